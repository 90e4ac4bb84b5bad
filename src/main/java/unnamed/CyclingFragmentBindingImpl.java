/*
 * Binds the cycling fragment's views to a CyclingViewModel and a RecyclerAdapter using one long of
 * dirty bits. Setters and field-change callbacks only set bits and request a rebind.
 * executeBindings later snapshots and clears the bits under the object's lock, re-reads each
 * observable group whose mask matches, and re-registers listeners for local fields 0 to 4. It then
 * pushes values, click commands and the list adapter into the views. Bit 0x80 marks a full refresh
 * and lies in every mask, and text typed into payStrView flows back into payLabel through
 * amountattrChanged.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.user.entity.CyclingEntity;
import com.jalvivio.user.ui.base.viewModel.NoDataViewModel;
import com.jalvivio.user.ui.cycling.CyclingViewModel;
import com.jalvivio.user.widget.CustomTitleBar;
import com.xycx.user.R;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class CyclingFragmentBindingImpl extends FragmentCyclingBinding {

    // views
    public final ConstraintLayout mboundView0;
    public final TextView typeView;
    public final TextView helpView;
    public final TextView cashAmountView;
    public final TextView nameView;
    public final TextView remarkView;
    public final TextView submitView;
    public final TextView confirmView;
    public final RecyclerView recyclerView;
    public final LinearLayout optionsLayout;

    /**
     * Binding of the content_no_data layout included at slot 5. Its pending state, lifecycle owner
     * and invalidation are forwarded by hasPendingBindings, setLifecycleOwner and invalidateAll,
     * and executeBindings runs it at the end.
     */
    public final ContentNoDataBinding noDataBinding;

    // variables
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding tag to slots 16 to 25 of the 26-slot bindings array; it
     * is filled by the second static block.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 0x1 the selected item's entity field, 0x2 payLayoutVisibility, 0x4 the items list, 0x8
     * selectedItem, 0x10 payLabel, 0x20 adapter, 0x40 viewModel, 0x80 full refresh. Starting at -1
     * sets every bit, and the constructor's invalidateAll then replaces the value with 0x80.
     */
    public long dirtyFlags = -1L;

    /**
     * 实例化布局与构造
     * @param bindingComponent
     * @param view
     */
    public CyclingFragmentBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 26 is the slot count, which covers indices 0 to 25 as used by the other constructor,
        // sIncludes and sViewsWithIds.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 26, sIncludes, sViewsWithIds));
    }
    public CyclingFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 5 is the number of observed local fields and matches ids 0 to 4 in updateRegistration
        // and onFieldChange; the views listed after it go to the superclass constructor.
        super(bindingComponent, view, 5
                // views
                , (ConstraintLayout) bindings[18]
                , (ConstraintLayout) bindings[6]
                , (CustomTitleBar) bindings[1]
                , (ImageView) bindings[19]
                , (ImageView) bindings[21]
                , (LinearLayout) bindings[24]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[22]
                , (LinearLayout) bindings[17]
                , (TextView) bindings[7]
                , (TextView) bindings[23]
                , (TextView) bindings[25]
                , (TextView) bindings[20]
                , (TextView) bindings[12]
                , (TextView) bindings[14]);
        // view
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.remarkView = (TextView) bindings[10];
        this.cashAmountView = (TextView) bindings[11];
        this.confirmView = (TextView) bindings[13];
        this.helpView = (TextView) bindings[2];
        this.recyclerView = (RecyclerView) bindings[3];
        this.typeView = (TextView) bindings[4];
        this.optionsLayout = (LinearLayout) bindings[5];
        // setContainedBinding links the included binding at slot 15 to this one as its parent.
        this.noDataBinding = (ContentNoDataBinding) bindings[15];
        setContainedBinding(this.noDataBinding);
        this.submitView = (TextView) bindings[8];
        this.nameView = (TextView) bindings[9];
        // Clearing each tag removes the marker by which mapBindings found the view, leaving the
        // tag free for other use.
        this.payLayout.setTag(null);
        this.closeView.setTag(null);
        this.mboundView0.setTag(null);
        this.remarkView.setTag(null);
        this.cashAmountView.setTag(null);
        this.confirmView.setTag(null);
        this.helpView.setTag(null);
        this.recyclerView.setTag(null);
        this.typeView.setTag(null);
        this.optionsLayout.setTag(null);
        this.submitView.setTag(null);
        this.nameView.setTag(null);
        this.payStateView.setTag(null);
        this.originalAmountView.setTag(null);
        this.payStrView.setTag(null);
        // root
        setRootTag(view);
        // Called last, after every view field is assigned, because it reaches into noDataBinding
        // and requests a rebind that touches all views.
        invalidateAll();
    }

    /**
     * 在下标5处内嵌无数据布局content_no_data，其绑定位于下标15
     */
    static {
        // Sized to the same 26 slots as the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(5,
                new String[]{"content_no_data"},
                new int[]{15},
                new int[]{R.layout.content_no_data});
    }

    //定义布局文件中视图的ID和绑定数组下标的对应关系
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout13, 16);
        sViewsWithIds.put(R.id.ll_card, 17);
        sViewsWithIds.put(R.id.clayout, 18);
        sViewsWithIds.put(R.id.image_no, 19);
        sViewsWithIds.put(R.id.tv_no, 20);
        sViewsWithIds.put(R.id.imageView2, 21);
        sViewsWithIds.put(R.id.linearLayout4, 22);
        sViewsWithIds.put(R.id.textView26, 23);
        sViewsWithIds.put(R.id.linearLayout12, 24);
        sViewsWithIds.put(R.id.textView37, 25);
    }

    @Override
    public void executeBindings() {
        //绑定数据标志，根据各标志位判断哪些控件需要刷新
        long dirtyFlagsVal = 0;

        RecyclerAdapter recyclerAdapterVal;
        CyclingViewModel viewModelVal;

        BindingCommand backCommandVal = null;
        BindingCommand resetCommandVal = null;
        BindingCommand openPurchasedCommandVal = null;
        BindingCommand showAgreementCommandVal = null;
        BindingCommand payCommandVal = null;
        BindingCommand<TextView> payStateValidCommandVal = null;
        BindingCommand rechargeAgreementCommandVal = null;
        BindingCommand closeCommandVal = null;
        NoDataViewModel noDataViewModelVal = null;

        ObservableInt isPayVal;
        int isPayIsVisibleVal = 0;

        ItemBinding selectItemItemBindingVal = null;
        ObservableList selectItemObservableListVal = null;

        ObservableField<String> payStrVal;
        String payStrStrVal = null;

        ObservableField<CyclingItemViewModel> selectItemVal;
        ObservableField<CyclingEntity.ItemsBean> selectItemItemEntityVal;
        CyclingItemViewModel selectItemSelectItemVal;
        CyclingEntity.ItemsBean selectItemItemEntityBeanVal;
        String selectItemItemEntityVal_name = null;
        String selectItemItemEntityVal_cashAmount = null;
        String selectItemItemEntityVal_remark = null;
        String selectItemItemEntityVal_originalAmount = null;
        // The snapshot and the clear happen under the lock. A change that arrives while the views
        // are being updated then sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlagsVal = dirtyFlags;
            dirtyFlags = 0;
        }

        // adapter and viewModel are read once into locals, so every block below uses the same
        // instances even if a setter runs in the meantime.
        recyclerAdapterVal = adapter;

        viewModelVal = viewModel;

        // 0xc2 is 0x80 | 0x40 | 0x02: a full refresh, a new view model or a payLayoutVisibility
        // change. For example, flags of 0x10 (only payLabel changed) give 0x10 & 0xc2 = 0, so this
        // block is skipped.
        if ((dirtyFlagsVal & 0xc2L) != 0) {
            if (viewModelVal != null) {
                isPayVal = viewModelVal.payLayoutVisibility;
            } else {
                isPayVal = null;
            }

            // Re-registering field 1 moves the listener to the current ObservableInt; a null
            // argument leaves that field with nothing observed.
            updateRegistration(1, isPayVal);

            if (isPayVal != null) {
                // Stays 0 when there is no view model or no observable. 0 equals View.VISIBLE, so
                // payLayout is then shown.
                isPayIsVisibleVal = isPayVal.get();
            }
        }

        // 0xe4 is 0x80 | 0x40 | 0x20 | 0x04, so a new adapter also re-runs the list setup at the
        // end, even though nothing is re-read here for it.
        if ((dirtyFlagsVal & 0xe4L) != 0) {
            if (viewModelVal != null) {
                selectItemItemBindingVal = viewModelVal.itemBinding;
                selectItemObservableListVal = viewModelVal.items;
            } else {
                selectItemObservableListVal = null;
            }
            updateRegistration(2, selectItemObservableListVal);
        }

        // 0xc9 is 0x80 | 0x40 | 0x08 | 0x01. The chain from selectedItem to its item field to the
        // bean is walked with a null check at each step. Fields 3 and 0 are both registered, so
        // replacing the selected item or only its entity re-runs this block. If any link is null,
        // the four strings stay null.
        if ((dirtyFlagsVal & 0xc9L) != 0) {
            if (viewModelVal != null) {
                selectItemVal = viewModelVal.selectedItem;
            } else {
                selectItemVal = null;
            }
            updateRegistration(3, selectItemVal);
            if (selectItemVal != null) {
                selectItemSelectItemVal = selectItemVal.get();
            } else {
                selectItemSelectItemVal = null;
            }

            if (selectItemSelectItemVal != null) {
                selectItemItemEntityVal = selectItemSelectItemVal.item;
            } else {
                selectItemItemEntityVal = null;
            }
            // Registers the inner field under id 0 on every pass, so after selectedItem changes
            // the listener follows the new item's field.
            updateRegistration(0, selectItemItemEntityVal);

            if (selectItemItemEntityVal != null) {
                selectItemItemEntityBeanVal = selectItemItemEntityVal.get();
            } else {
                selectItemItemEntityBeanVal = null;
            }

            if (selectItemItemEntityBeanVal != null) {
                selectItemItemEntityVal_cashAmount = selectItemItemEntityBeanVal.getCashAmount();
                selectItemItemEntityVal_remark = selectItemItemEntityBeanVal.getRemark();
                selectItemItemEntityVal_originalAmount = selectItemItemEntityBeanVal.getOriginalAmount();
                selectItemItemEntityVal_name = selectItemItemEntityBeanVal.getName();
            }

        }

        // 0xd0 is 0x80 | 0x40 | 0x10: a full refresh, a new view model or a payLabel change.
        if ((dirtyFlagsVal & 0xd0L) != 0) {
            if (viewModelVal != null) {
                payStrVal = viewModelVal.payLabel;
            } else {
                payStrVal = null;
            }
            updateRegistration(4, payStrVal);

            if (payStrVal != null) {
                payStrStrVal = payStrVal.get();
            }
        }

        // Commands and the no-data view model come only from the view model itself, so they are
        // re-read only on a full refresh or a new view model (0xc0).
        if ((dirtyFlagsVal & 0xc0L) != 0) {
            if (viewModelVal != null) {
                showAgreementCommandVal = viewModelVal.showAgreementCommand;
                closeCommandVal = viewModelVal.closeCommand;
                rechargeAgreementCommandVal = viewModelVal.rechargeAgreementCommand;
                payCommandVal = viewModelVal.payCommand;
                // backCommandVal holds toggleAgreementCommand, which is later wired to clicks on
                // payStateView.
                backCommandVal = viewModelVal.toggleAgreementCommand;
                payStateValidCommandVal = viewModelVal.bindTextViewCommand;
                resetCommandVal = viewModelVal.resetCommand;
                openPurchasedCommandVal = viewModelVal.openPurchasedCommand;
                noDataViewModelVal = viewModelVal.noDataViewModel;
            } else {
                showAgreementCommandVal = null;
                closeCommandVal = null;
                rechargeAgreementCommandVal = null;
                payCommandVal = null;
                backCommandVal = null;
                payStateValidCommandVal = null;
                resetCommandVal = null;
                openPurchasedCommandVal = null;
            }
        }

        if ((dirtyFlagsVal & 0xc2L) != 0) {
            this.payLayout.setVisibility(isPayIsVisibleVal);
        }


        if ((dirtyFlagsVal & 0xc0L) != 0) {

            // payLayout and confirmView both receive resetCommand. payStateView gets
            // bindTextViewCommand through replyCurrentView and toggleAgreementCommand as its
            // click.
            BindingCommandAdapter.onClickCommand(this.payLayout, resetCommandVal, false);

            BindingCommandAdapter.onClickCommand(this.closeView, closeCommandVal, false);

            BindingCommandAdapter.onClickCommand(this.confirmView, resetCommandVal, false);

            BindingCommandAdapter.onClickCommand(this.helpView, openPurchasedCommandVal, false);

            BindingCommandAdapter.onClickCommand(this.typeView, showAgreementCommandVal, false);

            // With no view model, noDataViewModelVal is still null here, so the included layout is
            // given null.
            this.noDataBinding.setViewModel(noDataViewModelVal);

            BindingCommandAdapter.onClickCommand(this.submitView, rechargeAgreementCommandVal, false);

            BindingCommandAdapter.replyCurrentView(this.payStateView, payStateValidCommandVal);

            BindingCommandAdapter.onClickCommand(this.payStateView, backCommandVal, false);

            BindingCommandAdapter.onClickCommand(this.payStrView, payCommandVal, false);
        }

        if ((dirtyFlagsVal & 0xc9L) != 0) {
            //绑定选中项的数据设置控件的text属性
            TextViewBindingAdapter.setText(this.remarkView, selectItemItemEntityVal_remark);
            TextViewBindingAdapter.setText(this.cashAmountView, selectItemItemEntityVal_cashAmount);
            TextViewBindingAdapter.setText(this.nameView, selectItemItemEntityVal_name);
            TextViewBindingAdapter.setText(this.originalAmountView, selectItemItemEntityVal_originalAmount);
        }

        // 0x80 is set only by the initial -1 and by invalidateAll, so the layout manager and the
        // text watcher are attached once per full refresh, not on every change.
        if ((dirtyFlagsVal & 0x80L) != 0) {
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.recyclerView.getContext()));
            // amountattrChanged is the listener called after each text change of payStrView; the
            // other three callbacks are left null.
            TextViewBindingAdapter.setTextWatcher(this.payStrView, null, null, null, amountattrChanged);
        }

        if ((dirtyFlagsVal & 0xe4L) != 0) {
            // Hands the item binding, the observable items and the adapter to the
            // collection-adapter library; the three trailing nulls leave its optional arguments
            // unset.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, selectItemItemBindingVal, selectItemObservableListVal, recyclerAdapterVal, null, null, null);
        }

        if ((dirtyFlagsVal & 0xd0L) != 0) {
            // TextViewBindingAdapter.setText returns early when the text is unchanged. Writing
            // back a value that came from typing therefore does not reset the text or loop through
            // amountattrChanged.
            TextViewBindingAdapter.setText(this.payStrView, payStrStrVal);
        }

        //执行内嵌的 ContentNoDataBinding 的绑定
        executeBindingsOn(noDataBinding);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called by the framework when a registered observable changes. localFieldId is the id
        // that was given to updateRegistration, and returning true asks for a rebind.
        switch (localFieldId) {
            //观察变量各个ObservableField的观察下标
            case 0:
                return onChangeViewModelSelectItemEntity((ObservableField<CyclingEntity.ItemsBean>) object, fieldId);
            case 1:
                return onChangeViewModelIsPay((ObservableInt) object, fieldId);
            case 2:
                return onChangeViewModelObservableList((ObservableList<CyclingItemViewModel>) object, fieldId);
            case 3:
                return onChangeViewModelSelectItem((ObservableField<CyclingItemViewModel>) object, fieldId);
            case 4:
                return onChangeViewModelPayStr((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    //根据ID确定 ObservableField<CyclingEntity.ItemsBean> 成员变量数据变动
    private boolean onChangeViewModelSelectItemEntity(ObservableField<CyclingEntity.ItemsBean> viewModelSelectItemItemEntity, int fieldId) {
        // fieldId 0 is data binding's id for a change of the whole object, which is what
        // ObservableField.set reports; other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags|= 0x1L;
            }
            return true;
        }
        return false;
    }

    //根据ID确定 ObservableInt 成员变量数据变动
    private boolean onChangeViewModelIsPay(ObservableInt viewModelIsPay, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    //根据ID确定 ObservableList<CyclingItemViewModel> 成员变量数据变动
    private boolean onChangeViewModelObservableList(ObservableList<CyclingItemViewModel> viewModelObservableList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    //根据ID确定 ObservableField<CyclingItemViewModel> 成员变量数据变动
    private boolean onChangeViewModelSelectItem(ObservableField<CyclingItemViewModel> viewModelSelectItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    //根据ID确定 ObservableField<String> 成员变量数据变动
    private boolean onChangeViewModelPayStr(ObservableField<String> viewModelPayStr, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * 判断自身或内嵌的绑定是否还有未执行的绑定
     * @return
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work in the included layout, which this binding drives through
        // executeBindingsOn.
        if (noDataBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * 作用是强制刷新
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. 0x80 lies inside every mask in executeBindings, so any
            // other pending bits are covered anyway.
            dirtyFlags = 0x80L;
        }
        noDataBinding.invalidateAll();
        requestRebind();
    }

    /**
     * 根据variableId，选择性设置
     * @param variableId
     * @param variable
     * @return
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean isTrue = true;
        // Variable id 2 is the adapter and id 3 the view model, the same ids passed to
        // notifyPropertyChanged. False tells the caller that the id was not handled here.
        if (2 == variableId) {
            setAdapter((RecyclerAdapter) variable);
        }
        else if (3 == variableId) {
            setViewModel((CyclingViewModel) variable);
        }
        else {
            isTrue = false;
        }
        return isTrue;
    }

    @Override
    public void setAdapter(RecyclerAdapter adapter) {
        this.adapter = adapter;
        synchronized(this) {
            // 0x20 appears only in the 0xe4 mask, so a new adapter re-runs just the list setup.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(CyclingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x40 appears in every mask except 0x80 alone. A new view model therefore re-reads
            // all observables and commands but does not re-attach the layout manager or the text
            // watcher.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included layout observes with the same lifecycle owner.
        noDataBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Inverse half of the two-way binding on payStrView: it reads the current text and stores it
     * in payLabel, and does nothing when the view model or the field is null. The set fires field
     * 4, which sets 0x10 and rebinds the text.
     */
    public InverseBindingListener amountattrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // 输入框值改变
            String amountattrChangedVal = TextViewBindingAdapter.getTextString(payStrView);

            // 通过绑定将值赋给viewModel
            CyclingViewModel viewModelVal = viewModel;

            if ((viewModelVal != null)) {
                ObservableField<String> payStrVal = viewModelVal.payLabel;
                // 观察变量设置属性
                if (payStrVal != null) {
                    payStrVal.set(amountattrChangedVal);
                }
            }
        }
    };
}

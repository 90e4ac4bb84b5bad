/*
 * Binds a CustomerServiceViewModel and a RecyclerAdapter to this screen's views using a ten-bit
 * dirty mask. Seven observed view-model fields each own a registration slot, with bits 0x1 to
 * 0x40. The adapter uses bit 0x80, the view model 0x100 and a full refresh 0x200. executeBindings
 * snapshots and clears the mask, re-reads only the values whose masks match, and applies click
 * commands, texts, visibilities and the question list. The RecyclerView gets its
 * LinearLayoutManager on a full refresh. It gets its item adapter whenever the adapter, the view
 * model, the question list or the full-refresh bit changes.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.user.ui.customerService.CustomerServiceViewModel;
import com.jalvivio.user.widget.CustomTitleBar;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class CustomerServiceBinding extends CustomerServiceBindingBase  {

    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps layout ids of views with no binding expressions to slots 16 to 21 of the bindings
     * array. Slots 0 to 15 hold the views that mapBindings finds by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.xycx.user.R.id.constraintLayout10, 16);
        sViewsWithIds.put(com.xycx.user.R.id.textView1, 17);
        sViewsWithIds.put(com.xycx.user.R.id.linearLayout7, 18);
        sViewsWithIds.put(com.xycx.user.R.id.textView13, 19);
        sViewsWithIds.put(com.xycx.user.R.id.linearLayout, 20);
        sViewsWithIds.put(com.xycx.user.R.id.tv_service, 21);
    }
    public final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    /**
     * Only its click handler is bound, to applyParkCommand. amountText is shown in amountView, not
     * here.
     */
    public final TextView runCarMoneyView;
    public final TextView runCarLongView;
    /**
     * Only its visibility is bound, from refundVisibility. No text is set on it.
     */
    public final TextView runCarTimeView;
    /**
     * Its click handler runs traceCommand.
     */
    public final ConstraintLayout contentLayout;
    public final TextView isNoPayView;
    /**
     * Its visibility follows payVisibility.
     */
    public final TextView isNoPayLongView;
    /**
     * Its visibility follows emptyVisibility. No text is bound to it.
     */
    public final TextView orderCountView;
    /**
     * Its click handler runs faultCommand.
     */
    public final TextView faultView;
    public final CustomTitleBar titleBar;
    /**
     * Starts with every bit set until the constructor's invalidateAll assigns 0x200.
     */
    public long mDirtyFlags = -1L;

    public CustomerServiceBinding(DataBindingComponent bindingComponent, View root) {
        // Sizes the bindings array to 22 entries, slots 0 to 21.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, INCLUDES, sViewsWithIds));
    }

    public CustomerServiceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable slots, 0 to 6, used by updateRegistration and
        // onFieldChange. The view arguments become fields of CustomerServiceBindingBase.
        super(bindingComponent, root, 7
            , (ConstraintLayout) bindings[16]
            , (TextView) bindings[11]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[18]
            , (TextView) bindings[17]
            , (TextView) bindings[14]
            , (TextView) bindings[19]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[15]
            , (TextView) bindings[21]
            );
        // mapBindings has already located these views by their tags, so each tag is reset to null.
        this.appealView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleBar = (CustomTitleBar) bindings[1];
        this.titleBar.setTag(null);
        this.runCarMoneyView = (TextView) bindings[10];
        this.runCarMoneyView.setTag(null);
        this.runCarLongView = (TextView) bindings[12];
        this.runCarLongView.setTag(null);
        this.recyclerView = (RecyclerView) bindings[13];
        this.recyclerView.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.isNoPayView = (TextView) bindings[4];
        this.isNoPayView.setTag(null);
        this.isNoPayLongView = (TextView) bindings[6];
        this.isNoPayLongView.setTag(null);
        this.runCarTimeView = (TextView) bindings[7];
        this.runCarTimeView.setTag(null);
        this.orderCountView = (TextView) bindings[8];
        this.orderCountView.setTag(null);
        this.faultView = (TextView) bindings[9];
        this.faultView.setTag(null);
        this.nextPageView.setTag(null);
        this.amountView.setTag(null);
        this.startTimeView.setTag(null);
        this.callPhoneView.setTag(null);
        setRootTag(root);
        // The first pass runs with the full-refresh bit, so it installs the layout manager and
        // binds every view.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the mask instead of ORing into it. Bit 0x200 is in every mask, so
                // any bits dropped here are covered anyway.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the adapter and id 3 is the view model. Any other id returns false.
        if (2 == variableId) {
            setAdapter((RecyclerAdapter) variable);
        }
        else if (3 == variableId) {
            setViewModel((CustomerServiceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(CustomerServiceViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x100 re-reads all seven fields, all commands and the list inputs from the new
            // model.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setAdapter(RecyclerAdapter adapter) {
        this.adapter = adapter;
        synchronized(this) {
            // Bit 0x80 appears only in listDirtyFlags, so a new adapter only re-runs the
            // RecyclerView adapter binding.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 is amountText, 1
        // refundVisibility, 2 emptyVisibility, 3 questionItems, 4 startTimeText, 5 payVisibility
        // and 6 durationText. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRunCarMoney((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsNoPay2((ObservableField<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelIsOrder((ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelObservableList((ObservableList<CustomerServiceQuestionItemViewModel>) object, fieldId);
            case 4 :
                return onChangeViewModelRunCarTime((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelIsNoPay1((ObservableField<Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelRunCarLong((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRunCarMoney(ObservableField<String> ViewModelRunCarMoney, int fieldId) {
        // fieldId 0 means the whole observable changed. Any other property id returns false, so no
        // bit is set and no rebind follows. The handlers below follow the same rule for bits 0x2
        // to 0x40.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsNoPay2(ObservableField<Integer> ViewModelIsNoPay2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsOrder(ObservableInt ViewModelIsOrder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * questionItems is registered in slot 3, so changes to the list's contents arrive here and set
     * 0x8. That bit only re-runs the RecyclerView adapter binding.
     */
    private boolean onChangeViewModelObservableList(ObservableList<CustomerServiceQuestionItemViewModel> ViewModelObservableList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRunCarTime(ObservableField<String> ViewModelRunCarTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsNoPay1(ObservableField<Integer> ViewModelIsNoPay1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRunCarLong(ObservableField<String> ViewModelRunCarLong, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing inside the lock means a change that arrives during this pass sets a bit in
            // the fresh mask and causes another pass.
            mDirtyFlags = 0;
        }
        // A null adapter is passed through to the RecyclerView binding as it is.
        RecyclerAdapter adapter = this.adapter;
        CustomerServiceViewModel viewModel = this.viewModel;
        // adapter, viewModel or its observable list changed
        long listDirtyFlags = dirtyFlags & 0x388L;
        String viewModelRunCarLongGet = null;
        BindingCommand viewModelTrajectoryCommand = null;
        BindingCommand viewModelFaultCommand = null;
        BindingCommand viewModelAppealViewCommand = null;
        BindingCommand viewModelFinishCommand = null;
        BindingCommand viewModelPhoneCommand = null;
        BindingCommand viewModelRuleCommand = null;
        BindingCommand viewModelApplyParkingCommand = null;
        BindingCommand viewModelPayCommand = null;
        ItemBinding viewModelItemBinding = null;
        ObservableList viewModelObservableList = null;
        String viewModelRunCarMoneyGet = null;
        int viewModelIsOrderGet = 0;
        String viewModelRunCarTimeGet = null;
        int viewModelIsNoPay2Get = 0;
        int viewModelIsNoPay1Get = 0;

        if ((dirtyFlags & 0x3ffL) != 0) {
            // Commands are plain fields, not observables. They are re-read only when the view
            // model changes or on a full refresh.
            if ((dirtyFlags & 0x300L) != 0 && viewModel != null) {
                viewModelApplyParkingCommand = viewModel.applyParkCommand;
                viewModelRuleCommand = viewModel.billingRulesCommand;
                viewModelAppealViewCommand = viewModel.appealCommand;
                viewModelPhoneCommand = viewModel.callPhoneCommand;
                viewModelPayCommand = viewModel.nextPageCommand;
                viewModelTrajectoryCommand = viewModel.traceCommand;
                viewModelFaultCommand = viewModel.faultCommand;
                viewModelFinishCommand = viewModel.finishCommand;
            }
            // Example: amountText changes, so slot 0 sets 0x1. Of the branch masks, only 0x301
            // matches 0x1, so this pass reads amountText alone and then sets amountView's text.
            if ((dirtyFlags & 0x301L) != 0) {
                ObservableField<String> viewModelRunCarMoney = null;
                if (viewModel != null) {
                    viewModelRunCarMoney = viewModel.amountText;
                }
                updateRegistration(0, viewModelRunCarMoney);
                if (viewModelRunCarMoney != null) {
                    viewModelRunCarMoneyGet = viewModelRunCarMoney.get();
                }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                ObservableField<Integer> viewModelIsNoPay2 = null;
                if (viewModel != null) {
                    viewModelIsNoPay2 = viewModel.refundVisibility;
                }
                updateRegistration(1, viewModelIsNoPay2);
                // safeUnbox turns a missing field or a null Integer into 0, which is View.VISIBLE,
                // so runCarTimeView is shown by default.
                viewModelIsNoPay2Get = ViewDataBinding.safeUnbox(viewModelIsNoPay2 != null ? viewModelIsNoPay2.get() : null);
            }
            // itemBinding is read together with the list but is not observed. A change to it
            // reaches the RecyclerView only when a list-mask bit is set.
            if (listDirtyFlags != 0) {
                if (viewModel != null) {
                    viewModelItemBinding = viewModel.itemBinding;
                    viewModelObservableList = viewModel.questionItems;
                }
                updateRegistration(3, viewModelObservableList);
            }
            if ((dirtyFlags & 0x304L) != 0) {
                ObservableInt viewModelIsOrder = null;
                if (viewModel != null) {
                    viewModelIsOrder = viewModel.emptyVisibility;
                }
                updateRegistration(2, viewModelIsOrder);
                if (viewModelIsOrder != null) {
                    viewModelIsOrderGet = viewModelIsOrder.get();
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                ObservableField<String> viewModelRunCarTime = null;
                if (viewModel != null) {
                    viewModelRunCarTime = viewModel.startTimeText;
                }
                updateRegistration(4, viewModelRunCarTime);
                if (viewModelRunCarTime != null) {
                    viewModelRunCarTimeGet = viewModelRunCarTime.get();
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                ObservableField<Integer> viewModelIsNoPay1 = null;
                if (viewModel != null) {
                    viewModelIsNoPay1 = viewModel.payVisibility;
                }
                updateRegistration(5, viewModelIsNoPay1);
                viewModelIsNoPay1Get = ViewDataBinding.safeUnbox(viewModelIsNoPay1 != null ? viewModelIsNoPay1.get() : null);
            }
            if ((dirtyFlags & 0x340L) != 0) {
                ObservableField<String> viewModelRunCarLong = null;
                if (viewModel != null) {
                    viewModelRunCarLong = viewModel.durationText;
                }
                updateRegistration(6, viewModelRunCarLong);
                if (viewModelRunCarLong != null) {
                    viewModelRunCarLongGet = viewModelRunCarLong.get();
                }
            }
        }
        // Click wiring: appealView runs appealCommand, titleBar finishCommand, runCarMoneyView
        // applyParkCommand, runCarLongView billingRulesCommand, contentLayout traceCommand,
        // faultView faultCommand, nextPageView nextPageCommand and callPhoneView callPhoneCommand.
        // With no view model, each handler gets null.
        if ((dirtyFlags & 0x300L) != 0) {
            BindingCommandAdapter.onClickCommand(this.appealView, viewModelAppealViewCommand, false);
            BindingCommandAdapter.onClickCommand(this.titleBar, viewModelFinishCommand, false);
            BindingCommandAdapter.onClickCommand(this.runCarMoneyView, viewModelApplyParkingCommand, false);
            BindingCommandAdapter.onClickCommand(this.runCarLongView, viewModelRuleCommand, false);
            BindingCommandAdapter.onClickCommand(this.contentLayout, viewModelTrajectoryCommand, false);
            BindingCommandAdapter.onClickCommand(this.faultView, viewModelFaultCommand, false);
            BindingCommandAdapter.onClickCommand(this.nextPageView, viewModelPayCommand, false);
            BindingCommandAdapter.onClickCommand(this.callPhoneView, viewModelPhoneCommand, false);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // A new LinearLayoutManager is created only on a full refresh, using the
            // RecyclerView's own context.
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.recyclerView.getContext()));
        }
        if (listDirtyFlags != 0) {
            // Passes the current item binding, list and adapter together, so a change to any one
            // of them rebinds with the latest values of all three. The remaining arguments are
            // null.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelObservableList, adapter, null, null, null);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            // durationText goes to isNoPayView. runCarLongView only receives billingRulesCommand.
            TextViewBindingAdapter.setText(this.isNoPayView, viewModelRunCarLongGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            // payVisibility, refundVisibility and emptyVisibility must hold View visibility constants, because they are
            // passed to setVisibility unchanged.
            this.isNoPayLongView.setVisibility(viewModelIsNoPay1Get);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // refundVisibility controls runCarTimeView.
            this.runCarTimeView.setVisibility(viewModelIsNoPay2Get);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // emptyVisibility controls orderCountView.
            this.orderCountView.setVisibility(viewModelIsOrderGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // amountText is shown in amountView.
            TextViewBindingAdapter.setText(this.amountView, viewModelRunCarMoneyGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            // startTimeText is shown in startTimeView.
            TextViewBindingAdapter.setText(this.startTimeView, viewModelRunCarTimeGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.amountText
        flag 1 (0x2L): viewModel.refundVisibility
        flag 2 (0x4L): viewModel.emptyVisibility
        flag 3 (0x8L): viewModel.questionItems
        flag 4 (0x10L): viewModel.startTimeText
        flag 5 (0x20L): viewModel.payVisibility
        flag 6 (0x40L): viewModel.durationText
        flag 7 (0x80L): adapter
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}

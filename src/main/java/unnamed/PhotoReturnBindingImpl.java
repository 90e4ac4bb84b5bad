/*
 * Binds the photo-return layout to a PhotoReturnViewModel through three dirty bits: 0x1 for the
 * faultDesc field, 0x2 for a new view model and 0x4 for a full refresh. executeBindings snapshots
 * and clears the bits, re-registers faultDesc as local field 0 and sets the remarks text. On a new
 * view model or a full refresh it also wires four click commands. Text typed into remarksEdit is
 * written back to faultDesc by remarkattrChanged, which in turn sets bit 0x1.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvivio.user.ui.photoReturn.PhotoReturnViewModel;
import com.jalvivio.user.widget.CustomTitleBar;
import com.xycx.user.R;

public class PhotoReturnBindingImpl extends FragmentPhotoReturnBinding {

    /**
     * There are no included layouts, so mapBindings is given null here.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * 定义布局文件控件ID 与绑定数组下标的关系
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views without a binding tag take slots 6 to 10 of the 11-slot array created in the first
        // constructor.
        sViewsWithIds.put(R.id.preview_f, 6);
        sViewsWithIds.put(R.id.linearLayout5, 7);
        sViewsWithIds.put(R.id.imageView6, 8);
        sViewsWithIds.put(R.id.ll_bg, 9);
        sViewsWithIds.put(R.id.tv_number, 10);

    }

    /**
     * 创建和初始化控件
     */
    public final LinearLayout rootView;
    public final CustomTitleBar titleBar;
    public final TextView countView;


    /**
     * Starts with every bit set; invalidateAll in the constructor replaces the value with 0x4.
     */
    public long dirtyFlags = -1L;


    public PhotoReturnBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }
    public PhotoReturnBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // 1 is the number of observed local fields: only faultDesc, which is registered as id 0.
        super(component, view, 1
                , (android.widget.EditText) bindings[4]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.FrameLayout) bindings[6]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[5]
        );

        // Clearing the tags removes the markers that mapBindings used to locate these views.
        this.remarksEdit.setTag(null);
        this.clearPictureView.setTag(null);
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.titleBar =  (CustomTitleBar) bindings[1];
        this.titleBar.setTag(null);
        this.countView = (android.widget.TextView) bindings[3];
        this.countView.setTag(null);
        this.submitView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * 根据脏标记位dirtyFlags，刷新对应的控件
     */
    @Override
    public void executeBindings() {

        long flags = 0;
        synchronized(this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        PhotoReturnViewModel viewModel = this.viewModel;

        String remarksGetObservableValue = null;
        BindingCommand shutterCommandVal = null;
        BindingCommand clearPictureCommandVal = null;
        BindingCommand submitCommandVal = null;
        BindingCommand backCommandVal = null;

        // Mask 7 covers all three bits, so the text is re-read on any change, while the commands
        // depend only on the view model and are read under mask 6. For example, typing sets only
        // 0x1: 0x1 & 7 re-reads the text, while 0x1 & 6 = 0 leaves the click handlers alone.
        if ((flags & 7L) != 0) {
            // 下标0处的String类型可观察变量
            ObservableField<String> remarksObservableField = null;
            if (viewModel != null) {
                remarksObservableField = viewModel.faultDesc ;
            }
            // Re-registering moves the listener to the current view model's field; with a null
            // field the slot is left unobserved.
            updateRegistration(0, remarksObservableField);
            if (remarksObservableField != null) {
                remarksGetObservableValue = remarksObservableField.get();
            }
            if ((flags & 6L) != 0 && viewModel != null) {
                clearPictureCommandVal = viewModel.clearPictureCommand;
                backCommandVal = viewModel.backCommand;
                submitCommandVal = viewModel.submitCommand;
                shutterCommandVal = viewModel.takePictureCommand;
            }
        }
        if ((flags & 7L) != 0) {
            TextViewBindingAdapter.setText(remarksEdit, remarksGetObservableValue);
        }
        // Bit 0x4 is set only at the start and by invalidateAll, so the text watcher is attached
        // once per full refresh.
        if ((flags & 4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.remarksEdit, null, null, null, remarkattrChanged);
        }
        if ((flags & 6L) != 0) {
            BindingCommandAdapter.onClickCommand(this.clearPictureView,clearPictureCommandVal,false);
            // The title bar runs backCommand on click, and countView runs takePictureCommand.
            BindingCommandAdapter.onClickCommand(this.titleBar, backCommandVal, false);
            BindingCommandAdapter.onClickCommand(this.countView, shutterCommandVal, false);
            BindingCommandAdapter.onClickCommand(this.submitView, submitCommandVal, false);
        }
    }

    /**
     * 作用是判断当前是否还有未执行的绑定
     * @return
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 作用是强制刷新
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x4, which lies inside masks 7, 6 and 4, so every block in executeBindings
            // runs.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * 根据variableId，选择性设置
     * @param variableId
     * @param variable
     * @return
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the view model, the same id passed to notifyPropertyChanged; any other
        // id is reported as not handled.
        if (3 == variableId) {
            setViewModel((PhotoReturnViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * 根据观察变量，确定哪个变量需要刷新
     * @param localFieldId
     * @param object
     * @param fieldId
     * @return
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRemarks((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    //根据ID确定 ObservableField<String> 成员变量数据变动
    private boolean onChangeViewModelRemarks(ObservableField<String> viewModelRemarks, int fieldId) {
        // fieldId 0 stands for a change of the whole field, as reported by ObservableField.set.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * 设置绑定的PhotoReturnViewModel并请求重新绑定
     * @param viewModel
     */
    @Override
    public void setViewModel(PhotoReturnViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 lies in masks 7 and 6 but not in 4, so a new view model re-reads the text and
            // the commands without re-attaching the text watcher.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Writes each edit back into faultDesc, skipping the write when either the view model or the
     * field is null. The rebind that follows meets unchanged text, which setText skips, so no loop
     * starts.
     */
    public InverseBindingListener remarkattrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String remarkTextString = TextViewBindingAdapter.getTextString(remarksEdit);
            com.jalvivio.user.ui.photoReturn.PhotoReturnViewModel viewModel = PhotoReturnBindingImpl.this.viewModel;
            // viewModel != null 检查是否有绑定值
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.faultDesc != null 检查是否有ObservableField<String>绑定值
                boolean viewModelRemarksJavaLangObjectNull = false;
                viewModelRemarksJavaLangObjectNull = (viewModel.faultDesc) != (null);
                if (viewModelRemarksJavaLangObjectNull) {
                    viewModel.faultDesc.set(remarkTextString);
                }
            }
        }
    };

}

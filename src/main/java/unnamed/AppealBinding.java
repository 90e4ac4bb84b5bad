/*
 * Binds an AppealViewModel to this screen's views using a long bitmask of dirty flags.
 * setViewModel, invalidateAll and the change handlers for six observed view-model fields set bits
 * and request a rebind. executeBindings then takes and clears the mask under the object's lock,
 * reads only the values whose bits are set, and pushes them into the views. The remarks EditText
 * works both ways: model text goes in through setText, and user edits come back through
 * remarksChangeListener. Bit 0x80 (full refresh) is part of every mask, and bit 0x40 (new view
 * model) is part of every mask except the text-watcher one.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvivio.user.ui.appeal.AppealViewModel;
import com.jalvivio.user.widget.CustomTitleBar;
import com.xycx.user.R;

public class AppealBinding extends AppealBindingBase  {

    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps layout ids of views with no binding expressions to slots 11 to 14 of the bindings
     * array. Slots 0 to 10 hold the views that mapBindings finds by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.linearLayout5, 11);
        sViewsWithIds.put(R.id.ll_bg, 12);
        sViewsWithIds.put(R.id.tv_number, 13);
        sViewsWithIds.put(R.id.iv_carame, 14);
    }
    public final LinearLayout rootLayout;
    public final ConstraintLayout containerLayout;
    /**
     * This is slot 7 of the bindings array. Its click handler is the view model's photoCommand,
     * rebound whenever bit 0x40 or 0x80 is set.
     */
    public final ImageView carameImage;
    // Writes the edited remarks text back into the view model
    public InverseBindingListener remarksChangeListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            String remarksTextValue = TextViewBindingAdapter.getTextString(remarksEdit);
            AppealViewModel viewModel = AppealBinding.this.viewModel;
            // With no view model or no appealContent field, the edit is not stored anywhere and
            // stays only in the EditText.
            if ((viewModel != null) ) {
                ObservableField<String> remarks = viewModel.appealContent;
                if ((remarks != null) ) {
                    // Setting appealContent notifies registration slot 0. That raises flag 0x1, so the
                    // next pass pushes the text back into remarksEdit.
                    remarks.set(remarksTextValue);
                }
            }
        }
    };
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces the value with
     * 0x80.
     */
    public long mDirtyFlags = -1L;

    public AppealBinding(DataBindingComponent bindingComponent, View root) {
        // Sizes the bindings array to 15 entries, slots 0 to 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, INCLUDES, sViewsWithIds));
    }

    public AppealBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots, 0 to 5, used by updateRegistration and
        // onFieldChange. The view arguments become fields of AppealBindingBase.
        super(bindingComponent, root, 6
            , (CustomTitleBar) bindings[1]
            , (EditText) bindings[6]
            , (ImageView) bindings[14]
            , (ImageView) bindings[9]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[13]
            , (TextView) bindings[10]
            );
        // mapBindings has already located these views by their tags, so each tag is reset to null.
        this.titleBar.setTag(null);
        this.remarksEdit.setTag(null);
        this.resetView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.carameImage = (ImageView) bindings[7];
        this.carameImage.setTag(null);
        this.containerLayout = (ConstraintLayout) bindings[8];
        this.containerLayout.setTag(null);
        this.typeOneView.setTag(null);
        this.typeTwoView.setTag(null);
        this.typeThreeView.setTag(null);
        this.typeOtherView.setTag(null);
        this.submitView.setTag(null);
        // Lets this binding be looked up from the root view later.
        setRootTag(root);
        // Schedules the first pass with the full-refresh bit, so that pass binds every view and
        // installs the remarks text watcher.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the mask instead of ORing into it. Bit 0x80 is in every mask, so
                // any bits dropped here are covered anyway.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit, including a field bit not yet processed, is waiting for
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (3 == variableId) {
            setViewModel((AppealViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(AppealViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x40 makes the next pass re-read every field and command from the new model. A
            // null model binds null text, null commands, null drawables and visibility 0.
            mDirtyFlags |= 0x40L;
        }
        // The id 3 sent here matches the variable id accepted by setVariable.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration in executeBindings, so slot
        // 0 is appealContent and slot 5 is contentVisibility. An unknown slot returns false and
        // triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRemarks((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelSelectDrawable4((ObservableField<Drawable>) object, fieldId);
            case 2 :
                return onChangeViewModelSelectDrawable3((ObservableField<Drawable>) object, fieldId);
            case 3 :
                return onChangeViewModelSelectDrawable2((ObservableField<Drawable>) object, fieldId);
            case 4 :
                return onChangeViewModelSelectDrawable1((ObservableField<Drawable>) object, fieldId);
            case 5 :
                return onChangeViewModelIsPhoto((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRemarks(ObservableField<String> ViewModelRemarks, int fieldId) {
        // fieldId 0 means the whole observable changed. Any other property id returns false, so no
        // bit is set and no rebind follows. The five handlers below follow the same rule for bits
        // 0x2 to 0x20.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectDrawable4(ObservableField<Drawable> ViewModelSelectDrawable4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectDrawable3(ObservableField<Drawable> ViewModelSelectDrawable3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectDrawable2(ObservableField<Drawable> ViewModelSelectDrawable2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectDrawable1(ObservableField<Drawable> ViewModelSelectDrawable1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPhoto(ObservableInt ViewModelIsPhoto, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask inside the lock means a change arriving while views are
            // being set adds its bit to the fresh mask. That change then causes another pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AppealViewModel viewModel = this.viewModel;
        String viewModelRemarksGet = null;
        BindingCommand viewModelSyncCommand = null;
        BindingCommand viewModelResetCommand = null;
        BindingCommand viewModelBackCommand = null;
        BindingCommand viewModelSetAvatarImgCommand = null;
        Drawable viewModelSelectDrawable4 = null;
        Drawable viewModelSelectDrawable3 = null;
        Drawable viewModelSelectDrawable2 = null;
        Drawable viewModelSelectDrawable1 = null;
        // These null and 0 defaults are what the views receive when the view model or the field is
        // absent.
        int viewModelIsPhotoGet = 0;

        if ((dirtyFlags & 0xffL) != 0) {
            // Example: a remarks edit sets only 0x1. 0x1 & 0xc1 is nonzero, while 0x1 masked with
            // 0xc2, 0xc4, 0xc8, 0xd0 and 0xe0 gives zero each time, so only the EditText text is
            // refreshed.
            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableField<String> viewModelRemarks = null;
                if (viewModel != null) {
                    viewModelRemarks = viewModel.appealContent;
                }
                // Registration runs even when the field is null. updateRegistration moves the
                // slot-0 listener to the current field, or removes it when there is none, so a
                // replaced view model stops driving this binding.
                updateRegistration(0, viewModelRemarks);
                if (viewModelRemarks != null) {
                    viewModelRemarksGet = viewModelRemarks.get();
                }
            }
            // Commands are plain fields, not observables. They are re-read only when the view
            // model itself changes or on a full refresh.
            if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
                viewModelSyncCommand = viewModel.submitCommand;
                viewModelResetCommand = viewModel.resetCommand;
                viewModelBackCommand = viewModel.finishCommand;
                viewModelSetAvatarImgCommand = viewModel.photoCommand;
            }
            // Slot numbers run opposite to the type order. typeOtherIcon is slot 1 (0x2), while
            // typeOneIcon is slot 4 (0x10).
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableField<Drawable> viewModelSelectDrawable4Field = null;
                if (viewModel != null) {
                    viewModelSelectDrawable4Field = viewModel.typeOtherIcon;
                }
                updateRegistration(1, viewModelSelectDrawable4Field);
                if (viewModelSelectDrawable4Field != null) {
                    viewModelSelectDrawable4 = viewModelSelectDrawable4Field.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableField<Drawable> viewModelSelectDrawable3Field = null;
                if (viewModel != null) {
                    viewModelSelectDrawable3Field = viewModel.typeThreeIcon;
                }
                updateRegistration(2, viewModelSelectDrawable3Field);
                if (viewModelSelectDrawable3Field != null) {
                    viewModelSelectDrawable3 = viewModelSelectDrawable3Field.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableField<Drawable> viewModelSelectDrawable2Field = null;
                if (viewModel != null) {
                    viewModelSelectDrawable2Field = viewModel.typeTwoIcon;
                }
                updateRegistration(3, viewModelSelectDrawable2Field);
                if (viewModelSelectDrawable2Field != null) {
                    viewModelSelectDrawable2 = viewModelSelectDrawable2Field.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableField<Drawable> viewModelSelectDrawable1Field = null;
                if (viewModel != null) {
                    viewModelSelectDrawable1Field = viewModel.typeOneIcon;
                }
                updateRegistration(4, viewModelSelectDrawable1Field);
                if (viewModelSelectDrawable1Field != null) {
                    viewModelSelectDrawable1 = viewModelSelectDrawable1Field.get();
                }
            }
            // The mask 0xe0 is 0x80 | 0x40 | 0x20, so contentVisibility is re-read on its own
            // change, a new model or a full refresh.
            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableInt viewModelIsPhoto = null;
                if (viewModel != null) {
                    viewModelIsPhoto = viewModel.contentVisibility;
                }
                updateRegistration(5, viewModelIsPhoto);
                if (viewModelIsPhoto != null) {
                    viewModelIsPhotoGet = viewModelIsPhoto.get();
                }
            }
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // Clicks run finishCommand on titleBar, resetCommand on resetView, photoCommand on
            // carameImage and submitCommand on submitView. With no view model, each handler gets
            // null.
            BindingCommandAdapter.onClickCommand(this.titleBar, viewModelBackCommand, false);
            BindingCommandAdapter.onClickCommand(this.resetView, viewModelResetCommand, false);
            BindingCommandAdapter.onClickCommand(this.carameImage, viewModelSetAvatarImgCommand, false);
            BindingCommandAdapter.onClickCommand(this.submitView, viewModelSyncCommand, false);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // TextViewBindingAdapter.setText leaves the EditText untouched when its text already
            // matches. A user edit echoed back through appealContent therefore does not rewrite
            // the field.
            TextViewBindingAdapter.setText(this.remarksEdit, viewModelRemarksGet);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The watcher is installed only on a full refresh. Its listener reads this.viewModel
            // at each edit, so a later setViewModel needs no new watcher.
            TextViewBindingAdapter.setTextWatcher(this.remarksEdit, null, null, null, remarksChangeListener);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // contentVisibility must hold a View visibility constant. With no view model or no such field
            // the value is 0, which is View.VISIBLE.
            this.containerLayout.setVisibility(viewModelIsPhotoGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // Each type icon is set as the top compound drawable of its view. A null drawable
            // leaves no top drawable.
            TextViewBindingAdapter.setDrawableTop(this.typeOneView, viewModelSelectDrawable1);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setDrawableTop(this.typeTwoView, viewModelSelectDrawable2);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setDrawableTop(this.typeThreeView, viewModelSelectDrawable3);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setDrawableTop(this.typeOtherView, viewModelSelectDrawable4);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.appealContent
        flag 1 (0x2L): viewModel.typeOtherIcon
        flag 2 (0x4L): viewModel.typeThreeIcon
        flag 3 (0x8L): viewModel.typeTwoIcon
        flag 4 (0x10L): viewModel.typeOneIcon
        flag 5 (0x20L): viewModel.contentVisibility
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}

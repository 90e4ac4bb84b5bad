/*
 * Binds a MapViewModel to a layout that contains two included child bindings alongside its own
 * views. The constructor maps 14 views, passes most of them to the base class and marks everything
 * dirty. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings also reach both
 * children. Three view-model observables and the two children each own a dirtyFlags bit, and there
 * are separate bits for a new model and for invalidation. executeBindings drains the flags,
 * re-reads what changed, updates the user image, the red dot and the info-car visibility, hands
 * the model to the children, and finally runs their bindings.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.amap.api.maps.TextureMapView;
import com.jalvivio.user.ui.map.MapViewModel;
import com.jalvivio.user.widget.CustomTitleBar;
import com.xycx.user.R;

import vip.tangjie.controlslide.SlidingUpPanelLayout;

public class MapBinding extends MapBindingBase  {

    /**
     * Describes the two included layouts: which container index holds them and which
     * bindings-array slot their child binding occupies.
     */
    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewIdValues;
    /**
     * Bit 0 is the new-car-info child, bit 1 the bottom child, bits 2 to 4 the isRedPoint,
     * isInfoCar and userImg observables, bit 5 (32) a new model and bit 6 (64) invalidate-all.
     */
    public long dirtyFlags;
    /**
     * The one view kept by this class itself, found at bindings index 2; the other views and the
     * children live in the base class.
     */
    public final View redPointView;

    public MapBinding(DataBindingComponent bindingComponent, View root) {
        // Collects 14 entries; slots 4 and 5 hold child bindings built from the included layouts
        // rather than plain views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, viewIdValues));
    }

    public MapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 local observable slots, 0 to 4, matching onFieldChange; the casts must agree with the
        // indices given to includes and viewIdValues.
        super(bindingComponent, root, 5
                , (ImageView) bindings[1]
                , (ImageView) bindings[11]
                , (ContentMainBottomBinding) bindings[5]
                , (LottieAnimationView) bindings[13]
                , (TextureMapView) bindings[6]
                , (ConstraintLayout) bindings[7]
                , (ContentMainNewCarInfoBinding) bindings[4]
                , (RelativeLayout) bindings[3]
                , (SlidingUpPanelLayout) bindings[0]
                , (TextView) bindings[9]
                , (CustomTitleBar) bindings[8]
                , (TextView) bindings[10]
                , (TextView) bindings[12]
        );
        // Starts with every bit set, then invalidateAll narrows it to bit 6.
        this.dirtyFlags = -1L;
        ((ImageView) bindings[1]).setTag(null);
        this.redPointView = (View) bindings[2];
        this.redPointView.setTag(null);
        ((RelativeLayout) bindings[3]).setTag(null);
        ((SlidingUpPanelLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 is bit 6, which every mask tested in executeBindings contains, so the next pass
            // refreshes every value of this binding.
            this.dirtyFlags = 64L;
        }
        // The children are invalidated too, so when executeBindingsOn runs them later they also
        // redraw everything.
        contentMainNewCarInfo.invalidateAll();
        contentMainBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The binding reports pending work if its own flags are set, or, failing that, if either
        // child reports pending work.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (contentMainNewCarInfo.hasPendingBindings()) {
            return true;
        }
        if (contentMainBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean isVariableSet = false;
        // Variable id 3 is the only one accepted; any other id returns false and changes nothing.
        if (3 == variableId) {
            setViewModel((MapViewModel) variable);
            isVariableSet = true;
        }
        return isVariableSet;
    }

    @Override
    public void setViewModel(MapViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 5 (32) is part of every mask in executeBindings, so a new model re-reads all
            // three observables and the command, and is passed on to both children.
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    static {
        // Container index 0 includes content_main_bottom, whose binding goes to slot 5; container
        // index 3 includes content_main_new_car_info, whose binding goes to slot 4. These match
        // the casts in the constructor.
        includes = new ViewDataBinding.IncludedLayouts(14);
        includes.setIncludes(0, new String[]{"content_main_bottom"}, new int[]{5}, new int[]{R.layout.content_main_bottom});
        includes.setIncludes(3, new String[]{"content_main_new_car_info"}, new int[]{4}, new int[]{R.layout.content_main_new_car_info});
        viewIdValues = new SparseIntArray();
        // Views found by id occupy slots 6 to 13, all of which the constructor passes to the base
        // class.
        viewIdValues.put(R.id.map, 6);
        viewIdValues.put(R.id.map_top, 7);
        viewIdValues.put(R.id.titleBar, 8);
        viewIdValues.put(R.id.textView_address, 9);
        viewIdValues.put(R.id.tv_host, 10);
        viewIdValues.put(R.id.iv_search, 11);
        viewIdValues.put(R.id.tv_point_top, 12);
        viewIdValues.put(R.id.lottie_view, 13);
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 and 1 are the child bindings and slots 2 to 4 are the observables registered in
        // executeBindings; each handler ORs the bit 1 << slot.
        switch (localFieldId) {
            case 0:
                return onChangeNewCarInfo((ContentMainNewCarInfoBinding) object, fieldId);
            case 1:
                return onChangeLayoutBottom((ContentMainBottomBinding) object, fieldId);
            case 2:
                return onChangeViewModelIsRedPoint((ObservableInt) object, fieldId);
            case 3:
                return onChangeViewModelIsInfoCar((ObservableInt) object, fieldId);
            case 4:
                return onChangeViewModelUserImg((ObservableField<Drawable>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeNewCarInfo(ContentMainNewCarInfoBinding contentMainNewCarInfo, int fieldId) {
        // Only fieldId 0, a whole-object change, marks the slot dirty and returns true; any other
        // fieldId is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLayoutBottom(ContentMainBottomBinding contentMainBottom, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsRedPoint(ObservableInt viewModelIsRedPoint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsInfoCar(ObservableInt viewModelIsInfoCar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelUserImg(ObservableField<Drawable> viewModelUserImg, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void executeBindings() {
        long dirtyFlags;
        int viewModelRedPointVisibleGET = 0;
        int viewModelIsInfoCarVisible = 0;
        Drawable viewModelUserImgGet = null;
        BindingCommand viewModelChangeUserInfoCommand = null;

        // Takes the flags and clears them under the lock, so any change that arrives mid-pass is
        // kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        MapViewModel viewModel = this.viewModel;

        // 124 is 64 | 32 | 16 | 8 | 4, bits 2 to 6; the child bits 0 and 1 do not trigger any read
        // here.
        if ((dirtyFlags & 124L) != 0L) {

            // Worked example: isRedPoint changes, so bit 4 is set; 4 & 100 is nonzero, so the
            // dot's visibility is recomputed, while 4 & 112 is zero, so the user image is left
            // untouched.
            if ((dirtyFlags & 100L) != 0L) {
                // With a null model or a null observable the value stays 0, View.VISIBLE, so the
                // red dot is shown.
                ObservableInt viewModelIsRedPoint = viewModel != null ? viewModel.isRedPoint : null;
                updateRegistration(2, viewModelIsRedPoint);
                if (viewModelIsRedPoint != null)
                {
                    viewModelRedPointVisibleGET = viewModelIsRedPoint.get();
                }
            }
            if ((dirtyFlags & 104L) != 0L) {
                ObservableInt viewModelIsInfoCar = viewModel != null ? viewModel.isInfoCar : null;
                updateRegistration(3, viewModelIsInfoCar);
                if (viewModelIsInfoCar != null)
                {
                    viewModelIsInfoCarVisible = viewModelIsInfoCar.get();
                }
            }
            // 96 is just the model and invalidate bits, because the command is a plain field
            // rather than an observable.
            if ((dirtyFlags & 96L) != 0L)
            {
                if (viewModel != null) {
                    viewModelChangeUserInfoCommand = viewModel.changeUserInfoCommand;
                }
            }
            // 112 is 64 | 32 | 16, the userImg slot.
            if ((dirtyFlags & 112L) != 0L) {
                ObservableField<Drawable> viewModelUserImg = viewModel != null ? viewModel.userImg : null;
                updateRegistration(4, viewModelUserImg);
                if (viewModelUserImg != null)
                {
                    viewModelUserImgGet = viewModelUserImg.get();
                }
            }
        }

        if ((dirtyFlags & 112L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.userImage, viewModelUserImgGet);
        }

        // The click command and the children's model are updated only when the model itself
        // changes or everything is invalidated, not when an observable fires.
        if ((dirtyFlags & 96L) != 0) {
            BindingCommandAdapter.onClickCommand(this.userImage, viewModelChangeUserInfoCommand, false);
            this.contentMainBottom.setViewModel(viewModel);
            this.contentMainNewCarInfo.setViewModel(viewModel);
        }
        if ((dirtyFlags & 100L) != 0) {
            this.redPointView.setVisibility(viewModelRedPointVisibleGET);
        }
        if ((dirtyFlags & 104L) != 0) {
            this.infoCarLayout.setVisibility(viewModelIsInfoCarVisible);
        }

        // The children always run, whatever this binding's flags are, and each applies only its
        // own pending changes.
        ViewDataBinding.executeBindingsOn(contentMainNewCarInfo);
        ViewDataBinding.executeBindingsOn(contentMainBottom);
    }

    /**
     * Passes the lifecycle owner to both children as well, so their lifecycle-aware bindings
     * follow the same owner.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        contentMainNewCarInfo.setLifecycleOwner(owner);
        contentMainBottom.setLifecycleOwner(owner);
    }
}

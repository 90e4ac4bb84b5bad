/*
 * Abstract base for the map screen's binding. It holds every view and included-layout binding of
 * the screen, passed in by a concrete subclass, and exposes them as final fields for the screen's
 * code. The two included layouts are registered as contained bindings, so they are rebound
 * together with this one. Subclasses supply setViewModel and use the protected viewModel field.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.amap.api.maps.TextureMapView;
import com.jalvivio.user.ui.map.MapViewModel;
import com.jalvivio.user.widget.CustomTitleBar;

import vip.tangjie.controlslide.SlidingUpPanelLayout;

/** Base of the binding of activity_map: the views MapActivity and MapBinding use. */
public abstract class MapBindingBase extends ViewDataBinding {
    public final ImageView userImage;
    public final ImageView ivSearch;
    /**
     * Binding of the included bottom layout; it is registered as contained in the constructor.
     */
    public final ContentMainBottomBinding contentMainBottom;
    public final LottieAnimationView lottieView;
    public final TextureMapView map;
    public final ConstraintLayout mapTop;
    /**
     * Binding of the included bike-info layout, also registered as contained.
     */
    public final ContentMainNewCarInfoBinding contentMainNewCarInfo;
    public final RelativeLayout infoCarLayout;
    public final SlidingUpPanelLayout slidingLayout;
    public final TextView textViewAddress;
    public final CustomTitleBar titleBar;
    public final TextView tvHost;
    public final TextView tvPointTop;
    /**
     * Set through the subclass's setViewModel; read by the subclass when it binds.
     */
    protected MapViewModel viewModel;

    /**
     * Receives the views in the order the concrete subclass finds them; localFieldCount is how
     * many observables the subclass tracks.
     */
    protected MapBindingBase(DataBindingComponent component, View root, int localFieldCount, ImageView userImage,
                             ImageView ivSearch, ContentMainBottomBinding contentMainBottom,
                             LottieAnimationView lottieView, TextureMapView map, ConstraintLayout mapTop,
                             ContentMainNewCarInfoBinding contentMainNewCarInfo, RelativeLayout infoCarLayout,
                             SlidingUpPanelLayout slidingLayout, TextView textViewAddress, CustomTitleBar titleBar,
                             TextView tvHost, TextView tvPointTop) {
        super(component, root, localFieldCount);
        this.userImage = userImage;
        this.ivSearch = ivSearch;
        this.contentMainBottom = contentMainBottom;
        // Each included binding is registered right after it is stored, so it rebinds with this
        // binding.
        setContainedBinding(contentMainBottom);
        this.lottieView = lottieView;
        this.map = map;
        this.mapTop = mapTop;
        this.contentMainNewCarInfo = contentMainNewCarInfo;
        setContainedBinding(contentMainNewCarInfo);
        this.infoCarLayout = infoCarLayout;
        this.slidingLayout = slidingLayout;
        this.textViewAddress = textViewAddress;
        this.titleBar = titleBar;
        this.tvHost = tvHost;
        this.tvPointTop = tvPointTop;
    }

    /**
     * Implemented by the concrete binding, which stores the model in viewModel.
     */
    public abstract void setViewModel(MapViewModel viewModel);
}

/*
 * Abstract base for the helmet photo screen's binding. It keeps that screen's views as final
 * fields, passed in by a concrete subclass, and leaves setViewModel to that subclass. The only
 * state beyond the views is the protected viewModel, which the subclass reads when binding.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvivio.user.ui.photoHelmet.PhotoHelmetViewModel;

/** Base of the binding of activity_photo_helmet: the views PhotoHelmetActivity and PhotoHelmetBinding use. */
public abstract class PhotoHelmetBindingBase extends ViewDataBinding {
    public final ImageView imageView6;
    /** The helmet photo taken. */
    public final ImageView img;
    public final LinearLayout linearLayout5;
    public final LinearLayout llBg;
    /** The camera preview's frame. */
    public final FrameLayout previewF;
    /** Closes the screen. */
    public final TextView primaryView;
    /** Takes the helmet photo and uploads it. */
    public final TextView secondaryView;
    /**
     * Set by the subclass's setViewModel.
     */
    protected PhotoHelmetViewModel viewModel;

    /**
     * Receives the views in the order the subclass finds them; localFieldCount is how many
     * observables the subclass tracks.
     */
    protected PhotoHelmetBindingBase(DataBindingComponent component, View root, int localFieldCount, ImageView imageView6,
                                     ImageView img, LinearLayout linearLayout5, LinearLayout llBg, FrameLayout previewF,
                                     TextView primaryView, TextView secondaryView) {
        super(component, root, localFieldCount);
        this.imageView6 = imageView6;
        this.img = img;
        this.linearLayout5 = linearLayout5;
        this.llBg = llBg;
        this.previewF = previewF;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    /**
     * Implemented by the concrete binding, which stores the model in viewModel.
     */
    public abstract void setViewModel(PhotoHelmetViewModel viewModel);
}

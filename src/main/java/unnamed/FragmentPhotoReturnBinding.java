/*
 * Keeps the photo-return layout's views in final fields, plus a view model slot that a subclass
 * fills through setViewModel. The constructor stores each view exactly as passed, then hands the
 * component, the root and the number of observed fields up to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvivio.user.ui.photoReturn.PhotoReturnViewModel;

/** Base of the binding of fragment_photo_return: the views PhotoReturnActivity and PhotoReturnBindingImpl use. */
public abstract class FragmentPhotoReturnBinding extends ViewDataBinding {
    public final EditText remarksEdit;
    public final ImageView imageView6;
    public final ImageView clearPictureView;
    public final LinearLayout linearLayout5;
    public final LinearLayout llBg;
    /** The camera preview's frame. */
    public final FrameLayout previewF;
    public final TextView tvNumber;
    public final TextView submitView;
    /**
     * Nothing here assigns this field; the abstract setViewModel is the only setter declared, and
     * the field is protected so a subclass can read it when binding.
     */
    protected PhotoReturnViewModel viewModel;

    /**
     * localFieldCount tells the base class how many observable slots updateRegistration may use.
     * Each view argument is stored unchanged, so the caller must resolve the views from the layout
     * first.
     */
    protected FragmentPhotoReturnBinding(DataBindingComponent component, View root, int localFieldCount, EditText remarksEdit,
                                         ImageView imageView6, ImageView clearPictureView, LinearLayout linearLayout5,
                                         LinearLayout llBg, FrameLayout previewF, TextView tvNumber, TextView submitView) {
        super(component, root, localFieldCount);
        this.remarksEdit = remarksEdit;
        this.imageView6 = imageView6;
        this.clearPictureView = clearPictureView;
        this.linearLayout5 = linearLayout5;
        this.llBg = llBg;
        this.previewF = previewF;
        this.tvNumber = tvNumber;
        this.submitView = submitView;
    }

    /**
     * This class has no executeBindings of its own, so how the model reaches the views is left to
     * the subclass.
     */
    public abstract void setViewModel(PhotoReturnViewModel viewModel);
}

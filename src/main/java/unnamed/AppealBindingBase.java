/*
 * Holds each view of the appeal layout as a final field, handed in once by the subclass's
 * constructor call. It also holds the view model the layout binds to, which only the subclass
 * stores through setViewModel.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvivio.user.ui.appeal.AppealViewModel;
import com.jalvivio.user.widget.CustomTitleBar;

/** Base of the binding of activity_appeal: the views AppealActivity and AppealBinding use. */
public abstract class AppealBindingBase extends ViewDataBinding {
    public final CustomTitleBar titleBar;
    public final EditText remarksEdit;
    /** The picture taken, shown in the picture's frame. */
    public final ImageView ivCarame;
    public final ImageView resetView;
    public final LinearLayout linearLayout5;
    public final LinearLayout llBg;
    public final TextView typeOneView;
    public final TextView typeTwoView;
    public final TextView typeThreeView;
    public final TextView typeOtherView;
    /** The length of the description typed so far. */
    public final TextView tvNumber;
    public final TextView submitView;
    /**
     * Protected and not final: it is set after construction through setViewModel, so it stays null
     * until that call.
     */
    protected AppealViewModel viewModel;

    protected AppealBindingBase(DataBindingComponent component, View root, int localFieldCount, CustomTitleBar titleBar,
                                EditText remarksEdit, ImageView ivCarame, ImageView resetView, LinearLayout linearLayout5,
                                LinearLayout llBg, TextView typeOneView, TextView typeTwoView, TextView typeThreeView,
                                TextView typeOtherView, TextView tvNumber, TextView submitView) {
        // localFieldCount goes to ViewDataBinding, which uses it to size the set of observable
        // fields the binding watches.
        super(component, root, localFieldCount);
        this.titleBar = titleBar;
        this.remarksEdit = remarksEdit;
        this.ivCarame = ivCarame;
        this.resetView = resetView;
        this.linearLayout5 = linearLayout5;
        this.llBg = llBg;
        this.typeOneView = typeOneView;
        this.typeTwoView = typeTwoView;
        this.typeThreeView = typeThreeView;
        this.typeOtherView = typeOtherView;
        this.tvNumber = tvNumber;
        this.submitView = submitView;
    }

    /**
     * Implemented by the subclass, which stores the view model in viewModel for the layout's
     * expressions.
     */
    public abstract void setViewModel(AppealViewModel viewModel);
}

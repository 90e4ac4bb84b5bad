/*
 * Abstract base for the fragment_cycling binding. It holds fifteen views as final fields, set from
 * the instances the subclass passes to the constructor. It also holds the adapter and viewModel
 * variables, which the subclass stores through the two abstract setters.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalvivio.user.ui.cycling.CyclingViewModel;
import com.jalvivio.user.widget.CustomTitleBar;

/**
 * Base of the binding of fragment_cycling (CyclingFragmentBindingImpl): the views the screen and the
 * binding use, and the adapter and viewModel variables.
 */
public abstract class FragmentCyclingBinding extends ViewDataBinding {
    public final ConstraintLayout clayout;
    public final ConstraintLayout payLayout;
    public final CustomTitleBar closeView;
    public final ImageView imageNo;
    public final ImageView imageView2;
    public final LinearLayout linearLayout12;
    public final LinearLayout linearLayout13;
    public final LinearLayout linearLayout4;
    public final LinearLayout llCard;
    public final TextView payStateView;
    public final TextView textView26;
    public final TextView textView37;
    public final TextView tvNo;
    public final TextView originalAmountView;
    public final TextView payStrView;
    /**
     * Protected so that a subclass can write them in its setters and read them while binding.
     */
    protected RecyclerAdapter adapter;
    protected CyclingViewModel viewModel;

    /**
     * The caller passes the view instances it has already located. localFieldCount sizes the
     * observable registrations in ViewDataBinding, and bindingComponent is taken as an Object and
     * passed straight to super.
     */
    protected FragmentCyclingBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout clayout,
                                     ConstraintLayout payLayout, CustomTitleBar closeView, ImageView imageNo,
                                     ImageView imageView2, LinearLayout linearLayout12, LinearLayout linearLayout13,
                                     LinearLayout linearLayout4, LinearLayout llCard, TextView payStateView,
                                     TextView textView26, TextView textView37, TextView tvNo,
                                     TextView originalAmountView, TextView payStrView) {
        super(bindingComponent, root, localFieldCount);
        this.clayout = clayout;
        this.payLayout = payLayout;
        this.closeView = closeView;
        this.imageNo = imageNo;
        this.imageView2 = imageView2;
        this.linearLayout12 = linearLayout12;
        this.linearLayout13 = linearLayout13;
        this.linearLayout4 = linearLayout4;
        this.llCard = llCard;
        this.payStateView = payStateView;
        this.textView26 = textView26;
        this.textView37 = textView37;
        this.tvNo = tvNo;
        this.originalAmountView = originalAmountView;
        this.payStrView = payStrView;
    }

    /**
     * No default body: each concrete binding decides how the adapter and the view model reach its
     * views.
     */
    public abstract void setAdapter(RecyclerAdapter adapter);

    public abstract void setViewModel(CyclingViewModel viewModel);
}

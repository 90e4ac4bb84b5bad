/*
 * Holds the view references of one data-bound screen layout: a car image, a map view, several
 * panels, and rows of text and buttons. The constructor hands the binding component, root view and
 * local field count to ViewDataBinding, then stores each passed view in a public final field, so
 * screen code can reach views without lookups. Concrete subclasses implement the two setters. They
 * also assign the protected adapter and view model fields, which the code here never reads.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.TextureMapView;
import com.jalvivio.user.ui.unlockZC.UnlockZCViewModel;

/** Base of the binding of fragment_unlock_zc (UnlockZCBinding): the views the screen and UnlockZCBinding use. */
public abstract class UnlockZCBindingBase extends ViewDataBinding {
    public final ImageView ivCarBg;
    public final LinearLayout layoutEvaluateBottom;
    public final LinearLayout linearLayout11;
    public final LinearLayout linearLayout12;
    public final LinearLayout deductLayout;
    public final LinearLayout linearLayout19;
    public final LinearLayout payPanelLayout;
    public final TextureMapView map;
    public final TextView agreeView;
    public final TextView hintTextView;
    public final TextView textView25;
    public final TextView batteryView;
    public final TextView needPayTextView;
    public final TextView textView40;
    public final TextView amountTextView;
    public final TextView payButton;
    public final TextView violationInfoText;
    public final TextView remarkTextView;
    public final TextView priceRowTextView;
    public final TextView confirmButton;
    public final TextView dayPanelLayout;
    /**
     * Assigned only by subclasses, because this class never sets them, so both stay null until a
     * subclass's setter does.
     */
    protected RecyclerAdapter recyclerAdapter;
    protected UnlockZCViewModel viewModel;

    /**
     * localFieldCount goes to ViewDataBinding, which sizes its table of watched observable fields
     * from it. Every view argument is kept as passed, with no null check.
     */
    protected UnlockZCBindingBase(DataBindingComponent component, View root, int localFieldCount, ImageView ivCarBg,
                              LinearLayout layoutEvaluateBottom, LinearLayout linearLayout11, LinearLayout linearLayout12,
                              LinearLayout deductLayout, LinearLayout linearLayout19, LinearLayout payPanelLayout,
                              TextureMapView map, TextView agreeView, TextView hintTextView, TextView textView25,
                              TextView batteryView, TextView needPayTextView, TextView textView40, TextView amountTextView,
                              TextView payButton, TextView violationInfoText, TextView remarkTextView,
                              TextView priceRowTextView, TextView confirmButton, TextView dayPanelLayout) {
        super(component, root, localFieldCount);
        this.ivCarBg = ivCarBg;
        this.layoutEvaluateBottom = layoutEvaluateBottom;
        this.linearLayout11 = linearLayout11;
        this.linearLayout12 = linearLayout12;
        this.deductLayout = deductLayout;
        this.linearLayout19 = linearLayout19;
        this.payPanelLayout = payPanelLayout;
        this.map = map;
        this.agreeView = agreeView;
        this.hintTextView = hintTextView;
        this.textView25 = textView25;
        this.batteryView = batteryView;
        this.needPayTextView = needPayTextView;
        this.textView40 = textView40;
        this.amountTextView = amountTextView;
        this.payButton = payButton;
        this.violationInfoText = violationInfoText;
        this.remarkTextView = remarkTextView;
        this.priceRowTextView = priceRowTextView;
        this.confirmButton = confirmButton;
        this.dayPanelLayout = dayPanelLayout;
    }

    public abstract void setAdapter(RecyclerAdapter adapter);

    /**
     * Both setters are abstract, so the concrete binding decides how and when a new adapter or
     * view model reaches the views.
     */
    public abstract void setViewModel(UnlockZCViewModel viewModel);
}

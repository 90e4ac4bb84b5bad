/*
 * Abstract base for the trip screen's binding. It holds that screen's views, among them the ad
 * banner, the cycling card area, the deduction and payment rows and the pay button, as final
 * fields passed in by a concrete subclass. Subclasses implement setAdapter and setViewModel and
 * read the stored adapter and viewModel when binding. The base itself only stores the views and
 * passes the component, root and local field count to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvivio.user.ui.trace.TraceViewModel;
import com.youth.banner.Banner;

/** Base of the binding of fragment_trace: the views TraceFragment and TraceFragmentBinding use. */
public abstract class TraceFragmentBindingBase extends ViewDataBinding {
    /** The trip's ads. */
    public final Banner banner;
    /** Opens the cycling cards (with clickableButton). */
    public final TextView clickableView;
    public final ConstraintLayout constraintLayout4;
    public final ConstraintLayout contentLayout;
    /** The deduction row. */
    public final LinearLayout deductView;
    public final LinearLayout linearLayout16;
    public final LinearLayout linearLayout17;
    public final LinearLayout linearLayout18;
    /** Ticks the recharge agreement. */
    public final TextView tvAgreement;
    public final TextView clickableButton;
    public final TextView textView24;
    public final TextView tvAllPay;
    public final TextView textView40;
    /** The amount to pay. */
    public final TextView tvPayNum;
    public final TextView tvDeduction;
    public final TextView tvCyclingDec;
    public final TextView tvCyclingOld;
    public final TextView tvCyclingPay;
    public final TextView tvCyclingTitle;
    public final TextView tvMoneyPay;
    /** The pay button. */
    public final TextView payBalanceView;
    public final TextView tvOrderNumValue;
    public final TextView tvDispatch;
    /** Chooses to pay with the recommended cycling card. */
    public final TextView tvSelect;
    public final TextView tvRunTime;
    public final TextView tvDuration;
    /** The recommended cycling card. */
    public final LinearLayout cyclingView;
    public final ConstraintLayout viewPay;
    /**
     * Stored by the subclass's setAdapter for binding the recharge list.
     */
    protected RecyclerAdapter adapter;
    /**
     * Stored by the subclass's setViewModel.
     */
    protected TraceViewModel viewModel;

    /**
     * Receives the views in the order the concrete subclass finds them; localFieldCount is how
     * many observables the subclass tracks.
     */
    protected TraceFragmentBindingBase(DataBindingComponent component, View root, int localFieldCount, Banner banner,
                              TextView clickableView, ConstraintLayout constraintLayout4, ConstraintLayout contentLayout,
                              LinearLayout deductView, LinearLayout linearLayout16, LinearLayout linearLayout17,
                              LinearLayout linearLayout18, TextView tvAgreement, TextView clickableButton,
                              TextView textView24, TextView tvAllPay, TextView textView40, TextView tvPayNum,
                              TextView tvDeduction, TextView tvCyclingDec, TextView tvCyclingOld, TextView tvCyclingPay,
                              TextView tvCyclingTitle, TextView tvMoneyPay, TextView payBalanceView,
                              TextView tvOrderNumValue, TextView tvDispatch, TextView tvSelect, TextView tvRunTime,
                              TextView tvDuration, LinearLayout cyclingView, ConstraintLayout viewPay) {
        super(component, root, localFieldCount);
        this.banner = banner;
        this.clickableView = clickableView;
        this.constraintLayout4 = constraintLayout4;
        this.contentLayout = contentLayout;
        this.deductView = deductView;
        this.linearLayout16 = linearLayout16;
        this.linearLayout17 = linearLayout17;
        this.linearLayout18 = linearLayout18;
        this.tvAgreement = tvAgreement;
        this.clickableButton = clickableButton;
        this.textView24 = textView24;
        this.tvAllPay = tvAllPay;
        this.textView40 = textView40;
        this.tvPayNum = tvPayNum;
        this.tvDeduction = tvDeduction;
        this.tvCyclingDec = tvCyclingDec;
        this.tvCyclingOld = tvCyclingOld;
        this.tvCyclingPay = tvCyclingPay;
        this.tvCyclingTitle = tvCyclingTitle;
        this.tvMoneyPay = tvMoneyPay;
        this.payBalanceView = payBalanceView;
        this.tvOrderNumValue = tvOrderNumValue;
        this.tvDispatch = tvDispatch;
        this.tvSelect = tvSelect;
        this.tvRunTime = tvRunTime;
        this.tvDuration = tvDuration;
        this.cyclingView = cyclingView;
        this.viewPay = viewPay;
    }

    /**
     * Implemented by the concrete binding, which stores the adapter in the adapter field.
     */
    public abstract void setAdapter(RecyclerAdapter adapter);

    /**
     * Implemented by the concrete binding, which stores the model in the viewModel field.
     */
    public abstract void setViewModel(TraceViewModel viewModel);
}

/*
 * Declares the customer-service views that code holding the binding can reach. It also declares
 * two bound variables, the view model and the list adapter, whose setters a subclass must supply.
 * The constructor only stores the views it is given and passes the observed-field count on to
 * ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvivio.user.ui.customerService.CustomerServiceViewModel;

/** Base of the binding of fragment_customer_service: the views CustomerServiceFragment and CustomerServiceBinding use. */
public abstract class CustomerServiceBindingBase extends ViewDataBinding {
    public final ConstraintLayout constraintLayout10;
    public final TextView appealView;
    public final LinearLayout linearLayout;
    public final LinearLayout linearLayout7;
    public final TextView textView1;
    public final TextView nextPageView;
    public final TextView textView13;
    public final TextView amountView;
    public final TextView startTimeView;
    public final TextView callPhoneView;
    /** The entry to the online chat. */
    public final TextView onlineService;
    /**
     * Protected so a subclass can read it when it binds; changed only through setViewModel.
     */
    protected CustomerServiceViewModel viewModel;
    /**
     * The list's adapter is kept apart from the view model, so the caller supplies it through
     * setAdapter.
     */
    protected RecyclerAdapter adapter;

    protected CustomerServiceBindingBase(DataBindingComponent component, View root, int localFieldCount,
                                         ConstraintLayout constraintLayout10, TextView appealView, LinearLayout linearLayout,
                                         LinearLayout linearLayout7, TextView textView1, TextView nextPageView, TextView textView13,
                                         TextView amountView, TextView startTimeView, TextView callPhoneView, TextView onlineService) {
        // localFieldCount is the number of observable fields a subclass will register; it is
        // passed on unchanged.
        super(component, root, localFieldCount);
        this.constraintLayout10 = constraintLayout10;
        this.appealView = appealView;
        this.linearLayout = linearLayout;
        this.linearLayout7 = linearLayout7;
        this.textView1 = textView1;
        this.nextPageView = nextPageView;
        this.textView13 = textView13;
        this.amountView = amountView;
        this.startTimeView = startTimeView;
        this.callPhoneView = callPhoneView;
        this.onlineService = onlineService;
    }

    /**
     * Abstract: the subclass decides how a new view model reaches the views.
     */
    public abstract void setViewModel(CustomerServiceViewModel viewModel);

    /**
     * Abstract like setViewModel; the subclass decides when the adapter is attached to the list.
     */
    public abstract void setAdapter(RecyclerAdapter adapter);
}

package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvivio.user.ui.changeBattery.ChangeBatteryViewModel;

/**
 * Base of the binding of fragment_change_battery: the agreement tick (iv_ok), the chosen day and the
 * pay button, which ChangeBatteryFragment and ChangeBatteryBinding use.
 */
public abstract class ChangeBatteryBindingBase extends ViewDataBinding {
    public final ImageView ivOk;
    public final TextView hintText;
    public final TextView payTitleText;
    protected ChangeBatteryViewModel viewModel;

    protected ChangeBatteryBindingBase(DataBindingComponent component, View root, int localFieldCount, ImageView ivOk,
                                       TextView hintText, TextView payTitleText) {
        super(component, root, localFieldCount);
        this.ivOk = ivOk;
        this.hintText = hintText;
        this.payTitleText = payTitleText;
    }

    public abstract void setViewModel(ChangeBatteryViewModel viewModel);
}

/*
 * Shows the car held in MapViewModel.car as a card with its number, battery, range, distance and
 * message, and wires the close button to closeCarCommand. Any change of the car field marks the
 * binding dirty and requests a rebind; executeBindings then rebuilds every text from the current
 * car. A missing view model or car does not skip the pass: each text is set to null, which clears
 * the card.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.jalvivio.user.entity.CarEntity;
import com.jalvivio.user.ui.map.MapViewModel;

/** Binding of content_main_new_car_info, the map's car card: the car the unlock screens sent. */
public class ContentMainNewCarInfoBinding extends ViewDataBinding {
    public final TextView carSn;
    public final TextView carBattery;
    public final TextView carMileage;
    public final TextView carDistance;
    public final TextView carMsg;
    public final TextView closeCar;
    private MapViewModel viewModel;
    /**
     * True while a rebind is pending; reported by hasPendingBindings.
     */
    private boolean dirty;

    public ContentMainNewCarInfoBinding(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root in slot 0 and the six card views in slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private ContentMainNewCarInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        carSn = (TextView) bindings[1];
        carBattery = (TextView) bindings[2];
        carMileage = (TextView) bindings[3];
        carDistance = (TextView) bindings[4];
        carMsg = (TextView) bindings[5];
        closeCar = (TextView) bindings[6];
        for (int i = 0; i < 7; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(MapViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return dirty = true;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        ObservableField<CarEntity> carField = viewModel != null ? viewModel.car : null;
        // Registration also runs with a null field, which drops any earlier listener on slot 0, so
        // an old view model's car no longer triggers rebinds.
        updateRegistration(0, carField);
        CarEntity car = carField != null ? carField.get() : null;
        carSn.setText(car != null ? "车辆编号 " + car.getBicycleSn() : null);
        // Each label is a prefix, then the value, then a unit: battery 80 gives "电量 80%" and
        // distance 350 gives "距离 350m".
        carBattery.setText(car != null ? "电量 " + car.getBattery() + "%" : null);
        carMileage.setText(car != null ? "续航 " + car.getMileage() + "km" : null);
        carDistance.setText(car != null ? "距离 " + car.getDistance() + "m" : null);
        // The message is shown as it is, with no prefix or unit.
        carMsg.setText(car != null ? car.getMsg() : null);
        // With no view model, a null command is handed to the close view.
        BindingCommandAdapter.onClickCommand(closeCar, viewModel != null ? viewModel.closeCarCommand : null, false);
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) return false;
        setViewModel((MapViewModel) value);
        return true;
    }
}

/*
 * An item view model for one refund-reason row. It holds the reason in an observable field, and a
 * tap toggles the reason's check flag in place.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.jalvivio.user.entity.DicEntity;
import com.jalvivio.user.ui.deposit.DepositViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;

/** A reason for a deposit refund: a tap ticks or unticks it. */
public class ReasonItemViewModel extends ItemViewModel<DepositViewModel> {
    public ObservableField<DicEntity.Item> item = new ObservableField<>();

    public BindingCommand checkCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The item object itself is changed, so anything else holding the same item sees the
            // new flag.
            item.get().setCheck(!item.get().isCheck());
            // Needed because the field still holds the same object, and setting it again would not
            // notify observers.
            item.notifyChange();
        }
    });

    public ReasonItemViewModel(@NonNull DepositViewModel viewModel, DicEntity.Item item) {
        super(viewModel);
        this.item.set(item);
    }
}

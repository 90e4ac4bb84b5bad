/*
 * Wraps one deposit card as a row of DepositViewModel. layoutCommand lets the layout hand its row
 * container to this item. A tap then moves the selected state from the parent's clickedLayout to
 * this row and reports the row to the parent.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.jalvivio.user.entity.DepositEntity;
import com.jalvivio.user.ui.deposit.DepositViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;

/** A deposit card on offer: a tap marks its row as the one clicked and buys it. */
public class DepositItemViewModel extends ItemViewModel<DepositViewModel> {
    public ObservableField<DepositEntity.ItemsBean> item = new ObservableField<>();
    public LinearLayout itemLayout;

    public BindingCommand<LinearLayout> layoutCommand = new BindingCommand<>(new BindingConsumer<LinearLayout>() {
        @Override
        public void call(LinearLayout layout) {
            // Stores the row's container so the tap can mark it; it is called with the layout's
            // own LinearLayout.
            itemLayout = layout;
        }
    });

    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Keeps one row selected at a time: the row the parent remembers is cleared first; it
            // is null on the first tap.
            if (viewModel.clickedLayout != null) {
                viewModel.clickedLayout.setSelected(false);
            }
            // Relies on layoutCommand having stored this row's layout before any tap.
            itemLayout.setSelected(true);
            // The parent keeps the row, so the next tap on any row can unselect this one.
            viewModel.clickedLayout = itemLayout;
            viewModel.getItemPosition(DepositItemViewModel.this);
        }
    });

    public DepositItemViewModel(@NonNull DepositViewModel viewModel, DepositEntity.ItemsBean item) {
        super(viewModel);
        this.item.set(item);
    }
}

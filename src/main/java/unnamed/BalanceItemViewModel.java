/*
 * Each row keeps its recharge plan and, once the binding runs layoutCommand, its own LinearLayout.
 * A tap hands the row itself to the parent view model's getItemPosition.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.jalvivio.user.entity.BalanceListEntity;
import com.jalvivio.user.ui.balance.BalanceViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;

/** A recharge amount of the balance screen: its plan, and the row that shows it selected; a tap selects it. */
public class BalanceItemViewModel extends ItemViewModel<BalanceViewModel> {
    public ObservableField<BalanceListEntity> entity = new ObservableField<>();
    /**
     * Null until layoutCommand runs, so code that styles the row has to run after the binding.
     */
    public LinearLayout itemLayout;

    public BindingCommand<LinearLayout> layoutCommand = new BindingCommand<>(new BindingConsumer<LinearLayout>() {
        @Override
        public void call(LinearLayout layout) {
            itemLayout = layout;
        }
    });

    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Passes this item itself, not an index.
            viewModel.getItemPosition(BalanceItemViewModel.this);
        }
    });

    public BalanceItemViewModel(@NonNull BalanceViewModel viewModel, BalanceListEntity entity) {
        super(viewModel);
        this.entity.set(entity);
    }
}

/*
 * An item view model for one purchased cycling card row. It holds the card in an observable field
 * and hands itself to the parent list view model when tapped.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.jalvivio.user.entity.CyclingEntity;
import com.jalvivio.user.ui.purchasedCycling.PurchasedCyclingViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;

/** A cycling card the user bought: a tap picks its rule for buying it again. */
public class PurchasedCyclingItemViewModel extends ItemViewModel<PurchasedCyclingViewModel> {
    public ObservableField<CyclingEntity.ItemsBean> entity = new ObservableField<>();

    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Passes this item, not an index, so the parent finds the position itself.
            viewModel.getItemPosition(PurchasedCyclingItemViewModel.this);
        }
    });

    public PurchasedCyclingItemViewModel(@NonNull PurchasedCyclingViewModel viewModel, CyclingEntity.ItemsBean entity) {
        super(viewModel);
        // Set through the observable field so bindings observing it see the card.
        this.entity.set(entity);
    }
}

/*
 * Wraps one cycling card as a row of CyclingViewModel; a tap hands the row back to the parent,
 * which acts on it.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.jalvivio.user.entity.CyclingEntity;
import com.jalvivio.user.ui.cycling.CyclingViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;

/** A cycling card on offer: a tap selects it and opens the pay panel. */
public class CyclingItemViewModel extends ItemViewModel<CyclingViewModel> {
    public ObservableField<CyclingEntity.ItemsBean> item = new ObservableField<>();

    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Passes this row object itself, not an index, so the parent works out the position
            // from its own list.
            viewModel.getItemPosition(CyclingItemViewModel.this);
        }
    });

    public CyclingItemViewModel(@NonNull CyclingViewModel viewModel, CyclingEntity.ItemsBean item) {
        super(viewModel);
        this.item.set(item);
    }
}

/*
 * Wraps one DicEntity.Item as a row of TraceViewModel and flips that item's own check flag on each
 * tap.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.jalvivio.user.entity.DicEntity;
import com.jalvivio.user.ui.trace.TraceViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;

/** A rating tag of the trip detail: its text, ticked or not by a tap. */
public class CommentTagItemViewModel extends ItemViewModel<TraceViewModel> {
    public ObservableField<DicEntity.Item> entity = new ObservableField<>();

    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            entity.get().setCheck(!entity.get().isCheck());
            // The flag lives inside the held item, not in an observable, so the field must be told
            // to notify; without this, bound views keep the old state.
            entity.notifyChange();
        }
    });

    public CommentTagItemViewModel(@NonNull TraceViewModel viewModel, DicEntity.Item entity) {
        super(viewModel);
        this.entity.set(entity);
    }
}

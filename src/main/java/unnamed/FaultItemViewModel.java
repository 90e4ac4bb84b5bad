package unnamed;

import androidx.databinding.ObservableField;

import com.jalvivio.user.entity.FaultEntity;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.ItemViewModel;

/** One fault type (or illegal-parking type) row: its name, checked or not by a tap. */
public class FaultItemViewModel extends ItemViewModel<BaseViewModel> {
    public ObservableField<FaultEntity.Item> entity = new ObservableField<>();

    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            entity.get().setCheck(!entity.get().isCheck());
            entity.notifyChange();
        }
    });

    public FaultItemViewModel(BaseViewModel viewModel, FaultEntity.Item entity) {
        super(viewModel);
        this.entity.set(entity);
    }
}

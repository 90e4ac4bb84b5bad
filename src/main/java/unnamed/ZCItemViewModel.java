package unnamed;

import com.jalvivio.user.entity.ZCItemEntity;
import com.jalvivio.user.ui.unlockZC.UnlockZCViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;

/** One rental option on the rent-unlock screen: a tap makes it the chosen option. */
public class ZCItemViewModel extends ItemViewModel<UnlockZCViewModel> {
    public ZCItemEntity entity;

    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            viewModel.getItemPosition(ZCItemViewModel.this);
        }
    });

    public ZCItemViewModel(UnlockZCViewModel viewModel, ZCItemEntity entity) {
        super(viewModel);
        this.entity = entity;
    }
}

package unnamed;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.jalvivio.user.entity.BalanceListEntity;
import com.jalvivio.user.ui.trace.TraceViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;

/** A recharge row of the trip detail (the amount owed, or a recharge plan), with the row that shows it selected; a tap selects it. */
public class RechargeItemViewModel extends ItemViewModel<TraceViewModel> {
    public ObservableField<BalanceListEntity> entity = new ObservableField<>();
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
            viewModel.getItemPosition(RechargeItemViewModel.this);
        }
    });

    public RechargeItemViewModel(@NonNull TraceViewModel viewModel, BalanceListEntity entity) {
        super(viewModel);
        this.entity.set(entity);
    }
}

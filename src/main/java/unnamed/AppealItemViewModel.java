/*
 * The row's texts are built once in the constructor: the time span joined by 至, and a state label
 * chosen from appealState. Its tap command branches on whether the plan already has an appeal id.
 */
package unnamed;

import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.jalvivio.user.entity.ZCAppealEntity;
import com.jalvivio.user.ui.appealDetail.AppealDetailFragment;
import com.jalvivio.user.ui.appealList.AppealListViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;

/**
 * One plan of the rental order in the appeal list: a tap appeals it (after the server's time check)
 * or, once appealed, opens the appeal's detail.
 */
public class AppealItemViewModel extends ItemViewModel<AppealListViewModel> {
    public ObservableField<ZCAppealEntity> entity = new ObservableField<>();
    public String timeText;
    public String stateText;

    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // An empty appeal id means the plan has no appeal yet, so the parent view model checks
            // it by comboSn. Otherwise the detail screen opens with the appeal id in the bundle.
            if (entity.get().getAppealId().isEmpty()) {
                viewModel.requestCheck(entity.get().getComboSn());
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("appealId", entity.get().getAppealId());
                viewModel.startContainerActivity(AppealDetailFragment.class.getCanonicalName(), bundle);
            }
        }
    });

    public AppealItemViewModel(AppealListViewModel viewModel, ZCAppealEntity entity) {
        super(viewModel);
        this.entity.set(entity);
        // Fixed at construction: start 08:00 and end 20:00 give "08:00 至 20:00", and later changes
        // to entity don't update it.
        timeText = entity.getStartTimeStr() + " 至 " + entity.getEndTimeStr();
        // 0 is being checked, 1 succeeded and 2 failed. Any other state, such as -1, shows the
        // plain appeal label.
        switch (entity.getAppealState()) {
            case 0:
                stateText = "审核中";
                break;
            case 1:
                stateText = "申诉成功";
                break;
            case 2:
                stateText = "申诉失败";
                break;
            default:
                stateText = "申诉";
        }
    }
}

/*
 * An item view model for one trip row. It precomputes the duration and state texts when
 * constructed, and a tap posts this item to the parent's itemClickEvent.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.jalvivio.user.entity.TripEntity;
import com.jalvivio.user.ui.strokeList.viewmodel.StrokeListViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;

/** A trip row: start time, bike, minutes ridden, amount and the order's state (item_stroke). */
public class StrokeItemViewModel extends ItemViewModel<StrokeListViewModel> {
    public ObservableField<TripEntity.ItemsBean> entity = new ObservableField<>();
    public String durationText;
    public String stateText;
    /** A tap on the row: its trip's detail. */
    public BindingCommand itemClickCommand = new BindingCommand(() -> viewModel.itemClickEvent.setValue(this));

    public StrokeItemViewModel(@NonNull StrokeListViewModel viewModel, TripEntity.ItemsBean entity) {
        super(viewModel);
        this.entity.set(entity);
        // A null duration shows "0分钟"; otherwise the value is divided by 60 and truncated, e.g.
        // 150 gives "2分钟".
        durationText = (entity.getDurationTime() == null ? 0 : entity.getDurationTime() / 60) + "分钟";
        // States 0, 1 and 2 map to reserved, riding and done; any other value reads as awaiting
        // payment, e.g. 3 gives "待支付".
        switch (entity.getOrderState()) {
            case 0:
                stateText = "预约中";
                break;
            case 1:
                stateText = "骑行中";
                break;
            case 2:
                stateText = "已完成";
                break;
            default:
                stateText = "待支付";
        }
    }
}

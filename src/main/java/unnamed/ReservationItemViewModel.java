/*
 * Turns a reservation into display texts for its row when constructed. On a tap, it opens the
 * reservation's detail screen. The texts are fixed at construction from the item's kind, reserve
 * type and state. The tap caches the item's bounds as JSON under "bounds" in AppCache, then starts
 * ReservationDetailFragment with the id, kind and coordinates in a bundle.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.hjq.gson.factory.GsonFactory;
import com.jalvivio.user.entity.BatteryEntity;
import com.jalvivio.user.ui.reservation.ReservationListViewModel;
import com.jalvivio.user.ui.reservationDetail.ReservationDetailFragment;

import me.goldze.mvvmhabit.base.ItemViewModel;

/**
 * A reservation row (item_reservation): its kind, bike, time and state. A tap opens its detail at the
 * bike's position, with the outline of the bike's spot cached as "bounds" for the detail's map.
 */
public class ReservationItemViewModel extends ItemViewModel<ReservationListViewModel> {
    public ObservableField<BatteryEntity.Item> entity = new ObservableField<>();
    public String typeText;
    public String timeText;
    public String stateText;

    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            BatteryEntity.Item item = entity.get();
            // Cached before the screen starts, so it is in place when the detail reads it.
            AppCache.getInstance().put("bounds", GsonFactory.getSingletonGson().toJson(item.getBounds()));
            Bundle bundle = new Bundle();
            // These bundle keys are what the detail screen receives.
            bundle.putString("reserveBatteryId", item.getReserveId());
            bundle.putInt("batteryOrShift", item.getBatteryOrShift());
            bundle.putDouble("lat", item.getLat());
            bundle.putDouble("lng", item.getLng());
            viewModel.startContainerActivity(ReservationDetailFragment.class.getCanonicalName(), bundle);
        }
    });

    public ReservationItemViewModel(@NonNull ReservationListViewModel viewModel, BatteryEntity.Item entity) {
        super(viewModel);
        this.entity.set(entity);
        // Kind 1 always shows as a move-bike reservation. Otherwise reserve type 2 is urgent and
        // any other type is normal; e.g. kind 0 with type 2 gives "加急换电".
        if (entity.getBatteryOrShift() == 1) {
            typeText = "预约挪车";
        } else {
            typeText = entity.getReserveType() == 2 ? "加急换电" : "普通换电";
        }
        // Reserve type 1 shows the reserved time, and any other type shows the order's creation
        // time.
        timeText = entity.getReserveType() == 1 ? "预约时间 " + entity.getReserveTime() : "下单时间 " + entity.getCreateTime();
        // State 0 reads as reserved; every other state reads as cancelled.
        stateText = entity.getReserveState() == 0 ? "已预约" : "已取消";
    }
}

/*
 * Holds one coupon in an observable field so item_coupon can bind its values; it defines no
 * commands, so a row does nothing on a tap here.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.jalvivio.user.entity.CouponEntity;
import com.jalvivio.user.ui.coupon.CouponListViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;

/** A coupon row of CouponListViewModel: its amount, name and last day (item_coupon). */
public class CouponItemViewModel extends ItemViewModel<CouponListViewModel> {
    public ObservableField<CouponEntity.ItemsBean> entity = new ObservableField<>();

    public CouponItemViewModel(@NonNull CouponListViewModel viewModel, CouponEntity.ItemsBean entity) {
        super(viewModel);
        this.entity.set(entity);
    }
}

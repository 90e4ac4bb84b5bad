package unnamed;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.jalvivio.user.entity.IntegralEntity;
import com.jalvivio.user.ui.integral.IntegralListViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;

/** A row of the credit-point log: what earned or spent the points, how many, and when (item_integral). */
public class IntegralItemViewModel extends ItemViewModel<IntegralListViewModel> {
    public ObservableField<IntegralEntity.ItemsBean> entity = new ObservableField<>();

    public IntegralItemViewModel(@NonNull IntegralListViewModel viewModel, IntegralEntity.ItemsBean entity) {
        super(viewModel);
        this.entity.set(entity);
    }
}

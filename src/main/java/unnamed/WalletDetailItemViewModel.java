/*
 * Turns one wallet record into display strings once, in the constructor. Later changes to the
 * entity field do not recompute them.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.jalvivio.user.entity.WalletRecordEntity;
import com.jalvivio.user.ui.walletDetail.WalletDetailListViewModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.goldze.mvvmhabit.base.ItemViewModel;

/** A wallet record row: what it was, when, and the amount, + for money paid in (item_wallet_detail). */
public class WalletDetailItemViewModel extends ItemViewModel<WalletDetailListViewModel> {
    public ObservableField<WalletRecordEntity.ItemsBean> entity = new ObservableField<>();
    public String timeText;
    public String amountText;

    public WalletDetailItemViewModel(@NonNull WalletDetailListViewModel viewModel, WalletRecordEntity.ItemsBean entity) {
        super(viewModel);
        this.entity.set(entity);
        // getTime is read as epoch milliseconds and formatted in the default locale.
        timeText = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(entity.getTime()));
        // Type "1" gets "+", and any other type, null included, gets "-". For example, amount 10
        // with type "1" gives "+10元".
        amountText = ("1".equals(entity.getType()) ? "+" : "-") + entity.getAmount() + "元";
    }
}

/*
 * Wraps one message for its row and formats its send time once, when the row is built.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.jalvivio.user.entity.InfoEntity;
import com.jalvivio.user.ui.myInfo.InfoListViewModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.goldze.mvvmhabit.base.ItemViewModel;

/** A message row: title, content and the time it was sent (item_info). */
public class InfoItemViewModel extends ItemViewModel<InfoListViewModel> {
    public ObservableField<InfoEntity.ItemsBean> entity = new ObservableField<>();
    public String timeText;

    public InfoItemViewModel(@NonNull InfoListViewModel viewModel, InfoEntity.ItemsBean entity) {
        super(viewModel);
        this.entity.set(entity);
        // getTime is read as milliseconds since the epoch and shown in the device's time zone. A
        // null entity throws here, and replacing entity later leaves timeText unchanged.
        timeText = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(entity.getTime()));
    }
}

// Stand-in for the MVVM framework's (me.goldze.mvvmhabit) click binding adapter: a bound view's click
// runs its command.
package unnamed;

import android.view.View;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public final class BindingCommandAdapter {
    private BindingCommandAdapter() {
    }

    public static void onClickCommand(View view, BindingCommand clickCommand, boolean isThrottleFirst) {
        view.setOnClickListener(clickCommand == null ? null : v -> clickCommand.execute());
    }

    public static void onFocusChangeCommand(View view, BindingCommand<Boolean> onFocusChangeCommand) {
        view.setOnFocusChangeListener(onFocusChangeCommand == null ? null : (v, hasFocus) -> onFocusChangeCommand.execute(hasFocus));
    }

    /** Hands the bound view itself to the command once, when it is bound. */
    public static void replyCurrentView(View currentView, BindingCommand replyCurrentView) {
        if (replyCurrentView != null) {
            replyCurrentView.execute(currentView);
        }
    }

    /** A refresh layout's pull down runs onRefreshCommand and its pull up onLoadMoreCommand. */
    public static void onRefreshAndLoadMoreCommand(TwinklingRefreshLayout layout, BindingCommand onRefreshCommand, BindingCommand onLoadMoreCommand) {
        layout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                if (onRefreshCommand != null) onRefreshCommand.execute();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                if (onLoadMoreCommand != null) onLoadMoreCommand.execute();
            }
        });
    }
}

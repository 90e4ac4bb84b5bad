// Stand-in for the MVVM framework's (me.goldze.mvvmhabit) click binding adapter: a bound view's click
// runs its command.
package unnamed;

import android.view.View;

public final class BindingCommandAdapter {
    private BindingCommandAdapter() {
    }

    public static void onClickCommand(View view, BindingCommand clickCommand, boolean isThrottleFirst) {
        view.setOnClickListener(clickCommand == null ? null : v -> clickCommand.execute());
    }
}

// Stand-in for the MVVM framework's (me.goldze.mvvmhabit) RxSubscriptions: the bus subscriptions the
// screens keep until they remove them.
package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class RxSubscriptions {
    private static final CompositeDisposable SUBSCRIPTIONS = new CompositeDisposable();

    private RxSubscriptions() {
    }

    public static void add(Disposable subscription) {
        if (subscription != null) {
            SUBSCRIPTIONS.add(subscription);
        }
    }

    public static void remove(Disposable subscription) {
        if (subscription != null) {
            SUBSCRIPTIONS.remove(subscription);
        }
    }
}

// Stand-in for the MVVM framework's (me.goldze.mvvmhabit) buses under one name: RxBus, the typed event
// bus (post / toObservable), and Messenger, which hands a message sent on a token to the consumers
// registered for that token and the message's type.
package unnamed;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public final class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final List<Registration<?>> registrations = new ArrayList<>();

    private static final class Registration<T> {
        /**
         * Unlike the framework's Messenger, which holds recipients weakly and drops collected
         * ones, this keeps each recipient strongly until unregister removes it by identity.
         */
        final Object recipient;
        final Object token;
        final Class<T> type;
        final BindingConsumer<T> consumer;

        Registration(Object recipient, Object token, Class<T> type, BindingConsumer<T> consumer) {
            this.recipient = recipient;
            this.token = token;
            this.type = type;
            this.consumer = consumer;
        }

        void deliver(Object message) {
            consumer.call(type.cast(message));
        }
    }

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    public synchronized <T> void register(Object recipient, Object token, Class<T> type, BindingConsumer<T> consumer) {
        registrations.add(new Registration<>(recipient, token, type, consumer));
    }

    public synchronized void unregister(Object recipient) {
        registrations.removeIf(r -> r.recipient == recipient);
    }

    public void send(Object message, Object token) {
        List<Registration<?>> matching = new ArrayList<>();
        synchronized (this) {
            for (Registration<?> r : registrations) {
                if (r.token.equals(token) && r.type.isInstance(message)) matching.add(r);
            }
        }
        for (Registration<?> r : matching) {
            r.deliver(message);
        }
    }
}

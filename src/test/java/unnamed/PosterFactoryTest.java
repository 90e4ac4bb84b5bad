/*
 * Under Robolectric, sends three messages from a background thread through a poster made by
 * MainLooperSupport for the main looper. The test checks that nothing is delivered until the main
 * looper runs, that the messages then reach the target in order on the main thread, and that all
 * three PooledMessage objects are recycled into sPool afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PosterFactoryTest {

    @Test
    public void messagesFromAnotherThreadArriveOnTheMainLooperInOrder() throws Exception {
        // The pool is static, so it is cleared here so that the count at the end holds only the
        // messages from this test.
        PooledMessage.sPool.clear();
        PosterFactory support = new PosterFactory.MainLooperSupport(Looper.getMainLooper());
        EventPoster poster = support.createPoster(new EventDispatcher());
        List<Object> received = new ArrayList<>();
        List<Boolean> onMain = new ArrayList<>();
        MessageTarget target = data -> {
            received.add(data);
            onMain.add(support.isMainThread());
        };
        // A one-element array lets the lambda record a result that the test thread can read after
        // join.
        boolean[] otherThreadIsMain = new boolean[1];
        Thread sender = new Thread(() -> {
            otherThreadIsMain[0] = support.isMainThread();
            for (int i = 1; i <= 3; i++) poster.enqueue(target, i);
        });
        sender.start();
        // join makes sure all three enqueue calls have returned before the test checks that
        // nothing has been delivered yet.
        sender.join();
        assertTrue(received.isEmpty());

        // Deliveries happen only here, when the main looper runs the tasks in its queue.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(1, 2, 3), received);
        assertEquals(List.of(true, true, true), onMain);
        // Each of the three delivered messages is recycled after its target has handled it.
        assertEquals(3, PooledMessage.sPool.size());
        assertFalse(otherThreadIsMain[0]);
        // Under Robolectric the test thread itself is the main thread.
        assertTrue(support.isMainThread());
    }
}

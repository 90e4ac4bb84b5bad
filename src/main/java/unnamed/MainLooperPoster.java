/*
 * Queues messages posted from any thread and delivers them one at a time on this handler's looper
 * through the dispatcher. Producers append to a linked list under the object lock. A single
 * Android message drives each delivery pass, and handlerActive ensures only one such message is
 * outstanding. A pass keeps taking messages from the head until the queue is empty or the time
 * budget runs out.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Delivers queued messages in order on its looper's thread. One pass delivers for at most
 * maxMillisInsideHandleMessage, then the rest wait for the next pass so the looper stays responsive.
 */
public class MainLooperPoster extends Handler implements EventPoster {
    private final EventDispatcher dispatcher;
    private final int maxMillisInsideHandleMessage;
    /**
     * head and tail form a FIFO singly linked list; both are read and written only while holding
     * this object's lock.
     */
    private PooledMessage head;
    private PooledMessage tail;
    /**
     * True from the moment a pass is scheduled until a pass finds the queue empty, so enqueue
     * posts no second wake-up meanwhile.
     */
    private boolean handlerActive;

    public MainLooperPoster(EventDispatcher dispatcher, Looper looper, int maxMillisInsideHandleMessage) {
        super(looper);
        this.dispatcher = dispatcher;
        this.maxMillisInsideHandleMessage = maxMillisInsideHandleMessage;
    }

    @Override
    public void enqueue(MessageTarget target, Object data) {
        // The pooled message is obtained outside the lock; only the list update needs it.
        PooledMessage message = PooledMessage.obtain(target, data);
        synchronized (this) {
            if (tail == null) {
                head = message;
            } else {
                tail.next = message;
            }
            tail = message;
            if (!handlerActive) {
                handlerActive = true;
                sendMessage(obtainMessage());
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        long started = SystemClock.uptimeMillis();
        while (true) {
            PooledMessage message;
            synchronized (this) {
                message = head;
                if (message == null) {
                    // Cleared under the same lock enqueue uses, so a message added right after
                    // this point schedules a fresh pass.
                    handlerActive = false;
                    return;
                }
                head = message.next;
                if (head == null) {
                    tail = null;
                }
            }
            // Delivery runs outside the lock, so a subscriber can enqueue more messages without
            // blocking.
            dispatcher.invokeSubscriber(message);
            // With a budget of 10 ms and 12 ms spent after some message, the pass reposts itself
            // and returns while handlerActive stays true, and the next pass resumes at the head.
            if (SystemClock.uptimeMillis() - started >= maxMillisInsideHandleMessage) {
                sendMessage(obtainMessage());
                return;
            }
        }
    }
}

/*
 * Keeps a shared, lock-guarded pool of up to 10000 message objects, each pairing data with a
 * MessageTarget. obtain reuses the last pooled object with next cleared, or creates a new one.
 * recycle clears all three fields and returns the object to the pool unless the pool is full.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 一种对象池化的消息对象
 */
public final class PooledMessage {

    public Object data;
    public static final List<PooledMessage> sPool = new ArrayList<>();
    public PooledMessage next;
    public MessageTarget target;

    public PooledMessage(Object data, MessageTarget target) {
        this.data = data;
        this.target = target;
    }

    public static PooledMessage obtain(MessageTarget target, Object data) {
        synchronized (sPool) {
            int size = sPool.size();
            if (size > 0) {
                PooledMessage message = sPool.remove(size - 1);
                message.data = data;
                message.target = target;
                message.next = null;
                return message;
            }
        }
        return new PooledMessage(data, target);
    }

    /**
     * A recycled message must not be used or recycled again. The pool does not check for
     * duplicates, so a second recycle would let obtain hand one object to two callers.
     */
    public static void recycle(PooledMessage message) {
        message.data = null;
        message.target = null;
        message.next = null;
        synchronized (sPool) {
            if (sPool.size() < 10000) {
                sPool.add(message);
            }
        }
    }
}

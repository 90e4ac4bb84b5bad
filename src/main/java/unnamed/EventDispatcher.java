package unnamed;

/**
 * Hands a queued message's data to its target, returning the message to the pool first.
 */
public class EventDispatcher {
    public void invokeSubscriber(PooledMessage message) {
        Object data = message.data;
        MessageTarget target = message.target;
        PooledMessage.recycle(message);
        target.onMessage(data);
    }
}

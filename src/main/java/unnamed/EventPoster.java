package unnamed;

/**
 * Queues a message for its target; the poster decides on which thread it is delivered.
 */
public interface EventPoster {
    void enqueue(MessageTarget target, Object data);
}

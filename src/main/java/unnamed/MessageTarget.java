package unnamed;

/**
 * Who a posted message is for: the subscriber that takes its data.
 */
public interface MessageTarget {
    void onMessage(Object data);
}

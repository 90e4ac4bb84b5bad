/*
 * Tests the static pool behind PooledMessage: recycle pushes a message onto sPool and obtain takes
 * the most recently recycled one back, setting its target and data and clearing next. A second
 * test fills the pool to 10000 and checks that a further recycled message is dropped but still
 * cleared. Because sPool is static, emptyPool runs before and after each test so that no test sees
 * another's messages.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PooledMessageTest {
    private final MessageTarget target = data -> { };

    @Before
    @After
    public void emptyPool() {
        PooledMessage.sPool.clear();
    }

    @Test
    public void obtainReusesTheLastRecycledMessageAsNew() {
        PooledMessage first = PooledMessage.obtain(target, "a");
        PooledMessage second = PooledMessage.obtain(target, "b");
        // The link is set by hand so the test can check that a pooled message comes back from
        // obtain with next cleared.
        second.next = first;
        PooledMessage.recycle(first);
        PooledMessage.recycle(second);

        PooledMessage again = PooledMessage.obtain(target, "c");
        assertSame(second, again);
        assertEquals("c", again.data);
        assertSame(target, again.target);
        assertNull(again.next);
        // The pool hands messages out last in, first out: second went in last and came out first,
        // so first comes out now, even for a null target, and the pool is then empty.
        assertSame(first, PooledMessage.obtain(null, "d"));
        assertEquals(0, PooledMessage.sPool.size());
    }

    @Test
    public void theCappedPoolDropsFurtherMessages() {
        for (int i = 0; i < 10000; i++) {
            // The constructor takes data first and target second, the reverse of obtain's order.
            PooledMessage.recycle(new PooledMessage(null, null));
        }
        PooledMessage extra = new PooledMessage("x", target);
        PooledMessage.recycle(extra);
        assertEquals(10000, PooledMessage.sPool.size());
        assertFalse(PooledMessage.sPool.contains(extra));
        // recycle clears data and target even on a message that the full pool refuses to keep.
        assertTrue(extra.data == null && extra.target == null);
    }
}

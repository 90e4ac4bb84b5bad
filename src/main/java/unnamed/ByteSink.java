package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

import okio.Buffer;
import okio.Timeout;

/**
 * A receiver of a stream of bytes.
 */
public interface ByteSink extends Closeable, Flushable {

  /**
   * Check {@link Flushable#flush}
   */
  @Override
  void flush() throws IOException;

  /**
   * byteCount is a long, so one call can describe more than Integer.MAX_VALUE bytes.
   */
  void write(Buffer source, long byteCount) throws IOException;

  /**
   * Return the timeout
   * @return timeout
   */
  Timeout timeout();

  /**
   * Check {@link Closeable#close}
   */
  @Override
  void close() throws IOException;
}

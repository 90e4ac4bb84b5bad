/*
 * Pairs an integer code with a Bundle of extras, both public and mutable.
 */
package unnamed;

import android.os.Bundle;

public final class EventPayload {
  public int code;
  public Bundle extras;

  public EventPayload(int code, Bundle extras) {
    this.code = code;
    this.extras = extras;
  }
}

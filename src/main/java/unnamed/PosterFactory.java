/*
 * Decides whether the caller is on the main thread and creates EventPosters for a dispatcher.
 * MainLooperSupport compares threads against a supplied Looper and builds MainLooperPoster
 * instances for it.
 */
package unnamed;

import android.os.Looper;

public interface PosterFactory {

  boolean isMainThread();

  EventPoster createPoster(EventDispatcher dispatcher);

  class MainLooperSupport implements PosterFactory {

    public final Looper mainLooper;

    public MainLooperSupport(Looper looper) {
      this.mainLooper = looper;
    }

    @Override public boolean isMainThread() {
      return mainLooper == Looper.myLooper();
    }

    @Override public EventPoster createPoster(EventDispatcher dispatcher) {
      return new MainLooperPoster(dispatcher, mainLooper, 10);
    }
  }
}

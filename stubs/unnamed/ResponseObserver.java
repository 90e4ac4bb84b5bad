// Stand-in for the MVVM framework's observer of a server call: an Rx observer that can be disposed.
package unnamed;

import io.reactivex.observers.DisposableObserver;

public abstract class ResponseObserver<T> extends DisposableObserver<T> {
}

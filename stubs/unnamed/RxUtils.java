// Stand-in for the MVVM framework's (me.goldze.mvvmhabit) RxUtils: runs a call on the I/O threads with
// its answer on the main thread, and turns every failure into a ResponseThrowable.
package unnamed;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import retrofit2.HttpException;

public final class RxUtils {
    private RxUtils() {
    }

    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> exceptionTransformer() {
        return upstream -> upstream.onErrorResumeNext((Throwable t) -> Observable.error(handle(t)));
    }

    static ResponseThrowable handle(Throwable t) {
        if (t instanceof ResponseThrowable) {
            return (ResponseThrowable) t;
        }
        // Unlike the framework's handler, which gives code 1003 and a message chosen per HTTP
        // status, this keeps the status itself as code with one message.
        if (t instanceof HttpException) {
            return new ResponseThrowable(t, ((HttpException) t).code(), "网络错误");
        }
        if (t instanceof ConnectException) {
            return new ResponseThrowable(t, 1002, "连接失败");
        }
        if (t instanceof SocketTimeoutException) {
            return new ResponseThrowable(t, 1006, "连接超时");
        }
        if (t instanceof JsonParseException) {
            return new ResponseThrowable(t, 1001, "解析错误");
        }
        return new ResponseThrowable(t, 1000, "未知错误");
    }
}

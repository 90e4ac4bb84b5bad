// Stand-in for the MVVM framework's (me.goldze.mvvmhabit) ResponseThrowable: a failed call, with the
// message the screens show.
package me.goldze.mvvmhabit.http;

public class ResponseThrowable extends Exception {
    public int code;
    public String message;

    public ResponseThrowable(Throwable throwable, int code, String message) {
        super(message, throwable);
        this.code = code;
        this.message = message;
    }
}

// Stand-in for the MVVM framework's (me.goldze.mvvmhabit) BaseResponse: the server's answer
// {code, message, result}; code 0 is success.
package me.goldze.mvvmhabit.http;

public class BaseResponse<T> {
    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }

    public boolean isOk() {
        return code == 0;
    }
}

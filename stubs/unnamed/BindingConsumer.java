// Stand-in for the MVVM framework's (me.goldze.mvvmhabit) BindingConsumer: a command's action with one argument.
package unnamed;

public interface BindingConsumer<T> {
    void call(T t);
}

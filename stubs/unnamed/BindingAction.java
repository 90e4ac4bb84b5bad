// Stand-in for the MVVM framework's (me.goldze.mvvmhabit) BindingAction: a command's action without argument.
package unnamed;

public interface BindingAction {
    void call();
}

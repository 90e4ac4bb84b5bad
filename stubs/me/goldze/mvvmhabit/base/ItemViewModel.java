// Stand-in for the MVVM framework's (me.goldze.mvvmhabit) ItemViewModel: a list row's view model,
// which knows the screen's view model.
package me.goldze.mvvmhabit.base;

import androidx.annotation.NonNull;

public class ItemViewModel<VM extends BaseViewModel> {
    protected VM viewModel;

    public ItemViewModel(@NonNull VM viewModel) {
        this.viewModel = viewModel;
    }
}

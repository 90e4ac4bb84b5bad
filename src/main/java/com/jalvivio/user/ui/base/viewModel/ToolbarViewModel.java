package com.jalvivio.user.ui.base.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.BaseViewModel;
import unnamed.AppModel;

/**
 * Base of the view models of screens under a title bar.
 */
public class ToolbarViewModel<M extends AppModel> extends BaseViewModel<M> {
    public ToolbarViewModel(@NonNull Application application, M model) {
        super(application, model);
    }
}

/*
 * View model for the banner screen, backed by AppRepository. Its layout can bind closeCommand to
 * close the screen.
 */
package com.jalvivio.user.ui.banner;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;

import com.xycx.user.R;

import me.goldze.mvvmhabit.base.BaseViewModel;

import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import unnamed.SingleLiveEvent;

public class BannerViewModel extends BaseViewModel<AppRepository> {
    //封装一个界面发生改变的观察者
    public class ObservableHolder {
        public ObservableHolder() {
            new SingleLiveEvent<Void>();
            new SingleLiveEvent<Void>();
        }
    }

    /*关闭界面*/

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Runs the inherited finish() each time the bound view fires the command.
            finish();
        }
    });
    /**
     * The application and the AppRepository go to the base class, which keeps the repository as
     * model.
     */
    public BannerViewModel(@NonNull Application application, AppRepository model) {
        super(application,model);
        new ObservableHolder();
        new ObservableArrayList<Integer>();
        ItemBinding.of(3, R.layout.item_fault);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

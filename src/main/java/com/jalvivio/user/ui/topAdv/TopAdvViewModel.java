/*
 * Exposes the ad being shown as an observable field for the activity's layout binding.
 */
package com.jalvivio.user.ui.topAdv;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.jalvivio.user.entity.AdvEntity;

import me.goldze.mvvmhabit.base.BaseViewModel;

import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import unnamed.SingleLiveEvent;

public class TopAdvViewModel extends BaseViewModel<AppRepository> {

    /**
     * Set in TopAdvActivity.initData from the list at the chosen index; it stays null when no list
     * or an empty list was passed.
     */
    public ObservableField<AdvEntity> currentAdv = new ObservableField<>();


    public TopAdvViewModel(Application application, AppRepository repository) {
        super(application, repository);
        new UnusedEvents();
        new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class UnusedEvents {

        public UnusedEvents() {
            new SingleLiveEvent<>();
            new SingleLiveEvent<>();
        }
    }
}

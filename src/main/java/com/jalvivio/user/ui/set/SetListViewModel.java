package com.jalvivio.user.ui.set;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jalvivio.user.ui.changePhone.ChangePhoneFragment;
import com.jalvivio.user.ui.identity.IdentityFragment;
import com.jalvivio.user.ui.map.MapActivity;

import me.goldze.mvvmhabit.base.BaseViewModel;
import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;

/**
 * 设置: change the phone, verify the real name, or log out back to the map.
 */
public class SetListViewModel extends BaseViewModel<AppRepository> {

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand changePhoneCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(ChangePhoneFragment.class.getCanonicalName());
        }
    });

    public BindingCommand identityCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(IdentityFragment.class);
        }
    });

    /** The cached user and session go; the map (single in its task) comes back logged out. */
    public BindingCommand logoutCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            model.removeUserInfo();
            finish();
            startActivity(MapActivity.class);
        }
    });

    public SetListViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }
}

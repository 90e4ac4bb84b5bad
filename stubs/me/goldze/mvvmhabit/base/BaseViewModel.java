// Stand-in for the MVVM framework's (me.goldze.mvvmhabit) BaseViewModel: holds the model, keeps the
// subscriptions made through doOnSubscribe(this), and asks its screen for dialogs, navigation and finish.
package me.goldze.mvvmhabit.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import unnamed.AppModel;
import unnamed.SingleLiveEvent;

public class BaseViewModel<M extends AppModel> extends AndroidViewModel implements Consumer<Disposable> {
    public static final String CLASS = "CLASS";
    public static final String CANONICAL_NAME = "CANONICAL_NAME";
    public static final String BUNDLE = "BUNDLE";

    protected M model;
    private final UIChangeLiveData uc = new UIChangeLiveData();
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public BaseViewModel(@NonNull Application application) {
        this(application, null);
    }

    public BaseViewModel(@NonNull Application application, M model) {
        super(application);
        this.model = model;
    }

    public UIChangeLiveData getUC() {
        return uc;
    }

    public void showDialog(String title) {
        uc.showDialogEvent.postValue(title);
    }

    public void dismissDialog() {
        uc.dismissDialogEvent.call();
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Map<String, Object> params = new HashMap<>();
        params.put(CLASS, clz);
        params.put(BUNDLE, bundle);
        uc.startActivityEvent.postValue(params);
    }

    public void startContainerActivity(String canonicalName) {
        startContainerActivity(canonicalName, null);
    }

    public void startContainerActivity(String canonicalName, Bundle bundle) {
        Map<String, Object> params = new HashMap<>();
        params.put(CANONICAL_NAME, canonicalName);
        params.put(BUNDLE, bundle);
        uc.startContainerActivityEvent.postValue(params);
    }

    public void finish() {
        uc.finishEvent.call();
    }

    /** Called by doOnSubscribe(this): the subscription ends with the view model. */
    @Override
    public void accept(Disposable disposable) {
        subscriptions.add(disposable);
    }

    public void registerRxBus() {
    }

    public void removeRxBus() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        subscriptions.clear();
    }

    /** The view model's requests to its screen. */
    public static final class UIChangeLiveData {
        public final SingleLiveEvent<String> showDialogEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Void> dismissDialogEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Map<String, Object>> startActivityEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Map<String, Object>> startContainerActivityEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
        private Dialog dialog;

        /** Carries the requests out on the screen's activity while the owner lives. */
        public void observe(LifecycleOwner owner, Activity activity) {
            showDialogEvent.observe(owner, title -> {
                dismissDialog();
                // The stub shows a plain AlertDialog with the title as its message, where the
                // library shows an indeterminate progress dialog.
                dialog = new AlertDialog.Builder(activity).setMessage(title).show();
            });
            dismissDialogEvent.observe(owner, v -> dismissDialog());
            startActivityEvent.observe(owner, params ->
                    activity.startActivity(intent(activity, (Class<?>) params.get(CLASS), (Bundle) params.get(BUNDLE))));
            startContainerActivityEvent.observe(owner, params -> activity.startActivity(
                    ContainerActivity.intent(activity, (String) params.get(CANONICAL_NAME), (Bundle) params.get(BUNDLE))));
            finishEvent.observe(owner, v -> activity.finish());
        }

        public void dismissDialog() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public static Intent intent(Context context, Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(context, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}

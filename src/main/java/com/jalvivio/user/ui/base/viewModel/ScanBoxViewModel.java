/*
 * Base view model for a scan box with a title, a hint and two click commands. scanCommand opens
 * CaptureActivity, and clickCommand forwards to onScanClick. onScanClick does nothing here, so
 * subclasses override it to react. M is the model type handed to BaseViewModel.
 */
package com.jalvivio.user.ui.base.viewModel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.jalvivio.user.zxing.CaptureActivity;

import me.goldze.mvvmhabit.base.BaseViewModel;

import unnamed.AppModel;
import unnamed.BindingAction;
import unnamed.BindingCommand;

public class ScanBoxViewModel<M extends AppModel> extends BaseViewModel<M> {

    public ObservableField<String> titleText = new ObservableField<>("");

    public ObservableField<String> hintText = new ObservableField<>("");

    /** Opens the scanner. */
    public BindingCommand scanCommand;

    /** Runs onScanClick. */
    public BindingCommand clickCommand;

    public void setHintText(String text) {
        hintText.set(text);
    }

    public void setTitleText(String text) {
        titleText.set(text);
    }


    public ScanBoxViewModel(@NonNull Application application) {
        // Passes a null model, so a subclass built through this constructor has no repository in
        // model.
        this(application, null);
    }

    public ScanBoxViewModel(@NonNull Application application, M model) {
        super(application, model);
        // Both commands are built in the two-argument constructor, which the one-argument
        // constructor also reaches. They are therefore set whichever constructor is used.
        scanCommand = new BindingCommand<>(new BindingAction(){
            @Override
            public void call() {
                Log.i("测试点击","");
                startActivity(CaptureActivity.class);
            }
        });
        clickCommand = new BindingCommand<>(new BindingAction(){
            @Override
            public void call() {
                Log.i("测试点击11","");
                onScanClick();
            }
        });
    }

    /**
     * Called from clickCommand; a subclass overrides it to handle the click.
     */
    public void onScanClick(){

    }
}

/*
 * Holds the state of an empty-data placeholder that bound views can observe: a message, an image
 * and a visibility flag. The constructor fills the message and image from its arguments and starts
 * the placeholder hidden. A caller must set visibility to VISIBLE to show it.
 */
package com.jalvivio.user.ui.base.viewModel;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class NoDataViewModel extends BaseViewModel {
    public ObservableField<String> messageText = new ObservableField<>("");
    public ObservableField<Drawable> imageDrawable = new ObservableField<>();
    public ObservableInt visibility = new ObservableInt();
    public NoDataViewModel(@NonNull Application application,String  messageText,Drawable drawable) {
        super(application);
        this.messageText.set(messageText);
        this.imageDrawable.set(drawable);
        this.visibility.set(View.GONE);

    }
}

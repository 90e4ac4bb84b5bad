/*
 * Wraps one QuestionEntity as a row of the customer-service list. A tap packs the question's url
 * and title into a Bundle and asks the parent view model to open WebViewFragment in a container
 * with it.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.jalvivio.user.entity.QuestionEntity;
import com.jalvivio.user.ui.customerService.CustomerServiceViewModel;
import com.jalvivio.user.ui.webView.WebViewFragment;

import me.goldze.mvvmhabit.base.ItemViewModel;

/** A common question of the customer-service hub (item_question): a tap opens the page that answers it. */
public class CustomerServiceQuestionItemViewModel extends ItemViewModel<CustomerServiceViewModel> {
    public ObservableField<QuestionEntity> entity = new ObservableField<>();

    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // The keys "url" and "title" are the contract with the opened page; renaming either
            // here breaks the hand-off.
            bundle.putString("url", entity.get().getUrl());
            bundle.putString("title", entity.get().getTitle());
            viewModel.startContainerActivity(WebViewFragment.class.getCanonicalName(), bundle);
        }
    });

    public CustomerServiceQuestionItemViewModel(@NonNull CustomerServiceViewModel viewModel, QuestionEntity entity) {
        super(viewModel);
        this.entity.set(entity);
    }
}

// Stand-in for the MVVM framework's (me.goldze.mvvmhabit) BaseActivity: binds the layout through
// DataBindingUtil, creates the view model (initViewModel, else the default factory), sets it as
// variable initVariableId(), and carries out the view model's dialog, navigation and finish events.
package me.goldze.mvvmhabit.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected V binding;
    protected VM viewModel;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModel = initViewModel();
        if (viewModel == null) {
            viewModel = createViewModel();
        }
        binding.setVariable(initVariableId(), viewModel);
        binding.setLifecycleOwner(this);
        registerUIChangeLiveDataCallBack(viewModel.getUC());
        initData();
        initViewObservable();
        viewModel.registerRxBus();
    }

    @SuppressWarnings("unchecked")
    private VM createViewModel() {
        Type type = getClass().getGenericSuperclass();
        Class<VM> modelClass = type instanceof ParameterizedType
                ? (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[1]
                : (Class<VM>) BaseViewModel.class;
        return ViewModelProviders.of(this).get(modelClass);
    }

    private void registerUIChangeLiveDataCallBack(BaseViewModel.UIChangeLiveData uc) {
        uc.showDialogEvent.observe(this, this::showDialog);
        uc.dismissDialogEvent.observe(this, v -> dismissDialog());
        uc.startActivityEvent.observe(this, params ->
                startActivity((Class<?>) params.get(BaseViewModel.CLASS), (Bundle) params.get(BaseViewModel.BUNDLE)));
        uc.startContainerActivityEvent.observe(this, params ->
                startContainerActivity((String) params.get(BaseViewModel.CANONICAL_NAME), (Bundle) params.get(BaseViewModel.BUNDLE)));
        uc.finishEvent.observe(this, v -> finish());
    }

    public void showDialog(String title) {
        dismissDialog();
        dialog = new AlertDialog.Builder(this).setMessage(title).create();
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startContainerActivity(String canonicalName) {
        startContainerActivity(canonicalName, null);
    }

    public void startContainerActivity(String canonicalName, Bundle bundle) {
        Intent intent = new Intent(this, ContainerActivity.class);
        intent.putExtra(ContainerActivity.FRAGMENT, canonicalName);
        if (bundle != null) {
            intent.putExtra(ContainerActivity.BUNDLE, bundle);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        if (viewModel != null) {
            viewModel.removeRxBus();
            viewModel.onDestroy();
        }
        if (binding != null) {
            binding.unbind();
        }
    }

    public void initParam() {
    }

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract int initVariableId();

    public VM initViewModel() {
        return null;
    }

    public void initData() {
    }

    public void initViewObservable() {
    }
}

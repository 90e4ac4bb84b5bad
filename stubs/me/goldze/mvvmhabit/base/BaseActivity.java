// Stand-in for the MVVM framework's (me.goldze.mvvmhabit) BaseActivity: binds the layout through
// DataBindingUtil, creates the view model (initViewModel, else the default factory), sets it as
// variable initVariableId(), and carries out the view model's dialog, navigation and finish requests.
package me.goldze.mvvmhabit.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import java.lang.reflect.ParameterizedType;

import unnamed.RxBus;

public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected V binding;
    protected VM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModel = initViewModel();
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(viewModelClass(getClass()));
        }
        binding.setVariable(initVariableId(), viewModel);
        // Unlike the library, the stub does not add the view model as a lifecycle observer of this
        // screen.
        binding.setLifecycleOwner(this);
        viewModel.getUC().observe(this, this);
        initData();
        initViewObservable();
        viewModel.registerRxBus();
    }

    /** The view model type argument of a screen class. */
    @SuppressWarnings("unchecked")
    public static <VM extends BaseViewModel> Class<VM> viewModelClass(Class<?> screen) {
        return (Class<VM>) ((ParameterizedType) screen.getGenericSuperclass()).getActualTypeArguments()[1];
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        startActivity(BaseViewModel.intent(this, clz, bundle));
    }

    public void startContainerActivity(String canonicalName) {
        startContainerActivity(canonicalName, null);
    }

    public void startContainerActivity(String canonicalName, Bundle bundle) {
        startActivity(ContainerActivity.intent(this, canonicalName, bundle));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.getUC().dismissDialog();
        RxBus.getDefault().unregister(viewModel);
        viewModel.removeRxBus();
        viewModel.onDestroy();
        binding.unbind();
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

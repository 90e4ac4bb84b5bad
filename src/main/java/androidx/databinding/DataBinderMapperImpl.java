package androidx.databinding;

import android.view.View;

import com.xycx.user.R;

import unnamed.ActivityLoginBinding;
import unnamed.BindingComponent;
import unnamed.ContentMainBottomBinding;
import unnamed.ContentMainNewCarInfoBinding;
import unnamed.MapBinding;

/** Written by hand in place of the class the data binding compiler generates: the binding of each layout. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        BindingComponent bindingComponent = (BindingComponent) component;
        if (layoutId == R.layout.activity_login) return new ActivityLoginBinding(bindingComponent, view);
        if (layoutId == R.layout.activity_map) return new MapBinding(bindingComponent, view);
        if (layoutId == R.layout.content_main_bottom) return new ContentMainBottomBinding(bindingComponent, view);
        if (layoutId == R.layout.content_main_new_car_info) return new ContentMainNewCarInfoBinding(bindingComponent, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) return 0;
        String name = tag.substring("layout/".length(), tag.length() - 2);
        try {
            return R.layout.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        return id == 3 ? "viewModel" : null;
    }
}

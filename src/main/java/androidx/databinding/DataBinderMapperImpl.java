/*
 * Resolves layout ids and view tags for the data binding runtime by reflection. getDataBinder
 * turns a layout id into its entry name, picks a binding class name from NAMES or derives one from
 * the entry name, and builds that class from the unnamed package. getLayoutId goes from a view tag
 * back to an R.layout id. NAMES is filled once in the static block and is only read after that.
 */
package androidx.databinding;

import android.view.View;

import com.xycx.user.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Written by hand in place of the class the data binding compiler generates. The binding of layout
 * NAME is unnamed.NameBinding (activity_new_login: ActivityNewLoginBinding) unless NAMES gives
 * another; each has a (DataBindingComponent, View) constructor.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Entry names whose binding class does not follow the camel-case rule in getDataBinder. This
     * map is checked before that rule is applied.
     */
    private static final Map<String, String> NAMES = new HashMap<>();

    static {
        NAMES.put("activity_map", "MapBinding");
        NAMES.put("activity_appeal", "AppealBinding");
        NAMES.put("fragment_cycling", "CyclingFragmentBindingImpl");
        NAMES.put("fragment_change_battery", "ChangeBatteryBinding");
        NAMES.put("fragment_wallet_detail", "WalletDetailFragmentBindingImpl");
        NAMES.put("fragment_photo_return", "PhotoReturnBindingImpl");
        NAMES.put("activity_photo_helmet", "PhotoHelmetBinding");
        NAMES.put("fragment_trace", "TraceFragmentBinding");
        NAMES.put("item_illegal_stop", "ItemFaultBinding");
        NAMES.put("fragment_unlock_zc", "UnlockZCBinding");
        NAMES.put("fragment_customer_service", "CustomerServiceBinding");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Android throws Resources.NotFoundException here if layoutId names no resource.
        String layout = view.getResources().getResourceEntryName(layoutId);
        String name = NAMES.get(layout);
        if (name == null) {
            StringBuilder camel = new StringBuilder();
            for (String part : layout.split("_")) {
                // Each underscore-separated part must be non-empty, because its first character is
                // read. For example, item_x_y becomes ItemXY and then ItemXYBinding.
                camel.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            name = camel + "Binding";
        }
        try {
            return (ViewDataBinding) Class.forName("unnamed." + name)
                    .getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(component, view);
        } catch (ClassNotFoundException e) {
            // A layout with no binding class gives null rather than an error.
            return null;
        } catch (ReflectiveOperationException e) {
            // Any other reflective failure, including an exception thrown by the constructor, is
            // fatal for that layout.
            throw new IllegalStateException("binding of " + layout, e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several root views are never bound here.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Only tags of the form layout/NAME_0 map to a layout. For example,
        // layout/fragment_trace_0 becomes fragment_trace and reads R.layout.fragment_trace;
        // anything else gives 0.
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
        // Only BR id 3 has a name.
        return id == 3 ? "viewModel" : null;
    }
}

/*
 * Looks up three views of fragment_base_pager through the id-to-slot table and exposes them as
 * final fields. It binds no variable and watches no observable, so every binding callback below is
 * a no-op. The public constructor maps the view tree into a four-slot array and passes it to the
 * private constructor, which reads slots 1 to 3.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalvivio.user.widget.CustomTitleBar;
import com.xycx.user.R;

/** Binding of fragment_base_pager: the title bar, the tabs and the pager, found by id; it binds no variable. */
public class FragmentBasePagerBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, so
     * the ids start at 1.
     */
    private static final SparseIntArray viewIdValues = new SparseIntArray();

    static {
        viewIdValues.put(R.id.title_bar, 1);
        viewIdValues.put(R.id.tab_layout, 2);
        viewIdValues.put(R.id.view_pager, 3);
    }

    public final CustomTitleBar titleBar;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public FragmentBasePagerBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at index 0 plus the three ids put into the table in the static
        // block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdValues));
    }

    private FragmentBasePagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing observable is registered by this binding.
        super(bindingComponent, root, 0);
        titleBar = (CustomTitleBar) bindings[1];
        tabLayout = (TabLayout) bindings[2];
        viewPager = (ViewPager) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returns false for every id, so no variable can be set on this binding.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}

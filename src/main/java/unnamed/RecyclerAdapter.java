package unnamed;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/** The screens' list adapter: each item bound to its layout through its ItemBinding. */
public class RecyclerAdapter<T> extends BindingRecyclerViewAdapter<T> implements BindingItemAdapter<T> {
}

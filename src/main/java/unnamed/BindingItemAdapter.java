/*
 * Contract for a list adapter that holds typed items, returns one by position, creates a
 * ViewDataBinding from a layout id, and binds an item into it using the ItemBinding it stores.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import java.util.List;

public interface BindingItemAdapter<T> {
    void setItems(List<T> items);
    T getAdapterItem(int position);

    ViewDataBinding onCreateBinding(LayoutInflater inflater, int layoutId, ViewGroup viewGroup);
    
    void onBindBinding(ViewDataBinding binding, int bindingVariable, int layoutRes, int position, T item);
    ItemBinding<? super T> getItemBinding();
    
    void setItemBinding(ItemBinding<? super T> itemBinding);
}

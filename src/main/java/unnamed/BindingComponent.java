package unnamed;

import androidx.databinding.DataBindingComponent;

/** The component type the bindings take: the data binding component. */
public interface BindingComponent extends DataBindingComponent {
}

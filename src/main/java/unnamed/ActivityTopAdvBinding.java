/*
 * Binds activity_top_adv: each pass observes the view model's currentAdv in slot 0 and has Glide
 * load that ad's 1x image into the ad view, showing the placeholder while it loads. Putting a
 * different ad into currentAdv schedules another pass and so another load. The check box and next
 * button are found by id and left to the screen.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.jalvivio.user.entity.AdvEntity;
import com.jalvivio.user.ui.topAdv.TopAdvViewModel;
import com.xycx.user.R;

/** Binding of activity_top_adv: the image of the ad being shown, with the consent box and next button. */
public class ActivityTopAdvBinding extends ViewDataBinding {
    private static final SparseIntArray viewIdValues = new SparseIntArray();

    static {
        // The check box and next button come from ids into slots 2 and 3; the ad image in slot 1
        // comes from its binding tag.
        viewIdValues.put(R.id.agree_check_box, 2);
        viewIdValues.put(R.id.next_button, 3);
    }

    public final ImageView advImage;
    public final CheckBox agreeCheckBox;
    public final View nextButton;
    private TopAdvViewModel viewModel;
    private boolean dirty;

    public ActivityTopAdvBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdValues));
    }

    private ActivityTopAdvBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        advImage = (ImageView) bindings[1];
        agreeCheckBox = (CheckBox) bindings[2];
        nextButton = (View) bindings[3];
        root.setTag(null);
        advImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) return false;
        viewModel = (TopAdvViewModel) value;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return dirty = true;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // Unlike the other bindings' passes, this one also runs with a null model:
        // updateRegistration with null drops the slot 0 observer.
        ObservableField<AdvEntity> currentAdv = viewModel != null ? viewModel.currentAdv : null;
        updateRegistration(0, currentAdv);
        AdvEntity adv = currentAdv != null ? currentAdv.get() : null;
        // A null model or ad gives Glide a null source, which shows the placeholder because no
        // error or fallback image is set; Glide.with(advImage) ties the request to the lifecycle
        // of the screen holding the view.
        Glide.with(advImage).load(adv != null ? adv.getAdvImage1x() : null).placeholder(R.mipmap.adv_placeholder).into(advImage);
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }
}

/*
 * Locates the eleven views of the appeal detail page and exposes them. It binds no data, observes
 * no field and never has pending work, so every value on the page is set by the code holding this
 * binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xycx.user.R;

/** Binding of fragment_appeal_detail: the views AppealDetailFragment fills from the appeal's detail. */
public class FragmentAppealDetailBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the bindings array; mapBindings uses it to find views that
     * carry an id but no binding tag, which fills slots 1 to 11.
     */
    private static final SparseIntArray viewIdValues = new SparseIntArray();

    static {
        viewIdValues.put(R.id.iv_status, 1);
        viewIdValues.put(R.id.tv_status_title, 2);
        viewIdValues.put(R.id.tv_status, 3);
        viewIdValues.put(R.id.tv_appeal_time, 4);
        viewIdValues.put(R.id.view_progress_line, 5);
        viewIdValues.put(R.id.tv_audit_time, 6);
        viewIdValues.put(R.id.tv_order_sn, 7);
        viewIdValues.put(R.id.tv_submit_time, 8);
        viewIdValues.put(R.id.tv_appeal_time_detail, 9);
        viewIdValues.put(R.id.tv_audit_time_detail, 10);
        viewIdValues.put(R.id.tv_audit_content, 11);
    }

    public final ImageView ivStatus;
    public final TextView tvStatusTitle;
    public final TextView tvStatus;
    public final TextView tvAppealTime;
    public final View viewProgressLine;
    public final TextView tvAuditTime;
    public final TextView tvOrderSn;
    public final TextView tvSubmitTime;
    public final TextView tvAppealTimeDetail;
    public final TextView tvAuditTimeDetail;
    public final TextView tvAuditContent;

    public FragmentAppealDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 12 slots: the root in slot 0 and slots 1 to 11 from viewIdValues.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, viewIdValues));
    }

    private FragmentAppealDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0);
        ivStatus = (ImageView) bindings[1];
        tvStatusTitle = (TextView) bindings[2];
        tvStatus = (TextView) bindings[3];
        tvAppealTime = (TextView) bindings[4];
        viewProgressLine = (View) bindings[5];
        tvAuditTime = (TextView) bindings[6];
        tvOrderSn = (TextView) bindings[7];
        tvSubmitTime = (TextView) bindings[8];
        tvAppealTimeDetail = (TextView) bindings[9];
        tvAuditTimeDetail = (TextView) bindings[10];
        tvAuditContent = (TextView) bindings[11];
        ((View) bindings[0]).setTag(null);
        // Only the root's tag is cleared; the other views are found by id, not by tag.
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The view model (3) is bound by nothing here: the fragment fills the views itself.
        return variableId == 3;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Empty: nothing in this layout is bound from data.
     */
    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    /**
     * Always false, so executePendingBindings has nothing to run for this binding.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}

/*
 * Ties fragment_trace_head's views to a TraceViewModel. setVariable stores the model and schedules
 * a rebind, and executeBindings registers eight observable fields of the model under local ids 0
 * to 7. It then copies their values into the title, the two icon rows, the two section
 * visibilities, the tag list and the comment box, and hooks each click to a command of the model.
 * A change in any registered field reaches onFieldChange, which marks the binding dirty, so the
 * next pass repeats the whole copy. The comment box is two-way: typing writes back into
 * commentText.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.user.ui.trace.TraceViewModel;
import com.jalvivio.user.widget.CustomTitleBar;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding of fragment_trace_head, the part of the trip detail that TraceFragmentBinding has no place
 * for: the title with the way back, and the rating (satisfaction, tags, words, submit).
 */
public class FragmentTraceHeadBinding extends ViewDataBinding {
    public final CustomTitleBar titleBar;
    public final LinearLayout commentLayout;
    public final ImageView satisfactionOne;
    public final ImageView satisfactionTwo;
    public final ImageView satisfactionThree;
    public final LinearLayout submitLayout;
    public final ImageView satisfactionOneOnly;
    public final ImageView satisfactionTwoOnly;
    public final ImageView satisfactionThreeOnly;
    public final RecyclerView tagList;
    public final EditText commentEdit;
    public final TextView submitView;
    public final TextView hideView;
    private TraceViewModel viewModel;
    /**
     * True from invalidateAll or a field change until executeBindings starts; hasPendingBindings
     * reports it.
     */
    private boolean dirty;

    public FragmentTraceHeadBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers 14 slots, and the private constructor unpacks slots 1 to 13 into the
        // named view fields; slot 0 is not kept in a field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, null));
    }

    private FragmentTraceHeadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is how many observable fields executeBindings may register, matching the ids 0 to
        // 7 used there.
        super(bindingComponent, root, 8);
        titleBar = (CustomTitleBar) bindings[1];
        commentLayout = (LinearLayout) bindings[2];
        satisfactionOne = (ImageView) bindings[3];
        satisfactionTwo = (ImageView) bindings[4];
        satisfactionThree = (ImageView) bindings[5];
        submitLayout = (LinearLayout) bindings[6];
        satisfactionOneOnly = (ImageView) bindings[7];
        satisfactionTwoOnly = (ImageView) bindings[8];
        satisfactionThreeOnly = (ImageView) bindings[9];
        tagList = (RecyclerView) bindings[10];
        commentEdit = (EditText) bindings[11];
        submitView = (TextView) bindings[12];
        hideView = (TextView) bindings[13];
        // Clears the tags that mapBindings matched on; each of the 14 slots must hold a view,
        // since each is cast and called without a check.
        for (int i = 0; i < 14; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        // Marks the first pass pending, so the views get data as soon as a model is set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 3 belongs to this layout; any other id returns false and leaves the
        // binding untouched.
        if (variableId != 3) return false;
        viewModel = (TraceViewModel) value;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change in any registered field counts, whatever its id; returning true lets the base
        // class schedule the rebind.
        return dirty = true;
    }

    @Override
    protected void executeBindings() {
        // Cleared first, so a field that changes during this pass sets it again and leaves another
        // pass pending.
        dirty = false;
        TraceViewModel vm = viewModel;
        // Without a model the views keep whatever they last showed.
        if (vm == null) return;
        // Each call moves the listener for its id to the current model's field, so after a new
        // model is set the old model's changes no longer reach this binding.
        updateRegistration(0, vm.titleText);
        updateRegistration(1, vm.commentVisibility);
        updateRegistration(2, vm.commentIcon1);
        updateRegistration(3, vm.commentIcon2);
        updateRegistration(4, vm.commentIcon3);
        updateRegistration(5, vm.submitSectionVisibility);
        updateRegistration(6, vm.commentText);
        updateRegistration(7, vm.commentTags);
        TextViewBindingAdapter.setText(titleBar, vm.titleText.get());
        // safeUnbox turns a null into 0, which is View.VISIBLE, so a visibility that has not been
        // set yet shows the section.
        commentLayout.setVisibility(safeUnbox(vm.commentVisibility.get()));
        satisfactionOne.setImageDrawable(vm.commentIcon1.get());
        satisfactionTwo.setImageDrawable(vm.commentIcon2.get());
        satisfactionThree.setImageDrawable(vm.commentIcon3.get());
        submitLayout.setVisibility(safeUnbox(vm.submitSectionVisibility.get()));
        // The second row shows the same three icons as the first but sends its clicks to the Only
        // commands.
        satisfactionOneOnly.setImageDrawable(vm.commentIcon1.get());
        satisfactionTwoOnly.setImageDrawable(vm.commentIcon2.get());
        satisfactionThreeOnly.setImageDrawable(vm.commentIcon3.get());
        // The rows come from commentTags, laid out by commentTagItemBinding; commentTagItemBinding
        // is not registered, so replacing it shows only on a later rebind.
        BindingRecyclerViewAdapters.setAdapter(tagList, vm.commentTagItemBinding, vm.commentTags, null, null, null, null);
        // TextViewBindingAdapter.setText leaves the box alone when the text is unchanged, so the
        // rebind that typing causes does not move the cursor.
        TextViewBindingAdapter.setText(commentEdit, vm.commentText.get());
        // Each edit copies the whole text into commentText; because that field is registered under
        // id 6, the write marks the binding dirty and runs a pass that finds the text equal.
        TextViewBindingAdapter.setTextWatcher(commentEdit, null, null, null, () -> vm.commentText.set(commentEdit.getText().toString()));
        // The title bar's click goes to backCommand.
        BindingCommandAdapter.onClickCommand(titleBar, vm.backCommand, false);
        BindingCommandAdapter.onClickCommand(satisfactionOne, vm.satisfactionOneCommand, false);
        BindingCommandAdapter.onClickCommand(satisfactionTwo, vm.satisfactionTwoCommand, false);
        BindingCommandAdapter.onClickCommand(satisfactionThree, vm.satisfactionThreeCommand, false);
        BindingCommandAdapter.onClickCommand(satisfactionOneOnly, vm.satisfactionOneOnlyCommand, false);
        BindingCommandAdapter.onClickCommand(satisfactionTwoOnly, vm.satisfactionTwoOnlyCommand, false);
        BindingCommandAdapter.onClickCommand(satisfactionThreeOnly, vm.satisfactionThreeOnlyCommand, false);
        BindingCommandAdapter.onClickCommand(submitView, vm.submitCommand, false);
        BindingCommandAdapter.onClickCommand(hideView, vm.hideSubmitCommand, false);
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

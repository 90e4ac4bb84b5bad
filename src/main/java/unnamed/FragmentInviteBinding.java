/*
 * Shows the invite share picture from InviteViewModel and attaches its share and back commands.
 * The image URL is the only registered field, and every pass, including the one its change causes,
 * starts a new Glide load into shareImage with the adv_placeholder image shown while the load
 * runs. The five click commands are attached once per view model, guarded by commandsBound, which
 * setVariable clears.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.jalvivio.user.ui.invite.InviteViewModel;
import com.xycx.user.R;

/**
 * Binding of fragment_invite: the share picture (shareImageUrl) and the share commands of
 * InviteViewModel (WeChat twice, WeChat Moments, QQ), and back.
 */
public class FragmentInviteBinding extends ViewDataBinding {
    public final TextView backButton;
    public final ImageView shareImage;
    public final TextView inviteButton;
    public final TextView wechatButton;
    public final TextView momentsButton;
    public final TextView qqButton;
    private InviteViewModel viewModel;
    private boolean dirty;
    private boolean commandsBound;

    public FragmentInviteBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private FragmentInviteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One field observer, for vm.shareImageUrl at id 0.
        super(bindingComponent, root, 1);
        backButton = (TextView) bindings[1];
        shareImage = (ImageView) bindings[2];
        inviteButton = (TextView) bindings[3];
        wechatButton = (TextView) bindings[4];
        momentsButton = (TextView) bindings[5];
        qqButton = (TextView) bindings[6];
        // All seven slots are views found by tag, root at slot 0, so each has its tag cleared.
        for (int i = 0; i < 7; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 3 is accepted; other ids return false and leave the binding as it was.
        if (variableId != 3) return false;
        viewModel = (InviteViewModel) value;
        commandsBound = false;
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
        InviteViewModel vm = viewModel;
        if (vm == null) return;
        updateRegistration(0, vm.shareImageUrl);
        // Glide.with(shareImage) ties the request to the view's lifecycle, and into(shareImage)
        // replaces any load still running for the same view, so a quick change of URL ends with
        // the latest picture.
        Glide.with(shareImage).load(vm.shareImageUrl.get()).placeholder(R.mipmap.adv_placeholder).into(shareImage);
        if (!commandsBound) {
            commandsBound = true;
            BindingCommandAdapter.onClickCommand(backButton, vm.backCommand, false);
            // inviteButton and wechatButton go to two different WeChat commands, wechatAltCommand
            // and wechatCommand.
            BindingCommandAdapter.onClickCommand(inviteButton, vm.wechatAltCommand, false);
            BindingCommandAdapter.onClickCommand(wechatButton, vm.wechatCommand, false);
            BindingCommandAdapter.onClickCommand(momentsButton, vm.wechatMomentsCommand, false);
            BindingCommandAdapter.onClickCommand(qqButton, vm.qqCommand, false);
        }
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

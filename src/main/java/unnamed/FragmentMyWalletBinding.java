/*
 * Binds the whole wallet page to MyWalletViewModel: eighteen observable fields feed the texts, the
 * helmet card, the bank form's visibility and its three edit texts, and twenty click commands plus
 * three text watchers lead back into the view model. Every pass registers all eighteen fields
 * again and rewrites every view, so a change in any one field redraws the whole page. Commands and
 * watchers are attached once per view model, guarded by commandsBound, which setVariable clears.
 * The bank form is two-way: edits go to userName, bankName and bankCard, whose changes cause a
 * pass that finds the same text and leaves the edit texts alone.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvivio.user.entity.UserEntity;
import com.jalvivio.user.ui.myWallet.MyWalletViewModel;

/**
 * Binding of fragment_my_wallet: the user, balance with its refund, coupons, deposit with its action,
 * credit points, cycling card, helmet deposit, the rows to other screens and the bank form (two-way).
 */
public class FragmentMyWalletBinding extends ViewDataBinding {
    public final TextView back;
    public final TextView phone;
    public final TextView verifyStatus;
    public final TextView balance;
    public final TextView availableRecharge;
    public final TextView refund;
    public final TextView couponTotal;
    public final TextView depositStatus;
    public final TextView depositValidity;
    public final TextView depositAction;
    public final TextView creditPoint;
    public final TextView bicycleCard;
    public final View helmetLayout;
    public final TextView helmetAmount;
    public final TextView helmetAction;
    public final TextView set;
    public final TextView messages;
    public final TextView stroke;
    public final TextView invite;
    public final TextView walletDetail;
    public final TextView howTo;
    public final TextView join;
    public final TextView callPhone;
    public final View bankForm;
    public final EditText usernameEdit;
    public final EditText bankNameEdit;
    public final EditText bankCardEdit;
    public final View cancelButton;
    public final View submitButton;
    private MyWalletViewModel viewModel;
    private boolean dirty;
    private boolean commandsBound;

    public FragmentMyWalletBinding(DataBindingComponent bindingComponent, View root) {
        // All 30 slots are found by binding tag, with the root at slot 0; the private constructor
        // unpacks slots 1 to 29 by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, null, null));
    }

    private FragmentMyWalletBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eighteen field observers, one for each updateRegistration id 0 to 17 in executeBindings;
        // a further registered field needs this count raised to match.
        super(bindingComponent, root, 18);
        back = (TextView) bindings[1];
        phone = (TextView) bindings[2];
        verifyStatus = (TextView) bindings[3];
        balance = (TextView) bindings[4];
        availableRecharge = (TextView) bindings[5];
        refund = (TextView) bindings[6];
        couponTotal = (TextView) bindings[7];
        depositStatus = (TextView) bindings[8];
        depositValidity = (TextView) bindings[9];
        depositAction = (TextView) bindings[10];
        creditPoint = (TextView) bindings[11];
        bicycleCard = (TextView) bindings[12];
        helmetLayout = (View) bindings[13];
        helmetAmount = (TextView) bindings[14];
        helmetAction = (TextView) bindings[15];
        set = (TextView) bindings[16];
        messages = (TextView) bindings[17];
        stroke = (TextView) bindings[18];
        invite = (TextView) bindings[19];
        walletDetail = (TextView) bindings[20];
        howTo = (TextView) bindings[21];
        join = (TextView) bindings[22];
        callPhone = (TextView) bindings[23];
        bankForm = (View) bindings[24];
        usernameEdit = (EditText) bindings[25];
        bankNameEdit = (EditText) bindings[26];
        bankCardEdit = (EditText) bindings[27];
        cancelButton = (View) bindings[28];
        submitButton = (View) bindings[29];
        // Every slot is a view found by tag, root included, so the loop clears all 30 tags.
        for (int i = 0; i < 30; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 3 is accepted; a new view model clears commandsBound so the twenty
        // commands and three watchers are attached to it on the next pass.
        if (variableId != 3) return false;
        viewModel = (MyWalletViewModel) value;
        commandsBound = false;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change in any of the eighteen registered fields marks the page dirty and returns
        // true, which asks the base class for a rebind.
        return dirty = true;
    }

    @Override
    protected void executeBindings() {
        // Cleared before the fields are read, so a field change made during this pass marks the
        // page dirty again.
        dirty = false;
        MyWalletViewModel vm = viewModel;
        if (vm == null) return;
        // The ids follow the order the fields are read below; each id must be used for a single
        // field, and all must stay below the count given to the constructor.
        updateRegistration(0, vm.userInfo);
        updateRegistration(1, vm.verifyStatus);
        updateRegistration(2, vm.availableDeposit);
        updateRegistration(3, vm.presentAmountText);
        updateRegistration(4, vm.availableRecharge);
        updateRegistration(5, vm.couponTotal);
        updateRegistration(6, vm.depositStatus);
        updateRegistration(7, vm.depositValidity);
        updateRegistration(8, vm.depositAction);
        updateRegistration(9, vm.creditPointText);
        updateRegistration(10, vm.bicycleCardStatus);
        updateRegistration(11, vm.helmetVisibility);
        updateRegistration(12, vm.helmetDepositLabel);
        updateRegistration(13, vm.helmetAmount);
        updateRegistration(14, vm.backOutVisibility);
        updateRegistration(15, vm.userName);
        updateRegistration(16, vm.bankName);
        updateRegistration(17, vm.bankCard);
        UserEntity.DataBean user = vm.userInfo.get();
        // A null user shows an empty phone text; otherwise the mobile number passes through
        // StringUtils.strPhone before it is shown.
        TextViewBindingAdapter.setText(phone, user == null ? "" : StringUtils.strPhone(user.getMobile()));
        TextViewBindingAdapter.setText(verifyStatus, vm.verifyStatus.get());
        // The label, availableDeposit and presentAmountText are joined with no separator after the
        // amount: "12.5" and a suffix S give "余额 12.5S".
        TextViewBindingAdapter.setText(balance, "余额 " + vm.availableDeposit.get() + vm.presentAmountText.get());
        TextViewBindingAdapter.setText(availableRecharge, "可退余额 " + vm.availableRecharge.get());
        TextViewBindingAdapter.setText(couponTotal, "优惠券 " + vm.couponTotal.get());
        TextViewBindingAdapter.setText(depositStatus, vm.depositStatus.get());
        TextViewBindingAdapter.setText(depositValidity, vm.depositValidity.get());
        TextViewBindingAdapter.setText(depositAction, vm.depositAction.get());
        TextViewBindingAdapter.setText(creditPoint, vm.creditPointText.get());
        TextViewBindingAdapter.setText(bicycleCard, "骑行卡 " + vm.bicycleCardStatus.get());
        // The helmet card and the bank form fall back differently when their visibility field is
        // null: the card becomes INVISIBLE and keeps its space, while the form becomes GONE and
        // takes none.
        Integer helmet = vm.helmetVisibility.get();
        helmetLayout.setVisibility(helmet == null ? View.INVISIBLE : helmet);
        // The unit is appended, so an amount of "20" shows as "20元", the same as on the separate
        // helmet card screen.
        TextViewBindingAdapter.setText(helmetAmount, vm.helmetAmount.get() + "元");
        TextViewBindingAdapter.setText(helmetAction, vm.helmetDepositLabel.get());
        Integer backOut = vm.backOutVisibility.get();
        bankForm.setVisibility(backOut == null ? View.GONE : backOut);
        // setText skips an edit text whose text already matches, so writing back what the user
        // typed does not reset the cursor.
        TextViewBindingAdapter.setText(usernameEdit, vm.userName.get());
        TextViewBindingAdapter.setText(bankNameEdit, vm.bankName.get());
        TextViewBindingAdapter.setText(bankCardEdit, vm.bankCard.get());
        if (!commandsBound) {
            commandsBound = true;
            BindingCommandAdapter.onClickCommand(back, vm.finishCommand, false);
            // The verification status text is also a button, running infoCommand.
            BindingCommandAdapter.onClickCommand(verifyStatus, vm.infoCommand, false);
            BindingCommandAdapter.onClickCommand(balance, vm.balanceCommand, false);
            BindingCommandAdapter.onClickCommand(refund, vm.refundCommand, false);
            BindingCommandAdapter.onClickCommand(couponTotal, vm.couponCommand, false);
            BindingCommandAdapter.onClickCommand(depositStatus, vm.depositCommand, false);
            // The deposit status and the deposit action are separate buttons, running
            // depositCommand and applyDepositCommand.
            BindingCommandAdapter.onClickCommand(depositAction, vm.applyDepositCommand, false);
            BindingCommandAdapter.onClickCommand(creditPoint, vm.creditPointCommand, false);
            BindingCommandAdapter.onClickCommand(bicycleCard, vm.bicycleCardCommand, false);
            BindingCommandAdapter.onClickCommand(helmetAction, vm.helmetRefundCommand, false);
            BindingCommandAdapter.onClickCommand(set, vm.setCommand, false);
            // The messages row runs personalInfoCommand.
            BindingCommandAdapter.onClickCommand(messages, vm.personalInfoCommand, false);
            BindingCommandAdapter.onClickCommand(stroke, vm.strokeCommand, false);
            BindingCommandAdapter.onClickCommand(invite, vm.inviteCommand, false);
            BindingCommandAdapter.onClickCommand(walletDetail, vm.walletDetailCommand, false);
            BindingCommandAdapter.onClickCommand(howTo, vm.howToCommand, false);
            BindingCommandAdapter.onClickCommand(join, vm.joinCommand, false);
            BindingCommandAdapter.onClickCommand(callPhone, vm.callPhoneCommand, false);
            // The bank form's cancel and submit buttons are plain views and are bound the same way
            // as the text rows.
            BindingCommandAdapter.onClickCommand(cancelButton, vm.cancelCommand, false);
            BindingCommandAdapter.onClickCommand(submitButton, vm.submitCommand, false);
            // Each watcher copies its edit text into the matching field on every change; that
            // field is registered, so the change marks the page dirty and the next pass sets the
            // same text back, which setText skips, so typing does not loop.
            TextViewBindingAdapter.setTextWatcher(usernameEdit, null, null, null, () -> vm.userName.set(usernameEdit.getText().toString()));
            TextViewBindingAdapter.setTextWatcher(bankNameEdit, null, null, null, () -> vm.bankName.set(bankNameEdit.getText().toString()));
            TextViewBindingAdapter.setTextWatcher(bankCardEdit, null, null, null, () -> vm.bankCard.set(bankCardEdit.getText().toString()));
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

/*
 * Fills the personal-center screen from a WalletViewModel and sends its clicks and bank-form edits
 * back to it. executeBindings registers 17 observable fields under local ids 0 to 16, then on
 * every pass copies texts, composed labels and visibilities into the views. Click commands and the
 * three edit watchers are attached only on the first pass after setVariable, which clears
 * commandsBound. Later passes, set off by field changes through onFieldChange, only refresh the
 * displayed values. Typing in the form writes into username, bankName and bankCard, which are
 * themselves observed fields.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvivio.user.ui.wallet.viewmodel.WalletViewModel;

/**
 * Binding of fragment_wallet, the personal center: the user with the unread-message point, balance,
 * coupons, deposit with its action, credit points, helmet deposit, the rows to other screens and the
 * bank form (two-way).
 */
public class FragmentWalletBinding extends ViewDataBinding {
    public final TextView back;
    public final TextView phone;
    public final TextView verifyState;
    public final TextView info;
    public final View messagePoint;
    public final TextView balance;
    public final TextView couponTotal;
    public final TextView depositStatus;
    public final TextView depositValidity;
    public final TextView depositAction;
    public final TextView creditPoints;
    public final TextView purchasedCycling;
    public final View helmetLayout;
    public final TextView helmetAmount;
    public final TextView helmetAction;
    public final TextView strokeList;
    public final TextView myWallet;
    public final TextView customerService;
    public final TextView setList;
    public final TextView reservation;
    public final TextView howToReturn;
    public final TextView walletDetail;
    public final TextView join;
    public final TextView refresh;
    public final TextView wechat;
    public final TextView notification;
    public final TextView message;
    public final View bankForm;
    public final EditText usernameEdit;
    public final EditText bankNameEdit;
    public final EditText bankCardEdit;
    public final View cancelButton;
    public final View submitButton;
    private WalletViewModel viewModel;
    private boolean dirty;
    /**
     * True once the clicks and watchers of the current model are attached; setVariable resets it.
     */
    private boolean commandsBound;

    public FragmentWalletBinding(DataBindingComponent bindingComponent, View root) {
        // 34 slots: slot 0 is not kept in a field, and slots 1 to 33 are the named views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, null, null));
    }

    private FragmentWalletBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 17 local field ids, matching the ids 0 to 16 registered in executeBindings.
        super(bindingComponent, root, 17);
        back = (TextView) bindings[1];
        phone = (TextView) bindings[2];
        verifyState = (TextView) bindings[3];
        info = (TextView) bindings[4];
        messagePoint = (View) bindings[5];
        balance = (TextView) bindings[6];
        couponTotal = (TextView) bindings[7];
        depositStatus = (TextView) bindings[8];
        depositValidity = (TextView) bindings[9];
        depositAction = (TextView) bindings[10];
        creditPoints = (TextView) bindings[11];
        purchasedCycling = (TextView) bindings[12];
        helmetLayout = (View) bindings[13];
        helmetAmount = (TextView) bindings[14];
        helmetAction = (TextView) bindings[15];
        strokeList = (TextView) bindings[16];
        myWallet = (TextView) bindings[17];
        customerService = (TextView) bindings[18];
        setList = (TextView) bindings[19];
        reservation = (TextView) bindings[20];
        howToReturn = (TextView) bindings[21];
        walletDetail = (TextView) bindings[22];
        join = (TextView) bindings[23];
        refresh = (TextView) bindings[24];
        wechat = (TextView) bindings[25];
        notification = (TextView) bindings[26];
        message = (TextView) bindings[27];
        bankForm = (View) bindings[28];
        usernameEdit = (EditText) bindings[29];
        bankNameEdit = (EditText) bindings[30];
        bankCardEdit = (EditText) bindings[31];
        cancelButton = (View) bindings[32];
        submitButton = (View) bindings[33];
        // Each slot must hold a view, since each is cast and has its tag cleared without a check.
        for (int i = 0; i < 34; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) return false;
        viewModel = (WalletViewModel) value;
        // Cleared so that the next pass binds the new model's commands and watchers instead of
        // leaving the old model's in place.
        commandsBound = false;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change in any of the 17 fields marks the binding dirty; returning true lets the base
        // class schedule the pass.
        return dirty = true;
    }

    @Override
    protected void executeBindings() {
        // Cleared before reading, so a change made during the pass leaves another pass pending.
        dirty = false;
        WalletViewModel vm = viewModel;
        // With no model the views keep their last values, and commandsBound is not touched.
        if (vm == null) return;
        // The ids must stay distinct: reusing one would move its listener to the new field and
        // leave the earlier field unobserved.
        updateRegistration(0, vm.phone);
        updateRegistration(1, vm.verifyState);
        updateRegistration(2, vm.messageVisible);
        updateRegistration(3, vm.availableDeposit);
        updateRegistration(4, vm.presentAmountText);
        updateRegistration(5, vm.couponTotal);
        updateRegistration(6, vm.depositStatus);
        updateRegistration(7, vm.depositValidity);
        updateRegistration(8, vm.depositAction);
        updateRegistration(9, vm.creditPoints);
        updateRegistration(10, vm.helmetVisible);
        updateRegistration(11, vm.helmetAmount);
        updateRegistration(12, vm.helmetLabel);
        updateRegistration(13, vm.backOutVisible);
        updateRegistration(14, vm.username);
        updateRegistration(15, vm.bankName);
        updateRegistration(16, vm.bankCard);
        TextViewBindingAdapter.setText(phone, vm.phone.get());
        TextViewBindingAdapter.setText(verifyState, vm.verifyState.get());
        messagePoint.setVisibility(vm.messageVisible.get());
        // The label and two fields are joined with no separator between the fields. With
        // availableDeposit "12.5" and presentAmountText "" the view reads 余额 12.5, and a null
        // field shows as the text null.
        TextViewBindingAdapter.setText(balance, "余额 " + vm.availableDeposit.get() + vm.presentAmountText.get());
        // The same rule applies: a null couponTotal makes the label end in null.
        TextViewBindingAdapter.setText(couponTotal, "优惠券 " + vm.couponTotal.get());
        TextViewBindingAdapter.setText(depositStatus, vm.depositStatus.get());
        TextViewBindingAdapter.setText(depositValidity, vm.depositValidity.get());
        TextViewBindingAdapter.setText(depositAction, vm.depositAction.get());
        TextViewBindingAdapter.setText(creditPoints, vm.creditPoints.get());
        Integer helmet = vm.helmetVisible.get();
        // A null visibility hides the helmet row, while a set value such as View.VISIBLE (0) is
        // used as it is.
        helmetLayout.setVisibility(helmet == null ? View.GONE : helmet);
        // With helmetAmount 99 this reads 头盔诚信金 99元.
        TextViewBindingAdapter.setText(helmetAmount, "头盔诚信金 " + vm.helmetAmount.get() + "元");
        TextViewBindingAdapter.setText(helmetAction, vm.helmetLabel.get());
        Integer backOut = vm.backOutVisible.get();
        // backOutVisible drives the bank form; null hides it, as with the helmet row.
        bankForm.setVisibility(backOut == null ? View.GONE : backOut);
        // These calls leave a box untouched when its text already equals the field, so the rebind
        // that each keystroke causes does not reset the cursor.
        TextViewBindingAdapter.setText(usernameEdit, vm.username.get());
        TextViewBindingAdapter.setText(bankNameEdit, vm.bankName.get());
        TextViewBindingAdapter.setText(bankCardEdit, vm.bankCard.get());
        // Runs once per model; field changes re-enter executeBindings but skip this block.
        if (!commandsBound) {
            commandsBound = true;
            BindingCommandAdapter.onClickCommand(back, vm.finishCommand, false);
            BindingCommandAdapter.onClickCommand(verifyState, vm.noopCommand, false);
            BindingCommandAdapter.onClickCommand(info, vm.infoCommand, false);
            BindingCommandAdapter.onClickCommand(balance, vm.balanceCommand, false);
            BindingCommandAdapter.onClickCommand(couponTotal, vm.couponCommand, false);
            BindingCommandAdapter.onClickCommand(depositStatus, vm.depositCommand, false);
            BindingCommandAdapter.onClickCommand(depositAction, vm.applyDepositCommand, false);
            BindingCommandAdapter.onClickCommand(creditPoints, vm.creditPointCommand, false);
            BindingCommandAdapter.onClickCommand(purchasedCycling, vm.purchasedCyclingCommand, false);
            BindingCommandAdapter.onClickCommand(helmetAction, vm.helmetCardCommand, false);
            BindingCommandAdapter.onClickCommand(strokeList, vm.strokeListCommand, false);
            BindingCommandAdapter.onClickCommand(myWallet, vm.myWalletCommand, false);
            BindingCommandAdapter.onClickCommand(customerService, vm.customerServiceCommand, false);
            BindingCommandAdapter.onClickCommand(setList, vm.setListCommand, false);
            BindingCommandAdapter.onClickCommand(reservation, vm.reservationCommand, false);
            BindingCommandAdapter.onClickCommand(howToReturn, vm.howToReturnCommand, false);
            BindingCommandAdapter.onClickCommand(walletDetail, vm.walletDetailCommand, false);
            BindingCommandAdapter.onClickCommand(join, vm.joinCommand, false);
            BindingCommandAdapter.onClickCommand(refresh, vm.refreshCommand, false);
            BindingCommandAdapter.onClickCommand(wechat, vm.wechatCommand, false);
            BindingCommandAdapter.onClickCommand(notification, vm.notificationCommand, false);
            BindingCommandAdapter.onClickCommand(message, vm.messageCommand, false);
            BindingCommandAdapter.onClickCommand(cancelButton, vm.cancelCommand, false);
            BindingCommandAdapter.onClickCommand(submitButton, vm.submitCommand, false);
            // Each keystroke copies the whole box into its field. Because that field is observed
            // under id 14, 15 or 16, the write marks the binding dirty, and the next pass finds
            // the text already equal. The watchers capture vm; setTextWatcher replaces a view's
            // earlier watcher, so rebinding for a new model does not stack them.
            TextViewBindingAdapter.setTextWatcher(usernameEdit, null, null, null, () -> vm.username.set(usernameEdit.getText().toString()));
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

/*
 * Binds a ChangeBatteryViewModel to a layout through the data-binding framework. The constructor
 * maps 19 views out of the layout, hands three of them to the base class, clears their tags and
 * then marks everything dirty. Each of fourteen observable fields of the view model owns one bit
 * of dirtyFlags: onFieldChange sets that bit, setViewModel sets a model bit and invalidateAll sets
 * an all-views bit. executeBindings takes and clears the flags under the lock, re-reads and
 * re-registers only the observables whose masks match, then pushes text, backgrounds, visibility
 * and click commands into the views.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.jalvivio.user.ui.changeBattery.ChangeBatteryViewModel;
import com.jalvivio.user.widget.CustomTitleBar;
import com.xycx.user.R;

public class ChangeBatteryBinding extends ChangeBatteryBindingBase  {

    /**
     * Stays null because this layout has no included child layouts, so mapBindings has no child
     * bindings to build.
     */
    public static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps a view id to its slot in the bindings array, for views that carry no binding expression
     * and so are found by id rather than by tag.
     */
    public static final SparseIntArray viewIdValues;
    /**
     * Bits 0 to 13 are the observable slots in onFieldChange order (slot n is 1 << n), bit 14
     * (16384) is a new view model, and bit 15 (32768) is invalidate-all; read and written only
     * inside synchronized(this).
     */
    public long dirtyFlags;
    public final LinearLayout containerLayout;
    public final CustomTitleBar titleBar;
    public final ConstraintLayout estimateLayout;
    public final ConstraintLayout cardLayout;
    public final TextView timeHourText;
    public final TextView actionButton;
    public final TextView tipsTitleText;
    public final TextView tipsInfoText;
    public final TextView carNumText;
    public final LinearLayout ordinaryBgLayout;
    public final TextView ordinaryText;
    public final LinearLayout urgentBgLayout;
    public final TextView urgentText;
    public final TextView tipsText1;
    public final TextView tipsTimeText;
    public final TextView tipsText2;

    public ChangeBatteryBinding(DataBindingComponent bindingComponent, View root) {
        // Asks the framework to collect 19 views from the root into an array indexed 0 to 18,
        // using includes and viewIdValues to place views found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, includes, viewIdValues));
    }

    public ChangeBatteryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the number of local observable slots, which must match the localFieldIds 0 to 13
        // used by onFieldChange and updateRegistration; the three views passed here become
        // base-class fields.
        super(bindingComponent, root, 14
                , (ImageView) bindings[18]
                , (TextView) bindings[12]
                , (TextView) bindings[15]

        );
        // Starts with every bit set; invalidateAll at the end of the constructor then narrows it
        // to the all-views bit.
        this.dirtyFlags = -1L;
        this.containerLayout = (LinearLayout) bindings[0];
        // Each mapped view has its tag cleared once it has been located, and this is repeated for
        // every view the binding updates.
        this.containerLayout.setTag(null);
        this.titleBar = (CustomTitleBar) bindings[1];
        this.titleBar.setTag(null);
        this.estimateLayout = (ConstraintLayout) bindings[10];
        this.estimateLayout.setTag(null);
        this.cardLayout = (ConstraintLayout) bindings[11];
        this.cardLayout.setTag(null);
        this.timeHourText = (TextView) bindings[13];
        this.timeHourText.setTag(null);
        this.actionButton = (TextView) bindings[14];
        this.actionButton.setTag(null);
        this.tipsTitleText = (TextView) bindings[16];
        this.tipsTitleText.setTag(null);
        this.tipsInfoText = (TextView) bindings[17];
        this.tipsInfoText.setTag(null);
        this.carNumText = (TextView) bindings[2];
        this.carNumText.setTag(null);
        this.ordinaryBgLayout = (LinearLayout) bindings[3];
        this.ordinaryBgLayout.setTag(null);
        this.ordinaryText = (TextView) bindings[4];
        this.ordinaryText.setTag(null);
        this.urgentBgLayout = (LinearLayout) bindings[5];
        this.urgentBgLayout.setTag(null);
        this.urgentText = (TextView) bindings[6];
        this.urgentText.setTag(null);
        this.tipsText1 = (TextView) bindings[7];
        this.tipsText1.setTag(null);
        this.tipsTimeText = (TextView) bindings[8];
        this.tipsTimeText.setTag(null);
        this.tipsText2 = (TextView) bindings[9];
        this.tipsText2.setTag(null);
        // hintText and payTitleText are base-class fields filled from the views passed to super,
        // so their tags are cleared here as well.
        this.hintText.setTag(null);
        this.payTitleText.setTag(null);
        // Attaches this binding to the root view, then schedules the first full bind through
        // invalidateAll.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32768 is bit 15, and every mask tested in executeBindings includes it, so the next
            // pass re-reads and re-applies every value. Assignment rather than OR is used because
            // this bit already covers all the others.
            this.dirtyFlags = 32768L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next frame collapse into a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, whether it comes from an observable, a new model or an
        // invalidation.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean isVariableSet = false;
        // 3 is the only variable id this layout accepts; any other id is ignored and reported back
        // as false.
        if (3 == variableId) {
            setViewModel((ChangeBatteryViewModel) variable);
            isVariableSet = true;
        }
        return isVariableSet;
    }

    @Override
    public void setViewModel(ChangeBatteryViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 16384 is bit 14; every mask in executeBindings contains it, so a new model makes the
            // next pass re-read all fourteen observables and all six commands.
            this.dirtyFlags |= 16384;
        }
        // Notifies listeners of variable 3 before the rebind is queued, so observers of the
        // binding itself see the new model.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    static {
        // No included layouts, so the framework builds no child bindings for this screen.
        includes = null;
        viewIdValues = new SparseIntArray();
        // Only iv_ok is found by id; it lands at index 18, which the constructor passes to the
        // base class as an ImageView.
        viewIdValues.put(R.id.iv_ok, 18);
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings gave the observable in updateRegistration,
        // for example slot 11 is urgentVisibility. Any other slot returns false, so no rebind is
        // requested for it.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCarNum((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelUrgentStr((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelBtnStr((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelTimeDayStr((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelTimeHourStr((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelOrdinaryBg((ObservableField<Drawable>) object, fieldId);
            case 6:
                return onChangeViewModelTipsTitleStr((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeViewModelTipsStr1((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeViewModelTipsStr2((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeViewModelOrdinaryStr((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeViewModelTipsInfoStr((ObservableField<String>) object, fieldId);
            case 11:
                return onChangeViewModelIsEstimateCar((ObservableField<Integer>) object, fieldId);
            case 12:
                return onChangeViewModelUrgentBg((ObservableField<Drawable>) object, fieldId);
            case 13:
                return onChangeViewModelTipsTimeStr((ObservableField<String>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * The fourteen handlers below share one shape: they OR the bit 1 << slot into dirtyFlags, and
     * they return true only when fieldId is 0, the whole-value change.
     */
    private boolean onChangeViewModelCarNum(ObservableField<String> viewModelCarNum, int fieldId) {
        // Only fieldId 0 counts, which an ObservableField reports when set() replaces its value;
        // true tells the base class the binding must run again.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelUrgentStr(ObservableField<String> viewModelUrgentStr, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelBtnStr(ObservableField<String> viewModelBtnStr, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTimeDayStr(ObservableField<String> viewModelTimeDayStr, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTimeHourStr(ObservableField<String> viewModelTimeHourStr, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelOrdinaryBg(ObservableField<Drawable> viewModelOrdinaryBg, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTipsTitleStr(ObservableField<String> viewModelTipsTitleStr, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTipsStr1(ObservableField<String> viewModelTipsStr1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTipsStr2(ObservableField<String> viewModelTipsStr2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelOrdinaryStr(ObservableField<String> viewModelOrdinaryStr, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTipsInfoStr(ObservableField<String> viewModelTipsInfoStr, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1024;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsEstimateCar(ObservableField<Integer> viewModelIsEstimateCar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Worked example: urgentVisibility changes, so 2048 is set; in executeBindings
                // 2048 & 51200 is nonzero, so only estimateLayout's visibility is recomputed,
                // while 2048 & 49153 is zero, so carNumText is left alone.
                this.dirtyFlags |= 2048;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelUrgentBg(ObservableField<Drawable> viewModelUrgentBg, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4096;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTipsTimeStr(ObservableField<String> viewModelTipsTimeStr, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8192;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void executeBindings() {
        long dirtyFlags;
        ObservableField<String> viewModelCarNum;
        String viewModelCarNumGet = null;
        ObservableField<String> viewModelUrgentStr;
        String viewModelUrgentStrGet = null;
        ObservableField<String> viewModelBtnStr;
        String viewModelBtnStrGet = null;
        ObservableField<String> viewModelTimeDayStr;
        String viewModelTimeDayStrGet = null;
        ObservableField<String> viewModelTimeHourStr;
        String viewModelTimeHourStrGet = null;
        ObservableField<Drawable> viewModelOrdinaryBg;
        Drawable viewModelOrdinaryBgGet = null;
        ObservableField<String> viewModelTipsTitleStr;
        String viewModelTipsTitleStrGet = null;
        ObservableField<String> viewModelTipsStr1;
        String viewModelTipsStr1Get = null;
        ObservableField<String> viewModelTipsStr2;
        String viewModelTipsStr2Get = null;
        ObservableField<String> viewModelOrdinaryStr;
        String viewModelOrdinaryStrGet = null;
        ObservableField<String> viewModelTipsInfoStr;
        String viewModelTipsInfoStrGet = null;
        BindingCommand viewModelGoMyMsgCommand = null;
        ObservableField<Integer> viewModelIsEstimateCar;
        int viewModelUrgentVISIBLEGET = 0;
        BindingCommand viewModelLuanCurAdressCommand = null;
        BindingCommand viewModelBackCommand = null;
        BindingCommand viewModelChooseNightRulesCommand = null;
        BindingCommand viewModelClickEmptyCommand = null;
        BindingCommand viewModelOrdinaryClickCommand = null;
        ObservableField<Drawable> viewModelUrgentBg;
        Drawable viewModelUrgentBgGet = null;
        ObservableField<String> viewModelTipsTimeStr;
        String viewModelTipsTimeStrGet = null;

        // Takes a snapshot of the flags and clears them under the lock, so a change that arrives
        // during binding sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // The model is read once into a local; it may be null, in which case every observable
        // below resolves to null and every text or drawable becomes null.
        ChangeBatteryViewModel viewModel = this.viewModel;

        // 65535 covers bits 0 to 15, so this outer test only skips the read phase when no flag at
        // all is set.
        if ((dirtyFlags & 65535L) != 0L) {

            // 49153 is 32768 | 16384 | 1: car number slot 0, a new model or invalidate-all. Every
            // mask below follows the same pattern, with 49152 plus the slot's bit.
            if ((dirtyFlags & 49153L) != 0L) {
                viewModelCarNum = viewModel != null ? viewModel.carNoText : null;
                // Moves slot 0's listener onto the current observable, dropping the one on any
                // previous observable; with a null argument slot 0 simply stops listening.
                updateRegistration(0, viewModelCarNum);
                if (viewModelCarNum != null)
                {
                    viewModelCarNumGet = viewModelCarNum.get();
                }
            }
            if ((dirtyFlags & 49154L) != 0L)
            {
                viewModelUrgentStr = viewModel != null ? viewModel.surchargeText : null;
                updateRegistration(1, viewModelUrgentStr);
                if (viewModelUrgentStr != null)
                {
                    viewModelUrgentStrGet = viewModelUrgentStr.get();
                }
            }
            if ((dirtyFlags & 49156L) != 0L)
            {
                viewModelBtnStr = viewModel != null ? viewModel.payTitle : null;
                updateRegistration(2, viewModelBtnStr);
                if (viewModelBtnStr != null)
                {
                    viewModelBtnStrGet = viewModelBtnStr.get();
                }
            }
            if ((dirtyFlags & 49160L) != 0L)
            {
                // The local named TimeDayStr actually reads hintText, and at the end it is written
                // to the hintText view.
                viewModelTimeDayStr = viewModel != null ? viewModel.hintText : null;
                updateRegistration(3, viewModelTimeDayStr);
                if (viewModelTimeDayStr != null)
                {
                    viewModelTimeDayStrGet = viewModelTimeDayStr.get();
                }
            }
            if ((dirtyFlags & 49168L) != 0L)
            {
                viewModelTimeHourStr = viewModel != null ? viewModel.remark : null;
                updateRegistration(4, viewModelTimeHourStr);
                if (viewModelTimeHourStr != null)
                {
                    viewModelTimeHourStrGet = viewModelTimeHourStr.get();
                }
            }
            if ((dirtyFlags & 49184L) != 0L)
            {
                viewModelOrdinaryBg = viewModel != null ? viewModel.ordinaryBackground : null;
                updateRegistration(5, viewModelOrdinaryBg);
                if (viewModelOrdinaryBg != null)
                {
                    viewModelOrdinaryBgGet = viewModelOrdinaryBg.get();
                }
            }
            if ((dirtyFlags & 49216L) != 0L)
            {
                viewModelTipsTitleStr = viewModel != null ? viewModel.instructionTitle : null;
                updateRegistration(6, viewModelTipsTitleStr);
                if (viewModelTipsTitleStr != null)
                {
                    viewModelTipsTitleStrGet = viewModelTipsTitleStr.get();
                }
            }
            if ((dirtyFlags & 49280L) != 0L)
            {
                viewModelTipsStr1 = viewModel != null ? viewModel.tipFirst : null;
                updateRegistration(7, viewModelTipsStr1);
                if (viewModelTipsStr1 != null)
                {
                    viewModelTipsStr1Get = viewModelTipsStr1.get();
                }
            }
            if ((dirtyFlags & 49408L) != 0L)
            {
                viewModelTipsStr2 = viewModel != null ? viewModel.tipSecond : null;
                updateRegistration(8, viewModelTipsStr2);
                if (viewModelTipsStr2 != null)
                {
                    viewModelTipsStr2Get = viewModelTipsStr2.get();
                }
            }
            if ((dirtyFlags & 49664L) != 0L)
            {
                viewModelOrdinaryStr = viewModel != null ? viewModel.monthlyRemainText : null;
                updateRegistration(9, viewModelOrdinaryStr);
                if (viewModelOrdinaryStr != null)
                {
                    viewModelOrdinaryStrGet = viewModelOrdinaryStr.get();
                }
            }
            if ((dirtyFlags & 50176L) != 0L)
            {
                viewModelTipsInfoStr = viewModel != null ? viewModel.instructionBody : null;
                updateRegistration(10, viewModelTipsInfoStr);
                if (viewModelTipsInfoStr != null)
                {
                    viewModelTipsInfoStrGet = viewModelTipsInfoStr.get();
                }
            }
            // 49152 is just the model and invalidate bits: commands are plain fields rather than
            // observables, so they are re-read only when the model changes or everything is
            // invalidated.
            if ((dirtyFlags & 49152L) != 0L)
            {
                if (viewModel != null) {
                    viewModelGoMyMsgCommand = viewModel.depositCommand;
                    viewModelLuanCurAdressCommand = viewModel.urgentCommand;
                    viewModelBackCommand = viewModel.backCommand;
                    viewModelChooseNightRulesCommand = viewModel.payCommand;
                    viewModelClickEmptyCommand = viewModel.emptyCommand;
                    viewModelOrdinaryClickCommand = viewModel.ordinaryCommand;
                }
            }
            // 51200 is 49152 | 2048 (slot 11).
            if ((dirtyFlags & 51200L) != 0L)
            {
                viewModelIsEstimateCar = viewModel != null ? viewModel.urgentVisibility : null;
                updateRegistration(11, viewModelIsEstimateCar);
                // safeUnbox turns a null Integer, or a missing observable, into 0, which is
                // View.VISIBLE, so without a value estimateLayout is shown.
                viewModelUrgentVISIBLEGET = ViewDataBinding.safeUnbox(viewModelIsEstimateCar != null ? viewModelIsEstimateCar.get() : null);
            }
            if ((dirtyFlags & 53248L) != 0L)
            {
                viewModelUrgentBg = viewModel != null ? viewModel.urgentBackground : null;
                updateRegistration(12, viewModelUrgentBg);
                if (viewModelUrgentBg != null)
                {
                    viewModelUrgentBgGet = viewModelUrgentBg.get();
                }
            }
            // 57344 is 49152 | 8192 (slot 13), the highest observable bit.
            if ((dirtyFlags & 57344L) != 0L)
            {
                viewModelTipsTimeStr = viewModel != null ? viewModel.timeRangeText : null;
                updateRegistration(13, viewModelTipsTimeStr);
                if (viewModelTipsTimeStr != null)
                {
                    viewModelTipsTimeStrGet = viewModelTipsTimeStr.get();
                }
            }
        }

        // Each view is written under the same mask as the read of its value, so a local that is
        // still null from its declaration is never pushed into a view unless it was freshly read
        // in this pass.
        if ((dirtyFlags & 49152L) != 0) {
            // titleBar gets emptyCommand, cardLayout depositCommand, actionButton backCommand,
            // ordinaryBgLayout ordinaryCommand, urgentBgLayout urgentCommand and payTitleText
            // payCommand; with a null model all six receive null.
            BindingCommandAdapter.onClickCommand(this.titleBar, viewModelClickEmptyCommand, false);
            BindingCommandAdapter.onClickCommand(this.cardLayout, viewModelGoMyMsgCommand, false);
            BindingCommandAdapter.onClickCommand(this.actionButton, viewModelBackCommand, false);
            BindingCommandAdapter.onClickCommand(this.ordinaryBgLayout, viewModelOrdinaryClickCommand, false);
            BindingCommandAdapter.onClickCommand(this.urgentBgLayout, viewModelLuanCurAdressCommand, false);
            BindingCommandAdapter.onClickCommand(this.payTitleText, viewModelChooseNightRulesCommand, false);
        }
        if ((dirtyFlags & 51200L) != 0) {
            // This receives the int unboxed earlier, so it only changes when slot 11, the model or
            // invalidate-all is dirty.
            this.estimateLayout.setVisibility(viewModelUrgentVISIBLEGET);
        }
        if ((dirtyFlags & 49168L) != 0) {
            // timeHourText shows the model's remark field (slot 4).
            TextViewBindingAdapter.setText(this.timeHourText, viewModelTimeHourStrGet);
        }
        if ((dirtyFlags & 49216L) != 0) {
            TextViewBindingAdapter.setText(this.tipsTitleText, viewModelTipsTitleStrGet);
        }
        if ((dirtyFlags & 50176L) != 0) {
            TextViewBindingAdapter.setText(this.tipsInfoText, viewModelTipsInfoStrGet);
        }
        if ((dirtyFlags & 49153L) != 0) {
            TextViewBindingAdapter.setText(this.carNumText, viewModelCarNumGet);
        }
        if ((dirtyFlags & 49184L) != 0) {
            ViewBindingAdapter.setBackground(this.ordinaryBgLayout, viewModelOrdinaryBgGet);
        }
        if ((dirtyFlags & 49664L) != 0) {
            // ordinaryText shows monthlyRemainText (slot 9), while ordinaryBgLayout's background
            // comes from slot 5 separately.
            TextViewBindingAdapter.setText(this.ordinaryText, viewModelOrdinaryStrGet);
        }
        if ((dirtyFlags & 53248L) != 0) {
            ViewBindingAdapter.setBackground(this.urgentBgLayout, viewModelUrgentBgGet);
        }
        if ((dirtyFlags & 49154L) != 0) {
            TextViewBindingAdapter.setText(this.urgentText, viewModelUrgentStrGet);
        }
        if ((dirtyFlags & 49280L) != 0) {
            TextViewBindingAdapter.setText(this.tipsText1, viewModelTipsStr1Get);
        }
        if ((dirtyFlags & 57344L) != 0) {
            TextViewBindingAdapter.setText(this.tipsTimeText, viewModelTipsTimeStrGet);
        }
        if ((dirtyFlags & 49408L) != 0) {
            TextViewBindingAdapter.setText(this.tipsText2, viewModelTipsStr2Get);
        }
        if ((dirtyFlags & 49160L) != 0) {
            TextViewBindingAdapter.setText(this.hintText, viewModelTimeDayStrGet);
        }
        if ((dirtyFlags & 49156L) != 0) {
            TextViewBindingAdapter.setText(this.payTitleText, viewModelBtnStrGet);
        }
    }

}

/*
 * Binds a screen's views to an UnlockZCViewModel and a RecyclerAdapter, and turns changes in 28
 * observable view-model fields into view updates. The constructor maps the inflated view tree into
 * a slot array, passes some views to the base class, keeps the rest as fields, and then calls
 * invalidateAll. Each observable change arrives through onFieldChange, which sets one bit of the
 * shared dirtyFlags under a lock and returns true so the framework schedules a rebind.
 * executeBindings then takes and clears the flags, rereads only the dirty fields, re-registers
 * listeners on them, and writes text, visibility, drawables, click commands and the list adapter
 * to the views. Setting the view model or calling invalidateAll marks every binding dirty, while
 * setting the adapter refreshes only the RecyclerView.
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
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.TextureMapView;
import com.jalvivio.user.ui.unlockZC.UnlockZCViewModel;
import com.jalvivio.user.widget.CustomTitleBar;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Holds the view references and the dirty-bit bookkeeping for one inflated layout. Bits 0 through
 * 27 stand for the 28 observed fields, 0x10000000 for the adapter variable, 0x20000000 for the
 * view model and 0x40000000 for a full invalidate. The view model and adapter themselves live in
 * base-class fields.
 */
public class UnlockZCBinding extends UnlockZCBindingBase {


    /**
     * Null because the layout has no included sub-layouts, so mapBindings has no include slots to
     * fill.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps layout view ids to slots in the bindings array, for views that have an id but no
     * binding expression. Their slots are 41 to 48, above the bound views in slots 0 to 40, and
     * all must fall below the array size of 49 passed to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each put must stay in step with the index used in the constructor's cast. For example,
        // map goes to slot 42, which the constructor reads as a TextureMapView for the base class.
        sViewsWithIds.put(com.xycx.user.R.id.linearLayout19, 41);
        sViewsWithIds.put(com.xycx.user.R.id.map, 42);
        sViewsWithIds.put(com.xycx.user.R.id.linearLayout11, 43);
        sViewsWithIds.put(com.xycx.user.R.id.iv_car_bg, 44);
        sViewsWithIds.put(com.xycx.user.R.id.linearLayout12, 45);
        sViewsWithIds.put(com.xycx.user.R.id.textView25, 46);
        sViewsWithIds.put(com.xycx.user.R.id.layout_evaluate_bottom, 47);
        sViewsWithIds.put(com.xycx.user.R.id.textView40, 48);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor
     * runs invalidateAll. invalidateAll then replaces the value with the single full-invalidate
     * bit. It is read and written only inside synchronized(this), because observable callbacks and
     * setters may run on other threads than executeBindings.
     */
    public long dirtyFlags = -1L;

    /**
     * Slot 0 of the bindings array, the layout root.
     */
    public final ConstraintLayout rootLayout;

    public final CustomTitleBar titleBar;

    public final TextView unlockButton;

    public final TextView titleTextView;

    public final TextView cancelButton;

    public final TextView textView11;

    public final ConstraintLayout mileageLayout;

    public final TextView carNumText;

    public final TextView carStatusText;

    public final TextView chargeButton;

    public final TextView couponText;

    public final TextView packageText;

    public final ConstraintLayout packageLayout;

    public final TextView packageMoneyText;

    public final TextView zcCountText;

    public final LinearLayout infoCarLayout;

    public final TextView packageTitleText;

    public final TextView packageMoneyTitle;

    public final LinearLayout depositLayout;

    public final LinearLayout violationLayout;

    public final TextView violationText;

    /**
     * Despite its name, this is a LinearLayout container, and only its visibility is bound, never
     * any text.
     */
    public final LinearLayout mileageText;

    public final TextView depositText;

    public final TextView detailText;

    public final TextView backButton;

    public final RecyclerView recyclerView;

    public final LinearLayout listLayout;

    public final TextView batteryText;

    /**
     * mapBindings walks the root view tree once and fills an Object array of 49 slots, placing
     * tagged views by their binding index and id-only views by sViewsWithIds. The three-argument
     * constructor then consumes the result.
     */
    public UnlockZCBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }

    /**
     * The bindings array must come from mapBindings for this same layout, because every cast below
     * relies on a fixed slot-to-type layout. A different array would throw ClassCastException or
     * bind the wrong views.
     */
    public UnlockZCBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 28 tells the base class how many local observable slots to allocate, and it matches
        // the 28 cases in onFieldChange. The views after it are handed over in the order the base
        // constructor declares its fields, so reordering them would assign views to the wrong
        // fields.
        super(bindingComponent, root, 28 ,
                (ImageView) bindings[44],
                (LinearLayout) bindings[47],
                (LinearLayout) bindings[43],
                (LinearLayout) bindings[45],
                (LinearLayout) bindings[38],
                (LinearLayout) bindings[41],
                (LinearLayout) bindings[27],
                (TextureMapView) bindings[42],
                (TextView) bindings[22],
                (TextView) bindings[6],
                (TextView) bindings[46],
                (TextView) bindings[2],
                (TextView) bindings[40],
                (TextView) bindings[48],
                (TextView) bindings[24],
                (TextView) bindings[25],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (TextView) bindings[33],
                (TextView) bindings[26],
                (TextView) bindings[20]
        );
        // Clearing each tag removes the binding marker that mapBindings used to find the view,
        // which leaves the tag free for other code. These first two views are base-class fields,
        // so they are reached only after super returns.
        this.deductLayout.setTag(null);
        this.payPanelLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleBar = (CustomTitleBar) bindings[1];
        this.titleBar.setTag(null);
        this.unlockButton = (TextView) bindings[10];
        this.unlockButton.setTag(null);
        this.titleTextView = (TextView) bindings[11];
        this.titleTextView.setTag(null);
        this.cancelButton = (TextView) bindings[12];
        this.cancelButton.setTag(null);
        this.textView11 = (TextView) bindings[13];
        this.textView11.setTag(null);
        this.mileageLayout = (ConstraintLayout) bindings[14];
        this.mileageLayout.setTag(null);
        this.carNumText = (TextView) bindings[15];
        this.carNumText.setTag(null);
        this.carStatusText = (TextView) bindings[16];
        this.carStatusText.setTag(null);
        this.chargeButton = (TextView) bindings[17];
        this.chargeButton.setTag(null);
        this.couponText = (TextView) bindings[18];
        this.couponText.setTag(null);
        this.packageText = (TextView) bindings[19];
        this.packageText.setTag(null);
        this.packageLayout = (ConstraintLayout) bindings[21];
        this.packageLayout.setTag(null);
        this.packageMoneyText = (TextView) bindings[23];
        this.packageMoneyText.setTag(null);
        this.zcCountText = (TextView) bindings[28];
        this.zcCountText.setTag(null);
        this.infoCarLayout = (LinearLayout) bindings[29];
        this.infoCarLayout.setTag(null);
        this.packageTitleText = (TextView) bindings[30];
        this.packageTitleText.setTag(null);
        this.packageMoneyTitle = (TextView) bindings[31];
        this.packageMoneyTitle.setTag(null);
        this.depositLayout = (LinearLayout) bindings[32];
        this.depositLayout.setTag(null);
        this.violationLayout = (LinearLayout) bindings[34];
        this.violationLayout.setTag(null);
        this.violationText = (TextView) bindings[35];
        this.violationText.setTag(null);
        this.mileageText = (LinearLayout) bindings[36];
        this.mileageText.setTag(null);
        this.depositText = (TextView) bindings[37];
        this.depositText.setTag(null);
        this.detailText = (TextView) bindings[39];
        this.detailText.setTag(null);
        this.backButton = (TextView) bindings[5];
        this.backButton.setTag(null);
        this.recyclerView = (RecyclerView) bindings[7];
        this.recyclerView.setTag(null);
        this.listLayout = (LinearLayout) bindings[8];
        this.listLayout.setTag(null);
        this.batteryText = (TextView) bindings[9];
        this.batteryText.setTag(null);
        // These eleven views were assigned by the base constructor. They are bound by
        // executeBindings, so their layout tags are cleared the same way as the fields above.
        this.agreeView.setTag(null);
        this.hintTextView.setTag(null);
        this.batteryView.setTag(null);
        this.needPayTextView.setTag(null);
        this.amountTextView.setTag(null);
        this.payButton.setTag(null);
        this.violationInfoText.setTag(null);
        this.remarkTextView.setTag(null);
        this.priceRowTextView.setTag(null);
        this.confirmButton.setTag(null);
        this.dayPanelLayout.setTag(null);
        // Attaches this binding to the root view, so data-binding lookups on that view return this
        // instance.
        setRootTag(root);
        // Schedules the first full bind. Until a view model is set, every ObservableField read is
        // skipped, so text views get null and visibility fields get 0.
        invalidateAll();
    }

    /**
     * Any pending partial state is overwritten with 0x40000000 alone. That is enough for a full
     * pass, because every mask in executeBindings includes this bit through 0x60000000. For
     * example, 0x40000000 & 0x60000800 is nonzero, so the four hour-panel views are refreshed as
     * well.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40000000L;
        }
        // Rebinding is deferred rather than run here, so several invalidations before the next
        // frame collapse into one executeBindings call.
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is still set. No child bindings are checked,
     * because the layout has no included bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes variable ids 2 and 3 to the two typed setters and returns false for any other id, so
     * callers can tell that the variable does not belong to this layout. A value of the wrong type
     * for either id fails with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setAdapter((RecyclerAdapter) variable);
        } else if (3 == variableId) {
            setViewModel((com.jalvivio.user.ui.unlockZC.UnlockZCViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Called by the framework when a registered observable fires. A true result makes the base
     * class request a rebind, and false leaves the change ignored.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case n must match updateRegistration(n, ...) in executeBindings and the dirty bit 1 <<
        // n. For example, case 12 is amount, registered as slot 12, with bit 0x1000.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelDepositTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelCoupon((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelDepositStr((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelObservableListBtn((ObservableList<ZCItemViewModel>) object, fieldId);
            case 4:
                return onChangeViewModelIsDetailDeposit((ObservableField<Integer>) object, fieldId);
            case 5:
                return onChangeViewModelDetailBalance((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelBatteryDrawable((ObservableField<Drawable>) object, fieldId);
            case 7:
                return onChangeViewModelZcCountStr((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeViewModelDetailDeposit((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeViewModelSurplusTime((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeViewModelIsDetailDeduct((ObservableField<Integer>) object, fieldId);
            case 11:
                return onChangeViewModelIsVisibility((ObservableField<Integer>) object, fieldId);
            case 12:
                return onChangeViewModelZcCountPayStr((ObservableField<String>) object, fieldId);
            case 13:
                return onChangeViewModelDetailAllDeduct((ObservableField<String>) object, fieldId);
            case 14:
                return onChangeViewModelCarNum((ObservableField<String>) object, fieldId);
            case 15:
                return onChangeViewModelIsDetailPage((ObservableField<Integer>) object, fieldId);
            case 16:
                return onChangeViewModelIsDetailBalance((ObservableField<Integer>) object, fieldId);
            case 17:
                return onChangeViewModelIsVisibilityUnlock((ObservableField<Integer>) object, fieldId);
            case 18:
                return onChangeViewModelInfoCarStr((ObservableField<String>) object, fieldId);
            case 19:
                return onChangeViewModelIsInfoCar((ObservableField<Integer>) object, fieldId);
            case 20:
                return onChangeViewModelViolation((ObservableField<String>) object, fieldId);
            case 21:
                return onChangeViewModelDetailPackage((ObservableField<String>) object, fieldId);
            case 22:
                return onChangeViewModelZcCount((ObservableField<String>) object, fieldId);
            case 23:
                return onChangeViewModelDetailPackageMoney((ObservableField<String>) object, fieldId);
            case 24:
                return onChangeViewModelMileage((ObservableField<String>) object, fieldId);
            case 25:
                return onChangeViewModelIsDetailPackage((ObservableField<Integer>) object, fieldId);
            case 26:
                return onChangeViewModelIsDetailCoupon((ObservableField<Integer>) object, fieldId);
            case 27:
                return onChangeViewModelDetailAllPay((ObservableField<String>) object, fieldId);
        }
        // Slots with no case, such as one above 27, report no change and cause no rebind.
        return false;
    }

    /**
     * fieldId 0 is the whole-object change that ObservableField.set sends, so only that case sets
     * the bit. Any other property id returns false and triggers no rebind. The same pattern
     * repeats in each handler below, each with its own single bit.
     */
    private boolean onChangeViewModelDepositTitle(ObservableField<String> ViewModelDepositTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 refreshes only depositText's text in executeBindings. It does not reread any
     * visibility field.
     */
    private boolean onChangeViewModelCoupon(ObservableField<String> ViewModelCoupon, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDepositStr(ObservableField<String> ViewModelDepositStr, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * List callbacks also arrive with fieldId 0. Bit 0x8 is one of the bits in the listChanged
     * mask, so any change to the items list makes executeBindings pass the list to the
     * RecyclerView adapter again.
     */
    private boolean onChangeViewModelObservableListBtn(ObservableList<ZCItemViewModel> ViewModelObservableListBtn, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsDetailDeposit(ObservableField<Integer> ViewModelIsDetailDeposit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDetailBalance(ObservableField<String> ViewModelDetailBalance, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelBatteryDrawable(ObservableField<Drawable> ViewModelBatteryDrawable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelZcCountStr(ObservableField<String> ViewModelZcCountStr, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDetailDeposit(ObservableField<String> ViewModelDetailDeposit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSurplusTime(ObservableField<String> ViewModelSurplusTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsDetailDeduct(ObservableField<Integer> ViewModelIsDetailDeduct, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x800 is the only bit that changes the visibility of textView11, mileageLayout,
     * packageLayout and listLayout.
     */
    private boolean onChangeViewModelIsVisibility(ObservableField<Integer> ViewModelIsVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelZcCountPayStr(ObservableField<String> ViewModelZcCountPayStr, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDetailAllDeduct(ObservableField<String> ViewModelDetailAllDeduct, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4000 updates hintTextView, not carNumText. carNumText follows bit 0x1.
     */
    private boolean onChangeViewModelCarNum(ObservableField<String> ViewModelCarNum, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8000 drives payPanelLayout's visibility.
     */
    private boolean onChangeViewModelIsDetailPage(ObservableField<Integer> ViewModelIsDetailPage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsDetailBalance(ObservableField<Integer> ViewModelIsDetailBalance, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsVisibilityUnlock(ObservableField<Integer> ViewModelIsVisibilityUnlock, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelInfoCarStr(ObservableField<String> ViewModelInfoCarStr, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80000 changes only packageText's visibility. Its text waits for bit 0x40000.
     */
    private boolean onChangeViewModelIsInfoCar(ObservableField<Integer> ViewModelIsInfoCar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelViolation(ObservableField<String> ViewModelViolation, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDetailPackage(ObservableField<String> ViewModelDetailPackage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x400000 rewrites titleTextView's text.
     */
    private boolean onChangeViewModelZcCount(ObservableField<String> ViewModelZcCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDetailPackageMoney(ObservableField<String> ViewModelDetailPackageMoney, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMileage(ObservableField<String> ViewModelMileage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsDetailPackage(ObservableField<Integer> ViewModelIsDetailPackage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsDetailCoupon(ObservableField<Integer> ViewModelIsDetailCoupon, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8000000 is the highest per-field bit. It rewrites needPayTextView's text.
     */
    private boolean onChangeViewModelDetailAllPay(ObservableField<String> ViewModelDetailAllPay, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the adapter and sets bit 0x10000000. That bit appears only in the listChanged mask,
     * so a new adapter reattaches the list without rereading any other field. The property id
     * passed to notifyPropertyChanged matches the id that setVariable accepts for the adapter.
     */
    @Override
    public void setAdapter(RecyclerAdapter Adapter) {
        this.recyclerAdapter = Adapter;
        synchronized (this) {
            dirtyFlags |= 0x10000000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Stores the view model and sets bit 0x20000000. That bit is part of every field mask, so a
     * new view model (or null) makes executeBindings reread all 28 fields, move every listener
     * registration to the new instances and rebind all commands.
     */
    @Override
    public void setViewModel(UnlockZCViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x20000000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Works on a local snapshot of the flags. Changes that arrive while views are being updated
     * set fresh bits in the cleared field and cause another pass, instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Both variables are read once into locals, so a concurrent setter cannot mix an old view
        // model with a new one within a single pass.
        RecyclerAdapter adapter = this.recyclerAdapter;
        UnlockZCViewModel viewModel = this.viewModel;
        // the list binding depends on both the list and the adapter variable
        boolean listChanged = (dirtyFlags & 0x70000008L) != 0L;
        // Every local starts at null or 0. When the view model is null or a field is not dirty,
        // these defaults are what the apply phase writes, but only to views whose mask matched.
        BindingCommand nextCommand = null;
        BindingCommand billingRulesCommand = null;
        BindingCommand beepCommand = null;
        BindingCommand closeCommand = null;
        BindingCommand unlockButtonCommand = null;
        BindingCommand rentProtocolCommand = null;
        BindingCommand appointCommand = null;
        BindingCommand confirmCommand = null;
        BindingCommand checkBoxCommand = null;
        BindingCommand unlockCommand = null;
        BindingCommand dayPanelCommand = null;
        BindingCommand<TextView> agreeChanged = null;
        BindingCommand payCommand = null;
        ItemBinding itemBinding = null;
        ObservableList items = null;
        java.lang.String depositTitleGetString = null;
        java.lang.String couponGetString = null;
        java.lang.String depositStrGetString = null;
        java.lang.String detailBalanceGetString = null;
        android.graphics.drawable.Drawable batteryDrawableGet = null;
        java.lang.String zcCountStrGetString = null;
        java.lang.String detailDepositGetString = null;
        java.lang.String surplusTimeGetString = null;
        java.lang.String zcCountPayStrGetString = null;
        java.lang.String detailAllDeductGetString = null;
        java.lang.String carNumGetString = null;
        java.lang.String infoCarStrGetString = null;
        java.lang.String violationGetString = null;
        java.lang.String detailPackageGetString = null;
        java.lang.String zcCountGetString = null;
        java.lang.String detailPackageMoneyGetString = null;
        java.lang.String mileageGetString = null;
        java.lang.String detailAllPayGetString = null;
        int isDetailDepositGetInt = 0;
        int isDetailDeductGetInt = 0;
        int isVisibilityGetInt = 0;
        int isDetailPageGetInt = 0;
        int isDetailBalanceGetInt = 0;
        int isVisibilityUnlockGetInt = 0;
        int isInfoCarGetInt = 0;
        int isDetailPackageGetInt = 0;
        int isDetailCouponGetInt = 0;

        // The mask 0x7fffffff covers all bits in use. With nothing dirty, the reads are skipped
        // and the apply phase below also finds no matching mask.
        if ((dirtyFlags & 0x7fffffffL) != 0) {
            // Worked example: a change to depositText sets bit 0x1, and 0x1 & 0x60000001 is
            // nonzero, so only this block and carNumText's setter run. updateRegistration moves
            // listener slot 0 to the current field. A null field, as when the view model is null,
            // drops the registration.
            if ((dirtyFlags & 0x60000001L) != 0) {
                ObservableField<String> depositTitle = viewModel != null ? viewModel.depositText : null;
                updateRegistration(0, depositTitle);
                if (depositTitle != null) {
                    depositTitleGetString = depositTitle.get();
                }
            }
            // Commands are plain fields rather than observables. They are reread only when the
            // view model changes or on a full invalidate, so replacing a command object on the
            // same view model is not picked up until one of those happens.
            if ((dirtyFlags & 0x60000000L) != 0 && viewModel != null) {
                nextCommand = viewModel.nextCommand;
                billingRulesCommand = viewModel.billingRulesCommand;
                beepCommand = viewModel.beepCommand;
                closeCommand = viewModel.closeCommand;
                unlockButtonCommand = viewModel.prevCommand;
                rentProtocolCommand = viewModel.rentProtocolCommand;
                appointCommand = viewModel.appointCommand;
                confirmCommand = viewModel.confirmCommand;
                checkBoxCommand = viewModel.toggleAgreeCommand;
                unlockCommand = viewModel.unlockCommand;
                dayPanelCommand = viewModel.hidePayCommand;
                agreeChanged = viewModel.checkBoxCommand;
                payCommand = viewModel.payCommand;
            }
            if ((dirtyFlags & 0x60000002L) != 0) {
                ObservableField<String> coupon = viewModel != null ? viewModel.couponText : null;
                updateRegistration(1, coupon);
                if (coupon != null) {
                    couponGetString = coupon.get();
                }
            }
            if ((dirtyFlags & 0x60000004L) != 0) {
                ObservableField<String> depositStr = viewModel != null ? viewModel.refundText : null;
                updateRegistration(2, depositStr);
                if (depositStr != null) {
                    depositStrGetString = depositStr.get();
                }
            }
            // With a null view model, items and itemBinding stay null, and registering null in
            // slot 3 stops listening to the previous list.
            if (listChanged) {
                if (viewModel != null) {
                    items = viewModel.items;
                    itemBinding = viewModel.itemBinding;
                }
                updateRegistration(3, items);
            }
            if ((dirtyFlags & 0x60000010L) != 0) {
                ObservableField<Integer> isDetailDeposit = viewModel != null ? viewModel.priceRowVisibility : null;
                updateRegistration(4, isDetailDeposit);
                // safeUnbox turns a null Integer into 0, which equals View.VISIBLE. A missing or
                // empty visibility field therefore shows its view instead of hiding it. The same
                // holds for every visibility value below.
                isDetailDepositGetInt = ViewDataBinding.safeUnbox(isDetailDeposit != null ? isDetailDeposit.get() : null);
            }
            if ((dirtyFlags & 0x60000020L) != 0) {
                ObservableField<String> detailBalance = viewModel != null ? viewModel.balanceText : null;
                updateRegistration(5, detailBalance);
                if (detailBalance != null) {
                    detailBalanceGetString = detailBalance.get();
                }
            }
            if ((dirtyFlags & 0x60000040L) != 0) {
                ObservableField<Drawable> batteryDrawable = viewModel != null ? viewModel.batteryIcon : null;
                updateRegistration(6, batteryDrawable);
                if (batteryDrawable != null) {
                    batteryDrawableGet = batteryDrawable.get();
                }
            }
            if ((dirtyFlags & 0x60000080L) != 0) {
                ObservableField<String> zcCountStr = viewModel != null ? viewModel.comboUnit : null;
                updateRegistration(7, zcCountStr);
                if (zcCountStr != null) {
                    zcCountStrGetString = zcCountStr.get();
                }
            }
            if ((dirtyFlags & 0x60000100L) != 0) {
                ObservableField<String> detailDeposit = viewModel != null ? viewModel.priceRowText : null;
                updateRegistration(8, detailDeposit);
                if (detailDeposit != null) {
                    detailDepositGetString = detailDeposit.get();
                }
            }
            if ((dirtyFlags & 0x60000200L) != 0) {
                ObservableField<String> surplusTime = viewModel != null ? viewModel.countdownText : null;
                updateRegistration(9, surplusTime);
                if (surplusTime != null) {
                    surplusTimeGetString = surplusTime.get();
                }
            }
            if ((dirtyFlags & 0x60000400L) != 0) {
                ObservableField<Integer> isDetailDeduct = viewModel != null ? viewModel.deductVisibility : null;
                updateRegistration(10, isDetailDeduct);
                isDetailDeductGetInt = ViewDataBinding.safeUnbox(isDetailDeduct != null ? isDetailDeduct.get() : null);
            }
            // This single value fans out to four views in the apply phase.
            if ((dirtyFlags & 0x60000800L) != 0) {
                ObservableField<Integer> isVisibility = viewModel != null ? viewModel.hourPanelVisibility : null;
                updateRegistration(11, isVisibility);
                isVisibilityGetInt = ViewDataBinding.safeUnbox(isVisibility != null ? isVisibility.get() : null);
            }
            if ((dirtyFlags & 0x60001000L) != 0) {
                ObservableField<String> zcCountPayStr = viewModel != null ? viewModel.amount : null;
                updateRegistration(12, zcCountPayStr);
                if (zcCountPayStr != null) {
                    zcCountPayStrGetString = zcCountPayStr.get();
                }
            }
            if ((dirtyFlags & 0x60002000L) != 0) {
                ObservableField<String> detailAllDeduct = viewModel != null ? viewModel.deductText : null;
                updateRegistration(13, detailAllDeduct);
                if (detailAllDeduct != null) {
                    detailAllDeductGetString = detailAllDeduct.get();
                }
            }
            if ((dirtyFlags & 0x60004000L) != 0) {
                ObservableField<String> carNum = viewModel != null ? viewModel.hintText : null;
                updateRegistration(14, carNum);
                if (carNum != null) {
                    carNumGetString = carNum.get();
                }
            }
            // payPanelVisibility feeds payPanelLayout, which is a base-class view.
            if ((dirtyFlags & 0x60008000L) != 0) {
                ObservableField<Integer> isDetailPage = viewModel != null ? viewModel.payPanelVisibility : null;
                updateRegistration(15, isDetailPage);
                isDetailPageGetInt = ViewDataBinding.safeUnbox(isDetailPage != null ? isDetailPage.get() : null);
            }
            if ((dirtyFlags & 0x60010000L) != 0) {
                ObservableField<Integer> isDetailBalance = viewModel != null ? viewModel.balanceVisibility : null;
                updateRegistration(16, isDetailBalance);
                isDetailBalanceGetInt = ViewDataBinding.safeUnbox(isDetailBalance != null ? isDetailBalance.get() : null);
            }
            if ((dirtyFlags & 0x60020000L) != 0) {
                // dayPanelVisibility feeds only dayPanelLayout's visibility, at the end of
                // executeBindings.
                ObservableField<Integer> isVisibilityUnlock = viewModel != null ? viewModel.dayPanelVisibility : null;
                updateRegistration(17, isVisibilityUnlock);
                isVisibilityUnlockGetInt = ViewDataBinding.safeUnbox(isVisibilityUnlock != null ? isVisibilityUnlock.get() : null);
            }
            if ((dirtyFlags & 0x60040000L) != 0) {
                ObservableField<String> infoCarStr = viewModel != null ? viewModel.bookButtonText : null;
                updateRegistration(18, infoCarStr);
                if (infoCarStr != null) {
                    infoCarStrGetString = infoCarStr.get();
                }
            }
            if ((dirtyFlags & 0x60080000L) != 0) {
                ObservableField<Integer> isInfoCar = viewModel != null ? viewModel.timeLevelVisibility : null;
                updateRegistration(19, isInfoCar);
                isInfoCarGetInt = ViewDataBinding.safeUnbox(isInfoCar != null ? isInfoCar.get() : null);
            }
            if ((dirtyFlags & 0x60100000L) != 0) {
                ObservableField<String> violation = viewModel != null ? viewModel.titleText : null;
                updateRegistration(20, violation);
                if (violation != null) {
                    violationGetString = violation.get();
                }
            }
            if ((dirtyFlags & 0x60200000L) != 0) {
                ObservableField<String> detailPackage = viewModel != null ? viewModel.rentSummary : null;
                updateRegistration(21, detailPackage);
                if (detailPackage != null) {
                    detailPackageGetString = detailPackage.get();
                }
            }
            if ((dirtyFlags & 0x60400000L) != 0) {
                // comboNum lands in titleTextView, while comboUnit, read earlier for bit 0x80,
                // lands in batteryText.
                ObservableField<String> zcCount = viewModel != null ? viewModel.comboNum : null;
                updateRegistration(22, zcCount);
                if (zcCount != null) {
                    zcCountGetString = zcCount.get();
                }
            }
            if ((dirtyFlags & 0x60800000L) != 0) {
                ObservableField<String> detailPackageMoney = viewModel != null ? viewModel.priceText : null;
                updateRegistration(23, detailPackageMoney);
                if (detailPackageMoney != null) {
                    detailPackageMoneyGetString = detailPackageMoney.get();
                }
            }
            if ((dirtyFlags & 0x61000000L) != 0) {
                ObservableField<String> mileage = viewModel != null ? viewModel.remarkText : null;
                updateRegistration(24, mileage);
                if (mileage != null) {
                    mileageGetString = mileage.get();
                }
            }
            if ((dirtyFlags & 0x62000000L) != 0) {
                ObservableField<Integer> isDetailPackage = viewModel != null ? viewModel.discountVisibility : null;
                updateRegistration(25, isDetailPackage);
                isDetailPackageGetInt = ViewDataBinding.safeUnbox(isDetailPackage != null ? isDetailPackage.get() : null);
            }
            if ((dirtyFlags & 0x64000000L) != 0) {
                ObservableField<Integer> isDetailCoupon = viewModel != null ? viewModel.couponVisibility : null;
                updateRegistration(26, isDetailCoupon);
                isDetailCouponGetInt = ViewDataBinding.safeUnbox(isDetailCoupon != null ? isDetailCoupon.get() : null);
            }
            // needPayText is the last field read. Every registration slot from 0 to 27 is touched
            // only when its own bit or a variable bit is set.
            if ((dirtyFlags & 0x68000000L) != 0) {
                ObservableField<String> detailAllPay = viewModel != null ? viewModel.needPayText : null;
                updateRegistration(27, detailAllPay);
                if (detailAllPay != null) {
                    detailAllPayGetString = detailAllPay.get();
                }
            }
        }
        // The apply phase tests the same masks as the read phase. A view is written only in a pass
        // where its value was just read, so it never receives a default that was not recomputed.
        if ((dirtyFlags & 0x60000400L) != 0) {
            this.deductLayout.setVisibility(isDetailDeductGetInt);
        }
        if ((dirtyFlags & 0x60008000L) != 0) {
            this.payPanelLayout.setVisibility(isDetailPageGetInt);
        }
        // The commands are reattached only when the view model changes or on a full invalidate. A
        // field change alone leaves every click handler as it was.
        if ((dirtyFlags & 0x60000000L) != 0) {
            BindingCommandAdapter.onClickCommand(this.titleBar, closeCommand, false);
            // unlockButton and cancelButton pass true as the third argument, where every other
            // click binding here passes false.
            BindingCommandAdapter.onClickCommand(this.unlockButton, unlockButtonCommand, ViewDataBinding.safeUnbox(Boolean.TRUE));
            BindingCommandAdapter.onClickCommand(this.cancelButton, nextCommand, ViewDataBinding.safeUnbox(Boolean.TRUE));
            BindingCommandAdapter.onClickCommand(this.chargeButton, beepCommand, false);
            BindingCommandAdapter.onClickCommand(this.couponText, appointCommand, false);
            // packageText is driven by three separate bits: this click command, its visibility
            // from timeLevelVisibility (0x80000) and its text from bookButtonText (0x40000). A change to one
            // does not rewrite the others.
            BindingCommandAdapter.onClickCommand(this.packageText, appointCommand, false);
            BindingCommandAdapter.onClickCommand(this.packageMoneyText, rentProtocolCommand, false);
            // zcCountText receives unlockCommand, while unlockButton above receives the view
            // model's prevCommand.
            BindingCommandAdapter.onClickCommand(this.zcCountText, unlockCommand, false);
            BindingCommandAdapter.onClickCommand(this.backButton, billingRulesCommand, false);
            // agreeView is handed to checkBoxCommand, then its click runs toggleAgreeCommand; both
            // are rebound whenever the commands are reread.
            BindingCommandAdapter.replyCurrentView(this.agreeView, agreeChanged);
            BindingCommandAdapter.onClickCommand(this.agreeView, checkBoxCommand, false);
            // payButton and confirmButton are base-class views. Their handlers come from
            // payCommand and confirmCommand on the same view model.
            BindingCommandAdapter.onClickCommand(this.payButton, payCommand, false);
            BindingCommandAdapter.onClickCommand(this.confirmButton, confirmCommand, false);
            BindingCommandAdapter.onClickCommand(this.dayPanelLayout, dayPanelCommand, false);
        }
        if ((dirtyFlags & 0x60400000L) != 0) {
            // titleTextView shows comboNum, which is bit 0x400000, not comboUnit.
            TextViewBindingAdapter.setText(this.titleTextView, zcCountGetString);
        }
        // One hourPanelVisibility value (bit 0x800) drives four views, so they always show or hide
        // together.
        if ((dirtyFlags & 0x60000800L) != 0) {
            // Worked example: if hourPanelVisibility holds View.GONE (8), all four views are set
            // to 8 in this block, and a later value of 0 restores all four.
            this.textView11.setVisibility(isVisibilityGetInt);
            this.mileageLayout.setVisibility(isVisibilityGetInt);
            this.packageLayout.setVisibility(isVisibilityGetInt);
            this.listLayout.setVisibility(isVisibilityGetInt);
        }
        if ((dirtyFlags & 0x60000001L) != 0) {
            // carNumText shows the value read from depositText in the block for bit 0x1.
            TextViewBindingAdapter.setText(this.carNumText, depositTitleGetString);
        }
        if ((dirtyFlags & 0x60000004L) != 0) {
            // carStatusText shows refundText, read in the block for bit 0x4.
            TextViewBindingAdapter.setText(this.carStatusText, depositStrGetString);
        }
        if ((dirtyFlags & 0x60000200L) != 0) {
            // couponText takes its text from countdownText (bit 0x200), while its click command
            // comes from appointCommand.
            TextViewBindingAdapter.setText(this.couponText, surplusTimeGetString);
        }
        if ((dirtyFlags & 0x60080000L) != 0) {
            this.packageText.setVisibility(isInfoCarGetInt);
        }
        if ((dirtyFlags & 0x60040000L) != 0) {
            TextViewBindingAdapter.setText(this.packageText, infoCarStrGetString);
        }
        if ((dirtyFlags & 0x62000000L) != 0) {
            // infoCarLayout's visibility follows discountVisibility (bit 0x2000000).
            this.infoCarLayout.setVisibility(isDetailPackageGetInt);
        }
        if ((dirtyFlags & 0x60200000L) != 0) {
            // packageTitleText shows rentSummary, from bit 0x200000.
            TextViewBindingAdapter.setText(this.packageTitleText, detailPackageGetString);
        }
        if ((dirtyFlags & 0x60800000L) != 0) {
            // packageMoneyTitle shows priceText, from bit 0x800000.
            TextViewBindingAdapter.setText(this.packageMoneyTitle, detailPackageMoneyGetString);
        }
        if ((dirtyFlags & 0x60000010L) != 0) {
            // depositLayout's visibility follows priceRowVisibility, from bit 0x10.
            // priceRowTextView's text follows bit 0x100 separately.
            this.depositLayout.setVisibility(isDetailDepositGetInt);
        }
        if ((dirtyFlags & 0x60010000L) != 0) {
            // violationLayout's visibility follows balanceVisibility (bit 0x10000), and its text
            // view follows balanceText (bit 0x20).
            this.violationLayout.setVisibility(isDetailBalanceGetInt);
        }
        if ((dirtyFlags & 0x60000020L) != 0) {
            TextViewBindingAdapter.setText(this.violationText, detailBalanceGetString);
        }
        if ((dirtyFlags & 0x64000000L) != 0) {
            // mileageText is a LinearLayout. Its visibility follows couponVisibility (bit
            // 0x4000000).
            this.mileageText.setVisibility(isDetailCouponGetInt);
        }
        if ((dirtyFlags & 0x60000002L) != 0) {
            // depositText shows couponText (bit 0x2), while carNumText above shows depositText (bit
            // 0x1).
            TextViewBindingAdapter.setText(this.depositText, couponGetString);
        }
        if ((dirtyFlags & 0x60002000L) != 0) {
            // detailText shows deductText, from bit 0x2000. deductLayout's visibility follows bit
            // 0x400 at the top of this phase.
            TextViewBindingAdapter.setText(this.detailText, detailAllDeductGetString);
        }
        // Only the full-invalidate bit installs the layout manager. Setting a new view model or
        // adapter keeps the existing horizontal LinearLayoutManager and its scroll state, rather
        // than creating a fresh one.
        if ((dirtyFlags & 0x40000000L) != 0) {
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        if (listChanged) {
            // The same call handles a new list, a new item binding or a new adapter. The last
            // three arguments are passed as null, and the passed adapter may be null when
            // setAdapter was never called.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, itemBinding, items, adapter, null, null, null);
        }
        if ((dirtyFlags & 0x60000080L) != 0) {
            // batteryText shows comboUnit, from bit 0x80.
            TextViewBindingAdapter.setText(this.batteryText, zcCountStrGetString);
        }
        if ((dirtyFlags & 0x60004000L) != 0) {
            // hintTextView shows hintText, from bit 0x4000.
            TextViewBindingAdapter.setText(this.hintTextView, carNumGetString);
        }
        if ((dirtyFlags & 0x60000040L) != 0) {
            // batteryView gets a start drawable from batteryIcon (bit 0x40). It is set
            // separately from batteryText, which shows comboUnit (bit 0x80).
            TextViewBindingAdapter.setDrawableStart(this.batteryView, batteryDrawableGet);
        }
        if ((dirtyFlags & 0x68000000L) != 0) {
            TextViewBindingAdapter.setText(this.needPayTextView, detailAllPayGetString);
        }
        if ((dirtyFlags & 0x60001000L) != 0) {
            // amountTextView shows the view model's amount, from bit 0x1000.
            TextViewBindingAdapter.setText(this.amountTextView, zcCountPayStrGetString);
        }
        if ((dirtyFlags & 0x60100000L) != 0) {
            // violationInfoText shows titleText, from bit 0x100000.
            TextViewBindingAdapter.setText(this.violationInfoText, violationGetString);
        }
        if ((dirtyFlags & 0x61000000L) != 0) {
            // remarkTextView shows remarkText, from bit 0x1000000.
            TextViewBindingAdapter.setText(this.remarkTextView, mileageGetString);
        }
        if ((dirtyFlags & 0x60000100L) != 0) {
            // priceRowTextView shows priceRowText, from bit 0x100.
            TextViewBindingAdapter.setText(this.priceRowTextView, detailDepositGetString);
        }
        if ((dirtyFlags & 0x60020000L) != 0) {
            // dayPanelLayout's visibility follows dayPanelVisibility (bit 0x20000). Its click
            // command, set above, changes only with the view model.
            this.dayPanelLayout.setVisibility(isVisibilityUnlockGetInt);
        }
    }
}

/*
 * Binds one inflated layout to a TraceViewModel and a RecyclerAdapter through Android data
 * binding, covering 35 observable fields plus a set of click commands. Each observed field owns
 * one bit in mDirtyFlagsVar. A change reaches onFieldChange, which routes it by local id to a
 * small handler that sets that bit, while the two setters and invalidateAll set higher bits and
 * request a rebind. executeBindings then copies and clears the flags, re-reads and re-registers
 * only the dirty fields, and pushes their text, visibility, click handlers and list contents into
 * the views. The constructor ends with invalidateAll so the first pass binds everything.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.user.ui.trace.TraceViewModel;
import com.youth.banner.Banner;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Bit layout of mDirtyFlagsVar: bits 0 to 34 match local ids 0 to 34 in onFieldChange, bit 35
 * (0x800000000) is the adapter, bit 36 (0x1000000000) the view model and bit 37 (0x2000000000) a
 * full invalidate. Each per-field mask in executeBindings has the form 0x30..N, combining one slot
 * bit with bits 36 and 37, so a new view model or invalidateAll refreshes every binding at once.
 */
public class TraceFragmentBinding extends TraceFragmentBindingBase {

    /**
     * Passing null to mapBindings means no included sub-layout is mapped to a nested binding
     * object.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have an id but no binding expression, mapping each id to the slot in the
     * bindings array where mapBindings stores the view.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each value is an index into the bindings array; for example banner lands at 50, which
        // the constructor casts to Banner and passes as the first view argument of the base class.
        sViewsWithIds.put(com.xycx.user.R.id.linearLayout16, 44);
        sViewsWithIds.put(com.xycx.user.R.id.textView40, 45);
        sViewsWithIds.put(com.xycx.user.R.id.view_pay, 46);
        sViewsWithIds.put(com.xycx.user.R.id.constraintLayout4, 47);
        sViewsWithIds.put(com.xycx.user.R.id.textView24, 48);
        sViewsWithIds.put(com.xycx.user.R.id.tv_select, 49);
        sViewsWithIds.put(com.xycx.user.R.id.banner, 50);
        sViewsWithIds.put(com.xycx.user.R.id.linearLayout18, 51);
        // Index 52 is the highest slot used, so the constructor asks mapBindings for a 53-slot
        // array.
        sViewsWithIds.put(com.xycx.user.R.id.linearLayout17, 52);
    }

    // one bit per observed view model field, plus the adapter and view model variables
    public long mDirtyFlagsVar;

    /**
     * Text comes from bicycleSnText (local id 21, bit 0x200000); the view sits at bindings index
     * 1.
     */
    @NonNull
    public final TextView tvCarNum;

    /**
     * Visibility follows moveAmountVisibility (local id 29); a null field unboxes to 0, which is
     * View.VISIBLE.
     */
    @NonNull
    public final LinearLayout llDispatch;

    /**
     * Visibility follows frugalTimeVisibility (local id 31).
     */
    @NonNull
    public final LinearLayout llReduction;

    /**
     * Text comes from frugalTimeText (local id 5).
     */
    @NonNull
    public final TextView tvReductionStr;

    /**
     * Text comes from frugalAmountText (local id 32), whose dirty bit lies above bit 31 and only
     * fits because the flags are a long.
     */
    @NonNull
    public final TextView tvReductionValue;

    /**
     * Visibility follows couponVisibility (local id 8).
     */
    @NonNull
    public final LinearLayout llCoupons;

    /**
     * Visibility follows bicycleCardVisibility (local id 9).
     */
    @NonNull
    public final LinearLayout llRideCard;

    /**
     * Text comes from bicycleCardAmountText (local id 11).
     */
    @NonNull
    public final TextView tvBicycleCard;

    /**
     * Text comes from startTimeText (local id 13).
     */
    @NonNull
    public final TextView tvStartTime;

    /**
     * Visibility follows helmetVisibility (local id 14).
     */
    @NonNull
    public final LinearLayout llHelmetFee;

    /**
     * Text comes from helmetAmountText (local id 26).
     */
    @NonNull
    public final TextView tvHelmet;

    /**
     * Text comes from deductAmountText (local id 25).
     */
    @NonNull
    public final TextView tvAllDeduct;

    /**
     * Text comes from orderSnText (local id 2); the same string is also written to tvOrderNumValue
     * in the same block.
     */
    @NonNull
    public final TextView tvOrderNum;

    /**
     * Only a click binding is applied here, running faultCommand; no text or visibility is bound.
     */
    @NonNull
    public final LinearLayout llAction;

    /**
     * Text comes from bicycleCardSavingText (local id 22).
     */
    @NonNull
    public final TextView tvCyclingMoney;

    /**
     * Only a click binding is applied here, running bicycleCardAgreementCommand.
     */
    @NonNull
    public final TextView tvBicycleCardAgreement;

    /**
     * Gets its text from payAmountDeductText (local id 20) and its click from appealCommand, the
     * same command bound to tvAppeal.
     */
    @NonNull
    public final TextView tvPayStr;

    /**
     * Visibility follows rechargeSectionVisibility (local id 33).
     */
    @NonNull
    public final LinearLayoutCompat llPayRecharge;

    /**
     * Text comes from differenceAmount (local id 24).
     */
    @NonNull
    public final TextView tvRechargeStr;

    /**
     * Its adapter is set from rechargeItems, rechargeItemBinding and the adapter variable whenever
     * bit 7, 35, 36 or 37 is dirty.
     */
    @NonNull
    public final RecyclerView rvRecharge;

    /**
     * Only a click binding is applied here, running appealCommand.
     */
    @NonNull
    public final TextView tvAppeal;

    /**
     * Visibility follows rechargeListVisibility (local id 17).
     */
    @NonNull
    public final LinearLayout llBalance;

    /**
     * Only a click binding is applied here, running rechargeAgreementCommand.
     */
    @NonNull
    public final TextView tvAction;

    /**
     * Text comes from endTimeText (local id 19).
     */
    @NonNull
    public final TextView tvEndTime;

    /**
     * Visibility follows balanceVisibility (local id 1).
     */
    @NonNull
    public final LinearLayout llBalanceOf;

    /**
     * Entry point after inflation: mapBindings walks root, collects every tagged or id-listed view
     * into a 53-slot array, and the second constructor takes the views from that array.
     */
    public TraceFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }

    /**
     * Takes views by fixed array index, so each index must match the slot mapBindings used for
     * that view; the super call fills the base-class view fields and the assignments below fill
     * this class's own fields.
     */
    public TraceFragmentBinding(DataBindingComponent bindingComponent,
                                View root, Object[] bindings) {
        // 35 is the number of observable slots (local ids 0 to 34). Views are passed by position,
        // so each array index must match its parameter in the TraceFragmentBindingBase constructor.
        super(bindingComponent, root, 35, (Banner) bindings[50], (TextView) bindings[3],
                (ConstraintLayout) bindings[47], (ConstraintLayout) bindings[0],
                (LinearLayout) bindings[22], (LinearLayout) bindings[44], (LinearLayout) bindings[52],
                (LinearLayout) bindings[51], (TextView) bindings[42], (TextView) bindings[34],
                (TextView) bindings[48], (TextView) bindings[24], (TextView) bindings[45],
                (TextView) bindings[39], (TextView) bindings[17], (TextView) bindings[31],
                (TextView) bindings[33], (TextView) bindings[32], (TextView) bindings[29],
                (TextView) bindings[10], (TextView) bindings[40], (TextView) bindings[6],
                (TextView) bindings[12], (TextView) bindings[49], (TextView) bindings[7],
                (TextView) bindings[8], (LinearLayout) bindings[28], (ConstraintLayout) bindings[46]);
        // This all-bits value does not last: invalidateAll at the end of this constructor replaces
        // it with the single full-rebind bit.
        this.mDirtyFlagsVar = -1;
        // Clearing a bound view's tag frees the tag the layout set so mapBindings could find the
        // view; base-class views such as clickableView, contentLayout and deductView are cleared
        // the same way as this class's own fields.
        this.clickableView.setTag(null);
        this.contentLayout.setTag(null);
        this.deductView.setTag(null);
        // Each own field is assigned and then has its tag cleared; an index pointing at a view of
        // another type fails the cast with ClassCastException, and one pointing at a view of the
        // same type silently binds the wrong view.
        this.tvCarNum = (TextView) bindings[1];
        this.tvCarNum.setTag(null);
        this.llDispatch = (LinearLayout) bindings[11];
        this.llDispatch.setTag(null);
        this.llReduction = (LinearLayout) bindings[13];
        this.llReduction.setTag(null);
        this.tvReductionStr = (TextView) bindings[14];
        this.tvReductionStr.setTag(null);
        this.tvReductionValue = (TextView) bindings[15];
        this.tvReductionValue.setTag(null);
        this.llCoupons = (LinearLayout) bindings[16];
        this.llCoupons.setTag(null);
        this.llRideCard = (LinearLayout) bindings[18];
        this.llRideCard.setTag(null);
        this.tvBicycleCard = (TextView) bindings[19];
        this.tvBicycleCard.setTag(null);
        this.tvStartTime = (TextView) bindings[2];
        this.tvStartTime.setTag(null);
        this.llHelmetFee = (LinearLayout) bindings[20];
        this.llHelmetFee.setTag(null);
        this.tvHelmet = (TextView) bindings[21];
        this.tvHelmet.setTag(null);
        this.tvAllDeduct = (TextView) bindings[23];
        this.tvAllDeduct.setTag(null);
        this.tvOrderNum = (TextView) bindings[25];
        this.tvOrderNum.setTag(null);
        this.llAction = (LinearLayout) bindings[26];
        this.llAction.setTag(null);
        this.tvCyclingMoney = (TextView) bindings[27];
        this.tvCyclingMoney.setTag(null);
        this.tvBicycleCardAgreement = (TextView) bindings[30];
        this.tvBicycleCardAgreement.setTag(null);
        this.tvPayStr = (TextView) bindings[35];
        this.tvPayStr.setTag(null);
        this.llPayRecharge = (LinearLayoutCompat) bindings[36];
        this.llPayRecharge.setTag(null);
        this.tvRechargeStr = (TextView) bindings[37];
        this.tvRechargeStr.setTag(null);
        this.rvRecharge = (RecyclerView) bindings[38];
        this.rvRecharge.setTag(null);
        this.tvAppeal = (TextView) bindings[4];
        this.tvAppeal.setTag(null);
        this.llBalance = (LinearLayout) bindings[41];
        this.llBalance.setTag(null);
        this.tvAction = (TextView) bindings[43];
        this.tvAction.setTag(null);
        this.tvEndTime = (TextView) bindings[5];
        this.tvEndTime.setTag(null);
        this.llBalanceOf = (LinearLayout) bindings[9];
        this.llBalanceOf.setTag(null);
        // These views are base-class fields already assigned by the super call, so only their tags
        // are cleared here.
        this.tvAgreement.setTag(null);
        this.clickableButton.setTag(null);
        this.tvAllPay.setTag(null);
        this.tvPayNum.setTag(null);
        this.tvDeduction.setTag(null);
        this.tvCyclingDec.setTag(null);
        this.tvCyclingOld.setTag(null);
        this.tvCyclingPay.setTag(null);
        this.tvCyclingTitle.setTag(null);
        this.tvMoneyPay.setTag(null);
        this.payBalanceView.setTag(null);
        this.tvOrderNumValue.setTag(null);
        this.tvDispatch.setTag(null);
        this.tvRunTime.setTag(null);
        this.tvDuration.setTag(null);
        this.cyclingView.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from that
        // view.
        this.setRootTag(root);
        // Sets the full-rebind bit and requests the first pass, so every view is bound once even
        // if no field ever changes.
        this.invalidateAll();
    }

    /**
     * Handles local id 0, moveAmountText. Only fieldId 0, which ObservableField sends for a
     * whole-value change, sets bit 0x1 and returns true so the base class requests a rebind. Any
     * other id returns false and marks nothing. The next pass re-reads the string into tvDispatch.
     */
    private boolean onChangeViewModelDispatch(ObservableField<String> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        // The monitor is this binding, the same one synchronized(this) uses elsewhere, so this OR
        // cannot slip in between executeBindings copying the flags and zeroing them.
        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x1L;
        }
        return true;
    }

    /**
     * Local id 1, balanceVisibility: bit 0x2 makes the next pass re-read the Integer and re-apply
     * llBalanceOf's visibility.
     */
    private boolean onChangeViewModelIsBalanceOf(ObservableField<Integer> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 2L;
        }
        return true;
    }

    /**
     * Local id 2, orderSnText: bit 0x4. One change updates both tvOrderNum and tvOrderNumValue.
     */
    private boolean onChangeViewModelOrderNum(ObservableField<String> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 4L;
        }
        return true;
    }

    /**
     * Local id 3, originalAmountText: bit 0x8 feeds tvCyclingOld.
     */
    private boolean onChangeViewModelCyclingOld(ObservableField<String> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 8L;
        }
        return true;
    }

    /**
     * Local id 4, durationText: bit 0x10 feeds tvDuration.
     */
    private boolean onChangeViewModelDuration(ObservableField<String> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x10L;
        }
        return true;
    }

    /**
     * Local id 5, frugalTimeText: bit 0x20 feeds tvReductionStr.
     */
    private boolean onChangeViewModelReductionStr1(ObservableField<String> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x20L;
        }
        return true;
    }

    /**
     * Local id 6, balancePayText: bit 0x40 feeds tvMoneyPay.
     */
    private boolean onChangeViewModelMoneyPay(ObservableField<String> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x40L;
        }
        return true;
    }

    /**
     * Local id 7 watches the rechargeItems list itself. List callbacks reach this handler with
     * fieldId 0, and bit 0x80 makes listChanged true, so the RecyclerView adapter is set again on
     * the next pass.
     */
    private boolean onChangeViewModelObservableList2(ObservableList<RechargeItemViewModel> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x80L;
        }
        return true;
    }

    /**
     * Local id 8, couponVisibility: bit 0x100 is applied to llCoupons.
     */
    private boolean onChangeViewModelIsCoupons(ObservableField<Integer> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x100L;
        }
        return true;
    }

    /**
     * Local id 9, bicycleCardVisibility: bit 0x200 is applied to llRideCard.
     */
    private boolean onChangeViewModelIsRideCard(ObservableField<Integer> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x200L;
        }
        return true;
    }

    /**
     * Local id 10, bicycleCardSectionVisibility: bit 0x400 is applied to the base-class
     * cyclingView.
     */
    private boolean onChangeViewModelIsCycling(ObservableField<Integer> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x400L;
        }
        return true;
    }

    /**
     * Local id 11, bicycleCardAmountText: bit 0x800 feeds tvBicycleCard.
     */
    private boolean onChangeViewModelBicycleCard(ObservableField<String> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x800L;
        }
        return true;
    }

    /**
     * Local id 12, endedVisibility: bit 0x1000 shows or hides payBalanceView.
     */
    private boolean onChangeViewModelIsPay(ObservableField<Integer> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x1000L;
        }
        return true;
    }

    /**
     * Local id 13, startTimeText: bit 0x2000 feeds tvStartTime.
     */
    private boolean onChangeViewModelStartTime(ObservableField<String> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x2000L;
        }
        return true;
    }

    /**
     * Local id 14, helmetVisibility: bit 0x4000 is applied to llHelmetFee.
     */
    private boolean onChangeViewModelIsHelmetFee(ObservableField<Integer> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x4000L;
        }
        return true;
    }

    /**
     * Local id 15, deductVisibility: bit 0x8000 is applied to the base-class deductView.
     */
    private boolean onChangeViewModelIsDeduct(ObservableField<Integer> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x8000L;
        }
        return true;
    }

    /**
     * Local id 16, payAmountText: bit 0x10000 feeds tvPayNum.
     */
    private boolean onChangeViewModelPayNum(ObservableField<String> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x10000L;
        }
        return true;
    }

    /**
     * Local id 17, rechargeListVisibility: bit 0x20000 is applied to llBalance.
     */
    private boolean onChangeViewModelIsBalance(ObservableField<Integer> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x20000L;
        }
        return true;
    }

    /**
     * Local id 18, ruleNameText: bit 0x40000 feeds tvCyclingTitle.
     */
    private boolean onChangeViewModelCyclingTitle(ObservableField<String> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x40000L;
        }
        return true;
    }

    /**
     * Local id 19, endTimeText: bit 0x80000 feeds tvEndTime.
     */
    private boolean onChangeViewModelEndTime(ObservableField<String> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x80000L;
        }
        return true;
    }

    /**
     * Local id 20, payAmountDeductText: bit 0x100000 feeds tvPayStr's text; its click binding is
     * refreshed only through bits 36 and 37.
     */
    private boolean onChangeViewModelPayStr(ObservableField<String> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x100000L;
        }
        return true;
    }

    /**
     * Local id 21, bicycleSnText: bit 0x200000 feeds tvCarNum.
     */
    private boolean onChangeViewModelCarNum(ObservableField<String> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x200000L;
        }
        return true;
    }

    /**
     * Local id 22, bicycleCardSavingText: bit 0x400000 feeds tvCyclingMoney.
     */
    private boolean onChangeViewModelCyclingMoneyStr(ObservableField<String> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x400000L;
        }
        return true;
    }

    /**
     * Local id 23, totalOrderAmountText: bit 0x800000 feeds tvAllPay.
     */
    private boolean onChangeViewModelAllPay(ObservableField<String> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x800000L;
        }
        return true;
    }

    /**
     * Local id 24, differenceAmount: bit 0x1000000 feeds tvRechargeStr.
     */
    private boolean onChangeViewModelRechargeStr(ObservableField<String> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x1000000L;
        }
        return true;
    }

    /**
     * Local id 25, deductAmountText: bit 0x2000000 feeds tvAllDeduct.
     */
    private boolean onChangeViewModelAllDeduct(ObservableField<String> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x2000000L;
        }
        return true;
    }

    /**
     * Local id 26, helmetAmountText: bit 0x4000000 feeds tvHelmet.
     */
    private boolean onChangeViewModelHelmet(ObservableField<String> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x4000000L;
        }
        return true;
    }

    /**
     * Local id 27, settlementTimeText: bit 0x8000000 feeds tvRunTime.
     */
    private boolean onChangeViewModelRunTime(ObservableField<String> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x8000000L;
        }
        return true;
    }

    /**
     * Local id 28, cashAmountText: bit 0x10000000 feeds tvCyclingPay.
     */
    private boolean onChangeViewModelCyclingPay(ObservableField<String> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x10000000L;
        }
        return true;
    }

    /**
     * Local id 29, moveAmountVisibility: bit 0x20000000 is applied to llDispatch.
     */
    private boolean onChangeViewModelIsDispatch(ObservableField<Integer> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x20000000L;
        }
        return true;
    }

    /**
     * Local id 30, cardRemarksText: bit 0x40000000 feeds tvCyclingDec.
     */
    private boolean onChangeViewModelCyclingDec(ObservableField<String> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x40000000L;
        }
        return true;
    }

    /**
     * Local id 31, frugalTimeVisibility: bit 2^31 is applied to llReduction.
     */
    private boolean onChangeViewModelIsReduction1(ObservableField<Integer> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            // The L suffix keeps 0x80000000 positive as a long. As an int literal it would be
            // negative and, widened for the OR, would set bits 31 through 63, marking every higher
            // slot and variable bit as well.
            mDirtyFlagsVar |= 0x80000000L;
        }
        return true;
    }

    /**
     * Local id 32, frugalAmountText: bit 2^32, the first bit that needs the long flag word, feeds
     * tvReductionValue.
     */
    private boolean onChangeViewModelReductionValueStr1(ObservableField<String> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x100000000L;
        }
        return true;
    }

    /**
     * Local id 33, rechargeSectionVisibility: bit 0x200000000 is applied to llPayRecharge.
     */
    private boolean onChangeViewModelIsPayRecharge(ObservableField<Integer> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x200000000L;
        }
        return true;
    }

    /**
     * Local id 34, couponText, the last observable slot: bit 0x400000000 feeds tvDeduction.
     */
    private boolean onChangeViewModelDeduction(ObservableField<String> model, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (TraceFragmentBinding.this) {
            mDirtyFlagsVar |= 0x400000000L;
        }
        return true;
    }

    /**
     * Replaces all pending bits with bit 37 alone. Every per-field mask in executeBindings
     * includes bit 37, so that single bit forces each field to be re-read, re-registered and
     * pushed to its view.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlagsVar = 137438953472L;
        }
        // Called outside the lock; it schedules an executeBindings pass rather than running it
        // here.
        this.requestRebind();
    }

    /**
     * True while any bit is set, including a lone adapter bit; the lock keeps the read consistent
     * with setters on other threads.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlagsVar != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Routes generic variable ids: 2 is the adapter and 3 the view model, matching the ids the two
     * setters pass to notifyPropertyChanged, and any other id returns false. A value of the wrong
     * type fails the cast with ClassCastException, while null passes the cast and clears the
     * variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            this.setAdapter((RecyclerAdapter) variable);
        } else if (3 == variableId) {
            this.setViewModel((TraceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Called by the base class when an observable registered under a local id reports a change.
     * Each case's cast matches the type that executeBindings registers under that id. A true
     * result makes the base class request a rebind, and ids outside 0 to 34 fall through to false.
     * For example, a change to orderSnText arrives as local id 2, reaches
     * onChangeViewModelOrderNum and sets bit 0x4.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelDispatch((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelIsBalanceOf((ObservableField<Integer>) object, fieldId);
            case 2:
                return onChangeViewModelOrderNum((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelCyclingOld((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelDuration((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelReductionStr1((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelMoneyPay((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeViewModelObservableList2((ObservableList<RechargeItemViewModel>) object, fieldId);
            case 8:
                return onChangeViewModelIsCoupons((ObservableField<Integer>) object, fieldId);
            case 9:
                return onChangeViewModelIsRideCard((ObservableField<Integer>) object, fieldId);
            case 10:
                return onChangeViewModelIsCycling((ObservableField<Integer>) object, fieldId);
            case 11:
                return onChangeViewModelBicycleCard((ObservableField<String>) object, fieldId);
            case 12:
                return onChangeViewModelIsPay((ObservableField<Integer>) object, fieldId);
            case 13:
                return onChangeViewModelStartTime((ObservableField<String>) object, fieldId);
            case 14:
                return onChangeViewModelIsHelmetFee((ObservableField<Integer>) object, fieldId);
            case 15:
                return onChangeViewModelIsDeduct((ObservableField<Integer>) object, fieldId);
            case 16:
                return onChangeViewModelPayNum((ObservableField<String>) object, fieldId);
            case 17:
                return onChangeViewModelIsBalance((ObservableField<Integer>) object, fieldId);
            case 18:
                return onChangeViewModelCyclingTitle((ObservableField<String>) object, fieldId);
            case 19:
                return onChangeViewModelEndTime((ObservableField<String>) object, fieldId);
            case 20:
                return onChangeViewModelPayStr((ObservableField<String>) object, fieldId);
            case 21:
                return onChangeViewModelCarNum((ObservableField<String>) object, fieldId);
            case 22:
                return onChangeViewModelCyclingMoneyStr((ObservableField<String>) object, fieldId);
            case 23:
                return onChangeViewModelAllPay((ObservableField<String>) object, fieldId);
            case 24:
                return onChangeViewModelRechargeStr((ObservableField<String>) object, fieldId);
            case 25:
                return onChangeViewModelAllDeduct((ObservableField<String>) object, fieldId);
            case 26:
                return onChangeViewModelHelmet((ObservableField<String>) object, fieldId);
            case 27:
                return onChangeViewModelRunTime((ObservableField<String>) object, fieldId);
            case 28:
                return onChangeViewModelCyclingPay((ObservableField<String>) object, fieldId);
            case 29:
                return onChangeViewModelIsDispatch((ObservableField<Integer>) object, fieldId);
            case 30:
                return onChangeViewModelCyclingDec((ObservableField<String>) object, fieldId);
            case 31:
                return onChangeViewModelIsReduction1((ObservableField<Integer>) object, fieldId);
            case 32:
                return onChangeViewModelReductionValueStr1((ObservableField<String>) object, fieldId);
            case 33:
                return onChangeViewModelIsPayRecharge((ObservableField<Integer>) object, fieldId);
            case 34:
                return onChangeViewModelDeduction((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Stores the adapter, marks bit 35, notifies observers of variable 2 and requests a rebind.
     * Bit 35 appears only in the listChanged mask, so a new adapter only causes the RecyclerView's
     * adapter to be set again and touches no other view.
     */
    @Override
    public void setAdapter(@Nullable RecyclerAdapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            mDirtyFlagsVar |= 0x800000000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Stores the view model and marks bit 36, which is in every per-field mask. The next pass
     * re-reads every field, moves each registration from the old view model's fields to the new
     * ones and re-binds all click commands. A null view model runs the same path with null fields:
     * texts become null, visibilities 0 and commands null.
     */
    @Override
    public void setViewModel(@Nullable TraceViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlagsVar |= 0x1000000000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Runs one binding pass: take the dirty bits, fetch values for the dirty slots and re-register
     * their listeners, then push those values into the views. A value is written to a view only
     * when its own mask matches, so a local left at its default is never pushed.
     */
    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under one lock. A field that changes while this pass
        // runs sets a fresh bit that waits for the next pass instead of being wiped by a later
        // clear.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlagsVar;
            mDirtyFlagsVar = 0;
        }
        // Both variables are read once into locals so the whole pass sees one adapter and one view
        // model even if a setter runs meanwhile.
        RecyclerAdapter adapter = this.adapter;
        TraceViewModel viewModel = this.viewModel;
        // the list is rebound when the list itself, the adapter or the view model changes
        boolean listChanged = (dirtyFlags & 0x3800000080L) != 0L;
        // Each local keeps its default (null or 0) unless its fetch block runs. For example, with
        // only bit 0x4 dirty, viewModelDispatch stays null, but its write block is skipped because
        // its mask fails too.
        BindingCommand viewModelLayoutOnClick = null;
        BindingCommand viewModelOnClickable = null;
        BindingCommand viewModelPayBalanceOn = null;
        BindingCommand viewModelTextOnClick = null;
        BindingCommand viewModelAgreementProtocol = null;
        BindingCommand viewModelBicycleCardAgreement = null;
        BindingCommand viewModelAppeal = null;
        BindingCommand<TextView> viewModelItemOnClick = null;
        ItemBinding viewModelItemBinding = null;
        ObservableList<RechargeItemViewModel> viewModelObservableList2 = null;
        String viewModelDispatch = null;
        int viewModelIsBalanceOf = 0;
        String viewModelOrderNum = null;
        String viewModelCyclingOld = null;
        String viewModelDuration = null;
        String viewModelReductionStr1 = null;
        String viewModelMoneyPay = null;
        int viewModelIsCoupons = 0;
        int viewModelIsRideCard = 0;
        int viewModelIsCycling = 0;
        String viewModelBicycleCard = null;
        int viewModelIsPay = 0;
        String viewModelStartTime = null;
        int viewModelIsHelmetFee = 0;
        int viewModelIsDeduct = 0;
        String viewModelPayNum = null;
        int viewModelIsBalance = 0;
        String viewModelCyclingTitle = null;
        String viewModelEndTime = null;
        String viewModelPayStr = null;
        String viewModelCarNum = null;
        String viewModelCyclingMoneyStr = null;
        String viewModelAllPay = null;
        String viewModelRechargeStr = null;
        String viewModelAllDeduct = null;
        String viewModelHelmet = null;
        String viewModelRunTime = null;
        String viewModelCyclingPay = null;
        int viewModelIsDispatch = 0;
        String viewModelCyclingDec = null;
        int viewModelIsReduction1 = 0;
        String viewModelReductionValueStr1 = null;
        int viewModelIsPayRecharge = 0;
        String viewModelDeduction = null;

        // 0x3fffffffff covers bits 0 to 37, every bit this class sets, so this guard skips the
        // fetch stage only when nothing is dirty. A lone adapter bit 0x800000000 passes it and
        // reaches only the listChanged block.
        if ((dirtyFlags & 0x3fffffffffL) != 0) {
            // Pattern for each slot N: the mask is slot bit N plus bits 36 and 37. The field comes
            // from the current view model, or is null. updateRegistration then moves slot N's
            // listener onto that field, or drops the listener when it is null, and only after that
            // is the value read.
            if ((dirtyFlags & 0x3000000001L) != 0) {
                ObservableField<String> viewModelDispatchField = null;
                if (viewModel != null) {
                    viewModelDispatchField = viewModel.moveAmountText;
                }
                // Registering before reading means a change that arrives after this get() still
                // sets bit 0x1 and triggers another pass.
                updateRegistration(0, viewModelDispatchField);
                if (viewModelDispatchField != null) {
                    viewModelDispatch = viewModelDispatchField.get();
                }
            }
            // Visibility fields hold Integer values. safeUnbox turns a null field or a null value
            // into 0, and setVisibility treats 0 as View.VISIBLE.
            if ((dirtyFlags & 0x3000000002L) != 0) {
                ObservableField<Integer> viewModelIsBalanceOfField = null;
                if (viewModel != null) {
                    viewModelIsBalanceOfField = viewModel.balanceVisibility;
                }
                updateRegistration(1, viewModelIsBalanceOfField);
                viewModelIsBalanceOf = ViewDataBinding.safeUnbox(viewModelIsBalanceOfField != null ? viewModelIsBalanceOfField.get() : null);
            }
            // Worked case: orderSnText changes, onChangeViewModelOrderNum sets 0x4, 0x3000000004
            // matches, the string is read here, and the block further down writes it to tvOrderNum
            // and tvOrderNumValue.
            if ((dirtyFlags & 0x3000000004L) != 0) {
                ObservableField<String> viewModelOrderNumField = null;
                if (viewModel != null) {
                    viewModelOrderNumField = viewModel.orderSnText;
                }
                updateRegistration(2, viewModelOrderNumField);
                if (viewModelOrderNumField != null) {
                    viewModelOrderNum = viewModelOrderNumField.get();
                }
            }
            if ((dirtyFlags & 0x3000000008L) != 0) {
                ObservableField<String> viewModelCyclingOldField = null;
                if (viewModel != null) {
                    viewModelCyclingOldField = viewModel.originalAmountText;
                }
                updateRegistration(3, viewModelCyclingOldField);
                if (viewModelCyclingOldField != null) {
                    viewModelCyclingOld = viewModelCyclingOldField.get();
                }
            }
            if ((dirtyFlags & 0x3000000010L) != 0) {
                ObservableField<String> viewModelDurationField = null;
                if (viewModel != null) {
                    viewModelDurationField = viewModel.durationText;
                }
                updateRegistration(4, viewModelDurationField);
                if (viewModelDurationField != null) {
                    viewModelDuration = viewModelDurationField.get();
                }
            }
            if ((dirtyFlags & 0x3000000020L) != 0) {
                ObservableField<String> viewModelReductionStr1Field = null;
                if (viewModel != null) {
                    viewModelReductionStr1Field = viewModel.frugalTimeText;
                }
                updateRegistration(5, viewModelReductionStr1Field);
                if (viewModelReductionStr1Field != null) {
                    viewModelReductionStr1 = viewModelReductionStr1Field.get();
                }
            }
            // Commands are not observable, so they are fetched only when the view model changes or
            // everything is invalidated; replacing a command object inside the same view model
            // takes effect only after one of those bits is set. With a null view model all eight
            // commands stay null.
            if ((dirtyFlags & 0x3000000000L) != 0 && viewModel != null) {
                viewModelLayoutOnClick = viewModel.faultCommand;
                viewModelOnClickable = viewModel.cyclingCommand;
                viewModelPayBalanceOn = viewModel.payCommand;
                viewModelTextOnClick = viewModel.rechargeAgreementCommand;
                viewModelAgreementProtocol = viewModel.agreementCheckCommand;
                viewModelBicycleCardAgreement = viewModel.bicycleCardAgreementCommand;
                viewModelAppeal = viewModel.appealCommand;
                viewModelItemOnClick = viewModel.agreementViewCommand;
            }
            if ((dirtyFlags & 0x3000000040L) != 0) {
                ObservableField<String> viewModelMoneyPayField = null;
                if (viewModel != null) {
                    viewModelMoneyPayField = viewModel.balancePayText;
                }
                updateRegistration(6, viewModelMoneyPayField);
                if (viewModelMoneyPayField != null) {
                    viewModelMoneyPay = viewModelMoneyPayField.get();
                }
            }
            // The list and its item binding are read together. Registering slot 7 on the list
            // means insertions, removals and item changes in it set bit 0x80; with a null view
            // model both stay null and the list registration is dropped.
            if (listChanged) {
                if (viewModel != null) {
                    viewModelObservableList2 = viewModel.rechargeItems;
                    viewModelItemBinding = viewModel.rechargeItemBinding;
                }
                updateRegistration(7, viewModelObservableList2);
            }
            if ((dirtyFlags & 0x3000000100L) != 0) {
                ObservableField<Integer> viewModelIsCouponsField = null;
                if (viewModel != null) {
                    viewModelIsCouponsField = viewModel.couponVisibility;
                }
                updateRegistration(8, viewModelIsCouponsField);
                viewModelIsCoupons = ViewDataBinding.safeUnbox(viewModelIsCouponsField != null ? viewModelIsCouponsField.get() : null);
            }
            if ((dirtyFlags & 0x3000000200L) != 0) {
                ObservableField<Integer> viewModelIsRideCardField = null;
                if (viewModel != null) {
                    viewModelIsRideCardField = viewModel.bicycleCardVisibility;
                }
                updateRegistration(9, viewModelIsRideCardField);
                viewModelIsRideCard = ViewDataBinding.safeUnbox(viewModelIsRideCardField != null ? viewModelIsRideCardField.get() : null);
            }
            // Slot 10's visibility goes to cyclingView, a base-class view, not to one of this
            // class's own fields.
            if ((dirtyFlags & 0x3000000400L) != 0) {
                ObservableField<Integer> viewModelIsCyclingField = null;
                if (viewModel != null) {
                    viewModelIsCyclingField = viewModel.bicycleCardSectionVisibility;
                }
                updateRegistration(10, viewModelIsCyclingField);
                viewModelIsCycling = ViewDataBinding.safeUnbox(viewModelIsCyclingField != null ? viewModelIsCyclingField.get() : null);
            }
            if ((dirtyFlags & 0x3000000800L) != 0) {
                ObservableField<String> viewModelBicycleCardField = null;
                if (viewModel != null) {
                    viewModelBicycleCardField = viewModel.bicycleCardAmountText;
                }
                updateRegistration(11, viewModelBicycleCardField);
                if (viewModelBicycleCardField != null) {
                    viewModelBicycleCard = viewModelBicycleCardField.get();
                }
            }
            // Slot 12 drives payBalanceView, the same view whose click runs payCommand.
            if ((dirtyFlags & 0x3000001000L) != 0) {
                ObservableField<Integer> viewModelIsPayField = null;
                if (viewModel != null) {
                    viewModelIsPayField = viewModel.endedVisibility;
                }
                updateRegistration(12, viewModelIsPayField);
                viewModelIsPay = ViewDataBinding.safeUnbox(viewModelIsPayField != null ? viewModelIsPayField.get() : null);
            }
            if ((dirtyFlags & 0x3000002000L) != 0) {
                ObservableField<String> viewModelStartTimeField = null;
                if (viewModel != null) {
                    viewModelStartTimeField = viewModel.startTimeText;
                }
                updateRegistration(13, viewModelStartTimeField);
                if (viewModelStartTimeField != null) {
                    viewModelStartTime = viewModelStartTimeField.get();
                }
            }
            if ((dirtyFlags & 0x3000004000L) != 0) {
                ObservableField<Integer> viewModelIsHelmetFeeField = null;
                if (viewModel != null) {
                    viewModelIsHelmetFeeField = viewModel.helmetVisibility;
                }
                updateRegistration(14, viewModelIsHelmetFeeField);
                viewModelIsHelmetFee = ViewDataBinding.safeUnbox(viewModelIsHelmetFeeField != null ? viewModelIsHelmetFeeField.get() : null);
            }
            if ((dirtyFlags & 0x3000008000L) != 0) {
                ObservableField<Integer> viewModelIsDeductField = null;
                if (viewModel != null) {
                    viewModelIsDeductField = viewModel.deductVisibility;
                }
                updateRegistration(15, viewModelIsDeductField);
                viewModelIsDeduct = ViewDataBinding.safeUnbox(viewModelIsDeductField != null ? viewModelIsDeductField.get() : null);
            }
            if ((dirtyFlags & 0x3000010000L) != 0) {
                ObservableField<String> viewModelPayNumField = null;
                if (viewModel != null) {
                    viewModelPayNumField = viewModel.payAmountText;
                }
                updateRegistration(16, viewModelPayNumField);
                if (viewModelPayNumField != null) {
                    viewModelPayNum = viewModelPayNumField.get();
                }
            }
            // Slot 17 controls llBalance, while slot 1 above controls llBalanceOf; the two are
            // separate fields and separate views.
            if ((dirtyFlags & 0x3000020000L) != 0) {
                ObservableField<Integer> viewModelIsBalanceField = null;
                if (viewModel != null) {
                    viewModelIsBalanceField = viewModel.rechargeListVisibility;
                }
                updateRegistration(17, viewModelIsBalanceField);
                viewModelIsBalance = ViewDataBinding.safeUnbox(viewModelIsBalanceField != null ? viewModelIsBalanceField.get() : null);
            }
            if ((dirtyFlags & 0x3000040000L) != 0) {
                ObservableField<String> viewModelCyclingTitleField = null;
                if (viewModel != null) {
                    viewModelCyclingTitleField = viewModel.ruleNameText;
                }
                updateRegistration(18, viewModelCyclingTitleField);
                if (viewModelCyclingTitleField != null) {
                    viewModelCyclingTitle = viewModelCyclingTitleField.get();
                }
            }
            if ((dirtyFlags & 0x3000080000L) != 0) {
                ObservableField<String> viewModelEndTimeField = null;
                if (viewModel != null) {
                    viewModelEndTimeField = viewModel.endTimeText;
                }
                updateRegistration(19, viewModelEndTimeField);
                if (viewModelEndTimeField != null) {
                    viewModelEndTime = viewModelEndTimeField.get();
                }
            }
            if ((dirtyFlags & 0x3000100000L) != 0) {
                ObservableField<String> viewModelPayStrField = null;
                if (viewModel != null) {
                    viewModelPayStrField = viewModel.payAmountDeductText;
                }
                updateRegistration(20, viewModelPayStrField);
                if (viewModelPayStrField != null) {
                    viewModelPayStr = viewModelPayStrField.get();
                }
            }
            if ((dirtyFlags & 0x3000200000L) != 0) {
                ObservableField<String> viewModelCarNumField = null;
                if (viewModel != null) {
                    viewModelCarNumField = viewModel.bicycleSnText;
                }
                updateRegistration(21, viewModelCarNumField);
                if (viewModelCarNumField != null) {
                    viewModelCarNum = viewModelCarNumField.get();
                }
            }
            if ((dirtyFlags & 0x3000400000L) != 0) {
                ObservableField<String> viewModelCyclingMoneyStrField = null;
                if (viewModel != null) {
                    viewModelCyclingMoneyStrField = viewModel.bicycleCardSavingText;
                }
                updateRegistration(22, viewModelCyclingMoneyStrField);
                if (viewModelCyclingMoneyStrField != null) {
                    viewModelCyclingMoneyStr = viewModelCyclingMoneyStrField.get();
                }
            }
            if ((dirtyFlags & 0x3000800000L) != 0) {
                ObservableField<String> viewModelAllPayField = null;
                if (viewModel != null) {
                    viewModelAllPayField = viewModel.totalOrderAmountText;
                }
                updateRegistration(23, viewModelAllPayField);
                if (viewModelAllPayField != null) {
                    viewModelAllPay = viewModelAllPayField.get();
                }
            }
            // Slot 24 reads differenceAmount, which is shown in tvRechargeStr inside the
            // llPayRecharge section controlled by slot 33.
            if ((dirtyFlags & 0x3001000000L) != 0) {
                ObservableField<String> viewModelRechargeStrField = null;
                if (viewModel != null) {
                    viewModelRechargeStrField = viewModel.differenceAmount;
                }
                updateRegistration(24, viewModelRechargeStrField);
                if (viewModelRechargeStrField != null) {
                    viewModelRechargeStr = viewModelRechargeStrField.get();
                }
            }
            if ((dirtyFlags & 0x3002000000L) != 0) {
                ObservableField<String> viewModelAllDeductField = null;
                if (viewModel != null) {
                    viewModelAllDeductField = viewModel.deductAmountText;
                }
                updateRegistration(25, viewModelAllDeductField);
                if (viewModelAllDeductField != null) {
                    viewModelAllDeduct = viewModelAllDeductField.get();
                }
            }
            if ((dirtyFlags & 0x3004000000L) != 0) {
                ObservableField<String> viewModelHelmetField = null;
                if (viewModel != null) {
                    viewModelHelmetField = viewModel.helmetAmountText;
                }
                updateRegistration(26, viewModelHelmetField);
                if (viewModelHelmetField != null) {
                    viewModelHelmet = viewModelHelmetField.get();
                }
            }
            if ((dirtyFlags & 0x3008000000L) != 0) {
                ObservableField<String> viewModelRunTimeField = null;
                if (viewModel != null) {
                    viewModelRunTimeField = viewModel.settlementTimeText;
                }
                updateRegistration(27, viewModelRunTimeField);
                if (viewModelRunTimeField != null) {
                    viewModelRunTime = viewModelRunTimeField.get();
                }
            }
            if ((dirtyFlags & 0x3010000000L) != 0) {
                ObservableField<String> viewModelCyclingPayField = null;
                if (viewModel != null) {
                    viewModelCyclingPayField = viewModel.cashAmountText;
                }
                updateRegistration(28, viewModelCyclingPayField);
                if (viewModelCyclingPayField != null) {
                    viewModelCyclingPay = viewModelCyclingPayField.get();
                }
            }
            if ((dirtyFlags & 0x3020000000L) != 0) {
                ObservableField<Integer> viewModelIsDispatchField = null;
                if (viewModel != null) {
                    viewModelIsDispatchField = viewModel.moveAmountVisibility;
                }
                updateRegistration(29, viewModelIsDispatchField);
                viewModelIsDispatch = ViewDataBinding.safeUnbox(viewModelIsDispatchField != null ? viewModelIsDispatchField.get() : null);
            }
            if ((dirtyFlags & 0x3040000000L) != 0) {
                ObservableField<String> viewModelCyclingDecField = null;
                if (viewModel != null) {
                    viewModelCyclingDecField = viewModel.cardRemarksText;
                }
                updateRegistration(30, viewModelCyclingDecField);
                if (viewModelCyclingDecField != null) {
                    viewModelCyclingDec = viewModelCyclingDecField.get();
                }
            }
            // Mask 0x3080000000 is bit 2^31 plus bits 36 and 37; it is built from long literals,
            // so no sign extension occurs.
            if ((dirtyFlags & 0x3080000000L) != 0) {
                ObservableField<Integer> viewModelIsReduction1Field = null;
                if (viewModel != null) {
                    viewModelIsReduction1Field = viewModel.frugalTimeVisibility;
                }
                updateRegistration(31, viewModelIsReduction1Field);
                viewModelIsReduction1 = ViewDataBinding.safeUnbox(viewModelIsReduction1Field != null ? viewModelIsReduction1Field.get() : null);
            }
            // The first slot whose bit needs more than 32 bits; the same mask guards the write to
            // tvReductionValue.
            if ((dirtyFlags & 0x3100000000L) != 0) {
                ObservableField<String> viewModelReductionValueStr1Field = null;
                if (viewModel != null) {
                    viewModelReductionValueStr1Field = viewModel.frugalAmountText;
                }
                updateRegistration(32, viewModelReductionValueStr1Field);
                if (viewModelReductionValueStr1Field != null) {
                    viewModelReductionValueStr1 = viewModelReductionValueStr1Field.get();
                }
            }
            if ((dirtyFlags & 0x3200000000L) != 0) {
                ObservableField<Integer> viewModelIsPayRechargeField = null;
                if (viewModel != null) {
                    viewModelIsPayRechargeField = viewModel.rechargeSectionVisibility;
                }
                updateRegistration(33, viewModelIsPayRechargeField);
                viewModelIsPayRecharge = ViewDataBinding.safeUnbox(viewModelIsPayRechargeField != null ? viewModelIsPayRechargeField.get() : null);
            }
            // Slot 34 is the last observable slot, and its bit 0x400000000 sits just below the
            // adapter bit.
            if ((dirtyFlags & 0x3400000000L) != 0) {
                ObservableField<String> viewModelDeductionField = null;
                if (viewModel != null) {
                    viewModelDeductionField = viewModel.couponText;
                }
                updateRegistration(34, viewModelDeductionField);
                if (viewModelDeductionField != null) {
                    viewModelDeduction = viewModelDeductionField.get();
                }
            }
        }

        // Click bindings depend only on bits 36 and 37. clickableView and clickableButton share
        // cyclingCommand, and tvPayStr and tvAppeal share appealCommand, so both views in each
        // pair run the same command.
        if ((dirtyFlags & 0x3000000000L) != 0) {
            BindingCommandAdapter.onClickCommand(this.clickableView, viewModelOnClickable, false);
            BindingCommandAdapter.onClickCommand(this.llAction, viewModelLayoutOnClick, false);
            BindingCommandAdapter.onClickCommand(this.tvBicycleCardAgreement, viewModelBicycleCardAgreement, false);
            BindingCommandAdapter.onClickCommand(this.tvPayStr, viewModelAppeal, false);
            BindingCommandAdapter.onClickCommand(this.tvAppeal, viewModelAppeal, false);
            BindingCommandAdapter.onClickCommand(this.tvAction, viewModelTextOnClick, false);
            // tvAgreement gets two bindings from BindingCommandAdapter: agreementViewCommand
            // through replyCurrentView, then agreementCheckCommand as its click command.
            BindingCommandAdapter.replyCurrentView(this.tvAgreement, viewModelItemOnClick);
            BindingCommandAdapter.onClickCommand(this.tvAgreement, viewModelAgreementProtocol, false);
            BindingCommandAdapter.onClickCommand(this.clickableButton, viewModelOnClickable, false);
            BindingCommandAdapter.onClickCommand(this.payBalanceView, viewModelPayBalanceOn, false);
        }
        // deductView is a base-class view; its visibility comes from slot 15.
        if ((dirtyFlags & 0x3000008000L) != 0) {
            this.deductView.setVisibility(viewModelIsDeduct);
        }
        // From here on each block writes one property from a value fetched above, guarded by the
        // same mask that guarded its fetch.
        if ((dirtyFlags & 0x3000200000L) != 0) {
            TextViewBindingAdapter.setText(this.tvCarNum, viewModelCarNum);
        }
        // llDispatch's visibility and tvDispatch's text come from two different slots, 29 and 0,
        // so each can change without the other.
        if ((dirtyFlags & 0x3020000000L) != 0) {
            this.llDispatch.setVisibility(viewModelIsDispatch);
        }
        if ((dirtyFlags & 0x3080000000L) != 0) {
            this.llReduction.setVisibility(viewModelIsReduction1);
        }
        if ((dirtyFlags & 0x3000000020L) != 0) {
            TextViewBindingAdapter.setText(this.tvReductionStr, viewModelReductionStr1);
        }
        if ((dirtyFlags & 0x3100000000L) != 0) {
            TextViewBindingAdapter.setText(this.tvReductionValue, viewModelReductionValueStr1);
        }
        // llCoupons only shows or hides the coupon row; the coupon text itself goes to tvDeduction
        // from slot 34.
        if ((dirtyFlags & 0x3000000100L) != 0) {
            this.llCoupons.setVisibility(viewModelIsCoupons);
        }
        if ((dirtyFlags & 0x3000000200L) != 0) {
            this.llRideCard.setVisibility(viewModelIsRideCard);
        }
        if ((dirtyFlags & 0x3000000800L) != 0) {
            TextViewBindingAdapter.setText(this.tvBicycleCard, viewModelBicycleCard);
        }
        if ((dirtyFlags & 0x3000002000L) != 0) {
            TextViewBindingAdapter.setText(this.tvStartTime, viewModelStartTime);
        }
        if ((dirtyFlags & 0x3000004000L) != 0) {
            this.llHelmetFee.setVisibility(viewModelIsHelmetFee);
        }
        if ((dirtyFlags & 0x3004000000L) != 0) {
            TextViewBindingAdapter.setText(this.tvHelmet, viewModelHelmet);
        }
        if ((dirtyFlags & 0x3002000000L) != 0) {
            TextViewBindingAdapter.setText(this.tvAllDeduct, viewModelAllDeduct);
        }
        // One field feeds two views, so both are written in the same block and always show the
        // same order text.
        if ((dirtyFlags & 0x3000000004L) != 0) {
            TextViewBindingAdapter.setText(this.tvOrderNum, viewModelOrderNum);
            TextViewBindingAdapter.setText(this.tvOrderNumValue, viewModelOrderNum);
        }
        if ((dirtyFlags & 0x3000400000L) != 0) {
            TextViewBindingAdapter.setText(this.tvCyclingMoney, viewModelCyclingMoneyStr);
        }
        // Only tvPayStr's text is set here; its click binding to appealCommand is set in the
        // command block above.
        if ((dirtyFlags & 0x3000100000L) != 0) {
            TextViewBindingAdapter.setText(this.tvPayStr, viewModelPayStr);
        }
        // llPayRecharge is a LinearLayoutCompat, but it takes the same int visibility as the other
        // rows.
        if ((dirtyFlags & 0x3200000000L) != 0) {
            this.llPayRecharge.setVisibility(viewModelIsPayRecharge);
        }
        if ((dirtyFlags & 0x3001000000L) != 0) {
            TextViewBindingAdapter.setText(this.tvRechargeStr, viewModelRechargeStr);
        }
        // Sets the RecyclerView's adapter again from the item binding, the list and the adapter
        // variable. With a null view model the item binding and list reach the library as null,
        // and the three trailing optional arguments are always null.
        if (listChanged) {
            BindingRecyclerViewAdapters.setAdapter(this.rvRecharge, viewModelItemBinding, viewModelObservableList2, adapter, null, null, null);
        }
        // Slot 17's visibility goes to llBalance.
        if ((dirtyFlags & 0x3000020000L) != 0) {
            this.llBalance.setVisibility(viewModelIsBalance);
        }
        if ((dirtyFlags & 0x3000080000L) != 0) {
            TextViewBindingAdapter.setText(this.tvEndTime, viewModelEndTime);
        }
        // Slot 1's visibility goes to llBalanceOf.
        if ((dirtyFlags & 0x3000000002L) != 0) {
            this.llBalanceOf.setVisibility(viewModelIsBalanceOf);
        }
        if ((dirtyFlags & 0x3000800000L) != 0) {
            TextViewBindingAdapter.setText(this.tvAllPay, viewModelAllPay);
        }
        if ((dirtyFlags & 0x3000010000L) != 0) {
            TextViewBindingAdapter.setText(this.tvPayNum, viewModelPayNum);
        }
        // tvDeduction, a base-class view, shows couponText from slot 34.
        if ((dirtyFlags & 0x3400000000L) != 0) {
            TextViewBindingAdapter.setText(this.tvDeduction, viewModelDeduction);
        }
        if ((dirtyFlags & 0x3040000000L) != 0) {
            TextViewBindingAdapter.setText(this.tvCyclingDec, viewModelCyclingDec);
        }
        if ((dirtyFlags & 0x3000000008L) != 0) {
            TextViewBindingAdapter.setText(this.tvCyclingOld, viewModelCyclingOld);
        }
        if ((dirtyFlags & 0x3010000000L) != 0) {
            TextViewBindingAdapter.setText(this.tvCyclingPay, viewModelCyclingPay);
        }
        if ((dirtyFlags & 0x3000040000L) != 0) {
            TextViewBindingAdapter.setText(this.tvCyclingTitle, viewModelCyclingTitle);
        }
        if ((dirtyFlags & 0x3000000040L) != 0) {
            TextViewBindingAdapter.setText(this.tvMoneyPay, viewModelMoneyPay);
        }
        // endedVisibility shows or hides payBalanceView, the view wired to payCommand above.
        if ((dirtyFlags & 0x3000001000L) != 0) {
            this.payBalanceView.setVisibility(viewModelIsPay);
        }
        // tvDispatch, a base-class view, shows moveAmountText from slot 0.
        if ((dirtyFlags & 0x3000000001L) != 0) {
            TextViewBindingAdapter.setText(this.tvDispatch, viewModelDispatch);
        }
        if ((dirtyFlags & 0x3008000000L) != 0) {
            TextViewBindingAdapter.setText(this.tvRunTime, viewModelRunTime);
        }
        if ((dirtyFlags & 0x3000000010L) != 0) {
            TextViewBindingAdapter.setText(this.tvDuration, viewModelDuration);
        }
        // cyclingView's visibility comes from bicycleCardSectionVisibility, slot 10. This is the
        // last write of the pass.
        if ((dirtyFlags & 0x3000000400L) != 0) {
            this.cyclingView.setVisibility(viewModelIsCycling);
        }
    }
}

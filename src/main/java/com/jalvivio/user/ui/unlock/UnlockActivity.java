package com.jalvivio.user.ui.unlock;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.jalvivio.user.ui.pay.PayActivity;
import com.xycx.user.R;

import me.goldze.mvvmhabit.base.BaseActivity;
import unnamed.ActivityUnlockBinding;
import unnamed.FaceAuth;
import unnamed.MessageDialog;
import unnamed.ToastUtils;
import unnamed.ViewModelFactory;

/**
 * Unlock of a bike paid per ride, opened from a scan with the bike's "bicycleSn", "battery",
 * "mileage" and the fare's "minAmount" / "firstStepTime": the bike's details, then the checks and
 * the unlock of UnlockViewModel, after the face check when the server asks it.
 */
public class UnlockActivity extends BaseActivity<ActivityUnlockBinding, UnlockViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_unlock;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public UnlockViewModel initViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(getApplication())).get(UnlockViewModel.class);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        viewModel.bicycleSn = bundle.getString("bicycleSn", "");
        viewModel.setBattery(bundle.getInt("battery", -1));
        viewModel.tipText.set("车辆编号 " + viewModel.bicycleSn);
        viewModel.subtitleText.set("电量 " + bundle.getInt("battery") + "%  预计续航 " + bundle.getString("mileage", "") + "km");
        viewModel.bottomText.set("起步价" + bundle.getString("minAmount", "") + "元/" + bundle.getString("firstStepTime", "") + "分钟");
    }

    @Override
    public void initViewObservable() {
        viewModel.errorMessage.observe(this, ToastUtils::showLong);
        viewModel.depositValue.observe(this, amount -> pay("缴纳押金", "您还没有缴纳押金，需缴纳" + amount + "元押金后用车", 1, amount));
        viewModel.needDepositValue.observe(this, amount -> pay("补缴押金", "您的押金不足，需补缴" + amount + "元后用车", 1, amount));
        viewModel.helmetAmountValue.observe(this, amount -> pay("头盔诚信金", "用车需缴纳头盔诚信金" + amount + "元", 5, amount));
        // The face check the server asks: its outcome is reported, and a passed check unlocks.
        viewModel.faceEntity.observe(this, face -> FaceAuth.start(face.getBizToken(), (passed, error) -> {
            viewModel.requestEndFaceAuth(face.getBizToken(), passed ? "1" : "0", error);
            if (passed) {
                viewModel.requestUnlock();
            } else {
                ToastUtils.showLong(error.getReason());
            }
        }));
    }

    /** Asks the user, then opens the payment screen's scene for the amount. */
    private void pay(String title, String message, int status, String amount) {
        new MessageDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("去缴纳", (dialog, which) -> {
                    dialog.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", status);
                    bundle.putString("amount", amount);
                    bundle.putString("type", "1");
                    startActivity(PayActivity.class, bundle);
                })
                .create(R.layout.custom_dialog_layout).show();
    }
}

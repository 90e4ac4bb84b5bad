/*
 * Shows the detail of one appeal. initData reads "appealId" from the fragment arguments and asks
 * the ViewModel to load it. initViewObservable writes the loaded AppealDetailEntity into the
 * layout when appealDetail emits. Without arguments no request is made, so the views keep their
 * layout defaults.
 */
package com.jalvivio.user.ui.appealDetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvivio.user.entity.AppealDetailEntity;
import com.xycx.user.R;

import unnamed.BaseFragmentWithViewModel;
import unnamed.FragmentAppealDetailBinding;
import androidx.lifecycle.Observer;
import unnamed.ViewModelFactory;
import androidx.lifecycle.ViewModelProviders;

public class AppealDetailFragment extends BaseFragmentWithViewModel<FragmentAppealDetailBinding, AppealDetailViewModel> {
    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String appealId = bundle.getString("appealId");
            // The id may be null if the bundle lacks the key; it is passed on as is.
            viewModel.requestAppealDetail(appealId);
        }
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The observer is tied to this fragment's lifecycle, so results arriving after it is gone
        // are not delivered.
        viewModel.appealDetail.observe(this, new Observer<AppealDetailEntity>() {
            @Override
            public void onChanged(AppealDetailEntity appealDetailEntity) {
                binding.tvAppealTime.setText(appealDetailEntity.getAppealTimeStr());
                binding.tvAuditTime.setText(appealDetailEntity.getAppealAuditTimeStr());
                binding.tvAuditTimeDetail.setText(appealDetailEntity.getAppealAuditTimeStr());
                // The progress line is set green first and only state 0 turns it grey; any other
                // state keeps it green.
                binding.viewProgressLine.setBackgroundColor(getResources().getColor(R.color.color_2FC584));
                binding.tvAuditContent.setText(appealDetailEntity.getAppealAuditContent());//系统处理结果
                binding.tvSubmitTime.setText(appealDetailEntity.getAppealTimeStr());//申诉提交时间
                binding.tvAppealTimeDetail.setText(appealDetailEntity.getAppealTimeStr());
                binding.tvOrderSn.setText(appealDetailEntity.getOrderSn());//订单ID
                // States 1 and 2 set the title, icon and status text; state 0 and any other value
                // leave those three views as the layout defines them.
                if (appealDetailEntity.getAppealState()==0){
                    binding.viewProgressLine.setBackgroundColor(getResources().getColor(R.color.F0F0F0));
                }else if (appealDetailEntity.getAppealState()==1){
                    binding.tvStatusTitle.setText("客服已处理");//状态标题
                    binding.ivStatus.setImageDrawable(getResources().getDrawable(R.mipmap.icon_appeal_ok));//状态图标
                    binding.tvStatus.setText("申诉成功");//状态
                }else if (appealDetailEntity.getAppealState()==2){
                    binding.tvStatusTitle.setText("客服已处理");//状态标题
                    binding.ivStatus.setImageDrawable(getResources().getDrawable(R.mipmap.icon_appeal_err));//状态图标
                    binding.tvStatus.setText("申诉失败");//状态
                }

            }
        });
    }

    @Override
    public AppealDetailViewModel initViewModel() {
        // The factory supplies the Application and repository that the ViewModel's two-argument
        // constructor needs.
        ViewModelFactory factory = ViewModelFactory.getInstance(requireActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(AppealDetailViewModel.class);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_appeal_detail;
    }

    @Override
    public int initVariableId() {
        return 3;
    }


}

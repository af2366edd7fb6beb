package com.belrario.approval.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.approval.R;
import com.belrario.approval.adapter.ApproalPhotoGridViewAdapter;
import com.belrario.approval.adapter.ApproveDetailTimeAdapter;
import com.belrario.approval.config.ApprovalNetConfig;
import com.belrario.approval.config.RequestHelper;
import com.belrario.approval.config.UrlSuffixConstant;
import com.belrario.approval.entity.ApplyDetailBean;
import com.belrario.approval.entity.BaseInfoPhotoGridViewEntity;
import com.belrario.approval.event.RequestApproveDetailEvent;
import com.belrario.approval.widget.ListViewForScrollView;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.ImagePicker.utils.MediaFileUtil;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobileoa.ui.widget.MyGridView;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The expand report behind an approval. ApproveInfoFragment posts the report's business id in a
 * RequestApproveDetailEvent once the approval has loaded; the report is then fetched and shown.
 */
public class ApproveDetailFragment extends BaseFragment {

    private TextView tvName, tvCompany, tvAddress, tvDistrict, tvHouseNumber, tvFloorArea, tvShopWide,
            tvRentMoney, tvDeposit, tvPayCycle, tvLeaseTime, tvLessor, tvLessorTel, tvRemark;
    private ListViewForScrollView lvRent;
    private MyGridView gvPhoto;
    private ApproveDetailTimeAdapter mTimeAdapter;
    private ApproalPhotoGridViewAdapter mPhotoAdapter;
    private ApplyDetailBean mApplyDetailBean;

    public static ApproveDetailFragment getInstance() {
        return new ApproveDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole life of the fragment: the event may come before the view
        // exists, and the detail is then shown when the view is made.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_approve_detail, container, false);
        tvName = view.findViewById(R.id.tv_name);
        tvCompany = view.findViewById(R.id.tv_company);
        tvAddress = view.findViewById(R.id.tv_address);
        tvDistrict = view.findViewById(R.id.tv_district);
        tvHouseNumber = view.findViewById(R.id.tv_house_number);
        tvFloorArea = view.findViewById(R.id.tv_floor_area);
        tvShopWide = view.findViewById(R.id.tv_shop_wide);
        tvRentMoney = view.findViewById(R.id.tv_rent_money);
        tvDeposit = view.findViewById(R.id.tv_deposit);
        tvPayCycle = view.findViewById(R.id.tv_pay_cycle);
        tvLeaseTime = view.findViewById(R.id.tv_lease_time);
        tvLessor = view.findViewById(R.id.tv_lessor);
        tvLessorTel = view.findViewById(R.id.tv_lessor_tel);
        tvRemark = view.findViewById(R.id.tv_remark);
        lvRent = view.findViewById(R.id.lv_rent);
        gvPhoto = view.findViewById(R.id.gv_photo);
        mTimeAdapter = new ApproveDetailTimeAdapter(getActivity());
        lvRent.setAdapter(mTimeAdapter);
        mPhotoAdapter = new ApproalPhotoGridViewAdapter(getActivity());
        gvPhoto.setAdapter(mPhotoAdapter);
        if (mApplyDetailBean != null) {
            setData(mApplyDetailBean);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(RequestApproveDetailEvent event) {
        if (!TextUtils.isEmpty(event.getFlowKey())) {
            requestData(event.getFlowKey());
        }
    }

    private void requestData(String businessId) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("empNumber", ApprovalNetConfig.getInspectWorkId(getActivity()));
        dataMap.put("expandId", businessId);
        String requestUrl = ApprovalNetConfig.getHostUrl(getActivity()) + "/aicp/mainremote";
        Map<String, String> params = RequestHelper.getMap(UrlSuffixConstant.CODE_APPLY_DETAIL, dataMap);
        NetworkTask.getInstance().OkHttpJJSOAApi(requestUrl, ServiceCode.KP.getValue(),
                UrlSuffixConstant.CODE_APPLY_DETAIL, UrlSuffixConstant.KP_VERSION_3, params,
                new JJSOAFastJsonCallback(getActivity(), requestUrl, params) {
                    @Override
                    public void onResponse(HttpRes res) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (res.isSuccess()) {
                            mApplyDetailBean = (ApplyDetailBean) RequestHelper.dateJson(res.getData(), ApplyDetailBean.class);
                            if (mApplyDetailBean != null && tvName != null) {
                                setData(mApplyDetailBean);
                            }
                        } else {
                            ToastUtil.showSingletonToast(getActivity(), res.getErrorMsg());
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        if (getActivity() != null) {
                            ToastUtil.showSingletonToast(getActivity(), getString(R.string.str_loadDataFail));
                        }
                    }
                });
    }

    private void setData(ApplyDetailBean bean) {
        tvName.setText(show(bean.getName()));
        tvCompany.setText(show(bean.getCompName()));
        tvAddress.setText(show(join(bean.getProvince(), bean.getCity(), bean.getArea(), bean.getAddr())));
        tvDistrict.setText(show(bean.getDistrict()));
        tvHouseNumber.setText(show(bean.getHousenummer()));
        tvFloorArea.setText(TextUtils.isEmpty(bean.getFloorArea()) ? "--" : bean.getFloorArea() + "㎡");
        tvShopWide.setText(TextUtils.isEmpty(bean.getShopWide()) ? "--" : bean.getShopWide() + "m");
        tvRentMoney.setText(TextUtils.isEmpty(bean.getRentmoney()) ? "--" : bean.getRentmoney() + "元");
        tvDeposit.setText(TextUtils.isEmpty(bean.getDeposit()) ? "--" : bean.getDeposit() + "元");
        tvPayCycle.setText(payCycle(bean.getRentmoneyPayPeriod()));
        if (TextUtils.isEmpty(bean.getLeastStartDate()) && TextUtils.isEmpty(bean.getLeastEndDate())) {
            tvLeaseTime.setText("--");
        } else {
            tvLeaseTime.setText(show(bean.getLeastStartDate()) + " - " + show(bean.getLeastEndDate()));
        }
        tvLessor.setText(show(bean.getLessor()));
        tvLessorTel.setText(show(bean.getLessorTel()));
        tvRemark.setText(show(bean.getRemark()));

        if (bean.getRentList() != null) {
            mTimeAdapter.setData(bean.getRentList());
        } else {
            mTimeAdapter.clear();
        }

        // Photos are a comma-separated list. Names without a host get the storage domain in
        // front; videos are left out of the grid.
        List<BaseInfoPhotoGridViewEntity> photos = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.getUrl())) {
            for (String url : bean.getUrl().split(",")) {
                if (TextUtils.isEmpty(url) || MediaFileUtil.isVideoFileType(url)) {
                    continue;
                }
                BaseInfoPhotoGridViewEntity entity = new BaseInfoPhotoGridViewEntity();
                entity.setType(2);
                entity.setUrl((!url.startsWith("http") && !TextUtils.isEmpty(bean.getQiuniuDomain())
                        ? bean.getQiuniuDomain() : "") + url);
                photos.add(entity);
            }
        }
        mPhotoAdapter.setData(photos);
        gvPhoto.setVisibility(photos.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private static String show(String value) {
        return TextUtils.isEmpty(value) ? "--" : value;
    }

    private static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    private static String payCycle(String period) {
        if ("1".equals(period)) {
            return "月付";
        } else if ("2".equals(period)) {
            return "季付";
        } else if ("3".equals(period)) {
            return "年付";
        } else if ("4".equals(period)) {
            return "半年付";
        }
        return "--";
    }
}

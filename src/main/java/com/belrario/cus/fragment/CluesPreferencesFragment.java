/*
 * Fetches one preference record for the id set by the host and fills two parallel groups of
 * labels, one for sale preferences and one for rental preferences. A load runs on view creation,
 * each time the fragment becomes visible, and on refreshData. Each reply is parsed with fastjson
 * into a CluesPreferenceBean and applied by initPreference. Empty fields leave the matching label
 * unchanged, so a label keeps its layout default or an earlier value. Every outcome posts a string
 * event on the default EventBus, and failures also show a toast.
 */
package com.belrario.cus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragment;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.bean.CluesPreferenceBean;
import com.belrario.cus.bean.PreferenceVo;
import com.belrario.entity.HttpRes;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CluesPreferencesFragment extends BaseFragment {
    /**
     * Sale labels, in the same order as the rent labels on the next line.
     */
    private TextView tvSaleTitle,tvSaleHouseType,tvSaleArea,tvSaleOrientation,tvSaleFit,tvSalePlace,tvSaleDistrict,tvSaleJt;
    private TextView tvRentTitle,tvRentHouseType,tvRentArea,tvRentOrientation,tvRentFit,tvRentPlace,tvRentDistrict,tvRentJt;
    /**
     * Sent unchanged as the "id" request parameter, so it must be set before the view is created.
     */
    private String id;

    public CluesPreferencesFragment() {
    }

    public void setId(String id) {
        this.id = id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clues_preferences, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs only after initView has bound every label.
        loadData();
    }

    /**
     * Reloads each time a pager reports the fragment visible, but only while it is attached.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getActivity() != null) {
                loadData();
            }
        }
    }

    private void initView(View view) {
        tvSaleTitle = view.findViewById(R.id.tv_sale_title);
        tvSaleHouseType = view.findViewById(R.id.tv_sale_room);
        tvSaleArea = view.findViewById(R.id.tv_sale_area);
        tvSaleOrientation = view.findViewById(R.id.tv_sale_orientation);
        tvSaleFit = view.findViewById(R.id.tv_sale_fit);
        tvSalePlace = view.findViewById(R.id.tv_sale_place);
        tvSaleDistrict = view.findViewById(R.id.tv_sale_district);
        tvSaleJt = view.findViewById(R.id.tv_sale_jt);
        tvRentTitle = view.findViewById(R.id.tv_rent_title);
        tvRentHouseType = view.findViewById(R.id.tv_rent_room);
        tvRentArea = view.findViewById(R.id.tv_rent_area);
        tvRentOrientation = view.findViewById(R.id.tv_rent_orientation);
        tvRentFit = view.findViewById(R.id.tv_rent_fit);
        tvRentPlace = view.findViewById(R.id.tv_rent_place);
        tvRentDistrict = view.findViewById(R.id.tv_rent_district);
        tvRentJt = view.findViewById(R.id.tv_rent_jt);
    }

    /**
     * A single request with no paging. closeLoadDialog runs on both the success and error paths.
     */
    private void loadData() {

        Map<String, String> params =  new HashMap<>();
        String url = HostManage.getBaseUrl(getActivity())+"/kyapi/latent/selectLikeTag";
        params.put("id", id);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url,params) {
            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showToast(getActivity(),message);
                EventBus.getDefault().post("cusmore_detail_gundong");
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // A null parse result skips initPreference and leaves all labels as they were.
                    CluesPreferenceBean cluesPreferenceBean = JSON.parseObject(res.getData(), CluesPreferenceBean.class);
                    if (cluesPreferenceBean != null){
                        initPreference(cluesPreferenceBean);
                    }
                }else {
                    ToastUtil.showToast(getActivity(),res.getErrorMsg());
                }
                // Posted after both success and failure, like the error path above.
                EventBus.getDefault().post("cusmore_detail_gundong");
            }
        });
    }

    /**
     * Each label is written only when its value is non-empty according to TextUtil.isEmptyContent.
     * A value that becomes empty on reload therefore does not clear text shown earlier. Example:
     * an empty house_rooms leaves tvSaleHouseType showing its previous text.
     */
    private void initPreference(CluesPreferenceBean cluesPreferenceBean){
        if (!TextUtil.isEmptyContent(cluesPreferenceBean.getCityName())) {
            // The city name goes after a fixed prefix on both titles. An empty city name leaves
            // both titles unchanged.
            tvSaleTitle.setText("售房偏好："+cluesPreferenceBean.getCityName());
            tvRentTitle.setText("租房偏好："+cluesPreferenceBean.getCityName());
        }

        // A missing sale object skips all seven sale labels.
        PreferenceVo sellPreferenceVo = cluesPreferenceBean.getEsfSellPreferenceVo();
        if (sellPreferenceVo != null){
            if (!TextUtil.isEmptyContent(sellPreferenceVo.getHouse_rooms())) {
                tvSaleHouseType.setText(sellPreferenceVo.getHouse_rooms());
            }
            if (!TextUtil.isEmptyContent(sellPreferenceVo.getHouse_build_area())) {
                tvSaleArea.setText(sellPreferenceVo.getHouse_build_area());
            }
            if (!TextUtil.isEmptyContent(sellPreferenceVo.getHouse_orientation())) {
                tvSaleOrientation.setText(sellPreferenceVo.getHouse_orientation());
            }
            if (!TextUtil.isEmptyContent(sellPreferenceVo.getHouse_decoration())) {
                tvSaleFit.setText(sellPreferenceVo.getHouse_decoration());
            }
            // loupan_place fills the district label and loupan_area fills the place label.
            if (!TextUtil.isEmptyContent(sellPreferenceVo.getLoupan_place())) {
                tvSaleDistrict.setText(sellPreferenceVo.getLoupan_place());
            }
            if (!TextUtil.isEmptyContent(sellPreferenceVo.getLoupan_area())) {
                tvSalePlace.setText(sellPreferenceVo.getLoupan_area());
            }
            if (!TextUtil.isEmptyContent(sellPreferenceVo.getLoupan_near_subway())) {
                tvSaleJt.setText(sellPreferenceVo.getLoupan_near_subway());
            }
        }



        // The rent block mirrors the sale block, field for field and with the same label mapping.
        PreferenceVo rentPreferenceVo = cluesPreferenceBean.getEsfRentPreferenceVo();
        if (rentPreferenceVo != null) {
            if (!TextUtil.isEmptyContent(rentPreferenceVo.getHouse_rooms())) {
                tvRentHouseType.setText(rentPreferenceVo.getHouse_rooms());
            }
            if (!TextUtil.isEmptyContent(rentPreferenceVo.getHouse_build_area())) {
                tvRentArea.setText(rentPreferenceVo.getHouse_build_area());
            }
            if (!TextUtil.isEmptyContent(rentPreferenceVo.getHouse_orientation())) {
                tvRentOrientation.setText(rentPreferenceVo.getHouse_orientation());
            }
            if (!TextUtil.isEmptyContent(rentPreferenceVo.getHouse_decoration())) {
                tvRentFit.setText(rentPreferenceVo.getHouse_decoration());
            }
            if (!TextUtil.isEmptyContent(rentPreferenceVo.getLoupan_place())) {
                tvRentDistrict.setText(rentPreferenceVo.getLoupan_place());
            }
            if (!TextUtil.isEmptyContent(rentPreferenceVo.getLoupan_area())) {
                tvRentPlace.setText(rentPreferenceVo.getLoupan_area());
            }
            if (!TextUtil.isEmptyContent(rentPreferenceVo.getLoupan_near_subway())) {
                tvRentJt.setText(rentPreferenceVo.getLoupan_near_subway());
            }
        }

    }

    /**
     * Public reload for the host. It does nothing when the fragment is detached.
     */
    public void refreshData() {
        if (getActivity() == null) {
            return;
        }
        loadData();
    }
}

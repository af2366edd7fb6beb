/*
 * Shows a project's floor-plan entries in a grid inside XfHouseDetailsActivity, and lets the user
 * enlarge or share any one of them. onAttach stores the host activity, and onCreateView looks up
 * the grid and the empty-state text. The host then calls setAdatper, which either shows the empty
 * text or fills the grid with a new adapter. setAdatper also stores the project id, the detail
 * entity and the share model that the click handlers read later. A grid tap opens
 * HouseTypeZoomInActivity at the tapped index. The adapter's own callback logs an event, fills the
 * share model through createData, and passes the share texts, a link and an optional image to
 * XfHouseUtils.
 */
package com.belrario.oa.xf.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrario.base.activity.BaseFragment;
import com.belrario.esf.config.EsfURL;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.widget.MyGridView;
import com.belrario.oa.xf.activity.HouseTypeZoomInActivity;
import com.belrario.oa.xf.activity.XfHouseDetailsActivity;
import com.belrario.oa.xf.adapter.UnitHouseListAdapter;
import com.belrario.oa.xf.entity.LayoutListBean;
import com.belrario.oa.xf.entity.XfHouseDetailEntity;
import com.belrario.oa.xf.utils.XfHouseUtils;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.ralravik.share.model.ShareCustom;
import com.ralravik.share.model.ShareOtherBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnitFragment extends BaseFragment implements AdapterView.OnItemClickListener,UnitHouseListAdapter.ItemClickListener {
    View rootView;

    private UnitHouseListAdapter unitHouseListAdapter;
    MyGridView mGridView;
    /**
     * setAdatper returns early while this is null, so the activity must be attached before data is
     * passed in.
     */
    XfHouseDetailsActivity activity;
    TextView tvAppartment;
    /**
     * Grows on every non-empty setAdatper call and is sent whole as the zoom screen's "images"
     * extra. Nothing here clears it.
     */
    ArrayList<LayoutListBean> list = new ArrayList<>();

    int projectId ;
    XfHouseDetailEntity mXfHouseDetailEntity;
    /**
     * Replaced by the caller's object in setAdatper. createData then writes into whichever object
     * is held at that moment.
     */
    ShareCustom mShareCustom = new ShareCustom();
    ShareOtherBean mShareOtherBean = new ShareOtherBean();


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any host that is not an XfHouseDetailsActivity makes this cast throw ClassCastException.
        this.activity = (XfHouseDetailsActivity) activity;
    }

    public static UnitFragment newInstance() {
        return new UnitFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_unit, container, false);
        mGridView = (MyGridView) rootView.findViewById(R.id.gridView);
        tvAppartment = (TextView) rootView.findViewById(R.id.tvAppartment);
        ButterKnife.bind(this, rootView);


        // This adapter starts with null data and is not attached to the grid. setAdatper replaces
        // it with one built from real data.
        unitHouseListAdapter = new UnitHouseListAdapter(activity, null);

        return rootView;
    }

    public void setAdatper(List<LayoutListBean> data, int projectId, XfHouseDetailEntity mXfHouseDetailEntity, ShareCustom mShareCustom) {
        // Returns without storing anything when the fragment is detached or the host is closing.
        if (activity == null||activity.isFinishing()){
            return;

        }
        // When the data is empty, the grid is hidden and the fields keep their earlier values, so
        // later share taps use whatever was stored before.
        if(CommonUtil.isEmpty(data)){
            if(tvAppartment!=null){
                tvAppartment.setVisibility(View.VISIBLE);
            }
            mGridView.setVisibility(View.GONE);

            return;
        }

        this.list.addAll(data);

        this.projectId = projectId;
        this.mXfHouseDetailEntity = mXfHouseDetailEntity;
        this.mShareCustom=mShareCustom;

        if(tvAppartment!=null){
            tvAppartment.setVisibility(View.GONE);
        }
        // The grid shows only this call's data, while list holds every batch added so far.
        unitHouseListAdapter = new UnitHouseListAdapter(activity, data);
        unitHouseListAdapter.setItemClickListener(this);

        // Everything needed for sharing is already stored at this point, so a missing grid only
        // skips the display step.
        if(mGridView==null){
            return;
        }
        mGridView.setAdapter(unitHouseListAdapter);
        mGridView.setOnItemClickListener(this);
        mGridView.setVisibility(View.VISIBLE);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reports the tap to the analytics agent before starting the zoom screen.
        DSAgent.onAdapterClickView(parent, view, position);

        Intent intent = new Intent(getActivity(), HouseTypeZoomInActivity.class);
        intent.putExtra("images", list);
        intent.putExtra("current", position);
        startActivity(intent);
    }


    @Override
    public void onItemClick(int position, List<LayoutListBean> data) {
        // Does nothing until setAdatper has stored a detail entity.
        if (mXfHouseDetailEntity == null) {
            return;
        }
        Map<String, String> mutableMap = new HashMap<>();
        mutableMap.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        mutableMap.put("projectId", projectId + "");
        mutableMap.put("layoutId", data.get(position).getLayoutId() + "");
        // Uses the fixed default code when no city code is saved in preferences.
        mutableMap.put("cityCode", AppPrefs.get(mContext).getString("citys_code", "000002"));
        mutableMap.put("des", "新房户型分享");

        //监测开始
        DSAgent.onEvent("A94141184", mutableMap);



        // Must run before the share call, because it fills the mShareCustom passed at the end.
        createData();
        String workerId = UserPreferenceUtils.getInstance(getActivity()).getWorkerId();


        // Unit price times area, divided by 10000 and truncated, gives the total in units of ten
        // thousand. For example, 25000 × 89 / 10000 = 222.5, which becomes 222.
        int price = Double.valueOf(Double.valueOf(data.get(position).getPrice()) * Double.valueOf(data.get(position).getArea()) / 10000).intValue();

                    // Both branches pass the same texts and link and differ only in the image
                    // argument. It is null when the project has no images, and otherwise the
                    // tapped layout's image URL. The first text falls back to "新房" when the
                    // project name is empty. The link adds workerId and the ywId, type=3 and
                    // layoutId query parameters to the wap base URL.
                    if (mXfHouseDetailEntity.getImageList() == null || mXfHouseDetailEntity.getImageList().size() == 0) {
                        XfHouseUtils.getInstance(getActivity()).houseShareminXfhx(mXfHouseDetailEntity,
                                data.get(position).getLayoutId(), projectId, getActivity(), TextUtils.isEmpty(mXfHouseDetailEntity.getXmInfo().getName()) ? "新房" : "为您推荐" + mXfHouseDetailEntity.getXmInfo().getName() + " " + data.get(position).getRoom() + "室" + data.get(position).getHall() + "厅" + data.get(position).getBathroom() + "卫 " + data.get(position).getArea() + "㎡户型，总价" + price + "万起，点击了解购房优惠↓↓↓",
                                mXfHouseDetailEntity.getXmInfo().getName() + " "+data.get(position).getRoom() + "室" + data.get(position).getHall() + "厅" + data.get(position).getBathroom() + "卫 " + data.get(position).getArea() + "㎡户型",
                                mXfHouseDetailEntity.getXmInfo().getName() + " 均价：" + (mXfHouseDetailEntity.getXmInfo().getAvgPrice() == null ? "0" : mXfHouseDetailEntity.getXmInfo().getAvgPrice()) + "元/平方米",
                                EsfURL.getWapAll(getActivity())+workerId+"?ywId="+ projectId + "&type=3&layoutId=" + data.get(position).getLayoutId(),
                                null,
                                getActivity().getSupportFragmentManager(),
                                mShareCustom);

                    } else {

                        XfHouseUtils.getInstance(getActivity()).houseShareminXfhx(mXfHouseDetailEntity,
                                data.get(position).getLayoutId(), projectId, getActivity(), TextUtils.isEmpty(mXfHouseDetailEntity.getXmInfo().getName()) ? "新房" : "为您推荐" + mXfHouseDetailEntity.getXmInfo().getName() + " " + data.get(position).getRoom() + "室" + data.get(position).getHall() + "厅" + data.get(position).getBathroom() + "卫 " + data.get(position).getArea() + "㎡户型，总价" + price + "万起，点击了解购房优惠↓↓↓",
                                mXfHouseDetailEntity.getXmInfo().getName() + " "+data.get(position).getRoom() + "室" + data.get(position).getHall() + "厅" + data.get(position).getBathroom() + "卫 " + data.get(position).getArea() + "㎡户型",
                                mXfHouseDetailEntity.getXmInfo().getName() + " 均价：" + (mXfHouseDetailEntity.getXmInfo().getAvgPrice() == null ? "0" : mXfHouseDetailEntity.getXmInfo().getAvgPrice()) + "元/平方米",
                                EsfURL.getWapAll(getActivity())+workerId+"?ywId="+ projectId + "&type=3&layoutId=" + data.get(position).getLayoutId(),
                                ImageUtils.getImageUrl(data.get(position).getImageUrl()),
                                getActivity().getSupportFragmentManager(),
                                mShareCustom);

                    }

    }

    /**
     * 封装划屏分享数据
     **/
    private void createData() {
        // The title falls back to "新房" when the project has no name.
        String title = TextUtils.isEmpty(mXfHouseDetailEntity.getXmInfo().getName()) ? "新房" : mXfHouseDetailEntity.getXmInfo().getName();
        mShareCustom.setTitle(title);


        // The address becomes the share content only when it is non-empty. Otherwise the model
        // keeps its earlier content.
        String contentAddress = mXfHouseDetailEntity.getDictInfo().getAddr();
        if (!TextUtils.isEmpty(contentAddress)) {
            mShareCustom.setContent(contentAddress);
        }

        // A null average price is shown as "0".
        String contentPrice = "均价：" + (mXfHouseDetailEntity.getXmInfo().getAvgPrice() == null ? "0" : mXfHouseDetailEntity.getXmInfo().getAvgPrice()) + "元/m²";
        if (!TextUtils.isEmpty(contentPrice)) {
            mShareCustom.setContentSell(contentPrice);
        }


        // Uses the first project image, or an empty string when the project has none.
        if (mXfHouseDetailEntity.getImageList() == null || mXfHouseDetailEntity.getImageList().size() == 0)
            mShareCustom.setImage("");
        else
            mShareCustom.setImage(ImageUtils.getImageUrl(mXfHouseDetailEntity.getImageList().get(0).getSyPath()));


        mShareCustom.setSource("app-jjrj");

        // Tags the shared item with the project id as its house id and a house type of "1".
        mShareOtherBean.setHouseId(projectId + "");
        mShareOtherBean.setHouseType("1");
        mShareCustom.setOther(mShareOtherBean);

    }


}

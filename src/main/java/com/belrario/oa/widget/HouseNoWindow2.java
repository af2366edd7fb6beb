package com.belrario.oa.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.common.JJSUrl;
import com.belrario.oa.deal.guide.entity.Ridgepole;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Building and house number picker for a community. The buildings and their houses are loaded
 * from the server; the pick goes to the handler as what 10 with "buildingId", "buildingName",
 * "houseNoId" and "houseNoName".
 */
public class HouseNoWindow2 extends PopupWindow implements View.OnClickListener {
    public static final int MSG_BUILDING_HOUSE = 10;

    private final Context context;
    private final Handler handler;
    private Wheel buildingWheel, houseWheel;
    private List<Ridgepole> list = new ArrayList<>();

    /**
     * @param comId  id of the community
     * @param type   entry type, sent with the query
     * @param rsType 1 rent, 2 sale, 3 both; sent with the query
     */
    public HouseNoWindow2(Context context, String comId, Handler handler, int type, int rsType) {
        super(context);
        this.context = context;
        this.handler = handler;
        View menuView = LayoutInflater.from(context).inflate(R.layout.view_select_building_house2, null);
        initView(menuView);
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        loadData(comId, type, rsType);
    }

    private void initView(View view) {
        TextView cancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView sure = (TextView) view.findViewById(R.id.btn_confirm);
        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
        buildingWheel = (Wheel) view.findViewById(R.id.wv_building);
        houseWheel = (Wheel) view.findViewById(R.id.wv_house);
        buildingWheel.setOnWheelViewListener(new Wheel.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, Object item) {
                int position = selectedIndex - 1;
                if (position >= 0 && position < list.size()) {
                    setHouseList(list.get(position).getFhList());
                }
            }
        });
    }

    private void loadData(String comId, int type, int rsType) {
        Map<String, String> params = new HashMap<>();
        params.put("comId", "" + comId);
        params.put("type", "" + type);
        params.put("rsType", "" + rsType);
        String url = HostManage.getBaseUrl(context) + JJSUrl.QUERYDGFHINFOBYCOMID;
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(context, url, params) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(msg);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (!res.isSuccess()) {
                    ToastUtil.showSingletonToast(context, res.getErrorMsg());
                    return;
                }
                List<Ridgepole> data = JSON.parseArray(res.getData(), Ridgepole.class);
                list = data == null ? new ArrayList<Ridgepole>() : data;
                if (list.isEmpty()) {
                    ToastUtil.showSingletonToast(context, "该楼盘暂无楼栋信息");
                    return;
                }
                List<String> names = new ArrayList<>();
                for (Ridgepole ridgepole : list) {
                    names.add(ridgepole.getDgName() + "");
                }
                buildingWheel.setItems(names);
                buildingWheel.smoothScrollTo();
                setHouseList(list.get(0).getFhList());
            }
        });
    }

    private void setHouseList(List<Ridgepole.FhListEntity> houses) {
        if (CommonUtil.isEmpty(houses)) {
            houseWheel.setVisibility(View.GONE);
            return;
        }
        houseWheel.setVisibility(View.VISIBLE);
        List<String> names = new ArrayList<>();
        for (Ridgepole.FhListEntity house : houses) {
            names.add(house.getFhName() + "");
        }
        houseWheel.setItems(names);
        houseWheel.smoothScrollTo();
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.btn_confirm) {
            if (list.isEmpty()) {
                dismiss();
                return;
            }
            Ridgepole building = list.get(buildingWheel.getSelectedIndex() - 1);
            List<Ridgepole.FhListEntity> houses = building.getFhList();
            if (CommonUtil.isEmpty(houses)) {
                ToastUtil.showSingletonToast(context, "房号不能为空!");
                return;
            }
            Ridgepole.FhListEntity house = houses.get(houseWheel.getSelectedIndex() - 1);
            Bundle bundle = new Bundle();
            bundle.putInt("buildingId", building.getDgId());
            bundle.putString("buildingName", building.getDgName());
            bundle.putInt("houseNoId", house.getFhId());
            bundle.putString("houseNoName", house.getFhName());
            Message msg = handler.obtainMessage(MSG_BUILDING_HOUSE);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
        dismiss();
    }
}

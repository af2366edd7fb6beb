/*
 * Input-panel action that logs an analytics event with the current worker id when tapped, then
 * opens an activity resolved by class name at run time, passing "customer" as source. getDeptName
 * reads deptName from a JSON extension string. When deptName is absent, it asks UserService to
 * fetch the account's info and returns an empty string.
 */
package com.netease.nim.uikit.session.actions;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CoopreationAction extends BaseAction {

    String account;
    public CoopreationAction(String account) {
        super(R.drawable.icon_new_coopreation_icon, R.string.input_panel_cooperation);
        this.account=account;
    }

    @Override
    public void onClick() {
        HashMap<String,String> map = new HashMap<>(2);
        map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        DSAgent.onEvent("A31851008", map);

        try {
            // 获取activity
            Class cls = Class.forName("com.belrario.oa.client.activity.SendConnectActivity");
            Intent toSCActivity = new Intent(getActivity(), cls);
            toSCActivity.putExtra("source", "customer");
            getActivity().startActivity(toSCActivity);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getDeptName(String account, String extention){
        JSONObject jsonObject = JSON.parseObject(extention);
        // A null parse result and a missing key take the same path. The fetch result is not
        // awaited, so this call returns "" in both cases.
        if( jsonObject == null || jsonObject.getString("deptName") == null ){
            List<String> accounts = new ArrayList<>();
            accounts.add(account);
            NIMClient.getService(UserService.class).fetchUserInfo(accounts);
            return "";
        }
        return jsonObject.getString("deptName");
    }
}

/*
 * Lists the phone devices registered to the signed-in worker and lets the user remove one through
 * a bottom popup. onCreate builds the views, the popup and the row listener, then requests the
 * list. The parsed result is held in deviceInfoList, which both the adapter rows and the delete
 * code read directly. A row tap records its index in deletePosition and dims the window while the
 * popup shows. The popup's delete button sends a delete request for that row's id, and a
 * successful response removes the matching entry and then either refreshes the list or shows the
 * empty state.
 */
package com.belrario.oa.user.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.adapter.BaseAdapter;
import com.belrario.adapter.ViewHolder;
import com.belrario.base.activity.BasicActivity;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.DeviceInfo;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *   设备管理
 */
public class DevicesManageActivity extends BasicActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manage);

        //沉浸式导航栏
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true)
                .statusBarColor(R.color.white).init();
        initView();
        // The popup must exist before initListener runs, because a row tap shows it straight away.
        initPopwindow();
        initListener();
        // Requested last, after the adapter is attached, because the response hands its data to
        // that adapter.
        getDeviceAuthList();

    }
    private LinearLayout llDevicesData ;
    private LinearLayout llNoData ;
    private ListView listview;
    private DeviceManageAdapter adapter;

    private void initView(){
        llDevicesData = findViewById(R.id.ll_devices_data);
        llNoData = findViewById(R.id.ll_no_data);

        ImageView backBtn = (ImageView) findViewById(R.id.leftBtn);
        backBtn.setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.topTitle);
        title.setText("设备管理");

        listview = findViewById(R.id.listview);
        adapter = new DeviceManageAdapter();
        listview.setAdapter(adapter);

        ImageView imagerightBtn = (ImageView) findViewById(R.id.rightBtn);
        imagerightBtn.setImageResource(R.mipmap.basic_more_icon);
        imagerightBtn.setVisibility(View.VISIBLE);
        // The right button has its own listener, so the activity's onClick handles only the back
        // button.
        imagerightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                CommPopWindow.newInstance().showPopupWindow(DevicesManageActivity.this, view,null,null);
            }
        });

    }
    private void initListener(){
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                deletePosition = position;
                showPopwindow();
            }
        });
    }
    /**
     * Queries by the stored worker id, whereas the delete call below identifies the worker by
     * workerNo.
     */
    private void getDeviceAuthList(){
        String url = HostManage.getBaseUrl(this)+"/device/mobile/api/getPhoneDeviceByWorkerId";
        Map<String, String> params = new HashMap<>();
        
        params.put("workerId", UserPreferenceUtils.getInstance(getApplicationContext()).getWorkerId());
        
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this,url,params) {
            @Override
            public void _onError(String errMsg) {
                Log.e("获取设备认证列表","====="+"失败"+errMsg);
            }

            @Override
            public void onResponse(HttpRes jsonResponse) {
                Log.e("获取设备认证列表","====="+jsonResponse.isSuccess()+jsonResponse.getErrorCode()
                        +jsonResponse.getErrorMsg()+jsonResponse.getData());
                String data  = jsonResponse.getData();
                // The data string is parsed as a JSON array of DeviceInfo; a null or empty result
                // shows the no-data layout instead of the list.
                deviceInfoList = JSON.parseArray(data,DeviceInfo.class);
                if (deviceInfoList!=null&&deviceInfoList.size()>0){
                    llDevicesData.setVisibility(View.VISIBLE);
                    adapter.setData(deviceInfoList);
                }else {
                    llNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    private void deleteDeviceAuth(final int position, final int id){
        // Sends the worker number and the device id as a string, so id 42 is sent as "42".
        String url = HostManage.getBaseUrl(this)+"/device/mobile/api/delByWorkerAndId";
        Map<String, String> params = new HashMap<>();
        params.put("workerNo", UserPreferenceUtils.getInstance(getApplicationContext()).getWorkerNo());
        params.put("id",id+"");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this,url,params) {
            @Override
            public void _onError(String errMsg) {
                Log.e("删除设备列表","====="+"失败"+errMsg);
                ToastUtil.showSingletonToast(errMsg);
            }

            @Override
            public void onResponse(HttpRes jsonResponse) {
               Log.e("删除设备列表","====="+jsonResponse.isSuccess()+jsonResponse.getErrorCode()
                        +jsonResponse.getErrorMsg()+jsonResponse.getData());
                if (jsonResponse.isSuccess()){
                    // Removes the entry with the deleted id. The adapter's rows
                    // read this same list in getView, so it must match what is shown.
                    for (int i = 0; i < deviceInfoList.size(); i++) {
                        if (deviceInfoList.get(i) != null && deviceInfoList.get(i).getId() == id) {
                            deviceInfoList.remove(i);
                            break;
                        }
                    }
                    // Once the last entry is gone, the data layout is hidden and the empty layout
                    // is shown; otherwise the adapter is refreshed with the shortened list.
                    if (deviceInfoList == null||deviceInfoList.size() == 0){
                        llDevicesData.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    }else {
                        adapter.setData(deviceInfoList);
                    }
                }else {
                    // On a failed response the list is left unchanged and the server's message is
                    // shown.
                    ToastUtil.showSingletonToast(jsonResponse.getErrorMsg());
                }
            }
        });
    }

    /**
     * Rows are drawn from the activity's deviceInfoList rather than from data held inside the
     * adapter, so that list and the adapter's data must stay the same length.
     */
    class DeviceManageAdapter extends BaseAdapter<DeviceInfo> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call, and convertView is not reused.
            View inflate = LayoutInflater.from(DevicesManageActivity.this).inflate(R.layout.item_device_manage, null);
            TextView name = (TextView) ViewHolder.get(inflate, R.id.name);
            TextView des = (TextView) ViewHolder.get(inflate, R.id.des);
             TextView tel = (TextView) ViewHolder.get(inflate, R.id.tel);
            if (deviceInfoList != null && deviceInfoList.size() > 0) {
                name.setText(deviceInfoList.get(position).getPhoneBrand());
                String phoneNumber = deviceInfoList.get(position).getPhoneNumber();
                // An 11-character number is masked to its first three and last four characters, so
                // "abcdefghijk" shows as "abc****hijk"; any other length leaves the tel field as
                // inflated.
                if (phoneNumber.length() == 11){
                    tel.setText(phoneNumber.substring(0,3)+"****"+phoneNumber.substring(7,11));
                }
                des.setText(deviceInfoList.get(position).getPhoneModel());
            }
            return inflate;
        }
    }


    /**
     * Filled by the list response and shortened in place by a successful delete; it stays null
     * until the first response arrives.
     */
    List<DeviceInfo> deviceInfoList;

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()){
            case R.id.leftBtn:
                finish();
                break;
        }
    }

    PopupWindow popupWindow;
    View view;
    /**
     * Index of the row tapped last, read when the popup's delete button is pressed.
     */
    int deletePosition;

       /**
        * Builds the delete popup once, full width and only as tall as its content, and reuses it
        * for every row tap.
        */
       private void initPopwindow() {

        //创建视图
           view = LayoutInflater.from(this).inflate(R.layout.view_devices_edit, null);
        //创建一个PopuWidow对象
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView deleteBtn = (TextView) view.findViewById(R.id.device_delete);
        TextView cancelBtn = (TextView) view.findViewById(R.id.device_delete_cancel);

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                ToastUtil.showSingletonToast("删除");
                if (!isFinishing()) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                if (deviceInfoList!=null){
                    // The entry is looked up by the recorded index but deleted by its id, so the
                    // success handler matches by id rather than by position.
                    DeviceInfo info = deviceInfoList.get(deletePosition);

                    if (info != null){
                        deleteDeviceAuth(deletePosition,info.getId());
                    }
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (!isFinishing()) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }
        });

        // Every way of closing the popup restores full window opacity here, undoing the dimming
        // from showPopwindow.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                changeWindowAlfa(1f);
            }
        });
        // Lets a touch outside the popup close it, which also runs the dismiss listener above.
        popupWindow.setOutsideTouchable(true);
        //给PopupWindow设置动画
        popupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);

        }

    /**
     * 显示删除弹窗
     */
    private void showPopwindow() {
        // Dims the whole activity window to 70% opacity while the popup is open.
        changeWindowAlfa(0.7f);

        //在底部显示
        popupWindow.showAtLocation(listview, Gravity.BOTTOM, 0, 0);

    }
    @Override
    protected void onDestroy() {
        // Closed before the activity is destroyed, so the popup's window is not left attached to
        // it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Sets the window's alpha attribute, where 1f is fully opaque and 0.7f is the dimmed state
     * used while the popup shows.
     */
    void changeWindowAlfa(float alfa){
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alfa;
        getWindow().setAttributes(params);
    }

}

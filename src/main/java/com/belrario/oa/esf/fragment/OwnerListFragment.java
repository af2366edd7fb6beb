/*
 * Lists the owners of one listing, identified by the host OwnerListActivity's fhId, in a
 * RecyclerView and handles each row's edit, delete and call actions. The list and delete requests
 * pass MyHandler plus a success code and an error code to CommonHttpResponseHandler, and MyHandler
 * turns each code into a UI update. The extension-number request uses an inline FastJsonCallback
 * instead. A broadcast with action OWNER_LIST_CHANGE and a successful delete both reload the list
 * through getData. onAttach must run first, because activity is cast there and later supplies
 * fhId, receiver registration and dialogs.
 */
package com.belrario.oa.esf.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.entity.ContactItem;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.BaseListFragment;
import com.belrario.oa.esf.activity.AddHouseOwnerActivity;
import com.belrario.oa.esf.activity.OwnerListActivity;
import com.belrario.oa.esf.adapter.OwnerListAdapter;
import com.belrario.oa.esf.entity.OwnerItem;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AES4JSUtils;
import com.belrario.utils.OnItemViewClickListener;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.esfEntity.ValueType;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnerListFragment extends BaseListFragment implements OnItemViewClickListener<OwnerItem> {

    /**
     * Broadcast action that makes any live instance reload its owner list; it is registered on the
     * host activity's context.
     */
    public static final String OWNER_LIST_CHANGE = "OWNER_LIST_CHANGE";
    private OwnerListAdapter adapter;
    OwnerListActivity activity;
    MyDialog dialog;
    /**
     * Handler message codes for the delete request; they differ from -1 and 0, which getData uses
     * for list success and failure.
     */
    static final int DELETE_OWNER_SUCCESS = 3;
    static final int DELETE_OWNER_ERROR = 4;
    /**
     * Created with the fragment, so every network result is delivered to this instance through a
     * weak reference.
     */
    MyHandler handler = new MyHandler(this);
    OwnerListChangeReceiver receiver;

    private void registerReceiver() {
        // The same receiver object is reused, so onDestroy always unregisters the instance that
        // was registered.
        if (receiver == null) {
            receiver = new OwnerListChangeReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(OWNER_LIST_CHANGE);
        activity.registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws when the receiver was never registered, for example when
        // onActivityCreated skipped registration because rootView was null, so the exception is
        // only printed.
        try {
            if (receiver != null) {
                activity.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class OwnerListChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String aciton = intent.getAction();
            if (OWNER_LIST_CHANGE.equals(aciton)) {
                getData();
            }
        }
    }

    public static OwnerListFragment newInstance() {
        return new OwnerListFragment();
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // Casts the host to OwnerListActivity, so this fragment works only inside that activity;
        // the adapter receives the listing's fhId.
        adapter = new OwnerListAdapter(getActivity(),((OwnerListActivity)getActivity()).fhId);
        adapter.setOnItemViewClickListener(this);
        return adapter;
    }

    @Override
    protected void oMyScrollStateChanged(RecyclerView recyclerView, int state) {

    }

    @Override
    protected void onMyScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when attached to any other activity type.
        this.activity = (OwnerListActivity) activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Work starts only when the base class produced a view. The loading dialog opened here is
        // closed by MyHandler when the list result or error arrives.
        if (rootView != null) {
            showLoadDialog(activity, null);
            registerReceiver();
            getData();
        }
    }

    /**
     * Static, and holding the fragment only weakly, so queued messages do not keep a destroyed
     * fragment in memory. Messages that arrive after the fragment is collected are dropped.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<OwnerListFragment> fragmentWeakReference;

        public MyHandler(OwnerListFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OwnerListFragment fragment = this.fragmentWeakReference.get();
            if (fragment != null) {
                JSONObject res = null;
                switch (msg.what) {
                    case -1:
                        try {
                            fragment.closeLoadDialog();
                            // The response body arrives as a JSON string under the "result" key of
                            // the message data.
                            res = JSON.parseObject(msg.getData().getString("result"));
                            if (res.getBoolean("success")) {
                                List<OwnerItem> list = JSON.parseArray(res.getString("data"), OwnerItem.class);
                                // An empty or null result shows the no-data hint; the list is
                                // still passed to addItems.
                                if (CommonUtil.isEmpty(list)) {
                                    fragment.setNoData(true, "暂时没有业主记录");
                                }
                                fragment.adapter.addItems(list, true);
                            } else {
                                fragment.showErrorMsg(res);
                            }
                        } catch (Exception e) {
                            // Parse failures are only logged; the dialog is already closed above.
                            e.printStackTrace();
                        }
                        break;
                    //删除业主
                    case DELETE_OWNER_SUCCESS:
                        try {
                            fragment.closeLoadDialog();
                            res = JSON.parseObject(msg.getData().getString("result"));
                            if (res.getBoolean("success")) {
                                // The reason dialog closes only on success, so after a failed
                                // delete it stays open for another try.
                                fragment.dialog.dismiss();
                                fragment.getData();
                            } else {
                                fragment.showErrorMsg(res);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            fragment.closeLoadDialog();
                        }
                        break;
                    // Code 0 is the error code that getData passes to CommonHttpResponseHandler.
                    case 0:
                        fragment.closeLoadDialog();
                        ToastUtil.showSingletonToast("加载业主记录失败！");
                        break;
                    case DELETE_OWNER_ERROR:
                        fragment.closeLoadDialog();
                        ToastUtil.showSingletonToast("删除业主失败！");
                        break;
                }
            }

        }
    }

    @Override
    public void onItemClick(View v, int position) {
    }

    /*
     * 列表项操作：1 编辑，2 删除，3 拨打电话(分机)
     * */
    @Override
    public void onClick(View view, int position, int Type, final OwnerItem ownerItem) {
        // Type selects the action; an unknown value does nothing.
        switch (Type) {
            case 1:
                /*编辑*/
                if (ownerItem.getContact().size() > 0
                        && ownerItem.getContact().get(0).getDoNotDisturb() != null
                        && ownerItem.getContact().get(0).getDoNotDisturb().equalsIgnoreCase("1")) {
                    ToastUtil.showToast(activity, "业主已开启免打扰，请于房源系统编辑业主号码");
                } else {
                    // operate_owner_type 1 opens the owner screen for editing the passed item
                    // under the current fhId.
                    Intent intent = new Intent(getActivity(), AddHouseOwnerActivity.class);
                    intent.putExtra("item", ownerItem);
                    intent.putExtra("fhId", activity.fhId);
                    intent.putExtra("operate_owner_type", 1);
                    startActivity(intent);
                }
                break;
            case 2:
                /*删除*/
                dialog = new MyDialog(getActivity(), R.style.MyDialogStyle, new MyDialog.SubmitListener() {
                    @Override
                    public void onSuccess(String userContent) {
                        deleteOwner(userContent, ownerItem);
                    }

                    @Override
                    public void onError() {

                    }
                }, 13);
                dialog.show();
                break;
            case 3:
                /*打电话*/
                String phoneNumber = null;
                ContactItem contactItem = null;
                List<ContactItem> contactList = ownerItem.getContact();
                if (!CommonUtil.isEmpty(contactList)) {
                    for (int i = 0; i < contactList.size(); i++) {
                        contactItem = contactList.get(i);
                        if (contactItem != null) {
                            ValueType type = contactItem.getType();
                            if (type != null) {
                                if (type.getName().contains("手机")) {
                                    String number = AES4JSUtils.aesDecrypt(contactItem.getContact());
                                    if (!StringUtil.isEmpty(number)) {
                                        phoneNumber = number;
                                        break;
                                    }
                                } else {
                                    String areaCode = contactItem.getAreaCode();
                                    String number = AES4JSUtils.aesDecrypt(contactItem.getContact());
                                    phoneNumber = number;
                                    if (!StringUtil.isEmpty(areaCode) && !StringUtil.isEmpty(number)) {
                                        phoneNumber = areaCode + number; // 分套线路的，0871手机
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                // Reached with an empty number when no contact qualified or when the chosen
                // non-mobile contact decrypted to an empty string.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showSingletonToast("暂无有效的业主号码");
                    return;
                }
                // phoneNumber is set only right before a break, so contactItem here is the contact
                // the number came from, and its own do-not-disturb flag is checked.
                if (contactItem != null && contactItem.getDoNotDisturb() != null
                        && contactItem.getDoNotDisturb().equalsIgnoreCase("1")) {
                    ToastUtil.showToast(getActivity(), "业主已开启免打扰，请于房源系统查看业主号码");
                    return;
                }
                // The extension request uses the id and isYsh of the contact whose number was found.
                if (contactItem != null) {
                    getOwnerPhone(phoneNumber, contactItem.getId(),contactItem.isYsh()); //调用电话弹框
                }
                break;
        }
    }

    /*
     * 删除业主
     * */
    private void deleteOwner(String yy, OwnerItem ownerItem) {
        // The owner id and reason are posted, and the result reaches MyHandler as
        // DELETE_OWNER_SUCCESS or DELETE_OWNER_ERROR, which close the loading dialog shown here.
        showLoadDialog(getActivity(), "数据提交中");
        Map<String, String> obj = new HashMap<>();
        obj.put("id", ownerItem.getId());
        obj.put("reason", yy);
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/owner/delOwner";
        NetworkTask.getInstance().OkHttpNoteApi(url, obj,
                new CommonHttpResponseHandler(handler, DELETE_OWNER_SUCCESS, DELETE_OWNER_ERROR, getActivity(), url, obj));
    }

    /*
     * 加载房源查看业主记录
     * */
    private void getData() {
        // fhId is read from the attached activity, so this must not run before onAttach.
        String fhId = activity.fhId;
        Map<String, String> obj = new HashMap<>();
        obj.put("fhId", fhId);
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/owner/queryOwnerList";
        // The request parameters are wrapped by JJSAesUtils.getMap, while the plain map is what
        // CommonHttpResponseHandler receives.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(obj, "YOUR_KY_API_KEY"),
                new CommonHttpResponseHandler(handler, -1, 0, getActivity(), url, obj));
    }


    /**
     * 获取业主分机号
     *
     * @param phoneNumber
     */
    private void getOwnerPhone(String phoneNumber, String contactId,boolean isYsh) {
        showLoadDialog(getActivity(), "正在获取业主分机号");
        Map<String, String> obj = new HashMap<>();
        obj.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        obj.put("phoneOwner", phoneNumber);
        obj.put("fhId", activity.fhId);
        // The boolean travels as the text "true" or "false".
        obj.put("isYsh", "" + isYsh);
        obj.put("contactId", contactId);
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/mobile/openExtNumV2";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(obj, "YOUR_KY_API_KEY"), new FastJsonCallback(getActivity(), url, obj) {
            @Override
            public void _onError(String s) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("获取业主分机号出现异常，请稍候再试~~");
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                // This fallback is shown only if reading the error message itself throws.
                // Otherwise the server's errorMsg replaces it and is shown for both a failed
                // response and missing numbers.
                String mMsg = "获取业主分机号出现异常，请稍候再试~~";
                try {
                    mMsg = httpRes.getErrorMsg();
                    if (httpRes.isSuccess()) {
                        JSONObject dataJson = JSON.parseObject(httpRes.getData());
                        String mainNum = dataJson.getString("mainNum");
                        String extNum = dataJson.getString("extNum");
                        // Both the main number and the extension are required; if either is null
                        // or blank, no dialog is shown.
                        if (StringUtil.nullOrBlank(mainNum) || StringUtil.nullOrBlank(extNum)) {
                            ToastUtil.showSingletonToast(mMsg);
                            return;
                        }
                        showDialog(getActivity(), mainNum, extNum,isYsh);
                    } else {
                        ToastUtil.showSingletonToast(mMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(mMsg);
                }
            }
        });
    }
    /**
     * 显示分机号弹框
     */
    private void showDialog(Context context, String number, String extNum,boolean isYsh) {
        // An analytics event with fhId and the worker id is recorded each time the number dialog
        // is about to open.
        JSONObject paramObj = new JSONObject();
        paramObj.put("fhId", activity.fhId);
        paramObj.put("workerId", UserPreferenceUtils.getInstance(context).getWorkerId());
        paramObj.put("des", "房源详情页-查看业主-业主信息-点击【电话】按钮后弹框");
        DSAgent.onEvent("A68888832", JSON.toJSONString(paramObj));
        // The main number and the extension are passed together as a two-element array for the
        // dialog to display.
        MyDialog dialog = new MyDialog(context, R.style.MyDialogStyle, 224,isYsh,
                new String[]{number, extNum}, null);
        // context is the hosting activity, and showing a dialog on a finishing activity would
        // fail, so the dialog is skipped then.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

}

/*
 * Shows owner records in a RecyclerView and turns row taps into edit, delete or phone actions.
 * onBindViewHolder sets which action buttons are visible from each item's update and delete flags,
 * and shows either a call icon or a short-number label depending on showInitPhone, which addItems
 * sets for all rows at once. Edit and delete taps are handed to the item click listener with codes
 * 1 and 2. A label tap queries the worker's short-number binding and opens a dialog that leads to
 * binding (bindPhone) or unbinding (removeBindPhone); each of those re-queries through
 * getSelfPhoneList and reports code 3 to the listener. An icon tap decrypts an owner number and
 * requests an extension before showing a call dialog; the context must be an OwnerListNewActivity
 * because every request casts it to show and close the loading dialog.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.activity.OwnerListNewActivity;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.dialog.MyDialog;
import com.belrario.esf.entity.ContactInfoItem;
import com.belrario.esf.entity.OwnerInfoItem;
import com.belrario.esf.entity.WorkerPhoneInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AES4JSUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.OnItemViewClickListener;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.esfEntity.ValueType;
import com.belrario.oa.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnerInfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing rows for the adapter; adapter positions, getItem and the click handlers all index
     * straight into this list.
     */
    List<OwnerInfoItem> list = new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    OnItemViewClickListener onItemViewClickListener;
    /**
     * Sent as the "fhId" parameter with every request this adapter makes.
     */
    String fhId;
    //控制显示小号或者电话号码
    boolean showInitPhone = false;

    /**
     * The second argument is stored as fhId; the listener must be set through
     * setOnItemViewClickListener before rows are tapped, since click handling calls it directly.
     */
    public OwnerInfoListAdapter(Context context, String fbId) {
        this.context = context;
        this.fhId = fbId;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = inflater.inflate(R.layout.item_owner_list_new, parent, false);
        return new OwnerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OwnerHolder ownerHolder = (OwnerHolder) holder;
        OwnerInfoItem item = list.get(position);
        if (item != null) {
            // The display name is the surname followed by the given name when one is present; for
            // example, surname "A" and name "B" show as "AB".
            StringBuffer nameStr = new StringBuffer(item.getSurname());
            if (!StringUtil.isEmpty(item.getName())) {
                nameStr.append(item.getName());
            }
            // When both flags are set, the container, the edit and delete buttons and the
            // separator are all made visible.
            if (item.isDelete() && item.isUpdate()) {
                ownerHolder.opration.setVisibility(View.VISIBLE);
                ownerHolder.tvEdit.setVisibility(View.VISIBLE);
                ownerHolder.tvDelete.setVisibility(View.VISIBLE);
                ownerHolder.lineSeparate.setVisibility(View.VISIBLE);
            } else {
                // With only one permission, the container and that single button are shown while
                // the other button and the separator are hidden; with neither permission, the
                // whole operation container is hidden.
                if (item.isUpdate()) {
                    ownerHolder.opration.setVisibility(View.VISIBLE);
                    ownerHolder.tvEdit.setVisibility(View.VISIBLE);
                    ownerHolder.lineSeparate.setVisibility(View.GONE);
                    ownerHolder.tvDelete.setVisibility(View.GONE);
                } else if (item.isDelete()) {
                    ownerHolder.tvDelete.setVisibility(View.VISIBLE);
                    ownerHolder.opration.setVisibility(View.VISIBLE);
                    ownerHolder.lineSeparate.setVisibility(View.GONE);
                    ownerHolder.tvEdit.setVisibility(View.GONE);
                } else {
                    ownerHolder.opration.setVisibility(View.GONE);
                }
            }

            // When true, the label is hidden and the call icon is shown. When false, the label
            // text depends on the contacts: it reads "查看小号" if any contact already has a bind call
            // id, and "申请小号" otherwise.
            if (showInitPhone) {
                ownerHolder.tv_phone.setVisibility(View.GONE);
                ownerHolder.ivTelPhone.setVisibility(View.VISIBLE);
            } else {
                ownerHolder.tv_phone.setVisibility(View.VISIBLE);
                ownerHolder.ivTelPhone.setVisibility(View.GONE);
                if (item.getContact() != null && item.getContact().size() > 0) {
                    // The scan stops at the first contact with a non-empty bind call id, because
                    // one binding is enough to pick the "view" text.
                    boolean b = false;
                    List<ContactInfoItem> contact = item.getContact();
                    for (ContactInfoItem bindItem : contact) {
                        if (!TextUtils.isEmpty(bindItem.getBindCallId())) {
                            b = true;
                            break;
                        }
                    }
                    if (b) {
                        ownerHolder.tv_phone.setText("查看小号");
                    } else {
                        ownerHolder.tv_phone.setText("申请小号");
                    }
                }
            }

            ownerHolder.tvOwnerName.setText(nameStr.toString());
            ownerHolder.tvWorkerMsg.setText("录入人：" + item.getWorkerName() + " " + item.getDeptName());
            // A titles value of 1 gives "先生"; any other value gives "女士".
            ownerHolder.tvOwnerType.setText(item.getTitles() == 1 ? "先生" : "女士");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public OwnerInfoItem getItem(int position) {
        return list.get(position);
    }

    /**
     * With clear set, the rows are replaced; otherwise the new rows are appended. A null or empty
     * list adds nothing. The flag overwrites showInitPhone for every row, and notifyDataSetChanged
     * rebinds them all, so the flag takes effect even when no items are added.
     */
    public void addItems(List<OwnerInfoItem> items, boolean clear, boolean flag) {
        if (clear) {
            list.clear();
        }
        if (!CommonUtils.isEmpty(items)) {
            this.list.addAll(items);
        }
        this.showInitPhone = flag;
        notifyDataSetChanged();
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    /**
     * Holds the views of one row and dispatches taps on four of them through a single onClick,
     * told apart by view id.
     */
    class OwnerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView owner;
        private TextView tvOwnerName, tvOwnerType, tvWorkerMsg, tvDelete, tvEdit, tv_phone;
        private View lineSeparate;
        private LinearLayout opration;
        private ImageView ivTelPhone;

        public OwnerHolder(View itemView) {
            super(itemView);
            owner = (TextView) itemView.findViewById(R.id.owner);
            lineSeparate = itemView.findViewById(R.id.line_separate);
            tvOwnerName = (TextView) itemView.findViewById(R.id.tvOwnerName);
            tvOwnerType = (TextView) itemView.findViewById(R.id.tvOwnerType);
            ivTelPhone = (ImageView) itemView.findViewById(R.id.ivTelPhone);
            tvWorkerMsg = (TextView) itemView.findViewById(R.id.tvWorkerMsg);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
            tvEdit = (TextView) itemView.findViewById(R.id.tv_edit);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            opration = (LinearLayout) itemView.findViewById(R.id.operation);
            ivTelPhone.setOnClickListener(this);
            tvEdit.setOnClickListener(this);
            tvDelete.setOnClickListener(this);
            tv_phone.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            // getAdapterPosition returns -1 while the row is being removed or before it has been
            // laid out; such taps are ignored so list.get is never called with -1.
            int position = getAdapterPosition();
            if (position != -1) {
                OwnerInfoItem ownerInfoItem = list.get(position);
                // The permission is checked again here, so a tap reaches the listener only if the
                // item allows it. Codes sent to the listener are 1 for edit, 2 for delete, and 3
                // after a binding change.
                if (view.getId() == R.id.tv_edit) {
                    if (ownerInfoItem.isUpdate()) {
                        onItemViewClickListener.onClick(null, position, 1, ownerInfoItem);
                    }
                } else if (view.getId() == R.id.tv_delete) {
                    if (ownerInfoItem.isDelete()) {
                        onItemViewClickListener.onClick(null, position, 2, ownerInfoItem);
                    }
                } else if (view.getId() == R.id.tv_phone) {
                    if (ownerInfoItem.getContact() != null && ownerInfoItem.getContact().size() > 0) {
                        // Only the first contact's id is used, with bind type "1", to look up the
                        // short-number binding.
                        getSelfPhoneList(position, "1", ownerInfoItem.getContact().get(0).getId());
                    } else {
                        ToastUtil.showSingletonToast("系统中未查询到您的号码！");
                    }

                } else if (view.getId() == R.id.ivTelPhone) {
                    // Picks the number to call by walking the contacts in order. A contact whose
                    // type name contains "手机" and has a non-empty encoded number is decrypted and
                    // ends the walk. One whose encoded number is empty is remembered, and the walk
                    // goes on. The first contact of any other type is decrypted and ends the walk;
                    // its area code is prefixed when both parts are non-empty, so area code "021"
                    // and number "12345678" give "02112345678".
                    List<ContactInfoItem> contactInfoItems = list.get(position).getContact();
                    String telPhone = null;
                    ContactInfoItem item = null;
                    if (!CommonUtils.isEmpty(contactInfoItems)) {
                        for (int i = 0; i < contactInfoItems.size(); i++) {
                            ContactInfoItem contactItem = contactInfoItems.get(i);
                            if (contactItem != null) {
                                ValueType valueType = contactItem.getType();
                                if (valueType != null) {
                                    if (valueType.getName().contains("手机")) {
                                        String telencode = contactItem.getContact();
                                        if (!StringUtil.isEmpty(telencode)) {
                                            telPhone = AES4JSUtils.aesDecrypt(telencode);
                                            item = contactItem;
                                            break;
                                        }
                                        item = contactItem;
                                    } else {
                                        String telencode = contactItem.getContact();
                                        String code = contactItem.getAreaCode();
                                        telPhone = AES4JSUtils.aesDecrypt(telencode);
                                        if (!StringUtil.isEmpty(code) && !StringUtil.isEmpty(telPhone)) {
                                            telPhone = code + telPhone;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // If no contact yielded a number, the user is told there is no valid owner
                    // number and nothing is requested.
                    if (TextUtils.isEmpty(telPhone)) {
                        ToastUtil.showSingletonToast("暂无有效的业主号码");
                        return;
                    }
                    // The do-not-disturb check looks only at the remembered item, which is set
                    // only for "手机" contacts. A value of "1" in any letter case stops the call.
                    if (item != null && item.getDoNotDisturb() != null && item.getDoNotDisturb().equalsIgnoreCase("1")) {
                        ToastUtil.showToast(context, "业主已开启免打扰，请于房源系统查看业主号码");
                        return;
                    }

                    // The virtual flag passed on comes from the first contact, not from the
                    // contact whose number was chosen.
                    if (!CommonUtils.isEmpty(contactInfoItems)) {
                        ContactInfoItem contactInfoItem = contactInfoItems.get(0);
                        if (contactInfoItem != null) {
                            boolean isVirtual = contactInfoItem.isYsh();
                            getOwnerPhone(telPhone, isVirtual);
                        }
                    }
                }
            }
        }
    }

    /**
     * Kept as fields so later callbacks can close them: bindPhone dismisses selectPhoneDialog and
     * removeBindPhone dismisses bindDialog, so each must already have been created by
     * getSelfPhoneList.
     */
    private MyDialog bindDialog, selectPhoneDialog, removeBindDialog;

    private void getSelfPhoneList(final int position, String type, final String contactId) {
        ((OwnerListNewActivity) context).showLoadDialog(context, "绑定小号选择号码");
        // Bind type is "1" when called from a label tap or after a bind, and "0" after an unbind.
        Map<String, String> params = new HashMap<>();
        params.put("contactId", "" + contactId);
        params.put("bindType", type);
        params.put("fhId", fhId);
        String url = EsfURL.getHost(context) + "/jjrplus/owner/ownerCalled/bindSelect";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(context, url, params) {
            @Override
            public void _onError(String err) {
                ((OwnerListNewActivity) context).closeLoadDialog();
                ToastUtil.showSingletonToast("绑定小号选择号码出现异常，请稍候再试~~");
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                ((OwnerListNewActivity) context).closeLoadDialog();
                if (httpRes.isSuccess()) {
                    String session = httpRes.getData();
                    final WorkerPhoneInfo workerPhoneInfo = JSON.parseObject(session, WorkerPhoneInfo.class);
                    // The server reports an existing binding, so code 3 is sent first to let the
                    // listener refresh the row's binding state.
                    if (!TextUtils.isEmpty(workerPhoneInfo.getBindCallId())) {//有绑定小号
                        onItemViewClickListener.onClick(null, position, 3, list.get(position));

                        final String smallPhoneNum = workerPhoneInfo.getBindShortNumber();

                        // Key "4" always holds the bound short number. Keys "1", "2" and "3" are
                        // added only for the worker phone, short number or landline that equals
                        // the bound number. For example, if bindCallNo equals jjrShortNo, the map
                        // is {"4": short number, "2": bound number}.
                        Map<String, String> phoneMap = new HashMap<>();
                        phoneMap.put("4", smallPhoneNum);
                        if (!TextUtils.isEmpty(workerPhoneInfo.getJjrPhone()) && workerPhoneInfo.getBindCallNo().equals(workerPhoneInfo.getJjrPhone())) {
                            phoneMap.put("1", workerPhoneInfo.getBindCallNo());
                        }
                        if (!TextUtils.isEmpty(workerPhoneInfo.getJjrShortNo()) && workerPhoneInfo.getBindCallNo().equals(workerPhoneInfo.getJjrShortNo())) {
                            phoneMap.put("2", workerPhoneInfo.getBindCallNo());
                        }
                        if (!TextUtils.isEmpty(workerPhoneInfo.getJjrPhoneTel()) && workerPhoneInfo.getBindCallNo().equals(workerPhoneInfo.getJjrPhoneTel())) {
                            phoneMap.put("3", workerPhoneInfo.getBindCallNo());
                        }
                        // Dialog mode 108 takes two actions. The first dials the short number
                        // through the 105 call dialog with an empty extension. The second opens a
                        // 109 confirmation that, when accepted, unbinds and closes itself.
                        bindDialog = new MyDialog(context, R.style.MyDialogStyle, phoneMap, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                //拨打电话
                                showDialog(smallPhoneNum, "");
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                removeBindDialog = new MyDialog(context, new MyDialog.BottomBtnListener() {
                                    @Override
                                    public void onCallback(boolean flag) {
                                        //解绑
                                        removeBindPhone(position, contactId, workerPhoneInfo.getBindCallId());
                                        removeBindDialog.dismiss();
                                    }
                                }, R.style.MyDialogStyle, 109, "是否解除 " + workerPhoneInfo.getBindCallNo() + " 绑定小号");
                                removeBindDialog.show();
                            }
                        }, 108);
                        bindDialog.show();


                    } else {//无绑定小号
                        // When nothing is bound, key "0" carries the default bind phone if one
                        // exists.
                        Map<String, String> phoneMap = new HashMap<>();
                        if (!TextUtils.isEmpty(workerPhoneInfo.getDefaultBindPhone())) {
                            phoneMap.put("0", workerPhoneInfo.getDefaultBindPhone());
                        }
                        // If at least one of the three worker numbers is present, all three keys
                        // are filled, empty ones included. If none is present, the user is told
                        // they have no number and no dialog opens.
                        if (!TextUtils.isEmpty(workerPhoneInfo.getJjrPhone())
                                || !TextUtils.isEmpty(workerPhoneInfo.getJjrShortNo())
                                || !TextUtils.isEmpty(workerPhoneInfo.getJjrPhoneTel())) {
                            phoneMap.put("1", workerPhoneInfo.getJjrPhone());
                            phoneMap.put("2", workerPhoneInfo.getJjrShortNo());
                            phoneMap.put("3", workerPhoneInfo.getJjrPhoneTel());
                        } else {
                            ToastUtil.showSingletonToast("您暂无号码！");
                            return;
                        }
                        // Mode 107 lets the user pick a number; the chosen value is passed to
                        // bindPhone as both the phone and the default bind phone.
                        selectPhoneDialog = new MyDialog(context, R.style.MyDialogStyle, phoneMap, new MyDialog.BottomBtnNewListener() {
                            @Override
                            public void onCallback(String msg) {
                                bindPhone(position, msg, contactId, msg);
                            }
                        }, 107);
                        selectPhoneDialog.show();

                    }

                } else {
                    ToastUtil.showSingletonToast("" + httpRes.getErrorMsg());
                }
            }
        });
    }

    private void bindPhone(final int position, String phone, final String contactId, String defaultPhone) {
        ((OwnerListNewActivity) context).showLoadDialog(context, "绑定小号");
        // The parameters are encrypted by JJSAesUtils.getMap before sending, while the callback is
        // given the plain map.
        Map<String, String> params = new HashMap<>();
        params.put("contactId", contactId);
        params.put("phone", phone);
        params.put("fhId", fhId);
        params.put("defalutBindPhone", defaultPhone);

        String url = EsfURL.getHost(context) + "/jjrplus/owner/ownerCalled/bindBinding";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "AES_KEY_PLACEHOLDER"),
                new FastJsonCallback(context, url, params) {
                    @Override
                    public void _onError(String err) {
                        ((OwnerListNewActivity) context).closeLoadDialog();
                        ToastUtil.showSingletonToast("绑定小号出现异常，请稍候再试~~");
                    }

                    @Override
                    public void onResponse(HttpRes httpRes) {
                        ((OwnerListNewActivity) context).closeLoadDialog();
                        if (httpRes.isSuccess()) {
                            // On success the selection dialog is closed, and getSelfPhoneList is
                            // called again with type "1" so that the bound-number dialog opens
                            // with the new binding.
                            selectPhoneDialog.dismiss();
                            ToastUtil.showSingletonToast("绑定成功");
                            //显示绑定的号码
                            getSelfPhoneList(position, "1", contactId);
                            //根据是否有绑定修改控件显示
                            onItemViewClickListener.onClick(null, position, 3, list.get(position));

                        } else {
                            ToastUtil.showSingletonToast("" + httpRes.getErrorMsg());
                        }
                    }
                });

    }


    private void removeBindPhone(final int position, final String contactId, String bindId) {
        ((OwnerListNewActivity) context).showLoadDialog(context, "解除绑定");
        // Sent unencrypted, unlike bindPhone and getOwnerPhone. bindId identifies the binding to
        // cancel, as read from the earlier binding query.
        Map<String, String> params = new HashMap<>();
        params.put("contactId", contactId);
        params.put("fhId", fhId);
        params.put("bindId", bindId);
        String url = EsfURL.getHost(context) + "/jjrplus/owner/ownerCalled/bindCancel";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(context, url, params) {
            @Override
            public void _onError(String err) {
                ((OwnerListNewActivity) context).closeLoadDialog();
                ToastUtil.showSingletonToast("解除绑定出现异常，请稍候再试~~");
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                ((OwnerListNewActivity) context).closeLoadDialog();
                if (httpRes.isSuccess()) {
                    //解绑成功后关闭dialog
                    ToastUtil.showSingletonToast("解除绑定成功");
                    // The bound-number dialog is closed, code 3 refreshes the row, and
                    // getSelfPhoneList is re-run with type "0" so the selection dialog opens again
                    // for a new binding.
                    bindDialog.dismiss();
                    //根据是否有绑定修改控件显示
                    onItemViewClickListener.onClick(null, position, 3, list.get(position));

                    //显示绑定的号码
                    getSelfPhoneList(position, "0", contactId);
                } else {
                    ToastUtil.showSingletonToast("" + httpRes.getErrorMsg());
                }
            }
        });

    }

    /**
     * 获取业主分机号后拨打业主电话
     */
    private void getOwnerPhone(String phoneOwner, final boolean isYshs) {
        ((OwnerListNewActivity) context).showLoadDialog(context, "正在获取业主分机号");
        // Sends the logged-in worker id from preferences, the decrypted owner number and fhId,
        // encrypted the same way as in bindPhone.
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(context).getWorkerId());
        params.put("phoneOwner", phoneOwner);
        params.put("fhId", fhId);
        String url = EsfURL.getHost(context) + "/jjrplus/mobile/openExtNum";

        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "AES_KEY_PLACEHOLDER"),
                new FastJsonCallback(context, url, params) {
                    @Override
                    public void _onError(String err) {
                        ((OwnerListNewActivity) context).closeLoadDialog();
                        ToastUtil.showSingletonToast("获取业主分机号出现异常，请稍候再试~~");
                    }

                    @Override
                    public void onResponse(HttpRes httpRes) {
                        ((OwnerListNewActivity) context).closeLoadDialog();
                        // Starts as a generic message and is replaced by the server's error text
                        // whenever one is present, so any failure path below shows the most
                        // specific text available.
                        String errorMsg = "获取业主分机号出现异常，请稍候再试~~";
                        try {
                            if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                                errorMsg = httpRes.getErrorMsg();
                            }
                            if (httpRes.isSuccess()) {
                                JSONObject jsonObject = JSON.parseObject(httpRes.getData());
                                String mainNum = jsonObject.getString("mainNum");
                                String extNum = jsonObject.getString("extNum");
                                // A call is offered only when both the main number and the
                                // extension are non-empty; a success response missing either one
                                // is shown as an error.
                                if (!TextUtils.isEmpty(mainNum) && !TextUtils.isEmpty(extNum)) {
                                    showDialog(mainNum, extNum, isYshs);
                                } else {
                                    ToastUtil.showSingletonToast(errorMsg);
                                }
                            } else {
                                ToastUtil.showSingletonToast(errorMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showSingletonToast(errorMsg);
                        }

                    }
                });
    }


    /**
     * 拨打电话，传入主号码和分机号
     */
    private void showDialog(String calltel, String ext, boolean isYsh) {
        // Dialog mode 116 receives the main number and extension together with the virtual flag
        // taken from the first contact.
        MyDialog dialog = new MyDialog(context, R.style.MyDialogStyle, 116, isYsh, new String[]{calltel, ext}, null);
        dialog.show();
    }

    /**
     * 拨打电话--小号
     */
    private void showDialog(String calltel, String ext) {
        // Dialog mode 105 is used for short-number calls; its only caller passes an empty
        // extension.
        MyDialog dialog = new MyDialog(context, R.style.MyDialogStyle, 105, new String[]{calltel, ext}, null);
        dialog.show();
    }


}

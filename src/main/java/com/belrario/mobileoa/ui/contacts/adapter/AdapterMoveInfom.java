/*
 * Shows group-move notices in a list, one row per MoveInfomList item, with the member's avatar and
 * display name, the group name, and either two action buttons or an outcome label depending on the
 * item's status. Tapping an action button opens a MyDialog confirmation. Confirming posts a
 * request to the OA base URL's /aicp/mainremote endpoint through NetworkTask, with type 3 to
 * remove the member or type 2 to keep them. The response carries the notice's current status. That
 * status is applied to the row's widgets, written back into the same list item, and followed by
 * notifyDataSetChanged so the redrawn row matches. The two dialog fields are shared by every row
 * and hold whichever dialog was opened last.
 */
package com.belrario.mobileoa.ui.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.adapter.ViewHolder;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.MoveInfomItem;
import com.belrario.mobileoa.entity.MoveInfomList;
import com.belrario.mobileoa.ui.widget.MyDialog;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterMoveInfom extends BaseAdapter {
    private Context mContext;
    /**
     * Shared by all rows: holds the removal confirmation most recently opened from any row, and
     * the confirm handler below checks and dismisses whatever this field refers to at that moment.
     */
    private MyDialog removeGroupDialog;
    /**
     * Assigned again on every getView call rather than once in the constructor.
     */
    private LayoutInflater inflater;
    /**
     * May be null. getCount treats null as zero rows, but getItem and getView index it directly,
     * so they rely on being asked only for positions below getCount.
     */
    private List<MoveInfomList> mList;
    /**
     * Like removeGroupDialog, shared by all rows: it holds the keep-in-group confirmation most
     * recently opened from any row.
     */
    private MyDialog inGroupDialog;

    /**
     * Keeps the caller's list object itself, so later changes to that list appear after
     * notifyDataSetChanged.
     */
    public AdapterMoveInfom(Context context, List<MoveInfomList> list) {
        mContext = context;
        mList = list;
    }

    /**
     * When a different list is passed, the previous list object is emptied before the reference is
     * swapped, so any other holder of that object sees it empty afterwards. Passing the adapter's
     * current list back in keeps its rows.
     */
    public void updateListView(List<MoveInfomList> list) {
        if (mList != null && mList != list) {
            mList.clear();
        }
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the view shows nothing until a list is set.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id names a slot rather than a particular
        // notice and shifts when rows are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row from item_moveinfo, so every widget, listener and
        // callback set up below belongs only to this call's view.
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_moveinfo, null);
        final TextView nameTv = ViewHolder.get(view,
                R.id.tv_notification_name);
        TextView remarkInfo = ViewHolder.get(view, R.id.remark_text);
        HeadImageView headImg = ViewHolder.get(view, R.id.iv_notification_head);
        TextView btRemoveGroup = ViewHolder.get(view, R.id.bt_removegroup);
        TextView btInGroup = ViewHolder.get(view, R.id.bt_ingroup);
        TextView txtInfomation = ViewHolder.get(view, R.id.txt_infomation);

        // Captured as final so the click handlers and network callbacks below update this exact
        // item, even if they finish after the list has been redrawn.
        final MoveInfomList moveInfomList = mList.get(position);
        // A null entry returns the freshly inflated row with its layout defaults and no listeners.
        if (null != moveInfomList) {
            headImg.loadBuddyAvatar(moveInfomList.getEmpNo(), mContext);
            //根据EmpCode获取用户昵称
            String nameA = NimUserInfoCache.getInstance().getUserDisplayNameEx(
                    moveInfomList.getEmpNo());
            nameTv.setText(nameA);
            // The group name follows a fixed "additional info" label (附加信息).
            remarkInfo.setText("附加信息:"+moveInfomList.getGroupName());
            // Status "1" (not yet handled) shows both buttons and hides the label; "2" (kept) and
            // "3" (removed) hide the buttons and show the outcome text. Any other value matches no
            // branch, so the row keeps the visibility declared in the layout.
            if (moveInfomList.getStatus().equals("1")) { //未操作

                txtInfomation.setVisibility(View.GONE);
                btRemoveGroup.setVisibility(View.VISIBLE);
                btInGroup.setVisibility(View.VISIBLE);
            } else if (moveInfomList.getStatus().equals("2")) { //已留在本群
                txtInfomation.setText("已留在本群");
                txtInfomation.setVisibility(View.VISIBLE);
                btRemoveGroup.setVisibility(View.GONE);
                btInGroup.setVisibility(View.GONE);
            } else if (moveInfomList.getStatus().equals("3")) { //已移出本群
                txtInfomation.setText("已移出本群");
                txtInfomation.setVisibility(View.VISIBLE);
                btRemoveGroup.setVisibility(View.GONE);
                btInGroup.setVisibility(View.GONE);
            }
            // Removal flow: the tap only opens a confirmation, and the request is sent from the
            // dialog's own click handler.
            btRemoveGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // MyDialog receives the confirm listener, a style, the value 18 and the member
                    // name from getUserDisplayNameExss. The keep dialog below differs only by
                    // passing 19.
                    removeGroupDialog = new MyDialog(mContext, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            // Reads the shared field, so if another row has since opened a removal
                            // dialog, that later dialog is the one checked and dismissed.
                            if (removeGroupDialog != null && removeGroupDialog.isShowing()) {
                                removeGroupDialog.dismiss();
                            }
                            //调用移出操作接口(3)
                            Map<String, String> params = new HashMap<>();
                            // The body is one JSON object with moveId, tid, empNo and the
                            // operation type. It is serialised into the single form field msgBody;
                            // the keep flow sends the same fields with type 2.
                            JSONObject jsonO = new JSONObject();
                            jsonO.put("moveId", moveInfomList.getId());
                            jsonO.put("tid", moveInfomList.getTid());
                            jsonO.put("empNo", moveInfomList.getEmpNo());
                            jsonO.put("type", 3);
                            params.put("msgBody", JSON.toJSONString(jsonO));
                            String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
                            // Uses the same URL, service code and 50025 value as the keep flow, so
                            // only the type inside msgBody distinguishes the two operations.
                            NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50025", ASEComm.ASE_V, params, new OAAseFastJsonCallback(mContext, url, params) {
                                @Override
                                public void _onError(Throwable e) {
                                    // A transport failure shows only the generic server error and
                                    // leaves the row and its item unchanged, so the user can try
                                    // again.
                                    ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.server_error));
                                }

                                @Override
                                public void onResponse(HttpRes response) {
                                    // Checked before anything else, because every later step reads
                                    // fields of the response.
                                    if (null == response) {
                                        ToastUtil.showSingletonToast(mContext, mContext.getResources().getString(R.string.server_error));
                                        return;
                                    }

                                    if (response.isSuccess()) {
                                        // The payload is parsed in two steps: getData() is JSON
                                        // text whose "data" field is itself parsed into a
                                        // MoveInfomItem. That item carries the status the server
                                        // now holds, which may differ from the one just requested.
                                        JSONObject joData = JSON.parseObject(response.getData());
                                        String strData = joData.getString("data");
                                        MoveInfomItem moveInfomItem = JSON.parseObject(strData, MoveInfomItem.class);
                                        if (moveInfomItem != null) {
                                            String status = moveInfomItem.getStatus();
                                            if (status.equals("1")) { //未操作

                                                txtInfomation.setVisibility(View.GONE);
                                                btRemoveGroup.setVisibility(View.VISIBLE);
                                                btInGroup.setVisibility(View.VISIBLE);
                                                // Writing the status back to the row's own item
                                                // makes the next getView, triggered by
                                                // notifyDataSetChanged, show the same state as the
                                                // widgets just set.
                                                moveInfomList.setStatus("1");

                                            } else if (status.equals("2")) { //已留在本群

                                                // In the removal flow, a returned status of "2"
                                                // means the notice had already been resolved as
                                                // kept. A toast reports that it was handled on
                                                // another device before the row switches to the kept
                                                // label.
                                                ToastUtil.showSingletonToast(mContext, "此条信息已在其它端处理了！");
                                                txtInfomation.setText("已留在本群");
                                                txtInfomation.setVisibility(View.VISIBLE);
                                                btRemoveGroup.setVisibility(View.GONE);
                                                btInGroup.setVisibility(View.GONE);
                                                moveInfomList.setStatus("2");

                                            } else if (status.equals("3")) { //已移出本群

                                                // The expected outcome of a removal request: the row
                                                // shows the removed label with no toast.
                                                txtInfomation.setText("已移出本群");
                                                txtInfomation.setVisibility(View.VISIBLE);
                                                btRemoveGroup.setVisibility(View.GONE);
                                                btInGroup.setVisibility(View.GONE);
                                                moveInfomList.setStatus("3");

                                            }
                                            // Redraws every row from the list, which is why each
                                            // branch first writes the status into moveInfomList. A
                                            // status outside "1" to "3" changes neither the
                                            // widgets nor the item, but still triggers the redraw.
                                            notifyDataSetChanged();
                                        } else {
                                            // A successful response whose data holds no item is
                                            // reported with the response's own error message.
                                            ToastUtil.showSingletonToast(response.getErrorMsg());
                                        }
                                    } else {
                                        // A failed response with an empty error message falls back
                                        // to the server_error string resource.
                                        if (TextUtils.isEmpty(response.getErrorMsg())) {
                                            ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.server_error));
                                        } else {
                                            ToastUtil.showSingletonToast(mContext, response.getErrorMsg());
                                        }
                                    }

                                }
                            });
                        }
                    }, R.style.MyDialogStyle, 18, NimUserInfoCache.getInstance().getUserDisplayNameExss(moveInfomList.getEmpNo()));
                    removeGroupDialog.show();
                }
            });
            // Keep flow: mirrors the removal flow above, but uses inGroupDialog, sends type 2, and
            // passes 19 to MyDialog.
            btInGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    inGroupDialog = new MyDialog(mContext, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            // Like the removal handler, this dismisses whichever keep dialog the
                            // shared field currently holds.
                            if (inGroupDialog != null && inGroupDialog.isShowing()) {
                                inGroupDialog.dismiss();
                            }
                            //调用留群操作接口(2)
                            Map<String, String> params = new HashMap<>();
                            JSONObject jsonO = new JSONObject();
                            jsonO.put("moveId", moveInfomList.getId());
                            jsonO.put("tid", moveInfomList.getTid());
                            jsonO.put("empNo", moveInfomList.getEmpNo());
                            jsonO.put("type", 2);
                            params.put("msgBody", JSON.toJSONString(jsonO));
                            String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
                            NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50025", ASEComm.ASE_V, params, new OAAseFastJsonCallback(mContext, url, params) {
                                @Override
                                public void _onError(Throwable e) {
                                    // As in the removal flow, a transport failure changes nothing
                                    // on the row.
                                    ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.server_error));
                                }

                                @Override
                                public void onResponse(HttpRes response) {
                                    if (null == response) {
                                        ToastUtil.showSingletonToast(mContext, mContext.getResources().getString(R.string.server_error));
                                        return;
                                    }
                                    if (response.isSuccess()) {
                                        JSONObject joData = JSON.parseObject(response.getData());
                                        String strData = joData.getString("data");
                                        MoveInfomItem moveInfomItem = JSON.parseObject(strData, MoveInfomItem.class);
                                        if (moveInfomItem != null) {
                                            String status = moveInfomItem.getStatus();
                                            if (status.equals("1")) { //未操作

                                                txtInfomation.setVisibility(View.GONE);
                                                btRemoveGroup.setVisibility(View.VISIBLE);
                                                btInGroup.setVisibility(View.VISIBLE);
                                                moveInfomList.setStatus("1");

                                            } else if (status.equals("2")) { //已留在本群

                                                // The expected outcome of a keep request, so no
                                                // toast is shown.
                                                txtInfomation.setText("已留在本群");
                                                txtInfomation.setVisibility(View.VISIBLE);
                                                btRemoveGroup.setVisibility(View.GONE);
                                                btInGroup.setVisibility(View.GONE);
                                                moveInfomList.setStatus("2");

                                            } else if (status.equals("3")) { //已移出本群

                                                // The reverse of the removal case: asking to keep
                                                // but receiving status "3" means the member was
                                                // already removed elsewhere, so only this branch
                                                // raises the handled-elsewhere toast.
                                                ToastUtil.showSingletonToast(mContext, "此条信息已在其它端处理了！");
                                                txtInfomation.setText("已移出本群");
                                                txtInfomation.setVisibility(View.VISIBLE);
                                                btRemoveGroup.setVisibility(View.GONE);
                                                btInGroup.setVisibility(View.GONE);
                                                moveInfomList.setStatus("3");

                                            }
                                            // Refreshes all rows from their items, which now hold
                                            // the server's status.
                                            notifyDataSetChanged();
                                        } else {
                                            ToastUtil.showSingletonToast(response.getErrorMsg());
                                        }
                                    } else {
                                        if (TextUtils.isEmpty(response.getErrorMsg())) {
                                            ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.server_error));
                                        } else {
                                            ToastUtil.showSingletonToast(mContext, response.getErrorMsg());
                                        }
                                    }

                                }
                            });
                        }
                    }, R.style.MyDialogStyle, 19, NimUserInfoCache.getInstance().getUserDisplayNameExss(moveInfomList.getEmpNo()));
                    inGroupDialog.show();
                }
            });
        }

        // The new view is returned whether or not the item was null.
        return view;
    }

}

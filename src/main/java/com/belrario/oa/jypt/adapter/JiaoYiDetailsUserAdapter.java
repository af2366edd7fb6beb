/*
 * Binds team members into rows that show a name and a round avatar, and opens a detail screen when
 * a row is tapped. Role 1 members go through a server check (getNumberDetail) and then open one of
 * two detail activities, picked by the member's type value. All other members have their contact
 * info fetched from the OA service and saved to ContactsDao, then open either a cooperation-person
 * screen or the contacts screen. The constructor's userType and teamId, and the flag from
 * initHasAddPur, are read when a response arrives and are passed on as intent extras.
 */
package com.belrario.oa.jypt.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.base.activity.BaseApplication;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestContactsInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.contacts.activity.ContactsInfoActivity;
import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseRecycleViewAdapter;
import com.belrario.oa.hzdk.activity.NewCooperationPeopleDetailActivity;
import com.belrario.oa.jypt.activity.KehuDetailsActivity;
import com.belrario.oa.jypt.activity.OtherUserDetailsActivity;
import com.belrario.oa.utils.GlideCircleTransform;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.jyptbean.NumberDetailBean;
import com.netease.nim.uikit.model.TeamMemberBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaoYiDetailsUserAdapter extends BaseRecycleViewAdapter {
    /**
     * Not used for display; it is forwarded only as the "kehuType" extra to
     * OtherUserDetailsActivity.
     */
    private int userType;
    /**
     * Sent as imGroupId in the number-detail request and forwarded to whichever detail screen
     * opens.
     */
    private String teamId;
    /**
     * Stays false until initHasAddPur is called, and it is read when the response arrives. Calling
     * this after a tap but before the response still affects what is forwarded.
     */
    private boolean hasAddPur;
    boolean isCheck = false;

    public JiaoYiDetailsUserAdapter(Context mContext, List<TeamMemberBean> mList, int userType, String teamId) {
        super(mContext, mList);
        this.userType = userType;
        this.teamId = teamId;
    }

    public void initHasAddPur(boolean hasAddPur){
        this.hasAddPur = hasAddPur;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_jiaoyi_details_team_user, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        // Every entry in mList must be a TeamMemberBean, or this cast throws.
        TeamMemberBean bean = (TeamMemberBean) mList.get(i);

        ViewHolder viewHolder1 = (ViewHolder) viewHolder;
        viewHolder1.userName.setText(getUsername(bean));
        RequestOptions options = new RequestOptions().centerCrop()
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.mipmap.icon_default_head_jy)
                .error(R.mipmap.icon_default_head_jy);
        // Glide is given the application context, so the load is not tied to the hosting
        // activity's lifecycle. The default head shows while loading and on failure, and the
        // circle transform rounds the image.
        Glide.with(BaseApplication.getInstance()).load(bean.getPicUrl()).apply(options).into(viewHolder1.userHead);
    }

    /**
     * Falls back in order: user name, then a labelled form of a userId starting with "fcwhx", then
     * workerNo. For example, an empty name with userId "fcwhx12" gives the label plus " |
     * fcwhx12", while an empty name with userId "ab12" gives the worker number.
     */
    private String getUsername(TeamMemberBean bean){
        String userName = bean.getUserName();
        if(!TextUtils.isEmpty(userName)){
            return userName;
        }

        if(!TextUtils.isEmpty(bean.getUserId()) && bean.getUserId().startsWith("fcwhx")){
            return "示例网客户 | " + bean.getUserId();
        }

        return bean.getWorkerNo();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
        TextView userName;
        ImageView userHead;

        public ViewHolder(View itemView) {
            super(itemView);
            userHead = itemView.findViewById(R.id.userHead);
            userName = itemView.findViewById(R.id.userName);
            // The holder itself is the listener, so a tap anywhere on the row is handled.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            // getAdapterPosition returns -1 while the item is being removed or before layout, so
            // the tap is dropped rather than reading mList with a bad index.
            int position = getAdapterPosition();
            if(position < 0){
                return;
            }
            TeamMemberBean bean = (TeamMemberBean) mList.get(position);
            // Role 1 takes the permission-checked path with an empty cjId and type. Every other
            // role goes straight to the contact lookup by worker number.
            if(bean.getRole() == 1){//业主and客户详情
                loadNumberDetail(bean, "", teamId, bean.getUserId(), "");
            }else{//用户详情
                toUserActivity(bean.getWorkerNo());
            }
        }
    }

    /**
     * 异步请求 客户信息
     */
    private void loadNumberDetail(final TeamMemberBean bean, String cjId, String imGroupId, String fcwId, String type) {

        Map<String, Object> data = new HashMap<>();
        data.put("cjId", cjId);
        // Concatenating with "" turns a null id into the text "null" rather than a null map value.
        data.put("imGroupId", "" + imGroupId);
        data.put("fcwId", "" + fcwId);
        data.put("type", type);//业主 客户
        String loadUrl = HostManage.getBaseUrl(mContext) + "/after-sales-api/cjMainGroup/getNumberDetail";
        NetworkTask.getInstance().OkHttpNoteApi(loadUrl, data,
                new FastJsonCallback(mContext, loadUrl, data) {

                    @Override
                    public void _onError(String error) {
                        ToastUtil.showSingletonToast(error);
                    }

                    @Override
                    public void onResponse(HttpRes resp) {
                        if (resp.isSuccess()) {
                            String appRoleDetailsJson = resp.getData();
                            NumberDetailBean numberDetailBean = JSON.parseObject(appRoleDetailsJson, NumberDetailBean.class);
                            // If the server says the current user may not view this member, show a
                            // toast and open nothing.
                            if (!numberDetailBean.isHasCheckYzOrKh()) {
                                ToastUtil.showSingletonToast("无权限");
                                return;
                            }

                            // The screen is chosen by the member's own type value, not by anything
                            // in the response. Only 33 and 35 open KehuDetailsActivity; any other
                            // value opens OtherUserDetailsActivity with the extra fields.
                            int typeEnum = bean.getTypeEnum().getValue();
                            if(typeEnum == 33 || typeEnum == 35){
                                //业主或者客户详情
                                Intent intent = new Intent(mContext, KehuDetailsActivity.class);
                                intent.putExtra("userTye", typeEnum);
                                intent.putExtra("numberId", "" + bean.getUserId());
                                intent.putExtra("imGroupId", teamId);
                                mContext.startActivity(intent);
                            }else{
                                Intent intent = new Intent(mContext, OtherUserDetailsActivity.class);
                                intent.putExtra("userType", typeEnum);
                                intent.putExtra("numberId", "" + bean.getUserId());
                                intent.putExtra("kehuType", userType);
                                intent.putExtra("hasAddPur", hasAddPur);
                                intent.putExtra("teamId", teamId);
                                mContext.startActivity(intent);
                            }
                        } else {
                            // A failed response only shows the server's message; no screen opens.
                            ToastUtil.showSingletonToast(resp.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * 异步请求 用户信息
     */
    private void toUserActivity(final String workerNo) {
        try {
            String[] empList = {workerNo};
            // The request asks for the one tapped worker, on behalf of the logged-in worker number
            // and this device's IMEI code.
            RequestContactsInfo rci = new RequestContactsInfo(UserPreferenceUtils.getInstance(mContext).getWorkerNo(), empList, DeviceUtil.getImeiCode(mContext));
            Map<String, Object> data = new HashMap<>();
            data.put("msgBody", JSON.toJSONString(rci));
            String loadUrl = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
            NetworkTask.getInstance().OkHttpJJSOAApi(loadUrl, ServiceCode.GROUP.getValue(), "50011", "3", data,
                    new JJSOAFastJsonCallback(mContext, loadUrl, data) {

                        @Override
                        public void onResponse(HttpRes resp) {
                            if (resp.isSuccess()) {
                                // Only the first returned contact is used.
                                List<ContactsInfoEntity> contactlist = RequestUtil.strArrayJson(resp.getData(), "", ContactsInfoEntity.class);
                                ContactsInfoEntity info = null;
                                if (contactlist != null && contactlist.size() != 0) {
                                    info = contactlist.get(0);
                                }
                                if (info != null) {
                                    ContactsDao contactsDao = ContactsDao.getInstance(mContext);
                                    // The contact is cached locally before navigating, whichever
                                    // screen is picked next.
                                    contactsDao.saveContacts(info);
                                    // The cooperation screen (dutyType 2) is used only when
                                    // dutyTypeGroup is 2, specialHomeShow is not 1 and a workerId
                                    // is present. An empty result, an exception, a network error
                                    // or an exception while building the request all fall back to
                                    // the plain contacts screen (dutyType 1).
                                    if (info.getDutyTypeGroup() == 2 && info.getSpecialHomeShow() != 1) {
                                        try {
                                            if (!TextUtils.isEmpty(info.getWorkerId())) {
                                                loadContact(mContext, workerNo, 2, info.getWorkerId());
                                            } else {
                                                loadContact(mContext, workerNo, 1, "");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            loadContact(mContext, workerNo, 1, "");
                                        }
                                    } else {
                                        loadContact(mContext, workerNo, 1, "");
                                    }
                                } else {
                                    loadContact(mContext, workerNo, 1, "");
                                }
                            }
                        }

                        @Override
                        public void _onError(Throwable error) {
                            loadContact(mContext, workerNo, 1, "");
                        }
                    });
        } catch (Exception e) {
            // Covers exceptions thrown before the request is sent, such as while building the
            // contacts request.
            loadContact(mContext, workerNo, 1, "");
        }
    }

    /**
     * 跳转到通讯录详情界面
     *
     * @param context
     * @param empNo    员工号
     * @param dutyType 1:非合作方 2:合作方
     * @param workerId 合作方id
     */
    private static void loadContact(Context context, String empNo, int dutyType, String workerId) {
        // dutyType 1 opens ContactsInfoActivity; dutyType 2 opens the cooperation screen and also
        // carries workerId. Both receive the worker number under "workerNo".
        Intent intent = null;
        if (dutyType == 1) {
            intent = new Intent(context, ContactsInfoActivity.class);
        } else if (dutyType == 2) {
            intent = new Intent(context, NewCooperationPeopleDetailActivity.class);
            intent.putExtra("workerId", workerId);
        }
        intent.putExtra("workerNo", empNo);
        context.startActivity(intent);
    }
}

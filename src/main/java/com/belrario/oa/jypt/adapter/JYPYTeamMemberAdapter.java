/*
 * Shows a group's members in a RecyclerView, in one of two modes chosen at construction. In
 * selection mode (isAit), ticks are kept in a map keyed by adapter position. An optional first row
 * with id "aitAll" is handled separately, and each change reports the tick count through
 * SelectListener. Otherwise a tap goes to AitListener when pageType is 1; any other page type
 * starts a network lookup, through loadNumberDetail for role-1 members or through toUserActivity
 * and then loadContact for others. Listeners, keywords and hasAddPur are set through the init
 * methods.
 */
package com.belrario.oa.jypt.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestContactsInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.contacts.activity.ContactsInfoActivity;
import com.belrario.oa.R;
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
import java.util.regex.Pattern;

public class JYPYTeamMemberAdapter extends BaseRecycleViewAdapter<TeamMemberBean> {

    public SelectListener selectListener;
    private OnLongOnLickListener onLongOnLickListener;

    public interface SelectListener {
        void initSubmintLener(int size);

        void initAitAll();
    }

    public interface OnLongOnLickListener {
        void onLongOnLickLener(TeamMemberBean bean);
    }

    private boolean isAit = false;
    /**
     * Only true is ever stored, and a deselected row is removed, so size() equals the number of
     * ticked rows. Because the keys are positions, ticks stay with positions rather than members
     * if the list changes. The map is created in the constructor only in selection mode.
     */
    private Map<Integer, Boolean> map;
    /**
     * Text to highlight in names; null or empty turns highlighting off. initKeywords does not
     * refresh the list, so rows change only on their next bind.
     */
    private String keywords;
    private AitListener aitListener;
    private int pageType;
    private int kehuType;
    private boolean hasAddPur = false;
    private String teamId;

    public interface AitListener {
        void initAitListener(TeamMemberBean bean);
    }

    public JYPYTeamMemberAdapter(Context context, List<TeamMemberBean> list, boolean isAit, int kehuType, String teamId, int pageType) {
        super(context, list);
        this.isAit = isAit;
        this.kehuType = kehuType;
        this.teamId = teamId;
        this.pageType = pageType;
        if (this.isAit) {
            map = new HashMap<>();
        }
    }

    public void initHasAddPur(boolean hasAddPur) {
        this.hasAddPur = hasAddPur;
    }

    /**
     * Returns the field itself, so changes the caller makes to it show in rows on their next bind.
     */
    public Map<Integer, Boolean> getSelectMap() {
        return map;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_jypt_team_member, parent, false);
        return new TeamMemberViewHolder(inflate);
    }


    /**
     * Returns true only when the row is not the first, its own role is not 1, and the row above
     * has role 1 with a type value other than 32. For example, rows [role 1 with value 33, role 2]
     * give true for position 1. If the row above has value 32, no line is drawn.
     */
    private boolean hasLineView(int position) {
        if (position == 0) {//第一个去掉
            return false;
        }

        if (mList.get(position).getRole() == 1) {
            return false;
        } else {
            TeamMemberBean teamMemberBean = mList.get(position - 1);
            int role = teamMemberBean.getRole();
            int value = teamMemberBean.getTypeEnum().getValue();
            if (role != 1) {
                return false;
            } else {
                if (value != 32) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int rawPosition) {
        int position = rawPosition;
        TeamMemberBean bean = mList.get(position);

        if (hasLineView(position)) {
            ((TeamMemberViewHolder) holder).kehuLine.setVisibility(View.VISIBLE);
        } else {
            ((TeamMemberViewHolder) holder).kehuLine.setVisibility(View.GONE);
        }


        if (isAit) {
            ((TeamMemberViewHolder) holder).chexbox.setVisibility(View.VISIBLE);
            if (map != null && map.get(position) != null && map.get(position)) {
                ((TeamMemberViewHolder) holder).chexbox.setImageResource(R.mipmap.common_icon_choose);
            } else {
                ((TeamMemberViewHolder) holder).chexbox.setImageResource(R.mipmap.jypt_chex_un);
            }
        } else {
            ((TeamMemberViewHolder) holder).chexbox.setVisibility(View.GONE);
        }

        // The "aitAll" row gets its special look only in selection mode at position 0. Its tick
        // box is INVISIBLE rather than GONE, so it keeps its space.
        if (isAit && 0 == position && "aitAll".equals(bean.getId())) {
            ((TeamMemberViewHolder) holder).name.setText("全员");
            ((TeamMemberViewHolder) holder).chexbox.setVisibility(View.INVISIBLE);
            ((TeamMemberViewHolder) holder).userhead.setImageResource(R.mipmap.ait_all_icon);
            ((TeamMemberViewHolder) holder).shenfenView.setVisibility(View.GONE);
            ((TeamMemberViewHolder) holder).zhiwuType.setVisibility(View.GONE);
            ((TeamMemberViewHolder) holder).userdept.setVisibility(View.GONE);
            ((TeamMemberViewHolder) holder).greatTeamUser.setVisibility(View.GONE);
        } else {

            // The name is split on the keyword taken literally. Each piece is HTML-escaped, and
            // the pieces are joined with the escaped keyword wrapped in a font tag, so markup in
            // the name shows as text. The -1 limit keeps empty end pieces: "abcab" with keyword
            // "ab" splits to ["", "c", ""] and joins to tag + "c" + tag. With no match the joiner
            // is empty and the name is only escaped.
            String username = getUsername(bean);
            String replace_keywords = "";
            String[] parts = {username};
            if (!TextUtils.isEmpty(keywords)) {
                if (username.contains(keywords)) {
                    replace_keywords = "<font color='#E03236'>" + TextUtils.htmlEncode(keywords) + "</font>";
                    parts = username.split(Pattern.quote(keywords), -1);
                }
            }
            for (int i = 0; i < parts.length; i++) {
                parts[i] = TextUtils.htmlEncode(parts[i]);
            }
            username = TextUtils.join(replace_keywords, parts);
            ((TeamMemberViewHolder) holder).name.setText(Html.fromHtml(username));
            // The avatar is cropped to a circle, and the default head image shows both while
            // loading and when the load fails.
            Glide.with(mContext)
                    .load(bean.getPicUrl())
                    .apply(new RequestOptions()
                            .centerCrop()
                            .transform(new GlideCircleTransform(mContext))
                            .placeholder(R.mipmap.icon_default_head_jy)
                            .error(R.mipmap.icon_default_head_jy))
                    .into(((TeamMemberViewHolder) holder).userhead);

            // Role-1 members whose type value is not 32 get the identity tag instead of the
            // position type and description. Everyone else gets the position type, with the
            // description line shown only when a description exists.
            int value = bean.getTypeEnum().getValue();
            if (bean.getRole() == 1 && value != 32) {
                ((TeamMemberViewHolder) holder).shenfenView.setVisibility(View.VISIBLE);
                ((TeamMemberViewHolder) holder).zhiwuType.setVisibility(View.GONE);
                ((TeamMemberViewHolder) holder).userdept.setVisibility(View.GONE);
            } else {
                ((TeamMemberViewHolder) holder).shenfenView.setVisibility(View.GONE);
                ((TeamMemberViewHolder) holder).zhiwuType.setVisibility(View.VISIBLE);
                if (bean.getTypeEnum() != null && !TextUtils.isEmpty(bean.getTypeEnum().getDesc())) {
                    ((TeamMemberViewHolder) holder).userdept.setVisibility(View.VISIBLE);
                } else {
                    ((TeamMemberViewHolder) holder).userdept.setVisibility(View.GONE);
                }
            }

            // The tag's background and text color depend only on kehuType: 2 picks one style, any
            // other value the other.
            if (kehuType == 2) {
                ((TeamMemberViewHolder) holder).shenfenView.setBackgroundResource(R.drawable.jypt_yezhu_tag_bg);
                ((TeamMemberViewHolder) holder).shenfenView.setTextColor(Color.parseColor("#3D5688"));
            } else {
                ((TeamMemberViewHolder) holder).shenfenView.setBackgroundResource(R.drawable.jypt_kehu_tag_bg);
                ((TeamMemberViewHolder) holder).shenfenView.setTextColor(Color.parseColor("#E03236"));
            }
            ((TeamMemberViewHolder) holder).greatTeamUser.setVisibility(View.GONE);//先屏蔽
            ((TeamMemberViewHolder) holder).zhiwuType.setText(bean.getTypeEnum().getText());

            String kehuRole = bean.getTypeEnum().getText();
            // This runs after the visibility block above, so an empty or "其它" type text hides the
            // tag even for a role-1 member.
            if (!TextUtils.isEmpty(kehuRole) && !"其它".equals(kehuRole)) {
                ((TeamMemberViewHolder) holder).shenfenView.setText(bean.getTypeEnum().getText());
            } else {//屏蔽身份（经纪/客户/伙伴），显示为（其它）时此信息展示为空
                ((TeamMemberViewHolder) holder).shenfenView.setText("");
                ((TeamMemberViewHolder) holder).shenfenView.setVisibility(View.GONE);
            }

            ((TeamMemberViewHolder) holder).userdept.setText(bean.getTypeEnum().getDesc());
        }
    }

    /**
     * Uses the user name when it is non-empty. Otherwise it returns a fixed label plus the user id
     * when the id starts with "fcwhx", and the worker number in every other case.
     */
    private String getUsername(TeamMemberBean bean) {
        String wxName = bean.getUserName();
        if (!TextUtils.isEmpty(wxName)) {
            return wxName;
        } else {
            if (!TextUtils.isEmpty(bean.getUserId()) && bean.getUserId().startsWith("fcwhx")) {
                return "示例网客户 | " + bean.getUserId();
            } else {
                return bean.getWorkerNo();
            }
        }
    }

    public void initAitListener(AitListener aitListener) {
        this.aitListener = aitListener;
    }

    public void initKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void initSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void initOnLongOnLickListener(OnLongOnLickListener onLongOnLickListener) {
        this.onLongOnLickListener = onLongOnLickListener;
    }

    /**
     * Click and long-click listeners are set once per holder on the whole row. Each handler reads
     * the current adapter position when the event happens, not the position at bind time.
     */
    class TeamMemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView name;
        ImageView chexbox;
        View kehuLine;
        TextView userdept;
        ImageView userhead;
        TextView shenfenView;
        TextView zhiwuType;
        TextView greatTeamUser;

        public TeamMemberViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            kehuLine = itemView.findViewById(R.id.kehuLine);
            chexbox = itemView.findViewById(R.id.chexbox);
            userdept = itemView.findViewById(R.id.userdept);
            userhead = itemView.findViewById(R.id.userhead);
            shenfenView = itemView.findViewById(R.id.shenfenView);
            zhiwuType = itemView.findViewById(R.id.zhiwuType);
            greatTeamUser = itemView.findViewById(R.id.greatTeamUser);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            int position = getAdapterPosition();
            // A negative position means the holder no longer maps to a row, for instance during a
            // layout change, so the tap is ignored.
            if (position < 0) {
                return;
            }
            if (isAit) {
                // A tap on the "aitAll" row changes no ticks. It reports the current tick count
                // and then calls initAitAll.
                if (0 == position && "aitAll".equals(mList.get(position).getId())) {
                    selectListener.initSubmintLener(map.size());
                    selectListener.initAitAll();
                    return;
                } else {
                    if (map == null) {
                        map = new HashMap<>();
                    }
                    // Toggles the row: a ticked row is removed from the map and an unticked one is
                    // stored as true. The icon is updated in place on this holder without
                    // rebinding, and the new count goes to selectListener.
                    if (map.get(position) != null && map.get(position)) {
                        map.remove(position);
                        chexbox.setImageResource(R.mipmap.jypt_chex_un);
                    } else {
                        map.put(position, true);
                        chexbox.setImageResource(R.mipmap.common_icon_choose);
                    }
                    if (selectListener != null) {
                        selectListener.initSubmintLener(map.size());
                    }
                }
            } else {
                if (pageType == 1) {
                    if (aitListener != null) {
                        aitListener.initAitListener(mList.get(position));
                    }
                } else {
                    TeamMemberBean bean = mList.get(position);
                    if (bean.getRole() == 1) {//networkCustomerVo的userId
                        // Role-1 members are looked up by user id, with the team id as group id
                        // and empty cjId and type. Other members are looked up by worker number.
                        loadNumberDetail(bean, "", teamId, bean.getUserId(), "");
                    } else {//workerNo
                        toUserActivity(bean.getWorkerNo());
                    }
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            int position = getAdapterPosition();
            if (position < 0) {
                return false;
            }
            TeamMemberBean bean = mList.get(position);

            if (onLongOnLickListener != null) {
                onLongOnLickListener.onLongOnLickLener(bean);
            }
            // Returns false, so the long press is not reported as consumed.
            return false;
        }
    }

    /**
     * Posts the ids as form fields to the getNumberDetail path on the base host. On success, a
     * true hasCheckYzOrKh lets the member's type value choose the page: 33 or 35 opens
     * KehuDetailsActivity, any other value opens OtherUserDetailsActivity, both with the user id
     * and team id. A false flag, an unsuccessful response or a request error shows only a toast.
     */
    private void loadNumberDetail(final TeamMemberBean bean, String cjId, String imGroupId, String fcwId, String text) {
        Map<String, String> map = new HashMap<>();
        map.put("cjId", cjId);
        map.put("imGroupId", "" + imGroupId);
        map.put("fcwId", "" + fcwId);
        map.put("type", text);

        String afterSalesUrl = HostManage.getBaseUrl(mContext);
        String url = afterSalesUrl + "/after-sales-api/cjMainGroup/getNumberDetail";

        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(mContext, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    NumberDetailBean data = JSON.parseObject(res.getData(), NumberDetailBean.class);
                    if (data.isHasCheckYzOrKh()) {
                        int userType = bean.getTypeEnum().getValue();
                        if (33 == userType || 35 == userType) {
                            Intent intent = new Intent(mContext, KehuDetailsActivity.class);//客户详情姓名跳页面
                            intent.putExtra("userTye",userType);
                            intent.putExtra("numberId", "" + bean.getUserId());//userId
                            intent.putExtra("imGroupId", teamId);//imGroupId
                            mContext.startActivity(intent);
                        } else {//经纪/伙伴
                            Intent intent = new Intent(mContext, OtherUserDetailsActivity.class);
                            intent.putExtra("userType", userType);
                            intent.putExtra("kehuType", kehuType);
                            intent.putExtra("hasAddPur", hasAddPur);
                            intent.putExtra("numberId", "" + bean.getUserId());//numberId userid
                            intent.putExtra("teamId", teamId);
                            mContext.startActivity(intent);
                        }
                    } else {
                        ToastUtil.showSingletonToast("无权限");
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
            }
        });
    }

    /**
     * Sends a RequestContactsInfo as JSON in the msgBody field to the OA endpoint. It carries the
     * signed-in user's worker number, the target in a one-element array and the device IMEI. The
     * first returned contact is saved to ContactsDao before any page opens.
     */
    private void toUserActivity(final String workerNo) {
        try {
            String[] workerNos = {workerNo};
            RequestContactsInfo model = new RequestContactsInfo(UserPreferenceUtils.getInstance(mContext).getWorkerNo(), workerNos, DeviceUtil.getImeiCode(mContext));
            Map<String, String> map = new HashMap<>();
            map.put("msgBody", JSON.toJSONString(model));
            String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
            NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50011", "3", map, new JJSOAFastJsonCallback(mContext, url, map) {
                @Override
                public void onResponse(HttpRes res) {
                    // An unsuccessful response opens nothing. Only _onError and thrown exceptions
                    // fall back to loadContact with infoType 1.
                    if (res.isSuccess()) {
                        List<ContactsInfoEntity> listModel = RequestUtil.strArrayJson(res.getData(), "", ContactsInfoEntity.class);
                        ContactsInfoEntity model = listModel != null && listModel.size() != 0 ? listModel.get(0) : null;
                        if (null != model) {
                            ContactsDao.getInstance(mContext).saveContacts(model);
                            // The partner page (infoType 2) opens only for a duty type group of 2
                            // with specialHomeShow other than 1 and a non-empty worker id. Every
                            // other answer, an empty result, or an exception here falls back to
                            // the contacts page (infoType 1).
                            if (model.getDutyTypeGroup() == 2 && model.getSpecialHomeShow() != 1) {
                                try {
                                    if (!TextUtils.isEmpty(model.getWorkerId())) {
                                        loadContact(mContext, workerNo, 2, model.getWorkerId());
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
            loadContact(mContext, workerNo, 1, "");
        }
    }

    /**
     * infoType 1 opens ContactsInfoActivity. infoType 2 opens NewCooperationPeopleDetailActivity
     * with the worker id. The worker number is added in both cases, and callers in this class pass
     * only 1 or 2.
     */
    private static void loadContact(Context context, String id, int infoType, String onlyId) {
        Intent intent = null;
        if (infoType == 1) {//通讯录-workerNo
            intent = new Intent(context, ContactsInfoActivity.class);
        } else if (infoType == 2) {//伙伴-workerId
            intent = new Intent(context, NewCooperationPeopleDetailActivity.class);
            intent.putExtra("workerId", onlyId);
        }
        intent.putExtra("workerNo", id);
        context.startActivity(intent);
    }
}

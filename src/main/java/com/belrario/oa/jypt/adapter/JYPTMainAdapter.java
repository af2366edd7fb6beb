/*
 * Shows a RecyclerView list of CjListBean records in two row layouts and sends taps on them to
 * group chat, mini-app, clipboard and web screens. getItemViewType picks the layout from getCjlx
 * (4 gives the Shou layout, any other non-null bean the Zu layout), onCreateViewHolder inflates
 * it, and onBindViewHolder fills it through initEsfShou or initEsfZu. Shou rows also query the NIM
 * recent-contact service for each attached team to show its last message, @ marker and unread
 * count. One adapter-wide flag, isShowDaiBan, decides at bind time whether each row expands its
 * to-do entries through addDaiBanView.
 */
package com.belrario.oa.jypt.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.ui.library.widget.BoldTextView;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.MinAppConfig;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.jypt.activity.JySeachMsgListActivity;
import com.belrario.oa.jypt.comm.RecentUtils;
import com.belrario.oa.minapp.activity.MinAppMainActivity;
import com.belrario.prefs.AppPrefs;
import com.belrario.utils.Base64;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.RoundedCornersTransform;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nim.uikit.jyptbean.AfterSalesProgressListBtns;
import com.netease.nim.uikit.jyptbean.CjListBean;
import com.netease.nim.uikit.jyptbean.JYTodoList;
import com.netease.nim.uikit.recent.AitHelper;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JYPTMainAdapter extends BaseRecycleViewAdapter<CjListBean> {

    /**
     * View type returned for every non-null bean whose getCjlx is not 4, and also when the list is
     * null or empty.
     */
    protected static final int TYPE_ESF_ZU = 2;
    /**
     * View type for beans with getCjlx equal to 4; onCreateViewHolder also falls back to this
     * layout for any type it does not know, such as the 0 returned for a null bean.
     */
    protected static final int TYPE_ESF_SHOU = 1;
    protected static final int TYPE_FOOTER = 3;
    /**
     * Read by both init methods on every bind, so it applies to all rows at once.
     */
    private boolean isShowDaiBan = false;


    public JYPTMainAdapter(Context context, List<CjListBean> dataList) {
        super(context, dataList);
    }

    /**
     * The choice here must agree with onCreateViewHolder and onBindViewHolder: both split only on
     * TYPE_ESF_ZU versus everything else, which keeps each holder cast in the init methods
     * matching the holder that was created.
     */
    @Override
    public int getItemViewType(int position) {
        if (mList != null && mList.size() != 0) {
            CjListBean mBean = mList.get(position);
            if (mBean == null) {
                return 0;
            } else if (mBean.getCjlx() == 4) {
                return TYPE_ESF_SHOU;
            }
            return TYPE_ESF_ZU;
        }

        return TYPE_ESF_ZU;
    }

    /**
     * Moves a record to the top of the list, replacing an older copy. isHave is the index of that
     * copy when the caller already knows it, or -1 to search by id. Example: list [A, B, C] and
     * addItem(B2, -1) where B2 has B's id: removeIndex returns 1, the list becomes [A, C], then
     * [B2, A, C]. A non-negative isHave must be a valid index, because it is removed without
     * checking.
     */
    public void addItem(CjListBean mBean, int isHave) {
        if (mBean == null) {
            return;
        }
        // isHave is an int, so List.remove(int) runs and removes by position, not by object.
        if (isHave != -1) {
            mList.remove(isHave);
        } else {
            int removeIndex = removeIndex(mBean);
            if (removeIndex != -1) {
                mList.remove(removeIndex);
            }
        }
        mList.add(0, mBean);
        // A full refresh is needed because both a removal and an insert at 0 shift the positions
        // of the other rows.
        notifyDataSetChanged();
    }

    /**
     * Linear search that returns the index of the first bean whose getId equals bean's id, or -1
     * when nothing matches or the list is null or empty. Only the first match is returned, so
     * further duplicates stay in the list.
     */
    private int removeIndex(CjListBean bean) {
        if (bean == null) {
            return -1;
        }
        String id = bean.getId();
        int mListSize = mList == null ? 0 : mList.size();
        for (int i = 0; i < mListSize; i++) {
            if (id.equals(mList.get(i).getId())) {
                return i;
            }
        }
        return -1;

    }

    /**
     * Sets the shared to-do flag without notifying the adapter, so rows already on screen keep
     * their old state until they are bound again.
     */
    public void isShowDaiBan(boolean showDaiBan) {
        isShowDaiBan = showDaiBan;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type other than TYPE_ESF_ZU, including the unused footer value and 0, is
        // given the Shou layout and holder.
        if (viewType == TYPE_ESF_ZU) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_jypt_zu, parent, false);
            return new ZuItemHolder(view);
        } else if (viewType == TYPE_ESF_SHOU) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_jypt_shou, parent, false);
            return new ShouItemHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_jypt_shou, parent, false);
            return new ShouItemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from position rather than read from the holder; this
        // matches the holder only because the list has not changed since that holder was created
        // for this position.
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_ESF_ZU) {//租房
            initEsfZu(holder, position);
        } else {//手房，footer
            initEsfShou(holder, position);
        }
    }

    /**
     * Fills a Shou row. Every branch sets a view's visibility both ways, because RecyclerView
     * reuses holders and a view hidden for one bean would otherwise stay hidden for the next one.
     */
    private void initEsfShou(RecyclerView.ViewHolder holder, int position) {
        CjListBean mBean = mList.get(position);

        // Blank or null names are shown as "-" so the label prefix never stands alone.
        String khxm = TextUtils.isEmpty(mBean.getKhxm()) ? "-" : mBean.getKhxm();
        ((ShouItemHolder) holder).kehunameView.setText("客户：" + khxm);
        String yzxm = TextUtils.isEmpty(mBean.getYzxm()) ? "-" : mBean.getYzxm();
        ((ShouItemHolder) holder).yezhunameView.setText("业主：" + yzxm);
        // Corner radius of 2 dp, converted to pixels for the current screen density.
        RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(mContext,
                DensityUtil.dip2px(2));
        // The same drawable is used as placeholder while loading, as error image on failure, and
        // as fallback when getPicPath is null, so a row never shows the previous bean's picture.
        RequestOptions fitCenter = new RequestOptions().transform(roundedCornersTransform).error(R.mipmap.jypt_house_bg)
                .placeholder(R.mipmap.jypt_house_bg).fallback(R.mipmap.jypt_house_bg);
        // Glide is bound to the application rather than the row's context, so the request follows
        // the application lifecycle and not an activity's.
        Glide.with(BaseApplication.getInstance()).load(mBean.getPicPath()).apply(fitCenter)
                .into(((ShouItemHolder) holder).image);
        ((ShouItemHolder) holder).staustView.setText("" + mBean.getJyztStr());
        // Counts above 99 are clamped so the badge keeps a fixed width: a count of 150 shows
        // "待办(99)" and a count of 7 shows "待办(7)". Only zero hides the badge.
        if (mBean.getTodoCount() != 0) {
            int todoCount = mBean.getTodoCount();
            if (todoCount > 99) {
                todoCount = 99;
            }
            ((ShouItemHolder) holder).daibanCountView.setText("待办(" + todoCount + ")");
            ((ShouItemHolder) holder).daibanCountView.setVisibility(View.VISIBLE);
        } else {
            ((ShouItemHolder) holder).daibanCountView.setVisibility(View.GONE);
        }
        ((ShouItemHolder) holder).loupaninfoView.setText(mBean.getWymc());
        String gzdh = TextUtils.isEmpty(mBean.getGzdh()) ? "-" : mBean.getGzdh();
        ((ShouItemHolder) holder).danhaoView.setText("单号：" + gzdh);

        // Each group section appears only when the bean carries that group's IM id; its contents
        // are filled from the NIM recent contact.
        if (!TextUtils.isEmpty(mBean.getKhImGroupId())) {
            ((ShouItemHolder) holder).kehuteamview.setVisibility(View.VISIBLE);
            initKehuGroup(holder,mBean.getKhImGroupId(),mBean);
        } else {
            ((ShouItemHolder) holder).kehuteamview.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mBean.getYzImGroupId())) {
            ((ShouItemHolder) holder).yezhuteamview.setVisibility(View.VISIBLE);
            initYezhuGroup(holder,mBean.getYzImGroupId(),mBean);
        } else {
            ((ShouItemHolder) holder).yezhuteamview.setVisibility(View.GONE);
        }
        // The line between the two group sections is visible only when both sections are shown.
        if (!TextUtils.isEmpty(mBean.getYzImGroupId())&&
            !TextUtils.isEmpty(mBean.getKhImGroupId())
            ){
            ((ShouItemHolder) holder).kehuteamviewline.setVisibility(View.VISIBLE);
        }else {
            ((ShouItemHolder) holder).kehuteamviewline.setVisibility(View.GONE);
        }

        // When the flag is on, addDaiBanView still hides the layout for a bean with no to-do
        // entries.
        if (isShowDaiBan) {
            addDaiBanView(((ShouItemHolder) holder).daibanlayout, mBean);
        } else {
            ((ShouItemHolder) holder).daibanlayout.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the last message of one team only when the bean marks the user as a member and
     * TeamUtils also confirms the team. A null recent contact means no local conversation yet, so
     * a placeholder is shown and both badges are hidden. The unread count is shown as is, without
     * the 99 cap used for to-dos.
     */
    private void initKehuGroup(RecyclerView.ViewHolder holder, String imGroupId, CjListBean mBean) {
        if (mBean.isInKhImGroup()&&TeamUtils.isMyTeam(imGroupId)){

            RecentContact teamRecentContact = NIMClient.getService(MsgService.class)
                    .queryRecentContact(imGroupId, SessionTypeEnum.Team);
            if (teamRecentContact != null) {
                // Renders the message text with emoji and tags into the content view.
                MoonUtil.identifyFaceExpressionAndTags(mContext,
                        ((ShouItemHolder) holder).kehuContentView, RecentUtils.getConten(teamRecentContact), 0, 0.45f);
                hasAit(((ShouItemHolder) holder).kehuAitView, teamRecentContact);
                if (teamRecentContact.getUnreadCount() > 0) {
                    ((ShouItemHolder) holder).khunRedMsgView.setText("" + teamRecentContact.getUnreadCount());
                    ((ShouItemHolder) holder).khunRedMsgView.setVisibility(View.VISIBLE);
                } else {
                    ((ShouItemHolder) holder).khunRedMsgView.setVisibility(View.GONE);
                }
            } else {
                ((ShouItemHolder) holder).kehuContentView.setText("暂无消息");
                ((ShouItemHolder) holder).kehuAitView.setVisibility(View.GONE);
                ((ShouItemHolder) holder).khunRedMsgView.setVisibility(View.GONE);
            }
        }else {
            ((ShouItemHolder) holder).kehuContentView.setText("未进群");
            ((ShouItemHolder) holder).kehuAitView.setVisibility(View.GONE);
            ((ShouItemHolder) holder).khunRedMsgView.setVisibility(View.GONE);
        }
    }
    /**
     * Works like initKehuGroup for the second team, using the yz membership flag and views. The
     * plain setText is followed by MoonUtil, which writes the same view again, so the formatted
     * text is what remains.
     */
    private void initYezhuGroup(RecyclerView.ViewHolder holder, String imGroupId, CjListBean mBean) {

        if (mBean.isInYzImGroup()&&TeamUtils.isMyTeam(imGroupId)){

            RecentContact teamRecentContact = NIMClient.getService(MsgService.class)
                    .queryRecentContact(imGroupId, SessionTypeEnum.Team);
            if (teamRecentContact != null) {
                ((ShouItemHolder) holder).yezhuContent.setText(teamRecentContact.getContent());
                MoonUtil.identifyFaceExpressionAndTags(mContext,
                        ((ShouItemHolder) holder).yezhuContent, RecentUtils.getConten(teamRecentContact), 0, 0.45f);
                hasAit(((ShouItemHolder) holder).yezhuaitView, teamRecentContact);

                if (teamRecentContact.getUnreadCount() > 0) {
                    ((ShouItemHolder) holder).yzunRedMsgView.setText("" + teamRecentContact.getUnreadCount());
                    ((ShouItemHolder) holder).yzunRedMsgView.setVisibility(View.VISIBLE);
                } else {
                    ((ShouItemHolder) holder).yzunRedMsgView.setVisibility(View.GONE);
                }
            } else {

                ((ShouItemHolder) holder).yezhuContent.setText("暂无消息");
                ((ShouItemHolder) holder).yezhuaitView.setVisibility(View.GONE);
                ((ShouItemHolder) holder).yzunRedMsgView.setVisibility(View.GONE);
            }
        }else {
            ((ShouItemHolder) holder).yezhuContent.setText("未进群");
            ((ShouItemHolder) holder).yezhuaitView.setVisibility(View.GONE);
            ((ShouItemHolder) holder).yzunRedMsgView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a mention marker from the recent contact's extension map: hait 1 gives "[有人@我]", hait
     * 2 gives "[有全体消息]", and any other value, a missing key or an empty map hides the view. If the
     * stored revoke_msg_id preference equals the extension's uuId, the marker is hidden whatever
     * hait holds. The cast requires hait to be stored as an Integer, and uuId must be present when
     * hait is.
     */
    private void hasAit(TextView aitView, RecentContact teamRecentContact) {
        Map<String, Object> extension = teamRecentContact.getExtension();
        if (extension != null && extension.size() != 0 && extension.get("hait") != null) {
            int hasHait = (int) extension.get("hait");
            String uuId = (String) extension.get("uuId");
            // An empty string is the default when the preference has never been written.
            String revokeMsgId = AppPrefs.get(mContext).getString("revoke_msg_id", "");
            if (!uuId.equals(revokeMsgId)) {
                if (hasHait == 1) {
                    aitView.setText("[有人@我]");
                    aitView.setVisibility(View.VISIBLE);
                } else if (hasHait == 2) {
                    aitView.setText("[有全体消息]");
                    aitView.setVisibility(View.VISIBLE);
                } else {
                    aitView.setVisibility(View.GONE);
                }
            } else {
                aitView.setVisibility(View.GONE);
            }
        } else {
            aitView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills a Zu row the same way as initEsfShou, with the same "-" fallbacks, picture options and
     * 99 cap, but without any group chat sections.
     */
    private void initEsfZu(RecyclerView.ViewHolder holder, int position) {
        CjListBean mBean = mList.get(position);
        String khxm = TextUtils.isEmpty(mBean.getKhxm()) ? "-" : mBean.getKhxm();
        ((ZuItemHolder) holder).kehunameView.setText("客户：" + khxm);
        String yzxm = TextUtils.isEmpty(mBean.getYzxm()) ? "-" : mBean.getYzxm();
        ((ZuItemHolder) holder).yezhunameView.setText("业主：" + yzxm);
        RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(mContext,
                DensityUtil.dip2px(2));
        RequestOptions fitCenter = new RequestOptions().transform(roundedCornersTransform).error(R.mipmap.jypt_house_bg)
                .placeholder(R.mipmap.jypt_house_bg).fallback(R.mipmap.jypt_house_bg);
        Glide.with(BaseApplication.getInstance()).load(mBean.getPicPath()).apply(fitCenter)
                .into(((ZuItemHolder) holder).image);
        ((ZuItemHolder) holder).staustView.setText("" + mBean.getJyztStr());
        if (mBean.getTodoCount() != 0) {
            int todoCount = mBean.getTodoCount();
            if (todoCount > 99) {
                todoCount = 99;
            }
            ((ZuItemHolder) holder).daibanCountView.setText("待办(" + todoCount + ")");
            ((ZuItemHolder) holder).daibanCountView.setVisibility(View.VISIBLE);
        } else {
            ((ZuItemHolder) holder).daibanCountView.setVisibility(View.GONE);
        }

        ((ZuItemHolder) holder).loupaninfoView.setText(mBean.getWymc());
        String gzdh = TextUtils.isEmpty(mBean.getGzdh()) ? "-" : mBean.getGzdh();
        ((ZuItemHolder) holder).danhaoView.setText("单号：" + gzdh);
        if (isShowDaiBan) {
            addDaiBanView(((ZuItemHolder) holder).daibanlayout, mBean);
        } else {
            ((ZuItemHolder) holder).daibanlayout.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for the Zu layout. It handles its own clicks and reads the bean through
     * getAdapterPosition at click time, so a tap always acts on the bean now at that position, not
     * on the one it was bound to.
     */
    class ZuItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView kehunameView;
        TextView yezhunameView;
        TextView moreView;
        TextView danhaoView;
        TextView daibanCountView;
        BoldTextView loupaninfoView;
        ImageView image;
        LinearLayout daibanlayout;
        TextView staustView;

        public ZuItemHolder(View itemView) {
            super(itemView);
            kehunameView = (TextView) itemView.findViewById(R.id.kehunameView);
            yezhunameView = (TextView) itemView.findViewById(R.id.yezhunameView);
            moreView = (TextView) itemView.findViewById(R.id.moreView);
            danhaoView = (TextView) itemView.findViewById(R.id.danhaoView);
            daibanCountView = (TextView) itemView.findViewById(R.id.daibanCountView);
            loupaninfoView = (BoldTextView) itemView.findViewById(R.id.loupaninfoView);
            image = (ImageView) itemView.findViewById(R.id.image);
            staustView = (TextView) itemView.findViewById(R.id.staustView);
            daibanlayout = (LinearLayout) itemView.findViewById(R.id.daibanlayout);
            // The same listener serves the label toggle, the order-number copy and a tap anywhere
            // else on the row, and onClick tells them apart by view id.
            moreView.setOnClickListener(this);
            danhaoView.setOnClickListener(this);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Records the click for statistics before any other action.
            DSAgent.onClickView(v);
            int adapterPosition = getAdapterPosition();
            // getAdapterPosition returns a negative value when the holder has been removed or the
            // adapter is waiting for a layout pass; the tap is then ignored so mList.get is never
            // called with a bad index.
            if (adapterPosition < 0) return;
            if (v.getId() == R.id.danhaoView) {
                // This row copies the displayed text, so the clipboard gets the "单号：" prefix
                // together with the number.
                String danhao = danhaoView.getText().toString();
                if (TextUtils.isEmpty(danhao)) {
                    ToastUtil.showToast(mContext, "单号不存在");
                    return;
                }
                ClipboardManager cm = null;
                // A failure to reach the clipboard service is caught and reported with a toast
                // instead of ending the click handler.
                try {
                    cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(danhaoView.getText().toString().trim());
                    ToastUtil.showToast(mContext, "复制成功");
                } catch (Exception e) {
                    ToastUtil.showToast(mContext, "复制失败");
                }
            } else if (v.getId() == R.id.moreView) {
                // Toggles the order-number line. The label and arrow icon switch together, so the
                // icon always matches the action the next tap will take.
                if (danhaoView.getVisibility() == View.VISIBLE) {
                    danhaoView.setVisibility(View.GONE);
                    moreView.setText("更多");
                    setDrawableRight(moreView, R.mipmap.jypt_zhankai_icon);
                } else {
                    danhaoView.setVisibility(View.VISIBLE);
                    moreView.setText("收起");
                    setDrawableRight(moreView, R.mipmap.jypt_shouqi_icon);
                }
            } else {
                // The tab parameter depends on the trade state: 7 opens "HTZL" and any other value
                // "CJBG".
                Map<String, String> mapParam = new HashMap<>();
                mapParam.put("cjId", mList.get(adapterPosition).getCjId());
                if (mList.get(adapterPosition).getJyzt() == 7) {
                    mapParam.put("tab", "HTZL");
                } else {
                    mapParam.put("tab", "CJBG");
                }
                Intent intent = new Intent(mContext, MinAppMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                intent.putExtra("minAppKey", MinAppConfig.getMinAppIdSHXZPT(mContext));
                intent.putExtra("minAppIcon", "");
                // The parameters travel as Base64 of their JSON, for example the map with cjId and
                // tab becomes a JSON object such as {"cjId":"…","tab":"HTZL"} and then its Base64
                // text is appended after params=. getBytes uses the platform default charset,
                // which is UTF-8 on Android.
                intent.putExtra("minAppPage", "/fyDet.html?params=" + Base64.encode(JSON.toJSONString(mapParam).getBytes()));
                intent.putExtra("minAppName", "售后协作平台");
                mContext.startActivity(intent);
                //进入协作平台公司小程序

            }
        }
    }

    /**
     * Holder for the Shou layout. It adds the two group sections to the Zu behaviour and, like
     * ZuItemHolder, looks up the bean by adapter position at click time.
     */
    class ShouItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView kehunameView;
        TextView yezhunameView;
        TextView moreView;
        TextView danhaoView;
        TextView daibanCountView;
        ImageView image;
        TextView staustView;
        BoldTextView loupaninfoView;
        RelativeLayout kehuteamview;
        RelativeLayout yezhuteamview;
        View kehuteamviewline;
        View yezhuteamviewline;

        TextView kehuAitView;
        TextView yezhuaitView;
        TextView kehuContentView;
        TextView yezhuContent;
        TextView yzunRedMsgView;
        TextView khunRedMsgView;
        LinearLayout daibanlayout;

        public ShouItemHolder(View itemView) {
            super(itemView);
            kehunameView = (TextView) itemView.findViewById(R.id.kehunameView);
            yezhunameView = (TextView) itemView.findViewById(R.id.yezhunameView);
            moreView = (TextView) itemView.findViewById(R.id.moreView);
            danhaoView = (TextView) itemView.findViewById(R.id.danhaoView);
            daibanCountView = (TextView) itemView.findViewById(R.id.daibanCountView);
            image = (ImageView) itemView.findViewById(R.id.image);
            staustView = (TextView) itemView.findViewById(R.id.staustView);
            loupaninfoView = (BoldTextView) itemView.findViewById(R.id.loupaninfoView);
            kehuteamview = (RelativeLayout) itemView.findViewById(R.id.kehuteamview);
            yezhuteamview = (RelativeLayout) itemView.findViewById(R.id.yezhuteamview);
            kehuteamviewline = itemView.findViewById(R.id.kehuteamviewline);
            yezhuteamviewline = itemView.findViewById(R.id.yezhuteamviewline);

            kehuAitView = (TextView) itemView.findViewById(R.id.kehuAitView);
            yezhuaitView = (TextView) itemView.findViewById(R.id.yezhuaitView);
            kehuContentView = (TextView) itemView.findViewById(R.id.kehuContentView);
            yezhuContent = (TextView) itemView.findViewById(R.id.yezhuContent);
            yzunRedMsgView = (TextView) itemView.findViewById(R.id.yzunRedMsgView);
            khunRedMsgView = (TextView) itemView.findViewById(R.id.khunRedMsgView);
            daibanlayout = (LinearLayout) itemView.findViewById(R.id.daibanlayout);
            danhaoView.setOnClickListener(this);
            moreView.setOnClickListener(this);
            kehuteamview.setOnClickListener(this);
            yezhuteamview.setOnClickListener(this);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int adapterPosition = getAdapterPosition();
            if (adapterPosition < 0) return;
            if (v.getId() == R.id.danhaoView) {
                String danhao = danhaoView.getText().toString();
                if (TextUtils.isEmpty(danhao)) {
                    ToastUtil.showToast(mContext, "单号不存在");
                    return;
                }
                ClipboardManager cm = null;
                try {
                    // Unlike the Zu row, the raw getGzdh value is copied, or "-" when it is blank,
                    // without the label prefix.
                    CjListBean mBean = mList.get(adapterPosition);
                    String gzdh = TextUtils.isEmpty(mBean.getGzdh()) ? "-" : mBean.getGzdh();
                    cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(gzdh);
                    ToastUtil.showToast(mContext, "复制成功");
                } catch (Exception e) {
                    ToastUtil.showToast(mContext, "复制失败");
                }
            } else if (v.getId() == R.id.moreView) {
                if (danhaoView.getVisibility() == View.VISIBLE) {
                    danhaoView.setVisibility(View.GONE);
                    moreView.setText("更多");
                    setDrawableRight(moreView, R.mipmap.jypt_zhankai_icon);
                } else {
                    danhaoView.setVisibility(View.VISIBLE);
                    moreView.setText("收起");
                    setDrawableRight(moreView, R.mipmap.jypt_shouqi_icon);
                }
            } else if (v.getId() == R.id.kehuteamview) {
                //进入客户群
                CjListBean mBean = mList.get(adapterPosition);
                String imGroupId = mBean.getKhImGroupId();
                // Members with a confirmed team open the group session; the 1 passed here marks
                // the kh group, and 2 is passed for the yz group below. The recent contact may be
                // null when there is no local conversation.
                if (mBean.isInKhImGroup()&&TeamUtils.isMyTeam(imGroupId)) {
                    RecentContact teamRecentContact = NIMClient.getService(MsgService.class)
                            .queryRecentContact(imGroupId, SessionTypeEnum.Team);
                    SessionHelper.startTeamActivity(mContext, imGroupId,null, teamRecentContact, 1, mList.get(adapterPosition));
                    // Clears the recent @ mark after opening the chat, so hasAit hides the marker
                    // on the next bind.
                    AitHelper.clearRecentAited(teamRecentContact);
                } else {

                    // Users who are not members but have the sub flag get a read-only message list
                    // instead. The bean is passed as a Serializable extra, so CjListBean must
                    // implement Serializable or this cast fails.
                    if (mBean.isInKhImGroupSub()){
                        Intent intent = new Intent(mContext,JySeachMsgListActivity.class);
                        intent.putExtra("sessionId", imGroupId);
                        intent.putExtra("userType", 1);
                        intent.putExtra("cjListBean", (Serializable) mList.get(adapterPosition));
                        intent.putExtra("title", mBean.getWymc());
                        mContext.startActivity(intent);
                    }else {
                        ToastUtil.showSingletonToast(mContext, "未进入群聊");
                    }


                }

            } else if (v.getId() == R.id.yezhuteamview) {
                //进入业主群
                CjListBean mBean = mList.get(adapterPosition);
                String imGroupId = mBean.getYzImGroupId();
                // Same flow as the kh group above, but with the yz membership flags, group id and
                // session type 2.
                if (mBean.isInYzImGroup()&&TeamUtils.isMyTeam(imGroupId)) {
                    RecentContact teamRecentContact = NIMClient.getService(MsgService.class)
                            .queryRecentContact(imGroupId, SessionTypeEnum.Team);
                    SessionHelper.startTeamActivity(mContext, imGroupId, null,teamRecentContact, 2, mList.get(adapterPosition));
                    AitHelper.clearRecentAited(teamRecentContact);
                } else {

                    if (mBean.isInYzImGroupSub()){
                        //非群聊成员，进入消息列表界面
                        Intent intent = new Intent(mContext,JySeachMsgListActivity.class);
                        intent.putExtra("sessionId", imGroupId);
                        intent.putExtra("title", mBean.getWymc());
                        intent.putExtra("userType", 2);
                        intent.putExtra("cjListBean", (Serializable) mList.get(adapterPosition));
                        mContext.startActivity(intent);
                    }else {
                        ToastUtil.showSingletonToast(mContext, "未进入群聊");
                    }

                }

            } else {
                //进入协作平台公司小程序
                Map<String, String> mapParam = new HashMap<>();
                // Same mini-app launch as in ZuItemHolder: tab "HTZL" for trade state 7, otherwise
                // "CJBG".
                mapParam.put("cjId", mList.get(adapterPosition).getCjId());
                if (mList.get(adapterPosition).getJyzt() == 7) {
                    mapParam.put("tab", "HTZL");
                } else {
                    mapParam.put("tab", "CJBG");
                }
                Intent intent = new Intent(mContext, MinAppMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                intent.putExtra("minAppKey", MinAppConfig.getMinAppIdSHXZPT(mContext));
                intent.putExtra("minAppIcon", "");
                intent.putExtra("minAppPage", "/fyDet.html?params=" + Base64.encode(JSON.toJSONString(mapParam).getBytes()));
                intent.putExtra("minAppName", "售后协作平台");
                mContext.startActivity(intent);

            }
        }
    }

    /**
     * Rebuilds a row's to-do list from scratch on each bind. removeAllViews runs first because the
     * layout belongs to a reused holder, and appending without it would pile up entries from
     * earlier beans. A null or empty list hides the layout.
     */
    private void addDaiBanView(LinearLayout daibanlayout, CjListBean mBean) {
        if (mBean.getTodoList() != null && mBean.getTodoList().size() != 0) {
            daibanlayout.setVisibility(View.VISIBLE);
            daibanlayout.removeAllViews();
            for (int i = 0; i < mBean.getTodoList().size(); i++) {
                addDaiBanView(daibanlayout, mBean.getTodoList().get(i));
            }
        } else {
            daibanlayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one to-do entry and adds it to the layout. With a null parent, inflate ignores the
     * root's layout_width and layout_height, so the entry gets the LinearLayout's default params.
     * Only the first button of the entry is used, so getBtns must hold at least one element.
     */
    private void addDaiBanView(LinearLayout daibanlayout, JYTodoList todoList) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_jypt_task, null);
        TextView daibannameview = (TextView) view.findViewById(R.id.daibannameview);
        daibannameview.setText(todoList.getProgressName());
        TextView daibanOnclick = (TextView) view.findViewById(R.id.daibanOnclick);
        AfterSalesProgressListBtns afterSalesProgressListBtns = todoList.getBtns().get(0);
        daibanOnclick.setText(afterSalesProgressListBtns.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Progress types 1 and 3 open the mini-app at the page in the first button's flag;
                // every other type opens a web view at getYwjdUrl.
                if (todoList.getProgressType() == 1 || todoList.getProgressType() == 3) {
                    //进入公司小程序指令
                    try {
                        // The activity is looked up by class name at run time; if the class is not
                        // found the stack trace is printed and the tap does nothing.
                        Class<?> aClass = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                        Intent intent = new Intent(mContext, aClass);
                        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        intent.putExtra("minAppKey", MinAppConfig.getMinAppIdSHXZPT(mContext));
                        intent.putExtra("minAppIcon", "");
                        Map<String, String> mapParam = new HashMap<>();
                        intent.putExtra("minAppPage", afterSalesProgressListBtns.getFlag());
                        intent.putExtra("minAppName", "售后协作平台");
                        mContext.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                } else {
                    //跳转某个地址
                    try {
                        // Same name lookup for the web view activity, with the same
                        // print-and-ignore handling when the class is not found.
                        Class<?> aClass = Class.forName("com.belrario.deal.library.base.activity.WebViewActivity");
                        Intent intent = new Intent(mContext, aClass);
                        intent.putExtra("url", todoList.getYwjdUrl());
                        mContext.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        daibanlayout.addView(view);
    }


    /**
     * setCompoundDrawables draws with the drawable's own bounds, unlike the WithIntrinsicBounds
     * variant, so the bounds are set here to its minimum size; with zero bounds the icon would not
     * appear.
     */
    private void setDrawableRight(TextView textView, int resId) {
        Drawable drawable = mContext.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }
}

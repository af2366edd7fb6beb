/*
 * Binds a list of CluesBean rows into items from item_my_clues, choosing avatar, name and
 * zaixianLayout visibility either from an IM team found by the bean's group number or from the
 * bean's own fields. Each bind also stores its holder in a position-keyed map, which setOnlineView
 * later reads to refresh only the zaixianLayout of a row that is still bound there. Clicks on the
 * row, its three buttons and its tag views all go to one OnCluesListener given by
 * setOnCluesListener. Until a listener is set, clicks only reach DSAgent.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.ui.library.widget.BoldTextView;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.cus.R;
import com.belrario.cus.bean.CluesBean;
import com.belrario.cus.widget.CusTagViewUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.widget.FlowLayout;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CluesAdapter extends BaseRecycleViewAdapter<CluesBean> {
    private OnCluesListener onCluesListener;
    /**
     * Holder last bound at each position. Entries are overwritten on rebind and never removed, so
     * a position can still map to a holder that was recycled for another row; setOnlineView guards
     * against this with getAdapterPosition.
     */
    private Map<Integer,ViewHolder> map=new HashMap<>();
    public CluesAdapter(Context context, List<CluesBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_clues, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every branch below sets both states of each view it touches, because a recycled holder
        // still carries the previous row's text, images and visibility.
        final CluesBean bean = mList.get(position);
        // Recorded before binding so setOnlineView can find this holder by the same position.
        map.put(position, (ViewHolder) holder);
        // There are three cases: a group number whose team is found locally, a group number with
        // no local team, and no group number at all.
        if (!TextUtils.isEmpty(bean.getGroupNumber())) {
            Team team = TeamUtils.getTeam(bean.getGroupNumber());
            if (team != null) {
                ((ViewHolder) holder).tvName.setText(team.getName());
                // The account taken from the team serves both the friend lookup and the
                // online-state query below.
                String account = TeamUtils.getFcwId(team);
                Friend friend = NIMClient.getService(FriendService.class).getFriendByAccount(account);
                // The team icon is loaded first. initFriend may load into the same ImageView
                // again, and Glide then replaces the earlier request for that target.
                Glide.with(mContext).load(team.getIcon()).into(((ViewHolder) holder).imClues);//群头像
                // Team is non-null on this path, so initFriend ends by loading the team icon again
                // after reading the friend's extension.
                if (friend != null) {
                    initFriend(friend, holder, team);
                } else {
                    if (team != null) {
                        Glide.with(mContext).load(team.getIcon()).into(((ViewHolder) holder).imClues);
                    } else {
                        Glide.with(mContext).load(R.drawable.clues_default).into(((ViewHolder) holder).imClues);
                    }
                }
                // Online state codes 0 and 1 show zaixianLayout; any other code hides it. The
                // other two branches apply the same rule to the bean's yxId.
                int onlineState = NimUIKit.getOnlineStateContentProvider().getOnlineStateCode(account);
                if (onlineState == 0 || onlineState == 1) {
                    ((ViewHolder) holder).zaixianLayout.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).zaixianLayout.setVisibility(View.GONE);
                }
            } else {
                // The team is not found locally, so the row falls back to the remark name, the
                // default picture and the online state of yxId.
                if (!TextUtil.isEmptyContent(bean.getRemarkName())) {
                    ((ViewHolder) holder).tvName.setText(bean.getRemarkName());
                } else {
                    ((ViewHolder) holder).tvName.setText("");
                }
                Glide.with(mContext).load(R.drawable.clues_default).into(((ViewHolder) holder).imClues);

                int onlineState = NimUIKit.getOnlineStateContentProvider().getOnlineStateCode(bean.getYxId());
                if (onlineState == 0 || onlineState == 1) {
                    ((ViewHolder) holder).zaixianLayout.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).zaixianLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // Avatar priority is headPic, then intention level, then the default picture. The
            // level is compared after toUpperCase, so "b" becomes "B" and loads clues_b, while "D"
            // loads clues_default.
            if (!TextUtil.isEmptyContent(bean.getHeadPic())) {
                Glide.with(mContext).load(bean.getHeadPic()).into(((ViewHolder) holder).imClues);
            } else {
                if (!TextUtil.isEmptyContent(bean.getIntentionLevel())) {
                    if ("A".equals(bean.getIntentionLevel().toUpperCase())) {
                        Glide.with(mContext).load(R.drawable.clues_a).into(((ViewHolder) holder).imClues);
                    } else if ("B".equals(bean.getIntentionLevel().toUpperCase())) {
                        Glide.with(mContext).load(R.drawable.clues_b).into(((ViewHolder) holder).imClues);
                    } else if ("C".equals(bean.getIntentionLevel().toUpperCase())) {
                        Glide.with(mContext).load(R.drawable.clues_c).into(((ViewHolder) holder).imClues);
                    } else {
                        Glide.with(mContext).load(R.drawable.clues_default).into(((ViewHolder) holder).imClues);
                    }
                } else {
                    Glide.with(mContext).load(R.drawable.clues_default).into(((ViewHolder) holder).imClues);
                }
            }
            if (!TextUtil.isEmptyContent(bean.getRemarkName())) {
                ((ViewHolder) holder).tvName.setText(bean.getRemarkName());
            } else {
                ((ViewHolder) holder).tvName.setText("");
            }

            int onlineState = NimUIKit.getOnlineStateContentProvider().getOnlineStateCode(bean.getYxId());
            if (onlineState == 0 || onlineState == 1) {
                ((ViewHolder) holder).zaixianLayout.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).zaixianLayout.setVisibility(View.GONE);
            }
        }
        // Only viewStatus "0" shows the red spot. Any other value, null included, hides it.
        if ("0".equals(bean.getViewStatus())) {
            ((ViewHolder) holder).headRedSpot.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).headRedSpot.setVisibility(View.GONE);
        }
        // The phone area is hidden only when userExtNum is empty and havePhone is not "1". For
        // example, userExtNum "" with havePhone "1" still shows it.
        if (TextUtils.isEmpty(bean.getUserExtNum()) && (TextUtils.isEmpty(bean.getHavePhone()) || !bean.getHavePhone().equals("1"))) {
            ((ViewHolder) holder).havePhoneView.setVisibility(View.GONE);
            ((ViewHolder) holder).havePhoneViewLine.setVisibility(View.GONE);
        } else {
            ((ViewHolder) holder).havePhoneView.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).havePhoneViewLine.setVisibility(View.VISIBLE);
        }
        // yijianlk needs both a non-empty userTel and havePhone "1"; the phone area above needs
        // only one of its conditions.
        if (!TextUtils.isEmpty(bean.getUserTel()) && !TextUtils.isEmpty(bean.getHavePhone()) && bean.getHavePhone().equals("1")) {
            ((ViewHolder) holder).yijianlk.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).yijianlk.setVisibility(View.GONE);
        }

        ((ViewHolder) holder).tvDate.setText(bean.getShowTime());
        // Tags are rebuilt into flowLayout on each bind. A tag click uses the bean captured here
        // and forwards to onItem only when that bean has a non-empty yxId.
        CusTagViewUtils.getIns().cluesAddTagVew(mContext, bean, ((ViewHolder) holder).flowLayout, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (!TextUtil.isEmptyContent(bean.getYxId())) {
                    if (onCluesListener != null) {
                        onCluesListener.onItem(bean);
                    }
                }
            }
        }, null);
        // Clearing empty content stops a recycled row from showing the previous row's message.
        if (!TextUtil.isEmptyContent(bean.getMessageContent())) {
            ((ViewHolder) holder).tvContent.setText(bean.getMessageContent());
        } else {
            ((ViewHolder) holder).tvContent.setText("");
        }
    }

    /**
     * Holds a single listener; a later call replaces the earlier one, and passing null turns off
     * every callback.
     */
    public void setOnCluesListener(OnCluesListener onCluesListener) {
        this.onCluesListener = onCluesListener;
    }

    /**
     * 根据IM好友信息设置线索头像
     */
    private void initFriend(Friend friend, RecyclerView.ViewHolder holder, Team team) {
        // The server extension is parsed as JSON. Each key is read in its own try, so a missing
        // "level" leaves level as "" without stopping the avatar choice.
        String serverExtension = friend.getServerExtension();
        friend.getExtension();
        if (!TextUtils.isEmpty(serverExtension)) {
            try {
                JSONObject jsonObject = new JSONObject(serverExtension);
                String level = "";
                try {
                    level = jsonObject.getString("level");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    jsonObject.getString("tags");//标签
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A non-null team wins over the level, so the team icon is loaded whatever the
                // level is.
                if (team != null) {
                    Glide.with(mContext).load(team.getIcon()).into(((ViewHolder) holder).imClues);
                } else {
                    // Level maps case-insensitively to the A, B or C drawables; an empty level
                    // loads clues_c.
                    if (!TextUtils.isEmpty(level)) {
                        if ("A".equals(level.toUpperCase())) {
                            Glide.with(mContext).load(R.drawable.clues_a).into(((ViewHolder) holder).imClues);
                        } else if ("B".equals(level.toUpperCase())) {
                            Glide.with(mContext).load(R.drawable.clues_b).into(((ViewHolder) holder).imClues);
                        } else if ("C".equals(level.toUpperCase())) {
                            Glide.with(mContext).load(R.drawable.clues_c).into(((ViewHolder) holder).imClues);
                        } else {
                            Glide.with(mContext).load(team.getIcon()).into(((ViewHolder) holder).imClues);
                        }
                    } else {
                        Glide.with(mContext).load(R.drawable.clues_c).into(((ViewHolder) holder).imClues);
                    }
                }
            } catch (JSONException e) {
                // On malformed JSON the avatar stays as the caller already loaded it.
                e.printStackTrace();
            }
        }
    }

    /**
     * Refreshes only zaixianLayout for the row at pos, using the current state of account, without
     * rebinding the item. Nothing happens when the map holds pos entries or fewer; for example, 5
     * recorded positions with pos 5 is skipped.
     */
    public void setOnlineView(String account, int pos) {
        if (map.size() > pos && map.size() != 0) {
            ViewHolder holder = map.get(pos);
            // Skips a position that was never bound, and a holder that has since been rebound to
            // another position. Without this check the indicator of some other row would change.
            if (holder == null || holder.getAdapterPosition() != pos) {
                return;
            }
            int onlineState = NimUIKit.getOnlineStateContentProvider().getOnlineStateCode(account);
            if (onlineState == 0 || onlineState == 1) {
                holder.zaixianLayout.setVisibility(View.VISIBLE);
            } else {
                holder.zaixianLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Finds its views once and registers itself as the click handler for the three buttons and the
     * whole row, so one onClick dispatches by view id.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View headRedSpot;//头像(红点，未读)
        private ImageView imClues;//头像图片
        private TextView tvName;//名字
        private TextView tvDate;
        private TextView tvContent;//内容
        private TextView tvNumber;//电话
        private FlowLayout flowLayout;
        private LinearLayout zaixianLayout;
        private RelativeLayout havePhoneView;//是否有电话
        private View havePhoneViewLine;
        private BoldTextView fangqibtn;//放弃按钮
        private BoldTextView yijianlk;//一键拦客
        private BoldTextView telPhone;//拨打电话



        public ViewHolder(View itemView) {
            super(itemView);
            headRedSpot = itemView.findViewById(R.id.head_red_spot);
            imClues = itemView.findViewById(R.id.im_clues);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDate = itemView.findViewById(R.id.tv_date);
            flowLayout = itemView.findViewById(R.id.flowLayout_content_tags);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvNumber = itemView.findViewById(R.id.tv_number);
            zaixianLayout = itemView.findViewById(R.id.zaixianLayout);
            havePhoneView = itemView.findViewById(R.id.havePhoneView);
            havePhoneViewLine = itemView.findViewById(R.id.havePhoneView_line);
            fangqibtn = itemView.findViewById(R.id.fangqibtn);
            yijianlk = itemView.findViewById(R.id.yijianlk);
            telPhone = itemView.findViewById(R.id.telPhone);
            yijianlk.setOnClickListener(this);
            telPhone.setOnClickListener(this);
            fangqibtn.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        /**
         * Reads the position at click time rather than at bind time, so the bean matches the
         * current list. RecyclerView reports -1 for a holder with no position, and the size check
         * covers a list that has shrunk.
         */
        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int position = getAdapterPosition();
            if (position == -1 || position >= mList.size()) {
                return;
            }
            CluesBean cluesBean = mList.get(position);
            if (v.getId() == R.id.yijianlk) {//一键拦客
                if (onCluesListener != null) {
                    onCluesListener.onYijianlk(cluesBean);
                }
            } else if (v.getId() == R.id.telPhone) {//拨打电话
                if (onCluesListener != null) {
                    onCluesListener.onTelPhone(cluesBean);
                }
            } else if (v.getId() == R.id.fangqibtn) {//放弃
                if (onCluesListener != null) {
                    onCluesListener.onFangqiPhone(cluesBean);
                }
            } else {
                if (onCluesListener != null) {
                    onCluesListener.onItem(cluesBean);
                }
            }
        }
    }

    /**
     * Callbacks receive the clicked CluesBean. onItem is reached both from a row click and from a
     * tag click.
     */
    public interface OnCluesListener {
        void onYijianlk(CluesBean cluesBean);

        void onTelPhone(CluesBean cluesBean);//拨打电话

        void onFangqiPhone(CluesBean cluesBean);//放弃

        void onItem(CluesBean cluesBean);
    }
}

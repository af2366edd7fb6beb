/*
 * Binds follow-up records into RecyclerView rows. Each row shows the creation date, a status
 * label, rent and sale intent areas, the source, a count and an online hint. It also shows a phone
 * number that is masked or in full depending on whether it is public, plus chat, message and
 * app-push buttons styled as active or grey from per-record flags. Every clickable part logs the
 * click through DSAgent and then passes the view and bound position to one OnViewClickListener.
 * Each bind also sends two exposure events, and because holders are recycled every bind restyles
 * all views and resets the user-number listener.
 */
package com.belrario.oa.liaoke.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.liaoke.entity.TeaseListBean;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;

import java.util.HashMap;
import java.util.List;

/**
 * mContext and mList come from the base adapter. This class adds row creation, binding and the
 * click callback.
 */
public class MyTeaseAdapter extends BaseRecycleViewAdapter<TeaseListBean> {
    
    public MyTeaseAdapter(Context context, List<TeaseListBean> list) {
        super(context, list);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row gets layout params from
        // the parent while the RecyclerView itself attaches it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_not_line_customer, parent, false);
        return new NotLineViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The bound position is captured as final and used by every listener below, so a click
        // reports the position from this holder's latest bind.
        final TeaseListBean teaseListBean = mList.get(position);
        final NotLineViewHolder notLineViewHolder = (NotLineViewHolder) holder;
        notLineViewHolder.mTvTime.setText(DateUtil.formatTime(teaseListBean.getCreateTime(), "yyyy/MM/dd"));
        // Overdue records change only the date colour. Both branches attach the same reporting
        // listener, so the date is clickable either way.
        if (teaseListBean.isTimeOut()) {
            notLineViewHolder.mTvTime.setTextColor(Color.parseColor("#E03236"));
            notLineViewHolder.mTvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    if (onViewClickListener != null) {
                        onViewClickListener.onViewClick(view, position);
                    }
                }
            });
        } else {
            notLineViewHolder.mTvTime.setTextColor(Color.parseColor("#9B9B9B"));
            notLineViewHolder.mTvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    if (onViewClickListener != null) {
                        onViewClickListener.onViewClick(view, position);
                    }
                }
            });
        }
        
        //0:待沟通,1:待客户接受沟通申请,2:用户拒绝了沟通申请,3:正在沟通,4:已进线
        switch (teaseListBean.getStatusValue()) {
            case 0:
                notLineViewHolder.mTvStatus.setText("待沟通");
                notLineViewHolder.mTvStatus.setTextColor(Color.parseColor("#FF8A66"));
                break;
            case 1:
                notLineViewHolder.mTvStatus.setText("待客户接受沟通申请");
                notLineViewHolder.mTvStatus.setTextColor(Color.parseColor("#FF8A66"));
                break;
            case 2:
                notLineViewHolder.mTvStatus.setText("用户拒绝了沟通申请");
                notLineViewHolder.mTvStatus.setTextColor(Color.parseColor("#FF8A66"));
                break;
            case 3:
                notLineViewHolder.mTvStatus.setText("正在沟通");
                notLineViewHolder.mTvStatus.setTextColor(Color.parseColor("#FF8A66"));
                break;
            case 4:
                notLineViewHolder.mTvStatus.setText("已进线");
                notLineViewHolder.mTvStatus.setTextColor(Color.parseColor("#7A90B6"));
                break;
        }
        StringBuffer stringBufferZ = new StringBuffer();
        StringBuffer stringBufferS = new StringBuffer();
        // Areas of type 1 go to the rent buffer and every other type goes to the sale buffer, with
        // each name followed by a space.
        if (teaseListBean.getUserProbAreas() != null && teaseListBean.getUserProbAreas().size() > 0) {
            for (TeaseListBean.UserProbAreasBean areaBean : teaseListBean.getUserProbAreas()) {
                //1 租房 2 售房
                if (areaBean.getType() == 1) {
                    stringBufferZ.append(areaBean.getAreaName());
                    stringBufferZ.append(" ");
                } else {
                    stringBufferS.append(areaBean.getAreaName());
                    stringBufferS.append(" ");
                }
            }
        }
        // Drops the trailing space. For example, areas (1, A), (2, B), (1, C) give rent A C and
        // sale B, while an empty buffer gives an empty string that is shown as 无.
        String areaZ = stringBufferZ.toString().length() == 0 ? "" : stringBufferZ.toString().substring(0, stringBufferZ.toString().length() - 1);
        String areaS = stringBufferS.toString().length() == 0 ? "" : stringBufferS.toString().substring(0, stringBufferS.toString().length() - 1);
        notLineViewHolder.mTvAreaZ.setText("租意向区：" + (TextUtils.isEmpty(areaZ) ? "无" : areaZ));
        notLineViewHolder.mTvAreaS.setText("售意向区：" + (TextUtils.isEmpty(areaS) ? "无" : areaS));
        //设置来源
        notLineViewHolder.mSource.setText("来　　源：" + teaseListBean.getSource());
        notLineViewHolder.mTvCount.setText(teaseListBean.getProb() + "");
        //在线状态 0：不在线，1在线
        switch (teaseListBean.getOnlineStatus()) {
            case 0:
                notLineViewHolder.mTvOnlineStatus.setText("用户已离开官网，建议进行短信或App触达用户或稍后沟通。");
                break;
            case 1:
                notLineViewHolder.mTvOnlineStatus.setText("用户正在浏览官网，建议立即进行沟通");
                break;
        }
        switch (teaseListBean.getOpenPhoneStatusValue()) {
            //0:未公开电话,1:已公开
            case 0:
                // Hidden numbers get no call button, and the number line becomes tappable instead.
                notLineViewHolder.mImgCall.setVisibility(View.GONE);    //是否展示拨号按钮
                notLineViewHolder.mTvViewTel.setVisibility(View.GONE);
                // Masks the middle five digits of each 11-digit run, so 12345678901 becomes
                // 123*****901; shorter numbers are shown unchanged. The right-hand icon pairs with
                // the tap listener that is set further down only for this case.
                notLineViewHolder.mTvUser.setText("手机:" + teaseListBean.getMobile().replaceAll("(\\d{3})\\d{5}(\\d{3})", "$1*****$2"));
                notLineViewHolder.mTvUser.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.icon_path_blue), null);
                break;
            case 1:
                // Public numbers show in full with the call button, and the icon left over from a
                // recycled hidden-number row is cleared.
                notLineViewHolder.mImgCall.setVisibility(View.VISIBLE);
                notLineViewHolder.mTvViewTel.setVisibility(View.VISIBLE);
                notLineViewHolder.mTvUser.setText("手机:" + teaseListBean.getMobile());
                notLineViewHolder.mTvUser.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
        }
        // A value of 1 greys all three buttons whatever the other flags are. Their listeners are
        // still attached below, so taps still reach the callback and it must handle that case.
        if (teaseListBean.getBelongOtherAgent() == 1) {
            notLineViewHolder.mTvIm.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_on_line_grey), null, null, null);
            notLineViewHolder.mTvIm.setTextColor(Color.parseColor("#9B9B9B"));
            notLineViewHolder.mLayoutOnlineChat.setBackgroundColor(Color.parseColor("#F7F8F9"));
            //信息按钮
            notLineViewHolder.mTvMsg.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_message_grey), null, null, null);
            notLineViewHolder.mTvMsg.setTextColor(Color.parseColor("#9B9B9B"));
            notLineViewHolder.mLayoutOnlineMsg.setBackgroundColor(Color.parseColor("#F7F8F9"));
            //app按钮
            notLineViewHolder.mTvAppPush.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_phone_grey), null, null, null);
            notLineViewHolder.mTvAppPush.setTextColor(Color.parseColor("#9B9B9B"));
            notLineViewHolder.mLayoutOnlineApp.setBackgroundColor(Color.parseColor("#F7F8F9"));
        } else {
            //IM按钮
            notLineViewHolder.mTvIm.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_on_line), null, null, null);
            notLineViewHolder.mTvIm.setTextColor(Color.parseColor("#FFFFFF"));
            notLineViewHolder.mLayoutOnlineChat.setBackgroundColor(Color.parseColor("#ED554A"));
            
            //信息按钮是否变灰
            if (teaseListBean.getMsgStatusValue() == 1&&teaseListBean.getOpenPhoneStatusValue()==0) {
                notLineViewHolder.mTvMsg.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_message_grey), null, null, null);
                notLineViewHolder.mTvMsg.setTextColor(Color.parseColor("#9B9B9B"));
                notLineViewHolder.mLayoutOnlineMsg.setBackgroundColor(Color.parseColor("#F7F8F9"));
            } else {
                notLineViewHolder.mTvMsg.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_message), null, null, null);
                notLineViewHolder.mTvMsg.setTextColor(Color.parseColor("#000000"));
                notLineViewHolder.mLayoutOnlineMsg.setBackgroundColor(Color.parseColor("#FFF3F3"));
            }
            //app按钮
            if (teaseListBean.getAppPushStatusValue() == 1) {
                notLineViewHolder.mTvAppPush.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_phone_grey), null, null, null);
                notLineViewHolder.mTvAppPush.setTextColor(Color.parseColor("#9B9B9B"));
                notLineViewHolder.mLayoutOnlineApp.setBackgroundColor(Color.parseColor("#F7F8F9"));
            } else {
                notLineViewHolder.mTvAppPush.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_phone), null, null, null);
                notLineViewHolder.mTvAppPush.setTextColor(Color.parseColor("#000000"));
                notLineViewHolder.mLayoutOnlineApp.setBackgroundColor(Color.parseColor("#FFF3F3"));
            }
        }
        
        // The three button layouts forward taps the same way, and the callback tells them apart by
        // the view it receives.
        notLineViewHolder.mLayoutOnlineApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (onViewClickListener != null) {
                    onViewClickListener.onViewClick(view, position);
                }
            }
        });
        
        notLineViewHolder.mLayoutOnlineMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (onViewClickListener != null) {
                    onViewClickListener.onViewClick(view, position);
                }
            }
        });
        
        notLineViewHolder.mLayoutOnlineChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (onViewClickListener != null) {
                    onViewClickListener.onViewClick(view, position);
                }
            }
        });
        // Every bind sends one exposure event, including rebinding a row that scrolls back into
        // view. The city code falls back to the literal default when none is stored.
        HashMap<String, String> jybA68379392 = new HashMap<>();
        jybA68379392.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        jybA68379392.put("cityCode", AppPrefs.get(mContext).getString("citys_code", "000002"));
        jybA68379392.put("des", "记录我的撩客>用户画像曝光次数");
        DSAgent.onEvent("A68379392", jybA68379392);
        notLineViewHolder.mTvLookUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (onViewClickListener != null) {
                    onViewClickListener.onViewClick(view, position);
                }
            }
        });
        // A second exposure event, sent on every bind in the same way as the one above.
        HashMap<String, String> jybA20037632 = new HashMap<>();
        jybA20037632.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        jybA20037632.put("cityCode", AppPrefs.get(mContext).getString("citys_code", "000002"));
        jybA20037632.put("des", "记录我的撩客>智能推荐曝光次数");
        DSAgent.onEvent("A20037632", jybA20037632);
        notLineViewHolder.mTvLookAi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (onViewClickListener != null) {
                    onViewClickListener.onViewClick(view, position);
                }
            }
        });
        // Cleared before the conditional set because a recycled holder may still carry the
        // listener from a hidden-number record. Only hidden numbers become tappable.
        notLineViewHolder.mTvUser.setOnClickListener(null);
        if (teaseListBean.getOpenPhoneStatusValue() == 0) {
            notLineViewHolder.mTvUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    if (onViewClickListener != null) {
                        onViewClickListener.onViewClick(view, position);
                    }
                }
            });
        }
        
        notLineViewHolder.mTvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (onViewClickListener != null) {
                    onViewClickListener.onViewClick(view, position);
                }
            }
        });
        
        // The call button is always wired, but it is visible only when the number is public.
        notLineViewHolder.mImgCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (onViewClickListener != null) {
                    onViewClickListener.onViewClick(view, position);
                }
            }
        });
        
    }
    
    /**
     * Caches every view the binder touches, so each bind avoids a lookup.
     */
    class NotLineViewHolder extends RecyclerView.ViewHolder {
        
        private TextView mTvUser,
                mTvTime,
                mTvStatus,
                mTvAreaZ,
                mTvAreaS,
                mSource,
                mTvLookUserInfo,
                mTvLookAi,
                mTvCount,
                mTvOnlineStatus;
        private LinearLayout mLayoutOnlineChat,
                mLayoutOnlineMsg,
                mLayoutOnlineApp;
        /**
         * Held as a plain View because binding only toggles its visibility.
         */
        private View mTvViewTel;
        private ImageView mImgCall;
        private TextView mTvIm,
                mTvMsg,
                mTvAppPush;
        
        public NotLineViewHolder(View view) {
            super(view);
            mTvUser = view.findViewById(R.id.tv_user);
            mTvTime = view.findViewById(R.id.tv_time);
            mTvStatus = view.findViewById(R.id.tv_status);
            mTvAreaZ = view.findViewById(R.id.tv_area_z);
            mTvAreaS = view.findViewById(R.id.tv_area_s);
            mSource = view.findViewById(R.id.source);
            mTvLookUserInfo = view.findViewById(R.id.tv_look_user_info);
            mTvLookAi = view.findViewById(R.id.tv_look_ai);
            mTvCount = view.findViewById(R.id.tv_count);
            mTvOnlineStatus = view.findViewById(R.id.tv_onlineStatus);
            mLayoutOnlineChat = view.findViewById(R.id.layout_online_chat);
            mLayoutOnlineMsg = view.findViewById(R.id.layout_online_msg);
            mLayoutOnlineApp = view.findViewById(R.id.layout_online_app);
            mTvViewTel = view.findViewById(R.id.tv_view_tel);
            mImgCall = view.findViewById(R.id.img_call);
            mTvIm = view.findViewById(R.id.tv_im);
            mTvMsg = view.findViewById(R.id.tv_msg);
            mTvAppPush = view.findViewById(R.id.tv_app_push);
        }
    }
    
    /**
     * Read at click time rather than at bind time, so setting it after rows are bound still
     * reaches them. While it is null, clicks are only logged.
     */
    private OnViewClickListener onViewClickListener;
    
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }
    
    /**
     * One callback for every clickable part of a row: date, status, user number, call, the three
     * buttons and the two links. The receiver distinguishes them by the view passed in.
     */
    public interface OnViewClickListener {
        void onViewClick(View view, int position);
    }
}

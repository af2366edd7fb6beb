/*
 * Turns a list of chat messages into notification cards for a RecyclerView. Each message's
 * attachment holds a JSON payload, which is parsed into a ShareCustoms; its title, content, source
 * name and source decide what the card shows. Tapping the detail area reads a second JSON string
 * from the payload's "other" field. Depending on the source, the tap then hands the payload to the
 * OnItemClick listener, opens a team chat, or asks the server whether the search-message screen
 * may be opened. The listener is read only when a tap happens, so setOnItemClick may be called
 * before or after binding.
 */
package com.belrario.mobileoa.ui.contacts.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.chat.main.activity.DZSeachMsgListActivity;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.model.ShareCustoms;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.session.extension.SskShareAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
服务通知 消息  adapter
 */
public class AdapterNotificationsList extends BaseRecycleViewAdapter<IMMessage> {
    /**
     * Receives taps only for the two "ai-ky-..." sources; while it is null, those taps do nothing.
     */
    public OnItemClick mOnItemClick ;

    /**
     * 带模型的通知
     * @param mContext
     * @param data
     */
    public AdapterNotificationsList(Context mContext, List<IMMessage> data) {
        super(mContext, data);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so its layout params apply, but attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_service, parent, false);
        return new HouseViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry returns early and leaves the recycled holder showing whatever an earlier
        // position bound into it.
        IMMessage model = mList.get(position);
        if (model == null) {
            return;
        }

        String time  = TimeUtil.getTimeShowString(model.getTime(), false);
        HouseViewHolder viewHolder= (HouseViewHolder) holder;
        viewHolder.tvTime.setText(time);

        // The cast expects every message in this list to carry this attachment type.
        SskShareAttachment attachment = (SskShareAttachment) model.getAttachment();
        String jsonData = attachment.getData();

        // When this yields null, the else branch clears the card and removes the tap listener.
        ShareCustoms shareDatas = JSON.parseObject(jsonData, ShareCustoms.class);
        if (shareDatas != null) {

            if(!TextUtils.isEmpty(shareDatas.getTitle())){
                viewHolder.tvTitle.setText(shareDatas.getTitle());
            }else{
                viewHolder.tvTitle.setText("系统消息");
            }

            if(!TextUtils.isEmpty(shareDatas.getContent())){
                viewHolder.tvContent.setVisibility(View.VISIBLE);
                viewHolder.tvContent.setText(shareDatas.getContent());

                // Holders are reused, so the line limit and ellipsizing are reset here to show the
                // full content whatever the view held before.
                viewHolder.tvContent.setMaxLines(Integer.MAX_VALUE);
                viewHolder.tvContent.setEllipsize(null);
            }else{
                viewHolder.tvContent.setVisibility(View.GONE);
            }

            // This is a second format of the same message time; it goes after the source name,
            // while the header uses the format from the top of the method.
            String sendTime = TimeUtil.getFavoriteCollectTime(model.getTime());

            if(!TextUtils.isEmpty(shareDatas.getSourceName())){
                viewHolder.tvDept.setVisibility(View.VISIBLE);
                viewHolder.tvDept.setText(shareDatas.getSourceName()+"  "+sendTime);
            }else{
                // Both branches show this line and differ only in the prefix, e.g. a source name
                // "A" gives "A  " followed by the time, with two spaces.
                viewHolder.tvDept.setVisibility(View.VISIBLE);
                viewHolder.tvDept.setText("系统消息"+"  "+sendTime);
            }

            // Only the "manage-close" source hides the detail row; any other source, including
            // null, shows it.
            if("manage-close".equals(shareDatas.getSource())){
                viewHolder.linearDetail.setVisibility(View.GONE);
            }else{
                viewHolder.linearDetail.setVisibility(View.VISIBLE);
            }

            // A new listener replaces the old one on each bind, so the captured shareDatas always
            // belongs to the position now shown.
            viewHolder.reDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);

                    String other = shareDatas.getOther();
                    // A blank "other" value, or one that parses to null, ends the tap without any
                    // feedback.
                    if(TextUtil.isEmptyContent(other)){
                        return ;
                    }

                    JSONObject jsonObject = JSON.parseObject(other);
                    if(jsonObject==null){
                        return;
                    }
                    String workerNo = jsonObject.getString("workerNo");
                    String yxId = jsonObject.getString("yxId");
                    // A missing "type" key becomes an empty string, while the other fields can
                    // stay null and are checked in goToDZSeachMsgList.
                    String type = jsonObject.get("type")==null ? "" : jsonObject.getString("type");
                    String workerId = jsonObject.getString("workerId");
                    String workerName = jsonObject.getString("workerName");


                    // There are three routes: two sources go to the listener, "tiantuan_notice"
                    // goes to the team logic, and every other source runs the personal server
                    // check.
                    if("ai-ky-leave-process".equals(shareDatas.getSource())||"ai-ky-assign-success-target".equals(shareDatas.getSource())){

                        if (mOnItemClick != null) {
                            mOnItemClick.onItemClick(shareDatas);
                        }
                    }else if("tiantuan_notice".equals(shareDatas.getSource())){
                        // 如果是自己的群就直接进入，否则走查询页面
                        if (jsonObject != null && jsonObject.get("teamId") != null) {
                            // If there is no "teamId", the tap does nothing.
                            String groupNumber = jsonObject.getString("teamId");
                            Team team = TeamUtils.getTeam(groupNumber);
                            // The chat opens directly only when the team is known locally and the
                            // user is a member; otherwise the team id is sent as groupNumber to
                            // the server check.
                            if (team != null && team.isMyTeam()) {
                                SessionHelper.startCluesTeamSessions(mContext, groupNumber, null, null);
                            }else{
                                goToDZSeachMsgList(workerNo, yxId, workerId, type, groupNumber);
                            }
                        }

                    }else{
                        // An empty groupNumber makes the request use type "1".
                        goToDZSeachMsgList(workerNo, yxId, workerId, type, "");
                    }
                }
            });

        } else {
            // Without a payload, the card is blanked and its listener removed, so a recycled
            // holder cannot keep an older card's tap action.
            viewHolder.tvTitle.setText("");
            viewHolder.tvContent.setVisibility(View.GONE);
            viewHolder.tvDept.setText("");
            viewHolder.linearDetail.setVisibility(View.GONE);
            viewHolder.reDetail.setOnClickListener(null);
        }
    }


    /**
     * 查询是否可以跳到排重页面
     * @param workerNo
     * @param yxId
     * @param workerId
     * @param type
     * @param groupNumber
     */
    private void goToDZSeachMsgList(final String workerNo, final String yxId, final String workerId, final String type, final String groupNumber) {
        // If any of the required ids is blank, a toast is shown and no request is sent;
        // groupNumber and type are not checked.
        if(TextUtil.isEmptyContent(workerNo)||TextUtil.isEmptyContent(yxId)
                ||TextUtil.isEmptyContent(workerNo) ||TextUtil.isEmptyContent(workerId)){
            ToastUtil.showSingletonToast(mContext, "数据异常");
            return ;
        }

        String url = HostManage.getBaseUrl(mContext) + "/kyapi/branchRefer/selectReferDetail";
        Map map = new HashMap<>();
        map.put("workerNo", workerNo);
        map.put("yxId", yxId);
        map.put("groupNumber", groupNumber);
        // The request type depends only on groupNumber: "" gives "1" and a team id such as "123"
        // gives "2".
        if (TextUtils.isEmpty(groupNumber)) {
            //个人
            map.put("type", "1");
        } else {
            //团队
            map.put("type", "2");
        }


        // The parameters go through JJSAesUtils.getMap with a key before they are sent, and the
        // callback is given the plain map.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(map, "YOUR_AES_KEY"),
                new FastJsonCallback(mContext, url, map) {
                    @Override
                    public void onResponse(HttpRes res) {
                        // On success, the search screen opens with the same ids; yxId travels
                        // under the extra name "sessionId".
                        if (res.isSuccess()) {
                            Intent intent = new Intent(mContext, DZSeachMsgListActivity.class);
                            intent.putExtra("workerNo", workerNo);
                            intent.putExtra("sessionId", yxId);
                            intent.putExtra("workerId", workerId);
                            intent.putExtra("groupNumber", groupNumber);
                            mContext.startActivity(intent);
                        } else {
                            // When the server sends no error text, a fixed no-permission message
                            // is shown instead.
                            ToastUtil.showSingletonToast(mContext, res.getErrorMsg()==null ? "您当前非该分行负责人\n无权限查看" : res.getErrorMsg());
                        }
                    }

                    @Override
                    public void _onError(String error) {
                        ToastUtil.showSingletonToast(mContext, error);
                    }
                });

    }

    /**
     * 设置服务号点击事件
     *
     */
    public void setOnItemClick( OnItemClick onItemClick) {
        // Setting this later still takes effect, because the click handlers read the field at tap
        // time.
        this.mOnItemClick = onItemClick;
    }


    /**
     * 通知item的ViewHolder
     */
    class HouseViewHolder extends RecyclerView.ViewHolder {

        TextView tvTime;
        TextView tvTitle;
        TextView tvDept;
        TextView tvContent;
        RelativeLayout reDetail;
        LinearLayout linearDetail;

        public HouseViewHolder(View itemView) {
            super(itemView);

            // Each view is looked up once per holder, so binding does not search the row's tree
            // again.
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDept = (TextView) itemView.findViewById(R.id.tv_dept);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            reDetail = (RelativeLayout) itemView.findViewById(R.id.relative_detail);
            linearDetail = (LinearLayout) itemView.findViewById(R.id.linear_detail);
        }
    }


    /**
     * The callback receives the parsed payload of the card that was tapped.
     */
    public interface  OnItemClick{
        void onItemClick(ShareCustoms shareDatas);
    }


}

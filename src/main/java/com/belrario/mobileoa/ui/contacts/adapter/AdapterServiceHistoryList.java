/*
 * Renders a RecyclerView list of IM messages that carry share-card attachments, and turns a tap on
 * a card into navigation. onBindViewHolder casts each message's attachment to SskShareAttachment,
 * parses its data string into ShareCustoms with fastjson, fills the title, source-and-time line
 * and content, then installs a click listener. The listener branches first on sourceType, then on
 * source and on the "other" JSON string: listing cards go to ARouter routes, "jjsmsg" cards go
 * through getMsgType, isShowDetail and onClickListener, "fcw" cards branch on type or nativeType,
 * and all others open a mini app or a web view. Types 5 and 21 first make a network request
 * through queryKfStatus or zulht and navigate only from its callback. Many target activities are
 * looked up by class name with Class.forName at tap time.
 */
package com.belrario.mobileoa.ui.contacts.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.approval.activity.MyApplyDetailWebActivity;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.chat.KehuzixunActivity;
import com.belrario.chat.session.SessionHelper;
import com.belrario.chat.session.activity.SskWebViewActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.jjsshop.activity.RecommendShopDetailsActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.activity.SystemMessageDetailsActivity;
import com.belrario.mobileoa.entity.MsgBen;
import com.belrario.mobileoa.ui.contacts.activity.SysTemMsgWebViewActivity;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.SPUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.model.ShareCustoms;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.session.extension.SskShareAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterServiceHistoryList extends BaseRecycleViewAdapter<IMMessage> {

    /**
     * Source value that routes a card to the system-message path; isJJSMsg compares with equals,
     * so case and spelling must match exactly.
     */
    private final static String JJSMSG="jjsmsg";
    /**
     * Source value for the branch that reads type 1, 2 or 3, or a nativeType key, from the other
     * JSON.
     */
    private final static String FCWMSG="fcw";
    /**
     * The list and mContext are held by BaseRecycleViewAdapter and read here as mList and
     * mContext; mContext is used both for inflation and for every startActivity call.
     */
    public AdapterServiceHistoryList(Context context, List<IMMessage> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row root's layout params are resolved against it.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.item_service_history, parent, false);
        return new HouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       final IMMessage item = mList.get(position);
       // A null entry returns before touching the holder.
       if(item==null) return;
           // The cast requires every message in the list to carry an SskShareAttachment; any other
           // attachment type throws ClassCastException during binding.
           SskShareAttachment attachment = (SskShareAttachment)item.getAttachment();
           // fastjson maps the attachment's JSON data onto ShareCustoms; a null result ends
           // binding without filling the row or setting a listener.
           final ShareCustoms shareDatas = JSON.parseObject(attachment.getData(),ShareCustoms.class);
          if(shareDatas==null) return;
          HouseViewHolder viewHolder = (HouseViewHolder) holder;

              //设置link卡片UI数据
                String title=shareDatas. getTitle();
                viewHolder.tvTitle.setText(title); // 从attach中读取标题

                String timestring = TimeUtil.getTimeShowStringss(item.getTime());
                // Source name and time are joined by two spaces, for example source "HR" and time
                // string "10:30" give "HR  10:30"; with no source name the whole line, time
                // included, is hidden.
                if(!TextUtils.isEmpty(shareDatas.getSourceName())) {
                    viewHolder.tvDept.setVisibility(View.VISIBLE);
                    viewHolder.tvDept.setText(shareDatas.getSourceName() + "  " + timestring);
                }
                else  viewHolder.tvDept.setVisibility(View.GONE);
                // Content is shown only when there is content and no URL, so a card that has a URL
                // shows just the title and the source line.
                if(!TextUtils.isEmpty(shareDatas.getContent())&&TextUtils.isEmpty(shareDatas.getUrl())){
                    viewHolder.tvContent.setVisibility(View.VISIBLE);
                    viewHolder.tvContent.setText(shareDatas.getContent()+ ""); // 从attach中读取内容
                }else viewHolder.tvContent.setVisibility(View.GONE);
                // A new listener replaces the previous one on every bind, and it captures the
                // final shareDatas and item, so a tap always acts on the data bound at this
                // position.
                viewHolder.reDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click is recorded for statistics before any branch can return early.
                        DSAgent.onClickView(view);
                        // A "fangyuan" sourceType takes priority over the source field; the
                        // listing id and kind are read from the other JSON.
                        if(!TextUtils.isEmpty(shareDatas.getSourceType())&&shareDatas.getSourceType().equals("fangyuan")){

                            String other=shareDatas.getOther();
                            JSONObject fcwJsonObj = JSON.parseObject(other);
                            // An empty other ends the tap without navigating.
                            if(TextUtil.isEmptyContent(other)) return;
                            String fhId  = fcwJsonObj.getString("fhId");
                            // getIntValue yields 0 when houseType is absent, so a missing
                            // houseType takes the project route below.
                            int houseType  = fcwJsonObj.getIntValue("houseType");
                            if(TextUtils.isEmpty(fhId)) return;
                            // houseType 1 opens /esf/detail with fhId as a string; any other value
                            // passes fhId as the integer projectId, and a non-numeric fhId makes
                            // Integer.valueOf throw NumberFormatException.
                            if(houseType==1){
                                ARouter.getInstance().build("/esf/detail" ).withString("fhId", fhId + "").navigation();
                            }else {
                                ARouter.getInstance().build("/xfremote/selectProjectById").withInt("projectId", Integer.valueOf(fhId)).navigation();
                            }
                        }else {
                        if (isJJSMsg(shareDatas.getSource())) { //系统消息

                            // getMsgType reads type from other, or from its nested ext object,
                            // defaulting to 0.
                            int type = getMsgType(shareDatas.getOther());
                            // isShowDetail decides whether the type opens anything;
                            // onClickListener then performs the navigation for that same type.
                            if (isShowDetail(type, shareDatas.getOther())) {
                                try {
                                    // A ClassNotFoundException from a Class.forName lookup inside
                                    // onClickListener ends up here and is only printed, so the tap
                                    // has no visible effect.
                                    onClickListener(type, shareDatas.getOther());
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (isFCWMsg(shareDatas.getSource())) { //fcw来源的通知
                            // For this source, type 1 opens a web route, type 2 a member web view,
                            // type 3 a listing detail, and any other type falls through to
                            // nativeType or to the plain web view.
                            int type = getMsgType(shareDatas. getOther());
                            if (type == 1) {
                                if(!TextUtils.isEmpty(shareDatas. getUrl())){
                                    String opentype=shareDatas.getOpenType();
                                    // An empty openType allows the jump; a non-empty one must
                                    // contain "android" in any case, for example "iOS,Android"
                                    // passes while "ios" returns without navigating.
                                    if(!TextUtil.isEmptyContent(opentype)&&!opentype.toLowerCase().contains("android")) return;
                                    ARouter.getInstance().build("/esf/web/YiJianShangJiaActivity").withString("url", shareDatas. getUrl()).withString("title",shareDatas. getTitle()).navigation();
                                }
                            } else if(type==2){
                                //通知（一般）可以跳URL
                                if(!TextUtils.isEmpty(shareDatas. getUrl())){
                                    String opentype=shareDatas.getOpenType();
                                    if(!TextUtil.isEmptyContent(opentype)&&!opentype.toLowerCase().contains("android")) return;
                                    try {
                                        // The activity class is resolved by name at tap time; if
                                        // it is missing, the exception is printed and nothing
                                        // opens.
                                        Class detailClz = Class.forName("com.belrario.oa.activity.MemberWebViewActivity");
                                        Intent realIntent = new Intent(mContext, detailClz);
                                        realIntent.putExtra("advers",shareDatas. getUrl());
                                        realIntent.putExtra("showTitle",false);
                                        mContext.startActivity(realIntent);
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }else if(type==3){

                                // Type 3 can only come from a non-empty other, because getMsgType
                                // returns 0 for empty input, so this parse always has text to work
                                // on.
                                JSONObject fcwJsonObj = JSON.parseObject(shareDatas.getOther());
                                String fhId  = fcwJsonObj.getString("fhId");
                                int houseType  = fcwJsonObj.getIntValue("houseType");
                                if(TextUtils.isEmpty(fhId)) return;
                                if(houseType==1){
                                    ARouter.getInstance().build("/esf/detail" ).withString("fhId", fhId + "").navigation();
                                }else {
                                    ARouter.getInstance().build("/xfremote/selectProjectById").withInt("projectId", Integer.valueOf(fhId)).navigation();
                                }
                            }
                            else if(!TextUtils.isEmpty(shareDatas. getOther()) && shareDatas. getOther().contains("nativeType")){
                                //进入客户资讯历史消息列表
                                JSONObject json  = JSON.parseObject(shareDatas. getOther());
                                // pageId starts at 0, and the empty catch keeps it there when
                                // nativeType is missing or not an integer, so such cards match
                                // none of the page branches.
                                int pageId= 0;
                                try{
                                    pageId  = json.getInteger("nativeType");
                                }catch (Exception e){ }
                                // pageId 1 opens KehuzixunActivity, 2 NewSettingActivity, 3 a P2P
                                // chat session, and 4 FcwInfoActivity with the hxId extra.
                                if (pageId == 1) {
                                    Intent  intent = new Intent(mContext, KehuzixunActivity.class);
                                    mContext.startActivity(intent);
                                }else if(pageId==2){
                                    try {
                                        Class activityClazz = Class.forName("com.belrario.oa.activity.NewSettingActivity");
                                        Intent  intent = new Intent(mContext, activityClazz);
                                        mContext.startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }else if(pageId==3){
                                    try{
                                        String hxid  = json.getString("hxId");
                                        String userId  = json.getString("userId");
                                        String timestamp  = json.getString("timestamp");
                                        // The preference key is per hxId; only on the first tap
                                        // for that id is a timestamp stored (the payload's
                                        // timestamp, or the current time in milliseconds if it is
                                        // empty) and a fixed text message sent, so later taps just
                                        // open the session.
                                        if(TextUtils.isEmpty( (String)SPUtils.get(mContext,"FCW_KHZX_TIMESTAMP_"+hxid,""))){
                                            SPUtils.put(mContext,"FCW_KHZX_TIMESTAMP_"+hxid,TextUtils.isEmpty(timestamp)? System.currentTimeMillis()+"":timestamp);
                                            IMMessage msg2 =  MessageBuilder.createTextMessage(hxid,SessionTypeEnum.P2P,"您好");
                                            NIMClient.getService(MsgService.class).sendMessage(msg2, false);
                                        }
                                        //聊天
                                        SessionHelper.startP2PSessions(mContext, hxid,null);
                                    }catch (Exception e){}
                                }else if(pageId==4){
                                    try{
                                        String hxid  = json.getString("hxId");
                                        Class activityClazz = Class.forName("com.belrario.esf.activity.FcwInfoActivity");
                                        Intent realIntent = new Intent(mContext, activityClazz);
                                        realIntent.putExtra("hxId", hxid);
                                        mContext.startActivity(realIntent);
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }else {
                                //通知（一般）可以跳URL
                                if(!TextUtils.isEmpty(shareDatas. getUrl())){
                                    String opentype=shareDatas.getOpenType();
                                    if(!TextUtil.isEmptyContent(opentype)&&!opentype.toLowerCase().contains("android")) return;
                                    // The web view receives the URL, title, type 2, content, and
                                    // the original IMMessage as a serializable forwardMessage
                                    // extra.
                                    Intent realIntent = new Intent(mContext, SskWebViewActivity.class);
                                    realIntent.putExtra("url", shareDatas.getUrl());
                                    realIntent.putExtra("title",shareDatas. getTitle());
                                    realIntent.putExtra("type", 2);
                                    realIntent.putExtra("content", shareDatas.getContent());
                                    realIntent.putExtra("forwardMessage", item);
                                    mContext.startActivity(realIntent);
                                }
                            }
                        } else {
                            // Reached for any source other than the two tags above; a non-empty
                            // other may name a mini app or carry a forbid flag.
                            if(!TextUtils.isEmpty(shareDatas.getOther())){
                                try{
                                    JSONObject json  = JSON.parseObject(shareDatas.getOther());
                                    String minAppId  = json.getString("minAppId");
                                    // sys_code and task_id stay null when the keys are absent, and
                                    // are then stored as null values in the event map.
                                    String sysCode = json.containsKey("sys_code") ? json.getString("sys_code") : null;
                                    String taskId = json.containsKey("task_id") ? json.getString("task_id") : null;
                                    // Only "staff-task" cards log a statistics event, with the
                                    // worker id, the current local time as yyyy-MM-dd HH:mm:ss,
                                    // sys_code and task_id, before navigation.
                                    if ("staff-task".equals(shareDatas.getSource())) {
                                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        String time = sf.format(System.currentTimeMillis());
                                        HashMap map = new HashMap<String, String>();
                                        map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                                        map.put("time", time);
                                        map.put("sys_code", sysCode);
                                        map.put("task_id", taskId);
                                        DSAgent.onEvent("A81767424", map);
                                    }
                                    // A minAppId takes precedence over the URL; it is set as the
                                    // intent's action and category as well as the minAppKey extra,
                                    // so intents for different mini apps differ in action and
                                    // category, and FLAG_ACTIVITY_MULTIPLE_TASK is added.
                                    if(!TextUtils.isEmpty(minAppId)){
                                        Class activityClazz = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                                        Intent  intent = new Intent(mContext, activityClazz);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        intent.setAction(minAppId);
                                        intent.addCategory(minAppId);
                                        intent.putExtra("minAppKey",minAppId);
                                        mContext.startActivity(intent);
                                    }else {
                                        // getBoolean returns null when forbid is absent, and
                                        // unboxing that null throws, so the catch below takes
                                        // over; forbid true opens nothing, and forbid false opens
                                        // the web view without the openType check.
                                        if(!json.getBoolean("forbid")){
                                            Intent realIntent = new Intent(mContext, SskWebViewActivity.class);
                                            realIntent.putExtra("url", shareDatas.getUrl());
                                            realIntent.putExtra("title",shareDatas. getTitle());
                                            realIntent.putExtra("type", 2);
                                            realIntent.putExtra("content", shareDatas.getContent());
                                            realIntent.putExtra("forwardMessage", item);
                                            mContext.startActivity(realIntent);
                                        }
                                    }
                                }catch (Exception e){
                                    //通知（一般）可以跳URL
                                    if(!TextUtils.isEmpty(shareDatas.getUrl())){
                                        // Reached when other is not valid JSON, forbid is missing,
                                        // or the mini-app class cannot be found; it falls back to
                                        // the URL with the openType check.
                                        String opentype=shareDatas.getOpenType();
                                        if(!TextUtil.isEmptyContent(opentype)&&!opentype.toLowerCase().contains("android")) return;
                                        Intent realIntent = new Intent(mContext, SskWebViewActivity.class);
                                        realIntent.putExtra("url", shareDatas.getUrl());
                                        realIntent.putExtra("title",shareDatas. getTitle());
                                        realIntent.putExtra("type", 2);
                                        realIntent.putExtra("content", shareDatas.getContent());
                                        realIntent.putExtra("forwardMessage", item);
                                        mContext.startActivity(realIntent);
                                    }
                                }
                            }
                            else{
                                //通知（一般）可以跳URL
                                if(!TextUtils.isEmpty(shareDatas.getUrl())){
                                    // With an empty other, only a non-empty URL that passes the
                                    // openType check opens the web view.
                                    String opentype=shareDatas.getOpenType();
                                    if(!TextUtil.isEmptyContent(opentype)&&!opentype.toLowerCase().contains("android")) return;
                                    Intent realIntent = new Intent(mContext, SskWebViewActivity.class);
                                    realIntent.putExtra("url", shareDatas.getUrl());
                                    realIntent.putExtra("title",shareDatas. getTitle());
                                    realIntent.putExtra("type", 2);
                                    realIntent.putExtra("content", shareDatas.getContent());
                                    realIntent.putExtra("forwardMessage", item);
                                    mContext.startActivity(realIntent);
                                }
                            }

                        }
                        }
                    }
                });
    }

    /**
     * Holds the row's clickable container and its three text views, looked up once per inflated
     * row so binding does no findViewById calls.
     */
    class HouseViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout reDetail;
        TextView tvTitle;
        TextView tvDept;
        TextView tvContent;

        public HouseViewHolder(View itemView) {
            super(itemView);
            // The ids must exist in item_service_history, otherwise the fields stay null and
            // binding fails with a NullPointerException.
            reDetail = (RelativeLayout) itemView.findViewById(R.id. relative_detail);
            tvTitle = (TextView) itemView.findViewById(R.id. tv_title);
            tvDept =  (TextView) itemView.findViewById(R.id.tv_dept);
            tvContent = (TextView) itemView.findViewById(R.id. tv_content);
        }
    }

    /**
     * Null or empty sources return false, and anything else must equal the tag exactly; isFCWMsg
     * below follows the same rule for its own tag.
     */
    private boolean isJJSMsg(String source){
        if(TextUtils.isEmpty(source)) return false;
            return source.equals(JJSMSG);
    }

    private boolean isFCWMsg(String source){
        if(TextUtils.isEmpty(source)) return false;
        return source.equals(FCWMSG);
    }

    /**
     * 得到消息类型
     */
    private int getMsgType(String other) {
        // A top-level type takes priority; without it, ext is read as a string, parsed again, and
        // its type used. For example {"ext":{"type":5}} gives 5 and {"type":"x"} gives 0. Empty
        // input, a missing key or a non-integer value all yield 0.
        if(TextUtils.isEmpty(other)) return 0;
        JSONObject json = JSON.parseObject(other);
        if (json.get("type") == null) {
            if (json.get("ext") != null) {
                JSONObject ext = JSON.parseObject(json.getString("ext"));
                if (ext != null && ext.get("type") != null) {
                    try {
                        return ext.getInteger("type");
                    } catch (Exception e) {
                        return 0;
                    }
                }
            }
            return 0;
        }
        try {
            return json.getInteger("type");
        } catch (Exception e) {
            return 0;
        }
    }
    /**
     * 是否显示详情
     */
    private boolean isShowDetail(int type, String other) {
        // Type 0 passes only with an isHtml key, and type 1 is blocked when sendType is 1. Beyond
        // that only the listed types pass, so 2, 6, 9, 11, 17 and 22, which onClickListener treats
        // as no-ops, return false.
        JSONObject jsonObject = JSON.parseObject(other);
        if (type == 0 && jsonObject != null && jsonObject.get("isHtml") != null) {
            return true;
        }
        if (type == 1 && jsonObject.get("sendType") != null) {
            int sendType = jsonObject.getInteger("sendType");
            if (sendType == 1) {
                return false;
            }
        }
        if (type == 1 
        		|| type == 3 
        		|| type == 4 
        		|| type == 5 
        		|| type == 7 
        		|| type == 8 
        		|| type == 10
        		|| type == 12 
        		|| type == 13
        		|| type == 14
        		|| type == 15
        		|| type == 16 
        		|| type == 18 
        		|| type == 19 
        		|| type == 20
        		|| type == 21 
        		|| type == 23) {
            return true;
        }
        return false;
    }

    private void onClickListener(int type, String other) throws ClassNotFoundException {
        // Dispatches on the same type that isShowDetail approved; Class.forName failures are not
        // caught here and propagate to the caller in the click listener.
        JSONObject jsonObject = JSON.parseObject(other);
        if (type == 0 && jsonObject.get("isHtml") != null) {
            // For type 0 the isHtml value itself is the page URL, opened under a fixed title.
            String url = jsonObject.getString("isHtml");
            Intent intent=new Intent(mContext,SysTemMsgWebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title","消息中心");
            mContext.startActivity(intent);
        } else if (type == 1) { //管理员推送的消息
            try {
                Intent intent = new Intent(mContext, SystemMessageDetailsActivity.class);
                // The whole other JSON is mapped onto MsgBen and passed as an extra; parse or
                // start failures are printed only.
                MsgBen msgBen = JSON.parseObject(other, MsgBen.class);
                intent.putExtra("msgBen", msgBen);
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (type ==2){  //有新任务通知
        } else if (type ==3){  // 跳转到订单分配列表
            Class activityClazz = Class.forName("com.belrario.oa.dial_400.activity.OrderListActivity");
            Intent  intent = new Intent(mContext, activityClazz);
            mContext.startActivity(intent);
        } else if (type ==4){  //合作人接收/拒绝通知

            Class activityClazz = Class.forName("com.belrario.oa.hzdk.activity.CooperationWithPeopleActivity");
            Intent  intent = new Intent(mContext, activityClazz);
            // The cooperation screen is opened with type 2 and whichFrom "1".
            intent.putExtra("type",2);
            intent.putExtra("whichFrom","1");
            mContext.startActivity(intent);
        } else if (type ==5){  //回款预警

            // With a reportId, queryKfStatus chooses the destination asynchronously from the
            // server's status; without one, the tracking list opens directly.
            String reportId = "";
            if(jsonObject!=null&&jsonObject.get("reportId")!=null){
                reportId = jsonObject.getString("reportId");
            }
            if (! TextUtils.isEmpty(reportId)){
                queryKfStatus(reportId);
            }else {
                Class activityClazz = Class.forName("com.belrario.oa.deal.deal.activity.GenDanListActivity");
                Intent  intent = new Intent(mContext, activityClazz);
                mContext.startActivity(intent);
            }
        }else if (type ==6){
            //表单提醒
        }else if (type ==7){
            //商城推荐的商品 提醒
            String details = "";
            // details defaults to an empty string; both extra keys come from string resources, and
            // the fragment class name is passed for the target to load.
            if(jsonObject!=null&&jsonObject.get("details")!=null){
                details = jsonObject.getString("details");
            }
            Intent  intent = new Intent(mContext, RecommendShopDetailsActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString(mContext.getString(R.string.key_recommend_details_recommendId),details);
            bundle.putString(mContext.getString(R.string.key_recommend_details_fragmentType),"com.belrario.jjsshop.fragment.MyRemindFragment");
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
        else if (type ==8 || type == 10 ) {// 审批
            // applyId defaults to empty; for example applyId "A1" yields base +
            // "/workflowplatform/mobileIndex/applyDetail?type=1&applyId=A1", and a missing id
            // leaves applyId= with nothing after it.
            String applyId = "";
            if(jsonObject!=null&&jsonObject.get("applyId")!=null){
                applyId = jsonObject.getString("applyId");
            }
            String url = HostManage.getBaseUrl(mContext) + "/workflowplatform/mobileIndex/applyDetail?type=1&applyId=" + applyId;

            Bundle bundle = new Bundle();
            bundle.putString("url",url);

            Intent intent = new Intent(mContext, MyApplyDetailWebActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }else if(type ==9 || type ==11){

        }
        else if (type ==12){
            //客户服务模块
            ARouter.getInstance().build("/constomer/KfpActivity").navigation();
        }
        else if (type ==13){
            //房源匹配信息推送
            String id = "";
            if(jsonObject!=null&&jsonObject.get("id")!=null){
                id = jsonObject.getString("id");
            }
            // SpannableStringBuilder is used here only for concatenation; for example id 7 and
            // worker 88 give base +
            // "/cs/wapRequire/toHousList?require.id=7&require.insertWorkerId=88".
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("?require.id="+id);
            builder.append("&require.insertWorkerId=" + UserPreferenceUtils.getInstance(mContext).getWorkerId());
            String url = HostManage.getBaseUrl(mContext) + "/cs/wapRequire/toHousList" + builder.toString();
            Class activityClazz = Class.forName("com.belrario.oa.constomer.ui.FkpWebViewActivity");
            Intent intent = new Intent(mContext, activityClazz);
            intent.putExtra("url", url);
            mContext.startActivity(intent);
        }
        else if (type ==14|| type==15){
            //扫码外屏页面
            Class activityClazz = Class.forName("com.belrario.oa.activity.BIWebViewActivity");
            Intent intent = new Intent(mContext, activityClazz);
            // This URL is a relative path without the base host, unlike the other web targets in
            // this method.
            intent.putExtra("url", "/mobilebi/main/index/");
            mContext.startActivity(intent);
        }
        else if (type ==16){
            //进入信用评测
            Class activityClazz = Class.forName("com.belrario.oa.user.activity.CreditScoreActivity");
            Intent intent = new Intent(mContext, activityClazz);
            mContext.startActivity(intent);
        }
        else if (type ==17){
            //抢单成功
        }
        else if (type ==18){
            //实勘预约审批
            String id = "";
            if(jsonObject!=null&&jsonObject.get("id")!=null){
                id = jsonObject.getString("id");
            }
            Intent intent = new Intent(mContext, MyApplyDetailWebActivity.class);
            Bundle bundle = new Bundle();
            // Also relative without the base host; id and workerId are appended, and a missing id
            // leaves id= with nothing after it.
            bundle.putString("url",  "/kfang/order/spDetail?id=" + id + "&workerId=" + UserPreferenceUtils.getInstance(mContext).getWorkerId());
            bundle.putInt("type", 1);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
        else if (type ==19){
            //带看预约
            String orderId = "";
            if(jsonObject!=null&&jsonObject.get("id")!=null){
                orderId = jsonObject.getString("id");
            }
            // The message's id key is passed as orderId and defaults to an empty string.
            Class activityClazz = Class.forName("com.belrario.oa.assignment.LookHouseDetailNewActivity");
            Intent  intent = new Intent(mContext, activityClazz);
            intent.putExtra("orderId",orderId);
            mContext.startActivity(intent);
        }
        else if (type ==20){
            //实勘预约
            String orderId = "";
            if(jsonObject!=null&&jsonObject.get("id")!=null){
                orderId = jsonObject.getString("id");
            }
            Class activityClazz = Class.forName("com.belrario.oa.assignment.SellHouseDetailActivity");
            Intent  intent = new Intent(mContext, activityClazz);
            intent.putExtra("orderId",orderId);
            mContext.startActivity(intent);
        }
        else if (type ==21){
            //成交协议快捷申请刷新详情
            if(jsonObject!=null&&jsonObject.get("id")!=null){
                String cjId  = jsonObject.getString("id");
                zulht(cjId);
            }
        }
        else if (type ==22){
            //带看确认
        }
        else if (type ==23){
            //成交审核未通过
            if(jsonObject!=null&&jsonObject.get("id")!=null){
                String cjId  = jsonObject.getString("id");
                // For example cjId 9 and worker 88 give base +
                // "/jjscj/redirect/info?cjId=9&workerId=88", opened through ARouter.
                String url = HostManage.getBaseUrl(mContext)+"/jjscj/redirect/info?cjId="+cjId+"&workerId="+ UserPreferenceUtils.getInstance(mContext).getWorkerId();
                ARouter.getInstance().build("/deal/WebViewActivity").withString("url", url).navigation();
            }
        }
    }

    /**
     * Sends the same id as both id and cjId. A failed response shows the server's error; success
     * with non-empty data opens the rent transaction report with type "2"; success with empty data
     * shows a notice instead of opening the report; a transport error shows a retry toast.
     */
    private void zulht(final String detailId) {
        Map params = new HashMap<String, String>();
        params.put("id", detailId);
        params.put("cjId", detailId);
        final String stateUrl = HostManage.getBaseUrl(mContext)+ "/jjscj/app/getDraftById";
        NetworkTask.getInstance().OkHttpNoteApi(stateUrl, params, new FastJsonCallback(mContext, stateUrl, params){

            @Override
            public void onResponse(final HttpRes httpRes) {
                if (!httpRes.isSuccess()) {
                    ToastUtil.showSingletonToast(mContext, httpRes.getErrorMsg());
                } else if (!TextUtils.isEmpty(httpRes.getData())) {
                    try {
                        // The report activity is resolved by name inside the callback, so a
                        // missing class is only printed.
                        Class activityClazz = Class.forName("com.belrario.deal.library.mydeal.activity.RentTransactionReportActivity");
                        Intent intent = new Intent(mContext, activityClazz );
                        intent.putExtra("detailId", detailId);
                        intent.putExtra("type","2");
                        mContext.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast(mContext, "已成功新增成交报告，可在成交列表查看，不需要再重复新增");
                }
            }

            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(mContext, "状态获取失败请重试");
            }
        });
    }

    /**
     * Posts var1 as the record id with force "true", then reads data.fullStatus, which is itself
     * JSON text. Its integer value picks the screen: for example 5 opens the old-view activity
     * with type 1 and customerId, 12 opens the detail view with type 2 and seeRecordId as yslKfId,
     * and 0 or a missing value opens nothing.
     */
    private void queryKfStatus(final String recordId){
        Map params = new HashMap<String,String>();
        params.put("var1",recordId);
        params.put("force", "true");
        final String urlvar = HostManage.getBaseUrl(mContext) + "/jjrplus/xfremote/fxCustomerServiceSelectCustomerInfo";
        NetworkTask.getInstance().OkHttpNoteApi(urlvar, params, new FastJsonCallback(mContext, urlvar,params)  {
            @Override
            public void onResponse(HttpRes httpRes) {
                try {
                    if(httpRes.isSuccess()){
                        JSONObject jsonVar = JSON.parseObject(httpRes.getData());
                        if(jsonVar!=null){
                            JSONObject fullStatus =JSON.parseObject(jsonVar.getString("fullStatus"));
                            String orderId = jsonVar.getString("seeRecordId");
                            String customerId = jsonVar.getString("customerId");
                            if(fullStatus!=null){
                                // getIntValue yields 0 for a missing value, which fails the check
                                // below and ends without navigation.
                                int stutsValue =fullStatus.getIntValue("value");
                                Log.e("queryKfStatus","value="+stutsValue);
                                Log.e("queryKfStatus","android.text.TextUtils.isEmpty(orderId)="+android.text.TextUtils.isEmpty(orderId));
                                if(stutsValue>0){
                                    //实勘预约状态
                                    if(stutsValue<10){//预约中
                                        Class activityClazz = Class.forName("com.belrario.oa.xf.activity.XfLookHouseOldViewActivity");
                                        Intent intent = new Intent(mContext, activityClazz);
                                        intent.putExtra("type", 1);
                                        // The screen starts only when its id is present; an empty
                                        // customerId or orderId leaves the prepared intent unused.
                                        if (!android.text.TextUtils.isEmpty(customerId)) {
                                            intent.putExtra("customerId",customerId);
                                            mContext.startActivity(intent);
                                        }
                                    }else { // 实勘详情
                                        Class activityClazz = Class.forName("com.belrario.oa.xf.activity.XfLookHouseViewActivity");
                                        Intent intent = new Intent(mContext, activityClazz);
                                        intent.putExtra("type", 2);
                                        if (!android.text.TextUtils.isEmpty(orderId)) {
                                            intent.putExtra("yslKfId",orderId);
                                            mContext.startActivity(intent);
                                        }
                                    }
                                }
                            }
                        }
                    }else {
                        // Server-side failure shows its error message; exceptions from parsing or
                        // Class.forName go to the catch and are only printed.
                        ToastUtil.showSingletonToast(mContext,httpRes.getErrorMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            // Transport errors are ignored here, so the tap gives no feedback.
            @Override
            public void _onError(String s) {
            }
        });
    }

}

/*
 * Renders a message-center chat attachment. bindContentView parses the attachment's JSON into
 * MsgCenterData and uses it to set a rank badge and title. It then adds text and image rows to
 * linear_content, shows one or two link buttons, and optionally shows snooze options.
 * inflateContentView caches the child views of the layout from getContentResId, and
 * bindContentView writes into those cached views for each message bound to this holder. Choosing a
 * snooze option calls loadData, which posts the message id, worker id and minute count to a remote
 * endpoint and reports the outcome with a toast.
 */
package com.netease.nim.uikit.session.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.base.activity.ImagePageActivity;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.session.extension.MsgCenterAttachment;
import com.netease.nim.uikit.session.extensiondao.ContentBean;
import com.netease.nim.uikit.session.extensiondao.MsgCenterData;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心
 */
public class MsgViewHolderMsgCenter extends MsgViewHolderBase {
    boolean havaButton = true;
    private LinearLayout linear_content;
    private LinearLayout linear_hint;
    private TextView tv_10,tv_30,tv_60;
    private View view1,views;
    private LinearLayout linear_one;
    private Button btn_1;
    private LinearLayout linear_two;
    private Button btn_2,btn_3;
    private TextView tv_rank;
    private TextView tvTitle;

    /**
     * Clickable buttons collected during the current bind; index 0 feeds btn_1 or btn_2 and index
     * 1 feeds btn_3. Each bind replaces this field with a new list, and the click listeners read
     * the field only when clicked, so they always act on the list from the most recent bind of
     * this holder.
     */
    private List<ContentBean> contentBeanArrayList = new ArrayList<>();

    private List<String> buttonList = new ArrayList<>();
    private List<String> buttonUrlList = new ArrayList<>();
    @Override
    protected int getContentResId() {
        return R.layout.msg_center_item;
    }

    /**
     * Caches every child view once, because bindContentView writes into these fields and would
     * fail with null views if this lookup had not run first.
     */
    @Override
    protected void inflateContentView() {
        tv_rank = view.findViewById(R.id.tv_rank);
        tvTitle = view.findViewById(R.id.tv_title);
        linear_content = view.findViewById(R.id.linear_content);
        linear_hint = view.findViewById(R.id.linear_hint);
        tv_10 = view.findViewById(R.id.tv_10);
        tv_30 = view.findViewById(R.id.tv_30);
        tv_60 = view.findViewById(R.id.tv_60);
        view1 = view.findViewById(R.id.view1);
        views = view.findViewById(R.id.views);
        linear_one = view.findViewById(R.id.linear_one);
        btn_1 = view.findViewById(R.id.btn_1);

        linear_two = view.findViewById(R.id.linear_two);
        btn_2 = view.findViewById(R.id.btn_2);
        btn_3 = view.findViewById(R.id.btn_3);

    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_item_left_selector;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_write_selector;
    }


    /**
     * Builds the whole bubble from the attachment: badge and title, dynamic content rows, the
     * button row, the snooze row, and the two dividers that depend on which rows are visible. Any
     * exception is printed and binding stops at that point.
     */
    @Override
    protected void bindContentView() {
        try{
            // The attachment must be a MsgCenterAttachment; any other type throws here and the
            // catch below leaves the views as the previous bind left them.
            MsgCenterAttachment centerAttachment = (MsgCenterAttachment) message.getAttachment();
            String dataStr = centerAttachment.getDataStr();

            // A null parse result skips every step below, so nothing in the view changes for this
            // message.
            MsgCenterData data = JSON.parseObject(dataStr, MsgCenterData.class);
            if(data!=null){
                // Only ranks 2 and 3 show the badge, each with its own text and background; every
                // other rank hides it.
                if(data.getRank()==2){//重要
                    tv_rank.setVisibility(View.VISIBLE);
                    tv_rank.setText("重要");
                    tv_rank.setBackgroundResource(R.drawable.zhongyao_bg);
                    if (!TextUtils.isEmpty(data.getTitle())) {
                        // The eight leading spaces are added only while the badge is visible. An
                        // empty title falls back to the fixed default text in all three branches.
                        tvTitle.setText("        "+data.getTitle());
                    } else {
                        tvTitle.setText("系统消息");
                    }
                }else if(data.getRank()==3){//紧急
                    tv_rank.setVisibility(View.VISIBLE);
                    tv_rank.setText("紧急");
                    tv_rank.setBackgroundResource(R.drawable.jinji_bg);
                    if (!TextUtils.isEmpty(data.getTitle())) {
                        tvTitle.setText("        "+data.getTitle());
                    } else {
                        tvTitle.setText("系统消息");
                    }
                }else {
                    tv_rank.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(data.getTitle())){
                        tvTitle.setText(data.getTitle());
                    }else{
                        tvTitle.setText("系统消息");
                    }
                }

                // The holder's views are reused across binds, so the rows added last time are
                // removed first; otherwise new content would be appended below old content.
                linear_content.removeAllViews();
                // A fresh list is created rather than cleared, and the listeners fetch it through
                // the field when clicked.
                contentBeanArrayList = new ArrayList<>();
                // Entries are handled by type: "text" and "img" become rows, and the two button
                // types become clickable entries. Entries of any other type, and entries with an
                // empty value, are skipped.
                for(int i=0;i<data.getContent().size();i++){//遍历输出content中每个对象
                    if("text".equals(data.getContent().get(i).getType())){
                        if(!TextUtils.isEmpty(data.getContent().get(i).getValue())){
                            addTextView(data.getContent().get(i).getValue(),linear_content);
                        }
                    }else if("img".equals(data.getContent().get(i).getType())){
                        if(!TextUtils.isEmpty(data.getContent().get(i).getValue())){
                            addImageView(data.getContent().get(i).getValue(),data.getContent().get(i).getW(),data.getContent().get(i).getH(),linear_content);
                        }
                    }else if("link_button".equals(data.getContent().get(i).getType())|"custom_button".equals(data.getContent().get(i).getType())){
                        if(!TextUtils.isEmpty(data.getContent().get(i).getValue())){
                            if("link_button".equals(data.getContent().get(i).getType())){
                                ContentBean clickContent = new ContentBean();
                                clickContent.setUrl(data.getContent().get(i).getUrl());
                                clickContent.setValue(data.getContent().get(i).getValue());
                                contentBeanArrayList.add(clickContent);
                            }else if("custom_button".equals(data.getContent().get(i).getType())){
                                // A custom_button is kept only when its android config exists and
                                // has type 1, and then it uses that config's url. For example,
                                // link, custom type 1 and custom type 2 collect two entries and
                                // show the two-button row.
                                if(data.getContent().get(i).getAndroid()!=null){
                                    if(data.getContent().get(i).getAndroid().getType()==1){//android端跳转类型：1-web跳转
                                        ContentBean clickContent = new ContentBean();
                                        clickContent.setUrl(data.getContent().get(i).getAndroid().getUrl());
                                        clickContent.setValue(data.getContent().get(i).getValue());
                                        contentBeanArrayList.add(clickContent);
                                    }
                                }
                            }
                        }
                    }
                }

                // The number of collected entries picks the row: 1 shows linear_one, 2 shows
                // linear_two, and 0 or 3 and more hide both rows.
                if(contentBeanArrayList!=null&&contentBeanArrayList.size()>0){
                    if(contentBeanArrayList.size()==1){
                        linear_one.setVisibility(View.VISIBLE);
                        linear_two.setVisibility(View.GONE);
                        btn_1.setText(""+contentBeanArrayList.get(0).getValue());
                        btn_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // An empty url shows a toast instead of navigating. A non-empty
                                // url opens the web route with the url as the "url" extra.
                                if(!TextUtils.isEmpty(contentBeanArrayList.get(0).getUrl())){
                                    ARouter.getInstance().build("/app/CommonWebActivity").withString("url", contentBeanArrayList.get(0).getUrl()).navigation();
                                }else{
                                    ToastUtil.showSingletonToasts("该按钮未配置跳转地址");
                                }
                            }
                        });
                    }else if(contentBeanArrayList.size()==2){
                        linear_one.setVisibility(View.GONE);
                        linear_two.setVisibility(View.VISIBLE);
                        btn_2.setText(""+ contentBeanArrayList.get(0).getValue());
                        btn_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                if(!TextUtils.isEmpty(contentBeanArrayList.get(0).getUrl())){
                                    ARouter.getInstance().build("/app/CommonWebActivity").withString("url", contentBeanArrayList.get(0).getUrl()).navigation();

                                }else{
                                    ToastUtil.showSingletonToasts("该按钮未配置跳转地址");
                                }
                            }
                        });
                        btn_3.setText(""+contentBeanArrayList.get(1).getValue());
                        btn_3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                if(!TextUtils.isEmpty(contentBeanArrayList.get(1).getUrl())){
                                    ARouter.getInstance().build("/app/CommonWebActivity").withString("url", contentBeanArrayList.get(1).getUrl()).navigation();
                                }else{
                                    ToastUtil.showSingletonToasts("该按钮未配置跳转地址");
                                }
                            }
                        });
                    }else{
                        // Three or more collected buttons display no button at all.
                        linear_one.setVisibility(View.GONE);
                        linear_two.setVisibility(View.GONE);
                    }
                }else{
                    linear_one.setVisibility(View.GONE);
                    linear_two.setVisibility(View.GONE);
                }
                // A laterRemind value of 2 shows the row holding the 10, 30 and 60 minute options;
                // every other value hides it.
                if (data.getLaterRemind()==2) {//支持推迟提醒
                    linear_hint.setVisibility(View.VISIBLE);
                }else{
                    linear_hint.setVisibility(View.GONE);
                }

                // view1 is shown when at least one of the button rows or the snooze row is
                // visible.
                if(linear_one.getVisibility()==View.VISIBLE||linear_two.getVisibility()==View.VISIBLE||linear_hint.getVisibility()==View.VISIBLE){
                    view1.setVisibility(View.VISIBLE);
                }else{
                    view1.setVisibility(View.GONE);
                }

                // views appears only when the snooze row is visible and neither button row is. For
                // example, laterRemind 2 with no buttons shows views, while laterRemind 2 with one
                // button hides it.
                if(linear_one.getVisibility()==View.VISIBLE||linear_two.getVisibility()==View.VISIBLE){
                    views.setVisibility(View.GONE);
                }else{
                    if(linear_hint.getVisibility()==View.VISIBLE){
                        views.setVisibility(View.VISIBLE);
                    }else{
                        views.setVisibility(View.GONE);
                    }
                }

                // Each option passes its minute count as a string to loadData for the message
                // currently bound to this holder.
                tv_10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        loadData(message,"10");
                    }
                });
                tv_30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        loadData(message,"30");
                    }
                });
                tv_60.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        loadData(message,"60");
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends a single request. The JSON fields are serialized into one "msgBody" string parameter,
     * and the call goes to the host from IMApi plus the fixed path, with the GROUP service code
     * and "msgTip".
     */
    private void loadData(IMMessage message, String minute) {
        Map<String, Object> params = new HashMap<>();
        JSONObject json = new JSONObject();
        json.put("msgIdServer", message.getServerId());
        json.put("empNumber", UserPreferenceUtils.getInstance(context).getWorkerId());
        json.put("minute", minute);
        params.put("msgBody", JSON.toJSONString(json));
        String url = IMApi.getHost(context) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(),
                "msgTip", ASEComm.ASE_V, params, new OAAseFastJsonCallback(context, url, params) {
                    @Override
                    public void _onError(Throwable e) {
                        ToastUtil.showSingletonToasts(context.getString(R.string.server_error));
                    }
                    @Override
                    public void onResponse(HttpRes response) {
                        // A success response toasts a fixed confirmation. A failure response
                        // toasts the server's error message, or a fixed failure text when that
                        // message is empty. A transport error toasts the server_error string
                        // resource.
                        if(response.isSuccess()){
                            ToastUtil.showSingletonToasts("设置成功");
                        } else {
                            if (!TextUtils.isEmpty(response.getErrorMsg())) {
                                ToastUtil.showSingletonToasts(response.getErrorMsg());
                            } else {
                                ToastUtil.showSingletonToasts("设置失败");
                            }
                        }
                    }
                });
    }

    /**
     * Wraps the text in a padded vertical LinearLayout and appends it to the given container,
     * keeping the order of the content entries.
     */
    private void addTextView(String value, LinearLayout linearLayout) {
        LinearLayout layoutText = new LinearLayout(context);
        layoutText.setOrientation(LinearLayout.VERTICAL);
        layoutText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutText.setPadding(0, DensityUtil.dip2px(context, 2),0, DensityUtil.dip2px(context, 2));
        TextView textView = new TextView(context);
        /* 设置行间距 */
        textView.setLineSpacing(1, 1.2f);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setLinkTextColor(Color.parseColor("#7CE7FF"));
        // Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in the
        // text into links; the movement method set on the next line is what handles taps on those
        // links.
        textView.setAutoLinkMask(Linkify.ALL);
        //设置如果含有网址 电话号码等有效信息 添加连接 可点击访问
        textView.setMovementMethod(new LinkMovementClickMethod());
        textView.setText(value);
        layoutText.addView(textView);
        linearLayout.addView(layoutText);
        // Although the size is set after the view is added, it still takes effect when the view is
        // laid out.
        textView.setTextSize(15);
    }

    /**
     * Adds a fixed-width image whose height keeps the aspect ratio of the given w and h, loads it
     * with Glide, and opens a full-screen viewer when tapped.
     */
    private void addImageView(final String image, int w, int h, LinearLayout linearLayout) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        relativeLayout.setPadding(0, DensityUtil.dip2px(context, 2), 0, DensityUtil.dip2px(context, 2));
        final ImageView imageView = new ImageView(context);

        // A zero width or height is replaced by defaults of 190 and 160 dp converted to px. This
        // also keeps the division below from dividing by zero when w is 0.
        if(w==0){
            w = DensityUtil.dip2px(context, 190);
        }
        if(h==0){
            h = DensityUtil.dip2px(context, 160);
        }
        int width = DensityUtil.dip2px(context, 216);
        // Integer arithmetic truncates the result. For example, if width is 648 px, w 400 and h
        // 300, then height is 648*300/400 = 486 px.
        int height = width * h /w;

        imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);//设置缩放方式

        //图片展示（占位图和加载失败图）
        RequestOptions options = new RequestOptions().placeholder(R.drawable.note_no_photo).error(R.drawable.nim_image_download_failed).diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(image).apply(options).into(imageView);
        // Opens ImagePageActivity with a one-item list under "photo_list"; both the host url and
        // the photo path hold the same image string.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                ArrayList<PhotoInfo> photoInfoList = new ArrayList<>();
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setHostUrl(image);
                photoInfo.setPhotoPath(image);
                photoInfoList.add(photoInfo);
                Intent intent = new Intent(context, ImagePageActivity.class);
                intent.putExtra("photo_list", photoInfoList);
                context.startActivity(intent);
            }
        });
        relativeLayout.addView(imageView);
        linearLayout.addView(relativeLayout);
    }
}

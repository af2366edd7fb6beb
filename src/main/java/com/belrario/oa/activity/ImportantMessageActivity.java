/*
 * Shows one important message from the message center. onCreate takes the IMMessage passed in the
 * "messages" extra, parses its MsgCenterAttachment data string into MsgCenterData and fills the
 * header. It then builds the body in content order: text and image items become views, while
 * button items are gathered into contentBeanArrayList. One or two gathered buttons fill the
 * one-button or two-button row, and a later-reminder row appears when laterRemind is 2; its 10, 30
 * and 60 options post a reminder request through loadData. The dividers view1 and views follow
 * those rows, so their checks must run after the rows are set.
 */
package com.belrario.oa.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BasicActivity;
import com.belrario.base.activity.ImagePageActivity;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.session.extension.MsgCenterAttachment;
import com.netease.nim.uikit.session.extensiondao.ContentBean;
import com.netease.nim.uikit.session.extensiondao.MsgCenterData;
import com.netease.nim.uikit.session.viewholder.LinkMovementClickMethod;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类名:重要消息
 **/
public class ImportantMessageActivity extends BasicActivity {
    private TextView topTitle, tv_time, tv_title, tv_10, tv_30, tv_60;
    private LinearLayout linear_content, linear_hint, linear_one, linear_two;
    private Button  btn_1,   btn_2,   btn_3;
    private ImageView leftBtn;
    private View view1,views;

    /**
     * Button items gathered from the message content, in content order; onCreate replaces the list
     * on each parse, and the button listeners read entries 0 and 1 from it only when tapped.
     */
    private List<ContentBean> contentBeanArrayList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_important_message);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        // Without the extra, messages stays null and everything inside the try below is skipped,
        // so only the top title and back button are set up.
        if(getIntent().getSerializableExtra("messages") !=null){
            messages = (IMMessage) getIntent().getSerializableExtra("messages");
        }
        topTitle = findViewById(R.id.topTitle);
        leftBtn = findViewById(R.id.leftBtn);
        tv_title = findViewById(R.id.tv_title);
        tv_time = findViewById(R.id.tv_time);
        linear_content = findViewById(R.id.linear_contents);
        linear_hint = findViewById(R.id.linear_hint);
        tv_10 = findViewById(R.id.tv_10);
        tv_30 = findViewById(R.id.tv_30);
        tv_60 = findViewById(R.id.tv_60);

        view1 = findViewById(R.id.view1);
        views = findViewById(R.id.views);

        linear_one = findViewById(R.id.linear_one);
        btn_1 = findViewById(R.id.btn_1);
        linear_two = findViewById(R.id.linear_two);
        btn_2 = findViewById(R.id.btn_2);
        btn_3 = findViewById(R.id.btn_3);

        topTitle.setText("重要消息");
        TextViewUtils.setBoldText(tv_title);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });
        // Any exception while parsing or building is caught and printed, and the screen stays as
        // far as it had been built. Examples are an attachment that is not a MsgCenterAttachment
        // or a null content list.
        try {
            if (messages != null) {
                // A null parse result skips the header, body and row setup, yet the 10, 30 and 60
                // listeners below are still attached because they sit only under the messages
                // check.
                MsgCenterData messages1 = JSON.parseObject(((MsgCenterAttachment) messages.getAttachment()).getDataStr(), MsgCenterData.class);
                if (messages1 != null) {
                    // The header line is the department name, two spaces, then the message time as
                    // formatted by TimeUtil.
                    String time = TimeUtil.getTimeShowString(messages.getTime(), false);
                    tv_time.setText(messages1.getBelongDeptName() + "  " + time);
                    // An empty or missing title falls back to the fixed system-message label.
                    if(!TextUtils.isEmpty(messages1.getTitle())){
                        tv_title.setText(messages1.getTitle());
                    }else{
                        tv_title.setText("系统消息");
                    }
                    // Clearing the container and starting a fresh button list keeps this build
                    // from stacking on top of any earlier content.
                    linear_content.removeAllViews();
                    contentBeanArrayList = new ArrayList<>();
                    // Each content item is handled by its type string. Text and img items become
                    // views at once, link_button and custom_button items only add to the button
                    // list, and unknown types or items with an empty value are dropped.
                    for (int i = 0; i < messages1.getContent().size(); i++) {
                        if ("text".equals(messages1.getContent().get(i).getType())) {
                            if (!TextUtils.isEmpty(messages1.getContent().get(i).getValue())) {
                                addTextView(messages1.getContent().get(i).getValue(), linear_content);
                            }
                        } else if ("img".equals(messages1.getContent().get(i).getType())) {
                            if (!TextUtils.isEmpty(messages1.getContent().get(i).getValue())) {
                                addImageView(messages1.getContent().get(i).getValue(), messages1.getContent().get(i).getW(), messages1.getContent().get(i).getH(), linear_content);
                            }
                        } else if ("link_button".equals(messages1.getContent().get(i).getType()) || "custom_button".equals(messages1.getContent().get(i).getType())) {
                            if (!TextUtils.isEmpty(messages1.getContent().get(i).getValue())) {
                                // A link_button takes its url straight from the item. A
                                // custom_button is kept only when it has an android sub-object of
                                // type 1, and it takes that sub-object's url. The label is the
                                // item value either way.
                                if ("link_button".equals(messages1.getContent().get(i).getType())) {
                                    ContentBean contentBean = new ContentBean();
                                    contentBean.setUrl(messages1.getContent().get(i).getUrl());
                                    contentBean.setValue(messages1.getContent().get(i).getValue());
                                    contentBeanArrayList.add(contentBean);
                                } else if ("custom_button".equals(messages1.getContent().get(i).getType())) {
                                    if (messages1.getContent().get(i).getAndroid() != null) {
                                        if (messages1.getContent().get(i).getAndroid().getType() == 1) {
                                            ContentBean contentBean = new ContentBean();
                                            contentBean.setUrl(messages1.getContent().get(i).getAndroid().getUrl());
                                            contentBean.setValue(messages1.getContent().get(i).getValue());
                                            contentBeanArrayList.add(contentBean);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Only exactly one or two buttons are shown: one fills linear_one, two fill
                    // linear_two in order, and zero or three or more hide both rows.
                    if (contentBeanArrayList != null && contentBeanArrayList.size() > 0) {
                        if (contentBeanArrayList.size() == 1) {
                            linear_one.setVisibility(View.VISIBLE);
                            linear_two.setVisibility(View.GONE);
                            btn_1.setText("" + contentBeanArrayList.get(0).getValue());
                            btn_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    // Tapping opens the common web page route with this button's
                                    // url; an empty url only shows a toast that no target is
                                    // configured.
                                    if(!TextUtils.isEmpty(contentBeanArrayList.get(0).getUrl())){
                                        ARouter.getInstance().build("/app/CommonWebActivity").withString("url", contentBeanArrayList.get(0).getUrl()).navigation();
                                    }else{
                                        ToastUtil.showSingletonToasts("该按钮未配置跳转地址");
                                    }

                                }
                            });
                        } else if (contentBeanArrayList.size() == 2) {
                            linear_one.setVisibility(View.GONE);
                            linear_two.setVisibility(View.VISIBLE);
                            btn_2.setText("" + contentBeanArrayList.get(0).getValue());
                            btn_2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    if(!TextUtils.isEmpty(contentBeanArrayList.get(0).getUrl())){
                                        ARouter.getInstance().build("/app/CommonWebActivity").withString("url", contentBeanArrayList.get(0).getUrl()).navigation();
                                    }else{
                                        ToastUtil.showSingletonToasts("该按钮未配置跳转地址");
                                    }

                                }
                            });
                            // The second gathered button goes to btn_3 with the same open-or-toast
                            // handling, reading entry 1 instead of 0.
                            btn_3.setText("" + contentBeanArrayList.get(1).getValue());
                            btn_3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    if(!TextUtils.isEmpty(contentBeanArrayList.get(1).getUrl())){
                                        ARouter.getInstance().build("/app/CommonWebActivity").withString("url", contentBeanArrayList.get(1).getUrl()).navigation();
                                    }else{
                                        ToastUtil.showSingletonToasts("该按钮未配置跳转地址");
                                    }

                                }
                            });
                        }else{
                            linear_one.setVisibility(View.GONE);
                            linear_two.setVisibility(View.GONE);
                        }
                    }else{
                        linear_one.setVisibility(View.GONE);
                        linear_two.setVisibility(View.GONE);
                    }

                    // laterRemind 2 is the only value that shows the reminder row with its 10, 30
                    // and 60 minute choices.
                    if (messages1.getLaterRemind() == 2) {
                        linear_hint.setVisibility(View.VISIBLE);
                    } else {
                        linear_hint.setVisibility(View.GONE);
                    }
                    // view1 shows when either button row or the reminder row is visible. For
                    // example, one button and no reminder shows it, and no rows at all hide it.
                    if (linear_one.getVisibility() == View.VISIBLE || linear_two.getVisibility() == View.VISIBLE||linear_hint.getVisibility() == View.VISIBLE) {
                        view1.setVisibility(View.VISIBLE);
                    } else {
                        view1.setVisibility(View.GONE);
                    }

                    // views shows only when a button row is visible and the reminder row is not;
                    // once the reminder row is up, views stays hidden even with buttons shown.
                    if(linear_hint.getVisibility() == View.VISIBLE){
                        views.setVisibility(View.GONE);
                    }else{
                        if(linear_one.getVisibility() == View.VISIBLE||linear_two.getVisibility() == View.VISIBLE){
                            views.setVisibility(View.VISIBLE);
                        }else{
                            views.setVisibility(View.GONE);
                        }
                    }
                }
                // Each minute choice is passed as a string and sent unchanged as the minute field
                // of the reminder request.
                tv_10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        loadData(messages, "10");
                    }
                });
                tv_30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        loadData(messages, "30");
                    }
                });
                tv_60.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        loadData(messages, "60");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The message this screen opened with, set from the intent in onCreate and passed to loadData
     * by the reminder taps; it stays null when no extra was given.
     */
    IMMessage messages;

    /**
     * Posts a reminder request for msg. A JSON object with the message's server id, the current
     * worker id from UserPreferenceUtils and the minute choice is serialised into the single
     * msgBody parameter. It is then sent to the IM host's mainremote path with the GROUP service
     * code and method msgTip. The outcome is only shown as a toast: success, the server's error
     * text, a fallback failure text, or the server-error string on a transport error.
     */
    private void loadData(IMMessage msg, String minute) {

        Map<String, String> params = new HashMap<>();
        JSONObject mangeObj = new JSONObject();
        mangeObj.put("msgIdServer", msg.getServerId());
        mangeObj.put("empNumber", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        mangeObj.put("minute", minute);
        params.put("msgBody", JSON.toJSONString(mangeObj));
        String url = IMApi.getHost(mContext) + "/aicp/mainremote";


        NetworkTask.getInstance().OkHttpJJSOAApi(
                url,
                ServiceCode.GROUP.getValue(),
                "msgTip",
                ASEComm.ASE_V,
                params,
                new OAAseFastJsonCallback(mContext, url, params) {
                    @Override
                    public void _onError(Throwable e) {//系统错误
                        ToastUtil.showSingletonToasts(mContext.getString(R.string.server_error));
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        if (response.isSuccess()) {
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
     * Appends one text item to linear_message inside its own vertical wrapper with 4 dp top and
     * bottom padding. Linkify.ALL turns web addresses, email addresses and phone numbers inside
     * value into links, which LinkMovementClickMethod handles on tap.
     */
    private void addTextView(final String value, LinearLayout linear_message) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linear_content = new LinearLayout(mContext);
        linear_content.setOrientation(LinearLayout.VERTICAL);
        linear_content.setLayoutParams(layoutParams);
        linear_content.setPadding(0, DensityUtil.dip2px(mContext, 4), 0, DensityUtil.dip2px(mContext, 4));

        TextView textView = new TextView(mContext);
        textView.setLineSpacing(1.0f, 1.2f);

        textView.setTextColor(Color.parseColor("#333333"));
        textView.setLinkTextColor(Color.parseColor("#7CE7FF"));

        textView.setAutoLinkMask(Linkify.ALL);
        textView.setMovementMethod(new LinkMovementClickMethod());
        textView.setText(value);

        linear_content.addView(textView);
        //添加到父容器
        linear_message.addView(linear_content);
        // The 15 sp size is applied after the view is added; the view has not been laid out yet,
        // so it still takes effect.
        textView.setTextSize(15);
    }

    /**
     * Appends one image item whose width is the screen width minus 20 dp. Its height is scaled by
     * the item's own h/w ratio, so the picture keeps its shape under FIT_XY.
     */
    private void addImageView(final String value, int w, int h, LinearLayout linear_message) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout linear_content = new RelativeLayout(mContext);
        linear_content.setLayoutParams(layoutParams);
        linear_content.setPadding(0, DensityUtil.dip2px(mContext, 4), 0, DensityUtil.dip2px(mContext, 4));

        ImageView imageView = new ImageView(mContext);
        ViewGroup.LayoutParams lps1;
        // A zero w or h from the message falls back to defaults. w becomes the same screen-based
        // width used below, which makes the ratio 1 so the shown height is just h; h becomes 168
        // dp.
        if (w == 0) {
            int sw = DensityUtil.getScreenW(mContext);
            w = sw - DensityUtil.dip2px(mContext, 20);
        }
        if (h == 0) {
            h = DensityUtil.dip2px(mContext, 168);
        }
        // 按屏幕宽度等比缩放图片高度
        int sw = DensityUtil.getScreenW(mContext);
        int width = sw - DensityUtil.dip2px(mContext, 20);
        // Integer arithmetic, multiplying before dividing: for w 750, h 500 and width 1040 px,
        // height is 500*1040/750 = 693 px.
        int height = (h * width) / w;

        lps1 = new ViewGroup.LayoutParams(width, height);
        imageView.setLayoutParams(lps1);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Glide shows the placeholder while loading and the failure image if value cannot be
        // loaded, and it caches both source and transformed images on disk.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.note_no_photo)
                .error(R.drawable.nim_image_download_failed)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext).load(value).apply(options).into(imageView);
        // Tapping opens ImagePageActivity with a one-photo list in which value serves as both host
        // url and photo path.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                List<PhotoInfo> mPhotoList = new ArrayList<>();
                PhotoInfo photoinfo = new PhotoInfo();
                photoinfo.setHostUrl(value);
                photoinfo.setPhotoPath(value);
                mPhotoList.add(photoinfo);
                Intent imgIntent = new Intent(mContext, ImagePageActivity.class);
                imgIntent.putExtra("photo_list", (Serializable) mPhotoList);
                mContext.startActivity(imgIntent);
            }
        });


        linear_content.addView(imageView);
        //添加到父容器
        linear_message.addView(linear_content);
    }
}

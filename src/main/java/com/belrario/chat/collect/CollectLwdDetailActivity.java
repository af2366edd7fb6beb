/*
 * Shows the detail page of one collected item: it takes a CollectEntity from the launching intent
 * or from WeakDataHolder, fills a header with the source name, avatar and times, then parses the
 * entity's JSON content and adds one child view per entry of its "msgs" array to msgLayout. Text
 * entries become link-aware TextViews with emoji spans, image entries become tappable Glide images
 * that open ImagePageActivity, and document entries become inflated cards that open a web page for
 * the document pad. The top-right button toggles a dialog whose first item forwards the original
 * IM message, looking it up locally and otherwise fetching it through CollectMsgUtil, then passing
 * it to sendMsg. loadView runs in onCreate before any click can happen, so the dialog callbacks
 * can read collectEntity.
 */
package com.belrario.chat.collect;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BasicActivity;
import com.belrario.base.activity.ImagePageActivity;
import com.belrario.chat.bean.CollectEntity;
import com.belrario.chat.collect.utils.CollectMsgUtil;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.WeakDataHolder;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.model.MultiFileBean;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.viewholder.LinkMovementClickMethod;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class CollectLwdDetailActivity extends BasicActivity {

    private HeadImageView userImage;
    private TextView name;
    private TextView time;
    private TextView collectTitle;
    private TextView collectTime;
    private LinearLayout msgLayout;
    /**
     * Set once in loadView and read later by the forward dialog callbacks for the message server
     * id, source id, scene and time.
     */
    private CollectEntity collectEntity;
    private TextView topTitle;
    private ImageView leftBtn;
    private ImageView rightBtn;

    /**
     * One dialog instance reused across clicks; its items are cleared and rebuilt each time it is
     * opened.
     */
    private CustomAlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_lwd_del);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true)
                .statusBarColor(R.color.white).init();
        msgLayout = (LinearLayout) findViewById(R.id.msg_layout);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("详情");
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        rightBtn = (ImageView) findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.drawable.more_icon);
        userImage = (HeadImageView) findViewById(R.id.userImage);
        name = (TextView) findViewById(R.id.name);
        time = (TextView) findViewById(R.id.time);
        collectTitle = (TextView) findViewById(R.id.collectTitle);
        collectTime = (TextView) findViewById(R.id.collectTime);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        // Must run after every findViewById above, because it writes into those views and sets
        // collectEntity before either button can be tapped.
        loadView();
        alertDialog = new CustomAlertDialog(this);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The right button acts as a toggle: a second tap while the dialog is up closes it
                // instead of rebuilding it.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                } else {
                    // Clearing first keeps repeated openings from stacking duplicate items in the
                    // reused dialog.
                    alertDialog.clearData();
                    alertDialog.addItem("转发", new CustomAlertDialog.onSeparateItemClickListener() {
                        @Override
                        public void onClick() {
                            // First tries to resolve the original message by its server id; only
                            // when that returns null is the slower load below used.
                            IMMessage messgae = CollectMsgUtil.getMessgae(collectEntity.getMsgIdServer());
                            if (messgae != null) {
                                List<IMMessage> messageList = new ArrayList<>();
                                messageList.add(messgae);
                                sendMsg(messageList);
                            } else {
                                // Fallback fetch identified by source id, scene, message time and
                                // server id; both a null result and a failure end in the same
                                // toast and nothing is forwarded.
                                CollectMsgUtil.loadMessage(collectEntity.getSourceId(), collectEntity.getMsgScene(), collectEntity.getMsgTime(), collectEntity.getMsgIdServer(), new CollectMsgUtil.IMMessageCallback<IMMessage>() {
                                    @Override
                                    public void onSuccess(IMMessage data) {
                                        if (data != null) {
                                            List<IMMessage> messageList = new ArrayList<>();
                                            messageList.add(data);
                                            sendMsg(messageList);
                                        } else {
                                            ToastUtil.showSingletonToast("消息不存在");
                                        }
                                    }

                                    @Override
                                    public void onFailed() {
                                        ToastUtil.showSingletonToast("消息不存在");
                                    }
                                });
                            }
                        }
                    });
                    alertDialog.addItem("取消", new CustomAlertDialog.onSeparateItemClickListener() {
                        @Override
                        public void onClick() {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * Resolves the forward activity by class name at run time, so this module needs no
     * compile-time reference to it; if the class is absent only a stack trace is printed and the
     * user sees nothing.
     */
    private void sendMsg(List<IMMessage> messageList) {
        try {
            Class<?> aClass  = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
            Intent intent1 = new Intent(CollectLwdDetailActivity.this, aClass);
            // Extras carry a content summary, the message list itself and the flag from
            // ForwardMessageUtils.isPingFcw.
            intent1.putExtra("msgContent", ForwardMessageUtils.getMsgContent(messageList));
            // The cast holds because both callers pass an ArrayList, which is Serializable.
            intent1.putExtra("messageList", (Serializable) messageList);
            intent1.putExtra("fcwType",ForwardMessageUtils.isPingFcw(messageList));
            startActivity(intent1);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void loadView() {
        // The intent extra wins; the WeakDataHolder entry is only read when the intent carries no
        // entity.
        if (getIntent().getSerializableExtra("collectEntity") != null) {
            collectEntity = (CollectEntity) getIntent().getSerializableExtra("collectEntity");
        } else {
            collectEntity = (CollectEntity) WeakDataHolder.getInstance().getData("collectEntity");
        }
        // The holder is cleared whichever source supplied the entity. Precondition for the lines
        // below: one of the two sources must have given a non-null entity.
        WeakDataHolder.getInstance().clearData();
        name.setText(collectEntity.getSourceName());
        ImageLoader.getInstance().displayImage(collectEntity.getSourceIcon(), userImage, ImageOptions.getInstance().options(R.mipmap.collect_default_head, 0));
        TimeUtil.getTimeShowString(collectEntity.getCreateTime(), true);
        // The same createTime feeds both this header time and the collected-at label below, in the
        // same pattern.
        time.setText(TimeUtil.getDateTimeString(collectEntity.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        if (!TextUtils.isEmpty(collectEntity.getTitle())) {
            collectTitle.setVisibility(View.GONE);
            collectTitle.setText(collectEntity.getTitle());
        } else {
            collectTitle.setVisibility(View.GONE);
        }
        collectTime.setText("收藏于" + TimeUtil.getDateTimeString(collectEntity.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        collectTime.setVisibility(View.VISIBLE);
        // The content must parse to a JSON object; if it has no "msgs" key the array is null and
        // addView treats it as empty.
        JSONObject object = JSON.parseObject(collectEntity.getContent());
        JSONArray jsonArray = object.getJSONArray("msgs");
        addView(jsonArray, msgLayout);
    }

    /**
     * Rebuilds the layout from scratch, dispatching each entry by its "type". Text, image and
     * document entries add a view and make the layout visible; a "file" entry adds nothing and
     * hides the layout only if no child was added yet, so for ["file","text"] the text entry makes
     * it visible again; other types are skipped.
     */
    private void addView(JSONArray jsonArray, LinearLayout layout) {
        int size = jsonArray == null ? 0 : jsonArray.size();
        layout.removeAllViews();
        for (int i = 0; i < size; i++) {
            // Each element is expected to be a JSON object carrying a "type" string, which the
            // comparisons below dereference.
            JSONObject object = (JSONObject) jsonArray.get(i);
            String type = object.getString("type");
            if (type.equals("text")) {
                addTextView(object, layout);
                layout.setVisibility(View.VISIBLE);
            } else if (type.equals("image")) {
                addImagView(object, layout, jsonArray);
                layout.setVisibility(View.VISIBLE);
            } else if (type.equals("document")) {
                addDocView(object, layout);
                layout.setVisibility(View.VISIBLE);
            } else if (type.equals("file")) {
                if (layout.getChildCount() == 0) {
                    layout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Entries with empty or missing text add no view. MoonUtil sets the text on the view, turning
     * emoji codes into bottom-aligned image spans.
     */
    private void addTextView(JSONObject object, LinearLayout layout) {
        String text = object.getString("text");
        if (TextUtils.isEmpty(text)) return;
        TextView textView = new TextView(this);
        textView.setPadding(0, 0, 0, 5);
        textView.setTextColor(Color.BLACK);
        textView.setLinkTextColor(Color.parseColor("#80000000"));
        textView.setAutoLinkMask(Linkify.ALL);
        textView.setMovementMethod(new LinkMovementClickMethod());
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), textView, text, ImageSpan.ALIGN_BOTTOM);
        // The rendered text is read back from the view so the marker check sees what is actually
        // displayed.
        String str = textView.getText().toString();
        // Document links open in the in-app web page instead of the default handler
        if (!TextUtils.isEmpty(str) && str.contains("lyjEtherpad")) {
            // The click handler routes the tapped URL to the in-app web page through ARouter by
            // its path string.
            textView.setMovementMethod(new LinkMovementClickMethod(new LinkMovementClickMethod.OnLinkClick() {
                @Override
                public void onLinkClickListener(TextView widget, String url) {
                    ARouter.getInstance().build("/app/CommonWebActivity").withString("url", url).navigation();
                }
            }));
        } else {
            textView.setMovementMethod(new LinkMovementClickMethod());
        }
        layout.addView(textView);
        // Applied after adding to the layout; the view still picks up the new size on its next
        // layout pass.
        textView.setTextSize(16);
    }

    /**
     * The "file" field holds a nested JSON string, so it is parsed a second time. GIFs get a
     * GifImageView, everything else a plain ImageView; both branches size, load and wire clicks
     * the same way.
     */
    private void addImagView(JSONObject object, LinearLayout layout, JSONArray jsonArray) {
        JSONObject fileObject = JSON.parseObject(object.getString("file"));
        String url = fileObject.getString("url");
        RelativeLayout relativeLayout = new RelativeLayout(this);
        if (fileObject.getString("ext").equals("gif")) {
            GifImageView imageView = new GifImageView(this);
            int w = fileObject.getInteger("w");
            int h = fileObject.getInteger("h");
            // Sizing example at density 3: max = 648 px; for w=400, h=1000, h exceeds max, so h1 =
            // 648*1000/400 = 1620 and the view is 648 by 1620. For w=400, h=500 the raw 400 by 500
            // is used. The w == 0 guard keeps h1 from dividing by zero.
            int max = DensityUtil.dip2px(this, 216);
            int h1 = w == 0 ? 0 : max * h / w;
            // When h exceeds max but w or h is zero, no params are set and the RelativeLayout
            // gives the view its default wrap-content params when it is added.
            if (h > max) {
                if (w != 0 && h != 0) {
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(max, h1);
                    imageView.setLayoutParams(params);
                }
            } else {
                // Here the image's own w and h are taken directly as pixel sizes, with no density
                // scaling.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(w, h);
                imageView.setLayoutParams(params);
            }
            // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk; the
            // placeholder shows while loading and the failure image on error.
            RequestOptions options = new RequestOptions()
                    .placeholder(com.netease.nim.uikit.R.drawable.note_no_photo)
                    .error(com.netease.nim.uikit.R.drawable.nim_image_download_failed)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(CollectLwdDetailActivity.this).load(url).apply(options).into(imageView);
            // Tapping opens the viewer with a one-photo list whose host URL and path are both the
            // remote URL.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    List<PhotoInfo> photoInfos = new ArrayList<>();
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setHostUrl(url);
                    photoInfo.setPhotoPath(url);
                    photoInfos.add(photoInfo);
                    Intent intent = new Intent(CollectLwdDetailActivity.this, ImagePageActivity.class);
                    intent.putExtra("photo_list", (Serializable) photoInfos);
                    startActivity(intent);
                }
            });
            // Each image is wrapped in its own RelativeLayout before joining the vertical list.
            relativeLayout.addView(imageView);
            layout.addView(relativeLayout);
        } else {
            ImageView imageView = new ImageView(this);
            // Same sizing rule as the GIF branch; "w" and "h" must be present, since unboxing a
            // missing Integer into int throws.
            int w = fileObject.getInteger("w");
            int h = fileObject.getInteger("h");
            int max = DensityUtil.dip2px(this, 216);
            int h1 = w == 0 ? 0 : max * h / w;
            if (h > max) {
                if (w != 0 && h != 0) {
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(max, h1));
                }
            } else {
                imageView.setLayoutParams(new ViewGroup.LayoutParams(w, h));
            }
            RequestOptions options = new RequestOptions()
                    .placeholder(com.netease.nim.uikit.R.drawable.note_no_photo)
                    .error(com.netease.nim.uikit.R.drawable.nim_image_download_failed)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(CollectLwdDetailActivity.this).load(url).apply(options).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    List<PhotoInfo> photoInfos = new ArrayList<>();
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setHostUrl(url);
                    photoInfo.setPhotoPath(url);
                    photoInfos.add(photoInfo);
                    Intent intent = new Intent(CollectLwdDetailActivity.this, ImagePageActivity.class);
                    intent.putExtra("photo_list", (Serializable) photoInfos);
                    startActivity(intent);
                }
            });
            relativeLayout.addView(imageView);
            layout.addView(relativeLayout);
        }
    }

    /**
     * The nested "file" JSON is mapped onto MultiFileBean; if parsing yields null the entry adds
     * no view.
     */
    private void addDocView(JSONObject object, LinearLayout layout) {
        final MultiFileBean multiFileBean = JSON.parseObject(object.getString("file"), MultiFileBean.class);
        if (multiFileBean == null) return;
        // Inflated with no parent, so the card is sized by the LinearLayout's default params when
        // added below.
        View docView = LayoutInflater.from(this).inflate(R.layout.nim_message_item_multi_doc, null);
        View line = docView.findViewById(R.id.lineView);
        LinearLayout caozuoView = docView.findViewById(R.id.caozuoView);
        LinearLayout layout1 = docView.findViewById(R.id.msgDocLayout);
        TextView name = docView.findViewById(R.id.docName);
        ImageView imageView = docView.findViewById(R.id.img_lwd);
        // The divider and the action row of the shared message layout are hidden, leaving only the
        // name and thumbnail.
        line.setVisibility(View.GONE);
        caozuoView.setVisibility(View.GONE);
        layout1.setBackgroundResource(R.drawable.doc_message_bg);
        // Leading spaces indent the document name inside the card.
        name.setText("     " + multiFileBean.getDocName());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        String docImg = multiFileBean.getDocImg();
        // A crop query suffix is appended to the thumbnail URL before loading; icon_aidoc_bg shows
        // both while loading and on error.
        docImg = docImg + "?imageMogr2/crop/x300";
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_aidoc_bg)
                .error(R.drawable.icon_aidoc_bg);
        Glide.with(CollectLwdDetailActivity.this).load(docImg).apply(options).into(imageView);

        // Builds the pad URL as the host base URL plus "/lyjEtherpad/p/" plus the pad id, so pad
        // id "abc" yields base + "/lyjEtherpad/p/abc", and passes lwdtype "1". Like sendMsg, the
        // target activity is found by name at run time and a missing class only prints a stack
        // trace.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Class<?> aClass = null;
                try {
                    aClass = Class.forName("com.belrario.oa.activity.CommonWebActivity");
                    Intent intent = new Intent(CollectLwdDetailActivity.this, aClass);
                    intent.putExtra("url", HostManage.getBaseUrl(CollectLwdDetailActivity.this) + "/lyjEtherpad/p/" + multiFileBean.getDocPadId());
                    intent.putExtra("lwdtype", "1");
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        layout.addView(docView);
    }
}

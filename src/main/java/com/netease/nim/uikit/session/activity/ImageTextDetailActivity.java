/*
 * Shows the detail page for a mixed message: the intent's "imMessage" supplies an
 * ImageTextAttachment whose "msgs" JSON array is turned, entry by entry, into views stacked in
 * msg_layout. addView sends each entry by its type to addTextView, addImagView or addDocumentView.
 * Text is rendered through MoonUtil, either with @-mention labels from the remote extension's
 * "hait" list or with a local search keyword; a delayed Handler task later re-renders that text
 * plainly and clears isVisible. Image taps hand the message to NewWatchMessagePictureActivity, and
 * document taps open a web page through ARouter.
 */
package com.netease.nim.uikit.session.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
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
import com.bumptech.glide.request.RequestOptions;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.netease.nim.uikit.IMCommonUtil;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.model.MultiFileBean;
import com.netease.nim.uikit.session.ImWeakDataHolder;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.extension.ImageTextAttachment;
import com.netease.nim.uikit.session.viewholder.LinkMovementClickMethod;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class ImageTextDetailActivity extends BaseActivity {

    /**
     * Collects the text of every text entry during addView and feeds textAll; cleared at the start
     * of each addView pass.
     */
    StringBuffer textTv = new StringBuffer();

    private int clickCount;
    private long preClickTime;
    /**
     * All text entries joined together, passed to CopyWordsAcivity by doubleClick.
     */
    String textAll;
    /**
     * Search keyword read from the message's local extension under "keyword", or an empty string
     * when it is absent.
     */
    String keyWord;
    /**
     * Stays true until the first delayed revert task in addTextView runs. While it is true, text
     * entries take the keyword or mention branches; afterwards they take the final else branch.
     */
    Boolean isVisible = true;
    /**
     * Set only from the "imMessage" extra; addView is reached only when it is non-null.
     */
    IMMessage message;
    private TextView mTopTitle;
    private TextView tvName;
    private LinearLayout msgLayout;
    StringBuilder content = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_text_detail);
        if (getIntent().getSerializableExtra("imMessage") != null) {
            message = (IMMessage) getIntent().getSerializableExtra("imMessage");
            String nick = IMCommonUtil.getNickName(this, message);
            content.append(nick).append("：");
        }
        mTopTitle = findViewById(R.id.topTitle);
        tvName = findViewById(R.id.tv_name);
        msgLayout = findViewById(R.id.msg_layout);

        mTopTitle.setText("消息详情");
        tvName.setText(content + "");
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
               finish();
            }
        });
        // With no message, only the header and back button are set up.
        if (message == null) {
            return;
        }
        // The attachment must be an ImageTextAttachment; a missing "msgs" array comes back as
        // null, which addView treats as empty.
        ImageTextAttachment attachments = (ImageTextAttachment) message.getAttachment();
        JSONArray array = attachments.getData().getJSONArray("msgs");
        addView(array, msgLayout);

    }

    /**
     * Opens CopyWordsAcivity with textAll under the "text" extra.
     */
    private void doubleClick() {
        Intent intent = new Intent(this, CopyWordsAcivity.class);
        intent.putExtra("text", textAll);
        startActivity(intent);
    }

    /**
     * Rebuilds the layout from scratch: existing children and the collected text are cleared
     * first, so a second call does not duplicate views. A null array gives size 0 and leaves the
     * layout empty. Entries whose type is not text, image or document are skipped.
     */
    private void addView(JSONArray array, LinearLayout layout) {
        int size = array == null ? 0 : array.size();
        layout.removeAllViews();
        if (textTv.length() > 0) {
            textTv.setLength(0);
        }
        for (int i = 0; i < size; i++) {
            JSONObject object = (JSONObject) array.get(i);
            String type = object.getString("type");
            if (type.equals("text")) {
                addTextView(object, layout);
                // The dash appended here is removed by the next line, so entries are joined with
                // no separator: texts "ab" and "cd" turn textTv into "ab-", "ab", "abcd-" and then
                // "abcd".
                textTv.append(object.getString("text")).append("-");
                textTv.deleteCharAt(textTv.length() - 1);
                textAll = textTv.toString();
                // Only text and image entries make the layout visible; a document entry alone
                // leaves its visibility unchanged.
                layout.setVisibility(View.VISIBLE);
            } else if (type.equals("image")) {
                addImagView(object, layout);
                layout.setVisibility(View.VISIBLE);
            } else if (type.equals("document")) {
                addDocumentView(object, layout);
            }
        }
    }

    /**
     * Adds a fixed label for a shared document; the entry's file JSON is parsed only when the
     * label is tapped.
     */
    private void addDocumentView(JSONObject jsonObject, LinearLayout body) {
        final TextView textView = new TextView(this);
        textView.setPadding(0, 0, 0, 5);
        textView.setTextColor(Color.BLACK);
        textView.setLinkTextColor(Color.parseColor("#7CE7FF"));
        textView.setAutoLinkMask(Linkify.ALL);
        textView.setMovementMethod(new LinkMovementClickMethod());
        textView.setText("[乐文档]");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // If the "file" string parses to null, the tap does nothing.
                MultiFileBean multiFileBean = JSON.parseObject(jsonObject.getString("file"), MultiFileBean.class);
                if (multiFileBean == null) {
                    return;
                }
                // Opens the web activity at the host's base URL plus the document path and the pad
                // id taken from the bean.
                ARouter.getInstance()
                        .build("/app/CommonWebActivity")
                        .withString("url", HostManage.getBaseUrl(ImageTextDetailActivity.this) + "/lyjEtherpad/p/" + multiFileBean.getDocPadId())
                        .navigation();
            }
        });
        body.addView(textView);
        textView.setTextSize(16);
    }

    /**
     * Renders one text entry; empty or missing text adds no view. One of three cases is taken, in
     * order. First, the remote extension is non-empty and isVisible is true. Second, the remote
     * extension is null or empty and isVisible is true. Third, anything else. The last argument to
     * MoonUtil.identifyFaceExpressions is either an @-mention label or the search keyword.
     */
    private void addTextView(JSONObject object, LinearLayout layout) {
        String text = object.getString("text");
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final TextView textView = new TextView(this);
        textView.setPadding(0, 0, 0, 5);
        textView.setTextColor(Color.BLACK);
        textView.setLinkTextColor(Color.parseColor("#7CE7FF"));
        textView.setAutoLinkMask(Linkify.ALL);
        textView.setMovementMethod(new LinkMovementClickMethod());
        // message is non-null here because onCreate returns before addView when it is null.
        Map<String, Object> remoteExtension = message.getRemoteExtension();

        if (remoteExtension!=null&&remoteExtension.size()!=0&&message != null && message.getUuid() != null
                && message.getUuid() == message.getUuid() && isVisible) {
            // The "hait" value must be a List<String> for the casts below to hold.
            if (remoteExtension!=null&&remoteExtension.size()!=0&&remoteExtension.get("hait")!=null){
                Log.i("ImageTextDetail",remoteExtension.get("hait").toString());
            // The current account must be an entry of "hait", and "all" must appear in its string
            // form.
            if (((List<String>) remoteExtension.get("hait")).contains(NimUIKit.getAccount()) && remoteExtension.get("hait").toString().contains("all")) {
               UserPreferenceUtils instance = UserPreferenceUtils.getInstance(this);
                    // The current account is in the list and its string form contains "all". If
                    // the first entry contains "all", the label starts with the group mention,
                    // then the user's name and department. Otherwise the user's mention comes
                    // first and " @ 全员" is appended. For example, ["all","u1"] with account u1
                    // gives "@ 全员  @Name (Dept) ", while ["u1","all"] gives " @Name (Dept)  @ 全员".
                    if (((List<String>) remoteExtension.get("hait")).get(0).contains("all")) {
                        String e = "@ 全员  @" + instance.getWorkerName() + " (" + instance.getDeptName() + ") ";
                        if (!e.contains("(")) {
                            e = e + "()";
                        }
                        MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), textView, text, 0, e);
                    } else {
                        String e = " @" + instance.getWorkerName() + " (" + instance.getDeptName() + ") ";
                        if (!e.contains("(")) {
                            e = e + "()";
                        }
                        String all = e + " @ 全员";
                        MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), textView, text, 0, all);
                    }
            } else {
                // Without "all", the label is the current user's own mention if the account is
                // listed; otherwise it is only the group label.
                if (((List<String>) remoteExtension.get("hait")).contains(NimUIKit.getAccount())) {
                    UserPreferenceUtils instance = UserPreferenceUtils.getInstance(this);
                        String e = " @" + instance.getWorkerName() + " (" + instance.getDeptName() + ") ";
                        if (!e.contains("(")) {
                            e = e + "()";
                        }
                        MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), textView, text, 0, e);


                } else {
                    MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), textView, text, 0, "@ 全员");
                }

            }
            } else {
                // A remote extension without "hait" falls back to the same keyword highlight and
                // timed revert as the second case.
                Map<String, Object> localExtension = message.getLocalExtension();
                if (localExtension != null && localExtension.get("keyword") != null) {
                    keyWord = (String) localExtension.get("keyword");
                } else {
                    keyWord = "";
                }
                MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), textView, text, 0, keyWord);

                // Handler() binds to the current thread's looper, here the main thread, so 2000 ms
                // later the text is re-rendered on the UI thread without the keyword. isVisible is
                // then cleared, which sends later calls to the third case.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), textView, text, 0);
                        isVisible = false;
                    }
                }, 2000);
            }
        } else if ((remoteExtension == null || remoteExtension.size() == 0) && message != null
                && message.getUuid() != null && message.getUuid() == message.getUuid() && isVisible) {
            // highlight the search keyword briefly, then show the plain text
            Map<String, Object> localExtension = message.getLocalExtension();
            // A missing local extension or keyword gives an empty keyword string.
            if (localExtension != null && localExtension.get("keyword") != null) {
                keyWord = (String) localExtension.get("keyword");
            } else {
                keyWord = "";
            }
            MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), textView, text, 0, keyWord);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    MoonUtil.identifyFaceExpression(NimUIKit.getContext(), textView, text, 0);
                    isVisible = false;
                }
            }, 2000);
        } else {
            // Reached once isVisible is false. The mention labels are built exactly as in the
            // first case but with no timed revert; without "hait" the text is rendered plainly.
            if (remoteExtension!=null&&remoteExtension.size()!=0&&remoteExtension.get("hait")!=null){
                Log.i("ImageTextDetail",remoteExtension.get("hait").toString());
                if (((List<String>) remoteExtension.get("hait")).contains(NimUIKit.getAccount()) && remoteExtension.get("hait").toString().contains("all")) {
                 UserPreferenceUtils instance = UserPreferenceUtils.getInstance(this);

                        if (((List<String>) remoteExtension.get("hait")).get(0).contains("all")) {
                            String e = "@ 全员  @" + instance.getWorkerName() + " (" + instance.getDeptName() + ") ";
                            if (!e.contains("(")) {
                                e = e + "()";
                            }
                            MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), textView, text, 0, e);
                        } else {
                            String e = " @" + instance.getWorkerName() + " (" + instance.getDeptName() + ") ";
                            if (!e.contains("(")) {
                                e = e + "()";
                            }
                            String all = e + " @ 全员";
                            MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), textView, text, 0, all);
                        }

                } else {

                    if (((List<String>) remoteExtension.get("hait")).contains(NimUIKit.getAccount())) {
                        UserPreferenceUtils instance = UserPreferenceUtils.getInstance(this);
                        String e = " @" + instance.getWorkerName() + " (" + instance.getDeptName() + ") ";
                        if (!e.contains("(")) {
                            e = e + "()";
                        }
                        MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), textView, text, 0, e);


                    } else {
                        MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), textView, text, 0, "@ 全员");
                    }

                }
            }else {
                MoonUtil.identifyFaceExpression(NimUIKit.getContext(), textView, text, 0);
            }
        }

        // 设置使textview中的链接可以跳转
        textView.setMovementMethod(new LinkMovementClickMethod());
        // Each text entry gets its own TextView, appended in array order.
        layout.addView(textView);
        textView.setTextSize(16);
    }

    /**
     * Adds one image entry inside its own RelativeLayout. The entry's "file" string is parsed as
     * JSON carrying url, ext, w and h. Files with ext "gif" use a GifImageView and all others a
     * plain ImageView; both get the same sizing, uncropped Glide loading with placeholder and
     * error drawables, and tap handling.
     */
    private void addImagView(JSONObject object, LinearLayout layout) {
        JSONObject file = JSON.parseObject(object.getString("file"));
        String url = file.getString("url");
        RelativeLayout relativeLayout = new RelativeLayout(this);
        if (file.getString("ext").equals("gif")) {
            pl.droidsonroids.gif.GifImageView imageView1 = new GifImageView(this);
            try {
                // Width is the screen width minus 16dp per side, and height keeps the h/w ratio: a
                // 984px width with w=800 and h=600 gives 738. A missing w or h unboxes null, and a
                // zero w divides by zero; both are caught, and the view keeps no explicit size.
                int width =DensityUtil.getScreenWidth()-DensityUtil.dip2px(16)*2;
                int height = file.getInteger("w");
                int heights = (file.getInteger("h")*width)/height;
                imageView1.setLayoutParams(new ViewGroup.LayoutParams(width, heights));
            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestOptions requestOptions =
                    new RequestOptions().placeholder(R.mipmap.cooperation_people_default_icon).error(R.mipmap.cooperation_people_default_icon);
            Glide.with(this).load(url).apply(requestOptions).into(imageView1);
            imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    List<IMMessage> list = new ArrayList<>();
                    list.add(message);
                    // The message is stored in the holder as a one-entry list before the viewer
                    // starts; the viewer receives the image URL and the tapped view's bounds.
                    ImWeakDataHolder.getInstance().saveData(list);
                    NewWatchMessagePictureActivity.start(
                            ImageTextDetailActivity.this,
                            message,
                            url,
                            createViewInfoBundle(v)
                    );
                }
            });
            relativeLayout.addView(imageView1);
            layout.addView(relativeLayout);
        } else {
            final ImageView imageView = new ImageView(this);
            try {
                // Same sizing and failure handling as the GIF branch.
                int width =DensityUtil.getScreenWidth()-DensityUtil.dip2px(16)*2;
                int height = file.getInteger("w");
                int heights = (file.getInteger("h")*width)/height;
                imageView.setLayoutParams(new ViewGroup.LayoutParams(width, heights));
            } catch (Exception e) {
                e.printStackTrace();
            }
                    RequestOptions requestOptions =
                            new RequestOptions().placeholder(R.mipmap.cooperation_people_default_icon).error(R.mipmap.cooperation_people_default_icon);
                    Glide.with(this).load(url).apply(requestOptions).into(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            List<IMMessage> list = new ArrayList<>();
                            list.add(message);
                            ImWeakDataHolder.getInstance().saveData(list);
                            NewWatchMessagePictureActivity.start(
                                    ImageTextDetailActivity.this,
                                    message,
                                    url,
                                    createViewInfoBundle(v)
                            );
                        }
                    });
                relativeLayout.addView(imageView);
                layout.addView(relativeLayout);
        }
    }

    /**
     * Packs the tapped view's on-screen top-left corner and its pixel width and height under the
     * keys left, top, width and height; getLocationOnScreen fills loc with x, then y.
     */
    private Bundle createViewInfoBundle(View v) {
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);

        Bundle bundle = new Bundle();
        int left = loc[0];
        int top = loc[1];
        int width = v.getWidth();
        int height = v.getHeight();
        bundle.putInt("left", left);
        bundle.putInt("top", top);
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        return bundle;
    }
}

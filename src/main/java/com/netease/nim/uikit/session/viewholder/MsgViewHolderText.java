/*
 * Renders a text chat message inside its bubble and wires up its clicks. bindContentView first
 * sets the bubble's direction and link styling. It then chooses highlighting from the message's
 * remote extension: mentions listed under "hait", a keyword highlight for the message matching
 * getMsg(), and clickable document names from the "docId"/"docName" lists. The keyword highlight
 * clears itself two seconds later through a delayed self-rebind that reads the shared isVisible
 * flag. Finally it picks a link movement method based on the content and installs a tap listener
 * that counts taps to detect double taps and may launch an external app.
 */
package com.netease.nim.uikit.session.viewholder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.approval.config.Constant;
import com.belrario.config.HostManage;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.session.activity.CopyWordsAcivity;
import com.belrario.basicui.activity.WebViewActivity;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 文本消息显示ViewHolder
 * <p/>
 */
public class MsgViewHolderText extends MsgViewHolderBase {

    /**
     * Tap counter for double-tap detection, reset to 0 on every bind; after the first tap it is
     * held at 1, so any two consecutive taps less than 500 ms apart open the copy screen.
     */
    private int clickCount;
    /**
     * Time in milliseconds of the last counted tap, compared with the time of the next tap.
     */
    private long preClickTime;
    /**
     * Highlight target taken from getTets() while the jump-to-message highlight is shown.
     */
    String keyWord;
    /**
     * Stays true until the first delayed rebind fires, and while true the matching message gets
     * the keyword highlight; nothing here sets it back to true, so the highlight is shown once per
     * holder instance.
     */
    Boolean isVisible=true;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {

    }

    @Override
    protected void bindContentView() {

        // Runs before the body view is looked up; the click listener it installs is replaced twice
        // further down in this method.
        layoutDirection();
        final TextView bodyTextView = findViewById(R.id.nim_message_item_text_body);
          //设置字体颜色
        bodyTextView.setTextColor(0xFF000000);
        bodyTextView.setLinkTextColor(Color.parseColor("#00A8F3"));


       //多选也需要置0
        if (getAdapter().issetneedShowCheck()){
            // With mask 0 nothing in the text is auto-linked while the selection check boxes are
            // shown; otherwise Linkify.ALL turns web addresses, emails, phone numbers and map
            // addresses into links.
            bodyTextView.setAutoLinkMask(0);
        } else {
            bodyTextView.setAutoLinkMask(Linkify.ALL);
        }

        // Temporary listener; the one installed near the end of this method replaces it.
        bodyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                onItemClick(view);
            }
        });
            //得到message 里的extension
            Map<String, Object> map = message.getRemoteExtension();
            // A null or empty extension skips all mention and document handling and goes to the
            // keyword-or-plain branch further below.
            if (map!= null&&map.size() != 0) {
                List<String> aitList = (List<String>) map.get("hait");
                List<String> aitPosition = (List<String>) map.get("haitPosition");
                // Defaults to an empty list when the key is absent, so the document-span section
                // is skipped; a key present with a null value leaves null, which the later null
                // check covers.
                List<String> docId = new ArrayList<>();
                if(map.containsKey("docId") ){
                    docId = (List<String>) map.get("docId");
                }
                List<String> docName = new ArrayList<>();;
                if(map.containsKey("docName") ){
                    docName = (List<String>) map.get("docName");
                }
                // Mention text to highlight; it stays empty when no mention of the current user
                // applies, and that decides which emoticon replacement builds the document spans.
                String e = "" ;
                //添加星标消息跳转的时候，消息闪烁提示
                if (getMsg()!= null&&getMsg().getUuid()!=null&&getMsg().getUuid().equals(message.getUuid())&&isVisible){
                    if (map != null&& map.size() != 0 && map.get("hait") != null ) {
                        Log.i("jxj",map.get("hait").toString());
                        // Current user and "all" are both mentioned; the order follows the list's
                        // first entry. Example: hait ["all","u1"], account u1, ordinary session
                        // gives e = "@ 全员 @Name (Dept) ".
                        if (((List<String>) map.get("hait")).contains(NimUIKit.getAccount())&&map.get("hait").toString().contains("all")){
                            UserPreferenceUtils preference = UserPreferenceUtils.getInstance(context);
                            if (((List<String>) map.get("hait")).get(0).contains("all")){
                                e = "@ 全员" + getAitConten(preference);
                                MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM, e);
                            }else {
                                e =  getAitConten(preference)+ " @ 全员";
                                MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM, e);
                            }
                        }else if (((List<String>) map.get("hait")).contains(NimUIKit.getAccount())){
                            UserPreferenceUtils preference = UserPreferenceUtils.getInstance(context);
                            e =  getAitConten(preference);
                            MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM, e);

                        }else {
                            // Mentions exist but not of this user; only the "@ 全员" label is
                            // highlighted and e stays empty.
                            MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM, "@ 全员");
                        }
                    }else  {
                        //关键字高亮
                        keyWord = getTets();
                        MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM, keyWord);

                        // Captures the uuid so that the delayed task rebinds only if this holder
                        // still shows the same message; isVisible is cleared either way.
                        final String starUuid = message.getUuid();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                isVisible=false;
                                if (starUuid != null && starUuid.equals(message.getUuid())) {
                                    // Rebinding with isVisible false goes through the
                                    // non-highlight branch, which removes the keyword highlight.
                                    bindContentView();
                                }
                            }
                        }, 2000);
                    }
                }else {
                    // Same mention handling as above, but without the timed keyword highlight.
                    if (map != null&& map.size() != 0 && map.get("hait") != null ) {
                        Log.i("jxj",map.get("hait").toString());
                        if (((List<String>) map.get("hait")).contains(NimUIKit.getAccount())&&map.get("hait").toString().contains("all")){
                            UserPreferenceUtils preference = UserPreferenceUtils.getInstance(context);
                            if (((List<String>) map.get("hait")).get(0).contains("all")){
                                e = "@ 全员" + getAitConten(preference);
                                MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM, e);
                            }else {
                                e =  getAitConten(preference)+ " @ 全员";
                                MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM, e);
                            }
                        }else if (((List<String>) map.get("hait")).contains(NimUIKit.getAccount())){
                            UserPreferenceUtils preference = UserPreferenceUtils.getInstance(context);
                            e =  getAitConten(preference);
                            MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM, e);

                        }else {
                            MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM, "@ 全员");
                        }
                    }else  {
                        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM);
                    }
                }

                // Builds a fresh spannable from the emoticon-processed text, then finds
                // "@"+docName for each docId in order. Each search starts after the previous
                // match, so repeated names map to successive ids. Example: "see @Plan and @Plan"
                // with ids [a,b] gives span 4..9 to a, then the search resumes at 9 and gives span
                // 14..19 to b.
                if (docId !=null&&docId.size()>0){

                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    String alltetxt =getDisplayText();
                    if (! StringUtils.isEmpty(e)){
                        spannableStringBuilder.append(MoonUtil.replaceEmoticonss(context,getDisplayText(),e,0.6f,0));
                    }else {
                        spannableStringBuilder.append(MoonUtil.replaceEmoticons(context,getDisplayText(),0.6f,0));
                    }

                    int star=0;
                    for (int i = 0; i < docId.size(); i++) {
                        final String docId1 = docId.get(i).toString();
                        final  String  docName1="@"+docName.get(i).toString();
                        // When a name is not found, that id gets no span and the search start is
                        // left unchanged.
                        final int index = alltetxt.indexOf(docName1, star);
                        if (index >= 0) {
                            final int indes = index + docName1.length();
                            star = indes;
                            //                设置可以点击的样式
                            spannableStringBuilder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // Opens the shared web screen by route, with the document id
                                    // appended to the configured base URL.
                                    ARouter.getInstance().build("/app/CommonWebActivity")
                                            .withString("url", HostManage.getBaseUrl(context) + "/lyjEtherpad/p/" + docId1)
                                            .navigation();
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    // Draws the name in the paint's link color with an underline.
                                    ds.setColor(ds.linkColor);
                                    ds.setUnderlineText(true);
                                }
                            }, index, indes, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            bodyTextView.setText(spannableStringBuilder);
                            // Transparent background and a fixed blue foreground over the document
                            // name.
                            spannableStringBuilder.setSpan(new BackgroundColorSpan(Color.parseColor("#00000000")), index, indes, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#2D91E6")), index, indes, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                    }
                    // Makes the ClickableSpans respond to taps; the movement method chosen below
                    // replaces it.
                    bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    // Sets the builder once more after the loop so the view shows every span that
                    // was added.
                    bodyTextView.setText(spannableStringBuilder);
                }
            }else {
                // Without an extension, only the keyword highlight and its two-second self-clear
                // apply, or plain emoticon rendering otherwise.
                if (getMsg()!= null&&getMsg().getUuid()!=null&&getMsg().getUuid().equals(message.getUuid())&&isVisible){
                    //关键字高亮

                    keyWord = getTets();
                    MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM, keyWord);

                    final String starUuid = message.getUuid();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isVisible=false;
                            if (starUuid != null && starUuid.equals(message.getUuid())) {
                                bindContentView();
                            }
                        }
                    }, 2000);
                }else {
                    MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM);
                }
            }
        // Long press uses the inherited longClickListener.
        bodyTextView.setOnLongClickListener(longClickListener);

        String content = getDisplayText();
        // Evaluation-sheet content: links failing Constant.isRovaPage open as a normal URLSpan.
        // Matching links open WebViewActivity with "&loginEmpNumber=" and the worker id appended,
        // so "...?id=3" becomes "...?id=3&loginEmpNumber=" followed by the id.
        if (!TextUtils.isEmpty(content) && getDisplayText().contains("ai_train_api/evalSheet")) {
            bodyTextView.setMovementMethod(new LinkMovementClickMethod(new LinkMovementClickMethod.OnLinkClick() {

                //设置链接点击监听
                @Override
                public void onLinkClickListener(TextView textView, String str) {
                    if (!Constant.isRovaPage(context, str)) {
                        new URLSpan(str).onClick(textView);
                        return;
                    }
                    //启动WebViewActivity打开具体的链接
                    Intent intent = new Intent(NimUIKit.getContext(), WebViewActivity.class);
                    intent.putExtra("title", "评估");
                    String params = "&loginEmpNumber=" + UserPreferenceUtils.getInstance(context).getWorkerId();

                    intent.putExtra("url", str + params);
                    context.startActivity(intent);
                }
            }));
        } else if (!TextUtils.isEmpty(content) && getDisplayText().contains("/lyjEtherpad/p/")) {
            // Online-document links open the tapped URL unchanged through the router, unlike the
            // document spans, which build their URL from the base.
            bodyTextView.setMovementMethod(new LinkMovementClickMethod(new LinkMovementClickMethod.OnLinkClick() {

                //设置链接点击监听
                @Override
                public void onLinkClickListener(TextView textView, String str) {
                    //打开在线文档
                    ARouter.getInstance().build("/app/CommonWebActivity")
                            .withString("url", str)
                            .navigation();
                }
            }));
        } else {
            // Default link handling for all other content.
            bodyTextView.setMovementMethod(new LinkMovementClickMethod());

        }


        // Resets double-tap tracking for the newly bound message.
        clickCount = 0;
        bodyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // When the base class handles the click, no launch or tap counting happens.
                if (!onViewHolderClick()) {
                    testMe();
                    // The dayCourse jump fires on every tap, independent of double-tap detection.
                    if (isLeXutang()) {
                        goToLxt();
                    }
                    // First tap records the time; every later tap compares against the previous
                    // one and then becomes the new reference. For example, taps at 0, 300 and 1000
                    // ms fire the copy screen once (300 − 0 < 500).
                    if (clickCount == 0) {
                        preClickTime = System.currentTimeMillis();
                        clickCount++;
                    } else if (clickCount == 1) {
                        long current = System.currentTimeMillis();
                        if (current - preClickTime < 500) {
                            doubleClick();
                        }
                        clickCount = 1;
                        preClickTime = current;
                    } else {
                        Log.e("jxj", "clickCount = " + clickCount);
                        clickCount = 0;
                        preClickTime = 0;
                    }
                }
            }
        });
    }

    /**
     * Chooses the target package from the "flavor" preference: empty or "online" selects the
     * production package and anything else selects the test one. It then sends an explicit action
     * to that package and shows a toast if starting it fails. When the package is not installed it
     * opens the download page in a browser, with a toast if nothing can open it.
     */
    private void goToLxt() {
        String packName = "";
        String flavor = AppUrlPrefs.get(context).getString("flavor", "");
        if (!TextUtils.isEmpty(flavor) && !flavor.equals("online")) {
            packName = "com.belrario.optionalexam.test";
        } else {
            packName = "com.belrario.optionalexam";
        }
        if (isAppInstalleds(context, packName)) {
            try {
                Intent intent = new Intent();
                intent.setAction("com.belrario.optionalexam.ui.learn.activity.MeiRiYiKeActivity");
                intent.setPackage(packName);
                context.startActivity(intent);
            } catch (Exception e) {
                ToastUtil.showSingletonToast(context, "调用随手考失败");
                e.printStackTrace();
            }
        } else {
            Uri uri = Uri.parse("http://download.example/app/download.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                context.startActivity(intent);
            }catch (ActivityNotFoundException e){
                ToastUtil.showSingletonToast(context,"无法打开此链接");
            }
        }
    }

    private String getAitConten(UserPreferenceUtils preference) {
        if(message.getSessionType()== SessionTypeEnum.Team&& TeamUtils.isJyptTeam(message.getSessionId())){
            return TeamDataCache.getInstance().getJyptTeamAit(message.getSessionId(),NimUIKit.getAccount());
        }else {
            return " @"+preference.getWorkerName()+" ("+preference.getDeptName()+") ";
        }
    }

    /**
     * True only when the package manager returns info for the package; NameNotFoundException is
     * logged and yields false.
     */
    private boolean isAppInstalleds(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    private void testMe() {
        String content = message.getContent();
        MsgAttachment attachment = message.getAttachment();
        String gson = null;
        if (attachment != null) {
            gson = attachment.toJson(true);
        }
        Map<String, Object> map = message.getRemoteExtension();
    }

    /**
     * Reads "ext" from the remote extension as a JSON string and returns true only when its
     * "jumpLxt" field equals "dayCourse", e.g. {"jumpLxt":"dayCourse"}; a missing extension, key
     * or field gives false.
     */
    private boolean isLeXutang() {
        String ext = "";
        Map<String, Object> remoteExtension = message.getRemoteExtension();
        if (remoteExtension == null) {
            return false;
        }
        if (remoteExtension.containsKey("ext")) {
            ext = (String) remoteExtension.get("ext");
        }
        String jumpLxt = "";
        if (!TextUtils.isEmpty(ext)) {
            JSONObject jsonObject = JSON.parseObject(ext);
            if (jsonObject.containsKey("jumpLxt")) {
                jumpLxt = jsonObject.getString("jumpLxt");
            }
        }
        if ("dayCourse".equals(jumpLxt)) {
            return true;
        }
        return false;
    }

    /**
     * Opens the copy screen with the full display text.
     */
    private void doubleClick() {
        Intent intent = new Intent(context, CopyWordsAcivity.class);
        intent.putExtra("text", getDisplayText());
        context.startActivity(intent);
    }

    @Override
    protected int leftBackground() {
        // No background from here; layoutDirection sets the bubble drawable directly on the text
        // view.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    /**
     * Received messages get the left selector and sent messages the right one, with 18 dp padding
     * on the tail side and 12 dp on the other; the text is left-aligned in both. The click
     * listener set here only records the click and is replaced in bindContentView.
     */
    private void layoutDirection() {
        TextView textView = findViewById(R.id.nim_message_item_text_body);
        if (isReceivedMessage()) {
            textView.setBackgroundResource(R.drawable.nim_message_item_left_selector);
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setPadding(ScreenUtil.dip2px(18), ScreenUtil.dip2px(8),
                    ScreenUtil.dip2px(12), ScreenUtil.dip2px(8));
        } else {
            textView.setBackgroundResource(R.drawable.nim_message_item_right_selector);
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setPadding(ScreenUtil.dip2px(12), ScreenUtil.dip2px(8),
                    ScreenUtil.dip2px(18), ScreenUtil.dip2px(8));
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
            }
        });
    }
    /**
     * Raw message content; highlighting, document-name lookup and the copy screen all read it
     * through this method, so an override changes all three.
     */
    protected String getDisplayText() {

        return message.getContent();
    }

    private void test() {
    }
}

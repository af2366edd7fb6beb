/*
 * Renders a chat message whose attachment holds a JSON "msgs" array, building views for its text,
 * image, document and file parts and then appending optional "robot" answer links and feedback
 * buttons. bindContentView sets the nickName label, calls addView to refill msgLayout, then reads
 * the robot block. Fields carry per-bind state: textTv and textAll collect text for the double-tap
 * copy screen, isVisible limits the timed keyword highlight, and clickCount with preClickTime
 * detect double taps. Document owners change access through showDialog, which flows into
 * loadEmpNumber, settQuanxian or delQuanxian, network calls, and initView refreshing the label
 * from the local permission table.
 */
package com.belrario.chat.session.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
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
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.chat.file.MimeTypeUtil;
import com.belrario.chat.main.activity.WebViewActivitys;
import com.belrario.chat.session.activity.smartWebViewActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.dbdao.DocQuanXianEntityDaoUtils;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.DocQuanXianEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestContactsInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.FileCallBack;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.DocMsgUtil;
import com.netease.nim.uikit.FileDownloadUtil;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.belrario.utils.FileUtil;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.model.MultiFileBean;
import com.netease.nim.uikit.session.LyjHelper;
import com.netease.nim.uikit.session.activity.CopyWordsAcivity;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.extension.ImageTextAttachment;
import com.netease.nim.uikit.session.viewholder.LinkMovementClickMethod;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

import pl.droidsonroids.gif.GifImageView;

/**
 * One holder instance is bound to many messages in turn, so every bind must rebuild the child
 * views of msgLayout and reset the text buffer; any field not reset in bindContentView or addView
 * carries over from the previous message.
 */
public class MsgViewHolderImageText extends MsgViewHolderBase {
    /**
     * Container for all part views and robot views; addView empties it at the start of each bind,
     * so views added before that call would be lost.
     */
    private LinearLayout msgLayout;
    /**
     * Fixed file card from the layout, filled by addFileView; addView shows it only when the last
     * part handled is of type "file".
     */
    private RelativeLayout fileLayout;
    private TextView fileName, fileSize;
    /**
     * Text parts joined with "-" and handed to the copy screen on double tap; for parts "hi" and
     * "ok" textTv holds "hi-ok-" and textAll becomes "hi-ok".
     */
    String textAll;
    /**
     * Time in milliseconds of the last counted tap on a text part, compared against the next tap
     * to detect a double tap.
     */
    private long preClickTime;
    /**
     * Tap counter for the double-tap check; set to 0 on each text bind and to 1 after the first
     * tap.
     */
    private int clickCount;
    /**
     * Working buffer behind textAll; cleared at the start of addView so text from the previous
     * bound message does not leak in.
     */
    StringBuffer textTv = new StringBuffer();
    /**
     * Last value returned by getTets(), passed to MoonUtil as the text to highlight during the
     * timed highlight phase.
     */
    String keyWord;
    /**
     * Starts true and is set false by the 2-second delayed runnables in addTextView; once false,
     * later binds of the matching message skip the highlight and render plain text. It lives on
     * the holder, not the message.
     */
    Boolean isVisible = true;
    /**
     * Label shown beside a document's permission status, computed at the start of each bind before
     * addView builds document views that read it.
     */
    private String nickName;
    /**
     * Kept as a field so the sheet's bottom button listener, created before the instance exists,
     * can dismiss it.
     */
    CusBottomSheetFragment mBottomSheetFragment;

    /**
     * Layout that holds msgLayout, fileLayout and the file labels looked up in inflateContentView.
     */
    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_image_text;
    }

    /**
     * Looks up the fixed views once per holder; the part views are created per bind in addView and
     * its helpers.
     */
    @Override
    protected void inflateContentView() {
        msgLayout = (LinearLayout) view.findViewById(R.id.msg_layout);
        fileLayout = (RelativeLayout) view.findViewById(R.id.fileLayout);
        fileName = view.findViewById(R.id.file_name_label);
        fileSize = view.findViewById(R.id.file_status_label);
    }

    /**
     * Builds the whole content for the current message: the permission label first, then the
     * parts, then the robot block. Robot views are appended to msgLayout after the parts, so they
     * always appear below them.
     */
    @Override
    protected void bindContentView() {
        // One-to-one chats name the peer; the label is the fixed prefix plus the peer's title
        // name, cut at the last space, so a title "Ann Lee" yields prefix plus "Ann".
        if(message.getSessionType() == SessionTypeEnum.P2P){
            nickName = "赋予"+UserInfoHelper.getUserTitleName(message.getSessionId(), SessionTypeEnum.P2P);
            if(nickName.lastIndexOf(" ") >= 0){
                nickName = nickName.substring(0, nickName.lastIndexOf(" "));
            }
        }else{
            nickName = "赋予该会话成员";
        }
        // Expects an ImageTextAttachment; any other attachment type fails this cast.
        JSONObject data = ((ImageTextAttachment) message.getAttachment()).getData();
        // Must run before the robot views are added, because addView clears msgLayout.
        addView(data.getJSONArray("msgs"), msgLayout, fileLayout);
        // getString turns a missing robot key into null, so both a missing and an empty robot
        // block skip all the robot views below.
        if (!TextUtils.isEmpty(data.getString("robot"))) {
            JSONObject robotJSon = data.getJSONObject("robot");
            robotJSon.getString("type");
            // "likeAnswer" gives an optional header line followed by one coloured link per entry
            // in "links"; entries with an empty linkName are skipped.
            if (robotJSon.getJSONObject("likeAnswer") != null && !robotJSon.getJSONObject("likeAnswer").isEmpty()) {
                JSONObject tab1 = robotJSon.getJSONObject("likeAnswer");
                String keyName = tab1.getString("keyName");
                if(!TextUtils.isEmpty(keyName)){
                    addTextViewHead(keyName, msgLayout);
                }
                JSONArray type1Array  = tab1.getJSONArray("links");
                // A missing "links" array counts as zero entries rather than failing.
                int size = (type1Array == null) ? 0 : type1Array.size();
                for (int i = 0; i < size; i++) {
                    JSONObject linkstab1 = (JSONObject) type1Array.get(i);
                    String linkName = linkstab1.getString("linkName");
                    String url = linkstab1.getString("url");
                    String title = linkstab1.getString("title");
                    if (!TextUtils.isEmpty(linkName)) {
                        addTextViewlikeAnswer(linkName, url, title, msgLayout);
                    }
                }
            }
            // "allAnswerLink" adds one link whose own keyName doubles as the page title.
            if (robotJSon.getJSONObject("allAnswerLink") != null && !robotJSon.getJSONObject("allAnswerLink").isEmpty()) {
                JSONObject tab2 = robotJSon.getJSONObject("allAnswerLink");
                String keyName = tab2.getString("keyName");
                String url = tab2.getString("url");
                if (!TextUtils.isEmpty(keyName)) {
                    addTextViewallAnserLink(keyName, url, msgLayout);
                }
            }

            // "commentButtons" and "comment" are exclusive: the else-if below shows "comment" only
            // when "commentButtons" is missing or empty.
            if (robotJSon.getJSONObject("commentButtons") != null && !robotJSon.getJSONObject("commentButtons").isEmpty()) {
                JSONObject tab1 = robotJSon.getJSONObject("commentButtons");
                String keyName = tab1.getString("keyName");
                if (!TextUtils.isEmpty(keyName)) {
                    // Header for the buttons, built the same way as addTextViewHead: vertical
                    // wrapper with 4 dp padding and black 13 sp text.
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    ViewGroup.LayoutParams bt = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLayout.setLayoutParams(bt);
                    linearLayout.setPadding(0, DensityUtil.dip2px(context,4), 0, DensityUtil.dip2px(context,4));
                    TextView msg = new TextView(context);
                    msg.setPadding(0, DensityUtil.dip2px(context,2), 0, 0);
                    msg.setTextColor(Color.BLACK);
                    msg.setText(keyName);
                    msg.setMovementMethod(LinkMovementMethod.getInstance());
                    linearLayout.addView(msg);
                    msgLayout.addView(linearLayout);
                    msg.setTextSize(13);
                }
                // All buttons share one horizontal row; the row is added even when there are no
                // links, leaving an empty padded strip.
                JSONArray type1Array  = tab1.getJSONArray("links");
                int size = (type1Array == null) ? 0 : type1Array.size();
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                ViewGroup.LayoutParams bt2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(bt2);
                linearLayout.setPadding(0, DensityUtil.dip2px(context,4), 0, DensityUtil.dip2px(context,4));
                for (int i = 0; i < size; i++) {
                    JSONObject linkstab1 = (JSONObject) type1Array.get(i);
                    // Empty strings are normalised to null so the checks below treat missing and
                    // blank fields alike.
                    String linkType = null;
                    String linkName = null;
                    String url = null;
                    if(!TextUtils.isEmpty(linkstab1.getString("linkType"))){
                        linkType = linkstab1.getString("linkType");
                    }
                    if(!TextUtils.isEmpty(linkstab1.getString("linkName"))){
                        linkName = linkstab1.getString("linkName");
                    }
                    if(!TextUtils.isEmpty(linkstab1.getString("url"))){
                        url = linkstab1.getString("url");
                    }
                    // Drawables are loaded for every entry; setBounds is required because
                    // setCompoundDrawables draws with the drawable's own bounds, which would
                    // otherwise be empty and show nothing.
                    Drawable receiverYesDrawable = context.getResources().getDrawable(R.drawable.receiver_yes_bg);
                    Drawable sendYesDrawable = context.getResources().getDrawable(R.drawable.send_yes_bg);
                    receiverYesDrawable.setBounds(0, 0, receiverYesDrawable.getMinimumWidth(), receiverYesDrawable.getMinimumHeight());
                    sendYesDrawable.setBounds(0, 0, sendYesDrawable.getMinimumWidth(), sendYesDrawable.getMinimumHeight());
                    Drawable receiverNoDrawable = context.getResources().getDrawable(R.drawable.receiver_no_bg);
                    Drawable sendNoDrawable = context.getResources().getDrawable(R.drawable.send_no_bg);
                    receiverNoDrawable.setBounds(0, 0, receiverNoDrawable.getMinimumWidth(), receiverNoDrawable.getMinimumHeight());
                    sendNoDrawable.setBounds(0, 0, sendNoDrawable.getMinimumWidth(), sendNoDrawable.getMinimumHeight());
                    // With both a name and a linkType the button calls its URL in the background
                    // and toasts the reply; with only a name it opens a web page instead.
                    if (!TextUtils.isEmpty(linkName) && !TextUtils.isEmpty(linkType)) {
                        TextView textView = new TextView(context);
                        textView.setPadding(DensityUtil.dip2px(context,10), 0, DensityUtil.dip2px(context,10), 0);
                        textView.setText(linkName);
                        textView.setTextColor(isReceivedMessage() ? context.getResources().getColorStateList(R.color.receiver_color) : context.getResources().getColorStateList(R.color.send_color));
                        // Only the exact labels "是" and "否" get an icon, picked by message
                        // direction; any other label shows plain text.
                        if(linkName.equals("是")){
                            if(isReceivedMessage()){
                                textView.setCompoundDrawables(receiverYesDrawable, null, null, null);
                                textView.setCompoundDrawablePadding(DensityUtil.dip2px(4));
                            }else{
                                textView.setCompoundDrawables(sendYesDrawable, null, null, null);
                                textView.setCompoundDrawablePadding(DensityUtil.dip2px(4));
                            }
                        }else if(linkName.equals("否")){
                            if(isReceivedMessage()){
                                textView.setCompoundDrawables(receiverNoDrawable, null, null, null);
                                textView.setCompoundDrawablePadding(DensityUtil.dip2px(4));
                            }else{
                                textView.setCompoundDrawables(sendNoDrawable, null, null, null);
                                textView.setCompoundDrawablePadding(DensityUtil.dip2px(4));
                            }
                        }else{
                            textView.setCompoundDrawables(null, null, null, null);
                        }
                        // Copied into a final local so the anonymous listener can capture it.
                        final String finalUrl = url;
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // When the base class's onViewHolderClick returns true the tap is
                                // not handled here.
                                if (onViewHolderClick()) {
                                    return;
                                }

                                // The request carries an empty parameter map; on success the toast
                                // shows the response data, on failure the error message if there
                                // is one, and transport errors show nothing.
                                HashMap<String, String> hashMap = new HashMap<>();
                                NetworkTask.getInstance().OkHttpNoteApi(finalUrl, hashMap, new FastJsonCallback(context, finalUrl, hashMap) {
                                    @Override
                                    public void onResponse(HttpRes response) {
                                        if(response.isSuccess()){
                                            ToastUtil.showSingletonToast(response.getData());
                                        }else{
                                            if(response.getErrorMsg() != null){
                                                ToastUtil.showSingletonToast(response.getErrorMsg());
                                            }
                                        }
                                    }

                                    @Override
                                    public void _onError(String errMsg) {

                                    }
                                });
                            }
                        });
                        textView.setTextSize(13);
                        linearLayout.addView(textView);
                    } else {
                        if (!TextUtils.isEmpty(linkName)) {
                            TextView textView = new TextView(context);
                            textView.setPadding(DensityUtil.dip2px(context,10), 0, DensityUtil.dip2px(context,10), 0);
                            textView.setText(linkName);
                            textView.setTextColor(isReceivedMessage() ? context.getResources().getColorStateList(R.color.receiver_color) : context.getResources().getColorStateList(R.color.send_color));
                            final String finalUrl = url;
                            final String linkTitle = linkName;
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    if (onViewHolderClick()) {
                                        return;
                                    }

                                    Intent intent = new Intent(context, smartWebViewActivity.class);
                                    intent.putExtra("url", finalUrl);
                                    intent.putExtra("title", linkTitle);
                                    context.startActivity(intent);
                                }
                            });
                            textView.setTextSize(13);
                            linearLayout.addView(textView);
                        }
                    }

                }
                // Added after the loop so all buttons sit in one row in "links" order.
                msgLayout.addView(linearLayout);
            } else if (robotJSon.getJSONObject("comment") != null && !robotJSon.getJSONObject("comment").isEmpty()) {
                JSONObject tab3 = robotJSon.getJSONObject("comment");
                String keyName = tab3.getString("keyName");
                String url = tab3.getString("url");
                String title = tab3.getString("title");
                if (!TextUtils.isEmpty(keyName)) {
                    addTextViewcomment(keyName, url, title, msgLayout);
                }
            }
        }
    }

    /**
     * Adds a black 13 sp header line in a vertical wrapper with 4 dp top and bottom padding; used
     * for the "likeAnswer" heading.
     */
    private void addTextViewHead(String keyName, LinearLayout linLayout){
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutparams);
        linearLayout.setPadding(0, DensityUtil.dip2px(context,4), 0, DensityUtil.dip2px(context,4));

        TextView msg = new TextView(context);
        msg.setPadding(0, DensityUtil.dip2px(context,2), 0, 0);
        msg.setTextColor(Color.BLACK);
        msg.setText(keyName);
        msg.setMovementMethod(LinkMovementMethod.getInstance());
        linearLayout.addView(msg);
        linLayout.addView(linearLayout);
        msg.setTextSize(13);
    }

    /**
     * Adds one tappable answer link in its own padded wrapper; the colour depends on direction,
     * and the tap opens smartWebViewActivity with the given url and title unless the base click
     * check consumes it.
     */
    private void addTextViewlikeAnswer(String linkName, String url, String title, LinearLayout linLayout) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutparams);
        linearLayout.setPadding(0, DensityUtil.dip2px(context,4), 0, DensityUtil.dip2px(context,4));
        TextView msg = new TextView(context);
        ViewGroup.LayoutParams bt = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        msg.setLayoutParams(bt);
        // Received and sent bubbles use different fixed colours so the link stays readable on each
        // background.
        msg.setTextColor(Color.parseColor(isReceivedMessage() ? "#FF2C3E" : "#FEDA5D"));
        msg.setText(linkName);
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onViewHolderClick()) {
                    return;
                }

                Intent intent = new Intent(context, smartWebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                context.startActivity(intent);
            }
        });
        linearLayout.addView(msg);
        linLayout.addView(linearLayout);
        msg.setTextSize(13);
    }

    /**
     * Adds the "all answers" link directly to the layout with no wrapper; the bottom padding is 5
     * raw pixels, not dp, and the link text is also the page title.
     */
    private void addTextViewallAnserLink(String keyName, String url, LinearLayout linLayout) {
        TextView msg = new TextView(context);
        msg.setPadding(0, 0, 0, 5);
        msg.setTextColor(Color.parseColor(isReceivedMessage() ? "#FF2C3E" : "#FEDA5D"));
        msg.setText(keyName);
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onViewHolderClick()) {
                    return;
                }

                Intent intent = new Intent(context, smartWebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", keyName);
                context.startActivity(intent);
            }
        });
        linLayout.addView(msg);
        msg.setTextSize(13);
    }
    /**
     * Same as addTextViewallAnserLink but opens the page with a separate title field.
     */
    private void addTextViewcomment(String keyName, String url, String title, LinearLayout linLayout) {
        TextView msg = new TextView(context);
        msg.setPadding(0, 0, 0, 5);
        msg.setTextColor(Color.parseColor(isReceivedMessage() ? "#FF2C3E" : "#FEDA5D"));
        msg.setText(keyName);
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onViewHolderClick()) {
                    return;
                }

                Intent intent = new Intent(context, smartWebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                context.startActivity(intent);
            }
        });
        linLayout.addView(msg);
        msg.setTextSize(13);
    }

    /**
     * Received messages always use the white bubble whatever the parts are.
     */
    @Override
    protected int leftBackground() {
        return R.drawable.message_left_white_bg;
    }

    /**
     * Sent messages pick their bubble from the first part only: a leading "file" part gets the
     * plain selector, anything else the red bubble. The attachment is parsed again here, and it
     * expects a non-empty "msgs" array whose first entry has a "type".
     */
    @Override
    protected int rightBackground() {
        JSONObject jsonObject = JSON.parseObject(message.getAttachment().toJson(true));
        JSONArray type1Array  = jsonObject.getJSONArray("msgs");
        JSONObject linkstab1 = (JSONObject) type1Array.get(0);
        String  type = linkstab1.getString("type");
        if(type.equals("file")){
            return R.drawable.nim_message_item_write_selector;
        }else{
            return R.drawable.message_right_red_bg;
        }
    }

    /**
     * Builds one text part's TextView. Empty text adds nothing. The text is rendered through
     * MoonUtil in one of three modes: mention highlighting from the remote extension, a timed
     * keyword highlight when this message matches getMsg(), or plain emoticon rendering, after
     * which document names get clickable spans. The method ends by choosing the link handler and
     * installing the double-tap listener.
     */
    private void addTextView(JSONObject jsonObject, LinearLayout linearLayout) {
        String msgs = jsonObject.getString("text");
        if (TextUtils.isEmpty(msgs))
            return;
        TextView msg = new TextView(context);
        msg.setPadding(0, 0, 0, 5);
        msg.setTextColor(Color.BLACK);
        // Auto-detected links use a fixed blue distinct from the black body text.
        msg.setLinkTextColor(Color.parseColor("#00A8F3"));
        // When the adapter's issetneedShowCheck() is true, auto-linking is turned off; otherwise
        // emails, web URLs, phone numbers and map addresses become links.
        if(getAdapter().issetneedShowCheck()){
            msg.setAutoLinkMask(0);
        }else{
            msg.setAutoLinkMask(Linkify.EMAIL_ADDRESSES | Linkify.WEB_URLS | Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES);
        }
        msg.setMovementMethod(new LinkMovementClickMethod());
        // This listener is replaced by the double-tap listener set at the end of this method.
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                onItemClick(v);
            }
        });
        // The remote extension may carry "hait" (mentioned accounts), "docId" and "docName"; docId
        // and docName are read as parallel lists where entry i of one matches entry i of the
        // other.
        final Map remoteExtension = message.getRemoteExtension();
        if(remoteExtension != null && remoteExtension.size() != 0){
            List<String> haitList = (List<String>) remoteExtension.get("hait");
            List<String> haitPositionList = (List<String>) remoteExtension.get("haitPosition");
            List<String> docIdList = new ArrayList<>();
            // Missing keys leave empty lists, so messages without documents skip the span step
            // below.
            if(remoteExtension.containsKey("docId")){
                docIdList = (List<String>) remoteExtension.get("docId");
            }
            List<String> docNameList = new ArrayList<>();
            if(remoteExtension.containsKey("docName")){
                docNameList = (List<String>) remoteExtension.get("docName");
            }

            // Holds the mention text passed to MoonUtil; it stays empty unless the current account
            // is mentioned, and later decides which emoticon routine rebuilds the text for
            // document spans.
            String aitText = "";
            // Highlight mode applies only while isVisible is true and the base class's getMsg()
            // has the same uuid as the bound message.
            if(getMsg() != null && getMsg().getUuid() != null && getMsg().getUuid().equals(message.getUuid()) && isVisible){
                if (remoteExtension != null && remoteExtension.size() != 0 && remoteExtension.get("hait") != null) {
                    Log.i("jxj", remoteExtension.get("hait").toString());
                    // The "all" test runs on the list's string form, so any entry containing "all"
                    // matches. The first entry decides the order: ["all", me] gives "@ 全员" then
                    // this user's tag, while [me, "all"] gives the tag then " @ 全员".
                    if (((List<String>) remoteExtension.get("hait")).contains(NimUIKit.getAccount())
                            && remoteExtension.get("hait").toString().contains("all")) {
                        UserPreferenceUtils userPreferenceUtils = UserPreferenceUtils.getInstance(context);
                        List<String> listHait = (List<String>) remoteExtension.get("hait");
                        if (listHait.get(0).contains("all")) {
                            aitText = "@ 全员" + getAitConten(userPreferenceUtils);
                            MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), msg, msgs, 0, aitText);
                        } else {
                            aitText = getAitConten(userPreferenceUtils) + " @ 全员";
                            MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), msg, msgs, 0, aitText);
                        }
                    } else {
                        // Mentioned alone, only this user's tag is highlighted; when others are
                        // mentioned but not this user, the fixed "@ 全员" text is passed instead.
                        if (((List<String>) remoteExtension.get("hait")).contains(NimUIKit.getAccount())) {
                            UserPreferenceUtils userPreferenceUtils = UserPreferenceUtils.getInstance(context);
                            aitText = getAitConten(userPreferenceUtils);
                            MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), msg, msgs, 0, aitText);
                        } else {
                            MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), msg, msgs, 0, "@ 全员");
                        }
                    }
                } else {
                    // No mentions: highlight the getTets() keyword, then after 2 seconds redraw
                    // plain text and clear isVisible. The redraw is skipped when document
                    // references exist, so it does not overwrite the clickable document spans set
                    // below.
                    keyWord = getTets();
                    MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), msg, msgs, 0, keyWord);
                    final boolean hasDoc = docIdList != null && docIdList.size() > 0;
                    // A Handler created without a looper posts to the current thread's looper, so
                    // the delayed redraw runs on the thread doing the bind.
                    Handler handler=new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (!hasDoc) {
                                MoonUtil.identifyFaceExpression(NimUIKit.getContext(), msg, msgs, 0);
                            }
                            isVisible = false;
                        }
                    }, 2000);
                }
            }else{
                // Same mention rules as above but with no keyword phase and no delayed redraw.
                if (remoteExtension != null && remoteExtension.size() != 0 && remoteExtension.get("hait") != null) {
                    Log.i("jxj", remoteExtension.get("hait").toString());
                    if (((List<String>) remoteExtension.get("hait")).contains(NimUIKit.getAccount())
                            && remoteExtension.get("hait").toString().contains("all")) {
                        UserPreferenceUtils userPreferenceUtils = UserPreferenceUtils.getInstance(context);
                        List<String> listHait = (List<String>) remoteExtension.get("hait");
                        if (listHait.get(0).contains("all")) {
                            aitText = "@ 全员" + getAitConten(userPreferenceUtils);
                            MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), msg, msgs, 0, aitText);
                        } else {
                            aitText = getAitConten(userPreferenceUtils) + " @ 全员";
                            MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), msg, msgs, 0, aitText);
                        }
                    } else {
                        if (((List<String>) remoteExtension.get("hait")).contains(NimUIKit.getAccount())) {
                            UserPreferenceUtils userPreferenceUtils = UserPreferenceUtils.getInstance(context);
                            aitText = getAitConten(userPreferenceUtils);
                            MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), msg, msgs, 0, aitText);
                        } else {
                            MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), msg, msgs, 0, "@ 全员");
                        }
                    }
                } else {
                    // No mentions and no highlight: plain emoticon rendering only.
                    MoonUtil.identifyFaceExpression(NimUIKit.getContext(), msg, msgs, 0);
                }
            }
            // Rebuilds the text with emoticons and makes each referenced document name tappable.
            // Each search starts where the previous match ended, so repeated names map in order:
            // in "see @Plan and @Plan" with two ids, the first "@Plan" (4 to 9) links to the first
            // id and the second (14 to 19) to the second.
            if(docIdList != null && docIdList.size() > 0){
                SpannableStringBuilder rowContent = new SpannableStringBuilder();
                if(StringUtils.isEmpty(aitText)){
                    rowContent.append(MoonUtil.replaceEmoticons(context, msgs, 0.6f,0));
                }else{
                    rowContent.append(MoonUtil.replaceEmoticonss(context, msgs, aitText, 0.6f,0));
                }
                int start = 0;

                for (int i = 0; i < docIdList.size(); i++) {
                    final String docId = docIdList.get(i).toString();
                    // docNameList needs at least as many entries as docIdList.
                    String key = "@"+docNameList.get(i).toString();

                    int index = msgs.indexOf(key, start);
                    // A name not found in the text gets no span and leaves the search start
                    // unchanged for the next name.
                    if (index >= 0) {
                        int end = index + key.length();
                        start = end;
                        // The tap opens the web activity loaded by class name, with a URL made of
                        // the base host, the pad path and this document id; if that class is
                        // absent the exception is only printed.
                        rowContent.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                try {
                                    Class<?> c = Class.forName("com.belrario.oa.activity.CommonWebActivity");
                                    Intent intent = new Intent(context, c);
                                    intent.putExtra("url", HostManage.getBaseUrl(context)+"/lyjEtherpad/p/"+docId);
                                    intent.putExtra("lwdtype","1");
                                    context.startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Draws the span in the paint's link colour with an underline, as an
                            // ordinary link would look.
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(ds.linkColor);
                                ds.setUnderlineText(true);
                            }
                        }, index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        msg.setText(rowContent);
                        // A transparent background and a fixed blue foreground are layered over
                        // the clickable range.
                        rowContent.setSpan(new BackgroundColorSpan(Color.parseColor("#00000000")), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        rowContent.setSpan(new ForegroundColorSpan(Color.parseColor("#2D91E6")), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                msg.setMovementMethod(LinkMovementMethod.getInstance());
                msg.setText(rowContent);
            }
        }else{
            // No remote extension at all: the same timed keyword highlight as above, reverting to
            // plain text and clearing isVisible after 2 seconds.
            if(getMsg() != null && getMsg().getUuid() != null && getMsg().getUuid().equals(message.getUuid()) && isVisible){
                keyWord = getTets();
                MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), msg, msgs, 0, keyWord);
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), msg, msgs, 0);
                        isVisible = false;
                    }
                }, 2000);
            }else{
                MoonUtil.identifyFaceExpression(NimUIKit.getContext(), msg, msgs, 0);
            }
        }
        // The link handler is chosen from the rendered text: text containing the pad path sends
        // tapped links to the "/app/CommonWebActivity" route through ARouter with the URL; other
        // text keeps the default LinkMovementClickMethod.
        String txt = msg.getText().toString();
        if (!TextUtils.isEmpty(txt) && txt.contains("lyjEtherpad/p")) {
            msg.setMovementMethod(new LinkMovementClickMethod(new LinkMovementClickMethod.OnLinkClick() {
                @Override
                public void onLinkClickListener(TextView textView, String url) {
                    ARouter.getInstance().build("/app/CommonWebActivity").withString("url", url).navigation();
                }
            }));
        } else {
            msg.setMovementMethod(new LinkMovementClickMethod());
        }
        linearLayout.addView(msg);
        msg.setTextSize(16);
        // Long press is set on both the container and the text so it works anywhere on the bubble.
        msgLayout.setOnLongClickListener(longClickListener);
        msg.setOnLongClickListener(longClickListener);
        // Reset for each bind so a tap left over from a previous message does not count as the
        // first tap of a double tap here.
        clickCount = 0;
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onViewHolderClick()) {
                    return;
                }
                // The first tap only records its time. Every later tap compares with the previous
                // one and opens the copy screen when the gap is under 500 ms, then becomes the new
                // reference: taps at 0, 300, 1000 and 1200 ms trigger at 300 and 1200.
                if(clickCount == 0){
                    preClickTime = System.currentTimeMillis();//取第一次点击的时间值
                    clickCount++;
                }else if(clickCount == 1){
                    long currentTime = System.currentTimeMillis();//再取第二次点击的时间值
                    if(currentTime - preClickTime < 500){//间隔500毫秒以内为双击
                        doubleClick();
                    }
                    clickCount = 1;
                    preClickTime = currentTime;
                }else {
                    Log.e("jxj", "clickCount = " + clickCount);
                    clickCount = 0;
                    preClickTime = 0;
                }
            }
        });

    }
    private String getAitConten(UserPreferenceUtils userPreferenceUtils){
        if(message.getSessionType() == SessionTypeEnum.Team && TeamUtils.isJyptTeam(message.getSessionId())){
            return TeamDataCache.getInstance().getJyptTeamAit(message.getSessionId(), NimUIKit.getAccount());
        }else{
            return " @" + userPreferenceUtils.getWorkerName() + " (" + userPreferenceUtils.getDeptName() + ") ";
        }
    }

    /**
     * Opens the copy screen with textAll, the text parts of the last bound message joined by "-".
     */
    private void doubleClick(){
        Intent intent = new Intent(context, CopyWordsAcivity.class);
        intent.putExtra("text", textAll);
        context.startActivity(intent);
    }

    /**
     * Adds one image part, as an animated view when "ext" is "gif" and a plain ImageView
     * otherwise; both branches size, load and wire the view identically. The part's "file" field
     * is a nested JSON string that must have "url", "ext", "w" and "h", since the integers are
     * unboxed.
     */
    private void addImagView(JSONObject jsonObject, LinearLayout linearLayout, JSONArray array) {
        JSONObject jsonObject2 = JSON.parseObject(jsonObject.getString("file"));
        final String url = jsonObject2.getString("url");
        RelativeLayout frameLayout = new RelativeLayout(context);
        if (jsonObject2.getString("ext").equals("gif")) {
            GifImageView imageView = new GifImageView(context);
            // Images wider or taller than 216 dp are shown 216 dp wide with height scaled to keep
            // the ratio: at 648 px, a 1296 x 972 image gets 648 * 972 / 1296 = 486 px. Smaller
            // images keep their pixel size; an oversized image with a zero side gets no layout
            // params.
            int width = jsonObject2.getInteger("w");
            int height = jsonObject2.getInteger("h");
            int w = DensityUtil.dip2px(context, 216);
            int height2 = width == 0 ? 0 : w * height / width;
            if(height > w || width > w){
                if(width != 0 && height != 0){
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(
                            w, height2));
                }
            }else{
                imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            }
            // Placeholder shows while loading and an error image on failure; ALL caches both the
            // source and resized results on disk.
            RequestOptions options = new RequestOptions()
                    .placeholder(com.netease.nim.uikit.R.drawable.note_no_photo)
                    .error(com.netease.nim.uikit.R.drawable.nim_image_download_failed)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context).load(url).apply(options).into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (onViewHolderClick()) {
                        return;
                    }

                    // Taps are passed to the shared LyjHelper listener with the message, the image
                    // URL and the view's screen bounds; with no listener set the tap does nothing.
                    if (LyjHelper.listener != null) {
                        LyjHelper.listener.onImageClicked(message, url, createViewInfoBundle(v));
                    }
                }
            });
            // The image is wrapped in a RelativeLayout, and long press is set on the wrapper, the
            // image and msgLayout so it fires wherever the user presses.
            frameLayout.addView(imageView);
            linearLayout.addView(frameLayout);
            msgLayout.setOnLongClickListener(longClickListener);
            frameLayout.setOnLongClickListener(longClickListener);
            imageView.setOnLongClickListener(longClickListener);
        } else {
            ImageView imageView = new ImageView(context);
            int width = jsonObject2.getInteger("w");
            int height = jsonObject2.getInteger("h");
            int w = DensityUtil.dip2px(context, 216);
            int height2 = width == 0 ? 0 : w * height / width;
            if(height > w || width > w){
                if(width != 0 && height != 0){
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(
                            w, height2));
                }
            }else{
                imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            }
            RequestOptions options = new RequestOptions()
                    .placeholder(com.netease.nim.uikit.R.drawable.note_no_photo)
                    .error(com.netease.nim.uikit.R.drawable.nim_image_download_failed)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context).load(url).apply(options).into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (onViewHolderClick()) {
                        return;
                    }

                    if (LyjHelper.listener != null) {
                        LyjHelper.listener.onImageClicked(message, url, createViewInfoBundle(v));
                    }
                }
            });
            frameLayout.addView(imageView);
            linearLayout.addView(frameLayout);
            msgLayout.setOnLongClickListener(longClickListener);
            frameLayout.setOnLongClickListener(longClickListener);
            imageView.setOnLongClickListener(longClickListener);
        }

    }

    /**
     * Fills the fixed file card instead of adding views. A tap opens the local copy kept under
     * this message's uuid if it exists, otherwise downloads it first through downloadFiles. The
     * "size" field is parsed as an int, so it must be numeric and fit an int.
     */
    private void addFileView(JSONObject jsonObject, LinearLayout linearLayout, JSONArray array) {
        JSONObject jsonObject2 = JSON.parseObject(jsonObject.getString("file"));
        final String name = jsonObject2.getString("name");
        fileName.setText(name);
        fileName.setTextColor(isReceivedMessage() ? Color.BLACK : Color.BLACK);
        String formatFileSize = FileUtil.formatFileSize(Integer.valueOf(jsonObject2.getString("size")));
        fileSize.setText(formatFileSize + "");
        fileLayout.setOnLongClickListener(longClickListener);
        final String url = jsonObject2.getString("url");
        final String ext = jsonObject2.getString("ext");
        fileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onViewHolderClick()) {
                    return;
                }

                // localFileName keeps only the last path segment of the name, so "a/b/report.pdf"
                // is looked up as "report.pdf".
                String filePath = FileDownloadUtil.getFilePath(message.getUuid(), localFileName(name));
                if (FileDownloadUtil.isFileExist(filePath)) {
                    //去打开
                    String substitute = url.replace("\\", "");
                    // Office and text documents, matched by name suffix or by "ext", open in
                    // WebViewActivitys keyed by message uuid with sourceTypes 1; everything else
                    // goes to an ACTION_VIEW intent with a MIME type from the extension, where any
                    // failure to start is only printed.
                    if(name.endsWith(".txt") || name.endsWith(".pdf") || name.endsWith(".doc") || name.endsWith(".docx") || name.endsWith(".ppt") || name.endsWith(".pptx") || name.endsWith(".xls") || name.endsWith(".xlsx")
                            || !TextUtils.isEmpty(ext) && (ext.equals("txt") || ext.equals("pdf") || ext.equals("doc") || ext.equals("docx") || ext.equals("ppt") || ext.equals("pptx") || ext.equals("xls") || ext.equals("xlsx"))){
                        String fileUrl = "https://view.officeapps.live.com/op/view.aspx?src=" + substitute;
                        Intent intent = new Intent(context, WebViewActivitys.class);
                        intent.putExtra("msgId", message.getUuid());
                        intent.putExtra("title", name);
                        intent.putExtra("sourceTypes", 1);
                        context.startActivity(intent);
                    }else{
                        File file = new File(filePath);
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        String type = MimeTypeUtil.getMIMEType(ext);
                        try {
                            intent.setDataAndType(Uri.fromFile(file), type);
                            context.startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                } else {
                    //去下载
                    downloadFiles(message, jsonObject2);
                }
            }
        });
    }

    /**
     * Rebuilds the part views in array order; a null array means no parts. Each recognised type
     * toggles the two containers, so the last recognised part wins: ["text", "file"] leaves the
     * file card visible and msgLayout hidden. Unknown types are skipped, and each entry must have
     * a non-null "type".
     */
    private void addView(JSONArray array, LinearLayout linearLayout, RelativeLayout fileLayout) {
        int size = (array == null) ? 0 : array.size();
        linearLayout.removeAllViews();
        if(textTv.length() > 0){
            textTv.setLength(0);
        }
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = (JSONObject) array.get(i);
            String msgType = jsonObject.getString("type");
            if (msgType.equals("text")) {
                addTextView(jsonObject, linearLayout);
                textTv.append(jsonObject.getString("text")).append("-");
                // Recomputed after every text part, dropping the trailing "-" of the buffer.
                textAll = textTv.substring(0, textTv.length() - 1);
                fileLayout.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
            } else if (msgType.equals("image")) {
                addImagView(jsonObject, linearLayout, array);
                fileLayout.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
            }else if(msgType.equals("document")){
                addDocView(jsonObject, linearLayout);
                fileLayout.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
            }
            else if (msgType.equals("file")) {
                addFileView(jsonObject, linearLayout, array);
                fileLayout.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns null for null, otherwise the final path segment of the name.
     */
    private static String localFileName(String name) {
        return name == null ? null : new File(name).getName();
    }

    /**
     * Downloads a URL into FileUtil.FILE_DIR under the name FileDownloadUtil builds from the
     * message uuid and the file key; its callbacks do nothing.
     */
    private void downloadFile(String url, String fileKey) {
        String fileName = FileDownloadUtil.getFileName(message.getUuid(), localFileName(fileKey));
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(FileUtil.FILE_DIR, fileName) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                    }

                    @Override
                    public void inProgress(float progress) {
                        //如果需要更新下载进度，在这里更新
                    }

                    @Override
                    public void onResponse(File response) {
                    }
                });
    }

    /**
     * Shows a progress dialog while the file downloads into FileUtil.FILE_DIR; on error it
     * dismisses it and toasts a failure, on success it dismisses it and opens the file through
     * onDownloadSuccesss. The data object must carry "name" and "url".
     */
    private void downloadFiles(final IMMessage message, final JSONObject data) {
        final String fileKey = data.getString("name");
        String url = data.getString("url");
        DialogMaker.showProgressDialog(context, "loading");
        String fileName = FileDownloadUtil.getFileName(message.getUuid(), localFileName(fileKey));
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(com.belrario.utils.FileUtil.FILE_DIR, fileName) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.showSingletonToast(context, "下载失败");
                    }

                    @Override
                    public void onResponse(File response) {
                        DialogMaker.dismissProgressDialog();
                        onDownloadSuccesss(message, data);
                    }

                    @Override
                    public void inProgress(float progress) {
                        //如果需要更新下载进度，在这里更新
                    }


                });
    }

    /**
     * Opens a just-downloaded file with the same rules as a tap on an existing local copy: office
     * and text types in WebViewActivitys, others through ACTION_VIEW with a MIME type from "ext".
     */
    private void onDownloadSuccesss(IMMessage message, JSONObject data){
        String name = data.getString("name");
        String url = data.getString("url");
        String ext = data.getString("ext");

        String filePath = FileDownloadUtil.getFilePath(message.getUuid(), localFileName(name));
        File file = new File(filePath);
        String substitute = url.replace("\\", "");
        if(name.endsWith(".txt") || name.endsWith(".pdf") || name.endsWith(".doc") || name.endsWith(".docx") || name.endsWith(".ppt") || name.endsWith(".pptx") || name.endsWith(".xls") || name.endsWith(".xlsx")
                || !TextUtils.isEmpty(ext) && (ext.equals("txt") || ext.equals("pdf") || ext.equals("doc") || ext.equals("docx") || ext.equals("ppt") || ext.equals("pptx") || ext.equals("xls") || ext.equals("xlsx"))){
            String fileUrl = "https://view.officeapps.live.com/op/view.aspx?src=" + substitute;
            Intent intent = new Intent(context, WebViewActivitys.class);
            intent.putExtra("msgId", message.getUuid());
            intent.putExtra("title", name);
            intent.putExtra("sourceTypes", 1);
            context.startActivity(intent);
        }else{
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            String type = MimeTypeUtil.getMIMEType(ext);
            try {
                intent.setDataAndType(Uri.fromFile(file), type);
                context.startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Packs the view's on-screen position and size under "left", "top", "width" and "height" so
     * the image listener can place its viewer over the thumbnail.
     */
    private Bundle createViewInfoBundle(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        Bundle bundle = new Bundle();
        int left = location[0];
        int top = location[1];
        int w = view.getWidth();
        int h = view.getHeight();
        bundle.putInt("left", left);
        bundle.putInt("top", top);
        bundle.putInt("width", w);
        bundle.putInt("height", h);
        return bundle;
    }

	/**
	 * Adds a document card for a "document" part; a "file" field that parses to null adds nothing.
	 * Owner controls, and with them the permission status, appear only on outgoing messages whose
	 * sender worker id equals the file's emp number. A tap on the card opens the pad page, and a
	 * tap on the status opens the permission sheet.
	 */
	private void addDocView(final JSONObject jsonObject, LinearLayout linearLayout){
		final MultiFileBean file = JSON.parseObject(jsonObject.getString("file"), MultiFileBean.class);
		if(file == null){
			return;
		}

		View view = LayoutInflater.from(context).inflate(R.layout.nim_message_item_multi_doc, null);
		//最大宽度
		int maxWidth = DensityUtil.dip2px(context, 280);
        View lineView = view.findViewById(R.id.lineView);
        LinearLayout caozuoView = view.findViewById(R.id.caozuoView);
		LinearLayout msgDocLayout = view.findViewById(R.id.msgDocLayout);
		TextView docName = view.findViewById(R.id.docName);
		ImageView img_lwd = view.findViewById(R.id.img_lwd);
		TextView quanxian_lable = view.findViewById(R.id.quanxianLable);
		final TextView quanxian_staus = view.findViewById(R.id.quanxianStaus);
		quanxian_lable.setText(nickName);
        // The permission row reads the locally stored level under the key docId followed by
        // session id, for example "12" and "abc" give "12abc".
        if(message.getDirect() == MsgDirectionEnum.Out && UserPreferenceUtils.getInstance(context).getWorkerId().equals(file.getEmpNumber()) ){
            lineView.setVisibility(View.VISIBLE);
            caozuoView.setVisibility(View.VISIBLE);
            msgDocLayout.setBackgroundResource(R.drawable.doc_message_to_bg);
            initView(file, file.getDocId()+ message.getSessionId(), quanxian_staus);
        }else{
            lineView.setVisibility(View.GONE);
            caozuoView.setVisibility(View.GONE);
            msgDocLayout.setBackgroundResource(R.drawable.doc_message_bg);
        }

		docName.setText("     " + file.getDocName());
        img_lwd.setScaleType(ImageView.ScaleType.FIT_XY);
		String docImg = file.getDocImg() + "?imageMogr2/crop/x300";
		RequestOptions options = new RequestOptions()
				.placeholder(R.drawable.icon_aidoc_bg)
				.error(R.drawable.icon_aidoc_bg);
		Glide.with(context).load(docImg).apply(options).into(img_lwd);

		// The status is disabled and its arrow turned up while the sheet is open; each way the
		// sheet closes re-enables it and restores the down arrow.
		quanxian_staus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DSAgent.onClickView(view);
				quanxian_staus.setEnabled(false);
				quanxian_staus.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.doc_msg_up), null);
				//调用修改权限
				showDialog(file, quanxian_staus);
			}
		});

		// The card opens the pad by getDocPadId, while text spans use the document id; if the
		// activity class is not found the exception is only printed.
		msgDocLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				try {
					Class<?> c = Class.forName("com.belrario.oa.activity.CommonWebActivity");
					Intent intent = new Intent(context, c);
					intent.putExtra("url", HostManage.getBaseUrl(context) + "/lyjEtherpad/p/" + file.getDocPadId());
					intent.putExtra("lwdtype","1");
					context.startActivity(intent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}

			}
		});
		msgDocLayout.setOnLongClickListener(longClickListener);

		linearLayout.addView(view);

		// msgLayout is reset to wrap content so the card sizes the bubble.
		msgLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		msgLayout.setOnLongClickListener(longClickListener);
	}

    /**
     * Shows the stored permission for docKey: "1" and "2" give the readable and editable labels,
     * any other stored value the no-permission label. With no stored record the label keeps its
     * text from the freshly inflated layout.
     */
    private void initView(MultiFileBean file, String docKey, TextView statusView){
        DocQuanXianEntity contactsByNo = DocQuanXianEntityDaoUtils.getInstance().getContactsByNo(docKey);
        if(contactsByNo != null){
            String readType = contactsByNo.getKey();
            if("1".equals(readType)){
                statusView.setText("可阅读");
            }else if("2".equals(readType)){
                statusView.setText("可编辑");
            }else{
                statusView.setText("无权限");
            }
        }
    }

	/**
	 * Builds and shows the permission sheet with three options whose zero-based index plus one is
	 * the level: choosing index 2, "移除权限", gives type 3, which settQuanxian turns into a removal.
	 * One-to-one chats first resolve the peer's worker id through loadEmpNumber, while groups use
	 * the session id directly as the target number.
	 */
	private void showDialog(final MultiFileBean file, final TextView quanxian_staus){
		mBottomSheetFragment = new CusBottomSheetFragment.Builder(getActivity(), new CusBottomSheetFragment.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, CusBottomSheetFragment bottomSheetfragment) {
				bottomSheetfragment.dismiss();
				quanxian_staus.setEnabled(true);
				quanxian_staus.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.doc_msg_down), null);
				int type = options1 + 1;
                if(message.getSessionType() == SessionTypeEnum.P2P){
                    loadEmpNumber(file, message.getSessionId(), type, quanxian_staus, true);
                }else {
                    settQuanxian(file, message.getSessionId(), type, quanxian_staus, true);
                }
			}
		}).setItemTextColor(Color.parseColor("#333333")).setItemTextSelectedColor(Color.parseColor("#E03236")).setCanceledOnTouchOutside(false).setCanceledonKeyBack(false).
				setTitleText("修改权限").setTipGravity(Gravity.LEFT).setOnDismissListener(new CusBottomSheetFragment.OnDismissListener() {
			@Override
			public void onDismiss() {
				quanxian_staus.setEnabled(true);
				quanxian_staus.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.doc_msg_down), null);
			}
		}).setBottomClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				mBottomSheetFragment.dismiss();
				quanxian_staus.setEnabled(true);
				quanxian_staus.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.doc_msg_down), null);
			}
		}).create();

		List<ComBottomSheetData> listData = new ArrayList<>();
		listData.add(new ComBottomSheetData("1", "可阅读"));
        listData.add(new ComBottomSheetData("2", "可编辑"));
        listData.add(new ComBottomSheetData("3", "移除权限"));
		// The current status text is passed in so the sheet marks the matching option as selected.
		String text = quanxian_staus.getText().toString();
        mBottomSheetFragment.setSelectText(text);
		mBottomSheetFragment.setListData(listData);

		mBottomSheetFragment.show(getActivity().getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
	}

    /**
     * Resolves a chat account to a worker id, using the local contacts table first. On a miss it
     * requests the contact from the server with this user's worker number, the account and the
     * device IMEI, takes the first entry of the returned "data" list, applies the permission and
     * saves the whole list locally so the next lookup is local. Every failure path ends in a
     * toast.
     */
    private void loadEmpNumber(final MultiFileBean file, String userId, final int type, final TextView quanxian_staus, final boolean isShowToast){
        ContactsInfoEntity contacts = ContactsDao.getInstance().getContactsByNo(userId);
        if(contacts != null){
            settQuanxian(file, contacts.getWorkerId(), type, quanxian_staus, isShowToast);
        }else{
            String[] account = {userId};
            RequestContactsInfo rcInfo = new RequestContactsInfo(UserPreferenceUtils.getInstance(getActivity()).getWorkerNo(), account, DeviceUtil.getImeiCode(getActivity()));
            HashMap<String,String> map = new HashMap<>();
            map.put("msgBody", JSON.toJSONString(rcInfo));
            String url = IMApi.getHost(context) + "/aicp/mainremote";
            NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V, map, new OAAseFastJsonCallback(context, url, map) {
                @Override
                public void _onError(Throwable throwable) {
                    ToastUtil.showSingletonToast("数据获取失败，稍后刷新一下试试^_^");
                }

                @Override
                public void onResponse(HttpRes response) {
                    if(response == null){
                        ToastUtil.showSingletonToast(context, "数据获取失败，稍后刷新一下试试^_^");
                    }else{
                        if(response.isSuccess()){
                            try {
                                // The response data is a JSON string whose "data" field holds the
                                // contact list as another JSON string.
                                org.json.JSONObject jsonObject = new org.json.JSONObject(response.getData());
                                String workerList = jsonObject.getString("data");
                                List<ContactsInfoEntity> sourceList = JSON.parseArray(workerList, ContactsInfoEntity.class);
                                if(sourceList == null || sourceList.size() == 0){
                                    ToastUtil.showSingletonToast(context, "数据获取失败，稍后刷新一下试试^_^");
                                }else{
                                    final ContactsInfoEntity currentContacts = sourceList.get(0);
                                    settQuanxian(file, currentContacts.getWorkerId(), type, quanxian_staus, isShowToast);

                                    ContactsDao.getInstance().saveFriendsList(sourceList);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.showSingletonToast(context, "数据获取失败，稍后刷新一下试试^_^");
                            }
                        }else{
                            if(TextUtils.isEmpty(response.getErrorMsg())){
                                ToastUtil.showSingletonToast("数据获取失败，稍后刷新一下试试^_^");
                            }else{
                                ToastUtil.showSingletonToast(context, response.getErrorMsg());
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Level 3 removes access through delQuanxian; levels 1 and 2 post one grant entry with file
     * id, file type "1", target name and number, operateLevel and target type "1" for one-to-one
     * or "5" for groups. Team and super team names come from their caches, falling back to the
     * number; one-to-one targets send an empty name.
     */
    private void settQuanxian(MultiFileBean file, String number, final int type, final TextView quanxian_staus, final boolean isShowToast){
        if(type == 3){
            delQuanxian(file, number, quanxian_staus);
        }else{
            String name = "";
            if(message.getSessionType() == SessionTypeEnum.Team){
                Team team = TeamDataCache.getInstance().getTeamById(number);
                name = (team == null) ? number : team.getName();
            }else if(message.getSessionType() == SessionTypeEnum.SUPER_TEAM){
                SuperTeam team = SuperTeamDataCache.getInstance().getTeamById(number);
                name = (team == null) ? number : team.getName();
            }
            Map<String, String> hashMap = new HashMap<>();
            List<JSONObject> list = new ArrayList<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fileId", file.getDocId());
            jsonObject.put("fileType", "1");
            jsonObject.put("name", name);
            jsonObject.put("number", number);
            jsonObject.put("operateLevel", String.valueOf(type));
            jsonObject.put("type", message.getSessionType() == SessionTypeEnum.P2P ? "1" : "5");
            list.add(jsonObject);
            hashMap.put("addDtos", JSON.toJSONString(list));
            String url = HostManage.getBaseUrl(context) + "/document-api/dc-purview-detail/addPurList";

            NetworkTask.getInstance().OkHttpNoteApi(url, hashMap, new FastJsonCallback(context, url, hashMap) {
                @Override
                public void onResponse(HttpRes response) {
                    // A successful reply may still hold a per-entry result: when the first element
                    // of the data array has both "success" and "errorMsg", those replace the
                    // default success and message. Only a final success sends the document message
                    // and refreshes the label.
                    if(response.isSuccess()){
                        boolean flag = true;
                        String msg = "授权成功";

                        try {
                            org.json.JSONArray array = new org.json.JSONArray(response.getData());
                            if(array.length() > 0){
                                org.json.JSONObject jsonObject = array.getJSONObject(0);
                                if(jsonObject.has("success") && jsonObject.has("errorMsg")){
                                    boolean errorFlag = jsonObject.getBoolean("success");
                                    String errorMsg = jsonObject.getString("errorMsg");

                                    flag = errorFlag;
                                    msg = errorMsg;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if(isShowToast){
                            if(flag){
                                ToastUtil.showSingletonToast("授权成功");
                            }else{
                                ToastUtil.showSingletonToast(msg);
                            }
                        }

                        if(flag){
                            DocMsgUtil.sendDocMsg(context, String.valueOf(message.getSessionId()), file.getDocId(), String.valueOf(type));
                            initView(file, file.getDocId() + message.getSessionId(), quanxian_staus);
                        }
                    }else{
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                }

                @Override
                public void _onError(String errMsg) {
                    ToastUtil.showSingletonToast(errMsg);
                }
            });
        }
    }

    /**
     * Removes the target's access with the same file, name, number and type fields as a grant but
     * no level. On success it sends a "del" document message, toasts and refreshes the label from
     * the local table; server and transport errors are toasted.
     */
    private void delQuanxian(final MultiFileBean file, String number, final TextView quanxian_staus){
        String name = "";
        if(message.getSessionType() == SessionTypeEnum.Team){
            Team team = TeamDataCache.getInstance().getTeamById(number);
            name = (team == null) ? number : team.getName();
        }else if(message.getSessionType() == SessionTypeEnum.SUPER_TEAM){
            SuperTeam team = SuperTeamDataCache.getInstance().getTeamById(number);
            name = (team == null) ? number : team.getName();
        }
        Map hashMap = new HashMap<>();
        hashMap.put("fileId", file.getDocId());
        hashMap.put("fileType", "1");
        hashMap.put("name", name);
        hashMap.put("number", number);
        hashMap.put("type", message.getSessionType() == SessionTypeEnum.P2P ? "1" : "5");
        HashMap<String,String> map = new HashMap<>();
        map.put("msgBody", JSON.toJSONString(hashMap));
        String url = HostManage.getBaseUrl(context) + "/document-api/dc-purview-detail/delPur";

        NetworkTask.getInstance().OkHttpNoteApi(url, hashMap, new FastJsonCallback(context, url, hashMap) {
            @Override
            public void onResponse(HttpRes response) {
                if(response.isSuccess()){
                    DocMsgUtil.sendDocMsg(context, String.valueOf(message.getSessionId()), file.getDocId(), "del");
                    ToastUtil.showSingletonToast("移除权限成功");
                    initView(file, file.getDocId() + message.getSessionId(), quanxian_staus);
                }else{
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errMsg) {
                ToastUtil.showSingletonToast(errMsg);
            }
        });
    }
}

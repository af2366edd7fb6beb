/*
 * Shows one IM message on its own screen: the sender's nickname and a full-width colon above the
 * message text, with links detected automatically. The message arrives as the Serializable
 * "imMessage" extra; without it only the title and back button are set up. onCreate picks one
 * rendering of the body: mention markup built from the "hait" list in the remote extension, a
 * search keyword from the local extension shown for two seconds, or plain text. The keyword path
 * posts a delayed task that redraws plain text and clears isVisible.
 */
package com.netease.nim.uikit.session.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.netease.nim.uikit.IMCommonUtil;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.viewholder.LinkMovementClickMethod;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.Map;

public class TextDetailActivity extends BaseActivity {


    /**
     * Sender label in the form "name：", filled only when the intent carries a message.
     */
    StringBuilder content = new StringBuilder();
    private TextView bodyTextView;
    private TextView mTopTitle;
    private TextView tvName;
    IMMessage message;
    /**
     * Only the delayed task clears this, so the checks made during onCreate always see it as true.
     */
    Boolean isVisible = true;
    /**
     * Search term taken from the local extension's "keyword" entry, or "" when that entry is
     * absent.
     */
    String keyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_detail);
        // When the extra is missing, message stays null and the name label stays empty.
        if (getIntent().getSerializableExtra("imMessage") != null) {
            message = (IMMessage) getIntent().getSerializableExtra("imMessage");
            String showName = IMCommonUtil.getNickName(this, message);
            content.append(showName).append("：");
        }
        mTopTitle = findViewById(R.id.topTitle);
        tvName = findViewById(R.id.tv_name);
        bodyTextView = findViewById(R.id.nim_message_item_text_body);
        mTopTitle.setText("消息详情");
        tvName.setText(content + "");
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        bodyTextView.setTextColor(Color.BLACK);
        // Linkify.ALL makes web, email, phone and map addresses clickable once the movement method
        // is set at the end.
        bodyTextView.setAutoLinkMask(Linkify.ALL);
        // With no message the method returns here, before the link movement method is installed.
        if (message == null) {
            return;
        }
        Map<String, Object> remote = message.getRemoteExtension();
        // A non-empty remote extension lets the "hait" list decide the mention rendering; without
        // "hait" the keyword or plain path applies instead.
        if (remote != null && remote.size() != 0) {
            // 首次显示时高亮搜索关键字，2 秒后恢复普通显示
            if (message != null && message.getUuid() != null && message.getUuid() == message.getUuid() && isVisible) {
                // "hait" must be a List whose first element is a String. The account is tested as a
                // list element; "all" is tested as a substring of the list's toString(), so "all"
                // anywhere in it counts.
                if (remote.get("hait") != null) {
                    Log.i("TextDetail", (remote.get("hait")).toString());
                    // With account "me": ["all","me"] gives "@ 全员  @Name (Dept) ", ["me","all"]
                    // gives " @Name (Dept)  @ 全员", and ["me"] gives " @Name (Dept) ". A list
                    // without "me" falls through to the plain "@ 全员" case. Name and Dept are the
                    // stored worker name and department.
                    if (((List) remote.get("hait")).contains(NimUIKit.getAccount()) && remote.get("hait").toString().contains("all")) {
                        UserPreferenceUtils instance = UserPreferenceUtils.getInstance(this);
                        if (((String) ((List) remote.get("hait")).get(0)).contains("all")) {
                            String format = "@ 全员  @" + instance.getWorkerName() + " (" + instance.getDeptName() + ") ";
                            if (!format.contains("(")) {
                                format += "()";
                            }
                            MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), bodyTextView, message.getContent(), 0, format);
                        } else {
                            String format = " @" + instance.getWorkerName() + " (" + instance.getDeptName() + ") ";
                            if (!format.contains("(")) {
                                format += "()";
                            }
                            format += " @ 全员";
                            MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), bodyTextView, message.getContent(), 0, format);
                        }


                    } else if (((List) remote.get("hait")).contains(NimUIKit.getAccount())) {

                        UserPreferenceUtils instance = UserPreferenceUtils.getInstance(this);

                        String format = " @" + instance.getWorkerName() + " (" + instance.getDeptName() + ") ";
                        if (!format.contains("(")) {
                            format += "()";
                        }
                        MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), bodyTextView, message.getContent(), 0, format);

                    } else {
                        // The list holds only other accounts, so only the all-members label is
                        // passed.
                        MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), bodyTextView, message.getContent(), 0, "@ 全员");
                    }


                } else {
                    // Keyword path: renders the text with the keyword first, then after 2000 ms
                    // redraws it without the keyword.
                    Map<String, Object> localExtension = message.getLocalExtension();
                    if (localExtension != null && localExtension.get("keyword") != null) {
                        keyWord = (String) localExtension.get("keyword");
                    } else {
                        keyWord = "";
                    }
                    MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), bodyTextView, message.getContent(), 0, keyWord);
                    // The Handler is created on the main thread during onCreate, so the delayed
                    // redraw runs on that thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView, message.getContent(), 0);
                            isVisible = false;
                        }
                    }, 2000);

                }
            } else if (remote.get("hait") != null) {
                Log.i("TextDetail", (remote.get("hait")).toString());
                if (((List) remote.get("hait")).contains(NimUIKit.getAccount()) && remote.get("hait").toString().contains("all")) {
                    UserPreferenceUtils instance = UserPreferenceUtils.getInstance(this);
                    if (((String) ((List) remote.get("hait")).get(0)).contains("all")) {
                        String format = "@ 全员  @" + instance.getWorkerName() + " (" + instance.getDeptName() + ") ";
                        if (!format.contains("(")) {
                            format += "()";
                        }
                        MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), bodyTextView, message.getContent(), 0, format);
                    } else {
                        String format = " @" + instance.getWorkerName() + " (" + instance.getDeptName() + ") ";
                        if (!format.contains("(")) {
                            format += "()";
                        }
                        format += " @ 全员";
                        MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), bodyTextView, message.getContent(), 0, format);
                    }


                } else if (((List) remote.get("hait")).contains(NimUIKit.getAccount())) {

                    UserPreferenceUtils instance = UserPreferenceUtils.getInstance(this);

                    String format = " @" + instance.getWorkerName() + " (" + instance.getDeptName() + ") ";
                    if (!format.contains("(")) {
                        format += "()";
                    }
                    MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), bodyTextView, message.getContent(), 0, format);

                } else {
                    MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), bodyTextView, message.getContent(), 0, "@ 全员");
                }


            } else {
                // A remote extension without "hait" gets plain rendering with no keyword.
                MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView, message.getContent(), 0);
            }
        } else {
            // With no remote extension, only the keyword highlight and its 2-second reset can
            // apply.
            if (message != null && message.getUuid() != null && message.getUuid() == message.getUuid() && isVisible) {
                Map<String, Object> localExtension = message.getLocalExtension();
                if (localExtension != null && localExtension.get("keyword") != null) {
                    keyWord = (String) localExtension.get("keyword");
                } else {
                    keyWord = "";
                }
                MoonUtil.identifyFaceExpressions(NimUIKit.getContext(), bodyTextView, message.getContent(), 0, keyWord);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView, message.getContent(), 0);
                        isVisible = false;
                    }
                }, 2000);
            } else {
                MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView, message.getContent(), 0);
            }
        }
        // Installed last so that links respond to taps in whichever rendering was chosen.
        bodyTextView.setMovementMethod(new LinkMovementClickMethod());
    }
}

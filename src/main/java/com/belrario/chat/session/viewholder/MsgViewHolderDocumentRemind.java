/*
 * Renders a document-reminder chat message with four parts: a sender line, a title, a tip line and
 * a read-detail button. In the title, each `$docPos` placeholder is replaced in order by a
 * bracketed document name that opens a web page when tapped. `bindContentView` reads the
 * attachment's entity and parses the JSON arrays of names and ids. It fills placeholders only when
 * both arrays are non-empty and the same length.
 */
package com.belrario.chat.session.viewholder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.belrario.config.HostManage;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.extension.DocumentRemindAttachment;
import com.netease.nim.uikit.session.extensiondao.DocumentRemindEntity;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

import java.util.ArrayList;
import java.util.List;

public class MsgViewHolderDocumentRemind extends MsgViewHolderBase {
    LinearLayout llRoot;
    TextView tvTitle, tvContent,tvTip,tvReadDetail;

    DocumentRemindAttachment attachment;
    DocumentRemindEntity data;
    /**
     * Both lists are reassigned on every bind. They start empty so the size checks in
     * `bindContentView` see zero items until something is parsed.
     */
    List<String> names = new ArrayList<>();
    List<String> ids = new ArrayList<>();

    @Override
    protected int getContentResId() {
        return R.layout.msg_document_remind;
    }

    @Override
    protected void inflateContentView() {
        llRoot = (LinearLayout) view.findViewById(R.id.root);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvTip = (TextView) view.findViewById(R.id.tv_tip);
        tvReadDetail=(TextView)view.findViewById(R.id.read_detail);
    }

    @Override
    protected void bindContentView() {
        attachment = (DocumentRemindAttachment) message.getAttachment();
        data = attachment.getData();
        if (data != null) {
            tvTitle.setText(data.sendEmpName + "(" + data.sendDeptName + ")");
            String title = data.title;
            String docNames = data.docNames;
            String documentIds = data.documentIds;
            // The lists are reset before parsing so a recycled holder never reuses the previous
            // message's lists. If either JSON string is empty, both lists stay empty and no
            // placeholder is replaced.
            names = new ArrayList<>();
            ids = new ArrayList<>();
            if (!StringUtils.isEmpty(docNames) && !StringUtils.isEmpty(documentIds)) {
                names = JSON.parseArray(docNames, String.class);
                ids = JSON.parseArray(documentIds, String.class);
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(title);
            // Replacement runs only when the title holds a placeholder and the name and id arrays
            // have the same non-zero length. Otherwise the title is shown as sent.
            if (title.contains("$docPos") && names.size() > 0 && ids.size() > 0 && ids.size() == names.size()) {
                for (int i = 0; i < names.size(); i++) {
                    String replaceContent="【"+names.get(i)+"】";
                    // The search restarts from the beginning on each pass, so the i-th name fills
                    // the first placeholder still left. Example: for title "See $docPos and
                    // $docPos" with names ["A","B"], pass one finds index 4 and "【A】" (length 3)
                    // covers 4..7. Pass two then finds the next placeholder at 12. Placeholders
                    // beyond the name count stay literal, and names beyond the placeholder count
                    // are skipped because index is -1.
                    int index = builder.toString().indexOf("$docPos");
                    if (index >= 0) {
                        // `end` uses the replacement's length rather than the seven-character
                        // placeholder, because the spans are set on the text after the replace.
                        int end = index + replaceContent.length();
                        builder.replace(index, index + "$docPos".length(), replaceContent);
                        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                // Every span opens the same page, built from the entity's `padId`,
                                // `location` and `id`. The loop index does not enter the URL.
                                ARouter.getInstance().build("/app/CommonWebActivity")
                                        .withString("url", HostManage.getBaseUrl(context)+"/lyjEtherpad/p/"
                                                + data.padId + "?location=" + data.location + "&clearcall=" + data.id).navigation();
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // Draws the name in the paint's link color with no underline.
                                ds.setColor(ds.linkColor);
                                ds.setUnderlineText(false);
                            }
                        }, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new BackgroundColorSpan(Color.parseColor("#00000000")), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置背景颜色
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2D91E6")), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            // Without this movement method, taps never reach the `ClickableSpan`'s `onClick`.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(builder);
            tvTip.setText(data.infoContent);
            // The read-detail button only records the click and shows a fixed toast message.
            tvReadDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    ToastUtil.showSingletonToast("评论和@功能开发中，当前仅支持PC端操作");
                }
            });

        }

    }


}

/*
 * Shows a card attachment in one of three forms, picked by its card type. Type 1 shows only the
 * title and body. Type 2 adds a bottom bar with up to three action buttons. Any other or null type
 * hides the card and shows the body as a plain label, or 未知卡片类型 when the body is empty. Each
 * button keeps its SendAttachJumpVo and, on tap, routes by its string type: 1 opens a web page, 2
 * opens a mini-app, and anything else does nothing.
 */
package com.belrario.chat.session.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.library.widget.BoldTextView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.extension.JYPTCardAttachment;
import com.netease.nim.uikit.session.extensiondao.JYPTCardBean;
import com.netease.nim.uikit.session.extensiondao.SendAttachJumpVo;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

import java.util.List;

public class MsgViewHolderJyptCard extends MsgViewHolderBase {

    private BoldTextView title;
    private TextView bodys;
    private TextView btnViewOne;
    private TextView btnViewTwo;
    private TextView btnViewThree;
    private TextView message_item_notification_label;
    private View lines;
    private LinearLayout bottomLayout;
    private LinearLayout cardLayout;
    private View lines1;
    private View lines2;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_jypt_card;
    }

    @Override
    protected void inflateContentView() {
        message_item_notification_label = (TextView) view.findViewById(R.id.message_item_notification);
        cardLayout = (LinearLayout) view.findViewById(R.id.cardLayout);
        title = (BoldTextView) view.findViewById(R.id.title);
        bodys = (TextView) view.findViewById(R.id.bodys);
        lines = view.findViewById(R.id.lines);
        bottomLayout = view.findViewById(R.id.bottomLayout);
        btnViewOne = view.findViewById(R.id.btnViewOne);
        btnViewTwo = view.findViewById(R.id.btnViewTwo);
        btnViewThree = view.findViewById(R.id.btnViewThree);
        lines1 = view.findViewById(R.id.lines1);
        lines2 = view.findViewById(R.id.lines2);
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected void bindContentView() {
        JYPTCardAttachment ma = (JYPTCardAttachment) message.getAttachment();
        JYPTCardBean jyptCardBean = ma.getJyptCardBean();
        // The null check comes first because getCardType returns a boxed value, and comparing a
        // null with 1 would throw on unboxing.
        if (jyptCardBean.getCardType() != null && jyptCardBean.getCardType() == 1) {
            message_item_notification_label.setVisibility(View.GONE);
            cardLayout.setVisibility(View.VISIBLE);
            lines.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            jyptCardBean(jyptCardBean);
        } else if (jyptCardBean.getCardType() != null && jyptCardBean.getCardType() == 2) {
            message_item_notification_label.setVisibility(View.GONE);
            cardLayout.setVisibility(View.VISIBLE);
            lines.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            jyptCardBean(jyptCardBean);
            initBtnView(jyptCardBean);
        } else {
            message_item_notification_label.setVisibility(View.VISIBLE);

            // Falls back to fixed text so that the label is never blank for an unrecognised card.
            String strA = jyptCardBean.getBody();
            if (TextUtils.isEmpty(strA)) {
                strA = "未知卡片类型";
            }
            message_item_notification_label.setText(strA);
            cardLayout.setVisibility(View.GONE);
        }

    }

    private void jyptCardBean(JYPTCardBean jyptCardBean) {
        title.setText(jyptCardBean.getTitle());
        bodys.setText(jyptCardBean.getBody());
    }

    /**
     * Only the last index reached decides the final visibility. One entry shows btnViewOne alone
     * with no dividers, two entries show the first two buttons and lines1, and three show all
     * buttons and both dividers; entries past the third are ignored. An empty or null list hides
     * the divider and bottom bar that bindContentView has just made visible.
     */
    private void initBtnView(JYPTCardBean jyptCardBean) {
        List<SendAttachJumpVo> jumpList = jyptCardBean.getJumpList();
        if (jumpList == null || jumpList.size() == 0) {
            lines.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < jumpList.size(); i++) {
                if (i == 0) {
                    btnViewOne.setVisibility(View.VISIBLE);
                    btnViewOne.setText(jumpList.get(i).getContent());
                    btnViewOne.setOnClickListener(new BtnViewOnClickListener(jumpList.get(i)));
                    btnViewTwo.setVisibility(View.GONE);
                    btnViewThree.setVisibility(View.GONE);
                    lines1.setVisibility(View.GONE);
                    lines2.setVisibility(View.GONE);
                } else if (i == 1) {
                    btnViewOne.setVisibility(View.VISIBLE);
                    btnViewTwo.setVisibility(View.VISIBLE);
                    btnViewTwo.setText(jumpList.get(i).getContent());
                    btnViewTwo.setOnClickListener(new BtnViewOnClickListener(jumpList.get(i)));
                    btnViewThree.setVisibility(View.GONE);
                    lines1.setVisibility(View.VISIBLE);
                    lines2.setVisibility(View.GONE);
                } else if (i == 2) {
                    btnViewOne.setVisibility(View.VISIBLE);
                    btnViewTwo.setVisibility(View.VISIBLE);
                    btnViewThree.setVisibility(View.VISIBLE);
                    btnViewThree.setText(jumpList.get(i).getContent());
                    btnViewThree.setOnClickListener(new BtnViewOnClickListener(jumpList.get(i)));
                    lines1.setVisibility(View.VISIBLE);
                    lines2.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Holds one jump entry and acts on it when its button is tapped; an empty type does nothing.
     */
    class BtnViewOnClickListener implements View.OnClickListener {
        private SendAttachJumpVo bean;

        private BtnViewOnClickListener(SendAttachJumpVo bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);

            if (TextUtils.isEmpty(bean.getType())) {
                return;
            }
            // 1外链 2内链 3 无
            if ("1".equals(bean.getType()) && !TextUtils.isEmpty(bean.getUrl())) {
                // Every {workerId} placeholder is replaced with the stored worker id, so
                // "p?w={workerId}" with id "42" becomes "p?w=42". The page then opens with the
                // fixed title 邀请注册.
                String jumpUrl = bean.getUrl();
                String workerId = UserPreferenceUtils.getInstance(context).getWorkerId();
                if (jumpUrl.contains("{workerId}")) {
                    jumpUrl = jumpUrl.replace("{workerId}", workerId);
                }
                try {
                    // Target activities are looked up by name at runtime; a missing class or a
                    // failed launch is printed, and the tap does nothing.
                    Class<?> clazz = Class.forName("com.belrario.oa.invitation.activity.WebViewActivity");
                    Intent intent = new Intent(context, clazz);
                    intent.putExtra("url", jumpUrl);
                    intent.putExtra("title", "邀请注册");
                    context.startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if ("2".equals(bean.getType()) && !TextUtils.isEmpty(bean.getAppletId())) {

                try {
                    Class<?> clazz = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                    Intent intent = new Intent(context, clazz);
                    // Both the action and the category carry the applet id, and minAppPage is
                    // added only when an applet page is given.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    intent.setAction(bean.getAppletId());
                    intent.addCategory(bean.getAppletId());
                    intent.putExtra("minAppKey", bean.getAppletId());
                    if (!TextUtils.isEmpty(bean.getApplet())) {
                        intent.putExtra("minAppPage", bean.getApplet());
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if ("3".equals(bean.getType())) {
                return;
            }
        }
    }
}

/*
 * Renders a chat message whose attachment carries a status code and an optional wechat value, and
 * can open a customer-entry screen with that value. The status comes from the attachment's JSON
 * data string when that string is non-empty, and otherwise from its already parsed getHoseData
 * object. bindContentView, isMiddleItem and isShowBubble each repeat this lookup on their own.
 * Statuses "0" and "2" show the one-line notice in linearHint, "1" shows the linearAgree panel and
 * wires lukebtn through setLuKe, and any exception is printed and falls back to defaults.
 */
package com.belrario.chat.session.viewholder;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.MsgManage;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.session.extension.ImGetWxAttachment;
import com.netease.nim.uikit.session.extensiondao.FastGuestData;
import com.netease.nim.uikit.session.viewholder.LinkMovementClickMethod;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

/**
 * Holds only view references; every message-specific value is recomputed from the attachment on
 * each bind.
 */
public class MsgViewHolderImGetWx extends MsgViewHolderBase {

    /**
     * The two alternative content areas: for status 0, 1 or 2, bind makes exactly one of them
     * visible.
     */
    protected LinearLayout linearHint,linearAgree;
    protected TextView tvnotificat, tvTitle, tvContent,lukebtn,fangqibtn;
    protected View lineView;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_fast_guest;
    }
    @Override
    protected void inflateContentView() {
        linearHint = (LinearLayout) view.findViewById(R.id.linear_hint);
        tvnotificat = (TextView) view.findViewById(R.id.message_item_notification);
        linearAgree = (LinearLayout) view.findViewById(R.id.linear_agree);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        lukebtn = (TextView) view.findViewById(R.id.lukebtn);
        fangqibtn = (TextView) view.findViewById(R.id.fangqibtn);
        lineView = view.findViewById(R.id.lineView);
        // Hidden once here because bind never touches fangqibtn or lineView again, so lukebtn is
        // the only action in the agree panel.
        fangqibtn.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        // A mask set at inflate applies to every later setText on tvContent, so links and numbers
        // in the content text become spans.
        tvContent.setAutoLinkMask(Linkify.ALL);
    }

    @Override
    protected void bindContentView() {

        try {
            // A failed cast, a JSON parse error or a null parsed object lands in the catch, and
            // the views keep whatever state they already had.
            ImGetWxAttachment attachment = (ImGetWxAttachment) message.getAttachment();
            String data = attachment.getData();
            // A non-empty data string takes precedence and is parsed with fastjson; a null or
            // empty string falls back to getHoseData.
            if (!TextUtils.isEmpty(data)) {
                final FastGuestData hoseData = JSON.parseObject(data, FastGuestData.class);
                // Comparing from the literal tolerates a null status, which matches no branch and
                // changes no view.
                if ("0".equalsIgnoreCase(hoseData.getStatus())) {
                    linearHint.setVisibility(View.VISIBLE);
                    linearAgree.setVisibility(View.GONE);
                    // Html.fromHtml turns the font tag into a red span over the emphasized part of
                    // the notice.
                    tvnotificat.setText(Html.fromHtml("系统已经为您推送一条<font color='#FF0000'>帮客户找房</font>的消息"));
                } else if ("1".equalsIgnoreCase(hoseData.getStatus())) {
                    linearHint.setVisibility(View.GONE);
                    linearAgree.setVisibility(View.VISIBLE);
                    tvTitle.setText("经纪人专享服务邀请");
                    // The wechat value is concatenated as is, so a null shows as "null" here,
                    // while setLuKe treats null as empty.
                    tvContent.setText("用户已经同意将微信号" + hoseData.getWechat() + "展示给您帮其进行推荐合适房源，请保护好用户的个人信息安全。");
                    tvContent.setAutoLinkMask(Linkify.ALL);
                    // Without a movement method the autolinked spans would render but not respond
                    // to taps.
                    tvContent.setMovementMethod(new LinkMovementClickMethod());
                    // The listener is set again on each status-"1" bind, so the button captures
                    // this message's wechat value.
                    setLuKe(hoseData.getWechat());
                } else if ("2".equalsIgnoreCase(hoseData.getStatus())) {
                    linearHint.setVisibility(View.VISIBLE);
                    linearAgree.setVisibility(View.GONE);
                    tvnotificat.setText(Html.fromHtml("用户暂时不方便提供微信号。<font color='#FF0000'>不用灰心，再接再厉!</font>"));
                }
            } else {
                // Same three branches as above; a null getHoseData throws and ends in the catch.
                ImGetWxAttachment imGetWxAttachment = (ImGetWxAttachment) message.getAttachment();
                if ("0".equalsIgnoreCase(imGetWxAttachment.getHoseData().getStatus())) {
                    linearHint.setVisibility(View.VISIBLE);
                    linearAgree.setVisibility(View.GONE);
                    tvnotificat.setText(Html.fromHtml("系统已经为您推送一条<font color='#FF0000'>帮客户找房</font>的消息"));
                } else if ("1".equalsIgnoreCase(imGetWxAttachment.getHoseData().getStatus())) {
                    linearHint.setVisibility(View.GONE);
                    linearAgree.setVisibility(View.VISIBLE);
                    tvTitle.setText("经纪人专享服务邀请");
                    tvContent.setText("用户已经同意将微信号" + imGetWxAttachment.getHoseData().getWechat() + "展示给您帮其进行推荐合适房源，请保护好用户的个人信息安全。");
                    tvContent.setAutoLinkMask(Linkify.ALL);
                    tvContent.setMovementMethod(new LinkMovementClickMethod());
                    setLuKe(imGetWxAttachment.getHoseData().getWechat());
                } else if ("2".equalsIgnoreCase(imGetWxAttachment.getHoseData().getStatus())) {
                    linearHint.setVisibility(View.VISIBLE);
                    linearAgree.setVisibility(View.GONE);
                    tvnotificat.setText(Html.fromHtml("用户暂时不方便提供微信号。<font color='#FF0000'>不用灰心，再接再厉!</font>"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 一键录客 on an agreed request opens the customer entry prefilled with this WeChat id. */
    private void setLuKe(final String wechat) {
        lukebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // A null or empty value only shows a toast and starts nothing.
                if (TextUtils.isEmpty(wechat)) {
                    ToastUtil.showSingletonToast(context, "客户微信号为空，无法一键录客");
                } else {
                    try {
                        // The activity class is looked up by name at click time; if it cannot be
                        // found, the exception is printed and nothing opens.
                        Class clazz = Class.forName("com.belrario.cus.activity.AddCusDialogActivity");
                        Intent intent = new Intent(context, clazz);
                        // The receiving activity gets position 0, type 1, the wechat value, the
                        // sender's name from MsgManage.getFcwNickName and a fixed selectTags
                        // string.
                        intent.putExtra("position", 0);
                        intent.putExtra("type", 1);
                        intent.putExtra("wxNumber", wechat);
                        intent.putExtra("name", MsgManage.getFcwNickName(context, message.getFromAccount()));
                        intent.putExtra("selectTags", "乐有家网");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Returns false only for status "1"; "0", "2", any other value and any exception all give
     * true.
     */
    @Override
    protected boolean isMiddleItem() {
        try {
            ImGetWxAttachment attachment = (ImGetWxAttachment) message.getAttachment();
            String data = attachment.getData();
            if (!TextUtils.isEmpty(data)) {

                FastGuestData hoseData = JSON.parseObject(data, FastGuestData.class);
                if ("0".equalsIgnoreCase(hoseData.getStatus())) {
                    return true;
                } else if ("1".equalsIgnoreCase(hoseData.getStatus())) {
                    return false;
                } else if ("2".equalsIgnoreCase(hoseData.getStatus())) {
                    return true;
                }
                return true;

            } else {
                ImGetWxAttachment imGetWxAttachment = (ImGetWxAttachment) message.getAttachment();
                if("0".equalsIgnoreCase(imGetWxAttachment.getHoseData().getStatus())) {
                    return true;
                } else if ("1".equalsIgnoreCase(imGetWxAttachment.getHoseData().getStatus())) {
                    return false;
                } else if ("2".equalsIgnoreCase(imGetWxAttachment.getHoseData().getStatus())) {
                    return true;
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns true for "1" or "2" and false for "0", any unknown status or an exception. Status
     * "2" is therefore a middle item with a bubble, while "0" uses the same linearHint layout with
     * no bubble.
     */
    @Override
    protected boolean isShowBubble() {
        try {

            ImGetWxAttachment attachment = (ImGetWxAttachment) message.getAttachment();
            String data = attachment.getData();
            if (!TextUtils.isEmpty(data)) {
                FastGuestData hoseData = JSON.parseObject(data, FastGuestData.class);
                if ("0".equalsIgnoreCase(hoseData.getStatus())) {
                    return false;
                } else if ("1".equalsIgnoreCase(hoseData.getStatus())) {
                    return true;
                } else if ("2".equalsIgnoreCase(hoseData.getStatus())) {
                    return true;
                }
                return false;
            } else {
                ImGetWxAttachment imGetWxAttachment = (ImGetWxAttachment) message.getAttachment();
                if ("0".equalsIgnoreCase(imGetWxAttachment.getHoseData().getStatus())) {
                    return false;
                } else if ("1".equalsIgnoreCase(imGetWxAttachment.getHoseData().getStatus())) {
                    return true;
                } else if ("2".equalsIgnoreCase(imGetWxAttachment.getHoseData().getStatus())) {
                    return true;
                }
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

/*
 * Shows a contract-signing card in a bubble, as a non-middle item. Its title, contract name,
 * signer text and description come from the attachment's JYPTQianShuBean. Tapping the card opens a
 * web preview of that contract in a WebView activity that is found by class name at runtime.
 */
package com.belrario.chat.session.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.library.widget.BoldTextView;
import com.belrario.config.HostManage;
import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.extension.JYPTYqQianShuAttachment;
import com.netease.nim.uikit.session.extensiondao.JYPTQianShuBean;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderJyptQianShu extends MsgViewHolderBase {

    private LinearLayout cardLayout;
    private BoldTextView title;
    private TextView htName;
    private TextView qyrenyuan;
    private TextView htShouming;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_jypt_qianshu;
    }

    @Override
    protected void inflateContentView() {
        title = (BoldTextView) view.findViewById(R.id.title);
        htName = (TextView) view.findViewById(R.id.htName);
        qyrenyuan = (TextView) view.findViewById(R.id.qyrenyuan);
        htShouming = (TextView) view.findViewById(R.id.htShouming);
        cardLayout = (LinearLayout) view.findViewById(R.id.cardLayout);
        title = (BoldTextView) view.findViewById(R.id.title);
    }

    @Override
    protected boolean isMiddleItem() {
        return false;
    }

    @Override
    protected void bindContentView() {
        JYPTYqQianShuAttachment ma = (JYPTYqQianShuAttachment) message.getAttachment();
        JYPTQianShuBean jyptCardBean = ma.getJyptCardBean();
        initBtnView(jyptCardBean);
    }


    /**
     * A null bean clears all four texts and removes the click listener, so the listener from a
     * previously bound card is not left in place.
     */
    private void initBtnView(JYPTQianShuBean jyptQianShuBean) {

        if (jyptQianShuBean == null) {
            title.setText("");
            htName.setText("");
            qyrenyuan.setText("");
            htShouming.setText("");
            cardLayout.setOnClickListener(null);
            return;
        }
        title.setText(jyptQianShuBean.getTitle());
        htName.setText(jyptQianShuBean.getHtmc());
        qyrenyuan.setText(jyptQianShuBean.getSingerString());
        htShouming.setText(jyptQianShuBean.getHtsm());

        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                try {
                    // The preview URL is the wap host from HostManage followed by
                    // /wap/contract/previewHt, then the contract id and fixed signerId and
                    // isHappyOffice parameters. For example, htId 88 gives a path ending in
                    // previewHt?htId=88 followed by the fixed parameters. The bean is captured
                    // from the enclosing call when the listener is created.
                    String pageUrl = HostManage.getRalravikWap(context) + "/wap" + "/contract/previewHt?htId=" + jyptQianShuBean.getHtId() + "&signerId=" + "1223" + "&isHappyOffice=1";
                    Class<?> clazz = Class.forName("com.belrario.deal.library.base.activity.WebViewActivity");
                    Intent intent = new Intent(context, clazz);
                    intent.putExtra("url", pageUrl);
                    context.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected boolean isShowBubble() {
        return true;
    }
}

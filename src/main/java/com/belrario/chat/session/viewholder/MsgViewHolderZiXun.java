package com.belrario.chat.session.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.extension.ZiXunAttachment;
import com.netease.nim.uikit.session.extensiondao.ZixunQiangDan;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

/**
 * 客户咨询: the broker who took the consultation, with portrait and name.
 */
public class MsgViewHolderZiXun extends MsgViewHolderBase {

    private ImageView ivPortrait;
    private TextView tvName;
    private TextView tvContent;

    @Override
    protected int getContentResId() {
        return R.layout.msg_zixun;
    }

    @Override
    protected void inflateContentView() {
        ivPortrait = (ImageView) view.findViewById(R.id.iv_portrait);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
    }

    @Override
    protected void bindContentView() {
        ZixunQiangDan data = ((ZiXunAttachment) message.getAttachment()).getHoseData();
        if (data == null) {
            tvName.setText("");
            tvContent.setText("[客户咨询]");
            ivPortrait.setImageResource(R.drawable.avatar_def);
            return;
        }
        String name = TextUtils.isEmpty(data.getBrokerName()) ? "经纪人" : data.getBrokerName();
        tvName.setText(name);
        tvContent.setText("您好，我是" + name + "，很高兴为您服务");
        Glide.with(context)
                .load(data.getBrokerPortrait())
                .apply(new RequestOptions().placeholder(R.drawable.avatar_def).error(R.drawable.avatar_def))
                .into(ivPortrait);
    }
}

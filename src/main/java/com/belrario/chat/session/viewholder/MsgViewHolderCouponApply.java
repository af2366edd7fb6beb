/*
 * Shows a coupon application card whose fields come from the ShareCouponApplyData in the
 * attachment. inflateContentView finds the views and attaches one click listener for the holder's
 * lifetime. bindContentView replaces the data field on each bind, so the listener reads the data
 * of the most recently bound message. A tap opens a detail activity, looked up by class name, with
 * the data's url.
 */
package com.belrario.chat.session.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.MidBlackTextView;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.extension.ShareCouponApplyAttachment;
import com.netease.nim.uikit.session.extensiondao.ShareCouponApplyData;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderCouponApply extends MsgViewHolderBase {

    private MidBlackTextView mTvTitle;
    private ConstraintLayout mLayoutMain;
    private TextView mLabelWymc;
    private TextView mTvWymc;
    private TextView mLabelWorkerName;
    private TextView mTvWorkerName;
    private TextView mLabelCjj;
    private TextView mTvCjj;
    private TextView mLabelJe;
    private TextView mTvJe;

    private TextView mLabelTime;
    private TextView mTvTime;


    private ShareCouponApplyAttachment attachment;
    /**
     * Shared between bindContentView, which sets it, and the click listener, which reads it at tap
     * time; it may be null.
     */
    ShareCouponApplyData data;


    @Override
    protected int getContentResId() {
        return R.layout.msg_coupon_apply;
    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_item_left_selector;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_write_selector;
    }

    @Override
    protected void inflateContentView() {
        mLayoutMain = (ConstraintLayout) view.findViewById(R.id.layout_main);
        mTvTitle = (MidBlackTextView) view.findViewById(R.id.tv_title);

        mLabelWymc = (TextView) view.findViewById(R.id.label_wymc);
        mTvWymc = (TextView) view.findViewById(R.id.tv_wymc);

        mLabelWorkerName = (TextView) view.findViewById(R.id.label_workerName);
        mTvWorkerName = (TextView) view.findViewById(R.id.tv_workerName);

        mLabelCjj = (TextView) view.findViewById(R.id.label_cjj);
        mTvCjj = (TextView) view.findViewById(R.id.tv_cjj);

        mLabelJe = (TextView) view.findViewById(R.id.label_je);
        mTvJe = (TextView) view.findViewById(R.id.tv_je);

        mLabelTime = (TextView) view.findViewById(R.id.label_time);
        mTvTime = (TextView) view.findViewById(R.id.tv_time);

        mLayoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // A message without data makes the tap do nothing beyond the DSAgent log.
                if (data == null) {
                    return;
                }
                try {
                    // 详情页在其他模块中，按类名加载
                    Class<?> ml = Class.forName("com.belrario.approval.activity.MyApplyDetailWebActivity");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", data.url);
                    Intent intent = new Intent(context, ml);
                    intent.putExtras(bundle);
                    // NEW_TASK lets the start work from a non-Activity context. CLEAR_TOP closes
                    // any activities above an existing instance of the detail activity in the
                    // task, so that instance is reused.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Runs on each bind after inflateContentView and replaces both attachment and data before any
     * view is filled.
     */
    @Override
    protected void bindContentView() {
        attachment = (ShareCouponApplyAttachment) message.getAttachment();
        data = attachment.getData();

        // When data is null the views are cleared, so no text from an earlier message remains.
        if (data != null) {
            // A null or empty title becomes an empty string; the other fields are set as they
            // come.
            mTvTitle.setText(TextUtils.isEmpty(data.title) ? "" : data.title);
            mTvWymc.setText(data.wymc);
            // Worker and department are joined as name(dept); for example, workerName "A" and
            // deptName "B" give "A(B)".
            mTvWorkerName.setText(data.workerName + "(" + data.deptName + ")");
            mTvCjj.setText(data.cjj);
            mTvJe.setText(data.couponAmount);
            mTvTime.setText(data.applyTime);
        } else {
            mTvTitle.setText("");
            mTvWymc.setText("");
            mTvWorkerName.setText("");
            mTvCjj.setText("");
            mTvJe.setText("");
            mTvTime.setText("");
        }
    }

}

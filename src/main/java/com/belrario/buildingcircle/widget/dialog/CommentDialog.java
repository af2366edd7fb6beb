package com.belrario.buildingcircle.widget.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrario.buildingcircle.R;
import com.belrario.buildingcircle.bean.LqInteractionBean;
import com.belrario.mobile.datastatistics.DSAgent;

/**
 * Centered dialog for one comment: copy its text, and delete it when the current worker wrote it.
 */
public class CommentDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private DialogOnItemClickListener mItemClickListener;
    private LqInteractionBean mCommentBean;
    private String mWorkerId;

    public CommentDialog(Context mContext, LqInteractionBean commentBean, String workerId) {
        super(mContext, R.style.comment_dialog);
        this.mContext = mContext;
        this.mCommentBean = commentBean;
        this.mWorkerId = workerId;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);
        initWindowParams();
        initView();
    }

    private void initWindowParams() {
        Window window = getWindow();
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (display.getWidth() * 0.65);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
    }

    private void initView() {
        TextView tvCopy = (TextView) findViewById(R.id.tv_copy);
        TextView tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvCopy.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        if (mCommentBean != null && mWorkerId != null && mWorkerId.equals(mCommentBean.getPublisherWorkerId())) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.tv_copy) {
            if (mCommentBean != null) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, mCommentBean.getContent()));
            }
            dismiss();
        } else if (v.getId() == R.id.tv_delete) {
            if (null != mItemClickListener) {
                mItemClickListener.rightClick();
            }
            dismiss();
        }
    }

    public void setOnClickListener(DialogOnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface DialogOnItemClickListener {
        void rightClick();
    }
}

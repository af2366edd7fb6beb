/*
 * Small centred dialog that offers to save an image and reports the choice to a listener, together
 * with the image bean passed in at construction. onCreate sets the layout, sizes the window to 65%
 * of the display width and then shows or hides the option rows according to type. The listener is
 * set separately through setOnClickListener. It may be set after construction, since it is only
 * read when an option is tapped.
 */
package com.belrario.buildingcircle.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrario.buildingcircle.R;
import com.belrario.buildingcircle.bean.LqInfoImgBean;
import com.belrario.mobile.datastatistics.DSAgent;

public class PhotoBrowseDialong extends Dialog implements View.OnClickListener {
    public static final int CODE_LQ_SEE = 1;

    private Context mContext;
    private DialogOnItemClickListener mItemClickListener;
    private LqInfoImgBean lqInfoImgBean;
    /**
     * Decides which options initView shows; only compared against CODE_LQ_SEE.
     */
    private int type;

    public PhotoBrowseDialong(Context mContext, int type, LqInfoImgBean lqInfoImgBean) {
        super(mContext, R.style.comment_dialog);
        this.mContext = mContext;
        this.lqInfoImgBean = lqInfoImgBean;
        this.type = type;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_preview);
        initWindowParams();
        initView();
    }

    private void initWindowParams() {
        Window window = getWindow();
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is a fraction of the display width: a 1080 px display gives (int)(1080 * 0.65)
        // = 702 px. The height is left as the window attributes already have it.
        lp.width = (int) (display.getWidth() * 0.65); // 设置宽度
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
    }

    private void initView() {
        TextView tvSaveImg = (TextView) findViewById(R.id.tv_save_image);
        TextView tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvSaveImg.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        // Only CODE_LQ_SEE shows the save row. The delete row is hidden for every type, so any
        // other type hides both rows.
        if (type == CODE_LQ_SEE) {
            tvSaveImg.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.GONE);
        } else {
            tvSaveImg.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // Each option calls the listener and then dismisses. If no listener has been set, a tap
        // does nothing and the dialog stays open.
        if (v.getId() == R.id.tv_save_image) {
            if (null != mItemClickListener) {
                mItemClickListener.saveClick(lqInfoImgBean);
                dismiss();
            }
        } else if (v.getId() == R.id.tv_delete) {
            if (null != mItemClickListener) {
                mItemClickListener.delClick();
                dismiss();
            }
        }
    }

    public void setOnClickListener(DialogOnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface DialogOnItemClickListener {
        void delClick();
        void saveClick(LqInfoImgBean lqInfoImgBean);
    }
}

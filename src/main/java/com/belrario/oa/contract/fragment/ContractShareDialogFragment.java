/*
 * Shows a bottom sheet with QR-code, link and cancel choices. The caller supplies the QR and link
 * click handlers through the setters, and initView attaches them when the view is created, so they
 * must be set before the dialog is shown. Cancel simply dismisses the dialog.
 */
package com.belrario.oa.contract.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;

public class ContractShareDialogFragment extends DialogFragment implements View.OnClickListener {

    private TextView mTvQR;
    private TextView mTvLink;
    private TextView mTvCancel;
    private View mV1;
    private LinearLayout mPopLayout;
    /**
     * Attached once in initView; setting a handler after the view exists does not reach the
     * buttons.
     */
    private View.OnClickListener qrOnClickListener;
    private View.OnClickListener linkOnClickListener;

    public static ContractShareDialogFragment newInstance() {
        return new ContractShareDialogFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar so the window holds only the inflated layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // Clearing the decor padding lets the sheet reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0); // 消除边距
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;  //设置对话框置底显示
        lp.windowAnimations = R.style.BottomDialogAnimation; // 添加动画
        window.setAttributes(lp);

        // A ColorDrawable with no colour set is transparent, replacing the default dialog
        // background.
        window.setBackgroundDrawable(new ColorDrawable());
        View view = inflater.inflate(R.layout.fragment_contract_share_dialog_select, null);
        initView(view);
        return view;
    }

    private void initView( View view) {
        mPopLayout = (LinearLayout)view.findViewById(R.id.pop_layout);
        mTvQR = (TextView)view.findViewById(R.id.tv_QR);
        mTvLink = (TextView)view.findViewById(R.id.tv_link);
        mV1 = view.findViewById(R.id.v1);
        mTvCancel = (TextView)view.findViewById(R.id.tv_cancel);
        mTvQR.setOnClickListener(qrOnClickListener);
        mTvLink.setOnClickListener(linkOnClickListener);
        // The tags let one shared listener tell a QR tap from a link tap through v.getTag().
        mTvQR.setTag("selectQr");
        mTvLink.setTag("selectLink");
        mTvCancel.setOnClickListener(this);
    }

    public void setQrOnClickListener(View.OnClickListener qrOnClickListener) {
        this.qrOnClickListener = qrOnClickListener;
    }

    public void setLinkOnClickListener(View.OnClickListener linkOnClickListener) {
        this.linkOnClickListener = linkOnClickListener;
    }

    @Override
    public void onClick(View v) {
        // The tap is recorded by DSAgent; only cancel is handled here.
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

}

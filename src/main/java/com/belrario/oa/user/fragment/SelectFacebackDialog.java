/*
 * Shows a face-check failure dialog whose title and hint depend on a type code, either DETECTERROR
 * or SERVEERROR. newInstance gives the dialog empty arguments and the BaseDialog style, and
 * setType writes the code into those arguments, where initView reads it back. Both action buttons
 * forward to the caller's listener. onActivityCreated sets the window to three quarters of the
 * screen width and stops a touch outside from closing the dialog.
 */
package com.belrario.oa.user.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;

/**
 * Call setType and setOnClickListener before the view is created, because initView reads both only
 * once. The type is kept in the arguments; the listener is not, so a host recreated by the system
 * sets it again on the restored dialog.
 */
public class SelectFacebackDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Codes for setType. Any other value leaves the title and tips as the layout defines them.
     */
    public static final int DETECTERROR = 1;
    public static final int SERVEERROR = 2;

    private int type;
    TextView mTvAgain;
    TextView mTvSp;
    private TextView mTitle;
    private TextView mTvTips;
    private View.OnClickListener mOnClickListener;

    public static SelectFacebackDialog newInstance() {
        Bundle args = new Bundle();
        SelectFacebackDialog selectQuitDialog = new SelectFacebackDialog();
        selectQuitDialog.setArguments(args);
        selectQuitDialog.setStyle(STYLE_NORMAL,R.style.BaseDialog);
        return selectQuitDialog;
    }

    public void setType(int type) {
        this.type = type;
        // Relies on the arguments Bundle created in newInstance.
        getArguments().putInt("type", type);
    }

    public void setOnClickListener(View.OnClickListener l){
        this.mOnClickListener=l;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window=getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(window.getAttributes());
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a screen 1080 px wide gives a dialog 810 px wide; the other window
        // attributes stay as copied.
        layoutParams.width = (int) (dm.widthPixels*0.75);//宽高可设置具体大小
        window.setAttributes(layoutParams);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=View.inflate(getActivity(), R.layout.fragment_dialog_face_select,null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Reads the type from the arguments rather than the field, so a restored dialog keeps its
        // type.
        type = getArguments().getInt("type");
        mTvAgain = (TextView) view.findViewById(R.id.tv_face_again);
        mTvSp = (TextView) view.findViewById(R.id.tv_face_sp);
        mTitle=(TextView) view.findViewById(R.id.title);
        // The listener is read only at this point, so calling setOnClickListener after the view
        // exists does not change the buttons.
        mTvAgain.setOnClickListener(mOnClickListener);
        mTvSp.setOnClickListener(mOnClickListener);
        mTvTips= (TextView) view.findViewById(R.id.tv_tips);

        if (type==DETECTERROR){
            mTitle.setText("刷脸失败");
            mTvTips.setText("提示：正对手机，更容易成功");
        }else if(type==SERVEERROR){
            mTitle.setText("抱歉，没认出来你来");
            mTvTips.setText("请确保是账号本人操作");
        }

    }

    @Override
    public void onClick(View v) {
        // Only records the click; the two buttons use mOnClickListener instead.
        DSAgent.onClickView(v);

    }

}

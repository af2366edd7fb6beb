/*
 * Shows a full-width dialog anchored to the bottom of the screen, with three options and a close
 * button. The options report 0, 1 or 2 to an OnClickListener. onCreateView inflates the views,
 * wires them and slides the root up. onStart, which runs afterwards, styles the window and makes
 * touches that reach the decor view dismiss the dialog. Every dismissal goes through the
 * overridden dismiss, which plays a slide-down animation before the dialog really closes, and
 * isAnimation blocks repeated calls while it runs.
 */
package com.netease.nim.uikit;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.AnimationUtils;

public class BottomSelectHouseFragment extends DialogFragment {
    private TextView select_esf;
    private TextView select_zf;
    private TextView select_xf;
    private ImageView closefragment;
    private View mRootView;
    /**
     * True from the start of the slide-down until its finish callback; while it is set, further
     * dismiss calls return at once.
     */
    private boolean isAnimation = false ;
    private OnClickListener mListener;

    public static BottomSelectHouseFragment newInstance() {
        return new BottomSelectHouseFragment();
    }

    /**
     * Can be set before or after the dialog is shown, because mListener is read at click time;
     * with no listener, option clicks do nothing.
     */
    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Receives 0 for select_esf, 1 for select_zf and 2 for select_xf.
     */
    public interface  OnClickListener{
        public void click(int type);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A listener on the decor view itself only sees touches that no child consumed. Any such
        // ACTION_DOWN starts the animated dismiss, and returning true swallows every touch that
        // reaches it.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()== MotionEvent.ACTION_DOWN){
                    dismiss();
                }
                return true;
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature must be requested before content is added, so it is done before
        // inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(R.layout.fragment_select_send_house, container, false);
        closefragment = mRootView.findViewById(R.id.closefragment);
        select_esf = mRootView.findViewById(R.id.select_esf);
        select_zf = mRootView.findViewById(R.id.select_zf);
        select_xf = mRootView.findViewById(R.id.select_xf);

        select_esf.setOnClickListener(new NoDoubleClickListener(new OnNoDoubleClick() {
            @Override
            public void onNoDoubleClick(View v) {
                if(mListener != null){
                    mListener.click(0);
                }
            }
        }));

        select_zf.setOnClickListener(new NoDoubleClickListener(new OnNoDoubleClick() {
            @Override
            public void onNoDoubleClick(View v) {
                if(mListener != null){
                    mListener.click(1);
                }
            }
        }));

        select_xf.setOnClickListener(new NoDoubleClickListener(new OnNoDoubleClick() {
            @Override
            public void onNoDoubleClick(View v) {
                if(mListener != null){
                    mListener.click(2);
                }
            }
        }));
        // Slide-up starts on the newly inflated root. dismiss later animates the same mRootView,
        // so the view must exist before dismiss is called.
        AnimationUtils.slideToUp(mRootView);
        initData();
        return mRootView;
    }

    private void initData() {
        closefragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the close tap with DSAgent before the animated dismiss.
                DSAgent.onClickView(v);
                dismiss();
            }
        });
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
    @Override
    public void dismiss() {
        if(isAnimation){
            return;
        }
        isAnimation = true;
        // The real DialogFragment.dismiss runs only in onFinish, so the dialog stays visible for
        // the whole slide-down; the flag is cleared just before that.
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                BottomSelectHouseFragment.super.dismiss();
            }
        });
    }
}

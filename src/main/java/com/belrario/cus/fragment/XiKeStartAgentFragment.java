/*
 * A bottom-anchored dialog that shows a list of XiKeEmpModels as selectable tags, with the given
 * indexes preselected. newInstance stores both lists in the arguments, which onCreateView reads
 * before building the tags. Confirming sets isStart on every element from the current selection
 * and passes the same list to the listener. Closing, or a touch reaching the window's decor view,
 * calls the cancel listener instead. Every dismissal plays a slide-down animation first.
 */
package com.belrario.cus.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.cus.R;
import com.belrario.cus.bean.XiKeEmpModels;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.AnimationUtils;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;

public class XiKeStartAgentFragment extends DialogFragment {

    private TagFilterLabelView startView;
    private TextView quedingView;
    private ImageView cancel;
    private TextView title;
    /**
     * Indexes into agentList of the tags shown as selected when the dialog opens.
     */
    private List<Integer> selectIndex;
    /**
     * The list is updated in place on confirm and handed back as the same object.
     */
    private List<XiKeEmpModels> agentList;
    private View mRootView;
    /**
     * True while the slide-down runs, so repeated dismiss calls do not start another animation.
     */
    private boolean isAnimation = false;

    public interface QudinOnClickListener{
         void click(List<XiKeEmpModels> list);
    }
    public interface OnCancelListener{
         void cancelClick();
    }
    private QudinOnClickListener mListener;
    private OnCancelListener onCancelListener;

    /**
     * Both lists are cast to Serializable, so a list type that is not Serializable throws
     * ClassCastException here.
     */
    public static XiKeStartAgentFragment newInstance(List<XiKeEmpModels> mList,List<Integer> startIndex) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("mList", (Serializable) mList);
        bundle.putSerializable("startIndex", (Serializable) startIndex);
        XiKeStartAgentFragment startTagView = new XiKeStartAgentFragment();
        startTagView.setArguments(bundle);
        return startTagView;
    }

    public void setListener(QudinOnClickListener lis){
        this.mListener=lis;
    }
    public void setCancelListener(OnCancelListener lis){
        this.onCancelListener=lis;
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams layoutParams;
        // The dialog window exists by onStart, so its gravity, width and background are set here
        // rather than at creation.
        Window win = getDialog().getWindow();
        layoutParams = win.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(layoutParams);
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 点击窗口任意位置即取消并关闭
        win.getDecorView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN cancels; returning true consumes every event the decor view
                // receives, so later events of the same gesture do nothing.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    if(onCancelListener!=null){
                        onCancelListener.cancelClick();
                    }
                    dismiss();
                }
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reads the arguments first, because the tag view below needs agentList and selectIndex.
        initData();
        mRootView =  inflater.inflate(R.layout.frament_xike_start_agent, container, false);
        cancel = (ImageView) mRootView.findViewById(R.id.close);
        quedingView = (TextView) mRootView.findViewById(R.id.quedingView);
        title = (TextView) mRootView.findViewById(R.id.title);
        startView = (TagFilterLabelView) mRootView.findViewById(R.id.tagfilter);
        AnimationUtils.slideToUp(mRootView);
        startView.onCreateTagByObject(agentList,selectIndex,null,false);
        return mRootView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if(onCancelListener!=null){
                    onCancelListener.cancelClick();
                }
                dismiss();
            }
        });

        quedingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Without a listener, confirm only dismisses and leaves the isStart flags
                // untouched.
                if(mListener!=null) {
                    List<Integer> clList = startView.getSelectTagsIndex();
                    // For example, with three agents and selected indexes [0, 2], isStart becomes
                    // true, false, true.
                    for(int i =0 ;i<agentList.size();i++){
                        if(clList.contains(i)){
                            agentList.get(i).isStart=true;
                        }else{
                            agentList.get(i).isStart = false;
                        }
                    }
                    mListener.click(agentList);
                }
                dismiss();
            }
        });

    }

    /**
     * Relies on arguments set by newInstance; the two keys must match the ones written there.
     */
    private void initData() {
        Bundle bundle = getArguments();
        agentList = (List<XiKeEmpModels>) bundle.getSerializable("mList");
        selectIndex = (List<Integer>) bundle.getSerializable("startIndex");

    }

    @Override
    public void dismiss() {
        if (isAnimation)
            return;
        isAnimation = true;
        // The real dismissal is deferred to the end of the slide-down, and isAnimation is cleared
        // just before it runs.
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                XiKeStartAgentFragment.super.dismiss();
            }
        });
    }
}

/*
 * Shows a borderless dialog that points at a meeting entry, with its title and formatted start and
 * end times. Placement and text come from the fragment arguments, which onAttach reads before
 * onCreateView builds the view. Those arguments position a marker line and pick the upper or lower
 * layout variant. Taps reach the host only through the listener set with setViewOnClickListener.
 */
package com.belrario.assistant.ui.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.assistant.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DateUtil;
import com.belrario.utils.DeviceUtil;

public class GuideListMeetingFragment extends DialogFragment {
    /**
     * Pixel offsets from the arguments; they become the top-left margins of v_line and marginTop
     * also picks the layout variant.
     */
    private int marginLeft;
    private int marginTop;
    /**
     * Host callback; while it is null, taps are only logged and the dialog stays open.
     */
    private OnGuideItemClickListener l;
    private String title;
    private String beginTime;
    private String endTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_meeting, container);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // A tap anywhere on the overlay dismisses first and then forwards the root view, so the
        // listener sees the dialog already closing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (l != null) {
                    dismiss();
                    l.onGuideItemClick(v);
                }
            }
        });

        // A tap on the meeting card forwards the card view before dismissing, so the host can tell
        // it from a background tap by its id.
        view.findViewById(R.id.ly_meeting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (l != null) {
                    l.onGuideItemClick(v);
                    dismiss();
                }
            }
        });

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_schedule_title);
        TextView tvStartTime = (TextView) view.findViewById(R.id.tv_schedule_start_time);
        TextView tvEndTime = (TextView) view.findViewById(R.id.tv_schedule_start_end);

        tvTitle.setText(title);
        // Both times are converted from the "yyyy-MM-dd HH:mm:ss" pattern to "yyyy/MM/dd HH:mm";
        // with no argument given, the empty default string is what gets converted.
        tvStartTime.setText(DateUtil.changeDateStyle(beginTime,"yyyy-MM-dd HH:mm:ss","yyyy/MM/dd HH:mm"));
        tvEndTime.setText(DateUtil.changeDateStyle(endTime,"yyyy-MM-dd HH:mm:ss","yyyy/MM/dd HH:mm"));

        View vLine = view.findViewById(R.id.v_line);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vLine.getLayoutParams();
        layoutParams.setMargins(marginLeft,marginTop,0,0);

        // With a screen height of 1920, a marginTop of 1000 is above 960, so layout_up shows; 900
        // shows layout_down.
        if(marginTop>DeviceUtil.getScreenHeight(getActivity())/2){
            view.findViewById(R.id.layout_up).setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_down).setVisibility(View.GONE);
        }else{
            view.findViewById(R.id.layout_up).setVisibility(View.GONE);
            view.findViewById(R.id.layout_down).setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getArguments() must already be set, since the result is dereferenced; missing ints read
        // as 0 and missing strings as "".
        marginLeft = getArguments().getInt("marginLeft");
        marginTop = getArguments().getInt("marginTop");
        title=getArguments().getString("title","");
        beginTime=getArguments().getString("beginTime","");
        endTime=getArguments().getString("endTime","");

    }

    public void setViewOnClickListener(OnGuideItemClickListener l) {
        this.l = l;
    }
}

/*
 * Shows a full-screen, see-through guide dialog that puts a highlight box over one entry of a
 * five-column home menu. The caller gives either that entry's index in the grid or, with index -1,
 * the number of menu entries. onCreateView turns these into pixel margins for rl_top. It also
 * picks the icon, label and tip text. A tap anywhere on the overlay passes item code 6 to the
 * listener set through setViewOnClickListener and then closes the dialog.
 */
package com.belrario.oa.hzdk.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.utils.DensityUtil;

/**
 * @Description:找人合作新手引导展示
 */

@Deprecated
public class GuideCooperationHomeFragment extends DialogFragment {
    /**
     * Grid index of the highlighted entry: 0 to 4 is the first row and 5 and up the second. The
     * value -1 means the entry's place comes from size instead, and it stays -1 when no arguments
     * were set.
     */
    private int line = -1;
    /**
     * Number of menu entries, read only when line is -1.
     */
    private int size;
    private RelativeLayout rl_top;
    private TextView tv_tips;
    private ImageView iv_cooperation;
    private TextView tv_text;
    /**
     * Tap receiver; until it is set, taps on the overlay neither report nor dismiss.
     */
    private OnGuideItemClickListener l;

    /**
     * Both values go into the arguments Bundle rather than fields so that onCreateView can still
     * read them after the framework recreates the fragment.
     */
    public static GuideCooperationHomeFragment newInstance(int line, int size) {

        Bundle args = new Bundle();
        args.putInt("line", line);
        args.putInt("size", size);
        GuideCooperationHomeFragment fragment = new GuideCooperationHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_cooperation_homefragment, container);
        // The title is removed and the window background made transparent so that only the
        // inflated overlay is drawn over the screen.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Dismissal sits inside the null check, so the guide stays open until a listener
                // exists; it reports first, then closes.
                if (l != null) {
                    l.onGuideItemClick(v, 6);
                    dismiss();
                }
            }
        });
        rl_top = view.findViewById(R.id.rl_top);
        tv_tips = view.findViewById(R.id.tv_tips);
        iv_cooperation = view.findViewById(R.id.iv_cooperation);
        tv_text = view.findViewById(R.id.tv_text);

        if (getArguments() != null) {
            line = getArguments().getInt("line");
            size = getArguments().getInt("size");
        }
        // Each column is one fifth of the screen width. Multiplying before dividing truncates only
        // once: with screenW 1080, column 2 gives 1080*2/5 = 432 px.
        int screenW = DensityUtil.getScreenW(getActivity());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_top.getLayoutParams();
        // With line -1 the last entry is highlighted, found from size. For size 7 the column is
        // 7-6 = 1 on the second row (240dp down); for size 3 the column is 3-1 = 2 on the first
        // row (165dp down).
        if (line == -1) {
            if (size > 5) {
                layoutParams.leftMargin = screenW * (size - 6) / 5;
                layoutParams.topMargin = DensityUtil.dip2px(240);
            } else {
                layoutParams.leftMargin = screenW * (size - 1) / 5;
                layoutParams.topMargin = DensityUtil.dip2px(165);

            }
            iv_cooperation.setImageResource(R.mipmap.ic_more);
            tv_text.setText("更多");
            tv_tips.setText("可在全国范围内寻找适合与您合作的经纪人，点击【更多 -- 找人合作】查看");

        } else if (line <= 4) {
            layoutParams.leftMargin = screenW * line / 5;
            layoutParams.topMargin = DensityUtil.dip2px(165);
            iv_cooperation.setImageResource(R.mipmap.ic_cooperate_home);
            tv_text.setText("找人合作");
            tv_tips.setText("可在全国范围内寻找适合与您合作的经纪人");
        } else if (line > 4) {
            layoutParams.leftMargin = screenW * (line-5) / 5;
            layoutParams.topMargin = DensityUtil.dip2px(240);
            iv_cooperation.setImageResource(R.mipmap.ic_cooperate_home);
            tv_text.setText("找人合作");
            tv_tips.setText("可在全国范围内寻找适合与您合作的经纪人");

        }


        // The changed params must be set back so that the new margins take effect in layout.
        rl_top.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    public void setViewOnClickListener(OnGuideItemClickListener l) {
        this.l = l;
    }
}

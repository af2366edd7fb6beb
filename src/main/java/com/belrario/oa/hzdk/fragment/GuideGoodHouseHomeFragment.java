/*
 * Shows a full-screen, see-through guide that highlights one entry of a five-column menu and
 * points a tip arrow at it. It uses the same index or size placement as the cooperation home
 * guide: one fifth of the screen width per column, with rows at 165dp and 240dp. It then places
 * layout_arrow 70dp to the left or right of the highlight, depending on the column. A tap anywhere
 * reports item code 6 to the listener and then dismisses the dialog.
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
 * @Description:好房智荐小标签引导展示
 */

@Deprecated
public class GuideGoodHouseHomeFragment extends DialogFragment {
    /**
     * Grid index of the highlighted entry (0 to 4 first row, 5 and up second); -1 means the last
     * entry, placed by size.
     */
    private int line = -1;
    private int size;
    private RelativeLayout rl_top;
    /**
     * Container for the tip arrow. Its leftMargin is derived from rl_top's margin, so it follows
     * the highlight.
     */
    private RelativeLayout layout_arrow;
    private TextView tv_tips;
    private ImageView iv_cooperation;
    private TextView tv_text;
    /**
     * Arrow image, switched between two drawables by which side of the highlight the tip sits on.
     */
    private ImageView arrow;
    private OnGuideItemClickListener l;

    public static GuideGoodHouseHomeFragment newInstance(int line, int size) {

        Bundle args = new Bundle();
        args.putInt("line", line);
        args.putInt("size", size);
        GuideGoodHouseHomeFragment fragment = new GuideGoodHouseHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_goodhouse_fragment, container);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The listener is called before dismissal, and with no listener the overlay
                // ignores taps.
                if (l != null) {
                    l.onGuideItemClick(v, 6);
                    dismiss();
                }
            }
        });
        layout_arrow = view.findViewById(R.id.layout_arrow);
        rl_top = view.findViewById(R.id.rl_top);
        tv_tips = view.findViewById(R.id.tv_tips);
        iv_cooperation = view.findViewById(R.id.iv_cooperation);
        tv_text = view.findViewById(R.id.tv_text);
        arrow = view.findViewById(R.id.img_arrow);
        if (getArguments() != null) {
            line = getArguments().getInt("line");
            size = getArguments().getInt("size");
        }
        int screenW = DensityUtil.getScreenW(getActivity());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_top.getLayoutParams();
        // Both parameter objects are changed in place and then set back on their views. The arrow
        // params are set inside each branch and rl_top's only after all branches.
        RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) layout_arrow.getLayoutParams();
        if (line == -1) {//在菜单最后一个（上方）
            if (size > 5) {
                layoutParams.leftMargin = screenW * (size - 6) / 5;
                layoutParams.topMargin = DensityUtil.dip2px(240);
            } else {
                layoutParams.leftMargin = screenW * (size - 1) / 5;
                layoutParams.topMargin = DensityUtil.dip2px(165);
            }
            // For the last entry the tip always sits 70dp left of the highlight. The margin can go
            // negative when the highlight is in column 0.
            arrowParams.leftMargin = layoutParams.leftMargin - DensityUtil.dip2px(70);
            // A negative top margin of 10dp pulls the arrow block up over the space above it.
            arrowParams.topMargin = -DensityUtil.dip2px(10);
            iv_cooperation.setImageResource(R.mipmap.ic_more);
            tv_text.setText("更多");
            tv_tips.setText("好房智荐进线入口搬到这里来啦~");
            arrow.setImageResource(R.mipmap.leading_arrow_02);
            layout_arrow.setLayoutParams(arrowParams);

        } else if (line <= 4) {
            layoutParams.leftMargin = screenW * line / 5;
            layoutParams.topMargin = DensityUtil.dip2px(165);
            iv_cooperation.setImageResource(R.mipmap.home_menu_training);
            tv_text.setText("好房智荐");
            tv_tips.setText("好房智荐进线入口搬到这里来啦~");
            if (line > 2) {//菜单中间位置
                arrow.setImageResource(R.mipmap.leading_arrow_02);
                arrowParams.leftMargin = layoutParams.leftMargin - DensityUtil.dip2px(70);
            } else {//菜单位置靠前
                arrow.setImageResource(R.mipmap.leading_arrow_01);
                arrowParams.leftMargin = layoutParams.leftMargin + DensityUtil.dip2px(70);
            }
            arrowParams.topMargin = -DensityUtil.dip2px(10);
            layout_arrow.setLayoutParams(arrowParams);

        } else if (line > 4) {
            layoutParams.leftMargin = screenW * (line - 5) / 5;
            layoutParams.topMargin = DensityUtil.dip2px(240);
            iv_cooperation.setImageResource(R.mipmap.home_menu_training);
            tv_text.setText("好房智荐");
            tv_tips.setText("好房智荐进线入口搬到这里来啦~");
            if (line - 5 > 2) {//菜单中间位置
                arrow.setImageResource(R.mipmap.leading_arrow_02);
                arrowParams.leftMargin = layoutParams.leftMargin - DensityUtil.dip2px(70);
            } else {//菜单位置靠前
                arrow.setImageResource(R.mipmap.leading_arrow_01);
                arrowParams.leftMargin = layoutParams.leftMargin;
                // Only this assignment remains, so the arrow ends up 70dp right of the highlight.
                arrowParams.leftMargin = layoutParams.leftMargin + DensityUtil.dip2px(70);
            }
            arrowParams.topMargin = -DensityUtil.dip2px(10);
            layout_arrow.setLayoutParams(arrowParams);
        }


        // Set last so the highlight's margins apply after each branch has derived the arrow
        // position from them.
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

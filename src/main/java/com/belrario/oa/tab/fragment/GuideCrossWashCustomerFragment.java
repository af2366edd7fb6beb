/*
 * Shows a full-screen, transparent guide dialog that points at one cell of a five-column home menu
 * grid. newInstance stores the cell index and the menu size in the arguments. onCreateView reads
 * them back, positions the highlighted tile and its arrow, and sets the tile and tip texts. A tap
 * anywhere on the layout is tracked and passed with the code 6 to the listener given to
 * setViewOnClickListener, and then the dialog closes.
 */
package com.belrario.oa.tab.fragment;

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
import com.belrario.oa.hzdk.fragment.OnGuideItemClickListener;
import com.belrario.utils.DensityUtil;

/**
 * 交叉洗客
 */
@Deprecated
public class GuideCrossWashCustomerFragment extends DialogFragment {

	/** 设置可以点击的控件 **/
	private OnGuideItemClickListener listener;

	/** 位置参数 **/
	private int line = -1;
	/**
	 * Number of menu entries. It is only read when line stays -1, and then it places the tile at
	 * cell size - 1.
	 */
	private int size;

	// 控件集合
	private RelativeLayout rl_top,layout_arrow;
	private ImageView iv_cooperation;
	private TextView tv_text,tv_tips;
	private ImageView arrow;


	/** 默认构造函数 **/
	public GuideCrossWashCustomerFragment() {

	}

	// 带有参数的实例化方法
	public static GuideCrossWashCustomerFragment newInstance(final int line, final int size) {
		// Both values travel in the arguments Bundle, so they survive the framework re-creating
		// the fragment through the empty constructor.
		final GuideCrossWashCustomerFragment fragment = new GuideCrossWashCustomerFragment();
		final Bundle args = new Bundle();
		args.putInt("line", line);
		args.putInt("size", size);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
		// When the fragment is shown as a dialog, container is null, so the inflated layout itself
		// is returned.
		View root = inflater.inflate(R.layout.guide_cross_wash_customer_home_fragment, container);

		// 设置dialogFragment 透明背景&去除标题栏
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The transparent window background lets the screen behind show around the guide layout.
		getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		// 关闭dialogFragment 初始化设置点击事件的控件
		root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// tracking data
				DSAgent.onClickView(v);

				// Without a listener the tap is still tracked, but the dialog stays open.
				if (listener != null) {
					/** 点击 关闭 然后再去执行 定义的点击事件 **/
					listener.onGuideItemClick(v,6);
					dismiss();
				}
			}
		});

		layout_arrow= (RelativeLayout) root.findViewById(R.id.layout_arrow);
		rl_top = (RelativeLayout) root.findViewById(R.id.rl_top);
		tv_tips = (TextView) root.findViewById(R.id.tv_tips);

		iv_cooperation = (ImageView) root.findViewById(R.id.iv_cooperation);
		tv_text = (TextView) root.findViewById(R.id.tv_text);
		arrow= (ImageView) root.findViewById(R.id.img_arrow);
		
		// line keeps -1 when no arguments were set.
		if (getArguments() != null) {
			line = getArguments().getInt("line");
			size = getArguments().getInt("size");
		}
		// Screen width in pixels; each grid column is w / 5 wide.
		int w = DensityUtil.getScreenW(getActivity());
		
		// 设置交叉洗客控件位置
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_top.getLayoutParams();
		RelativeLayout.LayoutParams lpArrow=(RelativeLayout.LayoutParams) layout_arrow.getLayoutParams();
		// -1 marks the more entry. If size > 5 it goes in the second row at column size - 6;
		// otherwise it goes in the first row at column size - 1. With w = 1080 and size = 7,
		// leftMargin = 1080 * 1 / 5 = 216 px, 240 dp from the top.
		if (line == -1) {
			if(size>5){

				lp.leftMargin = (w * (size-6)) / 5;
				lp.topMargin = DensityUtil.dip2px(240);
				
			}else{
				lp.leftMargin = (w * (size - 1)) / 5;
				lp.topMargin = DensityUtil.dip2px(165);
				
			}
			// For the more entry the arrow always uses leading_arrow_02 and sits 70 dp left of the
			// tile.
			lpArrow.leftMargin=lp.leftMargin-DensityUtil.dip2px(70);
			lpArrow.topMargin=-DensityUtil.dip2px(10);
			iv_cooperation.setImageResource(R.mipmap.ic_more);
			tv_text.setText("更多");
			tv_tips.setText("交叉洗客上线啦！还在为抢不到电脑资源而发愁吗？进行交叉洗客吧！");
			arrow.setImageResource(R.mipmap.leading_arrow_02);
			layout_arrow.setLayoutParams(lpArrow);
		} else if (line <= 4) {
			lp.leftMargin = (w * line) / 5;
			lp.topMargin = DensityUtil.dip2px(165);
			iv_cooperation.setImageResource(R.mipmap.home_menu_cross_washer_customer);
			tv_text.setText("交叉洗客");
			tv_tips.setText("交叉洗客上线啦！还在为抢不到电脑资源而发愁吗？进行交叉洗客吧！");
			// Columns 3 and 4 get leading_arrow_02 placed 70 dp left of the tile. Columns 0 to 2
			// get leading_arrow_01 placed 70 dp right.
			if(line>2){
				arrow.setImageResource(R.mipmap.leading_arrow_02);
				lpArrow.leftMargin=lp.leftMargin-DensityUtil.dip2px(70);
			}else {
				arrow.setImageResource(R.mipmap.leading_arrow_01);
				lpArrow.leftMargin=lp.leftMargin+DensityUtil.dip2px(70);
			}
			lpArrow.topMargin=-DensityUtil.dip2px(10);

			layout_arrow.setLayoutParams(lpArrow);
		} else if (line > 4) {

			// Second row: the column is line - 5 and the tile sits 240 dp down, so line = 7 lands
			// in column 2.
			lp.leftMargin = (w * (line - 5)) / 5;
			lp.topMargin = DensityUtil.dip2px(240);
			iv_cooperation.setImageResource(R.mipmap.home_menu_cross_washer_customer);
			tv_text.setText("交叉洗客");
			tv_tips.setText("交叉洗客上线啦！还在为抢不到电脑资源而发愁吗？进行交叉洗客吧！");
			if(line-5>2){
				arrow.setImageResource(R.mipmap.leading_arrow_02);
				lpArrow.leftMargin=lp.leftMargin-DensityUtil.dip2px(70);
			}else {
				arrow.setImageResource(R.mipmap.leading_arrow_01);
				lpArrow.leftMargin=lp.leftMargin;
				lpArrow.leftMargin=lp.leftMargin+DensityUtil.dip2px(70);

			}
			lpArrow.topMargin=-DensityUtil.dip2px(10);
				layout_arrow.setLayoutParams(lpArrow);
		}
		// The tile's params are applied last, after whichever branch ran has filled lp.
		rl_top.setLayoutParams(lp);


		return root;
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// setStyle has to run before the dialog is built, which is why it sits in onCreate.
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
	}

	public void setViewOnClickListener(OnGuideItemClickListener listener) {
		this.listener = listener;
	}

}

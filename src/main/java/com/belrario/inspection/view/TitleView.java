/*
 * A title bar view that inflates R.layout.view_app_title into itself, exposes the inflated child
 * widgets as public fields, and offers setters that switch between paired widgets: the back icon
 * or the left text, the right icon or the right text, and the title or the search box. Text typed
 * into the search box goes through a watcher registered in initView, is trimmed, and is handed to
 * whatever callback setmCallBack last stored. onBack reads isTextBack, so setIsTextBack must run
 * before onBack to get the text-style back area. Every setter works on the widget fields filled by
 * initView.
 */
package com.belrario.inspection.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;

/**
 * <strong>标题栏</strong>
 */
public class TitleView extends RelativeLayout {

	/**
	 * 是否左为文字返回，默认为图标(后期可根据需求添加)
	 * */
	private boolean isTextBack = false;
	/**
	 * The inflated layout root, added as this view's child; every other widget field is looked up
	 * inside it.
	 */
	public View view_parent;
	/** 标题 */
	public TextView txt_content;
	/** 返回按钮 */
	public ImageView img_back;
	/** 右侧添加按钮 */
	public ImageView img_right_button;
	/** 右侧文字描述 */
	public TextView txt_right_content;
	/** 左侧布局的点击事件 */
	public LinearLayout llayout_back;
	/** 左侧布局的 文字描述 */
	public TextView llayout_txt_left_content;
	/** 关键字搜索 布局 */
	public LinearLayout llayout_search;
	/** 搜索内容 */
	public EditText llayout_edt_search;
	/**
	 * Receiver of trimmed search text; it may be null and may be set or replaced at any time,
	 * because the forwarding callback reads it on every edit.
	 */
	private SearchEditCallBack mCallBack;

	/**
	 * All three constructors end in initView, so the view is built the same way whether it is
	 * created in code or from XML.
	 */
	public TitleView(Context context) {
		super(context);
		initView(context);
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * 
	 * * 功能描述：初始化View.
	 * 
	 * @param
	 * 
	 * @return void
	 * 
	 */
	private void initView(Context context) {
		// Inflating with a null parent and then calling addView attaches the layout under this
		// RelativeLayout.
		view_parent = View.inflate(context, R.layout.view_app_title, null);
		// When inflation returns null the lookups are skipped and every widget field stays null.
		if (view_parent != null) {
			this.addView(view_parent);
			// 左侧布局
			img_back = (ImageView) view_parent.findViewById(R.id.title_img_back);
			img_right_button = (ImageView) view_parent.findViewById(R.id.title_img_right_button);
			llayout_back = (LinearLayout) view_parent.findViewById(R.id.title_llayout_back);
			llayout_txt_left_content = (TextView) view_parent.findViewById(R.id.title_llayout_txt_left_content);
			txt_right_content = (TextView) view_parent.findViewById(R.id.title_txt_right_content);
			txt_content = (TextView) view_parent.findViewById(R.id.title_txt_content);
			llayout_search = (LinearLayout) view_parent.findViewById(R.id.title_llayout_search);
			llayout_edt_search = (EditText) view_parent.findViewById(R.id.title_llayout_edt_search);
			// One watcher is registered here with a forwarding callback that reads mCallBack at
			// each edit, so setmCallBack can be called later without registering again.
			setChanageEdit(new SearchEditCallBack() {
				@Override
				public void onSearch(String key) {
					if (mCallBack != null) {
						mCallBack.onSearch(key);
					}
				}
			});
		}
	}

	/**
	 * 
	 * * 功能描述：设置左侧返回是否为文字.
	 * 
	 * @param
	 * @isTextBack true 文字 false 图标，默认为图标
	 * 
	 * @return void
	 * 
	 */
	public void setIsTextBack(boolean isTextBack) {
		// The flag is only stored here; it takes effect the next time onBack runs, where it
		// chooses llayout_back instead of img_back.
		this.isTextBack = isTextBack;
	}

	/**
	 * 
	 * * 功能描述：设置标题内容.
	 * 
	 * @param
	 * 
	 * @return void
	 * 
	 */
	public void setTitleContent(String str) {
		txt_content.setText(str);
	}

	/**
	 * 
	 * * 功能描述：设置标题内容.
	 * 
	 * @param
	 * 
	 * @return void
	 * 
	 */
	public void setTitleContent(int str) {
		txt_content.setText(str);
	}

	/**
	 * 
	 * * 功能描述：设置左侧文字.
	 * 
	 * @param
	 * 
	 * @return void
	 * 
	 */
	public void setTextBack(String str) {
		// Hides the icon so the left slot shows only the text; the int overload below takes a
		// string resource id.
		img_back.setVisibility(View.GONE);
		llayout_txt_left_content.setVisibility(View.VISIBLE);
		llayout_txt_left_content.setText(str);
	}

	/**
	 * 
	 * * 功能描述：设置左侧文字.
	 * 
	 * @param
	 * 
	 * @return void
	 * 
	 */
	public void setTextBack(int str) {
		img_back.setVisibility(View.GONE);
		llayout_txt_left_content.setVisibility(View.VISIBLE);
		llayout_txt_left_content.setText(str);
	}

	/**
	 * 
	 * * 功能描述：设置左侧图标.
	 * 
	 * @param
	 * 
	 * @return void
	 * 
	 */
	public void setImageBack() {
		// The counterpart of setTextBack: shows the icon and hides the left text, keeping whatever
		// drawable is already set.
		img_back.setVisibility(View.VISIBLE);
		llayout_txt_left_content.setVisibility(View.GONE);
	}

	/**
	 * 
	 * * 功能描述：设置左侧图标.
	 * 
	 * @param resId
	 *            R.drawable
	 * 
	 * @return void
	 * 
	 */
	public void setImageBack(int resId) {
		img_back.setImageResource(resId);
		img_back.setVisibility(View.VISIBLE);
		llayout_txt_left_content.setVisibility(View.GONE);
	}

	/**
	 * 
	 * * 功能描述：右侧添加文字.
	 * 
	 * @param
	 * 
	 * @return void
	 * 
	 */
	public void setTitleRightTxt(int text) {
		// After this call the right slot shows the text and not the icon; the setRightImage
		// overloads do the reverse.
		img_right_button.setVisibility(View.GONE);
		txt_right_content.setVisibility(View.VISIBLE);
		txt_right_content.setText(text);
	}

	/**
	 * 
	 * * 功能描述：右侧添加文字.
	 * 
	 * @param
	 * 
	 * @return void
	 * 
	 */
	public void setTitleRightTxt(String s) {
		img_right_button.setVisibility(View.GONE);
		txt_right_content.setVisibility(View.VISIBLE);
		txt_right_content.setText(s);
	}

	/**
	 * 
	 * * 功能描述：文字添加点击事件
	 * 
	 * @return void
	 * 
	 */
	public void setRightTxtClick(OnClickListener click) {
		// Shows the text; a null listener leaves any existing click listener in place.
		img_right_button.setVisibility(View.GONE);
		txt_right_content.setVisibility(View.VISIBLE);
		if (click != null) {
			txt_right_content.setOnClickListener(click);
		}
	}

	/**
	 * 搜索内容改变
	 */
	public interface SearchEditCallBack {
		/**
		 * Receives the search text trimmed, e.g. input "  abc " arrives as "abc", and clearing the
		 * box delivers "".
		 */
		void onSearch(String key);
	}

	/**
	 * 
	 * * 功能描述：监听搜索内容改变.
	 * 
	 * @return void
	 * 
	 */
	public void setChanageEdit(final SearchEditCallBack mCallBack) {
		// addTextChangedListener adds a watcher rather than replacing one, so each call adds to
		// the watchers already registered, including the one from initView.
		llayout_edt_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only afterTextChanged reports, once per edit, with leading and trailing
				// whitespace removed.
				if (mCallBack != null) {
					mCallBack.onSearch(s.toString().trim());
				}
			}
		});
	}

	/**
	 * 
	 * * 功能描述：设置右侧图标.
	 * 
	 * @return void
	 * 
	 */
	public void setRightImage() {
		img_right_button.setVisibility(View.VISIBLE);
		txt_right_content.setVisibility(View.GONE);
	}

	/**
	 * 
	 * * 功能描述：设置右侧图标.
	 * 
	 * @param resId
	 *            R.drawable
	 * @return void
	 * 
	 */
	public void setRightImage(int resId) {
		img_right_button.setImageResource(resId);
		img_right_button.setVisibility(View.VISIBLE);
		txt_right_content.setVisibility(View.GONE);
	}

	/**
	 * 
	 * * 功能描述：显示右侧图标并设置点击事件.
	 * 
	 * @param click
	 * @return void
	 * 
	 */
	public void setRightImage(OnClickListener click) {
		// A null listener keeps the old one; the visibility switch happens either way.
		img_right_button.setVisibility(View.VISIBLE);
		txt_right_content.setVisibility(View.GONE);
		if (click != null) {
			img_right_button.setOnClickListener(click);
		}
	}

	/**
	 * 
	 * * 功能描述：技能搜索 隐士效果.
	 *
	 *
	 * @return void
	 * 
	 */
	public void setSearch() {
		// Replaces the click listeners on both right-hand widgets so that each one toggles the
		// search box open or closed.
		img_right_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				// INVISIBLE counts as closed just like GONE. Opening hides the title and the right
				// icon and shows the right text as "取消"; closing from this branch shows the title
				// again and relabels the text "搜索" without changing the right widgets' visibility.
				if (llayout_search.getVisibility() == View.GONE || llayout_search.getVisibility() == View.INVISIBLE) {
					llayout_search.setVisibility(View.VISIBLE);
					txt_content.setVisibility(View.GONE);
					img_right_button.setVisibility(View.GONE);
					txt_right_content.setVisibility(View.VISIBLE);
					txt_right_content.setText("取消");
				} else {
					llayout_search.setVisibility(View.GONE);
					txt_content.setVisibility(View.VISIBLE);
					txt_right_content.setText("搜索");
				}
			}
		});
		txt_right_content.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				// Opening from the text keeps the text visible as "取消"; closing restores the title
				// and the right icon and hides the text, which is the state the search toggle
				// opens from.
				if (llayout_search.getVisibility() == View.GONE || llayout_search.getVisibility() == View.INVISIBLE) {
					llayout_search.setVisibility(View.VISIBLE);
					txt_content.setVisibility(View.GONE);
					txt_right_content.setText("取消");

				} else {
					llayout_search.setVisibility(View.GONE);
					txt_content.setVisibility(View.VISIBLE);
					img_right_button.setVisibility(View.VISIBLE);
					txt_right_content.setVisibility(View.GONE);
				}
			}
		});

	}

	/**
	 * 
	 * * 功能描述：技能搜索 隐士效果.
	 *
	 *
	 * @return void
	 * 
	 */
	public void setUnImgSearch() {
		// Returns to the plain title with the icon on the right; the click listeners set earlier
		// are kept.
		llayout_search.setVisibility(View.GONE);
		txt_right_content.setVisibility(View.GONE);
		img_right_button.setVisibility(View.VISIBLE);
		txt_content.setVisibility(View.VISIBLE);
	}

	/**
	 * 
	 * * 功能描述：技能搜索 隐士效果.
	 *
	 *
	 * @return void
	 * 
	 */
	public void setUnTextSearch() {
		// Same as setUnImgSearch, but the right slot shows the text instead of the icon.
		llayout_search.setVisibility(View.GONE);
		img_right_button.setVisibility(View.GONE);
		txt_right_content.setVisibility(View.VISIBLE);
		txt_content.setVisibility(View.VISIBLE);
	}

	/**
	 * 
	 * * 功能描述：设置搜索
	 *
	 *
	 * @return void
	 * 
	 */
	public void setSearch(final Context mContext) {

		// Opens the search box immediately. Here "取消" finishes the host instead of closing the
		// box, so mContext must be an Activity or the cast fails when the text is clicked.
		llayout_search.setVisibility(View.VISIBLE);
		txt_content.setVisibility(View.GONE);
		img_right_button.setVisibility(View.GONE);
		txt_right_content.setVisibility(View.VISIBLE);
		txt_right_content.setText("取消");
		txt_right_content.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				((Activity) mContext).finish();
			}
		});
	}

	/**
	 * 
	 * * 功能描述：标题
	 *
	 *
	 * @return void
	 * 
	 */
	public void setTitle() {
		// Only the title and the search box change; the right-hand widgets keep their current
		// state.
		txt_content.setVisibility(View.VISIBLE);
		llayout_search.setVisibility(View.GONE);
	}

	/**
	 * 
	 * * 功能描述：关闭当前Activity.
	 *
	 *
	 * @return void
	 * 
	 */
	public void onBack(final Context mContext) {
		// With a null context nothing changes. Otherwise the chosen back widget gets a listener
		// that finishes mContext cast to Activity.
		if (mContext != null) {

			// isTextBack decides which back widget is shown and receives the listener; the other
			// one is hidden.
			if (isTextBack) {
				llayout_back.setVisibility(View.VISIBLE);
				img_back.setVisibility(View.GONE);
				llayout_back.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						DSAgent.onClickView(v);
						((Activity) mContext).finish();
					}
				});
			} else {
				img_back.setVisibility(View.VISIBLE);
				llayout_back.setVisibility(View.GONE);
				img_back.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						DSAgent.onClickView(v);
						((Activity) mContext).finish();
					}
				});
			}
		}
	}

	/**
	 * 
	 * * 功能描述：关闭当前Activity.
	 *
	 * @param click
	 *
	 * @return void
	 * 
	 */
	public void onBack(OnClickListener click) {
		// Same choice as the Context overload, but the caller's listener is used. A null listener
		// leaves visibility and listeners untouched.
		if (click != null) {
			if (isTextBack) {
				llayout_back.setVisibility(View.VISIBLE);
				img_back.setVisibility(View.GONE);
				llayout_back.setOnClickListener(click);
			} else {
				img_back.setVisibility(View.VISIBLE);
				llayout_back.setVisibility(View.GONE);
				img_back.setOnClickListener(click);
			}
		}
	}

	/**
	 * 
	 * * 功能描述：右侧文字事件.
	 *
	 * @param click
	 *
	 * @return void
	 * 
	 */
	public void onRightClick(OnClickListener click) {
		// Sets only the listener; the right text's visibility is not changed.
		if (click != null) {
			txt_right_content.setOnClickListener(click);
		}
	}

	/**
	 * 
	 * * 功能描述：右侧按钮事件.
	 *
	 * @param click
	 *
	 * @return void
	 * 
	 */
	public void onRightImageClick(OnClickListener click) {
		if (click != null) {
			img_right_button.setOnClickListener(click);
		}
	}

	/**
	 * 功能描述：设置搜索内容改变回调.
	 *
	 * @param
	 *
	 * @return void
	 * 
	 */
	public void setmCallBack(SearchEditCallBack mCallBack) {
		// Read by the forwarding callback registered in initView; passing null stops forwarding
		// while the watcher stays registered.
		this.mCallBack = mCallBack;
	}

	public interface BackClik {
		/**
		 * 点击触发事件
		 */
		public void onClik();

		/**
		 * 无法点击
		 */
		public void onunClik();

	}

}

/*
 * Builds a title bar by inflating a fixed layout into this RelativeLayout and setting up a left
 * back control, a bold centre title, a right text or image button and an optional search box. The
 * constructor reads XML attributes into fields, and initView then applies them in a fixed sequence
 * in which later steps override visibility set by earlier ones. After construction, public setters
 * switch between the text and image forms of the left and right controls, and the listener setters
 * install click handlers, several of which log the click through DSAgent and finish the hosting
 * Activity. setIsTextBack must be called before onBack for the text back container to be chosen.
 */
package com.common.ui.library.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.library.R;
import com.belrario.mobile.datastatistics.DSAgent;

public class TitleView extends RelativeLayout {
    private String title = "";
    private String leftText = "";
    private String rightText = "";
    public EditText llayout_edt_search;
    private Context mContext;
    public View view_parent;
    public ImageView img_back, llayout_img_back, img_right_button, searchImg;
    public TextView llayout_txt_left_content, txt_right_content, txt_content;

    public LinearLayout llayout_back, llayout_search;
    /**
     * A resource id of 0 means no image; the constructor replaces this with the back icon when the
     * leftImg attribute is absent.
     */
    private int leftBackImg = 0;
    private int rightImg = 0;
    private int isSearch = 0;//0 不是搜索，1是搜索
    /**
     * Once the attributes are read, this initializer is replaced by the searchImg attribute, whose
     * fallback when absent is 0, not 1.
     */
    private int isSearchImg = 1;//0 无图，1 有图
    private int isLeftImg = 1;//0 无图，1 有图

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Attributes that are absent fall back to the defaults passed to each getter below;
        // getString returns null for a missing text, which the TextUtils.isEmpty checks in
        // initView handle.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JJSTitleView);
        if (null != a) {
            title = a.getString(R.styleable.JJSTitleView_titleText);
            leftText = a.getString(R.styleable.JJSTitleView_leftText);
            rightText = a.getString(R.styleable.JJSTitleView_rightText);
            leftBackImg = a.getResourceId(R.styleable.JJSTitleView_leftImg, R.mipmap.top_back_icon);
            rightImg = a.getResourceId(R.styleable.JJSTitleView_rightImg, 0);
            isSearch = a.getInt(R.styleable.JJSTitleView_isSearch, 0);
            isSearchImg = a.getInt(R.styleable.JJSTitleView_searchImg, 0);
            isLeftImg = a.getInt(R.styleable.JJSTitleView_isLeftImg, 1);
            a.recycle();
        }
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with a null root drops the layout_* attributes of the layout's root, and
        // addView without params uses RelativeLayout's default wrap_content params.
        view_parent = View.inflate(context, R.layout.view_app_model_title, null);
        if (null != view_parent) {
            addView(view_parent);
            img_back = (ImageView) view_parent.findViewById(R.id.title_img_back);
            llayout_img_back = (ImageView) view_parent.findViewById(R.id.title_llayout_img_back);
            img_right_button = (ImageView) view_parent.findViewById(R.id.title_img_right_button);
            llayout_back = (LinearLayout) view_parent.findViewById(R.id.title_llayout_back);
            llayout_txt_left_content = (TextView) view_parent.findViewById(R.id.title_llayout_txt_left_content);
            txt_right_content = (TextView) view_parent.findViewById(R.id.title_txt_right_content);
            txt_content = view_parent.findViewById(R.id.title_txt_content);
            llayout_search = view_parent.findViewById(R.id.title_llayout_search);
            llayout_edt_search = view_parent.findViewById(R.id.title_llayout_edt_search);
            searchImg = view_parent.findViewById(R.id.title_img_search);

            txt_content.getPaint().setFakeBoldText(true);
            // A left image shows only if a drawable resolved and isLeftImg is exactly 1; with no
            // attributes at all, leftBackImg is the back icon and isLeftImg is 1, so the plain
            // back image is visible.
            if ((0 != leftBackImg) && isLeftImg == 1) {//leftBackImg 有就显示左侧图片
                img_back.setVisibility(View.VISIBLE);
                img_back.setImageResource(leftBackImg);
            } else {
                img_back.setVisibility(View.GONE);
            }

            // The text-with-icon variant ignores isLeftImg and hides img_back even if the step
            // above showed it. It uses the llayout_back container and its own image view instead.
            if (!TextUtils.isEmpty(leftText) && (0 != leftBackImg)) {//leftText 有就显示左侧文字和图片
                llayout_txt_left_content.setText(leftText);
                img_back.setVisibility(View.GONE);
                llayout_img_back.setVisibility(View.VISIBLE);
                llayout_back.setVisibility(View.VISIBLE);
                llayout_img_back.setImageResource(leftBackImg);
            }

            // With no title, txt_content keeps whatever visibility the layout gives it, but the
            // isSearch step below may still force it visible.
            if (!TextUtils.isEmpty(title)) {//title 有就显示title文字
                txt_content.setVisibility(View.VISIBLE);
                txt_content.setText(title);
            }

            // This runs before the rightImg check, so when both rightText and rightImg are set the
            // image wins: the text is set here and then hidden below.
            if (!TextUtils.isEmpty(rightText)) {//rightText 有就显示右侧文字
                txt_right_content.setVisibility(View.VISIBLE);
                img_right_button.setVisibility(View.GONE);
                txt_right_content.setText(rightText);
            }

            if (0 != rightImg) {//rightImg 有就显示右侧图片
                txt_right_content.setVisibility(View.GONE);
                img_right_button.setVisibility(View.VISIBLE);
                img_right_button.setImageResource(rightImg);
            }

            // Search mode overrides the title visibility chosen above. In mode 1 the right side is
            // decided again: without rightImg the text view is shown even when rightText is empty.
            // Values other than 0 and 1 leave everything as set above.
            if (isSearch == 0) {//是否是搜索
                txt_content.setVisibility(View.VISIBLE);
                llayout_search.setVisibility(View.GONE);
            } else if (isSearch == 1) {
                llayout_search.setVisibility(View.VISIBLE);
                txt_content.setVisibility(View.GONE);
                if (0 != rightImg) {//rightImg 有就显示右侧图片
                    img_right_button.setVisibility(View.VISIBLE);
                    txt_right_content.setVisibility(View.GONE);
                } else {
                    txt_right_content.setVisibility(View.VISIBLE);
                    img_right_button.setVisibility(View.GONE);
                }
            }

            // Only 0 and 1 change searchImg; any other value keeps the layout's own visibility.
            if (isSearchImg == 0) {//不显示搜索图片
                searchImg.setVisibility(View.GONE);
            } else if (isSearchImg == 1) {
                searchImg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Read only by the two onBack overloads, to choose between the llayout_back container and
     * img_back; changing it later does not move a listener that is already installed.
     */
    private boolean isTextBack = false;

    public void setIsTextBack(boolean isTextBack) {
        this.isTextBack = isTextBack;
    }

    /**
     * 设置标题内容
     *
     * @param title1
     */
    public void setTitleContent(String title1) {
        txt_content.setText(title1);
    }

    /**
     * 设置标题内容
     *
     * @param resId
     */
    public void setTitleContent(int resId) {
        txt_content.setText(resId);
    }

    /**
     * 设置文字返回按钮
     *
     * @param title1
     */
    public void setTextBack(String title1) {
        // Hides the image back button and shows the left text. The llayout_back container's
        // visibility is not changed here, so onBack or initView decides whether the text is
        // reachable.
        img_back.setVisibility(View.GONE);
        llayout_txt_left_content.setVisibility(View.VISIBLE);
        llayout_txt_left_content.setText(title1);
    }

    /**
     * 设置文字返回按钮
     *
     * @param resId
     */
    public void setTextBack(int resId) {
        img_back.setVisibility(View.GONE);
        llayout_txt_left_content.setVisibility(View.VISIBLE);
        llayout_txt_left_content.setText(resId);
    }

    /**
     * 设置图片返回按钮
     */
    public void setImageBack() {
        img_back.setVisibility(View.VISIBLE);
        llayout_txt_left_content.setVisibility(View.GONE);
    }

    /**
     * 设置图片返回按钮
     *
     * @param resId
     */
    public void setImageBack(int resId) {
        // Sets the drawable before showing it, so the new icon appears with no flash of the old
        // one.
        img_back.setImageResource(resId);
        img_back.setVisibility(View.VISIBLE);
        llayout_txt_left_content.setVisibility(View.GONE);
    }

    /**
     * 设置标题右按钮文字
     *
     * @param title1
     */
    public void setTitleRightTxt(int title1) {
        img_right_button.setVisibility(View.GONE);
        txt_right_content.setVisibility(View.VISIBLE);
        txt_right_content.setText(title1);
    }

    /**
     * 设置标题右按钮文字
     *
     * @param title1
     */
    public void setTitleRightTxt(String title1) {
        img_right_button.setVisibility(View.GONE);
        txt_right_content.setVisibility(View.VISIBLE);
        txt_right_content.setText(title1);
    }

    /**
     * 设置标题右按钮文字点击事件
     */
    public void setRightTxtClick(View.OnClickListener click) {
        // A null listener keeps any listener already on the right text, but the visibility switch
        // still happens.
        img_right_button.setVisibility(View.GONE);
        txt_right_content.setVisibility(View.VISIBLE);
        if (null != click) {
            txt_right_content.setOnClickListener(click);
        }
    }

    public interface SearchEditCallBack {
        public void onSearch(String text);
    }

    private SearchEditCallBack mCallBack;

    /**
     * 设置搜索监听事件
     */
    public void setChanageEdit(final SearchEditCallBack callBack) {
        // Each call adds a further watcher and never removes earlier ones, so calling this twice
        // delivers every edit to both callbacks. The callback gets the trimmed text after each
        // change; for example, typing " ab " yields "ab". Clearing the box yields the empty
        // string.
        llayout_edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != callBack) {
                    callBack.onSearch(s.toString().trim());
                }
            }
        });
    }

    public void setmCallBack(SearchEditCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * 设置标题右按钮图片
     */
    public void setRightImage() {
        // Shows the image with whatever drawable it already has, from the rightImg attribute or an
        // earlier setRightImage(int) call.
        img_right_button.setVisibility(View.VISIBLE);
        txt_right_content.setVisibility(View.GONE);
    }

    /**
     * 设置标题右按钮图片
     */
    public void setRightImage(int resId) {
        img_right_button.setImageResource(resId);
        img_right_button.setVisibility(View.VISIBLE);
        txt_right_content.setVisibility(View.GONE);
    }

    /**
     * 显示标题右按钮图片并设置点击监听器
     *
     * @param click
     */
    public void setRightImage(View.OnClickListener click) {
        img_right_button.setVisibility(View.VISIBLE);
        txt_right_content.setVisibility(View.GONE);
        if (null != click) {
            img_right_button.setOnClickListener(click);
        }
    }

    public void setSearch() {
        // Replaces the click listeners on both right controls with a toggle. Starting with search
        // hidden, tapping the image opens the search box, swaps the image for the text "取消", and
        // hides the title. Tapping that text then closes the box and restores the title and the
        // image.
        img_right_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // INVISIBLE is treated like GONE, so any non-visible search box is opened rather
                // than closed.
                if (llayout_search.getVisibility() == View.GONE || llayout_search.getVisibility() == View.INVISIBLE) {
                    llayout_search.setVisibility(View.VISIBLE);
                    txt_content.setVisibility(View.GONE);
                    img_right_button.setVisibility(View.GONE);
                    txt_right_content.setVisibility(View.VISIBLE);
                    txt_right_content.setText("取消");
                } else {
                    llayout_search.setVisibility(View.GONE);
                    txt_content.setVisibility(View.VISIBLE);
                    // This branch runs only if the image is tapped while the search box is
                    // showing, which requires the image to have been made visible by another
                    // setter; the right text then reads "搜索".
                    txt_right_content.setText("搜索");
                }
            }
        });
        txt_right_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (llayout_search.getVisibility() == View.GONE || llayout_search.getVisibility() == View.INVISIBLE) {
                    llayout_search.setVisibility(View.VISIBLE);
                    txt_content.setVisibility(View.GONE);
                    txt_right_content.setText("取消");
                } else {
                    llayout_search.setVisibility(View.GONE);
                    txt_content.setVisibility(View.VISIBLE);
                    // Closing from the text listener returns the right side to the image, undoing
                    // the swap made when the image opened the search box.
                    img_right_button.setVisibility(View.VISIBLE);
                    txt_right_content.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 隐藏搜索框，显示标题和右侧图片
     */
    public void setUnImgSearch() {
        // Hides the search box and right text and shows the title and right image, with no change
        // to any listener.
        llayout_search.setVisibility(View.GONE);
        txt_right_content.setVisibility(View.GONE);
        img_right_button.setVisibility(View.VISIBLE);
        txt_content.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the search box and right image and shows the title and right text.
     */
    public void setUnTextSearch() {
        llayout_search.setVisibility(View.GONE);
        img_right_button.setVisibility(View.GONE);
        txt_right_content.setVisibility(View.VISIBLE);
        txt_content.setVisibility(View.VISIBLE);
    }

    /**
     * 显示搜索框，点击右侧“取消”关闭页面
     */
    public void setSearch(final Context mContext) {
        // Forces search mode and turns the right text into a cancel control that finishes the
        // page.
        llayout_search.setVisibility(View.VISIBLE);
        txt_content.setVisibility(View.GONE);
        img_right_button.setVisibility(View.GONE);
        txt_right_content.setVisibility(View.VISIBLE);
        txt_right_content.setText("取消");
        // The click casts the context to Activity, so passing an application or other non-Activity
        // context fails with a ClassCastException on the first tap, not here.
        txt_right_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                ((Activity) mContext).finish();
            }
        });

    }

    /**
     * 显示标题，隐藏搜索框
     */
    public void setTitle() {
        // Only swaps the title and the search box; the right controls keep their current state.
        txt_content.setVisibility(View.VISIBLE);
        llayout_search.setVisibility(View.GONE);
    }

    /**
     * 设置返回按钮默认处理事件
     *
     * @param mContext
     */
    public void onBack(final Context mContext) {
        // A null context installs nothing and leaves the visibility unchanged. Otherwise exactly
        // one of the two back controls is shown and gets the finishing listener, and the other is
        // hidden. As above, the cast on click requires an Activity.
        if (null != mContext) {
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
     * 设置返回按钮点击监听器
     */
    public void onBack(View.OnClickListener click) {
        // A null listener is ignored entirely, including the visibility switch. Unlike the Context
        // overload, the listener is attached as given, with no DSAgent logging added.
        if (null != click) {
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
     * 设置标题右侧文字点击事件
     */
    public void onRightClick(View.OnClickListener click) {
        // Only attaches the listener; it does not make the right text visible, and a null listener
        // keeps the current one.
        if (null != click) {
            txt_right_content.setOnClickListener(click);
        }
    }

    /**
     * 设置右侧按钮点击事件
     */
    public void onRightImageClick(View.OnClickListener click) {
        // Same contract as onRightClick but for the right image; setSearch() replaces any listener
        // attached here.
        if (null != click) {
            img_right_button.setOnClickListener(click);
        }
    }

    public interface BackClik {
        void onClik();

        void onunClik();
    }
}

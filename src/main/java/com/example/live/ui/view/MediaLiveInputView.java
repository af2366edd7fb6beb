/*
 * Inflates the live-room input bar and sends taps on its favourite, share, send and placeholder
 * views through one shared NoDoubleClickListener into onNoDoubleClick, which forwards them to the
 * LiveToolsImpl given by setLiveToolsImpl. Two rows take turns on screen: a collapsed row with the
 * placeholder text and icons, and an expanded row with the edit box and send button. The host
 * switches between them with setKeyBordShow. setStore keeps the favourite flag and its icon in
 * step, and setUserType hides the icons for any role other than USER. While no LiveToolsImpl is
 * set, taps other than the placeholder do nothing.
 */
package com.example.live.ui.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.live.R;
import com.example.live.bean.LiveStateEnum;
import com.example.live.interfaces.LiveToolsImpl;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

/**
 * 描述：用户操作；输入弹幕
 */
public class MediaLiveInputView extends FrameLayout implements OnNoDoubleClick {
    /**
     * One listener instance is shared by every clickable child; it was built with this view, so it
     * calls back onNoDoubleClick with the tapped view.
     */
    private NoDoubleClickListener mNoDoubleClickListener;

    private ConstraintLayout mLayoutHide;
    private TextView mInputHide;
    private ImageView mImgStorePlay;
    private ImageView mImgSharePlay;
    private ConstraintLayout mLayoutInputShow;
    private TextView mTvSent;
    private ContainsEmojiEditText mEditInput;
    private Context context;
    /**
     * Current favourite state, changed only through setStore; a tap sends its negation, so the
     * host decides the new state and is expected to call setStore back.
     */
    private boolean isStore;
    private LiveToolsImpl mLiveToolsImpl;

    @Override
    public void onNoDoubleClick(View v) {
        if (v.getId() == R.id.img_store_play) {
            if (mLiveToolsImpl != null) {
                // Sends the requested state, e.g. isStore false gives onStoreClick(true), without
                // changing isStore or the icon here.
                mLiveToolsImpl.onStoreClick(!isStore);
            }
        } else if (v.getId() == R.id.img_share_play) {
            if (mLiveToolsImpl != null) {
                mLiveToolsImpl.onShareClick();
            }
        } else if (v.getId() == R.id.tv_sent) {
            if (mLiveToolsImpl != null) {
                // Empty text shows a prompt toast instead of sending; text of spaces only is not
                // empty to TextUtils.isEmpty and is sent; with no listener set neither happens.
                if (!TextUtils.isEmpty(mEditInput.getText().toString())) {
                    mLiveToolsImpl.onSentDanMuClick(mEditInput.getText().toString());
                    // The box is cleared only after the callback has read the text; then the soft
                    // keyboard is dismissed.
                    mEditInput.setText("");
                    hideInputMethod();
                } else {
                    ToastUtil.showSingletonToasts("请输入内容");
                }
            }
        }else if (v.getId() == R.id.input_hide) {
            // Tapping the placeholder only opens the keyboard on the edit box; switching rows is
            // left to setKeyBordShow.
            SystemUtils.openKeybord(mEditInput,context);
        }
    }

    public void setLiveToolsImpl(LiveToolsImpl liveToolsImpl) {
        mLiveToolsImpl = liveToolsImpl;
    }

    public MediaLiveInputView(Context context) {
        super(context);
        initView(context);
    }

    public MediaLiveInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MediaLiveInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // inflate attaches the layout under this view, so it must run before the findViewById
        // lookups below.
        inflate(context, R.layout.view_live_input, this);
        this.context = context;
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        mLayoutHide = findViewById(R.id.layout_hide);
        mInputHide = findViewById(R.id.input_hide);
        mImgStorePlay = findViewById(R.id.img_store_play);
        mImgSharePlay = findViewById(R.id.img_share_play);
        mLayoutInputShow = findViewById(R.id.layout_input_show);
        mTvSent = findViewById(R.id.tv_sent);
        mEditInput = findViewById(R.id.edit_input);
        mTvSent.setOnClickListener(mNoDoubleClickListener);
        mImgStorePlay.setOnClickListener(mNoDoubleClickListener);
        mImgSharePlay.setOnClickListener(mNoDoubleClickListener);
        mInputHide.setOnClickListener(mNoDoubleClickListener);
    }

    /**
     * USER shows favourite and share; every other role hides them, and AGENT also gets its own
     * hint on both the edit box and the placeholder.
     */
    public void setUserType(LiveStateEnum.UserType userType) {
        if (userType == LiveStateEnum.UserType.USER) {
            mImgStorePlay.setVisibility(VISIBLE);
            mImgSharePlay.setVisibility(VISIBLE);
        } else {
            mImgStorePlay.setVisibility(GONE);
            mImgSharePlay.setVisibility(GONE);

            if (userType==LiveStateEnum.UserType.AGENT){
                mEditInput.setHint("和客户们聊两句呗～");
                mInputHide.setHint("和客户们聊两句呗～");
            }
            if (userType==LiveStateEnum.UserType.AGENT){
                mEditInput.setHint("和客户们聊两句呗～");
                mInputHide.setHint("和客户们聊两句呗～");
            }
        }
    }

    /**
     * Showing swaps in the expanded row and focuses the edit box; hiding clears focus before
     * collapsing the row. Only visibility and focus change here, not the keyboard.
     */
    public void setKeyBordShow(boolean isShow) {
        if (isShow) {
            mLayoutHide.setVisibility(GONE);
            mLayoutInputShow.setVisibility(VISIBLE);
            mEditInput.requestFocus();
        } else {
            mLayoutHide.setVisibility(VISIBLE);
            mEditInput.clearFocus();
            mLayoutInputShow.setVisibility(GONE);
        }
    }

    /**
     * Keeps the flag read by the next favourite tap and picks the selected or unselected icon to
     * match.
     */
    public void setStore(boolean isStore) {
        this.isStore = isStore;
        if (isStore) {
            mImgStorePlay.setImageResource(R.mipmap.collection_selected);
        } else {
            mImgStorePlay.setImageResource(R.mipmap.live_store_play);
        }
    }

    /**
     * Hides the soft keyboard tied to the edit box's window, then drops the box's focus.
     */
    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditInput.getWindowToken(), 0);
        mEditInput.clearFocus();
    }
}

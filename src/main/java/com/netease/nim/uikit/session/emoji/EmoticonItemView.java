package com.netease.nim.uikit.session.emoji;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.MyGridView;
import com.netease.nim.uikit.R;

import de.greenrobot.event.EventBus;

/**
 * One emoji page: an optional often-used grid above the full grid, both driven by the same type.
 */
public class EmoticonItemView extends FrameLayout {
    private Context mContext;
    private ScrollView mScrollView;
    private LinearLayout mLayoutNor;
    private MyGridView mGridViewNor;
    private MyGridView mGridViewAll;
    private IEmoticonSelectedListener listener;
    private int type;
    private EmojiAdapter oftenEmojiAdapter;//常用表情适配器

    public EmoticonItemView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public EmoticonItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmoticonItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * type is set before initView because initView reads it to choose the grids' content and
     * listeners.
     */
    public EmoticonItemView(@NonNull Context context, int type, IEmoticonSelectedListener listener) {
        super(context);
        this.type = type;
        this.listener = listener;
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        inflate(mContext, R.layout.uikit_layout_emoji_layout, this);
        mScrollView = findViewById(R.id.scroll_view);
        mLayoutNor = findViewById(R.id.layout_nor);
        mGridViewNor = findViewById(R.id.gridView_nor);
        mGridViewAll = findViewById(R.id.gridView_all);

        mGridViewNor.setHorizontalSpacing(5);
        mGridViewNor.setVerticalSpacing(5);
        mGridViewNor.setGravity(Gravity.CENTER);
        mGridViewNor.setSelector(R.drawable.nim_emoji_item_selector);

        mGridViewAll.setHorizontalSpacing(5);
        mGridViewAll.setVerticalSpacing(5);
        mGridViewAll.setGravity(Gravity.CENTER);
        mGridViewAll.setSelector(R.drawable.nim_emoji_item_selector);

        // The often-used block shows only for type 1 and only when there is at least one
        // often-used entry; the other constructors leave type at 0, so it stays hidden for them.
        if (EmojiManager.getDisplayCommonJJsCount() == 0 || type != 1) {
            mLayoutNor.setVisibility(GONE);
        } else {
            mLayoutNor.setVisibility(VISIBLE);
        }

        mGridViewAll.setOnItemClickListener(new EmojiListener(type, false));
        mGridViewNor.setOnItemClickListener(new EmojiListener(type, true));
        mGridViewAll.setAdapter(new EmojiAdapter(mContext, 0, type, false));
        oftenEmojiAdapter = new EmojiAdapter(mContext, 0, type, true);
        mGridViewNor.setAdapter(oftenEmojiAdapter);
    }

    /**
     * Called through EventBus by method name; the "query_often_emoji" event refreshes only the
     * often-used grid.
     */
    public void onEvent(String event) {
        if ("query_often_emoji".equals(event)) {
            if (oftenEmojiAdapter != null) {
                oftenEmojiAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Registration is paired with unregistering on detach, so a detached view stops receiving
     * events.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    class EmojiListener implements AdapterView.OnItemClickListener {
        private int type;
        private boolean isCommon;

        public EmojiListener(int type, boolean isCommon) {
            this.type = type;
            this.isCommon = isCommon;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DSAgent.onAdapterClickView(parent, view, position);
            if (listener != null) {
                String text;
                switch (type) {
                    case 1:
                        if (isCommon) {
                            // The item id, not the position, is used to look up the text.
                            text = EmojiManager.getDisplayCommonJJSText((int) id);
                        } else {
                            text = EmojiManager.getDisplayJJSText((int) id);
                        }
                        break;
                    default:
                        text = EmojiManager.getDisplayText((int) id);
                        break;
                }

                // Cells with no text are ignored, so the listener never gets an empty string.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                listener.onEmojiSelected(text);
            }
        }
    }
}

package com.netease.nim.uikit.session.emoji;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：下方的标签切换乐有家表情、系统表情和各组贴图
 */
public class EmoticonPickerView extends LinearLayout {

    private boolean withSticker;
    private boolean showStickerCategory = true;
    private boolean showLyjEmoji = true;
    private EmoticonNewView emoticonView;
    private LinearLayout tabsLayout;

    public EmoticonPickerView(Context context) {
        super(context);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 是否带贴图
     */
    public void setWithSticker(boolean withSticker) {
        this.withSticker = withSticker;
    }

    /**
     * 带贴图时是否显示贴图分组
     */
    public void setShowStickerCategory(boolean showStickerCategory) {
        this.showStickerCategory = showStickerCategory;
    }

    /**
     * 是否显示乐有家表情
     */
    public void setShowLyjEmoji(boolean showLyjEmoji) {
        this.showLyjEmoji = showLyjEmoji;
    }

    /**
     * 显示表情面板，选中的表情和贴图交给 listener
     */
    public void show(IEmoticonSelectedListener listener) {
        if (emoticonView == null) {
            setOrientation(VERTICAL);
            LayoutInflater.from(getContext()).inflate(R.layout.nim_emoticon_picker_view, this, true);
            ViewPager pager = (ViewPager) findViewById(R.id.emoticon_pager);
            LinearLayout delete = (LinearLayout) findViewById(R.id.emoticon_delete);
            tabsLayout = (LinearLayout) findViewById(R.id.emoticon_tabs);
            emoticonView = new EmoticonNewView(getContext(), listener, pager, delete);
        }
        final boolean stickers = withSticker && showStickerCategory;
        // 乐表情 is offered only when its set has entries (its pictures are assets that may be absent)
        final boolean lyj = showLyjEmoji && EmojiManager.getDisplayJJsCount() > 0;
        emoticonView.setCategoryDataReloadFlag();
        emoticonView.showStickers(0, lyj, true, stickers);
        setupTabs(stickers, lyj);
        setVisibility(VISIBLE);
    }

    private void setupTabs(final boolean stickers, final boolean lyj) {
        List<String> titles = new ArrayList<>();
        if (lyj) {
            titles.add("乐表情");
        }
        titles.add("表情");
        if (stickers) {
            for (StickerCategory category : StickerManager.getInstance().getCategories()) {
                titles.add(category.getTitle());
            }
        }
        tabsLayout.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(ScreenUtil.dip2px(12), ScreenUtil.dip2px(8), ScreenUtil.dip2px(12), ScreenUtil.dip2px(8));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    emoticonView.showStickers(index, lyj, true, stickers);
                }
            });
            tabsLayout.addView(tab);
        }
    }
}

package com.netease.nim.uikit.session.emoji;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives a ViewPager of emoji and sticker pages and forwards picks to the listener; the delete
 * button sends "/DEL".
 */
public class EmoticonNewView {
    private EmoticonViewPaperAdapter pagerAdapter;
    private ViewPager emotPager;
    private List<StickerCategory> categoryDataList;
    private IEmoticonSelectedListener listener;
    private Context context;
    private boolean isDataInitialized = false;
    private int pageCount;
    private IEmoticonCategoryChanged categoryChangedCallback;
    private int[] pagerIndexInfo = new int[2];
    private LinearLayout imgDelete;
    private int categoryIndex;
    private boolean showLyjEmoji = true;
    private boolean showNorEmoji = true;
    private boolean showStickerCategory = true;

    public EmoticonNewView(Context context, IEmoticonSelectedListener listener, ViewPager emotPager, LinearLayout imgDelete) {
        pagerAdapter = new EmoticonViewPaperAdapter();
        // The application context is kept, so the views it creates never hold on to an Activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.emotPager = emotPager;
        this.imgDelete = imgDelete;
        this.emotPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (null != categoryDataList) {
                    setCurStickerPage(i);
                    if (null != categoryChangedCallback) {
                        // pagerIndexInfo is shared and overwritten by each getPagerInfo call, so
                        // this reports the category from the last lookup.
                        int[] ret = pagerIndexInfo;
                        int category = ret[0];
                        categoryChangedCallback.onCategoryChanged(category);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        this.emotPager.setAdapter(pagerAdapter);
        this.emotPager.setOffscreenPageLimit(1);

        this.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                EmoticonNewView.this.listener.onEmojiSelected("/DEL");
            }
        });
    }

    /**
     * initData runs once; call this before showStickers so new show flags or categories take
     * effect.
     */
    public void setCategoryDataReloadFlag() {
        this.isDataInitialized = false;
    }

    public void showStickers(int category, boolean showLyjEmoji, boolean showNorEmoji, boolean showStickerCategory) {
        // Skips the rebuild when the same category is already showing at page 0.
        if (isDataInitialized && pagerIndexInfo[0] == category && pagerIndexInfo[1] == 0) {
            return;
        }
        this.categoryIndex = category;
        this.showLyjEmoji = showLyjEmoji;
        this.showNorEmoji = showNorEmoji;
        this.showStickerCategory = showStickerCategory;
        showStickerGridView();
    }

    public void showEmojis() {
        showEmojiGridView();
    }

    private int getCategoryPageCount(StickerCategory category) {
        if (category.getType() != 0) {
            if (category.getType() == 1) {
                return EmojiManager.getDisplayJJsCount();
            } else {
                return EmojiManager.getDisplayCount();
            }
        } else {
            if (category.hasStickers()) {
                return category.getStickers().size();
            } else {
                return 1;
            }
        }
    }

    private class EmoticonViewPaperAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The pager always holds a single page; the chosen category decides what that page
            // shows.
            int result;
            result = 1;
            return result;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild the page, which is how a category
            // switch becomes visible.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            StickerCategory category = null;

            if (null != categoryDataList && categoryDataList.size() > 0) {
                int[] info = getPagerInfo(position);
                category = categoryDataList.get(info[0]);
            }
            // Sticker categories (type 0), or no data at all, get a four-column grid without the
            // delete button; the emoji types get an EmoticonItemView with delete shown.
            if (null == category || category.getType() == 0) {
                imgDelete.setVisibility(View.GONE);
                GridView gridView = new GridView(context);
                gridView.setPadding(10, 0, 10, 0);
                gridView.setOnItemClickListener(stickerListener);
                gridView.setAdapter(new StickerAdapter(context, category, 0));
                gridView.setNumColumns(4);

                gridView.setHorizontalSpacing(5);
                gridView.setGravity(Gravity.CENTER);
                gridView.setSelector(R.drawable.nim_emoji_item_selector);
                container.addView(gridView);
                return gridView;
            } else {
                imgDelete.setVisibility(View.VISIBLE);
                EmoticonItemView itemView = new EmoticonItemView(context, category.getType(), listener);
                container.addView(itemView);
                return itemView;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    class EmojiListener implements AdapterView.OnItemClickListener {

        private int type;

        public EmojiListener(int type) {
            this.type = type;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DSAgent.onAdapterClickView(parent, view, position);
            int curPagerPostion = emotPager.getCurrentItem();
            if (null != categoryDataList) {
                getPagerInfo(curPagerPostion);
            }
            if (listener != null) {
                String text;
                switch (type) {
                    case 1:
                        text = EmojiManager.getDisplayJJSText((int) id);
                        break;
                    default:
                        text = EmojiManager.getDisplayText((int) id);
                }
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                listener.onEmojiSelected(text);
            }
        }
    }

    private void showEmojiGridView() {
        pagerAdapter.notifyDataSetChanged();
        resetEmotionPager();
    }

    private void resetEmotionPager() {
        emotPager.setCurrentItem(0, false);
    }

    private void showStickerGridView() {
        initData();
        pagerAdapter.notifyDataSetChanged();
        emotPager.setCurrentItem(this.categoryIndex, false);
    }

    /**
     * List order sets the indexes used as categoryIndex: type 1 emoji first when shown, then type
     * 2, then the StickerManager categories.
     */
    private void initData() {
        if (isDataInitialized) {
            return;
        }
        if (null == this.categoryDataList) {
            this.categoryDataList = new ArrayList<>();
        }
        // Cleared before refilling, so a reload never duplicates entries.
        this.categoryDataList.clear();

        StickerManager instance = StickerManager.getInstance();
        if (showLyjEmoji) {
            StickerCategory category = new StickerCategory("", "", false, 0, 1);
            this.categoryDataList.add(category);
            pageCount++;
        }

        if (showNorEmoji) {
            StickerCategory category = new StickerCategory("", "", false, 0, 2);
            this.categoryDataList.add(category);
            pageCount++;
        }
        if (showStickerCategory) {
            List<StickerCategory> categories = instance.getCategories();
            this.categoryDataList.addAll(categories);
            pageCount += 5;
        }

        this.isDataInitialized = true;
    }

    private AdapterView.OnItemClickListener stickerListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DSAgent.onAdapterClickView(parent, view, position);
            int cur = emotPager.getCurrentItem();
            int[] ret = getPagerInfo(cur);
            int category = ret[0];
            int pageIndex = ret[1];
            StickerCategory stickerCategory = categoryDataList.get(category);
            // Clicks on cells past the last sticker are logged and ignored.
            if (position >= stickerCategory.getStickers().size()) {
                LogUtil.i("sticker", "index " + position + " larger than size "
                        + stickerCategory.getStickers().size());
                return;
            }
            if (listener != null) {
                StickerManager instance = StickerManager.getInstance();
                StickerItem item = stickerCategory.getStickers().get(position);
                // Stickers whose category is no longer known to StickerManager are ignored.
                if (instance.getCategory(item.getCategory()) == null) {
                    return;
                }
                listener.onStickerSelected(item.getCategory(), item.getName());
            }
        }
    };

    /**
     * Returns {category, page}, where category is always the current categoryIndex and page equals
     * the pager position; the same array is reused on every call.
     */
    private int[] getPagerInfo(int pagerIndex) {
        if (null == this.categoryDataList) {
            // Without data the previous values are returned as they are.
            return this.pagerIndexInfo;
        }

        int category = this.categoryIndex;
        int pageIndex = pagerIndex - 0;

        this.pagerIndexInfo[0] = category;
        this.pagerIndexInfo[1] = pageIndex;
        return this.pagerIndexInfo;
    }

    private void setCurStickerPage(int position) {
        int categoryIndex = pagerIndexInfo[0];
        int pagerIndex = pagerIndexInfo[1];
    }

    public void setCategoryChangCheckedCallback(IEmoticonCategoryChanged callback) {
        this.categoryChangedCallback = callback;
    }
}

package com.netease.nim.uikit.session.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

/**
 * 表情网格。type 为 1 时是乐有家表情，often 为 true 时只列常用的；其他 type 为系统表情
 */
public class EmojiAdapter extends BaseAdapter {

    private final Context context;
    private final int startIndex;
    private final int type;
    private final boolean often;

    public EmojiAdapter(Context context, int startIndex, int type, boolean often) {
        this.context = context;
        this.startIndex = startIndex;
        this.type = type;
        this.often = often;
    }

    @Override
    public int getCount() {
        int total;
        if (type == 1) {
            total = often ? EmojiManager.getDisplayCommonJJsCount() : EmojiManager.getDisplayJJsCount();
        } else {
            total = EmojiManager.getDisplayCount();
        }
        return Math.max(0, total - startIndex);
    }

    @Override
    public Object getItem(int position) {
        return getText(startIndex + position);
    }

    /**
     * 表情的序号，即 EmojiManager 中的下标
     */
    @Override
    public long getItemId(int position) {
        return startIndex + position;
    }

    private String getText(int index) {
        if (type == 1) {
            return often ? EmojiManager.getDisplayCommonJJSText(index) : EmojiManager.getDisplayJJSText(index);
        }
        return EmojiManager.getDisplayText(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int size = ScreenUtil.dip2px(40);
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        view.setGravity(Gravity.CENTER);
        String text = getText(startIndex + position);
        Drawable drawable = EmojiManager.getDrawable(context, text);
        if (drawable != null) {
            view.setText(null);
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackgroundDrawable(null);
            view.setTextSize(24);
            view.setText(text);
        }
        return view;
    }
}

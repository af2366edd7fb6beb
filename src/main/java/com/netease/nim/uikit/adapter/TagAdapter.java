/*
 * Shows a grid of tags where at most one can be selected, and tapping a tag toggles the selection.
 * Items are either ComBottomSheetData, shown by their label, or plain strings. The selected title
 * is kept in queryType, and each getView compares the row's title with it to pick bold red or
 * plain black styling. Callers read the choice through getQueryType.
 */
package com.netease.nim.uikit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;
import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter<T> extends BaseAdapter {
    /**
     * Title of the selected tag, or "" when none is selected; matching is by text, so tags with
     * equal titles highlight together.
     */
    private String queryType = "";
    TextView tvTag;
    private List<T> tagList = new ArrayList<>();
    private Context context;

    public TagAdapter(Context context, List<T> tag) {
        this.context = context;
        // Copies the given items, so later changes to the caller's list do not show in this
        // adapter.
        tagList.clear();
        tagList.addAll(tag);
    }

    @Override
    public int getCount() {
        return tagList.size();
    }


    @Override
    public T getItem(int position) {
        return tagList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View destView, ViewGroup parent) {
        T item = getItem(position);
        if (destView == null) {
            destView = LayoutInflater.from(context).inflate(R.layout.item_gride_type, parent, false);
        }
        tvTag = (TextView) destView.findViewById(R.id.tv_tag);
        String title = "";
        if (item instanceof ComBottomSheetData) {
            title = ((ComBottomSheetData) item).getLable();
        } else {
            // Any item that is neither ComBottomSheetData nor String fails here with
            // ClassCastException.
            title = (String) item;
        }
        tvTag.setText(title);
        final String tag = title;
        tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Tapping the selected tag clears the choice and tapping another replaces it;
                // notifyDataSetChanged redraws every row so the old one loses its highlight.
                if (queryType.equals(tag)) {
                    queryType = "";
                } else {
                    queryType = tag;
                }
                notifyDataSetChanged();
            }
        });
        if (!queryType.equals(title)) {
            TextViewUtils.setBoldText(tvTag, false);
            tvTag.setTextColor(Color.parseColor("#000000"));
            tvTag.setBackgroundResource(R.drawable.tag_no_bg);
        } else {
            tvTag.setTextColor(Color.parseColor("#E03026"));
            tvTag.setBackgroundResource(R.drawable.tag_yes_bg);
            TextViewUtils.setBoldText(tvTag, true);
        }
        return destView;
    }

    public String getQueryType() {
        return queryType;
    }
}

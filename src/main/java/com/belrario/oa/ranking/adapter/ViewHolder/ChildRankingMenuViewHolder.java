/*
 * Looks up two ListViews by id in a given view once, in the constructor, and exposes them as
 * public fields so callers skip repeated findViewById calls.
 */
package com.belrario.oa.ranking.adapter.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.belrario.oa.R;

public class ChildRankingMenuViewHolder {

    public ListView mListView;
    public ListView childlistview;

    public ChildRankingMenuViewHolder(Context context, View view) {
        mListView = (ListView) view.findViewById(R.id.listview);
        childlistview = (ListView) view.findViewById(R.id.childlistview);
    }

}

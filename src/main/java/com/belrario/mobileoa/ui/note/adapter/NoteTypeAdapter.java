/*
 * Lists the names from a NoteType list, with one inflated text row per entry plus one extra blank
 * row at the end. The row at index pos gets the text_font_c8 color. When isSubString is set, the
 * first two characters of each name are dropped before display.
 */
package com.belrario.mobileoa.ui.note.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.NoteType;

import java.util.List;

/**
 * 自定义类型adapter类
 */
public class NoteTypeAdapter extends BaseAdapter {
    private Context context;
    private List<NoteType> list;
    private int pos;
    private boolean isSubString = false;

    public NoteTypeAdapter(Context context, List<NoteType> list, int pos,
                           boolean isSubString) {
        super();
        this.context = context;
        this.list = list;
        this.pos = pos;
        this.isSubString = isSubString;
    }

    @Override
    public int getCount() {
        // One more than the list size, because getView renders the trailing slot as an empty row.
        // A null list gives zero rows.
        return list == null ? 0 : list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated for every position, and convertView is never reused.
        View view = View.inflate(context, R.layout.item_area_select_oa, null);
        if (position == list.size()) {
            return view;
        } else {
            TextView text = (TextView) view.findViewById(android.R.id.text1);
            String content = list.get(position).getName();
            if (isSubString) {
                // Drops the first two characters, so a name of length 6 shows its last 4. A name
                // shorter than two characters makes substring throw.
                text.setText(content.substring(2, content.length()));
            } else {
                text.setText(content);
            }

            // Only the selected row is recolored; all other rows keep the layout's default color.
            if (pos == position) {
                text.setTextColor(context.getResources().getColor(
                        R.color.text_font_c8));
            }

            return view;
        }
    }
}

/*
 * Adapts the detail entries of an AI dialogue scene to a list view, one text row per entry showing
 * its content, using the same row layout as the header adapter. Recycled views keep their holder
 * in the tag, and a null list counts as zero rows.
 */
package com.belrario.assistant.ui.adapter.ai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.assistant.R;
import com.belrario.assistant.entity.ai.AiDialogue;

import java.util.ArrayList;
import java.util.List;

public class AiHelpAdapter extends BaseAdapter {

    private List<AiDialogue.SceneArrayBean.Detail> mList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public AiHelpAdapter(Context context, List<AiDialogue.SceneArrayBean.Detail> list) {
        this.context = context;
        // Stores the caller's list itself rather than a copy, so later changes to that list show
        // up once the rows are redrawn.
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each new row is inflated from the shared header item layout, and its text view is
            // cached in the holder so recycled rows skip the lookup.
            convertView = inflater.inflate(R.layout.view_ai_le_head_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvContent = convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (mList != null) {
            viewHolder.mTvContent.setText(mList.get(position).getContent());
        }
        return convertView;
    }

    class ViewHolder {
        private TextView mTvContent;
    }
}

/*
 * Shows an automatic intent card: the attachment's text as a title, with a numbered, non-clickable
 * list of intent names below it. Each bind sets a new ProblemAdapter, built from the data's intent
 * list, on the MyListView. Rows are recycled through the nested ViewHolder kept as each row's tag.
 */
package com.belrario.chat.session.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.widget.MyListView;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.extension.XiaoLeAutoIntentAttachment;
import com.netease.nim.uikit.session.extensiondao.XiaoleAutoIntentData;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

import java.util.ArrayList;
import java.util.List;

public class MsgViewHolderXiaoLeAutoIntent extends MsgViewHolderBase {
    private TextView title;
    private MyListView listView;

    @Override
    protected int getContentResId() {
        return R.layout.msg_xiaole_auto_intent;
    }
    @Override
    protected void inflateContentView() {
        title = (TextView) view.findViewById(R.id.title);
        listView = (MyListView) view.findViewById(R.id.lv_problem);
    }

    @Override
    protected void bindContentView() {
        XiaoLeAutoIntentAttachment sskShareAttachment = (XiaoLeAutoIntentAttachment) message.getAttachment();
        title.setText(sskShareAttachment.getData().getText());
        // Creating a new adapter on every bind keeps a recycled holder from showing an earlier
        // message's intents.
        ProblemAdapter  problemAdapter = new ProblemAdapter(sskShareAttachment.getData().getIntentList());
        listView.setAdapter(problemAdapter);

    }
    public class ProblemAdapter extends BaseAdapter {

        /**
         * The adapter keeps its own list filled from the constructor argument, so later structural
         * changes to the attachment's list do not reach it.
         */
        private List<XiaoleAutoIntentData.IntentListBean> list = new ArrayList<>();

        public ProblemAdapter(List<XiaoleAutoIntentData.IntentListBean> adds) {
            list.clear();
            list.addAll(adds);
            notifyDataSetChanged();

        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public XiaoleAutoIntentData.IntentListBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so item ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final XiaoleAutoIntentData.IntentListBean s = getItem(i);
            ViewHolder holder;
            // A null convertView gets a new row with its holder stored as the tag. A recycled row
            // reuses the holder it already carries.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_xiaole_auto_intent, viewGroup, false);
                holder = new ViewHolder();
                holder.problem = view.findViewById(R.id.tv_problem);
                view.setTag(holder);
            } else {
                holder = (ViewHolder)view.getTag();
            }

            // Java evaluates i+1 as a number before concatenating the dot, so numbering starts at
            // 1. Position 0 named X shows "1.X", and position 9 shows "10." rather than "91.".
            holder.problem.setText(i+1+"."+s.getIntentName());
            return view;
        }

        @Override
        public boolean isEnabled(int position) {
            // Returning false for every position makes all rows non-selectable, so tapping a row
            // does nothing and shows no pressed highlight.
            return false;
        }
    }
    public static class ViewHolder {
        private TextView problem;
    }
}

/*
 * Shows an automatic reply card: a title from the attachment's data with a list of question
 * strings below it. Each bind builds a ProblemAdapter over the data's problem list and sets it on
 * the MyListView. List rows reuse their views through the nested ViewHolder kept as each row's
 * tag.
 */
package com.belrario.chat.session.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.widget.MyListView;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.extension.XiaoLeAutoAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

import java.util.ArrayList;
import java.util.List;

public class MsgViewHolderXiaoLeAuto extends MsgViewHolderBase {
    private TextView title;
    private MyListView listView;

    @Override
    protected int getContentResId() {
        return R.layout.msg_xiaole_auto;
    }

    @Override
    protected void inflateContentView() {
        title = (TextView) view.findViewById(R.id.title);
        listView = (MyListView) view.findViewById(R.id.lv_problem);
    }

    @Override
    protected void bindContentView() {
        XiaoLeAutoAttachment sskShareAttachment = (XiaoLeAutoAttachment) message.getAttachment();
        title.setText(sskShareAttachment.getData().getText());
        // A new adapter is set on every bind, so a recycled holder shows the current message's
        // questions.
        ProblemAdapter  problemAdapter = new ProblemAdapter(sskShareAttachment.getData().getProblemList());
        listView.setAdapter(problemAdapter);
    }
    /**
     * The adapter copies the given strings into its own list, so adding to or removing from the
     * attachment's list later does not change the rows.
     */
    public class ProblemAdapter extends BaseAdapter {

        private List<String> list = new ArrayList<>();

        public ProblemAdapter(List<String> adds) {
            list.clear();
            list.addAll(adds);
            notifyDataSetChanged();

        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public String getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so item ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final String s = getItem(i);
            ViewHolder holder;
            // A null convertView gets a freshly inflated row whose ViewHolder is stored as its
            // tag. A recycled row already carries its holder, so findViewById runs only once per
            // row view.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_xiaole_auto_problem, viewGroup, false);
                holder = new ViewHolder();
                holder.problem = view.findViewById(R.id.tv_problem);
                view.setTag(holder);
            } else {
                holder = (ViewHolder)view.getTag();
            }

            // Setting the text on every call overwrites whatever a recycled row showed before.
            holder.problem.setText(s);
            return view;
        }
    }
    /**
     * Holds the row's TextView. Being static, it keeps no reference to the adapter or to the
     * message holder.
     */
    public static class ViewHolder {
        private TextView problem;
    }
}

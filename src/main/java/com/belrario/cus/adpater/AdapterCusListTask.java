/*
 * Shows every task of a customer as a row with a title and a done button that opens the page for
 * that task. Divider lines are hidden at the ends of the list so the rows read as one group.
 */
package com.belrario.cus.adpater;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.cus.R;
import com.belrario.cus.utils.CusDiaoDuUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.MidBlackTextView;
import com.ralravik.basicentity.cusbean.CusTask;

import java.util.List;

public class AdapterCusListTask extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CusTask> list;
    private FragmentActivity activity;

    public AdapterCusListTask(FragmentActivity activity, List<CusTask> list) {
        this.inflater = LayoutInflater.from(activity);
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list gives an empty adapter; otherwise every task gets a row.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Subviews are looked up once per inflated row and stored in its tag, so recycled rows
        // skip findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.item_cus_list_task, null);
            holder = new ViewHolder();
            holder.mVTopLine = view.findViewById(R.id.v_top_line);
            holder.mIvTask = (ImageView) view.findViewById(R.id.iv_task);
            holder.mTvTaskContent = (MidBlackTextView) view.findViewById(R.id.tv_task_content);
            holder.mBtnDone = (TextView) view.findViewById(R.id.btn_done);
            holder.mVBottomLine = view.findViewById(R.id.v_bottom_line);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (list != null) {
            CusTask cusTask = list.get(position);
            // Both dividers are set on every bind because a recycled row keeps the visibility from
            // its last position. For 3 rows, the bottom line shows on rows 0 and 1 only, and the
            // top line shows only on row 0.
            if (position == list.size() - 1) {
                holder.mVBottomLine.setVisibility(View.GONE);
            } else {
                holder.mVBottomLine.setVisibility(View.VISIBLE);
            }
            if (position == 0) {
                holder.mVTopLine.setVisibility(View.VISIBLE);
            } else {
                holder.mVTopLine.setVisibility(View.GONE);
            }
            holder.mTvTaskContent.setText(cusTask.getTaskTitle());
            // The done button is forced visible on every bind, whatever state a reused row had.
            holder.mBtnDone.setVisibility(View.VISIBLE);
            holder.mBtnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    // The task is fetched again at click time, so it comes from the list the
                    // adapter holds at that moment.
                    CusDiaoDuUtils.cusTaskToPage(list.get(position), activity);
                }
            });
        }
        return view;
    }

    class ViewHolder {
        private View mVTopLine;
        private ImageView mIvTask;
        private MidBlackTextView mTvTaskContent;
        private TextView mBtnDone;
        private View mVBottomLine;
    }
}

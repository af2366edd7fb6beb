/*
 * Shows a customer's tasks as a list that can collapse to its first task, with a done button on
 * each row that opens the page for that task. The host calls setOpen to switch between showing one
 * row and showing all rows, and setData to replace the list. Both calls refresh the view through
 * notifyDataSetChanged, and getCount reads the flag and the list on each layout pass.
 */
package com.belrario.cus.adpater;

import android.support.v7.app.AppCompatActivity;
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

public class AdapterCusDetailTask extends BaseAdapter {

    /**
     * False means collapsed, so only the first task is shown; true shows every task.
     */
    private boolean isOpen = false;
    private LayoutInflater inflater;
    private List<CusTask> list;
    private AppCompatActivity activity;

    public AdapterCusDetailTask(AppCompatActivity activity, List<CusTask> list) {
        this.inflater = LayoutInflater.from(activity);
        this.list = list;
        this.activity = activity;
    }

    /**
     * The flag only changes the row count, so the refresh is needed for the list to grow or shrink
     * on screen.
     */
    public void setOpen(boolean open) {
        isOpen = open;
        notifyDataSetChanged();
    }

    public void setData(List<CusTask> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * A null or empty list gives 0 rows. Otherwise the flag decides: with 5 tasks, open gives 5
     * rows and closed gives 1, which is only the task at index 0.
     */
    @Override
    public int getCount() {
        if (list == null || list.size() == 0) {
            return 0;
        }
        if (isOpen) {
            return list.size();
        } else {
            return 1;
        }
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
        // Rows are recycled. A new row is inflated and its subviews are found once, and a reused
        // row gets them back from its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_cus_detail_task, null);
            holder = new ViewHolder();
            holder.mIvTask = (ImageView) view.findViewById(R.id.iv_task);
            holder.mTvTaskTitle = (MidBlackTextView) view.findViewById(R.id.tv_task_title);
            holder.mTvTaskContent = (TextView) view.findViewById(R.id.tv_task_content);
            holder.mTvTaskTime = (TextView) view.findViewById(R.id.tv_task_time);
            holder.mBtnDone = (TextView) view.findViewById(R.id.btn_done);
            holder.mVBottomLine = view.findViewById(R.id.v_bottom_line);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (list != null) {
            CusTask cusTask = list.get(position);
            holder.mTvTaskTitle.setText(cusTask.getTaskTitle());
            holder.mTvTaskContent.setText(cusTask.getTaskContent());
            holder.mTvTaskTime.setText(cusTask.getCloseTime());
            // The click reads list.get(position) when it fires, not at bind time, so it uses
            // whatever list setData has stored by then.
            holder.mBtnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    CusDiaoDuUtils.cusTaskToPage(list.get(position), activity);
                }
            });
        }
        return view;
    }

    class ViewHolder {
        private ImageView mIvTask;
        private MidBlackTextView mTvTaskTitle;
        private TextView mTvTaskContent;
        private TextView mTvTaskTime;
        private TextView mBtnDone;
        private View mVBottomLine;
    }

}

/*
 * Lists selected agents, each row showing the worker name, a star marker when isStart is true, and
 * a delete icon. A tap on the icon reports the row index to the registered DelListener, which
 * decides what removal means. getView inflates a fresh row on every call and ignores the recycled
 * view.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.cus.R;
import com.belrario.cus.bean.XiKeEmpModels;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class XiKeSelectAgentAdapter extends BaseAdapter<XiKeEmpModels> {
    /**
     * Optional; while null, taps on the delete icon are only tracked and otherwise ignored.
     */
    private DelListener delListener;

    public XiKeSelectAgentAdapter(Context context, List<XiKeEmpModels> list) {
        mContext = context;
        mList = list;
    }

    public void setDelListener(DelListener delListener) {
        this.delListener = delListener;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Always inflates a new row, so no state carries over between items.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_xike_agent, null);
        TextView titleView = (TextView) convertView.findViewById(R.id.title);
        TextView xingBiao = (TextView) convertView.findViewById(R.id.xingbiao);
        ImageView delIamge = (ImageView) convertView.findViewById(R.id.delIamge);
        titleView.setText(mList.get(i).workerName);
        if (mList.get(i).isStart) {
            xingBiao.setVisibility(View.VISIBLE);
        } else {
            xingBiao.setVisibility(View.GONE);
        }
        delIamge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Passes the position captured at bind time; the listener must change the list and
                // refresh the adapter itself.
                if (delListener != null)
                    delListener.delOnClick(i);

            }
        });
        return convertView;
    }


    public interface DelListener {
        void delOnClick(int i);
    }
}

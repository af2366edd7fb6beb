/*
 * Shows cooperation records as rows, each marked as initiated or received by comparing the
 * signed-in worker id with the record's initiator. addItems replaces the whole contents and
 * redraws, and getItems exposes the same backing list.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.adapter.ViewHolder;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.CooperationItemEntity;
import com.belrario.oa.constomer.utils.CustomerUtils;
import com.belrario.utils.RequestHeaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 合作列表
 *
 */
public class CooperationListAdapter extends BaseAdapter {

    protected static final int TYPE_ITEM = 1;  //内容项
    protected static final int TYPE_FOOTER = 2;//底部项

    /**
     * Never null and starts empty, so getCount returns 0 before the first addItems call.
     */
    List<CooperationItemEntity> list = new ArrayList<>();

    Context context;

    LayoutInflater inflater;

    public CooperationListAdapter(Context context) {

        this.context = context;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The id is just the position, so it changes whenever rows are replaced.
        return position;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.customer_item_cooperation, null);

        TextView cooperationTypeTv = (TextView) ViewHolder.get(view, R.id.tvCooperationType);
        TextView cooperationStateTv = (TextView) ViewHolder.get(view, R.id.tvCooperationStatus);
        TextView personTypeTv = (TextView) ViewHolder.get(view, R.id.tv_type_person);
        TextView personTv = (TextView) ViewHolder.get(view, R.id.tvPerson);

        View line = ViewHolder.get(view, R.id.line);

        CooperationItemEntity item = list.get(i);

        cooperationStateTv.setText(CustomerUtils.getCooperateStates(item.state));
        cooperationTypeTv.setTypeface(Typeface.DEFAULT_BOLD);    //  设置字体加粗

        // When the current worker started the cooperation, the row shows the receiving worker's
        // name; otherwise it shows the initiator's name.
        if (RequestHeaderUtils.getWorkerId(context).equals(item.initiatorWorkerId)) {              //发起的合作

            cooperationTypeTv.setText("发起的合作");
            personTypeTv.setText("接收方：");
            personTv.setText(item.cooperateWorkerName);
        } else {                                                                                    //接收的合作

            cooperationTypeTv.setText("接收的合作");
            personTypeTv.setText("发起方：");
            personTv.setText(item.initiatorWorkerName);
        }

        // Hides the divider only under the last row; with three items, index 2 hides it and
        // indexes 0 and 1 show it.
        if (i == list.size() - 1)
            line.setVisibility(View.GONE);
        else
            line.setVisibility(View.VISIBLE);

        return view;
    }

    /**
     * Clears before adding, so the call replaces the contents; passing the list returned by
     * getItems clears it and then adds nothing.
     */
    public void addItems(List<CooperationItemEntity> items) {

        this.list.clear();
        this.list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so changes made through it show only after
     * notifyDataSetChanged.
     */
    public  List<CooperationItemEntity>  getItems(){

        return list;
    }
}

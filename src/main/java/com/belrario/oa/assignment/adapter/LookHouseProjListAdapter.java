/*
 * Lists projects together with their on-site receptionists. Each row shows the project name and
 * the receptionist names, and tapping a row opens ChooseLookHouseReceptionistActivity with that
 * project's id. setData installs a new list only when a different non-null one is given, and it
 * always redraws.
 */
package com.belrario.oa.assignment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.assignment.ChooseLookHouseReceptionistActivity;
import com.belrario.oa.entity.LookHouseReceptionInfo;

import java.util.List;

public class LookHouseProjListAdapter extends BaseAdapter<LookHouseReceptionInfo> {
    private LayoutInflater layoutInflater;
    private Context context;

    public LookHouseProjListAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 设置/刷新数据
     */
    @Override
    public void setData(List<LookHouseReceptionInfo> list) {
        // A null list is ignored, which keeps the current rows and skips the redraw.
        if (list == null) return;

        // Passing the same list again still redraws, so a caller can change the list in place and
        // call setData once more.
        if (mList != list) {
            mList = list;
        }
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_lookhouse_proj_onsite_receptionist, null);
        }
        TextView tv_name = ViewHolder.get(convertView, R.id.proj_name);
        TextView tv_receptionist = ViewHolder.get(convertView, R.id.receptionist_name);
        View line = ViewHolder.get(convertView, R.id.line);
        // An empty name is set to "" explicitly so a recycled row does not keep the previous
        // project's name.
        if (!TextUtils.isEmpty(mList.get(position).getProjectName())) {
            tv_name.setText(mList.get(position).getProjectName());
        } else {
            tv_name.setText("");
        }

        // With no names, type 2 shows "无" and every other type shows nothing.
        if (!TextUtils.isEmpty(mList.get(position).getWorkerNames())) {
            tv_receptionist.setText(mList.get(position).getWorkerNames());

        } else {
            // With no receptionist names, only type 2 shows "无". Other types show no text.
            if (mList.get(position).getType() == 2) {
                tv_receptionist.setText("无");
            } else {
                tv_receptionist.setText("");
            }
        }


        // The last row hides its divider. In a 4-item list, only position 3 has no line.
        if (position + 1 == mList.size()) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        // The whole row is clickable. Its listener is replaced on each bind, so a recycled view
        // opens the project of its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                Intent intent = new Intent(context, ChooseLookHouseReceptionistActivity.class);
                // Concatenating with "" makes the extra a String; an id of 12 is sent as "12".
                intent.putExtra("projectId", "" + mList.get(position).getProjectId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }


}

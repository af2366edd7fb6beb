/*
 * Lists receptionists grouped by project. A row flagged as having a header shows the project name
 * above the worker name. A call icon appears unless the name is empty or "无". Tapping the icon
 * first asks a remote endpoint for the number's home region. It then shows a BaseDialog built from
 * the number and the region text, and a failed request shows its error message in a toast. The
 * most recent dialog is kept in dialogCall.
 */
package com.belrario.oa.assignment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.assignment.entity.ProjectReceptionistInfo;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.BeLongEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;

import java.util.HashMap;
import java.util.List;

public class LookHouseReceptionistAdapter extends BaseAdapter<ProjectReceptionistInfo> {
    /**
     * This holds the dialog from the latest successful or failed lookup response, and each
     * response replaces it.
     */
    private BaseDialog dialogCall;

    public LookHouseReceptionistAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void setData(List<ProjectReceptionistInfo> list) {
        // A null list is ignored. The same list passed again still redraws, so a caller can change
        // it in place first.
        if (list == null) return;
        if (mList != list) {
            this.mList = list;
        }
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_lookhouse_proj_onsite_receptionist_info, null);
        }
        TextView tv_project_name = ViewHolder.get(convertView, R.id.tv_project_name);
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        ImageView iv_call = ViewHolder.get(convertView, R.id.iv_call);
        View line = ViewHolder.get(convertView, R.id.line);

        final ProjectReceptionistInfo projectReceptionistInfo = mList.get(position);
        // Rows without the header flag hide the project title, so a recycled row does not keep a
        // title from another group.
        if (projectReceptionistInfo.isHasHeader()) {
            tv_project_name.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(projectReceptionistInfo.getProjectName())) {
                tv_project_name.setText(projectReceptionistInfo.getProjectName());
            }
        } else {
            tv_project_name.setVisibility(View.GONE);
        }

        // An empty name is shown as "无", and both an empty name and the literal "无" hide the call
        // icon.
        if (!TextUtils.isEmpty(projectReceptionistInfo.getWorkerName())) {
            tv_name.setText("" + projectReceptionistInfo.getWorkerName());
            if (projectReceptionistInfo.getWorkerName().equals("无")) {
                iv_call.setVisibility(View.GONE);
            } else {
                iv_call.setVisibility(View.VISIBLE);
            }
        } else {
            tv_name.setText("无");
            iv_call.setVisibility(View.GONE);
        }

        // The listener captures this row's info object and is set on each bind, so a recycled view
        // looks up the number of its current row.
        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                clientCall(projectReceptionistInfo);
            }
        });
        if (position + 1 == mList.size()) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Looks up the number's province and city before showing the call dialog, so the region text
     * can be shown alongside the number.
     */
    private void clientCall(ProjectReceptionistInfo projectReceptionistInfo) {
        //获取要拨打的电话号码
        final String phoneNum = projectReceptionistInfo.getPhone();

        HashMap params = new HashMap<String, String>();
        params.put("phone", phoneNum);
        String url = RequestURL.getUrl(mContext, "/jjrplus/csremote/queryPhoneBlone");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                String belongTo = "";

                // On success the region is province and city joined with no separator; "P" and "C"
                // give "PC".
                if (res.isSuccess()) {
                    BeLongEntity entity = RequestUtil.dataJson(res.getData(), BeLongEntity.class);
                    belongTo = entity.getProv() + entity.getCity();
                } else {
                    // On failure, a number without "-" gets the text "归属地未知". A number containing
                    // "-" keeps an empty region.
                    if (!phoneNum.contains("-")) {
                        belongTo = "归属地未知";
                    }
                }

                dialogCall = new BaseDialog(mContext, null, R.style.MyDialogStyle, 401,
                        phoneNum, belongTo);

                dialogCall.show();
            }

            @Override
            public void _onError(String errMsg) {
                // Network or parse errors only show the message, and no dialog is created.
                ToastUtil.showToast(mContext, errMsg);
            }
        });

    }
}

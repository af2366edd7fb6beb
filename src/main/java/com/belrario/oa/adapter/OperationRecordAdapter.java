/*
 * Renders operation log entries into list rows. Each row shows the formatted creation time, a
 * label for the action code, the content text, and the worker and department names separated by
 * spaces. When the log has no worker or department name, the current user's stored values fill in.
 * Codes outside 1 to 14 are labelled "其他" (other).
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.entity.OperationLog;
import com.belrario.oa.utils.StringUtil;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;

import java.util.List;

public class OperationRecordAdapter extends BaseListAdapter<OperationLog> {
    private int type;

    public OperationRecordAdapter(Context context, List<OperationLog> objects, int type) {
        super(context, objects);
        this.type = type;
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_operation_record, null);
        }
        OperationLog operationLog = dataList.get(position);
        TextView time = ViewHolder.get(convertView, R.id.time);
        TextView name = ViewHolder.get(convertView, R.id.name);
        TextView contentType = ViewHolder.get(convertView, R.id.contentType);
        TextView content = ViewHolder.get(convertView, R.id.content);
        // The long creation timestamp is shown to the minute.
        time.setText(DateUtil.transferLongToDate("yyyy-MM-dd HH:mm", operationLog.getCreateTime()));
        contentType.setText(getTypeStr(operationLog.getType()));
        content.setText(operationLog.getContent());
        String operationWorkerName = operationLog.getWorkerName();
        String operationDeptName = operationLog.getDeptName();
        // Each name falls back on its own. For example, a log with a worker name but an empty
        // department shows that worker, five spaces, then the logged-in user's department.
        name.setText((StringUtil.isEmpty(operationWorkerName) ? UserPreferenceUtils.getInstance(mContext).getWorkerName() : operationWorkerName) + "     " + (StringUtil.isEmpty(operationDeptName) ? UserPreferenceUtils.getInstance(mContext).getDeptName() : operationDeptName));

        return convertView;

    }

    /**
     * Codes mean: 1 new viewing appointment, 2 customer cancelled viewing, 3 agent cancelled
     * viewing, 4 phone call, 5 viewing completed, 6 follow-up written, 7 listing registered, 8
     * viewing itinerary arranged, 9 itinerary changed, 10 customer info viewed, 11 new owner
     * entrustment, 12 owner info viewed, 13 owner cancelled entrustment, 14 agent cancelled
     * entrustment.
     */
    private String getTypeStr(int type) {
        switch (type) {
            case 1:
                return "新增预约看房";
            case 2:
                return "客户取消看房";
            case 3:
                return "经纪人取消看房";
            case 4:
                return "打电话";
            case 5:
                return "完成看房";
            case 6:
                return  "写跟进";
            case 7:
                return  "登盘";
            case 8:
                return  "安排看房行程";
            case 9:
                return "修改看房行程";
            case 10:
                return "查看客户信息";
            case 11:
                return  "新增业主委托";
            case 12:
                return  "查看业主信息";
            case 13:
                return  "业主取消委托";
            case 14:
                return  "经纪人取消委托";
            default:
                return "其他";

        }

    }
}

/*
 * Binds a vertical schedule timeline into a ListView from a list of schedule entries. Each entry
 * gets one of two layouts depending on whether it carries an invalid reason, and getView either
 * inflates that layout or reuses one, keeping a matching holder in the view's tag. The first row
 * gets darker text and the last row hides its connecting line. type chooses between a formatted
 * update time and a ready-made time string, and the address given at construction is shown on
 * qualifying entries.
 */
package com.belrario.oa.xf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.xf.entity.SchedulesBean;
import com.belrario.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class XfLookHousePbAdapter extends BaseAdapter {
    protected Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list, which is read in place.
     */
    protected List<SchedulesBean> dataList = new ArrayList<SchedulesBean>();
    /**
     * These values double as view types, so they must stay within 0 to getViewTypeCount()-1.
     */
    private final static int HAS_CANCEL_REASON = 0;  // 有取消原因
    private final static int NO_CANCEL_REASON = 1;   // 没有取消原因
    /**
     * 0 shows the formatted update time; any other value shows the entry's time string as given.
     */
    int type;
    private String address;

    public XfLookHousePbAdapter(Context mContext, List<SchedulesBean> t,int type,String address) {
        this.type = type;
        this.dataList=t;
        this.mContext = mContext;
        this.address=address;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // One layout for each of the two type constants.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // An entry with a non-empty invalid reason gets the layout that has the cancel text view.
        if (!TextUtils.isEmpty(dataList.get(position).getInvalidReason())) {
            return HAS_CANCEL_REASON;
        }
        return NO_CANCEL_REASON;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int viewType=getItemViewType(i);
        ProgressViewHolder holderProgress = null;
        NoCancelViewHolder holderNoCancel = null;
        // Inflates only when no recycled view is offered; ListView recycles by view type, so a
        // reused view's tag holds the holder that matches viewType, which keeps the casts below
        // consistent.
        if(view==null){
            if(viewType==HAS_CANCEL_REASON){
                view = LayoutInflater.from(mContext).inflate(R.layout.item_xf_look_house_progress, viewGroup, false);
                holderProgress = new ProgressViewHolder();
                holderProgress.tvProgressText = (TextView)view.findViewById(R.id.tvProgressText);
                holderProgress.tvDate = (TextView) view.findViewById(R.id.tvDate);
                holderProgress.tvCancel = (TextView) view.findViewById(R.id.tvCancel);
                holderProgress.tvaddress= (TextView) view.findViewById(R.id.tvaddress);
                holderProgress.line = view.findViewById(R.id.line);
                view.setTag(holderProgress);
            }else{
                view = LayoutInflater.from(mContext).inflate(R.layout.item_xf_look_house_progress_no_cancel, viewGroup, false);
                holderNoCancel = new NoCancelViewHolder();
                holderNoCancel.tvProgressText = (TextView)view.findViewById(R.id.tvProgressText);
                holderNoCancel.tvDate = (TextView) view.findViewById(R.id.tvDate);
                holderNoCancel.line = view.findViewById(R.id.line);
                holderNoCancel.tvaddress= (TextView) view.findViewById(R.id.tvaddress);
                view.setTag(holderNoCancel);
            }
        }else{
            if(viewType==HAS_CANCEL_REASON){
                holderProgress = (ProgressViewHolder) view.getTag();
            }else{
                holderNoCancel = (NoCancelViewHolder) view.getTag();
            }
        }

        // tvCancel is only recolored here; no text is set on it.
        if(viewType==HAS_CANCEL_REASON){
            // Only the first row gets the darker progress and date colors; all other rows are
            // grey.
            if(i==0){
                holderProgress.tvProgressText.setTextColor(Color.parseColor("#1D1D26"));
                holderProgress.tvDate.setTextColor(Color.parseColor("#4A4A4A"));
                holderProgress.tvCancel.setTextColor(Color.parseColor("#9B9B9B"));
            }else{
                holderProgress.tvProgressText.setTextColor(Color.parseColor("#9B9B9B"));
                holderProgress.tvDate.setTextColor(Color.parseColor("#9B9B9B"));
                holderProgress.tvCancel.setTextColor(Color.parseColor("#9B9B9B"));
            }
            SchedulesBean bean = dataList.get(i);
            holderProgress.tvProgressText.setText(bean.getScheduleName());
            if(type==0){
                holderProgress.tvDate.setText(DateUtil.transferLongToDate("yy/MM/dd HH:mm", bean.getUpdateTime()));
            }else{
                holderProgress.tvDate.setText(bean.getTime());
            }
            // The last row hides its line so the timeline ends there.
            if(i==dataList.size()-1){
                holderProgress.line.setVisibility(View.GONE);
            }else{
                holderProgress.line.setVisibility(View.VISIBLE);
            }
            // The address shows for schedule type 1 in every case, and for type -1 only when the
            // address is non-empty; all other types hide it.
            if (bean.getScheduleType()==1 || (bean.getScheduleType()==-1 && !TextUtils.isEmpty(address))){
                holderProgress.tvaddress.setText(address);
                holderProgress.tvaddress.setVisibility(View.VISIBLE);
            }else {
                holderProgress.tvaddress.setVisibility(View.GONE);
            }
        }else{
            // Same coloring, date, line and address rules as above, for the layout without a
            // cancel view.
            if(i==0){
                holderNoCancel.tvProgressText.setTextColor(Color.parseColor("#1D1D26"));
                holderNoCancel.tvDate.setTextColor(Color.parseColor("#4A4A4A"));
            }else{
                holderNoCancel.tvProgressText.setTextColor(Color.parseColor("#9B9B9B"));
                holderNoCancel.tvDate.setTextColor(Color.parseColor("#9B9B9B"));
            }
            SchedulesBean bean = dataList.get(i);
            holderNoCancel.tvProgressText.setText(bean.getScheduleName());
            if(type==0){
                holderNoCancel.tvDate.setText(DateUtil.transferLongToDate("yy/MM/dd HH:mm", bean.getUpdateTime()));
            }else{
                holderNoCancel.tvDate.setText(bean.getTime());
            }
            if(i==dataList.size()-1){
                holderNoCancel.line.setVisibility(View.GONE);
            }else{
                holderNoCancel.line.setVisibility(View.VISIBLE);
            }
            if (bean.getScheduleType()==1 || (bean.getScheduleType()==-1 && !TextUtils.isEmpty(address))){
                holderNoCancel.tvaddress.setText(address);
                holderNoCancel.tvaddress.setVisibility(View.VISIBLE);
            }else {
                holderNoCancel.tvaddress.setVisibility(View.GONE);
            }
        }
        return view;
    }
    class ProgressViewHolder{
        TextView tvProgressText;
        TextView tvDate;
        TextView tvCancel;
        View line;
        TextView  tvaddress;
    }
    class NoCancelViewHolder{
        TextView tvProgressText;
        TextView tvDate;
        View line;
        TextView  tvaddress;
    }
}

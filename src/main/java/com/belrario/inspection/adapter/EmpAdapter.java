/*
 * Shows a list of EmpInfo records as item_agent2 rows with a name, a department name, an avatar
 * and a delete icon. Views are reused through a holder kept in each row's tag. A tap on the delete
 * icon passes the position and the live list to the registered ItemClickListener. The adapter
 * never changes the list itself, so removing the entry and refreshing are left to the listener.
 */
package com.belrario.inspection.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.inspection.entity.EmpInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 巡查人员适配器
 */
public class EmpAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<EmpInfo> empInfos;
    private ItemClickListener mItemClickListener;
    public EmpAdapter(Context context, ArrayList<EmpInfo> empInfos) {
        this.context=context;
        this.empInfos=empInfos;
    }

    @Override
    public int getCount() {
        return empInfos.size();
    }

    /**
     * getItem and getItemId give null and 0 for every position; row data comes from empInfos
     * directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_agent2, null);
        }
        ViewHolder holder = ViewHolder.getHolder(convertView);
        final EmpInfo userInfo=empInfos.get(position);
        holder.tv_agent_name.setText(userInfo.getEmpName());
        // Re-set on every bind so the captured position follows the row now shown in a recycled
        // view; with no listener registered the tap is only passed to DSAgent.
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position, empInfos);
                }
            }
        });
        holder.tv_deptName.setText(userInfo.getDeptName());
        // The avatar URL is built by JJSUtils.imageUrl2 and loaded by the shared ImageLoader into
        // iv_agent, with options built from the users_head_nor image.
        ImageLoader.getInstance().displayImage(JJSUtils.imageUrl2(userInfo.getHeadPic()), holder.iv_agent, ImageOptions.getInstance().options(R.mipmap.users_head_nor,0));

        return convertView;
    }

    static class ViewHolder {
        TextView tv_agent_name;
        ImageView iv_del;
        ImageView iv_agent;
        TextView tv_deptName;
        public ViewHolder(View rootView) {
            tv_agent_name = (TextView) rootView.findViewById(R.id.tv_agent_name);
            iv_del= (ImageView) rootView.findViewById(R.id.iv_del);
            iv_agent= (ImageView) rootView.findViewById(R.id.iv_agent);
            tv_deptName= (TextView) rootView.findViewById(R.id.tv_deptName);
        }

        /**
         * Builds the holder once per inflated view and stores it in the tag, so the findViewById
         * lookups are not repeated on reuse.
         */
        public static ViewHolder getHolder(View rootView) {
            ViewHolder holder = (ViewHolder) rootView.getTag();
            if (holder == null) {
                holder = new ViewHolder(rootView);
                rootView.setTag(holder);
            }
            return holder;
        }

    }

    public interface ItemClickListener {
        void onItemClick(int position, List<EmpInfo> empInfos);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}

/*
 * Binds a list of CheckEmp records to item_agent3 rows, each showing a name, the getLeeyou text,
 * an avatar and a radio button. Row views are reused through a holder kept in each view's tag. A
 * tap on a row's rl_content area passes the static selection array, the position and the whole
 * list to a registered ItemClickListener. The selection array is static, so all instances share
 * it, and each constructor call replaces it with an empty one.
 */
package com.belrario.inspection.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.inspection.entity.CheckEmp;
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
public class AgentPerformanceAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CheckEmp> userInfos;
    private ItemClickListener mItemClickListener;
    public AgentPerformanceAdapter(Context context, ArrayList<CheckEmp> userInfos) {
        this.context=context;
        this.userInfos=userInfos;
        // Replaces the array that every instance shares, so building another adapter drops any
        // selection stored for an earlier one.
        isSelected=new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        return userInfos.size();
    }

    /**
     * getItem and getItemId give null and 0 for every position; rows read CheckEmp data straight
     * from userInfos by position.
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
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_agent3, null);
        }
        ViewHolder holder = ViewHolder.getHolder(convertView);
        CheckEmp checkEmp=userInfos.get(position);
        holder.tv_agent_name.setText(checkEmp.getCheckName());
        holder.tv_range.setText(checkEmp.getLeeyou());
        // A new listener is attached on every bind so that, when the view is recycled, the
        // captured position is the row now shown and not the one it was inflated for.
        holder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(isSelected, position, userInfos);
                }
            }
        });
        // SparseBooleanArray.get gives false for positions never stored; whatever this sets is
        // replaced two lines down, so the radio finally shows checkEmp.isCheck.
        holder.radio.setChecked(getIsSelected().get(position));
        ImageLoader.getInstance().displayImage(JJSUtils.imageUrl2(checkEmp.getHeadPic()), holder.iv_agent, ImageOptions.getInstance().options(R.mipmap.users_head_nor,0));
        holder.radio.setChecked(checkEmp.isCheck);

        return convertView;
    }
    /**
     * 用于记录每个RadioButton的状态
     */
    private static SparseBooleanArray isSelected;
    /**
     * The listener receives this same object, so entries it writes are what getView reads on the
     * next bind.
     */
    public static SparseBooleanArray getIsSelected() {
        return isSelected;
    }
    public static void setIsSelected(SparseBooleanArray isSelected) {
        AgentPerformanceAdapter.isSelected = isSelected;
    }

    static class ViewHolder {
        TextView tv_agent_name;
        TextView tv_range;
        RelativeLayout rl_content;
        RadioButton radio;
        ImageView iv_agent;
        public ViewHolder(View rootView) {
            tv_agent_name = (TextView) rootView.findViewById(R.id.tv_agent_name);
            tv_range= (TextView) rootView.findViewById(R.id.tv_range);
            rl_content= (RelativeLayout) rootView.findViewById(R.id.rl_content);
            radio= (RadioButton) rootView.findViewById(R.id.radio);
            iv_agent= (ImageView) rootView.findViewById(R.id.iv_agent);
        }

        /**
         * Takes the holder stored in the view's tag and builds and tags one only on a view's first
         * bind, so the findViewById lookups run once per inflated row.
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
        void onItemClick(SparseBooleanArray isSelected, int position, List<CheckEmp> userInfos);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}

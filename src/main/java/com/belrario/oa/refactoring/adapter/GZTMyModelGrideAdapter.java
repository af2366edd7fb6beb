package com.belrario.oa.refactoring.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.library.widget.tablayout.widget.MsgView;
import com.belrario.basicui.widget.dragGridView.DragBaseAdapter;
import com.belrario.basicui.widget.dragGridView.ViewHolder;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.refactoring.bean.GztAappInfo;

import java.util.List;

/**
 * 常用应用的GridView展示的适配器
 */

public class GZTMyModelGrideAdapter extends DragBaseAdapter<GztAappInfo> {
    private OnOperationClickListener mOnOperationClickListener;
    private int COUNT = 8;


    public GZTMyModelGrideAdapter(Context context, List<GztAappInfo> list) {
        super(context, list);
    }

    @Override
    protected void initView(ViewHolder holder) {
        holder.addView(R.id.layout_menu);
        holder.addView(R.id.imgIcon);
        holder.addView(R.id.msgView);
        holder.addView(R.id.tvText);
        holder.addView(R.id.img_operation);
        holder.addView(R.id.iamgeiconLayout);
    }

    /**
     * The operation icon is always shown in this grid. Tapping it reports the position captured at
     * bind time to the listener.
     */
    @Override
    protected void setViewValue(ViewHolder holder, final int position) {
        ImageView imgIcon = (ImageView) holder.getView(R.id.imgIcon);
        MsgView mtvRedSpot = (MsgView) holder.getView(R.id.msgView);
        ImageView img_operation = (ImageView) holder.getView(R.id.img_operation);
        TextView tvText = (TextView) holder.getView(R.id.tvText);
        final RelativeLayout iamgeiconLayout = (RelativeLayout) holder.getView(R.id.iamgeiconLayout);
        GztAappInfo item = getItem(position);
        mtvRedSpot.setVisibility(View.GONE);
        int resId = context.getResources().getIdentifier(item.getAppCode(),
                "mipmap", context.getPackageName());
        imgIcon.setImageResource(resId);
        tvText.setText(item.getAppName());

        iamgeiconLayout.setVisibility(View.VISIBLE);
        iamgeiconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                if (mOnOperationClickListener != null) {
                    mOnOperationClickListener.onItemClick(v, position);
                }
            }
        });
    }

    public void setOperationClickListener(OnOperationClickListener mOnOperationClickListener) {
        this.mOnOperationClickListener = mOnOperationClickListener;
    }

    public interface OnOperationClickListener {
        void onItemClick(View v, int position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_my_gzt_model_view;
    }

    /**
     * position is an index into getData(), so this calls List.remove(int), not remove(Object).
     */
    public void removeData(int position) {
        getData().remove(position);
        notifyDataSetChanged();
    }

    /**
     * Matches by appCode rather than by object identity, so a different instance with the same
     * code removes the stored entry.
     */
    public void removeData(GztAappInfo gztAappInfo) {

        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getAppCode().equals(gztAappInfo.getAppCode())){
                removeData(i);
                i--;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends at the end. No limit or duplicate check is made here.
     */
    public void addData(GztAappInfo bean) {
        getData().add(bean);
        notifyDataSetChanged();
    }


}

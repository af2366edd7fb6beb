package com.belrario.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.library.widget.tablayout.widget.MsgView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.HomeModelEntity;
import com.belrario.oa.esf.entity.TagEntity;
import com.belrario.oa.utils.HomeModelUtil;

import java.util.List;

/**
 * All modules of one kind. In edit mode each entry shows an add mark, or a remove mark when it is
 * among the user's own modules; tapping the mark is passed to the operation listener.
 */
public class HomeAllModelAdapter extends BaseAdapter {
    private final Context context;
    private final List<HomeModelEntity> list;
    private List<HomeModelEntity> myselectedmenu;
    private boolean isEdit;
    private OnOperationClickListener mOnOperationClickListener;
    private final HomeModelBadge badge = new HomeModelBadge();

    public interface OnOperationClickListener {
        void onItemClick(View view, int pos);
    }

    public HomeAllModelAdapter(Context context, List<HomeModelEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setOperationClickListener(OnOperationClickListener onOperationClickListener) {
        this.mOnOperationClickListener = onOperationClickListener;
    }

    /**
     * The user's own modules; kept by reference, so later changes to the list show on redraw.
     */
    public void setMyselectedmenu(List<HomeModelEntity> myselectedmenu) {
        this.myselectedmenu = myselectedmenu;
        notifyDataSetChanged();
    }

    public void setState(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public HomeModelEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_gzt_model_view, parent, false);
        }
        HomeModelEntity item = list.get(position);
        ImageView imgIcon = ViewHolder.get(convertView, R.id.imgIcon);
        TextView tvText = ViewHolder.get(convertView, R.id.tvText);
        MsgView msgView = ViewHolder.get(convertView, R.id.msgView);
        ImageView imgOperation = ViewHolder.get(convertView, R.id.img_operation);
        View operationLayout = ViewHolder.get(convertView, R.id.iamgeiconLayout);
        imgIcon.setImageResource(item.getDrawable());
        tvText.setText(item.getTitle());
        if (isEdit) {
            msgView.setVisibility(View.GONE);
            operationLayout.setVisibility(View.VISIBLE);
            boolean selected = myselectedmenu != null && HomeModelUtil.isExist(myselectedmenu, item);
            imgOperation.setImageResource(selected ? R.mipmap.gzt_bianji_del : R.mipmap.gzt_bianji_add);
            operationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (mOnOperationClickListener != null) {
                        mOnOperationClickListener.onItemClick(v, position);
                    }
                }
            });
        } else {
            operationLayout.setVisibility(View.GONE);
            operationLayout.setOnClickListener(null);
            badge.show(msgView, item.getClassTag());
        }
        return convertView;
    }

    public void notifyMsg(TagEntity tagEntity) {
        badge.setTagEntity(tagEntity);
        notifyDataSetChanged();
    }

    public void notifyRedDot(boolean show) {
        badge.setKeyuanRedDot(show);
        notifyDataSetChanged();
    }

    public void setFkpData(int count) {
        badge.setFkpCount(count);
        notifyDataSetChanged();
    }

    public void setApprovalCount(int count) {
        badge.setApprovalCount(count);
        notifyDataSetChanged();
    }

    public void notiCooRecordRedDot(int count) {
        badge.setCooRecordCount(count);
        notifyDataSetChanged();
    }

    public void notiQuestAnswerRedDot(int count) {
        badge.setQuestAnswerCount(count);
        notifyDataSetChanged();
    }
}

package com.belrario.oa.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.library.widget.tablayout.widget.MsgView;
import com.belrario.basicui.widget.dragGridView.DragBaseAdapter;
import com.belrario.basicui.widget.dragGridView.ViewHolder;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.HomeModelEntity;
import com.belrario.oa.esf.entity.TagEntity;
import com.belrario.oa.utils.HomeModelUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own modules (type 1, at most 9) or tools (type 2, at most 5), in a grid that can be
 * reordered by dragging. In edit mode each entry shows a remove mark; tapping it is passed to the
 * operation listener.
 */
public class HomeMyModelGrideAdapter extends DragBaseAdapter<HomeModelEntity> {
    public static final int TYPE_MODEL = 1;
    public static final int TYPE_TOOLS = 2;

    private final int type;
    private boolean isEdit;
    private OnOperationClickListener mOnOperationClickListener;
    private final HomeModelBadge badge = new HomeModelBadge();

    public interface OnOperationClickListener {
        void onItemClick(View view, int pos);
    }

    public HomeMyModelGrideAdapter(Context context, List<HomeModelEntity> list, int type) {
        super(context, list);
        this.type = type;
    }

    public void setOperationClickListener(OnOperationClickListener onOperationClickListener) {
        this.mOnOperationClickListener = onOperationClickListener;
    }

    private int maxCount() {
        return type == TYPE_TOOLS ? 5 : 9;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_my_gzt_model_view;
    }

    @Override
    protected void initView(ViewHolder holder) {
        holder.addView(R.id.imgIcon);
        holder.addView(R.id.msgView);
        holder.addView(R.id.tvText);
        holder.addView(R.id.img_operation);
        holder.addView(R.id.iamgeiconLayout);
    }

    @Override
    protected void setViewValue(ViewHolder holder, final int position) {
        HomeModelEntity item = getItem(position);
        ImageView imgIcon = (ImageView) holder.getView(R.id.imgIcon);
        TextView tvText = (TextView) holder.getView(R.id.tvText);
        MsgView msgView = (MsgView) holder.getView(R.id.msgView);
        ImageView imgOperation = (ImageView) holder.getView(R.id.img_operation);
        View operationLayout = holder.getView(R.id.iamgeiconLayout);
        imgIcon.setImageResource(item.getDrawable());
        tvText.setText(item.getTitle());
        if (isEdit) {
            msgView.setVisibility(View.GONE);
            operationLayout.setVisibility(View.VISIBLE);
            imgOperation.setImageResource(R.mipmap.gzt_bianji_del);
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
    }

    public void setState(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        if (position >= 0 && position < getData().size()) {
            getData().remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the entry with the same class tag.
     */
    public void removeData(HomeModelEntity entity) {
        for (int i = getData().size() - 1; i >= 0; i--) {
            if (getData().get(i).getClassTag() == entity.getClassTag()) {
                getData().remove(i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the entry unless it is there already or the grid is full.
     */
    public void addData(HomeModelEntity entity) {
        if (HomeModelUtil.isExist(getData(), entity)) {
            return;
        }
        if (getSelectData().size() >= maxCount()) {
            ToastUtil.showSingletonToast("最多添加" + maxCount() + "个");
            return;
        }
        getData().add(entity);
        notifyDataSetChanged();
    }

    /**
     * The chosen entries in their current order, without the "more" and blank entries.
     */
    public List<HomeModelEntity> getSelectData() {
        List<HomeModelEntity> list = new ArrayList<>();
        for (HomeModelEntity entity : getData()) {
            if (entity.getClassTag() != HomeModelUtil.MODELALL && entity.getClassTag() != HomeModelUtil.NULLITEM) {
                list.add(entity);
            }
        }
        return list;
    }

    public void notifyMsg(TagEntity tagEntity) {
        badge.setTagEntity(tagEntity);
        notifyDataSetChanged();
    }

    public void notifyRedDot(boolean show) {
        badge.setKeyuanRedDot(show);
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

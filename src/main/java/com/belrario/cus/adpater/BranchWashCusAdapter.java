/*
 * Binds customer entities into RecyclerView rows showing an avatar, a display name, a one-line tag
 * strip, a WeChat icon, a copy button, and either the action buttons or a tip chosen by the washed
 * flag. Data enters through addItems, which replaces or appends rows and redraws the whole list.
 * onCreateViewHolder inflates each row and onBindViewHolder fills it. ItemHolder sends clicks on
 * the row, on tv_gj or on tv_copy to the single ItemListener, passing the entity at the holder's
 * current adapter position. Binding, click handling, getList and getItems all share the one list
 * field.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.ui.library.widget.CircleImageView;
import com.belrario.base.activity.BaseApplication;
import com.belrario.cus.R;
import com.belrario.cus.widget.CusTagViewUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.widget.FlowLayout;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.util.ArrayList;
import java.util.List;

public class BranchWashCusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing store for every row; getList and getItems return this same instance, so a caller
     * that changes it must also notify the adapter before the RecyclerView shows the change.
     */
    List<CusListEntity> list = new ArrayList<>();
    Context mContext;
    LayoutInflater inflater;

    public BranchWashCusAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    public List<CusListEntity> getList() {
        return list;
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Only one view type exists, and getItemViewType returns it for every position, so
     * onCreateViewHolder never reads viewType.
     */
    protected static final int TYPE_ITEM = 1;

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_branch_wash_cus_list, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            CusListEntity entity = list.get(position);
            // When TextUtil.isEmptyContent reports the avatar URL as empty, the bundled default
            // head image loads instead; Glide is bound to the application instance, not to
            // mContext.
            if (!TextUtil.isEmptyContent(entity.getAvatarUrl())) {
                Glide.with(BaseApplication.getInstance()).load(entity.getAvatarUrl()).into(itemHolder.imHead);
            } else {
                Glide.with(BaseApplication.getInstance()).load(R.mipmap.icon_wx_head_default).into(itemHolder.imHead);
            }
            // Each visibility is set in both branches because holders are recycled, so leaving out
            // one branch would carry over an earlier row's icon or copy button.
            if (TextUtil.isEmptyContent(entity.getWxViewId())) {
                itemHolder.iconWX.setVisibility(View.GONE);
            } else {
                itemHolder.iconWX.setVisibility(View.VISIBLE);
            }
            // The copy button shows only when the entity has at least one area phone number; both
            // a null list and an empty list hide it.
            if (entity.getAreaPhoneNumbers() == null || entity.getAreaPhoneNumbers().size() == 0) {
                itemHolder.tv_copy.setVisibility(View.GONE);
            } else {
                itemHolder.tv_copy.setVisibility(View.VISIBLE);
            }
            // The recycled FlowLayout is cleared before the tag utility adds this entity's tags,
            // otherwise tags from earlier rows would pile up; setMaxLines(1) keeps the strip to a
            // single row.
            itemHolder.flowLayout_content_tags.removeAllViews();
            // The remark name wins when it is non-empty; a null or empty remark falls back to the
            // user name.
            itemHolder.tv_name.setText(TextUtils.isEmpty(entity.getRemarkName()) ? entity.getUserName() : entity.getRemarkName());
            itemHolder.flowLayout_content_tags.setMaxLines(1);
            CusTagViewUtils.getIns().newAddTagView(mContext, entity, itemHolder.flowLayout_content_tags, true, false);
            // Washed flags 2 and 3 each hide the button layout and show their own fixed tip text;
            // any other value, such as 0 or 1, shows the buttons and hides the tip.
            if (entity.getWashedFlag() == 2) {
                itemHolder.layoutBtn.setVisibility(View.GONE);
                itemHolder.tvTips.setVisibility(View.VISIBLE);
                itemHolder.tvTips.setText("该客户今天已被他人洗过，不支持查看");
            } else if (entity.getWashedFlag() == 3) {
                itemHolder.layoutBtn.setVisibility(View.GONE);
                itemHolder.tvTips.setVisibility(View.VISIBLE);
                itemHolder.tvTips.setText("本人已洗");
            } else {
                itemHolder.layoutBtn.setVisibility(View.VISIBLE);
                itemHolder.tvTips.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * With isRefresh true the current rows are dropped first; with false the new items are
     * appended, so 20 existing rows plus a page of 20 give 40. Either way every row is redrawn.
     */
    public void addItems(List<CusListEntity> list, boolean isRefresh) {
        if (isRefresh) {
            this.list.clear();
        }
        if (this.list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<CusListEntity> getItems() {
        return list;
    }

    /**
     * Only one listener is held at a time; while it is null, all three click kinds are ignored.
     */
    ItemListener cusListItemListener;

    public void setItemClickListener(ItemListener listener) {
        this.cusListItemListener = listener;
    }

    public interface ItemListener {
        public void onItemListener(CusListEntity cusListEntity, int position);

        public void onGj(CusListEntity cusListEntity, int position);

        public void onCopy(CusListEntity cusListEntity, int position);

    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name;
        FlowLayout flowLayout_content_tags;
        CircleImageView imHead;
        ImageView iconWX;
        TextView tv_copy;
        LinearLayout layoutBtn;
        TextView tvTips;
        TextView tvGJ;

        public ItemHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            flowLayout_content_tags = (FlowLayout) view.findViewById(R.id.flowLayout_content_tags);
            imHead = (CircleImageView) view.findViewById(R.id.img_pic);
            iconWX = (ImageView) view.findViewById(R.id.im_wx);
            layoutBtn = (LinearLayout) view.findViewById(R.id.layout_btn);
            tvTips = (TextView) view.findViewById(R.id.tv_tips);
            tvGJ = (TextView) view.findViewById(R.id.tv_gj);
            tv_copy = (TextView) view.findViewById(R.id.tv_copy);
            // The row, tvGJ and tv_copy share this holder as their click listener, and onClick
            // tells them apart by view id.
            view.setOnClickListener(this);
            tvGJ.setOnClickListener(this);
            tv_copy.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            // A negative position (NO_POSITION) means the item was removed or a layout is pending;
            // returning early keeps list.get from being called with -1.
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (view.getId() == R.id.tv_gj) {
                if (cusListItemListener != null) {
                    cusListItemListener.onGj(list.get(position), position);
                }
            } else if (view.getId() == R.id.tv_copy) {
                if (cusListItemListener != null) {
                    cusListItemListener.onCopy(list.get(position), position);
                }
            } else {
                if (cusListItemListener != null) {
                    cusListItemListener.onItemListener(list.get(position), position);
                }
            }
        }
    }

}

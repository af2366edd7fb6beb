/*
 * Shows a paged list of BaobeiListEntity records in a RecyclerView, always followed by one footer
 * row holding a load-more indicator. Content changes only through addItems, which replaces or
 * appends a page and records whether the last page has arrived. That flag decides whether the
 * footer shows. Item texts depend on the constructor's type and on each entity's car state. Taps
 * on the row, on mTvDaiKan or on paicheAffirm reach one OnListItemClickListener with the adapter
 * position.
 */
package com.belrario.oa.xf.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.FooterViewHolder;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.xf.entity.BaobeiListEntity;
import com.belrario.utils.OnListItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class XfBaobeiListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty and is only cleared and refilled, never replaced, so positions 0 to size-1 are
     * items and position size is the footer.
     */
    private List<BaobeiListEntity> mEntityList = new ArrayList<>();
    protected boolean isEndPage = false;
    /**
     * Set once in the constructor and used to pick the state text, the date and mTvDaiKan's
     * visibility. A value other than 0, 1 or 2 leaves those views as the layout or a reused row
     * left them.
     */
    int type;

    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;


    //int type 0：待确认，1：有效，2：无效
    public XfBaobeiListAdapter(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_include_load_more, parent, false);
            return new FooterViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.baobei_item_main, parent, false);
        return new XFViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof XFViewHolder) {
            XFViewHolder xfHolder = (XFViewHolder) holder;
            BaobeiListEntity entity = mEntityList.get(position);
            xfHolder.mTvName.setText(entity.getCustomerName());
            // A missing area type or value 1 shows "+86-" and the number passed through
            // CommonUtil.SetAsterisk. Any other area type shows its desc and the number unchanged.
            if (entity.getAreaType() == null || entity.getAreaType().getValue() == 1) {
                xfHolder.mTvTel.setText("+86-" + CommonUtil.SetAsterisk(entity.getCustomerMobile()));
            } else {
                xfHolder.mTvTel.setText(entity.getAreaType().getDesc() + "-" + entity.getCustomerMobile());// 显示国家区号
            }
            /*
            * 0: 无派车
            1: 待确认
            2: 已确认*/
            xfHolder.mTvHouseName.setText(entity.getProjectName());
            // Any value other than 0 and 1, not only 2, takes the confirmed branch.
            int carInfoState = entity.getCarInfoState();
            if (carInfoState == 0) {
                xfHolder.paicheLayout.setVisibility(View.GONE);
            } else {
                xfHolder.paicheLayout.setVisibility(View.VISIBLE);
                if (carInfoState == 1) {
                    xfHolder.paicheAffirm.setText("派车信息待确认");
                    xfHolder.paicheAffirm.setTextColor(Color.parseColor("#FF8000"));
                } else {
                    xfHolder.paicheAffirm.setText("派车信息已确认");
                    xfHolder.paicheAffirm.setTextColor(Color.parseColor("#7E7E7E"));
                }
            }

            switch (type) {
                case 0:
                    xfHolder.mTvDaiKan.setVisibility(View.GONE);
                    xfHolder.mTvState.setText("报备待确认");
                    xfHolder.mTvDate.setText(entity.getReportTime());
                    break;
                case 1:
                    xfHolder.mTvDaiKan.setText("带看");
                    xfHolder.mTvDaiKan.setVisibility(View.VISIBLE);
                    xfHolder.mTvState.setText("报备有效");
                    xfHolder.mTvDate.setText(entity.getConfirmTime());
                    break;
                case 2:
                    xfHolder.mTvDaiKan.setVisibility(View.GONE);
                    // Shows the record's own reason when one is given, and falls back to the fixed
                    // text when the reason is null or empty.
                    xfHolder.mTvState.setText(TextUtils.isEmpty(entity.getInvalidReason()) ? "报备无效" : entity.getInvalidReason());
                    xfHolder.mTvDate.setText(entity.getConfirmTime());
                    break;
            }
        } else if (holder instanceof FooterViewHolder) {
            // The indicator shows only while items exist and more pages are expected. An empty
            // list or a finished last page hides it.
            if (mEntityList.size() > 0 && !isEndPage) {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.VISIBLE);
            } else {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One more than the entity count, for the footer, so even an empty list has one row.
        return mEntityList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == mEntityList.size())
            return TYPE_FOOTER;
        return TYPE_ITEM;
    }

    public void setIsEndPage(boolean isEndPage) {
        this.isEndPage = isEndPage;
    }

    class XFViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tvName)
        public TextView mTvName;
        @BindView(R.id.tvState)
        public TextView mTvState;
        @BindView(R.id.tvTel)
        public TextView mTvTel;
        @BindView(R.id.tvDaiKan)
        public TextView mTvDaiKan;
        @BindView(R.id.tvHouseName)
        public TextView mTvHouseName;
        @BindView(R.id.tvLine)
        public TextView mTvLine;
        @BindView(R.id.tvDate)
        public TextView mTvDate;
        @BindView(R.id.paicheLayout)
        public RelativeLayout paicheLayout;
        @BindView(R.id.paicheAffirm)
        public TextView paicheAffirm;

        public XFViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
            view.setOnClickListener(this);
            mTvDaiKan.setOnClickListener(this);
            paicheAffirm.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the holder is
            // detached or the adapter is mid-update, and such taps are dropped.
            int postion = getAdapterPosition();
            if (mItemClickListener != null && -1 != postion) {
                // The third argument tells the two inner views apart: 1 for paicheAffirm and 0 for
                // mTvDaiKan. A tap anywhere else on the row goes to onItemClick.
                switch (v.getId()) {
                    case R.id.paicheAffirm:
                        mItemClickListener.onClick(v, postion, 1);
                        break;
                    case R.id.tvDaiKan:
                        mItemClickListener.onClick(v, postion, 0);
                        break;
                    default:
                        mItemClickListener.onItemClick(v, postion);
                        break;
                }
            }
        }
    }

    public BaobeiListEntity getItem(int position) {
        return mEntityList.get(position);
    }

    OnListItemClickListener mItemClickListener;

    public void setItemClickListener(OnListItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * isClean replaces the whole list and redraws everything. Otherwise the page is appended and
     * only its range is announced as inserted; for example, with 20 items and a page of 10, rows
     * 20 to 29 are inserted and the footer moves to 30. A null page empties the list when isClean
     * is set and leaves it unchanged when appending.
     */
    public void addItems(List<BaobeiListEntity> newDatas, boolean isClean, boolean endPage) {
        isEndPage = endPage;
        if (isClean) {
            mEntityList.clear();
            if (newDatas != null) {
                mEntityList.addAll(newDatas);
            }
            notifyDataSetChanged();
        } else {
            if (newDatas != null) {
                int currentPosition = mEntityList.size();
                mEntityList.addAll(newDatas);
                notifyItemRangeInserted(currentPosition, newDatas.size());
            }
        }
        // The footer sits at index size, so this rebinds it to hide the indicator once the last
        // page is known.
        if (endPage) {
            notifyItemChanged(mEntityList.size());
        }
    }
}

/*
 * Shows a list of YuYueQiangDan records in a RecyclerView, with one extra footer row after the
 * last record that holds a load-more view. Callers fill the list through addItems, either
 * replacing it on refresh or appending a page, and call setIsEndPage so the footer can hide once
 * no more pages remain. onBindViewHolder turns each record's numeric codes into labels, text
 * colours and icons, and the type given to the constructor decides which label text and phone icon
 * a row uses. Taps on a row or on its telCus icon are forwarded, with the adapter position, to the
 * listener set by setItemClickListener.
 */
package com.belrario.oa.assignment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.FooterViewHolder;
import com.belrario.oa.assignment.entity.YuYueQiangDan;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class YuYueQiangDanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list; the footer's position always equals its size, so every change to it must be
     * followed by a matching notify call.
     */
    private List<YuYueQiangDan> yuYueQiangDanList = new ArrayList<YuYueQiangDan>();
    private Context context;
    /**
     * Null until setItemClickListener is called; while it is null, taps are still passed to
     * DSAgent but reach no listener.
     */
    QiangDanOnItemClickListener mItemClickListener;
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;
    /**
     * When true the footer's load-more view is hidden; addItems rebinds the footer whenever this
     * is set.
     */
    protected boolean isEndPage = false;
    /**
     * Set once per adapter: 2 and 3 hide the house type and change the first label, and 3 also
     * picks the phone icon from each record's order type.
     */
    private int type;

    /**
     * Returns the live backing list, not a copy, so any edit made through it needs its own notify
     * call.
     */
    public List<YuYueQiangDan> yuYueQiangDanList() {
        return yuYueQiangDanList;
    }

    public YuYueQiangDanAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_include_load_more, parent, false);
            return new FooterViewHolder(v);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yuque_qiangdan, parent, false);
            return new HouseViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof HouseViewHolder) {
            // Index i is always below the list size here, because getItemViewType gives the footer
            // type only to position size.
            final YuYueQiangDan yuYueQiangDan = yuYueQiangDanList.get(i);
            HouseViewHolder holder = (HouseViewHolder) viewHolder;
            holder.gender.setText(getGender(yuYueQiangDan.getSex()));
            holder.houseType.setText(getHouseType(yuYueQiangDan.getType()));
            holder.status.setText(getStaus(yuYueQiangDan.getQdStatus()));
            holder.lpName.setText(yuYueQiangDan.getLpName());
            // createTime is parsed with Long.valueOf and shown as year/month/day.
            holder.time.setText(DateUtil.transferLongToDate("yyyy/MM/dd", Long.valueOf(yuYueQiangDan.getCreateTime())));
            holder.telNumber.setText(CommonUtil.SetAsteriskNew(yuYueQiangDan.getUserTel()));
            // isEmpty also treats null as empty, so a record with no name shows the SetAsteriskNew
            // form of its phone number instead.
            if (TextUtils.isEmpty(yuYueQiangDan.getUserName())) {
                holder.name.setText(CommonUtil.SetAsteriskNew(yuYueQiangDan.getUserTel()));
            } else {
                holder.name.setText(yuYueQiangDan.getUserName());
            }
            // Type 2 labels the row as an entrusted property, type 3 as a consulted community, and
            // every other type as an intended community, which is the only case that shows the
            // house type.
            if (type == 2) {
                holder.houseType.setVisibility(View.GONE);
                holder.lable1.setText("委托楼盘：");
            } else if (type == 3) {
                holder.houseType.setVisibility(View.GONE);
                holder.lable1.setText("咨询小区：");
            } else {
                holder.houseType.setVisibility(View.VISIBLE);
                holder.lable1.setText("意向小区：");
            }
            // In type 3 the icon follows orderType: 3 or 5 gives the message icon and 4 the phone
            // icon; every other adapter type always shows the phone icon.
            if (type == 3) {

                if (yuYueQiangDan.getOrderType() == 3 || yuYueQiangDan.getOrderType() == 5) {
                    holder.telCus.setImageResource(R.mipmap.mes_blue);
                } else if (yuYueQiangDan.getOrderType() == 4) {
                    holder.telCus.setImageResource(R.mipmap.tel_blue_xhdpi);
                }
            } else {
                holder.telCus.setImageResource(R.mipmap.tel_blue_xhdpi);
            }
            // Status 0 (waiting to be grabbed) gets orange text and the statusTips image, 3 and 4
            // get grey text, and any other code only hides statusTips.
            switch (yuYueQiangDan.getQdStatus()) {
                case 0:
                    holder.statusTips.setVisibility(View.VISIBLE);
                    holder.status.setTextColor(Color.parseColor("#FF8000"));
                    break;
                case 3:
                    holder.statusTips.setVisibility(View.GONE);
                    holder.status.setTextColor(Color.parseColor("#9B9B9B"));
                    break;
                case 4:
                    holder.statusTips.setVisibility(View.GONE);
                    holder.status.setTextColor(Color.parseColor("#9B9B9B"));
                    break;
                default:
                    holder.statusTips.setVisibility(View.GONE);
            }
            // Only status 3 swaps the text contact area for the image one; every other status
            // shows the text area.
            if (yuYueQiangDan.getQdStatus() == 3) {
                holder.telTextLayout.setVisibility(View.GONE);
                holder.telImageLayout.setVisibility(View.VISIBLE);
            } else {
                holder.telTextLayout.setVisibility(View.VISIBLE);
                holder.telImageLayout.setVisibility(View.GONE);
            }
        }
        if (viewHolder instanceof FooterViewHolder) {
            // The load-more view stays hidden for an empty list as well as after the last page.
            if (yuYueQiangDanList.size() > 0 && !isEndPage) {
                ((FooterViewHolder) viewHolder).rLLoadMore.setVisibility(View.VISIBLE);
            } else {
                ((FooterViewHolder) viewHolder).rLLoadMore.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemCount() {
        //多出的一项为底部加载更多
        return yuYueQiangDanList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 records, positions 0 to 9 are items and 10 is the footer; an empty list gives
        // just the footer at 0.
        if (position == yuYueQiangDanList.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Only stores the flag; the footer is rebound on the next addItems, so calling this before
     * addItems makes the footer update in the same pass.
     */
    public void setIsEndPage(boolean isEndPage) {
        this.isEndPage = isEndPage;
    }


    /**
     * Holds the row's views and routes taps on the whole row and on telCus through one onClick.
     */
    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;
        TextView gender;
        TextView houseType;
        TextView status;
        TextView telNumber;
        TextView time;
        TextView lpName;
        ImageView telCus;
        RelativeLayout telImageLayout;
        RelativeLayout telTextLayout;
        ImageView statusTips;
        View line;
        TextView lable1;

        public HouseViewHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            name = itemView.findViewById(R.id.name);
            gender = itemView.findViewById(R.id.gender);
            houseType = itemView.findViewById(R.id.houseType);
            status = (TextView) itemView.findViewById(R.id.status);
            telNumber = itemView.findViewById(R.id.telNumber);
            time = itemView.findViewById(R.id.time);
            lpName = itemView.findViewById(R.id.lpName);
            telCus = itemView.findViewById(R.id.telCus);
            telImageLayout = itemView.findViewById(R.id.tel_image_layout);
            telTextLayout = itemView.findViewById(R.id.tel_text_layout);
            statusTips = (ImageView) itemView.findViewById(R.id.statusTips);
            lable1 = itemView.findViewById(R.id.lable1);
            itemView.setOnClickListener(this);
            telCus.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Every tap is passed to DSAgent first, whichever branch follows.
            DSAgent.onClickView(v);
            if (v.getId() == R.id.telCus) {
                if (mItemClickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the holder is
                    // not bound, so listeners should check it before indexing the list.
                    mItemClickListener.onItemTelClick(v, getAdapterPosition());
                }
            } else {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, getAdapterPosition());
                }
            }


        }
    }


    public void setItemClickListener(QiangDanOnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * On refresh the list is replaced and fully redrawn, with null giving an empty list; otherwise
     * a non-null page is appended and only the new range is announced.
     */
    public void addItems(List<YuYueQiangDan> list, boolean isRefresh) {
        if (isRefresh) {
            //刷新的时候，清除原来的数据
            yuYueQiangDanList.clear();
            if (list != null) {
                yuYueQiangDanList.addAll(list);
            }
            notifyDataSetChanged();
        } else {
            if (list != null) {
                // Example: with 10 items, a page of 5 lands at 10 to 14 and
                // notifyItemRangeInserted(10, 5) moves the footer from 10 to 15.
                int startPosition = yuYueQiangDanList.size();
                yuYueQiangDanList.addAll(list);
                notifyItemRangeInserted(startPosition, list.size());
            }
        }

        // The footer now sits at the new size; rebinding it hides the load-more view on the last
        // page.
        if (isEndPage) {
            notifyItemChanged(yuYueQiangDanList.size());
        }
    }

    /**
     * 0 maps to Ms., 1 to Mr., any other code to an empty string.
     */
    private String getGender(int sex) {
        if (sex == 0) {
            return "女士";
        } else if (sex == 1) {
            return "先生";
        } else {
            return "";
        }
    }

    /**
     * 1 is a new-home sale, 2 a second-hand sale, 3 a second-hand rental, 4 a new-home rental;
     * other codes give an empty string.
     */
    private String getHouseType(int type) {
        if (type == 1) {
            return "一手房售";
        } else if (type == 2) {
            return "二手房售";
        } else if (type == 3) {
            return "二手房租";
        } else if (type == 4) {
            return "一手房租";
        } else {
            return "";
        }
    }

    /**
     * 0 is waiting to be grabbed, 3 grabbed successfully, 4 finished, others empty; these are the
     * same codes onBindViewHolder colours.
     */
    private String getStaus(int qdStatus) {
        if (qdStatus == 0) {
            return "待抢单";
        } else if (qdStatus == 3) {
            return "抢单成功";
        } else if (qdStatus == 4) {
            return "已结束";
        } else {
            return "";
        }
    }
}

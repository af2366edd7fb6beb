/*
 * Shows XqzfEntity records in a RecyclerView as one card each, plus a trailing footer row that
 * reports the paging state. Pages arrive through addItems, which sets isEndPage and refreshes the
 * footer. onBindViewHolder writes the name, a joined address line, sale and rent counts and an
 * average price. It also wires a tap that opens an activity loaded by class name, with the entry's
 * id in its page path.
 */
package com.belrario.oa.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.FooterViewHolder;
import com.belrario.oa.user.entity.XqzfEntity;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.okhttp.utils.ImageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyXqzfFavListAdapter   extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds XqzfEntity records. It is created in the constructor, never reassigned, and getItems
     * returns this same object.
     */
    private List<XqzfEntity> esHouseList;
    protected boolean isEndPage = false;
    Context mContext;
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;
    protected DisplayImageOptions options;

    public MyXqzfFavListAdapter(Context context) {
        esHouseList = new ArrayList<XqzfEntity>();
        this.mContext = context;
        options = ImageOptions.getImageOptions();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_include_load_more, parent, false);
            return new FooterViewHolder(v);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xqzf, parent, false);
        return new HouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HouseViewHolder) {
            // Declared final so the click listener below can capture it. The listener is replaced
            // on every bind, so a recycled card opens the entry it now shows.
            final XqzfEntity esfEntity = esHouseList.get(position);
            HouseViewHolder hvh = (HouseViewHolder) holder;

            hvh.tvTitle.setText(TextUtils.isEmpty(esfEntity.getName()) ? "" : esfEntity.getName());

            // Parts are appended in order with no separator between city, area and place, while
            // structure and year each get a leading "/". City A, area B, place C, structure D and
            // year 2005 give "ABC/D/2005年建成".
            StringBuilder addressSb = new StringBuilder();
            addressSb.append(TextUtils.isEmpty(esfEntity.getCityName()) ? "" : esfEntity.getCityName())
                    .append(TextUtils.isEmpty(esfEntity.getAreaName()) ? "" : esfEntity.getAreaName())
                    .append(TextUtils.isEmpty(esfEntity.getPlaceName()) ? "" : esfEntity.getPlaceName())
                    .append(TextUtils.isEmpty(esfEntity.getBdStruct()) ? "" : "/" + esfEntity.getBdStruct())
                    .append(TextUtils.isEmpty(String.valueOf(esfEntity.getCompletionYear())) ? "" : "/" + esfEntity.getCompletionYear() + "年建成");
            hvh.tvAddress.setText(addressSb.toString());

            StringBuilder countSb = new StringBuilder();
            // Joins the sale count and the rent count with "/", so 12 and 3 give "在售12套/在租3套".
            countSb.append(TextUtils.isEmpty(String.valueOf(esfEntity.getSaleCount())) ? "" : "在售" + esfEntity.getSaleCount() + "套")
                    .append(TextUtils.isEmpty(String.valueOf(esfEntity.getRentCount())) ? "" : "/在租" + esfEntity.getRentCount() + "套");
            hvh.tvCount.setText(countSb.toString());

            hvh.tvPrice.setText(TextUtils.isEmpty(String.valueOf(esfEntity.getSaleAvgPrice())) ? "" : esfEntity.getSaleAvgPrice()+ "元/m²");

            // Falls back to the bundled default image when the path is empty, which also clears a
            // picture left over from a recycled card.
            if (!TextUtils.isEmpty(esfEntity.getPhotoPath())) {
                ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(esfEntity.getPhotoPath()), hvh.houseImage, options);
            } else {
                hvh.houseImage.setImageResource(R.mipmap.default_house_img);
            }

            hvh.linearXqzf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    try {
                        // The target activity is looked up by name at run time, so this adapter
                        // compiles without it. If the class cannot be found or started, the
                        // exception is caught and printed and the tap does nothing more.
                        Class cls = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                        Intent intent = new Intent(mContext, cls);
                        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        intent.setAction("4");
                        intent.addCategory("4");
                        intent.putExtra("minAppKey", "4");
                        intent.putExtra("minAppName", "");
                        intent.putExtra("minAppUrl", "");
                        intent.putExtra("minAppVer", "");
                        intent.putExtra("minAppIcon", "");
                        // Only minAppPage varies per entry: the entry's id is appended as the
                        // comId query value, and the other extras are fixed.
                        intent.putExtra("minAppPage", "/dic-detail.html?comId=" + esfEntity.getId());
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            // Shows the loading text only while entries exist and isEndPage is false. Otherwise
            // the footer shows the end text.
            if (esHouseList.size() > 0 && !isEndPage) {
                FooterViewHolder fvh = (FooterViewHolder)holder;
                fvh.rLLoadMore.setVisibility(View.VISIBLE);
                fvh.progressBar.setVisibility(View.VISIBLE);
                fvh.tvLoadMore.setText("正在加载...");
                fvh.line.setVisibility(View.GONE);
            } else {
                FooterViewHolder fvh = (FooterViewHolder) holder;
                fvh.progressBar.setVisibility(View.GONE);
                fvh.tvLoadMore.setText("没有更多数据了");
                fvh.line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Views are found in field initializers, which run after super(view) has set itemView. This
     * holder registers no click handling itself; the card's click is wired in onBindViewHolder.
     */
    class HouseViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linearXqzf = (LinearLayout) itemView.findViewById(R.id.linear_xqzf);
        private ImageView houseImage = (ImageView) itemView.findViewById(R.id.img_house);
        private TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_name);
        private TextView tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
        private TextView tvCount = (TextView) itemView.findViewById(R.id.tv_count);
        private TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);

        public HouseViewHolder(View view) {
            super(view);
        }
    }


    @Override
    public int getItemCount() {
        // Adds one for the footer row, which sits at index size().
        return esHouseList.size() + 1;
    }

    /**
     * Counts data rows only; the footer is excluded.
     */
    public int getDateCount() {
        return esHouseList == null ? 0 : esHouseList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position==esHouseList.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void setIsEndPage(boolean isEndPage) {
        this.isEndPage = isEndPage;
    }

    public List<XqzfEntity> getItems() {
        return esHouseList;
    }


    /**
     * Replaces the list when isLast is true; otherwise it appends and announces only the inserted
     * range, starting at the old size. When isTotal is true, the footer at index size() is rebound
     * so it shows the end text.
     */
    public void addItems(List<XqzfEntity> list, boolean isLast, boolean isTotal) {
        isEndPage = isTotal;
        if (isLast) {
            esHouseList.clear();
            if (list != null) {
                esHouseList.addAll(list);
            }
            notifyDataSetChanged();
        } else {
            if (list != null) {
                int start = esHouseList.size();
                esHouseList.addAll(list);
                notifyItemRangeInserted(start, list.size());
            }
        }
        if (isTotal) {
            notifyItemChanged(esHouseList.size());
        }
    }

}

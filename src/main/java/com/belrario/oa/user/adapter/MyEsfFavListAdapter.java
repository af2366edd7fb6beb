/*
 * Shows EsfEntity records in a RecyclerView as one card each, followed by one footer row whose
 * text shows the paging state. Callers feed pages through addItems, whose isTotal flag sets
 * isEndPage and refreshes the footer. onBindViewHolder fills each card with prices chosen by
 * rsType and with up to three tag chips. A tap on a card routes to "/esf/detail" with the row's
 * fhId, and a long press hands the view, position and fhId to the registered OnLongClickListener.
 */
package com.belrario.oa.user.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.esf.entity.EsfEntity;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.FooterViewHolder;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.okhttp.utils.ImageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyEsfFavListAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created once in the constructor and never reassigned, so it is never null here. getItems
     * hands out this same list, and changes made through it are not announced to the RecyclerView.
     */
    private List<EsfEntity> esHouseList;
    OnLongClickListener onLongClickListener;
    /**
     * When true, the footer shows the no-more-data text instead of the loading spinner.
     */
    protected boolean isEndPage = false;
    Context mContext;
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;
    protected DisplayImageOptions options;
    Drawable fallDrawable;
    Drawable upDrawable;
    /**
     * Receives the pressed view, its adapter position and that record's fhId.
     */
    public interface OnLongClickListener {
        public void onLongClick(View view, int position, String fhid);
    }

    public MyEsfFavListAdapter(Context context){
        esHouseList = new ArrayList<EsfEntity>();
        this.mContext=context;
        options= ImageOptions.getImageOptions();
        fallDrawable = mContext.getResources().getDrawable(R.drawable.drop_house);
        upDrawable = mContext.getResources().getDrawable(R.drawable.rise_house);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer type is returned only for the position just past the last record, as decided
        // by getItemViewType.
        if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_include_load_more, parent, false);
            return new FooterViewHolder(v);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_esf, parent, false);
        return new HouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HouseViewHolder) {
            EsfEntity house = esHouseList.get(position);
            HouseViewHolder hvh = (HouseViewHolder) holder;
            hvh.title.setText(house.getLpName());
            hvh.huxing.setText(HouseUnitUtils.hallRoomStr(house.getHall(), house.getRoom()));
            hvh.mianji.setText(HouseUnitUtils.areaStr(house.getBuildArea()));
            hvh.louceng.setText(house.getCurrentFloor() + "/" + house.getTotalFloor());
            hvh.chaoxiang.setText(NewDictItemsUtils.orientation(mContext, house.getOrientation()));
            // rsType 3 shows both the sale and rent boxes, 2 shows sale only, and any other value
            // shows rent only. Prices go through Math.round, so a sale price of 123.6 reads as
            // "售124".
            int rsType=house.getRsType();


            if(rsType==3){
                hvh.leftLayout.setVisibility(View.VISIBLE);
                hvh.rightLayout.setVisibility(View.VISIBLE);
                hvh.priceleft.setText("售"+Math.round(house.getSalePrice()));
                hvh.priceright.setText("租"+Math.round(house.getRentPrice()));
            }else if(rsType==2){
                hvh.leftLayout.setVisibility(View.VISIBLE);
                hvh.rightLayout.setVisibility(View.GONE);
                hvh.priceleft.setText("售"+Math.round(house.getSalePrice()));
            }else{
                hvh.leftLayout.setVisibility(View.GONE);
                hvh.rightLayout.setVisibility(View.VISIBLE);
                hvh.priceright.setText("租"+Math.round(house.getRentPrice()));
            }

            // The default image is set explicitly because holders are recycled and would otherwise
            // keep the previous record's picture.
            if(!TextUtils.isEmpty(house.getSyPhotoPath())){
                ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(house.getSyPhotoPath()), hvh.houseImage, options);
            }else {
                hvh.houseImage.setImageResource(R.mipmap.default_house_img);
            }
            // setTag only appends, so the old chips of a recycled holder must be removed first or
            // they would pile up.
            hvh.biaoqian.removeAllViews();
            setTag(house,hvh.biaoqian);

        } else if (holder instanceof FooterViewHolder) {
            // The loading state needs at least one record and isEndPage false. An empty list or a
            // final page shows the no-more-data text.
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
     * The field initializers look up views through itemView, which is already set because
     * initializers run after the super(view) call.
     */
    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private TextView title = (TextView) itemView.findViewById(R.id.title);
        private TextView huxing = (TextView) itemView.findViewById(R.id.huxing);
        private TextView mianji = (TextView) itemView.findViewById(R.id.mianji);
        private TextView louceng = (TextView) itemView.findViewById(R.id.louceng);
        private TextView chaoxiang = (TextView) itemView.findViewById(R.id.chaoxiang);
        private RelativeLayout leftLayout = (RelativeLayout) itemView.findViewById(R.id.leftLayout);
        private RelativeLayout rightLayout = (RelativeLayout) itemView.findViewById(R.id.right_layout);
        private ImageView houseImage = (ImageView) itemView.findViewById(R.id.houseImage);
        private TextView priceleft = (TextView) itemView.findViewById(R.id.priceleft);
        private TextView priceright = (TextView) itemView.findViewById(R.id.priceright);
        private LinearLayout biaoqian = (LinearLayout) itemView.findViewById(R.id.biaoqian);
        public HouseViewHolder(View view) {
            super(view);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            int position = getAdapterPosition();
            // getAdapterPosition returns -1 while the holder has no current position, such as
            // during a removal. The click is then dropped rather than indexing the list with it.
            if (position < 0) {
                return;
            }

            ARouter.getInstance().build("/esf/detail").withString("fhId", esHouseList.get(position).getFhId()).navigation();
        }

        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            if (onLongClickListener != null && -1 != position) {
                onLongClickListener.onLongClick(v, position,esHouseList.get(position).getFhId());
            }
            // Returns false even after notifying the listener, so the long press is not reported
            // as consumed.
            return false;
        }
    }

    /**
     * Splits tags on ';' and adds one chip per part, at most three, so in "勘;速;钥;代" the fourth
     * code is dropped. Java's split discards trailing empty parts, so "勘;" gives one chip. A
     * string with no ';' becomes one chip without the 9 px right margin, and a null or empty
     * string adds none.
     */
    private void setTag(EsfEntity house ,LinearLayout linearLayout) {
        String tags = house.getTags();

        if(!TextUtils.isEmpty(tags)){
            if(tags.contains(";")){
                String[] arrs = tags.split(";");
                int sum = arrs.length <= 3 ? arrs.length : 3;
                for(int i=0; i < sum; i++){
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_text_view, null);
                    LinearLayout.LayoutParams  parmas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    parmas.setMargins(0,0,9,0);
                    tv.setLayoutParams(parmas);
                    tv.setText(getTag(arrs[i]));
                    linearLayout.addView(tv);
                }
            }else {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_text_view, null);
                tv.setText(getTag(tags));
                linearLayout.addView(tv);
            }
        }
    }
    /**
     * Expands four one-character codes into longer display labels. Any other string is shown
     * unchanged.
     */
    private String getTag(String tag) {
        if (tag.equals("勘")) {
            return "有实勘";
        } else if (tag.equals("速")) {
            return "速销";
        } else if (tag.equals("钥")) {
            return "有钥匙";
        } else if (tag.equals("代")) {
            return "代管房";
        } else {
            return tag;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row is always counted for the footer, so an empty list still shows the footer
        // with its no-more-data text.
        return esHouseList.size() + 1;
    }

    /**
     * Counts records only, without the footer row.
     */
    public int getDateCount() {
        return esHouseList == null ? 0 : esHouseList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer always sits at index size(), one past the last record.
        if (position==esHouseList.size()) {
            return TYPE_FOOTER;
        }
            return TYPE_ITEM;
    }

    public void setIsEndPage(boolean isEndPage) {
        this.isEndPage = isEndPage;
    }

    public List<EsfEntity> getItems() {
        return esHouseList;
    }

    public void setItemLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * isLast true replaces the whole list and redraws everything. false appends and announces just
     * the new range: 10 held plus 5 new inserts positions 10 to 14 and pushes the footer to 15.
     * isEndPage is set first so the footer bound during these notifications already sees it. A
     * null list clears everything when replacing and changes nothing when appending.
     */
    public void addItems(List<EsfEntity> list, boolean isLast, boolean isTotal) {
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
            // The footer sits at index size(), so this rebinds it and switches its text to the end
            // state.
            notifyItemChanged(esHouseList.size());
        }
    }

    /**
     * Removes by index in the data list and redraws everything, which also rebinds the footer and
     * shifts later positions.
     */
    public void reomveView(int position) {
        esHouseList.remove(position);
        notifyDataSetChanged();
    }
}

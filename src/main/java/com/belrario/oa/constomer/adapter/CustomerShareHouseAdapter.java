/*
 * Lists TagHouses listings grouped by type. Each row has a checkbox whose state lives in a
 * position-keyed map, not on the items. The constructor and addItems put false into the map for
 * every index, and addItems always replaces the whole list. onBindViewHolder shows a type header
 * only where the type differs from the row above, builds a description line, loads the image and
 * restores the checkbox state from the map. Holder listeners update that map and report item taps
 * and check changes to a CustomerOnclickListener.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.TagHouses;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.utils.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerShareHouseAdapter extends BaseRecycleViewAdapter<TagHouses> {
    /**
     * Display options that ImageLoader uses for every house image.
     */
    protected DisplayImageOptions options = ImageOptions.getCollateImageOptions();
    private CustomerOnclickListener customerOnclickListener;
    /**
     * Checked state by row index. The bind step unboxes map.get(position) into a boolean, so every
     * position must have an entry.
     */
    private Map<Integer,Boolean>map=new HashMap<>();

    public CustomerShareHouseAdapter(Context context, List<TagHouses> list) {
        super(context, list);
        // A null list gives size 0 and leaves the map empty.
        int mListSize=(mList==null?0:mList.size());
        for(int i=0;i<mListSize;i++){
            map.put(i,false);

        }
    }

    public void setCustomerOnclickListener(CustomerOnclickListener customerOnclickListener) {
        this.customerOnclickListener = customerOnclickListener;
    }

    /**
     * Clears the rows and their checked states, then refills both, so every checkbox starts
     * unchecked.
     */
    public  void addItems(List<TagHouses> houses){
        if(mList!=null){
            mList.clear();
        }
        if(map!=null){
            map.clear();
        }
        if(houses!=null){
            if(mList==null){
                mList=new ArrayList<>();
            }
            mList.addAll(houses);
        }
        int mListSize=(mList==null?0:mList.size());
        for(int i=0;i<mListSize;i++){
            map.put(i,false);

        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.customer_item_share_house_list, parent, false);
        return new HouseViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final  TagHouses houses=mList.get(position);
        final HouseViewHolder houseViewHolder=(HouseViewHolder)holder;
        houseViewHolder.typeStr.setText(houses.getTypeStr());
        // the type header is only shown where the type changes
        if(position==0){
            houseViewHolder.typeStr.setVisibility(View.VISIBLE);
            houseViewHolder.mView.setVisibility(View.GONE);
        }else{
            // Compares the row's type with the previous row's. For types A, A, B, row 0 shows its
            // header, row 1 shows none, and row 2 shows its header plus the mView separator.
            TagHouses previous=mList.get(position-1);
            if(houses.getType()==previous.getType()){
                houseViewHolder.typeStr.setVisibility(View.GONE);
                houseViewHolder.mView.setVisibility(View.GONE);
            }else{
                houseViewHolder.typeStr.setVisibility(View.VISIBLE);
                houseViewHolder.mView.setVisibility(View.VISIBLE);
            }
        }

        houseViewHolder.title.setText(houses.getComName());
        // Only non-empty parts are joined, with no space between room and hall. For example, room
        // 3, hall 2 and area 89 give "3室2厅  89m²  ", followed by the floor and orientation when
        // present.
        StringBuffer stringBuffers = new StringBuffer();
        if (!TextUtils.isEmpty(houses.getRoom())) {
            stringBuffers.append(houses.getRoom());
            stringBuffers.append("室");
        }
        if (!TextUtils.isEmpty(houses.getHall())) {
            stringBuffers.append(houses.getHall());
            stringBuffers.append("厅");
            stringBuffers.append("  ");
        }
        if (!TextUtils.isEmpty(houses.getArea())) {
            stringBuffers.append(houses.getArea());
            stringBuffers.append("m²");
            stringBuffers.append("  ");
        }
        if (!TextUtils.isEmpty(houses.getFloorDesc())) {
            stringBuffers.append(houses.getFloorDesc());
            stringBuffers.append("  ");
        }
        if (!TextUtils.isEmpty(houses.getOrientation())) {
            stringBuffers.append(houses.getOrientation());
        }
        houseViewHolder.des.setText(stringBuffers.toString());
        houseViewHolder.priceleft.setText("" + HouseUnitUtils.formatInfo(houses.getPrice()));
        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(houses.getImg()), houseViewHolder.houseImage,options);

        // Restores the checkbox from the map so a recycled holder does not show another row's
        // state.
        houseViewHolder.chexbox.setChecked(map.get(position));
        setTag(houses.getTags(), houseViewHolder.biaoqian);



        // The last row hides its line with INVISIBLE, so its height stays the same.
        if (position == mList.size() - 1) {
            houseViewHolder.mLine.setVisibility(View.INVISIBLE);
        } else {
            houseViewHolder.mLine.setVisibility(View.VISIBLE);
        }


    }
    /**
     * Clears the container and adds at most the first three tags. Empty entries within those three
     * are skipped, so ["a", "", "b", "c"] shows only a and b.
     */
    private void setTag(List<String> tag, LinearLayout biaoqinview) {
        biaoqinview.removeAllViews();
        if (tag == null || tag.size()== 0) {
            return ;
        }
        // at most three tags are shown
        int length= tag.size()>3?3: tag.size();
        for (int i = 0; i < length; i++) {
            if(TextUtils.isEmpty(tag.get(i))){
                continue;
            }
            // The view is inflated without a parent, so layout params are set here, with a right
            // margin of 9 pixels.
            TextView textview = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_text_view, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,0,9,0);
            textview.setLayoutParams(layoutParams);
            textview.setText(tag.get(i));
            biaoqinview.addView(textview);
        }

    }

    /**
     * Holds one house row's views and routes its info-area, choose-area and checkbox events.
     */
    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {




        private TextView typeStr;
        private View mLine;
        private View mView;
        private RelativeLayout layout_house_info;
        private CheckBox chexbox;
        private ImageView houseImage;
        private TextView title;
        private TextView des;
        private LinearLayout biaoqian;
        private TextView priceleft;
        private LinearLayout layoutChoose;


        public HouseViewHolder(View itemView) {
            super(itemView);
            typeStr=(TextView) itemView.findViewById(R.id.typeStr);
            mView=itemView.findViewById(R.id.title_top_bg);
            mLine = itemView.findViewById(R.id.line);
            chexbox=(CheckBox) itemView.findViewById(R.id.chexbox);
            houseImage=(ImageView) itemView.findViewById(R.id.houseImage);
            title=(TextView) itemView.findViewById(R.id.title);
            des=(TextView) itemView.findViewById(R.id.des);
            biaoqian=(LinearLayout) itemView.findViewById(R.id.biaoqian);
            layoutChoose=(LinearLayout) itemView.findViewById(R.id.layout_choose);
            priceleft=(TextView) itemView.findViewById(R.id.priceleft);
            layout_house_info=(RelativeLayout) itemView.findViewById(R.id.layout_house_info);
            layout_house_info.setOnClickListener(this);
            // Writes the new state into the map under the current position, then passes the
            // position, the state and the adapter's own map to the listener.
            chexbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int position=getAdapterPosition();
                    if (position<0) return;
                    if(isChecked){
                        chexbox.setChecked(true);
                        map.put(position,true);
                    }else{
                        chexbox.setChecked(false);
                        map.put(position,false);
                    }
                    if(customerOnclickListener!=null){
                        customerOnclickListener.onChexListener(position,isChecked,map);
                    }

                }
            });
            layoutChoose.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int position=getAdapterPosition();
            if (position<0) return;
            if(v.getId()==R.id.layout_house_info){
                if(customerOnclickListener!=null){
                    customerOnclickListener.onItemClick(position,mList.get(position).getFhId());
                }
            }else if(v.getId()==R.id.layout_choose){
                if(map.get(position)){
                    chexbox.setChecked(false);
                    map.put(position,false);
                }else{
                    chexbox.setChecked(true);
                    map.put(position,true);
                }

            }
        }
    }

    /**
     * Callbacks for a tap on a house and for checkbox changes.
     */
    public interface CustomerOnclickListener{

        void onItemClick(int position,String id);

        /**
         * Receives the adapter's live map, so later taps change what the receiver holds.
         */
        void onChexListener(int position, boolean isChecked, Map<Integer,Boolean>map);

    }


}

/*
 * Shows a selectable list of houses in a RecyclerView and keeps, for each row position, whether
 * that house's checkbox is checked. The three loaders replace or extend the list and rebuild the
 * position-keyed selection map to match. Each bind reads the map to set the checkbox, and the
 * holder's checkbox listener writes it back and hands the whole map to CustomerOnclickListener.
 * Binding also fills the name, layout text, tags, image and rent or sale price, and reports an
 * exposure event once per bean. Tapping a row reports a click event and opens the house detail
 * route with the house id and cid.
 */
package com.belrario.cus.adpater;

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

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.cus.R;
import com.belrario.cus.activity.AddHouseXqfxbgActivity;
import com.belrario.cus.bean.HouseInfoListBean;
import com.belrario.cus.bean.Orientation;
import com.belrario.cus.bean.RequireListBean;
import com.belrario.cus.bean.XiuQiuFxbgHosueBean;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.FormatUtil;
import com.belrario.utils.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewCustomerShareHouseAdapter extends BaseRecycleViewAdapter<HouseInfoListBean> {
    protected DisplayImageOptions options = ImageOptions.getCollateImageOptions();
    private CustomerOnclickListener customerOnclickListener;
    /**
     * Customer id sent with every analytics event and passed to the detail route as the "cid"
     * extra.
     */
    private String cid;
    /**
     * Requirement whose id, type, area, layout, size, decoration and price range go into events
     * only when hosted in AddHouseXqfxbgActivity; empty strings are sent when it is unset.
     */
    private RequireListBean requireId;
    /**
     * Checked state keyed by list position 0..size-1. Each method that changes mList rebuilds or
     * shifts it so the keys line up with row positions, because onBindViewHolder reads
     * map.get(position) directly.
     */
    private Map<Integer, Boolean> map =new HashMap<>();

    public NewCustomerShareHouseAdapter(Context context, List<HouseInfoListBean> list) {
        super(context, list);
        // Every row of the initial list starts unchecked; a null list leaves the map empty.
        int size = mList == null ? 0 :mList.size();
        for (int i = 0; i < size; i++) {
            map.put(i,false);
        }
    }

    public void setCustomerOnclickListener(CustomerOnclickListener customerOnclickListener) {
        this.customerOnclickListener = customerOnclickListener;
    }

    public void setCid(String cid) {
        this.cid=cid;
    }
    public void setRequireId(RequireListBean requireId){
        this.requireId = requireId;
    };

    /**
     * Replaces the whole list and resets every row to unchecked; a null argument leaves the
     * adapter empty. A full notifyDataSetChanged follows because any position may now hold a
     * different house.
     */
    public void addItems(List<HouseInfoListBean> items) {
        if(mList!=null){
            mList.clear();
        }
        if(map!=null){
            map.clear();
        }
        if (items != null) {
            if (mList == null) {
                mList = new ArrayList<>();
            }
            mList.addAll(items);
            int size = mList == null ? 0 :mList.size();
            for (int i = 0; i < size; i++) {
                map.put(i,false);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Puts the new houses in front of the current ones, pre-checked, and keeps the old rows'
     * states by shifting their keys. On an empty adapter the map is simply rebuilt with all new
     * rows checked. Afterwards the listener is told that position 0 was checked and is given the
     * new map.
     */
    public void addItemsHouse(List<HouseInfoListBean> items) {
        if (mList == null || mList.size() ==0){
            mList = new ArrayList<>();
            map =new HashMap<>();
            for (int i = 0; i < items.size(); i++) {
                map.put(i,true);
            }
            mList.addAll(items);
        }else {
            int itemSize ;
            if (items == null){
                itemSize = 0;
            }else {
                itemSize = items.size();
            }

            // Shift example: old map {0:false, 1:true} plus 2 new items gives {2:false, 3:true}
            // from this loop and {0:true, 1:true} from the next, matching mList after addAll(0,
            // items). The loop expects the old keys to run 0..size-1 without gaps.
            Map<Integer, Boolean> maps =  map;
         Map<Integer,Boolean> hashMap = new HashMap<>();
            for (int i = 0; i < maps.size(); i++) {
                hashMap.put(i+itemSize,maps.get(i));
            }
            for (int i = 0; i < itemSize; i++) {
                hashMap.put(i,true);
            }
            // The field now points at a new map, so a map reference handed to the listener earlier
            // no longer follows later changes.
            map=hashMap;
            mList.addAll(0,items);
        }
        notifyDataSetChanged();

        // Reports position 0 as checked, with the new selection map, whatever was added.
        if(customerOnclickListener!=null){
            customerOnclickListener.onChexListener(0,true,map);
        }

    }

    /**
     * With isRef the list is replaced, every row is checked and the whole view is refreshed.
     * Otherwise the items are appended, checked, and only the new range is announced.
     */
    public void addItemshous(List<HouseInfoListBean> items,boolean isRef) {
        if (isRef) {
            if (mList == null) {
                mList = new ArrayList<>();
            }
            mList.clear();
            map.clear();
            if (items != null)
                mList.addAll(items);
            for (int j = 0; j < mList.size(); j++) {
                map.put(j, true);
            }
            notifyDataSetChanged();
        } else {
            if (items != null) {
                if (mList == null) {
                    mList = new ArrayList<>();
                    this.map = new HashMap<>();
                }
                // Appending example: 5 existing rows plus 3 items puts true at keys 5, 6 and 7 and
                // notifies the range starting at 5 with count 3. Existing keys stay as they are
                // because rows before pos don't move.
                int pos = mList.size();

                for (int j = 0; j < items.size(); j++) {
                    map.put(j+pos,true);
                }
                mList.addAll(items);
                notifyItemRangeInserted(pos, items.size());
            }

        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates each row against the parent without attaching it, so the RecyclerView attaches
        // it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_customer_item_share_house_list, parent, false);
        return new HouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        HouseInfoListBean houseInfoListBean = mList.get(position);
        final XiuQiuFxbgHosueBean bean = houseInfoListBean.getHouseInfo();
        // Rows whose bean has no house info are left as they were last bound, since every view
        // update below needs it.
        if (bean == null) {
            return;
        }
        try {
            // Exposure tracking runs once per bean: the flag set at the end keeps a rebind of the
            // same row from reporting again. Inside AddHouseXqfxbgActivity the event carries
            // house, community, requirement and position fields; elsewhere it carries only worker,
            // cid and house id.
            if (!houseInfoListBean.isDSAgent()) {
                // This local map holds event parameters and hides the selection field of the same
                // name inside this block.
                Map<String, String> map = new HashMap<>();
                if (mContext instanceof AddHouseXqfxbgActivity){
                    map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    map.put("cid", cid);
                    if (houseInfoListBean.getHouseInfo() != null) {
                        map.put("fhID", houseInfoListBean.getHouseInfo().getHouseId());
                        map.put("comId", houseInfoListBean.getHouseInfo().getComId());
                    } else {
                        map.put("fhID", "");
                        map.put("comId", "");
                    }
                    if (requireId!=null){
                        map.put("demandId", requireId.getId());
                        map.put("houseType", requireId.getRequireTypeStr());
                        map.put("placeName", requireId.getPurposeAreaName());
                        map.put("room", requireId.getHouseTypeStr());
                        map.put("areaTag", requireId.getHouseAreaStr());
                        map.put("fitment", requireId.getHouseDecorationStr());
                        map.put("maxPrice", requireId.getPriceEnd() + "");
                        map.put("minPrice", requireId.getPriceStart() + "");
                   }else {
                        map.put("demandId", "");
                        map.put("houseType", "");
                        map.put("placeName", "");
                        map.put("room", "");
                        map.put("areaTag", "");
                        map.put("fitment", "");
                        map.put("maxPrice", "");
                        map.put("minPrice", "");
                    }
                    map.put("positionId",position + "");
                    DSAgent.onEvent("A55226368", map);

                }else {
                    map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    map.put("cid", cid);
                    if (houseInfoListBean.getHouseInfo() != null) {
                        map.put("fhID", houseInfoListBean.getHouseInfo().getHouseId());
                    }
                    DSAgent.onEvent("A25106432", map);
                }
                houseInfoListBean.setDSAgent(true);
            }
        } catch (Exception e) {
            // Any failure while building or sending the event is printed, and binding continues.
            e.printStackTrace();
        }

        List<String> tags = bean.getTags();
        setTag(tags, ((HouseViewHolder) holder).biaoqian);
        ((HouseViewHolder) holder).lpname.setText(bean.getComName());
        StringBuffer sb = new StringBuffer();
        String orientation=bean.getOrientation();
        if (!TextUtils.isEmpty(orientation)){
            // Orientation may arrive as plain text or as a JSON object. A value containing a brace
            // is parsed with fastjson into Orientation and replaced by its name.
            if (orientation.contains("{")){
                Orientation orientation1 = JSON.parseObject(orientation,Orientation.class);
                orientation=orientation1.getName();
            }
        }

        // For room 3, parlor 2 and orientation 南 this builds "3房2厅/<area>/朝南". The area part comes
        // from HouseUnitUtils.areaStr, and a null orientation leaves the last segment empty.
        StringBuffer houseDesb = sb.append(bean.getRoom()).append("房").append(bean.getParlor()).append("厅")
                .append("/").append(HouseUnitUtils.areaStr(bean.getBuildingArea())).append("/").append(orientation == null ? "" : "朝" + orientation);
        ((HouseViewHolder) holder).houseDes.setText(houseDesb.toString());
        bean.getRentPrice();

        bean.getRentPrice();



        ((HouseViewHolder) holder).chexbox.setChecked(map.get(position));
        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(bean.getImageUrl()), ((HouseViewHolder) holder).houseImage);
        // House type 1 shows rent: the monthly price with 元/月, plus the rent unit price only when
        // it is non-zero. Any other type shows the sale price in 万, plus the sale unit price only
        // when it is positive; a zero or negative unit price clears that line.
        if (houseInfoListBean.getHouseType() == 1) {
            ((HouseViewHolder) holder).price.setText(""+ FormatUtil.formatInfo(bean.getRentPrice()));
            if (bean.getRentUnitPrice() ==0){
                ((HouseViewHolder) holder).priceDes.setText("");
            }else
            {((HouseViewHolder) holder).priceDes.setText(""+FormatUtil.formatInfo(bean.getRentUnitPrice())+"元/㎡");}

            ((HouseViewHolder) holder).priceUnit.setText("元/月");

        } else {
            ((HouseViewHolder) holder).price.setText(""+ FormatUtil.formatInfo(bean.getSalePrice()));
            ((HouseViewHolder) holder).priceUnit.setText("万");
            if (bean.getSaleUnitPrice() >0){
                ((HouseViewHolder) holder).priceDes.setText(FormatUtil.formatInfo(bean.getSaleUnitPrice()) +"元/㎡");
            }else {
                ((HouseViewHolder) holder).priceDes.setText("");
            }
        }
        // The badge is shown for star houses and hidden otherwise; both cases are set because a
        // recycled holder keeps the visibility from its last row.
        if (bean.isStarHouse()){
            ((HouseViewHolder) holder).bimaiImage.setVisibility(View.VISIBLE);
        }else {
            ((HouseViewHolder) holder).bimaiImage.setVisibility(View.GONE);
        }

    }


    /**
     * Holds one row's views and wires its checkbox and row tap. Both handlers look the row up with
     * getAdapterPosition at event time and ignore a negative position, which a row being removed
     * can have.
     */
    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView lpname;
        private TextView houseDes;
        private TextView price;
        private TextView priceUnit;
        private TextView priceDes;
        private CheckBox chexbox;
        private ImageView houseImage,bimaiImage;
        private LinearLayout biaoqian;
        private RelativeLayout houseLayout;

        public HouseViewHolder(View itemView) {
            super(itemView);
            lpname = (TextView) itemView.findViewById(R.id.lpname);
            houseDes = (TextView) itemView.findViewById(R.id.houseDes);
            biaoqian = (LinearLayout) itemView.findViewById(R.id.tagLayout);
            price = itemView.findViewById(R.id.price);
            bimaiImage= itemView.findViewById(R.id.bimaiImage);
            priceUnit = (TextView) itemView.findViewById(R.id.priceUnit);
            priceDes = (TextView) itemView.findViewById(R.id.priceDes);
            chexbox = itemView.findViewById(R.id.chebox);
            houseImage = itemView.findViewById(R.id.houseImage);
            houseLayout = (RelativeLayout) itemView.findViewById(R.id.houseLayout);
            // Keeps the selection map in step with the box. Checking also reports an event with
            // worker, cid, house id and whether the row is rental (type 1) or second-hand;
            // unchecking only stores false. customerOnclickListener is called without a null
            // check, so it must be set before any checkbox can change.
            chexbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int position = getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    if (isChecked) {

                        chexbox.setChecked(true);
                        map.put(position, true);
                        try {
                            Map<String, String> map1 = new HashMap<>();
                            HouseInfoListBean houseInfoListBean = mList.get(position);
                            if (houseInfoListBean != null) {
                                map1.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                                map1.put("cid", cid);
                                if (houseInfoListBean.getHouseInfo() != null) {
                                    map1.put("fhID", houseInfoListBean.getHouseInfo().getHouseId());
                                }
                                if (houseInfoListBean != null) {
                                    if (houseInfoListBean.getHouseType() == 1) {
                                        map1.put("houseType", "租房");
                                    } else {
                                        map1.put("houseType", "二手房");
                                    }
                                }
                                DSAgent.onEvent("A35006464", map1);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        chexbox.setChecked(false);
                        map.put(position, false);
                    }
                    customerOnclickListener.onChexListener(position, isChecked,map);
                }
            });
        // A row tap reports one of two click events, shaped like the exposure event in
        // onBindViewHolder. It then opens "/esf/detail" with fhId and cid, unless the bean has no
        // house info.
        houseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                int i = getAdapterPosition();
                if (i < 0) {
                    return;
                }
                try {
                    HouseInfoListBean bean = mList.get(i);
                    Map<String, String> map = new HashMap<>();
                    if (mContext instanceof AddHouseXqfxbgActivity) {
                        map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                        map.put("cid", cid);
                        if (bean.getExtendInfo() != null) {
                            map.put("fhID", bean.getExtendInfo().getFhId());
                        } else {
                            map.put("fhID", "");
                        }
                        if (requireId != null) {
                            map.put("demandId", requireId.getId());
                            map.put("houseType", requireId.getRequireTypeStr());
                            map.put("placeName", requireId.getPurposeAreaName());
                            map.put("room", requireId.getHouseTypeStr());
                            map.put("areaTag", requireId.getHouseAreaStr());
                            map.put("fitment", requireId.getHouseDecorationStr());
                            map.put("maxPrice", requireId.getPriceEnd() + "");
                            map.put("minPrice", requireId.getPriceStart() + "");
                        } else {
                            map.put("demandId", "");
                            map.put("houseType", "");
                            map.put("placeName", "");
                            map.put("room", "");
                            map.put("areaTag", "");
                            map.put("fitment", "");
                            map.put("maxPrice", "");
                            map.put("minPrice", "");
                        }
                        // These puts overwrite the fhID taken from the extend info, so the event
                        // carries the house info id or an empty string.
                        if (bean.getHouseInfo()!=null){
                            map.put("fhID", bean.getHouseInfo().getHouseId());
                            map.put("comId", bean.getHouseInfo().getComId());
                        }else {
                            map.put("fhID", "");
                            map.put("comId", "");
                        }
                        map.put("positionId",i+"");
                        DSAgent.onEvent("A86877440", map);
                    } else {
                        map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                        map.put("cid", cid);
                        map.put("fhID", bean.getHouseInfo()!= null ? bean.getHouseInfo().getHouseId() : "");
                        DSAgent.onEvent("A21697024", map);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // The row is read again outside the try, so navigation still happens if building
                // the event failed.
                HouseInfoListBean houseInfoListBean = mList.get(i);
                if (houseInfoListBean.getHouseInfo() == null) {
                    return;
                }
                ARouter.getInstance()
                        .build("/esf/detail")
                        .withString("fhId", houseInfoListBean.getHouseInfo().getHouseId())
                        .withString("cid", cid).navigation();

            }
        });
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }


        }
    }

    /**
     * Callbacks to the host. onChexListener gets the adapter's own selection map, not a copy, so
     * its entries change as later boxes are toggled.
     */
    public interface CustomerOnclickListener {
        void onChexListener(int pos, boolean isChecked, Map<Integer, Boolean> map1);

        void onItemClick(int pos, String cid);
    }

    /**
     * Rebuilds the tag row. It clears old views from the recycled layout, then adds one inflated
     * text view for each non-empty tag among the first three. For tags ["a", "", "b", "c"] only
     * "a" and "b" appear: the empty tag is skipped and "c" is past the limit. Each tag gets a
     * 9-pixel right margin.
     */
    private void setTag(List<String> tags, LinearLayout tagLayout) {
        tagLayout.removeAllViews();
        if (tags != null && tags.size() != 0) {
            int count = tags.size() > 3 ? 3 : tags.size();
            for (int i = 0; i < count; i++) {
                if (TextUtils.isEmpty(tags.get(i))) {
                    continue;
                }
                TextView t = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_text_view, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 9, 0);
                t.setLayoutParams(layoutParams);
                String tag = tags.get(i);
                t.setText(tag);

                tagLayout.addView(t);
            }
        }
    }
}

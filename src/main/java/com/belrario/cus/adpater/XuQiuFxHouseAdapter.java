/*
 * Renders house rows for a demand preview, showing community name, layout, area, orientation,
 * tags, price and a star marker. Once per bean, getView also sends an analytics event built from
 * the house and from the optional demand bean set through setXuQiuFXBGBean. The constructor's
 * dynamicType picks rent pricing when it is 1 and sale pricing otherwise. Tapping a row only shows
 * a notice.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.adapter.BaseAdapter;
import com.belrario.cus.R;
import com.belrario.cus.bean.Orientation;
import com.belrario.cus.bean.XiuQiuFxbgHosueBean;
import com.belrario.cus.bean.XuQiuFXBGBean;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.FormatUtil;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class XuQiuFxHouseAdapter extends BaseAdapter<XiuQiuFxbgHosueBean> {
    private LayoutInflater inflater;
    /**
     * 1 selects rent price fields and units; any other value selects sale fields.
     */
    private int dynamicType;

    /**
     * Supplies the demand fields for the analytics event; set it before rows are bound, or events
     * carry empty strings for those keys.
     */
    private XuQiuFXBGBean xuQiuFXBGBean;

    public XuQiuFxHouseAdapter(Context context, List<XiuQiuFxbgHosueBean> list, int dynamicType) {
        mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        mList = list;
        this.dynamicType = dynamicType;
    }

    public void setXuQiuFXBGBean(XuQiuFXBGBean xuQiuFXBGBean) {
        this.xuQiuFXBGBean = xuQiuFXBGBean;
    }

    @Override
    public List<XiuQiuFxbgHosueBean> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Inflates a new row on every call and ignores the recycled view.
        View convertView = inflater.inflate(R.layout.item_xqfxbg_house, null);
        TextView lpname = (TextView) convertView.findViewById(R.id.lpname);
        TextView houseDes = (TextView) convertView.findViewById(R.id.houseDes);
        LinearLayout tagLayout = (LinearLayout) convertView.findViewById(R.id.tagLayout);
        TextView price = (TextView) convertView.findViewById(R.id.price);
        TextView priceUnit = (TextView) convertView.findViewById(R.id.priceUnit);
        TextView priceDes = (TextView) convertView.findViewById(R.id.priceDes);
        ImageView houseImage = (ImageView) convertView.findViewById(R.id.houseImage);
        ImageView bimaiImage = (ImageView) convertView.findViewById(R.id.bimaiImage);
        CheckBox chebox = (CheckBox) convertView.findViewById(R.id.chebox);
        // Not clickable, so taps fall through to the row's own click listener.
        chebox.setClickable(false);
        final XiuQiuFxbgHosueBean bean = mList.get(i);

        // A null item yields the bare inflated layout with no data bound.
        if (bean == null) {
            return convertView;
        }

        try {
            // The flag is set only after the event is sent, so each bean reports once however
            // often it is rebound; if building the event throws, the flag stays false and the next
            // bind tries again.
            if(bean.isDSAgent() == false){
                HashMap<String, String> hashMap = new HashMap<>();
                if(bean != null){
                    hashMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    if(xuQiuFXBGBean != null){
                        if(xuQiuFXBGBean.getRequire() != null){
                            hashMap.put("cid", xuQiuFXBGBean.getRequire().getCid());
                            hashMap.put("demandId", xuQiuFXBGBean.getRequire().getId());
                            hashMap.put("houseType", xuQiuFXBGBean.getRequire().getRequireTypeStr());
                            hashMap.put("placeName", xuQiuFXBGBean.getRequire().getCsCqPqNameStr());
                            hashMap.put("room", xuQiuFXBGBean.getRequire().getHouseTypeStr());
                            hashMap.put("areaTag", xuQiuFXBGBean.getRequire().getHouseAreaStr());
                            hashMap.put("fitment", xuQiuFXBGBean.getRequire().getHouseDecorationStr());
                            hashMap.put("maxPrice", String.valueOf(xuQiuFXBGBean.getRequire().getPriceEnd()));
                            hashMap.put("minPrice", String.valueOf(xuQiuFXBGBean.getRequire().getPriceStart()));
                        }else{
                            hashMap.put("cid", "");
                            hashMap.put("demandId", "");
                            hashMap.put("houseType", "");
                            hashMap.put("placeName", "");
                            hashMap.put("room", "");
                            hashMap.put("areaTag", "");
                            hashMap.put("fitment", "");
                            hashMap.put("maxPrice", "");
                            hashMap.put("minPrice", "");
                        }
                    }else{
                        hashMap.put("cid", "");
                        hashMap.put("demandId", "");
                        hashMap.put("houseType", "");
                        hashMap.put("placeName", "");
                        hashMap.put("room", "");
                        hashMap.put("areaTag", "");
                        hashMap.put("fitment", "");
                        hashMap.put("maxPrice", "");
                        hashMap.put("minPrice", "");
                    }
                    hashMap.put("fhID", bean.getHouseId());
                    hashMap.put("comId", bean.getComId());
                    // Records the adapter position at the time of the first bind.
                    hashMap.put("positionId", String.valueOf(i));
                    DSAgent.onEvent("A89688576", hashMap);
                }
                bean.setDSAgent(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        setTag(bean.getTags(), tagLayout);
        lpname.setText(bean.getComName());
        StringBuffer houseDesBuffer = new StringBuffer();
        String Orientationstr = bean.getOrientation();
        // orientation may come as a JSON object
        if(!TextUtils.isEmpty(Orientationstr) && Orientationstr.contains("{")){
            Orientationstr = JSON.parseObject(Orientationstr, Orientation.class).getName();
        }

        // For room 3, parlor 2, this gives "3房2厅/", then the formatted area, "/", and "朝" plus the
        // orientation; a null orientation leaves nothing after the last slash.
        houseDesBuffer.append(bean.getRoom()).append("房").append(bean.getParlor()).append("厅").append("/")
                .append(HouseUnitUtils.areaStr(bean.getBuildingArea())).append("/")
                .append(Orientationstr == null ? "" : "朝"+Orientationstr);


        houseDes.setText(houseDesBuffer.toString());
        // Rent hides the unit price only when it is exactly 0, while sale shows it only when above
        // 0, so a negative rent unit price is still displayed.
        if (dynamicType == 1) {
            price.setText(FormatUtil.formatInfo(bean.getRentPrice()) + "");
            if (bean.getRentUnitPrice() == 0) {
                priceDes.setText("");
            }else{
                priceDes.setText(FormatUtil.formatInfo(bean.getRentUnitPrice()) + "元/㎡");
            }
            priceUnit.setText("元/月");
        } else {
            price.setText(FormatUtil.formatInfo(bean.getSalePrice()) + "");
            priceUnit.setText("万");
            if (bean.getSaleUnitPrice() > 0) {
                priceDes.setText(FormatUtil.formatInfo(bean.getSaleUnitPrice()) + "元/㎡");
            } else {
                priceDes.setText("");
            }
        }
        // Shows the star marker only for star houses; set both ways because every row is freshly
        // inflated.
        if (bean.isStarHouse()) {
            bimaiImage.setVisibility(View.VISIBLE);
        } else {
            bimaiImage.setVisibility(View.GONE);
        }
        // The stored image path is turned into a full URL by ImageUtils before Universal Image
        // Loader displays it.
        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(bean.getImageUrl()), houseImage);

        // A tap only tracks the click and shows a fixed notice; it does not open any page.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                ToastUtil.showSingletonToast(mContext, "预览页面，仅支持分享给客户后由客户操作");
            }
        });
        return convertView;
    }

    /**
     * Clears the layout, then adds at most the first three tags as inflated TextViews with
     * wrap_content size and a 9-pixel right margin; with five tags only three are shown, and a
     * null list leaves it empty.
     */
    private void setTag(List<String> tagName, LinearLayout tagLayout) {
        tagLayout.removeAllViews();
        if (tagName == null) {
            return;
        }
        int size = tagName.size();
        if (size > 3) {
            size = 3;
        } else {
            size = tagName.size();
        }
        for (int i = 0; i < size; i++) {
            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_text_view, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 9, 0);
            tv.setLayoutParams(params);
            tv.setText(tagName.get(i));
            tagLayout.addView(tv);
        }
    }
}

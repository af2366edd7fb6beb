/*
 * Binds store records to list rows, each with a strip of small tag labels and an action button.
 * Each bind clears the strip and rebuilds it. It adds a not-inspected tag when isxd is "0", a
 * performance tag when isBad is "1", a sign tag when isSign is "1", and a draft tag when the
 * department number matches the one given to setDraftShop. The button reads "继续" in red for the
 * store matching the stored inspection number, and "巡店" in blue otherwise. Row clicks go to the
 * listener's onClick and button clicks to onWidget, each with the position.
 */
package com.belrario.inspection.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.inspection.entity.VisitingStoresBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.utils.DensityUtil;

import java.util.List;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

public class VisitingStoresApdater extends BaseListAdapter<VisitingStoresBean> {
    private List<VisitingStoresBean> list_Bean;
    private ItemClickListener mListener;
    private Context mContext;
    /**
     * Department number of the draft store. It holds "" until setDraftShop runs and is compared
     * case-insensitively with each row's department number.
     */
    private String DraftShopDeptNumber ="";
    /**
     * Department number of the store being inspected, compared exactly with each row's number to
     * choose the button's look.
     */
    private String xunDianIdStr = "";

    public VisitingStoresApdater(List<VisitingStoresBean> list_Bean, Context context, ItemClickListener listener){
        super(context,list_Bean);
        this.list_Bean = list_Bean;
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * onClick is for the whole row and onWidget for the action button. Both get the adapter
     * position.
     */
    public interface ItemClickListener{
        void onClick(int position);
        void onWidget(int position);
    }
    @Override
    public View getConvertView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.item_visiting_shores_list,null);
        }
        TextView txt_title = (TextView) convertView.findViewById(R.id.item_vs_txt_title);
        TextView txt_addres = (TextView) convertView.findViewById(R.id.item_vs_txt_addres);
        LinearLayout llayout_tag = (LinearLayout) convertView.findViewById(R.id.item_vs_add_llayout_tag);

        TextView img_visiting_stores = (TextView) convertView.findViewById(R.id.item_vs_img_visiting_stores);

        // Both listeners are set again on every bind so they capture this position even when the
        // view is reused.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (mListener != null){
                    mListener.onClick(position);
                }
            }
        });
        img_visiting_stores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (mListener != null){
                    mListener.onWidget(position);
                }
            }
        });
        VisitingStoresBean vsb = list_Bean.get(position);
        if (vsb != null){
            txt_title.setText(vsb.getDeptName());
            txt_addres.setText(vsb.getDeptAddr());
            // Rows are reused, so without clearing, a previous store's tags would stay and new
            // ones would pile up after them.
            llayout_tag.removeAllViews();
            // isxd, isBad and isSign must be non-null because equals is called on them. A value of
            // "1" here adds no tag.
            if (vsb.getIsxd().equals("0")){
                TextView txt = new TextView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                txt.setGravity(Gravity.CENTER);
                // Each tag gets 2dp of horizontal padding, 10sp text and a 5dp left margin that
                // spaces the tags apart.
                txt.setPadding(DensityUtil.dip2px(mContext, 2), 0, DensityUtil.dip2px(mContext, 2), 0);
                txt.setTextSize(COMPLEX_UNIT_SP, 10);
                params.leftMargin = DensityUtil.dip2px(mContext, 5);
                txt.setLayoutParams(params);
                txt.setText(mContext.getResources().getString(R.string.lable_not_inspect));
                txt.setTextColor(mContext.getResources().getColor(R.color.text_marker_2));
                txt.setBackgroundResource(R.drawable.bg_marker_selector2);//模拟按钮
                llayout_tag.addView(txt);
            }else if (vsb.getIsxd().equals("1")){

            }else {

            }
            if (vsb.getIsBad().equals("1")){
                TextView txt = new TextView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                txt.setGravity(Gravity.CENTER);
                txt.setPadding(DensityUtil.dip2px(mContext,2), 0, DensityUtil.dip2px(mContext,2), 0);
                txt.setTextSize(COMPLEX_UNIT_SP,10);
                params.leftMargin = DensityUtil.dip2px(mContext,5);
                txt.setLayoutParams(params);
                txt.setText(mContext.getResources().getString(R.string.lable_performance));
                txt.setTextColor(mContext.getResources().getColor(R.color.text_marker_1));
                txt.setBackgroundResource(R.drawable.bg_marker_selector1);//模拟按钮
                llayout_tag.addView(txt);
            }else if (vsb.getIsxd().equals("0")){

            }else {

            }
            if (vsb.getIsSign().equals("1")){
                TextView txt = new TextView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                txt.setGravity(Gravity.CENTER);
                txt.setPadding(DensityUtil.dip2px(mContext, 2), 0, DensityUtil.dip2px(mContext, 2), 0);
                txt.setTextSize(COMPLEX_UNIT_SP, 10);
                params.leftMargin = DensityUtil.dip2px(mContext, 5);
                txt.setLayoutParams(params);
                txt.setText(mContext.getResources().getString(R.string.lable_tag));
                txt.setTextColor(mContext.getResources().getColor(R.color.text_marker_3));
                txt.setBackgroundResource(R.drawable.bg_marker_selector3);//模拟按钮
                llayout_tag.addView(txt);
            }else if (vsb.getIsxd().equals("0")){

            }else {

            }
            // The match ignores case, so "a12" matches a draft number of "A12".
            if(vsb.getDeptNumber().equalsIgnoreCase(DraftShopDeptNumber)){
                TextView txt = new TextView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                txt.setGravity(Gravity.CENTER);
                txt.setPadding(DensityUtil.dip2px(mContext, 2), 0, DensityUtil.dip2px(mContext, 2), 0);
                txt.setTextSize(COMPLEX_UNIT_SP, 10);
                params.leftMargin = DensityUtil.dip2px(mContext, 5);
                txt.setLayoutParams(params);
                txt.setText("草稿");
                txt.setTextColor(mContext.getResources().getColor(R.color.text_marker_4));
                txt.setBackgroundResource(R.drawable.bg_marker_selector4);//模拟按钮
                llayout_tag.addView(txt);
            }
            // Unlike the draft check, this match is case-sensitive.
            if(xunDianIdStr.equals(vsb.getDeptNumber())){
                img_visiting_stores.setBackgroundResource(R.drawable.xd_round_selector_ye);
                img_visiting_stores.setTextColor(Color.parseColor("#E03236"));
                img_visiting_stores.setText("继续");

            }else{
                img_visiting_stores.setBackgroundResource(R.drawable.bg_round_normal);
                img_visiting_stores.setTextColor(Color.parseColor("#0084ED"));
                img_visiting_stores.setText("巡店");
            }
        }
        return convertView;
    }

    /**
     * Turns null arguments into "". The draft number is stored without a refresh, and
     * notifyDataSetChanged runs only when the inspection number changes. For example, after
     * ("A1","B1"), a call with ("A1","B2") refreshes the list, but a later ("A2","B2") moves the
     * draft tag only when the rows are next redrawn.
     */
    public void setDraftShop(String deptNumber,String xunDianNumber){
        if (deptNumber==null){
            deptNumber="";
        }
        if(DraftShopDeptNumber ==null){
            DraftShopDeptNumber="";
        }
        if (xunDianNumber==null){
            xunDianNumber="";
        }
        if (!DraftShopDeptNumber.equals(deptNumber)){
            DraftShopDeptNumber = deptNumber;
        }
        if(!xunDianNumber.equals(this.xunDianIdStr)){
            this.xunDianIdStr = xunDianNumber;
            notifyDataSetChanged();
        }
    }
}

/*
 * Binds one editable row per home buyer. Each row carries a share (fe) kept as a whole number of
 * at most two digits, a home-count choice, a marital status, a household registration (hj) and a
 * family-residence switch (jtjz). User changes are written straight into the row's BuyJsonsEntity
 * in mList. Every tap or share edit goes to one ItemClickListener along with the row view, the
 * whole list and the position. Binding also fills missing fields with defaults and nulls fields
 * whose sections are hidden, so getList returns what the rows show. Only the row whose position
 * equals select accepts share edits.
 */
package com.belrario.oa.deal.guide.adapter;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.deal.guide.entity.DealGuideInfoEntity;
import com.belrario.oa.deal.guide.util.GuideUtil;
import com.belrario.oa.widget.EditInputFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人申报表申请人
 */

public class BuyerCountListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Number of buyer rows that initData requests from GuideUtil.getBuysData.
     */
    private  int count; //几个申请人
    private List<DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity> mList = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * When false, the home-count and marital sections are hidden and their fields cleared on every
     * bind.
     */
    private  boolean isShowRadioGroup=true;//是否显示可能需要的同住人和已婚的状态
    private ItemClickListener mItemClickListener;

    /**
     * Row whose share text may be edited. It stays -1 until setSelect is called, so no row accepts
     * share edits before then.
     */
    private  int select=-1;

    private View selectView;
    private  boolean isSetSwitchCompatJtwy=false;//家庭唯一自住
    /**
     * Raised while getView sets the switch itself, so the checked listener ignores that change
     * instead of writing it back into the item.
     */
    private  boolean isSetSwitchCompatJtjz=false;//居民
    /**
     * Only type 1 shows the marital-status section.
     */
    private int type;
    /**
     * Rows are generated only when count is above 1. For 0 or 1 the list stays empty until
     * setCount or updata supplies rows.
     */
    public BuyerCountListAdapter(Context context,int count,boolean isShowRadioGroup,int type) {
        this.context=context;
        this.count=count;
        this.type=type;
        this.isShowRadioGroup=isShowRadioGroup;
        if(count>1){
            initData();
        }
    }
    /**
     * Regenerates every row from count, so values already entered are discarded.
     */
    public void setCount(int count,boolean isShowRadioGroup) {
        this.count = count;
        this.isShowRadioGroup=isShowRadioGroup;
        initData();
        notifyDataSetChanged();
    }

    private  void  initData(){
        this.mList.clear();
        this.mList.addAll(GuideUtil.getBuysData(count));
    }

    public List<DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity> getList() {
        return mList;
    }

    /**
     * Adopts data itself as the backing list rather than copying it. The old list is cleared first
     * unless it is the same object, because clearing it then would also empty the new data.
     */
    public  void  updata(List<DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity> data,boolean isShowRadioGroup){
        this.isShowRadioGroup=isShowRadioGroup;
        if(this.mList!=null && this.mList!=data)
            this.mList.clear();
        this.mList = data;
        notifyDataSetChanged();
    }

    public  void  updata(boolean isShowRadioGroup)
    {
        this.isShowRadioGroup=isShowRadioGroup;
        notifyDataSetChanged();
    }

    /**
     * With isupdata false, the new selection still takes effect, because the share watcher reads
     * select on each keystroke; only the redraw is skipped.
     */
    public  void setSelect(int select,boolean isupdata) {
        this.select = select;
        if(isupdata)
         notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // updata can set mList to null, which counts as no rows.
        return mList ==null?0: mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the row's child views in the row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    static class ViewHolder{
        TextView name; //购买人名称
        ImageView imgReduce;//减
        ImageView imgAdd;//加
        EditText portion;//购买人份额
        LinearLayout radiogroupLayout;//同住人 已婚状态 可能需要的布局
        SwitchCompat  switchCompatBuyerJtjz;//是否同住人 家庭居住证
        TextView  tvSwitchCompatBuyerJtjz;
        TextView tvMftsBuyer;//选择套数
        TextView maritalStatus;//已婚状态
        RelativeLayout buyerMaritalStatusLayout; //已婚状态父布局

        TextView  tvBuyerHj;//户籍
        RelativeLayout buyerHjLayout; //户籍父布局

        LinearLayout radiogroupBuyerJtjzLayout;//是否同住人 家庭居住证 父布局 户籍为本地时隐藏
    }
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_guide_add_buyer_count, null);
            holder = new ViewHolder();
            holder.name = (TextView)convertView.findViewById(R.id.tv_property_owner_name);
            holder.imgReduce = (ImageView)convertView.findViewById(R.id.imgReduce_buyer);
            holder.imgAdd = (ImageView)convertView.findViewById(R.id.imgAdd_buyer);
            holder.portion = (EditText)convertView.findViewById(R.id.edit_portion);
            InputFilter[] filters ={new EditInputFilter(false,0)};
            holder.portion.setFilters(filters);
            holder.tvMftsBuyer= (TextView)convertView.findViewById(R.id.tv_mfts_buyer);
            holder.radiogroupLayout = (LinearLayout)convertView.findViewById(R.id.radiogroup_only_layout);
            holder.maritalStatus=convertView.findViewById(R.id.tv_marital_status);
            holder.buyerMaritalStatusLayout=convertView.findViewById(R.id.buyer_marital_status_layout);
            holder.tvBuyerHj=convertView.findViewById(R.id.tv_buyer_census_register);
            holder.buyerHjLayout=convertView.findViewById(R.id.buyer_census_register_layout);
            holder.switchCompatBuyerJtjz=convertView.findViewById(R.id.switchCompat_family_witness_buyer);
            holder.tvSwitchCompatBuyerJtjz=convertView.findViewById(R.id.tv_family_witness_buyer);
            holder.radiogroupBuyerJtjzLayout=convertView.findViewById(R.id.buyer_radiogroup_family_witness_layout);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }
        final DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity item=mList.get(position);

       holder.name.setText("购买人"+(position+1));

        // A share with a fractional part keeps only its whole part, which is written back into the
        // item; for example "50.00" becomes "50". Integer.valueOf below throws
        // NumberFormatException for text that is still not a plain integer, such as an empty
        // string.
        if(item.getFe().contains(".")){
            String[] sourceStrArray = item.getFe().split("\\.");
            item.setFe(sourceStrArray[0]);
        }
        Integer ints = Integer.valueOf(item.getFe());
        // The recycled EditText may still carry the watcher of the row it showed before. That
        // watcher is removed first, so the setText below does not pass through it into that row's
        // item.
        if(holder.portion.getTag() instanceof TextWatcher){
            holder.portion.removeTextChangedListener((TextWatcher) holder.portion.getTag());
        }
        holder.portion.setText(ints.toString());

         // Gaining focus reports this row to the listener. Typed text is only stored once this
         // position is the select row.
         holder.portion.setOnFocusChangeListener(new View.OnFocusChangeListener() {
             @Override
             public void onFocusChange(View v, boolean hasFocus) {
                 if(hasFocus){
                     if(mItemClickListener!=null){
                         mItemClickListener.onItemClick(holder.portion,mList,position);
                     }
                 }
             }
         });
        TextWatcher portionWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // Text changes made while the field lacks focus, or in any row other than select,
                // are not copied into the item.
                if(holder.portion.hasFocus()) {
                    if(position!=select){
                        return;
                    }
                    // A leading "." or "0" is rejected by clearing the field. setText re-enters
                    // this watcher with empty text, which falls through to the else branch and
                    // stores "0". For example, typing "0" leaves an empty field and an fe of "0".
                    if (arg0.toString().startsWith(".")) {
                        holder.portion.setText("");
                    } else if (arg0.toString().startsWith("0")) {
                        holder.portion.setText("");
                    } else {
                        // A typed decimal point is removed by dropping the field's last character,
                        // which is the dot when it was typed at the end: "5." becomes "5". The
                        // cursor is then moved back to the end.
                        if (holder.portion.getText().toString().indexOf(".") >= 0) {
                            arg0 = holder.portion.getText().toString().substring(0, holder.portion.getText().toString().length() - 1);
                            holder.portion.setText(arg0.toString());
                            holder.portion.setSelection(holder.portion.getText().toString().length());
                        }

                        // Caps the share at two digits, so "123" becomes "12" and the largest
                        // share is 99.
                        if (arg0.toString().length() > 2) {
                            arg0 = arg0.toString().substring(0, 2);
                            holder.portion.setText(arg0.toString());
                            holder.portion.setSelection(holder.portion.getText().toString().length());
                        }
                        // Empty text is stored as "0", so the Integer.valueOf parse on the next
                        // bind receives a number.
                        if (!TextUtils.isEmpty(arg0.toString())) {
                            item.setFe(arg0.toString());
                        } else {
                            item.setFe("0");
                        }
                        // Each accepted change is reported with this row's EditText, and the new
                        // share can then be read from the passed list.
                        if(mItemClickListener!=null){
                            mItemClickListener.onItemClick(holder.portion,mList,position);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }

        };
        // The watcher is also kept in the view's tag, so the next bind of this view can find and
        // remove it.
        holder.portion.addTextChangedListener(portionWatcher);
        holder.portion.setTag(portionWatcher);

        // The reduce, add, home-count, marital-status and registration views report clicks the
        // same way; the listener tells them apart by the view passed in.
        holder.imgReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if(mItemClickListener!=null){
                    mItemClickListener.onItemClick(v,mList,position);
                }
            }
        });

        holder.imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                if(mItemClickListener!=null){
                    mItemClickListener.onItemClick(v,mList,position);
                }
            }
        });


        holder.tvMftsBuyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if(mItemClickListener!=null){
                    mItemClickListener.onItemClick(v,mList,position);
                }
            }
        });

        // This listener is attached before the switch is bound below. The isSetSwitchCompatJtjz
        // guard keeps the setChecked calls made during binding from rewriting jtjz, so only user
        // toggles store "1" or "0".
        holder.switchCompatBuyerJtjz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isSetSwitchCompatJtjz)
                    return;
                if(isChecked){
                    item.setJtjz("1");
                    holder.tvSwitchCompatBuyerJtjz.setText("是");
                }else {
                    item.setJtjz("0");
                    holder.tvSwitchCompatBuyerJtjz.setText("否");
                }
            }
        });

        if(isShowRadioGroup){
            holder.radiogroupLayout.setVisibility(View.VISIBLE);
            // mfjtwyzz maps to the home-count label: "0" and "2" show 二套, "1" shows 首套, "3" shows
            // 多套, and any other value shows 首套. An empty value is set to "1" and shown as 首套.
            if(!TextUtils.isEmpty(item.getMfjtwyzz())){
                isSetSwitchCompatJtwy=true;
                switch (item.getMfjtwyzz()){
                    case "2":
                    case "0":
                        holder.tvMftsBuyer.setText("二套");
                        break;
                    case "1":
                        holder.tvMftsBuyer.setText("首套");
                        break;
                    case "3":
                        holder.tvMftsBuyer.setText("多套");
                        break;
                    default:
                        holder.tvMftsBuyer.setText("首套");
                        break;
                }
               isSetSwitchCompatJtwy=false;
            }else {
                isSetSwitchCompatJtwy=true;
                item.setMfjtwyzz("1");
                holder.tvMftsBuyer.setText("首套");
                isSetSwitchCompatJtwy=false;
            }
            // Marital status shows only for type 1. An empty hyzk defaults to "1" (已婚), while "2"
            // and "3" map to 未婚 and 离异.
            if(type==1){
                holder.buyerMaritalStatusLayout.setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(item.getHyzk())){
                    item.setHyzk("1");
                    holder.maritalStatus.setText("已婚");
                }

                switch (item.getHyzk()) {
                    case "1":
                        holder.maritalStatus.setText("已婚");
                         break;
                    case "2":
                        holder.maritalStatus.setText("未婚");
                         break;
                    case "3":
                        holder.maritalStatus.setText("离异");
                         break;
                }
                holder.maritalStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if(mItemClickListener!=null){
                            mItemClickListener.onItemClick(v,mList,position);
                        }
                    }
                });
            }else {
                // Hidden sections null their fields, so a value set in an earlier state does not
                // stay in the list.
                holder.buyerMaritalStatusLayout.setVisibility(View.GONE);
                item.setHyzk(null);
            }

        } else{
            holder.radiogroupLayout.setVisibility(View.GONE);
            holder.buyerMaritalStatusLayout.setVisibility(View.GONE);
            item.setMfjtwyzz(null);
            item.setHyzk(null);
        }

        // hj is 1-based: hj 1 reads the first entry of the registration array, hj 2 the second,
        // and so on.
        holder.tvBuyerHj.setText(context.getResources().getStringArray(R.array.sellers_census_register_deal_guide)[item.getHj()-1]);//户籍

        holder.tvBuyerHj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if(mItemClickListener!=null){
                    mItemClickListener.onItemClick(v,mList,position);
                }
            }
        });


        // The family-residence switch shows only when hj is not 1, and jtjz is left unchanged
        // while the switch is hidden. When shown, "0" unchecks it and any other non-empty value
        // checks it. An empty value is stored as "1" and shown checked.
        if(item.getHj()==1){//只有户籍为本地布局消失
            holder.radiogroupBuyerJtjzLayout.setVisibility(View.GONE);
        }else {
            holder.radiogroupBuyerJtjzLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(item.getJtjz())){
                isSetSwitchCompatJtjz=true;
                switch (item.getJtjz()){
                    case "1":
                        holder.switchCompatBuyerJtjz.setChecked(true);
                        holder.tvSwitchCompatBuyerJtjz.setText("是");
                        break;
                    case "0":
                        holder.switchCompatBuyerJtjz.setChecked(false);
                        holder.tvSwitchCompatBuyerJtjz.setText("否");
                        break;
                    default:
                        holder.switchCompatBuyerJtjz.setChecked(true);
                        holder.tvSwitchCompatBuyerJtjz.setText("是");
                        break;
                }
                isSetSwitchCompatJtjz=false;
            }else {
                isSetSwitchCompatJtjz=true;
                holder.switchCompatBuyerJtjz.setChecked(true);
                holder.tvSwitchCompatBuyerJtjz.setText("是");
                item.setJtjz("1");
                isSetSwitchCompatJtjz=false;
            }
        }
        return convertView;
    }

    public  void setItemClickListener(ItemClickListener l){
        mItemClickListener=l;
    }

    /**
     * One callback for every row interaction: v is the view that fired, mList is the adapter's
     * live list and pos is the row index.
     */
    public  interface  ItemClickListener{
        void onItemClick(View v,List<DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity> mList, int pos);
    }
}

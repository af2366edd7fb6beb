/*
 * Shows the customers matched after a listing entry is submitted. Each card has name, price range,
 * room count, intended area, an agent and department line, and a call area. Binding a card sends
 * an exposure event to DSAgent once per model, tracked through the model's baoguang flag. Tapping
 * the call area sends a click event and then dials the customer or shows a toast. The fhId given
 * at construction goes into both events, and the holder sets each card's width from the screen
 * width.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.esf.R;
import com.belrario.oa.utils.StringUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.IntentUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.esfEntity.hslMatchCustomerModelList;

import java.util.HashMap;
import java.util.List;

/**
 * 录盘提交成功后匹配的客户适配器
 */
public class RecordMatchCustomerAdapter extends BaseRecycleViewAdapter<hslMatchCustomerModelList> {
    /**
     * Listing id given by the caller and added as "fhId" to both the exposure and the click event.
     */
    String fhId;

    public RecordMatchCustomerAdapter(Context mContext, List<hslMatchCustomerModelList> mList, String fhId) {
        super(mContext, mList);
        this.fhId = fhId;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_record_match_customer, parent, false);
        return new CustomerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final hslMatchCustomerModelList matchCustomerModelList = mList.get(position);
        // The flag lives on the model object, so scrolling back and rebinding does not report
        // again. A new list with new objects reports each of them again.
        if (!matchCustomerModelList.isBaoguang()) {
            // Values are joined with an empty string so every field is sent as text; a null field
            // is sent as "null".
            HashMap<String, Object> maps = new HashMap<>();
            maps.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            maps.put("cid", matchCustomerModelList.getCustomerId() + "");
            maps.put("house_sale_price", matchCustomerModelList.getIntentionPrice() + "");
            maps.put("rooms", matchCustomerModelList.getRoom() + "");
            maps.put("purpose_place", matchCustomerModelList.getIntentionPlace() + "");
            maps.put("fhId", fhId);
            maps.put("uniqueKey", matchCustomerModelList.getUniqueKey() + "");
            maps.put("des", "录盘提交成功页面曝光");
            DSAgent.onEvent("A73366272", maps);
            matchCustomerModelList.setBaoguang(true);
        }

        // Each field clears its text when empty because holders are recycled, and a previous
        // customer's text would otherwise remain.
        if (!TextUtils.isEmpty(matchCustomerModelList.getCustomerName())) {
            ((CustomerViewHolder) holder).tv_customer_number.setText(matchCustomerModelList.getCustomerName());
        } else {
            ((CustomerViewHolder) holder).tv_customer_number.setText("");
        }
        if (!TextUtils.isEmpty(matchCustomerModelList.getIntentionPrice())) {
            ((CustomerViewHolder) holder).tv_price_range.setText(matchCustomerModelList.getIntentionPrice());
        } else {
            ((CustomerViewHolder) holder).tv_price_range.setText("");
        }
        if (!TextUtils.isEmpty(matchCustomerModelList.getRoom())) {
            ((CustomerViewHolder) holder).tv_room_number.setText(matchCustomerModelList.getRoom());
        } else {
            ((CustomerViewHolder) holder).tv_room_number.setText("");
        }
        if (!TextUtils.isEmpty(matchCustomerModelList.getIntentionPlace())) {
            ((CustomerViewHolder) holder).tv_intention.setText(matchCustomerModelList.getIntentionPlace());
        } else {
            ((CustomerViewHolder) holder).tv_intention.setText("");
        }
        // Both parts default to empty, so a missing department gives "name-" and both missing
        // gives just "-".
        String WorkerName = "";
        String DeptName = "";
        if (!TextUtils.isEmpty(matchCustomerModelList.getWorkerName())) {
            WorkerName = matchCustomerModelList.getWorkerName();
        }
        if (!TextUtils.isEmpty(matchCustomerModelList.getDeptName())) {
            DeptName = matchCustomerModelList.getDeptName();
        }
        ((CustomerViewHolder) holder).tv_name_department.setText(WorkerName + "-" + DeptName);

        // Applied on every bind, so recycled holders keep the bold name.
        TextViewUtils.setBoldText(((CustomerViewHolder) holder).tv_customer_number);
        ((CustomerViewHolder) holder).linear_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                HashMap<String, Object> maps = new HashMap<>();
                maps.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                maps.put("cid", matchCustomerModelList.getCustomerId() + "");
                maps.put("house_sale_price", matchCustomerModelList.getIntentionPrice() + "");
                maps.put("rooms", matchCustomerModelList.getRoom() + "");
                maps.put("purpose_place", matchCustomerModelList.getIntentionPlace() + "");
                maps.put("fhId", fhId);
                maps.put("uniqueKey", matchCustomerModelList.getUniqueKey() + "" );
                maps.put("des", "录盘成功后为您推荐匹配的客户点击事件");
                DSAgent.onEvent("A40428544", maps);
                // The phone is read at click time from the captured model. A null or blank number
                // shows a toast instead of starting a call.
                String phone = matchCustomerModelList.getPhone();
                if (StringUtil.nullOrBlank(phone)) {
                    ToastUtil.showSingletonToast(mContext, "暂未获取到电话号码");
                } else {
                    IntentUtils.callPhone(mContext, phone);
                }
            }
        });

    }

    /**
     * Implements both click interfaces, but only the click listener is registered on itemView;
     * onLongClick is not attached in this code.
     */
    class CustomerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView tv_customer_number, tv_price_range, tv_room_number, tv_intention;
        private TextView tv_name_department;
        private LinearLayout linear_call_phone, linear_item;

        public CustomerViewHolder(View itemView) {
            super(itemView);
            linear_item = (LinearLayout) itemView.findViewById(R.id.linear_item);
            tv_customer_number = (TextView) itemView.findViewById(R.id.tv_customer_number);
            tv_price_range = (TextView) itemView.findViewById(R.id.tv_price_range);
            tv_room_number = (TextView) itemView.findViewById(R.id.tv_room_number);
            tv_intention = (TextView) itemView.findViewById(R.id.tv_intention);
            tv_name_department = (TextView) itemView.findViewById(R.id.tv_name_department);
            linear_call_phone = (LinearLayout) itemView.findViewById(R.id.linear_call_phone);
            itemView.setOnClickListener(this);
            // Width is the screen width minus 48dp in pixels: if 48dp is 144px on a 1080px-wide
            // screen, the card is 936px wide. Height wraps its content.
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.width = DensityUtil.getScreenW(mContext) - DensityUtil.dip2px(mContext, 48);
            linear_item.setLayoutParams(linearLayoutParams);
        }


        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // A negative adapter position means the holder is not bound to a valid item, such as
            // during removal; after this check no further action is taken.
            if (getAdapterPosition() < 0) {
                return;
            }
        }

        @Override
        public boolean onLongClick(View v) {

            // Returns false, so the event is not consumed.
            return false;
        }
    }


}

/*
 * Adapts a list of matched customers to RecyclerView rows, each showing the customer name,
 * intention price, rooms, intention place and a "worker-department" line. While an item's
 * isBaoguang() is false, each bind sends an exposure event to DSAgent. A tap on the call area
 * sends a click event and then dials the customer's phone, or shows a toast when no number is
 * present. Both events carry the same row fields plus fhId, so setFhId must be called before rows
 * are bound for that key to carry a value.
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
import com.belrario.utils.IntentUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.esfEntity.hslMatchCustomerModelList;

import java.util.HashMap;
import java.util.List;

public class MatchCustomerAdapter extends BaseRecycleViewAdapter<hslMatchCustomerModelList> {

    /**
     * Set only through setFhId and copied into both analytics payloads under "fhId"; until it is
     * set, both payloads hold null under that key.
     */
    String fhId;

    /**
     * 设置房源id
     *
     * @param fhId
     */
    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public MatchCustomerAdapter(Context context,
                                List<hslMatchCustomerModelList> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the RecyclerView's layout
        // params without adding the view, because RecyclerView attaches holder views itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_match_customer, parent, false);
        return new CustomerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Declared final so the click listener created below can capture this exact row's model.
        final hslMatchCustomerModelList matchCustomerModelList = mList.get(position);
        // The exposure event is sent on every bind while isBaoguang() is false; nothing here sets
        // that flag, so a row scrolled out and rebound sends it again.
        if (!matchCustomerModelList.isBaoguang()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            // Appending "" turns each value into a String, and a null field becomes the literal
            // text "null" in the payload.
            params.put("cid", matchCustomerModelList.getCustomerId() + "");
            params.put("house_sale_price", matchCustomerModelList.getIntentionPrice() + "");
            params.put("rooms", matchCustomerModelList.getRoom() + "");
            params.put("purpose_place", matchCustomerModelList.getIntentionPlace() + "");
            params.put("fhId", fhId);
            params.put("uniqueKey", matchCustomerModelList.getUniqueKey() + "");
            params.put("des", "为您推荐匹配的客户列表曝光");
            DSAgent.onEvent("A57036288", params);
        }
        // An empty field clears the view's text.
        if (!TextUtils.isEmpty(matchCustomerModelList.getCustomerName()))
            ((CustomerViewHolder) holder).tv_customer_number.setText(matchCustomerModelList.getCustomerName());
        else
            ((CustomerViewHolder) holder).tv_customer_number.setText("");
        // Each text field follows the same rule: a non-empty value is shown, and anything else
        // writes "" so a reused holder does not keep the previous customer's text.
        if (!TextUtils.isEmpty(matchCustomerModelList.getIntentionPrice()))
            ((CustomerViewHolder) holder).tv_price_range.setText(matchCustomerModelList.getIntentionPrice());
        else
            ((CustomerViewHolder) holder).tv_price_range.setText("");
        if (!TextUtils.isEmpty(matchCustomerModelList.getRoom()))
            ((CustomerViewHolder) holder).tv_room_number.setText(matchCustomerModelList.getRoom());
        else
            ((CustomerViewHolder) holder).tv_room_number.setText("");
        if (!TextUtils.isEmpty(matchCustomerModelList.getIntentionPlace()))
            ((CustomerViewHolder) holder).tv_intention.setText(matchCustomerModelList.getIntentionPlace());
        else
            ((CustomerViewHolder) holder).tv_intention.setText("");
        // Missing parts fall back to "", but the dash is always written: a worker name W with no
        // department shows "W-", and neither part shows "-".
        String workerName = "", deptName = "";
        if (!TextUtils.isEmpty(matchCustomerModelList.getWorkerName()))
            workerName = matchCustomerModelList.getWorkerName();
        if (!TextUtils.isEmpty(matchCustomerModelList.getDeptName()))
            deptName = matchCustomerModelList.getDeptName();
        ((CustomerViewHolder) holder).tv_name_department.setText(workerName + "-" + deptName);
        TextViewUtils.setBoldText(((CustomerViewHolder) holder).tv_customer_number);
        ((CustomerViewHolder) holder).linear_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Same keys as the exposure payload; only the "des" text and the event id passed
                // to onEvent differ.
                HashMap<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                params.put("cid", matchCustomerModelList.getCustomerId() + "");
                params.put("house_sale_price", matchCustomerModelList.getIntentionPrice() + "");
                params.put("rooms", matchCustomerModelList.getRoom() + "");
                params.put("purpose_place", matchCustomerModelList.getIntentionPlace() + "");
                params.put("fhId", fhId);
                params.put("uniqueKey", matchCustomerModelList.getUniqueKey() + "");
                params.put("des", "为您推荐匹配的客户列表点击事件");
                DSAgent.onEvent("A12095488", params);
                String phone = matchCustomerModelList.getPhone();
                // A number that StringUtil.nullOrBlank does not reject opens the dialer through
                // IntentUtils; otherwise the user gets a single toast and nothing is dialled.
                if (!StringUtil.nullOrBlank(phone)) {
                    IntentUtils.callPhone(mContext, phone);
                } else {
                    ToastUtil.showSingletonToast(mContext, "暂未获取到电话号码");
                }
            }
        });
    }

    /**
     * Looks up the row's six views once at creation, so binding only sets text and listeners on
     * cached references.
     */
    class CustomerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private LinearLayout linear_call_phone;
        private TextView tv_customer_number, tv_price_range, tv_room_number, tv_intention, tv_name_department;

        public CustomerViewHolder(View itemView) {
            super(itemView);
            tv_customer_number = (TextView) itemView.findViewById(R.id.tv_customer_number);
            tv_price_range = (TextView) itemView.findViewById(R.id.tv_price_range);
            tv_room_number = (TextView) itemView.findViewById(R.id.tv_room_number);
            tv_intention = (TextView) itemView.findViewById(R.id.tv_intention);
            tv_name_department = (TextView) itemView.findViewById(R.id.tv_name_department);
            linear_call_phone = (LinearLayout) itemView.findViewById(R.id.linear_call_phone);
            // The whole row reports to onClick below, while the call area gets its own listener in
            // onBindViewHolder.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) when the holder is no
            // longer tied to a data position, for example while its item is being removed.
            if (getAdapterPosition() < 0) {
                return;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

}

/*
 * Shows a customer's demand records (RequireListBean) as cards. Each card gets a background chosen
 * by its position, dates formatted as year.month.day, "--" for missing fields, and a horizontal
 * strip of at most five matched houses. Four click targets each log a DSAgent event carrying the
 * worker, customer and demand ids, then open another activity with the demand's ids. cusName and
 * cusSex are held only for the report screens. The listeners read those fields when clicked, so a
 * change through setUserInfo takes effect without rebinding.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.cus.R;
import com.belrario.cus.activity.AddHouseXqfxbgActivity;
import com.belrario.cus.activity.NewAddCustomerActivity;
import com.belrario.cus.activity.ShareHouseListActivity;
import com.belrario.cus.activity.XuQiuFenXiBaoGaoActivity;
import com.belrario.cus.bean.HouseInfoListBean;
import com.belrario.cus.bean.RequireListBean;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 需求列表
 */
public class DemandListAdapter extends BaseRecycleViewAdapter<RequireListBean> {

    /**
     * Used only as extras for the two report activities opened from tvSend.
     */
    private String cusName;
    private int cusSex;

    public DemandListAdapter(Context context, List<RequireListBean> list, String cusName, int cusSex) {
        super(context, list);
        this.cusName = cusName;
        this.cusSex = cusSex;
    }

    /**
     * Does not notify the adapter. None is needed, since the click listeners read these fields at
     * click time rather than at bind time.
     */
    public void setUserInfo(String cusName, int cusSex) {
        this.cusName = cusName;
        this.cusSex = cusSex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_demand_list, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RequireListBean entity = mList.get(position);
        // The background depends on the card's place in the list. A single card gets xq_bg4, and
        // with three cards positions 0, 1 and 2 get xq_bg1, xq_bg2 and xq_bg3. Because position 0
        // is tested first, a one-card list never reaches the last-card branch.
        if (position == 0) {
            if (mList.size() == 1) {
                ((ListViewHolder) holder).layout_main.setBackgroundResource(R.drawable.xq_bg4);
            } else {
                ((ListViewHolder) holder).layout_main.setBackgroundResource(R.drawable.xq_bg1);
            }

        } else if (position == mList.size() - 1) {

            ((ListViewHolder) holder).layout_main.setBackgroundResource(R.drawable.xq_bg3);
        } else {
            ((ListViewHolder) holder).layout_main.setBackgroundResource(R.drawable.xq_bg2);
        }
        // The dotted pattern renders, for example, a day in March as 2020.03.05. A new formatter
        // is built on each bind.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        ListViewHolder viewHolder = (ListViewHolder) holder;
        viewHolder.tvName.setText("" + entity.getObjectiveStr());
        // The degree is a boxed number, so it is null-checked before unboxing. Null or zero shows
        // the label alone. Otherwise the value is multiplied by 100, so 0.85 becomes 85, formatted
        // by HouseUnitUtils.formatInfo and followed by "%".
        if (entity.getPerfectionDegree() == null || entity.getPerfectionDegree() == 0) {
            viewHolder.tvPerfect.setText("需求完善度");
        } else {
            viewHolder.tvPerfect.setText("需求完善度" + HouseUnitUtils.formatInfo(entity.getPerfectionDegree() * 100) + "%");
        }
        // Both times are epoch milliseconds passed to Date(long), and 0 means unset and shows
        // "--".
        viewHolder.tvLuruTime.setText(entity.getInsertTime() == 0 ? "--" : "" + sdf.format(new Date(entity.getInsertTime())));
        viewHolder.tvTime.setText(entity.getUpdateTime() == 0 ? "--" : "" + sdf.format(new Date(entity.getUpdateTime())));
        // Each of these text fields falls back to "--" when StringUtils.nullOrBlank reports the
        // value.
        viewHolder.tvCity.setText(StringUtils.nullOrBlank(entity.getPurposeCityNameStr()) ? "--" : "" + entity.getPurposeCityNameStr());
        viewHolder.tvYusuan.setText(StringUtils.nullOrBlank(entity.getPriceStr()) ? "--" : entity.getPriceStr());
        viewHolder.tvUseTime.setText(StringUtils.nullOrBlank(entity.getSchoolDate()) ? "--" : entity.getSchoolDate());
        viewHolder.tvXueweiType.setText(StringUtils.nullOrBlank(entity.getSchoolTypeStr()) ? "--" : entity.getSchoolTypeStr());

        String houseTypeStr = entity.getHouseTypeStr();
        // Comma-separated house types are shown with slashes, so "A,B,C" becomes "A/B/C".
        if (!TextUtils.isEmpty(houseTypeStr) && houseTypeStr.contains(",")) {
            houseTypeStr = houseTypeStr.replace(",", "/");
        }
        // A null or empty house type shows "--", matching the other fields.
        if( TextUtils.isEmpty(houseTypeStr)){
            viewHolder.tvHuxing.setText("--");
        }else{
            viewHolder.tvHuxing.setText("" + houseTypeStr);
        }
        viewHolder.tvSchool.setText(StringUtils.nullOrBlank(entity.getPurposeSchoolStr()) ? "--" : "" + entity.getPurposeSchoolStr());
        // One-based card number shown on the card.
        viewHolder.postionview.setText("" + (position + 1));
        // Only objective codes 6 and 12 show the two school sections. Every other code hides both,
        // including on recycled holders.
        if (entity.getObjective() == 6 || entity.getObjective() == 12) {
            viewHolder.linearXuewei.setVisibility(View.VISIBLE);
            viewHolder.linearXueweis.setVisibility(View.VISIBLE);
        } else {
            viewHolder.linearXuewei.setVisibility(View.GONE);
            viewHolder.linearXueweis.setVisibility(View.GONE);
        }
        // With no matched houses, both the share button and the house strip are hidden.
        if (entity.getHouseInfoList() == null || entity.getHouseInfoList().size() <= 0) {
            viewHolder.tvShare.setVisibility(View.GONE);
            viewHolder.linearPipeihouse.setVisibility(View.GONE);
        } else {
            viewHolder.tvShare.setVisibility(View.VISIBLE);
            List<HouseInfoListBean> list = new ArrayList<>();
            // Copies matched houses in order, skipping entries whose getHouseInfo is null, and
            // stops once five are kept. For example, from eight entries with the second null it
            // keeps the first and the third through sixth.
            for (int i = 0; i < entity.getHouseInfoList().size(); i++) {
                if (entity.getHouseInfoList().get(i).getHouseInfo() == null) {
                    continue;
                }
                list.add(entity.getHouseInfoList().get(i));
                if (list.size() == 5) {
                    break;
                }
            }
            // If every entry was skipped, the strip is hidden while tvShare stays visible.
            if (list.size() > 0) {
                viewHolder.linearPipeihouse.setVisibility(View.VISIBLE);
                // A fresh HouseAdapter is built on each bind and given the whole demand, replacing
                // whatever adapter the recycled holder's inner list held before.
                HouseAdapter adapter = new HouseAdapter(mContext, list);
                adapter.setDemandInfo(entity);
                viewHolder.recyclerViewHouse.setAdapter(adapter);
            } else {
                viewHolder.linearPipeihouse.setVisibility(View.GONE);
            }
        }
        /**
         * 点击完善需求信息
         */
        viewHolder.tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The event map carries the same workerId, cid and demandID keys in all four
                // handlers; only the event id differs.
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                map.put("cid", entity.getCid());
                map.put("demandID", entity.getId());
                // This event id is also sent by the whole-card click, so both actions are logged
                // as the same event.
                DSAgent.onEvent("A72349952", map);
                // pageType 2 with cid and requireId opens the demand in NewAddCustomerActivity.
                // The whole-card click opens the same screen the same way.
                Intent intent = new Intent(mContext, NewAddCustomerActivity.class);
                intent.putExtra("pageType", 2);
                intent.putExtra("cid", entity.getCid());
                intent.putExtra("requireId", entity.getId());
                mContext.startActivity(intent);
            }
        });
        /**
         * 点击插入需求分析报告
         */
        viewHolder.tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                map.put("cid", entity.getCid());
                map.put("demandID", entity.getId());
                DSAgent.onEvent("A50715136", map);
                // Demands of requireType 3 open XuQiuFenXiBaoGaoActivity, which is given the
                // demand id under the key "dynamicId". Every other type opens
                // AddHouseXqfxbgActivity with the whole RequireListBean as an extra, so the bean
                // has to be Serializable or Parcelable for putExtra to accept it.
                if (entity.getRequireType() == 3) {
                    Intent mIntent = new Intent(mContext, XuQiuFenXiBaoGaoActivity.class);
                    mIntent.putExtra("dynamicId", entity.getId());
                    mIntent.putExtra("cid", entity.getCid());
                    // cusName and cusSex are read from the adapter now, so they reflect the latest
                    // setUserInfo call.
                    mIntent.putExtra("cusName", cusName);
                    mIntent.putExtra("cusSex", cusSex);
                    mContext.startActivity(mIntent);
                } else {
                    Intent intent = new Intent(mContext, AddHouseXqfxbgActivity.class);
                    intent.putExtra("requireListBean", entity);
                    intent.putExtra("cusName", cusName);
                    intent.putExtra("cusSex", cusSex);
                    mContext.startActivity(intent);
                }
            }
        });
        /**
         * 推荐更多房源
         */
        viewHolder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                map.put("cid", entity.getCid());
                map.put("demandID", entity.getId());
                DSAgent.onEvent("A08108800", map);
                // Passes the demand both as separate ids and whole under "require", along with
                // requireType.
                Intent intent = new Intent(mContext, ShareHouseListActivity.class);
                intent.putExtra("requireId", entity.getId());
                intent.putExtra("cid", entity.getCid());
                intent.putExtra("requireType", entity.getRequireType());
                intent.putExtra("require", entity);
                mContext.startActivity(intent);
            }
        });
        /**
         * 点击整个需求
         */
        viewHolder.xuqiuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                map.put("cid", entity.getCid());
                map.put("demandID", entity.getId());
                DSAgent.onEvent("A72349952", map);
                Intent intent = new Intent(mContext, NewAddCustomerActivity.class);
                intent.putExtra("pageType", 2);
                intent.putExtra("cid", entity.getCid());
                intent.putExtra("requireId", entity.getId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Holds the card's views and builds the inner horizontal house list once per holder.
     */
    class ListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private LinearLayout layout_main;
        private TextView tvName; //目的
        private TextView tvPerfect; //完善度
        private TextView tvLuruTime;//录入时间
        private TextView tvTime; //更新时间
        private TextView tvCity; //目的城市
        private TextView tvYusuan; //预算
        private TextView tvUseTime; //使用时间
        private TextView tvXueweiType; //学位类型
        private TextView tvHuxing; //户型
        private TextView tvSchool; //目的学校
        private LinearLayout xuqiuLayout;
        private TextView postionview;//需求在列表中的位置

        private LinearLayout linearXuewei;
        private LinearLayout linearXueweis;
        private LinearLayout linearPipeihouse;
        private TextView tvShare;
        private TextView tvSend; //需求分析报告
        private TextView tvUpdate; //完善需求
        private RecyclerView recyclerViewHouse;//最多五条

        public ListViewHolder(View itemView) {
            super(itemView);
            layout_main = (LinearLayout) itemView.findViewById(R.id.layout_main);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPerfect = (TextView) itemView.findViewById(R.id.tv_perfect);
            tvLuruTime = (TextView) itemView.findViewById(R.id.tv_luru_time);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvCity = (TextView) itemView.findViewById(R.id.tv_city);
            tvYusuan = (TextView) itemView.findViewById(R.id.tv_yusuan);
            tvUseTime = (TextView) itemView.findViewById(R.id.tv_use_time);
            tvXueweiType = (TextView) itemView.findViewById(R.id.tv_xuewei_type);
            tvHuxing = (TextView) itemView.findViewById(R.id.tv_huxing);
            tvSchool = (TextView) itemView.findViewById(R.id.tv_school);
            xuqiuLayout = (LinearLayout) itemView.findViewById(R.id.xuqiuLayout);
            postionview = (TextView) itemView.findViewById(R.id.postionview);

            linearXuewei = (LinearLayout) itemView.findViewById(R.id.linear_xuewei);
            linearXueweis = (LinearLayout) itemView.findViewById(R.id.linear_xueweis);
            linearPipeihouse = (LinearLayout) itemView.findViewById(R.id.linear_pipeihouse);
            tvShare = (TextView) itemView.findViewById(R.id.tv_share);
            recyclerViewHouse = (RecyclerView) itemView.findViewById(R.id.recyclerview_house);
            tvSend = (TextView) itemView.findViewById(R.id.tv_send);

            tvUpdate = (TextView) itemView.findViewById(R.id.tv_update);

            // The inner list is not focusable so it does not take focus inside the card. It gets
            // its own horizontal LinearLayoutManager because a layout manager can belong to only
            // one RecyclerView. setHasFixedSize tells it that its size does not depend on adapter
            // changes.
            recyclerViewHouse.setFocusable(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerViewHouse.setLayoutManager(layoutManager);
            recyclerViewHouse.setHasFixedSize(true);
            recyclerViewHouse.setItemAnimator(new DefaultItemAnimator());

            // Clicks on the card's root view go to onClick below.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // getAdapterPosition returns NO_POSITION (-1) when the holder is not bound to an item,
            // for example during removal, and the method returns early in that case.
            if (getAdapterPosition() < 0) {
                return;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

    /**
     * Builds a price range text in which a zero bound means that side is open. Type 1 uses two
     * decimals and the per-month yuan suffixes; any other type uses one decimal and the 万
     * suffixes. For example, min 0 and max 300 with type 2 gives the formatted 300 plus "万以下", and
     * both bounds zero give "".
     */
    private String getPrice(double minPrice, double maxPrice, int type) {
        String price;
        if (minPrice == 0 && maxPrice != 0) {
            if (type == 1) {
                price = HouseUtils.formatInfo(maxPrice, 2) + "元/月以下";
            } else {
                price = HouseUtils.formatInfo(maxPrice, 1) + "万以下";
            }
        } else if (minPrice != 0 && maxPrice == 0) {
            if (type == 1) {
                price = HouseUtils.formatInfo(minPrice, 2) + "元/月以上";
            } else {
                price = HouseUtils.formatInfo(minPrice, 1) + "万以上";
            }
        } else if (minPrice != 0 && maxPrice != 0) {
            if (type == 1) {
                price = HouseUtils.formatInfo(minPrice, 2) + "-" + HouseUtils.formatInfo(maxPrice, 2) + "元/月";
            } else {
                price = HouseUtils.formatInfo(minPrice, 1) + "-" + HouseUtils.formatInfo(maxPrice, 1) + "万";
            }
        } else {//全0
            price = "";
        }

        return price;
    }

}

/*
 * Shows a customer's requirement records as pages in a pager, one page per RequireListBean in the
 * constructor's list. instantiateItem inflates a card, picks one of three color themes from the
 * page position, fills the text fields and wires three buttons. destroyItem removes that same
 * view, and isViewFromObject matches because the view itself serves as the page key. Each button
 * click first sends an analytics event built from cusDetailBean, then opens another screen with
 * ids from the clicked record or shows a toast. Records with requireType 3 get a different report
 * screen and cannot use the house-sharing button.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.cus.R;
import com.belrario.cus.activity.AddHouseXqfxbgActivity;
import com.belrario.cus.activity.NewAddCustomerActivity;
import com.belrario.cus.activity.ShareHouseListActivity;
import com.belrario.cus.activity.XuQiuFenXiBaoGaoActivity;
import com.belrario.cus.bean.CusDetailBean;
import com.belrario.cus.bean.RequireListBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 新客详情适配器
 */

public class CusDetailPageAdapter extends PagerAdapter {

    /**
     * Backing records, one page each; must be non-null because getCount reads its size. Click
     * handlers read it again by the captured position at click time, not at bind time.
     */
    private List<RequireListBean> list;
    private Context mContext;
    /**
     * cusName and cusSex are only passed through, unchanged, as extras to both report screens.
     */
    private String cusName;
    private int cusSex;
    /**
     * Supplies the customer fields for every analytics event; getCustomerWorker() is called on
     * each click, so it must return non-null by then.
     */
    private CusDetailBean cusDetailBean;


    public CusDetailPageAdapter(Context context, List<RequireListBean> list, String cusName, int cusSex, CusDetailBean cusDetailBean) {
        this.list = list;
        this.mContext = context;
        this.cusName = cusName;
        this.cusSex = cusSex;
        this.cusDetailBean = cusDetailBean;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page fills 90% of the pager's width, so part of the neighbouring card stays visible
        // at the edge.
        return (float) 0.9;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so removing it undoes the addView
        // done there.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent; it is attached to the container further down, once themed.
        View view = View.inflate(mContext, R.layout.item_cus_xuqiu, null);
        LinearLayout bgLayout = (LinearLayout) view.findViewById(R.id.bglayout);
        ImageView editicon = (ImageView) view.findViewById(R.id.editicon);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView cityname = (TextView) view.findViewById(R.id.cityname);
        TextView huxing = (TextView) view.findViewById(R.id.huxing);
        TextView sendbaogao = (TextView) view.findViewById(R.id.sendbaogao);
        TextView yusuan = (TextView) view.findViewById(R.id.yusuan);
        RelativeLayout btnBg = (RelativeLayout) view.findViewById(R.id.btnbg);
        RelativeLayout btnnobg = (RelativeLayout) view.findViewById(R.id.btnnobg);
        TextView shareDesc = (TextView) view.findViewById(R.id.sharLable);
        TextViewUtils.setBoldText(title, true);
        // Themes cycle every three pages: position 4 gives 4 % 3 = 1 and uses the second set,
        // position 5 gives 2 and uses the third. Positions are never negative, so exactly one
        // branch runs.
        if (position % 3 == 0) {
            //蓝色氛围
            bgLayout.setBackgroundResource(R.mipmap.bk_big_dim01);
            editicon.setImageResource(R.mipmap.icon_edit_bule);
            sendbaogao.setTextColor(Color.parseColor("#28A5FF"));
            setSendIcon(sendbaogao, R.mipmap.icon_arrow_right_bule);
            btnBg.setBackgroundResource(R.mipmap.button_bule);
        } else if (position % 3 == 1) {
            //蓝紫色氛围
            bgLayout.setBackgroundResource(R.mipmap.bk_big_dim02);
            editicon.setImageResource(R.mipmap.icon_edit_zise);
            sendbaogao.setTextColor(Color.parseColor("#834CCF"));
            setSendIcon(sendbaogao, R.mipmap.icon_arrow_right_purple);
            btnBg.setBackgroundResource(R.mipmap.button_purple);
        } else if (position % 3 == 2) {
            //橙色氛围
            bgLayout.setBackgroundResource(R.mipmap.bk_big_dim03);
            editicon.setImageResource(R.mipmap.icon_edit_ye);
            sendbaogao.setTextColor(Color.parseColor("#E8541E"));
            setSendIcon(sendbaogao, R.mipmap.icon_arrow_right_orange);
            btnBg.setBackgroundResource(R.mipmap.button_bule_orange);
        }
        // The two -1 values are MATCH_PARENT width and height; the page must be in the container
        // before it is returned, since destroyItem later removes it from there.
        container.addView(view, -1, -1);
        RequireListBean requireListBean = list.get(position);
        // For requireType 3 the active share button is swapped for btnnobg, whose listener only
        // shows a toast.
        if (requireListBean.getRequireType() == 3) {
            //如果是购新房
            btnBg.setVisibility(View.GONE);
            btnnobg.setVisibility(View.VISIBLE);
        } else {
            btnBg.setVisibility(View.VISIBLE);
            btnnobg.setVisibility(View.GONE);
        }
        title.setText(requireListBean.getObjectiveStr());//购房目的
        cityname.setText(requireListBean.getPurposeCityNameStr());//购房城市
        // An empty or null house type shows "--" instead of a blank field.
        if (TextUtils.isEmpty(requireListBean.getHouseTypeStr())) {
            huxing.setText("--");//户型
        } else {
            huxing.setText(requireListBean.getHouseTypeStr());
        }
        yusuan.setText(requireListBean.getPriceStr());//购房预算
        //编辑
        editicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // All three buttons send these same six keys and differ only in the event id.
                // workerId comes from stored preferences, the rest from cusDetailBean, with
                // numbers turned into strings by concatenation.
                HashMap<String, String> eventValues = new HashMap<>();
                eventValues.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                eventValues.put("cid", cusDetailBean.getCustomerWorker().getCid());
                eventValues.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                eventValues.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                eventValues.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                eventValues.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A96039680", eventValues);
                Intent intent = new Intent(mContext, NewAddCustomerActivity.class);
                intent.putExtra("pageType", 2);
                // position was captured when the page was built, so this reads whatever record
                // sits at that index when the click happens.
                intent.putExtra("cid", list.get(position).getCid());
                intent.putExtra("requireId", list.get(position).getId());
                mContext.startActivity(intent);

            }
        });

        //导报告
        sendbaogao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                HashMap<String, String> eventValues = new HashMap<>();
                eventValues.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                eventValues.put("cid", cusDetailBean.getCustomerWorker().getCid());
                eventValues.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                eventValues.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                eventValues.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                eventValues.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A05091584", eventValues);
                // Type 3 records go to XuQiuFenXiBaoGaoActivity, keyed by the record id under
                // "dynamicId"; all others go to AddHouseXqfxbgActivity carrying the whole record.
                if (list.get(position).getRequireType() == 3) {
                    Intent intent = new Intent(mContext, XuQiuFenXiBaoGaoActivity.class);
                    intent.putExtra("dynamicId", list.get(position).getId());
                    intent.putExtra("cid", list.get(position).getCid());
                    intent.putExtra("cusName", cusName);
                    intent.putExtra("cusSex", cusSex);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, AddHouseXqfxbgActivity.class);
                    // The cast needs the RequireListBean instance to implement Serializable;
                    // otherwise it throws ClassCastException at click time.
                    intent.putExtra("requireListBean", (Serializable) list.get(position));
                    intent.putExtra("cusName", cusName);
                    intent.putExtra("cusSex", cusSex);
                    mContext.startActivity(intent);
                }

            }
        });
        //分享房源
        btnBg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                HashMap<String, String> eventValues = new HashMap<>();
                eventValues.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                eventValues.put("cid", cusDetailBean.getCustomerWorker().getCid());
                eventValues.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                eventValues.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                eventValues.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                eventValues.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A09949184", eventValues);
                // Checked again here because the record is read from the list at click time, not
                // when the page was built; a type 3 record only gets the toast.
                if (list.get(position).getRequireType() == 3) {
                    ToastUtil.showSingletonToast(mContext, "购新房需求暂不支持从客源分享房源给客户");
                } else {
                    Intent intent = new Intent(mContext, ShareHouseListActivity.class);
                    intent.putExtra("requireId", list.get(position).getId());
                    intent.putExtra("cid", list.get(position).getCid());
                    intent.putExtra("requireType", list.get(position).getRequireType());
                    mContext.startActivity(intent);
                }
            }
        });

        btnnobg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                ToastUtil.showSingletonToast(mContext, "购新房需求暂不支持从客源分享房源给客户");
            }
        });
        return view;

    }

    /**
     * Puts an arrow icon on the right side of tv. setCompoundDrawables draws nothing for a
     * drawable without bounds, so they are first set to its minimum width and height.
     */
    private void setSendIcon(TextView tv, int iconResourceId) {
        Drawable dwso = mContext.getResources().getDrawable(
                iconResourceId);
        dwso.setBounds(0, 0, dwso.getMinimumWidth(),
                dwso.getMinimumHeight());
        tv.setCompoundDrawables(null, null, dwso, null);
    }

}

/*
 * Shows a list of MyContractBean records in a RecyclerView, using one of three row layouts for
 * each record. getItemViewType picks the layout from the bean's xylx, or from its ywlx and isZnht.
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills that holder's texts,
 * colors and visibility, branch by branch. For each linked child contract, the binding adds a
 * small row through addGuanLianHtView. All three holders send taps to the one listener stored by
 * setOnItemClickListener, together with the adapter position. The binding reads records by
 * position from the inherited mList and inflates views with the inherited mContext.
 */
package com.belrario.finance.e_contract.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.entity.MyContractBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DateUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The three view-type constants must agree between getItemViewType, which returns them, and
 * onCreateViewHolder, which turns them back into holders.
 */
public class MyContractListAdapter extends BaseRecycleViewAdapter<MyContractBean> {
    /**
     * Only the values 2 and 3 are tested in onCreateViewHolder, so 1 and any other value inflate
     * the ordinary contract layout.
     */
    private static final int TYPE_ITEM_NOR_HT = 1; // 普通的合同
    private static final int TYPE_ITEM_IMPORT_HT = 2; // 导入的合同
    private static final int TYPE_ITEM_AI_HT = 3; // AI合同
    /**
     * This stays null until setOnItemClickListener is called. Every holder checks it before
     * calling, so taps that come earlier are only reported to DSAgent.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null; // 点击回调接口

    /**
     * The context and list go to the base adapter. Every bind later reads the list by position, so
     * it must not shrink without the adapter being told.
     */
    public MyContractListAdapter(Context context, List<MyContractBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 gets the import layout, type 3 gets the AI layout, and anything else gets the
        // ordinary layout. Inflating with the parent and attachToRoot set to false applies the
        // RecyclerView's layout params without adding the row to it, since RecyclerView attaches
        // the row itself.
        if (viewType == TYPE_ITEM_IMPORT_HT) {
            // 导入类型的合同
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_import_contract, parent, false);
            return new MyContractListAdapter.ImportHtViewHolder(view);
        } else if (viewType == TYPE_ITEM_AI_HT) { // AI合同类型
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_ai_contract, parent, false);
            return new MyContractListAdapter.AiHtViewHolder(view);
        } else {
            // 我的合同
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_contract, parent, false);
            return new MyContractListAdapter.MyContractViewHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The import test runs first, so a bean whose xylx is in this set is an import row even
        // when ywlx is "4" and isZnht is true. For example, xylx 24 gives 2; xylx 20 with ywlx "4"
        // and isZnht true gives 3; xylx 35 gives 1. Writing "4".equals(...) makes a null ywlx
        // count as not "4".
        if (mList.get(position).getXylx() == 22 || mList.get(position).getXylx() == 23
                || mList.get(position).getXylx() == 24 || mList.get(position).getXylx() == 25
                || mList.get(position).getXylx() == 26 || mList.get(position).getXylx() == 27
                || mList.get(position).getXylx() == 28 || mList.get(position).getXylx() == 29
                || mList.get(position).getXylx() == 30 || mList.get(position).getXylx() == 31
                || mList.get(position).getXylx() == 33 || mList.get(position).getXylx() == 37) {
            // 导入类型的合同
            return TYPE_ITEM_IMPORT_HT;
        } else if ("4".equals(mList.get(position).getYwlx()) && mList.get(position).isZnht()) {
            // 是AI合同类型
            return TYPE_ITEM_AI_HT;
        } else {
            return TYPE_ITEM_NOR_HT;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The class of the holder, not the view type, selects the branch, so each branch only
        // receives the views inflated for it in onCreateViewHolder.
        if (viewHolder instanceof MyContractViewHolder) {
            // This ordinary branch further splits on ywlx: "10", then "4", then "15" together with
            // xylx 35, and everything else is laid out as a lease.
            final MyContractBean bean = mList.get(i);
            MyContractViewHolder myContractViewHolder = (MyContractViewHolder) viewHolder;
            myContractViewHolder.tv_name.setText(bean.getWymc());
            // Holders are recycled, and the ywlx "4" branch can hide tv_type. The type line is
            // made visible again here before any branch runs.
            myContractViewHolder.tv_type.setVisibility(View.VISIBLE);
            // Linked-contract rows left from the last bean this holder showed are cleared here.
            // The ywlx "10" branch adds no rows of its own, so without this it would show someone
            // else's rows.
            myContractViewHolder.mLayoutGuanLian.removeAllViews();
            // Both dates are reshaped from a full timestamp into yyyy/MM/dd. Only the ywlx "10"
            // signed case and the default lease branch use them.
            String str_startDate = DateUtil.changeDateStyle(bean.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd");
            String str_endDate = DateUtil.changeDateStyle(bean.getEndTime(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd");
            if (bean.getYwlx().equals("10")) { //  委托合同
                // Inside ywlx "10", xylx 20 shows a price and the status set 3/4/7/8/9 in
                // mTvStatus2. Every other ywlx "10" contract uses the set 1 to 5 in mTvStatus1.
                if (bean.getXylx() == 20) { // 如果是速销合同要显示售价
                    if (!TextUtils.isEmpty(bean.getZrzj())) {
                        // tv_rent is made visible in both cases, because the non-20 path below
                        // hides it and the holder may have been used for such a bean.
                        myContractViewHolder.tv_rent.setVisibility(View.VISIBLE);
                        myContractViewHolder.tv_rent.setText("售价：" + bean.getZrzj());
                    } else {
                        myContractViewHolder.tv_rent.setVisibility(View.VISIBLE);
                        myContractViewHolder.tv_rent.setText("售价：无");
                    }
                    myContractViewHolder.mLayoutBottomItem.setVisibility(View.GONE);
                    myContractViewHolder.tv_type.setText("速销协议");
                    myContractViewHolder.tv_entrust_deadline.setVisibility(View.VISIBLE);
                    // An empty wtEndDate shows the placeholder text instead of a date.
                    myContractViewHolder.tv_entrust_deadline.setText("委托截止时间：" + (TextUtils.isEmpty(bean.getWtEndDate()) ? "合同签署后显示" : bean.getWtEndDate()));
                    myContractViewHolder.mTvStatus1.setVisibility(View.GONE);
                    myContractViewHolder.mTvStatus2.setVisibility(View.VISIBLE);
                    // A null status, or a code with no case, leaves mTvStatus2 with the text and
                    // color from the holder's last bind.
                    if (bean.getStatus() != null) {
                        switch (bean.getStatus()) {
                            case 3: // 已作废
                                myContractViewHolder.mTvStatus2.setText("已作废");
                                myContractViewHolder.mTvStatus2.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                                break;
                            case 4: // 草稿
                                myContractViewHolder.mTvStatus2.setText("草稿");
                                myContractViewHolder.mTvStatus2.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                                break;
                            case 7: // 待签署
                                myContractViewHolder.mTvStatus2.setText("待签署");
                                myContractViewHolder.mTvStatus2.setTextColor(Color.parseColor("#FF9E00"));
                                break;
                            case 8: // 已签署
                                myContractViewHolder.mTvStatus2.setText("已签署");
                                myContractViewHolder.mTvStatus2.setTextColor(Color.parseColor("#E03236"));
                                break;
                            case 9: // 已过期
                                myContractViewHolder.mTvStatus2.setText("已过期");
                                myContractViewHolder.mTvStatus2.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                                break;
                        }
                    }
                } else {
                    // Price and bottom area are hidden for these contracts; tv_type stays visible
                    // from the earlier reset and carries the rsType label.
                    myContractViewHolder.tv_rent.setVisibility(View.GONE);
                    myContractViewHolder.mLayoutBottomItem.setVisibility(View.GONE);
                    // rsType 1, 2 and 3 each select a label. Any other non-null code leaves
                    // tv_type with its previous text, while null shows only the prefix.
                    if (bean.getRsType() != null) {
                        switch (bean.getRsType()) {
                            case 1:
                                myContractViewHolder.tv_type.setText("类型：出租委托书");
                                break;
                            case 2:
                                myContractViewHolder.tv_type.setText("类型：出售委托书");
                                break;
                            case 3:
                                myContractViewHolder.tv_type.setText("类型：出租/出售委托书");
                                break;
                        }
                    } else {
                        myContractViewHolder.tv_type.setText("类型：");
                    }
                    // The placeholder deadline is written before the status switch, and only
                    // status 3 replaces it with real dates.
                    myContractViewHolder.tv_entrust_deadline.setText("委托期限：合同签署后显示");
                    myContractViewHolder.mTvStatus1.setVisibility(View.VISIBLE);
                    myContractViewHolder.mTvStatus2.setVisibility(View.GONE);
                    // Codes 1 to 5 here differ in meaning from the 3/4/7/8/9 set used by the other
                    // branches, so a shared status value such as 3 reads differently depending on
                    // the path.
                    if (bean.getStatus() != null) {
                        switch (bean.getStatus()) {
                            case 1: // 未签署
                                myContractViewHolder.mTvStatus1.setText("未签署");
                                myContractViewHolder.mTvStatus1.setTextColor(mContext.getResources().getColor(R.color.color_FF8000));
                                break;
                            case 2: // 签署中
                                myContractViewHolder.mTvStatus1.setText("签署中");
                                myContractViewHolder.mTvStatus1.setTextColor(mContext.getResources().getColor(R.color.color_FF8000));
                                break;
                            case 3: // 已签署
                                myContractViewHolder.mTvStatus1.setText("已签署");
                                myContractViewHolder.mTvStatus1.setTextColor(mContext.getResources().getColor(R.color.color_FF8000));
                                // There are three outcomes. With both dates the text reads
                                // "start~end". With only the end date, the start is worded as the
                                // signing day. With no end date, the text uses fixed wording to
                                // the end of the deal, even when a start date exists.
                                if (!StringUtils.isEmpty(str_startDate) && !StringUtils.isEmpty(str_endDate)) {
                                    myContractViewHolder.tv_entrust_deadline.setText("委托期限：" + str_startDate + "~" + str_endDate);
                                } else if (StringUtils.isEmpty(str_startDate) && !StringUtils.isEmpty(str_endDate)) {
                                    myContractViewHolder.tv_entrust_deadline.setText("委托期限：自签字之日起~" + str_endDate);
                                } else {
                                    myContractViewHolder.tv_entrust_deadline.setText("委托期限：自签字之日起至物业租/售交易完成止");
                                }
                                break;
                            case 4: // 已作废
                                myContractViewHolder.mTvStatus1.setText("已作废");
                                myContractViewHolder.mTvStatus1.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                                break;
                            case 5://已过期
                                myContractViewHolder.mTvStatus1.setText("已过期");
                                myContractViewHolder.mTvStatus1.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                                break;
                        }
                    }
                }
            } else if (bean.getYwlx().equals("4")) { // 二手房买卖合同
                // 售价字段
                if (!TextUtils.isEmpty(bean.getZrzj())) {
                    // Both cases set VISIBLE, because a recycled holder may carry a hidden tv_rent
                    // from a ywlx "10" bind.
                    myContractViewHolder.tv_rent.setVisibility(View.VISIBLE);
                    myContractViewHolder.tv_rent.setText("售价：" + bean.getZrzj());
                } else {
                    myContractViewHolder.tv_rent.setVisibility(View.VISIBLE);
                    myContractViewHolder.tv_rent.setText("售价：无");
                }
                myContractViewHolder.mLayoutBottomItem.setVisibility(View.GONE);
                // htlx "1" or "2" picks the suffix. Any other non-empty value keeps tv_type
                // visible with its old text, and an empty htlx hides the line.
                if (!TextUtils.isEmpty(bean.getHtlx())) {
                    myContractViewHolder.tv_type.setVisibility(View.VISIBLE);
                    if (bean.getHtlx().equals("1")) {
                        myContractViewHolder.tv_type.setText("类型：二手房买卖合同-电子签署");
                    } else if (bean.getHtlx().equals("2")) {
                        myContractViewHolder.tv_type.setText("类型：二手房买卖合同-打印签署");
                    }
                } else {
                    myContractViewHolder.tv_type.setVisibility(View.GONE);
                }
                myContractViewHolder.tv_entrust_deadline.setText("房源信息：" + (TextUtils.isEmpty(bean.getFjsl()) ? "" : (bean.getFjsl() + "室")) +
                        (TextUtils.isEmpty(bean.getKtsl()) ? "" : (bean.getKtsl() + "厅  ")) +
                        (TextUtils.isEmpty(bean.getJzmj()) ? "" : (bean.getJzmj() + "m\u00B2  ")) +
                        (TextUtils.isEmpty(bean.getFloor()) ? "" : (bean.getFloor() + "  ")) +
                        (TextUtils.isEmpty(bean.getCx()) ? "" : bean.getCx())
                );
                // From here on the ywlx "4" path uses the 3/4/7/8/9 status set in mTvStatus2, the
                // same set used by xylx 20 above.
                myContractViewHolder.mTvStatus1.setVisibility(View.GONE);
                myContractViewHolder.mTvStatus2.setVisibility(View.VISIBLE);
                if (bean.getStatus() != null) {
                    switch (bean.getStatus()) {
                        case 3: // 已作废
                            myContractViewHolder.mTvStatus2.setText("已作废");
                            myContractViewHolder.mTvStatus2.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                            break;
                        case 4: // 草稿
                            myContractViewHolder.mTvStatus2.setText("草稿");
                            myContractViewHolder.mTvStatus2.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                            break;
                        case 7: // 待签署
                            myContractViewHolder.mTvStatus2.setText("待签署");
                            myContractViewHolder.mTvStatus2.setTextColor(Color.parseColor("#FF9E00"));
                            break;
                        case 8: // 已签署
                            myContractViewHolder.mTvStatus2.setText("已签署");
                            myContractViewHolder.mTvStatus2.setTextColor(Color.parseColor("#E03236"));
                            break;
                        case 9: // 已过期
                            myContractViewHolder.mTvStatus2.setText("已过期");
                            myContractViewHolder.mTvStatus2.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                            break;
                    }
                }
                myContractViewHolder.mLayoutGuanLian.removeAllViews();
                // Child contracts are added in list order. An empty or null list leaves the
                // cleared container empty.
                if (bean.getChildHtList() != null && bean.getChildHtList().size() > 0) {
                    for (MyContractBean.ChildHt childHt : bean.getChildHtList()) {
                        addGuanLianHtView(myContractViewHolder.mLayoutGuanLian, childHt);
                    }
                }
            } else if ("15".equals(bean.getYwlx()) && bean.getXylx() == 35) { //商铺租赁合同
                myContractViewHolder.mTvStatus1.setVisibility(View.GONE);
                myContractViewHolder.mTvStatus2.setVisibility(View.VISIBLE);
                // An empty zyqx is shown as "无" rather than left blank.
                myContractViewHolder.tv_entrust_deadline.setText("租约期限：" + (TextUtils.isEmpty(bean.getZyqx()) ? "无" : bean.getZyqx()));
                myContractViewHolder.tv_rent.setVisibility(View.VISIBLE);
                // The name is overwritten with htmc here, replacing the wymc set at the start of
                // the bind.
                myContractViewHolder.tv_name.setText(bean.getHtmc());
                if (!StringUtils.isEmpty(bean.getZj())) {
                    myContractViewHolder.tv_rent.setText("租金：" + bean.getZj() + "元/月");
                } else {
                    myContractViewHolder.tv_rent.setText("租金：无");
                }
                myContractViewHolder.tv_type.setText("类型：商铺租赁合同");
                // Every listed status hides the bottom area. A null or unlisted status leaves its
                // visibility from the last bind.
                if (bean.getStatus() != null) {
                    switch (bean.getStatus()) {
                        case 3: // 已作废
                            myContractViewHolder.mTvStatus2.setText("已作废");
                            myContractViewHolder.mTvStatus2.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                            myContractViewHolder.mLayoutBottomItem.setVisibility(View.GONE);
                            break;
                        case 4: // 草稿
                            myContractViewHolder.mTvStatus2.setText("草稿");
                            myContractViewHolder.mTvStatus2.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                            myContractViewHolder.mLayoutBottomItem.setVisibility(View.GONE);
                            break;
                        case 7: // 待签署
                            myContractViewHolder.mTvStatus2.setText("待签署");
                            myContractViewHolder.mTvStatus2.setTextColor(Color.parseColor("#FF9E00"));
                            myContractViewHolder.mLayoutBottomItem.setVisibility(View.GONE);
                            break;
                        case 8: // 已签署
                            myContractViewHolder.mTvStatus2.setText("已签署");
                            myContractViewHolder.mTvStatus2.setTextColor(Color.parseColor("#E03236"));
                            myContractViewHolder.mLayoutBottomItem.setVisibility(View.GONE);
                            break;
                        case 9: // 已过期
                            myContractViewHolder.mTvStatus2.setText("已过期");
                            myContractViewHolder.mTvStatus2.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                            myContractViewHolder.mLayoutBottomItem.setVisibility(View.GONE);
                            break;
                    }
                }
                myContractViewHolder.mLayoutGuanLian.removeAllViews();
                if (bean.getChildHtList() != null && bean.getChildHtList().size() > 0) {
                    for (MyContractBean.ChildHt childHt : bean.getChildHtList()) {
                        addGuanLianHtView(myContractViewHolder.mLayoutGuanLian, childHt);
                    }
                }

            } else {
                // This is the default lease layout, used for every ywlx not matched above.
                myContractViewHolder.mTvStatus1.setVisibility(View.GONE);
                myContractViewHolder.mTvStatus2.setVisibility(View.VISIBLE);
                // The period is shown only when both reformatted dates are non-empty; otherwise
                // the label is left with nothing after it.
                if (!StringUtils.isEmpty(str_startDate) && !StringUtils.isEmpty(str_endDate)) {
                    myContractViewHolder.tv_entrust_deadline.setText("租约期限：" + str_startDate + "~" + str_endDate);
                } else {
                    myContractViewHolder.tv_entrust_deadline.setText("租约期限：");
                }
                myContractViewHolder.tv_rent.setVisibility(View.VISIBLE);
                // The rent here comes from yz, while the "15"/35 branch reads zj for the same
                // line.
                if (!StringUtils.isEmpty(bean.getYz())) {
                    myContractViewHolder.tv_rent.setText("租金：" + bean.getYz() + "元/月");
                } else {
                    myContractViewHolder.tv_rent.setText("租金：");
                }
                myContractViewHolder.tv_type.setText("类型：租赁合同");
                if (bean.getStatus() != null) {
                    switch (bean.getStatus()) {
                        case 3: // 已作废
                            myContractViewHolder.mTvStatus2.setText("已作废");
                            myContractViewHolder.mTvStatus2.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                            myContractViewHolder.mLayoutBottomItem.setVisibility(View.GONE);
                            break;
                        case 4: // 草稿
                            myContractViewHolder.mTvStatus2.setText("草稿");
                            myContractViewHolder.mTvStatus2.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                            myContractViewHolder.mLayoutBottomItem.setVisibility(View.GONE);
                            break;
                        case 7: // 待签署
                            myContractViewHolder.mTvStatus2.setText("待签署");
                            myContractViewHolder.mTvStatus2.setTextColor(Color.parseColor("#FF9E00"));
                            myContractViewHolder.mLayoutBottomItem.setVisibility(View.GONE);
                            break;
                        case 8: // 已签署
                            myContractViewHolder.mTvStatus2.setText("已签署");
                            myContractViewHolder.mTvStatus2.setTextColor(Color.parseColor("#E03236"));
                            // The bottom area with the add button appears only for a signed lease
                            // whose jsqd is 0. The null check comes first so that a missing jsqd
                            // is never unboxed for the comparison.
                            if (bean.getJsqd() != null && bean.getJsqd() == 0) {
                                myContractViewHolder.mLayoutBottomItem.setVisibility(View.VISIBLE);
                            } else {
                                myContractViewHolder.mLayoutBottomItem.setVisibility(View.GONE);
                            }
                            break;
                        case 9: // 已过期
                            myContractViewHolder.mTvStatus2.setText("已过期");
                            myContractViewHolder.mTvStatus2.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                            myContractViewHolder.mLayoutBottomItem.setVisibility(View.GONE);
                            break;
                    }
                }
                myContractViewHolder.mLayoutGuanLian.removeAllViews();
                if (bean.getChildHtList() != null && bean.getChildHtList().size() > 0) {
                    for (MyContractBean.ChildHt childHt : bean.getChildHtList()) {
                        addGuanLianHtView(myContractViewHolder.mLayoutGuanLian, childHt);
                    }
                }
            }
        } else if (viewHolder instanceof ImportHtViewHolder) {
            final MyContractBean bean = mList.get(i);
            ImportHtViewHolder importHtViewHolder = (ImportHtViewHolder) viewHolder;
            // Import rows show htmc and htbh, whereas ordinary rows lead with wymc.
            importHtViewHolder.mTvName.setText(bean.getHtmc());
            importHtViewHolder.mTvNo.setText("编号：" + bean.getHtbh());
            // Each listed xylx has its own label. 22 and any other value fall to the generic
            // import label at the end.
            if (bean.getXylx() == 23) {
                importHtViewHolder.mTvType.setText("类型：二手租赁");
            } else if (bean.getXylx() == 24) {
                importHtViewHolder.mTvType.setText("类型：二手买卖");
            } else if (bean.getXylx() == 25) {
                importHtViewHolder.mTvType.setText("类型：未成交保证金");
            } else if (bean.getXylx() == 26) {
                importHtViewHolder.mTvType.setText("类型：项目代理");
            } else if (bean.getXylx() == 27) {
                importHtViewHolder.mTvType.setText("类型：人资类");
            } else if (bean.getXylx() == 28) {
                importHtViewHolder.mTvType.setText("类型：招聘类");
            } else if (bean.getXylx() == 29) {
                importHtViewHolder.mTvType.setText("类型：资产类");
            } else if (bean.getXylx() == 30) {
                importHtViewHolder.mTvType.setText("类型：品牌运营类");
            } else if (bean.getXylx() == 31) {
                importHtViewHolder.mTvType.setText("类型：其他");
            } else if (bean.getXylx() == 37) {
                importHtViewHolder.mTvType.setText("类型：行政类");
            } else if (bean.getXylx() == 33) {
                importHtViewHolder.mTvType.setText("类型：理财类");
            } else {
                importHtViewHolder.mTvType.setText("类型：导入合同");
            }
            importHtViewHolder.mTvSigner.setText("签署方：" + bean.getSignerStr());
            // dateFormat reads expireDate and overdueDate, and dateTimeFormat reads invalidTime
            // and completeTime. Each value is parsed and formatted back, which normalizes it.
            // Parsing ignores trailing text, so a full timestamp read with dateFormat keeps only
            // its date part.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Status 4 and other codes have no case, so mTvState and mTvDate keep the values from
            // this holder's last bind.
            if (bean.getStatus() != null) {
                switch (bean.getStatus()) {
                    case 3: // 已作废
                        importHtViewHolder.mTvState.setText("已作废");
                        importHtViewHolder.mTvState.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                        // The same state-then-date pattern repeats for statuses 3, 8 and 9: xylx
                        // 22 always shows the signing deadline, and other imports show the date
                        // that matches the state.
                        Date invalidDate;
                        try {
                            // For xylx 22, every status shows expireDate as the signing deadline,
                            // or "--" when it is empty.
                            if (bean.getXylx() == 22) {
                                ((ImportHtViewHolder) viewHolder).mTvDate.setText(signingDeadline(bean, dateFormat));
                            } else {
                                // An empty invalidTime shows "--" and is never parsed.
                                if (!TextUtils.isEmpty(bean.getInvalidTime())) {
                                    invalidDate = dateTimeFormat.parse(bean.getInvalidTime());
                                    ((ImportHtViewHolder) viewHolder).mTvDate.setText("作废时间：" + dateTimeFormat.format(invalidDate));
                                } else {
                                    ((ImportHtViewHolder) viewHolder).mTvDate.setText("作废时间：--");
                                }

                            }
                        } catch (ParseException e) {
                            // If parsing fails, the state text above has already been set; only
                            // mTvDate keeps its old text.
                            e.printStackTrace();
                        }
                        break;
                    // Status 7 ignores xylx and always shows the deadline from signingDeadline.
                    case 7: // 待签署
                        importHtViewHolder.mTvState.setText("待签署");
                        importHtViewHolder.mTvState.setTextColor(Color.parseColor("#FF9E00"));
                        try {
                            // For status 7 every import shows the signing deadline.
                            ((ImportHtViewHolder) viewHolder).mTvDate.setText(signingDeadline(bean, dateFormat));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 8: // 已签署
                        importHtViewHolder.mTvState.setText("已签署");
                        importHtViewHolder.mTvState.setTextColor(Color.parseColor("#E03236"));
                        Date completeDate;
                        try {
                            if (bean.getXylx() == 22) {
                                ((ImportHtViewHolder) viewHolder).mTvDate.setText(signingDeadline(bean, dateFormat));
                            } else {
                                // An empty completeTime shows "--" rather than being parsed.
                                if (!TextUtils.isEmpty(bean.getCompleteTime())) {
                                    completeDate = dateTimeFormat.parse(bean.getCompleteTime());
                                    ((ImportHtViewHolder) viewHolder).mTvDate.setText("完成时间：" + dateTimeFormat.format(completeDate));
                                } else {
                                    ((ImportHtViewHolder) viewHolder).mTvDate.setText("完成时间：--");
                                }

                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 9: // 已过期
                        importHtViewHolder.mTvState.setText("已过期");
                        importHtViewHolder.mTvState.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                        Date date;
                        try {
                            if (bean.getXylx() == 22) {
                                ((ImportHtViewHolder) viewHolder).mTvDate.setText(signingDeadline(bean, dateFormat));
                            } else {
                                // The overdue date is read with the date-only format, unlike the
                                // two timestamps above.
                                if (!TextUtils.isEmpty(bean.getOverdueDate())) {
                                    date = dateFormat.parse(bean.getOverdueDate());
                                    ((ImportHtViewHolder) viewHolder).mTvDate.setText("过期日期：" + dateFormat.format(date));
                                } else {
                                    ((ImportHtViewHolder) viewHolder).mTvDate.setText("过期日期：--");
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
            // 关联合同
            importHtViewHolder.mLayoutGuanlianHt.removeAllViews();
            // Linked rows are rebuilt from childHtList after being cleared above. A null or empty
            // list leaves the area empty.
            if (bean.getChildHtList() != null && bean.getChildHtList().size() > 0) {
                for (MyContractBean.ChildHt childHt : bean.getChildHtList()) {
                    addGuanLianHtView(importHtViewHolder.mLayoutGuanlianHt, childHt);
                }
            }
        } else if (viewHolder instanceof AiHtViewHolder) {
            final MyContractBean bean = mList.get(i);
            AiHtViewHolder aiHtViewHolder = (AiHtViewHolder) viewHolder;
            // AI rows put the customer signer in the number line and the owner signer in the
            // signer line. The type label is fixed, and mTvState is not written here.
            aiHtViewHolder.mTvName.setText(bean.getWymc());
            aiHtViewHolder.mTvNo.setText("客户：" + bean.getKhSignerStr());
            aiHtViewHolder.mTvType.setText("类型：二手房买卖");
            aiHtViewHolder.mTvSigner.setText("业主：" + bean.getYzSignerStr());
            // In this layout mTvDate carries the sale price, not a date, and is shown in both
            // cases.
            if (!TextUtils.isEmpty(bean.getZrzj())) {
                aiHtViewHolder.mTvDate.setVisibility(View.VISIBLE);
                aiHtViewHolder.mTvDate.setText("售价：" + bean.getZrzj());
            } else {
                aiHtViewHolder.mTvDate.setVisibility(View.VISIBLE);
                aiHtViewHolder.mTvDate.setText("售价：无");
            }
            // 关联合同
            aiHtViewHolder.mLayoutGuanlianHt.removeAllViews();
            // A ChildHt is built for the main contract so that it appears first among the linked
            // rows, with the same status colors. An empty htmc falls back to the fixed contract
            // name.
            MyContractBean.ChildHt parentHt = new MyContractBean.ChildHt();
            parentHt.setHtmc(TextUtils.isEmpty(bean.getHtmc()) ? "二手房买卖及居间服务合同" : bean.getHtmc());
            parentHt.setStatus(bean.getStatus());
            addGuanLianHtView(aiHtViewHolder.mLayoutGuanlianHt, parentHt);
            if (bean.getChildHtList() != null && bean.getChildHtList().size() > 0) {
                for (MyContractBean.ChildHt childHt : bean.getChildHtList()) {
                    addGuanLianHtView(aiHtViewHolder.mLayoutGuanlianHt, childHt);
                }
            }
        }
    }

    /** The signing deadline line: expireDate in yyyy-MM-dd, or "--" when it is empty. */
    private static String signingDeadline(MyContractBean bean, SimpleDateFormat dateFormat) throws ParseException {
        // An empty expireDate gives "--" without parsing. Otherwise the value is parsed and
        // reformatted as yyyy-MM-dd, and a parse failure is thrown to the caller, which catches
        // it.
        return "签约截止日期：" + (TextUtils.isEmpty(bean.getExpireDate()) ? "--" : dateFormat.format(dateFormat.parse(bean.getExpireDate())));
    }

    /**
     * 关联合同
     *
     * @param layoutGuanlianHt
     * @param childHt
     */
    private void addGuanLianHtView(LinearLayout layoutGuanlianHt, MyContractBean.ChildHt childHt) {
        try {
            // The row is inflated with no root, so the root's layout_* attributes are dropped and
            // addView gives it the container's default params.
            View guanLianView = LayoutInflater.from(mContext).inflate(R.layout.view_guanlian_ht_list, null);
            TextView stateView = guanLianView.findViewById(R.id.tv_state_gl);
            TextView nameView = guanLianView.findViewById(R.id.tv_name_gl);
            nameView.setText(childHt.getHtmc());
            // Status codes 3, 4, 7, 8 and 9 match the list rows. Any other code leaves the state
            // view as inflated from the layout, because this view is new each time.
            switch (childHt.getStatus()) {
                case 3: // 已作废
                    stateView.setText("已作废");
                    stateView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    break;
                case 4: // 草稿
                    stateView.setText("草稿");
                    stateView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    break;
                case 7: // 待签署
                    stateView.setText("待签署");
                    stateView.setTextColor(Color.parseColor("#FF9E00"));
                    break;
                case 8: // 已签署
                    stateView.setText("已签署");
                    stateView.setTextColor(Color.parseColor("#E03236"));
                    break;
                case 9: // 已过期
                    stateView.setText("已过期");
                    stateView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    break;
            }
            // The tag is the container's child count before adding, which is the row's index. For
            // an AI row the main-contract row gets 0 and its children start at 1; elsewhere the
            // first child gets 0.
            guanLianView.setTag(layoutGuanlianHt.getChildCount());
            layoutGuanlianHt.addView(guanLianView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This holder serves the ordinary layout. It has two tap targets, the whole row and the add
     * button, which share one onClick.
     */
    class MyContractViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_name;
        private TextView mTvStatus1;
        private TextView mTvStatus2;
        private TextView tv_entrust_deadline;
        private TextView tv_rent;
        private TextView tv_type;
        private RelativeLayout mLayoutBottomItem;
        private View mViewLine;
        private TextView mBtnAddJsqd;
        private LinearLayout mLayoutGuanLian;


        public MyContractViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            // The title is made bold once, when the holder is created; binds only change its text.
            TextViewUtils.setBoldText(tv_name);
            mTvStatus1 = itemView.findViewById(R.id.tv_state1);
            mTvStatus2 = itemView.findViewById(R.id.tv_state2);
            tv_entrust_deadline = itemView.findViewById(R.id.tv_entrust_deadline);
            tv_rent = itemView.findViewById(R.id.tv_rent);
            tv_type = itemView.findViewById(R.id.tv_type);
            mLayoutBottomItem = itemView.findViewById(R.id.layout_bottom_item);
            mViewLine = itemView.findViewById(R.id.view_line);
            mBtnAddJsqd = itemView.findViewById(R.id.btn_add_jsqd);
            mLayoutGuanLian = itemView.findViewById(R.id.layout_guanlian_ht);
            // Both listeners point at this holder, and onClick tells them apart by view id.
            itemView.setOnClickListener(this);
            mBtnAddJsqd.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tap is always reported to DSAgent before dispatch, even when no listener is set.
            DSAgent.onClickView(v);
            // A button tap passes mBtnAddJsqd as the view, while a row tap passes itemView. This
            // lets the listener tell the two actions apart at the same position.
            if (v.getId() == R.id.btn_add_jsqd) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the holder is
                    // being removed or laid out again, and it is passed on unchanged.
                    mOnItemClickListener.onItemClick(mBtnAddJsqd, getAdapterPosition());
                }
            } else {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(itemView, getAdapterPosition());
                }
            }

        }
    }

    /**
     * 导入合同的ViewHolder类
     */
    class ImportHtViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mTvName;
        private TextView mTvState;
        private TextView mTvNo;
        private TextView mTvType;
        private TextView mTvSigner;
        private TextView mTvDate;
        private LinearLayout mLayoutGuanlianHt;

        /**
         * This holder serves import rows. Only the whole row is clickable, and mTvState shows the
         * status while mTvDate shows the date line that matches it.
         */
        public ImportHtViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            TextViewUtils.setBoldText(mTvName);
            mTvState = itemView.findViewById(R.id.tv_state);
            mTvNo = itemView.findViewById(R.id.tv_no);
            mTvType = itemView.findViewById(R.id.tv_type);
            mTvSigner = itemView.findViewById(R.id.tv_signer);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mLayoutGuanlianHt = itemView.findViewById(R.id.layout_guanlian_ht);
            // The holder itself handles row taps, so the listener sees the current position rather
            // than the one from bind time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(itemView, getAdapterPosition());
            }
        }
    }

    /**
     * AI合同的ViewHolder类
     */
    class AiHtViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mTvName;
        private TextView mTvState;
        private TextView mTvNo;
        private TextView mTvType;
        private TextView mTvSigner;
        private TextView mTvDate;
        private LinearLayout mLayoutGuanlianHt;

        /**
         * This holder serves AI rows. It looks up the same view ids as the import holder inside
         * the AI layout, and the main contract's status appears in the linked-row container.
         */
        public AiHtViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            TextViewUtils.setBoldText(mTvName);
            mTvState = itemView.findViewById(R.id.tv_state);
            mTvNo = itemView.findViewById(R.id.tv_no);
            mTvType = itemView.findViewById(R.id.tv_type);
            mTvSigner = itemView.findViewById(R.id.tv_signer);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mLayoutGuanlianHt = itemView.findViewById(R.id.layout_guanlian_ht);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // As in the other holders, DSAgent gets the tap first and the listener receives
            // itemView with the adapter position.
            DSAgent.onClickView(v);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(itemView, getAdapterPosition());
            }
        }
    }

    // 定义一个回调接口
    public interface OnRecyclerViewItemClickListener {
        /**
         * position is the adapter position at the moment of the tap and may be -1. The view is
         * itemView for row taps or the add button for its own taps.
         */
        void onItemClick(View view, int position);
    }

    /**
     * Only one listener is kept, and a later call replaces it. Passing null makes taps go only to
     * DSAgent.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}

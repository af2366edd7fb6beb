/*
 * Shows a paged list of cooperation records in a RecyclerView with one trailing footer row.
 * Callers feed pages through addItems, which also sets the type string that decides whose name and
 * whose assessment status each row uses. Each bind first resets the parts a recycled holder may
 * carry over, the assess area and the status color, and then applies the record's state. It also
 * builds a summary line from the requirement fields with fallbacks, and for state 4 wires an
 * assess button that routes through ARouter to write or view an assessment. Taps on a whole row go
 * to the listener set by setItemClickListener, with the adapter position.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.CustomerAndDemandIdEntity;
import com.belrario.oa.hzdk.entity.CooperationDetail;
import com.belrario.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 合作信息列表相关adapter
 */
public class CooperationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called from HouseViewHolder.onClick with the tapped view and the adapter position. It stays
     * null until setItemClickListener is called, and until then a tap is only logged.
     */
    com.belrario.utils.OnItemClickListener mItemClickListener;

    private List<CooperationDetail> cooperationDetails = new ArrayList<>();

    /**
     * Read only at the end of addItems, where true triggers a rebind of the footer row.
     */
    protected boolean isEndPage = false;

    /**
     * Type "1" shows the cooperating worker's name and uses the initiator's assessment status.
     * Type "2" shows the initiator worker's name and uses the cooperating party's status. Every
     * addItems call replaces this value.
     */
    private String type;

    /**
     * TYPE_ITEM and TYPE_FOOTER are the only values getItemViewType returns.
     */
    protected static final int TYPE_ITEM = 1;

    protected static final int TYPE_FOOTER = 2;

    private Context context;

    public CooperationAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }


    //创建新View
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer position gets the load-more layout, and every other position gets a record
        // row.
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_include_load_more, parent, false);
            return new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_cooperation, parent, false);
            return new HouseViewHolder(view);
        }
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HouseViewHolder) {
            final HouseViewHolder houseHolder = (HouseViewHolder) holder;
            final CooperationDetail cooperationDetail = cooperationDetails.get(position);
            // The insert date is converted to a Long and formatted by DateUtil in yyyy-MM-dd HH:mm
            // form.
            houseHolder.time.setText(DateUtil.transferLongToDate("yyyy-MM-dd HH:mm", Long.valueOf(cooperationDetail.getInsertDate())));
            // Hidden on every bind because holders are recycled, and only the state 4 branches
            // below show it again. The margin logic further down reads this visibility.
            houseHolder.flAssess.setVisibility(View.GONE);
            // Because && binds tighter than ||, the flag shows for state 1 only when type is "2",
            // but for state 7 it shows under any type.
            if (type.equals("2") && cooperationDetail.getState() == 1 || cooperationDetail.getState() == 7) {
                houseHolder.imgflags.setVisibility(View.VISIBLE);
            } else {
                houseHolder.imgflags.setVisibility(View.GONE);
            }
            // A type other than "1" or "2" sets no name and never shows the assess area.
            switch (type) {
                case "1":
                    if (!TextUtils.isEmpty(cooperationDetail.getCooperateWorkerName())) {
                        houseHolder.name.setText(cooperationDetail.getCooperateWorkerName());
                    } else {
                        houseHolder.name.setText("暂无合作方信息");
                    }
                    // The label is read from the initiator's status: 1 gives the done text, and
                    // any other value gives the write text.
                    if (cooperationDetail.getState() == 4) {        //合作结束时的状态，需要评价
                        houseHolder.flAssess.setVisibility(View.VISIBLE);
                        houseHolder.tvAssess.setText(cooperationDetail.getInitiatorPjStatus() == 1 ? "已评价" : "写评价");
                        // The status is read again at click time. A value of 0 opens the
                        // AssessCooperationActivity route and logs event JJSKY270 with the record
                        // id. A value of 1 opens the LookAssessDetailActivity route, and any other
                        // value does nothing. Both routes carry the type string and the whole
                        // record.
                        houseHolder.tvAssess.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                if (cooperationDetail.getInitiatorPjStatus() == 0) {
                                    ARouter.getInstance()
                                            .build("/hzdk/AssessCooperationActivity")
                                            .withString("assessCooperation", "" + type)
                                            .withSerializable("cooperationDetails", cooperationDetail)
                                            .navigation();
                                    DSAgent.onClickEvent("JJSKY270", JSON.toJSONString(new CustomerAndDemandIdEntity("", "", cooperationDetail.getId(), "")));
                                } else if (cooperationDetail.getInitiatorPjStatus() == 1) {
                                    ARouter.getInstance()
                                            .build("/hzdk/LookAssessDetailActivity")
                                            .withString("assessCooperation", "" + type)
                                            .withSerializable("cooperationDetails", cooperationDetail)
                                            .navigation();
                                }
                            }
                        });
                    }
                    break;
                case "2":
                    // Unlike type "1", this branch has no fallback text for an empty name.
                    houseHolder.name.setText(cooperationDetail.getInitiatorWorkerName());
                    if (cooperationDetail.getState() == 4) {
                        houseHolder.flAssess.setVisibility(View.VISIBLE);
                        // Same flow as type "1", but driven by the cooperating party's status and
                        // logged as JJSKY275.
                        houseHolder.tvAssess.setText(cooperationDetail.getCooperatePjStatus() == 1 ? "已评价" : "写评价");
                        houseHolder.tvAssess.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                if (cooperationDetail.getCooperatePjStatus() == 0) {
                                    ARouter.getInstance()
                                            .build("/hzdk/AssessCooperationActivity")
                                            .withString("assessCooperation", "" + type)
                                            .withSerializable("cooperationDetails", cooperationDetail)
                                            .navigation();
                                    DSAgent.onClickEvent("JJSKY275", JSON.toJSONString(new CustomerAndDemandIdEntity("", "", cooperationDetail.getId(), "")));
                                } else if (cooperationDetail.getCooperatePjStatus() == 1) {
                                    ARouter.getInstance()
                                            .build("/hzdk/LookAssessDetailActivity")
                                            .withString("assessCooperation", "" + type)
                                            .withSerializable("cooperationDetails", cooperationDetail)
                                            .navigation();

                                }
                            }
                        });
                    }
                    break;
            }
            // Each present part is followed by one space, except the price. So a type "A", a
            // second part "B" and a price "C" give "A B C", while "A" alone gives "A " with a
            // trailing space.
            String s = "";
            if (!TextUtils.isEmpty(cooperationDetail.getRqTypeStr())) {
                s = cooperationDetail.getRqTypeStr() + " ";
            }
            if (!TextUtils.isEmpty(cooperationDetail.getRqCscqpqName())) {
                s = s + cooperationDetail.getRqCscqpqName() + " ";
            }
            if (!TextUtils.isEmpty(cooperationDetail.getRqHxStr())) {
                s = s + cooperationDetail.getRqHxStr() + " ";
            }
            if (!TextUtils.isEmpty(cooperationDetail.getRqAreaStr())) {
                s = s + cooperationDetail.getRqAreaStr() + " ";
            }
            if (!TextUtils.isEmpty(cooperationDetail.getRqPriceStr())) {
                s = s + cooperationDetail.getRqPriceStr();
            }
            // The fallback chain applies only when every part is empty. It tries the requirement
            // model's two texts first, then the prefixed listing name, then a no-customer message.
            if (!TextUtils.isEmpty(s)) {
                houseHolder.customerName.setText(s);
            } else {
                if (cooperationDetail.getRequireModel() != null) {
                    houseHolder.customerName.setText(cooperationDetail.getRequireModel().requireTypeStr + " " + cooperationDetail.getRequireModel().purposeAreaNameStr);
                } else if (!TextUtils.isEmpty(cooperationDetail.getLpName())) {
                    houseHolder.customerName.setText("意向房源：" + cooperationDetail.getLpName());
                } else {
                    houseHolder.customerName.setText("暂无客户信息");
                }
            }

            // A right margin of 180 pixels keeps the summary clear of the visible assess area. A
            // margin of zero gives recycled rows their full width back.
            if (houseHolder.flAssess.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) houseHolder.customerName.getLayoutParams();
                layoutParams.setMargins(0, 0, 180, 0);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) houseHolder.customerName.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
            }
            // Resets the status text to the layout's colors captured in the holder, because most
            // states below set a custom color that a recycled holder would otherwise keep. State 0
            // and the default case rely on this reset.
            houseHolder.status.setTextColor(houseHolder.defaultStatusColors);
            // Unlisted states, such as 5, fall to the default case and show the same label as
            // state 0 in the default color.
            switch (cooperationDetail.getState()) {
                case 0:    //合作过期
                    houseHolder.status.setText("合作过期");
                    break;
                case 1:
                    houseHolder.status.setText("合作邀请");
                    houseHolder.status.setTextColor(Color.parseColor("#FF8A66"));
                    break;
                case 2:
                    houseHolder.status.setText("合作中");
                    houseHolder.status.setTextColor(Color.parseColor("#FF8A66"));
                    break;
                case 3://拒绝
                    // For state 3 only, the label depends on which side the list shows.
                    if (type.equals("2")) {
                        houseHolder.status.setText("已拒绝");
                    } else {
                        houseHolder.status.setText("对方已拒绝");
                    }
                    houseHolder.status.setTextColor(Color.parseColor("#7A90B6"));
                    break;
                case 4:
                    houseHolder.status.setText("合作结束");
                    houseHolder.status.setTextColor(Color.parseColor("#FF8A66"));
                    break;
                case 6:
                    houseHolder.status.setText("结束合作中");
                    houseHolder.status.setTextColor(Color.parseColor("#FF8A66"));
                    break;
                case 7:
                    houseHolder.status.setText("结束合作申请");
                    houseHolder.status.setTextColor(Color.parseColor("#FF8A66"));
                    break;
                case 8:
                    houseHolder.status.setText("已取消");
                    houseHolder.status.setTextColor(Color.parseColor("#FF8A66"));
                    break;
                default:
                    houseHolder.status.setText("合作过期");

            }
        }


        // The footer is bound with both its load-more row and its progress bar hidden.
        if (holder instanceof FooterViewHolder) {
            final FooterViewHolder viewHolder = (FooterViewHolder) holder;
            viewHolder.rLLoadMore.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.GONE);

        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }


    @Override
    public int getItemCount() {
        // Adds one slot for the footer, so an empty list still has one item: the footer at
        // position 0.
        return cooperationDetails.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position, at the index equal to the record count.
        if (position == cooperationDetails.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    //暴露接口
    public void setIsEndPage(boolean isEndPage) {
        this.isEndPage = isEndPage;
    }

    public void setItemClickListener(com.belrario.utils.OnItemClickListener clickListener) {
        mItemClickListener = clickListener;
    }

    /**
     * Returns the backing list itself, so changes made through it reach the adapter without any
     * notify call.
     */
    public List<CooperationDetail> getItems() {
        return cooperationDetails;
    }

    /**
     * A first page clears the list and refreshes everything, even when items is null. A later page
     * appends and notifies only the inserted range: 10 rows plus 5 new ones are inserted at 10
     * through 14, and the footer moves to 15. A null later page changes nothing.
     */
    public void addItems(List<CooperationDetail> items, boolean isFirstPage, String type) {
        this.type = type;
        if (isFirstPage) {
            cooperationDetails.clear();
            if (items != null) {
                cooperationDetails.addAll(items);
            }
            notifyDataSetChanged();
        } else {
            if (items != null) {
                int position = cooperationDetails.size();
                cooperationDetails.addAll(items);
                notifyItemRangeInserted(position, items.size());
            }
        }
        // When the end-page flag is set, the footer at index size is rebound after the data
        // change.
        if (isEndPage) {
            notifyItemChanged(cooperationDetails.size());
        }
    }


    /**
     * Looks up the row's views once at creation and handles taps on the whole row.
     */
    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView status;
        ColorStateList defaultStatusColors;
        TextView time, lpName, name, address, customerName;
        ImageView imgflags;
        FrameLayout flAssess;
        TextView tvAssess;

        public HouseViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time);
            lpName = (TextView) itemView.findViewById(R.id.lpName);
            status = (TextView) itemView.findViewById(R.id.status);
            // Captured before any bind changes the color, so onBindViewHolder can restore the
            // layout's own colors.
            defaultStatusColors = status.getTextColors();
            address = (TextView) itemView.findViewById(R.id.address);
            name = (TextView) itemView.findViewById(R.id.name);
            customerName = (TextView) itemView.findViewById(R.id.tv_customer_name);
            imgflags = (ImageView) itemView.findViewById(R.id.imgflags);
            flAssess = (FrameLayout) itemView.findViewById(R.id.fl_assess);
            tvAssess = (TextView) itemView.findViewById(R.id.tv_assess);
            itemView.setOnClickListener(this);

        }


        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            if (mItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while updates are
                // pending, and the listener receives that value as is.
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }


}

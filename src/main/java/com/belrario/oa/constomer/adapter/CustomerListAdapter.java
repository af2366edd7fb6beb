/*
 * Feeds a RecyclerView with ClientChild customer rows and then one footer row that shows the
 * paging state. getItemCount adds one slot to the list size, and getItemViewType returns the
 * footer type only at the index equal to the list size, so onCreateViewHolder and onBindViewHolder
 * branch between a customer row and a FooterViewHolder. Data comes in through addItems, which
 * replaces or appends records, records whether the last page was reached, and sends the change
 * notifications the footer needs to rebind. Binding a row sets badge visibility, date tags and a
 * requirement summary, and attaches click handlers that log through DSAgent and open BaseDialog
 * popups. A tap on a whole row goes to the OnItemClickListener with its adapter position.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.adapter.FooterViewHolder;
import com.belrario.entity.ClientChild;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.OnItemClickListener;
import com.belrario.widget.BaseDialog;
import com.belrario.widget.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row view type; every position below mList.size() uses it.
     */
    protected final static int TYPE_ITEM = 1;
    /**
     * Footer view type, used only at position mList.size(), one past the last customer.
     */
    protected final static int TYPE_FOOTER = 2;


    /**
     * Backing list. getItems hands out this same instance, so changes made through it send no
     * adapter notification.
     */
    List<ClientChild> mList = new ArrayList<ClientChild>();
    /**
     * Chooses the footer text: the finished label when true, the loading label with a spinner when
     * false.
     */
    protected boolean isEndPage = false;
    Context mContext;

    /**
     * dialog and showPhoneNums are shared by all rows and are overwritten by each number-icon tap.
     */
    BaseDialog dialog;
    String phoneNum;
    List<String> showPhoneNums;
    int dp4;
    int dp1;
    int rentColor;
    int propertyColor;
    int authColor;
    int textColor;
    OnItemClickListener mItemClickListener;
    /**
     * One buffer reused for every bind; it is cleared before each row's summary is built.
     */
    private StringBuffer stringBuffer;
    /**
     * Screen identifier from the second constructor; two values hide mLinearShow in every row.
     */
    private String from;
    /**
     * Leaves from null, so rows keep mLinearShow as laid out.
     */
    public CustomerListAdapter(Context context) {
        mContext = context;
        dp4 = DensityUtil.dip2px(context, 4);
        dp1 = DensityUtil.dip2px(context, 1);
        rentColor = context.getResources().getColor(R.color.color_FF3D7AEF);
        propertyColor = context.getResources().getColor(R.color.color_FF7ED321);
        authColor = context.getResources().getColor(R.color.color_FF417505);
        textColor = context.getResources().getColor(R.color.color_7A90B6);

        stringBuffer = new StringBuffer();
    }
    /**
     * Same setup as the one-argument constructor, plus the screen identifier that can hide
     * mLinearShow.
     */
    public CustomerListAdapter(Context context,String from) {
        mContext = context;
        this.from=from;
        dp4 = DensityUtil.dip2px(context, 4);
        dp1 = DensityUtil.dip2px(context, 1);
        rentColor = context.getResources().getColor(R.color.color_FF3D7AEF);
        propertyColor = context.getResources().getColor(R.color.color_FF7ED321);
        authColor = context.getResources().getColor(R.color.color_FF417505);
        textColor = context.getResources().getColor(R.color.color_7A90B6);

        stringBuffer = new StringBuffer();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_include_load_more, parent, false);
            return new FooterViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.customer_list_child, parent, false);
        return new CustomerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CustomerViewHolder) {

            final ClientChild child = mList.get(position);
            final CustomerViewHolder customerViewHolder = (CustomerViewHolder) holder;
            customerViewHolder.mName.setText(child.getUserName());
            // The hmd badge shows only when red status is exactly "1". The isEmpty check also
            // keeps a null value out of equals.
            if(!TextUtils.isEmpty(child.getRedStatus())&&child.getRedStatus().equals("1")){
                customerViewHolder.tv_hmd.setVisibility(View.VISIBLE);
            }else{
                customerViewHolder.tv_hmd.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(child.getTsStatus())&&child.getTsStatus().equals("1")){
                customerViewHolder.tv_tsk.setVisibility(View.VISIBLE);
            }else{
                customerViewHolder.tv_tsk.setVisibility(View.GONE);
            }
            // Recycled holders still carry the previous row's tags, so the flow layout is emptied
            // before new tags are added.
            customerViewHolder.flowLayout_content_tags.setMarginLeft(7);
            customerViewHolder.flowLayout_content_tags.setVerticalPadding(5);
            customerViewHolder.flowLayout_content_tags.removeAllViews();

            // A value of 1 shows only mTagTs and 2 shows only mTagTh; any other value hides both.
            // Each branch sets both views so a recycled row keeps no stale badge.
            if (child.getTagTsOrTh() == 1) {
                customerViewHolder.mTagTs.setVisibility(View.VISIBLE);
                customerViewHolder.mTagTh.setVisibility(View.GONE);
            } else if (child.getTagTsOrTh() == 2) {
                customerViewHolder.mTagTh.setVisibility(View.VISIBLE);
                customerViewHolder.mTagTs.setVisibility(View.GONE);
            } else {
                customerViewHolder.mTagTs.setVisibility(View.GONE);
                customerViewHolder.mTagTh.setVisibility(View.GONE);
            }

            // The browse-date tag goes first and only when that date is non-empty.
            if (!TextUtils.isEmpty(child.getBrowseDate())) {
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tags_text, customerViewHolder.flowLayout_content_tags, false);
                textView.setText(child.getBrowseDate() + "有更新");
                customerViewHolder.flowLayout_content_tags.addView(textView);
            }

                // Two more tags are always added, the fw date at i == 0 and the look date at i ==
                // 1, even when their text is empty. With a browse date the flow layout ends up
                // with three children, without one it has two.
                for (int i = 0; i < 2; i++) {
                    TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tags_text, customerViewHolder.flowLayout_content_tags, false);
                    if (i == 0) {
                        textView.setText(child.getFwDateStr());
                    } else {
                        textView.setText(child.getLookDateStr());
                    }
                    customerViewHolder.flowLayout_content_tags.addView(textView);
                }



            // The red dot shows only when getRedDot() is 1.
            if(child.getRedDot()==1){
                customerViewHolder.mRedPoint.setVisibility(View.VISIBLE);
            }else{
                customerViewHolder.mRedPoint.setVisibility(View.GONE);
            }
            stringBuffer.setLength(0);



            // Maps 1, 2 and 3 to fixed requirement labels. Any other value, 0 included, gets the
            // fallback label.
            int csRequireType = child.getCsRequireType();
            if (csRequireType == 1) {
                stringBuffer.append("租房");
            } else if (csRequireType == 2) {
                stringBuffer.append("购房");
            } else if (csRequireType == 3) {
                stringBuffer.append("购房/租房");
            } else {
                stringBuffer.append("暂无需求");
            }
            // One of the four labels above is always appended, so the buffer is non-empty here and
            // the slash-prefixed suffix is the form that is added.
            if (child.getZjStatus() == 1) {
                if (stringBuffer.toString().length() > 0) {
                    stringBuffer.append("/好房智荐进线");
                } else {
                    stringBuffer.append("好房智荐进线");
                }
            }

            if (stringBuffer != null && stringBuffer.toString().length() > 0) {
                customerViewHolder.linearLayout_tags.setText(stringBuffer.toString());
            } else {
                customerViewHolder.linearLayout_tags.setText("");
            }
            // Only 2 picks the woman icon; every other value, 0 included, shows the man icon.
            if (child.getSex() == 2) {
                customerViewHolder.mImgSex.setImageResource(R.mipmap.woman_icon);
            } else {
                customerViewHolder.mImgSex.setImageResource(R.mipmap.man_icon);
            }
            // Status 3 shows only the phone icon. Any other status shows only the number-list
            // icon. The listeners are attached again on every bind so they capture the row's
            // current child.
            if (child.getStatus() == 3) {
                customerViewHolder.mImgDist.setVisibility(View.GONE);
                customerViewHolder.mImgTel.setVisibility(View.VISIBLE);
                // A tap here only logs the click and an event carrying the worker id and customer
                // id.
                customerViewHolder.mImgTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                        map.put("cid", child.getCustomerId());
                        DSAgent.onEvent("A80564736", map);
                    }
                });

            } else {
                customerViewHolder.mImgDist.setVisibility(View.VISIBLE);
                customerViewHolder.mImgTel.setVisibility(View.GONE);
                // Logs the same event as the phone icon, then opens a dialog built from the
                // customer's numbers.
                customerViewHolder.mImgDist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                        map.put("cid", child.getCustomerId());
                        DSAgent.onEvent("A80564736", map);
                        showPhoneNums = child.getShowNumbers();
                        if (showPhoneNums != null && showPhoneNums.size() > 0) {
                            // at most six numbers are offered in the dialog
                            if (showPhoneNums.size() > 6) {
                                // subList gives a view of the first six entries; for example, 8
                                // numbers leave 6 in the dialog.
                                showPhoneNums = showPhoneNums.subList(0, 6);
                            }
                            dialog = new BaseDialog(mContext, null, R.style.MyDialogStyle, 403, showPhoneNums);
                            dialog.show();
                        } else {
                            // A null or empty number list opens the 404-code dialog, which is
                            // built without a list.
                            dialog = new BaseDialog(mContext, null, R.style.MyDialogStyle, 404);
                            dialog.show();

                        }


                    }
                });
            }
            // Opens a dialog that puts the customer's red-status remark and date into fixed text.
            customerViewHolder.tv_hmd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    new BaseDialog(mContext,"该客户曾因【"+child.getRedRemark()+"】被标记为红名单客户（行为异常或信誉不佳的客户）","添加时间："+child.getRedDate()+"，请在跟进过程中注意风险把控",null,915).show();

                }
            });
            // Same as the badge above, using the complaint remark and date.
            customerViewHolder.tv_tsk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    new BaseDialog(mContext,"该客户曾因【"+child.getTsRemark()+"】问题发生过投诉","投诉时间："+child.getTsDate()+"，请警惕服务",null,915).show();

                }
            });

            // Matching is case-insensitive. Rows are hidden here but never made visible in this
            // method.
            if(!TextUtils.isEmpty(from)&&(from.equalsIgnoreCase("QuickAddCj")||from.equalsIgnoreCase("QuickAddTransactionReportActivity"))){
                customerViewHolder.mLinearShow.setVisibility(View.GONE);
            }
            // The last row hides its divider with INVISIBLE, so the row keeps its height.
            if (position == mList.size() - 1) {
                customerViewHolder.view_line.setVisibility(View.INVISIBLE);
            } else {
                customerViewHolder.view_line.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof FooterViewHolder) {
            // Footer states: an empty list hides it, the end page shows the finished text without
            // the spinner, and any other case shows the loading text with the spinner.
            if(mList.size()<=0){
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.GONE);
            }else if (isEndPage) {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).tvLoadMore.setText("已经加载完毕");
                ((FooterViewHolder) holder).progressBar.setVisibility(View.GONE);
            } else {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).tvLoadMore.setText("正在加载");
                ((FooterViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == mList.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * Sends no notification; the footer shows the new state the next time it is bound.
     */
    public void setIsEndPage(boolean isEndPage) {
        this.isEndPage = isEndPage;
    }

    public List<ClientChild> getItems() {
        return mList;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Pass init to replace the list and redraw everything; otherwise rows are appended. A null
     * list with init clears all rows. For example, with 10 rows and 5 appended, start is 10,
     * positions 10–14 are inserted, row 9 is rebound and the footer moves to 15.
     */
    public void addItems(List<ClientChild> clientChildren, boolean init, boolean isEnd) {
        isEndPage = isEnd;
        if (init) {
            mList.clear();
            if (clientChildren != null) {
                mList.addAll(clientChildren);
            }
            notifyDataSetChanged();
        } else {
            if (clientChildren != null) {
                int start = mList.size();
                mList.addAll(clientChildren);
                notifyItemRangeInserted(start, clientChildren.size());
                // The old last row had its divider hidden; rebinding it shows the divider again
                // now that rows follow it.
                if (start > 0 && !clientChildren.isEmpty()) {
                    notifyItemChanged(start - 1);
                }
                // The footer was hidden while the list was empty, so it is rebound to show the
                // loading state.
                if (start == 0 && !isEnd) {
                    notifyItemChanged(mList.size());
                }
            }
        }
        if (isEnd) {
            // the footer sits right after the last item
            notifyItemChanged(mList.size());
        }
    }

    /**
     * Caches one customer row's views and sends taps on the whole row to mItemClickListener.
     */
    class CustomerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mName;
        TextView mTagTs;//投诉客
        TextView mTagTh;//退回客
        FlowLayout flowLayout_content_tags;
        TextView linearLayout_tags;

        ImageView mImgSex;
        LinearLayout mLinearShow;
        ImageView mImgTel;
        ImageView mImgDist;
        RelativeLayout mBaseInfo;
        View mRedPoint;
        View view_line;
        View view_line2;
        LinearLayout linear_tag;
        TextView tv_hmd;
        TextView tv_tsk;



        public CustomerViewHolder(final View itemView) {
            super(itemView);
            mBaseInfo = (RelativeLayout) itemView.findViewById(R.id.baseInfo);

            mName = (TextView) itemView.findViewById(R.id.name);
            mTagTs = (TextView) itemView.findViewById(R.id.tag_ts);
            mTagTh = (TextView) itemView.findViewById(R.id.tag_th);
            flowLayout_content_tags = (FlowLayout) itemView.findViewById(R.id.flowLayout_content_tags);
            linearLayout_tags = (TextView) itemView.findViewById(R.id.linearLayout_tags);

            flowLayout_content_tags = (FlowLayout) itemView.findViewById(R.id.flowLayout_content_tags);
            linearLayout_tags = (TextView) itemView.findViewById(R.id.linearLayout_tags);

            mImgSex = (ImageView) itemView.findViewById(R.id.imgSex);
            mLinearShow = (LinearLayout) itemView.findViewById(R.id.linearShow);
            mImgTel = (ImageView) itemView.findViewById(R.id.imgTel);
            mImgDist = (ImageView) itemView.findViewById(R.id.imgDist);
            mRedPoint=itemView.findViewById(R.id.view_red_point_home);
            view_line = itemView.findViewById(R.id.view_line);
            view_line2 = itemView.findViewById(R.id.view_line2);
            linear_tag = (LinearLayout) itemView.findViewById(R.id.linear_tag);
            tv_hmd = (TextView) itemView.findViewById(R.id.tv_hmd);
            tv_tsk = (TextView) itemView.findViewById(R.id.tv_tsk);
            // The holder handles taps on the whole row; the icons and badges have their own
            // listeners set in onBindViewHolder.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // getAdapterPosition returns -1 when the holder has no current adapter position, such
            // as during removal; such taps are dropped.
            int position = getAdapterPosition();
            if (mItemClickListener != null && -1 != position) {
                mItemClickListener.onItemClick(v, position);
            }
        }
    }

}

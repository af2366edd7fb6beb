/*
 * Binds browse-history records to RecyclerView rows in one of two layouts: a listing row or an
 * article row. The adapter-wide dataType, set through initViewType, picks both the inflated layout
 * and the binding branch. getItemViewType separately reports a per-record type from the dynamic
 * type code. Article rows parse the record's JSON payload into a YlykLiuLanBean, then open a web
 * page or a mini-app on click. Listing rows build a summary line, tags and a detail line from the
 * record, then route to a detail page or hand masked records to the registered OnListener.
 * Exceptions thrown inside the binding try blocks are caught and printed.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.cus.R;
import com.belrario.cus.bean.LiuLanBean;
import com.belrario.cus.bean.YlykLiuLanBean;
import com.belrario.cus.widget.CusTagViewUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.FlowLayout;

import java.util.List;

/**
 * 浏览履历列表适配器
 */
public class NewCusDetailLiuLanAdapter extends BaseRecycleViewAdapter<LiuLanBean> {
    /**
     * Receives clicks on masked listing rows. It may stay null, in which case such clicks do
     * nothing beyond the statistics call.
     */
    private OnListener onListener;
    /**
     * Chooses the layout and binding branch for every row and is TYPE_FANGYUAN until initViewType
     * changes it. It is read in onCreateViewHolder and onBindViewHolder, not derived from
     * getItemViewType.
     */
    int dataType = TYPE_FANGYUAN;

    /**
     * Values shared by dataType and by the result of getItemViewType.
     */
    public static final int TYPE_FANGYUAN = 1;
    public static final int TYPE_WZ = 2;

    public NewCusDetailLiuLanAdapter(Context context, List<LiuLanBean> data) {
        super(context, data);
    }

    /**
     * Holders that already exist keep the layout inflated for the previous value, so a change
     * takes full effect only for holders created afterwards.
     */
    public void initViewType(int dataType) {
        this.dataType = dataType;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns TYPE_WZ only for a non-empty dynamic type equal to "601". A null or empty type,
        // or any other code, gives TYPE_FANGYUAN.
        LiuLanBean bean = mList.get(position);
        String dynamicStr = bean.getDynamicType();
        if(!TextUtils.isEmpty(dynamicStr)) {
            if ("601".equals(dynamicStr)) {
                return TYPE_WZ;
            }
        }
        return TYPE_FANGYUAN;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The layout follows dataType rather than the viewType argument, so all holders share one
        // layout.
        if (dataType == TYPE_WZ) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_cus_wz_liulan, viewGroup, false);
            return new WzViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_cus_detail_liulan, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Empties the backing list in place when there is one, and always notifies so the view drops
     * its rows.
     */
    public void clearData() {
        if (mList != null) {
            mList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Article branch: the record's JSON payload is turned into text with toString and parsed
        // into a YlykLiuLanBean on every bind.
        if (dataType == TYPE_WZ) {
            final LiuLanBean liuLanBean = getItem(position);
            // With no JSON payload the texts, tags and click listener of the holder are cleared.
            if(liuLanBean.getJsonData()==null) {
                // The instanceof guard lets a listing holder pass through untouched; only the
                // early return applies to it.
                if (holder instanceof WzViewHolder) {
                    ((WzViewHolder) holder).wzliuLanNumber.setText("");
                    ((WzViewHolder) holder).wztvName.setText("");
                    ((WzViewHolder) holder).wzflowLayout.removeAllViews();
                    ((WzViewHolder) holder).wzroot.setOnClickListener(null);
                }
                return;
            }
            try {
                // A parsing error is caught by the outer catch, which leaves the holder showing
                // whatever it bound before.
                final YlykLiuLanBean bean = JSON.parseObject(liuLanBean.getJsonData().toString(), YlykLiuLanBean.class);
                // The separator view is hidden on the first row but keeps its space, since
                // INVISIBLE is used rather than GONE.
                if (position == 0) {
                    ((WzViewHolder) holder).wzredView.setVisibility(View.INVISIBLE);
                } else {
                    ((WzViewHolder) holder).wzredView.setVisibility(View.VISIBLE);
                }

                // An empty source becomes an empty string, yet the 来自 label is still appended. A
                // time of T and 5 views give "T 浏览5次,来自".
                String strSource = TextUtil.isEmptyContent(bean.getBrowseSource())  ? "" : bean.getBrowseSource();
                ((WzViewHolder) holder).wzliuLanNumber.setText(liuLanBean.getDynamicTimeStr() + " 浏览" + bean.getCountPv() + "次,来自" + strSource);
                ((WzViewHolder) holder).wztvName.setText(bean.getShowContent());
                ((WzViewHolder) holder).wzflowLayout.setMaxLines(1);
                // Tags are rendered into the flow layout, which setMaxLines above limits to one
                // line. Each tag click only reports the view to DSAgent.
                CusTagViewUtils.getIns().cluesAddTagVew(mContext, bean.getArticleTags(), ((WzViewHolder) holder).wzflowLayout, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                    }
                });
                ((WzViewHolder) holder).wzroot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        //来自乐文档时直接打开文章网页
                        String articleId = bean.getArticleLightId();
                        String articlePage = bean.getArticleUrl();
                        // A record whose browse source equals this fixed label opens its article
                        // URL in the common web page and skips the mini-app path.
                        if("乐文档".equals(bean.getBrowseSource())){
                            ARouter.getInstance().build("/app/CommonWebActivity").withString("url",bean.getArticleUrl()).navigation();
                            return;
                        }
                        // Without an article light id nothing opens, and a toast reports the
                        // missing mini-app id.
                        if (!TextUtils.isEmpty(articleId)) {
                            try {
                                //打开对应的轻应用
                                Class<?> minAppMainActivity = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                                Intent intent=new Intent(mContext,minAppMainActivity);
                                // NEW_DOCUMENT with MULTIPLE_TASK starts the mini-app in its own
                                // task on each click. Using the id as both action and category
                                // makes intents for different articles compare as different.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                intent.setAction(articleId);
                                intent.addCategory(articleId);
                                intent.putExtra("minAppKey",articleId);
                                // minAppKey is always set; the page extra is added only when an
                                // article URL exists.
                                if(!TextUtils.isEmpty(articlePage)) {
                                    intent.putExtra("minAppPage", articlePage);
                                }
                                mContext.startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.showSingletonToast(mContext,"未获取到轻应用ID");
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Listing branch: fields come straight from the record, with no JSON parsing.
                final LiuLanBean bean = getItem(position);
                if (position == 0) {
                    ((ViewHolder)holder).redView.setVisibility(View.INVISIBLE);
                } else {
                    ((ViewHolder)holder).redView.setVisibility(View.VISIBLE);
                }
                // Stays empty when there is no terminal name, so the terminal part is simply left
                // out of the summary.
                String strTerminal = "";
            /*1.浏览时长，共*次，最近使用终端，来源*/
                if (!TextUtil.isEmptyContent(bean.getTerminalName())) {
                    strTerminal = ",最近使用" + bean.getTerminalName();
                }
                // With a browse duration, the summary reads time, duration, count, terminal and
                // source. For example, time T, duration 3分钟, 2 views, terminal P and source S give
                // "T 浏览3分钟,共2次,最近使用P,来自S". Without a duration the 共 label is dropped as well,
                // giving "T 浏览2次,最近使用P,来自S".
                if (!TextUtil.isEmptyContent(bean.getBrowseSecondsStr())) {
                    StringBuffer inquiry = new StringBuffer();

                    inquiry.append(bean.getViewTimeStr());

                    inquiry.append(" 浏览").append(bean.getBrowseSecondsStr()).append(",").append("共").append(bean.getCountPv()).append("次").append(strTerminal);
                    /*浏览渠道为空，不添加该项*/
                    if(!TextUtils.isEmpty(bean.getBrowseSource())) {
                        inquiry.append(",").append("来自").append(bean.getBrowseSource());
                    }
                    ((ViewHolder) holder).liuLanNumber.setText(inquiry);
                } else {
                    StringBuffer inquiry = new StringBuffer();
                    inquiry.append(bean.getViewTimeStr()).append(" 浏览").append(bean.getCountPv()).append("次").append(strTerminal);
                    /*浏览渠道为空，不添加该项*/
                    if(!TextUtils.isEmpty(bean.getBrowseSource())) {
                        inquiry.append(",").append("来自").append(bean.getBrowseSource());
                    }
                    ((ViewHolder) holder).liuLanNumber.setText(inquiry);
                }

            /*2.租售类型*/
                if (TextUtil.isEmptyContent(bean.getRentSellType())) {
                    ((ViewHolder)holder).tagEs.setVisibility(View.GONE);

                } else {
                    ((ViewHolder)holder).tagEs.setVisibility(View.VISIBLE);

                    ((ViewHolder)holder).tagEs.setText(bean.getRentSellType());
                }
            /*3.是否收藏*/
                if (bean.getActionType() == 2) {
                    ((ViewHolder)holder).tagSc.setVisibility(View.VISIBLE);

                } else {
                    ((ViewHolder)holder).tagSc.setVisibility(View.GONE);
                }
            /*4.楼盘名称*/
            /*5.价格*/
            /*6.户型，面积，朝向，装修，城市，区域，商圈*/

                StringBuilder builderDetail = new StringBuilder();
                // Masked records show *** for name and price, *室*厅 in place of the rooms and ***
                // in place of the place name. Area, orientation, fitment, city and district are
                // shown as they are.
                if (bean.isHide()) {
                    ((ViewHolder)holder).tvName.setText("***");
                    ((ViewHolder)holder).tvPrice.setText("***");
                    if (!TextUtil.isEmptyContent(bean.getRooms())) {
                        builderDetail.append("*室*厅");
                        builderDetail.append("/");
                    }
                    if (!TextUtil.isEmptyContent(bean.getHouseArea())) {
                        builderDetail.append(bean.getHouseArea());
                        builderDetail.append("/");
                    }
                    if (!TextUtil.isEmptyContent(bean.getOrientation())) {
                        builderDetail.append(bean.getOrientation());
                        builderDetail.append("/");
                    }
                    if (!TextUtil.isEmptyContent(bean.getFitment())) {
                        builderDetail.append(bean.getFitment());
                        builderDetail.append("/");
                    }
                    // Each of the first four parts carries a trailing slash, while city, district
                    // and place are joined with no separator.
                    if (!TextUtil.isEmptyContent(bean.getCityName())) {
                        builderDetail.append(bean.getCityName());
                    }

                    if (!TextUtil.isEmptyContent(bean.getAreaName())) {
                        builderDetail.append(bean.getAreaName());
                    }
                    if (!TextUtil.isEmptyContent(bean.getPlaceName())) {
                        builderDetail.append("***");
                    }
                } else {
                    ((ViewHolder)holder).tvName.setText(bean.getLpName());
                    // The price view is hidden when there is no price and shown again for rows
                    // that have one, since holders are reused.
                    if (!TextUtil.isEmptyContent(bean.getPrice())) {
                        ((ViewHolder)holder).tvPrice.setVisibility(View.VISIBLE);
                        ((ViewHolder)holder).tvPrice.setText(bean.getPrice());
                    } else {
                        ((ViewHolder)holder).tvPrice.setVisibility(View.GONE);

                    }
                    // Example: rooms 3室2厅, area 89, orientation 南, no fitment, city C, district D
                    // and place P give "3室2厅/89/南/CDP". With only rooms set, the text ends in a
                    // slash: "3室2厅/".
                    if (!TextUtil.isEmptyContent(bean.getRooms())) {
                        builderDetail.append(bean.getRooms());
                        builderDetail.append("/");
                    }
                    if (!TextUtil.isEmptyContent(bean.getHouseArea())) {
                        builderDetail.append(bean.getHouseArea());
                        builderDetail.append("/");
                    }
                    if (!TextUtil.isEmptyContent(bean.getOrientation())) {
                        builderDetail.append(bean.getOrientation());
                        builderDetail.append("/");
                    }
                    if (!TextUtil.isEmptyContent(bean.getFitment())) {
                        builderDetail.append(bean.getFitment());
                        builderDetail.append("/");
                    }
                    if (!TextUtil.isEmptyContent(bean.getCityName())) {
                        builderDetail.append(bean.getCityName());
                    }

                    if (!TextUtil.isEmptyContent(bean.getAreaName())) {
                        builderDetail.append(bean.getAreaName());
                    }
                    if (!TextUtil.isEmptyContent(bean.getPlaceName())) {
                        builderDetail.append(bean.getPlaceName());
                    }
                }

                ((ViewHolder)holder).tvContent.setText(builderDetail.toString());
                ((ViewHolder)holder).root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Checks run in order: a missing fhId only shows a toast, a masked record
                        // goes to the listener, and only then does navigation start.
                        if (TextUtil.isEmptyContent(bean.getFhId())) {
                            ToastUtil.showSingletonToast("fhId为空");
                            return;
                        }
                        if (bean.isHide()) {
                            if (onListener != null) {
                                onListener.onClickHide(bean);
                            }
                            return;
                        }
                        // House type 1 routes to the project page with fhId parsed as an int. Any
                        // other type opens the detail page with fhId as a string.
                        if (bean.getHouseType() == 1) {
                            ARouter.getInstance()
                                    .build("/xfremote/selectProjectById")
                                    .withInt("projectId", Integer.parseInt(bean.getFhId()))
                                    .navigation();
                        } else {
                            ARouter.getInstance()
                                    .build("/esf/detail")
                                    .withString("fhId", bean.getFhId())
                                    .navigation();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the views of the listing row layout, looked up once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout root;
        private View redView;
        private TextView liuLanNumber;
        private TextView tvName;
        private TextView tagEs;
        private TextView tagSc;
        private TextView tvPrice;
        private TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            root = (LinearLayout)itemView.findViewById(R.id.root);
            redView = itemView.findViewById(R.id.view1);
            liuLanNumber = (TextView)itemView.findViewById(R.id.tv_number);
            tvName = (TextView)itemView.findViewById(R.id.tv_name);
            tagEs = (TextView)itemView.findViewById(R.id.tag_es);
            tagSc = (TextView)itemView.findViewById(R.id.tag_sc);
            tvPrice = (TextView)itemView.findViewById(R.id.tv_price);
            tvContent = (TextView)itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Holds the views of the article row layout; its ids differ from those used by ViewHolder.
     */
    public class WzViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout wzroot;
        private View wzredView;
        private TextView wzliuLanNumber;
        private TextView wztvName;
        private FlowLayout wzflowLayout;

        public WzViewHolder(View itemView) {
            super(itemView);
            wzroot = (LinearLayout)itemView.findViewById(R.id.wz_root);
            wzredView = itemView.findViewById(R.id.wz_view1);
            wzliuLanNumber = (TextView)itemView.findViewById(R.id.wz_tv_number);
            wztvName = (TextView)itemView.findViewById(R.id.wz_tv_name);
            wzflowLayout = (FlowLayout)itemView.findViewById(R.id.wz_flowLayout_content_tags);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off handling of masked-row clicks.
     */
    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    /**
     * Callback for a click on a masked listing row that has a fhId.
     */
    public interface OnListener {
        void onClickHide(LiuLanBean bean);
    }
}

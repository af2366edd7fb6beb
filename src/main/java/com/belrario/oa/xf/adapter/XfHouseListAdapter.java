/*
 * Shows a paged list of new-house projects in a RecyclerView, plus one trailing footer row that
 * says whether more pages are loading. Callers feed pages through addItems, which also records
 * whether the last page has arrived, and getItemViewType turns the position equal to the data size
 * into the footer. In share mode, set through setIsShare, each row shows a checkbox that row taps
 * toggle. Its listener keeps two parallel selections, the house objects and their project ids as
 * strings, and reports both through OnCheckBoxChanged. The selection cap and the single-select
 * flag decide what a tap does once the cap is reached.
 */
package com.belrario.oa.xf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.FooterViewHolder;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.xf.entity.DiscountListBean;
import com.belrario.oa.xf.entity.ProjectInfoBean;
import com.belrario.oa.xf.entity.XfHouse;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.OnItemClickListener;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class XfHouseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static final int TYPE_ITEM = 1;  //item view 的类型
    protected static final int TYPE_FOOTER = 2;  //foot view 的类型

    Context mContext;
    OnLongClickListener onLongClickListener;
    OnItemClickListener mItemClickListener;
    /**
     * 图片加载的设置
     */
    protected DisplayImageOptions options;

    /**
     * Never reassigned, so getItems hands out this live list, and edits made through it change
     * what is shown without any notify call.
     */
    private List<XfHouse> xfHouseList = new ArrayList<>();

    /**
     * Read when the footer is bound: false with data present shows the loading spinner, anything
     * else shows the "no more data" text.
     */
    protected boolean isEndPage = false;

    /**
     * 是否设置分享状态
     */
    protected boolean isShare;
    /**
     * Consulted only when the cap is reached: true replaces the whole selection with the tapped
     * row instead of showing the limit toast.
     */
    protected boolean isSelSingle;
    /**
     * 分享选中回调
     */
    protected OnCheckBoxChanged mOnCheckBoxChanged;
    /**
     * 分享的最大
     */
    private int maxSelect = 5;
    /**
     * 分享的物业
     */
    private List<XfHouse> shareSelected = new ArrayList<>();
    /**
     * 分享的FhId
     */
    private ArrayList<String> shareSelectedFhId = new ArrayList<>();

    /**
     * Every row's project picture is loaded with these shared default image options.
     */
    public XfHouseListAdapter(Context context) {
        mContext = context;
        options = ImageOptions.getImageOptions();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so only the single position after the last data row
        // inflates the load-more layout.
        if (viewType == TYPE_FOOTER) {
            // 最后一个item设置为footerView
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_include_load_more, parent, false);
            return new FooterViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xf_list, parent, false);
            return new XFViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof XFViewHolder) {
            // Only positions below the data size reach this branch, so the get cannot hit the
            // footer slot.
            final XfHouse xfHouse = xfHouseList.get(position);
            ProjectInfoBean projectInfo = xfHouse.getProjectInfo();
            List<DiscountListBean> discountList = xfHouse.getDiscountList();
            xfHouse.getCommissionList();
            ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(projectInfo.getPic()), ((XFViewHolder) holder).iv_xfList_pic, options);
            ((XFViewHolder) holder).tv_xfList_price.setText(projectInfo.getJunjia() + "元/㎡");
            if (projectInfo.getName().equals(projectInfo.getComName()) || StringUtil.isEmpty(projectInfo.getComName())) {
                ((XFViewHolder) holder).tv_name.setText(projectInfo.getName());
            } else {
                ((XFViewHolder) holder).tv_name.setText(projectInfo.getName());
            }
            //推广名
            String tgName = projectInfo.getTgName();
            // Shown in parentheses when present and hidden otherwise, so a recycled row never
            // keeps the previous row's promoted name.
            if (!TextUtils.isEmpty(tgName)) {
                ((XFViewHolder) holder).tvTg.setVisibility(View.VISIBLE);
                ((XFViewHolder) holder).tvTg.setText("(" + tgName + ")");
            } else {
                ((XFViewHolder) holder).tvTg.setVisibility(View.GONE);
            }
            // The structured sale state wins. When its name is non-empty, its description is
            // shown, red for value 3 and blue for any other value. Without the object, the plain
            // saleState string is shown in blue, and otherwise the text is cleared.
            if(projectInfo != null){
                if(projectInfo.getSaleStateObj() != null){
                    if(!TextUtils.isEmpty(projectInfo.getSaleStateObj().getName())){
                        ((XFViewHolder) holder).tvAgentStatus.setText(projectInfo.getSaleStateObj().getDesc());
                        if(projectInfo.getSaleStateObj().getValue() == 3){
                            ((XFViewHolder) holder).tvAgentStatus.setTextColor(mContext.getResources().getColor(R.color.red_shallow));
                        }else {
                            ((XFViewHolder) holder).tvAgentStatus.setTextColor(mContext.getResources().getColor(R.color.blue_shallow));
                        }
                    }else {
                        ((XFViewHolder) holder).tvAgentStatus.setText("");
                    }
                }else if(!TextUtils.isEmpty(projectInfo.getSaleState())){
                    ((XFViewHolder) holder).tvAgentStatus.setText(projectInfo.getSaleState());
                    ((XFViewHolder) holder).tvAgentStatus.setTextColor(mContext.getResources().getColor(R.color.blue_shallow));
                }else {
                    ((XFViewHolder) holder).tvAgentStatus.setText("");
                }
            }

            String features = xfHouse.getProjectInfo().getFeatures();
            // Features are one semicolon-separated string. The container is emptied first, so a
            // recycled row does not pile up tags from earlier binds.
            if (!TextUtils.isEmpty(features)) {
            LinearLayout fatureContainer = ((XFViewHolder) holder).featureContainer;
            fatureContainer.setVisibility(View.VISIBLE);
            TextView textView = null;
            fatureContainer.removeAllViews();
            // e.g. "A;B;C;D" splits into four entries, but the cap below builds tags only for A, B
            // and C.
            String[] numStrings = features.split(";");
            // 最多显示前3个特色标签
            for (int i = 0; i < numStrings.length; i++) {
                if (i >= 3) {
                    break;
                }
                String featureStr = numStrings[i];
                textView = new TextView(mContext);
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Horizontal padding is 4dp converted to pixels, while the vertical padding of 2
                // is in raw pixels.
                textView.setPadding(DensityUtil.dip2px(4), 2, DensityUtil.dip2px(4), 2);
                textView.setTextSize(11);
                // Picks one of four tag styles by position. The first tag gets no left margin, so
                // it lines up with the row's start.
                int index = i % 4;
                if (index == 3) {

                    params.setMargins(5, 0, 5, 0);
                    textView.setBackgroundResource(R.drawable.xf_common_corner_bg4);
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_xf_tag_4));
                } else if (index == 2) {

                    params.setMargins(5, 0, 5, 0);
                    textView.setBackgroundResource(R.drawable.xf_common_corner_bg3);
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_xf_tag_3));
                } else if (index == 1) {
                    params.setMargins(5, 0, 5, 0);
                    textView.setBackgroundResource(R.drawable.xf_common_corner_bg2);
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_xf_tag_2));
                } else {

                    params.setMargins(0, 0, 5, 0);
                    textView.setBackgroundResource(R.drawable.xf_common_corner_bg1);
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_xf_tag_1));
                }
                textView.setLayoutParams(params);
                textView.setGravity(Gravity.CENTER);
                textView.setText(featureStr);
                fatureContainer.addView(textView);
            }
        } else {
            ((XFViewHolder) holder).featureContainer.setVisibility(View.GONE);
        }
        ((XFViewHolder) holder).address.setText(projectInfo.getAddr());

        // Only the first discount entry is displayed, using its content string.
        if (!CommonUtil.isEmpty(discountList)) {
            DiscountListBean bean = discountList.get(0);
            if (bean != null) {
                ((XFViewHolder) holder).tv_favorable.setVisibility(View.VISIBLE);
                ((XFViewHolder) holder).tv_favorable.setText(bean.getContentStr());
            }
        } else {
            ((XFViewHolder) holder).tv_favorable.setVisibility(View.GONE);
        }

            // The divider is hidden on the last data row, the one directly above the footer.
            if (position == xfHouseList.size() - 1) {
                ((XFViewHolder) holder).line.setVisibility(View.GONE);
            } else {
                ((XFViewHolder) holder).line.setVisibility(View.VISIBLE);
            }

            // 设置分享与不分享
            if(isShare){
                ((XFViewHolder) holder).cbHouse.setVisibility(View.VISIBLE);
                ((XFViewHolder) holder).cbHouse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            // The id list can be null, because setIsShare adopts whatever list the
                            // caller passes, including null.
                            if (shareSelected == null) {
                                shareSelected = new ArrayList<>();
                            }
                            if (shareSelectedFhId == null) {
                                shareSelectedFhId = new ArrayList<>();
                            }
                            // Both guards keep each project at most once in each list, so checking
                            // it again adds no duplicate.
                            if (!isSelectedHouse(xfHouse)) {
                                shareSelected.add(xfHouse);
                            }

                            // Ids are kept as strings, e.g. project id 42 becomes "42", to match
                            // the form passed in through setIsShare.
                            if (!shareSelectedFhId.contains("" + xfHouse.getProjectInfo().getId())) {
                                shareSelectedFhId.add("" + xfHouse.getProjectInfo().getId());
                            }
                        }else{
                            if (shareSelected != null) {
                                if (isSelectedHouse(xfHouse)) {
                                    reMoveSelectedHouse(xfHouse);
                                }
                            }
                            if (shareSelectedFhId != null) {
                                if (shareSelectedFhId.contains("" + xfHouse.getProjectInfo().getId())) {
                                    shareSelectedFhId.remove("" + xfHouse.getProjectInfo().getId());
                                }
                            }
                        }
                        // The callback receives the adapter's own list instances, so later
                        // selection changes also show up in any reference the listener keeps.
                        if (mOnCheckBoxChanged != null) {
                            mOnCheckBoxChanged.checkBoxChanged(shareSelected, shareSelectedFhId,isChecked);
                        }
                    }
                });

                // The checked state comes from the id list alone. An id passed in through
                // setIsShare shows as checked, and that setChecked(true) runs the listener, which
                // adds the house object to shareSelected.
                if(shareSelected != null && isSelectedFhId(xfHouse)){
                    ((XFViewHolder) holder).cbHouse.setChecked(true);
                }else{
                    ((XFViewHolder) holder).cbHouse.setChecked(false);
                }

            }else{
                ((XFViewHolder) holder).cbHouse.setVisibility(View.GONE);
            }

        } else if (holder instanceof FooterViewHolder) {
            // The spinner shows only when rows exist and more pages remain; an empty list goes
            // straight to "no more data".
            if (xfHouseList.size() > 0 && !isEndPage) {
                FooterViewHolder itemHolder = (FooterViewHolder) holder;
                itemHolder.rLLoadMore.setVisibility(View.VISIBLE);
                itemHolder.progressBar.setVisibility(View.VISIBLE);
                itemHolder.tvLoadMore.setText("正在加载...");
                itemHolder.line.setVisibility(View.GONE);
            } else {
                FooterViewHolder itemHolder = (FooterViewHolder) holder;
                itemHolder.progressBar.setVisibility(View.GONE);
                itemHolder.tvLoadMore.setText("没有更多数据了");
                ((FooterViewHolder) holder).line.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so the count is at least 1 even with no data.
        return xfHouseList.size() + 1;
    }

    /**
     * 获取数据大小
     *
     * @return
     */
    public int getDateCount() {
        // Counts data rows only, without the footer that getItemCount includes.
        return xfHouseList == null ? 0 : xfHouseList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The slot just past the last data row, e.g. position 10 for 10 houses, is the footer.
        if (position == xfHouseList.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void setIsEndPage(boolean endPage) {
        isEndPage = endPage;
    }

    public List<XfHouse> getItems() {
        return xfHouseList;
    }

    /**
     * Decides the checkbox state during binding by matching the project id's string form.
     */
    private boolean isSelectedFhId(XfHouse xfHouse) {
        if (shareSelectedFhId != null) {
            return shareSelectedFhId.contains("" + xfHouse.getProjectInfo().getId());
        }
        return false;
    }

    /**
     * Matches by project id rather than object identity, so a different XfHouse instance for the
     * same project counts as selected.
     */
    private boolean isSelectedHouse(XfHouse xfHouse) {
        if (shareSelected != null) {
            for (XfHouse sHouse : shareSelected) {
                if (sHouse.getProjectInfo().getId() == xfHouse.getProjectInfo().getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removing through the iterator avoids a ConcurrentModificationException, and the loop drops
     * every entry carrying that project id.
     */
    private void reMoveSelectedHouse(XfHouse xfHouse) {
        if (shareSelected != null) {
            Iterator<XfHouse> iterator = shareSelected.iterator();
            while (iterator.hasNext()) {
                XfHouse next = iterator.next();
                if (next.getProjectInfo().getId() == xfHouse.getProjectInfo().getId()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Caches a row's views and routes its taps. In share mode a tap toggles the checkbox instead
     * of opening the item.
     */
    class XFViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView iv_xfList_pic;
        LinearLayout featureContainer;
        TextView tv_xfList_price;
        TextView tv_name;
        TextView address;
        TextView tvTg;
        TextView tvAgentStatus;
        TextView tv_favorable;
        TextView tv_brokerage;
        View line;

        private CheckBox cbHouse;

        public XFViewHolder(View itemView) {
            super(itemView);
            cbHouse = (CheckBox) itemView.findViewById(R.id.cb_house);
            iv_xfList_pic = (ImageView) itemView.findViewById(R.id.iv_xfList_pic);
            tv_xfList_price = (TextView) itemView.findViewById(R.id.tv_xfList_price);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            address = (TextView) itemView.findViewById(R.id.address);
            tv_favorable = (TextView) itemView.findViewById(R.id.tv_favorable);
            tvAgentStatus = (TextView) itemView.findViewById(R.id.tvAgent_status);
            featureContainer = (LinearLayout) itemView.findViewById(R.id.features_container);
            line = itemView.findViewById(R.id.line);
            tvTg = (TextView) itemView.findViewById(R.id.tv_tg);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            // setOnClickListener makes the checkbox clickable, so setClickable(false) must come
            // after it. Checkbox taps then fall through to the row, and state changes only happen
            // through onClick's setChecked calls.
            cbHouse.setOnClickListener(this);
            cbHouse.setClickable(false);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // Returns -1 while the row has no adapter position, for example during a pending
            // layout; each branch that needs the position checks for it.
            int position = getAdapterPosition();

            if(!isShare){
                if (null != mItemClickListener) {
                    if (-1 == position) {
                        return;
                    }
                    mItemClickListener.onItemClick(v, position);
                }
            }else{

                // Unchecking is always allowed; only adding a selection is subject to the cap.
                if(cbHouse.isChecked()){
                    cbHouse.setChecked(false);
                }else{
                    // The cap counts the id list. With maxSelect 5 and five ids, a sixth tap shows
                    // the toast, or in single-select mode replaces the selection. A null list
                    // skips the cap, and the listener then creates the list on setChecked(true).
                    if(shareSelectedFhId != null && shareSelectedFhId.size() >= maxSelect){
                        if(isSelSingle){
                            if (-1 == position) {
                                return;
                            }
                            XfHouse bean = getItems().get(position);
                            // The listener fired by setChecked adds this row first. The clears
                            // then leave only this row in both lists, and notifyDataSetChanged
                            // rebinds every row so the rest show unchecked.
                            cbHouse.setChecked(true);
                            shareSelectedFhId.clear();
                            shareSelectedFhId.add(""+bean.getProjectInfo().getId());
                            shareSelected.clear();
                            shareSelected.add(bean);
                            notifyDataSetChanged();
                        }else{
                            ToastUtil.showSingletonToast("最多只能选择"+maxSelect+"套房源");
                        }
                    }else{
                        cbHouse.setChecked(true);
                    }
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Reports the row's project id with the position. Returning false leaves the long
            // press unconsumed, so releasing the touch also runs onClick.
            int position = getAdapterPosition();

            if (null != onLongClickListener) {
                if (-1 == position) {
                    return false;
                }
                onLongClickListener.onLongClick(v, position,xfHouseList.get(position).getProjectInfo().getId());
            }
            return false;
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setItemLongClickListener(OnLongClickListener listener) {
        onLongClickListener = listener;
    }

    /**
     * With clear, the data is replaced even when list is null, and the whole view is refreshed.
     * Otherwise rows are appended with a range insert, e.g. 10 existing plus 5 new notifies an
     * insert at 10 of count 5.
     */
    public void addItems(List<XfHouse> list, boolean clear, boolean isEndPage) {
        this.isEndPage = isEndPage;
        if (clear) {
            xfHouseList.clear();
            if (list != null) {
                xfHouseList.addAll(list);
            }
            notifyDataSetChanged();
        } else if (list != null) {
            int lastIndex = xfHouseList.size();
            xfHouseList.addAll(list);
            notifyItemRangeInserted(lastIndex, list.size());
        }
        if (isEndPage) {
            // The footer sits at index size after the update, so this rebinds it to show "no more
            // data".
            notifyItemChanged(xfHouseList.size());
        }
    }


    /**
     * 房源选中回调的接口
     */
    public interface OnCheckBoxChanged{
        /**
         * Both lists are the adapter's live selections. isChecked tells whether the change that
         * triggered the call added or removed a row.
         */
        void checkBoxChanged(List<XfHouse> shareSelected, ArrayList<String> shareSelectedFhId,boolean isChecked);
    }

    /**
     * 设置房源选中回调的接口
     *
     * @param mOnCheckBoxChanged
     */
    public void setOnCheckBoxChanged(OnCheckBoxChanged mOnCheckBoxChanged) {
        this.mOnCheckBoxChanged = mOnCheckBoxChanged;
    }

    /**
     * 设置是否为分享状态 (默认非分享状态)
     * @param isShare
     * @param shareSelectedFhId   传历史选中的房源,没有可传null
     * @param isSelSingle  是否是单选
     */
    public void setIsShare(boolean isShare,ArrayList<String> shareSelectedFhId,int selectOut,boolean isSelSingle){
        // The caller's id list is adopted as is, not copied, so later checks and unchecks mutate
        // it directly. selectOut becomes the cap.
        this.isShare = isShare;
        this.shareSelectedFhId = shareSelectedFhId;
        this.maxSelect = selectOut;
        this.isSelSingle = isSelSingle;
        // Leaving share mode empties both selections, including the list the caller passed in.
        if(!isShare){
            shareSelected.clear();
            if (this.shareSelectedFhId != null) {
                this.shareSelectedFhId.clear();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Follows List.remove, so an out-of-range pos throws IndexOutOfBoundsException; all rows are
     * then rebound.
     */
    public void reomveView(int pos)
    {
        xfHouseList.remove(pos);
        notifyDataSetChanged();
    }

    public interface OnLongClickListener {
        /**
         * itemId is the row's project id.
         */
        void onLongClick(View v, int position,int itemId);
    }
}

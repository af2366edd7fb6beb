/*
 * Feeds a RecyclerView of customer rows from an in-memory list of CusListEntity, using one row
 * layout and one view type. addItems fills or replaces the list and redraws every row.
 * onBindViewHolder turns each entity into the row's avatar, name with optional star, latest
 * activity, online badge, tags, follow-up tasks, status, source, add time and requirement text.
 * ItemHolder resolves taps and long presses to the entity at its current adapter position and
 * hands most of them to the CusListItemWxListener set through setItemClickListener; the task
 * toggle and the tvTuiPan button are handled in place.
 */
package com.belrario.cus.fragment;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.common.ui.library.widget.BoldTextView;
import com.common.ui.library.widget.CircleImageView;
import com.belrario.base.activity.BaseApplication;
import com.belrario.cus.R;
import com.belrario.cus.adpater.AdapterCusListTask;
import com.belrario.cus.listener.CusListItemWxListener;
import com.belrario.cus.widget.CusTagViewUtils;
import com.belrario.jjsenum.HouseSelectType;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.FlowLayout;
import com.belrario.widget.MyListView;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewAllCusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * Backing data shared by binding, click handling, getList and getItems; callers that change it
     * directly must notify the adapter themselves.
     */
    List<CusListEntity> list = new ArrayList<>();
    protected static final int TYPE_ITEM = 1;
    /**
     * Receives row events from ItemHolder; every call site checks it for null, so rows still work
     * without one and simply report nothing.
     */
    CusListItemWxListener cusListItemListener;
    FragmentActivity mContext;
    LayoutInflater inflater;
    boolean isEndPage;
    /**
     * Compared against "untreated" during binding to decide whether task lists start expanded; any
     * other value, including null, starts them collapsed.
     */
    private String tagCode;

    public NewAllCusAdapter(FragmentActivity mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    public List<CusListEntity> getList(){
        return list;
    }

    /**
     * Rebinds all rows because the starting expanded or collapsed state of every task list depends
     * on this value.
     */
    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
        notifyDataSetChanged();
    }

    /**
     * Same count as getItemCount, but gives 0 for a null list; RecyclerView itself asks
     * getItemCount.
     */
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Stores the new star value on the entity and redraws only that row's tag strip inside the
     * passed row view, without notifying the adapter; the star icon beside the name is set in
     * onBindViewHolder, so it changes on the next bind. The passed view must contain
     * flowLayout_content_tags.
     */
    public void updataIndex(int position, int index, View layout) {
        list.get(position).setSignStarNumber(index);
        CusListEntity item1 = list.get(position);
        FlowLayout flowLayout = layout.findViewById(R.id.flowLayout_content_tags);
        flowLayout.removeAllViews();
        CusTagViewUtils.getIns().newAddTagView(mContext, item1, flowLayout, false,true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever viewType is; attachToRoot is false because
        // RecyclerView adds the view itself.
        View lItemA = inflater.inflate(R.layout.item_cus_list_with_wx, parent, false);
        return new ItemHolder(lItemA);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder rawHolder, final int position) {
        // Guards the cast to ItemHolder.
        if (rawHolder instanceof ItemHolder) {
            final ItemHolder holder = (ItemHolder) rawHolder;
            CusListEntity item = list.get(position);
            // A non-empty avatar URL is loaded from the network, otherwise the default head image
            // is loaded into the same view, so a recycled row never keeps another customer's
            // picture.
            if(!TextUtil.isEmptyContent(item.getAvatarUrl())){
                Glide.with(BaseApplication.getInstance()).load(item.getAvatarUrl()).into(holder.imHead);
            }else{
                Glide.with(BaseApplication.getInstance()).load(R.mipmap.icon_wx_head_default).into(holder.imHead);
            }
            // Without a WeChat view id the row shows the contact button; with one it shows the
            // WeChat icon and the tvTuiPan button instead, whose caption depends on the
            // requirement type.
            if(TextUtil.isEmptyContent(item.getWxViewId())){
                holder.tvContact.setVisibility(View.VISIBLE);
                holder.iconWX.setVisibility(View.GONE);
                holder.tvTuiPan.setVisibility(View.GONE);
            }else{
                holder.tvContact.setVisibility(View.GONE);
                holder.iconWX.setVisibility(View.VISIBLE);
                holder.tvTuiPan.setVisibility(View.VISIBLE);
                // The null check comes first because the requirement type is a boxed value that
                // would throw on unboxing; type 3 gets the first caption, every other type the
                // second.
                if(item.getNewRequireType() != null &&item.getNewRequireType() == 3){
                    holder.tvTuiPan.setText("项目报备");
                }else{
                    holder.tvTuiPan.setText("微信推盘");
                }
            }
            // Cleared because the holder is recycled and the strip would otherwise keep the
            // previous row's tags when newAddTagView adds this row's.
            holder.flowLayout_content_tags.removeAllViews();
            // The remark name wins when set; an empty or null remark falls back to the user name.
            holder.tv_name.setText(TextUtils.isEmpty(item.getRemarkName()) ? item.getUserName() : item.getRemarkName());

            // Both date and content must be present; if either is empty the placeholder is shown,
            // otherwise they are joined with one space, e.g. "D" and "C" give "D C".
            if(TextUtils.isEmpty(item.getNewDynamicDateStr()) || TextUtils.isEmpty(item.getNewDynamicContent())){
                holder.tv_content.setText("暂无动态");
            }else{
                holder.tv_content.setText(item.getNewDynamicDateStr()+" "+item.getNewDynamicContent());
            }

            // Only status 1 shows the online badge; any other value hides it.
            if(item.getOnlineStatus() ==1){
                holder.llOnline.setVisibility(View.VISIBLE);
            }else{
                holder.llOnline.setVisibility(View.GONE);
            }

            // Set before the strip is filled so the tags are limited to one line.
            holder.flowLayout_content_tags.setMaxLines(1);
            CusTagViewUtils.getIns().newAddTagView(mContext, item, holder.flowLayout_content_tags, false,true);

            // A star number of 1 puts the star icon to the left of the name; any other value
            // clears all four compound drawables so a recycled row loses a previous star.
            if (item.getSignStarNumber() == 1) {
                holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(
                        mContext.getResources().getDrawable(R.mipmap.xingbiao_select),
                        null,
                        null,
                        null);
            } else {
                holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null,
                        null,
                        null,
                        null);
            }

          //初始化未跟进任务
            if (item.getTasks() != null&&item.getTasks().size()>0) {
                // A new task adapter is built on every bind, and the label shows whenever tasks
                // exist. Under the "untreated" tag the list starts expanded with the up arrow,
                // otherwise collapsed with the down arrow; the label ends in the task count, e.g.
                // 3 tasks give "(3)".
                AdapterCusListTask adapterCusListTask = new AdapterCusListTask(mContext,item.getTasks());
                holder.mListTask.setAdapter(adapterCusListTask);
                holder.mTvTaskLabel.setVisibility(View.VISIBLE);
                if ("untreated".equals(tagCode)){
                    holder.mListTask.setVisibility(View.VISIBLE);
                    holder.mTvTaskLabel.setText("收起任务(" + item.getTasks().size() + ")");
                    Drawable u = BaseApplication.getInstance().getResources().getDrawable(R.mipmap.cus_list_task_up);
                    // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws with the
                    // drawable's own bounds, so they are set to its minimum size first or the
                    // arrow would not appear.
                    u.setBounds(0, 0, u.getMinimumWidth(), u.getMinimumHeight());
                    holder.mTvTaskLabel.setCompoundDrawables(null, null,u, null);
                }else {
                    holder.mListTask.setVisibility(View.GONE);
                    holder.mTvTaskLabel.setText("查看任务(" + item.getTasks().size() + ")");
                    Drawable d = BaseApplication.getInstance().getResources().getDrawable(R.mipmap.cus_list_task_down);
                    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                    holder.mTvTaskLabel.setCompoundDrawables(null, null,d, null);
                }
            }else{
                // Without tasks both label and list are hidden, which also clears the state left
                // by a recycled row.
                holder.mTvTaskLabel.setVisibility(View.GONE);
                holder.mListTask.setVisibility(View.GONE);
            }
            holder.mTvSource.setText(item.getCsFromName());
            holder.mTvAddTime.setText(item.getInsertCustomerTimeStr());
            // Status 1 and any unknown value show the to-be-maintained text with its tag image; 2,
            // 3 and 4 show their follow-up texts and hide the tag image.
            switch (item.getListStatus()){
                case 1:
                    holder.mTvStatus.setText("待维护");
                    holder.mImgDwhTag.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.mTvStatus.setText("待跟进");
                    holder.mImgDwhTag.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.mTvStatus.setText("今天已跟进");
                    holder.mImgDwhTag.setVisibility(View.GONE);
                    break;
                case 4:
                    holder.mTvStatus.setText("3日内已跟进");
                    holder.mImgDwhTag.setVisibility(View.GONE);
                    break;
                default:
                    holder.mTvStatus.setText("待维护");
                    holder.mImgDwhTag.setVisibility(View.VISIBLE);
                    break;
            }

            // Without a requirement id the requirement reads as none under the default title;
            // otherwise the title is the requirement type text followed by a full-width colon.
            if(TextUtils.isEmpty(item.getNewRequireId())){
                holder.mTvXq.setText("暂无");
                holder.mTvXqTitle.setText("需求：");
            }else{
                holder.mTvXq.setText(item.getRequireStr());
                holder.mTvXqTitle.setText(item.getRequireTypeStr()+"：");
            }


        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * With refresh true the list is emptied first so items replace it; with false they are
     * appended, e.g. 20 rows plus a page of 20 give 40. Either way every row is redrawn. A null
     * items list makes addAll throw.
     */
    public void addItems(final List<CusListEntity> items, boolean refresh) {
        if(refresh){
            list.clear();
        }
        if(list!=null){
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views and turns taps and long presses on them into actions on the entity at
     * this holder's current adapter position.
     */
    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {


        TextView tv_name;
        FlowLayout flowLayout_content_tags;
        CircleImageView imHead;
        TextView tvContact;
        TextView tvZX;
        TextView tvTuiPan;
        TextView tvGJ;
        TextView tv_content;
        ImageView iconWX;
        LinearLayout llOnline;

        private TextView mTvStatus,mTvAddTime, mTvSource, mTvXq, mTvXqTitle;
        private ImageView mImgDwhTag;
        private BoldTextView mTvTaskLabel;
        private MyListView mListTask;

        public ItemHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            flowLayout_content_tags = (FlowLayout) view.findViewById(R.id.flowLayout_content_tags);
            imHead = (CircleImageView) view.findViewById(R.id.img_pic);
            iconWX = (ImageView) view.findViewById(R.id.im_wx);
            tvGJ = (TextView) view.findViewById(R.id.tv_gj);
            tvZX = (TextView) view.findViewById(R.id.tv_zx);
            tvContact= (TextView) view.findViewById(R.id.tv_contact);
            tvTuiPan= (TextView) view.findViewById(R.id.tv_wx_f);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            llOnline = (LinearLayout) view.findViewById(R.id.zaixianLayout);
            mImgDwhTag = (ImageView) view.findViewById(R.id.img_dwh_tag);
            mTvSource = (TextView) view.findViewById(R.id.tv_source);
            mTvAddTime = (TextView) view.findViewById(R.id.tv_add_time);
            mTvStatus = (TextView) view.findViewById(R.id.tv_status);
            mTvXqTitle = (TextView) view.findViewById(R.id.tv_xq_title);
            mTvXq = (TextView) view.findViewById(R.id.tv_xq);
            mTvTaskLabel = (BoldTextView) view.findViewById(R.id.tv_task_label);
            mListTask = (MyListView) view.findViewById(R.id.list_task);

            // The root view, tvGJ, tvZX, the contact and tvTuiPan buttons and the task label all
            // route to onClick, which tells them apart by view id; only the root view gets a
            // long-click listener.
            view.setOnClickListener(this);
            tvGJ.setOnClickListener(this);
            tvZX.setOnClickListener(this);
            tvContact.setOnClickListener(this);
            tvTuiPan.setOnClickListener(this);
            view.setOnLongClickListener(this);
            mTvTaskLabel.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Reports every tap to DSAgent, including taps ignored by the position check below.
            DSAgent.onClickView(v);
            int i = getAdapterPosition();
            // getAdapterPosition is negative while the row is being removed or the data changed
            // before a new layout, and list.get would then fail or pick the wrong entity.
            if(i<0){
                return;
            }
            if (v.getId() == R.id.tv_gj) {
                if (cusListItemListener != null)
                    cusListItemListener.onGj(list.get(i), i);


            } else if (v.getId() == R.id.tv_zx) {
                if (cusListItemListener != null)
                    cusListItemListener.onTel(list.get(i), i);
            }else if (v.getId() == R.id.tv_contact) {
                // The contact button first logs an event carrying the worker id and the customer
                // cid, then hands off to the listener.
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());//用户id
                map.put("cid", list.get(i).getCid());//客户cid
                DSAgent.onEvent("A20969728", map);

                if (cusListItemListener != null)
                    cusListItemListener.onContact(list.get(i), i);
            }else if (v.getId() == R.id.tv_wx_f) {
                // When the customer has a nickname it is copied to the clipboard and a toast
                // confirms it; navigation follows either way.
                CusListEntity cus = list.get(i);
                if(!TextUtils.isEmpty(list.get(i).getNickName())){
                    CommonUtils.copy(mContext,cus.getNickName());
                    ToastUtil.showSingletonToast(mContext,"微信昵称已复制");
                }
                // Only with both a requirement id and type is the requirement forwarded: type 3
                // opens the /main/app/xf/main route, others open /esf/main in share mode with at
                // most 5 picks plus the requirement type, id and cid.
                if(!TextUtil.isEmptyContent(cus.getNewRequireId()) && cus.getNewRequireType() != null){
                if(cus.getNewRequireType() == 3){
                    ARouter.getInstance().build("/main/app/xf/main").navigation(mContext);
                }else{
                    ARouter.getInstance().build("/esf/main")
                            .withSerializable("houseSelectType", HouseSelectType.HOUSE_SHARE)//筛选类型为分享
                            .withInt("maxCount", 5)//可选择的数量
                            .withInt("pageType", 1)
                            .withInt("im_add_house", 1)
                            .withInt("requireType", cus.getNewRequireType())
                            .withString("requireId", cus.getNewRequireId())
                            .withString("cid", cus.getCid())
                            .navigation(mContext);
                }
                }else{
                    // Without a complete requirement the same /esf/main picker opens with only the
                    // cid.
                    ARouter.getInstance().build("/esf/main")
                            .withSerializable("houseSelectType", HouseSelectType.HOUSE_SHARE)//筛选类型为分享
                            .withInt("maxCount", 5)//可选择的数量
                            .withInt("pageType", 1)
                            .withInt("im_add_house", 1)
                            .withString("cid", cus.getCid())
                            .navigation(mContext);
                }
            }else if(v.getId() == R.id.tv_task_label){
                // Toggles the task list from its current visibility and redraws the label with the
                // matching text, count and arrow. This state lives only in the views, so the next
                // bind resets it from tagCode. Reachable only when tasks exist, since the label is
                // hidden otherwise.
                CusListEntity cus = list.get(i);
                if (mListTask.getVisibility() == View.GONE) {
                    mListTask.setVisibility(View.VISIBLE);
                    mTvTaskLabel.setText("收起任务(" + cus.getTasks().size() + ")");
                    Drawable u = BaseApplication.getInstance().getResources().getDrawable(R.mipmap.cus_list_task_up);
                    u.setBounds(0, 0, u.getMinimumWidth(), u.getMinimumHeight());
                    mTvTaskLabel.setCompoundDrawables(null, null,u, null);
                } else {
                    mListTask.setVisibility(View.GONE);
                    mTvTaskLabel.setText("查看任务(" + cus.getTasks().size() + ")");
                    Drawable d = BaseApplication.getInstance().getResources().getDrawable(R.mipmap.cus_list_task_down);
                    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                    mTvTaskLabel.setCompoundDrawables(null, null,d, null);
                }
            }else {
                    // Any other id, which leaves the root view itself, opens the item through the
                    // listener.
                    if (cusListItemListener != null)
                        cusListItemListener.onItemListener(list.get(i), i);

            }
        }

        @Override
        public boolean onLongClick(final View view) {
            // Same position guard as onClick; returning false leaves the long press unconsumed.
            int index = getAdapterPosition();
            if(index<0){
                return false;
            }
            if (cusListItemListener != null)
                cusListItemListener.onItemLongListener(list.get(index), index ,view);
            return false;
        }
    }

    /**
     * Returns the same list object as getList.
     */
    public List<CusListEntity> getItems() {
        return list;
    }

    public void setItemClickListener(CusListItemWxListener listener) {
        this.cusListItemListener = listener;
    }

    /**
     * Always TYPE_ITEM, matching the single layout created in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
    return TYPE_ITEM;
}
}

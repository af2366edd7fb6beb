/*
 * A RecyclerView adapter for new-house project cards, each with a single-choice checkbox.
 * onBindViewHolder fills the image, price, name, agent state, up to three feature tags, the first
 * discount and the divider. It sets each checkbox from shareSelected, matching houses by project
 * id. Checking a box replaces the selection, redraws the list through refshView so the old row
 * unchecks, and passes the list to mOnCheckBoxChanged. A tap on the houseLayout view opens the
 * project route with its id. setMyRecyclerView must be called before a check replaces an existing
 * selection, because refshView reads myRecyclerView.
 */
package com.belrario.oa.imhouse.adapter;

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

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.xf.entity.DiscountListBean;
import com.belrario.oa.xf.entity.ProjectInfoBean;
import com.belrario.oa.xf.entity.XfHouse;
import com.belrario.utils.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 新房列表
 */
public class IMXfHouseListAdapter extends BaseRecycleViewAdapter<XfHouse> {

    /**
     * Built once in the constructor and reused for every image load in onBindViewHolder.
     */
    protected DisplayImageOptions options;

    /**
     * Optional. When set, it is told after every checkbox change and gets the adapter's own
     * shareSelected list.
     */
    protected OnCheckBoxChanged mOnCheckBoxChanged;
    /**
     * Only refshView reads this, to see whether a layout pass is running. It stays null until
     * setMyRecyclerView is called.
     */
    private RecyclerView myRecyclerView;

    /**
     * The houses chosen for sharing. The checkbox listener keeps this to at most one entry, and
     * entries are compared by project id, not by reference.
     */
    private List<XfHouse> shareSelected = new ArrayList<>();

    public void setMyRecyclerView(RecyclerView myRecyclerView) {
        this.myRecyclerView = myRecyclerView;
    }

    public interface OnCheckBoxChanged {

        void checkBoxChanged(List<XfHouse> shareSelected);

    }

    public void setOnCheckBoxChanged(OnCheckBoxChanged mOnCheckBoxChanged) {
        this.mOnCheckBoxChanged = mOnCheckBoxChanged;
    }

    public IMXfHouseListAdapter(Context context, List<XfHouse> houseList) {
        super(context, houseList);
        options = ImageOptions.getImageOptions();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View recordView = LayoutInflater.from(mContext).inflate(R.layout.im_item_xf_list, parent, false);
        return new XFViewHolder(recordView);
    }

    /**
     * Empties the selection and rebinds so every checkbox shows unchecked. mOnCheckBoxChanged is
     * not told.
     */
    public void clearSelectData(){
        shareSelected.clear();
        notifyDataSetChanged();
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final XfHouse house = mList.get(position);
        ProjectInfoBean projectinfo = house.getProjectInfo();
        List<DiscountListBean> discountList = house.getDiscountList();
        house.getCommissionList();

        // The image URL is built from the project's pic value through ImageUtils.
        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(projectinfo.getPic()),
                ((XFViewHolder) holder).iv_xfList_pic, options);

        //设置价格


        ((XFViewHolder) holder).tv_xfList_price.setText(projectinfo.getJunjia() + "元/㎡");
        if (!projectinfo.getName().equals(projectinfo.getComName()) && !StringUtil.isEmpty(projectinfo.getComName())) {
            ((XFViewHolder) holder).tv_name.setText(projectinfo.getName());
        } else {
            ((XFViewHolder) holder).tv_name.setText(projectinfo.getName());
        }

        //独家代理状态
        if (projectinfo != null && projectinfo.getState() != null) {
            // The label shows the state's desc. The four values checked below get red_shallow and
            // any other state gets blue_shallow.
            if (!TextUtils.isEmpty(projectinfo.getState().getName())) {
                ((XFViewHolder) holder).tvAgentStatus.setText(projectinfo.getState().getDesc());
                if (projectinfo.getState().getName().equals("对方中止") ||
                        projectinfo.getState().getName().equals("我方中止") ||
                        projectinfo.getState().getName().equals("已完结") ||
                        projectinfo.getState().getDesc().equals("代理期结束")) {
                    ((XFViewHolder) holder).tvAgentStatus.setTextColor(mContext.getResources()
                            .getColor(R.color.red_shallow));
                } else {
                    ((XFViewHolder) holder).tvAgentStatus.setTextColor(mContext.getResources()
                            .getColor(R.color.blue_shallow));

                }
            }
        }

        // features is a semicolon-separated string, so "a;b;c;d" yields tags a, b and c, because
        // the loop stops at three.
        String features = house.getProjectInfo().getFeatures();
        if (!TextUtils.isEmpty(features)) {
            (((XFViewHolder) holder).featureContainer).setVisibility(View.VISIBLE);
            (((XFViewHolder) holder).featureContainer).removeAllViews();
            String[] featuresArray = features.split(";");
            // 最多显示三个标签
            for (int i = 0; i < featuresArray.length && i < 3; i++) {
                String keyWord = featuresArray[i];
                TextView keywordTv = new TextView(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The horizontal padding is 4dp turned into pixels, while the vertical padding is
                // 2 raw pixels.
                keywordTv.setPadding(DensityUtil.dip2px(4), 2, DensityUtil.dip2px(4), 2);
                keywordTv.setTextSize(11);
                // The tag index picks the background and text color. The first tag gets no left
                // margin and later tags get 5px on each side.
                switch (i % 4) {
                    case 0:
                        lp.setMargins(0, 0, 5, 0);
                        keywordTv.setBackgroundResource(R.drawable.xf_common_corner_bg1);
                        keywordTv.setTextColor(mContext.getResources().getColor(R.color.color_xf_tag_1));
                        break;
                    case 1:
                        lp.setMargins(5, 0, 5, 0);
                        keywordTv.setBackgroundResource(R.drawable.xf_common_corner_bg2);
                        keywordTv.setTextColor(mContext.getResources().getColor(R.color.color_xf_tag_2));
                        break;
                    case 2:
                        lp.setMargins(5, 0, 5, 0);
                        keywordTv.setBackgroundResource(R.drawable.xf_common_corner_bg3);
                        keywordTv.setTextColor(mContext.getResources().getColor(R.color.color_xf_tag_3));
                        break;
                    case 3:
                        lp.setMargins(5, 0, 5, 0);
                        keywordTv.setBackgroundResource(R.drawable.xf_common_corner_bg4);
                        keywordTv.setTextColor(mContext.getResources().getColor(R.color.color_xf_tag_4));
                        break;
                }


                keywordTv.setLayoutParams(lp);
                keywordTv.setGravity(Gravity.CENTER);
                keywordTv.setText(keyWord);

                ((XFViewHolder) holder).featureContainer.addView(keywordTv);
            }

        } else {
            (((XFViewHolder) holder).featureContainer).setVisibility(View.GONE);
        }

        ((XFViewHolder) holder).address.setText(projectinfo.getAddr());

        // Only the first discount's text is shown.
        if (!CommonUtil.isEmpty(discountList)) {
            DiscountListBean bean = discountList.get(0);
            if (bean != null) {
                ((XFViewHolder) holder).tv_favorable.setVisibility(View.VISIBLE);
                ((XFViewHolder) holder).tv_favorable.setText(bean.getContentStr());
            }
        } else {
            ((XFViewHolder) holder).tv_favorable.setVisibility(View.GONE);

        }
        // The divider is hidden on the last row only.
        if (position == mList.size() - 1) {
            ((XFViewHolder) holder).line.setVisibility(View.GONE);
        } else {
            ((XFViewHolder) holder).line.setVisibility(View.VISIBLE);
        }

            XFViewHolder xfViewHolder = (XFViewHolder) holder;
            xfViewHolder.cbHouse.setVisibility(View.VISIBLE);
            // The listener is removed before setChecked, so restoring a recycled row's state does
            // not fire onCheckedChanged and change the selection.
            xfViewHolder.cbHouse.setOnCheckedChangeListener(null);
            if (shareSelected != null && isSelectedFhId(house)) {
                xfViewHolder.cbHouse.setChecked(true);
            } else {
                xfViewHolder.cbHouse.setChecked(false);
            }



            ((XFViewHolder) holder).cbHouse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                // The bound position is captured here, so each toggle acts on the house this
                // holder showed when it was bound.
                @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    boolean hasChange = false;

                    // 单选：选中时替换之前的选择，有变化则刷新
                    if (isChecked ) {
                        // For example, if A is selected and B is then checked, hasChange is true,
                        // the list becomes [B], and the refresh redraws A's row unchecked. On a
                        // first check nothing else is shown as checked, so no refresh is needed.
                        hasChange = shareSelected.size() > 0;
                        shareSelected.clear();
                        shareSelected.add(mList.get(position));
                        if (hasChange){
                            refshView();
                        }
                    } else if (isSelectedFhId(mList.get(position))) {
                        // Matched by project id like the checked state; the selection holds at
                        // most one house.
                        shareSelected.clear();
                    }


                    // This runs on both check and uncheck, even when an uncheck left the list as
                    // it was.
                    if(mOnCheckBoxChanged!=null){
                        mOnCheckBoxChanged.checkBoxChanged(shareSelected);
                    }
                }
            });

    }

    /**
     * Calls notifyDataSetChanged, but defers it while RecyclerView is computing a layout, because
     * RecyclerView throws IllegalStateException for changes made during a layout pass.
     */
    private void refshView() {
        // RecyclerView 正在计算布局时不能直接刷新，延后执行
        if (myRecyclerView.isComputingLayout()) {
            // post runs the refresh after the current pass completes.
            myRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } else {
            notifyDataSetChanged();
        }

    }

    /**
     * Compares project ids as strings, so two houses match when their ids print the same.
     */
    private boolean isSelectedFhId(XfHouse house) {
        for (XfHouse xfHouse : shareSelected) {
            if ((xfHouse.getProjectInfo().getId() + "").equals(house.getProjectInfo().getId() + "")) {
                return true;
            }
        }
        return false;
    }


    /**
     * Like isSelectedFhId, but compares the ids with ==.
     */
    private boolean isSelectedHouse(XfHouse house) {
        if (shareSelected != null) {
            for (XfHouse hb : shareSelected) {
                if (hb.getProjectInfo().getId() == house.getProjectInfo().getId()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Removes every entry with the given project id. It uses Iterator.remove so the list can
     * change during the loop without a ConcurrentModificationException.
     */
    private void reMoveSelectedHouse(XfHouse house) {
        if (shareSelected != null) {
            Iterator<XfHouse> it = shareSelected.iterator();
            while (it.hasNext()) {
                XfHouse h = it.next();
                if (h.getProjectInfo().getId() == house.getProjectInfo().getId()) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Holds one card's views. Taps on the item, the checkbox, its wrapper and the root layout all
     * go to onClick.
     */
    class XFViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_xfList_pic;
        TextView tv_xfList_price;
        TextView tv_name;
        TextView address;
        TextView tv_favorable;
        TextView tvAgentStatus;
        LinearLayout featureContainer;
        private CheckBox cbHouse;
        private LinearLayout rlCbHouse;
        private LinearLayout rlRoot;
        //最后一项不显示该条线
        View line;
        TextView tv_brokerage;

        public XFViewHolder(View view) {
            super(view);
            iv_xfList_pic = (ImageView) view.findViewById(R.id.iv_xfList_pic);
            tv_xfList_price = (TextView) view.findViewById(R.id.tv_xfList_price);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            address = (TextView) view.findViewById(R.id.address);
            tv_favorable =  view.findViewById(R.id.tv_favorable);
            tvAgentStatus = (TextView) view.findViewById(R.id.tvAgent_status);
            featureContainer = (LinearLayout) view.findViewById(R.id.features_container);
            line = view.findViewById(R.id.line);

            cbHouse = itemView.findViewById(R.id.cb_house);
            rlCbHouse = itemView.findViewById(R.id.layout_cb_house);
            rlRoot = itemView.findViewById(R.id.houseLayout);

            itemView.setOnClickListener(this);
            cbHouse.setOnClickListener(this);
            rlCbHouse.setOnClickListener(this);
            rlRoot.setOnClickListener(this);
        }

        @Override public void onClick(View v) {
            DSAgent.onClickView(v);
            int adapterPosition = getAdapterPosition();
            // getAdapterPosition returns a negative value when the holder is not bound to an
            // adapter position, and mList cannot be indexed with that.
            if (adapterPosition < 0) {
                return;
            }

            switch (v.getId()) {
                // Toggling the checkbox in code fires its OnCheckedChangeListener, so a tap on the
                // wrapper runs the same selection logic as a tap on the box.
                case R.id.layout_cb_house:
                    cbHouse.setChecked(!cbHouse.isChecked());
                    break;
                // Opens the project route with the tapped row's project id. Clicks on other views
                // are only passed to DSAgent.onClickView above.
                case R.id.houseLayout:
                    ARouter.getInstance()
                            .build("/xfremote/selectProjectById")
                            .withInt("projectId",
                                    mList.get(adapterPosition).getProjectInfo().getId())
                            .navigation();
                    break;
            }
        }

    }
}

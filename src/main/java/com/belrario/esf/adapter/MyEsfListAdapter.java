/*
 * Binds each house record to a list row. A row shows the name, layout, area, floor and
 * orientation, the sale or rent prices, a photo with video and VR badges, warning tags, feature
 * tags and total prices. In share mode, set through setIsShare, each row shows a checkbox and a
 * row tap toggles it. The checkbox listener keeps two selections in step, one of house objects and
 * one of fhId strings, and reports both through OnCheckBoxChanged. Rows are matched to the
 * selection by fhId, so the selection survives rebinding and recycling, while outside share mode a
 * tap goes to onMyClickListener with the row position.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.library.widget.TagGroup;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.esf.R;
import com.belrario.esf.entity.MyEsfHouseList;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyEsfListAdapter extends BaseRecycleViewAdapter<MyEsfHouseList> {
    /**
     * When true, rows show a checkbox and taps change the share selection instead of opening the
     * house.
     */
    protected boolean isShare;
    /**
     * Selected house objects, kept in step with shareSelectedFhId, with at most one entry per
     * fhId.
     */
    private List<MyEsfHouseList> shareSelected = new ArrayList<>();
    /**
     * Selected fhIds; bind uses this list to restore checkbox state and the selection limit counts
     * it. setIsShare replaces it with the caller's list object, so both sides see the same
     * changes.
     */
    private ArrayList<String> shareSelectedFhId = new ArrayList<>();
    /**
     * When false, each new check first clears every earlier selection, so at most one house stays
     * selected.
     */
    private boolean isShareTypeRight = true;//是否是正确的分享方式
    /**
     * The limit is enforced only on row taps; setIsShare replaces the default of 5.
     */
    private int maxSelect = 5;//最多能选几套房

    protected DisplayImageOptions options = ImageOptions.getImageOptions();
    protected onMyClickListener onMyClickListener;
    protected OnCheckBoxChanged mOnCheckBoxChanged;

    /**
     * The click listener is called on every tap outside share mode without a null check, so it
     * must not be null.
     */
    public MyEsfListAdapter(Context mContext, List<MyEsfHouseList> data, onMyClickListener onMyClickListener) {
        super(mContext, data);
        this.onMyClickListener = onMyClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_zf, parent, false);
        return new HouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder newHolder, int position) {
        final MyEsfHouseList esfEntity = mList.get(position);
        HouseViewHolder holder = (HouseViewHolder) newHolder;

        holder.title.setText(esfEntity.getLpName());
        holder.huxing.setText(HouseUnitUtils.hallRoomStr(esfEntity.getHall(), esfEntity.getRoom()));
        holder.mianji.setText(HouseUnitUtils.areaStr(esfEntity.getBuildArea()));
        holder.louceng.setText(esfEntity.getCurrentFloor() + "/" + esfEntity.getTotalFloor());
        holder.chaoxiang.setText(NewDictItemsUtils.orientation(mContext, esfEntity.getOrientation()));
        // Also stores the translated orientation text on the entity, so the entity carries the
        // display string once this row is bound.
        esfEntity.setOrientationStr(NewDictItemsUtils.orientation(mContext, esfEntity.getOrientation()));
        int rsType = esfEntity.getRsType();//3租售2售1租
        // A school-degree house always shows only the rent block, with plain 元 as the unit,
        // whatever its rsType is.
        if (esfEntity.getIsXw() == 1) {//判断是否是学位房信息开关 1 是 0 不是
            holder.leftLayout.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.priceright.setText("租" + HouseUnitUtils.formatInfo(Math.round(esfEntity.getRentPrice())));
            holder.pricerightlable.setText("元");
        } else {
            // Other houses use a per-month rent unit; rsType 3 shows both blocks, 2 shows only
            // sale, and any other value falls through to rent only.
            holder.pricerightlable.setText("元/月");
            if (rsType == 3) {
                holder.leftLayout.setVisibility(View.VISIBLE);
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.priceleft.setText("售" + HouseUnitUtils.formatInfo(Math.round(esfEntity.getSalePrice())));
                holder.priceright.setText("租" + HouseUnitUtils.formatInfo(Math.round(esfEntity.getRentPrice())));
            } else if (rsType == 2) {
                holder.leftLayout.setVisibility(View.VISIBLE);
                holder.rightLayout.setVisibility(View.GONE);
                holder.priceleft.setText("售" + HouseUnitUtils.formatInfo(Math.round(esfEntity.getSalePrice())));
            } else {
                holder.leftLayout.setVisibility(View.GONE);
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.priceright.setText("租" + HouseUnitUtils.formatInfo(Math.round(esfEntity.getRentPrice())));
            }
        }
        //判断学位房，不等于1的时候执行下面操作
        if (esfEntity.getIsXw() == 1) {
            // Degree houses get a fixed placeholder image and never show video or VR badges; both
            // badges are hidden explicitly because the holder may be recycled from a row that
            // showed them.
            holder.houseImage.setImageResource(R.mipmap.bg_esf_degree_default);
            holder.videoLogo.setVisibility(View.GONE);
            holder.vrLogo.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(ImageUtils.getHouseListPic(esfEntity.getSyPhotoPath()), holder.houseImage, ImageOptions.getCollateImageOptions());
            if (esfEntity.getVideoNum() == 1) {//判断是否有视频图标
                holder.videoLogo.setVisibility(View.VISIBLE);
            } else {
                holder.videoLogo.setVisibility(View.GONE);
            }
            //VR图标
            if (esfEntity.getIsVr() == 1) {
                holder.vrLogo.setVisibility(View.VISIBLE);
            } else {
                holder.vrLogo.setVisibility(View.GONE);
            }
        }
        if (TextUtils.isEmpty(esfEntity.getWarnInfo())) {
            holder.layoutReasion.setVisibility(View.GONE);
        } else {
            holder.layoutReasion.setVisibility(View.VISIBLE);
            holder.tagGroup.setTagClickEnable(false);
            holder.tagGroup.setType(2);
            String warnInfo = esfEntity.getWarnInfo();
            // Several warnings are joined by '|', which is escaped because split takes a regex,
            // and empty pieces are dropped, so 'a||b' yields the tags a and b.
            if (warnInfo.contains("|")) {
                String[] infos = esfEntity.getWarnInfo().split("\\|");
                List<String> tags = getTagList(infos);
                holder.tagGroup.setTags(tags);
            } else {
                String[] infos = {
                        warnInfo
                };
                holder.tagGroup.setTags(infos);
            }
        }

        // A recycled row still holds the previous row's tag views, so they are cleared before new
        // ones are added.
        holder.biaoqian.removeAllViews();
        setTag(esfEntity, holder.biaoqian);
        if (isShare) {
            holder.cbHouse.setVisibility(View.VISIBLE);
            // The listener is attached before the checked state is restored below, so restoring
            // also runs it whenever the state changes; the duplicate checks keep that from adding
            // a house twice.
            holder.cbHouse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton mButtonView, boolean isChecked) {
                    if (isChecked) {
                        if (shareSelected == null) {
                            shareSelected = new ArrayList<>();
                        }
                        if (shareSelectedFhId == null) {
                            shareSelectedFhId = new ArrayList<>();
                        }
                        if (!isShareTypeRight) {//分享方式不正确时清空已选

                            // This is computed before clearing. A full rebind is needed only when
                            // some other house was selected, so that its row shows as unchecked;
                            // if nothing or only this house was selected, no other row changes.
                            boolean clearsOthers = !shareSelectedFhId.isEmpty() && !isSelected(esfEntity);
                            shareSelected.clear();
                            shareSelectedFhId.clear();
                            if (clearsOthers) {
                                notifyDataSetChanged();
                            }
                        }
                        //shareSelected存储选中的房源信息
                        if (!isSelectedHouse(esfEntity)) {
                            shareSelected.add(esfEntity);
                        }
                        //shareSelectedFhId存储选中的房源的fhId
                        if (!shareSelectedFhId.contains(esfEntity.getFhId())) {
                            shareSelectedFhId.add(esfEntity.getFhId());
                        }
                    } else {
                        // Unchecking removes the house from both lists by fhId.
                        if (shareSelected != null && isSelectedHouse(esfEntity)) {
                            reMoveSelectedHouse(esfEntity);
                        }
                        //移除shareSelectedFhId中该房源的fhId
                        if (shareSelectedFhId != null && shareSelectedFhId.contains(esfEntity.getFhId())) {
                            shareSelectedFhId.remove(esfEntity.getFhId());
                        }
                    }
                    // The live lists are passed after the change, on both check and uncheck.
                    if (mOnCheckBoxChanged != null) {
                        mOnCheckBoxChanged.checkBoxChanged(shareSelected, shareSelectedFhId, isChecked);
                    }
                }
            });
            // Checkbox state comes from the fhId list rather than the view, because a recycled
            // holder keeps the last row's state.
            if (shareSelected != null && isSelected(esfEntity)) {
                holder.cbHouse.setChecked(true);
            } else {
                holder.cbHouse.setChecked(false);
            }
        } else {
            holder.cbHouse.setVisibility(View.GONE);
        }

        // The total-price row hides only when both the 织道 total and the listing price are empty;
        // otherwise a missing or unparsable value blanks just its own text.
        if(TextUtil.isEmptyContent(esfEntity.getZhidaoZongjia()) && TextUtil.isEmptyContent(esfEntity.getXcje())){
            holder.llZj.setVisibility(View.GONE);
        }else{
            holder.llZj.setVisibility(View.VISIBLE);
            //织道总价
            if (!TextUtil.isEmptyContent(esfEntity.getZhidaoZongjia())) {
                try {
                    // The value is parsed as a decimal and rounded to whole 万. For example,
                    // "123.6" is shown as "124万". A non-numeric value is logged and the view is
                    // cleared.
                    int zj = (int) Math.round(Double.parseDouble(esfEntity.getZhidaoZongjia()));
                    ((HouseViewHolder) newHolder).tvZj.setText(zj + "万");
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.tvZj.setText("");
                }
            } else {
                holder.tvZj.setText("");
            }
            //挂牌
            if (!TextUtil.isEmptyContent(esfEntity.getXcje())) {
                try {
                    // The listing price follows the same parse-and-round rule as the total above.
                    int gp = (int) Math.round(Double.parseDouble(esfEntity.getXcje()));
                    ((HouseViewHolder) newHolder).tvGp.setText(gp + "万");
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.tvGp.setText("");
                }
            } else {
                holder.tvGp.setText("");
            }
        }

    }

    /**
     * Holds the row views and handles row taps; it reads the adapter's share fields directly, so a
     * tap sees the current mode and selection.
     */
    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private CheckBox cbHouse;
        private TextView pricerightlable, title, huxing, mianji, louceng, chaoxiang, priceleft, priceright;
        private RelativeLayout leftLayout, rightLayout, layoutReasion;
        private ImageView houseImage, videoLogo, vrLogo;
        private LinearLayout biaoqian;
        private TagGroup tagGroup;

        private LinearLayout llZj;
        private TextView tvZj, tvGp;

        public HouseViewHolder(View itemView) {
            super(itemView);
            cbHouse = itemView.findViewById(R.id.cb_house);
            pricerightlable = itemView.findViewById(R.id.pricerightlable);
            title = itemView.findViewById(R.id.title);
            huxing = itemView.findViewById(R.id.huxing);
            mianji = itemView.findViewById(R.id.mianji);
            louceng = itemView.findViewById(R.id.louceng);
            chaoxiang = itemView.findViewById(R.id.chaoxiang);
            leftLayout = itemView.findViewById(R.id.leftLayout);
            rightLayout = itemView.findViewById(R.id.right_layout);
            houseImage = itemView.findViewById(R.id.houseImage);
            priceleft = itemView.findViewById(R.id.priceleft);
            priceright = itemView.findViewById(R.id.priceright);
            biaoqian = itemView.findViewById(R.id.biaoqian);
            layoutReasion = itemView.findViewById(R.id.layoutReasion);
            tagGroup = itemView.findViewById(R.id.tagGroup);
            videoLogo = itemView.findViewById(R.id.iv_video_logo);
            vrLogo = itemView.findViewById(R.id.iv_vr_logo);
            llZj = itemView.findViewById(R.id.zjLayout);
            tvZj = itemView.findViewById(R.id.tv_zj);
            tvGp = itemView.findViewById(R.id.tv_gp);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // getAdapterPosition returns a negative value when the row is no longer bound to an
            // item, such as during removal, and such taps are ignored.
            int pos = getAdapterPosition();
            if (pos < 0) {
                return;
            }
            if (!isShare) {
                onMyClickListener.choiceClick(v, pos);
            } else {
                // Degree houses cannot be shared, so the tap shows a message and leaves the
                // checkbox untouched.
                if (mList.get(getAdapterPosition()).getIsXw() == 1) {
                    ToastUtil.showSingletonToast("学位房不能分享");
                    return;
                }
                // The tap only flips the checkbox; the checked-change listener then updates the
                // lists and fires the callback.
                if (cbHouse.isChecked()) {//选中
                    cbHouse.setChecked(false);
                } else {//未被选中
                    // Only checking is limited. With maxSelect 5 and five fhIds already selected,
                    // a sixth tap shows the limit message and nothing changes, while unchecking is
                    // always allowed.
                    if (shareSelectedFhId != null && shareSelectedFhId.size() >= maxSelect) {
                        ToastUtil.showSingletonToast("最多只能选择" + maxSelect + "套房源");
                    } else {
                        cbHouse.setChecked(true);
                    }
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

    /**
     * 是否被选中
     */
    private boolean isSelected(MyEsfHouseList item) {
        // Checks the fhId list; bind uses this to restore checkbox state.
        return shareSelectedFhId != null && shareSelectedFhId.contains(item.getFhId());
    }

    /**
     * 判断要操作的是否是选中的房源
     */
    private boolean isSelectedHouse(MyEsfHouseList item) {
        // Checks the object list by comparing fhId values with equals, so a different object for
        // the same house still counts as selected.
        if (shareSelected != null) {
            boolean has = false;
            Iterator<MyEsfHouseList> siterator = shareSelected.iterator();
            while (siterator.hasNext()) {
                MyEsfHouseList sItem = siterator.next();
                if (sItem.getFhId().equals(item.getFhId())) {
                    has = true;
                    break;
                }
            }
            return has;
        }
        return false;
    }


    private List<String> getTagList(String[] tags) {
        // Drops empty strings from the split result so that no blank warning tags appear.
        List<String> tagList = new ArrayList<>();
        for (String tag : tags) {
            if (!TextUtils.isEmpty(tag)) {
                tagList.add(tag);
            }
        }
        return tagList;
    }

    /**
     * 移除与给定房源fhId相同的已选房源
     */
    private void reMoveSelectedHouse(MyEsfHouseList item) {
        // Removes every entry with this fhId through the iterator, which allows removal during the
        // loop without a ConcurrentModificationException.
        if (shareSelected != null) {
            Iterator<MyEsfHouseList> siterator = shareSelected.iterator();
            while (siterator.hasNext()) {
                MyEsfHouseList sItem = siterator.next();
                if (sItem.getFhId().equals(item.getFhId())) {
                    siterator.remove();
                }
            }
        }
    }

    /**
     * 设置标签
     */
    private void setTag(MyEsfHouseList myfang, LinearLayout llTag) {
        String strTag = myfang.getTags();
        if (!TextUtils.isEmpty(strTag)) {
            // Tags are ';'-separated and at most the first three are shown, each with a 9-pixel
            // right margin; for '勘;速;钥;代' the row shows 有实勘, 速销 and 有钥匙. A single tag without ';'
            // gets the layout's default parameters.
            if (strTag.contains(";")) {
                String[] tags = strTag.split(";");
                int len = (tags.length > 3 ? 3 : tags.length);
                for (int i = 0; i < len; i++) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_text_view, null);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, 9, 0);
                    tv.setLayoutParams(lp);
                    tv.setText(getTag(tags[i]));
                    llTag.addView(tv);
                }
            } else {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_text_view, null);
                tv.setText(getTag(strTag));
                llTag.addView(tv);
            }
        }
    }

    /**
     * Maps the one-character tag codes to their full labels; any other text is shown unchanged.
     */
    private String getTag(String tag) {
        if (tag.equals("勘")) {
            return "有实勘";
        }
        if (tag.equals("速")) {
            return "速销";
        }
        if (tag.equals("钥")) {
            return "有钥匙";
        }
        if (tag.equals("代")) {
            return "代管房";
        }
        return tag;
    }

    /**
     * 设置分享状态
     *
     * @param isShare           是否是分享
     * @param shareSelectedFhId 分享的houseID
     * @param isShareTypeRight  分享类型是否正确
     * @param maxSelect         最多能选几套房
     */
    public void setIsShare(boolean isShare, ArrayList<String> shareSelectedFhId, boolean isShareTypeRight, int maxSelect) {
        // The adapter keeps the passed list object itself rather than a copy, so later changes on
        // either side are shared.
        this.isShare = isShare;
        this.shareSelectedFhId = shareSelectedFhId;
        this.isShareTypeRight = isShareTypeRight;
        this.maxSelect = maxSelect;
        // Leaving share mode empties both selections, including the caller's fhId list.
        if (!isShare) {
            shareSelected.clear();
            this.shareSelectedFhId.clear();
        }
        // A full rebind shows or hides every row's checkbox for the new mode.
        notifyDataSetChanged();
    }

    public interface onMyClickListener {
        /**
         * 点击查看房源
         */
        void choiceClick(View v, int i);

    }

    public interface OnCheckBoxChanged {
        /**
         * 分享中复选框变化回调
         *
         * @param mList      选中的房源信息
         * @param mFhIdList  选中房源的fhid
         * @param isCheckBox 是否选中
         */
        void checkBoxChanged(List<MyEsfHouseList> mList, ArrayList<String> mFhIdList, boolean isCheckBox);
    }

    /**
     * Without this listener, checkbox changes still update the selections but nothing is notified.
     */
    public void setOnCheckBoxChanged(OnCheckBoxChanged mOnCheckBoxChanged) {
        this.mOnCheckBoxChanged = mOnCheckBoxChanged;
    }

}

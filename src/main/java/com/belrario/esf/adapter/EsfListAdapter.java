/*
 * A RecyclerView adapter that renders second-hand house entries into the item_esf row layout, with
 * title, room layout or parking count, area, floor, orientation, sale and/or rent prices, image
 * badges, up to three tag chips and guide-price fields. In share mode each row shows a checkbox,
 * and selection lives in two parallel lists, the entities and their fhId strings. The checkbox
 * listener set in onBindViewHolder keeps those lists in step and reports them through
 * OnCheckBoxChanged. The holder's click handler enforces the school-house ban and the selection
 * limit by toggling that checkbox. setIsShare switches the mode and seeds the fhId list, limit and
 * replacement behaviour, then redraws every row.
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.esf.R;
import com.belrario.esf.entity.EsfEntity;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.esf.utils.HouseUtils;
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

public class EsfListAdapter extends BaseRecycleViewAdapter<EsfEntity> {

    protected DisplayImageOptions options = ImageOptions.getImageOptions();
    protected OnLongClickListener onLongClickListener;
    protected onMyClickListener onMyClickListener;
    protected OnCheckBoxChanged mOnCheckBoxChanged;
    /**
     * When false, checking a box first empties the selection, so at most one house stays selected.
     */
    private boolean isShareTypeRight = true;
    /**
     * Entity list handed to the OnCheckBoxChanged callback; it is matched and pruned by fhId,
     * never by reference.
     */
    private List<EsfEntity> shareSelected = new ArrayList<>();
    /**
     * fhId list that alone decides which checkboxes appear checked on bind and is counted against
     * maxSelect.
     */
    private ArrayList<String> shareSelectedFhId = new ArrayList<>();
    /**
     * Replaced by the maxSelected argument of setIsShare.
     */
    private int maxSelect = 5;// 默认最多选择5套
    protected boolean isShare;
    /**
     * When true and the limit is reached, a new tap replaces the whole selection with the tapped
     * house instead of showing the limit toast.
     */
    private boolean isSelSingle; // 是否可以只选择一套

    /**
     * Receives both checkbox-area and row taps while share mode is off, with the adapter position
     * of the row.
     */
    public interface onMyClickListener {
        void choiceClick(View v, int position);
    }

    public interface OnLongClickListener {
        void onLongClick(View v, int position, String houseId);
    }

    /**
     * Gets the adapter's own list instances after every checkbox change, including changes made
     * while rows are being bound.
     */
    public interface OnCheckBoxChanged {
        void checkBoxChanged(List<EsfEntity> selectedList, ArrayList<String> selectedFhId, boolean isChecked);
    }


    public EsfListAdapter(Context context, List<EsfEntity> entityList, onMyClickListener onMyClickListener) {
        super(context, entityList);
        this.onMyClickListener = onMyClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_esf, parent, false);
        return new HouseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final EsfEntity houseEntity = mList.get(position);
        HouseViewHolder houseViewHolder = (HouseViewHolder) holder;
        houseViewHolder.title.setText(houseEntity.getLpName());
        // When hallRoomStr yields "暂无" the row falls back to parking count: parkingCount "2" shows
        // "可停车数2", while empty or "0" keeps "暂无".
        if (HouseUnitUtils.hallRoomStr(houseEntity.getHall(), houseEntity.getRoom()).equals("暂无")) {
            if (TextUtils.isEmpty(houseEntity.getParkingCount()) || houseEntity.getParkingCount().equals("0")) {
                houseViewHolder.huxing.setText("暂无");
            } else {
                houseViewHolder.huxing.setText("可停车数" + houseEntity.getParkingCount());
            }
        } else {
            houseViewHolder.huxing.setText(HouseUnitUtils.hallRoomStr(houseEntity.getHall(), houseEntity.getRoom()));
        }
        houseViewHolder.mianji.setText(HouseUnitUtils.areaStr(houseEntity.getBuildArea()));
        houseViewHolder.louceng.setText(houseEntity.getCurrentFloor() + "/" + houseEntity.getTotalFloor());
        houseViewHolder.chaoxiang.setText(NewDictItemsUtils.orientation(mContext, houseEntity.getOrientation()));
        // Stores the resolved orientation label on the entity, so entities later passed out
        // through the selection callback carry it.
        houseEntity.setOrientationStr(NewDictItemsUtils.orientation(mContext, houseEntity.getOrientation()));
        int rsType = houseEntity.getRsType();
        // For school-degree houses only the rent figure is shown, labelled "元" instead of "元/月",
        // and rsType is not consulted.
        if (houseEntity.getIsXw() == 1) { // 学位房
            houseViewHolder.leftLayout.setVisibility(View.GONE);
            houseViewHolder.rightLayout.setVisibility(View.VISIBLE);
            houseViewHolder.priceright.setText("租" + HouseUnitUtils.formatInfo(Math.round(houseEntity.getRentPrice())));
            houseViewHolder.pricerightlable.setText("元");
        } else { // 非学位房
            houseViewHolder.pricerightlable.setText("元/月");
            // rsType 3 shows both prices, 2 shows sale only, and every other value falls through
            // to rent only; prices are rounded to whole units before formatInfo.
            if (rsType == 3) { // 出租和出售
                houseViewHolder.leftLayout.setVisibility(View.VISIBLE);
                houseViewHolder.rightLayout.setVisibility(View.VISIBLE);
                houseViewHolder.priceleft.setText("售" + HouseUnitUtils.formatInfo(Math.round(houseEntity.getSalePrice())));
                houseViewHolder.priceright.setText("租" + HouseUnitUtils.formatInfo(Math.round(houseEntity.getRentPrice())));
            } else if (rsType == 2) { // 出售
                houseViewHolder.leftLayout.setVisibility(View.VISIBLE);
                houseViewHolder.rightLayout.setVisibility(View.GONE);
                houseViewHolder.priceleft.setText("售" + HouseUnitUtils.formatInfo(Math.round(houseEntity.getSalePrice())));
            } else {
                houseViewHolder.leftLayout.setVisibility(View.GONE);
                houseViewHolder.rightLayout.setVisibility(View.VISIBLE);
                houseViewHolder.priceright.setText("租" + HouseUnitUtils.formatInfo(Math.round(houseEntity.getRentPrice())));
            }
        }

        // 房源展示图
        if (houseEntity.getIsXw() == 1) { // 学位房
            // Hiding both badges here matters because holders are recycled and could still show
            // badges from a previous row.
            houseViewHolder.houseImage.setImageResource(R.mipmap.bg_esf_degree_default);
            houseViewHolder.videoLogo.setVisibility(View.GONE);
            houseViewHolder.vrLogo.setVisibility(View.GONE);
        } else if (houseEntity.getIsXw() != 1) {
            ImageLoader.getInstance().displayImage(ImageUtils.getHouseListPic(houseEntity.getSyPhotoPath()), houseViewHolder.houseImage, ImageOptions.getCollateImageOptions());
            if (houseEntity.getVideoNum() == 1) {
                houseViewHolder.videoLogo.setVisibility(View.VISIBLE);
            } else {
                houseViewHolder.videoLogo.setVisibility(View.GONE);
            }
            // vr房源标识
            if (houseEntity.getIsVR() == 1) {
                houseViewHolder.vrLogo.setVisibility(View.VISIBLE);
            } else {
                // 是vf房源显示标识
                if (houseEntity.getIsVf() == 1) {
                    houseViewHolder.vrLogo.setVisibility(View.VISIBLE);
                } else {
                    houseViewHolder.vrLogo.setVisibility(View.GONE);
                }
            }
        }

        // 设置房源标签
        houseViewHolder.biaoqian.removeAllViews();
        // The container was emptied just before because recycled holders would otherwise keep
        // adding chips on every bind.
        setTag(houseEntity, houseViewHolder.biaoqian);

        // 是否多选
        if (isShare) {
            houseViewHolder.cbHouse.setVisibility(View.VISIBLE);
            // The listener is replaced on each bind so it closes over the current entity, and it
            // is set before setChecked below so that restoring state reports this row and not the
            // previously bound one. That restore can itself fire the listener, which is how
            // entities for fhIds seeded through setIsShare may enter shareSelected.
            houseViewHolder.cbHouse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        if (shareSelected == null) {
                            shareSelected = new ArrayList<>();
                        }
                        if (shareSelectedFhId == null) {
                            shareSelectedFhId = new ArrayList<>();
                        }
                        // Single-choice mode: with A selected, checking B makes clearsOthers true,
                        // empties both lists, adds B, and the full redraw unchecks A's visible
                        // box.
                        if (!isShareTypeRight) {
                            boolean clearsOthers = !shareSelectedFhId.isEmpty() && !isSelectedFhId(houseEntity);
                            shareSelected.clear();
                            shareSelectedFhId.clear();
                            if (clearsOthers) {
                                notifyDataSetChanged();
                            }
                        }
                        // Both adds are guarded by fhId, so re-running this listener for an
                        // already selected row during bind leaves no duplicates.
                        if (!isSelectedHouse(houseEntity)) {
                            shareSelected.add(houseEntity);
                        }
                        if (!shareSelectedFhId.contains(houseEntity.getFhId())) {
                            shareSelectedFhId.add(houseEntity.getFhId());
                        }
                    } else {
                        // Unchecking removes the house from both lists by fhId; nothing happens if
                        // it was absent.
                        if (shareSelected != null && isSelectedHouse(houseEntity)) {
                            reMoveSelectedHouse(houseEntity);
                        }
                        if (shareSelectedFhId != null && shareSelectedFhId.contains(houseEntity.getFhId())) {
                            shareSelectedFhId.remove(houseEntity.getFhId());
                        }
                    }
                    if (mOnCheckBoxChanged != null) {
                        mOnCheckBoxChanged.checkBoxChanged(shareSelected, shareSelectedFhId, b);
                    }
                }
            });
            if (shareSelected != null && isSelectedFhId(houseEntity)) {
                houseViewHolder.cbHouse.setChecked(true);
            } else {
                houseViewHolder.cbHouse.setChecked(false);
            }
        } else {
            houseViewHolder.cbHouse.setVisibility(View.GONE);
        }
        // The guide-price block is hidden only when both values are empty; otherwise each field is
        // filled or blanked on its own.
        if (TextUtil.isEmptyContent(houseEntity.getZhidaoZongjia())&&TextUtil.isEmptyContent(houseEntity.getXcje())) {
            houseViewHolder.llZj.setVisibility(View.GONE);
        }else {
            houseViewHolder.llZj.setVisibility(View.VISIBLE);
            if (!TextUtil.isEmptyContent(houseEntity.getZhidaoZongjia())) {
                try {
                    // 指导促成总价
                    double zhidaozongjiaW = Double.parseDouble(houseEntity.getZhidaoZongjia());
                    ((HouseViewHolder) holder).tvZj.setText(HouseUtils.formantDot1(zhidaozongjiaW) + "万");
                } catch (Exception e) {
                    // A value that does not parse as a number leaves the field blank instead of
                    // failing the bind.
                    e.printStackTrace();
                    houseViewHolder.tvZj.setText("");
                }
            }else {
                houseViewHolder.tvZj.setText("");
            }
            if (!TextUtil.isEmptyContent(houseEntity.getXcje())){
                try {
                    // 四舍五入取整
                    int xcjeW = (int) Math.round(Double.parseDouble(houseEntity.getXcje()));
                    ((HouseViewHolder) holder).tvGp.setText(xcjeW + "万");
                } catch (Exception e) {
                    e.printStackTrace();
                    houseViewHolder.tvGp.setText("");
                }
            }else {
                houseViewHolder.tvGp.setText("");
            }
        }
    }

    private boolean isSelectedFhId(EsfEntity houseEntity) {
        // Safe when the list was never supplied, returning false.
        return shareSelectedFhId != null && shareSelectedFhId.contains(houseEntity.getFhId());
    }

    /**
     * Matches by fhId, so a different EsfEntity instance with the same fhId counts as selected.
     */
    private boolean isSelectedHouse(EsfEntity houseEntity) {
        if (shareSelected != null) {
            for (EsfEntity h : shareSelected) {
                if (h.getFhId().equals(houseEntity.getFhId())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void reMoveSelectedHouse(EsfEntity houseEntity) {
        if (shareSelected != null) {
            // The iterator's remove avoids ConcurrentModificationException and drops every entry
            // with that fhId, not just the first.
            Iterator<EsfEntity> it = shareSelected.iterator();
            while (it.hasNext()) {
                EsfEntity h = it.next();
                if (h.getFhId().equals(houseEntity.getFhId())) {
                    it.remove();
                }
            }
        }
    }

    // 设置标签
    private void setTag(EsfEntity houseEntity, LinearLayout biaoqian) {
        String biaoqianStr = houseEntity.getTags();
        if (!TextUtils.isEmpty(biaoqianStr)) {
            // Tags are ';'-separated and only the first three become chips, each with a 9-pixel
            // right margin; "勘;速;钥;代" shows 有实勘, 速销 and 有钥匙. A single tag without ';' gets no
            // margin.
            if (biaoqianStr.contains(";")) {
                String[] biaoqianArr = biaoqianStr.split(";");
                int biaoSize = biaoqianArr.length <= 3 ? biaoqianArr.length : 3;
                for (int i = 0; i < biaoSize; i++) {
                    // Inflating with a null parent discards the XML root layout params, which is
                    // why explicit params are set next.
                    TextView biaoqianTextview = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_text_view, null);
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearParams.setMargins(0, 0, 9, 0);
                    biaoqianTextview.setLayoutParams(linearParams);
                    biaoqianTextview.setText(getTag(biaoqianArr[i]));
                    biaoqian.addView(biaoqianTextview);
                }
            } else {
                TextView biaoqianTextview = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_text_view, null);
                biaoqianTextview.setText(getTag(biaoqianStr));
                biaoqian.addView(biaoqianTextview);
            }
        }
    }

    // 转换标签，把单字转换为全称
    private String getTag(String s) {
        if (s.equals("勘")) {
            return "有实勘";
        }
        if (s.equals("速")) {
            return "速销";
        }
        if (s.equals("钥")) {
            return "有钥匙";
        }
        if (s.equals("代")) {
            return "代管房";
        }
        // Any value other than the four codes is shown unchanged.
        return s;
    }

    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private CheckBox cbHouse;
        private TextView title, huxing, mianji, louceng, chaoxiang, priceleft, priceright, pricerightlable;
        private RelativeLayout rlRoot, leftLayout, rightLayout;
        private ImageView houseImage, videoLogo;
        private RelativeLayout rlCbHouse;
        private LinearLayout biaoqian;
        private ImageView vrLogo;
        private LinearLayout llZj;
        private TextView tvZj,tvGp;

        public HouseViewHolder(View itemView) {
            super(itemView);
            cbHouse = (CheckBox) itemView.findViewById(R.id.cb_house);
            pricerightlable = (TextView) itemView.findViewById(R.id.pricerightlable);

            title = (TextView) itemView.findViewById(R.id.title);
            huxing = (TextView) itemView.findViewById(R.id.huxing);
            mianji = (TextView) itemView.findViewById(R.id.mianji);
            louceng = (TextView) itemView.findViewById(R.id.louceng);
            chaoxiang = (TextView) itemView.findViewById(R.id.chaoxiang);
            leftLayout = (RelativeLayout) itemView.findViewById(R.id.leftLayout);
            rightLayout = (RelativeLayout) itemView.findViewById(R.id.right_layout);

            houseImage = (ImageView) itemView.findViewById(R.id.houseImage);
            // 视频标识
            videoLogo = (ImageView) itemView.findViewById(R.id.iv_video_logo);
            priceleft = (TextView) itemView.findViewById(R.id.priceleft);
            priceright = (TextView) itemView.findViewById(R.id.priceright);
            biaoqian = (LinearLayout) itemView.findViewById(R.id.biaoqian);
            vrLogo = (ImageView) itemView.findViewById(R.id.iv_vr_logo);

            rlCbHouse = (RelativeLayout) itemView.findViewById(R.id.layout_cb_house);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.houseLayout);
            llZj = (LinearLayout) itemView.findViewById(R.id.zjLayout);
            tvZj=(TextView)itemView.findViewById(R.id.tv_zj);
            tvGp=(TextView)itemView.findViewById(R.id.tv_gp);
            // Taps on the checkbox area and on the row both go to onClick; long press is wired on
            // the row only.
            rlCbHouse.setOnClickListener(this);
            rlRoot.setOnClickListener(this);
            rlRoot.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            // getAdapterPosition is negative while the row is removed or awaiting layout, and such
            // taps are ignored.
            int position = getAdapterPosition();
            if (position < 0) return;
            int viewId = view.getId();
            if (viewId == R.id.layout_cb_house) {
                if (!isShare) {
                    onMyClickListener.choiceClick(view, position);
                } else {
                    // School-degree houses cannot be selected for sharing, so the tap stops after
                    // a toast.
                    if (mList.get(getAdapterPosition()).getIsXw() == 1) {
                        ToastUtil.showSingletonToast("学位房不能分享");
                        return;
                    }
                    // Toggling through setChecked fires the bind-time listener, which updates both
                    // lists and the callback.
                    if (cbHouse.isChecked()) {
                        cbHouse.setChecked(false);
                    } else {
                        // With maxSelect 5 and five selected, a sixth tap either replaces the
                        // selection (isSelSingle) or shows the limit toast. In the replace path
                        // setChecked first lets the listener add the house, and then both lists
                        // are reset to just this house. The redraw then unchecks the others on
                        // rebind.
                        if (shareSelectedFhId != null && shareSelectedFhId.size() >= maxSelect) {
                            if (isSelSingle) {
                                EsfEntity houseEntity = getItem(position);
                                cbHouse.setChecked(true);

                                shareSelectedFhId.clear();
                                shareSelectedFhId.add(houseEntity.getFhId());

                                shareSelected.clear();
                                shareSelected.add(houseEntity);

                                notifyDataSetChanged();
                            } else {
                                ToastUtil.showSingletonToast("最多只能选择" + maxSelect + "套房源");
                            }
                        } else {
                            cbHouse.setChecked(true);
                        }
                    }
                }
            } else if (viewId == R.id.houseLayout) {
                if (!isShare) {
                    onMyClickListener.choiceClick(view, position);
                } else {
                    // In share mode a row tap opens the detail route with the house's fhId instead
                    // of toggling selection; navigation exceptions are only printed.
                    try {
                        ARouter.getInstance().build("/esf/detail").withString("fhId", mList.get(getAdapterPosition()).getFhId()).navigation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        @Override
        public boolean onLongClick(View view) {
            int position = getAdapterPosition();
            if (position < 0) return false;
            if (onLongClickListener != null) {
                onLongClickListener.onLongClick(view, position, mList.get(position).getFhId());
            }
            // Returning false leaves the long press unconsumed, so the view can still deliver its
            // click on release.
            return false;
        }

    }

    public void setOnLongClickListener(EsfListAdapter.OnLongClickListener longClickListener) {
        this.onLongClickListener = longClickListener;
    }

    public void setOnCheckBoxChanged(OnCheckBoxChanged onCheckBoxChanged) {
        this.mOnCheckBoxChanged = onCheckBoxChanged;
    }

    /**
     * The caller's fhId list is stored by reference, so later selection changes and the clear on
     * leaving share mode act on the caller's own list. The final full redraw shows or hides every
     * checkbox and re-applies checked states.
     */
    public void setIsShare(boolean isShare, ArrayList<String> selectFids, boolean isShareTypeRight, int maxSelected, boolean isSelSingle) {
        this.isShare = isShare;
        this.shareSelectedFhId = selectFids;
        this.isShareTypeRight = isShareTypeRight;
        this.maxSelect = maxSelected;
        this.isSelSingle = isSelSingle;
        if (!isShare) {
            shareSelected.clear();
            shareSelectedFhId.clear();
        }
        notifyDataSetChanged();
    }
}

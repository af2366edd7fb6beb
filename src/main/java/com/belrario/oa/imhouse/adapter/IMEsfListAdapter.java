/*
 * Binds EsfEntity rows of a RecyclerView, showing each one's layout, area, floor, prices, image
 * and tags, and keeps a selection of at most one row. onBindViewHolder fills the views, then sets
 * the checkbox from shareSelected, matched by fhId, before attaching a listener that replaces the
 * selection and reports it through OnCheckBoxChanged. HouseViewHolder routes taps: the checkbox
 * area toggles the checkbox, which runs that listener, while the row itself opens a detail route
 * with the row's fhId. When a check replaces an earlier selection, every row is rebound through a
 * post on the RecyclerView given to setMyRecyclerView, so that view must be set first.
 */
package com.belrario.oa.imhouse.adapter;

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
import com.belrario.esf.entity.EsfEntity;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.utils.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are read from the base adapter's mList, while the selection lives in shareSelected rather
 * than on the entities, so it outlasts holder recycling.
 */
public class IMEsfListAdapter extends BaseRecycleViewAdapter<EsfEntity> {

    protected onMyClickListener onMyClickListener;
    /**
     * Every add follows a clear, so this holds zero or one entity; rows are compared with it by
     * fhId, not by reference.
     */
    private List<EsfEntity> shareSelected = new ArrayList<>();
    private int maxSelect = 5;
    private boolean isSelSingle;//是否单选
    protected DisplayImageOptions options = ImageOptions.getImageOptions();
    protected OnCheckBoxChanged mOnCheckBoxChanged;
    /**
     * Used by refshView to post the deferred refresh; it stays null until setMyRecyclerView is
     * called.
     */
    private RecyclerView myRecyclerView;

    /**
     * The list goes to BaseRecycleViewAdapter, and binding reads rows back through its mList.
     */
    public IMEsfListAdapter(Context context, List<EsfEntity> list, onMyClickListener onMyClickListener) {
        super(context, list);
        this.onMyClickListener = onMyClickListener;
    }

    public void setMyRecyclerView(RecyclerView recyclerView) {
        this.myRecyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.im_item_esf, parent, false);
        return new HouseViewHolder(view);
    }

    /**
     * Empties the selection and rebinds every row so each checkbox returns to unchecked; no
     * OnCheckBoxChanged callback is made here.
     */
    public void clearSelectData() {
        shareSelected.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        EsfEntity mFllowRoomEntity = mList.get(position);
        HouseViewHolder houseViewHolder = (HouseViewHolder) holder;
        houseViewHolder.title.setText(mFllowRoomEntity.getLpName());
        // The hall and room text is compared with the "暂无" placeholder. In that case the parking
        // count is shown instead, unless it is empty or "0"; for example, a count of "3" shows
        // "可停车数3".
        if (HouseUnitUtils.hallRoomStr(mFllowRoomEntity.getHall(), mFllowRoomEntity.getRoom()).equals("暂无")) {
            if (!TextUtils.isEmpty(mFllowRoomEntity.getParkingCount()) && !mFllowRoomEntity.getParkingCount().equals("0")) {
                houseViewHolder.huxing.setText("可停车数" + mFllowRoomEntity.getParkingCount());
            } else {
                houseViewHolder.huxing.setText("暂无");
            }
        } else {
            houseViewHolder.huxing.setText(HouseUnitUtils.hallRoomStr(mFllowRoomEntity.getHall(), mFllowRoomEntity.getRoom()));
        }
        houseViewHolder.mianji.setText(HouseUnitUtils.areaStr(mFllowRoomEntity.getBuildArea()));
        // Joined as current/total; for example, floors 5 and 18 give "5/18". Neither value is
        // checked before joining.
        houseViewHolder.louceng.setText(mFllowRoomEntity.getCurrentFloor() + "/" + mFllowRoomEntity.getTotalFloor());
        houseViewHolder.chaoxiang.setText(NewDictItemsUtils.orientation(mContext, mFllowRoomEntity.getOrientation()));
        int rsType = mFllowRoomEntity.getRsType();
        // Rows whose isXw is 1 show only the rent price, with the unit "元" instead of "元/月", and
        // never reach the rsType branches.
        if (mFllowRoomEntity.getIsXw() == 1) {
            houseViewHolder.leftLayout.setVisibility(View.GONE);
            houseViewHolder.rightLayout.setVisibility(View.VISIBLE);
            houseViewHolder.priceright.setText("租" + HouseUnitUtils.formatInfo(mFllowRoomEntity.getRentPrice()));
            houseViewHolder.pricerightlable.setText("元");
        } else {
            //处理"元/月"单位
            houseViewHolder.pricerightlable.setText("元/月");
            // An rsType of 3 shows both sale and rent, 2 shows sale only, and any other value
            // falls through to rent only.
            if (rsType == 3) {//出售出租
                houseViewHolder.leftLayout.setVisibility(View.VISIBLE);
                houseViewHolder.rightLayout.setVisibility(View.VISIBLE);
                houseViewHolder.priceleft.setText("售" + HouseUnitUtils.formatInfo(mFllowRoomEntity.getSalePrice()));
                houseViewHolder.priceright.setText("租" + HouseUnitUtils.formatInfo(mFllowRoomEntity.getRentPrice()));
            } else if (rsType == 2) {  //出售
                houseViewHolder.leftLayout.setVisibility(View.VISIBLE);
                houseViewHolder.rightLayout.setVisibility(View.GONE);
                houseViewHolder.priceleft.setText("售" + HouseUnitUtils.formatInfo(mFllowRoomEntity.getSalePrice()));
            } else {//出租
                houseViewHolder.leftLayout.setVisibility(View.GONE);
                houseViewHolder.rightLayout.setVisibility(View.VISIBLE);
                houseViewHolder.priceright.setText("租" + HouseUnitUtils.formatInfo(mFllowRoomEntity.getRentPrice()));
            }
        }


        // This is the same isXw test as above: such rows get the fixed default drawable and no
        // video or VR logos instead of a loaded photo.
        if (mFllowRoomEntity.getIsXw() == 1) {
            houseViewHolder.houseImage.setImageResource(R.mipmap.bg_esf_degree_default);
            houseViewHolder.videoLogo.setVisibility(View.GONE);
            houseViewHolder.vrLogo.setVisibility(View.GONE);
        } else {
            //图片
            ImageLoader.getInstance().displayImage(ImageUtils.getHouseListPic(mFllowRoomEntity.getSyPhotoPath()), houseViewHolder.houseImage, ImageOptions.getCollateImageOptions());
            //视频
            if (mFllowRoomEntity.getVideoNum() == 1) {
                houseViewHolder.videoLogo.setVisibility(View.VISIBLE);
            } else {
                houseViewHolder.videoLogo.setVisibility(View.GONE);
            }
            //VR
            if (mFllowRoomEntity.getIsVR() == 1) {
                houseViewHolder.vrLogo.setVisibility(View.VISIBLE);
            } else {
                // The VR logo also appears when isVf is 1, so it shows if either isVR or isVf is
                // 1.
                if (mFllowRoomEntity.getIsVf() == 1) {
                    houseViewHolder.vrLogo.setVisibility(View.VISIBLE);
                } else {
                    houseViewHolder.vrLogo.setVisibility(View.GONE);
                }

            }
        }

        // Holders are recycled, so the previous row's tag views are removed before setTag adds new
        // ones; otherwise the tags would pile up.
        houseViewHolder.biaoqian.removeAllViews();
        setTag(mFllowRoomEntity, houseViewHolder.biaoqian);
        houseViewHolder.cbHouse.setVisibility(View.VISIBLE);
        // detach the listener of a recycled holder so setChecked does not alter the selection
        houseViewHolder.cbHouse.setOnCheckedChangeListener(null);
        if (shareSelected == null || !isSelectedFhId(mFllowRoomEntity)) {
            houseViewHolder.cbHouse.setChecked(false);
        } else {
            houseViewHolder.cbHouse.setChecked(true);
        }
        houseViewHolder.cbHouse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // This records whether an earlier row was already selected; only then do other
                    // visible checkboxes need rebinding to drop their ticks. The clear and add
                    // that follow keep the selection at one row.
                    boolean isChanged = shareSelected.size() > 0 ? true : false;
                    shareSelected.clear();
                    // The row is read at the position captured when this holder was bound.
                    shareSelected.add(mList.get(position));
                    if (isChanged) {
                        refshView();
                    }
                } else if (isSelectedFhId(mList.get(position))) {
                    // Matched by fhId like the checked state; the selection holds at most one row.
                    shareSelected.clear();
                }
                // The listener receives the adapter's own shareSelected list, not a copy, so it
                // also sees later changes to it.
                if (mOnCheckBoxChanged != null) {
                    mOnCheckBoxChanged.checkBoxChanged(shareSelected);
                }
            }
        });
        // The block is hidden only when both the guide total and xcje count as empty to
        // TextUtil.isEmptyContent; if only one is present, the other shows its own fallback.
        if (TextUtil.isEmptyContent(mFllowRoomEntity.getZhidaoZongjia()) && TextUtil.isEmptyContent(mFllowRoomEntity.getXcje())) {
            ((HouseViewHolder) holder).llZj.setVisibility(View.GONE);
        } else {
            ((HouseViewHolder) holder).llZj.setVisibility(View.VISIBLE);
            if (!TextUtil.isEmptyContent(mFllowRoomEntity.getZhidaoZongjia())) {
                try {
                    // The value is rounded to a whole number, e.g. "123.6" becomes "124万". Text
                    // that does not parse is caught and printed, and the price is left empty.
                    int i = (int) Math.round(Double.parseDouble(mFllowRoomEntity.getZhidaoZongjia()));
                    ((HouseViewHolder) holder).tvZj.setText(i + "万");
                } catch (Exception e) {
                    e.printStackTrace();
                    ((HouseViewHolder) holder).tvZj.setText("");
                }
            } else {
                ((HouseViewHolder) holder).tvZj.setText("");
            }
            if (!TextUtil.isEmptyContent(mFllowRoomEntity.getXcje())) {
                try {
                    // xcje is rounded the same way, for example "80.4" gives "80万", but empty or
                    // unparsable text shows "0万" instead of being left blank.
                    int i = (int) Math.round(Double.parseDouble(mFllowRoomEntity.getXcje()));
                    ((HouseViewHolder) holder).tvGp.setText(i + "万");
                } catch (Exception e) {
                    e.printStackTrace();
                    ((HouseViewHolder) holder).tvGp.setText("0万");
                }
            } else {
                ((HouseViewHolder) holder).tvGp.setText("0万");
            }
        }

    }

    /**
     * Rebinds all rows after the current event so every checkbox matches shareSelected. Posting
     * keeps notifyDataSetChanged out of the checkbox callback, which can fire while RecyclerView
     * is binding. It uses myRecyclerView, so setMyRecyclerView must have been called first.
     */
    private void refshView() {
        myRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }


    /**
     * Scans the selection by calling equals on each selected entity's fhId, so that value must not
     * be null.
     */
    private boolean isSelectedFhId(EsfEntity mFllowRoomEntity) {

        for (EsfEntity fllowRoomEntity : shareSelected) {
            if (fllowRoomEntity.getFhId().equals(mFllowRoomEntity.getFhId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds at most three tag labels. Text containing ";" is split, and each piece gets a 9-pixel
     * right margin; for example, "勘;速;钥;代" shows "有实勘", "速销" and "有钥匙" and drops "代". String.split
     * drops trailing empty pieces, so "勘;" yields a single label.
     */
    private void setTag(EsfEntity mFllowRoomEntity, LinearLayout biaoqianView) {

        final String tags = mFllowRoomEntity.getTags();
        if (!TextUtils.isEmpty(tags)) {
            if (tags.contains(";")) {
                final String[] split = tags.split(";");
                int size = split.length <= 3 ? split.length : 3;
                for (int i = 0; i < size; i++) {
                    final String s = split[i];
                    TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_text_view, null);
                    // A view inflated without a parent has no layout params of its own, so
                    // wrap-content params are built here to carry the margin.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    layoutParams.setMargins(0, 0, 9, 0);
                    textView.setLayoutParams(layoutParams);
                    textView.setText(getTag(s));
                    biaoqianView.addView(textView);
                }
            } else {
                // Text without ";" becomes one label with no explicit params or margin.
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_text_view, null);
                textView.setText(getTag(tags));
                biaoqianView.addView(textView);
            }
        }

    }

    /**
     * Maps the one-character codes 勘, 速, 钥 and 代 to their full labels; any other text is returned
     * unchanged.
     */
    private String getTag(String tag) {

        if (tag.equals("勘")) {
            return "有实勘";
        } else if (tag.equals("速")) {
            return "速销";
        } else if (tag.equals("钥")) {
            return "有钥匙";
        } else if (tag.equals("代")) {
            return "代管房";
        } else {
            return tag;
        }
    }


    /**
     * This is optional; checkbox changes are reported only while a listener is set.
     */
    public void setOnCheckBoxChanged(OnCheckBoxChanged onCheckBoxChanged) {
        this.mOnCheckBoxChanged = onCheckBoxChanged;
    }

    /**
     * Called after each checkbox change with the current selection, which holds either no row or
     * one row.
     */
    public interface OnCheckBoxChanged {
        void checkBoxChanged(List<EsfEntity> fllowRoomEntities);
    }

    /**
     * Looks up its views once; taps on both the checkbox area and the whole row go to onClick.
     */
    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CheckBox cbHouse;
        private TextView pricerightlable;
        private TextView title;
        private TextView huxing;
        private TextView mianji;
        private TextView louceng;
        private TextView chaoxiang;
        private RelativeLayout leftLayout;
        private RelativeLayout rightLayout;
        private ImageView houseImage;
        private ImageView videoLogo;
        private TextView priceleft;
        private TextView priceright;
        private LinearLayout biaoqian;
        private ImageView vrLogo;
        private RelativeLayout rlCbHouse;
        private RelativeLayout rlRoot;
        private LinearLayout llZj;
        private TextView tvZj;
        private TextView tvGp;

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
            videoLogo = (ImageView) itemView.findViewById(R.id.iv_video_logo);
            priceleft = (TextView) itemView.findViewById(R.id.priceleft);
            priceright = (TextView) itemView.findViewById(R.id.priceright);
            biaoqian = (LinearLayout) itemView.findViewById(R.id.biaoqian);
            vrLogo = (ImageView) itemView.findViewById(R.id.iv_vr_logo);
            rlCbHouse = (RelativeLayout) itemView.findViewById(R.id.layout_cb_house);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.houseLayout);
            llZj = (LinearLayout) itemView.findViewById(R.id.zjLayout);
            tvZj = (TextView) itemView.findViewById(R.id.tv_zj);
            tvGp = (TextView) itemView.findViewById(R.id.tv_gp);
            rlCbHouse.setOnClickListener(this);
            rlRoot.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int pos = getAdapterPosition();
            // getAdapterPosition returns a negative value when the holder is not tied to a row,
            // for example during an update, so the tap is ignored.
            if (pos < 0) return;
            int id = v.getId();
            if (id == R.id.layout_cb_house) {
                // Toggling the checkbox runs the listener set in onBindViewHolder, so a tap on the
                // surrounding area changes the selection exactly as a tap on the box does.
                cbHouse.setChecked(!cbHouse.isChecked());
            } else if (id == R.id.houseLayout) {

                try {
                    // Opens the "/esf/detail" route with the row's fhId; any exception from
                    // building or navigating is printed and nothing else happens.
                    ARouter.getInstance().build("/esf/detail")
                            .withString("fhId", mList.get(getAdapterPosition()).getFhId())
                            .navigation();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * This is the callback type the constructor accepts and stores in the onMyClickListener field.
     */
    public interface onMyClickListener {
        void choiceClick(View view, int position);
    }


}

/*
 * Binds each second-hand house record into a row showing community name, layout, area, floor,
 * orientation, sale and/or rent price, a cover image with video and VR badges, warning tags,
 * feature tags and a checkbox. The checkbox drives a single selection held in shareSelected.
 * Checking a row replaces any earlier pick, the list is redrawn so the old row unchecks, and then
 * OnCheckBoxChanged receives the current list. Rows are matched by fhId, so rebinding with new
 * objects for the same house keeps the selection. setMyRecyclerView must be called before a second
 * row can be checked, because the redraw goes through that RecyclerView.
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
import com.common.ui.library.widget.TagGroup;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.esf.entity.MyEsfHouseList;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.utils.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IMMyEsfListAdapter extends BaseRecycleViewAdapter<MyEsfHouseList> {
    protected onMyClickListener onMyClickListener;
    /**
     * Holds the checked houses; the checkbox listener clears it before adding, so through that
     * path it holds at most one entry. The list itself, not a copy, is handed to
     * OnCheckBoxChanged.
     */
    private List<MyEsfHouseList> shareSelected = new ArrayList<>();
    private ArrayList<String> shareSelectedFhId = new ArrayList<>();
    private boolean isShareTypeRight = true;
    private int maxSelect = 5;
    protected DisplayImageOptions options = ImageOptions.getImageOptions();
    protected boolean isShare;
    protected IMMyEsfListAdapter.OnCheckBoxChanged mOnCheckBoxChanged;
    /**
     * Read by refshView to learn whether a layout pass is running; it stays null until
     * setMyRecyclerView is called.
     */
    private RecyclerView myRecyclerView;

    public IMMyEsfListAdapter(Context mcontext, List<MyEsfHouseList> list, onMyClickListener onMyClickListener) {
        super(mcontext, list);
        this.onMyClickListener = onMyClickListener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.im_item_zf, viewGroup, false);
        return new HouseViewHolder(view);
    }

    public void setMyRecyclerView(RecyclerView myRecyclerView) {
        this.myRecyclerView = myRecyclerView;
    }

    /**
     * Empties the selection and redraws every row so all boxes uncheck; unlike a checkbox change,
     * it does not call OnCheckBoxChanged.
     */
    public void clearSelectData() {
        shareSelected.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        final MyEsfHouseList data = mList.get(position);
        final HouseViewHolder holder = (HouseViewHolder) viewHolder;
        // rsType picks which price blocks show: 3 shows both sale and rent, 2 shows only sale, and
        // any other value shows only rent. An item with isXw 1 overrides rsType and shows only the
        // rent block.
        int rsType = data.getRsType();
        holder.title.setText(data.getLpName());//小区名
        holder.huxing.setText(HouseUnitUtils.hallRoomStr(data.getHall(), data.getRoom()));//房型
        holder.mianji.setText(HouseUnitUtils.areaStr(data.getBuildArea()));//面积
        holder.louceng.setText(data.getCurrentFloor() + "/" + data.getTotalFloor());//楼层

        holder.chaoxiang.setText(NewDictItemsUtils.orientation(mContext, data.getOrientation()));//朝向
        if (data.getIsXw() == 1) {//限外
            holder.leftLayout.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);
        } else if (rsType == 3) {//租和售都有
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.VISIBLE);
        } else if (rsType == 2) {//售
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.GONE);
        } else {// 租
            holder.leftLayout.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);
        }
        // Prices are rounded with Math.round before display, so a sale price of 123.6 shows as
        // "售124". With isXw 1 the rent label is "元" instead of "元/月".
        if (data.getIsXw() == 1) {//限外
            holder.priceright.setText("租" + Math.round(data.getRentPrice()));
            holder.pricerightlable.setText("元");
        } else if (rsType == 3) {//租和售都有
            holder.pricerightlable.setText("元/月");
            holder.priceleft.setText("售" + Math.round(data.getSalePrice()));
            holder.priceright.setText("租" + Math.round(data.getRentPrice()));
        } else if (rsType == 2) {//售
            holder.pricerightlable.setText("元/月");
            holder.priceleft.setText("售" + Math.round(data.getSalePrice()));
        } else {// 租
            holder.pricerightlable.setText("元/月");
            holder.priceright.setText("租" + Math.round(data.getRentPrice()));
        }

        // isXw rows use a bundled placeholder image instead of loading the listing photo.
        if (data.getIsXw() == 1) {
            holder.houseImage.setImageResource(R.mipmap.bg_esf_degree_default);
            holder.videoLogo.setVisibility(View.GONE);//隐藏视频logo
        } else {
            ImageLoader.getInstance().displayImage(ImageUtils.getHouseListPic(data.getSyPhotoPath()), holder.houseImage, ImageOptions.getCollateImageOptions());
            if (data.getVideoNum() == 1) {
                holder.videoLogo.setVisibility(View.VISIBLE);//显示视频logo
            } else {
                holder.videoLogo.setVisibility(View.GONE);//隐藏视频logo
            }

            if (data.getIsVr() == 1) {
                holder.vrLogo.setVisibility(View.VISIBLE);//显示VR logo
            } else {
                holder.vrLogo.setVisibility(View.GONE);//隐藏VR logo
            }
        }


        //显示房源标签
        if (TextUtils.isEmpty(data.getWarnInfo())) {
            holder.layoutReasion.setVisibility(View.GONE);
        } else {
            holder.layoutReasion.setVisibility(View.VISIBLE);
            holder.tagGroup.setTagClickEnable(false);
            holder.tagGroup.setType(2);
            // split takes a regex, so the pipe is escaped. getTagList then drops empty pieces, so
            // "A||B" gives the tags A and B.
            if (data.getWarnInfo().contains("|")) {
                List<String> strings = getTagList(data.getWarnInfo().split("\\|"));
                holder.tagGroup.setTags(strings);
            } else {
                String tag[] = new String[]{data.getWarnInfo()};
                holder.tagGroup.setTags(tag);
            }
        }
        //房源标签
        holder.biaoqian.removeAllViews();
        setTag(data, holder.biaoqian);

        holder.cbHouse.setVisibility(View.VISIBLE);
        // 先移除复用的监听，避免 setChecked 触发上一个位置的回调
        holder.cbHouse.setOnCheckedChangeListener(null);
        // The checked state comes from matching fhId against shareSelected, not from the view,
        // because the holder may last have shown a different house.
        if (shareSelected != null && isSelected(data)) {
            holder.cbHouse.setChecked(true);
        } else {
            holder.cbHouse.setChecked(false);
        }

        holder.cbHouse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking clears the selection first, which makes the list single-choice. A full
                // redraw is needed only when something was selected before, so that the earlier
                // row's box turns off.
                if (isChecked) {
                    boolean hasCache = false;
                    if (shareSelected.size() > 0) {
                        hasCache = true;
                    }
                    shareSelected.clear();
                    // position is the index captured when this row was bound.
                    shareSelected.add(mList.get(position));
                    //刷新
                    if (hasCache) {
                        refshView();
                    }
                } else {

                    // Unchecking removes every entry with this row's fhId. The redraw that
                    // unchecks an earlier row does not reach this branch, because binding detaches
                    // the listener before calling setChecked.
                    reMoveSelectedHouse(mList.get(position));
                }
                // Fires after every change, unchecking included, and passes the live selection
                // list.
                if (mOnCheckBoxChanged != null) {
                    mOnCheckBoxChanged.checkBoxChanged(shareSelected);
                }

            }
        });

    }

    /**
     * notifyDataSetChanged throws IllegalStateException if it is called while RecyclerView is
     * computing a layout. When the change arrives during such a pass, the refresh is posted to run
     * after the pass ends.
     */
    private void refshView() {
        if (myRecyclerView.isComputingLayout()) {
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
     * Matches by fhId rather than object identity, so a reloaded list with new objects for the
     * same house still shows as checked.
     */
    private boolean isSelected(MyEsfHouseList data) {
        for (MyEsfHouseList housedetail : shareSelected) {
            if (housedetail.getFhId().equals(data.getFhId())) {
                return true;
            }
        }
        return false;
    }

    private boolean isSelectedHouse(MyEsfHouseList data) {
        if (shareSelected != null) {
            for (MyEsfHouseList housedetail : shareSelected) {
                if (housedetail.getFhId().equals(data.getFhId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keeps the input order and skips null or empty parts.
     */
    private List<String> getTagList(String[] tagarr) {
        List<String> tagsStr = new ArrayList<>();
        for (String str : tagarr) {
            if (!TextUtils.isEmpty(str)) {
                tagsStr.add(str);
            }
        }
        return tagsStr;
    }

    /**
     * Uses the iterator's remove so entries can be dropped during the walk without a
     * ConcurrentModificationException; every entry sharing the fhId is removed, not just the
     * first.
     */
    private void reMoveSelectedHouse(MyEsfHouseList houseDetail) {
        if (shareSelected != null) {
            Iterator<MyEsfHouseList> sListIterator = shareSelected.iterator();
            while (sListIterator.hasNext()) {
                MyEsfHouseList entity = sListIterator.next();
                if (entity.getFhId().equals(houseDetail.getFhId())) {
                    sListIterator.remove();
                }
            }
        }
    }

    /**
     * Semicolon-separated tags are capped at three views, so "A;B;C;D" shows A, B and C, each with
     * a right margin of 9 pixels (setMargins takes pixels). A single tag is added without these
     * params and gets the container's default layout params instead.
     */
    private void setTag(MyEsfHouseList esfHouseList, LinearLayout linearLayout) {
        String housingTags = esfHouseList.getTags();//房源标签（多个用分号隔开）
        if (!TextUtils.isEmpty(housingTags)) {
            if (housingTags.contains(";")) {
                String strHousingTags[] = housingTags.split(";");
                int tagSize = strHousingTags.length <= 3 ? strHousingTags.length : 3;
                for (int i = 0; i < tagSize; i++) {
                    TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_text_view, null);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 9, 0);
                    textView.setLayoutParams(layoutParams);
                    textView.setText(getTag(strHousingTags[i]));
                    linearLayout.addView(textView);
                }
            } else {
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_text_view, null);
                textView.setText(getTag(housingTags));
                linearLayout.addView(textView);
            }
        }
    }

    /**
     * Expands four one-character codes into longer labels; any other value is shown as given.
     */
    private String getTag(String s) {
        if (s.equals("勘")) {
            return "有实勘";
        } else if (s.equals("速")) {
            return "速销";
        } else if (s.equals("钥")) {
            return "有钥匙";
        } else if (s.equals("代")) {
            return "代管房";
        }
        return s;
    }

    /**
     * The whole item, the checkbox area and the root layout all route to onClick, which acts only
     * on the checkbox-area and root-layout ids.
     */
    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private CheckBox cbHouse;

        private TextView title;
        private LinearLayout biaoqian;
        private ImageView houseImage;
        private TextView huxing;
        private TextView mianji;
        private TextView louceng;
        private TextView priceleft;
        private TextView priceright;
        private RelativeLayout leftLayout;
        private RelativeLayout rightLayout;
        private RelativeLayout layoutReasion;
        private TagGroup tagGroup;
        private ImageView videoLogo;
        private ImageView vrLogo;
        private TextView chaoxiang;
        private LinearLayout rlCbHouse;
        private TextView pricerightlable;
        private RelativeLayout rlRoot;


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
            rlCbHouse = itemView.findViewById(R.id.layout_cb_house);
            rlRoot = itemView.findViewById(R.id.houseLayout);
            itemView.setOnClickListener(this);
            rlCbHouse.setOnClickListener(this);
            rlRoot.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // getAdapterPosition returns NO_POSITION (-1) while the item is being removed or the
            // adapter awaits a refresh, so taps in that window are ignored.
            if (getAdapterPosition() < 0) {
                return;
            }
            switch (v.getId()) {
                case R.id.layout_cb_house:
                    // Toggling here fires the checkbox listener set in onBindViewHolder, so
                    // tapping the area behaves like tapping the box itself.
                    cbHouse.setChecked(!cbHouse.isChecked());
                    break;
                case R.id.houseLayout:
                    try {
                        // Opens the detail route with this row's fhId; any exception from the
                        // lookup or the navigation is only printed.
                        ARouter.getInstance().build("/esf/detail").withString("fhId",
                                mList.get(getAdapterPosition()).getFhId()).navigation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {

            return false;
        }
    }

    public interface onMyClickListener {
        void choiceClick(View view, int position);
    }

    /**
     * May be null; the checkbox listener checks for that before calling it.
     */
    public void setOnCheckBoxChanged(IMMyEsfListAdapter.OnCheckBoxChanged mOnCheckBoxChanged) {
        this.mOnCheckBoxChanged = mOnCheckBoxChanged;
    }

    public interface OnCheckBoxChanged {
        void checkBoxChanged(List<MyEsfHouseList> list);
    }

}

package com.belrario.esf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.esf.R;
import com.belrario.esf.entity.HouseShareEntity;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The houses picked for sharing, each with a check box to keep it in the share and a box for the
 * reason it is recommended.
 */
public class EsfShareListAdapter extends BaseRecycleViewAdapter<HouseShareEntity> {

    private List<HouseShareEntity> shareSelected = new ArrayList<>();
    private ArrayList<String> shareSelectedFhId = new ArrayList<>();
    private OnCheckBoxChanged mOnCheckBoxChanged;
    private OnEditTextChanged mOnEditTextChanged;

    /**
     * Called with the houses still checked and their ids after a box is checked or unchecked.
     */
    public interface OnCheckBoxChanged {
        void checkBoxChanged(List<HouseShareEntity> selectedList, ArrayList<String> selectedFhId);
    }

    /**
     * Called with the row's position and its new reason text.
     */
    public interface OnEditTextChanged {
        void editTextChanged(int position, String text);
    }

    public EsfShareListAdapter(Context context, List<HouseShareEntity> list) {
        super(context, list);
    }

    public void setOnCheckBoxChanged(OnCheckBoxChanged onCheckBoxChanged) {
        this.mOnCheckBoxChanged = onCheckBoxChanged;
    }

    public void setOnEditTextChanged(OnEditTextChanged onEditTextChanged) {
        this.mOnEditTextChanged = onEditTextChanged;
    }

    /**
     * Shows the houses and which of them are checked. The lists are copied, so unchecking a house
     * keeps it on screen.
     */
    public void setIsShare(List<HouseShareEntity> list, List<HouseShareEntity> selected, ArrayList<String> selectedFhId) {
        mList = list == null ? new ArrayList<HouseShareEntity>() : new ArrayList<>(list);
        shareSelected = selected == null ? new ArrayList<HouseShareEntity>() : new ArrayList<>(selected);
        shareSelectedFhId = selectedFhId == null ? new ArrayList<String>() : new ArrayList<>(selectedFhId);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.esf_item_house_share_reason, parent, false);
        return new ShareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ShareViewHolder holder = (ShareViewHolder) viewHolder;
        final HouseShareEntity house = mList.get(position);
        holder.title.setText(house.getLpName());
        if (house.getPropertyType() != null && "车库".equals(house.getPropertyType().getName())) {
            holder.huxing.setText("可停车数" + (TextUtils.isEmpty(house.getParkingCount()) ? "0" : house.getParkingCount()));
        } else {
            holder.huxing.setText(HouseUnitUtils.hallRoomStr(house.getHall(), house.getRoom()));
        }
        holder.mianji.setText(HouseUnitUtils.areaStr(house.getBuildArea()));
        holder.louceng.setText(house.getCurrentFloor() + "/" + house.getTotalFloor());
        holder.chaoxiang.setText(TextUtils.isEmpty(house.getOrientationStr())
                ? NewDictItemsUtils.orientation(mContext, house.getOrientation()) : house.getOrientationStr());
        if (house.getRsType() == 2) {
            holder.price.setText("售" + HouseUnitUtils.formatInfo(Math.round(house.getSalePrice())) + "万");
        } else {
            holder.price.setText("租" + HouseUnitUtils.formatInfo(Math.round(house.getRentPrice())) + "元/月");
        }
        ImageLoader.getInstance().displayImage(ImageUtils.getHouseListPic(house.getSyPhotoPath()), holder.houseImage, ImageOptions.getCollateImageOptions());

        holder.cbHouse.setOnCheckedChangeListener(null);
        holder.cbHouse.setChecked(shareSelectedFhId.contains(house.getFhId()));
        holder.cbHouse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!shareSelectedFhId.contains(house.getFhId())) {
                        shareSelectedFhId.add(house.getFhId());
                        shareSelected.add(house);
                    }
                } else {
                    shareSelectedFhId.remove(house.getFhId());
                    Iterator<HouseShareEntity> it = shareSelected.iterator();
                    while (it.hasNext()) {
                        if (TextUtils.equals(it.next().getFhId(), house.getFhId())) {
                            it.remove();
                        }
                    }
                }
                if (mOnCheckBoxChanged != null) {
                    mOnCheckBoxChanged.checkBoxChanged(shareSelected, shareSelectedFhId);
                }
            }
        });

        holder.etReason.removeTextChangedListener(holder.watcher);
        holder.etReason.setText(house.getShareReason() == null ? "" : house.getShareReason());
        holder.etReason.addTextChangedListener(holder.watcher);
    }

    class ShareViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbHouse;
        ImageView houseImage;
        TextView title, huxing, mianji, louceng, chaoxiang, price;
        EditText etReason;
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int position = getAdapterPosition();
                if (position >= 0 && mOnEditTextChanged != null) {
                    mOnEditTextChanged.editTextChanged(position, s.toString());
                }
            }
        };

        ShareViewHolder(View itemView) {
            super(itemView);
            cbHouse = (CheckBox) itemView.findViewById(R.id.cb_house);
            houseImage = (ImageView) itemView.findViewById(R.id.houseImage);
            title = (TextView) itemView.findViewById(R.id.title);
            huxing = (TextView) itemView.findViewById(R.id.huxing);
            mianji = (TextView) itemView.findViewById(R.id.mianji);
            louceng = (TextView) itemView.findViewById(R.id.louceng);
            chaoxiang = (TextView) itemView.findViewById(R.id.chaoxiang);
            price = (TextView) itemView.findViewById(R.id.price);
            etReason = (EditText) itemView.findViewById(R.id.et_reason);
        }
    }
}

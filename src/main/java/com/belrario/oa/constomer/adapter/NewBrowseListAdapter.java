/*
 * Binds browse-record entities into rows of a RecyclerView, using the base adapter's context and
 * list. onCreateViewHolder inflates item_browse and caches its views in ListViewHolder.
 * onBindViewHolder fills each row from the entity at its position: dividers by position, browse
 * time, a shortened project name, type and tag badges, a unit-suffixed price, and a description
 * line that adds location after the layout details. Tapping the inner layout records a click event
 * carrying the cid from setCid, then navigates by house type. The listener reads cid at tap time,
 * so setCid only needs to run before the first tap.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.BrowseDetailEntity;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.oa.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

public class NewBrowseListAdapter extends BaseRecycleViewAdapter<BrowseDetailEntity> {


    /**
     * Sent as "cid" in each click event. It is null until setCid is called, and HashMap accepts
     * that null value.
     */
    String cid;

    public NewBrowseListAdapter(Context context, List<BrowseDetailEntity> list) {
        super(context, list);

    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_browse, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final BrowseDetailEntity entity = mList.get(position);
        // The first row hides viewIndex. The last row hides viewIndex1 and shows viewIndex3, so a
        // single-row list applies both rules to one row. Both visibilities are always set because
        // recycled holders keep their old state.
        if (position == 0) {
            ((ListViewHolder) holder).viewIndex.setVisibility(View.GONE);
        } else {
            ((ListViewHolder) holder).viewIndex.setVisibility(View.VISIBLE);
        }

        if (position == mList.size() - 1) {
            ((ListViewHolder) holder).viewIndex1.setVisibility(View.GONE);
            ((ListViewHolder) holder).viewIndex3.setVisibility(View.VISIBLE);

        } else {
            ((ListViewHolder) holder).viewIndex1.setVisibility(View.VISIBLE);
            ((ListViewHolder) holder).viewIndex3.setVisibility(View.GONE);
        }

        // A browse date of 0 counts as absent, and the time text is cleared.
        if (entity.getBrowseDate() != 0) {
            ((ListViewHolder) holder).tvLooktime.setText(DateUtil.transferLongToDate("yyyy/MM/dd HH:mm", entity.getBrowseDate()));
        } else {
            ((ListViewHolder) holder).tvLooktime.setText("");
        }

        // Names longer than 10 characters are cut to their first 10 plus "...". A 12-character
        // name becomes 13 characters, a name of exactly 10 stays whole, and a null name shows as
        // empty text.
        if (!TextUtils.isEmpty(entity.getLpmc()) && entity.getLpmc().length() > 10) {
            ((ListViewHolder) holder).tvName.setText(entity.getLpmc().substring(0, 10) + "...");
        } else {
            ((ListViewHolder) holder).tvName.setText(entity.getLpmc() == null ? "" : entity.getLpmc());
        }

        // Types 1, 2 and 3 each show one badge, and any other type hides all three. Setting every
        // badge in every branch clears whatever a recycled row showed before.
        if (entity.getHouseType() == 1) {
            ((ListViewHolder) holder).tvLpTagEsfLljl.setVisibility(View.GONE);
            ((ListViewHolder) holder).tvLpTagZfLljl.setVisibility(View.GONE);
            ((ListViewHolder) holder).tvLpTagXfLljl.setVisibility(View.VISIBLE);
        } else {
            if (entity.getHouseType() == 2) {
                ((ListViewHolder) holder).tvLpTagEsfLljl.setVisibility(View.VISIBLE);
                ((ListViewHolder) holder).tvLpTagZfLljl.setVisibility(View.GONE);
                ((ListViewHolder) holder).tvLpTagXfLljl.setVisibility(View.GONE);
            } else {
                if (entity.getHouseType() == 3) {
                    ((ListViewHolder) holder).tvLpTagEsfLljl.setVisibility(View.GONE);
                    ((ListViewHolder) holder).tvLpTagZfLljl.setVisibility(View.VISIBLE);
                    ((ListViewHolder) holder).tvLpTagXfLljl.setVisibility(View.GONE);
                } else {
                    ((ListViewHolder) holder).tvLpTagEsfLljl.setVisibility(View.GONE);
                    ((ListViewHolder) holder).tvLpTagZfLljl.setVisibility(View.GONE);
                    ((ListViewHolder) holder).tvLpTagXfLljl.setVisibility(View.GONE);
                }

            }
        }

        ((ListViewHolder) holder).tvLpTagScLljl.setVisibility(entity.getTagCollect() == 1 ? View.VISIBLE : View.GONE);

        ((ListViewHolder) holder).tvLpTagFxLljl.setVisibility(entity.getTagShare() == 1 ? View.VISIBLE : View.GONE);

        // Only a price equal to 0.0 shows the placeholder. Other prices are formatted and suffixed
        // by type (1: 元/m², 2: 万, 3: 元/月), and an unknown type gets no suffix.
        if (entity.getHousePrice() == 0.0) {
            ((ListViewHolder) holder).tvPrice.setText("暂无价格");
        } else {
            if (entity.getHouseType() == 1) {
                ((ListViewHolder) holder).tvPrice.setText(HouseUnitUtils.formatInfo(entity.getHousePrice()) + "元/m²");
            } else {
                if (entity.getHouseType() == 2) {
                    ((ListViewHolder) holder).tvPrice.setText(HouseUnitUtils.formatInfo(entity.getHousePrice()) + "万");
                } else {
                    if (entity.getHouseType() == 3) {
                        ((ListViewHolder) holder).tvPrice.setText(HouseUnitUtils.formatInfo(entity.getHousePrice()) + "元/月");
                    } else {
                        ((ListViewHolder) holder).tvPrice.setText(HouseUnitUtils.formatInfo(entity.getHousePrice()) + "");
                    }
                }

            }
        }
        ((ListViewHolder) holder).tvDescribe.setText(getRroomAndHall(entity) + " " + entity.getHouseArea() + "m² " + (TextUtils.isEmpty(entity.getHouseOrientation()) ? "" : entity.getHouseOrientation()) + " " + (TextUtils.isEmpty(entity.getDecoration()) ? "" : entity.getDecoration()) + " " + (TextUtils.isEmpty(entity.getCityName()) ? "" : entity.getCityName()) + " " + (TextUtils.isEmpty(entity.getAreaName()) ? "" : entity.getAreaName()) + (TextUtils.isEmpty(entity.getPlaceName()) ? "" : entity.getPlaceName()));


        ((ListViewHolder) holder).layoutBroseItem.setOnClickListener(new View.OnClickListener() {
            // Replaced on every bind, so the captured entity always matches the row's current
            // position.
            @Override
            public void onClick(View v) {
            DSAgent.onClickView(v);

            // The event carries the worker id from user preferences, the current cid and a fixed
            // description.
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            map.put("cid", cid);
            map.put("des", "点击房源记录");
            DSAgent.onEvent("A15741952", map);


            // Type 1 parses lpid with Integer.parseInt, which throws NumberFormatException on null
            // or non-numeric text. Types 2 and 3 open the detail route with fhid. Other types
            // record the event without navigating.
            if (entity.getHouseType() == 1) {
                ARouter.getInstance().build("/xfremote/selectProjectById")
                        .withInt("projectId", Integer.parseInt(entity.getLpid()))
                        .navigation();
            } else if (entity.getHouseType() == 2 || entity.getHouseType() == 3) {
                ARouter.getInstance().build("/esf/detail")
                        .withString("fhId", entity.getFhid())
                        .navigation();
            }
            }
        });
    }

    /**
     * Returns the room-and-hall prefix of tvDescribe, skipping any count that reads "0": room 2
     * and hall 1 give "2室1厅", and both zero give "". tvDescribe then appends area, orientation,
     * decoration, city, and area name joined straight to place name with no space. An empty piece
     * still leaves its separating space, so the line can hold double spaces.
     */
    private String getRroomAndHall(BrowseDetailEntity entity) {
        String room = String.valueOf(entity.getRoom());
        String hall = String.valueOf(entity.getHall());
        StringBuilder stringBuilder = new StringBuilder();
        if (!StringUtil.isEmpty(room) && !room.equals("0")) {
            stringBuilder.append(room).append("室");
        }

        if (!StringUtil.isEmpty(hall) && !hall.equals("0")) {
            stringBuilder.append(hall).append("厅");
        }
        return stringBuilder.toString();
    }

    /**
     * Finds each row view once when the holder is built. It also receives taps on the whole item
     * view, in addition to the inner-layout listener set in onBindViewHolder.
     */
    class ListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private android.support.constraint.ConstraintLayout layoutBroseItem;
        private android.widget.TextView tvLooktime;
        private android.widget.TextView tvLpTagEsfLljl;
        private android.widget.TextView tvLpTagZfLljl;
        private android.widget.TextView tvLpTagXfLljl;
        private android.widget.TextView tvLpTagScLljl;
        private android.widget.TextView tvLpTagFxLljl;
        private TextView tvName;
        private android.widget.TextView tvPrice;
        private android.widget.TextView tvDescribe;

        private android.view.View viewIndex;
        private View viewIndex1;
        private View viewIndex3;

        public ListViewHolder(View itemView) {
            super(itemView);
            layoutBroseItem = itemView.findViewById(R.id.layout_brose_list);
            tvLooktime = itemView.findViewById(R.id.tv_looktime);
            tvLpTagEsfLljl = itemView.findViewById(R.id.tv_lp_tag_esf_lljl);
            tvLpTagZfLljl = itemView.findViewById(R.id.tv_lp_tag_zf_lljl);
            tvLpTagXfLljl = itemView.findViewById(R.id.tv_lp_tag_xf_lljl);
            tvLpTagScLljl = itemView.findViewById(R.id.tv_lp_tag_sc_lljl);
            tvLpTagFxLljl = itemView.findViewById(R.id.tv_lp_tag_fx_lljl);
            tvName = itemView.findViewById(R.id.tv_name);
            // Applied once at creation, so the styling stays on tvName through every later rebind
            // without being repeated.
            TextViewUtils.setBoldText(tvName);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvDescribe = itemView.findViewById(R.id.tv_describe);

            // Ids do not follow field names: viewIndex holds view_index_02, viewIndex1 holds
            // view_index_01 and viewIndex3 holds view_index_03.
            viewIndex = itemView.findViewById(R.id.view_index_02);
            viewIndex1 = itemView.findViewById(R.id.view_index_01);
            viewIndex3 = itemView.findViewById(R.id.view_index_03);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // A negative position (NO_POSITION) means the holder is no longer bound to an adapter
            // position, so the handler returns early. Otherwise it does nothing beyond the logging
            // call.
            final int position = getAdapterPosition();
            if (position < 0) {
                return;
            }

        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false reports the long press as not consumed.
            return false;
        }
    }

}

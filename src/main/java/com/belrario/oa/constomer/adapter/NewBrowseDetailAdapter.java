/*
 * Binds browse-record entities into rows of a RecyclerView, using the context and list held by the
 * base adapter. onCreateViewHolder inflates item_browse_detail and caches its views in
 * DetailViewHolder. onBindViewHolder fills those views from the entity at the row's position:
 * divider views chosen by position, the browse time, type and tag badges, a description that
 * starts with getRroomAndHall, and a price with a unit suffix. Tapping the row's inner layout
 * records a click event that carries the cid from setCid, then opens a route chosen by house type.
 * The listener reads cid only when the tap happens, so setCid can run any time before rows are
 * tapped.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.BrowseDetailEntity;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.oa.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

public class NewBrowseDetailAdapter extends BaseRecycleViewAdapter<BrowseDetailEntity> {


    /**
     * Sent as "cid" with each click event. It stays null until setCid runs, and HashMap then
     * stores the null value.
     */
    String cid;

    public NewBrowseDetailAdapter(Context context, List<BrowseDetailEntity> list) {
        super(context, list);

    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. Passing parent still
        // lets the layout's own params apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_browse_detail, parent, false);
        return new DetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final BrowseDetailEntity entity = mList.get(position);
        // Divider views depend only on position: the first row hides viewIndex, and the last row
        // swaps viewIndex1 for viewIndex3. A one-item list hits both branches, so its single row
        // hides viewIndex and viewIndex1 and shows viewIndex3. Each branch sets visibility both
        // ways because holders are recycled between positions.
        if (position == 0) {
            ((DetailViewHolder) holder).viewIndex.setVisibility(View.GONE);
        } else {
            ((DetailViewHolder) holder).viewIndex.setVisibility(View.VISIBLE);
        }

        if (position == mList.size() - 1) {
            ((DetailViewHolder) holder).viewIndex1.setVisibility(View.GONE);
            ((DetailViewHolder) holder).viewIndex3.setVisibility(View.VISIBLE);

        } else {
            ((DetailViewHolder) holder).viewIndex1.setVisibility(View.VISIBLE);
            ((DetailViewHolder) holder).viewIndex3.setVisibility(View.GONE);
        }

        // A timestamp of 0 counts as "no date", and the time text is cleared.
        if (entity.getBrowseDate() != 0) {
            ((DetailViewHolder) holder).tvLooktime.setText(DateUtil.transferLongToDate("yyyy/MM/dd HH:mm", entity.getBrowseDate()));
        } else {
            ((DetailViewHolder) holder).tvLooktime.setText("");
        }

        // House type shows at most one of the three type badges, and any value other than 1, 2 or
        // 3 hides all three. Every branch sets all three views, so a recycled row never keeps the
        // badge of its previous entity.
        if (entity.getHouseType() == 1) {
            ((DetailViewHolder) holder).tvLpTagEsfLljl.setVisibility(View.GONE);
            ((DetailViewHolder) holder).tvLpTagZfLljl.setVisibility(View.GONE);
            ((DetailViewHolder) holder).tvLpTagXfLljl.setVisibility(View.VISIBLE);
        } else {
            if (entity.getHouseType() == 2) {
                ((DetailViewHolder) holder).tvLpTagEsfLljl.setVisibility(View.VISIBLE);
                ((DetailViewHolder) holder).tvLpTagZfLljl.setVisibility(View.GONE);
                ((DetailViewHolder) holder).tvLpTagXfLljl.setVisibility(View.GONE);
            } else {
                if (entity.getHouseType() == 3) {
                    ((DetailViewHolder) holder).tvLpTagEsfLljl.setVisibility(View.GONE);
                    ((DetailViewHolder) holder).tvLpTagZfLljl.setVisibility(View.VISIBLE);
                    ((DetailViewHolder) holder).tvLpTagXfLljl.setVisibility(View.GONE);
                } else {
                    ((DetailViewHolder) holder).tvLpTagEsfLljl.setVisibility(View.GONE);
                    ((DetailViewHolder) holder).tvLpTagZfLljl.setVisibility(View.GONE);
                    ((DetailViewHolder) holder).tvLpTagXfLljl.setVisibility(View.GONE);
                }

            }
        }

        ((DetailViewHolder) holder).tvLpTagScLljl.setVisibility(entity.getTagCollect() == 1 ? View.VISIBLE : View.GONE);

        ((DetailViewHolder) holder).tvLpTagFxLljl.setVisibility(entity.getTagShare() == 1 ? View.VISIBLE : View.GONE);

        ((DetailViewHolder) holder).tvName.setText(getRroomAndHall(entity) + " " + entity.getHouseArea() + "m² " + (TextUtils.isEmpty(entity.getHouseOrientation()) ? "" : entity.getHouseOrientation()) + " " + (TextUtils.isEmpty(entity.getDecoration()) ? "" : entity.getDecoration()));

        // A price of exactly 0.0 shows the placeholder text, whatever the type. Otherwise the
        // formatted price gets a suffix by type: 1 gives 元/m², 2 gives 万, 3 gives 元/月, and any
        // other type gets none.
        if (entity.getHousePrice() == 0.0) {
            ((DetailViewHolder) holder).tvPrice.setText("暂无价格");
        } else {
            if (entity.getHouseType() == 1) {
                ((DetailViewHolder) holder).tvPrice.setText(HouseUnitUtils.formatInfo(entity.getHousePrice()) + "元/m²");
            } else {
                if (entity.getHouseType() == 2) {
                    ((DetailViewHolder) holder).tvPrice.setText(HouseUnitUtils.formatInfo(entity.getHousePrice()) + "万");
                } else {
                    if (entity.getHouseType() == 3) {
                        ((DetailViewHolder) holder).tvPrice.setText(HouseUnitUtils.formatInfo(entity.getHousePrice()) + "元/月");
                    } else {
                        ((DetailViewHolder) holder).tvPrice.setText(HouseUnitUtils.formatInfo(entity.getHousePrice()) + "");
                    }
                }

            }
        }

        ((DetailViewHolder) holder).layoutBroseDetailItem.setOnClickListener(new View.OnClickListener() {
            // A new listener is set on every bind and replaces the previous one. So it always acts
            // on the entity captured for the current position, not on an entity the recycled row
            // showed earlier.
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                // The event map carries the worker id from user preferences, the adapter's cid
                // read at tap time, and a fixed description.
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                map.put("cid", cid);
                map.put("des", "点击房源记录");
                DSAgent.onEvent("A80197632", map);


                // Type 1 opens the project route with lpid parsed as an int, so a null or
                // non-numeric lpid makes Integer.parseInt throw NumberFormatException. Types 2 and
                // 3 share one detail route keyed by fhid. Any other type only records the event
                // and does not navigate.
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
     * Builds the room-and-hall prefix of the name text. Each count becomes text and is appended
     * with its suffix unless it reads "0". For room 3 and hall 2 it returns "3室2厅"; room 0 and
     * hall 1 gives "1厅". When both are zero it returns an empty string, so the name text then
     * starts with a space.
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
     * Looks up the row's views once at creation, so binding does not search the layout again. It
     * also listens for taps on the whole item view, separately from the inner-layout listener that
     * onBindViewHolder sets.
     */
    class DetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private android.support.constraint.ConstraintLayout layoutBroseDetailItem;
        private android.widget.TextView tvLooktime;
        private android.widget.TextView tvLpTagEsfLljl;
        private android.widget.TextView tvLpTagZfLljl;
        private android.widget.TextView tvLpTagXfLljl;
        private android.widget.TextView tvLpTagScLljl;
        private android.widget.TextView tvLpTagFxLljl;
        private android.widget.TextView tvName;
        private android.widget.TextView tvPrice;

        private android.view.View viewIndex;
        private View viewIndex1;
        private View viewIndex3;

        public DetailViewHolder(View itemView) {
            super(itemView);
            layoutBroseDetailItem = itemView.findViewById(R.id.layout_brose_detail_list);
            tvLooktime = itemView.findViewById(R.id.tv_looktime);
            tvLpTagEsfLljl = itemView.findViewById(R.id.tv_lp_tag_esf_lljl);
            tvLpTagZfLljl = itemView.findViewById(R.id.tv_lp_tag_zf_lljl);
            tvLpTagXfLljl = itemView.findViewById(R.id.tv_lp_tag_xf_lljl);
            tvLpTagScLljl = itemView.findViewById(R.id.tv_lp_tag_sc_lljl);
            tvLpTagFxLljl = itemView.findViewById(R.id.tv_lp_tag_fx_lljl);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);

            // The field names do not follow the ids: viewIndex is view_index_02, viewIndex1 is
            // view_index_01 and viewIndex3 is view_index_03.
            viewIndex = itemView.findViewById(R.id.view_index_02);
            viewIndex1 = itemView.findViewById(R.id.view_index_01);
            viewIndex3 = itemView.findViewById(R.id.view_index_03);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // getAdapterPosition is negative (NO_POSITION) when the holder has no current adapter
            // position, for example during removal, so the handler returns before using it. For a
            // valid position nothing follows the logging call.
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

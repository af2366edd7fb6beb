/*
 * Lists the sub-area entries of one CityArea as text rows for a street or block filter. The
 * constructor chooses the area and its row list once, and getCount, getItem and getView then read
 * only data. getView shows 不限 (no limit) for a blank name. When type is 1, titles are left-aligned
 * and the right arrow is shown. When type is 2, the row at selectPostion is coloured blue.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.entity.CityArea;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 街道或板块筛选adapter
 */
public class TownFiltrateAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private int type;

    /**
     * The value -1 means no row is highlighted. The setter does not notify, so a new value only
     * shows when getView next binds the rows.
     */
    private int selectPostion = -1;
    List<CityArea.Data> data = new ArrayList<>();


    private List<CityArea> cityAreas;
    private int selectId;

    /**
     * This constructor leaves type at 0 and data empty, so getCount returns 0 and no rows appear.
     */
    public TownFiltrateAdapter(Context context, List<CityArea> cityAreas, int selectId) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.cityAreas = cityAreas;
        this.selectId = selectId;
    }

    public TownFiltrateAdapter(Context context, List<CityArea> cityAreas, int selectId, int type) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.cityAreas = cityAreas;
        this.selectId = selectId;
        this.type = type;
        data.clear();
        // For type 2 the area is read one index past selectId (selectId 0 reads cityAreas index
        // 1), and the first entry is removed from the list getData returned.
        if (type == 2) {
            data = cityAreas.get(selectId + 1).getData();
            data.remove(0);
        } else {
            data = cityAreas.get(selectId).getData();
        }
    }

    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
    }

    @Override
    public int getCount() {
        // When CommonUtil.isEmpty reports cityAreas empty, no rows show, whatever data holds.
        if (CommonUtil.isEmpty(cityAreas)) {
            return 0;
        }
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep the gravity and text colour of earlier binds; only type 2 sets the
        // colour again on every row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_text_view,
                    null);
        }
        TextView titleView = ViewHolder.get(convertView, R.id.title);
        ImageView moreView = ViewHolder.get(convertView, R.id.more_right);
        String cityPlateName = data.get(position).getSn_city_cityName();
        titleView.setText(StringUtil.nullOrBlank(cityPlateName) ? "不限" : cityPlateName);

        if (type == 1) {
            titleView.setGravity(Gravity.LEFT);
            moreView.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            if (selectPostion == position) {
                titleView.setTextColor(context.getResources().getColor(R.color.blue));
            } else {
                titleView.setTextColor(context.getResources().getColor(R.color.tv_black));
            }
        }
        return convertView;
    }

}

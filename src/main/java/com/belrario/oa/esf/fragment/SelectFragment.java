/*
 * A dialog that drills down from city to county to town in one ListView, swapping the list's
 * adapter at each level. backType holds the level: 0 for cities, 1 for counties and 2 for towns.
 * onItemClick moves one level down, and the back button moves up through mHandler. At the last
 * level, or when a placeholder row is tapped, sendCityInfo posts the chosen names and codes to
 * handler, and the dialog closes. citysList, inflater, context, handler, title and pwTitle are
 * used here but not declared in this class.
 */
package com.belrario.oa.esf.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.entity.City;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.esf.adapter.Citys2FiltrateAdapter;
import com.belrario.oa.esf.adapter.CitysFiltrateAdapter;
import com.belrario.oa.esf.adapter.TownFiltrateAdapter;
import com.belrario.oa.widget.BaseDialogFragment;
import com.belrario.oautils.citys.NewCityUtils;

import java.util.List;

public class SelectFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    private Button back;
    private ListView listview;

    protected String cityName;//城市名称
    protected String cityCode;//城市编码

    protected String countyName;//区县名称
    protected String countyCode;//区县编码

    protected String townName;//城镇名称
    protected String townCode;//城镇编码
    /**
     * Decides both what a tap in the list means and where the back button goes.
     */
    private int backType;//返回上一级

    /**
     * Position in countys of the chosen county; used to reload its towns when the town row is
     * tapped.
     */
    protected int countySelectId;
    private FirstAdapter adapter;

    private String rqType;//请求的类型

    private String houseState;
    private int houseStateCode;
    private int fitmentCode;
    private String fitmentName;

    /**
     * Counties of the chosen city, with a placeholder row added at index 0 that stands for the
     * whole city.
     */
    List<City> countys;

    public SelectFragment() {
        setLayoutParamsType(2);
        // Tapping outside the dialog closes it.
        setCancelableOnTouchOutside(true);
    }

    @Override
    public View createContentView() {
        View view = inflater.inflate(R.layout.scree_pop_window, null);
        pwTitle = (TextView) view.findViewById(R.id.title);
        // The heading is set only when title is non-null before the view is built.
        if (title != null)
            pwTitle.setText(title);
        back = (Button) view.findViewById(R.id.back);
        listview = (ListView) view.findViewById(R.id.list);
        listview.setOnItemClickListener(this);
        initView();
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Level 1 goes back to the city list, level 2 goes back to the county list, and
                // level 0 closes the dialog; in every case the level then drops by one.
                switch (backType) {
                    case 1:
                        mHandler.sendEmptyMessage(1);
                        break;
                    case 2:
                        mHandler.sendEmptyMessage(2);
                        break;
                    default:
                        dismiss();
                }
                backType--;
            }
        });
        return view;
    }

    private void initView() {
        // Each build of the content view starts again at the city level.
        backType = 0;
        adapter = new FirstAdapter();
        listview.setAdapter(adapter);
    }

    /**
     * Shows the names in citysList; onItemClick reads citysList by position directly, so getItem
     * and getItemId are not needed here.
     */
    class FirstAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null city list gives an empty list rather than an exception.
            return citysList == null ? 0 : citysList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the ListView supplies one.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.item_area_select, parent, false);
            ((TextView) ViewHolder.get(convertView, android.R.id.text1)).setText(citysList.get(position).getName() + "");
            return convertView;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DSAgent.onAdapterClickView(parent, view, position);
        switch (backType) {
            case 0:
                // Example: tapping the city at position 3 loads the counties for
                // citysList.get(3).getCode().
                countys = NewCityUtils.getInstance().getContyList(context, citysList.get(position).getCode());

                cityName = citysList.get(position).getName();
                cityCode = citysList.get(position).getCode();

                backType = backType + 1;//第一级
                // With the placeholder at index 0, real counties sit at positions 1 to n, so
                // position 0 means "the whole city".
                countys.add(0, new City(0l, "", "不限", null, "", ""));
                CitysFiltrateAdapter adapter2 = new CitysFiltrateAdapter(context, countys);
                listview.setAdapter(adapter2);
                back.setText("");
                back.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.btn_back), null, null, null);

                break;
            case 1:
                backType = backType + 1;//第二级
                // Tapping the placeholder reports only the city, with empty county and town
                // fields.
                if (position == 0 && countys.get(0).getName() == "不限") {
                    sendCityInfo(cityName, cityCode, "", "", "", "");
                    dismiss();
                } else {
                    countySelectId = position;
                    List<City> tmptowns = NewCityUtils.getInstance().getTownList(context, countys.get(countySelectId).getCode());

                    // A county with no towns ends the drill-down: city and county are reported and
                    // the dialog closes.
                    if (tmptowns == null || tmptowns.size() == 0) {

                        countyName = countys.get(position).getName();
                        countyCode = countys.get(position).getCode();

                        sendCityInfo(cityName, cityCode, countyName, countyCode, "", "");
                        dismiss();
                    } else {
                        tmptowns.add(0, new City(0l, "", "不限", null, "", ""));
                        TownFiltrateAdapter adapter3 = new TownFiltrateAdapter(context, countys, position);
                        listview.setAdapter(adapter3);
                        // The county name and code are kept so the town level can report them with
                        // the town.
                        countyName = countys.get(position).getName();
                        countyCode = countys.get(position).getCode();
                    }
                }

                break;
            case 2:
                // Position 0 is the town placeholder, so only city and county are reported.
                if (position != 0) {
                    List<City> tmptownList = NewCityUtils.getInstance().getTownList(getActivity(), countys.get(countySelectId).getCode());
                    // The placeholder is added again so that position p matches
                    // tmptownList.get(p), as in the town list just shown.
                    tmptownList.add(0, new City(0l, "", "不限", null, "", ""));
                    if (countys != null && countys.get(countySelectId) != null && tmptownList != null) {
                        townName = tmptownList.get(position).getName();
                        townCode = tmptownList.get(position).getCode();

                        sendCityInfo(cityName, cityCode, countyName, countyCode, townName, townCode);
                    } else {
                        sendCityInfo(cityName, cityCode, countyName, countyCode, "", "");
                    }

                } else {
                    sendCityInfo(cityName, cityCode, countyName, countyCode, "", "");
                }
                dismiss();

                break;
        }
    }

    /**
     * Handles the back button: 1 restores the city level and 2 restores the county level; 3 shows
     * countys through Citys2FiltrateAdapter.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // No county list has been loaded yet, so there is nothing to restore.
                    if (countys == null) return;
                    // Removes the placeholder added when the county level was built, then shows
                    // the original city adapter again.
                    countys.remove(0);
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    back.setText("取消");
                    back.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    break;
                case 2:
                    if (countys == null) return;
                    List<City> tmptowns = NewCityUtils.getInstance().getTownList(context, countys.get(countySelectId).getCode());
                    tmptowns.remove(0);
                    CitysFiltrateAdapter adapter2 = new CitysFiltrateAdapter(context, countys);
                    listview.setAdapter(adapter2);
                    adapter2.notifyDataSetChanged();
                    break;
                case 3:
                    if (countys == null) return;
                    Citys2FiltrateAdapter adapterld = new Citys2FiltrateAdapter(context, countys, 1);
                    listview.setAdapter(adapterld);
                    adapterld.notifyDataSetChanged();
                    break;
            }
        }
    };

    //定位城镇发送区域命令
    private void sendCityInfo(String mCity, String mCityCode, String mCounty,
                              String mCountyCode, String mTwon, String mTwonCode) {
        // Always sends what=1 with six string keys; an empty string marks a level the user did not
        // narrow down.
        Message msg = new Message();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("cityName", mCity);
        bundle.putString("cityCode", mCityCode);
        bundle.putString("countyName", mCounty);
        bundle.putString("countyCode", mCountyCode);
        bundle.putString("townName", mTwon);
        bundle.putString("townCode", mTwonCode);
        msg.setData(bundle);
        // Goes to handler, not mHandler, so the result leaves this dialog rather than changing its
        // own list.
        handler.sendMessage(msg);
    }
}

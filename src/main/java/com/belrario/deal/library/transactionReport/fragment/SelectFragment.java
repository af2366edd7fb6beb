/*
 * Dialog that lets the user pick a city, then optionally a county, then a town, one level per list
 * tap. The field backType holds the level on screen and is read by both the item-click handler and
 * the back button. The back button asks mHandler to restore the previous list. A "不限" (no limit)
 * row is put at index 0 of each sub-list when that level opens, and removed again when going back.
 * The final choice leaves through sendCityInfo as a Bundle on the inherited handler.
 */
package com.belrario.deal.library.transactionReport.fragment;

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

import com.belrario.deal.library.R;
import com.belrario.deal.library.base.adapter.ViewHolder;
import com.belrario.deal.library.base.widget.BaseDialogFragment;
import com.belrario.deal.library.transactionReport.adapter.Citys2FiltrateAdapter;
import com.belrario.deal.library.transactionReport.adapter.CitysFiltrateAdapter;
import com.belrario.deal.library.transactionReport.adapter.TownFiltrateAdapter;
import com.belrario.entity.City;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

/**
 * 城市、城区、片区逐级选择
 */
public class SelectFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    private Button back;
    private ListView listview;
    private FirstAdapter adapter;
    /**
     * Level on screen: 0 cities, 1 counties, 2 towns.
     */
    private int backType;
    private String rqType;
    protected String cityName, countyName, townName;
    protected String cityCode, countyCode, townCode;

    /**
     * Sub-city list of the chosen city, shared with the adapters, so inserting or removing its
     * "不限" row changes what they show.
     */
    List<City> countys;
    /**
     * Index into countys of the chosen county; it counts the "不限" row at index 0.
     */
    protected int countySelectId;
    private int houseStateCode;
    private String houseState;

    private int fitmentCode;
    private String fitmentName;

    {
        setLayoutParamsType(2);
        setCancelableOnTouchOutside(true);
    }

    @Override
    public View createContentView() {
        View view = inflater.inflate(R.layout.scree_pop_window_deallib, null);
        pwTitle = (TextView) view.findViewById(R.id.title);
        // The title is applied only when one was set; otherwise the layout's own text stays.
        if (title != null) {
            pwTitle.setText(title);
        }
        back = (Button) view.findViewById(R.id.back);
        listview = (ListView) view.findViewById(R.id.list);
        listview.setOnItemClickListener(this);
        initView();
        // Level 0 closes the dialog, while levels 1 and 2 post a message that rebuilds the
        // previous list; the decrement afterwards keeps backType in step with the level now shown.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                DSAgent.onClickView(clickedView);
                switch (backType) {
                    case 1:
                        mHandler.sendEmptyMessage(1);
                        break;
                    case 2:
                        mHandler.sendEmptyMessage(2);
                        break;
                    default:
                        dismiss();
                        break;
                }
                backType--;
            }
        });
        return view;
    }

    private void initView() {
        // Starts at the city level and shows citysList through FirstAdapter.
        backType = 0;
        adapter = new FirstAdapter();
        listview.setAdapter(adapter);
    }

    /**
     * Lists citysList by name only; getItem and getItemId return placeholders, and onItemClick
     * reads citysList directly by position.
     */
    class FirstAdapter extends BaseAdapter {

        @Override
        public int getCount() {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_area_select_deallib, parent, false);
            }
            TextView textview = ViewHolder.get(convertView, android.R.id.text1);
            // Appending "" turns a null name into the text "null" rather than throwing.
            textview.setText(citysList.get(position).getName() + "");
            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DSAgent.onAdapterClickView(parent, view, position);
        switch (backType) {
            case 0:
                // Example: tapping a city at position 3 makes countys that city's sub-cities,
                // moves to level 1 and shows "不限" followed by its counties.
                countys = citysList.get(position).getSubCities();
                cityName = citysList.get(position).getName();
                cityCode = citysList.get(position).getCode();
                backType++;
                // Inserted into the shared sub-city list so position 0 means no county limit;
                // handler case 1 removes it again, and a row left by an earlier pick is reused
                // rather than stacked.
                if (countys.isEmpty() || !"不限".equals(countys.get(0).getName())) {
                    countys.add(0, new City(0L, "", "不限", null, "", ""));
                }
                CitysFiltrateAdapter adapter = new CitysFiltrateAdapter(context, countys);
                listview.setAdapter(adapter);
                // At deeper levels the back button shows only a back icon; handler case 1 restores
                // the "取消" text.
                back.setText("");
                back.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.btn_back), null, null, null);
                break;
            case 1:
                // Raised before the branch, so after towns are shown a back press goes to handler
                // case 2.
                backType++;
                if (position == 0 && countys.get(0).getName() == "不限") {
                    // The no-limit row ends the choice at city level, with empty strings for
                    // county and town.
                    sendCityInfo(cityName, cityCode, "", "", "", "");
                    dismiss();
                } else {
                    countySelectId = position;
                    // A county with towns opens the town level; a county without towns ends the
                    // choice at once.
                    if (countys.get(countySelectId).getSubCities().size() != 0) {
                        if (!"不限".equals(countys.get(countySelectId).getSubCities().get(0).getName())) {
                            countys.get(countySelectId).getSubCities().add(0, new City(0L, "", "不限", null, "", ""));
                        }
                        TownFiltrateAdapter townFiltrateAdapter = new TownFiltrateAdapter(context, countys, position);
                        listview.setAdapter(townFiltrateAdapter);
                        countyName = countys.get(position).getName();
                        countyCode = countys.get(position).getCode();

                    } else {
                        countyName = countys.get(position).getName();
                        countyCode = countys.get(position).getCode();
                        sendCityInfo(cityName, cityCode, countyName, countyCode, "", "");
                        dismiss();
                    }
                }
                break;
            case 2:
                // Position 0 is the "不限" row, so the choice stops at county level; any other
                // position indexes the town list, which holds that row at 0, so positions line up.
                if (position == 0) {
                    sendCityInfo(cityName, cityCode, countyName, countyCode, "", "");

                } else {
                    townName = countys.get(countySelectId).getSubCities().get(position).getName();

                    townCode = countys.get(countySelectId).getSubCities().get(position).getCode();
                    sendCityInfo(cityName, cityCode, countyName, countyCode, townName, townCode);

                }
                dismiss();
                break;
            default:
                break;
        }

    }

    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Drops the "不限" row added at the city tap and shows the city list again.
                    countys.remove(0);
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    back.setText("取消");
                    back.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    break;
                case 2:
                    // Drops the town-level "不限" row and shows the county list again.
                    countys.get(countySelectId).getSubCities().remove(0);
                    CitysFiltrateAdapter adapter = new CitysFiltrateAdapter(context, countys);
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
                case 3:

                    Citys2FiltrateAdapter adapter2 = new Citys2FiltrateAdapter(context, countys, 1);
                    listview.setAdapter(adapter2);
                    adapter2.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Sends the choice as message what 1; levels not chosen are passed as empty strings, never
     * null.
     */
    private void sendCityInfo(String cityName, String cityCode, String countyName, String countyCode, String townName, String townCode) {
        Message message = new Message();
        message.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("cityName", cityName);
        bundle.putString("cityCode", cityCode);
        bundle.putString("countyName", countyName);
        bundle.putString("countyCode", countyCode);
        bundle.putString("townName", townName);
        bundle.putString("townCode", townCode);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}

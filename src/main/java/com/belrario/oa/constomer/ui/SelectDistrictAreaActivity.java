/*
 * Lets the user pick a district and then a town within a city, using two stacked instances of this
 * activity told apart by the "type" extra. With type 0 it loads the city's district list on a
 * background thread and shows it once the handler hears the list is ready. Tapping a district
 * starts a type 1 copy with the list, the city position and the chosen district index. The type 1
 * copy lists that district's towns and, on a tap, posts a CityAreaDataEvent with city, district
 * and town codes and names over EventBus, then calls closeActs on ActivityUtils. Each instance
 * adds itself to ActivityUtils in onCreate and removes itself in onDestroy.
 */
package com.belrario.oa.constomer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.adapter.DistrictAdapter;
import com.belrario.oa.constomer.adapter.TownAdapter;
import com.belrario.oa.constomer.entity.CityArea;
import com.belrario.oa.constomer.entity.CityAreaDataEvent;
import com.belrario.oa.constomer.entity.Data;
import com.belrario.oa.constomer.utils.Constants;
import com.belrario.oa.constomer.utils.CustomerUtils;
import com.belrario.utils.ActivityUtils;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

public class SelectDistrictAreaActivity extends BaseFragmentActivity {
    DistrictAdapter districtAdapter;
    ListView listview;
    List<CityArea> areaList;

    /**
     * Message code the loader thread sends once areaList is filled; handleMessage acts only on
     * this value.
     */
    final int CITY_CODE = 100;
    List<Data> townList;
    /**
     * citySelectPosition and areaSelectPosition come from intent extras, default 1, and serve as
     * indexes, the city one offset by one into the Constants arrays; type is 0 for the district
     * screen and 1 for the town screen.
     */
    int citySelectPosition, areaSelectPosition, type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_demanddetail);
        ActivityUtils.getInstance(this).addActivity1(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.getInstance(this).removeActivity1(this);
    }

    private void initView() {
        listview = findViewById(R.id.list);
        ImageView leftBtn = findViewById(R.id.left_btn);
        TextView topText = findViewById(R.id.top_text);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                onBackPressed();
            }
        });
        Intent intent = getIntent();
        topText.setText(intent.getStringExtra("title"));
        citySelectPosition = intent.getIntExtra("position", 1);
        areaSelectPosition = intent.getIntExtra("areaSelectPosition", 1);
        type = intent.getIntExtra("type", 0);
        Log.e("DistrictAreaActivity", "--intent=citySelectPosition=" + citySelectPosition + " areaSelectPosition=" + areaSelectPosition + " type=" + type);
        // The type 1 screen needs no loading: the district list arrives in the intent, and
        // areaSelectPosition picks the district whose towns are listed.
        if (type == 1) {
            areaList = (List<CityArea>) intent.getSerializableExtra("list");
            townList = areaList.get(areaSelectPosition).getData();
            Log.e("type=1", "areaList.size()=" + areaList.size() + "   --  townList=" + townList.size());
            listview.setAdapter(new TownAdapter(this, townList, 1));
        } else
            getAreaList();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // On the district screen a tap opens the town screen, with the tapped row position
                // plus one as areaSelectPosition, so tapping row 0 shows the towns of
                // areaList.get(1).
                if (type == 0) {
                    Intent intent = new Intent(SelectDistrictAreaActivity.this, SelectDistrictAreaActivity.class);
                    intent.putExtra("title", "意向区域");
                    intent.putExtra("areaSelectPosition", position + 1);
                    intent.putExtra("position", citySelectPosition);
                    // The list travels as a Serializable extra, so the type 1 instance reads it
                    // with getSerializableExtra instead of loading it again.
                    intent.putExtra("list", (Serializable) areaList);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    // On the town screen a tap completes the choice: city values come from
                    // Constants at citySelectPosition + 1, the district from areaSelectPosition
                    // and the town from the tapped position plus one; for example
                    // citySelectPosition 0 reads index 1 of both city arrays.
                    CityAreaDataEvent event = new CityAreaDataEvent();
                    event.cityCode = Constants.CITYS_CODE[citySelectPosition + 1];
                    event.cityName = Constants.CITYS_NAME[citySelectPosition + 1];
                    event.areaCode = areaList.get(areaSelectPosition).getCity_sn_code();
                    event.areaName = areaList.get(areaSelectPosition).getCity_cityname();
                    event.townCode = townList.get(position + 1).getSn_city_sn_Code();
                    event.townName = townList.get(position + 1).getSn_city_cityName();
                    EventBus.getDefault().post(event);
                    ActivityUtils.getInstance(SelectDistrictAreaActivity.this).closeActs();
                }
            }
        });
    }

    /**
     * Built with the default constructor while the activity is created on the main thread, so
     * handleMessage runs there; the adapter is set here because the loader thread must not touch
     * the ListView.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CITY_CODE) {
                districtAdapter = new DistrictAdapter(SelectDistrictAreaActivity.this, areaList, 1);
                listview.setAdapter(districtAdapter);
            }
        }
    };

    /**
     * Reads the district list for the chosen city on a new thread through
     * CustomerUtils.getCityAreas, keyed by the city code at citySelectPosition + 1. A null result
     * sends no message and the list stays empty; otherwise the handler builds the DistrictAdapter
     * from the areaList field just assigned.
     */
    private void getAreaList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("getAreaList", "文件名=" + Constants.CITYS_CODE[citySelectPosition + 1]);
                areaList = CustomerUtils.getCityAreas(SelectDistrictAreaActivity.this, Constants.CITYS_CODE[citySelectPosition + 1]);
                if (areaList != null)
                    for (CityArea area : areaList)
                        Log.e("getAreaList", "getAreaList===city_cityname" + area.getCity_cityname() + "     city_sn_code=" + area.getCity_sn_code() + " data=" + (area.getData() == null ? "null" : area.getData().size()));
                if (areaList != null)
                    handler.sendEmptyMessage(CITY_CODE);
            }
        }).start();
    }
}

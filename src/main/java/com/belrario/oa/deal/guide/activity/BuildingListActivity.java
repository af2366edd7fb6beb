/*
 * Lets the user pick a building, then a house number within it, for a community, loading each list
 * from the deal server. The `pos` extra selects the mode: -1 lists the buildings of the
 * `seachCommunity` community, and any other value lists the house numbers of building `dgId`.
 * Tapping a building starts another instance of this activity in house mode. Tapping a house posts
 * a `BuildHouseEvent` on the default EventBus and closes the activities recorded in
 * `ActivityUtils`. Typing a keyword queries the server again, and the `type` extra chooses which
 * endpoint family is queried.
 */
package com.belrario.oa.deal.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.deal.guide.adapter.BudingHouseListAdapter;
import com.belrario.oa.deal.guide.api.GuideApi;
import com.belrario.deal.library.transactionReport.entity.DgEntity;
import com.belrario.oa.deal.guide.entity.FhEntity;
import com.belrario.oa.deal.guide.event.DgListEvent;
import com.belrario.oa.deal.guide.event.FhListEvent;
import com.belrario.utils.ActivityUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.deal.LpNameEntity;
import com.ralravik.basicentity.event.BuildHouseEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述:楼栋(房号)选择
 *
 */
public class BuildingListActivity extends BasicFragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private EditText keywordView;
    private BudingHouseListAdapter adapter;
    private ListView listView;
    /**
     * `clz` and `arrayList` are only passed on to the next instance when a building is tapped.
     */
    private String clz;
    private ArrayList<String> arrayList;
    private LpNameEntity seachCommunity;
    //小区名称
    private String lpName;
    //楼栋id
    private String dgId;
    //楼栋名称
    private String dgName;
    //户号id
    private String fhId;
    //户号名称
    private String fhName;

    //标题
    private TextView title;
    //关键字
    private String keyword = "";
    //位置（-1）
    private int pos = -1;

    private String type;

    /**
     * Last list the server returned for each mode. These lists are reshown at once when the
     * keyword box is cleared.
     */
    private ArrayList<DgEntity> mDgEntities = new ArrayList<>();
    private ArrayList<FhEntity> mFhEntities = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_list_deallib);
        ActivityUtils.getInstance(this).addActivity1(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Queries buildings by community id, or house numbers by building id, depending on `pos`. A
     * blank keyword is left out of the parameters rather than sent empty.
     */
    private void seachHouseNoList() {
        showLoadDialog(this, "正在获取数据...");
        Map params = new HashMap<>();
        if (pos == -1) {
            params.put("comId", seachCommunity.getId());
            if (!StringUtils.isBlank(keyword)) {
                params.put("keyword", keyword);
            }
            String url = "";
            // A `type` equal to "jjscj" in any letter case selects the jjscj path. A missing or
            // any other value falls back to the jjstax path.
            if (!TextUtils.isEmpty(type)&&type.equalsIgnoreCase("jjscj")) {

                url=DealUrl.getDealHost(this)+ "/jjscj/app/queryDgInfoByContext";
            }else{

                url=DealUrl.getDealHost(this)+ "/jjstax/app/queryDgInfoByContext";
            }
            GuideApi.queryDgInfoByComId(this,url, params);
        } else {
            params.put("dgId", dgId);
            if (!StringUtils.isBlank(keyword)) {
                params.put("keyword", keyword);
            }
            String url = "";
            if (!TextUtils.isEmpty(type)&&type.equalsIgnoreCase("jjscj")) {

                url=DealUrl.getDealHost(this)+ "/jjscj/app/queryFhInfoByContext";
            }else{

                url=DealUrl.getDealHost(this)+ "/jjstax/app/queryFhInfoByContext";
            }

            GuideApi.queryFhInfoByDgId(this, url, params);
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.title_back:
                CommonUtils.hideInput(this);
                finish();
                break;
        }
    }

    /**
     * Replaces the building cache with the response and hands the list to the adapter, which may
     * receive null. An empty or null list shows a toast, and a failure shows the server message.
     */
    public void onEvent(DgListEvent event) {
        closeLoadDialog();
        if (event.success) {
            mDgEntities.clear();
            if (event.list != null) {
                mDgEntities.addAll(event.list);
            }
            adapter.addDgData(event.list, true);
            if (event.list == null || event.list.size() == 0) {
                ToastUtil.showToast(this, "无栋阁房号");
            }
        } else {
            ToastUtil.showToast(this, event.responseMsg);
        }
    }

    /**
     * Same handling as the building result, but for house numbers.
     */
    public void onEvent(FhListEvent event) {
        closeLoadDialog();
        if (event.success) {
            mFhEntities.clear();
            if (event.list != null) {
                mFhEntities.addAll(event.list);
            }
            adapter.addFhData(event.list, true);
            if (event.list == null || event.list.size() == 0) {
                ToastUtil.showToast(this, "无栋阁房号");
            }
        } else {
            ToastUtil.showToast(this, event.responseMsg);
        }
    }

    private void initView() {
        keywordView = (EditText) findViewById(R.id.keywordView);
        title = (TextView) findViewById(R.id.title);
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.title_more).setVisibility(View.GONE);

        Intent intent = getIntent();
        clz = intent.getStringExtra("clz");
        arrayList = intent.getStringArrayListExtra("arrayList");
        pos = intent.getIntExtra("pos", -1);
        type = intent.getStringExtra("type");

        listView = (ListView) findViewById(R.id.listView);
        // The adapter is given `pos` so it knows which mode's rows it will render.
        listView.setOnItemClickListener(this);
        adapter = new BudingHouseListAdapter(this, pos);
        listView.setAdapter(adapter);


        if (pos == -1) {// 小区
            title.setText("栋阁房号选择");
            keywordView.setHint("请输入栋阁名称");
            // In building mode the community extra must be present: its name is read right away
            // and its id is used by the first query.
            seachCommunity = intent.getParcelableExtra("seachCommunity");
            lpName = seachCommunity.getName();
            TextView tvText = (TextView) findViewById(R.id.tvText);
            tvText.setText("栋阁名称");
        } else {// 楼栋
            title.setText("栋阁房号选择");
            keywordView.setHint("请输入房号名称");
            lpName = intent.getStringExtra("lpName");
            dgName = intent.getStringExtra("dgName");
            dgId = intent.getStringExtra("dgId");
            TextView tvText = (TextView) findViewById(R.id.tvText);
            tvText.setText("房号名称");
        }
        // Loads the unfiltered list before the watcher is attached, so this first query is not
        // triggered by a text change.
        seachHouseNoList();
        keywordView.addTextChangedListener(new KeyWordListener());
    }


    class KeyWordListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // When the box becomes empty, the last loaded list is shown immediately. The check
            // below then sends a fresh query without a keyword, for example after deleting a typed
            // "A".
            if (TextUtils.isEmpty(s.toString())) {
                if (pos == -1) {// 小区
                    adapter.addDgData(mDgEntities, true);
                } else {// 楼栋
                    adapter.addFhData(mFhEntities, true);
                }
            }
            // Every change to the text sends a new query, and no query is sent when the text
            // matches the last keyword.
            if (!keyword.equals(s.toString())) {
                keyword = s.toString();
                seachHouseNoList();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // In building mode the tapped row's position goes out as `pos`. Since a position is at
        // least 0, the new instance opens in house mode for that building.
        if (pos == -1) {// 小区
            Intent intent = new Intent(this, BuildingListActivity.class);
            if (arrayList != null && arrayList.size() != 0) {
                intent.putStringArrayListExtra("arrayList", arrayList);
            }
            intent.putExtra("pos", position);
            if (!TextUtils.isEmpty(clz)) {
                intent.putExtra("clz", clz);
            }
            intent.putExtra("dgName", ((DgEntity) adapter.getItem(position)).getName());
            intent.putExtra("dgId", ((DgEntity) adapter.getItem(position)).getId());
            intent.putExtra("lpName", lpName);
            intent.putExtra("type",type);
            startActivity(intent);
        } else {// 楼栋
            // House mode: the event carries the building from the intent and the tapped house's
            // id, name and areas. `yfczj` is copied only when the house has library data holding
            // that value.
            fhId = ((FhEntity) adapter.getItem(position)).getId();
            fhName = ((FhEntity) adapter.getItem(position)).getName();
            BuildHouseEvent event = new BuildHouseEvent();
            FhEntity entity = (FhEntity) adapter.getItem(position);
            event.buildingId = dgId;
            event.buildingName = dgName;
            event.houseNoId = fhId;
            event.houseNoName = fhName;
            event.indoorArea = entity.getIndoorArea();
            event.buildArea = entity.getBuildArea();
            if (entity.getHouseLibrary() != null && entity.getHouseLibrary().getYfczj() != null) {
                event.yfczj = entity.getHouseLibrary().getYfczj();
            }
            EventBus.getDefault().post(event);
            CommonUtils.hideInput(this);
            // Closes the activities recorded through `addActivity1`, which include each instance
            // of this screen, so the user returns to the screen that opened the first one.
            ActivityUtils.getInstance(this).closeActs();
        }
    }
}

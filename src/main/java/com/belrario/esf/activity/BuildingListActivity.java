/*
 * Lets the user pick a building, then a floor, then a room, reusing this one activity for all
 * three levels, with the level held in type. Each level loads its list from a server endpoint
 * chosen by type. Typing in the search box reloads the list filtered by the keyword. Tapping a
 * building or floor starts a new instance of this activity one level deeper and passes down every
 * choice made so far. Tapping a room either runs a server check or goes straight to sending the
 * choice as a broadcast, then calls closeActs on the ActivityUtils registry that each instance
 * joins in onCreate and leaves in onDestroy.
 */
package com.belrario.esf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.SeachCommunity;
import com.belrario.esf.R;
import com.belrario.esf.adapter.BudingHouseListAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.DgEntity;
import com.belrario.esf.entity.FhEntity;
import com.belrario.esf.entity.LcEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ActivityUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 楼幢、楼层、房屋
 */
public class BuildingListActivity extends BasicFragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView listView;
    private EditText keywordView;
    private BudingHouseListAdapter adapter;
    /**
     * Current search text; it starts empty so the first load sends no keyword parameter and the
     * watcher always has a non-null value to compare with.
     */
    private String keyword = "";
    //1:楼幢列表 2:楼层列表 3:房屋列表
    private int type = 1;
    /**
     * Community chosen before this screen; its id is the query parameter at level 1, and it is
     * forwarded unchanged to every deeper level and into the final broadcast.
     */
    private SeachCommunity seachCommunity;
    private String lpName;//小区名称
    private String dgName;//楼幢名称
    private String dgId;//楼幢ID
    private String lcName;//楼层名称
    private String lcId;//楼层ID
    private String fhId;//房号ID
    private String fhName;//房号名称
    private int pos = -1;
    /**
     * Room ids the caller already holds; at level 3 a room whose fhId is in this list is rejected,
     * unless clz names one of the two activities tested in onItemClick.
     */
    private ArrayList<String> arrayList;
    /**
     * Simple class name of the screen that started the picker; it is passed down each level and
     * decides the final step at level 3.
     */
    private String clz;
    /**
     * Selects which room-check result codes checkFh accepts; only 0, 1 and 2 are handled there.
     */
    private int saleType;
    /**
     * Broadcast action for the chosen room; ENTRUST_ADD_HOUSE replaces it when isFrom_400 is true.
     */
    public static final String HOUSE_ADD = "HOUSE_ADD";
    public static final String ENTRUST_ADD_HOUSE = "action.entrust.add.house";
    /**
     * Copied from the from_400 extra and forwarded down each level so that the last level picks
     * the broadcast action.
     */
    private boolean isFrom_400 = false;
    private ImageView ivBack;
    private TextView title;//标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_list_new);
        // Registers this instance in the shared ActivityUtils list; sendVBroadcastMsg later calls
        // closeActs on the same list, and onDestroy removes the entry again.
        ActivityUtils.getInstance(this).addActivity1(this);
        initView();
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // Every click is reported to DSAgent first; only the back button is handled, and it
        // finishes just this level.
        if (v.getId() == R.id.leftBtn) {
            finish();
        }
    }

    private void initView() {
        keywordView = (EditText) findViewById(R.id.keywordView);
        title = (TextView) findViewById(R.id.topTitle);
        ivBack = (ImageView) findViewById(R.id.leftBtn);
        ivBack.setOnClickListener(this);

        // Extras are read before the adapter is built because the adapter is constructed with
        // type.
        Intent intent = getIntent();
        saleType = intent.getIntExtra("saleType", 0);
        clz = intent.getStringExtra("clz");
        arrayList = intent.getStringArrayListExtra("arrayList");
        // A missing type defaults to 1, so the first launch needs only the community extra.
        type = intent.getIntExtra("type", 1);
        pos = intent.getIntExtra("pos", -1);
        isFrom_400 = intent.getBooleanExtra("from_400", false);


        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);

        adapter = new BudingHouseListAdapter(BuildingListActivity.this, type);
        listView.setAdapter(adapter);

        if (type == 1) {
            title.setText("栋阁");
            keywordView.setHint("请输入栋阁名称");
            seachCommunity = (SeachCommunity) intent.getSerializableExtra("seachCommunity");
            // A missing community leaves lpName as an empty string for the header text.
            lpName = seachCommunity != null ? seachCommunity.getName() : "";
            TextView tvText = (TextView) findViewById(R.id.tvText);
            tvText.setText("你选择的是 " + lpName);
        } else if (type == 2) {
            title.setText("楼层");
            keywordView.setHint("请输入楼层名称");

            // Levels 2 and 3 receive the names and ids chosen above them from the previous
            // instance's onItemClick.
            lpName = intent.getStringExtra("lpName");
            dgName = intent.getStringExtra("dgName");
            dgId = intent.getStringExtra("dgId");
            seachCommunity = (SeachCommunity) intent.getSerializableExtra("seachCommunity");

            TextView tvText = (TextView) findViewById(R.id.tvText);
            tvText.setText("你选择的是 " + lpName + ">" + dgName + "栋");
        } else if (type == 3) {
            title.setText("房号");
            keywordView.setHint("请输入房号名称");

            lpName = intent.getStringExtra("lpName");
            dgName = intent.getStringExtra("dgName");
            dgId = intent.getStringExtra("dgId");
            lcId = intent.getStringExtra("lcId");
            lcName = intent.getStringExtra("lcName");
            seachCommunity = (SeachCommunity) intent.getSerializableExtra("seachCommunity");


            TextView tvText = (TextView) findViewById(R.id.tvText);
            tvText.setText("你选择的是 " + lpName + ">" + dgName + "栋");
        }

        // The unfiltered list is requested once here; the watcher added next sends later requests
        // as the text changes.
        seachHouseNoList();
        keywordView.addTextChangedListener(new KeyWordListener());
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        // Levels 1 and 2 open a fresh instance one level deeper, so each earlier list stays open
        // beneath it and the back button returns to it.
        if (type == 1) {//1:楼幢列表
            Intent intent = new Intent(BuildingListActivity.this, BuildingListActivity.class);
            // The id list and clz are copied only when present, so an absent extra stays absent at
            // the next level too.
            if (!isEmpty(arrayList)) {
                intent.putStringArrayListExtra("arrayList", arrayList);
            }
            intent.putExtra("type", 2);
            intent.putExtra("pos", pos);
            intent.putExtra("from_400", isFrom_400);
            if (!TextUtils.isEmpty(clz))
                intent.putExtra("clz", clz);
            intent.putExtra("saleType", saleType);
            // At level 1 the adapter is filled only by addDgData, so the tapped item is a DgEntity
            // that supplies the building name and id.
            intent.putExtra("dgName", ((DgEntity) adapter.getItem(pos)).getDgName());
            intent.putExtra("dgId", ((DgEntity) adapter.getItem(pos)).getDgId());
            intent.putExtra("lpName", lpName);
            intent.putExtra("seachCommunity", seachCommunity);
            startActivity(intent);
        } else if (type == 2) {//2:楼层列表
            Intent intent = new Intent(BuildingListActivity.this, BuildingListActivity.class);
            if (!isEmpty(arrayList)) {
                intent.putStringArrayListExtra("arrayList", arrayList);
            }
            intent.putExtra("type", 3);
            intent.putExtra("pos", pos);
            intent.putExtra("from_400", isFrom_400);
            if (!TextUtils.isEmpty(clz))
                intent.putExtra("clz", clz);
            intent.putExtra("saleType", saleType);
            // The building values come from this instance's fields, while the floor comes from the
            // tapped LcEntity.
            intent.putExtra("dgName", dgName);
            intent.putExtra("dgId", dgId);
            intent.putExtra("lpName", lpName);
            intent.putExtra("lcId", ((LcEntity) adapter.getItem(pos)).getLcId());
            intent.putExtra("lcName", ((LcEntity) adapter.getItem(pos)).getLcName());
            intent.putExtra("seachCommunity", seachCommunity);
            startActivity(intent);
        } else if (type == 3) {//3:房屋列表
            // Stored in fields because checkFh and sendVBroadcastMsg read fhId and fhName from
            // them rather than taking arguments.
            fhId = ((FhEntity) adapter.getItem(pos)).getFhId();
            fhName = ((FhEntity) adapter.getItem(pos)).getFhName();


            // Callers named RecordPropertyActivity go through the server check,
            // RentDegreeOfHouseActivity skips the duplicate test, and any other caller cannot
            // choose a room id already in arrayList. Example: arrayList ["12"] and a tapped room
            // with fhId "12" give the toast and no broadcast.
            if (RecordPropertyActivity.class.getSimpleName().equals(clz))
                checkFh();
            else if (RentDegreeOfHouseActivity.class.getSimpleName().equals(clz)) {
                sendVBroadcastMsg();
            } else {
                if (!isEmpty(arrayList) && arrayList.contains(fhId)) {
                    ToastUtil.showSingletonToast("亲，你已经选择该房源，请选择其他房源！");
                } else {
                    sendVBroadcastMsg();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception while removing the entry is printed and swallowed, so teardown goes on.
        try {
            ActivityUtils.getInstance(BuildingListActivity.this).removeActivity1(BuildingListActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendVBroadcastMsg() {
        // The action given to the constructor is always replaced by one of the two setAction calls
        // below.
        Intent intent = new Intent(HOUSE_ADD);
        if (isFrom_400) {
            intent.setAction(ENTRUST_ADD_HOUSE);
        } else {
            intent.setAction(HOUSE_ADD);
        }
        intent.putExtra("fhId", fhId);
        intent.putExtra("fhName", fhName);
        intent.putExtra("lcId", lcId);
        intent.putExtra("lcName", lcName);
        intent.putExtra("dgId", dgId);
        intent.putExtra("dgName", dgName);
        // The display label joins the four names with two spaces each; for example lpName A,
        // dgName 3, lcName 5 and fhName 501 give "A  3  5  501", and a null part appears as the
        // text null.
        intent.putExtra("name", lpName + "  " + dgName + "  " + lcName + "  " + fhName);
        intent.putExtra("seachCommunity", seachCommunity);
        sendBroadcast(intent);
        // RESULT_OK is set before closeActs is called on the registry that every level joined in
        // onCreate.
        setResult(RESULT_OK);
        ActivityUtils.getInstance(BuildingListActivity.this).closeActs();
    }

    //houseListView
    private void seachHouseNoList() {
        // Chooses the endpoint and parameters by type: comId for buildings, dgId for floors, and
        // dgId plus lcId for rooms, each with keyword only when it is non-empty; any other type
        // sends no request.
        String url = "";
        Map<String, String> map = new HashMap<String, String>();
        if (type == 1) {
            map.put("comId", seachCommunity.getId() + "");
            if (!TextUtils.isEmpty(keyword)) {
                map.put("keyword", keyword);
            }
            url = EsfURL.getHost(BuildingListActivity.this) + "/jjrplus/community/queryDgInfoByContext";
            NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(BuildingListActivity.this, url, map) {
                @Override
                public void _onError(String error) {
                    ToastUtil.showSingletonToast(error);
                }

                @Override
                public void onResponse(HttpRes po) {
                    try {
                        if (po.isSuccess()) {
                            ArrayList<DgEntity> dgEntity = (ArrayList<DgEntity>) JSON.parseArray(po.getData(), DgEntity.class);
                            // The parsed rows go to the adapter; an empty or missing list also
                            // shows the no-data toast.
                            adapter.addDgData(dgEntity, true);
                            if (isEmpty(dgEntity)) {
                                ToastUtil.showSingletonToast(BuildingListActivity.this, "无栋阁房号");
                            }
                        } else {
                            ToastUtil.showSingletonToast(po.getErrorMsg());
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or filling the list is reported with the
                        // network-failure toast.
                        ToastUtil.showSingletonToast("请求失败，请检查你的网络，或稍后再试");
                    }
                }
            });
        } else if (type == 2) {
            // Appending an empty string turns a null dgId into the text null instead of a null map
            // value.
            map.put("dgId", dgId + "");
            if (!TextUtils.isEmpty(keyword)) {
                map.put("keyword", keyword);
            }
            url = EsfURL.getHost(BuildingListActivity.this) + "/jjrplus/community/queryLcInfoByContext";
            NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(BuildingListActivity.this, url, map) {
                @Override
                public void _onError(String error) {
                    ToastUtil.showSingletonToast(error);
                }

                @Override
                public void onResponse(HttpRes po) {
                    try {
                        if (po.isSuccess()) {
                            ArrayList<LcEntity> lcEntity = (ArrayList<LcEntity>) JSON.parseArray(po.getData(), LcEntity.class);
                            adapter.addLcData(lcEntity, true);
                            if (isEmpty(lcEntity)) {
                                ToastUtil.showSingletonToast(BuildingListActivity.this, "无栋阁房号");
                            }
                        } else {
                            ToastUtil.showSingletonToast(po.getErrorMsg());
                        }
                    } catch (Exception e) {
                        ToastUtil.showSingletonToast("请求失败，请检查你的网络，或稍后再试");
                    }
                }
            });
        } else if (type == 3) {
            // Here the ids go in as they are, so a null dgId or lcId becomes a null map value.
            map.put("dgId", dgId);
            map.put("lcId", lcId);
            if (!TextUtils.isEmpty(keyword)) {
                map.put("keyword", keyword);
            }
            url = EsfURL.getHost(BuildingListActivity.this) + "/jjrplus/community/v2/queryFhInfoByContext";
            NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(BuildingListActivity.this, url, map) {
                @Override
                public void _onError(String s) {
                    ToastUtil.showSingletonToast(s);
                }

                @Override
                public void onResponse(HttpRes po) {
                    try {
                        if (po.isSuccess()) {
                            ArrayList<FhEntity> fhEntity = (ArrayList<FhEntity>) JSON.parseArray(po.getData(), FhEntity.class);
                            adapter.addFhData(fhEntity, true);
                            if (isEmpty(fhEntity)) {
                                ToastUtil.showSingletonToast(BuildingListActivity.this, "无栋阁房号");
                            }
                        } else {
                            ToastUtil.showSingletonToast(po.getErrorMsg());
                        }
                    } catch (Exception e) {
                        ToastUtil.showSingletonToast("请求失败，请检查你的网络，或稍后再试");
                    }
                }
            });
        }
    }


    private void checkFh() {
        // The loading dialog is closed in both callbacks, so every answer to the request dismisses
        // it.
        showLoadDialog(BuildingListActivity.this, "检查房号中");

        Map<String, String> map = new HashMap<String, String>();
        map.put("fhId", fhId);
        String url = EsfURL.getHost(this) + "/jjrplus/entrust/checkFhInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(BuildingListActivity.this, url, map) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes po) {
                closeLoadDialog();
                try {
                    if (po.isSuccess()) {
                        JSONObject jsonObject = JSON.parseObject(po.getData());
                        // This local type holds the server's check code and hides the activity's
                        // type field inside the callback.
                        String type = jsonObject.getString("type");
                        // saleType chooses the accepted codes: 0 takes 0000, 0002 or 0005, 1 takes
                        // 0000 or 0003, and 2 takes only 0000; any other code shows the server's
                        // msg. Example: saleType 1 with code 0002 shows the toast and broadcasts
                        // nothing. A saleType outside 0 to 2 matches no case and shows nothing.
                        switch (saleType) {
                            case 0:
                                if ("0000".equals(type) || "0002".equals(type) || "0005".equals(type)) {
                                    sendVBroadcastMsg();
                                } else {
                                    ToastUtil.showSingletonToast(jsonObject.getString("msg"));
                                }
                                break;
                            case 1:
                                if ("0000".equals(type) || "0003".equals(type)) {
                                    sendVBroadcastMsg();
                                } else {
                                    ToastUtil.showSingletonToast(jsonObject.getString("msg"));
                                }
                                break;
                            case 2:
                                if ("0000".equals(type)) {
                                    sendVBroadcastMsg();
                                } else {
                                    ToastUtil.showSingletonToast(jsonObject.getString("msg"));
                                }
                                break;
                        }
                    } else {
                        ToastUtil.showSingletonToast(po.getErrorMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast("请求失败，请检查你的网络，或稍后再试");
                }
            }
        });
    }

    /**
     * An inner class, so it can update the activity's keyword field and rerun the list request.
     */
    class KeyWordListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence seq, int arg1, int arg2, int arg3) {
            // Every change to a different text sends a new request with the whole current text as keyword.
            // Clearing the field reloads the unfiltered list.
            if (!keyword.contentEquals(seq)) {
                // Assigned before the call because seachHouseNoList reads the field rather than a
                // parameter.
                keyword = seq.toString();
                seachHouseNoList();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {
        }
    }

    /**
     * Null counts as empty, which covers an intent that carried no arrayList extra.
     */
    public boolean isEmpty(Collection obj) {
        if ((obj == null) || obj.isEmpty()) {
            return true;
        }
        return false;
    }
}

/*
 * Lets the user pick a building and then a room number within a property, using this same activity
 * for both levels. When pos is -1 it is at building level and queries buildings by the property's
 * comId; tapping one starts a second instance with pos set and the building's id and name. At room
 * level it queries rooms by dgId, and tapping one posts a DgFhInfoEvent with both building and
 * room through EventBus and then calls closeActs. Query results arrive in the onEvent handlers,
 * which fill the adapter and keep an unfiltered copy for when the search box is cleared.
 */
package com.belrario.deal.library.transactionReport.activity;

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

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.constant.Config;
import com.belrario.deal.library.R;
import com.belrario.deal.library.transactionReport.adapter.BudingHouseListAdapter;
import com.belrario.deal.library.transactionReport.api.TrApi;
import com.belrario.deal.library.transactionReport.entity.DgEntity;
import com.belrario.deal.library.transactionReport.entity.FhEntity;
import com.belrario.oa.deal.guide.event.DgFhInfoEvent;
import com.belrario.oa.deal.guide.event.DgListEvent;
import com.belrario.deal.library.transactionReport.event.FhListEvent;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ActivityUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.deal.LpNameEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 楼栋房号选择页面
 */
public class BuildingListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ListView listView;
    private EditText keywordView;
    private TextView title;

    private BudingHouseListAdapter adapter;

    private ArrayList<String> arrayList;
    private String clz;
    private String keyword = "";
    /**
     * At room level this holds the list position tapped at building level. Here it is only used as
     * a level flag and passed on to the adapter.
     */
    private int pos = -1;//代表楼栋 大于等于0代表房号
    private boolean isFrom_400 = false;
    private String dgId;
    private String dgName;
    private String fhId;
    private String fhName;
    private LpNameEntity seachCommunity;
    private String lpName;

    /**
     * Unfiltered copies of the last loaded lists, put back into the adapter when the keyword is
     * cleared.
     */
    private ArrayList<DgEntity> mDgEntities = new ArrayList<>();
    private ArrayList<FhEntity> mFhEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_list_deallib);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white).init();//状态栏颜色
        // Registers this instance through ActivityUtils.addActivity1. Room selection later calls
        // closeActs on the same helper.
        ActivityUtils.getInstance(this).addActivity1(this);
        initView();
    }

    private void seachHouseNoList() {
        // Either onEvent handler closes this loading dialog.
        showLoadDialog(BuildingListActivity.this, "正在获取数据...");
        Map<String, String> maps = new HashMap<>();
        // Building level queries by the property's comId, and room level queries by the dgId taken
        // from the intent.
        if (pos == -1) {//楼栋
            maps.put("comId", seachCommunity.getComId());
            TrApi.queryDgInfoByComId(this, maps);
        } else {
            maps.put("dgId", dgId);
            TrApi.queryFhInfoByDgId(this, maps);
        }
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.title_back) {
            finish();
        }
    }

    public void onEvent(DgListEvent event) {
        closeLoadDialog();
        if (event.success) {
            // Replaces the backup list and hands the result to the adapter. A null or empty list
            // shows the "无楼栋房号" toast, and a failure shows the server message.
            mDgEntities.clear();
            if (event.list != null) {
                mDgEntities.addAll(event.list);
            }
            adapter.addDgData(event.list, true);
            if (event.list == null || event.list.size() == 0) {
                ToastUtil.showToast(BuildingListActivity.this, "无楼栋房号");
            }
        } else {
            ToastUtil.showToast(BuildingListActivity.this, event.responseMsg);
        }
    }

    public void onEvent(FhListEvent event) {
        closeLoadDialog();
        if (event.success) {
            mFhEntities.clear();
            if (event.list != null) {
                mFhEntities.addAll(event.list);
            }
            adapter.addFhData(event.list, true);
            if (event.list == null || event.list.size() == 0) {
                ToastUtil.showToast(BuildingListActivity.this, "无楼栋房号");
            }
        } else {
            ToastUtil.showToast(BuildingListActivity.this, event.responseMsg);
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
        // A missing "pos" extra gives -1, which means building level.
        pos = intent.getIntExtra("pos", -1);

        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        adapter = new BudingHouseListAdapter(this, pos);
        listView.setAdapter(adapter);

        if (pos == -1) {//楼栋
            title.setText("楼栋房号选择");
            keywordView.setHint("请输入楼栋名称");
            // Building level reads the property from the "seachCommunity" parcelable and takes
            // lpName from it. Room level receives the names and dgId as plain extras.
            seachCommunity = intent.getParcelableExtra("seachCommunity");//seachCommunity代表楼盘
            lpName = seachCommunity.getFhName();
            ((TextView) findViewById(R.id.tvText)).setText("楼栋名称");
        } else {
            title.setText("楼栋房号选择");
            keywordView.setHint("请输入房号名称");
            lpName = intent.getStringExtra("lpName");//楼盘名称
            dgName = intent.getStringExtra("dgName");//楼栋名称
            dgId = intent.getStringExtra("dgId");//楼栋id
            ((TextView) findViewById(R.id.tvText)).setText("房号名称");
        }
        // Loads the list before the keyword watcher is attached.
        seachHouseNoList();
        keywordView.addTextChangedListener(new KeyWordListener());
    }

    class KeyWordListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Empty text puts the full backup list back for the current level before the filter is
            // updated.
            if (TextUtils.isEmpty(charSequence.toString())) {
                if (pos == -1) {
                    adapter.addDgData(mDgEntities, true);
                } else {
                    adapter.addFhData(mFhEntities, true);
                }
            }
            if (!keyword.equals(charSequence)) {
                // The new text becomes the adapter's filter keyword.
                keyword = charSequence.toString();
                adapter.setFilter(keyword);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A building tap forwards arrayList and clz when they are present. It also passes the
        // tapped position as pos, along with the building's name and id and the property name, so
        // the new instance opens at room level.
        if (pos == -1) {//楼栋
            Intent intent = new Intent(this, BuildingListActivity.class);
            if (arrayList != null && arrayList.size() != 0)
                intent.putStringArrayListExtra("arrayList", arrayList);
            intent.putExtra("pos", position);
            if (!TextUtils.isEmpty(clz))
                intent.putExtra("clz", clz);
            intent.putExtra("dgName", ((DgEntity) adapter.getItem(position)).getName());
            intent.putExtra("dgId", ((DgEntity) adapter.getItem(position)).getId());
            intent.putExtra("lpName", lpName);
            startActivity(intent);
        } else {
            // A room tap reads the room's id and name and sends them together with the building id
            // and name carried in from the intent.
            fhId = ((FhEntity) adapter.getItem(position)).getId();
            fhName = ((FhEntity) adapter.getItem(position)).getName();
            DgFhInfoEvent event = new DgFhInfoEvent();
            event.fhId = fhId;
            event.fhName = fhName;
            event.dgId = dgId;
            event.dgName = dgName;
            EventBus.getDefault().post(event);
            ActivityUtils.getInstance(BuildingListActivity.this).closeActs();
        }
    }

}

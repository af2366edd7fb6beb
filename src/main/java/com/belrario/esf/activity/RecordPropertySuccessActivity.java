/*
 * Shows the screen reached after a property is recorded. It reads the property id, type and naming
 * extras from the launching intent, lets the user open the property detail page, and offers a
 * bottom sheet of entrustment options that leads to either the paper or the electronic entrustment
 * screen. The sheet's options live in recordTypeList, which initData builds from recordType;
 * onCreate builds it once from the intent, and loadXnzx rebuilds it when the fetched house detail
 * supplies its own type. loadPpkh fetches matched customers, shows a few of them in a horizontal
 * list, and keeps the full list for the match screen.
 */
package com.belrario.esf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.adapter.BaseAdapter;
import com.belrario.approval.config.ApprovalApplication;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.adapter.RecordMatchCustomerAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.esf.utils.JSONUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.TextViewUtils;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.ralravik.basicentity.esfEntity.hslMatchCustomerModelList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordPropertySuccessActivity extends BaseActivity {

    private TextView title, tvSeeHouse, tvCancel, tvConfirm, tvTuijian, pipeikehuCount;
    private ImageView back;
    private RecyclerView recyclerviewCustomer;
    private LinearLayout linearPipei, btnlayout;

    /**
     * All of these are filled from intent extras in onCreate. houseNoId is also the fhId sent to
     * both requests and to every screen opened from here, and type is the houseType passed to the
     * detail route.
     */
    private String houseNoId, type, lpName, dgName, fhName, cityCode, zj, sj;
    /**
     * Per initData, 1 is rent, 2 is sale and 3 is both. It defaults to 1 when the extra is absent
     * and is replaced by the fetched house detail's type on success.
     */
    private int recordType;
    /**
     * Options for the sheet, in display order. A tapped row's position indexes straight into this
     * list, so it must stay in the same order as the labels built in weiTuo.
     */
    private List<ComBottomSheetData> recordTypeList = new ArrayList<>();
    /**
     * Held as a field so the row, close and outside-touch listeners can dismiss the sheet created
     * in showNewTypePopupWindow.
     */
    private BottomSheetBaseFragment mBaseDialogFragment;
    /**
     * Full matched-customer list from loadPpkh, handed whole to the match screen. It stays empty
     * until a successful response.
     */
    List<hslMatchCustomerModelList> hslMatchCustomerModelListList = new ArrayList<>();
    private RecordMatchCustomerAdapter recordMatchCustomerAdapter;
    /**
     * The part of the matched list shown inline. When it is taken with subList, it is a view
     * backed by the full list.
     */
    List<hslMatchCustomerModelList> newList =new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true).statusBarColor(R.color.white)
                .keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        setContentView(R.layout.activity_record_property_success);
        houseNoId = getIntent().getStringExtra("houseNoId");
        type = getIntent().getStringExtra("type");
        // Read before initView and initData, so the first option list reflects the intent. Without
        // houseNoId the screen still works, but nothing is fetched.
        recordType = getIntent().getIntExtra("recordType", 1);
        lpName = getIntent().getStringExtra("lpName");
        dgName = getIntent().getStringExtra("dgName");
        fhName = getIntent().getStringExtra("fhName");
        cityCode = getIntent().getStringExtra("cityCode");
        zj = getIntent().getStringExtra("zj");
        sj = getIntent().getStringExtra("sj");
        // initData must follow the reads above because it branches on recordType. It runs before
        // the requests, so the sheet has options even if the detail fetch fails.
        initView();
        initData();
        if (!TextUtil.isEmptyContent(houseNoId)) {
            loadXnzx();
            loadPpkh();
        }
    }


    private void initView() {
        back = findViewById(R.id.title_back);
        back.setVisibility(View.VISIBLE);
        title = findViewById(R.id.title);
        btnlayout = findViewById(R.id.btnlayout);
        title.setText("录盘成功");
        TextViewUtils.setBoldText(title);
        tvSeeHouse = findViewById(R.id.tv_see_house);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        // Both the see-house and cancel buttons open the detail page and leave this activity on
        // the stack. toHouse does nothing when houseNoId or type is empty.
        tvSeeHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                toHouse();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                toHouse();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                weiTuo();
            }
        });

        linearPipei = findViewById(R.id.linear_pipei);
        tvTuijian = findViewById(R.id.tv_tuijian);
        pipeikehuCount = findViewById(R.id.pipeikehuCount);
        TextViewUtils.setBoldText(tvTuijian);
        recyclerviewCustomer = findViewById(R.id.recyclerview_customer);
        recyclerviewCustomer.setFocusable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置RecyclerView 水平滑动
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewCustomer.setLayoutManager(layoutManager);
        recyclerviewCustomer.setHasFixedSize(true);
        recyclerviewCustomer.setItemAnimator(new DefaultItemAnimator());
        pipeikehuCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // There is nothing to show until loadPpkh has stored a non-empty list. The full
                // list, not the shortened inline one, goes to MatchCustomerActivity as a
                // Serializable extra.
                if (hslMatchCustomerModelListList == null || hslMatchCustomerModelListList.size()==0) {
                    return;
                }
                Intent intent = new Intent(RecordPropertySuccessActivity.this, MatchCustomerActivity.class);
                intent.putExtra("hslMatchCustomerModelList", (Serializable) hslMatchCustomerModelListList);
                intent.putExtra("fhId", houseNoId);
                startActivity(intent);
            }
        });
    }

    /**
     * Appends and never clears, so a caller that rebuilds must clear recordTypeList first, as
     * loadXnzx does. Tags decide the flow later: 1 and 5 are paper, while 2, 3 and 4 are
     * electronic. For example, recordType 3 gives five rows tagged 1, 5, 2, 3, 4 in that order.
     * Any other recordType than 1, 2 or 3 leaves the list empty.
     */
    private void initData() {
        if (recordType == 1) {
            //出租
            recordTypeList.add(new ComBottomSheetData("5", "上传纸质委托书（租）"));
            recordTypeList.add(new ComBottomSheetData("3", "在线签署电子委托书（租）"));
        } else if (recordType == 2) {
            //出售
            recordTypeList.add(new ComBottomSheetData("1", "上传纸质委托书（售）"));
            recordTypeList.add(new ComBottomSheetData("2", "在线签署电子委托书（售）"));
        } else if (recordType == 3) {
            //出租+出售
            recordTypeList.add(new ComBottomSheetData("1", "上传纸质委托书（售）"));
            recordTypeList.add(new ComBottomSheetData("5", "上传纸质委托书（租）"));
            recordTypeList.add(new ComBottomSheetData("2", "在线签署电子委托书（售）"));
            recordTypeList.add(new ComBottomSheetData("3", "在线签署电子委托书（租）"));
            recordTypeList.add(new ComBottomSheetData("4", "在线签署电子委托书（同时租售）"));
        }

    }

    private void toHouse() {
        if (TextUtil.isEmptyContent(houseNoId) || TextUtil.isEmptyContent(type)) {
            return;
        }
        // Records the analytics event with the worker id and property id before routing. The route
        // then receives fhId and houseType.
        HouseUtils.houseDSAgent("A37373440", "完成录盘后跳转房源详情页", UserPreferenceUtils.getInstance(RecordPropertySuccessActivity.this).getWorkerId(), houseNoId);
        ARouter.getInstance().build("/esf/detail")
                .withString("fhId", houseNoId)
                .withString("houseType", type)
                .navigation();
    }

    /**
     * Labels are copied in list order, so row n in the sheet corresponds to recordTypeList.get(n).
     */
    private void weiTuo() {
        List<String> list = new ArrayList<>();
        for (ComBottomSheetData type : recordTypeList) {
            list.add(type.getLable());
        }
        showNewTypePopupWindow("请选择类型", list);
    }

    /**
     * 弹出新委托书选择框
     */
    private void showNewTypePopupWindow(final String title, final List<String> mList) {
        // A new sheet is built on each call and replaces the previous reference held in
        // mBaseDialogFragment.
        mBaseDialogFragment = new BottomSheetBaseFragment.Builder(this)
                .setLayoutRes(R.layout.frament_new_type, new CustomListener() {
                    @Override
                    public void customLayout(View v, final DialogFragment fragment) {
                        ListView recyclerView = (ListView) v.findViewById(R.id.apply_expand_view_list);
                        ImageView close = v.findViewById(R.id.close);
                        TextView titleText = v.findViewById(R.id.title);
                        // -1 means no row is highlighted, so every label is drawn in the plain
                        // grey colour.
                        TypeFragmentApapter adapter = new TypeFragmentApapter(-1);
                        recyclerView.setAdapter(adapter);
                        // A null or empty label list leaves the adapter without data, and the
                        // sheet then opens with only its title and close button.
                        if (mList != null && mList.size() > 0)
                            adapter.setData(mList);
                        if (!TextUtils.isEmpty(title)) {
                            titleText.setText(title);
                        }
                        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                DSAgent.onAdapterClickView(parent, view, position);
                                // The sheet is dismissed first. The chosen option is then read by
                                // position from recordTypeList, which relies on the order weiTuo
                                // used for the labels.
                                mBaseDialogFragment.dismiss();
                                ComBottomSheetData data = recordTypeList.get(position);
                                if ("1".equals(data.getTag())||"5".equals(data.getTag())){
                                    Intent intent = new Intent(RecordPropertySuccessActivity.this, PaperEntrustActivity.class);
                                    intent.putExtra("lpName", lpName);
                                    intent.putExtra("dgName", dgName);
                                    intent.putExtra("fhName", fhName);
                                    // The paper flow takes an int: tag 1 (sale) becomes 2 and tag
                                    // 5 (rent) becomes 1, matching the recordType values initData
                                    // uses.
                                    intent.putExtra("recordType", "1".equals(data.getTag()) ? 2 : 1);
                                    intent.putExtra("fhId", houseNoId);
                                    intent.putExtra("cityCode", cityCode);
                                    startActivity(intent);
                                }else {
                                    Intent intent = new Intent(RecordPropertySuccessActivity.this, ElectronicEntrustActivity.class);
                                    // The electronic flow receives the raw tag as a String
                                    // recordType, with isZS true only for tag 4, the combined
                                    // rent-and-sale option. sj and zj are forwarded only on this
                                    // path.
                                    intent.putExtra("isZS", "4".equals(data.getTag()));
                                    intent.putExtra("recordType",data.getTag());
                                    intent.putExtra("lpName", lpName);
                                    intent.putExtra("dgName", dgName);
                                    intent.putExtra("fhName", fhName);
                                    intent.putExtra("fhId", houseNoId);
                                    intent.putExtra("cityCode", cityCode);
                                    intent.putExtra("sj", sj);
                                    intent.putExtra("zj", zj);
                                    startActivity(intent);
                                }

                            }
                        });

                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mBaseDialogFragment.dismiss();
                            }
                        });
                    }
                })
                .setOnOutsideListener(new BottomSheetBaseFragment.OnOutsideListener() {
                    @Override
                    public void onDismiss() {
                        mBaseDialogFragment.dismiss();
                    }
                })
                .create();
        mBaseDialogFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * 获取房源详情
     */
    private void loadXnzx() {
        Map<String, String> maps = new HashMap<>();
        maps.put("fhId", houseNoId);
        // The parameters pass through JJSAesUtils.getMap with a key before sending, whereas
        // loadPpkh sends its map as is.
        final String url = EsfURL.getHost(this) + "/jjrplus/detail/queryHouseDetailV1";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(maps, "YOUR_AES_KEY"), new FastJsonCallback(RecordPropertySuccessActivity.this, url, maps) {
            @Override
            public void onResponse(HttpRes httpRes) {
                // An unsuccessful response or a null parse result leaves recordType and the option
                // list as they were built from the intent.
                if (httpRes.isSuccess()) {
                    HouseDetailEntity houseDetailEntity = JSON.parseObject(httpRes.getData(), HouseDetailEntity.class);
                    if (houseDetailEntity != null) {
                        // This replaces the recordType read from the intent, and recordTypeList
                        // is rebuilt from it so the sheet options follow the fetched type.
                        recordType = houseDetailEntity.getRsType();
                        recordTypeList.clear();
                        initData();
                    }
                }
            }

            // Errors are ignored, so the intent-based options remain in use.
            @Override
            public void _onError(String errorMsg) {
            }

        });
    }

    /**
     * 获取匹配客户信息
     */
    private void loadPpkh() {
        Map<String, String> params = new HashMap<>();
        params.put("fhId", houseNoId);
        params.put("force", "true");
        String url = EsfURL.getHost(this) + "/jjrplus/houseLibrary/selectMatchCustomerByFhId";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(RecordPropertySuccessActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    try {
                        // Replaces the field list, so the see-more click sees the new data. A
                        // parse failure is caught below and leaves the section as it was.
                        hslMatchCustomerModelListList = JSONUtils.parseArray(response.getData(), hslMatchCustomerModelList.class);
                        if (hslMatchCustomerModelListList != null && hslMatchCustomerModelListList.size() > 0) {

                            // Lists of one to four customers are shown whole, while longer lists
                            // show subList(0, 3). For example, seven results give three inline
                            // cards while all seven go to the match screen.
                            if(hslMatchCustomerModelListList.size() >4){
                                // 获取子集
                                newList = hslMatchCustomerModelListList.subList(0, 3);
                            }else{
                                newList =hslMatchCustomerModelListList;
                            }
                            // The link text changes to "查看更多 >" only once there is data. Its click
                            // still guards against an empty list.
                            pipeikehuCount.setText("查看更多 >");
                            recordMatchCustomerAdapter = new RecordMatchCustomerAdapter(RecordPropertySuccessActivity.this, newList, houseNoId);
                            recyclerviewCustomer.setAdapter(recordMatchCustomerAdapter);
                            linearPipei.setVisibility(View.VISIBLE);
                        } else {
                            // A null or empty result hides the whole matching section.
                            linearPipei.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Network errors are ignored, and the section keeps the visibility it already had.
            @Override
            public void _onError(String errorMsg) {
            }
        });
    }

    /**
     * A static nested class that inflates rows from the application context, so it holds no
     * reference to this activity.
     */
    public static class TypeFragmentApapter extends BaseAdapter<String> {
        /**
         * Index of the row drawn highlighted. -1 turns highlighting off.
         */
        int selIndex = -1;

        public TypeFragmentApapter(int selIndex) {
            this.selIndex = selIndex;
        }

        @Override
        public View getView(int position, View view, ViewGroup arg2) {
            // A fresh row is inflated on each call, so no styling carries over between rows. The
            // labels come from the inherited mList.
            view = View.inflate(ApprovalApplication.getInstance().mApplication, com.belrario.approval.R.layout.item_view_new_type, null);
            TextView tv = (TextView) view.findViewById(com.belrario.approval.R.id.apply_expand_txt_expand);
            tv.setText(mList.get(position));
            // With a selection, the selected row gets the red bold style and every other row is
            // explicitly reset to grey and non-bold. With -1, only the grey colour is set.
            if (selIndex != -1) {
                if (selIndex == position) {
                    tv.setTextColor(Color.parseColor("#E03236"));
                    TextViewUtils.setBoldText(tv);
                } else {
                    tv.setTextColor(Color.parseColor("#333333"));
                    TextViewUtils.setBoldText(tv, false);
                }
            } else {
                tv.setTextColor(Color.parseColor("#333333"));
            }
            return view;
        }

    }
}

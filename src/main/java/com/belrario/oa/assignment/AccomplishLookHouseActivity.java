/*
 * Finishes a house-viewing order. The screen shows the accompanying staff and intended projects
 * passed in by intent, and lets the user pick an on-site receptionist per project, attach up to
 * three photos and type follow-up text. On submit, ver() validates the form.
 * KanLouShuUploadService then uploads middleList and replies through a Messenger wrapping handler,
 * and message 666 carries the picture URL into addFollowUpValue, which posts the follow-up record.
 * After a successful save, house types 2 and 3 open LookHouseFinishActivity; other types check
 * whether the customer's phone is registered and may show an invitation dialog.
 */
package com.belrario.oa.assignment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.baidu.location.BDLocation;
import com.common.ui.library.widget.galleryfinal.FunctionConfig;
import com.common.ui.library.widget.galleryfinal.GalleryFinal;
import com.common.ui.library.widget.galleryfinal.PhotoPreviewActivity;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.base.activity.BaseLocationFragmentActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.buildingcircle.bean.PhotoInfoBean;
import com.belrario.config.HostManage;
import com.belrario.cus.bean.ReceptionistInfoEvent;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.assignment.adapter.AccomplishAdapter;
import com.belrario.oa.assignment.adapter.LookHouseProjListAdapter;
import com.belrario.oa.assignment.adapter.PeiKanListAdapter;
import com.belrario.oa.assignment.adapter.YixiangHouseAdapter;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.entity.LookHousePerson;
import com.belrario.oa.entity.LookHouseReceptionInfo;
import com.belrario.oa.entity.RealLookHouse;
import com.belrario.oa.esf.activity.LookHouseFinishActivity;
import com.belrario.oa.service.KanLouShuUploadService;
import com.belrario.widget.MyGridView;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AccomplishLookHouseActivity
 * 完成看房
 */

public class AccomplishLookHouseActivity extends BaseLocationFragmentActivity implements View.OnClickListener {

    private TextView title;
    private ImageView leftBtn;
    private Button submint;
    private PeiKanListAdapter adapter;
    private YixiangHouseAdapter yixiangHouseAdapter;
    private ListView peikanrenList;
    private ListView yixiangHouseList;
    private String orderId;
    private EditText content;
    /**
     * Read from the intent with default 0. Types 1 and 4 change the photo prompt and the
     * missing-photo toast; types 2 and 3 hide the receptionist section, skip its validation and
     * lead to LookHouseFinishActivity after saving.
     */
    private int houseType;
    private TextView address;

    private SwitchCompat yixiangSwitch;
    /**
     * Starts at 1 and changes only when the switch fires a change, so it stays 1 until the user
     * toggles the switch; 2 means unchecked. It is sent as a string in addFollowUpValue.
     */
    private int customerBuyIntention = 1;
    private String userTel;
    private String userName;
    /**
     * Filled by ver() from the accompanying-staff adapter and reused by addFollowUpValue as
     * sjpkWorkerID, so ver() must run before the upload is started.
     */
    private String getPeikanId = "";
    private ListView projectsList;//现场接待人(项目)
    private LinearLayout llOnsiteReceptionist;//现场接待人(整布局)
    private List<RealLookHouse> realLookHouse;   //意向楼盘列表
    private List<LookHousePerson> lookHousePersonList;   //陪看人列表
    private LookHouseProjListAdapter lookHouseProjListAdapter;
    /**
     * Holds one entry per intended project, built in initView. onEvent fills in the receptionist
     * names, ids and type, ver() checks them, and addFollowUpValue serializes them as
     * receptionArry.
     */
    private List<LookHouseReceptionInfo> lookHouseReceptionInfoList;

    private AccomplishAdapter accomplishAdapter;
    private MyGridView kanloushu;
    /**
     * Grid items for the photo area; the entry whose url is "default" is the add-photo tile and is
     * always kept last.
     */
    private List<PhotoInfoBean> mPhotoList = new ArrayList<>();
    private TextView lable1;//上传照片提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accomplish_look_house);
        orderId = getIntent().getStringExtra("orderId");
        houseType = getIntent().getIntExtra("houseType", 0);
        userTel = getIntent().getStringExtra("userTel");
        userName = getIntent().getStringExtra("userName");

        // Both extras are cast without a type check; when an extra is absent the list stays null,
        // and any exception leaves the fields as they were.
        try {
            realLookHouse = (List<RealLookHouse>) getIntent().getSerializableExtra("realLookHouse");
            lookHousePersonList = (List<LookHousePerson>) getIntent().getSerializableExtra("lookHousePerson");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Created before initView because initView appends one reception entry per project to it.
        lookHouseReceptionInfoList = new ArrayList<>();
        // initView must run first: initData sets adapters on the list and grid views that initView
        // looks up.
        initView();
        initData();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("完成看房");
        content = (EditText) findViewById(R.id.content);
        leftBtn = (ImageView) findViewById(R.id.left_btn);
        leftBtn.setOnClickListener(this);

        submint = (Button) findViewById(R.id.submint);
        submint.setOnClickListener(this);
        peikanrenList = (ListView) findViewById(R.id.peikanrenList);
        yixiangHouseList = (ListView) findViewById(R.id.yixiangHouseList);

        projectsList = (ListView) findViewById(R.id.lv_project_site_receptionist);
        kanloushu = (MyGridView) findViewById(R.id.kanloushu);
        address = (TextView) this.findViewById(R.id.address);         //地址

        llOnsiteReceptionist = (LinearLayout) findViewById(R.id.ll_project_site_receptionist);

        //是否意向客户
        yixiangSwitch = (SwitchCompat) findViewById(R.id.yixiangSwitch);
        yixiangSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    customerBuyIntention = 1;
                } else {
                    customerBuyIntention = 2;
                }
            }
        });


        lable1 = (TextView) findViewById(R.id.lable1);
        // Only house types 1 and 4 ask for the linkage order; every other value, including the
        // default 0, asks for the viewing book.
        if (houseType == 1 || houseType == 4) {
            lable1.setText("请上传《联动单》或与客户及接待驻场的现场照片");
        } else {
            lable1.setText("请上传《看楼书》到访附件或者现场照片");
        }

        // For these types the receptionist section is hidden, and ver() skips its check for the
        // same two values.
        if (houseType == 2 || houseType == 3) {//不需要填写接待人信息
            llOnsiteReceptionist.setVisibility(View.GONE);
        }

        //填充列表数据
        if (realLookHouse != null && realLookHouse.size() > 0) {
            for (RealLookHouse model : realLookHouse) {
                LookHouseReceptionInfo info = new LookHouseReceptionInfo();
                info.setProjectName(model.getLpName());
                info.setProjectId(model.getLpId());
                lookHouseReceptionInfoList.add(info);
            }
            lookHouseProjListAdapter = new LookHouseProjListAdapter(this);
            projectsList.setAdapter(lookHouseProjListAdapter);
            lookHouseProjListAdapter.setData(lookHouseReceptionInfoList);
        }

        // Opens the receptionist picker for the tapped project by id; onEvent below applies the
        // chosen result to the matching entry.
        projectsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                //跳转到选择现场接待人页面
                Intent intent = new Intent(AccomplishLookHouseActivity.this, ChooseLookHouseReceptionistActivity.class);
                intent.putExtra("projectId", lookHouseReceptionInfoList.get(position).getProjectId());
                startActivity(intent);
            }
        });
    }

    /**
     * Applies a receptionist choice to every entry with the same projectId. Type 1 copies the
     * names and ids, and type 2 clears them. Any other type also leaves both fields empty while
     * storing the type, so ver() will still demand a receptionist. For example, an event for
     * project P1 with type 2 sets P1's names to "" and its type to 2, and ver() then lets P1 pass.
     */
    public void onEvent(ReceptionistInfoEvent info) {
        if (info == null) {
            return;
        }
        String projectId = info.getProjectId();
        String namestr = "";
        String idstr = "";
        int type = info.getType();
        if (type == 1) {//设置接待人
            namestr = info.getNamestr();
            idstr = info.getIdstr();
        } else if (type == 2) {//不需要接待人
            namestr = "";
            idstr = "";
        }


        // The loop does not stop at the first match, so duplicate project ids all receive the same
        // choice.
        for (int i = 0; i < lookHouseReceptionInfoList.size(); i++) {
            if (projectId.equals(lookHouseReceptionInfoList.get(i).getProjectId())) {
                lookHouseReceptionInfoList.get(i).setWorkerNames(namestr);
                lookHouseReceptionInfoList.get(i).setWorkerIds(idstr);
                lookHouseReceptionInfoList.get(i).setType(type);
            }
        }
        lookHouseProjListAdapter.notifyDataSetChanged();
    }

    /**
     * Resets the grid to a single add-photo tile; clearing first keeps a second call from adding
     * another tile.
     */
    private void setDefaultPhoto() {
        PhotoInfoBean photoBean = new PhotoInfoBean();
        photoBean.setUrl("default");
        photoBean.setDelete(false);
        mPhotoList.clear();
        mPhotoList.add(photoBean);
    }

    private void initData() {
        adapter = new PeiKanListAdapter(this, 1);
        peikanrenList.setAdapter(adapter);
        adapter.setData(lookHousePersonList);

        yixiangHouseAdapter = new YixiangHouseAdapter(this);
        yixiangHouseList.setAdapter(yixiangHouseAdapter);
        yixiangHouseAdapter.setData(realLookHouse);

        // Called before the adapter is built so the grid starts with exactly one tile.
        setDefaultPhoto();
        accomplishAdapter = new AccomplishAdapter(AccomplishLookHouseActivity.this, mPhotoList, new MyOnClickListener());
        kanloushu.setAdapter(accomplishAdapter);
        kanloushu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                PhotoInfoBean photo = (PhotoInfoBean) accomplishAdapter.getItem(position);
                // The add tile opens the multi-picker capped at three, pre-selecting middleList so
                // earlier picks stay ticked. Any other tile opens a preview at the tapped
                // position, which matches the index in middleList because the add tile sits after
                // the photos.
                if (photo.getUrl().equals("default")) {
                    GalleryFinal.openGalleryMuti(1001, new FunctionConfig.Builder()
                            .setEnableCamera(true)
                            .setEnablePreview(true)
                            .setMutiSelectMaxSize(3)
                            .setSelected((Collection) middleList)
                            .build(), mOnHanlderResultCallback);
                } else {
                    Intent intent = new Intent(mContext, PhotoPreviewActivity.class);
                    intent.putExtra("photo_list", (Serializable) middleList);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });

    }


    /**
     * On success, both lists are replaced with the picker result rather than appended to. An add
     * tile follows the photos while fewer than three are chosen: two photos give three grid items
     * with the tile last, and three photos give no tile. A null result leaves everything
     * unchanged.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList, boolean isNext) {
            if (resultList != null) {
                middleList.clear();
                mPhotoList.clear();
                middleList.addAll(resultList);
                for (PhotoInfo info : resultList) {
                    PhotoInfoBean photoBean = new PhotoInfoBean();
                    photoBean.setPhotoId(info.getPhotoId());
                    photoBean.setWidth(info.getWidth());
                    photoBean.setHeight(info.getHeight());
                    photoBean.setUrl(info.getPhotoPath());
                    photoBean.setThumbUrl(info.getPhotoPath());
                    photoBean.setDelete(true);
                    mPhotoList.add(photoBean);
                }

                if (resultList.size() < 3) {
                    PhotoInfoBean photoBean = new PhotoInfoBean();
                    photoBean.setUrl("default");
                    photoBean.setDelete(false);
                    mPhotoList.add(photoBean);
                }
                accomplishAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Picker failures show the picker's message and leave the current selection as it was.
            ToastUtil.showSingletonToast(mContext, errorMsg);
        }
    };


    //set照片的Adapter
    public void setAccomplishAdapter() {
        mPhotoList.clear();
        for (PhotoInfo info : middleList) {
            PhotoInfoBean photoBean = new PhotoInfoBean();
            photoBean.setPhotoId(info.getPhotoId());
            photoBean.setWidth(info.getWidth());
            photoBean.setHeight(info.getHeight());
            photoBean.setUrl(info.getPhotoPath());
            photoBean.setThumbUrl(info.getPhotoPath());
            photoBean.setDelete(true);
            mPhotoList.add(photoBean);
        }

        if (mPhotoList.size() < 3) {
            PhotoInfoBean photoBean = new PhotoInfoBean();
            photoBean.setUrl("default");
            photoBean.setDelete(false);
            mPhotoList.add(photoBean);
        }

        // Builds the adapter on first use; otherwise it only refreshes, since the adapter holds
        // this same mPhotoList instance.
        if (accomplishAdapter == null) {
            accomplishAdapter = new AccomplishAdapter(AccomplishLookHouseActivity.this, mPhotoList, new MyOnClickListener());
            kanloushu.setAdapter(accomplishAdapter);
        } else {
            accomplishAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            // Submission runs in stages. The loading dialog opened here stays up while the service
            // uploads middleList, and the Messenger lets the service post its result back to
            // handler.
            case R.id.submint:
                if (ver()) {//提交
                    showLoadingDialog();
                    Intent intent = new Intent(mContext, KanLouShuUploadService.class);
                    intent.putExtra("KEY_FILES", (Serializable) middleList);
                    intent.putExtra("KEY_MESSAGER", new Messenger(handler));
                    startService(intent);
                }
                break;
        }
    }


    @Override
    public void onReceiveFailure() {
        // This text ends up as gjAddress in the follow-up request, so a failed location lookup
        // sends this message as the address.
        address.setText("获取失败");
    }

    @Override
    public void onReceiveSuccess(BDLocation location) {
        super.onReceiveSuccess(location);
        // An empty address string leaves the previous text in place instead of blanking it.
        if (!TextUtils.isEmpty(location.getAddrStr())) {
            String addrStr = location.getAddrStr();//详细地址信息
            address.setText(addrStr);
        }
    }


    /**
     * The chosen photos and the single source for the grid. They are sent to the upload service as
     * KEY_FILES, and the picker uses them as its pre-selection.
     */
    private List<PhotoInfo> middleList = new ArrayList<>();
    /**
     * Set from the upload result. String concatenation turns a null message object into the text
     * "null".
     */
    private String pictureUrl = "";
    // 666: 照片上传成功, 999: 上传失败
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 666:
                    pictureUrl = msg.obj + "";
                    addFollowUpValue();
                    break;
                case 999:
                    String errStr = (String) msg.obj;
                    try {
                        ToastUtil.showSingletonToast(getApplicationContext(), errStr);
                        closeLoadDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    //照片删除点击事件
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int position = (int) v.getTag(R.id.select_position);
            // The item is read before the removal below, because its photoId is needed afterwards
            // to find the matching middleList entry.
            PhotoInfoBean photoBean = (PhotoInfoBean) accomplishAdapter.getItem(position);

            mPhotoList.remove(position);
            for (int i = 0; i < middleList.size(); i++) {
                if (middleList.get(i).getPhotoId() == photoBean.getPhotoId()) {
                    middleList.remove(i);
                }
            }

            setAccomplishAdapter();
        }
    }

    /**
     * Checks run in this order: accompanying staff, follow-up text, receptionists (except for
     * types 2 and 3), then photos. The first failure shows a toast and returns false. The
     * accompanying-staff id is stored even when a later check fails.
     */
    private boolean ver() {
        getPeikanId = adapter.getPeikanId();
        if (TextUtils.isEmpty(getPeikanId)) {
            ToastUtil.showSingletonToast("请选择带看人");
            return false;
        }

        if (TextUtils.isEmpty(content.getText().toString())) {
            ToastUtil.showSingletonToast("请输入跟进内容");
            return false;
        }

        if (houseType != 2 && houseType != 3) {
            for (LookHouseReceptionInfo info : lookHouseReceptionInfoList) {
                int type = info.getType();
                String workerNamesa = info.getWorkerNames();
                // Type 2 marks a project that needs no receptionist, so its empty name is
                // accepted. Every other type, including the initial unset one, must carry a name.
                if (type == 2) {//不需要接待人

                } else {
                    if (TextUtils.isEmpty(workerNamesa)) {
                        ToastUtil.showSingletonToast("请选择项目现场接待人");
                        return false;
                    }
                }
            }
        }

        // At least one photo is required; the toast wording depends on the same house-type split
        // as the upload prompt.
        if (middleList == null || middleList.size() == 0) {
            if (houseType == 1 || houseType == 4) {
                ToastUtil.showSingletonToast("请选择联动单");
            } else {
                ToastUtil.showSingletonToast("请选择看楼书");
            }
            return false;
        }

        return true;
    }


    /**
     * Builds the form fields for the follow-up record. The worker and department come from stored
     * user preferences, and type and isWx are fixed at "1". Appending "" turns any null value into
     * the text "null".
     */
    private void addFollowUpValue() {
        String getYixiangId = yixiangHouseAdapter.getYixiangId();
        Map<String, String> valuess = new HashMap();
        valuess.put("orderId", orderId + "");
        valuess.put("content", content.getText().toString());
        valuess.put("type", "1");
        valuess.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        valuess.put("workerName", UserPreferenceUtils.getInstance(this).getWorkerName());
        valuess.put("deptId", UserPreferenceUtils.getInstance(this).getDeptNumber());
        valuess.put("deptName", UserPreferenceUtils.getInstance(this).getDeptName());
        valuess.put("lookHouseIds", getYixiangId + "");
        valuess.put("customerBuyIntention", customerBuyIntention + "");
        valuess.put("sjpkWorkerID", getPeikanId + "");
        valuess.put("gjAddress", address.getText().toString() + "");
        valuess.put("pictureUrl", pictureUrl + "");
        valuess.put("isWx", "1");
        //现场接待人
        if (this.lookHouseReceptionInfoList != null && this.lookHouseReceptionInfoList.size() > 0) {
            JSONArray jineList = new JSONArray();
            for (LookHouseReceptionInfo info : this.lookHouseReceptionInfoList) {
                jineList.add(info);
            }
            //上传json格式
            valuess.put("receptionArry", jineList.toString());
        }
        // The same URL and parameter map are given to the callback along with the request.
        NetworkTask.getInstance().OkHttpNoteApi(HostManage.getBaseUrl(this) + "/jjrplus/remote/saveOrderGjInfo", valuess, new FastJsonCallback(this, HostManage.getBaseUrl(this) + "/jjrplus/remote/saveOrderGjInfo", valuess) {
            @Override
            public void _onError(String errMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                // The dialog is closed before branching, so every response outcome dismisses it.
                closeLoadDialog();
                try {
                    if (response.isSuccess()) {
                        // A SHOW_ASSESS_LINK_PAGE broadcast is sent for every successful save,
                        // before the screen navigates away.
                        Intent listShow = new Intent("SHOW_ASSESS_LINK_PAGE");
                        AccomplishLookHouseActivity.this.sendBroadcast(listShow);
                        // Types 2 and 3 pass the response data and order details on to the finish
                        // screen and close this one. Other types stay open for the registration
                        // check.
                        if (houseType == 2 || houseType == 3) {
                            Intent intent = new Intent(AccomplishLookHouseActivity.this, LookHouseFinishActivity.class);
                            intent.putExtra("userTel", userTel);
                            intent.putExtra("json", response.getData());
                            intent.putExtra("houseType", houseType);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("userName", userName);
                            startActivity(intent);
                            finish();
                        } else {
                            queryHaveVIP();
                        }
                    } else {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                } catch (Exception e) {
                    // An exception thrown while handling the response falls back to the generic
                    // network error text, and the screen stays open.
                    ToastUtil.showSingletonToast(AccomplishLookHouseActivity.this.getString(R.string.common_net_error_msg));
                }
            }
        });
    }

    /**
     * Adds a country prefix only when the phone has no dash. For example, 13800000000 becomes
     * +86-13800000000, while a number already containing a dash is sent unchanged. The field keeps
     * the prefixed value.
     */
    private void queryHaveVIP() {
        Map<String, String> valuess = new HashMap();
        if (!userTel.contains("-")) {
            userTel = "+86-" + userTel;
        }
        valuess.put("phone", userTel);
        showLoadDialog(this, "");
        // The request sends the map as transformed by JJSAesUtils.getMap, while the callback
        // receives the plain map.
        NetworkTask.getInstance().OkHttpNoteApi(RequestURL.getUrl(this, "/kyapi/httpService/queryHaveVIP"), JJSAesUtils.getMap(valuess, "KYAPI_AES_KEY_PLACEHOLDER"), new FastJsonCallback(this, RequestURL.getUrl(this, "/kyapi/httpService/queryHaveVIP"), valuess) {
            @Override
            public void onResponse(HttpRes response) {
                try {
                    if (response.isSuccess()) {
                        if (response.isSuccess()) {
                            // The value "1" means the phone is already registered, so the screen
                            // just closes; any other value offers the invitation dialog.
                            if ("1".equals(response.getData())) {//1代表已经注册
                                AccomplishLookHouseActivity.this.finish();
                            } else {
                                showGotoDialog();
                            }
                        } else {
                            ToastUtil.showSingletonToast(AccomplishLookHouseActivity.this, response.getErrorMsg());
                            AccomplishLookHouseActivity.this.finish();
                        }
                    } else {
                        // A failed response only shows its message and leaves the screen open,
                        // whereas a transport error below closes it.
                        ToastUtil.showSingletonToast(AccomplishLookHouseActivity.this, response.getErrorMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast(AccomplishLookHouseActivity.this.getString(R.string.common_net_error_msg));
                }
                // Runs after every outcome of the try block, so the dialog is dismissed even when
                // handling throws.
                closeLoadDialog();

            }

            @Override
            public void _onError(String errMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errMsg);
                AccomplishLookHouseActivity.this.finish();
            }
        });
    }

    /**
     * Shown once the save succeeds and the phone is unregistered. It logs an analytics event and
     * asks whether to invite the customer.
     */
    private void showGotoDialog() {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        DSAgent.onEvent("A38515456", datas);
        BasicMyDialog dialog = new BasicMyDialog(this);
        // Because cancelling is turned off, the dialog closes only through one of its buttons.
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("邀请客户注册乐有家网，享2%业绩");
        dialog.setMytitle("提交成功");
        dialog.setCancelText("不了");
        dialog.setOkText("马上去邀请");
        dialog.setCancelTextColor(getResources().getColor(R.color.black));
        dialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {

            @Override
            public void onClick(int position, BasicMyDialog dialog) {
                // Position 1 returns RESULT_OK to the caller with an invitation flag and source
                // "7". Any other position closes the screen without setting a result, which
                // Android reports to the caller as RESULT_CANCELED.
                if (position == 1) {
                    HashMap<String, String> datas = new HashMap<>();
                    datas.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    DSAgent.onEvent("A20197120", datas);
                    //注册、认证
                    Intent intent = new Intent();
                    intent.putExtra("toInvitationRegistration", true);
                    intent.putExtra("toInvitationRegistrationFrom", "7");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    HashMap<String, String> datas = new HashMap<>();
                    datas.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    DSAgent.onEvent("A14676224", datas);
                    AccomplishLookHouseActivity.this.finish();
                }
            }
        });
        dialog.show();
    }

}

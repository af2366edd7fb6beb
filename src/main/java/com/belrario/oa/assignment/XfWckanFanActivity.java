/*
 * Finishes a house-viewing task: the user picks accompanying viewers from a list, writes follow-up
 * text, sets a buy-intention switch, attaches up to three photos and chooses a receptionist, while
 * the current location fills the address. On submit, validateInput runs, then the selected photos
 * go to an upload service along with a Messenger that wraps this activity's handler. Messages
 * delivered to the handler decide the outcome: 999 carries a text shown as a toast, and 666
 * carries the uploaded picture address and triggers addFollowUpValue, which posts the whole form.
 * Photo state is kept in two parallel lists, middleList for the gallery's PhotoInfo objects and
 * mPhotoList for the grid rows, which add a trailing "default" add tile while fewer than three
 * photos are chosen.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.baidu.location.BDLocation;
import com.common.ui.library.widget.galleryfinal.FunctionConfig;
import com.common.ui.library.widget.galleryfinal.GalleryFinal;
import com.common.ui.library.widget.galleryfinal.PhotoPreviewActivity;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.base.activity.BaseLocationFragmentActivity;
import com.belrario.buildingcircle.bean.PhotoInfoBean;
import com.belrario.config.HostManage;
import com.belrario.cus.bean.ReceptionistInfoEvent;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.assignment.adapter.AccomplishAdapter;
import com.belrario.oa.assignment.adapter.PeiKanListAdapter;
import com.belrario.oa.entity.LookHousePerson;
import com.belrario.oa.entity.LookHouseReceptionInfo;
import com.belrario.oa.service.KanLouShuUploadService;
import com.belrario.widget.MyGridView;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 完成带看
 */

public class XfWckanFanActivity extends BaseLocationFragmentActivity implements View.OnClickListener {
    private EditText content;
    private List<LookHousePerson> lookHousePersonList;
    private ImageView leftBtn;
    private Button submint;
    private ListView peikanrenList;
    private PeiKanListAdapter adapter;
    private MyGridView kanloushu;
    private SwitchCompat yixiangSwitch;
    /**
     * 1 while the intention switch is on, 2 while it is off; starts at 1 whatever the switch shows
     * at first, and is sent as both haveIntent and customerBuyIntention.
     */
    private int customerBuyIntention = 1;
    private String lpId;
    private String lpName;
    private String projectId;
    private String projectName;
    private String orderId;
    /**
     * Filled from the viewer adapter in validateInput, then sent as both actualSeeIds and
     * accompanyIds.
     */
    private String getPeikanId = "";
    private AccomplishAdapter accomplishAdapter;
    /**
     * Rows shown in the photo grid: one bean per selected photo, plus a "default" add tile while
     * there are fewer than three.
     */
    private List<PhotoInfoBean> mPhotoList = new ArrayList<>();
    /**
     * Photos chosen in the gallery; passed back to it as the preselection, to the preview screen,
     * and to the upload service.
     */
    private List<PhotoInfo> middleList = new ArrayList<>();
    private RelativeLayout rlSelectReceptionist;
    private TextView tvReceptionistName;
    private String accompanyWorkerIds;
    private String accompanyWorkerNames;
    /**
     * Receptionist name and ids set by onEvent, which clears both to empty before handling each
     * event.
     */
    String nameStr = "";
    String idStr = "";
    private TextView address;
    /**
     * Set from message 666 just before addFollowUpValue runs; sent as both attUrl and attName.
     */
    private String pictureUrl = "";
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xfwc_lookhouse);

        orderId = getIntent().getStringExtra("orderId");
        lpId = getIntent().getStringExtra("lpId");
        lpName = getIntent().getStringExtra("lpName");
        projectId = getIntent().getStringExtra("projectId");
        projectName = getIntent().getStringExtra("projectName");
        try {
            // A failed read is caught and only logged, so the list stays null when initData hands
            // it to the viewer adapter.
            lookHousePersonList = (List<LookHousePerson>) getIntent().getSerializableExtra("lookHousePerson");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initView must run first, because initData uses the list and grid views it looks up.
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
        kanloushu = (MyGridView) findViewById(R.id.kanloushu);
        address = (TextView) findViewById(R.id.address);
        yixiangSwitch = (SwitchCompat) findViewById(R.id.yixiangSwitch);

        rlSelectReceptionist = (RelativeLayout) findViewById(R.id.rl_select_receptionist);
        tvReceptionistName = (TextView) findViewById(R.id.tv_receptionist_name);
        rlSelectReceptionist.setOnClickListener(this);


        yixiangSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //isChecked 是否被选中
                if (isChecked) {
                    customerBuyIntention = 1;
                } else {
                    customerBuyIntention = 2;
                }
            }
        });
    }

    /**
     * Resets the grid to a single "default" tile with delete turned off, which the grid's item
     * click treats as the add button.
     */
    private void setDefaultPhoto() {
        PhotoInfoBean photoInfoBean = new PhotoInfoBean();
        photoInfoBean.setUrl("default");
        photoInfoBean.setDelete(false);
        mPhotoList.clear();
        mPhotoList.add(photoInfoBean);
    }

    private void initData() {

        adapter = new PeiKanListAdapter(this, 1);

        peikanrenList.setAdapter(adapter);
        adapter.setData(lookHousePersonList);

        //上传照片
        setDefaultPhoto();
        accomplishAdapter = new AccomplishAdapter(this, mPhotoList, new MyOnClickListener());
        kanloushu.setAdapter(accomplishAdapter);
        kanloushu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent,view,position);
                // Grid positions match middleList positions because photo rows are built in
                // middleList order and the add tile always comes last.
                PhotoInfoBean photo = (PhotoInfoBean) accomplishAdapter.getItem(position);
                // The add tile opens multi-select with camera and a limit of three, preselecting
                // the current photos under request code 1001, and results arrive in
                // mOnHanlderResultCallback; any other tile opens the preview at the clicked
                // position.
                if (photo.getUrl().equals("default")) {
                    FunctionConfig functionConfig = new FunctionConfig.Builder()
                            .setEnableCamera(true)
                            .setEnablePreview(true)
                            .setMutiSelectMaxSize(3)
                            .setSelected((Collection) middleList)
                            .build();
                    GalleryFinal.openGalleryMuti(1001,
                            functionConfig, mOnHanlderResultCallback);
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
     * Receives the receptionist choice made on ChooseLookHouseReceptionistActivity. Type 1 stores
     * the chosen name and ids, and type 2 clears them and shows "无". Any other type leaves both
     * empty without changing the label. A null event is ignored.
     */
    public void onEvent(ReceptionistInfoEvent message) {
        if (message == null) {
            return;
        }
        nameStr = "";
        idStr = "";
        int type = message.getType();
        switch (type) {
            case 1:
                /**
                 * 选择某个接待人
                 */
                nameStr = message.getNamestr();
                idStr = message.getIdstr();
                tvReceptionistName.setText(nameStr);
                break;
            case 2:
                /**
                 * 点击无
                 */
                nameStr = "";
                idStr = "";
                // validateInput checks only this label's text, so after "无" the form still passes
                // with empty receptionist ids.
                tvReceptionistName.setText("无");
                break;
        }
    }

    /**
     * Rebuilds mPhotoList from middleList and then refreshes the grid. For example, two photos
     * give three rows (two photos plus the add tile), while three photos give three rows with no
     * add tile.
     */
    public void setAccomplishAdapter() {
        mPhotoList.clear();
        for (PhotoInfo info : middleList) {
            PhotoInfoBean newInfo = new PhotoInfoBean();
            newInfo.setPhotoId(info.getPhotoId());
            newInfo.setWidth(info.getWidth());
            newInfo.setHeight(info.getHeight());
            newInfo.setUrl(info.getPhotoPath());
            newInfo.setThumbUrl(info.getPhotoPath());
            newInfo.setDelete(true);
            mPhotoList.add(newInfo);
        }
        if (mPhotoList.size() < 3) {
            PhotoInfoBean info = new PhotoInfoBean();
            info.setUrl("default");
            info.setDelete(false);
            mPhotoList.add(info);
        }
        // Creates the adapter on first use; otherwise the existing one, which shares mPhotoList,
        // only needs to be notified.
        if (accomplishAdapter == null) {
            accomplishAdapter = new AccomplishAdapter(this, mPhotoList, new MyOnClickListener());
            kanloushu.setAdapter(accomplishAdapter);
        } else {
            accomplishAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            /*
            * 返回按钮
            * */
            case R.id.left_btn:
                finish();
                break;
            /*
            * 提交
            * */
            case R.id.submint:
                // The statistics event is recorded on every tap, before validation.
                DSAgent.onEvent("A52128768","");
                if (validateInput()) {
                    // The loading dialog stays up until message 999 or the network callback in
                    // addFollowUpValue closes it.
                    showLoadingDialog();
                    Intent intent = new Intent(mContext, KanLouShuUploadService.class);
                    intent.putExtra("KEY_FILES", (Serializable) middleList);
                    // The Messenger lets the service post replies back to the handler field.
                    intent.putExtra("KEY_MESSAGER", new Messenger(handler));
                    startService(intent);
                }
                break;
            /*
            * 选择接待人
            * */
            case R.id.rl_select_receptionist:
                // The chooser gets the project id; its choice comes back through onEvent rather
                // than an activity result.
                Intent intentsel = new Intent(this, ChooseLookHouseReceptionistActivity.class);
                intentsel.putExtra("projectId", projectId);
                startActivity(intentsel);
                break;
        }
    }

    @Override
    public void onReceiveFailure() {
        // This failure text stays in the field and is later sent as seeAddress.
        address.setText("获取失败");
    }

    @Override
    public void onReceiveSuccess(BDLocation location) {
        super.onReceiveSuccess(location);
        // An empty address string leaves the previous text in place.
        if (!TextUtils.isEmpty(location.getAddrStr())) {
            String newAddress = location.getAddrStr();
            address.setText(newAddress);
        }
    }

    /**
     * Checks run in this order, and the first failure shows a toast and returns false:
     * accompanying viewer ids, follow-up text, at least one photo, then the receptionist label. It
     * also stores the viewer ids in getPeikanId for addFollowUpValue.
     */
    private boolean validateInput() {
        getPeikanId = adapter.getPeikanId();
        if (TextUtils.isEmpty(getPeikanId)) {
            ToastUtil.showSingletonToast("请选择带看人");
            return false;
        } else if (TextUtils.isEmpty(content.getText().toString())) {
            ToastUtil.showSingletonToast("请输入跟进内容");
            return false;
        } else if (middleList == null || middleList.size() == 0) {
            ToastUtil.showSingletonToast("请选择联动单");
            return false;
        } else if (TextUtils.isEmpty(tvReceptionistName.getText().toString())) {
            ToastUtil.showSingletonToast("请选择项目现场接待人");
            return false;
        }
        return true;
    }


    /**
     * Posts the follow-up form once the photo upload has supplied pictureUrl. Concatenating with
     * "" turns a null extra into the text "null".
     */
    private void addFollowUpValue() {
        final String url = HostManage.getBaseUrl(this) + "/jjrplus/xfremote/saveYslKfFollowInfo";
        final Map<String, String> parameter = new HashMap<>();
        parameter.put("yslKfId", orderId + "");
        parameter.put("kfFollowContent", content.getText().toString());
        parameter.put("actualSeeIds", getPeikanId + "");
        parameter.put("accompanyIds", getPeikanId + "");
        parameter.put("seeAddress", address.getText().toString() + "");
        parameter.put("attUrl", pictureUrl + "");
        parameter.put("valid", "true");
        parameter.put("haveIntent", customerBuyIntention + "");
        parameter.put("customerBuyIntention", customerBuyIntention + "");
        parameter.put("lpId", lpId + "");
        parameter.put("lpName", lpName + "");
        parameter.put("projectId", projectId + "");
        parameter.put("attName", pictureUrl);
        parameter.put("id", orderId);
        // receptionArry holds one JSON object with the chosen receptionist ids and names plus the
        // project id and name.
        JSONArray jsonArray = new JSONArray();
        LookHouseReceptionInfo lookHouseReceptionInfo = new LookHouseReceptionInfo();
        lookHouseReceptionInfo.setWorkerIds(idStr);
        lookHouseReceptionInfo.setWorkerNames(nameStr);
        lookHouseReceptionInfo.setProjectId(projectId);
        lookHouseReceptionInfo.setProjectName(projectName);
        jsonArray.add(lookHouseReceptionInfo);

        parameter.put("receptionArry", jsonArray.toString());
        NetworkTask.getInstance().OkHttpNoteApi(url, parameter, new FastJsonCallback(this, HostManage.getBaseUrl(this) + "/jjrplus/remote/saveOrderGjInfo", parameter) {

            @Override
            public void _onError(String err) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(err);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                try {
                    // On success the activity returns result code 1 with an empty intent and
                    // closes. A server failure shows its error message, and an exception while
                    // handling shows the generic network error.
                    if (response.isSuccess()) {
                        Intent intent = new Intent();
                        setResult(1, intent);
                        finish();
                    } else {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast(XfWckanFanActivity.this.getString(R.string.common_net_error_msg));
                }
            }
        });
    }

    /**
     * Created while the activity is constructed, so it uses the main thread's looper and can touch
     * views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 999:
                    String data = (String) msg.obj;
                    try {
                        ToastUtil.showSingletonToast(XfWckanFanActivity.this, data);
                        closeLoadDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 666:
                    pictureUrl = msg.obj + "";
                    addFollowUpValue();
                    break;
            }
        }
    };

    /**
     * Delete button on a photo tile; the tile's position comes from the view tag select_position.
     * It removes the row, drops the middleList entry with the same photo id, then rebuilds every
     * row from middleList through setAccomplishAdapter.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int position = (int) v.getTag(R.id.select_position);
            PhotoInfoBean photo = (PhotoInfoBean) accomplishAdapter.getItem(position);
            mPhotoList.remove(position);
            for (int i = 0; i < middleList.size(); i++) {
                if (middleList.get(i).getPhotoId() == photo.getPhotoId()) {
                    middleList.remove(i);
                }
            }
            setAccomplishAdapter();
        }
    }

    /**
     * A non-null result replaces the whole selection with the gallery's list, since the gallery
     * was opened with the current photos preselected, and then rebuilds the grid rows the same way
     * setAccomplishAdapter does. A null result leaves both lists unchanged.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList, boolean ishow) {
            if (resultList != null) {
                middleList.clear();
                mPhotoList.clear();
                middleList.addAll(resultList);
                for (PhotoInfo photoInfo : resultList) {
                    PhotoInfoBean newInfo = new PhotoInfoBean();
                    newInfo.setPhotoId(photoInfo.getPhotoId());
                    newInfo.setWidth(photoInfo.getWidth());
                    newInfo.setHeight(photoInfo.getHeight());
                    newInfo.setUrl(photoInfo.getPhotoPath());
                    newInfo.setThumbUrl(photoInfo.getPhotoPath());
                    newInfo.setDelete(true);
                    mPhotoList.add(newInfo);
                }
                // Selecting three photos leaves no add tile, so the grid cannot open the gallery
                // again until a photo is deleted.
                if (resultList.size() < 3) {
                    PhotoInfoBean info = new PhotoInfoBean();
                    info.setUrl("default");
                    info.setDelete(false);
                    mPhotoList.add(info);
                }
                accomplishAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showSingletonToast(mContext, errorMsg);
        }
    };
}

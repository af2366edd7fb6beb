/*
 * Records that a new-home viewing was invalid. The Intent supplies the order, property and
 * accompanying-person data, and the user picks one of five reason tags, writes a remark, toggles
 * purchase intention and attaches up to three photos before a follow-up record is posted. The
 * submit path runs onClick, then ver(), then addFollowUpValue(). ver() validates the form and
 * stores the accompanying-person id in getPeikanId, and addFollowUpValue() reads that field with
 * the current view values to build the request, so validation must come first. The photo grid
 * keeps two lists in step: middleList is the gallery selection, and mPhotoList is rebuilt from it
 * for display, with a trailing "default" placeholder while fewer than three photos are chosen.
 * Location callbacks fill the address text that is later sent as the viewing address.
 */
package com.belrario.oa.assignment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.common.ui.library.widget.TagGroup;
import com.common.ui.library.widget.galleryfinal.FunctionConfig;
import com.common.ui.library.widget.galleryfinal.GalleryFinal;
import com.common.ui.library.widget.galleryfinal.PhotoPreviewActivity;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.base.activity.BaseLocationFragmentActivity;
import com.belrario.buildingcircle.bean.PhotoInfoBean;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.assignment.adapter.AccomplishAdapter;
import com.belrario.oa.assignment.adapter.PeiKanListAdapter;
import com.belrario.oa.entity.LookHousePerson;
import com.belrario.widget.MyGridView;
import com.belrario.oa.xf.activity.XfLookHouseViewActivity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XfDaiKanWxActivity extends BaseLocationFragmentActivity implements View.OnClickListener, TextWatcher {


    private TextView title;
    private ImageView leftBtn;
    private TextView address;
    private Button submint;
    private EditText content;
    private PeiKanListAdapter adapter;
    /**
     * Accompanying-person id read from the list adapter inside ver(); addFollowUpValue sends it,
     * so it only holds a value after a validation run.
     */
    private String getPeikanId;
    private MyGridView kanloushu;
    private String orderId;
    private String lpId;
    private String lpName;
    private ListView peikanrenList;
    private String projectId;
    private TagGroup tagGroup;
    /**
     * Sent as both haveIntent and customerBuyIntention: 1 while the intention switch is on, 2
     * while off, and 2 until the switch is first toggled.
     */
    private int customerBuyIntention = 2;
    private SwitchCompat yixiangSwitch;

    private AccomplishAdapter accomplishAdapter;

    /**
     * Cells of the photo grid: one bean per selected photo in middleList order, then a "default"
     * placeholder bean while fewer than three photos are chosen.
     */
    private List<PhotoInfoBean> mPhotoList = new ArrayList<>();
    /**
     * The gallery selection itself; it is passed back as the preselected set when the gallery
     * reopens and as the photo list shown in preview.
     */
    private List<PhotoInfo> middleList = new ArrayList<>();
    private List<LookHousePerson> lookHousePersonList;
    private String pictureUrl = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xfwx_lookhouse);
        orderId = getIntent().getStringExtra("orderId");
        lpId = getIntent().getStringExtra("lpId");
        lpName = getIntent().getStringExtra("lpName");
        projectId = getIntent().getStringExtra("projectId");
        try {
            // The extra is cast without a type check; if it is not a List, the ClassCastException
            // is caught here and the list stays null when handed to the adapter.
            lookHousePersonList = (List<LookHousePerson>) getIntent().getSerializableExtra("lookHousePerson");
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
        initData();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("带看无效");

        leftBtn = (ImageView) findViewById(R.id.left_btn);
        leftBtn.setOnClickListener(XfDaiKanWxActivity.this);

        address = (TextView) findViewById(R.id.address);
        submint = (Button) findViewById(R.id.submint);
        submint.setOnClickListener(XfDaiKanWxActivity.this);
        content = (EditText) findViewById(R.id.content);
        kanloushu = (MyGridView) findViewById(R.id.kanloushu);
        peikanrenList = (ListView) findViewById(R.id.peikanrenList);
        tagGroup = (TagGroup) findViewById(R.id.tagGroup);
        yixiangSwitch = (SwitchCompat) findViewById(R.id.yixiangSwitch);

        content.addTextChangedListener(this);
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

        inittagGroup();
    }

    /**
     * Starts the grid with only the placeholder, so the first cell opens the gallery.
     */
    private void setDefaultPhoto() {
        PhotoInfoBean photoInfoBean = new PhotoInfoBean();
        photoInfoBean.setUrl("default");
        photoInfoBean.setDelete(false);
        mPhotoList.clear();
        mPhotoList.add(photoInfoBean);
    }

    private void initData() {
        adapter = new PeiKanListAdapter(this, 0);
        peikanrenList.setAdapter(adapter);
        adapter.setData(lookHousePersonList);

        // Runs before the adapter is built because the adapter receives mPhotoList itself; later
        // changes rebuild that same list and call notifyDataSetChanged instead of replacing it.
        setDefaultPhoto();
        accomplishAdapter = new AccomplishAdapter(XfDaiKanWxActivity.this, mPhotoList, new MyOnClickListener());
        kanloushu.setAdapter(accomplishAdapter);
        kanloushu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                String url = ((PhotoInfoBean) accomplishAdapter.getItem(position)).getUrl();
                // A "default" URL marks the add cell. Any other URL is a real photo, which opens
                // the preview instead.
                if (url.equals("default")) {
                    FunctionConfig functionConfig      = new FunctionConfig.Builder().setEnableCamera(true)
                                                                             .setEnablePreview(true)
                                                                             .setMutiSelectMaxSize(3)
                                                                             .setSelected((Collection) middleList).build();
                    // Selection is capped at three with the current photos preselected, so the
                    // callback receives the full new set and replaces both lists rather than
                    // appending.
                    GalleryFinal.openGalleryMuti(1001, functionConfig, mOnHanlderResultCallback);
                } else {
                    Intent intent = new Intent(mContext, PhotoPreviewActivity.class);
                    // The tapped grid position doubles as the preview index; this works because
                    // photo beans come first in mPhotoList in the same order as middleList, with
                    // the placeholder last.
                    intent.putExtra("photo_list", (Serializable) middleList);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        s.length();
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Clears the selection, keeps msg.obj as text in pictureUrl and submits straight
                // away through addFollowUpValue without calling ver(), so getPeikanId holds
                // whatever the last ver() stored.
                case 666:
                    middleList.clear();
                    pictureUrl = "" + msg.obj;
                    addFollowUpValue();
                    break;
                // Shows the message string as a toast and closes the loading dialog; any exception
                // from either call is only printed.
                case 999:
                    String obj = (String) msg.obj;
                    try {

                        ToastUtil.showSingletonToast(getApplicationContext(), obj);
                        closeLoadDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * 选图结果回调
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList, boolean isFinish) {
            // Both lists are cleared and rebuilt from resultList. For example, picking two photos
            // yields three grid cells (two photos and the placeholder), while picking three yields
            // three cells with no placeholder.
            if (resultList != null) {
                middleList.clear();
                mPhotoList.clear();
                middleList.addAll(resultList);
                for (PhotoInfo photoInfo : resultList) {
                    PhotoInfoBean mPhotoInfoBean = new PhotoInfoBean();
                    mPhotoInfoBean.setPhotoId(photoInfo.getPhotoId());
                    mPhotoInfoBean.setWidth(photoInfo.getWidth());
                    mPhotoInfoBean.setHeight(photoInfo.getHeight());
                    mPhotoInfoBean.setUrl(photoInfo.getPhotoPath());
                    mPhotoInfoBean.setThumbUrl(photoInfo.getPhotoPath());
                    mPhotoInfoBean.setDelete(true);
                    mPhotoList.add(mPhotoInfoBean);
                }

                if (resultList.size() < 3) {
                    PhotoInfoBean photoInfoBean = new PhotoInfoBean();
                    photoInfoBean.setUrl("default");
                    photoInfoBean.setDelete(false);
                    mPhotoList.add(photoInfoBean);
                }
                accomplishAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showSingletonToast(mContext, errorMsg);
        }
    };


    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);

            // The cell position is read from the clicked view's tag under R.id.select_position.
            // The item is fetched before removal so its photo id can be matched in middleList.
            int position = (Integer) v.getTag(R.id.select_position);
            PhotoInfoBean item = (PhotoInfoBean) accomplishAdapter.getItem(position);


            // After the bean is dropped, entries of middleList with the same photo id are removed.
            // setAccomplishAdapter then rebuilds mPhotoList from middleList, so the placeholder
            // reappears once fewer than three remain.
            mPhotoList.remove(position);

            for (int i = 0; i < middleList.size(); i++) {
                if (middleList.get(i).getPhotoId() == item.getPhotoId()) {
                    middleList.remove(i);
                }

            }

            setAccomplishAdapter();

        }
    }

    /**
     * 按已选图片刷新图片列表
     */
    public void setAccomplishAdapter() {
        mPhotoList.clear();
        for (PhotoInfo photoInfo : middleList) {
            PhotoInfoBean mPhotoInfoBean = new PhotoInfoBean();
            mPhotoInfoBean.setPhotoId(photoInfo.getPhotoId());
            mPhotoInfoBean.setWidth(photoInfo.getWidth());
            mPhotoInfoBean.setHeight(photoInfo.getHeight());
            mPhotoInfoBean.setUrl(photoInfo.getPhotoPath());
            mPhotoInfoBean.setThumbUrl(photoInfo.getPhotoPath());
            mPhotoInfoBean.setDelete(true);
            mPhotoList.add(mPhotoInfoBean);
        }

        // After copying, the size equals the number of selected photos. For example, two photos
        // give a size of 2 and a placeholder is appended, while three get none.
        if (mPhotoList.size() < 3) {
            PhotoInfoBean photoInfoBean = new PhotoInfoBean();
            photoInfoBean.setUrl("default");
            photoInfoBean.setDelete(false);
            mPhotoList.add(photoInfoBean);
        }

        // Creates and attaches the adapter if none exists yet; otherwise the existing adapter is
        // notified, since it holds the same mPhotoList that was just rebuilt.
        if (accomplishAdapter == null) {
            accomplishAdapter = new AccomplishAdapter(XfDaiKanWxActivity.this, mPhotoList, new MyOnClickListener());
            kanloushu.setAdapter(accomplishAdapter);
        } else {

            accomplishAdapter.notifyDataSetChanged();
        }
    }

    private void inittagGroup() {


        // Tag order matters: ver() treats index 4 ("其他") as requiring a remark, and
        // addFollowUpValue turns the checked index into cancelType by adding 7.
        String tags[] = {"客户被其他同事带看过且在保护期内", "客户被其他地产的同行带看过且在保护期内",
                "客户在开发商处已有登记", "报备时间不足", "其他"};
        tagGroup.setBackgroundColor(R.drawable.tag_invalid_lookhouse_bg, R.drawable.tag_invalid_lookhouse_select_bg);
        tagGroup.setTagClickEnable(true);
        tagGroup.setTags(tags);
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.submint://提交
                if (ver()) {
                    showLoadingDialog();
                    addFollowUpValue();
                }
                break;

            case R.id.left_btn:
                finish();
                break;
        }
    }

    /**
     * 验证
     */
    private boolean ver() {
        // A negative index is treated as no reason tag chosen. The accompanying-person check runs
        // first, so its toast wins when both are missing.
        int checkedTagIndex = tagGroup.getCheckedTagIndex();

        getPeikanId = adapter.getPeikanId();
        if (TextUtils.isEmpty(getPeikanId)) {
            ToastUtil.showSingletonToast("请选择带看人");
            return false;
        }

        // For the "其他" tag, the remark must have at least 7 characters after trimming. For
        // example, "  abc  " passes the empty check but trims to length 3 and is rejected.
        if (checkedTagIndex == 4) {
            if (TextUtils.isEmpty(content.getText().toString())) {
                ToastUtil.showSingletonToast("请输入7-150字备注");
                return false;
            } else if (content.getText().toString().trim().length() < 7) {
                ToastUtil.showSingletonToast("请输入7-150字备注");
                return false;
            }

        } else {
            if (checkedTagIndex < 0) {
                ToastUtil.showSingletonToast("请选择带看无效原因标签");
                return false;
            }
        }


        return true;
    }

    /**
     * 定位失败
     */
    @Override
    public void onReceiveFailure() {
        address.setText("获取失败");
    }

    /**
     * 定位成功
     *
     * @param location
     */
    @Override
    public void onReceiveSuccess(BDLocation location) {
        super.onReceiveSuccess(location);
        // The address text is only replaced when the location carries a non-empty address string;
        // otherwise the previous text stays and is later sent as seeAddress.
        if (!TextUtils.isEmpty(location.getAddrStr())) {
            String locationStr = location.getAddrStr();
            address.setText(locationStr);
        }
    }




    /**
     * 添加跟进记录
     */
    private void addFollowUpValue() {
        Map<String, String> parms = new HashMap<>();

        // Several keys carry the same value: reason and kfFollowContent both get the remark,
        // actualSeeIds and accompanyIds both get getPeikanId, and haveIntent matches
        // customerBuyIntention.
        parms.put("yslKfId", "" + orderId);
        parms.put("reason", content.getText().toString());
        parms.put("kfFollowContent", content.getText().toString());
        parms.put("actualSeeIds", "" + getPeikanId);
        parms.put("accompanyIds", "" + getPeikanId);
        parms.put("seeAddress", "" + address.getText().toString());
        // Marks the viewing as invalid, matching the screen title.
        parms.put("valid", "false");
        parms.put("haveIntent", "" + customerBuyIntention);
        parms.put("customerBuyIntention", "" + customerBuyIntention);
        parms.put("lpId", "" + lpId);
        parms.put("lpName", "" + lpName);
        parms.put("projectId", "" + projectId);
        parms.put("id", orderId);
        // The tag index maps to the cancel type. For example, the first tag (index 0) sends "7"
        // and "其他" (index 4) sends "11"; on the submit path ver() guarantees an index from 0 to 4.
        parms.put("cancelType", "" + (tagGroup.getCheckedTagIndex() + 7));


        // Posts the map to saveYslKfFollowInfo. The callback is built with a different path and
        // the same map.
        NetworkTask.getInstance()
                .OkHttpNoteApi(HostManage.getBaseUrl(XfDaiKanWxActivity.this) + "/jjrplus/xfremote/saveYslKfFollowInfo", parms,
                        new FastJsonCallback(XfDaiKanWxActivity.this,
                                HostManage.getBaseUrl(this) + "/jjrplus/remote/saveOrderGjInfo", parms) {
                            @Override
                            public void _onError(String errorMsg) {
                                closeLoadDialog();
                                ToastUtil.showSingletonToast(errorMsg);
                            }

                            @Override
                            public void onResponse(HttpRes response) {
                                // The loading dialog closes first on both the success and error
                                // branches, pairing with showLoadingDialog in onClick.
                                closeLoadDialog();
                                try {
                                    if (response.isSuccess()) {

                                        // Sends a broadcast with this action so receivers
                                        // registered for it can refresh. The screen then opens the
                                        // viewing detail for the same yslKfId and finishes.
                                        sendBroadcast(new Intent("UPDATAE_XF_LOOK_HOUSE_DETAILS"));

                                        Intent intent = new Intent(XfDaiKanWxActivity.this, XfLookHouseViewActivity.class);
                                        intent.putExtra("yslKfId", "" + orderId);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        ToastUtil.showSingletonToast(response.getErrorMsg());
                                    }
                                } catch (Exception e) {
                                    // Any exception while handling the response, including from
                                    // reading it or starting the next screen, shows the generic
                                    // network error text.
                                    ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                                }
                            }
                        });
    }
}

/*
 * Collects an invalid-visit reason, an optional note, a purchase-intention flag, up to three
 * photos and the located address, then posts them as a follow-up record for the order named in the
 * launching intent. Chosen photos are held twice: middleList keeps the PhotoInfo objects, and
 * mPhotoList keeps the grid tiles, with a "default" placeholder tile added while fewer than three
 * are chosen. On submit, ver() checks the tag and note. With no photos, addFollowUpValue() posts
 * at once; otherwise KanLouShuUploadService is started with the photos and a Messenger, and the
 * handler calls addFollowUpValue() when message 666 arrives.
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
import com.belrario.oa.service.KanLouShuUploadService;
import com.belrario.widget.MyGridView;
import com.belrario.okhttp.callback.FastJsonCallback;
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
 * 带看无效
 */
public class InvalidLookHouseActivity extends BaseLocationFragmentActivity implements View.OnClickListener {

    private ImageView leftBtn;
    private TextView title;
    private TextView address;
    private EditText content;
    private Button submint;
    private MyGridView kanloushu;
    private ListView peikanrenList;
    private TagGroup tagGroup;
    private PeiKanListAdapter adapter;
    /**
     * Read from the "orderId" extra and sent with string concatenation, so a missing extra is
     * posted as the text "null".
     */
    private String orderId;
    private List<LookHousePerson> lookHousePersonList;
    /**
     * Set by ver() from the person list adapter on each submit attempt, so the value posted as
     * sjpkWorkerID matches the row chosen at that moment.
     */
    private String getPeikanId;
    /**
     * 1 while the intention switch is on and 2 while it is off; starts at 2 before the switch is
     * ever toggled.
     */
    private int customerBuyIntention =2;
    private  SwitchCompat yixiangSwitch;
    /**
     * Backs the photo grid. Photo tiles come first, and a trailing "default" tile is present only
     * while fewer than three photos are chosen.
     */
    private List<PhotoInfoBean> mPhotoList = new ArrayList<>();
    /**
     * The photos actually chosen. They are passed as the current selection when the gallery
     * reopens, to the preview screen, and to the upload service.
     */
    private List<PhotoInfo> middleList = new ArrayList<>();
    /**
     * Empty until an upload reply sets it; a submit without photos posts whatever value it holds.
     */
    private String pictureUrl = "";
    private AccomplishAdapter accomplishAdapter;


    /**
     * Built with the no-argument constructor, so it runs on the thread that creates the activity,
     * and messages sent through the Messenger given to the upload service arrive here. Code 666
     * carries the uploaded picture value and triggers the post, while 999 carries an error text.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 666:
                    middleList.clear();
                    // String concatenation turns any object into its string form, so a null obj
                    // becomes "null".
                    pictureUrl= "" + msg.obj;
                    addFollowUpValue();
                    break;
                case 999:
                    String error = (String) msg.obj;
                    // Any exception from the toast or the dialog is printed and swallowed, so a
                    // late message does not crash the activity.
                    try {
                        ToastUtil.showSingletonToast(InvalidLookHouseActivity.this, error);
                        closeLoadDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invalid_lookhouse);
        orderId = getIntent().getStringExtra("orderId");
        try {
            // Unchecked cast of the serialized extra; if it throws, the list stays null and is
            // still handed to the adapter.
            lookHousePersonList = (List<LookHousePerson>) getIntent().getSerializableExtra("lookHousePerson");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initView() must run first, because initData() attaches adapters to the views it looks
        // up.
        initView();
        initData();

    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("带看无效");
        leftBtn = (ImageView) findViewById(R.id.left_btn);
        leftBtn.setOnClickListener(this);
        address = (TextView) findViewById(R.id.address);
        submint = (Button) findViewById(R.id.submint);
        submint.setOnClickListener(this);
        content = (EditText) findViewById(R.id.content);
        kanloushu = (MyGridView) findViewById(R.id.kanloushu);
        peikanrenList = (ListView) findViewById(R.id.peikanrenList);
        tagGroup = (TagGroup) findViewById(R.id.tagGroup);
        yixiangSwitch = (SwitchCompat) findViewById(R.id.yixiangSwitch);
        yixiangSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    customerBuyIntention =1;
                }else{
                    customerBuyIntention =2;
                }
            }
        });
        inittagGroup();
    }

    /**
     * 设置默认图片的适配
     */
    private void setDefaultPhoto() {
        // The url "default" marks the tile that opens the gallery instead of the preview, and
        // delete false keeps it from being removed.
        PhotoInfoBean photoInfoBean = new PhotoInfoBean();
        photoInfoBean.setUrl("default");
        photoInfoBean.setDelete(false);
        // Cleared first so the grid starts with exactly one tile.
        mPhotoList.clear();
        mPhotoList.add(photoInfoBean);
    }

    private void initData() {
        adapter = new PeiKanListAdapter(InvalidLookHouseActivity.this, 0);
        peikanrenList.setAdapter(adapter);
        adapter.setData(lookHousePersonList);
        setDefaultPhoto();
        // The adapter holds the same mPhotoList object, so later clear/add calls followed by
        // notifyDataSetChanged() redraw the grid.
        accomplishAdapter = new AccomplishAdapter(this, mPhotoList, new MyOnClickListener());
        kanloushu.setAdapter(accomplishAdapter);
        kanloushu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                PhotoInfoBean po = (PhotoInfoBean) accomplishAdapter.getItem(position);
                // The placeholder is always appended after the photos, so the grid position of a
                // photo tile equals its index in middleList, and that index is passed to the
                // preview. Example: with two photos, tapping position 1 previews middleList item
                // 1, while position 2 is the placeholder and opens the gallery.
                if (po.getUrl().equals("default")) {
                    // Selection is capped at three with the camera enabled, and the current photos
                    // are preselected, so the result replaces the whole set.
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
     * 相册选择结果的回调
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList,
                                     boolean isOriginal) {
            // A null result leaves both lists and the grid unchanged.
            if (resultList != null) {
                middleList.clear();
                mPhotoList.clear();
                middleList.addAll(resultList);
                for (PhotoInfo p : resultList) {
                    PhotoInfoBean b = new PhotoInfoBean();
                    b.setPhotoId(p.getPhotoId());
                    b.setWidth(p.getWidth());
                    b.setHeight(p.getHeight());
                    b.setUrl(p.getPhotoPath());
                    b.setThumbUrl(p.getPhotoPath());
                    // Marks real photos as removable, unlike the placeholder.
                    b.setDelete(true);
                    mPhotoList.add(b);
                }

                // Example: two photos give three tiles (two photos plus the placeholder); three
                // photos give three tiles and no placeholder.
                if (resultList.size() < 3) {
                    PhotoInfoBean b = new PhotoInfoBean();
                    b.setUrl("default");
                    b.setDelete(false);
                    mPhotoList.add(b);
                }
                accomplishAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Shows the gallery's own failure text.
            ToastUtil.showSingletonToast(mContext, errorMsg);
        }
    };

    /**
     * 根据已选图片刷新图片列表
     */
    public void setAccomplishAdapter() {
        // Rebuilds the grid entirely from middleList. After the loop, mPhotoList.size() equals the
        // photo count, so the placeholder is re-added below three.
        mPhotoList.clear();
        for (PhotoInfo p : middleList) {
            PhotoInfoBean b = new PhotoInfoBean();
            b.setPhotoId(p.getPhotoId());
            b.setWidth(p.getWidth());
            b.setHeight(p.getHeight());
            b.setUrl(p.getPhotoPath());
            b.setThumbUrl(p.getPhotoPath());
            b.setDelete(true);
            mPhotoList.add(b);
        }
        if (mPhotoList.size() < 3) {
            PhotoInfoBean b = new PhotoInfoBean();
            b.setUrl("default");
            b.setDelete(false);
            mPhotoList.add(b);
        }

        // Creates the adapter only if initData() has not yet made one.
        if (accomplishAdapter == null) {
            accomplishAdapter = new AccomplishAdapter(this, mPhotoList, new MyOnClickListener());
            kanloushu.setAdapter(accomplishAdapter);
        } else {
            accomplishAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载 默认标签
     */
    private void inittagGroup() {
        // Tag order matters: ver() treats index 4, the last tag, as the one that needs a note, and
        // addFollowUpValue() sends index + 7.
        String[] strings = {"客户被其他同事带看过且在保护期内",
                "客户被其他地产的同行带看过且在保护期内", "客户在开发商处已有登记", "报备时间不足", "其他"};
        tagGroup.setBackgroundColor(R.drawable.tag_invalid_lookhouse_bg,R.drawable.tag_invalid_lookhouse_select_bg);
        tagGroup.setTagClickEnable(true);
        tagGroup.setTags(strings);
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.submint:
                // The loading dialog shown here is closed by the network callbacks or by handler
                // message 999.
                if (ver()) {
                    showLoadingDialog();
                    // Without photos the upload is skipped and pictureUrl keeps its current value.
                    if (middleList.isEmpty()) {
                        addFollowUpValue();
                    } else {
                        Intent intent = new Intent(mContext, KanLouShuUploadService.class);
                        intent.putExtra("KEY_FILES", (Serializable) middleList);
                        // Wrapping the handler lets the service send its result back to this
                        // activity.
                        intent.putExtra("KEY_MESSAGER", new Messenger(handler));
                        startService(intent);
                    }
                }
                break;
        }
    }


    /**
     * 提交验证
     */
    private boolean ver() {
        boolean flag = true;
        // A negative index is treated as no tag chosen.
        int clickTagIndex = tagGroup.getCheckedTagIndex();
        getPeikanId = adapter.getPeikanId();
        // The last tag requires a note whose trimmed length is at least 7. The empty check runs on
        // the raw text, so a note of ten spaces passes it but trims to 0 and is still rejected.
        if (clickTagIndex == 4) {
            if (TextUtils.isEmpty(content.getText().toString())) {
                ToastUtil.showSingletonToast("请输入7-150字备注");
                return false;
            } else if (content.getText().toString().trim().length() < 7) {
                ToastUtil.showSingletonToast("请输入7-150字备注");
                return false;
            }
        } else if (clickTagIndex < 0) {
            ToastUtil.showSingletonToast("请选择带看无效原因标签");
            return false;
        }
        return flag;
    }

    @Override
    public void onReceiveFailure() {
        // The label text is what gets posted as gjAddress, so this failure text is sent if no
        // address was found.
        address.setText("获取失败");
    }

    @Override
    public void onReceiveSuccess(BDLocation location) {
        super.onReceiveSuccess(location);
        // Only a non-empty address replaces the label.
        if (!TextUtils.isEmpty(location.getAddrStr())) {
            String s = location.getAddrStr();
            address.setText(s);
        }
    }

    /**
     * 修改提交
     */
    private void addFollowUpValue() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", "" + orderId);
        map.put("content", content.getText().toString());
        map.put("type", "1");
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("workerName", UserPreferenceUtils.getInstance(this).getWorkerName());
        map.put("deptId", UserPreferenceUtils.getInstance(this).getDeptNumber());
        map.put("deptName", UserPreferenceUtils.getInstance(this).getDeptName());
        map.put("customerBuyIntention", ""+customerBuyIntention);
        map.put("sjpkWorkerID", ""+getPeikanId);
        map.put("gjAddress",  ""+address.getText().toString());
        map.put("pictureUrl",  pictureUrl);
        // The tag index is read again at post time and offset by 7: index 0 sends "7", index 4
        // sends "11", and no selection sends an empty string.
        int clickTagIndex = tagGroup.getCheckedTagIndex();
        if (clickTagIndex < 0) {
            map.put("resultType", "" );
        } else {
            clickTagIndex = clickTagIndex + 7;
            map.put("resultType", "" + clickTagIndex);
        }
        map.put("isWx", "2");
        String url = HostManage.getBaseUrl(this) + "/jjrplus/remote/saveOrderGjInfo";
        // Both the error path and the response path close the loading dialog. Success returns
        // result code 1 with an empty intent and closes the screen. An exception while reading the
        // response shows the generic network error text.
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this,url,map) {
            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(msg);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                try {
                    if (response.isSuccess()) {
                        setResult(1, new Intent());
                        finish();
                    } else {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                }
            }
        });
    }

    /**
     * Handles a photo tile's delete control. The tile's grid index is stored on the view under
     * R.id.select_position.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int index = (int) v.getTag(R.id.select_position);
            // The item is fetched before removal, because removing it shifts the later indices.
            PhotoInfoBean po = (PhotoInfoBean) accomplishAdapter.getItem(index);
            mPhotoList.remove(index);
            // Drops the middleList entry whose photo id matches, so the upload set matches the
            // grid.
            for (int i = 0; i < middleList.size(); i++) {
                if (middleList.get(i).getPhotoId() == po.getPhotoId()) {
                    middleList.remove(i);
                }
            }
            // Rebuilds the tiles from middleList, which restores the placeholder. Example:
            // deleting one of three photos leaves two photos plus the placeholder.
            setAccomplishAdapter();
        }
    }
}

/*
 * Lets the user write a memo, or edit an existing one when a noteId extra arrives. The user can
 * add up to nine camera photos, mention users, pick a memo type, set visibility and attach the
 * device location, and the memo is then sent to the OA server. Photos live in the application-wide
 * tempSelectBitmap list, which the grid adapter also reads. On send, verification runs first. The
 * list is then compressed on a background thread, and local files are uploaded through
 * UploadUtils. Once severUrl holds as many entries as that list, the handler's IMAGE_SUCCSEE case
 * posts either the add request (operation 50029) or editNote (operation 50049). Memo types load
 * from operation 50048 and are picked in a NoteTypeFragment, which reports back through the same
 * handler with a NOTETYPE message.
 */
package com.belrario.mobileoa.ui.note.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseApplication;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.entity.ImageItem;
import com.belrario.entity.LoginUserInfo;
import com.belrario.inspection.util.UploadUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.activity.NoteActivity;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.entity.AddNoteAssociatedCustomer;
import com.belrario.mobileoa.entity.NoteList;
import com.belrario.mobileoa.entity.NoteType;
import com.belrario.mobileoa.entity.RequestAddNote;
import com.belrario.mobileoa.entity.RequestEditNote;
import com.belrario.mobileoa.fragment.NoteTypeFragment;
import com.belrario.mobileoa.ui.note.adapter.NoteAddImageAdapter;
import com.belrario.mobileoa.ui.widget.MyDialog;
import com.belrario.mobileoa.ui.widget.MyGridView;
import com.belrario.mobileoa.util.ActivityUtils;
import com.belrario.mobileoa.util.BitmapUtils;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.mobileoa.util.PreferencesUtils;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.tool.MyBDLocationListener;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.FileUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@SuppressLint("NewApi")
public class AddNoteActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Server-side image paths gathered during one send attempt. It is cleared before each upload
     * and on every upload failure. Its size is compared with tempSelectBitmap's size to detect
     * that all photos are in place.
     */
    private List<String> severUrl = new ArrayList<String>();

    private TextView notetype;
    private RelativeLayout notetypeLayout;
    private LinearLayout layoutBottom;
    private ImageView imgPic;
    private ImageView imgTo;

    /**
     * Users picked from the user search screen. Their worker numbers are sent to that screen, and
     * insertUser passes the whole list to TextUtil.highLightTextColor for highlighting.
     */
    private List<LoginUserInfo> userList = new ArrayList();
    private ImageView titleBackImg;
    private TextView topRightText;
    private EditText content;
    /**
     * Snapshot of the editor text taken in verification(). Both request builders read this field,
     * not the live EditText.
     */
    private String contentStr;
    private TextView address;
    private TextView tvPublic;
    private MyDialog myDialog;
    private MyGridView gridView;
    private NoteAddImageAdapter adapter;
    /**
     * Address text from the first location fix that carries a non-empty address. It stays null
     * until then, which blocks sending a new memo.
     */
    private String locationStr;

    /**
     * Reloaded from preferences on every visibility click. It becomes true once the per-worker
     * "PublicConfig" flag exists, which skips the confirmation dialog.
     */
    private boolean isFirst = false;
    /**
     * Selected memo type id, where 0 means none chosen and fails verification. It is set by the
     * picker, by initData, or defaulted to the first loaded type.
     */
    private int notetypeId = 0;
    private LinearLayout associated_account_layout;
    private TextView associated_account;
    private LinearLayout account_list;
    /**
     * Associated customers, kept in step with the rows in account_list by addCustomerView and each
     * row's delete icon. It is serialized to JSON into both add and edit requests.
     */
    private List<AddNoteAssociatedCustomer> selEntity = new ArrayList();
    /**
     * Holds the same id as notetypeId once a type is picked or loaded from an edited note. It
     * starts at -1 and is only compared against 13.
     */
    private int noteTypeId = -1;

    /**
     * Device identifier sent with every request. onCreate guarantees it is non-empty.
     */
    private String imeiCode, taskTitleStr;

    /**
     * Message codes for handler. NOTETYPE is also passed to NoteTypeFragment as msgWhat, and the
     * handler itself is given to NoteAddImageAdapter.
     */
    private static final int NOTETYPE = 1001;
    public static final int IMAGE_SUCCSEE = 6;
    public static final int IMAGE_ERROR = 7;
    public static final int REFSH_ADAPTER = 8;
    public static final int BIGIAMGESHOUW = 4;
    public static final int IMAGE_COMPRESS_SUCCESS = 10;
    public static final int IMAGE_COMPRESS_ERROR = 11;
    public static final int IMAGE_LIST_COMPRESS_SUCCESS = 12;
    public static final int START_NOTE = 13;

    private boolean isSucceed;

    /**
     * When non-empty, the send path takes the edit branch: it calls editNote instead of the add
     * request and skips the location requirement.
     */
    private String noteId;//如果不为空 表示是编辑动态
    /**
     * When non-empty, a successful add only sets RESULT_OK; otherwise it also returns index and
     * opens NoteActivity.
     */
    private String addsource;

    /**
     * noteTypePostion is the last picked list position, passed back to the picker to preselect it.
     * index is the intent's "index" extra, returned in the add result.
     */
    private int noteTypePostion, index;

    /**
     * Memo types from the 50048 response. It stays null until that response arrives, which the
     * type-picker click checks.
     */
    List<NoteType> noteTypeEvents;
    //定位经纬度
    private double staLat,staLon;

    /**
     * Created with no Looper argument during activity construction, so it runs on the main thread.
     * Background work therefore reports here, and UI changes and network calls start from here.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case BIGIAMGESHOUW:
                    break;
                case NOTETYPE:
                    try {
                        // The picker puts the chosen position under "selectPostion". Any
                        // exception, such as a null list or an out-of-range position, is
                        // swallowed, so the previous type stays shown.
                        noteTypePostion = msg.getData().getInt("selectPostion");
                        notetypeId = noteTypeEvents.get(noteTypePostion).getId();
                        notetype.setText(noteTypeEvents.get(noteTypePostion).getName());
                        noteTypeId = noteTypeEvents.get(noteTypePostion).getId();
                        if (noteTypeId == 13) {

                            if (associated_account_layout.getVisibility() == View.GONE) {
                                associated_account_layout.setVisibility(View.GONE);
                            }
                        } else {
                            associated_account_layout.setVisibility(View.GONE);
                        }


                    } catch (Exception e) {
                    }
                    break;
                case IMAGE_SUCCSEE:
                    // Edit mode: delegate to editNote and return before the add request is built.
                    if (!TextUtils.isEmpty(noteId)) {
                        editNote();
                        return;
                    } else {
                        //上传图片成功
                        int publicIsInt = 0;
                        if (tvPublic.isSelected()) {
                            publicIsInt = 1;
                        }
                        // Built from contentStr captured by verification, the collected severUrl,
                        // the address, the coordinates and the device id. Only this add request
                        // carries location data.
                        RequestAddNote requestNote = new RequestAddNote(publicIsInt,
                                CommonUtils.enCode(UserPreferenceUtils.getInstance(AddNoteActivity.this).getWorkerId()), contentStr,
                                locationStr, severUrl, imeiCode, notetypeId,staLat,staLon, selEntity == null ?
                                "" : JSON.toJSONString(selEntity));

                        // The whole request travels as one "msgBody" parameter holding the JSON,
                        // posted to /aicp/mainremote with service MOBILEMEMO and operation
                        // "50029".
                        Map params = new HashMap<>();
                        params.put("msgBody", JSON.toJSONString(requestNote));
                        String mUrl = HostManage.getOABaseUrl(AddNoteActivity.this) + "/aicp/mainremote";
                        NetworkTask.getInstance().OkHttpJJSOAApi(mUrl, ServiceCode.MOBILEMEMO.getValue(), "50029", "4", params, new JJSOAFastJsonCallback
                                (AddNoteActivity.this, mUrl, params) {
                            @Override
                            public void onResponse(HttpRes response) {
                                closeLoadDialog();
                                if (response == null) {
                                    ToastUtil.showSingletonToast(AddNoteActivity.this, getString(R.string.server_error));
                                    return;
                                }
                                if (response.isSuccess()) {
                                    // Emptying the shared photo list and resetting max means the
                                    // next compose screen starts with no photos.
                                    BaseApplication.getInstance().tempSelectBitmap.clear();
                                    BaseApplication.getInstance().max = 0;
                                    ToastUtil.showSingletonToast(AddNoteActivity.this, "发布成功");
                                    // Per-user flags: NOTE_ALL is always set to true, and
                                    // NOTE_PUBLIC to the chosen visibility. The keys are built by
                                    // CommonUtils.getUserString.
                                    PreferencesUtils.putBoolean(AddNoteActivity.this, CommonUtils.getUserString(AddNoteActivity.this, "NOTE_ALL"), true);
                                    PreferencesUtils.putBoolean(AddNoteActivity.this, CommonUtils.getUserString(AddNoteActivity.this, "NOTE_PUBLIC"), tvPublic.isSelected());
                                    // The caller-supplied addsource decides whether to open
                                    // NoteActivity and whether to return index in the result.
                                    if (!TextUtils.isEmpty(addsource)) {
                                        setResult(RESULT_OK);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.putExtra("index", index);
                                        setResult(RESULT_OK, intent);
                                        startActivity(new Intent(AddNoteActivity.this, NoteActivity.class));
                                    }
                                    // The string event "closepDialog" goes to EventBus subscribers
                                    // before this screen finishes.
                                    EventBus.getDefault().post("closepDialog");
                                    finish();
                                } else {
                                    // The server's own error text is preferred, and the generic
                                    // server error string is used only when it is empty.
                                    if (TextUtils.isEmpty(response.getErrorMsg())) {
                                        ToastUtil.showSingletonToast(AddNoteActivity.this, getString(R.string.server_error));
                                    } else {
                                        ToastUtil.showSingletonToast(AddNoteActivity.this, response.getErrorMsg());
                                    }
                                }
                            }

                            @Override
                            public void _onError(Throwable arg0) {
                                closeLoadDialog();
                                ToastUtil.showSingletonToast(AddNoteActivity.this, "发布失败");
                            }
                        });
                    }
                    break;
                // Each of these cases only refreshes the photo grid from the shared list.
                case REFSH_ADAPTER://刷新数据后更新界面
                    adapter.notifyDataSetChanged();
                    break;
                // Sent when batch compression fails before any upload starts. It dismisses the
                // loading dialog that the send click opened.
                case IMAGE_ERROR:
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(AddNoteActivity.this, "图片上传失败");
                    break;
                case IMAGE_COMPRESS_SUCCESS://压缩成功 更新界面
                    adapter.notifyDataSetChanged();
                    break;
                case IMAGE_COMPRESS_ERROR:
                    ToastUtil.showSingletonToast(AddNoteActivity.this, "抱歉，图片保存失败，请重试");
                    break;
                // Compression of the whole list finished on the worker thread, and upload now
                // starts on the main thread.
                case IMAGE_LIST_COMPRESS_SUCCESS:
                    uploadFile();
                    break;
            }
        }
    };

    /**
     * Edit counterpart of the add request. It encodes noteId into RequestEditNote, sends no
     * address or coordinates, and uses operation "50049". On success it posts
     * "beiwang_send_finish" and finishes without setting a result or opening another screen.
     */
    private void editNote() {
        int publicIsInt = 0;
        if (tvPublic.isSelected()) {
            publicIsInt = 1;
        }
        RequestEditNote requestNote = new RequestEditNote(CommonUtils.enCode(noteId), publicIsInt, CommonUtils.enCode(UserPreferenceUtils.getInstance(AddNoteActivity.this)
                .getWorkerId()), contentStr, severUrl, imeiCode, notetypeId, selEntity == null ? "" : JSON.toJSONString(selEntity));
        Map params = new HashMap<>();
        params.put("msgBody", JSON.toJSONString(requestNote));
        String mUrl = HostManage.getOABaseUrl(AddNoteActivity.this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(mUrl, ServiceCode.MOBILEMEMO.getValue(), "50049", "4", params, new JJSOAFastJsonCallback(this, mUrl, params) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response == null) {
                    ToastUtil.showSingletonToast(AddNoteActivity.this, getString(R.string.server_error));
                    return;
                }
                if (response.isSuccess()) {
                    BaseApplication.getInstance().tempSelectBitmap.clear();
                    BaseApplication.getInstance().max = 0;
                    ToastUtil.showSingletonToast(AddNoteActivity.this, "编辑成功");
                    PreferencesUtils.putBoolean(AddNoteActivity.this, CommonUtils.getUserString(AddNoteActivity.this, "NOTE_ALL"), true);
                    PreferencesUtils.putBoolean(AddNoteActivity.this, CommonUtils.getUserString(AddNoteActivity.this, "NOTE_PUBLIC"), tvPublic.isSelected());
                    EventBus.getDefault().post("beiwang_send_finish");
                    finish();
                } else {
                    if (TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToast(AddNoteActivity.this, getString(R.string.server_error));
                    } else {
                        ToastUtil.showSingletonToast(AddNoteActivity.this, response.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(Throwable arg0) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(AddNoteActivity.this, "发布失败");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData writes to the views and the adapter
        // that initView creates.
        setContentView(R.layout.activity_note_add);
        //缓存activity
        ActivityUtils.getInstance(this).addActivity(this);
        // A task title, if present, prefills the editor in initView.
        taskTitleStr = getIntent().getStringExtra("taskTitle");
        noteId = getIntent().getStringExtra("noteId");
        addsource = getIntent().getStringExtra("addsource");
        imeiCode = DeviceUtil.getImeiCode(this);
        // An empty device id is replaced with a fixed non-empty string, so requests always carry a
        // value.
        if (TextUtils.isEmpty(imeiCode)) {
            imeiCode = "meiyoushebeima";
        }
        initView();
        // Edit mode fills the form only when the note itself was passed as the "noteItem" extra.
        if (!TextUtils.isEmpty(noteId)) {
            if (getIntent().getSerializableExtra("noteItem") != null) {
                initData((NoteList) getIntent().getSerializableExtra("noteItem"));
            }
        }
        //动态类型
        addNoteType();
        // The location result arrives asynchronously in MyLocationListener, which fills
        // locationStr and the coordinates.
        MyBDLocationListener myLocationListener = new MyBDLocationListener(new MyLocationListener());
        getLocation(myLocationListener);
    }

    private void initData(NoteList noteItem) {
        address.setVisibility(View.GONE);
        if (noteItem == null) {
            return;
        }
        content.setText(noteItem.getRealMemotext());
        if (noteItem.getIsPublic() == 1) {
            tvPublic.setSelected(true);
            tvPublic.setText("公开");
        } else {
            tvPublic.setSelected(false);
            tvPublic.setText("不公开");
        }
        String[] picUrls = noteItem.getPicUrls();
        if (picUrls != null && picUrls.length != 0) {
            for (int i = 0; i < picUrls.length; i++) {
                ImageItem item = new ImageItem();
                item.setImagePath(picUrls[i]);
                BaseApplication.getInstance().tempSelectBitmap.add(item);
            }
            adapter.notifyDataSetChanged();
        }

        // Both type id fields take the note's memo type.
        notetypeId = noteItem.getMemoType();
        notetype.setText(noteItem.getMemoTypeName());
        noteTypeId = noteItem.getMemoType();
        // Only type id 13 restores associated customers. They are parsed from the note's JSON and
        // added through addCustomerView, which also fills selEntity.
        if (noteTypeId == 13) {
            associated_account_layout.setVisibility(View.GONE);
            if (noteItem.getRefCustomer() != null) {
                List<AddNoteAssociatedCustomer> arrcustomers = JSON.parseArray(noteItem.getRefCustomer(), AddNoteAssociatedCustomer.class);
                if (arrcustomers != null) {
                    for (AddNoteAssociatedCustomer item : arrcustomers) {
                        addCustomerView(item);
                    }
                }
            }
        } else {
            associated_account_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Clearing the shared photo list here keeps this screen's photos from appearing in the next
     * compose screen. The activity is also removed from the ActivityUtils cache added in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SystemUtils.hideInput(this);
        BaseApplication.getInstance().tempSelectBitmap.clear();
        ActivityUtils.getInstance(this).removeActivity(this);
        overridePendingTransition(R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }

    //初始化布局
    private void initView() {
        notetype = (TextView) findViewById(R.id.notetype);
        notetypeLayout = (RelativeLayout) findViewById(R.id.notetypeLayout);
        layoutBottom = (LinearLayout) findViewById(R.id.layoutBottom);
        imgPic = (ImageView) findViewById(R.id.imgPic);
        imgTo = (ImageView) findViewById(R.id.imgTo);
        imgPic.setOnClickListener(this);
        imgTo.setOnClickListener(this);
        notetypeLayout.setOnClickListener(this);
        // Position from the caller, defaulting to 0, returned with RESULT_OK after a successful
        // add.
        index = getIntent().getIntExtra("index", 0);
        tvPublic = (TextView) findViewById(R.id.tvPublic);
        tvPublic.setOnClickListener(this);
        titleBackImg = (ImageView) findViewById(R.id.title_back);
        titleBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //DSAgent
                DSAgent.onClickView(v);

                // 关闭软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // 得到InputMethodManager的实例
                if (imm.isActive() && content != null) {
                    // 如果开启
                    imm.hideSoftInputFromWindow(content.getWindowToken(), 0);
                }
                finish();
            }
        });
        TextView titleTxt = (TextView) findViewById(R.id.title);
        titleTxt.setText("写备忘");
        topRightText = (TextView) findViewById(R.id.titleRight);
        topRightText.setVisibility(View.VISIBLE);
        topRightText.setText("发送");
        topRightText.setOnClickListener(this);
        content = (EditText) findViewById(R.id.content);
        // The task title is prefixed with a fixed marker and the cursor is moved to the end.
        if (!TextUtils.isEmpty(taskTitleStr)) {
            content.setText("[任务]" + taskTitleStr);
            content.setSelection(content.getText().length());
        }
        content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //@某人，需要进行跳转至选择用户页面
                if (!TextUtils.isEmpty(s) && "@".equals(s.subSequence(start, start + count).toString())) {
                    selectUser(3);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        gridView = (MyGridView) findViewById(R.id.gridView);
        //去除选中item背景颜色
        gridView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        address = (TextView) findViewById(R.id.address);
        // The adapter receives the same handler, so it can post the message codes above.
        adapter = new NoteAddImageAdapter(this, handler);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                DSAgent.onAdapterClickView(parent, view, position);

                // Opens the photo viewer with the tapped index under "ID" and a constant 0 under
                // "position".
                Intent intent = new Intent(AddNoteActivity.this, NoteImageActivity.class);
                intent.putExtra("position", 0);
                intent.putExtra("ID", position);
                startActivity(intent);
            }
        });
        // Every memo starts as not public. initData may override this in edit mode.
        tvPublic.setSelected(false);
        tvPublic.setText("不公开");

        //关联客户
        associated_account_layout = (LinearLayout) findViewById(R.id.associated_account_layout);
        associated_account = (TextView) findViewById(R.id.associated_account);
        account_list = (LinearLayout) findViewById(R.id.account_list);
        associated_account.setOnClickListener(this);
    }

    //表单验证
    private boolean verification() {
        contentStr = content.getText().toString();
        if (TextUtils.isEmpty(contentStr) && BaseApplication.getInstance().tempSelectBitmap.size() == 0) {
            ToastUtil.showSingletonToast(AddNoteActivity.this, "工作内容与图片不能都为空");
            return false;
        } else if (contentStr.length() > 1000) {
            ToastUtil.showSingletonToast(AddNoteActivity.this, "工作内容不能大于1000字");
            return false;
        }
        if (TextUtils.isEmpty(noteId) && TextUtils.isEmpty(locationStr)) {
            //发表时获取地址
            ToastUtil.showSingletonToast(AddNoteActivity.this, "请开启定位获取你的地理位置");
            return false;
        }
        if (notetypeId == 0) {
            ToastUtil.showSingletonToast(AddNoteActivity.this, "请选择备忘类型");
            return false;
        }
        if (selEntity.size() == 0) {
            if (noteTypeId == 13) {
            }
        }
        return true;
    }

    //上传文件
    private void uploadFile() {
        severUrl.clear();
        uploadPics(BaseApplication.getInstance().tempSelectBitmap, new UploadListener());
    }

    private void uploadPics(ArrayList<ImageItem> pics, UploadUtils.UploadListener uploadListener) {

        if (pics == null || pics.size() == 0) {
            return;
        }

        for (int i = 0; i < pics.size(); i++) {
            String url = pics.get(i).getImagePath();
            if (!url.startsWith("http://")) {
                UploadUtils.getUploadUrl(AddNoteActivity.this, new File(url), null, uploadListener);
            } else {
                severUrl.add(url.replace("http://cdn.example/", ""));
                if (severUrl.size() == BaseApplication.getInstance().tempSelectBitmap.size()) {
                    handler.sendEmptyMessage(IMAGE_SUCCSEE);
                }
            }
        }
    }

    /**
     * Upload callbacks for one send attempt. complete() counts URLs toward IMAGE_SUCCSEE. Every
     * failure callback re-enables the send button, drops the partial URLs and dismisses the
     * loading dialog.
     */
    class UploadListener implements UploadUtils.UploadListener {
        @Override
        public void complete(File file, String url) {
            severUrl.add(url);
            if (severUrl.size() == BaseApplication.getInstance().tempSelectBitmap.size()) {
                ToastUtil.showSingletonToast(AddNoteActivity.this, "上传图片成功");
                handler.sendEmptyMessage(IMAGE_SUCCSEE);
            }
        }

        @Override
        public void error() {
            topRightText.setEnabled(true);
            severUrl.clear();
            closeLoadDialog();
            ToastUtil.showSingletonToast(AddNoteActivity.this, "图片上传失败~~~");
        }

        @Override
        public void serverError() {
            topRightText.setEnabled(true);
            severUrl.clear();
            closeLoadDialog();
            ToastUtil.showSingletonToast(AddNoteActivity.this, "服务器错误~~~");
        }

        @Override
        public void noToken() {
            topRightText.setEnabled(true);
            severUrl.clear();
            closeLoadDialog();
            ToastUtil.showSingletonToast(AddNoteActivity.this, "没有token~~~");
        }
    }

    /**
     * Only a fix with a non-empty address is accepted, and location then stops. A failure stops
     * location without setting locationStr, so a new memo cannot pass verification.
     */
    class MyLocationListener implements MyBDLocationListener.LocationListener {

        @Override
        public void onReceiveSuccess(BDLocation location) {
            if (!TextUtils.isEmpty(location.getAddrStr())) {
                locationStr = location.getAddrStr();
                staLat = location.getLatitude();
                staLon = location.getLongitude();
                address.setText(locationStr);
                stopLocation();
            }
        }

        @Override
        public void onReceiveFailure() {
            stopLocation();
        }
    }


    @Override
    public void onClick(View v) {
        //DSAgent
        DSAgent.onClickView(v);

        switch (v.getId()) {
            case R.id.imgPic:
                // Nine photos is the limit, checked before a file path is created or the camera is
                // opened.
                if (BaseApplication.getInstance().tempSelectBitmap.size() == 9) {
                    ToastUtil.showSingletonToast(AddNoteActivity.this, getResources().getString(R.string.img_max));
                    return;
                }
                // The camera writes into this path. An empty path means no file location is
                // available, so nothing opens.
                imgPath = FileUtil.getImgPath();
                if (TextUtils.isEmpty(imgPath)) {
                    return;
                }
                openCameraAndPemmission(); //适配6.0以上，先申请相机权限再打开相机
                break;
            case R.id.imgTo:
                // Request code 2 marks a mention started from the button. insertUser then adds the
                // "@" itself.
                selectUser(2);
                break;
            case R.id.tvPublic:
                try {
                    // The flag is re-read on every click. If reading throws, isFirst keeps its
                    // previous value.
                    isFirst = PreferencesUtils.getBoolean(AddNoteActivity.this, UserPreferenceUtils.getInstance(AddNoteActivity.this).getWorkerId() + "PublicConfig");
                } catch (Exception e) {
                }
                // Turning visibility off is immediate. Turning it on before the flag exists shows
                // a confirmation dialog (style 3), and only its confirm click selects public.
                if (tvPublic.isSelected()) {
                    tvPublic.setSelected(false);
                    tvPublic.setText("不公开");
                } else {
                    if (!isFirst) {
                        myDialog = new MyDialog(AddNoteActivity.this, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                //DSAgent
                                DSAgent.onClickView(v);

                                myDialog.dismiss();
                                tvPublic.setSelected(true);
                                tvPublic.setText("公开");
                            }
                        }, R.style.MyDialogStyle, 3);
                        myDialog.show();
                    } else {
                        tvPublic.setSelected(true);
                        tvPublic.setText("公开");
                    }
                }

                // The flag is written after every toggle click, even if the dialog is dismissed
                // without confirming, so the dialog only appears until the first click.
                PreferencesUtils.putBoolean(AddNoteActivity.this, UserPreferenceUtils.getInstance(AddNoteActivity.this).getWorkerId() + "PublicConfig", true);//publicType的第一次配置完成
                break;
            case R.id.titleRight://发表
                // After the form passes, the loading dialog opens. ImageRunnable(1) compresses the
                // photo list off the main thread, and the chain then continues through handler
                // messages.
                if (verification()) {
                    showLoadingDialog();
                    new Thread(new ImageRunnable(1)) {
                    }.start();
                }
                break;
            case R.id.notetypeLayout://动态类型
                // Marks the coming type response as click-triggered, so it only clears this flag.
                // The picker does not open from that response, and a new memo's notetypeId is not
                // defaulted.
                isOnclick = true;
                if (noteTypeEvents == null || noteTypeEvents.size() == 0) {
                    showLoadingDialog();
                    addNoteType();
                } else {
                    showPopWindow(NOTETYPE);
                }
                break;
            case R.id.associated_account://关联账户
                // At most five associated customers. The search result returns under request code
                // 0x2711.
                if (selEntity.size() < 5) {
                    Intent intent = new Intent(AddNoteActivity.this, SearchCustomerActivity.class);
                    startActivityForResult(intent, 0x2711);
                } else {
                    ToastUtil.showSingletonToast("最多可以关联五个客户");
                }
                break;
        }
    }

    /**
     * The annotation's 100 equals ASK_PERM, so EasyPermissions calls this method again once camera
     * permission is granted.
     */
    @AfterPermissionGranted(100)
    public void openCameraAndPemmission() {
        String Permission = Manifest.permission.CAMERA;
        if (EasyPermissions.hasPermissions(this, Permission)) {
            goCamera();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需开启访问相机权限，方可使用拍照功能", ASK_PERM, Permission);
        }
    }

    /**
     * 拍照事件
     */
    private void goCamera() {
        //调用相机的代码
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri cameraFileUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraFileUri = FileProvider.getUriForFile(this, DeviceUtils.getAppProcessName(this) + ".fileprovider", new File(imgPath));
        } else {
            cameraFileUri = Uri.fromFile(new File(imgPath));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFileUri);
        startActivityForResult(intent, 1);
    }

    private static final int ASK_PERM = 0x0064;

    //动态类型
    private void addNoteType() {
        HashMap hashParams = new HashMap();
        Object noteTypeValue = "mm_memo_type";
        hashParams.put("name", noteTypeValue);
        Object imeiCodeValue = "" + imeiCode;
        hashParams.put("imei", imeiCodeValue);

        String mUrl = HostManage.getOABaseUrl(AddNoteActivity.this) + "/aicp/mainremote";
        Map map = JJSMobileOAApi.getMap("50048", hashParams);
        NetworkTask.getInstance().OkHttpJJSOAApi(mUrl, ServiceCode.MOBILEMEMO.getValue(), "50048","4", map, new JJSOAFastJsonCallback(AddNoteActivity.this, mUrl, map) {
            @Override
            public void onResponse(HttpRes response) {
                hideLoadingDialog();
                if (response.isSuccess()) {
                    String memoType = JSON.parseObject(response.getData()).getString("mm_memo_type");
                    noteTypeEvents = RequestUtil.dateArrayJson(memoType, NoteType.class);
                    // A click-triggered load only resets the flag. Otherwise the first type
                    // becomes the default, but only while no type is chosen, so an edited note's
                    // type is kept.
                    if (isOnclick) {
                        isOnclick = false;
                    } else {
                        if (noteTypeEvents != null && noteTypeEvents.size() != 0) {
                            if (notetypeId == 0) {
                                notetypeId = noteTypeEvents.get(0).getId();
                                notetype.setText(noteTypeEvents.get(0).getName());
                            }

                        }
                    }
                } else {
                    ToastUtil.showSingletonToast(AddNoteActivity.this, "备忘类型加载失败，请重新加载或稍后再试-server");
                }
            }

            @Override
            public void _onError(Throwable arg0) {
                hideLoadingDialog();
                ToastUtil.showSingletonToast(AddNoteActivity.this, "备忘类型加载失败，请重新加载或稍后再试");
            }

        });
    }

    /**
     * Opens the type picker with the shared handler, the loaded list and the current position. The
     * picker replies with a message whose what is msgWhat and whose bundle holds "selectPostion".
     */
    private void showPopWindow(int msgWhat) {
        NoteTypeFragment fragment = new NoteTypeFragment();
        Bundle args = new Bundle();
        args.putInt("msgWhat", msgWhat);
        fragment.setArguments(args);
        fragment.setHandler(handler);
        fragment.setListview(noteTypeEvents);
        fragment.setSelectPostion(noteTypePostion);
        fragment.show(getSupportFragmentManager(), "typeSelectFragment");
    }

    /**
     * Rebuilt from userList on every selectUser call.
     */
    private ArrayList<String> workerIdList = new ArrayList<>();

    /**
     * Opens user search with the already-picked worker numbers. Request code 2 comes from the
     * mention button, and code 3 from typing "@", where the "@" is already in the text.
     */
    private void selectUser(int msgWhat) {
        workerIdList.clear();
        for (LoginUserInfo item : userList) {
            workerIdList.add(item.getWorkerNo());
        }
        Intent intent = new Intent(AddNoteActivity.this, UserSeachActivity.class);
        intent.putStringArrayListExtra("workerIdList", workerIdList);
        intent.putExtra("fromClass", "AddNote");
        startActivityForResult(intent, msgWhat);
        overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
    }

    /**
     * Set just before the camera opens and read by ImageRunnable(0). Both ImageRunnable branches
     * that reach the end of run() reset it to "".
     */
    private String imgPath;

    //压缩图片
    class ImageRunnable implements Runnable {
        private int type;

        public ImageRunnable(int type) {
            this.type = type;
        }

        @Override
        public void run() {
            if (type == 0) {
                // A new photo is kept only while fewer than nine exist. It is compressed toward
                // 200 * 1024 = 204800 bytes at quality 80, with rotation handled. The list is
                // changed on the main thread through handler.post, since the adapter reads it
                // there.
                if (BaseApplication.getInstance().tempSelectBitmap.size() < 9) {
                    boolean isSuccess = false;
                    try {
                        isSuccess = BitmapUtils.setPicRotateAndCompress(AddNoteActivity.this, imgPath, 200 * 1024, 80);
                        if (isSuccess) {
                            final ImageItem item = new ImageItem();
                            item.setImagePath(imgPath);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    BaseApplication.getInstance().tempSelectBitmap.add(item);
                                    handler.sendEmptyMessage(IMAGE_COMPRESS_SUCCESS);
                                }
                            });
                        } else {
                            handler.sendEmptyMessage(IMAGE_COMPRESS_ERROR);
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(IMAGE_COMPRESS_ERROR);
                    }
                }
            } else {
                // With no photos, compression and upload are skipped and the request goes out
                // directly. This early return also skips the imgPath reset below.
                if (BaseApplication.getInstance().tempSelectBitmap == null || BaseApplication.getInstance().tempSelectBitmap.size() == 0) {
                    handler.sendEmptyMessage(IMAGE_SUCCSEE);
                    return;
                } else {
                    ArrayList<String> list = new ArrayList<String>();
                    for (int i = 0; i < BaseApplication.getInstance().tempSelectBitmap.size(); i++) {
                        list.add(BaseApplication.getInstance().tempSelectBitmap.get(i).getImagePath());
                    }
                    boolean isSuccess = false;
                    // The batch uses the same size target at quality 85. Success continues to
                    // uploadFile through IMAGE_LIST_COMPRESS_SUCCESS.
                    isSuccess = BitmapUtils.compressImgList(AddNoteActivity.this, list, 200 * 1024, 85);
                    if (isSuccess) {
                        handler.sendEmptyMessage(IMAGE_LIST_COMPRESS_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(IMAGE_ERROR);
                    }
                }
            }
            imgPath = "";
        }
    }

    /**
     * Set by the type-row click and read and cleared by the addNoteType response.
     */
    private boolean isOnclick = false;

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the application-wide location client whenever this screen leaves the foreground.
        BaseApplication.getInstance().mLocationClient.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are handed to the superclass and ignored here.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            // 相机
            case 1:
                //压缩图片
                new Thread(new ImageRunnable(0)) {
                }.start();
                break;
            case 0x2711:
                // Customers are compared by cId. A duplicate shows a toast and returns early,
                // skipping the trailing super call.
                AddNoteAssociatedCustomer voucherItem = (AddNoteAssociatedCustomer) data.getSerializableExtra("item");
                if (voucherItem != null) {
                    //判断是否是已关联的客户
                    for (AddNoteAssociatedCustomer item : selEntity) {
                        if (item.getcId().equals(voucherItem.getcId())) {
                            ToastUtil.showSingletonToast("该客户已关联");
                            return;
                        }
                    }
                    addCustomerView(voucherItem);
                }
                break;
            //联系人
            case 2:
                final Intent finalData = data;
                // Users flagged "1" by getIsBroker need confirmation in a dialog (style 6) showing
                // their name before being inserted.
                final LoginUserInfo userInfo = (LoginUserInfo) data.getSerializableExtra("userInfo");
                if (userInfo.getIsBroker().equals("1")) {//经纪人再弹出框提示框
                    myDialog = new MyDialog(AddNoteActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //DSAgent
                            DSAgent.onClickView(v);

                            if (myDialog != null && myDialog.isShowing()) {
                                myDialog.dismiss();
                            }
                            insertUser(finalData, 2);
                        }
                    }, R.style.MyDialogStyle, 6, getString(R.string.check_employee_msg, userInfo.getName()));
                    myDialog.show();
                } else {
                    insertUser(finalData, 2);
                }
                break;
            case 3:
                // A mention typed as "@" is inserted without another "@".
                insertUser(data, 3);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adds the customer to selEntity and a row to account_list together. The row's delete icon
     * removes both, keeping the list and the rows in step.
     */
    private void addCustomerView(final AddNoteAssociatedCustomer item) {
        selEntity.add(item);
        final View itemView = LayoutInflater.from(AddNoteActivity.this).inflate(R.layout.add_note_associated_account_item, null);
        TextView type = (TextView) itemView.findViewById(R.id.type);
        TextView name = (TextView) itemView.findViewById(R.id.name);
        TextView phone = (TextView) itemView.findViewById(R.id.phone);
        ImageView delete = (ImageView) itemView.findViewById(R.id.delete);
        delete.setVisibility(View.VISIBLE);
        name.setText(item.getcName());
        phone.setText(item.getcPhone());
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //DSAgent
                DSAgent.onClickView(v);

                selEntity.remove(item);
                account_list.removeView(itemView);
            }
        });
        account_list.addView(itemView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The grid is refreshed on every return to this screen, so it reflects the current shared
        // photo list.
        adapter.notifyDataSetChanged();
    }

    private void insertUser(Intent data, int msgWhat) {
        LoginUserInfo userInfo = (LoginUserInfo) data.getSerializableExtra("userInfo");
        userList.add(userInfo);
        String textStr = content.getText().toString();
        if (TextUtils.isEmpty(textStr)) {
            content.setText("");
        }
        String insertContent = "";
        if (msgWhat == 2) {
            insertContent = "@" + userInfo.getName() + "(" + userInfo.getWorkerNo() + ")";
        } else {
            insertContent = userInfo.getName() + "(" + userInfo.getWorkerNo() + ")";
        }
        // A local cursor position; the field index is unaffected.
        int index = content.getSelectionStart();
        StringBuffer buf = new StringBuffer(textStr);
        buf.insert(index, insertContent);
        SpannableString contentStr = TextUtil.highLightTextColor(buf.toString(), userList);
        content.setText(contentStr);
        content.setSelection(index + insertContent.length());
    }

    //6.0以上权限需要适配
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions routes the result to onPermissionsGranted or onPermissionsDenied and
        // reruns the @AfterPermissionGranted method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Any message opens the camera. It is used to delay the camera launch after permission is
     * granted.
     */
    private Handler handlerCamera = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            goCamera();
        }
    };

    @Override
    public void onPermissionsGranted(int i, List<String> list) {
        // The camera opens 200 ms after the grant, through handlerCamera.
        handlerCamera.sendEmptyMessageDelayed(0, 200);
    }

    @Override
    public void onPermissionsDenied(int i, List<String> list) {
        // A denial only shows a toast; the camera is not opened.
        ToastUtil.showSingletonToast("为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
    }
}

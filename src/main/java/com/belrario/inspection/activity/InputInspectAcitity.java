/*
 * Records one inspection item for a shop. The user picks a score option, adds check targets
 * (recommended by the server or picked on another screen), adjusts a count, writes a description
 * and takes up to three photos. All of this lives in one InspectDetailInfo record loaded through
 * InspectionDBUtils, and nearly every edit writes the whole record back through saveTempData, so
 * the draft outlives the screen. With no usable draft, requestUser and then requestInspect fetch
 * targets and score options. Saving validates, uploads photos that have no URL through an upload
 * service whose Messenger replies reach CommonHandler, and finishes with the score as the result.
 */
package com.belrario.inspection.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.NonNull;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.BasicProgressDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.inspection.adapter.AgentMarkAdapter;
import com.belrario.inspection.adapter.AgentPerformanceAdapter;
import com.belrario.inspection.adapter.EmpAdapter;
import com.belrario.inspection.adapter.InspectAddImageAdapter;
import com.belrario.inspection.entity.AgentMark;
import com.belrario.inspection.entity.CheckEmp;
import com.belrario.inspection.entity.EmpInfo;
import com.belrario.inspection.entity.InspectDetailInfo;
import com.belrario.inspection.util.CommonUtil;
import com.belrario.inspection.util.InspectionDBUtils;
import com.belrario.inspection.util.SharePreferenceSaveUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.widget.MyGridView;
import com.belrario.widget.MyListView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.util.ActivityUtils;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.videorecord.VideoRecord;
import com.belrario.widget.commonUpload.UploadCommonIntentService;
import com.belrario.widget.commonUpload.entity.UploadFile;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 录入检查
 */
public class InputInspectAcitity extends BaseActivity implements View.OnClickListener, EmpAdapter.ItemClickListener,
        AgentPerformanceAdapter.ItemClickListener, EasyPermissions.PermissionCallbacks {

    public static final int IMAGE_COMPRESS_ERROR = 11;
    public static final int IMAGE_COMPRESS_SUCCESS = 10;
    public static final int IMAGE_LIST_COMPRESS_SUCCESS = 16;
    public static final int IMAGE_SUCCSEE = 6;
    public static final int INSPECT_ERROR = 13;
    public static final int INSPECT_SUCCESS = 12;
    public static final int USER_ERROR = 15;
    public static final int USER_SUCCESS = 14;

    /**
     * View references are bound in initview; every other method assumes they are non-null, so
     * initview must run before initData and initListener.
     */
    TextView title_txt_content;
    TextView title_txt_right_content;
    ImageView title_img_back;
    MyGridView gl_imageLayout;

    ImageView iv_agent;
    MyListView ll_user;
    MyListView ll_grade;
    MyListView ll_agent;
    ImageView iv_minus;
    ImageView iv_plus;
    Button bt_save;
    TextView tv_inspect;
    EditText et_des;
    TextView tv_num;
    RelativeLayout rl_checkNum;
    private Dialog dialog_choose_img_way;

    private InspectAddImageAdapter mAddImageAdapter;

    /**
     * Check targets shown by empAdapter. The adapter is built over this exact list, so it is only
     * changed in place (add, addAll, remove) and then the adapter is notified.
     */
    private ArrayList<EmpInfo> empInfos = new ArrayList<>();

    private String shopnumber = "";
    private String deptName = "";
    /**
     * Parsed with Integer.parseInt when loading and deleting draft records, so the intent must
     * carry a numeric string here; it is also copied into inspectDetailInfo.indexDetailId, the key
     * saveTempData writes under.
     */
    private String id_2 = "";
    private String indexId = "";
    private String dimensionId = "";
    private String detailName = "";
    /**
     * Only the value "1" has an effect here: it shows the count row and makes saving copy tv_num
     * into inspectNum. It is filled from the draft or from the requestInspect reply.
     */
    private String detailType;
    private EmpAdapter empAdapter;

    private String imgPath;

    /**
     * Request code for the camera screen started by goCamera; onActivityResult reads its
     * "outputPath" extra.
     */
    private final int REQUESTPIC = 1;
    /**
     * Request code for SelectUserActivity; its result carries "selected_emplist", which is merged
     * into the target lists.
     */
    private final int REQUESTEMP2 = 3;

    /**
     * Current count behind tv_num. It starts at 1 and the minus button only decrements above 1, so
     * it never goes below 1.
     */
    private int num = 1;

    private final int MAX_PHOTOS = 100;
    private final int SELECT_IMAGE_CODE = 1001;

    private AgentPerformanceAdapter agentPerformanceAdapter;

    /**
     * The single mutable record for this item. Adapters hold references to its recommandEmps and
     * scorelist lists, so those lists are refilled in place rather than replaced.
     */
    private InspectDetailInfo inspectDetailInfo;

    private AgentMarkAdapter markAdapter;

    private String view_type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. initData needs the views from initview and the ids from
        // getIntentInfo, and initListener calls setItemClickListener on adapters that initData
        // creates, so any other order fails on null fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_inspect);
        initview();
        getIntentInfo();
        initData();
        initListener();
    }

    private void initview() {
        title_txt_content = (TextView) findViewById(R.id.title_txt_content);
        title_txt_right_content = (TextView) findViewById(R.id.title_txt_right_content);
        title_img_back = (ImageView) findViewById(R.id.title_img_back);
        gl_imageLayout = (MyGridView) findViewById(R.id.gl_imageLayout);
        tv_inspect = (TextView) findViewById(R.id.tv_inspect);
        iv_agent = (ImageView) findViewById(R.id.iv_agent);
        ll_user = (MyListView) findViewById(R.id.ll_user);
        ll_grade = (MyListView) findViewById(R.id.ll_grade);
        ll_agent = (MyListView) findViewById(R.id.ll_agent);
        iv_minus = (ImageView) findViewById(R.id.iv_minus);
        iv_plus = (ImageView) findViewById(R.id.iv_plus);
        bt_save = (Button) findViewById(R.id.bt_save);
        et_des = (EditText) findViewById(R.id.et_des);
        tv_num = (TextView) findViewById(R.id.tv_num);
        rl_checkNum = (RelativeLayout) findViewById(R.id.rl_checkNum);
    }

    private void getIntentInfo() {
        // Every key is resolved from string resources. getExtras() is used without a null check,
        // so the activity must be started with extras.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        shopnumber = extras.getString(getResources().getString(R.string.intent_key_shop_number));

        deptName = extras.getString(getResources().getString(R.string.intent_key_shop_name));

        id_2 = extras.getString(getResources().getString(R.string.intent_key_indexDetailId));

        indexId = extras.getString(getResources().getString(R.string.intent_key_indexId));

        dimensionId = extras.getString(getResources().getString(R.string.intent_key_wdId));

        detailName = extras.getString(getResources().getString(R.string.intent_key_indexDetail_Name));

        view_type = extras.getString(getResources().getString(R.string.intent_key_View_Type));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are handled only for RESULT_OK. The reward screen is handled further down
        // by its own result code 10, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUESTPIC://拍照
                    String imagePath = data.getStringExtra("outputPath");
                    // Tells the media scanner about the new file so it shows up in the gallery.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(imagePath)));
                    sendBroadcast(intent);

                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setPhotoPath(imagePath);
                    // The new photo is appended to photoList, and orgAddrs is then rebuilt as a
                    // full copy of photoList, so both hold the same paths in the same order.
                    photoList.add(photoInfo);
                    mAddImageAdapter.updateData(photoList);
                    if (inspectDetailInfo.orgAddrs == null) {
                        inspectDetailInfo.orgAddrs = new ArrayList<>();
                    } else {
                        inspectDetailInfo.orgAddrs.clear();
                    }
                    inspectDetailInfo.orgAddrs.addAll(photoList);
                    break;
                case REQUESTEMP2:
                    ArrayList<EmpInfo> selected_emplist = (ArrayList<EmpInfo>) data.getExtras().getSerializable("selected_emplist");
                    // Targets that empInfos already holds (by equals) are skipped. Example: with A
                    // and B listed and A, C returned, only C is added, to both empInfos and
                    // selectInfos, in the same order.
                    if (selected_emplist != null && selected_emplist.size() != 0) {
                        for (int i = 0; i < selected_emplist.size(); i++) {
                            if (!(empInfos.contains(selected_emplist.get(i)))) {
                                empInfos.add(selected_emplist.get(i));
                                inspectDetailInfo.selectInfos.add(selected_emplist.get(i));
                            }
                        }
                    }
                    if (empAdapter != null) {
                        empAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }

        // Result of RewardPunishActivity, started with code 10 in onClick. The type extra picks
        // the field: 1 knowlegeId, 2 happyFoundationId, 3 myProblemId. A missing type reads as 0
        // and nothing is stored.
        if (data != null && resultCode == 10) {
            String stringExtra = data.getStringExtra(getString(R.string.intent_key_rewardsId));
            int intExtra = data.getIntExtra(getString(R.string.intent_key_rewardsId_type), 0);
            if (intExtra == 1) {
                inspectDetailInfo.knowlegeId = stringExtra;
            } else if (intExtra == 2) {
                inspectDetailInfo.happyFoundationId = stringExtra;
            } else if (intExtra == 3) {
                inspectDetailInfo.myProblemId = stringExtra;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SystemUtils.hideInput(this);
        ActivityUtils.getInstance(this).removeActivity(this);
        // Applies the closing animation for this screen.
        overridePendingTransition(R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }

    private void initListener() {
        title_img_back.setOnClickListener(this);
        iv_agent.setOnClickListener(this);
        bt_save.setOnClickListener(this);
        title_txt_right_content.setOnClickListener(this);
        // The grid shows the photos and then an add cell, so a position equal to photoList.size()
        // is the add cell. Example: with two photos, position 2 adds and positions 0–1 open a
        // preview.
        gl_imageLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                if (position == photoList.size()) {
                    // Three is the same limit passed to InspectAddImageAdapter in initData.
                    if (photoList.size() == 3) {
                        ToastUtil.showSingletonToast(InputInspectAcitity.this, "亲，最多只能添加3张图片哦^_^");
                    } else {
                        //权限判断
                        if (EasyPermissions.hasPermissions(InputInspectAcitity.this, Manifest.permission.CAMERA)) {
                            goCamera();
                        } else {
                            // After the user answers, the result comes back through
                            // onRequestPermissionsResult and onPermissionsGranted, which opens the
                            // camera.
                            EasyPermissions.requestPermissions(InputInspectAcitity.this, "需开启访问相机权限，方可使用拍照功能", ASK_PERM, Manifest.permission.CAMERA);
                        }
                    }
                } else {
                    // Opens a single-image preview of the tapped photo's local path.
                    Intent intent5 = new Intent(InputInspectAcitity.this, ImagePagerActivity.class);
                    intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent5.putExtra("single", true);
                    intent5.putExtra("url", photoList.get(position).getPhotoPath());
                    startActivity(intent5);
                }
            }
        });
        empAdapter.setItemClickListener(this);
        // Score options are single-choice. oldposition remembers the checked row (-1 means none),
        // which is unchecked before the new row is checked. Example: tapping row 2 after row 0
        // clears row 0 and sets oldposition to 2.
        ll_grade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                if (inspectDetailInfo.oldposition != -1) {
                    inspectDetailInfo.scorelist.get(inspectDetailInfo.oldposition).isCheck = false;
                }
                inspectDetailInfo.scorelist.get(position).isCheck = true;
                inspectDetailInfo.oldposition = position;
                // score is returned to the caller on save, and options is what verify checks. Both
                // are stored as strings made from the option's fields.
                inspectDetailInfo.score = inspectDetailInfo.scorelist.get(position).getDOptionScore() + "";
                inspectDetailInfo.options = inspectDetailInfo.scorelist.get(position).getId() + "";
                SharePreferenceSaveUtil.getInstance(InputInspectAcitity.this).setInpectGroup(inspectDetailInfo.scorelist.get(position).getId() + "");
                markAdapter.notifyDataSetChanged();
                SystemUtils.hideInput(InputInspectAcitity.this);
                saveTempData();
            }
        });

        agentPerformanceAdapter.setItemClickListener(this);
    }

    private void showChooseIMG_WAYDialog() {
        List<ComBottomSheetData> list = new ArrayList<>();
        list.add(new ComBottomSheetData("拍照"));
        BottomSheetFragment build = new BottomSheetFragment.Builder(InputInspectAcitity.this,
                new BottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int position, BottomSheetFragment fragment) {
                        if (position == 0) {
                            if (EasyPermissions.hasPermissions(InputInspectAcitity.this, Manifest.permission.CAMERA)) {
                                goCamera();
                            } else {
                                EasyPermissions.requestPermissions(InputInspectAcitity.this, "需开启访问相机权限，方可使用拍照功能", ASK_PERM, Manifest.permission.CAMERA);
                            }
                        }
                        fragment.dismiss();
                    }
                }).setItemTextColor(Color.parseColor("#252525")).create();
        build.setListData(list);
        build.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }


    private void initData() {
        tv_inspect.setText(detailName);
        title_txt_content.setText("录入检查");
        title_txt_right_content.setText("录入奖惩");
        title_txt_right_content.setVisibility(View.VISIBLE);
        iv_minus.setOnClickListener(this);
        iv_plus.setOnClickListener(this);
        gl_imageLayout.setSelector(new ColorDrawable(0));
        // The adapter and the grid share photoList, and 3 is the maximum number of photos.
        mAddImageAdapter = new InspectAddImageAdapter(photoList, 3, InputInspectAcitity.this);
        mAddImageAdapter.setGdInterface(new InspectAddImageAdapter.GdInterface() {
            @Override
            public void itemClick(int position) {
                // Deletes the photo at the tapped position. The record reloaded from the database
                // below is held in a local variable that hides the field; both are trimmed with
                // bounds checks so a short list is left unchanged instead of throwing.
                photoList.remove(position);

                InspectDetailInfo inspectDetailInfo = InspectionDBUtils.getInspectDetailInfo(InputInspectAcitity.this, Integer.parseInt(id_2), shopnumber);

                if (inspectDetailInfo != null) {
                    if (inspectDetailInfo.picurls != null && inspectDetailInfo.picurls.size() != 0 && inspectDetailInfo.picurls.size() - 1 >= position) {
                        if (inspectDetailInfo.orgAddrs != null && inspectDetailInfo.orgAddrs.size() - 1 >= position) {
                            // The uploaded-URL entry is keyed by the local photo path, so it is
                            // removed from the record on screen while the matching orgAddrs entry
                            // is still there to read the path from.
                            InputInspectAcitity.this.inspectDetailInfo.picurls.remove(inspectDetailInfo.orgAddrs.get(position).getPhotoPath());
                        }
                    }
                    // Removes the entry at the same index from the reloaded record's orgAddrs.
                    if (inspectDetailInfo.orgAddrs != null && inspectDetailInfo.orgAddrs.size() != 0 && inspectDetailInfo.orgAddrs.size() - 1 >= position) {
                        inspectDetailInfo.orgAddrs.remove(position);
                    }

                    // Then trims the record on screen, which is the one saveTempData persists.
                    if (InputInspectAcitity.this.inspectDetailInfo != null) {
                        if (InputInspectAcitity.this.inspectDetailInfo.orgAddrs != null && InputInspectAcitity.this.inspectDetailInfo.orgAddrs.size() - 1 >= position) {
                            InputInspectAcitity.this.inspectDetailInfo.orgAddrs.remove(position);
                        }
                    }
                } else {
                    if (InputInspectAcitity.this.inspectDetailInfo != null) {
                        if (InputInspectAcitity.this.inspectDetailInfo.orgAddrs != null && InputInspectAcitity.this.inspectDetailInfo.orgAddrs.size() - 1 >= position) {
                            InputInspectAcitity.this.inspectDetailInfo.orgAddrs.remove(position);
                        }
                    }
                }


                saveTempData();
                mAddImageAdapter.updateData(photoList);
            }
        });
        // A draft is looked up by the numeric id_2 and the shop number.
        inspectDetailInfo = InspectionDBUtils.getInspectDetailInfo(InputInspectAcitity.this, Integer.parseInt(id_2), shopnumber);

        if (inspectDetailInfo != null) {
            detailType = inspectDetailInfo.detailType;
            // Only detailType "1" shows the count row.
            if (detailType != null && detailType.equals("1")) {
                rl_checkNum.setVisibility(View.VISIBLE);
            }
            if (inspectDetailInfo.selectInfos != null && inspectDetailInfo.selectInfos.size() > 0) {
                empInfos.addAll(inspectDetailInfo.selectInfos);
            }
            if (inspectDetailInfo.inspectNum != null) {
                tv_num.setText(inspectDetailInfo.inspectNum);
            }
            if (inspectDetailInfo.des != null) {
                et_des.setText(inspectDetailInfo.des);
            }
            // The saved photos replace photoList's contents. The list object itself is kept
            // because the adapter holds it.
            if (inspectDetailInfo.orgAddrs != null && inspectDetailInfo.orgAddrs.size() > 0) {
                photoList.clear();
                for (PhotoInfo photoInfo : inspectDetailInfo.orgAddrs) {
                    photoList.add(photoInfo);
                }
                mAddImageAdapter.updateData(photoList);
            }
            // A draft without score options counts as incomplete. It is replaced by a fresh
            // record, the stored object in SharePreferenceSaveUtil is cleared, and the data is
            // fetched again. With options present, the saved choice is checked again from
            // oldposition.
            if (inspectDetailInfo.scorelist == null || inspectDetailInfo.scorelist.size() <= 0) {
                inspectDetailInfo = new InspectDetailInfo();
                SharePreferenceSaveUtil.getInstance(InputInspectAcitity.this).setInpectObj("");
                requestUser();
            } else {
                if (inspectDetailInfo.oldposition >= 0) {
                    inspectDetailInfo.scorelist.get(inspectDetailInfo.oldposition).isCheck = true;
                }
            }
        } else {
            inspectDetailInfo = new InspectDetailInfo();
            requestUser();
        }

        // These ids are set on every path, which gives saveTempData its key even for a fresh
        // record.
        inspectDetailInfo.indexDetailId = id_2;
        inspectDetailInfo.indexDetail_Name = detailName;
        inspectDetailInfo.indexId = indexId;

        gl_imageLayout.setAdapter(mAddImageAdapter);

        // The adapters are created after inspectDetailInfo reaches its final object, so they point
        // at the lists that the network callbacks and click handlers change.
        empAdapter = new EmpAdapter(this, empInfos);
        ll_user.setAdapter(empAdapter);

        agentPerformanceAdapter = new AgentPerformanceAdapter(this, inspectDetailInfo.recommandEmps);
        ll_agent.setAdapter(agentPerformanceAdapter);

        markAdapter = new AgentMarkAdapter(this, inspectDetailInfo.scorelist);
        ll_grade.setAdapter(markAdapter);

        mAddImageAdapter.notifyDataSetChanged();
    }

    /**
     * True when the string is made only of the digits 0–9, so "120" passes and "12.5" fails.
     * Because the pattern uses *, an empty string also matches.
     */
    public static boolean isRightZPrice(String strPrice) {
        Pattern p = Pattern.compile("^[0-9]*$");
        Matcher m = p.matcher(strPrice);
        return m.matches();
    }

    // 此方法用于定位光标
    private void setedit(int position) {
        CharSequence text = et_des.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());

        }
    }

    /**
     * Loads the recommended check targets (method "50012") for this dimension, shop, index and
     * detail, on behalf of the inspector's work id. The loading dialog opened here is closed only
     * by requestInspect, so both callbacks below call it first.
     */
    private void requestUser() {
        showLoadingDialog();
        Map<String, String> v_locationArg = new HashMap<>();
        JSONObject param = new JSONObject();
        param.put("wdId", dimensionId);
        param.put("shopNumber", shopnumber);
        param.put("indexId", indexId);
        param.put("indexDetailId", id_2);
        param.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(this));
        v_locationArg.put("msgBody", JSON.toJSONString(param));
        final String URL = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(URL, ServiceCode.XD.getValue(), "50012", "2", v_locationArg, new JJSOAFastJsonCallback(this, URL, v_locationArg) {

            @Override
            public void onResponse(HttpRes response) {
                requestInspect();
                if (response == null) {
                    ToastUtil.showSingletonToast(InputInspectAcitity.this, getString(R.string.server_error));

                } else if (response.isSuccess()) {
                    String data = response.getData();
                    ArrayList<CheckEmp> checkEmps = null;
                    try {
                        // The reply's data string holds an object whose "data" field is the
                        // CheckEmp array. If parsing fails, checkEmps stays null and nothing is
                        // added.
                        JSONObject jsonObject = (JSONObject) JSONObject.parse(response.getData());
                        checkEmps = (ArrayList<CheckEmp>) JSON.parseArray(jsonObject.getString("data"), CheckEmp.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (checkEmps == null || checkEmps.size() == 0) {

                    } else {
                        // New targets are appended to the list the adapter holds and then
                        // persisted.
                        inspectDetailInfo.recommandEmps.addAll(checkEmps);
                        agentPerformanceAdapter.notifyDataSetChanged();
                        saveTempData();
                    }
                } else {
                    if (TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToast(InputInspectAcitity.this, getString(R.string.server_error));
                    } else {
                        ToastUtil.showSingletonToast(InputInspectAcitity.this, response.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(Throwable ex) {
                requestInspect();
                ToastUtil.showSingletonToast(InputInspectAcitity.this, "访问服务器失败~");
            }

        });
    }

    /**
     * Loads the score options (method "50014") and detailType for this detail. It always runs
     * right after requestUser and hides the loading dialog that requestUser opened.
     */
    private void requestInspect() {
        Map<String, String> v_locationArg = new HashMap<>();
        v_locationArg.put("serviceCode", "50001");
        v_locationArg.put("methodCode", "50014");
        JSONObject param = new JSONObject();
        param.put("indexDetailId", id_2);
        param.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(this));
        v_locationArg.put("msgBody", JSON.toJSONString(param));
        final String URL = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(URL, ServiceCode.XD.getValue(), "50014", "2", v_locationArg, new JJSOAFastJsonCallback(this, URL, v_locationArg) {

            @Override
            public void onResponse(HttpRes response) {
                hideLoadingDialog();
                if (response == null) {
                    ToastUtil.showSingletonToast(InputInspectAcitity.this, getString(R.string.server_error));

                } else if (response.isSuccess()) {
                    String data = response.getData();
                    ArrayList<AgentMark> agentMarks = null;
                    try {
                        JSONObject jsonObject = (JSONObject) JSONObject.parse(response.getData());
                        // detailType is read first. If the reply has no detailType, the equals
                        // call throws inside this try, so agentMarks stays null and the options
                        // are not loaded.
                        detailType = jsonObject.getString("detailType");
                        inspectDetailInfo.detailType = detailType;
                        if (detailType.equals("1")) {
                            rl_checkNum.setVisibility(View.VISIBLE);
                        }
                        agentMarks = (ArrayList<AgentMark>) JSON.parseArray(jsonObject.getString("data"), AgentMark.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (agentMarks == null || agentMarks.size() == 0) {

                    } else {
                        // Refilled in place because markAdapter holds this list. An empty or
                        // failed reply keeps the old options, but the record is still saved.
                        inspectDetailInfo.scorelist.clear();
                        inspectDetailInfo.scorelist.addAll(agentMarks);
                        markAdapter.notifyDataSetChanged();
                    }
                    saveTempData();
                } else {
                    if (TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToast(InputInspectAcitity.this, getString(R.string.server_error));
                    } else {
                        ToastUtil.showSingletonToast(InputInspectAcitity.this, response.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(Throwable ex) {
                hideLoadingDialog();
                ToastUtil.showSingletonToast(InputInspectAcitity.this, "访问服务器失败~");
            }

        });
    }

    // 点击保存后置为 false，onPause 时不再暂存草稿
    private boolean isSave = true;

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.title_img_back) {
            finish();
        } else if (id == R.id.title_txt_right_content) {
            // Started with code 10, which onActivityResult matches by result code to store the
            // reward or penalty id.
            Intent intent3 = new Intent(InputInspectAcitity.this, RewardPunishActivity.class);
            intent3.putExtra("shopNumber", shopnumber);
            intent3.putExtra("deptName", deptName);
            startActivityForResult(intent3, 10);
        } else if (id == R.id.iv_agent) {
            Intent intent4 = new Intent(InputInspectAcitity.this, SelectUserActivity.class);
            intent4.putExtra("shopNumber", shopnumber);
            startActivityForResult(intent4, REQUESTEMP2);
        } else if (id == R.id.iv_plus) {//添加数量
            // Always true, since num never goes below 1; each step also writes inspectNum and
            // saves the draft.
            if (num >= 1) {
                num++;
                inspectDetailInfo.inspectNum = num + "";
                tv_num.setText(num + "");
                saveTempData();
            }
        } else if (id == R.id.iv_minus) {//减少数量
            if (num > 1) {
                num--;
                inspectDetailInfo.inspectNum = num + "";
                tv_num.setText(num + "");
                saveTempData();
            }
        } else if (id == R.id.bt_save) {
            if (verify()) {
                // The save button is disabled so a second tap cannot start another upload.
                // showTipsDialog re-enables it after a failed or cancelled upload.
                isSave = false;
                bt_save.setEnabled(false);
                // Cleared before each attempt because CommonHandler resolves upload replies by
                // their position in this list.
                uploadFiles.clear();
                if (photoList != null && photoList.size() > 0) {
                    // Photos that already have a URL in picurls are skipped. With photos A (no
                    // URL), B (URL) and C (no URL), A and C are queued. If every photo has a URL,
                    // nothing is queued and saveInfo runs directly.
                    for (PhotoInfo photoInfo : photoList) {
                        if (StringUtil.nullOrBlank(inspectDetailInfo.picurls.get(photoInfo.getPhotoPath()))) {
                            UploadFile uploadFile = new UploadFile();
                            uploadFile.setFilePath(photoInfo.getPhotoPath());
                            // Each queued file gets the token request settings (method "50023",
                            // version "2") and the same /aicp/mainremote endpoint as the other
                            // calls.
                            uploadFile.setFileType(1);
                            uploadFile.setOa(true);
                            uploadFile.setTwoData(false);
                            uploadFile.setTokenServiceCode(ServiceCode.XD.getValue());
                            uploadFile.setTokenMethodCode("50023");
                            uploadFile.setTokenApiVersion("2");
                            uploadFile.setPostUrl(HostManage.getOABaseUrl(this) + "/aicp/mainremote");
                            uploadFiles.add(uploadFile);
                        } else {
                            continue;
                        }
                    }
                    if (uploadFiles != null && uploadFiles.size() > 0) {
                        showProgressDialog(0, "开始上传...");
                        // picurls keeps the URLs of the skipped photos. The handler adds one per
                        // file path as each file succeeds (code 2).
                        UploadCommonIntentService.startUploadFileQiNiuService(this, uploadFiles, new Messenger(commonHandler), 1);
                    } else {
                        saveInfo();
                    }
                } else {
                    saveInfo();
                }
            }
        }
    }

    private boolean verify() {
        // Index "13" needs at least one check target, either a ticked recommended one or one added
        // by hand. Every index needs a chosen score option. Example: indexId "13" with both lists
        // empty shows a toast and returns false.
        if (indexId.equals("13") && inspectDetailInfo.selectRecommandEmps.size() == 0 && empInfos.size() == 0) {
            ToastUtil.showSingletonToast(InputInspectAcitity.this, "请选择检查对象!");
            return false;
        }
        if (TextUtils.isEmpty(inspectDetailInfo.options)) {
            ToastUtil.showSingletonToast(InputInspectAcitity.this, "请选择评分!");
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Closes any loading dialog still open from the requests, then leaves. onPause still
        // stores the draft because isSave is true unless save was tapped.
        hideLoadingDialog();
        finish();
    }

    @Override
    public void onItemClick(int position, List<EmpInfo> item) {
        if (item == null || item.size() == 0) {
            return;
        }

        // Removes the same index from empInfos and selectInfos. This relies on both lists holding
        // the same entries in the same order, as onActivityResult appends to both together. A
        // position past the end only refreshes the list.
        if (position < item.size()) {
            empInfos.remove(position);
            inspectDetailInfo.selectInfos.remove(position);
            empAdapter.notifyDataSetChanged();
            saveTempData();
        } else {
            empAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onItemClick(SparseBooleanArray array, int position, List<CheckEmp> item) {
        if (item != null && array != null) {
            // Toggles a recommended target. A checked entry is taken out of selectRecommandEmps
            // (by equals) and an unchecked one is added, then the flag flips. The
            // SparseBooleanArray is only null-checked.
            CheckEmp checkEmp = inspectDetailInfo.recommandEmps.get(position);
            if (checkEmp.isCheck) {
                inspectDetailInfo.selectRecommandEmps.remove(checkEmp);
            } else {
                inspectDetailInfo.selectRecommandEmps.add(checkEmp);
            }
            checkEmp.isCheck = !checkEmp.isCheck;
            agentPerformanceAdapter.notifyDataSetChanged();
            saveTempData();
        }
    }

    private List<CheckEmp> getSelectContacts(List<CheckEmp> contacts, SparseBooleanArray selected) {
        List<CheckEmp> selectList = new ArrayList<>();
        if (selected != null && selected.size() > 0) {
            for (int i = 0; i < selected.size(); i++) {
                if (selected.get(i)) {
                    selectList.add(contacts.get(i));
                }
            }
        }
        return selectList;
    }

    private void saveInfo() {
        // Marks the record as saved. This is the branch reached after all uploads succeed, or when
        // no upload is needed.
        inspectDetailInfo.isSave = true;
        if (detailType != null && detailType.equals("1")) {
            inspectDetailInfo.inspectNum = tv_num.getText().toString();
        }
        // All spaces are removed from the description, so "a b c" is stored as "abc".
        inspectDetailInfo.des = et_des.getText().toString().replace(" ", "");
        Intent intent = new Intent();
        intent.putExtra(getString(R.string.intent_key_inspect_score), inspectDetailInfo.score);
        // The chosen score goes back to the caller under result code 10000.
        setResult(10000, intent);
        ToastUtil.showSingletonToast(InputInspectAcitity.this, "保存成功!");
        saveTempData();
        finish();
    }

    /**
     * Stores the current form as an unsaved draft (isSave false) with the same count and
     * description rules as saveInfo. onPause calls it unless save was tapped.
     */
    private void saveInfo2() {
        if (inspectDetailInfo != null) {
            inspectDetailInfo.isSave = false;
            if (detailType != null && detailType.equals("1")) {
                inspectDetailInfo.inspectNum = tv_num.getText().toString();
            }
            inspectDetailInfo.des = et_des.getText().toString().replace(" ", "");
            saveTempData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isSave) {
            saveInfo2();
        }
        // Runs on every pause, whether or not the draft was written.
        CommonUtil.saveHashMapObj(InputInspectAcitity.this, shopnumber);
    }

    private void saveTempData() {
        // Writes the whole record under indexDetailId. Callers change the record first and call
        // this afterwards.
        InspectionDBUtils.UpdateIndexDetailBean(InputInspectAcitity.this, inspectDetailInfo.indexDetailId, inspectDetailInfo);
    }

    private static final int ASK_PERM = 100;

    private void goCamera() {
        // Opens the recording screen; its result returns through onActivityResult with REQUESTPIC.
        VideoRecord.getInstance().setMaxCountRange(10).setMinCutDuration(10 * 1000).setMaxCutDuration(20 * 1000).setNeedCompress(false).setDeleteOriginalVideo(true).setButtonState(257)
                .startRecord(this, REQUESTPIC);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The camera is opened 200 ms later through handlerCamera rather than straight from the
        // callback. Any granted request code leads to goCamera.
        handlerCamera.sendEmptyMessageDelayed(0, 200);
    }

    private Handler handlerCamera = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            goCamera();
        }
    };

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.showSingletonToast(this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
    }

    /**
     * 图片上传
     */
    private CommonHandler commonHandler = new CommonHandler(this);


    /**
     * Receives upload progress and results sent by the upload service through a Messenger. It
     * holds the activity weakly so pending messages do not keep a closed screen alive, and drops
     * messages once the activity is gone.
     */
    public static class CommonHandler extends Handler {
        private final WeakReference<InputInspectAcitity> mActivity;

        public CommonHandler(InputInspectAcitity activity) {
            mActivity = new WeakReference<InputInspectAcitity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InputInspectAcitity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 2://单张图片上传成功
                    Bundle bundle2 = msg.getData();
                    String originalUrl2 = bundle2.getString("url");
                    String skkeyUrl = bundle2.getString("skkeyUrl");
                    int position = bundle2.getInt("position");
                    // position indexes uploadFiles for this attempt. The uploaded URL is stored
                    // under the file path only if no URL is there yet, and the draft is saved so
                    // the photo is skipped on the next attempt.
                    if (StringUtil.nullOrBlank(activity.inspectDetailInfo.picurls.get(activity.uploadFiles.get(position).getFilePath()))) {
                        activity.inspectDetailInfo.picurls.put(activity.uploadFiles.get(position).getFilePath(), originalUrl2);
                    }
                    activity.saveTempData();
                    break;

                case 6://上传进度
                    bundle2 = msg.getData();
                    int progress = bundle2.getInt("progress");
                    int currentPosition = bundle2.getInt("position");
                    Log.e("inspect", "progress:" + progress);
                    // Positions start at 0, so position 0 is shown as image 1.
                    String msgtitle = "正在上传图片" + (currentPosition + 1);
                    if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                        activity.mBasicProgressDialog.setProgress(progress);
                        activity.mBasicProgressDialog.setMytitle(msgtitle);
                    }
                    break;
                case 8://上传已取消
                    activity.showTipsDialog("上传已取消");
                    break;
                case 3:
                case 5://上传失败
                    // Either failure code closes the progress dialog and shows a retry hint whose
                    // button re-enables saving.
                    if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                        activity.mBasicProgressDialog.dismiss();
                        activity.mBasicProgressDialog = null;
                    }
                    try {
                        activity.showTipsDialog("上传失败，请检查网络重试");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 7://全部上传成功
                    // A finishing activity ignores the final message, so saveInfo is not run
                    // twice.
                    if (activity.isFinishing())
                        return;
                    if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                        activity.mBasicProgressDialog.dismiss();
                        activity.mBasicProgressDialog = null;
                    }
                    ToastUtil.showSingletonToast(activity, "上传图片成功");
                    activity.saveInfo();
                    activity.saveTempData();
                    break;
                default:
                    break;
            }
        }

    }

    //进度框
    private BasicProgressDialog mBasicProgressDialog;

    private void showProgressDialog(int i, String title) {
        // Closes the loading dialog from the base class before showing the progress dialog.
        closeLoadDialog();
        mBasicProgressDialog = new BasicProgressDialog(this);
        mBasicProgressDialog.setCancelable(false);
        mBasicProgressDialog.setEanbleBackKey(true);
        mBasicProgressDialog.setMytitle(title);
        mBasicProgressDialog.setProgress(i);
        mBasicProgressDialog.setOnDialogBtnListener(new BasicProgressDialog.OnDialogBtnListener() {
            @Override
            public void onClick(BasicProgressDialog dialog) {
                // The dialog button broadcasts an upload-cancel request with UPLOAD_CANCELLED set
                // to true.
                Intent intent = new Intent("com.jjsoa.broadcast.upload.cancel");
                intent.putExtra("UPLOAD_CANCELLED", true);
                sendBroadcast(intent);
            }
        });
        if (!isFinishing())
            mBasicProgressDialog.show();

    }

    /**
     * @param message 上传结果提示
     */

    private void showTipsDialog(String message) {
        // A blocking single-button notice. Pressing its button (code 1) re-enables the save button
        // so the user can retry.
        BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setMsg(message);
        myDialog.setSingleBtn(true);
        myDialog.setOkText("我知道了");
        myDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int button, BasicMyDialog v) {
                if (button == 1) {
                    bt_save.setEnabled(true);
                }
            }
        });
        if (!isFinishing()) {
            myDialog.show();
        }

    }


    /**
     * Local photo paths in display order, shared by the grid adapter, the delete handler and the
     * upload loop. The grid stops adding at 3 entries.
     */
    private List<PhotoInfo> photoList = new ArrayList<>();
    /**
     * 图片上传
     */
    private List<UploadFile> uploadFiles = new ArrayList<>();

}

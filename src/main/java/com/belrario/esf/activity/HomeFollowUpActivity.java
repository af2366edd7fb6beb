/*
 * Records a home-visit follow-up for one property: a visit type, a visit date, one or two
 * accompanying colleagues, 10 to 300 characters of notes, and at least one photo. Tapping save
 * checks the form and then hands every attached file to an upload service, which reports back
 * through a Messenger to CommonHandler. The handler collects the returned image URLs and, when it
 * gets message 7, calls commit() to post the form. uploadFiles is the list the photo grid's
 * adapter is built on. employeeList holds one slot per colleague row in layoutColleague, in the
 * same order, and childIndex records which row was clicked last.
 */
package com.belrario.esf.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import anet.channel.util.Utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.basicui.activity.BasicVideoPlayerActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.BasicProgressDialog;
import com.belrario.basicui.widget.ImagePicker.ImagePicker;
import com.belrario.basicui.widget.ImagePicker.utils.GlideLoader;
import com.belrario.widget.MyGridView;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.entity.Employee;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.adapter.HomeFollowUpAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.videorecord.VideoRecord;
import com.belrario.widget.commonUpload.UploadCommonIntentService;
import com.belrario.widget.commonUpload.entity.UploadFile;
import com.belrario.widget.pickerview.TimePickerView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class HomeFollowUpActivity extends BasicFragmentActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Request code passed to EasyPermissions for the camera permission. onPermissionsGranted does
     * not check it.
     */
    private static final int ASK_PERM = 100;
    private TextView tvCommit;
    private ImageView ivBack;
    private RadioButton mfType_yes_rb, mfType_no_rb;
    private LinearLayout llAddColleague, layoutColleague;
    private LayoutInflater inflater;
    /**
     * Index of the colleague row clicked last. ItemClickListener sets it before opening the search
     * screen, and onEvent writes the picked employee to this index.
     */
    int childIndex;
    /**
     * Kept parallel to the rows of layoutColleague: addContactList appends a null slot for each
     * new row, deleting a row removes the slot at the same index, and onEvent fills a slot in
     * place.
     */
    private List<Employee> employeeList;
    /**
     * 面访选择时间开关
     */
    private TextView tvVisitTime;
    /**
     * 面访时间
     */
    private Date visitTime;
    protected String visitTimeStr;
    /**
     * Rebuilt by initTimePicker on every tap of the date field, so it opens at the date chosen
     * last.
     */
    private TimePickerView pvTime;
    /**
     * Property id read from the launching intent; verification refuses to save when it is empty.
     */
    private String fhId;
    private EditText etContent;
    /**
     * Time of the last save tap that got through. It starts at 0, so the first tap always passes.
     */
    private long lastClickTime;
    /**
     * 图片容器
     */
    private MyGridView mPicGridView;
    private HomeFollowUpAdapter adapter;
    private final int maxCount = 2;
    /**
     * 删除
     */
    final int ITEM_CLICK_DELETE = 3;
    /**
     * This and ITEM_CLICK_DELETE are the action codes given to ItemClickListener.
     */
    final int PICK_CONTACT = 10;
    /**
     * 拍照、相册的Code
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;
    private static final int REQUEST_SELECT_FOR_CAMERA = 0x02;
    /**
     * Kept in a field because the sheet's own click listeners need it in order to dismiss the
     * sheet.
     */
    private BottomSheetBaseFragment mBaseDialogFragment;
    /**
     * 待上传图片文件和视频文件
     */
    private final List<UploadFile> uploadFiles = new ArrayList<>();
    /**
     * 已上传成功的图片列表
     */
    private List<String> filesPath = new ArrayList<>();
    private BasicProgressDialog mBasicProgressDialog;
    /**
     * Receives the upload service's messages through the Messenger created on save.
     */
    private final CommonHandler commonHandler = new CommonHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_follow_up);
        // Guarded because EventBus throws if the same subscriber is registered twice; the
        // registration lets onEvent receive the colleague picked on the search screen.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        fhId = getIntent().getStringExtra("fhId");
        employeeList = new ArrayList<>();
        initView();
        // Starts the form with one empty colleague row, so employeeList begins with one null slot.
        addContactList();
    }

    private void initView() {
        mfType_yes_rb = findViewById(R.id.mfType_yes_rb);
        mfType_no_rb = findViewById(R.id.mfType_no_rb);
        llAddColleague = findViewById(R.id.ll_add_colleague);
        layoutColleague = findViewById(R.id.layoutColleague);
        ivBack = findViewById(R.id.title_back);
        tvCommit = findViewById(R.id.tv_save);
        tvVisitTime = findViewById(R.id.citysText);
        etContent = findViewById(R.id.edit_bz);
        mPicGridView = findViewById(R.id.pic_gridView);
        inflater = LayoutInflater.from(this);
        llAddColleague.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        tvVisitTime.setOnClickListener(this);
        // position is a grid position and an index into uploadFiles. Removal happens only after
        // the dialog's OK button, which reports 1.
        adapter = new HomeFollowUpAdapter(this, uploadFiles, new HomeFollowUpAdapter.DelListener() {
            @Override
            public void deleteListener(final int position) {
                BasicMyDialog dialog = new BasicMyDialog(HomeFollowUpActivity.this);
                dialog.setCancelable(false);
                dialog.setEanbleBackKey(true);
                dialog.setMsg("确定删除");
                dialog.setCancelText("取消");
                dialog.setOkText("确定");
                dialog.setOkTextColor(Color.parseColor("#E03236"));
                dialog.setCancelTextColor(Color.parseColor("#000000"));
                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {

                    @Override
                    public void onClick(int i, BasicMyDialog dialog) {
                        // ok
                        if (i == 1) {
                            // Removing from the list the adapter was built on, then notifying it,
                            // redraws the grid without that file.
                            uploadFiles.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                dialog.show();
            }
        });
        // A transparent selector stops grid cells from showing a highlight when pressed.
        mPicGridView.setSelector(new ColorDrawable(0));
        mPicGridView.setAdapter(adapter);
        mPicGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent,view,position);
                // The position just past the last file is the extra cell that opens the picker.
                // For example, with 2 files, position 2 opens the chooser. Files of type 2 are
                // played as video; any other type opens the image viewer with that single path.
                if (position == uploadFiles.size()) {
                    showImgSelect();
                } else {
                    UploadFile file = uploadFiles.get(position);
                    if (file.getFileType() == 2) {
                        BasicVideoPlayerActivity.start(HomeFollowUpActivity.this, file.getFilePath(), false);
                    } else {
                        List<String> photoPaths = new ArrayList<>();
                        photoPaths.add(file.getFilePath());
                        ARouter.getInstance()
                                .build("/basic/pic/viewpage")
                                .withStringArrayList("picList", (ArrayList<String>) photoPaths)
                                .withInt("position", position)
                                .withString("title", "图片预览")
                                .navigation();
                    }
                }
            }
        });
    }

    /**
     * 选择照相、图片
     */
    private void showImgSelect() {
        // Bottom sheet with three controls: the button only dismisses the sheet, the camera item
        // records, and the gallery item opens the image picker.
        mBaseDialogFragment = new BottomSheetBaseFragment.Builder(this)
                .setLayoutRes(R.layout.fragment_bottom_sheet_sx_pic, new CustomListener() {
                    @Override
                    public void customLayout(View v, DialogFragment fragment) {
                        TextView tv_button = v.findViewById(R.id.tv_button);
                        LinearLayout itemCamera = v.findViewById(R.id.item_camera);
                        TextView itemPhone = v.findViewById(R.id.item_phone);
                        tv_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mBaseDialogFragment.dismiss();
                            }
                        });
                        itemCamera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                //检查照相权限，无权限则设置
                                if (EasyPermissions.hasPermissions(HomeFollowUpActivity.this, Manifest.permission.CAMERA)) {
                                    VideoRecord
                                            .getInstance()
                                            .setNeedCompress(false)
                                            .setDeleteOriginalVideo(true)
                                            .setButtonState(257)
                                            .setMaxPhotoSize(10485760)
                                            .startRecord(HomeFollowUpActivity.this, REQUEST_SELECT_FOR_CAMERA);
                                } else {
                                    EasyPermissions.requestPermissions(HomeFollowUpActivity.this, "需开启访问相机权限，方可使用拍照功能", ASK_PERM, Manifest.permission.CAMERA);
                                }
                                // Dismissed in both branches, so the sheet closes whether
                                // recording starts or the permission is requested.
                                mBaseDialogFragment.dismiss();
                            }
                        });
                        itemPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                openGallery();
                                mBaseDialogFragment.dismiss();
                            }
                        });

                    }
                })
                .create();
        mBaseDialogFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * 选择相册
     */
    private void openGallery() {
        //最多选择图片数
        int imgCount;
        // Keeps the total at five images. For example, with 2 files already attached, 5 - 2 = 3
        // more can be picked.
        if (uploadFiles != null && uploadFiles.size() > 0) {
            imgCount = 5 - uploadFiles.size();
        } else {
            imgCount = 5;
        }
        ImagePicker.getInstance()
                .setTitle("图片")//设置标题
                .showCamera(false)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(false)//设置是否展示视频
                .setMaxCount(imgCount)//设置最大选择图片数目
                .setMaxCountTips("图片已达上传数量上限，请先删除")
                .setSingleType(true)//设置图片视频不能同时选择
                .setImagePaths(new ArrayList<String>())//保存上一次选择图片的状态，如果不需要可以忽略
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .setNeedCompress(false)//是否需要压缩
                .setMaxSize(10)//设置图片大小限制
                .setMaxSizTips("图片上传单张大小限制为<=10M")
                .start(this, REQUEST_SELECT_IMAGES_CODE);// REQEST_SELECT_IMAGES_CODE为Intent调用的requestCode
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.title_back) {
            finish();
        } else if (v.getId() == R.id.ll_add_colleague) {
            addContactList();
        } else if (v.getId() == R.id.tv_save) {
            // Debounce: a tap at 9,500 ms after an accepted one at 8,000 ms gives 1,500 < 2,000
            // and is ignored. A rejected tap does not move lastClickTime.
            long lastClick2 = Calendar.getInstance().getTimeInMillis();
            if (lastClick2 - lastClickTime < 2000) {
                return;
            }
            lastClickTime = lastClick2;
            if (verification()) {
                // Files are uploaded first; the form itself is posted later by the handler's case
                // 7, once the service reports it is done.
                if (uploadFiles != null && uploadFiles.size() > 0) {
                    //有图片，先上传
                    showProgressDialog(0, "开始上传...");
                    // Cleared so that a retried save does not carry URLs from an earlier attempt
                    // into photoPath.
                    if (filesPath == null) {
                        filesPath = new ArrayList<>();
                    } else {
                        filesPath.clear();
                    }
                    // The service gets the file list and a Messenger that wraps commonHandler, and
                    // reports progress, per-file results and completion through it.
                    UploadCommonIntentService.startUploadFileQiNiuService(this, uploadFiles, new Messenger(commonHandler), 1);
                } else {
                    //无图片直接提交
                    commit();
                }
            }
        } else if (v.getId() == R.id.citysText) {
            // A new picker is built on each tap so it starts at the last chosen date or, if none,
            // today.
            initTimePicker();
            if (pvTime != null) {
                pvTime.show(); //弹出时间选择器
            }
        }
    }

    /**
     * 面访选择时间
     */
    private void initTimePicker() {
        Calendar calendar = Calendar.getInstance();
        if (visitTime != null) {
            calendar.setTime(visitTime);
        }
        // The chosen Date is kept for validation, and the formatted text is both shown and sent as
        // visitsDate.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Calendar currentDay = Calendar.getInstance();
                visitTime = date;
                visitTimeStr = getTime(date);
                tvVisitTime.setText(visitTimeStr);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)
                .setContentSize(17)
                .setLineSpacingMultiplier(2.0f)
                .setDate(calendar)
                .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }

    private String getTime(Date date) {
        // Keeps only year, month and day; any time of day in the picked Date is dropped.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 保存时验证内容
     */
    private boolean verification() {
        // Checks run in this order and stop at the first failure, so the user sees one toast at a
        // time.
        if (TextUtils.isEmpty(fhId)) {
            ToastUtil.showSingletonToast("房号为空");
            return false;
        }
        if (!mfType_yes_rb.isChecked() && !mfType_no_rb.isChecked()) {
            ToastUtil.showSingletonToast("请选择面访类型");
            return false;
        }
        int childCount = layoutColleague.getChildCount();
        // Both the shown text and the stored Date must be set; both are filled together by the
        // picker callback.
        if (TextUtils.isEmpty(tvVisitTime.getText().toString()) || visitTime == null) {
            ToastUtil.showSingletonToast("请选择面访时间");
            return false;
        }
        // True when no row has a colleague, for example [null] or [null, null]. The list is never
        // empty, because the last row cannot be deleted.
        if (Collections.frequency(employeeList, null) == employeeList.size()) {
            ToastUtil.showSingletonToast("必须选一位陪访人");
            return false;
        }
        // Reached only when at least one colleague is picked, so this catches a partly filled form
        // such as [employee, null].
        if (employeeList.contains(null)) {
            ToastUtil.showSingletonToast("请选择陪同同事");
            return false;
        }
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            ToastUtil.showSingletonToast("面访跟进内容在10-300字之间！");
            return false;
        }
        // Bounds are on trimmed text and inclusive: 9 characters fail and 10 or 300 pass. Text
        // that is only spaces passes the empty check above but fails here.
        if (etContent.getText().toString().trim().length() < 10 || etContent.getText().toString().trim().length() > 300) {
            ToastUtil.showSingletonToast("面访跟进内容在10-300字之间！");
            return false;
        }
        // At least one photo is required, so save always goes through the upload path.
        if (uploadFiles == null || uploadFiles.size() <= 0) {
            ToastUtil.showSingletonToast("请上传面访与业主/客户合影");
            return false;
        }
        return true;
    }

    /**
     * 保存数据
     */
    private void commit() {
        showLoadDialog(this, "数据保存中");
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        // After verification every slot is non-null, and there are at most two rows, so the second
        // worker id is sent only when a second row exists.
        params.put("workerId", employeeList.get(0).getWorkerId() + "");
        if (employeeList.size() == 2) {
            params.put("workerIdOne", employeeList.get(1).getWorkerId() + "");
        }
        params.put("visitsDate", visitTimeStr);
        params.put("content", etContent.getText().toString().trim());
        // Joins with commas only the image URLs that the handler's case 2 collected; video URLs
        // are never added to filesPath.
        params.put("photoPath", StringUtils.onListToString(filesPath,","));
        // Sends 1 for the yes button and 2 otherwise; verification made sure one of the two is
        // checked.
        params.put("mfType", mfType_yes_rb.isChecked() ? "1" : "2");
        String url = EsfURL.getHost(this) + "/jjrplus/followLog/saveHomeVisitsLog";
        // On success the screen closes. A sensitive-word error code shows the server message in a
        // dialog, and any other failure shows it as a toast.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(Utils.context, url, params) {

            @Override
            public void _onError(String e) {
                // The loading dialog of this activity is closed before the error toast appears.
                try {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast("网络错误");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast("保存成功！");
                    finish();
                } else {
                    if ("hsl.sensitiveWord.error".equals(response.getErrorCode())) {
                        showTipDialog("", response.getErrorMsg());
                    } else {
                        ToastUtil.showSingletonToast("" + response.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * Called by EventBus with the employee chosen on the search screen. The employee is stored at
     * index childIndex of the list and its name and department go into row childIndex.
     */
    public void onEvent(Employee employee) {
        // A null event changes nothing. The row index comes from the last row click, so it matches
        // the row that opened the search screen.
        if (employee != null) {
            employeeList.set(childIndex, employee);
            TextView tvColleague = layoutColleague.getChildAt(childIndex).findViewById(R.id.tv_colleague);
            tvColleague.setText(employee.getWorkerName() + " " + employee.getDeptName());
        }
    }

    /**
     * 创建联系人并添加至列表
     */
    private void addContactList() {
        View view = inflater.inflate(R.layout.layout_colleague_look_house, null);
        TextView tvColleague = view.findViewById(R.id.tv_colleague);
        view.findViewById(R.id.imgDelete).setOnClickListener(new ItemClickListener(view, ITEM_CLICK_DELETE));
        layoutColleague.addView(view);
        // The null slot keeps employeeList aligned with the rows; it is filled by onEvent.
        employeeList.add(null);
        // The first row's delete icon is hidden while it is the only row. Adding a second row
        // makes it visible, so either row can then be deleted.
        if (layoutColleague.getChildCount() == 1) {
            ImageView imgDelete = layoutColleague.getChildAt(0).findViewById(R.id.imgDelete);
            imgDelete.setVisibility(View.INVISIBLE);
        } else {
            ImageView imgDelete = layoutColleague.getChildAt(0).findViewById(R.id.imgDelete);
            imgDelete.setVisibility(View.VISIBLE);
        }
        // Adding stops at two rows, which matches the two worker ids commit can send.
        llAddColleague.setVisibility(layoutColleague.getChildCount() == 2 ? View.GONE : View.VISIBLE);//兼容两个联系人
        tvColleague.setOnClickListener(new ItemClickListener(view, PICK_CONTACT));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Bound to one row view and one action code. It looks up the row's position when clicked,
     * because deleting a row shifts the rows after it.
     */
    class ItemClickListener implements View.OnClickListener {
        View contactView;
        int type;

        public ItemClickListener(View v, int type) {
            this.contactView = v;
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            // Computed on each click rather than stored when the row is built; after the first of
            // two rows is deleted, the remaining row is at index 0.
            childIndex = layoutColleague.indexOfChild(contactView);
            switch (type) {
                case ITEM_CLICK_DELETE:
                    // A lone row is never removed, so employeeList always keeps at least one slot.
                    if (layoutColleague.getChildCount() != 1) {
                        layoutColleague.removeView(contactView);
                        // Removes the entry at the same index, which exists for every row.
                        if (employeeList.size() >= childIndex + 1) {
                            employeeList.remove(childIndex);
                        }
                    }
                    // After a delete click there are fewer than two rows, so adding is available
                    // again.
                    llAddColleague.setVisibility(View.VISIBLE);
                    break;
                case PICK_CONTACT:
                    try {
                        // The search screen is loaded by class name. If that class is absent, the
                        // stack trace is printed and nothing opens. The pick comes back as an
                        // EventBus Employee event, not as an activity result.
                        Class userInfoClz = Class.forName("com.belrario.oa.user.activity.UserSeachActivity");
                        Intent intent = new Intent(HomeFollowUpActivity.this, userInfoClz);
                        intent.putExtra("whichClass", HomeFollowUpActivity.class.getSimpleName());
                        intent.putExtra("canSelBigBoss", false);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //相册选择的结果
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            if (null != data) {
                ArrayList<String> images = data.getStringArrayListExtra("selectItems");
                if (null != images && images.size() > 0) {
                    for (String path : images) {
                        UploadFile file = new UploadFile();
                        file.setFileType(1);
                        file.setPostUrl(EsfURL.getHost(this) + "/jjrplus/dict/getUpTokenStrategy");
                        file.setFilePath(path);
                        uploadFiles.add(file);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
        //新的拍照选择
        else if (requestCode == REQUEST_SELECT_FOR_CAMERA && resultCode == RESULT_OK) {
            //只是简单的实现了拍摄功能
            String path = data.getStringExtra("outputPath");
            UploadFile file = new UploadFile();
            file.setFileType(1);
            file.setPostUrl(EsfURL.getHost(this) + "/jjrplus/dict/getUpTokenStrategy");
            file.setFilePath(path);
            uploadFiles.add(file);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Runs after a permission grant with range and duration settings that the camera button
        // path does not set. requestCode is not checked, so any granted request starts recording.
        VideoRecord
                .getInstance()
                .setMaxCountRange(10)
                .setMinCutDuration(10000)
                .setMaxCutDuration(180000)
                .setNeedCompress(false)
                .setDeleteOriginalVideo(true)
                .setButtonState(257)
                .startRecord(HomeFollowUpActivity.this, REQUEST_SELECT_FOR_CAMERA);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.showSingletonToast(this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
    }


    /**
     * 进度框
     */
    private void showProgressDialog(int progress, String title) {
        // Replaces the loading dialog with a progress dialog. Its cancel button broadcasts a
        // cancel intent, and the handler's case 8 shows the cancelled notice.
        closeLoadDialog();
        mBasicProgressDialog = new BasicProgressDialog(this);
        mBasicProgressDialog.setCancelable(false);
        mBasicProgressDialog.setCancelbel(false);
        mBasicProgressDialog.setEanbleBackKey(true);
        mBasicProgressDialog.setMytitle(title);
        mBasicProgressDialog.setProgress(progress);
        mBasicProgressDialog.setOnDialogBtnListener(new BasicProgressDialog.OnDialogBtnListener() {
            @Override
            public void onClick(BasicProgressDialog dialog) {
                //发送广播给service，取消上传
                Intent intent = new Intent("com.jjsoa.broadcast.upload.cancel");
                intent.putExtra("UPLOAD_CANCELLED", true);
                sendBroadcast(intent);
            }
        });
        // Not shown while the activity is finishing, since showing a dialog on a finishing
        // activity can fail.
        if (!isFinishing()) {
            mBasicProgressDialog.show();
        }
    }

    /**
     * 提示框（只有确认按钮）
     *
     * @param msg
     */
    private void showTipsDialog(String msg) {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(msg);
        dialog.setSingleBtn(true);
        dialog.setOkText("我知道了");
        dialog.setOkTextColor(this.getResources().getColor(R.color.basic_red));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {

            @Override
            public void onClick(int which, BasicMyDialog dialog) {

            }
        });
        // The dialog is shown only when getOwnerActivity returns an activity that is not
        // finishing.
        Activity activity = dialog.getOwnerActivity();
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Static and holding the activity through a WeakReference, so queued messages do not keep a
     * closed screen in memory. Messages that arrive after the activity is gone are dropped.
     */
    public static class CommonHandler extends Handler {
        private final WeakReference<HomeFollowUpActivity> mActivity;

        public CommonHandler(HomeFollowUpActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeFollowUpActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 3://上传错误
                    case 5://网络错误
                        // Dismisses the progress dialog and clears the field before the failure
                        // dialog, so later progress messages find no dialog to update.
                        if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                            activity.mBasicProgressDialog.dismiss();
                            activity.mBasicProgressDialog = null;
                        }
                        try {
                            //上传失败
                            activity.showTipsDialog("上传失败，请检查网络重试");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 6://进度
                        Bundle pdata = msg.getData();
                        int progress = pdata.getInt("progress");
                        int position = pdata.getInt("position");
                        // The position shown is 1-based: position 0 of 3 files shows 1/3.
                        String text = "正在上传..." + (position + 1) + "/" + activity.uploadFiles.size();
                        if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                            activity.mBasicProgressDialog.setProgress(progress);
                            activity.mBasicProgressDialog.setMytitle(text);
                        }
                        break;
                    // Result for one file. position indexes uploadFiles, so that list must not
                    // change while an upload runs. Only non-blank URLs of image files are
                    // appended, in the order the messages arrive.
                    case 2:
                        Bundle data = msg.getData();
                        String url = data.getString("url");
                        String skkeyUrl = data.getString("skkeyUrl");
                        int currentPostion = data.getInt("position");
                        if (!StringUtils.nullOrBlank(url)) {
                            //上传成功
                            UploadFile uploadFile = activity.uploadFiles.get(currentPostion);
                            if (uploadFile.getFileType() == 1) {
                                activity.filesPath.add(url);
                            }
                        } else {
                            //上传失败
                            ToastUtil.showSingletonToasts("上传失败");
                        }
                        break;
                    case 7:
                        // Skipped while the screen is closing, so no save is posted from a screen
                        // that is going away.
                        if (activity.isFinishing()) return;
                        //提交数据
                        if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                            activity.mBasicProgressDialog.dismiss();
                            activity.mBasicProgressDialog = null;
                        }
                        activity.commit();
                        break;
                    case 8:
                        //上传已取消
                        activity.showTipsDialog("上传已取消");
                        break;
                }
            }
        }
    }
}

/*
 * Builds and submits a reward or punishment record for one or more employees, with optional camera
 * photos, from a host that must be a RewardPunishActivity. Employees come back from
 * SelectUserActivity, and the problem property and publish method come back from dialog fragments
 * as messages to the shared handler. Photos live in the application-wide tempSelectBitmap list,
 * whose last entry is always a placeholder that acts as the add button. On confirmed submit, a
 * worker thread checks for photos: with none, the handler calls sendRequest at once; otherwise
 * each photo is uploaded and sendRequest runs once every upload has reported its path. On a
 * successful response the host gets result code 10 with the new reward ids and then finishes.
 */
package com.belrario.inspection.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.belrario.base.activity.BaseApplication;
import com.belrario.base.activity.BaseFragment;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.entity.ImageItem;
import com.belrario.inspection.activity.ImagePagerActivity;
import com.belrario.inspection.activity.RewardPunishActivity;
import com.belrario.inspection.activity.SelectUserActivity;
import com.belrario.inspection.adapter.EmpAdapter;
import com.belrario.inspection.entity.EmpInfo;
import com.belrario.inspection.util.LogUtils;
import com.belrario.oa.utils.StringUtil;
import com.belrario.inspection.util.UploadUtils;
import com.belrario.widget.MyListView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.ui.note.adapter.NoteAddImageAdapter;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.FileUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.IOSAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Every path that reaches the host calls getActivity() and casts it to RewardPunishActivity, so
 * this fragment only works inside that activity.
 */
public class MyProblemFragment extends BaseFragment implements View.OnClickListener,EasyPermissions.PermissionCallbacks{

    Button bt_deduct_sorce;
    LinearLayout bt_add_agent;
    MyListView ll_agent;
    RelativeLayout problemPropertyLayout, publishMethodlayout;
    TextView tv_problemProperty, tv_publishMethod;
    EditText et_des;
    GridView gl_imageLayout;
    /**
     * Raw selections from the select dialogs; in each, the characters before index 2 carry a code
     * and the rest is the label shown on screen.
     */
    private String problemProperty, publishMethod;
    private NoteAddImageAdapter noteAddImageAdapter;
    private EmpAdapter empAdapter;
    /**
     * Employees chosen for the record, shared by reference with empAdapter, so any change here
     * needs notifyDataSetChanged.
     */
    private ArrayList<EmpInfo> userList = new ArrayList<>();


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_myproblem, container, false);
        initView(rootView);

        return rootView;
    }


    /**
     * Views are bound in onCreateView, and data and listeners are attached here, so initData and
     * initListener can rely on every view field being set.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the pending photo path, because the fragment may be recreated while the camera
        // app is in front, and the REQUESTPIC result still needs the file path.
        if (savedInstanceState != null) {
            imgPath = savedInstanceState.getString("imgPath");
        }
        initData();
        initListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imgPath", imgPath);
    }

    private void initView(View rootView) {
        gl_imageLayout = (GridView) rootView.findViewById(R.id.gl_imageLayout);
        bt_add_agent = (LinearLayout) rootView.findViewById(R.id.bt_add_agent);
        ll_agent = (MyListView) rootView.findViewById(R.id.ll_agent);

        problemPropertyLayout = (RelativeLayout) rootView.findViewById(R.id.problemPropertyLayout);
        tv_problemProperty = (TextView) rootView.findViewById(R.id.tv_problemProperty);
        publishMethodlayout = (RelativeLayout) rootView.findViewById(R.id.publishMethodlayout);
        tv_publishMethod = (TextView) rootView.findViewById(R.id.tv_publishMethod);
        bt_deduct_sorce = (Button) rootView.findViewById(R.id.bt_deduct_sorce);
        et_des = (EditText) rootView.findViewById(R.id.et_des);
    }

    /**
     * Must run after initData, because the grid click handler indexes into tempSelectBitmap, which
     * initData resets.
     */
    private void initListener() {
        bt_add_agent.setOnClickListener(this);
        bt_deduct_sorce.setOnClickListener(this);
        gl_imageLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DSAgent.onAdapterClickView(adapterView,view,i);
                // The placeholder is always the last item, so a tap on the final index means "add
                // photo", and any other index previews a real photo.
                if (i == BaseApplication.getInstance().tempSelectBitmap.size() - 1) {
                    // The size includes the placeholder, so 10 entries means 9 photos are already
                    // attached, which is the cap.
                    if (BaseApplication.getInstance().tempSelectBitmap.size() >= 10) {
                        ToastUtil.showSingletonToast(getActivity(), getResources().getString(R.string.img_max));
                        return;
                    }
                    // A fresh target path is chosen before the permission check, so goCamera,
                    // whether called now or later from handlerCamera, writes to this file.
                    imgPath = FileUtil.getImgPath();
                    if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)){
                        goCamera();
                    }else {
                        EasyPermissions.requestPermissions(getActivity(), "需开启访问相机权限，方可使用拍照功能", ASK_PERM, Manifest.permission.CAMERA);
                    }
                } else {// 当item不是最后一张图片时，则打开ImagePagerActivity预览该图片
                    Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("single", true);
                    intent.putExtra("url", BaseApplication.getInstance().tempSelectBitmap.get(i).getImagePath());
                    startActivity(intent);
                }
            }
        });
        problemPropertyLayout.setOnClickListener(this);
        publishMethodlayout.setOnClickListener(this);
    }

    /**
     * Clears the application-wide list first, so photos from an earlier screen do not appear here,
     * and then adds the single placeholder item.
     */
    private void initData() {
        BaseApplication.getInstance().tempSelectBitmap.clear();
        ImageItem defaultItem = new ImageItem();
        defaultItem.setImagePath("default");
        BaseApplication.getInstance().tempSelectBitmap.add(defaultItem);
        gl_imageLayout.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter receives the same handler that the select dialogs and worker threads post
        // to.
        noteAddImageAdapter = new NoteAddImageAdapter(getActivity(), handler);
        gl_imageLayout.setAdapter(noteAddImageAdapter);

        empAdapter = new EmpAdapter(getActivity(), userList);
        empAdapter.setItemClickListener(new EmpAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, List<EmpInfo> list) {
                // The adapter reports the tapped row, and that employee is dropped from the shared
                // list.
                userList.remove(position);
                empAdapter.notifyDataSetChanged();
            }
        });
        ll_agent.setAdapter(empAdapter);
    }

    /**
     * Request codes that tell the camera result apart from the employee-picker result in
     * onActivityResult.
     */
    private final int REQUESTPIC = 1;
    private final int REQUESTUSER = 2;

    /**
     * Path of the photo being taken; it is saved in onSaveInstanceState and reset to an empty
     * string at the end of every ImageRunnable run.
     */
    private String imgPath;

    /**
     * Results with any code other than RESULT_OK, such as a cancelled camera or picker, are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUESTPIC:// 从相机返回的数据
                    // Prepares the captured photo off the main thread. The handler adds it and
                    // refreshes the grid when it receives IMAGE_COMPRESS_SUCCESS.
                    new Thread(new ImageRunnable(0)) {
                    }.start();

                    break;
                case REQUESTUSER:
                    // Merges the picked employees into userList, skipping any the list already
                    // contains as judged by EmpInfo.equals, so picking the same person twice keeps
                    // one row.
                    ArrayList<EmpInfo> selectedUserList = (ArrayList) data.getExtras().getSerializable("selected_emplist");
                    if (selectedUserList != null && selectedUserList.size() != 0) {
                        for (int i = 0; i < selectedUserList.size(); i++) {
                            if (!userList.contains(selectedUserList.get(i)))
                                userList.add(selectedUserList.get(i));
                        }
                    }
                    if (userList != null)
                        empAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each branch checks the view id on its own; only a click on one of the four registered views
     * does anything.
     */
    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if (view.getId() == R.id.bt_add_agent) {
            Intent intent = new Intent(getActivity(), SelectUserActivity.class);
            // Passes the host's shopNumber so the picker can scope its employees to that shop.
            intent.putExtra("shopNumber", ((RewardPunishActivity) getActivity()).shopNumber);
            startActivityForResult(intent, REQUESTUSER);
        } else if (view.getId() == R.id.problemPropertyLayout) {
            // The dialog sends its choice back to the handler with what = 3, which the handler
            // stores as problemProperty.
            ProblemSelectFragment problemSelectFragment = new ProblemSelectFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("msgWhat", 3);
            problemSelectFragment.setArguments(bundle);
            problemSelectFragment.setHandler(handler);
            problemSelectFragment.show(getActivity().getSupportFragmentManager(), "ProblemSelectFragment");
        }
        if (view.getId() == R.id.publishMethodlayout) {
            // Choices come from the punish string array and return with what = 4, filling
            // publishMethod.
            showSelectDialog(getActivity().getResources().getStringArray(R.array.punish), 4, 1);
        }
        // Submission needs both verification and confirmation; the actual work starts in the
        // confirm dialog's positive button.
        if (view.getId() == R.id.bt_deduct_sorce) {
            if (verify())
                showDelDialog("\n确认提交?\n");
        }
    }

    /**
     * Checks fields in order — employees, problem property, publish method, description — and
     * toasts and stops at the first one that is missing or blank.
     */
    private boolean verify() {
        if (userList.size() == 0) {
            ToastUtil.showSingletonToast(getActivity(), "请选择奖惩人员!");
            return false;
        }

        if (StringUtil.nullOrBlank(problemProperty)) {
            ToastUtil.showSingletonToast(getActivity(), "请选择问题性质!");
            return false;
        }
        if (StringUtil.nullOrBlank(publishMethod)) {
            ToastUtil.showSingletonToast(getActivity(), "请选择发布方式");
            return false;
        }
        if (StringUtil.nullOrBlank(et_des.getText().toString())) {
            ToastUtil.showSingletonToast(getActivity(), "请输入事由");
            return false;
        }
        return true;
    }

    /**
     * 显示选项选择的Fragment
     */
    private void showSelectDialog(String[] strs, int msgWhat, int type) {
        // The selected value comes back to the handler as a message whose what equals msgWhat.
        SelectFragment selectPhotoFragment = new SelectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("msgWhat", msgWhat);
        bundle.putStringArray("strs", strs);
        bundle.putInt("type", type);
        selectPhotoFragment.setArguments(bundle);
        selectPhotoFragment.setHandler(handler);
        selectPhotoFragment.show(getActivity().getSupportFragmentManager(), "typeSelectFragment");
    }

    /**
     * The cancel button only records the click; the confirm button starts the submit flow.
     */
    public void showDelDialog(String title) {
        IOSAlertDialog mIOSAlertDialog = new IOSAlertDialog(getActivity());
        mIOSAlertDialog.setShowMsg(false);
        mIOSAlertDialog.builder()
                .setTitle(title)
                .setMsg("")
                .setPositiveButton(getString(R.string.str_determine), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        ((RewardPunishActivity) getActivity()).showLoadingDialog();
                        // The button stays disabled until a response, a network error or an upload
                        // error callback turns it back on, which blocks duplicate submissions.
                        bt_deduct_sorce.setEnabled(false);
                        // Type 1 means "prepare for submit": the runnable chooses between direct
                        // submission and uploading photos first.
                        new Thread(new ImageRunnable(1)) {
                        }.start();
                    }
                })
                .setNegativeButton(getString(R.string.str_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                    }
                }).show();
    }

    /**
     * Runs on the handler's thread, either straight from message 6 or from the last upload
     * completion, and builds one JSON body sent as the msgBody form parameter.
     */
    private void sendRequest() {
        Map<String, String> param = new HashMap<>();
        JSONObject object = new JSONObject();
        object.put("empNumber", getEmpNumber());
        object.put("empNo", getEmpNo());
        // Takes the first two characters of the stored selection as the code; for a value
        // "07Label" the code is "07" while the screen shows "Label".
        object.put("qtype", problemProperty.substring(0, 2));
        // Removes every space character, including inner ones, from the description.
        object.put("leeyou", et_des.getText().toString().replace(" ", ""));
        object.put("createrNumber", JJSMobileOAApi.getInspectWorkId(getActivity()));
        object.put("rewardsType", "2");
        object.put("qtypeContext", tv_problemProperty.getText().toString().trim());
        object.put("empName", getEmpName());
        object.put("createrName", UserPreferenceUtils.getInstance(getActivity()).getWorkerName());
        // Only the character at index 1 goes out as the type; for a value "x2Text" that is "2".
        object.put("publicType", publishMethod.substring(1, 2));
        object.put("pics", getPics());
        object.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(getActivity()));
        object.put("deptName", ((RewardPunishActivity) getActivity()).deptName);
        object.put("deptNumber", ((RewardPunishActivity) getActivity()).shopNumber);
        param.put("msgBody", JSON.toJSONString(object));

        String url = HostManage.getOABaseUrl(getActivity()) + "/aicp/mainremote";
        // The last two positional arguments are sent with the request; the callback reports on the
        // main screen.
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.XD.getValue(), "50032", "2", param, new JJSOAFastJsonCallback(getActivity(), url, param) {

            @Override
            public void onResponse(HttpRes httpRes) {
                ((RewardPunishActivity) getActivity()).hideLoadingDialog();
                bt_deduct_sorce.setEnabled(true);
                if (httpRes == null) {
                    ToastUtil.showSingletonToast(getActivity(), getString(R.string.server_error));
                } else {

                    if (httpRes.isSuccess()) {// 服务正确返回
                        ToastUtil.showSingletonToast(getActivity(), "提交成功");
                        // Stays empty if the response data is not JSON or has no rewardIds key,
                        // and the result is still delivered.
                        String rewardIds = "";
                        try {
                            org.json.JSONObject object = new org.json.JSONObject(httpRes.getData());
                            rewardIds = object.getString("rewardIds");
                        } catch (Exception e) {

                        }

                        Intent intent = new Intent();
                        intent.putExtra(getActivity().getString(R.string.intent_key_rewardsId_type), 3);
                        intent.putExtra(getActivity().getString(R.string.intent_key_rewardsId), rewardIds);
                        // Result code 10 with type 3 and the ids tells the host activity's caller
                        // what was created.
                        getActivity().setResult(10, intent);
                        getActivity().finish();
                    } else {// 服务错误
                        if (TextUtils.isEmpty(httpRes.getErrorMsg())) {
                            ToastUtil.showSingletonToast(getActivity(), getString(R.string.server_error));
                        } else {
                            ToastUtil.showSingletonToast(getActivity(), httpRes.getErrorMsg());
                        }

                        // On a service error the screen still closes after the toast; only network
                        // errors keep the form open.
                        getActivity().finish();
                    }
                }
            }

            // Network failure keeps the user's input and re-enables submit so it can be retried.
            @Override
            public void _onError(Throwable ex) {
                ((RewardPunishActivity) getActivity()).hideLoadingDialog();
                bt_deduct_sorce.setEnabled(true);
                ToastUtil.showSingletonToast(getActivity(), "网络错误");
            }
        });


    }


    /**
     * Joins upload paths with commas in the order the upload callbacks arrived; an empty list
     * gives an empty string.
     */
    private String getPics() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < picAddrs.size(); i++) {
            sb.append(picAddrs.get(i));
            if (i != picAddrs.size() - 1)
                sb.append(",");
        }
        return sb.toString();
    }

    /**
     * Filled by UploadListener.complete and cleared by message 16 before each upload round.
     */
    private ArrayList<String> picAddrs = new ArrayList<String>();

    /**
     * Joins employee numbers with commas in list order, so for two employees "A" and "B" the
     * result is "A,B". getEmpName and getEmpNo below build matching lists in the same order.
     */
    private String getEmpNumber() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < userList.size(); i++) {
            sb.append(userList.get(i).getEmpNumber());
            if (i != userList.size() - 1)
                sb.append(",");
        }
        return sb.toString();
    }

    private String getEmpName() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < userList.size(); i++) {
            sb.append(userList.get(i).getEmpName());
            if (i != userList.size() - 1)
                sb.append(",");
        }
        return sb.toString();
    }

    private String getEmpNo() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < userList.size(); i++) {
            sb.append(userList.get(i).getEmpNo());
            if (i != userList.size() - 1)
                sb.append(",");
        }
        return sb.toString();
    }


    /**
     * Runs on the looper of the thread that creates the fragment; worker threads and dialogs hand
     * their results back through it.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            msg.getData();
            switch (msg.what) {
                // Set by ProblemSelectFragment; the label after index 2 is shown, and a null value
                // clears the text.
                case 3:
                    problemProperty = (String) msg.obj;
                    tv_problemProperty.setText(problemProperty == null ? "" : problemProperty.substring(2, problemProperty.length()));
                    break;
                // Set by SelectFragment through showSelectDialog with msgWhat 4.
                case 4:
                    publishMethod = (String) msg.obj;
                    tv_publishMethod.setText(publishMethod == null ? "" : publishMethod.substring(2, publishMethod.length()));
                    break;
                // Sent by ImageRunnable when there are no photos to upload, so the record is
                // submitted without pictures.
                case 6:
                    sendRequest();
                    break;
                // Inserts at index 0 so the placeholder stays last; the grid then shows the new
                // photo first.
                case IMAGE_COMPRESS_SUCCESS:
                    BaseApplication.getInstance().tempSelectBitmap.add(0, (ImageItem) msg.obj);
                    // 通知GridView更新了添加了图片
                    noteAddImageAdapter.notifyDataSetChanged();
                    break;
                case IMAGE_COMPRESS_ERROR:
                    ToastUtil.showSingletonToast(getActivity(), "抱歉，图片保存失败，请重试");
                    break;
                // Starts one upload per real photo; submission waits for UploadListener.complete
                // to collect every path.
                case 16:// 图片保存成功则上传
                    ArrayList<ImageItem> temps = BaseApplication.getInstance().tempSelectBitmap;
                    picAddrs.clear();
                    uploadPics(temps, new UploadListener());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Field initialization creates the handler together with the fragment instance.
     */
    MyHandler handler = new MyHandler();
    /**
     * Message codes shared between the worker thread and the handler.
     */
    public static final int IMAGE_LIST_COMPRESS_SUCCESS = 16;
    public static final int IMAGE_SUCCSEE = 6;
    public static final int IMAGE_COMPRESS_SUCCESS = 10;
    public static final int IMAGE_COMPRESS_ERROR = 11;

    /**
     * 处理拍照图片及提交前图片列表的线程类
     */
    class ImageRunnable implements Runnable {
        /**
         * 0 handles a just-taken photo after REQUESTPIC; any other value prepares photos for
         * submit.
         */
        private int type;

        public ImageRunnable(int type) {
            this.type = type;
        }

        @Override
        public void run() {
            if (type == 0) {
                // At most 9 entries, meaning 8 photos plus the placeholder, allow one more photo,
                // which matches the 10-entry cap in the grid click handler.
                if (BaseApplication.getInstance().tempSelectBitmap.size() <= 9) {
                    try {
                        ImageItem contentItem = new ImageItem();
                        contentItem.setImagePath(imgPath);
                        LogUtils.e("-------------------------", BaseApplication.getInstance().tempSelectBitmap.size());
                        // 更新界面通知gridview适配器改变
                        handler.sendMessage(handler.obtainMessage(IMAGE_COMPRESS_SUCCESS, contentItem));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 更新界面通知图片保存失败
                        handler.sendEmptyMessage(IMAGE_COMPRESS_ERROR);
                    }
                }
            } else {
                // A list that holds only the placeholder means there is nothing to upload, so the
                // request is sent directly.
                if (BaseApplication.getInstance().tempSelectBitmap == null || BaseApplication.getInstance().tempSelectBitmap.size() == 1) {
                    handler.sendEmptyMessage(6);
                    return;
                }
                ArrayList<String> picList = new ArrayList<String>();
                for (int i = 0; i < BaseApplication.getInstance().tempSelectBitmap.size() - 1; i++) {
                    picList.add(BaseApplication.getInstance().tempSelectBitmap.get(i).getImagePath());
                }
                handler.sendEmptyMessage(IMAGE_LIST_COMPRESS_SUCCESS);
            }

            // Clears the pending path after both branches, so a later camera launch must choose a
            // new one.
            imgPath = "";
        }
    }

    /**
     * Null or empty lists do nothing. The loop stops one short of the end to skip the placeholder,
     * and each file is uploaded through UploadUtils with the same listener.
     */
    private void uploadPics(ArrayList<ImageItem> temps, UploadUtils.UploadListener uploadListener) {
        if(temps==null||temps.size()==0)
            return;
        for (int i = 0; i < temps.size() - 1; i++) {
             File file = new File(temps.get(i).getImagePath());
            UploadUtils.getUploadUrl(getActivity(), file, null, uploadListener);
        }
    }


    /**
     * Every failure callback re-enables submit and hides the loading dialog, which leaves the form
     * ready to try again.
     */
    class UploadListener implements UploadUtils.UploadListener {
        @Override
        public void serverError() {
            bt_deduct_sorce.setEnabled(true);
            ((RewardPunishActivity) getActivity()).hideLoadingDialog();
            ToastUtil.showSingletonToast(getActivity(), "服务器错误~~~");
        }

        @Override
        public void noToken() {
            bt_deduct_sorce.setEnabled(true);
            ((RewardPunishActivity) getActivity()).hideLoadingDialog();
            ToastUtil.showSingletonToast(getActivity(), "没有token~~~");
        }

        @Override
        public void error() {
            bt_deduct_sorce.setEnabled(true);
            ((RewardPunishActivity) getActivity()).hideLoadingDialog();
            ToastUtil.showSingletonToast(getActivity(), "图片上传失败~~~");
        }

        /**
         * Submission fires once the count of paths equals the number of real photos; with 3 photos
         * the list holds 4 entries, so sendRequest runs after the third completion.
         */
        @Override
        public void complete(File file, String path) {
            picAddrs.add(path);
            if (picAddrs.size() == BaseApplication.getInstance().tempSelectBitmap.size() - 1) {
                ToastUtil.showSingletonToast(getActivity(), "上传图片成功");
                sendRequest();
            }

        }
    }

    /**
     * Request code passed to EasyPermissions for the camera permission.
     */
    private static final int ASK_PERM = 100;
    /**
     * Opens the camera when the message posted after a permission grant is handled.
     */
    private Handler handlerCamera = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            goCamera();
        }
    };

    /**
     * imgPath must already be set by the grid click handler, since the camera writes its output to
     * that file.
     */
    private void goCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(getContext(), DeviceUtils.getAppProcessName(getContext()) + ".fileprovider", new File(imgPath));
        } else {
            uri = Uri.fromFile(new File(imgPath));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUESTPIC);
    }

    /**
     * Forwards results to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied
     * on this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Opens the camera 200 ms after the grant by way of handlerCamera instead of calling goCamera
     * right away.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        handlerCamera.sendEmptyMessageDelayed(0,200);
    }

    /**
     * Denial only shows a toast; the photo is not taken, and imgPath keeps the path chosen for it.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.showSingletonToast(getContext(),"为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
    }
}

/*
 * An Android fragment that collects one reward-or-punishment entry for one or more chosen staff
 * and submits it as either a re-exam (type 1) or a score deduction (type 2). The choices are made
 * in a fixed order. Staff picked through SelectUserActivity fill userList, a role list is then
 * fetched for those staff, the chosen role unlocks the deduction-range popup, and the chosen range
 * unlocks the knowledge-point dialog. The popup and the dialog reply through mHandler, which
 * writes the shared fields catelogId, roleId, rolePoints, zj and knowlegeId. Both submit buttons
 * validate, ask for confirmation, then send one request whose reply may close the host activity.
 */
package com.belrario.inspection.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseFragment;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.inspection.activity.RewardPunishActivity;
import com.belrario.inspection.activity.SelectUserActivity;
import com.belrario.inspection.adapter.EmpAdapter;
import com.belrario.inspection.base.RoleBean;
import com.belrario.inspection.entity.EmpInfo;
import com.belrario.inspection.entity.KnowledgePoint;
import com.belrario.oa.utils.StringUtil;
import com.belrario.inspection.view.AppDialog;
import com.belrario.widget.MyListView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.IOSAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OptionalExamFragment extends BaseFragment implements View.OnClickListener {

    public RelativeLayout punishlayout;
    public TextView tv_punish;
    public RelativeLayout knowlegelayout;
    public RelativeLayout role_layout;
    public TextView role_tv_punish;
    public LinearLayout bt_add_agent;
    public Button bt_ReExam;
    public Button bt_deduct_sorce;
    public MyListView ll_agent;
    public EditText et_score;
    public EditText et_des;
    private EmpAdapter empAdapter;
    /**
     * Request code for SelectUserActivity, matched again in onActivityResult.
     */
    private final int REQUESTUSER = 2;
    /**
     * Id of the chosen deduction range. It is set from the "parentId" of handler message 10, sent
     * as catalogId, and also passed as parentId to the knowledge dialog.
     */
    private String catelogId;
    /**
     * Role id picked in the role dialog. It gates the range popup and is overwritten by handler
     * message 10.
     */
    private String roleId;
    /**
     * Stays null until a range is chosen. The knowledge-point click checks it before opening the
     * dialog.
     */
    private String rolePoints;
    /**
     * Second-level range name, sent as "zj". It is reset to empty when a staff member is removed.
     */
    private String zj="";
    private int knowlegeId;
    private KnowledgePoint knowlege;
    TextView tv_knowlege;
    /**
     * Used both as the msgWhat handed to KnowlegeFragment and as the matching case in mHandler.
     */
    private final int KNOWLEGE_TYPE = 1;
    private String punish;
    /**
     * empAdapter holds this same list instance, so changes here appear once notifyDataSetChanged
     * is called.
     */
    private ArrayList<EmpInfo> userList = new ArrayList<>();
    /**
     * Kept in the same order as the names shown in the role dialog, so the dialog's position
     * indexes it directly.
     */
    private List<RoleBean> listRole = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout with no parent. initView then binds every field that the later setup
        // methods use.
        View view = View.inflate(getActivity(), R.layout.fragment_option_exam, null);
        initView(view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the views, because both the data setup and the
        // listeners dereference those fields.
        initData();
        initListener();

    }

    private void initView(View view) {
        punishlayout = (RelativeLayout) view.findViewById(R.id.punishlayout);
        tv_punish = (TextView) view.findViewById(R.id.tv_punish);
        knowlegelayout = (RelativeLayout) view.findViewById(R.id.knowlegelayout);
        tv_knowlege = (TextView) view.findViewById(R.id.tv_knowlege);
        role_layout = (RelativeLayout) view.findViewById(R.id.role_layout);
        role_tv_punish = (TextView) view.findViewById(R.id.role_tv_punish);
        bt_add_agent = (LinearLayout) view.findViewById(R.id.bt_add_agent);
        bt_ReExam = (Button) view.findViewById(R.id.bt_ReExam);
        bt_deduct_sorce = (Button) view.findViewById(R.id.bt_deduct_sorce);
        ll_agent = (MyListView) view.findViewById(R.id.ll_agent);
        et_score = (EditText) view.findViewById(R.id.et_score);
        et_des = (EditText) view.findViewById(R.id.et_des);

    }

    private void initData() {
        empAdapter = new EmpAdapter(getActivity(), userList);
        empAdapter.setItemClickListener(new EmpAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, List<EmpInfo> list) {
                // Removing a person can change which roles apply. Role, range, zj and rolePoints
                // are therefore cleared and the labels reset to the placeholder, so those steps
                // must be done again.
                userList.remove(position);
                roleId = null;
                role_tv_punish.setText("");
                catelogId = null;
                zj = "";
                rolePoints = null;
                tv_punish.setText("请选择");
                tv_knowlege.setText("请选择");
                empAdapter.notifyDataSetChanged();
            }
        });
        ll_agent.setAdapter(empAdapter);
        et_score.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that is not all digits loses its last character, so typing "12a" leaves
                // "12". setText fires this watcher again, so the shortened text is rechecked.
                // setedit(2) then puts the cursor back at the end of the replaced text.
                boolean isEntry = isRightZPrice(s.toString());
                if (!isEntry) {
                    final String e = et_score.getText().toString();
                    if (!TextUtils.isEmpty(e)) {
                        et_score.setText(e.substring(0, e.length() - 1));
                        setedit(2);
                    }
                }
            }
        });

    }

    /**
     * Matches only strings made entirely of digits, and the empty string also matches, so clearing
     * the field is accepted while "3a" is not. The pattern is compiled again on every call.
     */
    public static boolean isRightZPrice(String text) {
        Pattern mPattern = Pattern.compile("^[0-9]*$");
        Matcher matcher = mPattern.matcher(text);
        return matcher.matches();
    }

    /**
     * Moves the cursor to the end of the chosen field's text. Only 2 maps to et_score; any other
     * value leaves text null, which fails instanceof, so nothing happens.
     */
    private void setedit(int i) {
        Editable text = null;
        switch (i) {
            case 2:
                text = et_score.getText();
                break;

        }
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    private void initListener() {
        punishlayout.setOnClickListener(this);
        knowlegelayout.setOnClickListener(this);
        role_layout.setOnClickListener(this);
        bt_add_agent.setOnClickListener(this);
        bt_ReExam.setOnClickListener(this);
        bt_deduct_sorce.setOnClickListener(this);
        // When the score field loses focus, focus moves on to the reason field.
        et_score.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b == false){
                    et_des.requestFocus();
                    et_des.setFocusable(true);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Reports the click to DSAgent before dispatching on the view id.
        DSAgent.onClickView(v);
        int id = v.getId();
        // Each selector checks the step before it: roles need staff, the range needs roleId, and
        // knowledge points need rolePoints.
        if (id == R.id.role_layout) {
            if (userList.size() == 0) {
                ToastUtil.showSingletonToast(getActivity(), "请选择奖惩人员！");
            } else {
                loadRoleDate();
            }
        } else if (id == R.id.punishlayout) {
            if (StringUtil.nullOrBlank(roleId)) {
                ToastUtil.showSingletonToast(getActivity(), "请选择角色！");
            } else {
                showPopWindow(mHandler);
            }
        } else if (id == R.id.knowlegelayout) {
            if (StringUtil.nullOrBlank(rolePoints)) {
                ToastUtil.showSingletonToast(getActivity(), "请先选择扣分范围！");
            } else {
                showDialogWindow(KNOWLEGE_TYPE, mHandler);
            }
        } else if (id == R.id.bt_add_agent) {
            Intent intent = new Intent(getActivity(), SelectUserActivity.class);
            // Casts the host to RewardPunishActivity to pass its shopNumber. The same cast is used
            // throughout, so the fragment must be hosted by that activity.
            intent.putExtra("shopNumber", ((RewardPunishActivity) getActivity()).shopNumber);
            startActivityForResult(intent, REQUESTUSER);
        } else if (id == R.id.bt_ReExam) {
            // A re-exam validates as type 1, which needs no range or score. A deduction validates
            // as type 2 and then has its number checked by isRight.
            if (verify(1)) {
                showDelDialog("\n确定让其重考?操作不可撤销!\n", 1);
            }
        } else if (id == R.id.bt_deduct_sorce) {
            if (verify(2)) {
                if (isRight()) {
                    showDelDialog("\n确定对其扣分?\n", 2);
                }
            }
        }
    }

    /**
     * The field only ever holds digits, so a NumberFormatException here comes from a value above
     * Integer.MAX_VALUE, such as "3000000000", and is reported as too large. "0" or "000" parses
     * to 0, which is rejected and clears the field.
     */
    private boolean isRight() {
        int score;
        try {
            score = Integer.valueOf(et_score.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtil.showSingletonToast(getActivity(), "分数过大!");
            return false;
        }
        if (score <= 0) {
            ToastUtil.showSingletonToast(getActivity(), "分数必须大于0!");
            et_score.setText("");
            return false;
        }
        return true;
    }

    /**
     * Checks run in this order: staff, role, then for type 2 the range and the score, then the
     * reason. The first failure shows a toast and returns false. Types other than 2 skip the
     * switch.
     */
    private boolean verify(int type) {
        if (userList.size() == 0) {
            ToastUtil.showSingletonToast(getActivity(), "请选择奖惩人员!");
            return false;
        } else if (StringUtil.nullOrBlank(roleId)) {
            ToastUtil.showSingletonToast(getActivity(), "请选择扣分范围!");
            return false;
        }
        switch (type) {
            case 2:
                if (StringUtil.nullOrBlank(catelogId)) {
                    ToastUtil.showSingletonToast(getActivity(), "请选择扣分范围!");
                    return false;
                }
                if (StringUtil.nullOrBlank(et_score.getText().toString())) {
                    ToastUtil.showSingletonToast(getActivity(), "请输入分数");
                    return false;
                }
                break;

        }
        if (StringUtil.nullOrBlank(et_des.getText().toString())) {
            ToastUtil.showSingletonToast(getActivity(), "请输入事由");
            return false;
        }
        return true;
    }



    /**
     * The arguments give the dialog the current range id and role id. msgWhat tells it which what
     * value to use when it replies through the handler.
     */
    private void showDialogWindow(int actionType, Handler mHandler) {
        KnowlegeFragment dialog = new KnowlegeFragment();
        Bundle data = new Bundle();
        data.putString("parentId", catelogId);
        data.putString("roleId", roleId);
        data.putInt("msgWhat", actionType);
        dialog.setArguments(data);
        dialog.setHandler(mHandler);
        dialog.show(getActivity().getSupportFragmentManager(), "typeSelectFragment");

    }


    /*
    角色的选择弹窗
     */
    private void showRoleWindow(ArrayList<String> listData) {
        // Shows the role names. A pick sets the label and takes roleId from listRole at the same
        // position; if listRole is empty, only the label changes.
        AppDialog appDialog = new AppDialog(getActivity());
        appDialog.setCanceledOnTouchOutside(true);
        appDialog.setData(listData);
        appDialog.setmOnOkBack(new AppDialog.onOkBack() {
            @Override
            public void onDiaClikc(String str, int postion) {
                role_tv_punish.setText(str);
                if (listRole != null && listRole.size() > 0) {
                    roleId=listRole.get(postion).getId();
                }
            }
        });
        appDialog.show();
    }

    /*
    根据获取的人员列表，加载角色数据
     */

    private void loadRoleDate() {
        ((RewardPunishActivity) getActivity()).showLoadingDialog();
        // Builds a quoted, comma-separated list, for example '1001','1002', from two staff, and
        // subSequence then drops the trailing comma. This is only reached from onClick with a
        // non-empty userList; an empty buffer would make subSequence(0, -1) throw.
        StringBuffer empSb = new StringBuffer();
        JSONObject params = new JSONObject();
        for (int i = 0; i < userList.size(); i++) {
            empSb.append("'" + userList.get(i).getEmpNo() + "',");
        }
        // The GET URL carries the service and method codes plus a msgBody JSON holding the staff
        // list and the inspector's work id.
        String url = HostManage.getOABaseUrl(getActivity()) + "/ssk/ssk/mainremote?serviceCode=" +"40001" + "&methodCode=" + "50041" + "&msgBody="
                + "{\"empNo\":\"" + empSb.subSequence(0, empSb.length() - 1) + "\",\"empNumber\":\"" + JJSMobileOAApi.getInspectWorkId(getActivity()) + "\"}";


        Map<String, String> pramsMap = new HashMap<>();
        pramsMap.put("serviceCode", "40001");
        pramsMap.put("methodCode", "50041");
        pramsMap.put("msgBody", "{\"empNo\":\"" + "" + "\"\n" +
                "                + buffer.subSequence(0, buffer.length() - 1)\n" +
                "                + \"\\\",\\\"empNumber\\\":\\\"\" + JJSMobileOAApi.getInspectWorkId(getActivity()) + \"\"}");
        String baseUrl = HostManage.getOABaseUrl(getActivity()) + "/ssk/ssk/mainremote";
        NetworkTask.getInstance().getApiFast(url, getActivity(), new JJSOAFastJsonCallback(getActivity(), url, null) {


            @Override
            public void onResponse(HttpRes result) {
                ((RewardPunishActivity) getActivity()).hideLoadingDialog();
                if (result == null) {
                    ToastUtil.showSingletonToast(getActivity(), getString(R.string.server_error));
                } else {
                    // A non-empty reply replaces listRole and builds the name list in the same
                    // order. A null or empty reply keeps the old listRole and shows no dialog.
                    List<RoleBean> listData = JJSMobileOAApi.getNoteList(result.getData(), RoleBean.class);
                    if (listData != null && listData.size() > 0) {
                        ArrayList<String> arrPost = new ArrayList<>();
                        listRole.clear();
                        for (RoleBean post : listData) {
                            listRole.add(post);
                            arrPost.add(post.getName());
                        }
                        showRoleWindow(arrPost);
                    }
                }
            }

            @Override
            public void _onError(Throwable e) {
                ((RewardPunishActivity) getActivity()).hideLoadingDialog();
                ToastUtil.showSingletonToast(getActivity(), getString(R.string.server_error));
            }
        });
    }


    public void showPopWindow(Handler handler) {
        // The popup gets roleId and mHandler, is anchored at the bottom of the host's R.id.layout,
        // and its range choice comes back through the handler.
        DeductPointFragment dialog = new DeductPointFragment(getActivity(), roleId, handler);
        dialog.showAtLocation((View) ((RewardPunishActivity) getActivity()).findViewById(R.id.layout),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 确认弹窗
     */
    public void showDelDialog(String msg, final int rewardsType) {
        // The positive button sends the request, using rewardsType as checkType. The negative
        // button only records the click.
        IOSAlertDialog dialog = new IOSAlertDialog(getActivity());
        dialog.setShowMsg(false);
        dialog.builder()
                .setTitle(msg)
                .setMsg("")
                .setPositiveButton(getString(R.string.str_determine), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        sendRequest(rewardsType);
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
     * 发送请求,
     *
     * @param checkType 1：重考2：扣分系统
     */
    private void sendRequest(final int checkType) {
        ((RewardPunishActivity) getActivity()).showLoadingDialog();
        // The deduct button stays disabled until a callback runs; both onResponse and _onError
        // turn it back on. The re-exam button is never disabled.
        bt_deduct_sorce.setEnabled(false);
        Map<String, String> params = new HashMap<String, String>();
        params.put("serviceCode", "50001");
        params.put("methodCode", "50032");
        JSONObject json = new JSONObject();
        // empNo and empName are both comma-joined in userList order, so the nth number matches the
        // nth name.
        json.put("empNo", getEmpNo());
        json.put("catalogId", catelogId);
        json.put("knowledgeId", knowlegeId);
        // Every space is removed from the reason, so "late  again" is sent as "lateagain".
        json.put("leeyou", et_des.getText().toString().replace(" ", ""));
        json.put("createrNumber", JJSMobileOAApi.getInspectWorkId(getActivity()));
        json.put("empName", getEmpName());
        json.put("createrName", UserPreferenceUtils.getInstance(getActivity()).getWorkerName());
        json.put("score",et_score.getText().toString());
        json.put("checkType", checkType);
        json.put("rewardsType", "3");
        json.put("zj", zj);
        json.put("roleId", roleId);
        // The "A > B" range label is sent with the separator removed, giving "AB". For a re-exam
        // with no range chosen, the placeholder text is sent as it is.
        String punish = tv_punish.getText().toString().toString().replace(" > ", "").trim();
        json.put("dimention",punish);
        String knowl = tv_knowlege.getText().toString().toString();
        // The placeholder means no knowledge point was chosen, so an empty string is sent instead.
        if (knowl.equals("请选择")) knowl = "";
        json.put("knowledge", knowl);
        json.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(getActivity()));
        json.put("deptName", ((RewardPunishActivity) getActivity()).deptName);
        json.put("deptNumber", ((RewardPunishActivity) getActivity()).shopNumber);
        params.put("msgBody", JSON.toJSONString(json));
        String baseUrl = HostManage.getOABaseUrl(getActivity()) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(baseUrl, ServiceCode.XD.getValue(), "50032", "2",
                params, new JJSOAFastJsonCallback(getActivity(), baseUrl, params) {
                    @Override
                    public void onResponse(HttpRes result) {
                        ((RewardPunishActivity) getActivity()).hideLoadingDialog();
                        bt_deduct_sorce.setEnabled(true);
                        if (result == null) {
                            ToastUtil.showSingletonToast(getActivity(), getString(R.string.server_error));
                        } else if (result.isSuccess()) {
                            if (!StringUtil.nullOrBlank(result.getErrorMsg())) {
                                ToastUtil.showSingletonToast(getActivity(), result.getErrorMsg());
                            } else {
                                ToastUtil.showSingletonToast(getActivity(), "操作成功");
                                String rewardIds="";
                                try {
                                    org.json.JSONObject jsonObject=new org.json.JSONObject(result.getData());
                                    rewardIds=jsonObject.getString("rewardIds");
                                }catch (Exception e){

                                }
                                Intent intent = new Intent();
                                intent.putExtra(getActivity().getString(R.string.intent_key_rewardsId_type), 1);
                                intent.putExtra(getActivity().getString(R.string.intent_key_rewardsId), rewardIds);
                                getActivity().setResult(10, intent);
                                getActivity().finish();
                            }
                        } else {
                            // A failed reply shows the server's message, or the generic error when
                            // there is none, and still closes the activity.
                            if (TextUtils.isEmpty(result.getErrorMsg())) {
                                ToastUtil.showSingletonToast(getActivity(), getString(R.string.server_error));
                            } else {
                                ToastUtil.showSingletonToast(getActivity(), result.getErrorMsg());
                            }
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        ((RewardPunishActivity) getActivity()).hideLoadingDialog();
                        bt_deduct_sorce.setEnabled(true);
                        // A network failure keeps the screen open with every input left intact.
                        ToastUtil.showSingletonToast(getActivity(), "网络错误");
                    }
                });
    }

    /**
     * Joins the names with commas and no trailing comma: ["A","B"] gives "A,B", and an empty list
     * gives "".
     */
    private String getEmpName() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < userList.size(); i++) {
            sb.append(userList.get(i).getEmpName());
            if (i != userList.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    private String getEmpNo() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < userList.size(); i++) {
            sb.append(userList.get(i).getEmpNo());
            if (i != userList.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }



    /**
     * Receives choices from the knowledge dialog and the range popup. With no Looper argument it
     * is bound to the looper of the thread that creates the fragment.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Bundle data = msg.getData();
            switch (msg.what) {

                case KNOWLEGE_TYPE:
                    // msg.obj is taken as a KnowledgePoint. Its id is kept for the knowledgeId
                    // field of the request and its name is shown.
                    knowlege = (KnowledgePoint) msg.obj;
                    knowlegeId = knowlege.getId();
                    tv_knowlege.setText(knowlege == null ? "" : knowlege.getName());
                    break;

                case 10:
                    // The range message's Bundle carries two level names, parentId and roleId. The
                    // label becomes "A > B", zj takes the second name, and the knowledge label is
                    // reset because a new range is now in force.
                    String punish1 = data.getString("dimen1Name", "");
                    String punish2 = data.getString("dimen2Name", "");
                    catelogId = data.getString("parentId", "");
                    roleId = data.getString("roleId");
                    tv_punish.setText(punish1 + " > " + punish2);
                    zj=punish2;
                    tv_knowlege.setText("请选择");
                    // Marks the range step as done. String concatenation turns a null roleId into
                    // the text "null", which still counts as non-blank.
                    rolePoints = roleId + "";
                    RewardPunishActivity activity = (RewardPunishActivity) getActivity();
                    // Clears the host activity's knowledgePoints list each time a new range is
                    // chosen.
                    activity.knowledgePoints.clear();
                    break;
            }
        }

        ;
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUESTUSER:
                    // New picks are merged in, skipping any that userList already contains by
                    // equals, so choosing the same person twice keeps one entry. Other request
                    // codes and result codes are ignored.
                    ArrayList<EmpInfo> tempuserList = (ArrayList<EmpInfo>) data.getExtras().getSerializable("selected_emplist");
                    if (tempuserList != null && tempuserList.size() != 0) {
                        for (int i = 0; i < tempuserList.size(); i++) {
                            if (!userList.contains(tempuserList.get(i))) {
                                userList.add(tempuserList.get(i));
                            }
                        }
                    }
                    if (empAdapter != null) {
                        empAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
        // The superclass is called after the merge, whatever the result code.
        super.onActivityResult(requestCode, resultCode, data);
    }

}

/*
 * Lets the user pick one or more receptionists for a project, or turn on a switch instead of
 * picking, and then broadcasts the choice. onCreate reads projectId and wires the views. onResume
 * fetches the receptionist list from queryXfReception while no non-empty list is held. The
 * response creates the adapter once, applies the current switch state to the items and hands them
 * to the adapter. The switch recolors the confirm text and rewrites each item's flags. Confirm
 * posts a ReceptionistInfoEvent on the default EventBus and closes: type 2 when the switch is on,
 * otherwise type 1 with the selected names, ids and personnel.
 */
package com.belrario.oa.assignment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.config.HostManage;
import com.belrario.cus.bean.ReceptionistInfoEvent;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.assignment.adapter.OnsiteReceptionistAdapter;
import com.belrario.oa.assignment.entity.ConTactVasListInfo;
import com.belrario.oa.assignment.entity.ContactVas;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.cusbean.AssociatedPersonnel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseLookHouseReceptionistActivity extends BasicFragmentActivity implements View.OnClickListener {


    private ListView lvReceptionist;
    /**
     * Null until a response brings a non-empty contact list. It is assigned in the same callback
     * that ensures the adapter exists, so a non-null list implies a non-null adapter in the switch
     * helpers.
     */
    private List<ContactVas> lookHouseReceptionInfoList;
    private String projectId;
    private SwitchCompat switchCompat;
    private OnsiteReceptionistAdapter onsiteReceptionistAdapter;
    private TextView tvEnsure;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_lookhouse_receptionist);
        projectId = getIntent().getStringExtra("projectId");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A failed or empty response leaves the list unset, so the fetch is tried again on every
        // later resume.
        if (lookHouseReceptionInfoList==null||lookHouseReceptionInfoList.size()<=0) {
            getReceptionistData();
        }

    }

    private void getReceptionistData() {
        String queryReceptionUrl = HostManage.getBaseUrl(this) + "/jjrplus/remote/queryXfReception";
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        NetworkTask.getInstance().OkHttpNoteApi(queryReceptionUrl, params, new FastJsonCallback(ChooseLookHouseReceptionistActivity.this, queryReceptionUrl, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes result) {
                if (result.isSuccess()) {

                    ConTactVasListInfo applyReceptionInfo = JSON.parseObject(result.getData(), ConTactVasListInfo.class);
                    // An empty or missing contact list returns without a toast, leaving any
                    // earlier list and adapter data in place.
                    if (applyReceptionInfo == null || applyReceptionInfo.getContactVos() == null ||applyReceptionInfo.getContactVos().size() <= 0)
                        return;

                    lookHouseReceptionInfoList = applyReceptionInfo.getContactVos();
                    // The adapter and its ensure listener are created and attached only once;
                    // later responses reuse them.
                    if (onsiteReceptionistAdapter == null) {
                        onsiteReceptionistAdapter = new OnsiteReceptionistAdapter(ChooseLookHouseReceptionistActivity.this);
                        onsiteReceptionistAdapter.setOnItemEnsureListener(new OnsiteReceptionistAdapter.OnItemEnsureListener() {
                            @Override
                            public void setOnItemEnsure(boolean isEnabled) {
                                if (isEnabled) {
                                    tvEnsure.setTextColor(getResources().getColor(R.color.basic_color_text_black));
                                } else {
                                    tvEnsure.setTextColor(getResources().getColor(R.color.basic_text_head));
                                }
                            }
                        });
                        lvReceptionist.setAdapter(onsiteReceptionistAdapter);
                    }
                    // Applies the switch state to the new items before setData, so a switch turned
                    // on before the data arrived still clears the selections.
                    if(switchCompat.isChecked()){
                        switchOnListData();
                    }else{
                        switchOffListData();
                    }
                    // This call runs after the switch helpers, so the refresh flag is false when
                    // setData runs even if switchOnListData just set it to true.
                    onsiteReceptionistAdapter.setNeedRefresh(false);
                    onsiteReceptionistAdapter.setData(lookHouseReceptionInfoList);
                } else {
                    ToastUtil.showSingletonToast("" + result.getErrorMsg());
                }
            }
        });

    }

    private void initView() {
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("选择接待人");
        // The confirm text starts in the head color, the same color the switch-off branch uses.
        findViewById(R.id.rightTextView).setVisibility(View.VISIBLE);
        tvEnsure = (TextView) findViewById(R.id.rightTextView);
        tvEnsure.setText("确认");
        tvEnsure.setTextColor(getResources().getColor(R.color.basic_text_head));
        tvEnsure.setOnClickListener(this);
        findViewById(R.id.leftBtn).setOnClickListener(this);
        switchCompat = (SwitchCompat) findViewById(R.id.onLineSwitch);
        lvReceptionist = (ListView) findViewById(R.id.lv_lookhouse_receptionist);

        // Each toggle recolors the confirm text at once and rewrites the item flags through the
        // helpers.
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvEnsure.setTextColor(getResources().getColor(R.color.basic_color_text_black));
                    switchOnListData();
                } else {
                    tvEnsure.setTextColor(getResources().getColor(R.color.basic_text_head));
                    switchOffListData();
                }
            }
        });
    }


    private void switchOnListData(){
        // Turning the switch on clears each item's selection and sets needHintCheckbox true, so
        // earlier picks are lost.
        if (lookHouseReceptionInfoList != null) {
            for (ContactVas contactVas : lookHouseReceptionInfoList) {
                contactVas.setSelected(false);
                contactVas.setNeedHintCheckbox(true);
            }
            onsiteReceptionistAdapter.setNeedRefresh(true);
            onsiteReceptionistAdapter.notifyDataSetChanged();
        }
    }

    private void switchOffListData(){
        // Turning the switch off only resets needHintCheckbox and keeps any selections made
        // before.
        if (lookHouseReceptionInfoList != null) {
            for (ContactVas contactVas : lookHouseReceptionInfoList) {
                contactVas.setNeedHintCheckbox(false);
            }
            onsiteReceptionistAdapter.setNeedRefresh(false);
            onsiteReceptionistAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.rightTextView:
                // Selection is checked only while the switch is off: it needs a loaded list and a
                // non-empty name string from the adapter.
                if (!switchCompat.isChecked()) {
                    if (lookHouseReceptionInfoList == null || lookHouseReceptionInfoList.size() < 1) {
                        ToastUtil.showSingletonToast("请选择接待人");
                        return;
                    } else if (TextUtils.isEmpty(onsiteReceptionistAdapter.getWorkerNamesStr())) {
                        ToastUtil.showSingletonToast("请选择接待人");
                        return;
                    }
                }
                ReceptionistInfoEvent receptionistInfoEvent = new ReceptionistInfoEvent();
                if (switchCompat.isChecked()) {
                    // A type 2 event carries no names, ids or personnel, only the projectId set
                    // below.
                    receptionistInfoEvent.setType(2);
                } else {
                    receptionistInfoEvent.setType(1);
                    if (onsiteReceptionistAdapter != null) {
                        receptionistInfoEvent.setNamestr(onsiteReceptionistAdapter.getWorkerNamesStr());
                        receptionistInfoEvent.setIdstr(onsiteReceptionistAdapter.getWorkerIdsStr());
                        // Each selected ContactVas is copied into an AssociatedPersonnel that
                        // keeps only the worker id and name.
                        List<ContactVas> list = onsiteReceptionistAdapter.getSelected();
                        List<AssociatedPersonnel> associatedPerNsonalList = new ArrayList<>();
                        for (ContactVas contactVas : list) {
                            AssociatedPersonnel associatedPerNsonal = new AssociatedPersonnel();
                            associatedPerNsonal.setWorkerId(contactVas.getWorkerId());
                            associatedPerNsonal.setWorkerName(contactVas.getWorkerName());
                            associatedPerNsonalList.add(associatedPerNsonal);
                        }
                        receptionistInfoEvent.setList(associatedPerNsonalList);
                    }
                }
                receptionistInfoEvent.setProjectId(projectId);
                // The event is posted before finish, so subscribers on the default bus receive it
                // while this screen closes.
                EventBus.getDefault().post(receptionistInfoEvent);
                finish();
                break;

        }
    }
}

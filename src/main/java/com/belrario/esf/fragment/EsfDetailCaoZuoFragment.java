/*
 * Shows a bottom-anchored grid of actions for one house listing and routes each tapped action to
 * another screen, a follow-up chooser or a server check. The listing arrives as a serialized
 * HouseDetailEntity in the fragment arguments. initData reads it in onCreateView, and the
 * CaoZuoAdapter constructor then fills the shared list of Operations from the permission flags in
 * its Operate. The item click handler reads that list by position and branches on the target class
 * name and title, recording an analytics event through DSAgent for most branches. Several branches
 * call a server endpoint first and act in the callback, reading the fields houseDetailEntity,
 * operate, operations, type and checkOwnerEntity, so the handler sets these before the request.
 * dismiss is overridden so the dialog slides down before it really closes.
 */
package com.belrario.esf.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.config.HostManage;
import com.belrario.config.MinAppConfig;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.activity.AddEfastSalesActivity;
import com.belrario.esf.activity.AddNewFastSalesActivity;
import com.belrario.esf.activity.ApplyPhotographerActivity;
import com.belrario.esf.activity.AssociateFamilyActivity;
import com.belrario.esf.activity.CancelExceptionListActivity;
import com.belrario.esf.activity.LookHuoseFanKuiActivity;
import com.belrario.esf.activity.QuicklyHtProgressActivity;
import com.belrario.esf.activity.WriteReviewActivity;
import com.belrario.esf.activity.YiJianShangJiaActivity;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.dialog.MyDialog;
import com.belrario.esf.entity.CheckOwnerEntity;
import com.belrario.esf.entity.CheckWriteFollowComment;
import com.belrario.esf.entity.Operations;
import com.belrario.esf.entity.PhotographerListEntitiy;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AnimationUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.ListDialog;
import com.belrario.widget.MyGridView;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.ralravik.basicentity.esfEntity.HsBelong;
import com.ralravik.basicentity.esfEntity.Operate;
import com.ralravik.basicentity.esfEntity.ValueType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Built through newInstance, so the listing travels in the arguments Bundle and survives the
 * fragment being recreated. A DialogFragment needs a public no-argument constructor for that
 * recreation, which the implicit default constructor supplies.
 */
public class EsfDetailCaoZuoFragment extends DialogFragment {

    /**
     * Replaced by the CaoZuoAdapter constructor; its order is the grid order, so the click handler
     * can use the clicked position directly as an index into it.
     */
    List<Operations> list = new ArrayList<>();
    /**
     * Set only by initData from the "operate" argument; every click branch, chooser and network
     * callback below reads it after onCreateView has run.
     */
    HouseDetailEntity houseDetailEntity;
    /**
     * Set by showWindow to 1 when the chooser lists both sides, 2 for the sale side only or 3 for
     * the rent side only. The list-dialog callback reads it later to pick the rsType, price and
     * time extras, so it only holds meaning for the chooser that was built last.
     */
    private int desType;
    /**
     * Assigned by the click handler just before addYiJia (1), the description branch (2) or
     * showWindow (3). showWindow and its list callback switch on it after any network round trip,
     * so the value must match the action that was tapped.
     */
    private int type;
    private View mRootView;
    /**
     * Permission and status flags of the listing, taken from houseDetailEntity in initData; it
     * stays null when no entity was passed, and then the adapter builds an empty grid.
     */
    private Operate operate;
    /**
     * The last tapped grid item, stored in a field rather than a local because asynchronous paths
     * (the showWindow list callback, getReceiptCount's response) read its target class after the
     * click handler has returned.
     */
    private Operations operations;
    /**
     * Filled from the check-owner response in addYiJia and read by showWindow case 1 for the sale
     * and rent bargain rights; it stays null until that request succeeds, which is why the bargain
     * branch goes through addYiJia instead of calling showWindow directly.
     */
    private CheckOwnerEntity checkOwnerEntity;
    /**
     * The title argument is not used; the call is passed on to the one-argument factory, so both
     * overloads produce the same fragment.
     */
    public static EsfDetailCaoZuoFragment newInstance(String title,HouseDetailEntity operate) {
        return newInstance(operate);
    }

    /**
     * Held in a field so that its own button callback in checkAddAlbum can close it before opening
     * the photo screen.
     */
    private MyDialog commonDdialog;
    /**
     * Puts the entity under the key "operate", the same key initData reads back; because
     * putSerializable is used, the entity and everything it references must be serializable when
     * the Bundle is saved.
     */
    public static EsfDetailCaoZuoFragment newInstance(HouseDetailEntity operate) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("operate", operate);
        EsfDetailCaoZuoFragment fragment =new EsfDetailCaoZuoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set by the host through setDialogCallBack; the only shown use is the description action when
     * both sale and rent comments are allowed, where the dialog closes and the host is told to
     * continue.
     */
    private DialogCallBack  mDialogCallBack;

    /**
     * One-method hook the host implements to take over an action after this dialog closes; it
     * passes no arguments, so the host must already know which listing it is showing.
     */
    public  interface DialogCallBack{
        void onCallback();
    }

    public void setDialogCallBack(DialogCallBack dialogCallBack) {
        mDialogCallBack = dialogCallBack;
    }

    private OnClickListener mListener;

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }


    public interface OnClickListener {
        void click(int position);
    }

    /**
     * Window attributes are applied in onStart because the dialog's window exists and has been
     * shown by then. The dialog sits at the bottom, fills the screen width and has a transparent
     * window background, so only the inflated layout is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches handled by child views such as the grid and the cancel button never reach the
        // decor view's listener, so only touches outside the content end up here and close the
        // dialog.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){ // 隐藏
                    dismiss();
                }
                // Returning true for every event, not only ACTION_DOWN, consumes the whole
                // gesture, so nothing under the dialog reacts to the touch that closed it.
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is placed in the window, which is why
        // it comes before inflate; initData must also run here, before onViewCreated builds the
        // adapter that reads operate and houseDetailEntity.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        initData();
        mRootView = inflater.inflate(R.layout.fragment_detail_caozuo, container, false);
        // Starts the entry animation on the root view; the matching slideToDown in dismiss uses
        // the same mRootView, so the view must be inflated before dismiss can animate.
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    private int getZeRenFang(){
        List<HsBelong> hsBelongs = houseDetailEntity.getHsBelongs();

        int size = hsBelongs == null ? 0 : hsBelongs.size();
        if (size == 0) {
            return 0;
        }

        boolean rsTyep2 = false;
        boolean isOhterRsType = false;

        for (int i = 0; i < size; i++) {
            HsBelong hsBelong = hsBelongs.get(i);

            if (hsBelong.getType() == 4 || hsBelong.getType() == 5) {

                if (hsBelong.getWorkerId().equals(UserPreferenceUtils.getInstance(getActivity()).getWorkerId())) {

                    if (hsBelong.getRsType()==2){ // 1:可租 2:可售
                        //可售
                        rsTyep2 = true;
                    }else{
                        isOhterRsType = true;
                    }
                }
            }
        }
        if (rsTyep2&&isOhterRsType){
            return 1;
        }else if (rsTyep2){
            return 2;
        }else if (isOhterRsType){
            return 3;
        }
        return 0;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter constructor fills list from operate as a side effect, so list is only
        // populated once setAdapter has been given a new CaoZuoAdapter.
        MyGridView  gridView = view.findViewById(R.id.gridView);

        // The adapter constructor resolves each target activity by name and throws
        // ClassNotFoundException if any name is missing; the exception is printed and the grid is
        // left without an adapter.
        try {
            gridView.setAdapter(new CaoZuoAdapter());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click is logged first, so it is recorded even when the branch below only
                // shows a toast or returns early.
                DSAgent.onAdapterClickView(parent, view, position);

                // Stored in the field because later callbacks (getReceiptCount, the showWindow
                // list callback) read the target class after this method has returned.
                operations = list.get(position);
                // "一键上架微店" is the one item the adapter builds with a null class. Checking for the
                // null class and the title before anything else keeps the name comparisons below
                // from calling getName on null, and the return at the end of this block does the
                // same for the generic path.
                if (operations.getClz() == null && operations.getTitle().equals("一键上架微店")) { // 微店
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                    jsonObject.put("fhId", houseDetailEntity.getFhId());
                    jsonObject.put("des", "<操作>-<一键上架微店>");
                    DSAgent.onEvent("A03284736", JSON.toJSONString(jsonObject));

                    // Branches on the two extranet status flags of the listing. When both are set,
                    // a bottom sheet asks which side to list. When only the first is set, the sale
                    // page opens with type=2 and rsType 2. When only the second is set, the rent
                    // page opens with type=1 and rsType 1. When neither is set, only a toast is
                    // shown.
                    if (houseDetailEntity.getHouseLibraryInfo().issExtranetStatus() && houseDetailEntity.getHouseLibraryInfo().iszExtranetStatus()) {
                        showShangJIaWindow();
                    } else if (houseDetailEntity.getHouseLibraryInfo().issExtranetStatus()) {

                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                        jsonObject2.put("fhId", houseDetailEntity.getFhId());
                        jsonObject2.put("des", "点击<上架售房源>");
                        DSAgent.onEvent("A90127360", JSON.toJSONString(jsonObject2));

                        // The base URL comes from HostManage, and the page receives the listing id
                        // and a side flag in the query string; the same URL shapes are built in
                        // showShangJIaWindow.
                        String url = HostManage.getBaseUrl(getActivity()) + "/fang-api/agent-card/house-add?houseId=" + houseDetailEntity.getFhId() + "&type=2";

                        Intent intent = new Intent(getActivity(), YiJianShangJiaActivity.class);
                        intent.putExtra("title", "一键上架微店");
                        intent.putExtra("url", url);
                        intent.putExtra("lpTitle", houseDetailEntity.getLpName());
                        intent.putExtra("fhId", houseDetailEntity.getFhId());//房号ID
                        intent.putExtra("rsType", 2);
                        startActivity(intent);
                    } else if (houseDetailEntity.getHouseLibraryInfo().iszExtranetStatus()) {

                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                        jsonObject2.put("fhId", houseDetailEntity.getFhId());
                        jsonObject2.put("des", "点击<上架租房源>");
                        DSAgent.onEvent("A99455488", JSON.toJSONString(jsonObject2));

                        String url = HostManage.getBaseUrl(getActivity()) + "/fang-api/agent-card/house-add?houseId=" + houseDetailEntity.getFhId() + "&type=1";

                        Intent intent = new Intent(getActivity(), YiJianShangJiaActivity.class);
                        intent.putExtra("title", "一键上架微店");
                        intent.putExtra("url", url);
                        intent.putExtra("lpTitle", houseDetailEntity.getLpName());
                        intent.putExtra("fhId", houseDetailEntity.getFhId());//房号ID
                        intent.putExtra("rsType", 1);
                        startActivity(intent);
                    } else {
                        ToastUtil.showSingletonToast(EsfDetailCaoZuoFragment.this.getActivity(),"抱歉，该房源未上架暂时无法推荐");
                    }
                    return;
                }
                // A shared intent carrying fhId and the whole entity; only the branches that call
                // startActivity(intent) use it, while the others build their own intents or start
                // a network check.
                Intent intent = new Intent();
                intent.setClass(getActivity(), operations.getClz());
                intent.putExtra("fhId", houseDetailEntity.getFhId());
                intent.putExtra("data",houseDetailEntity);
                // Dispatch compares fully qualified class names as strings. Renaming or moving a
                // target activity therefore means changing both this chain and the matching
                // Class.forName string in CaoZuoAdapter. AddEfastSalesActivity appears twice below
                // and is told apart by its title, so those conditions must keep checking the title
                // as well.
                if(operations.getClz().getName().equals("com.belrario.oa.esf.activity.NewKeyActivity")){
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                    jsonObject.put("fhId", houseDetailEntity.getFhId());
                    jsonObject.put("des", "新增钥匙");
                    DSAgent.onEvent("A93724928", JSON.toJSONString(jsonObject));
                    // The key screen receives operationType 1 and the building name in addition to
                    // the shared fhId and entity extras.
                    intent.putExtra("operationType",1);
                    intent.putExtra("buildingName",houseDetailEntity.getLpName());
                    startActivity(intent);
                    dismiss();
                }else if(operations.getClz().getName().equals("com.belrario.oa.esf.activity.AddHouseOwnerActivity")){
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                    jsonObject.put("fhId", houseDetailEntity.getFhId());
                    jsonObject.put("des", "新增业主");
                    DSAgent.onEvent("A69894912", JSON.toJSONString(jsonObject));
                    intent.putExtra("operate_owner_type",0);
                    startActivity(intent);
                    dismiss();
                }else if(operations.getClz().getName().equals("com.belrario.oa.contract.activity.AddContractActivity")){
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                    jsonObject.put("fhId", houseDetailEntity.getFhId());
                    if("新增租委托书".equalsIgnoreCase(operations.getTitle())){
                        intent.putExtra("type","z");
                        jsonObject.put("des", "新增租委托书");
                        DSAgent.onEvent("A60437760", JSON.toJSONString(jsonObject));
                    }else if("新增售委托书".equalsIgnoreCase(operations.getTitle())){
                        jsonObject.put("des", "新增售委托书");
                        DSAgent.onEvent("A38345984", JSON.toJSONString(jsonObject));
                        intent.putExtra("type","s");
                    }
                    intent.putExtra("bean",houseDetailEntity);
                    startActivity(intent);
                    dismiss();
                }else if(operations.getClz().getName().equals("com.belrario.esf.activity.ElectronicEntrustActivity")){
                    boolean isZU = false;
                    // Worked case: sHtStatus 4 and zHtStatus 1 give isZU true, so isZS is sent.
                    // sHtStatus 3 gives false whatever the rent status is, and a null status on
                    // either side also gives false.
                    if( (operate.getsHtStatus() != null && (operate.getsHtStatus() == 1 || operate.getsHtStatus() ==4))
                            && (operate.getzHtStatus() != null && (operate.getzHtStatus()==1 || operate.getzHtStatus()==4))){
                        isZU =true;
                    }
                    if(isZU){
                        intent.putExtra("isZS",true);
                    }
                    if("新增售委托书".equalsIgnoreCase(operations.getTitle())){
                        intent.putExtra("recordType","2");
                    }
                    if("新增租委托书".equalsIgnoreCase(operations.getTitle())){
                        intent.putExtra("recordType","3");
                    }
                    intent.putExtra("lpName",houseDetailEntity.getLpName());
                    intent.putExtra("dgName",houseDetailEntity.getDgName());
                    intent.putExtra("fhName",houseDetailEntity.getFhName());
                    intent.putExtra("fhId",houseDetailEntity.getFhId());
                    intent.putExtra("cityCode",houseDetailEntity.getCityCode());
                    intent.putExtra("checkFh",houseDetailEntity.getOperate().isCheckFh());
                    startActivity(intent);
                }else if(operations.getClz().getName().equals("com.belrario.oa.contract.activity.ContractScheduleActivity")){
                    // rsType is sent as the string "1" for the rent title or "2" for the sale
                    // title; any other title sends no rsType and the schedule screen gets only
                    // fhId and the origin marker "HouseDetail".
                    if("查看租委托书".equalsIgnoreCase(operations.getTitle())){
                        intent.putExtra("rsType","1");
                    }else  if("查看售委托书".equalsIgnoreCase(operations.getTitle())){
                        intent.putExtra("rsType","2");
                    }
                    intent.putExtra("fhId",houseDetailEntity.getFhId());
                    intent.putExtra("from","HouseDetail");
                    startActivity(intent);
                    dismiss();
                }else if(operations.getClz().getName().equals("com.belrario.finance.e_contract.ui.activity.AddLeaseContractActivity")){ //新增租赁合同

                    // The checks run in a fixed order: analytics, the isCheckFh permission, then
                    // the property type name, then rsType. Each failure shows its own toast and
                    // returns, leaving the dialog open.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                    jsonObject.put("fhId", houseDetailEntity.getFhId());
                    jsonObject.put("des", "新增租赁合同");
                    DSAgent.onEvent("A02633728", JSON.toJSONString(jsonObject));

                    if(!operate.isCheckFh()){
                        ToastUtil.showSingletonToast("只有房源盘方才有权限新增，如需新增租赁合同，请至我的》我发起的合同新增");

                        return;
                    }
                    if (houseDetailEntity == null) {
                        return;
                    }
                    int rsType = houseDetailEntity.getRsType();

                    // rsType 1:可租 2:可售 3:全部
                    ValueType ee = houseDetailEntity.getPropertyType();
                    if(!"住宅".equals(ee.getName())){

                            ToastUtil.showSingletonToast("仅支持物业用途为住宅房源新增租赁合同，其他类型的正在紧急策划中，敬请期待");
                                return;
                    }
                    // Worked cases: rsType 2 is refused with a toast; rsType 1 or 3 with property
                    // type "住宅" opens the mini-app page; any other rsType gets the generic "不满足条件"
                    // toast.
                    if(rsType == 2){
                        ToastUtil.showSingletonToast("仅支持可租房源发起租赁合同");
                        return;
                    }else if(rsType == 3||rsType == 1){
                        if( "住宅".equals(ee.getName())){
                            Class clz = null;
                            try {
                                // The activity is looked up by name at run time. If it is missing,
                                // the exception is printed and the dialog still dismisses on the
                                // next step without anything having opened.
                                clz = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                                Intent intent1 = new Intent(getActivity(), clz);
                                intent1.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                intent1.putExtra("minAppKey", MinAppConfig.getMinAppIdSHXZPT(getActivity()));
                                intent1.putExtra("minAppIcon", "");
                                intent1.putExtra("minAppPage", "/bill.html");
                                intent1.putExtra("minAppName", "售后协作平台");
                                startActivity(intent1);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            dismiss();
                        }else{
                            ToastUtil.showSingletonToast("不满足条件");
                            return;
                        }

                    }else{
                        ToastUtil.showSingletonToast("不满足条件");
                    }



                }else if(operations.getClz().getName().equals("com.belrario.oa.esf.activity.NewBargainingActivity")){
                    // type is set before addYiJia because showWindow runs only after the
                    // check-owner response arrives and then switches on this field.
                    type = 1;
                    addYiJia();
                }else if(operations.getClz().getName().equals("com.belrario.esf.activity.EsfDescriptionActivity")){ // 写描述

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                    jsonObject.put("fhId", houseDetailEntity.getFhId());
                    jsonObject.put("des", "<操作>-<写描述>");
                    DSAgent.onEvent("A95010560", JSON.toJSONString(jsonObject));

                    type = 2;
                    // With both sale and rent comments allowed, the choice is handed to the host
                    // through mDialogCallBack after this dialog closes; if no callback is
                    // registered, the tap has no visible effect.
                    if (operate.isAddSaleComment() && operate.isAddRentComment()) {
                        if (mDialogCallBack != null){
                            dismiss();
                            mDialogCallBack.onCallback();
                        }
                    } else {
                        // The adapter only shows this item when at least one of the two flags is
                        // true, so when only one side is allowed one of these branches sets rsType
                        // to that side (2 for sale, 1 for rent).
                        if (operate.isAddSaleComment()) {
                            intent.putExtra("rsType", 2);
                        } else if (operate.isAddRentComment()) {
                            intent.putExtra("rsType", 1);
                        }
                        intent.putExtra("whichFrom",1);
                        startActivity(intent);
                        dismiss();
                    }
                }else if(operations.getClz().getName().equals("com.belrario.oa.esf.activity.ZhuanZanHuanActivity")){ // 转暂缓
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                    jsonObject.put("fhId", houseDetailEntity.getFhId());
                    jsonObject.put("des", "暂转缓");
                    DSAgent.onEvent("A45440768", JSON.toJSONString(jsonObject));

                    // The suspend chooser needs no server check; showWindow reads the suspend
                    // flags straight from operate.
                    type = 3;
                    showWindow();
                }else if(operations.getClz().getName().equals("com.belrario.esf.activity.AddEfastSalesActivity")  && operations.getTitle().equals("新增速销")){ // 新增速销
                    // The event payload is the city and area of the listing's building rather than
                    // the worker and fhId used by most other events.
                    HashMap<String, String> values = new HashMap<>();
                    values.put("cityCode", houseDetailEntity.getLpInfo().getCityCode());
                    values.put("areaCode", houseDetailEntity.getLpInfo().getAreaCode());
                    values.put("areaName", houseDetailEntity.getLpInfo().getAreaName());
                    values.put("cityName", houseDetailEntity.getLpInfo().getCityName());
                    DSAgent.onEvent("A84514816", values);//速销 - 点击新增速销
                    List<ComBottomSheetData> items = new ArrayList<>();
                    items.add(new ComBottomSheetData(1,"新增速销（电子）"));
                    items.add(new ComBottomSheetData(2,"新增速销（纸质）"));
                    // The sheet is shown on the host's fragment manager and this dialog is
                    // dismissed right after, so the selection callback works through
                    // sheet.getActivity() instead of this fragment's activity. Index 0 maps to
                    // check type 1 and index 1 to type 3.
                    CusBottomSheetFragment sheetFragment = new CusBottomSheetFragment.Builder(getActivity(),new CusBottomSheetFragment.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int i, CusBottomSheetFragment sheet) {
                            if(i==0){ // 电子
                                addOrResetCheck(houseDetailEntity.getFhId(),1,sheet.getActivity());
                            }else{
                                addOrResetCheck(houseDetailEntity.getFhId(),3,sheet.getActivity());
                            }
                            sheet.dismiss();
                        }
                    }).setItemTextColor(Color.parseColor("#333333"))
                            .setItemTextSelectedColor(Color.parseColor("#E03236"))
                            .setTitleText("请选择签约的速销方式")
                            .setTipGravity(Gravity.LEFT)
                            .create();
                    sheetFragment.setListData(items);
                    sheetFragment.show(getFragmentManager(), CusBottomSheetFragment.class.getSimpleName());


                    dismiss();
                }else if(operations.getClz().getName().equals("com.belrario.esf.activity.AddEfastSalesActivity")  && operations.getTitle().equals("重签电子速销")) { // 重签接口
                    // 重签电子速销
                    HashMap<String, String> values = new HashMap<>();
                    values.put("cityCode", houseDetailEntity.getLpInfo().getCityCode());
                    values.put("areaCode", houseDetailEntity.getLpInfo().getAreaCode());
                    values.put("areaName", houseDetailEntity.getLpInfo().getAreaName());
                    values.put("cityName", houseDetailEntity.getLpInfo().getCityName());
                    DSAgent.onEvent("A74639104", values);
                    // Type 2 asks the server whether the electronic fast sale can be signed again;
                    // the screen opens only from the successful response.
                    addOrResetCheck(houseDetailEntity.getFhId(),2,getActivity());

                }else if (operations.getClz().getName().equals("com.belrario.esf.activity.QuicklyHtProgressActivity") && operations.getTitle().equals("查看电子速销")){//查看电子速销详情
                    HashMap<String, String> values = new HashMap<>();
                    values.put("cityCode", houseDetailEntity.getLpInfo().getCityCode());
                    values.put("areaCode", houseDetailEntity.getLpInfo().getAreaCode());
                    values.put("areaName", houseDetailEntity.getLpInfo().getAreaName());
                    values.put("cityName", houseDetailEntity.getLpInfo().getCityName());
                    DSAgent.onEvent("A15293696", values);
                    Intent intent2 = new Intent(getActivity(), QuicklyHtProgressActivity.class);
                    // The progress screen is keyed by the fast-sale contract id from operate, not
                    // by fhId.
                    intent2.putExtra("htbh",operate.getFastSalesHtId());
                    startActivity(intent2);
                }else if (operations.getClz().getName().equals("com.belrario.esf.activity.ApplyPhotographerActivity")){//申请拍摄
                   JSONObject jsonObject = new JSONObject();
                   jsonObject.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                   jsonObject.put("fhId", houseDetailEntity.getFhId());
                   jsonObject.put("des", "申请拍摄");
                   DSAgent.onEvent("A56798720", JSON.toJSONString(jsonObject));
                   // The apply screen opens only after the server returns the photographer data
                   // for this listing.
                   setPhotographerListVaule(houseDetailEntity.getFhId());
                }else if (operations.getClz().getName().equals("com.belrario.esf.activity.AddVideoActivity")){
                    // 新增视频
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                    jsonObject.put("fhId", houseDetailEntity.getFhId());
                    jsonObject.put("des", "新增视频");
                    DSAgent.onEvent("A33394176", JSON.toJSONString(jsonObject));

                    // While a video is under review only a toast is shown and the dialog stays
                    // open; otherwise the room value is added to the shared intent.
                    if (operate.isVideoApproval()) {
                        ToastUtil.showSingletonToast( "视频正在审核中");
                    } else {
                        intent.putExtra("room", houseDetailEntity.getRoom());
                        startActivity(intent);
                        dismiss();
                    }
                }else if (operations.getClz().getName().equals("com.belrario.esf.activity.WriteReviewActivity")){
                    checkWriteFollowComment(houseDetailEntity.getFhId());
                }else if (operations.getClz().getName().equals("com.belrario.esf.activity.AssociateFamilyActivity")){ // 检查关联户型
                    checkRelateFh(houseDetailEntity.getFhId());
                } else if (operations.getClz().getName().equals("com.belrario.esf.activity.CancelExceptionListActivity")){
                    Intent intent1 = new Intent(getActivity(), CancelExceptionListActivity.class);
                    // The cast to Serializable is needed so the overload of putExtra that takes a
                    // Serializable is chosen; if the list object at run time does not implement
                    // Serializable, the cast throws ClassCastException.
                    intent1.putExtra("errorHouseInfos", (Serializable) houseDetailEntity.getErrorHouseInfos());
                    intent1.putExtra("fhId", houseDetailEntity.getFhId());
                    startActivity(intent1);
                    dismiss();
                }else if (operations.getClz().getName().equals("com.belrario.oa.esf.activity.PhotosCoverActivity")){

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                    jsonObject.put("fhId", houseDetailEntity.getFhId());
                    jsonObject.put("des", "房源详情页操作-新增实勘");
                    DSAgent.onEvent("A89965312", JSON.toJSONString(jsonObject));
                    // The prepared shared intent is passed along so that the album check can start
                    // it unchanged when no photographer task exists.
                    checkAddAlbum(houseDetailEntity.getFhId(),intent);
                }else if(operations.getClz().getName().equals("com.belrario.finance.e_contract_trade.ui.activity.AddSalesContractActivity")
                      || operations.getClz().getName().equals("com.belrario.finance.ht.ui.activity.EsfHtMainActivity")){
                    if(!operate.isCheckFh()){
                            ToastUtil.showSingletonToast("只有房源盘方才有权限新增,如需新增买卖合同，请至我的>我发起的合同新增");
                        return;
                    }
                    Class clz = null;
                    try {
                        clz = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                        Intent intent1 = new Intent(getActivity(), clz);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        intent1.putExtra("minAppKey", MinAppConfig.getMinAppIdSHXZPT(getActivity()));
                        intent1.putExtra("minAppIcon", "");
                        intent1.putExtra("minAppPage", "/bill.html");
                        intent1.putExtra("minAppName", "售后协作平台");
                        startActivity(intent1);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    dismiss();
                }else if (operations.getClz().getName().equals("com.belrario.esf.activity.AddKeySlipActivity")){
                    startActivity(intent);
                    dismiss();
                }else if (operations.getTitle().equals("查看凭条") && operations.getClz().getName().equals("com.belrario.oa.activity.CommonWebActivity")) {
                    // The receipt list opens only after the server reports that at least one
                    // receipt exists.
                    getReceiptCount();
                }else if (operations.getTitle().equals("看房反馈") && operations.getClz().getName().equals("com.belrario.esf.activity.LookHuoseFanKuiActivity")) {
                    checkWriteFollowFeedBack();
                }else{
                    // Any item without a special branch, such as the promotion or property-slip
                    // items, just opens its activity with the shared intent and closes the dialog.
                    startActivity(intent);
                    dismiss();
                }
            }
        });
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);

                dismiss();
            }
        });
    }

    /**
     * Posts fhId to the apply-task check. On success the parsed PhotographerListEntitiy and fhId
     * are wrapped in a Bundle under the extra "photographer". An exception while handling the
     * response becomes a generic network toast. dismiss runs after every response but not after
     * _onError.
     */
    private void setPhotographerListVaule(String fhId){
        Map params = new HashMap<>();
        params.put("fhId", "" + fhId);
        final String url = EsfURL.getHost(getActivity()) + "/jjrplus/detail/checkApplyTask";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String friendMsg) {
                ToastUtil.showSingletonToast(friendMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                try {
                    if (response.isSuccess()) {
                        PhotographerListEntitiy data = JSON.parseObject(response.getData(), PhotographerListEntitiy.class);
                        if (data != null) {
                            Intent intent = new Intent(getActivity(), ApplyPhotographerActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("entity", data);
                            bundle.putString("fhId", "" + fhId);
                            intent.putExtra("photographer", bundle);
                            if(TextUtils.isEmpty(data.getHxPicPath())){
                                intent.putExtra("notExistOnlyPhoto",true);
                            }
                            // isYt is normalised to 1 or 0: a value of 1 passes through, and any
                            // other value, such as 0 or 2, is sent as 0.
                            intent.putExtra("isYt",data.getIsYt()==1?1:0);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), response.getErrorMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast("请求失败，请检查你的网络，或稍后再试");
                }
                dismiss();
            }
        });
    }

    private void initData() {
        // getArguments returns null when the fragment was not built by newInstance, so the factory
        // is the only supported way to create this dialog.
        houseDetailEntity = (HouseDetailEntity) getArguments().getSerializable("operate");
        if (houseDetailEntity != null) {
            operate = houseDetailEntity.getOperate();
        }
    }

    /**
     * Guards dismiss against being re-entered; several paths can call dismiss twice (a click
     * branch and then a network callback), and a call during the running slide-down animation is
     * ignored.
     */
    private boolean isAnimation = false;

    /**
     * The real dismissal happens only when slideToDown reports onFinish, so the dialog is still
     * attached during the animation, and getActivity stays valid for code that runs right after
     * dismiss().
     */
    @Override
    public void dismiss() {
        if (isAnimation) {
            return;
        }
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                // The qualified super call reaches DialogFragment.dismiss from inside the
                // anonymous listener. A plain dismiss() here would call this override again with
                // isAnimation already reset and start the animation over.
                EsfDetailCaoZuoFragment.super.dismiss();
            }
        });
    }

    /**
     * Builds the chooser entries for the current type and desType, then shows a ListDialog whose
     * callback opens the tapped item's activity. The entity's rsType and the permission flags
     * decide whether the list has two entries (desType 1) or one (desType 2 or 3).
     */
    private void showWindow() {
        // type 1:新增议价 2:写描述 3:暂转缓 4:新增速销
        // desType 1:售和租 2:售 3:租
        ArrayList<String> arrayList = new ArrayList<>();
        int rsType = houseDetailEntity.getRsType();
        if (type == 4) { // 新增速销
            if (rsType == 3 && operate.isAddSaleSx() && operate.isAddRentSx()) {
                desType = 1;
                String[] strings1 = getResources().getStringArray(R.array.esf_sale_type);
                ArrayList<String> saleTypes = HouseUtils.createList(strings1);
                if (saleTypes != null && saleTypes.size() != 0) {
                    ListDialog saleDialog = new ListDialog(getActivity(), saleTypes, -1);
                    saleDialog.setOnListItemClickListener(new ListDialog.OnListItemClickListener() {
                        @Override
                        public void onItem(int which) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), operations.getClz());
                            intent.putExtra("cityName", houseDetailEntity.getCityName());
                            intent.putExtra("fhId", houseDetailEntity.getFhId());
                            intent.putExtra("completionDate", houseDetailEntity.getCompletionDate());//交工日期
                            if (desType == 1) {
                                intent.putExtra("rsType", which == 0 ? 2 : 1);
                            } else if (desType == 2) {
                                intent.putExtra("rsType", 2);
                            } else if (desType == 3) {
                                intent.putExtra("rsType", 1);
                            }
                            switch (type) {
                                case 1:
                                    long saleTime = 0;
                                    long rentTime = 0;
                                    if (houseDetailEntity.getSaleBargains() != null && houseDetailEntity.getSaleBargains().size() > 0) {
                                        saleTime = houseDetailEntity.getSaleBargains().get(0).getCreateDate();
                                    }
                                    if (houseDetailEntity.getRentBargains() != null && houseDetailEntity.getRentBargains().size() > 0) {
                                        rentTime = houseDetailEntity.getRentBargains().get(0).getCreateDate();
                                    }
                                    if (desType == 1) {
                                        intent.putExtra("price", which == 0 ? ("" + houseDetailEntity.getSalePrice()) : ("" + houseDetailEntity.getRentPrice()));
                                        intent.putExtra("time", which == 0 ? saleTime : rentTime);
                                    } else if (desType == 2) {
                                        intent.putExtra("price", "" + houseDetailEntity.getSalePrice());
                                        intent.putExtra("time", saleTime);
                                    } else if (desType == 3) {
                                        intent.putExtra("price", "" + houseDetailEntity.getRentPrice());
                                        intent.putExtra("time", rentTime);
                                    }
                                    break;
                                case 3:
                                    intent.putExtra("poolID", getPoolId());
                                    break;
                            }
                            startActivity(intent);
                            dismiss();
                        }
                    });
                    saleDialog.show();
                }
            } else if ((rsType == 3 && operate.isAddSaleSx()) || rsType == 2) {
                desType = 2;
                arrayList.add("售速销");
                Intent intent = new Intent();
                intent.setClass(getActivity(), operations.getClz());
                intent.putExtra("cityName", houseDetailEntity.getCityName());
                intent.putExtra("fhId", houseDetailEntity.getFhId());
                intent.putExtra("completionDate", houseDetailEntity.getCompletionDate());//交工日期
                intent.putExtra("rsType", 2);
                startActivity(intent);
                dismiss();
            } else if ((rsType == 3 && operate.isAddRentSx()) || rsType == 1) {
                desType = 3;
                arrayList.add("租速销");
                Intent intent = new Intent();
                intent.setClass(getActivity(), operations.getClz());
                intent.putExtra("cityName", houseDetailEntity.getCityName());
                intent.putExtra("fhId", houseDetailEntity.getFhId());
                intent.putExtra("completionDate", houseDetailEntity.getCompletionDate());//交工日期
                intent.putExtra("rsType", 1);
                startActivity(intent);
                dismiss();
            }
            return;
        }
        switch (type) {
            case 1:
                // Case 1 uses the check-owner rights. For example, rsType 3 with both rights gives
                // the two-entry esf_price_type list; rsType 2 with the sale right gives "售议价";
                // rsType 1 with only the sale right gives the "暂无权限" toast and an empty list.
                if (rsType == 3 && checkOwnerEntity.isAddSaleBargain() && checkOwnerEntity.isAddRentBargain()) {
                    desType = 1;
                    String[] strings = getResources().getStringArray(R.array.esf_price_type);
                    arrayList = HouseUtils.createList(strings);
                } else if ((rsType == 3 || rsType == 2) && checkOwnerEntity.isAddSaleBargain()) {
                    desType = 2;
                    arrayList.add("售议价");
                } else if ((rsType == 1 || rsType == 3) && checkOwnerEntity.isAddRentBargain()) {
                    desType = 3;
                    arrayList.add("租议价");
                }
                else {
                    ToastUtil.showSingletonToast(getActivity(), "暂无权限");
                }
                break;

            case 2:
                // Case 2 always offers the two-entry esf_des_type list with desType 1, whatever
                // the listing's rsType is.
                desType = 1;
                String[] strings = getResources().getStringArray(R.array.esf_des_type);
                arrayList = HouseUtils.createList(strings);
                break;

            case 3:
                // Case 3 follows the same pattern as case 1 with the suspend flags from operate,
                // but it has no final else, so missing rights leave the list empty without a
                // toast.
                if (rsType == 3 && operate.isAddSaleSuspend() && operate.isAddRentSuspend()) {
                    desType = 1;
                    String[] strings1 = getResources().getStringArray(R.array.esf_zanhuan_type);
                    arrayList = HouseUtils.createList(strings1);
                } else if ((rsType == 3 || rsType == 2) && operate.isAddSaleSuspend()) {
                    desType = 2;
                    arrayList.add("售暂缓");
                } else if ((rsType == 3 || rsType == 1) && operate.isAddRentSuspend()) {
                    desType = 3;
                    arrayList.add("租暂缓");
                }
                break;
        }
        // An empty list shows nothing; for case 1 the "暂无权限" toast above is the only feedback.
        if (arrayList == null || arrayList.size() == 0) {
            return;
        }
        // The initial selection argument is -1; the callback gets the tapped row index as which.
        final ListDialog listDialog = new ListDialog(getActivity(), arrayList, -1);
        listDialog.setOnListItemClickListener(new ListDialog.OnListItemClickListener() {
            @Override
            public void onItem(int which) {
                // The list dialog is not tied to this fragment's lifecycle, so the fragment may
                // already be detached when a row is tapped; without this guard, intent.setClass
                // would receive a null context.
                if (getActivity() == null)
                    return;
                Intent intent = new Intent();
                intent.setClass(getActivity(), operations.getClz());

                intent.putExtra("cityName", houseDetailEntity.getCityName());
                intent.putExtra("fhId", houseDetailEntity.getFhId());

                intent.putExtra("completionDate", houseDetailEntity.getCompletionDate());//交工日期

                // With two entries, index 0 maps to rsType 2 and any other index to 1;
                // single-entry lists set rsType inside the type switch instead.
                if (desType == 1) {
                    intent.putExtra("rsType", which == 0 ? 2 : 1);
                }
                switch (type) {
                    case 1:
                        // Each time is the createDate of the first element of the sale or rent
                        // bargain list, and stays 0 when the list is null or empty, so the next
                        // screen receives 0 when no earlier bargain exists.
                        long saleTime = 0;
                        long rentTime = 0;
                        if (houseDetailEntity.getSaleBargains() != null && houseDetailEntity.getSaleBargains().size() > 0) {
                            saleTime = houseDetailEntity.getSaleBargains().get(0).getCreateDate();
                        }
                        if (houseDetailEntity.getRentBargains() != null && houseDetailEntity.getRentBargains().size() > 0) {
                            rentTime = houseDetailEntity.getRentBargains().get(0).getCreateDate();
                        }
                        // Worked case: desType 1 with which 1 sends the rent price as a string,
                        // rentTime and rsType 1; desType 2 always sends the sale price, saleTime
                        // and rsType 2.
                        if (desType == 1) {
                            intent.putExtra("price", which == 0 ? ("" + houseDetailEntity.getSalePrice()) : ("" + houseDetailEntity.getRentPrice()));
                            intent.putExtra("time", which == 0 ? saleTime : rentTime);//上一条议价时间，没有为0
                            intent.putExtra("rsType", which == 0 ? 2 : 1);
                        } else if (desType == 2) {
                            intent.putExtra("price", "" + houseDetailEntity.getSalePrice());
                            intent.putExtra("time", saleTime);
                            intent.putExtra("rsType", 2);
                        }
                        else if(desType == 3) {
                            intent.putExtra("price",  "" + houseDetailEntity.getRentPrice());
                            intent.putExtra("time", rentTime);
                            intent.putExtra("rsType", 1);
                        }

                        break;
                    case 2:
                        break;
                    case 3:
                        // For a single-side suspend, the rsType extra is added only when the rent
                        // side was chosen; the two-entry list already set it above.
                        if (desType == 3){
                            intent.putExtra("rsType", 1);
                        }
                        // The suspend screen receives the id from getPoolId, which is an empty
                        // string when the listing has no pool entry of type 5.
                        intent.putExtra("poolID", getPoolId());
                        break;
                }
                startActivity(intent);
            }
        });
        listDialog.show();
    }

    /**
     * Offers the two listing sides in a bottom sheet: index 0 logs the rent event and uses type=1
     * with rsType 1, and any other index logs the sale event and uses type=2 with rsType 2; the
     * remaining extras match the single-side branches of the click handler.
     */
    private void showShangJIaWindow() {
        List<ComBottomSheetData> sheetItems = new ArrayList<>();
        sheetItems.add(new ComBottomSheetData("上架租房源"));
        sheetItems.add(new ComBottomSheetData("上架售房源"));
        BottomSheetFragment bottomSheetFragment = new BottomSheetFragment.Builder(getActivity(), new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i, BottomSheetFragment sheet) {

                String url = null;
                Intent intent = new Intent(getActivity(), YiJianShangJiaActivity.class);

                if (i == 0) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                    jsonObject.put("fhId", houseDetailEntity.getFhId());
                    jsonObject.put("des", "点击<上架租房源>");
                    DSAgent.onEvent("A99455488", JSON.toJSONString(jsonObject));

                    url = HostManage.getBaseUrl(getActivity()) + "/fang-api/agent-card/house-add?houseId=" + houseDetailEntity.getFhId() + "&type=1";
                    intent.putExtra("rsType", 1);
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                    jsonObject.put("fhId", houseDetailEntity.getFhId());
                    jsonObject.put("des", "点击<上架售房源>");
                    DSAgent.onEvent("A90127360", JSON.toJSONString(jsonObject));

                    url = HostManage.getBaseUrl(getActivity()) + "/fang-api/agent-card/house-add?houseId=" + houseDetailEntity.getFhId() + "&type=2";
                    intent.putExtra("rsType", 2);
                }
                intent.putExtra("title", "一键上架微店");
                intent.putExtra("url", url);
                intent.putExtra("lpTitle", houseDetailEntity.getLpName());
                intent.putExtra("fhId", houseDetailEntity.getFhId());//房号ID
                startActivity(intent);
                // Only the sheet closes here; this operations dialog stays open underneath.
                sheet.dismiss();
            }
        }).setTitleText("请选择上架的房源类型")
                .setTitleTextColor(Color.parseColor("#9B9B9B"))
                .setTitleBgColor(Color.parseColor("#F3F3F5"))
                .setItemTextColor(Color.parseColor("#252525"))
                .setItemTextSize(18)
                .setBottomTextColor(Color.parseColor("#9B9B9B"))
                .create();

        bottomSheetFragment.setListData(sheetItems);
        bottomSheetFragment.show(getFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * 获取暂缓 poolId
     *
     * @return
     */
    private String getPoolId() {
        String poolID = "";
        List<HsBelong> pools = houseDetailEntity.getPools();
        if (pools == null || pools.size() == 0) {
            return poolID;
        }
        for (int i = 0; i < pools.size(); i++) {
            if (pools.get(i).getType() == 5) {
                return pools.get(i).getId();
            }
        }
        return poolID;
    }

    /**
     * Adapter for the action grid; its constructor rebuilds the fragment's shared list, so
     * creating a new adapter also replaces the items that the click handler indexes.
     */
    class CaoZuoAdapter extends BaseAdapter {

        /**
         * Every item's target is resolved with Class.forName, so one missing name aborts the whole
         * build and leaves list holding only the items added before the failure.
         */
        public CaoZuoAdapter() throws ClassNotFoundException {
            list = new ArrayList<>();
            // With operate null the list stays empty and the grid shows no items.
            if (operate != null) {
                if (operate.isAddKey()) {
                    Class keyTag = Class.forName("com.belrario.oa.esf.activity.NewKeyActivity");
                    list.add(new Operations(R.mipmap.add_key_icon, "新增钥匙", keyTag));
                }

                if (operate.isAddSk()&& !operate.isOnAlubmApproval()) {
                    Class shikangTag = Class.forName("com.belrario.oa.esf.activity.PhotosCoverActivity");
                    list.add(new Operations(R.mipmap.xinzengshikang, "新增实勘", shikangTag));
                }

                if (operate.isAddOwner()) {
                    Class yezhuTag = Class.forName("com.belrario.oa.esf.activity.AddHouseOwnerActivity");
                    list.add(new Operations(R.mipmap.add_yezhu, "新增业主", yezhuTag));
                }

                if (operate.isAddFastSales()) {
                    Class suxiaoTag = Class.forName("com.belrario.esf.activity.AddEfastSalesActivity");
                    list.add(new Operations(R.mipmap.add_suxiao, "新增速销", suxiaoTag));
                }

                if (operate.isSeeFastSales()) {
                    Class suxiao = Class.forName("com.belrario.esf.activity.QuicklyHtProgressActivity");
                    list.add(new Operations(R.mipmap.see_suxiao, "查看电子速销", suxiao));
                }

                if (operate.isReAddFastSales()) {
                    Class suxiao = Class.forName("com.belrario.esf.activity.AddEfastSalesActivity");
                    list.add(new Operations(R.mipmap.readd_suxiao, "重签电子速销", suxiao));
                }

                // The bargain item is added whenever operate exists; its rights are checked later
                // through addYiJia.
                Class yijiaTag = Class.forName("com.belrario.oa.esf.activity.NewBargainingActivity");
                list.add(new Operations(R.mipmap.house_details_prices1, "新增议价", yijiaTag));
                if (operate.isAddRentSuspend() || operate.isAddSaleSuspend()) {
                    Class zhuanzhanTag = Class.forName("com.belrario.oa.esf.activity.ZhuanZanHuanActivity");
                    list.add(new Operations(R.mipmap.zhuan_zanhuan, "转暂缓", zhuanzhanTag));
                }

                // For each side, status 1 adds the new-entrust item, status 3 adds the view item,
                // status 4 adds both, and any other value adds neither. For example, zHtStatus 4
                // yields "新增租委托书" followed by "查看租委托书".
                if (operate.getzHtStatus() != null) {
                    if (operate.getzHtStatus() == 1) {
                        Class zWtTag = Class.forName("com.belrario.esf.activity.ElectronicEntrustActivity");
                        list.add(new Operations(R.mipmap.add_z_wt, "新增租委托书", zWtTag));
                    } else if (operate.getzHtStatus() == 3) {
                        Class zWtTag = Class.forName("com.belrario.oa.contract.activity.ContractScheduleActivity");
                        list.add(new Operations(R.mipmap.add_z_wt, "查看租委托书", zWtTag));
                    } else if (operate.getzHtStatus() == 4) {

                        Class zWtTag = Class.forName("com.belrario.esf.activity.ElectronicEntrustActivity");
                        list.add(new Operations(R.mipmap.add_z_wt, "新增租委托书", zWtTag));

                        Class zWtTag2 = Class.forName("com.belrario.oa.contract.activity.ContractScheduleActivity");
                        list.add(new Operations(R.mipmap.add_z_wt, "查看租委托书", zWtTag2));
                    }
                }

                if (operate.getsHtStatus() != null) {
                    if (operate.getsHtStatus() == 1) {

                        // For sale status 1 the new-entrust item is left out when the city code is
                        // "000002"; status 4 still adds it. getCityCode must be non-null here
                        // because equals is called on it.
                        if(!houseDetailEntity.getCityCode().equals("000002")){
                            Class sWtTag = Class.forName("com.belrario.esf.activity.ElectronicEntrustActivity");
                            list.add(new Operations(R.mipmap.add_s_wt, "新增售委托书", sWtTag));
                        }


                    } else if (operate.getsHtStatus() == 3) {
                        Class sWtTag = Class.forName("com.belrario.oa.contract.activity.ContractScheduleActivity");
                        list.add(new Operations(R.mipmap.add_s_wt, "查看售委托书", sWtTag));
                    } else if (operate.getsHtStatus() == 4) {

                        Class sWtTag = Class.forName("com.belrario.esf.activity.ElectronicEntrustActivity");
                        list.add(new Operations(R.mipmap.add_s_wt, "新增售委托书", sWtTag));

                        Class sWtTag2 = Class.forName("com.belrario.oa.contract.activity.ContractScheduleActivity");
                        list.add(new Operations(R.mipmap.add_s_wt, "查看售委托书", sWtTag2));
                    }
                }
                // The items in this block are added only when getIsXw is not 1.
                if (houseDetailEntity.getIsXw() != 1) {
                    Class paishe = Class.forName("com.belrario.esf.activity.ApplyPhotographerActivity");
                    list.add(new Operations(R.mipmap.ic_camera_esf, "申请拍摄", paishe));

                    Class zu = Class.forName("com.belrario.finance.e_contract.ui.activity.AddLeaseContractActivity");
                    list.add(new Operations(R.mipmap.add_z_ht, "租开单", zu));

                    if (operate.isAddRentComment() || operate.isAddSaleComment()) {
                        Class xiemiaoshu = Class.forName("com.belrario.esf.activity.EsfDescriptionActivity");
                        list.add(new Operations(R.mipmap.esf_write_description, "写描述", xiemiaoshu));
                    }

                    // A null class marks this item for the title-based branch at the top of the
                    // click handler.
                    list.add(new Operations(R.mipmap.add_entrust, "一键上架微店", null));

                    if (!operate.isHasVideo()) {
                        Class video = Class.forName("com.belrario.esf.activity.AddVideoActivity");
                        list.add(new Operations(R.mipmap.esf_caozuo_camera, "新增视频", video));
                    }
                }


                Class write = Class.forName("com.belrario.esf.activity.WriteReviewActivity");
                list.add(new Operations(R.mipmap.caozuo_assess_icon, "写房评", write));

                // The sale contract item appears for rsType 2 or 3, meaning for sale or for both.
                if (houseDetailEntity.getRsType() == 2 || houseDetailEntity.getRsType() == 3) {
                    Class xiao = Class.forName("com.belrario.finance.ht.ui.activity.EsfHtMainActivity");
                    list.add(new Operations(R.mipmap.add_s_ht, "售开单", xiao));
                }
                Class tgdt = Class.forName("com.belrario.esf.activity.EsfTgDtActivity");
                list.add(new Operations(R.mipmap.caozuo_tuiguuangdongtai_icon, "房源推广动态", tgdt));

                Class hx = Class.forName("com.belrario.esf.activity.AssociateFamilyActivity");
                list.add(new Operations(R.mipmap.huxing_icon, "关联户型", hx));

                if (houseDetailEntity.getErrorHouseInfos() != null && houseDetailEntity.getErrorHouseInfos().size() > 0) {
                    Class video = Class.forName("com.belrario.esf.activity.CancelExceptionListActivity");
                    list.add(new Operations(R.mipmap.cancel_exception_icon, "取消异常", video));
                }

                if (operate.isSeeKeySlip()) {
                    Class qianTiao = Class.forName("com.belrario.esf.activity.AddKeySlipActivity");
                    list.add(new Operations(R.mipmap.add_key_slip_icon, "新增钥匙凭条", qianTiao));
                }


                Class qianTiao = Class.forName("com.belrario.esf.activity.AddCqSlipActivity");
                list.add(new Operations(R.mipmap.add_cq_slip_icon, "新增产权凭条", qianTiao));


                if (operate.isSeeSlip()) {
                    Class cha = Class.forName("com.belrario.oa.activity.CommonWebActivity");
                    list.add(new Operations(R.mipmap.see_slip_icon, "查看凭条", cha));
                }

                int rsType = houseDetailEntity.getRsType();
                // The two consignment items are considered only for city code "000002" with rsType
                // other than 1, and each also needs its own flag on the entity.
                if (houseDetailEntity.getCityCode().equals("000002") && rsType != 1) {
                    if (houseDetailEntity.isCanAddWmHt()) {
                        Class class_cha_fang_hao = Class.forName("com.belrario.esf.activity.WeiTuoSellHTActivity");
                        list.add(new Operations(R.mipmap.weituo_sell_icon, "新增我司委卖", class_cha_fang_hao));
                    }
                    if (houseDetailEntity.isCanAddWmHtTh()) {
                        Class class_cha_fang_hao = Class.forName("com.belrario.esf.activity.THWeiTuoSellHTActivity");
                        list.add(new Operations(R.mipmap.th_weituo_sell_icon, "新增同行委卖", class_cha_fang_hao));
                    }
                }

                Class class_cha_fang_hao = Class.forName("com.belrario.esf.activity.LookHuoseFanKuiActivity");
                list.add(new Operations(R.mipmap.look_house_fankui_esf_caozuo, "看房反馈", class_cha_fang_hao));
            }
        }

        @Override
        public int getCount() {
            // A null list counts as zero items, although the constructor above has always assigned
            // a new list by the time the adapter is used.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh item view and binds the drawable and title of the
            // Operations at that position.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_esf_caozuo, null);
            ImageView imageView = view.findViewById(R.id.image);
            TextView title = view.findViewById(R.id.title);
            imageView.setImageResource(list.get(position).getDrawable());
            title.setText(list.get(position).getTitle());
            return view;
        }
    }

    /**
     * Asks the server which follow-up comments this worker may write. When both sides are allowed
     * and within time, a chooser opens; otherwise the rent side takes priority, then the sale
     * side. When neither is usable, a toast says whether the time window has passed or the listing
     * was never viewed, and the dialog closes.
     */
    private void checkWriteFollowComment(final String fhId) {

        final String url = EsfURL.getHost(getActivity()) + "/jjrplus/followLog/checkWriteFollowComment";
        Map params = new HashMap<>();
        params.put("fhId", fhId);
        params.put("force","true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(),url,params) {
            @Override
            public void _onError(String friendMsg) {
                ToastUtil.showSingletonToast(friendMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    if (getActivity() == null){
                        return;
                    }
                    CheckWriteFollowComment commentEntity = JSON.parseObject(response.getData(), CheckWriteFollowComment.class);
                    if (commentEntity != null) {
                        // Worked case: rent allowed and in time, sale allowed but overtime, so the
                        // chooser is skipped and the rent branch below opens the review screen
                        // with commentType 1.
                        if (commentEntity.isRentFollowCommentRight() && !commentEntity.isRentFollowOverTime()
                                && commentEntity.isSaleFollowCommentRight() && !commentEntity.isSaleFollowOverTime()) {
                            // 所有权限都有，并且 都在写房评的时间中
                            List<ComBottomSheetData> items = new ArrayList<>();
                            // Sale is listed first with id 2 and rent second with id 1;
                            // showSelectedData works by position, so position 1 means rent and
                            // position 0 means sale.
                            items.add(new ComBottomSheetData(2, "售带看房源评价"));
                            items.add(new ComBottomSheetData(1, "租带看房源评价"));
                            showSelectedData("请选择房评类型", items, 1, commentEntity);
                        } else {
                            Intent intent = new Intent(getActivity(), WriteReviewActivity.class);
                            intent.putExtra("fhId", houseDetailEntity.getFhId());
                            if (commentEntity.isRentFollowCommentRight() && !commentEntity.isRentFollowOverTime()) {
                                intent.putExtra("commentType", 1);
                                startActivity(intent);
                            } else if (commentEntity.isSaleFollowCommentRight() && !commentEntity.isSaleFollowOverTime()) {
                                intent.putExtra("commentType", 2);
                                startActivity(intent);
                            }else {
                                // If either side's window is over, the 24-hour toast is shown;
                                // only when neither side is overtime and no right exists does the
                                // never-viewed toast appear.
                                if (commentEntity.isRentFollowOverTime()||commentEntity.isSaleFollowOverTime()) {
                                    ToastUtil.showSingletonToast("仅可在完成带看后24h内写房评");
                                }else {
                                    ToastUtil.showSingletonToast("您没有带看过此房源不能写带看评价哦");
                                }
                                dismiss();
                            }
                        }
                    }else {
                        ToastUtil.showSingletonToast("您没有带看过此房源不能写带看评价哦");
                        dismiss();
                    }
                } else {
                    ToastUtil.showSingletonToast("您没有带看过此房源不能写带看评价哦:" + response.getErrorMsg());
                    dismiss();
                }
            }
        });
    }

    /**
     * The server check must succeed before the photo screen opens. If operate reports an existing
     * photographer apply task, a confirmation dialog is shown first; otherwise the prepared intent
     * from the click handler is started as is.
     */
    private void checkAddAlbum(final String fhId, final Intent intent) {

        final String url = EsfURL.getHost(getActivity()) + "/jjrplus/belong/checkAddAlbum";
        Map params = new HashMap<>();
        params.put("fhId", fhId);
        params.put("force","true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(),url,params) {
            @Override
            public void _onError(String friendMsg) {
                ToastUtil.showSingletonToast(friendMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    if (getActivity() == null){
                        return;
                    }
                    if (houseDetailEntity.getOperate().isHasApplyTask()) {
                        commonDdialog = new MyDialog(getActivity(), new MyDialog.BottomBtnListener() {

                            @Override
                            public void onCallback(boolean ischoose) {
                                commonDdialog.dismiss();
                                Intent intent1 = new Intent();
                                // The confirmation may be answered after the host activity has
                                // started finishing, in which case nothing is opened.
                                if( getActivity().isFinishing()){
                                    return;
                                }
                                try {
                                    // The callback builds its own intent with fhId and the entity
                                    // rather than reusing the intent passed in.
                                    Class keyTag = Class.forName("com.belrario.oa.esf.activity.PhotosCoverActivity");
                                    intent1.setClass(getActivity(), keyTag);
                                    intent1.putExtra("fhId", houseDetailEntity.getFhId());
                                    intent1.putExtra("data",houseDetailEntity);
                                    startActivity(intent1);
                                    dismiss();
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, R.style.MyDialogStyle, 106, "已经申请摄影师拍摄,是否确定新增实勘");
                        commonDdialog.show();
                    } else {
                        startActivity(intent);
                        dismiss();
                    }
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                    dismiss();
                }
            }
        });
    }


    /**
     * Opens a bottom sheet for the given items; only type 1 (review) has behaviour, and an empty
     * or null list shows nothing. Position 1 opens the rent review with commentType 1, and any
     * other position opens the sale review with commentType 2.
     */
    private void showSelectedData(String title, List<ComBottomSheetData> items, final int type, final Object commentEntity) {

        if (items == null || items.size() == 0) {
            return;
        }
        BottomSheetFragment bottomSheetFragment = new BottomSheetFragment.Builder(getActivity(), new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, BottomSheetFragment sheet) {
                // type 1 写房评
                if (type == 1) {//写房评
                    Intent intent = new Intent(getActivity(), WriteReviewActivity.class);
                    intent.putExtra("fhId", houseDetailEntity.getFhId());
                    if (position == 1) {
                        // 租
                        intent.putExtra("commentType", 1);
                        // The existing comment is passed as data only when the edit right is
                        // granted and a comment exists, so the review screen can edit it instead
                        // of starting a new one.
                        if (((CheckWriteFollowComment) commentEntity).isRentFollowCommentEditRight()
                                && ((CheckWriteFollowComment) commentEntity).getRentFollowComment() != null) {
                            intent.putExtra("data", ((CheckWriteFollowComment) commentEntity).getRentFollowComment());
                        }
                    } else {
                        // 售
                        intent.putExtra("commentType", 2);
                        if (((CheckWriteFollowComment) commentEntity).isSaleFollowCommentEditRight()
                                && ((CheckWriteFollowComment) commentEntity).getSaleFollowComment() != null) {
                            intent.putExtra("data", ((CheckWriteFollowComment) commentEntity).getSaleFollowComment());
                        }
                    }
                    startActivity(intent);
                }
                sheet.dismiss();
            }
        }).setTitleText(title)
                .setTitleTextColor(Color.parseColor("#9B9B9B"))
                .setTitleBgColor(Color.parseColor("#F3F3F5"))
                .setItemTextColor(Color.parseColor("#252525"))
                .setItemTextSize(18)
                .setBottomTextColor(Color.parseColor("#9B9B9B"))
                .create();

        bottomSheetFragment.setListData(items);
        bottomSheetFragment.show(getFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * 检查重签并跳转
     */
    private void addOrResetCheck(final String fhId, final int type, final Context context){
        final String url = EsfURL.getHost(context) + "/jjrplus/quicklyHt/addOrResetCheck";
        Map params = new HashMap<>();
        params.put("fhId", fhId);
        params.put("type",""+type);
        params.put("force","true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(context,url,params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // context is the final parameter captured when the request was made, so this
                    // check is only reached if null was passed in at the start.
                    if(context == null){
                        return;
                    }
                    if(type ==1){
                        Intent intent = new Intent(context, AddEfastSalesActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("houseDetailEntity", houseDetailEntity);
                        context.startActivity(intent);
                        dismiss();
                    }else if(type ==2) {
                        Intent intent = new Intent(context, AddEfastSalesActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("houseDetailEntity", houseDetailEntity);
                        context.startActivity(intent);
                        dismiss();
                    }else if(type ==3) {
                        // Type 3 opens the paper-form screen with rsType fixed at 2, while types 1
                        // and 2 open the electronic screen and pass the whole entity.
                        Intent intent = new Intent(context, AddNewFastSalesActivity.class);
                        intent.putExtra("cityName", houseDetailEntity.getCityName());
                        intent.putExtra("cityCode", houseDetailEntity.getCityCode());
                        intent.putExtra("fhId", houseDetailEntity.getFhId());//房号ID
                        intent.putExtra("completionDate", houseDetailEntity.getCompletionDate());//交工日期
                        intent.putExtra("rsType", 2);
                        context.startActivity(intent);
                        dismiss();
                    }

                } else {
                    ToastUtil.showSingletonToasts(context,response.getErrorMsg(),true);
                    dismiss();
                }
            }

            @Override
            public void _onError(String friendMsg) {
                ToastUtil.showSingletonToasts(friendMsg);
            }
        });

    }

    /**
     * The server returns "0" when no matching floor plan exists for fhId; then an information
     * dialog is shown, and any other data value opens the linking screen.
     */
    private void checkRelateFh(final String fhId) {


        Map params = new HashMap<>();
        params.put("fhId", fhId);
        final String url = EsfURL.getHost(getActivity()) + "/jjrplus/detail/checkRelateFh";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(),url,params) {
            @Override
            public void onResponse(HttpRes response) {

                if (response.isSuccess()) {
                    if (getActivity() == null)
                        return;
                    if ("0".equals(response.getData())){
                        final BasicMyDialog basicMyDialog = new BasicMyDialog(getActivity());
                        // setCancelable(false) keeps a touch outside the dialog from closing it,
                        // so the message stays until the single button is pressed.
                        basicMyDialog.setCancelable(false);
                        basicMyDialog.setEanbleBackKey(true);
                        basicMyDialog.setSingleBtn(true);
                        basicMyDialog.setOkText("我知道了");
                        basicMyDialog.setOkTextColor(Color.parseColor("#333333"));
                        basicMyDialog.setMsg("暂无和该房号信息相符的户型\n可以去电脑上绘制户型图后再关联～");
                        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int whichbtn, BasicMyDialog dialog) {
                                basicMyDialog.dismiss();
                            }
                        });
                        basicMyDialog.show();
                        // The information dialog belongs to the activity, so it stays visible
                        // after this operations dialog closes.
                        dismiss();
                    }else {

                        Intent intent = new Intent(getActivity(), AssociateFamilyActivity.class);
                        intent.putExtra("fhId", fhId);
                        startActivity(intent);
                        dismiss();
                    }
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                    dismiss();
                }
            }
            @Override
            public void _onError(String friendMsg) {
                ToastUtil.showSingletonToast(friendMsg);
                dismiss();
            }
        });
    }

    /**
     * Requires the activity, the entity and the tapped operation, since the response callback
     * builds its intent from operations.getClz().
     */
    private void getReceiptCount() {
        if (getActivity() == null || houseDetailEntity == null || operations == null){
            return;
        }
        String url = EsfURL.getHost(getActivity()) + "/jjrplus/detail/getReceiptCount";
        Map params = new HashMap<>();
        params.put("fhId", houseDetailEntity.getFhId());
        params.put("force", "true");

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(),url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    if (!TextUtil.isEmptyContent(response.getData())) {
                        // The data is read as a receipt count. For example, "3" opens the web list
                        // at toReceiptList for this fhId, and "0" shows the permission toast
                        // instead.
                        if (Integer.parseInt(response.getData()) > 0) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), operations.getClz());
                            intent.putExtra("fhId", houseDetailEntity.getFhId());
                            intent.putExtra("data", houseDetailEntity);
                            intent.putExtra("url", HostManage.getBaseUrl(getActivity()) + "/jjrplus/detail/toReceiptList?fhId=" + houseDetailEntity.getFhId());
                            startActivity(intent);
                            dismiss();
                        }else{
                            ToastUtil.showSingletonToasts("仅支持钥匙方/本人及其上级新增查看");
                        }
                    } else {
                        ToastUtil.showSingletonToasts(response.getErrorMsg());
                    }

                } else {
                    ToastUtil.showSingletonToasts("获取凭条数量失败：" + response.getErrorMsg());
                }
            }

            @Override
            public void _onError(String friendMsg) {
                ToastUtil.showSingletonToasts("获取凭条数量失败：" + friendMsg);
            }
        });
    }

    /**
     * Runs the owner check for the bargain action; a non-empty fhId is required. On success the
     * parsed rights go into checkOwnerEntity before showWindow reads them with the type=1 set by
     * the click handler.
     */
    private void addYiJia() {
        String fhId = houseDetailEntity == null ? "" : houseDetailEntity.getFhId();
        if (TextUtils.isEmpty(fhId)) {
            ToastUtil.showSingletonToasts("fhId为空");
            return;
        }

        // ArrayMap is used for the parameters here, while the other requests use HashMap; both are
        // passed to NetworkTask as a plain Map.
        Map params = new ArrayMap<>();
        params.put("fhId", "" + fhId);
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        params.put("force","true");

        String url = EsfURL.getHost(getActivity()) + "/jjrplus/owner/check-owner";

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    checkOwnerEntity = JSONObject.parseObject(res.getData(), CheckOwnerEntity.class);
                    // 房源详情页-进入新增议价
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                    jsonObject.put("fhId", houseDetailEntity.getFhId());
                    jsonObject.put("des", "<操作>-<新增议价>");
                    DSAgent.onEvent("A16143104", JSON.toJSONString(jsonObject));
                    showWindow();
                } else {
                    ToastUtil.showSingletonToasts("" + res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String friendMsg) {
                ToastUtil.showSingletonToasts("" + friendMsg);
            }
        });
    }

    /**
     * 跳转至写看房反馈界面
     */
    private void checkWriteFollowFeedBack() {

        String fhId = houseDetailEntity == null ? "" : houseDetailEntity.getFhId();
        if (TextUtils.isEmpty(fhId)) {
            ToastUtil.showSingletonToasts("fhId为空");
            return;
        }
        Intent intent = new Intent(getActivity(), LookHuoseFanKuiActivity.class);
        intent.putExtra("fhId", fhId);
        intent.putExtra("wymc", houseDetailEntity.getLpName());
        intent.putExtra("houseImg",houseDetailEntity.getSharePicUrl());

        StringBuilder stringBuilder = new StringBuilder();
        // A missing room or hall value, or "0", is written as 0, so the summary always starts with
        // the room and hall part, for example "3室2厅" or "0室0厅".
        if (!TextUtils.isEmpty(houseDetailEntity.getRoom())&&!"0".equals(houseDetailEntity.getRoom())) {
            stringBuilder.append(houseDetailEntity.getRoom());
            stringBuilder.append("室");
        }else {
            stringBuilder.append(0);
            stringBuilder.append("室");
        }
        if (!TextUtils.isEmpty(houseDetailEntity.getHall())&&!"0".equals(houseDetailEntity.getHall())) {
            stringBuilder.append(houseDetailEntity.getHall());
            stringBuilder.append("厅");
        }else {
            stringBuilder.append(0);
            stringBuilder.append("厅");
        }
        // Because the room and hall part is never empty, a space always goes before the area, so a
        // listing with room "2", hall "1" and an area gives "2室1厅 " followed by the
        // HouseUtils.formantDot1 text and "㎡".
        if (houseDetailEntity.getBuildArea() != null) {
            if (!TextUtils.isEmpty(stringBuilder.toString()))
                stringBuilder.append(" ");
            stringBuilder.append(String.format("%s㎡", HouseUtils.formantDot1(houseDetailEntity.getBuildArea())));
        }
        if (!TextUtils.isEmpty(houseDetailEntity.getOrientation().getName()) && !TextUtils.isEmpty("" + houseDetailEntity.getOrientation().getValue())) {
            if (!TextUtils.isEmpty(stringBuilder.toString()))
                stringBuilder.append(" ");
            stringBuilder.append(houseDetailEntity.getOrientation().getName());
        }
        intent.putExtra("houseContent", stringBuilder.toString());


        // rsType 1 sends only the rent text and 2 only the sale text; any other value sends both.
        // A negative price becomes an empty string, while a price of 0 still produces text through
        // rvZeroAndDot.
        if(houseDetailEntity.getRsType() == 1){
            intent.putExtra("contentRent", houseDetailEntity.getRentPrice()>=0? "租" + HouseUnitUtils.rvZeroAndDot(String.valueOf(houseDetailEntity.getRentPrice())) + "元/月" : "");
            intent.putExtra("contentSell", "");
        }else if(houseDetailEntity.getRsType() == 2){
            intent.putExtra("contentRent", "");
            intent.putExtra("contentSell",  houseDetailEntity.getSalePrice()>=0?"售" + HouseUnitUtils.rvZeroAndDot(String.valueOf(houseDetailEntity.getSalePrice())) + "万" : "");
        }else{
            intent.putExtra("contentRent", houseDetailEntity.getRentPrice()>=0? "租" + HouseUnitUtils.rvZeroAndDot(String.valueOf(houseDetailEntity.getRentPrice())) + "元/月" : "");
            intent.putExtra("contentSell", houseDetailEntity.getSalePrice()>=0?"售" + HouseUnitUtils.rvZeroAndDot(String.valueOf(houseDetailEntity.getSalePrice())) + "万" : "");
        }
        intent.putExtra("workerName", UserPreferenceUtils.getInstance(getActivity()).getWorkerName());
        intent.putExtra("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        startActivity(intent);
    }
}

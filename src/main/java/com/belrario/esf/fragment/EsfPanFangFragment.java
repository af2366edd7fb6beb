/*
 * Shows a bottom-anchored dialog that lists the people and pools tied to one house listing and
 * lets the user call them, chat with them, or start a transfer, cancel or claim on an ownership
 * entry. The factory puts the HouseDetailEntity and ShareCustom into the arguments, and initData
 * reads them back and builds finalPanFangBenList before the view is inflated. PanFangAdapter
 * renders one row per PanFangBen, and each row's action buttons feed HsBelongListener. That
 * listener picks checkTransfer or checkCancel by belong type and button. After the server check,
 * each of those either claims a pool entry directly through doTransfer or opens ZhuanPanActivity
 * with the checked data.
 */
package com.belrario.esf.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.adapter.ViewHolder;
import com.belrario.base.activity.BasicDialogFragment;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.PanFangBen;
import com.belrario.esf.entity.Transfer;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AnimationUtils;
import com.belrario.utils.IntentUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.ralravik.basicentity.esfEntity.HouseLibraryInfo;
import com.ralravik.basicentity.esfEntity.Housekeeper;
import com.ralravik.basicentity.esfEntity.HsBelong;
import com.ralravik.share.model.ShareCustom;
import com.netease.nim.uikit.PushContentUtil;
import com.netease.nim.uikit.session.extension.ShareAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Dialog fragment whose rows come from the serialized house details in its arguments, so the
 * arguments must be set by newInstance before the fragment is shown.
 */
public class EsfPanFangFragment extends BasicDialogFragment {
    /**
     * Rows the adapter shows: the lease and sale trustee rows first, then the sorted rows from
     * panFangBenList; rebuilt on every onCreateView.
     */
    private List<PanFangBen> finalPanFangBenList;
    /**
     * Worker name that marks an entry as sitting in the claim pool; compared by equals against
     * worker names to set the "pool" request flag and to choose the direct-claim path.
     */
    private String poolString="认领池";
    private View mRootView;
    /**
     * Read from the arguments in initData; also used later for the fhId reported in the call and
     * chat statistics events.
     */
    private HouseDetailEntity esfHouseDetails;
    /**
     * Rows built from ownership entries, pool entries and the housekeeper, sorted by comp before
     * being appended to finalPanFangBenList.
     */
    private List<PanFangBen> panFangBenList;
    /**
     * 房源归属转移
     */
    public static final int HOUSE_BELONG_CHECKTRANSFER_SUCCESS = 7;
    /**
     * Wrapped in a ShareAttachment and sent as the first chat message when the chat button is
     * pressed.
     */
    private ShareCustom mShareCustom;
    /**
     * Delegates to the two-argument factory.
     */
    public static EsfPanFangFragment newInstance(String type, HouseDetailEntity houseDetails, ShareCustom shareCustom) {
        return newInstance(houseDetails,shareCustom);
    }

    public static EsfPanFangFragment newInstance(HouseDetailEntity houseDetails, ShareCustom shareCustom) {
        Bundle args = new Bundle();
        // Both entities are stored as Serializable, so they must implement it or putting them into
        // the arguments fails when the fragment state is saved.
        args.putSerializable("esfHouseDetails", houseDetails);
        EsfPanFangFragment fragment = new EsfPanFangFragment();
        args.putSerializable("mShareCustom",shareCustom);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True while the slide-down animation runs, so repeated dismiss calls during it are ignored.
     */
    private boolean isAnimation = false;
    /**
     * Receives the tapped row position before the dialog closes; may stay null, in which case a
     * row tap only dismisses.
     */
    private EsfDetailCaoZuoFragment.OnClickListener mListener;
    private String[] items;
    public void setListener(EsfDetailCaoZuoFragment.OnClickListener mListener) {
        this.mListener = mListener;
    }


    //设置对话框显示位置，底部显示，宽度填充屏幕
    @Override
    public void onStart() {
        // Window attributes are set here, after super.onStart, because the dialog window exists by
        // then and this is the point where its layout params can be overridden.
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Bottom gravity with MATCH_PARENT width makes the dialog sit as a full-width sheet at the
        // screen bottom.
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
        //空白透明区域点击消失
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Any ACTION_DOWN that reaches the decor view dismisses the dialog; returning true
        // consumes every event, including moves and ups, so nothing below it sees them.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before the content view is added, which is why this
        // runs first in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // initData runs before inflation so finalPanFangBenList is filled before onViewCreated
        // attaches the adapter that reads it.
        initData();
        mRootView = inflater.inflate(R.layout.fragment_detail_panfang, container, false);
        // Slide-up entrance animation; dismiss plays the matching slide-down on the same
        // mRootView, so mRootView must be set before dismiss can run.
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listview= (ListView) view.findViewById(R.id.listview);
        // The adapter reads finalPanFangBenList directly, so the list must not be replaced while
        // the dialog shows.
        listview.setAdapter(new PanFangAdapter());
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Statistics hook reporting the row click before any app logic runs.
                DSAgent.onAdapterClickView(parent, view, position);
                if(mListener!=null){
                    // Passes the adapter position, which indexes finalPanFangBenList with the
                    // trustee rows first.
                    mListener.click(position);
                }
                // dismiss is the overridden animated version, so the dialog slides away after the
                // listener returns.
                dismiss();
            }
        });
        ImageView cancelBtn =  (ImageView)view.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });
    }


    /**
     * Callback contract with a single position argument, the same shape as the
     * EsfDetailCaoZuoFragment listener used by setListener.
     */
    public interface OnClickListener {
        void click(int position);
    }

    /**
     * Orders rows by ascending getSort value; the difference is mapped to -1, 0 or 1. For example,
     * sorts 13 and 5 give a difference of 8, so the result is 1 and the sort-13 row goes after the
     * sort-5 row.
     */
    private static Comparator<PanFangBen> comp = new Comparator<PanFangBen>() {
        public int compare(PanFangBen p1, PanFangBen p2) {
            long mark = p1.getSort() - p2.getSort();
            return mark == 0 ? 0 : (mark > 0 ? 1 : -1);
        }
    };

    /**
     * Needs the "esfHouseDetails" argument to be present; if it is null, the first getter call
     * throws.
     */
    private void initData() {
        // A fresh list on each call, so recreating the view does not duplicate rows.
        finalPanFangBenList = new ArrayList<>();
        esfHouseDetails = (HouseDetailEntity) getArguments().getSerializable("esfHouseDetails");
        mShareCustom = (ShareCustom) getArguments().getSerializable("mShareCustom");
        // The housekeeper and the ownership and pool entries become rows here; the lease and sale
        // trustees come from HouseLibraryInfo and are added separately below.
        panFangBenList = panFangBenList(esfHouseDetails.getHsBelongs(),esfHouseDetails.getPools(), esfHouseDetails.getOtherProperty(),esfHouseDetails.getHouseLibraryInfo());
        //租受托人
        if (esfHouseDetails.getHouseLibraryInfo()!=null && !TextUtils.isEmpty(esfHouseDetails.getHouseLibraryInfo().getzWorkerId())) {
            // A lease trustee row is added only when the library info has a non-empty lease worker
            // id; type 0 means the row shows no action buttons.
            PanFangBen panFangBen = new PanFangBen();
            panFangBen.setName("租受托人");
            panFangBen.setDeptName(esfHouseDetails.getHouseLibraryInfo().getzDeptName());
            panFangBen.setWorkerName(esfHouseDetails.getHouseLibraryInfo().getzWorkerName());
            panFangBen.setTelNo(esfHouseDetails.getHouseLibraryInfo().getzPhone());
            panFangBen.setType(0);
            panFangBen.setWorkerNo(esfHouseDetails.getHouseLibraryInfo().getzWorkerNo());
            // The sort value is set, but this row is never passed through comp; it goes straight
            // into the final list ahead of every sorted row.
            panFangBen.setSort(12);
            finalPanFangBenList.add(panFangBen);
        }
        //售受托人
        if (esfHouseDetails.getHouseLibraryInfo()!=null && !TextUtils.isEmpty(esfHouseDetails.getHouseLibraryInfo().getsWorkerId())) {
            // The same as the lease trustee row, but built from the sale fields, so when both
            // exist it comes right after the lease row.
            PanFangBen panFangBen = new PanFangBen();
            panFangBen.setName("售受托人");
            panFangBen.setDeptName(esfHouseDetails.getHouseLibraryInfo().getsDeptName());
            panFangBen.setWorkerName(esfHouseDetails.getHouseLibraryInfo().getsWorkerName());
            panFangBen.setTelNo(esfHouseDetails.getHouseLibraryInfo().getsPhone());
            panFangBen.setType(0);
            panFangBen.setWorkerNo(esfHouseDetails.getHouseLibraryInfo().getsWorkerNo());
            panFangBen.setSort(12);
            finalPanFangBenList.add(panFangBen);
        }
        // Only the belong and housekeeper rows are sorted; Collections.sort is stable, so rows
        // with equal sort values keep their build order.
        Collections.sort(panFangBenList, comp);
        // Appending after the trustee rows fixes the final order: lease trustee, sale trustee,
        // then the sorted rows.
        finalPanFangBenList.addAll(panFangBenList);
    }

    @Override
    public void dismiss() {
        // A second dismiss during the animation returns at once instead of starting another
        // slide-down.
        if (isAnimation) {
            return;
        }
        isAnimation = true;
        // The real dismissal waits until the slide-down finishes; calling super.dismiss here
        // directly would cut the animation off.
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                // Cleared before the actual dismissal, so a later dismiss on a reshown dialog
                // animates again.
                isAnimation = false;
                // Qualified super call, because plain dismiss here would re-enter the overridden
                // method.
                EsfPanFangFragment.super.dismiss();
            }
        });
    }

    String[] operations1={"转移","撤销"},operations2={"认领","撤销"};

    /**
     * Inner class, so rows read the fragment's list, activity and share data directly.
     */
    class PanFangAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Guards against a null list before initData has run; an empty list gives zero rows.
            return finalPanFangBenList==null?0:finalPanFangBenList.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions come from the same list, so they follow the trustee-first order.
            return finalPanFangBenList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is ignored, so no stale
            // visibility or listeners carry over between rows.
            View view= LayoutInflater.from(getActivity()).inflate(R.layout.item_esf_panfang,null);
            final TextView panfangType=ViewHolder.get(view,R.id.panfangType);
            TextView zhuanyi=ViewHolder.get(view,R.id.zhuanyi);
            TextView chexiao=ViewHolder.get(view,R.id.chexiao);
            TextView deName=ViewHolder.get(view,R.id.deName);
            ImageView tel=ViewHolder.get(view,R.id.tel);
            ImageView msg=ViewHolder.get(view,R.id.msg_chat);
            // Marked final because the call, chat and action listeners below all capture it.
            final PanFangBen entity= finalPanFangBenList.get(position);
            // Chat visibility is decided in order: part-time users never see it, rows without a
            // worker number hide it, and rows whose worker id equals the fixed id below hide it.
            if (UserPreferenceUtils.getInstance(getActivity()).getPartTime()) {
                msg.setVisibility(View.GONE);
            }else{
                // Chat is started with the worker number, so a row without one cannot open a
                // session; the housekeeper row sets it to an empty string and always falls here.
                if (TextUtils.isEmpty(entity.getWorkerNo())) {
                    msg.setVisibility(View.GONE);
                }else{
                    // equals is called on the literal, so a null worker id is simply unequal and
                    // the button stays visible.
                    if (!"77792909".equals(entity.getWorkerId())) {
                        msg.setVisibility(View.VISIBLE);
                    }else{
                        msg.setVisibility(View.GONE);
                    }
                }
            }
            // The phone button needs a number; the fixed worker id that hides chat also hides the
            // phone button.
            if (TextUtils.isEmpty(entity.getTelNo())) {
                tel.setVisibility(View.GONE);
            }else{
                if (!"77792909".equals(entity.getWorkerId())) {
                    tel.setVisibility(View.VISIBLE);
                }else{
                    tel.setVisibility(View.GONE);
                }
            }
            panfangType.setText(entity.getName());
            // Shown as department, a dash and the worker name; a null part is printed as the text
            // "null".
            deName.setText(entity.getDeptName()+"-"+entity.getWorkerName());
            int type=entity.getType();
            // imgMoreOperationType 1 overrides type and shows both buttons with whatever text the
            // layout gives them.
            if(entity.getImgMoreOperationType()==1){//重操作
                chexiao.setVisibility(View.VISIBLE);
                zhuanyi.setVisibility(View.VISIBLE);
            }else{
                // Types 0 to 5 map to button sets: 0 none, 1 cancel, 2 transfer, 3 claim, 4
                // transfer plus cancel, 5 claim plus cancel. The zhuanyi button carries the single
                // action and chexiao is the extra cancel button. Any other type leaves the
                // layout's default visibility.
                if(type == 0){//不可操作
                    chexiao.setVisibility(View.GONE);
                    zhuanyi.setVisibility(View.GONE);
                }else if (type == 1) {//权限为撤销
                    chexiao.setVisibility(View.GONE);
                    zhuanyi.setVisibility(View.VISIBLE);
                    zhuanyi.setText("撤销");
                } else if (type == 2) {//权限为转移
                    chexiao.setVisibility(View.GONE);
                    zhuanyi.setVisibility(View.VISIBLE);
                    zhuanyi.setText("转移");
                } else if (type == 3) {//认领
                    chexiao.setVisibility(View.GONE);
                    zhuanyi.setVisibility(View.VISIBLE);
                    zhuanyi.setText("认领");
                } else if (type == 4) {//转移 + 撤销
                    chexiao.setVisibility(View.VISIBLE);
                    zhuanyi.setVisibility(View.VISIBLE);
                    zhuanyi.setText("转移");
                } else if (type == 5) {//撤销+认领

                    chexiao.setVisibility(View.VISIBLE);
                    zhuanyi.setVisibility(View.VISIBLE);
                    zhuanyi.setText("认领");
                }
            }
            // Belong type 11 forces both buttons visible after the type mapping, whatever type or
            // imgMoreOperationType set.
            if (entity.getBelongType() == 11) {
                chexiao.setVisibility(View.VISIBLE);
                zhuanyi.setVisibility(View.VISIBLE);
            }
            // Logs a statistics event with the current worker and house ids before dialing; the
            // empty-number branch can be reached only if the button was shown despite an empty
            // number.
            tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // Event payload shared by the call and chat events: current worker id, house
                    // id and a fixed description, serialized to a JSON string.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                    jsonObject.put("fhId", esfHouseDetails.getFhId());
                    jsonObject.put("des", "房源详情页盘方电话联系");
                    DSAgent.onEvent("A25702656", JSON.toJSONString(jsonObject));
                    if (TextUtils.isEmpty(entity.getTelNo())) {
                        ToastUtil.showSingletonToast("没有找到该同事电话号码，请使用乐聊联系");
                    }else{
                        IntentUtils.callPhone(getActivity(), entity.getTelNo());
                    }
                }
            });
            // Opens a one-to-one chat with the row's worker number, then sends the share card and
            // logs the event, in that order.
            msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    try {
                        // The session helper is looked up by name at run time; if it is absent or
                        // its signature differs, the exception is printed and nothing is sent or
                        // logged.
                        Class<?> cls = Class.forName("com.belrario.chat.session.SessionHelper");
                        Method method=cls.getDeclaredMethod("startP2PSession", Context.class, String.class);
                        // The first argument of invoke is ignored for static methods, so this
                        // works only while startP2PSession is static.
                        method.invoke(cls,getActivity(),entity.getWorkerNo());
                        // A custom message to the worker number, carrying mShareCustom as a
                        // ShareAttachment.
                        IMMessage message = MessageBuilder.createCustomMessage(entity.getWorkerNo() , SessionTypeEnum.P2P, new ShareAttachment(mShareCustom));
                        // Push text is set on the message before sending; the returned message is
                        // the one that is sent.
                        IMMessage message2 = PushContentUtil.setPushContent(getActivity(), message);
                        // The false flag marks the send as a fresh send rather than a resend in
                        // the NIM message service.
                        NIMClient.getService(MsgService.class).sendMessage(message2, false);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                        jsonObject.put("fhId", esfHouseDetails.getFhId());
                        jsonObject.put("des", "查看盘方乐聊沟通");
                        DSAgent.onEvent("A77108224", JSON.toJSONString(jsonObject));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The main action button passes caozuoType 2 and the extra cancel button passes
            // caozuoType 1; HsBelongListener uses this value to choose between cancel and
            // transfer.
            zhuanyi.setOnClickListener(new HsBelongListener(entity,2));
            chexiao.setOnClickListener(new HsBelongListener(entity,1));
            return view;
        }

        /**
         * Copies the belong fields when the row is built, so a click uses the values the row was
         * rendered with.
         */
        class HsBelongListener implements View.OnClickListener {
            private PanFangBen entity;
            public HsBelongListener(PanFangBen entity,int caozuoType) {
                this.belongId = entity.getBelongId();
                this.belongType = entity.getBelongType();
                this.workerName = entity.getWorkerName();
                this.entity = entity;
                this.caozuoType=caozuoType;
            }

            String belongId;
            int belongType;
            int caozuoType;
            String workerName;
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Belong types 1 and 5 always run the transfer check with caozuoType 2, whichever
                // button was pressed. Types 2, 6 to 9 and 11 run the cancel check without pool
                // claiming for button 1, and types 3 and 4 do the same with pool claiming allowed.
                // Other belong types, including rows built without a belong type, do nothing.
                switch (belongType) {
                    case 1:
                    case 5:
                        Map<String, String> params = new HashMap<>();
                        params.put("belongId", belongId + "");
                        // The pool flag is "true" only when the worker name equals the pool label
                        // exactly.
                        params.put("pool", poolString.equals(workerName) ? "true" : "false");
                        checkTransfer(params, entity,2);
                        break;
                    case 2:
                        // Button 1 is the cancel button; the current worker id is added only to
                        // cancel checks.
                        if (caozuoType == 1) {
                            Map<String, String> params2 = new HashMap<>();
                            params2.put("belongId", belongId + "");
                            params2.put("pool", poolString.equals(workerName) ? "true" : "false");
                            params2.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                            checkCancel(params2, entity,caozuoType,false);
                        } else {
                            Map<String, String> params3 = new HashMap<>();
                            params3.put("belongId", belongId + "");
                            params3.put("pool", poolString.equals(workerName) ? "true" : "false");
                            checkTransfer(params3, entity,caozuoType);
                        }
                        break;
                    case 3:
                    case 4:
                        if (caozuoType == 1) {
                            Map<String, String> params2 = new HashMap<>();
                            params2.put("belongId", belongId + "");
                            params2.put("pool", poolString.equals(workerName) ? "true" : "false");
                            params2.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                            // needPool true is what lets a pool-held type 3 or 4 entry be claimed
                            // directly after the cancel check.
                            checkCancel(params2, entity,caozuoType,true);
                        } else {
                            Map<String, String> params3 = new HashMap<>();
                            params3.put("belongId", belongId + "");
                            params3.put("pool", poolString.equals(workerName) ? "true" : "false");
                            checkTransfer(params3, entity,caozuoType);
                        }
                        break;
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 11:
                        // The same as the type 2 branch: cancel checks here never claim directly,
                        // so a successful check always opens the transfer screen.
                        if (caozuoType == 1) {
                            Map<String, String> params2 = new HashMap<>();
                            params2.put("belongId", belongId + "");
                            params2.put("pool", poolString.equals(workerName) ? "true" : "false");
                            params2.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                            checkCancel(params2, entity,caozuoType,false);
                        } else {
                            Map<String, String> params3 = new HashMap<>();
                            params3.put("belongId", belongId + "");
                            params3.put("pool", poolString.equals(workerName) ? "true" : "false");
                            checkTransfer(params3, entity,caozuoType);
                        }
                        break;
                }

            }
        }
    }


    /**
     * Two-step flow: a server check, then either a direct claim or the transfer screen. The
     * loading dialog opened here is closed in every branch that reports a result.
     */
    protected void checkTransfer(Map<String, String> params4Transfer, final PanFangBen entity, final int caozuoType) {
        showLoadDialog(getActivity(), "房源归属检查中");
        // The check uses the general host, while the claim below uses the deal host.
        final String urlCheckTransfer = EsfURL.getHost(getActivity()) + "/jjrplus/belong/checkTransfer";
        NetworkTask.getInstance().OkHttpNoteApi(urlCheckTransfer, params4Transfer,  new FastJsonCallback(getActivity(), urlCheckTransfer, params4Transfer) {
            @Override
            public void _onError(String str) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(str);
            }

            @Override
            public void onResponse(HttpRes response) {
                // A failed check closes the dialog and shows the server message; a successful one
                // continues only while the activity is attached and not finishing.
                if (response.isSuccess()) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // Pool entries are claimed at once by transferring them to the current
                        // worker, without opening any screen.
                        if(poolString.equals(entity.getWorkerName())){
                            Map<String, String> params4Belong = new HashMap<String, String>();
                            params4Belong.put("belongId", entity.getBelongId() + "");
                            params4Belong.put("pool", "true");
                            // receiveId is the logged-in worker, so the claim assigns the entry to
                            // the current user.
                            params4Belong.put("receiveId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                            final String urlTransfer = EsfURL.getDealHost(getActivity()) + "/jjrplus/belong/doTransfer";
                            NetworkTask.getInstance().OkHttpNoteApi(urlTransfer, params4Belong, new FastJsonCallback(getActivity(), urlTransfer, params4Belong) {
                                @Override
                                public void _onError(String str) {
                                    closeLoadDialog();
                                    ToastUtil.showSingletonToast(str);
                                }

                                @Override
                                public void onResponse(HttpRes response) {
                                    closeLoadDialog();
                                    if (response.isSuccess()) {
                                        if (getActivity() != null) {
                                            // Other screens are told the house details changed so
                                            // they can reload the ownership.
                                            getActivity().sendBroadcast(new Intent("HOUSE_DETAILS_CHANGE"));//通知房源详情数据变更
                                        }
                                        ToastUtil.showSingletonToast("认领成功");
                                    } else {
                                        ToastUtil.showSingletonToast(response.getErrorMsg());
                                    }
                                }
                            });
                        }else{
                            // The dialog is closed before the activity launch, since nothing is
                            // awaited after this point.
                            closeLoadDialog();
                            // Rebuilds an HsBelong from the row so the transfer screen gets the
                            // original belong type, ids and contact fields.
                            HsBelong belong=new HsBelong();
                            belong.setType(entity.getBelongType());
                            belong.setDeptName(entity.getDeptName());//	部门名称
                            belong.setPhone(entity.getTelNo());//	电话
                            belong.setId(entity.getBelongId());
                            belong.setRsType(entity.getRsType());
                            belong.setWorkerId(entity.getWorkerId());//workerId
                            belong.setWorkerName(entity.getWorkerName());
                            try {
                                // The target activity is resolved by name at run time; if the
                                // class is missing, only a stack trace is printed.
                                Class<?> cls = Class.forName("com.belrario.oa.esf.activity.ZhuanPanActivity");
                                Intent intent = new Intent(getActivity(), cls);
                                intent.putExtra("belong",belong);
                                intent.putExtra("pool",poolString.equals(entity.getWorkerName()));
                                int type = entity.getType();
                                // Row types 0 and 4 do not name a single action, so they are
                                // replaced by the pressed button: for example type 4 with
                                // caozuoType 1 becomes 1, and with caozuoType 2 becomes 2. Other
                                // types pass through unchanged.
                                if ((type == 0 || type ==4) && caozuoType == 1) {
                                    type=1;
                                }else if ((type==0 || type==4) && caozuoType==2){
                                   type=2;
                                }
                                intent.putExtra("type",type);
                                // The check response data is parsed into a Transfer and handed on,
                                // so the screen starts from the server's checked state.
                                intent.putExtra("transfer",JSON.parseObject(response.getData(), Transfer.class));
                                startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }


    /**
     * Mirrors checkTransfer for cancellations; a direct pool claim happens only when needPool is
     * true, and the activity check here covers only null, not finishing.
     */
    protected void checkCancel(Map<String, String> params4Cancel, final PanFangBen entity, final int caozuoType, final boolean needPool) {
        showLoadDialog(getActivity(), "房源归属撤销检查中");
        final String urlCheckCancel = EsfURL.getHost(getActivity()) + "/jjrplus/belong/checkCancel";
        NetworkTask.getInstance().OkHttpNoteApi(urlCheckCancel, params4Cancel,  new FastJsonCallback(getActivity(), urlCheckCancel, params4Cancel) {
            @Override
            public void _onError(String str) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(str);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    if (getActivity() == null) {
                        return;
                    }
                    // Both conditions must hold, so belong types 2, 6 to 9 and 11 (called with
                    // needPool false) always reach the transfer screen.
                    if(poolString.equals(entity.getWorkerName()) && needPool){
                        Map<String, String> params4Belong = new HashMap<String, String>();
                        params4Belong.put("belongId", entity.getBelongId() + "");
                        params4Belong.put("pool", "true");
                        params4Belong.put("receiveId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                        final String urlTransfer = EsfURL.getDealHost(getActivity()) + "/jjrplus/belong/doTransfer";
                        NetworkTask.getInstance().OkHttpNoteApi(urlTransfer, params4Belong, new FastJsonCallback(getActivity(), urlTransfer, params4Belong) {
                            @Override
                            public void _onError(String str) {
                                closeLoadDialog();
                                ToastUtil.showSingletonToast(str);
                            }

                            @Override
                            public void onResponse(HttpRes response) {
                                closeLoadDialog();
                                if (response.isSuccess()) {
                                    if (getActivity() != null) {
                                        getActivity().sendBroadcast(new Intent("HOUSE_DETAILS_CHANGE"));//通知房源详情数据变更
                                    }
                                    ToastUtil.showSingletonToast("认领成功");
                                } else {
                                    ToastUtil.showSingletonToast(response.getErrorMsg());
                                }
                            }
                        });
                    }else{
                        // Closes the loading dialog before handing control to the transfer screen.
                        closeLoadDialog();
                        HsBelong belong=new HsBelong();
                        belong.setType(entity.getBelongType());
                        belong.setDeptName(entity.getDeptName());//	部门名称
                        belong.setPhone(entity.getTelNo());//	电话
                        belong.setId(entity.getBelongId());
                        belong.setRsType(entity.getRsType());
                        belong.setWorkerId(entity.getWorkerId());//workerId
                        belong.setWorkerName(entity.getWorkerName());
                        try {
                            Class<?> cls = Class.forName("com.belrario.oa.esf.activity.ZhuanPanActivity");
                            Intent intent = new Intent(getActivity(), cls);
                            intent.putExtra("belong",belong);
                            intent.putExtra("pool",poolString.equals(entity.getWorkerName()));
                            int type = entity.getType();
                            // Unlike checkTransfer, type 5 is also normalized here: for example
                            // type 5 with caozuoType 1 becomes 1.
                            if ((type == 0 || type ==4 || type==5) && caozuoType == 1) {
                                type=1;
                            }else if ((type==0 || type==4 || type==5) && caozuoType==2){
                                type=2;
                            }
                            intent.putExtra("type",type);
                            intent.putExtra("transfer", JSON.parseObject(response.getData(), Transfer.class));
                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Server-side check failure: close the loading dialog and show the returned
                    // message.
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }


    /**
     * @param list   房源归属
     * @param pools 认领池中的归属
     * @param housekeeper 管家方
     * @return 盘方列表
     */
    protected List<PanFangBen> panFangBenList(List<HsBelong> list, List<HsBelong> pools,Housekeeper housekeeper,HouseLibraryInfo houseLibraryInfo) {
        // Builds the unsorted row list: the housekeeper row first if it has a worker name, then
        // one row per ownership entry followed by one per pool entry.
        List<PanFangBen> list2 = new ArrayList<>();

        // Ownership entries come first and pool entries after them; null or empty lists add
        // nothing.
        List<HsBelong> tempList = new ArrayList<HsBelong>();
        if (list != null && list.size() != 0) {
            tempList.addAll(list);
        }
        if (pools != null && pools.size() != 0) {
            tempList.addAll(pools);
        }
        if (pools != null && pools.size() != 0) {
            for (int i = 0; i < pools.size(); i++) {
                HsBelong belong = pools.get(i);
                if (belong.getType() == 5) {
                    belong.getId();
                    break;
                }

            }
        }
        //管家方
        if (housekeeper != null && !TextUtils.isEmpty(housekeeper.getWorkerName())) {
            // The housekeeper row has type 0 and an empty worker number, so it shows no action and
            // no chat buttons; its sort value is 13.
            PanFangBen panFangBen = new PanFangBen();
            panFangBen.setName("管家方");
            panFangBen.setDeptName(housekeeper.getDeptName());
            panFangBen.setWorkerName(housekeeper.getWorkerName());
            panFangBen.setTelNo(housekeeper.getPhone());
            panFangBen.setType(0);
            panFangBen.setWorkerNo("");
            panFangBen.setSort(13);
            list2.add(panFangBen);
        }
        List<String> typeList = new ArrayList<>();
        // Each HsBelong becomes one PanFangBen; its type fixes which buttons the adapter shows.
        for (int i = 0; i < tempList.size(); i++) {
            HsBelong myItem = tempList.get(i);

            PanFangBen panFangBen = new PanFangBen();

            panFangBen.setDeptName(myItem.getDeptName());
            panFangBen.setWorkerName(myItem.getWorkerName());
            panFangBen.setTelNo(myItem.getPhone());

            int type = myItem.getType();
            switch (type) {
                // Types 1 and 5 get a single action: claim (3) when there is no department or the
                // worker is the pool label, otherwise transfer (2).
                case 1:
                case 5:
                    panFangBen.setImgMoreOperationType(0);
                    if (TextUtils.isEmpty(myItem.getDeptName()) || poolString.equals(myItem.getWorkerName())) {//认领
                        panFangBen.setType(3);
                    }else{//转移
                        panFangBen.setType(2);
                    }
                    break;
                // Type 2 becomes claim plus cancel (5) for pool or department-less entries,
                // otherwise transfer plus cancel (4).
                case 2:
                    panFangBen.setImgMoreOperationType(0);
                    if (TextUtils.isEmpty(myItem.getDeptName()) || poolString.equals(myItem.getWorkerName())) {//撤销 + 认领
                        panFangBen.setType(5);
                    }else{//转移 + 撤销
                        panFangBen.setType(4);
                    }
                    break;
                // Type 3 becomes claim plus cancel (5) for pool entries; otherwise it only sets
                // imgMoreOperationType 1, which shows both buttons with the layout's default text.
                case 3:
                    if (TextUtils.isEmpty(myItem.getDeptName()) || poolString.equals(myItem.getWorkerName())) {//撤销 + 认领
                        panFangBen.setType(5);
                        panFangBen.setImgMoreOperationType(0);
                    }else{
                        panFangBen.setImgMoreOperationType(1);
                    }
                    break;
                // Types 4 and 9 leave the row type unset and rely on imgMoreOperationType 1 to
                // show both buttons.
                case 4:
                    panFangBen.setImgMoreOperationType(1);
                    break;
                // Type 8 follows the same claim-versus-transfer split as type 2.
                case 8:
                    panFangBen.setImgMoreOperationType(0);
                    if (TextUtils.isEmpty(myItem.getDeptName()) || poolString.equals(myItem.getWorkerName())) {//撤销 + 认领
                        panFangBen.setType(5);
                    }else{//转移 + 撤销
                        panFangBen.setType(4);
                    }
                    break;
                case 9:
                    panFangBen.setImgMoreOperationType(1);
                    break;
                // Any other belong type, including 6, 7 and 11, gets type 0. Type 11 still shows
                // both buttons, because the adapter forces that by belong type.
                default:
                    panFangBen.setType(0);
                    break;
            }

            // The label and sort key both come from HouseUtils using the belong type and rs type,
            // so entries of the same kind sort together.
            panFangBen.setName(HouseUtils.getPanTypeName(type, myItem.getRsType()));

            if (type == 4) {
                typeList.add(HouseUtils.getPanTypeName(type, myItem.getRsType()));
            }
            panFangBen.setWorkerNo(myItem.getWorkerNo());
            // The belong id and belong type are kept on the row because HsBelongListener and the
            // check requests are driven by them, not by the display type.
            panFangBen.setBelongId(myItem.getId());
            panFangBen.setBelongType(myItem.getType());
            panFangBen.setRsType(myItem.getRsType());
            panFangBen.setWorkerId(myItem.getWorkerId());
            panFangBen.setSort(HouseUtils.getPanTypeSort(type, myItem.getRsType()));
            list2.add(panFangBen);
        }
        // Returned unsorted; initData sorts it with comp before appending.
        return list2;
    }
}

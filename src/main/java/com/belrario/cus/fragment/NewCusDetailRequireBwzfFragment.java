/*
 * Shows a customer's demand cards in a list and lets the user forward each one as formatted text.
 * The host passes identifiers in through the setters. loadData sends one of them to the house-card
 * endpoint and fills either the adapter or the no-data panel from the reply. When cid is set it
 * also queries the require endpoint, only to reveal the demand-list button with a count. The
 * adapter's share callback opens a share sheet whose two actions either copy the text or hand it
 * to the chat forward screen as a message.
 */
package com.belrario.cus.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragment;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.activity.DemandListActivity;
import com.belrario.cus.activity.NewAddCustomerActivity;
import com.belrario.cus.adpater.CusDetailDemandBwzfAdapter;
import com.belrario.cus.bean.ClientDemandEntity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.model.ShareTo;
import com.ralravik.share.ui.SmartShareViewFragment;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.model.NewBwzfEntity;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewCusDetailRequireBwzfFragment extends BaseFragment {
    private TextView mToXqList;
    private TextView mAddXq;
    private NestedScrollView mLayoutNodata;
    private FrameLayout mNoDataFLayout;
    private RecyclerView mRv;
    private CusDetailDemandBwzfAdapter adapter;
    /**
     * Customer id. When non-empty it wins as the query key, keeps the top bar visible and triggers
     * loadDemandData.
     */
    private String cid;
    /**
     * Serves two roles: the last-resort query key, and the P2P session and fromAccount used when
     * forwarding a demand.
     */
    private String yxId;
    private String openId;
    private String userPhone;
    /**
     * Replaced by each successful parse rather than appended to, so it holds only the latest
     * reply.
     */
    private List<NewBwzfEntity> clientDemandEntityList = new ArrayList<>();
    /**
     * Set once the view is inflated; onResume reloads only after this so the widgets are bound.
     */
    private boolean isfindView = false;
    private int cusSex;
    private String cusName;
    private ConstraintLayout cl_top;

    public void setCid(String cid,int cusSex,String cusName){
        this.cid = cid;
        this.cusSex = cusSex;
        this.cusName = cusName;
    }

    public void setYxId(String yxId) {
        this.yxId = yxId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * Unlike the other setters this one fetches at once. cid, openId and yxId should therefore be
     * set first, because loadData reads them now to pick the query key.
     */
    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so no container applies the root's layout attributes.
        View view = inflater.inflate(R.layout.fragment_new_cus_detail_xq,null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On first display both this and onResume run, so two requests go out for the same data.
        isfindView = true;
        if (getActivity() != null)
            loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getUserVisibleHint keeps hidden pager pages from reloading, and isfindView keeps a
        // resume before view creation from reaching unbound widgets.
        if (getUserVisibleHint() && getActivity() != null && isfindView)
            loadData();
    }

    private void initView(View view) {
        cl_top = view.findViewById(R.id.cl_top);
        mToXqList = view.findViewById(R.id.toXqList);
        // Starts hidden; only a non-empty reply in loadDemandData shows it.
        mToXqList.setVisibility(View.GONE);
        mAddXq = view.findViewById(R.id.addXq);
        // Checked only here, so setCid must be called before the view is created for the top bar
        // to decide correctly.
        if (TextUtils.isEmpty(cid)){
            cl_top.setVisibility(View.GONE);
        }
        mRv = view.findViewById(R.id.rv);
        mLayoutNodata = view.findViewById(R.id.layout_nodata);
        mNoDataFLayout = view.findViewById(R.id.no_data_fLayout);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRv.setLayoutManager(manager);
        mRv.setHasFixedSize(true);
        // Starts empty; loadData later fills it through addItems.
        adapter = new CusDetailDemandBwzfAdapter(getActivity(),new ArrayList<NewBwzfEntity>());
        // The adapter reports which card's share action was tapped, and that entity drives the
        // text built in showShare.
        adapter.setOnListener(new CusDetailDemandBwzfAdapter.OnListener() {
            @Override
            public void onShare(NewBwzfEntity entity) {
                showShare(entity);
            }
        });
        mRv.setAdapter(adapter);

        mAddXq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(getActivity(), NewAddCustomerActivity.class);
                // pageType 1 plus cid are the extras the add-customer screen receives from this
                // button.
                intent.putExtra("pageType", 1);
                intent.putExtra("cid", cid);
                startActivity(intent);
            }
        });

        mToXqList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(getActivity(),DemandListActivity.class);
                intent.putExtra("cid",cid);
                intent.putExtra("cusSex",cusSex);
                intent.putExtra("cusName",cusName);
                startActivity(intent);
            }
        });
    }


    /**
     * Builds a share sheet with an empty ShareInfo and two custom items. Their type codes 13 and
     * 14 are matched in onItemClick. The text is assembled on each click from the entity's current
     * fields.
     */
    private void showShare(NewBwzfEntity entity) {
        new SmartShareViewFragment.Builder(getActivity())
                .setShareInfo(new ShareInfo())
                .setTitleStr("转发客户需求")
                .setShareType(new ShareTo[]{
                        new ShareTo("复制客户需求", com.ralravik.share.R.mipmap.icon_copy_text, 13, true),
                        new ShareTo("乐聊好友", com.ralravik.share.R.mipmap.icon_copy_text_le, 14, true)
                })
                .setmOnItemShareClickListener(new SmartShareViewFragment.OnItemShareClickListener() {
                    @Override
                    public void onItemClick(int shareType) {
                        String str;//价格单位 2或其他为元,1是万
                        // Example: type "1" with maxPrice 500 gives unit 万. maxPrice 999999 drops
                        // the unit whatever the type.
                        if ("1".equals(entity.getType()))
                            str = entity.getMaxPrice() == 999999 ? "" :  "万";
                        else
                            str = entity.getMaxPrice() == 999999 ? "" :  "元";
                        // s4 joins house type and custom house type with '|', adding the separator
                        // only when both are non-empty. Example: "A" and "B" give "A|B", later
                        // shown as "A，B".
                        String s4 = TextUtils.isEmpty(entity.getHouseType()) ? "" : entity.getHouseType();
                        s4 += !TextUtils.isEmpty(s4) && !TextUtils.isEmpty(entity.getCustomHouseType()) ? "|" : "";
                        s4 += !TextUtils.isEmpty(entity.getCustomHouseType()) ? entity.getCustomHouseType() : "";
                        // s joins the area text and the numeric range. The range is left out when
                        // both min and max are 0. Example: empty text with min 80 gives "80-"
                        // followed by getMaxHouseAreaStr().
                        String s = TextUtils.isEmpty(entity.getHouseArea()) ? "" : entity.getHouseArea();
                        s += !TextUtils.isEmpty(s) && (entity.getMinHouseArea() != 0 || entity.getMaxHouseArea() != 0) ? "|" : "";
                        s += entity.getMinHouseArea() == 0 && entity.getMaxHouseArea() == 0 ? "" : entity.getMinHouseArea() + "-" + entity.getMaxHouseAreaStr();
                        String s1 = TextUtils.isEmpty(entity.getNotAccept()) ? "" : entity.getNotAccept();
                        s1 += !TextUtils.isEmpty(s1) && !TextUtils.isEmpty(entity.getCustomNotAccept()) ? "|" : "";
                        String phone = UserPreferenceUtils.getInstance(getActivity()).getStringValue(UserPreferenceUtils.getInstance(getActivity()).phone);
                        String phone1 = UserPreferenceUtils.getInstance(getActivity()).getStringValue(UserPreferenceUtils.getInstance(getActivity()).phone1);
                        String phone2 = UserPreferenceUtils.getInstance(getActivity()).getStringValue(UserPreferenceUtils.getInstance(getActivity()).phone2);
                        // Takes the first non-empty of phone, phone1 and phone2, otherwise an
                        // empty string.
                        phone = !TextUtils.isEmpty(phone) ? phone : !TextUtils.isEmpty(phone1) ? phone1 : !TextUtils.isEmpty(phone2) ? phone2 : "";
                        s1 += !TextUtils.isEmpty(entity.getCustomNotAccept()) ? entity.getCustomNotAccept() : "";
                        // Type "2" labels the budget as rent, otherwise total price. Type "1"
                        // labels the next line as layout, otherwise rental mode. The purpose line
                        // appears only when objective is non-empty. '|' becomes a full-width comma
                        // for region and layout, and '、' for area and not-accept. The text ends
                        // with the worker name followed directly by the chosen phone.
                        String toStr = "【意向区域】" + (!TextUtils.isEmpty(entity.getAreaName()) ? entity.getAreaName().replaceAll("\\|", "，") : "") + "\n" + ("2".equals
                                (entity.getType()) ? "【租房预算】" : "【总价预算】") + entity.getMinPrice() + "-" + entity.getMaxPriceStr() + str + "\n" + "【" + ("1".equals
                                (entity.getType()) ? "意向户型" : "租房方式") + "】" + (!TextUtils.isEmpty(s4) ? s4.replaceAll("\\|", "，") : "") + "\n" + (!TextUtils.isEmpty(entity.getObjective()) ? "【购房目的】" + entity.getObjective() + "\n" : "")+ "【意向面积】" + (!TextUtils.isEmpty(s) ? s.replaceAll("\\|", "、") : "") +
                                "\n" + "【不能接受】" + (!TextUtils.isEmpty(s1) ? s1.replaceAll("\\|", "、") : "") + "\n" + "【不可变动】" + (!TextUtils.isEmpty(entity.getNotChange()) ? entity.getNotChange() : "") + "\n" + "开单热线：" + UserPreferenceUtils.getInstance(getActivity())
                                .getWorkerName() + phone;
                        // 13 and 14 match the codes given to the two ShareTo items above.
                        if (shareType == 13) {
                            copy(toStr);
                        }else if (shareType == 14){//乐聊好友
                            // The message is built for yxId but not sent here; it is only handed
                            // to the forward screen.
                            IMMessage textMessage = MessageBuilder.createTextMessage(yxId, SessionTypeEnum.P2P, toStr);
                            List<IMMessage> msgList = new ArrayList<>();
                            msgList.add(textMessage);
                            //通过动态加载的方式加载转发界面
                            try {
                                // Looked up by name at runtime. If the class is absent, the
                                // exception is printed and the tap does nothing.
                                Class clazz = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                                Intent intent = new Intent(getActivity(), clazz);
                                //standard forward, need a collection of Message
                                intent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(msgList));
                                intent.putExtra("fromAccount",yxId);
                                // ArrayList is Serializable, so this cast succeeds; the messages
                                // travel inside the same extra.
                                intent.putExtra("messageList", (Serializable) msgList);
                                intent.putExtra("fcwType",ForwardMessageUtils.isPingFcw(msgList));
                                startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                })
                .setmOnShareListener(new OnShareListener() {
                    // These listener callbacks only toast cancel, success or failure; the copy
                    // action shows its own toast separately.
                    @Override
                    public void onCancel(int i, @Nullable String error) {
                        ToastUtil.showSingletonToast("分享取消");
                    }

                    @Override
                    public void onComplete(int i, @Nullable String s) {
                        ToastUtil.showSingletonToast("分享成功");
                    }

                    @Override
                    public void onError(int i, @Nullable String s) {
                        ToastUtil.showSingletonToast("分享失败");
                    }
                })
                .build()
                .show(getChildFragmentManager());
    }

    /**
     * Sends exactly one key, chosen in the order cid, userPhone, openId, then yxId, which is put
     * even when null. Example: with cid empty, userPhone null and openId "x", the request carries
     * only openId=x.
     */
    private void loadData() {
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/house-card/queryHouseCards";
        Map<String, String> params = new HashMap<>();

        if(!TextUtils.isEmpty(cid)){
            params.put("cid",cid);
            // Runs alongside the main request only when cid is the key, so the list button can
            // never appear for the other keys.
            loadDemandData();
        }else if(!TextUtils.isEmpty(userPhone)){
            params.put("phone",userPhone);
        }else if(!TextUtils.isEmpty(openId)){
            params.put("openId",openId);
        }else {
            params.put("yxId",yxId);
        }

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes res) {
                // Replies that arrive after the fragment detaches are dropped, so no UI is touched
                // without an activity.
                if (getActivity() == null) return;

                try {
                    if (res.isSuccess()) {
                        // A null or empty parse falls through to showNoData below.
                        clientDemandEntityList = JSON.parseArray(res.getData(), NewBwzfEntity.class);
                        if (clientDemandEntityList != null && clientDemandEntityList.size() > 0) {
                            mLayoutNodata.setVisibility(View.GONE);
                            mRv.setVisibility(View.VISIBLE);
                            adapter.addItems(clientDemandEntityList, true);
                        } else {
                            showNoData();
                        }
                    } else {
                        // A server-side failure shows the empty panel and also the server's error
                        // message.
                        showNoData();
                        ToastUtil.showSingletonToasts(res.getErrorMsg());
                    }
                } catch (Exception e) {
                    // A parse or UI exception is only logged, leaving the panel or list from the
                    // previous load on screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String e) {
                // Network errors show the empty panel without a message.
                showNoData();
            }
        });
    }

    /**
     * Re-inflates the tip layout each time and clears the container first, so repeated calls never
     * stack copies. It leaves mToXqList as loadDemandData set it.
     */
    private void showNoData() {
        FragmentActivity context = getActivity();
        if (context == null) {
            return;
        }
        View layoutNoData = LayoutInflater.from(context).inflate(R.layout.no_data_with_tip, null);
        TextView tvContent = layoutNoData.findViewById(R.id.nodata);
        TextView tipsContent = layoutNoData.findViewById(R.id.nodatatips);
        tvContent.setText("暂无数据");
        mNoDataFLayout.removeAllViews();
        mNoDataFLayout.addView(layoutNoData);
        mLayoutNodata.setVisibility(View.VISIBLE);
        mRv.setVisibility(View.GONE);
    }

    /**
     * Any failure, including a missing activity, is caught and reported with a failure toast
     * instead of crashing.
     */
    private void copy(String content){
        try {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("text", content);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            Toast.makeText(mContext,"已复制到剪切板",Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(mContext,"复制失败",Toast.LENGTH_SHORT).show();
        }
    }

    //请求填写需求接口，如果已经存在需求，显示需求列表按钮,不存在不显示
    private void loadDemandData() {

        // Same endpoint and params as NewCusDetailRequireFragment.loadData, used here only for the
        // record count. It never hides the button, so an empty reply keeps whatever state was last
        // shown.
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/clientRequire/queryAllRequire";
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        params.put("cid", cid);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (getActivity() == null) return;

                try {
                    if (res.isSuccess()) {
                        List<ClientDemandEntity> list = JSON.parseArray(res.getData(), ClientDemandEntity.class);
                        if (list != null && list.size() > 0){
                            mToXqList.setVisibility(View.VISIBLE);
                            mToXqList.setText("需求列表(" + list.size() + ")");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String e) {
            }
        });
    }
}

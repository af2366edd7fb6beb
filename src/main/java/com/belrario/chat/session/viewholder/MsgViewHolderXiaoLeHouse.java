/*
 * Renders a chat message that carries a list of suggested replies plus optional recommended
 * houses, and wires the buttons under it. Each bind reads the attachment's data, creates a fresh
 * single-choice list adapter, and shows or hides the edit, send and house controls from the first
 * answer's flag and the house flag. The edit and send buttons resolve one chosen answer, then post
 * it on EventBus or send it as a text message to the session. The house button opens a bottom
 * sheet listing houses, and each house can be packed into a share card and passed to a send
 * dialog. Nearly every action also reports an analytics map of answer and timing details.
 */
package com.belrario.chat.session.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.belrario.adapter.BaseAdapter;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.chat.adapter.XLRecommendHouseAdapter;
import com.belrario.config.HostManage;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyListView;
import com.ralravik.share.model.ShareCustom;
import com.ralravik.share.model.ShareOtherBean;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.PushContentUtil;
import com.netease.nim.uikit.fragment.SendHouseV4Fragment;
import com.netease.nim.uikit.model.AiAnswerListBean;
import com.netease.nim.uikit.model.IMMessageEvent;
import com.netease.nim.uikit.model.XiaoLeEditEvent;
import com.netease.nim.uikit.session.extension.ShareAttachment;
import com.netease.nim.uikit.session.extension.UIkitXiaoLeHouseAttachment;
import com.netease.nim.uikit.session.extensiondao.XLRecommendHouseEntity;
import com.netease.nim.uikit.session.extensiondao.XiaoLeHouseData;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.xiaole.AiAnswer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holder state is rewritten on every bind; the click listeners and the bottom sheet read these
 * fields when they fire, not when they are created, so they always see the data of the message
 * bound last.
 */
public class MsgViewHolderXiaoLeHouse extends MsgViewHolderBase {
    MyListView tvMsgContent;
    TextView tvSendMsg;
    TextView tvHouse;
    View line;
    private LinearLayout layoutSend;
    XiaoLeHouseData data;
    TextView tv_edit;
    AiAnswer aiAnswer;
    private View line1;
    /**
     * Written only by the house button click, just before the sheet opens, and read later by the
     * send dialog's send and cancel callbacks so those events report the same answer text.
     */
    String aiAnswerStr;
    MyAdapter adapter;
    /**
     * Kept so the send dialog's send callback can dismiss the whole house sheet after a house is
     * sent.
     */
    BottomSheetBaseFragment bottomSheetBaseFragment;
    TextView tv_qa;
    String msgServerId;

    /**
     * Fills a new DisplayMetrics from the default display of the window service; the sheet layout
     * uses only its heightPixels.
     */
    public static DisplayMetrics getMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_xiao_le_house;
    }

    /**
     * Looks up the views once per holder and bolds the send and house labels; listeners and
     * visibility are set later in bind, because they depend on each message.
     */
    @Override
    protected void inflateContentView() {
        tvMsgContent = (MyListView) view.findViewById(R.id.message);
        tvSendMsg = (TextView) view.findViewById(R.id.send_message);
        tvHouse = (TextView) view.findViewById(R.id.see_house);
        line = view.findViewById(R.id.line2);
        tv_edit = (TextView) view.findViewById(R.id.edit_message);
        tv_qa = (TextView) view.findViewById(R.id.qa_btn);
        layoutSend = (LinearLayout) findViewById(R.id.layout_send);
        TextViewUtils.setBoldText(tvSendMsg);
        TextViewUtils.setBoldText(tvHouse);
        line1 = findViewById(R.id.line1);


    }

    /**
     * Order matters here: the answer flag sets the button row first, and the house check below can
     * then force the send row and its divider back to visible, even when the flag hid them.
     */
    @Override
    protected void bindContentView() {
        final UIkitXiaoLeHouseAttachment attachment = (UIkitXiaoLeHouseAttachment) message.getAttachment();
        data = attachment.getData();
        aiAnswer = data.getAiAnswer();
        // A new adapter per bind starts with no selection (-1), so a choice made on one message
        // never carries over to another message that reuses this holder.
        adapter = new MyAdapter(context);
        adapter.setData(data.answerList);
        if (data.answerList != null && data.answerList.size() > 0) {
            // Only the first answer's showSendButton drives the row. 0 hides everything, with edit
            // kept INVISIBLE so it still takes up space. 2 shows send and hides edit. 3 shows edit
            // and hides send. Any other value shows both.
            int showSendButton = data.answerList.get(0).showSendButton;
            if (showSendButton == 0) {
                tv_edit.setVisibility(View.INVISIBLE);
                tvSendMsg.setVisibility(View.GONE);
                layoutSend.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            } else if (showSendButton == 2) {
                tvSendMsg.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
                layoutSend.setVisibility(View.VISIBLE);
                tv_edit.setVisibility(View.INVISIBLE);
            } else if (showSendButton == 3) {
                tvSendMsg.setVisibility(View.GONE);
                line1.setVisibility(View.VISIBLE);
                layoutSend.setVisibility(View.VISIBLE);
                tv_edit.setVisibility(View.VISIBLE);
            } else {
                tvSendMsg.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
                layoutSend.setVisibility(View.VISIBLE);
                tv_edit.setVisibility(View.VISIBLE);
            }
        } else {
            tvSendMsg.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            layoutSend.setVisibility(View.VISIBLE);
            tv_edit.setVisibility(View.VISIBLE);
        }

        tvMsgContent.setAdapter(adapter);
        // Tapping a row only records it as the selection and redraws the list; nothing is sent
        // until a button is pressed.
        adapter.setItemClick(new MyAdapter.ItemClick() {
            @Override
            public void onItemClick(int position) {
                adapter.setSelected(position);
            }
        });

        msgServerId = data.msgServerId;
        //是否有推荐房源
        if (data.isHasHouse()) {
            line.setVisibility(View.VISIBLE);
            tvHouse.setVisibility(View.VISIBLE);
            layoutSend.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
            tvHouse.setVisibility(View.GONE);
        }
        // Reports the click with worker, house and answer-time details, then routes through
        // ARouter to the web activity with a help page URL built from the API host. Absent AI
        // answer data gives empty strings in the report.
        tv_qa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Map<String, String> mMap = new HashMap<>();
                mMap.put("workerNo", UserPreferenceUtils.getInstance(context).getWorkerNo());
                mMap.put("fhId", aiAnswer == null ? "" : aiAnswer.fhId);
                mMap.put("houseType", aiAnswer == null ? "" : aiAnswer.houseType + "");
                // contentTime is a long timestamp formatted to date and time text; with no AI
                // answer the value is an empty string rather than a formatted date.
                mMap.put("startDate", aiAnswer == null ? "" : "" + DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", aiAnswer.contentTime) + "");
                DSAgent.onEvent("A56446208", mMap);
                ARouter.getInstance().build("/app/CommonWebActivity").withString("url", HostManage.getRalravikApi(context) + "/jjsznzl/web/custom-reply/help").navigation();
            }
        });
        // Resolves the chosen answer and posts its text in an XiaoLeEditEvent on EventBus for
        // whichever subscriber handles editing; this holder does not change the input itself.
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                int selected = adapter.getSelected();
                // With no answers there is nothing to edit, so the click does nothing. With two or
                // more answers and none selected, the user is prompted by toast. A single answer
                // is taken as chosen: for example, a list of size 1 with selected -1 gives index
                // 0.
                if (data.answerList == null || data.answerList.size() == 0) return;
                if (selected == -1 && data.answerList != null && data.answerList.size() > 1) {
                    ToastUtil.showSingletonToasts("请选择答复内容");
                    return;
                } else if (selected == -1 && data.answerList != null && data.answerList.size() == 1) {
                    selected = 0;
                } else {
                    selected = adapter.getSelected();
                }
                XiaoLeEditEvent xiaoLeEditEvent = new XiaoLeEditEvent();
                xiaoLeEditEvent.setEditEventStr(data.answerList.get(selected).answerMsg);
                EventBus.getDefault().post(xiaoLeEditEvent);
                Map<String, String> mMap = new HashMap<>();
                mMap.put("workerNo", UserPreferenceUtils.getInstance(context).getWorkerNo());
                mMap.put("fhId", aiAnswer == null ? "" : aiAnswer.fhId);
                mMap.put("houseType", aiAnswer == null ? "" : aiAnswer.houseType + "");
                mMap.put("startDate", aiAnswer == null ? "" : "" + DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", aiAnswer.contentTime) + "");
                DSAgent.onEvent("A84396288", mMap);
            }
        });
        // Sends the chosen answer as a P2P text message to this message's session, after logging a
        // report that pairs the answer's start time with the current time as the end.
        tvSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                int selected = adapter.getSelected();
                // Same selection rules as the edit button: empty list returns, several answers
                // with none chosen show a toast, and one answer is taken automatically.
                if (data.answerList == null || data.answerList.size() == 0) return;
                if (selected == -1 && data.answerList != null && data.answerList.size() > 1) {
                    ToastUtil.showSingletonToasts("请选择答复内容");
                    return;
                } else if (selected == -1 && data.answerList != null && data.answerList.size() == 1) {
                    selected = 0;
                } else {
                    selected = adapter.getSelected();
                }
                Map<String, Object> mMap = new HashMap<>();
                mMap.put("fhId", aiAnswer == null ? "" : aiAnswer.fhId);
                mMap.put("userId", message.getSessionId());
                mMap.put("workerId", UserPreferenceUtils.getInstance(context).getWorkerId());
                mMap.put("startDate", aiAnswer == null ? "" : "" + DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", aiAnswer.contentTime));
                mMap.put("endDate", "" + DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
                // The guard re-checks the list, but the early return above already makes it
                // non-empty here, so this always reads the selected answer.
                mMap.put("aiAnswer", data.answerList != null && data.answerList.size() != 0 ? data.answerList.get(selected).answerMsg : "");
                mMap.put("intent", data.getIntent());
                mMap.put("msgServerId", msgServerId);
                mMap.put("houseType", aiAnswer == null ? "" : aiAnswer.houseType + "");
                mMap.put("msg", aiAnswer == null ? "" : aiAnswer.content);
                DSAgent.onEvent("A63030784", mMap);
                IMMessage message1 = MessageBuilder.createTextMessage(message.getSessionId(), SessionTypeEnum.P2P, data.answerList.get(selected).answerMsg);
                // Push content is applied before sending, and the returned message replaces the
                // built one, so the sent and posted message is the adjusted one.
                message1 = PushContentUtil.setPushContent(context, message1);
                NIMClient.getService(MsgService.class).sendMessage(message1, false);
                // After handing the message to MsgService, it is posted on EventBus wrapped with
                // code 1 so subscribers get the outgoing message.
                IMMessageEvent event = new IMMessageEvent(message1, 1);
                EventBus.getDefault().post(event);
            }
        });
        // Unlike send and edit, this button never prompts: with no selection it uses index 0, and
        // with a null or empty answer list the answer text becomes an empty string.
        tvHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                int selected = adapter.getSelected();
                if (selected == -1) {
                    selected = 0;
                } else {
                    selected = adapter.getSelected();
                }
                // The result is stored in the field, not a local, because the send dialog
                // callbacks opened later from the sheet report it.
                aiAnswerStr = data.answerList != null && data.answerList.size() != 0 ? data.answerList.get(selected).answerMsg : "";
                Map<String, Object> map = new HashMap<>();
                map.put("fhId", aiAnswer == null ? "" : aiAnswer.fhId);
                map.put("userId", message.getSessionId());
                map.put("workerId", UserPreferenceUtils.getInstance(context).getWorkerId());
                map.put("startDate", aiAnswer == null ? "" : "" + DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", aiAnswer.contentTime));
                map.put("endDate", "" + DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
                map.put("aiAnswer", aiAnswerStr);
                map.put("intent", data.getIntent());
                map.put("msgServerId", msgServerId);
                map.put("houseType", aiAnswer == null ? "" : aiAnswer.houseType + "");
                map.put("msg", aiAnswer == null ? "" : aiAnswer.content);
                DSAgent.onEvent("A19385344", map);

                // The sheet is shown on the attachment's FragmentManager, so the attachment must
                // have been given one before this click.
                showHouseFragment(attachment.getFragmentManager(), data.getRecommendHouseEntityList());
            }
        });
    }


    /**
     * Builds and shows a bottom sheet whose list adapter gets the message data, the AI answer, the
     * session id and the server id, and reacts to item clicks and to send requests for a house.
     */
    private void showHouseFragment(FragmentManager supportFragmentManager, final List<XLRecommendHouseEntity> list) {
        bottomSheetBaseFragment = new BottomSheetBaseFragment.Builder(context)
                .setLayoutRes(R.layout.jjschat_xiaole_tuijian_house_list_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v, final DialogFragment mFragment) {
                        // Both specs are UNSPECIFIED with size 0, so measure() reports each view's
                        // own wanted size with no parent limit.
                        int w = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED);
                        int h = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED);
                        v.measure(w, h);
                        RelativeLayout topLayout = v.findViewById(R.id.topLayout);
                        ImageView close = v.findViewById(R.id.close);
                        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
                        final XLRecommendHouseAdapter adapter = new XLRecommendHouseAdapter(context, data, aiAnswer, message.getSessionId(), msgServerId);
                        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                        recyclerView.setAdapter(adapter);
                        adapter.setList(list);
                        recyclerView.measure(w, h);
                        topLayout.measure(w, h);
                        // Header cost is its measured height plus its top and bottom positions.
                        // List height is capped so list plus header fit within 70% of the screen
                        // height, minus the header once more. Example: screen 2000, header 150
                        // gives a cap of 1250. A scroll range of 600 gives min(750, 1250) - 150 =
                        // 600, and a range of 3000 gives 1250 - 150 = 1100.
                        int measuredHeight = topLayout.getMeasuredHeight() + topLayout.getTop() + topLayout.getBottom();
                        int defaultHeight = (getMetrics(context).heightPixels * 7 / 10) - measuredHeight;
                        int recyclerHeight = Math.min(recyclerView.computeVerticalScrollRange() + measuredHeight, defaultHeight) - measuredHeight;
                        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                        // -1 is MATCH_PARENT, so the list fills the sheet's width while its height
                        // is the computed value.
                        layoutParams.width = -1;
                        layoutParams.height = recyclerHeight;
                        recyclerView.setLayoutParams(layoutParams);


                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mFragment.dismiss();
                            }
                        });
                        // Tapping a house opens its detail page by house id and type; the send
                        // action builds a share card and hands it to a confirmation dialog instead
                        // of sending directly.
                        adapter.setOnXLHouseListener(new XLRecommendHouseAdapter.OnXLHouseListener() {
                            @Override
                            public void onItemClick(XLRecommendHouseEntity data) {
                                ARouter.getInstance().build("/esf/detail")
                                        .withString("fhId", data.getHouseId())
                                        .withString("houseType", data.getHouseType())
                                        .navigation();
                            }

                            @Override
                            public void onSend(XLRecommendHouseEntity entity) {
                                ShareCustom shareCustom = getShareCustom(entity);
                                // A null card ends the request; createData as shown always returns
                                // a card.
                                if (shareCustom == null) {
                                    return;
                                }
                                // The card becomes a custom attachment on a P2P message to the
                                // same session. Its outside-share JSON is copied into the local
                                // extension under outSideMessage only when it is non-empty.
                                IMMessage msg = MessageBuilder.createCustomMessage(message.getSessionId(), SessionTypeEnum.P2P, new ShareAttachment(shareCustom));
                                if (!TextUtils.isEmpty(shareCustom.getOther().getOutsideShare())) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("outSideMessage", shareCustom.getOther().getOutsideShare());
                                    msg.setLocalExtension(map);
                                }
                                msg = PushContentUtil.setPushContent(context, msg);
                                // The attachment data and AI answer are read again from the
                                // message into finals that the dialog callbacks capture, shadowing
                                // the holder fields of the same names.
                                UIkitXiaoLeHouseAttachment uIkitXiaoLeHouseAttachment = (UIkitXiaoLeHouseAttachment) message.getAttachment();
                                final XiaoLeHouseData data = uIkitXiaoLeHouseAttachment.getData();
                                final AiAnswer aiAnswer = data.getAiAnswer();
                                SendHouseV4Fragment fragment = new SendHouseV4Fragment();
                                Bundle bundle = new Bundle();
                                // The dialog receives the built message, the card image and
                                // isFinish false through its arguments; what it does with them is
                                // up to the dialog.
                                bundle.putSerializable("immessage", msg);
                                bundle.putSerializable("imageUrl", shareCustom.getImage());
                                bundle.putSerializable("isFinish", false);
                                fragment.setArguments(bundle);
                                fragment.setOnDialogListener(new SendHouseV4Fragment.OnDialogListener() {
                                    @Override
                                    public void onSend() {
                                        // A confirmed send reports the house event, then closes
                                        // the whole house sheet through the stored field.
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("fhId", aiAnswer == null ? "" : aiAnswer.fhId);
                                        map.put("userId", message.getSessionId());
                                        map.put("workerId", UserPreferenceUtils.getInstance(context).getWorkerId());
                                        map.put("startDate", aiAnswer == null ? "" : "" + DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", aiAnswer.contentTime));
                                        map.put("endDate", "" + DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
                                        map.put("aiAnswer", aiAnswerStr);
                                        map.put("intent", data.getIntent());
                                        map.put("msgServerId", msgServerId);
                                        map.put("houseType", aiAnswer == null ? "" : aiAnswer.houseType + "");
                                        map.put("msg", aiAnswer == null ? "" : aiAnswer.content);
                                        DSAgent.onEvent("A65161472", map);

                                        bottomSheetBaseFragment.dismiss();
                                    }

                                    @Override
                                    public void onCancel() {
                                        // A cancel only reports the event; the house sheet stays
                                        // open so another house can be chosen.
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("fhId", aiAnswer == null ? "" : aiAnswer.fhId);
                                        map.put("userId", message.getSessionId());
                                        map.put("workerId", UserPreferenceUtils.getInstance(context).getWorkerId());
                                        map.put("startDate", aiAnswer == null ? "" : "" + DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", aiAnswer.contentTime));
                                        map.put("endDate", "" + DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
                                        map.put("aiAnswer", aiAnswerStr);
                                        map.put("intent", data.getIntent());
                                        map.put("msgServerId", msgServerId);
                                        map.put("houseType", aiAnswer == null ? "" : aiAnswer.houseType + "");
                                        map.put("msg", aiAnswer == null ? "" : aiAnswer.content);
                                        DSAgent.onEvent("A45327360", map);

                                    }
                                });
                                UIkitXiaoLeHouseAttachment uIkitXiaoLeExtensionAttachment = (UIkitXiaoLeHouseAttachment) message.getAttachment();
                                FragmentTransaction transaction = uIkitXiaoLeExtensionAttachment.getFragmentManager().beginTransaction();
                                transaction.add(fragment, "SendHouseFragment");
                                // commitAllowingStateLoss lets the dialog be added even after the
                                // activity has saved its state, at the cost of the transaction not
                                // surviving a state restore.
                                transaction.commitAllowingStateLoss();
                            }
                        });
                    }
                })
                .create();
        bottomSheetBaseFragment.show(supportFragmentManager, "MsgViewHolderXiaoLeHouse");

    }

    /**
     * Only delegates to createData; it is the single place onSend obtains a card.
     */
    private ShareCustom getShareCustom(XLRecommendHouseEntity data) {
        return createData(data);
    }

    /**
     * Maps a recommended house to a share card. The title falls back to a default label when the
     * community name is empty. Content reads as rooms, halls, area and orientation text: room 3,
     * parlor 2 and area 89.5 give "3室2厅   89.5m²   " followed by the orientation text.
     */
    private ShareCustom createData(XLRecommendHouseEntity data) {
        ShareCustom mData = new ShareCustom();
        mData.setTitle(TextUtils.isEmpty(data.getComName()) ? "二手房" : data.getComName());
        String content2 = "";
        content2 = content2 + data.getRoom() + "室" + data.getParlor() + "厅";
        String orientationDesc = NewDictItemsUtils.orientation(context, data.getOrientation().value);
        String contentes = content2 + "   " + data.getBuildingArea() + "m²   " + orientationDesc;
        if (!TextUtils.isEmpty(contentes))
            mData.setContent(contentes);
        // The sale price is rounded to a whole number, so 152.6 becomes 153 in the label; the rent
        // text is cleared so the card shows a sale price only.
        String contentSell = "售" + (Math.round(data.getSalePrice())) + "万";

        if (!TextUtils.isEmpty(contentSell)) {
            mData.setContentSell(contentSell);
            mData.setContentRent("");
        }

        if (TextUtils.isEmpty(data.getImageUrl())) {
            mData.setImage("");
        } else {
            mData.setImage(data.getImageUrl());

        }
        // The source, house type, rs type and recommend flag are fixed values for every card made
        // here.
        mData.setSource("app-jjrj");
        ShareOtherBean shareOtherBean = new ShareOtherBean();
        shareOtherBean.setHouseId(data.getHouseId());
        shareOtherBean.setHouseType("2");
        shareOtherBean.setRsType("2");
        shareOtherBean.setIsLeRecommend("1");
        // This map becomes the outside-share JSON through fastjson. Fields this house has no data
        // for are filled with empty strings, and the url points to the house detail page on the
        // wap host.
        Map map = new HashMap();
        map.put("houseType", "2");
        map.put("houseId", data.getHouseId());
        map.put("title", TextUtils.isEmpty(data.getComName()) ? "二手房" : data.getComName());
        map.put("houseImage", data.getImageUrl());
        // Uses the same rounding as the sale label, so the price here matches the card text.
        String priceStr = "" + Math.round(data.getSalePrice());
        if (!TextUtils.isEmpty(priceStr)) {
            map.put("price", priceStr);
        }

        String areaStr = "" + data.getBuildingArea();
        if (TextUtils.isEmpty(areaStr)) {
            map.put("area", "");
        } else {
            map.put("area", "" + data.getBuildingArea());
        }
        map.put("forward", "");
        map.put("fitment", "");
        map.put("room", data.getRoom());
        map.put("hall", data.getParlor());
        map.put("lpName", TextUtils.isEmpty(data.getComName()) ? "" : data.getComName());
        map.put("addr", "");
        map.put("maxArea", "");
        map.put("minArea", "");
        map.put("url", HostManage.getRalravikWap(context) + "/wap/esf/detail/" + data.getHouseId());
        // The orientation text is looked up again from the dictionary with the same value used for
        // the content line.
        map.put("orientation", NewDictItemsUtils.orientation(context, data.getOrientation().value));
        map.put("areaName", "");
        map.put("placeName", "");
        shareOtherBean.setOutsideShare(JSON.toJSONString(map));
        mData.setOther(shareOtherBean);
        return mData;
    }

    /**
     * Returns true for every message of this type, telling the base holder to hide the head image.
     */
    @Override
    public boolean hideHeadImageView() {
        return true;
    }

    /**
     * Also always true, marking this item as a middle item to the base holder.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    /**
     * A single-choice list of answers for the message row. Selection is kept as an index, -1
     * meaning none, and a row tap is passed on to the ItemClick listener, which decides whether to
     * select.
     */
    public static class MyAdapter extends BaseAdapter<AiAnswerListBean.Answer> {
        public MyAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        public ItemClick mItemClick;
        /**
         * Reset only by creating a new adapter; the holder makes one on each bind, so selection
         * lives only as long as that bind.
         */
        private int selected = -1;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is given; all visibility and check
            // state below is set again each time, because a reused view keeps the previous row's
            // state.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_xiaole_ai_answer, null);
            }
            ConstraintLayout layoutTitle = convertView.findViewById(R.id.layout_title);
            CheckBox checkBox = convertView.findViewById(R.id.check);
            TextView tvContent = convertView.findViewById(R.id.tv_answerMsg);
            View line = convertView.findViewById(R.id.line);
            ConstraintLayout layoutItem = convertView.findViewById(R.id.layout_item);
            // The divider is hidden on the last row only; for example, with 3 answers, position 2
            // has no divider.
            if (position == mList.size() - 1) {
                line.setVisibility(View.INVISIBLE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            // A lone answer hides its title row, so a single reply appears without a selectable
            // header.
            if (mList.size() == 1) {
                layoutTitle.setVisibility(View.GONE);
            }
            AiAnswerListBean.Answer answer = mList.get(position);
            checkBox.setText(answer.title);
            tvContent.setText(answer.answerMsg);
            // The checkbox reflects the stored index rather than its own toggle, so at most one
            // row appears checked after each redraw.
            if (selected == position) {
                layoutTitle.setSelected(true);
                checkBox.setChecked(true);
            } else {
                layoutTitle.setSelected(false);
                checkBox.setChecked(false);
            }

            // Each click captures this row's position at bind time; with no listener set, taps are
            // ignored.
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (mItemClick != null) {
                        mItemClick.onItemClick(position);
                    }
                }
            });

            return convertView;
        }

        public int getSelected() {
            return selected;
        }

        /**
         * Redraws the whole list so the previously checked row is unchecked and the new one
         * checked; an index outside the list leaves every row unchecked.
         */
        public void setSelected(int selected) {
            this.selected = selected;
            notifyDataSetChanged();
        }

        public void setItemClick(ItemClick itemClick) {
            mItemClick = itemClick;
        }

        public interface ItemClick {
            void onItemClick(int position);
        }
    }
}

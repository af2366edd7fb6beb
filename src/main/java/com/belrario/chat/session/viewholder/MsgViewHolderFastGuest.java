/*
 * Renders a fast-guest message in one of three states chosen by a status string: "0" and "2" show
 * a one-line notice, and "1" shows a panel with the customer's phone and two buttons. The state
 * comes from the attachment's JSON data string when it is non-empty, and from `getHoseData()`
 * otherwise. Only in the JSON path are the buttons wired. `lukebtn` opens a customer-entry
 * activity with the phone. `fangqibtn` opens a bottom sheet where a reason is picked, and
 * `deleteCustomer` then posts it to the server. On success the recent contact is deleted and the
 * hosting activity finishes with a result. `isMiddleItem` and `isShowBubble` read the same status,
 * so the layout agrees with the bound content.
 */
package com.belrario.chat.session.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.MsgManage;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.session.extension.FastGuestAttachment;
import com.netease.nim.uikit.session.extensiondao.FastGuestData;
import com.netease.nim.uikit.session.viewholder.LinkMovementClickMethod;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgViewHolderFastGuest extends MsgViewHolderBase{
    protected LinearLayout linearHint;
    protected TextView tvnotificat;
    protected LinearLayout linearAgree;
    protected TextView tvTitle;
    protected TextView tvContent;
    protected TextView lukebtn;
    private TextView fangqibtn;
    /**
     * Keeps a reference to the reason sheet built in `showFangQi`.
     */
    BottomSheetBaseFragment bottomSheetBaseFragment;
    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_fast_guest;
    }

    @Override
    protected void inflateContentView() {
        linearHint = (LinearLayout) view.findViewById(R.id.linear_hint);
        tvnotificat = (TextView) view.findViewById(R.id.message_item_notification);

        linearAgree = (LinearLayout) view.findViewById(R.id.linear_agree);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        lukebtn = (TextView) view.findViewById(R.id.lukebtn);
        fangqibtn = (TextView) view.findViewById(com.netease.nim.demo.R.id.fangqibtn);
        // 15 is `Linkify.ALL`, so web addresses, emails, phone numbers and map addresses in the
        // content become links.
        tvContent.setAutoLinkMask(15);
    }

    @Override
    protected void bindContentView() {
        try {
            FastGuestAttachment attachment = (FastGuestAttachment) message.getAttachment();
            String data = attachment.getData();
            // An empty data string falls back to the attachment's own `getHoseData()` object. Any
            // other value is parsed as JSON in the else branch.
            if(TextUtils.isEmpty(data)){
                // `equalsIgnoreCase` is called on the literal, so a null status matches no branch
                // instead of throwing. A status outside "0" to "2" leaves both panels' visibility
                // unchanged.
                if ("0".equalsIgnoreCase(attachment.getHoseData().getStatus())) {
                    //申请信息
                    linearHint.setVisibility(View.VISIBLE);
                    linearAgree.setVisibility(View.GONE);
                    tvnotificat.setText(Html.fromHtml("系统已经为您推送一条<font color='#FF0000'>帮客户找房</font>的消息"));
                } else if ("1".equalsIgnoreCase(attachment.getHoseData().getStatus())) {
                    //同意申请
                    linearHint.setVisibility(View.GONE);
                    linearAgree.setVisibility(View.VISIBLE);
                    tvTitle.setText("经纪人专享服务邀请");
                    tvContent.setText("用户已经同意将手机号码" + attachment.getHoseData().getPhone()
                            + "展示给您帮其进行推荐合适房源，请保护好用户的个人信息安全。");
                    // Clearing both listeners stops a recycled holder from keeping the record and
                    // abandon actions of an earlier message. In this branch the phone is shown as
                    // plain text, without HTML.
                    lukebtn.setOnClickListener(null);
                    fangqibtn.setOnClickListener(null);
                    tvContent.setAutoLinkMask(15);
                    tvContent.setMovementMethod(new LinkMovementClickMethod());
                } else if ("2".equalsIgnoreCase(attachment.getHoseData().getStatus())) {
                    //拒绝申请
                    linearHint.setVisibility(View.VISIBLE);
                    linearAgree.setVisibility(View.GONE);
                    tvnotificat.setText(Html.fromHtml("用户暂时不方便提供号码。<font color='#FF0000'>不用灰心，再接再厉!</font>"));
                }
            } else {
                // Parse failures or a null result end up in the outer catch, so the item stays
                // partly bound.
                FastGuestData hoseData = JSON.parseObject(data, FastGuestData.class);
                if ("0".equalsIgnoreCase(hoseData.getStatus())) {
                    //申请信息
                    linearHint.setVisibility(View.VISIBLE);
                    linearAgree.setVisibility(View.GONE);
                    tvnotificat.setText(Html.fromHtml("系统已经为您推送一条<font color='#FF0000'>帮客户找房</font>的消息"));
                } else if ("1".equalsIgnoreCase(hoseData.getStatus())) {
                    //同意申请
                    linearHint.setVisibility(View.GONE);
                    linearAgree.setVisibility(View.VISIBLE);
                    tvTitle.setText("经纪人专享服务邀请");
                    tvContent.setText(Html.fromHtml("用户已经同意将手机号码" + hoseData.getPhone()
                            + "展示给您帮其进行推荐合适房源，请保护好用户的个人信息安全。<font color='#e03236'>请于24小时内及时录客或放弃跟进，否则客户将会被再次派发给其他人！</font>"));
                    // The auto-link mask is set again after `setText` along with a movement
                    // method.
                    tvContent.setAutoLinkMask(15);
                    tvContent.setMovementMethod(new LinkMovementClickMethod());
                    //录客
                    lukebtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            // `hoseData` is captured by the listener, so the phone is read when
                            // the button is tapped. An empty phone stops the action with a toast.
                            if(TextUtils.isEmpty(hoseData.getPhone())){
                                ToastUtil.showSingletonToast(context,"客户号码为空，无法一键录客");
                                return;
                            }
                            try {
                                // The activity class is looked up by name at runtime. If it cannot
                                // be found, the exception is caught below and the tap does nothing
                                // visible.
                                Class clazz = Class.forName("com.belrario.cus.activity.AddCusDialogActivity");
                                Intent intent = new Intent(context, clazz);
                                intent.putExtra("position", 0);
                                intent.putExtra("type",1);
                                intent.putExtra("phone",hoseData.getPhone());
                                // The name extra comes from `MsgManage` using the sender's
                                // account, and the phone comes from the parsed data.
                                intent.putExtra("name", MsgManage.getFcwNickName(context,message.getFromAccount()));
                                intent.putExtra("selectTags", "乐有家网");
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    //放弃
                    fangqibtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            showFangQi();
                        }
                    });
                } else if ("2".equalsIgnoreCase(hoseData.getStatus())) {
                    //拒绝申请
                    linearHint.setVisibility(View.VISIBLE);
                    linearAgree.setVisibility(View.GONE);
                    tvnotificat.setText(Html.fromHtml("用户暂时不方便提供号码。<font color='#FF0000'>不用灰心，再接再厉!</font>"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds a bottom sheet from a custom layout. Its callback wires the close button, a
     * single-select tag list of reasons, and the confirm button that calls `deleteCustomer`.
     */
    private void showFangQi() {
        bottomSheetBaseFragment = new BottomSheetBaseFragment.Builder(context)
                .setLayoutRes(com.netease.nim.demo.R.layout.jjschat_fangqi_qianke_layout, new CustomListener() {
                    @Override
                    public void customLayout(View customView, final DialogFragment mFragment) {
                        ImageView closeView = customView.findViewById(com.netease.nim.demo.R.id.close);
                        final TagFilterLabelView tagfilter = customView.findViewById(com.netease.nim.demo.R.id.tagfilter);
                        TextView okButton = customView.findViewById(com.netease.nim.demo.R.id.btn_ok);
                        TextView tips = customView.findViewById(com.netease.nim.demo.R.id.tips);
                        tips.setText(Html.fromHtml("请选择放弃原因，确认放弃后，<font color='#E03236'>客户与您的聊天记录将会被删除</font>，该客户将不再显示在您的客户咨询列表及潜在客户列表"));
                        closeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mFragment.dismiss();
                            }
                        });

                        // The selection callback is left empty. The chosen reason is read from
                        // `getSelectTagsName()` only when confirm is pressed.
                        tagfilter.setSingleSelectClickListener(new TagFilterLabelView.OnSingleSelectClickListener() {
                            @Override
                            public void onClicked(int position, String selectTags) {
                            }
                        });

                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // With nothing selected, a toast asks for a reason and no request
                                // is sent.
                                if(tagfilter.getSelectTagsName()==null||tagfilter.getSelectTagsName().size()==0){
                                    ToastUtil.showSingletonToasts("请选择放弃原因");
                                    return;
                                }
                                // Only the first selected tag name is sent as the reason.
                                String tag= (String) tagfilter.getSelectTagsName().get(0);
                                deleteCustomer(tag,mFragment);
                            }
                        });
                        // These six labels are the only values that can reach `deleteCustomer` as
                        // `tag`.
                        List<String> filterTagList = new ArrayList<>();
                        filterTagList.add("同行");
                        filterTagList.add("同事");
                        filterTagList.add("微商");
                        filterTagList.add("恶意骚扰");
                        filterTagList.add("空号/假号码");
                        filterTagList.add("其它");
                        tagfilter.onCreateTag(filterTagList);
                    }
                })
                .create();
        // The sheet is shown through the hosting activity's support fragment manager, under a
        // fixed tag.
        bottomSheetBaseFragment.show(activity.getSupportFragmentManager(), "MsgViewHolderXiaoLeHouse");
    }
    //客户放弃
    private void deleteCustomer(String tag,DialogFragment mFragment){
        Map param = new HashMap<>();
        param.put("tag", tag);
        // Team sessions send type "2" with the message's server id. Every other session type sends
        // "1" with the sender's account.
        if (message.getSessionType() == SessionTypeEnum.Team) {
            param.put("type", "2");
            param.put("yxId", message.getServerId());
        } else {
            param.put("type", "1");
            param.put("yxId", message.getFromAccount());
        }
        String url = HostManage.getBaseUrl(context) + "/kyapi/latent/leaveLatentCustomer";
        NetworkTask.getInstance().OkHttpNoteApi(url, param , new FastJsonCallback(context, url, param) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes response) {
                // On success the order is: dismiss the sheet, toast, delete the recent contact for
                // this session, set the result, then finish the activity. The result is set before
                // `finish` so the caller can read `from` = "abandon".
                if (response.isSuccess()) {
                    mFragment.dismiss();
                    ToastUtil.showSingletonToast("删除客户成功");
                    //删除会话
                    NIMClient.getService(MsgService.class).deleteRecentContact2(message.getSessionId(), message.getSessionType());
                    Intent intent = new Intent();
                    intent.putExtra("from", "abandon");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    // The message falls back from `errorMsg` to `errorCode` to "". Example: with
                    // `errorMsg` null and `errorCode` "500", the toast shows "500".
                    String errorMsg = response.getErrorMsg() == null ? response.getErrorCode() == null ? "" : response.getErrorCode() : response.getErrorMsg();
                    ToastUtil.showSingletonToast(errorMsg);
                }
            }
        });
    }
    /**
     * Returns false only for status "1". Every other status, a null status and any exception
     * return true, which is the exact opposite of `isShowBubble` in each path.
     */
    @Override
    protected boolean isMiddleItem() {
        try {
            FastGuestAttachment attachment = (FastGuestAttachment) message.getAttachment();
            String data = attachment.getData();
            if(!TextUtils.isEmpty(data)){
                FastGuestData hoseData = JSON.parseObject(data, FastGuestData.class);
                if ("0".equalsIgnoreCase(hoseData.getStatus())) {
                    //申请信息
                    return true;
                } else if ("1".equalsIgnoreCase(hoseData.getStatus())) {
                    //同意申请
                    return false;
                }else if ("2".equalsIgnoreCase(hoseData.getStatus())) {
                    //拒绝申请
                    return true;
                }
                // Reached for a null status or one outside "0" to "2".
                return true;
            } else {
                if ("0".equalsIgnoreCase(attachment.getHoseData().getStatus())) {
                    //申请信息
                    return true;
                } else if ("1".equalsIgnoreCase(attachment.getHoseData().getStatus())) {
                    //同意申请
                    return false;
                }else if ("2".equalsIgnoreCase(attachment.getHoseData().getStatus())) {
                    //拒绝申请
                    return true;
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * A bubble is shown only for status "1", the state with the agree panel. Parse errors and
     * unknown statuses give false.
     */
    @Override
    protected boolean isShowBubble() {
        try {
            FastGuestAttachment attachment = (FastGuestAttachment) message.getAttachment();
            String data = attachment.getData();
            if(!TextUtils.isEmpty(data)){
                FastGuestData hoseData = JSON.parseObject(data, FastGuestData.class);
                if ("0".equalsIgnoreCase(hoseData.getStatus())) {
                    //申请信息
                    return false;
                } else if ("1".equalsIgnoreCase(hoseData.getStatus())) {
                    //同意申请
                    return true;
                }else if ("2".equalsIgnoreCase(hoseData.getStatus())) {
                    //拒绝申请
                    return false;
                }
                return false;
            } else {
                if ("0".equalsIgnoreCase(attachment.getHoseData().getStatus())) {
                    //申请信息
                    return false;
                } else if ("1".equalsIgnoreCase(attachment.getHoseData().getStatus())) {
                    //同意申请
                    return true;
                }else if ("2".equalsIgnoreCase(attachment.getHoseData().getStatus())) {
                    //拒绝申请
                    return false;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

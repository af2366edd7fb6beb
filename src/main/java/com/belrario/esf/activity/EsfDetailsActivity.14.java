package com.belrario.esf.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.adapter.HouseRelatedDocAdapter;
import com.belrario.esf.adapter.HouseRelatedVideoAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.EsfAlbumPic;
import com.belrario.esf.entity.HouseRelatedVideoAndDocEntity;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.CustomScrollView;
import com.belrario.widget.dialog.OwnDialog;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 二手房详情
 */
@Route(path = "/esf/detail")
public class EsfDetailsActivity extends BasicFragmentActivity implements CustomScrollView.OnScrollChangedListener, View.OnClickListener, OwnDialog.BtClickBack {
    /**
     * This is the base VR link. Its query string is reused when building the room URL.
     */
    String vrUrl;

    private LinearLayout house_related_video_layout;
    private TextView no_data_related_doc;
    private RecyclerView recyclerViewDoc;
    private HouseRelatedVideoAdapter relatedVideoAdapter;
    private HouseRelatedDocAdapter relateddocAdapter;

    private LinearLayout llGp;
    private TextView tvGp;
    private String fhId;
    private HouseDetailEntity esfHouseDetails;
    private List<EsfAlbumPic> esfAlbumPics;
    private String cid;
    private String houseType;

    private TextView tvReferenceAvePrice;
    private TextView tvReferencePrice;
    private LinearLayout referenceLayout;
    private TextView tvReferenceXqPrice;
    private TextView tvReferenceTopPrice;
    private String referencePrice = "";
    private String referenceAvePrice = "";
    private String referenceXqPrice = "";
    private String referenceTopPrice = "";
    private String xcje = "";
    private String roomName;

    protected void selectZhidaojiaAndCjJia() {
        Map<String, String> params = new HashMap<>(1);
        params.put("fhId", fhId);
        String url = EsfURL.getHost(this) + "/jjrplus/detail/selectZhidaojiaAndCjJia";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String msg) {

            }

            @Override
            public void onResponse(HttpRes bean) {
                // A failed response leaves every view as it was.
                if (bean.isSuccess()) {
                    try {
                        // Each field is parsed in its own try, so one missing or non-numeric key
                        // does not stop the others from being read.
                        JSONObject jsonObject = new JSONObject(bean.getData());
                        try {
                            // Rounding happens before the sign check, so -0.4 becomes 0 and still
                            // passes. Any more negative value leaves referencePrice with its
                            // earlier value.
                            if ((int) Math.round(jsonObject.getDouble("zhidaoJia")) >= 0) {
                                referencePrice = HouseUtils.formantDot1(jsonObject.getDouble("zhidaoJia"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if ((int) Math.round(jsonObject.getDouble("zhidaoJunjia")) >= 0) {
                                referenceAvePrice = HouseUtils.formantDot1(jsonObject.getDouble("zhidaoJunjia"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Average and top deal prices are rounded to whole numbers, e.g.
                            // 8523.6 becomes "8524".
                            int xqPrice = (int) Math.round(jsonObject.getDouble("chengjiaoJunjia"));
                            if (xqPrice >= 0) {
                                referenceXqPrice = String.valueOf(xqPrice);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            int topPrice = (int) Math.round(jsonObject.getDouble("maxChengjiaoPrice"));
                            if (topPrice >= 0) {
                                referenceTopPrice = String.valueOf(topPrice);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // xcje has no sign check, so any numeric value, including a negative
                            // one, is shown.
                            int gpPrice = (int) Math.round(jsonObject.getDouble("xcje"));
                            xcje = String.valueOf(gpPrice);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The block is hidden only when all four reference prices are empty. If any
                    // one is present, the missing ones show "-".
                    if (TextUtils.isEmpty(referencePrice) && TextUtils.isEmpty(referenceAvePrice) && TextUtils.isEmpty(referenceXqPrice) && TextUtils.isEmpty(referenceTopPrice)) {
                        referenceLayout.setVisibility(View.GONE);
                    } else {
                        referenceLayout.setVisibility(View.VISIBLE);
                        tvReferencePrice.setText((TextUtils.isEmpty(referencePrice) ? "-" : referencePrice) + "万");
                        tvReferenceAvePrice.setText((TextUtils.isEmpty(referenceAvePrice) ? "-" : referenceAvePrice) + "元/㎡");
                        tvReferenceXqPrice.setText((TextUtils.isEmpty(referenceXqPrice) ? "-" : referenceXqPrice) + "元/㎡");
                        tvReferenceTopPrice.setText((TextUtils.isEmpty(referenceTopPrice) ? "-" : referenceTopPrice) + "元/㎡");
                        // llGp is updated only when the reference block is visible. When that
                        // block is hidden, llGp keeps its previous state.
                        if (TextUtil.isEmptyContent(xcje)) {
                            llGp.setVisibility(View.GONE);
                        } else {
                            llGp.setVisibility(View.VISIBLE);
                            tvGp.setText(xcje + "万");
                        }
                    }
                }
            }
        });
    }

    public class CenterAlignImageSpan extends ImageSpan {

        public CenterAlignImageSpan(Drawable b) {
            super(b);
        }

        public CenterAlignImageSpan(Bitmap b) {
            super(b);

        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            Drawable b = getDrawable();
            // The translate below is undone by restore(), so later spans and text are not drawn
            // shifted.
            canvas.save();

            int transY = 0;

            Paint.FontMetricsInt paintFontMetricsInt = paint.getFontMetricsInt();

            // vertically center the drawable on the text line
            transY = ((paintFontMetricsInt.descent + y + y + paintFontMetricsInt.ascent) / 2 - b.getBounds().bottom / 2);

            // Shifts the drawable to the centre of the text line. transY is y + (ascent + descent)
            // / 2 minus half the drawable height. For example, y=40, ascent=-30, descent=8 and
            // bottom=20 give 29 - 10 = 19, so a 20px icon spans 19..39 around the line centre at
            // 29.
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }

    private void showWxVrMinDialog() {
        BaseDialogFragment baseDialogFragment = new BaseDialogFragment.Builder(this)
                .setLayoutRes(R.layout.esf_dialog_sx_info_change, new CustomListener() {
                    @Override
                    public void customLayout(View v, final DialogFragment fragment) {
                        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                        TextViewUtils.setBoldText(tvTitle);
                        tvTitle.setText("VR带看提示");
                        ImageView iv = (ImageView) v.findViewById(R.id.img_close);

                        TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
                        tvContent.setText("邀请发送成功，立即进入VR带看房间等待客户进入");
                        tvContent.setGravity(Gravity.CENTER);

                        TextView btnOK = (TextView) v.findViewById(R.id.btn_yes);
                        btnOK.setText("立即进入VR房间");

                        TextViewUtils.setBoldText(tvTitle);

                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                fragment.dismiss();
                            }
                        });

                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                try {

                                    // Returning here also skips fragment.dismiss(), so the dialog
                                    // stays open until the room has been created.
                                    if (TextUtils.isEmpty(roomName)) {
                                        return;
                                    }
                                    String newVrUrl = "";
                                    // The "online" flavor uses vrUrl unchanged. Any other flavor
                                    // keeps only the query after the first '?' and puts it on the
                                    // fixed take-look page.
                                    String currentFlavor = AppUrlPrefs.get(EsfDetailsActivity.this).getString("flavor", "");
                                    if ("online".equals(currentFlavor)) {
                                        newVrUrl = vrUrl;
                                    } else {
                                        if (vrUrl.contains("?")) {
                                            String sufParameter = vrUrl.split("\\?")[1];
                                            newVrUrl = "https://vr-takelook.example/auto/takelook/index.html" + "?" + sufParameter;
                                        } else {
                                            newVrUrl = "https://vr-takelook.example/auto/takelook/index.html";
                                        }
                                    }
                                    // Each flag is appended only when that exact "&key=" text is
                                    // missing, so a URL that already carries it is not given a
                                    // duplicate.
                                    if (!newVrUrl.contains("&takelook=on")) {
                                        newVrUrl = newVrUrl + "&takelook=on";
                                    }
                                    if (!newVrUrl.contains("&source=")) {
                                        newVrUrl = newVrUrl + "&source=" + "androidapp";
                                    }
                                    if (!newVrUrl.contains("&showbackbtn=")) {
                                        newVrUrl = newVrUrl + "&showbackbtn=on";
                                    }


                                    // The room activity is looked up by name at runtime. If it is
                                    // not present, ClassNotFoundException is caught and the dialog
                                    // is still dismissed.
                                    Class<?> activityClass = Class.forName("com.belrario.oa.assignment.VrQiangDanChatRoomActivity");
                                    Intent intent = new Intent(EsfDetailsActivity.this, activityClass);
                                    intent.putExtra("roomId", roomName);
                                    // These two parameters go only into the extra, so newVrUrl
                                    // itself never contains them.
                                    intent.putExtra("url", newVrUrl + "&takelookanswerstyle=waituser&getremotetel=on");
                                    intent.putExtra("userAccount", "");
                                    intent.putExtra("orderId", "");
                                    intent.putExtra("fromType", 1);
                                    // NEW_TASK starts the room activity in its own task rather
                                    // than stacking it on this detail screen.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                                fragment.dismiss();
                            }
                        });

                    }
                })
                .setCanceledonKeyBack(true)
                .setCanceledOnTouchOutside(true)
                .create();
        baseDialogFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    private void createVrRoom() {
        // The room name joins the current millis, the worker number, fhId and "_vrdk", so two
        // invitations for the same house never share a name.
        String roomNameTemp = System.currentTimeMillis() + "_" + UserPreferenceUtils.getInstance(this).getWorkerNo() + "_" + fhId + "_vrdk";
        AVChatManager.getInstance().createRoom(roomNameTemp, "", new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                // roomName is set only after the room exists. Both the share path and the dialog
                // button depend on it, so a failed create leaves it unchanged.
                roomName = roomNameTemp;
                shareWxVr();
            }

            @Override
            public void onFailed(int i) {
                ToastUtil.showSingletonToasts("VR带看进入失败，请稍后再试");
            }

            @Override
            public void onException(Throwable throwable) {
                ToastUtil.showSingletonToasts("VR带看进入失败，请稍后再试");
            }
        });
    }

    private void shareWxVr() {
        ShareInfo info = new ShareInfo();
        String lpName;
        // When there is no estate name, houseType "1" falls back to 二手房 and any other value to 租房.
        if (TextUtils.isEmpty(esfHouseDetails.getLpName())) {
            String houseName = "1".equals(houseType) ? "二手房" : "租房";
            lpName = houseName;
        } else {
            lpName = esfHouseDetails.getLpName();
        }

        String title = UserPreferenceUtils.getInstance(this).getWorkerName() + "邀请你看" + lpName + "的这套好房";
        info.setTitle(title);

        String summary = esfHouseDetails.getLpName();
        // The summary is set only when the estate name is non-empty. When it is empty, the title
        // carries the fallback name instead.
        if (!TextUtils.isEmpty(summary)) {
            info.setSummary(summary);
        }
        String type = "1".equals(houseType) ? "1" : "2";
        // houseType "1" maps to type 1 and anything else to 2. cid is appended only when it is
        // present.
        String targetUrl = EsfURL.getWapAll(this) + UserPreferenceUtils.getInstance(this).getWorkerId() + "?ywId=" + fhId + "&type=" + type;
        if (!TextUtils.isEmpty(cid)) {
            targetUrl = new StringBuffer().append(targetUrl).append("&cid=").append(cid).toString();
        }
        info.setTargetUrl(targetUrl);
        info.setSite("www.house-app.example");
        info.setAppName(getResources().getString(R.string.app_name));
        // Only the first album picture is used, and only when its full URL is non-empty. Otherwise
        // the bundled default icon is shared.
        String localUrl = esfAlbumPics != null && esfAlbumPics.size() > 0 && !TextUtils.isEmpty(esfAlbumPics.get(0).getSyPhFull()) ? esfAlbumPics.get(0).getSyPhFull() : "";
        if (TextUtils.isEmpty(localUrl)) {
            info.setResource(R.mipmap.icon_vr_min_share_default);
        } else {
            // watermark the cover image with the VR icon
            localUrl = localUrl + "?watermark/1/image/aHR0cDovL2ZhbmctY29tbXVuaXR5LmxleW91amlhLmNvbS92ckljb24ucG5n/dissolve/100/gravity/Center/dx/20/dy/20/ws/0.2";
            info.setImageUrl(localUrl);
        }

        // roomName is embedded here so whoever opens the shared page can join the same room.
        String params = "?id=" + fhId
                + "&workId=" + UserPreferenceUtils.getInstance(this).getWorkerId()
                + "&roomId=" + roomName + "&source=lbg" + "&workerno=" + UserPreferenceUtils.getInstance(this).getWorkerNo()
                + "&workername=" + UserPreferenceUtils.getInstance(this).getWorkerName();
        String mMinPath = "1".equals(houseType) ? "pages/esfDetail/esfDetail" : "pages/zfDetail/zfDetail";
        mMinPath = mMinPath + params;
        info.setMiniPath(mMinPath);

        String currentFlavor = AppUrlPrefs.get(this).getString("flavor", "");
        // An empty flavor is handled the same as "sharetest", compared ignoring case. Every other
        // flavor gets mini type 0.
        if (TextUtils.isEmpty(currentFlavor) || currentFlavor.equalsIgnoreCase("sharetest")) {
            info.setMiniType(2);
        } else {
            info.setMiniType(0);
        }
        info.setContentType(5);
        Share.getInstance().share(this, 1, info, new OnShareListener() {
            @Override
            public void onComplete(int platformID, @Nullable String errorMsg) {

            }

            @Override
            public void onError(int platformID, @Nullable String errorMsg) {

            }

            @Override
            public void onCancel(int platformID, @Nullable String errorMsg) {

            }
        });
        // The dialog opens as soon as share() is called, not from the listener, so it appears
        // whether the share completes, fails or is cancelled.
        showWxVrMinDialog();
    }

    private void getVideoDocument(final String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("fangType", "2");
        params.put("pageNo", "1");
        // Only the first page of up to 5 items is requested.
        params.put("pageSize", "5");
        params.put("type", type);
        params.put("fangId", "" + fhId);
        String url = HostManage.getBaseUrl(this) + "/jjrplus/videoDocument/getVideoDocument";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes bean) {
                try {
                    // For type "1", the empty state is shown first and replaced only when a
                    // non-empty list arrives. Failures and empty results therefore end on the
                    // empty view.
                    if ("1".equals(type)) {
                        no_data_related_doc.setVisibility(View.VISIBLE);
                        recyclerViewDoc.setVisibility(View.GONE);
                    }

                    // Type "2" fills the video adapter and type "1" fills the document adapter.
                    // Exceptions thrown while parsing or binding are swallowed.
                    if (bean.isSuccess()) {
                        List<HouseRelatedVideoAndDocEntity> mList = JSON.parseArray(bean.getDatas(), HouseRelatedVideoAndDocEntity.class);
                        // For type "2", the video section is only ever made visible here, never
                        // hidden.
                        if ("2".equals(type)) {
                            if (mList != null && mList.size() > 0) {
                                house_related_video_layout.setVisibility(View.VISIBLE);
                                relatedVideoAdapter.addItems(mList, true);
                            }
                        } else if ("1".equals(type)) {
                            if (mList != null && mList.size() > 0) {

                                no_data_related_doc.setVisibility(View.GONE);
                                recyclerViewDoc.setVisibility(View.VISIBLE);

                                relateddocAdapter.addItems(mList, true);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void _onError(String msg) {
                if ("1".equals(type)) {
                    no_data_related_doc.setVisibility(View.VISIBLE);
                    recyclerViewDoc.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 1 maps to 在租 and 2 to 在售. Every other code, including 0 and negatives, maps to 全部.
     */
    private String getRsTypeName(int rsTypeCode) {
        if (rsTypeCode == 1) {
            return "在租";
        } else if (rsTypeCode == 2) {
            return "在售";
        } else return "全部";
    }

    class HouseDetailChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both actions reload the whole detail. Any other action is ignored.
            switch (action) {
                case "HOUSE_DETAILS_CHANGE":
                    loadDetails();
                    break;
                case "HOUSE_IMAGES_CHANGE":
                    loadDetails();
                    break;
            }
        }
    }
}

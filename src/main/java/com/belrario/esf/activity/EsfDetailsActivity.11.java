package com.belrario.esf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.basicui.widget.BasicDialog;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.CheckOwnerEntity;
import com.belrario.esf.entity.EsfEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.CustomScrollView;
import com.belrario.widget.dialog.OwnDialog;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import java.util.HashMap;
import java.util.Map;

/**
 * Registered with ARouter under "/esf/detail", so other modules open this screen by path rather
 * than by class.
 */
@Route(path = "/esf/detail")
public class EsfDetailsActivity extends BasicFragmentActivity implements CustomScrollView.OnScrollChangedListener, View.OnClickListener, OwnDialog.BtClickBack {

    /**
     * Used without null checks by the owner check and both favorite callbacks, so it must be set
     * before any of those actions can run.
     */
    private HouseDetailEntity esfHouseDetails;//数据源
    /**
     * An empty value makes the owner check and both favorite requests return before sending
     * anything.
     */
    private String fhId;
    /**
     * This and imageShoucan both show the favorite state; every favorite callback updates the two
     * together so they never disagree.
     */
    private ImageView collectionAlone;
    private ImageView imageShoucan;
    private Dialog mChooseImgDialog;

    /**
     * Adds up to three tag views for the semicolon-separated tags of items; null or empty tags add
     * nothing.
     */
    private void setTag(EsfEntity items, LinearLayout linearLayout) {
        String tags = items.getTags();
        if (!TextUtils.isEmpty(tags)) {
            if (tags.contains(";")) {
                // String.split drops trailing empty strings, so "勘;" gives one tag, but a leading
                // ";" still gives an empty first tag.
                String[] split = tags.split(";");
                // 最多显示3个标签
                int length = split.length > 3 ? 3 : split.length;
                for (int i = 0; i < length; i++) {
                    // Inflating with a null parent discards the root's XML layout params, which is
                    // why explicit params are set on the next lines.
                    TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.tag_text_view, null);
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // setMargins takes pixels, so this 9 is not scaled by screen density.
                    linearLayoutParams.setMargins(0, 0, 9, 0);
                    tv.setLayoutParams(linearLayoutParams);
                    tv.setText(getTag(split[i]));
                    linearLayout.addView(tv);
                }
            } else {
                // The single-tag path sets no layout params, so this view has no right margin,
                // unlike the multi-tag path.
                TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.tag_text_view, null);
                tv.setText(getTag(tags));
                linearLayout.addView(tv);
            }
        }
    }

    /**
     * Maps the one-character tag codes to display labels; any other code is shown unchanged.
     */
    private String getTag(String tag) {
        switch (tag) {
            case "勘":
                return "有实勘";
            case "速":
                return "速销";
            case "钥":
                return "有钥匙";
            case "代":
                return "代管房";
        }
        return tag;
    }


    /**
     * Shared by every branch of the owner check; each click listener dismisses whatever dialog
     * this field holds when the click happens.
     */
    BasicDialog dialog;


    /**
     * Asks the server whether the current worker may see the owner's details, then shows a confirm
     * dialog, an info dialog or a denial toast.
     */
    private void chaKanYeZhu() {
        JSONObject jsonObject = new JSONObject();
        //经纪人工号
        jsonObject.put( "workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        jsonObject.put("fhId", esfHouseDetails.getFhId());
        //描述
        jsonObject.put("des", "房源详情页查看业主信息入口");
        // The analytics event fires even when fhId is empty and the request is skipped; it records
        // the detail's fhId, not the field.
        DSAgent.onEvent("A33088256", JSON.toJSONString(jsonObject));
        if (TextUtils.isEmpty(fhId)) return;
        Map<String, String> hashMap = new ArrayMap<>();
        hashMap.put("fhId", fhId + "");
        hashMap.put("workerId", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId());
        // Map values are strings, so the flag is sent as "true".
        hashMap.put("force", true + "");
        final String url = EsfURL.getHost(EsfDetailsActivity.this) + "/jjrplus/owner/check-owner";
        NetworkTask.getInstance().OkHttpNoteApi(url, hashMap, new FastJsonCallback(this, url, hashMap) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    CheckOwnerEntity checkOwnerEntity = JSONObject.parseObject(httpRes.getData(), CheckOwnerEntity.class);
                    // A null parse result is treated the same as having no permission.
                    if (checkOwnerEntity != null) {
                        // When isCheckOwnerCalled is set, confirming opens OwnerListNewActivity;
                        // otherwise the isCheckOwner branch opens the owner list by class name.
                        if (checkOwnerEntity.isCheckOwnerCalled()) {
                            if (checkOwnerEntity.isCheckOwnerNew()) {
                                // Default penalty notice, replaced by the server's
                                // seeOwnerLejuanStr when titles carries a non-empty one.
                                String cancelMsg = "查看业主信息当天未写跟进将乐捐2元";
                                if ((esfHouseDetails.getTitles() != null) && !TextUtils.isEmpty(esfHouseDetails.getTitles().getSeeOwnerLejuanStr())) {
                                    cancelMsg = esfHouseDetails.getTitles().getSeeOwnerLejuanStr();
                                }
                                // The response can arrive after the activity has started
                                // finishing, and showing a dialog then can fail with a bad window
                                // token.
                                if (isFinishing()) return;
                                dialog = new BasicDialog(EsfDetailsActivity.this, "确认查看？", cancelMsg,
                                        "取消", "确定查看", null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DSAgent.onClickView(view);
                                        dialog.dismiss();
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put( "workerId", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId());
                                        jsonObject.put("fhId", esfHouseDetails.getFhId());
                                        jsonObject.put("des", "查看业主弹窗二次确认");
                                        DSAgent.onEvent("A78697472", JSON.toJSONString(jsonObject));
                                        Intent intent = new Intent(EsfDetailsActivity.this, OwnerListNewActivity.class);
                                        intent.putExtra("fhId", fhId);
                                        intent.putExtra("buildingName", esfHouseDetails.getLpName());
                                        // checkFh is added only when operate is present, so the
                                        // receiver must fall back to its own default.
                                        if (esfHouseDetails.getOperate() != null) {
                                            intent.putExtra("checkFh", esfHouseDetails.getOperate().isCheckFh());
                                        }
                                        startActivity(intent);
                                    }
                                });
                                dialog.show();

                            } else {
                                ToastUtil.showSingletonToast("你无权查看该业主信息！");
                            }
                        } else {
                            // Same confirm flow as above, but confirming goes through
                            // startActivityToOwer.
                            if (checkOwnerEntity.isCheckOwner()) {
                                String checkOwnerStr = "查看业主信息当天未写跟进将乐捐2元";
                                if ((esfHouseDetails.getTitles() != null) && !TextUtils.isEmpty(esfHouseDetails.getTitles().getSeeOwnerLejuanStr())) {
                                    checkOwnerStr = esfHouseDetails.getTitles().getSeeOwnerLejuanStr();
                                }
                                if (isFinishing()) return;
                                dialog = new BasicDialog(EsfDetailsActivity.this, "确认查看？", checkOwnerStr,
                                        "取消", "确定查看", null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DSAgent.onClickView(view);
                                        dialog.dismiss();
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put( "workerId", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId());
                                        jsonObject.put("fhId", esfHouseDetails.getFhId());
                                        jsonObject.put("des", "查看业主弹窗二次确认");
                                        DSAgent.onEvent("A78697472", JSON.toJSONString(jsonObject));
                                        startActivityToOwer();
                                    }
                                });
                                if (!isFinishing()) {
                                    dialog.show();
                                }
                            } else {
                                // isCheckSeePlace means the view quota is used up; the dialog only
                                // informs and leads nowhere.
                                if (checkOwnerEntity.isCheckSeePlace()) {
                                    String cancelMsg = "你已查看超过3条非盘方的房源，要看更多请到电脑端查看";
                                    if ((esfHouseDetails.getTitles() != null) && !TextUtils.isEmpty(esfHouseDetails.getTitles().getCheckSeePlaceStr())) {
                                        cancelMsg = esfHouseDetails.getTitles().getCheckSeePlaceStr();
                                    }
                                    if (isFinishing()) return;
                                    // Empty title and empty cancel text leave a single "我知道了"
                                    // button.
                                    dialog = new BasicDialog(EsfDetailsActivity.this, "", cancelMsg,
                                            "", "我知道了", null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            DSAgent.onClickView(view);
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    ToastUtil.showSingletonToast("你无权查看该业主信息！");
                                }
                            }
                        }
                    } else {
                        ToastUtil.showSingletonToast("你无权查看该业主信息！");
                    }
                } else {
                    // Prefixing with "" turns a null message into the text "null" instead of
                    // passing null to the toast.
                    ToastUtil.showSingletonToasts("" + httpRes.getErrorMsg());
                }
            }

            @Override
            public void _onError(String exception) {
                // Same null-to-text conversion as the error toast above.
                ToastUtil.showSingletonToasts(exception + "");
            }

        });
    }

    /**
     * Opens the owner list by class name at runtime, so there is no compile-time reference to it.
     */
    private void startActivityToOwer() {
        try {
            Class<?> aClass = Class.forName("com.belrario.oa.esf.activity.OwnerListActivity");
            Intent intent = new Intent();
            intent.setClass(this, aClass);
            intent.putExtra("fhId", fhId);
            intent.putExtra("buildingName", esfHouseDetails.getLpName());
            if (esfHouseDetails.getOperate() != null) {
                intent.putExtra("checkFh", esfHouseDetails.getOperate().isCheckFh());
            }
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            // If that class is absent from the build, nothing opens and only a stack trace is
            // logged.
            e.printStackTrace();
        }
    }


    /**
     * Marks this house as a favorite; type 2 and projectId = fhId identify it on the server.
     */
    private void addFavorite() {
        if (TextUtils.isEmpty(fhId)) return;
        Map<String, String> stringStringMap = new ArrayMap<>();
        stringStringMap.put("projectId", fhId + "");
        stringStringMap.put("type", 2 + "");
        final String url = EsfURL.getHost(EsfDetailsActivity.this) + "/jjrplus/favorite/addFavorite";
        NetworkTask.getInstance().OkHttpNoteApi(url, stringStringMap, new FastJsonCallback(this, url, stringStringMap) {
            @Override
            public void _onError(String exception) {
                // A network error only toasts; both icons keep whatever they showed before.
                ToastUtil.showSingletonToast("收藏失败");
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    // The local flag changes only after the server confirms, so it follows the
                    // server state.
                    esfHouseDetails.setIsFavorite(1);
                    ToastUtil.showSingletonToast("收藏成功");
                    collectionAlone.setImageResource(R.mipmap.details_icon_mark_red);
                    imageShoucan.setImageResource(R.mipmap.yishoucan);
                } else {
                    // On a failed response both icons are reset to the unfavorited state.
                    collectionAlone.setImageResource(R.mipmap.details_icon_mark_nor);
                    imageShoucan.setImageResource(R.mipmap.top_detail_shoucan);
                    ToastUtil.showSingletonToast("收藏失败");
                }
            }
        });
    }


    /**
     * Mirror of addFavorite: same parameters, opposite flag and icons.
     */
    private void removeFavorite() {
        if (TextUtils.isEmpty(fhId)) return;
        Map<String, String> stringStringMap = new ArrayMap<>();
        stringStringMap.put("projectId", fhId + "");
        stringStringMap.put("type", 2 + "");
        final String url = EsfURL.getHost(EsfDetailsActivity.this) + "/jjrplus/favorite/removeFavorite";
        NetworkTask.getInstance().OkHttpNoteApi(url, stringStringMap, new FastJsonCallback(this, url, stringStringMap) {
            @Override
            public void _onError(String exception) {
                ToastUtil.showSingletonToast("取消收藏失败");
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    esfHouseDetails.setIsFavorite(0);
                    ToastUtil.showSingletonToast("取消收藏成功");
                    collectionAlone.setImageResource(R.mipmap.details_icon_mark_nor);
                    imageShoucan.setImageResource(R.mipmap.top_detail_shoucan);
                } else {
                    // On a failed response both icons are set back to the favorited state.
                    collectionAlone.setImageResource(R.mipmap.details_icon_mark_red);
                    imageShoucan.setImageResource(R.mipmap.yishoucan);
                    ToastUtil.showSingletonToast("取消收藏失败");
                }
            }
        });
    }

    /**
     * 查询是否可以发布互动圈信息
     */
    private void availabilit() {
        // Unlike the other requests there is no empty-fhId guard here, so a null or empty fhId is
        // still sent.
        Map<String, String> map = new HashMap<>();
        map.put("fhId", fhId);
        // Uses the HostManage base URL, not EsfURL's host like the other requests.
        final String url = HostManage.getBaseUrl(EsfDetailsActivity.this) + "/jjrplus/detail/currentEntrustType";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(EsfDetailsActivity.this, url, map) {
            @Override
            public void _onError(String exception) {
                ToastUtil.showSingletonToasts("房源信息获取失败：" + exception);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    final String data = httpRes.getData();
                    // Any non-"0" value, null included, goes on to build the dialog.
                    if ("0".equals(data)) {//不可发布互动圈
                        ToastUtil.showSingletonToasts("该房源已暂缓，暂不可发圈");
                    } else {
                        // A new dialog is built on every call and replaces the field; the previous
                        // one is not dismissed here.
                        mChooseImgDialog = new Dialog(EsfDetailsActivity.this, R.style.esf_SaleRentStyle);
                        mChooseImgDialog.setContentView(R.layout.activity_release_sale_rent);
                        Window window = mChooseImgDialog.getWindow();
                        window.getDecorView().setPadding(0, 0, 0, 0);

                        WindowManager.LayoutParams layoutParams;
                        layoutParams = window.getAttributes();
                        // Full-screen width and height, so no touch lands outside the window;
                        // tapping the backdrop is handled by the other_view listener.
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                        window.setAttributes(layoutParams);
                        mChooseImgDialog.setCanceledOnTouchOutside(true);
                        mChooseImgDialog.findViewById(R.id.other_view).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mChooseImgDialog.cancel();
                            }
                        });
                        mChooseImgDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mChooseImgDialog.cancel();
                            }
                        });
                        View view11 = mChooseImgDialog.findViewById(R.id.view1);
                        View view12 = mChooseImgDialog.findViewById(R.id.view2);
                        TextView tvSale = (TextView) mChooseImgDialog.findViewById(R.id.tv_sale);
                        TextView tvRent = (TextView) mChooseImgDialog.findViewById(R.id.tv_rent);
                        // 可发布互动圈（1发布租房,2发布售房）
                        if ("1".equals(data)) {//发布租房
                            view11.setVisibility(View.GONE);
                            tvSale.setVisibility(View.GONE);
                            view12.setVisibility(View.VISIBLE);
                            tvRent.setVisibility(View.VISIBLE);
                            tvRent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    //houseType	房源类型：1租房 2售房
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("fhId", fhId);
                                    jsonObject.put("houseType", "1");
                                    jsonObject.put("workerId", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId());
                                    jsonObject.put("des", "发布互动圈租房源");
                                    DSAgent.onEvent("A06475008", JSON.toJSONString(jsonObject));
                                    mChooseImgDialog.cancel();
                                    // The second argument is "0" when only one house type is
                                    // offered and "3" when both are offered.
                                    canPostCircles("1", "0");
                                }
                            });
                        } else if ("2".equals(data)) {//发布售房
                            view11.setVisibility(View.VISIBLE);
                            tvSale.setVisibility(View.VISIBLE);
                            view12.setVisibility(View.GONE);
                            tvRent.setVisibility(View.GONE);
                            tvSale.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    //houseType	房源类型：1租房 2售房
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("fhId", fhId);
                                    jsonObject.put("houseType", "2");
                                    jsonObject.put("workerId", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId());
                                    jsonObject.put("des", "发布互动圈售房源");
                                    DSAgent.onEvent("A19125248", JSON.toJSONString(jsonObject));
                                    mChooseImgDialog.cancel();
                                    //type (1租房 2售房)
                                    canPostCircles("2", "0");
                                }
                            });
                        } else {//租房、售房均可发布
                            view11.setVisibility(View.VISIBLE);
                            tvSale.setVisibility(View.VISIBLE);
                            view12.setVisibility(View.VISIBLE);
                            tvRent.setVisibility(View.VISIBLE);

                            tvSale.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    //houseType	房源类型：1租房 2售房
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("fhId", fhId);
                                    jsonObject.put("houseType", "2");
                                    jsonObject.put("workerId", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId());
                                    jsonObject.put("des", "发布互动圈售房源");
                                    DSAgent.onEvent("A19125248", JSON.toJSONString(jsonObject));
                                    mChooseImgDialog.cancel();
                                    //type (1租房 2售房)
                                    canPostCircles("2", "3");
                                }
                            });
                            tvRent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    //houseType	房源类型：1租房 2售房
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("fhId", fhId);
                                    jsonObject.put("houseType", "1");
                                    jsonObject.put("workerId", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId());
                                    jsonObject.put("des", "发布互动圈租房源");
                                    DSAgent.onEvent("A06475008", JSON.toJSONString(jsonObject));
                                    mChooseImgDialog.cancel();
                                    canPostCircles("1", "3");
                                }
                            });
                        }
                        mChooseImgDialog.show();
                    }
                } else {
                    ToastUtil.showSingletonToasts("房源信息获取失败：" + httpRes.getErrorMsg());
                }

            }
        });
    }

}

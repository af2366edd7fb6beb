package com.belrario.esf.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.basicui.widget.BasicDialog;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.EsfAlbumPic;
import com.belrario.esf.entity.EsfEntity;
import com.belrario.esf.entity.SelectPowerEntity;
import com.belrario.esf.entity.YsDetailEntity;
import com.belrario.esf.fragment.EsfDetailCaoZuoFragment;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.esf.utils.JSONUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.QRCodeUtils;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ScreenShot;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.CustomScrollView;
import com.belrario.widget.dialog.OwnDialog;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.ralravik.basicentity.esfEntity.hslMatchCustomerModelList;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

@Route(path = "/esf/detail")
public class EsfDetailsActivity extends BasicFragmentActivity implements CustomScrollView.OnScrollChangedListener, View.OnClickListener, OwnDialog.BtClickBack {
    /**
     * Result code that marks a returned key-custodian branch search. The field is public and not
     * final, so other code can change it.
     */
    public static int NewBRANCHSEARCH = 10016;
    BasicDialog dialog;
    private List<EsfAlbumPic> esfAlbumPics;
    private HouseDetailEntity esfHouseDetails;
    private String fhId;
    private YsDetailEntity ysDetailEntity;

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when the request code is 0, the result is 0 (RESULT_CANCELED) or there is
        // no data; only the result code NewBRANCHSEARCH goes on to build the key-handover dialog.
        if (requestCode == 0 || resultCode == 0 || data == null) {
            return;
        }
        if (resultCode == NewBRANCHSEARCH) { //获取钥匙保管人成功
            String search_deptName = data.getStringExtra("search_deptName");
            String search_managerName = data.getStringExtra("search_managerName");
            String search_managerId = data.getStringExtra("search_managerId");
            final Dialog dialog = new Dialog(EsfDetailsActivity.this, R.style.finance_FeedBackDialogStyle);
            dialog.setContentView(R.layout.dialog_hand_over_key);
            dialog.setCanceledOnTouchOutside(true);

            ImageView ivClose = (ImageView) dialog.findViewById(R.id.img_close);
            final LinearLayout linear_ewm = (LinearLayout) dialog.findViewById(R.id.linear_ewm);
            final ImageView qrcode_image = (ImageView) dialog.findViewById(R.id.qrcode_image);
            final TextView tv_jtfh = (TextView) dialog.findViewById(R.id.tv_jtfh);
            TextView tv_time = (TextView) dialog.findViewById(R.id.tv_time);
            tv_jtfh.setText("请让" + search_deptName + "人员扫码");
            if (null != ysDetailEntity && !TextUtils.isEmpty(ysDetailEntity.getTimeOut())) {
                // Integer.parseInt throws NumberFormatException for a non-numeric timeout, so the
                // timeout must be a plain whole number of minutes.
                int timeout = Integer.parseInt(ysDetailEntity.getTimeOut());
                tv_time.setText("二维码在" + timeout + "分钟内有效");
            } else {
                tv_time.setText("二维码在10分钟内有效");
            }

            Map<String, String> map = new HashMap<>();
            map.put("fhId", fhId);
            map.put("keyType", "yj");
            if (null != ysDetailEntity && !TextUtils.isEmpty(ysDetailEntity.getTimeOut())) {
                int timeout = Integer.parseInt(ysDetailEntity.getTimeOut());
                // The sum is numeric before the string is appended, e.g. timeout 15 adds 15 * 60 *
                // 1000 = 900000 ms to the current time. The product is int arithmetic, so it stays
                // exact only up to 35791 minutes.
                map.put("mTime", System.currentTimeMillis() + timeout * 60 * 1000 + "");
            } else {
                // Matches the 10 minutes shown in tv_time when no timeout is set: 10 * 60 * 1000 =
                // 600000 ms.
                map.put("mTime", System.currentTimeMillis() + 10 * 60 * 1000 + "");//默认10分钟
            }
            // esfHouseDetails must already be loaded here; it is dereferenced without a null
            // check.
            map.put("yjType", esfHouseDetails.getYjType() + "");
            map.put("keyName", search_managerName);
            map.put("keyDepartment", search_deptName);
            map.put("keyDepartmentId", search_managerId);
            // The QR payload is the "yj:" prefix followed by the JSON of map, rendered at 400 x
            // 400 pixels.
            Bitmap handleOrderQrCode = QRCodeUtils.createCode("yj:" + JSON.toJSONString(map), 400, 400);
            qrcode_image.setImageBitmap(handleOrderQrCode);
            linear_ewm.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // A long press saves the whole QR panel as an image; returning true consumes
                    // the press.
                    savePicture(linear_ewm);
                    return true;
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    dialog.cancel();
                }
            });
            dialog.show();
        }
    }

    public void savePicture(final LinearLayout linear_ewm) {
        //保存截图的方法
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap viewBitmap = ScreenShot.getViewBitmap(linear_ewm);
                // A null capture ends the thread without sending any message.
                if (null == viewBitmap) return;
                String mFilePath = savePic(viewBitmap);
                File file = new File(mFilePath);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                // The media-scan broadcast makes the saved file show up in the gallery.
                EsfDetailsActivity.this.sendBroadcast(intent);// 这个广播的目的就是更新图库，发了这个广播进入相册就可以找到保存的图片
                Message mes = new Message();
                if (TextUtils.isEmpty(mFilePath)) {
                    mes.what = 2;
                } else {
                    mes.what = 1;
                }
                handlers.sendMessage(mes);
            }
        }).start();
    }

    /**
     * The file name has one-second resolution, so two saves in the same second write to the same
     * path. The path is returned even if writing failed, because exceptions are only printed.
     */
    public static String savePic(Bitmap bitmap) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        File file = new File(StorageUtil.getSystemImagePath());
        if (!file.isDirectory()) {//如果不是目录
            try {
                // mkdir creates only the last directory level, not missing parents.
                file.mkdir();//创建目录
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        String pathstr = file + "/" + formatter.format(new Date()) + ".png";
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(pathstr);
            // PNG is lossless, so the quality value 90 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ContentValues values = new ContentValues(2);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media._DATA, pathstr);
        return pathstr;
    }

    /**
     * 查询匹配客户
     */
    private void loadPpkh() {
        // Opens MatchCustomerActivity only for a non-empty list. Network errors, server failure,
        // parse errors and empty results all show the same toast.
        Map<String, String> map = new HashMap<>();
        map.put("fhId", fhId);
        final String url = EsfURL.getHost(this) + "/jjrplus/houseLibrary/selectMatchCustomerByFhId";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast("暂无匹配客户");
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    try {
                        List<hslMatchCustomerModelList> list = JSONUtils.parseArray(httpRes.getData(), hslMatchCustomerModelList.class);
                        if (null != list && list.size() > 0) {
                            Intent intent = new Intent(EsfDetailsActivity.this, MatchCustomerActivity.class);
                            intent.putExtra("hslMatchCustomerModelList", (Serializable) list);
                            intent.putExtra("fhId", fhId);
                            startActivity(intent);
                        } else {
                            ToastUtil.showSingletonToast("暂无匹配客户");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showSingletonToast("暂无匹配客户");
                    }
                } else {
                    ToastUtil.showSingletonToast("暂无匹配客户");
                }
            }
        });
    }

    /**
     * @param isUp 上下架开关
     */
    private void upOrDownHouse(final boolean isUp, int rsType) {
        Map<String, String> map = new HashMap<>();
        map.put("fhId", "" + fhId);
        // The flag is sent as the text "true" or "false".
        map.put("up", "" + isUp);
        map.put("rsType", "" + rsType);
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        final String url = EsfURL.getHost(this) + "/jjrplus/houseLibrary/upOrDownHouse";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    // Only the data value "1" counts as success. Only then are the details
                    // reloaded, so the page shows the new listing state.
                    if (null != httpRes.getData() && httpRes.getData().equals("1")) {
                        //状态成功
                        if (isUp) {
                            ToastUtil.showSingletonToasts("房源上架成功");
                        } else if (!isUp) {
                            ToastUtil.showSingletonToasts("房源下架成功");
                        } else {
                            ToastUtil.showSingletonToasts("操作成功");
                        }
                        //每次获取房源状态成功重新加载详情
                        loadDetails();
                    } else {
                        if (isUp) {
                            ToastUtil.showSingletonToasts("房源上架失败");
                        } else if (!isUp) {
                            ToastUtil.showSingletonToasts("房源下架失败");
                        } else {
                            ToastUtil.showSingletonToasts("操作失败");
                        }
                    }
                } else {
                    ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                }
            }

            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToasts(message);
            }
        });
    }

    /**
     * Marks the slip action as visible and uses the first album photo as the share picture before
     * opening the operations sheet.
     */
    private void toCaoZuo() {
        esfHouseDetails.getOperate().setSeeSlip(true);
        if (esfAlbumPics != null && esfAlbumPics.size() > 0) {
            esfHouseDetails.setSharePicUrl(esfAlbumPics.get(0).getSyPhFull());
        }
        EsfDetailCaoZuoFragment fragment = EsfDetailCaoZuoFragment.newInstance(esfHouseDetails);
        fragment.setDialogCallBack(new EsfDetailCaoZuoFragment.DialogCallBack() {
            @Override
            public void onCallback() {
                showSheetDialog("", "esfdescription");
            }
        });
        // The fragment is added by tag without a container. commitAllowingStateLoss avoids an
        // exception after onSaveInstanceState, at the cost of the add being dropped if the state
        // is restored.
        getSupportFragmentManager().beginTransaction().add(fragment, EsfDetailsActivity.class.getSimpleName()).commitAllowingStateLoss();
    }

    private void getTaxByLpInfo() {
        if (esfHouseDetails == null) {
            ToastUtil.showSingletonToast("加载房源信息中,请稍后");
        } else {
            String url = EsfURL.getDealHost(this) + "/jjstax/app/getTaxByLpInfo";
            Map<String, Object> keyMap = new HashMap<>();
            keyMap.put("syrId", UserPreferenceUtils.getInstance(this).getWorkerId());
            keyMap.put("lpId", esfHouseDetails.getLpId());
            keyMap.put("dgId", esfHouseDetails.getDgId());
            keyMap.put("fhId", esfHouseDetails.getFhId());
            Map<String, String> map = new HashMap<>();
            // The parameters are sent as one JSON string under the key "data", not as separate
            // fields.
            map.put("data", JSON.toJSONString(keyMap));
            NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
                @Override
                public void _onError(String message) {
                    ToastUtil.showSingletonToast(message);
                }

                @Override
                public void onResponse(HttpRes httpRes) {
                    Class clazz;
                    try {
                        // The target activity is looked up by name at run time. If it is not
                        // present, the tap only prints the exception. The response is used without
                        // checking isSuccess.
                        clazz = Class.forName("com.belrario.oa.deal.deal.activity.WebViewActivity");
                        Intent intent = new Intent(EsfDetailsActivity.this, clazz);
                        intent.putExtra("url", EsfURL.getDealHost(EsfDetailsActivity.this) + httpRes.getData());
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * This is the first step of a chain: this call leads to checkSlipPower, which leads to
     * toCaoZuo. Every success and error path reaches toCaoZuo, so the sheet opens even when the
     * permission lookups fail. The loading dialog opened here is closed in checkSlipPower.
     */
    private void quicklyHtSelectPower() {
        showLoadDialog(this, "获取权限");
        String url = EsfURL.getHost(this) + "/jjrplus/quicklyHt/selectPower";
        Map<String, String> params = new HashMap<>();
        params.put("rsType", esfHouseDetails.getRsType() + "");
        params.put("fhId", esfHouseDetails.getFhId());
        params.put("force", "true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToasts("电子速销权限获取失败：" + message);
                checkSlipPower();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    SelectPowerEntity powerEntity = JSON.parseObject(httpRes.getData(), SelectPowerEntity.class);
                    if (null != powerEntity) {
                        // A non-empty htbh both shows the fast-sales entry and stores its id.
                        if(!TextUtils.isEmpty(powerEntity.htbh)){
                            esfHouseDetails.getOperate().setSeeFastSales(true);
                            esfHouseDetails.getOperate().setFastSalesHtId(powerEntity.htbh);
                        }
                        // Types 1 and 2 are mutually exclusive. Any other type leaves both flags
                        // as they were.
                        if (powerEntity.type == 1) {//可新增
                            esfHouseDetails.getOperate().setAddFastSales(true);
                            esfHouseDetails.getOperate().setReAddFastSales(false);
                        } else if (powerEntity.type == 2) {//可重新发起
                            esfHouseDetails.getOperate().setReAddFastSales(true);
                            esfHouseDetails.getOperate().setAddFastSales(false);
                        }
                    }
                    checkSlipPower();
                } else {
                    // Moves on to the next step before reporting the error, so the chain still
                    // completes.
                    checkSlipPower();
                    ToastUtil.showSingletonToasts("电子速销权限获取失败：" + httpRes.getErrorMsg());
                }
            }
        });
    }

    private void checkSlipPower() {
        String url = EsfURL.getHost(this) + "/jjrplus/detail/checkAddReceipt";
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("fhId", esfHouseDetails.getFhId());
        params.put("force", "true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String message) {
                closeLoadDialog();
                toCaoZuo();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    try {
                        // A malformed body or a missing "flag" leaves seeKeySlip unchanged, and
                        // the sheet still opens.
                        org.json.JSONObject object = new org.json.JSONObject(httpRes.getData());
                        boolean flag = object.getBoolean("flag");
                        esfHouseDetails.getOperate().setSeeKeySlip(flag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    toCaoZuo();
                } else {
                    toCaoZuo();
                }
            }
        });
    }

    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    private TextView priceleft;
    private TextView priceright;
    private TextView huxing;
    private TextView mianji;
    private TextView louceng;
    private TextView chaoxiang;
    private ImageView houseImage;
    private TextView title;
    private LinearLayout biaoqian;
    private TextView xiangsiHouse;
    private EsfEntity esfEntity;

    /**
     * Fills the "similar listings" card with the first result from page 1 of the same city, area
     * and place.
     */
    private void getXiangsiFangyuan() {
        String url = EsfURL.getHost(this) + "/jjrplus/index/queryHouseList";
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", "1");
        params.put("cityCode", esfHouseDetails.getCityCode() + "");
        params.put("areaCode", esfHouseDetails.getLpInfo().getAreaCode() + "");
        params.put("placeCode", esfHouseDetails.getLpInfo().getPlaceCode() + "");
        int rsType = esfHouseDetails.getRsType();
        // The request maps rsType 2 to 3 and 1 to 2. Other values send no rsType at all.
        if (rsType == 2) {
            params.put("rsType", "" + 3);
        } else if (rsType == 1) {
            params.put("rsType", "" + 2);
        }
        // 请求参数加密后发送，回调仍使用原始参数
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "YOUR_AES_KEY"), new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    if (httpRes != null) {
                        int page = httpRes.getTotalPage();
                    }
                    //将数据转换成房源实体类
                    List<EsfEntity> list = JSONUtils.parseArray(httpRes.getDatas(), EsfEntity.class);
                    int rsType = esfHouseDetails.getRsType();
                    // The count header is set before the empty check, so it shows even when there
                    // are zero results.
                    xiangsiHouse.setText("本片区" + getRsTypeName(rsType) + "房源(" + httpRes.getTotalRecord() + "套)");
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    esfEntity = list.get(0);
                    title.setText(esfEntity.getLpName());
                    huxing.setText(HouseUnitUtils.hallRoomStr(esfEntity.getHall(), esfEntity.getRoom()));
                    mianji.setText(HouseUnitUtils.areaStr(esfEntity.getBuildArea()));
                    louceng.setText(esfEntity.getCurrentFloor() + "/" + esfEntity.getTotalFloor());
                    chaoxiang.setText(NewDictItemsUtils.orientation(EsfDetailsActivity.this, esfEntity.getOrientation()));
                    int rsType1 = esfEntity.getRsType();
                    // Type 3 shows both prices, type 2 only the sale price, and any other type
                    // only the rent price. Math.round turns 123.5 into 124.
                    if (rsType1 == 3) {
                        leftLayout.setVisibility(View.VISIBLE);
                        rightLayout.setVisibility(View.VISIBLE);
                        priceleft.setText("售" + Math.round(esfEntity.getSalePrice()));
                        priceright.setText("租" + Math.round(esfEntity.getRentPrice()));
                    } else if (rsType1 == 2) {
                        leftLayout.setVisibility(View.VISIBLE);
                        rightLayout.setVisibility(View.GONE);
                        priceleft.setText("售" + Math.round(esfEntity.getSalePrice()));
                    } else {
                        leftLayout.setVisibility(View.GONE);
                        rightLayout.setVisibility(View.VISIBLE);
                        priceright.setText("租" + Math.round(esfEntity.getRentPrice()));
                    }
                    if (!TextUtils.isEmpty(esfEntity.getSyPhotoPath())) {
                        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(esfEntity.getSyPhotoPath()), houseImage);
                    } else {
                        houseImage.setImageResource(R.mipmap.default_house_img);
                    }
                    // Old tags are cleared first so that repeated loads do not stack them.
                    biaoqian.removeAllViews();
                    setTag(esfEntity, biaoqian);
                } else {
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
            }

            // Network errors leave the card as it was, without a message.
            @Override
            public void _onError(String message) {

            }
        });
    }
}

package com.belrario.esf.activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.entity.DictItems;
import com.belrario.entity.EventMsgEntity;
import com.belrario.entity.HttpRes;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.dialog.SelectDialogFragment;
import com.belrario.esf.entity.EsfAlbumPic;
import com.belrario.esf.entity.HouseShareHaiBaoEntity;
import com.belrario.esf.entity.SelectDialogFragmentEntity;
import com.belrario.esf.view.HouseSharePicView;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.CustomScrollView;
import com.belrario.widget.dialog.OwnDialog;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.ralravik.basicentity.esfEntity.HsBelong;
import com.ralravik.basicentity.esfEntity.ValueType;
import com.ralravik.share.model.ShareCustom;
import com.ralravik.share.model.ShareOtherBean;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opened through the ARouter path "/esf/detail".
 */
@Route(path = "/esf/detail")
public class EsfDetailsActivity extends BasicFragmentActivity implements
        CustomScrollView.OnScrollChangedListener, View.OnClickListener, OwnDialog.BtClickBack {
    private String fhId;
    private HouseDetailEntity esfHouseDetails;
    private List<EsfAlbumPic> esfAlbumPics;
    private String shareType;
    HouseSharePicView shareView;
    ShareCustom mShareCustom = new ShareCustom();
    ShareOtherBean mShareOtherBean = new ShareOtherBean();

    /**
     * Starts empty. setHaiBaoShare reads it for the price on the sale poster.
     */
    private String referencePrice = "";

    //手机端二手房详情页二手房代理，限定使用次数
    private void showFirstTipsWithSale() throws Exception {
        String dateTime = DateUtil.dateToString(new Date(System.currentTimeMillis()), "yyyy-MM-dd");

        // Once isTimeUpSale is false this method does nothing, and no code here sets it back to
        // true.
        if (AppPrefs.get(this).getBoolean("isTimeUpSale", true)) {
            // The key is today's date plus "Sale" and is written every time the tip is shown, so
            // the tip shows at most once per calendar day.
            if (AppPrefs.get(this).getString(dateTime + "Sale", null) != null) {
                // The value stored under today's key is today's date itself, so this compares
                // today with today.
                String temp_time = AppPrefs.get(this).getString(dateTime + "Sale", null);
                boolean b1 = DateUtil.dateCompare(temp_time, dateTime);
                if (!b1) {
                    AppPrefs.get(this).putBoolean("isTimeUpSale", false);
                }
            } else {
                if (AppPrefs.get(this).getBoolean("isFirstSale", true)) {//是否是第一次
                    AppPrefs.get(this).putBoolean("isFirstSale", false);//停用第一次
                    AppPrefs.get(this).putString("firstTimeSale", dateTime);//第一次的记录
                    AppPrefs.get(this).putString(dateTime + "Sale", dateTime);
                    AppPrefs.get(this).putInt("numSale", 1);
                    showFragmentHouse();
                } else {
                    String firstTime = AppPrefs.get(this).getString("firstTimeSale", null);  //取存的第一次日期
                    boolean b = DateUtil.dateCompare(firstTime, dateTime);    //判断是否在第一次日期的三天之内
                    // Outside the window that DateUtil.dateCompare checks, the tip is counted and
                    // shown until numSale reaches 3; at 3 the flag is cleared instead. Example:
                    // count 1 becomes 2 and shows, 2 becomes 3 and shows, and at 3 the tips stop.
                    if (!b) {
                        int countNum = AppPrefs.get(this).getInt("numSale", 0);
                        if (countNum >= 3) {
                            AppPrefs.get(this).putBoolean("isTimeUpSale", false);
                        } else {
                            AppPrefs.get(this).putInt("numSale", countNum + 1);
                            AppPrefs.get(this).putString(dateTime + "Sale", dateTime);
                            showFragmentHouse();
                        }

                    } else {
                        int countNum = AppPrefs.get(this).getInt("numSale", 0);
                        AppPrefs.get(this).putInt("numSale", countNum + 1);
                        AppPrefs.get(this).putString(dateTime + "Sale", dateTime);
                        showFragmentHouse();
                    }
                }

            }
        }
    }

    /**
     * Same rules as showFirstTipsWithSale, but with "Rent" keys, so the rent count and stop flag
     * are separate from the sale ones.
     */
    private void showFirstTipsWithRent() throws Exception {
        String dateTime = DateUtil.dateToString(new Date(System.currentTimeMillis()), "yyyy-MM-dd");
        if (AppPrefs.get(this).getBoolean("isTimeUpRent", true)) {
            if (AppPrefs.get(this).getString(dateTime + "Rent", null) != null) {
                String temp_time = AppPrefs.get(this).getString(dateTime + "Rent", null);
                boolean b1 = DateUtil.dateCompare(temp_time, dateTime);
                if (!b1) {
                    AppPrefs.get(this).putBoolean("isTimeUpRent", false);
                }
            } else {
                if (AppPrefs.get(this).getBoolean("isFirstRent", true)) {//是否是第一次
                    AppPrefs.get(this).putBoolean("isFirstRent", false);//停用第一次
                    AppPrefs.get(this).putString("firstTimeRent", dateTime);//第一次的记录
                    AppPrefs.get(this).putString(dateTime + "Rent", dateTime);
                    AppPrefs.get(this).putInt("numRent", 1);
                    showFragmentHouse();
                } else {
                    String firstTime = AppPrefs.get(this).getString("firstTimeRent", null);  //取存的第一次日期
                    boolean b = DateUtil.dateCompare(firstTime, dateTime);    //判断是否在第一次日期的三天之内
                    if (!b) {
                        int countNum = AppPrefs.get(this).getInt("numRent", 0);
                        if (countNum >= 3) {
                            AppPrefs.get(this).putBoolean("isTimeUpRent", false);
                        } else {
                            AppPrefs.get(this).putInt("numRent", countNum + 1);
                            AppPrefs.get(this).putString(dateTime + "Rent", dateTime);
                            showFragmentHouse();
                        }
                    } else {
                        int countNum = AppPrefs.get(this).getInt("numRent", 0);
                        AppPrefs.get(this).putInt("numRent", countNum + 1);
                        AppPrefs.get(this).putString(dateTime + "Rent", dateTime);
                        showFragmentHouse();
                    }
                }
            }
        }
    }

    /**
     * Every counted tip in the two showFirstTips methods ends by starting TranslucentActivity.
     */
    public void showFragmentHouse() {
        Intent intent = new Intent(this, TranslucentActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only on creation, so details and ys info reload after
        // returning from screens this activity opens.
        loadDetails();
        loadYsinfo();
    }

    public static boolean dateCompare(String standardDate, String nowDate) throws Exception {
        boolean flag = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d0 = sdf.parse(standardDate);
        Date d1 = sdf.parse(nowDate);
        // Integer division truncates before abs, so only whole days count. Two dates 2 days apart
        // give 2 and return true; 3 days apart give 3 and return false. Dates are parsed in the
        // default time zone, so a span across a daylight-saving change is one hour short, and 3
        // calendar days can truncate to 2.
        long days = Math.abs((d0.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
        if (days >= 3) {
            flag = false;
            System.out.println("大于三天");
        } else {
            System.out.println("小于三天");
            flag = true;
        }
        return flag;
    }


    /**
     * Needs esfHouseDetails, shareType and getHouseLibraryInfo() to be non-null; if any is null,
     * this throws NullPointerException.
     */
    private void createData() {
        mShareCustom.setTitle(TextUtils.isEmpty(esfHouseDetails.getLpName()) ? "二手房" : esfHouseDetails.getLpName());

        String text;
        if (esfHouseDetails.getPropertyType() != null && "车库".equals(esfHouseDetails.getPropertyType().getName())) {
            if (!TextUtils.isEmpty(esfHouseDetails.getParkingCount())) {
                text = esfHouseDetails.getParkingCount();
            } else {
                text = "0";
            }
        } else {
            StringBuffer sb = new StringBuffer();
            // An empty or "0" count shows as 0. For example, room "3" with an empty hall gives
            // "3室0厅".
            if (!TextUtils.isEmpty(esfHouseDetails.getRoom()) && !"0".equals(esfHouseDetails.getRoom())) {
                sb.append(esfHouseDetails.getRoom());
                sb.append("室");
            } else {
                sb.append(0L);
                sb.append("室");
            }
            if (!TextUtils.isEmpty(esfHouseDetails.getHall()) && !"0".equals(esfHouseDetails.getHall())) {
                sb.append(esfHouseDetails.getHall());
                sb.append("厅");
            } else {
                sb.append(0L);
                sb.append("厅");
            }
            text = "" + sb.toString();
        }
        // Orientation is added only when orientation and property type are both set and the type
        // value is not 12. A null property type drops the orientation.
        if (esfHouseDetails.getOrientation() != null && esfHouseDetails.getPropertyType() != null
                && esfHouseDetails.getPropertyType().getValue() != 12) {
            String orientation = esfHouseDetails.getOrientation().getName();
            text = text + "   " + esfHouseDetails.getBuildArea() + "m\u00B2" + "   " + orientation;
        } else {
            text = text + "   " + esfHouseDetails.getBuildArea() + "m\u00B2";
        }
        if (!TextUtils.isEmpty(text)) {
            mShareCustom.setContent(text);
        }

        // A shareType holding both "2" and "1" is treated as sale, because "2" is tested first
        // here and below.
        if (shareType.contains("2")) {//售价
            // Math.round rounds halves up, so 125.5 gives "售126万".
            String price = "售" + Math.round(esfHouseDetails.getSalePrice()) + "万";
            if (!TextUtils.isEmpty(price)) {
                mShareCustom.setContentSell(price);
                mShareCustom.setContentRent("");
            }
        } else {
            String price = "租" + Math.round(esfHouseDetails.getRentPrice()) + "元/月";
            if (!TextUtils.isEmpty(price)) {
                mShareCustom.setContentRent(price);
                mShareCustom.setContentSell("");
            }
        }

        if (esfAlbumPics != null && esfAlbumPics.size() != 0) {
            mShareCustom.setImage(esfAlbumPics.get(0).getSyPhFull());
        } else {
            mShareCustom.setImage("");
        }
        mShareCustom.setSource("app-jjrj");

        mShareOtherBean.setHouseId(fhId);
        mShareOtherBean.setHouseType("2");
        mShareOtherBean.setRsType(shareType);


        // When neither sale nor rent is listed, no outside share is set and the reason is set
        // instead.
        if (!esfHouseDetails.getHouseLibraryInfo().issExtranetStatus() && !esfHouseDetails.getHouseLibraryInfo().iszExtranetStatus()) {//售和租均未上架,不永许外部分享
            mShareOtherBean.setOutsideShare("");
            mShareOtherBean.setNotOutsideShareReason("该房源未上架不允许分享给客户");
        } else {
            //组装数据
            Map<String, String> shareHouseInfo = new HashMap<>();
            shareHouseInfo.put("houseType", shareType);
            shareHouseInfo.put("houseId", fhId);

            shareHouseInfo.put("title", TextUtils.isEmpty(esfHouseDetails.getLpName())
                    ? "二手房" : esfHouseDetails.getLpName());
            if (esfAlbumPics != null && esfAlbumPics.size() != 0) {
                shareHouseInfo.put("houseImage", esfAlbumPics.get(0).getSyPhFull());
            } else {
                shareHouseInfo.put("houseImage", "");
            }
            if (shareType.contains("2")) {//售
                String price = Math.round(esfHouseDetails.getSalePrice()) + "";
                if (!TextUtils.isEmpty(price)) {
                    shareHouseInfo.put("price", price);
                }
            } else {
                String price = Math.round(esfHouseDetails.getRentPrice()) + "";
                if (!TextUtils.isEmpty(price)) {
                    shareHouseInfo.put("price", price);
                }
            }

            String area = esfHouseDetails.getBuildArea() + "";
            shareHouseInfo.put("area", TextUtils.isEmpty(area) ? "" : esfHouseDetails.getBuildArea() + "");
            // "forward", "maxArea" and "minArea" are always empty strings, so the JSON always
            // carries these keys.
            shareHouseInfo.put("forward", "");
            if (esfHouseDetails.getFitment() != null && !TextUtils.isEmpty(esfHouseDetails.getFitment().getName())) {
                shareHouseInfo.put("fitment", esfHouseDetails.getFitment().getName());
            } else {
                shareHouseInfo.put("fitment", "");
            }
            shareHouseInfo.put("room", TextUtils.isEmpty(esfHouseDetails.getRoom()) ? "" : esfHouseDetails.getRoom());
            shareHouseInfo.put("hall", TextUtils.isEmpty(esfHouseDetails.getHall()) ? "" : esfHouseDetails.getHall());
            shareHouseInfo.put("lpName", TextUtils.isEmpty(esfHouseDetails.getLpName()) ? "" : esfHouseDetails.getLpName());
            if (esfHouseDetails.getLpInfo() != null && !TextUtils.isEmpty(esfHouseDetails.getLpInfo().getAddr())) {
                shareHouseInfo.put("addr", esfHouseDetails.getLpInfo().getAddr());
            } else {
                shareHouseInfo.put("addr", "");
            }
            shareHouseInfo.put("maxArea", "");
            shareHouseInfo.put("minArea", "");
            if (shareType.contains("2") && esfHouseDetails.getHouseLibraryInfo().issExtranetStatus()) {
                // For a sale share, the sale page with houseId is used, except when rsType is 1:
                // then the rent page with fhId is used. For a rent share, the rent page is always
                // used, with fhId when rsType is 1 and houseId otherwise.
                shareHouseInfo.put("url", esfHouseDetails.getRsType() == 1 ? (EsfURL.getWapZf(this) + fhId) : (EsfURL.getWapEsf(this) + esfHouseDetails.getHouseId()));
            } else if (shareType.contains("1") && esfHouseDetails.getHouseLibraryInfo().iszExtranetStatus()) {
                shareHouseInfo.put("url", esfHouseDetails.getRsType() == 1 ? (EsfURL.getWapZf(this) + fhId) : (EsfURL.getWapZf(this) + esfHouseDetails.getHouseId()));
            } else {
                shareHouseInfo.put("url", "");
            }
            if (esfHouseDetails.getOrientation() != null && !TextUtils.isEmpty(esfHouseDetails.getOrientation().getName())) {
                shareHouseInfo.put("orientation", esfHouseDetails.getOrientation().getName());
            } else {
                shareHouseInfo.put("orientation", "");
            }
            if (esfHouseDetails.getLpInfo() != null && !TextUtils.isEmpty(esfHouseDetails.getLpInfo().getAreaName())) {
                shareHouseInfo.put("areaName", esfHouseDetails.getLpInfo().getAreaName());
            } else {
                shareHouseInfo.put("areaName", "");
            }
            if (esfHouseDetails.getLpInfo() != null && !TextUtils.isEmpty(esfHouseDetails.getLpInfo().getPlaceName())) {
                shareHouseInfo.put("placeName", esfHouseDetails.getLpInfo().getPlaceName());
            } else {
                shareHouseInfo.put("placeName", "");
            }
            // The JSON is attached only when the listing flag for the chosen type is true. A sale
            // share of a house listed only for rent gets the sale reason and no JSON.
            if (shareType.contains("2")) {
                if (esfHouseDetails.getHouseLibraryInfo().issExtranetStatus()) {//售
                    mShareOtherBean.setOutsideShare(JSON.toJSONString(shareHouseInfo));
                } else {
                    mShareOtherBean.setOutsideShare("");
                    mShareOtherBean.setNotOutsideShareReason("该房源售未上架不允许分享给客户");
                }
            } else if (shareType.contains("1")) {
                if (esfHouseDetails.getHouseLibraryInfo().iszExtranetStatus()) {
                    mShareOtherBean.setOutsideShare(JSON.toJSONString(shareHouseInfo));
                } else {
                    mShareOtherBean.setOutsideShare("");
                    mShareOtherBean.setNotOutsideShareReason("该房源租未上架不允许分享给客户");
                }
            } else {
                mShareOtherBean.setOutsideShare("");
                mShareOtherBean.setNotOutsideShareReason("该房源未上架不允许分享给客户");
            }

        }
        mShareCustom.setOther(mShareOtherBean);
    }

    public void onEvent(EventMsgEntity eventMsgEntity) {
        final String type = eventMsgEntity.getType();
        // A switch on a String throws NullPointerException for a null type. Types other than
        // "esfdescription" are ignored.
        switch (type) {
            case "esfdescription"://房源描述
                Intent intent = new Intent();
                intent.setClass(this, EsfDescriptionActivity.class);
                intent.putExtra("fhId", esfHouseDetails.getFhId());
                intent.putExtra("whichFrom", 1);
                // Exactly "租描述" maps to 1 and anything else to 2, matching the ids of the two
                // items built in showSheetDialog. A null content throws NullPointerException.
                intent.putExtra("rsType", eventMsgEntity.getContent().equals("租描述") ? 1 : 2);
                startActivity(intent);
                break;
        }
    }

    public void showSheetDialog(String content, String type) {
        List<DictItems> list = new ArrayList<>();
        // Ids 2 and 1 match the rsType values that onEvent sends for these labels.
        list.add(new DictItems(2L, "售描述", "SELL", 0L));
        list.add(new DictItems(1L, "租描述", "RENT", 0L));
        SelectDialogFragmentEntity entity = new SelectDialogFragmentEntity();
        entity.setMiddleTitle(content);
        entity.setType(type);
        entity.setmList(list);
        SelectDialogFragment.newInstance(entity).show(getSupportFragmentManager(), "selectFragment");
    }

    /**
     * type 1 builds a rent poster; any other value builds a sale poster.
     */
    private void setHaiBaoShare(int type) {
        HouseShareHaiBaoEntity houseShareHaiBaoEntity = new HouseShareHaiBaoEntity();
        houseShareHaiBaoEntity.setHouseName(esfHouseDetails.getLpName());
        // Needs getLpInfo() to be non-null. A null city, area or place name appears in the address
        // as the text "null".
        houseShareHaiBaoEntity.setAddress(esfHouseDetails.getLpInfo().getCityName() + " " + esfHouseDetails.getLpInfo().getAreaName() + " " + esfHouseDetails.getLpInfo().getPlaceName());
        houseShareHaiBaoEntity.setHouseImg(esfAlbumPics != null && esfAlbumPics.size() != 0 ? esfAlbumPics.get(0).getSyPhFull() : "");
        ValueType propertyType = esfHouseDetails.getPropertyType();
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(esfHouseDetails.getRoom()) && !"0".equals(esfHouseDetails.getRoom())) {
            sb.append(esfHouseDetails.getRoom());
            sb.append("室");
        } else {
            sb.append(0L);
            sb.append("室");
        }
        // Hall and bathroom are added only for 住宅. Other types show rooms only, for example "2室".
        if (propertyType != null && "住宅".equals(propertyType.getName())) {
            if (!TextUtils.isEmpty(esfHouseDetails.getHall()) && !"0".equals(esfHouseDetails.getHall())) {
                sb.append(esfHouseDetails.getHall());
                sb.append("厅");
            } else {
                sb.append(0L);
                sb.append("厅");
            }
            if (!TextUtils.isEmpty(esfHouseDetails.getBathroom()) && !"0".equals(esfHouseDetails.getBathroom())) {
                sb.append(esfHouseDetails.getBathroom());
                sb.append("卫");
            } else {
                sb.append(0L);
                sb.append("卫");
            }
        }
        houseShareHaiBaoEntity.setHx(sb.toString());
        houseShareHaiBaoEntity.setHouseId(esfHouseDetails.getHouseId());
        houseShareHaiBaoEntity.setMj("" + esfHouseDetails.getBuildArea());
        if (type == 1) {//租房只显示租金
            houseShareHaiBaoEntity.setReType(1);
            houseShareHaiBaoEntity.setPrice("" + esfHouseDetails.getRentPrice());
        } else {
            houseShareHaiBaoEntity.setReType(2);
            // Only this city code compares against referencePrice. All other cities always show
            // the sale price.
            if ("000002".equals(esfHouseDetails.getCityCode())) {
                if (TextUtil.isEmptyContent(referencePrice)) {
                    houseShareHaiBaoEntity.setPrice("暂无");
                    houseShareHaiBaoEntity.setPriceUnitStr("");
                } else {
                    // referencePrice must be a whole number. A value like "350.5" fails
                    // Integer.parseInt and falls back to "暂无".
                    try {
                        // Shows the lower of the sale price and the reference price. Sale 300 with
                        // reference "350" shows 300 as 售价. Sale 400 shows 350 as 参考价. Equal values
                        // show the reference.
                        if (esfHouseDetails.getSalePrice() < Integer.parseInt(referencePrice)) {
                            houseShareHaiBaoEntity.setPrice("" + esfHouseDetails.getSalePrice());
                            houseShareHaiBaoEntity.setPriceUnitStr("售价（万）");
                        } else {
                            houseShareHaiBaoEntity.setPrice(referencePrice);
                            houseShareHaiBaoEntity.setPriceUnitStr("参考价（万）");
                        }
                    } catch (Exception e) {
                        houseShareHaiBaoEntity.setPrice("暂无");
                        houseShareHaiBaoEntity.setPriceUnitStr("");
                    }
                }
            } else {
                houseShareHaiBaoEntity.setPrice("" + esfHouseDetails.getSalePrice());
                houseShareHaiBaoEntity.setPriceUnitStr("售价（万）");
            }
        }
        houseShareHaiBaoEntity.setQrCode("");
        // Every call creates a new view, replacing any earlier one.
        shareView = new HouseSharePicView(this);
        shareView.setData(houseShareHaiBaoEntity);
    }

    /**
     * Asks the server whether the key can be cancelled. Only on success does the transfer screen
     * open, carrying the current custodian and key.
     */
    protected void checkCancel() {//检查是否能转单
        showLoadDialog(this, "撤销密码钥匙检查中");
        Map<String, String> params = new HashMap<>();
        params.put("keyId", esfHouseDetails.getKeyId());
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        String url = EsfURL.getHost(this) + "/jjrplus/belong/checkCancel";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    EsfDetailsActivity.this.closeLoadDialog();
                    HsBelong belong = new HsBelong();
                    belong.setType(-1001);//判断为撤销转单
                    belong.setDeptName(esfHouseDetails.getBranchName());
                    belong.setId(esfHouseDetails.getKeyId());
                    belong.setWorkerId(esfHouseDetails.getCustodialId());
                    belong.setWorkerName(esfHouseDetails.getCustodialName());
                    try {
                        // The class is looked up by name, so this module has no compile-time link
                        // to it. If the class is absent, the exception is only printed and no
                        // screen opens.
                        Class<?> c = Class.forName("com.belrario.oa.esf.activity.ZhuanPanActivity");
                        Intent intent = new Intent(EsfDetailsActivity.this, c);
                        intent.putExtra("belong", belong);
                        intent.putExtra("type", 1);
                        EsfDetailsActivity.this.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    EsfDetailsActivity.this.closeLoadDialog();
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
            }
        });
    }

}

/*
 * Static helpers for house listing screens: formatting prices and lists, building analytics
 * events, building a static map URL, and opening share sheets. Most share methods fill a ShareInfo
 * with a title, an optional summary, a target URL, the app name and either a remote image or the
 * bundled app icon. They then pick the visible sheet entries through a nine-entry boolean array
 * and show the fragment on the given FragmentManager. The mini-program variants also build a page
 * path from the listing id, the current worker id and an optional cid, and they choose the
 * mini-program type from the stored flavor. Click handlers either log analytics through
 * houseDSAgent or send the shared model down a picture, chat-forward, message or plain share path.
 */
package com.belrario.esf.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belrario.esf.R;
import com.belrario.esf.view.HouseSharePicView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ScreenShot;
import com.ralravik.share.model.ShareCustom;
import com.ralravik.share.ui.EsfShareViewFragment;
import com.ralravik.share.ui.ShareViewFragment;
import com.ralravik.share.util.ShareUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HouseUtils {

    public static final int TYPE_PRICE_RESOLD = 1;
    public static final int TYPE_PRICE_RENT = 2;
    /**
     * Builds a per-listing key by prefixing the id, e.g. fhId "42" gives "SALE_PRICE_42".
     */
    public static String salePrice(Context mContext, String fhId) {
        return "SALE_PRICE_" + fhId;
    }

    /**
     * The inner map is serialized first and then stored as a string, so eventValue is a JSON
     * string inside the outer JSON, not a nested object. For example ("view", "7", "42") gives an
     * outer object whose eventValue is the escaped text of an object with workerid "7" and fh_id
     * "42".
     */
    public static String houseEvent(String eventName, String workid, String fhid) {
        Map<String, String> map = new HashMap();
        map.put("eventName", eventName);
        Map<String, String> map2 = new HashMap();
        map2.put("workerid", workid);
        map2.put("fh_id", fhid);
        map.put("eventValue", JSON.toJSONString(map2));
        return JSON.toJSONString(map);
    }

    /**
     * Sends the event under the given id, with the JSON text from houseEvent as its payload. The
     * houseImageShare click handler calls this with one id per button and listing type.
     */
    public static void houseDSAgent(String id, String eventName, String workid, String fhid) {
        DSAgent.onEvent(id, houseEvent(eventName, workid, fhid));
    }

    /**
     * Same key scheme as salePrice with a rent prefix, e.g. fhId "42" gives "RENT_PRICE_42".
     */
    public static String rentPrice(Context mContext, String fhId) {
        return "RENT_PRICE_" + fhId;
    }

    /**
     * 格式化小数
     *
     * @param num
     * @return
     */
    public static String formantDot1(Double num) {
        // Null and zero both yield an empty string, so callers show nothing instead of "0".
        if (num == null) {
            return "";
        }

        if (num == 0) {
            return "";
        }

        DecimalFormat df;
        // Values below 1, negatives included, keep a leading zero, e.g. 0.5 gives "0.50" rather
        // than ".50". From 1 up, the ".00" pattern still prints the integer digits, e.g. 12.5
        // gives "12.50".
        if (num < 1) {
            df = new DecimalFormat("0.00");
        } else {
            df = new DecimalFormat(".00");
        }

        String result = df.format(num);

        // Trailing zeros are stripped only when a dot is present, so zeros in the integer part are
        // never touched. For example "12.50" becomes "12.5", and "3.00" becomes "3." and then "3".
        if (result.indexOf(".") > 0) {
            result = result.replaceAll("0+?$", "");
            result = result.replaceAll("[.]$", "");
        }

        return result;
    }

    /**
     * 保留一位小数
     *
     * @param num
     * @return
     */
    public static String changeDouble(double num) {
        // The trailing space in the pattern is a literal suffix, and parseDouble ignores trailing
        // whitespace, so the space never reaches the result. Rounding uses DecimalFormat's default
        // half-even mode, e.g. 2.04 gives "2.0 ", then 2.0, then "2.0".
        DecimalFormat decimalFormat = new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.US));
        String p = decimalFormat.format(num);
        // Going back through a double means whole values print as "3.0" and values from 1e7 up
        // print in exponent form ("1.0E7"). The format uses US symbols, so parseDouble always
        // sees a dot separator.
        num = Double.parseDouble(p);
        return "" + num;
    }

    /*
     * 基础配列表的切割显示
	 * 规则：
	 *       1. 无数据：空。
	 *       2. 有数据：名称用逗号连接
	 */
    public static String getBasicPackage(String value) {

        // Input is a comma-separated list of id:name items, and each item keeps its second
        // colon-separated field, e.g. "1:A,2:B" gives "A,B". Any item without a colon throws
        // ArrayIndexOutOfBoundsException.
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        StringBuffer sb = new StringBuffer();

        String[] basicPackages = value.split(",");

        if (basicPackages != null) {

            for (int i = 0; i < basicPackages.length; i++) {

                String[] basicPackage = basicPackages[i].split(":");

                sb.append(basicPackage[1]);
                sb.append(",");

            }
        }

        // Removes the comma after the last name. The empty check covers input such as ",", whose
        // split yields no items.
        if (sb.length() == 0) {
            return "";
        } else {
            return sb.deleteCharAt(sb.length() - 1).toString();
        }

    }


    /*
     * 基础配列表的切割显示（不含电梯）
     * 规则：
     *       1. 无数据：空。
     *       2. 有数据：名称用逗号连接
     */
    public static String getBasicPackageNew(String value) {

        // Parses like getBasicPackage but skips items whose name is exactly 电梯, e.g. "1:A,2:电梯"
        // gives "A". The same colon rule applies.
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        StringBuffer sb = new StringBuffer();

        String[] basicPackages = value.split(",");

        if (basicPackages != null) {

            for (int i = 0; i < basicPackages.length; i++) {

                String[] basicPackage = basicPackages[i].split(":");
                if (!basicPackage[1].equals("电梯")) {
                    sb.append(basicPackage[1]);
                    sb.append(",");
                }

            }
        }

        // If every item was skipped, the buffer is empty and "" is returned instead of deleting
        // from an empty buffer.
        if (sb.length() == 0) {
            return "";
        } else {
            return sb.deleteCharAt(sb.length() - 1).toString();
        }

    }

    /*
     * 查看大地图的详情静态图
     */
    public static String getDetailsMapPicUrl(double latitude, double longitude, String address) {

        // Builds a request for a static map image at a fixed 400x200 size, zoom 16 and scale 2.
        StringBuffer sb = new StringBuffer();

        sb.append("http://api.map.baidu.com/staticimage?");
        sb.append("&width=400&height=200&zoom=16&scale=2");

        // Coordinates are used only when both are non-zero, and they are written longitude first.
        // Otherwise the URL-encoded address becomes the center. With neither, the URL carries no
        // center parameter.
        if (latitude != 0 && longitude != 0) {
            sb.append("&center=");
            sb.append(longitude);
            sb.append(",");
            sb.append(latitude);
        } else if (!TextUtils.isEmpty(address)) {
            sb.append("&center=");
            sb.append(Uri.encode(address));
        }
        return sb.toString();
    }




    public static void houseShare(Activity baseActivity, String title, String summary, String targetUrl,
                                  String imageUrl, FragmentManager mFragmentManager, ShareCustom custom) {
        ShareInfo shareModel = new ShareInfo();
        shareModel.setTitle(title);
        if (!TextUtils.isEmpty(summary)) {
            shareModel.setSummary(summary);
        }
        shareModel.setTargetUrl(targetUrl);
        shareModel.setSite("www.ralravik.com");
        shareModel.setAppName(baseActivity.getResources().getString(R.string.app_name));
        // Without an image URL, the bundled large app icon is used. A given URL is passed on
        // unchanged here, while the other share methods append a 400x300 imageView2 query.
        if (TextUtils.isEmpty(imageUrl)) {
            int resId = R.mipmap.ralravik_icon_big;
            shareModel.setResource(resId);
        } else {
            shareModel.setImageUrl(imageUrl);
        }
        ShareViewFragment shareBottomFragment = new ShareViewFragment.Builder(baseActivity)
                .setmAttachActivity(baseActivity)
                .setmShareInfo(shareModel)
                .setmShareCustom(custom)
                .setIsShow(new boolean[]{true, true, false, true, false, false, true, false, false})
                .build();
        shareBottomFragment.show(mFragmentManager);

    }


    /**
     * The worker id is read once, when the method is called, and built into the mini-program path.
     * The sheet's own click handler below decides what each clicked type does.
     */
    public static void houseSharemin(final boolean isOutSharing, final int source, final String fhId, final Activity baseActivity, String title, String summary, String targetUrl,
                                     String imageUrl, FragmentManager mFragmentManager, final ShareCustom mShareCustom, final String webId, final HouseSharePicView houseSharePicView,final String vrUr,final VrUrlDaikanLintenet vrUrlDaikanLintenet) {
        String workerId = UserPreferenceUtils.getInstance(baseActivity).getWorkerId();
        final ShareInfo model = new ShareInfo();
        model.setTitle(title);
        if (!TextUtils.isEmpty(summary)) {
            model.setSummary(summary);
        }
        // Appends webId with "&cid=", which expects targetUrl to already carry a query string. The
        // other overload appends "?cid=" together with the worker id and source instead.
        if (!TextUtils.isEmpty(webId)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(targetUrl).append("&cid=").append(webId);
            model.setTargetUrl(buffer.toString());
        } else {
            model.setTargetUrl(targetUrl);
        }
        model.setSite("www.ralravik.com");
        model.setAppName(baseActivity.getResources().getString(R.string.app_name));
        if (TextUtils.isEmpty(imageUrl)) {
            int resId = R.mipmap.ralravik_icon_big;
            model.setResource(resId);
        } else {
            // Appends a fixed imageView2 query with width 400 and height 300 to the remote image
            // URL.
            model.setImageUrl(imageUrl + "?imageView2/2/w/400/h/300");
        }
        // Source 2 selects the esfDetail page and any other value selects zfDetail. The cid is
        // added only for a non-empty webId, e.g. fhId 42, worker 7 and no webId give
        // /pages/esfDetail/esfDetail?id=42&workId=7&source=lbg.
        if (source == 2) {
            if (!TextUtils.isEmpty(webId)) {
                model.setMiniPath("/pages/esfDetail/esfDetail?id=" + fhId + "&workId=" + workerId + "&cid=" + webId + "&source=lbg");// 二手
            } else {
                model.setMiniPath("/pages/esfDetail/esfDetail?id=" + fhId + "&workId=" + workerId + "&source=lbg");// 二手
            }
        } else {
            if (!TextUtils.isEmpty(webId)) {
                model.setMiniPath("/pages/zfDetail/zfDetail?id=" + fhId + "&workId=" + workerId + "&cid=" + webId + "&source=lbg");// 租房
            } else {
                model.setMiniPath("/pages/zfDetail/zfDetail?id=" + fhId + "&workId=" + workerId + "&source=lbg");// 租房

            }
        }
        String flavor = AppUrlPrefs.get(baseActivity).getString("flavor", "");
        // An empty flavor or "sharetest", in any letter case, selects mini type 2. Any other
        // flavor selects 0.
        if (!TextUtils.isEmpty(flavor) && !flavor.equalsIgnoreCase("sharetest")) {
            model.setMiniType(0);//0 正式  1 测试 2 开发
        } else {
            model.setMiniType(2);//0 正式  1 测试 2 开发
        }
        // Starts as a mini-program share. The type 2 click branch later switches this same model
        // to content type 1.
        model.setContentType(5);//0 文字，1图片，2语音,3视频，4其他/5 小程序分享

        new EsfShareViewFragment.Builder(baseActivity)
                .setmAttachActivity(baseActivity)
                .setmShareInfo(model)
                .setmShareCustom(mShareCustom)
                .setIsOnItemShareClickListener(false)
                .setVrUr(vrUr)
                .setIsShow(new boolean[]{true, true, true, true, false, false, true, false, false})
                .setmOnItemShareClickListener(new EsfShareViewFragment.OnItemShareClickListener() {
                    @Override
                    public void onItemClick(int type) {
                        // Every click on this sheet uses the same final model. After a type 2
                        // click, the model keeps the local image and content type 1 for any later
                        // click.
                        if (type == 2) {
                            // Renders the poster from the supplied view, saves it through
                            // ScreenShot.savePic and shares it as a picture. If createImage
                            // returns null, nothing is shared.
                            Bitmap bitmap = houseSharePicView.createImage();
                            if (bitmap != null) {
                                String shareImgUrl = ScreenShot.savePic(bitmap, baseActivity);
                                model.setLocalImageUrl(shareImgUrl);
                                model.setContentType(1);
                                // All three callbacks are empty, so cancel, success and error
                                // results are not acted on.
                                Share.getInstance().share(baseActivity, type, model, new OnShareListener() {
                                    @Override
                                    public void onCancel(int id, @Nullable String errorMsg) {

                                    }

                                    @Override
                                    public void onComplete(int id, @Nullable String msg) {

                                    }

                                    @Override
                                    public void onError(int id, @Nullable String msg) {

                                    }
                                });
                            }
                        } else if (type == 8) {
                            try {
                                // The chat activity is loaded by name, so this class needs no
                                // compile-time link to it. If the class cannot be found, the stack
                                // trace is printed and nothing opens.
                                Class<?> clazz = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                                Intent intent1 = new Intent(baseActivity, clazz);
                                intent1.putExtra("msgContent", "分享");
                                intent1.putExtra("mShareCustom",mShareCustom);
                                intent1.putExtra("messageComeFrom", 7);
                                // fcwType is 0 when the custom data holds a non-empty
                                // outside-share value. Otherwise it is 1, and the
                                // not-outside-share reason is added when the other block exists.
                                if(mShareCustom != null && mShareCustom.getOther() != null && !TextUtils.isEmpty(mShareCustom.getOther().getOutsideShare())){
                                    intent1.putExtra("fcwType", 0);
                                }else{
                                    intent1.putExtra("fcwType", 1);
                                    if(mShareCustom != null && mShareCustom.getOther() != null){
                                        intent1.putExtra("notOutsideShareReason", mShareCustom.getOther().getNotOutsideShareReason());
                                    }
                                }
                                baseActivity.startActivity(intent1);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else if (type == 6) {
                            // If the summary already contains both the title and the link, it is
                            // sent alone so the text does not appear twice. Otherwise title,
                            // summary and link are joined with spaces; an empty summary is left out.
                            if (!TextUtils.isEmpty(model.getSummary()) && model.getSummary().contains(model.getTitle()) && model.getSummary().contains(model.getTargetUrl())) {
                                ShareUtil.gotoSendMsmActivity(baseActivity, "", model.getSummary());
                            } else {
                                ShareUtil.gotoSendMsmActivity(baseActivity, "", model.getTitle() + " " + (TextUtils.isEmpty(model.getSummary()) ? "" : model.getSummary() + " ") + model.getTargetUrl());
                            }
                        } else {
                            // Any other type goes to Share.share with the model as built above, or
                            // as changed by an earlier type 2 click.
                            Share.getInstance().share(baseActivity, type, model, new OnShareListener() {
                                @Override
                                public void onCancel(int id, @Nullable String errorMsg) {

                                }

                                @Override
                                public void onComplete(int id, @Nullable String msg) {

                                }

                                @Override
                                public void onError(int id, @Nullable String msg) {

                                }
                            });
                        }
                    }

                    @Override
                    public void vrUrlDaikanLintenet() {
                        // Forwards the VR click to the caller's listener, which must be non-null
                        // whenever this entry can be clicked.
                        vrUrlDaikanLintenet.vrDaikanListener();
                    }
                })
                .build()
                .show(mFragmentManager);

    }


    /**
     * 分享 小程序 房屋 详情
     */
    public static void houseSharemin(final boolean isOutSharing, final int source, final String fhId, final Activity baseActivity, String title, String summary, String targetUrl,
                                     String imageUrl, FragmentManager mFragmentManager, final ShareCustom mShareCustom, final ShareViewFragment.OnItemShareClickListener onItemShareClickListener, final String webId) {

        // Builds the same mini-program model as the overload above. Here the caller supplies the
        // click handler, and the sheet is a plain ShareViewFragment with its third entry hidden.
        final ShareInfo model = new ShareInfo();
        String workerId = UserPreferenceUtils.getInstance(baseActivity).getWorkerId();
        model.setTitle(title);
        if (!TextUtils.isEmpty(summary)) {
            model.setSummary(summary);
        }
        if (!TextUtils.isEmpty(webId)) {
            StringBuffer buffer = new StringBuffer();
            // With a webId, the target URL gains "?cid=", the worker id and source=9, so targetUrl
            // must not already have a query. For example, base u, webId 5 and worker 7 give
            // u?cid=5&workerId=7&source=9.
            buffer.append(targetUrl).append("?cid=").append(webId).append("&workerId=").append(workerId).append("&source=9");
            model.setTargetUrl(buffer.toString());
        } else {
            model.setTargetUrl(targetUrl);
        }
        model.setSite("www.ralravik.com");
        model.setAppName(baseActivity.getResources().getString(R.string.app_name));
        if (TextUtils.isEmpty(imageUrl)) {
            int resId = R.mipmap.ralravik_icon_big;
            model.setResource(resId);
        } else {
            model.setImageUrl(imageUrl + "?imageView2/2/w/400/h/300");
        }
        if (source == 2) {
            if (!TextUtils.isEmpty(webId)) {
                model.setMiniPath("/pages/esfDetail/esfDetail?id=" + fhId + "&workId=" + workerId + "&cid=" + webId + "&source=lbg");// 二手
            } else {
                model.setMiniPath("/pages/esfDetail/esfDetail?id=" + fhId + "&workId=" + workerId + "&source=lbg");// 二手
            }
        } else {
            if (!TextUtils.isEmpty(webId)) {
                model.setMiniPath("/pages/zfDetail/zfDetail?id=" + fhId + "&workId=" + workerId + "&cid=" + webId + "&source=lbg");// 租房
            } else {
                model.setMiniPath("/pages/zfDetail/zfDetail?id=" + fhId + "&workId=" + workerId + "&source=lbg");// 租房

            }
        }
        String flavor = AppUrlPrefs.get(baseActivity).getString("flavor", "");
        if (!TextUtils.isEmpty(flavor) && !flavor.equalsIgnoreCase("sharetest")) {
            model.setMiniType(0);//0 正式  1 测试 2 开发
        } else {
            model.setMiniType(2);//0 正式  1 测试 2 开发
        }
        model.setContentType(5);//0 文字，1图片，2语音,3视频，4其他/5 小程序分享

        ShareViewFragment shareBottomFragment = new ShareViewFragment.Builder(baseActivity)
                .setmAttachActivity(baseActivity)
                .setmShareInfo(model)
                .setmShareCustom(mShareCustom)
                .setmOnItemShareClickListener(onItemShareClickListener)
                .setIsShow(new boolean[]{true, true, false, true, false, false, true, false, false})
                .build();
        shareBottomFragment.show(mFragmentManager);
    }


    public static void houseShareXuewei(final Activity baseActivity, String title, String summary, String targetUrl,
                                        String imageUrl, FragmentManager mFragmentManager, final ShareCustom custom) {
        // Plain link share that enables only the first sheet entry. The image gets the same
        // 400x300 query as the mini-program shares.
        ShareInfo model = new ShareInfo();
        model.setTitle(title);
        if (!TextUtils.isEmpty(summary)) {
            model.setSummary(summary);
        }
        model.setTargetUrl(targetUrl);
        model.setSite("www.ralravik.com");
        model.setAppName(baseActivity.getResources().getString(R.string.app_name));
        if (TextUtils.isEmpty(imageUrl)) {
            int resId = R.mipmap.ralravik_icon_big;
            model.setResource(resId);
        } else {
            model.setImageUrl(imageUrl + "?imageView2/2/w/400/h/300");
        }
        ShareViewFragment shareBottomFragment = new ShareViewFragment.Builder(baseActivity)
                .setmAttachActivity(baseActivity)
                .setmShareInfo(model)
                .setmShareCustom(custom)
                .setIsShow(new boolean[]{true, false, false, false, false, false, false, false, false})
                .build();
        shareBottomFragment.show(mFragmentManager);
    }

    /**
     * Whole values print as an integer with no decimals. Bit 1 gives three decimals and bit 2
     * gives two, e.g. (2.5, 2) gives "2.50" and (4.0, 1) gives "4". Any other bit returns "".
     * String.format uses the default locale for the separator.
     */
    public static String formatInfo(double tempDouble, int bit) {
        StringBuilder stringBuilder = new StringBuilder();
        switch (bit) {
            case 1:
                if (tempDouble % 1 == 0.0) {
                    stringBuilder.append((int) tempDouble);
                } else {
                    stringBuilder.append(String.format("%.3f", tempDouble));
                }
                break;
            case 2:
                if (tempDouble % 1 == 0.0) {
                    stringBuilder.append((int) tempDouble);
                } else {
                    stringBuilder.append(String.format("%.2f", tempDouble));
                }
                break;
        }
        return stringBuilder.toString();
    }


    /*
    * 数组转集合
    * */

    public static ArrayList<String> createList(String[] arr){
        // Copies the array, in order, into a new mutable list. A null array throws
        // NullPointerException.
        ArrayList<String> arrayList = new ArrayList<>();
        for(int i = 0; i < arr.length; i++){
            arrayList.add(arr[i]);
        }
        return arrayList;
    }

    /*
        * 拼接图片地址
        * */
    public static String getPath(List<String> photoPaths){
        // Joins the paths with commas, e.g. [a, b] gives "a,b". An empty list gives "" because
        // there is no trailing comma to delete.
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < photoPaths.size(); i++){
            sb.append(photoPaths.get(i));
            sb.append(",");
        }
        if(sb.length() > 0){
            return  sb.deleteCharAt(sb.length() - 1).toString();
        }else {
            return "";
        }
    }

    /**
     * 分享 房源详情
     * @param fhId
     * @param baseActivity
     * @param title
     * @param summary
     * @param targetUrl
     * @param imageUrl
     * @param mFragmentManager
     * @param custom
     */
    public static void houseImageShare(final Activity baseActivity, String title, String summary, String targetUrl,
                                       String imageUrl, final int homeType, FragmentManager mFragmentManager, final ShareCustom custom, final String fhId) {
        ShareInfo model = new ShareInfo();
        model.setTitle(title);
        if (!TextUtils.isEmpty(summary)) {
            model.setSummary(summary);
        }
        model.setTargetUrl(targetUrl);
        model.setSite("www.ralravik.com");
        model.setAppName(baseActivity.getResources().getString(R.string.app_name));
            // The bundled icon is always set here, and imageUrl is stored as a local image path
            // for a picture share (content type 1) rather than as a remote URL.
            int resId = R.mipmap.ralravik_icon_big;
            model.setResource(resId);
        model.setContentType(1);
        if (!TextUtils.isEmpty(imageUrl)) {
            model.setLocalImageUrl(imageUrl);
        }
        ShareViewFragment shareBottomFragment = new ShareViewFragment.Builder(baseActivity)
                .setmAttachActivity(baseActivity)
                .setmShareInfo(model)
                .setmShareCustom(custom)
                .setmOnItemShareClickListener(new ShareViewFragment.OnItemShareClickListener() {
                    @Override
                    public void onItemClick(int type) {
                        // The handler only logs analytics. The click type and homeType 0, 1 or 2
                        // choose the event id, and the worker id is read at click time. Other
                        // homeType values log nothing, and type 8 logs only for homeType 0.
                        if (type == 1) {
                            if (homeType==0){
                                houseDSAgent("ZSFX113","微信好友按钮", UserPreferenceUtils.getInstance(baseActivity).getWorkerId(), "" + fhId);
                            }else if (homeType==1) {
                                houseDSAgent("ZSFX013","微信好友按钮", UserPreferenceUtils.getInstance(baseActivity).getWorkerId(), "" + fhId);
                            }else if (homeType==2){
                                houseDSAgent("ZSFX205","微信好友按钮", UserPreferenceUtils.getInstance(baseActivity).getWorkerId(), "" + fhId);
                            }
                        } else if (type == 2) {
                            if (homeType==0){
                                houseDSAgent("ZSFX115","朋友圈按钮", UserPreferenceUtils.getInstance(baseActivity).getWorkerId(), "" + fhId);
                            }else if (homeType==1) {
                                houseDSAgent("ZSFX015","朋友圈按钮" ,UserPreferenceUtils.getInstance(baseActivity).getWorkerId(), "" + fhId);
                            }else if (homeType==2){
                                houseDSAgent("ZSFX207","朋友圈按钮", UserPreferenceUtils.getInstance(baseActivity).getWorkerId(), "" + fhId);
                            }
                        } else if (type == 3) {
                            if (homeType==0){
                                houseDSAgent("ZSFX114","QQ好友按钮", UserPreferenceUtils.getInstance(baseActivity).getWorkerId(), "" + fhId);
                            }else if (homeType==1) {
                                houseDSAgent("ZSFX014","QQ好友按钮", UserPreferenceUtils.getInstance(baseActivity).getWorkerId(), "" + fhId);
                            }else if (homeType==2){
                                houseDSAgent("ZSFX206","QQ好友按钮", UserPreferenceUtils.getInstance(baseActivity).getWorkerId(), "" + fhId);
                            }
                        } else if (type == 8) {
                            if (homeType == 0){
                                DSAgent.onEvent("A14169600","");
                            }
                        }
                    }
                })
                .setIsShow(new boolean[]{true, true, true, true, false, false, false, false, false})
                .build();
        shareBottomFragment.show(mFragmentManager);

    }

    /**
     * 根据原始id跟panType返回盘源方类型
     *
     * @param panType
     * @param panOriginalId
     * @return
     */
    public static String getPanTypeName(int panType, int panOriginalId) {
        // For types 1, 4, 5 and 6, panOriginalId 2 picks the sale wording and any other value
        // picks the rent wording. Types without a case, such as 10, return "".
        String panTypeName = "";
        switch (panType) {
            case 1:
                panTypeName = panOriginalId == 2 ? "售录盘方" : "租录盘方";
                break;
            case 2:
                panTypeName = "实勘方";
                break;
            case 3:
                panTypeName = "钥匙方";
                break;
            case 4:
                panTypeName = panOriginalId == 2 ? "售速销方" : "租速销方";
                break;
            case 5:
                panTypeName = panOriginalId == 2 ? "售责任方" : "租责任方";
                break;
            case 6:
                panTypeName = panOriginalId == 2 ? "售委托书上传人" : "租委托书人上传";
                break;
            case 7:
                panTypeName = "责任分行负责人";
                break;
            case 8:
                panTypeName = "VR实勘方";
                break;
            case 9:
                panTypeName = "户型方";
                break;
            case 11:
                panTypeName = "委卖方";
                break;
        }
        return panTypeName;
    }

    /**
     * 根据panType排序
     *
     * @param panType
     * @param panOriginalId
     * @return
     */
    public static int getPanTypeSort(int panType, int panOriginalId) {
        // Maps each role to a distinct key from 1 to 13, with each sale role ahead of its matching
        // rent role. Types without a case, 11 included, return 0.
        int order = 0;
        switch (panType) {
            case 1:
                order = panOriginalId == 2 ? 2 : 5;
                break;//售录盘方  tag = 2,租录盘方 tag = 5 ,
            case 2:
                order = 8;
                break;//实勘方      tag = 8
            case 3:
                order = 9;
                break;//钥匙方      tag = 9
            case 4:
                order = panOriginalId == 2 ? 1 : 4;
                break;//售速销方  tag = 1, 租速销方 tag = 4,
            case 5:
                order = panOriginalId == 2 ? 3 : 6;
                break;//售责任方  tag = 3 , 租责任方 tag = 6
            case 6:
                order = panOriginalId == 2 ? 12 : 13;
                break;//委托书上传人
            case 7:
                order = 11;
                break;//责任分行负责人 tag 默认为11
            case 8:
                order = 7;
                break;//VR实勘方   tag 默认为7
            case 9:
                order = 10;
                break;//户型方，     默认tag为10
        }
        return order;
    }
}

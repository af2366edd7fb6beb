/*
 * Helpers for the new-house screens, in three groups. The first is a lazily created singleton over
 * a private SharedPreferences file that stores lists of XfHouse as fastjson arrays under
 * caller-chosen keys. The second is static lookups that turn status and filter codes into labels
 * or ComTagFilterData options. The third fills a ShareInfo and shows a ShareViewFragment panel;
 * the project and layout variants intercept each channel click, refuse some channels while the
 * project's isShow value is not 1, and send SMS text through sendSMS. getInstance must run before
 * setSearchHistory, because it is what assigns the static editor.
 */
package com.belrario.oa.xf.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.basicui.widget.tagFilterLabel.model.ComTagFilterData;
import com.belrario.esf.view.HouseSharePicView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.oa.R;
import com.belrario.oa.xf.entity.XfHouse;
import com.belrario.oa.xf.entity.XfHouseDetailEntity;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ScreenShot;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.model.ShareCustom;
import com.ralravik.share.ui.ShareViewFragment;
import com.ralravik.share.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class XfHouseUtils {
    /**
     * Name of the SharedPreferences file that the constructor opens in private mode. All
     * search-history keys live inside this one file.
     */
    public static final String PREFERENCE_NAME = "configurationInfoXfLib";

    /**
     * Only getInstance calls this, and only once. The instance keeps nothing itself: the opened
     * preferences go into the static field, which the instance methods read.
     */
    private XfHouseUtils(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * Built from whichever context reaches getInstance first. Contexts passed in later calls do
     * not change which preferences file is used.
     */
    private static XfHouseUtils mPreferenceUtils;

    private static SharedPreferences mSharedPreferences;

    /**
     * 获取SharedPreferences实例
     *
     * @param context
     * @return
     */
    public static XfHouseUtils getInstance(Context context) {
        if (mPreferenceUtils == null) {
            mPreferenceUtils = new XfHouseUtils(context);
        }
        // A new Editor is taken on every call, even when the singleton already exists.
        // setSearchHistory therefore always writes through the editor from the most recent
        // getInstance call.
        editor = mSharedPreferences.edit();
        return mPreferenceUtils;
    }

    /**
     * Static and assigned only in getInstance. setSearchHistory on an instance obtained any other
     * way would find this still null.
     */
    private static SharedPreferences.Editor editor;

    /**
     * 存储实体到from
     *
     * @param fromName
     * @param list
     */
    public void setSearchHistory(String fromName, List<XfHouse> list) {
        editor.remove(fromName);
        // The whole list is stored as one fastjson array string under fromName. A later save
        // replaces the previous list entirely; it does not append to it.
        editor.putString(fromName, JSON.toJSONString(list));
        // commit() writes synchronously on the calling thread and returns whether the write
        // succeeded. That result is not used here.
        editor.commit();
    }

    /**
     * 取出实体到对应的from
     *
     * @param fromName
     * @return
     */
    public String getSearchHistory(String fromName) {
        // Returns the raw JSON array text, or null when nothing was ever saved under fromName.
        return mSharedPreferences.getString(fromName, null);
    }

    /**
     * 取出List
     *
     * @param fromName
     * @return
     */
    public List<XfHouse> getSearchHistoryList(String fromName) {
        // The result is always a new, non-null list. It stays empty when the key is missing or
        // holds an empty string, so callers need no null check.
        List<XfHouse> mList = new ArrayList<>();
        String json = mSharedPreferences.getString(fromName, null);
        if (!TextUtils.isEmpty(json)) {
            // Each array element becomes an XfHouse. The stored order is kept when the elements
            // are copied into mList.
            List<XfHouse> mList1 = JSON.parseArray(json, XfHouse.class);
            mList.addAll(mList1);
        }
        return mList;
    }

    /**
     * Maps a look-house status code to its label, writes the label into the given TextView and
     * returns it. Codes -1 to 7 each have a label; any other code keeps the initial value, the
     * same label as code 0. For example, status 5 yields "已成交".
     */
    public static String getXfLookHouseStatus(TextView tv_lookHouseStatus, int status) {
        String statusStr = "安排看房";
        switch (status) {
            case -1:
                statusStr = "带看无效";
                break;
            case 0:
                statusStr = "安排看房";
                break;
            case 1:
                statusStr = "完成看房";
                break;
            case 2:
                statusStr = "已认筹";
                break;
            case 3:
                statusStr = "退款中";
                break;
            case 4:
                statusStr = "已退款";
                break;
            case 5:
                statusStr = "已成交";
                break;
            case 6:
                statusStr = "已结佣";
                break;
            case 7:
                statusStr = "经纪人取消看房";
                break;
        }
        tv_lookHouseStatus.setText(statusStr);
        // The colour is the same orange for every status. It is parsed again on each call.
        tv_lookHouseStatus.setTextColor(Color.parseColor("#FF7F00"));
        return statusStr;
    }

    /**
     * Instance variant with no mini-program path and no click interception. The large icon
     * resource is always set, and the image URL is added only when present. The nine visibility
     * flags are passed straight to the panel builder.
     */
    public void houseShare(Activity activity, String title, String summary, String url, String imgUrl, FragmentManager fragmentManager, ShareCustom shareCustom) {
        ShareInfo info = new ShareInfo();
        info.setTitle(title);
        if (!TextUtils.isEmpty(summary)) {
            info.setSummary(summary);
        }
        info.setTargetUrl(url);
        info.setSite("www.ralravik.com");
        info.setAppName(activity.getResources().getString(R.string.app_name));
        info.setResource(R.mipmap.ralravik_icon_big);
        if (!TextUtils.isEmpty(imgUrl)) {
            info.setImageUrl(imgUrl);
        }
        ShareViewFragment fragment = new ShareViewFragment.Builder(activity)
                .setmAttachActivity(activity)
                .setmShareInfo(info)
                .setmShareCustom(shareCustom)
                .setIsShow(new boolean[]{true, true, false, true, false, false, true, false, false})
                .build();
        fragment.show(fragmentManager);
    }

    /**
     * 分享新房
     */
    public static void houseShareminXF(final XfHouseDetailEntity xfHouseDetail, int projectId, final Activity context, final String title, final String titleWx, String summary, String url, String imgUrl,
                                       FragmentManager fragmentManager, final ShareCustom shareCustom, final HouseSharePicView shareView) {
        // info is final because the click listener below mutates it after the panel opens. The
        // title switches per channel, and the picture branch sets a local image and content type
        // 1. These changes stay on the same object for later clicks in that panel.
        final ShareInfo info = new ShareInfo();
        info.setTitle(title);
        if (!TextUtils.isEmpty(summary)) {
            info.setSummary(summary);
        }
        info.setTargetUrl(url);
        info.setSite("www.ralravik.com");
        info.setAppName(context.getResources().getString(R.string.app_name));
        if (TextUtils.isEmpty(imgUrl)) {
            info.setResource(R.mipmap.ralravik_icon);
        } else {
            // Appends a resize query to the image URL, bounded at width 400 and height 300. With
            // no image URL, the small app icon resource is used instead.
            info.setImageUrl(imgUrl + "?imageView2/2/w/400/h/300");
        }
        // Example: projectId 123 with worker id W1 gives
        // /pages/xfDetail/xfDetail?projectId=123&workId=W1&source=lbg. The values are concatenated
        // without URL encoding.
        String pathUrl = "/pages/xfDetail/xfDetail?" +
                "projectId=" + projectId +
                "&workId=" + UserPreferenceUtils.getInstance(context).getWorkerId() +
                "&source=lbg";
        info.setMiniPath(pathUrl);
        //设置小程序版本：flavor 非空且不是 sharetest 时为 0，否则为 2
        String flavor = AppUrlPrefs.get(context).getString("flavor", "");
        if (!TextUtils.isEmpty(flavor) && !flavor.equalsIgnoreCase("sharetest")) {
            info.setMiniType(0);
        } else {
            info.setMiniType(2);
        }
        // Content type 5 is the default for every channel. Only the picture branch for type 2
        // replaces it, with 1.
        info.setContentType(5);
        ShareViewFragment fragment = new ShareViewFragment.Builder(context)
                .setmAttachActivity(context)
                .setmShareInfo(info)
                .setmShareCustom(shareCustom)
                .setIsOnItemShareClickListener(false)
                .setmOnItemShareClickListener(new ShareViewFragment.OnItemShareClickListener() {
                    @Override
                    public void onItemClick(int type) {
                        // The project counts as not listed when xmInfo is null, when isShow is
                        // null, or when isShow's value is anything other than 1. In that state
                        // only types 2, 3 and 6 are stopped, each after logging its event and
                        // showing a toast. All other types continue to the switch below.
                        if (xfHouseDetail.getXmInfo() == null || xfHouseDetail.getXmInfo().getIsShow() == null || xfHouseDetail.getXmInfo().getIsShow().getValue() != 1) {
                            if (type == 2) {
                                DSAgent.onEvent("A90172416", "");
                                ToastUtil.showSingletonToast("该项目还未上架，不能分享到朋友圈");
                                return;
                            } else if (type == 3) {
                                DSAgent.onEvent("A24494848", "");
                                ToastUtil.showSingletonToast("该项目还未上架，不能分享到QQ");
                                return;
                            } else if (type == 6) {
                                DSAgent.onEvent("A70597376", "");
                                ToastUtil.showSingletonToast("该项目还未上架，不能分享到信息");
                                return;
                            }
                        }
                        // Types 6, 8 and 2 finish inside the switch and return. Types 1 and 3 only
                        // log an event and then fall through to the generic share below. Any other
                        // type skips logging and goes straight to the generic share.
                        switch (type) {
                            case 6:
                                DSAgent.onEvent("A70597376", "");
                                sendSMS(context, info);
                                return;
                            case 8:
                                DSAgent.onEvent("A60108800", "");
                                try {
                                    // The chat forward screen is loaded by class name, so this
                                    // code compiles without that class. If the class is absent at
                                    // run time, the exception is caught, printed, and no screen
                                    // opens.
                                    Class forwardClass = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                                    Intent intent = new Intent(context, forwardClass);
                                    intent.putExtra("msgContent", "分享");
                                    intent.putExtra("mShareCustom", shareCustom);
                                    intent.putExtra("messageComeFrom", 7);
                                    intent.putExtra("sendFcw", true);
                                    // fcwType is 1 when shareCustom, its other part, or
                                    // outsideShare is missing or empty. It is 0 only when an
                                    // outsideShare value is present.
                                    if (shareCustom == null || shareCustom.getOther() == null || TextUtils.isEmpty(shareCustom.getOther().getOutsideShare())) {
                                        intent.putExtra("fcwType", 1);
                                    } else {
                                        intent.putExtra("fcwType", 0);
                                    }
                                    context.startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                                return;
                            case 2:
                                DSAgent.onEvent("A90172416", "");
                                info.setTitle(titleWx);
                                // The share view is rendered to a bitmap and saved as a local
                                // file, and that file is shared as the image. When createImage
                                // returns null, nothing is shared and the click ends silently.
                                Bitmap bit = shareView.createImage();
                                if (bit != null) {
                                    String picPath = ScreenShot.savePic(bit, context);
                                    info.setLocalImageUrl(picPath);
                                    info.setContentType(1);
                                    Share.getInstance().share(context, type, info, new OnShareListener() {
                                        @Override
                                        public void onComplete(int i, @Nullable String s) {

                                        }

                                        @Override
                                        public void onError(int i, @Nullable String s) {

                                        }

                                        @Override
                                        public void onCancel(int i, @Nullable String s) {

                                        }
                                    });
                                }
                                return;
                            case 1:
                                DSAgent.onEvent("A08844800", "");
                                break;
                            case 3:
                                DSAgent.onEvent("A24494848", "");
                                break;
                        }
                        if (type == 2) {
                            info.setTitle(titleWx);
                        } else {
                            // Setting title back here matters because an earlier type 2 click on
                            // the same panel may have left titleWx on the shared info object.
                            info.setTitle(title);
                        }
                        // All three callbacks are empty, so success, failure and cancel all look
                        // the same to this code.
                        Share.getInstance().share(context, type, info, new OnShareListener() {
                            @Override
                            public void onComplete(int i, @Nullable String s) {

                            }

                            @Override
                            public void onError(int i, @Nullable String s) {

                            }

                            @Override
                            public void onCancel(int i, @Nullable String s) {

                            }
                        });
                    }
                })
                .setIsShow(new boolean[]{true, true, true, true, false, false, true, false, false})
                .build();
        fragment.show(fragmentManager);
    }

    /**
     * Builds the SMS body and opens the message screen with no recipient. It calls contains on the
     * summary, so the summary must be non-null. When the summary already holds both the title and
     * the URL, the summary is sent alone; otherwise the body is title, summary and URL joined by
     * single spaces. For example, title "A", summary "B" and URL "u" give "A B u".
     */
    private static void sendSMS(Context context, ShareInfo info) {
        if (info.getSummary().contains(info.getTitle()) && info.getSummary().contains(info.getTargetUrl())) {
            ShareUtil.gotoSendMsmActivity(context, "", info.getSummary());
        } else {
            String text = info.getTitle() + " " + info.getSummary() + " " + info.getTargetUrl();
            ShareUtil.gotoSendMsmActivity(context, "", text);
        }
    }

    /**
     * 分享新房户型
     */
    public static void houseShareminXfhx(final XfHouseDetailEntity xfHouseDetail, int layoutId, int projectId, final Activity context, final String title, final String titleWx, String summary, String url, String imgUrl, FragmentManager fragmentManager, final ShareCustom shareCustom) {
        // Layout version of the project share. It differs in these ways: the summary is blanked,
        // the image URL is not resized, and the mini path targets the layout page with layoutId.
        // Events are logged before the listing check, and the first channel flag is off. There is
        // no chat-forward branch and no picture branch.
        final ShareInfo info = new ShareInfo();
        info.setTitle(title);
        // The summary is set to an empty string rather than left unset, so sendSMS receives a
        // non-null value. An empty summary fails the contains checks unless title and URL are also
        // empty, so the SMS body becomes title, two spaces, then the URL.
        info.setSummary("");

        info.setTargetUrl(url);
        info.setSite("www.ralravik.com");
        info.setAppName(context.getResources().getString(R.string.app_name));
        if (TextUtils.isEmpty(imgUrl)) {
            info.setResource(R.mipmap.ralravik_icon);
        } else {
            info.setImageUrl(imgUrl);
        }
        String pathUrl = "/subPages/xfLayout/xfLayout?" +
                "projectId=" + projectId +
                "&layoutId=" + layoutId +
                "&workId=" + UserPreferenceUtils.getInstance(context).getWorkerId() +
                "&source=lbg";
        info.setMiniPath(pathUrl);
        //设置小程序版本：flavor 非空且不是 sharetest 时为 0，否则为 2
        String flavor = AppUrlPrefs.get(context).getString("flavor", "");
        if (!TextUtils.isEmpty(flavor) && !flavor.equalsIgnoreCase("sharetest")) {
            info.setMiniType(0);
        } else {
            info.setMiniType(2);
        }
        info.setContentType(5);
        ShareViewFragment fragment = new ShareViewFragment.Builder(context)
                .setmAttachActivity(context)
                .setmShareInfo(info)
                .setmShareCustom(shareCustom)
                .setIsOnItemShareClickListener(false)
                .setmOnItemShareClickListener(new ShareViewFragment.OnItemShareClickListener() {
                    @Override
                    public void onItemClick(int type) {
                        // Events are logged before the listing check. A blocked attempt on type 2,
                        // 3 or 6 is therefore still recorded.
                        switch (type) {
                            case 1:
                                DSAgent.onEvent("A87382016", "");
                                break;
                            case 2:
                                DSAgent.onEvent("A18827264", "");
                                break;
                            case 3:
                                DSAgent.onEvent("A75427584", "");
                                break;
                            case 6:
                                DSAgent.onEvent("A41369856", "");
                                break;
                        }
                        // Same listing rule as the project share: a missing xmInfo, a missing
                        // isShow, or a value other than 1 blocks only types 2, 3 and 6.
                        if (xfHouseDetail.getXmInfo() == null || xfHouseDetail.getXmInfo().getIsShow() == null || xfHouseDetail.getXmInfo().getIsShow().getValue() != 1) {
                            if (type == 2) {
                                ToastUtil.showSingletonToast("该项目还未上架，不能分享到朋友圈");
                                return;
                            } else if (type == 3) {
                                ToastUtil.showSingletonToast("该项目还未上架，不能分享到QQ");
                                return;
                            } else if (type == 6) {
                                ToastUtil.showSingletonToast("该项目还未上架，不能分享到信息");
                                return;
                            }
                        }
                        if (type == 2) {
                            info.setTitle(titleWx);
                        } else {
                            info.setTitle(title);
                        }
                        // Only type 6 goes to the SMS path. Every other type, including ones with
                        // no logged event, goes through Share with the title chosen just above.
                        if (type == 6) {
                            sendSMS(context, info);
                        } else {
                            Share.getInstance().share(context, type, info, new OnShareListener() {
                                @Override
                                public void onComplete(int i, @Nullable String s) {

                                }

                                @Override
                                public void onError(int i, @Nullable String s) {

                                }

                                @Override
                                public void onCancel(int i, @Nullable String s) {

                                }
                            });
                        }
                    }
                })
                .setIsShow(new boolean[]{false, true, true, true, false, false, true, false, false})
                .build();
        fragment.show(fragmentManager);
    }

    /**
     * Returns a new list of label/key options for filter group 1 to 8; any other group gives an
     * empty list. The position of each entry matters, because getgetXFMoreSelectedTag picks
     * entries by 1-based position in this exact order.
     */
    public static List<ComTagFilterData> getXFMoreTag(int type) {
        List<ComTagFilterData> mTypeList = new ArrayList<>();
        switch (type) {
            case 1:
                mTypeList.add(new ComTagFilterData("未代理", "10"));
                mTypeList.add(new ComTagFilterData("代理中", "20"));
                mTypeList.add(new ComTagFilterData("我方中止", "40"));
                mTypeList.add(new ComTagFilterData("对方中止", "30"));
                mTypeList.add(new ComTagFilterData("代理期结束", "50"));
                mTypeList.add(new ComTagFilterData("佣金已结清", "60"));
                break;
            case 2:
                mTypeList.add(new ComTagFilterData("可推广", "2"));
                mTypeList.add(new ComTagFilterData("不可推广", "3"));
                break;
            case 3:
                mTypeList.add(new ComTagFilterData("已上架", "1"));
                mTypeList.add(new ComTagFilterData("未上架", "0"));
                break;
            case 4:
                mTypeList.add(new ComTagFilterData("五星项目", "5"));
                mTypeList.add(new ComTagFilterData("四星项目", "4"));
                mTypeList.add(new ComTagFilterData("三星项目", "3"));
                mTypeList.add(new ComTagFilterData("无", "0"));
                break;
            case 5:
                mTypeList.add(new ComTagFilterData("普通住宅", "83"));
                mTypeList.add(new ComTagFilterData("商铺", "8"));
                mTypeList.add(new ComTagFilterData("公寓", "84"));
                mTypeList.add(new ComTagFilterData("别墅", "87"));
                mTypeList.add(new ComTagFilterData("酒店式公寓", "85"));
                mTypeList.add(new ComTagFilterData("花园式洋房", "86"));
                mTypeList.add(new ComTagFilterData("写字楼", "7"));
                mTypeList.add(new ComTagFilterData("住宅", "1"));
                mTypeList.add(new ComTagFilterData("工业", "9"));
                mTypeList.add(new ComTagFilterData("教育", "10"));
                mTypeList.add(new ComTagFilterData("医疗", "11"));
                mTypeList.add(new ComTagFilterData("车库", "12"));
                break;
            case 6:
                // Group 6 entries carry empty keys. Selecting them adds empty strings to the keys
                // collected by getgetXFMoreSelectedTag.
                mTypeList.add(new ComTagFilterData("3成以下", ""));
                mTypeList.add(new ComTagFilterData("3-5成", ""));
                mTypeList.add(new ComTagFilterData("5-7成", ""));
                break;
            case 7:
                mTypeList.add(new ComTagFilterData("优惠", "17"));
                mTypeList.add(new ComTagFilterData("虚拟装修/VR", "16"));
                mTypeList.add(new ComTagFilterData("航拍", "18"));
                mTypeList.add(new ComTagFilterData("实景优图", "19"));
                mTypeList.add(new ComTagFilterData("样板优图", "20"));
                break;
            case 8:
                mTypeList.add(new ComTagFilterData("待售", "0"));
                mTypeList.add(new ComTagFilterData("在售", "1"));
                mTypeList.add(new ComTagFilterData("售罄", "-1"));
                mTypeList.add(new ComTagFilterData("待定", "-2"));
                break;
        }
        return mTypeList;
    }

    /**
     * Turns 1-based selected positions into keys, keeping the order of the selection list, and
     * joins them with ";" through StringUtils.onListToString. For example, with group 3's list, a
     * selection of [2, 1] collects "0" then "1". A position of 0, or one beyond the list size,
     * throws IndexOutOfBoundsException.
     */
    public static String getgetXFMoreSelectedTag(List<ComTagFilterData> mTypeList, List<Integer> onTagSelected) {
        List<String> stringList = new ArrayList<>();
        for (Integer integer : onTagSelected) {
            ComTagFilterData info = mTypeList.get(integer - 1);
            stringList.add(info.getKey());
        }
        return StringUtils.onListToString(stringList, ";");
    }

    /**
     * Maps an area code choice to a dialing prefix: 1 gives +86, 2 gives +852, 3 gives +886 and 4
     * gives +853. Zero, negative and any other values fall back to +86.
     */
    public static String getAreaTypeStr(int area) {
        String areaType;
        switch (area) {
            case 1:
                areaType = "+86";
                break;
            case 2:
                areaType = "+852";
                break;
            case 3:
                areaType = "+886";
                break;
            case 4:
                areaType = "+853";
                break;
            default:
                areaType = "+86";
                break;
        }
        return areaType;
    }

}

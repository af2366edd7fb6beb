/*
 * Shows a share panel for a list of selected houses and sends the share out through the item the
 * user picks. Items 1, 3 and 6 need a link from the server: getShareUrl posts the houses with a
 * new random mark, stores the returned link in shareUrl and then calls share. Item 8 needs no
 * server call; it builds one chat card per house and rent/sale type, then opens a forward screen.
 * The fields hold state across calls on the same instance, and nothing in this file resets
 * shareUrl or shareMark once they are set.
 */
package com.belrario.esf.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.HouseShareEntity;
import com.belrario.esf.entity.HouseSharePost;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.model.ShareCustom;
import com.ralravik.share.model.ShareOtherBean;
import com.ralravik.share.ui.ShareViewFragment;
import com.ralravik.share.util.ShareUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ShareHouseUtil {

    /**
     * One card object reused for every item-8 share; only its expand content is set here, to the
     * JSON array of the per-house cards.
     */
    ShareCustom mShareCustom = new ShareCustom();
    /**
     * Cleared at the start of each item-8 click, then filled by createShareCustomData in selection
     * order.
     */
    List<ShareCustom> shareCustoms = new ArrayList<>();
    /**
     * Payload posted to the server, rebuilt on each getShareUrl call; its size is the house count
     * in the share text, so a house of rsType 3 counts twice (one rsType 3 house plus one rsType 1
     * house gives 3).
     */
    List<HouseSharePost> houseShareEntityList = new ArrayList<>();

    /**
     * Set in getShareUrl to a UUID with its hyphens removed (36 characters minus 4 = 32), then
     * reused in the mini-program path.
     */
    String shareMark = "";
    /**
     * Empty until the server returns a link; non-empty means later clicks reuse it instead of
     * posting again.
     */
    String shareUrl = "";

    /**
     * cid is optional; when empty or null, the share link and mini path carry no worker or
     * customer parameters.
     */
    public void houseShare(final AppCompatActivity context, final List<HouseShareEntity> shareHouseSelected, final String cid) {

        new ShareViewFragment.Builder(context)
                .setmAttachActivity(context)
                .setIsShow(new boolean[]{true, true, false, true, false, false, true, false, false})
                .setIsOnItemShareClickListener(false)
                .setmOnItemShareClickListener(new ShareViewFragment.OnItemShareClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position) {
                            case 1:
                            case 3:
                            case 6:
                                // Only the first successful fetch calls the server; after that the
                                // stored link is shared directly, even if this is called again
                                // with a different house list.
                                if (TextUtils.isEmpty(shareUrl)) {
                                    getShareUrl(context, position, shareHouseSelected, cid);
                                } else {
                                    share(context, position, cid);
                                }
                                break;
                            case 8:
                                shareCustoms.clear();
                                for (HouseShareEntity entity : shareHouseSelected) {
                                    int rsType = entity.getRsType();
                                    // rsType 3 yields two entries (type 1, then type 2), 1 or 2
                                    // yields one entry, and any other value yields none;
                                    // getShareUrl applies the same rule.
                                    if (rsType == 3) {
                                        createShareCustomData(context, 1, entity);
                                        createShareCustomData(context, 2, entity);
                                    } else if (rsType == 2) {
                                        createShareCustomData(context, 2, entity);
                                    } else if (rsType == 1) {
                                        createShareCustomData(context, 1, entity);
                                    }
                                }
                                // Must run after the loop so the card carries every house built
                                // above.
                                mShareCustom.setExpandContent(JSONArray.toJSONString(shareCustoms));
                                try {
                                    // The forward screen is looked up by name at run time; if that
                                    // class is absent, the exception is only printed and nothing
                                    // opens.
                                    Class c = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                                    Intent intent = new Intent(context, c);
                                    intent.putExtra("msgContent", "分享");
                                    intent.putExtra("mShareCustom", mShareCustom);
                                    intent.putExtra("messageComeFrom", 31);
                                    intent.putExtra("fcwType",0);
                                    context.startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }

                                break;
                        }
                    }
                }).build().show(context.getSupportFragmentManager());
    }

    /**
     * If the request fails or returns an error, a toast shows the message and shareUrl stays
     * empty, so the next click tries again.
     */
    private void getShareUrl(final Activity context, final int shareType, final List<HouseShareEntity> list, final String cid) {

        houseShareEntityList.clear();
        for (HouseShareEntity entity : list) {
            int rsType = entity.getRsType();
            if (rsType == 3) {
                houseShareEntityList.add(getShareData(1, entity));
                houseShareEntityList.add(getShareData(2, entity));
            } else if (rsType == 2) {
                houseShareEntityList.add(getShareData(2, entity));
            } else if (rsType == 1) {
                houseShareEntityList.add(getShareData(1, entity));
            }
        }

        // A new mark is made for every request, so each posted house list gets its own mark.
        shareMark = UUID.randomUUID().toString().replaceAll("-","");
        String getUrlPath = HostManage.getRalravikApi(context) + "/fang-api/agent-share/save-house-info";
        Map<String, String> postContent = new HashMap<>();

        postContent.put("workerId", UserPreferenceUtils.getInstance(context).getWorkerId());
        postContent.put("shareMark", shareMark);
        // Sends a JSON array of {houseId, type, remark} entries built by getShareData.
        postContent.put("houseJson", JSONArray.toJSONString(houseShareEntityList));

        NetworkTask.getInstance().OkHttpNoteApi(getUrlPath, postContent, new FastJsonCallback(context, getUrlPath, postContent) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    shareUrl = response.getData();
                    // A success with empty data neither shares nor shows a message.
                    if (!TextUtils.isEmpty(shareUrl)) {
                        share(context, shareType, cid);
                    }
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });


    }

    /**
     * Copies the house id and share reason and tags the entry with the rent or sale type chosen by
     * the caller.
     */
    private HouseSharePost getShareData(int type, HouseShareEntity entity) {
        HouseSharePost houseSharePost = new HouseSharePost();
        houseSharePost.houseId = entity.fhId;
        houseSharePost.type = type;
        houseSharePost.remark = entity.shareReason;
        return houseSharePost;
    }

    private void share(Activity activity, int shareType, String cid) {
        // keep the stored url unchanged so repeated shares do not append the parameters again
        String url = shareUrl;
        if (!TextUtils.isEmpty(cid)) {
            url = shareUrl + "?&workerId=" + UserPreferenceUtils.getInstance(activity).getWorkerId() + "&cid=" + cid;
        }
        // Item 6 hands the whole text, with the link at the end, to ShareUtil.gotoSendMsmActivity
        // with an empty first argument.
        if (shareType == 6) {
            // The count comes from the posted entry list, not from the number of selected houses.
            String des = UserPreferenceUtils.getInstance(activity).getWorkerName() +
                    "为您推荐了" + houseShareEntityList.size() + "套优质房源啦，快来看看吧";
            ShareUtil.gotoSendMsmActivity(activity, "", des + url);
        } else if (shareType == 3 || shareType == 1) {
            // shareType (1 or 3) is passed unchanged to Share; all three listener callbacks are
            // empty, so the result of the share is ignored.
            Share.getInstance().share(activity, shareType, getShareInfo(activity, houseShareEntityList.size(), url, shareMark, shareType, cid), new OnShareListener() {
                @Override
                public void onComplete(int requestCode, @Nullable String msg) {

                }

                @Override
                public void onCancel(int requestCode, @Nullable String msg) {

                }

                @Override
                public void onError(int requestCode, @Nullable String msg) {

                }
            });
        }
    }

    /**
     * 创建分享内容
     *
     * @return ShareInfo
     */
    private ShareInfo getShareInfo(Context context, int count, String url, String shareMark, int shareType, String cid) {
        // Title and target link come from the caller; the mini path instead identifies the shared
        // list by workerId plus shareMark, matching what getShareUrl posted.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(UserPreferenceUtils.getInstance(context).getWorkerName() + "为您推荐了" + count + "套优质房源啦，快来看看吧");
        shareInfo.setSummary("");
        shareInfo.setTargetUrl(url);
        shareInfo.setSite("www.ralravik.com");
        shareInfo.setAppName(context.getString(R.string.app_name));
        shareInfo.setResource(R.mipmap.ralravik_icon_big);
        String workerId = UserPreferenceUtils.getInstance(context).getWorkerId();
        if (!TextUtils.isEmpty(cid)) {
            // Both paths end in source=lbg; the cid parameter is added only when cid is non-empty.
            shareInfo.setMiniPath("/agentShop/agentShare/agentShare?workerId=" + workerId + "&shareMark=" + shareMark + "&cid=" + cid + "&source=lbg");  //分享小程序的路径
        } else {
            shareInfo.setMiniPath("/agentShop/agentShare/agentShare?workerId=" + workerId + "&shareMark=" + shareMark + "&source=lbg");  //分享小程序的路径
        }
        String flavor = AppUrlPrefs.get(context).getString("flavor", "");
        // Mini type is 0 only for a non-empty flavor other than "sharetest" (any case); an empty
        // flavor or "ShareTest" gives 2.
        if (!TextUtils.isEmpty(flavor) && !flavor.equalsIgnoreCase("sharetest")) {
            shareInfo.setMiniType(0);    //分享小程序的模式
        } else {
            shareInfo.setMiniType(2);    //分享小程序的模式
        }
        shareInfo.setContentType(5);
        return shareInfo;
    }

    /**
     * Builds one chat card for the house as a sale card (houseType 2) or rent card (any other
     * value), attaches a JSON payload and appends it to shareCustoms.
     */
    private void createShareCustomData(Context context, int houseType, HouseShareEntity entity) {
        ShareCustom shareCustom = new ShareCustom();
        ShareOtherBean houseItemBean = new ShareOtherBean();
        shareCustom.setTitle(TextUtils.isEmpty(entity.getLpName()) ? "二手房" : entity.getLpName());

        String layout = "";
        // A garage shows its parking count, or "0" when that is empty; other houses show rooms and
        // halls, e.g. room 3 and hall 2 give "3室2厅".
        if (entity.getPropertyType() != null && "车库".equals(entity.getPropertyType().getName())) {
            if (!TextUtils.isEmpty(entity.getParkingCount())) {
                layout = entity.getParkingCount();
            } else {
                layout = "0";
            }
        } else {
            layout = layout + new StringBuffer().append(entity.getRoom()).append("室").append(entity.getHall()).append("厅");
        }

        String content = "";
        // Orientation is left out when the property type value is 12 or the property type is null.
        if (entity.getPropertyType() != null && entity.getPropertyType().getValue() != 12) {
            String orientation = NewDictItemsUtils.orientation(context, entity.getOrientation());
            content = layout
                    + "   " + entity.getBuildArea() + "m²"
                    + "   " + entity.getCurrentFloor() + "/" + entity.getTotalFloor()
                    + "   " + orientation;
        } else {
            content = layout
                    + "   " + entity.getBuildArea() + "m²"
                    + "   " + entity.getCurrentFloor() + "/" + entity.getTotalFloor();
        }
        // Content always holds at least the area and floor text, so this check always passes.
        if (!TextUtils.isEmpty(content)) {
            shareCustom.setContent(content);
        }
        if (houseType == 2) {
            // The price is rounded to a whole number, e.g. 285.6 gives "售286万"; the other price
            // field is set to empty so the card shows only one.
            String price = "售" + Math.round(entity.getSalePrice()) + "万";
            if (!TextUtils.isEmpty(price)) {
                shareCustom.setContentSell(price);
                shareCustom.setContentRent("");
            }
        } else {
            String price = "租" + Math.round(entity.getRentPrice()) + "元/月";
            if (!TextUtils.isEmpty(price)) {
                shareCustom.setContentRent(price);
                shareCustom.setContentSell("");
            }
        }
        // The photo path is turned into a list-size image URL only when present.
        if (TextUtils.isEmpty(entity.getSyPhotoPath())) {
            shareCustom.setImage("");
        } else {
            shareCustom.setImage(ImageUtils.getHouseListPic(entity.getSyPhotoPath()));
        }
        shareCustom.setSource("app-jjrj");

        //other
        houseItemBean.setHouseId(entity.fhId);
        // House type is fixed at "2" here, while rsType carries the rent or sale type of this
        // card.
        houseItemBean.setHouseType("2");
        houseItemBean.setRsType("" + houseType);
        // Payload for sharing outside the app; keys with no data are sent as empty strings.
        Map<String, Object> content_response = new HashMap<>();
        content_response.put("houseType", houseType);
        content_response.put("houseId", entity.fhId);
        content_response.put("title", TextUtils.isEmpty(entity.getLpName()) ? "二手房" : entity.getLpName());
        if (TextUtils.isEmpty(entity.getSyPhotoPath())) {
            content_response.put("houseImage", "");
        } else {
            content_response.put("houseImage", ImageUtils.getHouseListPic(entity.getSyPhotoPath()));
        }
        if (houseType == 2) {
            // Unlike the card text, the payload price is the bare rounded number with no label or
            // unit.
            String price = "" + Math.round(entity.getSalePrice());
            if (!TextUtils.isEmpty(price)) {
                content_response.put("price", price);
            }
        } else {
            String price = "" + Math.round(entity.getRentPrice());
            if (!TextUtils.isEmpty(price)) {
                content_response.put("price", price);
            }
        }
        // "" + area is never empty, so the area text is always stored.
        content_response.put("area", TextUtils.isEmpty("" + entity.getBuildArea()) ? "" : "" + entity.getBuildArea());
        content_response.put("forward", "");
        content_response.put("fitment", "");
        content_response.put("room", "" + entity.getRoom());
        content_response.put("hall", "" + entity.getHall());
        content_response.put("lpName", TextUtils.isEmpty(entity.getLpName()) ? "" : entity.getLpName());
        content_response.put("addr", "");
        content_response.put("maxArea", "");
        content_response.put("minArea", "");
        // Sale and rent cards link to their own base URL plus the house id; callers here pass only
        // 1 or 2.
        if (houseType == 2) {
            content_response.put("url", EsfURL.getWapEsf(context) + "" + entity.fhId);
        } else if (houseType == 1) {
            content_response.put("url", EsfURL.getWapZf(context) + "" + entity.fhId);
        } else {
            content_response.put("url", "");
        }
        content_response.put("orientation", NewDictItemsUtils.orientation(context, entity.getOrientation()));
        content_response.put("areaName", "");
        content_response.put("placeName", "");

        // Serialized last so the JSON includes every key set above.
        String response = JSON.toJSONString(content_response);
        houseItemBean.setOutsideShare(response);

        shareCustom.setOther(houseItemBean);
        // For rsType 3, the rent card is added before the sale card, since the caller builds type
        // 1 first.
        shareCustoms.add(shareCustom);

    }
}

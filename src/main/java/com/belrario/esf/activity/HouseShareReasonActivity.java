/*
 * Lets an agent review the houses picked for sharing, requires a recommendation reason for each,
 * and sends them out either as one server-made link or as chat cards. The selection arrives
 * through the intent, and the adapter callbacks keep shareHouseSelected, shareSelectedFhId and
 * each house's reason current; leaving the screen returns the selected ids with RESULT_OK.
 * Confirming runs houseShare, which snapshots the previous ids and reasons, rebuilds and validates
 * them, and opens a share panel. Panel items 1, 3 and 6 reuse shareUrl unless isDataChanged
 * reports a difference; otherwise getShareUrl saves the houses under a fresh shareMark and share
 * sends the returned link. Item 8 builds ShareCustom cards and forwards them to a chat screen.
 */
package com.belrario.esf.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.activity.BaicListActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.adapter.EsfShareListAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.HouseShareEntity;
import com.belrario.esf.entity.HouseSharePost;
import com.belrario.mobile.datastatistics.DSAgent;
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

/**
 * @功能: 房源分享理由
 */

public class HouseShareReasonActivity extends BaicListActivity implements View.OnClickListener {
    /**
     * Created lazily by setAdapter; initData calls its setters directly, so setAdapter must have
     * run before initData.
     */
    EsfShareListAdapter adapter;
    private LinearLayout mLayoutCount;
    private TextView mTvOk, mTvSelectedCount;
    /**
     * Regenerated on every getShareUrl call and sent with that save request; getShareInfo puts it
     * into the mini program path.
     */
    String shareMark;
    /**
     * Replaced wholesale by the adapter's checkbox callback; share ids, server posts and chat
     * cards are all built from this list in its order.
     */
    public List<HouseShareEntity> shareHouseSelected = new ArrayList<>();  // 分享选中的
    /**
     * Optional intent value; when non-empty it is added to both the mini program path and the
     * shared web link, and null counts as empty wherever it is checked.
     */
    private String cid;
    /** 选中房源id */
    public ArrayList<String> shareSelectedFhId= new ArrayList<>();
    /**
     * Copy of shareSelectedFhId taken at the start of houseShare, before the list is rebuilt, so
     * it holds the ids from the previous confirm for isDataChanged.
     */
    public ArrayList<String> lastShareSelectedFhId= new ArrayList<>();
    /** 编辑的分享理由 */
    public ArrayList<String> shareRemarks= new ArrayList<>();
    /**
     * Copy of shareRemarks taken at the same point as lastShareSelectedFhId, holding the reasons
     * from the previous confirm.
     */
    public ArrayList<String> lastShareRemarks= new ArrayList<>();
    /**
     * Link returned by the save-house-info request; while empty, every link-based share tap
     * triggers a new save.
     */
    private String shareUrl;
    /**
     * Carries the worker id into each DSAgent.onEvent call made from this screen.
     */
    HashMap mDSAgentMap = new HashMap();

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        if (adapter == null) {
            adapter = new EsfShareListAdapter(this,null);
        }
        return adapter;
    }

    @Override
    protected void initData() {
        cid=getIntent().getStringExtra("cid");
        mDSAgentMap.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color
                .white).init();
        // The list is never paged: refresh and load-more are turned off, and the rows come only
        // from the intent below.
        customRefreshLayout.setEnabled(false);
        recyclerView.setHasLoadMore(false);
        leftBtn.setOnClickListener(this);
        topTitle.setText("推荐理由");
        rightTextView.setVisibility(View.GONE);
        adapter.setOnCheckBoxChanged(new EsfShareListAdapter.OnCheckBoxChanged() {
            @Override
            public void checkBoxChanged(List<HouseShareEntity> list, ArrayList<String> shareSelectedFhId) {
                shareHouseSelected = list;
                HouseShareReasonActivity.this.shareSelectedFhId = shareSelectedFhId;
                mTvSelectedCount.setText((HouseShareReasonActivity.this.shareSelectedFhId == null ? 0 : HouseShareReasonActivity.this.shareSelectedFhId.size
                        ()) + "");
            }
        });
        adapter.setOnEditTextChanged(new EsfShareListAdapter.OnEditTextChanged() {
            @Override
            public void editTextChanged(int position, String text) {
                // Stores the typed reason on the entity at that row; shareReason is what
                // validation, the server posts and the chat cards read later.
                adapter.getmList().get(position).setShareReason(text);
            }
        });
        // Either extra may be missing; a null house list makes the OK button show the at-least-one
        // toast instead of sharing. mTvSelectedCount is used here, so addBottomView must have run
        // first.
        shareHouseSelected = (ArrayList<HouseShareEntity>) getIntent().getSerializableExtra
                ("list");
        shareSelectedFhId = getIntent().getStringArrayListExtra("shareSelectedFhId");
        adapter.setIsShare(shareHouseSelected, shareHouseSelected, shareSelectedFhId);
        mTvSelectedCount.setText(""+(shareSelectedFhId==null?0:shareSelectedFhId.size()));

    }

    @Override
    protected void loadData() {

    }

    @Override
    public View addBottomView() {

        // Builds the footer with the selected-count text and the OK button; initData and onClick
        // depend on the references set here.
        View view = LayoutInflater.from(this).inflate(R.layout.esf_view_house_share_reason_tips, null);
        mLayoutCount = view.findViewById(R.id.layout_count);
        mTvSelectedCount = view.findViewById(R.id.tv_selected_count);
        mTvOk = view.findViewById(R.id.tv_ok);
        mTvOk.setOnClickListener(this);
        DSAgent.onEvent("A76391168",mDSAgentMap);
        return view;
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);

        if (v.getId() == R.id.tv_ok) {
            DSAgent.onEvent("A64410112",mDSAgentMap);
            // houseShare can still stop after this check if any selected house has a blank reason.
            if (shareHouseSelected != null && shareHouseSelected.size() > 0) {
                houseShare(this);
            } else {
                ToastUtil.showSingletonToast("最少选择1套房源");
            }
        } else if (v.getId() == R.id.leftBtn) {
            close();
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }

    /**
     * The back arrow and system back both end here, so the caller always receives RESULT_OK with
     * the current ids, never a cancel result.
     */
    private void close() {
        Intent data= new Intent();
        // The list can be null if the intent had none and neither a checkbox change nor a confirm
        // has happened yet.
        data.putStringArrayListExtra("shareSelectedFhId",shareSelectedFhId);
        setResult(RESULT_OK, data);
        finish();
    }



    /**
     * 各个分享平台分享内容
     *
     * @param rsType 1：租房，2：二手房
     * @param esf
     */
    private void createShareCustomData(int rsType, HouseShareEntity esf) {
        // Builds one chat card for one side of a house and appends it to shareCustoms; a house
        // offered for both rent and sale gets two calls and two cards.
        ShareCustom share = new ShareCustom();
        ShareOtherBean other = new ShareOtherBean();
        share.setTitle(TextUtils.isEmpty(esf.getLpName()) ? "二手房" : esf.getLpName());
        String shart = "";

        // Garage listings show only the parking count, or 0 when it is blank; other types show
        // rooms and halls, e.g. room 3 and hall 2 give 3室2厅.
        if (esf.getPropertyType() != null && "车库".equals(esf.getPropertyType().getName())) {
            if (!TextUtils.isEmpty(esf.getParkingCount())) {
                shart += esf.getParkingCount();
            } else {
                shart += "0";
            }
        } else {
            shart += new StringBuffer().append(esf.getRoom()).append("室").append(esf.getHall()).append("厅").toString();
        }


        // Orientation is appended only when a property type exists and its value is not 12, so a
        // null type also drops it. E.g. area 89.5 on floor 5 of 18 gives 3室2厅   89.5m²   5/18
        // followed by the orientation label.
        if (esf.getPropertyType() != null && esf.getPropertyType().getValue() != 12) {
            String orientation = NewDictItemsUtils.orientation(mContext, esf.getOrientation());
            shart += "   " + esf.getBuildArea() + "m²" + "   " + esf.getCurrentFloor() + "/" + esf.getTotalFloor() + "   " +
                    orientation;
        } else {
            // 不显示朝向
            shart += "   " + esf.getBuildArea() + "m²" + "   " + esf.getCurrentFloor() + "/" + esf.getTotalFloor();
        }
        if (!TextUtils.isEmpty(shart)) {
            share.setContent(shart);
        }
        // rsType 2 fills the sale line and blanks the rent line; any other value does the reverse.
        // A sale price of 235.6 rounds to 售236万.
        if (rsType == 2) {
            String saleringPrice = "售" + Math.round(esf.getSalePrice()) + "万";
            if (!TextUtils.isEmpty(saleringPrice)) {
                share.setContentSell(saleringPrice);
                share.setContentRent("");
            }
        } else {
            String rent = "租" + Math.round(esf.getRentPrice()) + "元/月";
            if (!TextUtils.isEmpty(rent)) {
                share.setContentRent(rent);
                share.setContentSell("");
            }
        }
        if (TextUtils.isEmpty(esf.getSyPhotoPath())) {
            share.setImage("");
        } else {
            share.setImage(ImageUtils.getHouseListPic(esf.getSyPhotoPath()));
        }
        share.setSource("app-jjrj");
        /** 路径字段说明 houseId：房源id rsType：1、2（1为出租 2为出售 ） */
        other.setHouseId(esf.fhId);
        // The card's house type is fixed at 2 while the side goes in rsType; in the JSON map
        // below, the houseType key carries rsType instead.
        other.setHouseType("2");
        other.setRsType(String.valueOf(rsType));

        // Serialized to JSON as the card's outsideShare payload; fields with no data here are sent
        // as empty strings rather than left out.
        Map map = new HashMap();
        map.put("houseType", rsType);
        map.put("houseId", esf.fhId);
        map.put("title", TextUtils.isEmpty(esf.getLpName()) ? "二手房" : esf.getLpName());
        if (TextUtils.isEmpty(esf.getSyPhotoPath())) {
            map.put("houseImage", "");
        } else {
            map.put("houseImage", ImageUtils.getHouseListPic(esf.getSyPhotoPath()));
        }
        if (rsType == 2) {
            String price = "" + Math.round(esf.getSalePrice());
            if (!TextUtils.isEmpty(price)) {
                map.put("price", price);
            }
        } else {
            String price = "" + Math.round(esf.getRentPrice());
            if (!TextUtils.isEmpty(price)) {
                map.put("price", price);
            }
        }

        map.put("area", TextUtils.isEmpty("" + esf.getBuildArea()) ? "" : "" + esf.getBuildArea());
        map.put("forward", "");
        map.put("fitment", "");
        map.put("room", "" + esf.getRoom());
        map.put("hall", "" + esf.getHall());
        map.put("lpName", TextUtils.isEmpty(esf.getLpName()) ? "" : esf.getLpName());
        map.put("addr", "");
        map.put("maxArea", "");
        map.put("minArea", "");
        // The url is the sale or rent page base followed by the house id; any rsType other than 1
        // or 2 gets an empty url.
        if (rsType == 2) {
            map.put("url", EsfURL.getWapEsf(this) + esf.fhId);
        } else if (rsType == 1) {
            map.put("url", EsfURL.getWapZf(this) + esf.fhId);
        } else {
            map.put("url", "");
        }
        map.put("orientation", NewDictItemsUtils.orientation(mContext, esf.getOrientation()));
        map.put("areaName", "");
        map.put("placeName", "");

        other.setOutsideShare(JSON.toJSONString(map));
        share.setOther(other);

        // Appends rather than replaces; the chat branch of houseShare clears shareCustoms before
        // building, so repeated sends don't pile up cards.
        shareCustoms.add(share);

    }

    /** 内部分享 */
    ShareCustom mShareCustom = new ShareCustom();
    /**
     * Filled by createShareCustomData and serialized as a JSON array into mShareCustom's expand
     * content for the chat forward.
     */
    List<ShareCustom> shareCustoms = new ArrayList<>();

    public void houseShare(Activity context) {
        // 检查编辑的修改,缓存
        lastShareRemarks = new ArrayList<>(shareRemarks);
        lastShareSelectedFhId = shareSelectedFhId == null ? null : new ArrayList<>(shareSelectedFhId);
        // A blank reason on any selected house stops here, so the panel opens only when every
        // selected house has one.
        if (!getAllShareRemarksFhIds()) {
            return;
        }
        DSAgent.onEvent("A12566528",mDSAgentMap);
        DSAgent.onEvent("A22824448",mDSAgentMap);
        DSAgent.onEvent("A34194432",mDSAgentMap);
        DSAgent.onEvent("A84891392",mDSAgentMap);
        new ShareViewFragment.Builder(context)
                .setmAttachActivity(context)
                .setIsShow(new boolean[]{true, true, false, true, false, false, true,
                        false, false})
                .setIsOnItemShareClickListener(false)
                .setmOnItemShareClickListener(new ShareViewFragment.OnItemShareClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position) {
                            case 1:
                                DSAgent.onEvent("A58706176",mDSAgentMap);
                                // The snapshots stay fixed while the panel is open, so
                                // isDataChanged gives the same answer for every tap in it; an
                                // empty shareUrl also forces a new save.
                                if (isDataChanged() || TextUtils.isEmpty(shareUrl)) {
                                    getShareUrl(context, position);
                                } else {
                                    share(context, position);
                                }
                                break;
                            case 3:
                                DSAgent.onEvent("A76481792",mDSAgentMap);
                                if (isDataChanged() || TextUtils.isEmpty(shareUrl)) {
                                    getShareUrl(context, position);
                                } else {
                                    share(context, position);
                                }
                                break;
                            case 6:
                                DSAgent.onEvent("A35657728",mDSAgentMap);
                                if (isDataChanged() || TextUtils.isEmpty(shareUrl)) {
                                    getShareUrl(context, position);
                                } else {
                                    share(context, position);
                                }
                                break;
                            case 8:
                                DSAgent.onEvent("A75275776",mDSAgentMap);
                                // Chat cards don't use the server link; they are rebuilt from the
                                // current selection on each tap. rsType 3 yields a rent card then
                                // a sale card, and values other than 1, 2 or 3 yield none.
                                shareCustoms.clear();
                                for (HouseShareEntity house : shareHouseSelected) {
                                    int rsType = house.getRsType();
                                    if (rsType == 3) {
                                        // 租房+买房
                                        createShareCustomData(1, house);
                                        createShareCustomData(2, house);
                                    } else if (rsType == 2) {
                                        // 只有买房
                                        createShareCustomData(2, house);
                                    } else if (rsType == 1) {
                                        // 只有租房
                                        createShareCustomData(1, house);
                                    }
                                }
                                mShareCustom.setExpandContent(JSONArray.toJSONString(shareCustoms));

                                try {
                                    // The chat screen is looked up by class name at runtime; if it
                                    // can't be loaded, the exception is only printed and nothing
                                    // opens.
                                    Class aClass = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                                    Intent intent = new Intent(context, aClass);
                                    intent.putExtra("msgContent", "分享");
                                    intent.putExtra("mShareCustom", mShareCustom);
                                    intent.putExtra("messageComeFrom", 31);
                                    intent.putExtra("fcwType", 0);
                                    context.startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                })
                .build()
                .show(getSupportFragmentManager());
    }

    /**
     * 获得分享信息
     *
     * @return
     */
    private ShareInfo getShareInfo(int size, String url, String shareMark,int shareType) {
        ShareInfo info = new ShareInfo();
        String shareTitle;
        String sharedSummary = "";
        // size comes from share as the number of saved entries, not houses, so one house offered
        // for both rent and sale adds 2 to the title count.
        shareTitle = UserPreferenceUtils.getInstance(this).getWorkerName() + "为您推荐了" + size + "套优质房源啦，快来看看吧";
        info.setTitle(shareTitle);
        info.setSummary(sharedSummary);
        info.setTargetUrl(url);
        info.setSite("www.house-share.example");
        info.setAppName(getResources().getString(R.string.app_name));
        info.setResource(R.mipmap.ralravik_icon_big);

        String workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
        // The mini program path carries the worker id, the shareMark of the latest save and, when
        // present, cid, and always ends with source=lbg.
        if(!TextUtils.isEmpty(cid)){
            info.setMiniPath("/agentShop/agentShare/agentShare?workerId=" + workerId + "&shareMark=" + shareMark + "&cid=" +
                cid+"&source=lbg");
        }else {
            info.setMiniPath("/agentShop/agentShare/agentShare?workerId=" + workerId + "&shareMark=" + shareMark +
                "&source=lbg");
        }


        String flavor = AppUrlPrefs.get(this).getString("flavor", "");
        // A non-empty flavor other than sharetest, in any letter case, selects mini type 0; an
        // empty flavor or sharetest selects 2.
        if (!TextUtils.isEmpty(flavor) && !flavor.equalsIgnoreCase("sharetest")) {
            info.setMiniType(0);
        } else {
            info.setMiniType(2);
        }
        info.setContentType(5);
        return info;
    }

    private void getShareUrl(Activity context, int shareType) {
        showLoadDialog(this,"加载中");
        // Each selected house becomes one post per side: rsType 3 adds rent then sale, 2 adds
        // sale, 1 adds rent, and other values add nothing. E.g. one rsType 3 house and one rsType
        // 2 house give three posts.
        houseShareEntityList.clear();
        for (HouseShareEntity house : shareHouseSelected) {
            int rsType = house.getRsType();
            if (rsType == 3) {
                // 租房+买房
                houseShareEntityList.add(getShareData(1, house));
                houseShareEntityList.add(getShareData(2, house));
            } else if (rsType == 2) {
                // 只有买房
                houseShareEntityList.add(getShareData(2, house));
            } else if (rsType == 1) {
                // 只有租房
                houseShareEntityList.add(getShareData(1, house));
            }
        }
        // A new 32-character hex key without hyphens for every save, so each request registers its
        // entries under a mark of its own.
        shareMark = UUID.randomUUID().toString().replaceAll("-", "");

        String apiUrl = HostManage.getRalravikApi(this) + "/fang-api/agent-share/save-house-info";
        Map params = new HashMap();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("shareMark", shareMark);
        params.put("houseJson", JSONArray.toJSONString(houseShareEntityList));
        NetworkTask.getInstance().OkHttpNoteApi(apiUrl, params, new FastJsonCallback(this, apiUrl, params) {

            @Override
            public void _onError(String errorMsg) {
                HouseShareReasonActivity.this.closeLoadDialog();
                ToastUtil.showSingletonToast(errorMsg);

            }

            @Override
            public void onResponse(HttpRes response) {
                HouseShareReasonActivity.this.closeLoadDialog();
                // The dialog is closed on both outcomes. A successful but empty result ends
                // without sharing and without a message.
                if (response.isSuccess()) {
                    // Stored even when empty, which keeps later taps saving again until the server
                    // returns a link.
                    shareUrl = response.getData();
                    if (!TextUtils.isEmpty(shareUrl)) {
                        share(context, shareType);
                    }
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }

            }

        });
    } ArrayList<HouseSharePost> houseShareEntityList = new ArrayList<>();

    /**
     * 直接分享
     *
     * @param activity
     * @param shareType
     */
    private void share(Activity activity, int shareType) {
        // When cid is set, workerId and cid are appended to the shared link as query parameters;
        // shareUrl itself stays as the server gave it, so a reused link gets them once.
        String url = shareUrl;
        // The query text starts with ?&, and cid is not checked for characters that need URL
        // encoding.
        if(!TextUtils.isEmpty(cid)){
            url=shareUrl+"?&workerId=" + UserPreferenceUtils.getInstance(this).getWorkerId()+"&cid="+cid;
        }
        // Types 1 and 3 go through the Share library with a ShareInfo; type 6 opens an SMS whose
        // body is the title followed directly by the link; other types do nothing.
        switch (shareType) {
            case 1:
                // The entry count and shareMark come from the latest save, so a reused link is
                // described with the data it was created from.
                Share.getInstance().share(activity, shareType, getShareInfo(houseShareEntityList.size(), url, shareMark,
                    shareType), new ShareListener());
                break;
            case 3:
                Share.getInstance().share(activity, shareType, getShareInfo(houseShareEntityList.size(), url, shareMark,
                    shareType), new ShareListener());
                break;
            case 6:
                String shareTitle = UserPreferenceUtils.getInstance(this).getWorkerName() + "为您推荐了" + houseShareEntityList.size() + "套优质房源啦，快来看看吧";
                String shareContent = "";
                ShareUtil.gotoSendMsmActivity(activity, shareContent, shareTitle + url);
                break;
        }
    }

    class ShareListener implements OnShareListener {

        @Override
        public void onCancel(int resultCode, @Nullable String data) {

        }

        @Override
        public void onComplete(int resultCode, @Nullable String data) {

        }

        @Override
        public void onError(int resultCode, @Nullable String data) {

        }
    }

    /**
     * 列表房源转分享房源实体
     *
     * @return
     */
    private HouseSharePost getShareData(int shareType, HouseShareEntity houseShareEntity) {
        // shareType is the side, 1 for rent or 2 for sale, matching the rsType split in
        // getShareUrl; the remark is the house's current reason.
        HouseSharePost houseShareData = new HouseSharePost();
        houseShareData.houseId = houseShareEntity.fhId;
        houseShareData.type = shareType;
        houseShareData.remark = houseShareEntity.shareReason;
        return houseShareData;
    }

    /**
     * 当分享理由改变,或者分享房源改变 需要重新获取shareUrl
     * @return
     */
    private boolean isDataChanged() {
        // Null snapshots or a size difference count as changed without comparing elements;
        // shareSelectedFhId is non-null here because houseShare rebuilt it before opening the
        // panel.
        if(lastShareSelectedFhId==null||lastShareSelectedFhId.size()!=shareSelectedFhId.size()|| lastShareRemarks==null||lastShareRemarks.size()!=shareRemarks.size()){
            return true;
        }
        // List.equals compares in order, so the same ids in a different order, e.g. [a, b] versus
        // [b, a], count as changed and force a new save.
        boolean b = !lastShareSelectedFhId.equals(shareSelectedFhId);
        boolean b1 = !lastShareRemarks.equals(shareRemarks);
        return b || b1;
    }

    /**
     * 获取所有分享项和id
     */
    private boolean getAllShareRemarksFhIds() {
        // Rebuilds both lists in selection order. At the first house with an empty reason it shows
        // a toast and returns false, leaving only the houses before it in the lists.
        if (shareSelectedFhId == null) {
            shareSelectedFhId = new ArrayList<>();
        }
        // Clears in place the same list object that the adapter callback or the intent supplied.
        shareSelectedFhId. clear();
        shareRemarks. clear();
        for (HouseShareEntity house : shareHouseSelected) {
            shareSelectedFhId.add(house.fhId);
            if (!TextUtils.isEmpty(house.shareReason)) {
                shareRemarks.add(house.shareReason);
            } else {
                ToastUtil.showSingletonToast("请输入推荐理由");
                return false;
            }
        }
        return true;
    }

}

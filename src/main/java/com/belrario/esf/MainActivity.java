/*
 * Shows house listings in tabs and, in a selection mode, lets the user pick houses and pass them
 * on. onCreate reads the intent extras, builds the tabs through initData, and turns on selection
 * mode for the three select types; the bottom bar from addBottomView holds the count, confirm and
 * cancel controls. The list fragments report picks through the shared callback, which fills the id
 * list and the two entity lists kept here and pushes the merged state into the other fragment with
 * setShareSelected. On confirm, onClick turns the selection into an IM card, a share call or a
 * result intent, depending on imsendhouse, the select type and pageType.
 */
package com.belrario.esf;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.activity.TabPageActivity;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.constant.Config;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.EsfEntity;
import com.belrario.esf.entity.HouseShareEntity;
import com.belrario.esf.entity.LpShaiXuan;
import com.belrario.esf.entity.MyEsfHouseList;
import com.belrario.esf.fragment.EsfListFragment;
import com.belrario.esf.fragment.MyHouseListFragment;
import com.belrario.esf.mInterface.HouseShareSelectedCallback;
import com.belrario.esf.utils.ShareHouseUtil;
import com.belrario.jjsenum.HouseSelectType;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.model.ShareCustom;
import com.ralravik.share.model.ShareOtherBean;
import com.netease.nim.uikit.PushContentUtil;
import com.netease.nim.uikit.fragment.SendHouseFragment;
import com.netease.nim.uikit.session.extension.ShareAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 房源列表
 */

@Route(path = "/esf/main")
public class MainActivity extends TabPageActivity implements View.OnClickListener {

    /**
     * Maps tab position to fragment: position 0 is the all-houses list and 1 the my-houses list,
     * except for a part-time user, whose only entry is the my-houses list at 0.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
    /**
     * Titles for the two-tab layout; the part-time branch of initData uses its own one-title array
     * instead.
     */
    private String[] mTitles = new String[]{"房源", "我的房源"};
    /**
     * Always created by initData, so it is non-null once onCreate has run.
     */
    private MyHouseListFragment mMyHouseListFragment;
    /**
     * Stays null for a part-time user, which is why every push to it is null-checked.
     */
    private EsfListFragment mEsfListFragment;

    public LpShaiXuan lpShaiXuan;
    /**
     * True while selection mode is on: set by onCreate for the three select types or by the menu
     * entry at index 5, and cleared by cancel in HOUSE_SHARE and by back press. The callback
     * ignores picks while it is false.
     */
    private boolean isShare = false;
    /**
     * Entities picked in the all-houses tab; getShareData and getShareCustom read them, and they
     * are replaced by reference when the callback reports them.
     */
    public List<EsfEntity> shareSelectedEsf = new ArrayList<EsfEntity>();
    /**
     * Entities picked in the my-houses tab, kept in the same way as shareSelectedEsf.
     */
    public List<MyEsfHouseList> shareSelectedMyEsf = new ArrayList<MyEsfHouseList>();
    /**
     * Ids of the picks across both tabs; its size drives the count label and the empty check on
     * confirm. The same list instance is handed to both fragments, and the callback replaces it
     * with the fragment's own list.
     */
    public ArrayList<String> shareSelectedFhId = new ArrayList<String>();
    /**
     * House type of the selection: 2 for HOUSE_SHARE and HOUSE_SELECT_ESF, 1 for HOUSE_SELECT_ZF,
     * and whatever a fragment reports after that. Every HouseShareEntity takes it as rsType, and
     * isEsfCard reads it.
     */
    public int shareType = 2;
    /**
     * Read from the "maxCount" extra (default 5), but showShareView resets it to 5 for
     * HOUSE_SHARE.
     */
    private int maxSelect = 5;
    /**
     * showShareView sets this to false for the two select types, so the type follows the select
     * type there.
     */
    private boolean isHouseTypeChange = true;//true-可以切换 ，false-不可以切换
    private HouseSelectType mHouseSelectType;//选择的类型
    private int requireType;
    private String requireId;
    private String cid;
    /**
     * onCreate overwrites this with the "pageType" extra, default 0. The confirm path treats any
     * value other than 1 as the live-room case.
     */
    private int pageType = 1;       //1-房源库首页，2-直播间
    private int imsendhouse = 0;      //1:IM 和 房源库 分享
    /**
     * Also hides the more button in initData and is passed to both fragment factories.
     */
    private int im_add_houses;  //1:IM 获取对方房源权限  0：不是
    /**
     * The account of the person the IM house card is sent to as a P2P message when imsendhouse is
     * 1.
     */
    private String fcwyunxinId;
    //回调对象
    private String dataCallback;
    /**
     * Shown instead of the count row when the inherited isSelSingle flag is set.
     */
    private LinearLayout selSingleLayout;

    /**
     * These bar views stay null until addBottomView runs; showShareView, the callback and
     * onActivityResult dereference them, so the bar must be built first.
     */
    private LinearLayout mLayoutCount;
    private TextView mTvSelectedCount;
    private TextView mTvOk;
    private TextView mTvCancel;
    private TextView mTvMaxCount;
    private boolean isShowConfirm; //推荐前是否弹出确认框


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class provides tvRight, btnLeft, btnRight and bottomContainer, which initData
        // and the code below use, so its setup comes first.
        super.onCreate(savedInstanceState);

        // White status bar with dark icons, with the content laid out below the bar.
        ImmersionBar.with(this)
        .statusBarDarkFont(true, Config.IMMERSIONBAR)
        .fitsSystemWindows(true)
        .statusBarColor(android.R.color.white)
        .init();

        // Each extra falls back when missing: 0 for the int extras except maxCount (5), false for
        // isShowConfirm, and null for the strings, the parcelable and houseSelectType.
        lpShaiXuan = getIntent().getParcelableExtra("lpShaiXuan");
        pageType = getIntent().getIntExtra("pageType", 0);
        imsendhouse = getIntent().getIntExtra("imsendhouse", 0);
        fcwyunxinId = getIntent().getStringExtra("fcwyunxinId");
        // Null when the extra is absent; then selection mode is not started here and no confirm
        // branch for a select type matches.
        mHouseSelectType = (HouseSelectType) getIntent().getSerializableExtra("houseSelectType");
        maxSelect = getIntent().getIntExtra("maxCount", 5);
        dataCallback = getIntent().getStringExtra("callback");
        requireId = getIntent().getStringExtra("requireId");
        requireType = getIntent().getIntExtra("requireType", 0);
        cid = getIntent().getStringExtra("cid");
        im_add_houses = getIntent().getIntExtra("im_add_house", 0);
        isShowConfirm = getIntent().getBooleanExtra("isShowConfirm", false);

        // The fragments must exist before showShareView runs, because it pushes the selection
        // state and the callback into them.
        initData();
        // Only these three select types open straight into selection mode; any other value, or
        // null, opens a plain listing until the menu's share entry is chosen.
        if (mHouseSelectType == HouseSelectType.HOUSE_SELECT_ZF || mHouseSelectType == HouseSelectType.HOUSE_SELECT_ESF || mHouseSelectType == HouseSelectType.HOUSE_SHARE) {
            isShare = true;
            showShareView();
        }
        // The right text button reads "推荐" only when a requireId was passed in.
        if (!TextUtils.isEmpty(requireId)) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("推荐");
        }
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // The target activity is looked up by class name at run time; if the class is
                // absent, the exception is printed and nothing opens.
                Class<?> aimClass;
                Intent intent;
                try {
                    aimClass = Class.forName("com.belrario.cus.activity.ShareHouseListActivity");
                    intent = new Intent(mContext, aimClass);
                    intent.putExtra("requireId", requireId);
                    intent.putExtra("cid", cid);
                    intent.putExtra("requireType", requireType);
                    // The opened list always gets pageType 1, whatever this screen received.
                    intent.putExtra("pageType", 1);
                    mContext.startActivity(intent);

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The base handling runs first, and only then is selection mode flagged off.
        super.onBackPressed();
        if (isShare) {
            isShare = false;
        }
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        // Handles three cases: the left button finishes, the count row or OK confirms the
        // selection, and Cancel leaves or aborts it.
        int id = view.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.layout_count || id == R.id.tv_ok) {
            // Every confirm path needs at least one picked id; otherwise a toast is shown and
            // nothing is sent or returned.
            if (shareSelectedFhId == null || shareSelectedFhId.size() == 0) {
                ToastUtil.showSingletonToast("最少选择1套房源");
                return;
            }
            // The IM send mode is checked before the select type, so with imsendhouse 1 the select
            // type does not matter here.
            if (imsendhouse == 1) {
                // Only the first picked house becomes the card; null means both entity lists are
                // empty even though ids exist, and then nothing is sent.
                ShareCustom shareCustom = getShareCustom();
                if (shareCustom == null) {
                    return;
                }
                // Builds a custom P2P message to fcwyunxinId that carries the house card as its
                // attachment.
                IMMessage msg = MessageBuilder.createCustomMessage(fcwyunxinId, SessionTypeEnum.P2P, new ShareAttachment(shareCustom));
                // The JSON that createData built is also stored as the message's local extension
                // under "outSideMessage", but only when it is non-empty.
                if (!TextUtils.isEmpty(shareCustom.getOther().getOutsideShare())) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("outSideMessage", shareCustom.getOther().getOutsideShare());
                    msg.setLocalExtension(map);
                }

                // The returned message replaces msg, so the push text set here is what the send
                // fragment receives.
                msg = PushContentUtil.setPushContent(this, msg);

                // Sending is handed to a fragment added by tag with no container.
                // commitAllowingStateLoss lets the commit go through even after the activity state
                // has been saved.
                SendHouseFragment mSendTaskIMFragment = new SendHouseFragment();
                Bundle args = new Bundle();

                args.putSerializable("immessage", msg);
                args.putSerializable("imageUrl", shareCustom.getImage());
                args.putSerializable("vrPath", shareCustom.getOther().getVrPath());
                mSendTaskIMFragment.setArguments(args);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(mSendTaskIMFragment, "SendHouseFragment");
                transaction.commitAllowingStateLoss();
            } else if (mHouseSelectType == HouseSelectType.HOUSE_SHARE) {
                ShareHouseUtil shareHouseUtil = new ShareHouseUtil();
                shareHouseUtil.houseShare(this, getShareData(), cid);
            }
            else if (mHouseSelectType == HouseSelectType.HOUSE_SELECT_ESF || mHouseSelectType == HouseSelectType.HOUSE_SELECT_ZF) {
                // On the listing home (pageType 1) the two select types share like HOUSE_SHARE;
                // any other pageType returns the list to the caller.
                if (pageType == 1) {
                    ShareHouseUtil shareHouseUtil = new ShareHouseUtil();
                    shareHouseUtil.houseShare(this, getShareData(), cid);
                } else {
                    // With the confirm dialog, only which == 1 (OK) returns the list. That result
                    // carries only "list", without the callback extras.
                    if (isShowConfirm) {
                        BasicMyDialog dialog = new BasicMyDialog(this);
                        dialog.setCancelable(false);
                        dialog.setEanbleBackKey(true);
                        dialog.setMytitle("确认将房源推荐到直播间吗？");
                        dialog.setMsgGone();
                        dialog.setCancelText("取消");
                        dialog.setOkText("确定");
                        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int which, BasicMyDialog dialog) {
                                if (which == 1) {
                                    Intent intent = new Intent();
                                    intent.putExtra("list", (Serializable) getShareData());
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        // Without the dialog, the result carries the list, the caller's callback
                        // name and a JSON copy of the list. getShareData is called twice here, so
                        // the two copies are built separately.
                        Intent intent = new Intent();
                        intent.putExtra("list", (Serializable) getShareData());
                        intent.putExtra("callback", dataCallback);
                        intent.putExtra("callbackData", JSON.toJSONString(getShareData()));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

            }
        } else if (id == R.id.tv_cancel) {
            // In HOUSE_SHARE, Cancel hides the bar, clears all three selection lists and pushes
            // isShare false to both fragments. It also detaches the callback so they stop
            // reporting picks.
            if (mHouseSelectType == HouseSelectType.HOUSE_SHARE) {
                bottomContainer.setVisibility(View.GONE);
                isShare = false;
                shareSelectedEsf.clear();
                shareSelectedMyEsf.clear();
                shareSelectedFhId.clear();
                if (mMyHouseListFragment != null) {
                    mMyHouseListFragment.setShareSelected(isShare, shareSelectedFhId, shareType, maxSelect, isHouseTypeChange, mHouseSelectType);
                    mMyHouseListFragment.setHouseShareSelectedCallback(null);
                }
                if (mEsfListFragment != null) {
                    mEsfListFragment.setShareSelected(isShare, shareSelectedFhId, shareType, maxSelect, isHouseTypeChange, mHouseSelectType, isSelSingle);
                    mEsfListFragment.setHouseShareSelectedCallback(null);
                }
            } else if (mHouseSelectType == HouseSelectType.HOUSE_SELECT_ESF || mHouseSelectType == HouseSelectType.HOUSE_SELECT_ZF) {
                // For the two select types, Cancel ends the screen with RESULT_OK and no data
                // intent.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public View addBottomView() {
        // Inflated without a parent and returned for the base class to place. mLayoutCount gets
        // its click listener later, in showShareView, and only for HOUSE_SHARE.
        View tipsView = LayoutInflater.from(this).inflate(R.layout.esf_view_house_share_selectd_tips, null);
        mLayoutCount = (LinearLayout) tipsView.findViewById(R.id.layout_count);
        selSingleLayout = (LinearLayout) tipsView.findViewById(R.id.sel_single);
        mTvSelectedCount = (TextView) tipsView.findViewById(R.id.tv_selected_count);
        mTvOk = (TextView) tipsView.findViewById(R.id.tv_ok);
        mTvCancel = (TextView) tipsView.findViewById(R.id.tv_cancel);
        mTvMaxCount = (TextView) tipsView.findViewById(R.id.tv_maxCount);
        mTvOk.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        // Single-pick mode swaps the count row for the single-pick row.
        if(isSelSingle){
            mLayoutCount.setVisibility(View.GONE);
            selSingleLayout.setVisibility(View.VISIBLE);
        }
        else{
            mLayoutCount.setVisibility(View.VISIBLE);
            selSingleLayout.setVisibility(View.GONE);
        }
        return tipsView;
    }

    private void initData() {
        // The bar stays hidden until showShareView turns selection mode on.
        bottomContainer.setVisibility(View.GONE);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnRight.setImageResource(R.mipmap.basic_more_icon);
        // When adding houses from IM, the more menu is hidden.
        if (im_add_houses == 1) {
            btnRight.setVisibility(View.GONE);
        } else {
            btnRight.setVisibility(View.VISIBLE);
        }
        // A part-time user gets only the my-houses tab, so mEsfListFragment stays null and tab 0
        // is the my-houses list.
        if (UserPreferenceUtils.getInstance(this).getPartTime()) {
            mMyHouseListFragment = MyHouseListFragment.newInstance(im_add_houses);
            String[] mTitles = new String[]{"我的房源"};
            registeredFragments.put(0, mMyHouseListFragment);
            setTabView(registeredFragments, mTitles);
        } else {
            // Everyone else gets both tabs, with the all-houses list at 0 and the my-houses list
            // at 1.
            mMyHouseListFragment = MyHouseListFragment.newInstance(im_add_houses);
            mEsfListFragment = EsfListFragment.newInstance(im_add_houses);
            registeredFragments.put(0, mEsfListFragment);
            registeredFragments.put(1, mMyHouseListFragment);
            setTabView(registeredFragments, mTitles);
        }
        // This listener replaces the one set above, so btnRight opens the shortcut menu rather
        // than going through onClick.
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                HashMap<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(MainActivity.this).getWorkerId());
                // Logs the menu open together with the current worker id.
                DSAgent.onEvent("A80884224", params);
                // Shows the listing shortcuts in a popup anchored to the more button.
                CommPopWindow mComm = CommPopWindow.newInstance(2);
                mComm.showPopupWindow(MainActivity.this, btnRight, ShortcutUtils.getEsfShortCut(true), new ShortcutListener() {
                    @Override
                    public void onShortcutCkick(int index, CommPopWindowBean commPopWindowBean) {
                        // Entry 5 starts HOUSE_SHARE selection mode unless one is already active.
                        // Any other entry opens the activity named by its getActivityURL, with its
                        // bundle when present.
                        if (index == 5) {
                            if (!isShare) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("workerId", UserPreferenceUtils.getInstance(MainActivity.this).getWorkerId());
                                DSAgent.onEvent("A86181376", params);
                                isShare = true;
                                mHouseSelectType = HouseSelectType.HOUSE_SHARE;
                                showShareView();
                            }
                        } else {
                            Intent intent;
                            Class<?> aimClass;
                            try {
                                aimClass = Class.forName(commPopWindowBean.getActivityURL());
                                intent = new Intent(MainActivity.this, aimClass);
                                if (commPopWindowBean.getBundle() != null) {
                                    intent.putExtras(commPopWindowBean.getBundle());
                                }
                                MainActivity.this.startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    private void showShareView() {
        // Does nothing unless isShare is set, so callers set the flag and the select type first.
        if (isShare) {
            bottomContainer.setVisibility(View.VISIBLE);
            // HOUSE_SHARE lets the house type switch, caps picks at 5, makes the count row confirm
            // too, and starts at type 2.
            if (mHouseSelectType == HouseSelectType.HOUSE_SHARE) {
                isHouseTypeChange = true;
                maxSelect = 5;
                mLayoutCount.setOnClickListener(this);
                shareType = 2;
            } else if (mHouseSelectType == HouseSelectType.HOUSE_SELECT_ESF || mHouseSelectType == HouseSelectType.HOUSE_SELECT_ZF) {
                if (mHouseSelectType == HouseSelectType.HOUSE_SELECT_ESF) {
                    shareType = 2;
                } else {
                    shareType = 1;
                }
                isHouseTypeChange = false;
                mTvMaxCount.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // Outside the listing home (pageType not 1), the more button is hidden while
                // picking.
                if (pageType != 1) {
                    btnRight.setVisibility(View.GONE);
                }
            }
            // The cap label, for example "/5 套" when maxSelect is 5.
            mTvMaxCount.setText("/" + maxSelect + " 套");
            // Both fragments get the same id list instance and the same callback, so picks in one
            // tab can be shown as picked in the other.
            if (mMyHouseListFragment != null) {
                mMyHouseListFragment.setShareSelected(true, shareSelectedFhId, shareType, maxSelect, isHouseTypeChange, mHouseSelectType);
                mMyHouseListFragment.setHouseShareSelectedCallback(callback);
            }
            if (mEsfListFragment != null) {
                mEsfListFragment.setShareSelected(true, shareSelectedFhId, shareType, maxSelect, isHouseTypeChange, mHouseSelectType,isSelSingle);
                mEsfListFragment.setHouseShareSelectedCallback(callback);
            }
        }

    }

    /**
     * Shared by both fragments: onCallback records picks, and isRefresh clears everything when a
     * fragment switches house type.
     */
    HouseShareSelectedCallback callback = new HouseShareSelectedCallback() {
        @Override
        public void onCallback(int houseType, @Nullable List<EsfEntity> esfs,
                               @Nullable List<MyEsfHouseList> myEsfs, ArrayList<String> ids, int selectType) {
            if (isShare) {
                // A reported house type of -1 keeps the current type; any other differing value
                // replaces it.
                if (houseType != shareType && houseType!=-1) {
                    shareType = houseType;
                }
                // The fragment's id list is adopted by reference and becomes the list pushed to
                // both fragments.
                shareSelectedFhId = ids;
                // For selectType 1 the EsfEntity list is stored and the ids are pushed to the
                // my-houses fragment; for selectType 2 the MyEsfHouseList list is stored and the
                // ids are pushed to the all-houses fragment.
                if (selectType == 1) {
                    shareSelectedEsf = esfs;
                    if (mMyHouseListFragment != null) {
                        mMyHouseListFragment.setShareSelected(isShare, shareSelectedFhId, shareType, maxSelect, isHouseTypeChange, mHouseSelectType);
                    }
                } else if (selectType == 2) {
                    shareSelectedMyEsf = myEsfs;
                    if (mEsfListFragment != null) {
                        mEsfListFragment.setShareSelected(isShare, shareSelectedFhId, shareType, maxSelect, isHouseTypeChange, mHouseSelectType,isSelSingle);
                    }
                }
                // Shows the number of picked ids, and 0 when the list is null.
                mTvSelectedCount.setText((shareSelectedFhId == null ? 0 : shareSelectedFhId.size()) + "");
            }

        }

        @Override
        public void isRefresh(int houseType) {
            // A new house type clears all picks, because every shared entry takes the single
            // shareType as its rsType. Both fragments are re-synced, and this runs whether or not
            // isShare is set.
            if (houseType != shareType) {
                shareType = houseType;
                shareSelectedFhId.clear();
                shareSelectedEsf.clear();
                shareSelectedMyEsf.clear();
                if (mMyHouseListFragment != null) {
                    mMyHouseListFragment.setShareSelected(isShare, shareSelectedFhId, shareType, maxSelect, isHouseTypeChange, mHouseSelectType);
                }
                if (mEsfListFragment != null) {
                    mEsfListFragment.setShareSelected(isShare, shareSelectedFhId, shareType, maxSelect, isHouseTypeChange, mHouseSelectType,isSelSingle);
                }
            }
        }
    };

    /**
     * 分享的房源
     */
    private List<HouseShareEntity> getShareData() {
        // Merges both entity lists into HouseShareEntity: houseFromType is 1 for all-houses
        // entries and 2 for my-houses entries, and every entry takes the current shareType as
        // rsType.
        List<HouseShareEntity> shareSelectedHouse = new ArrayList<HouseShareEntity>();
        if (shareSelectedEsf != null) {
            for (EsfEntity esf : shareSelectedEsf) {
                HouseShareEntity he = new HouseShareEntity();
                he.houseFromType = 1;
                he.buildArea = esf.getBuildArea();
                he.currentFloor = esf.getCurrentFloor();
                he.fhId = esf.getFhId();
                he.hall = esf.getHall();
                he.isVR = esf.getIsVR();
                he.isXw = esf.getIsXw();
                he.lpName = esf.getLpName();
                he.orientation = esf.getOrientation();
                // Turns the orientation code into display text.
                he.orientationStr = NewDictItemsUtils.orientation(mContext, esf.getOrientation());
                he.parkingCount = esf.getParkingCount();
                he.propertyType = esf.getPropertyType();
                he.rentPrice = esf.getRentPrice();
                he.room = esf.getRoom();
                he.rsType = shareType;
                he.salePrice = esf.getSalePrice();
                he.syPhotoPath = esf.getSyPhotoPath();
                he.tags = esf.getTags();
                he.totalFloor = esf.getTotalFloor();
                he.videoNum = esf.getVideoNum();
                he.vrPath = esf.getVrPath();
                shareSelectedHouse.add(he);
            }
        }
        if (shareSelectedMyEsf != null) {
            for (MyEsfHouseList esf : shareSelectedMyEsf) {
                HouseShareEntity he = new HouseShareEntity();
                he.houseFromType = 2;
                he.buildArea = esf.getBuildArea();
                he.currentFloor = esf.getCurrentFloor();
                he.fhId = esf.getFhId();
                he.hall = esf.getHall();
                he.isVR = esf.getIsVr();
                he.isXw = esf.getIsXw();
                he.lpName = esf.getLpName();
                he.orientation = esf.getOrientation();
                he.orientationStr = NewDictItemsUtils.orientation(mContext, esf.getOrientation());
                he.parkingCount = esf.getParkingCount();
                he.propertyType = esf.getPropertyType();
                he.rentPrice = esf.getRentPrice();
                he.room = esf.getRoom();
                he.rsType = shareType;
                he.salePrice = esf.getSalePrice();
                he.syPhotoPath = esf.getSyPhotoPath();
                he.tags = esf.getTags();
                he.totalFloor = esf.getTotalFloor();
                he.videoNum = esf.getVideoNum();
                he.vrPath = esf.getVrPath();
                shareSelectedHouse.add(he);
            }
        }
        // Compares each entry's fhId with the entries after it and removes a later match, so a
        // house picked in both tabs is listed once.
        for (int i = 0; i < shareSelectedHouse.size() - 1; i++) {
            for (int j = i + 1; j < shareSelectedHouse.size(); j++) {
                if (shareSelectedHouse.get(i).getFhId().equals(shareSelectedHouse.get(j).getFhId())) {
                    shareSelectedHouse.remove(j);
                }
            }
        }
        return shareSelectedHouse;
    }

    /**
     * 生成发送IM消息的房源内容
     */
    private ShareCustom getShareCustom() {
        // Uses only the first pick and prefers the all-houses list over the my-houses list;
        // returns null when both are empty or null.
        ShareCustom custom = null;
        if (shareSelectedEsf != null && shareSelectedEsf.size() > 0) {
            EsfEntity esf = shareSelectedEsf.get(0);
            custom = createData(esf);
        } else if (shareSelectedMyEsf != null && shareSelectedMyEsf.size() > 0) {
            MyEsfHouseList esf = shareSelectedMyEsf.get(0);
            custom = createData(esf);
        }
        return custom;
    }

    /**
     * Decides between a sale card and a rent card. For example, HOUSE_SHARE after a fragment
     * reports type 1 gives false, so the card shows rent and uses the rental URL.
     */
    private boolean isEsfCard() {
        return mHouseSelectType == HouseSelectType.HOUSE_SELECT_ESF
                || (mHouseSelectType == HouseSelectType.HOUSE_SHARE && shareType == 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 10001 carries, under "shareSelectedFhId", the ids the user kept.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            ArrayList<String> ids = data.getStringArrayListExtra("shareSelectedFhId");
            if (ids != null && ids.size() != 0) {
                // An equal size means nothing was dropped, so the lists stay as they are.
                // Otherwise removeAll leaves only the dropped ids, the matching entities are
                // removed from both lists, and the kept ids replace the list. For example, [a,b,c]
                // with [a,c] returned leaves [b], b is removed, and the ids become [a,c].
                if (ids.size() != shareSelectedFhId.size()) {
                    shareSelectedFhId.removeAll(ids);
                    Iterator<EsfEntity> iterator = shareSelectedEsf.iterator();
                    while (iterator.hasNext()) {
                        EsfEntity esfEntity = iterator.next();
                        for (String id : shareSelectedFhId) {
                            if (id.equals(esfEntity.getFhId())) {
                                iterator.remove();
                            }
                        }
                    }
                    Iterator<MyEsfHouseList> iterator1 = shareSelectedMyEsf.iterator();
                    while (iterator1.hasNext()) {
                        MyEsfHouseList esfEntity = iterator1.next();
                        for (String id : shareSelectedFhId) {
                            if (id.equals(esfEntity.getFhId())) {
                                iterator1.remove();
                            }
                        }
                    }
                    shareSelectedFhId = ids;
                }
            } else {
                shareSelectedEsf.clear();
                shareSelectedMyEsf.clear();
                shareSelectedFhId.clear();
            }
            // Pushes the new state back to both fragments and refreshes the count.
            if (mMyHouseListFragment != null) {
                mMyHouseListFragment.setShareSelected(isShare, shareSelectedFhId, shareType, maxSelect, isHouseTypeChange, mHouseSelectType);
            }
            if (mEsfListFragment != null) {
                mEsfListFragment.setShareSelected(isShare, shareSelectedFhId, shareType, maxSelect, isHouseTypeChange, mHouseSelectType,isSelSingle);
            }
            mTvSelectedCount.setText((shareSelectedFhId == null ? 0 : shareSelectedFhId.size()) + "");
        }
    }

    /**
     * Builds the IM card for a my-houses entry; the title falls back to "二手房" when there is no
     * building name.
     */
    private ShareCustom createData(MyEsfHouseList esf) {
        ShareCustom custom = new ShareCustom();
        custom.setTitle(TextUtils.isEmpty(esf.getLpName()) ? "二手房" : esf.getLpName());
        String contentLeft;
        // A garage shows its parking count (with "0" when empty) in place of rooms and halls;
        // otherwise room 3 and hall 2 give "3室2厅".
        if (esf.getPropertyType() != null && "车库".equals(esf.getPropertyType().getName())) {
            contentLeft = TextUtils.isEmpty(esf.getParkingCount()) ? "0" : esf.getParkingCount();
        } else {
            contentLeft = "" + (new StringBuffer().append(esf.getRoom()).append("室").append(esf.getHall()).append("厅").toString());
        }
        String oritation = NewDictItemsUtils.orientation(this, esf.getOrientation());
        // Joins the layout, the area with "m²" and the orientation text, separated by three
        // spaces.
        String content = contentLeft + "   " + esf.getBuildArea() + "m²   " + oritation;
        if (!TextUtils.isEmpty(content)) {
            custom.setContent(content);
        }
        // HOUSE_SELECT_ESF, and HOUSE_SHARE with share type 2, are priced as a sale; every other
        // case is priced as rent. A sale price of 123.6 gives "售124万", and a rent of 3499.5 gives
        // "租3500元/月".
        if (isEsfCard()) {
            String contentSell = "售" + Math.round(esf.getSalePrice()) + "万";
            if (!TextUtils.isEmpty(contentSell)) {
                custom.setContentSell(contentSell);
                custom.setContentRent("");
            }
        } else {
            String contentRent = "租" + Math.round(esf.getRentPrice()) + "元/月";
            if (!TextUtils.isEmpty(contentRent)) {
                custom.setContentRent(contentRent);
                custom.setContentSell("");
            }
        }
        // A missing photo path is stored as an empty string.
        if (TextUtils.isEmpty(esf.getSyPhotoPath())) {
            custom.setImage("");
        } else {
            custom.setImage(esf.getSyPhotoPath());
        }
        custom.setSource("app-jjrj");
        ShareOtherBean shareOtherBean = new ShareOtherBean();
        shareOtherBean.setHouseId(esf.getFhId());
        // House type and rsType are both "2" for a sale card and "1" for a rent card.
        shareOtherBean.setHouseType(isEsfCard() ? "2" : "1");
        shareOtherBean.setRsType(isEsfCard() ? "2" : "1");
        // This map is turned into the outside-share JSON, which onClick also stores as the
        // message's local extension.
        Map<String, Object> msgLocalExtension = new HashMap<>();
        msgLocalExtension.put("houseType", isEsfCard() ? "2" : "1");//（1：租房 2：二手房）
        msgLocalExtension.put("houseId", esf.getFhId());
        msgLocalExtension.put("title", TextUtils.isEmpty(esf.getLpName()) ? "二手房" : esf.getLpName());
        msgLocalExtension.put("houseImage", esf.getSyPhotoPath());
        // The price goes in as a bare rounded number with no unit; for example, a sale price of
        // 123.6 gives "124".
        if (isEsfCard()) {
            String price = "" + Math.round(esf.getSalePrice());
            if (!TextUtils.isEmpty(price)) {
                msgLocalExtension.put("price", price);
            }
        } else {
            String price = "" + Math.round(esf.getRentPrice());
            if (!TextUtils.isEmpty(price)) {
                msgLocalExtension.put("price", price);
            }
        }
        String area = "" + esf.getBuildArea();
        msgLocalExtension.put("area", TextUtils.isEmpty(area) ? "" : area);
        // These keys are always sent, as empty strings.
        msgLocalExtension.put("forward", "");
        msgLocalExtension.put("fitment", "");
        msgLocalExtension.put("room", esf.getRoom());
        msgLocalExtension.put("hall", esf.getHall());
        msgLocalExtension.put("lpName", TextUtils.isEmpty(esf.getLpName()) ? "" : esf.getLpName());
        msgLocalExtension.put("addr", "");
        msgLocalExtension.put("maxArea", "");
        msgLocalExtension.put("minArea", "");
        // A rent card appends the fhId to the rental page base; a sale card appends getHouseId to
        // the sale page base.
        msgLocalExtension.put("url", !isEsfCard() ? (EsfURL.getWapZf(this) + esf.getFhId()) : (EsfURL.getWapEsf(this) + esf.getHouseId()));
        msgLocalExtension.put("orientation", NewDictItemsUtils.orientation(this, esf.getOrientation()));
        msgLocalExtension.put("areaName", "");
        msgLocalExtension.put("placeName", "");
        shareOtherBean.setOutsideShare(JSON.toJSONString(msgLocalExtension));
        custom.setOther(shareOtherBean);
        return custom;
    }

    /**
     * Builds the card for an all-houses entry with the same layout and rounding as the my-houses
     * overload. Here both URLs append the fhId, and the VR path is also set.
     */
    private ShareCustom createData(EsfEntity esf) {
        ShareCustom custom = new ShareCustom();
        custom.setTitle(TextUtils.isEmpty(esf.getLpName()) ? "二手房" : esf.getLpName());
        String contentLeft;
        if (esf.getPropertyType() != null && "车库".equals(esf.getPropertyType().getName())) {
            contentLeft = TextUtils.isEmpty(esf.getParkingCount()) ? "0" : esf.getParkingCount();
        } else {
            contentLeft = "" + (new StringBuffer().append(esf.getRoom()).append("室").append(esf.getHall()).append("厅").toString());
        }
        String oritation = NewDictItemsUtils.orientation(this, esf.getOrientation());
        String content = contentLeft + "   " + esf.getBuildArea() + "m²   " + oritation;
        if (!TextUtils.isEmpty(content)) {
            custom.setContent(content);
        }
        // Same rule as the other overload: a sale card shows "售" with the rounded price and "万",
        // and a rent card shows "租" with the rounded price and "元/月".
        if (isEsfCard()) {
            String contentSell = "售" + Math.round(esf.getSalePrice()) + "万";
            if (!TextUtils.isEmpty(contentSell)) {
                custom.setContentSell(contentSell);
                custom.setContentRent("");
            }
        } else {
            String contentRent = "租" + Math.round(esf.getRentPrice()) + "元/月";
            if (!TextUtils.isEmpty(contentRent)) {
                custom.setContentRent(contentRent);
                custom.setContentSell("");
            }
        }
        if (TextUtils.isEmpty(esf.getSyPhotoPath())) {
            custom.setImage("");
        } else {
            custom.setImage(esf.getSyPhotoPath());
        }
        custom.setSource("app-jjrj");
        ShareOtherBean shareOtherBean = new ShareOtherBean();
        shareOtherBean.setHouseId(esf.getFhId());
        shareOtherBean.setHouseType(isEsfCard() ? "2" : "1");
        shareOtherBean.setRsType(isEsfCard() ? "2" : "1");
        Map<String, Object> msgLocalExtension = new HashMap<>();
        msgLocalExtension.put("houseType", isEsfCard() ? "2" : "1");//（1：租房 2：二手房）
        msgLocalExtension.put("houseId", esf.getFhId());
        msgLocalExtension.put("title", TextUtils.isEmpty(esf.getLpName()) ? "二手房" : esf.getLpName());
        msgLocalExtension.put("houseImage", esf.getSyPhotoPath());
        if (isEsfCard()) {
            String price = "" + Math.round(esf.getSalePrice());
            if (!TextUtils.isEmpty(price)) {
                msgLocalExtension.put("price", price);
            }
        } else {
            String price = "" + Math.round(esf.getRentPrice());
            if (!TextUtils.isEmpty(price)) {
                msgLocalExtension.put("price", price);
            }
        }
        String area = "" + esf.getBuildArea();
        msgLocalExtension.put("area", TextUtils.isEmpty(area) ? "" : area);
        msgLocalExtension.put("forward", "");
        msgLocalExtension.put("fitment", "");
        msgLocalExtension.put("room", esf.getRoom());
        msgLocalExtension.put("hall", esf.getHall());
        msgLocalExtension.put("lpName", TextUtils.isEmpty(esf.getLpName()) ? "" : esf.getLpName());
        msgLocalExtension.put("addr", "");
        msgLocalExtension.put("maxArea", "");
        msgLocalExtension.put("minArea", "");
        // Both branches append the fhId, to the rental base for a rent card and to the sale base
        // for a sale card.
        msgLocalExtension.put("url", !isEsfCard() ? (EsfURL.getWapZf(this) + esf.getFhId()) : (EsfURL.getWapEsf(this) + esf.getFhId()));
        msgLocalExtension.put("orientation", NewDictItemsUtils.orientation(this, esf.getOrientation()));
        msgLocalExtension.put("areaName", "");
        msgLocalExtension.put("placeName", "");
        shareOtherBean.setOutsideShare(JSON.toJSONString(msgLocalExtension));
        // onClick passes this VR path to the send fragment as "vrPath".
        shareOtherBean.setVrPath(esf.getVrPath());
        custom.setOther(shareOtherBean);
        return custom;
    }
}

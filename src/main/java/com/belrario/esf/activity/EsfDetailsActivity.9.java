package com.belrario.esf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.widget.BasicDialog;
import com.belrario.basicui.widget.TitleDesView;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.config.HostManage;
import com.belrario.config.MinAppConfig;
import com.belrario.esf.R;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.ChengJiaoJiLu;
import com.belrario.esf.entity.DaiKanAll;
import com.belrario.esf.entity.EsfEntity;
import com.belrario.esf.entity.YsDetailEntity;
import com.belrario.esf.fragment.EsfPanFangFragment;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.inspection.util.StringUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.QRCodeUtils;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.IntentUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.CustomScrollView;
import com.belrario.widget.dialog.OwnDialog;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.ralravik.basicentity.esfEntity.HsBelong;
import com.ralravik.basicentity.esfEntity.SchoolList;
import com.ralravik.share.model.ShareCustom;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Other screens open this activity through this route. The houseLayout branch also opens it again
 * for a related house.
 */
@Route(path = "/esf/detail")
public class EsfDetailsActivity extends BasicFragmentActivity implements CustomScrollView.OnScrollChangedListener, View.OnClickListener, OwnDialog.BtClickBack {


    private HouseDetailEntity esfHouseDetails;
    

    BasicDialog dialog;
 
    ShareCustom mShareCustom = new ShareCustom();
    private DaiKanAll daiKanAll;

    /**
     * Request code for the branch-search screen opened from the key hand-over buttons.
     */
    public static int NewBRANCHSEARCH = 10016;

    private LinearLayout ll_wx_vr_min;

    /**
     * false means the room number is hidden. This is the starting state; each tap on lookFh flips
     * it.
     */
    private boolean selectLookFh = false;// 看房号/隐藏房号

  

    /**
     * Used only from click handlers on the main thread. It formats the time field of the share
     * events.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private TextView caozuo;
    private TitleDesView cefengshui;
    private TextView chakanyezhu;
    List<ChengJiaoJiLu> chengJiaoJiLus;
    private TextView chengjiaoMore;
    private String cid;
    private RelativeLayout dailanLayoutMore;
    private ImageView ditu;
    private EsfEntity esfEntity;
    private String fhId;
    private TextView genjin;
    private ImageView goUp;
    private RelativeLayout houseLayout;
    private String houseType;
    private TitleDesView huxingceping;
    private TextView jiagezoushichakan;
    private TextView lookFh;
    private TextView lpName;
    private Dialog mDialog;
    private TextView maohouseInfo;
    private TextView miaoshuMore;
    private TextView panfang;
    private LinearLayout pipeiKehu;
    private TitleDesView ruxuejifen;
    private CustomScrollView scrollView;
    /**
     * "1" for rent and "2" for sale. It is set before sharing or showing the inventory sheet.
     */
    private String shareType;
    private LinearLayout shoujiaJilu;
    private TextView shuifei;
    private TextView title;
    private TextView tvAlsokey;
    private TextView tvStorageBranch;
    private TextView tvWrite;
    private TextView tv_see_all_doc;
    private TextView tv_see_all_video;
    private TextView wanShangHosue;
    private TextView weizhijiaotongBtn;
    private TextView xiangsiHouse;
    private TextView xiaoquHouseMore;
    private TextView yaoshiDizhi;
    private TextView yaoshi_chexiao;
    private YsDetailEntity ysDetailEntity;
    private LinearLayout zujiaJilu;


    @Override
    public void onClick(View v) {
        // Every click is logged first, including taps that then stop at the null guard below.
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.goUp) {
            // ScrollView滚动到顶部
            scrollView.fullScroll(View.FOCUS_UP);
        } else if (id == R.id.back_layout || id == R.id.title_back) {
            //返回键
            finish();
        } else {
            if (esfHouseDetails == null) {
                // Every branch below may read esfHouseDetails, so a tap before the details load
                // stops here with a toast. Only scroll-to-top and the two back buttons above work
                // without data.
                ToastUtil.showToast(this, "房源信息获取失败，请稍后");
                return;
            }
            if (id == R.id.caozuo) {
                if (esfHouseDetails != null) {
                        quicklyHtSelectPower();
                } else {
                    ToastUtil.showToast(this, "房源信息获取失败，请稍后");
                }
            } else if (id == R.id.panfang) {
                JSONObject panfangDs = new JSONObject();
                panfangDs.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                panfangDs.put("fhId", esfHouseDetails.getFhId());
                panfangDs.put("des", "查看盘点列表信息");
                DSAgent.onEvent("A30209536", JSON.toJSONString(panfangDs));
                // shareType is "1" only for rsType 1. Sale, both and any other value give "2". It
                // is set before createData() and before the fragment is shown.
                if (esfHouseDetails.getRsType() == 1) {
                    shareType = "1";
                } else if (esfHouseDetails.getRsType() == 2) {
                    shareType = "2";
                } else {
                    shareType = "2";
                }
                createData();
                EsfPanFangFragment.newInstance(esfHouseDetails, mShareCustom).show(getSupportFragmentManager(), EsfDetailsActivity.class.getSimpleName());
            } else if (id == R.id.linear_tuiguang) {
                // 投放
                ARouter.getInstance().build("/app/CommonWebActivity")
                        .withString("url",
                                HostManage.getRalravikApi(this) + "/fang-api/house-promote/esf/index?houseId=" + esfHouseDetails.getHouseId() + "&houseType=" + esfHouseDetails.getRsType())
                        .navigation();
            } else if (id == R.id.genjin) {
                JSONObject genjinDs = new JSONObject();
                genjinDs.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                genjinDs.put("fhId", esfHouseDetails.getFhId());
                genjinDs.put("des", "房源详情页写跟进入口");
                DSAgent.onEvent("A39439616", JSON.toJSONString(genjinDs));
                // The follow-up list gets both the fhId field and the whole entity.
                Intent intent = new Intent(this, GenJinListActivity.class);
                intent.putExtra("fhId", fhId);
                intent.putExtra("esfHouseDetails", esfHouseDetails);
                startActivity(intent);
            } else if (id == R.id.chakanyezhu) {
                chaKanYeZhu();
            } else if (id == R.id.share_layout || id == R.id.share_image) {
                //分享
                if (esfHouseDetails == null) {
                    ToastUtil.showToast(this, "房源信息获取失败");
                    return;
                } else {
                    int rsType = esfHouseDetails.getRsType();
                    boolean isSale = false;
                    if (rsType == 1) {
                        isSale = false;
                    } else if (rsType == 2 || rsType == 3) {
                        isSale = true;
                    } else {
                        isSale = false;
                    }
                    if (isSale) {
                        Map<String, String> mapC = new HashMap<>();
                        mapC.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                        mapC.put("time", sdf.format(new Date(System.currentTimeMillis())));
                        if (esfHouseDetails != null) {
                            mapC.put("fhId", esfHouseDetails.getFhId());
                            mapC.put("houseType", esfHouseDetails.getRsType() + "");
                        }
                        DSAgent.onEvent("A19942400", mapC);
                    }
                    // The popup's items depend on isSale. rsType 2 and 3 count as sale, while 1
                    // and any other value count as rent.
                    CommPopWindow.newInstance().showPopupWindow(this, v, ShortcutUtils.getHoseShareNew(isSale), new ShortcutListener() {
                        @Override
                        public void onShortcutCkick(int position, CommPopWindowBean s) {
                            if (position == 1) {
                                if (!TextUtil.isEmptyContent(cid)) {
                                    Map<String, String> mapC = new HashMap<>();
                                    mapC.put("workerId", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId());
                                    mapC.put("cid", cid);
                                    if (esfHouseDetails != null) {
                                        mapC.put("fhID", esfHouseDetails.getFhId());
                                        // The label here comes from the houseType field, not from
                                        // rsType. "1" is logged as 二手房, and every other value,
                                        // including null, as 租房.
                                        if ("1".equals(houseType)) {
                                            mapC.put("houseType", "二手房");
                                        } else {
                                            mapC.put("houseType", "租房");
                                        }
                                    }
                                    DSAgent.onEvent("A04581376", mapC);
                                } else {
                                    HouseUtils.houseDSAgent("ZSFX005", "专属分享页按钮",
                                            UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId(), esfHouseDetails.getFhId());
                                }
                                if (esfHouseDetails == null) {
                                    ToastUtil.showToast(EsfDetailsActivity.this, "房源信息获取失败");
                                    return;
                                } else {
                                    int rsType = esfHouseDetails.getRsType();
                                    // A house that is both for sale and for rent lets the user
                                    // pick a side. Single-type houses set shareType first and then
                                    // share directly.
                                    if (rsType == 3) {
                                        showSelectView(false);
                                    } else if (rsType == 2) {//售
                                        HouseUtils.houseDSAgent("ZSFX006", "分享售信息按钮",
                                                UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId(), esfHouseDetails.getFhId());
                                        shareType = "2";
                                        showShare(2);
                                    } else if (rsType == 1) {//租
                                        HouseUtils.houseDSAgent("ZSFX007", "分享租信息按钮",
                                                UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId(), esfHouseDetails.getFhId());
                                        shareType = "1";
                                        showShare(1);
                                    }
                                }
                            } else if (position == 2) {
                                if (esfHouseDetails == null) {
                                    ToastUtil.showToast(EsfDetailsActivity.this, "房源信息获取失败");
                                    return;
                                }
                                Map<String, String> mapC = new HashMap<>();
                                mapC.put("workerId", UserPreferenceUtils.getInstance(EsfDetailsActivity.this).getWorkerId());
                                mapC.put("time", sdf.format(new Date(System.currentTimeMillis())));
                                if (esfHouseDetails != null) {
                                    mapC.put("fhId", esfHouseDetails.getFhId());
                                    mapC.put("houseType", esfHouseDetails.getRsType() + "");
                                }
                                DSAgent.onEvent("A14287360", mapC);

                                try {
                                    // The mini-app screen is loaded by class name. If it is not in
                                    // the build, the tap only prints the stack trace and nothing
                                    // opens.
                                    Class<?> clazz = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                                    Intent intent = new Intent(EsfDetailsActivity.this, clazz);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    intent.putExtra("minAppKey", MinAppConfig.getMinAppIdJZXS(EsfDetailsActivity.this));
                                    intent.putExtra("minAppIcon", "");
                                    // The mini-app page gets the house id as a query parameter,
                                    // for example "/plate.html?fhId=123". An empty icon string is
                                    // passed.
                                    intent.putExtra("minAppPage", "/plate.html?fhId=" + esfHouseDetails.getFhId());
                                    intent.putExtra("minAppName", "集中销售");
                                    startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            } else if (id == R.id.store_layout || id == R.id.collection_alone) {
                //收藏
                if (esfHouseDetails.getIsFavorite() == 0) {
                    addFavorite();
                } else {
                    removeFavorite();
                }
            } else if (id == R.id.wai_layout || id == R.id.out_web) {
                //外网
                if (esfHouseDetails == null) {
                    ToastUtil.showToast(this, "房源信息获取失败");
                    return;
                }
                // The external-listing dialog is stretched to the full screen with no decor
                // padding, so the layout's blank other_view covers the rest of the screen. Tapping
                // that view cancels the dialog through its own listener.
                mDialog = new Dialog(this, R.style.esf_SaleRentStyle);
                mDialog.setContentView(R.layout.house_status_dialog);
                Window window1 = mDialog.getWindow();
                window1.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp1 = window1.getAttributes();
                lp1.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp1.height = WindowManager.LayoutParams.MATCH_PARENT;
                window1.setAttributes(lp1);
                mDialog.setCanceledOnTouchOutside(true);
                // 取消按钮
                mDialog.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // The listeners cancel through the mDialog field. Each new dialog replaces
                        // the field, so the currently shown dialog is the one closed.
                        mDialog.cancel();
                    }
                });
                mDialog.findViewById(R.id.other_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//空白区域
                        DSAgent.onClickView(view);
                        mDialog.cancel();
                    }
                });
                // In house_status_dialog, tv_shelves_sale/rent list the house (upOrDownHouse(true,
                // ...)), tv_shelves_sales/rents delist it (false), and tv_network_sale/rent open
                // the public page. The second argument is 1 for rent and 2 for sale.
                TextView tv_shelves_sale1 = (TextView) mDialog.findViewById(R.id.tv_shelves_sale);
                TextView tv_shelves_rent1 = (TextView) mDialog.findViewById(R.id.tv_shelves_rent);
                TextView tv_network_sale1 = (TextView) mDialog.findViewById(R.id.tv_network_sale);
                TextView tv_network_rent1 = (TextView) mDialog.findViewById(R.id.tv_network_rent);
                TextView tv_shelves_sale11 = (TextView) mDialog.findViewById(R.id.tv_shelves_sales);
                TextView tv_shelves_rent11 = (TextView) mDialog.findViewById(R.id.tv_shelves_rents);
                // rsType 1 is rent, 2 is sale and 3 is both, matching the inline notes.
                // iszExtranetStatus is the rent listing flag and issExtranetStatus is the sale
                // listing flag. True means listed.
                if (esfHouseDetails.getRsType() == 1) {//租(true-已上架，false-未上架)
                    if (esfHouseDetails.getHouseLibraryInfo().iszExtranetStatus()) {
                        tv_shelves_sale1.setVisibility(View.GONE);
                        tv_shelves_rent1.setVisibility(View.GONE);
                        tv_network_sale1.setVisibility(View.GONE);
                        tv_network_rent1.setVisibility(View.VISIBLE);
                        tv_shelves_sale11.setVisibility(View.GONE);
                        tv_shelves_rent11.setVisibility(View.VISIBLE);
                        tv_network_rent1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                try {
                                    // WebViewActivity is looked up by name. If it is missing, the
                                    // dialog has already closed and nothing else happens.
                                    Class<?> clazz = Class.forName("com.belrario.oa.esf.activity.WebViewActivity");
                                    Intent intent = new Intent(EsfDetailsActivity.this, clazz);
                                    // This branch is only reached with rsType 1, so the ternary
                                    // always picks the rent page followed by fhId.
                                    intent.putExtra("advers", esfHouseDetails.getRsType() != 1 ? EsfURL.getWapZf(EsfDetailsActivity.this) + esfHouseDetails.getHouseId() : EsfURL.getWapZf(EsfDetailsActivity.this) + fhId);
                                    intent.putExtra("title", "房源详情");
                                    startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        tv_shelves_rent11.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(false, 1);
                            }
                        });
                    } else if (!esfHouseDetails.getHouseLibraryInfo().iszExtranetStatus()) {
                        tv_shelves_sale1.setVisibility(View.GONE);
                        tv_shelves_rent1.setVisibility(View.VISIBLE);
                        tv_network_sale1.setVisibility(View.GONE);
                        tv_network_rent1.setVisibility(View.GONE);
                        tv_shelves_sale11.setVisibility(View.GONE);
                        tv_shelves_rent11.setVisibility(View.GONE);
                        tv_shelves_rent1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(true, 1);
                            }
                        });
                    }
                } else if (esfHouseDetails.getRsType() == 2) {//售(true-已上架，false-未上架)
                    if (esfHouseDetails.getHouseLibraryInfo().issExtranetStatus()) {
                        tv_shelves_sale1.setVisibility(View.GONE);
                        tv_shelves_rent1.setVisibility(View.GONE);
                        tv_network_sale1.setVisibility(View.VISIBLE);
                        tv_network_rent1.setVisibility(View.GONE);
                        tv_shelves_sale11.setVisibility(View.VISIBLE);
                        tv_shelves_rent11.setVisibility(View.GONE);
                        tv_network_sale1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                try {
                                    Class<?> clazz = Class.forName("com.belrario.oa.esf.activity.WebViewActivity");
                                    Intent intent = new Intent(EsfDetailsActivity.this, clazz);
                                    // This branch is only reached with rsType 2, so the ternary
                                    // always picks the sale page followed by houseId.
                                    intent.putExtra("advers", esfHouseDetails.getRsType() != 1 ? EsfURL.getWapEsf(EsfDetailsActivity.this) + esfHouseDetails.getHouseId() : EsfURL.getWapZf(EsfDetailsActivity.this) + fhId);
                                    intent.putExtra("title", "房源详情");
                                    startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        tv_shelves_sale11.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(false, 2);
                            }
                        });
                    } else if (!esfHouseDetails.getHouseLibraryInfo().issExtranetStatus()) {
                        tv_shelves_sale1.setVisibility(View.VISIBLE);
                        tv_shelves_rent1.setVisibility(View.GONE);
                        tv_network_sale1.setVisibility(View.GONE);
                        tv_network_rent1.setVisibility(View.GONE);
                        tv_shelves_sale11.setVisibility(View.GONE);
                        tv_shelves_rent11.setVisibility(View.GONE);
                        tv_shelves_sale1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(true, 2);
                            }
                        });
                    }
                } else if (esfHouseDetails.getRsType() == 3) {//售租(true-已上架，false-未上架)
                    // For a house that is both for sale and for rent, each listed side gets "view
                    // page" and "delist" buttons, and each unlisted side gets a "list" button.
                    // When both flags are false, none of these branches runs, and the dialog shows
                    // with the layout's default visibility and no listeners.
                    if (esfHouseDetails.getHouseLibraryInfo().issExtranetStatus() && esfHouseDetails.getHouseLibraryInfo().iszExtranetStatus()) {
                        tv_shelves_sale1.setVisibility(View.GONE);
                        tv_shelves_rent1.setVisibility(View.GONE);
                        tv_network_sale1.setVisibility(View.VISIBLE);
                        tv_network_rent1.setVisibility(View.VISIBLE);
                        tv_shelves_sale11.setVisibility(View.VISIBLE);
                        tv_shelves_rent11.setVisibility(View.VISIBLE);
                        tv_network_sale1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                try {
                                    Class<?> clazz = Class.forName("com.belrario.oa.esf.activity.WebViewActivity");
                                    Intent intent = new Intent(EsfDetailsActivity.this, clazz);
                                    // For rsType 3, both the sale and the rent page are keyed by
                                    // houseId. A rent-only house (rsType 1) uses fhId instead.
                                    intent.putExtra("advers", EsfURL.getWapEsf(EsfDetailsActivity.this) + esfHouseDetails.getHouseId());
                                    intent.putExtra("title", "房源详情");
                                    startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        tv_network_rent1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                try {
                                    Class<?> clazz = Class.forName("com.belrario.oa.esf.activity.WebViewActivity");
                                    Intent intent = new Intent(EsfDetailsActivity.this, clazz);
                                    intent.putExtra("advers", EsfURL.getWapZf(EsfDetailsActivity.this) + esfHouseDetails.getHouseId());
                                    intent.putExtra("title", "房源详情");
                                    startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        tv_shelves_sale11.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(false, 2);
                            }
                        });
                        tv_shelves_rent11.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(false, 1);
                            }
                        });
                    } else if (esfHouseDetails.getHouseLibraryInfo().issExtranetStatus() && !esfHouseDetails.getHouseLibraryInfo().iszExtranetStatus()) {
                        tv_shelves_sale1.setVisibility(View.GONE);
                        tv_shelves_rent1.setVisibility(View.VISIBLE);
                        tv_network_sale1.setVisibility(View.VISIBLE);
                        tv_network_rent1.setVisibility(View.GONE);
                        tv_shelves_sale11.setVisibility(View.VISIBLE);
                        tv_shelves_rent11.setVisibility(View.GONE);
                        tv_shelves_rent1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(true, 1);
                            }
                        });
                        tv_network_sale1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                try {
                                    Class<?> clazz = Class.forName("com.belrario.oa.esf.activity.WebViewActivity");
                                    Intent intent = new Intent(EsfDetailsActivity.this, clazz);
                                    // rsType is 3 here, so the sale page with houseId is always
                                    // chosen.
                                    intent.putExtra("advers", esfHouseDetails.getRsType() == 1 ? EsfURL.getWapZf(EsfDetailsActivity.this) + fhId : EsfURL.getWapEsf(EsfDetailsActivity.this) + esfHouseDetails.getHouseId());
                                    intent.putExtra("title", "房源详情");
                                    startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        tv_shelves_sale11.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(false, 2);
                            }
                        });
                    } else if (!esfHouseDetails.getHouseLibraryInfo().issExtranetStatus() && esfHouseDetails.getHouseLibraryInfo().iszExtranetStatus()) {
                        tv_shelves_sale1.setVisibility(View.VISIBLE);
                        tv_shelves_rent1.setVisibility(View.GONE);
                        tv_network_sale1.setVisibility(View.GONE);
                        tv_network_rent1.setVisibility(View.VISIBLE);
                        tv_shelves_sale11.setVisibility(View.GONE);
                        tv_shelves_rent11.setVisibility(View.VISIBLE);
                        tv_shelves_sale1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(true, 2);
                            }
                        });
                        tv_network_rent1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                try {
                                    Class<?> clazz = Class.forName("com.belrario.oa.esf.activity.WebViewActivity");
                                    Intent intent = new Intent(EsfDetailsActivity.this, clazz);
                                    // rsType is 3 here, so both arms give the rent page. It is
                                    // keyed by houseId in practice.
                                    intent.putExtra("advers", esfHouseDetails.getRsType() == 1 ? EsfURL.getWapZf(EsfDetailsActivity.this) + fhId : EsfURL.getWapZf(EsfDetailsActivity.this) + esfHouseDetails.getHouseId());
                                    intent.putExtra("title", "房源详情");
                                    startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        tv_shelves_rent11.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(false, 1);
                            }
                        });
                    }
                }
                // The dialog is shown even when no visibility branch matched, for example for an
                // rsType outside 1 to 3.
                mDialog.show();
            } else if (id == R.id.nei_layout || id == R.id.in_web) {
                //内网
                if (esfHouseDetails == null) {
                    ToastUtil.showToast(this, "房源信息获取失败");
                    return;
                }
                // This reuses the same dialog layout and full-screen setup as the external-listing
                // branch. Only the listing buttons are wired differently.
                mDialog = new Dialog(this, R.style.esf_SaleRentStyle);
                mDialog.setContentView(R.layout.house_status_dialog);
                Window window2 = mDialog.getWindow();
                window2.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp2 = window2.getAttributes();
                lp2.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp2.height = WindowManager.LayoutParams.MATCH_PARENT;
                window2.setAttributes(lp2);
                mDialog.setCanceledOnTouchOutside(true);
                // 取消按钮
                mDialog.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        mDialog.cancel();
                    }
                });

                mDialog.findViewById(R.id.other_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//空白区域
                        DSAgent.onClickView(view);
                        mDialog.cancel();
                    }
                });
                TextView tv_shelves_sale2 = (TextView) mDialog.findViewById(R.id.tv_shelves_sale);
                TextView tv_shelves_rent2 = (TextView) mDialog.findViewById(R.id.tv_shelves_rent);
                TextView tv_network_shelves_sale2 = (TextView) mDialog.findViewById(R.id.tv_network_sale);
                TextView tv_network_shelves_rent2 = (TextView) mDialog.findViewById(R.id.tv_network_rent);
                TextView tv_shelves_sale22 = (TextView) mDialog.findViewById(R.id.tv_shelves_sales);
                TextView tv_shelves_rent22 = (TextView) mDialog.findViewById(R.id.tv_shelves_rents);
                // Listing buttons are wired only while neither sale nor rent is listed. In any
                // other state the dialog opens with the layout's default views and no listing
                // listeners.
                if (!esfHouseDetails.getHouseLibraryInfo().issExtranetStatus() && !esfHouseDetails.getHouseLibraryInfo().iszExtranetStatus()) {
                    if (esfHouseDetails.getRsType() == 1) {//租(true-已上架，false-未上架)
                        tv_shelves_sale2.setVisibility(View.GONE);
                        tv_shelves_rent2.setVisibility(View.VISIBLE);
                        tv_network_shelves_sale2.setVisibility(View.GONE);
                        tv_network_shelves_rent2.setVisibility(View.GONE);
                        tv_shelves_sale22.setVisibility(View.GONE);
                        tv_shelves_rent22.setVisibility(View.GONE);
                        tv_shelves_rent2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(true, 1);
                            }
                        });
                    } else if (esfHouseDetails.getRsType() == 2) {//售(true-已上架，false-未上架)
                        tv_shelves_sale2.setVisibility(View.VISIBLE);
                        tv_shelves_rent2.setVisibility(View.GONE);
                        tv_network_shelves_sale2.setVisibility(View.GONE);
                        tv_network_shelves_rent2.setVisibility(View.GONE);
                        tv_shelves_sale22.setVisibility(View.GONE);
                        tv_shelves_rent22.setVisibility(View.GONE);
                        tv_shelves_sale2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(true, 2);
                            }
                        });
                    } else if (esfHouseDetails.getRsType() == 3) {//售租(true-已上架，false-未上架)
                        tv_shelves_sale2.setVisibility(View.VISIBLE);
                        tv_shelves_rent2.setVisibility(View.VISIBLE);
                        tv_network_shelves_sale2.setVisibility(View.GONE);
                        tv_network_shelves_rent2.setVisibility(View.GONE);
                        tv_shelves_sale22.setVisibility(View.GONE);
                        tv_shelves_rent22.setVisibility(View.GONE);
                        tv_shelves_sale2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(true, 2);
                            }
                        });
                        tv_shelves_rent2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mDialog.cancel();
                                upOrDownHouse(true, 1);
                            }
                        });
                    }
                }
                mDialog.show();
            } else if (id == R.id.quan_layout || id == R.id.interact_circle) {
                //圈子
                JSONObject quanziDs = new JSONObject();
                quanziDs.put("fhId", esfHouseDetails.getFhId());
                quanziDs.put("houseType", esfHouseDetails.getHouseType());
                quanziDs.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                quanziDs.put("des", "点击【圈】的量");
                DSAgent.onEvent("A41846784", JSON.toJSONString(quanziDs));
                // The circle entry logs the tap first and then calls availabilit().
                availabilit();
            } else if (id == R.id.lookFh) {
                // 埋点 统计看房号按钮
                JSONObject kfhDs = new JSONObject();
                kfhDs.put("fhId", esfHouseDetails.getFhId());
                kfhDs.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                kfhDs.put("des", "【看房号】按钮");
                DSAgent.onEvent("A51293440", JSON.toJSONString(kfhDs));

                // selectLookFh flips on each tap. Once it is true, the full address shows, for
                // example "LP 2栋 5楼 502", built from lpName, dgName, floor + "楼" and fhName. Once
                // it is false, the masked name from getLpNameYincan shows again.
                if (selectLookFh) {
                    selectLookFh = false;
                    lpName.setText(getLpNameYincan(esfHouseDetails.getLpName()));
                    lookFh.setText("看房号");
                    Drawable drawableLeft2 = getResources().getDrawable(R.mipmap.xianshi);
                    // setCompoundDrawables draws using the drawable's own bounds, so the bounds
                    // are set first. The icon goes in the top slot.
                    drawableLeft2.setBounds(0, 0, drawableLeft2.getMinimumWidth(), drawableLeft2.getMinimumHeight());
                    lookFh.setCompoundDrawables(null, drawableLeft2, null, null);
                } else {
                    selectLookFh = true;
                    lpName.setText(esfHouseDetails.getLpName() + " " + esfHouseDetails.getDgName() + " " + esfHouseDetails.getCurrentFloor() + "楼 " +esfHouseDetails.getFhName());
                    lookFh.setText("隐藏房号");
                    Drawable drawableLeft2 = getResources().getDrawable(R.mipmap.yincan);
                    drawableLeft2.setBounds(0, 0, drawableLeft2.getMinimumWidth(), drawableLeft2.getMinimumHeight());
                    lookFh.setCompoundDrawables(null, drawableLeft2, null, null);
                }
                // The choice is written back into the entity, so anything that receives
                // esfHouseDetails later carries the current show/hide state.
                esfHouseDetails.setSelectLookFh(selectLookFh);
            } else if (id == R.id.wanShangHosue) {
                if (esfHouseDetails != null) {
                    try {
                        // CompleteHouseActivity is resolved by name at runtime. A
                        // ClassNotFoundException is caught and only logged.
                        Class<?> clazz = Class.forName("com.belrario.oa.esf.activity.CompleteHouseActivity");
                        Intent intent = new Intent(this, clazz);
                        intent.putExtra("data", esfHouseDetails);
                        intent.putExtra("rsType", esfHouseDetails.getRsType());
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast("房源信息获取失败，正为您重新获取");
                    loadData();
                }

            } else if (id == R.id.maohouseInfo) {
                // The whole entity is passed as a Serializable extra to the info screen.
                ARouter.getInstance().build("/esf/detail/info").withSerializable("esfHouseDetails", esfHouseDetails).navigation();
            } else if (id == R.id.miaoshuMore) {
                ARouter.getInstance().build("/esf/detail/miaoshu").withString("fhId", fhId).withInt("rsType", esfHouseDetails.getRsType()).navigation();
            } else if (id == R.id.xiaoquHouseMore) {
                ARouter.getInstance().build("/esf/detail/lphouse").withInt("rsType", esfHouseDetails.getRsType()).withInt("type", 1).withString("lpId", esfHouseDetails.getLpId()).
                        withString("cityCode", esfHouseDetails.getCityCode()).withString("lpName", esfHouseDetails.getLpName()).navigation();
            } else if (id == R.id.xiangsiHouse) {
                ARouter.getInstance().build("/esf/detail/lphouse").withString("placeName", esfHouseDetails.getLpInfo().getPlaceName()).withInt("rsType", esfHouseDetails.getRsType()).
                        withString("areaName", esfHouseDetails.getLpInfo().getAreaName()).
                        withString("areaCode", esfHouseDetails.getLpInfo().getAreaCode()).withString("placeCode", esfHouseDetails.getLpInfo().getPlaceCode()).
                        withInt("type", 2).
                        withString("lpId", esfHouseDetails.getLpId()).
                        withString("cityCode", esfHouseDetails.getCityCode()).
                        withString("lpName", esfHouseDetails.getLpName()).
                        navigation();
            } else if (id == R.id.shoujiaJilu) {
                // The same route serves both histories: rsType 2 gives sale price changes and the
                // zujiaJilu branch passes 1 for rent.
                ARouter.getInstance().build("/esf/detail/tiaojia").withString("fhId", fhId).withInt("rsType", 2).navigation();
            } else if (id == R.id.zujiaJilu) {
                ARouter.getInstance().build("/esf/detail/tiaojia").withString("fhId", fhId).withInt("rsType", 1).navigation();
            } else if (id == R.id.dailanLayoutMore) {
                ARouter.getInstance().build("/esf/detail/daikan").withSerializable("daiKanAll", daiKanAll).navigation();
            } else if (id == R.id.shuifei) {
                getTaxByLpInfo();
            } else if (id == R.id.ditu || id == R.id.weizhijiaotongBtn) {
                // The static map image URL is built from the same lat/lng and name that are passed
                // to the map screen.
                String urls = HouseUtils.getDetailsMapPicUrl(esfHouseDetails.getLpInfo().getLat(), esfHouseDetails.getLpInfo().getLng(), esfHouseDetails.getLpName());
                ARouter.getInstance().build("/esf/detail/ditu")
                        .withDouble("latitude", esfHouseDetails.getLpInfo().getLat())
                        .withDouble("longitude", esfHouseDetails.getLpInfo().getLng())
                        .withString("title", esfHouseDetails.getLpName())
                        .withString("address", esfHouseDetails.getLpInfo().getAddr())
                        .withString("city", esfHouseDetails.getCityName())
                        .withString("id", esfHouseDetails.getFhId()).withString("picurl", urls).navigation();
            } else if (id == R.id.houseLayout) {
                // This opens another house, esfEntity, on this same route. The ternary turns a
                // missing esfEntity into an empty id, so the toast shows instead of a null
                // dereference.
                if (TextUtils.isEmpty(esfEntity == null ? "" : esfEntity.getFhId())) {
                    ToastUtil.showSingletonToast("房源信息获取失败，正为您重新获取");
                    return;
                }
                ARouter.getInstance().build("/esf/detail").withString("fhId", esfEntity.getFhId()).navigation();
            } else if (id == R.id.chengjiaoMore) {
                Intent intent1 = new Intent(this, ChengJiaoJiLuActivity.class);
                // 成交记录 楼盘信息
                intent1.putExtra("lpId", esfHouseDetails.getLpId());
                // The cast selects the Serializable putExtra overload. The list's runtime type
                // must implement Serializable, or the cast throws.
                intent1.putExtra("chengJiaoJiLus", (Serializable) chengJiaoJiLus);
                startActivity(intent1);
            } else if (id == R.id.yaoshiDizhi || id == R.id.keyIcon) {
                // 要匙地址
                if (esfHouseDetails.getOperate().isEditKey()) {
                    try {
                        Class<?> clazz = Class.forName("com.belrario.oa.esf.activity.NewKeyActivity");
                        Intent intent2 = new Intent(this, clazz);
                        // The same extras are built in the tv_edit_key branch. Keep both lists
                        // identical.
                        intent2.putExtra("keyId", esfHouseDetails.getKeyId());
                        intent2.putExtra("custodialId", esfHouseDetails.getCustodialId());
                        intent2.putExtra("custodialName", esfHouseDetails.getCustodialName());
                        intent2.putExtra("branchId", esfHouseDetails.getBranchId());
                        intent2.putExtra("branchName", esfHouseDetails.getBranchName());
                        intent2.putExtra("keyNumber", esfHouseDetails.getKeyNumber());
                        intent2.putExtra("editKey", esfHouseDetails.getOperate().isEditKey());
                        intent2.putExtra("fhId", fhId);
                        intent2.putExtra("keyType", esfHouseDetails.getKeyType());
                        intent2.putExtra("buildingName", esfHouseDetails.getLpName());
                        intent2.putExtra("operationType", 2);
                        // canEditType is passed only once ysDetailEntity has loaded. Otherwise the
                        // extra is absent.
                        if (ysDetailEntity!=null) {
                            intent2.putExtra("canEditType",ysDetailEntity.getCanEditType());
                        }
                        startActivity(intent2);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast("没有权限修改钥匙信息");
                }
            } else if (id == R.id.tvWrite) {
                // 书写
                try {
                    Class<?> clazz = Class.forName("com.belrario.oa.esf.activity.PhotosCoverActivity");
                    Intent intent2 = new Intent(this, clazz);
                    intent2.putExtra("fhId", fhId);
                    intent2.putExtra("isSk", true);
                    startActivity(intent2);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.jiagezoushichakan) {
                // 价格走势查看
                Intent mapIntent = new Intent(this, HousePriceActivity.class);
                // lpId is sent twice: once unchanged as appId, and once as a string under lpId.
                // appType is fixed at 4.
                mapIntent.putExtra("lat", esfHouseDetails.getLpInfo().getLat());
                mapIntent.putExtra("lng", esfHouseDetails.getLpInfo().getLng());
                mapIntent.putExtra("appId", esfHouseDetails.getLpId());
                mapIntent.putExtra("rsType", esfHouseDetails.getRsType());
                mapIntent.putExtra("lpId", esfHouseDetails.getLpId() + "");
                mapIntent.putExtra("cityCode", esfHouseDetails.getLpInfo().getCityCode() + "");
                mapIntent.putExtra("lpName", esfHouseDetails.getLpName() + "");
                mapIntent.putExtra("appType", 4);
                startActivity(mapIntent);
            } else if (id == R.id.daikanPingjiaMore) {
                Intent intent = new Intent(this, EvaluateListActivity.class);
                intent.putExtra("fhId", fhId);
                startActivity(intent);
            } else if (id == R.id.ruxuejifen) {
                // 入学积分
                ruxuejifen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        List<SchoolList> schoolLists = esfHouseDetails.getSchoolList();
                        if (!TextUtils.isEmpty(schoolLists.get(0).getRxjf())) {
                            String imgList = esfHouseDetails.getSchoolList().get(0).getRxjf();
                            ArrayList<String> list = new ArrayList<String>();
                            // rxjf holds one or more image URLs separated by commas. "a.jpg,b.jpg"
                            // becomes two pages, and a value with no comma becomes one page.
                            if (imgList.contains(",")) {
                                String[] ima = imgList.split(",");
                                for (int i = 0; i < ima.length; i++) {
                                    list.add(ima[i]);
                                }
                            } else {
                                list.add(imgList);
                            }
                            ARouter.getInstance().build("/basic/pic/viewpage").withStringArrayList("picList", list).navigation();
                        }
                    }
                });
            } else if (id == R.id.yaoshi_chexiao) {//要匙撤销
                checkCancel();
            } else if (id == R.id.huxingceping) {//户型测评
                // Layout evaluation and feng-shui (cefengshui) use the same page for the same
                // draftId. Only type differs: 1 here, 2 below.
                ARouter.getInstance().build("/app/CommonWebActivity")
                        .withString("url", EsfURL.getHost(this) + "/community" +
                                "/layoutDraft/layoutDraft-evaluation?draftId=" + esfHouseDetails.getDraftId() + "&type=1")
                        .navigation();
            } else if (id == R.id.cefengshui) {//测风水
                ARouter.getInstance().build("/app/CommonWebActivity")
                        .withString("url", EsfURL.getHost(this) + "/community" +
                                "/layoutDraft/layoutDraft-evaluation?draftId=" + esfHouseDetails.getDraftId() + "&type=2")
                        .navigation();
            } else if (id == R.id.pipeiKehu) {
                Map<String, String> pipeiDs = new HashMap<>();
                pipeiDs.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                // The fhId field is logged here, not the entity's fhId.
                pipeiDs.put("fhId", fhId);
                pipeiDs.put("des", "房源详情页推荐客户入口");
                DSAgent.onEvent("A10897408", pipeiDs);
                loadPpkh();
            } else if (id == R.id.tv_depository) {//拨打钥匙登记人电话
                // No call is made when there is no house key record. A blank phone number gives a
                // toast instead.
                if (esfHouseDetails.getHouseKey() != null) {
                    String mKeyPhone = esfHouseDetails.getHouseKey().getTitle();
                    if (StringUtil.nullOrBlank(mKeyPhone)) {
                        ToastUtil.showSingletonToast(this, "暂未获取到电话号码");
                    } else {
                        IntentUtils.callPhone(this, mKeyPhone);
                    }
                }
            } else if (id == R.id.tv_borrow_key_person) {//拨打借钥匙人电话
                // The borrower's phone comes from the same house key record. A blank number gives
                // a toast.
                if (esfHouseDetails.getHouseKey() != null) {
                    String mBorrowerPhone = esfHouseDetails.getHouseKey().getBorrowerPhone();
                    if (StringUtil.nullOrBlank(mBorrowerPhone)) {
                        ToastUtil.showSingletonToast(this, "暂未获取到电话号码");
                    } else {
                        IntentUtils.callPhone(this, mBorrowerPhone);
                    }
                }
            } else if (id == R.id.tv_edit_key) {
                // This mirrors the yaoshiDizhi branch, with the same permission check, the same
                // extras and operationType 2.
                if (esfHouseDetails.getOperate().isEditKey()) {
                    try {
                        Class<?> clazz = Class.forName("com.belrario.oa.esf.activity.NewKeyActivity");
                        Intent keyIntent = new Intent(this, clazz);
                        keyIntent.putExtra("keyId", esfHouseDetails.getKeyId());
                        keyIntent.putExtra("custodialId", esfHouseDetails.getCustodialId());
                        keyIntent.putExtra("custodialName", esfHouseDetails.getCustodialName());
                        keyIntent.putExtra("branchId", esfHouseDetails.getBranchId());
                        keyIntent.putExtra("branchName", esfHouseDetails.getBranchName());
                        keyIntent.putExtra("keyNumber", esfHouseDetails.getKeyNumber());
                        keyIntent.putExtra("editKey", esfHouseDetails.getOperate().isEditKey());
                        keyIntent.putExtra("fhId", fhId);
                        keyIntent.putExtra("keyType", esfHouseDetails.getKeyType());
                        keyIntent.putExtra("buildingName", esfHouseDetails.getLpName());
                        keyIntent.putExtra("operationType", 2);
                        if (ysDetailEntity!=null) {
                            keyIntent.putExtra("canEditType",ysDetailEntity.getCanEditType());
                        }
                        startActivity(keyIntent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast("没有权限修改钥匙信息");
                }
            } else if (id == R.id.tv_also_key) {//还借要三个入口，要匙//借钥匙/还钥匙
                // The action is chosen by the button's current label text, which must be exactly
                // "移交钥匙", "借钥匙" or "还钥匙". An empty label or any other text does nothing.
                if (!TextUtils.isEmpty(tvAlsokey.getText().toString())) {
                    //要 匙
                    if ("移交钥匙".equals(tvAlsokey.getText().toString())) {
                        // 要匙二维码 1.要匙
                        if (ysDetailEntity != null && !TextUtils.isEmpty(ysDetailEntity.getNearBranch())) {
                            final Dialog yjDialog = new Dialog(this,
                                    R.style.finance_FeedBackDialogStyle);
                            yjDialog.setContentView(R.layout.dialog_hand_over_key);
                            yjDialog.setCanceledOnTouchOutside(true);
                            ImageView img_close = (ImageView) yjDialog.findViewById(R.id.img_close);
                            final LinearLayout linear_ewm = (LinearLayout) yjDialog.findViewById(R.id.linear_ewm);
                            final ImageView qrcode_image = (ImageView) yjDialog.findViewById(R.id.qrcode_image);
                            TextView tv_jtfh = (TextView) yjDialog.findViewById(R.id.tv_jtfh);
                            TextView tv_time = (TextView) yjDialog.findViewById(R.id.tv_time);
                            tv_jtfh.setText("请让" + ysDetailEntity.getNearBranch() + "人员扫码");

                            if (ysDetailEntity != null && !TextUtils.isEmpty(ysDetailEntity.getTimeOut())) {
                                tv_time.setText("二维码在" + Integer.parseInt(ysDetailEntity.getTimeOut()) + "分钟内有效");
                            } else {
                                tv_time.setText("二维码在10分钟内有效");
                            }
                            Map<String, String> map = new HashMap<>();
                            map.put("fhId", fhId);
                            map.put("keyType", "yj");
                            if (ysDetailEntity != null && !TextUtils.isEmpty(ysDetailEntity.getTimeOut())) {
                                int times = Integer.parseInt(ysDetailEntity.getTimeOut());
                                // The QR expiry is an absolute epoch-millisecond time. A timeOut
                                // of "15" gives now + 15 * 60 * 1000, that is now + 900000 ms, and
                                // the dialog text above shows the same 15 minutes.
                                map.put("mTime", (System.currentTimeMillis() + times * 60 * 1000) + "");
                            } else {
                                // With no timeOut, the default is 10 minutes (600000 ms). This
                                // matches the "10分钟" text shown in the dialog.
                                map.put("mTime", (System.currentTimeMillis() + 10 * 60 * 1000) + "");
                            }
                            map.put("yjType", esfHouseDetails.getYjType() + "");
                            map.put("keyName", ysDetailEntity.getNearManagerName());
                            map.put("keyDepartment", ysDetailEntity.getNearBranch());
                            map.put("keyDepartmentId", ysDetailEntity.getNearBranchNumber());
                            // The QR text is the keyType value plus a colon, then the map as JSON,
                            // for example "yj:{...}". Keep the prefix and the keyType entry in
                            // step. The image is 400 x 400.
                            Bitmap mBitmap = QRCodeUtils.createCode("yj:" + JSON.toJSONString(map), 400, 400);
                            qrcode_image.setImageBitmap(mBitmap);
                            linear_ewm.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View arg0) {
                                    savePicture(linear_ewm);
                                    return true;
                                }
                            });
                            img_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    yjDialog.cancel();
                                }
                            });
                            yjDialog.show();
                        } else {
                            //去选择要匙所在分行
                            startActivityForResult(new Intent(this, NewSearchBranchActivity.class), NewBRANCHSEARCH);
                        }
                    } else {
                        //借 钥 匙
                        if ("借钥匙".equals(tvAlsokey.getText().toString())) {
                            final Dialog jysDialog = new Dialog(this,
                                    R.style.finance_FeedBackDialogStyle);
                            jysDialog.setContentView(R.layout.dialog_borrow_key);
                            jysDialog.setCanceledOnTouchOutside(true);
                            ImageView img_close = (ImageView) jysDialog.findViewById(R.id.img_close);
                            final LinearLayout linear_ewm = (LinearLayout) jysDialog.findViewById(R.id.linear_ewm);
                            final ImageView qrcode_image = (ImageView) jysDialog.findViewById(R.id.qrcode_image);
                            Map<String, String> map = new HashMap<>();
                            map.put("fhId", fhId);
                            HsBelong hsBelong = null;
                            // The first belonging entry with type 3 supplies the key holder. If
                            // there is none, keyName and keyDepartment are left out of the QR
                            // payload.
                            for (HsBelong hsBelong1 : esfHouseDetails.getHsBelongs()) {
                                if (hsBelong1.getType() == 3) {
                                    hsBelong = hsBelong1;
                                    break;
                                }
                            }
                            if (hsBelong != null) {
                                //钥匙所在门店
                                map.put("keyName", hsBelong.getWorkerName());
                                map.put("keyDepartment", hsBelong.getDeptName());
                            }
                            //查房分行
                            map.put("cffh", tvStorageBranch.getText().toString());
                            map.put("workerName", UserPreferenceUtils.getInstance(this).getWorkerName());
                            map.put("deptName", UserPreferenceUtils.getInstance(this).getDeptName());
                            map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                            map.put("keyType", "jys");
                            if (ysDetailEntity != null && !TextUtils.isEmpty(ysDetailEntity.getTimeOut())) {
                                int times = Integer.parseInt(ysDetailEntity.getTimeOut());
                                map.put("mTime", (System.currentTimeMillis() + times * 60 * 1000) + "");
                            } else {
                                map.put("mTime", (System.currentTimeMillis() + 10 * 60 * 1000) + "");
                            }
                            // Same expiry rule as the other key QRs: timeOut minutes when present,
                            // otherwise 10 minutes, added to the current time.
                            Bitmap mBitmap = QRCodeUtils.createCode("jys:" + JSON.toJSONString(map), 400, 400);
                            qrcode_image.setImageBitmap(mBitmap);
                            linear_ewm.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View arg0) {
                                    savePicture(linear_ewm);
                                    return true;
                                }
                            });
                            img_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    jysDialog.cancel();
                                }
                            });
                            jysDialog.show();
                        } else if ("还钥匙".equals(tvAlsokey.getText().toString())) {
                            // 要匙二维码 还钥匙
                            final Dialog hysDialog = new Dialog(this,
                                    R.style.finance_FeedBackDialogStyle);
                            hysDialog.setContentView(R.layout.dialog_return_key);
                            hysDialog.setCanceledOnTouchOutside(true);
                            ImageView img_close = (ImageView) hysDialog.findViewById(R.id.img_close);
                            final LinearLayout linear_ewm = (LinearLayout) hysDialog.findViewById(R.id.linear_ewm);
                            final ImageView qrcode_image = (ImageView) hysDialog.findViewById(R.id.qrcode_image);
                            Map<String, String> map = new HashMap<>();
                            map.put("fhId", fhId);
                            // The return-key payload names the current borrower, taken from the
                            // entity's house key record.
                            map.put("borrowerName", esfHouseDetails.getHouseKey().getBorrowerName());
                            map.put("borrowerDeptName", esfHouseDetails.getHouseKey().getBorrowerDeptName());
                            map.put("keyType", "hys");
                            if (ysDetailEntity != null && !TextUtils.isEmpty(ysDetailEntity.getTimeOut())) {
                                int times = Integer.parseInt(ysDetailEntity.getTimeOut());
                                map.put("mTime", (System.currentTimeMillis() + times * 60 * 1000) + "");
                            } else {
                                map.put("mTime", (System.currentTimeMillis() + 10 * 60 * 1000) + "");
                            }
                            Bitmap mBitmap = QRCodeUtils.createCode("hys:" + JSON.toJSONString(map), 400, 400);
                            qrcode_image.setImageBitmap(mBitmap);
                            linear_ewm.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View arg0) {
                                    savePicture(linear_ewm);
                                    return true;
                                }
                            });
                            img_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    hysDialog.cancel();
                                }
                            });
                            // Long-pressing any of the QR areas saves the code image through
                            // savePicture.
                            hysDialog.show();
                        }
                    }
                }
            } else if (id == R.id.tv_also_key_new) {//要匙
                // This repeats the hand-over flow of the "移交钥匙" label above, including the
                // branch-selection fallback. Change both together.
                if (ysDetailEntity != null && !TextUtils.isEmpty(ysDetailEntity.getNearBranch())) {
                    final Dialog yjDialog = new Dialog(this,
                            R.style.finance_FeedBackDialogStyle);
                    yjDialog.setContentView(R.layout.dialog_hand_over_key);
                    yjDialog.setCanceledOnTouchOutside(true);
                    ImageView img_close = (ImageView) yjDialog.findViewById(R.id.img_close);
                    final LinearLayout linear_ewm = (LinearLayout) yjDialog.findViewById(R.id.linear_ewm);
                    final ImageView qrcode_image = (ImageView) yjDialog.findViewById(R.id.qrcode_image);
                    TextView tv_jtfh = (TextView) yjDialog.findViewById(R.id.tv_jtfh);
                    TextView tv_time = (TextView) yjDialog.findViewById(R.id.tv_time);
                    tv_jtfh.setText("请让" + ysDetailEntity.getNearBranch() + "人员扫码");

                    if (ysDetailEntity != null && !TextUtils.isEmpty(ysDetailEntity.getTimeOut())) {
                        tv_time.setText("二维码在" + Integer.parseInt(ysDetailEntity.getTimeOut()) + "分钟内有效");
                    } else {
                        tv_time.setText("二维码在10分钟内有效");
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("fhId", fhId);
                    map.put("keyType", "yj");
                    if (ysDetailEntity != null && !TextUtils.isEmpty(ysDetailEntity.getTimeOut())) {
                        int times = Integer.parseInt(ysDetailEntity.getTimeOut());
                        map.put("mTime", (System.currentTimeMillis() + times * 60 * 1000) + "");
                    } else {
                        map.put("mTime", (System.currentTimeMillis() + 10 * 60 * 1000) + "");
                    }
                    map.put("yjType", esfHouseDetails.getYjType() + "");
                    map.put("keyName", ysDetailEntity.getNearManagerName());
                    map.put("keyDepartment", ysDetailEntity.getNearBranch());
                    map.put("keyDepartmentId", ysDetailEntity.getNearBranchNumber());
                    // The payload layout and the "yj:" prefix match the copy in the tv_also_key
                    // branch.
                    Bitmap mBitmap = QRCodeUtils.createCode("yj:" + JSON.toJSONString(map), 400, 400);
                    qrcode_image.setImageBitmap(mBitmap);
                    linear_ewm.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View arg0) {
                            savePicture(linear_ewm);
                            return true;
                        }
                    });
                    img_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DSAgent.onClickView(view);
                            yjDialog.cancel();
                        }
                    });
                    yjDialog.show();
                } else {
                    //去选择要匙所在分行
                    startActivityForResult(new Intent(this, NewSearchBranchActivity.class), NewBRANCHSEARCH);
                }
            } else if (id == R.id.ll_wx_vr_min) {
                if (esfHouseDetails == null) {
                    return;
                } else {
                    // A VR room is created only once details exist. Without them the tap is
                    // silently ignored.
                    createVrRoom();
                }
            } else if (id == R.id.tv_see_all_video) {
                //查看全部相关视频
                Intent intentVideo = new Intent(this, RelatedMoreListActivity.class);
                intentVideo.putExtra("titleStr", "房源相关视频");
                // fromType "1" lists videos and "2" lists documents. fangType "2" is the same for
                // both lists.
                intentVideo.putExtra("fromType", "1");//1：视频  2：文档
                intentVideo.putExtra("fangId", fhId);//房屋ID
                intentVideo.putExtra("fangType", "2");
                startActivity(intentVideo);
            } else if (id == R.id.tv_see_all_doc) {
                //查看全部相关文档
                Intent intentDoc = new Intent(this, RelatedMoreListActivity.class);
                intentDoc.putExtra("titleStr", "房源相关文档");
                intentDoc.putExtra("fromType", "2");//1：视频  2：文档
                intentDoc.putExtra("fangId", fhId);//房屋ID
                intentDoc.putExtra("fangType", "2");
                startActivity(intentDoc);
            }
        }
    }

}

/*
 * Hosts the detail page for one viewing order, together with the call, warning and
 * review-invitation flows around it. onCreate reads the intent extras and puts one
 * LookHouseDetailFragment into a one-page pager. 500 ms later it starts a customer-state lookup
 * for telNo, and the result picks a warning dialog, a notice or a direct call dialog. Public
 * methods such as showMore, showRight and showCancel store the ReserveDetail and set moreType,
 * which the add_house click reads to choose its pop-up menu. The review path runs getCommentsUrl,
 * then runShare and, if chosen, reSendOrderCommentMsg, whose success is posted on EventBus and
 * handled by onEvent; back() returns a result for minAppCallback before finishing.
 */
package com.belrario.oa.assignment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.common.ui.library.widget.LoadingDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.analytics.db.AnalyticsApi;
import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.entity.TelMobileNum;
import com.belrario.basicui.fragment.TelMobileNumFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.assignment.entity.OrderComment;
import com.belrario.oa.assignment.fragment.KanFangTelFragment;
import com.belrario.oa.assignment.fragment.LookHouseInvalidLinkPageFragment;
import com.belrario.oa.base.adapter.SmartTabPagerAdapter;
import com.belrario.oa.entity.CustomerStateInfo;
import com.belrario.oa.entity.ReserveDetail;
import com.belrario.oa.esf.activity.DelayLookHouseActivity;
import com.belrario.oa.esf.fragment.LookHouseDetailFragment;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AntiShake;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.belrario.widget.segmentcontrolview.SegmentControlView;
import com.ralravik.share.ui.ShareViewFragment;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Registered under this ARouter path, so other modules can open the screen by route string instead
 * of by class.
 */
@Route(path = "/app/LookHouseDetailNewActivity")
public class LookHouseDetailNewActivity extends BasicFragmentActivity implements View.OnClickListener {
    public static final String UPDATAE_LOOK_HOUSE_DETAILS = "UPDATAE_LOOK_HOUSE_DETAILS";
    /**
     * Maps each pager position to its fragment and is handed to SmartTabPagerAdapter; setContent
     * fills only key 0, with the detail fragment.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray<>();
    private TextView mTvTitle;
    LookHouseDetailFragment lookHouseDetailFragment;
    PopupWindow popupWindow;
    ImageView mAddHouse;
    ImageView mSeachHouse;
    SegmentControlView mTabLayout;
    JazzyViewPager mPager;
    TextView mTvTopRight;
    /**
     * Last selected page index, kept up to date both by the pager listener and by the segment
     * control listener in setContent.
     */
    int currnetPosition;
    int contentViewx;
    private BaseDialog baseDialog;
    /**
     * One title, so the pager and the segment control each have exactly one entry; onPageSelected
     * indexes this array by page position, so it needs one title per registered fragment.
     */
    private String[] mTitles = {"看房详情"};
    private boolean isShowModify = false;
    /**
     * Chooses which menu the add_house button opens: 1 opens the pop window with no item list, 2
     * the modify/delay/invalid menu, 3 the review-invitation menu and 4 the cancel menu. The
     * public show/close methods below set it.
     */
    private int moreType = 1;
    private int position;
    public String orderId;
    private ReserveDetail mReserveDetail;
    private boolean isFrom400;
    /**
     * Read from the intent and passed to the detail fragment as its "source" argument; the inline
     * comment gives 10 as the follow-up list.
     */
    private int source;
    /**
     * Number that the call dialogs dial; when it is empty, showLianxi, showTelDialog and both
     * warning dialogs skip the call step.
     */
    private String telNo;
    /**
     * Defaults to 2 when the extra is missing or 0, and is passed to ShortcutUtils.getLookHoseMore
     * for the moreType 2 menu.
     */
    private int type;
    /**
     * Callback id returned to the caller in back(); when it is empty, no result is set.
     */
    private String minAppCallback;
    /**
     * Holds the last customer-state response that loadHTT or loadHTTss parsed; it stays null if
     * parsing yields nothing.
     */
    CustomerStateInfo customerStateInfo=null;
    //看房电话弹窗
    private KanFangTelFragment kanFangTelFragment;
    protected SubmitError submitError;
    /**
     * Created lazily by reSendOrderCommentMsg and reused on later sends.
     */
    protected LoadingDialog loadingDialog;
    /**
     * Tap guard for getCommentsUrl: when check() returns true, the menu click returns without
     * sending another request.
     */
    AntiShake util = new AntiShake();
    /**
     * Kept in a field so that the item-click listener, which is created inside the builder chain,
     * can dismiss the sheet it belongs to.
     */
    ShareViewFragment shareViewFragment = null;
    public static final String SHOW_ASSESS_LINK_PAGE = "SHOW_ASSESS_LINK_PAGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initView, because initView looks up views by id;
        // initView must come before setContent, which uses mPager, mTabLayout and mSeachHouse.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_esf_lookhouse);
        // Dark status-bar icons on a white status bar, with the layout fitted below the system
        // bars.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        initView();
        // Every extra is read before setContent runs, because setContent passes source to the
        // fragment.
        position = getIntent().getIntExtra("position", -1);
        orderId = getIntent().getStringExtra("orderId");
        isFrom400 = getIntent().getBooleanExtra("isFrom400", false);
        source = getIntent().getIntExtra("source", 0); //source 10 跟进列表  其他详情列表
        telNo = getIntent().getStringExtra("telNo");
        type = getIntent().getIntExtra("type", 0);
        // A missing or zero type extra becomes 2: getIntExtra returns 0, and the check replaces
        // it, so the more-menu always gets a non-zero type.
        if (type == 0) {
            type = 2;
        }
        minAppCallback = getIntent().getStringExtra("minAppCallback");
        if (TextUtils.isEmpty(minAppCallback)) {
            //当其他地方用的callback字符串,这里也取一次
            minAppCallback = getIntent().getStringExtra("callback");
        }
        // Builds the pager and the detail fragment only after the extras have been read.
        setContent();

        //延时弹出联系电话提示
        View v=findViewById(R.id.lookHouseLayout);
           // The 500 ms delay defers the contact flow until after the first layout pass;
           // showLianxi returns at once if telNo is empty.
           v.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLianxi();
            }
        },500);

    }
    //首次联系时的提示弹窗
     public void loadHTT(String phone){
        Map<String, String> map = new HashMap<>();
        map.put("phone",phone);
         String url = HostManage.getBaseUrl(this) + "/jjrplus/remote/selectCustomerStateInfo";
         // FastJsonCallback gets the URL and the unencrypted map, while the request itself sends
         // the map returned by JJSAesUtils.getMap.
         NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(map, "AES_KEY_PLACEHOLDER"), new FastJsonCallback(this, url, map) {
             // A network error shows the message and then the call dialog for this contact.
             @Override
             public void _onError(String message) {
                 ToastUtil.showSingletonToast(message);
                 showTelDialog();
             }

             @Override
             public void onResponse(HttpRes res) {
                 try {
                      // A response that is not successful skips the state checks and goes to the
                      // notice dialog in the else branch below.
                      if(res.isSuccess()){
                          // Each state field below falls back to null when the parsed object is
                          // null or the field is empty, so the branches only need to compare with
                          // "1".
                          customerStateInfo = RequestUtil.dataJson(res.getData(), CustomerStateInfo.class);
                          //红名单客户(行为异常或信誉不佳的客户)
                          String redStatus=(customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getRedStatus())) ? customerStateInfo.getRedStatus() : null;
                          String redRemark=(customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getRedRemark())) ? customerStateInfo.getRedRemark() : null;
                          String redDate=(customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getRedDate())) ? customerStateInfo.getRedDate() : null;

                          //投诉客户(服务未达期望投诉我司的客户)
                          String tsStatus=(customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getTsStatus())) ? customerStateInfo.getTsStatus() : null;
                          String tsRemark=(customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getTsRemark())) ? customerStateInfo.getTsRemark() : null;
                          String tsDate=(customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getTsDate())) ? customerStateInfo.getTsDate() : null;
                          // Four cases: only the red-list flag is "1", only the complaint flag is
                          // "1", both are "1", or neither is. For example, redStatus "1" with
                          // tsStatus "0" takes this branch, and the complaint half of the dialog
                          // gets empty strings.
                          if(!TextUtils.isEmpty(redStatus)&&redStatus.equals("1")&&(TextUtils.isEmpty(tsStatus)||!tsStatus.equals("1"))){
                              showZhuyiDialog("红名单客（行为异常或信誉不佳的客户）","原因："+redRemark+"\n添加时间："+redDate+"\n请警惕服务，做好风险防控哦~","","");
                              }else if(!TextUtils.isEmpty(tsStatus)&&tsStatus.equals("1")&&(TextUtils.isEmpty(redStatus)||!redStatus.equals("1"))){
                              showZhuyiDialog("","","投诉客（服务未达期望投诉我司的客户）","投诉类型："+tsRemark+"\n投诉时间："+tsDate+"\n请警惕服务哦~");
                              }else  if(!TextUtils.isEmpty(redStatus)&&redStatus.equals("1")&&!TextUtils.isEmpty(tsStatus)&&tsStatus.equals("1")) {
                              // With both flags set, the red-list text omits the closing warning
                              // line, which is appended once to the complaint text instead.
                              showZhuyiDialog("红名单客（行为异常或信誉不佳的客户）","原因："+redRemark+"\n添加时间："+redDate,"投诉客（服务未达期望投诉我司的客户）","投诉类型："+tsRemark+"\n投诉时间："+tsDate+"\n请警惕服务，做好风险防控哦~");
                          }else {
                              // Neither flag is set: a single-button, non-cancelable notice about
                              // the company-bound number, and its button opens the call dialog.
                              BasicMyDialog dialog = new BasicMyDialog(LookHouseDetailNewActivity.this);
                              dialog.setCancelable(false);
                              dialog.setEanbleBackKey(true);
                              dialog.setSingleBtn(true);
                              dialog.setOkText("我知道了");
                              dialog.setMsg("即将联系业主/客户的号码为公司绑定小号，请放心拨打，您需要在2分钟内联系业主/客户，在完成首次成功通话之后，系统将直接展示业主/客户的真实号码");
                              dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                  @Override
                                  public void onClick(int witch, BasicMyDialog popDialog) {
                                      dialog.dismiss();
                                      showTelDialog();
                                  }
                              });
                              // The response can arrive after the activity has started finishing,
                              // and showing a dialog on a finishing activity can fail with a
                              // window token error.
                              if (!LookHouseDetailNewActivity.this.isFinishing()){
                                  dialog.show();
                              }
                          }
                      }else {
                        // A failed response still ends in the notice and then the call dialog, so
                        // the agent is not blocked from calling.
                        BasicMyDialog dialog = new BasicMyDialog(LookHouseDetailNewActivity.this);
                        dialog.setCancelable(false);
                        dialog.setEanbleBackKey(true);
                        dialog.setSingleBtn(true);
                        dialog.setOkText("我知道了");
                        dialog.setMsg("即将联系业主/客户的号码为公司绑定小号，请放心拨打，您需要在2分钟内联系业主/客户，在完成首次成功通话之后，系统将直接展示业主/客户的真实号码");
                        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int witch, BasicMyDialog popDialog) {
                                dialog.dismiss();
                                showTelDialog();
                            }
                        });
                        if (!LookHouseDetailNewActivity.this.isFinishing()){
                            dialog.show();
                        }               }
                } catch (Exception e) {
                    e.printStackTrace();

                }
             }
         });}

     //带警告的弹窗
    private void showZhuyiDialog(String title1,String msg1,String title2,String msg2) {
        baseDialog = new BaseDialog(this, "注意",title1,msg1,title2,msg2,  new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (baseDialog != null && baseDialog.isShowing()) {
                    baseDialog.dismiss();
                }
                // With no number, the button only closes the warning.
                if (!TextUtils.isEmpty(telNo)) {
                    kanFangTelFragment = new KanFangTelFragment(LookHouseDetailNewActivity.this);
                    kanFangTelFragment.setTitle(telNo);
                    kanFangTelFragment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DSAgent.onClickView(view);
                            CommonUtil.call(LookHouseDetailNewActivity.this, telNo);
                            kanFangTelFragment.dismiss();
                        }
                    });
                    kanFangTelFragment.setCancleOnClickListener(new MyDialogCancle());
                    kanFangTelFragment.show();
                    //指引
                    if (AppPrefs.get(LookHouseDetailNewActivity.this).getBoolean("lookhouse_first_pop", true)) {
                        AppPrefs.get(LookHouseDetailNewActivity.this).putBoolean("lookhouse_first_pop", false);
                        kanFangTelFragment.zhiyinlayout.setVisibility(View.VISIBLE);
                    } else {
                        kanFangTelFragment.zhiyinlayout.setVisibility(View.GONE);
                    }
                }
            }
        },917);

        baseDialog.show();
    }
    //非首次联系时的提示弹窗
    public void loadHTTss(String phone){
        Map<String, String> map = new HashMap<>();
        map.put("phone",phone);
        String url = HostManage.getBaseUrl(this) + "/jjrplus/remote/selectCustomerStateInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(map, "AES_KEY_PLACEHOLDER"), new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
                showTelDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                try {
                    if(res.isSuccess()){
                        customerStateInfo = RequestUtil.dataJson(res.getData(), CustomerStateInfo.class);
                        //红名单客户(行为异常或信誉不佳的客户)
                        String redStatus=(customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getRedStatus())) ? customerStateInfo.getRedStatus() : null;
                        String redRemark=(customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getRedRemark())) ? customerStateInfo.getRedRemark() : null;
                        String redDate=(customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getRedDate())) ? customerStateInfo.getRedDate() : null;

                        //投诉客户(服务未达期望投诉我司的客户)
                        String tsStatus=(customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getTsStatus())) ? customerStateInfo.getTsStatus(): null;
                        String tsRemark=(customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getTsRemark())) ? customerStateInfo.getTsRemark() : null;
                        String tsDate=(customerStateInfo != null && !TextUtils.isEmpty(customerStateInfo.getTsDate())) ? customerStateInfo.getTsDate() : null;
                        //只有一种状态的弹窗
                        if(!TextUtils.isEmpty(redStatus)&&redStatus.equals("1")&&(TextUtils.isEmpty(tsStatus)||!tsStatus.equals("1"))){
                            showZhuyiDialogss("红名单客（行为异常或信誉不佳的客户）","原因："+redRemark+"\n添加时间："+redDate+"\n请警惕服务，做好风险防控哦~","","");
                        }else if(!TextUtils.isEmpty(tsStatus)&&tsStatus.equals("1")&&(TextUtils.isEmpty(redStatus)||!redStatus.equals("1"))){
                            showZhuyiDialogss("","","投诉客（服务未达期望投诉我司的客户）","投诉类型："+tsRemark+"\n投诉时间："+tsDate+"\n请警惕服务哦~");
                            //两种状态都有的弹窗
                        }else if(!TextUtils.isEmpty(redStatus)&&redStatus.equals("1")&&!TextUtils.isEmpty(tsStatus)&&tsStatus.equals("1")) {
                            showZhuyiDialogss("红名单客（行为异常或信誉不佳的客户）","原因："+redRemark+"\n添加时间："+redDate,"投诉客（服务未达期望投诉我司的客户）","投诉类型："+tsRemark+"\n投诉时间："+tsDate+"\n请警惕服务，做好风险防控哦~");
                        }else {
                            showTelDialog();
                        }
                    }else {
                        showTelDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }});
       }

    //带警告的弹窗
    private void showZhuyiDialogss(String title1,String msg1,String title2,String msg2) {
        baseDialog = new BaseDialog(this, "注意",title1,msg1,title2,msg2,  new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (baseDialog != null && baseDialog.isShowing()) {
                    baseDialog.dismiss();
                }
                if (!TextUtils.isEmpty(telNo)) {
                    kanFangTelFragment = new KanFangTelFragment(LookHouseDetailNewActivity.this);
                    kanFangTelFragment.setTitle(telNo);
                    kanFangTelFragment.setOnClickListener(new LookHouseDetailNewActivity.MyDialogListener());
                    kanFangTelFragment.setCancleOnClickListener(new LookHouseDetailNewActivity.MyDialogCancle());
                    kanFangTelFragment.show();
                    //指引
                    if (AppPrefs.get(LookHouseDetailNewActivity.this).getBoolean("lookhouse_first_pop", true)) {
                        AppPrefs.get(LookHouseDetailNewActivity.this).putBoolean("lookhouse_first_pop", false);
                        kanFangTelFragment.zhiyinlayout.setVisibility(View.VISIBLE);
                    } else {
                        kanFangTelFragment.zhiyinlayout.setVisibility(View.GONE);
                    }
                }
            }
        },916);

        baseDialog.show();
    }

    /**
     * Builds a fresh call dialog for telNo, wired to the shared call and cancel listeners, and
     * does nothing when telNo is empty. The lookup error paths and the notice button all end here.
     */
    private void showTelDialog() {
        if (!TextUtils.isEmpty(telNo)) {
            kanFangTelFragment = new KanFangTelFragment(LookHouseDetailNewActivity.this);
            kanFangTelFragment.setTitle(telNo);
            kanFangTelFragment.setOnClickListener(new MyDialogListener());
            kanFangTelFragment.setCancleOnClickListener(new MyDialogCancle());
            kanFangTelFragment.show();
            //指引
            if (AppPrefs.get(LookHouseDetailNewActivity.this).getBoolean("lookhouse_first_pop", true)) {
                AppPrefs.get(LookHouseDetailNewActivity.this).putBoolean("lookhouse_first_pop", false);
                kanFangTelFragment.zhiyinlayout.setVisibility(View.VISIBLE);
            } else {
                kanFangTelFragment.zhiyinlayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds the header views; the back, add and top-right views all route their clicks to this
     * activity's onClick.
     */
    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mSeachHouse = findViewById(R.id.seach_house);
        mSeachHouse.setOnClickListener(this);
        mTabLayout = findViewById(R.id.tabLayout);
        mAddHouse = findViewById(R.id.add_house);
        mAddHouse.setOnClickListener(this);
        mPager = findViewById(R.id.pager);
        mTvTopRight = findViewById(R.id.tv_top_right);
        mTvTopRight.setOnClickListener(this);
    }

    /**
     * Picks loadHTT for the first contact and loadHTTss afterwards, using the "firstQiangdan"
     * preference. The flag is set to 1 before the request is sent, so even if the first request
     * fails, every later visit uses loadHTTss. For example, stored 0 stores 1 and calls loadHTT,
     * and stored 1 calls loadHTTss.
     */
    private void showLianxi() {
        if(TextUtils.isEmpty(telNo)){
            return;
        }
        int i=AppUrlPrefs.get(this).getInt("firstQiangdan",0);
        //首次是0,之后为1
        if(i==0) {
            //记录不是首次
            AppUrlPrefs.get(this).putInt("firstQiangdan",1);
            loadHTT(telNo);
        }else {
            loadHTTss(telNo);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is first passed to DSAgent.onClickView, then dispatched by view id.
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.seach_house:
                // back() finishes the activity; the analytics event is saved with the activity as
                // context right after.
                back();
                AnalyticsUtils.saveEvent(this, getClass().getName().toString(), v.getId() + "", "返回");
                break;
            case R.id.add_house:
                if (moreType == 1) {
                    // With moreType 1, the pop window gets null items and a null listener.
                    CommPopWindow.newInstance().showPopupWindow(this, v, null, null);
                } else if (moreType == 2) {
                    // Menu for moreType 2. Item 1 opens the delay page for this order, item 2
                    // edits the trip with request code 10001, whose result onActivityResult
                    // handles, and item 3 opens the invalid-viewing page with the order's real
                    // viewing and person data.
                    CommPopWindow.newInstance().showPopupWindow(this, v, ShortcutUtils.getLookHoseMore(isShowModify, type), new ShortcutListener() {
                        @Override
                        public void onShortcutCkick(int index, CommPopWindowBean item) {
                            if (index == 1) {
                                Intent intent = new Intent(LookHouseDetailNewActivity.this, DelayLookHouseActivity.class);
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("orderType", "1");
                                startActivity(intent);
                            } else if (index == 2) {
                                // The trip editor needs the full ReserveDetail, so without one
                                // only a toast is shown.
                                if (mReserveDetail != null) {
                                    Intent intent = new Intent(LookHouseDetailNewActivity.this, LookHouseTravelActivity.class);
                                    intent.putExtra("reserveDetail", mReserveDetail);
                                    intent.putExtra("isUpdate", 1);
                                    startActivityForResult(intent, 10001);
                                } else {
                                    ToastUtil.showSingletonToast("没有获取到相关信息~~");
                                }
                            } else if (index == 3) {
                                Intent intent = new Intent(LookHouseDetailNewActivity.this, InvalidLookHouseActivity.class);
                                intent.putExtra("realLookHouse", (Serializable) mReserveDetail.getRealLookHouse());
                                intent.putExtra("orderId", mReserveDetail.getId());
                                intent.putExtra("lookHousePerson", (Serializable) mReserveDetail.getPerson());
                                startActivity(intent);
                            }
                        }
                    });
                } else if (moreType == 3) {
                    // Menu for moreType 3. For status 1 or 2, item 1 opens the cancel page with
                    // type 1; otherwise it requests the review link only when commentStatus is 0,
                    // with AntiShake suppressing rapid repeats.
                    CommPopWindow.newInstance().showPopupWindow(this, v, ShortcutUtils.getLookHosePingjia(), new ShortcutListener() {
                        @Override
                        public void onShortcutCkick(int index, CommPopWindowBean item) {
                            if (index == 1) {
                                //跳转邀请评价页面
                                if (mReserveDetail != null) {
                                    int status = mReserveDetail.getStatus();
                                    if (status == 1 || status == 2) {
                                        Intent intent = new Intent(LookHouseDetailNewActivity.this, LookHouseCancelActivity.class);
                                        intent.putExtra("reservedetail", mReserveDetail);
                                        intent.putExtra("type", 1);
                                        startActivity(intent);
                                    } else {
                                        if (mReserveDetail.getCommentStatus() == 0) {
                                            if (util.check()) return;
                                            getCommentsUrl();
                                        }
                                    }
                                } else {
                                    ToastUtil.showSingletonToast("没有获取到相关信息~~");
                                }
                            }
                        }
                    });
                } else if (moreType == 4) {
                    // Menu for moreType 4; item 1 follows the same status and commentStatus rules
                    // as the moreType 3 menu, with a different item list.
                    CommPopWindow.newInstance().showPopupWindow(this, v, ShortcutUtils.getLookHosequxiao(), new ShortcutListener() {
                        @Override
                        public void onShortcutCkick(int index, CommPopWindowBean item) {
                            if (index == 1) {
                                if (mReserveDetail != null) {
                                    //跳转邀请评价页面
                                    int status = mReserveDetail.getStatus();
                                    if (status == 1 || status == 2) {
                                        Intent intent = new Intent(LookHouseDetailNewActivity.this, LookHouseCancelActivity.class);
                                        intent.putExtra("reservedetail", mReserveDetail);
                                        intent.putExtra("type", 1);
                                        startActivity(intent);
                                    } else {
                                        if (mReserveDetail.getCommentStatus() == 0) {
                                            if (util.check()) {
                                                return;
                                            }
                                            getCommentsUrl();
                                        }
                                    }
                                } else {
                                    ToastUtil.showSingletonToast("没有获取到相关信息~~");
                                }
                            }
                        }
                    });
                }
                break;

            case R.id.ll_weixin_comments://微信
                ToastUtil.showSingletonToast("微信");
                break;
            case R.id.ll_qr_comments://二维码
                ToastUtil.showSingletonToast("二维码");
                Intent intent = new Intent(LookHouseDetailNewActivity.this, LookHouseCommentsQRPageActivity.class);
                //二维码页面
                intent.putExtra("name", "");
                intent.putExtra("houseresources", "");
                startActivity(intent);
                break;

            case R.id.ll_message_comments://短信
                ToastUtil.showSingletonToast("短信");
                break;
            case R.id.btn_cancel_comments://取消
                ToastUtil.showSingletonToast("取消");
                break;
        }
    }

    /**
     * Fetches the logged-in worker's phone numbers. The response keys "1", "2" and "3" become
     * personal, welfare and other entries, and missing keys are skipped. For example, data with
     * only "1" and "3" yields two entries in that order. The list is shown in TelMobileNumFragment
     * for the given order, and the loading dialog is closed on both outcomes.
     */
    private void showWorkerPhone(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());

        String url = HostManage.getBaseUrl(this) + "/jjrplus/remote/showWorkerPhone";

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String message) {
                LookHouseDetailNewActivity.this.closeLoadDialog();
                ToastUtil.showSingletonToast("获取电话失败，请稍后再试");
            }

            @Override
            public void onResponse(HttpRes res) {
                LookHouseDetailNewActivity.this.closeLoadDialog();
                if (res.isSuccess()) {
                    List<TelMobileNum> mMobileNumberList = new ArrayList<>();
                    JSONObject jsonObject = JSON.parseObject(res.getData());
                    if (jsonObject.containsKey("1")) {
                        TelMobileNum mobileNum = new TelMobileNum();
                        mobileNum.setMobileNum(jsonObject.getString("1"));
                        mobileNum.setType("私人手机");
                        mMobileNumberList.add(mobileNum);
                    }
                    if (jsonObject.containsKey("2")) {
                        TelMobileNum mobileNum = new TelMobileNum();
                        mobileNum.setMobileNum(jsonObject.getString("2"));
                        mobileNum.setType("福利手机");
                        mMobileNumberList.add(mobileNum);
                    }
                    if (jsonObject.containsKey("3")) {
                        TelMobileNum mobileNum = new TelMobileNum();
                        mobileNum.setMobileNum(jsonObject.getString("3"));
                        mobileNum.setType("其他手机");
                        mMobileNumberList.add(mobileNum);
                    }

                    TelMobileNumFragment.newInstance(mMobileNumberList, orderId, "1").show(getFragmentManager(), "OwnerListActivity");
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    /**
     * Saves a call record with the phone number, the order and status equal to type, then dials
     * telNo whether the request succeeds or fails. Type 8 records the call without dialing.
     */
    private void telCus(final int type) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", telNo);
        params.put("orderId", orderId);
        params.put("orderType", "1");
        params.put("status", "" + type);


        String url = HostManage.getBaseUrl(LookHouseDetailNewActivity.this) + "/jjrplus/remote/saveCallRecord";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, "", params) {
            @Override
            public void _onError(String message) {
                if (type != 8) {
                    CommonUtils.call(LookHouseDetailNewActivity.this, telNo);
                }
            }

            @Override
            public void onResponse(HttpRes res) {
                if (type != 8) {
                    CommonUtils.call(LookHouseDetailNewActivity.this, telNo);
                }
            }
        });
    }

    /**
     * Shows the invalid-link page at most five times, tracked by the "wxlinktimes" counter. For
     * example, a stored 4 shows the page and stores 5, and every later call with 5 does nothing.
     */
    public void showLinkPage() {
        int wxlinktimes=AppPrefs.get(this).getInt("wxlinktimes",0);
        if (wxlinktimes < 5) {
            LookHouseInvalidLinkPageFragment lookHouseInvalidLinkPageFragment = new LookHouseInvalidLinkPageFragment();
            lookHouseInvalidLinkPageFragment.show(getFragmentManager(), LookHouseDetailNewActivity.class.getSimpleName());
            AppPrefs.get(this).putInt("wxlinktimes",wxlinktimes + 1);
        }
    }



    private void setContent() {
        // This local type shadows the field and keeps the raw extra, which is 0 when missing
        // rather than the defaulted 2; ViewPager clamps setCurrentItem to the single page anyway.
        int type = getIntent().getIntExtra("type", 0);
        // When the loaded detail has source 10, the title switches to the follow-up detail label;
        // any other source keeps the layout's title.
        lookHouseDetailFragment=LookHouseDetailFragment.newInstance(new LookHouseDetailFragment.OnData() {
            @Override
            public void onGetData(ReserveDetail data) {
                if (data!=null&&data.getSource()==10){
                    mTvTitle.setText("跟进详情");
                }
            }
        });
        // Arguments are attached right after construction, before the adapter can add the
        // fragment, because a fragment's arguments must be set before it is attached.
        Bundle b = new Bundle();
        b.putInt("source", source);
        lookHouseDetailFragment.setArguments(b);
        registeredFragments.put(0, lookHouseDetailFragment);
        SmartTabPagerAdapter adapter = new SmartTabPagerAdapter(getSupportFragmentManager(), registeredFragments, mTitles);
        mPager.setAdapter(adapter);
        // Pager to segment sync: a page change selects the matching segment and logs the page
        // title, which must exist in mTitles for that position.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currnetPosition = position;
                mTabLayout.setSelectedIndex(position);
                AnalyticsUtils.saveEvent(LookHouseDetailNewActivity.this, LookHouseDetailNewActivity.this.getClass().getName().toString(),
                        "viewpage", mTitles[position]);
            }
        });

        mTabLayout.setTexts(mTitles);
        // Segment to pager sync, the other half of the two-way link with the page listener above.
        mTabLayout.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int index) {
                mPager.setCurrentItem(index);
                currnetPosition = index;
            }
        });

        mPager.setCurrentItem(type);
        // The search button's view is reused as the back arrow.
        mSeachHouse.setImageResource(R.mipmap.top_back_icon);
        mSeachHouse.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles String events delivered through the base class. "bufachenggong" is the value
     * reSendOrderCommentMsg posts after an SMS is sent, and it resets the top-right text to the
     * invite label in the accent color.
     */
    @Override
    public void onEvent(String message) {
        if (message.equals("bufachenggong")) {
            mTvTopRight.setText("邀请评价");
            mTvTopRight.setTextColor(getResources().getColor(R.color.app_color_c8));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One-shot flag: the extra is cleared before navigating, so later resumes of the same
        // intent do not open the invite page again. The URL carries the worker id and the "from"
        // extra.
        if (getIntent().getBooleanExtra("toInvitationRegistration", false)) {
            getIntent().putExtra("toInvitationRegistration", false);
            String from = getIntent().getStringExtra("toInvitationRegistrationFrom");
            String workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
            String url = HostManage.getBaseUrl(this)
                    + "/wechat/invite/toInvite/?userName=" + workerId + "&userType=1&sourceType=7&from=" + from;
            //邀请注册页
            ARouter.getInstance().build("/main/app/invitationregistration").withString("url", url).navigation();
        }
    }

    /**
     * Requests the review link map for the current order and hands it to runShare with a message
     * naming the logged-in worker. It returns without a request when no ReserveDetail is stored,
     * and the loading dialog is closed on every response path.
     */
    public void getCommentsUrl() {
        if (mReserveDetail == null) {
            return;
        }
        showLoadDialog(this, "数据获取中");
        Map<String, String> params = new HashMap<>();
        params.put("orderId", mReserveDetail.getId() + "");
        params.put("orderType", "1");
        params.put("source", "2");
        params.put("newComment", "1");
        String url = HostManage.getBaseUrl(this) + "/jjrplus/remote/queryOrderCommentMsgUrlMap";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
                LookHouseDetailNewActivity.this.closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                LookHouseDetailNewActivity.this.closeLoadDialog();
                if (res.isSuccess()) {
                    final OrderComment orderComment = JSON.parseObject(res.getData(), OrderComment.class);
                    if (orderComment != null) {
                        String mWorkerName = UserPreferenceUtils.getInstance(LookHouseDetailNewActivity.this).getWorkerName();
                        String content = "尊敬的客户，您的看房已完成，请您评价" + mWorkerName + "的带看服务。";
                        runShare(content, mWorkerName, orderComment);
                    } else {
                        ToastUtil.showSingletonToast(LookHouseDetailNewActivity.this, "获取评价信息失败，请稍后再试");
                    }
                } else {
                    // Falls back to the generic failure text when the server sends no error
                    // message.
                    ToastUtil.showSingletonToast(LookHouseDetailNewActivity.this, res.getErrorMsg() == null ? "获取评价信息失败，请稍后再试" : res.getErrorMsg());
                }
            }
        });
    }

    /**
     * Builds the share model for the review invitation and opens the share sheet. The summary is
     * limited: for a 50-character message, the first 39 characters plus "..." are used, and
     * messages of 40 characters or fewer are kept whole.
     */
    private void runShare(String content, String mWorkerName, final OrderComment orderComment) {

        ShareInfo model = new ShareInfo();
        model.setTitle("好房汇诚邀您对" + mWorkerName + "进行带看评价");
        if (!TextUtils.isEmpty(content)) {
            if (content.length() > 40) {
                model.setSummary(content.substring(0, 39) + "...");
            } else {
                model.setSummary(content);
            }
        }
        model.setTargetUrl(orderComment.getUrlContent());//跳转路径
        model.setSite("www.haofanghui.example");
        model.setAppName(getResources().getString(R.string.app_name));
        model.setResource(R.mipmap.ralravik_icon_big);
        model.setMiniPath("/subPages/assess/assess?paramsDesc=" + orderComment.getOrderAndType() + "&source=lbg");//跳转小程序路径
        // The mini-program build follows the app flavor stored in preferences: an empty flavor or
        // "sharetest" selects type 2, and any other flavor selects type 0, per the existing
        // comment on the type values.
        String flavor = AppUrlPrefs.get(this).getString("flavor", "");
        //这里特殊处理，如果是测试包可以分享到测试版小程序,如果是正式包只能分享到正式小程序
        if (TextUtils.isEmpty(flavor) || flavor.equalsIgnoreCase("sharetest")) {
            //小程序的类型 0:正式版; 1:开发版; 2:体验版
            model.setMiniType(2);
        } else {
            model.setMiniType(0);
        }

        model.setContentType(5);

        // The sheet shows the entries flagged true in setIsShow, at positions 1, 6 and 8.
        shareViewFragment = new ShareViewFragment.Builder(this)
                .setmAttachActivity(this)
                .setmShareInfo(model)
                .setmOnItemShareClickListener(new ShareViewFragment.OnItemShareClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        // Clicks are matched by index: 9 opens the QR review page with the detail
                        // and the comment data, 6 resends the review SMS, and 1 shares the model
                        // through Share. Any other index only closes the sheet.
                        if (index == 9) {//二维码
                            DSAgent.onClickEvent("A30135296", "完成看房-邀请评价-二维码扫码评价");
                            Intent intent = new Intent(LookHouseDetailNewActivity.this, LookHouseCommentsQRPageActivity.class);
                            intent.putExtra("data", mReserveDetail);
                            intent.putExtra("type", 1);
                            intent.putExtra("orderComment", orderComment);
                            startActivity(intent);
                        } else if (index == 6) {//短信
                            DSAgent.onClickEvent("A12280320", "完成看房-邀请评价-短信评价");
                            reSendOrderCommentMsg();
                        } else if (index == 1) {//微信好友
                            DSAgent.onClickEvent("A10824448", "完成看房-邀请评价-微信评价");
                            // The share result callbacks are empty, so cancel, error and
                            // completion lead to no further action here.
                            Share.getInstance().share(LookHouseDetailNewActivity.this, index, model, new OnShareListener() {
                                @Override
                                public void onCancel(int platform, @Nullable String channel) {

                                }

                                @Override
                                public void onError(int platform, @Nullable String channel) {

                                }

                                @Override
                                public void onComplete(int platform, @Nullable String channel) {
                                }
                            });
                        }
                        // Runs after every handled or unhandled index, so the sheet always closes
                        // on a click.
                        shareViewFragment.dismiss();
                    }
                })
                .setIsOnItemShareClickListener(false)
                .setIsShow(new boolean[]{false, true, false, false, false, false, true, false, true})//默认全部显示，使用时将不需要的置为false即可
                .build();
        shareViewFragment.show(getSupportFragmentManager());
    }

    /**
     * Asks the server to resend the review SMS for the current order. Success shows a toast and
     * posts "bufachenggong" for onEvent. A failure response shows the server message in MyDialog
     * and reloads the fragment's details, and both a network error and an exception show the retry
     * toast.
     */
    private void reSendOrderCommentMsg() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (submitError == null) {
            submitError = new SubmitError();
        }

        // The dialog is shown before the request and dismissed at the start of each callback path.
        loadingDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("orderId", mReserveDetail.getId() + "");
        params.put("orderType", "1");

        NetworkTask.getInstance().OkHttpNoteApi(HostManage.getBaseUrl(this) + "/jjrplus/remote/reSendOrderCommentMsg", params, new FastJsonCallback(this, HostManage.getBaseUrl(this) + "/jjrplus/remote/reSendOrderCommentMsg", params) {
            @Override
            public void _onError(String message) {
                loadingDialog.dismiss();
                ToastUtil.showSingletonToast(LookHouseDetailNewActivity.this, "短信发送失败，请重试...");
            }

            @Override
            public void onResponse(HttpRes res) {
                loadingDialog.dismiss();

                try {
                    loadingDialog.dismiss();
                    if (res.isSuccess()) {
                        ToastUtil.showSingletonToast(LookHouseDetailNewActivity.this, "短信已发送");
                        EventBus.getDefault().post("bufachenggong");
                    } else {
                        new MyDialog(LookHouseDetailNewActivity.this, R.style.MyDialogStyle, 304, new String[]{res.getErrorMsg()}).show();
                        lookHouseDetailFragment.loadDetails();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(LookHouseDetailNewActivity.this, "短信发送失败，请重试...");
                }
            }
        });
    }


    /**
     * Enables the moreType 2 menu and stores the detail and the modify flag that getLookHoseMore
     * and the menu items read.
     */
    public void showMore(boolean isShowModify, ReserveDetail mReserveDetail) {
        this.isShowModify = isShowModify;
        this.mReserveDetail = mReserveDetail;
        moreType = 2;
    }

    /**
     * Returns the add button to the moreType 1 pop window, which has no items.
     */
    public void closeMore() {
        moreType = 1;
    }

    /**
     * Maps commentStatus to the header: 0 shows the invite text with moreType 1; 1 shows the rated
     * text, makes it visible and hides the add button; 2 or 3 show the invite text with moreType
     * 3. Any other value changes nothing but the stored detail.
     */
    public void showRight(ReserveDetail mReserveDetail) {
        this.mReserveDetail = mReserveDetail;
        int commentStatus = mReserveDetail.getCommentStatus();//评论状态 0还没评论  1已评论
        if (commentStatus == 0) {// 显示邀请评价
            moreType = 1;
            mTvTopRight.setText("邀请评价");
            mTvTopRight.setTextColor(getResources().getColor(R.color.app_color_c8));
        } else if (commentStatus == 1) { //显示 已评价
            moreType = 1;
            //+ 号隐藏, 显示已评价
            mTvTopRight.setText("已评价");
            mTvTopRight.setVisibility(View.VISIBLE);
            mAddHouse.setVisibility(View.GONE);
            mTvTopRight.setTextColor(getResources().getColor(R.color.app_7e7e7e));
        } else if (commentStatus == 2 || commentStatus == 3) { // 2、3 显示 + 号 邀请评价
            moreType = 3;
            mTvTopRight.setText("邀请评价");
            mTvTopRight.setTextColor(getResources().getColor(R.color.app_color_c8));
        }

    }

    /**
     * Switches to the cancel state: the text changes and moreType 4 selects the cancel menu, while
     * visibility is left as it was.
     */
    public void showCancel(ReserveDetail mReserveDetail) {
        this.mReserveDetail = mReserveDetail;
        //取消看房
        mTvTopRight.setText("取消看房");
        moreType = 4;
    }


    /**
     * Clears and hides the top-right text but leaves moreType unchanged, so the add button keeps
     * its current menu.
     */
    public void closeCancel() {
        mTvTopRight.setText("");
        mTvTopRight.setVisibility(View.GONE);
    }

    /**
     * Hides the top-right text and returns the add button to the item-less pop window.
     */
    public void closeRight() {
        moreType = 1;
        mTvTopRight.setVisibility(View.GONE);
    }

    /**
     * Shows the rated state like the commentStatus 1 case of showRight, but leaves moreType alone
     * and uses the color_7E7E7E resource.
     */
    public void yipingjia(int commentStatus) {
        mTvTopRight.setVisibility(View.VISIBLE);
        mAddHouse.setVisibility(View.GONE);
        mTvTopRight.setText("已评价");
        mTvTopRight.setTextColor(getResources().getColor(R.color.color_7E7E7E));
    }

    private View contentView;
    private PopupWindow commentsPopwindow;

    private void showCommentsPopwindow() {
        if (commentsPopwindow == null) {
            //窗口内容
            contentView = LayoutInflater.from(this).inflate(R.layout.layout_comments_type_popwindow, null);
            Button cancel = (Button) contentView.findViewById(R.id.btn_cancel_comments);
            LinearLayout weixin = (LinearLayout) contentView.findViewById(R.id.ll_weixin_comments);
            LinearLayout saoma = (LinearLayout) contentView.findViewById(R.id.ll_qr_comments);
            LinearLayout message = (LinearLayout) contentView.findViewById(R.id.ll_message_comments);

            cancel.setOnClickListener(this);
            weixin.setOnClickListener(this);
            saoma.setOnClickListener(this);
            message.setOnClickListener(this);
            //窗口本身
            commentsPopwindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

            commentsPopwindow.setTouchable(true);
            commentsPopwindow.setOutsideTouchable(true);

            //设置PopupWindow弹出窗体消失时，恢复背景的透明度
            commentsPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAttributes(LookHouseDetailNewActivity.this, 1.0f);
                }
            });
        }

        setAttributes(LookHouseDetailNewActivity.this, 0.4f);//设置透明度
        commentsPopwindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Changes the alpha of the whole activity window: exactly 1.0 clears FLAG_DIM_BEHIND, and any
     * other value, such as 0.4, adds it. The changed attributes only take effect once they are
     * written back with setAttributes.
     */
    public static void setAttributes(Activity mContext, float alpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1f) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Exit path for both the header back button and the back key. It saves an analytics event for
     * this order, broadcasts "UPDATE_UI_LOOK" and, when a mini-app callback was given, sets
     * RESULT_OK with that callback and {"success":true}. setResult has to run before finish() for
     * the caller to receive the result.
     */
    private void back() {
        AnalyticsApi.saveEvent(this, "MA_C0007", System.currentTimeMillis(), 0, AnalyticsApi.getLookClent(orderId, 1));
        sendBroadcast(new Intent("UPDATE_UI_LOOK"));
        if (!TextUtils.isEmpty(minAppCallback)) {
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            try {
                jsonObject.put("success", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent();
            intent.putExtra("callback", minAppCallback);
            intent.putExtra("data", jsonObject.toString());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back() so that the broadcast and the callback result are
        // produced. The method returns false for every key, including the ones it does not handle.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only orders with an id get the return-to-page event.
        if (orderId != null) {
            AnalyticsApi.saveEvent(this, "CP_B0002", System.currentTimeMillis(), 0, AnalyticsApi.getLookClent(orderId, 1));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A result from the trip editor (10001) or from request 10002 can ask for the
            // invite-registration page, using the same URL and navigation as onResume; the flag on
            // the returned intent is cleared first.
            if (requestCode == 10001 || requestCode == 10002) {
                if (data.getBooleanExtra("toInvitationRegistration", false)) {
                    data.putExtra("toInvitationRegistration", false);
                    String from = data.getStringExtra("toInvitationRegistrationFrom");
                    String workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
                    String url = HostManage.getBaseUrl(this)
                            + "/wechat/invite/toInvite/?userName=" + workerId + "&userType=1&sourceType=7&from=" + from;
                    //邀请注册页
                    ARouter.getInstance().build("/main/app/invitationregistration").withString("url", url).navigation();
                }
            }
        }
    }

    private void showCanceKanfang() {
    }


    /**
     * Cancel handler shared by the call dialogs; it dismisses whichever call dialog is current and
     * tolerates a null field.
     */
    class MyDialogCancle implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (kanFangTelFragment != null) {
                kanFangTelFragment.dismiss();
            }
        }
    }

    /**
     * Call handler shared by showTelDialog and showZhuyiDialogss; it dials telNo, then closes the
     * current call dialog.
     */
    class MyDialogListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            //拨打电话
            CommonUtil.call(LookHouseDetailNewActivity.this, telNo);
            if (kanFangTelFragment != null) {
                kanFangTelFragment.dismiss();
            }
        }
    }

    /**
     * On success it shows the given message in MyDialog and reloads the detail fragment's data;
     * onError does nothing.
     */
    class SubmitError implements MyDialog.SubmitListener {
        @Override
        public void onSuccess(String jsonString) {
            new MyDialog(LookHouseDetailNewActivity.this, R.style.MyDialogStyle, 304, new String[]{jsonString}).show();
            lookHouseDetailFragment.loadDetails();
        }

        @Override
        public void onError() {
        }
    }

}

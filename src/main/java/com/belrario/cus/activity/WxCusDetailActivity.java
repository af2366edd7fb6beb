/*
 * Shows the detail page for one WeChat visitor. onCreate reads ids from the launching Intent and
 * builds a header and a three-tab pager. It then fetches the visitor record by openId and fills
 * the header and two of the tab fragments from it. Which action buttons are visible depends on the
 * "type" extra, or on whether kcwId and cId were passed. The action handlers work on the fetched
 * ContactWxDetailBean, and binding the visitor posts EventBus strings before finishing. Incoming
 * EventBus strings close the page, collapse the app bar, or lock and unlock its scrolling.
 */
package com.belrario.cus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.common.ui.library.widget.CircleImageView;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.fragment.BasicBottomFragment;
import com.belrario.basicui.widget.BasicDialog;
import com.belrario.basicui.widget.NoScrollViewPager;
import com.belrario.basicui.widget.magicindicator.CommonNavigator;
import com.belrario.basicui.widget.magicindicator.CommonNavigatorAdapter;
import com.belrario.basicui.widget.magicindicator.FragmentContainerHelper;
import com.belrario.basicui.widget.magicindicator.IPagerIndicator;
import com.belrario.basicui.widget.magicindicator.IPagerTitleView;
import com.belrario.basicui.widget.magicindicator.LinePagerIndicator;
import com.belrario.basicui.widget.magicindicator.MagicIndicator;
import com.belrario.basicui.widget.magicindicator.RedTipSimplePagerTitleView;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.adpater.CusBottomGroupAdapter;
import com.belrario.cus.bean.ContactWxDetailBean;
import com.belrario.cus.fragment.NewCusDetailHuaXiangFragment;
import com.belrario.cus.fragment.NewCusDetailRequireBwzfFragment;
import com.belrario.cus.fragment.WxCusLiuLanFragment;
import com.belrario.cus.listener.AppBarStateChangeListener;
import com.belrario.entity.HttpRes;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微信客户详情
 */
public class WxCusDetailActivity extends BaseActivity implements OnNoDoubleClick {
    private CircleImageView imgPic;
    private TextView tvName;
    private TextView tagSex;
    private TextView zhuanfaren;
    private TextView lianxizhuanfaren;
    private TextView chakanxiangqView;
    private TextView wxdes;
    private RelativeLayout weixtipaLayout;
    private RelativeLayout topTips;
    private RelativeLayout cuncusLayout;
    private RelativeLayout seachWxLayout;
    private RelativeLayout glCusLayout;
    private RelativeLayout glyiyouCusLayout;
    private RelativeLayout tarenzhuanfaLayout;
    /**
     * cId, kcwId and openId come from Intent extras and are null when absent. openId keys the
     * detail request and the browse and requirement fragments. kcwId and cId are forwarded to the
     * bind request and to the screens opened afterwards.
     */
    private String cId;
    private String kcwId;
    private String openId;
    private NoDoubleClickListener mNoDoubleClickListener;
    /**
     * Null until loadDetail succeeds, because only its success branch assigns it. The click
     * handlers and initDetailData all read from it.
     */
    private ContactWxDetailBean contactWxDetailBean;
    private AppBarLayout appBarLayout;
    /**
     * Selects the button set in initBtnView. The values 1 and 2 pick fixed layouts; any other
     * value, including the default 0, falls back to checking kcwId and cId.
     */
    private int type;
    private MagicIndicator magicIndicator;
    private NoScrollViewPager viewPager;
    /**
     * Title order matches the keys 0, 1 and 2 used in registeredFragments, so title index i always
     * selects pager page i.
     */
    private static final String[] CHANNELS = new String[]{"浏览", "画像", "需求"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    /**
     * Passed on to the customer-list and add-customer screens. When it is 1, a successful bind in
     * glkh also posts "cusmore_wx_list".
     */
    private int glPageType;
    private WxCusLiuLanFragment liuLanFragment;
    private NewCusDetailHuaXiangFragment huaXiangFragment;
    private NewCusDetailRequireBwzfFragment requireBwzfFragment;

    /**
     * Cached by jinZhiGundong and reused by XiongXuGundong. It stays null until scrolling has been
     * disabled at least once.
     */
    private AppBarLayout.LayoutParams mAppBarParams = null;
    private View mAppBarChildAt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_cus_detail);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        // The extras are read before initView because initTopView checks cId and initPage hands
        // openId to two fragments.
        kcwId = getIntent().getStringExtra("kcwId");
        cId = getIntent().getStringExtra("cId");
        openId = getIntent().getStringExtra("openId");
        glPageType = getIntent().getIntExtra("glPageType", 0);
        type = getIntent().getIntExtra("type", 0);
        initView();
        // The request is asynchronous, so the header and fragments stay unfilled until the
        // response callback runs.
        loadDetail();
        // Button visibility depends only on the Intent extras, so it can be set before the detail
        // arrives. Running after initTopView, it overrides the INVISIBLE state that initTopView
        // may have given glCusLayout.
        initBtnView();
        viewPager.setCurrentItem(0);
    }


    /**
     * 区分客户来源
     */
    private void initBtnView() {
        // Type 1, and the fallback case where both kcwId and cId are non-empty, show search and
        // bind. Type 2 and the remaining fallback case show save, search and link-existing.
        // Example: type 0 with kcwId "a" and cId "b" reaches the third branch, so glCusLayout
        // becomes visible and glyiyouCusLayout is hidden.
        if (type == 1) {
            cuncusLayout.setVisibility(View.GONE);
            seachWxLayout.setVisibility(View.VISIBLE);
            glCusLayout.setVisibility(View.VISIBLE);
            glyiyouCusLayout.setVisibility(View.GONE);
        } else if (type == 2) {
            cuncusLayout.setVisibility(View.VISIBLE);
            seachWxLayout.setVisibility(View.VISIBLE);
            glCusLayout.setVisibility(View.GONE);
            glyiyouCusLayout.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(kcwId) && !TextUtils.isEmpty(cId)) {
            cuncusLayout.setVisibility(View.GONE);
            seachWxLayout.setVisibility(View.VISIBLE);
            glCusLayout.setVisibility(View.VISIBLE);
            glyiyouCusLayout.setVisibility(View.GONE);
        } else {
            cuncusLayout.setVisibility(View.VISIBLE);
            seachWxLayout.setVisibility(View.VISIBLE);
            glCusLayout.setVisibility(View.GONE);
            glyiyouCusLayout.setVisibility(View.VISIBLE);
        }
    }


    private void initView() {
        appBarLayout = findViewById(R.id.appBarLayout);
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.viewpage);
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        // The back button is routed through the shared NoDoubleClickListener and handled in
        // onNoDoubleClick.
        findViewById(R.id.leftBtn).setOnClickListener(mNoDoubleClickListener);
        ((TextView) findViewById(R.id.topTitle)).setText("访客详情");
        // initTopView needs mNoDoubleClickListener, so it must run after the listener is created
        // just above.
        initTopView();

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                } else {
                    //中间状态
                }
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout) {

            }
        });
        // initPage creates huaXiangFragment and requireBwzfFragment, which initDetailData writes
        // to once the detail response arrives.
        initPage();
    }

    /**
     * Fills only the name, avatar and sex tag. loadDetail calls it on a non-success response, and
     * it returns at once while no bean has been stored.
     */
    private void initData() {
        if (contactWxDetailBean == null)
            return;
        tvName.setText(TextUtil.isEmptyContent(contactWxDetailBean.getNickName()) ? "" : contactWxDetailBean.getNickName());
        if (TextUtil.isEmptyContent(contactWxDetailBean.getAvatarUrl())) {
            // Glide is given the activity here, so the load follows this activity's lifecycle.
            Glide.with(this).load(R.mipmap.icon_wx_head_default).into(imgPic);
        } else {
            Glide.with(this).load(contactWxDetailBean.getAvatarUrl()).into(imgPic);
        }
        // Sex arrives as a string code: "2" shows the 女士 tag in red, "1" shows the 先生 tag in blue,
        // and anything else, null included, hides the tag. Calling equals on the literal avoids a
        // NullPointerException when the value is null.
        if ("2".equals(contactWxDetailBean.getSex())) {
            tagSex.setVisibility(View.VISIBLE);
            tagSex.setText("女士");
            tagSex.setBackgroundResource(R.drawable.tag_shape_new);
            tagSex.setTextColor(Color.parseColor("#E03236"));
        } else if ("1".equals(contactWxDetailBean.getSex())) {
            tagSex.setVisibility(View.VISIBLE);
            tagSex.setText("先生");
            tagSex.setBackgroundResource(R.drawable.tag_shape_blue_publish_cus);
            tagSex.setTextColor(Color.parseColor("#ff3d5688"));
        } else {
            tagSex.setVisibility(View.GONE);
        }
    }


    private void initDetailData() {
        if (contactWxDetailBean == null)
            return;
        // A non-empty phone is pushed into both the portrait and requirement fragments. An empty
        // phone sets the portrait fragment's value to "" and leaves the requirement fragment
        // unchanged.
        if (huaXiangFragment != null) {
            if (!TextUtil.isEmptyContent(contactWxDetailBean.getUserPhone())) {
                huaXiangFragment.setLastPhone(contactWxDetailBean.getUserPhone());
                requireBwzfFragment.setUserPhone(contactWxDetailBean.getUserPhone());
            } else {
                huaXiangFragment.setLastPhone("");
            }
        }
        tvName.setText(TextUtil.isEmptyContent(contactWxDetailBean.getNickName()) ? "" : contactWxDetailBean.getNickName());
        if (TextUtil.isEmptyContent(contactWxDetailBean.getAvatarUrl())) {
            // Here Glide is bound to the application context rather than the activity, so the load
            // is not tied to this page's lifecycle.
            Glide.with(BaseApplication.getInstance()).load(R.mipmap.icon_wx_head_default).into(imgPic);
        } else {
            Glide.with(BaseApplication.getInstance()).load(contactWxDetailBean.getAvatarUrl()).into(imgPic);
        }
        if ("2".equals(contactWxDetailBean.getSex())) {
            tagSex.setVisibility(View.VISIBLE);
            tagSex.setText("女士");
            tagSex.setBackgroundResource(R.drawable.tag_shape_new);
            tagSex.setTextColor(Color.parseColor("#E03236"));
        } else if ("1".equals(contactWxDetailBean.getSex())) {
            tagSex.setVisibility(View.VISIBLE);
            tagSex.setText("先生");
            tagSex.setBackgroundResource(R.drawable.tag_shape_blue_publish_cus);
            tagSex.setTextColor(Color.parseColor("#ff3d5688"));
        } else {
            tagSex.setVisibility(View.GONE);
        }

        // The forwarder row is only ever shown here and never hidden again. The nickname is
        // HTML-encoded before it is inserted into the HTML and rendered by Html.fromHtml.
        if (!TextUtils.isEmpty(contactWxDetailBean.getFirstNickName())) {
            tarenzhuanfaLayout.setVisibility(View.VISIBLE);
            String zhuanfa = "访客由 <font color=\"#000000\">" + TextUtils.htmlEncode(contactWxDetailBean.getFirstNickName()) + "</font> 转发分享";
            zhuanfaren.setText(Html.fromHtml(zhuanfa));
        }

        // A non-empty latentId shows the clue banner and hides the closable top tip.
        // chakanxiangqView in that banner opens the clue with this id.
        if (!TextUtils.isEmpty(contactWxDetailBean.getLatentId())) {
            weixtipaLayout.setVisibility(View.VISIBLE);
            topTips.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化顶部布局
     */
    private void initTopView() {
        // The close-tip tap is handled in onNoDoubleClick, which hides topTips.
        findViewById(R.id.closeTips).setOnClickListener(mNoDoubleClickListener);
        topTips = (RelativeLayout) findViewById(R.id.top_tips);
        weixtipaLayout = (RelativeLayout) findViewById(R.id.weixtipaLayout);
        chakanxiangqView = (TextView) findViewById(R.id.chakanxiangqView);
        tarenzhuanfaLayout = (RelativeLayout) findViewById(R.id.tarenzhuanfaLayout);
        zhuanfaren = (TextView) findViewById(R.id.zhuanfaren);
        lianxizhuanfaren = (TextView) findViewById(R.id.lianxizhuanfaren);
        imgPic = (CircleImageView) findViewById(R.id.img_pic);
        tvName = (TextView) findViewById(R.id.tv_name);
        tagSex = (TextView) findViewById(R.id.tag_sex);
        glCusLayout = (RelativeLayout) findViewById(R.id.glCusLayout);
        cuncusLayout = (RelativeLayout) findViewById(R.id.cuncusLayout);
        seachWxLayout = (RelativeLayout) findViewById(R.id.seachWxLayout);
        glyiyouCusLayout = (RelativeLayout) findViewById(R.id.glyiyouCusLayout);
        wxdes = (TextView) findViewById(R.id.wxdes);

        cuncusLayout.setOnClickListener(mNoDoubleClickListener);
        seachWxLayout.setOnClickListener(mNoDoubleClickListener);
        glCusLayout.setOnClickListener(mNoDoubleClickListener);
        glyiyouCusLayout.setOnClickListener(mNoDoubleClickListener);
        // Without a cId the bind button becomes INVISIBLE, so it keeps its layout space.
        // initBtnView runs later and may make it visible again.
        if (TextUtils.isEmpty(cId)) {
            findViewById(R.id.glCusLayout).setVisibility(View.INVISIBLE);
        }

        zhuanfaren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The explanation text embeds a font tag around its last sentence. It is passed as
                // the dialog's message together with a single confirm label.
                String str = "当他人转发带有您展位的房源或有料有客文章，用户授权查看后会成为您的微信访客。您可以点击【找转发人聊聊】按钮，微信搜索转发人昵称了解详情，" + "<font color=\"#E03236\">" + "请注意说辞，避免引起客户反感流失客户！" + "</font>";
                new BasicDialog(1, WxCusDetailActivity.this, 1, 0, "", str, "", "我知道了", null, null).show();
            }
        });
        lianxizhuanfaren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Copies the forwarder's nickname to the clipboard and then calls getWechatApi. It
                // reads contactWxDetailBean directly, so the bean is expected to be loaded by the
                // time of the tap.
                CommonUtils.copy(WxCusDetailActivity.this, contactWxDetailBean.getFirstNickName());
                CommonUtils.getWechatApi(WxCusDetailActivity.this);
            }
        });
        chakanxiangqView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // latentId is passed under the key "cluesId", the key the clue detail screen is
                // opened with here.
                Intent intent = new Intent(WxCusDetailActivity.this, CluesDetailActivity.class);
                intent.putExtra("cluesId", contactWxDetailBean.getLatentId());
                startActivity(intent);
            }
        });

    }


    /**
     * Single handler for every view registered with mNoDoubleClickListener; it dispatches on the
     * view id.
     */
    @Override
    public void onNoDoubleClick(View v) {
        int id = v.getId();
        if (id == R.id.leftBtn) {
            finish();
        } else if (id == R.id.closeTips) {
            topTips.setVisibility(View.GONE);
        } else if (id == R.id.cuncusLayout) {//存客户
            if (contactWxDetailBean == null && contactWxDetailBean == null)
                return;
            // Opens the add-customer dialog with an empty phone, the visitor id as viewId and the
            // name currently in tvName. It also passes type 1 and a preset tag with its id.
            Intent intent = new Intent(this, AddCusDialogActivity.class);
            intent.putExtra("position", 0);
            intent.putExtra("phone", "");
            intent.putExtra("viewId", contactWxDetailBean.getId());
            intent.putExtra("name", tvName.getText().toString());
            intent.putExtra("type", 1);
            intent.putExtra("selectTags", "微信访客");
            intent.putExtra("selectTagsId", "37");
            startActivity(intent);
        } else if (id == R.id.seachWxLayout) {//微信搜一搜
            if (contactWxDetailBean == null)
                return;
            // Copies the nickname to the clipboard before calling getWechatApi, mirroring the
            // forwarder-contact tap.
            CommonUtils.copy(this, contactWxDetailBean.getNickName());
            CommonUtils.getWechatApi(this);
        } else if (id == R.id.glCusLayout) {//绑定客户
            if (contactWxDetailBean == null)
                return;
            glkh();
        } else if (id == R.id.glyiyouCusLayout) {//关联已有客户
            // Sends the whole bean as "contactWx" along with kcwId, glPageType and type 2. The
            // same extras are used by position 0 of saveCusDialog.
            Intent intent = new Intent(this, CusListActivity.class);
            intent.putExtra("contactWx", contactWxDetailBean);
            intent.putExtra("kcwId", kcwId);
            intent.putExtra("glPageType", glPageType);
            intent.putExtra("type", 2);
            startActivity(intent);
        }
    }


    /**
     * 获取详情
     */
    private void loadDetail() {
        // Posts openId to selectWxViewDetail. The loading dialog is closed on every path: in
        // _onError, and after both branches of onResponse.
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this) + "/kyapi/wxView/selectWxViewDetail";
        Map<String, String> params = new HashMap<>();
        params.put("openId", openId);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // fastjson maps the data payload onto ContactWxDetailBean; initDetailData then
                    // fills the header and the fragments from it.
                    contactWxDetailBean = JSON.parseObject(res.getData(), ContactWxDetailBean.class);
                    initDetailData();
                } else {
                    // On a non-success response the server's error text is shown after initData.
                    initData();
                    ToastUtil.showSingletonToast(res.getErrorInfo());
                }
                closeLoadDialog();
            }
        });
    }


    /**
     * 绑定客户
     */
    private void glkh() {
        // Binds the visitor, sent as viewId, to kcwId for the current worker id read from user
        // preferences. source and status are fixed at "0" and "1". Callers check that
        // contactWxDetailBean is non-null before calling.
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this) + "/kyapi/wxView/bindWxView";
        Map<String, String> params = new HashMap<>();
        params.put("source", "0");
        params.put("status", "1");
        params.put("viewId", contactWxDetailBean.getId());
        params.put("kcwId", kcwId);
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToast("关联成功");
                    // On success it opens the customer detail with cId and the visitor id. It then
                    // broadcasts "cusmore_gl_wx", plus "cusmore_wx_list" when glPageType is 1, and
                    // finishes this page.
                    Intent intent = new Intent(WxCusDetailActivity.this, NewCustomerDetailActivity.class);
                    intent.putExtra("cid", cId);
                    intent.putExtra("viewId", contactWxDetailBean.getId());
                    startActivity(intent);
                    EventBus.getDefault().post("cusmore_gl_wx");
                    if (glPageType == 1) {
                        EventBus.getDefault().post("cusmore_wx_list");
                    }
                    finish();
                } else {
                    // On failure the page stays open and only the server's error text is shown.
                    // The loading dialog is then closed below.
                    ToastUtil.showSingletonToast(res.getErrorInfo());
                }
                closeLoadDialog();
            }
        });
    }


    /**
     * 处理 EventBus 事件
     */
    @Override
    public void onEvent(String name) {
        // "cusmore_gl_wx" and "closeShowAddCusDialog" close the page. "cusmore_detail_shouqi"
        // collapses the app bar, and the two gundong events unlock or lock its scrolling.
        if (name.equals("cusmore_gl_wx")) {
            // Skips finish when the activity is already finishing, for example after glkh has
            // finished it.
            if (isFinishing()) {
                return;
            }
            this.finish();
        } else if ("closeShowAddCusDialog".equals(name)) {
            this.finish();
        } else if (name.equals("cusmore_detail_shouqi")) {
            appBarLayout.setExpanded(false);
        } else if (name.equals("cusmore_detail_gundong")) {
            XiongXuGundong();
        } else if (name.equals("cusmore_detail_jinzhi_gundong")) {
            jinZhiGundong();
        }
    }


    /**
     * Bottom sheet with two choices. Position 0 opens the customer list to link an existing
     * customer, with the same extras as the glyiyouCusLayout tap. Any other position opens the
     * add-customer screen with the visitor id and nickname.
     */
    private void saveCusDialog() {
        List<String> lists = new ArrayList<>();
        lists.add("关联已有客户");
        lists.add("录客源");
        BasicBottomFragment fragment = BasicBottomFragment.newInstance(lists);
        fragment.setListener(new BasicBottomFragment.OnClickListener() {
            @Override
            public void click(int position) {
                if (position == 0) {
                    Intent intent = new Intent(WxCusDetailActivity.this, CusListActivity.class);
                    intent.putExtra("contactWx", contactWxDetailBean);
                    intent.putExtra("kcwId", kcwId);
                    intent.putExtra("glPageType", glPageType);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(WxCusDetailActivity.this, NewAddCustomerActivity.class);
                    intent.putExtra("viewId", contactWxDetailBean.getId());
                    intent.putExtra("nickName", contactWxDetailBean.getNickName());
                    intent.putExtra("glPageType", glPageType);
                    startActivity(intent);
                }
            }
        });
        fragment.setCancelListener(new BasicBottomFragment.OnCancelListener() {
            @Override
            public void cancelClick() {

            }
        });
        fragment.show(getSupportFragmentManager(), WxCusDetailActivity.class.getSimpleName());
    }


    /**
     * 禁止AppBarLayout滚动
     */
    private void jinZhiGundong() {

        // Clearing the scroll flags on the first AppBarLayout child pins it, so scrolling content
        // no longer collapses the header. The params are set back on the child so the change is
        // applied.
        mAppBarChildAt = appBarLayout.getChildAt(0);
        mAppBarParams = (AppBarLayout.LayoutParams) mAppBarChildAt.getLayoutParams();
        mAppBarParams.setScrollFlags(0);//清除所有滚动标志
        mAppBarChildAt.setLayoutParams(mAppBarParams);
    }


    /**
     * 允许AppBarLayout滚动
     */
    private void XiongXuGundong() {
        // Restores scroll, enterAlways and enterAlwaysCollapsed on the same child. It relies on
        // mAppBarChildAt and mAppBarParams cached by jinZhiGundong, so a lock event must have been
        // handled first.
        mAppBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
        mAppBarChildAt.setLayoutParams(mAppBarParams);
    }

    /**
     * Maps pager index to fragment for CusBottomGroupAdapter; its capacity equals the three tab
     * titles.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>(CHANNELS.length);

    private void initPage() {
        // openId goes to the first and third fragments. The second fragment receives its phone
        // later, from initDetailData.
        liuLanFragment = new WxCusLiuLanFragment();
        liuLanFragment.setOpenId(openId);
        registeredFragments.put(0, liuLanFragment);
        huaXiangFragment = new NewCusDetailHuaXiangFragment();
        registeredFragments.put(1, huaXiangFragment);
        requireBwzfFragment = new NewCusDetailRequireBwzfFragment();
        requireBwzfFragment.setOpenId(openId);
        registeredFragments.put(2, requireBwzfFragment);

        viewPager.setAdapter(new CusBottomGroupAdapter(getSupportFragmentManager(), registeredFragments));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Titles come from mDataList, and tapping a title jumps the pager to that index. For
        // example, tapping index 2 shows requireBwzfFragment.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                RedTipSimplePagerTitleView simplePagerTitleView = new RedTipSimplePagerTitleView(context);

                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.initPadding(WxCusDetailActivity.this,15);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setSelectedBold(true);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(DensityUtil.dip2px(context, 24));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 4));
                // The indicator line is 24dp wide with 4dp rounded corners, drawn in the same
                // color resource used for the red tags.
                indicator.setColors(getResources().getColor(R.color.color_E03236));
                return indicator;
            }
        });

        commonNavigator.setSmoothScroll(true);
        magicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers are turned off here, so the 15dp width reported by the drawable below only
        // matters if showDividers is changed.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dip2px(WxCusDetailActivity.this, 15);
            }
        });
        // The helper moves the indicator when a page is selected. A zero duration makes it jump to
        // the new title without animating.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0f));
        fragmentContainerHelper.setDuration(0);

        viewPager.setNoScroll(true);
        viewPager.setMySmoothScroll(false);
        // Page selection is forwarded to the helper so the indicator follows the pager, including
        // when the page is changed by code, as in onCreate.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position, true);
            }
        });

        // The limit equals the fragment count, three, so every fragment stays attached and none is
        // destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(registeredFragments.size());
    }

}

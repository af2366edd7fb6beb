/*
 * Shows the community expert screen: the user's avatar, expert counts, a rules tip and a list of
 * per-community qualification rows. onCreate sets the layout and status bar, binds views and
 * listeners, then loadIsShowTag decides whether loadData runs or nmengcengLayout is shown instead.
 * loadData replaces list, feeds the adapter and sets expertCount, which gates the click into the
 * current-month expert screen. Results from request 1 can scroll to a community, request 2
 * reloads, and the isToWdWeb flag makes onResume reload after the Q&A page. Scroll position
 * switches the header between a transparent look and a white look.
 */
package com.belrario.oa.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.ocr.ui.util.DimensionUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.adapter.CommunityDcwExpertAdapter;
import com.belrario.oa.entity.CommunityExpertEntity;
import com.belrario.oa.entity.NewTagEntity;
import com.belrario.oa.user.activity.WenDaActivity;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyListView;
import com.belrario.widget.MyScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityExpertActivity extends BaseActivity implements View.OnClickListener {


    private MyScrollView scrollView;
    private RelativeLayout rlTop;
    private ImageView leftBtn;
    private TextView topTitle;
    private ImageView imgHead;
    private TextView tvZjNum;
    private TextView tvZjNumUnit;
    private TextView tvBgNum;
    private TextView tvJxNum;
    private TextView tvCwzj;
    private TextView tvXqTip;
    private MyListView listView;
    private CommunityDcwExpertAdapter adapter;
    private ConstraintLayout clAgent;
    private LinearLayout llXqInfo;

    /**
     * Filled from the response's expertCount; onClick ignores taps on the count when this is zero
     * or less.
     */
    private int expertCount = 0;
    /**
     * Only displayed in tvJxNum; nothing else reads it.
     */
    private int expertInlineCount = 0;
    private TextView textView;
    /**
     * The adapter starts on this empty list; loadData later swaps the reference for the parsed
     * one, and the readers null-check it because parsing may yield null.
     */
    private List<CommunityExpertEntity> list = new ArrayList<>();
    private LinearLayout llNoData;
    private TextView tvNoData;
    private View viewBar;
    /**
     * Set when the Q&A page is opened with a plain startActivity, which returns no result, so
     * onResume uses this flag to reload once.
     */
    private boolean isToWdWeb = false;
    private RelativeLayout nmengcengLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_expert);
        ImmersionBar.with(this).statusBarDarkFont(false, Config.IMMERSIONBAR).
                fitsSystemWindows(false).statusBarColor(R.color.transparent)
                .init();
        getIntentData();
        initView();
        // Whether loadData runs at all depends on the tag response handled here.
        loadIsShowTag();
        //有进来就清除小区专家小红点
        UserPreferenceUtils.getInstance(this).setRED_VIEW_XQZJ_TAG(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //从wd的h5页回来的，刷新页面
        if(isToWdWeb){
            loadData();
            // Cleared so that later resumes, for example from the background, do not reload again.
            isToWdWeb=false;
        }
    }

    private void getIntentData() {

    }


    private void initView() {
        viewBar = findViewById(R.id.view_bar);
        // The status bar is transparent and fitsSystemWindows is false, so content draws under it;
        // this view fills that strip at its exact height.
        viewBar.getLayoutParams().height= DensityUtil.getStatusBarHeight(this);
        llXqInfo = (LinearLayout) findViewById(R.id.ll_xq_info);

        clAgent = (ConstraintLayout) findViewById(R.id.cl_agent);
        textView = (TextView) findViewById(R.id.text);
        rlTop = (RelativeLayout) findViewById(R.id.rl_top);
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("小区专家");
        scrollView = (MyScrollView) findViewById(R.id.scroll_view);

        imgHead = (ImageView) findViewById(R.id.imgHead);
        tvZjNum = (TextView) findViewById(R.id.tv_zj_num);
        tvZjNumUnit = (TextView) findViewById(R.id.text2);

        tvBgNum = (TextView) findViewById(R.id.tv_bg_num);
        tvJxNum = (TextView) findViewById(R.id.tv_jx_num);
        tvCwzj = (TextView) findViewById(R.id.tv_cwzj);
        tvXqTip = (TextView) findViewById(R.id.tv_xqzj_tip);
        // The threshold score is shown in red through an HTML font tag.
        tvXqTip.setText(Html.fromHtml("当月月末24点统计小区内容贡献分 <font color='#E03236'>70分</font>，即可获得下月小区专家称号。（注：小区问答分数只在当月有效哦！）"));
        listView = (MyListView) findViewById(R.id.xq_list);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        nmengcengLayout = (RelativeLayout) findViewById(R.id.nmengcengLayout);


        // loadData later hands the adapter a new list through setData rather than rebuilding it.
        adapter = new CommunityDcwExpertAdapter(this, list);
        listView.setAdapter(adapter);
        UserPreferenceUtils userPreferenceUtils = UserPreferenceUtils.getInstance(this);
        // The avatar comes from the stored head picture path, with index_user_head as the
        // placeholder image.
        ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(userPreferenceUtils.getHeadPic()), imgHead, ImageOptions.options(R.mipmap.index_user_head, UIUtils.dip2px(100, this)));

        initListener();
    }

    private void initListener() {
        leftBtn.setOnClickListener(this);
        tvZjNum.setOnClickListener(this);
        tvZjNumUnit.setOnClickListener(this);
        tvCwzj.setOnClickListener(this);
        tvNoData.setOnClickListener(this);
        // onJdClick uses request code 2, so an OK result with data back from the explain list
        // reloads the page in onActivityResult.
        adapter.setOnClickListener(new CommunityDcwExpertAdapter.OnClickListener() {
            @Override
            public void onJdClick(CommunityExpertEntity item) {
                Bundle bundle=new Bundle();
                bundle.putString("comId",item.getComId());
                bundle.putString("comName",item.getComName());
                IntentUtil.gotoActivityForResult(mContext,CommunityExplainListActivity.class,bundle,2);
            }

            @Override
            public void onWdClick(CommunityExpertEntity item) {
                // The Q&A page URL is built on the getRalravikApi host with the row's comId as a
                // query parameter.
                String url = HostManage.getRalravikApi(mContext) + "/fang-api/agentQa/recommend/mine?comId=" + item.getComId();
                Intent intent=new Intent(mContext, WenDaActivity.class);
                intent.putExtra("url",url);
                mContext.startActivity(intent);
                isToWdWeb=true;
            }
        });
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {

                // Any offset past the top (scrollY > 0) gives the white header; returning to 0
                // restores the transparent one.
                changeUi(scrollY > 0);
            }
        });
        findViewById(R.id.back_btn).setOnClickListener(this);
        // onClick has no case for this layout's id, so taps on it are only recorded by DSAgent.
        nmengcengLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Every click is recorded before the switch, including ids with no case.
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.tv_zj_num:
            case R.id.text2:
                // With no experts the count is not tappable; the more arrow is also only added
                // when the count is above zero.
                if ( expertCount<= 0) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("expertCount", expertCount);
                // Request code 1: the result may carry scrollToComId, which onActivityResult uses
                // to scroll the list.
                IntentUtil.gotoActivityForResult(this, CurMonthCommunityExpertActivity.class, bundle,1);
                break;
            case R.id.tv_cwzj:
            case R.id.tv_no_data:
                IntentUtil.gotoActivity(this, CommunityExpertInstructionActivity.class);
                break;
            case R.id.leftBtn:
            case R.id.back_btn:
                finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with a data Intent are handled, so a reload after request 2 also needs
        // the explain list to return data.
        if(resultCode==RESULT_OK&&data!=null){
            if(requestCode==1){
                String comId= data.getStringExtra("scrollToComId");
                // The search keeps the first match; for rows [A, B, C] and comId "B", position
                // becomes 1 and the scroll lands after one row.
                if(list!=null&&list.size()>0&&!TextUtil.isEmptyContent(comId)){
                    int position=-1;
                    for (int i = 0; i < list.size(); i++) {
                        if(comId.equals(list.get(i).getComId())){
                            position=i;
                            break;
                        }
                    }
                    // An unknown comId leaves position at -1, so nothing scrolls.
                    if(position!=-1){
                        scrollToPosition(position);
                    }
                }
            }else if(requestCode==2){
                loadData();
            }

        }
    }

    /**
     * true gives the scrolled look: dark status-bar font, opaque white top bar, dark back icon and
     * black title; false gives white icon and title over a transparent top bar with viewBar filled
     * dark. ImmersionBar is re-initialised on every call, and every scroll event makes one.
     */
    private void changeUi(boolean isTure) {
        ImmersionBar.with(this).statusBarDarkFont(isTure, Config.IMMERSIONBAR).
                fitsSystemWindows(false).statusBarColor(R.color.transparent)
                .init();
        if (isTure) {
            viewBar.setBackgroundColor(Color.parseColor("#00000000"));
            rlTop.setBackgroundColor(Color.parseColor("#ffffffff"));
            leftBtn.setImageResource(R.mipmap.basic_back_icon);
            topTitle.setTextColor(Color.parseColor("#000000"));
        } else {
            viewBar.setBackgroundColor(Color.parseColor("#ff444449"));
            rlTop.setBackgroundColor(Color.parseColor("#00000000"));
            leftBtn.setImageResource(R.mipmap.back_white);
            topTitle.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * The target offset is the header height, built from the measured views below, plus the
     * heights of all rows before position; for position 2 the heights of rows 0 and 1 are added.
     * The header views must already be measured, as they are once the page has been laid out.
     */
    private void scrollToPosition(int position) {
        int lastHeight = 0;
        if(list!=null&&list.size()!=0){
            lastHeight += (clAgent.getMeasuredHeight()-DimensionUtil.dpToPx(10));//头像区域高度，减去向上移动的距离
            lastHeight+=textView.getMeasuredHeight();//标题区域高度
            lastHeight+=tvXqTip.getMeasuredHeight();//小区专家说明文字高度
            lastHeight+=DimensionUtil.dpToPx(16); //xq_list的父布局的一个margin
            lastHeight-=DimensionUtil.dpToPx(44);  //xq_list的父布局向上移动的距离

            for (int i = 0; i < position; i++) {
                // Each earlier row is built fresh, with a null convertView, and measured with
                // UNSPECIFIED specs, so its natural height is used whether or not it is on screen.
                View itemView = adapter.getView(i, null, listView);
                itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                        .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                lastHeight += itemView.getMeasuredHeight();
            }
            scrollView.scrollTo(0, lastHeight);
            // The header look is set directly to match the new non-zero offset.
            changeUi(true);
        }

    }

    /**
     * Shows the loading dialog and requests the qualifications with force=true. Each of the three
     * response keys is applied only when present, so a missing key keeps the earlier value and
     * view.
     */
    private void loadData() {
        showLoadDialog(this, "");
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("force", "true");
        String expertQualificationsUrl = HostManage.getBaseUrl(this) + "/fang-api/xq-comment/expertQualifications";
        NetworkTask.getInstance().OkHttpNoteApi(expertQualificationsUrl, paramMap, new FastJsonCallback(this, expertQualificationsUrl, paramMap) {

            @Override
            public void _onError(String exception) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(exception);
            }

            @Override
            public void onResponse(HttpRes response) {
                if(response.isSuccess()){
                    try {
                        JSONObject json =new JSONObject(response.getData());
                        if(json.has("qualifications")){
                            // The adapter only gets the new list when it has entries; an empty or
                            // null result hides the list section and shows the no-data view
                            // instead.
                            list=JSON.parseArray(json.getString("qualifications"),CommunityExpertEntity.class);
                            if(list!=null&&list.size()>0){
                                llXqInfo.setVisibility(View.VISIBLE);
                                llNoData.setVisibility(View.GONE);
                                adapter.setData(list);
                            }else {
                                llXqInfo.setVisibility(View.GONE);
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        }
                        if(json.has("expertCount")){
                            expertCount=json.getInt("expertCount");
                            tvZjNum.setText(String.valueOf(expertCount));
                            if(expertCount>0){
                                Drawable drawable = getResources().getDrawable(R.mipmap.icon_community_expert_zj_more);
                                // setCompoundDrawables uses the drawable's own bounds, so they are
                                // set to its intrinsic minimum size first.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tvZjNumUnit.setCompoundDrawables(null,null,drawable,null);
                                tvZjNumUnit.setCompoundDrawablePadding(DensityUtil.dip2px(1));
                            }

                        }
                        if(json.has("expertInlineCount")){
                            expertInlineCount=json.getInt("expertInlineCount");
                            tvJxNum.setText(String.valueOf(expertInlineCount));
                        }


                    } catch (JSONException e) {
                        // A malformed payload is only logged; the dialog below still closes.
                        e.printStackTrace();
                    }
                }

                // Runs for both successful and unsuccessful responses; only _onError closes the
                // dialog on its own path.
                closeLoadDialog();
            }
        });

    }

    /**
     * A null or unsuccessful response, a parsing exception and a network error all fall back to
     * loadData. Only a successful response with isShowTag false skips loading and shows
     * nmengcengLayout.
     */
    private void loadIsShowTag() {
        HashMap<String, String> map = new HashMap<>();
        String indexUrl = HostManage.getRalravikApi(this) + "/ylyk-api/tag/index";
        NetworkTask.getInstance().OkHttpNoteApi(indexUrl, map, new FastJsonCallback(this, indexUrl, map) {
            @Override
            public void onResponse(HttpRes response) {
                try {
                    if (response != null && response.isSuccess()) {
                        NewTagEntity newTag = com.alibaba.fastjson.JSONObject.parseObject(response.getData(), NewTagEntity.class);
                        if (newTag.isShowTag()) {
                            loadData();
                        } else {
                            nmengcengLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        loadData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadData();
                }
            }

            @Override
            public void _onError(String exception) {
                loadData();

            }

        });

    }


}

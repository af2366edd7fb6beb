/*
 * Guides a user through a multi-step form for adding a tax-fee record and submits it. The steps
 * are fragments kept in an array, and `index` is the step the user asks for. `swicthFragment`
 * makes the shown step (`currentIndex`) match `index` and updates the step indicator and the
 * button text. `gonext` checks the current step's data before moving forward, and on the last
 * input step it submits `addGuideRequest` instead. `onEvent` receives the result, then either
 * opens the result page or shows the error. The back button and the back key both go through
 * `goBack`, except that the back key first closes any selection dialog that is open.
 */
package com.belrario.oa.deal.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrario.config.HostManage;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.deal.deal.activity.WebViewActivity;
import com.belrario.oa.deal.deal.event.DealBaseEvent;
import com.belrario.oa.deal.guide.adapter.IndexAdapter;
import com.belrario.oa.deal.guide.api.GuideApi;
import com.belrario.oa.deal.guide.entity.DealGuideInfoEntity;
import com.belrario.oa.deal.guide.fragment.AddBuyerInfoFragment;
import com.belrario.oa.deal.guide.fragment.AddSellersInfoFragment;
import com.belrario.oa.deal.guide.fragment.SelectLpFragment;
import com.belrario.oa.widget.GuideCommonSelectFragment;
import com.belrario.oa.widget.GuideLoanSelectFragment;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

/**
 * 功能描述：新增税费，分步录入信息后提交
 *
 */
public class AddBaseActivity extends BasicFragmentActivity {
    /**
     * Sizes the fragments array and drives the step checks: MAXCOUNT-2 (2) is the last input step,
     * where the button reads submit and `gonext` stops advancing. `initFragment` leaves slot 3
     * without a fragment.
     */
    public static final int MAXCOUNT = 4;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_more)
    ImageView titleMore;
    @BindView(R.id.title_search)
    ImageView titleSearch;
    @BindView(R.id.titleRight)
    TextView titleRight;
    @BindView(R.id.recyclerview_index)
    RecyclerView recyclerviewIndex;
    @BindView(R.id.id_content)
    RelativeLayout idContent;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.main_scroll)
    ScrollView mMainScroll;
    public double pgdj;
    public double cjj;
    private IndexAdapter indexAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Index of the step actually on screen. It lags behind `index` until `swicthFragment` commits
     * the change.
     */
    private int currentIndex;
    /**
     * 当前显示的页面索引
     */
    private int index;
    // 页面集合
    private Fragment[] fragments = new Fragment[MAXCOUNT];
    // GuideCommonSelectFragment(常用选择)
    private GuideCommonSelectFragment mGuideCommonSelectFragment;
    //贷款选择
    private GuideLoanSelectFragment mGuideLoanSelectFragment;

    public int propertyType = 1;

    /**
     * Set when a submission starts so that repeated taps on submit send only one request. `goBack`
     * and `onEvent` reset it.
     */
    private boolean isCommit = false;

    /**
     * Request sent on the last step. `initData` stamps the logged-in worker's id and name onto it
     * before any step is shown.
     */
    public DealGuideInfoEntity addGuideRequest = new DealGuideInfoEntity();


    /**
     * Finishes the activity when on the first step (or when `currentIndex` equals MAXCOUNT-1).
     * Otherwise it moves back one step: for example, `currentIndex` 2 gives `index` 1, and the
     * seller step is shown again.
     */
    @OnClick(R.id.title_back)
    void goBack() {
        if (currentIndex <= 0 || currentIndex == MAXCOUNT-1) {
            finish();
        } else {
            --index;
            isCommit = false;
            swicthFragment();
        }
    }

    @OnClick(R.id.btn_next)
    void gonext() {
        // Posting the hide-keyboard call runs it on a later pass of the main looper rather than
        // inline in the click handler.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                //需要延时执行的代码
                SystemUtils.hideInput(AddBaseActivity.this);
            }
        };
        handler.postDelayed(runnable, 0);//延时执行的代码
        mMainScroll.scrollTo(0, 0);
        // Each step validates through its own fragment's `checkData`. A failed check returns
        // early, so `index` stays put and the user stays on that step.
        if (index == 0) {
            if (!((SelectLpFragment) fragments[index]).checkData()) {
                return;
            }
        } else if (index == 1) {
            if (!((AddSellersInfoFragment) fragments[index]).checkData()) {
                return;
            }
        } else if (index == 2) {
            if (!((AddBuyerInfoFragment) fragments[index]).checkData()) {
                return;
            }

            // Only the first tap while no request is pending shows the loading dialog and sends
            // the request. Further taps skip the request until `onEvent` or `goBack` clears the
            // flag.
            if (!isCommit) {
                isCommit = true;
                showLoadDialog(this, "正在提交...");
                GuideApi.addDealGuideInfo(this, addGuideRequest);
            }
        }
        // Step 2 never advances, and the activity is left through `onEvent` instead. For example,
        // passing validation on step 1 sets `index` to 2, and the button then reads submit.
        if (index != MAXCOUNT - 2) {
            ++index;
            swicthFragment();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_base);
        ButterKnife.bind(this);
        // Order matters here: the fragments must exist before `initView` shows
        // `fragments[currentIndex]`, and the adapter is created inside `initView` before
        // `setIndex` uses it.
        initFragment();
        initView();
        initData();
    }

    private void initData() {
        addGuideRequest.setInsertWorkerId(UserPreferenceUtils.getInstance(this).getWorkerId());
        addGuideRequest.setInsertWorkerName(UserPreferenceUtils.getInstance(this).getWorkerName());
    }

    private void initView() {
        titleBack.setVisibility(View.VISIBLE);
        title.setText("新增税费");
        titleMore.setVisibility(View.GONE);

        mLayoutManager = new LinearLayoutManager(this) {
            // Asks the layout manager to lay out 300 extra pixels beyond the visible area, so
            // nearby step indicators are prepared before they scroll into view.
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewIndex.setLayoutManager(mLayoutManager);
        recyclerviewIndex.setHasFixedSize(true);
        recyclerviewIndex.setItemAnimator(new DefaultItemAnimator());
        indexAdapter = new IndexAdapter(this);
        recyclerviewIndex.setAdapter(indexAdapter);
        setIndex(0);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // `currentIndex` is still 0 here, so this attaches the first step into the content
        // container.
        if (!fragments[currentIndex].isAdded()) {
            transaction.add(R.id.id_content, fragments[currentIndex]);
        }
        // Hides every fragment that is already attached, then shows only the current one, so
        // exactly one step is visible after the commit.
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null && fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.show(fragments[currentIndex]).commitAllowingStateLoss();
    }

    private void initFragment() {
        fragments[0] = SelectLpFragment.newInstance();
        fragments[1] = AddSellersInfoFragment.newInstance();
        fragments[2] = AddBuyerInfoFragment.newInstance();
    }

    /**
     * 切换Fragment
     */
    private void swicthFragment() {
        try {
            // Recreates the fragment for the requested step if its slot is empty. Existing
            // fragments are reused, which keeps data already entered on that step.
            switch (index) {
                case 0:
                    if (fragments[index] == null) {
                        fragments[index] = SelectLpFragment.newInstance();
                    }
                    break;
                case 1:
                    if (fragments[index] == null) {
                        fragments[index] = AddSellersInfoFragment.newInstance();
                    }
                    break;
                case 2:
                    if (fragments[index] == null) {
                        fragments[index] = AddBuyerInfoFragment.newInstance();
                    }
                    break;
            }

            // Nothing happens when the requested step is already shown. Otherwise the old step is
            // hidden rather than removed, so it keeps its state for the back navigation.
            if (currentIndex != index) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(fragments[currentIndex]);
                if (!fragments[index].isAdded()) {
                    transaction.add(R.id.id_content, fragments[index]);
                }
                transaction.show(fragments[index]).commitAllowingStateLoss();
                currentIndex = index;
                setIndex(currentIndex);
                // The button reads submit on step 2 (MAXCOUNT-2) and next on steps 0 and 1.
                if (currentIndex == MAXCOUNT - 2) {
                    btnNext.setText("提　交");
                } else {
                    btnNext.setText("下一步");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights step `i` in the indicator list and scrolls it into view.
     */
    public void setIndex(int i) {
        indexAdapter.setSelect(i);
        recyclerviewIndex.scrollToPosition(i);
    }

    /**
     * Opens the common selection dialog for the given type and title, passing the text view that
     * will receive the choice and its clear view. The dialog is kept in a field so that
     * `onKeyDown` can dismiss it.
     */
    public void showSelecet(TextView textView, TextView tvClear, int Type, String title) {
        mGuideCommonSelectFragment = new GuideCommonSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", Type);
        bundle.putString("title", title);
        mGuideCommonSelectFragment.setArguments(bundle);
        mGuideCommonSelectFragment.setView2(textView, tvClear);
        mGuideCommonSelectFragment.show(getSupportFragmentManager(), "fragment");
    }

    /**
     * Same as `showSelecet`, but uses the loan selection dialog, which `onKeyDown` checks
     * separately.
     */
    public void showLoanSelecet(TextView textView, TextView tvClear, int type, String title) {
        mGuideLoanSelectFragment = new GuideLoanSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("title", title);
        mGuideLoanSelectFragment.setArguments(bundle);
        mGuideLoanSelectFragment.setView2(textView, tvClear);
        mGuideLoanSelectFragment.show(getSupportFragmentManager(), "fragment");
    }

    /**
     * Handles the submission result. On success it opens the web page at the host base URL
     * followed by the path in `event.data`, then finishes. On failure it shows the server message.
     */
    public void onEvent(DealBaseEvent event) {
        closeLoadDialog();
        if (event.success) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("isShowGuideSuccess", true);
            intent.putExtra("url", HostManage.getBaseUrl(this) + event.data);
            startActivity(intent);
            finish();
        } else {
            ToastUtil.showSingletonToast(this, event.responseMsg);
        }
        // Cleared in both branches, so a failed submission can be sent again.
        isCommit = false;
    }

    /**
     * Click listener that remembers a target text view, a clear view, a type and a title, and
     * opens the common selection dialog for them.
     */
    public class TextOnClickListener implements View.OnClickListener {
        int type;
        String title;
        TextView view;
        TextView tvClear;

        public TextOnClickListener(TextView view, TextView tvClear, int type, String title) {
            this.view = view;
            this.type = type;
            this.title = title;
            this.tvClear = tvClear;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            Bundle bundle = new Bundle();
            // Only types 50–61 and 64–69 open the dialog. Any other type, such as 62 or 63, is
            // logged by `DSAgent` and otherwise ignored.
            switch (type) {
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                case 57:
                case 58:
                case 59:
                case 60:
                case 61:
                case 64:
                case 65:
                case 66:
                case 67:
                case 68:
                case 69:
                    mGuideCommonSelectFragment = new GuideCommonSelectFragment();
                    bundle.putInt("type", type);
                    bundle.putString("title", title);
                    mGuideCommonSelectFragment.setArguments(bundle);
                    mGuideCommonSelectFragment.setView2(view, tvClear);
                    mGuideCommonSelectFragment.show(getSupportFragmentManager(), "fragment");
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes an open common selection dialog first, then an open loan dialog, and
        // only then steps back through `goBack`. The back key is consumed in every case. Other
        // keys go to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mGuideCommonSelectFragment != null && mGuideCommonSelectFragment.isAdded()) {
                    mGuideCommonSelectFragment.dismiss();
                    mGuideCommonSelectFragment = null;
                    return true;
                }

                if (mGuideLoanSelectFragment != null && mGuideLoanSelectFragment.isAdded()) {
                    mGuideLoanSelectFragment.dismiss();
                    mGuideLoanSelectFragment = null;
                    return true;
                }
                goBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

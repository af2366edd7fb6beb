/*
 * Runs a three-step form inside one activity and submits the collected request when the last step
 * passes. The three step fragments sit in a fixed array, and only one at a time is shown in the
 * id_content container, while a horizontal index list marks the current step. The next button
 * validates the visible step through its checkData before moving on. On the last step it sends the
 * shared SfMain request through JsqApi.compute, and onEvent either opens the returned page or
 * shows the error message. The back button and the back key step backwards, or leave from the
 * first step.
 */
package com.belrario.oa.deal.sfjsq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.deal.deal.activity.WebViewActivity;
import com.belrario.oa.deal.guide.adapter.IndexAdapter;
import com.belrario.oa.deal.sfjsq.api.JsqApi;
import com.belrario.oa.deal.sfjsq.entity.ResultEntity;
import com.belrario.oa.deal.sfjsq.entity.SfMain;
import com.belrario.oa.deal.sfjsq.event.ResultEvent;
import com.belrario.oa.deal.sfjsq.fragment.SfJsqAddBuyerInfoFragment;
import com.belrario.oa.deal.sfjsq.fragment.SfJsqAddSellersInfoFragment;
import com.belrario.oa.deal.sfjsq.fragment.SfJsqSelectLpFragment;
import com.belrario.oa.widget.GuideCommonSelectFragment;
import com.belrario.oa.widget.GuideLoanSelectFragment;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SfJsqBaseActivity extends BasicFragmentActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.main_scroll)
    ScrollView mMainScroll;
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
    /**
     * Sizes the fragment array. Only slots 0 to 2 are ever assigned by initFragment and
     * swicthFragment, so slot 3 stays null, and the hide loop in initView checks for null.
     */
    public static final int MAXCOUNT = 4;
    /**
     * index is the step that navigation asks for, and currentIndex is the step actually on screen.
     * swicthFragment brings them together and does nothing while they are equal.
     */
    private int index;
    private int currentIndex;
    private Fragment[] fragments = new Fragment[MAXCOUNT];
    private LinearLayoutManager mLayoutManager;
    private IndexAdapter indexAdapter;
    public int propertyType = 1;
    /**
     * Set when the last step submits, so repeated presses do not start a second compute while one
     * is pending. onEvent and goBack clear it.
     */
    private boolean isCommit = false;
    public List<ResultEntity> listResult = new ArrayList<>();

    /**
     * From step 1 or 2 this moves back one step and clears isCommit, so returning to step 2 can
     * submit again. From step 0 it finishes the activity. For example, with currentIndex 2, index
     * becomes 1 and the seller step is shown again.
     */
    @OnClick(R.id.title_back)
    void goBack( ) {
        if (currentIndex > 0 && currentIndex != 3) {
            index--;
            isCommit = false;
            swicthFragment( );
        } else {
            finish( );
        }
    }

    /**
     * Validation happens before any move. If checkData returns false, index is left unchanged and
     * the current step stays. Step 2 is the last step, so passing it submits instead of advancing.
     */
    @OnClick(R.id.btn_next)
    void gonext( ) {
        // Posting with zero delay runs hideInput after the current click has finished being
        // handled, rather than inside it.
        Handler handler = new Handler( );
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SystemUtils.hideInput(SfJsqBaseActivity.this);
            }
        }, 0);
        mMainScroll.scrollTo(0, 0);
        if (index == 0) {
            // Each cast depends on the fixed slot order set in initFragment. A different fragment
            // type in a slot would throw ClassCastException here.
            if (!((SfJsqSelectLpFragment) fragments[index]).checkData()) {
                return;
            }
        } else if (index == 1) {
            if (!((SfJsqAddSellersInfoFragment) fragments[index]).checkData()) {
                return;
            }
        } else if (index == 2) {
            if (!((SfJsqAddBuyerInfoFragment) fragments[index]).checkData()) {
                return;
            }
            // Only the first valid press on the last step calls getData, until isCommit is cleared
            // again.
            if (!isCommit) {
                isCommit = true;
                getData();
            }

        }
        // For example, at index 1 with valid data, index becomes 2, and swicthFragment shows the
        // buyer step and relabels the button.
        if (index != 2) {
            index++;
            swicthFragment( );
        }
    }

    /**
     * Shared request object, public so other classes can fill it. getData attaches sfPeopleList to
     * it just before sending.
     */
    public SfMain addGuideRequest = new SfMain( );
    public List<SfMain.SfPeopleListEntity> sfPeopleList = new ArrayList<>( );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_base);
        ButterKnife.bind(this);
        // Both extras are read from the launching intent, and each is null when the caller did not
        // supply it.
        dataFy = getIntent( ).getStringExtra("data");
        type = getIntent( ).getStringExtra("type");
        // The order matters. initView adds fragments[currentIndex], so initFragment must run
        // first, and initView creates indexAdapter before setIndex uses it.
        initFragment( );
        initView( );
        initData( );
    }

    // 房源详情数据
    public String dataFy;

    public String type;

    private void initData( ) {
        // Defaults that are filled before any step runs. The submitter name and id come from the
        // stored user preferences.
        addGuideRequest.setSyr(UserPreferenceUtils.getInstance(this).getWorkerId( ));
        addGuideRequest.setSyrmc(UserPreferenceUtils.getInstance(this).getWorkerName( ));
        addGuideRequest.setSyrlx("2"); //默认：个人
        addGuideRequest.setLy("3"); //小程序：2；H5：3；
        addGuideRequest.setJslx("1"); //购房：1；卖房：2；
    }

    private void initView( ) {
        titleBack.setVisibility(View.VISIBLE);
        title.setText("新增税费");
        titleMore.setVisibility(View.GONE);
        // Returning 300 pixels of extra layout space makes the list lay out items beyond the
        // visible area, so scrolling to a step's position has a view ready.
        mLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewIndex.setLayoutManager(mLayoutManager);
        recyclerviewIndex.setHasFixedSize(true);
        recyclerviewIndex.setItemAnimator(new DefaultItemAnimator( ));
        indexAdapter = new IndexAdapter(this);
        recyclerviewIndex.setAdapter(indexAdapter);
        setIndex(0);
        FragmentManager fm = getSupportFragmentManager( );
        FragmentTransaction transaction = fm.beginTransaction( );
        // The first step is added only if it is not already attached. Every attached fragment is
        // then hidden, and the current one is shown, in a single transaction.
        if (!fragments[currentIndex].isAdded( )) {
            transaction.add(R.id.id_content, fragments[currentIndex]);
        }
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null && fragments[i].isAdded( )) {
                transaction.hide(fragments[i]);
            }
        }
        // commitAllowingStateLoss still commits after the activity state has been saved, at the
        // cost of this change possibly being lost when the state is restored.
        transaction.show(fragments[currentIndex]).commitAllowingStateLoss( );
    }

    private void initFragment( ) {
        fragments[0] = SfJsqSelectLpFragment.newInstance( );
        fragments[1] = SfJsqAddSellersInfoFragment.newInstance( );
        fragments[2] = SfJsqAddBuyerInfoFragment.newInstance( );
    }

    /**
     * Recreates the target fragment if its slot is empty. When the step has changed, it hides the
     * old fragment, adds the new one if needed and shows it, then updates currentIndex, the index
     * list and the button label. Any exception is only printed, so a failed switch leaves the
     * earlier step on screen.
     */
    private void swicthFragment( ) {
        try {
            switch (index) {
                case 0:
                    if (fragments[index] == null) {
                        fragments[index] = SfJsqSelectLpFragment.newInstance( );
                    }
                    break;
                case 1:
                    if (fragments[index] == null) {
                        fragments[index] = SfJsqAddSellersInfoFragment.newInstance( );
                    }
                    break;
                case 2:
                    if (fragments[index] == null) {
                        fragments[index] = SfJsqAddBuyerInfoFragment.newInstance( );
                    }
                    break;
            }
            if (currentIndex != index) {
                FragmentManager fm = getSupportFragmentManager( );
                FragmentTransaction transaction = fm.beginTransaction( );
                transaction.hide(fragments[currentIndex]);
                if (!fragments[index].isAdded( )) {
                    transaction.add(R.id.id_content, fragments[index]);
                }
                transaction.show(fragments[index]).commitAllowingStateLoss( );
                currentIndex = index;
                setIndex(currentIndex);
                // The last step relabels the button to "开始计算" (start calculation), and the other
                // steps use "下一步" (next).
                if (currentIndex == 2) {
                    btnNext.setText("开始计算");
                } else {
                    btnNext.setText("下一步");
                }
            }
        } catch (Exception e) {
            e.printStackTrace( );
        }
    }

    public double pgdj;
    public double cjj;

    /**
     * Highlights the given step in the index list and scrolls to it. It needs indexAdapter, which
     * exists only after initView has created it.
     */
    public void setIndex(int index) {
        indexAdapter.setSelect(index);
        recyclerviewIndex.scrollToPosition(index);
    }

    private GuideCommonSelectFragment mGuideCommonSelectFragment;
    private GuideLoanSelectFragment mGuideLoanSelectFragment;

    /**
     * Opens a new common selection dialog with the given type and title, and passes it the target
     * text view and its clear view. The dialog is kept in a field so onKeyDown can dismiss it.
     */
    public void showSelecet(TextView view, TextView tvClear, int type, String title) {
        mGuideCommonSelectFragment = new GuideCommonSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("title", title);
        mGuideCommonSelectFragment.setArguments(bundle);
        mGuideCommonSelectFragment.setView2(view, tvClear);
        mGuideCommonSelectFragment.show(getSupportFragmentManager( ), "fragment");
    }

    /**
     * Same as showSelecet but with the loan selection dialog, which is kept separately for
     * onKeyDown.
     */
    public void showLoanSelecet(TextView view, TextView tvClear, int type, String title) {
        mGuideLoanSelectFragment = new GuideLoanSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("title", title);
        mGuideLoanSelectFragment.setArguments(bundle);
        mGuideLoanSelectFragment.setView2(view, tvClear);
        mGuideLoanSelectFragment.show(getSupportFragmentManager( ), "fragment");
    }

    /**
     * Click listener that opens the common selection dialog only for the type codes in its switch.
     * Any other type does nothing when clicked.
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
            // The click is recorded with DSAgent before the type is checked, so clicks that open
            // nothing are recorded too.
            DSAgent.onClickView(v);
            Bundle bundle = new Bundle();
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
                case 69:
                    // The field is replaced with the newest dialog, so the back key dismisses the
                    // one that was opened last.
                    mGuideCommonSelectFragment = new GuideCommonSelectFragment();
                    bundle.putInt("type", type);
                    bundle.putString("title", title);
                    mGuideCommonSelectFragment.setArguments(bundle);
                    mGuideCommonSelectFragment.setView2(view, tvClear);
                    mGuideCommonSelectFragment.show(getSupportFragmentManager( ), "fragment");
                    break;
            }
        }
    }

    // 计算结果返回后打开结果页
    public void onEvent(ResultEvent event) {
        // The loading dialog opened by getData is closed first, whatever the outcome. On success
        // event.data is opened as the page url and this activity finishes. On failure the response
        // message is shown and the user stays on the last step.
        closeLoadDialog( );
        if (event.success) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", event.data);
            startActivity(intent);
            finish( ); }else {
                ToastUtil.showSingletonToast(this, event.responseMsg);
            }
            // Cleared in both cases, so a failed compute can be retried with the next button.
            isCommit = false;
        }

        /**
         * Shows a loading dialog, which stays until onEvent closes it. The current people list is
         * attached to the request at this point, so edits made before submitting are included.
         */
        public void getData( ) {
            showLoadDialog(SfJsqBaseActivity.this, "正在计算...");
            addGuideRequest.setSfPeopleList(sfPeopleList);
            JsqApi.compute(SfJsqBaseActivity.this, addGuideRequest);
        }

        /**
         * The back key first closes an open common selection dialog, then an open loan selection
         * dialog, and clears its field. Otherwise it acts like the title back button. The back key
         * is always consumed, and other keys go to the superclass.
         */
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mGuideCommonSelectFragment != null && mGuideCommonSelectFragment.isAdded( )) {
                    mGuideCommonSelectFragment.dismiss( );
                    mGuideCommonSelectFragment = null;
                    return true;
                }
                if (mGuideLoanSelectFragment != null && mGuideLoanSelectFragment.isAdded( )) {
                    mGuideLoanSelectFragment.dismiss( );
                    mGuideLoanSelectFragment = null;
                    return true;
                }
                goBack( );
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }

        @Override
        protected void onDestroy( ) {
            // Only delegates to the superclass. Nothing is released here.
            super.onDestroy( );
        }

    }

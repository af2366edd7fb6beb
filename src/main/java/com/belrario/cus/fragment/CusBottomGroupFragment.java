/*
 * Shows a bottom-anchored dialog in which the user picks customer groups (CrowdList items) across
 * three tabbed pages: buy, rent and custom. Each page is a BuyCusGropFragment inside a ViewPager.
 * Builder gathers flags, listeners, preselected lists and a maximum, and create() hands them to
 * the constructor. After show(), onCreateView styles the window, and initView/initPage build the
 * pages, the tab strip and the button handlers. Each page reports its selection back into the
 * matching list field here. In single-select mode a pick on one page clears the other two; in
 * multi-select mode the combined count is pushed to all three pages. Submit reads the selections
 * back from the pages and passes them to the multi-select or single-select listener, then
 * dismisses.
 */
package com.belrario.cus.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.R;
import com.belrario.basicui.widget.magicindicator.ColorTransitionPagerTitleView;
import com.belrario.basicui.widget.magicindicator.CommonNavigator;
import com.belrario.basicui.widget.magicindicator.CommonNavigatorAdapter;
import com.belrario.basicui.widget.magicindicator.FragmentContainerHelper;
import com.belrario.basicui.widget.magicindicator.IPagerIndicator;
import com.belrario.basicui.widget.magicindicator.IPagerTitleView;
import com.belrario.basicui.widget.magicindicator.LinePagerIndicator;
import com.belrario.basicui.widget.magicindicator.MagicIndicator;
import com.belrario.basicui.widget.magicindicator.SimplePagerTitleView;
import com.belrario.cus.adpater.CusBottomGroupAdapter;
import com.belrario.cus.bean.CrowdList;
import com.belrario.cus.bean.NewClientCrowdList;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CusBottomGroupFragment<T> extends DialogFragment {

    private View rootView;
    private List<T> mList = new ArrayList<>();
    /**
     * Applied to the dialog in initView; Builder defaults both flags to true.
     */
    private boolean mIsCanceledOnTouchOutside = true;
    private boolean mIsCanceledonKeyBack = true;
    /**
     * Tab titles in page order; position i here must match key i in registeredFragments, because
     * the tabs and the pager share indexes.
     */
    private static final String[] CHANNELS = new String[]{"买客分类", "租客分类", "自定义分类"};
    private MagicIndicator tabLayout;
    private ViewPager viewPager;
    private List<String> mDataList = Arrays.asList(CHANNELS);
    /**
     * Keys 0, 1 and 2 hold the buy, rent and custom pages. They are filled in initPage, and the
     * submit handler and the page listeners cast them back by key.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>(3);
    private TextView submintBtn, titleView;
    private List<CrowdList> saleCrowdList = new ArrayList<>();
    private List<CrowdList> rentCrowdList = new ArrayList<>();
    private List<CrowdList> otherCrowdList = new ArrayList<>();
    private OnOptionsSelectListener optionsSelectListener;
    /**
     * True means multi-select; false means only one category may hold a choice and the
     * single-select listener is used on submit.
     */
    private boolean isSelMore;
    private OnOptionsSingleSelectListener onOptionsSingleSelectListener;
    private NewClientCrowdList newClientCrowdList;
    protected FragmentActivity activity;
    private String cid;
    private String singleCrowdId;
    /**
     * Comes from Builder.maxNum, which is -1 unless setMax was called, and is forwarded unchanged
     * to each page.
     */
    private int max;
    private String mTitleText;

    public CusBottomGroupFragment() {  /*一定要写空的构造方法，否则旋转屏幕后conten就找不到了*/
    }

    /**
     * The three CrowdList fields are assigned by reference, so this fragment and its Builder work
     * on the same list objects. These values live only in fields and not in an arguments Bundle,
     * so an instance made through the empty constructor starts with the field defaults.
     */
    @SuppressLint("ValidFragment")
    public CusBottomGroupFragment(Builder builder) {
        this();
        this.mIsCanceledOnTouchOutside = builder.mIsCanceledOnTouchOutside;
        this.mIsCanceledonKeyBack = builder.mIsCanceledonKeyBack;
        this.optionsSelectListener = builder.optionsSelectListener;
        this.activity = builder.activity;
        this.cid = builder.cid;
        this.newClientCrowdList = builder.newClientCrowdList;
        this.isSelMore = builder.isSelMore;
        this.onOptionsSingleSelectListener = builder.onOptionsSingleSelectListener;
        this.saleCrowdList = builder.saleCrowdList;
        this.rentCrowdList = builder.rentCrowdList;
        this.otherCrowdList = builder.otherCrowdList;
        this.singleCrowdId = builder.singleCrowdId;
        this.max = builder.maxNum;
        this.mTitleText = builder.mTitleText;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before the inflated view is returned, since a window feature must be requested
        // before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // Zero decor padding together with MATCH_PARENT width lets the sheet reach both screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.BOTTOM;
        wlp.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(wlp);
        // A ColorDrawable with no color is transparent and replaces the dialog's default framed
        // background.
        window.setBackgroundDrawable(new ColorDrawable());
        // attachToRoot is false because DialogFragment attaches the returned view to the dialog
        // itself.
        rootView = inflater.inflate(com.belrario.cus.R.layout.cus_activity_select_cus_group, container, false);
        initView();
        return rootView;
    }

    /**
     * 已选的群体数量
     */
    public int getSelSize() {
        // Counts from the field lists, which the page listeners keep in sync. For example, 2 sale
        // + 1 rent + 0 custom gives 3, and that value is pushed to every page in multi-select
        // mode.
        return saleCrowdList.size()
                + rentCrowdList.size()
                + otherCrowdList.size();
    }

    private void initView() {
        ImageView close = (ImageView) rootView.findViewById(com.belrario.cus.R.id.img_close);
        tabLayout = (MagicIndicator) rootView.findViewById(com.belrario.cus.R.id.magic_indicator);
        viewPager = (ViewPager) rootView.findViewById(com.belrario.cus.R.id.view_pager);
        submintBtn = (TextView) rootView.findViewById(com.belrario.cus.R.id.submintBtn);
        titleView = (TextView) rootView.findViewById(com.belrario.cus.R.id.title);
        // The title is only replaced when the Builder supplied text; otherwise the layout's own
        // text stays.
        if (mTitleText != null) {
            titleView.setText(mTitleText);
        }
        TextViewUtils.setBoldText(submintBtn);
        TextViewUtils.setBoldText(titleView);
        // Must run before the submit listener can be used, because it fills registeredFragments
        // and sets the pager adapter.
        initPage();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                dismiss();
            }
        });
        getDialog().setCanceledOnTouchOutside(mIsCanceledOnTouchOutside);
        getDialog().setCancelable(mIsCanceledonKeyBack);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // onKey fires for both key down and key up. Returning true consumes the back key
                // when back-cancel is off; returning false leaves the dialog's default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && !mIsCanceledonKeyBack) {
                    // 本界面是否允许按返回键消失
                    return true;
                } else {
                    return false;
                }
            }
        });
        submintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // These locals shadow the fields, so submit uses each page's own getter (sale from
                // page 0, rent from page 1, custom from page 2) rather than this fragment's lists.
                BuyCusGropFragment buyFragment = (BuyCusGropFragment) registeredFragments.get(0);
                List<CrowdList> saleCrowdList = buyFragment.getSaleCrowdList();
                BuyCusGropFragment rentFragment = (BuyCusGropFragment) registeredFragments.get(1);
                List<CrowdList> rentCrowdList = rentFragment.getRentCrowdList();
                BuyCusGropFragment otherFragment = (BuyCusGropFragment) registeredFragments.get(2);
                List<CrowdList> otherCrowdList = otherFragment.getOtherCrowdList();
                // Multi-select passes all three lists even if all are empty; no count check is
                // done in this branch.
                if (isSelMore) {
                    if (optionsSelectListener != null) {
                        optionsSelectListener.onOptionsSelect(saleCrowdList, rentCrowdList, otherCrowdList);
                    }
                } else {
                    // With nothing selected in single-select mode, a toast is shown and the early
                    // return keeps the dialog open.
                    if (saleCrowdList.size() + rentCrowdList.size() + otherCrowdList.size() <= 0) {
                        ToastUtil.showSingletonToast("请先选择群组");
                        return;
                    }
                    // Priority is sale, then rent, then custom, taking the first element. For
                    // example, with sale empty and rent [A, B], A is sent.
                    CrowdList selCrowd = null;
                    if (saleCrowdList.size() > 0) {
                        selCrowd = saleCrowdList.get(0);
                    } else if (rentCrowdList.size() > 0) {
                        selCrowd = rentCrowdList.get(0);
                    } else if (otherCrowdList.size() > 0) {
                        selCrowd = otherCrowdList.get(0);
                    }
                    // If no single-select listener was set, the dialog still closes below without
                    // reporting anything.
                    if (onOptionsSingleSelectListener != null && selCrowd != null) {
                        onOptionsSingleSelectListener.onOptionsSelect(selCrowd);
                    }
                }
                dismiss();
            }
        });

    }

    /**
     * Builds the three pages with the same setup, differing only by type code (1, 2, 3), selection
     * list and clear calls. The pages are registered under keys 0 to 2 in tab order before the
     * adapter is attached.
     */
    private void initPage() {
        BuyCusGropFragment buyFragment = new BuyCusGropFragment();
        buyFragment.setType(1, newClientCrowdList);
        buyFragment.setSelList(saleCrowdList);
        buyFragment.setOnCusGroupListener(new BuyCusGropFragment.OnCusGroupListener() {
            @Override
            public void onItemSel(List<CrowdList> selList) {
                // Replaces the contents in place, so the list object shared with the Builder is
                // updated rather than swapped.
                saleCrowdList.clear();
                saleCrowdList.addAll(selList);
                // Single-select: a pick on the buy page clears the rent and custom pages, so at
                // most one category holds a choice.
                if (!isSelMore) {
                    BuyCusGropFragment rentFragment = (BuyCusGropFragment) registeredFragments.get(1);
                    rentFragment.clearSelRent();
                    BuyCusGropFragment otherFragment = (BuyCusGropFragment) registeredFragments.get(2);
                    otherFragment.clearSelOther();
                } else {
                    BuyCusGropFragment buyFragment = (BuyCusGropFragment) registeredFragments.get(0);
                    buyFragment.setSelSize(getSelSize());
                    BuyCusGropFragment rentFragment = (BuyCusGropFragment) registeredFragments.get(1);
                    rentFragment.setSelSize(getSelSize());
                    BuyCusGropFragment otherFragment = (BuyCusGropFragment) registeredFragments.get(2);
                    otherFragment.setSelSize(getSelSize());
                }
            }
        });
        buyFragment.setSelMore(isSelMore);
        buyFragment.setMax(max);
        buyFragment.setSelSize(getSelSize());
        // The preselected id is only forwarded when TextUtil.isEmptyContent reports content.
        if (!TextUtil.isEmptyContent(singleCrowdId)) {
            buyFragment.setSingleCrowdId(singleCrowdId);
        }
        // Rent page: same pattern with type 2; a pick here clears the sale and custom pages in
        // single-select mode.
        BuyCusGropFragment rentFragment = new BuyCusGropFragment();
        rentFragment.setType(2, newClientCrowdList);
        rentFragment.setSelList(rentCrowdList);
        rentFragment.setOnCusGroupListener(new BuyCusGropFragment.OnCusGroupListener() {
            @Override
            public void onItemSel(List<CrowdList> selList) {
                rentCrowdList.clear();
                rentCrowdList.addAll(selList);
                if (!isSelMore) {
                    BuyCusGropFragment buyFragment = (BuyCusGropFragment) registeredFragments.get(0);
                    buyFragment.clearSelSale();
                    BuyCusGropFragment otherFragment = (BuyCusGropFragment) registeredFragments.get(2);
                    otherFragment.clearSelOther();
                } else {
                    BuyCusGropFragment buyFragment = (BuyCusGropFragment) registeredFragments.get(0);
                    buyFragment.setSelSize(getSelSize());
                    BuyCusGropFragment rentFragment = (BuyCusGropFragment) registeredFragments.get(1);
                    rentFragment.setSelSize(getSelSize());
                    BuyCusGropFragment otherFragment = (BuyCusGropFragment) registeredFragments.get(2);
                    otherFragment.setSelSize(getSelSize());
                }
            }
        });
        rentFragment.setSelMore(isSelMore);
        rentFragment.setMax(max);
        rentFragment.setSelSize(getSelSize());
        if (!TextUtil.isEmptyContent(singleCrowdId)) {
            rentFragment.setSingleCrowdId(singleCrowdId);
        }
        // Custom page: type 3, whose picks clear the sale and rent pages in single-select mode.
        BuyCusGropFragment otherFragment = new BuyCusGropFragment();
        otherFragment.setOnCusGroupListener(new BuyCusGropFragment.OnCusGroupListener() {
            @Override
            public void onItemSel(List<CrowdList> selList) {
                otherCrowdList.clear();
                otherCrowdList.addAll(selList);
                if (!isSelMore) {
                    BuyCusGropFragment buyFragment = (BuyCusGropFragment) registeredFragments.get(0);
                    buyFragment.clearSelSale();
                    BuyCusGropFragment rentFragment = (BuyCusGropFragment) registeredFragments.get(1);
                    rentFragment.clearSelRent();
                } else {
                    BuyCusGropFragment buyFragment = (BuyCusGropFragment) registeredFragments.get(0);
                    buyFragment.setSelSize(getSelSize());
                    BuyCusGropFragment rentFragment = (BuyCusGropFragment) registeredFragments.get(1);
                    rentFragment.setSelSize(getSelSize());
                    BuyCusGropFragment otherFragment = (BuyCusGropFragment) registeredFragments.get(2);
                    otherFragment.setSelSize(getSelSize());
                }
            }
        });
        otherFragment.setType(3, newClientCrowdList);
        otherFragment.setSelList(otherCrowdList);
        otherFragment.setSelMore(isSelMore);
        otherFragment.setMax(max);
        otherFragment.setSelSize(getSelSize());
        if (!TextUtil.isEmptyContent(singleCrowdId)) {
            otherFragment.setSingleCrowdId(singleCrowdId);
        }
        // The listeners above look pages up in registeredFragments only when a selection event
        // arrives, so registering after creating them is enough.
        registeredFragments.put(0, buyFragment);
        registeredFragments.put(1, rentFragment);
        registeredFragments.put(2, otherFragment);
        // The child fragment manager is used because the pages are nested inside this dialog
        // fragment.
        CusBottomGroupAdapter adapter = new CusBottomGroupAdapter(getChildFragmentManager(), registeredFragments);
        viewPager.setAdapter(adapter);
        initMagicIndicator();
    }

    /**
     * Builds the tab strip. Its count comes from mDataList (three titles), and its selected tab
     * follows the pager through FragmentContainerHelper.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView shifts between the normal and selected colors set
                // below as the tab selection changes.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(com.belrario.cus.R.color.tab_unselect_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(com.belrario.cus.R.color.tab_select_color));
                simplePagerTitleView.setText(mDataList.get(index));
                // index is final so the click handler can capture it; tapping a title moves the
                // pager to the page at the same index.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // Widths are given in dp and converted to pixels for the current screen density: a
                // 29dp line with 3dp corner radius.
                indicator.setLineWidth(DensityUtil.dip2px(context, 29));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 3));
                indicator.setColors(getResources().getColor(com.belrario.cus.R.color.color_E03236));
                return indicator;

            }
        });
        tabLayout.setNavigator(commonNavigator);
        //设置分割线
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // SHOW_DIVIDER_MIDDLE draws dividers only between titles. The transparent ColorDrawable
        // with a 15dp intrinsic width acts as a gap, not a visible line.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dip2px(getActivity(), 15);
            }
        });
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(tabLayout);
        // With tension 0 the overshoot interpolator eases into the target without passing it; each
        // move lasts 300 ms.
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0f));
        fragmentContainerHelper.setDuration(300);
        // Only onPageSelected is forwarded, so the indicator moves when a page is selected rather
        // than tracking the finger during a swipe.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // An instance that is already showing is dismissed first.
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
        if (getDialog() == null || !getDialog().isShowing()) {
            // Committing with state loss allowed avoids the IllegalStateException that a normal
            // commit throws after the host has saved its state.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
            ft.show(this);
        }
    }

    @Override
    public void dismiss() {
        // Every dismiss, from the close button or submit, goes through the state-loss variant for
        // the same reason as in show.
        super.dismissAllowingStateLoss();
    }

    /*--------------------弹框协助方法----------------------*/

    /**
     * 辅助类
     */
    public static class Builder {

        private String mTitleText;
        private boolean mIsCanceledOnTouchOutside = true;
        private boolean mIsCanceledonKeyBack = true;
        private int mGravity = Gravity.CENTER;
        private FragmentActivity activity;
        private OnOptionsSelectListener optionsSelectListener;
        /**
         * Multi-select unless setSelMore(false) is called. None of the constructors change this
         * flag, so a single-select listener only fires after setSelMore(false).
         */
        private boolean isSelMore = true;
        private OnOptionsSingleSelectListener onOptionsSingleSelectListener;
        /**
         * The Builder owns these lists; create() shares them with the dialog, which mutates them
         * as the user picks.
         */
        private List<CrowdList> saleCrowdList = new ArrayList<>();
        private List<CrowdList> rentCrowdList = new ArrayList<>();
        private List<CrowdList> otherCrowdList = new ArrayList<>();
        private NewClientCrowdList newClientCrowdList;
        private int lookTimeMoreThen;
        private int lukeTimeMoreThen;
        private String cid;
        private String singleCrowdId;
        private int maxNum = -1;

        /**
         * The three constructors differ only in which listener they store: none, multi-select or
         * single-select.
         */
        public Builder(FragmentActivity activity) {
            super();
            this.activity = activity;
            this.mIsCanceledOnTouchOutside = true;
            this.mIsCanceledonKeyBack = true;
            this.mGravity = Gravity.CENTER;
        }

        public Builder(FragmentActivity activity, OnOptionsSelectListener optionsSelectListener) {
            super();
            this.optionsSelectListener = optionsSelectListener;
            this.activity = activity;
            this.mIsCanceledOnTouchOutside = true;
            this.mIsCanceledonKeyBack = true;
        }

        public Builder(FragmentActivity activity, OnOptionsSingleSelectListener onOptionsSingleSelectListener) {
            super();
            this.onOptionsSingleSelectListener = onOptionsSingleSelectListener;
            this.activity = activity;
            this.mIsCanceledOnTouchOutside = true;
            this.mIsCanceledonKeyBack = true;
        }

        public Builder setMax(int max) {
            this.maxNum = max;
            return this;
        }

        public Builder setSingleCrowdId(String crowdId) {
            this.singleCrowdId = crowdId;
            return this;
        }

        /**
         * The arguments are copied into the Builder's own lists; a null argument makes addAll
         * throw NullPointerException.
         */
        public Builder setSelList(List<CrowdList> saleList, List<CrowdList> rentList, List<CrowdList> otherList) {
            this.saleCrowdList.clear();
            this.saleCrowdList.addAll(saleList);
            this.rentCrowdList.clear();
            this.rentCrowdList.addAll(rentList);
            this.otherCrowdList.clear();
            this.otherCrowdList.addAll(otherList);
            return this;
        }

        /**
         * The Boolean is auto-unboxed, so passing null throws NullPointerException; the same holds
         * for the other Boolean setters.
         */
        public Builder setSelMore(Boolean selMore) {
            this.isSelMore = selMore;
            return this;
        }

        public Builder setCanceledOnTouchOutside(Boolean canceledOnTouchOutside) {
            this.mIsCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setNewClientCrowdList(NewClientCrowdList newClientCrowdList) {
            this.newClientCrowdList = newClientCrowdList;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.mTitleText = titleText;
            return this;
        }

        public Builder setlukeTimeMoreThen(int lukeTime) {
            this.lukeTimeMoreThen = lukeTime;
            return this;
        }

        public Builder setLookTimeMoreThen(int lookTime) {
            this.lookTimeMoreThen = lookTime;
            return this;
        }

        public Builder setCid(String cid) {
            this.cid = cid;
            return this;
        }

        public Builder setCanceledonKeyBack(Boolean canceledonKeyBack) {
            this.mIsCanceledonKeyBack = canceledonKeyBack;
            return this;
        }

        /**
         * Every call makes a new dialog, but all of them share this Builder's three lists.
         */
        public CusBottomGroupFragment create() {
            return new CusBottomGroupFragment(this);
        }
    }

    /**
     * 选项监听器
     */
    public interface OnOptionsSelectListener {
        /**
         * Receives the lists read from the three pages at submit time, any of which may be empty.
         */
        void onOptionsSelect(List<CrowdList> saleCrowdList, List<CrowdList> rentCrowdList, List<CrowdList> otherList);
    }

    /**
     * 选项监听器
     */
    public interface OnOptionsSingleSelectListener {
        /**
         * Receives the single crowd chosen by the sale, rent, custom priority on submit; it is
         * never called with null.
         */
        void onOptionsSelect(CrowdList crowd);
    }
}

/*
 * Shows a bottom-sheet dialog for picking customer groups from two tabs, sale (index 0) and rent
 * (index 1), each hosted by a BuyCusGropFragment. Builder gathers the options, and create() passes
 * them to the constructor, which copies them into fields. onCreateView styles the window, then
 * initView runs initPage, which builds both tabs, stores them in registeredFragments, attaches
 * them to the ViewPager and links the tab titles through initMagicIndicator. Each tab's listener
 * writes its picks into saleCrowdList or rentCrowdList. In single mode, a pick in one tab clears
 * the other; in multi mode, both tabs are told the combined count. Submit reads the picks back
 * from the two tabs, calls the multi or single listener, and dismisses.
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

/**
 * @Description: 客户选择分组
 */
public class RapidCusBottomGroupFragment<T> extends DialogFragment {
    /**
     * Tab titles in display order; index 0 is the sale tab (setType 1) and index 1 the rent tab
     * (setType 2), matching the keys in registeredFragments.
     */
    private static final String[] CHANNELS = new String[]{"买客分类", "租客分类"};
    private View rootView;
    private List<T> mList = new ArrayList<>();
    private TextView submintBtn;
    /**
     * Applied in initView to outside-touch cancelling; the key-back flag below is applied both
     * through setCancelable and through the key listener.
     */
    private boolean mIsCanceledOnTouchOutside = true;
    private boolean mIsCanceledonKeyBack = true;
    /**
     * Keys 0 and 1 hold the sale and rent tabs, which initPage fills; the submit and selection
     * listeners cast these entries to BuyCusGropFragment, so both keys must be present before any
     * click.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<>(2);
    private MagicIndicator tabLayout;
    private ViewPager viewPager;
    /**
     * Fixed-size list backed by CHANNELS; its size (2) is the indicator's title count.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private OnOptionsSelectListener optionsSelectListener;
    private OnOptionsSingleSelectListener onOptionsSingleSelectListener;
    /**
     * Current sale-tab selection: handed to the tab through setSelList, then emptied and refilled
     * in place by the tab's listener.
     */
    private List<CrowdList> saleCrowdList = new ArrayList<>();
    private List<CrowdList> rentCrowdList = new ArrayList<>();
    private TextView titleView;
    private String mTitleText;
    private List<String> selectText;
    private String cid;
    /**
     * Copied from Builder.maxNum (default -1) and forwarded unchanged to each tab through setMax.
     */
    private int max;

    private NewClientCrowdList newClientCrowdList;

    //    单选或者多选
    private boolean isSelMore;

    /**
     * Forwarded to the tabs only when TextUtil.isEmptyContent reports it as non-empty.
     */
    private String singleCrowdId;


    /**
     * Taken from the Builder; onCreateView falls back to getActivity() when it is null, as happens
     * after the no-argument constructor.
     */
    protected FragmentActivity activity;//上下文

    /**
     * Public no-argument constructor that the framework needs to re-create a fragment; it leaves
     * every option at its field default.
     */
    public RapidCusBottomGroupFragment() {

    }

    /**
     * Copies the options into plain fields rather than an arguments Bundle, which is why the
     * ValidFragment lint check is suppressed.
     */
    @SuppressLint("ValidFragment")
    public RapidCusBottomGroupFragment(Builder builder) {
        this();
        mIsCanceledOnTouchOutside = builder.mIsCanceledOnTouchOutside;
        mIsCanceledonKeyBack = builder.mIsCanceledonKeyBack;
        optionsSelectListener = builder.optionsSelectListener;
        activity = builder.activity;
        mTitleText = builder.mTitleText;
        cid = builder.cid;
        newClientCrowdList = builder.newClientCrowdList;
        isSelMore = builder.isSelMore;
        onOptionsSingleSelectListener = builder.onOptionsSingleSelectListener;
        saleCrowdList = builder.saleCrowdList;
        rentCrowdList = builder.rentCrowdList;
        singleCrowdId = builder.singleCrowdId;
        max = builder.maxNum;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature is requested here, before the view is returned, so the dialog never
        // shows a title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getDialog().getWindow();
        // Zero decor padding, MATCH_PARENT width and BOTTOM gravity make the window a full-width
        // sheet anchored to the bottom of the screen, using the bottom-dialog animation style.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        win.setAttributes(lp);
        // A ColorDrawable with no color set is transparent, so it replaces the default dialog
        // frame.
        win.setBackgroundDrawable(new ColorDrawable());
        if (activity == null) {
            activity = getActivity();
        }
        rootView = inflater.inflate(com.belrario.cus.R.layout.cus_activity_select_cus_group_cover, container, false);
        initView();
        return rootView;
    }

    /**
     * Total picks across both tabs, sent to the tabs through setSelSize; for example, 2 sale
     * groups and 1 rent group give 3.
     */
    public int getSelSize() {
        return saleCrowdList.size() + rentCrowdList.size();
    }

    private void initView() {
        ImageView close = rootView.findViewById(com.belrario.cus.R.id.img_close);
        tabLayout = rootView.findViewById(com.belrario.cus.R.id.magic_indicator);
        viewPager = rootView.findViewById(com.belrario.cus.R.id.view_pager);
        submintBtn = rootView.findViewById(com.belrario.cus.R.id.submintBtn);
        titleView = rootView.findViewById(com.belrario.cus.R.id.title);
        if (mTitleText != null) {
            titleView.setText(mTitleText);
        }
        TextViewUtils.setBoldText(submintBtn);
        TextViewUtils.setBoldText(titleView);
        // Runs initPage before the listeners are set, so registeredFragments is filled before the
        // submit handler can read it.
        initPage();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    DSAgent.onClickView(v);
                }
                dismiss();
            }
        });
        // setCancelable also governs back-key cancelling; the key listener below consumes BACK as
        // well when cancelling is off.
        getDialog().setCanceledOnTouchOutside(mIsCanceledOnTouchOutside);
        getDialog().setCancelable(mIsCanceledonKeyBack);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes BACK so the dialog stays open; returning false leaves
                // default handling, which cancels it when allowed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!mIsCanceledonKeyBack) {
                        return true;
                    }
                }
                return false;
            }
        });

        submintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    DSAgent.onClickView(v);

                }
                // Reads the selection from the tab fragments themselves rather than from this
                // dialog's fields; these locals shadow the fields of the same names.
                List<CrowdList> saleCrowdList = ((BuyCusGropFragment) registeredFragments.get(0)).getSaleCrowdList();
                List<CrowdList> rentCrowdList = ((BuyCusGropFragment) registeredFragments.get(1)).getRentCrowdList();
                // In both modes an empty selection in both tabs shows a toast and returns early,
                // leaving the dialog open.
                if (isSelMore) {
                    int selSize = saleCrowdList.size() + rentCrowdList.size();
                    if (selSize <= 0) {
                        ToastUtil.showSingletonToast("请先选择分组");
                        return;
                    }
                    if (optionsSelectListener != null) {
                        optionsSelectListener.onOptionsSelect(saleCrowdList, rentCrowdList);
                    }
                } else {
                    int selSize = saleCrowdList.size() + rentCrowdList.size();
                    if (selSize <= 0) {
                        ToastUtil.showSingletonToast("请先选择分组");
                        return;
                    }
                    // Single mode reports only the first group, preferring the sale tab; for
                    // example, sale empty and rent [A, B] yields A.
                    CrowdList crowdList = null;
                    if (saleCrowdList.size() > 0) {
                        crowdList = saleCrowdList.get(0);
                    } else if (rentCrowdList.size() > 0) {
                        crowdList = rentCrowdList.get(0);
                    }

                    // The callback is skipped when no single-select listener was supplied, but the
                    // dialog still dismisses.
                    if (onOptionsSingleSelectListener != null && crowdList != null) {
                        onOptionsSingleSelectListener.onOptionsSelect(crowdList);
                    }
                }
                // Reached only after a non-empty selection, so an empty submit never closes the
                // dialog.
                dismiss();
            }
        });
    }

    /**
     * Both tabs receive the same newClientCrowdList and differ only by type and by the selection
     * list they share with this dialog.
     */
    private void initPage() {
        BuyCusGropFragment buyCusGropFragment = new BuyCusGropFragment();
        buyCusGropFragment.setType(1, newClientCrowdList);
        buyCusGropFragment.setSelList(saleCrowdList);
        buyCusGropFragment.setOnCusGroupListener(new BuyCusGropFragment.OnCusGroupListener() {
            @Override
            public void onItemSel(List<CrowdList> list) {
                // The list is cleared and refilled in place so the reference already handed to the
                // tab through setSelList stays current.
                saleCrowdList.clear();
                saleCrowdList.addAll(list);
                // In single mode, a sale pick clears the rent tab; in multi mode, both tabs get
                // the new combined count from getSelSize.
                if (!isSelMore) {
                    ((BuyCusGropFragment) registeredFragments.get(1)).clearSelRent();
                } else {
                    ((BuyCusGropFragment) registeredFragments.get(0)).setSelSize(getSelSize());
                    ((BuyCusGropFragment) registeredFragments.get(1)).setSelSize(getSelSize());
                }
            }
        });
        buyCusGropFragment.setSelMore(isSelMore);
        buyCusGropFragment.setMax(max);
        buyCusGropFragment.setSelSize(getSelSize());
        if (!TextUtil.isEmptyContent(singleCrowdId)) {
            buyCusGropFragment.setSingleCrowdId(singleCrowdId);
        }
        // Mirror of the sale tab with type 2 and rentCrowdList; in single mode, its listener
        // clears the sale tab instead.
        BuyCusGropFragment rentCusGropFragment = new BuyCusGropFragment();
        rentCusGropFragment.setType(2, newClientCrowdList);
        rentCusGropFragment.setSelList(rentCrowdList);
        rentCusGropFragment.setOnCusGroupListener(new BuyCusGropFragment.OnCusGroupListener() {
            @Override
            public void onItemSel(List<CrowdList> list) {
                rentCrowdList.clear();
                rentCrowdList.addAll(list);
                if (!isSelMore) {
                    ((BuyCusGropFragment) registeredFragments.get(0)).clearSelSale();
                } else {
                    ((BuyCusGropFragment) registeredFragments.get(0)).setSelSize(getSelSize());
                    ((BuyCusGropFragment) registeredFragments.get(1)).setSelSize(getSelSize());
                }
            }
        });
        rentCusGropFragment.setSelMore(isSelMore);
        rentCusGropFragment.setMax(max);
        rentCusGropFragment.setSelSize(getSelSize());
        if (!TextUtil.isEmptyContent(singleCrowdId)) {
            rentCusGropFragment.setSingleCrowdId(singleCrowdId);
        }

        // These keys must match the pager positions and the CHANNELS order, since the adapter and
        // the title clicks both use the same indices.
        registeredFragments.put(0, buyCusGropFragment);
        registeredFragments.put(1, rentCusGropFragment);
        // Uses the child fragment manager because the tabs live inside this dialog fragment.
        viewPager.setAdapter(new CusBottomGroupAdapter(getChildFragmentManager(), registeredFragments));

        initMagicIndicator();
    }

    private void initMagicIndicator() {
        // Built from the activity field, which onCreateView has already made non-null before
        // initPage runs.
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(com.belrario.cus.R.color.tab_unselect_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(com.belrario.cus.R.color.tab_select_color));
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        {
                            DSAgent.onClickView(v);
                        }
                        // Tapping a title moves the pager; the indicator then follows through the
                        // page-change listener set below.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // 29 dp line width and 3 dp corner radius are converted to pixels for the current
                // screen density.
                indicator.setLineWidth(DensityUtil.dip2px(context, 29));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 3));
                indicator.setColors(getResources().getColor(com.belrario.cus.R.color.color_E03236));
                return indicator;
            }
        });
        tabLayout.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Overriding getIntrinsicWidth gives this transparent drawable a 15 dp width, so it acts
        // as a gap between the titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dip2px(activity, 15);
            }
        });
        // Moves the indicator when pages change: tension 0 means the OvershootInterpolator does
        // not overshoot, and each move lasts 300 ms.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(tabLayout);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0));
        fragmentContainerHelper.setDuration(300);
        // Only page selections update the indicator, so swipes and title taps both go through
        // handlePageSelected.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
    }

    /**
     * A visible dialog is dismissed first; the add runs only when the second check finds no dialog
     * showing.
     */
    public void show(FragmentManager fragmentManager, String tag) {
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
        if (getDialog() == null || !getDialog().isShowing()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(RapidCusBottomGroupFragment.this, tag);
            // Committing with state loss allowed means the dialog can be added even after the host
            // has saved its state.
            ft.commitAllowingStateLoss();
            ft.show(RapidCusBottomGroupFragment.this);
        }
    }

    /**
     * Dismissing with state loss allowed means closing after the host has saved its state does not
     * throw.
     */
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }


    /**
     * Multi-select result: both lists come from the tab fragments at submit time and hold at least
     * one group between them.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(List<CrowdList> saleCrowdList, List<CrowdList> rentCrowdList);
    }

    /**
     * Single-select result: the first sale group, or else the first rent group.
     */
    public interface OnOptionsSingleSelectListener {
        void onOptionsSelect(CrowdList crowdList);
    }

    /**
     * Defaults are isSelMore true, maxNum -1, and both cancel flags true; only the fields copied
     * by the dialog's constructor reach the dialog.
     */
    public static class Builder {

        private FragmentActivity activity;
        private OnOptionsSelectListener optionsSelectListener;
        private OnOptionsSingleSelectListener onOptionsSingleSelectListener;
        private String mTitleText;
        private boolean mIsCanceledOnTouchOutside = true;
        private boolean mIsCanceledonKeyBack = true;
        private int mGravity = Gravity.CENTER;
        private int lukeTimeMoreThen;
        private int lookTimeMoreThen;
        private String cid;
        private NewClientCrowdList newClientCrowdList;
        private boolean isSelMore = true;

        private List<CrowdList> saleCrowdList = new ArrayList<>();
        private List<CrowdList> rentCrowdList = new ArrayList<>();

        private String singleCrowdId;

        private int maxNum = -1;

        /**
         * The three constructors differ only in which listener they set; it should match the
         * isSelMore mode, or submit finds no listener to call.
         */
        public Builder(FragmentActivity activity) {
            this.activity = activity;
            this.mIsCanceledOnTouchOutside = true;
            this.mIsCanceledonKeyBack = true;
            this.mGravity = Gravity.CENTER;
        }

        public Builder(FragmentActivity activity, OnOptionsSelectListener listener) {
            this.optionsSelectListener = listener;
            this.activity = activity;
            this.mIsCanceledOnTouchOutside = true;
            this.mIsCanceledonKeyBack = true;
        }

        public Builder(FragmentActivity activity, OnOptionsSingleSelectListener listener) {
            this.onOptionsSingleSelectListener = listener;
            this.activity = activity;
            this.mIsCanceledOnTouchOutside = true;
            this.mIsCanceledonKeyBack = true;
        }

        public Builder setMax(int max) {
            this.maxNum = max;
            return this;
        }

        public Builder setSingleCrowdId(String id) {
            this.singleCrowdId = id;
            return this;
        }

        /**
         * Copies the elements into the Builder's own lists; the dialog later receives these
         * Builder-owned lists, not the caller's.
         */
        public Builder setSelList(List<CrowdList> saleSel, List<CrowdList> rentSel) {
            saleCrowdList.clear();
            saleCrowdList.addAll(saleSel);
            rentCrowdList.clear();
            rentCrowdList.addAll(rentSel);
            return this;
        }

        /**
         * The Boolean is unboxed, so passing null throws a NullPointerException.
         */
        public Builder setSelMore(Boolean isSelMore) {
            this.isSelMore = isSelMore;
            return this;
        }

        public Builder setCanceledOnTouchOutside(Boolean mIsCanceledOnTouchOutside) {
            this.mIsCanceledOnTouchOutside = mIsCanceledOnTouchOutside;
            return this;
        }

        public Builder setNewClientCrowdList(NewClientCrowdList newClientCrowdList) {
            this.newClientCrowdList = newClientCrowdList;
            return this;
        }

        public Builder setTitleText(String title) {
            this.mTitleText = title;
            return this;
        }

        public Builder setlukeTimeMoreThen(int time) {
            this.lukeTimeMoreThen = time;
            return this;
        }

        public Builder setLookTimeMoreThen(int time) {
            this.lookTimeMoreThen = time;
            return this;
        }

        public Builder setCid(String cid) {
            this.cid = cid;
            return this;
        }

        public Builder setCanceledonKeyBack(Boolean mIsCanceledonKeyBack) {
            this.mIsCanceledonKeyBack = mIsCanceledonKeyBack;
            return this;
        }


        /**
         * Returns an unshown dialog; the caller then calls show with a FragmentManager and a tag.
         */
        public RapidCusBottomGroupFragment create() {
            return new RapidCusBottomGroupFragment(this);
        }

    }

}

/*
 * Shows a bottom-sheet dialog that holds two child fragments in a pager with a tab bar above it,
 * and the user cannot swipe between the pages. The Builder copies the dismissal flags, listeners,
 * layout id and dim amount into the fragment through the Builder constructor. onCreateView
 * inflates the sheet layout. onActivityCreated then sets up the dialog window and calls initView,
 * which creates both children, hands them the customer id and data stored by setData, and puts
 * them in the pager. The tab bar is built only when the second child reports a count through its
 * OnDataLoad callback, and the pager then moves to the second tab.
 */
package com.belrario.cus.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrario.basicui.widget.NoScrollViewPager;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.magicindicator.CommonNavigator;
import com.belrario.basicui.widget.magicindicator.CommonNavigatorAdapter;
import com.belrario.basicui.widget.magicindicator.FragmentContainerHelper;
import com.belrario.basicui.widget.magicindicator.IPagerIndicator;
import com.belrario.basicui.widget.magicindicator.IPagerTitleView;
import com.belrario.basicui.widget.magicindicator.LinePagerIndicator;
import com.belrario.basicui.widget.magicindicator.MagicIndicator;
import com.belrario.basicui.widget.magicindicator.RedTipSimplePagerTitleView;
import com.belrario.cus.R;
import com.belrario.cus.adpater.CusBottomGroupAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DensityUtil;
import com.belrario.widget.MidBlackTextView;
import com.ralravik.basicentity.cusbean.CustomerBaseInfo;

import java.util.Arrays;
import java.util.List;

public class CusBaseInfoSheetFragment extends DialogFragment {

    /**
     * Calls the no-arg constructor, then copies the Builder's settings into fields. They are not
     * put in an arguments Bundle, so if the system re-creates this fragment through the no-arg
     * constructor, the fields fall back to their defaults.
     */
    @SuppressLint("ValidFragment")
    public CusBaseInfoSheetFragment(Builder builder) {
        this();
        mIsCanceledOnTouchOutside = builder.mIsCanceledOnTouchOutside;
        mIsCanceledonKeyBack = builder.mIsCanceledonKeyBack;
        customListener = builder.customListener;
        onOutsideListener = builder.onOutsideListener;
        layoutRes = builder.layoutRes;
        mAmount = builder.mAmount;
    }

    public CusBaseInfoSheetFragment() {
    }

    protected Context mContext;

    protected View rootView;
    protected final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    protected boolean mIsCanceledOnTouchOutside = true;
    protected boolean mIsCanceledonKeyBack = true;
    protected CustomListener customListener;
    protected OnOutsideListener onOutsideListener;
    protected int layoutRes;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When back-key cancelling is off, the listener returns true for KEYCODE_BACK on both down
        // and up events, which consumes the key so the dialog stays open. Every other key is
        // passed on.
        getDialog().setCanceledOnTouchOutside(mIsCanceledOnTouchOutside);
        if (!mIsCanceledonKeyBack) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        Window window = getDialog().getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // With the height set to -1 (MATCH_PARENT) below, the 70dp top padding on the decor view
        // leaves a strip at the top, and the sheet fills the rest of the screen.
        window.getDecorView().setPadding(0, DensityUtil.dip2px(70.0F), 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width =-1;
        lp.height =-1;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(lp);
        // A ColorDrawable made with no color is transparent, so it replaces the default dialog
        // background.
        window.setBackgroundDrawable(new ColorDrawable());
        // -1 means no dim amount was set, and the window keeps its default dim.
        if (mAmount != -1)
            window.setDimAmount(mAmount);
        // Must run after onCreateView because initView reads rootView, which is set there.
        initView();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cus_fragment_base_info_sheet, container, false);
        return rootView;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return super.onGetLayoutInflater(savedInstanceState);
    }

    /**
     * If this is called before initView, the values are only stored, and initView hands them to
     * the first child. After initView, they also go straight to the first child. The second child
     * receives cId only once, in initView, so a later id does not reach it.
     */
    public void setData(String cId, CustomerBaseInfo mCustomerBaseInfo) {
        this.cId = cId;
        this.mCustomerBaseInfo = mCustomerBaseInfo;
        if (mCusBaseInfoFragment != null) {
            ((CusBaseInfoFragment) mCusBaseInfoFragment).setCusDetailBean(cId, mCustomerBaseInfo);
        }

    }

    /**
     * Does nothing until initView has created the first child.
     */
    public void initBaseData() {
        if (mCusBaseInfoFragment != null)
            ((CusBaseInfoFragment) mCusBaseInfoFragment).initData();
    }

    /**
     * Finds the views, builds both children and the pager adapter, and ties pager selection to the
     * indicator. The tab navigator is not built here but in the second child's dataCount callback.
     */
    protected void initView() {
        mCancelBtn = rootView.findViewById(R.id.cancel_btn);
        mMagicIndicator = rootView.findViewById(R.id.magic_indicator);
        mViewpage = rootView.findViewById(R.id.viewpage);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });

        //添加集客基本信息Fragment
        mCusBaseInfoFragment = new CusBaseInfoFragment();
        mCusBaseInfoOtherFragment = new CusBaseInfoOtherFragment();
        ((CusBaseInfoFragment) mCusBaseInfoFragment).setCusDetailBean(cId, mCustomerBaseInfo);

        ((CusBaseInfoOtherFragment) mCusBaseInfoOtherFragment).setCusDetailBean(cId, new CusBaseInfoOtherFragment.OnDataLoad() {
            @Override
            public void dataCount(final int count) {
                CommonNavigator commonNavigator = new CommonNavigator(mContext);
                commonNavigator.setAdjustMode(true);
                commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        return mDataList.size();
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, final int index) {
                        RedTipSimplePagerTitleView colorTransitionPagerTitleView = new RedTipSimplePagerTitleView(context);
                        colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                        colorTransitionPagerTitleView.initPadding(mContext, 12);
                        colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                        colorTransitionPagerTitleView.setSelectedBold(true);
                        colorTransitionPagerTitleView.setType(1);
                        colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        // Only the second tab shows the count. For example, a count of 5 gives the
                        // second label followed by "(5)", and the first label stays as it is.
                        if (index == 1) {
                            colorTransitionPagerTitleView.setText(mDataList.get(index) + "(" + count + ")");
                        } else {
                            colorTransitionPagerTitleView.setText(mDataList.get(index));
                        }
                        colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // Swiping is turned off below, so tapping a title and the
                                // setCurrentItem calls in this class are how the page changes.
                                mViewpage.setCurrentItem(index);
                            }
                        });

                        return colorTransitionPagerTitleView;
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                        linePagerIndicator.setMode(2);
                        linePagerIndicator.setLineWidth(DensityUtil.dip2px(context, 18.0F));
                        linePagerIndicator.setRoundRadius(DensityUtil.dip2px(context, 4.0F));
                        linePagerIndicator.setColors(getResources().getColor(R.color.color_E03236));
                        return linePagerIndicator;
                    }
                });
                commonNavigator.setSmoothScroll(true);
                mMagicIndicator.setNavigator(commonNavigator);
                LinearLayout titleContainer = commonNavigator.getTitleContainer();
                titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                titleContainer.setDividerDrawable(new ColorDrawable() {
                    @Override
                    public int getIntrinsicWidth() {
                        return DensityUtil.dip2px(mContext, 15.0F);
                    }
                });

                // Opens the sheet on the second tab once its count is known.
                mViewpage.setCurrentItem(1);
            }
        });


        // Keys 0 and 1 match the tab indexes used in getTitleView and in the setCurrentItem calls.
        registeredFragments.put(0, mCusBaseInfoFragment);
        registeredFragments.put(1, mCusBaseInfoOtherFragment);

        CusBottomGroupAdapter cusBottomGroupAdapter = new CusBottomGroupAdapter(getChildFragmentManager(), registeredFragments);

        mViewpage.setAdapter(cusBottomGroupAdapter);
        // With a zero duration and an overshoot tension of 0, the indicator jumps to the selected
        // tab with no animation.
        fragmentContainerHelper = new FragmentContainerHelper(mMagicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0.0F));
        fragmentContainerHelper.setDuration(0);
        mViewpage.setNoScroll(true);
        mViewpage.setMySmoothScroll(false);
        mViewpage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Forwards each pager selection to the indicator so the highlighted tab follows
                // the page.
                fragmentContainerHelper.handlePageSelected(position, true);
            }


        });
        // The limit equals the number of children (2), so the pager keeps both children alive and
        // does not destroy the one off screen.
        mViewpage.setOffscreenPageLimit(registeredFragments.size());

    }

    FragmentContainerHelper fragmentContainerHelper;

    SparseArray<Fragment> registeredFragments = new SparseArray<>(2);
    private MidBlackTextView mTitle;
    private ImageView mCancelBtn;
    private MagicIndicator mMagicIndicator;
    private NoScrollViewPager mViewpage;
    private ConstraintLayout mMainLayout;
    private String cId;
    private CustomerBaseInfo mCustomerBaseInfo;
    private Fragment mCusBaseInfoFragment;
    Fragment mCusBaseInfoOtherFragment;

    /**
     * -1 means the window's default dim is used. Any other value goes to Window.setDimAmount in
     * onActivityCreated.
     */
    private float mAmount = -1;


    /**
     * If the dialog is already showing, it is dismissed first. The fragment is then added in a
     * transaction committed with commitAllowingStateLoss, so calling this after the host has saved
     * its state does not throw.
     */
    public void show(FragmentManager manager, String tag) {
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
        if (getDialog() == null || !getDialog().isShowing()) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
            transaction.show(this);
        }
    }

    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The outside listener is told before the framework finishes the dismissal, whatever
        // caused it: the cancel button, back, an outside touch or code.
        if (onOutsideListener != null) {
            onOutsideListener.onDismiss();
        }

        super.onDismiss(dialog);
    }


    public interface OnOutsideListener {
        void onDismiss();
    }

    /**
     * Holds the tab labels: index 0 belongs to the first child and index 1 to the second. CHANNELS
     * is static, so it is set before this instance field even though it is declared after it.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private static final String[] CHANNELS = new String[]{"当前基本信息", "他人完善的"};

    public static class Builder {
        private Context mContext;
        private CustomListener customListener;
        private OnOutsideListener onOutsideListener;
        private boolean mIsCanceledOnTouchOutside = true;
        private boolean mIsCanceledonKeyBack = true;
        private float mAmount = -1;
        private int layoutRes;


        public Builder(Context context) {
            mContext = context;
            mIsCanceledOnTouchOutside = true;
            mIsCanceledonKeyBack = true;

        }

        public Builder setOnOutsideListener(OnOutsideListener onOutsideListener) {
            this.onOutsideListener = onOutsideListener;
            return this;
        }


        /**
         * The Boolean is unboxed into a boolean field, so passing null throws a
         * NullPointerException.
         */
        public Builder setCanceledOnTouchOutside(Boolean val) {
            this.mIsCanceledOnTouchOutside = val;
            return this;
        }

        /**
         * false keeps the dialog open on back: onActivityCreated then installs a key listener that
         * consumes KEYCODE_BACK.
         */
        public Builder setCanceledonKeyBack(Boolean val) {
            this.mIsCanceledonKeyBack = val;
            return this;
        }

        /**
         * Passing -1 keeps the window's default dim. The platform takes dim amounts from 0 to 1.
         */
        public Builder setBgDimAmount(float mAmount) {
            this.mAmount = mAmount;
            return this;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }


        /**
         * Each call returns a new fragment that holds the settings made so far.
         */
        public CusBaseInfoSheetFragment create() {
            return new CusBaseInfoSheetFragment(this);
        }
    }
}

/*
 * Presents a bottom dialog listing ShakeTeaseEntity rows, each with a masked mobile number, a
 * probability value, two area lists, a source and a tease button, under a title with the row
 * count, a max-count label and OK and cancel buttons. A Builder collects the cancel flags, an
 * optional height and the OnViewClickListener and hands them to the fragment through create();
 * setListData and setMaxCount supply the content. onCreateView configures the dialog window and
 * then initView binds the views, so the title and max count reflect state at that moment. Button
 * and row taps are logged through DSAgent and reported to the listener.
 */
package com.belrario.oa.liaoke.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.liaoke.entity.ShakeTeaseEntity;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShakeBottomSheetFragment extends DialogFragment {

    private RelativeLayout mMainLayout;
    private TextView mTvButtonOk;
    private TextView mTvButtonCancel;
    private ListView mListview;
    private TextView mTvTitle;
    private TextView mTvCountMax;
    private ListAdapter mAdapter;
    private View rootView;
    /**
     * Owned by the fragment and only refilled in place by setListData, so the adapter always reads
     * this same list instance.
     */
    private List<ShakeTeaseEntity> mList = new ArrayList<>();
    private OnViewClickListener mViewListener;

    /**
     * Read only once, in initView; it stays 0 unless setMaxCount runs before the view is created.
     */
    private int maxCount;
    private boolean mIsCanceledOnTouchOutside = true;
    private boolean mIsCanceledonKeyBack = true;

    protected Context mContext;
    /**
     * Height from the Builder; a positive value goes through DensityUtil.dip2px, while 0 or less
     * keeps WRAP_CONTENT.
     */
    private int height = 0;

    public ShakeBottomSheetFragment() {
    }

    @SuppressLint("ValidFragment")
    public ShakeBottomSheetFragment(Builder builder) {
        // The Builder's values are held only in fields; when the framework re-creates a fragment
        // it uses the empty constructor, so such an instance gets the defaults and no listener.
        this();
        this.mIsCanceledOnTouchOutside = builder.mIsCanceledOnTouchOutside;
        this.mIsCanceledonKeyBack = builder.mIsCanceledonKeyBack;
        this.mViewListener = builder.mViewListener;
        this.height = builder.height;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for inflating rows and reading preferences in the adapter; it is null until the
        // fragment is attached.
        this.mContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        /**去掉Dialog默认的Title*/
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // When shown as a dialog, DialogFragment builds the dialog before onCreateView, so the
        // window can be configured here before the layout is returned.
        Window win = getDialog().getWindow();
        /**去掉Dialog默认的padding*/
        win.getDecorView().setPadding(0, 0, 0, 0);
        /**设置Dialog的宽高*/
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // For example setViewHeight(300) gives dip2px(300), while the default 0 lets the window
        // wrap its content; width is always MATCH_PARENT.
        if (height > 0) {
            lp.height = DensityUtil.dip2px(height);
        } else {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        //设置显示在底部
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        win.setAttributes(lp);
        // A ColorDrawable with no color is transparent, replacing the dialog's default background.
        win.setBackgroundDrawable(new ColorDrawable());
        rootView = inflater.inflate(R.layout.shake_fragment_bottom_sheet_list, container, false);

        initView();
        return rootView;
    }

    private void initView() {
        mMainLayout = rootView.findViewById(R.id.main_layout);
        mTvButtonOk = rootView.findViewById(R.id.tv_button_ok);
        mTvButtonCancel = rootView.findViewById(R.id.tv_button_cancel);
        mListview = rootView.findViewById(R.id.listview);
        mTvTitle = rootView.findViewById(R.id.tv_title);
        mTvCountMax = rootView.findViewById(R.id.tv_count_max);

        // The title count uses the list size now; for example 4 entries give 有4人可撩. setListData
        // later refreshes the rows but not this text.
        if (mList != null)
            mTvTitle.setText("有" + mList.size() + "人可撩");
        else
            mTvTitle.setText("有0人可撩");
        mTvCountMax.setText(maxCount + "");
        // The adapter is created here, so setListData calls before this point only fill mList.
        mAdapter = new ListAdapter();
        ((ListView) rootView.findViewById(R.id.listview)).setAdapter(mAdapter);


        // The main layout closes the dialog on tap only when touch-outside cancelling is on;
        // otherwise it gets no click handler.
        if (mIsCanceledOnTouchOutside) {
            mMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    dismiss();
                }
            });
        }
        getDialog().setCanceledOnTouchOutside(mIsCanceledOnTouchOutside);    // 设置点击屏幕Dialog是否消失
        getDialog().setCancelable(mIsCanceledonKeyBack);   //设置点击返回键Dialog是否消失
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key when back-cancelling is off keeps it from closing the
                // dialog; every other key, and back when allowed, falls through to default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && !mIsCanceledonKeyBack) {//不可取消时拦截返回键
                    return true;
                }
                return false;
            }
        });

        mTvButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // With no listener set, this button and cancel neither report nor dismiss; the tap
                // is only logged.
                if (mViewListener != null) {
                    mViewListener.nextTease();
                    dismiss();
                }
            }
        });

        mTvButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (mViewListener != null) {
                    mViewListener.cancelTease();
                    dismiss();
                }
            }
        });

    }

    /**
     * The list must be non-null, as addAll on null throws; entries are copied into mList and the
     * rows refresh at once if the view already exists.
     */
    public void setListData(List<ShakeTeaseEntity> list) {
        mList.clear();
        mList.addAll(list);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setMaxCount(int count) {
        this.maxCount = count;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // An open dialog is dismissed first; the fragment is then added under tag with
        // commitAllowingStateLoss, which does not throw when the host has already saved its state.
        if (getDialog() != null) {
            if (getDialog().isShowing()) dismiss();
        }
        if (getDialog() == null || !getDialog().isShowing()) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
            ft.show(this);
        }
    }

    @Override
    public void dismiss() {
        // Every dismiss, including those from the buttons and the main layout, goes through
        // dismissAllowingStateLoss, so it does not throw after the host saved its state.
        super.dismissAllowingStateLoss();
    }

    /**
     * Collects settings for a new fragment; both cancel flags default to true and height to 0.
     */
    public static class Builder {
        private Context mContext;
        private boolean mIsCanceledOnTouchOutside = true;
        private boolean mIsCanceledonKeyBack = true;
        private OnViewClickListener mViewListener;
        private int height = 0;

        public Builder(Context context) {
            mContext = context;
            mIsCanceledOnTouchOutside = true;
            mIsCanceledonKeyBack = true;
        }

        /**
         * Same as the one-argument constructor but also stores the listener, which
         * setClickListener can later replace.
         */
        public Builder(Context context, OnViewClickListener listener) {
            this.mViewListener = listener;
            mContext = context;
            mIsCanceledOnTouchOutside = true;
            mIsCanceledonKeyBack = true;
        }

        /**
         * 触摸外面是否消失
         */
        public Builder setCanceledOnTouchOutside(Boolean val) {
            // A null Boolean throws NullPointerException when unboxed into the boolean field.
            this.mIsCanceledOnTouchOutside = val;
            return this;
        }

        /**
         * 返回键是否可用
         */
        public Builder setCanceledonKeyBack(Boolean val) {
            this.mIsCanceledonKeyBack = val;
            return this;
        }

        /**
         * 设置监听
         */
        public Builder setClickListener(OnViewClickListener listener) {
            this.mViewListener = listener;
            return this;
        }

        public Builder setViewHeight(int height) {
            this.height = height;
            return this;
        }

        public ShakeBottomSheetFragment create() {
            return new ShakeBottomSheetFragment(this);
        }
    }

    /**
     * Caches a row's views; it is stored as the row's tag so recycled rows skip the lookups.
     */
    private class ViewHolder {
        private TextView mTvUser;
        private TextView mTvCountJx;
        private TextView mTvAreaZ;
        private TextView mTvAreaS;
        private TextView mTvTease;
        private TextView mTvFrom;
        private TextView mTvLookYhhx;
        private TextView mTvLookAi;
        private View mVLine;

        public ViewHolder(View view) {
            mTvUser = view.findViewById(R.id.tv_user);
            mTvCountJx = view.findViewById(R.id.tv_count_jx);
            mTvAreaZ = view.findViewById(R.id.tv_area_z);
            mTvAreaS = view.findViewById(R.id.tv_area_s);
            mTvTease = view.findViewById(R.id.tv_tease);
            mTvFrom = view.findViewById(R.id.tv_from);
            mTvLookYhhx = view.findViewById(R.id.tv_look_yhhx);
            mTvLookAi = view.findViewById(R.id.tv_look_ai);
            mVLine = view.findViewById(R.id.v_line);
        }
    }

    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public ShakeTeaseEntity getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row text comes from data. The mobile pattern keeps the first and last three digits
            // of an 11-digit run and stars the middle five, e.g. 12345678901 becomes 123*****901;
            // text without 11 consecutive digits is shown unchanged.
            final ShakeTeaseEntity data = getItem(position);

            ViewHolder vh;
            // A fresh row is inflated and tagged with its holder only when no recycled view is
            // offered.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.shake_fragment_bottom_sheet_list_item, parent, false);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            //用户手机号
            vh.mTvUser.setText("用户:" + data.getMobile().replaceAll("(\\d{3})\\d{5}(\\d{3})", "$1*****$2"));
            //撩指概率
            vh.mTvCountJx.setText(data.getProb() + "");

            StringBuffer tvAreaZ = new StringBuffer();
            StringBuffer tvAreaS = new StringBuffer();
            // Areas of type 1 go to the first text and every other type to the second, each name
            // followed by a 3-character separator.
            if (data.getUserProbAreas() != null && data.getUserProbAreas().size() > 0) {
                for (ShakeTeaseEntity.UserProbAreasBean bean : data.getUserProbAreas()) {
                    if (bean.getType() == 1) {
                        tvAreaZ.append(bean.getAreaName());
                        tvAreaZ.append(" | ");
                    } else {
                        tvAreaS.append(bean.getAreaName());
                        tvAreaS.append(" | ");
                    }

                }
            }
            // Drops the trailing separator: A | B | has length 8 and substring(0, 5) gives A | B;
            // an empty buffer stays empty and shows 无 below.
            String areaZStr = tvAreaZ.toString().length() == 0 ? "" : tvAreaZ.toString().substring(0, tvAreaZ.toString().length() - 3);
            String areaSStr = tvAreaS.toString().length() == 0 ? "" : tvAreaS.toString().substring(0, tvAreaS.toString().length() - 3);

            vh.mTvAreaZ.setText(TextUtils.isEmpty(areaZStr) ? "无" : areaZStr);
            vh.mTvAreaS.setText(TextUtils.isEmpty(areaSStr) ? "无" : areaSStr);
            // A null source shows as empty text.
            vh.mTvFrom.setText(data.getSource() == null ? "" : data.getSource());

            // The exposure event fires on every bind of an un-teased row, including rebinds of
            // recycled rows while scrolling.
            if (!data.isShake()) {//未撩
                vh.mTvTease.setText("撩TA");
                vh.mTvTease.setSelected(false);

                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                // The city code comes from stored preferences, with the fixed default when none is
                // stored.
                map.put("cityCode", AppPrefs.get(mContext).getString("citys_code", "000002"));
                map.put("des", "记录页面【撩ta】曝光次数");
                DSAgent.onEvent("A46959104", map);

            } else {
                vh.mTvTease.setText("已撩");
                vh.mTvTease.setSelected(true);
            }

            // A new listener replaces the old one on each bind so it captures this row's position
            // and data; it fires for teased and un-teased rows alike.
            vh.mTvTease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);

                    HashMap<String, String> map = new HashMap<>();
                    map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    map.put("cityCode", AppPrefs.get(mContext).getString("citys_code", "000002"));
                    map.put("des", "记录页面【撩ta】按钮点击次数");
                    DSAgent.onEvent("A47622400", map);

                    // Without a listener the tap is only logged.
                    if (mViewListener != null) {
                        mViewListener.tease(position, data);
                    }
                }
            });

            // The last row hides its divider and all others show it; both branches are set because
            // recycled rows may carry either state.
            if (position == (getCount() - 1)) {
                vh.mVLine.setVisibility(View.GONE);
            } else {
                vh.mVLine.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }

    /**
     * Callbacks for the dialog: nextTease and cancelTease come from the OK and cancel buttons just
     * before dismissal, and tease from a row's tease button with its position and entity.
     */
    public interface OnViewClickListener {
        void nextTease();

        void cancelTease();

        void lookUserInfo(int position, ShakeTeaseEntity item);

        void lookAI(int position, ShakeTeaseEntity item);

        void tease(int position, ShakeTeaseEntity item);
    }
}

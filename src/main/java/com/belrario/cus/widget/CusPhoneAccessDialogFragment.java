/*
 * Shows a dialog where the user picks a calling code from four rows (+86, +852, +853, +886), types
 * a phone number, and sends it with cid, source and the stored worker id to the checkCustomerPhone
 * endpoint. Builder gathers the options and the OnCommit callback and hands them to the fragment
 * through the constructor that takes it. onAttach keeps the context, onCreateView inflates and
 * wires the views, and onActivityCreated then sizes the window to 85% of the screen width. Every
 * click passes through onClick: the area rows update the prefix label and selection state, and
 * confirm runs loadDetails, which reports onPost before the request and onResult or onError after
 * it.
 */
package com.belrario.cus.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.FormatUtil;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CusPhoneAccessDialogFragment extends DialogFragment implements View.OnClickListener {

    protected Context mContext;
    private ImageView mImgClose;
    private TextView mTvTitle, mTvPhoneIndex, mTv86, mTv852, mTv853, mTv886, mTv86Cn, mTv852Cn, mTv853Cn, mTv886Cn, mTipsPhone;
    private TextView mBtnYes;
    private View mViewLine;
    private ConstraintLayout mLayoutSelectPhoneArea, mLayout86, mLayout852, mLayout853, mLayout886, mPhoneLayout;
    private EditTextWithDelete mEditPhone;

    protected View rootView;
    /**
     * Applied to the dialog in initView through setCanceledOnTouchOutside.
     */
    protected boolean mIsCanceledOnTouchOutside = true;// 点击外部是否消失
    /**
     * Used twice in initView: it sets cancelability, and when false the key listener also swallows
     * the back key.
     */
    protected boolean mIsCanceledonKeyBack = true;
    protected final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    /**
     * cId and source are sent unchanged in the request, while phone is only used to build the tip
     * text.
     */
    private String cId;
    private String source;
    private String phone;
    private CusPhoneAccessDialogFragment.OnCommit mOnCommit;


    /**
     * With this constructor every field keeps its declared default, so cId, source, phone and the
     * callback stay null.
     */
    public CusPhoneAccessDialogFragment() {
    }

    /**
     * Values copied here live only in this instance, and a fragment the system re-creates through
     * the no-arg constructor gets the defaults instead.
     */
    @SuppressLint("ValidFragment")
    public CusPhoneAccessDialogFragment(CusPhoneAccessDialogFragment.Builder builder) {
        this();
        this.mIsCanceledOnTouchOutside = builder.mIsCanceledOnTouchOutside;
        this.mIsCanceledonKeyBack = builder.mIsCanceledonKeyBack;
        this.mOnCommit = builder.mOnResoult;
        this.cId = builder.cId;
        this.source = builder.source;
        this.phone = builder.phone;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // Zero decor padding and an empty ColorDrawable background let the inflated layout supply
        // the visible frame.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams windowManagerParams = window.getAttributes();
        windowManagerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowManagerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowManagerParams);
        window.setBackgroundDrawable(new ColorDrawable());

        DisplayMetrics dm = new DisplayMetrics();

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //设置Dialog的宽高
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment places the returned view into the dialog
        // itself.
        rootView = inflater.inflate(R.layout.cus_dialog_access_phone, container, false);

        // initView calls getDialog(), which works here because the dialog is created before the
        // view is inflated.
        initView();

        return rootView;
    }

    protected void initView() {
        mTvTitle = rootView.findViewById(R.id.tv_title);
        mImgClose = rootView.findViewById(R.id.img_close);
        mTipsPhone = rootView.findViewById(R.id.tips_phone);
        mPhoneLayout = rootView.findViewById(R.id.phone_layout);
        mTvPhoneIndex = rootView.findViewById(R.id.tv_phone_index);
        mViewLine = rootView.findViewById(R.id.view_line);
        mEditPhone = rootView.findViewById(R.id.edit_phone);
        mLayoutSelectPhoneArea = rootView.findViewById(R.id.layout_select_phone_area);
        mLayout86 = rootView.findViewById(R.id.layout_86);
        mTv86 = rootView.findViewById(R.id.tv_86);
        mTv86Cn = rootView.findViewById(R.id.tv_86_cn);
        mLayout852 = rootView.findViewById(R.id.layout_852);
        mTv852 = rootView.findViewById(R.id.tv_852);
        mTv852Cn = rootView.findViewById(R.id.tv_852_cn);
        mLayout853 = rootView.findViewById(R.id.layout_853);
        mTv853 = rootView.findViewById(R.id.tv_853);
        mTv853Cn = rootView.findViewById(R.id.tv_853_cn);
        mLayout886 = rootView.findViewById(R.id.layout_886);
        mTv886 = rootView.findViewById(R.id.tv_886);
        mTv886Cn = rootView.findViewById(R.id.tv_886_cn);
        mBtnYes = rootView.findViewById(R.id.btn_yes);

        // Back handling happens in two layers: setCancelable controls the default cancel, and the
        // listener returns true to consume the back key when mIsCanceledonKeyBack is false.
        // Otherwise it returns false and default handling proceeds.
        getDialog().setCanceledOnTouchOutside(mIsCanceledOnTouchOutside);
        getDialog().setCancelable(mIsCanceledonKeyBack);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && !mIsCanceledonKeyBack) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Tip text embeds the builder's phone after FormatUtil.formatPhoneLast4.
        mTipsPhone.setText("在线咨询未授权用户（" + FormatUtil.formatPhoneLast4(phone) + "）号码验证");
        mImgClose.setOnClickListener(this);
        mTvPhoneIndex.setOnClickListener(this);
        mLayout86.setOnClickListener(this);
        mLayout886.setOnClickListener(this);
        mLayout852.setOnClickListener(this);
        mLayout853.setOnClickListener(this);
        mBtnYes.setOnClickListener(this);
        // The +86 row starts highlighted, and changeTextColor must clear it before another row is
        // selected.
        mTv86.setSelected(true);
        mTv86Cn.setSelected(true);
    }

    @Override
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
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.img_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_phone_index) {
            if (mLayoutSelectPhoneArea.getVisibility() == View.VISIBLE) {
                mLayoutSelectPhoneArea.setVisibility(View.GONE);
            } else {
                mLayoutSelectPhoneArea.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.layout_86) {
            changeTextColor();
            mTvPhoneIndex.setText("+86");
            mTv86.setSelected(true);
            mTv86Cn.setSelected(true);
            mLayoutSelectPhoneArea.setVisibility(View.GONE);
        } else if (v.getId() == R.id.layout_852) {
            changeTextColor();
            mTvPhoneIndex.setText("+852");
            mTv852.setSelected(true);
            mTv852Cn.setSelected(true);
            mLayoutSelectPhoneArea.setVisibility(View.GONE);
        } else if (v.getId() == R.id.layout_853) {
            changeTextColor();
            mTvPhoneIndex.setText("+853");
            mTv853.setSelected(true);
            mTv853Cn.setSelected(true);
            mLayoutSelectPhoneArea.setVisibility(View.GONE);
        } else if (v.getId() == R.id.layout_886) {
            changeTextColor();
            mTvPhoneIndex.setText("+886");
            mTv886.setSelected(true);
            mTv886Cn.setSelected(true);
            mLayoutSelectPhoneArea.setVisibility(View.GONE);
        } else if (v.getId() == R.id.btn_yes) {
            loadDetails();
        }
    }

    /**
     * Clears the selected state on all eight area views so that only the row chosen afterwards
     * stays selected.
     */
    private void changeTextColor() {
        mTv86.setSelected(false);
        mTv86Cn.setSelected(false);
        mTv852.setSelected(false);
        mTv852Cn.setSelected(false);
        mTv853.setSelected(false);
        mTv853Cn.setSelected(false);
        mTv886.setSelected(false);
        mTv886Cn.setSelected(false);
    }

    /**
     * Input shorter than 6 characters, including empty, shows a toast and sends nothing.
     */
    private void loadDetails() {
        if (!TextUtils.isEmpty(mEditPhone.getText().toString()) && mEditPhone.getText().toString().length() >= 6) {
            if (mOnCommit != null) {
                // onPost is called before the request map is built and sent.
                mOnCommit.onPost();
            }
            Map<String, Object> map = new HashMap<>();
            map.put("cid", cId);
            // The number is stored as label text, a dash, and the typed digits, e.g. "+852" and
            // "12345678" give "+852-12345678".
            map.put("phone", mTvPhoneIndex.getText().toString() + "-" +mEditPhone.getText().toString());
            map.put("source", source);
            map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            String url = HostManage.getBaseUrl(mContext) + "/kyapi/customer/checkCustomerPhone";
            // The request body is the map passed through JJSAesUtils.getMap with a string key,
            // while the plain map goes to FastJsonCallback.
            NetworkTask
                    .getInstance()
                    .OkHttpNoteApi(url,
                            JJSAesUtils.getMap(map, "YOUR_AES_KEY"),
                            new FastJsonCallback(mContext, url, map) {
                                @Override
                                public void onResponse(HttpRes res) {
                                    if (mOnCommit != null) {
                                        dismiss();
                                        mOnCommit.onResult(res);
                                    }
                                }

                                @Override
                                public void _onError(String message) {
                                    ToastUtil.showToast(mContext, message);
                                    if (mOnCommit != null) {
                                        dismiss();
                                        mOnCommit.onError();
                                    }
                                }
                            });
        } else {
            ToastUtil.showSingletonToasts("请输入6~20位号码");
        }
    }

    /**
     * Calls arrive in order: onPost once per accepted submit, then either onResult or onError
     * after the dialog is dismissed.
     */
    public interface OnCommit {
        void onPost();

        void onResult(HttpRes res);

        void onError();
    }

    /**
     * Both flags default to true. Unset strings and callback stay null and are copied as null.
     */
    public static class Builder {
        private Context mContext;
        private boolean mIsCanceledOnTouchOutside = true; // 点击外部是否消失
        private boolean mIsCanceledonKeyBack = true;
        private CusPhoneAccessDialogFragment.OnCommit mOnResoult;
        private String cId;
        private String source;
        private String phone;

        public Builder(Context context) {
            mContext = context;
            mIsCanceledOnTouchOutside = true;
            mIsCanceledonKeyBack = true;
        }

        /**
         * The Boolean is unboxed on assignment, so passing null throws NullPointerException.
         */
        public CusPhoneAccessDialogFragment.Builder setCanceledOnTouchOutside(Boolean b) {
            mIsCanceledOnTouchOutside = b;
            return this;
        }

        public CusPhoneAccessDialogFragment.Builder setCanceledonKeyBack(Boolean b) {
            mIsCanceledonKeyBack = b;
            return this;
        }

        public CusPhoneAccessDialogFragment.Builder setOnResoult(CusPhoneAccessDialogFragment.OnCommit onResoult) {
            this.mOnResoult = onResoult;
            return this;
        }

        public CusPhoneAccessDialogFragment.Builder setSource(String source) {
            this.source = source;
            return this;
        }
        public CusPhoneAccessDialogFragment.Builder setCid(String cid) {
            this.cId = cid;
            return this;
        }

        public CusPhoneAccessDialogFragment.Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        /**
         * Each call builds a new fragment from the builder's current values.
         */
        public CusPhoneAccessDialogFragment create() {
            return new CusPhoneAccessDialogFragment(this);
        }
    }

}

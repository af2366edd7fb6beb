/*
 * Shows a bottom share dialog: a Builder gathers the activity, share data, listeners, a visibility
 * array and an optional VR link, and build() copies them into the fragment. onCreateView styles
 * the window as a full-width bottom sheet and initView fills a grid with only the targets whose
 * isShow flag is set. A grid tap reports the type to the item listener, may append it to the
 * target URL, then either handles SMS, link copy and chat forwarding here or passes lower codes to
 * the Share library, and closes the dialog. show() adds the fragment through a transaction that
 * tolerates saved state.
 */
package com.ralravik.share.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.ralravik.share.R;
import com.ralravik.share.model.ShareCustom;
import com.ralravik.share.model.ShareTo;
import com.ralravik.share.model.SmartSocializeType;
import com.ralravik.share.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 分享弹窗
 */

public class EsfShareViewFragment extends DialogFragment implements View.OnClickListener {
    private static final int REQUEST_CODE_FORWARD_PERSON = 1;
    private ShareAdapter mShareAdapter;
    /**
     * When true, every grid tap rewrites the target URL by appending a slash and the type code
     * before sharing.
     */
    private boolean isAddShareSource = false;
    /**
     * Decides whether SMS text gets the target URL appended when the summary does not already hold
     * both title and URL.
     */
    private boolean isSMGAddShareSource = true;
    /**
     * When false and an item listener is set, a tap is only reported to that listener and the
     * dialog closes without sharing.
     */
    private boolean isOnItemShareClickListener = true;
    /**
     * 当前Activity
     */
    private Activity mAttachActivity;
    /**
     * 分享数据
     */
    private ShareInfo mShareInfo;
    /**
     * 自定义数据
     */
    private ShareCustom mShareCustom;
    /**
     * view
     */
    private View rootView;
    /**
     * 分享监听
     */
    private OnShareListener mOnShareListener;
    /**
     * 是否展示
     */
    private boolean[] isShow;
    /**
     * 每项点击回调
     */
    private OnItemShareClickListener mOnItemShareClickListener;
    /**
     * 弹窗消失回调
     */
    private OnDismissListener onDismissListener;
    private Context mContext;
    /**
     * A non-empty value makes the VR row visible.
     */
    private String vrUrl;

    /**
     * Copies every Builder setting into this instance; build() is the way shown to create a
     * configured dialog.
     */
    @SuppressLint("ValidFragment")
    public EsfShareViewFragment(Builder builder) {
        this();
        mAttachActivity = builder.mAttachActivity;
        mShareInfo = builder.mShareInfo;
        mShareCustom = builder.mShareCustom;
        mOnItemShareClickListener = builder.mOnItemShareClickListener;
        onDismissListener = builder.onDismissListener;
        mOnShareListener = builder.mOnShareListener;
        isShow = builder.isShow;
        isAddShareSource = builder.isAddShareSource;
        isSMGAddShareSource = builder.isSMGAddShareSource;
        isOnItemShareClickListener = builder.isOnItemShareClickListener;
        vrUrl = builder.vrUrl ;
    }

    /**
     * Fragments need a public no-argument constructor; an instance made this way keeps the field
     * defaults and null share data.
     */
    public EsfShareViewFragment() {
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // Must run before the dialog content is set, which is why it happens first in
        // onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.ShareViewDialogAnimation;
        window.setAttributes(lp);
        // An empty ColorDrawable is transparent, replacing the default dialog background.
        window.setBackgroundDrawable(new ColorDrawable());
        rootView = inflater.inflate(R.layout.esf_share_view_fragment, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        GridView gv_share = rootView.findViewById(R.id.gv_share);
        TextView btn_cancel = rootView.findViewById(R.id.tv_cancel);
        RelativeLayout fenxiangVr = rootView.findViewById(R.id.fenxiangVr);
        if(TextUtils.isEmpty(vrUrl)){
            fenxiangVr.setVisibility(View.GONE);
        }else {
            fenxiangVr.setVisibility(View.VISIBLE);
        }
        // The VR row only notifies the item listener; unlike grid taps it does not close the
        // dialog.
        fenxiangVr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (mOnItemShareClickListener != null) {
                    mOnItemShareClickListener.vrUrlDaikanLintenet();
                }
            }
        });

        // A null visibility array yields an empty grid rather than failing in the adapter.
        mShareAdapter = new ShareAdapter(isShow != null ? isShow : new boolean[0]);
        gv_share.setAdapter(mShareAdapter);
        gv_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Position indexes the filtered list, not the nine master arrays: with the default
                // flags positions 0, 1 and 2 map to types 1, 3 and 6.
                @SmartSocializeType.ShareType int shareType = mShareAdapter.getData().get(position).getShareType();
                if (mOnItemShareClickListener != null) {
                    mOnItemShareClickListener.onItemClick(shareType);
                }
                if (mOnItemShareClickListener != null && !isOnItemShareClickListener) {
                    dismiss();
                    return;
                }
                // A target URL ending in /page becomes /page/3 for QQ; the new value is set on
                // mShareInfo itself, so later reads see it.
                if (isAddShareSource) {
                    mShareInfo.setTargetUrl(String.format(Locale.getDefault(), "%s/" + shareType, mShareInfo.getTargetUrl()));
                }
                // 短信及以后的类型由本弹窗自行处理，其余交给分享库
                if (shareType >= SmartSocializeType.SMS) {
                    switch (shareType) {
                        case SmartSocializeType.SMS:
                            sendSMS(mShareInfo);
                            break;
                        case SmartSocializeType.COPYLINK:
                            copy(mShareInfo);
                            break;
                        case SmartSocializeType.LEIM:
                            try {
                                // Looked up by name at run time; if the class is absent the
                                // exception is only printed and the dialog still closes.
                                Class<?> clazz = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                                Intent intent = new Intent(mAttachActivity, clazz);
                                intent.putExtra("msgContent", "分享");
                                intent.putExtra("mShareCustom", mShareCustom);
                                intent.putExtra("messageComeFrom", 7);
                                // fcwType is 0 when the custom data has a non-empty outside-share
                                // value and 1 otherwise, including when mShareCustom or its other
                                // part is null.
                                if (mShareCustom != null && mShareCustom.getOther() != null && !TextUtils.isEmpty(mShareCustom.getOther().getOutsideShare())) {
                                    intent.putExtra("fcwType", 0);
                                } else {
                                    intent.putExtra("fcwType", 1);
                                }
                                mAttachActivity.startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            break;
                        // QRCODE (9) and other codes at or above SMS without a case do nothing
                        // here except close the dialog below.
                        default:
                            break;
                    }
                } else {
                    // Codes below SMS, 1 to 5 from this adapter, go to the Share library with
                    // mOnShareListener.
                    Share.getInstance().share(mAttachActivity, shareType, mShareInfo, mOnShareListener);
                }

                // Reached on every path except the early return above, so the dialog closes after
                // each share attempt.
                dismiss();
            }
        });

        // Tapping the root layout closes the dialog; clicks on child views with their own
        // listeners do not reach it.
        rootView.findViewById(R.id.main_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });

        // Lets both outside touches and the back key cancel the dialog.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }

    public void show(FragmentManager manager) {
        // An already showing dialog is closed first; the second condition is then re-checked
        // before adding again.
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }

        if (getDialog() == null || (!getDialog().isShowing())) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, EsfShareViewFragment.class.getSimpleName());
            // Committing with state loss avoids an exception when the host has already saved its
            // state, at the cost of the transaction possibly being lost on restore.
            ft.commitAllowingStateLoss();
            ft.show(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void dismiss() {
        // Uses the state-loss variant so closing after the host saved state does not throw.
        super.dismissAllowingStateLoss();
    }

    /**
     * 发送短信
     *
     * @param shareInfo 分享内容对象
     */
    private void sendSMS(ShareInfo shareInfo) {
        // If the summary already contains both title and URL it is sent alone; otherwise title T,
        // summary S and URL U become T S U, or T S when URL appending is off.
        if (shareInfo.getSummary().contains(shareInfo.getTitle()) && shareInfo.getSummary().contains(shareInfo.getTargetUrl())) {
            ShareUtil.gotoSendMsmActivity(getActivity(), "", shareInfo.getSummary());
        } else {
            if (isSMGAddShareSource) {
                ShareUtil.gotoSendMsmActivity(getActivity(), "", shareInfo.getTitle() + " " + shareInfo.getSummary()+ " " + shareInfo.getTargetUrl());
            } else {
                ShareUtil.gotoSendMsmActivity(getActivity(), "", shareInfo.getTitle() + " " + shareInfo.getSummary());
            }
        }
    }

    /**
     * 复制
     *
     * @param info 复制内容
     */
    private void copy(ShareInfo info) {
        try {
            // Only the target URL is copied, not the title or summary.
            ClipboardManager cm = (ClipboardManager) mAttachActivity.getSystemService(Activity.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("text", info.getTargetUrl()));
            // Inside the try, so an exception from this listener also triggers onError and the
            // failure toast.
            mOnShareListener.onComplete(SmartSocializeType.COPYLINK, "");
            Toast.makeText(mContext, "已复制到剪切板", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            mOnShareListener.onError(SmartSocializeType.COPYLINK, "");
            Toast.makeText(mContext, "复制失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);

    }

    /**
     * Nine parallel arrays define every target; index i of isShow selects entry i, so isShow must
     * have at most nine entries or initData throws.
     */
    public class ShareAdapter extends BaseAdapter {

        List<ShareTo> shareTos = new ArrayList<ShareTo>();
        /**
         * These three arrays must stay aligned by index: position 0 is chat (LEIM), 1 to 5 the
         * social targets, then SMS, copy link and QR code.
         */
        private String[] shareNames = {"乐聊", "微信好友", "朋友圈", "QQ好友", "QQ空间", "新浪微博", "短信", "复制链接", "二维码"};
        private int[] shareIcons = {R.mipmap.share_to_chat_icon, R.mipmap.share_to_wx_friend_icon, R.mipmap.share_to_wx_circle_icon, R.mipmap.share_to_qq_friend_icon,
                R.mipmap.share_to_qzone_icon, R.mipmap.share_to_weibo_icon, R.mipmap.share_to_mail_icon, R.mipmap.share_to_copy_url, R.mipmap.share_to_rectangle};
        private int[] shareType = {SmartSocializeType.LEIM, SmartSocializeType.WEIXIN_FRIENDS, SmartSocializeType.WEIXIN_CIRCLE, SmartSocializeType.QQ,
                SmartSocializeType.QZONE, SmartSocializeType.WEIBO, SmartSocializeType.SMS, SmartSocializeType.COPYLINK, SmartSocializeType.QRCODE};

        private boolean[] isShow;

        public ShareAdapter(boolean[] isShow) {
            this.isShow = isShow;
            shareTos = initData();
        }

        public List<ShareTo> getData() {
            return shareTos;
        }

        /**
         * Rebuilds the visible list in master order; for example flags true only at 0 and 7 give
         * chat then copy link.
         */
        private List<ShareTo> initData() {
            List<com.ralravik.share.model.ShareTo> shareTos = new ArrayList<>();
            for (int i = 0; i < isShow.length; i++) {
                if (isShow[i]) {
                    shareTos.add(new ShareTo(shareNames[i], shareIcons[i], shareType[i]));
                }
            }
            return shareTos;
        }

        @Override
        public int getCount() {
            return shareTos.size();
        }

        @Override
        public Object getItem(int position) {
            return shareTos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position in the filtered list, not the type code.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused as is and fully rebound below, so each row shows its
            // current item's name and icon.
            if (convertView == null) {
                // Row layout and ids come from the share library's resources, not this module's.
                int resId = com.belrario.mobile.share.R.layout.item_pop_share;
                convertView = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
            }
            ShareTo data = shareTos.get(position);

            TextView tv_share = convertView.findViewById(com.belrario.mobile.share.R.id.tv_share);
            tv_share.setText(data.getName());
            ImageView iv_share = convertView.findViewById(com.belrario.mobile.share.R.id.iv_share);
            iv_share.setImageResource(data.getIcon());
            return convertView;
        }

    }


    /**
     * Every setter returns the Builder for chaining; fields not set keep the defaults shown here.
     */
    public static class Builder {
        /**
         * 当前activity
         */
        private Activity mAttachActivity;
        /**
         * 分享信息
         */
        private ShareInfo mShareInfo;
        /**
         * 自定义信息
         */
        private ShareCustom mShareCustom;
        /**
         * 分享回调
         */
        private OnShareListener mOnShareListener = new OnShareListener() {
            // The default listener ignores every callback, so copy() and the Share call get a
            // non-null listener unless null is passed to setmOnShareListener.
            @Override
            public void onComplete(@SmartSocializeType.ShareType int shareType, @Nullable String errorMsg) {

            }

            @Override
            public void onError(@SmartSocializeType.ShareType int shareType, @Nullable String errorMsg) {

            }

            @Override
            public void onCancel(@SmartSocializeType.ShareType int shareType, @Nullable String errorMsg) {

            }
        };
        /**
         * 是否显示
         */
        private boolean[] isShow = {false, true, false, true, false, false, true, false,false};
        /**
         * 是否添加分享来源
         */
        private boolean isAddShareSource = false;
        /**
         * 申明监听
         */
        private OnItemShareClickListener mOnItemShareClickListener;
        private OnDismissListener onDismissListener;
        private Context context;
        private boolean isOnItemShareClickListener = true;
        private boolean isSMGAddShareSource = true;
        private String vrUrl;

        public Builder(Context context) {
            this.context = context;
        }

        public EsfShareViewFragment build() {
            return new EsfShareViewFragment(this);
        }

        public Builder setmAttachActivity(Activity mAttachActivity) {
            this.mAttachActivity = mAttachActivity;
            return this;
        }

        /**
         * Collapses every .com// in the image URL to .com/, so .com//a.png becomes .com/a.png; the
         * change is set on the passed object before it is stored.
         */
        public Builder setmShareInfo(ShareInfo mShareInfo) {
            if (null != mShareInfo && !TextUtils.isEmpty(mShareInfo.getImageUrl())) {
                String imgUrl = mShareInfo.getImageUrl();
                if (imgUrl.contains(".com//")) {
                    imgUrl = imgUrl.replace(".com//", ".com/");
                }
                mShareInfo.setImageUrl(imgUrl);
            }
            this.mShareInfo = mShareInfo;
            return this;
        }

        public Builder setmShareCustom(ShareCustom mShareCustom) {
            this.mShareCustom = mShareCustom;
            return this;
        }

        /**
         * A non-empty value shows the VR row; null or empty hides it.
         */
        public Builder setVrUr(String vrUrl){
            this.vrUrl = vrUrl;
            return this;
        }

        public Builder setmOnItemShareClickListener(OnItemShareClickListener mOnItemShareClickListener) {
            this.mOnItemShareClickListener = mOnItemShareClickListener;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;

        }

        public Builder setmOnShareListener(OnShareListener mOnShareListener) {
            this.mOnShareListener = mOnShareListener;
            return this;
        }


        public Builder setContext(Context context) {
            this.context = context;
            return this;

        }

        public Builder setIsAddShareSource(boolean isAddShareSource) {
            this.isAddShareSource = isAddShareSource;
            return this;
        }

        public Builder setIsSMGAddShareSource(boolean isSMGAddShareSource) {
            this.isSMGAddShareSource = isSMGAddShareSource;
            return this;
        }

        public Builder setIsOnItemShareClickListener(boolean isOnItemShareClickListener) {
            this.isOnItemShareClickListener = isOnItemShareClickListener;
            return this;
        }
        /**
         * Indexes match the adapter's master arrays; without this call the default flags show
         * indices 1, 3 and 6, that is WEIXIN_FRIENDS, QQ and SMS.
         */
        public Builder setIsShow(boolean[] isShow){
            this.isShow = isShow;
            return this;
        }
    }


    /**
     * Called from onDismiss each time the dialog closes.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * onItemClick fires for every grid tap before any sharing; the other method fires only from
     * the VR row.
     */
    public interface OnItemShareClickListener {
        void onItemClick(@SmartSocializeType.ShareType int shareType);

        void vrUrlDaikanLintenet();
    }
}

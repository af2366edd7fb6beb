/*
 * Shows a bottom-anchored share dialog. A Builder gathers the share content, listeners, flags and
 * a per-slot visibility array, and build() copies them into the fragment. When the view is
 * created, the window is set to full width at the bottom of the screen, and ShareAdapter turns the
 * visibility array into grid items that each carry a share type. A tap first reports the type to
 * the item listener and may append it to the target URL. It then sends types below 6 to Share, 6
 * to SMS, 7 to the clipboard and 8 to a forward activity looked up by class name, and finally
 * dismisses the dialog.
 */
package com.ralravik.share.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.ralravik.share.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 标题：分享
 */
public class LWDNewShareViewFragment extends DialogFragment  implements View.OnClickListener{
    /**
     * Built by the Builder, which may already have rewritten its image URL; a tap with
     * isAddShareSource set changes its target URL in place.
     */
    private ShareInfo mShareInfo;
    private ShareCustom mShareCustom;
    private OnItemShareClickListener mOnItemShareClickListener;
    private OnShareListener mOnShareListener;
    /**
     * Not read anywhere in this class.
     */
    private static final int REQUEST_CODE_FORWARD_PERSON = 0x1;
    private Activity mAttachActivity;
    private Context mContext;
    /**
     * When true, each tap appends "/" plus the share type to the target URL before sharing.
     */
    private boolean isAddShareSource = false;
    /**
     * When false and an item listener is set, that listener alone handles the tap: the dialog
     * closes without running any built-in share.
     */
    private boolean isOnItemShareClickListener = true;
    /**
     * Selects the alternate name and icon tables, which differ only in slot 1.
     */
    private boolean isWeixinUncheck = false;
    private GridView mGvShare;
    private ShareAdapter mShareAdapter;
    private TextView tvTitle;
    private String titleStr;
    private View rootView;
    /**
     * One flag per slot of the adapter's nine-entry tables; a true flag adds that slot to the
     * grid.
     */
    private boolean[] isShow;

    /**
     * The framework recreates fragments through this public no-argument constructor, so every
     * field then keeps its declared default.
     */
    public LWDNewShareViewFragment(){}

    /**
     * Copies each Builder setting except the builder's context; mContext is filled in by onAttach
     * instead.
     */
    @SuppressLint("ValidFragment")
    public LWDNewShareViewFragment(Builder builder) {
        this();
        this.mAttachActivity = builder.mAttachActivity;
        this.mShareInfo = builder.mShareInfo;
        this.mOnItemShareClickListener = builder.mOnItemShareClickListener;
        this.mOnShareListener = builder.mOnShareListener;
        this.isShow = builder.isShow;
        this.isAddShareSource = builder.isAddShareSource;
        this.isOnItemShareClickListener = builder.isOnItemShareClickListener;
        this.titleStr = builder.titleStr;
        this.isWeixinUncheck = builder.isWeixinUncheck;
        this.mShareCustom = builder.mShareCustom;
    }


    /**
     * mContext is needed later for the copy Toasts.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be removed before the inflated view becomes the dialog content,
        // so this runs first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        //去除dialog自带的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full width, content height and bottom gravity make the dialog sit at the bottom edge
        // like a sheet.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = R.style.ShareViewDialogAnimation;
        window.setAttributes(layoutParams);
        // A plain ColorDrawable replaces the default dialog background.
        window.setBackgroundDrawable(new ColorDrawable());
        rootView = inflater.inflate(R.layout.lwd_new_share_view_fragment, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        mGvShare = rootView.findViewById(R.id.gv_share);
        tvTitle = rootView.findViewById(R.id.title);
        ImageView ivCancel = rootView.findViewById(R.id.tv_cancel);
        // ShareAdapter reads mGvShare, so mGvShare has to be assigned first. A null isShow becomes
        // an empty array, so initData can loop without a null check.
        mShareAdapter = new ShareAdapter(isShow != null ? isShow : new boolean[0]);
        if (isShow == null) {
            // Recreated by the framework without the Builder's values: nothing to share.
            dismiss();
        }
        mGvShare.setAdapter(mShareAdapter);
        mGvShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // The grid position counts only the visible slots, so the type is read from the
                // adapter's list and not from the slot tables. With the default flags, position 2
                // is slot 6, which is type 6.
                int shareType = mShareAdapter.getData().get(position).getShareType();
                if(mOnItemShareClickListener!=null){
                    mOnItemShareClickListener.onItemClick(shareType);
                }
                // The item listener has already seen the type by this point, whichever branch is
                // taken.
                if (mOnItemShareClickListener != null && !isOnItemShareClickListener) {
                    dismiss();
                    return;
                }
                if (isAddShareSource) {
                    // With the target URL ".../item" and type 3, the result is ".../item/3".
                    // Because the ShareInfo object is changed, a later share reuses the new URL.
                    mShareInfo.setTargetUrl(String.format(Locale.getDefault(), "%s/" + shareType, mShareInfo.getTargetUrl()));
                }
                // Types 6 to 8 are handled locally. Type 9 matches no case, so nothing happens
                // before the dismiss.
                if (shareType >= 6) {
                    switch (shareType) {
                        case 6:
                            sendSMS(mShareInfo);
                            break;
                        case 7:
                            copy(mShareInfo);
                            break;
                        case 8:
                            try {
                                // The activity is found by name at run time; if the class is
                                // absent, the stack trace is printed and the dialog still closes.
                                Class clazz = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                                Intent intent = new Intent(mAttachActivity, clazz);
                                intent.putExtra("msgContent", "分享");
                                //分享的实体类
                                intent.putExtra("mShareCustom", mShareCustom);
                                intent.putExtra("messageComeFrom", 7);
                                // fcwType is 0 only when mShareCustom carries a non-empty
                                // outside-share value; otherwise it is 1.
                                if (mShareCustom != null && mShareCustom.getOther()!=null && !TextUtils.isEmpty(mShareCustom.getOther().getOutsideShare())) {
                                    intent.putExtra("fcwType", 0);
                                } else {
                                    intent.putExtra("fcwType", 1);
                                }
                                mAttachActivity.startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                } else {
                    // Share receives the caller's OnShareListener, which defaults to the Builder's
                    // empty listener.
                    Share.getInstance().share(mAttachActivity, shareType, mShareInfo, mOnShareListener);
                }
                // Each handled tap ends by closing the dialog.
                dismiss();
            }
        });
        // A null or empty titleStr keeps the title given in the layout.
        if(!TextUtils.isEmpty(titleStr)){tvTitle.setText(titleStr);}
        ((RelativeLayout)rootView.findViewById(R.id.main_layout)).setOnClickListener(new View.OnClickListener() {
            // A tap on the root layout outside the grid closes the dialog, just like a touch
            // outside the window.
            public void onClick(View view) {
                DSAgent.onClickView(view);
                dismiss();
            }
        });
        // A touch outside the window or the back key also closes it.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);

    }
    
    public void show(FragmentManager manager) {
        // A dialog that is already showing is dismissed before the add.
        if ((getDialog() != null) && getDialog().isShowing())
            dismiss();
        if (this.getDialog() == null || !this.getDialog().isShowing()) {
            FragmentTransaction ft = manager.beginTransaction();
            // The tag is the simple class name, so any instance added this way uses the same tag.
            ft.add(this, LWDNewShareViewFragment.class.getSimpleName());
            // Committing with state loss allowed avoids IllegalStateException when show is called
            // after the host has saved its state.
            ft.commitAllowingStateLoss();
            ft.show(this);
        }
    }

    /**
     * Every close path goes through this method, so closing after state is saved does not throw.
     */
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }

    // 分享文字短信
    private void sendSMS(ShareInfo shareInfo) {
        // When the summary already contains both the title and the URL, it is sent alone.
        // Otherwise the parts are joined with spaces, so title "T", summary "S" and URL "U" give
        // "T S U".
        if (shareInfo.getSummary().contains(shareInfo.getTitle()) && shareInfo.getSummary().contains(shareInfo.getTargetUrl())) {
            ShareUtil.gotoSendMsmActivity(getActivity(), "", shareInfo.getSummary());
        } else {
            ShareUtil.gotoSendMsmActivity(getActivity(), "", shareInfo.getTitle() + " " + shareInfo.getSummary() + " " + shareInfo.getTargetUrl());
        }
    }

    // 复制到剪切板
    private void copy(ShareInfo shareInfo) {
        try {
            // Only the target URL is copied, not the title or the summary.
            ClipboardManager cmb = (ClipboardManager) mAttachActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本存放在剪贴板中
            cmb.setPrimaryClip(ClipData.newPlainText("text", shareInfo.getTargetUrl()));
            // Success and failure are both reported with type 7, the copy slot's type.
            mOnShareListener.onComplete(7, "");
            String tip = "已复制到剪切板";
            Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            String tip = "复制失败";
            mOnShareListener.onError(7, "");
            Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Holds nine-entry tables indexed by slot, and builds its item list once, in the constructor.
     */
    public class ShareAdapter extends BaseAdapter {

        List<ShareTo> shareTos = new ArrayList<>();
        private String[] shareNames = {"乐聊分享", "微信分享", "朋友圈", "QQ", "QQ空间", "新浪微博", "短信", "复制链接","二维码"};
        private String[] shareNames2 = {"乐聊分享","作者不允许分享", "朋友圈", "QQ", "QQ空间", "新浪微博", "短信", "复制链接","二维码"};
        private int[] shareIcons = {R.mipmap.share_to_chat_icon_lwd, R.mipmap.new_share_to_wx_friend_icon_lwd, R.mipmap.share_to_wx_circle_icon_lwd, R.mipmap.new_share_to_qq_friend_icon,
                R.mipmap.share_to_qzone_icon, R.mipmap.share_to_weibo_icon, R.mipmap.new_share_to_mail_icon, R.mipmap.new_share_to_copy_url,R.mipmap.share_to_rectangle};
        private int[] shareIcons2 = {R.mipmap.share_to_chat_icon_lwd,R.mipmap.new_unshare_to_wx_friend_icon, R.mipmap.share_to_wx_circle_icon_lwd, R.mipmap.new_share_to_qq_friend_icon,
                R.mipmap.share_to_qzone_icon, R.mipmap.share_to_weibo_icon, R.mipmap.new_share_to_mail_icon, R.mipmap.new_share_to_copy_url,R.mipmap.share_to_rectangle};
        /**
         * The types by slot: slot 0 is type 8, slots 1 to 7 are types 1 to 7, and slot 8 is type
         * 9.
         */
        private int[] shareType = {8, 1, 2, 3, 4, 5, 6, 7, 9};
        private boolean[] isShow;

        public ShareAdapter(boolean[] isShow) {
            this.isShow = isShow;
            shareTos = initData();
            // With fewer than four items, the grid uses one column per item; three visible slots
            // give three columns.
            if (mGvShare != null && shareTos.size() < 4) {
                mGvShare.setNumColumns(shareTos.size());
            }
        }

        public List<ShareTo> getData() {
            return shareTos;
        }

        /**
         * Reads isShow index by index against the slot tables, keeping slot order and skipping
         * false entries.
         */
        private List<ShareTo> initData() {
            ArrayList<ShareTo> list = new ArrayList<>();
            if(isWeixinUncheck){
                for (int i = 0; i < isShow.length; i++) {
                    if (isShow[i])
                        list.add(new ShareTo(shareNames2[i], shareIcons2[i], shareType[i]));
                }
            }else{
                for (int i = 0; i < isShow.length; i++) {
                    if (isShow[i])
                        list.add(new ShareTo(shareNames[i], shareIcons[i], shareType[i]));
                }
            }
            return list;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given and inflates the share library's item layout
            // only when none is.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(com.belrario.mobile.share.R.layout.item_pop_share, parent, false);
            }
            ShareTo shareTo = shareTos.get(position);
            TextView tvName = convertView.findViewById(com.belrario.mobile.share.R.id.tv_share);
            tvName.setText(shareTo.getName());
            ImageView ivIcon = convertView.findViewById(com.belrario.mobile.share.R.id.iv_share);
            ivIcon.setImageResource(shareTo.getIcon());
            return convertView;
        }
    }

    /**
     * Only passes the clicked view to DSAgent.
     */
    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
    }

    /**
     * Gets the share type of the tapped item (one of 1 to 9) before any built-in share runs.
     */
    public interface OnItemShareClickListener {
        void onItemClick(int isType);
    }

    /**
     * Collects the settings for one dialog; build() passes them to the fragment's Builder
     * constructor.
     */
    public static class Builder {
        private Activity mAttachActivity;
        private ShareInfo mShareInfo;
        private ShareCustom mShareCustom;
        private OnItemShareClickListener mOnItemShareClickListener;
        /**
         * An empty default listener, so the copy path can report results even when the caller sets
         * no listener.
         */
        private OnShareListener mOnShareListener = new OnShareListener() {
            @Override
            public void onComplete(int i, @Nullable String s) {

            }

            @Override
            public void onCancel(int i, @Nullable String s) {

            }

            @Override
            public void onError(int i, @Nullable String s) {

            }
        };
        private Context context;
        private String titleStr;
        private boolean isAddShareSource = false;
        private boolean isOnItemShareClickListener = true;
        private boolean isWeixinUncheck = false;
        /**
         * The default shows slots 1, 3 and 6, which gives types 1, 3 and 6 in a three-column grid.
         */
        private boolean[] isShow = {false, true, false, true, false, false, true, false,false};


        public Builder(Context context) {
            this.context = context;
        }

        public LWDNewShareViewFragment build() {
            return new LWDNewShareViewFragment(this);
        }

        public Builder setmAttachActivity(Activity mAttachActivity) {
            this.mAttachActivity = mAttachActivity;
            return this;
        }

        public Builder setTitleStr(String titleStr) {
            this.titleStr = titleStr;
            return this;
        }

        /**
         * Changes the given ShareInfo before storing it: "a.com//img.png" becomes "a.com/img.png".
         * Null or an empty image URL is stored unchanged.
         */
        public Builder setmShareInfo(ShareInfo mShareInfo) {
            //图片地址中的.com//替换为.com/
            if(mShareInfo!=null && !TextUtils.isEmpty(mShareInfo.getImageUrl())){
                String imgUrl = mShareInfo.getImageUrl();
                if(imgUrl.contains(".com//")){
                    mShareInfo.setImageUrl(imgUrl.replace(".com//",".com/"));
                }
            }
            this.mShareInfo = mShareInfo;
            return this;
        }

        public Builder setmShareCustom(ShareCustom mShareCustom) {
            this.mShareCustom = mShareCustom;
            return this;
        }

        public Builder setmOnItemShareClickListener(OnItemShareClickListener mOnItemShareClickListener) {
            this.mOnItemShareClickListener = mOnItemShareClickListener;
            return this;
        }

        public Builder setmOnShareListener(OnShareListener mOnShareListener) {
            this.mOnShareListener = mOnShareListener;
            return this;
        }

        /**
         * The stored context is not copied into the fragment.
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setIsAddShareSource(boolean isAddShareSource) {
            this.isAddShareSource = isAddShareSource;
            return this;
        }

        public Builder setIsWeixinUncheck(boolean isWeixinUncheck) {
            this.isWeixinUncheck = isWeixinUncheck;
            return this;
        }

        public Builder setIsOnItemShareClickListener(boolean isOnItemShareClickListener) {
            this.isOnItemShareClickListener = isOnItemShareClickListener;
            return this;
        }

        /**
         * The array is stored as given; its slots line up with the adapter's nine-entry tables.
         */
        public Builder setIsShow(boolean[] isShow) {
            this.isShow = isShow;
            return this;
        }
    }

}

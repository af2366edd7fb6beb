/*
 * Shows a bottom-anchored share dialog whose grid lists only the share targets switched on in a
 * nine-slot visibility array, then carries out the chosen share. A Builder gathers the activity,
 * share content, listeners and flags, and the fragment copies them into fields that the click
 * handler reads later. Tapping a cell first notifies an optional item listener, may append the
 * target type to the share URL, and then sends types below 6 to the shared Share singleton. Types
 * 6, 7 and 8 are handled here by SMS, clipboard copy and chat forwarding. Every handled tap ends
 * by dismissing the dialog.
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

public class NewShareViewFragment extends DialogFragment implements View.OnClickListener {
    private ShareInfo mShareInfo;
    private OnItemShareClickListener mOnItemShareClickListener;
    private OnShareListener mOnShareListener;
    private ShareAdapter mShareAdapter;
    private View rootView;
    private GridView mGvShare;

    private Activity mAttachActivity;
    private Context mContext;
    private TextView tvTitle;
    private String titleStr;
    /**
     * When true, the click handler appends "/" plus the chosen share type to the share URL before
     * sharing.
     */
    private boolean isAddShareSource = false;
    /**
     * When false and an item listener is set, a tap only notifies that listener and closes the
     * dialog without sharing.
     */
    private boolean isOnItemShareClickListener = true;
    /**
     * One flag per adapter slot, in the adapter's fixed slot order; a true value puts that target
     * in the grid.
     */
    private boolean[] isShow;
    private ShareCustom mShareCustom;
    private static final int REQUEST_CODE_FORWARD_PERSON = 1;

    public NewShareViewFragment() {
    }

    @SuppressLint("ValidFragment")
    public NewShareViewFragment(Builder builder) {
        this();
        mAttachActivity = builder.mAttachActivity;
        mShareInfo = builder.mShareInfo;
        mShareCustom = builder.mShareCustom;
        mOnItemShareClickListener = builder.mOnItemShareClickListener;
        mOnShareListener = builder.mOnShareListener;
        isShow = builder.isShow;
        isAddShareSource = builder.isAddShareSource;
        isOnItemShareClickListener = builder.isOnItemShareClickListener;
        titleStr = builder.titleStr;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 去掉dialog的标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getDialog().getWindow();
        // Clearing the decor padding, together with MATCH_PARENT width, lets the panel reach both
        // screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.ShareViewDialogAnimation;  // 添加动画
        window.setAttributes(lp);
        // 设置透明背景
        window.setBackgroundDrawable(new ColorDrawable());

        rootView = inflater.inflate(R.layout.new_share_view_fragment, container, false);
        initView();
        return rootView;

    }

    private void initView() {
        mGvShare = (GridView) rootView.findViewById(R.id.gv_share);
        tvTitle = (TextView) rootView.findViewById(R.id.title);
        ImageView ivCancel = (ImageView) rootView.findViewById(R.id.tv_cancel);
        // mGvShare is assigned before the adapter is built, so the adapter constructor can adjust
        // the grid's column count.
        mShareAdapter = new ShareAdapter(isShow);
        mGvShare.setAdapter(mShareAdapter);

        mGvShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // The grid position is turned into a share type through the adapter's filtered
                // list, since hidden slots shift positions.
                int shareType = mShareAdapter.getData().get(position).getShareType();
                // The item listener hears every tap before any sharing; when no listener is set,
                // the flag checked below has no effect.
                if (null != mOnItemShareClickListener) {
                    mOnItemShareClickListener.onItemClick(shareType);
                }
                if (null != mOnItemShareClickListener && !isOnItemShareClickListener) {
                    dismiss();
                    return;
                }

                if (isAddShareSource) {
                    // The share info object is changed in place; for example target "a/b" with
                    // type 3 becomes "a/b/3".
                    mShareInfo.setTargetUrl(String.format(Locale.getDefault(), "%s/" + shareType, mShareInfo.getTargetUrl()));
                }
                // Types 1 to 5 are passed to the Share singleton together with the share listener,
                // which receives the result.
                if (shareType < 6) {
                    Share.getInstance().share(mAttachActivity, shareType, mShareInfo, mOnShareListener);
                } else {
                    switch (shareType) {
                        case 6:
                            sendSMS(mShareInfo);
                            break;
                        case 7:
                            copy(mShareInfo);
                            break;
                        case 8:
                            try {
                                // The forwarding screen is looked up by class name at run time;
                                // when the class is not found, the trace is printed, no screen
                                // opens, and the dialog still closes.
                                Class<?> cls = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                                Intent toChatForwardIntent = new Intent(mAttachActivity, cls);
                                toChatForwardIntent.putExtra("msgContent", "分享");
                                toChatForwardIntent.putExtra("mShareCustom", mShareCustom);
                                toChatForwardIntent.putExtra("messageComeFrom", 7);
                                // fcwType is 0 only when the custom share data carries a non-empty
                                // outside-share value, otherwise 1.
                                if (mShareCustom != null && mShareCustom.getOther() != null && !TextUtils.isEmpty(mShareCustom.getOther().getOutsideShare())) {
                                    toChatForwardIntent.putExtra("fcwType", 0);
                                } else {
                                    toChatForwardIntent.putExtra("fcwType", 1);
                                }
                                mAttachActivity.startActivity(toChatForwardIntent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            break;
                    }

                }
                dismiss();
            }
        });

        if (!TextUtils.isEmpty(titleStr)) {
            tvTitle.setText(titleStr);
        }
        RelativeLayout mainLayout = (RelativeLayout) rootView.findViewById(R.id.main_layout);
        // Tapping the outer layout around the panel closes the dialog.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }

    /**
     * A dialog that is already showing is dismissed first, and the fragment is then added under
     * its class name as tag.
     */
    public void show(FragmentManager manager) {
        if (this.getDialog() != null && this.getDialog().isShowing()) {
            dismiss();
        }

        if (this.getDialog() == null || !this.getDialog().isShowing()) { // 防止重复显示
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, NewShareViewFragment.class.getSimpleName());
            // commitAllowingStateLoss lets the dialog be shown even after the host has saved its
            // state, instead of throwing.
            ft.commitAllowingStateLoss();
            ft.show(this);
        }
    }

    @Override
    public void dismiss() {
        // Dismissal also allows state loss, so closing after the host saved its state does not
        // throw IllegalStateException.
        super.dismissAllowingStateLoss();
    }

    /**
     * 短信分享
     */
    private void sendSMS(ShareInfo shareInfo) {
        // When the summary already contains both the title and the URL it is sent alone; otherwise
        // title "T", summary "S" and URL "U" are sent as "T S U".
        if (shareInfo.getSummary().contains(shareInfo.getTitle()) && shareInfo.getSummary().contains(shareInfo.getTargetUrl())) {
            ShareUtil.gotoSendMsmActivity(getActivity(), "", shareInfo.getSummary());
        } else {
            ShareUtil.gotoSendMsmActivity(getActivity(), "", shareInfo.getTitle() + " " + shareInfo.getSummary() + " " + shareInfo.getTargetUrl());
        }
    }

    /**
     * 复制链接到剪贴板
     */
    private void copy(ShareInfo shareInfo) {
        // Copies only the target URL as plain text, then reports code 7 to the share listener:
        // onComplete with a success toast, or onError with a failure toast if any step throws.
        try {
            ClipboardManager cmb = (ClipboardManager) mAttachActivity.getSystemService(mAttachActivity.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", shareInfo.getTargetUrl());
            cmb.setPrimaryClip(clip);

            mOnShareListener.onComplete(7, "");
            Toast.makeText(mContext, "已复制到剪切板", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            mOnShareListener.onError(7, "");
            Toast.makeText(mContext, "复制失败", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
    }

    public interface OnItemShareClickListener {
        void onItemClick(int shareType);
    }


    /**
     * Builds the grid items from three parallel nine-entry tables, names, icons and share types,
     * filtered by the visibility flags.
     */
    public class ShareAdapter extends BaseAdapter {
        List<ShareTo> shareTos = new ArrayList<>();

        private String[] shareNames = {"乐聊", "微信", "朋友圈", "QQ", "QQ空间", "新浪微博", "短信", "复制链接", "二维码"};
        private int[] shareIcons = {R.mipmap.share_to_chat_icon, R.mipmap.new_share_to_wx_friend_icon, R.mipmap.share_to_wx_circle_icon, R.mipmap.new_share_to_qq_friend_icon, R.mipmap.share_to_qzone_icon, R.mipmap.share_to_weibo_icon, R.mipmap.new_share_to_mail_icon, R.mipmap.new_share_to_copy_url, R.mipmap.share_to_rectangle};
        /**
         * Slot order differs from type order: slot 0 is type 8 and slots 1 to 8 are types 1 to 7
         * and 9.
         */
        private int[] shareType = {8, 1, 2, 3, 4, 5, 6, 7, 9};
        private boolean[] isShow;

        public ShareAdapter(boolean[] isShow) {
            this.isShow = isShow;
            shareTos = initData();
            if (null != mGvShare) {
                // With fewer than four visible targets the column count equals the item count, so
                // the default three targets fill three columns.
                if (shareTos.size() < 4) {
                    mGvShare.setNumColumns(shareTos.size());
                }
            }
        }

        public List<ShareTo> getData() {
            return shareTos;
        }

        private List<ShareTo> initData() {
            List<ShareTo> shareTos = new ArrayList<>();
            // A null flag array gives an empty grid; an array longer than nine entries would index
            // past the tables and throw.
            for (int i = 0; isShow != null && i < isShow.length; i++) {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are reused when convertView is given, so the text and icon are always reset
                // for the current position.
                convertView = LayoutInflater.from(parent.getContext()).inflate(com.belrario.mobile.share.R.layout.item_pop_share, parent, false);
            }
            ShareTo shareTo = shareTos.get(position);
            TextView view = (TextView) convertView.findViewById(com.belrario.mobile.share.R.id.tv_share);
            view.setText(shareTo.getName());
            ImageView imageView = (ImageView) convertView.findViewById(com.belrario.mobile.share.R.id.iv_share);
            imageView.setImageResource(shareTo.getIcon());
            return convertView;
        }

    }

    public static class Builder {
        private Activity mAttachActivity;
        private ShareInfo mShareInfo;
        private OnItemShareClickListener mOnItemShareClickListener;
        /**
         * Defaults to a listener that ignores every callback, so the copy path has an object to
         * report to unless the caller sets null.
         */
        private OnShareListener mOnShareListener = new OnShareListener() {
            @Override
            public void onComplete(int type, @Nullable String successCode) {

            }

            @Override
            public void onError(int type, @Nullable String errorMsg) {

            }

            @Override
            public void onCancel(int type, @Nullable String message) {

            }
        };
        private Context context;
        private boolean isAddShareSource = false;
        private boolean isOnItemShareClickListener = true;
        private String titleStr;
        /**
         * By default slots 1, 3 and 6 are shown, which are share types 1, 3 and 6.
         */
        private boolean[] isShow = new boolean[]{false, true, false, true, false, false, true, false, false};
        private ShareCustom mShareCustom;

        public Builder(Context context) {
            this.context = context;
        }

        public NewShareViewFragment build() {
            return new NewShareViewFragment(this);
        }

        public Builder setmAttachActivity(Activity mAttachActivity) {
            this.mAttachActivity = mAttachActivity;
            return this;
        }

        public Builder setTitleStr(String titleStr) {
            this.titleStr = titleStr;
            return this;
        }

        public Builder setmShareInfo(ShareInfo mShareInfo) {
            // Rewrites every ".com//" in the image URL to ".com/", for example "x.com//a.png"
            // becomes "x.com/a.png"; the passed object itself is changed.
            if (mShareInfo != null && !TextUtils.isEmpty(mShareInfo.getImageUrl())) {
                String imageUrl = mShareInfo.getImageUrl();
                mShareInfo.setImageUrl(imageUrl.contains(".com//") ? imageUrl.replace(".com//", ".com/") : imageUrl);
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

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setIsAddShareSource(boolean isAddShareSource) {
            this.isAddShareSource = isAddShareSource;
            return this;
        }

        public Builder setIsOnItemShareClickListener(boolean isOnItemShareClickListener) {
            this.isOnItemShareClickListener = isOnItemShareClickListener;
            return this;
        }

        /**
         * The array is stored as given, not copied, so later changes by the caller affect the
         * dialog built from it.
         */
        public Builder setIsShow(boolean[] isShow) {
            this.isShow = isShow;
            return this;
        }
    }


}

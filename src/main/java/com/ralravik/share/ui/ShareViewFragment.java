/*
 * Shows a full-width share sheet anchored to the bottom of the screen and carries out the target
 * the user taps. The nested Builder gathers the activity, share content, listeners, flags and a
 * boolean mask of visible targets, and build() passes them all to the constructor. A fragment made
 * through the no-arg constructor dismisses itself in onCreateView because the mask is null. A grid
 * tap first calls the optional item listener and may append the type to the target URL. It then
 * sends types 6, 7 and 8 to SMS, clipboard copy or a chat-forward activity, sends lower types to
 * Share.getInstance().share, and closes the dialog.
 */
package com.ralravik.share.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.ralravik.share.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The View.OnClickListener interface only feeds the onClick at the bottom, which passes the view
 * to DSAgent.onClickView.
 */
public class ShareViewFragment extends DialogFragment implements View.OnClickListener
{

    private static final int REQUEST_CODE_FORWARD_PERSON = 1;

    // 监听器
    private OnItemShareClickListener mOnItemShareClickListener;
    /**
     * Receives results from the share library and from the copy action; the Builder supplies a
     * listener that ignores every result unless the caller replaces it.
     */
    private OnShareListener mOnShareListener;
    /**
     * Optional; onDismiss calls it for every way the dialog closes, including item taps, outside
     * touches and the back key.
     */
    private OnDismissListener onDismissListener;

    // 适配器
    private ShareAdapter mShareAdapter;

    // 分享平台
    private boolean[] isShow;
    // 分享内容
    private ShareInfo mShareInfo;
    private ShareCustom mShareCustom;
    /**
     * Set in onAttach and read only by the copy toasts.
     */
    private Context mContext;

    // 附件
    private Activity mAttachActivity;
    /**
     * Inflated in onCreateView; initView looks up every view through it, so initView must run
     * after inflation.
     */
    private View rootView;

    // 是否在链接后拼接分享来源，为常规分享、短信
    private boolean isAddShareSource = false;
    /**
     * Read only by sendSMS, and only when the summary does not already hold both the title and the
     * target URL; true appends the URL to the SMS text.
     */
    private boolean isSMGAddShareSource = true;

    /**
     * Matters only when an item listener is set: false makes a tap stop after the callback and
     * just dismiss, true lets the default share run as well.
     */
    private boolean isOnItemShareClickListener = true;

    /**
     * 无参构造函数
     */
    public ShareViewFragment()
    {

    }

    /**
     * 构造器中需外部传递属性的初始化
     */

    @SuppressLint("ValidFragment")
    public ShareViewFragment(Builder builder)
    {
        this();
        // These fields are set only here; the framework's no-arg path leaves them null.
        this.mAttachActivity = builder.mAttachActivity;
        this.mShareInfo = builder.mShareInfo;
        this.mShareCustom = builder.mShareCustom;
        this.mOnItemShareClickListener = builder.mOnItemShareClickListener;
        this.onDismissListener = builder.onDismissListener;
        this.mOnShareListener = builder.mOnShareListener;
        this.isShow = builder.isShow;
        this.isAddShareSource = builder.isAddShareSource;
        this.isSMGAddShareSource = builder.isSMGAddShareSource;
        this.isOnItemShareClickListener = builder.isOnItemShareClickListener;
    }

    /**
     * Keeps the attaching activity as the toast context; this is set on every attach, unlike
     * mAttachActivity, which only the Builder supplies.
     */
    @Override
    public void onAttach(Activity context)
    {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // A framework re-creation uses the no-arg constructor, so nothing from the Builder is set.
        if (isShow == null)
        {
            dismiss();
            return null;
        }
        // The no-title feature must be requested before the dialog's content view is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // Zero decor padding with MATCH_PARENT width lets the sheet span the screen edge to edge,
        // pinned to the bottom and animated with the sheet style.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        wl.windowAnimations = R.style.ShareViewDialogAnimation;
        window.setAttributes(wl);
        // A ColorDrawable with no color set is transparent, so only the inflated layout's own
        // background shows.
        window.setBackgroundDrawable(new ColorDrawable());

        rootView = inflater.inflate(R.layout.share_view_fragment, container, false);

        initView();

        return rootView;
    }


    /**
     * 初始化视图
     */
    private void initView()
    {
        GridView gvShare = (GridView) rootView.findViewById(R.id.gv_share);

        TextView cancelTv = (TextView) rootView.findViewById(R.id.tv_cancel);

        // The adapter keeps only the targets enabled in isShow, so grid positions index that
        // filtered list, not the mask.
        mShareAdapter = new ShareAdapter(isShow);

        gvShare.setAdapter(mShareAdapter);

        /** GridView 条目点击监听事件 */
        gvShare.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                DSAgent.onAdapterClickView(parent, view, position);
                // Example with the default mask, true at indices 1, 3 and 6: the grid holds types
                // 1, 3 and 6, so tapping position 2 yields type 6.
                int shareType = mShareAdapter.getData().get(position).getShareType();

                if (mOnItemShareClickListener != null)
                {
                    // 点击事件
                    mOnItemShareClickListener.onItemClick(shareType);
                }

                // With a listener and the flag false the tap ends here; with no listener the flag
                // is ignored and the default action always runs.
                if (mOnItemShareClickListener != null && !isOnItemShareClickListener)
                {
                    dismiss();
                    return;
                }


                if (isAddShareSource)
                {
                    // This changes the shared ShareInfo, so SMS, copy and platform shares below
                    // all see the longer URL; for target URL "u" and type 3 the result is "u/3".
                    mShareInfo.setTargetUrl(String.format(Locale.getDefault(), "%s/" + shareType, mShareInfo.getTargetUrl()));
                }

                // Types 6, 7 and 8 are handled in this class; types 1 to 5 go to the share
                // library.
                if (shareType >= 6)
                {
                    switch (shareType)
                    {
                        case 6:
                            //短信
                            sendSMS(mShareInfo);
                            break;
                        case 7:
                            //复制链接
                            copy(mShareInfo);
                            break;
                        case 8:
                            //转发到聊天
                            try
                            {
                                // The forward activity is looked up by name at runtime; if it
                                // cannot be loaded, the exception is only printed and the dialog
                                // still closes below.
                                Class<?> forwardClass = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                                Intent intent = new Intent(mAttachActivity, forwardClass);
                                intent.putExtra("msgContent", "分享");
                                intent.putExtra("mShareCustom", mShareCustom);
                                intent.putExtra("messageComeFrom", 7);

                                // fcwType is 0 only when the custom payload carries non-empty
                                // outside-share text; a null payload, a null getOther() or empty
                                // text all give 1.
                                if (mShareCustom != null && mShareCustom.getOther() != null && !TextUtils.isEmpty(mShareCustom.getOther().getOutsideShare()))
                                {
                                    //带站外分享内容
                                    intent.putExtra("fcwType", 0);
                                }
                                else
                                {
                                    intent.putExtra("fcwType", 1);
                                }
                                mAttachActivity.startActivity(intent);

                            }
                            catch (ClassNotFoundException e)
                            {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
                else
                {
                    // The library reports completion, error or cancel for these types through
                    // mOnShareListener.
                    Share.getInstance().share(mAttachActivity, shareType, mShareInfo, mOnShareListener);
                }

                // Every branch that does not return early reaches this line, so one tap starts
                // exactly one action and then closes the sheet.
                dismiss();

            }
        });

        /**  MainLayout 点击事件 */
        RelativeLayout mainLayout = (RelativeLayout) rootView.findViewById(R.id.main_layout);
        // A tap on the root layout that no child consumes, such as the dimmed area around the
        // grid, closes the sheet.
        mainLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DSAgent.onClickView(v);
                dismiss();
            }
        });


        // Outside touches and the back key both cancel the dialog, which ends in onDismiss and the
        // dismiss listener.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }


    /**
     * 显示DialogFragment
     *
     * @param manager 此值由DialogFragment上下文环境中 getSupportFragmentManager()
     */
    public void show(FragmentManager manager)
    {
        // A dialog that is already showing is closed first; the fragment is then added under its
        // simple class name as tag, and the state-loss commit avoids an IllegalStateException when
        // this runs after the activity has saved its state.
        if (getDialog() != null && getDialog().isShowing())
        {
            dismiss();
        }
        if (getDialog() == null || !getDialog().isShowing())
        {
            FragmentTransaction trans = manager.beginTransaction();
            trans.add(this, ShareViewFragment.class.getSimpleName());
            trans.commitAllowingStateLoss();
            trans.show(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // The listener runs before the base class tears the dialog down.
        if (onDismissListener != null)
        {
            onDismissListener.onDismiss();
        }

        super.onDismiss(dialog);
    }

    @Override
    public void dismiss()
    {
        // All internal dismiss calls go through here, so closing after the activity has saved its
        // state does not throw IllegalStateException, as a plain dismiss would.
        super.dismissAllowingStateLoss();
    }


    /**
     * 分享适配器
     */
    public class ShareAdapter extends BaseAdapter
    {
        /**
         * The initializer value is replaced at once by initData in the constructor.
         */
        List<ShareTo> shareTos = new ArrayList<>();
        /**
         * shareNames, shareIcons and shareType are parallel arrays: index i describes one target,
         * and the Builder's isShow[i] enables it.
         */
        private String[] shareNames = {"乐聊", "微信好友", "朋友圈", "QQ好友", "QQ空间", "新浪微博", "短信", "复制链接", "二维码"};
        private int[] shareIcons = {R.mipmap.share_to_chat_icon, R.mipmap.share_to_wx_friend_icon, R.mipmap.share_to_wx_circle_icon, R.mipmap.share_to_qq_friend_icon, R.mipmap.share_to_qzone_icon
                , R.mipmap.share_to_weibo_icon, R.mipmap.share_to_mail_icon, R.mipmap.share_to_copy_url, R.mipmap.share_to_rectangle};
        /**
         * Type values do not follow index order: index 0 carries type 8, and indices 1 to 8 carry
         * types 1 to 7 and then 9.
         */
        private int[] shareType = {8, 1, 2, 3, 4, 5, 6, 7, 9};
        private boolean[] isShow;

        public ShareAdapter(boolean[] isShow)
        {
            this.isShow = isShow;
            shareTos = initData();
        }

        public List<ShareTo> getData()
        {
            return shareTos;
        }

        /**
         * 初始化数据
         */
        private List<ShareTo> initData()
        {
            List<ShareTo> shareToList = new ArrayList<>();
            // The loop is bounded by the mask, so a mask longer than the nine-entry arrays throws
            // ArrayIndexOutOfBoundsException. A shorter mask leaves the remaining targets hidden,
            // and an all-false mask gives an empty grid.
            for (int i = 0; i < isShow.length; i++)
            {
                if (isShow[i])
                {
                    shareToList.add(new ShareTo(shareNames[i], shareIcons[i], shareType[i]));
                }
            }
            return shareToList;
        }

        @Override
        public int getCount()
        {
            return shareTos.size();
        }

        @Override
        public Object getItem(int position)
        {
            return shareTos.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {

            // Recycled rows are reused as they are and only rebound to the current target's name
            // and icon.
            if (convertView == null)
            {
                // The item layout and its view ids come from the com.belrario.mobile.share
                // library's R, not this module's.
                convertView = LayoutInflater.from(parent.getContext()).inflate(com.belrario.mobile.share.R.layout.item_pop_share, parent,
                        false);
            }

            ShareTo shareTo = shareTos.get(position);
            ((TextView) convertView.findViewById(com.belrario.mobile.share.R.id.tv_share)).setText(shareTo.getName());
            ((ImageView) convertView.findViewById(com.belrario.mobile.share.R.id.iv_share)).setImageResource(shareTo.getIcon());
            return convertView;
        }
    }

    /**
     * 通过外部构造器设置属性
     */
    public static class Builder
    {

        private Activity mAttachActivity;
        private ShareInfo mShareInfo;
        private ShareCustom mShareCustom;

        // 分享Item
        private OnItemShareClickListener mOnItemShareClickListener;

        /**
         * Optional; without it, dismissing the dialog notifies nobody.
         */
        private OnDismissListener onDismissListener;

        // 分享结果
        private OnShareListener mOnShareListener = new OnShareListener()
        {
            @Override
            public void onComplete(int type, @Nullable String source)
            {

            }

            @Override
            public void onError(int type, @Nullable String source)
            {

            }

            @Override
            public void onCancel(int type, @Nullable String source)
            {

            }
        };

        // 是否拼接分享来源，为常规分享、短信
        private boolean isAddShareSource = false;
        // 点击回调后是否继续执行默认分享
        private boolean isOnItemShareClickListener = true;
        // 短信分享是否拼接链接
        private boolean isSMGAddShareSource = true;
        // 分享平台，与适配器中三个数组的位置要一致
        private boolean[] isShow = {false, true, false, true, false, false, true, false, false};

        private Context context;

        public Builder(Context context)
        {
            this.context = context;
        }

        public ShareViewFragment build()
        {
            // The new fragment holds the same ShareInfo, ShareCustom and mask objects the Builder
            // holds; nothing is copied.
            return new ShareViewFragment(this);
        }

        public Builder setmAttachActivity(Activity mAttachActivity)
        {
            this.mAttachActivity = mAttachActivity;
            return this;
        }


        public Builder setmShareInfo(ShareInfo mShareInfo)
        {
            // A non-empty image URL has every ".com//" collapsed to ".com/" in the caller's own
            // object, e.g. "x.com//a.png" becomes "x.com/a.png". A null info is stored unchanged.
            if (mShareInfo != null && !TextUtils.isEmpty(mShareInfo.getImageUrl()))
            {
                String imageUrl = mShareInfo.getImageUrl();
                if (imageUrl.contains(".com//"))
                {
                    mShareInfo.setImageUrl(imageUrl.replace(".com//", ".com/"));
                }
            }
            this.mShareInfo = mShareInfo;

            return this;
        }

        public Builder setmShareCustom(ShareCustom mShareCustom)
        {
            this.mShareCustom = mShareCustom;
            return this;
        }

        public Builder setmOnItemShareClickListener(OnItemShareClickListener mOnItemShareClickListener)
        {
            this.mOnItemShareClickListener = mOnItemShareClickListener;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener onDismissListener)
        {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setmOnShareListener(OnShareListener mOnShareListener)
        {
            this.mOnShareListener = mOnShareListener;
            return this;
        }

        public Builder setContext(Context context)
        {
            this.context = context;
            return this;
        }

        /**
         * 是否在分享链接后拼接分享来源
         */
        public Builder setIsAddShareSource(boolean addShareSource)
        {
            this.isAddShareSource = addShareSource;
            return this;
        }

        /**
         * 短信分享是否拼接链接
         */
        public Builder setIsSMGAddShareSource(boolean addShareSource)
        {
            this.isSMGAddShareSource = addShareSource;
            return this;
        }

        /**
         * 设置了条目点击监听时，点击后是否继续执行默认分享
         */
        public Builder setIsOnItemShareClickListener(boolean onItemShareClickListener)
        {
            this.isOnItemShareClickListener = onItemShareClickListener;
            return this;
        }

        /**
         * 是否显示相应平台，与适配器中三个数组的位置要一致，true 为显示
         */
        public Builder setIsShow(boolean[] isShow)
        {
            // Kept by reference; the adapter reads it by index against its three nine-entry
            // arrays.
            this.isShow = isShow;
            return this;
        }
    }


    /**
     * 分享条目点击响应事件
     */
    public interface OnItemShareClickListener
    {
        void onItemClick(int shareType);
    }


    /**
     * DialogFragment生命监听
     */
    public interface OnDismissListener
    {
        void onDismiss();
    }


    /**
     * 短信分享
     */
    private void sendSMS(ShareInfo shareInfo)
    {
        // If the summary already contains both the title and the target URL, it is sent alone.
        // Otherwise title and summary are joined with a space, and the URL is added when
        // isSMGAddShareSource is true. Title T, summary S and URL U give "T S U", or "T S" when
        // the flag is false.
        if (shareInfo.getSummary().contains(shareInfo.getTitle()) && shareInfo.getSummary().contains(shareInfo.getTargetUrl()))
        {
            ShareUtil.gotoSendMsmActivity(getActivity(), "", shareInfo.getSummary());
        }
        else
        {
            if (isSMGAddShareSource)
            {
                ShareUtil.gotoSendMsmActivity(getActivity(), "", shareInfo.getTitle() + " " + shareInfo.getSummary() + " " + shareInfo.getTargetUrl());
            }
            else
            {
                ShareUtil.gotoSendMsmActivity(getActivity(), "", shareInfo.getTitle() + " " + shareInfo.getSummary());
            }
        }
    }

    /**
     * 复制链接分享
     */
    private void copy(ShareInfo shareInfo)
    {
        try
        {
            // Any exception from the clipboard lookup or write is caught here, reported to
            // mOnShareListener.onError with type 7, and shown as a failure toast instead of
            // crashing.
            ClipboardManager cm = (ClipboardManager) mAttachActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            ClipData mClipData = ClipData.newPlainText("text", shareInfo.getTargetUrl());
            cm.setPrimaryClip(mClipData);

            // Success is reported with type 7, the same type the copy entry carries in the grid.
            mOnShareListener.onComplete(7, "");
            Toast.makeText(mContext, "已复制到剪切板", Toast.LENGTH_SHORT).show();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            mOnShareListener.onError(7, "");
            Toast.makeText(mContext, "复制失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view)
    {
        DSAgent.onClickView(view);
    }

}

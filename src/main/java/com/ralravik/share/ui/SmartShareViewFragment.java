/*
 * Shows the same kind of bottom share sheet, but its grid lists a caller-supplied array of ShareTo
 * entries, with an optional title above it. The Builder offers four default targets and a share
 * listener that ignores results, and build() passes them to the constructor. A tap calls the
 * optional item listener and closes at once for entries marked isSelfDealWith. Otherwise it hands
 * the type to Share.getInstance().share, first removing the target URL from the summary for type
 * 1, and then closes. With fewer than four entries the grid's column count shrinks to match.
 */
package com.ralravik.share.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.ralravik.share.R;
import com.ralravik.share.model.ShareTo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SmartShareViewFragment extends DialogFragment implements View.OnClickListener
{

    // 监听器
    private OnItemShareClickListener mOnItemShareClickListener;
    /**
     * Passed straight to the share library; the Builder's default ignores every result.
     */
    private OnShareListener mOnShareListener;

    // 适配器
    private ShareAdapter mShareAdapter;

    // 分享平台
    private ShareTo[] shareType;
    // 分享内容
    private ShareInfo mShareInfo;
    private View rootView;
    /**
     * Null or empty keeps whatever text the layout gives the title view.
     */
    private String titleStr;
    private TextView title;

    /**
     * Set in onAttach to the hosting activity, which is why it can be cast back to Activity for
     * the share call.
     */
    private Context mContext;
    /**
     * Assigned in initView before the adapter is built, so the adapter constructor can change its
     * column count.
     */
    private GridView mGvShare;

    /**
     * 无参构造函数
     */
    public SmartShareViewFragment()
    {

    }

    /**
     * 构造器中需外部传递属性的初始化
     */

    @SuppressLint("ValidFragment")
    public SmartShareViewFragment(Builder builder)
    {
        this();
        this.mShareInfo = builder.mShareInfo;
        this.mOnItemShareClickListener = builder.mOnItemShareClickListener;
        this.mOnShareListener = builder.mOnShareListener;
        // The framework's no-arg path leaves shareType null, and initView then shows an empty
        // grid.
        this.shareType = builder.shareType;
        this.titleStr = builder.titleStr;
    }

    @Override
    public void onAttach(Activity context)
    {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Same window setup as ShareViewFragment: no title bar, full width, bottom gravity and a
        // transparent background.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        wl.windowAnimations = R.style.ShareViewDialogAnimation;
        window.setAttributes(wl);
        window.setBackgroundDrawable(new ColorDrawable());

        rootView = inflater.inflate(R.layout.new_share_view_fragment, container, false);

        initView();

        return rootView;
    }


    /**
     * 初始化视图
     */
    private void initView()
    {
        title = (TextView) rootView.findViewById(R.id.title);
        if(!TextUtils.isEmpty(titleStr))
        {
            title.setText(titleStr);
        }

        mGvShare = (GridView) rootView.findViewById(R.id.gv_share);

        // A null array becomes an empty one, so the sheet opens with no items instead of failing.
        mShareAdapter = new ShareAdapter(shareType != null ? shareType : new ShareTo[0]);

        mGvShare.setAdapter(mShareAdapter);

        /** GridView 条目点击监听事件 */
        mGvShare.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                DSAgent.onAdapterClickView(parent, view, position);
                // The adapter wraps the array directly, so the position equals the index in the
                // array given to the Builder.
                int shareType = mShareAdapter.getData().get(position).getShareType();


                if (mOnItemShareClickListener != null)
                {
                    // 点击事件
                    mOnItemShareClickListener.onItemClick(shareType);
                }

                // 若有自己处理方法，调用后关闭分享
                if (mShareAdapter.getData().get(position).isSelfDealWith())
                {
                    // Self-handled entries skip the summary edit and the library share; the item
                    // listener above is their only action.
                    dismiss();
                    return;
                }

                //若为微信好友，分享链接需要去掉，分享用Summary字段
                if (shareType == 1)
                {
                    String summary = mShareInfo.getSummary();
                    if (!TextUtils.isEmpty(summary) && summary.contains(mShareInfo.getTargetUrl()))
                    {
                        String replace = summary.replace(mShareInfo.getTargetUrl(), "");
                        mShareInfo.setSummary(replace);
                    }
                }
                try
                {
                    // mContext is the activity from onAttach, so the cast holds; an Error from the
                    // share library is swallowed and the dialog still closes below.
                    Share.getInstance().share((Activity) mContext, shareType, mShareInfo, mOnShareListener);
                }
                catch (Error error)
                {
                    //避免界面崩溃
                }
                dismiss();

            }
        });

        /**  MainLayout 点击事件 */
        RelativeLayout mainLayout = (RelativeLayout) rootView.findViewById(R.id.main_layout);
        // A tap on the root layout that no child consumes closes the sheet.
        mainLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DSAgent.onClickView(v);
                dismiss();
            }
        });


        // Outside touches and the back key also close the sheet.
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
        // A showing dialog is closed first, then the fragment is added under its simple class name
        // with a state-loss commit, so a call after the activity has saved its state does not
        // throw.
        if (getDialog() != null && getDialog().isShowing())
        {
            dismiss();
        }
        if (getDialog() == null || !getDialog().isShowing())
        {
            FragmentTransaction trans = manager.beginTransaction();
            trans.add(this, SmartShareViewFragment.class.getSimpleName());
            trans.commitAllowingStateLoss();
            trans.show(this);
        }
    }

    @Override
    public void dismiss()
    {
        // Used for every internal close, so closing after the activity has saved its state does
        // not throw IllegalStateException.
        super.dismissAllowingStateLoss();
    }


    /**
     * 分享适配器
     */
    public class ShareAdapter extends BaseAdapter
    {
        List<ShareTo> shareTos = new ArrayList<>();
        private ShareTo[] shareType;

        public ShareAdapter(ShareTo[] shareType)
        {
            this.shareType = shareType;
            shareTos = initData();
            // mGvShare is already set when initView builds the adapter, so two entries give two
            // columns; four or more keep the layout's own column count.
            if (mGvShare != null && shareTos.size() < 4)
            {
                mGvShare.setNumColumns(shareTos.size());
            }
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
            // Arrays.asList returns a fixed-size list backed by the array, so entries are not
            // copied and add or remove would throw UnsupportedOperationException.
            return Arrays.asList(this.shareType);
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

            // Recycled rows are reused as they are and only rebound to the current entry's name
            // and icon.
            if (convertView == null)
            {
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

        private ShareInfo mShareInfo;
        private String titleStr;

        // 分享Item
        private OnItemShareClickListener mOnItemShareClickListener;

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

        /**
         * The default targets carry types 1, 2, 6 and 7; setShareType replaces the whole array
         * rather than adding to it.
         */
        private
        ShareTo[] shareType = {new ShareTo("微信好友", R.mipmap.weixin_friends, 1),
                new ShareTo("朋友圈", R.mipmap.weixin_circle, 2),
                new ShareTo("短信", R.mipmap.msg, 6),
                new ShareTo("复制链接", R.mipmap.lianjie, 7)};

        private Context context;

        public Builder(Context context)
        {
            this.context = context;
        }

        public SmartShareViewFragment build()
        {
            return new SmartShareViewFragment(this);
        }

        public Builder setShareInfo(ShareInfo mShareInfo)
        {
            // A non-empty image URL has every ".com//" collapsed to ".com/" in the caller's
            // object, e.g. "x.com//a.png" becomes "x.com/a.png".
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

        public Builder setShareType(ShareTo[] shareType)
        {
            // A null array is accepted here and becomes an empty grid in initView.
            this.shareType = shareType;
            return this;
        }

        public Builder setTitleStr(String titleStr)
        {
            this.titleStr = titleStr;
            return this;
        }

        public Builder setmOnItemShareClickListener(OnItemShareClickListener mOnItemShareClickListener)
        {
            this.mOnItemShareClickListener = mOnItemShareClickListener;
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

    }


    /**
     * 分享条目点击响应事件
     */
    public interface OnItemShareClickListener
    {
        void onItemClick(int shareType);
    }

    @Override
    public void onClick(View view)
    {
        // Only passes the view to DSAgent.onClickView.
        DSAgent.onClickView(view);
    }
}

/*
 * Backs an AdapterView with topic cards from a list of ShakeAIBean.TopicsBean. getView inflates a
 * row or reuses one, and keeps its child views in a ViewHolder stored as the row's tag. It then
 * fills in the title, the subtitle, a Glide image whose height comes from the screen width, and a
 * type badge. The adapter holds the caller's list by reference, and setListBeans refills that same
 * list in place before redrawing.
 */
package com.belrario.oa.liaoke.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.oa.R;
import com.belrario.oa.liaoke.entity.ShakeAIBean;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.DeviceUtil;

import java.util.List;

/**
 * 楼盘意向
 */
public class ProjectIntentAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Not copied; getCount treats null as empty, but setListBeans clears and refills this object,
     * so it must be non-null there.
     */
    private List<ShakeAIBean.TopicsBean> listBeans;


    public ProjectIntentAdapter(Context context, List<ShakeAIBean.TopicsBean> listData) {
        mContext = context;
        this.listBeans = listData;
    }

    @Override
    public int getCount() {
        return listBeans != null ? listBeans.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return listBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no row can be recycled, so one is inflated and its holder stored as
        // the tag; otherwise that stored holder is read back.
        if (view == null) {
            view = View.inflate(mContext, R.layout.view_shake_qrqm, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ShakeAIBean.TopicsBean listBean = listBeans.get(i);
        if (listBean != null) {
            // Width left for one of two columns, e.g. a 1080 px screen with dip2px giving 60 and
            // 36 yields 1080 - 120 - 36 = 924, and the integer halving gives 462.
            int height = DeviceUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 20) * 2 - DensityUtil.dip2px(mContext, 12);
            double dheight = height / 2;

            // Height keeps a 1.63 width-to-height ratio, e.g. 462 / 1.63 truncates to 283 px.
            holder.mIvIcon.getLayoutParams().height = (int) (dheight / 1.63);
            holder.mTvTitle.setText(listBean.getTitle());
            holder.mTvSubTitle.setText(listBean.getSubTitle());

            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.bg_shake_qrqm)
                    .error(R.drawable.bg_shake_qrqm)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            // No disk cache for this request; the same drawable shows while loading and on
            // failure.
            Glide.with(mContext).load(listBean.getImageUrl()).apply(options).into(holder.mIvIcon);

            // Reset first because a recycled row may have hidden the badge for an earlier item;
            // any type other than ZF or ESF hides it again.
            holder.mTvSubType.setVisibility(View.VISIBLE);
            if("ZF".equals(listBean.getType())){
                holder.mTvSubType.setText("租房");
            }else if("ESF".equals(listBean.getType())){
                holder.mTvSubType.setText("二手");
            }else{
                holder.mTvSubType.setVisibility(View.GONE);
            }
        }
        return view;
    }

    public List<ShakeAIBean.TopicsBean> getListBeans() {
        return listBeans;
    }

    public void setListBeans(List<ShakeAIBean.TopicsBean> listBeans) {
        // Refills the existing list object, so the list given to the constructor sees the change
        // too.
        this.listBeans.clear();
        this.listBeans.addAll(listBeans);
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public View root;
        private TextView mTvTitle;
        private TextView mTvSubTitle;
        private ImageView mIvIcon;
        private TextView mTvSubType;

        public ViewHolder(View view) {
            this.root = view;
            mTvTitle = root.findViewById(R.id.tv_title);
            mTvSubTitle = root.findViewById(R.id.tv_sub_title);
            mTvSubType = root.findViewById(R.id.tv_sub_type);
            mIvIcon = root.findViewById(R.id.iv_icon);
        }
    }

}

/*
 * Binds article browse records to rows of a single article layout. Each record's JSON payload is
 * parsed into a YlykLiuLanBean on every bind, and that bean supplies the summary line, title and
 * tags, while the record itself supplies the time. A row click opens the article as a web page for
 * one fixed source label, launches a mini-app by its id, or shows a toast when no id is present.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.cus.R;
import com.belrario.cus.bean.DongTaiBean;
import com.belrario.cus.bean.YlykLiuLanBean;
import com.belrario.cus.widget.CusTagViewUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.FlowLayout;

import java.util.List;

/**
 * 文章浏览列表适配器
 */
public class NewCusDetailWzLiuLanAdapter extends BaseRecycleViewAdapter<DongTaiBean> {

    public NewCusDetailWzLiuLanAdapter(Context context, List<DongTaiBean> data) {
        super(context, data);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses the same article layout; viewType is not consulted.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_cus_wz_liulan, viewGroup, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The record supplies the dynamic time for the summary, and its JSON payload supplies the
        // rest of the row.
        final DongTaiBean dongTaiBean = getItem(position);
        // With no JSON payload the holder is cleared of the content and click listener of the row it
        // last showed.
        if(dongTaiBean.getJsonData()==null) {
            ((ViewHolder) holder).wzliuLanNumber.setText("");
            ((ViewHolder) holder).wztvName.setText("");
            ((ViewHolder) holder).wzflowLayout.removeAllViews();
            ((ViewHolder) holder).wzroot.setOnClickListener(null);
            return;
        }
        // The payload object's toString output is parsed as JSON into the article bean on each
        // bind.
        final YlykLiuLanBean bean = JSON.parseObject(dongTaiBean.getJsonData().toString(), YlykLiuLanBean.class);
            // INVISIBLE hides the separator on the first row while keeping its space.
            if (position == 0) {
                ((ViewHolder) holder).wzredView.setVisibility(View.INVISIBLE);
            } else {
                ((ViewHolder) holder).wzredView.setVisibility(View.VISIBLE);
            }

            // The 来自 label is kept even with no source. A time of T and 4 views give "T 浏览4次,来自".
            String strSource = TextUtil.isEmptyContent(bean.getBrowseSource())  ? "" : bean.getBrowseSource();
            ((ViewHolder) holder).wzliuLanNumber.setText(dongTaiBean.getDynamicTimeStr() + " 浏览" + bean.getCountPv() + "次,来自" + strSource);
            ((ViewHolder) holder).wztvName.setText(bean.getShowContent());
            ((ViewHolder) holder).wzflowLayout.setMaxLines(1);
            // Tags go into a flow layout capped at one line; tag clicks only report the view to
            // DSAgent.
            CusTagViewUtils.getIns().cluesAddTagVew(mContext, bean.getArticleTags(), ((ViewHolder) holder).wzflowLayout, 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                }
            });
            ((ViewHolder) holder).wzroot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    //来自乐文档时直接打开文章网页
                    String articleId = bean.getArticleLightId();
                    String articlePage = bean.getArticleUrl();
                    // The fixed source label opens the article URL in the web page and skips the
                    // mini-app path.
                    if("乐文档".equals(bean.getBrowseSource())){
                        ARouter.getInstance().build("/app/CommonWebActivity").withString("url",bean.getArticleUrl()).navigation();
                        return;
                    }
                    if (!TextUtils.isEmpty(articleId)) {
                        try {
                            //打开对应的轻应用
                            Class<?> minAppMainActivity = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                            Intent intent=new Intent(mContext,minAppMainActivity);
                            // Each launch gets its own task, and using the id as action and
                            // category keeps intents for different articles distinct.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            intent.setAction(articleId);
                            intent.addCategory(articleId);
                            intent.putExtra("minAppKey",articleId);
                            // minAppKey is always set; the page extra is added only when an
                            // article URL exists.
                            if(!TextUtils.isEmpty(articlePage)) {
                                intent.putExtra("minAppPage", articlePage);
                            }
                            mContext.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With no article id, no page opens and only this toast is shown.
                        ToastUtil.showSingletonToast(mContext,"请谨慎跟进，避免直接说出动态引发客户反感");
                    }
                }
            });
    }

    /**
     * Holds the article row's views, looked up once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout wzroot;
        private View wzredView;
        private TextView wzliuLanNumber;
        private TextView wztvName;
        private FlowLayout wzflowLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            wzroot = (LinearLayout)itemView.findViewById(R.id.wz_root);
            wzredView = itemView.findViewById(R.id.wz_view1);
            wzliuLanNumber = (TextView)itemView.findViewById(R.id.wz_tv_number);
            wztvName = (TextView)itemView.findViewById(R.id.wz_tv_name);
            wzflowLayout = (FlowLayout)itemView.findViewById(R.id.wz_flowLayout_content_tags);
        }
    }

}

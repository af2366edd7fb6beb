/*
 * Binds a RecyclerView list of videos related to a house. Each row has the same cover, time, title
 * and creator display as the document list, but rows are spaced by padding on the root instead of
 * by margins. fromType has no default here, so the two-argument constructor leaves it null, and
 * rows then get the default padding with no click event. A click builds a share-page URL on the
 * host that HostManage returns for mContext, carrying the creator id, title, video URL and poster
 * URL. It then opens that URL in CommonWebActivity with a fixed title.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.ocr.ui.util.DimensionUtil;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.config.HostManage;
import com.belrario.esf.R;
import com.belrario.esf.entity.HouseRelatedVideoAndDocEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;

public class    HouseRelatedVideoAdapter extends BaseRecycleViewAdapter<HouseRelatedVideoAndDocEntity> {
    /**
     * Null unless the three-argument constructor is used. Every comparison puts the literal first,
     * so null just matches no value.
     */
    private String fromType ;
    public HouseRelatedVideoAdapter(Context context, List<HouseRelatedVideoAndDocEntity> list) {
        super(context, list);
    }

    public HouseRelatedVideoAdapter(Context context, List<HouseRelatedVideoAndDocEntity> list,String fromType) {
        super(context, list);
        this.fromType = fromType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_house_related_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HouseRelatedVideoAndDocEntity entity = mList.get(position);
        // "2" pads 16 at the top and 4 at the bottom, and every other value pads 12 at the top and
        // 24 at the bottom. Both use 5 on each side, converted from dp to pixels.
        if("2".equals(fromType)){
            ((ViewHolder) holder).root.setPadding(DimensionUtil.dipToPx(5),DimensionUtil.dipToPx(16),
                    DimensionUtil.dipToPx(5),DimensionUtil.dipToPx(4));
        }else{
            ((ViewHolder) holder).root.setPadding(DimensionUtil.dipToPx(5),DimensionUtil.dipToPx(12),
                    DimensionUtil.dipToPx(5),DimensionUtil.dipToPx(24));
        }
        if(!TextUtil.isEmptyContent(entity.getCoverUrl()))
            ImageLoader.getInstance().displayImage(entity.getCoverUrl(), ((ViewHolder) holder).iv_bg, ImageOptions.newoptions(R.mipmap.default_house_img, 5));
        else
            ((ViewHolder) holder).iv_bg.setImageResource(R.mipmap.default_house_img);
        long curTime = Calendar.getInstance().getTimeInMillis();

        long dateTime = 0;
        // createDate is read as epoch milliseconds. An empty value leaves 0, which falls into the
        // older-than-ten-days branch and shows the date of epoch 0. Text that is not numeric makes
        // parseLong throw.
        if(!TextUtil.isEmptyContent(entity.getCreateDate()))
            dateTime = Long.parseLong(entity.getCreateDate());
        long timeDiff = curTime - dateTime;

        // Ten days of 86400000 ms each. Older rows show yyyy-MM-dd, and newer ones show whole days
        // rounded down, so 9.9 days gives "9天前", while one day or less gives "今天".
        if (timeDiff > (86400000 * 10)) {
            ((ViewHolder) holder).tv_time.setText(DateUtil.formatTime(dateTime, "yyyy-MM-dd"));
        } else {
            Double a = Double.valueOf(timeDiff);
            double days = a / 86400000;
            if (days > 1) {
                ((ViewHolder) holder).tv_time.setText((int) Math.floor(days) + "天前");
            } else {
                ((ViewHolder) holder).tv_time.setText("今天");
            }
        }

        ViewHolder viewHolder = (ViewHolder) holder;
        // The view count is written even though its view stays hidden.
        viewHolder.tv_scan.setVisibility(View.GONE);
        viewHolder.tv_scan.setText(entity.getVisitCount()+"次浏览");
        viewHolder.tv_title.setText(entity.getTitle());
        viewHolder.userHead.setVisibility(View.GONE);
        viewHolder.tv_name_score.setText(entity.getCreateName()+"-"+entity.getCreateDeptName());
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // "1" fires no event, "3" fires its own event, and other values fire nothing.
                // Navigation follows in every case.
                if("1".equals(fromType)){
                }else if ("3".equals(fromType)){
                    DSAgent.onEvent("A09096704","");
                }
                try {
                    // The title, video URL and poster URL are URL-encoded as UTF-8. The worker id
                    // is appended as it comes. The host comes from HostManage for the
                    // current context.
                    String url = HostManage.getRalravikWap(mContext) + "/front-wap/share/video?workerId=" + entity.getCreateId()
                            + "&title=" + URLEncoder.encode(entity.getTitle(),"UTF-8") + "&videoUrl=" + URLEncoder.encode(String.valueOf(entity.getUrl()),"UTF-8")
                            + "&posterUrl=" + URLEncoder.encode(String.valueOf(entity.getCoverUrl()),"UTF-8");
                    // String.valueOf turns a null video or cover URL into the text "null" before
                    // encoding, while the title is passed to the encoder directly.
                    ARouter.getInstance().build("/app/CommonWebActivity").withString("url", url)
                            .withString("title", "视频播放").navigation();
                } catch (UnsupportedEncodingException e) {
                    // If encoding fails, the exception is only printed and no page is opened.
                    e.printStackTrace();
                }

            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_time, tv_name_score,tv_scan;

        ImageView userHead, iv_bg;

        LinearLayout root;

        public ViewHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.root);
            iv_bg = (ImageView) itemView.findViewById(R.id.iv_bg);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_scan = (TextView) itemView.findViewById(R.id.tv_scan);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            userHead = (ImageView) itemView.findViewById(R.id.userHead);
            tv_name_score = (TextView) itemView.findViewById(R.id.tv_name_score);
        }


    }
}

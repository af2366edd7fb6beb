/*
 * Binds a RecyclerView list of documents related to a house, one row for each entity in mList.
 * Each row shows a cover image, a relative or absolute creation time, the title, and the creator
 * with their department. fromType is "1" unless given, and it picks the row margins and which
 * DSAgent event a click fires. A click then opens the document URL in CommonWebActivity through
 * ARouter.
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
import com.belrario.esf.R;
import com.belrario.esf.entity.HouseRelatedVideoAndDocEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.List;

public class HouseRelatedDocAdapter extends BaseRecycleViewAdapter<HouseRelatedVideoAndDocEntity> {
    /**
     * Compared as a string. "2" gets a smaller bottom and a larger top margin, "1" and "3" each
     * log their own click event, and any other value uses the default margins with no event.
     */
    private String fromType = "1" ;
    public HouseRelatedDocAdapter(Context context, List<HouseRelatedVideoAndDocEntity> list) {
        super(context, list);
    }

    public HouseRelatedDocAdapter(Context context, List<HouseRelatedVideoAndDocEntity> list,String fromType) {
        super(context, list);
        this.fromType = fromType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_house_related_doc, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HouseRelatedVideoAndDocEntity entity = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        ViewGroup.LayoutParams layoutParams = viewHolder.root.getLayoutParams();
        // The cast relies on the row being laid out inside a RecyclerView, whose LayoutParams
        // carry the margins.
        RecyclerView.LayoutParams layoutParams1 = (RecyclerView.LayoutParams) layoutParams;
        if("2".equals(fromType)){
            layoutParams1.bottomMargin = DimensionUtil.dipToPx(5);
            layoutParams1.topMargin = DimensionUtil.dipToPx(16);
        }else{
            layoutParams1.bottomMargin = DimensionUtil.dipToPx(7);
            layoutParams1.topMargin = DimensionUtil.dipToPx(10);
        }
        // Margins are set on every bind, so a recycled row never keeps the spacing of its previous
        // position.
        viewHolder.root.setLayoutParams(layoutParams1);
        if(!TextUtil.isEmptyContent(entity.getCoverUrl()))
            ImageLoader.getInstance().displayImage(entity.getCoverUrl(), viewHolder.iv_bg, ImageOptions.newoptions(R.mipmap.default_house_img, 5));
        else
            viewHolder.iv_bg.setImageResource(R.mipmap.default_house_img);

        // createDate is expected to hold epoch milliseconds as digits. An empty value leaves 0, so
        // the difference is the whole current time and the row shows the formatted date of epoch
        // 0. Text that is not digits makes parseLong throw NumberFormatException.
        long dateTime = 0;
        if (!TextUtil.isEmptyContent(entity.getCreateDate()))
            dateTime = Long.parseLong(entity.getCreateDate());
        long curTime = Calendar.getInstance().getTimeInMillis();
        long timeDiff = curTime - dateTime;

        // 86400000 is the number of milliseconds in a day, so rows older than ten days (864000000
        // ms, still within int range) show a yyyy-MM-dd date.
        if (timeDiff > (86400000 * 10)) {
            viewHolder.tv_time.setText(DateUtil.formatTime(dateTime, "yyyy-MM-dd"));
        } else {
            Double a = Double.valueOf(timeDiff);
            // For example, a row 3.5 days old gives days 3.5 and the text "3天前". Anything up to
            // exactly one day old, including a future createDate with a negative difference, shows
            // "今天".
            double days = a / 86400000;
            if (days > 1) {
                viewHolder.tv_time.setText((int) Math.floor(days) + "天前");
            } else {
                viewHolder.tv_time.setText("今天");
            }
        }

        viewHolder.tv_title.setText(entity.getTitle());
        // The view count text is still filled in although its view is hidden.
        viewHolder.tv_scan.setVisibility(View.GONE);
        viewHolder.tv_scan.setText(entity.getVisitCount() + "次浏览");
        viewHolder.userHead.setVisibility(View.GONE);
        viewHolder.tv_name_score.setText(entity.getCreateName() + "-" + entity.getCreateDeptName());
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if("1".equals(fromType))
                    DSAgent.onEvent("A33175040","");
                else if("3".equals(fromType))
                    DSAgent.onEvent("A79282176","");
                // The same lwdtype "1" goes along with the document URL for every fromType.
                ARouter.getInstance().build("/app/CommonWebActivity").withString("url", entity.getUrl())
                        .withString("lwdtype", "1").navigation();
            }
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_time, tv_name_score, tv_scan;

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

/*
 * Lists Gzdh records in a RecyclerView, showing the number, a property-name line and an owner line
 * when one is present. With type 1 each row also shows a checkbox that is checked only for the
 * entry whose number equals gzdhStr. When keyString is set, each match in the shown text is
 * wrapped in a colored font tag and rendered through Html.fromHtml. A row click reports the
 * adapter's type and the row's entity to the GzdhClickListener.
 */
package com.belrario.finance.receipt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.receipt.entity.Gzdh;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明: ${工作单号适配器}
 */
public class GzdhAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Gzdh> entityList;
    private GzdhClickListener gzdhClickListener;
    /**
     * The selected number; type-1 rows compare against it, and a null value leaves every row
     * unchecked.
     */
    private String gzdhStr;
    /**
     * 0 hides the checkbox and 1 shows it; the value is also passed back with every click.
     */
    private int type = 0;
    /**
     * Search term to highlight; null or empty shows plain text.
     */
    private String keyString;

    public void setKeyString(String keyString) {
        this.keyString = keyString;
    }

    public GzdhAdapter(Context context) {
        this.context = context;
        entityList = new ArrayList<>();
    }

    public GzdhAdapter(Context context, int type) {
        this.context = context;
        entityList = new ArrayList<>();
        this.type = type;
    }

    /**
     * With isclear true the list is replaced, otherwise the items are appended; a null or empty
     * input still clears when asked and always refreshes the view.
     */
    public void addItem(List<Gzdh> entityList, boolean isclear) {
        if (isclear) {
            this.entityList.clear();
        }
        if (entityList != null && entityList.size() > 0) {
            this.entityList.addAll(entityList);
        }

        notifyDataSetChanged();
    }

    public Gzdh getItemEntity(int pos) {
        // Returns null only for an empty list; any other index goes straight to get.
        if (entityList == null || entityList.size() <= 0) {
            return null;
        }
        return entityList.get(pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(context, R.layout.finance_item_receipt_replicatgzdh, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;

        // Checkbox visibility and image are set in both branches because recycled holders keep
        // their last state.
        if (type == 1) {
            h.chexbox.setVisibility(View.VISIBLE);

            if (entityList.get(position).getGzdh().equals(gzdhStr)) {
                h.chexbox.setImageResource(R.mipmap.chex_box_sel);
            } else {
                h.chexbox.setImageResource(R.mipmap.chex_box_un);
            }
        } else {
            h.chexbox.setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(keyString)){
            h.mTvItemNumber.setText(entityList.get(position).getGzdh());
            h.mTvItemWuyeName.setText("物业名称："+entityList.get(position).getWymc());
            if(!TextUtils.isEmpty(entityList.get(position).getYzkhxm())){
                h.mTvItemYzkhName.setText("业主客户："+entityList.get(position).getYzkhxm());
                h.mTvItemYzkhName.setVisibility(View.VISIBLE);
            }else{
                h.mTvItemYzkhName.setVisibility(View.GONE);
            }
        }else{
            String gzdhTxt = entityList.get(position).getGzdh();
            // String.replace substitutes every literal occurrence, so with keyString "12" the
            // number "A12B12" gets two colored spans.
            gzdhTxt = gzdhTxt.replace((keyString),"<font color='#E03236'>"+keyString+"</font>");
            h.mTvItemNumber.setText(Html.fromHtml(gzdhTxt));
            // The replacement runs on getWymc alone before the label is prepended, so a keyword
            // that appears only in the fixed label is never highlighted.
            String wymcTxt = "物业名称："+entityList.get(position).getWymc()
                    .replace((keyString),"<font color='#E03236'>"+keyString+"</font>");
            h.mTvItemWuyeName.setText(Html.fromHtml(wymcTxt));

            if(!TextUtils.isEmpty(entityList.get(position).getYzkhxm())){
                String yzkhTxt = "业主客户："+entityList.get(position).getYzkhxm()
                        .replace((keyString),"<font color='#E03236'>"+keyString+"</font>");

                h.mTvItemYzkhName.setText(Html.fromHtml(yzkhTxt));
                h.mTvItemYzkhName.setVisibility(View.VISIBLE);
            }else{
                h.mTvItemYzkhName.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero items when the list is null.
        return entityList == null ? 0 : entityList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        // 单元格
        public View rootView;
        public TextView mTvItemNumber, mTvItemWuyeName;
        public ImageView chexbox;
        private TextView mTvItemYzkhName;

        ViewHolder(View view) {
            super(view);
            rootView = view;

            mTvItemNumber = (TextView) view.findViewById(R.id.tv_item_number);
            mTvItemWuyeName = (TextView) view.findViewById(R.id.tv_item_wuye_name);
            chexbox = (ImageView) view.findViewById(R.id.chexbox);
            mTvItemYzkhName = (TextView) view.findViewById(R.id.tv_item_yzkh_name);

            // The listener is set once per holder and reads the position at click time, and
            // NO_POSITION is skipped so a click during a layout change reports nothing.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    int pos = getAdapterPosition();
                    if (gzdhClickListener != null && pos != RecyclerView.NO_POSITION) {
                        gzdhClickListener.onGzdhClick(v, type, entityList.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    public void setGzdhClickListener(GzdhClickListener os) {
        this.gzdhClickListener = os;
    }

    public interface GzdhClickListener {
        void onGzdhClick(View view, int type, Gzdh entity);
    }

    public String getGzdhStr() {
        return gzdhStr;
    }

    /**
     * Only stores the value; the rows redraw on the next refresh, unlike setSelectGzd.
     */
    public void setGzdhStr(String gzdhStr) {
        this.gzdhStr = gzdhStr;
    }

    public void setSelectGzd(String text) {
        // Changes the checked entry and redraws every row, so the previously checked row is
        // unchecked.
        gzdhStr = text;
        notifyDataSetChanged();
    }
}

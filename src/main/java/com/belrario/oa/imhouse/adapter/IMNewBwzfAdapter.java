/*
 * Renders buy and rent house-hunting cards in two forms. Entities whose localType is TYPE_TEMP_ESF
 * or TYPE_TEMP_ZF get a short template card. Every other entity gets a full card filled with
 * price, area name, layout, size, objective, not-accepted items, notChange text and update time.
 * getItemViewType picks the form, onCreateViewHolder inflates the matching layout and
 * onBindViewHolder fills it. Both forms carry help and invite buttons that pass the bound entity
 * to the OnListener given through setOnListener. Empty text fields on the full card show "--".
 */
package com.belrario.oa.imhouse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.utils.DateUtil;
import com.netease.nim.uikit.model.NewBwzfEntity;

import java.util.List;

public class IMNewBwzfAdapter extends BaseRecycleViewAdapter<NewBwzfEntity> {
    /**
     * localType values that mark an entity as a template. They are compared only against entity
     * data and are never used as view type ids.
     */
    public static final int TYPE_TEMP_ESF = 1;
    public static final int TYPE_TEMP_ZF = 2;
    /**
     * View type ids returned by getItemViewType. Their numbers overlap the localType constants,
     * but the two sets are never compared with each other.
     */
    private int ITEM_TYPE_TEMP = 1;
    private int ITEM_TYPE = 2;

    public IMNewBwzfAdapter(Context mcontext, List<NewBwzfEntity> list) {
        super(mcontext, list);
    }


    @Override
    public int getItemViewType(int position) {
        NewBwzfEntity newBwzfEntity = mList.get(position);
        if (newBwzfEntity.localType == TYPE_TEMP_ESF || newBwzfEntity.localType == TYPE_TEMP_ZF)
            return ITEM_TYPE_TEMP;
        else
            return ITEM_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any view type other than ITEM_TYPE gets the template layout and holder.
        if (viewType == ITEM_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_im_new_bwzf, viewGroup, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_im_new_bwzf_temp, viewGroup, false);
            return new TempViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // entity is final so the click listeners created below capture this row's item. They are
        // replaced on every bind, so a recycled holder reports the entity it currently shows.
        final NewBwzfEntity entity = mList.get(position);
        if (holder instanceof ViewHolder) {
            String zj_unit; //单位
            String zj_unit1;//单位
            // getType "1" selects the buy wording and shows layout5; any other value, null
            // included, takes the rent branch.
            if ("1".equals(entity.getType())) {//买
                ((ViewHolder) holder).tv_zj_type.setText("总价:");
                ((ViewHolder) holder).tv_type.setText("买房找房卡");
                // A maxPrice of exactly 999999 drops the unit and leaves only getMaxPriceStr;
                // otherwise buy prices are in 万 and rent prices in 元.
                zj_unit = entity.getMaxPrice() == 999999 ? "" : "万";
                zj_unit1 = "";
                ((ViewHolder) holder).layout5.setVisibility(View.VISIBLE);
            } else {//租
                ((ViewHolder) holder).tv_zj_type.setText("预算:");
                ((ViewHolder) holder).tv_type.setText("租房找房卡");
                zj_unit = entity.getMaxPrice() == 999999 ? "" : "元";
                // zj_unit1 is empty in both branches, so an empty payScale adds nothing. For
                // example, a buy card with min 100, max text "200" and payScale "30%" reads
                // "100-200万/30%首付".
                zj_unit1 = "";
                ((ViewHolder) holder).layout5.setVisibility(View.GONE);
            }
            ((ViewHolder) holder).tv_zj.setText(entity.getMinPrice() + "-" + entity.getMaxPriceStr() + zj_unit +
                    (TextUtil.isEmptyContent(entity.getPayScale()) ? zj_unit1 : "/" + entity.getPayScale() + "首付"));

            if (!TextUtil.isEmptyContent(entity.getAreaName()))
                ((ViewHolder) holder).tv_qy.setText(entity.getAreaName());
            else
                ((ViewHolder) holder).tv_qy.setText("--");

            // The built-in and custom values are joined with one "|" only when both are present,
            // then every "|" is widened to " | ", including pipes inside the values; "A|B" plus
            // "C" gives "A | B | C".
            String js = "";
            if (!TextUtil.isEmptyContent(entity.getHouseType())) {
                js += entity.getHouseType();
            }
            if (!TextUtil.isEmptyContent(js) && !TextUtil.isEmptyContent(entity.getCustomHouseType())) {
                js += "|";
            }
            js += !TextUtil.isEmptyContent(entity.getCustomHouseType()) ? entity.getCustomHouseType() : "";

            if (!TextUtil.isEmptyContent(js))
                ((ViewHolder) holder).tv_js.setText(js.replaceAll("\\|", " | "));
            else
                ((ViewHolder) holder).tv_js.setText("--");

            String mj = "";
            if (!TextUtil.isEmptyContent(entity.getHouseArea())) {
                mj += entity.getHouseArea();
            }
            // A size range is appended when either bound is non-zero. houseArea "X" with bounds 0
            // and 90 gives "X | 0-" followed by getMaxHouseAreaStr; when both bounds are zero, no
            // range is added.
            if (!TextUtil.isEmptyContent(mj) && (entity.getMinHouseArea() != 0 || entity.getMaxHouseArea() != 0)) {
                mj += "|";
            }
            mj += (entity.getMinHouseArea() == 0 && entity.getMaxHouseArea() == 0 ? "" : entity.getMinHouseArea() + "-" + entity.getMaxHouseAreaStr());

            if (!TextUtil.isEmptyContent(mj))
                ((ViewHolder) holder).tv_mj.setText(mj.replaceAll("\\|", " | "));
            else
                ((ViewHolder) holder).tv_mj.setText("--");

            if (!TextUtil.isEmptyContent(entity.getObjective()))
                ((ViewHolder) holder).tv_md.setText(entity.getObjective());
            else
                ((ViewHolder) holder).tv_md.setText("--");

            // Uses the same joining rule as the layout text, here for the built-in and custom
            // not-accepted values.
            String noAccept = "";
            if (!TextUtil.isEmptyContent(entity.getNotAccept())) {
                noAccept += entity.getNotAccept();
            }
            if (!TextUtil.isEmptyContent(noAccept) && !TextUtil.isEmptyContent(entity.getCustomNotAccept())) {
                noAccept += "|";
            }
            noAccept += !TextUtil.isEmptyContent(entity.getCustomNotAccept()) ? entity.getCustomNotAccept() : "";

            if (!TextUtil.isEmptyContent(noAccept))
                ((ViewHolder) holder).tv_no_accept.setText(noAccept.replaceAll("\\|", " | "));
            else
                ((ViewHolder) holder).tv_no_accept.setText("--");

            if (!TextUtil.isEmptyContent(entity.getNotChange()))
                ((ViewHolder) holder).tv_need.setText(entity.getNotChange().replaceAll("\\|", " | "));
            else
                ((ViewHolder) holder).tv_need.setText("--");

            // updateTime must be a numeric string for Long.parseLong. A null or non-numeric value,
            // or any error from formatting, leaves the time line blank instead of failing the
            // bind.
            try {
                ((ViewHolder) holder).tv_time.setText("以上信息本人更新于" + DateUtil.formatTime(
                        Long.parseLong(entity.getUpdateTime()), "yyyy年MM月dd日 HH:mm"));
            } catch (Exception e) {
                ((ViewHolder) holder).tv_time.setText("");
            }

            ((ViewHolder) holder).tv_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    // onListener is read at click time, so setOnListener may be called after rows
                    // are bound; without a listener the tap only reaches DSAgent.
                    if (onListener != null) {
                        onListener.onHelpToWrite(entity);
                    }
                }
            });
            ((ViewHolder) holder).tv_invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    if (onListener != null) {
                        onListener.onInviteToWrite(entity);
                    }
                }
            });
        } else if (holder instanceof TempViewHolder) {
            ((TempViewHolder) holder).tv_type.setText(entity.localType == TYPE_TEMP_ESF ? "买房找房卡" : "租房找房卡");
            // The template title follows localType, with TYPE_TEMP_ESF giving the buy title and
            // anything else the rent title, while the price label follows getType.
            if ("1".equals(entity.getType())) {//买
                ((TempViewHolder) holder).tv_zj_type.setText("总价:");
            } else {//租
                ((TempViewHolder) holder).tv_zj_type.setText("预算:");
            }

            ((TempViewHolder) holder).tv_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    if (onListener != null) {
                        onListener.onHelpToWrite(entity);
                    }
                }
            });
            ((TempViewHolder) holder).tv_invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    if (onListener != null) {
                        onListener.onInviteToWrite(entity);
                    }
                }
            });
        }
    }

    /**
     * Views of the full card; layout5 is visible only on buy cards.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_zj_type;
        TextView tv_zj;
        TextView tv_qy;
        TextView tv_js;
        TextView tv_mj;
        LinearLayout layout5;
        TextView tv_md;
        TextView tv_no_accept;
        TextView tv_need;
        TextView tv_type;
        TextView tv_help;
        TextView tv_invite;
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_zj_type = itemView.findViewById(R.id.tv_zj_type);
            tv_zj = itemView.findViewById(R.id.tv_zj);
            tv_qy = itemView.findViewById(R.id.tv_qy);
            tv_js = itemView.findViewById(R.id.tv_js);
            tv_mj = itemView.findViewById(R.id.tv_mj);
            layout5 = itemView.findViewById(R.id.layout5);
            tv_md = itemView.findViewById(R.id.tv_md);
            tv_no_accept = itemView.findViewById(R.id.tv_no_accept);
            tv_need = itemView.findViewById(R.id.tv_need);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_help = itemView.findViewById(R.id.tv_help);
            tv_invite = itemView.findViewById(R.id.tv_invite);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Views of the template card, using a subset of the full card's ids.
     */
    public class TempViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type;
        TextView tv_zj_type;
        TextView tv_help;
        TextView tv_invite;

        public TempViewHolder(View itemView) {
            super(itemView);
            tv_zj_type = itemView.findViewById(R.id.tv_zj_type);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_help = itemView.findViewById(R.id.tv_help);
            tv_invite = itemView.findViewById(R.id.tv_invite);
        }
    }

    /**
     * Null until setOnListener is called; each click handler checks it before calling.
     */
    private OnListener onListener;

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    /**
     * Both callbacks receive the entity of the row whose button was tapped, for either card form.
     */
    public interface OnListener {
        void onHelpToWrite(NewBwzfEntity itemData);

        void onInviteToWrite(NewBwzfEntity itemData);
    }

}

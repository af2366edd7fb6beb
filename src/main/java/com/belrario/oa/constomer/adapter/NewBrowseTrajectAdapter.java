/*
 * Shows one card per BrowseSumItemEntity in a RecyclerView. onCreateViewHolder inflates
 * item_traject, and TrajectViewHolder looks up its views once; onBindViewHolder then fills the
 * name, three tags, the address and seven counters from the entity. cid and phone sit on the
 * adapter and are read only when a tap happens, so setCid and setPhone affect later taps without a
 * rebind. Tapping lable001 or the counter tvCountLl logs a DSAgent event with the worker id and
 * cid, then opens BrowseDetailActivity for that entity's lpid.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.BrowseSumItemEntity;
import com.belrario.oa.constomer.ui.BrowseDetailActivity;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.TextViewUtils;

import java.util.HashMap;
import java.util.List;

/**
 * @Description 浏览轨迹
 */

public class NewBrowseTrajectAdapter extends BaseRecycleViewAdapter<BrowseSumItemEntity> {

    /**
     * Customer id, sent both as the cid analytics field and as the customerId extra; it stays null
     * until setCid is called.
     */
    String cid;
    /**
     * Only forwarded to BrowseDetailActivity as the phone extra, read at the moment of the tap.
     */
    String phone;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public NewBrowseTrajectAdapter(Context context, List<BrowseSumItemEntity> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView without adding it, since RecyclerView adds rows itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_traject, parent, false);
        return new TrajectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are recycled, so every view below is set on each bind, including clearing the
        // name and hiding tags; otherwise a row would keep the previous item's values.
        BrowseSumItemEntity entity = mList.get(position);
        // 楼盘名
        if (!TextUtils.isEmpty(entity.getLpmc())) {
            // Names longer than 10 characters are cut to their first 10 plus "...", so a
            // 12-character name shows 10 characters and the ellipsis, while a 10-character name
            // shows unchanged.
            if (entity.getLpmc().length() > 10) {
                ((TrajectViewHolder) holder).tvLpNameLljl.setText(entity.getLpmc().substring(0, 10)+"...");
            } else {
                ((TrajectViewHolder) holder).tvLpNameLljl.setText(entity.getLpmc()+"");
            }

        }else {
            ((TrajectViewHolder) holder).tvLpNameLljl.setText("");
        }
        // 二手房标签
        ((TrajectViewHolder) holder).tvLpTagEsfLljl.setVisibility(entity.getTagEsf() == 1 ? View.VISIBLE : View.GONE);
        // 租房标签
        ((TrajectViewHolder) holder).tvLpTagZfLljl.setVisibility(entity.getTagZf() == 1 ? View.VISIBLE : View.GONE);
        // 新房标签
        ((TrajectViewHolder) holder).tvLpTagXfLljl.setVisibility(entity.getTagXf() == 1 ? View.VISIBLE : View.GONE);
        // 楼盘地址
        ((TrajectViewHolder) holder).tvLpAddressLljl.setText(entity.getCityName() + " " + entity.getAreaName() + entity.getPlaceName());
        // 浏览次数
        ((TrajectViewHolder) holder).tvCountLl.setText(entity.getBrowseSum()+"");
        // 分享次数
        ((TrajectViewHolder) holder).tvCountShareLl.setText(entity.getShareSum()+"");
        // 咨询次数
        ((TrajectViewHolder) holder).tvCountZxLl.setText(entity.getConsultSum()+"");
        // 完成代看次数
        ((TrajectViewHolder) holder).tvCountWcdkLl.setText(entity.getFinishLookSum()+"");
        // 浏览套数
        ((TrajectViewHolder) holder).tvCountLiulantaoshuLl.setText(entity.getBrowseHouseSum()+"");
        // 收藏数
        ((TrajectViewHolder) holder).tvCountShoucangLl.setText(entity.getCollectSum()+"");
        // 约看次数
        ((TrajectViewHolder) holder).tvCountYykfLl.setText(entity.getPredetermineSum()+"");

        ((TrajectViewHolder) holder).lable001.setOnClickListener(new View.OnClickListener() {
            // A new listener is set on each bind, so it closes over the entity at the current
            // position rather than one the recycled holder showed before.
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // 点击浏览次数
                HashMap<String, String> map2 = new HashMap<>();
                // The worker id is read from user preferences on each tap, not cached at bind
                // time.
                map2.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                map2.put("cid", cid);
                map2.put("des", "点击浏览次数");

                // The event is sent before the activity starts; this listener and the one on
                // tvCountLl send the same event id and description.
                DSAgent.onEvent("A98515968", map2);
                // lpId comes from the captured entity, while customerId and phone come from the
                // adapter fields as they stand when the tap happens.
                Intent intent = new Intent(mContext, BrowseDetailActivity.class);
                intent.putExtra("customerId", cid);
                intent.putExtra("lpId", entity.getLpid());
                intent.putExtra("phone", phone);
                mContext.startActivity(intent);
            }
        });
        ((TrajectViewHolder) holder).tvCountLl.setOnClickListener(new View.OnClickListener() {
            // Tapping the browse counter behaves exactly like tapping lable001, so either view
            // opens the same detail screen.
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // 点击浏览次数
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                map2.put("cid", cid);
                map2.put("des", "点击浏览次数");

                DSAgent.onEvent("A98515968", map2);
                Intent intent = new Intent(mContext, BrowseDetailActivity.class);
                intent.putExtra("customerId", cid);
                intent.putExtra("lpId", entity.getLpid());
                intent.putExtra("phone", phone);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Caches the row's views so that binding only sets values. It listens for taps on the whole
     * row, while taps on lable001 and tvCountLl go to their own listeners.
     */
    class TrajectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        //房源内容
        private TextView tvLpNameLljl;
        private TextView tvLpTagEsfLljl;
        private TextView tvLpTagZfLljl;
        private TextView tvLpTagXfLljl;
        private TextView tvLpAddressLljl;
        //其他信息
        private TextView lable001, tvCountLl, tvCountShareLl, tvCountZxLl, tvCountWcdkLl, tvCountLiulantaoshuLl, tvCountShoucangLl, tvCountYykfLl;

        public TrajectViewHolder(View inflate) {
            super(inflate);
            tvLpNameLljl = (TextView) inflate.findViewById(R.id.tv_lp_name_lljl);
            // Done once in the constructor, so the name view keeps this styling for every item the
            // holder is later bound to.
            TextViewUtils.setBoldText(tvLpNameLljl);
            tvLpTagEsfLljl = (TextView) inflate.findViewById(R.id.tv_lp_tag_esf_lljl);
            tvLpTagZfLljl = (TextView) inflate.findViewById(R.id.tv_lp_tag_zf_lljl);
            tvLpTagXfLljl = (TextView) inflate.findViewById(R.id.tv_lp_tag_xf_lljl);
            tvLpAddressLljl = (TextView) inflate.findViewById(R.id.tv_lp_address_lljl);
            lable001 = (TextView) inflate.findViewById(R.id.lable_001);
            tvCountLl = (TextView) inflate.findViewById(R.id.tv_count_ll);
            tvCountShareLl = (TextView) inflate.findViewById(R.id.tv_count_share_ll);
            tvCountZxLl = (TextView) inflate.findViewById(R.id.tv_count_zx_ll);
            tvCountWcdkLl = (TextView) inflate.findViewById(R.id.tv_count_wcdk_ll);
            tvCountLiulantaoshuLl = (TextView) inflate.findViewById(R.id.tv_count_liulantaoshu_ll);
            tvCountShoucangLl = (TextView) inflate.findViewById(R.id.tv_count_shoucang_ll);
            tvCountYykfLl = (TextView) inflate.findViewById(R.id.tv_count_yykf_ll);

            // Only the root view is registered here; no setOnLongClickListener call is made in
            // this class.
            inflate.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder has no
            // current item, for example after a removal before the layout updates, hence the
            // negative check.
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false marks a long press as not consumed.
            return false;
        }
    }
}

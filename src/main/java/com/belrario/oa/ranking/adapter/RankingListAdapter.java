/*
 * Renders a ranked list of RankingBean rows in a RecyclerView, each with a rank badge, names, two
 * amounts and a ratio. addItem stores the role name and grade type along with the list.
 * onBindViewHolder rereads both on every bind to decide how many top ranks get a filled badge,
 * whether the arrow shows and where each name goes. Taps go through MyViewHolder.onClick to the
 * listener set by setOnItemClickListener.
 */
package com.belrario.oa.ranking.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.RankingBean;
import com.belrario.utils.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RankingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RankingBean> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Both start empty rather than null, so the equals calls in onBindViewHolder work before
     * addItem runs. With both empty, the top-10 branch applies.
     */
    private String roleName = "";
    private String gradeType = "";
    private OnItemClickListener mOnItemClickListener;

    public RankingListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View root;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        root = inflater.inflate(R.layout.item_ranking, parent, false);
        viewHolder = new MyViewHolder(root);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            final RankingBean mBean = mList.get(position);
            MyViewHolder viewHolder = (MyViewHolder) holder;
            // The arrow is made visible first because holders are reused. The first two branches
            // then hide it again.
            viewHolder.iv_arrow.setVisibility(View.VISIBLE);
            // How many ranks get a filled badge depends on the mode: role "副总" or grade "3" fills
            // the top 3, grade "2" fills the top 5, and anything else fills the top 10. Lower
            // ranks get a transparent badge with #F74C31 text. For example, with grade "2",
            // position 4 (rank 5) is filled and position 5 is not.
            if(roleName.equals("副总") || gradeType.equals("3")){
                if (position < 3) {
                    viewHolder.mUnreadMsgNumber.getBadgeViewHelper().setBadgeBgColorInt(Color.parseColor("#F74C31"));
                    viewHolder.mUnreadMsgNumber.getBadgeViewHelper().setBadgeTextColorInt(Color.parseColor("#FFFFFF"));
                } else {
                    viewHolder. mUnreadMsgNumber.getBadgeViewHelper().setBadgeBgColorInt(Color.parseColor("#00000000"));
                    viewHolder. mUnreadMsgNumber.getBadgeViewHelper().setBadgeTextColorInt(Color.parseColor("#F74C31"));
                }
                viewHolder.iv_arrow.setVisibility(View.GONE);
            }else if(gradeType.equals("2")){
                if (position < 5) {
                    viewHolder.mUnreadMsgNumber.getBadgeViewHelper().setBadgeBgColorInt(Color.parseColor("#F74C31"));
                    viewHolder.mUnreadMsgNumber.getBadgeViewHelper().setBadgeTextColorInt(Color.parseColor("#FFFFFF"));
                } else {
                    viewHolder. mUnreadMsgNumber.getBadgeViewHelper().setBadgeBgColorInt(Color.parseColor("#00000000"));
                    viewHolder. mUnreadMsgNumber.getBadgeViewHelper().setBadgeTextColorInt(Color.parseColor("#F74C31"));
                }
                viewHolder.iv_arrow.setVisibility(View.GONE);
            } else{
                if (position < 10) {
                    viewHolder.mUnreadMsgNumber.getBadgeViewHelper().setBadgeBgColorInt(Color.parseColor("#F74C31"));
                    viewHolder.mUnreadMsgNumber.getBadgeViewHelper().setBadgeTextColorInt(Color.parseColor("#FFFFFF"));
                } else {
                    viewHolder. mUnreadMsgNumber.getBadgeViewHelper().setBadgeBgColorInt(Color.parseColor("#00000000"));
                    viewHolder. mUnreadMsgNumber.getBadgeViewHelper().setBadgeTextColorInt(Color.parseColor("#F74C31"));
                }

            }
            // The badge shows the 1-based rank, so position 0 reads "1".
            viewHolder.mUnreadMsgNumber.showTextBadge(""+(position+1));
            // Under grade "2" the store name fills the name field at up to 9 ems, and the
            // department field is hidden and blanked. Otherwise the worker name takes 4 ems and
            // the store name goes in the department field.
            if(gradeType.equals("2")){
                viewHolder.tv_depar.setVisibility(View.GONE);
                viewHolder.tv_depar.setText("");
                viewHolder.tv_name.setText(mBean.getStoreName());
                viewHolder.tv_name.setMaxEms(9);
            }else{
                viewHolder.tv_depar.setVisibility(View.VISIBLE);
                viewHolder.tv_name.setText(mBean.getWorkerName());
                viewHolder.tv_depar.setText(mBean.getStoreName());
                viewHolder.tv_name.setMaxEms(4);
            }

            viewHolder.tv_money1.setText(mBean.getNowYj());
            viewHolder.tv_money2.setText(mBean.getPreYj());
            // Drops the ratio's last character before parsing, so "12.5%" gives 12.5.
            String stringData = mBean.getRatio().substring(0, mBean.getRatio().length()-1);
            // The "--" check comes first, so that placeholder never reaches parseDouble. A ratio
            // of zero or less gets #2F343A and a positive one gets #F54949.
            if(mBean.getRatio().equals("--") || Double.parseDouble(stringData) <= 0){
                viewHolder.tv_sequential.setTextColor(Color.parseColor("#2F343A"));
            }else{
                viewHolder.tv_sequential.setTextColor(Color.parseColor("#F54949"));
            }

            viewHolder.tv_sequential.setText(mBean.getRatio());
            // Backgrounds alternate by index: even positions, starting with the first row, get
            // #F5F5F5 and odd positions get #FFFFFF.
            if(position % 2 == 1){
                viewHolder.layout_ranking.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }else{
                viewHolder.layout_ranking.setBackgroundColor(Color.parseColor("#F5F5F5"));
            }

        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * The role and grade are stored before the list is swapped and notifyDataSetChanged runs, so
     * every rebound row uses the new mode. A null list empties the adapter.
     */
    public void addItem(String roleName1,List<RankingBean> list,String gradeType1) {
        gradeType = gradeType1;
        roleName = roleName1;
        if (list == null) {
            list = new ArrayList<>();
        }
        mList.clear();
        mList.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy. Changing it does not trigger a redraw.
     */
    public List<RankingBean> getDataList(){
        return mList;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.layout_ranking)LinearLayout layout_ranking;
        @BindView(R.id.number_tip)
        BGABadgeTextView mUnreadMsgNumber;
        @BindView(R.id.tv_name)TextView tv_name;
        @BindView(R.id.tv_depar)TextView tv_depar;
        @BindView(R.id.tv_money1)TextView tv_money1;
        @BindView(R.id.tv_money2)TextView tv_money2;
        @BindView(R.id.tv_sequential)TextView tv_sequential;
        @BindView(R.id.iv_arrow)ImageView iv_arrow;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tap is reported to DSAgent even when no listener is set. The position passed on
            // can be RecyclerView.NO_POSITION while a row is being removed.
            DSAgent.onClickView(v);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }

    }


}

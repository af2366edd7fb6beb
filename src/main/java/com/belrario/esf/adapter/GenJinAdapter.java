/*
 * Binds GenjinBen follow-up records into RecyclerView rows, using one of two layouts chosen by the
 * type given at construction. Type 1 fills a creator line and date. Type 2 fills an mf_type badge,
 * a date-and-creator line, the show content and an optional review-images button. For every
 * adapter type, the content line and the topview and bianji buttons then depend on the record's
 * own type, pinned state, rightType and version, and a non-empty followImagePaths string reveals a
 * button that opens the picture viewer route. Taps on topview and bianji go to two separately set
 * listeners with the adapter position and record, while other taps on the row are only recorded
 * for statistics.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.basicui.listener.BasicOnItemViewClickListener;
import com.belrario.esf.R;
import com.belrario.esf.entity.GenjinBen;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GenJinAdapter extends BaseRecycleViewAdapter<GenjinBen> {

    /**
     * Fixed at construction: 1 picks item_genjin and its header binding, any other value picks
     * item_home_genjin, and only 2 fills that layout's header fields.
     */
    private int type;
    /**
     * 点击事件监听
     */
    private BasicOnItemViewClickListener onItemViewClickListener;
    /**
     * 点击事件监听
     */
    private BasicOnItemViewClickListener onItemViewClickListener2;

    public GenJinAdapter(Context mContext, List<GenjinBen> mList, int type) {
        super(mContext, mList);
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        // Both layouts feed the same HouseViewHolder, whose constructor registers clicks on
        // topview and bianji, so both need those ids; mf_type and reviewimages are only touched
        // when type is 2.
        if (type == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_genjin, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_home_genjin, parent, false);
        }
        HouseViewHolder holder = new HouseViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final GenjinBen bean = mList.get(position);
        if (type == 1) {
            HouseViewHolder myHolder = (HouseViewHolder) holder;
            myHolder.name.setText(bean.getCreateDeptName()+"-"+bean.getCreateName());
            myHolder.time.setText(bean.getCreateDateLongStr() + "");
        } else if (type == 2) {
            // mfType 2 gets red text and a red background, and any other value gets the blue
            // style; both branches set all three properties so a recycled holder keeps no earlier
            // style.
            if (bean.getMfType()==2) {
                ((HouseViewHolder) holder).mf_type.setText("人情味投入面访");
                ((HouseViewHolder) holder).mf_type.setTextColor(Color.parseColor("#e03236"));
                ((HouseViewHolder) holder).mf_type.setBackgroundResource(R.drawable.bg_red_new);
            } else{
                ((HouseViewHolder) holder).mf_type.setText("普通面访");
                ((HouseViewHolder) holder).mf_type.setTextColor(Color.parseColor("#2D91E6"));
                ((HouseViewHolder) holder).mf_type.setBackgroundResource(R.drawable.bg_genjin_rqwtr);
            }
                ((HouseViewHolder) holder).name.setText(bean.getCreateDateLongStr()+" "+bean.getCreateDeptName() +"-"+bean.getCreateName());
            ((HouseViewHolder) holder).time.setText(bean.getShowContent() + "");
            // syList is captured by the click listener below, so the viewer opens exactly the list
            // computed during this bind.
            List<String> syList = StringUtils.onStringToList(bean.getFullSyPhotoPath(), ",");
            if (syList != null && syList.size() > 0) {
                ((HouseViewHolder) holder).reviewimages.setVisibility(View.VISIBLE);
            } else {
                ((HouseViewHolder) holder).reviewimages.setVisibility(View.GONE);
            }
            ((HouseViewHolder) holder).reviewimages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    // The captured list is cast to ArrayList because withStringArrayList takes
                    // that type.
                    ARouter.getInstance().build("/basic/pic/viewpage").withStringArrayList("picList",
                            (ArrayList<String>) syList).navigation();
                }
            });
        }
        // A record of type 2 always hides topview, keeps bianji invisible and shows plain content,
        // whatever its pinned state or rightType.
        if (bean.getType() == 2) {
            ((HouseViewHolder) holder).topview.setVisibility(View.GONE);
            ((HouseViewHolder) holder).content.setText(bean.getContent()+"");
            ((HouseViewHolder) holder).bianji.setVisibility(View.INVISIBLE);
        } else {
            // Pinned records get the icon before their content; rightType 1 to 4 shows topview
            // with its pinned-state label, and bianji appears only when version is also 2.
            // Example: pinned, rightType 2, version 1 shows icon and topview but leaves bianji
            // invisible. bianji uses INVISIBLE rather than GONE so the row keeps its space.
            if (bean.isTopStatus()) {
                ((HouseViewHolder) holder).content.setText(getZhiDing(bean.getContent()+""));
                if (bean.getRightType() == 1 || bean.getRightType() == 2 || bean.getRightType() == 3 || bean.getRightType() == 4) {
                    ((HouseViewHolder)holder).topview.setVisibility(View.VISIBLE);
                    ((HouseViewHolder)holder).topview.setText("取消置顶");
                    if (bean.getVersion()==2) {
                        ((HouseViewHolder)holder).bianji.setVisibility(View.VISIBLE);
                    } else {
                        ((HouseViewHolder)holder).bianji.setVisibility(View.INVISIBLE);
                    }

                } else {
                    ((HouseViewHolder)holder).topview.setVisibility(View.GONE);
                    ((HouseViewHolder)holder).bianji.setVisibility(View.INVISIBLE);
                }
            } else {
                ((HouseViewHolder)holder).content.setText(bean.getContent() + "");
                // Unpinned records show topview only for rightType 3 or 4, and bianji stays
                // invisible in every unpinned case.
                if (bean.getRightType() == 3 || bean.getRightType() == 4) {
                    ((HouseViewHolder)holder).topview.setVisibility(View.VISIBLE);
                    ((HouseViewHolder)holder).topview.setText("置顶");
                    ((HouseViewHolder)holder).bianji.setVisibility(View.INVISIBLE);
                } else {
                    ((HouseViewHolder)holder).topview.setVisibility(View.GONE);
                    ((HouseViewHolder)holder).bianji.setVisibility(View.INVISIBLE);
                }
            }
        }

        if(StringUtils.isEmpty(bean.getFollowImagePaths())){
            ((HouseViewHolder) holder).tupianview.setVisibility(View.GONE);
        } else {
            // "a,b" gives two paths, while "," gives an empty array because trailing empty strings
            // are dropped, so the else branch hides the button; split never returns null, so only
            // the length check matters.
            final String[] split = bean.getFollowImagePaths().split(",");
            final List<String> result = Arrays.asList(split);
            if(split!=null&&split.length>0){
                ((HouseViewHolder) holder).tupianview.setVisibility(View.VISIBLE);

                ((HouseViewHolder) holder).tupianview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        // Arrays.asList yields a fixed-size list that is not a
                        // java.util.ArrayList, so it is copied into one for withStringArrayList.
                        ARouter.getInstance().build("/basic/pic/viewpage").withStringArrayList("picList", new ArrayList<>(result)).navigation();
                    }
                });
            }else{
                ((HouseViewHolder) holder).tupianview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Prepends the seven-character "[smile]" placeholder and covers indexes 0 to 7 with an
     * ImageSpan of the zhiding drawable at its intrinsic size, so the placeholder is drawn as the
     * icon. For content "abc" the text is "[smile]abc" and the row shows the icon then "abc". The
     * end index 7 must match the placeholder length, or part of it would show as text or the span
     * would cover content.
     */
    private SpannableString getZhiDing(String content) {

        String text = "[smile]" + content;
        //得到要显示图片的资源
        Drawable d = mContext.getResources().getDrawable(R.mipmap.zhiding);
        //设置图片大小
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        //创建一个 SpannableString对象
        SpannableString sb = new SpannableString(text);
        //用ImageSpan对象替换
        sb.setSpan(new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE), 0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Holds the row views for both layouts; one click method serves topview, bianji and the whole
     * row.
     */
    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView content, name, time, tupianview, topview, bianji, mf_type, reviewimages;
        public HouseViewHolder(View itemView) {
            super(itemView);
            mf_type = (TextView) itemView.findViewById(R.id.mf_type);
            content = (TextView) itemView.findViewById(R.id.content);
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
            tupianview = (TextView) itemView.findViewById(R.id.tupianview);
            topview = (TextView) itemView.findViewById(R.id.topview);
            bianji = (TextView) itemView.findViewById(R.id.bianji);
            reviewimages = (TextView) itemView.findViewById(R.id.reviewimages);
            topview.setOnClickListener(this);
            bianji.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            DSAgent.onClickView(v);
            int move = getAdapterPosition();
            if (move < 0) {
                return;
            }
            // Matching on view id sends topview taps to the first listener and bianji taps to the
            // second, each with column 0 and the record at that position; taps on the row itself
            // match neither.
            if (v.getId() == R.id.topview) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onClick(v, move, 0, mList.get(move));
                }
            }
            if (v.getId() == R.id.bianji) {
                if (onItemViewClickListener2 != null) {
                    onItemViewClickListener2.onClick(v, move, 0, mList.get(move));
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returns false, so a long press is never consumed.
            return false;
        }
    }

    /**
     * 点击事件监听
     *
     * @param onItemViewClickListener
     */
    public void setOnItemViewClickListener(
            BasicOnItemViewClickListener onItemViewClickListener) {
        // The field is read at click time, so it can be set after rows are bound; while null,
        // topview taps only record statistics.
        this.onItemViewClickListener = onItemViewClickListener;
    }

    /**
     * 点击事件监听
     *
     * @param onItemViewClickListener2
     */
    public void setOnItemViewClickListener2(
            BasicOnItemViewClickListener onItemViewClickListener2) {
        this.onItemViewClickListener2 = onItemViewClickListener2;
    }
}

/*
 * Binds each community row of a list to a fixed item layout, showing the community name, a
 * contribution score and two progress counters: answers out of 7 and comments out of 6. getView
 * reuses recycled rows through a tag-stored holder and sets text and button styles from the
 * entity's counts. It wires the two option buttons to an optional listener, then posts a runnable
 * that sizes a score bar and places a marker once the row has been measured. Until
 * setOnClickListener is called, option clicks are only reported to DSAgent.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.CommunityExpertEntity;
import com.belrario.utils.DensityUtil;

import java.util.List;

public class CommunityDcwExpertAdapter extends BaseAdapter<CommunityExpertEntity> {
    /**
     * Receiver for both option buttons; it is null until setOnClickListener is called, and each
     * click checks for null before forwarding.
     */
    private OnClickListener onClickListener;

    /**
     * Assigns the inherited mContext and mList fields directly after the no-argument super call;
     * getView reads the caller's list and entities as given.
     */
    public CommunityDcwExpertAdapter(Context mContext, List<CommunityExpertEntity> mList) {
        super();
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The entity is captured by the click handlers and the posted runnable, and the handlers
        // are replaced on every bind, so a recycled row's buttons act on the entity bound last.
        final CommunityExpertEntity entity = mList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_community_dcw_expert, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvXqName.setText(entity.getComName());
        holder.tvXqGxf.setText("内容贡献分:" + entity.getScore() + "分");
        // A nonzero answer count is wrapped in an HTML font tag so the number is drawn black
        // inside the parentheses; zero is set as plain text. For example, 3 gives （3/7） with a
        // black 3, and 0 gives （0/7）.
        if (entity.getAnswerCount() > 0) {
            holder.tvXqwdTip.setText(Html.fromHtml("（<font color='#000000'>" + entity.getAnswerCount() + "</font>/7）"));
        } else {
            holder.tvXqwdTip.setText("（" + entity.getAnswerCount() + "/7）");
        }
        // Seven or more answers switch the button to the grey style. The same threshold also
        // blocks the click forward below, so counts above 7 behave like 7.
        if (entity.getAnswerCount() >= 7) {
            holder.tvXqwdOption.setText("已完成");
            holder.tvXqwdOption.setTextColor(Color.parseColor("#999999"));
            holder.tvXqwdOption.setBackgroundResource(R.drawable.bg_community_expert_option_ws);
        } else {
            holder.tvXqwdOption.setText("去完成");
            holder.tvXqwdOption.setTextColor(Color.parseColor("#ffffffff"));
            holder.tvXqwdOption.setBackgroundResource(R.drawable.bg_community_expert_option_wc);
        }

        if (entity.getCommentCount() > 0) {
            holder.tvXqjdTip.setText(Html.fromHtml("（<font color='#000000'>" + entity.getCommentCount() + "</font>/6）"));
        } else {
            holder.tvXqjdTip.setText("（" + entity.getCommentCount() + "/6）");
        }
        // Six or more comments switch the button to the grey style with different wording, but
        // unlike the answer button, the comment button forwards its click at any count.
        if (entity.getCommentCount() >= 6) {
            holder.tvXqjdOption.setText("去完善");
            holder.tvXqjdOption.setTextColor(Color.parseColor("#999999"));
            holder.tvXqjdOption.setBackgroundResource(R.drawable.bg_community_expert_option_ws);
        } else {
            holder.tvXqjdOption.setText("去完成");
            holder.tvXqjdOption.setTextColor(Color.parseColor("#ffffffff"));
            holder.tvXqjdOption.setBackgroundResource(R.drawable.bg_community_expert_option_wc);
        }

        holder.tvXqjdOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (onClickListener != null) {
                    onClickListener.onJdClick(entity);
                }
            }
        });

        holder.tvXqwdOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // The count is checked again at click time on the captured entity, so a completed
                // row only logs the click.
                if (onClickListener != null && entity.getAnswerCount() < 7) {
                    onClickListener.onWdClick(entity);
                }
            }
        });
        // Scores above 100 are clamped by writing back into the entity itself, so the list item
        // keeps 100 afterwards. The proportional bar width below stays within the track only
        // because of this clamp.
        if (entity.getScore() > 100) {
            entity.setScore(100);
        }

        //重绘各模块位置
        holder.viewAllScore.post(new Runnable() {
            @Override
            public void run() {
                //设置掌柜标志位置 离左侧 70% 位置
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.ivTagXqzj.getLayoutParams();
                // This runs inside post because measured and actual widths are zero before layout.
                // The marker is centred on the 70% point: a 1000 px track and a 40 px icon give
                // 700 - 20 = 680 px left margin.
                layoutParams.leftMargin = holder.viewAllScore.getMeasuredWidth() * 70 / 100 - holder.ivTagXqzj.getWidth() / 2;
                holder.ivTagXqzj.setLayoutParams(layoutParams);
                //设置掌柜分数宽度（与掌柜标志位置保持一致）
                ViewGroup.LayoutParams params = holder.viewMyScore.getLayoutParams();
                int my;
                // Scores strictly between 60 and 70 snap to 60%, and scores strictly between 70
                // and 80 snap to 80%. All other scores, including exactly 70, scale linearly with
                // integer division. On a 1000 px track, 65 gives 600, 75 gives 800, 70 gives 700
                // and 42 gives 420.
                if (entity.getScore() > 60 && entity.getScore() < 70) {
                    my = holder.viewAllScore.getMeasuredWidth() * 60 / 100;
                } else if (entity.getScore() > 70 && entity.getScore() < 80) {
                    my = holder.viewAllScore.getMeasuredWidth() * 80 / 100;
                } else {
                    my = holder.viewAllScore.getMeasuredWidth() * entity.getScore() / 100;
                }
                // A score of 0 or below yields a width of 0 or less. It is raised to 1 px, since a
                // zero width means an exact zero and negative widths are the special values
                // MATCH_PARENT (-1) and WRAP_CONTENT (-2).
                if (my <= 0) {
                    my = 1;
                }
                params.width = my;
                holder.viewMyScore.setLayoutParams(params);
                // Visibility and padding are reset on every bind because rows are recycled and the
                // 100-point branch below changes both.
                holder.tvAllScore.setVisibility(View.VISIBLE);
                holder.tvMyScore.setPadding(0, 0, 0, 0);
                // Exactly 70 hides the marker's score text and shows the score on the bar label
                // with a 我： prefix; any other score shows the marker text.
                if (entity.getScore() == 70) {
                    holder.tvTagXqzj.setVisibility(View.GONE);
                    holder.tvMyScore.setText("我：" + entity.getScore() + "分");
                } else {
                    holder.tvTagXqzj.setVisibility(View.VISIBLE);
                    // At 100 the bar fills the whole track, so the total-score label is hidden and
                    // the bar label gets 10 dp of right padding.
                    if (entity.getScore() == 100) {
                        holder.tvAllScore.setVisibility(View.GONE);
                        holder.tvMyScore.setPadding(0, 0, DensityUtil.dip2px(10), 0);
                    }
                    holder.tvMyScore.setText(entity.getScore() + "分");
                }
                // This reads the score after clamping, so 70, 85 and 100 all get the white tag
                // style, and anything below 70 gets the brown one.
                if (entity.getScore() >= 70) {
                    holder.tvXqTag.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.tvXqTag.setBackgroundResource(R.mipmap.icon_xq_expert_bg_has_zg);
                } else {
                    holder.tvXqTag.setTextColor(Color.parseColor("#AF7840"));
                    holder.tvXqTag.setBackgroundResource(R.mipmap.icon_xq_expert_bg_zg);
                }
            }
        });
        return convertView;
    }

    /**
     * Replaces any previous listener; rows already bound use it because their click handlers read
     * the field when clicked.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Both callbacks carry the clicked row's entity; onWdClick fires only while answers are below
     * 7, and onJdClick fires at any count.
     */
    public interface OnClickListener {
        void onWdClick(CommunityExpertEntity entity);

        void onJdClick(CommunityExpertEntity entity);
    }

    /**
     * Holds view references looked up once per inflated row and stored as that row's tag.
     */
    class ViewHolder {
        TextView tvXqName;
        TextView tvXqGxf;
        TextView tvXqTag;
        View viewAllScore;
        View viewMyScore;
        TextView tvMyScore;
        TextView tvAllScore;
        ImageView ivTagXqzj;
        TextView tvTagXqzj;
        TextView tvXqwdTip;
        TextView tvXqwdOption;
        TextView tvXqjdTip;
        TextView tvXqjdOption;

        public ViewHolder(View view) {
            // Field names and view ids do not line up one to one: tvXqTag reads tv_tag_xqzj,
            // tvTagXqzj reads tv_score1, viewAllScore is view1 and viewMyScore is view2.
            tvXqTag = (TextView) view.findViewById(R.id.tv_tag_xqzj);
            tvXqName = (TextView) view.findViewById(R.id.tv_xq_name);
            tvXqGxf = (TextView) view.findViewById(R.id.tv_xq_gx);
            viewMyScore = view.findViewById(R.id.view2);
            viewAllScore = view.findViewById(R.id.view1);
            tvMyScore = (TextView) view.findViewById(R.id.tv_score_my);
            ivTagXqzj = (ImageView) view.findViewById(R.id.iv_tag_xqzj);
            tvTagXqzj = (TextView) view.findViewById(R.id.tv_score1);
            tvXqwdTip = (TextView) view.findViewById(R.id.tv_wd_tip);
            tvXqwdOption = (TextView) view.findViewById(R.id.tv_option_wd);
            tvXqjdTip = (TextView) view.findViewById(R.id.tv_jd_tip);
            tvXqjdOption = (TextView) view.findViewById(R.id.tv_option_jd);
            tvAllScore = (TextView) view.findViewById(R.id.tv_score2);
        }
    }
}

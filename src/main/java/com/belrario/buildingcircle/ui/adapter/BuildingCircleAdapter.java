/*
 * Binds feed posts into list rows, each with the publisher's avatar, name and department, an
 * optional project, the time, like and comment counts, expandable content, liker avatars, a
 * comment list and, for holders whose viewType is 2, an image grid. Row-level taps go to the
 * inherited item-click listener with the tapped view and the bound position. The like checkbox
 * reports through the listener passed to the constructor. Comment and photo taps are posted on the
 * default EventBus as CommentEvent, CommentConfig or PhotoBrowseEvent. Long-pressing the content
 * opens a dialog whose confirm button copies the post text.
 */
package com.belrario.buildingcircle.ui.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.belrario.buildingcircle.R;
import com.belrario.buildingcircle.bean.BuildingCircleBean;
import com.belrario.buildingcircle.bean.CommentConfig;
import com.belrario.buildingcircle.bean.LqInteractionBean;
import com.belrario.buildingcircle.event.CommentEvent;
import com.belrario.buildingcircle.event.PhotoBrowseEvent;
import com.belrario.buildingcircle.ui.adapter.viewholder.CircleViewHolder;
import com.belrario.buildingcircle.ui.adapter.viewholder.ImageViewHolder;
import com.belrario.buildingcircle.ui.base.adapter.BaseRecycleViewAdapter;
import com.belrario.buildingcircle.utils.ImageOptions;
import com.belrario.buildingcircle.utils.ImageUtils;
import com.belrario.buildingcircle.utils.UrlUtils;
import com.belrario.buildingcircle.widget.CommentListView.CommentListView;
import com.belrario.buildingcircle.widget.NineGridLayout.NineGridTestLayout;
import com.belrario.buildingcircle.widget.dialog.CustomDialog;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * <p>楼市圈动态首页 </p>
 * ==========================================
 */
public class BuildingCircleAdapter extends BaseRecycleViewAdapter<BuildingCircleBean> {
    /**
     * Builder of the latest copy dialog; each long press replaces it.
     */
    private CustomDialog.Builder builder;
    /**
     * Per-position state handed to expTv together with the row position; it lives in the adapter
     * rather than in a holder, so whatever expTv records here outlasts view recycling.
     */
    private SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();
    /**
     * Shared like-checkbox callback from the caller; it finds the row through the position stored
     * in the checkbox tag during binding.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;

    //通过外部传进来点赞的回调事件
    public BuildingCircleAdapter(Context context, List<BuildingCircleBean> list,CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        super(context, list);
        mOnCheckedChangeListener = checkedChangeListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates item_circle and gets an ImageViewHolder, so the image-grid
        // branch below depends on the holder's viewType field, not on this argument.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_circle, parent, false);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // If the bean is null, the recycled holder keeps whatever it last showed and only the
        // click listeners are rebound.
        final CircleViewHolder circleViewHolder = (CircleViewHolder) holder;
        final BuildingCircleBean itemBean = mDatas.get(position);
        if (itemBean != null) {
            // Without a publisher image, any pending load into the recycled avatar view is
            // cancelled so a late result for an earlier row cannot replace the default head.
            if (!StringUtils.isEmpty(itemBean.getPublisherImg())) {
                ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(itemBean.getPublisherImg()), circleViewHolder.imgHead,
                        ImageOptions.getImageOptions(R.mipmap.rectangle_head));
            } else {
                ImageLoader.getInstance().cancelDisplayTask(circleViewHolder.imgHead);
                circleViewHolder.imgHead.setImageResource(R.mipmap.rectangle_head);
            }

            // A publisher named A whose type is named B shows "A(B)"; with no type only the name
            // is shown.
            if (itemBean.getPublisherType() != null) {
                circleViewHolder.tvName.setText(itemBean.getPublisherName() + "(" + itemBean.getPublisherType().getName() + ")");
            } else {
                circleViewHolder.tvName.setText(itemBean.getPublisherName());
            }

            circleViewHolder.tvDeptName.setText(itemBean.getPublisherAreaName() + " " + itemBean.getPublisherDeptName());

            if (!StringUtils.isEmpty(itemBean.getProjectName())) {
                circleViewHolder.tvProjectName.setVisibility(View.VISIBLE);
                circleViewHolder.tvProjectName.setText(itemBean.getProjectName());
            } else {
                circleViewHolder.tvProjectName.setVisibility(View.GONE);
            }

            circleViewHolder.tvReleaseTime.setText(itemBean.getTimeStr());

            // Counts above 99 are capped in the label: 150 shows "99+", 99 shows "99".
            if (itemBean.getThumbUpCount() > 99) {
                circleViewHolder.cbLike.setText("99+");
            } else {
                circleViewHolder.cbLike.setText(String.valueOf(itemBean.getThumbUpCount()));
            }

            // The callback is detached before setChecked so restoring this row's liked state on a
            // recycled view does not fire it as if the user had tapped; the position tag lets the
            // shared callback find the bean later.
            circleViewHolder.cbLike.setOnCheckedChangeListener(null);
            circleViewHolder.cbLike.setChecked(itemBean.isHasThumbUp());
            circleViewHolder.cbLike.setTag(position);
            circleViewHolder.cbLike.setOnCheckedChangeListener(mOnCheckedChangeListener);

            if (itemBean.getCommentCount() > 99) {
                circleViewHolder.tvComment.setText("99+");
            } else {
                circleViewHolder.tvComment.setText(String.valueOf(itemBean.getCommentCount()));
            }

            // The all-comments link uses the uncapped count: 11 comments show it, 10 hide it.
            if (itemBean.getCommentCount() > 10) {
                circleViewHolder.tvAllComment.setVisibility(View.VISIBLE);
            } else {
                circleViewHolder.tvAllComment.setVisibility(View.GONE);
            }

            circleViewHolder.expTv.setVisibility(View.VISIBLE);
            circleViewHolder.expTv.setText(UrlUtils.formatUrlString(mContext,itemBean.getContent()), mCollapsedStatus, position);

            // The delete action appears only when the post's publisher worker id matches the
            // worker id in the current user's preferences.
            if (!itemBean.getPublisherWorkerId().equals(UserPreferenceUtils.getInstance(mContext).getWorkerId())) {
                circleViewHolder.tvDelete.setVisibility(View.GONE);
            } else {
                circleViewHolder.tvDelete.setVisibility(View.VISIBLE);
            }


            // The interaction block hides only when there are neither likes nor comments.
            if (itemBean.getThumbUpList().size() == 0 && itemBean.getCommentList().size() == 0) {
                circleViewHolder.llCommentBody.setVisibility(View.GONE);
            } else {
                circleViewHolder.llCommentBody.setVisibility(View.VISIBLE);
            }
            //点赞列表
            if (itemBean.getThumbUpList().size() > 0) {
                circleViewHolder.llPraise.setVisibility(View.VISIBLE);
                //这里添加点赞人头像
                circleViewHolder.autoNewLineLayout.removeAllViews();
                for (LqInteractionBean praiseBean : itemBean.getThumbUpList()) {
                    // Inflated without attaching and added explicitly below; when a liker has no
                    // image the view keeps the layout's own drawable.
                    ImageView praiseImg = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.anl_praise_imgboby, circleViewHolder.autoNewLineLayout, false);
                    if (!StringUtils.isEmpty(praiseBean.getPublisherImg())) {
                        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(praiseBean.getPublisherImg()), praiseImg,
                                ImageOptions.getImageOptions(R.mipmap.rectangle_head));
                    }
                    //添加入当前视图
                    circleViewHolder.autoNewLineLayout.addView(praiseImg);
                }
            } else {
                circleViewHolder.llPraise.setVisibility(View.GONE);

            }
            //评论列表
            if (itemBean.getCommentList().size() > 0) {
                circleViewHolder.layoutComment.setVisibility(View.VISIBLE);

                //这里决定添加评论视图
                circleViewHolder.commentList.setDatas(itemBean.getCommentList());

                // Tapping one's own comment posts a CommentEvent with the post and comment
                // positions; tapping anyone else's posts a REPLY CommentConfig carrying the tapped
                // comment for the subscriber to answer.
                circleViewHolder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int commentPosition) {
                        LqInteractionBean lqInteractionBean = itemBean.getCommentList().get(commentPosition);
                        if (lqInteractionBean.getPublisherWorkerId().equals(UserPreferenceUtils.getInstance(mContext).getWorkerId())) {//若是自己的评论或者和我有关的进行删除
                            EventBus.getDefault().post( new CommentEvent(position, commentPosition));
                        } else {//回复别人
                            CommentConfig config = new CommentConfig();
                            config.circlePosition = position;
                            config.commentPosition = commentPosition;
                            config.commentType = CommentConfig.Type.REPLY;
                            config.lqInteractionBean = lqInteractionBean;
                            EventBus.getDefault().post(config);

                        }
                    }
                });
                // A long press posts the same CommentEvent for every comment, whoever wrote it;
                // ownership is checked only on a plain tap.
                circleViewHolder.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(int commentPosition) {
                        EventBus.getDefault().post( new CommentEvent(position, commentPosition));

                    }
                });
            } else {
                circleViewHolder.layoutComment.setVisibility(View.GONE);
            }

            //图片类型的条目
            if (circleViewHolder.viewType == 2 && circleViewHolder instanceof ImageViewHolder) {
                ImageViewHolder imageViewHolder = (ImageViewHolder) circleViewHolder;
                imageViewHolder.imageLayout.setUrlList(itemBean.getImgUrlList());
                imageViewHolder.imageLayout.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index, String str, List<String> data) {
                        EventBus.getDefault().post( new PhotoBrowseEvent(position, index));
                    }
                });

            }


        }

        // Tap listeners are set only when an item-click listener is registered on the base
        // adapter. Each reports the view to DSAgent, then forwards the exact view tapped with the
        // position captured at bind time, so the receiver tells delete, comment, praise, project
        // and all-comments taps apart by view.
        if (mOnItemClickListener != null) {
            //这里触发对应的方法
            circleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    mOnItemClickListener.onItemClick(circleViewHolder.itemView, position);
                }
            });
            circleViewHolder.llPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    mOnItemClickListener.onClick(circleViewHolder.llPraise, position);
                }
            });
            circleViewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    mOnItemClickListener.onClick(circleViewHolder.tvDelete, position);
                }
            });
            circleViewHolder.tvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    mOnItemClickListener.onClick(circleViewHolder.tvComment, position);
                }
            });
            circleViewHolder.tvAllComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    mOnItemClickListener.onClick(circleViewHolder.tvAllComment, position);
                }
            });
            circleViewHolder.tvProjectName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    mOnItemClickListener.onClick(circleViewHolder.tvProjectName, position);
                }
            });
        }
        // The copy dialog gets the raw content, not the URL-formatted text shown in expTv.
        if (itemBean != null) {
            circleViewHolder.content.setOnLongClickListener(new MyLongOnclickListener(itemBean.getContent()));
        }

    }

    //嗯嗯，长按复制
    class MyLongOnclickListener implements View.OnLongClickListener{
        private String content;
        public MyLongOnclickListener(String content){
            this.content = content;
        }
        @Override
        public boolean onLongClick(View v) {
            // Each long press builds a fresh two-button dialog; returning true consumes the long
            // press so it is not also handled as a click.
            builder = new CustomDialog.Builder(mContext);
            builder.setTitleStr("是否需要复制");
            builder.setBodysStr("");
            builder.isSingle(false);
            builder.setLeftbtnStr("取消");
            builder.setRightbtnStr("确定");
            //设置左侧按钮颜色
            builder.setLeftBtnColor(R.color.buildingcircle_C1);
            //设置右侧按钮颜色
            builder.setrRightBtnColor(R.color.buildingcircle_C1);
            builder.setOnClickListener(new MyListener(content));
            builder.create().show();
            return true;
        }
    }

    /**
     * Copy-dialog buttons: the right one copies the captured content with surrounding whitespace
     * trimmed, the left one does nothing here.
     */
    class MyListener implements CustomDialog.DialogOnItemClickListener{
        private String content;
        public MyListener(String content){
            this.content = content;
        }
        @Override
        public void rightClick() {
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content.trim());
        }
        @Override
        public void lefrClick() {
        }
    }
}

/*
 * Holds the views of one feed item row for a RecyclerView. The constructor first lets the subclass
 * fill the row's ViewStub with a body layout for its type. It then looks up the shared header,
 * content, like, comment and praise views on the same item view by id. Subclasses choose the body
 * by implementing initSubView, and viewType records which TYPE_ constant the holder was built for.
 * Any view whose id is absent from the inflated layout is left null.
 */
package com.belrario.buildingcircle.ui.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.buildingcircle.R;
import com.belrario.buildingcircle.widget.AutoNewLineLayout;
import com.belrario.buildingcircle.widget.CommentListView.CommentListView;
import com.belrario.buildingcircle.widget.ExpandableTextView;

public abstract class CircleViewHolder extends RecyclerView.ViewHolder {
    /**
     * 布局类型，url链接
     */
    public static final int TYPE_URL = 1;
    /**
     * 布局类型，图片列表
     */
    public static final int TYPE_IMAGE = 2;
    /**
     * 布局类型,视频
     */
    public static final int TYPE_VIDEO = 3;
    /**
     * One of TYPE_URL, TYPE_IMAGE or TYPE_VIDEO, passed up by the subclass constructor.
     */
    public int viewType;
    public ImageView imgHead;               // 头像
    public TextView tvName;                 // 用户姓名
    public TextView tvDeptName;           // 用户所属部门
    public TextView tvProjectName;          // 用户所在项目
    public TextView tvReleaseTime;          // 发布时间
    public TextView tvDelete;               // 删除按钮
    public CheckBox cbLike;             // 喜欢按钮
    public TextView tvComment;              // 评论按钮
    public TextView content;
    public ExpandableTextView expTv;               // 发布内容
    public AutoNewLineLayout autoNewLineLayout;
    public CommentListView commentList;
    public LinearLayout llPraise;
    public LinearLayout llCommentBody;
    public LinearLayout layoutComment;
    public TextView tvAllComment;
    public TextView tvCircleContent;
    public CircleViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        // The stub is inflated before the shared lookups below. Inflating replaces the stub inside
        // the item view, so the later findViewById calls also reach views that the body layout
        // adds.
        ViewStub vs = (ViewStub) itemView.findViewById(R.id.viewStub);
        initSubView(viewType, vs);
        imgHead = (ImageView) itemView.findViewById(R.id.img_head);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        tvDeptName = (TextView) itemView.findViewById(R.id.tv_dept_name);
        tvProjectName = (TextView) itemView.findViewById(R.id.tv_project_name);
        tvReleaseTime = (TextView) itemView.findViewById(R.id.tv_release_time);
        tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
        cbLike = (CheckBox) itemView.findViewById(R.id.cb_like);
        tvComment = (TextView) itemView.findViewById(R.id.tv_comment);
        content = (TextView) itemView.findViewById(R.id.expandable_text);
        expTv = (ExpandableTextView) itemView.findViewById(R.id.expand_text_view);
        autoNewLineLayout = (AutoNewLineLayout)itemView.findViewById(R.id.anl_praise);
        commentList = (CommentListView)itemView.findViewById(R.id.ll_comment);
        llPraise = (LinearLayout)itemView.findViewById(R.id.ll_praise);
        llCommentBody = (LinearLayout)itemView.findViewById(R.id.ll_comment_body);
        layoutComment = (LinearLayout)itemView.findViewById(R.id.layout_comment);
        tvAllComment = (TextView)itemView.findViewById(R.id.tv_all_comment);
        tvCircleContent = (TextView)itemView.findViewById(R.id.tv_circle_content);
    }
    /**
     * Called from the base constructor, before the subclass's own field initializers run. A
     * subclass field that has an initializer would overwrite whatever this method stores in it.
     */
    public abstract void initSubView(int viewType, ViewStub vs);

}

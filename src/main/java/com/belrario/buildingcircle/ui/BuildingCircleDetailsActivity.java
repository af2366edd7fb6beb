/*
 * Shows one building-circle post in full and lets the user act on it. The post is fetched by id
 * through getLqDetail and drawn by setBuildingCircleInfo into a CircleViewHolder built over the
 * activity's own root view. Liking, commenting, replying and deleting a comment each send a
 * request with the current workerId, change the loaded buildingCircleBean in place on success,
 * redraw it, and post a RefreshLqListEvent carrying position so the list screen can update its
 * copy. Deleting the whole post posts list events and closes the screen. The shared commentConfig
 * field holds the reply target between opening the input and sending the comment.
 */
package com.belrario.buildingcircle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.buildingcircle.R;
import com.belrario.buildingcircle.bean.BuildingCircleBean;
import com.belrario.buildingcircle.bean.BuildingCircleDynamicBean;
import com.belrario.buildingcircle.bean.CommentConfig;
import com.belrario.buildingcircle.bean.LqInteractionBean;
import com.belrario.buildingcircle.constant.BuildingCircleConstant;
import com.belrario.buildingcircle.event.BuildingCircleDynamicEvent;
import com.belrario.buildingcircle.event.DelectLpListEvent;
import com.belrario.buildingcircle.event.RefreshLqListEvent;
import com.belrario.buildingcircle.ui.adapter.viewholder.CircleViewHolder;
import com.belrario.buildingcircle.ui.adapter.viewholder.ImageViewHolder;
import com.belrario.buildingcircle.utils.ImageOptions;
import com.belrario.buildingcircle.utils.ImageUtils;
import com.belrario.buildingcircle.widget.CommentListView.CommentListView;
import com.belrario.buildingcircle.widget.NineGridLayout.NineGridTestLayout;
import com.belrario.buildingcircle.widget.dialog.CommentDialog;
import com.belrario.buildingcircle.widget.dialog.CustomDialog;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Several handlers return early while buildingCircleBean is null, which holds until getLqDetail
 * succeeds, so they do nothing before the first successful load.
 */
public class BuildingCircleDetailsActivity extends BaseFragmentActivity implements View.OnClickListener {
    private Context mContext;
    private TextView tvTitle;
    private ImageView ivReturn;
    private TextView tvConfirm;
    private TextView tvComment;
    /**
     * Typed as the RecyclerView base and cast at use: to CircleViewHolder for the shared views,
     * and to ImageViewHolder for the image grid. It wraps the whole activity layout rather than a
     * list row.
     */
    private RecyclerView.ViewHolder viewHolder;
    private EditText etContent;
    private Button btComment;
    private LinearLayout llPraise;
    /**
     * Replaced only by a successful detail load; later actions change this object in place and
     * redraw from it.
     */
    private BuildingCircleBean buildingCircleBean;
    /**
     * Set only when the screen is launched with the dynamic-list extra; it is used solely to post
     * BuildingCircleDynamicEvent after the post is deleted.
     */
    private BuildingCircleDynamicBean buildingCircleDynamicBean;
    private Intent intent;
    private CustomDialog.Builder builder;
    /**
     * Taken from the dynamic bean's lqInfoId when that extra exists, else from the string extra;
     * getLqDetail sends it unchanged, so a launch with neither extra puts null in the request
     * params.
     */
    private String lqInfoId;
    /**
     * Reply target for the next comment sent; each tap that opens the input replaces it, and
     * addLqInfoComment reads it to decide between a public comment and a reply.
     */
    private CommentConfig commentConfig;
    /**
     * Index of this post in the launching list, -1 when absent; it is echoed back in
     * RefreshLqListEvent and DelectLpListEvent so the receiver can find the row.
     */
    private int position;
    /**
     * Index in the dynamic list, read only in the dynamic-bean branch and sent with
     * BuildingCircleDynamicEvent.
     */
    private int dynamicPosition;

    /**
     * Kept so the ImageViewHolder can look up its views across the full activity layout.
     */
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated by hand rather than by layout id so the root View is available to hand to the
        // view holder.
        rootView = View.inflate(this, R.layout.activity_buildingcircle_details, null);
        setContentView(rootView);
        // Views must be found before initView and initListener use them, and the intent is read
        // last because it starts the network load.
        findViewsById();
        initView();
        initListener();
        getIntentData();
    }

    private void findViewsById() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivReturn = (ImageView) findViewById(R.id.iv_return);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvComment = (TextView) findViewById(R.id.tv_comment);
        // The holder's constructor finds its own views under rootView, so the detail screen reuses
        // the list row's binding fields.
        viewHolder = new ImageViewHolder(rootView);
        etContent = findViewById(R.id.et_content);
        btComment = findViewById(R.id.bt_comment);
        llPraise = findViewById(R.id.ll_praise);
    }

    /**
     * The project-name view gets the same listener; onClick matches it by R.id.tv_project_name
     * because no field of this class refers to it.
     */
    private void initListener() {
        ivReturn.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        btComment.setOnClickListener(this);
        llPraise.setOnClickListener(this);
        ((CircleViewHolder) viewHolder).tvProjectName.setOnClickListener(this);
    }

    private void initView() {
        mContext = this;
        tvTitle.setText(getString(R.string.str_buildingcircle_details));
        // The header's confirm view is repurposed as a delete action; it gets its label here while
        // hidden.
        tvConfirm.setVisibility(View.GONE);
        tvConfirm.setText(getString(R.string.str_delete));
        commentConfig = new CommentConfig();
        commentConfig.circlePosition = position;
        commentConfig.commentType = CommentConfig.Type.PUBLIC;
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // Whether this extra is present decides where the id and positions come from.
            buildingCircleDynamicBean = getIntent().getParcelableExtra("buildingCircleDynamicBean");
            if (buildingCircleDynamicBean != null) {
                dynamicPosition = getIntent().getIntExtra("dynamicPosition",-1);
                position = getIntent().getIntExtra("position", -1);
                lqInfoId = String.valueOf(buildingCircleDynamicBean.getLqInfoId());
            } else {
                lqInfoId = getIntent().getStringExtra("lqInfoId");
                position = getIntent().getIntExtra("position", -1);
            }
        }
        // Runs after the id and positions are read, so the request and any later events use them.
        initData();
    }

    private void initData() {
        getLqDetail(lqInfoId);
    }

    @Override
    public void onClick(View v) {
        // The click is recorded for statistics before it is handled.
        DSAgent.onClickView(v);
        if (v.getId() == ivReturn.getId()) { //返回
            this.finish();
        } else if (v.getId() == tvConfirm.getId()) { //删除
            // Null until the detail load has succeeded, so no dialog opens for a post that is not
            // loaded.
            if (buildingCircleBean == null) {
                return;
            }
            builder = new CustomDialog.Builder(mContext);
            // The prompt string is formatted with the delete label and padded with newlines above
            // and below.
            builder.setTitleStr("\n" + getString(R.string.str_determine_prompt, getString(R.string.str_delete)) + "\n");
            builder.setBodysStr("");
            builder.isSingle(false);
            builder.setLeftbtnStr(getString(R.string.str_cancel));
            builder.setRightbtnStr(getString(R.string.str_determine));
            builder.setLeftBtnColor(R.color.buildingcircle_C1);
            builder.setrRightBtnColor(R.color.buildingcircle_C1);
            // The post id is captured now; DelDialogListener runs deleteLqInfo with it only when
            // the right button is pressed.
            builder.setOnClickListener(new DelDialogListener(String.valueOf(buildingCircleBean.getId())));
            builder.create().show();
        } else if (v.getId() == btComment.getId()) { //添加回复
            // Trimming makes whitespace-only input count as empty; for example "   " becomes ""
            // and shows the prompt toast instead of sending.
            String content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showSingletonToast(mContext, getString(R.string.str_common_content_fail_prompt));
                return;
            }
            if (commentConfig == null) {
                return;
            }
            // The request reads this.commentConfig to add the reply target; the input is hidden
            // right away, and the text is cleared only when the response arrives.
            addLqInfoComment(content);
            updateEditTextBodyVisible(View.GONE, commentConfig);

        } else if (v.getId() == tvComment.getId()) { //回复
            DSAgent.onEvent("A72622848", "");
            // Opens the input with a fresh public config, so no earlier reply target is kept.
            commentConfig = new CommentConfig();
            commentConfig.circlePosition = position;
            commentConfig.commentType = CommentConfig.Type.PUBLIC;
            updateEditTextBodyVisible(View.VISIBLE, commentConfig);
        } else if (v.getId() == llPraise.getId()) { //点赞人列表
            // The liker list screen gets the whole loaded bean as an extra.
            intent = new Intent(mContext, PraisePeopleActivity.class);
            intent.putExtra("buildingCircleBean", buildingCircleBean);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_project_name) { //跳转至楼盘详情
            // Project details open only when the proxy state value is 20. Any other state shows a
            // toast naming it; a post sent without a state does nothing, as in the list.
            if (buildingCircleBean.getProxyState() == null) return;
            if(buildingCircleBean.getProxyState().getValue() != 20){
                ToastUtil.showSingletonToast(mContext,"当前楼盘状态为"+buildingCircleBean.getProxyState().getName()+"，不能查看楼盘详情");
                return;
            }
            Intent intent = new Intent();
            try {
                // The target activity is found by its full class name at runtime. A failed lookup is
                // only logged, and the tap does nothing.
                Class _Class = Class.forName("com.belrario.oa.xf.activity.XfHouseDetailsActivity");
                // The project id from the loaded post is the only extra the project screen
                // receives.
                intent.putExtra("projectId", buildingCircleBean.getProjectId());
                intent.setClass(mContext, _Class);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 获取圈子详情
     */
    private void getLqDetail(String lqInfoId) {
        // Without a network the method shows a toast and returns before any loading dialog, so
        // none is left open.
        if (! NetworkUtil.isNetAvailable(mContext)) {
            ToastUtil.showSingletonToast(mContext, getString(R.string.the_current_network));
            return;
        }
        // Each request in this class opens a loading dialog that its callback closes, on error or
        // on response.
        showLoadDialog(mContext, getString(R.string.str_load_prompt));
        HashMap<String, String> params = new HashMap<>();
        params.put("lqInfoId", lqInfoId);
        // Every request in this class sends the current user's worker id from preferences
        // alongside its own ids.
        params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        String url = BuildingCircleConstant.getCommonURL(mContext, "/jjrplus/xfremote/getLqDetail");
        // The anonymous callback also receives the url and params; _onError handles failed calls
        // and onResponse handles any reply, with isSuccess separating server-side failures.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(mContext, msg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                try {
                    if (res.isSuccess()) {
                        // When the payload parses to null, the earlier state stays on screen and
                        // no toast is shown.
                        BuildingCircleBean bean = RequestUtil.dataJson(res.getData(), BuildingCircleBean.class);
                        if (bean != null) {
                            buildingCircleBean = bean;
                            setBuildingCircleInfo(bean);
                        }
                    } else {
                        // The server's message is used when present, else a generic load-failure
                        // string.
                        ToastUtil.showSingletonToast(mContext, TextUtils.isEmpty(res.getErrorMsg()) ? getString(R.string.str_loadDataFail) : res.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(mContext, getString(R.string.str_loadDataFail));
                } finally {
                    // In finally, so the dialog closes even when parsing or binding throws.
                    closeLoadDialog();
                }
            }
        });
    }

    /**
     * 设置圈子实体
     */
    private void setBuildingCircleInfo(final BuildingCircleBean bean) {
        // Also called after each local change, so every view state it sets must be reset on both
        // branches to avoid stale values from an earlier draw.
        final CircleViewHolder holder = (CircleViewHolder) viewHolder;
        //避免重复设置数据,导致多次触发CheckBox的出发事件
        holder.cbLike.setOnCheckedChangeListener(null);
        if (bean != null) {
            //头像
            if (! StringUtils.isEmpty(bean.getPublisherImg())) {
                ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(bean.getPublisherImg()),
                        holder.imgHead, ImageOptions.getImageOptions(R.mipmap.rectangle_head));
            }
            if (null != bean.getPublisherType()) {
                // Shows the name with the publisher type's name in brackets, for example
                // "Name(TypeName)", or the bare name when no type is sent.
                holder.tvName.setText(bean.getPublisherName() + "(" + bean.getPublisherType().getName() + ")");
            } else {
                holder.tvName.setText(bean.getPublisherName());
            }
            //区域部门数据
            holder.tvDeptName.setText(bean.getPublisherAreaName() + " " + bean.getPublisherDeptName());

            // The project link is hidden when the post has no project name, which also keeps it
            // from being tapped.
            if (! StringUtils.isEmpty(bean.getProjectName())) {
                holder.tvProjectName.setVisibility(View.VISIBLE);
                holder.tvProjectName.setText(bean.getProjectName());
            } else {
                holder.tvProjectName.setVisibility(View.GONE);
            }
            holder.tvReleaseTime.setText(bean.getTimeStr());

            holder.cbLike.setText(String.valueOf(bean.getThumbUpCount()));
            // setChecked runs while the listener is detached, so restoring the server's like state
            // does not send a like request; the listener is attached on the next line.
            holder.cbLike.setChecked(bean.isHasThumbUp());
            holder.cbLike.setOnCheckedChangeListener(new MySelectallCheckBoxChangeListener());

            holder.tvComment.setText(String.valueOf(bean.getCommentCount()));

            holder.tvCircleContent.setVisibility(View.VISIBLE);
            holder.tvCircleContent.setText(bean.getContent());

            //判断有没有评论和点赞正文隐藏
            if (bean.getThumbUpList().size() == 0 && bean.getCommentList().size() == 0) {
                holder.llCommentBody.setVisibility(View.GONE);
            } else {
                holder.llCommentBody.setVisibility(View.VISIBLE);
            }
            if (bean.getThumbUpList().size() > 0) {
                holder.llPraise.setVisibility(View.VISIBLE);
                // Cleared before re-adding so a redraw after a like does not duplicate the
                // avatars.
                holder.autoNewLineLayout.removeAllViews();
                for (LqInteractionBean mVarValue : bean.getThumbUpList()) {
                    // Inflated against the parent for its layout params but not attached, since
                    // addView attaches it below.
                    ImageView childrenView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.anl_praise_imgboby, holder.autoNewLineLayout, false);
                    if (! StringUtils.isEmpty(mVarValue.getPublisherImg())) {
                        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(mVarValue.getPublisherImg()), childrenView, ImageOptions.getImageOptions(R.mipmap.rectangle_head));
                    }
                    holder.autoNewLineLayout.addView(childrenView);
                }
            } else {
                holder.llPraise.setVisibility(View.GONE);
            }

            if (bean.getCommentList().size() > 0) {
                holder.layoutComment.setVisibility(View.VISIBLE);
                // The list handed over is the same one later changed by comment add and delete,
                // which then redraw through this method.
                holder.commentList.setDatas(bean.getCommentList());
                //回复
                holder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int commentPosition) {
                        // Looked up in the current bean at click time, so the index must match the
                        // list passed to setDatas.
                        final LqInteractionBean mLqInteractionBean = buildingCircleBean.getCommentList().get(commentPosition);
                        // The user's own comment opens the comment dialog; anyone else's comment
                        // opens the input as a reply to it.
                        if (mLqInteractionBean.getPublisherWorkerId().equals(UserPreferenceUtils.getInstance(mContext).getWorkerId())) {
                            CommentDialog dialog = new CommentDialog(mContext, mLqInteractionBean, UserPreferenceUtils.getInstance(mContext).getWorkerId());
                            dialog.setOnClickListener(new CommentDialogListener(commentPosition));
                            dialog.show();
                        } else {
                            // A REPLY config with the tapped comment makes addLqInfoComment send
                            // targetInfoId and targetWorkerId and shows the reply hint.
                            CommentConfig config = new CommentConfig();
                            config.circlePosition = position;
                            config.commentPosition = commentPosition;
                            config.commentType = CommentConfig.Type.REPLY;
                            config.lqInteractionBean = mLqInteractionBean;
                            updateEditTextBodyVisible(View.VISIBLE, config);
                        }

                    }
                });
                //删除回复
                holder.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(int commentPosition) {
                        // A long press opens the dialog for any comment; the current worker id is
                        // passed so the dialog can judge ownership itself.
                        final LqInteractionBean mLqInteractionBean = buildingCircleBean.getCommentList().get(commentPosition);
                        CommentDialog dialog = new CommentDialog(mContext, mLqInteractionBean, UserPreferenceUtils.getInstance(mContext).getWorkerId());
                        dialog.setOnClickListener(new CommentDialogListener(commentPosition));
                        dialog.show();
                    }
                });
            } else {
                holder.layoutComment.setVisibility(View.GONE);
            }
            // The nine-image grid is filled only for holder view type 2 that is also an
            // ImageViewHolder.
            if (holder.viewType == 2 && holder instanceof ImageViewHolder) {
                ImageViewHolder viewHolder = (ImageViewHolder) holder;
                //动态显示图片九宫格
                viewHolder.imageLayout.setUrlList(bean.getImgUrlList());

                viewHolder.imageLayout.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String url, List<String> urlLists) {
                        Intent intent = new Intent(mContext, PhotoBrowseActivity.class);
                        // The cast needs the runtime list to implement Serializable, or it throws
                        // ClassCastException.
                        intent.putExtra("photo_list", (Serializable) buildingCircleBean.getImgList());
                        intent.putExtra("position", position);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                });
            }

        }

    }

    /**
     * Captures the comment index when the dialog is opened; the right button deletes the comment
     * at that index.
     */
    class CommentDialogListener implements CommentDialog.DialogOnItemClickListener {
        private int commentPosition;

        public CommentDialogListener(int commentPosition) {
            this.commentPosition = commentPosition;
        }

        @Override
        public void rightClick() {
            deleteLqInfoComment(commentPosition);
        }
    }

    /**
     * 删除回复
     *
     * @param commentPosition
     */
    private void deleteLqInfoComment(final int commentPosition) {
        if (buildingCircleBean == null) {
            return;
        }
        // The index both picks the interaction id for the request and, on success, picks the entry
        // to remove locally.
        final LqInteractionBean mLqInteractionBean = buildingCircleBean.getCommentList().get(commentPosition);
        if (mLqInteractionBean == null) {
            return;
        }
        showLoadDialog(mContext, getString(R.string.str_delete_prompt));
        HashMap<String, String> params = new HashMap<>();
        params.put("interactionId", String.valueOf(mLqInteractionBean.getId()));
        params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        String url = BuildingCircleConstant.getCommonURL(mContext, "/jjrplus/xfremote/deleteLqInfoComment");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(mContext, msg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                try {
                    if (res.isSuccess()) {
                        // remove(int) drops the entry by index, and the count is lowered to match;
                        // for example a count of 3 becomes 2.
                        buildingCircleBean.getCommentList().remove(commentPosition);
                        buildingCircleBean.setCommentCount(buildingCircleBean.getCommentCount() - 1);
                        setBuildingCircleInfo(buildingCircleBean);
                        // Carries the changed bean so the list row can show the same comments and
                        // count.
                        EventBus.getDefault().post(new RefreshLqListEvent(position, buildingCircleBean));
                    } else {
                        ToastUtil.showSingletonToast(mContext, TextUtils.isEmpty(res.getErrorMsg()) ? getString(R.string.str_loadDataFail) : res.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(mContext, getString(R.string.str_data_exception));
                } finally {
                    closeLoadDialog();
                }
            }
        });
    }

    /**
     * 删除动态
     *
     * @param lqInfoId
     */
    private void deleteLqInfo(String lqInfoId) {
        showLoadDialog(mContext, getString(R.string.str_delete_prompt));
        HashMap<String, String> params = new HashMap<>();
        params.put("lqInfoId", lqInfoId);
        params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        String url = BuildingCircleConstant.getCommonURL(mContext, "/jjrplus/xfremote/deleteLqInfo");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(mContext, msg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                try {
                    if (res.isSuccess()) {
                        ToastUtil.showSingletonToast(mContext, getString(R.string.str_operation_success));
                        // The dynamic list is told only when the screen was opened from it; the
                        // building-circle list is told with position in both launch cases.
                        if(buildingCircleDynamicBean != null){
                            EventBus.getDefault().post(new BuildingCircleDynamicEvent(dynamicPosition, buildingCircleDynamicBean));
                        }
                        EventBus.getDefault().post(new DelectLpListEvent(true, position));
                        // Closes the detail screen after a successful delete; on failure the
                        // screen stays open.
                        finish();
                    } else {
                        ToastUtil.showSingletonToast(mContext, TextUtils.isEmpty(res.getErrorMsg()) ? getString(R.string.str_loadDataFail) : res.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(mContext, getString(R.string.str_loadDataFail));
                } finally {
                    closeLoadDialog();
                }
            }
        });
    }

    /**
     * 点赞
     */
    private void spotPraise(final BuildingCircleBean buildingCircleBean) {
        if (buildingCircleBean == null) {
            return;
        }
        if (buildingCircleBean == null) {
            return;
        }
        // The like request carries no wanted state; the server toggles it and reports the result.
        showLoadDialog(mContext, getString(R.string.str_submit_prompt));
        HashMap<String, String> params = new HashMap<>();
        params.put("lqInfoId", String.valueOf(buildingCircleBean.getId()));
        params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        String url = BuildingCircleConstant.getCommonURL(mContext, "/jjrplus/xfremote/thumbUp");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(mContext, msg);
                closeLoadDialog();
                // Redrawing from the unchanged bean resets the checkbox the user toggled, so a
                // failed request leaves no false like state.
                setBuildingCircleInfo(buildingCircleBean);
            }

            @Override
            public void onResponse(HttpRes res) {
                try {
                    // Closed up front rather than in finally, so every path of the response closes
                    // it before any binding.
                    closeLoadDialog();
                    if (res.isSuccess()) {
                        // Boolean.parseBoolean gives true only for "true" in any case; for example
                        // "TRUE" means liked, while "1" or null count as not liked.
                        boolean isLike = Boolean.parseBoolean(res.getData());
                        if (isLike) {
                            // The count rises by one and a local liker entry is added with the
                            // user's name, id and avatar and a fixed time label, so no reload is
                            // needed.
                            buildingCircleBean.setThumbUpCount(buildingCircleBean.getThumbUpCount() + 1);
                            LqInteractionBean mSubThumbUpBean = new LqInteractionBean();
                            mSubThumbUpBean.setPublisherName(UserPreferenceUtils.getInstance(mContext).getWorkerName());
                            mSubThumbUpBean.setPublisherWorkerId(UserPreferenceUtils.getInstance(mContext).getWorkerId());
                            mSubThumbUpBean.setTimeStr("1分钟前");
                            mSubThumbUpBean.setPublisherImg(UserPreferenceUtils.getInstance(mContext).getHeadPic());
                            buildingCircleBean.getThumbUpList().add(mSubThumbUpBean);
                        } else {
                            // The count falls by one and entries whose publisher worker id matches
                            // the current user are taken out of the liker list.
                            buildingCircleBean.setThumbUpCount(buildingCircleBean.getThumbUpCount() - 1);
                            for (int i = 0; i < buildingCircleBean.getThumbUpList().size(); i++) {
                                if (buildingCircleBean.getThumbUpList().get(i).getPublisherWorkerId()
                                        .equals(UserPreferenceUtils.getInstance(mContext).getWorkerId())) {
                                    buildingCircleBean.getThumbUpList().remove(i);
                                }
                            }
                        }
                        // The flag follows the server result, not the checkbox, before the redraw.
                        buildingCircleBean.setHasThumbUp(isLike);
                        setBuildingCircleInfo(buildingCircleBean);
                        EventBus.getDefault().post(new RefreshLqListEvent(position, buildingCircleBean));
                    } else {
                        ToastUtil.showSingletonToast(mContext, TextUtils.isEmpty(res.getErrorMsg()) ? getString(R.string.str_loadDataFail) : res.getErrorMsg());
                        // Redrawing after a rejected request puts the checkbox back to the stored
                        // state.
                        setBuildingCircleInfo(buildingCircleBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(mContext, getString(R.string.str_data_exception));
                }
            }
        });
    }

    /**
     * 添加评论
     */
    private void addLqInfoComment(String contentStr) {
        if (buildingCircleBean == null) {
            return;
        }
        showLoadDialog(mContext, getString(R.string.str_submit_prompt));
        HashMap<String, String> params = new HashMap<>();
        params.put("lqInfoId", String.valueOf(buildingCircleBean.getId()));
        params.put("content", contentStr);
        // Reply target fields are added only when commentConfig names a comment; a public comment
        // sends just the post id and content.
        if (commentConfig.lqInteractionBean != null) {
            params.put("targetInfoId", String.valueOf(commentConfig.lqInteractionBean.getId()));
            params.put("targetWorkerId", commentConfig.lqInteractionBean.getPublisherWorkerId());
        }
        params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        String url = BuildingCircleConstant.getCommonURL(mContext, "/jjrplus/xfremote/postComment");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(mContext, msg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                try {
                    if (res.isSuccess()) {
                        LqInteractionBean mSubCommentBean = new LqInteractionBean();
                        // The server returns the new comment's id as its data, and it becomes the
                        // local entry's id.
                        mSubCommentBean.setId(res.getData());
                        mSubCommentBean.setLqInfoId(buildingCircleBean.getId());
                        // The text is read from the input again at response time, before finally
                        // clears it.
                        mSubCommentBean.setContent(etContent.getText().toString().trim());
                        mSubCommentBean.setPublisherName(UserPreferenceUtils.getInstance(mContext).getWorkerName());
                        mSubCommentBean.setPublisherWorkerId(UserPreferenceUtils.getInstance(mContext).getWorkerId());
                        mSubCommentBean.setTimeStr("1分钟前");
                        // For a reply the target's worker id and name are copied from
                        // commentConfig onto the new entry.
                        if (commentConfig.lqInteractionBean != null) {
                            mSubCommentBean.setTargetWorkerId(commentConfig.lqInteractionBean.getPublisherWorkerId());
                            mSubCommentBean.setTargetName(commentConfig.lqInteractionBean.getPublisherName());
                        }
                        // Appended to the end of the shown list and counted, so the new comment
                        // appears without reloading the post.
                        buildingCircleBean.getCommentList().add(mSubCommentBean);
                        buildingCircleBean.setCommentCount(buildingCircleBean.getCommentCount() + 1);
                        setBuildingCircleInfo(buildingCircleBean);
                        EventBus.getDefault().post(new RefreshLqListEvent(position, buildingCircleBean));
                    } else {
                        ToastUtil.showSingletonToast(mContext, TextUtils.isEmpty(res.getErrorMsg()) ? getString(R.string.str_loadDataFail) : res.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(mContext, getString(R.string.str_data_exception));
                } finally {
                    closeLoadDialog();
                    // The input is cleared and its hint reset on success and failure alike, which
                    // also drops any reply hint set when the input was opened.
                    etContent.setText("");
                    etContent.setHint(getString(R.string.str_comment_hint_01));
                }
            }
        });
    }

    //删除动态Dialog
    class DelDialogListener implements CustomDialog.DialogOnItemClickListener {
        /**
         * Post id captured when the delete dialog is built.
         */
        private String lqInfoId;

        public DelDialogListener(String lqInfoId) {
            this.lqInfoId = lqInfoId;
        }

        @Override
        public void rightClick() {
            deleteLqInfo(lqInfoId);
        }

        /**
         * The cancel button sends no request.
         */
        @Override
        public void lefrClick() {
        }
    }

    /**
     * Stores the config that addLqInfoComment will read, and sets the reply hint only when it
     * names a target. The visibility argument only decides whether the keyboard is opened with
     * focus or closed; no view's visibility is changed here.
     */
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        this.commentConfig = commentConfig;
        if (commentConfig != null && null != commentConfig.lqInteractionBean) {
            etContent.setHint(getString(R.string.str_reply_hint, commentConfig.lqInteractionBean.getPublisherName()));
        }
        if (View.VISIBLE == visibility) {
            etContent.requestFocus();
            //弹出键盘
            SystemUtils.openKeybord(etContent, mContext);

        } else if (View.GONE == visibility) {
            //隐藏键盘
            SystemUtils.closeKeybord(etContent, mContext);
        }
    }

    //功能描述：CheckBox选中状态变化的监听事件。
    private class MySelectallCheckBoxChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton checkbox, boolean ischeck) {
            // Ignores the new checked value and leaves the result to the server; spotPraise then
            // redraws from the reply, which sets the checkbox again.
            DSAgent.onEvent("A09099520", "");
            spotPraise(buildingCircleBean);
        }
    }
}

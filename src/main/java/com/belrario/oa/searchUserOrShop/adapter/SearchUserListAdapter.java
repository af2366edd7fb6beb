/*
 * Shows search results as a two-kind RecyclerView list: rows whose duty type is 2 use the
 * functional-staff layout, and every other row uses the agent layout. The adapter keeps its own
 * list. addItems either replaces that list on a first load or appends to it for load-more, and it
 * sends the matching change notification. Binding loads a circular avatar with shared Glide
 * options and fills the text fields. Agent rows also get up to three labels, and functional rows
 * get a medal badge read from the chat user's extension JSON. Each holder's click handler looks up
 * its entity by adapter position and logs, navigates, dials or forwards to the OnItemClick
 * callback.
 */
package com.belrario.oa.searchUserOrShop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.ui.library.widget.BoldTextView;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.chat.session.SessionHelper;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.contacts.activity.ContactsInfoActivity;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.client.activity.SendConnectActivity;
import com.belrario.oa.entity.SearchResultEntity;
import com.belrario.oa.utils.GlideCircleTransform;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：搜索结果适配器
 */
public class SearchUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, to start Glide loads for functional rows, to build intents and to show
     * the call dialog; the holders call startActivity on it directly.
     */
    private Context mContext;
    /**
     * The adapter's own list, which every position lookup reads. getList hands out this same
     * instance, so editing it from outside changes the rows without any notify call.
     */
    private List<SearchResultEntity> mList;
    /**
     * Optional callback; when it is null, tapping an agent row body only logs the analytics event.
     */
    private OnItemClick mOnItemClick;

    /**
     * Built once in the constructor and reused for every avatar load: centre crop, circular
     * transform, and the default head image as both placeholder and error image.
     */
    RequestOptions requestOptions;

    /**
     * View type values returned by getItemViewType and matched again in onCreateViewHolder; any
     * value other than ITEM_TYPE_ZHINENG falls back to the agent layout.
     */
    public final int ITEM_TYPE_AGENT = 1;
    public final int ITEM_TYPE_ZHINENG = 2;

    /**
     * Copies the caller's entries into a new list, so later changes to the caller's list are not
     * seen here. A null list gives an empty adapter.
     */
    public SearchUserListAdapter(Context context, List<SearchResultEntity> list) {
        mList = new ArrayList<>();
        mContext = context;
        //为了防止传入的是一个空对象
        if (list != null) {
            mList.addAll(list);
        }

        requestOptions = new RequestOptions().centerCrop().transform(new GlideCircleTransform(mContext)).placeholder(R.mipmap.ic_head_portrait).error(R.mipmap.ic_head_portrait);
    }

    /**
     * A duty type of 2 selects the functional layout and any other value selects the agent layout,
     * so a duty type of 1 or 3 renders as an agent row.
     */
    @Override
    public int getItemViewType(int position) {
        if (mList != null && mList.get(position).getDutyType() == 2) {
            //职能
            return ITEM_TYPE_ZHINENG;
        } else {
            //经纪人
            return ITEM_TYPE_AGENT;
        }
    }

    /**
     * Inflates with attachToRoot false, so the RecyclerView attaches the row itself; the holder
     * class chosen here decides which branch onBindViewHolder runs.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_ZHINENG) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_user_zhineng, parent, false);
            return new ZnViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_user_agent, parent, false);
            return new AgentViewHolder(view);
        }
    }


    /**
     * Picks the branch by the holder's class instead of by the view type. Every view a branch can
     * hide is set explicitly, because recycled holders keep the state of the row they showed
     * before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SearchResultEntity entity = mList.get(i);
        if (holder instanceof AgentViewHolder) {
            AgentViewHolder viewHolder = (AgentViewHolder) holder;
            //头像加载
            String headImg = JJSUtils.imageUrl(entity.getHeadPic());
            // Agent avatars are loaded through the application instance, while the functional
            // branch loads through mContext.
            Glide.with(BaseApplication.getInstance()).load(headImg).apply(requestOptions).into(viewHolder.imgUserHead);
            //名字
            viewHolder.tvName.setText(entity.getWorkerName());

            //归属
            viewHolder.tvDeptName.setText(entity.getDeptName());

            //职位
            viewHolder.tvDutyName.setText(TextUtils.isEmpty(entity.getDutyName()) ? "--" : entity.getDutyName());

            //累积成交
            viewHolder.tvYcj.setText(" " + entity.getCjCount() + " ");

            //近六月成交
            viewHolder.tvJqcj.setText(" " + entity.getSixCjCount() + " ");

            //速销数量
            viewHolder.tvSxfy.setText(" " + entity.getQuickSalesNum() + " ");

            //推荐理由
            if (!TextUtils.isEmpty(entity.getSelfIntroduce())) {
                viewHolder.tvRecommendReason.setVisibility(View.VISIBLE);
                viewHolder.tvRecommendReason.setText(entity.getSelfIntroduce());
            } else {
                viewHolder.tvRecommendReason.setVisibility(View.GONE);
            }

            //标签
            viewHolder.tvTag.setVisibility(View.GONE);
            // All three label views are hidden before the map is read. A recycled row whose entity
            // lacks a key therefore shows nothing instead of the previous row's labels.
            viewHolder.tvLabel1.setVisibility(View.GONE);
            viewHolder.tvLabel2.setVisibility(View.GONE);
            // The label map is read under two keys: "avatar" for the one tag drawn over the avatar
            // and "nonAvatar" for the plain labels.
            if (entity.getPersonLabelsWithAvatar() != null) {
                //取有头像标签第一个
                if (entity.getPersonLabelsWithAvatar().containsKey("avatar")) {
                    if (entity.getPersonLabelsWithAvatar().get("avatar") != null && entity.getPersonLabelsWithAvatar().get("avatar").size() > 0) {
                        // Only the first avatar label is used. A label longer than four characters
                        // gets size 7, so a five-character label shows at 7 and a four-character
                        // one at 9.
                        viewHolder.tvTag.setText(entity.getPersonLabelsWithAvatar().get("avatar").get(0));
                        //判断字数
                        if (entity.getPersonLabelsWithAvatar().get("avatar").get(0).length() > 4) {
                            viewHolder.tvTag.setTextSize(7);
                        } else {
                            viewHolder.tvTag.setTextSize(9);
                        }
                        TextViewUtils.setBoldText(viewHolder.tvTag);
                        viewHolder.tvTag.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tvTag.setVisibility(View.GONE);
                    }
                }

                //取无头像标签第一个和第二个
                if (entity.getPersonLabelsWithAvatar().containsKey("nonAvatar")) {
                    if (entity.getPersonLabelsWithAvatar().get("nonAvatar") != null && entity.getPersonLabelsWithAvatar().get("nonAvatar").size() > 0) {
                        List<String> nonAvatarList = new ArrayList<>();
                        //只取前两个数据
                        if (entity.getPersonLabelsWithAvatar().get("nonAvatar").size() >= 3) {
                            // With three or more entries, subList keeps the first two as a view
                            // over the entity's own list; with one or two entries the list is used
                            // as is. Five labels show entries 0 and 1, and a single label shows
                            // only tvLabel1.
                            nonAvatarList = entity.getPersonLabelsWithAvatar().get("nonAvatar").subList(0, 2);
                        } else {
                            nonAvatarList = entity.getPersonLabelsWithAvatar().get("nonAvatar");
                        }
                        //有两个
                        if (nonAvatarList.size() == 2) {
                            viewHolder.tvLabel1.setVisibility(View.VISIBLE);
                            viewHolder.tvLabel2.setVisibility(View.VISIBLE);
                            viewHolder.tvLabel1.setText(nonAvatarList.get(0));
                            viewHolder.tvLabel2.setText(nonAvatarList.get(1));
                        } else if (nonAvatarList.size() == 1) {
                            viewHolder.tvLabel1.setVisibility(View.VISIBLE);
                            viewHolder.tvLabel2.setVisibility(View.GONE);
                            viewHolder.tvLabel1.setText(nonAvatarList.get(0));
                        } else {
                            //不显示标签
                            viewHolder.tvLabel1.setVisibility(View.GONE);
                            viewHolder.tvLabel2.setVisibility(View.GONE);
                        }


                    } else {
                        //异常就隐藏
                        viewHolder.tvLabel1.setVisibility(View.GONE);
                        viewHolder.tvLabel2.setVisibility(View.GONE);
                    }
                }
            }


        } else if (holder instanceof ZnViewHolder) {
            ZnViewHolder viewHolder = (ZnViewHolder) holder;
            //头像加载
            String headImg = JJSUtils.imageUrl(entity.getHeadPic());
            // Functional rows load their avatar through mContext with the same circular options as
            // agent rows.
            Glide.with(mContext).load(headImg).apply(requestOptions).into(viewHolder.imgUserHead);
            //名字
            viewHolder.tvName.setText(entity.getWorkerName());

            //归属
            viewHolder.tvDeptName.setText(entity.getDeptName());

            //职位
            viewHolder.tvDutyName.setText(TextUtils.isEmpty(entity.getDutyName()) ? "--" : entity.getDutyName());

            //推荐理由
            if (!TextUtils.isEmpty(entity.getSelfIntroduce())) {
                viewHolder.tvRecommendReason.setVisibility(View.VISIBLE);
                viewHolder.tvRecommendReason.setText(entity.getSelfIntroduce());
            } else {
                viewHolder.tvRecommendReason.setVisibility(View.GONE);
            }

            //徽章
            if (!TextUtil.isEmptyContent(entity.getWorkerNo())) {
                if (!entity.getWorkerNo().startsWith("fcwhx")) {
                    // The worker number serves as the chat account for the user-info lookup. A
                    // null result hides the badge.
                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(entity.getWorkerNo());
                    if (userInfo != null) {
                        JSONObject object = null;
                        // The extension field is parsed as JSON. A RuntimeException from malformed
                        // text is treated the same as an absent extension, which leaves every
                        // value below null.
                        try {
                            object = JSON.parseObject(userInfo.getExtension());
                        } catch (RuntimeException e) {
                            object = null;
                        }
                        String sumHonourValue = null;
                        String levelName = null;
                        String levelUrl = null;
                        String medalUrl = null;
                        String medalCount = null;
                        if (object != null && object.getString("sumHonourValue") != null) {
                            sumHonourValue = object.getString("sumHonourValue");
                        }
                        if (object != null && object.getString("levelName") != null) {
                            levelName = object.getString("levelName");
                        }
                        if (object != null && object.getString("levelUrl") != null) {
                            levelUrl = object.getString("levelUrl");
                        }
                        if (object != null && object.getString("medalUrl") != null) {
                            medalUrl = object.getString("medalUrl");
                        }
                        if (object != null && object.getString("medalCount") != null) {
                            medalCount = object.getString("medalCount");
                        }

                        // Of the values read above, only medalUrl decides the badge: a non-empty
                        // URL is loaded into imgTag and shown, and otherwise imgTag is hidden.
                        if (!TextUtils.isEmpty(medalUrl)) {
                            Glide.with(mContext)
                                    .load(medalUrl)
                                    .into(viewHolder.imgTag);
                            viewHolder.imgTag.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.imgTag.setVisibility(View.GONE);
                        }

                    } else {
                        viewHolder.imgTag.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.imgTag.setVisibility(View.GONE);
                }
            } else {
                viewHolder.imgTag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero when mList is null, although the constructor and addItems both keep it
        // non-null.
        return mList == null ? 0 : mList.size();
    }

    /**
     * When isHasHead is true, the list is cleared, the new entries are added and the whole list is
     * redrawn; a null list there leaves the adapter empty. Otherwise non-null entries are appended
     * and only the new range is announced: 10 rows plus 5 more gives notifyItemRangeInserted(10,
     * 5). A null list in append mode changes nothing.
     */
    public void addItems(List<SearchResultEntity> list, boolean isHasHead) {
        if (isHasHead) {
            //首次加载
            if (mList == null) {
                mList = new ArrayList<>();
            }
            mList.clear();
            if (list != null) {
                mList.addAll(list);
            }
            notifyDataSetChanged();
        } else {
            //加载更多
            if (list != null) {
                if (mList == null) {
                    mList = new ArrayList<>();
                }
                int startIndex = mList.size();
                mList.addAll(list);
                notifyItemRangeInserted(startIndex, list.size());
            }
        }
    }

    /**
     * Both the row itself and the cooperation button use this holder as their listener, and
     * onClick tells them apart by view id.
     */
    class AgentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imgUserHead;//用户头像
        private TextView tvTag;//标签
        private BoldTextView tvName;//用户名称
        private TextView tvDeptName;//公司相关
        private BoldTextView tvInitiateCooperation;//发起合作

        private TextView tvDutyName;//经纪人职位

        private TextView tvLabel1;//标签1
        private TextView tvLabel2;//标签2
        /**
         * Found in the constructor but not used by any shown binding or click code.
         */
        private LinearLayout layoutCj;//成交类型相关盒子。
        private BoldTextView tvYcj;//累计成交
        private BoldTextView tvJqcj;//近期成交
        private BoldTextView tvSxfy;//速销数量

        //推荐理由
        private TextView tvRecommendReason;


        public AgentViewHolder(View itemView) {
            super(itemView);
            imgUserHead = itemView.findViewById(R.id.img_userHead);//用户头像
            tvTag = itemView.findViewById(R.id.tv_tag);//标签
            tvName = itemView.findViewById(R.id.tv_name);//用户名称
            tvDeptName = itemView.findViewById(R.id.tv_deptName);//公司相关
            tvInitiateCooperation = itemView.findViewById(R.id.tv_initiate_cooperation);//发起合作

            tvDutyName = itemView.findViewById(R.id.tv_dutyName);//经纪人职位

            tvLabel1 = itemView.findViewById(R.id.tv_label1);
            tvLabel2 = itemView.findViewById(R.id.tv_label2);
            layoutCj = itemView.findViewById(R.id.layout_cj);
            tvYcj = itemView.findViewById(R.id.tv_ycj);
            tvJqcj = itemView.findViewById(R.id.tv_jqcj);
            tvSxfy = itemView.findViewById(R.id.tv_sxfy);
            //推荐理由
            tvRecommendReason = itemView.findViewById(R.id.tv_recommend_reason);
            itemView.setOnClickListener(this);
            tvInitiateCooperation.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Every click is reported to the analytics agent before the position check, so taps on
            // rows that are leaving the list are still counted.
            DSAgent.onClickView(v);
            int adapterPosition = getAdapterPosition();
            // NO_POSITION means the holder no longer maps to an item, for example during removal;
            // returning here keeps mList.get from getting -1.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            SearchResultEntity entity = mList.get(adapterPosition);
            //发起合作
            if (v.getId() == R.id.tv_initiate_cooperation) {
                // Builds the analytics payload: eventName is readable text, and eventValue is a
                // nested JSON string holding the current user's worker id and the viewed worker's
                // id, sent under code jjr_ky0016.
                JSONObject object = new JSONObject();
                object.put("eventName", "进入发起合作");
                JSONObject object1 = new JSONObject();
                object1.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                object1.put("lookWorkId", entity.getWorkerId());
                object.put("eventValue", JSON.toJSONString(object1));
                DSAgent.onEvent("jjr_ky0016", JSON.toJSONString(object));

                if (entity != null) {
                    // SendConnectActivity starts only when both the worker id and the name are
                    // non-empty. It receives those plus the department name under the keys it
                    // reads; if either value is missing, the tap does nothing after logging.
                    if (!TextUtils.isEmpty(entity.getWorkerId())
                            && !TextUtils.isEmpty(entity.getWorkerName())) {
                        Intent intent = new Intent(mContext, SendConnectActivity.class);
                        intent.putExtra("source", "cooperation");
                        //被合作人id
                        intent.putExtra("cooperationId", entity.getWorkerId());
                        //被合作人名字
                        intent.putExtra("cooperationName", entity.getWorkerName());
                        //所属公司
                        intent.putExtra("deptName", entity.getDeptName());
                        mContext.startActivity(intent);
                    }
                } else {
                    ToastUtil.showSingletonToast("正在获取经纪人的有效信息，请稍后再试");
                }
            } else {
                // A tap on the row body logs the detail-view event under code jjr_ky0013 with the
                // same payload shape. It then hands the adapter position to the external callback,
                // which decides what opens.
                JSONObject object = new JSONObject();
                object.put("eventName", "查看经纪人详情");
                JSONObject object1 = new JSONObject();
                object1.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                object1.put("lookWorkId", entity.getWorkerId());
                object.put("eventValue", JSON.toJSONString(object1));
                DSAgent.onEvent("jjr_ky0013", JSON.toJSONString(object));

                if (mOnItemClick != null) {
                    mOnItemClick.onItemClick(adapterPosition);
                }
            }
        }
    }

    /**
     * 职能
     */
    class ZnViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Listens on the whole row plus the call and message icons; onClick branches on the
         * clicked view's id, and any other view id opens the contact page.
         */
        private ImageView imgUserHead;//用户头像
        private ImageView imgTag;//标签
        private BoldTextView tvName;//用户名称
        private TextView tvDeptName;//公司相关

        private TextView tvDutyName;//职位
        private ImageView imgCall;//职能打电话
        private ImageView imgIm;//职能发消息

        //推荐理由
        private TextView tvRecommendReason;

        public ZnViewHolder(View itemView) {
            super(itemView);
            imgUserHead = itemView.findViewById(R.id.img_userHead);//用户头像
            // Shows the medal image only when onBindViewHolder finds a medal URL; otherwise it
            // stays hidden.
            imgTag = itemView.findViewById(R.id.img_tag);//标签
            tvName = itemView.findViewById(R.id.tv_name);//用户名称
            tvDeptName = itemView.findViewById(R.id.tv_deptName);//公司相关
            imgCall = itemView.findViewById(R.id.img_call);//职能打电话
            imgIm = itemView.findViewById(R.id.img_im);//职能发消息
            tvDutyName = itemView.findViewById(R.id.tv_dutyName);//职位

            //推荐理由
            tvRecommendReason = itemView.findViewById(R.id.tv_recommend_reason);
            itemView.setOnClickListener(this);
            imgCall.setOnClickListener(this);
            imgIm.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // The entity is read fresh from mList at click time, so the action follows the item
            // now at this position, not the one first bound.
            SearchResultEntity entity = mList.get(adapterPosition);
            //拨打电话
            if (v.getId() == R.id.img_call) {
                // A non-empty phone number opens the confirm dialog, and the number is dialled
                // only after the user confirms there; an empty number shows a toast instead.
                if (!TextUtils.isEmpty(entity.getShowPhone())) {
                    showCall(entity.getShowPhone());
                } else {
                    ToastUtil.showSingletonToasts("暂无电话");
                }
                //发消息
            } else if (v.getId() == R.id.img_im) {
                if (!TextUtils.isEmpty(entity.getWorkerNo())) {
                    // The worker number is used as the chat account for the one-to-one session. An
                    // empty number shows an error toast, and no session is opened.
                    SessionHelper.startP2PSession(mContext, entity.getWorkerNo());
                } else {
                    ToastUtil.showSingletonToasts("数据有误");
                }
            } else {
                // The contact detail page is keyed by worker number. This branch does not check
                // that value, so an empty number is passed through as is.
                Intent intent = new Intent(mContext, ContactsInfoActivity.class);
                intent.putExtra("workerNo", entity.getWorkerNo());
                mContext.startActivity(intent);
            }
        }
    }

    //设置item点击
    public void setOnItemClick(OnItemClick onItemClick) {
        // The callback is used only when an agent row body is tapped. Functional rows handle their
        // own navigation and never call it.
        mOnItemClick = onItemClick;
    }

    /**
     * Receives the adapter position of the tapped agent row; the caller can read the entity
     * through getList.
     */
    public interface OnItemClick {
        void onItemClick(int position);
    }

    /**
     * Returns the live backing list rather than a copy. Callers that change it must send their own
     * notify calls to keep the rows in step.
     */
    public List<SearchResultEntity> getList() {
        return mList;
    }

    /**
     * Builds a confirm dialog that shows the number and gives its two buttons black text. Only a
     * button result of 1 hands the number to CommonUtils.call; any other result does nothing here.
     */
    private void showCall(final String tel) {
        BasicMyDialog dialog = new BasicMyDialog(mContext);
        dialog.setCancelable(false);
        // The dialog is made non-cancelable, then this flag is set separately for the back key.
        dialog.setEanbleBackKey(true);
        dialog.setMytitle("拨打电话");
        dialog.setMsg("拨打电话:" + tel);
        dialog.setCancelText("取消");
        dialog.setOkText("拨打电话");
        dialog.setOkTextColor(Color.parseColor("#000000"));
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                if (which == 1) {
                    CommonUtils.call(mContext, tel);
                }
            }
        });
        dialog.show();
    }


}

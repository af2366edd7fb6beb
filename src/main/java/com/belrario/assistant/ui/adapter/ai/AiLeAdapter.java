/*
 * Renders a chat conversation in a RecyclerView where row 0 is a header slot and every later row
 * shows mList entry position - 1. getItemViewType picks a layout for each row from who sent the
 * message (fromType), its business code and whether its reply is still empty. onCreateViewHolder
 * inflates that layout and onBindViewHolder fills it, hiding a row's timestamp when it lies within
 * one minute of the previous message or of the header. Callers append with addData, set the header
 * with addHead and toggle it with isShowHead. Row clicks, edits of the latest typed user message
 * and a long-press copy menu are passed out through OnItemClickListener, OnUserEditted and the
 * system clipboard.
 */
package com.belrario.assistant.ui.adapter.ai;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.assistant.R;
import com.belrario.assistant.entity.ScheduleDetailEntity;
import com.belrario.assistant.entity.ai.AiDialogue;
import com.belrario.assistant.entity.ai.AiHeadEntity;
import com.belrario.assistant.utils.ImageHostUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.OnItemClickListener;
import com.belrario.widget.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 乐聊
 */
public class AiLeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes that getItemViewType returns so that onCreateViewHolder can choose which
     * layout to inflate for a row.
     */
    private static final int TYPE_HEAD = 0x01;//聊天的头部
    private static final int TYPE_ITEM_NOR = 0x02;//乐聊的item
    private static final int TYPE_ITEM_SCHEDULE = 0x03;//乐聊的日程
    private static final int TYPE_AI_LE_LOAD = 0x04;//乐聊的正在加载
    private static final int TYPE_ITEM_USER_NOR = 0x05;//用户的item
    private static final int TYPE_AI_LE_HELP = 0x06;//乐聊的帮助

    /**
     * Receives clicks from plain and schedule rows; it is read at click time, so setting it after
     * rows are bound still takes effect.
     */
    private OnItemClickListener mItemClickListener;

    private Context mContext;
    /**
     * The conversation, offset by one against adapter positions because row 0 is the header. The
     * constructor stores the caller's list reference, and addData and getData work on that same
     * list.
     */
    List<AiDialogue> mList = new ArrayList<>();
    /**
     * Header content; it stays null until addHead is called, and while it is null row 0 is never
     * typed as a header.
     */
    AiHeadEntity mAiHeadEntity;
    boolean isShowHead = true;
    /**
     * Drawable of the most recently bound loading row, so that stopLeLoad can stop it later.
     */
    private AnimationDrawable animationDrawable;     //动画对象

    /**
     * The passed list replaces the initial ArrayList; if it is null, getItemCount still reports
     * the single header row.
     */
    public AiLeAdapter(Context context, List<AiDialogue> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch inflates with attachToRoot false, because RecyclerView attaches the returned
        // holder's view itself.
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ai_le_head, parent, false);
            return new HeadViewHolder(view);
        } else if (viewType == TYPE_ITEM_NOR) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ai_le_item_nor, parent, false);
            return new LeItemNorViewHolder(view);
        } else if (viewType == TYPE_ITEM_SCHEDULE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ai_le_item_schedule, parent, false);
            return new LeItemScheduleViewHolder(view);
        } else if (viewType == TYPE_ITEM_USER_NOR) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ai_user_item_nor, parent, false);
            return new UserItemNorViewHolder(view);
        } else if (viewType == TYPE_AI_LE_LOAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ai_le_item_load, parent, false);
            return new LeItemLoadViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Position 0 is the header slot and has no entity; any other position maps to list index
        // position - 1, e.g. position 3 binds mList.get(2).
        AiDialogue entity = null;
        if (position != 0) {
            entity = mList.get(position - 1);
        }
        if (holder instanceof HeadViewHolder) {
            // Row 0 shows the header entity with its time visible and lists its detail entries
            // through an AiHeadAdapter inside the nested MyListView.
            if (position == 0) {
                HeadViewHolder mHolder = (HeadViewHolder) holder;
                mHolder.mTvTime.setVisibility(View.VISIBLE);
                mHolder.mTvHelpTitle.setText(mAiHeadEntity.getHelpTitle());
                mHolder.mTvTitle.setText(mAiHeadEntity.getTitle());
                mHolder.mTvTime.setText(DateUtil.transferLongToDate("MM-dd HH:mm", mAiHeadEntity.getTime()));
                mHolder.mListView.setAdapter(new AiHeadAdapter(mContext, mAiHeadEntity.getDetail()));
            } else {
                // A later row typed as a header is a help reply with business code 20001; its time
                // is hidden and only the first scene in its sceneArray is shown, through an
                // AiHelpAdapter.
                HeadViewHolder mHolder = (HeadViewHolder) holder;
                mHolder.mTvTime.setVisibility(View.GONE);
                if ("20001".equalsIgnoreCase(entity.getBusinessCode()) && entity != null && entity.getSceneArray() != null) {
                    mHolder.mTvHelpTitle.setText(entity.getHelpTitle());
                    mHolder.mTvTitle.setText(entity.getSceneArray().get(0).getTitle());
                    mHolder.mListView.setAdapter(new AiHelpAdapter(mContext, entity.getSceneArray().get(0).getDetail()));
                }
            }
        } else if (holder instanceof LeItemNorViewHolder) {
            if (entity != null) {
                ((LeItemNorViewHolder) holder).mTvTime.setText(DateUtil.transferLongToDate("MM-dd HH:mm", entity.getTime()));
                ((LeItemNorViewHolder) holder).mTvContent.setText(entity.getResultStr());
                // Row 1 compares its time with the header's time; a gap under 60,000 ms hides the
                // timestamp. For example, a header at 10:00:00 and a reply at 10:00:45 give 45,000
                // ms, so the time is hidden.
                if (position == 1 && mAiHeadEntity != null) {
                    if ((entity.getTime() - mAiHeadEntity.getTime()) < 60 * 1000) {
                        ((LeItemNorViewHolder) holder).mTvTime.setVisibility(View.GONE);
                    } else {
                        ((LeItemNorViewHolder) holder).mTvTime.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Later rows compare with the previous message, mList.get(position - 2);
                    // position 3 compares list index 2 with list index 1. Row 1 without a header
                    // always shows its time.
                    if (position > 1) {
                        if ((entity.getTime() - mList.get(position - 2).getTime()) < 60 * 1000) {
                            ((LeItemNorViewHolder) holder).mTvTime.setVisibility(View.GONE);
                        } else {
                            ((LeItemNorViewHolder) holder).mTvTime.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ((LeItemNorViewHolder) holder).mTvTime.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (holder instanceof UserItemNorViewHolder) {
            if (entity != null) {
                // The user's avatar comes from the stored preference picture, resolved through
                // ImageHostUtil, with users_head_nor as the placeholder image.
                ImageLoader.getInstance().displayImage(ImageHostUtil.imageUrl(UserPreferenceUtils.getInstance(mContext).getHeadPic()), ((UserItemNorViewHolder) holder).mImgUserIcon, ImageOptions.getImageOptions(R.mipmap.users_head_nor));
                // A user entry with an empty result and status 0 is still pending. It shows blank
                // spaces and the current clock time, pulses its bubble and hides both edit
                // controls.
                if (TextUtils.isEmpty(entity.getResultStr()) && entity.getStatus() == 0) {
                    ((UserItemNorViewHolder) holder).mTvContent.setText("        ");
                    ((UserItemNorViewHolder) holder).mTvTime.setText(DateUtil.transferLongToDate("MM-dd HH:mm", System.currentTimeMillis()));
                    // The pulse keeps running on this layout until a later bind of the same holder
                    // reaches stopUserAnim.
                    startUserAnim(((UserItemNorViewHolder) holder).mContentLayout);
                    if (position == 1 && mAiHeadEntity != null) {
                        if ((entity.getTime() - mAiHeadEntity.getTime()) < 60 * 1000) {
                            ((UserItemNorViewHolder) holder).mTvTime.setVisibility(View.GONE);
                        } else {
                            ((UserItemNorViewHolder) holder).mTvTime.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (position > 1) {
                            if ((entity.getTime() - mList.get(position - 2).getTime()) < 60 * 1000) {
                                ((UserItemNorViewHolder) holder).mTvTime.setVisibility(View.GONE);
                            } else {
                                ((UserItemNorViewHolder) holder).mTvTime.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ((UserItemNorViewHolder) holder).mTvTime.setVisibility(View.VISIBLE);
                        }
                    }
                    ((UserItemNorViewHolder) holder).mEditContent.setVisibility(View.GONE);
                    ((UserItemNorViewHolder) holder).mTvEdit.setVisibility(View.GONE);
                } else {
                    // Clearing the animation is needed because a recycled holder may still carry
                    // the pulse from an earlier pending row.
                    stopUserAnim(((UserItemNorViewHolder) holder).mContentLayout);
                    ((UserItemNorViewHolder) holder).mTvTime.setText(DateUtil.transferLongToDate("MM-dd HH:mm", entity.getTime()));
                    ((UserItemNorViewHolder) holder).mTvContent.setText(entity.getResultStr());
                    if (position == 1 && mAiHeadEntity != null) {
                        if ((entity.getTime() - mAiHeadEntity.getTime()) < 60 * 1000) {
                            ((UserItemNorViewHolder) holder).mTvTime.setVisibility(View.GONE);
                        } else {
                            ((UserItemNorViewHolder) holder).mTvTime.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (position > 1) {
                            if ((entity.getTime() - mList.get(position - 2).getTime()) < 60 * 1000) {
                                ((UserItemNorViewHolder) holder).mTvTime.setVisibility(View.GONE);
                            } else {
                                ((UserItemNorViewHolder) holder).mTvTime.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ((UserItemNorViewHolder) holder).mTvTime.setVisibility(View.VISIBLE);
                        }
                    }
                    // Typed input (inputType 1) can be corrected, but only on the latest user
                    // message; older messages get their click listener removed so a recycled
                    // holder does not keep a stale one.
                    if (entity.getInputType() == 1) {
                        // Checks whether any user message follows this row before enabling the
                        // tap-to-edit listeners.
                        if (isLastUserMsg(position)) {
                            ((UserItemNorViewHolder) holder).mTvContent.setClickable(true);
                            ((UserItemNorViewHolder) holder).mTvContent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reports the click to DSAgent before handing the edit to the
                                    // listener.
                                    DSAgent.onClickView(v);
                                    // Both the bubble and the edit label pass the adapter position
                                    // captured at bind time (header counted as row 0) and the text
                                    // currently shown.
                                    if (mOnUserEditted != null) {
                                        String content = ((UserItemNorViewHolder) holder).mTvContent.getText().toString();
                                        mOnUserEditted.onEditted(position, content);
                                    }
                                }
                            });

                            ((UserItemNorViewHolder) holder).mTvEdit.setVisibility(View.VISIBLE);
                            ((UserItemNorViewHolder) holder).mTvEdit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    if (mOnUserEditted != null) {
                                        String content = ((UserItemNorViewHolder) holder).mTvContent.getText().toString();
                                        mOnUserEditted.onEditted(position, content);
                                    }
                                }
                            });
                        } else {
                            ((UserItemNorViewHolder) holder).mTvContent.setClickable(false);
                            ((UserItemNorViewHolder) holder).mTvContent.setOnClickListener(null);
                            ((UserItemNorViewHolder) holder).mTvEdit.setVisibility(View.GONE);
                            ((UserItemNorViewHolder) holder).mEditContent.setVisibility(View.GONE);
                            ((UserItemNorViewHolder) holder).mTvContent.setVisibility(View.VISIBLE);
                        }

                    } else {
                        ((UserItemNorViewHolder) holder).mTvEdit.setVisibility(View.GONE);
                        ((UserItemNorViewHolder) holder).mEditContent.setVisibility(View.GONE);
                        ((UserItemNorViewHolder) holder).mTvContent.setVisibility(View.VISIBLE);

                    }

                }
            }
        } else if (holder instanceof LeItemScheduleViewHolder) {
            // Schedule rows use the same one-minute timestamp rule as text rows, measured against
            // the header for row 1 and against the previous message after that.
            if (entity != null) {
                if (position == 1 && mAiHeadEntity != null) {
                    if ((entity.getTime() - mAiHeadEntity.getTime()) < 60 * 1000) {
                        ((LeItemScheduleViewHolder) holder).mTvTime.setVisibility(View.GONE);
                    } else {
                        ((LeItemScheduleViewHolder) holder).mTvTime.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (position > 1) {
                        if ((entity.getTime() - mList.get(position - 2).getTime()) < 60 * 1000) {
                            ((LeItemScheduleViewHolder) holder).mTvTime.setVisibility(View.GONE);
                        } else {
                            ((LeItemScheduleViewHolder) holder).mTvTime.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ((LeItemScheduleViewHolder) holder).mTvTime.setVisibility(View.VISIBLE);
                    }
                }
                // Code 10004 shows the cancel icon and greys the texts; the other branch restores
                // the icon and colours, because a recycled holder may still hold the grey styling.
                if (entity.getBusinessCode().equalsIgnoreCase("10004")) {
                    ((LeItemScheduleViewHolder) holder).mImgScheduleCancel.setVisibility(View.VISIBLE);
                    ((LeItemScheduleViewHolder) holder).mTvScheduleTitle.setTextColor(Color.parseColor("#C2C2C2"));
                    ((LeItemScheduleViewHolder) holder).mTvScheduleStartTime.setTextColor(Color.parseColor("#D9D9D9"));
                    ((LeItemScheduleViewHolder) holder).mTvScheduleStartEnd.setTextColor(Color.parseColor("#D9D9D9"));
                } else {
                    ((LeItemScheduleViewHolder) holder).mImgScheduleCancel.setVisibility(View.GONE);
                    ((LeItemScheduleViewHolder) holder).mTvScheduleTitle.setTextColor(Color.parseColor("#000000"));
                    ((LeItemScheduleViewHolder) holder).mTvScheduleStartTime.setTextColor(Color.parseColor("#959595"));
                    ((LeItemScheduleViewHolder) holder).mTvScheduleStartEnd.setTextColor(Color.parseColor("#959595"));
                }
                // Begin and end times are reformatted from the yyyy-MM-dd HH:mm:ss pattern to
                // yyyy/MM/dd HH:mm; without schedule info the holder keeps whatever texts it
                // already had.
                if (entity.getScheduleInfo() != null) {
                    ScheduleDetailEntity scheduleDetail = entity.getScheduleInfo();
                    ((LeItemScheduleViewHolder) holder).mTvScheduleTitle.setText(scheduleDetail.getTitle() == null ? "" : scheduleDetail.getTitle());
                    ((LeItemScheduleViewHolder) holder).mTvScheduleStartTime.setText(DateUtil.changeDateStyle(scheduleDetail.getBeginTime(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm"));
                    ((LeItemScheduleViewHolder) holder).mTvScheduleStartEnd.setText(DateUtil.changeDateStyle(scheduleDetail.getEndTime(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm"));
                }
            }
        } else if (holder instanceof LeItemLoadViewHolder) {
            // Each bind of a loading row replaces the shared animationDrawable, so only the latest
            // loading drawable can be stopped through stopLeLoad.
            startLeAnim(((LeItemLoadViewHolder) holder).mImgLoad);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header slot; a null list still yields that one row.
        return mList != null ? mList.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same position-to-index mapping as onBindViewHolder so the chosen type and the
        // bound entity refer to the same message.
        AiDialogue entity = null;
        if (position != 0) {
            entity = mList.get(position - 1);
        }
        // When the header is hidden or not yet set, row 0 falls through with a null entity to
        // TYPE_ITEM_NOR, and the bind step then fills nothing for it.
        if (position == 0 && isShowHead && mAiHeadEntity != null) {
            return TYPE_HEAD;
        } else if (entity != null && entity.getFromType() == 1) {
            return TYPE_ITEM_USER_NOR;
        } else if (entity != null && entity.getFromType() == 0) {
            // A reply without a business code is a loading row while its status is 0 and its text
            // is empty; otherwise it is a plain text row.
            if (TextUtils.isEmpty(entity.getBusinessCode())) {
                if (entity.getStatus() == 0 && TextUtils.isEmpty(entity.getResultStr())) {
                    return TYPE_AI_LE_LOAD;
                }
                return TYPE_ITEM_NOR;
            } else if (entity.getBusinessCode().equalsIgnoreCase("10003")) {
                return TYPE_ITEM_NOR;
            } else if (entity.getBusinessCode().equalsIgnoreCase("10004") || entity.getBusinessCode().equalsIgnoreCase("10005") || entity.getBusinessCode().equalsIgnoreCase("10006")) {
                return TYPE_ITEM_SCHEDULE;
            } else if (entity.getBusinessCode().equalsIgnoreCase("20001")) {
                return TYPE_HEAD;
            }
        }
        return TYPE_ITEM_NOR;
    }

    /**
     * Appends to the shared list, then refreshes every row, so timestamp visibility and the
     * latest-user-message check are recomputed for earlier rows as well.
     */
    public void addData(AiDialogue item) {
        mList.add(item);
        notifyDataSetChanged();
    }

    /**
     * Only row 0 is refreshed; once this is non-null and isShowHead is true, getItemViewType
     * returns TYPE_HEAD for it.
     */
    public void addHead(AiHeadEntity item) {
        mAiHeadEntity = item;
        notifyItemChanged(0);
    }

    /**
     * Refreshes row 0 so that getItemViewType picks again between the header layout and the
     * fallback plain row.
     */
    public void isShowHead(boolean isShowHead) {
        this.isShowHead = isShowHead;
        notifyItemChanged(0);
    }


    /**
     * Holds the header views: time, help title, title and the nested list of detail or help
     * entries.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTime;
        private ImageView mImgLeIcon;
        private TextView mTvHelpTitle;
        private TextView mTvTitle;
        private MyListView mListView;

        public HeadViewHolder(View itemView) {
            super(itemView);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mImgLeIcon = (ImageView) itemView.findViewById(R.id.img_le_icon);
            mTvHelpTitle = (TextView) itemView.findViewById(R.id.tv_helpTitle);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mListView = (MyListView) itemView.findViewById(R.id.listView);

        }
    }

    /**
     * Both the whole row and its text report clicks with getAdapterPosition, which counts the
     * header as row 0, so the matching getData() index is that position minus one.
     */
    class LeItemNorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mTvTime;
        private ImageView mImgLeIcon;
        private TextView mTvContent;

        public LeItemNorViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mImgLeIcon = (ImageView) itemView.findViewById(R.id.img_le_icon);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mTvContent.setOnClickListener(this);
            mTvContent.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v,
                                                ContextMenu.ContextMenuInfo menuInfo) {
                    // The menu item id 1 added here is the only id the switch handles; returning
                    // true consumes the selection.
                    menu.add(0, 1, 0, "复制").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case 1:
                                    copyFromEditText(mTvContent.getText().toString());
                                    break;
                            }
                            return true;
                        }
                    });
                }
            });
        }


        /**
         * getAdapterPosition is read at click time, so the listener gets the row's current
         * position even after rows were inserted above it.
         */
        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Holds the schedule card views; the bind step sets their texts, colours and the cancel icon,
     * and clicks go to the same item listener as text rows.
     */
    class LeItemScheduleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mTvTime;
        private ImageView mImgLeIcon;
        private ImageView mImgLeSchedule;
        private TextView mTvScheduleTitle;
        private TextView mTvScheduleStartTime;
        private TextView mTvScheduleStartEnd;
        private ImageView mImgScheduleCancel;

        public LeItemScheduleViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mImgLeIcon = (ImageView) itemView.findViewById(R.id.img_le_icon);
            mImgLeSchedule = (ImageView) itemView.findViewById(R.id.img_le_schedule);
            mTvScheduleTitle = (TextView) itemView.findViewById(R.id.tv_schedule_title);
            mTvScheduleStartTime = (TextView) itemView.findViewById(R.id.tv_schedule_start_time);
            mTvScheduleStartEnd = (TextView) itemView.findViewById(R.id.tv_schedule_start_end);
            mImgScheduleCancel = (ImageView) itemView.findViewById(R.id.img_schedule_cancel);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * The user bubble gets no click listener here; onBindViewHolder sets or clears it for each
     * bind, depending on whether the message may be edited.
     */
    class UserItemNorViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvTime;
        private ImageView mImgUserIcon;
        private LinearLayout mContentLayout;
        private TextView mTvContent;
        private TextView mTvEdit;
        private EditText mEditContent;

        public UserItemNorViewHolder(View itemView) {
            super(itemView);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mImgUserIcon = (ImageView) itemView.findViewById(R.id.img_user_icon);
            mContentLayout = (LinearLayout) itemView.findViewById(R.id.content_layout);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mTvEdit = (TextView) itemView.findViewById(R.id.tv_edit);
            mEditContent = (EditText) itemView.findViewById(R.id.edit_content);
            // Long-pressing the bubble offers the same single copy action as reply rows, copying
            // the text currently shown.
            mTvContent.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v,
                                                ContextMenu.ContextMenuInfo menuInfo) {
                    menu.add(0, 1, 0, "复制").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case 1:
                                    copyFromEditText(mTvContent.getText().toString());
                                    break;
                            }
                            return true;
                        }
                    });
                }
            });
        }

    }

    /**
     * Loading row: only the avatar and the animation image are looked up, and startLeAnim drives
     * the image.
     */
    class LeItemLoadViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvTime;
        private ImageView mImgLeIcon;
        private ImageView mImgLoad;

        public LeItemLoadViewHolder(View itemView) {
            super(itemView);
            mImgLeIcon = (ImageView) itemView.findViewById(R.id.img_le_icon);
            mImgLoad = (ImageView) itemView.findViewById(R.id.img_load);
        }

    }

    /**
     * Takes an adapter position, so list index position is the entry after this row; the loop
     * scans every later entry for a user message (fromType 1). With 4 entries and position 2,
     * indices 2 and 3 are scanned, and true is returned only if neither is a user message. A
     * position equal to the list size, which is the final row, returns false.
     */
    private boolean isLastUserMsg(int position) {
        if (position == mList.size()) {
            return false;
        } else if (position < mList.size()) {
            for (int i = position; i < mList.size(); i++) {
                AiDialogue entity = mList.get(i);
                if (entity.getFromType() == 1) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 用户修正
     */
    public interface OnUserEditted {
        /**
         * Receives the adapter position, with the header counted as row 0, and the text shown in
         * the user bubble.
         */
        void onEditted(int position, String text);
    }

    /**
     * Read at click time by the user bubble listeners; while it is null, taps on an editable
     * message do nothing beyond the DSAgent report.
     */
    OnUserEditted mOnUserEditted;

    public void setOnUserEditted(OnUserEditted onUserEditted) {
        // Can be set before or after rows are bound, because the click handlers look it up when
        // they fire.
        mOnUserEditted = onUserEditted;
    }


    /**
     * 设置监听事件
     *
     * @param listener
     */
    public void setItemClickListener(OnItemClickListener listener) {
        // Stored for plain and schedule rows only; user and loading rows never call it.
        mItemClickListener = listener;
    }

    /**
     * Returns the live list reference itself, so a caller that changes it must also notify the
     * adapter.
     */
    public List<AiDialogue> getData() {
        return mList;
    }

    private void startUserAnim(View view){
        // Fades from full to half opacity over 2000 ms, then reverses and repeats without end,
        // which gives a four-second pulse cycle.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.5f);
        animation.setDuration(2000);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        view.setAnimation(animation);
    }

    private void stopUserAnim(View view){
        // Removes the pulse set by startUserAnim; on a view without an animation it has no visible
        // effect.
        view.clearAnimation();
    }

    private void startLeAnim(ImageView view) {
        // The animation-list resource is set first, so getDrawable returns an AnimationDrawable
        // that the cast can use.
        view.setImageResource(R.drawable.ai_le_animation_list);
        animationDrawable = (AnimationDrawable) view.getDrawable();
        animationDrawable.start();
    }

    /**
     * Stops only the drawable held from the most recent loading bind, then drops it so repeated
     * calls do nothing.
     */
    public void stopLeLoad(){
        if(animationDrawable !=null){
            animationDrawable.stop();
            animationDrawable = null;
        }
    }

    /**
     * 复制文本到剪贴板
     */
    private ClipboardManager mClipboard = null;
    /**
     * Looks up the clipboard service on the first copy and reuses it afterwards; the text is
     * stored as plain text under the label "simple text".
     */
    private void copyFromEditText(String copyText) {
        if (mClipboard == null)
            mClipboard = (ClipboardManager) mContext.getSystemService
                    (Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("simple text", copyText);
        mClipboard.setPrimaryClip(clip);
    }
}

/*
 * Drives a RecyclerView of forward targets in one of two modes: selectType 1, the default, shows a
 * delete icon on each row, and selectType 2 shows a checkbox whose state lives in map, keyed by
 * adapter position. A row click in mode 1 goes to the listener's onItemClick with the position. In
 * mode 2 a row click toggles the checkbox instead, which updates map and calls onChebox. The list
 * is held by reference, and refshItem swaps it without notifying the view. Call
 * setMyOnClickListener before any click or checkbox change, because the listener is called without
 * a null check.
 */
package com.belrario.chat.forward;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.chat.forward.model.ForwarUserBen;
import com.belrario.chat.forward.util.ForwardMoreOnItemViewClickListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.utils.ImageUtils;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.MsgManage;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewForwardMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ForwarUserBen> selectList = new ArrayList<>();
    /**
     * Per-position checked state, used only in mode 2; it is filled by setSelectType(2) and
     * updated by the checkbox listener.
     */
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    private ForwardMoreOnItemViewClickListener clickListener;
    private int selectType = 1;  //1 叉叉  2多选框


    public NewForwardMoreAdapter(Context context, List<ForwarUserBen> list) {
        this.context = context;
        this.selectList = list;
    }


    public void setSelectType(int type) {
        selectType = type;
        // Every position present at the time of the call starts out checked; entries exist only
        // for positions in selectList at that moment.
        if (type == 2) {
            map = new HashMap<>();
            for (int i = 0, len = selectList.size(); i < len; i++) {
                map.put(i, true);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_forward_more, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // Each branch sets visibility on both views because holders are recycled; otherwise a
            // row could keep the controls of the previous mode.
            if (selectType == 1) {
                ((ViewHolder) holder).itemDelete.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).chebox.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).itemDelete.setVisibility(View.GONE);
                ((ViewHolder) holder).chebox.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).chebox.setChecked(map.get(position));
            }

            ForwarUserBen ben = selectList.get(position);
            String headImage = ben.getHeadImage();
            if (ben.getSessionTypeEnum() == SessionTypeEnum.Team) {
                if (TextUtils.isEmpty(headImage)) {
                    // A team type of 1 picks the discuss icon; every other value, including a team
                    // that cannot be found, gets the group icon.
                    int teamType = TeamUtils.getTeamType(TeamUtils.getTeam(ben.getWorkerNo()));
                    if (teamType == 1) {
                        ((ViewHolder) holder).image.setImageResource(R.drawable.new_list_discuss_icon);
                    } else {
                        ((ViewHolder) holder).image.setImageResource(R.drawable.new_list_group_icon);
                    }
                } else {
                    ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(ben.getHeadImage()), ((ViewHolder) holder).image);
                }
                ((ViewHolder) holder).name.setText(ben.getWorkerName());
                ((ViewHolder) holder).name.setMaxLines(2);
                ((ViewHolder) holder).name.setEllipsize(TextUtils.TruncateAt.END);
                ((ViewHolder) holder).tvDept.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(headImage)) {
                    ((ViewHolder) holder).image.setImageResource(R.drawable.fcw_head_nor);
                } else {
                    ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(ben.getHeadImage()), ((ViewHolder) holder).image);
                }
                // For workers with the "fcwhx" prefix, the bean's name is shown first and is then
                // replaced by the stored nickname, if there is one.
                if(ben.getWorkerNo().startsWith("fcwhx")){
                    ((ViewHolder) holder).name.setText(ben.getWorkerName());
                    initFcwName(ben.getWorkerNo(), ((ViewHolder) holder).name);
                }else {
                    ((ViewHolder) holder).name.setText(ben.getWorkerName());
                }
                ((ViewHolder) holder).name.setMaxLines(1);
                ((ViewHolder) holder).name.setEllipsize(TextUtils.TruncateAt.END);
                ((ViewHolder) holder).tvDept.setText(ben.getDept());
                ((ViewHolder) holder).tvDept.setMaxLines(1);
                ((ViewHolder) holder).tvDept.setEllipsize(TextUtils.TruncateAt.END);
                ((ViewHolder) holder).tvDept.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Leaves the text unchanged when MsgManage has no nickname for the account.
     */
    private void initFcwName(String account, final TextView tvName) {

        String myNickName = MsgManage.getFcwNickName(context, account);
        if (!TextUtils.isEmpty(myNickName)) {
            tvName.setText(myNickName);
        }
    }

    public Map<Integer, Boolean> getMap() {
        return map;
    }

    /**
     * Replaces map with an empty one, so mode 2 needs setSelectType(2) again before it binds.
     */
    public void refshMap() {
        map = new HashMap<Integer, Boolean>();
    }

    @Override
    public int getItemCount() {
        return selectList.size();
    }

    public ForwarUserBen getItem(int position) {
        return selectList.get(position);
    }

    public void setMyOnClickListener(ForwardMoreOnItemViewClickListener listener) {
        clickListener = listener;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must do so, and must reset map if the size
     * changed.
     */
    public void refshItem(List<ForwarUserBen> list) {
        this.selectList = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView name, tvDept;
        private HeadImageView image;
        ImageView itemDelete;
        CheckBox chebox;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            tvDept = (TextView) itemView.findViewById(R.id.tv_dept);
            image = (HeadImageView) itemView.findViewById(R.id.img_head);
            itemDelete = (ImageView) itemView.findViewById(R.id.item_delete);
            chebox = (CheckBox) itemView.findViewById(R.id.chebox);
            itemView.setOnClickListener(this);
            chebox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    int position = getAdapterPosition();
                    // getAdapterPosition is negative when the holder is not bound to a position,
                    // for example during removal, so the change is ignored.
                    if (position < 0) {
                        return;
                    }
                    // Only a real change is stored and reported. For example, if map holds true at
                    // position 3 and the bind sets true again, nothing happens; a user tap to
                    // false stores false and calls onChebox(false).
                    if (map.get(position) != isChecked) {
                        map.put(position, isChecked);
                        clickListener.onChebox(isChecked);
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            if (getAdapterPosition() >= 0) {
                if (selectType == 1) {
                    clickListener.onItemClick(view, getAdapterPosition());
                } else {
                    // Toggling here fires onCheckedChanged above, so the row and the checkbox
                    // update map and the listener along one path.
                    chebox.setChecked(!chebox.isChecked());
                }
            }
        }
    }
}

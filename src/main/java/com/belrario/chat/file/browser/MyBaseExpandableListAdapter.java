/*
 * Adapts quick-reply data to an expandable list. Each group is a ListBean from gData, and its
 * children are the ContentListBean entries at the same index in iData, so the two lists must stay
 * parallel. Group rows carry edit and add buttons. Each child row carries one icon that is either
 * an edit button or a selection mark, depending on isMutiSelectState. Taps on those buttons go out
 * through an OnViewClickListener set by the owner. Selection is kept in dataMap under
 * "group,child" keys and toggled by setSelectState, and every state change ends in
 * notifyDataSetChanged so visible rows are rebound.
 */
package com.belrario.chat.file.browser;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.chat.file.FastReplyEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;
import com.netease.nim.demo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyBaseExpandableListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Group beans; index g here pairs with index g in iData.
     */
    private List<FastReplyEntity.ListBean> gData;
    /**
     * Child lists, one per group; getChildrenCount(g) reads iData.get(g), so a group with no
     * matching entry here throws when its children are counted.
     */
    private List<List<FastReplyEntity.ListBean.ContentListBean>> iData;
    /**
     * When true, child icons show selection marks instead of edit buttons; changed through
     * setMutiSelectState.
     */
    boolean isMutiSelectState ;
    /**
     * Selected children keyed "group,child", e.g. "1,2" for the third child of the second group,
     * mapped to that child's content text; a key being present means the row is selected.
     */
    private HashMap<String,String> dataMap = new HashMap<String,String>();
    private OnViewClickListener onViewClickListener;

    public MyBaseExpandableListAdapter(List<FastReplyEntity.ListBean> gData, List<List<FastReplyEntity.ListBean.ContentListBean>> iData, Context cxt) {
        this.gData = gData;
        this.iData = iData;
        mContext = cxt;
    }
    @Override
    public int getGroupCount() {
        return gData.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return iData.get(i).size();
    }

    @Override
    public FastReplyEntity.ListBean getGroup(int i) {
        return gData.get(i);
    }

    @Override
    public FastReplyEntity.ListBean.ContentListBean getChild(int i, int i1) {
        return iData.get(i).get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // Ids are only the child position, so children in different groups share ids; hasStableIds
        // returns false to match.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        final ViewHolderGroup holder ;
        // New rows are inflated and their views cached in a ViewHolderGroup tag; recycled rows
        // reuse the tag, so lookups happen once per row view.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_exlist_group, viewGroup, false);
            holder = new ViewHolderGroup();
            holder.tv_group_name = (TextView) view.findViewById(R.id.tv_group_name);
            holder.groupImage = (ImageView) view.findViewById(R.id.groupImage);
            holder.edit = (ImageView) view.findViewById(R.id.edit);
            holder.groupAdd = (ImageView) view.findViewById(R.id.groupAdd);
            view.setTag(holder);
        } else {
            holder = (ViewHolderGroup) view.getTag();
        }
        // b is the expanded flag: an up arrow when open, a down arrow when closed.
        holder.groupImage.setImageResource(b?R.mipmap.arrow_up_open:R.mipmap.arrow_down_off);
        holder.tv_group_name.setText(gData.get(groupPosition).getName());
        TextViewUtils.setBoldText(holder.tv_group_name);
        // Listeners are reattached on every bind because a recycled row may now show a different
        // group; the captured groupPosition ties each tap to this bind.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onViewClickListener!=null){
                    onViewClickListener.onParentEditClick(v,groupPosition,gData.get(groupPosition));
                }
            }
        });

        holder.groupAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onViewClickListener!=null){
                    onViewClickListener.onAddClick(v,groupPosition,gData.get(groupPosition));
                }
            }
        });
        //type 为 1 的分组隐藏编辑和添加子项按钮
        if (gData.get(groupPosition).getType() == 1){
            holder.edit.setVisibility(View.INVISIBLE);
            holder.groupAdd.setVisibility(View.INVISIBLE);
        }else {
            // Both branches set visibility, since a recycled row may still carry the INVISIBLE
            // state from a type 1 group.
            holder.edit.setVisibility(View.VISIBLE);
            holder.groupAdd.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private static class ViewHolderGroup {
        private TextView tv_group_name;
        private ImageView groupImage;
        private ImageView edit;//编辑
        private ImageView groupAdd;//二级添加
    }
    @Override
    public View getChildView(final int i, final int i1, boolean b, View view, ViewGroup viewGroup) {
        final ViewHolderItem holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_exlist_item,
                    viewGroup, false);
            holder = new ViewHolderItem();
            holder.linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
            holder.item_cb = (ImageView) view.findViewById(R.id.item_cb);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.topLine = view.findViewById(R.id.top_line);
            holder.bottomLine = view.findViewById(R.id.bottom_line);
            view.setTag(holder);
        } else {
            holder = (ViewHolderItem) view.getTag();
        }
        //当前数据置于集合中所对应的key
        final String key = i+","+i1;
        final FastReplyEntity.ListBean.ContentListBean bean = iData.get(i).get(i1);
        if (bean != null){
            final String content = bean.getContent();
            // In selection mode the icon only displays state. It is made non-clickable so that a
            // listener attached during a normal-mode bind of this recycled row gets no taps, and
            // its image follows whether dataMap holds this row's key.
            if (isMutiSelectState){
                holder.item_cb.setVisibility(View.VISIBLE);
                holder.item_cb.setClickable(false);
                if (dataMap.get(key)!=null){
                    holder.item_cb.setImageResource(R.mipmap.basic_icon_choose);
                }else {
                    holder.item_cb.setImageResource(R.mipmap.basic_icon_unchoose);
                }
            } else {
                //默认模板不可编辑 type0:编辑，type1：不可编辑
                if (iData.get(i).get(i1).getType()!=1){
                    holder.item_cb.setVisibility(View.VISIBLE);
                    holder.item_cb.setClickable(true);
                    holder.item_cb.setImageResource(R.mipmap.icon_editor);
                    // The callback passes the child position before the group position, matching
                    // the parameter order of onChildEditClick.
                    holder.item_cb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            if (onViewClickListener!=null){
                                onViewClickListener.onChildEditClick(v,i1,i,iData.get(i).get(i1));
                            }
                        }
                    });
                }else {
                    holder.item_cb.setVisibility(View.INVISIBLE);
                }

            }
            // The first child shows a top divider and the last a bottom divider, so a group with
            // one child shows both and middle rows show neither.
            if (i1 == 0){
                holder.topLine.setVisibility(View.VISIBLE);
            }else {
                holder.topLine.setVisibility(View.GONE);
            }
            if (i1 == iData.get(i).size()-1){
                holder.bottomLine.setVisibility(View.VISIBLE);
            }else {
                holder.bottomLine.setVisibility(View.GONE);
            }
            // Content is parsed as HTML, so markup in the reply text is rendered rather than shown
            // literally.
            holder.tv_name.setText(Html.fromHtml(content));
        }
        return view;
    }

    private static class ViewHolderItem {
        LinearLayout linearLayout ;
        private ImageView item_cb;
        private TextView tv_name;
        private View topLine;
        private View bottomLine;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Leaving selection mode discards all selections, so entering it again starts empty.
     */
    public void setMutiSelectState(boolean mutiSelectState) {
        isMutiSelectState = mutiSelectState;
        if (!mutiSelectState){
            dataMap.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isMutiSelectState() {
        return isMutiSelectState;
    }

    /**
     * Returns the field itself; changes the caller makes to it affect what getChildView draws.
     */
    public HashMap<String, String> getDataMap() {
        return dataMap;
    }

    /**
     * 切换当前子项的选中状态
     * @param posIndex 当前父项位置
     * @param pointIndex 当前子项位置
     */
    public void setSelectState(int posIndex, int pointIndex) {
        //"1,2"  posIndex+","+pointIndex
        String key = posIndex+","+pointIndex;
        // A present key is removed, and an absent one is added with the row's current text, so two
        // calls on the same row leave it unselected.
        String text = iData.get(posIndex).get(pointIndex).getContent();
        if (dataMap.get(key)!=null){
            dataMap.remove(key);
        }else {
            dataMap.put(key,text);
        }
        notifyDataSetChanged();
    }
    public void setOnViewClickListener(OnViewClickListener onViewClickListener){
        this.onViewClickListener = onViewClickListener;
    }
    /**
     * Callbacks for the row buttons; each receives the tapped view, the positions and the bean
     * bound at that position.
     */
    public interface OnViewClickListener{
        //子项编辑按钮点击
        void onChildEditClick(View v, int position, int groupPosition, FastReplyEntity.ListBean.ContentListBean contentListBean);
        //二级目录编辑按钮
        void onParentEditClick(View v,int groupPosition,FastReplyEntity.ListBean parentListBean);
        //二级目录添加项按钮点击监听
        void onAddClick(View v, int groupPosition,FastReplyEntity.ListBean parentListBean);
    }

    /**
     *
     * @param isClear 是否清空之前的数据，true：清空，false：不清空
     * @param data    新数据
     */
    public void addData(boolean isClear ,List<FastReplyEntity.ListBean> data,List<List<FastReplyEntity.ListBean.ContentListBean>> childData){
        // Null lists are replaced with empty ones so the append branch can call addAll.
        if (gData==null){
            gData = new ArrayList<>();
        }
        if (iData==null){
            iData = new ArrayList<>();
        }
        // Clearing adopts the passed lists themselves as the backing data. Appending adds groups
        // and child lists in the same order so indexes stay paired, e.g. two existing groups plus
        // one new one put the new group at index 2 in both lists.
        if (isClear){
            gData = data;
            iData = childData;
        }else {
            gData.addAll(data);
            iData.addAll(childData);
        }
        notifyDataSetChanged();
    }
}

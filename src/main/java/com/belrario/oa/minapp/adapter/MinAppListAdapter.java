package com.belrario.oa.minapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.minapp.entity.MinAppList;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.prefs.AppUrlPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows MinAppList items as rows with a name and an icon, and passes row taps to an ItemClick
 * listener set by the host. When type is 1, a tap first adds the tapped app's name to the keyword
 * history stored under "minAppKeyword", skipping names that are already there. cleanAll swaps in a
 * fresh empty list and redraws.
 */
public class MinAppListAdapter extends BaseRecycleViewAdapter<MinAppList> {
    public MinAppListAdapter(Context context, List<MinAppList> mData) {
        super(context, mData);
    }
    private ItemClick mItemClick;
    /**
     * Only the value 1 has an effect: it turns on saving to the keyword history when a row is
     * tapped.
     */
    private int type;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_min_app, parent, false);
        return new MinAppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MinAppViewHolder minAppViewHolder = (MinAppViewHolder) holder;
        minAppViewHolder.minappName.setText(mList.get(position).getName());
        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(mList.get(position).getIcon()), minAppViewHolder.minappLog);

    }
    public void cleanAll(){
        // Assigns a new list instead of clearing the old one, so a list passed in from outside is
        // left untouched.
        mList=new ArrayList<>();
        notifyDataSetChanged();
    }
    class MinAppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView minappName;
        private ImageView minappLog;

        public MinAppViewHolder(View itemView) {
            super(itemView);
            minappName = (TextView) itemView.findViewById(R.id.minappName);
            minappLog = (ImageView) itemView.findViewById(R.id.minappLog);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            int adapterPosition = getAdapterPosition();
            // A negative position means the row is no longer bound to an item, for example while
            // it is being removed, so the tap is ignored.
            if(adapterPosition<0){
                return;
            }
            MinAppList minAppList = mList.get(adapterPosition);
            if(type==1){
                //保存数据
                boolean type = true;
                List<String> list = null;
                Object object = AppUrlPrefs.get(mContext).getObject("minAppKeyword");
                try {
                    list = (List<String>) object;
                } catch (Exception e) {

                }
                // If the history is missing or unreadable, it starts again from an empty list.
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Duplicate check by exact name. With the history ["Mail"], tapping "Mail" leaves
                // it unchanged, while tapping "Leave" saves ["Mail","Leave"].
                for (String desc : list) {
                    if (desc.equals(minAppList.getName())) {
                        type = false;
                        break;
                    }
                }
                if (type) {
                    list.add(minAppList.getName());
                    // Writes the whole list back, so the pref always holds the full history and
                    // not just the newest name.
                    AppUrlPrefs.get(mContext).putObject("minAppKeyword", list);
                }

            }
            // The listener runs after the history is saved, so a tap that leaves this screen still
            // records the name.
            if(mItemClick!=null){
                mItemClick.onItemClick(adapterPosition,minAppList);
            }
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public interface ItemClick{
        void onItemClick(int position,MinAppList bean);
    }

    public void setItemClick(ItemClick itemClick) {
        mItemClick = itemClick;
    }
}

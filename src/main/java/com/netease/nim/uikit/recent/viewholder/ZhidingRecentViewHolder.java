/*
 * Binds the header row of the recent-contacts list, whose label and trailing arrow follow the
 * adapter's hasMoveZhiding state, and forwards taps on the row to the adapter's item click
 * listener. convert runs inflate before OnClickListener because the listener is attached to the
 * linearItem that inflate looks up. Both view fields are reassigned on every bind.
 */
package com.netease.nim.uikit.recent.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.recent.RecentOnItemClickListener;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class ZhidingRecentViewHolder extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder,RecentContact> {

    private RelativeLayout linearItem;
    private TextView zhidingLable;

    public ZhidingRecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, RecentContact recent, int position, boolean isScrolling) {
        // This must run before OnClickListener. Swapping the two would attach the click listener
        // to the previous bind's view, or to null on the first bind.
        inflate(holder,recent);
        OnClickListener(recent);
    }

    public void inflate(BaseViewHolder holder,RecentContact recent) {
        linearItem = holder.getView(R.id.linearItem);
        zhidingLable = holder.getView(R.id.zhidingLable);
        // The adapter is cast to RecentContactAdapter here and in every other method, so this
        // holder throws ClassCastException inside any other adapter.
        if (((RecentContactAdapter)getAdapter()).hasMoveZhiding()){
            int size = ((RecentContactAdapter)getAdapter()).zhedieCount();
            // The text is zhedieCount followed by a fixed suffix, so a count of 3 gives "3" plus
            // the suffix, with the zhedie_down arrow. The else branch shows fixed text with
            // zhedie_up.
            zhidingLable.setText(size+"个置顶聊天");
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.zhedie_down);
            // setCompoundDrawables does not draw a drawable that has no bounds, so its bounds are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
            zhidingLable.setCompoundDrawables(null,null,drawable,null);
        }else {
            zhidingLable.setText("折叠置顶聊天");
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.zhedie_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
            zhidingLable.setCompoundDrawables(null,null,drawable,null);
        }
    }

    public Context getContext() {
        return ((RecentContactAdapter) getAdapter()).getContext();
    }

    private void OnClickListener(final RecentContact recent) {
        linearItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to DSAgent before dispatch. The listener is fetched at
                // click time, so a listener set after binding is still used. When it is null, the
                // report is the only effect.
                DSAgent.onClickView(v);
                RecentOnItemClickListener listener =((RecentContactAdapter)getAdapter()).getOnClickListener();
                if(listener!=null){
                    listener.OnItemClick(v, recent);
                }
            }
        });
    }
}

/*
 * Renders each home-tab entry as a draggable grid cell whose icon and click result depend on
 * whether this adapter lists tabs already added or tabs not yet added. getLayoutId and initView
 * give the cell layout and register its child ids with the holder, and setViewValue fills those
 * children for one position. Taps on either the label or the option area go to the listener set
 * through setOnSettingHomeTabListener. Entries whose isAllowMove is false are never handed to
 * onRemove and only show a toast.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.basicui.widget.dragGridView.DragBaseAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.SettingHomeTabEntity;
import com.belrario.utils.ToastUtil;

import java.util.List;

/**
 * @Name: SettingHomeTabAdapter.java
 * @Description: 设置首页tab Adapter
 */
public class SettingHomeTabAdapter extends DragBaseAdapter<SettingHomeTabEntity> {

    /**
     * Compared only against ADD_TYPE in setViewValue, so any type other than ADD_TYPE, not just
     * NOT_ADD_TYPE, takes the not-added branch.
     */
    public static final int ADD_TYPE = 1;
    public static final int NOT_ADD_TYPE = 2;

    // 1.已添加，2.未添加
    private int type;
    /**
     * Stays null until setOnSettingHomeTabListener is called; while it is null, a tap is still
     * recorded by DSAgent but nothing else happens.
     */
    private OnSettingHomeTabListener onSettingHomeTabListener;

    public SettingHomeTabAdapter(Context context, List<SettingHomeTabEntity> list, int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_setting_home_tab;
    }

    @Override
    protected void initView(com.belrario.basicui.widget.dragGridView.ViewHolder holder) {
        // Every id that setViewValue later fetches with holder.getView is registered here first.
        holder.addView(R.id.rl_option);
        holder.addView(R.id.iv_option);
        holder.addView(R.id.text);
        holder.addView(R.id.iv1);
    }

    @Override
    protected void setViewValue(com.belrario.basicui.widget.dragGridView.ViewHolder holder, int position) {
        final RelativeLayout rlOption = (RelativeLayout) holder.getView(R.id.rl_option);
        final ImageView ivOption = (ImageView) holder.getView(R.id.iv_option);
        final TextView text = (TextView) holder.getView(R.id.text);
        final ImageView ivRight = (ImageView) holder.getView(R.id.iv1);

        final SettingHomeTabEntity bean = getItem(position);
        // In the added list, a locked entry (isAllowMove false) gets the gray remove icon and a
        // movable one the normal remove icon, with iv1 shown. In the other list, every entry gets
        // the add icon and iv1 is hidden.
        if (type == ADD_TYPE) {
            if (!bean.isAllowMove()) {
                ivOption.setImageResource(R.mipmap.icon_setting_home_tab_remove_gray);
            } else {
                ivOption.setImageResource(R.mipmap.icon_setting_home_tab_remove);
            }
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivOption.setImageResource(R.mipmap.icon_setting_home_tab_add);
            ivRight.setVisibility(View.GONE);
        }
        text.setText(bean.getAppName());
        // The label and the option area get the same handler, so tapping either one removes, adds
        // or shows the toast. position is captured at bind time, so the callback reports the index
        // the cell had when it was last bound.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onSettingHomeTabListener != null) {
                    if (type == ADD_TYPE) {
                        // A locked entry in the added list only shows a toast saying the tab is
                        // configured in the backend and cannot be deleted.
                        if (!bean.isAllowMove()) {
                            ToastUtil.showSingletonToast("该导航为后台配置，不支持删除");
                        } else {
                            onSettingHomeTabListener.onRemove(bean, position);
                        }
                    } else {
                        onSettingHomeTabListener.onAdd(bean, position);
                    }
                }
            }
        });
        // This repeats the label's handler so the whole option area responds in the same way.
        rlOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onSettingHomeTabListener != null) {
                    if (type == ADD_TYPE) {
                        if (!bean.isAllowMove()) {
                            ToastUtil.showSingletonToast("该导航为后台配置，不支持删除");
                        } else {
                            onSettingHomeTabListener.onRemove(bean, position);
                        }
                    } else {
                        onSettingHomeTabListener.onAdd(bean, position);
                    }
                }
            }
        });
    }

    /**
     * Replaces any earlier listener, and passing null turns the callbacks off again.
     */
    public void setOnSettingHomeTabListener(OnSettingHomeTabListener onSettingHomeTabListener) {
        this.onSettingHomeTabListener = onSettingHomeTabListener;
    }

    /**
     * onAdd comes from the not-added list and onRemove from the added list, each with the entity
     * and its bound position. The adapter does not change its own list, so moving the entry is up
     * to the implementer.
     */
    public interface OnSettingHomeTabListener {
        void onAdd(SettingHomeTabEntity bean, int position);

        void onRemove(SettingHomeTabEntity bean, int position);
    }
}

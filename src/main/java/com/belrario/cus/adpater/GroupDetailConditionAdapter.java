/*
 * List adapter that renders a group's filter conditions as "条件N" rows with a text summary. With
 * more than three conditions it is collapsible. Collapsed, getCount caps the list at three and the
 * third row carries an open icon. Expanded, all rows show and the last row carries a close icon.
 * Tapping the row with the icon calls OnClickListener with the toggled flag, but the adapter does
 * not change isOpen itself. The new state only takes effect when setOpen is called, which also
 * refreshes the list.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.cus.R;
import com.belrario.cus.bean.ConditionTempBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.NumToChinese;

public class GroupDetailConditionAdapter extends BaseAdapter<ConditionTempBean> {
    /**
     * Starts collapsed.
     */
    private boolean isOpen = false;
    private OnClickListener mOnClickListener;


    public GroupDetailConditionAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOpen(boolean open) {
        isOpen = open;
        notifyDataSetChanged();
    }

    /**
     * A null list shows no rows. Otherwise, when collapsed, the count is min(size, 3): 5
     * conditions give 3 rows, and 2 conditions give 2.
     */
    @Override
    public int getCount() {
        if (mList != null) {
            if (isOpen) {
                return mList.size();
            } else {
                return mList.size() <= 3 ? mList.size() : 3;
            }
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated per call, so a view never carries over an icon or click listener
        // from another position.
        View v = LayoutInflater.from(mContext).inflate(R.layout.cus_item_group_detail_condition, null);
        TextView tv_index = (TextView) v.findViewById(R.id.tv_index);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
        ImageView img_open_close = (ImageView) v.findViewById(R.id.img_open_close);
        ConstraintLayout layout_main = (ConstraintLayout) v.findViewById(R.id.layout_main);

        // Lists of three or fewer have no toggle at all, since every row already fits in the
        // collapsed view.
        if (mList.size() > 3) {
            if (!isOpen) {
                if (position == 2) {
                    img_open_close.setVisibility(View.VISIBLE);
                    img_open_close.setImageResource(R.mipmap.cus_open_icon);
                    // Only this row gets a click listener. Its argument is the opposite of the
                    // current flag, so collapsed rows ask to open.
                    layout_main.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            if (mOnClickListener != null) {
                                mOnClickListener.onOpenCloseClickListener(!isOpen);
                            }
                        }
                    });
                } else {
                    img_open_close.setVisibility(View.GONE);
                }
            } else {
                // Expanded, the toggle moves to the last row. With 5 conditions that is position
                // 4, which asks to close.
                if (position == mList.size() - 1) {
                    img_open_close.setVisibility(View.VISIBLE);
                    img_open_close.setImageResource(R.mipmap.cus_close_icon);
                    layout_main.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            if (mOnClickListener != null) {
                                mOnClickListener.onOpenCloseClickListener(!isOpen);
                            }
                        }
                    });
                } else {
                    img_open_close.setVisibility(View.GONE);
                }
            }

        } else {
            img_open_close.setVisibility(View.GONE);
        }

        // The label uses the 1-based index converted by NumToChinese. The trailing full-width
        // space pads it before the content text.
        tv_index.setText("条件" + NumToChinese.numberToLetter(position + 1) + "　");
        ConditionTempBean conditionTempBean = mList.get(position);
        StringBuffer sb = new StringBuffer();
        if (conditionTempBean != null) {
            // Without selected tag info, tv_content keeps whatever text the layout defines.
            if (conditionTempBean.getSelectedTagInfo() != null) {
                if (conditionTempBean.getSelectedTagLeafListBean() != null) {
                    // A leaf whose name equals its tag name is shown once. Otherwise the text is
                    // the tag name, a space, and the leaf name. When there is no leaf, a date
                    // logic takes precedence over a number logic, and each is shown after the tag
                    // name using its getShowStrNor text.
                    if(conditionTempBean.getSelectedTagLeafListBean().getLeafName().equals(conditionTempBean.getSelectedTagInfo().getTagName())){
                        sb.append(conditionTempBean.getSelectedTagLeafListBean().getLeafName());
                    }else {
                        sb.append(conditionTempBean.getSelectedTagInfo().getTagName());
                        sb.append(" ");
                        sb.append(conditionTempBean.getSelectedTagLeafListBean().getLeafName());
                    }
                } else if (conditionTempBean.getSelectedDateLogic() != null) {
                    sb.append(conditionTempBean.getSelectedTagInfo().getTagName());
                    sb.append(" ");
                    sb.append(conditionTempBean.getSelectedDateLogic().getShowStrNor());
                } else if (conditionTempBean.getSelectedNumberLogic() != null) {
                    sb.append(conditionTempBean.getSelectedTagInfo().getTagName());
                    sb.append(" ");
                    sb.append(conditionTempBean.getSelectedNumberLogic().getShowStrNor());
                }
                tv_content.setText(sb.toString());
            }
        }
        return v;
    }

    public void setOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public interface OnClickListener {
        void onOpenCloseClickListener(boolean isOpen);
    }

}

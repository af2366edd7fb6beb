/*
 * Builds one editable form row per customer for a multi-customer entry screen. Each row has a
 * numbered title, a name field, a phone selector and an ID document picker. setList copies the
 * customers in, and getView binds each row, switching the name between a read-only label and an
 * edit box. Taps open a popup or a dialog fragment through the FragmentManager given at
 * construction. One sfType field records the chosen document type for the whole adapter, not for
 * each row, so a choice made in one row sets the preselection in every other row.
 */
package com.belrario.cus.adpater;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.library.widget.BoldTextView;
import com.common.ui.library.widget.LightTextView;
import com.belrario.approval.activity.MyApplyActivity;
import com.belrario.approval.widget.NewTypeFragment;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.cus.R;
import com.belrario.cus.fragment.SelPhoneNumFragment;
import com.belrario.cus.widget.MultiCusPopupWindow;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.util.ArrayList;
import java.util.List;

public class AdddDaiKanMultiCusAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter keeps its own list; setList clears it and copies entries in, so later changes to
     * the caller's list are not seen.
     */
    private List<CusListEntity> list = new ArrayList<>();
    /**
     * There are 20 numerals, so row titles exist for positions 0 through 19.
     */
    private static String[] cnArr = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十"};
    private FragmentManager fragmentManager;

    /**
     * The context is cast to Activity when the phone popup opens, so it must be an Activity for
     * that tap to work.
     */
    public AdddDaiKanMultiCusAdapter(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CusListEntity getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A row is inflated once with all its subviews cached in a ViewHolder tag, and recycled
        // rows reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.add_daikan_multi_cus_item, null);
            holder.tvTitle = (BoldTextView) convertView.findViewById(R.id.tv_title);
            holder.tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.tvRealName = (TextView) convertView.findViewById(R.id.real_name);
            holder.editName = (EditTextWithDelete) convertView.findViewById(R.id.edit_name);
            holder.rlPhoneNum = (RelativeLayout) convertView.findViewById(R.id.rl_phone);
            holder.tvPoneNum = (TextView) convertView.findViewById(R.id.tv_phone_num);
            holder.tvSF = (LightTextView) convertView.findViewById(R.id.tv_sf);
            holder.editSF = (EditText) convertView.findViewById(R.id.edit_sf);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CusListEntity entity = getItem(position);
        // The title is a fixed prefix plus the numeral at this position, so row 0 gets the first
        // entry and row 3 the fourth.
        holder.tvTitle.setText("客户" + cnArr[position]);
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
            }
        });

        final String userName = entity.getUserName();
        // A known name starts as a read-only label with the edit box hidden; an empty name goes
        // straight to the edit box.
        if (!TextUtils.isEmpty(userName)) {
            holder.editName.setVisibility(View.GONE);
            holder.tvRealName.setVisibility(View.VISIBLE);
            holder.tvRealName.setText(userName);
            // Tapping the label swaps it for the edit box, prefilled with the name. The cursor
            // goes to the end so typing continues after the text.
            holder.tvRealName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    holder.editName.setVisibility(View.VISIBLE);
                    holder.tvRealName.setVisibility(View.GONE);
                    holder.editName.setText(userName);
                    holder.editName.setSelection(userName.length());
                }
            });
        } else {
            holder.editName.setVisibility(View.VISIBLE);
            holder.tvRealName.setVisibility(View.GONE);
        }


        // The first phone number is shown, and the row opens a popup holding a single
        // phone-selection fragment under key 0.
        if (entity.getAreaPhoneNumbers().size() > 0) {
            holder.tvPoneNum.setText(entity.getAreaPhoneNumbers().get(0));
            holder.rlPhoneNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    DSAgent.onClickView(view);
                    final SelPhoneNumFragment selPhoneNumFragment = SelPhoneNumFragment.getInstance();

                    SparseArray<Fragment> fragments = new SparseArray<>();
                    fragments.put(0, selPhoneNumFragment);
                    MultiCusPopupWindow.showMultiFragmentPopupWindow((Activity) context, view, fragmentManager, fragments, new MultiCusPopupWindow.OnMultiFragmentListener() {
                        @Override
                        public void onDismiss() {

                        }

                    });
                }
            });
        } else {
            // Without phones the text and listener are cleared, so a recycled row cannot keep the
            // previous customer's number or its tap action.
            holder.tvPoneNum.setText("");
            holder.rlPhoneNum.setOnClickListener(null);
        }

        holder.tvSF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                DSAgent.onClickView(view);
                // The arrow icon flips while the picker is open. setBounds is required because
                // setCompoundDrawables uses the drawable's own bounds.
                Drawable drawable = context.getResources().getDrawable(R.mipmap.daikan_sf_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tvSF.setCompoundDrawables(null, null, drawable, null);
                // Option order maps to sfType: index 0 is type 1 and index 1 is type 2, matching
                // the comment on sfType.
                final List<String> mList = new ArrayList<>();
                mList.add("身份证");
                mList.add("护照");
                NewTypeFragment newTypeFragment = NewTypeFragment.getInstance();
                newTypeFragment.setList(mList);
                newTypeFragment.setTitleStr("选择证件类型");
                // Preselects the current type. For example, sfType 2 gives index 1, the second
                // option.
                newTypeFragment.setSelIndex(sfType - 1);

                newTypeFragment.setListance(new NewTypeFragment.onExpandListaner() {
                    @Override
                    public void onOk(int pos) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.daikan_sf_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.tvSF.setCompoundDrawables(null, null, drawable, null);
                        holder.tvSF.setText(mList.get(pos));
                        // The chosen index is stored back as a type: pos 0 gives 1 and pos 1 gives
                        // 2.
                        sfType = pos + 1;

                        // Both types cap input at 18 characters. The box is filled from the
                        // matching saved value on the entity, with the cursor at its end, or
                        // emptied if no value is saved.
                        if (sfType == 1) {
                            holder.editSF.setFilters(new InputFilter[]{
                                    new InputFilter.LengthFilter(18)});
                            if (!TextUtil.isEmptyContent(entity.getCsSfz())) {
                                holder.editSF.setText(entity.getCsSfz());
                                holder.editSF.setSelection(entity.getCsSfz().length());
                            } else {
                                holder.editSF.setText("");
                            }

                        } else if (sfType == 2) {
                            holder.editSF.setFilters(new InputFilter[]{
                                    new InputFilter.LengthFilter(18)});
                            if (!TextUtil.isEmptyContent(entity.getCsHz())) {
                                holder.editSF.setText(entity.getCsHz());
                                holder.editSF.setSelection(entity.getCsHz().length());
                            } else {
                                holder.editSF.setText("");
                            }


                        }
                    }

                    // Cancelling only restores the down arrow and keeps the current type and text.
                    @Override
                    public void onCancel() {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.daikan_sf_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.tvSF.setCompoundDrawables(null, null, drawable, null);
                    }
                });
                // The dialog is shown under the class name of MyApplyActivity as its fragment tag.
                newTypeFragment.show(fragmentManager, MyApplyActivity.class.getName());
            }
        });

        return convertView;
    }

    class ViewHolder {
        BoldTextView tvTitle;
        TextView tvDelete;
        TextView tvRealName;
        EditTextWithDelete editName;
        RelativeLayout rlPhoneNum;
        TextView tvPoneNum;
        LightTextView tvSF;
        EditText editSF;
    }


    /**
     * Replaces the rows by copying; a null argument would fail at addAll.
     */
    public void setList(List<CusListEntity> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    private int sfType = 1; // 身份证件类型 1；身份证 2：护照

}

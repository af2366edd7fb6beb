/*
 * Drives a single-choice list of SignFrom options, each row a check box showing the item's name.
 * Two indexes carry the choice. selectPostion is the live choice that taps and getView update.
 * subselectPostion is a saved copy: getVaule and getId commit to it, and refsh restores from it,
 * while reset clears only the live choice. When selectTags is non-empty the list is read-only and
 * only the row whose name equals it shows checked. Each check change is passed on, with the row's
 * text, to a MyOnChexListener if one is set, and then the whole list is redrawn.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.belrario.adapter.BaseAdapter;
import com.belrario.cus.R;
import com.belrario.cus.bean.SignFrom;
import com.belrario.esf.adapter.MyOnChexListener;
import com.belrario.mobile.datastatistics.DSAgent;

public class KehulaiyuanAdapter extends BaseAdapter<SignFrom> {
    /**
     * Live selected index, -1 when nothing is chosen; getView reads it to decide which row is
     * checked.
     */
    private int selectPostion = -1;
    /**
     * Committed index written by getVaule, getId and setVaule; -1 means no committed choice.
     */
    private int subselectPostion = -1;
    private Context context;
    private LayoutInflater inflater;
    private MyOnChexListener myOnChexListener;
    /**
     * When non-empty, getView disables clicks and checks only the row whose name equals this text.
     */
    private String selectTags;


    public KehulaiyuanAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setSelectTags(String selectTags) {
        this.selectTags = selectTags;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void refsh() {
        selectPostion = -1;
        // Puts the live choice back to the last committed one. For example: pick row 3, call
        // getVaule (commits 3), pick row 5; refsh then moves the check back to row 3.
        selectPostion = subselectPostion;
        notifyDataSetChanged();

    }

    public void reset() {
        // Clears only the live choice and keeps the committed index, so a later refsh brings it
        // back.
        selectPostion = -1;
        notifyDataSetChanged();

    }

    public String getVaule() {
        // Commits the live choice before reading it, then returns that item's value as a string,
        // or an empty string when nothing is selected.
        subselectPostion = selectPostion;
        return subselectPostion != -1 ? mList.get(subselectPostion).getValue() + "" : "";
    }

    public String getId() {
        // Performs the same commit-and-read as getVaule and also returns the item's value.
        subselectPostion = selectPostion;
        return subselectPostion != -1 ? mList.get(subselectPostion).getValue() + "" : "";
    }

    /**
     * 设置默认值
     */
    public void setVaule(String name) {
        int count = mList == null ? 0 : mList.size();
        // Scans every item and keeps the last index whose name equals the argument, setting both
        // the live and the committed index; with no match both stay unchanged, and no redraw is
        // requested here.
        for (int i = 0; i < count; i++) {
            if (mList.get(i).getName().equals((name))) {
                subselectPostion = i;
                selectPostion = i;
            }
        }
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call, so convertView is never reused and each bind
        // attaches its listeners to a new check box.
        convertView = inflater.inflate(R.layout.view_cus_source_item, null);
        final AppCompatCheckBox title = converView(convertView);
        title.setText(mList.get(position).getName());
        // Read-only mode: the check box cannot be clicked and no listeners are attached.
        if (!TextUtils.isEmpty(selectTags)) {
            title.setClickable(false);
            if (selectTags.equals(mList.get(position).getName())) {
                selectPostion = position;
                title.setChecked(true);
                title.setTextColor(Color.parseColor("#E03236"));
            } else {
                title.setChecked(false);
                title.setTextColor(Color.parseColor("#000000"));
            }
        } else {
            if (selectPostion == position) {
                title.setChecked(true);
                title.setTextColor(Color.parseColor("#E03236"));
            } else {
                title.setChecked(false);
                title.setTextColor(Color.parseColor("#000000"));
            }
            // Checking a row makes it the live choice and unchecking sets -1. The redraw that
            // follows re-runs getView, which leaves every row except selectPostion unchecked, so
            // at most one row stays checked.
            title.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        title.setTextColor(Color.parseColor("#E03236"));
                        selectPostion = position;
                    } else {
                        title.setTextColor(Color.parseColor("#000000"));
                        selectPostion = -1;
                    }

                    if (myOnChexListener != null) {
                        myOnChexListener.onChexClick(isChecked, title.getText().toString());
                    }

                    notifyDataSetChanged();
                }
            });

            // This listener only reports the click to DSAgent; the checked state still toggles
            // through the check box itself.
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                }
            });
        }

        return convertView;
    }

    private AppCompatCheckBox converView(View convertView) {
        AppCompatCheckBox title = (AppCompatCheckBox) convertView.findViewById(R.id.title);

        return title;
    }

    public void setOnChexListener(MyOnChexListener myOnChexListener) {
        this.myOnChexListener = myOnChexListener;

    }
}

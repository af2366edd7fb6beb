/*
 * Backs a single-choice list of dictionary items shown as check boxes. selectPostion follows what
 * is ticked on screen, and subselectPostion holds the committed choice, which is copied from
 * selectPostion whenever getVaule or getId runs. refsh rolls the screen back to the committed
 * choice, and reset clears only the on-screen choice. In both indices, -1 means nothing is
 * selected.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.belrario.adapter.BaseAdapter;
import com.belrario.entity.DictItems;
import com.belrario.esf.R;
import com.belrario.mobile.datastatistics.DSAgent;

public class MoreDanXuanAdapter extends BaseAdapter<DictItems> {

    public MoreDanXuanAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    private Context context;
    private LayoutInflater inflater;
    private int selectPostion = -1, subselectPostion = -1;
    private MyOnChexListener myOnChexListener;

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    /**
     * Discards ticks made since the last commit by restoring the committed index.
     */
    public void refsh() {
        selectPostion = -1;
        selectPostion = subselectPostion;
        notifyDataSetChanged();
    }

    public void reset() {
        selectPostion = -1;
        notifyDataSetChanged();
    }

    /**
     * Also commits the current screen choice. It returns the item's value as text, or "" when
     * nothing is selected.
     */
    public String getVaule() {
        subselectPostion = selectPostion;
        if (subselectPostion != -1)
            return mList.get(subselectPostion).getValue() + "";
        else
            return "";

    }

    public String getId() {
        subselectPostion = selectPostion;
        if (subselectPostion != -1)
            return mList.get(subselectPostion).getId() + "";
        else
            return "";
    }

    /**
     * Matches on the item name, not its value, and marks the match both on screen and as
     * committed. With duplicate names the last one wins, and with no match both indices stay as
     * they were.
     */
    public void setVaule(String value) {
        int size = mList == null ? 0 : mList.size();
        for (int i = 0; i < size; i++) {
            if (mList.get(i).getName().equals(value)) {
                subselectPostion = i;
                selectPostion = i;
            }
        }
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View item = inflater.inflate(R.layout.view_drop_down_more_item, null);
        final AppCompatCheckBox title = (AppCompatCheckBox) item.findViewById(R.id.title);
        title.setText((mList.get(position)).getName());
        // setChecked runs before the listener is attached, so binding does not count as a user
        // tick.
        if (selectPostion == position) {
            title.setChecked(true);
            title.setTextColor(Color.parseColor("#E03236"));
        } else {
            title.setChecked(false);
            title.setTextColor(Color.parseColor("#666666"));
        }
        title.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    title.setTextColor(Color.parseColor("#E03236"));
                    selectPostion = position;
                } else {
                    title.setTextColor(Color.parseColor("#666666"));
                    selectPostion = -1;
                }
                if (myOnChexListener != null) {
                    myOnChexListener.onChexClick(isChecked, title.getText().toString());
                }
                // Redrawing every row unticks the previously ticked one, which keeps the list to a
                // single choice.
                notifyDataSetChanged();
            }
        });

        title.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view)
            {
                DSAgent.onClickView(view);
            }
        });


        item.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view)
            {
                DSAgent.onClickView(view);
            }
        });
        return item;
    }

    public void setOnChexListener(MyOnChexListener myOnChexListener) {
        this.myOnChexListener = myOnChexListener;
    }
}

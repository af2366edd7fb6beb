/*
 * Drives one search result list that shows one of three data sets chosen by type: 1 shows DgEntity
 * names, 2 shows FhEntity names, and any other value shows SeachCommunity records with city, area
 * and place as the address. getCount, getItem and getView all switch on type, so data loaded
 * through addData, addDgData or addFhData must match it. Rows highlight keyString in the name and
 * may show a side button whose tap reaches OnSubDirectoryListener with the row position.
 */
package com.belrario.oa.esf.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.entity.SeachCommunity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.esf.entity.DgEntity;
import com.belrario.oa.esf.entity.FhEntity;
import com.belrario.oa.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchCommunityEsfAdapter extends BaseAdapter {

    private Context context;
    private List<SeachCommunity> communities;
    private LayoutInflater inflater;
    private int type;
    /**
     * Only matters when type is 3: a value of 1 drops the side button, giving the same row as the
     * plain community mode.
     */
    private int hintSubBtn = 0;
    /**
     * Search text to highlight; set it before the list redraws, since setKeyString doesn't notify.
     */
    private String keyString;

    public void setKeyString(String key) {
        keyString = key;
    }

    public SearchCommunityEsfAdapter(Context context, List<SeachCommunity> communities, int type, int hintSubBtn) {
        super();
        this.context = context;
        this.communities = communities;
        this.type = type;
        this.hintSubBtn = hintSubBtn;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Same replace-or-append rule as addDgData, but without notifyDataSetChanged, so the caller
     * refreshes the list.
     */
    public void addData(List<SeachCommunity> list, boolean isAdd) {
        if (communities == null) {
            communities = new ArrayList<>();
        }
        if (isAdd) {
            communities.clear();
        }
        if (!CommonUtil.isEmpty(list)) {
            communities.addAll(list);
        }
    }

    int pos = -1;
    ArrayList<DgEntity> mDgEntities = new ArrayList<>();
    ArrayList<FhEntity> mFhEntities = new ArrayList<>();
    /**
     * Defaults let the side button show and respond; setIsShowDgh changes both.
     */
    private boolean isShowDgh = true;
    private boolean isClick = true;

    @Override
    public int getCount() {
        if (type == 1) {
            return mDgEntities != null ? mDgEntities.size() : 0;
        } else if (type == 2) {
            return mFhEntities != null ? mFhEntities.size() : 0;
        } else {
            return communities != null ? communities.size() : 0;
        }

    }

    @Override
    public Object getItem(int position) {
        if (type == 1) {
            return mDgEntities.get(position);
        } else if (type == 2) {
            return mFhEntities.get(position);
        } else {
            return communities.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_esf_community, null);
        }

        TextView title = ViewHolder.get(convertView, R.id.title);
        TextView name = ViewHolder.get(convertView, R.id.name);
        TextView address = ViewHolder.get(convertView, R.id.address);
        View lineView = ViewHolder.get(convertView, R.id.view_line_hor);
        ImageView ivEsfArrow = ViewHolder.get(convertView, R.id.iv_esf_arrow);

        TextView tvSubdirectoryEsf = ViewHolder.get(convertView, R.id.tv_subdirectory_esf_search);
        // Hides the divider on the first row only.
        if (position != 0) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }

        if (type == 1 || type == 2) {
            // Plain text when there is no key; otherwise String.replace wraps every literal,
            // case-sensitive match in a red font tag and Html.fromHtml renders it, e.g. name North
            // Park with key Park becomes North <font color='#E03236'>Park</font>.
            if (TextUtils.isEmpty(keyString)) {
                name.setText(type == 1 ? mDgEntities.get(position).getDgName() : mFhEntities.get(position).getFhName());
            } else {
                if (type == 1) {
                    name.setText(Html.fromHtml(mDgEntities.get(position).getDgName().replace(keyString, "<font color='#E03236'>" + keyString + "</font>")));
                } else {
                    name.setText(Html.fromHtml(mFhEntities.get(position).getFhName().replace(keyString, "<font color='#E03236'>" + keyString + "</font>")));
                }
            }
            // Dg and Fh rows have no address; only type 1 rows get the button labelled 房号 and the
            // arrow.
            address.setVisibility(View.GONE);
            if (type == 1) {
                tvSubdirectoryEsf.setVisibility(View.VISIBLE);
                tvSubdirectoryEsf.setText("房号");
                ivEsfArrow.setVisibility(View.VISIBLE);
            } else {
                tvSubdirectoryEsf.setVisibility(View.GONE);
                ivEsfArrow.setVisibility(View.GONE);
            }
        } else if (type == 3 && hintSubBtn != 1) {
            tvSubdirectoryEsf.setVisibility(View.VISIBLE);
            tvSubdirectoryEsf.setText("栋阁号");
            ivEsfArrow.setVisibility(View.VISIBLE);

            String City = "" + communities.get(position).getCityName();
            String Area = "" + communities.get(position).getAreaName();
            String Name = "" + communities.get(position).getPlaceName();
            address.setText(City + Area + Name);
            if (TextUtils.isEmpty(keyString)) {
                name.setText(communities.get(position).getName());
            } else {
                name.setText(Html.fromHtml(communities.get(position).getName().replace(keyString, "<font color='#E03236'>" + keyString + "</font>")));
            }

        } else {
            String City = "" + communities.get(position).getCityName();
            String Area = "" + communities.get(position).getAreaName();
            String Name = "" + communities.get(position).getPlaceName();
            address.setText(City + Area + Name);
            if (TextUtils.isEmpty(keyString)) {
                name.setText(communities.get(position).getName());
            } else {
                name.setText(Html.fromHtml(communities.get(position).getName().replace(keyString, "<font color='#E03236'>" + keyString + "</font>")));
            }
            tvSubdirectoryEsf.setVisibility(View.GONE);
            ivEsfArrow.setVisibility(View.GONE);
        }

        // Runs after the per-type choices, so setIsShowDgh(false, …) hides the button and arrow on
        // every row whatever the type.
        if (!isShowDgh) {
            ivEsfArrow.setVisibility(View.GONE);
            tvSubdirectoryEsf.setVisibility(View.GONE);
        }

        if (!isClick) {
            tvSubdirectoryEsf.setEnabled(false);
        } else {
            tvSubdirectoryEsf.setEnabled(true);
        }

        // A new listener is set on each bind so a recycled view reports its current position.
        // onSubDirectoryListener is called without a null check, so it must be set before the
        // button can be tapped.
        tvSubdirectoryEsf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                onSubDirectoryListener.onSubDirectory(position);
            }
        });

        return convertView;
    }

    /**
     * isAdd true replaces the current Dg rows and false appends; a null or empty list adds
     * nothing. Unlike addData, it refreshes the list itself.
     */
    public void addDgData(List<DgEntity> list, boolean isAdd) {
        if (isAdd) {
            mDgEntities.clear();
        }
        if (!CommonUtil.isEmpty(list)) {
            mDgEntities.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Same rule for the Fh rows.
     */
    public void addFhData(List<FhEntity> list, boolean isAdd) {
        if (isAdd) {
            mFhEntities.clear();
        }
        if (!CommonUtil.isEmpty(list)) {
            mFhEntities.addAll(list);
        }
        notifyDataSetChanged();
    }

    OnSubDirectoryListener onSubDirectoryListener;

    public void setOnSubDirectoryListener(OnSubDirectoryListener onSubDirectoryListener) {
        this.onSubDirectoryListener = onSubDirectoryListener;
    }

    /**
     * 方法说明: 隐藏下拉箭头
     */
    public void setIsShowDgh(boolean isShowDgh, boolean isClick) {
        // Also sets whether the button is enabled, and redraws at once so both settings reach the
        // visible rows.
        this.isShowDgh = isShowDgh;
        this.isClick = isClick;
        notifyDataSetChanged();
    }

    /**
     * Receives the position of the row whose side button was tapped; the position indexes the data
     * set chosen by type.
     */
    public interface OnSubDirectoryListener {
        void onSubDirectory(int position);
    }

}

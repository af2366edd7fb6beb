/*
 * Renders mixed search results in one row layout. Each entry's typeSearch value, 0 to 7, decides
 * which of five TextViews are visible and what text each shows. Location lines are built by
 * joining non-empty name parts in one StringBuffer that the adapter owns and every bind shares, so
 * each case clears it first. Taps go to SearchItemClickInterface: entries with main content call
 * searchItem, and all others call resultItem. The interface must be set before any tap, since it
 * is called without a null check.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.SearchResultEntity;

import java.util.List;

public class CooperationSearchAdapter extends RecyclerView.Adapter<CooperationSearchAdapter.MyViewHolder> {

    /**
     * Public and also reachable through the getter and setter. Whichever way it is set, the click
     * handler reads this field when a row is tapped.
     */
    public SearchItemClickInterface searchItemClickInterface;
    private Context mContext;
    /**
     * One buffer serves every row, so its text is valid only until the next bind clears it with
     * setLength(0).
     */
    private StringBuffer stringBuffer;
    private List<SearchResultEntity> mData;

    public CooperationSearchAdapter(Context mContext, List<SearchResultEntity> mData) {
        this.mContext = mContext;
        this.mData = mData;
        // Created once here, and reused by every case in onBindViewHolder instead of a new buffer
        // per row.
        stringBuffer = new StringBuffer();
    }

    /**
     * Keeps the caller's list reference and redraws every row. Click handlers created after this
     * read from the new list.
     */
    public void setDataRresh(List<SearchResultEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cooperation_search, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Values outside 0 to 7 match no case. Such a row keeps whatever visibility and text its
        // recycled holder last had, but still gets a click handler.
        switch (mData.get(position).getTypeSearch()) {
            case 0:
                // Type 0 is a plain message row: tv_no_choice shows getMainContent and the three
                // secondary views are hidden.
                stringBuffer.setLength(0);
                holder.tv_no_choice.setVisibility(View.VISIBLE);
                holder.tv_search_result_next.setVisibility(View.GONE);
                holder.tv_search_bottom.setVisibility(View.GONE);
                holder.tv_search_bottom_next.setVisibility(View.GONE);
                holder.tv_no_choice.setText(mData.get(position).getMainContent());
                break;
            case 1:
                stringBuffer.setLength(0);
                holder.tv_no_choice.setVisibility(View.GONE);
                holder.tv_search_result_next.setVisibility(View.GONE);
                holder.tv_search_bottom.setVisibility(View.GONE);
                holder.tv_search_bottom_next.setVisibility(View.GONE);
                // Province and city are joined with no separator, and empty parts are skipped. For
                // example, province "Hubei" and city "Wuhan" give "HubeiWuhan", and a missing city
                // gives just "Hubei".
                if (!TextUtils.isEmpty(mData.get(position).getProvinceName())) {
                    stringBuffer.append(mData.get(position).getProvinceName());
                }
                if (!TextUtils.isEmpty(mData.get(position).getCityName())) {
                    stringBuffer.append(mData.get(position).getCityName());
                }
                holder.tv_search_result.setText(stringBuffer.toString());
                break;
            case 2:
                stringBuffer.setLength(0);
                holder.tv_no_choice.setVisibility(View.GONE);
                holder.tv_search_result_next.setVisibility(View.GONE);
                holder.tv_search_bottom.setVisibility(View.GONE);
                holder.tv_search_bottom_next.setVisibility(View.GONE);
                // Like type 1 but with area and place added, all four run together in that order.
                // Empty middle parts drop out, so province and place alone still join directly.
                if (!TextUtils.isEmpty(mData.get(position).getProvinceName())) {
                    stringBuffer.append(mData.get(position).getProvinceName());
                }
                if (!TextUtils.isEmpty(mData.get(position).getCityName())) {
                    stringBuffer.append(mData.get(position).getCityName());
                }
                if (!TextUtils.isEmpty(mData.get(position).getAreaName())) {
                    stringBuffer.append(mData.get(position).getAreaName());
                }
                if (!TextUtils.isEmpty(mData.get(position).getPlaceName())) {
                    stringBuffer.append(mData.get(position).getPlaceName());
                }
                holder.tv_search_result.setText(stringBuffer.toString());
                break;
            case 3:
                stringBuffer.setLength(0);
                holder.tv_no_choice.setVisibility(View.GONE);
                holder.tv_search_result_next.setVisibility(View.GONE);
                holder.tv_search_bottom.setVisibility(View.VISIBLE);
                holder.tv_search_bottom_next.setVisibility(View.GONE);
                // Type 3 limits the title to 18 ems on a single line. The name comes from
                // getLpName, then the alias, then an empty string, so a reused row never shows old
                // text.
                holder.tv_search_result.setMaxEms(18);
                holder.tv_search_result.setSingleLine();
                if (!TextUtils.isEmpty(mData.get(position).getLpName())) {
                    holder.tv_search_result.setText(mData.get(position).getLpName());
                } else if (!TextUtils.isEmpty(mData.get(position).getLpAliasName())) {
                    holder.tv_search_result.setText(mData.get(position).getLpAliasName());
                } else {
                    holder.tv_search_result.setText("");
                }
                // The line under the title joins up to four location parts in the same way as type
                // 2, and shows them in tv_search_bottom.
                if (!TextUtils.isEmpty(mData.get(position).getProvinceName())) {
                    stringBuffer.append(mData.get(position).getProvinceName());
                }
                if (!TextUtils.isEmpty(mData.get(position).getCityName())) {
                    stringBuffer.append(mData.get(position).getCityName());
                }
                if (!TextUtils.isEmpty(mData.get(position).getAreaName())) {
                    stringBuffer.append(mData.get(position).getAreaName());
                }
                if (!TextUtils.isEmpty(mData.get(position).getPlaceName())) {
                    stringBuffer.append(mData.get(position).getPlaceName());
                }
                holder.tv_search_bottom.setText(stringBuffer.toString());
                break;
            case 4:
                stringBuffer.setLength(0);
                holder.tv_no_choice.setVisibility(View.GONE);
                holder.tv_search_result_next.setVisibility(View.VISIBLE);
                holder.tv_search_bottom.setVisibility(View.VISIBLE);
                holder.tv_search_bottom_next.setVisibility(View.GONE);
                // Type 4 fills three views independently: worker name as the title, department
                // next to it, and branch address below. Each view is blanked when its value is
                // empty.
                if (!TextUtils.isEmpty(mData.get(position).getWorkerName())) {
                    holder.tv_search_result.setText(mData.get(position).getWorkerName());
                } else {
                    holder.tv_search_result.setText("");
                }
                if (!TextUtils.isEmpty(mData.get(position).getDeptName())) {
                    holder.tv_search_result_next.setText(mData.get(position).getDeptName());
                } else {
                    holder.tv_search_result_next.setText("");
                }
                if (!TextUtils.isEmpty(mData.get(position).getBranchAddress())) {
                    holder.tv_search_bottom.setText(mData.get(position).getBranchAddress());
                } else {
                    holder.tv_search_bottom.setText("");
                }
                break;
            case 5:
                stringBuffer.setLength(0);
                holder.tv_no_choice.setVisibility(View.GONE);
                holder.tv_search_result_next.setVisibility(View.VISIBLE);
                holder.tv_search_bottom.setVisibility(View.VISIBLE);
                holder.tv_search_bottom_next.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mData.get(position).getWorkerName())) {
                    holder.tv_search_result.setText(mData.get(position).getWorkerName());
                } else {
                    holder.tv_search_result.setText("");
                }
                if (!TextUtils.isEmpty(mData.get(position).getDeptName())) {
                    holder.tv_search_result_next.setText(mData.get(position).getDeptName());
                } else {
                    holder.tv_search_result_next.setText("");
                }
                // Address and phone share one line with a space between them. An empty address
                // leaves the phone with a leading space, so phone "123" gives " 123". An empty
                // phone leaves just the address.
                if (!TextUtils.isEmpty(mData.get(position).getBranchAddress())) {
                    stringBuffer.append(mData.get(position).getBranchAddress());
                }
                if (!TextUtils.isEmpty(mData.get(position).getPhone())) {
                    stringBuffer.append(" ").append(mData.get(position).getPhone());
                }
                holder.tv_search_bottom.setText(stringBuffer.toString());
                // This overrides the VISIBLE set at the start of the case, so type 5 rows end with
                // tv_search_bottom_next hidden.
                holder.tv_search_bottom_next.setVisibility(View.GONE);
                break;
            case 6:
                stringBuffer.setLength(0);
                holder.tv_no_choice.setVisibility(View.GONE);
                holder.tv_search_result_next.setVisibility(View.GONE);
                holder.tv_search_bottom.setVisibility(View.VISIBLE);
                holder.tv_search_bottom_next.setVisibility(View.GONE);
                // Type 6 shows a branch name with its address underneath, and each is blank when
                // its value is empty.
                if (!TextUtils.isEmpty(mData.get(position).getBranchName())) {
                    holder.tv_search_result.setText(mData.get(position).getBranchName());
                } else {
                    holder.tv_search_result.setText("");
                }
                if (!TextUtils.isEmpty(mData.get(position).getAddr())) {
                    holder.tv_search_bottom.setText(mData.get(position).getAddr());
                } else {
                    holder.tv_search_bottom.setText("");
                }
                break;
            case 7:
                stringBuffer.setLength(0);
                holder.tv_no_choice.setVisibility(View.GONE);
                holder.tv_search_result_next.setVisibility(View.GONE);
                holder.tv_search_bottom.setVisibility(View.VISIBLE);
                holder.tv_search_bottom_next.setVisibility(View.VISIBLE);
                // Type 7 is the one case that leaves both bottom views visible. City and area go
                // into separate views here rather than being joined.
                if (!TextUtils.isEmpty(mData.get(position).getSchoolName())) {
                    holder.tv_search_result.setText(mData.get(position).getSchoolName());
                } else {
                    holder.tv_search_result.setText("");
                }
                if (!TextUtils.isEmpty(mData.get(position).getCityName())) {
                    holder.tv_search_bottom.setText(mData.get(position).getCityName());
                } else {
                    holder.tv_search_bottom.setText("");
                }
                if (!TextUtils.isEmpty(mData.get(position).getAreaName())) {
                    holder.tv_search_bottom_next.setText(mData.get(position).getAreaName());
                } else {
                    holder.tv_search_bottom_next.setText("");
                }
                break;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Which method is called depends only on getMainContent, not on typeSearch. Any
                // entry with main content goes to searchItem, whatever its type. The position
                // passed is the one captured when this row was bound.
                if (!TextUtils.isEmpty(mData.get(position).getMainContent())) {
                    searchItemClickInterface.searchItem(position);
                } else {
                    searchItemClickInterface.resultItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any results are set.
        return mData == null ? 0 : mData.size();
    }

    public SearchItemClickInterface getSearchItemClickInterface() {
        return searchItemClickInterface;
    }

    public void setSearchItemClickInterface(SearchItemClickInterface searchItemClickInterface) {
        this.searchItemClickInterface = searchItemClickInterface;
    }

    /**
     * Both methods receive only the adapter position, not the entry. The receiver must look up the
     * item in the list it gave this adapter.
     */
    public interface SearchItemClickInterface {
        public void searchItem(int position);

        public void resultItem(int position);
    }

    /**
     * Finds the five text views once per inflated row. onBindViewHolder then switches their
     * visibility and text for each result type.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_no_choice;
        TextView tv_search_result;
        TextView tv_search_result_next;
        TextView tv_search_bottom;
        TextView tv_search_bottom_next;

        public MyViewHolder(View view) {
            super(view);
            tv_no_choice = view.findViewById(R.id.tv_no_choice);
            tv_search_result = view.findViewById(R.id.tv_search_result);
            tv_search_result_next = view.findViewById(R.id.tv_search_result_next);
            tv_search_bottom = view.findViewById(R.id.tv_search_bottom);
            tv_search_bottom_next = view.findViewById(R.id.tv_search_bottom_next);
        }
    }
}

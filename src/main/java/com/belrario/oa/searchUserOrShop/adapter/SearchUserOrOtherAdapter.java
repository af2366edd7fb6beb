/*
 * Binds search results into the rows of one RecyclerView, where each row shows a circular icon, a
 * name with the search keyword highlighted, and an optional description line. An integer mode, set
 * by the constructor or by setDataRresh, decides where rows come from. Mode 1 reads
 * SearchResultEntity items and branches again on each item's own search type, while modes 101, 102
 * and 103 read TeamMemberEntity items. getItemCount counts whichever list the current mode reads,
 * so the mode and both lists should change together through setDataRresh, which then redraws every
 * row. A tap on any row passes the row's bound position to the listener registered with
 * setSearchItemClickInterface.
 */
package com.belrario.oa.searchUserOrShop.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.chat.main.fragment.TeamMemberEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.entity.SearchResultEntity;
import com.belrario.oa.utils.GlideCircleTransform;

import java.util.List;

/**
 * @Desc: 用户和店铺适配器
 */
public class SearchUserOrOtherAdapter extends RecyclerView.Adapter<SearchUserOrOtherAdapter.MyViewHolder> {

    /**
     * Every Glide request in onBindViewHolder is started with this context.
     */
    private Context            mContext;
    /**
     * Rows used in mode 1; when this is null, getItemCount reports zero rows in that mode.
     */
    private List<SearchResultEntity> mData;
    /**
     * Rows used in every mode other than 1; when this is null, those modes also report zero rows.
     */
    private List<TeamMemberEntity> mTeamData;

    /**
     * Row-tap callback; the click listener calls it directly, so it must be set before any row can
     * be tapped.
     */
    public SearchItemClickInterface searchItemClickInterface;
    /**
     * Display mode: 1 selects mData, and 101, 102 and 103 select mTeamData with different fields.
     * Any other value binds nothing in onBindViewHolder, while getItemCount still counts
     * mTeamData.
     */
    private int                      type;
    /**
     * Scratch buffer for name and description text; most search-type cases replace it with a new
     * buffer before appending, so text never carries over from the previous row.
     */
    private StringBuffer stringBuffer;

    /**
     * The lists are stored by reference, so later changes to them appear after the next notify
     * call. keyWord starts null, so nothing is highlighted until setDataRresh supplies a keyword.
     */
    public SearchUserOrOtherAdapter(Context context, List<SearchResultEntity> data, List<TeamMemberEntity> teamMemberEntityList, int typeLeft) {

        mContext = context;
        mData = data;
        mTeamData = teamMemberEntityList;
        type = typeLeft;
        stringBuffer = new StringBuffer();
    }

    /**
     * Replaces both lists, the keyword and the mode in one call, then notifyDataSetChanged rebinds
     * every row. An empty or null keyword turns highlighting off, because every bind checks it
     * with TextUtils.isEmpty.
     */
    public void setDataRresh(List<SearchResultEntity> data, List<TeamMemberEntity> teamMemberEntityList, String keyWord, int typeLeft) {
        this.mData = data;
        this.keyWord = keyWord;
        this.mTeamData = teamMemberEntityList;
        this.type = typeLeft;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All modes share one row layout; the holder looks up its child views once here, so
        // binding never searches the view tree again.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_search_user_type_content, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Text to highlight in row names; only setDataRresh sets it, and every bind reads it.
     */
    private String keyWord;

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        // In mode 1 a row's icon and text come from the entity's own search type, so one result
        // list can mix several kinds of rows.
        if (type == 1) {
            SearchResultEntity entity = mData.get(position);
            switch (entity.getTypeSearch()) {
                case 1:
                    // Case 1 shows a fixed local icon. The placeholder and the error drawable are
                    // that same resource, so the row shows it in every load state.
                    Glide.with(mContext)
                            .load(R.mipmap.search_city_item_icon)
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .transform(new GlideCircleTransform(mContext))
                                    .placeholder(R.mipmap.search_city_item_icon)
                                    .error(R.mipmap.search_city_item_icon))
                            .into(holder.imgHead);

                    // Province and city names are joined with no separator, and empty parts are
                    // skipped; province "A" and city "B" give "AB", and two empty parts give "".
                    stringBuffer = new StringBuffer();
                    if (!TextUtils.isEmpty(entity.getProvinceName())) {
                        stringBuffer.append(entity.getProvinceName());
                    }

                    if (!TextUtils.isEmpty(entity.getCityName())) {
                        stringBuffer.append(entity.getCityName());
                    }

                    if (!TextUtils.isEmpty(keyWord)) {
                        // String.replace wraps every literal, case-sensitive match of the keyword
                        // in a font tag, and Html.fromHtml renders the tag as colored text. For
                        // example, "ABCB" with keyword "B" colors both B's; a keyword that does
                        // not occur leaves the text unchanged.
                        holder.tvName.setText(Html.fromHtml(stringBuffer.toString().replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>")));
                    } else {
                        holder.tvName.setText(stringBuffer.toString());
                    }

                    // Rows that show only a name hide the description, so a recycled holder cannot
                    // keep text from an earlier row.
                    holder.tvDes.setVisibility(View.GONE);
                    break;
                case 2:
                    Glide.with(mContext)
                            .load(R.mipmap.search_area_item_icon)
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .transform(new GlideCircleTransform(mContext))
                                    .placeholder(R.mipmap.search_area_item_icon)
                                    .error(R.mipmap.search_area_item_icon))
                            .into(holder.imgHead);

                    // Case 2 builds its name the same way as case 1 but extends the chain with
                    // area and place names.
                    stringBuffer = new StringBuffer();
                    if (!TextUtils.isEmpty(entity.getProvinceName())) {
                        stringBuffer.append(entity.getProvinceName());
                    }

                    if (!TextUtils.isEmpty(entity.getCityName())) {
                        stringBuffer.append(entity.getCityName());
                    }

                    if (!TextUtils.isEmpty(entity.getAreaName())) {
                        stringBuffer.append(entity.getAreaName());
                    }

                    if (!TextUtils.isEmpty(entity.getPlaceName())) {
                        stringBuffer.append(entity.getPlaceName());
                    }

                    if (!TextUtils.isEmpty(keyWord)) {
                        holder.tvName.setText(Html.fromHtml(stringBuffer.toString().replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>")));
                    } else {
                        holder.tvName.setText(stringBuffer.toString());
                    }

                    holder.tvDes.setVisibility(View.GONE);
                    break;
                case 3:
                    Glide.with(mContext)
                            .load(R.mipmap.search_house_item_icon)
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .transform(new GlideCircleTransform(mContext))
                                    .placeholder(R.mipmap.search_house_item_icon)
                                    .error(R.mipmap.search_house_item_icon))
                            .into(holder.imgHead);

                    // The name comes from the first getter. The alias is used only when
                    // TextUtil.isEmptyContent reports the first value empty, and if both are empty
                    // the row shows an empty name.
                    String fff = "";
                    if (!TextUtil.isEmptyContent(entity.getLpName())) {
                        fff = entity.getLpName();
                    } else {
                        if (!TextUtil.isEmptyContent(entity.getLpAliasName())) {
                            fff = entity.getLpAliasName();
                        }
                    }
                    if (!TextUtils.isEmpty(keyWord)) {
                        holder.tvName.setText(Html.fromHtml(fff.replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>")));
                    } else {
                        holder.tvName.setText(fff);
                    }

                    // Here the joined location goes to the description instead of the name, so
                    // only the name gets the keyword highlight.
                    stringBuffer = new StringBuffer();
                    if (!TextUtils.isEmpty(entity.getProvinceName())) {
                        stringBuffer.append(entity.getProvinceName());
                    }

                    if (!TextUtils.isEmpty(entity.getCityName())) {
                        stringBuffer.append(entity.getCityName());
                    }

                    if (!TextUtils.isEmpty(entity.getAreaName())) {
                        stringBuffer.append(entity.getAreaName());
                    }

                    if (!TextUtils.isEmpty(entity.getPlaceName())) {
                        stringBuffer.append(entity.getPlaceName());
                    }

                    holder.tvDes.setText(stringBuffer.toString());
                    // The description stays visible in case 3 even when all four location parts
                    // are empty.
                    holder.tvDes.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    // Cases 4 and 5 load a remote image from the address that JJSUtils.imageUrl
                    // builds from the head picture. The default portrait shows while the image
                    // loads and when the load fails.
                    Glide.with(mContext)
                            .load(JJSUtils.imageUrl(entity.getHeadPic()))
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .transform(new GlideCircleTransform(mContext))
                                    .placeholder(R.mipmap.ic_head_portrait)
                                    .error(R.mipmap.ic_head_portrait))
                            .into(holder.imgHead);

                    stringBuffer = new StringBuffer();
                    if (!TextUtil.isEmptyContent(entity.getWorkerName())) {
                        stringBuffer.append(entity.getWorkerName());
                    }

                    if (!TextUtil.isEmptyContent(entity.getDeptName())) {
                        stringBuffer.append("　" + entity.getDeptName());
                    }

                    if (!TextUtils.isEmpty(keyWord)) {
                        holder.tvName.setText(Html.fromHtml(stringBuffer.toString().replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>")));
                    } else {
                        holder.tvName.setText(stringBuffer.toString());
                    }

                    // In case 4 the description shows only when the branch address has content.
                    if (!TextUtil.isEmptyContent(entity.getBranchAddress())) {
                        holder.tvDes.setText(entity.getBranchAddress());
                        holder.tvDes.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvDes.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    Glide.with(mContext)
                            .load(JJSUtils.imageUrl(entity.getHeadPic()))
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .transform(new GlideCircleTransform(mContext))
                                    .placeholder(R.mipmap.ic_head_portrait)
                                    .error(R.mipmap.ic_head_portrait))
                            .into(holder.imgHead);

                    stringBuffer = new StringBuffer();
                    if (!TextUtil.isEmptyContent(entity.getWorkerName())) {
                        stringBuffer.append(entity.getWorkerName());
                    }

                    if (!TextUtil.isEmptyContent(entity.getDeptName())) {
                        stringBuffer.append("　" + entity.getDeptName());
                    }

                    if (!TextUtils.isEmpty(keyWord)) {
                        holder.tvName.setText(Html.fromHtml(stringBuffer.toString().replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>")));
                    } else {
                        holder.tvName.setText(stringBuffer.toString());
                    }

                    stringBuffer = new StringBuffer();
                    if (!TextUtil.isEmptyContent(entity.getBranchAddress())) {
                        stringBuffer.append(entity.getBranchAddress());
                    }

                    if (!TextUtil.isEmptyContent(entity.getPhone())) {
                        stringBuffer.append("　");
                        stringBuffer.append(entity.getPhone());
                    }
                    if (!TextUtil.isEmptyContent(stringBuffer.toString())) {
                        holder.tvDes.setText(stringBuffer.toString());
                        holder.tvDes.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvDes.setVisibility(View.GONE);
                    }
                    break;
                case 6:
                    Glide.with(mContext)
                            .load(R.mipmap.search_fenhang_item_icon)
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .transform(new GlideCircleTransform(mContext))
                                    .placeholder(R.mipmap.search_fenhang_item_icon)
                                    .error(R.mipmap.search_fenhang_item_icon))
                            .into(holder.imgHead);

                    if (!TextUtils.isEmpty(keyWord)) {
                        // Cases 6 and 7 highlight the getter value directly rather than building
                        // text in the buffer first.
                        holder.tvName.setText(Html.fromHtml(entity.getBranchName().replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>")));
                    } else {
                        holder.tvName.setText(entity.getBranchName());
                    }

                    // The presence of an address decides whether the description is visible.
                    if (!TextUtils.isEmpty(entity.getAddr())) {
                        holder.tvDes.setText(entity.getAddr());
                        holder.tvDes.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvDes.setVisibility(View.GONE);
                    }
                    break;
                case 7:
                    Glide.with(mContext)
                            .load(R.mipmap.search_xuexiao_item_icon)
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .transform(new GlideCircleTransform(mContext))
                                    .placeholder(R.mipmap.search_xuexiao_item_icon)
                                    .error(R.mipmap.search_xuexiao_item_icon))
                            .into(holder.imgHead);

                    if (!TextUtils.isEmpty(keyWord)) {
                        holder.tvName.setText(Html.fromHtml(entity.getSchoolName().replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>")));
                    } else {
                        holder.tvName.setText(entity.getSchoolName());
                    }

                    // The school's location is the city followed by the area with no separator,
                    // and it stays visible even when empty.
                    stringBuffer = new StringBuffer();
                    if (!TextUtil.isEmptyContent(entity.getCityName())) {
                        stringBuffer.append(entity.getCityName());
                    }
                    if (!TextUtil.isEmptyContent(entity.getAreaName())) {
                        stringBuffer.append(entity.getAreaName());
                    }
                    holder.tvDes.setText(stringBuffer.toString());
                    holder.tvDes.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    // For type 0 the shared buffer and the holder's views are cleared, so a
                    // recycled row shows nothing from its previous item.
                    stringBuffer.setLength(0);
                    Glide.with(mContext).clear(holder.imgHead);
                    holder.imgHead.setImageDrawable(null);
                    holder.tvName.setText("");
                    holder.tvDes.setVisibility(View.GONE);
                    break;
            }
        } else if (type == 101) {
            // Mode 101 always shows the fixed group icon and takes the name from the entity's
            // team.
            Glide.with(mContext)
                    .load(R.mipmap.new_groupteam_icon)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .transform(new GlideCircleTransform(mContext))
                            .placeholder(R.mipmap.new_groupteam_icon)
                            .error(R.mipmap.new_groupteam_icon))
                    .into(holder.imgHead);

            // The keyword is highlighted only when both the keyword and the name are non-empty.
            // Otherwise a null name is shown as "" rather than passed to setText.
            if (!TextUtils.isEmpty(keyWord) && !TextUtils.isEmpty(mTeamData.get(position).getTeam().getName())) {
                holder.tvName.setText(Html.fromHtml(mTeamData.get(position).getTeam().getName().replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>")));
            } else {
                holder.tvName.setText(mTeamData.get(position).getTeam().getName() == null ? "" : mTeamData.get(position).getTeam().getName());
            }

            holder.tvDes.setVisibility(View.GONE);
        } else if (type == 102) {
            // Mode 102 prefers the team; the super team is used only when the team is null, and
            // both share the same fallback drawable.
            if (mTeamData.get(position).getTeam() != null) {
                Glide.with(mContext)
                        .load((mTeamData.get(position).getTeam().getIcon()))
                        .apply(new RequestOptions()
                                .centerCrop()
                                .transform(new GlideCircleTransform(mContext))
                                .placeholder(R.drawable.new_list_group_icon)
                                .error(R.drawable.new_list_group_icon))
                        .into(holder.imgHead);

                if (!TextUtils.isEmpty(keyWord) && !TextUtils.isEmpty(mTeamData.get(position).getTeam().getName())) {
                    holder.tvName.setText(Html.fromHtml(mTeamData.get(position).getTeam().getName().replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>")));
                } else {
                    holder.tvName.setText(mTeamData.get(position).getTeam().getName() == null ? "" : mTeamData.get(position).getTeam().getName());
                }
            } else if (mTeamData.get(position).getSuperTeam() != null) {
                Glide.with(mContext)
                        .load((mTeamData.get(position).getSuperTeam().getIcon()))
                        .apply(new RequestOptions()
                                .centerCrop()
                                .transform(new GlideCircleTransform(mContext))
                                .placeholder(R.drawable.new_list_group_icon)
                                .error(R.drawable.new_list_group_icon))
                        .into(holder.imgHead);

                if (!TextUtils.isEmpty(keyWord) && !TextUtils.isEmpty(mTeamData.get(position).getSuperTeam().getName())) {
                    holder.tvName.setText(Html.fromHtml(mTeamData.get(position).getSuperTeam().getName().replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>")));
                } else {
                    holder.tvName.setText(mTeamData.get(position).getSuperTeam().getName() == null ? "" : mTeamData.get(position).getSuperTeam().getName());
                }
            }

            // Mode 102 always hides the description, whichever branch supplied the name.
            holder.tvDes.setVisibility(View.GONE);
        } else if (type == 103) {
            // Mode 103 passes the account's head picture to Glide as-is, without the imageUrl
            // conversion used in cases 4 and 5.
            Glide.with(mContext)
                    .load((mTeamData.get(position).getAccountInformatEntity().getHeadPic()))
                    .apply(new RequestOptions()
                            .centerCrop()
                            .transform(new GlideCircleTransform(mContext))
                            .placeholder(R.drawable.new_list_group_icon)
                            .error(R.drawable.new_list_group_icon))
                    .into(holder.imgHead);

            if (!TextUtils.isEmpty(keyWord) && !TextUtils.isEmpty(mTeamData.get(position).getAccountInformatEntity().getName())) {
                holder.tvName.setText(Html.fromHtml(mTeamData.get(position).getAccountInformatEntity().getName().replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>")));
            } else {
                holder.tvName.setText(mTeamData.get(position).getAccountInformatEntity().getName() == null ? "" : mTeamData.get(position).getAccountInformatEntity().getName());
            }

            holder.tvDes.setVisibility(View.GONE);
        }

        // Each bind sets a new listener, which replaces the one a recycled holder kept from its
        // earlier row. The position used is the one captured at bind time. DSAgent sees the click
        // before the callback does.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                searchItemClickInterface.resultItem(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the mode, not the list sizes together. With 5 results and 2 team
        // entries, mode 1 reports 5 rows and mode 102 reports 2.
        if (type == 1) {
            return mData != null ? mData.size() : 0;
        } else {
            return mTeamData != null ? mTeamData.size() : 0;

        }

    }


    /**
     * Holds the row's child views, found once, so onBindViewHolder can set icon, name and
     * description directly.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView         imgHead;
        private ConstraintLayout  layoutContent;
        private TextView          tvName;
        private TextView          tvDes;
        private View              line;

        public MyViewHolder(View itemView) {
            super(itemView);

            imgHead = (ImageView) itemView.findViewById(R.id.img_head);
            layoutContent = (ConstraintLayout) itemView.findViewById(R.id.layout_content);

            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDes = (TextView) itemView.findViewById(R.id.tv_des);


            line = itemView.findViewById(R.id.line);

        }
    }

    /**
     * resultItem receives the bound position of the tapped row, which indexes the list that the
     * current mode reads.
     */
    public interface SearchItemClickInterface {
        void searchItem(int position);

        void resultItem(int position);
    }


    /**
     * Returns the callback instance currently set, which may be null if none has been set.
     */
    public SearchItemClickInterface getSearchItemClickInterface() {
        return searchItemClickInterface;
    }

    public void setSearchItemClickInterface(SearchItemClickInterface searchItemClickInterface) {
        this.searchItemClickInterface = searchItemClickInterface;
    }


    /**
     * Returns the adapter's own list reference, so a caller can turn a position from resultItem
     * back into its entity in mode 1.
     */
    public List<SearchResultEntity> getSearchResultData() {
        return mData;
    }

    /**
     * Returns the team list reference, which serves the same lookup in modes 101, 102 and 103.
     */
    public List<TeamMemberEntity> getTeamMemberData() {
        return mTeamData;
    }


}

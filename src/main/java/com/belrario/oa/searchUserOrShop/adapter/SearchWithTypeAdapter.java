/*
 * Shows grouped search results in a RecyclerView, where each row is one CooperationWithTypeBean
 * and its keyword type picks both the section label and the list that feeds it. setDataRresh swaps
 * in the row list and the keyword to highlight, then redraws. onBindViewHolder takes at most
 * maxCount entries from the row, builds a child view for each through createItemView, and appends
 * them to the row's content container. Taps on entries and on the "see more" label go to the
 * OnCooperationTypeListener given to setOnCooperationTypeListener, along with the row's keyword
 * type. Types 1 to 7 read getData(), while types 101 to 103 read getTeamData().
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.chat.main.fragment.TeamMemberEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.entity.CooperationWithTypeBean;
import com.belrario.oa.entity.SearchResultEntity;
import com.belrario.oa.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class SearchWithTypeAdapter extends RecyclerView.Adapter<SearchWithTypeAdapter.ViewHolder> {
    /**
     * Cap on entries drawn per row. With 5 entries the row shows 3 views and the see-more label is
     * visible. With exactly 3 it shows 3 views and the label is gone, because the check is a
     * strict greater-than.
     */
    private int maxCount = 3;
    private Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 until the first refresh.
     */
    private List<CooperationWithTypeBean> mData;
    /**
     * Read inside createItemView at bind time, so a new keyword only shows on rows bound after the
     * refresh. A null or empty keyword turns highlighting off in every case.
     */
    private String keyWord;

    /**
     * The context is kept for inflating row and entry layouts and for the Glide requests in
     * createItemView.
     */
    public SearchWithTypeAdapter(Context context) {
        this.context = context;
        mData = new ArrayList<>();
    }

    /**
     * 刷新数据
     *
     * @param result  刷新的结果
     * @param keyWord 关键词
     */
    public void setDataRresh(List<CooperationWithTypeBean> result, String keyWord) {
        // The adapter holds the caller's list object itself rather than a copy, so later edits to
        // that list are drawn only after another notify call.
        this.mData = result;
        this.keyWord = keyWord;
        // Rebinds every row, which is needed even when the list is the same object, because a
        // changed keyword alters the highlighted titles.
        notifyDataSetChanged();
    }

    @Override
    public SearchWithTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params, and
        // leaves adding it to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_with_type, parent, false);
        return new SearchWithTypeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchWithTypeAdapter.ViewHolder holder, int position) {
        // The bean and the two temp lists are final locals, so the click listeners made below
        // capture this bind's data and not the data of an earlier row that used the same holder.
        final CooperationWithTypeBean item = mData.get(position);
        final List<SearchResultEntity> tempEntitys = new ArrayList<>();
        final List<TeamMemberEntity> tempTeams = new ArrayList<>();
        // Each case sets see-more visibility from the full list size, sets the section label, and
        // copies the leading entries into the matching temp list. For a type with no case, the
        // label and see-more state stay as the recycled holder left them, and the content ends up
        // empty.
        switch (item.getKeyWordType()) {
            case 1:
                if (item.getData().size() > maxCount) holder.tvSeeMore.setVisibility(View.VISIBLE);
                else holder.tvSeeMore.setVisibility(View.GONE);
                holder.tvType.setText("城市");
                // The loop breaks once the temp list reaches maxCount. Five entries add three and
                // stop after the third, and two entries add both.
                for (SearchResultEntity entity : item.getData()) {
                    tempEntitys.add(entity);
                    if (tempEntitys.size() >= maxCount) {
                        break;
                    }
                }
                break;
            case 2:
                if (item.getData().size() > maxCount) holder.tvSeeMore.setVisibility(View.VISIBLE);
                else holder.tvSeeMore.setVisibility(View.GONE);
                holder.tvType.setText("城区/片区");
                for (SearchResultEntity entity : item.getData()) {
                    tempEntitys.add(entity);
                    if (tempEntitys.size() >= maxCount) {
                        break;
                    }
                }
                break;
            case 3:
                if (item.getData().size() > maxCount) holder.tvSeeMore.setVisibility(View.VISIBLE);
                else holder.tvSeeMore.setVisibility(View.GONE);
                holder.tvType.setText("楼盘");
                for (SearchResultEntity entity : item.getData()) {
                    tempEntitys.add(entity);
                    if (tempEntitys.size() >= maxCount) {
                        break;
                    }
                }
                break;
            case 4:
                if (item.getData().size() > maxCount) holder.tvSeeMore.setVisibility(View.VISIBLE);
                else holder.tvSeeMore.setVisibility(View.GONE);
                holder.tvType.setText("人员");
                for (SearchResultEntity entity : item.getData()) {
                    tempEntitys.add(entity);
                    if (tempEntitys.size() >= maxCount) {
                        break;
                    }
                }
                break;
            case 5:
                if (item.getData().size() > maxCount) holder.tvSeeMore.setVisibility(View.VISIBLE);
                else holder.tvSeeMore.setVisibility(View.GONE);
                holder.tvType.setText("电话");
                for (SearchResultEntity entity : item.getData()) {
                    tempEntitys.add(entity);
                    if (tempEntitys.size() >= maxCount) {
                        break;
                    }
                }
                break;
            case 6:
                if (item.getData().size() > maxCount) holder.tvSeeMore.setVisibility(View.VISIBLE);
                else holder.tvSeeMore.setVisibility(View.GONE);
                holder.tvType.setText("分行");
                for (SearchResultEntity entity : item.getData()) {
                    tempEntitys.add(entity);
                    if (tempEntitys.size() >= maxCount) {
                        break;
                    }
                }
                break;
            case 7:
                if (item.getData().size() > maxCount) holder.tvSeeMore.setVisibility(View.VISIBLE);
                else holder.tvSeeMore.setVisibility(View.GONE);
                holder.tvType.setText("学校");
                for (SearchResultEntity entity : item.getData()) {
                    tempEntitys.add(entity);
                    if (tempEntitys.size() >= maxCount) {
                        break;
                    }
                }
                break;
            // Team-backed types read getTeamData() instead of getData() and fill tempTeams, so the
            // entity list stays empty for these rows.
            case 102:
                if (item.getTeamData().size() > maxCount)
                    holder.tvSeeMore.setVisibility(View.VISIBLE);
                else holder.tvSeeMore.setVisibility(View.GONE);
                holder.tvType.setText("群");
                for (TeamMemberEntity entity : item.getTeamData()) {
                    tempTeams.add(entity);
                    if (tempTeams.size() >= maxCount) {
                        break;
                    }
                }
                break;
            case 101:
                if (item.getTeamData().size() > maxCount)
                    holder.tvSeeMore.setVisibility(View.VISIBLE);
                else holder.tvSeeMore.setVisibility(View.GONE);
                holder.tvType.setText("讨论组");
                for (TeamMemberEntity entity : item.getTeamData()) {
                    tempTeams.add(entity);
                    if (tempTeams.size() >= maxCount) {
                        break;
                    }
                }
                break;
            case 103:
                if (item.getTeamData().size() > maxCount)
                    holder.tvSeeMore.setVisibility(View.VISIBLE);
                else holder.tvSeeMore.setVisibility(View.GONE);
                holder.tvType.setText("订阅号与服务号");
                for (TeamMemberEntity entity : item.getTeamData()) {
                    tempTeams.add(entity);
                    if (tempTeams.size() >= maxCount) {
                        break;
                    }
                }
                break;
        }

        // Holders are recycled, so without this clear the entry views from the row last bound to
        // this holder would stay in front of the new ones.
        holder.content.removeAllViews();
        // For any listed type only one of the two temp lists gets entries, so just one of these
        // loops adds views.
        for (int i = 0; i < tempEntitys.size(); i++) {
            // Copied to a final local so the anonymous listener can capture this iteration's
            // position.
            final int index = i;
            View view = createItemView(tempEntitys.get(index), null, item.getKeyWordType());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // The listener field is read at tap time, so it may be set after binding but
                    // must be set before an entry is tapped. The team argument is null for these
                    // types.
                    onCooperationTypeListener.OnRootClick(tempEntitys.get(index), null, item.getKeyWordType());
                }
            });
            holder.content.addView(view);
        }
        // Same as the loop above for team-backed rows, with the entity argument passed as null.
        for (int i = 0; i < tempTeams.size(); i++) {
            final int index = i;
            View view = createItemView(null, tempTeams.get(index), item.getKeyWordType());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    onCooperationTypeListener.OnRootClick(null, tempTeams.get(index), item.getKeyWordType());

                }
            });
            holder.content.addView(view);
        }

        // Attached even while the label is hidden. It passes the whole bean, so the listener
        // receives every entry and not only the displayed three.
        holder.tvSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                onCooperationTypeListener.OnSeeMore(item, item.getKeyWordType());
            }
        });
    }


    @Override
    public int getItemCount() {
        // Counts groups, not entries: three beans give three rows however many results each holds.
        return mData.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not search the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSeeMore, tvType;
        LinearLayout content, root;

        public ViewHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.root);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvSeeMore = (TextView) itemView.findViewById(R.id.tv_see_more);
            content = (LinearLayout) itemView.findViewById(R.id.content);

        }
    }


    /**
     * Null until setOnCooperationTypeListener is called, and every click handler in
     * onBindViewHolder calls it directly.
     */
    private OnCooperationTypeListener onCooperationTypeListener;

    public void setOnCooperationTypeListener(OnCooperationTypeListener onCooperationTypeListener) {
        this.onCooperationTypeListener = onCooperationTypeListener;
    }

    public interface OnCooperationTypeListener {
        /**
         * Exactly one of item and teamEntity is non-null. item is used for types 1 to 7 and
         * teamEntity for 101 to 103, and idFrom carries the row's keyword type.
         */
        void OnRootClick(SearchResultEntity item, TeamMemberEntity teamEntity, int idFrom);

        /**
         * Receives the whole bean, so its full data or team list is available, plus the same
         * keyword type.
         */
        void OnSeeMore(CooperationWithTypeBean item, int idFrom);
    }

    /**
     * Builds one entry view for a group row. A new view is inflated on each call, so nothing
     * carries over from earlier binds; fields left unset keep their layout defaults. When keyWord
     * is non-empty, each occurrence in the title is wrapped in a red font tag and the text is
     * rendered with Html.fromHtml. keyWord is matched as literal text, case-sensitively.
     */
    private View createItemView(final SearchResultEntity item, final TeamMemberEntity team, int idFrom) {
        // Inflated with no parent, so the view is detached until onBindViewHolder adds it to the
        // row's content container.
        View v = View.inflate(context, R.layout.view_item_search_user_type_content, null);
        ImageView head_img = (ImageView) v.findViewById(R.id.img_head);
        ConstraintLayout layout_content = (ConstraintLayout) v.findViewById(R.id.layout_content);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_name);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_des);

        View line = v.findViewById(R.id.line);

        // idFrom decides which of item or team is read. For types 1 to 7 team is null, and for 101
        // to 103 item is null.
        switch (idFrom) {
            case 1:
                head_img.setImageResource(R.mipmap.search_city_item_icon);
                // Province and city are joined with no separator, and empty parts are skipped.
                // Province "A" and city "B" give "AB", and with keyword "B" the title source
                // becomes "A<font color='#E03236'>B</font>".
                StringBuffer cityNameBuf = new StringBuffer();
                if (!TextUtils.isEmpty(item.getProvinceName()))
                    cityNameBuf.append(item.getProvinceName());
                if (!TextUtils.isEmpty(item.getCityName())) cityNameBuf.append(item.getCityName());
                if (!TextUtils.isEmpty(keyWord)) {
                    // Highlighting runs on the joined string, so a keyword that spans the boundary
                    // between province and city still matches.
                    tv_title.setText(Html.fromHtml(cityNameBuf.toString().replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>")));

                } else
                    tv_title.setText(cityNameBuf.toString());
                tv_content.setVisibility(View.GONE);

                break;
            case 2:
                head_img.setImageResource(R.mipmap.search_area_item_icon);
                // Same joining as the city case, extended with area and place names in that order.
                StringBuffer areaNameBuf = new StringBuffer();
                if (!TextUtils.isEmpty(item.getProvinceName()))
                    areaNameBuf.append(item.getProvinceName());
                if (!TextUtils.isEmpty(item.getCityName())) areaNameBuf.append(item.getCityName());
                if (!TextUtils.isEmpty(item.getAreaName())) areaNameBuf.append(item.getAreaName());
                if (!TextUtils.isEmpty(item.getPlaceName()))
                    areaNameBuf.append(item.getPlaceName());

                if (!TextUtils.isEmpty(keyWord)) {
                    tv_title.setText(Html.fromHtml(areaNameBuf.toString().replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>")));

                } else
                    tv_title.setText(areaNameBuf.toString());
                tv_content.setVisibility(View.GONE);

                break;
            case 3:
                head_img.setImageResource(R.mipmap.search_house_item_icon);
                // The title uses the property name, falls back to the alias, and stays "" when
                // both are empty, so replace always gets a non-null string.
                String lpname = "";
                if (!TextUtil.isEmptyContent(item.getLpName())) {
                    lpname = item.getLpName();
                } else if (!TextUtil.isEmptyContent(item.getLpAliasName())) {
                    lpname = item.getLpAliasName();
                }
                if (!TextUtils.isEmpty(keyWord)) {

                    tv_title.setText(Html.fromHtml(lpname.replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>")));
                } else
                    tv_title.setText(lpname);
                // The subtitle is the full location without highlighting. It is made visible even
                // when every part is empty.
                StringBuffer lpBuf = new StringBuffer();
                if (!TextUtils.isEmpty(item.getProvinceName()))
                    lpBuf.append(item.getProvinceName());
                if (!TextUtils.isEmpty(item.getCityName())) lpBuf.append(item.getCityName());
                if (!TextUtils.isEmpty(item.getAreaName())) lpBuf.append(item.getAreaName());
                if (!TextUtils.isEmpty(item.getPlaceName())) lpBuf.append(item.getPlaceName());

                tv_content.setText(lpBuf.toString());
                tv_content.setVisibility(View.VISIBLE);

                break;
            case 4:
                // Loads the head picture through JJSUtils.imageUrl, center-cropped and made round
                // by GlideCircleTransform, with the default portrait as both placeholder and error
                // image.
                Glide.with(context).load(JJSUtils.imageUrl(item.getHeadPic())).apply(new RequestOptions().centerCrop().transform(new GlideCircleTransform(context)).placeholder(R.mipmap.ic_head_portrait).error(R.mipmap.ic_head_portrait)).into(head_img);
                StringBuffer buffer = new StringBuffer();
                if (!TextUtil.isEmptyContent(item.getWorkerName())) {
                    buffer.append(item.getWorkerName());
                }
                if (!TextUtil.isEmptyContent(item.getDeptName())) {
                    buffer.append("　" + item.getDeptName());
                }
                if (!TextUtils.isEmpty(keyWord)) {
                    tv_title.setText(Html.fromHtml(buffer.toString().replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>")));
                } else
                    tv_title.setText(buffer.toString());
                // The branch address is highlighted like the title and is hidden when empty.
                if (!TextUtil.isEmptyContent(item.getBranchAddress())) {
                    tv_content.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(keyWord)) {
                        tv_content.setText(Html.fromHtml(item.getBranchAddress().replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>")));
                    } else {
                        tv_content.setText(item.getBranchAddress());
                    }
                } else {
                    tv_content.setVisibility(View.GONE);
                }
                break;
            case 5:
                Glide.with(context).load(JJSUtils.imageUrl(item.getHeadPic())).apply(new RequestOptions().centerCrop().transform(new GlideCircleTransform(context)).placeholder(R.mipmap.ic_head_portrait).error(R.mipmap.ic_head_portrait)).into(head_img);

                // The title is built the same way as in the staff case.
                StringBuffer phoenBuf = new StringBuffer();
                if (!TextUtil.isEmptyContent(item.getWorkerName())) {
                    phoenBuf.append(item.getWorkerName());
                }
                if (!TextUtil.isEmptyContent(item.getDeptName())) {
                    phoenBuf.append("　" + item.getDeptName());
                }

                if (!TextUtils.isEmpty(keyWord)) {
                    tv_title.setText(Html.fromHtml(phoenBuf.toString().replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>")));
                } else
                    tv_title.setText(phoenBuf.toString());

                StringBuffer contentBuf = new StringBuffer();
                if (!TextUtil.isEmptyContent(item.getBranchAddress())) {
                    contentBuf.append(item.getBranchAddress());
                }
                if (!TextUtil.isEmptyContent(item.getPhone())) {
                    contentBuf.append("　");
                    contentBuf.append(item.getPhone());
                }
                // Visibility depends on the combined text, so either part alone is enough to show
                // the line.
                if (!TextUtil.isEmptyContent(contentBuf.toString())) {
                    if (!TextUtils.isEmpty(keyWord)) {

                        tv_content.setText(Html.fromHtml(contentBuf.toString().replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>")));
                    } else {
                        tv_content.setText(contentBuf.toString());
                    }


                    tv_content.setVisibility(View.VISIBLE);
                } else {
                    tv_content.setVisibility(View.GONE);
                }
                break;
            case 6:
                head_img.setImageResource(R.mipmap.search_fenhang_item_icon);
                // Only the branch name is highlighted. With an empty address the subtitle keeps
                // the visibility the fresh layout declares.
                if (!TextUtils.isEmpty(keyWord)) {
                    tv_title.setText(Html.fromHtml(item.getBranchName().replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>")));
                } else
                    tv_title.setText(item.getBranchName());
                if (!TextUtils.isEmpty(item.getAddr())) {
                    tv_content.setText(item.getAddr());
                    tv_content.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                head_img.setImageResource(R.mipmap.search_xuexiao_item_icon);
                if (!TextUtils.isEmpty(keyWord)) {
                    tv_title.setText(Html.fromHtml(item.getSchoolName().replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>")));
                } else
                    tv_title.setText(item.getSchoolName());
                // City and area are joined with no separator. The line is shown even when the
                // result is empty.
                StringBuffer schoolBuf = new StringBuffer();
                if (!TextUtil.isEmptyContent(item.getCityName()))
                    schoolBuf.append(item.getCityName());
                if (!TextUtil.isEmptyContent(item.getAreaName()))
                    schoolBuf.append(item.getAreaName());
                tv_content.setText(schoolBuf.toString());
                tv_content.setVisibility(View.VISIBLE);
                break;
            case 101:
                // Uses a fixed icon. The name is highlighted only when both the keyword and the
                // name are non-empty, and a null name is shown as an empty string.
                head_img.setImageResource(R.mipmap.new_groupteam_icon);
                if (!TextUtils.isEmpty(keyWord) && !TextUtils.isEmpty(team.getTeam().getName())) {
                    tv_title.setText(Html.fromHtml(team.getTeam().getName().replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>")));
                } else {
                    tv_title.setText(team.getTeam().getName() == null ? "" : team.getTeam().getName());
                }
                tv_content.setVisibility(View.GONE);

                break;
            case 102:
                // The plain team is preferred and the super team is the fallback. If both are
                // null, the icon and title keep the layout defaults.
                if (team.getTeam() != null) {
                    Glide.with(context).load(team.getTeam().getIcon()).apply(new RequestOptions().centerCrop().transform(new GlideCircleTransform(context)).placeholder(R.drawable.new_list_group_icon).error(R.drawable.new_list_group_icon)).into(head_img);
                    if (!TextUtils.isEmpty(keyWord) && !TextUtils.isEmpty(team.getTeam().getName())) {
                        tv_title.setText(Html.fromHtml(team.getTeam().getName().replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>")));
                    } else {
                        tv_title.setText(team.getTeam().getName() == null ? "" : team.getTeam().getName());
                    }
                } else if (team.getSuperTeam() != null) {
                    Glide.with(context).load(team.getSuperTeam().getIcon()).apply(new RequestOptions().centerCrop().transform(new GlideCircleTransform(context)).placeholder(R.drawable.new_list_group_icon).error(R.drawable.new_list_group_icon)).into(head_img);
                    if (!TextUtils.isEmpty(keyWord) && !TextUtils.isEmpty(team.getSuperTeam().getName())) {
                        tv_title.setText(Html.fromHtml(team.getSuperTeam().getName().replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>")));
                    } else {
                        tv_title.setText(team.getSuperTeam().getName() == null ? "" : team.getSuperTeam().getName());
                    }
                }
                tv_content.setVisibility(View.GONE);

                break;
            case 103:
                // Reads icon and name from the account entity, with the same highlight and
                // null-name handling as the team cases.
                Glide.with(context).load(team.getAccountInformatEntity().getHeadPic()).apply(new RequestOptions().centerCrop().transform(new GlideCircleTransform(context)).placeholder(R.drawable.new_list_group_icon).error(R.drawable.new_list_group_icon)).into(head_img);
                if (!TextUtils.isEmpty(keyWord) && !TextUtils.isEmpty(team.getAccountInformatEntity().getName())) {
                    tv_title.setText(Html.fromHtml(team.getAccountInformatEntity().getName().replace(keyWord, "<font color='#E03236'>" + keyWord + "</font>")));
                } else {
                    tv_title.setText(team.getAccountInformatEntity().getName() == null ? "" : team.getAccountInformatEntity().getName());
                }
                tv_content.setVisibility(View.GONE);


                break;
        }
        // Returned without a click listener. onBindViewHolder attaches one and adds the view to
        // the row.
        return v;
    }

}

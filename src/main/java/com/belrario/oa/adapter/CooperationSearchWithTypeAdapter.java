/*
 * Renders grouped search results as cards, one per CooperationWithTypeBean, each with a type label
 * chosen by getKeyWordType, up to two result rows and a see-more control. onBindViewHolder picks a
 * formatting branch for the keyword type. That branch fills three parallel lists (main text, sub
 * text, entity) at matching indexes, and createItemView then builds one row per entity in code. A
 * row tap reports that single SearchResultEntity and the card's type to OnCooperationTypeListener,
 * while a see-more tap reports the whole bean. Data arrives through setDataRresh, which replaces
 * the list and redraws every card.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.widget.ExpandableLinearLayout.UIUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.entity.CooperationWithTypeBean;
import com.belrario.oa.entity.SearchResultEntity;

import java.util.ArrayList;
import java.util.List;

public class CooperationSearchWithTypeAdapter extends RecyclerView.Adapter<CooperationSearchWithTypeAdapter.ViewHolder> {

    private Context        context;
    /**
     * Starts as an empty list, so getItemCount returns 0 before setDataRresh is first called;
     * afterwards it holds the list reference the caller passed.
     */
    private List<CooperationWithTypeBean> mData;
    /**
     * Must be set through setOnCooperationTypeListener before any row or see-more control is
     * tapped, because the click handlers call it directly.
     */
    private OnCooperationTypeListener onCooperationTypeListener;

    public CooperationSearchWithTypeAdapter(Context context) {
        this.context = context;
        mData = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it show only after
     * another notify; notifyDataSetChanged rebinds every card.
     */
    public void setDataRresh(List<CooperationWithTypeBean> data){
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_cooperation_search_with_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final CooperationWithTypeBean item = mData.get(position);
        // At most two rows are drawn per card, so the see-more text and arrow appear exactly when
        // there is more data than fits; with zero to two entries both are hidden. Both branches
        // set visibility explicitly because holders are recycled.
        if(item.getData().size() > 2){
            holder.tvSeeMore.setVisibility(View.VISIBLE);
            holder.ivSeeMore.setVisibility(View.VISIBLE);
        } else {
            holder.tvSeeMore.setVisibility(View.GONE);
            holder.ivSeeMore.setVisibility(View.GONE);
        }

        // oneStr is reused for each entity and cleared with setLength(0) before each new line.
        // mainName, subName and tempEntitys grow together with one entry per shown row, so index i
        // in all three refers to the same entity.
        StringBuffer oneStr = new StringBuffer();
        List<String> mainName = new ArrayList<>();
        List<String> subName = new ArrayList<>();
        final List<SearchResultEntity> tempEntitys = new ArrayList<>();

        // Each branch sets the card label and formats rows its own way. Every branch adds exactly
        // one entry to each list per entity and stops once two entities are collected. A type
        // outside 1 to 7 adds no rows.
        switch (item.getKeyWordType()){
            case 1:
                holder.tvType.setText("城市");
                // The main line is the province followed by the city with no separator, and empty
                // parts are skipped; for example, province "P" with an empty city gives "P". The
                // sub line is empty, so createItemView draws only the main text.
                for (SearchResultEntity entity : item.getData()){
                    oneStr.setLength(0);
                    if(!TextUtils.isEmpty(entity.getProvinceName())){
                        oneStr.append(entity.getProvinceName());
                    }
                    if(!TextUtils.isEmpty(entity.getCityName())){
                        oneStr.append(entity.getCityName());
                    }
                    mainName.add(oneStr.toString());
                    subName.add("");
                    tempEntitys.add(entity);
                    if(tempEntitys.size() >= 2){
                        break;
                    }
                }
                break;
            case 2:
                holder.tvType.setText("城区/片区");
                // Same as type 1, with area and then place appended after the city.
                for (SearchResultEntity entity : item.getData()){
                    oneStr.setLength(0);
                    if(!TextUtils.isEmpty(entity.getProvinceName())){
                        oneStr.append(entity.getProvinceName());
                    }
                    if(!TextUtils.isEmpty(entity.getCityName())){
                        oneStr.append(entity.getCityName());
                    }
                    if(!TextUtils.isEmpty(entity.getAreaName())){
                        oneStr.append(entity.getAreaName());
                    }
                    if(!TextUtils.isEmpty(entity.getPlaceName())){
                        oneStr.append(entity.getPlaceName());
                    }
                    mainName.add(oneStr.toString());
                    subName.add("");
                    tempEntitys.add(entity);
                    if(tempEntitys.size() >= 2){
                        break;
                    }
                }
                break;
            case 3:
                holder.tvType.setText("楼盘");
                // Here the roles flip. The main line is the lp name, falling back to the alias and
                // then to an empty string, and the joined province, city, area and place text
                // becomes the sub line.
                for (SearchResultEntity entity : item.getData()){
                    oneStr.setLength(0);
                    if(!TextUtils.isEmpty(entity.getProvinceName())){
                        oneStr.append(entity.getProvinceName());
                    }
                    if(!TextUtils.isEmpty(entity.getCityName())){
                        oneStr.append(entity.getCityName());
                    }
                    if(!TextUtils.isEmpty(entity.getAreaName())){
                        oneStr.append(entity.getAreaName());
                    }
                    if(!TextUtils.isEmpty(entity.getPlaceName())){
                        oneStr.append(entity.getPlaceName());
                    }
                    if(!TextUtil.isEmptyContent(entity.getLpName())){
                        mainName.add(entity.getLpName());
                    } else if (!TextUtil.isEmptyContent(entity.getLpAliasName())){
                        mainName.add(entity.getLpAliasName());
                    } else {
                        mainName.add("");
                    }
                    subName.add(oneStr.toString());
                    tempEntitys.add(entity);
                    if(tempEntitys.size() >= 2){
                        break;
                    }
                }
                break;
            case 4:
                holder.tvType.setText("姓名");
                // The main line joins worker name and department; the branch address becomes the
                // sub line when present, otherwise the sub line is empty.
                for (SearchResultEntity entity : item.getData()){
                    oneStr.setLength(0);
                    if(!TextUtil.isEmptyContent(entity.getWorkerName())){
                        oneStr.append(entity.getWorkerName());
                    }
                    if(!TextUtil.isEmptyContent(entity.getDeptName())){
                        oneStr.append(entity.getDeptName());
                    }
                    mainName.add(oneStr.toString());
                    if(!TextUtil.isEmptyContent(entity.getBranchAddress())){
                        subName.add(entity.getBranchAddress());
                    } else {
                        subName.add("");
                    }
                    tempEntitys.add(entity);
                    if(tempEntitys.size() >= 2){
                        break;
                    }
                }
                break;
            case 5:
                holder.tvType.setText("电话");
                // The main line is worker name plus department. The same buffer is then cleared
                // and rebuilt for the sub line as branch address, a space and the phone. Address
                // "A" with phone "123" gives "A 123"; with no address the line begins with the
                // space, and with no phone it is just the address.
                for (SearchResultEntity entity : item.getData()){
                    oneStr.setLength(0);
                    if(!TextUtil.isEmptyContent(entity.getWorkerName())){
                        oneStr.append(entity.getWorkerName());
                    }
                    if(!TextUtil.isEmptyContent(entity.getDeptName())){
                        oneStr.append(entity.getDeptName());
                    }
                    mainName.add(oneStr.toString());
                    oneStr.setLength(0);
                    if(!TextUtil.isEmptyContent(entity.getBranchAddress())){
                        oneStr.append(entity.getBranchAddress());
                    }
                    if(!TextUtil.isEmptyContent(entity.getPhone())){
                        oneStr.append(" ");
                        oneStr.append(entity.getPhone());
                    }
                    subName.add(oneStr.toString());
                    tempEntitys.add(entity);
                    if(tempEntitys.size() >= 2){
                        break;
                    }
                }
                break;
            case 6:
                holder.tvType.setText("分行");
                // Branch name and address are added as they are, with no emptiness checks;
                // createItemView still leaves out the sub line when it is empty.
                for (SearchResultEntity entity : item.getData()){
                    mainName.add(entity.getBranchName());
                    subName.add(entity.getAddr());
                    tempEntitys.add(entity);
                    if(tempEntitys.size() >= 2){
                        break;
                    }
                }
                break;
            case 7:
                holder.tvType.setText("学校");
                // The school name is the main line, and the city and area joined without a
                // separator form the sub line.
                for (SearchResultEntity entity : item.getData()){
                    mainName.add(entity.getSchoolName());
                    oneStr.setLength(0);
                    if(!TextUtil.isEmptyContent(entity.getCityName())){
                        oneStr.append(entity.getCityName());
                    }
                    if(!TextUtil.isEmptyContent(entity.getAreaName())){
                        oneStr.append(entity.getAreaName());
                    }
                    subName.add(oneStr.toString());
                    tempEntitys.add(entity);
                    if(tempEntitys.size() >= 2){
                        break;
                    }
                }
                break;
        }

        // Removes the rows a recycled holder kept from its previous card before this card's rows
        // are added; without this, rows would pile up across binds.
        holder.content.removeAllViews();

        for (int i = 0; i < tempEntitys.size(); i++) {
            LinearLayout layout = createItemView(
                    mainName.get(i),
                    subName.get(i)
            );
            // Copied into a final local so each anonymous listener reports the entity of its own
            // row.
            final int index = i;
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    onCooperationTypeListener.OnRootClick(tempEntitys.get(index), item.getKeyWordType());
                }
            });
            holder.content.addView(layout);
            // A divider layout is inserted after the first row only, so it separates two rows;
            // with a single row it sits below that row.
            if (i == 0) {
                View topLinear = LayoutInflater.from(context).inflate(R.layout.view_linear, null);
                holder.content.addView(topLinear);
            }

        }

        // Both see-more controls report the whole bean, not just the two rows shown, together with
        // its keyword type.
        holder.ivSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                onCooperationTypeListener.OnSeeMore(item, item.getKeyWordType());
            }
        });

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
        return mData.size();
    }

    /**
     * Looks up the card's views once per inflated item, so rebinding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        TextView     tvType;
        TextView     tvSeeMore;
        ImageView    ivSeeMore;
        LinearLayout content;

        public ViewHolder(View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.root);
            tvType = itemView.findViewById(R.id.tv_type);
            tvSeeMore = itemView.findViewById(R.id.tv_see_more);
            ivSeeMore = itemView.findViewById(R.id.icon_see_more);
            content = itemView.findViewById(R.id.content);
        }

    }

    /**
     * Callbacks for the two kinds of tap, a single result row or the see-more control of a whole
     * group; type is the group's getKeyWordType value.
     */
    public interface OnCooperationTypeListener {
        void OnRootClick(SearchResultEntity entity, int type);

        void OnSeeMore(CooperationWithTypeBean typeEntity, int type);
    }

    public void setOnCooperationTypeListener(OnCooperationTypeListener onCooperationTypeListener) {
        this.onCooperationTypeListener = onCooperationTypeListener;
    }

    /**
     * Builds one result row in code as a full-width vertical LinearLayout with 12dp padding above
     * and below. It holds a 17sp main line and a 13sp sub line in a lighter grey. The sub line is
     * added only when TextUtil.isEmptyContent reports subTitle as non-empty, so rows without sub
     * text are shorter.
     */
    private LinearLayout createItemView(String mainTitle, String subTitle) {

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(0, UIUtils.dip2Px(context, 12), 0, UIUtils.dip2Px(context, 12));
        layout.setLayoutParams(lp);

        TextView tvDate = new TextView(context);
        ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        tvDate.setText(mainTitle);
        tvDate.setTextColor(Color.parseColor("#ff4a4a4a"));
        tvDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvDate.setLayoutParams(layoutParams1);
        layout.addView(tvDate);

        if (!TextUtil.isEmptyContent(subTitle)) {
            TextView tvResult = new TextView(context);
            tvResult.setText(subTitle);
            tvResult.setTextColor(Color.parseColor("#ff7e7e7e"));
            tvResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvResult.setLayoutParams(layoutParams1);
            layout.addView(tvResult);
        }

        return layout;
    }

}

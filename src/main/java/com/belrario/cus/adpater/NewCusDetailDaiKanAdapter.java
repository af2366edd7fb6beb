/*
 * Renders one customer's viewing records in a RecyclerView, one NewCusDetailDaiKanEntity per row.
 * Each bind fills in the date, a sales tag, person details shown only when the self flag is 1, a
 * description, and a nested house list backed by NewCusDetailDaiKanChildAdapter. The RecyclerView
 * given to the constructor is kept so a bind can reach a neighbour row that is already laid out.
 * The bottom spacer view3 is 20dp tall only on the last row, and binding every tenth position also
 * clears the spacer of the row just before it.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.cus.R;
import com.belrario.cus.bean.NewCusDetailDaiKanEntity;
import com.belrario.utils.DensityUtil;
import com.belrario.widget.MyListView;

import java.util.List;

public class NewCusDetailDaiKanAdapter extends BaseRecycleViewAdapter<NewCusDetailDaiKanEntity> {

    /**
     * The list this adapter serves; it is used only to look up the view at the previous position.
     */
    private final RecyclerView recyclerView;

    public NewCusDetailDaiKanAdapter(Context mContext, List<NewCusDetailDaiKanEntity> mList, RecyclerView recyclerView) {
        super(mContext, mList);
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_cus_detail_daikan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewCusDetailDaiKanEntity rspBean = mList.get(position);

        // The first row hides redView with INVISIBLE, which keeps its space; every later row shows
        // it.
        if (position == 0) {
            ((ViewHolder) holder).redView.setVisibility(View.INVISIBLE);
        } else {
            ((ViewHolder) holder).redView.setVisibility(View.VISIBLE);
        }
        // A null record skips all content binding; the spacer handling below still runs.
        if (rspBean != null) {
            // A missing date shows the placeholder "-- --".
            if (!TextUtils.isEmpty(rspBean.getInsertDate())) {
                ((ViewHolder) holder).tv_date.setText(rspBean.getInsertDate());
            } else {
                ((ViewHolder) holder).tv_date.setText("-- --");
            }
            // An empty sales tag is hidden with GONE, so it takes no space.
            if (!TextUtils.isEmpty(rspBean.getHouseSaleStr())) {
                String blue_look_tag = rspBean.getHouseSaleStr();
                ((ViewHolder) holder).blue_look_tags.setText(blue_look_tag);
                ((ViewHolder) holder).blue_look_tags.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).blue_look_tags.setVisibility(View.GONE);
            }
            // Records whose self flag is not 1 hide the red tag and both person sections.
            if (rspBean.getSelf() == 1) {//self 为 1 时是本人
                ((ViewHolder) holder).red_look_tags.setText("本人");
                ((ViewHolder) holder).red_look_tags.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).ll_leading_person_part.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).ll_accompany_person_part.setVisibility(View.VISIBLE);

                // The leader text joins department and worker with a space, so department "D1" and
                // worker "W1" give "D1 W1". Without a department it is the worker alone, and
                // without a worker it is the fixed text "无".
                if (!TextUtils.isEmpty(rspBean.getWorkerName())) {
                    String leading_person = "";
                    if (!TextUtils.isEmpty(rspBean.getDeptName())) {
                        leading_person = rspBean.getDeptName() + " " + rspBean.getWorkerName();
                    } else {
                        leading_person = rspBean.getWorkerName();
                    }
                    ((ViewHolder) holder).tv_leading_person.setText(leading_person);
                } else {
                    ((ViewHolder) holder).tv_leading_person.setText("无");
                }
                if (!TextUtils.isEmpty(rspBean.getSeeWorker())) {
                    ((ViewHolder) holder).tv_accompany_person.setText(rspBean.getSeeWorker());
                } else {
                    ((ViewHolder) holder).tv_accompany_person.setText("无");
                }
            } else {
                ((ViewHolder) holder).red_look_tags.setVisibility(View.GONE);
                ((ViewHolder) holder).ll_leading_person_part.setVisibility(View.GONE);
                ((ViewHolder) holder).ll_accompany_person_part.setVisibility(View.GONE);
            }

            List<NewCusDetailDaiKanEntity.HouseInfo> houseList = rspBean.getHouseList();
            if (houseList != null && houseList.size() > 0) {
                // A new child adapter is built on every bind. It is set only when the record has
                // at least one house; otherwise the list's adapter is cleared.
                NewCusDetailDaiKanChildAdapter rcdAdapter = new NewCusDetailDaiKanChildAdapter(houseList, mContext);
                ((ViewHolder) holder).list_child_lookhouse.setAdapter(rcdAdapter);
            } else {
                ((ViewHolder) holder).list_child_lookhouse.setAdapter(null);
            }

            // An empty description is set to empty text rather than left as it was, because
            // holders are reused.
            if (!TextUtils.isEmpty(rspBean.getFwContent())) {
                ((ViewHolder) holder).tv_description.setText(rspBean.getFwContent());
            } else {
                ((ViewHolder) holder).tv_description.setText("");
            }
        }

        // Spacer height is 20dp converted to pixels on the last position and 0 elsewhere; the
        // params are set back so the new height takes effect.
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) ((ViewHolder) holder).view3.getLayoutParams();
        if (position == mList.size() - 1) {
            layoutParams1.height = DensityUtil.dip2px(20);
        } else {
            layoutParams1.height = 0;
        }
        ((ViewHolder) holder).view3.setLayoutParams(layoutParams1);

        // Runs for positions 10, 20, 30 and so on, never 0; binding position 20, for example,
        // looks up the row at position 19.
        if (position % 10 == 0 && position != 0) {
            // 找到前一个布局，隐藏底部间隙区域
            View childAt = recyclerView.getLayoutManager().findViewByPosition(position - 1);
            // The previous row may not be laid out, for example when it has scrolled off screen;
            // findViewByPosition then returns null and the bind ends here.
            if (childAt == null) return;
            RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(childAt);
            // The spacer is looked up by id inside that row's item view; a row without it is left
            // alone.
            View viewById = childViewHolder.itemView.findViewById(R.id.view3);
            if (viewById != null) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewById.getLayoutParams();
                layoutParams.height = 0;
                viewById.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Caches each row's views once per holder; redView is bound to view1, and the other fields
     * match their layout ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View redView;
        private TextView tv_date;
        private TextView blue_look_tags;
        private TextView red_look_tags;
        private LinearLayout ll_leading_person_part;
        private TextView tv_leading_person;
        private LinearLayout ll_accompany_person_part;
        private TextView tv_accompany_person;
        private MyListView list_child_lookhouse;
        private TextView tv_description;
        private View view3;

        public ViewHolder(View itemView) {
            super(itemView);
            redView = itemView.findViewById(R.id.view1);
            tv_date = itemView.findViewById(R.id.tv_date);
            blue_look_tags = itemView.findViewById(R.id.blue_look_tags);
            red_look_tags = itemView.findViewById(R.id.red_look_tags);
            ll_leading_person_part = itemView.findViewById(R.id.ll_leading_person_part);
            tv_leading_person = itemView.findViewById(R.id.tv_leading_person);
            ll_accompany_person_part = itemView.findViewById(R.id.ll_accompany_person_part);
            tv_accompany_person = itemView.findViewById(R.id.tv_accompany_person);
            list_child_lookhouse = itemView.findViewById(R.id.list_child_lookhouse);
            tv_description = itemView.findViewById(R.id.tv_description);
            view3 = itemView.findViewById(R.id.view3);
        }

    }
}

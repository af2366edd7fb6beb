/*
 * Lists people found by a calendar search, each row showing an avatar and the person's worker and
 * department names. When a search term has been set, the name text goes through
 * StringUtils.highlight and is rendered as HTML; otherwise it is shown as plain text. Tapping a
 * row hands its LoginUserInfo to the registered OnSubCalendarSearchListener, if there is one.
 */
package com.belrario.assistant.ui.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.ui.library.widget.CircleImageView;
import com.belrario.assistant.R;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.entity.LoginUserInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SubCalendarSearchAdapter extends BaseRecycleViewAdapter<LoginUserInfo> {

    private OnSubCalendarSearchListener onSubCalendarSearchListener;
    /**
     * Read only in onBindViewHolder, so a new term takes effect on the next bind; setSearchName
     * itself does not notify the adapter.
     */
    private String searchName;

    public void setSearchName(String name) {
        searchName = name;
    }

    public SubCalendarSearchAdapter(Context context, List<LoginUserInfo> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the RecyclerView without attaching, so the row keeps the layout params
        // from its parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sub_calendar_search, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        final LoginUserInfo entity = mList.get(i);
        // The avatar is requested only when a head picture path exists; otherwise the view shows
        // the empty-image state of the options.
        if (!TextUtils.isEmpty(entity.getHeadPic())) {
            ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(entity.getHeadPic()), ((ViewHolder) holder).head, ImageOptions.getCollateImageOptions());
        } else {
            ImageLoader.getInstance().displayImage(null, ((ViewHolder) holder).head, ImageOptions.getCollateImageOptions());
        }
        //判断是字符串中是否包含另一字符串
        String mText = entity.getWorkerName() + "  " + entity.getDeptName();
        // An empty or null term falls back to the plain combined string, worker name and
        // department name joined by two spaces.
        if (!TextUtils.isEmpty(searchName)) {
            // Every occurrence of the term is wrapped, and the text around it is escaped.
            mText = StringUtils.highlight(mText, searchName);

            ((ViewHolder) holder).tvName.setText(Html.fromHtml(mText));
        } else {
            ((ViewHolder) holder).tvName.setText(mText);
        }

        ((ViewHolder) holder).clRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new listener is set on every bind, so it always carries the entity most
                // recently bound to this row.
                DSAgent.onClickView(view);
                if (onSubCalendarSearchListener != null) {
                    onSubCalendarSearchListener.onClick(entity);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout clRoot;
        CircleImageView head;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            clRoot = (ConstraintLayout) itemView.findViewById(R.id.root);
            head = (CircleImageView) itemView.findViewById(R.id.imgHead);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }

    }

    public void setOnSubCalendarSearchListener(OnSubCalendarSearchListener onSubCalendarSearchListener) {
        this.onSubCalendarSearchListener = onSubCalendarSearchListener;
    }

    /**
     * Callback that receives the tapped person's info.
     */
    public interface OnSubCalendarSearchListener {
        void onClick(LoginUserInfo deptEmployee);
    }
}

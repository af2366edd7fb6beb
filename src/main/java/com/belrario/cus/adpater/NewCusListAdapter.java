/*
 * Shows customer entities from mList as rows of item_cus_list_with_wx, reusing inflated rows
 * through a ViewHolder kept in each view's tag. Each getView call loads the avatar, picks between
 * the contact button and the icon/tvTuiPan pair based on whether the entity has a view id, and
 * fills in the name, online badge, latest-activity line and tag chips. Row taps, long presses and
 * the tvGJ, tvZX and tvContact buttons forward to the CusListItemWxListener given to
 * setOnListener. tvTuiPan copies the nickname and opens another screen through ARouter.
 * updataIndex changes one entity's star count and rebuilds that row's chips in place, without
 * refreshing the whole list.
 */
package com.belrario.cus.adpater;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.common.ui.library.widget.CircleImageView;
import com.belrario.adapter.BaseAdapter;
import com.belrario.cus.R;
import com.belrario.cus.listener.CusListItemWxListener;
import com.belrario.cus.widget.CusTagViewUtils;
import com.belrario.jjsenum.HouseSelectType;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.FlowLayout;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewCusListAdapter extends BaseAdapter<CusListEntity> {

    /**
     * Filled with copies of the caller's selection by the six-argument constructor and by
     * setSelIdList; later changes to the caller's lists do not reach these.
     */
    private List<CusListEntity> selList = new ArrayList<>();

    private List<String> selIdList = new ArrayList<>();

    private boolean isShowCB = false;

    private CusListItemWxListener cusListItemListener;

    /**
     * Used for inflating, image loading and routing; the ARouter calls to /esf/main cast it to
     * Activity, so it must be an Activity when tvTuiPan is tapped.
     */
    private Context mContext;

    private int maxSelect;

    /**
     * The listener may stay null; each handler below that uses it checks for null first, so rows
     * still bind and those taps do nothing.
     */
    public void setOnListener(CusListItemWxListener listener) {
        cusListItemListener = listener;
    }

    /**
     * 更新标签小星星
     *
     * @param position
     * @param bean
     * @param mView
     */
    public void updataIndex(int position, int bean, View mView) {
        // The star count is stored on the entity first, so both this rebuild and any later getView
        // for the same position read the new value; mView is expected to be the row view currently
        // showing that position.
        mList.get(position).setSignStarNumber(bean);
        CusListEntity entity = mList.get(position);
        FlowLayout flowLayout = mView.findViewById(R.id.flowLayout_content_tags);
        flowLayout.removeAllViews();
        // Uses the same helper and flags as getView, so the rebuilt chips match a freshly bound
        // row.
        CusTagViewUtils.getIns().newAddTagView(mContext, entity, flowLayout, false, true);
    }

    /**
     * Plain mode: the list is held by reference, so the caller's later edits show up after
     * notifyDataSetChanged.
     */
    public NewCusListAdapter(Context mContext, List<CusListEntity> list) {
        this.mList = list;
        this.mContext = mContext;
        showIm = true;
    }

    /**
     * Selection mode: the list is held by reference, but the selection lists are copied into the
     * adapter's own lists.
     */
    public NewCusListAdapter(Context mContext, List<CusListEntity> list, List<CusListEntity> mSelList, List<String> mSelIdList, boolean isShowCB, int maxSelect) {
        this.mList = list;
        this.mContext = mContext;
        this.isShowCB = isShowCB;
        this.maxSelect = maxSelect;
        selIdList.clear();
        selIdList.addAll(mSelIdList);
        selList.clear();
        selList.addAll(mSelList);
        showIm = false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated; a recycled view brings its
        // holder back through getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_cus_list_with_wx, null);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.flowLayout_content_tags = convertView.findViewById(R.id.flowLayout_content_tags);

            holder.imHead = convertView.findViewById(R.id.img_pic);
            holder.iconWX = convertView.findViewById(R.id.im_wx);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.tvGJ = convertView.findViewById(R.id.tv_gj);
            holder.tvZX = convertView.findViewById(R.id.tv_zx);
            holder.tvContact = convertView.findViewById(R.id.tv_contact);
            holder.tvTuiPan = convertView.findViewById(R.id.tv_wx_f);
            holder.llOnline = convertView.findViewById(R.id.zaixianLayout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Captured for the tvTuiPan handler; the other handlers instead read mList.get(position)
        // again at click time.
        final CusListEntity bean = mList.get(position);
        // An image is loaded in both branches, so a recycled row never keeps the previous
        // customer's avatar.
        if (!TextUtil.isEmptyContent(bean.getAvatarUrl())) {
            Glide.with(mContext).load(bean.getAvatarUrl()).into(holder.imHead);
        } else {
            Glide.with(mContext).load(R.mipmap.icon_wx_head_default).into(holder.imHead);
        }

        // With no view id only tvContact is shown; otherwise the icon and tvTuiPan are shown and
        // tvContact is hidden, so each row offers one of the two actions.
        if (TextUtil.isEmptyContent(bean.getWxViewId())) {
            holder.tvContact.setVisibility(View.VISIBLE);
            holder.iconWX.setVisibility(View.GONE);
            holder.tvTuiPan.setVisibility(View.GONE);

        } else {
            holder.tvContact.setVisibility(View.GONE);
            holder.iconWX.setVisibility(View.VISIBLE);
            holder.tvTuiPan.setVisibility(View.VISIBLE);

        }
        // Clearing is required before the chips are rebuilt, or a recycled row would keep the
        // chips of earlier customers as well.
        holder.flowLayout_content_tags.removeAllViews();
        // The remark name wins; the user name is used when the remark is null or empty.
        holder.tv_name.setText(TextUtils.isEmpty(bean.getRemarkName()) ? bean.getUserName() : bean.getRemarkName());

        // Only status 1 shows the badge; any other value hides it.
        if (bean.getOnlineStatus() == 1) {
            holder.llOnline.setVisibility(View.VISIBLE);
        } else {
            holder.llOnline.setVisibility(View.GONE);
        }
        // Both parts must be non-empty: a date with empty content shows the placeholder text
        // rather than the date and a trailing space.
        if (!TextUtils.isEmpty(bean.getNewDynamicDateStr()) &&
                !TextUtils.isEmpty(bean.getNewDynamicContent())) {
            holder.tv_content.setText(bean.getNewDynamicDateStr() + " " + bean.getNewDynamicContent());
        } else {
            holder.tv_content.setText("暂无动态");
        }

        CusTagViewUtils.getIns().newAddTagView(mContext, bean, holder.flowLayout_content_tags, false, true);

        // Listeners are set again on every bind, so a recycled view always acts on its current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded before the listener check, so it is counted even when no
                // listener is set.
                DSAgent.onClickView(v);
                if (cusListItemListener != null) {
                    cusListItemListener.onItemListener(mList.get(position), position);
                }
            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (cusListItemListener != null) {
                    cusListItemListener.onItemLongListener(mList.get(position), position, v);
                    return true;
                }
                // With no listener the long press is left unconsumed, so the view's own click
                // handling can still run after it.
                return false;
            }
        });

        holder.tvGJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (cusListItemListener != null) {
                    cusListItemListener.onGj(mList.get(position), position);
                }
            }
        });

        holder.tvZX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (cusListItemListener != null) {
                    cusListItemListener.onTel(mList.get(position), position);
                }
            }
        });

        holder.tvContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Before the listener is called, an analytics event is sent carrying the current
                // worker id and this customer's cid.
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                map.put("cid", mList.get(position).getCid());
                DSAgent.onEvent("A20969728", map);
                if (cusListItemListener != null) {
                    cusListItemListener.onContact(mList.get(position), position);
                }
            }
        });

        holder.tvTuiPan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The nickname is copied and a toast shown only when the nickname is present; the
                // navigation below runs either way.
                if (!TextUtils.isEmpty(bean.getNickName())) {
                    CommonUtils.copy(mContext, bean.getNickName());
                    ToastUtil.showSingletonToast(mContext, "微信昵称已复制");
                }
                // With a requirement id, type 3 opens the route with no extras, and any other type
                // opens /esf/main with the requirement type and id added.
                if (!TextUtil.isEmptyContent(bean.getNewRequireId())) {
                    if (bean.getNewRequireType() == 3) {
                        ARouter.getInstance().build("/main/app/xf/main").navigation(mContext);
                    } else {
                        // Opens the share picker with a limit of 5 and passes the customer's cid
                        // along with the requirement.
                        ARouter.getInstance().build("/esf/main")
                                .withSerializable("houseSelectType", HouseSelectType.HOUSE_SHARE)
                                .withInt("maxCount", 5)
                                .withInt("pageType", 1)
                                .withInt("im_add_house", 1)
                                .withInt("requireType", bean.getNewRequireType())
                                .withString("requireId", bean.getNewRequireId())
                                .withString("cid", bean.getCid())
                                .navigation((Activity) mContext);
                    }
                } else {
                    // Without a requirement id, the same picker opens with only the cid.
                    ARouter.getInstance().build("/esf/main")
                            .withSerializable("houseSelectType", HouseSelectType.HOUSE_SHARE)
                            .withInt("maxCount", 5)
                            .withInt("pageType", 1)
                            .withInt("im_add_house", 1)
                            .withString("cid", bean.getCid())
                            .navigation((Activity) mContext);
                }


            }
        });

        return convertView;
    }

    /**
     * Replaces both selection lists with copies of the arguments, then redraws every row.
     */
    public void setSelIdList(List<CusListEntity> mSelList, List<String> mSelIdList) {
        selIdList.clear();
        selIdList.addAll(mSelIdList);
        selList.clear();
        selList.addAll(mSelList);
        notifyDataSetChanged();
    }

    class ViewHolder {

        TextView tv_name;
        FlowLayout flowLayout_content_tags;
        TextView tv_content;

        CircleImageView imHead;
        ImageView iconWX;
        TextView tvTuiPan;
        TextView tvGJ;
        TextView tvZX;
        TextView tvContact;
        LinearLayout llOnline;
    }


    /**
     * Instance initializers run before the constructor body, so the value each constructor assigns
     * replaces this default (true for the two-argument form, false for the selection form).
     */
    private boolean showIm = true;
}

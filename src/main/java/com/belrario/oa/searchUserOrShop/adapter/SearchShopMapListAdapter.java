/*
 * Feeds a RecyclerView with shop rows drawn in three layouts, chosen per item by its data type: 2
 * gets the GH layout, -1 the TH layout, and any other value the normal layout. onBindViewHolder
 * fills each holder from the shared list mList, and a run of items with equal data types forms one
 * group: its first row shows the title view and its last row hides the top line. Selection is a
 * single index, selectedPosition, which every layout reflects. Clicks are handled inside the
 * holders, which look up the item again by adapter position. A click then opens Baidu Maps, a call
 * dialog, a chat session or another screen, or hands the position to the OnItemClick listener.
 */
package com.belrario.oa.searchUserOrShop.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.model.LatLng;
import com.common.ui.library.widget.BoldTextView;
import com.belrario.approval.activity.ExpandReportActivity;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.chat.common.util.sys.InstallUtil;
import com.belrario.chat.session.SessionHelper;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.searchUserOrShop.bean.ShopEntity;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyImageSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds its own copy of the shop list, and every click handler reads mList at the holder's current
 * adapter position, so the list and the notifications sent to RecyclerView must stay in step.
 */
public class SearchShopMapListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Starts as an empty list, so counting and binding work even when the constructor is given
     * null.
     */
    private List<ShopEntity> mList = new ArrayList<>();
    private LatLng startPoint;
    /**
     * Index of the highlighted row; -1 matches no position, so no row shows its select layout
     * until setSelect is called.
     */
    private int selectedPosition = -1;
    /**
     * May be null; every call site checks it before calling.
     */
    private OnItemClick mOnItemClick;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; only
     * their being distinct matters.
     */
    public final int ITEM_TYPE_NOR = 1;
    public final int ITEM_TYPE_GH = 2;
    public final int ITEM_TYPE_TH = 3;


    /**
     * Copies the given entries into the adapter's own list, so later adds or removes on the
     * caller's list do not reach the adapter; a null list leaves the adapter empty.
     */
    public SearchShopMapListAdapter(Context mContext, List<ShopEntity> mList) {
        this.mContext = mContext;
        if (mList != null) {
            this.mList.addAll(mList);
        }
    }

    /**
     * Builds the address line for every layout. With no distance only the address is shown, and
     * with no address only the distance. With both, they are joined by five spaces and the middle
     * space is covered by a drawable.
     */
    public static SpannableString getAddress(String distance, String address) {
        if (TextUtils.isEmpty(distance)) {
            return new SpannableString(address);
        }
        if (TextUtils.isEmpty(address)) {
            return new SpannableString(distance);
        }
        SpannableString spannableString = new SpannableString(distance + "     " + address);
        Drawable drawable = BaseApplication.getInstance().getResources().getDrawable(R.mipmap.item_shop_list_line_address);
        // Fixes the drawable's size at 1dp wide and 12dp tall, turned into pixels for the screen
        // density by dip2px.
        drawable.setBounds(0, 0, DensityUtil.dip2px(BaseApplication.getInstance(), 1), DensityUtil.dip2px(BaseApplication.getInstance(), 12));
        MyImageSpan span = new MyImageSpan(drawable);
        // The start offset skips the distance and two spaces, and the end is one past it, so the
        // image covers exactly one character. Example: distance "1.2km" has length 5, so the
        // spaces sit at indices 5 to 9 and the span covers 7 to 8, the third space, leaving two
        // plain spaces on each side.
        spannableString.setSpan(span, distance.length() + 2, distance.length() + 2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    public void setStartPoint(LatLng startPoint) {
        this.startPoint = startPoint;
    }


    /**
     * Maps an item's data type to a layout: 2 goes to ITEM_TYPE_GH and -1 to ITEM_TYPE_TH; any
     * other value, such as 0 or 1, falls through to ITEM_TYPE_NOR.
     */
    @Override
    public int getItemViewType(int position) {
        if (this.mList != null && this.mList.get(position).getDataType() == 2) {
            return ITEM_TYPE_GH;
        } else if (this.mList != null && this.mList.get(position).getDataType() == -1) {
            return ITEM_TYPE_TH;
        }
        return ITEM_TYPE_NOR;
    }

    /**
     * Inflates the layout that matches the type from getItemViewType. attachToRoot is false
     * because RecyclerView adds the view itself and only needs the parent for layout params. Any
     * type other than GH or TH gets the normal layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_TYPE_GH) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_search_shop_map_nor_type_gh, parent, false);
            holder = new GHViewHolder(v);
        } else if (viewType == ITEM_TYPE_TH) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_search_shop_map_type_th, parent, false);
            holder = new THViewHolder(v);
        } else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_search_shop_map_type_nor, parent, false);
            holder = new NorViewHolder(v);
        }
        return holder;
    }

    /**
     * Picks a branch by the holder's class. Each branch sets every view whose state depends on the
     * item, because holders are reused across positions and anything left unset would keep the
     * previous row's text, tags or visibility.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        ShopEntity contacts = mList.get(position);
        if (viewholder instanceof NorViewHolder) {
            NorViewHolder holder = (NorViewHolder) viewholder;
            holder.tvName.setText(contacts.getDeptName());
            holder.status.setText(contacts.getShopStatusStr());

            // Only status values 2, 4, 5, 7 and 8 set a colour and a background. Any other status
            // restores the row's original colour and background.
            if (contacts.getShopStatus() == 2 || contacts.getShopStatus() == 4) {
                holder.status.setTextColor(Color.parseColor("#3D5688"));
                holder.status.setBackgroundResource(R.drawable.basic_bg_f5f7fa_1radius);
            } else if (contacts.getShopStatus() == 5) {
                holder.status.setTextColor(Color.parseColor("#E03236"));
                holder.status.setBackgroundResource(R.drawable.basic_bg_ffebe9_1radius);
            } else if (contacts.getShopStatus() == 7 || contacts.getShopStatus() == 8) {
                holder.status.setTextColor(Color.parseColor("#666666"));
                holder.status.setBackgroundResource(R.drawable.basic_bg_f5_1radius);
            } else {
                holder.status.setTextColor(holder.statusTextColors);
                holder.status.setBackgroundDrawable(holder.statusBackground);
            }
            holder.tvAddress.setText(getAddress(contacts.getDistance(), contacts.getAddress()));
            // Tags are built from region, area and the jgNo string in that order, skipping empty
            // ones, so an item with none of them passes an empty list.
            List<String> tags = new ArrayList<>();
            if (!TextUtils.isEmpty(contacts.getRegion())) {
                tags.add(contacts.getRegion());
            }
            if (!TextUtils.isEmpty(contacts.getArea())) {
                tags.add(contacts.getArea());
            }
            if (!TextUtils.isEmpty(contacts.getJgNoStr())) {
                tags.add(contacts.getJgNoStr());
            }
            holder.tags.onCreateTag(tags, true);
            // When both DwWorker and DzWorker are non-empty, both contact rows are shown, with
            // DwWorker in row 1 and DzWorker in row 2. Phone and worker numbers are stored as view
            // tags, and null becomes "", so onClick's String cast and emptiness check see a string
            // and a reused holder overwrites the previous shop's values.
            if (!TextUtils.isEmpty(contacts.getDwWorker()) && !TextUtils.isEmpty(contacts.getDzWorker())) {
                holder.layoutUser1.setVisibility(View.VISIBLE);
                holder.layoutUser2.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.VISIBLE);
                holder.nameUser1.setText("店务主任：" + contacts.getDwWorker());
                holder.nameUser1.setText("店务主任：" + contacts.getDwWorker());
                holder.phoneUser1.setTag(contacts.getDwWorkerTel() == null ? "" : contacts.getDwWorkerTel());
                holder.imUser1.setTag(contacts.getDwWorkerNo() == null ? "" : contacts.getDwWorkerNo());

                holder.nameUser2.setText("店长：" + contacts.getDzWorker());
                holder.phoneUser2.setTag(contacts.getDzWorkerTel() == null ? "" : contacts.getDzWorkerTel());
                holder.imUser2.setTag(contacts.getDzWorkerNo() == null ? "" : contacts.getDzWorkerNo());

            } else {
                holder.layoutUser1.setVisibility(View.VISIBLE);
                holder.layoutUser2.setVisibility(View.GONE);
                holder.line.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(contacts.getDwWorker())) {
                    holder.nameUser1.setText("店务主任：" + contacts.getDwWorker());
                    holder.phoneUser1.setTag(contacts.getDwWorkerTel() == null ? "" : contacts.getDwWorkerTel());
                    holder.imUser1.setTag(contacts.getDwWorkerNo() == null ? "" : contacts.getDwWorkerNo());
                } else if (!TextUtils.isEmpty(contacts.getDzWorker())) {
                    holder.nameUser1.setText("店长：" + contacts.getDzWorker());
                    holder.phoneUser1.setTag(contacts.getDzWorkerTel() == null ? "" : contacts.getDzWorkerTel());
                    holder.imUser1.setTag(contacts.getDzWorkerNo() == null ? "" : contacts.getDzWorkerNo());
                } else if (!TextUtils.isEmpty(contacts.getDpfzrWorker())) {
                    holder.nameUser1.setText("店铺负责人：" + contacts.getDpfzrWorker());
                    holder.phoneUser1.setTag(contacts.getDpfzrWorkerTel() == null ? "" : contacts.getDpfzrWorkerTel());
                    holder.imUser1.setTag(contacts.getDpfzrWorkerNo() == null ? "" : contacts.getDpfzrWorkerNo());
                } else {
                    holder.layoutUser1.setVisibility(View.GONE);
                    holder.layoutUser2.setVisibility(View.GONE);
                    holder.line.setVisibility(View.INVISIBLE);
                }
            }

            // Only the row whose position equals selectedPosition shows selectLayout; with -1 none
            // does.
            if (selectedPosition == position) {
                holder.selectLayout.setVisibility(View.VISIBLE);
            } else {
                holder.selectLayout.setVisibility(View.GONE);
            }

            // Hides the top line on the last row of a run of equal data types, that is, when the
            // next item's type differs. The final row of the list has no next item and keeps the
            // line. Example: for types [2, 2, -1], position 1 hides it while positions 0 and 2
            // show it.
            if (mList.size() > position + 1 && contacts.getDataType() != mList.get(position + 1).getDataType()) {
                holder.topLine.setVisibility(View.GONE);
            } else {
                holder.topLine.setVisibility(View.VISIBLE);
            }


            if (position == 0) {//对于第一项直接设置成显示
                holder.titleType.setVisibility(View.VISIBLE);
            } else {
                if (mList.get(position - 1).getDataType() != contacts.getDataType()) {//判断list中前一个数据类型是不是与position的数据类型不同
                    holder.titleType.setVisibility(View.VISIBLE);
                } else {
                    holder.titleType.setVisibility(View.GONE);
                }
            }
        } else if (viewholder instanceof GHViewHolder) {
            // GH rows show the plan creator's name instead of status, tags and contacts;
            // selection, top line and title follow the same rules as normal rows.
            GHViewHolder holder = (GHViewHolder) viewholder;
            holder.tvName.setText(contacts.getDeptName());
            holder.tvAddress.setText(getAddress(contacts.getDistance(), contacts.getAddress()));
            holder.creatName.setText("计划创建人：" + contacts.getJhWorkerName());
            if (selectedPosition == position) {
                holder.selectLayout.setVisibility(View.VISIBLE);
            } else {
                holder.selectLayout.setVisibility(View.GONE);
            }

            if (mList.size() > position + 1 && contacts.getDataType() != mList.get(position + 1).getDataType()) {
                holder.topLine.setVisibility(View.GONE);
            } else {
                holder.topLine.setVisibility(View.VISIBLE);
            }
            if (position == 0) {//对于第一项直接设置成显示
                holder.titleType.setVisibility(View.VISIBLE);
            } else {
                if (mList.get(position - 1).getDataType() != contacts.getDataType()) {//判断list中前一个数据类型是不是与position的数据类型不同
                    holder.titleType.setVisibility(View.VISIBLE);
                } else {
                    holder.titleType.setVisibility(View.GONE);
                }
            }
        } else if (viewholder instanceof THViewHolder) {
            // TH rows carry only name and address plus the shared group and selection state.
            THViewHolder holder = (THViewHolder) viewholder;
            holder.tvName.setText(contacts.getDeptName());
            holder.tvAddress.setText(getAddress(contacts.getDistance(), contacts.getAddress()));
            if (selectedPosition == position) {
                holder.selectLayout.setVisibility(View.VISIBLE);
            } else {
                holder.selectLayout.setVisibility(View.GONE);
            }

            if (mList.size() > position + 1 && contacts.getDataType() != mList.get(position + 1).getDataType()) {
                holder.topLine.setVisibility(View.GONE);
            } else {
                holder.topLine.setVisibility(View.VISIBLE);
            }
            if (position == 0) {//对于第一项直接设置成显示
                holder.titleType.setVisibility(View.VISIBLE);
            } else {
                if (mList.get(position - 1).getDataType() != contacts.getDataType()) {//判断list中前一个数据类型是不是与position的数据类型不同
                    holder.titleType.setVisibility(View.VISIBLE);
                } else {
                    holder.titleType.setVisibility(View.GONE);
                }
            }
        } else if (viewholder instanceof TitleViewHolder) {
            // A TitleViewHolder shows the item's dept name as its only text.
            TitleViewHolder holder = (TitleViewHolder) viewholder;
            holder.titleType.setText(contacts.getDeptName());
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 rather than failing when mList is null.
        return mList == null ? 0 : mList.size();
    }


    /**
     * 新增更新List
     */
    public void addItems(List<ShopEntity> arrays, boolean clear) {
        // With clear, the whole list is replaced and notifyDataSetChanged is sent, because every
        // position may change; clear with a null list just empties it.
        if (clear) {
            if (mList == null) {
                mList = new ArrayList<ShopEntity>();
            }
            mList.clear();
            if (arrays != null) {
                mList.addAll(arrays);
            }
            notifyDataSetChanged();
        } else {
            // In append mode, new items go after the existing ones and only that range is
            // announced. Example: with 10 items and 5 added, startPosition is 10 and positions 10
            // to 14 are reported inserted. A null list here changes nothing and sends no
            // notification.
            if (arrays != null) {
                if (mList == null) {
                    mList = new ArrayList<ShopEntity>();
                }
                int startPosition = mList.size();
                mList.addAll(arrays);
                notifyItemRangeInserted(startPosition, arrays.size());
            }
        }
    }

    /**
     * Records the highlighted position (-1 clears it) and redraws all rows, so both the old and
     * the new highlighted rows are rebound.
     */
    public void setSelect(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener; passing null turns off the item and see-worker callbacks.
     */
    public void setOnItemClick(OnItemClick listener) {
        this.mOnItemClick = listener;
    }

    /**
     * 获取 list
     *
     * @return list
     */
    public List<ShopEntity> getList() {
        // Returns the adapter's live list, not a copy. Changes made through it reach RecyclerView
        // only after a matching notify call.
        return mList;
    }

    /**
     * Holder for normal rows. It is the click listener for the root view and for the map,
     * see-worker, phone and chat buttons. onClick dispatches on the clicked view's id, and any
     * view without its own branch, including the root, counts as an item click.
     */
    class NorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleType;
        private View topLine;
        private BoldTextView tvName;
        private TextView status;
        private ColorStateList statusTextColors;
        private Drawable statusBackground;
        private BoldTextView gotoMap;
        private TextView tvAddress;
        private TagFilterLabelView tags;
        private BoldTextView seeWorker;
        private ConstraintLayout layoutUser1;
        private TextView nameUser1;
        private ImageView phoneUser1;
        private ImageView imUser1;

        private ConstraintLayout layoutUser2;
        private TextView nameUser2;
        private ImageView phoneUser2;
        private ImageView imUser2;
        private ConstraintLayout selectLayout;
        private View line;

        public NorViewHolder(View view) {
            super(view);
            // The root tag is false here and in the GH and TH holders, and true in
            // TitleViewHolder.
            view.setTag(false);
            topLine =  view.findViewById(R.id.top_line);
            tvName = (BoldTextView) view.findViewById(R.id.tv_name);
            status = (TextView) view.findViewById(R.id.status);
            // Captured at creation, before any bind changes them, so the bind step can restore the
            // layout's own status colour and background for statuses without a style of their own.
            statusTextColors = status.getTextColors();
            statusBackground = status.getBackground();
            gotoMap = (BoldTextView) view.findViewById(R.id.gotoMap);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            tags = (TagFilterLabelView) view.findViewById(R.id.tags);
            seeWorker = (BoldTextView) view.findViewById(R.id.see_worker);
            layoutUser1 = (ConstraintLayout) view.findViewById(R.id.layout_user1);
            nameUser1 = (TextView) view.findViewById(R.id.nameUser1);
            phoneUser1 = (ImageView) view.findViewById(R.id.phone_user1);
            imUser1 = (ImageView) view.findViewById(R.id.im_user1);
            layoutUser2 = (ConstraintLayout) view.findViewById(R.id.layout_user2);
            nameUser2 = (TextView) view.findViewById(R.id.nameUser2);
            phoneUser2 = (ImageView) view.findViewById(R.id.phone_user2);
            imUser2 = (ImageView) view.findViewById(R.id.im_user2);

            titleType = (TextView) view.findViewById(R.id.title_type);
            selectLayout = (ConstraintLayout) view.findViewById(R.id.select_layout);
            line = view.findViewById(R.id.line);
            gotoMap.setOnClickListener(this);
            seeWorker.setOnClickListener(this);
            phoneUser1.setOnClickListener(this);
            imUser1.setOnClickListener(this);
            phoneUser2.setOnClickListener(this);
            imUser2.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Every click is passed to DSAgent.onClickView first, before the position check.
            DSAgent.onClickView(view);
            // getAdapterPosition gives NO_POSITION while the item is removed or a data change
            // awaits layout. Returning then avoids reading mList at a stale index.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ShopEntity contacts = mList.get(position);
            if (view.getId() == R.id.gotoMap) {
                // Checks for the Baidu Maps package first, because starting an Intent that no app
                // handles throws ActivityNotFoundException; without the app, a toast is shown
                // instead.
                boolean isInstalled = InstallUtil.isAppInstalleds(mContext, "com.baidu.BaiduMap");
                if (isInstalled) {
                    Intent intent = new Intent();
                    // The destination name is encoded into the URI; the coordinates go in as they
                    // are. coord_type=bd09ll tells the map app that lat/lng are in Baidu's BD-09
                    // lat/lng system.
                    intent.setData(Uri.parse("baidumap://map/direction?origin=我的位置&destination=name:+" + Uri.encode(contacts.getDeptName()) + "|latlng:" + contacts.getLat() + "," + contacts.getLng() + "&coord_type=bd09ll&mode=driving&src=andr.baidu.openAPIdemo"));
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showSingletonToasts("请安装百度地图APP");
                }
            } else if (view.getId() == R.id.see_worker) {
                if (mOnItemClick != null) {
                    mOnItemClick.onSeeWork(position);
                }
            } else if (view.getId() == R.id.phone_user1) {
                // The tag holds the phone number set during bind. A null or empty tag shows a
                // no-phone toast instead of the call dialog.
                if (view.getTag() != null && !TextUtils.isEmpty((String) view.getTag())) {
                    showCall(view.getTag().toString());
                } else {
                    ToastUtil.showSingletonToasts("暂无电话");
                }
            } else if (view.getId() == R.id.im_user1) {
                if (view.getTag() != null && !TextUtils.isEmpty((String) view.getTag())) {
                    // The tag holds the worker number set during bind and is passed with the
                    // context to SessionHelper.startP2PSession; an empty tag shows a toast
                    // instead.
                    SessionHelper.startP2PSession(mContext, view.getTag().toString());
                } else {
                    ToastUtil.showSingletonToasts("没有获取到该员工工号");
                }
            } else if (view.getId() == R.id.phone_user2) {
                // Same check and dialog as row 1, using the number that bind stored on row 2's
                // phone icon.
                if (view.getTag() != null && !TextUtils.isEmpty((String) view.getTag())) {
                    showCall(view.getTag().toString());
                } else {
                    ToastUtil.showSingletonToasts("暂无电话");
                }
            } else if (view.getId() == R.id.im_user2) {
                if (view.getTag() != null && !TextUtils.isEmpty((String) view.getTag())) {
                    SessionHelper.startP2PSession(mContext, view.getTag().toString());
                } else {
                    ToastUtil.showSingletonToasts("没有获取到该员工工号");
                }

            } else {
                // Root view clicks reach this branch and are handed to onItemClick with the
                // current adapter position.
                if (mOnItemClick != null) {
                    mOnItemClick.onItemClick(position);
                }
            }
        }
    }

    /**
     * Holder for GH rows, listening on the map button, the two action buttons and the root view,
     * with the same id dispatch as normal rows.
     */
    class GHViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleType;
        private View topLine;
        private BoldTextView tvName;
        private TextView status;
        private BoldTextView gotoMap;
        private TextView tvAddress;
        private TextView creatName;
        private ConstraintLayout btnCesuan;
        private ConstraintLayout btnTuozhanbaogao;
        private ConstraintLayout selectLayout;

        public GHViewHolder(View view) {
            super(view);
            view.setTag(false);
            topLine =  view.findViewById(R.id.top_line);
            tvName = (BoldTextView) view.findViewById(R.id.tv_name);
            status = (TextView) view.findViewById(R.id.status);
            gotoMap = (BoldTextView) view.findViewById(R.id.gotoMap);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            creatName = (TextView) view.findViewById(R.id.creat_name);
            btnCesuan = (ConstraintLayout) view.findViewById(R.id.btn_cesuan);
            btnTuozhanbaogao = (ConstraintLayout) view.findViewById(R.id.btn_tuozhanbaogao);
            titleType = (TextView) view.findViewById(R.id.title_type);
            selectLayout = (ConstraintLayout) view.findViewById(R.id.select_layout);
            gotoMap.setOnClickListener(this);
            btnCesuan.setOnClickListener(this);
            btnTuozhanbaogao.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ShopEntity contacts = mList.get(position);
            if (view.getId() == R.id.gotoMap) {
                boolean isInstalled = InstallUtil.isAppInstalleds(mContext, "com.baidu.BaiduMap");
                if (isInstalled) {
                    Intent intent = new Intent();
                    // Same driving-route URI as in normal rows, built from this item's name and
                    // coordinates.
                    intent.setData(Uri.parse("baidumap://map/direction?origin=我的位置&destination=name:+" + Uri.encode(contacts.getDeptName()) + "|latlng:" + contacts.getLat() + "," + contacts.getLng() + "&coord_type=bd09ll&mode=driving&src=andr.baidu.openAPIdemo"));
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showSingletonToasts("请安装百度地图APP");
                }
            } else if (view.getId() == R.id.btn_cesuan) {
                // Opens the route "/app/CommonWebActivity" through ARouter, with the item's lpUrl
                // as the "url" extra.
                ARouter.getInstance().build("/app/CommonWebActivity").withString("url", contacts.getLpUrl()).navigation();
            } else if (view.getId() == R.id.btn_tuozhanbaogao) {
                // Starts ExpandReportActivity with no extras, so nothing about the clicked shop is
                // passed on.
                Intent intent = new Intent(mContext, ExpandReportActivity.class);
                mContext.startActivity(intent);
            } else {
                if (mOnItemClick != null) {
                    mOnItemClick.onItemClick(position);
                }
            }
        }
    }


    /**
     * Holder for TH rows. Only the map button and the root view have listeners, so any other tap
     * on the row counts as an item click.
     */
    class THViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleType;
        private View topLine;
        private BoldTextView tvName;
        private BoldTextView gotoMap;
        private TextView tvAddress;
        private ConstraintLayout selectLayout;
        private ConstraintLayout layoutContent;

        public THViewHolder(View view) {
            super(view);
            view.setTag(false);
            topLine =  view.findViewById(R.id.top_line);
            tvName = (BoldTextView) view.findViewById(R.id.tv_name);
            gotoMap = (BoldTextView) view.findViewById(R.id.gotoMap);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            titleType = (TextView) view.findViewById(R.id.title_type);
            layoutContent = (ConstraintLayout) view.findViewById(R.id.layout_content);
            selectLayout = (ConstraintLayout) view.findViewById(R.id.select_layout);
            gotoMap.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ShopEntity contacts = mList.get(position);
            if (view.getId() == R.id.gotoMap) {
                boolean isInstalled = InstallUtil.isAppInstalleds(mContext, "com.baidu.BaiduMap");
                if (isInstalled) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("baidumap://map/direction?origin=我的位置&destination=name:+" + Uri.encode(contacts.getDeptName()) + "|latlng:" + contacts.getLat() + "," + contacts.getLng() + "&coord_type=bd09ll&mode=driving&src=andr.baidu.openAPIdemo"));
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showSingletonToasts("请安装百度地图APP");
                }
            } else {
                if (mOnItemClick != null) {
                    mOnItemClick.onItemClick(position);
                }
            }
        }
    }

    /**
     * Holder for title rows, with the root tag true and a single title text view.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleType;

        public TitleViewHolder(View view) {
            super(view);
            view.setTag(true);
            titleType = (TextView) view.findViewById(R.id.title_type);
        }

    }

    /**
     * Asks before dialing. Only the button reported as position 1 calls CommonUtils.call with the
     * number; any other button leaves the call unmade.
     */
    private void showCall(String tel) {
        // Copied into a final local so the anonymous listener below can capture it.
        final String finalTel = tel;
        //提示
        final BasicMyDialog myDialog = new BasicMyDialog(mContext);
        myDialog.setCancelable(false);// 点击阴影不消失
        myDialog.setEanbleBackKey(true);// 点击返回按钮是否消失
        myDialog.setMytitle("拨打电话");
        myDialog.setMsg("拨打电话:" + tel);
        myDialog.setCancelText("取消");
        myDialog.setOkText("拨打电话");
        myDialog.setOkTextColor(Color.parseColor("#000000"));
        myDialog.setCancelTextColor(Color.parseColor("#000000"));
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int position, BasicMyDialog dialog) {
                if (position == 1) {// 确定
                    CommonUtils.call(mContext, finalTel);
                }
            }

        });

        myDialog.show();
    }

    /**
     * Callbacks to the screen that hosts the list. Both receive the adapter position of the
     * clicked row, which indexes getList(). onItemClick comes from row taps in all three content
     * layouts.
     */
    public interface OnItemClick {
        void onItemClick(int position);

        /**
         * Sent only from the see_worker button of normal rows.
         */
        void onSeeWork(int position);
    }

}

/*
 * Backs a RecyclerView list of shop search results, choosing one of four row layouts per entry
 * from its dataType and filling each row with name, status, address and contact data. The caller
 * hands over entries through the constructor or addItems, and can set a search keyword, a selected
 * row and a click listener. onBindViewHolder reads the shared fields keyWork, type and
 * selectedPosition on every bind, so changing them only shows once rows are rebound. Each holder
 * handles its own clicks: map navigation, phone and chat shortcuts and report buttons are handled
 * locally, while plain row taps and the worker button go to OnItemClick.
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
import android.text.Html;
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
 * Row layout and behaviour follow ShopEntity.getDataType(): 2 maps to the GH row, -1 to the TH
 * row, -2 to the map row, and any other value to the normal row.
 */
public class SearchShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The adapter keeps its own list instance, filled by copying in the constructor and replaced
     * in place by addItems, so the list the caller passed in is never held.
     */
    private List<ShopEntity> mList = new ArrayList<>();
    private OnItemClick mOnItemClick;
    /**
     * Index of the row whose selectLayout is shown. -1 matches no row, so nothing is highlighted
     * until setSelect is called.
     */
    private int selectedPosition = -1;
    private LatLng startPoint;
    /**
     * Search text highlighted in each row's name. When it is null or empty, names are shown as
     * plain text.
     */
    private String keyWork;
    /**
     * When this equals 2, the normal, GH and TH rows show a group title (titleType); for any other
     * value they hide it. Map rows ignore this field and always group.
     */
    private int type;

    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder; the two methods
     * must agree on the same four values.
     */
    public final int ITEM_TYPE_NOR = 1;
    public final int ITEM_TYPE_GH = 2;
    public final int ITEM_TYPE_TH = 3;
    public final int ITEM_TYPE_MAP = 4;

    /**
     * Joins distance and address, with a divider image placed between them.
     */
    public static SpannableString getAddress(String distance, String address) {

        // With no distance, only the address is returned (null becomes ""), and with no address
        // only the distance is returned, so no divider image appears unless both parts are
        // present.
        if (TextUtils.isEmpty(distance)) {
            return new SpannableString(address == null ? "" : address);
        }
        if (TextUtils.isEmpty(address)) {
            return new SpannableString(distance);
        }
        // Five spaces separate the parts so the divider can sit in the middle with two spaces of
        // padding on each side.
        SpannableString ss = new SpannableString(distance + "     " + address);
        Drawable d = BaseApplication.getInstance().getResources().getDrawable(R.mipmap.item_shop_list_line_address);
        d.setBounds(0, 0, DensityUtil.dip2px(BaseApplication.getInstance(), 1), DensityUtil.dip2px(BaseApplication.getInstance(), 12));
        // The image span covers only the third space. For distance "1.2km" (length 5), the text is
        // "1.2km" plus five spaces plus the address, and the span runs from index 7 to 8,
        // replacing the middle space with the 1dp by 12dp divider.
        ss.setSpan(new MyImageSpan(d), distance.length() + 2, distance.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * A null list leaves the adapter empty; otherwise its entries are copied, so later changes to
     * the caller's list do not reach the adapter.
     */
    public SearchShopListAdapter(Context context, List<ShopEntity> list, int type) {
        this.mContext = context;
        this.type = type;
        if (list != null) {
            mList.addAll(list);
        }
    }

    /**
     * Takes effect on the next bind only; call a notify method or addItems afterwards to
     * re-highlight rows already on screen.
     */
    public void setKeyWork(String keyWork) {
        this.keyWork = keyWork;
    }

    public void setStartPoint(LatLng startPoint) {
        this.startPoint = startPoint;
    }

    @Override
    public int getItemViewType(int position) {
        // Any dataType other than 2, -1 or -2 falls through to the normal layout, so new or
        // unknown types still render as normal shop rows.
        if (mList != null && mList.get(position).getDataType() == 2) {
            return ITEM_TYPE_GH;
        } else if (mList != null && mList.get(position).getDataType() == -1) {
            return ITEM_TYPE_TH;
        } else if (mList != null && mList.get(position).getDataType() == -2) {
            return ITEM_TYPE_MAP;
        } else {
            return ITEM_TYPE_NOR;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_GH) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_search_shop_nor_type_gh, parent, false);
            return new GHViewHolder(v);
        } else if (viewType == ITEM_TYPE_TH) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_search_shop_nor_type_th, parent, false);
            return new THViewHolder(v);
        } else if (viewType == ITEM_TYPE_MAP) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_search_shop_type_map, parent, false);
            return new MapViewHolder(v);
        } else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_search_shop_nor_type_nor, parent, false);
            return new NorViewHolder(v);
        }
    }

    /**
     * Branches on the holder's class, not on viewType, so each branch can only touch views its own
     * holder has looked up. Every branch sets each visibility in both states, because holders are
     * recycled and keep the state of whatever row they showed before.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ShopEntity entity = mList.get(position);
        if (holder instanceof NorViewHolder) {
            NorViewHolder norViewHolder = (NorViewHolder) holder;
            // Normal rows show their title only at position 0, with no comparison to the previous
            // row. So with type 2 and dataTypes [1, 2, 1], only the first row has a title.
            if (type == 2) {
                if (position == 0) {
                    norViewHolder.titleType.setVisibility(View.VISIBLE);
                } else {
                    norViewHolder.titleType.setVisibility(View.GONE);
                }
            } else {
                norViewHolder.titleType.setVisibility(View.GONE);
            }
            // String.replace wraps every occurrence of the keyword, and the match is
            // case-sensitive. For name "North Plaza" and keyword "Plaza", the text becomes "North
            // <font color='#E03236'>Plaza</font>", which Html.fromHtml renders with the keyword in
            // red.
            if (!TextUtils.isEmpty(keyWork)) {
                if (!TextUtils.isEmpty(entity.getDeptName()) && entity.getDeptName().contains(keyWork)) {
                    String text = entity.getDeptName().replace(keyWork, "<font color='#E03236'>" + keyWork + "</font>");
                    norViewHolder.tvName.setText(Html.fromHtml(text));
                } else {
                    norViewHolder.tvName.setText(entity.getDeptName());
                }
            } else {
                norViewHolder.tvName.setText(entity.getDeptName());
            }
            norViewHolder.status.setText(entity.getShopStatusStr());
            // The status code only chooses colours: 2 or 4, 5, and 7 or 8 each get a fixed text
            // colour and background, and the label always comes from getShopStatusStr.
            if (entity.getShopStatus() == 2 || entity.getShopStatus() == 4) {
                norViewHolder.status.setTextColor(Color.parseColor("#3D5688"));
                norViewHolder.status.setBackgroundResource(R.drawable.basic_bg_f5f7fa_1radius);
            } else if (entity.getShopStatus() == 5) {
                norViewHolder.status.setTextColor(Color.parseColor("#E03236"));
                norViewHolder.status.setBackgroundResource(R.drawable.basic_bg_ffebe9_1radius);
            } else if (entity.getShopStatus() == 7 || entity.getShopStatus() == 8) {
                norViewHolder.status.setTextColor(Color.parseColor("#666666"));
                norViewHolder.status.setBackgroundResource(R.drawable.basic_bg_f5_1radius);
            } else {
                // Any other status restores the colours saved when the holder was created, undoing
                // the custom colours a recycled holder may still carry from an earlier row.
                norViewHolder.status.setTextColor(norViewHolder.statusTextColors);
                norViewHolder.status.setBackgroundDrawable(norViewHolder.statusBackground);
            }
            norViewHolder.tvAddress.setText(getAddress(entity.getDistance(), entity.getAddress()));


            // Tag labels are region, area and getJgNoStr in that order, and empty values are
            // skipped. An entity with none of them passes an empty list to onCreateTag.
            List<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty(entity.getRegion())) {
                list.add(entity.getRegion());
            }
            if (!TextUtils.isEmpty(entity.getArea())) {
                list.add(entity.getArea());
            }
            if (!TextUtils.isEmpty(entity.getJgNoStr())) {
                list.add(entity.getJgNoStr());
            }
            //绑定数据
            norViewHolder.tags.onCreateTag(list, true);


            // Both getDwWorker and getDzWorker set means two contact rows. Each phone and chat
            // icon stores its number or id as a view tag, with null turned into "", and onClick
            // reads that tag later.
            if (!TextUtils.isEmpty(entity.getDwWorker()) && !TextUtils.isEmpty(entity.getDzWorker())) {
                norViewHolder.layoutUser1.setVisibility(View.VISIBLE);
                norViewHolder.layoutUser2.setVisibility(View.VISIBLE);
                norViewHolder.line.setVisibility(View.VISIBLE);
                norViewHolder.nameUser1.setText("店务主任：" + entity.getDwWorker());
                norViewHolder.nameUser1.setText("店务主任：" + entity.getDwWorker());
                norViewHolder.phoneUser1.setTag(entity.getDwWorkerTel() == null ? "" : entity.getDwWorkerTel());
                norViewHolder.imUser1.setTag(entity.getDwWorkerNo() == null ? "" : entity.getDwWorkerNo());
                norViewHolder.nameUser2.setText("店长：" + entity.getDzWorker());
                norViewHolder.phoneUser2.setTag(entity.getDzWorkerTel() == null ? "" : entity.getDzWorkerTel());
                norViewHolder.imUser2.setTag(entity.getDzWorkerNo() == null ? "" : entity.getDzWorkerNo());
            } else {
                // With at most one of the two set, a single contact row shows the first non-empty
                // of getDwWorker, getDzWorker and getDpfzrWorker, in that order, each with its own
                // label prefix, phone tag and id tag.
                norViewHolder.layoutUser1.setVisibility(View.VISIBLE);
                norViewHolder.layoutUser2.setVisibility(View.GONE);
                norViewHolder.line.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(entity.getDwWorker())) {
                    norViewHolder.nameUser1.setText("店务主任：" + entity.getDwWorker());
                    norViewHolder.phoneUser1.setTag(entity.getDwWorkerTel() == null ? "" : entity.getDwWorkerTel());
                    norViewHolder.imUser1.setTag(entity.getDwWorkerNo() == null ? "" : entity.getDwWorkerNo());
                } else if (!TextUtils.isEmpty(entity.getDzWorker())) {
                    norViewHolder.nameUser1.setText("店长：" + entity.getDzWorker());
                    norViewHolder.phoneUser1.setTag(entity.getDzWorkerTel() == null ? "" : entity.getDzWorkerTel());
                    norViewHolder.imUser1.setTag(entity.getDzWorkerNo() == null ? "" : entity.getDzWorkerNo());
                } else if (!TextUtils.isEmpty(entity.getDpfzrWorker())) {
                    norViewHolder.nameUser1.setText("店铺负责人：" + entity.getDpfzrWorker());
                    norViewHolder.phoneUser1.setTag(entity.getDpfzrWorkerTel() == null ? "" : entity.getDpfzrWorkerTel());
                    norViewHolder.imUser1.setTag(entity.getDpfzrWorkerNo() == null ? "" : entity.getDpfzrWorkerNo());
                } else {
                    // No worker of any kind hides both contact rows. The divider is set INVISIBLE
                    // instead of GONE, so it still takes up its space in the layout.
                    norViewHolder.layoutUser1.setVisibility(View.GONE);
                    norViewHolder.layoutUser2.setVisibility(View.GONE);
                    norViewHolder.line.setVisibility(View.INVISIBLE);
                }
            }
            // Only the row equal to selectedPosition shows selectLayout; every other bound row
            // hides it, which clears the highlight left on recycled holders.
            if (selectedPosition == position) {
                norViewHolder.selectLayout.setVisibility(View.VISIBLE);
            } else {
                norViewHolder.selectLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof GHViewHolder) {
            GHViewHolder ghViewHolder = (GHViewHolder) holder;
            if (type == 2) {
                if (position == 0) {
                    ghViewHolder.titleType.setVisibility(View.VISIBLE);
                } else if (mList.get(position - 1).getDataType() != entity.getDataType()) {
                    ghViewHolder.titleType.setVisibility(View.VISIBLE);
                } else {
                    ghViewHolder.titleType.setVisibility(View.GONE);
                }
            } else {
                ghViewHolder.titleType.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(keyWork)) {
                if (!TextUtils.isEmpty(entity.getDeptName()) && entity.getDeptName().contains(keyWork)) {
                    String text = entity.getDeptName().replace(keyWork, "<font color='#E03236'>" + keyWork + "</font>");
                    ghViewHolder.tvName.setText(Html.fromHtml(text));
                } else {
                    ghViewHolder.tvName.setText(entity.getDeptName());
                }
            } else {
                ghViewHolder.tvName.setText(entity.getDeptName());
            }
            ghViewHolder.tvAddress.setText(getAddress(entity.getDistance(), entity.getAddress()));


            // The label prefix is always added, so a null creator name shows as the prefix
            // followed by "null".
            ghViewHolder.creatName.setText("计划创建人：" + entity.getJhWorkerName());
            if (selectedPosition == position) {
                ghViewHolder.selectLayout.setVisibility(View.VISIBLE);
            } else {
                ghViewHolder.selectLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof THViewHolder) {
            THViewHolder thViewHolder = (THViewHolder) holder;
            if (type == 2) {
                if (position == 0) {
                    thViewHolder.titleType.setVisibility(View.VISIBLE);
                } else if (mList.get(position - 1).getDataType() != entity.getDataType()) {
                    thViewHolder.titleType.setVisibility(View.VISIBLE);
                } else {
                    thViewHolder.titleType.setVisibility(View.GONE);
                }
            } else {
                thViewHolder.titleType.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(keyWork)) {
                if (!TextUtils.isEmpty(entity.getDeptName()) && entity.getDeptName().contains(keyWork)) {
                    String text = entity.getDeptName().replace(keyWork, "<font color='#E03236'>" + keyWork + "</font>");
                    thViewHolder.tvName.setText(Html.fromHtml(text));
                } else {
                    thViewHolder.tvName.setText(entity.getDeptName());
                }
            } else {
                thViewHolder.tvName.setText(entity.getDeptName());
            }
            thViewHolder.tvAddress.setText(getAddress(entity.getDistance(), entity.getAddress()));


            if (selectedPosition == position) {
                thViewHolder.selectLayout.setVisibility(View.VISIBLE);
            } else {
                thViewHolder.selectLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof MapViewHolder) {
            MapViewHolder mapViewHolder = (MapViewHolder) holder;
            // Map rows group by dataType whatever the value of type. The first row of each group
            // shows the title and hides topLine, and the rows after it do the reverse, so a
            // separator line appears only between rows of the same group.
            if (position == 0) {
                mapViewHolder.titleType.setVisibility(View.VISIBLE);
                mapViewHolder.topLine.setVisibility(View.GONE);
            } else if (mList.get(position - 1).getDataType() != entity.getDataType()) {
                mapViewHolder.titleType.setVisibility(View.VISIBLE);
                mapViewHolder.topLine.setVisibility(View.GONE);
            } else {
                mapViewHolder.titleType.setVisibility(View.GONE);
                mapViewHolder.topLine.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(keyWork)) {
                if (!TextUtils.isEmpty(entity.getDeptName()) && entity.getDeptName().contains(keyWork)) {
                    String text = entity.getDeptName().replace(keyWork, "<font color='#E03236'>" + keyWork + "</font>");
                    mapViewHolder.tvName.setText(Html.fromHtml(text));
                } else {
                    mapViewHolder.tvName.setText(entity.getDeptName());
                }
            } else {
                mapViewHolder.tvName.setText(entity.getDeptName());
            }
            mapViewHolder.tvAddress.setText(getAddress(entity.getDistance(), entity.getAddress()));


            if (selectedPosition == position) {
                mapViewHolder.selectLayout.setVisibility(View.VISIBLE);
            } else {
                mapViewHolder.selectLayout.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public int getItemCount() {
        // Returns the number of entries currently in the adapter's list, 0 when it is empty.
        return mList == null ? 0 : mList.size();
    }


    /**
     * Holder for the normal row (ITEM_TYPE_NOR), the only layout with status, tags and contact
     * rows. It uses itself as the click listener for every clickable child as well as the whole
     * row.
     */
    class NorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View topLine;
        private BoldTextView tvName;
        private TextView status;
        /**
         * Default text colours and background of the status view as inflated, saved so
         * onBindViewHolder can restore them for status codes that have no custom colours.
         */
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
        private BoldTextView titleType;
        private ConstraintLayout selectLayout;
        private View line;

        public NorViewHolder(View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.top_line);
            tvName = (BoldTextView) itemView.findViewById(R.id.tv_name);
            status = (TextView) itemView.findViewById(R.id.status);
            // Read right after findViewById and before any bind, so these hold the layout's own
            // defaults and not colours set for an earlier row.
            statusTextColors = status.getTextColors();
            statusBackground = status.getBackground();
            gotoMap = (BoldTextView) itemView.findViewById(R.id.gotoMap);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tags = (TagFilterLabelView) itemView.findViewById(R.id.tags);
            seeWorker = (BoldTextView) itemView.findViewById(R.id.see_worker);
            layoutUser1 = (ConstraintLayout) itemView.findViewById(R.id.layout_user1);
            nameUser1 = (TextView) itemView.findViewById(R.id.nameUser1);
            phoneUser1 = (ImageView) itemView.findViewById(R.id.phone_user1);
            imUser1 = (ImageView) itemView.findViewById(R.id.im_user1);
            layoutUser2 = (ConstraintLayout) itemView.findViewById(R.id.layout_user2);
            nameUser2 = (TextView) itemView.findViewById(R.id.nameUser2);
            phoneUser2 = (ImageView) itemView.findViewById(R.id.phone_user2);
            imUser2 = (ImageView) itemView.findViewById(R.id.im_user2);
            titleType = (BoldTextView) itemView.findViewById(R.id.title_type);
            selectLayout = (ConstraintLayout) itemView.findViewById(R.id.select_layout);
            line = itemView.findViewById(R.id.line);
            gotoMap.setOnClickListener(this);
            seeWorker.setOnClickListener(this);
            phoneUser1.setOnClickListener(this);
            imUser1.setOnClickListener(this);
            phoneUser2.setOnClickListener(this);
            imUser2.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        /**
         * Every click is passed to DSAgent.onClickView first, so it is recorded even when the
         * position check below drops it.
         */
        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // getAdapterPosition returns NO_POSITION while the holder is being removed or the
            // adapter is mid-update, and returning here avoids mList.get(-1).
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            final ShopEntity entity = mList.get(adapterPosition);
            if (v.getId() == R.id.gotoMap) {
                // Checks for the Baidu Maps package before firing the intent; otherwise it shows a
                // toast asking the user to install it.
                if (InstallUtil.isAppInstalleds(mContext, "com.baidu.BaiduMap")) {
                    Intent i1 = new Intent();
                    // The driving-directions URI names the destination with the URI-encoded shop
                    // name and its lat,lng in bd09ll coordinates. The origin parameter is the
                    // fixed text placed before it.
                    i1.setData(Uri.parse("baidumap://map/direction?origin=我的位置&destination=name:+" + Uri.encode(entity.getDeptName()) + "|latlng" +
                            ":" + entity.getLat() + "," + entity.getLng() + "&coord_type=bd09ll&mode=driving&src=andr.baidu.openAPIdemo"));
                    mContext.startActivity(i1);
                } else {
                    ToastUtil.showSingletonToasts("请安装百度地图APP");
                }


            } else if (v.getId() == R.id.see_worker) {
                // The worker button is passed to the listener only as a position; what it opens is
                // up to the caller, and with no listener set the tap does nothing.
                if (mOnItemClick != null) {
                    mOnItemClick.onSeeWork(adapterPosition);
                }
            } else if (v.getId() == R.id.phone_user1) {
                // The tag was set in onBindViewHolder as the phone number, or "" when there is
                // none. An empty tag shows a toast in place of the call dialog.
                if (v.getTag() == null || TextUtils.isEmpty((String) v.getTag())) {
                    ToastUtil.showSingletonToasts("暂无电话");
                    return;
                }
                // Calling goes through showCall, so the user confirms in a dialog before anything
                // is dialled.
                showCall(v.getTag().toString());
            } else if (v.getId() == R.id.im_user1) {
                if (v.getTag() == null || TextUtils.isEmpty((String) v.getTag())) {
                    ToastUtil.showSingletonToasts("没有获取到该员工工号");
                    return;
                }
                // The chat icon's tag holds the worker id from getDwWorkerNo or getDzWorkerNo,
                // passed to SessionHelper to open a one-to-one session; an empty id shows a toast
                // in place of the session.
                SessionHelper.startP2PSession(mContext, v.getTag().toString());
            } else if (v.getId() == R.id.phone_user2) {
                if (v.getTag() == null || TextUtils.isEmpty((String) v.getTag())) {
                    ToastUtil.showSingletonToasts("暂无电话");
                    return;
                }
                showCall(v.getTag().toString());
            } else if (v.getId() == R.id.im_user2) {
                if (v.getTag() == null || TextUtils.isEmpty((String) v.getTag())) {
                    ToastUtil.showSingletonToasts("没有获取到该员工工号");
                    return;
                }
                SessionHelper.startP2PSession(mContext, v.getTag().toString());
            } else {
                // Any other click, in practice a tap on the row itself since every other
                // registered child has a branch above, goes to onItemClick.
                if (mOnItemClick != null) {
                    mOnItemClick.onItemClick(adapterPosition);
                }
            }
        }
    }


    /**
     * Holder for dataType 2 rows. Besides map navigation and row taps, it has two buttons: one
     * opens the shop's getLpUrl page through ARouter, and the other starts the report screen.
     */
    class GHViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View topLine;
        private BoldTextView tvName;
        private TextView status;
        private BoldTextView gotoMap;
        private TextView tvAddress;
        private TextView creatName;
        private ConstraintLayout btnCesuan;
        private ConstraintLayout btnTuozhanbaogao;
        private BoldTextView titleType;
        private ConstraintLayout selectLayout;

        public GHViewHolder(View itemView) {
            super(itemView);

            topLine = itemView.findViewById(R.id.top_line);
            tvName = (BoldTextView) itemView.findViewById(R.id.tv_name);
            status = (TextView) itemView.findViewById(R.id.status);
            gotoMap = (BoldTextView) itemView.findViewById(R.id.gotoMap);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            creatName = (TextView) itemView.findViewById(R.id.creat_name);
            btnCesuan = (ConstraintLayout) itemView.findViewById(R.id.btn_cesuan);
            btnTuozhanbaogao = (ConstraintLayout) itemView.findViewById(R.id.btn_tuozhanbaogao);
            titleType = (BoldTextView) itemView.findViewById(R.id.title_type);
            selectLayout = (ConstraintLayout) itemView.findViewById(R.id.select_layout);
            gotoMap.setOnClickListener(this);
            btnCesuan.setOnClickListener(this);
            btnTuozhanbaogao.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        /**
         * Same position guard and map handling as the normal row. The getLpUrl button hands the
         * entity's URL to the "/app/CommonWebActivity" route as the "url" extra, so a null URL is
         * passed along as it is.
         */
        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            final ShopEntity entity = mList.get(adapterPosition);
            if (v.getId() == R.id.gotoMap) {
                if (InstallUtil.isAppInstalleds(mContext, "com.baidu.BaiduMap")) {
                    Intent i1 = new Intent();
                    i1.setData(Uri.parse("baidumap://map/direction?origin=我的位置&destination=name:+" + Uri.encode(entity.getDeptName()) + "|latlng" +
                            ":" + entity.getLat() + "," + entity.getLng() + "&coord_type=bd09ll&mode=driving&src=andr.baidu.openAPIdemo"));
                    mContext.startActivity(i1);
                } else {
                    ToastUtil.showSingletonToasts("请安装百度地图APP");
                }

            } else if (v.getId() == R.id.btn_cesuan) {
                //测算
                ARouter.getInstance().build("/app/CommonWebActivity").withString("url", entity.getLpUrl()).navigation();
            } else if (v.getId() == R.id.btn_tuozhanbaogao) {
                // The report screen is started with no extras, so it receives nothing about the
                // tapped shop.
                Intent intentReport = new Intent(mContext, ExpandReportActivity.class);
                mContext.startActivity(intentReport);
            } else {
                if (mOnItemClick != null) {
                    mOnItemClick.onItemClick(adapterPosition);
                }
            }
        }
    }

    /**
     * Holder for dataType -1 rows, which have only map navigation and a row tap. Its bind uses the
     * same grouping title rule as GH rows.
     */
    class THViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View topLine;
        private BoldTextView tvName;
        private BoldTextView gotoMap;
        private TextView tvAddress;
        private BoldTextView titleType;
        private ConstraintLayout selectLayout;
        private ConstraintLayout layoutContent;

        public THViewHolder(View itemView) {
            super(itemView);

            topLine = itemView.findViewById(R.id.top_line);
            titleType = (BoldTextView) itemView.findViewById(R.id.title_type);
            layoutContent = (ConstraintLayout) itemView.findViewById(R.id.layout_content);
            tvName = (BoldTextView) itemView.findViewById(R.id.tv_name);
            gotoMap = (BoldTextView) itemView.findViewById(R.id.gotoMap);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            selectLayout = (ConstraintLayout) itemView.findViewById(R.id.select_layout);
            gotoMap.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            final ShopEntity entity = mList.get(adapterPosition);
            if (v.getId() == R.id.gotoMap) {
                if (InstallUtil.isAppInstalleds(mContext, "com.baidu.BaiduMap")) {
                    Intent i1 = new Intent();
                    i1.setData(Uri.parse("baidumap://map/direction?origin=我的位置&destination=name:+" + Uri.encode(entity.getDeptName()) + "|latlng" +
                            ":" + entity.getLat() + "," + entity.getLng() + "&coord_type=bd09ll&mode=driving&src=andr.baidu.openAPIdemo"));
                    mContext.startActivity(i1);
                } else {
                    ToastUtil.showSingletonToasts("请安装百度地图APP");
                }

            } else {
                if (mOnItemClick != null) {
                    mOnItemClick.onItemClick(adapterPosition);
                }
            }
        }
    }


    /**
     * Holder for dataType -2 rows. It matches the TH holder in views and clicks, but its bind also
     * toggles topLine and groups rows whatever the value of type.
     */
    class MapViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View topLine;
        private BoldTextView tvName;
        private BoldTextView gotoMap;
        private TextView tvAddress;
        private BoldTextView titleType;
        private ConstraintLayout selectLayout;
        private ConstraintLayout layoutContent;

        public MapViewHolder(View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.top_line);
            titleType = (BoldTextView) itemView.findViewById(R.id.title_type);
            layoutContent = (ConstraintLayout) itemView.findViewById(R.id.layout_content);
            tvName = (BoldTextView) itemView.findViewById(R.id.tv_name);
            gotoMap = (BoldTextView) itemView.findViewById(R.id.gotoMap);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            selectLayout = (ConstraintLayout) itemView.findViewById(R.id.select_layout);
            // Only the map link and the row itself are clickable; everything else in the row falls
            // back to onItemClick.
            gotoMap.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        /**
         * Clicks are dropped while the holder has no adapter position; the map link opens
         * navigation and any other click reports the position to the listener.
         */
        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            final ShopEntity entity = mList.get(adapterPosition);
            if (v.getId() == R.id.gotoMap) {
                if (InstallUtil.isAppInstalleds(mContext, "com.baidu.BaiduMap")) {
                    Intent i1 = new Intent();
                    i1.setData(Uri.parse("baidumap://map/direction?origin=我的位置&destination=name:+" + Uri.encode(entity.getDeptName()) + "|latlng" +
                            ":" + entity.getLat() + "," + entity.getLng() + "&coord_type=bd09ll&mode=driving&src=andr.baidu.openAPIdemo"));
                    mContext.startActivity(i1);
                } else {
                    ToastUtil.showSingletonToasts("请安装百度地图APP");
                }

            } else {
                if (mOnItemClick != null) {
                    mOnItemClick.onItemClick(adapterPosition);
                }
            }
        }
    }


    /**
     * isReflash true replaces the whole list, and an empty or null list leaves the adapter empty.
     * False appends, and a null list is ignored.
     */
    public void addItems(List<ShopEntity> list, boolean isReflash) {
        // A full replace rebinds every row through notifyDataSetChanged, since old and new entries
        // cannot be matched by position.
        if (isReflash) {
            if (mList == null) {
                mList = new ArrayList<>();
            }
            mList.clear();
            if (list != null && list.size() > 0) {
                mList.addAll(list);
            }
            notifyDataSetChanged();
        } else {
            // On append only the new range is announced. With 10 existing entries and 5 new ones,
            // position is 10 and notifyItemRangeInserted(10, 5) binds just rows 10 to 14.
            if (list != null) {
                if (mList == null) {
                    mList = new ArrayList<>();
                }
                // The old size must be read before addAll, because it is the index of the first
                // inserted item.
                int position = mList.size();
                mList.addAll(list);
                notifyItemRangeInserted(position, list.size());
            }
        }
    }

    /**
     * Rebinds every row, not just the old and new selection, so the previous highlight is cleared
     * wherever it was. Passing -1 clears it.
     */
    public void setSelect(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    /**
     * Callback for row taps from all four holders and for the worker button, which only the normal
     * row has. Both report the adapter position at the time of the click.
     */
    public interface OnItemClick {
        void onItemClick(int position);

        void onSeeWork(int position);
    }

    /**
     * Returns the adapter's own list, not a copy; changes made through it are not announced to the
     * RecyclerView until a notify method is called.
     */
    public List<ShopEntity> getList() {
        return mList;
    }


    /**
     * Builds a confirm dialog for the number. It cannot be cancelled by touching outside, but
     * setEanbleBackKey(true) is passed for the back key.
     */
    private void showCall(final String tel) {
        BasicMyDialog dialog = new BasicMyDialog(mContext);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMytitle("拨打电话");
        dialog.setMsg("拨打电话:" + tel);
        dialog.setCancelText("取消");
        dialog.setOkText("拨打电话");
        dialog.setOkTextColor(Color.parseColor("#000000"));
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int position, BasicMyDialog dialog) {
                // Only button index 1 starts the call through CommonUtils.call; any other index
                // makes no call.
                if (position == 1) {
                    CommonUtils.call(mContext, tel);
                }
            }
        });
        dialog.show();
    }

}

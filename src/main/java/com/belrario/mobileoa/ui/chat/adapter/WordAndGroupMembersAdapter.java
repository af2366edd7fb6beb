/*
 * Feeds a RecyclerView with a mixed list of section titles, an @-everyone row, group members and
 * documents, and picks a layout for each item by its runtime class. setData fills or extends the
 * list and stores a display type and a search keyword that binding reads later. Outside search
 * mode, taps on members and documents toggle them in the selection map held by the
 * WordAndMembersUtil singleton. That map is shared state: binding reads it to draw each check
 * icon, and it is capped at 30 entries. Each tap that passes the cap check is then passed to the
 * registered OnListener along with the tapped item.
 */
package com.belrario.mobileoa.ui.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.WAMAitAllEntity;
import com.belrario.mobileoa.entity.WAMTitleEntity;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.mobileoa.util.WordAndMembersUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.model.AIDocumentEntity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Raw RecyclerView.Adapter, so holder types are matched by casts in onBindViewHolder rather than
 * by generics.
 */
public class WordAndGroupMembersAdapter extends RecyclerView.Adapter {
    /**
     * These constants are both the values getItemViewType returns and the cases onCreateViewHolder
     * checks; any other value falls to the member layout.
     */
    public static final int TYPE_GROUP_MEMBERS = 1;    // 群成员
    public static final int TYPE_WORD = 2;             // 文档
    public static final int TYPE_TITLE = 3;            // 标题
    public static final int TYPE_AIT_ALL = 4;          // @所有人
    private Context context;
    /**
     * Holds items of four unrelated classes, and the class of each entry alone decides its view
     * type, so a new item class needs a branch in getItemViewType, onCreateViewHolder and
     * onBindViewHolder.
     */
    private List list = new ArrayList();
    private String groupType;
    /**
     * Only the value "search" changes behaviour: it hides the selection icons, stops taps from
     * changing the selection and enables keyword highlighting.
     */
    private String fromType;

    /**
     * Replaced on every setData call; only "member" lets initMember show alphabet letter headers.
     */
    private String type = "all";
    /**
     * Set only by the four-argument setData and kept across later three-argument calls; used for
     * highlighting in search mode.
     */
    private String keyword;

    /**
     * Leaves fromType null, so every row binds in selection mode.
     */
    public WordAndGroupMembersAdapter(Context context, String groupType) {
        this.context = context;
        this.groupType = groupType;
    }

    /**
     * Passing "search" as fromType binds rows as search results, without selection icons.
     */
    public WordAndGroupMembersAdapter(Context context, String groupType, String fromType) {
        this.context = context;
        this.groupType = groupType;
        this.fromType = fromType;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = list.get(position);
        if (item instanceof ContactsInfoEntity) {
            return TYPE_GROUP_MEMBERS;
        } else if (item instanceof AIDocumentEntity) {
            return TYPE_WORD;
        } else if (item instanceof WAMTitleEntity) {
            return TYPE_TITLE;
        } else if (item instanceof WAMAitAllEntity) {
            return TYPE_AIT_ALL;
        }
        // For any other class the base value 0 is returned, which onCreateViewHolder maps to the
        // member layout and onBindViewHolder leaves unbound.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_WORD) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_word_and_members_for_word, parent, false);
            return new ViewHolderWord(inflate);
        } else if (viewType == TYPE_TITLE) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_word_and_members_for_title, parent, false);
            return new ViewHolderTitle(inflate);
        } else if (viewType == TYPE_AIT_ALL) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_word_and_members_for_ait_all, parent, false);
            return new ViewHolderAitAll(inflate);
        } else {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_word_and_members_for_member, parent, false);
            return new ViewHolderMember(inflate);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The casts below hold only because getItemViewType and onCreateViewHolder pair each item
        // class with its matching holder.
        final Object obj = list.get(position);

        if (obj instanceof ContactsInfoEntity) {
            initMember((ContactsInfoEntity) obj, (ViewHolderMember) holder, position);
        } else if (obj instanceof WAMTitleEntity) {
            initTitle((WAMTitleEntity) obj, (ViewHolderTitle) holder);
        } else if (obj instanceof AIDocumentEntity) {
            initWord((AIDocumentEntity) obj, (ViewHolderWord) holder);
        } else if (obj instanceof WAMAitAllEntity) {
            ((ViewHolderAitAll) holder).llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the tap to DSAgent before the listener runs, as the other click
                    // handlers here also do.
                    DSAgent.onClickView(v);
                    if (onListener != null) {
                        onListener.onClick(obj);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /***********************************************************************************************/
    /********************************************* 标题 ******************************************/

    private void initTitle(WAMTitleEntity entity, ViewHolderTitle holder) {
        // Title rows get text only and no click handler.
        holder.textView.setText(entity.getTitle());
    }

    /***********************************************************************************************/
    /********************************************* 文档 ******************************************/

    private void initWord(final AIDocumentEntity entity, final ViewHolderWord holder) {
        // Highlights only the first case-sensitive match of the keyword in title plus suffix; for
        // example, title "Plan", suffix ".doc" and keyword "an" give index 2 and a span from 2 to
        // 4.
        if ("search".equals(fromType) && !StringUtils.isEmpty(keyword)) {
            String text = entity.getTitle() + entity.getSuffix();
            SpannableString spannableString = new SpannableString(text);
            int index = text.indexOf(keyword);
            if (index >= 0) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E03236")), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.name.setText(spannableString);
        } else {
            holder.name.setText(entity.getTitle() + entity.getSuffix());
        }
        // Joins the employee name and "-" plus the department, dropping any empty part; name "Emp"
        // with department "Dept" gives "所有者：Emp-Dept", and the department alone gives "所有者：-Dept".
        holder.orgName.setText("所有者：" + ((StringUtils.isEmpty(entity.getEmpName()) ? "" : entity.getEmpName())
                + (StringUtils.isEmpty(entity.getDeptName()) ? "" : "-" + entity.getDeptName())));

        if (!StringUtils.isEmpty(fromType) && "search".equals(fromType)) {
            holder.ivSel.setVisibility(View.GONE);
        } else {
            holder.ivSel.setVisibility(View.VISIBLE);
            // Documents are keyed by padId followed by title with no separator, so padId "7" and
            // title "Plan" give "7Plan"; the click handler toggles the same key.
            Map selList = WordAndMembersUtil.getInstance().getSelList();
            if (selList != null && selList.size() > 0 && selList.containsKey(entity.getPadId() + entity.getTitle())) {
                holder.ivSel.setBackgroundResource(R.mipmap.common_icon_choose_new);
            } else {
                holder.ivSel.setBackgroundResource(R.mipmap.common_icon_default_new);
            }
        }

        // In search mode a tap only passes the item to the listener and leaves the selection
        // unchanged.
        holder.clRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (StringUtils.isEmpty(fromType) || !"search".equals(fromType)) {
                    Map selList = WordAndMembersUtil.getInstance().getSelList();
                    // New entries are refused once 30 are held, but an item already in the map can
                    // still be deselected, which lets the count drop back under the cap.
                    if (selList.size() >= 30 && !selList.containsKey(entity.getPadId() + entity.getTitle())) {
                        ToastUtil.showSingletonToast("@的数量不能大于30");
                        return;
                    }
                    // The icon is updated here directly instead of through a rebind, and the
                    // shared map is changed to match it.
                    if (selList != null && selList.size() > 0 && selList.containsKey(entity.getPadId() + entity.getTitle())) {
                        holder.ivSel.setBackgroundResource(R.mipmap.common_icon_default_new);
                        WordAndMembersUtil.getInstance().getSelList().remove(entity.getPadId() + entity.getTitle());
                    } else {
                        holder.ivSel.setBackgroundResource(R.mipmap.common_icon_choose_new);
                        WordAndMembersUtil.getInstance().getSelList().put(entity.getPadId() + entity.getTitle(), entity);
                    }
                }
                // Runs after the toggle, so a listener that reads the selection map sees the new
                // state.
                if (onListener != null) {
                    onListener.onClick(entity);
                }
            }
        });
    }

    /***********************************************************************************************/
    /****************************************** 群成员 ******************************************/

    private void initMember(final ContactsInfoEntity dto, final ViewHolderMember holder, int position) {
        if (dto != null) {
            // The letter header appears only on the first member of each letter group and only
            // when type is "member". For items [title, "A…", "a…", "B…"], positions 1 and 3 show
            // headers, because the lookup compares upper-cased letters and so position 2 resolves
            // back to 1.
            if (position == getPositionForSection(getSectionForPosition(position)) && "member".equals(type)) {
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(dto.getFirstLetter());
            } else {
                holder.tvLetter.setVisibility(View.GONE);
            }

            String workerName = dto.getWorkerName();
            // Falls back to the worker number when no name is set, and that value is what is shown
            // and highlighted.
            if (TextUtils.isEmpty(workerName)) {
                workerName = dto.getWorkerNo();
            }
            if ("search".equals(fromType) && !StringUtils.isEmpty(keyword)) {
                SpannableString spannableString = new SpannableString(workerName);
                int index = workerName.indexOf(keyword);
                if (index >= 0) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E03236")), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.tvTitle.setText(spannableString);
            } else {
                holder.tvTitle.setText(workerName);
            }
            // Level and medal badges come only from IM user info found under the worker number.
            // Members with no worker number, with one that begins with the prefix checked next, or
            // with no info found all show the entity's own department instead.
            if (!TextUtils.isEmpty(dto.getWorkerNo())) {
                if (!dto.getWorkerNo().startsWith("fcwhx")) {
                    // Looks up IM user info with the worker number as account id; a null result
                    // sends the row to the fallback branch.
                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(dto.getWorkerNo());
                    if (userInfo != null) {

                        // The extension text is parsed as JSON, and only levelName and medalUrl
                        // affect what is displayed.
                        JSONObject extensionObj = JSON.parseObject(userInfo.getExtension());
                        if (extensionObj != null && extensionObj.getString("sumHonourValue") != null) {
                            extensionObj.getString("sumHonourValue");
                        }
                        String levelName = null;
                        if (extensionObj != null && extensionObj.getString("levelName") != null) {
                            levelName = extensionObj.getString("levelName");
                        }
                        if (extensionObj != null && extensionObj.getString("levelUrl") != null) {
                            extensionObj.getString("levelUrl");
                        }
                        String medalUrl = null;
                        if (extensionObj != null && extensionObj.getString("medalUrl") != null) {
                            medalUrl = extensionObj.getString("medalUrl");
                        }
                        if (extensionObj != null && extensionObj.getString("medalCount") != null) {
                            extensionObj.getString("medalCount");
                        }

                        // Both badges are shown or hidden on every bind because holders are
                        // recycled; otherwise a previous row's medal or level would stay visible.
                        if (!TextUtils.isEmpty(medalUrl)) {
                            Glide.with(context).load(medalUrl).into(holder.imgTag);
                            holder.imgTag.setVisibility(View.VISIBLE);
                        } else {
                            holder.imgTag.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(levelName)) {
                            holder.tvJb.setText("" + levelName);
                            holder.tvJb.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvJb.setVisibility(View.GONE);
                        }
                        // Department text comes from NimUserInfoCache using the user's signature,
                        // and a non-empty city is appended in parentheses; for example, department
                        // "Sales" and city "Hangzhou" give "Sales (Hangzhou)".
                        if (!TextUtils.isEmpty(NimUserInfoCache.getInstance().getCity(dto.getWorkerNo(),
                                userInfo.getSignature()))) {
                            holder.tvDeptName.setText(NimUserInfoCache.getInstance().getDeptName(dto.getWorkerNo(),
                                    userInfo.getSignature()) + " (" + NimUserInfoCache.getInstance().getCity(dto.getWorkerNo(),
                                    userInfo.getSignature()) + ")");
                        } else {
                            holder.tvDeptName.setText(NimUserInfoCache.getInstance().getDeptName(dto.getWorkerNo(),
                                    userInfo.getSignature()));
                        }
                    } else {

                        // Hides badges a recycled holder may still show and uses the entity's own
                        // department name.
                        holder.imgTag.setVisibility(View.GONE);
                        holder.tvJb.setVisibility(View.GONE);
                        holder.tvDeptName.setText(dto.getDeptName());
                    }
                } else {

                    holder.imgTag.setVisibility(View.GONE);
                    holder.tvJb.setVisibility(View.GONE);
                    holder.tvDeptName.setText(dto.getDeptName());
                }
            } else {

                holder.imgTag.setVisibility(View.GONE);
                holder.tvJb.setVisibility(View.GONE);
                holder.tvDeptName.setText(dto.getDeptName());
            }

            // Member type "1" is labelled group owner when groupType is "0" or "2" and creator
            // when it is "1"; type "2" is labelled administrator; any other type hides the label.
            if (dto.getMemberType().equalsIgnoreCase("1")) {
                holder.manager_type.setVisibility(View.VISIBLE);
                if (groupType.equalsIgnoreCase("0") || groupType.equalsIgnoreCase("2")) {
                    holder.manager_type.setText("群主");
                } else if (groupType.equalsIgnoreCase("1")) {
                    holder.manager_type.setText("创建者");
                }
                holder.manager_type.setBackgroundResource(R.drawable.bg_word_and_members_creator);
            } else if (dto.getMemberType().equalsIgnoreCase("2")) {
                holder.manager_type.setVisibility(View.VISIBLE);
                holder.manager_type.setText("管理员");
                holder.manager_type.setBackgroundResource(R.drawable.bg_word_and_members_manger);
            } else {
                holder.manager_type.setVisibility(View.GONE);
            }
            // Loads the avatar through Universal Image Loader from the URL built by
            // JJSUtils.imageUrl, with options built around avatar_def.
            ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(dto.getHeadPic()), holder.ivHead,
                    ImageOptions.getInstance().options(R.drawable.avatar_def, 0));

            if (!StringUtils.isEmpty(fromType) && "search".equals(fromType)) {
                holder.ivSel.setVisibility(View.GONE);
            } else {
                holder.ivSel.setVisibility(View.VISIBLE);
                // Members are keyed by workerId followed by workerName, so id "15" and name "Emp"
                // give "15Emp"; the click handler below toggles the same key.
                Map selList = WordAndMembersUtil.getInstance().getSelList();
                if (selList != null && selList.size() > 0 && selList.containsKey(dto.getWorkerId() + dto.getWorkerName())) {
                    holder.ivSel.setBackgroundResource(R.mipmap.common_icon_choose_new);
                } else {
                    holder.ivSel.setBackgroundResource(R.mipmap.common_icon_default_new);
                }
            }

            // Only the content area takes taps, not the whole item; the same search-mode check,
            // 30-entry cap and toggle as for documents apply.
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (StringUtils.isEmpty(fromType) || !"search".equals(fromType)) {
                        Map selList = WordAndMembersUtil.getInstance().getSelList();
                        if (selList.size() >= 30 && !selList.containsKey(dto.getWorkerId() + dto.getWorkerName())) {
                            ToastUtil.showSingletonToast("@的数量不能大于30");
                            return;
                        }
                        if (selList != null && selList.size() > 0 && selList.containsKey(dto.getWorkerId() + dto.getWorkerName())) {
                            holder.ivSel.setBackgroundResource(R.mipmap.common_icon_default_new);
                            WordAndMembersUtil.getInstance().getSelList().remove(dto.getWorkerId() + dto.getWorkerName());
                        } else {
                            holder.ivSel.setBackgroundResource(R.mipmap.common_icon_choose_new);
                            WordAndMembersUtil.getInstance().getSelList().put(dto.getWorkerId() + dto.getWorkerName(), dto);
                        }
                    }
                    if (onListener != null) {
                        onListener.onClick(dto);
                    }
                }
            });

        }
    }

    /**
     * 根据列表中的位置获取分类首字符的Char ascii值
     *
     * @param position 列表中的item所在的位置
     * @return 返回分类的首字符的char类型值
     */
    public int getSectionForPosition(int position) {
        // Returns the char code of the first character of the member's first letter, case
        // unchanged, so "b" gives 98; null items, non-members and empty letters give 0.
        if (list == null || list.get(position) == null) {
            return 0;
        }
        Object obj = list.get(position);
        if (obj instanceof ContactsInfoEntity && !TextUtils.isEmpty(((ContactsInfoEntity) obj).getFirstLetter())) {
            ContactsInfoEntity data = (ContactsInfoEntity) obj;
            return data.getFirstLetter().charAt(0);
        } else {
            return 0;
        }

    }

    /**
     * 根据分类的首字符的Char ascii 值获取其第一次出现的位置
     *
     * @param section 分类的首字符的Char ascii 值
     * @return 返回item所在的位置
     */
    public int getPositionForSection(int section) {
        // Scans linearly for the first member whose upper-cased first letter equals the
        // upper-cased section and returns -1 when none does; it runs for every bound member, so
        // binding cost grows with list length.
        for (int i = 0; i < getItemCount(); i++) {
            String firstLetter = "";
            Object obj = list.get(i);
            if (obj instanceof ContactsInfoEntity) {
                ContactsInfoEntity data = (ContactsInfoEntity) obj;
                firstLetter = data.getFirstLetter();
            } else {
                continue;
            }
            if (TextUtils.isEmpty(firstLetter)) {
                continue;
            }
            if (firstLetter.toUpperCase().charAt(0) == Character.toUpperCase(section)) {
                return i;
            }

        }
        return -1;
    }

    /**
     * With isRefresh the list is replaced and fully redrawn; otherwise new items are appended and
     * only the inserted range is announced, so 20 held plus 10 new gives
     * notifyItemRangeInserted(20, 10). The type is stored in both cases.
     */
    public void setData(List dataList, boolean isRefresh, String type) {
        this.type = type;
        if (isRefresh) {
            if (list == null) {
                list = new ArrayList();
            }
            list.clear();
            if (dataList != null) {
                list.addAll(dataList);
            }
            notifyDataSetChanged();
            return;
        }
        if (dataList != null) {
            if (list == null) {
                list = new ArrayList();
            }
            // The size is captured before appending so that the insert notification starts at the
            // first new item.
            int size = list.size();
            list.addAll(dataList);
            notifyItemRangeInserted(size, dataList.size());
        }
    }

    /**
     * The keyword is stored before delegating so that the rebinds triggered by the notify calls
     * already see it.
     */
    public void setData(List dataList, boolean isRefresh, String type, String keyword) {
        this.keyword = keyword;
        setData(dataList, isRefresh, type);
    }

    /**
     * Returns the adapter's own list, not a copy, so any direct change needs a matching notify
     * call.
     */
    public List getList() {
        return list;
    }

    /**
     * Holder for the @-everyone row; its root is the tap target bound in onBindViewHolder.
     */
    class ViewHolderAitAll extends RecyclerView.ViewHolder {
        LinearLayout llRoot;

        public ViewHolderAitAll(View itemView) {
            super(itemView);
            llRoot = (LinearLayout) itemView.findViewById(R.id.root);
        }

    }

    class ViewHolderTitle extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolderTitle(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for document rows, whose root layout is the whole tap area.
     */
    class ViewHolderWord extends RecyclerView.ViewHolder {
        ConstraintLayout clRoot;
        ImageView ivSel;
        TextView name;
        TextView orgName;

        public ViewHolderWord(View itemView) {
            super(itemView);
            clRoot = (ConstraintLayout) itemView.findViewById(R.id.root);
            ivSel = (ImageView) itemView.findViewById(R.id.iv_sel);
            name = (TextView) itemView.findViewById(R.id.name);
            orgName = (TextView) itemView.findViewById(R.id.org_name);
        }
    }

    /**
     * Holder for member rows: catalog holds the letter header and content is the tap area.
     */
    class ViewHolderMember extends RecyclerView.ViewHolder {
        ImageView ivSel, ivHead;
        TextView tvTitle, tvJb, tvDeptName, tvLetter, manager_type;
        ImageView imgTag;
        ConstraintLayout tvContent;

        public ViewHolderMember(View itemView) {
            super(itemView);
            ivSel = (ImageView) itemView.findViewById(R.id.iv_sel);
            ivHead = (ImageView) itemView.findViewById(R.id.head);
            tvTitle = (TextView) itemView.findViewById(R.id.workerName);
            imgTag = (ImageView) itemView.findViewById(R.id.img_tag);
            tvJb = (TextView) itemView.findViewById(R.id.tv_jb);
            tvDeptName = (TextView) itemView.findViewById(R.id.deptName);
            tvLetter = (TextView) itemView.findViewById(R.id.catalog);
            manager_type = (TextView) itemView.findViewById(R.id.manager_type);
            tvContent = (ConstraintLayout) itemView.findViewById(R.id.content);
        }

    }

    /**
     * A single listener shared by all rows; while it is null, taps only update the selection.
     */
    private OnListener onListener;

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    /**
     * source is the tapped item itself: a ContactsInfoEntity, an AIDocumentEntity or a
     * WAMAitAllEntity.
     */
    public interface OnListener {
        void onClick(Object source);
    }

}

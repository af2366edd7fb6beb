/*
 * Shows an expandable list of groups of contact entries: the group titles come from the ordered
 * parent list, and each title keys a list of entries in the map. Group rows show the title, an
 * expand arrow and the number of entries. Child rows show a name, optional medal and level badges
 * read from the NetEase IM user's extension JSON, a duty line and an avatar. Tapping a child asks
 * the OA server for that worker's full contact record, saves it through ContactsDao and opens one
 * of two detail screens. updateData swaps in new data and redraws the list.
 */
package com.belrario.mobileoa.ui.contacts.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestContactsInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.ZrBsInfoEntity;
import com.belrario.mobileoa.ui.contacts.activity.ContactsInfoActivity;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.TextViewUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterZdrBds extends BaseExpandableListAdapter {

    /**
     * Used to inflate rows, load images, read the signed-in user's preferences, build the request
     * and start the detail screens.
     */
    private Context mContext;
    /**
     * Maps each group title to its entries. Every title in parent must be a key here, because the
     * count and view methods call size() or get() on the looked-up list directly.
     */
    private Map<String, List<ZrBsInfoEntity>> map = new HashMap<>();
    /**
     * Group titles in display order; position i in this list is group i in every method of this
     * adapter.
     */
    private List<String> parent = new ArrayList<>();

    /**
     * Copies the given map and list into the adapter's own collections, so later changes to the
     * caller's containers do not change what is shown. The entry lists held inside the map are
     * still shared with the caller.
     */
    public AdapterZdrBds(Context context, Map<String, List<ZrBsInfoEntity>> map, List<String> parent) {
        this.mContext = context;
        this.map.clear();
        this.map.putAll(map);
        this.parent.clear();
        this.parent.addAll(parent);
    }

    /**
     * Replaces both collections the same way the constructor fills them, then asks the list to
     * redraw.
     */
    public void updateData(Map<String, List<ZrBsInfoEntity>> map, List<String> parent) {
        this.map.clear();
        this.map.putAll(map);
        this.parent.clear();
        this.parent.addAll(parent);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // The count comes from the map while every lookup goes through parent, so both must hold
        // the same titles in equal number.
        return map.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Resolves position i to its title through parent, then returns the size of that title's
        // entry list.
        return map.get(parent.get(i)).size();
    }

    @Override
    public Object getGroup(int i) {
        // Returns the group's entry list, not its title.
        return map.get(parent.get(i));
    }

    @Override
    public Object getChild(int i, int i1) {
        return map.get(parent.get(i)).get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions, which is consistent with hasStableIds returning false.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View convertView, ViewGroup viewGroup) {
        ViewHolderParent holder;
        // Only a newly inflated row runs findViewById; a recycled row reuses the holder stored in
        // its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_expand_parent, null);
            holder = new ViewHolderParent();
            holder.tvName = (TextView) convertView.findViewById(R.id.parent);
            holder.ivParentArrow = (ImageView) convertView.findViewById(R.id.iv_parent_arrow);
            holder.tvParentCount = (TextView) convertView.findViewById(R.id.tv_parent_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderParent) convertView.getTag();
        }
        // b is the expanded flag: a down arrow shows when the group is open and a right arrow when
        // it is closed.
        if (b) {
            holder.ivParentArrow.setImageResource(R.mipmap.arrow_down);
        } else {
            holder.ivParentArrow.setImageResource(R.mipmap.arrow_right);
        }
        holder.tvName.setText(parent.get(i));
        // The count text is the group's entry count; for example, a group with 3 entries shows
        // "3".
        holder.tvParentCount.setText(String.valueOf(getChildrenCount(i)));
        return convertView;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_expand_user, null);
            holder = new ViewHolder();
            holder.ivHead = (ImageView) convertView.findViewById(R.id.head);
            holder.tvName = (TextView) convertView.findViewById(R.id.workerName);
            holder.imgTag = (ImageView) convertView.findViewById(R.id.img_tag);
            holder.tvJb = (TextView) convertView.findViewById(R.id.tv_jb);
            holder.tvObligation = (TextView) convertView.findViewById(R.id.obligation);
            holder.tvContent = (LinearLayout) convertView.findViewById(R.id.content);
            holder.tvLine = convertView.findViewById(R.id.vie);
            // Applied once, when the row is inflated; recycled rows keep the bold style.
            TextViewUtils.setBoldText(holder.tvJb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Hides the divider under the last entry of each group; in a group of 4 entries, only
        // index 3 has no line.
        if (i1 == map.get(parent.get(i)).size() - 1) {
            holder.tvLine.setVisibility(View.GONE);
        } else {
            holder.tvLine.setVisibility(View.VISIBLE);
        }
        final ZrBsInfoEntity entity = map.get(parent.get(i)).get(i1);
        if (entity != null) {
            // The nickname is used when it is non-empty; otherwise the worker name is shown.
            if (!TextUtils.isEmpty(entity.getNickname())) {
                holder.tvName.setText(entity.getNickname());
            } else {
                holder.tvName.setText(entity.getWorkerName());
            }

            /**
             * 通讯录中增加显示用户等级。
             */
            if (!TextUtil.isEmptyContent(entity.getWorkerNo())) {
                // An empty worker number or one starting with "fcwhx" skips the IM lookup. Every
                // branch of this block sets both badge visibilities, so a recycled row never keeps
                // badges from an earlier entry.
                if (!entity.getWorkerNo().startsWith("fcwhx")) {
                    // Looks up the IM user by worker number; when no user is found, both badges
                    // are hidden.
                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(entity.getWorkerNo());
                    if (userInfo != null) {
                        // If parsing yields null, every field below stays null and both badges end
                        // up hidden.
                        JSONObject extJsonObject = JSON.parseObject(userInfo.getExtension());
                        String sumHonourValue = null;
                        if (null != extJsonObject && null != extJsonObject.getString("sumHonourValue")) {
                            sumHonourValue = extJsonObject.getString("sumHonourValue");
                        }
                        String levelName = null;
                        if (null != extJsonObject && null != extJsonObject.getString("levelName")) {
                            levelName = extJsonObject.getString("levelName");
                        }
                        String levelUrl = null;
                        if (null != extJsonObject && null != extJsonObject.getString("levelUrl")) {
                            levelUrl = extJsonObject.getString("levelUrl");
                        }
                        String medalUrl = null;
                        if (null != extJsonObject && extJsonObject.getString("medalUrl") != null) {
                            medalUrl = extJsonObject.getString("medalUrl");
                        }
                        String medalCount = null;
                        if (null != extJsonObject && null != extJsonObject.getString("medalCount")) {
                            medalCount = extJsonObject.getString("medalCount");
                        }

                        // The medal image is shown only when medalUrl is non-empty; Glide loads it
                        // into the tag view.
                        if (!TextUtils.isEmpty(medalUrl)) {
                            Glide.with(mContext).load(medalUrl).into(holder.imgTag);
                            holder.imgTag.setVisibility(View.VISIBLE);
                        } else {
                            holder.imgTag.setVisibility(View.GONE);
                        }

                        // The level text is shown only when levelName is non-empty.
                        if (!TextUtils.isEmpty(levelName)) {
                            holder.tvJb.setText("" + levelName);
                            holder.tvJb.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvJb.setVisibility(View.GONE);
                        }

                    } else {
                        holder.imgTag.setVisibility(View.GONE);
                        holder.tvJb.setVisibility(View.GONE);
                    }
                } else {
                    holder.imgTag.setVisibility(View.GONE);
                    holder.tvJb.setVisibility(View.GONE);
                }
            } else {
                holder.imgTag.setVisibility(View.GONE);
                holder.tvJb.setVisibility(View.GONE);
            }
            holder.tvObligation.setText(entity.getObligation());
            // Taps are handled by this listener on the content layout, because isChildSelectable
            // returns false. The listener is re-attached on every bind, so a click always uses the
            // entry currently shown in the row.
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    // Without a worker number, no request is made and the plain detail screen
                    // opens directly.
                    if (!TextUtils.isEmpty(entity.getWorkerNo())) {
                        try {
                            String[] workerNoArr = {entity.getWorkerNo()};
                            // The request carries the signed-in user's worker number, a
                            // one-element array holding the tapped worker's number and the device
                            // IMEI code. It is sent as JSON under the msgBody key.
                            RequestContactsInfo contactsInfo = new RequestContactsInfo(UserPreferenceUtils.getInstance(mContext).getWorkerNo(), workerNoArr, DeviceUtil.getImeiCode(mContext));
                            Map<String, String> mapParmas = new HashMap<>();
                            mapParmas.put("msgBody", JSON.toJSONString(contactsInfo));
                            String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
                            // Posts to the /aicp/mainremote path of the OA base URL with the group
                            // service code and "50011". The result arrives in onResponse or
                            // _onError.
                            NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V, mapParmas, new OAAseFastJsonCallback(mContext, url, mapParmas) {
                                @Override
                                public void onResponse(HttpRes response) {
                                    if (response.isSuccess()) {
                                        // Only the first parsed record is used; a null or empty
                                        // list is treated as no record.
                                        List<ContactsInfoEntity> mList = RequestUtil.strArrayJson(response.getData(), "", ContactsInfoEntity.class);
                                        ContactsInfoEntity contactsInfoEntity = null;
                                        if (mList != null && mList.size() != 0) {
                                            contactsInfoEntity = mList.get(0);
                                        }
                                        if (contactsInfoEntity != null) {
                                            // The record is saved locally before navigating,
                                            // whichever screen opens next.
                                            ContactsDao.getInstance(mContext).saveContacts(contactsInfoEntity);
                                            // A duty type group of 2 combined with a
                                            // specialHomeShow other than 1 selects the cooperation
                                            // detail screen; every other record opens
                                            // ContactsInfoActivity.
                                            if (contactsInfoEntity.getDutyTypeGroup() == 2 && contactsInfoEntity.getSpecialHomeShow() != 1) {
                                                try {
                                                    // An empty workerId also falls back to
                                                    // ContactsInfoActivity.
                                                    if (!TextUtils.isEmpty(contactsInfoEntity.getWorkerId())) {
                                                        // The screen is loaded by class name. If that class
                                                        // is absent from the app, the ClassNotFoundException
                                                        // handler below opens ContactsInfoActivity instead.
                                                        Class<?> clazz = Class.forName("com.belrario.oa.hzdk.activity.NewCooperationPeopleDetailActivity");
                                                        Intent intent = new Intent(mContext, clazz);
                                                        // This screen is keyed by workerId, whereas
                                                        // ContactsInfoActivity is keyed by the tapped
                                                        // entry's workerNo.
                                                        intent.putExtra("workerId", contactsInfoEntity.getWorkerId());
                                                        mContext.startActivity(intent);
                                                    } else {
                                                        Intent intent1 = new Intent(mContext, ContactsInfoActivity.class);
                                                        intent1.putExtra("workerNo", entity.getWorkerNo());
                                                        mContext.startActivity(intent1);
                                                    }
                                                } catch (ClassNotFoundException e) {
                                                    e.printStackTrace();
                                                    Intent intent1 = new Intent(mContext, ContactsInfoActivity.class);
                                                    intent1.putExtra("workerNo", entity.getWorkerNo());
                                                    mContext.startActivity(intent1);
                                                }
                                            } else {
                                                Intent intent1 = new Intent(mContext, ContactsInfoActivity.class);
                                                intent1.putExtra("workerNo", entity.getWorkerNo());
                                                mContext.startActivity(intent1);
                                            }

                                        } else {
                                            // When no record comes back, the plain screen opens
                                            // with the tapped worker number.
                                            Intent intent = new Intent(mContext, ContactsInfoActivity.class);
                                            intent.putExtra("workerNo", entity.getWorkerNo());
                                            mContext.startActivity(intent);
                                        }
                                    } else {
                                        // An unsuccessful response also falls back to the plain
                                        // screen.
                                        Intent intent1 = new Intent(mContext, ContactsInfoActivity.class);
                                        intent1.putExtra("workerNo", entity.getWorkerNo());
                                        mContext.startActivity(intent1);
                                    }
                                }

                                @Override
                                public void _onError(Throwable e) {
                                    // Errors passed to the callback open the plain screen as well.
                                    Intent intent1 = new Intent(mContext, ContactsInfoActivity.class);
                                    intent1.putExtra("workerNo", entity.getWorkerNo());
                                    mContext.startActivity(intent1);
                                }
                            });
                        } catch (Exception e) {
                            // An exception thrown while building or sending the request opens the
                            // plain screen instead.
                            e.printStackTrace();
                            Intent intent1 = new Intent(mContext, ContactsInfoActivity.class);
                            intent1.putExtra("workerNo", entity.getWorkerNo());
                            mContext.startActivity(intent1);
                        }
                    } else {
                        Intent intent = new Intent(mContext, ContactsInfoActivity.class);
                        intent.putExtra("workerNo", entity.getWorkerNo());
                        mContext.startActivity(intent);
                    }
                }
            });
            // Loads the avatar from the URL built by JJSUtils.imageUrl, with users_head_nor as the
            // placeholder.
            ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(entity.getHeadPic()), holder.ivHead, ImageOptions.getInstance().options(R.mipmap.users_head_nor, 0));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children are not selectable list items; taps reach the content listener set in
        // getChildView.
        return false;
    }

    /**
     * Caches a child row's views: tvContent is the clickable layout, tvLine the divider, and
     * imgTag and tvJb the medal and level badges.
     */
    class ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvJb;
        View tvLine;
        TextView tvObligation;
        LinearLayout tvContent;
        ImageView imgTag;
    }

    /**
     * Caches a group row's title, arrow and count views.
     */
    class ViewHolderParent {
        TextView tvName;
        ImageView ivParentArrow;
        TextView tvParentCount;
    }
}

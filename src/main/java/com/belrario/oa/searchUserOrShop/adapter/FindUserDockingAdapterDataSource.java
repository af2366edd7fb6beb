/*
 * Feeds a docking expandable list with workers grouped in a map: each entry is one group, and its
 * list of SpawBean rows are the children. A group position is the index into the map's values() in
 * iteration order, so every method rebuilds that array, and the methods agree only while the map
 * is unchanged. Group headers show the first row's centre name and the row count. Child rows show
 * a name, duty text, an avatar, and medal and level badges read from the instant-messaging user's
 * extension JSON.
 */
package com.belrario.oa.searchUserOrShop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.belrario.basicui.widget.DockingExpandableListView.adapter.IDockingAdapterDataSource;
import com.belrario.mobileoa.entity.ZrBsInfoEntity;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.searchUserOrShop.bean.SpawBean;
import com.belrario.utils.TextViewUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindUserDockingAdapterDataSource implements IDockingAdapterDataSource {
    private Context mContext;
    private Map<String, List<SpawBean>> mapData = new HashMap<>();
    /**
     * Keeps the caller's map by reference, so later changes to it appear on the next redraw.
     */
    public FindUserDockingAdapterDataSource(Context mContext, Map<String, List<SpawBean>> mapData) {
        this.mContext = mContext;
        this.mapData = mapData;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Recycles convertView when the list passes one. The views below are looked up again on
        // each call because no holder is cached.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_find_user_label, parent, false);
        }

        ImageView mImage = (ImageView) convertView.findViewById(R.id.iv_my_group_parent_arrow);
        TextView mTitle = (TextView) convertView.findViewById(R.id.tv_my_group_parent_title);
        TextView mCount = (TextView) convertView.findViewById(R.id.tv_my_group_parent_count);
        ImageView edit = (ImageView) convertView.findViewById(R.id.edit);

        // With a null or empty map nothing is bound, and the inflated or recycled header is
        // returned unchanged.
        if (mapData != null && mapData.size() > 0){
            if (isExpanded)
                mImage.setImageResource(R.mipmap.arrow_open_team_list);
            else
                mImage.setImageResource(R.mipmap.arrow_close_team_list);

            // Example: with values [[a,b,c],[]], group 0 shows count 3 and a's centre name, while
            // group 1 shows 0 and an empty title.
            List<SpawBean> data = (List<SpawBean>) mapData.values().toArray()[groupPosition];
            int size = data == null ? 0 : data.size();
            mCount.setText(size + "");
            if (size > 0) {
                mTitle.setText(data.get(0).getCentreName());
            }else {
                mTitle.setText("");
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String tags = null;
        // Inflated without a parent, so the root's layout params from the XML are not applied.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_expand_user, null);
        }
        ImageView img_icon = (ImageView) convertView.findViewById(R.id.head);
        TextView tv_title = (TextView) convertView.findViewById(R.id.workerName);

        ImageView imgTag = convertView.findViewById(R.id.img_tag);
        TextView tvTagText = convertView.findViewById(R.id.tv_jb);
        TextView mObligation = convertView.findViewById(R.id.obligation);

        LinearLayout content = convertView.findViewById(R.id.content);
        View vie = convertView.findViewById(R.id.vie);

        TextViewUtils.setBoldText(tvTagText);

        List<SpawBean> data = (List<SpawBean>) mapData.values().toArray()[groupPosition];
        SpawBean entity = data.get(childPosition);

        if (entity != null) {
            // The nickname wins. The worker name is the fallback when the nickname is null or
            // empty.
            if (!TextUtils.isEmpty(entity.getNickname())){
                tv_title.setText(entity.getNickname());
            }else {
                tv_title.setText(entity.getWorkerName());
            }
            if(!TextUtil.isEmptyContent(entity.getWorkerNo())){
                // Worker numbers starting with "fcwhx" skip the instant-messaging lookup and get
                // no badges.
                if (!entity.getWorkerNo().startsWith("fcwhx")) {
                    // Reads the user from the NIM SDK's local user cache. A null result hides both
                    // badges.
                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(entity.getWorkerNo());
                    JSONObject extensionObject;

                    if (userInfo != null) {
                        // A malformed extension string is treated like a missing extension instead
                        // of failing the row.
                        try {
                            extensionObject = JSON.parseObject(userInfo.getExtension());
                        } catch (RuntimeException e) {
                            extensionObject = null;
                        }

                        String sumHonourValue = null;
                        if (extensionObject != null && extensionObject.getString("sumHonourValue") != null) {
                            sumHonourValue = extensionObject.getString("sumHonourValue");
                        }
                        String levelName = null;
                        if (extensionObject != null && extensionObject.getString("levelName") != null) {
                            levelName = extensionObject.getString("levelName");
                        }

                        String levelUrl = null;
                        if (extensionObject != null && extensionObject.getString("levelUrl") != null) {
                            levelUrl = extensionObject.getString("levelUrl");
                        }

                        String medalUrl = null;
                        if (extensionObject != null && extensionObject.getString("medalUrl") != null) {
                            medalUrl = extensionObject.getString("medalUrl");
                        }

                        String medalCount = null;
                        if (extensionObject != null && extensionObject.getString("medalCount") != null) {
                            medalCount = extensionObject.getString("medalCount");
                        }

                        // Each branch sets both badge views' visibility, because a recycled row
                        // may still show the previous worker's badges.
                        if (!TextUtils.isEmpty(medalUrl)) {
                            Glide.with(mContext).load(medalUrl).into(imgTag);
                            imgTag.setVisibility(View.VISIBLE);
                        } else {
                            imgTag.setVisibility(View.GONE);
                        }
                        // A level name of "-" counts as no level. For example,
                        // {"levelName":"-","medalUrl":"u"} shows the medal only.
                        if (!TextUtils.isEmpty(levelName) && !"-".equals(levelName)) {
                            tvTagText.setText("" + levelName);
                            tvTagText.setVisibility(View.VISIBLE);
                        } else {
                            tvTagText.setVisibility(View.GONE);
                        }
                    } else {
                        imgTag.setVisibility(View.GONE);
                        tvTagText.setVisibility(View.GONE);
                    }
                } else {
                    imgTag.setVisibility(View.GONE);
                    tvTagText.setVisibility(View.GONE);
                }
            } else {
                imgTag.setVisibility(View.GONE);
                tvTagText.setVisibility(View.GONE);
            }

            mObligation.setText(entity.getObligation());

            // The avatar URL goes through JJSUtils.imageUrl, and users_head_nor is the placeholder
            // resource passed in the loader options.
            ImageLoader.getInstance().displayImage(
                    JJSUtils.imageUrl(entity.getHeadPic()), img_icon,
                    ImageOptions.getInstance().options(R.mipmap.users_head_nor, 0));
        }

        return convertView;
    }

    @Override
    public int getGroupCount() {
        return mapData.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        List<SpawBean> data = (List<SpawBean>) mapData.values().toArray()[groupPosition];
        // A null list in the map counts as an empty group instead of throwing.
        return data == null ? 0 : data.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        // Reads the centre name from the group's first entry, so the group must hold at least one
        // element here.
        return ((List<ZrBsInfoEntity>) mapData.values().toArray()[groupPosition]).get(0).getCentreName();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Uses the same group indexing as the views and returns the raw row object.
        return ((List<SpawBean>) mapData.values().toArray()[groupPosition]).get(childPosition);
    }

}

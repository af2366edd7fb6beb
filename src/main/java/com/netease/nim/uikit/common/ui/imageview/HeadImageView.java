package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 圆形头像，按帐号取用户头像或按群取群头像
 */
public class HeadImageView extends ImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示用户头像
     */
    public void loadBuddyAvatar(String account, Context context) {
        NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(account);
        load(info == null ? null : info.getAvatar(), R.drawable.avatar_def);
    }

    /**
     * 显示用户头像，并在 nameView 中显示用户名
     */
    public void loadBuddyAvatar(String account, TextView nameView) {
        loadBuddyAvatar(account, getContext());
        if (nameView != null) {
            nameView.setText(NimUserInfoCache.getInstance().getUserDisplayName(account));
        }
    }

    /**
     * 显示群头像
     */
    public void loadTeamIconByTeam(Team team) {
        load(team == null ? null : team.getIcon(), R.drawable.new_group_icon);
    }

    /**
     * 显示超大群头像
     */
    public void loadTeamIconByTeam(SuperTeam team) {
        load(team == null ? null : team.getIcon(), R.drawable.new_group_icon);
    }

    private void load(String url, int defaultResId) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(getContext()).clear(this);
            setImageResource(defaultResId);
            return;
        }
        Glide.with(getContext())
                .load(url)
                .apply(new RequestOptions().placeholder(defaultResId).error(defaultResId).circleCrop())
                .into(this);
    }
}

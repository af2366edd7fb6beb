/*
 * Hosts the main screen: a view pager of MainTab pages with a sliding tab strip, a search bar, a
 * contacts button and a badge fed by unread counts. onActivityCreated runs findViews, setupPager
 * and setupTabs in that order, because the pager must be found before the adapter is attached, and
 * the strip needs that adapter as its tap listener. Pager events go to both the strip and the
 * adapter, but the adapter learns of a selected page only once scrolling is idle. showPopupWindow
 * shows a drop-down menu for creating a group chat or opening the QR code screen.
 */
package com.belrario.chat.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.library.widget.tablayout.utils.UnreadMsgUtils;
import com.common.ui.library.widget.tablayout.widget.MsgView;
import com.belrario.basicui.activity.BasicQRCodeActivity;
import com.belrario.chat.common.ui.viewpager.FadeInOutPageTransformer;
import com.belrario.chat.common.ui.viewpager.PagerSlidingTabStrip;
import com.belrario.chat.main.activity.SearchContactActivity;
import com.belrario.chat.main.adapter.MainTabPagerAdapter;
import com.belrario.chat.main.helper.SystemMessageUnreadManager;
import com.belrario.chat.main.model.MainTab;
import com.belrario.chat.main.reminder.ReminderItem;
import com.belrario.chat.main.reminder.ReminderManager;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 主界面
 */
public class HomeFragment extends TFragment implements ViewPager.OnPageChangeListener {

    private View rootView;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private ImageView btnSearch;
    private ImageView tongxunlu;
    private RelativeLayout seachLayout;

    /**
     * Natural width of the popup content, measured by showPopupWindow and used for its horizontal
     * offset.
     */
    int contentViewWidth;

    private MainTabPagerAdapter adapter;

    /**
     * Last state reported by onPageScrollStateChanged; selectPage checks it to hold back selection
     * until the pager is idle.
     */
    private int scrollState;

    private MsgView mCommunityRedIcon;

    public HomeFragment() {
        setContainerId(R.id.welcome_container);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.chat_main, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViews();
        setupPager();
        setupTabs();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // The adapter is told the position on every scroll step, not only when a page settles.
        adapter.onPageScrolled(position);
    }

    @Override
    public void onPageSelected(int position) {
        tabs.onPageSelected(position);
        selectPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        tabs.onPageScrollStateChanged(state);
        scrollState = state;
        // Checking again here lets a page chosen mid-swipe be reported once the state returns to
        // idle, since onPageSelected may arrive while the pager is still settling.
        selectPage(pager.getCurrentItem());
    }

    private void selectPage(int position) {
        // 仅在页面停止滑动时通知当前页被选中
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            // Uses the pager's current item rather than the position passed in, so both callers
            // report the same page.
            adapter.onPageSelected(pager.getCurrentItem());
        }
    }

    /**
     * Changing the page here goes through the same page change callbacks as a swipe.
     */
    public void switchTab(int index, String id) {
        pager.setCurrentItem(index);
    }

    private void findViews() {
        tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.netease_chat_tabs);
        btnSearch = (ImageView) rootView.findViewById(R.id.btn_search);
        tongxunlu = (ImageView) rootView.findViewById(R.id.tongxunlu);
        seachLayout = (RelativeLayout) rootView.findViewById(R.id.seach_relative_layout);
        mCommunityRedIcon = (MsgView) rootView.findViewById(R.id.community_red_icons);
        pager = (ViewPager) rootView.findViewById(R.id.netease_chat_main_tab_pager);
        //系统消息数量
        updateUnreadNum(SystemMessageUnreadManager.getInstance().getSysMsgUnreadCount());
        // After the badge is seeded from the current system message count, this callback keeps it
        // updated, but only for the reminder item with id 1.
        ReminderManager.getInstance().registerUnreadNumChangedCallback(new ReminderManager.UnreadNumChangedCallback() {
            @Override
            public void onUnreadNumChanged(ReminderItem item) {
                if (item.getId() != 1) {
                    return;
                }
                updateUnreadNum(item.getUnread());
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search button only records the click; the search screen is opened from
                // seachLayout instead.
                DSAgent.onClickView(view);
            }
        });
        tongxunlu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                try {
                    // The contacts screen is loaded by name; any failure, including a missing
                    // class, is caught and printed.
                    Class<?> target = Class.forName("com.belrario.mobileoa.ui.contacts.ContactsActivity");
                    Intent intent = new Intent(getActivity(), target);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        seachLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                Intent intent = new Intent(getActivity(), SearchContactActivity.class);
                startActivity(intent);
            }
        });
    }

    private void updateUnreadNum(int unreadNum) {
        if (unreadNum > 0) {
            mCommunityRedIcon.setVisibility(View.GONE);
            UnreadMsgUtils.show(mCommunityRedIcon, 0);
        } else {
            mCommunityRedIcon.setVisibility(View.GONE);
        }
    }

    public void showPopupWindow(final Context mContext, View view) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.chatlist_pop_window, null);
        // Measuring with UNSPECIFIED specs gives the content's natural size before it is shown, so
        // its width can feed the offset below.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        contentViewWidth = contentView.getMeasuredWidth();
        TextView popGroup = (TextView) contentView.findViewById(R.id.pop_group);
        TextView popQrcode = (TextView) contentView.findViewById(R.id.pop_qrcode);
        // The last argument makes the popup focusable; together with the background drawable and
        // outside touchable, a touch outside the popup dismisses it.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // Shifts the popup left by its width, minus the search button width, plus 20. With a 300px
        // popup and a 48px button, offsetX is -272, so the popup's left edge sits 272px left of
        // the anchor's left edge and its right edge 28px right of it.
        final int offsetX = -(contentViewWidth - btnSearch.getWidth() + 20);
        // showAsDropDown needs the anchor attached to a window; otherwise the popup waits for the
        // attach, and the listener removes itself so the popup appears only once.
        if (view.getWindowToken() != null) {
            popupWindow.showAsDropDown(view, offsetX, 0);
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        popupWindow.showAsDropDown(view, offsetX, 0);
                        v.removeOnAttachStateChangeListener(this);
                    }
                }
                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }
        //创建群聊
        popGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The popup is dismissed only while the context is an Activity that is not
                // finishing.
                if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                    popupWindow.dismiss();
                }
                try {
                    Class<?> target = Class.forName("com.belrario.mobileoa.ui.chat.activity.GroupMembersSelectActivity");
                    Intent intent = new Intent(mContext, target);
                    // NEW_TASK allows the screen to be started from a context that is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("selectType", "TYPE_ADD_GROUP");
                    // The group starts with the current user's worker number as its only original
                    // member.
                    intent.putExtra("groupOriginalUser", new String[]{UserPreferenceUtils.getInstance(getActivity()).getWorkerNo()});
                    mContext.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        //添加好友
        popQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                    popupWindow.dismiss();
                }
                Intent intent = new Intent(mContext,BasicQRCodeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

            }
        });
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public boolean onClick(View v) {
        return true;
    }


    private void setupPager() {
        adapter = new MainTabPagerAdapter(getFragmentManager(), getActivity(), pager);
        // The offscreen limit equals the tab count, so no tab page is destroyed when swiping away
        // from it.
        pager.setOffscreenPageLimit(adapter.getCacheCount());
        pager.setPageTransformer(true, new FadeInOutPageTransformer());
        pager.setAdapter(adapter);
        // This fragment receives the page events and forwards them in onPageScrolled,
        // onPageSelected and onPageScrollStateChanged.
        pager.setOnPageChangeListener(this);
    }

    /**
     * Every tab uses tab_layout_main with screen adaptation on, and the strip is bound to the
     * pager before it takes its listeners.
     */
    private void setupTabs() {
        // 定制tab
        tabs.setOnCustomTabListener(new PagerSlidingTabStrip.OnCustomTabListener() {
            @Override
            public int getTabLayoutResId(int position) {
                return R.layout.tab_layout_main;
            }

            @Override
            public boolean screenAdaptation() {
                return true;
            }
        });

        tabs.setViewPager(pager);
        // The adapter handles both taps and double taps on tabs, so setupPager must have run for
        // it to be non-null.
        tabs.setOnTabClickListener(adapter);
        tabs.setOnTabDoubleTapListener(adapter);
    }

    /**
     * The non-short-circuit | evaluates both sides. The chatting account is set to NONE when
     * enable is true or the current page is not the recent contacts tab, and to ALL only when
     * enable is false while that tab is current.
     */
    private void enableMsgNotification(boolean enable) {
        /**
         * 这里是示例代码，开发者可以根据自己需求决定在什么时机开启消息状态栏通知。 例子给出的开启时机为: 当最近联系人TAB被选中的时候，不开启消息状态栏通知，其余时候开启。
         */
        boolean msg = (enable | (pager.getCurrentItem() != MainTab.RECENT_CONTACTS.tabIndex));
        if (msg) {
            NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE,
                    SessionTypeEnum.None);
        } else {
            NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_ALL,
                    SessionTypeEnum.None);
        }
    }
}

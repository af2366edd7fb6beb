/*
 * Shows one status slice of the agent's customer list as a paged list, and runs the actions behind
 * each row's buttons. loadData fills MyTeaseAdapter page by page, and onViewClick reads the tapped
 * row back through getItem(pos) before it opens an activity, shows a dialog or starts a server
 * call. SMS and app push first fetch their message text in getMsgContent, which then hands off to
 * msgPush, appPush or the phone's own SMS screen. Online chat either opens the chat session
 * directly or goes through userPreferenceHouse, the house dialog built in showFirstImView, the
 * house picker handled in onActivityResult, and finally updateStatusByGtz and sendHouseInfoToIm.
 * The dialog fields adapter, houselist, horizontalScrollview, linearAddHouse and replaceHouse are
 * shared between the dialog and onActivityResult, so a picker result only has an effect after that
 * dialog has been built.
 */
package com.belrario.oa.liaoke.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.fragment.BasicListNoTitleFragment;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.esf.MainActivity;
import com.belrario.esf.entity.EsfEntity;
import com.belrario.esf.entity.MyEsfHouseList;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.liaoke.activity.IntelligRecommendatActivity;
import com.belrario.oa.liaoke.activity.ShakeActivity;
import com.belrario.oa.liaoke.activity.ShakeUserInfoActivity;
import com.belrario.oa.liaoke.activity.ShakeWebViewActivity;
import com.belrario.oa.liaoke.adapter.MyTeaseAdapter;
import com.belrario.oa.liaoke.adapter.ShakeIMHouseListAdapter;
import com.belrario.oa.liaoke.entity.TeaseListBean;
import com.belrario.oa.liaoke.entity.UserPreferenceHouse;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.IntentUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.util.ShareUtil;
import com.netease.nim.uikit.PushContentUtil;
import com.netease.nim.uikit.model.MyHoseData;
import com.netease.nim.uikit.session.extension.HouseAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的撩客
 */
public class MyTeaseFragment extends BasicListNoTitleFragment implements MyTeaseAdapter.OnViewClickListener {

    /**
     * 在线撩对方对话框中的房源列表适配器
     */
    ShakeIMHouseListAdapter adapter;
    /**
     * Set each time the chat dialog lays itself out; onActivityResult scrolls it back to the start
     * so that a house inserted at index 0 can be seen.
     */
    HorizontalScrollView horizontalScrollview;
    /**
     * 用户偏好房源
     */
    List<UserPreferenceHouse> houselist;
    /**
     * The "add house" control inside the chat dialog, taken from the dialog layout.
     * onActivityResult hides it once a picked house has been put into the list.
     */
    LinearLayout linearAddHouse;
    /**
     * The house that a pending replace takes out of houselist once a picked house arrives.
     */
    private UserPreferenceHouse replaceHouse;
    /**
     * 当前页码
     */
    private int pageNo = 1;
    /**
     * 状态
     */
    private String status;
    /**
     * Created on the first call to setAdapter and reused after that. Every row lookup in this
     * class goes through its getItem(pos), so the positions the click callbacks pass in index this
     * adapter.
     */
    private MyTeaseAdapter mMyTeaseAdapter;

    /**
     * The status is written straight into the field rather than into fragment arguments. loadData
     * sends it as the "status" query parameter, and the SMS path compares it with "0" and "1" to
     * decide how a message is sent.
     */
    public static MyTeaseFragment newInstance(String status) {
        MyTeaseFragment fragment = new MyTeaseFragment();
        fragment.status = status;
        return fragment;
    }

    /**
     * Only delegates to the base class, so returning to this screen does not reload the list on
     * its own; a pull to refresh or the base class's loadData() does that.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Returns the same instance on every call, so initData and the click handlers all work on the
     * adapter the base list was given.
     */
    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        if (mMyTeaseAdapter == null) {
            mMyTeaseAdapter = new MyTeaseAdapter(getActivity(), null);
        }
        return mMyTeaseAdapter;
    }

    @Override
    protected void initData() {
        // Load-more starts off; the first successful response turns it on and then decides from
        // the page size whether it stays on.
        recyclerView.setHasLoadMore(false);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.basic_page_bg));
        customRefreshLayout.setEnabled(true);
        // Pull to refresh always restarts from page 1. The distance and enable callbacks are
        // required by the interface and do nothing here.
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        //上拉加载更多
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Scrolling to the end asks for the next page; loadData(false) increments pageNo
                // before it builds the request.
                loadData(false);
            }
        });


        // The first page is requested here. The row-click listener set on the next line is
        // registered on the same adapter that this load fills.
        loadData(true);
        mMyTeaseAdapter.setOnViewClickListener(this);
    }

    /**
     * Hook from the base list fragment; it always means a full refresh starting at page 1.
     */
    @Override
    protected void loadData() {
        loadData(true);
    }


    /**
     * 加载数据
     *
     * @param isRefresh 是否刷新
     */
    private void loadData(final boolean isRefresh) {
        // A refresh resets to page 1, while load-more increments before the request is built. For
        // example, after pages 1 and 2 have loaded, pageNo is 2 and the next load-more sends
        // pageNum=3.
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        // The host comes from HostManage for the current activity. pageNum is sent as text, and
        // status is the value given to newInstance.
        String url = HostManage.getRalravikApi(getActivity()) + "/fang-api/tease-customer/get-tease-customer-list";
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNo + "");
        params.put("status", status);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String errorMessage) {
                // The server or transport message is shown first. The refresh branch below adds a
                // second, generic toast.
                ToastUtil.showSingletonToast(errorMessage);
                // 关闭刷新动画
                if (customRefreshLayout != null) {
                    // Rolling back a failed load-more keeps pages in order. If the request for
                    // page 3 fails, pageNo goes back to 2, and the next scroll asks for page 3
                    // again. The rollback only happens while the refresh layout still exists.
                    customRefreshLayout.setRefreshing(false);
                    if (!isRefresh) {
                        pageNo--;
                    }
                }
                // When the first page fails, the footer is hidden and paging stays off.
                if (isRefresh) {
                    recyclerView.setNoLoadMoreHideView(true);
                    //上拉加载更多 false 则表示没有更多数据可加载
                    recyclerView.setHasLoadMore(false);
                    ToastUtil.showSingletonToast("接口错误");
                }
            }

            @Override
            public void onResponse(HttpRes res) {
                // 关闭刷新动画
                try {
                    // Every reply, successful or not, first clears the empty view, stops the
                    // refresh spinner and turns paging back on. Each branch below then sets
                    // hasLoadMore again for its own case.
                    mNoDataFLayout.setVisibility(View.GONE);
                    customRefreshLayout.setEnabled(true);
                    customRefreshLayout.setRefreshing(false);
                    //上拉加载更多 false 则表示没有更多数据可加载
                    recyclerView.setHasLoadMore(true);
                    closeNoData();
                    if (res.isSuccess()) {
                        // The payload is a JSON object whose "data" field holds the array of rows,
                        // parsed into TeaseListBean.
                        JSONObject jsonObject = JSON.parseObject(res.getData());
                        String ds = jsonObject.getString("data");
                        List<TeaseListBean> bean = JSON.parseArray(ds, TeaseListBean.class);
                        if (bean != null) {
                            // isRefresh is passed along so the adapter knows whether this is page
                            // 1 or a page to append.
                            mMyTeaseAdapter.addItems(bean, isRefresh);
                        }
                        if (bean != null && bean.size() > 0) {
                            // A page with fewer than 10 rows is taken as the last one. For
                            // example, 7 rows shows the "已经到底了" footer and stops paging. Exactly
                            // 10 rows leaves paging on, and if the next page comes back empty, the
                            // else branch below stops it.
                            if (bean != null && bean.size() < 10) {
                                recyclerView.setNoMoreText("已经到底了");
                                recyclerView.setNoLoadMoreHideView(false);
                                recyclerView.setHasLoadMore(false);
                            } else {
                                recyclerView.setHasLoadMore(true);
                            }
                        } else {
                            // An empty first page replaces the list with the empty view. An empty
                            // later page only shows the end footer and keeps the rows already
                            // loaded.
                            if (pageNo == 1) {
                                recyclerView.setNoLoadMoreHideView(true);
                                showNoData("暂无数据");
                            }
                            recyclerView.setNoMoreText("已经到底了");
                            recyclerView.setHasLoadMore(false);
                        }
                    } else {
                        // The server reported failure. Page 1 shows the empty view, any page stops
                        // paging, and the server's error message is shown.
                        if (pageNo == 1) {
                            recyclerView.setNoLoadMoreHideView(true);
                            showNoData("暂无数据");
                        }
                        //上拉加载更多 false 则表示没有更多数据可加载
                        recyclerView.setHasLoadMore(false);
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                } catch (Exception e) {
                    // Any exception while parsing or updating the list stops paging and shows a
                    // generic error, so a bad page cannot keep triggering more loads.
                    recyclerView.setHasLoadMore(false);
                    ToastUtil.showSingletonToast("接口错误");
                }
            }
        });
    }

    /**
     * 条目中按钮点击事件
     *
     * @param view 被点击的控件
     * @param pos  条目位置
     */
    @Override
    public void onViewClick(View view, int pos) {
        // One Intent is shared by the branches that start an activity. Each branch sets its own
        // target class and extras.
        Intent intent = new Intent();
        // Dispatches on the id of the tapped child view; pos is the row position in
        // mMyTeaseAdapter.
        switch (view.getId()) {
            case R.id.tv_look_user_info: //查看用户画像
                // Analytics event carrying the worker id, the city code saved in AppPrefs (or the
                // given default) and a description text. The other analytics maps in this class
                // follow the same pattern.
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                map1.put("cityCode", AppPrefs.get(getActivity()).getString("citys_code", "000002"));
                map1.put("des", "记录我的撩客>用户画像点击次数");
                DSAgent.onEvent("A81625600", map1);

                // Only the first intended city is used. A null or empty list stops the action with
                // a toast, because the profile screen needs both a city code and a type.
                List<TeaseListBean.UserProbCitiesBean> userProbCities = mMyTeaseAdapter.getItem(pos).getUserProbCities();
                if (userProbCities == null || userProbCities.size() <= 0) {
                    ToastUtil.showSingletonToast("该客户无意向区域，无法查看用户画像");
                    return;
                } else {
                    intent.setClass(getActivity(), ShakeUserInfoActivity.class);
                    intent.putExtra("userId", mMyTeaseAdapter.getItem(pos).getUserId());
                    intent.putExtra("cityCode", userProbCities.get(0).getCityCode());
                    intent.putExtra("type", userProbCities.get(0).getType());//用户购房意向 购房状态
                    // The profile screen also receives the row's phone-open status, so it can
                    // reflect whether the number has been opened.
                    intent.putExtra("openPhoneStatusValue", mMyTeaseAdapter.getItem(pos).getOpenPhoneStatusValue());
                    startActivity(intent);
                }
                break;
            // Smart recommendation uses the same first-city guard as the profile, but identifies
            // the customer by mobile number instead of user id.
            case R.id.tv_look_ai:
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                map2.put("cityCode", AppPrefs.get(getActivity()).getString("citys_code", "000002"));
                map2.put("des", "记录我的撩客>智能推荐点击次数");
                DSAgent.onEvent("A54255360", map2);

                List<TeaseListBean.UserProbCitiesBean> userProbCitiest = mMyTeaseAdapter.getItem(pos).getUserProbCities();
                if (userProbCitiest == null || userProbCitiest.size() <= 0) {
                    ToastUtil.showSingletonToast("该客户无意向区域，无法使用智能推荐");
                    return;
                }
                intent.setClass(getActivity(), IntelligRecommendatActivity.class);
                intent.putExtra("mobile", mMyTeaseAdapter.getItem(pos).getMobile());
                intent.putExtra("cityCode", userProbCitiest.get(0).getCityCode());
                startActivity(intent);
                break;
            case R.id.img_call: //打电话
                // Calls the row's mobile number through IntentUtils.
                IntentUtils.callPhone(getActivity(), mMyTeaseAdapter.getItem(pos).getMobile());
                break;
            case R.id.tv_time:
                // Explains the time label in a one-button dialog. The button listener adds no
                // behaviour of its own. setCancelable(false) together with setEanbleBackKey(true)
                // is the configuration passed to BasicMyDialog.
                final BasicMyDialog myDialog = new BasicMyDialog(getActivity());
                myDialog.setCancelable(false);
                myDialog.setEanbleBackKey(true);
                myDialog.setMytitle("提示");
                myDialog.setMsg("1、超过两天仍未获取到手机号码，客户会进入待分配池，重新分配经纪人，但你仍可以进行沟通。\n" +
                        "2、若客户已被别的经纪人进线，则置灰按钮，不可点击" +
                        "文字提示：该客户已别同事进线，不能再进行沟通。");
                myDialog.setMsgGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                myDialog.setSingleBtn(true);
                myDialog.setOkText("知道了");
                myDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
                myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int which, BasicMyDialog dialog) {

                    }
                });
                myDialog.show();
                break;
            case R.id.tv_status:
                // Same dialog setup as the time notice, but with text that explains the row status
                // values.
                final BasicMyDialog StatusDialog = new BasicMyDialog(getActivity());
                StatusDialog.setCancelable(false);
                StatusDialog.setEanbleBackKey(true);
                StatusDialog.setMytitle("状态说明");
                StatusDialog.setMsg("待沟通：指待与客户进行沟通；\n" +
                        "正在沟通：指正在与客户在线聊天，但是客户还没有同意开放手机号码；\n" +
                        "已进线：指成功获取了客户手机号码或者登客。\n" +
                        "\n" +
                        "注意：撩到之日起，若客户超过5天仍未进线，该客户会重新进入待分配池，重新分配经纪人，但你仍然可以进行沟通；若客户被任何一方进线，则另一方不能再与客户沟通。");
                StatusDialog.setMsgGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                StatusDialog.setSingleBtn(true);
                StatusDialog.setOkText("知道了");
                StatusDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
                StatusDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int which, BasicMyDialog dialog) {

                    }
                });
                StatusDialog.show();
                break;
            case R.id.tv_user://get_tel
                // Shows the phone-number explanation layout as a bottom dialog; its OK button only
                // records the click and dismisses.
                new BaseDialogFragment.Builder(getActivity())
                        .setLayoutRes(R.layout.dialog_view_shake_get_tel, new CustomListener() {

                            @Override
                            public void customLayout(View v, final DialogFragment fragment) {
                                TextView dialog_tv_ok = (TextView) v.findViewById(R.id.dialog_tv_ok);
                                dialog_tv_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DSAgent.onClickView(v);
                                        fragment.dismiss();
                                    }
                                });
                            }
                        })
                        .create().show(getFragmentManager(), BottomSheetFragment.class.getSimpleName());
                break;
            case R.id.layout_online_chat:      //在线撩对方
                //打点
                HashMap<String, String> map3 = new HashMap<>();
                map3.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                map3.put("cityCode", AppPrefs.get(getActivity()).getString("citys_code", "000002"));
                map3.put("des", "记录我的撩客>在线撩ta点击次数");
                DSAgent.onEvent("A67501568", map3);

                // belongOtherAgent == 1 blocks this channel. The app push and SMS branches check
                // the same flag before doing anything.
                if (mMyTeaseAdapter.getItem(pos).getBelongOtherAgent() == 1) {
                    ToastUtil.showSingletonToast("该客户已被别的同事进线，不能再进行沟通");
                    return;
                }
                // Status values 3 and 4 go straight into the IM session with the customer. Any
                // other value first loads houses through userPreferenceHouse. Because
                // updateStatusByGtz sets the row to 3 on success, the next tap on the same row
                // opens the chat directly.
                int ol = mMyTeaseAdapter.getItem(pos).getStatusValue();//状态
                if (ol == 3 || ol == 4) {
                    // The IM account id is required for a direct session. Without it, nothing is
                    // opened.
                    if (TextUtils.isEmpty(mMyTeaseAdapter.getItem(pos).getUserYxId())) {
                        ToastUtil.showSingletonToast("信息获取异常");
                        return;
                    }
                    try {
                        // The session opener is looked up by name through reflection:
                        // SessionHelper.startP2PSession(Context, String). invoke receives the
                        // Class object as its target, which Java ignores for a static method.
                        Class<?> c = Class.forName("com.belrario.chat.session.SessionHelper");
                        Method m = c.getDeclaredMethod("startP2PSession", Context.class, String.class);
                        m.invoke(c, getActivity(), mMyTeaseAdapter.getItem(pos).getUserYxId());// 调用公共方法
                    } catch (ClassNotFoundException e) {
                        // Reflection failures are only printed; the user gets no message and no
                        // session opens.
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } else {
                    userPreferenceHouse(pos);
                }
                break;
            case R.id.layout_online_app:  //app推送
                //打点
                HashMap<String, String> map5 = new HashMap<>();
                map5.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                map5.put("cityCode", AppPrefs.get(getActivity()).getString("citys_code", "000002"));
                map5.put("des", "记录我的撩客>app推送点击次数");
                DSAgent.onEvent("A14965504", map5);

                if (mMyTeaseAdapter.getItem(pos).getBelongOtherAgent() == 1) {
                    ToastUtil.showSingletonToast("该客户已被别的同事进线，不能再进行沟通");
                    return;
                }

                // appPushStatusValue 1 means a push has already gone to this customer, so only a
                // toast is shown. Any other value fetches the push text (type 2).
                int alp = mMyTeaseAdapter.getItem(pos).getAppPushStatusValue();
                if (alp == 1) {
                    ToastUtil.showSingletonToast("推送只能发送一次，已向该用户发送过消息，请等候用户回复。");
                } else {
                    getMsgContent(mMyTeaseAdapter.getItem(pos), 2);
                }
                break;
            case R.id.layout_online_msg: //在线短信
                //打点
                HashMap<String, String> map4 = new HashMap<>();
                map4.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                map4.put("cityCode", AppPrefs.get(getActivity()).getString("citys_code", "000002"));
                map4.put("des", "记录我的撩客>短信撩ta点击次数");
                DSAgent.onEvent("A93330688", map4);

                if (mMyTeaseAdapter.getItem(pos).getBelongOtherAgent() == 1) {
                    ToastUtil.showSingletonToast("该客户已被别的同事进线，不能再进行沟通");
                    return;
                }
                // SMS is limited to once only in the "0" status list. In any other status list, a
                // row whose msgStatusValue is 1 still reaches getMsgContent with type 1.
                int lp = mMyTeaseAdapter.getItem(pos).getMsgStatusValue();
                if (lp == 1 && "0".equals(status)) {
                    ToastUtil.showSingletonToast("短信只能发送一次，已向该用户发送过短信，请等候用户回复");
                } else {
                    getMsgContent(mMyTeaseAdapter.getItem(pos), 1);
                }
                break;
        }
    }

    /**
     * 发送app推送
     *
     * @param teaseId 推送id
     */
    private void appPush(String teaseId) {
        // The loading dialog opened here is closed at the start of both the error and the response
        // callback.
        showLoadDialog(getActivity(), "");
        String url = HostManage.getRalravikApi(getActivity()) + "/fang-api/tease-customer/app-push";
        Map<String, String> params = new HashMap<>();
        params.put("id", teaseId);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String errorMessage) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMessage);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(res.getData());
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        // The outcome is read from "code" inside the data, not from
                        // res.isSuccess() alone. A missing code makes the String switch throw
                        // NullPointerException, which the catch below only prints, so no toast
                        // appears.
                        switch (code) {
                            case "SUCCESS":
                                ToastUtil.showSingletonToast("推送成功");
                                break;
                            case "TEASE_USER_BELONG_OTHER":
                                ToastUtil.showSingletonToast(" 该客户已被别的同事进线，不能再进行沟通",true);
                                break;
                            // These named codes share the default handling: the server's msg when
                            // present, otherwise a generic failure text.
                            case "TEASE_USER_ERROR":
                            case "TEASE_USER_POOL_ERROR":
                            case "REPEAT_SMS_ERROR":
                            case "FAIL":
                            default:
                                ToastUtil.showSingletonToast(TextUtils.isEmpty(msg) ? "推送失败" : msg, true);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    /**
     * 申请沟通
     *
     * @param teaseId
     * @param position 申请成功后刷新
     */
    private void askTalk(TeaseListBean teaseId, final int position) {
        // Asks the server to open a conversation for one row. The row's area codes go along, and
        // on success the row is updated in place.
        showLoadDialog(getActivity(), "");
        String url = HostManage.getRalravikApi(getActivity()) + "/fang-api/tease-customer/ask-talk";
        Map<String, String> params = new HashMap<>();
        params.put("id", teaseId.getId() + "");
        // The area codes are joined with commas and the trailing comma is removed. For example,
        // codes 101 and 102 build "101,102," and send "101,102". With no areas, an empty string is
        // sent.
        StringBuffer stringBuffer = new StringBuffer();
        List<TeaseListBean.UserProbAreasBean> areas = teaseId.getUserProbAreas();
        if (areas != null && areas.size() > 0) {
            for (TeaseListBean.UserProbAreasBean a : areas) {
                stringBuffer.append(a.getAreaCode()).append(",");
            }
        }
        params.put("areaCodes", stringBuffer.toString().length() == 0 ? "" : stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1));
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String errorMessage) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMessage);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(res.getData());
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        switch (code) {
                            case "SUCCESS":
                                ToastUtil.showSingletonToast("申请成功",true);
                                // On success the local row is set to status 1 and only that
                                // position is redrawn; the list is not reloaded.
                                mMyTeaseAdapter.getItem(position).setStatusValue(1);
                                mMyTeaseAdapter.notifyItemChanged(position);//局部刷新
                                break;
                            // Each known refusal code maps to its own fixed message; the server's
                            // msg is not used for these codes.
                            case "ASK_TALK_COUNT_ERROR":
                                ToastUtil.showSingletonToast("抱歉，你已申请了3次，用户均拒绝沟通，不能再申请。",true);
                                break;
                            case "INTERVAL_IS_TOO_SHORT_ERROR":
                                ToastUtil.showSingletonToast("你已申请过，间隔8小时后再申请哦！",true);
                                break;
                            // For these two codes the server's msg is preferred. Unknown codes
                            // always get the fixed failure text.
                            case "TEASE_USER_ERROR": //申请失败
                            case "FAIL":
                                ToastUtil.showSingletonToast(TextUtils.isEmpty(msg) ? "申请失败" : msg,true);
                                break;
                            default:
                                ToastUtil.showSingletonToast("申请失败",true);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    /**
     * 获取短信或者推送文案
     *
     * @param teaseId 撩客信息
     * @param type    1短信 2推送
     */
    private void getMsgContent(TeaseListBean teaseId, final int type) {
        // Fetches the prepared message text for one row, then shows a confirm dialog. type 1 sends
        // an SMS and type 2 sends an app push; the value is captured by every listener in the
        // dialog.
        showLoadDialog(getActivity(), "");
        String url = HostManage.getRalravikApi(getActivity()) + "/fang-api/tease-customer/get-msg-content";
        Map<String, String> params = new HashMap<>();
        params.put("id", teaseId.getId());
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String errorMessage) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMessage);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(res.getData());
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        // Both values are captured as finals because the dialog listeners built
                        // below use them after this callback returns. url is the preview page
                        // opened by the second button.
                        final String msgContent = jsonObject.getString("msgContent");
                        final String url = jsonObject.getString("url");

                        switch (code) {
                            case "SUCCESS":
                                // A SUCCESS reply with empty msgContent shows no dialog and no
                                // toast.
                                if (!TextUtils.isEmpty(msgContent)) {
                                    new BaseDialogFragment.Builder(getActivity())
                                            .setLayoutRes(R.layout.dialog_sms_liao_he, new CustomListener() {
                                                @Override
                                                public void customLayout(View v, final DialogFragment fragment) {
                                                    TextView title = (TextView) v.findViewById(R.id.title);
                                                    TextView tips = (TextView) v.findViewById(R.id.tips);
                                                    TextView bodys = (TextView) v.findViewById(R.id.bodys);
                                                    TextView dialog_tv_ok = (TextView) v.findViewById(R.id.dialog_tv_ok);
                                                    TextView dialog_tv_cancel = (TextView) v.findViewById(R.id.dialog_tv_cancel);
                                                    View iv_close = v.findViewById(R.id.iv_close);

                                                    iv_close.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            DSAgent.onClickView(v);
                                                            fragment.dismiss();
                                                        }
                                                    });
                                                    bodys.setText(msgContent);
                                                    //短信
                                                    if (type == 1) {
                                                        title.setText("基于用户偏好自动生成的短信内容");
                                                        if ("1".equals(status)) {
                                                            tips.setVisibility(View.GONE);
                                                        } else {
                                                            tips.setVisibility(View.VISIBLE);
                                                            tips.setText("获取手机号码前，每个用户只允许发短信1次");
                                                        }
                                                        tips.setGravity(Gravity.CENTER);
                                                        //打点
                                                        HashMap<String, String> map1 = new HashMap<>();
                                                        map1.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                                                        map1.put("cityCode", AppPrefs.get(getActivity()).getString("citys_code", "000002"));
                                                        map1.put("des", "记录我的撩客>发送短信弹窗>确定发送按钮曝光情况");
                                                        DSAgent.onEvent("A79655424", map1);
                                                    } else {
                                                        title.setText("基于用户偏好自动生成的推送内容");
                                                        tips.setText("注意：推送后，会已消息的形式推送到用户的乐有家app端，每个用户只允许推送1次。");
                                                        tips.setGravity(Gravity.LEFT);
                                                        //打点
                                                        HashMap<String, String> map9 = new HashMap<>();
                                                        map9.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                                                        map9.put("cityCode", AppPrefs.get(getActivity()).getString("citys_code", "000002"));
                                                        map9.put("des", "记录我的撩客>app推送弹窗>确定发送按钮曝光次数");
                                                        DSAgent.onEvent("A40365568", map9);
                                                    }

                                                    dialog_tv_ok.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            DSAgent.onClickView(v);
                                                            // For SMS in the "1" status list, the phone's SMS
                                                            // screen is opened with the customer's mobile and
                                                            // the fetched text. In any other list the server
                                                            // sends it through msgPush. Pushes always go through
                                                            // appPush. The dialog is dismissed in every case.
                                                            if (type == 1) {
                                                                //短信
                                                                //打点
                                                                HashMap<String, String> map2 = new HashMap<>();
                                                                map2.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                                                                map2.put("cityCode", AppPrefs.get(getActivity()).getString("citys_code", "000002"));
                                                                map2.put("des", "记录我的撩客>发送短信弹窗>确定发送按钮点击次数");
                                                                DSAgent.onEvent("A05484544", map2);
                                                                if ("1".equals(status)) {
                                                                    ShareUtil.gotoSendMsmActivity(getActivity(), teaseId.getMobile(), msgContent);
                                                                } else {
                                                                    msgPush(teaseId.getId());
                                                                }
                                                            } else {
                                                                //打点
                                                                HashMap<String, String> map3 = new HashMap<>();
                                                                map3.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                                                                map3.put("cityCode", AppPrefs.get(getActivity()).getString("citys_code", "000002"));
                                                                map3.put("des", "记录app推送弹窗>确定发送按钮点击次数");
                                                                DSAgent.onEvent("A57806080", map3);
                                                                appPush(teaseId.getId());
                                                            }
                                                            fragment.dismiss();
                                                        }
                                                    });

                                                    // The second button opens a preview of the page
                                                    // behind url, not a plain cancel. The dialog closes
                                                    // only when url is present; otherwise it stays open
                                                    // with an error toast.
                                                    dialog_tv_cancel.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            DSAgent.onClickView(v);
                                                            if (type == 1) {
                                                                //短信
                                                                //打点
                                                                HashMap<String, String> map3 = new HashMap<>();
                                                                map3.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                                                                map3.put("cityCode", AppPrefs.get(getActivity()).getString("citys_code", "000002"));
                                                                map3.put("des", "记录我的撩客>发送短信弹窗>页面预览按钮点击次数");
                                                                DSAgent.onEvent("A27119360", map3);
                                                            } else {
                                                                //打点
                                                                HashMap<String, String> map3 = new HashMap<>();
                                                                map3.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                                                                map3.put("cityCode", AppPrefs.get(getActivity()).getString("citys_code", "000002"));
                                                                map3.put("des", "记录我的撩客>app推送弹窗>页面预览按钮点击情况");
                                                                DSAgent.onEvent("A11454208", map3);
                                                            }
                                                            if (!TextUtils.isEmpty(url)) {
                                                                Intent intent = new Intent(getActivity(), ShakeWebViewActivity.class);
                                                                intent.putExtra("url", url);
                                                                intent.putExtra("title", "您的专属区");
                                                                startActivity(intent);
                                                                fragment.dismiss();
                                                            } else {
                                                                ToastUtil.showSingletonToast("获取连接失败");
                                                            }
                                                        }
                                                    });
                                                }
                                            })
                                            .setCanceledOnTouchOutside(false)
                                            .create().show(getFragmentManager(), BottomSheetFragment.class.getSimpleName());
                                }
                                break;

                            // Each code leads to one toast. FAIL and unknown codes prefer the
                            // server's msg, otherwise an SMS failure text is shown for both types.
                            case "TEASE_USER_BELONG_OTHER":
                                ToastUtil.showSingletonToast(" 该客户已被别的同事进线，不能再进行沟通",true);
                                break;
                            case "FAIL_BY_PREFERENCE":
                                ToastUtil.showSingletonToast("抱歉，用户画像信息缺失，暂无法使用短信营销功能，请稍候再试",true);
                                break;
                            case "FAIL": //申请失败
                            default:
                                ToastUtil.showSingletonToast(TextUtils.isEmpty(msg) ? "发送短信失败" : msg,true);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    /**
     * 短信发送
     *
     * @param teaseId
     */
    private void msgPush(String teaseId) {
        // Server-side SMS send for one row id. Like the other calls, it reads code and msg from
        // the data and shows one toast per code.
        showLoadDialog(getActivity(), "");
        String url = HostManage.getRalravikApi(getActivity()) + "/fang-api/tease-customer/msg-push";
        Map<String, String> params = new HashMap<>();
        params.put("id", teaseId);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String errorMessage) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMessage);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(res.getData());
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        jsonObject.getString("msgContent");
                        // SUCCESS prefers the server's msg over the fixed "发送成功" text; the repeat
                        // and other-agent cases use fixed messages.
                        switch (code) {
                            case "SUCCESS":
                                ToastUtil.showSingletonToast(TextUtils.isEmpty(msg) ? "发送成功" : msg);
                                break;

                            case "REPEAT_SMS_ERROR":
                                ToastUtil.showSingletonToast("短信只能发送一次，已向该用户发送过短信，请等候用户回复",true);
                                break;
                            case "TEASE_USER_BELONG_OTHER":
                                ToastUtil.showSingletonToast(" 该客户已被别的同事进线，不能再进行沟通",true);
                                break;
                            case "FAIL":
                            default:
                                ToastUtil.showSingletonToast(TextUtils.isEmpty(msg) ? "发送短信失败" : msg,true);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    /**
     * 回馈更新
     *
     * @param teaseId
     */
    private void updateStatusByGtz(String teaseId, final int position) {
        // Moves a row forward after the first chat message. The server key is "teaseId" here,
        // unlike the "id" key the other calls use.
        showLoadDialog(getActivity(), "");
        String url = HostManage.getRalravikApi(getActivity()) + "/fang-api/tease-customer/updateStatusByGtz";
        Map<String, String> params = new HashMap<>();
        params.put("teaseId", teaseId);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String errorMessage) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMessage);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(res.getData());
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        switch (code) {
                            case "SUCCESS":
                                // On success the row is set to status 3 locally and redrawn, so
                                // the next online-chat tap on it opens the IM session directly.
                                mMyTeaseAdapter.getItem(position).setStatusValue(3);
                                mMyTeaseAdapter.notifyItemChanged(position);//局部刷新
                                ToastUtil.showSingletonToast(TextUtils.isEmpty(msg) ? "更新成功" : msg);
                                break;
                            default:
                                // Any code other than SUCCESS shows the server's msg when there is
                                // one, otherwise a fixed failure text.
                                ToastUtil.showSingletonToast(TextUtils.isEmpty(msg) ? "更新成功失败" : msg,true);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    /**
     * 用户偏好房源
     *
     * @param pos
     */
    private void userPreferenceHouse(final int pos) {
        // Loads the customer's preferred houses by user id, then opens the chat dialog built on
        // them.
        showLoadDialog(getActivity(), "");
        String url = HostManage.getRalravikApi(getActivity()) + "/fang-api/tease-customer/user-preference-house";
        Map<String, String> params = new HashMap<>();
        params.put("userId", mMyTeaseAdapter.getItem(pos).getUserId());
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String errorMessage) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMessage);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(res.getData());
                        String houseId = jsonObject.getString("houseInfos");
                        // The parsed list is stored in the field and handed to the dialog. The
                        // dialog adapter and onActivityResult therefore work on the same list
                        // object: onActivityResult edits houselist and then passes it to the
                        // adapter again.
                        houselist = JSONObject.parseArray(houseId, UserPreferenceHouse.class);
                        showFirstImView(houselist, pos);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }


    /**
     * 在线撩对方对话框
     *
     * @param houseList 房源
     * @param pos       条目
     */
    private void showFirstImView(final List<UserPreferenceHouse> houseList, final int pos) {
        new BaseDialogFragment.Builder(getActivity())
                .setLayoutRes(R.layout.view_dialog_shake_im_first, new CustomListener() {

                    @Override
                    public void customLayout(View v, final DialogFragment fragment) {
                        // These assignments fill fragment fields, not locals, because
                        // onActivityResult needs the scroll view, the add button and the adapter
                        // after the picker returns.
                        horizontalScrollview = (HorizontalScrollView) v.findViewById(R.id.horizontal_scrollview);
                        // This local recyclerView is the dialog's horizontal house list and hides
                        // the page list field of the same name inside this callback.
                        final RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView_house);
                        linearAddHouse = (LinearLayout) v.findViewById(R.id.linear_add_house);
                        final EditText mEditIm = (EditText) v.findViewById(R.id.edit_im);
                        final TextView mTvCountInput = (TextView) v.findViewById(R.id.tv_count_input);
                        TextView cancel = (TextView) v.findViewById(R.id.btn_cancel);
                        TextView post = (TextView) v.findViewById(R.id.btn_post);
                        //配置房源列表
                        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(fragment.getActivity());
                        recyclerViewLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        recyclerView.setLayoutManager(recyclerViewLayoutManager);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        // The adapter is built on the fetched list and kept in the field.
                        // onActivityResult later calls setSelectedHouse and updateData on it, and
                        // post reads getSelectedHouse.
                        adapter = new ShakeIMHouseListAdapter(fragment.getActivity(), houseList);
                        recyclerView.setAdapter(adapter);
                        // Tapping a house card opens its detail page through ARouter, passing the
                        // house id as fhId.
                        adapter.setOnItemClickListener(new ShakeIMHouseListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position, List<UserPreferenceHouse> houseList) {
                                //跳转二手房房源详情
                                ARouter.getInstance().build("/esf/detail")
                                        .withString("fhId", "" + houseList.get(position).getHouseId())
                                        .navigation();
                            }
                        });
                        adapter.setUpdateOnItemClickListener(new ShakeIMHouseListAdapter.OnUpdateItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position, List<UserPreferenceHouse> houseList) {
                                //移除
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                intent.putExtra("im_add_house", 1);
                                startActivityForResult(intent, 1);
                                // A replace opens the house picker and remembers the tapped entry.
                                // It is removed from houselist only when a picked house arrives,
                                // and the replacement is inserted at index 0.
                                replaceHouse = houseList.get(position);
                            }
                        });

                        //发送撩客内容
                        mEditIm.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (TextUtils.isEmpty(s.toString())) {
                                    mTvCountInput.setText("0/100字");
                                } else {
                                    mTvCountInput.setText(s.toString().length() + "/100字");
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        post.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // Checks run in order: the text must not be blank after trimming,
                                // a house must be selected, and the row must have an IM account
                                // id. The first failure shows a toast and leaves the dialog open.
                                final String im = mEditIm.getText().toString();
                                if (TextUtils.isEmpty(im.trim())) {
                                    ToastUtil.showSingletonToast("请输入发送内容");
                                    return;
                                }
                                final UserPreferenceHouse selectedHouse = adapter.getSelectedHouse();
                                if (selectedHouse == null) {
                                    ToastUtil.showSingletonToast("请选择推荐房源");
                                    return;
                                }

                                if (TextUtils.isEmpty(mMyTeaseAdapter.getItem(pos).getUserYxId())) {
                                    ToastUtil.showSingletonToast("没有客户信息");
                                    return;
                                }
                                //表更新状态
                                updateStatusByGtz(mMyTeaseAdapter.getItem(pos).getId(), pos);
                                //发送IM消息
                                sendHouseInfoToIm(selectedHouse, mMyTeaseAdapter.getItem(pos).getUserYxId(), mEditIm.getText().toString().trim());
                                // The dialog closes straight after both calls start; their results
                                // come back only as toasts and row redraws.
                                fragment.dismiss();
                            }
                        });

                        // Cancel only records the click and closes the dialog; houselist and
                        // replaceHouse keep their values.
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                fragment.dismiss();
                            }
                        });

                        // Adding clears replaceHouse first, so the picked house is only inserted.
                        // The later remove(null) call removes nothing unless the list holds a null
                        // entry.
                        linearAddHouse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                replaceHouse = null;
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                intent.putExtra("im_add_house", 1);
                                startActivityForResult(intent, 1);
                            }
                        });
                    }
                })
                .setCanceledOnTouchOutside(false)
                .create().show(getFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Handles the house picker started from the chat dialog. Request code 1 is shared by add and
     * replace, and replaceHouse tells the two apart.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            //拿到房源信息
            try {
                // esfType selects how the returned house is read: 1 reads an EsfEntity and 2 reads
                // a MyEsfHouseList. Other values change nothing. If the picker returns no Intent,
                // getIntExtra throws here, the catch prints it, and the list stays as it was.
                final int esfType = data.getIntExtra("esfType", 0);
                if (esfType == 1) {
                    EsfEntity esfEntity = (EsfEntity) data.getSerializableExtra("esfEntityData");
                    int rsType = data.getIntExtra("esfRsType", 0);
                    // Maps the picked house into the dialog's house model. Area and community
                    // names are left empty, and the orientation code is turned into text through
                    // NewDictItemsUtils.
                    UserPreferenceHouse userPreferenceHouse = new UserPreferenceHouse();
                    userPreferenceHouse.setImageUrl(esfEntity.getSyPhotoPath() + "");
                    userPreferenceHouse.setTitle(esfEntity.getLpName() + "");
                    userPreferenceHouse.setRoom(esfEntity.getRoom());
                    userPreferenceHouse.setParlor(esfEntity.getHall());
                    userPreferenceHouse.setAreaName("");
                    userPreferenceHouse.setComName("");
                    userPreferenceHouse.setBuildingArea(esfEntity.getBuildArea());
                    userPreferenceHouse.setOrientation(NewDictItemsUtils.orientation(getActivity(), esfEntity.getOrientation()));
                    userPreferenceHouse.setType(rsType);
                    // rsType 1 takes rent price and average rent; any other value takes sale price
                    // and average sale price. The same rsType is stored as the house type.
                    if (rsType == 1) {
                        userPreferenceHouse.setPrice(esfEntity.getRentPrice());
                        userPreferenceHouse.setUnitPrice(esfEntity.getAvgRentPrice());
                    } else {
                        userPreferenceHouse.setPrice(esfEntity.getSalePrice());
                        userPreferenceHouse.setUnitPrice(esfEntity.getAvgSalePrice());
                    }
                    userPreferenceHouse.setHouseId(esfEntity.getFhId());
                    userPreferenceHouse.setSource(3);
                    // Worked case: with [A, B, C], replacing B and picking X gives [X, A, C].
                    // Adding instead gives [X, A, B, C]. In both cases X is selected at index 0.
                    houselist.remove(replaceHouse);
                    replaceHouse = null;
                    houselist.add(0, userPreferenceHouse);
                    adapter.setSelectedHouse(0);
                    // The same list is passed back to the adapter after the edit. The scroll view
                    // then returns to the start so the new, selected first card is visible.
                    adapter.updateData(houselist);
                    horizontalScrollview.scrollTo(0, 0);
                    // The add control is hidden after any picked house is inserted, whether it was
                    // an add or a replace.
                    linearAddHouse.setVisibility(View.GONE);
                } else if (esfType == 2) {
                    // Same mapping as the branch above, read from a MyEsfHouseList, with the same
                    // replace, insert and select steps.
                    MyEsfHouseList esfEntity = (MyEsfHouseList) data.getSerializableExtra("esfEntityData");
                    int rsType = data.getIntExtra("esfRsType", 0);
                    UserPreferenceHouse userPreferenceHouse = new UserPreferenceHouse();
                    userPreferenceHouse.setImageUrl(esfEntity.getSyPhotoPath() + "");
                    userPreferenceHouse.setTitle(esfEntity.getLpName() + "");
                    userPreferenceHouse.setRoom(esfEntity.getRoom());
                    userPreferenceHouse.setParlor(esfEntity.getHall());
                    userPreferenceHouse.setAreaName("");
                    userPreferenceHouse.setComName("");
                    userPreferenceHouse.setBuildingArea(esfEntity.getBuildArea());
                    userPreferenceHouse.setOrientation(NewDictItemsUtils.orientation(getActivity(), esfEntity.getOrientation()));
                    userPreferenceHouse.setType(rsType);
                    if (rsType == 1) {
                        userPreferenceHouse.setPrice(esfEntity.getRentPrice());
                        userPreferenceHouse.setUnitPrice(esfEntity.getAvgRentPrice());
                    } else {
                        userPreferenceHouse.setPrice(esfEntity.getSalePrice());
                        userPreferenceHouse.setUnitPrice(esfEntity.getAvgSalePrice());
                    }
                    userPreferenceHouse.setHouseId(esfEntity.getFhId());
                    userPreferenceHouse.setSource(3);
                    houselist.remove(replaceHouse);
                    replaceHouse = null;
                    houselist.add(0, userPreferenceHouse);
                    adapter.setSelectedHouse(0);
                    adapter.updateData(houselist);
                    horizontalScrollview.scrollTo(0, 0);
                    linearAddHouse.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 发送房源信息和文本IM
     *
     * @param todayUserInfoData 房源信息
     * @param contactId         对方账户
     * @param content           文本信息
     */
    private void sendHouseInfoToIm(final UserPreferenceHouse todayUserInfoData, String contactId, String content) {
        // Sends up to two messages to one P2P account: a custom house card, then optional text.
        // The text is sent only when content is not empty.
        if (todayUserInfoData != null) {
            // Copies the selected house into the card payload. Fields this model does not have,
            // such as fitment, address, area range and place name, are sent as empty strings.
            // Numbers are turned into text by string concatenation.
            MyHoseData houseData = new MyHoseData();
            houseData.setHouseType(todayUserInfoData.getType() + "");
            houseData.setHouseId(todayUserInfoData.getHouseId());
            houseData.setTitle(todayUserInfoData.getTitle());
            houseData.setHouseImage(todayUserInfoData.getImageUrl());
            houseData.setPrice(todayUserInfoData.getPrice() + "");
            houseData.setArea(todayUserInfoData.getBuildingArea() + "");
            houseData.setForward(todayUserInfoData.getOrientation());
            houseData.setFitment("");
            houseData.setRoom(todayUserInfoData.getRoom() + "");
            houseData.setHall(todayUserInfoData.getParlor() + "");
            houseData.setLpName(todayUserInfoData.getComName());
            houseData.setAddr("");
            houseData.setMinArea("");
            houseData.setMaxArea("");
            houseData.setUrl(todayUserInfoData.getUrl());
            houseData.setOrientation(todayUserInfoData.getOrientation());
            houseData.setAreaName(todayUserInfoData.getAreaName());
            houseData.setPlaceName("");
            // The card also carries the current worker id, read from UserPreferenceUtils.
            houseData.setWorkerId(UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
            houseData.setHouseMessageType("1");
            houseData.setSource(todayUserInfoData.getSource());
            houseData.setSuitability(todayUserInfoData.getSuitability());
            houseData.setComName(todayUserInfoData.getComName());
            houseData.setUnitPrice(todayUserInfoData.getUnitPrice());
            // When contactId is empty this returns before any message is sent and before the
            // chat window opens.
            if (TextUtils.isEmpty(contactId)) {
                ToastUtil.showSingletonToast("没有客户信息");
                return;
            }
            // The house card is a custom P2P message whose attachment wraps houseData.
            IMMessage message = MessageBuilder.createCustomMessage(contactId, SessionTypeEnum.P2P, new HouseAttachment(houseData));
            // 设置推送内容，可为空, 规则请参见发送消息接口的pushContent参数。
            IMMessage imMessage1 = PushContentUtil.setPushContent(getActivity(), message);
            // The house card is handed to the NIM message service. The text below is sent as a
            // separate message.
            NIMClient.getService(MsgService.class).sendMessage(imMessage1, false);
        }
        //如果文字没有内容 内容是房源信息不打开聊天窗口
        //发送文字组件
        if (!TextUtils.isEmpty(content)) {
            // This text branch does not depend on the house branch above, so it also runs when no
            // house was passed. Its contactId is not checked again here. The post button blocks an
            // empty IM id before calling this method.
            IMMessage textMessage = MessageBuilder.createTextMessage(contactId, SessionTypeEnum.P2P, content);
            // 设置推送内容，可为空, 规则请参见发送消息接口的pushContent参数。
            IMMessage imMessage1 = PushContentUtil.setPushContent(getActivity(), textMessage);
            NIMClient.getService(MsgService.class).sendMessage(imMessage1, false);

            // After the text has been sent, the chat session with the customer is opened.
            SessionHelper.minStartMyP2P(getActivity(), contactId, 0);
        }
    }

    @Override
    protected void showNoData(String no_msg) {
        // The application context is used when the fragment has no activity, so inflating the view
        // still works.
        Context context;
        if (getActivity() == null){
            context = BaseApplication.getInstance().getApplicationContext();
        } else {
            context = getActivity();
        }
        // A final copy is kept because the click listener below needs the context. The Intent for
        // ShakeActivity is built from that context, while startActivity is the fragment's own.
        final Context finalContext = context;
        View noDataView = LayoutInflater.from(context).inflate(R.layout.view_no_data_my_tease, null);
        TextView tvNoData = (TextView) noDataView.findViewById(R.id.shake);
        tvNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                //跳转摇一摇
                startActivity(new Intent(finalContext, ShakeActivity.class));
            }
        });
        // Each call inflates a fresh empty view and puts it in mNoDataFLayout in place of any
        // earlier one. Its button opens ShakeActivity.
        mNoDataFLayout.removeAllViews();
        mNoDataFLayout.addView(noDataView);
        mNoDataFLayout.setVisibility(View.VISIBLE);
        // The page list is hidden while the empty view is shown; closeNoData reverses both.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    protected void closeNoData() {
        // Called at the start of every loadData response, before the result is checked, so an
        // empty view left from an earlier empty load disappears.
        mNoDataFLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }
}

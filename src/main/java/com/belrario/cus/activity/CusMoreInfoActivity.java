/*
 * Shows the extra details of one customer, identified by the "cid" Intent extra, and lets the user
 * rename the customer's remark name. onResume and pull-to-refresh both call loadDetail, which
 * fetches the data from the server, parses it into cuMoreInfoBean and calls initData to fill the
 * header fields, the group list, a six-step progress strip and the tabbed list of cooperation
 * records. cuMoreInfoBean is the shared state read by the click handlers and the tab listener. It
 * stays null until the first successful response, so those handlers check it before use. Renaming
 * goes through a dialog and a second endpoint, and on success it patches the label and the cached
 * bean without reloading.
 */
package com.belrario.cus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.CusHeZuoAdapter;
import com.belrario.cus.bean.AssignCrowdList;
import com.belrario.cus.bean.CooperateModelList;
import com.belrario.cus.bean.CuMoreInfoBean;
import com.belrario.cus.bean.CustomerBean;
import com.belrario.cus.widget.CusPageView;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多信息页面
 *
 */
public class CusMoreInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Replaced as a whole on each successful loadDetail and read by initData, initListData,
     * onClick and editName.
     */
    private CuMoreInfoBean cuMoreInfoBean;
    private CusPageView listTitle;
    private CustomRefreshLayout customRefreshLayout;
    private TextView cusName;
    private ImageView editName;
    private MyListView groupView;
    private MyListView listview;
    private TextView youzhiTag;
    private TextView username;
    private TextView lkTime;
    private TextView userSex;
    private TextView laiyuan;
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private ImageView image4;
    private ImageView image5;
    private ImageView image6;
    private View lin1;
    private View lin2left;
    private View lin2right;
    private View lin3left;
    private View lin3right;
    private View lin4left;
    private View lin4right;
    private View lin5left;
    private View lin5right;
    private View lin6left;
    private TextView lable1;
    private TextView lable2;
    private TextView lable3;
    private TextView lable4;
    private TextView lable5;
    private TextView lable6;
    /**
     * Taken from the launching Intent and used in the detail URL path, the rename request and
     * every event map. getStringExtra returns null if the extra is absent.
     */
    private String cid;
    /**
     * Selected tab: 1 shows getSendCooperateModelList, 2 shows getReceiveCooperateModelList. Set
     * by the tab listener and read by initListData.
     */
    private int pageType = 1;
    private TextView noDataView;
    private ImageView morebtn;
    private int maxLine;
    /**
     * True while the group list shows every group rather than only the first. getGroupList resets
     * it to false on each rebind.
     */
    private boolean isOpen = false;
    /**
     * Recreated by getGroupList on each rebind. The morebtn handler swaps its contents to expand
     * or collapse the list.
     */
    private FenZuAdapter fenZuAdapter;
    /**
     * Kept as a field so editName's success callback can dismiss the rename dialog.
     */
    BaseDialogFragment mBaseDialogFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_moreinfo);
        // SOFT_INPUT_ADJUST_RESIZE makes the window resize when the soft keyboard opens, which
        // keeps the rename dialog's input visible above it.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        cid = getIntent().getStringExtra("cid");
        // Only finds and wires views here. Data arrives later, because onResume runs after
        // onCreate and triggers the first loadDetail.
        initView();
    }

    private void initView() {
        TextView centerTextView = findViewById(R.id.topTitle);
        View leftBtn = findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        TextView rightButton = findViewById(R.id.rightTextView);
        rightButton.setText("修改信息");
        rightButton.setOnClickListener(this);
        rightButton.setTextColor(Color.parseColor("#333333"));
        rightButton.setTextSize(15);
        centerTextView.setText("更多信息");

        listTitle = findViewById(R.id.listTitle);
        customRefreshLayout = findViewById(R.id.srf);
        // The two tab captions match pageType 1 and 2 in initListData.
        listTitle.setKehudongtaiText("我发起的");
        listTitle.setZaixianzixunText("我接收的");
        listTitle.initSelectView(1);
        listTitle.setTextClolor(Color.parseColor("#666666"), Color.parseColor("#000000"));
        listTitle.setTextSize(15, 17);
        listTitle.setLineShow(false);
        cusName = findViewById(R.id.cusName);
        editName = findViewById(R.id.editName);
        editName.setOnClickListener(this);
        cusName.setOnClickListener(this);
        groupView = findViewById(R.id.groupView);
        listview = findViewById(R.id.listview);
        youzhiTag = findViewById(R.id.youzhiTag);
        username = findViewById(R.id.username);
        lkTime = findViewById(R.id.lkTime);
        userSex = findViewById(R.id.userSex);
        laiyuan = findViewById(R.id.laiyuan);
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        image4 = findViewById(R.id.image4);
        image5 = findViewById(R.id.image5);
        image6 = findViewById(R.id.image6);
        lin1 = findViewById(R.id.lin1);
        lin2left = findViewById(R.id.lin2left);
        lin2right = findViewById(R.id.lin2right);
        lin3left = findViewById(R.id.lin3left);
        lin3right = findViewById(R.id.lin3right);
        lin4left = findViewById(R.id.lin4left);
        lin4right = findViewById(R.id.lin4right);
        lin5left = findViewById(R.id.lin5left);
        lin5right = findViewById(R.id.lin5right);
        lin6left = findViewById(R.id.lin6left);
        lable1 = findViewById(R.id.lable1);
        lable2 = findViewById(R.id.lable2);
        lable3 = findViewById(R.id.lable3);
        lable4 = findViewById(R.id.lable4);
        lable5 = findViewById(R.id.lable5);
        lable6 = findViewById(R.id.lable6);
        morebtn = findViewById(R.id.morebtn);
        noDataView = findViewById(R.id.noDataView);
        morebtn.setOnClickListener(this);
        // Switching tabs only re-renders from the cached bean with the new pageType and makes no
        // network request.
        listTitle.setOnClickListener(new CusPageView.PageTitleListener() {
            @Override
            public void typeListener(int type) {
                if (type == 1) {
                    pageType = type;
                    listTitle.initSelectView(1);
                    initListData();
                } else {
                    pageType = type;
                    listTitle.initSelectView(2);
                    initListData();
                }
            }
        });
        listTitle.initSelectView(1);

        customRefreshLayout.setEnabled(true);
        // A pull reloads without the blocking loading dialog. Both loadDetail callbacks call
        // setRefreshing(false) to end the pull animation.
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                loadDetail(false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
    }

    /**
     * Returns early without touching any view when the bean or its customer is null, so whatever
     * was shown before stays.
     */
    private void initData() {
        if (cuMoreInfoBean == null || cuMoreInfoBean.getCustomer() == null) {
            return;
        }
        CustomerBean customerBean = cuMoreInfoBean.getCustomer();
        // Only the value 1 shows the tag, and any other value hides it.
        if (customerBean.getHighQuality() == 1) {
            youzhiTag.setVisibility(View.VISIBLE);
        } else {
            youzhiTag.setVisibility(View.GONE);
        }
        // An empty or null remark name shows a prompt instead, so the label is never blank and
        // still invites a tap.
        cusName.setText(TextUtils.isEmpty(customerBean.getRemarkName()) ? "未设置备注名，点击右侧按钮设置" : customerBean.getRemarkName());
        getGroupList();
        username.setText(TextUtils.isEmpty(customerBean.getUserName()) ? "--" : customerBean.getUserName());
        // A time of 0 is treated as unset and shown as "--". Any other value is formatted by
        // DateUtil with the pattern yyyy.MM.dd.
        lkTime.setText(customerBean.getInsertCustomerTime() == 0 ? "--" : DateUtil.transferLongToDate("yyyy.MM.dd", customerBean.getInsertCustomerTime()));
        // Only 1 maps to the first label, so 0 or any other value shows the second one.
        userSex.setText(customerBean.getUserSex() == 1 ? "男" : "女");
        laiyuan.setText(TextUtils.isEmpty(customerBean.getCsFromName()) ? "" : customerBean.getCsFromName());

        // Runs after the header fields. initListData then renders whichever tab pageType currently
        // selects.
        initXiaoShouLvcheng();

        initListData();

    }

    private void initZhiDingGroupView(String groupNmae) {
        TextView groupTag = new TextView(this);
        groupTag.setTextSize(13);
        groupTag.setTextColor(Color.parseColor("#333333"));
        groupTag.setText(groupNmae);
        groupView.addView(groupTag);
    }

    /**
     * Highlights steps 1 through buyerJourney of a six-step strip by setting each reached step's
     * image, the connector views leading to it and its label color. Reaching step k colors
     * lin(k-1)right and linkleft. For example, buyerJourney 3 sets image1 to image3, lin1,
     * lin2left, lin2right, lin3left and lable1 to lable3. Values outside 1 to 6 change nothing.
     * The method only sets highlighted states and does not reset any view.
     */
    private void initXiaoShouLvcheng() {
        int buyerJourney = cuMoreInfoBean.getCustomer().getBuyerJourney();
        if (buyerJourney == 1) {
            image1.setImageResource(R.mipmap.xiaoshoulv);
            lable1.setTextColor(Color.parseColor("#333333"));
        } else if (buyerJourney == 2) {
            image1.setImageResource(R.mipmap.xiaoshoulv);
            image2.setImageResource(R.mipmap.xiaoshoulv);
            lin1.setBackgroundColor(Color.parseColor("#E03236"));
            lin2left.setBackgroundColor(Color.parseColor("#E03236"));
            lable1.setTextColor(Color.parseColor("#333333"));
            lable2.setTextColor(Color.parseColor("#333333"));
        } else if (buyerJourney == 3) {
            image1.setImageResource(R.mipmap.xiaoshoulv);
            image2.setImageResource(R.mipmap.xiaoshoulv);
            image3.setImageResource(R.mipmap.xiaoshoulv);
            lin1.setBackgroundColor(Color.parseColor("#E03236"));
            lin2left.setBackgroundColor(Color.parseColor("#E03236"));
            lin2right.setBackgroundColor(Color.parseColor("#E03236"));
            lin3left.setBackgroundColor(Color.parseColor("#E03236"));
            lable1.setTextColor(Color.parseColor("#333333"));
            lable2.setTextColor(Color.parseColor("#333333"));
            lable3.setTextColor(Color.parseColor("#333333"));
        } else if (buyerJourney == 4) {
            image1.setImageResource(R.mipmap.xiaoshoulv);
            image2.setImageResource(R.mipmap.xiaoshoulv);
            image3.setImageResource(R.mipmap.xiaoshoulv);
            image4.setImageResource(R.mipmap.xiaoshoulv);
            lin1.setBackgroundColor(Color.parseColor("#E03236"));
            lin2left.setBackgroundColor(Color.parseColor("#E03236"));
            lin2right.setBackgroundColor(Color.parseColor("#E03236"));
            lin3left.setBackgroundColor(Color.parseColor("#E03236"));
            lin3right.setBackgroundColor(Color.parseColor("#E03236"));
            lin4left.setBackgroundColor(Color.parseColor("#E03236"));
            lable1.setTextColor(Color.parseColor("#333333"));
            lable2.setTextColor(Color.parseColor("#333333"));
            lable3.setTextColor(Color.parseColor("#333333"));
            lable4.setTextColor(Color.parseColor("#333333"));
        } else if (buyerJourney == 5) {
            image1.setImageResource(R.mipmap.xiaoshoulv);
            image2.setImageResource(R.mipmap.xiaoshoulv);
            image3.setImageResource(R.mipmap.xiaoshoulv);
            image4.setImageResource(R.mipmap.xiaoshoulv);
            image5.setImageResource(R.mipmap.xiaoshoulv);
            lin1.setBackgroundColor(Color.parseColor("#E03236"));
            lin2left.setBackgroundColor(Color.parseColor("#E03236"));
            lin2right.setBackgroundColor(Color.parseColor("#E03236"));
            lin3left.setBackgroundColor(Color.parseColor("#E03236"));
            lin3right.setBackgroundColor(Color.parseColor("#E03236"));
            lin4left.setBackgroundColor(Color.parseColor("#E03236"));
            lin4right.setBackgroundColor(Color.parseColor("#E03236"));
            lin5left.setBackgroundColor(Color.parseColor("#E03236"));
            lable1.setTextColor(Color.parseColor("#333333"));
            lable2.setTextColor(Color.parseColor("#333333"));
            lable3.setTextColor(Color.parseColor("#333333"));
            lable4.setTextColor(Color.parseColor("#333333"));
            lable5.setTextColor(Color.parseColor("#333333"));
        } else if (buyerJourney == 6) {
            image1.setImageResource(R.mipmap.xiaoshoulv);
            image2.setImageResource(R.mipmap.xiaoshoulv);
            image3.setImageResource(R.mipmap.xiaoshoulv);
            image4.setImageResource(R.mipmap.xiaoshoulv);
            image5.setImageResource(R.mipmap.xiaoshoulv);
            image6.setImageResource(R.mipmap.xiaoshoulv);
            lin1.setBackgroundColor(Color.parseColor("#E03236"));
            lin2left.setBackgroundColor(Color.parseColor("#E03236"));
            lin2right.setBackgroundColor(Color.parseColor("#E03236"));
            lin3left.setBackgroundColor(Color.parseColor("#E03236"));
            lin3right.setBackgroundColor(Color.parseColor("#E03236"));
            lin4left.setBackgroundColor(Color.parseColor("#E03236"));
            lin4right.setBackgroundColor(Color.parseColor("#E03236"));
            lin5left.setBackgroundColor(Color.parseColor("#E03236"));
            lin5right.setBackgroundColor(Color.parseColor("#E03236"));
            lin6left.setBackgroundColor(Color.parseColor("#E03236"));
            lable1.setTextColor(Color.parseColor("#333333"));
            lable2.setTextColor(Color.parseColor("#333333"));
            lable3.setTextColor(Color.parseColor("#333333"));
            lable4.setTextColor(Color.parseColor("#333333"));
            lable5.setTextColor(Color.parseColor("#333333"));
            lable6.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Binds the group list in its collapsed state and shows only the first group. morebtn appears
     * only when there is more than one group to expand to.
     */
    private void getGroupList() {
        List<AssignCrowdList> crowdListList = cuMoreInfoBean.getCrowlist();
        // INVISIBLE instead of GONE keeps the button's space in the layout when there is nothing
        // to expand.
        morebtn.setVisibility(View.INVISIBLE);
        isOpen = false;
        morebtn.setImageResource(R.mipmap.cus_down_arrow_66);
        // A null or empty list hides the list and shows the no_data view instead.
        if (crowdListList == null || crowdListList.size() == 0) {
            groupView.setVisibility(View.GONE);
            findViewById(R.id.no_data).setVisibility(View.VISIBLE);

        } else {
            groupView.setVisibility(View.VISIBLE);
            findViewById(R.id.no_data).setVisibility(View.GONE);
            fenZuAdapter = new FenZuAdapter();
            if (crowdListList.size() == 1) {
                fenZuAdapter.setCrowdListList(crowdListList);
            } else {
                // For example, with 3 groups the adapter gets subList(0, 1), and a tap on morebtn
                // later shows all 3. setCrowdListList copies the elements into the adapter's own
                // list.
                fenZuAdapter.setCrowdListList(crowdListList.subList(0, 1));
                morebtn.setVisibility(View.VISIBLE);
            }
            groupView.setAdapter(fenZuAdapter);

        }


    }

    /**
     * Renders the cooperation records for the current pageType. A null bean shows only the
     * no-record text. For either tab, an empty or null list still gets a new adapter, so the rows
     * of the previously shown tab are replaced. A non-empty list fires an event and switches the
     * footer text.
     */
    private void initListData() {
        if (cuMoreInfoBean == null) {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setText("- 暂无合作记录 -");
        } else if (pageType == 1) {
            List<CooperateModelList> cooperateList = cuMoreInfoBean.getSendCooperateModelList();
            if (cooperateList == null || cooperateList.size() == 0) {
                noDataView.setText("- 暂无合作记录 -");
                // The adapter's last argument is "1" here and "2" in the receive branch, matching
                // pageType.
                CusHeZuoAdapter adapter = new CusHeZuoAdapter(this, cooperateList, "1");
                listview.setAdapter(adapter);
                return;
            } else {
                HashMap<String,String>map=new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                map.put("cid", cid);
                // Fires on each render of a non-empty list, which means on every tab switch and
                // every reload.
                DSAgent.onEvent("A23683584", map);
                noDataView.setText("- 已经到底了 -");
                CusHeZuoAdapter adapter = new CusHeZuoAdapter(this, cooperateList, "1");
                listview.setAdapter(adapter);
            }

        } else if (pageType == 2) {
            List<CooperateModelList> cooperateList = cuMoreInfoBean.getReceiveCooperateModelList();
            if (cooperateList == null || cooperateList.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                noDataView.setText("- 暂无合作记录 -");
                CusHeZuoAdapter adapter = new CusHeZuoAdapter(this, cooperateList, "2");
                listview.setAdapter(adapter);
                return;
            } else {
                HashMap<String,String>map=new HashMap<>();
                map.put("workerId",UserPreferenceUtils.getInstance(mContext).getWorkerId());
                map.put("cid", cid);
                DSAgent.onEvent("A23683584", map);
                noDataView.setText("- 已经到底了 -");
                CusHeZuoAdapter adapter = new CusHeZuoAdapter(this, cooperateList, "2");
                listview.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every click is passed to DSAgent.onClickView before the view id is checked.
        DSAgent.onClickView(view);
        // The back button fires its event with workerId and cid before finish() closes the screen.
        if (view.getId() == R.id.leftBtn) {
            HashMap<String,String>map=new HashMap<>();
            map.put("workerId",UserPreferenceUtils.getInstance(mContext).getWorkerId());
            map.put("cid", cid);
            DSAgent.onEvent("A09774080", map);
            finish();
        } else if (view.getId() == R.id.rightTextView) {
            // Opening the edit screen needs a loaded bean, because the customer object is passed
            // as an extra. When that screen closes, onResume reloads this one, so its edits
            // appear.
            if (cuMoreInfoBean != null) {
                HashMap<String,String>map=new HashMap<>();
                map.put("workerId",UserPreferenceUtils.getInstance(mContext).getWorkerId());
                map.put("cid", cid);
                DSAgent.onEvent("A18825984", map);
                Intent intent = new Intent(this, EditCusInfoActivity.class);
                intent.putExtra("cid", cid);
                intent.putExtra("customer", cuMoreInfoBean.getCustomer());
                startActivity(intent);
            } else {
                ToastUtil.showSingletonToast("数据获取失败");
            }
        } else if (view.getId() == R.id.editName||view.getId()==R.id.cusName) {
            if (cuMoreInfoBean == null || cuMoreInfoBean.getCustomer()==null) {
                ToastUtil.showSingletonToast("数据获取失败");
                return;
            }
            showEditFragment(cuMoreInfoBean.getCustomer().getRemarkName());
            // show() commits a fragment transaction that runs later, so the dialog's input is not
            // attached yet. The 200 ms delay gives it time before the keyboard is requested.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SystemUtils.showInput(CusMoreInfoActivity.this);
                }
            }, 200);
        } else if (view.getId() == R.id.morebtn) {
            // Toggles between the full group list and its first item, and flips the arrow icon to
            // match isOpen.
            if (isOpen == false) {
                fenZuAdapter.setCrowdListList(cuMoreInfoBean.getCrowlist());
                morebtn.setImageResource(R.mipmap.cus_up_arrow_66);
                isOpen = true;
            } else {
                fenZuAdapter.setCrowdListList(cuMoreInfoBean.getCrowlist().subList(0, 1));
                isOpen = false;
                morebtn.setImageResource(R.mipmap.cus_down_arrow_66);
            }
        }
    }

    /**
     * 显示updatefragment
     *
     * @param cusNameStr
     */
    private void showEditFragment(String cusNameStr) {
        // Builds the rename dialog from a custom layout. The callback wires its close and confirm
        // buttons, and tapping outside the dialog or pressing back also cancels it.
        mBaseDialogFragment = new BaseDialogFragment.Builder(this)
                .setLayoutRes(R.layout.cus_dialog_edit_name, new CustomListener() {
                    @Override
                    public void customLayout(View view, DialogFragment fragment) {
                        ImageView img_close = view.findViewById(R.id.img_close);
                        final ContainsEmojiEditText mTvContent = view.findViewById(R.id.tv_content);
                        // Prefills the current remark name and moves the cursor to its end so the
                        // user can edit or append straight away.
                        mTvContent.setText(cusNameStr);
                        mTvContent.setSelection(mTvContent.getText().toString().length());
                        StringUtils.filterStringsWhithEmpty(mTvContent, 50);
                        TextView btn_yes = view.findViewById(R.id.btn_yes);

                        //取消按钮
                        img_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                fragment.dismiss();
                            }
                        });

                        btn_yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // Empty input shows a toast and keeps the dialog open. Non-empty
                                // input starts the request, and the dialog stays open until the
                                // request succeeds.
                                if (!TextUtils.isEmpty(mTvContent.getText().toString())) {
                                    editName(mTvContent.getText().toString());
                                } else {
                                    ToastUtil.showSingletonToast(CusMoreInfoActivity.this, "请输入备注名");
                                }
                            }
                        });
                    }
                })
                .setCanceledOnTouchOutside(true)
                .setCanceledonKeyBack(true)
                .create();
        // Shows the dialog under a tag built from BottomSheetFragment's simple class name.
        mBaseDialogFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Sends cid and the new remark name to the rename endpoint. On success it closes the dialog
     * and updates both the label and the cached customer instead of reloading the whole page. On
     * failure or error it shows the message and leaves the dialog open so the user can retry.
     */
    private void editName(final String remarkName) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("cid", cid);
        map.put("remarkName", remarkName);
        final String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/updateRemarkName";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    mBaseDialogFragment.dismiss();
                    ToastUtil.showToast(CusMoreInfoActivity.this, "修改成功");
                    cusName.setText(remarkName);
                    // Writing the name into the cached bean means reopening the dialog prefills
                    // the new name, and the edit screen receives it too.
                    CustomerBean customer=cuMoreInfoBean.getCustomer();
                    customer.setRemarkName(remarkName);
                    cuMoreInfoBean.setCustomer(customer);
                } else {
                    ToastUtil.showToast(CusMoreInfoActivity.this, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showToast(CusMoreInfoActivity.this, msg);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads with the loading dialog each time the screen comes to the foreground, including
        // the first start and the return from the edit screen.
        loadDetail(true);
    }

    /**
     * isShowDialog guards both showing and closing the loading dialog, so a pull refresh neither
     * opens nor closes it. The cid goes into the URL path, and the parameter map is sent empty.
     */
    private void loadDetail(final boolean isShowDialog) {
        if (isShowDialog) {
            showLoadingDialog();
        }
        Map<String, String> map = new HashMap<>();
        final String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/getMoreZbByCid/" + cid;
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                if (isShowDialog) {
                    closeLoadDialog();
                }
                // Ends any pull animation and re-enables the refresh layout whether or not the
                // response reports success.
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                if (res.isSuccess()) {
                    // Replaces the whole bean with the parsed data and rebinds every section
                    // through initData.
                    cuMoreInfoBean = JSON.parseObject(res.getData(), CuMoreInfoBean.class);
                    initData();
                } else {
                    ToastUtil.showToast(CusMoreInfoActivity.this, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String msg) {
                if (isShowDialog) {
                    closeLoadDialog();
                }
                // The error path only stops the refresh animation and shows the message, so the
                // previously shown data stays on screen.
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                }
                ToastUtil.showToast(CusMoreInfoActivity.this, msg);
            }
        });
    }

    /**
     * Adapter for the group list. It holds its own ArrayList, so the list it shows changes only
     * through setCrowdListList. getItemId returns 0 for every row.
     */
    private class FenZuAdapter extends BaseAdapter {
        private List<AssignCrowdList> crowdListList = new ArrayList<>();

        @Override

        public int getCount() {
            return crowdListList.size();
        }

        @Override
        public AssignCrowdList getItem(int position) {
            return crowdListList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when one is given and inflates a new row only when
            // needed.
            if (convertView == null) {
                convertView = LayoutInflater.from(CusMoreInfoActivity.this).inflate(R.layout.cus_more_info_group_item, parent, false);
            }
            TextView groupTag = convertView.findViewById(R.id.text);
            // Wraps each group in brackets and puts the number first when present. For example,
            // number "12" and name "A" give "【12 A】", while an empty number gives "【A】".
            groupTag.setText("【" + (TextUtils.isEmpty(getItem(position).getCrowdNumber()) ? "" : getItem(position).getCrowdNumber() + " ") + getItem(position).getCrowdName() + "】");
            return convertView;
        }

        /**
         * Clears, copies and then notifies, so the list redraws with exactly the passed items,
         * including when a subList view is passed.
         */
        public void setCrowdListList(List<AssignCrowdList> crowdListList) {
            this.crowdListList.clear();
            this.crowdListList.addAll(crowdListList);
            notifyDataSetChanged();
        }
    }


}

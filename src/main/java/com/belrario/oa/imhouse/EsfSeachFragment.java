/*
 * Offers a bottom-sheet search dialog that narrows a property choice through up to three levels:
 * lp entries from a keyword search, then dg entries for the chosen lp, then fh entries for the
 * chosen dg. The field seachType (1, 2 or 3) records the current level and is shared by the text
 * watcher, the cancel button and the list click handlers, so each of them queries, shows or
 * restores the data of that level. A final pick builds an LpShaiXuan, posts it on EventBus and
 * dismisses the dialog. Chosen lp entries are kept as a per-worker search history, shown as tags
 * in an AutoFlowLayout. onCreateView wires the views and history first, and onViewCreated then
 * reads pageType and installs the keyword watcher.
 */
package com.belrario.oa.imhouse;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.entity.SeachCommunity;
import com.belrario.esf.entity.LpShaiXuan;
import com.belrario.esf.utils.EsfHouseUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.JJSOAAplication;
import com.belrario.oa.esf.adapter.SearchCommunityEsfAdapter;
import com.belrario.oa.esf.entity.DgEntity;
import com.belrario.oa.esf.entity.FhEntity;
import com.belrario.oa.imhouse.house.SeachHouseCallback;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.CustomListView;
import com.belrario.widget.MyListView;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AnimationUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.autoflowlayout.AutoFlowLayout;
import com.belrario.widget.autoflowlayout.FlowAdapter;
import com.belrario.widget.dialog.OwnDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Dialog fragment whose result is delivered only as an EventBus post, never as a return value, so
 * receivers must be registered on EventBus to see a selection.
 */
public class EsfSeachFragment extends DialogFragment {
    private SeachHouseCallback seachHouseCallback;
    /**
     * Latest fh results, read by index when an fh row is clicked at level 3.
     */
    private List<FhEntity> fhEntityList;
    /**
     * Latest dg results, replaced on each dg query and re-shown by cancel when stepping back from
     * level 3.
     */
    private List<DgEntity> dgEntityList;
    /**
     * The chosen lp, dg and fh entries; selectData appends the ids and names of whichever are
     * non-null.
     */
    private DgEntity dgBean;
    private SeachCommunity lpBean;
    private FhEntity fhBean;
    private boolean isSearch = false;
    private View mRootView;
    private ImageView mDeleteImg;//全部清除删除
    private RelativeLayout mTagGroup_layout;//有搜索记录才显示
    private LinearLayout mEsfSearchHistoryLayout;//最外层布局，也就是说整个搜索框去搜索历史
    private TextView tvBuildingListHint;//提示
    private ImageView iv_arrow;
    /**
     * Search history in display order, index 0 first; it is reloaded from storage after deletes
     * and trims so it matches what was saved.
     */
    List<SeachCommunity> historyList;
    AutoFlowLayout autoFlowLayout;
    private TextView tv_expand;
    private RelativeLayout rl_expand;
    /**
     * 显示自定义布局
     */
    private FrameLayout noDataFLayout;

    @Override
    public void onStart() {
        super.onStart();
        // Anchors the window at the bottom, stretches it to full width and makes its background
        // transparent, so only the inflated layout is visible.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;//必须设置-1为match_parent填充全屏
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Any touch that no child view consumes reaches the decor view, and a press there closes
        // the dialog; returning true consumes every such event.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                return true;
            }
        });
    }

    public void setSeachHouseCallback(SeachHouseCallback seachHouseCallback) {
        this.seachHouseCallback = seachHouseCallback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title must be removed before the dialog content is set, which is why this runs
        // before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(R.layout.fragment_esf_seach_house, container, false);
        // The view slides up on open; the overridden dismiss plays the matching slide-down before
        // the dialog closes.
        AnimationUtils.slideToUp(mRootView);
        // initView has to run before onViewCreated, because initData there uses keywordView and
        // customListView found here.
        initView();
        return mRootView;
    }

    EditTextWithDelete keywordView;
    TextView tvNear;
    TextView tvNearMsg;
    MyListView nearListView;
    CustomListView customListView;
    private TextView cancel;
    private ScrollView layoutContainer;
    private LinearLayout llResearchNull;
    private LinearLayout prentLayout;

    private void initView() {
        keywordView = (EditTextWithDelete) mRootView.findViewById(R.id.keywordView);
        tvNear = (TextView) mRootView.findViewById(R.id.tvNear);
        tvNearMsg = (TextView) mRootView.findViewById(R.id.tvNearMsg);
        nearListView = (MyListView) mRootView.findViewById(R.id.nearListView);
        customListView = (CustomListView) mRootView.findViewById(R.id.customListView);
        noDataFLayout = (FrameLayout) mRootView.findViewById(R.id.no_data_fLayout);
        layoutContainer = (ScrollView) mRootView.findViewById(R.id.layoutContainer);
        llResearchNull = (LinearLayout) mRootView.findViewById(R.id.tv_hint_reSearch_null);
        tvBuildingListHint = (TextView) mRootView.findViewById(R.id.tv_hint_reSearch);
        prentLayout = (LinearLayout) mRootView.findViewById(R.id.prentLayout);
        // Focuses the keyword box and opens the soft keyboard at once, so the user can type
        // without tapping first.
        keywordView.setFocusableInTouchMode(true);
        keywordView.setFocusable(true);
        keywordView.requestFocus();
        SystemUtils.openKeybord(keywordView, getContext());
        // A click listener makes prentLayout clickable, so touches inside the content are consumed
        // there and do not fall through to the decor view's dismiss-on-press listener.
        prentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

            }
        });
        cancel = (TextView) mRootView.findViewById(R.id.cancel);
        // Cancel steps back one level, or closes the dialog at level 1, using the keyword saved
        // when the level was entered.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (seachType == 1) {
                    dismiss();
                } else if (seachType == 2) {
                    // isBack makes the watcher ignore the setText below, so restoring the old lp
                    // keyword redisplays the cached seachDataList without sending a new query.
                    isBack = true;
                    keywordView.setText(lpKeyWord);
                    seachType = 1;
                    seachCommunityAdapter.addData(seachDataList, true);
                    customListView.setAdapter(seachCommunityAdapter);
                    tvBuildingListHint.setVisibility(View.GONE);
                    llResearchNull.setVisibility(View.GONE);
                } else if (seachType == 3) {
                    // Same guard as level 2: restores dgKeyWord and the cached dgEntityList
                    // without a query, and drops back to level 2.
                    isBack = true;
                    keywordView.setText(dgKeyWord);
                    seachType = 2;
                    seachDGAdapter.addDgData(dgEntityList, true);
                    customListView.setAdapter(seachDGAdapter);
                }
            }
        });
        // Result rows are read at the clicked position minus one, so position 0 is ignored; for
        // example, a click at 3 selects element 2 of the list for the current level.
        customListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                SystemUtils.hideInput(getActivity());
                position = position - 1;
                if (position < 0) return;
                if (seachType == 1) {
                    // Picking an lp directly clears any earlier dg and fh choice, so the posted
                    // event carries only the lp id.
                    lpBean = seachDataList.get(position);
                    dgBean = null;
                    fhBean = null;
                    selectData();

                } else if (seachType == 2) {
                    // A dg pick keeps lpBean from the step that opened level 2 and any fhBean
                    // still set, and selectData sends them all.
                    dgBean = dgEntityList.get(position);
                    selectData();

                } else if (seachType == 3) {
                    fhBean = fhEntityList.get(position);
                    selectData();

                }
            }
        });
        // Rows in the nearby list use the same minus-one shift; at level 1 they index nearDataList
        // rather than seachDataList.
        nearListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                SystemUtils.hideInput(getActivity());
                position = position - 1;
                if (position < 0) return;
                if (seachType == 1) {
                    lpBean = nearDataList.get(position);
                    dgBean = null;
                    fhBean = null;
                    selectData();
                } else if (seachType == 2) {
                    dgBean = dgEntityList.get(position);
                    fhBean = null;
                    selectData();
                } else if (seachType == 3) {
                    fhBean = fhEntityList.get(position);
                    selectData();
                } else {
                    saveHistoryData();
                }
            }
        });
        // Loads the stored history before initHisData draws it; both need the views found above.
        initSeachHistory();
        initHisData();
    }

    /**
     * Saves the history first, then builds the result from lpBean, which must be non-null, plus
     * dgBean and fhBean if set. Names are joined with no separator: an lp named "A", dg "B" and fh
     * "C" give the lp name "ABC". pageType travels as the house tab so the receiver knows which
     * page asked.
     */
    private void selectData() {
        saveHistoryData();
        LpShaiXuan keyWordEntity = new LpShaiXuan();
        StringBuffer name = new StringBuffer();
        keyWordEntity.setLpId( lpBean.getId());
        name.append(lpBean.getName());
        if (dgBean != null) {
            keyWordEntity.setDgId(dgBean.getDgId());
            name.append(dgBean.getDgName());
        }
        if (fhBean != null) {
            keyWordEntity.setFhId(fhBean.getFhId());
            name.append(fhBean.getFhName());
        }
        keyWordEntity.setLpName(name.toString());
        keyWordEntity.setHouseTab(pageType);
        EventBus.getDefault().post(keyWordEntity);
        dismiss();
    }

    /**
     * Records lpBean at the front of the history unless an entry with the same name, compared
     * ignoring case, is already there; in that case the old entry keeps its place. The list is
     * then saved under the current worker id, so each worker has a separate history.
     */
    private void saveHistoryData() {
        if (historyList != null) {
            Boolean isContain = false;
            for (SeachCommunity community : historyList) {
                if (community.getName().equalsIgnoreCase(lpBean.getName())) {
                    isContain = true;
                }
            }
            if (!isContain) {
                historyList.add(0, lpBean);
            }
        } else {
            historyList = new ArrayList<>();
            historyList.add(0, lpBean);
        }

        EsfHouseUtils.getInstance(getActivity()).setSearchHistory(UserPreferenceUtils.getInstance(getActivity())
                .getWorkerId(), historyList);
    }


    /**
     * 初始化搜索历史
     */
    private void initSeachHistory() {
        // History is keyed by worker id, so switching users shows a different list.
        historyList = EsfHouseUtils.getInstance(getActivity()).getSearchHistoryList(UserPreferenceUtils.getInstance
                (getActivity()).getWorkerId());
        //初始化控件
        mEsfSearchHistoryLayout = (LinearLayout) mRootView.findViewById(R.id.esf_search_history_layout);
        mDeleteImg = (ImageView) mRootView.findViewById(R.id.delete_img);
        mTagGroup_layout = (RelativeLayout) mRootView.findViewById(R.id.tagGroup_layout);
        autoFlowLayout = (AutoFlowLayout) mRootView.findViewById(R.id.autoFlowLayout);
        rl_expand = (RelativeLayout) mRootView.findViewById(R.id.rl_expand);
        tv_expand = (TextView) mRootView.findViewById(R.id.tv_expand);
        iv_arrow = (ImageView) mRootView.findViewById(R.id.iv_arrow);

        // Clear-all asks for confirmation first; only the OK button of dialog type 1 empties the
        // list, and initHisData then hides the section and saves the empty list.
        mDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                myDialog = new OwnDialog(getActivity(), 1);
                myDialog.setMsg("确认删除全部历史记录？");
                myDialog.setMsgOriention(Gravity.CENTER_HORIZONTAL);
                myDialog.setCancelText("取消");
                myDialog.setOkText("确认");
                myDialog.setCanceledOnTouchOutside(true);
                myDialog.setBtClickBack(new OwnDialog.BtClickBack() {
                    @Override
                    public void sureCallBack(int dialogType, View v) {
                        // The confirmation dialog is closed and released before acting, so the
                        // handler runs once per dialog instance.
                        if (myDialog != null) {
                            myDialog.dismiss();
                            myDialog = null;
                        }
                        if (dialogType == 1) {
                            if (v.getId() == R.id.dialog_tv_ok) {
                                historyList.clear();
                                initHisData();
                            }
                        }
                    }
                });
                myDialog.show();
            }
        });

        //标签点击事件， 点击后数据重新入库
        autoFlowLayout.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            /**
             * @param position 点击的下标
             * @param view  点击的view
             */
            @Override
            public void onItemClick(int position, View view) {
                SeachCommunity model = historyList.get(position);
                LpShaiXuan keyWordEntity = new LpShaiXuan();
                keyWordEntity.setLpId( model.getId());
                keyWordEntity.setLpName(model.getName());
                keyWordEntity.setHouseTab(pageType);
                EventBus.getDefault().post(keyWordEntity);
                //把点击的数据放到list列表的第一个位置，再刷新
                historyList.remove(position);
                historyList.add(0, model);
                EsfHouseUtils.getInstance(getActivity()).setSearchHistory(UserPreferenceUtils.getInstance
                        (getActivity()).getWorkerId(), historyList);
              dismiss();
            }
        });
        // A long press only reveals the delete icon on that tag; the entry is removed when the
        // icon itself is clicked.
        autoFlowLayout.setOnLongItemClickListener(new AutoFlowLayout.OnLongItemClickListener() {
            @Override
            public void onLongItemClick(final int position, View view) {
                ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
                iv_delete.setVisibility(View.VISIBLE);
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        // position is the one captured at the long press; after removal the list
                        // is saved, reloaded from storage and the tags are rebuilt.
                        historyList.remove(position);
                        EsfHouseUtils.getInstance(getActivity()).setSearchHistory(UserPreferenceUtils.getInstance
                                (getActivity()).getWorkerId(), historyList);
                        autoFlowLayout.clearViews();
                        //刷新删除后的列表
                        historyList = EsfHouseUtils.getInstance(getActivity()).getSearchHistoryList
                                (UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                        initHisData();
                    }
                });
            }
        });
        // Swaps the toggle's text and arrow icon between the expand and collapse states by reading
        // the current label.
        rl_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (tv_expand.getText().toString().equals("展开更多")) {
                    tv_expand.setText("收起");
                    iv_arrow.setImageResource(R.mipmap.ic_tags_up_arrow);
                    autoFlowLayout.setMaxLines(3);//最多只显示三行
                } else {
                    tv_expand.setText("展开更多");
                    iv_arrow.setImageResource(R.mipmap.ic_tags_arrow);
                    autoFlowLayout.setMaxLines(3);
                }

            }
        });
        autoFlowLayout.setDataNotityListerner(new AutoFlowLayout.DataNotityListerner() {
            /**
             * 标签超出显示行数时回调，只保留前 visType+1 条记录并重新刷新
             * @param visType
             */
            @Override
            public void callBack(int visType) {


                historyList.clear();
                tempList.clear();
                historyList = EsfHouseUtils.getInstance(getActivity()).getSearchHistoryList(UserPreferenceUtils
                        .getInstance(getActivity()).getWorkerId());
                if (historyList == null || historyList.size() <= 0) return;
                if (historyList.size() <= (visType+1)) return;
                for (int i = 0; i < historyList.size(); i++) {
                    if (i < visType+1) {         //获取的数为换行后最后一个位置
                        tempList.add(historyList.get(i));
                    }
                }
                if (tempList == null || tempList.size() <= 0) return;

                EsfHouseUtils.getInstance(getActivity()).setSearchHistory(UserPreferenceUtils.getInstance
                        (getActivity()).getWorkerId(), tempList);
                autoFlowLayout.clearViews();
                historyList = EsfHouseUtils.getInstance(getActivity()).getSearchHistoryList
                        (UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                initHisData();
            }
        });
    }

    /**
     * Scratch list for the trimmed history; it is cleared at the start of each trim.
     */
    List<SeachCommunity> tempList = new ArrayList<>();
    /**
     * Tag labels, one per history entry, in the same order as historyList, so a tag position is
     * also a history index.
     */
    List<String> tagsContent = new ArrayList<>();

    /**
     * 编辑搜索历史数据
     */
    private void initHisData() {
       // With no history the whole section is hidden and the empty or null list is saved, which is
       // how clear-all is saved.
       if( historyList==null||historyList.size()==0){
           mEsfSearchHistoryLayout.setVisibility(View.GONE);
           EsfHouseUtils.getInstance(getActivity()).setSearchHistory(UserPreferenceUtils.getInstance
                   (getActivity()).getWorkerId(),historyList);
           return;
       }
        tagsContent.clear();
        for (SeachCommunity keywordEntity : historyList) {
            tagsContent.add(keywordEntity.getName());
        }
        // A new adapter is built on every call; each tag view is inflated fresh and labelled with
        // the name at the same index.
        FlowAdapter adapter = new FlowAdapter(tagsContent) {
            @Override
            public View getView(int position) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_esfbuilding_tag, null);
                TextView tv_tags_name = (TextView) view.findViewById(R.id.tv_tags_name);
                tv_tags_name.setText(tagsContent.get(position));
                return view;
            }
        };
        autoFlowLayout.setAdapter(adapter);
        mEsfSearchHistoryLayout.setVisibility(View.VISIBLE);
        autoFlowLayout.setMaxLines(3);//历史记录显示的行数
        autoFlowLayout.setVerticalSpace(24);//竖直方向上条目之间的间距
        autoFlowLayout.setHorizontalSpace(24);//条目左右之间的间距

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must hold an int "pageType"; it is copied into every event this dialog posts.
        pageType = getArguments().getInt("pageType");
        initData();
    }

    /**
     * 取消按钮的功能切换标准
     * 1 按钮为取消，点击功能为退出dialog
     * 2 按钮为返回，点击功能切换按钮为取消，恢复设置的关键字1，设置新的adpter 楼盘数据显示
     * 3 按钮为返回，点击功能切换按钮为返回，恢复设置关键字2，设置新的adpter 栋落数据显示
     */
    int seachType = 1;
    /**
     * Transitions: the lp adapter's sub-directory callback moves from 1 to 2, the dg adapter's
     * moves from 2 to 3, and cancel steps back one level.
     */
    int pageType;
    List<SeachCommunity> nearDataList;
    List<SeachCommunity> seachDataList;
    OwnDialog myDialog;
    private String cityCode;


    /**
     * Lists lp entries near the device position. It returns at once if either stored coordinate is
     * 0 or the city code is empty; otherwise it calls the same endpoint as the keyword search,
     * with position and radius in place of a keyword.
     */
    public void seachNearCommunityList() {
        cityCode = AppPrefs.get(getActivity()).getString("citys_code", "000002");
        //获取当前定位
        if (JJSOAAplication.lng == 0 || JJSOAAplication.lat == 0 || TextUtils.isEmpty(cityCode))
            return;

        Map<String, String> map = new HashMap<String, String>();
        map.put("cityCode", cityCode);
        map.put("lng", "" + JJSOAAplication.lng);
        map.put("lat", "" + JJSOAAplication.lat);
        map.put("radius", "5000");

        if (map.size() == 0) return;

        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/community/queryDicInfoByContext";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getContext(), url, map) {


            @Override
            public void _onError(String msg) {

            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {

                    // The result is kept in nearDataList because clicks on nearListView index into
                    // it.
                    nearDataList = JSON.parseArray(response.getData(), SeachCommunity.class);

                    SearchCommunityEsfAdapter seachCommunityAdapter = new SearchCommunityEsfAdapter(getContext(),
                            nearDataList, 3, 0);

                    seachCommunityAdapter.setOnSubDirectoryListener(new SearchCommunityEsfAdapter
                            .OnSubDirectoryListener() {
                        @Override
                        public void onSubDirectory(int position) {
                            SeachCommunity seachCommunity = nearDataList.get(position);

                        }
                    });
                    // The nearby list gets its own adapter on each successful response, separate
                    // from seachCommunityAdapter.
                    nearListView.setAdapter(seachCommunityAdapter);
                    seachCommunityAdapter.notifyDataSetChanged();

                    setNearMsg();
                }
            }

        });
    }

    /**
     * Shows the nearby header and list only when nearDataList has entries; otherwise visibility is
     * left as it was.
     */
    private void setNearMsg() {
        if (!CommonUtil.isEmpty(nearDataList)) {
            tvNearMsg.setVisibility(View.GONE);
            tvNear.setVisibility(View.VISIBLE);
            nearListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isBack and isnextPage each let exactly one programmatic setText pass without triggering a
     * query; afterTextChanged resets both on that call.
     */
    boolean isBack = false;
    boolean isnextPage = false;
    /**
     * One adapter per level; the dg and fh adapters are created lazily on their first non-empty
     * result and then reused.
     */
    private SearchCommunityEsfAdapter seachCommunityAdapter;
    private SearchCommunityEsfAdapter seachDGAdapter;
    private SearchCommunityEsfAdapter seachFhAdapter;

    /**
     * Current box text; it is updated on every change, even one that is skipped, so a cleared box
     * leaves it empty for the next level's query.
     */
    private String keyword;

    /**
     * 初始化数据，搜索默认数据
     */
    private void initData() {
        // The lp adapter starts with no data and stays attached until a deeper level swaps in
        // another adapter.
        seachCommunityAdapter = new SearchCommunityEsfAdapter(getActivity(),
                null, 3, 0);
        customListView.setAdapter(seachCommunityAdapter);
        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int
                    count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int index, int baocuan, int
                    lentg) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // keyword is read before the skip check, so after the box is cleared for a new
                // level it is already empty when searchBuildingData or searchFhData runs.
                keyword = keywordView.getText().toString();
                //搜索的类型不一样，所以调用的接口，显示数据也不一样
                if (isBack || isnextPage) {
                    isBack = false;
                    isnextPage = false;
                    return;
                }

                // An empty box at level 1 shows the nearby list and history instead of results,
                // and sends no query.
                if (TextUtils.isEmpty(keyword) && seachType == 1) {
                    setNearMsg();
                    layoutContainer.setVisibility(View.VISIBLE);
                    customListView.setVisibility(View.GONE);
                    mEsfSearchHistoryLayout.setVisibility(View.VISIBLE);
                } else if (seachType == 1) {
                    isSearch = true;
                    layoutContainer.setVisibility(View.GONE);
                    customListView.setVisibility(View.VISIBLE);
                    seachCommunityList();
                } else if (seachType == 2) {
                    searchBuildingData();
                } else if (seachType == 3) {
                    searchFhData();
                }
            }
        });
    }

    /**
     * Keywords saved on entering levels 2 and 3, so cancel can put back what the user had typed.
     */
    private String lpKeyWord;
    private String dgKeyWord;

    /**
     * 楼盘列表
     */
    private void seachCommunityList() {
        // The city code falls back to a fixed default when none is stored; context is sent only
        // for non-blank keywords.
        cityCode = AppPrefs.get(getActivity()).getString("citys_code", "000002");
        Map<String, String> map = new HashMap<String, String>();
        map.put("cityCode", cityCode);
        if (!StringUtil.nullOrBlank(keyword)) {
            map.put("context", keyword);
        }

        String u = HostManage.getBaseUrl(getActivity()) + "/jjrplus/community/queryDicInfoByContext";
        NetworkTask.getInstance().OkHttpNoteApi(u.toString(), map, new FastJsonCallback(getActivity(), u.toString
                (), map) {

            @Override
            public void _onError(String msg) {
                // Network failures show the callback's message as a toast; server-side failures
                // show the response's error message instead.
                ToastUtil.showSingletonToast(msg);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    seachDataList = JSON.parseArray(response.getData(), SeachCommunity.class);
                    // An empty result clears the list instead of leaving older rows, and tells the
                    // user nothing matched.
                    if (CommonUtil.isEmpty(seachDataList)) {
                        seachCommunityAdapter.addData(new ArrayList<SeachCommunity>(), true);
                        ToastUtil.showSingletonToast("没有搜索到相关房源");
                        seachCommunityAdapter.notifyDataSetChanged();
                        return;
                    }
                    seachCommunityAdapter.setKeyString(keyword);
                    seachCommunityAdapter.addData(seachDataList, true);
                    seachCommunityAdapter.setIsShowDgh(true, true);
                    // Opening an lp's sub-level stores it as lpBean, empties the list, moves to
                    // level 2 and clears the box. isnextPage stops that clearing from triggering a
                    // query, so the dg query runs once here with no keyword.
                    seachCommunityAdapter.setOnSubDirectoryListener(new SearchCommunityEsfAdapter.OnSubDirectoryListener() {
                        @Override
                        public void onSubDirectory(int position) {
                            lpBean = seachDataList.get(position);
                            seachCommunityAdapter.addData(new ArrayList<SeachCommunity>(), true);
                            seachCommunityAdapter.notifyDataSetChanged();
                            seachType = 2;
                            lpKeyWord = keywordView.getText().toString();
                            isnextPage = true;
                            keywordView.setText("");
                            //点击后重新初始化数据
                            if (seachDGAdapter != null) {
                                customListView.setAdapter(seachDGAdapter);
                            }
                            searchBuildingData();
                        }
                    });
                    seachCommunityAdapter.notifyDataSetChanged();
                    isSearch = false;

                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }

        });


    }

    /**
     * 栋落列表
     */
    public void searchBuildingData() {
        // Needs a chosen lp, whose id is sent as comId; the keyword is added only when it is not
        // blank.
        if (lpBean == null)
            return;
        Map<String, String> map = new HashMap<String, String>();
        map.put("comId", lpBean.getId() + "");
        if (!StringUtil.nullOrBlank(keyword)) {
            map.put("keyword", keyword);
        }

        String u = HostManage.getBaseUrl(getActivity()) + "/jjrplus/community/queryDgInfoByContext";
        NetworkTask.getInstance().OkHttpNoteApi(u.toString(), map, new FastJsonCallback(getContext(), u.toString
                (), map) {

            // On failure the result hint is hidden and the no-result layout is shown, leaving the
            // list contents unchanged.
            @Override
            public void _onError(String msg) {
                tvBuildingListHint.setVisibility(View.GONE);
                llResearchNull.setVisibility(View.VISIBLE);
                return;
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    dgEntityList = JSON.parseArray(response.getData(), DgEntity.class);
                    // An empty result empties the dg list and shows the no-result view.
                    if (dgEntityList != null && dgEntityList.size() != 0) {
                        tvBuildingListHint.setVisibility(View.VISIBLE);
                        llResearchNull.setVisibility(View.GONE);
                    } else {
                        if (seachDGAdapter != null) {
                            seachDGAdapter.addDgData(new ArrayList<DgEntity>(), true);
                            seachDGAdapter.notifyDataSetChanged();
                        }
                        tvBuildingListHint.setVisibility(View.GONE);
                        llResearchNull.setVisibility(View.VISIBLE);
                        return;
                    }
                    // The dg adapter is attached only when it is created; on later visits it is
                    // attached by the lp adapter's callback or by cancel.
                    if (seachDGAdapter == null) {
                        seachDGAdapter = new SearchCommunityEsfAdapter(getActivity(), null, 1, 0);
                        customListView.setAdapter(seachDGAdapter);
                    }
                    customListView.setVisibility(View.VISIBLE);
                    seachDGAdapter.setKeyString(keyword);
                    seachDGAdapter.addDgData(dgEntityList, true);
                    seachDGAdapter.setIsShowDgh(true, true);
                    // Opening a dg's sub-level records dgBean and dgKeyWord, moves to level 3 and
                    // clears the box without a query, then queries fh entries for that lp and dg.
                    seachDGAdapter.setOnSubDirectoryListener(new SearchCommunityEsfAdapter.OnSubDirectoryListener() {
                        @Override
                        public void onSubDirectory(int position) {
                            dgBean = dgEntityList.get(position);
                            seachDGAdapter.addData(new ArrayList<SeachCommunity>(), true);
                            seachType = 3;
                            dgKeyWord = keywordView.getText().toString();
                            isnextPage = true;
                            keywordView.setText("");
                            if (seachFhAdapter != null) {
                                customListView.setAdapter(seachFhAdapter);
                            }
                            searchFhData();
                        }
                    });
                } else {
                    tvBuildingListHint.setVisibility(View.GONE);
                    llResearchNull.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * 房号列表
     */
    public void searchFhData() {
        // Needs both a chosen lp and a chosen dg; their ids become comId and dgId.
        if (lpBean == null || dgBean == null) return;
        Map<String, String> map = new HashMap<String, String>();
        map.put("comId", lpBean.getId());
        map.put("dgId", dgBean.getDgId());
        if (!StringUtil.nullOrBlank(keyword)) {
            map.put("keyword", keyword);
        }

        String u = HostManage.getBaseUrl(getActivity()) + "/jjrplus/community/queryFhInfoByContext";
        NetworkTask.getInstance().OkHttpNoteApi(u.toString(), map, new FastJsonCallback(getActivity(), u.toString
                (), map) {

            @Override
            public void _onError(String msg) {
                tvBuildingListHint.setVisibility(View.GONE);
                llResearchNull.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    fhEntityList = JSON.parseArray(response.getData(), FhEntity.class);
                    if (fhEntityList != null && fhEntityList.size() != 0) {
                        tvBuildingListHint.setVisibility(View.VISIBLE);
                        llResearchNull.setVisibility(View.GONE);
                    } else {
                        // An empty fh result clears an existing fh adapter and shows the no-result
                        // layout; no adapter is created for an empty result.
                        if (seachFhAdapter != null) {
                            seachFhAdapter.addFhData(new ArrayList<FhEntity>(), true);
                            seachFhAdapter.notifyDataSetChanged();
                        }
                        tvBuildingListHint.setVisibility(View.GONE);
                        llResearchNull.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Unlike the dg level, the fh adapter is attached on every successful
                    // response, so it replaces whatever adapter was shown.
                    if (seachFhAdapter == null) {
                        seachFhAdapter = new SearchCommunityEsfAdapter(getActivity(), null, 2, 0);
                    }
                    customListView.setAdapter(seachFhAdapter);
                    seachFhAdapter.setKeyString(keyword);

                    seachFhAdapter.addFhData(fhEntityList, true);
                } else {
                    tvBuildingListHint.setVisibility(View.GONE);
                    llResearchNull.setVisibility(View.VISIBLE);
                }
            }

        });

    }

    /**
     * Every close made through this method, including cancel, outside presses and selections,
     * plays the slide-down first. The keyboard is closed and the real dismiss is called only when
     * the animation reports it has finished.
     */
    @Override
    public void dismiss() {
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                SystemUtils.closeKeybord(keywordView, getContext());
                EsfSeachFragment.super.dismiss();
            }
        });
    }
}

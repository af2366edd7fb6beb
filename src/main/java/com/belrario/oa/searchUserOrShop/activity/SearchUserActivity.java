/*
 * Runs a search screen whose behaviour depends on the mode held in typeSearch. In mode 0 each
 * keystroke starts a chain. loadData asks the server for results grouped by keyword type, then
 * searchLoadTeam adds local discussion groups and groups. searchSubscribe then adds subscription
 * and service accounts, from the local store or, when that store is empty, from the server, and
 * splitData orders the sections into mSearchWithTypeAdapter. A section's see-more switches
 * typeSearch to that section's type and shows a flat list in adapter, and the back arrow returns
 * to mode 0. Picking a row returns it to the caller, opens a detail screen or starts a chat,
 * according to the mode.
 */
package com.belrario.oa.searchUserOrShop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.chat.main.fragment.TeamMemberEntity;
import com.belrario.chat.main.fragment.TeamMemberHelper;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.AccountsDao;
import com.belrario.entity.AccountInformatEntity;
import com.belrario.entity.HttpRes;
import com.belrario.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.contacts.activity.ContactsInfoActivity;
import com.belrario.mobileoa.ui.contacts.activity.ServiceActivity;
import com.belrario.oa.R;
import com.belrario.oa.entity.CooperationWithTypeBean;
import com.belrario.oa.entity.SearchResultEntity;
import com.belrario.oa.hzdk.activity.NewCooperationPeopleDetailActivity;
import com.belrario.oa.searchUserOrShop.adapter.SearchUserOrOtherAdapter;
import com.belrario.oa.searchUserOrShop.adapter.SearchWithTypeAdapter;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click receiver for the flat adapter and as the see-more and row listener of the
 * grouped adapter. OnRootClick is itself an overridden callback, so it can be reached from an
 * adapter directly as well as through resultItem.
 */
public class SearchUserActivity extends BaseActivity implements SearchUserOrOtherAdapter.SearchItemClickInterface, SearchWithTypeAdapter.OnCooperationTypeListener {

    private TextView cancel;
    private RelativeLayout llSearch;
    private EditTextWithDelete keywordView;
    private RecyclerView recyclerView;
    private TextView noSearchData;
    private SearchUserOrOtherAdapter adapter;
    private SearchWithTypeAdapter mSearchWithTypeAdapter;
    private ConstraintLayout layoutItemTitle;
    private TextView itemTitle;
    private ImageView titleBack;

    /**
     * Caches of the last local discussion-group, group and subscription-account matches.
     * searchLoadTeam, searchSubscribe and loadServiceSubscript fill them, and OnSeeMore reuses
     * them for types 101, 102 and 103 without searching again.
     */
    ArrayList<TeamMemberEntity> tempTeamMemberDissEntities = new ArrayList<>();
    ArrayList<TeamMemberEntity> tempTeamMemberGroupEntities = new ArrayList<>();
    ArrayList<TeamMemberEntity> teamMemberSersubEntities = new ArrayList<>();
    /**
     * Parsed reply of the last typed, non-zero-mode query in loadData; its items are copied into
     * resultEntityList.
     */
    List<SearchResultEntity> tempEntityList;
    /**
     * Flat results for a typed search. Each keystroke and each see-more replaces it with a new
     * empty list, and loadData appends to it, so results for the previous keyword are not carried
     * over.
     */
    private List<SearchResultEntity> resultEntityList = new ArrayList<>();
    private int typeSearch = 0;// 0是全部,1城市,2城区/片区,3楼盘,4姓名,5电话,6分行,7学校,101讨论组,102群,103订阅号与服务号

    /**
     * Sections of the combined mode-0 search, built up across loadData, searchLoadTeam and the
     * subscription steps. It is replaced by an empty list on each keystroke and see-more, so
     * appends must follow that reset.
     */
    private List<CooperationWithTypeBean> typeBeanList = new ArrayList<>();


    /**
     * Hides the soft keyboard attached to the window of the given field. It is used when a
     * see-more switches to a flat list.
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        //白色状态栏，深色图标
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        // initView looks up every view by id in the layout just set, so it must run after
        // setContentView.
        initView();
    }

    private void initView() {
        cancel = findViewById(R.id.cancel);
        llSearch = findViewById(R.id.ll_search);
        keywordView = findViewById(R.id.search_edit);
        recyclerView = findViewById(R.id.recyclerView);
        noSearchData = findViewById(R.id.no_search_data);
        layoutItemTitle = findViewById(R.id.layout_item_title);
        itemTitle = findViewById(R.id.item_title);
        titleBack = findViewById(R.id.title_back);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchUserActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The flat adapter starts on the current resultEntityList object, but later keystrokes
        // replace that field. After that, new data reaches the adapter only through setDataRresh.
        adapter = new SearchUserOrOtherAdapter(SearchUserActivity.this, resultEntityList, new ArrayList<>(), 1);
        recyclerView.setAdapter(adapter);
        adapter.setSearchItemClickInterface(this);
        //全部搜索
        mSearchWithTypeAdapter = new SearchWithTypeAdapter(this);
        mSearchWithTypeAdapter.setOnCooperationTypeListener(this);

        // Finishing here sets no result, so the caller gets no resultCall extra.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Going back from a flat list restores mode 0 and the grouped adapter with
                // whatever sections it last held. No search runs until the next keystroke.
                typeSearch = 0;
                titleBack.setVisibility(View.GONE);
                layoutItemTitle.setVisibility(View.GONE);
                recyclerView.setAdapter(mSearchWithTypeAdapter);
                noSearchData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });


        // 监听输入内容
        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String toString = charSequence.toString();
                // An empty field starts no search, so the last results stay on screen.
                if (!TextUtils.isEmpty(toString)) {
                    // Both lists are replaced before any search so the chain below starts from
                    // empty sections and results for the new keyword.
                    typeBeanList = new ArrayList<>();
                    resultEntityList = new ArrayList<>();
                    // Modes 101 and 102 search only local groups, and mode 103 only subscription
                    // accounts. Every other mode, including 0, starts with the server query, and
                    // in mode 0 that query leads on to the local steps.
                    if (typeSearch == 101 || typeSearch == 102) {
                        //搜索其中
                        searchLoadTeam(toString);
                    } else if (typeSearch == 103) {
                        searchSubscribe(toString);
                    } else {//开始加载数据
                        loadData();
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void searchItem(int position) {

    }

    @Override
    public void resultItem(int position) {

        // The position indexes whichever list the adapter holds for the current mode: team-member
        // rows for 101 to 103, search results for any other mode. It must therefore match the list
        // currently displayed.
        int i = typeSearch;
        SearchResultEntity sele = null;
        TeamMemberEntity selec = null;
        if (i == 101 || i == 102) {
            selec = adapter.getTeamMemberData().get(position);
        }else if (i==103){
            selec = adapter.getTeamMemberData().get(position);
        }else {
            sele = adapter.getSearchResultData().get(position);
        }
        // 按当前搜索类型处理点击的条目
        OnRootClick(sele, selec, i);

    }


    /**
     * Sends the field text and the current mode to the cooperation query. In mode 0 the reply is
     * an array of sections, each with a keyWordType and a data array, and the chain continues into
     * searchLoadTeam. In any other mode the reply is a flat array shown through adapter.
     */
    public void loadData() {
        final String content = keywordView.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The grouped adapter is used only for mode 0; any typed mode shows the flat list.
        if (typeSearch == 0) {
            recyclerView.setAdapter(mSearchWithTypeAdapter);
        } else {
            recyclerView.setAdapter(adapter);
        }

        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(SearchUserActivity.this).getWorkerId());
        params.put("keyWords", content);
        // The mode is sent as a decimal string, so typeSearch 5 becomes "5".
        params.put("keyWordType", typeSearch + "");
        Log.i("zzzz", "请求的参数搜索type:-----" + typeSearch);
        Log.i("zzzz", "请求的参数搜索content:-----" + content);
        String baseUrl = HostManage.getBaseUrl(SearchUserActivity.this) + "/kyapi/cooperate/queryCooperateQueryVo";

        // Pending work under the same URL tag is cancelled first, so only the newest keystroke's
        // query is meant to be in flight.
        NetworkTask.getInstance().cancelTag(baseUrl);
        NetworkTask.getInstance().OkHttpNoteApi(baseUrl, params, new FastJsonCallback(SearchUserActivity.this, baseUrl, params) {

            @Override
            public void _onError(String e) {
                ToastUtil.showSingletonToast(e);
                // When the server fails in mode 0, local groups and subscription accounts are
                // still searched and shown.
                if (typeSearch == 0) {
                    searchLoadTeam(content);
                }
            }

            @Override
            public void onResponse(HttpRes response) {

                //将数据转换成List<SearchResultEntity>
                if (response != null) {
                    if (!TextUtils.isEmpty(response.getData())) {
                        Log.i("zzzz", response.getData());
                    }

                    if (response.isSuccess()) {

                        // The combined view has no section title or back arrow.
                        if (typeSearch == 0) {
                            titleBack.setVisibility(View.GONE);
                            layoutItemTitle.setVisibility(View.GONE);
                            JSONArray jsonArray;
                            try {
                                jsonArray = new JSONArray(response.getData());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    CooperationWithTypeBean cooperationWithTypeBean = new CooperationWithTypeBean();
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    // keyWordType arrives as a string and must hold an integer.
                                    // Each section's data is mapped to a list of
                                    // SearchResultEntity.
                                    cooperationWithTypeBean.setKeyWordType(Integer.parseInt(temp.getString("keyWordType")));
                                    cooperationWithTypeBean.setData(RequestUtil.dateArrayJson(temp.getString("data"), SearchResultEntity.class));
                                    typeBeanList.add(cooperationWithTypeBean);
                                }

                                // The visibility set here can be overridden later in the chain
                                // once local sections are added.
                                if (typeBeanList == null) {
                                    noSearchData.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                } else if (typeBeanList.size() == 0) {
                                    noSearchData.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                } else {
                                    noSearchData.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs even if the JSON could not be parsed, so local sections still
                            // appear. It goes on to the subscription step and then splitData.
                            searchLoadTeam(content);
                        } else {
                            tempEntityList = RequestUtil.dateArrayJson(response.getData(), SearchResultEntity.class);
                            if (tempEntityList == null) {
                                noSearchData.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else if (tempEntityList.size() == 0) {
                                noSearchData.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                noSearchData.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                //设置搜索类型，用于返回数据的接收。
                                for (int i = 0; i < tempEntityList.size(); i++) {
                                    //设置type 因为本身的1.2.3.4，可以这样子设置，不用做逻辑转换
                                    tempEntityList.get(i).setTypeSearch(typeSearch);
                                }
                            }
                            // Results are appended to the list reset on the last keystroke or
                            // see-more. For example, three entities returned in mode 6 each carry
                            // typeSearch 6, which OnRootClick later reads.
                            if (tempEntityList != null) {
                                resultEntityList.addAll(tempEntityList);
                            }
                            // The team-member list is passed empty, so the flat view shows only
                            // server results in these modes.
                            adapter.setDataRresh(resultEntityList, new ArrayList<TeamMemberEntity>(), content, 1);
                        }
                    } else {
                        // A failed response refreshes no list, so the previous results stay
                        // visible.
                        ToastUtil.showSingletonToasts(response.getErrorMsg());
                    }
                }
            }
        });
    }

    //根据不同的type处理点击的内容
    @Override
    public void OnRootClick(SearchResultEntity result, TeamMemberEntity selec, int type) {
        Intent intent;
        // The type decides the action. Type 0 and any value not listed below do nothing.
        switch (type) {
            // City, area, estate, branch and school picks are returned to the caller under
            // resultCall with their type set, and this screen closes.
            case 1:
            case 2:
            case 3:
            case 6:
            case 7:
                intent = new Intent();
                result.setTypeSearch(type);
                intent.putExtra("resultCall", result);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case 4:
            case 5:
                // For name and phone results, dutyType 2 opens the contact card by workerNo. Every
                // other dutyType opens the cooperation-person detail with the whole entity.
                if (result.getDutyType() == 2) {
                    Intent resultcuk = new Intent(this, ContactsInfoActivity.class);
                    resultcuk.putExtra("workerNo", result.getWorkerNo());
                    startActivity(resultcuk);
                } else {
                    Intent resultcuk = new Intent(this, NewCooperationPeopleDetailActivity.class);
                    resultcuk.putExtra("resultCall", result);
                    startActivity(resultcuk);
                }
                break;
            case 101:
            case 102:
                // A row holds either a normal team or a super team, and the matching session
                // opens. A row with neither does nothing.
                if (selec.getTeam() != null) {
                    SessionHelper.startTeamSession(SearchUserActivity.this, selec.getTeam().getId());
                } else if (selec.getSuperTeam() != null) {
                    SessionHelper.startSuperTeamSession(SearchUserActivity.this, selec.getSuperTeam().getId());
                }
                break;
            case 103:
                Intent intent1 = new Intent(mContext, ServiceActivity.class);
                // Opens the account screen with its number and name; a null name is sent as an
                // empty title.
                intent1.putExtra("aNumber", selec.getAccountInformatEntity().getANumber());
                intent1.putExtra("title", selec.getAccountInformatEntity().getName() == null?"":selec.getAccountInformatEntity().getName());
                mContext.startActivity(intent1);
                break;

        }
    }


    @Override
    public void OnSeeMore(CooperationWithTypeBean cooperationWithTypeBean, int keyWordType) {
        // Switching to a section's type makes later keystrokes search only that type.
        typeSearch = keyWordType;
        closeKeybord(keywordView, this);
        // The lists are reset so the next search for this type starts empty.
        typeBeanList = new ArrayList<>();
        resultEntityList = new ArrayList<>();
        titleBack.setVisibility(View.VISIBLE);
        layoutItemTitle.setVisibility(View.VISIBLE);
        // Local types show the cached matches from the last combined search at once. No new search
        // runs until the keyword changes.
        if (keyWordType == 101) {
            //讨论组
            recyclerView.setAdapter(adapter);
            adapter.setDataRresh(new ArrayList<>(), tempTeamMemberDissEntities, keywordView.getText().toString(), keyWordType);
            itemTitle.setText("讨论组");
        } else if (keyWordType == 102) {
            recyclerView.setAdapter(adapter);
            //群
            adapter.setDataRresh(new ArrayList<>(), tempTeamMemberGroupEntities, keywordView.getText().toString(), keyWordType);
            itemTitle.setText("群");
        } else if (keyWordType == 103) {
            //订阅号
            recyclerView.setAdapter(adapter);
            adapter.setDataRresh(new ArrayList<>(), teamMemberSersubEntities, keywordView.getText().toString(), keyWordType);
            itemTitle.setText("订阅号与服务号");
        } else {
            switch (keyWordType) {
                case 1:
                    itemTitle.setText("城市");
                    break;
                case 2:
                    itemTitle.setText("城区/片区");
                    break;
                case 3:
                    itemTitle.setText("楼盘");
                    break;
                case 4:
                    itemTitle.setText("姓名");
                    break;
                case 5:
                    itemTitle.setText("电话");
                    break;
                case 6:
                    itemTitle.setText("分行");
                    break;
                case 7:
                    itemTitle.setText("学校");
                    break;
            }
            // Server-backed types run the query again with the new type. For example, keyWordType
            // 4 sends keyWordType "4" and fills the flat list with name matches.
            loadData();
        }

    }

    /**
     * Both local team caches are refreshed for the keyword on every call, whatever the mode.
     */
    private void searchLoadTeam(String keyword) {

        //搜讨论组
        tempTeamMemberDissEntities = TeamMemberHelper.getTeamMemberEntityListDiscussMore(keyword);
        //搜群
        tempTeamMemberGroupEntities = TeamMemberHelper.getTeamMemberEntityListGroupMore(keyword);
        // Each section is inserted at index 0, so groups (102) end up ahead of discussion groups
        // (101), and both ahead of the server sections. splitData reorders them later in any case.
        if (typeSearch == 0) {
            //插入到列表最前面
            if (tempTeamMemberDissEntities != null && tempTeamMemberDissEntities.size() > 0) {
                CooperationWithTypeBean cooperationWithTypeBean = new CooperationWithTypeBean();
                cooperationWithTypeBean.setTeamData(tempTeamMemberDissEntities);
                cooperationWithTypeBean.setKeyWordType(101);
                typeBeanList.add(0, cooperationWithTypeBean);
            }

            //插入到列表最前面
            if (tempTeamMemberGroupEntities != null && tempTeamMemberGroupEntities.size() > 0) {
                CooperationWithTypeBean cooperationWithTypeBean = new CooperationWithTypeBean();
                cooperationWithTypeBean.setTeamData(tempTeamMemberGroupEntities);
                cooperationWithTypeBean.setKeyWordType(102);
                typeBeanList.add(0, cooperationWithTypeBean);
            }

            //还要搜索订阅号
            searchSubscribe(keyword);


        } else if (typeSearch == 101) {
            // Modes 101 and 102 only refresh the flat list; the no-data view is not changed here.
            adapter.setDataRresh(new ArrayList<>(), tempTeamMemberDissEntities, keyword, 101);
        } else if (typeSearch == 102) {
            //群
            adapter.setDataRresh(new ArrayList<>(), tempTeamMemberGroupEntities, keyword, 102);
        }
    }


    private void searchSubscribe(String keyword) {
        // Matches the keyword against all subscription and service accounts stored locally. When
        // none are stored, it falls back to loadServiceSubscript, which also stores them for later
        // searches.
        List<AccountInformatEntity> accountInformatEntityList = AccountsDao.getInstance(SearchUserActivity.this).getAllSubscribe();
        if (accountInformatEntityList != null && accountInformatEntityList.size() > 0) {
            teamMemberSersubEntities = TeamMemberHelper.getTeamMemberEntitySersubList(accountInformatEntityList, keyword);
            // In mode 0 the account section is appended at the end, and visibility is decided from
            // all sections collected so far.
            if (typeSearch == 0) {
                if (teamMemberSersubEntities != null && teamMemberSersubEntities.size() > 0) {
                    CooperationWithTypeBean cooperationWithTypeBean = new CooperationWithTypeBean();
                    cooperationWithTypeBean.setTeamData(teamMemberSersubEntities);
                    cooperationWithTypeBean.setKeyWordType(103);
                    typeBeanList.add(cooperationWithTypeBean);
                }
                if (typeBeanList == null) {
                    noSearchData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else if (typeBeanList.size() == 0) {
                    noSearchData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    noSearchData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                //获取数据去分割
                splitData();
            } else {
                // In typed modes the flat list shows only account matches, and the no-data view
                // reflects that list alone.
                if (teamMemberSersubEntities == null) {
                    noSearchData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else if (teamMemberSersubEntities.size() == 0) {
                    noSearchData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    noSearchData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                adapter.setDataRresh(new ArrayList<>(), teamMemberSersubEntities, keyword, 103);
            }
        } else {
            //去服务器查询订阅号
            loadServiceSubscript(keyword);
        }

    }

    //分配
    private void splitData() {
        // Only mode 0 with a non-empty typeBeanList reaches the adapter. Otherwise the grouped
        // adapter keeps its last data, which callers hide behind the no-data view.
        if (typeSearch == 0) {
            if (typeBeanList != null && typeBeanList.size() > 0) {
                List<CooperationWithTypeBean> tempdata = new ArrayList<>();
                List<CooperationWithTypeBean> tempr4 = new ArrayList<>();
                List<CooperationWithTypeBean> tempr1 = new ArrayList<>();
                List<CooperationWithTypeBean> tempr2 = new ArrayList<>();
                List<CooperationWithTypeBean> tempr3 = new ArrayList<>();
                List<CooperationWithTypeBean> tempr6 = new ArrayList<>();
                List<CooperationWithTypeBean> tempr7 = new ArrayList<>();
                List<CooperationWithTypeBean> tempr101 = new ArrayList<>();
                List<CooperationWithTypeBean> tempr102 = new ArrayList<>();
                List<CooperationWithTypeBean> tempr103 = new ArrayList<>();
                // Types 4 and 5 share one bucket. Any type outside 1 to 7, 101, 102 and 103 is
                // dropped from the display.
                for (CooperationWithTypeBean nn : typeBeanList) {
                    if (nn.getKeyWordType() == 1) {
                        tempr1.add(nn);
                    } else if (nn.getKeyWordType() == 2) {
                        tempr2.add(nn);
                    } else if (nn.getKeyWordType() == 3) {
                        tempr3.add(nn);
                    } else if (nn.getKeyWordType() == 4 || nn.getKeyWordType() == 5) {
                        tempr4.add(nn);
                    } else if (nn.getKeyWordType() == 6) {
                        tempr6.add(nn);
                    } else if (nn.getKeyWordType() == 7) {
                        tempr7.add(nn);
                    } else if (nn.getKeyWordType() == 101) {//讨论组
                        tempr101.add(nn);
                    } else if (nn.getKeyWordType() == 102) {//群
                        tempr102.add(nn);
                    } else if (nn.getKeyWordType() == 103) {//订阅号
                        tempr103.add(nn);
                    }
                }

                // The display order is name/phone, groups, discussion groups, estate, branch,
                // school, city, area, then accounts. For example, sections typed [102, 101, 1, 5,
                // 103] come out as [5, 102, 101, 1, 103].
                if (tempr4.size() > 0) {
                    tempdata.addAll(tempr4);
                }

                if (tempr102.size() > 0) {
                    tempdata.addAll(tempr102);
                }

                if (tempr101.size() > 0) {
                    tempdata.addAll(tempr101);
                }

                if (tempr3.size() > 0) {
                    tempdata.addAll(tempr3);
                }

                if (tempr6.size() > 0) {
                    tempdata.addAll(tempr6);
                }

                if (tempr7.size() > 0) {
                    tempdata.addAll(tempr7);
                }

                if (tempr1.size() > 0) {
                    tempdata.addAll(tempr1);
                }
                if (tempr2.size() > 0) {
                    tempdata.addAll(tempr2);
                }

                if (tempr103.size() > 0) {
                    tempdata.addAll(tempr103);
                }

                // The current field text is passed along with the ordered sections.
                mSearchWithTypeAdapter.setDataRresh(tempdata, keywordView.getText().toString());
            }
        }
    }


    /**
     * Shows the sections collected so far in mode 0. It is used when the server account query
     * fails or returns no accounts.
     */
    private void showGroupedResults() {
        if (typeBeanList == null || typeBeanList.size() == 0) {
            noSearchData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noSearchData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        splitData();
    }

    //查询服务号
    private void loadServiceSubscript(final String serchNmae) {

        // The request body is an empty JSON object serialized under msgBody.
        com.alibaba.fastjson.JSONObject msgBodyJs = new com.alibaba.fastjson.JSONObject();
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", JSON.toJSONString(msgBodyJs));

        String baseUrl = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(baseUrl, ServiceCode.GROUP.getValue(),
                "50039", ASEComm.ASE_V, params, new OAAseFastJsonCallback(SearchUserActivity.this, baseUrl, params) {
                    // On error in mode 0 the results found so far are still shown.
                    @Override
                    public void _onError(Throwable throwable) {
                        if (typeSearch == 0) {
                            showGroupedResults();
                        }
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        // Only a successful reply is parsed; a failure in a typed mode leaves the
                        // list as it was.
                        if (response.isSuccess()) {// 数据请求成功
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.getData());
                            String jsonData = jsonObject.getString("data");
                            // The reply's data field is parsed as an array of accounts.
                            final List<AccountInformatEntity> accountInformatEntityList = JSON.parseArray(jsonData, AccountInformatEntity.class);
                            //如果获取到的有，那就分割查询
                            if (accountInformatEntityList != null && accountInformatEntityList.size() > 0) {
                                //本地保存所有订阅号
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Saved on a separate thread so the search does not wait
                                        // for the write. The next searchSubscribe then finds the
                                        // accounts locally instead of calling the server.
                                        AccountsDao.getInstance(SearchUserActivity.this).saveContactList(accountInformatEntityList);
                                    }
                                }).start();
                                // Filtering uses the keyword captured when the request was made,
                                // which may differ from the field text by the time the reply
                                // arrives.
                                teamMemberSersubEntities = TeamMemberHelper.getTeamMemberEntitySersubList(accountInformatEntityList, serchNmae);
                                // Same branching as searchSubscribe: mode 0 appends a section and
                                // shows the groups, and other modes fill the flat list.
                                if (typeSearch == 0) {
                                    if (teamMemberSersubEntities != null && teamMemberSersubEntities.size() > 0) {
                                        CooperationWithTypeBean cooperationWithTypeBean = new CooperationWithTypeBean();
                                        cooperationWithTypeBean.setTeamData(teamMemberSersubEntities);
                                        cooperationWithTypeBean.setKeyWordType(103);
                                        typeBeanList.add(cooperationWithTypeBean);
                                    }

                                    if (typeBeanList == null) {
                                        noSearchData.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    } else if (typeBeanList.size() == 0) {
                                        noSearchData.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    } else {
                                        noSearchData.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }

                                    splitData();
                                } else {
                                    if (teamMemberSersubEntities == null) {
                                        noSearchData.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    } else if (teamMemberSersubEntities.size() == 0) {
                                        noSearchData.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    } else {
                                        noSearchData.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }

                                    adapter.setDataRresh(new ArrayList<>(), teamMemberSersubEntities, serchNmae, 103);
                                }
                            } else if (typeSearch == 0) {
                                showGroupedResults();
                            }
                        } else if (typeSearch == 0) {
                            showGroupedResults();
                        }
                    }
                });
    }

}

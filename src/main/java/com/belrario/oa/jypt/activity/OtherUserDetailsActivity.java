/*
 * Shows one other group member's profile and lets the viewer chat, call or, when allowed, edit
 * that member's remark and role. onCreate reads numberId, userType, kehuType, teamId and hasAddPur
 * from the intent, builds the role options and requests getNumberDetail; initData then fills name,
 * type tag, remark or duty, phone and avatar from the first person in the response. The edit
 * button opens EditOtherUserInfoFragment, which calls back here to show the role sheet and to
 * submit, and updateGroupNumber saves the change and reloads the detail. The edit button's
 * visibility is set from the intent flag, then for the group owner, then from the response.
 */
package com.belrario.oa.jypt.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.ui.library.widget.BoldTextView;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.widget.bottomSheet.BottomTitleSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.jypt.comm.ShaiXuanData;
import com.belrario.oa.jypt.fragment.EditOtherUserInfoFragment;
import com.belrario.oa.utils.GlideCircleTransform;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nim.uikit.jyptbean.NumberDetailBean;
import com.netease.nim.uikit.jyptbean.PeopleList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherUserDetailsActivity extends BaseActivity {

  private ImageView kehuavatar;
  private BoldTextView kehuname;
  private TextView kehuTypeView;
  private TextView beizhuview;
  private TextView phoneView;
  private TextView bzlable;
  private String numberId, teamId;
  /**
   * Starts from the intent (0 if absent) and is replaced by the first person's type value in
   * initData; it is passed to the edit fragment, and 32 turns the remark row into a duty row.
   */
  private int userType;
  /**
   * Only selects the role list from getUserJueSe and is handed to the edit fragment; the local
   * kehuType string in initData shadows it without changing it.
   */
  private int kehuType;
  private List<ComBottomSheetData> jueseDataList;
  private TextView bianjiview;
  private EditOtherUserInfoFragment editOtherUserInfoFragment;
  private NumberDetailBean numberDetailBean;
  private boolean hasAddPur;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ImmersionBar.with(this)
        .statusBarDarkFont(true, Config.IMMERSIONBAR)
        .fitsSystemWindows(true)
        .statusBarColor(R.color.white)
        .init();
    setContentView(R.layout.activity_jypt_other_userinfo);
    // 联系人id
    numberId = getIntent().getStringExtra("numberId");
    // 1:客户，35：业主
    userType = getIntent().getIntExtra("userType", 0);
    kehuType = getIntent().getIntExtra("kehuType", 0);
    // 群id
    teamId = getIntent().getStringExtra("teamId");

    // Must be read before initView, which sets the edit button's visibility from it.
    hasAddPur = getIntent().getBooleanExtra("hasAddPur", false);
    initView();
    initListener();
    jueseDataList = ShaiXuanData.getUserJueSe(kehuType);
    loadNumberDetail();
    // Runs after initView, so a group owner sees the edit button even when hasAddPur is false;
    // once the detail arrives initData sets visibility from the server's hasAddPur and can hide it
    // again.
    if (TeamUtils.isQunzhu(teamId, UserPreferenceUtils.getInstance(this).getWorkerNo())) {
      // 群主可以编辑成员资料
      bianjiview.setVisibility(View.VISIBLE);
    }
  }

  private void initView() {
    TextView topTitle = findViewById(R.id.topTitle);
    topTitle.setText("其他成员资料");
    bianjiview = findViewById(R.id.bianjiview);
    kehuname = findViewById(R.id.kehuname);
    bzlable = findViewById(R.id.bzlable);
    beizhuview = findViewById(R.id.beizhuview);
    phoneView = findViewById(R.id.phoneView);
    kehuTypeView = findViewById(R.id.kehuTypeView);
    kehuavatar = findViewById(R.id.kehuavatar);
    if (hasAddPur) {
      bianjiview.setVisibility(View.VISIBLE);
    } else {
      bianjiview.setVisibility(View.GONE);
    }
  }

  private void initData() {
    // Every view update reads only the first person; a missing or empty list leaves the whole
    // screen, edit button included, as it was.
    if (numberDetailBean == null
        || numberDetailBean.getPeopleList() == null
        || numberDetailBean.getPeopleList().size() == 0) return;
    hasAddPur = numberDetailBean.isHasAddPur();
    if (numberDetailBean.isHasAddPur()) {
      bianjiview.setVisibility(View.VISIBLE);
    } else {
      bianjiview.setVisibility(View.GONE);
    }
    PeopleList peopleList = numberDetailBean.getPeopleList().get(0);
    String kehuNameStr;
    kehuNameStr = peopleList.getPpName();
    if (TextUtils.isEmpty(kehuNameStr)) {
      // A missing name falls back to a fixed label followed by numberId, so numberId "123" ends in
      // "| 123".
      kehuNameStr = "乐有家网客户 | " + numberId;
    }

    String kehuType = peopleList.getTypeEnum().getText();
    userType = peopleList.getTypeEnum().getValue();
    int joinType = peopleList.getTypeEnum().getJoinType();
    // The tag text is shown only when the type text is non-empty and not "其它", while its style
    // below is chosen from joinType in every case.
    if (!TextUtils.isEmpty(kehuType) && !"其它".equals(kehuType)) {
      kehuTypeView.setVisibility(View.VISIBLE);
      kehuTypeView.setText(kehuType);
    }
    if (joinType == 1) {
      //业主
      kehuTypeView.setBackgroundResource(R.drawable.jypt_yezhu_tag_bg);
      kehuTypeView.setTextColor(Color.parseColor("#3D5688"));
    } else if (joinType == 2) {
      //客户
      kehuTypeView.setBackgroundResource(R.drawable.jypt_kehu_tag_bg);
      kehuTypeView.setTextColor(Color.parseColor("#E03236"));
    } else {
      //其他
      kehuTypeView.setBackgroundResource(R.drawable.jypt_other_user_tag_bg);
      kehuTypeView.setTextColor(Color.parseColor("#666666"));
    }
    //给自己或者别人加备注
    if (userType == 32) {
      bzlable.setText("职责：");
      beizhuview.setText(peopleList.getTypeEnum().getDesc());
    } else {
      beizhuview.setText(peopleList.getRemarks());
    }
    kehuname.setText(kehuNameStr);
    phoneView.setText(peopleList.getDhhm());
    // Loaded through the application context, cropped into a circle, with the default head for
    // both the placeholder and a failed load.
    Glide.with(BaseApplication.getInstance())
        .load(peopleList.getPicUrl())
        .apply(new RequestOptions().centerCrop()
            .transform(new GlideCircleTransform(mContext))
            .placeholder(R.mipmap.icon_default_head_jy)
            .error(R.mipmap.icon_default_head_jy))
        .into(kehuavatar);
  }

  private void initListener() {
    //返回
    findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        DSAgent.onClickView(v);
        finish();
      }
    });
    // 发起单聊
    findViewById(R.id.img_leliao).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        DSAgent.onClickView(v);
        // Chat and call both do nothing until the detail has loaded with at least one person.
        if (numberDetailBean == null
            || numberDetailBean.getPeopleList() == null
            || numberDetailBean.getPeopleList().size() == 0) return;
        PeopleList peopleList = numberDetailBean.getPeopleList().get(0);
        // A peer chat needs the person's acctId; an empty one stops with a toast.
        if (TextUtils.isEmpty(peopleList.getAcctId())) {
          ToastUtil.showSingletonToast(mContext, "acctId为空，暂不支持聊天");
          return;
        }
        SessionHelper.startP2PSession(mContext, peopleList.getAcctId());
      }
    });
    findViewById(R.id.img_bohao).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        DSAgent.onClickView(v);
        if (numberDetailBean == null
            || numberDetailBean.getPeopleList() == null
            || numberDetailBean.getPeopleList().size() == 0) return;
        PeopleList peopleList = numberDetailBean.getPeopleList().get(0);
        // Dialing uses the first person's dhhm; an empty number stops with a toast.
        if (TextUtils.isEmpty(peopleList.getDhhm())) {
          ToastUtil.showSingletonToast(mContext, "dhhm为空，暂不支持聊天");
          return;
        }
        CommonUtils.call(mContext, peopleList.getDhhm());
      }
    });

    // 编辑
    bianjiview.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        DSAgent.onClickView(view);
        // A new fragment is built on each tap with the current userType, kehuType and bean, and
        // kept in the field so the role sheet and updateGroupNumber's success path can reach it.
        editOtherUserInfoFragment =
            new EditOtherUserInfoFragment(OtherUserDetailsActivity.this, userType, kehuType,
                numberDetailBean, new EditOtherUserInfoFragment.EditUserListener() {
              @Override public void selectJueSe(String jueSe) {
                // Normally filled in onCreate; rebuilt here only when it is still null.
                if (jueseDataList == null) {
                  jueseDataList = ShaiXuanData.getUserJueSe(kehuType);
                }
                BottomTitleSheetFragment bottomTitleSheetFragment =
                    new BottomTitleSheetFragment.Builder(OtherUserDetailsActivity.this,
                        new BottomTitleSheetFragment.OnOptionsSelectListener() {
                          @Override public void onOptionsSelect(int position,
                              BottomTitleSheetFragment currentSheet) {
                            // position indexes jueseDataList, the same list given to the sheet by
                            // setListData, so the matching item is handed back to the fragment.
                            editOtherUserInfoFragment.initJueSeData(jueseDataList.get(position));
                            currentSheet.dismiss();
                          }
                        }).setItemTextColor(Color.parseColor("#333333"))
                        .setItemTextSelectedColor(Color.parseColor("#E03236"))
                        .setTitleText("选择角色")
                        .create();
                // The fragment's current role text is passed so the sheet can mark it in the
                // selected color.
                bottomTitleSheetFragment.setSelectText(jueSe);
                bottomTitleSheetFragment.setListData(jueseDataList);
                bottomTitleSheetFragment.show(OtherUserDetailsActivity.this.getSupportFragmentManager(),
                    BottomTitleSheetFragment.class.getSimpleName());
              }

              // Remark, role type and duty text go to updateGroupNumber, which sends the duty text
              // as userName.
              @Override public void submintEidtUser(String bz, String type, String zhize) {
                updateGroupNumber(bz, type, zhize);
              }

              @Override public void selectZhize(String zhize) {
              }
            });

        editOtherUserInfoFragment.show();
      }
    });
  }

  /**
   * 获取用户资料
   */
  private void loadNumberDetail() {
    // cjId and type are sent empty, so the lookup depends on teamId and numberId; a null extra
    // becomes the text "null" by concatenation.
    showLoadingDialog();
    Map<String, String> params = new HashMap<String, String>();
    params.put("imGroupId", "" + teamId);
    params.put("fcwId", "" + numberId);
    params.put("cjId", "");
    params.put("type", "");
    String url = HostManage.getBaseUrl(this) + "/after-sales-api/cjMainGroup/getNumberDetail";
    NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
      @Override public void onResponse(HttpRes response) {
        closeLoadDialog();
        if (response.isSuccess()) {
          numberDetailBean = JSON.parseObject(response.getData(), NumberDetailBean.class);
          initData();
        } else {
          ToastUtil.showSingletonToast(response.getErrorMsg());
        }
      }

      @Override public void _onError(String error) {
        closeLoadDialog();
        ToastUtil.showSingletonToast(error);
      }
    });
  }

  private void updateGroupNumber(String bz, String type, String userName) {
    // Without a loaded person the edit is dropped: a toast shows, a reload starts, and the user
    // has to submit again.
    if (numberDetailBean == null
        || numberDetailBean.getPeopleList() == null
        || numberDetailBean.getPeopleList().size() == 0
        || numberDetailBean.getPeopleList().get(0) == null) {
      ToastUtil.showSingletonToast(this, "用户信息加载中，请稍后");
      loadNumberDetail();
      return;
    }
    showLoadingDialog();
    Map<String, String> params = new HashMap<String, String>();
    params.put("bz", bz);
    // The member is identified by the first person's id from the response, not by numberId.
    params.put("id", "" + numberDetailBean.getPeopleList().get(0).getId());
    //角色类型
    params.put("type", "" + type);
    //用户名
    params.put("userName", "" + userName);
    String url = HostManage.getBaseUrl(this) + "/after-sales-api/cjMainGroup/updateGroupNumber";
    NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
      @Override public void _onError(String error) {
        closeLoadDialog();
        ToastUtil.showSingletonToast(error);
      }

      @Override public void onResponse(HttpRes res) {
        closeLoadDialog();
        // Only success closes the edit fragment and reloads the detail, so the screen and the edit
        // button follow the saved values; on failure the fragment is not dismissed here.
        if (res.isSuccess()) {
          editOtherUserInfoFragment.dismiss();
          ToastUtil.showSingletonToast("修改成功");
          loadNumberDetail();
        } else {
          ToastUtil.showSingletonToast(res.getErrorMsg());
        }
      }
    });
  }
}

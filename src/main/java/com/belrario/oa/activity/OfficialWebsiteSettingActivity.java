/*
 * Edits a website profile and submits it: shop photo, head image, years of work, skill tags, which
 * phone is chosen, up to three target area rows and up to six target community rows. On the first
 * resume, getData fetches the saved profile into agentInfoEntity and fills the views.
 * mListAreaValue and mListCommunityValue hold the editable rows; pickers and the search result
 * change them in place, and the confirm button copies them into agentInfoEntity before onSaveData
 * posts it. A photo goes from the chooser dialog through the camera or gallery, the system crop, a
 * token request and a Qiniu upload to MyUploadListener, and mClickHeadType, set at the first tap,
 * picks the crop ratio and the field that gets the path. Area choices come from a three-level city
 * picker built once on a worker thread, and community choices come back from a search activity
 * through onActivityResult.
 */
package com.belrario.oa.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.adapter.CommonRecyclerViewAdapter;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.City;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.oa.R;
import com.belrario.oa.entity.AgentMainAreas;
import com.belrario.oa.entity.AgentMainXqs;
import com.belrario.oa.entity.AgentPhones;
import com.belrario.oa.entity.OfficialWebsiteAgentInfoEntity;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.FileUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.UploadUtils;
import com.belrario.widget.dialog.IOSAlertDialog;
import com.belrario.widget.pickerview.OptionsPickerView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * des   : 官网基本设置
 */
public class OfficialWebsiteSettingActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request code handed to EasyPermissions when the camera permission is not yet held at the
     * moment the camera option is tapped.
     */
    private static final int ASK_PERM = 100; //请求相机相关的权限

    //选择图片或拍照的dialog
    private Dialog                                mChooseImgDialog;
    /**
     * Request codes routed through onActivityResult. Gallery (0) and camera (1) results both go to
     * startPhotoZoom, whose result (2) starts the upload. The community search uses 10001, so
     * these values must not overlap it.
     */
    private static final int REQUESTCODE_PICK   = 0;        // 相册选图标记
    private static final int REQUESTCODE_TAKE   = 1;        // 相机拍照标记
    private static final int REQUESTCODE_CUTTING= 2;        // 图片裁切标记
    /**
     * Set by startPhotoZoom before it launches the crop. setPicToView reads it when the crop
     * returns, because the crop writes to this file instead of returning the image in the intent.
     */
    private              String                               mCutPhotoPath;//存储裁剪图片的path

    private ImageView      mLeftBtn;//左边返回按钮
    private TextView       mTopTitle;//中间标题
    private TextView       mRightBtn;//右边保存按钮

    /**
     * The shop photo and the head image views are both clickable. getData and MyUploadListener
     * load images into them with the same round-crop options and the same placeholder drawable.
     */
    private ImageView      mOwSettingIvShopPic;//门店照片
    private ImageView      mOwSettingIvLeChatPic;//头像
    private TextView       mOwSettingTvDiakanTime;//从业年限
    private TextView       mOwSettingTvRegion;//区域
    private TextView       mOwSettingTvBranch;//店铺
    /**
     * Multi-select over the fixed tags array, with at most five chosen. The selection is kept as
     * one comma-joined string in vocatSkill.
     */
    private TagFilterLabelView mOwSettingTvTag;//标签
    private TextView       mOwSettingTvShop;//门店照片
    private TextView       mOwSettingTvLeChat;//头像
    private TextView       tvAddMainAttackArea;//添加主攻片区
    private TextView       tvAddMainAttackCommunity;//添加主攻小区
    private RecyclerView   rlvAreaList;//主攻片区list
    private RecyclerView   rlvAttackCommunityList;//主攻小区列表
    private TextView       mOwSettingTvDiakan;//设置从业年限
    /**
     * initPhoneView shows either this layout or phoneNumLayout and hides the other, depending on
     * whether the loaded profile has any phones.
     */
    private RelativeLayout nophone;//显示没有手机的layout
    /**
     * Its children are the inflated phone rows. getPhones reads the checked state straight from
     * these views when saving, so the views, not the entity, hold the user's current choice.
     */
    private LinearLayout   phoneNumLayout;//手机号列表

    /**
     * -1 means no row. A community row's label click sets it just before it launches the search
     * activity, so onActivityResult knows which row to fill. The result handler writes nothing
     * while it is negative.
     */
    private int            mCurrentCommunityPosition = -1;//当前选择的小区position

    /**
     * The tag view is built from this array in initView and again in getData with the saved
     * selection, so the saved strings must match these entries to show as selected.
     */
    private String[] tags = new String[]{"中高档公寓", "高端物业", "别墅", "学区房", "地铁房",
            "市中心",
            "海外置业", "英语流利", "拆迁房", "金融贷款", "懂风水"};//标签

    /**
     * Working lists given to the two adapters. Picker and search results change their entries in
     * place, and the confirm button copies these lists into agentInfoEntity only after every check
     * passes.
     */
    private List<AgentMainAreas>              mListAreaValue = new ArrayList<>();//主攻片区集合
    private List<AgentMainXqs>                mListCommunityValue = new ArrayList<>();//主攻小区列表
    private CommonRecyclerViewAdapter<AgentMainAreas>   mainAreasCommonRecyclerViewAdapter;//主攻片区adapter
    private CommonRecyclerViewAdapter<AgentMainXqs>   agentMainXqsCommonRecyclerViewAdapter;//主攻小区adapter

    /**
     * getData replaces this with the server response. Until then, initView builds an empty profile
     * with empty lists and workYear 1, so the confirm button and the tag listener have an
     * AgentInfo to write to before the load finishes.
     */
    private OfficialWebsiteAgentInfoEntity agentInfoEntity;//经纪人信息


    /**
     * Set by the photo click handlers before the chooser opens. startPhotoZoom uses it for the
     * crop ratio, and MyUploadListener uses it to choose which field and ImageView get the upload.
     * At -1 no ratio extras are sent and the upload updates neither field.
     */
    private              int                             mClickHeadType     = -1;//0表示门店照片，1表示头像

    /**
     * Domain returned along with the upload token. MyUploadListener puts it in front of the
     * returned key path only to display the image; the entity keeps the path alone.
     */
    private String qiNiuImageBaseUrl;//七牛上传的图片地址

    private String urlpath;
    /**
     * Absolute path of the file the camera writes to. openCamera sets it and onActivityResult
     * reads it back for REQUESTCODE_TAKE.
     */
    private String cameraImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_website_setting);
        // Dark status-bar text on a white bar, with fitsSystemWindows so the content is laid out
        // below the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows
                (true).statusBarColor(R.color.white).init();
        // Views and adapters are built here. Server data arrives later through onResume's first
        // call to getData, which expects the adapters to exist already.
        initView();
    }

    private void initView(){
        mLeftBtn = (ImageView)findViewById(R.id.leftBtn);
        mTopTitle = (TextView)findViewById(R.id.topTitle);
        mRightBtn = (TextView) findViewById(R.id.rightTextView);
        mOwSettingIvShopPic = (ImageView)findViewById(R.id.ow_setting_iv_shop_pic);
        mOwSettingIvLeChatPic = (ImageView)findViewById(R.id.ow_setting_iv_le_chat_pic);
        mOwSettingTvDiakanTime = (TextView)findViewById(R.id.ow_setting_tv_diakan_time);
        mOwSettingTvRegion = (TextView)findViewById(R.id.ow_setting_tv_region);
        mOwSettingTvBranch = (TextView)findViewById(R.id.ow_setting_tv_branch);
        mOwSettingTvTag = (TagFilterLabelView)findViewById(R.id.ow_setting_tv_tag);
        mOwSettingTvShop = (TextView)findViewById(R.id.ow_setting_tv_shop);
        mOwSettingTvLeChat = (TextView)findViewById(R.id.ow_setting_tv_le_chat);
        tvAddMainAttackArea = (TextView)findViewById(R.id.tv_add_main_attack_area);
        tvAddMainAttackCommunity = (TextView)findViewById(R.id.tv_add_main_attack_community);
        mOwSettingTvDiakan = (TextView)findViewById(R.id.ow_setting_tv_diakan_time_label);
        rlvAreaList = (RecyclerView)findViewById(R.id.rlv_area_list);
        rlvAttackCommunityList = (RecyclerView)findViewById(R.id.rlv_attack_community_list);
        nophone = (RelativeLayout)findViewById(R.id.nophone);
        phoneNumLayout = (LinearLayout)findViewById(R.id.phoneNumLayout);

        mTopTitle.setText("乐有家网设置");
        mLeftBtn.setOnClickListener(this);
        tvAddMainAttackArea.setOnClickListener(this);
        tvAddMainAttackCommunity.setOnClickListener(this);
        mOwSettingTvDiakan.setOnClickListener(this);
        mOwSettingIvShopPic.setOnClickListener(this);
        mOwSettingIvLeChatPic.setOnClickListener(this);
        mOwSettingTvShop.setOnClickListener(this);
        mOwSettingTvLeChat.setOnClickListener(this);

        if(agentInfoEntity == null){
            agentInfoEntity = new OfficialWebsiteAgentInfoEntity();
            agentInfoEntity.setAgentInfo(new OfficialWebsiteAgentInfoEntity.AgentInfo());
            agentInfoEntity.getAgentInfo().setAgentMainAreas(new ArrayList<AgentMainAreas>());
            agentInfoEntity.getAgentInfo().setAgentMainXqs(new ArrayList<AgentMainXqs>());
            // workYear starts at 1, which matches the picker's first option "1年及以下", so the year
            // check at save passes even if the picker is never opened.
            agentInfoEntity.getAgentInfo().setWorkYear(1);
        }

        mRightBtn.setText("确定");
        // Runs three separate checks, each showing its own toast, and submits only when all three
        // pass. Phones are copied into the entity before the outcome is known, so they are updated
        // there even when a check fails.
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                //1.检查主攻片区信息
                boolean checkAreas = true;
                // Every area row must have a city name, including the blank row initView adds. For
                // example, rows [picked, blank] stop the save with 请选择主攻片区. An empty list passes.
                if(mListAreaValue != null && mListAreaValue.size() > 0){
                    for (AgentMainAreas item:mListAreaValue) {
                        if(TextUtils.isEmpty(item.getCityName())){
                            ToastUtil.showSingletonToast("请选择主攻片区");
                            checkAreas = false;
                            break;
                        }
                    }
                }
                //2.检查小区信息
                boolean checkXqs = true;
                // Every community row must have a name. A blank row, such as the starting one left
                // untouched, blocks the save with 请选择主攻小区.
                if(mListCommunityValue != null && mListCommunityValue.size() > 0){
                    for (AgentMainXqs item:mListCommunityValue) {
                        if(TextUtils.isEmpty(item.getMainXqName())){
                            ToastUtil.showSingletonToast("请选择主攻小区");
                            checkXqs = false;
                            break;
                        }
                    }
                }
                //3.检查从业年限
                boolean checkDays = true;
                // Rejects a year count of zero or below. The picker stores position + 1, and
                // getData raises values of 1 or less to 1.
                if(agentInfoEntity.getAgentInfo().getWorkYear() <= 0){
                    ToastUtil.showSingletonToast("请选择从业年限");
                    checkDays = false;
                }

                //4.设置手机号
                agentInfoEntity.getAgentInfo().setPhones(getPhones());
                if(checkAreas && checkXqs && checkDays){//全通过之后提交
                    // The entity takes the same list objects the adapters use, and onSaveData then
                    // serialises the whole AgentInfo, including them.
                    agentInfoEntity.getAgentInfo().setAgentMainAreas(mListAreaValue);
                    agentInfoEntity.getAgentInfo().setAgentMainXqs(mListCommunityValue);
                    // onSaveData's callbacks close this dialog on both success and failure.
                    showLoadingDialog();
                    onSaveData();
                }
            }
        });

        // Builds the tag chips from the fixed array before any data arrives. getData rebuilds them
        // later with the saved selection.
        mOwSettingTvTag.onCreateTag(tags);
        mOwSettingTvTag.setMaxSelect(5);
        mOwSettingTvTag.setMoreSelectClickListener(new TagFilterLabelView.OnMoreSelectClickListener() {
            @Override
            public void onClicked(int position, String data, List<Integer> integers, List<String> strings) {
                // Joins the selected tags with commas and then drops the trailing comma. Selecting
                // 别墅 then 学区房 builds "别墅,学区房," and stores "别墅,学区房". With nothing selected the
                // buffer is empty and vocatSkill becomes "".
                StringBuffer stringBuffer=new StringBuffer();
                if(strings != null && strings.size() > 0){
                    for (String item:strings) {
                        stringBuffer.append(item);
                        stringBuffer.append(",");
                    }
                }

                if(agentInfoEntity != null && agentInfoEntity.getAgentInfo() != null && stringBuffer.length() > 0){
                    agentInfoEntity.getAgentInfo().setVocatSkill(stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1));
                }else{
                    agentInfoEntity.getAgentInfo().setVocatSkill("");
                }
            }
        });

        // Each list starts with one blank row, so the screen always shows an editable first entry.
        // That first row hides its delete button and cannot be removed.
        mListAreaValue.add(new AgentMainAreas());
        mListCommunityValue.add(new AgentMainXqs());
        initAreaItem();
        initCommunityItem();
    }

    //获取手机号信息
    private List<AgentPhones> getPhones() {
        // Builds one AgentPhones per child row, in view order. A layout with no rows gives an
        // empty list, which is then sent as it is.
        int phoneCount = phoneNumLayout.getChildCount();
        List<AgentPhones> list = new ArrayList<>();
        if (phoneCount == 0) {
            return list;
        }
        for (int i = 0; i < phoneCount; i++) {
            AgentPhones phoneEntity = new AgentPhones();
            View phoneItem = phoneNumLayout.getChildAt(i);
            CheckBox phoneText = (CheckBox) phoneItem.findViewById(R.id.phoneNum);
            TextView fuliLable = (TextView) phoneItem.findViewById(R.id.fuliLable);
            // The number and type come from the CheckBox text and label text set in addPhoneView,
            // so the strings on screen are the ones saved.
            phoneEntity.setPhone(phoneText.getText().toString());
            phoneEntity.setPhoneType(fuliLable.getText().toString());
            phoneEntity.setSelected(phoneText.isChecked());
            list.add(phoneEntity);
        }
        return list;
    }

    @Override
    public void onClick(View view){
        DSAgent.onClickView(view);
        // Handles taps on the back arrow, both photo targets (each image shares a case with its
        // text label), the year label and the two add buttons. The confirm button has its own
        // listener in initView.
        switch (view.getId()){
            case R.id.leftBtn:showDelDialog();break;
            case R.id.ow_setting_tv_shop:
            case R.id.ow_setting_iv_shop_pic:
                // 0 marks the shop photo and 1 below marks the head image. It must be set before
                // the chooser opens, because the value is still read later by the crop and the
                // upload.
                mClickHeadType = 0;
                showChooseImgDialog();
            break;
            case R.id.ow_setting_tv_le_chat:
            case R.id.ow_setting_iv_le_chat_pic:
                mClickHeadType = 1;
                showChooseImgDialog();
                break;
            case R.id.ow_setting_tv_diakan_time_label://设置从业年限
                // Builds 30 options: index 0 is "1年及以下", indices 1 to 28 are "2" to "29", and
                // index 29 is "30年及以上". The stored year is the index plus one, so index 5 shows
                // "6" and saves 6, and index 29 saves 30.
                final List<String> mHintTimeSelectList = new ArrayList<>();
                mHintTimeSelectList.add("1年及以下");
                for (int i = 2; i < 30; i++) {
                    mHintTimeSelectList.add(i + "");
                }
                mHintTimeSelectList.add("30年及以上");
                BottomSheetFragment bottomSheetFragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int position, BottomSheetFragment bottomSheetFragment) {
                        mOwSettingTvDiakanTime.setText(mHintTimeSelectList.get(position) + "");
                        agentInfoEntity.getAgentInfo().setWorkYear(position + 1);
                        bottomSheetFragment.dismiss();
                    }
                })
                        .setViewHeight(400)
                        .setItemTextColor(Color.parseColor("#252525"))
                        .create();
                bottomSheetFragment.setListData(mHintTimeSelectList);
                bottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());


            break;
            case R.id.tv_add_main_attack_area:
                // Caps area rows at three by counting mListAreaValue, the list given to the
                // adapter. A fourth tap shows a toast and adds nothing.
                if (mListAreaValue != null && mListAreaValue.size() >= 3) {
                    ToastUtil.showSingletonToast("主攻片区最多只能添加3个");
                    return;
                }
                mainAreasCommonRecyclerViewAdapter.addList(new AgentMainAreas());
                break;
            case R.id.tv_add_main_attack_community:
                // Caps community rows at six in the same way. A seventh tap only shows the toast.
                if (mListCommunityValue != null && mListCommunityValue.size() >= 6) {
                    ToastUtil.showSingletonToast("主攻小区最多只能添加6个");
                    return;
                }
                agentMainXqsCommonRecyclerViewAdapter.addList(new AgentMainXqs());
                break;
        }
    }

    /**
     * des   : 初始化主攻片区列表
     */
    private void initAreaItem() {
        // Binds each area row. The label opens the city picker for that row's position, and the
        // text shows city-area-place once a city is chosen, or the 请选择 hint before that.
        mainAreasCommonRecyclerViewAdapter = new CommonRecyclerViewAdapter<>(this, mListAreaValue, new CommonRecyclerViewAdapter.CommonCommonRecyclerViewCallBackListener<AgentMainAreas>() {
            @Override
            public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final AgentMainAreas agentMainAreas, final int position) {
                CommonRecyclerViewAdapter.ViewHolder holder = (CommonRecyclerViewAdapter.ViewHolder) viewHolder;
                ImageView ivDelete = (ImageView) holder.itemView.findViewById(R.id.iv_delete);
                TextView tvMainAreaLabel = (TextView) holder.itemView.findViewById(R.id.ow_setting_tv_area_label);
                TextView tvMainArea = (TextView) holder.itemView.findViewById(R.id.ow_setting_tv_area);
                // Row 0 never shows a delete button, which keeps at least one area row on screen.
                if (position == 0) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
                // Joined as city-area-place, for example 深圳-南山-科技园. The text is set only when a
                // city name is present.
                String strMainArea = agentMainAreas.getCityName() + "-" + agentMainAreas
                        .getAreaName() + "-" + agentMainAreas.getPlaceName();
                if (!TextUtils.isEmpty(agentMainAreas.getCityName())) {
                    tvMainArea.setText(strMainArea);
                }else {
                    tvMainArea.setHint("请选择");
                }
                tvMainAreaLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Passes the bound position so the picker's choice is written back into
                        // this row.
                        initAddressData(position);
                    }
                });

                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Removes the row at the position captured at bind time and redraws the
                        // whole list. Row 0 and a last remaining row are kept.
                        if (position != 0 && mListAreaValue.size() > 1) {
                            mListAreaValue.remove(position);
                            mainAreasCommonRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    }
                });

            }
        }, R.layout.view_item_main_attack_area);
        rlvAreaList.setLayoutManager(new LinearLayoutManager(this));
        rlvAreaList.setNestedScrollingEnabled(false);
        rlvAreaList.setHasFixedSize(true);
        rlvAreaList.setAdapter(mainAreasCommonRecyclerViewAdapter);
        // mListAreaValue is given to the adapter both in its constructor and here. getData later
        // uses the same addList(true, …) call to supply the saved rows.
        mainAreasCommonRecyclerViewAdapter.addList(true, mListAreaValue);
    }

    /**
     * des   : 初始化主攻小区列表
     */
    private void initCommunityItem() {
        // Same layout as the area list, but a row's label opens
        // OfficialWebsiteCommunitySearchActivity with request code 10001 instead of an in-page
        // picker.
        agentMainXqsCommonRecyclerViewAdapter = new CommonRecyclerViewAdapter<>(this, mListCommunityValue, new CommonRecyclerViewAdapter.CommonCommonRecyclerViewCallBackListener<AgentMainXqs>() {
            @Override
            public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, AgentMainXqs agentMainXqs, final int position) {
                CommonRecyclerViewAdapter.ViewHolder holder = (CommonRecyclerViewAdapter.ViewHolder) viewHolder;
                ImageView ivDelete = (ImageView) holder.itemView.findViewById(R.id.iv_delete);
                TextView tvMainCommunityLabel = (TextView) holder.itemView.findViewById(R.id.ow_setting_tv_community_label);
                TextView tvMainCommunity = (TextView) holder.itemView.findViewById(R.id.ow_setting_tv_community);
                if (position == 0) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(agentMainXqs.getMainXqName())) {
                    tvMainCommunity.setText(agentMainXqs.getMainXqName());
                }else {
                    tvMainCommunity.setHint("请选择");
                }

                tvMainCommunityLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Stored before launching the search, so the result that arrives in
                        // onActivityResult lands in this row.
                        mCurrentCommunityPosition = position;
                        Intent intent = new Intent(OfficialWebsiteSettingActivity.this, OfficialWebsiteCommunitySearchActivity.class);
                        startActivityForResult(intent, 10001);
                    }
                });

                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Same removal rule as the area rows: row 0 and a last remaining row stay.
                        if (position != 0 && mListCommunityValue.size() > 1) {
                            mListCommunityValue.remove(position);
                            agentMainXqsCommonRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    }
                });

            }
        }, R.layout.view_item_main_attack_community);


        rlvAttackCommunityList.setLayoutManager(new LinearLayoutManager(this));
        rlvAttackCommunityList.setNestedScrollingEnabled(false);
        rlvAttackCommunityList.setHasFixedSize(true);
        rlvAttackCommunityList.setAdapter(agentMainXqsCommonRecyclerViewAdapter);
        agentMainXqsCommonRecyclerViewAdapter.addList(true, mListCommunityValue);
    }


    /**
     * 查询地址信息
     */
    public boolean isLoadAddress = false;//是否已经获取到数据
    /**
     * Picker data for three columns. options1Items holds the cities, options2Items[i] the
     * districts of city i, and options3Items[i][j] the places in district j of city i. The three
     * lists must stay index-aligned, which is why empty levels are filled with placeholder City
     * entries.
     */
    public List<City> cityDatas = new ArrayList<>();
    public ArrayList<City> options1Items = new ArrayList<>();
    public ArrayList<ArrayList<City>> options2Items = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<City>>> options3Items = new ArrayList<>();

    /**
     * The first call shows a loading dialog, builds the picker lists on a worker thread, then sets
     * isLoadAddress and opens the picker on the UI thread. Later calls open the picker straight
     * away from the cached lists.
     */
    public void initAddressData(final int position) {
        if (!isLoadAddress) {
            showLoadDialog(OfficialWebsiteSettingActivity.this, "正在获取区域列表");
            // 子线程中解析省市区数据
            new Thread() {
                public void run() {
                    // Reads the city tree from NewCityUtils and tries a second time if the first
                    // attempt returns nothing.
                    if (cityDatas == null || cityDatas.size() == 0) {
                        cityDatas = NewCityUtils.getInstance().getCitysAllSub(getApplicationContext());
                        if (cityDatas == null || cityDatas.size() == 0) {
                            cityDatas = NewCityUtils.getInstance().getCitysAllSub(getApplicationContext());
                        }
                    }
                    // options1Items takes the cities directly. The loop below builds the matching
                    // second and third levels for each city, in the same order.
                    options1Items.addAll(cityDatas);

                    // 添加城市
                    for (int i = 0; i < cityDatas.size(); i++) {
                        // 该城市的所有区域列表
                        ArrayList<City> subList = new ArrayList<City>();
                        // 该城市对应地区所有道路
                        ArrayList<ArrayList<City>> streetList = new ArrayList<>();

                        // A city with no districts still gets one placeholder district and one
                        // placeholder place, so options2Items and options3Items keep one entry per
                        // city. For example, such a city adds [placeholder] and [[placeholder]].
                        if (cityDatas.get(i).getSubCities() == null || cityDatas.get
                                (i).getSubCities().size() == 0) {
                            subList.add(new City(0l, "", "",
                                    null, "", ""));
                            ArrayList<City> cityList = new ArrayList<City>();
                            cityList.add(new City(0l, "", "", null, "", ""));
                            streetList.add(cityList);
                        } else {
                            for (int a = 0; a < cityDatas.get(i).getSubCities().size(); a++) {
                                subList.add(cityDatas.get(i).getSubCities().get(a));
                                // 添加该区域下道路
                                ArrayList<City> cityList = new ArrayList<City>();
                                // The same padding one level down: a district with no places gets
                                // a single placeholder place, so every district has its own
                                // third-column list.
                                if (cityDatas.get(i).getSubCities().get(a).getSubCities() ==
                                        null || cityDatas.get(i).getSubCities().get(a)
                                        .getSubCities().size() == 0) {
                                    cityList.add(new City(0l, "", "",
                                            null, "", ""));
                                } else {
                                    cityList.addAll(cityDatas.get(i).getSubCities().get(a)
                                            .getSubCities());
                                }
                                streetList.add(cityList);
                            }
                        }
                        options2Items.add(subList);
                        options3Items.add(streetList);
                    }

                    // Picker and dialog calls must run on the main thread, so the work is handed
                    // back through runOnUiThread. isLoadAddress is set there, only after the lists
                    // are complete.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isLoadAddress = true;
                            closeLoadDialog();
                            showPickerView(position);
                        }
                    });

                }
            }.start();
        } else {
            // The lists are already built, so the picker opens directly.
            isLoadAddress = true;
            closeLoadDialog();
            showPickerView(position);
        }
    }

    /**
     * Opens a three-column picker over the cached lists, starting at the first entry of each
     * column. On confirm, it writes city, area and place names and codes into the mListAreaValue
     * row it was opened for.
     */
    public void showPickerView(final int position) {// 弹出选择器
        OptionsPickerView pickerView = new OptionsPickerView.Builder(OfficialWebsiteSettingActivity.this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3,
                                        View v) {
                // The chosen indices are resolved against the City tree itself. Where a level has
                // no children, a placeholder City is used, matching the padding the picker showed,
                // so the row gets that placeholder's name and code for that level.
                City cityitem = options1Items.get(options1);
                City item = null;
                if (cityitem.getSubCities() != null && cityitem.getSubCities().size() != 0) {
                    item = cityitem.getSubCities().get(option2);
                } else {
                    item = new City(0l, "", "",
                            null, "", "");
                }
                City lastitem = null;
                if (item.getSubCities() != null && item.getSubCities().size() != 0) {
                    lastitem = item.getSubCities().get(options3);
                } else {
                    lastitem = new City(0l, "", "",
                            null, "", "");
                }
                // The guard only checks that the list is not empty. The position comes from the
                // row that opened the picker.
                if (mListAreaValue != null && mListAreaValue.size() > 0) {
                    mListAreaValue.get(position).setCityName(cityitem.getName());
                    mListAreaValue.get(position).setCityCode(cityitem.getCode());
                    mListAreaValue.get(position).setAreaName(item.getName());
                    mListAreaValue.get(position).setAreaCode(item.getCode());
                    mListAreaValue.get(position).setPlaceCode(lastitem.getCode());
                    mListAreaValue.get(position).setPlaceName(lastitem.getName());
                    mainAreasCommonRecyclerViewAdapter.notifyDataSetChanged();
                }
            }

        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setSubCalSize(16)
                .setSubmitColor(Color.parseColor("#252525"))
                .setCancelColor(Color.parseColor("#252525"))
                .setTitleBgColor(Color.parseColor("#252525"))
                .setContentTextSize(18)
                .setTextColorCenter(Color.parseColor("#252525"))
                .setTextColorOut(getResources().getColor(R.color.color_808080))
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setEnableSelectListener(false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .setDividerColor
                        (getResources().getColor(R.color.C6_line))
                .setLineSpacingMultiplier(2.0f).isDialog(false)
                .build();
        // The three lists must be index-aligned, as initAddressData builds them.
        pickerView.setPicker(options1Items, options2Items, options3Items);
        pickerView.show();

    }

    /**
     * 处理回调数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on RESULT_OK, so a cancelled gallery, camera, crop or search leaves the state
        // unchanged. Each branch catches exceptions and OutOfMemoryError and only prints them, so
        // a failure ends that flow with no message to the user.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_PICK:
                    try {
                        // The gallery result goes straight to cropping. A null result intent ends
                        // in the NullPointerException catch.
                        startPhotoZoom(data.getData());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError | Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUESTCODE_TAKE:
                    try {
                        // On API 24 and above, the camera file is passed as a FileProvider content
                        // URI with authority packageName + ".fileprovider"; older versions use a
                        // plain file URI. The authority must match the provider declared for the
                        // app.
                        if (Build.VERSION.SDK_INT >= 24) {
                            startPhotoZoom(FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider",
                                    new File(cameraImagePath)));
                        } else {
                            startPhotoZoom(Uri.fromFile(new File(cameraImagePath)));
                        }
                    } catch (OutOfMemoryError | Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUESTCODE_CUTTING:// 取得裁剪后的图片
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            // The crop wrote its output to mCutPhotoPath, so the upload starts
                            // from that file and not from the result intent.
                            setPicToView();
                        } catch (OutOfMemoryError | Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 10001: // 选择主攻小区返回
                    try {
                        // The search activity returns the chosen entry as the Parcelable extra
                        // "agentMainXqs". Its name, area, city, city code and id are copied into
                        // the remembered row, and the row object already in the adapter's list
                        // stays in place.
                        AgentMainXqs agentMainXqs = data.getParcelableExtra("agentMainXqs");
                        if(mListCommunityValue != null && mListCommunityValue.size() > 0 && mCurrentCommunityPosition >= 0){
                            mListCommunityValue.get(mCurrentCommunityPosition).setMainXqName(agentMainXqs.getMainXqName());
                            mListCommunityValue.get(mCurrentCommunityPosition).setMainXqArea(agentMainXqs.getMainXqArea());
                            mListCommunityValue.get(mCurrentCommunityPosition).setMainXqCity(agentMainXqs.getMainXqCity());
                            mListCommunityValue.get(mCurrentCommunityPosition).setMainXqCityCode(agentMainXqs.getMainXqCityCode());
                            mListCommunityValue.get(mCurrentCommunityPosition).setMainXqId(agentMainXqs.getMainXqId());
                            agentMainXqsCommonRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    } catch (OutOfMemoryError | Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    //首次进入时加载数据
    private boolean isFirst = true;
    /**
     * getData runs only on the first resume. Coming back from the gallery, camera, crop or search
     * therefore does not reload and overwrite unsaved edits.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
            getData();
        }
    }

    /**
     * 初始化手机号
     */
    private void initPhoneView() {
        // Shows the phone rows when the loaded profile has at least one phone, and the no-phone
        // layout otherwise. getData calls it after replacing the entity.
        if (agentInfoEntity != null && agentInfoEntity.getAgentInfo() != null
                && agentInfoEntity.getAgentInfo().getPhones() != null && agentInfoEntity.getAgentInfo().getPhones()
                .size() != 0) {
            nophone.setVisibility(View.GONE);
            phoneNumLayout.setVisibility(View.VISIBLE);
            addPhoneView(agentInfoEntity.getAgentInfo().getPhones());
        } else {
            nophone.setVisibility(View.VISIBLE);
            phoneNumLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 添加手机号
     */
    private void addPhoneView(List<AgentPhones> listPhone) {
        // Clears existing rows first, so calling this again does not stack duplicate rows.
        phoneNumLayout.removeAllViews();
        for (final AgentPhones item : listPhone) {
            View phoneItem = LayoutInflater.from(OfficialWebsiteSettingActivity.this).inflate(R.layout
                    .view_official_phone, null);
            final CheckBox phoneNum = (CheckBox) phoneItem.findViewById(R.id.phoneNum);
            TextView fuliLable = (TextView) phoneItem.findViewById(R.id.fuliLable);
            // The loaded checked state is applied before the listener is attached, so filling the
            // rows does not trigger the single-choice logic below.
            phoneNum.setChecked(item.isSelected());
            phoneNum.setText(item.getPhone());
            fuliLable.setVisibility(View.VISIBLE);
            fuliLable.setText(item.getPhoneType());

            phoneNumLayout.addView(phoneItem);

            // Checking a row makes it unclickable and unchecks every other row, so the rows act
            // like radio buttons. The chosen number cannot be unchecked by tapping it again, only
            // by choosing another row.
            phoneNum.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        compoundButton.setClickable(false);
                        setRefshPhoneView(phoneNum);
                    }
                }
            });

        }
    }

    /**
     * 刷新手机号，只保留当前选中的一个
     */
    private void setRefshPhoneView(View viewIndex) {
        // Walks all rows and skips the passed view by identity. Every other row is unchecked and
        // made clickable again; their listeners then receive false and do nothing.
        for (int i = 0; i < phoneNumLayout.getChildCount(); i++) {
            View view = phoneNumLayout.getChildAt(i);
            CheckBox phoneNum = (CheckBox) view.findViewById(R.id.phoneNum);
            if (phoneNum != viewIndex) {
                phoneNum.setChecked(false);
                phoneNum.setClickable(true);
            }
        }
    }

    /**
     * Fetches the saved profile for the current workerId. On success it replaces agentInfoEntity
     * and fills every view and both lists from it.
     */
    private void getData(){
        Map<String,String> param = new HashMap<>();
        param.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        String url = HostManage.getRalravikApi(this)  + "/fang-api/agent-website-setting/get-agent-info";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(
                this,url,param) {
            @Override
            public void onResponse(HttpRes httpRes) {
                // Stops when mContext is null, before any view or Glide call uses it.
                if(mContext == null){
                    return;
                }
                if(httpRes!=null && httpRes.isSuccess()){
                    // agentInfoEntity is replaced by the parsed data. If that gives no AgentInfo,
                    // the views stay as initView left them.
                    agentInfoEntity = RequestUtil.dataJson(httpRes.getData(), OfficialWebsiteAgentInfoEntity.class);

                    if (agentInfoEntity != null&& agentInfoEntity.getAgentInfo()!=null) {

                        // Both images load round-cropped, using the same drawable as placeholder,
                        // error and fallback. The stored path gets the ?imageView2/2/w/800/h/400
                        // query added before it is passed to JJSUtils.imageUrl.
                        RequestOptions options = new RequestOptions();
                        options.circleCrop();
                        options.error(R.mipmap.head_88).fallback(R.mipmap.head_88).placeholder(R.mipmap.head_88);

                        if (!TextUtils.isEmpty(agentInfoEntity.getAgentInfo().getHeadPic())) {
                            Glide.with(mContext)
                                    .load(JJSUtils.imageUrl(agentInfoEntity.getAgentInfo().getHeadPic() + "?imageView2/2/w/800/h/400"))
                                    .apply(options)
                                    .into(mOwSettingIvShopPic);
                        }
                        if (!TextUtils.isEmpty(agentInfoEntity.getAgentInfo().getHeadPicSquare())) {
                            Glide.with(mContext)
                                    .load(JJSUtils.imageUrl(agentInfoEntity.getAgentInfo().getHeadPicSquare() + "?imageView2/2/w/800/h/400"))
                                    .apply(options)
                                    .into(mOwSettingIvLeChatPic);
                        }
                        // Normalises the year for display. 0 or 1 shows "1年及以下" and is stored as
                        // 1, 30 or more shows "30年及以上", and 7 shows "7". Values above 30 are left
                        // unchanged in the entity.
                        if(agentInfoEntity.getAgentInfo().getWorkYear() <= 1){
                            mOwSettingTvDiakanTime.setText("1年及以下");
                            agentInfoEntity.getAgentInfo().setWorkYear(1);
                        }else if(agentInfoEntity.getAgentInfo().getWorkYear() >= 30){
                            mOwSettingTvDiakanTime.setText("30年及以上");
                        }else {
                            mOwSettingTvDiakanTime.setText(agentInfoEntity.getAgentInfo().getWorkYear() + "");
                        }
                        initPhoneView();

                        // The region label joins the profile's own city, area and place and is
                        // separate from the editable area rows.
                        String area = agentInfoEntity.getAgentInfo().getCityName() + "-" + agentInfoEntity.getAgentInfo().getAreaName() + "-" + agentInfoEntity.getAgentInfo().getPlaceName();
                        mOwSettingTvRegion.setText(area);
                        // A missing store place is shown as "--".
                        mOwSettingTvBranch.setText(TextUtils.isEmpty(agentInfoEntity.getAgentInfo().getStorePlace()) ? "--" : agentInfoEntity.getAgentInfo().getStorePlace());

                        // vocatSkill is split on commas to restore the selection, so "别墅,学区房"
                        // becomes two selected tags. Empty skills rebuild the tags with nothing
                        // selected.
                        String[] arrays = new String[0];
                        if (!TextUtils.isEmpty(agentInfoEntity.getAgentInfo().getVocatSkill()) && agentInfoEntity.getAgentInfo().getVocatSkill().length() > 0) {
                            arrays = agentInfoEntity.getAgentInfo().getVocatSkill().split(",");
                        }

                        if (arrays != null && arrays.length > 0) {
                            List<String> list = new ArrayList<String>();
                            for (String arraysItem : arrays) {
                                list.add(arraysItem);
                            }
                            mOwSettingTvTag.onCreateTag(tags, list, true);
                        } else {
                            mOwSettingTvTag.onCreateTag(tags, true);
                        }

                        // A non-empty saved list goes to the adapter through addList(true, …).
                        // Otherwise addList is given a new blank AgentMainAreas.
                        if(agentInfoEntity.getAgentInfo().getAgentMainAreas() != null && agentInfoEntity.getAgentInfo().getAgentMainAreas().size() > 0){
                            if(mainAreasCommonRecyclerViewAdapter != null){
                                mainAreasCommonRecyclerViewAdapter.addList(true, agentInfoEntity.getAgentInfo().getAgentMainAreas());
                            }
                        }else{
                            if(mainAreasCommonRecyclerViewAdapter != null){
                                mainAreasCommonRecyclerViewAdapter.addList(new AgentMainAreas());
                            }
                        }


                        // Same handling for the saved community rows, with a new blank
                        // AgentMainXqs when none are saved.
                        if(agentInfoEntity.getAgentInfo().getAgentMainXqs() != null && agentInfoEntity.getAgentInfo().getAgentMainXqs().size() > 0){
                            if(agentMainXqsCommonRecyclerViewAdapter != null){
                                agentMainXqsCommonRecyclerViewAdapter.addList(true, agentInfoEntity.getAgentInfo().getAgentMainXqs());
                            }
                        }else{
                            if(agentMainXqsCommonRecyclerViewAdapter != null){
                                agentMainXqsCommonRecyclerViewAdapter.addList(new AgentMainXqs());
                            }
                        }

                    }
                }
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                finish();
            }
        });
    }

    /**
     * Serialises the whole AgentInfo with fastjson into a single "paramsJson" form field and posts
     * it. Success shows a toast and closes the screen. A failed response shows its error message
     * and keeps the screen open for another try. Both paths close the loading dialog the confirm
     * button opened.
     */
    private void onSaveData(){
        Map<String, String> params = new HashMap<>();
        params.put("paramsJson", JSON.toJSONString(agentInfoEntity.getAgentInfo()));
        String url = HostManage.getRalravikApi(this)  + "/fang-api/agent-website-setting/save-website-setting";
        NetworkTask.getInstance().OkHttpNoteApi(url, params,new FastJsonCallback(
                this,url,params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes != null && httpRes.isSuccess()) {
                    ToastUtil.showSingletonToast("保存成功");
                    finish();
                }else if(httpRes!=null){
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                closeLoadDialog();
            }

        });
    }


    /**
     * 展示选择图片，拍照提示框
     */
    private void showChooseImgDialog() {
        // A new dialog is built on each call and kept in mChooseImgDialog so its own buttons can
        // cancel it. Tapping outside the content or the cancel button only closes it.
        mChooseImgDialog = new Dialog(this, R.style.FeedBackDialogStyle);
        mChooseImgDialog.setContentView(R.layout.dialog_choose_img_feedback);
        mChooseImgDialog.setCanceledOnTouchOutside(true);
        mChooseImgDialog.findViewById(R.id.other_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                mChooseImgDialog.cancel();
            }
        });
        mChooseImgDialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                mChooseImgDialog.cancel();
            }
        });
        mChooseImgDialog.findViewById(R.id.choose_by_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                mChooseImgDialog.cancel();
                // The camera opens only if the permission is already held. Otherwise
                // EasyPermissions asks for it with the given rationale text and ASK_PERM.
                if (EasyPermissions.hasPermissions(OfficialWebsiteSettingActivity.this, Manifest.permission.CAMERA)) {
                    openCamera();
                } else {
                    EasyPermissions.requestPermissions(OfficialWebsiteSettingActivity.this, "需开启访问相机权限，方可使用拍照功能", ASK_PERM, Manifest.permission.CAMERA);
                }
            }
        });
        mChooseImgDialog.findViewById(R.id.choose_by_local).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                mChooseImgDialog.cancel();
                // ACTION_PICK over external image media. The result comes back with
                // REQUESTCODE_PICK and carries the picked URI in its data.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUESTCODE_PICK);

            }
        });
        mChooseImgDialog.show();

    }

    private void openCamera() {
        // The camera writes the full-size image to this file through EXTRA_OUTPUT. The path is
        // stored first because onActivityResult needs it to find the photo.
        File imgFile = new File(FileUtil.getImgPath());
        cameraImagePath = imgFile.getAbsolutePath();
        //调用系统相机采集
        Intent intent_takepic = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            intent_takepic.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", imgFile);
        } else {
            uri = Uri.fromFile(imgFile);
        }
        intent_takepic
                .putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(
                intent_takepic, REQUESTCODE_TAKE);
    }

    /**
     * 调用系统裁剪方法，开启图片裁剪
     */
    public void startPhotoZoom(Uri uri) {
        //intent 方式裁剪
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The read grant lets the crop activity open content URIs coming from the gallery or the
        // FileProvider.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent.setDataAndType(uri, "image/*");//数据和类型
        intent.putExtra("crop", "true");//可裁剪
        //门店照片图：宽高比为3比4
        //头像为：1比1
        if (mClickHeadType == 0) {
            // Shop photo: 3:4 ratio with 600x800 output. Head image below: 1:1 ratio with 900x900
            // output. With mClickHeadType at -1, neither block runs and no ratio or size is
            // requested.
            intent.putExtra("scale", true);
            intent.putExtra("aspectX", 3); //X比例模型
            intent.putExtra("aspectY", 4);//Y比例模型
            intent.putExtra("outputX", 600);//图片剪裁后展示大小
            intent.putExtra("outputY", 800);
        } else if (mClickHeadType == 1) {
            intent.putExtra("scale", true);
            intent.putExtra("aspectX", 1); //X比例模型
            intent.putExtra("aspectY", 1);//Y比例模型
            intent.putExtra("outputX", 900);//图片剪裁后展示大小
            intent.putExtra("outputY", 900);
        }
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("noFaceDetection", true); // no face detection
        // Asks for the result in the EXTRA_OUTPUT file rather than as a bitmap in the result
        // intent, which keeps large images out of the intent.
        intent.putExtra("return-data", false);

        // The output path is chosen and saved in mCutPhotoPath before launching, so setPicToView
        // can find the cropped image.
        File imgFile = new File(FileUtil.getImgPath());
        mCutPhotoPath = imgFile.getAbsolutePath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUESTCODE_CUTTING);
    }


    /**
     * 保存裁剪图片后设置图像
     */
    private void setPicToView() {

        // Continues only when CommonUtil.isNetWorkError() returns true. Otherwise nothing is
        // uploaded and no dialog is shown.
        if (!CommonUtil.isNetWorkError()) {
            return;
        }

        // getQiniuToken closes this dialog when the token request fails, and MyUploadListener
        // closes it after the upload.
        showLoadDialog(OfficialWebsiteSettingActivity.this, "正在上传...");
        if (!TextUtils.isEmpty(mCutPhotoPath)) {
            getQiniuToken(new File(mCutPhotoPath), new MyUploadListener());
        }
    }

    /**
     * 获取七牛上传token
     */
    public void getQiniuToken(final File file, final UploadUtils.UploadListener listener) {
        // Works in two steps. It first fetches an upload token and domain for the current
        // workerId, then uploads the file with Qiniu's UploadManager, passing a null key. The key
        // in the upload response, with "/" in front, goes to listener.complete. A response with no
        // key calls listener.error.
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        // This request builds its URL from HostManage.getBaseUrl, while the load and save requests
        // use getRalravikApi.
        String url = HostManage.getBaseUrl(this) + "/fang-api/agent-website-setting/get-head-pic-upload-info";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                // Skips the upload if the screen is already closing.
                if (isFinishing()) {
                    return;
                }

                if (res.isSuccess()) {
                    // The token response carries uploadImageToken and uploadImageDomin. The domain
                    // is kept in qiNiuImageBaseUrl for displaying the image after upload.
                    String qiNiuToken = JSON.parseObject(res.getData()).getString("uploadImageToken");
                    qiNiuImageBaseUrl = JSON.parseObject(res.getData()).getString("uploadImageDomin");
                    UploadManager uploadManager = new UploadManager();
                    uploadManager.put(file, null, qiNiuToken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            String filekey = null;
                            if (response != null) {
                                try {
                                    filekey = response.getString("key");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    listener.error();
                                }
                            }

                            if (TextUtils.isEmpty(filekey)) {
                                listener.error();
                            } else {
                                // For example, key "a1b2.jpg" reaches the listener as "/a1b2.jpg".
                                listener.complete(file, "/" + filekey);
                            }
                        }
                    }, null);
                } else {
                    closeLoadDialog();
                    Log.i("getQiniuToken", "失败");
                }
            }
        });
    }


    /**
     * Receives the upload outcome. complete stores the path in the field chosen by mClickHeadType
     * and displays the image; the other callbacks close the dialog and show a toast. getQiniuToken
     * calls only complete and error.
     */
    private class MyUploadListener implements UploadUtils.UploadListener {

        @Override
        public void serverError() {
            closeLoadDialog();
            ToastUtil.showSingletonToast("上传失败，请稍后再试！");
        }

        @Override
        public void noToken() {
            closeLoadDialog();
            ToastUtil.showSingletonToast("上传失败，请稍后再试！");
        }

        @Override
        public void complete(File file, final String url) {

            // Closes the dialog before the mContext check, so it is dismissed even when no view
            // gets updated.
            closeLoadDialog();

            if (mContext == null) {
                return;
            }
            if (agentInfoEntity != null && agentInfoEntity.getAgentInfo() != null) {
                RequestOptions options = new RequestOptions();
                options.circleCrop();
                options.error(R.mipmap.head_88).fallback(R.mipmap.head_88).placeholder(R.mipmap.head_88);

                if (mClickHeadType == 0) {
                    // The entity stores only the path, such as "/a1b2.jpg", and onSaveData sends
                    // it later in headPic. The display URL adds qiNiuImageBaseUrl in front and the
                    // resize query after it.
                    agentInfoEntity.getAgentInfo().setHeadPic(url);
                    Glide.with(mContext)
                            .asBitmap()
                            .apply(options)
                            .load(JJSUtils.imageUrl(qiNiuImageBaseUrl + url + "?imageView2/2/w/800/h/400"))
                            .into(mOwSettingIvShopPic);
                } else if (mClickHeadType == 1) {
                    // The head image path goes into headPicSquare, and the image is shown in the
                    // second ImageView.
                    agentInfoEntity.getAgentInfo().setHeadPicSquare(url);
                    Glide.with(mContext)
                            .asBitmap()
                            .apply(options)
                            .load(JJSUtils.imageUrl(qiNiuImageBaseUrl + url + "?imageView2/2/w/800/h/400"))
                            .into(mOwSettingIvLeChatPic);
                }
            }

        }

        @Override
        public void cancel() {
            closeLoadDialog();
            // The toast is posted with runOnUiThread, so this callback and error below can be
            // called from any thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showSingletonToast("取消图片上传");
                }
            });
        }

        @Override
        public void error() {
            closeLoadDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showSingletonToast("上传失败，请稍后再试！");
                }
            });
        }
    }

    /**
     * 按下返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and replaced by the discard confirmation, so leaving the screen
        // needs an explicit choice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDelDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 展示放弃数据dialog
     */
    public void showDelDialog() {
        // The positive "继续" button only calls DSAgent.onClickView and leaves the screen as it is.
        // The negative "仍要退出" button closes the screen without saving.
        IOSAlertDialog builder = new IOSAlertDialog(this);
        builder.setShowMsg(false);
        builder.builder()
                .setTitle("未提交设置信息，若此时退出\n会导致已经录入的数据丢失！")
                .setMsg("")
                .setPositiveButton("继续", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                    }
                })
                .setNegativeButton("仍要退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        finish();
                    }
                }).show();
    }



    @Override
    protected void onDestroy() {
        // Passes the same URL string that getData builds, so keep the two identical if the
        // endpoint changes.
        OkHttpUtils.getInstance().cancelTag(HostManage.getRalravikApi(this)  + "/fang-api/agent-website-setting/get-agent-info");
        super.onDestroy();
    }
}

package com.belrario.cus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.TagGroup;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.cus.bean.LuKeSuccessBean;
import com.belrario.cus.bean.SelectCityEntity;
import com.belrario.cus.widget.view.AddCusBasicView;
import com.belrario.entity.HttpRes;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.cusbean.CusListEntity;

import de.greenrobot.event.EventBus;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 录客页面
 */
public class NewAddCustomerActivity extends BaseActivity
        implements View.OnClickListener, TagGroup.OnTagClickListener, AddCusBasicView.CusViewListener{

    /**
     * 1 selects the objective 11 to 14 branch in postXuqiu; any other value selects the customer
     * requirement branch.
     */
    private int requireType;

    //房屋意向区
    private EditText edit_price_min;
    private EditText edit_price_max;
    private String purposeAreaCode;
    private String purposeAreaName;
    private SelectCityEntity selectCity;

    //租赁意向地区
    private EditText edit_area_min;
    private EditText edit_area_max;
    private TextView tv_select_date;
    private TextView tv_select_degree_duration;
    private String yxhxType;
    private String yxzxType;
    private String xwlxType;
    private int jsjdType;
    private int yxxxType;
    private String purposeSchoolId; //意向学校Id
    private String purposeSchoolName; //意向学校名称
    private int zlfsType;

    private int fkfsType;
    private int gfzzType;
    private int zdsfType;

    private int wuyeyongtuType;
    private String tzmdType;

    private String viewId;
    private EditText edit_record_follow;
    private int objective;
    private EditText mEditLcMax;
    private EditText mEditLcMin;

    private AddCusBasicView cusbasicView;
    private TextView tv_right;
    /**
     * When 1, a successful save finishes the page and posts "cusmore_to_cuslist" before any
     * pageType handling.
     */
    private int backprevious;
    /**
     * 2 adds floor fields to the requirement map. 3 returns the customer to the caller instead of
     * opening a new page.
     */
    private int pageType;
    private boolean isPost;
    private CusListEntity clientChild;
    private boolean isYJLK;

    private void postHttp() {
        // isPost stays true from here until onResponse or _onError resets it, so it marks a save
        // request that is still in flight.
        isPost = true;
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("name", StringUtils.getString(cusbasicView.getUserName()));
        // "" + value sends the text "null" when the getter returns null. The same holds for
        // csFromOther.
        map.put("remarkName", "" + cusbasicView.getremarkName());
        map.put("sex", "" + cusbasicView.getSexType());
        map.put("phoneNumber", StringUtils.getString(cusbasicView.getPhoneNumberStr()));
        map.put("zjNumber", StringUtils.getString(cusbasicView.getZjNumber()));
        map.put("wxNumber", StringUtils.getString(cusbasicView.getWeiXin()));
        map.put("from", StringUtils.getString(cusbasicView.getFrom()));
        map.put("csFromOther", "" + cusbasicView.getOtherSourceName());
        map.put("groupId", cusbasicView.getCrowdListId());
        map.put("workerId", UserPreferenceUtils.getInstance(NewAddCustomerActivity.this).getWorkerId());
        map.put("fwContent", StringUtils.getString(edit_record_follow.getText().toString()));
        // These keys are sent on every save, always as empty strings.
        map.put("sfz", "");
        map.put("jgz", "");
        map.put("hz", "");
        map.put("yyzz", "");
        map.put("xgsfz", "");
        map.put("amsfz", "");
        map.put("twsfz", "");
        map.put("gatxz", "");

        // The card id key is added only when viewId is non-empty; otherwise the key is absent.
        if (!TextUtils.isEmpty(viewId)) map.put("wxViewId", viewId);//卡片过来的传卡片Id
        String url = HostManage.getBaseUrl(NewAddCustomerActivity.this) + "/kyapi/customer/saveCustomer";
        // The plain map is converted by JJSAesUtils.getMap for the request, and the unconverted
        // map is also handed to the callback.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(map, "kyapi_2020051620"), new FastJsonCallback(NewAddCustomerActivity.this, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                // Cleared before any branch, so every server answer, success or failure, leaves
                // isPost false.
                isPost = false;
                closeLoadDialog();
                if (res.isSuccess()) {
                    final LuKeSuccessBean luKeSuccessBean = JSON.parseObject(res.getData(), LuKeSuccessBean.class);
                    if (luKeSuccessBean != null) {
                        // The card event is posted whenever data parses and a card id was sent. It
                        // fires before the navigation branch below picks a path.
                        if (!TextUtils.isEmpty(viewId))EventBus.getDefault().post("cusmore_gl_wx");
                        // The order matters: backprevious 1 wins over pageType 3, and the dialogs
                        // are reached only when neither applies.
                        if(backprevious == 1){
                            finish();
                            // finish() does not end the activity at once, so this event is still
                            // posted after it.
                            EventBus.getDefault().post("cusmore_to_cuslist");
                        }else if (pageType == 3) {
                            Intent intent = new Intent();
                            // On this path the clientChild field must already be set. Its phone
                            // list is rebuilt by splitting the entered string on ";", so "a;b"
                            // gives two numbers.
                            clientChild.setPhoneNumbers(StringUtils.onStringToList(cusbasicView.getPhoneNumberStr(), ";"));
                            intent.putExtra("cusBean", clientChild);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // Three outcomes. A new customer gets the detail/viewing dialog. An
                            // existing customer with a remind text gets a dialog showing that
                            // text. An existing customer with no remind goes straight to
                            // AddHouseXqfxbgActivity.
                            if (luKeSuccessBean.isNewAdd()) {
                                BasicMyDialog dialog = new BasicMyDialog(NewAddCustomerActivity.this);
                                dialog.setCancelable(false);// 不允许点击空白处关闭弹框对话框
                                dialog.setEanbleBackKey(true);// 允许点击返回键，true为允许，flase为不允许
                                dialog.setMytitle("提交成功");
                                dialog.setMsg("您可以在我的客户列表通过客户电话或编号搜索查看该客户");
                                dialog.setCancelText("完善需求录带看");
                                dialog.setCancelTextColor(Color.parseColor("#333333"));
                                dialog.setOkText("查看客户详情");
                                dialog.setOkTextColor(Color.parseColor("#E03236"));
                                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                    @Override
                                    public void onClick(int tag, BasicMyDialog mDialog) {
                                        if (tag == 0) {//取消--录单带看
                                            // Reopens this same activity with pageType 1 and
                                            // addDaikan 1, carrying the returned cid and the
                                            // entered name, sex and phone string.
                                            Intent intent = new Intent(NewAddCustomerActivity.this, NewAddCustomerActivity.class);
                                            intent.putExtra("pageType", 1);
                                            intent.putExtra("addDaikan", 1);
                                            intent.putExtra("cid", luKeSuccessBean.getCid());
                                            intent.putExtra("cusName",cusbasicView.getUserName());
                                            intent.putExtra("cusSex", cusbasicView.getSexType());
                                            intent.putExtra("backCusDetail", 1);
                                            intent.putExtra("phoneNumberStr",cusbasicView.getPhoneNumberStr());
                                            startActivity(intent);
                                            finish();
                                        } else if (tag == 1) {//查看客户详情
                                            Intent intent = new Intent(NewAddCustomerActivity.this, NewCustomerDetailActivity.class);
                                            intent.putExtra("cid", "" + luKeSuccessBean.getCid());
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                });
                                dialog.show();
                            } else if (!luKeSuccessBean.isNewAdd() && !TextUtils.isEmpty(luKeSuccessBean.getRemind())) {
                                BasicMyDialog dialog = new BasicMyDialog(NewAddCustomerActivity.this);
                                dialog.setCancelable(false);// 不允许点击空白处关闭弹框对话框
                                dialog.setEanbleBackKey(true);// 允许点击返回键，true为允许，flase为不允许
                                dialog.setMytitle("提交成功");
                                dialog.setMsg(luKeSuccessBean.getRemind());
                                dialog.setCancelText("录带看");
                                dialog.setCancelTextColor(Color.parseColor("#333333"));
                                dialog.setOkText("查看详情");
                                dialog.setOkTextColor(Color.parseColor("#E03236"));
                                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                    @Override
                                    public void onClick(int tag, BasicMyDialog mDialog) {
                                        if (tag == 0) {//按钮1：录带看
                                            Intent intent = new Intent(NewAddCustomerActivity.this, AddDaikanActivity.class);
                                            // This is a local built from the entered values plus
                                            // the returned cid, not the clientChild field.
                                            CusListEntity clientChild = clientChild(cusbasicView.getUserName(),cusbasicView.getSexType(),luKeSuccessBean.getCid(),cusbasicView.getPhoneNumberStr());
                                            intent.putExtra("cusBean", clientChild);
                                            intent.putExtra("backCusDetail", 1);
                                            intent.putExtra("hasBeiWanPage",1);
                                            startActivity(intent);
                                            finish();

                                        } else if (tag == 1) {//按钮2：查看详情
                                            Intent intent = new Intent(NewAddCustomerActivity.this, NewCustomerDetailActivity.class);
                                            intent.putExtra("cid", "" + luKeSuccessBean.getCid());
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                });
                                dialog.show();
                            } else {
                                Intent intent = new Intent(NewAddCustomerActivity.this, AddHouseXqfxbgActivity.class);
                                intent.putExtra("luKeSuccessBean", luKeSuccessBean);
                                intent.putExtra("cusName", cusbasicView.getUserName());
                                intent.putExtra("cusSex", cusbasicView.getSexType());
                                intent.putExtra("requireType", requireType);
                                intent.putExtra("phoneNumberStr", cusbasicView.getPhoneNumberStr());
                                intent.putExtra("pageType", 1);
                                intent.putExtra("isYJLK", isYJLK);
                                // The server message is passed as tips even though the call
                                // succeeded.
                                intent.putExtra("tips", res.getErrorMsg());
                                startActivity(intent);
                                finish();
                            }
                        }
                    } else {
                        // Data that does not parse still counts as a saved customer, so the page
                        // closes.
                        ToastUtil.showSingletonToast("录客成功，接口无返回值");
                        finish();
                    }
                } else {
                    // Only tv_right focus is restored here. The loading dialog and isPost were
                    // already reset above.
                    tv_right.setFocusable(true);
                    ToastUtil.showSingletonToast(NewAddCustomerActivity.this, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                // The same reset as a failed answer, so the submit button can be used again.
                tv_right.setFocusable(true);
                closeLoadDialog();
                isPost = false;
            }
        });
    }

    /**
     * Builds the requirement fields. requireType 1 branches on objective 11 to 14; any other
     * requireType branches on objective below 6, 6, 7, and 8 or 9. Values outside these get only
     * the common keys.
     */
    private Map<String, String> postXuqiu() {
        Map<String, String> map = new HashMap<>();
        map.put("requireType", "" + requireType);
        map.put("objective", "" + objective);
        if (requireType == 1) {
            // A price is sent only when it is non-blank and greater than 0. "0" or an empty box
            // omits the key, while "150" sends priceStart "150".
            if (!StringUtils.nullOrBlank(edit_price_min.getText().toString()) && Double.valueOf(edit_price_min.getText().toString()) > 0) {//购房预算(起)
                map.put("priceStart", StringUtils.getString(edit_price_min.getText().toString()));
            }
            if (!StringUtils.nullOrBlank(edit_price_max.getText().toString()) && Double.valueOf(edit_price_max.getText().toString()) > 0) {//购房预算(止)
                map.put("priceEnd", StringUtils.getString(edit_price_max.getText().toString()));
            }
            // With no selected city or an empty parent code, both province keys are still sent, as
            // empty strings.
            if (selectCity != null && !TextUtils.isEmpty(selectCity.getParentCode())) { //购房地址
                map.put("provinceCode", StringUtils.getString(selectCity.getParentCode()));
                map.put("provinceName", StringUtils.getString(NewCityUtils.getInstance().getCity(NewAddCustomerActivity.this, selectCity.getParentCode()).getName()));
            } else {
                map.put("provinceCode", "");
                map.put("provinceName", "");
            }
            map.put("purposeAreaCode", StringUtils.getString(purposeAreaCode));//意向区域CODE
            map.put("purposeAreaName", StringUtils.getString(purposeAreaName));//意向区域名称
            // Every requireType 1 request carries the community fields, whatever the objective.
            setXiaoQuMap(map);

            if (objective == 11) {//租赁
                map.put("houseRentType", "" + zlfsType);//出租方式
                map.put("houseType", StringUtils.getString(yxhxType));
                map.put("houseAreaStart", StringUtils.getString(edit_area_min.getText().toString()));//建筑面积(起)
                map.put("houseAreaEnd", StringUtils.getString(edit_area_max.getText().toString()));//建筑面积(止)
                map.put("houseDecoration", StringUtils.getString(yxzxType));
                map.put("houseFurniture", "" + jsjdType);
                map.put("rentDate", StringUtils.getString(tv_select_date.getText().toString()));//入住时间
            } else if (objective == 12) {
                // Runs before purposeSchoolId and purposeSchoolName are read below, so any change
                // it makes to them is sent.
                getPurposeSchool();
                map.put("schoolType", StringUtils.getString(xwlxType));//学位类型
                map.put("schoolDate", StringUtils.getString(tv_select_degree_duration.getText().toString()));//学位时间
                // Under requireType 1 the school id and name are sent for any yxxxType, unlike
                // objective 6 below.
                map.put("purposeSchool", "" + yxxxType);//意向学校
                map.put("purposeSchoolId", StringUtils.getString(purposeSchoolId));//意向学校Id
                map.put("purposeSchoolName", StringUtils.getString(purposeSchoolName));//意向学校名称
                map.put("rentDate", StringUtils.getString(tv_select_date.getText().toString()));//入住时间
            } else if (objective == 13 || objective == 14) {
                map.put("rentDate", StringUtils.getString(tv_select_date.getText().toString()));//入住时间
                map.put("houseAreaStart", StringUtils.getString(edit_area_min.getText().toString()));//出租房源面积
                map.put("houseAreaEnd", StringUtils.getString(edit_area_max.getText().toString()));
            }
        } else {//客户需求
            //共同的
            if (!StringUtils.nullOrBlank(edit_price_min.getText().toString()) && Double.valueOf(edit_price_min.getText().toString()) > 0) {//购房预算(起)
                map.put("priceStart", StringUtils.getString(edit_price_min.getText().toString()));
            }
            if (!StringUtils.nullOrBlank(edit_price_max.getText().toString()) && Double.valueOf(edit_price_max.getText().toString()) > 0) {//购房预算(止)
                map.put("priceEnd", StringUtils.getString(edit_price_max.getText().toString()));
            }
            if (selectCity != null && !TextUtils.isEmpty(selectCity.getParentCode())) { //购房地址
                map.put("provinceCode", StringUtils.getString(selectCity.getParentCode()));
                map.put("provinceName", StringUtils.getString(NewCityUtils.getInstance().getCity(NewAddCustomerActivity.this, selectCity.getParentCode()).getName()));
            } else {
                map.put("provinceCode", "");
                map.put("provinceName", "");
            }
            map.put("purposeAreaCode", StringUtils.getString(purposeAreaCode));//意向区域CODE
            map.put("purposeAreaName", StringUtils.getString(purposeAreaName));//意向区域名称
            // Objectives 0 to 5 all share this branch.
            if (objective < 6) {//找房
                map.put("houseType", StringUtils.getString(yxhxType));
                map.put("houseAreaStart", StringUtils.getString(edit_area_min.getText().toString()));//建筑面积(起)
                map.put("houseAreaEnd", StringUtils.getString(edit_area_max.getText().toString()));//建筑面积(止)
                map.put("houseDecoration", StringUtils.getString(yxzxType));//意向装修
                setXiaoQuMap(map);
                // gfzzType is sent even when 0, as "0", while 0 for the two loan fields below
                // becomes an empty string.
                map.put("buyHouseStatus", "" + gfzzType);//购房资质
                // 0 means nothing chosen and is sent as "", so 2 sends "2".
                map.put("loansStatus", fkfsType == 0 ? "" : "" + fkfsType);//付款方式
                map.put("loansType", zdsfType == 0 ? "" : "" + zdsfType);//贷款类型
            } else if (objective == 6) {//学位
                map.put("schoolType", StringUtils.getString(xwlxType));//学位类型
                map.put("schoolDate", StringUtils.getString(tv_select_degree_duration.getText().toString()));//学位时间
                map.put("purposeSchool", "" + yxxxType);//意向学校
                // Only purposeSchool 5 carries a concrete school id and name.
                if (yxxxType == 5) {
                    getPurposeSchool();
                    map.put("purposeSchoolId", StringUtils.getString(purposeSchoolId));//意向学校Id (purposeSchool=5时传具体字段)
                    map.put("purposeSchoolName", StringUtils.getString(purposeSchoolName));//意向学校名称
                }
                map.put("houseType", StringUtils.getString(yxhxType));
                map.put("houseAreaStart", StringUtils.getString(edit_area_min.getText().toString()));//建筑面积(起)
                map.put("houseAreaEnd", StringUtils.getString(edit_area_max.getText().toString()));//建筑面积(止)
                map.put("houseDecoration", StringUtils.getString(yxzxType));//意向装修
                setXiaoQuMap(map);
                map.put("buyHouseStatus", "" + gfzzType);//购房资质
                map.put("loansStatus", fkfsType == 0 ? "" : "" + fkfsType);//付款方式
                map.put("loansType", zdsfType == 0 ? "" : "" + zdsfType);//贷款类型
            } else if (objective == 7) {
                map.put("investType", StringUtils.getString(tzmdType));//投资目的
                map.put("useType", "" + wuyeyongtuType);//物业用途
                // 1 sends the full residential set. 2 and 3 send area, community and loan fields.
                // Any other value sends only investType and useType.
                if (wuyeyongtuType == 1) {//住宅
                    map.put("houseType", StringUtils.getString(yxhxType));
                    map.put("houseAreaStart", StringUtils.getString(edit_area_min.getText().toString()));//建筑面积(起)
                    map.put("houseAreaEnd", StringUtils.getString(edit_area_max.getText().toString()));//建筑面积(止)
                    map.put("houseDecoration", StringUtils.getString(yxzxType));//意向装修
                    setXiaoQuMap(map);
                    map.put("buyHouseStatus", "" + gfzzType);//购房资质
                    map.put("loansStatus", fkfsType == 0 ? "" : "" + fkfsType);//付款方式
                    map.put("loansType", zdsfType == 0 ? "" : "" + zdsfType);//贷款类型
                } else if (wuyeyongtuType == 2 || wuyeyongtuType == 3) {//商业、商务公寓
                    map.put("houseAreaStart", StringUtils.getString(edit_area_min.getText().toString()));//建筑面积(起)
                    map.put("houseAreaEnd", StringUtils.getString(edit_area_max.getText().toString()));//建筑面积(止)
                    setXiaoQuMap(map);
                    map.put("loansStatus", fkfsType == 0 ? "" : "" + fkfsType);//付款方式
                    map.put("loansType", zdsfType == 0 ? "" : "" + zdsfType);//贷款类型

                }
            } else if (objective == 8 || objective == 9) {
                map.put("houseAreaStart", StringUtils.getString(edit_area_min.getText().toString()));//建筑面积(起)
                map.put("houseAreaEnd", StringUtils.getString(edit_area_max.getText().toString()));//建筑面积(止)
                setXiaoQuMap(map);
                map.put("loansStatus", fkfsType == 0 ? "" : "" + fkfsType);//付款方式
                map.put("loansType", zdsfType == 0 ? "" : "" + zdsfType);//贷款类型

            }
        }
        // These four keys are added for every requireType and objective.
        map.put("dislike", getDisLike());
        map.put("likeTag", StringUtils.getString(getBiXuManzu()));//必须要满足
        map.put("hateTag", StringUtils.getString(getJianJueBuyao()));//坚决不要
        map.put("remark", StringUtils.getString(edit_record_follow.getText().toString()));
        // The floor range is sent only when pageType is 2.
        if (pageType == 2) {
            map.put("houseFloorStart", StringUtils.getString(mEditLcMin.getText().toString()));//意向楼层(起)
            map.put("houseFloorEnd", StringUtils.getString(mEditLcMax.getText().toString()));//意向楼层(止)
        }
        return map;
    }

    /**
     * getYixiangQuyu must return an array of at least two elements: index 0 is the community id
     * and index 1 is its name.
     */
    private void setXiaoQuMap(Map<String, String> map) {
        String arr[] = getYixiangQuyu();
        map.put("houseAreaId", StringUtils.getString(arr[0]));//意向小区Id
        map.put("houseAreaName", StringUtils.getString(arr[1]));//意向小区名称

    }
}

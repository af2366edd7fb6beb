/*
 * Shows and collects the property section of a trade contract form. A FrameLayout inflates its
 * layout, binds an EHouseInfo and an optional CostInfo into text fields, radio groups and picker
 * rows, and checkData writes the input back into the same EHouseInfo. Tapping a picker row hands
 * an option list, a date request or the fee lists to the HouseInfoImpl callback. The public
 * setItemSelect, setTimeSelect and setFeiItem methods write a chosen option, date or fee split
 * back into the matching row. Which sub-rows show depends on the radio choices, the chosen
 * redemption method and the city code from the house info, and the same city rules are repeated in
 * binding, picking and checking.
 */
package com.belrario.finance.e_contract_trade.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.entity.EhtContractEnum;
import com.belrario.finance.e_contract_trade.entity.CostInfo;
import com.belrario.finance.e_contract_trade.entity.EHouseInfo;
import com.belrario.finance.e_contract_trade.entity.FeiItemBean;
import com.belrario.finance.e_contract_trade.interfaceImpl.HouseInfoImpl;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.StringUtils;
import com.belrario.widget.IntTextWatcher;
import com.belrario.widget.PriceTextWatcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 房屋信息
 **/
public class HouseInfoView extends FrameLayout implements View.OnClickListener {

    private Context mContext;
    /**
     * Receives picker requests from onClick; while it is null, taps on picker rows do nothing
     * beyond the statistics call.
     */
    private HouseInfoImpl mImpl;
    /**
     * Entity bound by setData and filled by checkData; checkData creates an empty one when none is
     * set, so getHouseInfo returns null only before either of those calls.
     */
    private EHouseInfo mEHouseInfo;
    /**
     * May be null; only its fkfs value is read, to decide whether the third redemption option is
     * offered and bound for the DG city value.
     */
    private CostInfo mCostInfo;//费用
    private EditText mTvFczhInfo, mEtDjArea, mEtMfdbhtsj, mEtZxczsj,
            mEtHqdksj, mEtZxczslsj, mEtYzj, mEtQcsj, mEtWtslsj;
    private EditTextWithDelete mTvFczdzInfo;
    private EditText mTvFyxxbmInfo;
    /**
     * Picker rows show a label and keep the option's code as an Integer tag, which checkData reads
     * back; the due-date and the two fee rows hold text only.
     */
    private TextView mTvCzztInfo, mTvFdcytInfo, mTvMfslfsInfo, mTvDqsjInfo, mTvZlhtczfsInfo,
            mTvSlfymfcdxInfo, mTvSlfymmfcdxInfo;
    private RadioGroup mRgCzzt, mRgDy, mRgZy;
    private RadioButton mRbYczzt, mRbFczzt, mRbYdy, mRbWdy, mRbYzy, mRbWzy;
    private LinearLayout mLayoutYdy, mLayoutZyInfoShow;
    private RelativeLayout mRelativeCzzt, mRelativeSfydy, mRelativeMfslfs, mRelativeQdsj,
            mRelativeSlfymfcdx, mRelativeSlfymmfcdx,mRelativeZxczsj,mRelativeWtslsj,mRelativeHqdksj,
            mRelativeZxczslsj;
    /**
     * Reused across checkData calls: the returned list is this same object and is cleared by the
     * next check, so callers must copy it if they keep it.
     */
    List<String> toastStrList = new ArrayList<>();
    /**
     * Copied from the entity's cityId in setData; every city rule calls equals on it, so they
     * expect setData to have run with a non-null house info first.
     */
    private String mHouseCityCode;
    /**
     * Fee items for the current city, rebuilt by initFeiData; getSelectedFei turns tags into names
     * through it.
     */
    private ArrayList<FeiItemBean> feiList = new ArrayList<>();
    /**
     * Fee tags the buyer bears; after bindData it can be the entity's own slfyKh list object.
     */
    private ArrayList<String> buyerList = new ArrayList<>();
    /**
     * Fee tags the seller bears; after bindData it can be the entity's own slfyYz list object.
     */
    private ArrayList<String> sellerList = new ArrayList<>();
    /**
     * Every tag in feiList, used by setFeiData to give one party the tags the other did not take.
     */
    private ArrayList<String> allTags = new ArrayList<>();


    /**
     * Each constructor inflates the layout and wires the listeners at once; nothing is shown from
     * an entity until setData.
     */
    public HouseInfoView(Context context) {
        super(context);
        initView(context);
    }

    public HouseInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HouseInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Must be set before taps on picker rows have any effect.
     */
    public void setImpl(HouseInfoImpl impl) {
        this.mImpl = impl;
    }

    /**
     * description: 设置数据
     */
    public void setData(EHouseInfo houseInfo, CostInfo costInfo) {
        // Both references are kept even when houseInfo is null, but the city code and the bound
        // fields update only for a non-null house info, so a null call leaves earlier on-screen
        // values in place.
        this.mEHouseInfo = houseInfo;
        this.mCostInfo=costInfo;
        if (mEHouseInfo != null) {
            mHouseCityCode = mEHouseInfo.cityId;
            bindData();
        }
    }

    /**
     * Order matters: initV must look up the views before initListener attaches watchers and
     * listeners to them.
     */
    private void initView(Context context) {
        mContext = context;
        View.inflate(context, R.layout.finance_improve_house_information, this);
        initV();
        initListener();
    }

    public EHouseInfo getHouseInfo() {
        return mEHouseInfo;
    }

    /**
     * description: 赋值显示
     */
    private void bindData() {
        //房产信息
        mTvFczdzInfo.setText(mEHouseInfo.fczdz);
        // Plain text fields are copied straight; picker rows get both a label and an Integer tag
        // so checkData can rebuild the code, e.g. czzt "3" shows 未出房产证 with tag 3.
        mTvFczhInfo.setText(mEHouseInfo.yfczh);
        //产证状态信息
        if ("1".equals(mEHouseInfo.sfhsCqzt)) {
            // A value other than "1" or "2" leaves both radio buttons and the status row as they
            // were.
            mRbYczzt.setChecked(true);
            mRelativeCzzt.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(mEHouseInfo.czzt)) {
                // An unknown code falls to default and leaves the row's previous label and tag
                // untouched.
                switch (mEHouseInfo.czzt) {
                    case "0":
                        mTvCzztInfo.setText("无");
                        mTvCzztInfo.setTag(0);
                        break;
                    case "1":
                        mTvCzztInfo.setText("抵押方保管");
                        mTvCzztInfo.setTag(1);
                        break;
                    case "2":
                        mTvCzztInfo.setText("业主保管");
                        mTvCzztInfo.setTag(2);
                        break;
                    case "3":
                        mTvCzztInfo.setText("未出房产证");
                        mTvCzztInfo.setTag(3);
                        break;
                    case "4":
                        mTvCzztInfo.setText("查封");
                        mTvCzztInfo.setTag(4);
                        break;
                    default:
                        break;
                }
            }
        } else if ("2".equals(mEHouseInfo.sfhsCqzt)) {
            mRbFczzt.setChecked(true);
            mRelativeCzzt.setVisibility(GONE);
        }
        mTvFyxxbmInfo.setText(mEHouseInfo.fybh);
        //房产用途信息
        if (!TextUtils.isEmpty(mEHouseInfo.wyyt)) {
            // Each use code maps to its label and the same number as the tag, e.g. "105" gives
            // 叠拼别墅 and tag 105, which checkData turns back into "105".
            switch (mEHouseInfo.wyyt) {
                case "1":
                    mTvFdcytInfo.setText("住宅");
                    mTvFdcytInfo.setTag(1);
                    break;
                case "101":
                    mTvFdcytInfo.setText("普通住宅");
                    mTvFdcytInfo.setTag(101);
                    break;
                case "102":
                    mTvFdcytInfo.setText("商务公寓");
                    mTvFdcytInfo.setTag(102);
                    break;
                case "103":
                    mTvFdcytInfo.setText("酒店式公寓");
                    mTvFdcytInfo.setTag(103);
                    break;
                case "104":
                    mTvFdcytInfo.setText("洋房");
                    mTvFdcytInfo.setTag(104);
                    break;
                case "105":
                    mTvFdcytInfo.setText("叠拼别墅");
                    mTvFdcytInfo.setTag(105);
                    break;
                case "106":
                    mTvFdcytInfo.setText("双拼别墅");
                    mTvFdcytInfo.setTag(106);
                    break;
                case "107":
                    mTvFdcytInfo.setText("独栋别墅");
                    mTvFdcytInfo.setTag(107);
                    break;
                case "108":
                    mTvFdcytInfo.setText("联排别墅");
                    mTvFdcytInfo.setTag(108);
                    break;
                case "109":
                    mTvFdcytInfo.setText("单身公寓");
                    mTvFdcytInfo.setTag(109);
                    break;
                case "110":
                    mTvFdcytInfo.setText("宿舍");
                    mTvFdcytInfo.setTag(110);
                    break;
                case "111":
                    mTvFdcytInfo.setText("单身宿舍");
                    mTvFdcytInfo.setTag(111);
                    break;
                case "112":
                    mTvFdcytInfo.setText("办公楼");
                    mTvFdcytInfo.setTag(112);
                    break;
                case "113":
                    mTvFdcytInfo.setText("公寓");
                    mTvFdcytInfo.setTag(113);
                    break;
                case "114":
                    mTvFdcytInfo.setText("别墅");
                    mTvFdcytInfo.setTag(114);
                    break;
                case "115":
                    mTvFdcytInfo.setText("厂房");
                    mTvFdcytInfo.setTag(115);
                    break;
                case "7":
                    mTvFdcytInfo.setText("写字楼");
                    mTvFdcytInfo.setTag(7);
                    break;
                case "8":
                    mTvFdcytInfo.setText("商铺");
                    mTvFdcytInfo.setTag(8);
                    break;
                case "9":
                    mTvFdcytInfo.setText("工业");
                    mTvFdcytInfo.setTag(9);
                    break;
                case "10":
                    mTvFdcytInfo.setText("教育");
                    mTvFdcytInfo.setTag(10);
                    break;
                case "11":
                    mTvFdcytInfo.setText("医疗");
                    mTvFdcytInfo.setTag(11);
                    break;
                case "12":
                    mTvFdcytInfo.setText("车位");
                    mTvFdcytInfo.setTag(12);
                    break;
                default:
                    break;
            }
        }
        //登记建筑面积
        mEtDjArea.setText(mEHouseInfo.jzmj);
        //抵押信息
        if ("1".equals(mEHouseInfo.cqzk)) {
            // cqzk "1" means no mortgage and "2" mortgaged, matching what checkData writes for
            // rb_wdy and rb_ydy.
            mRbWdy.setChecked(true);
            mLayoutYdy.setVisibility(GONE);
        } else if ("2".equals(mEHouseInfo.cqzk)) {
            //设置抵押显示
            mRbYdy.setChecked(true);
            mLayoutYdy.setVisibility(VISIBLE);

            //中山、江门显示赎楼费用买卖方承担项
            if (mHouseCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())
                    || mHouseCityCode.equals(EhtContractEnum.OpenCity.JM.getValue())) {
                // initFeiData must run before getSelectedFei below, since the labels are looked up
                // in the freshly built feiList.
                mRelativeSlfymfcdx.setVisibility(VISIBLE);
                mRelativeSlfymmfcdx.setVisibility(VISIBLE);
                initFeiData();
                //设置选择费用
                if (mEHouseInfo.slfyKh != null && mEHouseInfo.slfyKh.size() > 0) {
                    // The cast keeps the entity's own list object, so later in-place edits by
                    // setFeiData change slfyKh directly; it needs the entity to hold an ArrayList.
                    buyerList = (ArrayList<String>) mEHouseInfo.slfyKh;
                    mTvSlfymfcdxInfo.setText(getSelectedFei(buyerList));
                }
                if (mEHouseInfo.slfyYz != null && mEHouseInfo.slfyYz.size() > 0) {
                    sellerList = (ArrayList<String>) mEHouseInfo.slfyYz;
                    mTvSlfymmfcdxInfo.setText(getSelectedFei(sellerList));
                }
            } else {
                mRelativeSlfymfcdx.setVisibility(GONE);
                mRelativeSlfymmfcdx.setVisibility(GONE);
            }

            //卖方赎楼方式
            if ("1".equals(mEHouseInfo.slfs)) {
                // Each slfs branch sets the label and tag, then shows the same date rows
                // setItemSelect shows for that code and city, and also loads the matching entity
                // value.
                mTvMfslfsInfo.setText("委托赎楼公司赎楼");
                mTvMfslfsInfo.setTag(1);
                mRelativeZxczsj.setVisibility(GONE);
                mRelativeWtslsj.setVisibility(GONE);
                //除了东莞，广州，中山还显示
                if (mHouseCityCode.equals(EhtContractEnum.OpenCity.DG.getValue())
                        || mHouseCityCode.equals(EhtContractEnum.OpenCity.GZ.getValue())
                        || mHouseCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())) {
                    mRelativeQdsj.setVisibility(GONE);
                } else {
                    mRelativeQdsj.setVisibility(VISIBLE);
                    //签订服务合同时间
                    mEtMfdbhtsj.setText(mEHouseInfo.qdfwHtDay);
                }

                //江门配合赎楼公司还清银行贷款时间
                if (mHouseCityCode.equals(EhtContractEnum.OpenCity.JM.getValue())) {
                    // Only the JM city value needs the loan payoff date and the self-funded
                    // fallback date under method 1.
                    mRelativeHqdksj.setVisibility(VISIBLE);
                    mRelativeZxczslsj.setVisibility(VISIBLE);
                    //还清贷款时间、担保公司不能赎楼时自行筹资赎楼时间
                    mEtHqdksj.setText(mEHouseInfo.hqdkDay);
                    mEtZxczslsj.setText(mEHouseInfo.czslDay);
                } else {
                    mRelativeHqdksj.setVisibility(GONE);
                    mRelativeZxczslsj.setVisibility(GONE);
                }
            } else if ("2".equals(mEHouseInfo.slfs)) {
                mTvMfslfsInfo.setText("自行筹集资金赎楼");
                mTvMfslfsInfo.setTag(2);
                // Method 2 hides every method-1 and method-3 date row before deciding on its own
                // row.
                mRelativeQdsj.setVisibility(GONE);
                mRelativeHqdksj.setVisibility(GONE);
                mRelativeZxczslsj.setVisibility(GONE);
                mRelativeWtslsj.setVisibility(GONE);
                //除了东莞，杭州，广州，中山还显示
                if (mHouseCityCode.equals(EhtContractEnum.OpenCity.DG.getValue())
                        || mHouseCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue())
                        || mHouseCityCode.equals(EhtContractEnum.OpenCity.GZ.getValue())
                        || mHouseCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())) {
                    mRelativeZxczsj.setVisibility(GONE);
                } else {
                    mRelativeZxczsj.setVisibility(VISIBLE);
                    //自行筹资赎楼时间
                    mEtZxczsj.setText(mEHouseInfo.hqdkDay);
                }
            }else if ("3".equals(mEHouseInfo.slfs)) {
                //东莞且付款方式为1时不展示
                if (mHouseCityCode.equals(EhtContractEnum.OpenCity.DG.getValue())
                        && mCostInfo!=null && "1".equals(mCostInfo.fkfs)){
                } else {
                    mTvMfslfsInfo.setText("买方为卖方委托赎楼公司赎楼");
                    mTvMfslfsInfo.setTag(3);
                    mRelativeWtslsj.setVisibility(VISIBLE);
                    //委托赎楼公司赎楼时间
                    mEtWtslsj.setText(mEHouseInfo.gzsx);
                }
            }

        }

        //租约信息
        if ("1".equals(mEHouseInfo.wyxz)) {
            // wyxz "1" means a lease exists and "2" none, as written by checkData.
            mLayoutZyInfoShow.setVisibility(VISIBLE);
            mRbYzy.setChecked(true);
            //租约到期时间
            mTvDqsjInfo.setText(mEHouseInfo.zyEndDate);
            //月租金
            mEtYzj.setText(mEHouseInfo.rentMoney);
            //租赁合同处理方式
            if ("2".equals(mEHouseInfo.zlhtWay)) {
                mTvZlhtczfsInfo.setText("卖方交付房产时协助买方与承租人签订新的租赁合同");
                mTvZlhtczfsInfo.setTag(2);
            } else if ("1".equals(mEHouseInfo.zlhtWay)) {
                mTvZlhtczfsInfo.setText("卖方提前解除原租赁合同；");
                mTvZlhtczfsInfo.setTag(1);
            }

        } else if ("2".equals(mEHouseInfo.wyxz)) {
            mRbWzy.setChecked(true);
            mLayoutZyInfoShow.setVisibility(GONE);
        }
        //户口迁出时间
        mEtQcsj.setText(mEHouseInfo.hkqcDay);
    }

    /**
     * description: 校验data
     */
    public List<String> checkData() {
        // An empty entity lets checkData run even before setData.
        if (mEHouseInfo == null) {
            mEHouseInfo = new EHouseInfo();
        }
        if (toastStrList == null) {
            toastStrList = new ArrayList<>();
        } else {
            toastStrList.clear();
        }
        //清除之前的数据
        mEHouseInfo.cleanHtData();
        //房产证地址
        if (TextUtils.isEmpty(mTvFczdzInfo.getText().toString().trim())) {
            // Entity fields are filled only from non-empty trimmed input after cleanHtData above;
            // an empty input adds a prompt instead, and prompts follow the order of the form.
            toastStrList.add("请完善房产证地址");
        } else {
            mEHouseInfo.fczdz = mTvFczdzInfo.getText().toString().trim();
        }
        //房产证号
        if (TextUtils.isEmpty(mTvFczhInfo.getText().toString().trim())) {
            toastStrList.add("请完善房产证号");
        } else {
            mEHouseInfo.yfczh = mTvFczhInfo.getText().toString().trim();
        }

        //是否已出产证
        if (mRbYczzt.isChecked()) {
            // With neither button checked no code is written and no prompt is added, unlike the
            // mortgage and lease questions.
            mEHouseInfo.sfhsCqzt = "1";
            //产证状态
            if (TextUtils.isEmpty(mTvCzztInfo.getText().toString().trim())) {
                toastStrList.add("请完善产证状态");
            } else {
                // The tag becomes the code through string concatenation, e.g. Integer 4 becomes
                // "4".
                mEHouseInfo.czzt = mTvCzztInfo.getTag() + "";
            }
        } else if (mRbFczzt.isChecked()) {
            mEHouseInfo.sfhsCqzt = "2";
        }
        //房源信息编码
        if (TextUtils.isEmpty(mTvFyxxbmInfo.getText().toString().trim())) {
            toastStrList.add("请完善房源信息编码");
        } else {
            mEHouseInfo.fybh = mTvFyxxbmInfo.getText().toString().trim();
        }

        //房地产用途
        if (TextUtils.isEmpty(mTvFdcytInfo.getText().toString().trim())) {
            toastStrList.add("请完善房地产用途");
        } else {
            // The code comes from the tag, not the label, so the two must be set together, as
            // bindData and setItemSelect do.
            mEHouseInfo.wyyt = mTvFdcytInfo.getTag() + "";
        }
        //登记建筑面积
        if (TextUtils.isEmpty(mEtDjArea.getText().toString().trim())) {
            toastStrList.add("请完善登记建筑面积");
        } else {
            mEHouseInfo.jzmj = mEtDjArea.getText().toString().trim();
        }

        //是否有抵押
        if (mRbYdy.isChecked() || mRbWdy.isChecked()) {
            if (mRbYdy.isChecked()) {
                mEHouseInfo.cqzk = "2";
                //卖方赎楼方式
                if (TextUtils.isEmpty(mTvMfslfsInfo.getText().toString().trim())) {
                    toastStrList.add("请完善卖方赎楼方式");
                } else if (mTvMfslfsInfo.getTag() != null && (int) mTvMfslfsInfo.getTag() == 1) {
                    mEHouseInfo.slfs = mTvMfslfsInfo.getTag() + "";
                    //除了东莞，广州，中山还显示
                    if (mHouseCityCode.equals(EhtContractEnum.OpenCity.DG.getValue())
                            || mHouseCityCode.equals(EhtContractEnum.OpenCity.GZ.getValue())
                            || mHouseCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())) {

                    } else {
                        if (TextUtils.isEmpty(mEtMfdbhtsj.getText().toString().trim())) {
                            toastStrList.add("请完善与赎楼公司签订服务合同时间");
                            // An empty input also empties the entity value, so it is not sent with
                            // a date.
                            mEHouseInfo.qdfwHtDay = "";
                        } else {
                            mEHouseInfo.qdfwHtDay = mEtMfdbhtsj.getText().toString().trim();
                        }
                    }

                    //江门配合赎楼公司还清银行贷款时间
                    if (mHouseCityCode.equals(EhtContractEnum.OpenCity.JM.getValue())) {
                        // Both JM dates are checked only under method 1, matching the rows shown
                        // for that case.
                        if (TextUtils.isEmpty(mEtHqdksj.getText().toString().trim())) {
                            toastStrList.add("请完善配合赎楼公司还清银行贷款时间");
                        } else {
                            mEHouseInfo.hqdkDay = mEtHqdksj.getText().toString().trim();
                        }

                        //自行筹资赎楼时间
                        if (TextUtils.isEmpty(mEtZxczslsj.getText().toString().trim())) {
                            toastStrList.add("请完善担保公司不能赎楼时自行筹资赎楼时间");
                        } else {
                            mEHouseInfo.czslDay = mEtZxczslsj.getText().toString().trim();
                        }
                    }

                } else if (mTvMfslfsInfo.getTag() != null && (int) mTvMfslfsInfo.getTag() == 2) {
                    mEHouseInfo.slfs = mTvMfslfsInfo.getTag() + "";
                    //除了东莞，杭州，广州，中山还显示
                    if (mHouseCityCode.equals(EhtContractEnum.OpenCity.DG.getValue())
                            || mHouseCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue())
                            || mHouseCityCode.equals(EhtContractEnum.OpenCity.GZ.getValue())
                            || mHouseCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())) {

                    } else {
                        //自行筹资赎楼时间
                        if (TextUtils.isEmpty(mEtZxczsj.getText().toString().trim())) {
                            toastStrList.add("请完善自行筹资还清贷款时间");
                        } else {
                            mEHouseInfo.hqdkDay = mEtZxczsj.getText().toString().trim();
                        }
                    }

                }else if (mTvMfslfsInfo.getTag() != null && (int) mTvMfslfsInfo.getTag() == 3) {
                    // Method 3 requires the entrustment date in every city, matching the row
                    // setItemSelect shows whenever code 3 is chosen.
                    mEHouseInfo.slfs = mTvMfslfsInfo.getTag() + "";
                    if (TextUtils.isEmpty(mEtWtslsj.getText().toString().trim())) {
                        toastStrList.add("请完善办理委托赎楼公证手续时间");
                    } else {
                        mEHouseInfo.gzsx = mEtWtslsj.getText().toString().trim();
                    }
                } else {
                    // A label whose tag is none of 1 to 3 clears slfs without adding a prompt.
                    mEHouseInfo.slfs = "";
                }

                //中山、江门校验赎楼费用买卖方承担项
                if (mHouseCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())
                        || mHouseCityCode.equals(EhtContractEnum.OpenCity.JM.getValue())) {
                    // A prompt is raised only when both fee rows are empty; one side is enough,
                    // since setFeiData gives the other side the remaining tags.
                    if (TextUtils.isEmpty(mTvSlfymfcdxInfo.getText().toString().trim())
                            && TextUtils.isEmpty(mTvSlfymmfcdxInfo.getText().toString().trim())) {
                        toastStrList.add("请完善赎楼费用买卖方承担项");
                    } else {
                        //去掉空
                        if (buyerList != null) {
                            // List.remove drops only the first empty-string entry.
                            buyerList.remove("");
                        } else {
                            buyerList = new ArrayList<>();
                        }
                        if (sellerList != null) {
                            sellerList.remove("");
                        } else {
                            sellerList = new ArrayList<>();
                        }
                        //保存数据
                        mEHouseInfo.slfyKh = buyerList;
                        mEHouseInfo.slfyYz = sellerList;
                    }
                }
            } else if (mRbWdy.isChecked()) {
                mEHouseInfo.cqzk = "1";
            }
        } else {
            toastStrList.add("请完善是否有抵押");
        }

        //是否有租约
        if (mRbYzy.isChecked() || mRbWzy.isChecked()) {
            // The lease branch mirrors the mortgage one: codes come from isChecked, details are
            // checked only when a lease exists.
            if (mRbYzy.isChecked()) {
                mEHouseInfo.wyxz = "1";
                //租赁到期时间
                if (TextUtils.isEmpty(mTvDqsjInfo.getText().toString().trim())) {
                    toastStrList.add("请完善到期时间");
                } else {
                    // Stores the row's text, either the yyyy-MM-dd string from setTimeSelect or
                    // the bound zyEndDate.
                    mEHouseInfo.zyEndDate = mTvDqsjInfo.getText().toString().trim();
                }
                //月租金
                if (TextUtils.isEmpty(mEtYzj.getText().toString().trim())) {
                    toastStrList.add("请完善月租金");
                } else {
                    mEHouseInfo.rentMoney = mEtYzj.getText().toString().trim();
                }
                //租赁合同处理方式
                if (TextUtils.isEmpty(mTvZlhtczfsInfo.getText().toString().trim())) {
                    toastStrList.add("请完善租赁合同处理方式");
                } else {
                    mEHouseInfo.zlhtWay = mTvZlhtczfsInfo.getTag() + "";
                }
            } else if (mRbWzy.isChecked()) {
                mEHouseInfo.wyxz = "2";
            }
            //户口迁出时间
            if (TextUtils.isEmpty(mEtQcsj.getText().toString().trim())) {
                toastStrList.add("请完善收到转让总款后户口迁出时间");
            } else {
                mEHouseInfo.hkqcDay = mEtQcsj.getText().toString().trim();

            }
        } else {
            toastStrList.add("请完善是否有租约");
        }
        return toastStrList;
    }

    /**
     * description: 初始化
     */
    private void initV() {
        // Each lookup must match an id in the inflated layout, and each cast must match that
        // view's type.
        mTvFczdzInfo = (EditTextWithDelete) findViewById(R.id.tv_fczdz_info);
        mTvFczhInfo = (EditText) findViewById(R.id.tv_fczh_info);
        mRgCzzt = (RadioGroup) findViewById(R.id.rg_czzt);
        mRbYczzt = (RadioButton) findViewById(R.id.rb_yczzt);
        mRbFczzt = (RadioButton) findViewById(R.id.rb_fczzt);
        mRelativeCzzt = (RelativeLayout) findViewById(R.id.relative_czzt);
        mTvCzztInfo = (TextView) findViewById(R.id.tv_czzt_info);
        mTvFyxxbmInfo = (EditText) findViewById(R.id.tv_fyxxbm_info);
        mTvFdcytInfo = (TextView) findViewById(R.id.tv_fdcyt_info);
        mEtDjArea = (EditText) findViewById(R.id.et_dj_area);
        mRelativeSfydy = (RelativeLayout) findViewById(R.id.relative_sfydy);
        mRgDy = (RadioGroup) findViewById(R.id.rg_dy);
        mRbYdy = (RadioButton) findViewById(R.id.rb_ydy);
        mRbWdy = (RadioButton) findViewById(R.id.rb_wdy);
        mLayoutYdy = (LinearLayout) findViewById(R.id.layout_ydy);
        mRelativeMfslfs = (RelativeLayout) findViewById(R.id.relative_mfslfs);
        mTvMfslfsInfo = (TextView) findViewById(R.id.tv_mfslfs_info);
        mRelativeQdsj = (RelativeLayout) findViewById(R.id.relative_qdsj);
        mEtMfdbhtsj = (EditText) findViewById(R.id.et_mfdbhtsj);
        mRelativeSlfymfcdx = (RelativeLayout) findViewById(R.id.relative_slfymfcdx);
        mTvSlfymfcdxInfo = (TextView) findViewById(R.id.tv_slfymfcdx_info);
        mRelativeSlfymmfcdx = (RelativeLayout) findViewById(R.id.relative_slfymmfcdx);
        mTvSlfymmfcdxInfo = (TextView) findViewById(R.id.tv_slfymmfcdx_info);
        mRelativeZxczsj = (RelativeLayout) findViewById(R.id.relative_zxczsj);
        mEtZxczsj = (EditText) findViewById(R.id.et_zxczsj);
        mRelativeWtslsj = (RelativeLayout) findViewById(R.id.relative_wtslsj);
        mEtWtslsj = (EditText) findViewById(R.id.et_wtslsj);
        mRelativeHqdksj = (RelativeLayout) findViewById(R.id.relative_hqdksj);
        mEtHqdksj = (EditText) findViewById(R.id.et_hqdksj);
        mRelativeZxczslsj = (RelativeLayout) findViewById(R.id.relative_zxczslsj);
        mEtZxczslsj = (EditText) findViewById(R.id.et_zxczslsj);
        mRgZy = (RadioGroup) findViewById(R.id.rg_zy);
        mRbYzy = (RadioButton) findViewById(R.id.rb_yzy);
        mRbWzy = (RadioButton) findViewById(R.id.rb_wzy);
        mLayoutZyInfoShow = (LinearLayout) findViewById(R.id.layout_zy_info_show);
        mTvDqsjInfo = (TextView) findViewById(R.id.tv_dqsj_info);
        mEtYzj = (EditText) findViewById(R.id.et_yzj);
        mTvZlhtczfsInfo = (TextView) findViewById(R.id.tv_zlhtczfs_info);
        mEtQcsj = (EditText) findViewById(R.id.et_qcsj);

    }

    /**
     * description: 设置事件
     */
    private void initListener() {
        // Day counts and the monthly rent get an IntTextWatcher each; the area later gets a
        // PriceTextWatcher with 8 as its second argument.
        mEtMfdbhtsj.addTextChangedListener(new IntTextWatcher(mEtMfdbhtsj));
        mEtZxczsj.addTextChangedListener(new IntTextWatcher(mEtZxczsj));
        mEtWtslsj.addTextChangedListener(new IntTextWatcher(mEtWtslsj));
        //江门地区添加
        mEtHqdksj.addTextChangedListener(new IntTextWatcher(mEtHqdksj));
        mEtZxczslsj.addTextChangedListener(new IntTextWatcher(mEtZxczslsj));
        //月租金，户口
        mEtYzj.addTextChangedListener(new IntTextWatcher(mEtYzj));
        mEtQcsj.addTextChangedListener(new IntTextWatcher(mEtQcsj));
        //根据是否已出产证，改变相应的值进行切换显示
        mRgCzzt.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_yczzt) {
                mRelativeCzzt.setVisibility(VISIBLE);
            } else if (checkedId == R.id.rb_fczzt) {
                mRelativeCzzt.setVisibility(GONE);
            }
        });
        //根据是否有抵押，改变相应的值进行切换显示
        mRgDy.setOnCheckedChangeListener((group, checkedId) -> {
            // The city check runs on every toggle, so the user must not be able to change this
            // group before setData has set the city code.
            if (checkedId == R.id.rb_ydy) {
                mLayoutYdy.setVisibility(VISIBLE);
                //中山、江门显示赎楼费用买卖方承担项
                if (mHouseCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())
                        || mHouseCityCode.equals(EhtContractEnum.OpenCity.JM.getValue())) {
                    mRelativeSlfymfcdx.setVisibility(VISIBLE);
                    mRelativeSlfymmfcdx.setVisibility(VISIBLE);
                } else {
                    mRelativeSlfymfcdx.setVisibility(GONE);
                    mRelativeSlfymmfcdx.setVisibility(GONE);
                }
            } else if (checkedId == R.id.rb_wdy) {
                // Hiding the mortgage block keeps the redemption choice on screen; checkData
                // ignores it once rb_wdy is checked.
                mLayoutYdy.setVisibility(GONE);
            }
        });
        //根据是否有租约，改变相应的值进行切换显示
        mRgZy.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_yzy) {
                mLayoutZyInfoShow.setVisibility(VISIBLE);
            } else if (checkedId == R.id.rb_wzy) {
                mLayoutZyInfoShow.setVisibility(GONE);
            }
        });
        // Picker, date and fee rows all route to onClick, which branches on the view id.
        mTvCzztInfo.setOnClickListener(this);
        mTvFdcytInfo.setOnClickListener(this);
        mTvMfslfsInfo.setOnClickListener(this);
        mTvZlhtczfsInfo.setOnClickListener(this);
        mTvDqsjInfo.setOnClickListener(this);
        //费用监听
        mTvSlfymfcdxInfo.setOnClickListener(this);
        mTvSlfymmfcdxInfo.setOnClickListener(this);
        mEtDjArea.addTextChangedListener(new PriceTextWatcher(mEtDjArea, 8));
    }

    @Override
    public void onClick(View v) {
        // Every tap is reported to DSAgent before any branching, even when mImpl is null.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.tv_czzt_info) {
            if (mImpl != null) {
                List<ComBottomSheetData> list = new ArrayList<>();
                // The option order differs from the code order; the index of the chosen option,
                // not its position, becomes the tag through setItemSelect.
                list.add(new ComBottomSheetData(0, "无"));
                list.add(new ComBottomSheetData(4, "查封"));
                list.add(new ComBottomSheetData(1, "抵押方保管"));
                list.add(new ComBottomSheetData(2, "业主保管"));
                list.add(new ComBottomSheetData(3, "未出房产证"));
                mImpl.onItemSelectClick(v, list, "产证状态");
            }
        } else if (v.getId() == R.id.tv_fdcyt_info) {
            if (mImpl != null) {
                List<ComBottomSheetData> list = new ArrayList<>();
                list.add(new ComBottomSheetData(1, "住宅"));
                list.add(new ComBottomSheetData(101, "普通住宅"));
                list.add(new ComBottomSheetData(113, "公寓"));
                list.add(new ComBottomSheetData(109, "单身公寓"));
                list.add(new ComBottomSheetData(110, "宿舍"));
                list.add(new ComBottomSheetData(111, "单身宿舍"));
                list.add(new ComBottomSheetData(102, "商务公寓"));
                list.add(new ComBottomSheetData(103, "酒店式公寓"));
                list.add(new ComBottomSheetData(104, "洋房"));
                list.add(new ComBottomSheetData(114, "别墅"));
                list.add(new ComBottomSheetData(105, "叠拼别墅"));
                list.add(new ComBottomSheetData(106, "双拼别墅"));
                list.add(new ComBottomSheetData(107, "独栋别墅"));
                list.add(new ComBottomSheetData(108, "联排别墅"));
                list.add(new ComBottomSheetData(8, "商铺"));
                list.add(new ComBottomSheetData(112, "办公楼"));
                list.add(new ComBottomSheetData(7, "写字楼"));
                list.add(new ComBottomSheetData(9, "工业"));
                list.add(new ComBottomSheetData(115, "厂房"));
                list.add(new ComBottomSheetData(10, "教育"));
                list.add(new ComBottomSheetData(11, "医疗"));
                list.add(new ComBottomSheetData(12, "车位"));
                mImpl.onItemSelectClick(v, list, "房地产用途");
            }
        } else if (v.getId() == R.id.tv_mfslfs_info) {
            if (mImpl != null) {
                List<ComBottomSheetData> list = new ArrayList<>();
                list.add(new ComBottomSheetData(2, "自行筹集资金赎楼"));
                list.add(new ComBottomSheetData(1, "委托赎楼公司赎楼"));
                // Option 3 is offered only for the DG city value and only when there is no cost
                // info or its fkfs is not "1", the same case bindData leaves unlabelled.
                if (mHouseCityCode.equals(EhtContractEnum.OpenCity.DG.getValue())
                        && (mCostInfo==null || !"1".equals(mCostInfo.fkfs))) {
                    list.add(new ComBottomSheetData(3, "买方为卖方委托赎楼公司赎楼"));
                }
                mImpl.onItemSelectClick(v, list, "卖方赎楼方式");
            }
        } else if (v.getId() == R.id.tv_zlhtczfs_info) {
            if (mImpl != null) {
                List<ComBottomSheetData> list = new ArrayList<>();
                list.add(new ComBottomSheetData(1, "卖方提前解除原租赁合同"));
                list.add(new ComBottomSheetData(2, "卖方交付房产时协助买方与承租人签订新的租赁合同"));
                mImpl.onItemSelectClick(v, list, "租赁合同处理方式");
            }
        } else if (v.getId() == R.id.tv_dqsj_info) {
            if (mImpl != null) {
                // The chosen date comes back through setTimeSelect.
                mImpl.onTimeSelectClick(v);
            }
        }else if (v.getId() == R.id.tv_slfymfcdx_info) {
            if (mImpl != null) {
                // The fee list is rebuilt before each fee picker opens so it matches the current
                // city.
                initFeiData();
                // For the buyer row the buyer list is passed before the seller list; the seller
                // row below passes them the other way round.
                mImpl.onFeiViewClick(v,feiList,buyerList,sellerList);
            }
        }else if (v.getId() == R.id.tv_slfymmfcdx_info) {
            if (mImpl != null) {
                initFeiData();
                mImpl.onFeiViewClick(v,feiList,sellerList,buyerList);
            }
        }
    }

    /**
     * Branches on the id of the row that opened the picker; the date and fee rows are not handled
     * here.
     */
    public void setItemSelect(View view, ComBottomSheetData data) {
        if (view.getId() == R.id.tv_czzt_info) {
            mTvCzztInfo.setText(data.getLable());
            mTvCzztInfo.setTag(data.getIndex());
        } else if (view.getId() == R.id.tv_fdcyt_info) {
            mTvFdcytInfo.setText(data.getLable());
            mTvFdcytInfo.setTag(data.getIndex());
        } else if (view.getId() == R.id.tv_mfslfs_info) {
            mTvMfslfsInfo.setText(data.getLable());
            mTvMfslfsInfo.setTag(data.getIndex());
            // Repeats bindData's row rules for each redemption method but leaves the field values
            // alone.
            if (data.getIndex() == 1) {
                //除了东莞，广州，中山还显示
                mRelativeZxczsj.setVisibility(GONE);
                mRelativeWtslsj.setVisibility(GONE);
                if (mHouseCityCode.equals(EhtContractEnum.OpenCity.DG.getValue())
                        || mHouseCityCode.equals(EhtContractEnum.OpenCity.GZ.getValue())
                        || mHouseCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())) {
                    mRelativeQdsj.setVisibility(GONE);
                } else {
                    mRelativeQdsj.setVisibility(VISIBLE);
                }

                //江门配合赎楼公司还清银行贷款时间
                if (mHouseCityCode.equals(EhtContractEnum.OpenCity.JM.getValue())) {
                    mRelativeHqdksj.setVisibility(VISIBLE);
                    mRelativeZxczslsj.setVisibility(VISIBLE);
                } else {
                    mRelativeHqdksj.setVisibility(GONE);
                    mRelativeZxczslsj.setVisibility(GONE);
                }

            } else if (data.getIndex() == 2) {
                mRelativeQdsj.setVisibility(GONE);
                mRelativeHqdksj.setVisibility(GONE);
                mRelativeZxczslsj.setVisibility(GONE);
                mRelativeWtslsj.setVisibility(GONE);
                //除了东莞，杭州，广州，中山还显示
                if (mHouseCityCode.equals(EhtContractEnum.OpenCity.DG.getValue())
                        || mHouseCityCode.equals(EhtContractEnum.OpenCity.HZ.getValue())
                        || mHouseCityCode.equals(EhtContractEnum.OpenCity.GZ.getValue())
                        || mHouseCityCode.equals(EhtContractEnum.OpenCity.ZS.getValue())) {
                    mRelativeZxczsj.setVisibility(GONE);
                } else {
                    mRelativeZxczsj.setVisibility(VISIBLE);
                }
            } else if (data.getIndex() == 3) {
                // Choosing 3 only reveals the entrustment row; rows shown by an earlier choice
                // stay as they were.
                mRelativeWtslsj.setVisibility(VISIBLE);
            }

        } else if (view.getId() == R.id.tv_zlhtczfs_info) {
            mTvZlhtczfsInfo.setText(data.getLable());
            mTvZlhtczfsInfo.setTag(data.getIndex());
        }
    }

    /**
     * Always writes to the lease due-date row, formatted as yyyy-MM-dd by getTime.
     */
    public void setTimeSelect(View view, Date date) {
        String str = getTime(date);
        mTvDqsjInfo.setText(str);
    }

    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    //费用选择
    public void setFeiItem(int type, ArrayList<String> datas) {
        // Type 3 replaces the buyer list and type 4 the seller list with the given object; any
        // other type changes neither list, and setFeiData then does nothing.
        if (type==3){
            buyerList=datas;
        }else if (type==4){
            sellerList=datas;
        }
        setFeiData( type);
    }
    /**
     * Gives the other party every tag the chosen party did not take, e.g. allTags [1,2,3] and
     * buyer [1] leave seller [2,3], and both rows are relabelled; an empty choice gives the other
     * side all tags and clears its own row.
     */
    private void setFeiData(int type) {
        if (type==3){
            if (sellerList==null){
                sellerList=new ArrayList<>();
            }else {
                // Clearing in place also empties the entity's list when bindData or checkData made
                // the two share it.
                sellerList.clear();
            }
            sellerList.addAll(allTags);
            if (buyerList!=null && buyerList.size()>0){
                sellerList.removeAll(buyerList);
                mTvSlfymfcdxInfo.setText(getSelectedFei(buyerList));
                mTvSlfymmfcdxInfo.setText(getSelectedFei(sellerList));
            }else {
                mTvSlfymfcdxInfo.setText("");
                mTvSlfymmfcdxInfo.setText(getSelectedFei(sellerList));
            }
        }else if (type==4){
            if (buyerList==null){
                buyerList=new ArrayList<>();
            }else {
                buyerList.clear();
            }
            buyerList.addAll(allTags);
            if (sellerList!=null && sellerList.size()>0){
                buyerList.removeAll(sellerList);
                mTvSlfymfcdxInfo.setText(getSelectedFei(buyerList));
                mTvSlfymmfcdxInfo.setText(getSelectedFei(sellerList));
            }else {
                mTvSlfymmfcdxInfo.setText("");
                mTvSlfymfcdxInfo.setText(getSelectedFei(buyerList));
            }
        }
    }
    /**
     * Names follow the order of the tags given, and tags missing from feiList are skipped, e.g.
     * tags ["3","1"] for JM yield only 短期借款利息; StringUtils.onListToString joins the names with 、.
     */
    private String getSelectedFei(ArrayList<String> datas) {
        List<String> names = new ArrayList<>();
        for (String tag :  datas) {
            for (FeiItemBean bean : feiList) {
                if (tag.equals(bean.tag)) {
                    names.add(bean.name);
                }
            }
        }
        return StringUtils.onListToString(names, "、");
    }

    /**
     * The JM city value has two fee items and every other city three; allTags is rebuilt
     * alongside, so setFeiData works against the current city's items.
     */
    private void initFeiData() {
        feiList.clear();
        allTags.clear();
        if (mHouseCityCode.equals(EhtContractEnum.OpenCity.JM.getValue())) {
            feiList.add(new FeiItemBean("2", "提前还款罚息"));
            feiList.add(new FeiItemBean("3", "短期借款利息"));
        }else {
            feiList.add(new FeiItemBean("1", "赎楼担保费及服务费"));
            feiList.add(new FeiItemBean("2", "提前还款罚息"));
            feiList.add(new FeiItemBean("3", "短期借款利息"));
        }
        for (FeiItemBean bean : feiList) {
            allTags.add(bean.tag);
        }
    }
}

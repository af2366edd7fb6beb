/*
 * Reports one primary customer and up to four companions to a project, with optional intent tags
 * and a template of extra fields passed in at launch. onCreate starts background loads of dates
 * and districts, initView reads the launch extras, and then the first customer row is added; rows
 * live in cusViewList and are read back by view id on submit. Submitting runs isInfoCompleted,
 * which also fills the shared field-id and field-value buffers, before getReportParams builds the
 * map. The map goes first to a check endpoint that may return a message to confirm, then to the
 * report endpoint, whose success opens BaobeiSuccessActivity and finishes this screen.
 */
package com.belrario.oa.xf.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.search.core.PoiInfo;
import com.common.ui.library.widget.TagGroup;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.basicui.widget.MultiEditText;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.config.HostManage;
import com.belrario.entity.City;
import com.belrario.entity.DataFormat;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.entity.LocationBean;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.oa.xf.entity.ReportOtherCusEntity;
import com.belrario.oa.xf.entity.TemplateFieldListBean;
import com.belrario.oa.xf.entity.TemplateListBean;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.ViewAnimtionUtils;
import com.belrario.widget.BaseDialog;
import com.belrario.widget.pickerview.OptionsPickerView;
import com.belrario.widget.pickerview.listener.CustomListener;
import com.ralravik.basicentity.cusbean.CusListEntity;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报备新客户
 */
public class ReportNewCustomerActivity extends BaseFragmentActivity {
    /**
     * The Message.what that addDisData's worker thread sends once city data is loaded; handler
     * builds the district tags only for this value.
     */
    private static final int CITY_CODE = 101;
	@BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.title_more)
    ImageView mTitleMore;
    @BindView(R.id.topView_title)
    RelativeLayout mTopViewTitle;
    @BindView(R.id.tagGroupArea)
    TagGroup tagGroupArea;
    @BindView(R.id.mobanType)
    TextView mobanType;
    @BindView(R.id.tagGroupPrice)
    TagGroup tagGroupPrice;
    @BindView(R.id.tagGroupRental)
    TagGroup tagGroupRental;
    @BindView(R.id.tagGroupApartment)
    TagGroup tagGroupApartment;
    @BindView(R.id.mobanLayout)
    RelativeLayout mobanLayout;
    @BindView(R.id.layoutArea)
    RelativeLayout mLayoutArea;
    @BindView(R.id.layoutPrice)
    RelativeLayout mLayoutPrice;
    @BindView(R.id.layoutRental)
    RelativeLayout mLayoutRental;
    @BindView(R.id.layoutApartment)
    RelativeLayout mLayoutApartment;

    @BindView(R.id.tv_clean)
    TextView mTvClean;
    @BindView(R.id.imageBuyHouseDemand)
    ImageView imageBuyHouseDemand;
    @BindView(R.id.tvBuyHouseDemand)
    TextView mTvBuyHouseDemand;

    @BindView(R.id.layoutBuyHouseDemand)
    RelativeLayout layoutBuyHouseDemand;

    @BindView(R.id.layoutBaseMsg)
    LinearLayout layoutBaseMsg;

    @BindView(R.id.viewLine1)
    View viewLine1;
    @BindView(R.id.viewLine10)
    View viewLine10;
    @BindView(R.id.ll_template)
    LinearLayout llTemplate;

    @BindView(R.id.ll_template_content)
    LinearLayout llTemplateContent;
    /**
     * Container that addCus appends customer rows to; it is found in initView, so addCus must run
     * after initView.
     */
    private LinearLayout llCusLayout;
    /**
     * Tapping it adds a companion row, which is refused once cusViewList already holds five rows.
     */
    private RelativeLayout rlAddCus;
    /**
     * Customer id of the last customer chosen from a list; setUserData also stores it as the row's
     * tag, and getReportParams sends that tag as csId.
     */
    String csId;
    /**
     * Customer picked in SelectTypeActivity, set in onActivityResult just before setUserData reads
     * it.
     */
    CusListEntity clientChild;
    String projectName;
    /**
     * Scratch values for the row being filled from a picker; setPhone strips the country prefix
     * from customerMobile in place.
     */
    String customerName;
    String customerMobile;
    /**
     * Stays -1 when the launch intent carries no projectId.
     */
    int projectId;
    /**
     * Uses the same codes as the request's sex value: 1 for the male button, 2 for the female one.
     */
    int customerSex = 1;
    /**
     * Request code for SelectTypeActivity; its result comes back either as a customer object or as
     * a contacts Uri.
     */
    final int PICK_CONTACT = 10;
    /**
     * From the launch intent; initView maps 1, 2 and 3 to editType 3, 1 and 2.
     */
    int reportType = 1;
	/**
	 * True while the intent section is collapsed; each header tap flips it.
	 */
	boolean isFold = true;
    /**
     * Pixel heights of layoutBaseMsg, set after the first layout; minHeight is always 0, so
     * changeHeight equals the full measured height.
     */
    int changeHeight;
    int maxHeight;
    int minHeight;
    /**
     * Number chooser shown when a picked contact has more than one phone number.
     */
    MyDialog dialog;
    /**
     * Numbers of the picked contact with spaces removed; a position tapped in showDialog's chooser
     * indexes straight into this list.
     */
    List<String> phone = new ArrayList<>();
    private String[] mTitles = new String[]{"男", "女"};
    /**
     * Phone mode handed to every MultiEditText: 3 pairs with the full-number tip, 1 and 2 with
     * tips saying the middle 4 or 3 digits are hidden; Hong Kong, Macau and Taiwan rows use 4, 4
     * and 5 instead unless it is 3.
     */
    private int editType = 3;

    /**
     * Template from the launch intent; null or an empty field list means no template fields are
     * shown, checked or sent.
     */
    private TemplateListBean templateListBean;

    /**
     * Parallel '|'-joined buffers of template field ids and values, refilled by isInfoCompleted on
     * every submit attempt; getReportParams only reads them, so it must run after a passing
     * isInfoCompleted.
     */
    private StringBuffer strFieldIds = new StringBuffer();
    private StringBuffer strFieldValues = new StringBuffer();

    /**
     * Holder of the last template row inflated; each pass of initTemplateLayout's loop replaces
     * it, and the inputs themselves are kept in the two sparse arrays.
     */
    private TemplateContentViewHolder mTemplateContentViewHolder;


    /**
     * Day wheel entries, empty until LoadDataForatList finishes; initOptionPicker refuses to open
     * while the list is empty.
     */
    private List<DataFormat> options1Items = new ArrayList<>();
    /**
     * getTime treats positions on this wheel and the next as the hour and minute numbers
     * themselves.
     */
    private List<String> options2Items = new ArrayList<>();
    private List<String> options3Items = new ArrayList<>();
    /**
     * Rebuilt on each date-field tap, so its listener writes into the field that was tapped.
     */
    private OptionsPickerView pvOptions;

    /**
     * Area code choices; each entry's index, 1 to 4, is the areaType code (1 mainland China, 2
     * Hong Kong, 3 Taiwan, 4 Macau).
     */
    List<ComBottomSheetData> mAreaTypes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_newcustomer);
        // Binds the @BindView fields; every later step that touches those views depends on this.
        ButterKnife.bind(this);
        // Builds three years of dates off the main thread; options1Items stays empty until that
        // finishes.
        LoadDataForatList loadDataForatList = new LoadDataForatList();
        loadDataForatList.execute();


        options2Items = DateUtil.getHourDay();
        options3Items = DateUtil.getTimeData(0, 59, "%02d", 1);

        // These indexes are the same codes that setMultiEditType switches on and that the request
        // sends as areaTypeInt.
        mAreaTypes.add(new ComBottomSheetData(1, "中国+86"));
        mAreaTypes.add(new ComBottomSheetData(2, "香港+852"));
        mAreaTypes.add(new ComBottomSheetData(3, "台湾+886"));
        mAreaTypes.add(new ComBottomSheetData(4, "澳门+853"));

        // Starts the district load on a worker thread; the area tags appear later through handler.
        addDisData();
        // Must come before addCus: it sets editType and finds llCusLayout, and both are used when
        // a row is built.
        initView();
        // The first row, added without making its delete control visible, becomes cusViewList
        // index 0, which getReportParams treats as the primary customer.
        addCus(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the references to the template inputs registered by initTemplateLayout.
        if (textViewSparseArray != null) {
            textViewSparseArray.clear();
        }
        if (editTextSparseArray != null) {
            editTextSparseArray.clear();
        }
    }

    /**
     * Handles the bound title and form controls; only back, report and clear do anything.
     */
    @OnClick({R.id.title_back, R.id.tvCancel, R.id.title_more, R.id.tv_clean, R.id.imageBuyHouseDemand, R.id.tvBuyHouseDemand})
    void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.title_back:
                onBackPressed();
                break;
            //报备按钮
            case R.id.tvCancel:
                // Logs the tap with the analytics agent before any validation.
                DSAgent.onEvent("A67715328","");
                // Validation also rebuilds the template buffers that getReportParams reads, so it
                // must come first; the loading dialog opened here is closed in the check request's
                // callbacks.
                if (isInfoCompleted()) {
                    showLoadDialog(this, "数据提交中");
                    reportForAgentCheck(getReportParams());
                }
                break;
            //清除选中
            case R.id.tv_clean:
                // Clears all four intent tag groups, so none of their keys is put in the next
                // request.
                tagGroupRental.cleanSelect();
                tagGroupPrice.cleanSelect();
                tagGroupArea.cleanSelect();
                tagGroupApartment.cleanSelect();
                break;

            // title_more and the buy-house-demand image and text are bound above but end up here,
            // so taps on them do nothing in this handler.
            default:
                break;
        }
    }

    /**
     * Opens a bottom sheet of the four area codes for one customer row; the chosen entry updates
     * areaType and then the row's code label, input mode and tip.
     */
    private void showAreaType(final TextView tvPhoneCode, final MultiEditText editPhone, final TextView tvPhoneTip) {
        final BottomSheetFragment fragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int id, BottomSheetFragment dialogFragment) {
                // The callback's id is used as a position in mAreaTypes, and that entry's own
                // index, 1 to 4, is the area code.
                ComBottomSheetData sheet = mAreaTypes.get(id);
                areaType = sheet.getIndex();
                setMultiEditType(sheet.getIndex(), tvPhoneCode, editPhone, tvPhoneTip);
                dialogFragment.dismiss();
            }
        })
                .setItemTextColor(Color.parseColor("#000000"))
                .setItemTextSize(15)
                .setTitleText("号码")
                .create();
        fragment.setListData(mAreaTypes);
        fragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Applies an area code to one row: sets the dialing code text, calls setEditType with a mode
     * and a second argument (0 for +86, 1 for +852 and +853, 2 for +886), and picks the tip. For
     * +86 the mode is editType itself; for the others a full-number project keeps 3 and a masked
     * one uses 4, or 5 for +886, with the 4-digit tip. Example: Taiwan on a reportType 2 project
     * gives setEditType(5, 2).
     */
    private void setMultiEditType(int index, TextView tvPhoneCode, MultiEditText editPhone, TextView tvPhoneTip) {
        switch (index) {
            case 1:
                tvPhoneCode.setText("+86");
                editPhone.setEditType(editType, 0);
                if (editType == 1) {
                    tvPhoneTip.setText("系统已加密，此客户手机号码隐藏中间4位");
                } else if (editType == 2) {
                    tvPhoneTip.setText("系统已加密，此客户手机号码隐藏中间3位");
                } else if (editType == 3) {
                    tvPhoneTip.setText("此项目为全号报备");
                }
                break;
            case 2:
                tvPhoneCode.setText("+852");
                editPhone.setEditType(editType == 3 ? 3 : 4, 1);
                if (editType == 1 || editType == 2) {
                    tvPhoneTip.setText("系统已加密，此客户手机号码隐藏中间4位");
                } else {
                    tvPhoneTip.setText("此项目为全号报备");
                }
                break;
            case 3:
                tvPhoneCode.setText("+886");
                editPhone.setEditType(editType == 3 ? 3 : 5, 2);
                if (editType == 1 || editType == 2) {
                    tvPhoneTip.setText("系统已加密，此客户手机号码隐藏中间4位");
                } else {
                    tvPhoneTip.setText("此项目为全号报备");
                }
                break;
            case 4:
                tvPhoneCode.setText("+853");
                editPhone.setEditType(editType == 3 ? 3 : 4, 1);
                if (editType == 1 || editType == 2) {
                    tvPhoneTip.setText("系统已加密，此客户手机号码隐藏中间4位");
                } else {
                    tvPhoneTip.setText("此项目为全号报备");
                }
                break;
            // Any other code is shown as mainland China.
            default:
                tvPhoneCode.setText("+86");
                editPhone.setEditType(editType, 0);
                if (editType == 1) {
                    tvPhoneTip.setText("系统已加密，此客户手机号码隐藏中间4位");
                } else if (editType == 2) {
                    tvPhoneTip.setText("系统已加密，此客户手机号码隐藏中间3位");
                } else if (editType == 3) {
                    tvPhoneTip.setText("此项目为全号报备");
                }
                break;
        }
        // The tag carries the area code that isInfoCompleted uses for its length check and
        // getReportParams sends as areaTypeInt; it stays the raw index even when the default
        // branch ran.
        editPhone.setTag(index);
    }

    /**
     * 上传数据
     */
    private Map getReportParams() {
        // Row 0 is the primary customer; rows 1 and up go through putOtherCus.
        View view = cusViewList.get(0);
        EditText editCus = view.findViewById(R.id.edit_cus);
        RadioButton cbMan = view.findViewById(R.id.cb_man);
        RadioButton cbWoman = view.findViewById(R.id.cb_woman);
        MultiEditText multiEdit = view.findViewById(R.id.multi_edit);
        Map map = new HashMap();
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("projectId", projectId + "");
        map.put("customerName", editCus.getText().toString() + "");
        map.put("force", "true");
        map.put("customerMobile", multiEdit.getString() + "");
        // The area code from the row's tag, sent as text.
        map.put("areaTypeInt", multiEdit.getTag() + "");
        // Sends 2 whenever the male button is unchecked; isInfoCompleted has already required one
        // of the two buttons.
        map.put("sex",(cbMan.isChecked()?"1":"2"));
        // Only rows filled from a customer list carry a string tag, so hand-typed rows send no
        // csId.
        if (!StringUtil.isEmpty((String) view.getTag())) {
            map.put("csId", view.getTag() + "");
        }
        putOtherCus(map);
        // Each tag group contributes its checked contents only when something is checked.
        String purpose = tagGroupRental.getCheckedContents();
        if (!StringUtil.isEmpty(purpose)) {
            map.put("purpose", purpose);
        }
        String price = tagGroupPrice.getCheckedContents();
        if (!StringUtil.isEmpty(price)) {
            map.put("price", price);
        }
        String area = tagGroupArea.getCheckedContents();
        if (!StringUtil.isEmpty(area)) {
            map.put("area", area + "");
        }
        String layout = tagGroupApartment.getCheckedContents();
        if (!StringUtil.isEmpty(layout)) {
            map.put("layout", layout);
        }
        // The template id is sent whenever a template exists, but the field strings only when it
        // has fields; those strings are what isInfoCompleted built just before.
        if (templateListBean != null) {
            map.put("templateId", templateListBean.getId() + "");
            if (templateListBean.getTemplateFieldList().size() > 0) {
                map.put("fieldIds", strFieldIds.toString() + "");
                map.put("fieldValues", strFieldValues.toString() + "");
            }
        }
        map.put("reportType", "new");
        return map;
    }
    /**
     * 添加其他客户信息
     */
    private void putOtherCus(Map map) {
        // Companions are sent together as one JSON array under otherCustomers; with only the
        // primary row nothing is added.
        if (cusViewList.size() <= 1) return;
        List list = new ArrayList();
        for (int i = 1; i < cusViewList.size(); i++) {
            EditText editCus = cusViewList.get(i).findViewById(R.id.edit_cus);
            RadioButton cbMan = cusViewList.get(i).findViewById(R.id.cb_man);
            MultiEditText multiEdit = cusViewList.get(i).findViewById(R.id.multi_edit);
            // A row never filled from a customer list has no tag, so this concatenation gives the
            // text null; TextUtil.isEmptyContent then decides whether an empty id is sent instead.
            String cSid = cusViewList.get(i).getTag() + "";
            // Sex is 1 or 2 as for the primary customer, and the area code comes from the
            // MultiEditText tag, which addCus always sets to an Integer.
            ReportOtherCusEntity otherCus = new ReportOtherCusEntity(editCus.getText().toString(), cbMan.isChecked() ? 1 : 2, multiEdit.getString(), (int) multiEdit.getTag(), TextUtil.isEmptyContent(cSid) ? "" : cSid);
            list.add(otherCus);
        }
        map.put("otherCustomers", JSON.toJSONString(list));
    }

    /**
     * 报备新客户上传数据
     */
    private void reportForAgentCheck(final Map map) {
        // First of two requests; its response decides whether the report is sent at once or only
        // after the user confirms a dialog.
        final String url = HostManage.getBaseUrl(this) + "/jjrplus/xfremote/reportForAgentPlusCheck";
        NetworkTask networkTask = NetworkTask.getInstance();
        networkTask.OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String errorMsg) {
                // Closes the loading dialog opened in onClick before this request.
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMsg);
            }
            @Override
            public void onResponse(HttpRes hbResponse) {
                closeLoadDialog();
                if (hbResponse.isSuccess()) {
                    // Non-empty data is a message for the user, and the report is then sent only
                    // if they confirm it through RelationDiaListener.
                    if (!TextUtils.isEmpty(hbResponse.getData())) {
                        String msg = hbResponse.getData();
                        if (!TextUtils.isEmpty(msg)) {
                            dialogAgentPlus = new MyDialog(ReportNewCustomerActivity.this, new RelationDiaListener(), R.style.MyDialogStyle, 222, msg);
                            dialogAgentPlus.show();
                        }
                    } else {
                        // Empty data means no confirmation is needed; the map is rebuilt here
                        // rather than reusing the one sent above.
                        reportForAgentPlus(getReportParams());
                    }
                } else {
                    ToastUtil.showSingletonToast(hbResponse.getErrorMsg());
                }
            }
        });
    }

    /**
     * Sends the report itself; it is called either straight from the check callback or from the
     * confirm dialog.
     */
    private void reportForAgentPlus(final Map map) {
        // Opens its own loading dialog because the check callback already closed the first one.
        showLoadDialog(this, "数据提交中");
        String url = HostManage.getBaseUrl(this) + "/jjrplus/xfremote/reportForAgentPlus";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(ReportNewCustomerActivity.this, url, map) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // Posts the integer 666 on the default EventBus once the report succeeds.
                    EventBus.getDefault().post(666);
                    // The response data is parsed as a JSON object, and its tips text is shown as
                    // a toast.
                    JSONObject result = JSON.parseObject(res.getData());
                    ToastUtil.showToast(ReportNewCustomerActivity.this, result.getString("tips"));
                    Intent intent = new Intent(ReportNewCustomerActivity.this, BaobeiSuccessActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("projectId", projectId);
                    // These extras come from the request that was sent, so they match the edit
                    // boxes.
                    intent.putExtra("customerSex", "1".equals(map.get("sex")) ? 1 : 2);
                    intent.putExtra("customerName", (String) map.get("customerName"));
                    intent.putExtra("customerMobile", (String) map.get("customerMobile"));
                    intent.putExtra("projectName", projectName);
                    // showTime is passed on unchanged from the launch intent.
                    intent.putExtra("projectTime", showTime);
                    startActivity(intent);
                    // finish removes this form from the back stack after the success screen is
                    // started.
                    finish();
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });

    }
    /**
     * Customer rows in display order with index 0 as the primary; addCus appends, a row's delete
     * control removes, and submission reads every row.
     */
    private List<View> cusViewList = new ArrayList<>();
    /**
     * Row whose picker was opened; results from SelectTypeActivity and from the number chooser are
     * written into it.
     */
    private View curCusView;
    /**
     * Template inputs keyed by field id: date and location fields here, every other type in
     * editTextSparseArray; isInfoCompleted looks each field up in the array its type was
     * registered in.
     */
    private SparseArray<TextView> textViewSparseArray = new SparseArray<>();//保存自定义布局
    private SparseArray<EditText> editTextSparseArray = new SparseArray<>();//保存自定义布局

    /**
     * Fills curCusView from clientChild: the customer id becomes the row's tag, then the name, the
     * sex and the last of the customer's area phone numbers are applied. setPhone needs the row,
     * which is why curCusView is cleared only after it.
     */
    public void setUserData() {
        if (curCusView == null) return;
        EditText editCus = curCusView.findViewById(R.id.edit_cus);
        RadioButton cbMan = curCusView.findViewById(R.id.cb_man);
        RadioButton cbWoman = curCusView.findViewById(R.id.cb_woman);
        csId = clientChild.getCid();
        curCusView.setTag(csId);
        customerName = clientChild.getUserName();
        editCus.setText(customerName);
        customerSex = clientChild.getUserSex();
        List<String> list = clientChild.getAreaPhoneNumbers();
        // A missing or empty list gives an empty number, which setPhone leaves out of the input.
        customerMobile = (list != null && list.size() != 0) ? list.get(list.size() - 1) : "";
        // Sex values other than 1 or 2 leave both buttons as they were.
        if (customerSex == 1)
            cbMan.setChecked(true);
        else if (customerSex == 2)
            cbWoman.setChecked(true);
        setPhone();
        curCusView = null;
    }

    /**
     * 1：中国  2：香港  3：台湾  4：澳门
     */
    private int areaType = 1;

    /**
     * Splits a country prefix off customerMobile, sets areaType, then shows the result in
     * curCusView. Prefixes are tested in the order +86, +852, +886, +853, each with or without a
     * following dash, and are cut by length from the front. Example: "+852 9123 4567" has no +86
     * and no "+852-", so substring(4) leaves " 9123 4567", the spaces are removed to give
     * "91234567", and areaType becomes 2. A number with none of these prefixes gets areaType 1.
     */
    void setPhone() {
        // A blank number keeps the previous areaType.
        if (!StringUtil.nullOrBlank(customerMobile)) {
            if (!customerMobile.contains("+86-") && !customerMobile.contains("+86")) {
                if (!customerMobile.contains("+852-") && !customerMobile.contains("+852")){
                    if (!customerMobile.contains("+886-") && !customerMobile.contains("+886")){
                        if (!customerMobile.contains("+853-") && !customerMobile.contains("+853")){
                            areaType = 1;
                        }else{
                            if (customerMobile.contains("+853-")) {
                                customerMobile = customerMobile.substring(5);
                            } else {
                                customerMobile = customerMobile.substring(4);
                            }
                            areaType = 4;
                        }
                    }else{
                        if (customerMobile.contains("+886-")) {
                            customerMobile = customerMobile.substring(5);
                        } else {
                            customerMobile = customerMobile.substring(4);
                        }
                        areaType = 3;
                    }
                }else{
                    if (customerMobile.contains("+852-")) {
                        customerMobile = customerMobile.substring(5);
                    } else {
                        customerMobile = customerMobile.substring(4);
                    }
                    areaType = 2;
                }
            }else{
                if (customerMobile.contains("+86-")) {
                    customerMobile = customerMobile.substring(4);
                } else {
                    customerMobile = customerMobile.substring(3);
                }
                areaType = 1;
            }
            // Spaces anywhere in the number are dropped after the prefix is cut.
            customerMobile = customerMobile.replaceAll(" ", "");
        }
        // With no current row, the parsed values stay only in the fields.
        if (curCusView != null) {
            MultiEditText multiEdit = curCusView.findViewById(R.id.multi_edit);
            TextView tv_phone = curCusView.findViewById(R.id.tv_phone_code);
            TextView tv_pho_tip = curCusView.findViewById(R.id.tv_phone_tip);
            setMultiEditType(areaType, tv_phone, multiEdit, tv_pho_tip);
            // An empty number leaves the input's previous value.
            if (!StringUtil.isEmpty(customerMobile))
                multiEdit.setValue(customerMobile);
        }
    }

    /**
     * 完整的填写客户信息
     */
    private boolean isInfoCompleted() {
        // An empty list means no row exists, which is reported as a system error.
        if (cusViewList.size() <= 0) {
            ToastUtil.showSingletonToast("系统错误");
            return false;
        }
        // Rows are checked in order, and the first problem stops validation with a toast naming
        // that row's title.
        for (View cusView : cusViewList) {
            TextView tv_ = cusView.findViewById(R.id.textTitle);
            EditText editText = cusView.findViewById(R.id.edit_cus);
            RadioButton manRadioButton = cusView.findViewById(R.id.cb_man);
            RadioButton womanRadioButton = cusView.findViewById(R.id.cb_woman);
            TextView tv_pho_code = cusView.findViewById(R.id.tv_phone_code);
            MultiEditText etPho = cusView.findViewById(R.id.multi_edit);
            if (TextUtils.isEmpty(editText.getText().toString())) {
                ToastUtil.showSingletonToast("请输入" + tv_.getText().toString() + "姓名");
                return false;
            }
            if (!manRadioButton.isChecked() && !womanRadioButton.isChecked()) {
                ToastUtil.showSingletonToast("请选择" + tv_.getText().toString() + "性别");
                return false;
            }
            String pho = etPho.getString();
            if (TextUtils.isEmpty(pho)) {
                ToastUtil.showSingletonToast("请输入" + tv_.getText().toString() + "正确的手机号码");
                return false;
            } else {
                // The tag is the area code: code 1 needs 11 digits, codes 2 and 4 need 8, code 3
                // needs 10, and any other code has no length rule. Example: a Hong Kong row with 9
                // digits fails with the 8-digit message.
                int code = (int) etPho.getTag();
                if (code == 1 && pho.length() != 11) {
                    ToastUtil.showSingletonToast("请输入" + tv_.getText().toString() + "的11位手机号码");
                    return false;
                } else if ((code == 2||code ==4) && pho.length() != 8) {
                    ToastUtil.showSingletonToast("请输入" + tv_.getText().toString() + "的8位手机号码");
                    return false;
                } else if (code == 3 && pho.length() != 10) {
                    ToastUtil.showSingletonToast("请输入" + tv_.getText().toString() + "的10位手机号码");
                    return false;
                }
            }

        }

        // Template fields are checked only when the template has fields; the buffers are cleared
        // first so repeated submits do not stack values.
        if (templateListBean != null && templateListBean.getTemplateFieldList().size() > 0) {

            String tipContent = "";
            // Both buffers always grow together in appendTemplateContent, so checking one length
            // covers both.
            if (strFieldIds.length() > 0) {
                strFieldIds.setLength(0);
                strFieldValues.setLength(0);
            }

            // Fields are visited in template order; the first empty one sets tipContent to its
            // input's hint and leaves the loop, so at most one message shows. Pairs already
            // appended stay in the buffers until the next attempt clears them.
            for (TemplateFieldListBean templateFieldListBean : templateListBean.getTemplateFieldList()) {

                // Each type reads from the array initTemplateLayout put it in: types 3 and 7 from
                // textViewSparseArray, all others from editTextSparseArray.
                if (templateFieldListBean.getFieldType().getValue() == 1) {//文本

                    // Emptiness is judged on the trimmed text, but the untrimmed text is what gets
                    // appended.
                    if (!StringUtil.isEmpty(editTextSparseArray.get(templateFieldListBean.getId()).getText().toString().trim())) {
                        String content = editTextSparseArray.get(templateFieldListBean.getId()).getText().toString();
                        appendTemplateContent(String.valueOf(templateFieldListBean.getId()), content);
                    } else {
                        tipContent = editTextSparseArray.get(templateFieldListBean.getId()).getHint().toString();
                        break;
                    }

                } else if (templateFieldListBean.getFieldType().getValue() == 2) {//数字

                    if (!StringUtil.isEmpty(editTextSparseArray.get(templateFieldListBean.getId()).getText().toString().trim())) {
                        String content = editTextSparseArray.get(templateFieldListBean.getId()).getText().toString();
                        appendTemplateContent(String.valueOf(templateFieldListBean.getId()), content);
                    } else {
                        tipContent = editTextSparseArray.get(templateFieldListBean.getId()).getHint().toString();
                        break;
                    }

                } else if (templateFieldListBean.getFieldType().getValue() == 3) {//日期时间

                    if (!StringUtil.isEmpty(textViewSparseArray.get(templateFieldListBean.getId()).getText().toString().trim())) {
                        String content = textViewSparseArray.get(templateFieldListBean.getId()).getText().toString();
                        appendTemplateContent(String.valueOf(templateFieldListBean.getId()), content);
                    } else {
                        tipContent = textViewSparseArray.get(templateFieldListBean.getId()).getHint().toString();
                        break;
                    }

                } else if (templateFieldListBean.getFieldType().getValue() == 4) {//小数


                    if (!StringUtil.isEmpty(editTextSparseArray.get(templateFieldListBean.getId()).getText().toString().trim())) {
                        String content = editTextSparseArray.get(templateFieldListBean.getId()).getText().toString();
                        appendTemplateContent(String.valueOf(templateFieldListBean.getId()), content);
                    } else {
                        tipContent = editTextSparseArray.get(templateFieldListBean.getId()).getHint().toString();
                        break;
                    }

                } else if (templateFieldListBean.getFieldType().getValue() == 5) {//小数


                    if (!StringUtil.isEmpty(editTextSparseArray.get(templateFieldListBean.getId()).getText().toString().trim())) {
                        String content = editTextSparseArray.get(templateFieldListBean.getId()).getText().toString();
                        appendTemplateContent(String.valueOf(templateFieldListBean.getId()), content);
                    } else {
                        tipContent = editTextSparseArray.get(templateFieldListBean.getId()).getHint().toString();
                        break;
                    }

                } else if (templateFieldListBean.getFieldType().getValue() == 6) {//电话（手机号码）

                    // Phone fields must be exactly 11 characters long; a non-empty value of any
                    // other length sets a fixed message instead of the hint.
                    if (!StringUtil.isEmpty(editTextSparseArray.get(templateFieldListBean.getId()).getText().toString().trim())) {
                        if (editTextSparseArray.get(templateFieldListBean.getId()).getText().toString().length() == 11) {
                            String content = editTextSparseArray.get(templateFieldListBean.getId()).getText().toString();
                            appendTemplateContent(String.valueOf(templateFieldListBean.getId()), content);
                        } else {
                            tipContent = "请输入正确的电话号码";
                            break;
                        }
                    } else {
                        tipContent = editTextSparseArray.get(templateFieldListBean.getId()).getHint().toString();
                        break;
                    }
                } else if (templateFieldListBean.getFieldType().getValue() == 7) {//位置
                    if (!StringUtil.isEmpty(textViewSparseArray.get(templateFieldListBean.getId()).getText().toString().trim())) {
                        String content = textViewSparseArray.get(templateFieldListBean.getId()).getText().toString();
                        appendTemplateContent(String.valueOf(templateFieldListBean.getId()), content);
                    } else {
                        tipContent = textViewSparseArray.get(templateFieldListBean.getId()).getHint().toString();
                        break;
                    }

                } else {

                    // Unknown types read an EditText, matching the default case of
                    // initTemplateLayout.
                    if (!StringUtil.isEmpty(editTextSparseArray.get(templateFieldListBean.getId()).getText().toString().trim())) {
                        String content = editTextSparseArray.get(templateFieldListBean.getId()).getText().toString();
                        appendTemplateContent(String.valueOf(templateFieldListBean.getId()), content);
                    } else {
                        tipContent = editTextSparseArray.get(templateFieldListBean.getId()).getHint().toString();
                        break;
                    }
                }

            }

            // An empty tipContent means every field passed.
            if (!StringUtil.isEmpty(tipContent)) {
                ToastUtil.showSingletonToast(tipContent);
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    /**
     * Appends one id and its value to the two buffers, with a '|' before every pair after the
     * first, so the nth id stays matched with the nth value. Example: ids 12 then 15 with values a
     * and b give "12|15" and "a|b".
     */
    private void appendTemplateContent(String s1, String s2) {
        // Testing only strFieldIds is enough because both buffers are always appended together.
        if ("".equals(strFieldIds.toString())) {
            strFieldIds.append(s1);
            strFieldValues.append(s2);
        } else {
            strFieldIds.append("|" + s1);
            strFieldValues.append("|" + s2);
        }

    }


    /**
     * Reads the launch extras (project, report type, show time, template) and sets up the fixed
     * UI: the add-row button, the template rows, the tag groups and the collapsible intent
     * section.
     */
    private void initView() {
        Intent intent = getIntent();
        message = getIntent().getStringExtra("message");
        projectId = intent.getIntExtra("projectId", -1);
        projectName = intent.getStringExtra("projectName");
        // Report types 1, 2 and 3 select editType 3, 1 and 2; any other value keeps the default of
        // 3.
        reportType = intent.getIntExtra("reportType", 1);
        if (reportType == 1) {
            editType = 3;
        } else if (reportType == 2) {
            editType = 1;
        } else if (reportType == 3) {
            editType = 2;
        }
        showTime = intent.getStringExtra("showTime");
        // Must be read before initTemplateLayout below, which builds its rows from it.
        templateListBean = intent.getParcelableExtra("templateContent");
        llCusLayout = findViewById(R.id.ll_cus_layout);
        rlAddCus = findViewById(R.id.ll_add_cus);
        rlAddCus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The cap of five includes the primary customer.
                if (cusViewList.size() >= 5) {
                    ToastUtil.showSingletonToast("陪看客户，最多报备5个");
                    return;
                }
                addCus(true);
            }
        });

        initTemplateLayout();
        topTitle.setText("报备新客户");
        tvCancel.setText("报备");

        //租赁／购买意向
        tagGroupRental.setBackgroundColor(R.drawable.rect_bg, R.drawable.rects_bg);
        tagGroupRental.setType(4);
        tagGroupRental.setTags(getResources().getStringArray(R.array.rental_intent_type));


        //意向价位
        tagGroupPrice.setBackgroundColor(R.drawable.rect_bg, R.drawable.rects_bg);
        tagGroupPrice.setType(3);
        tagGroupPrice.setTags(getResources().getStringArray(R.array.intent_house_buy_price1));
        //意向户型
        tagGroupApartment.setBackgroundColor(R.drawable.rect_bg, R.drawable.rects_bg);
        tagGroupApartment.setType(3);
        tagGroupApartment.setTags(getResources().getStringArray(R.array.intent_house_type1));

        // Tapping the header toggles layoutBaseMsg between height 0 and its measured height,
        // swapping the arrow icon and which divider line shows.
        layoutBuyHouseDemand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (isFold) {
                    ViewAnimtionUtils.expand(layoutBaseMsg, changeHeight, minHeight);
                    Resources resources = ReportNewCustomerActivity.this.getResources();
                    imageBuyHouseDemand.setBackgroundDrawable(resources.getDrawable(R.mipmap.uilibraty_arrow_up));
                    viewLine1.setVisibility(View.VISIBLE);
                    viewLine10.setVisibility(View.GONE);
                    layoutBuyHouseDemand.setSelected(true);
                } else {
                    ViewAnimtionUtils.collapse(layoutBaseMsg, changeHeight, maxHeight);
                    Resources resources = ReportNewCustomerActivity.this.getResources();
                    imageBuyHouseDemand.setBackgroundDrawable(resources.getDrawable(R.mipmap.arrow_down));
                    viewLine1.setVisibility(View.GONE);
                    viewLine10.setVisibility(View.VISIBLE);
                    layoutBuyHouseDemand.setSelected(false);

                }
                isFold = !isFold;
            }
        });
        // Runs after the first layout pass so the natural height can be measured, then collapses
        // the section to height 0 to match isFold starting as true.
        layoutBaseMsg.post(new Runnable() {
            @Override
            public void run() {
                maxHeight = layoutBaseMsg.getMeasuredHeight();
                minHeight = 0;
                changeHeight = maxHeight - minHeight;
                layoutBaseMsg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, minHeight));
            }
        });
        TextUtils.isEmpty(message);
    }

    /**
     * Created with the default constructor while the activity is constructed, so its messages run
     * on the main thread, where the tag group may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CITY_CODE) {
                // citys was assigned on the worker thread before the message was sent.
                subCities = citys.getSubCities();
                // 不限 (no limit) comes first, then each district name in the order getSubCities
                // returns them.
                districtList.add("不限");
                for (City c : subCities) {
                    districtList.add(c.getName());
                }
                tagGroupArea.setBackgroundColor(R.drawable.rect_bg, R.drawable.rects_bg);
                tagGroupArea.setType(3);
                tagGroupArea.setTags(districtList);
            }
        }
    };

    private List<City> subCities;
    private City citys;
    /**
     * Loads the current city with its districts on a plain thread and tries a second time if the
     * first call returns null; if both fail no message is sent, and the area tags are never
     * filled.
     */
    private void addDisData() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                citys = NewCityUtils.getInstance().getCityWithSubs(ReportNewCustomerActivity.this, NewCityUtils.getInstance().cityCode(ReportNewCustomerActivity.this));
                if (citys == null) {
                    citys = NewCityUtils.getInstance().getCityWithSubs(ReportNewCustomerActivity.this, NewCityUtils.getInstance().cityCode(ReportNewCustomerActivity.this));
                }
                if (citys == null) {
                    return;
                }
                handler.sendEmptyMessage(CITY_CODE);
            }
        }).start();

    }





    /**
     * 意向区县
     */
    List<String> districtList = new ArrayList<>();
    private String message;
    String showTime;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case PICK_CONTACT://通讯录
                // A cusBean extra means a customer was chosen from a list; otherwise the data Uri
                // is read as a system contact.
                if (data.getSerializableExtra("cusBean") != null) {
                    clientChild = (CusListEntity) data.getSerializableExtra("cusBean");
                    setUserData();
                } else {
                    Cursor cursor = null;
                    Uri contactData = data.getData();
                    // managedQuery ties the cursor's lifetime to this activity.
                    cursor = managedQuery(contactData, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        String contactID = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        customerName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                        // The name goes into the row at once, and an empty name clears the field.
                        if (curCusView != null) {
                            TextView editCus = curCusView.findViewById(R.id.edit_cus);
                            if (!TextUtil.isEmptyContent(customerName)) {
                                editCus.setText(customerName);
                            } else {
                                editCus.setText("");
                            }
                        }
                        // Reset so that a contact with no number ends in the error toast below.
                        customerMobile = "";
                        if (hasPhone.equalsIgnoreCase("1")) {
                            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactID}, null);
                            if (phones != null) {
                                phone.clear();
                                // customerMobile ends as the last number the cursor returned,
                                // while phone collects only the non-blank ones.
                                while (phones.moveToNext()) {
                                    customerMobile = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    if (!StringUtil.nullOrBlank(customerMobile)) {
                                        customerMobile = customerMobile.replaceAll(" ", "");
                                        phone.add(customerMobile);
                                    }
                                }
                                phones.close();
                                // More than one number opens a chooser, and the chooser calls
                                // setPhone itself, so this path returns early.
                                if (phone.size() > 1) {

                                    showDialog();
                                    return;
                                }
                            }
                        }
                    }
                    if (StringUtil.nullOrBlank(customerMobile)) {
                        ToastUtil.showSingletonToast("联系方式不正确，请重新选择");
                        return;
                    }
                    customerMobile = customerMobile.replaceAll(" ", "");
                    if (StringUtil.nullOrBlank(customerMobile)) {
                        ToastUtil.showSingletonToast("联系方式不正确，请重新选择");
                        return;
                    }
                    setPhone();
                }
                break;
            case 666:
                //从地图获取地址，设置到相应布局
                if (data == null) {
                    return;
                }
                try{
                    Bundle extras = data.getExtras();
                    // templateId is the field id SendPositionActivity was started with; it selects
                    // the field's TextView below.
                    int templateId = extras.getInt("templateId");
                    LocationBean mLocationBean = extras.getParcelable("mLocationBean");
                    Map<String, PoiInfo> selectMap = (Map<String, PoiInfo>) extras.getSerializable("selectMap");

                    StringBuffer strPOI = new StringBuffer();
                    StringBuffer strLocation = new StringBuffer();

                    // Each selected place adds its address followed by its name, comma-separated
                    // in the map's iteration order.
                    for (String key : selectMap.keySet()) {
                        if ("".equals(strPOI.toString())) {
                            strPOI.append(selectMap.get(key).address + selectMap.get(key).name);
                        } else {
                            strPOI.append("," + selectMap.get(key).address + selectMap.get(key).name);
                        }
                    }

                    // An indexOf of 0 or less counts as missing, so province, city and district
                    // are put first only when the joined text lacks them after its first
                    // character. Example: "A市B区C路D" contains 市 and 区 but no 省, so only the
                    // province is put first.
                    if (strPOI.toString().indexOf("省") <= 0) {
                        strLocation.append(mLocationBean.getProvince());
                    }

                    if (strPOI.toString().indexOf("市") <= 0) {
                        strLocation.append(mLocationBean.getCity());
                    }

                    if (strPOI.toString().indexOf("区") <= 0) {
                        strLocation.append(mLocationBean.getDistrict());
                    }

                    strLocation.append(strPOI.toString());


                    textViewSparseArray.get(templateId).setText(strLocation);

                }catch (Exception e){

                    // Any failure, such as a missing extra, is printed and leaves the field
                    // unchanged.
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Lists the contact's numbers; the tapped position indexes phone, and the choice goes through
     * setPhone like a contact with a single number.
     */
    private void showDialog() {
        dialog = new MyDialog(this, R.style.MyDialogStyle, new BaseDialog.ItemClickListener() {
            @Override
            public void itemClick(int pos) {
                dialog.dismiss();
                customerMobile = phone.get(pos);
                customerMobile = customerMobile.replaceAll(" ", "");
                if (StringUtil.nullOrBlank(customerMobile)) {
                    ToastUtil.showSingletonToast("联系方式不正确，请重新选择");
                    return;
                }
                setPhone();
            }
        }, phone, 301);
        dialog.show();
    }

    /**
     * 根据模板内容生成模板布局
     */
    private void initTemplateLayout() {
        // Builds one row per template field, shows only the input that field's type needs, and
        // registers that input by field id for isInfoCompleted and the pickers. Types 3 (date and
        // time) and 7 (location) use a TextView filled by a picker; all others use an EditText. An
        // exception is printed and leaves the rows built up to that point.
        try {
            // No template, or one without fields, hides the whole section.
            if (templateListBean == null || templateListBean.getTemplateFieldList().size() <= 0) {
                llTemplateContent.setVisibility(View.GONE);//隐藏模板layout
                mobanType.setText("其他");

            } else {
                // The label reads 派车 only for template type 1 and 其他 otherwise.
                if (templateListBean.getType() == 1) {
                    mobanType.setText("派车");
                } else {
                    mobanType.setText("其他");
                }

                LayoutInflater layoutInflater = LayoutInflater.from(this);
                llTemplate.removeAllViews();
                if (templateListBean.getTemplateFieldList().size() > 0) {
                    llTemplateContent.setVisibility(View.VISIBLE);
                } else {
                    llTemplateContent.setVisibility(View.GONE);
                }

                //根据模板字段内容添加到当前layout
                for (int i = 0; i < templateListBean.getTemplateFieldList().size(); i++) {
                    final TemplateFieldListBean templateFieldListBean = templateListBean.getTemplateFieldList().get(i);
                    View view = layoutInflater.inflate(R.layout.item_template_content, null);
                    mTemplateContentViewHolder = new TemplateContentViewHolder(view);
                    mTemplateContentViewHolder.tvName.setText(templateFieldListBean.getFieldName());
                    // Every input starts hidden so that each row shows just one.
                    mTemplateContentViewHolder.tvStrContent.setVisibility(View.GONE);
                    mTemplateContentViewHolder.etStrContent.setVisibility(View.GONE);
                    mTemplateContentViewHolder.etIntContent.setVisibility(View.GONE);
                    mTemplateContentViewHolder.etPhoneContent.setVisibility(View.GONE);
                    mTemplateContentViewHolder.etDecimalContent.setVisibility(View.GONE);
                    mTemplateContentViewHolder.imgRight.setVisibility(View.GONE);
                    mTemplateContentViewHolder.imgRight.setBackgroundResource(R.mipmap.more_right);

                    // 1:文本 2:数字 3:日期时间 4、5:小数 6:电话 7:位置
                    switch (templateFieldListBean.getFieldType().getValue()) {
                        case 1:
                            mTemplateContentViewHolder.etStrContent.setVisibility(View.VISIBLE);
                            // The hint is a string resource formatted with the field name, and
                            // isInfoCompleted shows it as the message when the field is empty.
                            setTemplateHint(null, mTemplateContentViewHolder.etStrContent, getString(R.string.str_input_error_hint, templateFieldListBean.getFieldName()));
                            editTextSparseArray.put(templateFieldListBean.getId(), mTemplateContentViewHolder.etStrContent);
                            break;

                        case 2:
                            mTemplateContentViewHolder.etIntContent.setVisibility(View.VISIBLE);
                            setTemplateHint(null, mTemplateContentViewHolder.etIntContent, getString(R.string.str_input_error_hint, templateFieldListBean.getFieldName()));
                            editTextSparseArray.put(templateFieldListBean.getId(), mTemplateContentViewHolder.etIntContent);
                            break;

                        case 3:
                            mTemplateContentViewHolder.tvStrContent.setVisibility(View.VISIBLE);
                            mTemplateContentViewHolder.imgRight.setVisibility(View.VISIBLE);
                            mTemplateContentViewHolder.imgRight.setBackgroundResource(R.mipmap.ico_date);
                            setTemplateHint(mTemplateContentViewHolder.tvStrContent, null, getString(R.string.str_sle_error_hint, templateFieldListBean.getFieldName()));
                            textViewSparseArray.put(templateFieldListBean.getId(), mTemplateContentViewHolder.tvStrContent);
                            break;

                        case 4:
                            mTemplateContentViewHolder.etDecimalContent.setVisibility(View.VISIBLE);
                            setTemplateHint(null, mTemplateContentViewHolder.etDecimalContent, getString(R.string.str_input_error_hint, templateFieldListBean.getFieldName()));
                            editTextSparseArray.put(templateFieldListBean.getId(), mTemplateContentViewHolder.etDecimalContent);
                            break;

                        // Type 5 uses the same decimal input as type 4 but also shows the right
                        // arrow image.
                        case 5:
                            mTemplateContentViewHolder.etDecimalContent.setVisibility(View.VISIBLE);
                            mTemplateContentViewHolder.imgRight.setVisibility(View.VISIBLE);
                            setTemplateHint(null, mTemplateContentViewHolder.etDecimalContent, getString(R.string.str_input_error_hint, templateFieldListBean.getFieldName()));
                            editTextSparseArray.put(templateFieldListBean.getId(), mTemplateContentViewHolder.etDecimalContent);
                            break;

                        case 6:
                            mTemplateContentViewHolder.etPhoneContent.setVisibility(View.VISIBLE);
                            setTemplateHint(null, mTemplateContentViewHolder.etPhoneContent, "请填写" + templateFieldListBean.getFieldName());
                            editTextSparseArray.put(templateFieldListBean.getId(), mTemplateContentViewHolder.etPhoneContent);
                            break;

                        case 7:
                            mTemplateContentViewHolder.tvStrContent.setVisibility(View.VISIBLE);
                            mTemplateContentViewHolder.imgRight.setVisibility(View.VISIBLE);
                            setTemplateHint(mTemplateContentViewHolder.tvStrContent, null, getString(R.string.str_sle_error_hint, templateFieldListBean.getFieldName()));
                            textViewSparseArray.put(templateFieldListBean.getId(), mTemplateContentViewHolder.tvStrContent);

                            break;

                        default:
                            mTemplateContentViewHolder.etStrContent.setVisibility(View.VISIBLE);
                            setTemplateHint(null, mTemplateContentViewHolder.etStrContent, getString(R.string.str_input_error_hint, templateFieldListBean.getFieldName()));
                            editTextSparseArray.put(templateFieldListBean.getId(), mTemplateContentViewHolder.etStrContent);
                            break;
                    }

                    // The row's tag is the field bean, which MyTemplateLayoutClickListener reads
                    // back on a tap; its id is the loop position.
                    view.setId(i);
                    view.setTag(templateFieldListBean);

                    view.setOnClickListener(new MyTemplateLayoutClickListener());
                    llTemplate.addView(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Sends taps on template rows on: type 3 opens the date and time picker, type 7 starts
     * SendPositionActivity with request code 666 and the field id, and other types ignore the tap.
     */
    class MyTemplateLayoutClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            try {
                if (v.getTag() == null) {
                    return;
                }

                TemplateFieldListBean itemBean = (TemplateFieldListBean) v.getTag();

                int fleId = ((TemplateFieldListBean) v.getTag()).getId();
                switch (itemBean.getFieldType().getValue()) {
                    case 3:
                        initOptionPicker(itemBean);
                        // pvOptions is null before the date list has loaded.
                        if (pvOptions != null) {
                            pvOptions.show();
                        }
                        break;
                    case 7:
                        Intent intent = new Intent(ReportNewCustomerActivity.this, SendPositionActivity.class);
                        intent.putExtra("templateId", fleId);
                        startActivityForResult(intent, 666);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 获取当前时间，格式 yyyy/MM/dd HH:mm:ss
     */
    private String getCurrentTime() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
    }

    /**
     * Sets the hint on whichever view is given, preferring the TextView when both are.
     */
    private void setTemplateHint(TextView textView, EditText editText, String hintStr) {
        if (textView != null) {
            textView.setHint(hintStr);
        } else if (editText != null) {
            editText.setHint(hintStr);
        }
    }

    /**
     * 时间选择
     */
    private void initOptionPicker(final TemplateFieldListBean itemBean) {
        // Builds a three-wheel picker of day, hour and minute for one date field, starting at
        // today and the current hour and minute.
        Calendar calendar1 = Calendar.getInstance();
        int nYear = calendar1.get(Calendar.YEAR);
        int nMonth = calendar1.get(Calendar.MONTH);
        int nDay = calendar1.get(Calendar.DAY_OF_MONTH);
        int ntHours = calendar1.get(Calendar.HOUR_OF_DAY);
        int ntMinutes = calendar1.get(Calendar.MINUTE);
        // Stays -1 when today is not among the three loaded years.
        int defaultday = -1;
        if (options1Items == null || options1Items.size() == 0) {
            ToastUtil.showSingletonToast("日期准备中，请稍后");
            return;
        } else {

            for (int i = 0; i < options1Items.size(); i++) {
                DataFormat dataFormat = options1Items.get(i);
                // Both strings use unpadded month and day, like DataFormat's int fields, so
                // today's entry can match.
                String dataString = DateUtil.transferLongToDate("yyyy年M月d日", System.currentTimeMillis());
                String dataStr = (dataFormat.getYear() + "年" + dataFormat.getMonth() + "月" + dataFormat.getDay() + "日");
                if (dataStr.equals(dataString)) {
                    defaultday = i;
                    break;
                }
            }
            pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    String tx = getTime(options1, options2, options3);
                    // A choice earlier than now is refused with a toast; only a time that is not
                    // earlier is written into the field.
                    if (DateUtil.transferDateToLong("yyyy-MM-dd HH:mm", tx) < DateUtil.transferDateToLong("yyyy/MM/dd HH:mm", getCurrentTime())) {
                        ToastUtil.showSingletonToast(itemBean.getFieldName() + "必须大于当前时间，请重新选择");
                    } else {
                        textViewSparseArray.get(itemBean.getId()).setText(tx);
                    }

                }


            })
                    .setLayoutRes(R.layout.lookhouse_wheel_date_picker, new CustomListener() {
                        @Override
                        public void customLayout(View v) {

                            Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                            Button btnCancel = (Button) v.findViewById(R.id.btnCancel);

                            btnSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    // Submit calls returnData before dismiss, and cancel only
                                    // dismisses.
                                    pvOptions.returnData();
                                    pvOptions.dismiss();
                                }
                            });
                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    pvOptions.dismiss();
                                }
                            });
                        }
                    })
                    .setContentTextSize(18)
                    .setTextColorCenter(getResources().getColor(R.color.C2_000000))
                    .setTextColorOut(getResources().getColor(R.color.color_808080))
                    .setLabels("", "时", "分")
                    .setLinkage(false)
                    .isCenterLabel(false)
                    .setCyclic(true, true, true)
                    //设置默认选中项，默认今天
                    .setSelectOptions(defaultday, ntHours, ntMinutes)
                    .setOutSideCancelable(true)
                    .setLineSpacingMultiplier(2.0f)
                    .setDividerColor(getResources().getColor(R.color.C6_line))
                    .isDialog(false)
                    .build();
            // Linkage is off, so the hour and minute lists do not depend on the chosen day.
            pvOptions.setNPicker(options1Items, options2Items, options3Items);
        }
    }


    /**
     * Formats the chosen positions as "y-M-d HH:mm": the day comes from options1Items unpadded,
     * and positions two and three are padded to two digits as hour and minute. Example: a day
     * entry of year Y, month 3, day 5 with positions 9 and 7 gives "Y-3-5 09:07".
     */
    private String getTime(int option1, int option2, int option3) {
        StringBuilder sb = new StringBuilder();

        DataFormat dataFormat = options1Items.get(option1);

        if (null != dataFormat)
            sb.append(dataFormat.getYear()).append("-").append(dataFormat.getMonth()).append("-").append(dataFormat.getDay()).toString();
        String strOp2 = "";
        if (option2 < 10) {
            strOp2 = new StringBuilder().append("0").append(option2).toString();
        } else {
            strOp2 = new StringBuilder().append(option2).append("").toString();
        }
        String strOp3 = "";


        if (option3 < 10) {
            strOp3 = new StringBuilder().append("0").append(option3).toString();
        } else {
            strOp3 = new StringBuilder().append(option3).append("").toString();
        }

        sb.append(" ").append(strOp2).append(":").append(strOp3);

        return sb.toString();

    }

    /***
     *
     * 动态添加客户信息
     */
    private void addCus(boolean isShowDel) {
        // Inflates one customer row, sets its tip and input mode from editType, wires its area
        // code, delete and picker controls, and appends it to both llCusLayout and cusViewList
        // with the title 客户 plus its 1-based position.
        final View cusView = LayoutInflater.from(this).inflate(R.layout.item_report_new_cus, null);
        TextView textTitle = cusView.findViewById(R.id.textTitle);
        TextView tvDelete = cusView.findViewById(R.id.tv_delete_cus);
        TextView tv_pho_tip = cusView.findViewById(R.id.tv_phone_tip);
        TextView tv_next = cusView.findViewById(R.id.tv_input);
        TextView tv_phone_code = cusView.findViewById(R.id.tv_phone_code);
        MultiEditText editText = cusView.findViewById(R.id.multi_edit);
        if (editType == 1) {
            tv_pho_tip.setText("系统已加密，此客户手机号码隐藏中间4位");
        } else if (editType == 2) {
            tv_pho_tip.setText("系统已加密，此客户手机号码隐藏中间3位");
        } else if (editType == 3) {
            tv_pho_tip.setText("此项目为全号报备");
        }
        editText.setEditType(editType, 0);
        if (isShowDel) {
            tvDelete.setVisibility(View.VISIBLE);
        }
        // Each new row starts with area code 1, matching the setEditType(editType, 0) call above.
        editText.setTag(1);
        tv_phone_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                showAreaType(tv_phone_code, editText, tv_pho_tip);
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                llCusLayout.removeView(cusView);
                // Titles are renumbered from index 1, so after a removal the remaining companions
                // stay numbered 2, 3 and so on.
                cusViewList.remove(cusView);
                //重新命名标题
                for (int i = 1; i < cusViewList.size(); i++) {
                    View view = cusViewList.get(i);
                    TextView tvTitle = view.findViewById(R.id.textTitle);
                    if (tvTitle != null) {
                        tvTitle.setText("客户" + (i + 1));
                    }
                }
            }
        });
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Remembers which row to fill when the SelectTypeActivity result comes back.
                curCusView = cusView;
                startActivityForResult(new Intent(ReportNewCustomerActivity.this, SelectTypeActivity.class), PICK_CONTACT);
            }
        });
        textTitle.setText("客户" + (cusViewList.size() + 1));
        llCusLayout.addView(cusView);
        cusViewList.add(cusView);

    }

    /**
     * Lists every day of last year, this year and next year, each with its weekday, for the day
     * wheel. Example: with current year Y the list starts at Y-1, month 1, day 1 and ends at Y+1,
     * month 12, on its last day.
     */
    class LoadDataForatList extends AsyncTask<Void, Void, Void> {
        private List<DataFormat> loaded;

        @Override
        protected Void doInBackground(Void... params) {
            loaded = new ArrayList<>();
            int nYear = Calendar.getInstance().get(Calendar.YEAR);
            //nYear - 1
            for (int i = 1; i <= 12; i++) {
                // getDay's result is used as the number of days in that month.
                int countDay = DateUtil.getDay(nYear - 1, i);
                for (int j = 1; j <= countDay; j++) {
                    String date = nYear - 1 + "-" + i + "-" + j;
                    String weekDay = DateUtil.getWeekDay(DateUtil.parseDate(date, "yyyy-MM-dd"));
                    DataFormat dataFormat = new DataFormat();
                    dataFormat.setYear(nYear - 1);
                    dataFormat.setMonth(i);
                    dataFormat.setDay(j);
                    dataFormat.setWeekday(weekDay);
                    loaded.add((dataFormat));
                }
            }

            for (int i = 1; i <= 12; i++) {
                int countDay = DateUtil.getDay(nYear, i);
                for (int j = 1; j <= countDay; j++) {
                    String date = nYear + "-" + i + "-" + j;
                    String weekDay = DateUtil.getWeekDay(DateUtil.parseDate(date, "yyyy-MM-dd"));
                    DataFormat dataFormat = new DataFormat();
                    dataFormat.setYear(nYear);
                    dataFormat.setMonth(i);
                    dataFormat.setDay(j);
                    dataFormat.setWeekday(weekDay);
                    loaded.add((dataFormat));
                }
            }
            for (int i = 1; i <= 12; i++) {
                int countDay = DateUtil.getDay(nYear + 1, i);
                for (int j = 1; j <= countDay; j++) {
                    String date = nYear + 1 + "-" + i + "-" + j;
                    String weekDay = DateUtil.getWeekDay(DateUtil.parseDate(date, "yyyy-MM-dd"));
                    DataFormat dataFormat = new DataFormat();
                    dataFormat.setYear(nYear + 1);
                    dataFormat.setMonth(i);
                    dataFormat.setDay(j);
                    dataFormat.setWeekday(weekDay);
                    loaded.add((dataFormat));
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            // The list is published only here, on the main thread, and only once it is complete.
            options1Items = loaded;
        }
    }

    /**
     * Holds the inputs of one template row; the generated ViewBinding fills these fields from the
     * view passed to the constructor.
     */
    class TemplateContentViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_str_content)
        TextView tvStrContent;
        @BindView(R.id.et_str_content)
        EditText etStrContent;
        @BindView(R.id.et_int_content)
        EditText etIntContent;
        @BindView(R.id.et_phone_content)
        EditText etPhoneContent;
        @BindView(R.id.et_decimal_content)
        EditText etDecimalContent;
        @BindView(R.id.img_right)
        ImageView imgRight;


        TemplateContentViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }


    /**
     * Confirmation dialog showing the check endpoint's message; RelationDiaListener dismisses it.
     */
    private MyDialog dialogAgentPlus;
    /**
     * Confirm action for that dialog: it dismisses the dialog and sends the report with a newly
     * built map.
     */
    class RelationDiaListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            dialogAgentPlus.dismiss();
            reportForAgentPlus(getReportParams());
        }
    }
}

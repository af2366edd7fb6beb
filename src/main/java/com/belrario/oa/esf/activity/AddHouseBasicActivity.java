/*
 * Form screen for recording a house for sale, rent or both, with its area, community, building and
 * room, price, house attributes, owner and responsible worker. onCreate reads the "type",
 * "orderId" and "entrustDetail" extras, builds the views (hiding price rows by houseType), then
 * prefills from the detail. Every picker, whether a SelectFragment, DutyFragment, HouseNoWindow2
 * or the community search screen, reports back through one shared Handler. Its message number (1
 * to 12) chooses which code field and label to update, and a change of area or community clears
 * the building and room that depended on it. verification and the JSON builders then read the same
 * fields.
 */
package com.belrario.oa.esf.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.entity.EntrustDetail;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.entity.HouseBasicInfo;
import com.belrario.oa.entity.HouseLibrary;
import com.belrario.oa.entity.OnlyEntrust;
import com.belrario.oa.entity.OwnerJson;
import com.belrario.oa.entity.SeachCommunity;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.DutyFragment;
import com.belrario.oa.widget.HouseNoWindow2;
import com.belrario.oa.widget.SelectFragment;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.VerificationUtils;

/**
 * All form state lives in these fields, and each selection code stays 0 (or an empty string) until
 * its picker answers. verification treats that starting value as not chosen.
 */
@SuppressLint("NewApi")
public class AddHouseBasicActivity extends BasicFragmentActivity implements View.OnClickListener{
	private int type = 0;
	/**
	 * Read from the "type" extra, defaulting to 0. verification and the price-row layout treat 2
	 * as the sale-and-rent case, and any value other than 0 or 1 gets the 租售 layout.
	 */
	protected int houseType = 0;//houseType=0，可售;houseType=1，可租;其他，租售
	/** 装修类型代码*/
	protected int fitmentCode = 0;
	/** 房屋状况代码*/
	protected int houseStateCode = 0;
	/** 看房方式代码*/
	protected int lookHouseType = 0;
	/** 物业用途代码*/
	protected String tenementType = "";
	/** 产权性质代码*/
	protected int propertyType = 0;
	/** 业主类型 */
	protected int ownerType = 0;
	/** 压付方式代码*/
	protected int depositType = 0;
	/** 性别*/
	protected int gender = 0;
	/** 责任方*/
	protected String workerId;
	/**
	 * Set together by handler message 12 from the duty picker. verification only checks workerId.
	 */
	protected String workerName;
	protected String workerNo;
	protected String deptName;
	/** 委托id */
	protected String orderId;
	/**
	 * The right title button, relabelled 保存 and made visible in initView.
	 */
	protected TextView saveView;
	/**楼盘地址所在地区*/
	private TextView citysText;
	/**装修*/
	private TextView fitmentText;
	/** 房屋状况 */
	private TextView houseStateText;
	/** 看房方式 */
	private TextView lookHouseText;
	/** 物业用途 */
	private TextView tenementText;
	/** 产权性质 */
	private TextView propertyText;
	/** 业主类别 */
	private TextView ownerText;
	/** 压付方式 */
	private TextView depositText;
	/** 楼盘名称 */
	private TextView communityName;
	/**楼盘地址  楼号单元室 */
	private TextView houseNo;
	private TextView genderView;
	private RelativeLayout dutyLayout;
	private TextView dutyText;
	private EditText price;	//委托售价
	private EditText rentprice;	//委托租价
	private EditText phoneNo; //业主电话
	private EditText username;//业主姓名
	/**
	 * Rows hidden by initView depending on houseType, so only the price inputs that apply are
	 * shown.
	 */
	private RelativeLayout priceLayout,rentpriceLayout,depositLayout;
	private View line1,line2;
	/**搜索楼盘查询获取的信息*/
	protected SeachCommunity seachCommunity;
	/**城市编码*/
	protected String cityCode,cityName,countyCode,countyName,townCode,townName;
	protected String buildingName,houseNoName;
	/**
	 * Filled by message 10 from HouseNoWindow2. Messages 1 and 9 reset both ids to 0 when the area
	 * or community changes, and verification reads buildingId 0 as no building chosen.
	 */
	protected int buildingId,houseNoId;
	/** 装修类型 */
	private String fitmentName;
	private String houseState; //房屋状况
	
	/**传入的小区信息*/
	protected EntrustDetail entrustDetail = null;
	private RelativeLayout housesNameLayout;
	/**
	 * Title handed to the next picker. onClick assigns it just before showWindow or DutyFragment
	 * reads it, so the two steps must stay in that order.
	 */
	private String title = "";
	
	/**
	 * Request code for the community search; onActivityResult matches it as case 1.
	 */
	private final int requestHouse = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_add_house);
		// A missing "type" extra gives 0, the sale-only layout.
		houseType = getIntent().getIntExtra("type", 0);
		orderId = getIntent().getStringExtra("orderId");
		initView();
		// initView has already run, so lookHouseView can write into the views. If the extra is
		// absent, entrustDetail is null and the resulting exception is swallowed here, leaving the
		// form empty.
		try{
			entrustDetail = (EntrustDetail) getIntent().getSerializableExtra("entrustDetail");
			lookHouseView();
		}catch (Exception e){}
	}
	
	/**
	 * Copies the entrusted house into the area fields, a new SeachCommunity (carrying the detail's
	 * community id and type) and the owner inputs. The house-number picker can then query by
	 * community id without a search first.
	 */
	private void lookHouseView(){
		cityName = entrustDetail.getCityName();
		cityCode = entrustDetail.getCityCode();
		countyName = entrustDetail.getAreaName();
		countyCode = entrustDetail.getAreaCode();
		townName = entrustDetail.getPlaceName();
		townCode = entrustDetail.getPlaceCode();
		String text = getCityText(cityName, countyName, townName);
		citysText.setText(text);
		seachCommunity = new SeachCommunity();
		seachCommunity.setCom_area(entrustDetail.getAreaCode());
		seachCommunity.setCom_areaName(entrustDetail.getAreaName());
		seachCommunity.setCom_city(entrustDetail.getCityCode());
		seachCommunity.setCom_cityName(entrustDetail.getCityName());
		seachCommunity.setCom_place(entrustDetail.getPlaceCode());
		seachCommunity.setCom_placeName(entrustDetail.getPlaceName());
		seachCommunity.setCom_name(entrustDetail.getLpName());
		seachCommunity.setId(entrustDetail.getLpId());
		seachCommunity.setType(entrustDetail.getType());
		communityName.setText(seachCommunity == null ? "" : seachCommunity.getCom_name());
		username.setText(entrustDetail.getUserName());
		// Detail sex 0 becomes gender code 2 and sex 1 becomes code 1. Any other value leaves
		// gender at 0, which verification rejects.
		if(entrustDetail.getSex()==0){
			gender = 2;
			genderView.setText("女");//0为女，1为男。 
		}else if(entrustDetail.getSex()==1){
			gender = 1;
			genderView.setText("男");//0为女，1为男。 
		}
		phoneNo.setText(entrustDetail.getUserTel());
		// Detail type 2 fills the sale price and any other type fills the rent price. The price
		// watchers also run on these setText calls and may trim the value.
		if(entrustDetail.getType()==2){
			price.setText(entrustDetail.getPrice());
		}else{
			rentprice.setText(entrustDetail.getPrice());
		}
	}
	
	/**
	 * Joins the non-blank county and town onto the city with two spaces, so ("A", "", "C") gives
	 * "A  C". The city is never checked, so a null city with nothing else set returns null.
	 */
	private String getCityText(String cityName,String countyName,String townName){
		String citysTxt = cityName;
		if(!StringUtil.nullOrBlank(countyName)){
			citysTxt = citysTxt+"  "+countyName;
		}
		if(!StringUtil.nullOrBlank(townName)){
			citysTxt = citysTxt+"  "+townName;
		}
		return citysTxt;
	}
	
	private void initView(){
		line1 = findViewById(R.id.line1);
		line2 = findViewById(R.id.line2);
		priceLayout = (RelativeLayout) findViewById(R.id.priceLayout);
		rentpriceLayout = (RelativeLayout) findViewById(R.id.rentpriceLayout);
		depositLayout = (RelativeLayout) findViewById(R.id.depositLayout);
		TextView title = (TextView) findViewById(R.id.title);
		// Sale hides the rent price, deposit and both separator lines. Rent hides only the sale
		// price and line1, and any other value keeps every row.
		if(houseType == 0){//可售
			title.setText("可售");
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
			rentpriceLayout.setVisibility(View.GONE);
			depositLayout.setVisibility(View.GONE);
		}else if(houseType == 1){//可租
			title.setText("可租");
			priceLayout.setVisibility(View.GONE);
			line1.setVisibility(View.GONE);
		}else{//出租出售
			title.setText("租售");
		}
		
		citysText = (TextView) findViewById(R.id.citysText);
		fitmentText = (TextView) findViewById(R.id.fitmentText);
		houseStateText = (TextView) findViewById(R.id.houseStateText);
		lookHouseText = (TextView) findViewById(R.id.lookHouseText);
		tenementText = (TextView) findViewById(R.id.tenementText);
		propertyText = (TextView) findViewById(R.id.propertyText);
		ownerText = (TextView) findViewById(R.id.ownerText);
		depositText = (TextView) findViewById(R.id.depositText);
		communityName = (TextView) findViewById(R.id.communityName);
		houseNo = (TextView) findViewById(R.id.houseNo);
		genderView = (TextView) findViewById(R.id.gender);
		saveView = (TextView) findViewById(R.id.right2_btn);
		saveView.setText("保存");
		saveView.setVisibility(View.VISIBLE);
		price = (EditText) findViewById(R.id.price);
		rentprice = (EditText) findViewById(R.id.rentprice);
		phoneNo = (EditText) findViewById(R.id.phoneNo);
		username = (EditText) findViewById(R.id.username);
		
		dutyText = (TextView) findViewById(R.id.dutyText);
		
		findViewById(R.id.left_btn).setOnClickListener(this);
		findViewById(R.id.housesNameLayout).setOnClickListener(this);
		findViewById(R.id.houseNumberLayout).setOnClickListener(this);
		findViewById(R.id.areaLayout).setOnClickListener(this);
		findViewById(R.id.depositLayout).setOnClickListener(this);
		findViewById(R.id.fitmentLayout).setOnClickListener(this);
		findViewById(R.id.conditionLayout).setOnClickListener(this);
		findViewById(R.id.seeWayLayout).setOnClickListener(this);
		findViewById(R.id.propertyUseLayout).setOnClickListener(this);
		findViewById(R.id.propertyLayout).setOnClickListener(this);
		findViewById(R.id.ownerTypeLayout).setOnClickListener(this);
		findViewById(R.id.genderLayout).setOnClickListener(this);
		dutyLayout = (RelativeLayout) findViewById(R.id.dutyLayout);
		dutyLayout.setOnClickListener(this);
		// The responsible-worker row is always shown, but onClick only opens it once a room is
		// chosen.
		dutyLayout.setVisibility(View.VISIBLE);
		price.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// 输入不合法时删去最后输入的字符
				boolean isRightPrice = CommonUtil.isRightPrice(s.toString());
				// When CommonUtil.isRightPrice rejects the text, the last character (not
				// necessarily the one just typed) is dropped. setText calls this watcher again, so
				// trimming repeats until the text passes or is empty. setedit then puts the cursor
				// at the end.
				if(!isRightPrice){
					String str = price.getText().toString();
					if(!TextUtils.isEmpty(str)){
						price.setText(str.substring(0, str.length() - 1));
						setedit(1);
					}
				}
			}
		});
		
		rentprice.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// 输入不合法时删去最后输入的字符
				boolean isRightPrice = CommonUtil.isRightZPrice(s.toString());
				// Same trimming as the sale price, but checked with CommonUtil.isRightZPrice.
				if(!isRightPrice){
					String str = rentprice.getText().toString();
					if(!TextUtils.isEmpty(str)){
						rentprice.setText(str.substring(0, str.length() - 1));
						setedit(2);
					}
				}
			}
		});
	}
	
	/**
	 * Tag 1 picks the sale price and any other tag the rent price. After the watcher's setText,
	 * this puts the selection at the end of the remaining text so typing continues there.
	 */
	private void setedit(int tag){
		Editable etext = null;
		if(tag == 1){
			etext = price.getText();
		}else{
			etext = rentprice.getText();
		}
		if(etext instanceof Spannable)  
		    Selection.setSelection((Spannable) etext, etext.length()); 
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK answers are handled, and the community is passed on as message 9 so the
        // handler applies it like any other picker result.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
				case 1:
					SeachCommunity seachCommunity = (SeachCommunity) data.getSerializableExtra("seachCommunity");
					Message message = handler.obtainMessage();
					message.what = 9;
					message.obj = seachCommunity;
					handler.sendMessage(message);
					break;

				default:
					break;
			}
        }
    }
	
	/**
	 * Shared callback for every picker: msg.what names the field and the Bundle carries code and
	 * label, except message 9, which carries a SeachCommunity in obj. It is created during field
	 * initialisation, so it is bound to the thread that builds the activity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 1: // 区域城市
				cityName = bundle.getString("cityName", "");
				cityCode = bundle.getString("cityCode", "");
				countyName = bundle.getString("countyName", "");
				countyCode = bundle.getString("countyCode", "");
				townName = bundle.getString("townName", "");
				townCode = bundle.getString("townCode", "");
				
				String citysTxt = getCityText(cityName, countyName, townName);
				// Building, room and community text are cleared only when the shown area text
				// actually changes. Re-picking the same area keeps them.
				if (!citysTxt.equals(citysText.getText().toString().trim())){
					citysText.setText(citysTxt);
					buildingId = 0;
					houseNoId = 0;
					communityName.setText("");
					houseNo.setText("");
				}
				break;
				
			case 2: // 装修
				fitmentName = bundle.getString("fitmentName", "");
				fitmentCode = bundle.getInt("fitmentCode", 0);
				fitmentText.setText(fitmentName);
				break;
				
			case 3: // 房屋状况
				houseState = bundle.getString("houseState", "");
				houseStateCode = bundle.getInt("houseStateCode", 0);
				houseStateText.setText(houseState);
				break;
				
			case 4: // 看房方式
				lookHouseType = bundle.getInt("lookHouseType", 0);
				lookHouseText.setText(bundle.getString("lookHouseName", ""));
				break;
				
			case 5: // 物业用途
				tenementType = bundle.getString("tenementType", "");
				tenementText.setText(bundle.getString("tenementName", ""));
				break;
				
			case 6: // 产权性质
				propertyType = bundle.getInt("propertyType", 0);
				propertyText.setText(bundle.getString("propertyName", ""));
				break;
				
			case 7: // 业主类型
				ownerType = bundle.getInt("ownerType",0);
				ownerText.setText(bundle.getString("ownerName", ""));
				break;
				
			case 8: // 压付方式
				depositType = bundle.getInt("depositType", 0);
				depositText.setText(bundle.getString("depositName", ""));
				break;
				
			case 9: //楼盘查询
				SeachCommunity seachCommunity = (SeachCommunity) msg.obj;
				communityName.setText(seachCommunity == null ? "" : seachCommunity.getCom_name());
				// Building and room are cleared only when both the old and new community exist and
				// their ids differ. With no previous community nothing is cleared.
				if(seachCommunity != null && AddHouseBasicActivity.this.seachCommunity != null && seachCommunity.getId() != AddHouseBasicActivity.this.seachCommunity.getId()){
					buildingId = 0;
					houseNoId = 0;
					houseNo.setText("");
				}
				AddHouseBasicActivity.this.seachCommunity = seachCommunity;
				// The area fields follow the chosen community so the shown area matches it. A null
				// result leaves the previous area in place.
				if(AddHouseBasicActivity.this.seachCommunity != null){
					cityName = AddHouseBasicActivity.this.seachCommunity.getCom_cityName();
					cityCode = AddHouseBasicActivity.this.seachCommunity.getCom_city();
					countyName = AddHouseBasicActivity.this.seachCommunity.getCom_areaName();
					countyCode = AddHouseBasicActivity.this.seachCommunity.getCom_area();
					townName = AddHouseBasicActivity.this.seachCommunity.getCom_placeName();
					townCode = AddHouseBasicActivity.this.seachCommunity.getCom_place();
					citysText.setText(getCityText(cityName, countyName, townName));
				}
				break;
				
			case 10: // 号楼
				buildingId = bundle.getInt("buildingId", 0);
				buildingName = bundle.getString("buildingName", "");
				houseNoId = bundle.getInt("houseNoId", 0);
				houseNoName = bundle.getString("houseNoName", "");
				// Shows building and room joined by two spaces. A non-empty houseNo text is what
				// the duty row requires before opening.
				houseNo.setText(buildingName + "  " + houseNoName);
				break;
				
			case 11: // 性别
				// The gender picker returns the code directly. verification treats 0 as unset, and
				// getOwnerJsonJson sends the code as titles.
				gender = bundle.getInt("genderCode", 0);
				genderView.setText(bundle.getString("gender", ""));
				break;
				
			case 12: // 指定责任方
				workerId = bundle.getString("workerId", "");
				workerName = bundle.getString("workerName", "");
				workerNo = bundle.getString("workerNo", "");
				deptName = bundle.getString("deptName", "");
				dutyText.setText(workerName);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		// Every click is reported to DSAgent before being handled.
		DSAgent.onClickView(v);
		switch (v.getId()) {
		case R.id.left_btn: // 返回
			finish();
			break;
		case R.id.housesNameLayout: //搜索楼盘名称
			Intent it = new Intent(this, SearchYsfHouseActivity.class);
			it.putExtra("cityCode", cityCode);
			it.putExtra("countyCode", countyCode);
			it.putExtra("townCode", townCode);
			startActivityForResult(it, requestHouse);
			overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
			break;
		case R.id.houseNumberLayout: // 楼号房号
			SystemUtils.hideInput(this);
			// The community name is only set non-empty together with seachCommunity (here, in
			// lookHouseView or in message 9), so seachCommunity.getId below has an object.
			if(TextUtils.isEmpty(communityName.getText().toString().trim())){
				ToastUtil.showSingletonToast(getApplicationContext(), "请先选择楼盘");
				return;
			}
			// houseType 0 maps to 2, 1 maps to 1 and anything else to 3. This is the same mapping
			// as rsType in the duty bundle. This local shadows the field type.
			int type = 1;
			if(houseType == 0){
				type = 2;
			}else if(houseType == 1){
				type = 1;
			}else{
				type = 3;
			}
			HouseNoWindow2 noWindow2 = new HouseNoWindow2(getApplicationContext(), seachCommunity.getId(), handler,3,type);
	        noWindow2.showAtLocation((View) findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.areaLayout: //区域
			// Each selection row sets title and then opens SelectFragment with the number that the
			// handler case for that field reads back, for example 2 for fitment.
			title = "区域";
			showWindow(1);
			break;

		case R.id.fitmentLayout: // 装修
			title = "装修";
			showWindow(2);
			break;
		case R.id.conditionLayout: // 房屋状况
			title = "房屋状况";
			showWindow(3);
			break;
		case R.id.seeWayLayout: // 看房方式
			title = "看房方式";
			showWindow(4);
			break;
		case R.id.propertyUseLayout: //物业用途
			title = "物业用途";
			showWindow(5);
			break;
		case R.id.propertyLayout: // 产权性质
			title = "产权性质";
			showWindow(6);
			break;
		case R.id.ownerTypeLayout: // 业主类型
			title = "业主类型";
			showWindow(7);
			break;
		case R.id.depositLayout: //压付方式
			// The title shown differs from the 压付方式 name used elsewhere. The answer still arrives
			// as message 8.
			title = "租付方式";
			showWindow(8);
			break;
		case R.id.genderLayout: // 性别
			title = "性别";
			showWindow(11);
			break;
		case R.id.dutyLayout: // 指定责任方
			// A room must be chosen first, because the duty picker receives houseNoId as the
			// string "fhId".
			if (TextUtils.isEmpty(houseNo.getText().toString().trim())) {
				ToastUtil.showSingletonToast(getResources().getString(R.string.select_fh));
				return;
			}
			title = "指定责任方";
			DutyFragment dutyFragment = new DutyFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("type", 12);
			// Same houseType-to-rsType mapping as the house-number picker: sale 2, rent 1, both 3.
			bundle.putInt("rsType", houseType == 0 ? 2 : (houseType == 1 ? 1 : 3));
			bundle.putString("title", title);
			bundle.putString("fhId",houseNoId+"");
			dutyFragment.setArguments(bundle);
			dutyFragment.setHandler(handler);
			dutyFragment.show(getSupportFragmentManager(), "dutyFragment");
			break;
		}
	}

	/**
	 * type goes into the picker's arguments and matches the handler case that receives the choice,
	 * and the handler is passed so the fragment can post its answer there.
	 */
	private void showWindow(int type) {
		SelectFragment selectFragment = new SelectFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putString("title", title);
		selectFragment.setArguments(bundle);
		selectFragment.setHandler(handler);
		selectFragment.show(getSupportFragmentManager(), "selectFragment");
	}
	
	/**
	 * Checks the fields in screen order and stops at the first gap, showing a toast that names it
	 * and returning false. If all pass, the result is whatever VerificationUtils.isPhone returns
	 * for the owner phone.
	 */
	protected boolean verification(){
		if (StringUtil.nullOrBlank(cityCode)) {
			ToastUtil.showSingletonToast(getApplicationContext(), "请选择区域");
			return false;
		}
		
		if (seachCommunity == null) {
			ToastUtil.showSingletonToast(getApplicationContext(), "请选择楼盘");
			return false;
		}
		
		// Only buildingId is checked; houseNoId is not tested here.
		if(buildingId == 0){
			ToastUtil.showSingletonToast(getApplicationContext(), "请选择栋阁房号");
			return false;
		}
		
		// The sale price is required for houseType 0 and 2, and the rent price below for 1 and 2.
		if((houseType == 0 || houseType == 2) && StringUtil.nullOrBlank(price.getText().toString())){
			ToastUtil.showSingletonToast(getApplicationContext(), "请输入委托售价");
			return false;
		}
		
		if((houseType == 1 || houseType == 2) && StringUtil.nullOrBlank(rentprice.getText().toString())){
			ToastUtil.showSingletonToast(getApplicationContext(),"请输入委托租价");
			return false;
		}	

		// A deposit method is required whenever houseType is not 0, i.e. for any listing that
		// includes rent.
		if(houseType != 0 && depositType == 0){
			ToastUtil.showSingletonToast(getApplicationContext(), "请选择压付方式");
			return false;
		}
		
		if(fitmentCode == 0){
			ToastUtil.showSingletonToast(getApplicationContext(), "请选择装修类型");
			return false;
		}
		
		if(houseStateCode == 0){
			ToastUtil.showSingletonToast(getApplicationContext(), "请选择房屋状况");
			return false;
		}

		if(lookHouseType == 0){
			ToastUtil.showSingletonToast(getApplicationContext(), "请选择看房方式");
			return false;
		}

		if(StringUtil.nullOrBlank(tenementType)){
			ToastUtil.showSingletonToast(getApplicationContext(), "请选择物业用途");
			return false;
		}

		if(propertyType == 0){
			ToastUtil.showSingletonToast(getApplicationContext(), "请选择产权性质");
			return false;
		}

		if(ownerType == 0){
			ToastUtil.showSingletonToast(getApplicationContext(), "请选择业主类型");
			return false;
		}
		
		if(StringUtil.nullOrBlank(username.getText().toString())){
			ToastUtil.showSingletonToast(getApplicationContext(), "请输入业主姓名");
			return false;
		}
		
		// The name is also rejected when VerificationUtils.islegaStr fails, which per the message
		// means it contains a single or double quote, and focus moves to the name input.
		if(!VerificationUtils.islegaStr(username.getText().toString())){ //判断单引号或者双引号
			username.requestFocus();
			ToastUtil.showSingletonToast("业主姓名不能包含单引号或双引号");
			return false;
		}
		
		if(gender == 0){
			ToastUtil.showSingletonToast(getApplicationContext(), "请选择性别");
			return false;
		}
		
		if(StringUtil.nullOrBlank(workerId)){
			ToastUtil.showSingletonToast(getApplicationContext(), "请选择责任方");
			return false;
		}
		
		return VerificationUtils.isPhone(getApplicationContext(),"业主",phoneNo.getText().toString());
	}

/*****************************************************json************************************************/
	protected String getHouseLibraryJson(int which){
		// which 0 builds the sale record (rsType 2) and any other value the rent record (rsType
		// 1); the other flags are fixed values. seachCommunity must be non-null, which
		// verification ensures.
		HouseLibrary	houseLibrary = new HouseLibrary();
		houseLibrary.setDgId(buildingId);
		houseLibrary.setFhId(houseNoId);
		houseLibrary.setHcIsSold(0);
		houseLibrary.setHsCode("无");
		houseLibrary.setHsIsKey(0);
		houseLibrary.setHsType(1);
		houseLibrary.setIsOnly(0);
		houseLibrary.setIsRec(0);
		houseLibrary.setLpId(seachCommunity.getId());
		if(which == 0){	//售
			houseLibrary.setRsType(2);
		}else{	//租
			houseLibrary.setRsType(1);
		}
		return JSON.toJSONString(houseLibrary);
	}
	
	/**
	 * which 0 sends the sale price with payment 0, and any other value sends the rent price with
	 * the chosen depositType. The entrusting worker id comes from the signed-in user's
	 * preferences, not from the duty picker.
	 */
	protected String getOnlyEntrustJson(int which){
		OnlyEntrust onlyEntrust = new OnlyEntrust();
		onlyEntrust.setEntrEndDate("");
		onlyEntrust.setEntrNumber("");
		onlyEntrust.setEntrStyle("3");
		onlyEntrust.setEntrWorker("无");
		onlyEntrust.setEntrWorkerId(UserPreferenceUtils.getInstance(getApplicationContext()).getWorkerId());
		onlyEntrust.setFhId(houseNoId);
		if(which == 0){//售
			onlyEntrust.setEntrType(2);
			onlyEntrust.setEntrSalePrice(price.getText().toString());
			onlyEntrust.setPayMent(0);
		}else{//租
			onlyEntrust.setEntrType(1);
			onlyEntrust.setEntrRentPrice(rentprice.getText().toString());
			onlyEntrust.setPayMent(depositType);
		}
		return JSON.toJSONString(onlyEntrust);
	}
	
	/**
	 * Both rent and sale prices are always filled from the inputs, as both bargain and entrusted
	 * prices. A hidden or empty input gives an empty string.
	 */
	protected String getHouseBasicInfoJson(){
		HouseBasicInfo houseBasicInfo = new HouseBasicInfo();
		houseBasicInfo.setBargainRentPrice(rentprice.getText().toString());
		houseBasicInfo.setBargainSalePrice(price.getText().toString());
		houseBasicInfo.setDecoration(fitmentCode);
		houseBasicInfo.setEntrRentPrice(rentprice.getText().toString());
		houseBasicInfo.setEntrSalePrice(price.getText().toString());
		houseBasicInfo.setFurniture("");
		houseBasicInfo.setHouseCode("");
		houseBasicInfo.setHouseStatus(houseStateCode);
		houseBasicInfo.setIsMeet(0);
		houseBasicInfo.setIsOnly(1);
		houseBasicInfo.setManagerUse(tenementType);
		houseBasicInfo.setPropertyNature(propertyType);
		houseBasicInfo.setSeeMode(lookHouseType);
		houseBasicInfo.setSourcesOf(1);
		houseBasicInfo.setSourcesOfInfo(1);
		return JSON.toJSONString(houseBasicInfo);
	}

	/**
	 * The phone is sent as "+86-" plus the input text, so "13800000000" becomes "+86-13800000000".
	 * The whole name input goes into surname with name left empty, and titles carries the gender
	 * code.
	 */
	protected String getOwnerJsonJson(){
		OwnerJson owner = new OwnerJson();
		owner.setCredentialsNumber("");
		owner.setLinkManType(ownerType);
		owner.setLinkType1(1);
		owner.setCredentialsTypec(0);
		owner.setLinkContent1("+86-"+phoneNo.getText().toString());
		owner.setName("");
		owner.setSurname(username.getText().toString());
		owner.setTitles(gender);
		return JSON.toJSONString(owner);
	}
	
}

/*
 * Shows a single-choice list dialog whose rows, tap handling and posted event all depend on the
 * inherited type code, which must be set before createContentView runs. createContentView inflates
 * the layout, wires the list and back button, then calls initView, which builds an ArrayAdapter
 * over the string array chosen for that type. A tap in onItemClick reads the same array at the
 * tapped position and writes the text into the inherited view tv. When the text changed it blanks
 * tvClear and tvClear1, usually tags tv with a Bundle of value and key, posts a SelectLpEvent,
 * SellersInfoSelectEvent or BuyerInfoSelectEvent on the default EventBus, and dismisses. Most keys
 * are position+1, but several types derive their key another way, so check the branch before
 * changing a list.
 */
package com.belrario.oa.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.deal.guide.event.BuyerInfoSelectEvent;
import com.belrario.oa.deal.guide.event.SelectLpEvent;
import com.belrario.oa.deal.guide.event.SellersInfoSelectEvent;
import com.belrario.oa.entity.CityArea;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GuideCommonSelectFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener{

	/**
	 * Type codes compared with the inherited type field; each value picks both the array initView
	 * shows and the branch of onItemClick that handles a tap, so a new code needs a case in both
	 * switches. Values must stay distinct because they are case labels of the same switch
	 * statements, and a code matching no case in initView leaves adapter unassigned.
	 */
	public static final int SELECT_PROPERTY_TYPES = 50;//物业类型
	public static final int SELECT_TRANSFER_TYPES = 51;//挂盘类型
	public static final int SELECT_SELLERS_TYPES = 52;//卖家信息里面的  业主类型下拉
	public static final int SELECT_SELLERS_REGISTER = 53;//卖家信息 里面的 共有人户籍下拉
	public static final int SELECT_SHULOU_TYPE_SZ = 54;//数楼类型-深住
	public static final int SELECT_SHULOU_FAXI = 55;//数楼类型-法亦
	public static final int SELECT_BUYER_TYPES = 56;//买家信息里面的  买家类型下拉
	public static final int SELECT_BUYER_REGISTER = 57;//买家信息 里面的 共有人户籍下拉
	public static final int SELECT_BUYER_PAY_TYPE = 58;//支付方式
	public static final int SELECT_BUYER_DOWN_PAYMENT = 59;//首付比例
	public static final int SELECT_BUYER_LOAN_YEARS = 60;//按揭年限（xx年）
	public static final int SELECT_BUYER_LOAN_TYPE = 61;//贷款类型（商贷，公积金）
	public static final int SELECT_MARITAL_STATUS_SELLERS = 62;//业主婚姻状况
	public static final int SELECT_MARITAL_STATUS_BUYER = 63;//买家婚姻状况
	public static final int SELECT_TDYT_TYPES  = 64;//土地用途
	public static final int SELECT_FCZNX  = 65;//房层朝年下拉
	public static final int SELECT_SHULOU_TYPE_ZS = 66;//数楼类型-珠三角
	public static final int SELECT_BUYER_HOUSE_COUNT_TYPE_SZ = 67 ;//买家 深住房产套数
	public static final int SELECT_BUYER_HOUSE_COUNT_TYPE_ZS = 68 ;//买家 珠三角房产套数
	public static final int SELECT_BUYER_DKJS_TYPE = 69 ; //贷款期数
	public static final int SELECT_BUYER_LOAN_LL = 70 ; //贷款利率
	/**
	 * Built by initView for the current type and reused by the handler's message 1, which
	 * re-attaches it to listview.
	 */
	private ArrayAdapter adapter;
	List<CityArea> cityAreas;
	private ListView listview;
	private Button back;
	/**
	 * Back-button counter: initView resets it to 0, the back handler reads it only when type is 1
	 * (values 1 and 2 send the matching handler message, anything else dismisses) and it is
	 * decremented after every press.
	 */
	private int backType;
	/**
	 * Loan-year labels kept in code rather than in resources; onItemClick maps positions 0 to 5 to
	 * keys 30, 25, 20, 15, 10 and 5 in this order, so reordering or adding entries here needs the
	 * same change in that switch.
	 */
	private String[] arrayLoanYears = {"30年","25年","20年","15年","10年","5年"};

	/**
	 * Applies the base dialog's layout type 2 and outside-touch cancellation at construction,
	 * before any view is created.
	 */
	public GuideCommonSelectFragment(){
		setLayoutParamsType(2);
		setCancelableOnTouchOutside(true);
	}
	/**
	 * Built with the no-argument Handler constructor, so messages run on the looper of the thread
	 * that constructs the fragment. Only what 1 has a case: it re-attaches adapter, refreshes it,
	 * relabels the back button to cancel and strips its drawables; any other what, including the 2
	 * the back button can send, is ignored.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					back.setText("取消");
					back.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					break;
			}
		}
	};

	/**
	 * Must run after listview is found, as createContentView does, because it ends by setting the
	 * adapter on it. Each case builds its adapter from the same array that the matching
	 * onItemClick branch indexes with the tapped position, so changing one reference without the
	 * other makes the posted text disagree with the row shown. Seller and buyer types, the two
	 * register pickers and the two marital-status pickers each share one array.
	 */
	private void initView(){
		backType = 0;
		switch (type) {
			case SELECT_TRANSFER_TYPES:
				adapter = new ArrayAdapter<String>(context,
						R.layout.item_common_select, context.getResources()
						.getStringArray(R.array.transfer_type_deal_guide));
				break;
			case SELECT_PROPERTY_TYPES:
				adapter = new ArrayAdapter<String>(context,
						R.layout.item_common_select, context.getResources()
						.getStringArray(R.array.property_type_deal_guide));
				break;
			case SELECT_SELLERS_TYPES:
				adapter = new ArrayAdapter<String>(context,
						R.layout.item_common_select, context.getResources()
						.getStringArray(R.array.sellers_type_deal_guide));
				break;
			case SELECT_SELLERS_REGISTER:
				adapter = new ArrayAdapter<String>(context,
						R.layout.item_common_select, context.getResources()
						.getStringArray(R.array.sellers_census_register_deal_guide));//使用和买家信息一样的户籍数组
				break ;
			case SELECT_SHULOU_TYPE_SZ:
				adapter = new ArrayAdapter<String>(context,
						R.layout.item_common_select, context.getResources()
						.getStringArray(R.array.shulou_type_deal_guide_sz));
				break;
			case SELECT_SHULOU_TYPE_ZS:
				adapter = new ArrayAdapter<String>(context,
						R.layout.item_common_select, context.getResources()
						.getStringArray(R.array.shulou_type_deal_guide_zs));
				break ;
			case SELECT_SHULOU_FAXI:
				adapter = new ArrayAdapter<String>(context,
						R.layout.item_common_select, context.getResources()
						.getStringArray(R.array.shulou_faxi_deal_guide));
				break;

			case SELECT_BUYER_TYPES:
				adapter = new ArrayAdapter<String>(context,
						R.layout.item_common_select, context.getResources()
						.getStringArray(R.array.sellers_type_deal_guide));//使用和业主类型一样的数组
				break ;
			case SELECT_BUYER_REGISTER:
				adapter = new ArrayAdapter<String>(context,
						R.layout.item_common_select, context.getResources()
						.getStringArray(R.array.sellers_census_register_deal_guide));//使用和业主户籍一样的数组
				break ;
			case SELECT_BUYER_PAY_TYPE:
				adapter = new ArrayAdapter<String>(context,
						R.layout.item_common_select, context.getResources()
						.getStringArray(R.array.buyer_pay_type_deal_guide));
				break ;
			case SELECT_BUYER_DOWN_PAYMENT:
				adapter = new ArrayAdapter<String>(context,
						R.layout.item_common_select, context.getResources()
						.getStringArray(R.array.buyer_down_payment_deal_guide));
				break ;
			case SELECT_BUYER_LOAN_YEARS:
				// Uses the in-code arrayLoanYears rather than a resource array, matching the
				// lookup in the loan-years branch of onItemClick.
				adapter = new ArrayAdapter<String>(context,
						R.layout.item_common_select, arrayLoanYears);
				break ;
			case SELECT_BUYER_LOAN_TYPE:
				adapter = new ArrayAdapter<String>(context,
						R.layout.item_common_select, context.getResources()
						.getStringArray(R.array.buyer_loan_type_deal_guide));
				break ;
			case SELECT_MARITAL_STATUS_SELLERS://使用买家信息一样的婚姻状况下拉
				adapter = new ArrayAdapter<String>(context,
						R.layout.item_common_select, context.getResources()
						.getStringArray(R.array.marital_status_deal_guide));//使用买家信息一样的婚姻状况下拉
				break ;
			case SELECT_MARITAL_STATUS_BUYER:
				adapter = new ArrayAdapter<String>(context,
						R.layout.item_common_select, context.getResources()
						.getStringArray(R.array.marital_status_deal_guide));//使用买家信息一样的婚姻状况下拉
				break ;
			case SELECT_TDYT_TYPES:
				adapter = new ArrayAdapter<String>(context,
						R.layout.item_common_select, context.getResources()
						.getStringArray(R.array.tdyt_type));
				break ;
			case SELECT_FCZNX:
				adapter = new ArrayAdapter<String>(context,
						R.layout.item_common_select, context.getResources()
						.getStringArray(R.array.fcznx_deal_guide));
				break ;
			case SELECT_BUYER_HOUSE_COUNT_TYPE_SZ:
				adapter = new ArrayAdapter<String>(context,
						R.layout.item_common_select, context.getResources()
						.getStringArray(R.array.buyer_sz_house_count_deal_guide));
				break ;
			case SELECT_BUYER_HOUSE_COUNT_TYPE_ZS:
				adapter = new ArrayAdapter<String>(context,
						R.layout.item_common_select, context.getResources()
						.getStringArray(R.array.buyer_zs_house_count_deal_guide));
				break ;
			case SELECT_BUYER_DKJS_TYPE :
				adapter = new ArrayAdapter<String>(context,
						R.layout.item_common_select, context.getResources()
						.getStringArray(R.array.buyer_dkjs_type));
				break ;

			case SELECT_BUYER_LOAN_LL :
				adapter = new ArrayAdapter<String>(context,
						R.layout.item_common_select, context.getResources()
						.getStringArray(R.array.buyer_loan_ll));
				break ;
		}

		// Runs once after the switch for every case; when type matched no case, adapter has not
		// been assigned by this call.
		listview.setAdapter(adapter);
	}

	@Override
	public View createContentView() {
		View view = inflater.inflate(R.layout.scree_pop_window, null);
		pwTitle  = (TextView)view.findViewById(R.id.title);
		// With no title supplied, the title view keeps the text from the layout.
		if(title!= null){
			pwTitle.setText(title);
		}
		back = (Button)view.findViewById(R.id.back);
		listview = (ListView)view.findViewById(R.id.list);
		listview.setOnItemClickListener(this);
		initView();

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				DSAgent.onClickView(clickedView);
				// Every type constant in this class is 50 or more, so for them the back button
				// always dismisses; only type 1 goes through the backType switch.
				if(type!=1){
					dismiss();
				}else{
					switch (backType) {
						case 1:
							mHandler.sendEmptyMessage(1);
							break;

						case 2:
							mHandler.sendEmptyMessage(2);
							break;

						default:
							dismiss();
							break;
					}
				}
				// Runs on both paths, after the dismiss or the message send.
				backType--;
			}
		});
		return view;
	}

	/**
	 * Remaps a 1-based item key: keys up to 8 pass through, 9 becomes 15 and anything above 9
	 * drops by one, so positions 7, 8 and 9 (keys 8, 9 and 10) give 8, 15 and 9. Used only for the
	 * SELECT_SHULOU_FAXI event key.
	 */
	private int getModifyId(int key){
		if(key < 9){
			return key;
		}else if(key ==9){
			key = 15 ;
			return key ;
		}else if( key > 8){
			key -- ;
			return key ;
		}
		return key ;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DSAgent.onAdapterClickView(parent, view, position);
		Bundle bundle;
		switch (type) {
			case SELECT_TRANSFER_TYPES:
				// Dependent views are cleared only when the choice differs from tv's current text;
				// picking the same entry again leaves them as they are.
				String transferType = context.getResources().getStringArray(R.array.transfer_type_deal_guide)[position] ;
				if(!transferType.equals(tv.getText().toString())){
					if(tvClear != null){
						tvClear.setText("");
					}
					if(tvClear1 != null){
						tvClear1.setText("");
					}
				}
				tv.setText(transferType);
				bundle = new Bundle();
				bundle.putString("value", context.getResources().getStringArray(R.array.transfer_type_deal_guide)[position]);
				// Keys are 1-based: the third row, position 2, gives key 3, and the same key goes
				// into both the tag and the event.
				bundle.putInt("key", position+1);
				tv.setTag(bundle);

				// Transfer type, property type and land-use choices go out as SelectLpEvent, told
				// apart only by their name field.
				SelectLpEvent selectLpEventTransfer = new SelectLpEvent();
				selectLpEventTransfer.key = position+1;
				selectLpEventTransfer.value = context.getResources()
						.getStringArray(R.array.transfer_type_deal_guide)[position];
				selectLpEventTransfer.name = "transferType";
				EventBus.getDefault().post(selectLpEventTransfer);
				dismiss();
				break;

			case SELECT_PROPERTY_TYPES:
				String propertyType = context.getResources().getStringArray(R.array.property_type_deal_guide)[position] ;
				if(!propertyType.equals(tv.getText().toString())){
					if(tvClear != null){
						tvClear.setText("");
					}
					if(tvClear1 != null){
						tvClear1.setText("");
					}
				}
				tv.setText(propertyType);
				bundle = new Bundle();
				bundle.putString("value", context.getResources().getStringArray(R.array.property_type_deal_guide)[position]);
				bundle.putInt("key", position+1);
				tv.setTag(bundle);
				SelectLpEvent selectLpEvent = new SelectLpEvent();
				selectLpEvent.key = position+1;
				selectLpEvent.value = context.getResources()
						.getStringArray(R.array.property_type_deal_guide)[position];
				selectLpEvent.name = "propertyType";
				EventBus.getDefault().post(selectLpEvent);
				dismiss();
				break;

			case SELECT_SELLERS_TYPES:
				String sellersType = context.getResources().getStringArray(R.array.sellers_type_deal_guide)[position] ;
				if(!sellersType.equals(tv.getText().toString())){
					if(tvClear != null){
						tvClear.setText("");
					}
					if(tvClear1 != null){
						tvClear1.setText("");
					}
				}
				tv.setText(sellersType);
				bundle = new Bundle();
				bundle.putString("value", context.getResources().getStringArray(R.array.sellers_type_deal_guide)[position]);
				bundle.putInt("key", position+1);
				tv.setTag(bundle);
				// Seller-side choices post SellersInfoSelectEvent, with name identifying which
				// field was picked.
				SellersInfoSelectEvent sellersInfoSelectEventTYPE = new SellersInfoSelectEvent();
				sellersInfoSelectEventTYPE.name = "sellersType" ;
				sellersInfoSelectEventTYPE.value = context.getResources()
						.getStringArray(R.array.sellers_type_deal_guide)[position] ;
				sellersInfoSelectEventTYPE.key = position+1 ;
				EventBus.getDefault().post(sellersInfoSelectEventTYPE) ;
				dismiss() ;
				break ;

			case SELECT_SELLERS_REGISTER:

				String sellersRegister = context.getResources().getStringArray(R.array.sellers_census_register_deal_guide)[position] ;
				if(!sellersRegister.equals(tv.getText().toString())){
					if(tvClear != null){
						tvClear.setText("");
					}
					if(tvClear1 != null){
						tvClear1.setText("");
					}
				}
				tv.setText(sellersRegister);
				bundle = new Bundle();
				bundle.putString("value", context.getResources().getStringArray(R.array.sellers_census_register_deal_guide)[position]);
				bundle.putInt("key", position+1);
				tv.setTag(bundle);
				SellersInfoSelectEvent sellersInfoSelectEventCR = new SellersInfoSelectEvent();
				sellersInfoSelectEventCR.name = "sellersRegister" ;
				sellersInfoSelectEventCR.value = context.getResources()
						.getStringArray(R.array.sellers_census_register_deal_guide)[position] ;
				sellersInfoSelectEventCR.key = position+1 ;
				EventBus.getDefault().post(sellersInfoSelectEventCR) ;
				dismiss() ;
				break ;

			case SELECT_SHULOU_TYPE_SZ:
				String shulouType = context.getResources().getStringArray(R.array.shulou_type_deal_guide_sz)[position] ;
				if(!shulouType.equals(tv.getText().toString())){
					if(tvClear != null){
						tvClear.setText("");
					}
					if(tvClear1 != null){
						tvClear1.setText("");
					}
				}
				tv.setText(shulouType);
				bundle = new Bundle();
				bundle.putString("value", context.getResources().getStringArray(R.array.shulou_type_deal_guide_sz)[position]);
				bundle.putInt("key", position+1);
				tv.setTag(bundle);
				SellersInfoSelectEvent sellersInfoSelectEventshuloughType = new SellersInfoSelectEvent();
				// Both SELECT_SHULOU_TYPE_SZ and SELECT_SHULOU_TYPE_ZS post the name shulouType;
				// they differ only in the array shown and in how the key is derived.
				sellersInfoSelectEventshuloughType.name = "shulouType" ;
				sellersInfoSelectEventshuloughType.value = context.getResources().getStringArray(R.array.shulou_type_deal_guide_sz)[position] ;
				sellersInfoSelectEventshuloughType.key = position+1 ;
				EventBus.getDefault().post(sellersInfoSelectEventshuloughType) ;
				dismiss() ;
				break ;

			case SELECT_SHULOU_FAXI:
				String shulouFaxi = context.getResources().getStringArray(R.array.shulou_faxi_deal_guide)[position] ;
				if(!shulouFaxi.equals(tv.getText().toString())){
					if(tvClear != null){
						tvClear.setText("");
					}
					if(tvClear1 != null){
						tvClear1.setText("");
					}
				}
				tv.setText(shulouFaxi);
				bundle = new Bundle();
				bundle.putString("value", context.getResources().getStringArray(R.array.shulou_faxi_deal_guide)[position]);
				// The tag keeps plain position+1 while the event key below goes through
				// getModifyId, so from position 8 on the two differ: position 8 tags 9 but posts
				// 15.
				bundle.putInt("key", position+1);
				tv.setTag(bundle);
				SellersInfoSelectEvent sellersInfoSelectEventfaxi = new SellersInfoSelectEvent();
				sellersInfoSelectEventfaxi.name = "shulouFaxi" ;
				sellersInfoSelectEventfaxi.value = context.getResources().getStringArray(R.array.shulou_faxi_deal_guide)[position] ;
				sellersInfoSelectEventfaxi.key = getModifyId(position+1) ;
				EventBus.getDefault().post(sellersInfoSelectEventfaxi) ;
				dismiss() ;
				break ;

			// Reuses the seller-type array, so the buyer and seller type lists show the same
			// entries and keys.
			case SELECT_BUYER_TYPES:
				String buyer_Type = context.getResources().getStringArray(R.array.sellers_type_deal_guide)[position] ;
				if(!buyer_Type.equals(tv.getText().toString())){
					if(tvClear != null){
						tvClear.setText("");
					}
					if(tvClear1 != null){
						tvClear1.setText("");
					}
				}
				tv.setText(buyer_Type);
				bundle = new Bundle();
				bundle.putString("value", context.getResources().getStringArray(R.array.sellers_type_deal_guide)[position]);
				bundle.putInt("key", position+1);
				tv.setTag(bundle);
				// Buyer-side choices post BuyerInfoSelectEvent, with name identifying the field.
				BuyerInfoSelectEvent BuyerInfoSelectEventType = new BuyerInfoSelectEvent();
				BuyerInfoSelectEventType.name = "buyerType" ;
				BuyerInfoSelectEventType.value = context.getResources()
						.getStringArray(R.array.sellers_type_deal_guide)[position] ;
				BuyerInfoSelectEventType.key = position+1 ;
				EventBus.getDefault().post(BuyerInfoSelectEventType) ;
				dismiss() ;
				break ;

			case SELECT_BUYER_REGISTER:
				String buyer_register = context.getResources().getStringArray(R.array.sellers_census_register_deal_guide)[position] ;
				if(!buyer_register.equals(tv.getText().toString())){
					if(tvClear != null){
						tvClear.setText("");
					}
					if(tvClear1 != null){
						tvClear1.setText("");
					}
				}
				tv.setText(buyer_register);
				bundle = new Bundle();
				bundle.putString("value", context.getResources().getStringArray(R.array.sellers_census_register_deal_guide)[position]);
				bundle.putInt("key", position+1);
				tv.setTag(bundle);
				BuyerInfoSelectEvent BuyerInfoSelectEventRegister = new BuyerInfoSelectEvent();
				BuyerInfoSelectEventRegister.name = "buyerRegister" ;
				BuyerInfoSelectEventRegister.value = context.getResources()
						.getStringArray(R.array.sellers_census_register_deal_guide)[position] ;
				BuyerInfoSelectEventRegister.key = position+1 ;
				EventBus.getDefault().post(BuyerInfoSelectEventRegister) ;
				dismiss() ;
				break ;

			case SELECT_BUYER_PAY_TYPE:
				String buyer_PayType = context.getResources().getStringArray(R.array.buyer_pay_type_deal_guide)[position] ;
				if(!buyer_PayType.equals(tv.getText().toString())){
					if(tvClear != null){
						tvClear.setText("");
					}
					if(tvClear1 != null){
						tvClear1.setText("");
					}
				}
				tv.setText(buyer_PayType);
				bundle = new Bundle();
				bundle.putString("value", context.getResources().getStringArray(R.array.buyer_pay_type_deal_guide)[position]);
				bundle.putInt("key", position + 1);
				tv.setTag(bundle);

				BuyerInfoSelectEvent BuyerInfoSelectEventPayType = new BuyerInfoSelectEvent();
				BuyerInfoSelectEventPayType.name = "buyerPayType" ;
				BuyerInfoSelectEventPayType.value = context.getResources()
						.getStringArray(R.array.buyer_pay_type_deal_guide)[position] ;
				BuyerInfoSelectEventPayType.key = position+1 ;
				EventBus.getDefault().post(BuyerInfoSelectEventPayType) ;
				dismiss() ;
				break ;

			case SELECT_BUYER_DOWN_PAYMENT:
				String buyer_DownPayment = context.getResources().getStringArray(R.array.buyer_down_payment_deal_guide)[position] ;
				if(!buyer_DownPayment.equals(tv.getText().toString())){
					if(tvClear != null){
						tvClear.setText("");
					}
					if(tvClear1 != null){
						tvClear1.setText("");
					}
				}
				tv.setText(buyer_DownPayment);
				bundle = new Bundle();
				bundle.putString("value", context.getResources().getStringArray(R.array.buyer_down_payment_deal_guide)[position]);
				// Down-payment key: position 8 maps to 0 and every other position to position+2,
				// so positions 0, 3 and 8 give 2, 5 and 0. The tag and the event carry the same
				// key.
				int downPayment = 0 ;
				if(position ==8){
					downPayment = 0 ;
				}else{
					downPayment = position+2 ;
				}
				bundle.putInt("key", downPayment);

				tv.setTag(bundle);
				BuyerInfoSelectEvent BuyerInfoSelectEventDownPayment = new BuyerInfoSelectEvent();
				BuyerInfoSelectEventDownPayment.name = "buyerDownPayment" ;
				BuyerInfoSelectEventDownPayment.value = context.getResources()
						.getStringArray(R.array.buyer_down_payment_deal_guide)[position] ;
				BuyerInfoSelectEventDownPayment.key = downPayment ;
				EventBus.getDefault().post(BuyerInfoSelectEventDownPayment) ;
				dismiss() ;
				break ;

			case SELECT_BUYER_LOAN_YEARS:
				// Reads the in-code arrayLoanYears; this branch stores no tag on tv, so only the
				// event carries the key.
				String buyer_LoanYears = arrayLoanYears[position] ;
				if(!buyer_LoanYears.equals(tv.getText().toString())){
					if(tvClear != null){
						tvClear.setText("");
					}
					if(tvClear1 != null){
						tvClear1.setText("");
					}
				}
				tv.setText(buyer_LoanYears);
				BuyerInfoSelectEvent BuyerInfoSelectEventloanYears = new BuyerInfoSelectEvent();
				BuyerInfoSelectEventloanYears.name = "buyerLoanYears" ;
				BuyerInfoSelectEventloanYears.value = arrayLoanYears[position] ;
				// Keys are the year counts in arrayLoanYears order; its six entries cover
				// positions 0 to 5, so the default case never assigns a key.
				switch (position) {
					case 0:
						BuyerInfoSelectEventloanYears.key = 30 ;
						break;
					case 1:
						BuyerInfoSelectEventloanYears.key = 25 ;
						break;
					case 2:
						BuyerInfoSelectEventloanYears.key = 20 ;
						break;
					case 3:
						BuyerInfoSelectEventloanYears.key = 15 ;
						break;
					case 4:
						BuyerInfoSelectEventloanYears.key = 10;
						break;
					case 5:
						BuyerInfoSelectEventloanYears.key = 5 ;
						break;

					default:
						break;
				}
				EventBus.getDefault().post(BuyerInfoSelectEventloanYears) ;
				dismiss() ;
				break ;

			case SELECT_BUYER_LOAN_TYPE:
				String buyer_LoanType = context.getResources().getStringArray(R.array.buyer_loan_type_deal_guide)[position] ;
				if(!buyer_LoanType.equals(tv.getText().toString())){
					if(tvClear != null){
						tvClear.setText("");
					}
					if(tvClear1 != null){
						tvClear1.setText("");
					}
				}
				tv.setText(buyer_LoanType);
				bundle = new Bundle();
				bundle.putString("value", context.getResources().getStringArray(R.array.buyer_loan_type_deal_guide)[position]);
				bundle.putInt("key", position+1);
				tv.setTag(bundle);
				BuyerInfoSelectEvent BuyerInfoSelectEventLoanType = new BuyerInfoSelectEvent();
				BuyerInfoSelectEventLoanType.name = "buyerLoanType" ;
				BuyerInfoSelectEventLoanType.value = context.getResources()
						.getStringArray(R.array.buyer_loan_type_deal_guide)[position] ;
				BuyerInfoSelectEventLoanType.key = position+1 ;
				EventBus.getDefault().post(BuyerInfoSelectEventLoanType) ;
				dismiss() ;
				break ;

			case SELECT_MARITAL_STATUS_SELLERS:
				String marital_Status_sellers = context.getResources().getStringArray(R.array.marital_status_deal_guide)[position] ;
				if(!marital_Status_sellers.equals(tv.getText().toString())){
					if(tvClear != null){
						tvClear.setText("");
					}
					if(tvClear1 != null){
						tvClear1.setText("");
					}
				}
				tv.setText(marital_Status_sellers);
				bundle = new Bundle();
				bundle.putString("value", context.getResources().getStringArray(R.array.marital_status_deal_guide)[position]);
				bundle.putInt("key", position+1);//婚姻状况下标从0开始，key统一加1
				tv.setTag(bundle);
				SellersInfoSelectEvent SellersInfoSelectEventMaritalStatus = new SellersInfoSelectEvent();
				SellersInfoSelectEventMaritalStatus.name = "maritalStatusSellers" ;
				SellersInfoSelectEventMaritalStatus.value = context.getResources()
						.getStringArray(R.array.marital_status_deal_guide)[position] ;
				SellersInfoSelectEventMaritalStatus.key = position+1 ;
				EventBus.getDefault().post(SellersInfoSelectEventMaritalStatus) ;
				dismiss() ;
				break;
			// Same array and key rule as the seller marital-status branch; only the event class
			// and name differ.
			case SELECT_MARITAL_STATUS_BUYER:
				String marital_Status_buyer = context.getResources().getStringArray(R.array.marital_status_deal_guide)[position] ;
				if(!marital_Status_buyer.equals(tv.getText().toString())){
					if(tvClear != null){
						tvClear.setText("");
					}
					if(tvClear1 != null){
						tvClear1.setText("");
					}
				}
				tv.setText(marital_Status_buyer);
				bundle = new Bundle();
				bundle.putString("value", context.getResources().getStringArray(R.array.marital_status_deal_guide)[position]);
				bundle.putInt("key", position+1);//婚姻状况下标从0开始，key统一加1
				tv.setTag(bundle);
				BuyerInfoSelectEvent BuyerInfoSelectEventMaritalStatus = new BuyerInfoSelectEvent();
				BuyerInfoSelectEventMaritalStatus.name = "maritalStatusBuyer" ;
				BuyerInfoSelectEventMaritalStatus.value = context.getResources()
						.getStringArray(R.array.marital_status_deal_guide)[position] ;
				BuyerInfoSelectEventMaritalStatus.key = position+1 ;
				EventBus.getDefault().post(BuyerInfoSelectEventMaritalStatus) ;
				dismiss() ;
				break;
			// No tag is stored for this type; the key goes only into the SelectLpEvent.
			case SELECT_TDYT_TYPES:
				String tdyt_type = context.getResources().getStringArray(R.array.tdyt_type)[position] ;
				if(!tdyt_type.equals(tv.getText().toString())){
					if(tvClear != null){
						tvClear.setText("");
					}
					if(tvClear1 != null){
						tvClear1.setText("");
					}
				}
				tv.setText(tdyt_type);
				SelectLpEvent selectLpEventTdyt = new SelectLpEvent();
				selectLpEventTdyt.key = position+1;
				selectLpEventTdyt.value = context.getResources()
						.getStringArray(R.array.tdyt_type)[position];
				selectLpEventTdyt.name = "tdytType";
				EventBus.getDefault().post(selectLpEventTdyt);
				dismiss();
				break ;
			case SELECT_FCZNX :
				String fcznx = context.getResources().getStringArray(R.array.fcznx_deal_guide)[position];
				if(!fcznx.equals(tv.getText().toString())){
					if(tvClear != null){
						tvClear.setText("");
					}
					if(tvClear1 != null){
						tvClear1.setText("");
					}
				}
				tv.setText(fcznx);
				SellersInfoSelectEvent sellersInfoSelectEventFcznx = new SellersInfoSelectEvent();
				sellersInfoSelectEventFcznx.name = "fcznx";
				sellersInfoSelectEventFcznx.value = context.getResources().getStringArray(R.array.fcznx_deal_guide)[position];
				// Fixed keys for the three positions handled: 0, 1 and 2 post 1, 4 and 5; any
				// later position leaves the event key unassigned, and this branch stores no tag on
				// tv.
				switch (position) {
					case 0:
						sellersInfoSelectEventFcznx.key = 1 ;
						break;
					case 1:
						sellersInfoSelectEventFcznx.key = 4 ;
						break;
					case 2:
						sellersInfoSelectEventFcznx.key = 5 ;
						break;
					default:
						break;
				}
				EventBus.getDefault().post(sellersInfoSelectEventFcznx) ;
				dismiss();
				break;
			case SELECT_SHULOU_TYPE_ZS:
				String shulouType_zs = context.getResources().getStringArray(R.array.shulou_type_deal_guide_zs)[position];
				if(!shulouType_zs.equals(tv.getText().toString())){
					if(tvClear != null){
						tvClear.setText("");
					}
					if(tvClear1 != null){
						tvClear1.setText("");
					}
				}
				tv.setText(shulouType_zs) ;
				bundle = new Bundle();
				bundle.putString("value", context.getResources().getStringArray(R.array.shulou_type_deal_guide_zs)[position]);
				// The tag key is position+1 at position 0 and position+3 from position 1 onward;
				// positions 0, 1 and 2 give 1, 4 and 5.
				int key = position+1 ;
				if(position >=1){
					key = position+3 ;
				}
				bundle.putInt("key", key);

				tv.setTag(bundle);
				SellersInfoSelectEvent sellersInfoSelectEventShulouType_zs = new SellersInfoSelectEvent();
				sellersInfoSelectEventShulouType_zs.name = "shulouType" ;
				sellersInfoSelectEventShulouType_zs.value = context.getResources().getStringArray(R.array.shulou_type_deal_guide_zs)[position] ;
				// Repeats the tag's key rule for the event, so the two must be changed together.
				if(position >=1){
					sellersInfoSelectEventShulouType_zs.key = position+3 ;
				}else{
					sellersInfoSelectEventShulouType_zs.key = position+1 ;
				}
				EventBus.getDefault().post(sellersInfoSelectEventShulouType_zs) ;
				dismiss() ;
				break;
			case SELECT_BUYER_HOUSE_COUNT_TYPE_SZ:
				String house_count_type_SZ = context.getResources().getStringArray(R.array.buyer_sz_house_count_deal_guide)[position] ;
				if(!house_count_type_SZ.equals(tv.getText().toString())){
					if(tvClear != null){
						tvClear.setText("");
					}
					if(tvClear1 != null){
						tvClear1.setText("");
					}
				}
				tv.setText(house_count_type_SZ) ;
				bundle = new Bundle();
				bundle.putString("value", context.getResources().getStringArray(R.array.buyer_sz_house_count_deal_guide)[position]);
				bundle.putInt("key", position+1);
				tv.setTag(bundle);
				BuyerInfoSelectEvent buyerInfoSelectEventCount_SZ = new BuyerInfoSelectEvent() ;
				// Both house-count pickers post the name buyerHouseCount with key position+1, so a
				// subscriber sees the same name whichever of the two arrays was shown.
				buyerInfoSelectEventCount_SZ.name = "buyerHouseCount" ;
				buyerInfoSelectEventCount_SZ.value = context.getResources().getStringArray(R.array.buyer_sz_house_count_deal_guide)[position] ;
				buyerInfoSelectEventCount_SZ.key = position+1 ;
				EventBus.getDefault().post(buyerInfoSelectEventCount_SZ) ;
				dismiss() ;
				break;

			case SELECT_BUYER_HOUSE_COUNT_TYPE_ZS:
				String house_count_type_ZS = context.getResources().getStringArray(R.array.buyer_zs_house_count_deal_guide)[position] ;
				if(!house_count_type_ZS.equals(tv.getText().toString())){
					if(tvClear != null){
						tvClear.setText("");
					}
					if(tvClear1 != null){
						tvClear1.setText("");
					}
				}
				tv.setText(house_count_type_ZS) ;
				bundle = new Bundle();
				bundle.putString("value", context.getResources().getStringArray(R.array.buyer_zs_house_count_deal_guide)[position]);
				bundle.putInt("key", position+1);
				tv.setTag(bundle);
				BuyerInfoSelectEvent buyerInfoSelectEventCount_ZS = new BuyerInfoSelectEvent() ;
				buyerInfoSelectEventCount_ZS.name = "buyerHouseCount" ;
				buyerInfoSelectEventCount_ZS.value = context.getResources().getStringArray(R.array.buyer_zs_house_count_deal_guide)[position] ;
				buyerInfoSelectEventCount_ZS.key = position+1 ;
				EventBus.getDefault().post(buyerInfoSelectEventCount_ZS) ;
				dismiss() ;
				break;

			case SELECT_BUYER_DKJS_TYPE:

				String dkjs_type = context.getResources().getStringArray(R.array.buyer_dkjs_type)[position] ;
				if(!dkjs_type.equals(tv.getText().toString())){
					if(tvClear != null){
						tvClear.setText("");
					}
					if(tvClear1 != null){
						tvClear1.setText("");
					}
				}
				tv.setText(dkjs_type) ;
				bundle = new Bundle();
				bundle.putString("value", context.getResources().getStringArray(R.array.buyer_dkjs_type)[position]);
				bundle.putInt("key", position+1);
				tv.setTag(bundle);
				BuyerInfoSelectEvent buyerInfoSelectEventDKJSType = new BuyerInfoSelectEvent() ;
				buyerInfoSelectEventDKJSType.name = "buyerDkjsType" ;
				buyerInfoSelectEventDKJSType.value = context.getResources().getStringArray(R.array.buyer_dkjs_type)[position] ;
				buyerInfoSelectEventDKJSType.key = position+1 ;
				EventBus.getDefault().post(buyerInfoSelectEventDKJSType) ;
				dismiss() ;
				break;

			case SELECT_BUYER_LOAN_LL:
				// Dismisses before building the event and, unlike the other branches, leaves tv,
				// its tag and the dependent views untouched.
				dismiss( );
				BuyerInfoSelectEvent buyerInfoSelectEventloanLL = new BuyerInfoSelectEvent();
				buyerInfoSelectEventloanLL.name = "buyersdll";
				buyerInfoSelectEventloanLL.value = context.getResources()
						.getStringArray(R.array.buyer_loan_ll)[position];
				// The key is the 0-based position itself rather than position+1, so the first rate
				// posts key 0.
				buyerInfoSelectEventloanLL.key = position;
				EventBus.getDefault().post(buyerInfoSelectEventloanLL);
				break;
		}
	}

}

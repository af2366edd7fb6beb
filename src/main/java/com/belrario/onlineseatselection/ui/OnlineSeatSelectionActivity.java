/*
 * Loads the seat layout of a training session from the server and draws it as a pannable, zoomable
 * grid in SelectSeatView. The user picks one seat and then submits a sign-up request. After
 * onCreate, the layout response goes through transForm into initSeatTable, which fills seatTable
 * and configures the view. onTouch then turns taps into selection changes in selSeatMap and turns
 * gesture detector output into clamped scale and offset values that it pushes to the view. The row
 * and column strings built by appendSeatInfo are kept in rowNo and seatNo until submitRegistration
 * sends them.
 */
package com.belrario.onlineseatselection.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.TitleView;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.onlineseatselection.R;
import com.belrario.onlineseatselection.bean.OperationTipsBean;
import com.belrario.onlineseatselection.bean.SeatMo;
import com.belrario.onlineseatselection.bean.SelectSeatBean;
import com.belrario.onlineseatselection.multitouch.MoveGestureDetector;
import com.belrario.onlineseatselection.widget.SelectSeatView;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.IOSAlertDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to its own confirm button and to touches on the seat view, so all seat input comes
 * through onClick and onTouch.
 */
public class OnlineSeatSelectionActivity extends BaseActivity implements View.OnClickListener ,View.OnTouchListener{
	private static final String TAG = "OnlineSeatSelectionActivity";
	private TitleView layout_head;
	private SelectSeatView seatTableView;
	private LinearLayout rowView;   //排号列表
	private TextView tv_seat_number;
	private Button btn_date_confirm;
	/**
	 * screenWidth is used only to bound horizontal panning, and defWidth is the unscaled size of
	 * one seat cell in pixels.
	 */
	private int screenWidth = 0;
	private int defWidth = 0;

    private int minLeft;   //最左边的位置
    private int minTop;//最顶部的位置


    private TextView tv_name_registration;
    private TextView tv_phone_number;
	private SelectSeatBean selectSeatBean;
	private List<SelectSeatBean.SeatBean> zList=null;
	private List<List<SelectSeatBean.SeatBean>> dList ;
    private int maxRow = 0;
    private int maxColumn = 0;
    /**
     * Sentinel that getClickPoint returns when the touch hits no selectable seat, and onTouch
     * checks its -1 entries.
     */
    private int[] noSeat = {-1, -1};
	/**
	 * Indexed [row][column] with zero-based indices; null cells are non-seat positions.
	 */
	private SeatMo[][] seatTable;

    private ScaleGestureDetector mScaleDetector;
    private MoveGestureDetector mMoveDetector;
    private Matrix mMatrix = new Matrix();
    /**
     * The mPre values hold the last scale and offset that onTouch applied, and onTouch compares
     * the live values against them to decide whether to redraw.
     */
    private float mPreScaleFactor = 1.0f;
    private float mScaleFactor = 1.0f;
    private float mPreFocusX = 0;
    /**
     * Starting horizontal offset of the grid, before any clamping in onTouch.
     */
    private float mFocusX = 60;
    private float mPreFocusY = 0;
    private float mFocusY = 0;

	/**
	 * Grid cells under the DOWN and UP events, and a tap counts only when they match.
	 */
	private int[] oldClick = new int[2];
    private int[] newClick = new int[2];

    /**
     * Starts as true so an UP with no preceding DOWN cannot select a seat.
     */
    private boolean eatClick = true;//是否吞噬掉click点击事件
    private String rowNo;
    private String seatNo;
    private String trainId = "";
    private String siteId = "";
    private String pxName;
    private List<SeatMo> selectedSeats = new ArrayList<>();
    /**
     * Keyed by SeatMo id, and the touch handler keeps at most one entry in it.
     */
    private Map<Integer, SeatMo> selSeatMap = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onlineseatselection);
		// Views must be looked up before initView writes to them and before initListener attaches
		// listeners.
		findViewById();
		initView();
		initListener();
	}

	/**
	 * 获取控件
	 */
	private void findViewById() {
		layout_head = (TitleView) findViewById(R.id.layout_head);
		seatTableView = (SelectSeatView) findViewById(R.id.seatView);
		rowView = (LinearLayout) findViewById(R.id.layout_seat_row);
		tv_seat_number=(TextView) findViewById(R.id.tv_seat_number);
		btn_date_confirm=(Button) findViewById(R.id.btn_date_confirm);
		tv_name_registration=(TextView) findViewById(R.id.tv_name_registration);
		tv_phone_number=(TextView) findViewById(R.id.tv_phone_number);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {

		//座位号
		tv_seat_number.setText("－－");
		//报名信息
		UserPreferenceUtils mShared = UserPreferenceUtils.getInstance(this);
		// The first non-blank value of phone, phone1 and phone2 is shown, and if all three are
		// blank the text view keeps its layout text.
		tv_name_registration.setText(mShared.getWorkerName());//姓名
		if(!StringUtils.isBlank(mShared.getStringValue(mShared.phone))){
			tv_phone_number.setText(mShared.getStringValue(mShared.phone));//手机号
		}else if(!StringUtils.isBlank(mShared.getStringValue(mShared.phone1))){
			tv_phone_number.setText(mShared.getStringValue(mShared.phone1));//手机号
		}else if(!StringUtils.isBlank(mShared.getStringValue(mShared.phone2))){
			tv_phone_number.setText(mShared.getStringValue(mShared.phone2));//手机号
		}
		// 取得屏幕的宽度
		Resources resources = getResources();
		screenWidth = resources.getDisplayMetrics().widthPixels;
		// The padding_20dp dimension is the base cell size for seats and row labels, and it is
		// multiplied by mScaleFactor everywhere else.
		defWidth = resources.getDimensionPixelSize(R.dimen.padding_20dp);
		getIntentData();


	}

	/**
	 * Without extras, trainId keeps its empty default and the seat request is still sent.
	 */
	public void getIntentData(){
		//获取意图数据
		if (getIntent() != null && getIntent().getExtras()!=null ){
			trainId=getIntent().getStringExtra("trainId");
			siteId=getIntent().getStringExtra("siteId");
			pxName=getIntent().getStringExtra("pxName");
		}

		//获取排号信息
		getSeat(trainId,siteId);
	}

	/**
	 * 初始化监听
	 */
	private void initListener() {
		//返回
		layout_head.onBack(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				finish();
			}
		});
        seatTableView.setOnTouchListener(this);
        mScaleDetector = new ScaleGestureDetector(this, new ScaleListener());
        mMoveDetector = new MoveGestureDetector(this, new MoveListener());

		//确认选择
		btn_date_confirm.setOnClickListener(this);
	}

	/**
	 * 获取选座座位表
	 */
	private void getSeat(String trainId, String siteId) {
		//判断网络
		if (!NetworkUtil.isNetAvailable(this)) {
			ToastUtil.showSingletonToast(this, getString(R.string.the_current_network));
			return;
		}
		// With no network it shows a toast and returns before the loading dialog, so nothing needs
		// closing, and only trainId goes into the request.
		showLoadDialog(this, getString(R.string.str_load_prompt));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("trainId",trainId);
		final String url = HostManage.getBaseUrl(this)  + "/college_api/train/trainSeat";
		NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this,url,params) {
			@Override
			public void onResponse(HttpRes httpRes) {
				// The loading dialog is closed on both the success and the error paths.
				closeLoadDialog();
				// 上面请求，如果请求成功
				if (httpRes.isSuccess()) {
					selectSeatBean = JSON.parseObject(httpRes.getData(), SelectSeatBean.class);
					transForm(selectSeatBean.getRowNumbers(),selectSeatBean.getStssList());
				} else {
					ToastUtil.showSingletonToast(OnlineSeatSelectionActivity.this, httpRes.getErrorMsg());
				}
			}

			@Override
			public void _onError(String e) {
				closeLoadDialog();
				ToastUtil.showSingletonToast(OnlineSeatSelectionActivity.this, getResources().getString(R.string.str_loadDataFail));
			}


		});
	}

	/**
	 * Groups the flat seat list into rows numbered 1..rowNumbers, keeping server order within each
	 * row. Seats whose row number falls outside that range are dropped. Any exception here,
	 * including rowNumbers of 0, is only printed, and the seat table
	 * stays unset.
	 */
	private void transForm(int rowNumbers,List<SelectSeatBean.SeatBean> stssList) {
		// Runs initSeatTable inside this try, so failures there are also caught here.
		try {
			dList =new ArrayList<List<SelectSeatBean.SeatBean>>();
			for (int i=1;i<=rowNumbers;i++){//一共有几排
				zList =new ArrayList<SelectSeatBean.SeatBean>();

				for(int j=0;j<stssList.size();j++){
					if(i==stssList.get(j).getRowNumber()){
						zList.add(stssList.get(j));
					}
				}
				dList.add(zList);
				// 分组的arrayList
			}
			maxRow = dList.size();
			// The grid width comes from the seat count of the first row, and every row is laid out
			// at that width.
			maxColumn = dList.get(0).size();
			initSeatTable(maxRow, maxColumn,UserPreferenceUtils.getInstance(this).getWorkerId(),dList);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 初始化座位
	 */
	private void initSeatTable(int maxRow,int maxColumn,String workerId,List<List<SelectSeatBean.SeatBean>> dList) {

		// Each status is rewritten against the current worker id from preferences: the worker's
		// own seat becomes "3" when the server says "2" or "3", otherwise "4", and other seats
		// keep the server status.
		seatTable = new SeatMo[maxRow][maxColumn];
		for (int row = 0; row < dList.size(); row++) {
			for (int column = 0; column < dList.get(row).size(); column++) {
				SeatMo seatMo = new SeatMo();
				seatMo.setRow(row);
				seatMo.setColumn(column);
				seatMo.setRowName((row + 1) + "");
				seatMo.setSeatNumber(dList.get(row).get(column).getSeatNumber());
				seatMo.setRowNumber(dList.get(row).get(column).getRowNumber());
				seatMo.setSeatName(seatMo.getRowNumber() +"排"+seatMo.getSeatNumber() +"座");
				seatMo.setWorkerNo(dList.get(row).get(column).getWorkerNo());
				//status 0:可选1：锁定座位2：不可选3：已报名座位4：不可选座位

				if(workerId.equals(seatMo.getWorkerNo()) && ("2".equals(dList.get(row).get(column).getStatus())||"3".equals(dList.get(row).get(column).getStatus()))){//已报名座位
					seatMo.setStatus("3");
				}else if(workerId.equals(seatMo.getWorkerNo())){//要锁定的座位
					seatMo.setStatus("4");
				}else{
					seatMo.setStatus(dList.get(row).get(column).getStatus());

				}
				// With no server id, the id is a negative value unique to the grid cell, so it
				// never equals another cell or a server id. This id is the key of selSeatMap.
				int id = dList.get(row).get(column).getId();
				if (id == 0) {
					// Worked example: row 1, column 2, maxColumn 10 gives -(10 + 2 + 1) = -13.
					id = -(row * maxColumn + column + 1);
				}
				seatMo.setId(id);


				// 座位号为 9999 的位置不是座位
				seatTable[row][column] = seatMo.getSeatNumber().equals("9999") ? null : seatMo;
			}
		}

		// Dashed grid line paint in #333333 with a 1 px stroke and dash intervals 1, 2, 4, 8 at
		// phase 1.
		Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setAntiAlias(true);
		linePaint.setColor(Color.parseColor("#333333"));
		linePaint.setStrokeWidth(1);
		float intervals[] = new float[]{1.0f, 2.0f, 4.0f, 8.0f};
		DashPathEffect effects = new DashPathEffect(intervals, 1);
		linePaint.setPathEffect(effects);
		seatTableView.setSeatTable(seatTable);
		seatTableView.setRowSize(maxRow);
		seatTableView.setColumnSize(maxColumn);
		seatTableView.setLinePaint(linePaint);
		seatTableView.setDefWidth(defWidth);
		seatTableView.invalidate();

		// Builds the row labels once the table exists, since onChanged reads seatTable.
		onChanged();
	}

	/**
	 * Maps a touch to a grid cell by removing the pan offset and then scanning for the cell that
	 * holds the point, using the view's seat width as cell size. Example: mFocusX 60, touch x 100
	 * and width 40 give x 40. Bounds are strict, so a point on a cell border matches no cell and
	 * noSeat comes back. Null cells and status "4" cells also give noSeat.
	 */
	public int[] getClickPoint(MotionEvent e) {
		float x = e.getX() - mFocusX;
		float y = e.getY() - mFocusY;
		float seatSpace = seatTableView.getSeatWidth();
		for (int row = 0; row < seatTableView.getRowSize(); row++) {
			for (int column = 0; column < seatTableView.getColumnSize(); column++) {
				float seatX = column * seatSpace;
				if (!(seatX < x && x < seatX + seatSpace)) continue;
				float seatY = row * seatSpace;
				if (!(seatY < y && y < seatY + seatSpace)) continue;
				if (seatTable[row][column] != null && !seatTable[row][column].getStatus().equals("4"))
					return new int[]{row, column};
			}
		}
		return noSeat;
	}


	/**
	 * Detects taps first, then feeds the event to the scale and move detectors, then clamps and
	 * applies their output. It returns true for every event so the view keeps receiving the
	 * gesture through UP.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				oldClick = getClickPoint(event);
				// A new gesture re-enables clicking, and a second finger, a cancel, or a move of
				// more than 1 px turns it off again.
				eatClick = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				eatClick = true;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				eatClick = true;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				eatClick = true;
				break;
			case MotionEvent.ACTION_UP:
				newClick = getClickPoint(event);
                int click0 = newClick[0];
                int click1 = newClick[1];
                // A selection changes only when the DOWN and UP land on the same selectable cell
                // and no gesture ate the click.
                if (!eatClick && click0 != -1 && click1 != -1
						&& click0 == oldClick[0] && click1 == oldClick[1]) {
					// Status "1" and statuses "2"/"3" only show a toast, while every other status
					// toggles the selection.
					if (seatTable[click0][click1].getStatus().equals("1")){
                        ToastUtil.showSingletonToast(getApplicationContext(), "该座位已锁定");
                    }else if(seatTable[click0][click1].getStatus().equals("2")||seatTable[click0][click1].getStatus().equals("3")){
                        ToastUtil.showSingletonToast(getApplicationContext(), "该座位已被选");
                    }else{
                        if(selSeatMap.get(seatTable[click0][click1].getId()) != null){
                            selSeatMap.remove(seatTable[click0][click1].getId());
                            tv_seat_number.setText("－－");
                        }else{
                            // Clearing first keeps selection to a single seat, so a new tap
                            // replaces the previous one.
                            selSeatMap.clear();
                            selSeatMap.put(seatTable[click0][click1].getId(), seatTable[click0][click1]);
                            // appendSeatInfo also stores rowNo and seatNo for the later
                            // submission, and deselecting leaves them as they were, but
                            // showBmDialog blocks an empty map.
                            tv_seat_number.setText(appendSeatInfo(selSeatMap));
                        }
                        seatTableView.setSelSeatMap(selSeatMap);
                        seatTableView.invalidate();
					}


				}
				break;
			default:
				break;
		}
        mScaleDetector.onTouchEvent(event);
        mMoveDetector.onTouchEvent(event);
        float fx = Math.abs(mPreScaleFactor - mScaleFactor);
		float fy = Math.abs(mPreFocusY - mFocusY);
		float fxx = Math.abs(mPreFocusX - mFocusX);
        // Redraws when a click is pending, when either offset moved more than 5 px, or when scale
        // moved more than 0.01 since the last apply. Small drifts build up until one of these is
        // crossed, because the mPre values update only here.
        if(!eatClick || fy>5||fxx>5||fx>0.01 ) {
			mMatrix.reset();
			mPreScaleFactor = mScaleFactor;
			mPreFocusY = mFocusY;
			mPreFocusX = mFocusX;
			// Horizontal clamp. Example: defWidth 40, scale 1, 30 columns on a 1080 px screen give
			// 1200 - 1080 = 120, so mFocusX stays within [-120, 40]. A grid narrower than the
			// screen stays within [0, 40].
			minLeft= (int) (defWidth * mScaleFactor * maxColumn)-screenWidth; //最左边的位置
			mFocusX = minLeft > 0 ? Math.max(-minLeft, Math.min(mFocusX, defWidth * mScaleFactor)) : Math.max(0, Math.min(mFocusX, defWidth * mScaleFactor));
			// Vertical pan is allowed only when the scaled grid is taller than the view, and then
			// it runs from -minTop to 0; otherwise the offset is pinned to 0.
			minTop=(int) (defWidth * mScaleFactor * maxRow)- seatTableView.getMeasuredHeight();//最顶部的位置
			mFocusY = minTop > 0 ? Math.max(-minTop, Math.min(mFocusY, 0)) : 0;

			mMatrix.postScale(mScaleFactor, mScaleFactor);
			seatTableView.mScaleFactor = mScaleFactor;
			seatTableView.mPosX = mFocusX;
			seatTableView.mPosY = mFocusY;

			// Rebuilds all four seat bitmaps from the view's getters at the scaled cell size on
			// every applied change.
			int width = (int) (defWidth * mScaleFactor);
			seatTableView.setSeat(
					Bitmap.createScaledBitmap(seatTableView.getSeatOk(), width, width, true),
					Bitmap.createScaledBitmap(seatTableView.getSeatSelled(), width, width, true),
					Bitmap.createScaledBitmap(seatTableView.getSeatSelect(), width, width, true),
					Bitmap.createScaledBitmap(seatTableView.getSeatRepair(), width, width, true)
			);
			seatTableView.invalidate();
			// Row labels are rebuilt so their height and top offset follow the new scale and
			// vertical pan.
			onChanged();
		}
		return true;
	}
	/**
	 * Rebuilds the row label column from scratch. Top padding equals mFocusY so the labels scroll
	 * with the grid, and each label is as tall as a scaled seat cell.
	 */
	public void onChanged() {
		rowView.removeAllViews();
		rowView.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_1dp), (int) mFocusY, 0, 0);
		for (int row = 0; row < seatTableView.getRowSize(); row++) {
			TextView column = new TextView(this);
			for (int col = 0; col < seatTableView.getColumnSize(); col++) {
				// A label takes the row name of the first real seat in its row, and a row with
				// only null cells gets an empty label that still holds its height.
				if (seatTable[row][col] == null) continue;
				column.setText(seatTable[row][col].getRowName());
				break;
			}
			column.setTextSize(8f * mScaleFactor);
			column.setTextColor(Color.WHITE);
			column.setGravity(Gravity.CENTER);
			column.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					(int) (defWidth * mScaleFactor)));
			column.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_2dp), 0,
									  getResources().getDimensionPixelSize(R.dimen.padding_2dp), 0);
			rowView.addView(column);
		}

	}

	@Override
	public void onClick(View v) {
		DSAgent.onClickView(v);
		// Only the confirm button is routed here, and other views on this listener are just
		// reported to DSAgent.
		if (v.getId() == R.id.btn_date_confirm) {
			showBmDialog();
		}
	}

	/**
	 * Asks for confirmation before submitting, and the positive button sends trainId, the worker
	 * id and duty number from preferences, and the rowNo and seatNo saved by appendSeatInfo.
	 */
	public void showBmDialog(){
		if(selSeatMap.size() == 0){
			ToastUtil.showSingletonToast(getApplicationContext(), "请选择座位");
			return;
		}
		IOSAlertDialog dialog1 = new IOSAlertDialog(this);
		dialog1.setShowMsg(false);
		dialog1.builder().setTitle("\n"+"您是否确定报名？"+"\n").setMsg("")
			.setPositiveButtonColor("#E03236")
			.setPositiveButton(getString(R.string.str_determine), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				submitRegistration(trainId,
								   UserPreferenceUtils.getInstance(OnlineSeatSelectionActivity.this).getWorkerId(),UserPreferenceUtils.getInstance(OnlineSeatSelectionActivity.this).getDutyNumber(), rowNo, seatNo);
			}
		}).setNegativeButtonColor("#9b9b9b").setNegativeButton(getString(R.string.str_cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
			}
		}).show();
	}

	/**
	 * 报名培训的座位
	 */
	private void submitRegistration(String trainId, String empNumber,String dutyNumber,String rowNo, String seatNumber) {
		//判断网络
		if (!NetworkUtil.isNetAvailable(this)) {
			ToastUtil.showSingletonToast(getApplicationContext(), getString(R.string.the_current_network));
			return;
		}
		// Network check, loading dialog and dialog closing follow the same pattern as getSeat.
		showLoadDialog(this, getString(R.string.str_load_prompt));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("trainId",trainId);
		params.put("empNumber",empNumber);
		params.put("dutyNumber",dutyNumber);
		params.put("rowNo",rowNo);
		params.put("seatNumber",seatNumber);
		final String url = HostManage.getBaseUrl(this)  + "/college_api/train/signUp";
		NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this,url,params) {


			@Override
			public void _onError(String e) {
				closeLoadDialog();
				ToastUtil.showSingletonToast(OnlineSeatSelectionActivity.this, getResources().getString(R.string.str_loadDataFail));
			}

			@Override
			public void onResponse(HttpRes httpRes) {
				closeLoadDialog();
				// 上面请求，如果请求成功
				if (httpRes.isSuccess()) {
					OperationTipsBean bean = JSON.parseObject(httpRes.getData(), OperationTipsBean.class);
					// An infoNo of 1 means the sign-up succeeded here: integers 102 and 108 are
					// posted on the default EventBus and the success dialog is shown. Any other
					// value shows the server's infoStr as a failure.
					if(bean.getInfoNo() == 1){
						EventBus.getDefault().post(102);
						EventBus.getDefault().post(108);
						showImmediatelyBmDialog(pxName);
					}else{
						showCancelRegistrationDialog(bean.getInfoStr());
					}
				} else {
					ToastUtil.showSingletonToast(OnlineSeatSelectionActivity.this, httpRes.getErrorMsg());
				}
			}

		});


	}

	/**
	 * Falls back to a fixed failure text when the server message is null or empty, and the dialog
	 * cannot be cancelled, so the user must press its button.
	 */
	private void showCancelRegistrationDialog(String message) {
		String messages=message;
		if(TextUtils.isEmpty(message)) messages="报名失败";

		IOSAlertDialog dialog1 = new IOSAlertDialog(this);
		dialog1.setShowMsg(false);
		dialog1.builder().setTitle("\n"+messages+"\n").setMsg("").setMsgGravity(Gravity.FILL).setPositiveButtonColor("#E03236")
			.setPositiveButton(getString(R.string.str_determine), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
			}
		}).setCancelable(false).show();
	}



	/**
	 * Worked example: a factor of 1.2 multiplied by a pinch of 1.25 gives 1.5, which is capped to
	 * 1.35. Anything under 0.69 is raised to 0.69, so the effective range is 0.69 to 1.35, and the
	 * 0.3 and 6.0 bounds never bind.
	 */
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			mScaleFactor *= detector.getScaleFactor();
			if(mScaleFactor<0.69f){
				mScaleFactor = 0.69f;
			}else if(mScaleFactor>1.0f){
                mScaleFactor = Math.max(
                        0.3f,
                        Math.min(
                                mScaleFactor,
                                6.0f
                        )
                );
                if(mScaleFactor>1.35)mScaleFactor = 1.35f;
            }
			return true;
		}
	}

    /**
     * Adds the raw focus movement to the offsets without bounds, and onTouch clamps them
     * afterwards in the same event.
     */
    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getFocusDelta();
            // Any move beyond 1 px in any direction eats the click until the next DOWN.
            eatClick = eatClick || Math.abs(d.x) > 1 || Math.abs(d.y) > 1;
            mFocusX += d.x;
            mFocusY += d.y;
            return true;
        }
    }

    /**
     * Builds the displayed seat name and sets rowNo and seatNo as side effects. Since selSeatMap
     * holds at most one seat when this runs, only the first branch, which uses the row number and
     * seat number, is taken.
     */
    private String appendSeatInfo(Map<Integer, SeatMo> map) {
		StringBuffer seatNames = new StringBuffer();
		StringBuffer rows = new StringBuffer();
		StringBuffer columns = new StringBuffer();

		for(Integer key: map.keySet()){
			if("".equals(rows.toString())){
				seatNames.append(map.get(key).getSeatName());
				rows.append(map.get(key).getRowNumber());
				columns.append(map.get(key).getSeatNumber());
			}else{
				seatNames.append("," + map.get(key).getSeatName());
				rows.append("," + map.get(key).getRow());
				columns.append("," + map.get(key).getColumn());
			}
		}
		rowNo = rows.toString();
		seatNo = columns.toString();
		return seatNames.toString();
	}

	/**
	 * The title includes the training name passed in, and confirming returns result code 666 with
	 * extra "succeee" set to 1 before finishing the activity.
	 */
	public void showImmediatelyBmDialog(String name) {
		IOSAlertDialog dialog1 = new IOSAlertDialog(this);
		dialog1.setShowMsg(false);
		dialog1.builder().setTitle("\n"+"您已报名“"+name+"”，恶意抢占名额将会罚款200元"+"\n").setMsg("")
				.setPositiveButtonColor("#E03236")
				.setPositiveButton("我知道了", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DSAgent.onClickView(v);
						Intent intent = new Intent();
						intent.putExtra("succeee",1);
						setResult(666,intent);
						finish();
					}
				}).show();
	}
}

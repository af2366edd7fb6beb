/*
 * A full-screen popup lets the user pick a chapter and one of its sub-entries from two linked
 * wheels, then hands the choice to a Handler. The constructor inflates the layout, wires the
 * wheels and buttons, and at once requests the chapter list for the given role id. The network
 * callback fills the first wheel with chapter names and the second wheel with the first chapter's
 * sub-entries. Picking a row on the first wheel refills the second. The OK button packs both
 * selections into a Message with what = 10, sends it to the handler, and dismisses the popup.
 */
package com.belrario.inspection.Fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.inspection.entity.Chapter;
import com.belrario.inspection.util.CommonUtil;
import com.belrario.oa.widget.Wheel;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeductPointFragment extends PopupWindow implements View.OnClickListener {
	private View mMenuView;
	private Context context;
	private Wheel dimen1;
	private Wheel dimen2;
	private List<String> dimen1List;
	private List<String> dimen2List;
	/**
	 * Null until the chapter request succeeds. The wheel listener and onClick both check it before
	 * indexing into it.
	 */
	private ArrayList<Chapter> chapters;
	/**
	 * Holds the sub-entries of the chapter currently chosen on the first wheel. Both the
	 * first-wheel listener and the network callback replace it.
	 */
	private List<Chapter.ChapterListEntity> chapterListEntities;
	private Handler handler;

	private String empNumber;
	private String defaultRoleId;

	public DeductPointFragment(Context context, String defaultRoleId, Handler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
		this.defaultRoleId = defaultRoleId;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.view_deduct_area, null);
		initView(mMenuView);
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// The colour is ARGB: alpha 0xb0 over black, so the area around the content is drawn as a
		// dark, partly transparent backdrop.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// The request starts from the constructor, so both wheels stay empty until the callback
		// fills them.
		requestChapter();
	}

	private void initView(View mMenuView) {
		TextView back = (TextView) mMenuView.findViewById(R.id.back);
		TextView btnOK = (TextView) mMenuView.findViewById(R.id.btnOk);
		back.setOnClickListener(this);
		btnOK.setOnClickListener(this);
		dimen1 = (Wheel) mMenuView.findViewById(R.id.dimen1);
		dimen2 = (Wheel) mMenuView.findViewById(R.id.dimen2);
		dimen1.setOnWheelViewListener(new Wheel.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, Object item) {
				if (!CommonUtil.isEmpty(chapters)) {
					// Wheel indices are treated as one past the list position here. Selected index
					// 1 maps to chapters.get(0).
					chapterListEntities = chapters.get(selectedIndex - 1).getChapterList();
					if (!CommonUtil.isEmpty(chapterListEntities)) {
						setNumberList(chapterListEntities);
					}
				}
			}
		});

	}

	private void setChapter(List<Chapter> chapters) {
		// The list is created once and then cleared and refilled, so a second response replaces
		// the names instead of appending to them.
		if (dimen1List == null) {
			dimen1List = new ArrayList<String>();
		}
		dimen1List.clear();
		for (int i = 0; i < chapters.size(); i++) {
			String area = chapters.get(i).getName();
			// Concatenating "" turns a null name into the text "null" rather than adding a null
			// item.
			dimen1List.add(area + "");

		}
		// An empty chapter list leaves the wheel showing its previous items.
		if (dimen1List.size() > 0) {
			dimen1.setItems(dimen1List);
			dimen1.smoothScrollTo();

		}

	}

	private void setNumberList(List<Chapter.ChapterListEntity> chapterListEntities) {
		if (dimen2List == null) {
			dimen2List = new ArrayList<String>();
		}
		dimen2List.clear();
		for (int i = 0; i < chapterListEntities.size(); i++) {
			String area = chapterListEntities.get(i).getName();
			dimen2List.add(area + "");
		}
		// When the list is empty, the second wheel keeps whatever it showed before.
		if (dimen2List.size() > 0) {
			dimen2.setItems(dimen2List);
			dimen2.smoothScrollTo();

		}

	}

	/*
	 * 请求维度二结果
	 */
	private void requestChapter() {
		// The server receives the role id as a JSON string under the single form field msgBody.
		Map<String, Object> map = new HashMap<>();
		map.put("roleId", defaultRoleId);

		Map<String, Object> params = new HashMap<>();
		String mapStr = JSON.toJSONString(map);
		params.put("msgBody", mapStr);
		String url = HostManage.getOABaseUrl(context) + "/aicp/mainremote";
		NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.SSK.getValue(), "50035", "4",
				params, new JJSOAFastJsonCallback(context, url, params) {
					@Override
					public void onResponse(HttpRes res) {
						if (res == null) {
							ToastUtil.showSingletonToast(context, context.getString(R.string.server_error));
						} else if (res.isSuccess()) {
							String jsonString = res.getData();
							try {
								// The payload is a JSON object whose "data" field holds the JSON
								// array of chapters.
								JSONObject object = (JSONObject) JSONObject.parse(jsonString);
								String data = object.getString("data");
								chapters = (ArrayList<Chapter>) JSON.parseArray(data, Chapter.class);

                                if(!CommonUtil.isEmpty(chapters)) {
                                    setChapter(chapters);
                                    // The second wheel starts with the first chapter's
                                    // sub-entries, matching the first wheel's starting row.
                                    chapterListEntities = chapters.get(0).getChapterList();
                                    setNumberList(chapterListEntities);
                                } else {
                                    ToastUtil.showSingletonToast(context, "章节维度");
                                }

							} catch (Exception e) {
								// A parse failure is only printed, so the wheels keep their
								// previous content and no toast appears.
								e.printStackTrace();
							}

						} else {
							if (TextUtils.isEmpty(res.getErrorMsg())) {
								ToastUtil.showSingletonToast(context, context.getString(R.string.server_error));
							} else {
								ToastUtil.showSingletonToast(context, res.getErrorMsg());
							}
						}
					}

					@Override
					public void _onError(Throwable arg0) {
						ToastUtil.showSingletonToast(context, "请求失败，请检查你的网络，或稍后再试");
					}
				});
	}

	@Override
	public void onClick(View v) {
		DSAgent.onClickView(v);
		int id = v.getId();
		if (id == R.id.back) {
			dismiss();
		} else if (id == R.id.btnOk) {

			if (!CommonUtil.isEmpty(chapters)) {
				// The same one-off shift as in the wheel listener applies: selected index 3 reads
				// chapters.get(2).
				int dimen1 = this.dimen1.getSelectedIndex() - 1;
				int dimen2 = this.dimen2.getSelectedIndex() - 1;
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("dimen1Name", chapters.get(dimen1).getName());
				bundle.putString("roleId", defaultRoleId);
				// dimen2Name and parentId are added only when the chosen chapter has sub-entries,
				// so the receiver must cope with their absence.
				if (!CommonUtil.isEmpty(chapters.get(dimen1).getChapterList())) {
					bundle.putString("dimen2Name", chapters.get(dimen1).getChapterList().get(dimen2).getName());
					bundle.putString("parentId", chapters.get(dimen1).getChapterList().get(dimen2).getId() + "");
				}

				msg.setData(bundle);
				// The receiving handler tells this result apart by what == 10.
				msg.what = 10;
				handler.sendMessage(msg);

			}
			// The popup closes on OK even when no chapters were loaded and nothing was sent.
			dismiss();
		}

	}

}

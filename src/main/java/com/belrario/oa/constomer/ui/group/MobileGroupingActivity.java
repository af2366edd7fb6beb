/*
 * Moves one customer into another of the worker's groups. onCreate reads the customer id and the
 * starting group id from the Intent extras. getGroupList then loads the worker's groups for that
 * customer and passes them to the adapter together with the starting group id. The submit button
 * compares the adapter's selected group with the starting one and, if they differ,
 * getTransferGroup posts the move and closes the screen on success.
 */
package com.belrario.oa.constomer.ui.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.CustomerGroupEntity;
import com.belrario.oa.constomer.ui.group.adapter.MobileGroupingAdapter;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:客户详情中移动到分组
*/
public class MobileGroupingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Read from the "cid" extra; it is sent as cid when listing groups and as customerIds in the
	 * transfer request.
	 */
	private String cid; //客户id
	/**
	 * The group the customer starts in, read from the "groupId" extra; it is given to the adapter
	 * and used to stop a move into that same group.
	 */
	private String groupId; //分组id
	private ImageView mLeftBtn;
	private TextView mTopTitle;
    private TextView mRightTextView;
    private RecyclerView mRlvList;
	private MobileGroupingAdapter mobileGroupingAdapter;

	private List<CustomerGroupEntity> mList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras are read before the views are built, because initView starts getGroupList,
		// which sends cid.
		cid = getIntent().getStringExtra("cid");
		groupId = getIntent().getStringExtra("groupId");
		ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
		setContentView(R.layout.activity_mobile_grouping);
		initView();
	}

	private void initView() {
		mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
		mTopTitle = (TextView) findViewById(R.id.topTitle);
        mRightTextView = (TextView) findViewById(R.id.rightTextView);
        mRlvList = (RecyclerView) findViewById(R.id.mobile_grouping_rlv_list);

        mTopTitle.setText("移至分组");
        mRightTextView.setText("提交");
        mRightTextView.setVisibility(View.VISIBLE);

		mobileGroupingAdapter = new MobileGroupingAdapter(this, mList);
		mRlvList.setLayoutManager(new LinearLayoutManager(this));
		mRlvList.setHasFixedSize(true);
		mRlvList.setAdapter(mobileGroupingAdapter);

		mLeftBtn.setOnClickListener(this);
        mRightTextView.setOnClickListener(this);

		getGroupList();
	}

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.leftBtn) {
            finish();
        } else if (id == R.id.rightTextView) {
            //如果选择的分组跟之前的分组一样则提示不能移动
            if (!TextUtils.isEmpty(mobileGroupingAdapter.getmCurrentGroupId()) && !TextUtils.isEmpty(groupId) && groupId.equals(mobileGroupingAdapter.getmCurrentGroupId())){
                ToastUtil.showSingletonToast("客户已在当前分组！");
                return;
            }
            // The guard above stops the move only when both ids are non-empty and equal. For
            // example, a starting id of "7" with selection "7" shows the toast, while a selection
            // of "9" goes ahead. If either id is empty, the request is sent.
            getTransferGroup();
        }
    }

	private void getGroupList() {
		showLoadDialog(this, "");
		Map<String, String> map = new HashMap<>();
		map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
		map.put("cid", cid);
		String url = RequestURL.getUrl(this, "/jjrplus/csremote/queryWorkerGroups");
		NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
			@Override
			public void _onError(String error) {
				if (isFinishing()) return;
				closeLoadDialog();
				ToastUtil.showSingletonToast(error);
			}

			@Override
			public void onResponse(HttpRes res) {
				if (isFinishing()) return;
				closeLoadDialog();
				if (res != null && res.isSuccess()) {
					List<CustomerGroupEntity> mList = RequestUtil.dateArrayJson(res.getData(), CustomerGroupEntity.class);
					if (mList != null && mList.size() > 0) {
						// The starting group id is passed along with the rows; on a failed
						// response or an empty result the adapter is not called.
						mobileGroupingAdapter.addItem(mList,groupId);
					}
				}

			}
		});
	}

    //转移分组
    private void getTransferGroup() {
        showLoadDialog(this, "");
        Map<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        // The target is whichever group the adapter currently reports as selected, and the single
        // customer id is sent as customerIds.
        map.put("groupId", mobileGroupingAdapter.getmCurrentGroupId());
        map.put("customerIds", cid);
        String url = RequestURL.getUrl(this, "/jjrplus/csremote/transferGroup");
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                if (isFinishing()) return;
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (isFinishing()) return;
                closeLoadDialog();
                if (res != null && res.isSuccess()) {
                    ToastUtil.showSingletonToast("转移成功！");
                    // Success closes the screen. A failure leaves it open so another group can be
                    // chosen, and shows the server's message if there is one.
                    finish();
                } else {
                    if (res != null && !TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                }
            }
        });
    }
}

/*
 * Shows one checked item of an inspection report in read-only form. onCreate first reads the
 * record, index and index-detail ids from the intent extras, then builds three list adapters over
 * empty lists and sends one request keyed by those ids. initData must run before init, because
 * init ends by calling postHttp, which reads those ids. On a successful reply the parsed
 * InspectDetailsEntity is kept in mBean and the item name, count and evaluation text are filled
 * in. The option, picture and checker lists are then appended to the lists the adapters already
 * hold, and each adapter is notified; the editing controls are hidden or disabled.
 */
package com.belrario.inspection.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.inspection.adapter.ComViewHolder;
import com.belrario.inspection.adapter.CommonApdater;
import com.belrario.inspection.entity.InspectDetailsEntity;
import com.belrario.inspection.view.TitleView;
import com.belrario.widget.MyGridView;
import com.belrario.widget.MyListView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.ui.note.activity.NoteImageActivity;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InspectDetailActivity extends BaseActivity {
    TextView tv_inspect;
    TextView tv_num;
    MyGridView gl_imageLayout;
    ImageView iv_plus;
    ImageView iv_minus;
    ImageView iv_agent;
    MyListView ll_grade;
    MyListView ll_agent;
    EditText et_des;
    TitleView titleView;
    RelativeLayout rl_checkNum;
    Button bt_save;
    /**
     * Parsed reply, null until a successful response; the option adapter checks it before
     * comparing the chosen option id.
     */
    private InspectDetailsEntity mBean;
    private String indexDetailId;
    private String indexId;
    private String recordId;
    private final static int SUCCESS = 10000;
    private final static int SUCCESS2 = 10001;
    private final static int ERROR = 20000;
    /**
     * The adapters are built over these same list instances, so the response handler fills them in
     * place and then notifies; assigning new lists here would leave the adapters showing the old
     * ones.
     */
    private List<InspectDetailsEntity.BcheckListEntity> list_BcheckListEntity;
    private List<InspectDetailsEntity.PicListEntity> list_PicEntities;
    private List<InspectDetailsEntity.IndexDetailOptionListEntity> list_OptionEntity;
    private CommonApdater<InspectDetailsEntity.BcheckListEntity> bcheckListEntityCommonApdater;
    private CommonApdater<InspectDetailsEntity.PicListEntity> picEntityCommonApdater;
    private CommonApdater<InspectDetailsEntity.IndexDetailOptionListEntity> indexDetailOptionEntiyCommonApdater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_inspect);
        // Set before initView and init because the adapters, the image loader calls and the
        // request all take mContext.
        this.mContext = this;
        initView();
        // Must come before init, since init ends in postHttp, which sends recordId, indexId and
        // indexDetailId.
        initData();
        init();
        eventWidget();
    }



    private void initView() {
        titleView = (TitleView) findViewById(R.id.app_view_title);
        tv_inspect = (TextView) findViewById(R.id.tv_inspect);
        tv_num = (TextView) findViewById(R.id.tv_num);
        iv_minus = (ImageView) findViewById(R.id.iv_minus);
        iv_plus = (ImageView) findViewById(R.id.iv_plus);
        iv_agent = (ImageView) findViewById(R.id.iv_agent);
        ll_grade = (MyListView) findViewById(R.id.ll_grade);
        ll_agent = (MyListView) findViewById(R.id.ll_agent);
        gl_imageLayout = (MyGridView) findViewById(R.id.gl_imageLayout);
        et_des = (EditText) findViewById(R.id.et_des);
        rl_checkNum = (RelativeLayout) findViewById(R.id.rl_checkNum);
        bt_save = (Button) findViewById(R.id.bt_save);
    }

    private void eventWidget() {
        titleView.onBack(InspectDetailActivity.this.mContext);
    }

    private void init() {
        titleView.setTitleContent(R.string.title_inspect_details);
        list_BcheckListEntity = new ArrayList<>();
        list_PicEntities = new ArrayList<>();
        list_OptionEntity = new ArrayList<>();

        bcheckListEntityCommonApdater = new CommonApdater<InspectDetailsEntity.BcheckListEntity>(mContext, list_BcheckListEntity, R.layout.item_agent2) {
            @Override
            public void convert(View holder, ComViewHolder viewHolder, InspectDetailsEntity.BcheckListEntity obj, final int position) {
                // The row label is department name, a space, then checker name; for example "A"
                // and "B" give "A B".
                viewHolder.setText(R.id.tv_agent_name, list_BcheckListEntity.get(position).getDeptName() + " " + list_BcheckListEntity.get(position).getCheckName());
                ImageView imageView = viewHolder.getView(R.id.iv_agent);
                // The delete icon is hidden because checkers can only be viewed here, not removed.
                viewHolder.setVisibility(R.id.iv_del, false);
                // The stored head picture path goes through JJSUtils.imageUrl2 before loading,
                // with users_head_nor passed to the image options.
                ImageLoader.getInstance().displayImage(JJSUtils.imageUrl2(list_BcheckListEntity.get(position).getHeadPic()), imageView, ImageOptions.getInstance().options(R.mipmap.users_head_nor, 0));

            }
        };
        picEntityCommonApdater = new CommonApdater<InspectDetailsEntity.PicListEntity>(mContext, list_PicEntities, R.layout.item_note_add_image) {
            @Override
            public void convert(View holder, ComViewHolder viewHolder, InspectDetailsEntity.PicListEntity obj, final int position) {
                ImageView img = viewHolder.getView(R.id.imageview);//imageview
                ImageView btn = viewHolder.getView(R.id.close);//imageview
                // The close button from the shared add-image layout is hidden, so pictures cannot
                // be removed on this screen.
                btn.setVisibility(View.GONE);

                ImageLoader.getInstance().displayImage(JJSUtils.imageUrl2(list_PicEntities.get(position).getUrl()), img, ImageOptions.getInstance().options(R.mipmap.users_head_nor, 0));

                // Rebuilt from the whole picture list on every convert call, so the viewer gets
                // every picture url, not just the tapped one.
                final String[] urls = new String[list_PicEntities.size()];
                for (int i = 0; i < list_PicEntities.size(); i++) {
                    urls[i] = list_PicEntities.get(i).getUrl();
                }
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        Intent intent = new Intent(mContext, NoteImageActivity.class);
                        intent.putExtra("noteList", urls);
                        intent.putExtra("position", 1);
                        // "ID" carries the tapped index, so tapping the third picture sends 2
                        // alongside the full url array.
                        intent.putExtra("ID", position);
                        startActivity(intent);
                    }
                });
            }
        };
        indexDetailOptionEntiyCommonApdater = new CommonApdater<InspectDetailsEntity.IndexDetailOptionListEntity>(mContext, list_OptionEntity, R.layout.item_agent_performance) {
            @Override
            public void convert(View holder, ComViewHolder viewHolder, InspectDetailsEntity.IndexDetailOptionListEntity obj, final int position) {
                viewHolder.setText(R.id.sroce1, list_OptionEntity.get(position).getDOptionScore());
                viewHolder.setText(R.id.tv_des, list_OptionEntity.get(position).getOptionTitle());
                RadioButton radiobutton = viewHolder.getView(R.id.radio);
                // An option counts as chosen when the report detail's options value equals this
                // option's id. Rows only exist after the reply has filled the list and set mBean.
                if (mBean != null && mBean.getReportDetail().getOptions().equals(list_OptionEntity.get(position).getId())) {
                    radiobutton.setBackgroundResource(R.mipmap.choose_xhdpi);
                } else {
                    radiobutton.setBackgroundResource(R.mipmap.gou_normal);
                    radiobutton.setEnabled(false);
                }


            }
        };
        ll_grade.setAdapter(indexDetailOptionEntiyCommonApdater);
        ll_agent.setAdapter(bcheckListEntityCommonApdater);
        gl_imageLayout.setAdapter(picEntityCommonApdater);
        // Sent only after all three adapters are attached, so the response can notify them
        // directly.
        postHttp();

    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras the three ids stay null and the request is still sent.
        if (bundle != null) {
            recordId = bundle.getString(getString(R.string.intent_key_reportId));
            indexId = bundle.getString(getString(R.string.intent_key_indexId));
            indexDetailId = bundle.getString(getString(R.string.intent_key_indexDetailId));
        }
    }


    private void postHttp() {
        Map<String, String> map = new HashMap<>();
        // All fields go into one JSON string under the single form key "msgBody".
        JSONObject object = new JSONObject();
        object.put("recordId", recordId);
        object.put("indexId", indexId);
        object.put("indexDetailId", indexDetailId);
        object.put("checkEmpNumber", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        // Uses the same key as the line above, so this value replaces the worker id and only the
        // inspect work id is sent.
        object.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(mContext));
        map.put("msgBody", JSON.toJSONString(object));
        String api = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(api, ServiceCode.XD.getValue(), "50029", "2", map, new JJSOAFastJsonCallback(this, api, map) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes == null) {
                    ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
                } else if (httpRes.isSuccess()) {
                    // mBean is assigned before the option list is notified, so the option rows
                    // re-render with the chosen option available for comparison.
                    mBean = JJSMobileOAApi.getNoteItem(httpRes.getData(), InspectDetailsEntity.class);
                    InspectDetailsEntity.ReportDetailEntity reportDetail = mBean.getReportDetail();
                    tv_inspect.setText(reportDetail.getIndexDetailName());
                    // Empty or null numbers hide the whole count row. Otherwise the count is
                    // shown, and the plus and minus icons are made INVISIBLE, which unlike GONE
                    // keeps their layout space.
                    if (TextUtils.isEmpty(reportDetail.getNumbers())) {
                        rl_checkNum.setVisibility(View.GONE);
                    } else {
                        iv_minus.setVisibility(View.INVISIBLE);
                        iv_plus.setVisibility(View.INVISIBLE);
                        rl_checkNum.setVisibility(View.VISIBLE);
                        tv_num.setText(reportDetail.getNumbers());
                    }
                    iv_agent.setVisibility(View.GONE);
                    bt_save.setVisibility(View.GONE);
                    et_des.setText(reportDetail.getCheckerEvaluate());
                    et_des.setEnabled(false);
                    // Each list is appended only when the reply has a non-empty list for it. The
                    // lists start empty and the request runs once per onCreate, so each shows only
                    // this reply.
                    if (mBean.getIndexDetailOptionList() != null && mBean.getIndexDetailOptionList().size() > 0) {
                        list_OptionEntity.addAll(mBean.getIndexDetailOptionList());
                        indexDetailOptionEntiyCommonApdater.notifyDataSetChanged();
                    }
                    if (mBean.getPicList() != null && mBean.getPicList().size() > 0) {
                        list_PicEntities.addAll(mBean.getPicList());
                        picEntityCommonApdater.notifyDataSetChanged();
                    }
                    if (mBean.getBcheckList() != null && mBean.getBcheckList().size() > 0) {
                        list_BcheckListEntity.addAll(mBean.getBcheckList());
                        bcheckListEntityCommonApdater.notifyDataSetChanged();
                    }
                } else {
                    // A reply that is not successful shows the server's own error message.
                    ToastUtil.showSingletonToast(mContext, httpRes.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable e) {
                // A transport failure shows the generic server error text, with no retry.
                ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
            }
        });
    }

    private void requestInspect() {
    }
}

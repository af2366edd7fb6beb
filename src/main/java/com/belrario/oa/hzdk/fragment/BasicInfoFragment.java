/*
 * Shows one broker's basic profile. The fragment is created with a SearchResultEntity in its
 * arguments and reads it back when its view is inflated. On lazy load it posts that entry's worker
 * id to the cooperate worker-detail endpoint. A successful reply is parsed into a BasicInfoEntity,
 * and updateData renders it into the head picture, ratings, work-area, community-expert and
 * deal-statistics views; loadData then copies its worker fields into the getter-backed fields.
 * resultEntity and every view reference are assigned only in initView, so loading and rendering
 * depend on initView having run first.
 */
package com.belrario.oa.hzdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.utils.RequestUtil;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.oa.R;
import com.belrario.oa.entity.SearchResultEntity;
import com.belrario.oa.hzdk.activity.CooperationWorkRangeActivity;
import com.belrario.oa.hzdk.entity.BasicInfoEntity;
import com.belrario.oa.utils.GlideCircleTransform;
import com.belrario.oa.widget.UnderlineCancleSpan;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基本信息
 */
public class BasicInfoFragment extends LazyLoadBaseFragment {

    public View rootView;
    private Activity mActivity;
    private ImageView iv_userHead;//用户头像
    private TextView tv_name;//用户姓名
    private TextView tv_group_bie;//用户公司、组别
    private TextView tv_profession;//用户职业
    private TextView tv_work_time;//从业时间
    private TextView tv_credit_score;//综合成绩
    private TextView tv_cooperation_percent;//合作好评率
    private TextView tv_look_percent;//带看好评率
    private TextView tv_cooperation_num;//发起合作次数
    private TextView tv_receipt_cooperation_num;//接收合作次数
    private TextView tv_work_range;//从业区域
    private TextView tv_history_commit_num;//风控历史成交
    private TextView tv_commit_range;//风控历史成交范围
    private TextView tv_one_hand_one;//一手房自带成交次数
    private TextView tv_one_hand_two;//一手房合作成交次数
    private TextView tv_one_hand_three;//一手房成交总次数
    private TextView tv_one_hand_four;//一手项目佣金占比
    private TextView tv_two_hand_one;//二手房自带成交次数
    private TextView tv_two_hand_two;//二手房合作成交次数
    private TextView tv_two_hand_three;//二手房成交总次数
    private TextView tv_two_hand_four;//二手项目佣金占比
    private TextView tv_three_hand_one;//租赁自带成交次数
    private TextView tv_three_hand_two;//租赁合作成交次数
    private TextView tv_three_hand_three;//租赁成交总次数
    private TextView tv_three_hand_four;//租赁项目佣金占比
    private LinearLayout ll_community_expert_part;//社群专家
    private TextView tv_community_expert;//详情
    private TextView tv_expert_tag;//社群专家tag
    private LinearLayout ll_table_data;//风控表数据区域
    private TextView tv_no_data;//无数据
    /**
     * Last successfully parsed reply. It is replaced on each successful load and left as it was
     * when a load fails, the reply is null or parsing yields null.
     */
    BasicInfoEntity basicInfoEntity;
    private SearchResultEntity resultEntity;//列表页传递过来的详情
    /**
     * These five fields start null and are filled by loadData from the reply's worker record after
     * rendering. They stay null, or keep earlier values, when a reply has no worker record.
     */
    private String workId;
    private String workNo;
    private String deptName;
    private String workerName;
    private String showPhone;

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getWorkNo() {
        return workNo;
    }

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getShowPhone() {
        return showPhone;
    }

    public void setShowPhone(String showPhone) {
        this.showPhone = showPhone;
    }

    /**
     * Stores the list entry under the key "resultCall", and initView reads it back with that same
     * key, so the two strings must stay in step. The entity goes into the Bundle as a
     * Serializable.
     */
    public static BasicInfoFragment newInstance(SearchResultEntity resultEntity) {
        BasicInfoFragment basicInfoFragment = new BasicInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("resultCall", resultEntity);
        basicInfoFragment.setArguments(bundle);
        return basicInfoFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
    }

    /**
     * Requests data only when a list entry was passed in and it carries a non-empty worker id.
     * Otherwise no request is made and the views keep their layout defaults.
     */
    @Override
    public void onLazyLoad() {
        if(resultEntity!=null&&!TextUtils.isEmpty(resultEntity.getWorkerId())){
            loadData();
        }
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // attachToRoot is false, so container only supplies layout parameters and the inflated
        // view is returned unattached.
        rootView = inflater.inflate(R.layout.fragment_basic_info, container, false);
        // resultEntity is assigned only here, so onLazyLoad sees null, and skips loading, if it
        // runs before the view is created.
        if (getArguments() != null) {
            resultEntity = (SearchResultEntity) getArguments().getSerializable("resultCall");
        }
        // Binds every view that updateData writes to; an id absent from fragment_basic_info would
        // leave its field null and make rendering fail.
        iv_userHead = (ImageView) rootView.findViewById(R.id.iv_userHead);
        tv_name  = (TextView) rootView.findViewById(R.id.tv_name);
        tv_group_bie  = (TextView) rootView.findViewById(R.id.tv_group_bie);
        tv_profession  = (TextView) rootView.findViewById(R.id.tv_profession);
        tv_work_time  = (TextView) rootView.findViewById(R.id.tv_work_time);
        tv_credit_score  = (TextView) rootView.findViewById(R.id.tv_credit_score);
        tv_cooperation_percent  = (TextView) rootView.findViewById(R.id.tv_cooperation_percent);
        tv_look_percent  = (TextView) rootView.findViewById(R.id.tv_look_percent);
        tv_cooperation_num = (TextView) rootView.findViewById(R.id.tv_cooperation_num);
        tv_receipt_cooperation_num = (TextView) rootView.findViewById(R.id.tv_receipt_cooperation_num);
        tv_work_range = (TextView) rootView.findViewById(R.id.tv_work_range);
        tv_history_commit_num = (TextView) rootView.findViewById(R.id.tv_history_commit_num);
        tv_commit_range = (TextView) rootView.findViewById(R.id.tv_commit_range);
        tv_one_hand_one = (TextView) rootView.findViewById(R.id.tv_one_hand_one);
        tv_one_hand_two = (TextView) rootView.findViewById(R.id.tv_one_hand_two);
        tv_one_hand_three = (TextView) rootView.findViewById(R.id.tv_one_hand_three);
        tv_one_hand_four = (TextView) rootView.findViewById(R.id.tv_one_hand_four);
        tv_two_hand_one = (TextView) rootView.findViewById(R.id.tv_two_hand_one);
        tv_two_hand_two = (TextView) rootView.findViewById(R.id.tv_two_hand_two);
        tv_two_hand_three = (TextView) rootView.findViewById(R.id.tv_two_hand_three);
        tv_two_hand_four = (TextView) rootView.findViewById(R.id.tv_two_hand_four);
        tv_three_hand_one = (TextView) rootView.findViewById(R.id.tv_three_hand_one);
        tv_three_hand_two = (TextView) rootView.findViewById(R.id.tv_three_hand_two);
        tv_three_hand_three = (TextView) rootView.findViewById(R.id.tv_three_hand_three);
        tv_three_hand_four = (TextView) rootView.findViewById(R.id.tv_three_hand_four);
        ll_community_expert_part = (LinearLayout) rootView.findViewById(R.id.ll_community_expert_part);
        tv_community_expert  = (TextView) rootView.findViewById(R.id.tv_community_expert);
        tv_expert_tag  = (TextView) rootView.findViewById(R.id.tv_expert_tag);
        ll_table_data = (LinearLayout) rootView.findViewById(R.id.ll_table_data);
        tv_no_data  = (TextView) rootView.findViewById(R.id.tv_no_data);
        return rootView;
    }


    /**
     * No listeners are set here; the only click handling on this page is the "更多>" span built in
     * updateData.
     */
    @Override
    public void initEvent() {

    }

    /**
     * 加载基本信息
     */
    public void loadData() {
        // The dialog opened here is closed in both callbacks, but only when the fragment is not
        // detached at that moment.
        showLoadDialog(getActivity(), "数据加载中");
        Map<String, String> map = new HashMap<>();
        // Precondition: resultEntity is non-null with a worker id, as checked in onLazyLoad; the
        // request sends only this one parameter.
        map.put("workerId", resultEntity.getWorkerId());
        // Endpoint is HostManage's base URL for the current activity plus the fixed worker-detail
        // path; the same url and map are also handed to the callback.
        final String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/cooperate/queryCooperateWorkerDetail";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {

            @Override
            public void onResponse(HttpRes res) {
                // A detached fragment skips everything, including closing the loading dialog.
                if (isDetached()) {
                    return;
                }
                closeLoadDialog();
                // A null response is ignored after the dialog closes, leaving the page unchanged
                // and showing no message.
                if (res != null) {
                    Log.i("zzzz", "经纪人详情页：" + res.getData());
                    if (res.isSuccess()) {
                        // The data payload is parsed into BasicInfoEntity; a null result leaves
                        // the page and the stored fields unchanged.
                        basicInfoEntity = RequestUtil.dataJson(res.getData(), BasicInfoEntity.class);
                        if (basicInfoEntity != null) {
                            // Renders first, then copies phone, number, name, department and id
                            // from the worker record, only when that record exists.
                            updateData(basicInfoEntity);
                            if(basicInfoEntity.getCooperateNewWorker()!=null){
                                setShowPhone(basicInfoEntity.getCooperateNewWorker().getShowPhone());
                                setWorkNo(basicInfoEntity.getCooperateNewWorker().getWorkerNo());
                                setWorkerName(basicInfoEntity.getCooperateNewWorker().getWorkerName());
                                setDeptName(basicInfoEntity.getCooperateNewWorker().getDeptName());
                                setWorkId(basicInfoEntity.getCooperateNewWorker().getWorkerId());
                            }
                        }
                    } else {
                        // Failure reply: the server's error message is shown as a toast and the
                        // page is left as it was.
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(String message) {
                if (isDetached()) {
                    return;
                }
                closeLoadDialog();
                // Request errors show their message as a toast; nothing on the page is cleared.
                ToastUtil.showSingletonToast(message);
            }
        });
    }

    /**
     * 用基本信息填充页面
     *
     * @param data 数据
     */
    public void updateData(final BasicInfoEntity data) {

        // With no worker record, an empty path is passed to JJSUtils.imageUrl.
        String url = JJSUtils.imageUrl(data.getCooperateNewWorker()==null?"":data.getCooperateNewWorker().getHeadPic());
        // getActivity() returns null once the fragment is not attached, so rendering stops here
        // before Glide or any view is touched.
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        //用户头像
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_head_portrait)
                .error(R.mipmap.ic_head_portrait)
                .transform(new GlideCircleTransform(activity));
        if (activity == null) {
            return;
        }
        // The head picture is center-cropped and then made round by GlideCircleTransform; the
        // default head portrait is used both while loading and on failure.
        Glide.with((Context) activity).load(url).apply(options).into(iv_userHead);

        // Every worker-derived text below is set only when this record exists. Without it, the
        // name, ratings and work area keep whatever the layout or an earlier load left, while the
        // expert section and deal table are hidden further down.
        BasicInfoEntity.CooperateNewWorkerBean cooperateNewWorkerBean = data.getCooperateNewWorker();
        if(cooperateNewWorkerBean!=null){
            // A null name, department or duty name shows "/".
            tv_name.setText(cooperateNewWorkerBean.getWorkerName() == null?"/":cooperateNewWorkerBean.getWorkerName());
            tv_group_bie.setText(cooperateNewWorkerBean.getDeptName() == null?"/":cooperateNewWorkerBean.getDeptName());
            tv_profession.setText(cooperateNewWorkerBean.getDutyName() == null?"/":cooperateNewWorkerBean.getDutyName());
            // Work years are bucketed. Below 0.5 shows "<0.5年" and exactly 0.5 shows "0.5年".
            // Larger values drop a ".0" fraction: 3.0 becomes the text "3.0", splits into
            // ["3","0"] and shows "3年", while 2.5 splits into ["2","5"] and stays "2.5年".
            if(Double.valueOf(cooperateNewWorkerBean.getWorkerYear())<0.5){
                tv_work_time.setText("<0.5年");
            }else if(Double.valueOf(cooperateNewWorkerBean.getWorkerYear())==0.5){
                tv_work_time.setText("0.5年");
            }else{
                if(!TextUtils.isEmpty(String.valueOf(cooperateNewWorkerBean.getWorkerYear()))){
                    String[] str =String.valueOf(cooperateNewWorkerBean.getWorkerYear()).split("\\.");
                    if(str.length<2){
                        tv_work_time.setText(cooperateNewWorkerBean.getWorkerYear()+"年");
                    }else{
                        if(str[1].equals("0")){
                            tv_work_time.setText((int)Math.floor(cooperateNewWorkerBean.getWorkerYear())+"年");
                        }else{
                            tv_work_time.setText(cooperateNewWorkerBean.getWorkerYear()+"年");
                        }
                    }
                }else{
                    tv_work_time.setText("<0.5年");
                }
            }

            // The credit score uses the same trailing-zero trimming with the "分" unit: 88.0 shows
            // "88分", 87.5 shows "87.5分".
            if(!TextUtils.isEmpty(String.valueOf(cooperateNewWorkerBean.getCreditScore()))){
                String[] str = String.valueOf(cooperateNewWorkerBean.getCreditScore()).split("\\.");
                if(str.length<2){
                    tv_credit_score.setText(cooperateNewWorkerBean.getCreditScore()+"分");
                }else{
                    if(str[1].equals("0")){
                        tv_credit_score.setText((int)Math.floor(cooperateNewWorkerBean.getCreditScore())+"分");
                    }else{
                        tv_credit_score.setText(cooperateNewWorkerBean.getCreditScore()+"分");
                    }
                }
            }else{
                tv_credit_score.setText("/");
            }

            // The cooperation rating is shown as a percent with ".0" trimmed. For example, 95.0
            // splits into ["95","0"] and shows "95%", while 87.5 shows "87.5%".
            if(!TextUtils.isEmpty(String.valueOf(cooperateNewWorkerBean.getCooperateGoodRate()))){
                String[] str = String.valueOf(cooperateNewWorkerBean.getCooperateGoodRate()).split("\\.");
                if(str.length<2){
                    tv_cooperation_percent.setText(cooperateNewWorkerBean.getCooperateGoodRate()+"%");
                }else{
                    if(str[1].equals("0")){
                        tv_cooperation_percent.setText((int)Math.floor(cooperateNewWorkerBean.getCooperateGoodRate())+"%");
                    }else{
                        tv_cooperation_percent.setText(cooperateNewWorkerBean.getCooperateGoodRate()+"%");
                    }
                }
                // This zero check runs after the percent text is set and overwrites it, so 0 or
                // 0.0 shows "无"; it must stay after the formatting.
                if(String.valueOf(cooperateNewWorkerBean.getCooperateGoodRate()).equals("0")||String.valueOf(cooperateNewWorkerBean.getCooperateGoodRate()).equals("0.0")){
                    tv_cooperation_percent.setText("无");
                }
            }else{
                tv_cooperation_percent.setText("无");
            }

            // The viewing rating follows the same rules as the cooperation rating: 100.0 shows
            // "100%", 92.5 shows "92.5%" and 0.0 shows "无".
            if(!TextUtils.isEmpty(String.valueOf(cooperateNewWorkerBean.getLookGoodRate()))){
                String[] str = String.valueOf(cooperateNewWorkerBean.getLookGoodRate()).split("\\.");
                if(str.length<2){
                    tv_look_percent.setText(cooperateNewWorkerBean.getLookGoodRate()+"%");
                }else{
                    if(str[1].equals("0")){
                        tv_look_percent.setText((int)Math.floor(cooperateNewWorkerBean.getLookGoodRate())+"%");
                    }else{
                        tv_look_percent.setText(cooperateNewWorkerBean.getLookGoodRate()+"%");
                    }
                }
                if(String.valueOf(cooperateNewWorkerBean.getLookGoodRate()).equals("0")||String.valueOf(cooperateNewWorkerBean.getLookGoodRate()).equals("0.0")){
                    tv_look_percent.setText("无");
                }
            }else{
                tv_look_percent.setText("无");
            }
            // Started and received cooperation counts are shown with the "个" unit, e.g. 4 shows
            // "4个".
            tv_cooperation_num.setText(String.valueOf(cooperateNewWorkerBean.getStartCooperate()) == null?"/":cooperateNewWorkerBean.getStartCooperate()+"个");
            tv_receipt_cooperation_num.setText(String.valueOf(cooperateNewWorkerBean.getReceiveCooperate()) == null?"/":cooperateNewWorkerBean.getReceiveCooperate()+"个");
            StringBuffer strBuffer = new StringBuffer();
            // Work area joins at most the first five entries with "、", skipping empty ones, so
            // fewer than five names can appear. The complete list is reachable through the "更多>"
            // link.
            final List<String> jobScope = cooperateNewWorkerBean.getJobScope();
            if(jobScope!=null&&jobScope.size()>0) {
                int realData = 0;
                //目的是为了显示前5条数据，后面的以更多样式显示
                if (jobScope.size() <= 5) {
                    realData = jobScope.size();
                } else {
                    realData = 5;
                }
                // Example: seven entries with the second one empty. Entries 1, 3, 4 and 5 are
                // joined, and the link is appended because the size 7 exceeds 5.
                for (int i = 0; i < realData; i++) {
                    if (!TextUtils.isEmpty(jobScope.get(i))) {
                        if (strBuffer.length() > 0) {
                            strBuffer.append("、");
                        }
                        strBuffer.append(jobScope.get(i));
                    }
                }
                //富文本实现 更多 置灰色，并且带下划线和相应的点击事件
                SpannableString moreStr = new SpannableString("  更多>");
                // The colour, the underline span and the click handler each cover the whole "
                // 更多>" string, including its two leading spaces, so the spaces are clickable too.
                moreStr.setSpan(new ForegroundColorSpan(Color.parseColor("#7A90B6")), 0, moreStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                //点击时候不要下划线
                moreStr.setSpan(new UnderlineCancleSpan(), 0, moreStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // A click opens CooperationWorkRangeActivity with the whole work-area list under
                // the "jobScope" extra, not just the five shown.
                moreStr.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(getActivity(), CooperationWorkRangeActivity.class);
                        intent.putStringArrayListExtra("jobScope", (ArrayList<String>) jobScope);
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        //重新定制TextPaint的属性，这里是下画线去掉
                        ds.setUnderlineText(false);
                    }
                }, 0, moreStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // setText replaces the old text before anything is appended, so a reload does not
                // stack a second link. The link is attached only when there are more than five
                // entries.
                tv_work_range.setText(strBuffer.toString());
                if (jobScope.size() > 5) {
                    tv_work_range.append(moreStr);
                    //实现链接点击必须调用的方法
                    tv_work_range.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }else{
                // A null or empty work-area list shows "无".
                tv_work_range.setText("无");
            }
        }
        //判断是否是社群专家
        if(cooperateNewWorkerBean!=null&&!TextUtils.isEmpty(cooperateNewWorkerBean.getXqZj())
                && cooperateNewWorkerBean.getXqZj().equals("1")){//true 社群专家区域可见
            // The expert flag must be exactly the string "1". The tag and the section are shown
            // together, listing the non-empty community names joined with "、", or an empty line
            // when the list is null or empty.
            tv_expert_tag.setVisibility(View.VISIBLE);
            StringBuffer strBuffer = new StringBuffer();
            List<String> xqList =cooperateNewWorkerBean.getXqList();
            if(xqList!=null&&xqList.size()>0) {
                for (int i = 0; i < xqList.size(); i++) {
                    if (!TextUtils.isEmpty(xqList.get(i))) {
                        if (strBuffer.length() > 0) {
                            strBuffer.append("、");
                        }
                        strBuffer.append(xqList.get(i));
                    }
                }
            }
            ll_community_expert_part.setVisibility(View.VISIBLE);
            tv_community_expert.setText(strBuffer.toString());
        }else{//社群专家区域不可见
            // Otherwise both are hidden and the text is cleared, so a reload without the flag
            // removes earlier content.
            tv_expert_tag.setVisibility(View.GONE);
            ll_community_expert_part.setVisibility(View.GONE);
            tv_community_expert.setText("");
        }


        // An empty or missing grade area falls back to "--", so the visibility test below turns on
        // the worker record and the deal count.
        String gradeArea = "";
        if (cooperateNewWorkerBean != null && !TextUtils.isEmpty(cooperateNewWorkerBean.getGradeArea())) {
            gradeArea = cooperateNewWorkerBean.getGradeArea();
        } else {
            gradeArea = "--";
        }
        // The deal table is hidden and the no-data notice shown when there is no worker record or
        // the deal count is zero or negative.
        if (cooperateNewWorkerBean == null || cooperateNewWorkerBean.getCjCount() <= 0 || TextUtils.isEmpty(gradeArea)) {
            ll_table_data.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.VISIBLE);
        } else {
            // A positive count shows with the "套" unit next to the grade area. The per-type rows
            // still need cjData; without it the no-data notice replaces the table.
            tv_history_commit_num.setText(cooperateNewWorkerBean.getCjCount() + "套");
            tv_commit_range.setText(gradeArea);
            BasicInfoEntity.CjDataBean cjDataBean = data.getCjData();
            if (cjDataBean == null) {
                ll_table_data.setVisibility(View.GONE);
                tv_no_data.setVisibility(View.VISIBLE);
            } else {
                // getYsf values fill the tv_one_hand views, getEsf the tv_two_hand views and getZl
                // the tv_three_hand views. Their columns are getCountZdF, getCountHzF,
                // getSumZdFandHzF and getCountPforXmF. A zero value shows "/" and any other value
                // shows as its number, e.g. 0 shows "/" and 3 shows "3".
                ll_table_data.setVisibility(View.VISIBLE);
                tv_no_data.setVisibility(View.GONE);
                tv_one_hand_one.setText(String.valueOf(cjDataBean.getYsf().getCountZdF()) == null || cjDataBean.getYsf().getCountZdF() == 0 ? "/" : String.valueOf("" + cjDataBean.getYsf().getCountZdF()));
                tv_one_hand_two.setText(String.valueOf(cjDataBean.getYsf().getCountHzF()) == null || cjDataBean.getYsf().getCountHzF() == 0 ? "/" : String.valueOf("" + cjDataBean.getYsf().getCountHzF()));
                tv_one_hand_three.setText(String.valueOf(cjDataBean.getYsf().getSumZdFandHzF()) == null || cjDataBean.getYsf().getSumZdFandHzF() == 0 ? "/" : String.valueOf("" + cjDataBean.getYsf().getSumZdFandHzF()));
                tv_one_hand_four.setText(String.valueOf(cjDataBean.getYsf().getCountPforXmF()) == null || cjDataBean.getYsf().getCountPforXmF() == 0 ? "/" : String.valueOf("" + cjDataBean.getYsf().getCountPforXmF()));
                tv_two_hand_one.setText(String.valueOf(cjDataBean.getEsf().getCountZdF()) == null || cjDataBean.getEsf().getCountZdF() == 0 ? "/" : String.valueOf("" + cjDataBean.getEsf().getCountZdF()));
                tv_two_hand_two.setText(String.valueOf(cjDataBean.getEsf().getCountHzF()) == null || cjDataBean.getEsf().getCountHzF() == 0 ? "/" : String.valueOf("" + cjDataBean.getEsf().getCountHzF()));
                tv_two_hand_three.setText(String.valueOf(cjDataBean.getEsf().getSumZdFandHzF()) == null || cjDataBean.getEsf().getSumZdFandHzF() == 0 ? "/" : String.valueOf("" + cjDataBean.getEsf().getSumZdFandHzF()));
                tv_two_hand_four.setText(String.valueOf(cjDataBean.getEsf().getCountPforXmF()) == null || cjDataBean.getEsf().getCountPforXmF() == 0 ? "/" : String.valueOf("" + cjDataBean.getEsf().getCountPforXmF()));
                tv_three_hand_one.setText(String.valueOf(cjDataBean.getZl().getCountZdF()) == null || cjDataBean.getZl().getCountZdF() == 0 ? "/" : String.valueOf("" + cjDataBean.getZl().getCountZdF()));
                tv_three_hand_two.setText(String.valueOf(cjDataBean.getZl().getCountHzF()) == null || cjDataBean.getZl().getCountHzF() == 0 ? "/" : String.valueOf("" + cjDataBean.getZl().getCountHzF()));
                tv_three_hand_three.setText(String.valueOf(cjDataBean.getZl().getSumZdFandHzF()) == null || cjDataBean.getZl().getSumZdFandHzF() == 0 ? "/" : String.valueOf("" + cjDataBean.getZl().getSumZdFandHzF()));
                tv_three_hand_four.setText(String.valueOf(cjDataBean.getZl().getCountPforXmF()) == null || cjDataBean.getZl().getCountPforXmF() == 0 ? "/" : String.valueOf("" + cjDataBean.getZl().getCountPforXmF()));
            }

        }
    }
}

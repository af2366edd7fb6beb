/*
 * Feeds a RecyclerView with one card per agent search result (SearchResultEntity), followed by a
 * trailing load-more footer. getItemCount adds one slot to the list size, and getItemViewType
 * gives that last slot the footer type and every other slot the item type. onCreateViewHolder and
 * onBindViewHolder dispatch on that type to the matching inflate and bind methods. Taps on a card
 * and on its buttons log an analytics event through DSAgent, then hand off to the item-click
 * listener, the cooperation callback, an Activity result, a dial dialog or a chat session. The
 * host supplies the list, search type, mode, footer state and listeners through setters, and these
 * fields are read at bind time.
 */
package com.belrario.oa.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.oa.R;
import com.belrario.oa.client.activity.SendConnectActivity;
import com.belrario.oa.entity.SearchResultEntity;
import com.belrario.oa.hzdk.entity.DsaAgentEntity;
import com.belrario.oa.utils.GlideCircleTransform;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.SimpleDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 寻求合作适配器
 */
public class CooperationWithPeopleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes that onCreateViewHolder and onBindViewHolder switch on;
     * TYPE_EXPERT_COMMUNITY maps to the expert card layout and binder, TYPE_ITEM to the standard
     * card, TYPE_FOOTER to the load-more row.
     */
    protected static final int TYPE_ITEM = 0;
    protected static final int TYPE_FOOTER = 1;
    protected static final int TYPE_EXPERT_COMMUNITY = 2;
    private Context mContext;
    /**
     * Receives card taps with the entry, its position and the code 5; it is called without a null
     * check, so it must be set before any card is tapped.
     */
    private OnItemClickListener itemClickListener;
    private List<SearchResultEntity> mData;
    /**
     * State drawn by the footer; starts as CLICK_LOAD_MORE and changes only through setLoadStatus.
     */
    private LoadStatus mLoadStatus = LoadStatus.CLICK_LOAD_MORE;
    /**
     * Receives the bound position when a standard card's cooperation button is tapped; like the
     * item listener it must be set before that tap.
     */
    private CooperationInterface applyInterface;
    /**
     * Mode flag from setType, 0 by default. A value of 1 relabels the cooperation buttons as
     * "选择TA". On expert cards it also makes the button return the chosen agent to the calling
     * Activity instead of opening SendConnectActivity.
     */
    private int type = 0;
    /**
     * Search type passed to setDataRresh. Only the expert binder reads it, to choose which tag and
     * cooperation labels show: case 7, case 3, or the default branch. Its initial 0 takes the
     * default branch.
     */
    private int typeSearch;
    /**
     * Scratch buffer for the expert recommendation text, shared by every bind and cleared at the
     * start of each use.
     */
    private StringBuffer stringBuffer;

    /**
     * Stores the given list reference as is. A null list yields an empty adapter with no footer
     * either, per getItemCount.
     */
    public CooperationWithPeopleAdapter(Context context, List<SearchResultEntity> data) {
        this.mContext = context;
        this.mData = data;
        stringBuffer = new StringBuffer();
    }

    /**
     * Swaps in a new list and search type and redraws every row. The reference is stored, so later
     * changes the caller makes to that list show up at the next bind.
     */
    public void setDataRresh(List<SearchResultEntity> data, int type) {
        mData = data;
        this.typeSearch = type;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EXPERT_COMMUNITY) {
            return onCreateExpertCommunityViewHolder(parent, viewType);
        } else if (viewType == TYPE_ITEM) {
            return onCreateItemViewHolder(parent, viewType);
        } else if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding dispatches on the same getItemViewType result used at creation, so the cast
        // inside each binder matches the holder class created for that type.
        switch (getItemViewType(position)) {
            case TYPE_EXPERT_COMMUNITY:
                onBindExpertItemViewHolder(holder, position);
                break;
            case TYPE_ITEM:
                onBindItemViewHolder(holder, position);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder(holder, position, mLoadStatus);
                break;
        }
    }

    //判断条目的类型
    @Override
    public int getItemViewType(int position) {
        // The slot just past the data is the footer. For example, with 10 results, positions 0 to
        // 9 are cards and position 10 is the footer.
        if (position == mData.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty but non-null list still shows the footer
        // alone, while a null list shows nothing.
        return mData == null ? 0 : mData.size() + 1;
    }

    //创建专家社区item的布局
    public RecyclerView.ViewHolder onCreateExpertCommunityViewHolder(ViewGroup parent, int type) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // adds the view itself; the other two creators do the same.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_community_expert_cooperation_item, parent, false);
        return new ExpertViewHolder(layout);
    }

    //创建加载更多布局
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int type) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_load_more, parent, false);
        return new MyFooterViewHolder(layout);
    }

    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int type) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_cooperation_with_people_new, parent, false);
        return new MyViewHolder2(layout);
    }

    //绑定加载更多布局
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position, LoadStatus loadStatus) {
        // Each state makes exactly one of the three footer views visible and hides the other two,
        // so a recycled footer never keeps its previous state.
        MyFooterViewHolder footerViewHolder = (MyFooterViewHolder) holder;
        switch (loadStatus) {
            case CLICK_LOAD_MORE:
                footerViewHolder.mLoadingLayout.setVisibility(View.GONE);
                footerViewHolder.mClickLoad.setVisibility(View.VISIBLE);
                footerViewHolder.click_over_txt.setVisibility(View.GONE);
                break;
            case LOADING_MORE:
                footerViewHolder.mLoadingLayout.setVisibility(View.VISIBLE);
                footerViewHolder.mClickLoad.setVisibility(View.GONE);
                footerViewHolder.click_over_txt.setVisibility(View.GONE);
                break;
            case LOADING_OVER:
                footerViewHolder.mLoadingLayout.setVisibility(View.GONE);
                footerViewHolder.mClickLoad.setVisibility(View.GONE);
                footerViewHolder.click_over_txt.setVisibility(View.VISIBLE);
                break;
        }
    }

    //专家社区item的绑定
    public void onBindExpertItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only non-null entries are drawn; for a null entry the holder keeps whatever an earlier
        // bind left in it.
        SearchResultEntity data = mData.get(position);
        if (data != null) {
            ExpertViewHolder expertViewHolder = (ExpertViewHolder) holder;
            // The handler re-reads mData at click time using the bound position. It logs the
            // detail-view event with the viewer's and the viewed agent's worker ids, then passes
            // the entry to the item-click listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("eventName", "查看经纪人详情");
                    JSONObject jsonObjectValue = new JSONObject();
                    jsonObjectValue.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    jsonObjectValue.put("lookWorkId", mData.get(position).getWorkerId());
                    jsonObject.put("eventValue", JSON.toJSONString(jsonObjectValue));
                    DSAgent.onEvent("jjr_ky0013" , JSON.toJSONString(jsonObject));
                    itemClickListener.onItemClick(mData.get(position), position, 5);
                }
            });
            expertViewHolder.ll_community_expert_part.setVisibility(View.VISIBLE);
            // The avatar is requested only for a non-empty URL, cropped to a circle, with the
            // default head image as placeholder and error image. With an empty URL the view keeps
            // its current image.
            String headimg = JJSUtils.imageUrl(data.getHeadPic());
            if (!TextUtils.isEmpty(headimg)) {
                //加载经纪人的头像
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .transform(new GlideCircleTransform(mContext))
                        .placeholder(R.mipmap.ic_head_portrait)//没有图片加载默认图片
                        .error(R.mipmap.ic_head_portrait);
                Glide.with(mContext)
                        .load(headimg)  //图片地址
                        .apply(requestOptions)
                        .into(expertViewHolder.iv_userHead);
            }

            // Name and department are joined with a space, each falling back to "--" when empty;
            // for example, an empty name and department "Sales" give "-- Sales".
            String workName = TextUtils.isEmpty(data.getWorkerName()) ? "--" : data.getWorkerName();
            String deptName = TextUtils.isEmpty(data.getDeptName()) ? "--" : data.getDeptName();
            String workNameAndDeptName = workName + " " + deptName;
            expertViewHolder.tvExpertName.setText(workNameAndDeptName);
            // Work years map to text in four bands. Above 1 goes through the decimal split below,
            // above 0.5 up to 1 shows one year, exactly 0.5 shows half a year, and anything lower
            // shows the under-half-year text.
            if (data.getWorkerYear() > 0.5) {
                if (data.getWorkerYear() <= 1) {
                    expertViewHolder.tvExpertIntroduction.setText("从业1年");
                } else {
                    //小数部分小于5时显示整年，否则显示半年
                    String workerYearString = String.valueOf(data.getWorkerYear());
                    // Splits the decimal text of the year value at the point. For example, 3.2
                    // gives ["3", "2"], and since 2 < 5 the view shows "从业3年"; 3.7 gives "7" and
                    // shows "从业3.5年".
                    String[] sourceStrArray = workerYearString.split("\\.");
                    if (sourceStrArray.length > 1) {
                        if (Integer.parseInt(sourceStrArray[1]) < 5) {
                            expertViewHolder.tvExpertIntroduction.setText("从业" + sourceStrArray[0] + "年");
                        } else {
                            expertViewHolder.tvExpertIntroduction.setText("从业" + sourceStrArray[0] + ".5年");
                        }

                    } else if (sourceStrArray.length == 1) {
                        // With no decimal point, the whole text is the year count.
                        expertViewHolder.tvExpertIntroduction.setText("从业" + sourceStrArray[0] + "年");
                    }
                }

            } else if (data.getWorkerYear() == 0.5) {
                expertViewHolder.tvExpertIntroduction.setText("从业0.5年");
            } else {
                expertViewHolder.tvExpertIntroduction.setText("从业低于0.5年");
            }
            // The flags from getLpXqZj and getSchoolZj count as set only when they equal 1. Every
            // branch below sets the visibility of the tag and both cooperation labels, so nothing
            // carries over from a recycled holder.
            switch (typeSearch) {
                default:
                    // Default branch: both flags show the 小区专家 tag plus the training label; a
                    // single flag shows its own tag with neither label; no flag hides all three
                    // views.
                    if (data.getLpXqZj() == 1 && data.getSchoolZj() == 1) {
                        expertViewHolder.tv_expert_tag.setVisibility(View.VISIBLE);
                        expertViewHolder.tv_expert_tag.setText("小区专家");
                        expertViewHolder.tv_cooperation_house.setVisibility(View.GONE);
                        expertViewHolder.tv_cooperation_training.setVisibility(View.VISIBLE);
                    } else if (data.getLpXqZj() == 1) {
                        expertViewHolder.tv_expert_tag.setVisibility(View.VISIBLE);
                        expertViewHolder.tv_expert_tag.setText("小区专家");
                        expertViewHolder.tv_cooperation_house.setVisibility(View.GONE);
                        expertViewHolder.tv_cooperation_training.setVisibility(View.GONE);
                    } else if (data.getSchoolZj() == 1) {
                        expertViewHolder.tv_expert_tag.setVisibility(View.VISIBLE);
                        expertViewHolder.tv_expert_tag.setText("学区专家");
                        expertViewHolder.tv_cooperation_house.setVisibility(View.GONE);
                        expertViewHolder.tv_cooperation_training.setVisibility(View.GONE);
                    } else {
                        expertViewHolder.tv_expert_tag.setVisibility(View.GONE);
                        expertViewHolder.tv_cooperation_house.setVisibility(View.GONE);
                        expertViewHolder.tv_cooperation_training.setVisibility(View.GONE);
                    }
                    break;
                case 7:
                    // Case 7: both flags show the 学区专家 tag with the house label. The first flag
                    // alone hides the tag and shows only the house label, the school flag alone
                    // shows 学区专家, and no flag hides everything.
                    if (data.getLpXqZj() == 1 && data.getSchoolZj() == 1) {
                        expertViewHolder.tv_expert_tag.setVisibility(View.VISIBLE);
                        expertViewHolder.tv_expert_tag.setText("学区专家");
                        expertViewHolder.tv_cooperation_house.setVisibility(View.VISIBLE);
                        expertViewHolder.tv_cooperation_training.setVisibility(View.GONE);
                    } else if (data.getLpXqZj() == 1) {
                        expertViewHolder.tv_expert_tag.setVisibility(View.GONE);
                        expertViewHolder.tv_cooperation_house.setVisibility(View.VISIBLE);
                        expertViewHolder.tv_cooperation_training.setVisibility(View.GONE);
                    } else if (data.getSchoolZj() == 1) {
                        expertViewHolder.tv_expert_tag.setVisibility(View.VISIBLE);
                        expertViewHolder.tv_expert_tag.setText("学区专家");
                        expertViewHolder.tv_cooperation_house.setVisibility(View.GONE);
                        expertViewHolder.tv_cooperation_training.setVisibility(View.GONE);
                    } else {
                        expertViewHolder.tv_expert_tag.setVisibility(View.GONE);
                        expertViewHolder.tv_cooperation_house.setVisibility(View.GONE);
                        expertViewHolder.tv_cooperation_training.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    // Case 3 matches the default branch except when only the school flag is set:
                    // then no tag is shown and the training label appears.
                    if (data.getLpXqZj() == 1 && data.getSchoolZj() == 1) {
                        expertViewHolder.tv_expert_tag.setVisibility(View.VISIBLE);
                        expertViewHolder.tv_expert_tag.setText("小区专家");
                        expertViewHolder.tv_cooperation_house.setVisibility(View.GONE);
                        expertViewHolder.tv_cooperation_training.setVisibility(View.VISIBLE);
                    } else if (data.getLpXqZj() == 1) {
                        expertViewHolder.tv_expert_tag.setVisibility(View.VISIBLE);
                        expertViewHolder.tv_expert_tag.setText("小区专家");
                        expertViewHolder.tv_cooperation_house.setVisibility(View.GONE);
                        expertViewHolder.tv_cooperation_training.setVisibility(View.GONE);
                    } else if (data.getSchoolZj() == 1) {
                        expertViewHolder.tv_expert_tag.setVisibility(View.GONE);
                        expertViewHolder.tv_cooperation_house.setVisibility(View.GONE);
                        expertViewHolder.tv_cooperation_training.setVisibility(View.VISIBLE);
                    } else {
                        expertViewHolder.tv_expert_tag.setVisibility(View.GONE);
                        expertViewHolder.tv_cooperation_house.setVisibility(View.GONE);
                        expertViewHolder.tv_cooperation_training.setVisibility(View.GONE);
                    }
                    break;
            }

            // An empty duty name clears the field instead of showing the "--" used for the name
            // line.
            expertViewHolder.tv_com_positon.setText(TextUtils.isEmpty(data.getDutyName()) ? "" : data.getDutyName());
            expertViewHolder.tvTransactionNum.setText("近六个月成交" + data.getSixCjCount() + "单");
            // The shared buffer is cleared before reuse; without this, text from earlier cards
            // would pile up in it.
            stringBuffer.setLength(0);
            stringBuffer.append("推荐理由: ");
            String propertyRighType = data.getBusinessTypeName();
            if (!TextUtils.isEmpty(propertyRighType)) {
                stringBuffer.append(propertyRighType);
                stringBuffer.append(" ");
            }
            // The good-rate is floored before use. For example, 87.6 appends "客户好评87%", while a
            // rate under 1 floors to 0 and appends nothing.
            if ((int) Math.floor(data.getLookGoodRate()) > 0) {
                stringBuffer.append("客户好评" + (int) Math.floor(data.getLookGoodRate()) + "%");
            }
            // A non-empty credit score is parsed with Double.valueOf, so it must be numeric text.
            // Only scores above 100 append the high-credit phrase.
            if (!TextUtils.isEmpty(data.getCreditScore()) && Double.valueOf(data.getCreditScore()) > 100) {
                stringBuffer.append(" ");
                stringBuffer.append("信用分高");
            }
            // The built text is shown only if it contains one of these three markers. Otherwise,
            // as with a bare prefix or a business type name without "单", the view shows "推荐理由:
            // 暂无". For example, a business type plus a 90% rate shows the full built text.
            if (stringBuffer.toString().trim().contains("单") || stringBuffer.toString().trim().contains("客户好评") || stringBuffer.toString().trim().contains("信用分高")) {
                expertViewHolder.tvExpertAdvantage.setText(stringBuffer.toString());
            } else {
                expertViewHolder.tvExpertAdvantage.setText("推荐理由: 暂无");
            }
            // Only type 1 changes the button text; any other type leaves the text that the layout
            // set.
            if (type == 1) {
                expertViewHolder.tv_find_someone_to_cooperation.setText("选择TA");
            }
            // Logs the cooperation event with both worker ids. It then acts only when the agent's
            // worker id and name are both non-empty; if either is empty, the tap only logs.
            expertViewHolder.tv_find_someone_to_cooperation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("eventName", "进入发起合作");
                    JSONObject jsonObjectValue = new JSONObject();
                    jsonObjectValue.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    jsonObjectValue.put("lookWorkId", data.getWorkerId());
                    jsonObject.put("eventValue", JSON.toJSONString(jsonObjectValue));
                    DSAgent.onEvent("jjr_ky0016" , JSON.toJSONString(jsonObject));
                    if (data != null ) {
                        if (!TextUtils.isEmpty(data.getWorkerId()) && !TextUtils.isEmpty(data.getWorkerName())) {
                            // Selection mode logs a second event and sends the agent's id, name
                            // and department back to the calling screen as RESULT_OK, then closes
                            // it; this needs mContext to be an Activity. Any other mode opens
                            // SendConnectActivity with the same extras plus source "cooperation".
                            if (type == 1) {
                                DSAgent.onEvent("A20069376", JSON.toJSONString(new DsaAgentEntity("", "客源-发起合作-系统推荐经纪人页面-点击选择TA按钮", new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), "", "", "", ""))));
                                Intent intent = new Intent();
                                intent.putExtra("cooperationId", data.getWorkerId());
                                intent.putExtra("cooperationName", data.getWorkerName());
                                intent.putExtra("deptName", data.getDeptName());
                                ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                                ((Activity) mContext).finish();
                            } else {
                                Intent intent = new Intent(mContext, SendConnectActivity.class);
                                intent.putExtra("source", "cooperation");
                                intent.putExtra("cooperationId", data.getWorkerId());
                                intent.putExtra("cooperationName", data.getWorkerName());
                                intent.putExtra("deptName", data.getDeptName());
                                mContext.startActivity(intent);
                            }
                        }
                    } else {
                        ToastUtil.showSingletonToast("正在获取经纪人的有效信息，请稍后再试");
                    }
                }
            });
            // Logs the call event, then asks for confirmation in a dialog before dialing the shown
            // number. An empty number only shows a toast.
            expertViewHolder.tv_find_someone_to_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    DSAgent.onEvent("jjr_ky0014", JSON.toJSONString(new DsaAgentEntity("", "拨打电话", new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), data.getWorkerId(), "", "", ""))));
                        if (!TextUtils.isEmpty(data.getShowPhone())) {
                            SimpleDialog phoneDialog = new SimpleDialog(mContext, 0);
                            phoneDialog.setCancelText("取消", "#0076FF");
                            phoneDialog.setOkText("呼叫", "#E03236");
                            phoneDialog.setMsg("拨打" + data.getShowPhone(), null);
                            phoneDialog.setBtClickBack(new SimpleDialog.BtClickBack() {
                                @Override
                                public void sureCallBack(int button) {
                                    // Runs only when the dialog's confirm button is pressed,
                                    // dialing the number read from the entry.
                                    CommonUtils.call(mContext, data.getShowPhone());
                                }
                            });
                            phoneDialog.show();
                        } else {
                            ToastUtil.showSingletonToast("经纪人号码不存在");
                        }
                }
            });
            // Logs the chat event, then opens a one-to-one chat session with the agent's worker
            // number.
            expertViewHolder.tv_find_someone_to_chart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    DSAgent.onEvent("jjr_ky0015", JSON.toJSONString(new DsaAgentEntity("", "发送乐聊消息", new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), data.getWorkerId(), "", "", ""))));
                    try {
                        // The chat helper class and its startP2PSession(Context, String) method
                        // are found by name at runtime. Any of the four caught exceptions is only
                        // printed, so the tap then has no visible effect.
                        Class<?> cls = Class.forName("com.belrario.chat.session.SessionHelper");
                        Method startP2PSession = cls.getDeclaredMethod("startP2PSession", Context.class, String.class);
                        startP2PSession.invoke(cls, mContext, data.getWorkerNo());
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    //绑定发起合作item
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binds the standard agent card. It reads mData.get(position) directly throughout, so it
        // expects a non-null entry at that position.
        MyViewHolder2 myViewHolder = (MyViewHolder2) holder;
        // Same detail-view logging and item-listener handoff as on the expert card, reading the
        // entry again at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("eventName", "查看经纪人详情");
                JSONObject jsonObjectValue = new JSONObject();
                jsonObjectValue.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                jsonObjectValue.put("lookWorkId", mData.get(position).getWorkerId());
                jsonObject.put("eventValue", JSON.toJSONString(jsonObjectValue));
                DSAgent.onEvent("jjr_ky0013" , JSON.toJSONString(jsonObject));
                itemClickListener.onItemClick(mData.get(position), position, 5);
            }
        });
        // Unlike the expert card, this avatar load runs for every entry. It uses the same circle
        // crop and the default head image as placeholder and error image.
        String headimg = JJSUtils.imageUrl(mData.get(position).getHeadPic());
        RequestOptions quityOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_head_portrait)//没有图片加载默认图片
                .error(R.mipmap.ic_head_portrait)
                .transform(new GlideCircleTransform(mContext));
        Glide.with(mContext)
                .load(headimg)  //图片地址
                .apply(quityOptions)
                .into(myViewHolder.img_userHead);
        // The total deal count, six-month deal count and quick-sales count are each padded with
        // one space on both sides.
        myViewHolder.tv_ycj.setText(" " + mData.get(position).getCjCount() + " ");
        myViewHolder.tv_jqcj.setText(" " + mData.get(position).getSixCjCount() + " ");
        myViewHolder.tv_sxfy.setText(" " + mData.get(position).getQuickSalesNum() + " ");
        // The recommendation row shows only with a non-empty self-introduction and is hidden
        // otherwise, so a recycled card never keeps old text in it.
        if (!TextUtils.isEmpty(mData.get(position).getSelfIntroduce())) {
            myViewHolder.relative_recommend_reason.setVisibility(View.VISIBLE);
            myViewHolder.tv_recommend_reason.setText(mData.get(position).getSelfIntroduce());
        } else {
            myViewHolder.relative_recommend_reason.setVisibility(View.GONE);
        }

        //给头像文字赋值
        myViewHolder.tv_tag.setVisibility(View.GONE);
        // All three label views start hidden on each bind, so a recycled card drops the labels of
        // its previous entry; the branches below only turn on what this entry has.
        myViewHolder.tv_label1.setVisibility(View.GONE);
        myViewHolder.tv_label2.setVisibility(View.GONE);
        // The label map holds string lists under the keys "avatar" and "nonAvatar". A null map
        // leaves all three labels hidden.
        if (mData.get(position).getPersonLabelsWithAvatar() != null) {
            if (mData.get(position).getPersonLabelsWithAvatar().containsKey("avatar")) {
                if (mData.get(position).getPersonLabelsWithAvatar().get("avatar") != null && mData.get(position).getPersonLabelsWithAvatar().get("avatar").size() > 0) {
                    // Only the first avatar label is shown, as the head-image tag, in bold. Text
                    // longer than 4 characters uses size 7 and shorter text uses 9; for example, a
                    // 5-character label gets 7.
                    myViewHolder.tv_tag.setText(mData.get(position).getPersonLabelsWithAvatar().get("avatar").get(0));
                    if (mData.get(position).getPersonLabelsWithAvatar().get("avatar").get(0).length() > 4) {
                        myViewHolder.tv_tag.setTextSize(7);
                    } else {
                        myViewHolder.tv_tag.setTextSize(9);
                    }
                    TextViewUtils.setBoldText(myViewHolder.tv_tag);
                    myViewHolder.tv_tag.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.tv_tag.setVisibility(View.GONE);
                }
            }

            // If the "nonAvatar" key is absent, the label views stay hidden.
            if (mData.get(position).getPersonLabelsWithAvatar().containsKey("nonAvatar")) {
                if (mData.get(position).getPersonLabelsWithAvatar().get("nonAvatar") != null && mData.get(position).getPersonLabelsWithAvatar().get("nonAvatar").size() > 0) {
                    List<String> nonAvatarList = new ArrayList<>();
                    // At most two non-avatar labels are shown. A list of 3 or more is cut to its
                    // first two with subList, and a shorter list is used whole. For example, [A,
                    // B, C] shows A and B, while [A] shows A and hides the second label.
                    if (mData.get(position).getPersonLabelsWithAvatar().get("nonAvatar").size() >= 3) {
                        nonAvatarList = mData.get(position).getPersonLabelsWithAvatar().get("nonAvatar").subList(0, 2);
                    } else {
                        nonAvatarList = mData.get(position).getPersonLabelsWithAvatar().get("nonAvatar");
                    }
                    if (nonAvatarList.size() == 2) {
                        myViewHolder.tv_label1.setVisibility(View.VISIBLE);
                        myViewHolder.tv_label2.setVisibility(View.VISIBLE);
                        myViewHolder.tv_label1.setText(nonAvatarList.get(0));
                        myViewHolder.tv_label2.setText(nonAvatarList.get(1));
                    } else if (nonAvatarList.size() == 1) {
                        myViewHolder.tv_label1.setVisibility(View.VISIBLE);
                        myViewHolder.tv_label2.setVisibility(View.GONE);
                        myViewHolder.tv_label1.setText(nonAvatarList.get(0));
                    } else {
                        myViewHolder.tv_label1.setVisibility(View.GONE);
                        myViewHolder.tv_label2.setVisibility(View.GONE);
                    }

                } else {
                    myViewHolder.tv_label1.setVisibility(View.GONE);
                    myViewHolder.tv_label2.setVisibility(View.GONE);
                }
            }
        }
        // Name, branch and the duty name (shown in tv_dept_name) each fall back to "--" when
        // empty.
        myViewHolder.tv_name.setText(TextUtils.isEmpty(mData.get(position).getWorkerName()) ? "--" : mData.get(position).getWorkerName());
        myViewHolder.tv_branch.setText(TextUtils.isEmpty(mData.get(position).getDeptName()) ? "--" : mData.get(position).getDeptName());
        myViewHolder.tv_dept_name.setText(TextUtils.isEmpty(mData.get(position).getDutyName()) ? "--" : mData.get(position).getDutyName());
        // Selection mode only relabels this button; the tap still goes through the cooperation
        // callback below.
        if (type == 1) {
            myViewHolder.tv_initiate_cooperation.setText("选择TA");
        }
        // Logs the cooperation event with the viewer's and the agent's worker ids, then reports
        // the bound position to the cooperation callback.
        myViewHolder.tv_initiate_cooperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("eventName", "进入发起合作");
                JSONObject jsonObjectValue = new JSONObject();
                jsonObjectValue.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                jsonObjectValue.put("lookWorkId", mData.get(position).getWorkerId());
                jsonObject.put("eventValue", JSON.toJSONString(jsonObjectValue));
                DSAgent.onEvent("jjr_ky0016" , JSON.toJSONString(jsonObject));
                applyInterface.callBack(position);
            }
        });
    }

    //设置条目点击监听
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Read at bind time, so cards already on screen keep their button text and behavior until they
     * are bound again.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @Description 接口回调
     */
    public interface CooperationInterface {
        /**
         * Receives the adapter position captured when the tapped card was bound.
         */
        void callBack(int position);
    }

    public void setCooperationInterface(CooperationInterface applyInterface) {
        this.applyInterface = applyInterface;
    }

    /**
     * 加载更多状态
     * CLICK_LOAD_MORE          默认状态
     * LOADING_MORE        正在加载更多
     * LOADING_OVER           没有更多
     */
    public enum LoadStatus {
        /**
         * Each constant makes a different one of the footer's three views visible in
         * onBindFooterViewHolder.
         */
        CLICK_LOAD_MORE,
        LOADING_MORE,
        LOADING_OVER
    }

    //改变加载更多的状态
    public void setLoadStatus(LoadStatus loadStatus) {
        // Only stores the state; nothing is refreshed here, so the footer shows the new state the
        // next time it is bound, for example after the caller notifies the last position.
        mLoadStatus = loadStatus;
    }

    /**
     * 加载更多 ViewHolder
     */
    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Footer views: the loading indicator, the click-to-load text and the no-more text;
         * onBindFooterViewHolder shows exactly one of them for each state.
         */
        public LinearLayout mLoadingLayout;
        public TextView mClickLoad;
        public TextView click_over_txt;

        public MyFooterViewHolder(View itemView) {
            super(itemView);

            this.mLoadingLayout = (LinearLayout) itemView.findViewById(R.id.loading);
            this.mClickLoad = (TextView) itemView.findViewById(R.id.click_load_txt);
            this.click_over_txt = (TextView) itemView.findViewById(R.id.click_over_txt);
        }
    }

    /**
     * Caches the standard card's views once per inflated layout, so binds reuse them instead of
     * searching the view tree again.
     */
    class MyViewHolder2 extends RecyclerView.ViewHolder {
        ImageView img_userHead;
        TextView tv_tag;
        TextView tv_name;
        TextView tv_branch;
        TextView tv_initiate_cooperation;
        TextView tv_dept_name;
        TextView tv_label1;
        TextView tv_label2;
        TextView tv_ycj;
        TextView tv_jqcj;
        TextView tv_sxfy;
        RelativeLayout relative_recommend_reason;
        TextView tv_recommend_reason;

        public MyViewHolder2(View itemView) {
            super(itemView);

            img_userHead = (ImageView) itemView.findViewById(R.id.img_userHead);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_branch = (TextView) itemView.findViewById(R.id.tv_branch);
            tv_initiate_cooperation = (TextView) itemView.findViewById(R.id.tv_initiate_cooperation);
            tv_dept_name = (TextView) itemView.findViewById(R.id.tv_dept_name);
            tv_label1 = (TextView) itemView.findViewById(R.id.tv_label1);
            tv_label2 = (TextView) itemView.findViewById(R.id.tv_label2);
            tv_ycj = (TextView) itemView.findViewById(R.id.tv_ycj);
            tv_jqcj = (TextView) itemView.findViewById(R.id.tv_jqcj);
            tv_sxfy = (TextView) itemView.findViewById(R.id.tv_sxfy);
            relative_recommend_reason = (RelativeLayout) itemView.findViewById(R.id.relative_recommend_reason);
            tv_recommend_reason = (TextView) itemView.findViewById(R.id.tv_recommend_reason);

        }
    }

    /**
     * @Description 专家社区
     */
    class ExpertViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views of the expert card. tvExpertIntroduction holds the work-years text, and the three
         * find_someone views are the cooperation, chat and call buttons.
         */
        private TextView tv_expert_tag;
        private LinearLayout ll_community_expert_part;
        private ImageView iv_userHead;
        private TextView tvExpertName;
        private TextView tvExpertIntroduction;
        private TextView tv_cooperation_house;
        private TextView tv_cooperation_training;
        private TextView tv_com_positon;
        private TextView tvTransactionNum;
        private TextView tvExpertAdvantage;
        private TextView tv_find_someone_to_cooperation;
        private TextView tv_find_someone_to_chart;
        private TextView tv_find_someone_to_call;

        /**
         * Each view is looked up once here and reused on every later bind of this holder.
         */
        public ExpertViewHolder(View itemView) {
            super(itemView);
            tv_expert_tag = (TextView) itemView.findViewById(R.id.tv_expert_tag);
            ll_community_expert_part = (LinearLayout) itemView.findViewById(R.id.ll_community_expert_part);
            iv_userHead = (ImageView) itemView.findViewById(R.id.iv_userHead);
            tvExpertName = (TextView) itemView.findViewById(R.id.tv_expert_name);
            tvExpertIntroduction = (TextView) itemView.findViewById(R.id.tv_work_time);
            tv_cooperation_house = (TextView) itemView.findViewById(R.id.tv_cooperation_house);
            tv_cooperation_training = (TextView) itemView.findViewById(R.id.tv_cooperation_training);
            tv_com_positon = (TextView) itemView.findViewById(R.id.tv_com_positon);
            tvTransactionNum = (TextView) itemView.findViewById(R.id.tv_transaction_num);
            tvExpertAdvantage = (TextView) itemView.findViewById(R.id.tv_expert_advantage);
            tv_find_someone_to_cooperation = (TextView) itemView.findViewById(R.id.tv_find_someone_to_cooperation);
            tv_find_someone_to_chart = (TextView) itemView.findViewById(R.id.tv_find_someone_to_chart);
            tv_find_someone_to_call = (TextView) itemView.findViewById(R.id.tv_find_someone_to_call);
        }
    }

}

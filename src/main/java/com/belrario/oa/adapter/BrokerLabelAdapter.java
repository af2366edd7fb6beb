/*
 * Binds label entries to rows that show each label's name, optional extra text, an icon chosen by
 * tag code and acquired flag, and a lock when the label is not acquired, and it handles taps on
 * those rows. Each getView call reads one entry and picks the icon from the tag code (1–14) and
 * the acquired flag. It then attaches a click listener that opens an expert screen for codes 9, 10
 * and 11, or shows a BasicLabelDialog describing the label for other codes. The showTag flag set
 * at construction matters only for code 9, where it gates a red-dot marker read from user
 * preferences.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.CommunityExpertActivity;
import com.belrario.oa.activity.ExpertsLabelActivity;
import com.belrario.oa.entity.BrokerLabelEntity;
import com.belrario.oa.utils.BasicLabelDialog;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.IntentUtil;

import java.util.List;

public class BrokerLabelAdapter extends BaseAdapter {
    /**
     * Read only for tag code 9: the red spot needs this and the preference flag both true. The
     * two-argument constructor leaves it false, so rows built through that constructor never show
     * the spot.
     */
    private boolean showTag;
    private Context mContext;
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear after
     * notifyDataSetChanged. Every position given to getItem and getView indexes it directly.
     */
    private List<BrokerLabelEntity.CateListBean.ListBean> mLists;

    public BrokerLabelAdapter(Context context, List<BrokerLabelEntity.CateListBean.ListBean> lists) {
        mContext=context;
        mLists=lists;
    }
    /**
     * totalType is stored as showTag; pass true where the code-9 red spot should be able to
     * appear.
     */
    public BrokerLabelAdapter(Context context, List<BrokerLabelEntity.CateListBean.ListBean> lists, boolean totalType) {
        mContext=context;
        mLists=lists;
        showTag=totalType;
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given, which is why each view state below is either
        // set on every branch or reset first.
        if(convertView == null){
            convertView = View.inflate(mContext,R.layout.item_broker_label,null);
        }
        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.linear_label);
        ImageView ivLabel = (ImageView) convertView.findViewById(R.id.img_label);
        ImageView ivLock = (ImageView) convertView.findViewById(R.id.img_label_lock);
        TextView tvContent = (TextView) convertView.findViewById(R.id.tv_content);
        TextView tvGet = (TextView) convertView.findViewById(R.id.tv_get);
        View redSpot = convertView.findViewById(R.id.red_spot);
        // Reset before binding because the row may be recycled from a code-9 entry that showed the
        // spot; only the code-9 branch below turns it back on.
        redSpot.setVisibility(View.GONE);

        final BrokerLabelEntity.CateListBean.ListBean listBean = mLists.get(position);

        // Concatenating with an empty string makes a null tag name show as the text "null" instead
        // of failing.
        tvContent.setText(""+listBean.getTagName());

        // The extra-text view is hidden when the additional text is null or empty, so rows without
        // it collapse that line.
        if(!TextUtils.isEmpty(listBean.getTagAdditional())){
            tvGet.setVisibility(View.VISIBLE);
            tvGet.setText(listBean.getTagAdditional());
        } else {
            tvGet.setVisibility(View.GONE);
        }
        // Each tag code from 1 to 14 has its own pair of icons; acquired equal to 1 picks the
        // select variant, and any other value picks the unselect one. For example, code 3 with
        // acquired 0 gets zfwzx_unselect_icon. The same mapping is repeated for the dialog below,
        // for the codes that open it.
        if(listBean.getTagCode()==1){
            if(listBean.getAcquired()==1){
                ivLabel.setBackgroundResource(R.mipmap.gxl_select_icon);
            } else {
                ivLabel.setBackgroundResource(R.mipmap.gxl_unselect_icon);
            }
        } else
        if(listBean.getTagCode()==2){
            if(listBean.getAcquired()==1){
                ivLabel.setBackgroundResource(R.mipmap.sylmx_select_icon);
            } else {
                ivLabel.setBackgroundResource(R.mipmap.sylmx_unselect_icon);
            }
        } else
        if(listBean.getTagCode()==3){
            if(listBean.getAcquired()==1){
                ivLabel.setBackgroundResource(R.mipmap.zfwzx_select_icon);
            } else {
                ivLabel.setBackgroundResource(R.mipmap.zfwzx_unselect_icon);
            }
        } else
        if(listBean.getTagCode()==4){
            if(listBean.getAcquired()==1){
                ivLabel.setBackgroundResource(R.mipmap.ndjjr_select_icon);
            } else {
                ivLabel.setBackgroundResource(R.mipmap.ndjjr_unselect_icon);
            }
        } else
        if(listBean.getTagCode()==5){
            if(listBean.getAcquired()==1){
                ivLabel.setBackgroundResource(R.mipmap.qgjjr_select_icon);
            } else {
                ivLabel.setBackgroundResource(R.mipmap.qgjjr_unselect_icon);
            }
        } else
        if(listBean.getTagCode()==6){
            if(listBean.getAcquired()==1){
                ivLabel.setBackgroundResource(R.mipmap.cjgy_select_icon);
            } else {
                ivLabel.setBackgroundResource(R.mipmap.cjgy_unselect_icon);
            }
        } else
        if(listBean.getTagCode()==7){
            if(listBean.getAcquired()==1){
                ivLabel.setBackgroundResource(R.mipmap.hzzj_select_icon);
            } else {
                ivLabel.setBackgroundResource(R.mipmap.hzzj_unselect_icon);
            }
        } else
        if(listBean.getTagCode()==8){
            if(listBean.getAcquired()==1){
                ivLabel.setBackgroundResource(R.mipmap.xsdr_select_icon);
            } else {
                ivLabel.setBackgroundResource(R.mipmap.xsdr_unselect_icon);
            }
        } else
        if(listBean.getTagCode()==9){
            // The spot shows only when the stored preference flag and showTag are both true;
            // otherwise it stays hidden from the reset above.
            if(UserPreferenceUtils.getInstance(mContext).getRED_VIEW_XQZJ_TAG() && showTag){
                redSpot.setVisibility(View.VISIBLE);
            }
            if(listBean.getAcquired()==1) {
                ivLabel.setBackgroundResource(R.mipmap.xqzjs_select_icon);
            } else {
                ivLabel.setBackgroundResource(R.mipmap.xqzjs_unselect_icon);
            }
        } else
        if(listBean.getTagCode()==10){
            if(listBean.getAcquired()==1) {
                ivLabel.setBackgroundResource(R.mipmap.xqzj_select_icon);
            } else {
                ivLabel.setBackgroundResource(R.mipmap.xqzj_unselect_icon);
            }
        } else
        if(listBean.getTagCode()==11){
            if(listBean.getAcquired()==1) {
                ivLabel.setBackgroundResource(R.mipmap.pqzj_select_icon);
            } else {
                ivLabel.setBackgroundResource(R.mipmap.pqzj_unselect_icon);
            }
        } else
        if(listBean.getTagCode()==12){
            if(listBean.getAcquired()==1) {
                ivLabel.setBackgroundResource(R.mipmap.sdhf_select_icon);
            } else {
                ivLabel.setBackgroundResource(R.mipmap.sdhf_unselect_icon);
            }
        } else
        if(listBean.getTagCode()==13){
            if(listBean.getAcquired()==1) {
                ivLabel.setBackgroundResource(R.mipmap.dkdr_select_icon);
            } else {
                ivLabel.setBackgroundResource(R.mipmap.dkdr_unselect_icon);
            }
        } else
        if(listBean.getTagCode()==14){
            if(listBean.getAcquired()==1) {
                ivLabel.setBackgroundResource(R.mipmap.skdr_select_icon);
            } else {
                ivLabel.setBackgroundResource(R.mipmap.skdr_unselect_icon);
            }
        }

        // The lock overlay follows the same test as the icon: it is hidden only when acquired is
        // exactly 1.
        if(listBean.getAcquired()==1){
            ivLock.setVisibility(View.GONE);
        } else {
            ivLock.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on each bind, so a recycled row's click always refers to this
        // position's listBean, which is captured as final above.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to DSAgent before any navigation, so every tap is recorded
                // whether it opens a screen or a dialog.
                DSAgent.onClickView(v);
                // Codes 9, 10 and 11 navigate instead of showing the dialog, which is why the
                // dialog icon mapping below has no cases for them.
                if(listBean.getTagCode()==9||listBean.getTagCode()==10||listBean.getTagCode()==11){
                    if(listBean.getTagCode()==9) {
                        // Code 9 opens CommunityExpertActivity with no extras.
                        IntentUtil.gotoActivity(mContext, CommunityExpertActivity.class);
                    } else if(listBean.getTagCode()==10){
                        // Codes 10 and 11 open the same ExpertsLabelActivity and differ only in
                        // the "type" extra, "2" or "3"; both pass the entry's id under "id".
                        Intent intent = new Intent(mContext, ExpertsLabelActivity.class);
                        intent.putExtra("type", "2");
                        intent.putExtra("id", listBean.getId());
                        mContext.startActivity(intent);
                    } else  if(listBean.getTagCode()==11){
                        Intent intent = new Intent(mContext, ExpertsLabelActivity.class);
                        intent.putExtra("type", "3");
                        intent.putExtra("id", listBean.getId());
                        mContext.startActivity(intent);
                    }
                } else {
                    // Every other code, including any outside 1 to 14, gets a label detail dialog
                    // built from this entry.
                    BasicLabelDialog dialog = new BasicLabelDialog(mContext);
                    dialog.setCancelable(false);
                    dialog.setEanbleBackKey(true);
                    // Background style 1 marks an acquired label and style 2 an unacquired one,
                    // matching the select or unselect icon choice.
                    if(listBean.getAcquired()==1){
                        dialog.setBackGround(1);
                    } else {
                        dialog.setBackGround(2);
                    }

                    // This is the same code-to-icon mapping as the row icon, minus codes 9 to 11,
                    // which never reach this branch. A code with no case leaves the top drawable
                    // unset.
                    if(listBean.getTagCode()==1){
                        if(listBean.getAcquired()==1){
                            dialog.setTopDrawable(R.mipmap.gxl_select_icon);
                        } else {
                            dialog.setTopDrawable(R.mipmap.gxl_unselect_icon);
                        }
                    } else
                    if(listBean.getTagCode()==2){
                        if(listBean.getAcquired()==1){
                            dialog.setTopDrawable(R.mipmap.sylmx_select_icon);
                        } else {
                            dialog.setTopDrawable(R.mipmap.sylmx_unselect_icon);
                        }
                    } else
                    if(listBean.getTagCode()==3){
                        if(listBean.getAcquired()==1){
                            dialog.setTopDrawable(R.mipmap.zfwzx_select_icon);
                        } else {
                            dialog.setTopDrawable(R.mipmap.zfwzx_unselect_icon);
                        }
                    } else
                    if(listBean.getTagCode()==4){
                        if(listBean.getAcquired()==1){
                            dialog.setTopDrawable(R.mipmap.ndjjr_select_icon);
                        } else {
                            dialog.setTopDrawable(R.mipmap.ndjjr_unselect_icon);
                        }
                    } else
                    if(listBean.getTagCode()==5){
                        if(listBean.getAcquired()==1){
                            dialog.setTopDrawable(R.mipmap.qgjjr_select_icon);
                        } else {
                            dialog.setTopDrawable(R.mipmap.qgjjr_unselect_icon);
                        }
                    } else
                    if(listBean.getTagCode()==6){
                        if(listBean.getAcquired()==1){
                            dialog.setTopDrawable(R.mipmap.cjgy_select_icon);
                        } else {
                            dialog.setTopDrawable(R.mipmap.cjgy_unselect_icon);
                        }
                    } else
                    if(listBean.getTagCode()==7){
                        if(listBean.getAcquired()==1){
                            dialog.setTopDrawable(R.mipmap.hzzj_select_icon);
                        } else {
                            dialog.setTopDrawable(R.mipmap.hzzj_unselect_icon);
                        }
                    } else
                    if(listBean.getTagCode()==8){
                        if(listBean.getAcquired()==1){
                            dialog.setTopDrawable(R.mipmap.xsdr_select_icon);
                        } else {
                            dialog.setTopDrawable(R.mipmap.xsdr_unselect_icon);
                        }
                    } else
                    if(listBean.getTagCode()==12){
                        if(listBean.getAcquired()==1){
                            dialog.setTopDrawable(R.mipmap.sdhf_select_icon);
                        } else {
                            dialog.setTopDrawable(R.mipmap.sdhf_unselect_icon);
                        }
                    } else
                    if(listBean.getTagCode()==13){
                        if(listBean.getAcquired()==1){
                            dialog.setTopDrawable(R.mipmap.dkdr_select_icon);
                        } else {
                            dialog.setTopDrawable(R.mipmap.dkdr_unselect_icon);
                        }
                    } else
                    if(listBean.getTagCode()==14){
                        if(listBean.getAcquired()==1){
                            dialog.setTopDrawable(R.mipmap.skdr_select_icon);
                        } else {
                            dialog.setTopDrawable(R.mipmap.skdr_unselect_icon);
                        }
                    }
                    // Each text is built by concatenation, so a null field shows as "null". The
                    // dialog title comes from getTagResult, not from the tag name shown in the
                    // row.
                    dialog.setTagTitle(""+listBean.getTagResult());
                    dialog.setTagConditions(""+listBean.getTagConditionTitle());
                    dialog.setTagConditionsContent(""+listBean.getTagCondition());
                    dialog.setTagFormalSchool(""+listBean.getTagSituationTitle());
                    dialog.setTagFormalSchoolContent(""+listBean.getTagSituation());
                    // Any button, whatever its type value, simply cancels the dialog.
                    dialog.setOnDialogBtnListener(new BasicLabelDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int type, BasicLabelDialog dialog) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }

            }
        });
        return convertView;
    }
}

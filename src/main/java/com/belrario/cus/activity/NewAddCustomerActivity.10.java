package com.belrario.cus.activity;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.common.ui.library.widget.TagGroup;
import com.belrario.base.activity.BaseActivity;
import com.belrario.cus.R;
import com.belrario.cus.bean.LinkedHashMapSerializable;
import com.belrario.cus.bean.SchoolBean;
import com.belrario.cus.bean.SelectCityEntity;
import com.belrario.cus.bean.YiXiangHouse;
import com.belrario.cus.widget.view.AddCusBasicView;
import com.belrario.entity.City;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.JLog;
import com.belrario.widget.FlowLayout;
import com.belrario.widget.pickerview.TimePickerView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for entering a new customer. Each chosen-tag list below has a matching FlowLayout that is
 * always rebuilt from scratch from the list, so the list is the single source of truth and the
 * views are disposable.
 */
public class NewAddCustomerActivity extends BaseActivity implements View.OnClickListener, TagGroup.OnTagClickListener, AddCusBasicView.CusViewListener {
    private FlowLayout bixumanzu_flow, buyao_flow, yixiangxiaoqu_flow, flowLayout_content_tags, mFlowLayoutSchoolTags;
    private TextView tv_gfzz;
    private TextView tv_select_date;
    private TextView tv_select_degree_duration;
    private TextView tv_select_intention_school;
    private AddCusBasicView cusbasicView;
    private LinearLayout tiaojianlayout, buyaolayout, diduanlayout, yixiangxiaoquLayout, mSchoollayout;
    //必须满足条件
    private List<Integer> bixumanzuSelect;
    private List<String> bixumanzuList;
    //绝对不要
    private List<String> buyaoSelect;
    private List<String> buyaoAddList;
    private List<String> disTag;
    TimePickerView pvTime, pvTimes;
    private List<YiXiangHouse> yiXiangHouseList;
    private LinkedHashMapSerializable mSerializableSelectedCode;


    private void bixuManzu() {
        bixumanzu_flow.removeAllViews();
        int size = bixumanzuSelect == null ? 0 : bixumanzuSelect.size();
        if (size == 0) {
            tiaojianlayout.setVisibility(View.GONE);
        } else {
            tiaojianlayout.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < size; i++) {
            // Selected indexes are resolved to labels here, so bixumanzuList must not be reordered
            // while selections exist.
            addBixuView(bixumanzuList.get(bixumanzuSelect.get(i)), i);
        }
    }

    private void addBixuView(String title, int position) {
        View viewitem = LayoutInflater.from(this).inflate(R.layout.view_tag_del, null);
        TextView tvTitle = (TextView) viewitem.findViewById(R.id.title);
        tvTitle.setText(title);
        ImageView del = (ImageView) viewitem.findViewById(R.id.delView);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // position is an int, so this removes by index rather than searching for an
                // Integer value. The captured index stays valid only because every delete rebuilds
                // all tags with fresh positions right after.
                bixumanzuSelect.remove(position);
                bixuManzu();
                isCommitEnabel();
            }
        });
        bixumanzu_flow.addView(viewitem);
        isCommitEnabel();
    }

    /**
     * Joins the selected labels in pick order. For example, with labels {X, Y, Z} and selection
     * [2, 0], this returns "Z,X". With no selection it returns "".
     */
    private String getBiXuManzu() {
        StringBuffer bfStr = new StringBuffer();
        int size = bixumanzuSelect == null ? 0 : bixumanzuSelect.size();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(bfStr.toString())) {
                bfStr.append(",");
                bfStr.append(bixumanzuList.get(bixumanzuSelect.get(i)));
            } else {
                bfStr.append(bixumanzuList.get(bixumanzuSelect.get(i)));
            }
        }
        return bfStr.toString();
    }

    private void jianjuebuyao() {
        buyao_flow.removeAllViews();
        int size = buyaoSelect == null ? 0 : buyaoSelect.size();
        if (size == 0) {
            buyaolayout.setVisibility(View.GONE);
        } else {
            buyaolayout.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < size; i++) {
            addBuyaoView(buyaoSelect.get(i), i);
        }
        // Unlike the other rebuild methods, this one re-checks the commit state itself, because
        // its delete handler does not.
        isCommitEnabel();
    }

    private void addBuyaoView(String title, int position) {
        View viewitem = LayoutInflater.from(this).inflate(R.layout.view_tag_del, null);
        TextView tvTitle = (TextView) viewitem.findViewById(R.id.title);
        tvTitle.setText(title);
        ImageView del = (ImageView) viewitem.findViewById(R.id.delView);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                buyaoSelect.remove(position);
                jianjuebuyao();
            }
        });
        buyao_flow.addView(viewitem);
    }

    private String getJianJueBuyao() {
        StringBuffer bfStr = new StringBuffer();
        int size = buyaoSelect == null ? 0 : buyaoSelect.size();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(bfStr.toString())) {
                bfStr.append(",");
                bfStr.append(buyaoSelect.get(i));
            } else {
                bfStr.append(buyaoSelect.get(i));
            }
        }
        return bfStr.toString();
    }

    /**
     * This removes every disTag entry from buyaoAddList in place before joining, so the field
     * stays pruned after the call.
     */
    private String getDisLike() {
        StringBuffer bfStr = new StringBuffer();
        if (buyaoAddList != null && buyaoAddList.size() > 0) {
            if (disTag != null && disTag.size() > 0) {
                buyaoAddList.removeAll(disTag);
            }
        }
        int size = buyaoAddList == null ? 0 : buyaoAddList.size();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(bfStr.toString())) {
                bfStr.append(",");
                bfStr.append(buyaoAddList.get(i));
            } else {
                bfStr.append(buyaoAddList.get(i));
            }
        }
        return bfStr.toString();
    }

    public void initTimePicker(final int type) {
        Calendar calendar = Calendar.getInstance();
        //选中事件回调
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar.getInstance();
                // Only type 1 writes a result. The commit state is re-checked regardless of type.
                if (type == 1) {
                    tv_select_date.setText(getTime(date));
                }
                isCommitEnabel();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setContentSize(17)
                .setLineSpacingMultiplier(2.0F)
                .setDate(calendar)
                .setBackgroundId(0xFFFFFF)
                .setDecorView(null)
                .build();
    }

    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public void initTimePickers(final int type) {
        Calendar calendar = Calendar.getInstance();
        //选中事件回调
        pvTimes = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar.getInstance();
                if (type == 2) {
                    // Shows a four-digit year followed by 年. The month and day of the picked date
                    // are dropped.
                    tv_select_degree_duration.setText(getTimes(date) + "年");
                }
                isCommitEnabel();
            }
        })
                .setType(new boolean[]{true, false, false, false, false, false})
                .setLabel("年", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setContentSize(17)
                .setLineSpacingMultiplier(2.0F)
                .setDate(calendar)
                .setBackgroundId(0xFFFFFF)
                .setDecorView(null)
                .build();
    }

    private String getTimes(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        return format.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String phoneNumber = "";
        String name = "";
        if (resultCode == RESULT_OK) {
            // The result is read as a contacts URI. The first matching row gives the contact id
            // and display name.
            if (requestCode == 16) {
                try {
                    Cursor people = managedQuery(data.getData(), null, null, null, null);
                    if (people.moveToFirst()) {
                        String contactId = people.getString(people.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        name = people.getString(people.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        String hasPhone = people.getString(people.getColumnIndex
                                (ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        // HAS_PHONE_NUMBER comes back as the string "1" when the contact has
                        // numbers. Anything else is treated as no phone.
                        if (hasPhone.equalsIgnoreCase("1"))
                            hasPhone = "true";
                        else
                            hasPhone = "false";
                        if (Boolean.parseBoolean(hasPhone)) {
                            Cursor phones = getContentResolver().query
                                    (ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                                    + " = " + contactId, null, null);
                            if (phones != null) {
                                List<String> listPhone = new ArrayList<>();
                                while (phones.moveToNext()) {
                                    phoneNumber = phones.getString(phones.getColumnIndex
                                            (ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    JLog.i("phone==>" + phoneNumber + "<====");
                                    if (TextUtils.isEmpty(phoneNumber)) {
                                        continue;
                                    } else {
                                        JLog.i("phoneNumber=>" + phoneNumber + "<--");
                                        //把电话号码中的 空格 去掉
                                        phoneNumber = phoneNumber.replaceAll(" ", "");
                                        listPhone.add(phoneNumber);
                                    }
                                }
                                phones.close();
                                // With several numbers, the user picks one in a dialog and
                                // setPhones below is skipped. With one number, that number is
                                // passed on. With none, an empty number is passed along with the
                                // name.
                                if (listPhone.size() > 1) {
                                    cusbasicView.showDialogs(listPhone, name);
                                    return;
                                }
                            }
                        }
                    }
                    cusbasicView.setPhones(phoneNumber, name);
                } catch (Exception e) {
                }
            }
        } else if (requestCode == 80 && resultCode == 80) {
            if (data == null)
                return;
            // Cleared before the new selection is read, so stale codes never mix with the newly
            // chosen city.
            mSelectedCodeMap.clear();
            selectCity = (SelectCityEntity) data.getSerializableExtra("selectCity");
            if (selectCity != null) {
                valueMap.put("rqCity", selectCity.getCode());
                if (tv_gfzz != null) {
                    tv_gfzz.setText("(" + selectCity.getName() + ")");
                    tv_gfzz.setVisibility(View.VISIBLE);
                }
            } else {
                if (tv_gfzz != null)
                    tv_gfzz.setVisibility(View.GONE);
            }
            LinkedHashMapSerializable selectTowm = (LinkedHashMapSerializable) data.getSerializableExtra("selectTown");
            if (selectTowm != null) {
                // If no town map comes back, the previous listMap is kept.
                listMap = selectTowm.getMap();
            }
            // The selected-code map is reattached only when a city and at least one town entry
            // came back.
            if (selectCity != null && listMap != null && listMap.size() > 0) {
                refshCityView();
                mSerializableSelectedCode.setMap(mSelectedCodeMap);
            }
            isCommitEnabel();
        } else if (requestCode == 96 && resultCode == 96) {
            if (data == null)
                return;
            SchoolBean schoolBean = (SchoolBean) data.getSerializableExtra("schoolBean");
            if (listSchool == null)
                listSchool = new ArrayList<>();
            // Each result appends one school. Nothing here removes duplicates.
            listSchool.add(schoolBean);
            yixiangSchool();
            isCommitEnabel();
        } else if (requestCode == 1) {
            if (data == null)
                return;
            String title = data.getStringExtra("name");
            String id = data.getStringExtra("id");
            if (yiXiangHouseList == null)
                yiXiangHouseList = new ArrayList<>();
            YiXiangHouse yiXiangHouse = new YiXiangHouse();
            yiXiangHouse.setHouseAreaId(id);
            yiXiangHouse.setHouseAreaName(title);
            yiXiangHouseList.add(yiXiangHouse);
            yixiangQuyu();
            isCommitEnabel();
        }
    }

    private List<SchoolBean> listSchool;

    private void addSchoolView(String title, int position) {
        View viewitem = LayoutInflater.from(this).inflate(R.layout.view_tag_del, null);
        TextView tvTitle = (TextView) viewitem.findViewById(R.id.title);
        tvTitle.setText(title);
        ImageView del = (ImageView) viewitem.findViewById(R.id.delView);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                listSchool.remove(position);
                yixiangSchool();
            }
        });
        mFlowLayoutSchoolTags.addView(viewitem);
        isCommitEnabel();
    }

    private void yixiangSchool() {
        mFlowLayoutSchoolTags.removeAllViews();
        int size = listSchool == null ? 0 : listSchool.size();
        if (size == 0) {
            mSchoollayout.setVisibility(View.GONE);
            tv_select_intention_school.setText("");
            // With no schools left, the intention-school text and yxxxType return to their
            // defaults.
            yxxxType = 0;
        } else
            mSchoollayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < size; i++) {
            addSchoolView(listSchool.get(i).getName(), i);
        }
    }

    private String purposeSchoolId, purposeSchoolName;

    /**
     * Stores its result in purposeSchoolId and purposeSchoolName instead of returning it. Both are
     * "" when no school is selected. Otherwise they hold comma-joined ids and names in list order.
     */
    private void getPurposeSchool() {
        if (listSchool == null || listSchool.size() == 0) {
            purposeSchoolId = "";
            purposeSchoolName = "";
        } else {
            StringBuffer bf = new StringBuffer();
            StringBuffer bfName = new StringBuffer();
            for (SchoolBean item : listSchool) {
                if (TextUtils.isEmpty(bf.toString())) {
                    bf.append(item.getId());
                } else {
                    bf.append(",");
                    bf.append(item.getId());
                }
                if (TextUtils.isEmpty(bfName.toString())) {
                    bfName.append(item.getName());
                } else {
                    bfName.append(",");
                    bfName.append(item.getName());
                }
            }
            purposeSchoolId = bf.toString();
            purposeSchoolName = bfName.toString();
        }
    }

    private void yixiangQuyu() {
        yixiangxiaoqu_flow.removeAllViews();
        int size = yiXiangHouseList == null ? 0 : yiXiangHouseList.size();
        if (size == 0) {
            yixiangxiaoquLayout.setVisibility(View.GONE);
        } else {
            yixiangxiaoquLayout.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < size; i++) {
            addXiaoQuView(yiXiangHouseList.get(i).getHouseAreaName(), i);
        }
    }

    private void addXiaoQuView(String title, int position) {
        View viewitem = LayoutInflater.from(this).inflate(R.layout.view_tag_del, null);
        TextView tvTitle = (TextView) viewitem.findViewById(R.id.title);
        tvTitle.setText(title);
        ImageView del = (ImageView) viewitem.findViewById(R.id.delView);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                yiXiangHouseList.remove(position);
                yixiangQuyu();
                isCommitEnabel();
            }
        });
        yixiangxiaoqu_flow.addView(viewitem);
    }

    /**
     * Returns {ids, names} as two comma-joined strings in matching order. For example, areas (12,
     * A) and (34, B) give {"12,34", "A,B"}.
     */
    private String[] getYixiangQuyu() {
        StringBuffer bfXQ = new StringBuffer();
        StringBuffer bfXQId = new StringBuffer();
        int size = yiXiangHouseList == null ? 0 : yiXiangHouseList.size();
        for (int i = 0; i < size; i++) {
            // Whether a separator is needed is decided from the names buffer only, and the same
            // separator goes into both buffers.
            if (!TextUtils.isEmpty(bfXQ.toString())) {
                bfXQ.append(",");
                bfXQId.append(",");
            }
            bfXQ.append(yiXiangHouseList.get(i).getHouseAreaName());
            bfXQId.append(yiXiangHouseList.get(i).getHouseAreaId());
        }
        return new String[]{bfXQId.toString(), bfXQ.toString()};
    }

    private int yxxxType;//意向学校类型：0为默认值
    private LinkedHashMap<String, List<City>> listMap;
    private SelectCityEntity selectCity;
    private LinkedHashMap<String, ArrayList<String>> mSelectedCodeMap;
    private Map<String, String> valueMap;

    private void setCityView(String names, String codes) {
        diduanlayout.setVisibility(View.VISIBLE);
        View viewitem = LayoutInflater.from(this).inflate(R.layout.view_tag_del, flowLayout_content_tags, false);
        TextView tvTitle = (TextView) viewitem.findViewById(R.id.title);
        tvTitle.setText(names);
        ImageView del = (ImageView) viewitem.findViewById(R.id.delView);
        // The delete button carries "<key>-<city code>" so the handler can find the matching City
        // entry in listMap.
        del.setTag(codes);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                for (String item : listMap.keySet()) {
                    if (listMap.get(item) != null && listMap.get(item).size() > 0) {
                        for (City city : listMap.get(item)) {
                            // tag format: "<key>-<city code>"
                            String[] str = del.getTag().toString().split("-");
                            if (item.equals(str[0]) && city.getCode().equals(str[1])) {
                                // Removing while the for-each loop is running is only tolerated
                                // because the method returns immediately afterwards. Continuing
                                // the loop after this point would throw
                                // ConcurrentModificationException.
                                listMap.get(item).remove(city);
                                // An emptied key is dropped from both maps, so no empty group
                                // stays selected.
                                if (listMap.get(item).size() == 0) {
                                    listMap.remove(item);
                                    mSelectedCodeMap.remove(item);
                                }
                                refshCityView();
                                isCommitEnabel();
                                return;
                            }
                        }
                    }
                }
            }
        });
        flowLayout_content_tags.addView(viewitem);
        isCommitEnabel();
    }

}

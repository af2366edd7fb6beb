/*
 * Binds a list of property-owner entries to editable rows in an Android list, and writes the
 * user's edits straight back into those entity objects. Each row shows a numbered title, a share
 * field holding a whole number from 1 to 99, a date, two yes/no switches and two label fields;
 * which parts show depends on isShowRadioGroup, type and the entry's hj code. Taps and focus on
 * row parts are forwarded through one ItemClickListener with the view, the backing list and the
 * position. Typed share text is stored only for the row whose position equals select, so callers
 * set select through setSelect or setSelectPosition before typing counts. The two isSetSwitch
 * flags are shared by all rows and silence the switch listeners while getView sets the switches
 * itself.
 */
package com.belrario.oa.deal.guide.adapter;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.deal.guide.entity.DealGuideInfoEntity;
import com.belrario.oa.deal.guide.util.GuideUtil;
import com.belrario.oa.widget.EditInputFilter;

import java.util.ArrayList;
import java.util.List;

public class PropertyOwnerListAdapter extends BaseAdapter {
    /**
     * Backing data; after the list-taking updata this is the caller's own list object, so edits
     * made in the rows are visible to that caller.
     */
    private List<DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity> mList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private ItemClickListener mItemClickListener;
    /**
     * Number of owners passed to GuideUtil.getPropertyOwnerData when the list is rebuilt.
     */
    private int count;
    /**
     * Only the value 1 shows the marital status row; any other value hides it and nulls hyzk on
     * each bound entry.
     */
    private int type;
    private boolean isShowRadioGroup = true;//是否显示 婚姻状况和家庭唯一住宅增值税优惠
    /**
     * Position whose share field may write back; -1 matches no row, so no typed text is stored
     * until a selection is made.
     */
    private int select = -1;
    private View selectView;
    private boolean isSetSegment = false;
    /**
     * True while getView sets the switch in code, so the listener ignores that change and leaves
     * the entry as bound.
     */
    private boolean isSetSwitchCompatJtwy = false;//家庭唯一住宅增值税优惠
    /**
     * Same guard for the family witness switch.
     */
    private boolean isSetSwitchCompatJtjz = false;//家庭见证的开关

    /**
     * A count of 0 or 1 leaves the list empty; larger counts prefill it from GuideUtil.
     */
    public PropertyOwnerListAdapter(Context context, int countPropertyOwner, boolean showRadioGroup, int type) {
        this.context = context;
        this.count = countPropertyOwner;
        this.type = type;
        this.isShowRadioGroup = showRadioGroup;
        if (countPropertyOwner > 1) {
            initData();
        }
    }

    /**
     * One callback serves every tappable part of a row; the view argument tells the receiver which
     * part fired.
     */
    public interface ItemClickListener {
        void onSellerItemClick(View v, List<DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity> list, int position);
    }

    /**
     * Resets the selection before rebuilding, because positions in the old list no longer refer to
     * the same entries.
     */
    public void setCount(int count, boolean showRadioGroup) {
        this.select = -1;
        this.count = count;
        this.isShowRadioGroup = showRadioGroup;
        this.initData();
        notifyDataSetChanged();
    }

    /**
     * Clears in place, so if updata has installed a caller's list, that caller's list is emptied
     * and refilled here too.
     */
    private void initData() {
        mList.clear();
        mList.addAll(GuideUtil.getPropertyOwnerData(count));
    }


    public List<DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity> getList() {
        return mList;
    }

    /**
     * Clears the list object held so far, unless it is the given one, then keeps the given list by
     * reference, not as a copy.
     */
    public void updata(List<DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity> list, boolean shwoRadioGroup) {
        this.isShowRadioGroup = shwoRadioGroup;
        // The identity check keeps a call that passes the held list itself from emptying that list
        // before keeping it.
        if (this.mList != null && this.mList != list) {
            this.mList.clear();
        }
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Only the visibility flag changes; with false, the next bind of each row sets mfjtwyzz and
     * hyzk on its entry to null.
     */
    public void updata(boolean showRadioGroup) {
        this.isShowRadioGroup = showRadioGroup;
        notifyDataSetChanged();
    }


    /**
     * Rebinds all rows so every watcher sees the new select value.
     */
    public void setSelect(int select, View v) {
        this.select = select;
        this.selectView = v;
        notifyDataSetChanged();
    }

    public void setSelect(int select) {
        this.select = select;
        this.selectView = null;
        notifyDataSetChanged();
    }

    /**
     * Changes select without a rebind; the watchers read the field when text changes, so the new
     * value applies at once.
     */
    public void setSelectPosition(int select, View v) {
        this.select = select;
    }

    @Override
    public int getCount() {
        // Null-safe because the list-taking updata may store a null list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when entries are inserted or removed.
        return position;
    }

    /**
     * Caches a recycled row's views; portionWatcher is kept so the next bind can detach the
     * watcher of the entry shown before.
     */
    static class ViewHolder {
        public TextView name, time, maritalStatus, tvSwitchCompatJtwy, tvSwitchCompatSellerJtjz;
        public SwitchCompat switchCompatJtwy, switchCompatSellerJtjz;//家庭唯一住宅增值税优惠 家庭见证 开关
        public TextView tvSellerHj;//户籍
        public RelativeLayout sellersMaritalStatusLayout, sellerHjLayout;
        public LinearLayout radiogroupLayout, radiogroupSellerJtjzLayout;//家庭唯一住宅增值税优惠 家庭见证
        public EditText portion;
        public TextWatcher portionWatcher;
        public ImageView imgReduce, imgAdd;
    }

    /**
     * Binds one row. The hj code indexes the sellers_census_register_deal_guide array as hj - 1,
     * so hj counts from 1 and must not exceed the array length; hj 1 also hides the family witness
     * switch.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_guide_add_property_owner, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_property_owner_name);
            holder.imgReduce = (ImageView) convertView.findViewById(R.id.imgReduce_sellers);
            holder.imgAdd = (ImageView) convertView.findViewById(R.id.imgAdd_sellers);
            holder.portion = (EditText) convertView.findViewById(R.id.edit_portion);
            InputFilter[] filters = {new EditInputFilter(false, 0)};
            holder.portion.setFilters(filters); // 限制输入
            holder.time = (TextView) convertView.findViewById(R.id.tv_register_time);
            holder.switchCompatJtwy = (SwitchCompat) convertView.findViewById(R.id.switchCompat_only);//家庭唯一住宅增值税优惠 开关
            holder.tvSwitchCompatJtwy = (TextView) convertView.findViewById(R.id.tv_only);//家庭唯一住宅增值税优惠 文字
            holder.radiogroupLayout = (LinearLayout) convertView.findViewById(R.id.radiogroup_only_layout);//家庭唯一住宅增值税优惠 开关的布局
            holder.maritalStatus = (TextView) convertView.findViewById(R.id.tv_marital_status);//婚姻状况
            holder.sellersMaritalStatusLayout = (RelativeLayout) convertView.findViewById(R.id.sellers_marital_status_layout);//婚姻状况布局

            holder.tvSellerHj = (TextView) convertView.findViewById(R.id.tv_sellers_census_register);//户籍
            holder.sellerHjLayout = (RelativeLayout) convertView.findViewById(R.id.sellers_census_register_layout);//户籍布局

            holder.switchCompatSellerJtjz = (SwitchCompat) convertView.findViewById(R.id.switchCompat_family_witness_sellers);//家庭见证開關
            holder.tvSwitchCompatSellerJtjz = (TextView) convertView.findViewById(R.id.tv_family_witness_sellers);//家庭见证文字
            holder.radiogroupSellerJtjzLayout = (LinearLayout) convertView.findViewById(R.id.sellers_radiogroup_family_witness_layout);//家庭见证
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every listener created below captures this entry and position, so a recycled view writes
        // only to the entry it is bound to now.
        final DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity bean = mList.get(position);
        // Titles count from 1, so position 0 shows 产权人1.
        holder.name.setText("产权人" + (position + 1));
        // Drops a fractional part stored earlier, for example "50.0" becomes "50", so
        // Integer.valueOf can parse it.
        if (bean.getFe().contains(".")) {
            bean.setFe(bean.getFe().split("\\.")[0]);
        }

        // Detached before setText so loading this entry's share cannot fire the watcher left by a
        // previous bind.
        if (holder.portionWatcher != null) {
            holder.portion.removeTextChangedListener(holder.portionWatcher);
        }
        // Round-tripping through Integer strips leading zeros, so "07" is shown as "7".
        holder.portion.setText(Integer.valueOf(bean.getFe()).toString());
        // Gaining focus passes the EditText itself to the listener, which lets the receiver learn
        // which row's share is being edited.
        holder.portion.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onSellerItemClick(holder.portion, mList, position);
                    }
                }
            }
        });
        holder.portionWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Edits from rows other than the selected one are ignored. The setText calls below
                // re-enter this method, and each nested call handles the shortened text.
                if (holder.portion.hasFocus() && position == select) {
                    // Clearing makes the nested call store "0".
                    if (s.toString().startsWith(".")) {
                        holder.portion.setText("");
                        return;
                    }
                    // A share cannot begin with 0, so typing "0" first empties the field and the
                    // entry's share becomes "0".
                    if (s.toString().startsWith("0")) {
                        holder.portion.setText("");
                        return;
                    }
                    // Removes the last character on the basis that it is the dot just typed, so
                    // "5." becomes "5".
                    if (holder.portion.getText().toString().indexOf(".") >= 0) {
                        s = holder.portion.getText().toString().substring(0, holder.portion.getText().toString().length() - 1);
                        holder.portion.setText(s.toString());
                        holder.portion.setSelection(holder.portion.getText().toString().length());

                    }
                    // Caps the share at two digits: typing 1 after "75" gives "751", which is cut
                    // back to "75" with the cursor at the end.
                    if (s.toString().length() > 2) {
                        s = s.toString().substring(0, 2);
                        holder.portion.setText(s.toString());
                        holder.portion.setSelection(holder.portion.getText().toString().length());
                    }

                    // An empty field is stored as "0" rather than as an empty string.
                    if (!TextUtils.isEmpty(s.toString())) {
                        bean.setFe(s.toString());
                    } else {
                        bean.setFe("0");
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // Attached only after setText, so the initial value shown is not treated as typed input.
        holder.portion.addTextChangedListener(holder.portionWatcher);
        holder.imgReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (mItemClickListener != null) {
                    mItemClickListener.onSellerItemClick(v, mList, position);
                }
            }
        });
        holder.imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (mItemClickListener != null) {
                    mItemClickListener.onSellerItemClick(v, mList, position);
                }
            }
        });
        holder.time.setText(TextUtils.isEmpty(bean.getDjrq()) ? "" : bean.getDjrq());
        holder.time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (mItemClickListener != null) {
                    mItemClickListener.onSellerItemClick(v, mList, position);
                }
            }
        });
        // This listener is attached before the setChecked calls below, so those calls would reach
        // it if the guard flag were not set.
        holder.switchCompatJtwy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isSetSwitchCompatJtwy) return;
                if (isChecked) {
                    bean.setMfjtwyzz("1");
                    holder.tvSwitchCompatJtwy.setText("是");
                } else {
                    bean.setMfjtwyzz("0");
                    holder.tvSwitchCompatJtwy.setText("否");

                }
            }
        });
        holder.switchCompatSellerJtjz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isSetSwitchCompatJtjz) return;
                if (isChecked) {
                    bean.setJtjz("1");
                    holder.tvSwitchCompatSellerJtjz.setText("是");
                } else {
                    bean.setJtjz("0");
                    holder.tvSwitchCompatSellerJtjz.setText("否");

                }
            }
        });
        // An empty mfjtwyzz defaults to "1" and is saved to the entry; a code other than "0" or
        // "1" shows as 是 but stays unchanged in the entry.
        if (isShowRadioGroup) {
            holder.radiogroupLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getMfjtwyzz())) {
                isSetSwitchCompatJtwy = true;
                switch (bean.getMfjtwyzz()) {
                    case "0":
                        holder.switchCompatJtwy.setChecked(false);
                        holder.tvSwitchCompatJtwy.setText("否");
                        break;
                    case "1":
                        holder.switchCompatJtwy.setChecked(true);
                        holder.tvSwitchCompatJtwy.setText("是");
                        break;
                    default:
                        holder.switchCompatJtwy.setChecked(true);
                        holder.tvSwitchCompatJtwy.setText("是");
                        break;
                }
                isSetSwitchCompatJtwy = false;
            } else {
                isSetSwitchCompatJtwy = true;
                holder.switchCompatJtwy.setChecked(true);
                holder.tvSwitchCompatJtwy.setText("是");
                bean.setMfjtwyzz("1");
                isSetSwitchCompatJtwy = false;
            }
            // An empty hyzk defaults to "1" (已婚) and is saved; codes 2 and 3 map to 未婚 and 离异, and
            // any other code leaves the label text unchanged.
            if (type == 1) {
                holder.sellersMaritalStatusLayout.setVisibility(View.VISIBLE);//显示婚姻状况

                if (TextUtils.isEmpty(bean.getHyzk())) {
                    bean.setHyzk("1");//默认已婚
                    holder.maritalStatus.setText("已婚");
                }
                switch (bean.getHyzk()) {//婚姻状况
                    case "1":
                        holder.maritalStatus.setText("已婚");
                        break;
                    case "2":
                        holder.maritalStatus.setText("未婚");
                        break;
                    case "3":
                        holder.maritalStatus.setText("离异");
                        break;

                }
                holder.maritalStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (mItemClickListener != null) {
                            mItemClickListener.onSellerItemClick(v, mList, position);
                        }
                    }
                });
            } else {
                // Cleared when hidden, so a value kept from an earlier bind does not stay on the
                // entry.
                holder.sellersMaritalStatusLayout.setVisibility(View.GONE);
                bean.setHyzk(null);
            }
        } else {
            // With the group hidden, both values are cleared from the entry, not just hidden on
            // screen.
            holder.radiogroupLayout.setVisibility(View.GONE);
            holder.sellersMaritalStatusLayout.setVisibility(View.GONE);
            bean.setMfjtwyzz(null);
            bean.setHyzk(null);
        }
        //户籍
        holder.tvSellerHj.setText(context.getResources().getStringArray(R.array.sellers_census_register_deal_guide)[bean.getHj() - 1]);
        // Tapping the household registration label passes the view to the listener; the label text
        // itself is refreshed only on the next bind.
        holder.tvSellerHj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (mItemClickListener != null) {
                    mItemClickListener.onSellerItemClick(v, mList, position);
                }
            }
        });

        //家庭见证开关
        if (bean.getHj() == 1) {
            // Household registration code 1 hides the family witness switch, and the entry's jtjz
            // is left as it is.
            holder.radiogroupSellerJtjzLayout.setVisibility(View.GONE);
        } else {
            holder.radiogroupSellerJtjzLayout.setVisibility(View.VISIBLE);
            // Same defaulting as the mfjtwyzz switch: an empty jtjz becomes "1" and is saved, and
            // an unknown code shows as 是 without being changed.
            if (!TextUtils.isEmpty(bean.getJtjz())) {
                isSetSwitchCompatJtjz = true;
                switch (bean.getJtjz()) {
                    case "0":
                        holder.switchCompatSellerJtjz.setChecked(false);
                        holder.tvSwitchCompatSellerJtjz.setText("否");
                        break;
                    case "1":
                        holder.switchCompatSellerJtjz.setChecked(true);
                        holder.tvSwitchCompatSellerJtjz.setText("是");
                        break;
                    default:
                        holder.switchCompatSellerJtjz.setChecked(true);
                        holder.tvSwitchCompatSellerJtjz.setText("是");
                        break;
                }
                isSetSwitchCompatJtjz = false;
            } else {
                isSetSwitchCompatJtjz = true;
                holder.switchCompatSellerJtjz.setChecked(true);
                holder.tvSwitchCompatSellerJtjz.setText("是");
                bean.setJtjz("1");
                isSetSwitchCompatJtjz = false;
            }
        }

        return convertView;
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}

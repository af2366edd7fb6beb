/*
 * Drives a city-picker list that mixes rows holding a grid of hot cities with plain
 * letter-sectioned city rows, and hands back the city the user taps. getView picks a layout from
 * getItemViewType and shows a section header only on the first row of each letter, using
 * getSectionForPosition together with getPositionForSection. For the grid row it attaches a
 * HotAdapter built from getHotList. A grid tap either returns the city as the activity result,
 * wraps it as JSON with a callback, or saves it to AppPrefs and the statistics config, and then
 * finishes the activity. updateListView swaps the backing list, and setDingweiIng rewrites the
 * first row in place.
 */
package com.belrario.oa.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.belrario.widget.MyGridView;
import com.belrario.entity.City;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.datastatistics.ExtraConfig;
import com.belrario.oa.R;
import com.belrario.oa.entity.SelectCity;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.prefs.AppPrefs;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activity it finishes on selection and the row list it indexes. The list is stored by
 * reference, not copied, so later edits by either side are visible to both.
 */
public class SelectCityAdapter extends BaseAdapter implements
        SectionIndexer {
    private Activity mActivity;
    /**
     * Backing rows, shared with the caller; setDingweiIng edits its first element in place.
     */
    private List<SelectCity> list;
    ItemClickListener mItemClickListener;
    private LayoutInflater inflater;
    /**
     * When non-empty, a grid tap returns cityName, cityCode and keyWord as result extras. It is
     * checked before callback, so it wins when both are set.
     */
    String whichFrom;
    /**
     * Used only when whichFrom is empty; it is echoed back as the callback extra next to the JSON
     * data extra.
     */
    String callback;
    /**
     * When empty, the tapped city's name is returned as keyWord instead.
     */
    String keyWord;
    /**
     * May be null; in that case saving a city leaves the isLocationCity preference as it was.
     */
    BDLocation location;

    /**
     * A row whose letter is "*" uses the grid layout. Every other letter, "☆" included, uses the
     * plain layout.
     */
    private static final int VIEW_HOT = 0;
    private static final int VIEW_COMM = 1;

    public SelectCityAdapter(Activity activity, List<SelectCity> list, String whichFrom, String callback, String keyWord, BDLocation location) {
        mActivity = activity;
        this.list = list;
        this.whichFrom = whichFrom;
        this.callback = callback;
        this.keyWord = keyWord;
        this.location = location;
    }

    /**
     * Replaces the list reference and redraws; passing null makes getCount return 0.
     */
    public void updateListView(List<SelectCity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }


    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Requires a non-null letter on every row, since equals is called on it.
        if (list.get(position).getLetter().equals("*")) {
            return VIEW_HOT;
        } else {
            return VIEW_COMM;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two layouts so that recycled views only come back to rows of the same
        // type. This keeps the holder casts in getView valid.
        return 2;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;

        // A new view gets its holder stored as its tag. A recycled view is of the same type, so
        // the tag cast in the else branch matches.
        if (convertView == null) {
            switch (type) {
                case VIEW_HOT:
                    convertView = LayoutInflater.from(mActivity).inflate(
                            R.layout.items_select_citys, parent,
                            false);
                    holder1 = new ViewHolder1();
                    holder1.tvTitle = (TextView) convertView.findViewById(R.id.title);
                    holder1.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
                    holder1.line = convertView.findViewById(R.id.line);
                    holder1.dingwei = (ImageView) convertView.findViewById(R.id.dingwei);
                    holder1.remenchengshi = (MyGridView) convertView.findViewById(R.id.remenchengshi);
                    convertView.setTag(holder1);
                    break;
                case VIEW_COMM:
                    convertView = LayoutInflater.from(mActivity).inflate(
                            R.layout.items_select_city, parent,
                            false);
                    holder2 = new ViewHolder2();
                    holder2.tvTitle = (TextView) convertView.findViewById(R.id.title);
                    holder2.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
                    holder2.line = convertView.findViewById(R.id.line);
                    holder2.dingwei = (ImageView) convertView.findViewById(R.id.dingwei);
                    convertView.setTag(holder2);
                    break;
            }

        } else {
            switch (type) {
                case VIEW_HOT:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case VIEW_COMM:
                    holder2 = (ViewHolder2) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case VIEW_HOT:
                SelectCity contacts2 = list.get(position);
                if (contacts2 != null) {
                    // The header shows only on the first row whose upper-cased letter has the same
                    // first character. For example, rows with letters A, a, B show headers at
                    // positions 0 and 2 only.
                    int section = getSectionForPosition(position);
                    if (position == getPositionForSection(section)) {
                        holder1.tvLetter.setVisibility(View.VISIBLE);
                        // "☆" and "*" map to the current-location and hot headings; any other
                        // letter is shown as it is.
                        if (contacts2.getLetter().equals("☆")) {
                            holder1.tvLetter.setText("当前定位");
                        } else if (contacts2.getLetter().equals("*")) {
                            holder1.tvLetter.setText("热门");
                        } else {
                            holder1.tvLetter.setText(contacts2.getLetter());
                        }


                    } else {
                        holder1.tvLetter.setVisibility(View.GONE);
                    }
                    // The locate icon shows only for a row whose name is the location-failed text.
                    if (contacts2.getName().equals("定位失败")) {
                        holder1.dingwei.setVisibility(View.VISIBLE);
                    } else {
                        holder1.dingwei.setVisibility(View.GONE);
                    }
                    // A new HotAdapter is built on every bind with an empty selected code, so
                    // HotAdapter compares each city's code against "".
                    holder1.remenchengshi.setAdapter(new HotAdapter(mActivity, getHotList(), ""));
                    holder1.remenchengshi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            DSAgent.onAdapterClickView(parent,view,position);
                            // A city with a code can be chosen. With an empty code, the
                            // location-failed entry restarts locating, and any other city shows a
                            // not-yet-open toast.
                            if (!TextUtils.isEmpty(getHotList().get(position).getCode())) {
                                    // The return paths are tried in order: whichFrom, then
                                    // callback, then saving to prefs.
                                    if (!TextUtils.isEmpty(whichFrom)) {
                                        Intent data = new Intent();
                                        data.putExtra("cityName", "" + getHotList().get(position).getName());
                                        data.putExtra("cityCode", "" + getHotList().get(position).getCode());
                                        data.putExtra("keyWord", TextUtils.isEmpty(keyWord) ? "" + getHotList().get(position).getName() : keyWord);
                                        mActivity.setResult(mActivity.RESULT_OK, data);
                                        mActivity.finish();
                                    } else if (!TextUtils.isEmpty(callback)) {
                                        Intent data = new Intent();
                                        // fastjson's put on JSONObject is map-backed, so the catch
                                        // only covers exceptions the library may raise; the
                                        // payload then goes out as a string extra.
                                        JSONObject jsons = new JSONObject();
                                        try {
                                            jsons.put("cityName", "" + getHotList().get(position).getName());
                                            jsons.put("cityCode", "" + getHotList().get(position).getCode());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        data.putExtra("data", jsons.toString());
                                        data.putExtra("callback", callback);
                                        mActivity.setResult(mActivity.RESULT_OK, data);
                                        mActivity.finish();
                                    } else {
                                        // The same code is written under both citys_code_select
                                        // and citys_code.
                                        AppPrefs.get(mActivity).putString("citys_name", getHotList().get(position).getName());
                                        AppPrefs.get(mActivity).putString("citys_code_select", getHotList().get(position).getCode());
                                        AppPrefs.get(mActivity).putString("citys_code", getHotList().get(position).getCode());
                                        //保存城市的cityCode
                                        ExtraConfig extraConfig = new ExtraConfig();
                                        // Reads back the code just stored; the default applies
                                        // only when the key has no value.
                                        extraConfig.setCityCode(AppPrefs.get(mActivity).getString("citys_code", "000002"));
                                        DSAgent.setExtraConfig(extraConfig);
                                        if(location!=null){
                                            // getCode matches by substring, so a located city
                                            // string that contains a hot city's name, such as that
                                            // name plus a suffix, counts as the located city.
                                            if(getCode(location.getCity()).equals(getHotList().get(position).getCode())){
                                                AppPrefs.get(mActivity).putBoolean("isLocationCity", true);
                                            }else{
                                                AppPrefs.get(mActivity).putBoolean("isLocationCity", false);
                                            }
                                        }
                                        AppPrefs.get(mActivity).putBoolean("isClick", true);//用来标识用户有切换城市
                                        // Finishes without calling setResult, so the caller
                                        // receives the default canceled result on this path.
                                        mActivity.finish();
                                    }
                            } else {
                                if (getHotList().get(position).getName().equals("定位失败")) {
                                    setDingweiIng();
                                } else {
                                    ToastUtil.showSingletonToast("还没有开通该城市~");
                                }
                            }
                        }
                    });
                }

                break;
            case VIEW_COMM:
                // Declared final, although only the code below this line reads it.
                final SelectCity contacts = list.get(position);
                if (contacts != null) {
                    int section = getSectionForPosition(position);
                    if (position == getPositionForSection(section)) {
                        holder2.tvLetter.setVisibility(View.VISIBLE);
                        if (contacts.getLetter().equals("☆")) {
                            holder2.tvLetter.setText("当前定位");
                        } else if (contacts.getLetter().equals("*")) {
                            holder2.tvLetter.setText("热门");
                        } else {
                            holder2.tvLetter.setText(contacts.getLetter());
                        }
                        // In plain rows the divider is hidden under a header and shown between
                        // rows of the same section.
                        holder2.line.setVisibility(View.GONE);
                    } else {
                        holder2.tvLetter.setVisibility(View.GONE);
                        holder2.line.setVisibility(View.VISIBLE);
                    }
                    if (contacts.getName().equals("定位失败")) {
                        holder2.dingwei.setVisibility(View.VISIBLE);
                    } else {
                        holder2.dingwei.setVisibility(View.GONE);
                    }
                    // Only plain rows bind a title; the grid row shows its cities through
                    // HotAdapter instead.
                    holder2.tvTitle.setText(contacts.getName());
                }
                break;
        }
        return convertView;
    }

    /*获取城市名相应code*/
    private String getCode(String location) {
        // Returns the code of the first hot city whose name is contained in location. For example,
        // location "Xtown" against hot name "X" gives X's code. An empty location, or an
        // empty-named hot city reached before any match, gives the location-failed text, and no
        // match gives "".
        if(TextUtils.isEmpty(location)){
            return "定位失败";
        }
        for(SelectCity city: getHotList()){
            String cityName = city.getName();
            if(TextUtils.isEmpty(cityName)){
                return "定位失败";
            }
            if(location.contains(cityName)){
                return  city.getCode();
            }
        }
        return "";
    }

    /**
     * Turns whatever row sits at index 0 into a locating placeholder with letter "☆" and an empty
     * code, then redraws. Because the object itself is changed, the caller's list sees it as well.
     */
    private void setDingweiIng() {
        // Does nothing when the list is empty.
        if (list == null || list.size() == 0) {
            return;
        }
        SelectCity city = list.get(0);
        city.setName("正在定位...");
        city.setCode("");
        city.setLetter("☆");
        list.remove(0);
        list.add(0, city);
        updateListView(list);
    }

    /**
     * Builds a new list on every call from nine fixed codes, looked up in the order written. A
     * code the city lookup returns null for is skipped, so the list can be shorter and later
     * indices shift. Every entry gets letter "*".
     */
    private List<SelectCity> getHotList() {
        List<SelectCity> cities = new ArrayList<>();
        City city = NewCityUtils.getInstance().getCity(mActivity, "000002");
        if (city != null) {
            cities.add(new SelectCity(city.getName(), city.getCode(), "*", city.getNameSpell()));
        }
        City city1 = NewCityUtils.getInstance().getCity(mActivity, "000119");
        if (city1 != null) {
            cities.add(new SelectCity(city1.getName(), city1.getCode(), "*", city1.getNameSpell()));
        }
        City city2 = NewCityUtils.getInstance().getCity(mActivity, "000120");
        if (city2 != null) {
            cities.add(new SelectCity(city2.getName(), city2.getCode(), "*", city2.getNameSpell()));
        }
        City city10 = NewCityUtils.getInstance().getCity(mActivity, "001187");
        if (city10 != null) {
            cities.add(new SelectCity(city10.getName(), city10.getCode(), "*", city10.getNameSpell()));
        }
        City city3 = NewCityUtils.getInstance().getCity(mActivity, "000121");
        if (city3 != null) {
            cities.add(new SelectCity(city3.getName(), city3.getCode(), "*", city3.getNameSpell()));
        }
        City city6 = NewCityUtils.getInstance().getCity(mActivity, "000600");
        if (city6 != null) {
            cities.add(new SelectCity(city6.getName(), city6.getCode(), "*", city6.getNameSpell()));
        }
        City city4 = NewCityUtils.getInstance().getCity(mActivity, "000123");
        if (city4 != null) {
            cities.add(new SelectCity(city4.getName(), city4.getCode(), "*", city4.getNameSpell()));
        }
        City city8 = NewCityUtils.getInstance().getCity(mActivity, "002106");
        if (city8 != null) {
            cities.add(new SelectCity(city8.getName(), city8.getCode(), "*", city8.getNameSpell()));
        }
        City city5 = NewCityUtils.getInstance().getCity(mActivity, "000122");
        if (city5 != null) {
            cities.add(new SelectCity(city5.getName(), city5.getCode(), "*", city5.getNameSpell()));
        }
        return cities;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Linear scan, and it is called once per bound row. Returns -1 when no row starts with
        // that character. A row with an empty letter is skipped.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getLetter();
            // Both this side and getSectionForPosition upper-case the letter, so a lowercase
            // letter matches its own row.
            if (!sortStr.isEmpty() && sortStr.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // The section is the char code of the upper-cased letter's first character. For example,
        // "A" gives 65.
        return list.get(position).getLetter().toUpperCase().charAt(0);
    }

    public void setItemClickListener(
            ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface ItemClickListener {
        public void onItemClick(int x, List<ContactsInfoEntity> mData);
    }

    /**
     * Holder for the grid-row layout, cached as the view's tag.
     */
    class ViewHolder1 {
        TextView tvTitle;
        TextView tvLetter;
        View line;
        ImageView dingwei;
        MyGridView remenchengshi;
    }

    class ViewHolder2 {
        TextView tvTitle;
        TextView tvLetter;
        View line;
        ImageView dingwei;
    }

    /**
     * Draws each hot city as a tag. A city whose code equals cityCode gets the seletc_tag_yes
     * background with red text; every other city gets seletc_tag_no with grey text.
     */
    private class HotAdapter extends BaseAdapter {
        public List<SelectCity> mList = new ArrayList<>();
        private Context mContext;
        private String cityCode;

        public HotAdapter(Context context, List<SelectCity> list, String cityCode) {
            mContext = context;
            mList = list;
            this.cityCode = cityCode;
            // A null code becomes "" so the equals call in getView cannot throw.
            if(this.cityCode == null){
                this.cityCode = "";
            }
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public SelectCity getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates without a parent when there is no view to reuse. A reused view has its
            // text, background and colour all reset, so no stale styling carries over.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.hot_citys_item, null);
            }
            TextView tx = (TextView) convertView.findViewById(R.id.title);
            tx.setText(mList.get(position).getName());
            if(cityCode.equals(mList.get(position).getCode())){
                tx.setBackgroundResource(R.drawable.seletc_tag_yes);
                tx.setTextColor(Color.parseColor("#E03236"));
            }else {
                tx.setBackgroundResource(R.drawable.seletc_tag_no);
                tx.setTextColor(Color.parseColor("#666666"));
            }
            return convertView;
        }
    }
}

/*
 * Shows a two-tab list dialog of country or region entries with their codes, and reports the
 * chosen entry over EventBus. Creating the content view inflates the layout, wires the listeners
 * and then reads the arguments, so the views exist before initData touches them. getCountryItems
 * first asks the NewDictItemsUtils cache for the given type. On a miss it fetches the list from
 * the server and caches it. Either way it hands display strings to the handler, which swaps them
 * into mLists and refreshes SelectAdapter. A row click pairs the display string with the key at
 * the same index in countryItemses, posts both with the tag, and dismisses the dialog.
 */
package com.belrario.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belrario.adapter.ViewHolder;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.common.R;
import com.belrario.config.HostManage;
import com.belrario.entity.CountryItems;
import com.belrario.entity.EventMsgEntity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialogFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneNumPrefixDialogFragment<T extends BasicFragmentActivity> extends BaseDialogFragment {

    /**
     * Argument values for "type"; they also decide which tab is highlighted and which is disabled.
     */
    public static final int PHONE = 1;
    public static final int TEL = 2;
    private String content = "";
    private int type = PHONE;
    private List<String> mLists;
    private SelectAdapter typeAdapter;

    private TextView tvFirst, tvSecond;
    private TextView left_btn;
    private TextView right_btn;

    private ListView contentLv;
    private String tag;
    /**
     * Entries behind the current list, in the same order as mLists; replaced on every
     * getCountryItems call, whether from the cache or the server.
     */
    List<CountryItems> countryItemses;

    @Override
    public View createContentView() {
        View mContentView = inflater.inflate(R.layout.layout_secondary_slide, null);
        initView(mContentView);
        initListener();
        initData();
        return mContentView;
    }

    private void initView(View mContentView) {
        mLists = new ArrayList<>();
        typeAdapter = new SelectAdapter();
        tvFirst = (TextView) mContentView.findViewById(R.id.type_first);
        tvSecond = (TextView) mContentView.findViewById(R.id.type_second);
        left_btn = (TextView) mContentView.findViewById(R.id.left_btn);
        right_btn = (TextView) mContentView.findViewById(R.id.right_btn);
        contentLv = (ListView) mContentView.findViewById(R.id.listview);
        contentLv.setAdapter(typeAdapter);
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // The same position is valid for both lists because listToArray builds one string
                // per entry, in order; the event carries the code "12", the caller's tag, the
                // display string and the entry key.
                content = mLists.get(position);
                EventMsgEntity entity = new EventMsgEntity("12", tag, content, countryItemses.get(position).getKey());
                EventBus.getDefault().post(entity);
                PhoneNumPrefixDialogFragment.this.dismiss();
            }
        });
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // A bundle without "type" yields 0, which matches neither tab, so no tab is disabled
            // or highlighted and the fetch runs with type 0; with no bundle at all, type keeps its
            // PHONE default and tag stays null.
            type = bundle.getInt("type", 0);
            tag = bundle.getString("tag");
            if (type == PHONE) {
                tvSecond.setEnabled(false);
            } else if (type == TEL) {
                tvFirst.setEnabled(false);
            }
        }
        // Must exist before the first getCountryItems call, whose cached path obtains a message
        // from it straight away.
        handler = new MyHandler();

        // 按类型高亮对应的标签
        if (type == PHONE) {
            tvFirst.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            tvSecond.setBackgroundColor(Color.parseColor("#F3F3F5"));
        } else if (type == TEL) {
            tvFirst.setBackgroundColor(Color.parseColor("#F3F3F5"));
            tvSecond.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        }

        // Loads the list for the starting tab with message code 1.
        getCountryItems(getContext(), type, 1, "国家/地区获取中");
    }

    private void initListener() {
        tvFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Reloads type 1 without changing the type field; the item click then uses
                // whatever countryItemses this call leaves behind.
                getCountryItems(getContext(), 1, 1, "国家/地区获取中");
                tvFirst.setBackgroundColor(Color.parseColor("#ffffff"));
                tvSecond.setBackgroundColor(Color.parseColor("#F3F3F5"));
            }
        });

        tvSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                getCountryItems(getContext(), 2, 2, "区号获取中");
                tvFirst.setBackgroundColor(Color.parseColor("#F3F3F5"));
                tvSecond.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        });

        // Both buttons only close the dialog and post no event.
        left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                PhoneNumPrefixDialogFragment.this.dismiss();
            }
        });

        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                PhoneNumPrefixDialogFragment.this.dismiss();
            }
        });
    }

    /**
     * Fills the list for one type: a non-empty cached list is shown at once, otherwise a loading
     * dialog covers a server request whose parsed result is shown and saved back to the cache. The
     * loading dialog appears only when context is a BasicFragmentActivity; any other context
     * throws ClassCastException, which is caught and printed so the request still runs.
     */
    public void getCountryItems(final Context context, final int type, final int what, String msg) {
        countryItemses = NewDictItemsUtils.getInstance().getCountryItems(context, type);
        if (null == countryItemses || countryItemses.size() == 0) {
            try {
                ((BasicFragmentActivity) context).showLoadDialog(context, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("type", type + "");
            final String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/dict/getPhoneCode";
            NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(context, url, params) {
                @Override
                public void _onError(String exception) {
                    try {
                        ((BasicFragmentActivity) context).closeLoadDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Errors only close the loading dialog and toast; the list already on screen
                    // stays as it was.
                    ToastUtil.showSingletonToast("类型获取失败~~");
                }

                @Override
                public void onResponse(HttpRes s) {
                    try {
                        ((BasicFragmentActivity) context).closeLoadDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (s.isSuccess()) {
                        try {
                            // Parse errors, including a ClassCastException from a non-object array
                            // element, fall into the catch below and show the same failure toast.
                            countryItemses = parseArray(s.getData(), type);
                            List<String> countryStr = listToArray(countryItemses);
                            if (null != countryStr && countryStr.size() > 0) {
                                Message msg = handler.obtainMessage();
                                msg.obj = countryStr;
                                msg.what = what;
                                handler.sendMessage(msg);
                                // Saved only when at least one entry came back, so an empty result
                                // is fetched again on the next call.
                                NewDictItemsUtils.getInstance().saveCountryItems(context, countryItemses);
                            }
                        } catch (Exception e) {
                            ToastUtil.showSingletonToast("类型获取失败~~");
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showSingletonToast("类型获取失败~~");
                    }
                }
            });
        } else {
            // Cache hit: no loading dialog and no request, only the handler message.
            List<String> countryStr = listToArray(countryItemses);
            if (null != countryStr && countryStr.size() > 0) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = countryStr;
                handler.sendMessage(message);
            }
        }

    }

    /**
     * Turns each entry into its value, one space, then its key; for example value "X" and key "44"
     * give "X 44". Returns null rather than an empty list for null or empty input, which callers
     * treat as nothing to show.
     */
    private List<String> listToArray(List<CountryItems> countryItemses) {
        if (null != countryItemses && countryItemses.size() > 0) {
            List<String> mLists = new ArrayList<String>();
            for (int i = 0; i < countryItemses.size(); i++) {
                CountryItems item = countryItemses.get(i);
                mLists.add(item.getValue() + " " + item.getKey());
            }
            return mLists;
        } else {
            return null;
        }
    }

    /**
     * Builds entries from a JSON array of objects with "key" and "value" fields, stamping each one
     * with the requested type; an empty array yields an empty list.
     */
    public static List<CountryItems> parseArray(String text, int type) {
        List<CountryItems> items = new ArrayList<CountryItems>();
        JSONArray array = JSON.parseArray(text);
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = (JSONObject) array.get(i);
            CountryItems item = new CountryItems();
            item.setType(type);
            item.setKey(object.getString("key"));
            item.setValue(object.getString("value"));
            items.add(item);
        }
        return items;
    }

    /**
     * Created in initData with the no-argument constructor, so it delivers on that thread's
     * Looper, where the adapter can be refreshed; msg.what is not read here.
     */
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Empties the previous list object before the field is pointed at the received one.
            mLists.clear();
            mLists = (ArrayList<String>) msg.obj;
            typeAdapter.notifyDataSetChanged();
        }
    }


    class SelectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads mLists at call time, so the reassignment in MyHandler is picked up by
            // notifyDataSetChanged.
            return mLists == null ? 0 : mLists.size();
        }

        @Override
        public Object getItem(int position) {
            // Placeholder item and id; the click listener reads mLists by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is offered.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_select_dialogfragment, parent, false);
            }
            TextView text = ViewHolder.get(convertView, android.R.id.text1);
            text.setText(mLists.get(position) + "");
            text.setGravity(Gravity.LEFT);
            return convertView;
        }

    }
}

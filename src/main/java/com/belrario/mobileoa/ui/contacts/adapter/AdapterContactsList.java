/*
 * Binds contact entities to the rows of an alphabetical directory. Each row shows the avatar, name
 * and department, plus an optional medal image and level label read from the messaging SDK's user
 * info, and a letter header on the first row of each initial. getView relies on
 * getSectionForPosition and getPositionForSection, which treat the upper-cased first character of
 * getFirstLetter as the section, so the list must be grouped by that letter for a header to appear
 * once per group. Each row wires three taps: the chat icon opens a one-to-one session, the phone
 * icon fetches numbers from the server to dial or offer a choice, and the row body goes to
 * ItemClickListener.
 */
package com.belrario.mobileoa.ui.contacts.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.belrario.chat.DemoCache;
import com.belrario.chat.session.SessionHelper;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestContactsInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterContactsList extends BaseAdapter implements SectionIndexer {

    private Activity mActivity;
    private List<ContactsInfoEntity> list;
    private LayoutInflater inflater;

    public AdapterContactsList(Activity activity,
                               List<ContactsInfoEntity> list) {
        this.mActivity = activity;
        this.list = list;
    }

    public void updateListView(List<ContactsInfoEntity> list) {
        // The held list is emptied in place before the new one replaces it, so the list given to
        // the constructor or to an earlier call is left empty for its owner too. If the argument
        // is the very list already held, the adapter ends up with no rows.
        this.list.clear();
        this.list = list;

        notifyDataSetChanged();
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Returns null for every position; click listeners receive the list and the position instead.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup arg2) {

        ViewHolder holder;
        // A new row inflates the layout, caches its child views in a ViewHolder and bolds the
        // level label once; recycled rows skip this and read the holder from the tag.
        if (view == null) {
            inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.items_contacts_lists, null);
            holder = new ViewHolder();
            holder.ivHead = (HeadImageView) view.findViewById(R.id.head);
            holder.tvTitle = (TextView) view.findViewById(R.id.workerName);
            holder.imgTag = (ImageView) view.findViewById(R.id.img_tag);
            holder.tvJb = (TextView) view.findViewById(R.id.tv_jb);
            holder.tvDeptName = (TextView) view.findViewById(R.id.deptName);
            holder.imgChat = (ImageView) view.findViewById(R.id.img_chat);
            holder.imgPhone = (ImageView) view.findViewById(R.id.img_phone);
            holder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            holder.tvContent = (LinearLayout) view.findViewById(R.id.content);
            holder.view_temp2 = view.findViewById(R.id.view_temp2);
            holder.top_linear = (LinearLayout) view.findViewById(R.id.top_linear);
            TextViewUtils.setBoldText(holder.tvJb);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final ContactsInfoEntity dto = list.get(position);

        if (dto != null) {
            // The header shows only on the row whose position equals the first index of its
            // section, and view_temp2 is hidden there. For initials A, A, B: position 1 has
            // section 65 and getPositionForSection(65) is 0, so the header is hidden and the
            // separator shown; position 2 has section 66 whose first index is 2, so B is shown.
            // Each call scans from the top, so binding one row costs time linear in the list size.
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(dto.getFirstLetter());
                holder.view_temp2.setVisibility(View.GONE);
            } else {
                holder.tvLetter.setVisibility(View.GONE);
                holder.view_temp2.setVisibility(View.VISIBLE);
            }
            holder.tvTitle.setText(dto.getWorkerName());
            // Badge and level appear only for a worker number that is non-empty, does not start
            // with "fcwhx", and has user info returned by the SDK. Every other branch hides both
            // views, so a recycled row does not keep the previous contact's badge.
            if (!TextUtil.isEmptyContent(dto.getWorkerNo())) {
                if (!dto.getWorkerNo().startsWith("fcwhx")) {
                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(dto.getWorkerNo());
                    if (userInfo != null) {
                        // The user info extension is parsed as a JSON object. When parsing yields
                        // null, every value stays null, which hides both badge and level below.
                        JSONObject obj = JSON.parseObject(userInfo.getExtension());
                        String sumHonourValue = null;
                        if (obj != null && obj.getString("sumHonourValue") != null) {
                            sumHonourValue = obj.getString("sumHonourValue");
                        }
                        String levelName = null;
                        if (obj != null && obj.getString("levelName") != null) {
                            levelName = obj.getString("levelName");
                        }
                        String levelUrl = null;
                        if (obj != null && obj.getString("levelUrl") != null) {
                            levelUrl = obj.getString("levelUrl");
                        }
                        String medalUrl = null;
                        if (obj != null && obj.getString("medalUrl") != null) {
                            medalUrl = obj.getString("medalUrl");
                        }

                        String medalCount = null;
                        if (obj != null && obj.getString("medalCount") != null) {
                            medalCount = obj.getString("medalCount");
                        }
                        if (!TextUtils.isEmpty(medalUrl)) {
                            Glide.with(mActivity).load(medalUrl).into(holder.imgTag);
                            holder.imgTag.setVisibility(View.VISIBLE);
                        } else {
                            holder.imgTag.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(levelName)) {
                            holder.tvJb.setText("" + levelName);
                            holder.tvJb.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvJb.setVisibility(View.GONE);
                        }
                    } else {
                        holder.imgTag.setVisibility(View.GONE);
                        holder.tvJb.setVisibility(View.GONE);
                    }
                } else {
                    holder.imgTag.setVisibility(View.GONE);
                    holder.tvJb.setVisibility(View.GONE);
                }
            } else {
                holder.imgTag.setVisibility(View.GONE);
                holder.tvJb.setVisibility(View.GONE);
            }

            holder.tvDeptName.setText(dto.getDeptName());

            // Starts a one-to-one session with the row's worker number only when DemoCache holds a
            // non-empty account; otherwise a toast says the user is not logged in.
            holder.imgChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    final String serviceId = dto==null?"":dto.getWorkerNo();
                    if(DemoCache.getAccount()!=null && !DemoCache.getAccount().equals("")){
                        SessionHelper.startP2PSession(mActivity, serviceId);
                    }else {
                        ToastUtil.showSingletonToast("未登录");
                    }
                }
            });

            holder.imgPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // The request carries three things: the current user's worker number, a
                    // one-element array with the tapped contact's worker number, and the device
                    // IMEI. The row's dto is read here, before the local declared next shadows it
                    // for the rest of this method.
                    String[] worknoos = new String[1];
                    worknoos[0] = dto.getWorkerNo();
                    RequestContactsInfo dto = new RequestContactsInfo(UserPreferenceUtils.getInstance(mActivity).getWorkerNo(),worknoos,
                            DeviceUtil.getImeiCode(mActivity));

                    // The request object travels as JSON under the single form key msgBody. It is
                    // posted to the IMApi host's /aicp/mainremote path with the GROUP service code
                    // and the code 50011.
                    Map<String, String> maps = new HashMap<String, String>();
                    maps.put("msgBody", JSON.toJSONString(dto));
                    String url = IMApi.getHost(mActivity) + "/aicp/mainremote";
                    NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V, maps, new OAAseFastJsonCallback(mActivity, url, maps) {
                        @Override
                        public void _onError(Throwable e) {
                            ToastUtil.showSingletonToast(mActivity, "数据获取失败，稍后刷新一下试试^_^");
                        }

                        @Override
                        public void onResponse(HttpRes response) {
                            // Three cases show the same generic retry toast: a null response, a
                            // failed one with no error text, and a success that parses no rows. A
                            // failed response with an error message shows that message instead.
                            if (null == response) {
                                ToastUtil.showSingletonToast(mActivity, "数据获取失败，稍后刷新一下试试^_^");
                            } else if (response.isSuccess()) {
                                List<ContactsInfoEntity> results = RequestUtil.strArrayJson(response.getData(), "", ContactsInfoEntity.class);
                                if (null != results && results.size() != 0) {
                                    // Only the first returned entity is used. It is saved to
                                    // ContactsDao before any number is checked, so the local store
                                    // is refreshed even when the contact has no number.
                                    ContactsInfoEntity entity = results.get(0);
                                    ContactsDao.getInstance(mActivity).saveContacts(entity);
                                    // With neither mobile nor landline, a toast asks for another
                                    // way to reach the person. With both, a BaseDialog lists the
                                    // two numbers. With exactly one, it is dialled directly
                                    // through SystemUtils.callPhone.
                                    if (TextUtils.isEmpty(entity.getPhone()) && TextUtils.isEmpty(entity.getPhoneTel())) {
                                        ToastUtil.showSingletonToast("该人暂无号码，请使用其他方式联系");
                                    } else {
                                        if (!TextUtils.isEmpty(entity.getPhone()) && !TextUtils.isEmpty(entity.getPhoneTel())) {
                                            List<String> mDatas = new ArrayList<>();
                                            mDatas.add(entity.getPhone());
                                            mDatas.add(entity.getPhoneTel());
                                            dialog = new BaseDialog(mActivity, null, R.style.MyDialogStyle,403, mDatas);
                                            dialog.show();
                                        } else if (!TextUtils.isEmpty(entity.getPhone())) {
                                            SystemUtils.callPhone(mActivity, entity.getPhone());
                                        } else if (!TextUtils.isEmpty(entity.getPhoneTel())) {
                                            SystemUtils.callPhone(mActivity, entity.getPhoneTel());
                                        }
                                    }
                                } else {
                                    ToastUtil.showSingletonToast(mActivity, "数据获取失败，稍后刷新一下试试^_^");
                                }
                            } else {
                                if (TextUtils.isEmpty(response.getErrorMsg())) {
                                    ToastUtil.showSingletonToast(mActivity, "数据获取失败，稍后刷新一下试试^_^");
                                } else {
                                    ToastUtil.showSingletonToast(mActivity, response.getErrorMsg());
                                }
                            }
                        }
                    });
                }
            });

            // Taps on the content area go to the ItemClickListener with the bound position and the
            // whole list.
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(position, list);
                    }
                }
            });

            // The avatar URL comes from JJSUtils.imageUrl applied to the head picture, loaded with
            // options built from avatar_def.
            ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(dto.getHeadPic()), holder.ivHead, ImageOptions.getInstance().options(R.drawable.avatar_def, 0));
        }
        return view;
    }

    /**
     * Returns the character code of the upper-cased first letter. getFirstLetter must be non-empty,
     * or charAt throws.
     */
    public int getSectionForPosition(int position) {
        return list.get(position).getFirstLetter().toUpperCase().charAt(0);
    }

    /**
     * Scans from the first row for the first entry whose upper-cased initial has the character
     * code section, such as 66 for B, and returns -1 when no row matches. Every entry checked must
     * have a non-empty getFirstLetter, because charAt(0) is read for each one.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i).getFirstLetter().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    class ViewHolder {
        HeadImageView ivHead;
        TextView tvTitle;
        ImageView imgTag;
        TextView tvJb;
        TextView tvDeptName;
        TextView tvLetter;
        LinearLayout tvContent;
        View tvLine;
        ImageView imgChat;
        ImageView imgPhone;
        View view_temp2;
        LinearLayout top_linear;
    }

    /**
     * Read at tap time, so it may be set or replaced after rows are bound; when unset, taps are
     * only reported to DSAgent.
     */
    ItemClickListener mItemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position, List<ContactsInfoEntity> list);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Returns null, so no section objects exist; sections here are plain character codes.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Holds the latest two-number dialog; each such phone tap replaces it with a new instance.
     */
    BaseDialog dialog;
}

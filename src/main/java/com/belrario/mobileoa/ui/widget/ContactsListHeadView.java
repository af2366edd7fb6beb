/*
 * Builds the header shown above a contacts list and handles what is launched from it: entries that
 * open other screens, a full-screen search popup, and the forwarding of chat messages or a
 * schedule to a chosen contact. A caller creates it with getInstance, then calls initialization to
 * look up the views, show or hide entries by type and isYxtlz, and register click listeners, and
 * then adds getView to the list. Typing in the popup stores the text in searchName and posts a
 * server query. A reply whose query text no longer equals searchName is dropped, and a matching
 * reply replaces searchList and refreshes the adapter. Tapping a result opens the forward dialog
 * when type is 3; otherwise it fetches the contact's details and opens a profile screen, and each
 * failure path falls back to the contact info screen.
 */
package com.belrario.mobileoa.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.GridLayout;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestContactsInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.chat.activity.ImBlackListActivity;
import com.belrario.mobileoa.ui.contacts.activity.ContactsInfoActivity;
import com.belrario.mobileoa.ui.contacts.activity.LabelManageActivity;
import com.belrario.mobileoa.ui.contacts.activity.MarkdiscussActivity;
import com.belrario.mobileoa.ui.contacts.activity.MyGroupActivity;
import com.belrario.mobileoa.ui.contacts.activity.ServiceSubscriptActivity;
import com.belrario.mobileoa.ui.contacts.activity.ZdrbdsActivity;
import com.belrario.mobileoa.ui.contacts.adapter.AdapterContactsSearch;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.model.ShareCustom;
import com.netease.nim.uikit.PushContentUtil;
import com.netease.nim.uikit.model.IMMessageEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Header view for the contacts list; it is also the item listener for the search popup.
 * getInstance builds a new instance on each call. initialization() returns this instance and the
 * search adapter listens to this instance.
 */
public class ContactsListHeadView implements View.OnClickListener, AdapterContactsSearch.ItemClickListener {

    /**
     * Root of the inflated item_head layout. It is created in the constructor and returned by
     * getView, so it exists before initialization looks anything up in it.
     */
    private View view = null;
    /**
     * Header entries found by initialization. Each one gets this object as its click listener, and
     * onClick tells them apart by view id.
     */
    private RelativeLayout newFriends,seachLayout,cooperationWithPeople,labelFunction;
    private TextView grop,tag,service_subscript,layout_heimingdan,layout_markdiscuss;
    /**
     * Host screen. It is the Context for inflating, Intents, system services and network
     * callbacks, and it is finished after a successful forward.
     */
    private Activity activity = null;
    /**
     * Results shown by the search adapter. The list is cleared when a popup is built and when the
     * search text is emptied, and it is replaced by a new list on each reply that still matches.
     */
    private List<ContactsInfoEntity> searchList = new ArrayList<ContactsInfoEntity>();
    private ListView searchListView;
    /**
     * Loading label inside the popup. It is shown when a query is posted and hidden only by a
     * reply or error whose query text still equals searchName.
     */
    private TextView txtLoading;
    /**
     * Current search popup, or null. The header tap toggles it, and the popup's own close paths
     * set it back to null so that the next tap builds a new one.
     */
    private PopupWindow searchWindow;
    /**
     * Latest text typed in the search box. Each request captures it, and the reply is applied only
     * if the value is still the same, so only the newest query updates the list.
     */
    private String searchName;
    /**
     * Read by onItemClick, which ignores taps while it is true. The search callbacks set it to
     * false.
     */
    private boolean isLoading;
    private AdapterContactsSearch adapter;
    /**
     * Dialog built by showCollectDialog. CollectForwardSendListener dismisses this field, so the
     * field must be set before its send button is tapped.
     */
    private ForwardDialog forwardDialog;
    private MyDialog myDialog;
    /**
     * Selection mode given to getInstance. Value 3 trims the header and makes a tap on a search
     * result open the forward dialog instead of a profile. It is also passed on as the selectType
     * extra.
     */
    private int type = 0;
    //控制按钮的线显示
    private View view_lien, view_liens, view_lienss;
    private GridLayout mGlContainer;
    /**
     * Forward payload given to getInstance. It is put unchanged into the Intent extras for the
     * group, tag and mark screens, and it is passed to the forward dialog.
     */
    private String msgContent;
    /**
     * Account of the chat the forward started from. When the chosen recipient equals it, extra bus
     * events go to that chat, such as the message event and "scroll_bottom".
     */
    private String fromAccount;
    private ShareCustom mShareCustom;
    /**
     * Origin code of the forward. 9 sends a schedule through transferSchedule; 8, 10 and 11 end in
     * a confirm dialog; any other value shows a toast and finishes.
     */
    private int messageComeFrom;
    /**
     * When this is 1 and type is not 3, initialization shows the mark-discussion entry. Any other
     * value hides that entry.
     */
    private int isYxtlz;
    /**
     * Messages to forward. doCollectForwardMessage rebuilds each one for the new recipient. The
     * list is cast to Serializable for Intent extras, so a non-null list must be serializable or
     * the cast throws.
     */
    private List<IMMessage> messageList;
    /**
     * Schedule to send when messageComeFrom is 9. It is also passed as an extra to the group and
     * tag screens.
     */
    private String scheduleId;



    /**
     * The layout is inflated with no parent, so the root's layout attributes are not applied here.
     * Views are not looked up yet, so initialization must run before the header is used.
     */
    public ContactsListHeadView(Activity activity){
        this.view = activity.getLayoutInflater().inflate(R.layout.item_head, null);
        this.activity = activity;
    }

    /**
     * Always builds a new instance. The arguments are stored
     * unchanged and later passed on as Intent extras or to the forward dialog.
     */
    public static ContactsListHeadView getInstance(Activity activity, int type, String msgContent, String fromAccount, ShareCustom mShareCustom, int messageComeFrom, List<IMMessage> messageList, int isYxtlz, String scheduleId){
        // Fields are set straight after construction because initialization reads type and
        // isYxtlz. Calling initialization before they are set would use the default of 0 for both.
        ContactsListHeadView contactsListHeadView = new ContactsListHeadView(activity);
        contactsListHeadView.type = type;
        contactsListHeadView.msgContent = msgContent;
        contactsListHeadView.fromAccount = fromAccount;
        contactsListHeadView.mShareCustom = mShareCustom;
        contactsListHeadView.messageComeFrom = messageComeFrom;
        contactsListHeadView.messageList = messageList;
        contactsListHeadView.isYxtlz = isYxtlz;
        contactsListHeadView.scheduleId = scheduleId;
        return contactsListHeadView;
    }

    /**
     * Returns this instance.
     */
    public ContactsListHeadView initialization(){
        // Each id must exist in item_head, because the results are used below without a null
        // check.
        mGlContainer = (GridLayout)view.findViewById(R.id.layout_my_group);
        newFriends = (RelativeLayout) view.findViewById(R.id.layout_zdrbds);
        grop = (TextView)view.findViewById(R.id.layout_group);
        tag = (TextView)view.findViewById(R.id.layout_tag);
        service_subscript = (TextView)view.findViewById(R.id.layout_service_subscript);
        layout_heimingdan = (TextView)view.findViewById(R.id.layout_heimingdan);
        layout_markdiscuss = (TextView)view.findViewById(R.id.layout_markdiscuss);
        seachLayout = (RelativeLayout)view.findViewById(R.id.seach_layout);
        view_lien = view.findViewById(R.id.view_lien);
        cooperationWithPeople = (RelativeLayout)view.findViewById(R.id.layout_zrhz);
        view_liens = view.findViewById(R.id.view_liens);
        labelFunction = (RelativeLayout)view.findViewById(R.id.layout_bq);
        view_lienss = view.findViewById(R.id.view_lienss);
        // Type 3 hides every entry except group and tag, along with all three divider lines. Those
        // two entries get 60 dp outer margins, group on the left and tag on the right.
        if(type == 3){
            newFriends.setVisibility(View.GONE);
            view_lien.setVisibility(View.GONE);
            cooperationWithPeople.setVisibility(View.GONE);
            view_liens.setVisibility(View.GONE);
            labelFunction.setVisibility(View.GONE);
            view_lienss.setVisibility(View.GONE);
            ((GridLayout.LayoutParams)grop.getLayoutParams()).leftMargin = DensityUtil.dip2px(60);
            ((GridLayout.LayoutParams)tag.getLayoutParams()).rightMargin = DensityUtil.dip2px(60);
            layout_heimingdan.setVisibility(View.GONE);
            service_subscript.setVisibility(View.GONE);
            layout_markdiscuss.setVisibility(View.GONE);

        }else {
            // Any other type shows the cooperation and label entries and their dividers. The
            // new-friends, group, tag, subscription and blacklist entries keep their visibility
            // from the layout.
            cooperationWithPeople.setVisibility(View.VISIBLE);
            view_liens.setVisibility(View.VISIBLE);
            labelFunction.setVisibility(View.VISIBLE);
            view_lienss.setVisibility(View.VISIBLE);
            // The mark-discussion entry depends only on isYxtlz here; for type 3 it is hidden
            // whatever isYxtlz holds.
            if(isYxtlz == 1){
                layout_markdiscuss.setVisibility(View.VISIBLE);
            }else{
                layout_markdiscuss.setVisibility(View.GONE);
            }
        }
        // Listeners are registered after the visibility is set. Hidden entries also get one, but
        // they cannot be tapped while they are gone.
        seachLayout.setOnClickListener(this);
        newFriends.setOnClickListener(this);
        cooperationWithPeople.setOnClickListener(this);
        labelFunction.setOnClickListener(this);
        grop.setOnClickListener(this);
        tag.setOnClickListener(this);
        service_subscript.setOnClickListener(this);
        layout_heimingdan.setOnClickListener(this);
        layout_markdiscuss.setOnClickListener(this);

        return this;

    }

    /**
     * Returns the same root before and after initialization. Callers should run initialization
     * first so that listeners and visibility are in place.
     */
    public View getView(){
        return this.view;
    }



    @Override
    public void onClick(View v) {
        // The click is logged for statistics before the dispatch on the view id.
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.seach_layout) {
            // A second tap while the popup shows dismisses it. That leaves the field set, but
            // isShowing is then false, so the next tap still builds a fresh popup.
            if(searchWindow != null && searchWindow.isShowing()) {
                searchWindow.dismiss();
            }else {
                initPopupWindow();
            }
        } else if (id == R.id.layout_zdrbds) {
            activity.startActivity(new Intent(activity,ZdrbdsActivity.class));
        } else if (id == R.id.layout_zrhz) {
            try {
                // The cooperation screen is loaded by class name at runtime. If the class is
                // absent, the exception is only printed and nothing opens, yet the statistics
                // event below is still sent.
                Class<?> aClass = Class.forName("com.belrario.oa.hzdk.activity.CooperationWithPeopleActivity");
                Intent intent = new Intent(activity,aClass);
                activity.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // The event's eventValue is itself serialized to a JSON string before it is nested, so
            // the posted event holds a string in that field, not an object.
            JSONObject event = new JSONObject();
            event.put("eventName", "点击“找人合作”");
            JSONObject eventValue = new JSONObject();
            eventValue.put("workerId", UserPreferenceUtils.getInstance(activity).getWorkerId());
            event.put("eventValue", JSON.toJSONString(eventValue));
            DSAgent.onEvent("jjr_ky0001", JSON.toJSONString(event));
        } else if (id == R.id.layout_bq) { // 标签
            Intent labelIntent = new Intent(activity,LabelManageActivity.class);
            activity.startActivity(labelIntent);
        } else if (id == R.id.layout_group) {
            // The group and tag entries open the same screen and differ only in the type extra:
            // "0" here and "1" for tags. The forward payload is passed along with it.
            Intent intent = new Intent(activity, MyGroupActivity.class);
            intent.putExtra("type","0");
            intent.putExtra("selectType",type);
            intent.putExtra("msgContent",msgContent);
            intent.putExtra("fromAccount",fromAccount);
            intent.putExtra("scheduleId",scheduleId);
            intent.putExtra("mShareCustom",mShareCustom);
            intent.putExtra("messageComeFrom",messageComeFrom);
            intent.putExtra("scheduleId",scheduleId);
            // A null list passes this cast. A non-null list that is not Serializable throws
            // ClassCastException.
            intent.putExtra("messageList",(Serializable)messageList);
            activity.startActivity(intent);
        } else if (id == R.id.layout_tag) {
            Intent intent1 = new Intent(activity,MyGroupActivity.class);
            intent1.putExtra("type","1");
            intent1.putExtra("selectType",type);
            intent1.putExtra("msgContent",msgContent);
            intent1.putExtra("fromAccount",fromAccount);
            intent1.putExtra("scheduleId",scheduleId);
            intent1.putExtra("mShareCustom",mShareCustom);
            intent1.putExtra("messageComeFrom",messageComeFrom);
            intent1.putExtra("messageList",(Serializable)messageList);
            activity.startActivity(intent1);
        } else if (id == R.id.layout_service_subscript) {
            Intent mIntent = new Intent(activity, ServiceSubscriptActivity.class);
            activity.startActivity(mIntent);
        } else if (id == R.id.layout_heimingdan) {
            Intent mIntent1 = new Intent(activity, ImBlackListActivity.class);
            activity.startActivity(mIntent1);
        } else if (id == R.id.layout_markdiscuss) {
            // Sends type "1" and the same payload as the tag entry, without scheduleId.
            Intent mIntent2 = new Intent(activity, MarkdiscussActivity.class);
            mIntent2.putExtra("type","1");
            mIntent2.putExtra("selectType",type);
            mIntent2.putExtra("msgContent",msgContent);
            mIntent2.putExtra("fromAccount",fromAccount);
            mIntent2.putExtra("mShareCustom",mShareCustom);
            mIntent2.putExtra("messageComeFrom",messageComeFrom);
            mIntent2.putExtra("messageList",(Serializable)messageList);
            activity.startActivity(mIntent2);
        }
    }

    private void initPopupWindow() {
        // Each call builds a new popup view and a new adapter bound to the shared searchList, then
        // shows the popup over the title bar.
        View windowView = activity.getLayoutInflater().inflate(R.layout.popwindow_contact_search, null);
        searchListView = (ListView)windowView.findViewById(R.id.lv_searchinfo);
        txtLoading = (TextView)windowView.findViewById(R.id.txt_loading);
        // Resetting searchName and clearing searchList makes every new popup start empty. The edit
        // text is later filled from searchName, so it starts blank as well.
        searchName = "";
        searchList.clear();
        adapter = new AdapterContactsSearch(activity,searchList);
        adapter.setItemClickListener(this);
        searchListView.setAdapter(adapter);
        windowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (searchWindow != null && searchWindow.isShowing()) {
                    searchWindow.dismiss();
                    searchWindow = null;
                }
                return false;
            }
        });
        // Touches on the popup's root toggle the soft keyboard with HIDE_NOT_ALWAYS. The listener
        // returns false, so the touch is not consumed.
        windowView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });
        // Full-screen and focusable, so the search field can take keyboard input and the back key
        // can close the popup.
        searchWindow = new PopupWindow(windowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        searchWindow.setOutsideTouchable(true);
        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        searchWindow.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.half_transparent)));
        // The anchor is title_layout in the host activity's own layout. That id must be present,
        // because the result is used without a null check.
        final View view = activity.findViewById(R.id.title_layout);
        if(view.getWindowToken() != null){
            // The offset of minus the anchor's height moves the popup up so its top sits at the
            // title bar's top. For example, a 48 px title gives a y offset of -48.
            searchWindow.showAsDropDown(view, 0, -view.getHeight());
            searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }else {
            // A popup needs the anchor's window token. If the title is not attached yet, showing
            // waits for the attach callback, which removes itself so the popup is shown only once.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if(view.getWindowToken() != null){
                        searchWindow.showAsDropDown(view, 0, -view.getHeight());
                        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        view.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }
        // Posted with zero delay, so it runs after the current message, once the popup has been
        // shown. toggleSoftInput flips the keyboard state rather than forcing it shown or hidden.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }, 0);

        // Views are looked up in the popup's content view, which is the windowView inflated above.
        View popContentView  = searchWindow.getContentView();
        final EditText searchEdt = (EditText)popContentView.findViewById(R.id.edt_contact_search);
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // 3 is EditorInfo.IME_ACTION_SEARCH. Pressing search with non-blank text stores
                // the trimmed text and closes the popup. Returning false leaves the rest of the
                // key handling to the platform.
                if(3 == actionId){
                    if(searchEdt.getText().toString().trim().length()>0){
                        searchName = searchEdt.getText().toString().trim();
                        if (searchWindow != null && searchWindow.isShowing()) {
                            searchWindow.dismiss();
                            searchWindow = null;
                        }
                    }
                }
                return false;
            }
        });

        TextView txtCancel = (TextView) popContentView.findViewById(R.id.btn_cancel);
        final ImageView searchDel = (ImageView) popContentView.findViewById(R.id.search_delete);
        ImageView ivBack = (ImageView) popContentView.findViewById(R.id.backBtn);
        // Back and cancel both clear searchName and null the field, so the header tap builds a new
        // popup the next time.
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (searchWindow != null && searchWindow.isShowing()) {
                    searchName = "";
                    searchWindow.dismiss();
                    searchWindow = null;
                }

            }
        });
        // The text watcher is added below this setText, so filling the field here does not start a
        // search.
        searchEdt.setText(searchName);
        Editable etable = searchEdt.getText();
        // Places the cursor after any existing text. With searchName reset above, the field is
        // empty and the cursor sits at 0.
        Selection.setSelection(etable,etable.length());
        txtCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (searchWindow != null && searchWindow.isShowing()) {
                    searchName = "";
                    searchWindow.dismiss();
                    searchWindow = null;
                }
            }

        });

        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The clear icon follows the text length: it is shown for one or more characters
                // and hidden for none.
                if(s.length()>0){
                    searchDel.setVisibility(View.VISIBLE);
                }else{
                    searchDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text clears the results instead of querying. Any other text, even a single
                // space, becomes searchName and posts a query, so each keystroke sends a request.
                if (TextUtils.isEmpty(s)) {
                    // The clear and refresh are skipped when the list is already empty.
                    if (!CommonUtils.isEmpty(searchList)) {
                        searchList.clear();
                        adapter.updateListView(searchList);
                    }
                } else {
                    searchName = s.toString();
                    seachUserValues();
                }

            }
        });

        searchDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Clearing the field through setText fires the watcher, which empties the results
                // and hides this icon.
                searchEdt.setText("");
            }
        });

    }

    @Override
    public void onItemClick(int position, List<ContactsInfoEntity> searchList) {
        // Acts only on a non-empty list, a non-negative position and while isLoading is false. The
        // searchList parameter is the adapter's list, and it shadows the field of the same name.
        if(!CommonUtils.isEmpty(searchList) && !this.isLoading && position>=0){
            if(type == 3){
                // In type 3 the tap does not close the popup; the forward dialog opens on top of
                // it.
                showCollectDialog(searchList.get(position));
            }else {
                // Positions past the end of the list are ignored. A valid tap closes the popup
                // before a profile opens.
                if (position < searchList.size()) {
                    if (searchWindow != null && searchWindow.isShowing()) {
                        searchWindow.dismiss();
                        searchWindow = null;
                    }
                    // Final so that the network callbacks below can read the tapped result after
                    // the reply arrives.
                    final ContactsInfoEntity bean = searchList.get(position);
                    Intent mIntent;
                    // A result with no workerNo is not looked up on the server. The contact info
                    // screen opens straight away, keyed by workerId since workerNo is empty.
                    if(TextUtils.isEmpty(bean.getWorkerNo())){
                        mIntent = new Intent(this.activity, ContactsInfoActivity.class);
                        if(!TextUtils.isEmpty(bean.getWorkerNo())){
                            mIntent.putExtra("workerNo",bean.getWorkerNo());
                        }else {
                            mIntent.putExtra("workerId", bean.getWorkerId());
                        }
                        this.activity.startActivity(mIntent);
                    }else{
                        try {
                            // With a workerNo, the full record is fetched first. The request holds
                            // the current user's workerNo, a one-element array with the tapped
                            // workerNo and the device IMEI, and it is serialized as msgBody.
                            String[] str = {bean.getWorkerNo()};
                            RequestContactsInfo mRequestContactsInfo = new RequestContactsInfo(UserPreferenceUtils.getInstance(activity).getWorkerNo(),
                                    str, DeviceUtil.getImeiCode(activity));
                            Map<String, String> map = new HashMap<>();
                            map.put("msgBody", JSON.toJSONString(mRequestContactsInfo));
                            String url = HostManage.getOABaseUrl(activity) + "/aicp/mainremote";
                            NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V,
                                    map, new OAAseFastJsonCallback(activity, url, map) {
                                        @Override
                                        public void onResponse(HttpRes response) {
                                            if (response.isSuccess()) {
                                                // Only the first returned contact is used. It is
                                                // saved to the local contacts store before a screen
                                                // is chosen.
                                                List<ContactsInfoEntity> groups = RequestUtil.strArrayJson(response.getData(), "",ContactsInfoEntity.class);
                                                ContactsInfoEntity contactsInfoEntity = null;
                                                if(groups != null && groups.size() != 0){
                                                    contactsInfoEntity = groups.get(0);
                                                }
                                                if (contactsInfoEntity != null) {
                                                    ContactsDao.getInstance(activity).saveContacts(contactsInfoEntity);
                                                    // A contact with dutyTypeGroup 2 and a
                                                    // specialHomeShow other than 1 opens the cooperation
                                                    // detail screen, loaded by class name, if it has a
                                                    // workerId. Otherwise, or if that class is absent,
                                                    // the contact info screen opens.
                                                    if (contactsInfoEntity.getDutyTypeGroup() == 2 && contactsInfoEntity.getSpecialHomeShow() != 1) {
                                                        try {
                                                            if(!TextUtils.isEmpty(contactsInfoEntity.getWorkerId())){
                                                                Class<?> aClass = Class.forName("com.belrario.oa.hzdk.activity.NewCooperationPeopleDetailActivity");
                                                                Intent intent = new Intent(activity,aClass);
                                                                intent.putExtra("workerId", contactsInfoEntity.getWorkerId());
                                                                activity.startActivity(intent);
                                                            }else {
                                                                Intent mIntent = new Intent(activity, ContactsInfoActivity.class);
                                                                if(!TextUtils.isEmpty(bean.getWorkerNo())){
                                                                    mIntent.putExtra("workerNo",bean.getWorkerNo());
                                                                }else {
                                                                    mIntent.putExtra("workerId", bean.getWorkerId());
                                                                }
                                                                activity.startActivity(mIntent);
                                                            }
                                                        } catch (ClassNotFoundException e) {
                                                            e.printStackTrace();
                                                            Intent mIntent = new Intent(activity, ContactsInfoActivity.class);
                                                            if(!TextUtils.isEmpty(bean.getWorkerNo())){
                                                                mIntent.putExtra("workerNo",bean.getWorkerNo());
                                                            }else {
                                                                mIntent.putExtra("workerId", bean.getWorkerId());
                                                            }
                                                            activity.startActivity(mIntent);
                                                        }
                                                    } else {
                                                        Intent mIntent = new Intent(activity, ContactsInfoActivity.class);
                                                        if(!TextUtils.isEmpty(bean.getWorkerNo())){
                                                            mIntent.putExtra("workerNo",bean.getWorkerNo());
                                                        }else {
                                                            mIntent.putExtra("workerId", bean.getWorkerId());
                                                        }
                                                        activity.startActivity(mIntent);
                                                    }
                                                } else {
                                                    Intent mIntent = new Intent(activity, ContactsInfoActivity.class);
                                                    if(!TextUtils.isEmpty(bean.getWorkerNo())){
                                                        mIntent.putExtra("workerNo",bean.getWorkerNo());
                                                    }else {
                                                        mIntent.putExtra("workerId", bean.getWorkerId());
                                                    }
                                                    activity.startActivity(mIntent);
                                                }
                                            } else {
                                                // A failed reply, like an empty one, ends on the
                                                // contact info screen, keyed by the tapped result's
                                                // workerNo.
                                                Intent mIntent = new Intent(activity, ContactsInfoActivity.class);
                                                if(!TextUtils.isEmpty(bean.getWorkerNo())){
                                                    mIntent.putExtra("workerNo",bean.getWorkerNo());
                                                }else {
                                                    mIntent.putExtra("workerId", bean.getWorkerId());
                                                }
                                                activity.startActivity(mIntent);
                                            }
                                        }

                                        @Override
                                        public void _onError(Throwable e) {
                                            // A network error also falls back to the contact info
                                            // screen, so a tap with a workerNo always ends on some
                                            // screen unless the callback never runs.
                                            Intent mIntent = new Intent(activity, ContactsInfoActivity.class);
                                            if(!TextUtils.isEmpty(bean.getWorkerNo())){
                                                mIntent.putExtra("workerNo",bean.getWorkerNo());
                                            }else {
                                                mIntent.putExtra("workerId", bean.getWorkerId());
                                            }
                                            activity.startActivity(mIntent);
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An exception thrown while building or posting the request is caught
                            // here, and the same fallback screen opens at once.
                            mIntent = new Intent(this.activity, ContactsInfoActivity.class);
                            if(!TextUtils.isEmpty(bean.getWorkerNo())){
                                mIntent.putExtra("workerNo",bean.getWorkerNo());
                            }else {
                                mIntent.putExtra("workerId", bean.getWorkerId());
                            }
                            this.activity.startActivity(mIntent);
                        }
                    }
                }
            }
        }
    }

    private void seachUserValues(){
        // Captured so each callback can tell whether the user has typed since. For example, typing
        // "a" then "ab" sends two requests, and the reply for "a" is dropped because searchName is
        // now "ab".
        final String requestName = searchName;
        Map<String, String> map = new HashMap<String, String>();
        JSONObject param = new JSONObject();
        param.put("name", searchName);
        param.put("workerId", UserPreferenceUtils.getInstance(activity).getWorkerId());
        param.put("imei", DeviceUtil.getImeiCode(activity));
        // Asks for page 1 with up to 50 rows, so a query with more matches shows only the first
        // 50.
        param.put("page", 1);
        param.put("rows", 50);
        map.put("msgBody", JSON.toJSONString(param));
        String url = HostManage.getOABaseUrl(activity) + "/aicp/mainremote";
        // The label is hidden only by a reply that still matches. A stale reply returns before
        // touching it, and the newer request's reply hides it.
        txtLoading.setVisibility(View.VISIBLE);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50014", ASEComm.ASE_V, map, new OAAseFastJsonCallback(activity, url, map) {

            @Override
            public void onResponse(HttpRes response) {
                if (requestName == null || !requestName.equals(searchName)) {
                    return;
                }
                isLoading = false;
                txtLoading.setVisibility(View.GONE);
                // A null response shows the server error text. A success parses data as an object
                // whose empList field holds the result array.
                if (response == null) {
                    ToastUtil.showSingletonToast(activity, activity.getResources().getString(R.string.server_error));
                } else if (response.isSuccess()) {
                    JSONObject object = JSON.parseObject(response.getData());
                    // Replaces the field with a new list rather than filling the old one. The
                    // adapter receives it through updateListView, and later clears in
                    // afterTextChanged act on this new list. An empty result shows a toast and
                    // clears the shown list.
                    searchList = JSON.parseArray(object.getString("empList"), ContactsInfoEntity.class);
                    if (CommonUtils.isEmpty(searchList)) {
                        searchList = new ArrayList<ContactsInfoEntity>();
                        adapter.updateListView(searchList);
                        ToastUtil.showSingletonToast(activity, "暂无搜索结果");
                    } else {
                        adapter.updateListView(searchList);
                    }
                } else {
                    // A failure shows the server's message, or the generic server error text when
                    // none is given. The shown list stays as it was.
                    if(TextUtils.isEmpty(response.getErrorMsg())){
                        ToastUtil.showSingletonToast(activity, activity.getString(R.string.server_error));
                    }else {
                        ToastUtil.showSingletonToast(activity, response.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(Throwable e) {
                // A stale error is ignored in the same way as a stale reply, so an old request
                // failing cannot hide the label of a newer one.
                if (requestName == null || !requestName.equals(searchName)) {
                    return;
                }
                isLoading = false;
                txtLoading.setVisibility(View.GONE);
                ToastUtil.showSingletonToast(activity, activity.getResources().getString(R.string.server_error));
            }
        });
    }


    /**
     * 收藏转发弹窗
     * @param info
     */
    private void showCollectDialog(ContactsInfoEntity info){
        // The send listener is bound to the contact's workerNo and a P2P session. The field is
        // overwritten on each call, so the listener dismisses the most recent dialog.
        forwardDialog = new ForwardDialog(this.activity,  new CollectForwardSendListener(info.getWorkerNo(),SessionTypeEnum.P2P),R.style.MyDialogStyle, info, msgContent, mShareCustom, messageComeFrom);
        forwardDialog.show();
    }

    /**
     * 创建聊天收藏转发消息
     * @param sessionTypeEnum
     */
    private void doCollectForwardMessage(String workerNo, SessionTypeEnum sessionTypeEnum) {
        // Builds a forward copy of each stored message, addressed to workerNo and with push
        // content applied, then sends the copies. A null or empty messageList sends nothing and
        // posts no events.
        List<IMMessage> newMessageList = new ArrayList<>();
        if(messageList != null && messageList.size() != 0){
            for (IMMessage message : messageList){
                IMMessage createMessage = MessageBuilder.createForwardMessage(PushContentUtil.setPushContent(activity, message),workerNo, sessionTypeEnum);
                newMessageList.add(createMessage);
            }
        }
        for (IMMessage message : newMessageList){
            // Each send posts 19999 on the event bus. When the recipient is the account the
            // forward came from, an IMMessageEvent carrying the message is posted first.
            NIMClient.getService(MsgService.class).sendMessage(message, false);
            if(!TextUtils.isEmpty(fromAccount) && fromAccount.equals(workerNo)){
                IMMessageEvent imMessageEvent = new IMMessageEvent(message,1);
                EventBus.getDefault().post(imMessageEvent);
                 EventBus.getDefault().post(19999);
            }else {
                EventBus.getDefault().post(19999);
            }
        }
    }

    /**
     * Send action of the forward dialog. It holds the recipient and session type fixed when the
     * dialog was built.
     */
    class CollectForwardSendListener implements View.OnClickListener {

        private String workerNo;
        private SessionTypeEnum sessionTypeEnum;

        CollectForwardSendListener(String workerNo, SessionTypeEnum sessionTypeEnum){
            this.workerNo = workerNo;
            this.sessionTypeEnum = sessionTypeEnum;
        }

        @Override
        public void onClick(View view) {
            // 转发聊天和日程信息
            DSAgent.onClickView(view);
            // The dialog is dismissed before the recipient is checked, so an empty or null
            // workerNo closes it without sending anything.
            forwardDialog.dismiss();
            if (workerNo != null && !workerNo.isEmpty() ) {
                // A schedule forward goes only through the server and opens the chat with the
                // recipient when it succeeds. No bus events are posted on this path.
                if (messageComeFrom == 9) { //日程转发
                    transferSchedule(scheduleId, workerNo, true);
                } else { // 转发聊天类消息
                    doCollectForwardMessage(workerNo, sessionTypeEnum);
                    // The leave message is sent after the forwarded messages. This path needs
                    // mShareCustom and its getOther() to be non-null, since both are read without
                    // a check.
                    if(!TextUtils.isEmpty(mShareCustom.getOther().getShareLeaveMessage())){
                        sendLeaveMessage(workerNo, sessionTypeEnum);
                    }
                    // Origins 8, 10 and 11 end in the confirm dialog, whose buttons finish the
                    // activity. Any other origin shows a toast and finishes at once.
                    if (messageComeFrom == 8 || messageComeFrom == 10 || messageComeFrom == 11) {
                        showDialog();
                    } else {
                        ToastUtil.showSingletonToast("转发成功");
                        activity.finish();
                    }
                    // finish only schedules the activity to close, so these posts still run. The
                    // recipient check picks "scroll_bottom" or "not_scroll", and "edit_finish" is
                    // posted either way.
                    if(!TextUtils.isEmpty(fromAccount) && fromAccount.equals(workerNo)){
                        EventBus.getDefault().post("scroll_bottom");
                        EventBus.getDefault().post("edit_finish");
                    }else {
                        EventBus.getDefault().post("not_scroll");
                        EventBus.getDefault().post("edit_finish");
                    }
                }
            }
        }
    }

    /**
     * 描述：日程转发
     * @param scheduleId 日程id
     * @param toIds  接收者的id
     * @param toChat 成功后是否跳转单聊页面
     */
    private void transferSchedule(final String scheduleId, final String toIds, final boolean toChat) {
        // Asks the schedule service to send scheduleId to toIds. On success it opens a P2P chat
        // with toIds when toChat is true, then finishes. On failure it only shows a toast and
        // leaves the screen open.
        String url = HostManage.getBaseUrl(activity) + "/schedule-api/mainremote/im/transmit";
        Map<String, String> params = new HashMap<>();
        // asyncSend and type "2" are fixed for every call. Only the schedule id and the recipients
        // vary.
        params.put("asyncSend", "true");
        params.put("id", scheduleId);
        params.put("type", "2");
        params.put("toIds", toIds);

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(activity, url, params) {
            @Override
            public void _onError(String errMsg) {
                ToastUtil.showSingletonToast(errMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // 跳转单聊页面
                    if (toChat) {
                        SessionHelper.startP2PSessions(activity, toIds,null);
                    }
                    activity.finish();
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * 如果有分享留言，需要发送给被分享者
     * @param sessionId
     */
    private void sendLeaveMessage(String sessionId, SessionTypeEnum sessionTypeEnum) {
        // Sends the share's leave message as plain text to the same session, with push content
        // applied. An IMMessageEvent marked 1 is then posted, as done for forwards to the source
        // chat.
        IMMessage textMessage = MessageBuilder.createTextMessage(sessionId, sessionTypeEnum, mShareCustom.getOther().getShareLeaveMessage());//文本类型
        IMMessage createMessage = PushContentUtil.setPushContent(activity, textMessage);
        NIMClient.getService(MsgService.class).sendMessage(createMessage, false);
        IMMessageEvent imMessageEvent = new IMMessageEvent(createMessage,1);
        EventBus.getDefault().post(imMessageEvent);
    }

    // 转发成功提示dialog
    private void showDialog() {
        // Both buttons dismiss the dialog, post 19999 and finish the activity. The second button
        // first opens the index screen by class name and skips that step if the class is absent.
        myDialog = new MyDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (myDialog != null && myDialog.isShowing()) {
                    myDialog.dismiss();
                }
                EventBus.getDefault().post(19999);
                activity.finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (myDialog != null && myDialog.isShowing()) {
                    myDialog.dismiss();
                }
                try {
                    Class<?> aClass = Class.forName("com.belrario.oa.refactoring.activity.IndexActivity");
                    Intent intent = new Intent(activity,aClass);
                    activity.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(19999);
                activity.finish();
            }
        }, R.style.MyDialogStyle, 20,mShareCustom.getSourceName());
        myDialog.setCancelable(false); // 点击屏幕和外部不消失
        myDialog.show();
    }
}

/*
 * Runs a chat screen where the user talks to the assistant by voice or keyboard, and its replies
 * can add, change or delete schedule entries in the system calendar. Typed text is shown as a user
 * bubble and posted to the dialogue endpoint with the session fields of the previous reply; a
 * loading bubble stays at the end of the list until the callback removes it. Each successful reply
 * replaces mAi_Dialogue, and its businessCode picks the branch: add to calendar, close the screen,
 * update, delete, or show a help footer. Stored preference flags control the one-time keyboard and
 * meeting guide overlays, and calendar updates go through EasyPermissions.
 */
package com.belrario.assistant.ui.activity.ai;

import android.Manifest;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.assistant.R;
import com.belrario.assistant.config.AssistantURL;
import com.belrario.assistant.entity.AssistantDsEntity;
import com.belrario.assistant.entity.ScheduleDetailEntity;
import com.belrario.assistant.entity.ai.AiDialogue;
import com.belrario.assistant.entity.ai.AiHeadEntity;
import com.belrario.assistant.ui.activity.AddScheduleActivity;
import com.belrario.assistant.ui.activity.ScheduleDetailActivity;
import com.belrario.assistant.ui.adapter.ai.AiLeAdapter;
import com.belrario.assistant.ui.fragment.GuideListInputFragment;
import com.belrario.assistant.ui.fragment.GuideListMeetingFragment;
import com.belrario.assistant.ui.fragment.OnGuideItemClickListener;
import com.belrario.assistant.utils.AssistantUtils;
import com.belrario.base.activity.BaseActivity;
import com.belrario.db.tools.CalendarUtils;
import com.belrario.entity.CalendarEntity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.OnItemClickListener;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class LeMainActivity extends BaseActivity implements View.OnClickListener, AiLeAdapter.OnUserEditted, OnItemClickListener, OnGuideItemClickListener, EasyPermissions.PermissionCallbacks {
    private static final int ASK_PERMS = 100;
    private TextView mTitleRight, mTitle;
    private ImageView mTitleBack;
    private RelativeLayout mTitleLayout, mBottomLayout;
    private LinearLayout mKeyboardBottomLayout;
    private EditText mEditInput;
    private TextView mTvSend;
    private ImageView mImgSpeak;
    /**
     * Last successful reply. Its nextParam, preParam, sessionId and purpose go out with the next
     * request, so it carries the conversation state between calls; it is null until the first
     * success.
     */
    private AiDialogue mAi_Dialogue;
    private View mLine;
    private RecyclerView mRecyclerView;
    /**
     * True shows the voice_open icon. The 10002 code closes the screen only while this is false.
     */
    private boolean isSpeak = true;
    /**
     * Handed to the adapter at construction and reassigned from adapter.getData() in the click
     * handlers.
     */
    private List<AiDialogue> mList = new ArrayList<>();
    private AiLeAdapter mAiLeAdapter;
    /**
     * Set by onEditted, sent as isEdit=1 with the next submission, then cleared so only that one
     * submission counts as an edit.
     */
    private boolean isEdit = false;
    /**
     * Adapter count at the moment a 10005 schedule card was added, or -1 when none. A later 10006
     * reply uses it to mark that card with 10004.
     */
    private int lastSchedulePosition = -1;
    /**
     * 1 for voice and 2 for keyboard. Read from the intent with a default of 1, switched to 2 once
     * the user starts typing, and sent with every request.
     */
    int inputType;
    /**
     * True between showLeLoad and closeLoad. Input is refused while it is set, so at most one
     * request and one loading bubble exist at a time.
     */
    private boolean isLoading = false;
    /**
     * Once the user has toggled the speaker icon, switching to keyboard no longer mutes
     * automatically.
     */
    private boolean hasImgSpeakClicked = false;
    private AiHeadEntity mAiHeadEntity;

    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because it creates the adapter that addAiDialogue
        // writes into.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_le_main);
        initView();
        initData();
    }


    /**
     * 初始化布局
     */

    private void initView() {
        // The extras are read first because inputType decides below which bottom bar is shown.
        inputType = getIntent().getIntExtra("inputType", 1);
        mAiHeadEntity = getIntent().getParcelableExtra("mAiHeadEntity");
        mTitleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleRight = (TextView) findViewById(R.id.titleRight);
        mBottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        mKeyboardBottomLayout = (LinearLayout) findViewById(R.id.keyboard_bottom_layout);
        mEditInput = (EditText) findViewById(R.id.edit_input);
        mTvSend = (TextView) findViewById(R.id.tv_send);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mImgSpeak = (ImageView) findViewById(R.id.img_speak);
        // The IME send action or an Enter key-down submits the text. Returning true consumes the
        // event even when the box is empty, so the keyboard does not act on it.
        mEditInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击发送键或回车键后的操作
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // While a request is pending the entry is refused with a toast, and the typed
                    // text stays in the box.
                    if (isLoading) {
                        ToastUtil.showSingletonToast("小乐正在解析中，请稍后录入");
                        return true;
                    }
                    SystemUtils.closeKeybord(mEditInput, mContext);
                    if (!TextUtils.isEmpty(v.getText().toString())) {
                        // The user bubble is added before dialogue(), so the loading bubble from
                        // showLeLoad lands after it. The 2 marks it as typed.
                        addAiDialogue(1, v.getText().toString(), 2);
                        dialogue(v.getText().toString(), isEdit);
                        // isEdit has already been passed to dialogue, so clearing it here limits
                        // the edit flag to this one submission.
                        if (isEdit) {
                            DSAgent.onEvent("ZNZL031", JSON.toJSONString(new AssistantDsEntity("ZNZL031", "提交编辑内容", "V1.1.0新增",
                                    new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), v.getText().toString(), ""))));
                            isEdit = false;
                        }
                        mEditInput.setText("");
                    }
                    return true;
                }
                return false;
            }
        });
        //监控输入
        mEditInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled only while the box holds at least one character.
                if (s.toString().length() > 0) {
                    mTvSend.setEnabled(true);
                } else {
                    mTvSend.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Asks for 300 extra pixels of layout beyond the visible area, so rows just off screen are
        // prepared before they scroll in.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mAiLeAdapter = new AiLeAdapter(this, mList);
        mAiLeAdapter.setOnUserEditted(this);
        mAiLeAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(mAiLeAdapter);
        //onClickListener
        mTitleBack.setOnClickListener(this);
        mImgSpeak.setOnClickListener(this);
        mTvSend.setOnClickListener(this);
        mTitle.setText("小乐");
        // inputType 2 opens the keyboard bar and starts muted; any other value hides the bar and
        // starts speaking.
        if (inputType == 2) {
            //当前为键盘输入
            mKeyboardBottomLayout.setVisibility(View.VISIBLE);
            isSpeak = false;
        } else {
            mKeyboardBottomLayout.setVisibility(View.GONE);
            isSpeak = true;
        }
        updateImgSpeakView();

        //添加欢迎头
        if (mAiHeadEntity != null) {
            // The welcome header is stamped with the current time and added before any dialogue
            // item.
            mAiHeadEntity.setTime(System.currentTimeMillis());
            mAiLeAdapter.addHead(mAiHeadEntity);
        }
    }


    /**
     * 初始化数据
     * 非键盘输入时先加入一条用户的空对话
     */
    private void initData() {
        // For voice input an empty user bubble with status 0 acts as a placeholder. The
        // img_keyboard guide action removes it when the user switches to typing.
        if (inputType == 1) {
            addAiDialogue(1, "", inputType);
        }
    }

    private void updateImgSpeakView() {
        if (isSpeak) {
            mImgSpeak.setImageResource(R.mipmap.voice_open);
        } else {
            mImgSpeak.setImageResource(R.mipmap.voice_close);
        }
    }


    /**
     * 向小乐提交对话内容，并按返回的业务code处理结果
     * mFromType 0：小乐      1：用户
     */
    private void dialogue(String content, boolean isEdit) {
        // Empty content returns before the loading bubble is added, so isLoading stays false.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // When offline it shows a toast and returns before any loading bubble; the user bubble
        // already added stays without a reply.
        if (!NetworkUtil.isNetAvailable(mContext)) {
            ToastUtil.showSingletonToast(mContext, getString(com.belrario.bdlibrary.R.string.the_current_network));
            return;
        }
        showLeLoad();
        String url = AssistantURL.getHost(mContext) + "/jjsznzl/api/ai/dialogue";
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        params.put("content", content);
        // Null fields are sent as empty strings. Before the first successful reply these four keys
        // are left out entirely.
        if (mAi_Dialogue != null) {
            params.put("nextParam", mAi_Dialogue.getNextParam() == null ? "" : mAi_Dialogue.getNextParam());
            params.put("preParam", mAi_Dialogue.getPreParam() == null ? "" : mAi_Dialogue.getPreParam());
            params.put("sessionId", mAi_Dialogue.getSessionId() == null ? "" : mAi_Dialogue.getSessionId());
            params.put("purpose", mAi_Dialogue.getPurpose() == null ? "" : mAi_Dialogue.getPurpose());
        }
        if (isEdit) {
            params.put("isEdit", "1");
        } else {
            params.put("isEdit", "0");
        }
        params.put("systemType", "1");
        params.put("inputType", "" + inputType);
        DSAgent.onEvent("ZNZL035", JSON.toJSONString(new AssistantDsEntity("ZNZL035", "提交对话信息", "V1.1.0新增",
                new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), content, ""))));
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(String error) {
                // Skips every UI step once the activity is finishing.
                if (!isFinishing()) {
                    ToastUtil.showSingletonToast(error);
                    // closeLoad must run before the error bubble is added, because it removes
                    // whatever is last in the list, which has to be the loading bubble.
                    closeLoad();
                    addAiDialogue(0, "啊哦，系统出了点问题，请稍后重试", 1);
                    // First-run keyboard guide: while the flag is still true it is cleared, and
                    // the guide is shown only in voice mode.
                    if (AppPrefs.get(LeMainActivity.this).getBoolean("isFirst_AiDialogKeyboardShow", true) && inputType == 1) {
                        AppPrefs.get(LeMainActivity.this).putBoolean("isFirst_AiDialogKeyboardShow", false);
                        showKeyboardGuide();
                    } else if (AppPrefs.get(LeMainActivity.this).getBoolean("isFirst_AiDialogKeyboardShow", true) && inputType != 1) {
                        AppPrefs.get(LeMainActivity.this).putBoolean("isFirst_AiDialogKeyboardShow", false);
                    }
                    // Records that the user has typed at least once.
                    if (inputType != 1 && !AppPrefs.get(LeMainActivity.this).getBoolean("hasInputWord", false)) {
                        AppPrefs.get(LeMainActivity.this).putBoolean("hasInputWord", true);
                    }
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                if (isFinishing()) {
                    return;
                }
                closeLoad();
                if (response != null && response.isSuccess()) {
                    // The parsed reply becomes the new session state, and fromType 0 places it on
                    // the assistant side.
                    mAi_Dialogue = JSON.parseObject(response.getData(), AiDialogue.class);
                    mAi_Dialogue.setFromType(0);
                    mAi_Dialogue.setTime(System.currentTimeMillis());
                    DSAgent.onEvent("ZNZL036", JSON.toJSONString(new AssistantDsEntity("ZNZL036", "反馈信息", "V1.1.0新增",
                            new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), mAi_Dialogue.getResultStr(), ""))));
                    // 10005 adds a text bubble and then a schedule card. If the calendar
                    // permission check fails, the return skips the card, lastSchedulePosition and
                    // the first-run guide steps below.
                    if ("10005".equalsIgnoreCase(mAi_Dialogue.getBusinessCode())) {
                        //添加日程并写入系统日历
                        addAiDialogue(0, mAi_Dialogue.getResultStr(), 1);
                        CalendarEntity entity = AssistantUtils.scheduleChangeToCalendarEntity(mAi_Dialogue.getScheduleInfo());
                        if (!CalendarUtils.requestPermission(LeMainActivity.this)) {
                            ToastUtil.showSingletonToast("请开启访问日程相关权限");
                            return;
                        }
                        // A result of -1 counts as not written, so no system id is stored and no
                        // success toast appears.
                        long sysDbId = CalendarUtils.writeCalendar(LeMainActivity.this, entity);
                        if (sysDbId != -1) {
                            entity.setSysDbId(sysDbId);
                            CalendarUtils.updateCalendar(LeMainActivity.this, entity);
                            ToastUtil.showSingletonToast("添加成功");
                        }
                        // The card goes after the text bubble. With 5 items after adding it,
                        // lastSchedulePosition becomes 4.
                        mAiLeAdapter.addData(mAi_Dialogue);
                        scrollToEnd();
                        lastSchedulePosition = mAiLeAdapter.getItemCount() - 1;
                        // The meeting guide is posted one second later, giving the list time to
                        // lay out the card whose screen position showMeetingGuide reads.
                        if (AppPrefs.get(LeMainActivity.this).getBoolean("isFirst_MeetingShow", true)) {
                            AppPrefs.get(LeMainActivity.this).putBoolean("isFirst_MeetingShow", false);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    showMeetingGuide();
                                }
                            }, 1000);
                        }
                    } else if ("10002".equalsIgnoreCase(mAi_Dialogue.getBusinessCode()) && !isSpeak) {
                        mAiLeAdapter.addData(mAi_Dialogue);
                        scrollToEnd();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    } else if ("10006".equalsIgnoreCase(mAi_Dialogue.getBusinessCode())) {
                        //修改日程，上一条日程改为不可修改
                        if (lastSchedulePosition != -1 && lastSchedulePosition > 1) {
                            mList.get(lastSchedulePosition - 1).setBusinessCode("10004");
                        }
                        // Reset so a later 10006 does not mark the same card again.
                        lastSchedulePosition = -1;
                        addAiDialogue(0, mAi_Dialogue.getResultStr(), 1);
                        CalendarEntity entity = AssistantUtils.scheduleChangeToCalendarEntity(mAi_Dialogue.getScheduleInfo());
                        // Looks up the existing system event by schedule id and copies its sysDbId
                        // so the update targets it. If none is found, the entity is updated
                        // without an id.
                        CalendarEntity calendar = CalendarUtils.getCalendar(LeMainActivity.this, mAi_Dialogue.getScheduleInfo().getId());
                        if (calendar != null) {
                            entity.setSysDbId(calendar.getSysDbId());
                        }
                        CalendarUtils.updateCalendar(LeMainActivity.this, entity);
                        // updateEvent adds the reply card itself, at once or after the permission
                        // grant, so this branch does not call addData.
                        updateEvent();
                    } else {
                        //其他情况的数据处理
                        if ("10004".equalsIgnoreCase(mAi_Dialogue.getBusinessCode())) {
                            //删除系统日历中的日程
                            addAiDialogue(0, mAi_Dialogue.getResultStr(), 1);
                            CalendarEntity calendar = CalendarUtils.getCalendar(LeMainActivity.this, mAi_Dialogue.getScheduleInfo().getId());
                            if (calendar != null) {
                                CalendarUtils.deleteCalendar(LeMainActivity.this, calendar);
                            }
                        }
                        // The reply card is added for every remaining code, including 10004 and
                        // 10002 while speaking.
                        mAiLeAdapter.addData(mAi_Dialogue);
                        // 20001 also appends the help footer as a separate bubble.
                        if ("20001".equalsIgnoreCase(mAi_Dialogue.getBusinessCode())) {
                            addAiDialogue(0, mAi_Dialogue.getHelpFooter(), 1);
                        }
                        scrollToEnd();
                    }
                } else {
                    // A null or unsuccessful response gets the same fallback bubble as a transport
                    // error.
                    addAiDialogue(0, "啊哦，系统出了点问题，请稍后重试", 1);
                }
                // Unlike the error path, the keyboard guide waits while the meeting guide flag is
                // still true, so both overlays are not shown after the same reply; the keyboard
                // flag then stays true for a later reply.
                if (AppPrefs.get(LeMainActivity.this).getBoolean("isFirst_AiDialogKeyboardShow", true) && inputType == 1) {
                    if (AppPrefs.get(LeMainActivity.this).getBoolean("isFirst_MeetingShow", true)) {
                        AppPrefs.get(LeMainActivity.this).putBoolean("isFirst_AiDialogKeyboardShow", false);
                        showKeyboardGuide();
                    }
                } else if (AppPrefs.get(LeMainActivity.this).getBoolean("isFirst_AiDialogKeyboardShow", true) && inputType != 1) {
                    AppPrefs.get(LeMainActivity.this).putBoolean("isFirst_AiDialogKeyboardShow", false);
                }
                if (inputType != 1 && !AppPrefs.get(LeMainActivity.this).getBoolean("hasInputWord", false)) {
                    AppPrefs.get(LeMainActivity.this).putBoolean("hasInputWord", true);
                }
            }
        });
    }

    private void scrollToEnd() {
        // Posted so the scroll happens after the adapter change is laid out; the count is read
        // when the runnable runs.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.scrollToPosition(mAiLeAdapter.getItemCount() - 1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.title_back) {
            SystemUtils.closeKeybord(mEditInput, this);
            finish();
        } else if (v.getId() == R.id.img_speak) {
            hasImgSpeakClicked = true;
            // The event names the state being left: ZNZL028 is sent when speech is turned off.
            if (isSpeak) {
                DSAgent.onEvent("ZNZL028", JSON.toJSONString(new AssistantDsEntity("ZNZL028", "设置静音", "V1.1.0新增",
                        new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(this).getWorkerId(), "", ""))));
            } else {
                DSAgent.onEvent("ZNZL029", JSON.toJSONString(new AssistantDsEntity("ZNZL029", "取消静音", "V1.1.0新增",
                        new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(this).getWorkerId(), "", ""))));
            }
            isSpeak = !isSpeak;
            updateImgSpeakView();
        } else if (v.getId() == R.id.tv_send) {
            // Same submit sequence as the editor action above: refuse while loading, add the user
            // bubble, send, clear the edit flag, then empty the box.
            if (isLoading) {
                ToastUtil.showSingletonToast("小乐正在解析中，请稍后录入");
                return;
            }
            if (!TextUtils.isEmpty(mEditInput.getText().toString())) {
                SystemUtils.closeKeybord(mEditInput, this);
                addAiDialogue(1, mEditInput.getText().toString(), 2);
                dialogue(mEditInput.getText().toString(), isEdit);
                if (isEdit) {
                    DSAgent.onEvent("ZNZL031", JSON.toJSONString(new AssistantDsEntity("ZNZL031", "提交编辑内容", "V1.1.0新增",
                            new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), mEditInput.getText().toString(), ""))));
                    isEdit = false;
                }
                mEditInput.setText("");
            }
        }
    }


    /**
     * Builds a local bubble. Only user bubbles (fromType 1) get status 0 and an input type, so the
     * inputType argument is ignored for assistant bubbles.
     */
    private void addAiDialogue(int fromType, @Nullable String resultStr, @Nullable int inputType) {
        AiDialogue dialogue = new AiDialogue();
        dialogue.setFromType(fromType);
        if (fromType == 1) {
            dialogue.setStatus(0);
            dialogue.setInputType(inputType);
        }
        dialogue.setResultStr(resultStr);
        dialogue.setTime(System.currentTimeMillis());
        mAiLeAdapter.addData(dialogue);
        scrollToEnd();
    }


    /**
     * 后台有数据请求时，添加小乐 加载中 的对话框
     */
    private void showLeLoad() {
        // The loading bubble is an assistant item with empty text. closeLoad removes it by
        // position, so nothing else may be appended while a request is pending.
        isLoading = true;
        AiDialogue dialogue = new AiDialogue();
        dialogue.setFromType(0);
        dialogue.setResultStr("");
        dialogue.setTime(System.currentTimeMillis());
        mAiLeAdapter.addData(dialogue);
        scrollToEnd();
    }

    /**
     * 后台数据返回后，移除小乐加载中信息框
     */
    private void closeLoad() {
        // Removes the last element whatever it is. On an empty list size - 1 is -1 and remove
        // throws, so this must only follow showLeLoad.
        isLoading = false;
        int size = mList.size();
        mList.remove(size - 1);
        // The removal goes through mList and the adapter is then redrawn as a whole.
        mAiLeAdapter.notifyDataSetChanged();
        mAiLeAdapter.stopLeLoad();
        scrollToEnd();
    }

    //用户轻触编辑对话内容
    @Override
    public void onEditted(int position, String content) {
        // Called when the user taps one of their own bubbles. The text goes back into the box with
        // the cursor at the end, and keyboard mode and isEdit are set so the next send is marked
        // as an edit.
        DSAgent.onEvent("ZNZL030", JSON.toJSONString(new AssistantDsEntity("ZNZL030", "轻触编辑", "V1.1.0新增",
                new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(this).getWorkerId(), content, ""))));
        isEdit = true;
        // Switched to 2 so the edited request reports keyboard input.
        inputType = 2;
        mKeyboardBottomLayout.setVisibility(View.VISIBLE);
        mEditInput.setText(content);
        mEditInput.setSelection(content.length());
        mEditInput.requestFocus();
        SystemUtils.openKeybord(mEditInput, this);
        // Mutes automatically only if the user has not chosen a speaker state.
        if (!hasImgSpeakClicked) {
            isSpeak = false;
            updateImgSpeakView();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Refreshes the reference from the adapter before indexing.
        mList = mAiLeAdapter.getData();
        // Position 0 is ignored, and position p reads mList index p - 1.
        if (position > 0) {
            AiDialogue mAiDialogue = mList.get(position - 1);
            if (!TextUtils.isEmpty(mAiDialogue.getResultType())) {
                // Link-like result types open resultStr as a URI through ACTION_VIEW; "text" and
                // unknown types do nothing here.
                switch (mAiDialogue.getResultType()) {
                    case "text":
                        break;
                    case "url":
                    case "voice":
                    case "video":
                    case "image":
                    case "news":
                        Intent intentUrl = new Intent();
                        intentUrl.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(mAiDialogue.getResultStr());
                        intentUrl.setData(content_url);
                        startActivity(intentUrl);
                        break;
                }
            }
            // Schedule cards from 10005 or 10006 open the schedule screen in edit mode with the
            // current user's workerId.
            if (mAiDialogue.getScheduleInfo() != null && (mAiDialogue.getBusinessCode().equalsIgnoreCase("10005") || mAiDialogue.getBusinessCode().equalsIgnoreCase("10006"))) {
                //进入编辑日程页
                DSAgent.onEvent("ZNZL032", JSON.toJSONString(new AssistantDsEntity("ZNZL032", "对话页面查看日程详情", "V1.1.0新增",
                        new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), "", mAiDialogue.getScheduleInfo().getId()))));
                Bundle bundle = new Bundle();
                bundle.putString("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                bundle.putString("scheduleId", mAiDialogue.getScheduleInfo().getId());
                bundle.putBoolean("isEdit", true);
                IntentUtil.gotoActivity(this, AddScheduleActivity.class, bundle);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onGuideItemClick(View view) {
        // The meeting guide card was tapped. It opens the detail of the last list item's schedule
        // and finishes this screen. Any exception is swallowed, and the keyboard guide flag is
        // cleared either way.
        if (view.getId() == R.id.ly_meeting) {
            try {
                mList = mAiLeAdapter.getData();
                if (mList != null && mList.size() > 0) {
                    AiDialogue mAiDialogue = mList.get(mList.size() - 1);
                    if (mAiDialogue.getScheduleInfo() != null && (mAiDialogue.getBusinessCode().equalsIgnoreCase("10005") || mAiDialogue.getBusinessCode().equalsIgnoreCase("10006"))) {
                        //进入日程详情页
                        DSAgent.onEvent("ZNZL032", JSON.toJSONString(new AssistantDsEntity("ZNZL032", "对话页面查看日程详情", "V1.1.0新增",
                                new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), "", mAiDialogue.getScheduleInfo().getId()))));
                        Bundle bundle = new Bundle();
                        // Here workerId and belongName come from the schedule's owner, not from
                        // the current user as in onItemClick.
                        bundle.putString("workerId", mAiDialogue.getScheduleInfo().getWorkerId());
                        bundle.putString("belongName", mAiDialogue.getScheduleInfo().getWorkerName());
                        bundle.putString("scheduleId", mAiDialogue.getScheduleInfo().getId());
                        IntentUtil.gotoActivity(this, ScheduleDetailActivity.class, bundle);
                        // Finishing after the launch means going back from the detail screen skips
                        // this chat.
                        finish();
                    }
                }
            } catch (Exception e) {

            }
            AppPrefs.get(this).putBoolean("isFirst_AiDialogKeyboardShow", false);
        } else if (view.getId() == R.id.img_keyboard) {
            try {
                if (isLoading) {
                    ToastUtil.showSingletonToast("小乐正在解析中，请稍后录入");
                    return;
                }

                // Removes the empty voice placeholder from initData when the last item is a user
                // bubble with status 0.
                if (mList.get(mList.size() - 1).getFromType() == 1 && mList.get(mList.size() - 1).getStatus() == 0) {
                    mList.remove(mList.size() - 1);
                    mAiLeAdapter.notifyDataSetChanged();
                    scrollToEnd();
                }

                if (!hasImgSpeakClicked) {
                    isSpeak = false;
                    updateImgSpeakView();
                }
                DSAgent.onEvent("ZNZL034", JSON.toJSONString(new AssistantDsEntity("ZNZL034", "开始文字对话", "V1.1.0新增",
                        new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), "", ""))));
                // From here on, requests report keyboard input.
                inputType = 2;
                mKeyboardBottomLayout.setVisibility(View.VISIBLE);
                scrollToEnd();
            } catch (Exception e) {

            }
        } else {
            // Any other guide view: the first dismissal clears the flag, and in voice mode it
            // leads on to the keyboard guide.
            if (AppPrefs.get(this).getBoolean("isFirst_AiDialogKeyboardShow", true) && inputType == 1) {
                AppPrefs.get(this).putBoolean("isFirst_AiDialogKeyboardShow", false);
                showKeyboardGuide();
            } else if (AppPrefs.get(this).getBoolean("isFirst_AiDialogKeyboardShow", true) && inputType != 1) {
                AppPrefs.get(this).putBoolean("isFirst_AiDialogKeyboardShow", false);
            }
        }
    }

    /**
     * Anchors the overlay on layout_meeting inside the last attached RecyclerView child, taken to
     * be the new schedule card. Its screen position, less the status bar, is passed as margins; a
     * missing view or schedule ends in the catch, which only logs.
     */
    private void showMeetingGuide() {
        try {
            final ScheduleDetailEntity scheduleInfo = mAi_Dialogue.getScheduleInfo();
            int[] location = new int[2];
            View view = mRecyclerView.getLayoutManager().getChildAt(mRecyclerView.getChildCount() - 1).findViewById(R.id.layout_meeting);
            view.getLocationOnScreen(location);
            GuideListMeetingFragment mFragment = new GuideListMeetingFragment();
            Bundle bundle = new Bundle();
            int marginLeft = location[0];
            // Screen coordinates include the status bar, so a y of 600 with a 72-pixel bar gives
            // marginTop 528.
            int marginTop = location[1] - DensityUtil.getStatusBarHeight(this);
            bundle.putInt("marginLeft", marginLeft);
            bundle.putInt("marginTop", marginTop);
            bundle.putString("title", scheduleInfo.getTitle());
            bundle.putString("beginTime", scheduleInfo.getBeginTime());
            bundle.putString("endTime", scheduleInfo.getEndTime());
            mFragment.setArguments(bundle);
            mFragment.setViewOnClickListener(this);
            FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
            mFragmentTransaction.add(mFragment, "MeetingFragment");
            // commitAllowingStateLoss is used because this can run from a delayed runnable or a
            // network callback after the activity state is saved.
            mFragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Log.d("devuser", "showMeetingGuide Exception :" + e.getMessage());
        }
    }

    /**
     * Adds the keyboard guide with no arguments; its clicks come back through onGuideItemClick.
     */
    private void showKeyboardGuide() {
        GuideListInputFragment mFragment = new GuideListInputFragment();
        mFragment.setViewOnClickListener(this);
        FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
        mFragmentTransaction.add(mFragment, "KeyboardFragment");
        mFragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * With both calendar permissions, it writes the 10006 schedule into the existing system event
     * and adds the reply card. Otherwise it requests them, and EasyPermissions calls this method
     * again once both are granted; on denial the card is never added.
     */
    @AfterPermissionGranted(ASK_PERMS)
    public void updateEvent() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)) {
            CalendarEntity entity = AssistantUtils.scheduleChangeToCalendarEntity(mAi_Dialogue.getScheduleInfo());
            CalendarEntity calendar = CalendarUtils.getCalendar(LeMainActivity.this, mAi_Dialogue.getScheduleInfo().getId());
            // Unlike the 10006 branch in dialogue, the calendar update happens only when an
            // existing event is found.
            if (calendar != null) {
                entity.setSysDbId(calendar.getSysDbId());
                CalendarUtils.updateEvent(this, entity);
            }
            // The card is added whether or not a matching event was found.
            mAiLeAdapter.addData(mAi_Dialogue);
            scrollToEnd();
        } else {
            EasyPermissions.requestPermissions(this, "请开启访问日程相关权限", ASK_PERMS,
                    Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can fire the callbacks below and the annotated
        // method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Does the same sync as updateEvent but without a permission check. It needs mAi_Dialogue set
     * and assumes a matching system event exists, since the getCalendar result is used directly.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mAi_Dialogue == null) {
                return;
            }
            CalendarEntity entity = AssistantUtils.scheduleChangeToCalendarEntity(mAi_Dialogue.getScheduleInfo());
            entity.setSysDbId(CalendarUtils.getCalendar(LeMainActivity.this, mAi_Dialogue.getScheduleInfo().getId()).getSysDbId());
            CalendarUtils.updateEvent(LeMainActivity.this, entity);
            mAiLeAdapter.addData(mAi_Dialogue);
            scrollToEnd();
        }
    };

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Re-checked because this callback can fire when only some of the requested permissions
        // were granted. A grant for ASK_PERMS is left to updateEvent, which @AfterPermissionGranted
        // runs again, so the reply card is added once.
        if (requestCode != ASK_PERMS && EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)) {
            // handleMessage never reads the 200.
            myHandler.sendEmptyMessage(200);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Any denial shows a single toast, and the reply card waiting in updateEvent is not added.
        ToastUtil.showSingletonToast(this, getString(com.belrario.common.R.string.write_calendar));
    }
}

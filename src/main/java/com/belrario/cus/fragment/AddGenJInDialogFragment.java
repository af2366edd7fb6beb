/*
 * Runs a bottom-sheet dialog that records a follow-up on one customer: free text up to 300
 * characters, one result tag, up to nine photos, an optional voice clip, a pin flag and an
 * optional planned reminder. Holding the voice button drives the base class's speech recognition.
 * Its handler messages insert recognized text at the cursor, and its record callbacks turn the
 * captured audio into a WAV clip for playback. Submitting runs a fixed chain: the voice file
 * uploads first and its URL is stored, then each photo uploads and its URL is appended, and the
 * record is posted only after the image service reports completion. The isCanSubmint flag is
 * recomputed after every change to text, tag, photos or voice, and it gates both submit buttons
 * and the close confirmation.
 */
package com.belrario.cus.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cafe.adriel.androidaudioconverter.callback.IConvertCallback;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.common.ui.library.widget.BoldTextView;
import com.common.ui.library.widget.galleryfinal.FunctionConfig;
import com.common.ui.library.widget.galleryfinal.GalleryFinal;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.widget.BasicDialog;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.widget.MyGridView;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.activity.JiHuaGenJinActivity;
import com.belrario.cus.adpater.GenJinImageAdapter;
import com.belrario.cus.bean.GenJinTagBean;
import com.belrario.approval.entity.UploadPicVideoEntity;
import com.belrario.cus.data.JiHuaGenJinEvent;
import com.belrario.cus.method.CusTelMethod;
import com.belrario.cus.utils.CusDialogUtil;
import com.belrario.cus.utils.CusVoiceUploadIntentService;
import com.belrario.cus.widget.DrawableLeftCenterButton;
import com.belrario.cus.widget.LineWaveVoiceView;
import com.belrario.entity.HttpRes;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.AnimationUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.EditTextUtils;
import com.belrario.utils.FileUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.pcm.AudioFileUtils;
import com.belrario.widget.commonUpload.UploadCommonIntentService;
import com.belrario.widget.commonUpload.entity.UploadFile;
import com.ralravik.basicentity.cusbean.CusListEntity;
import com.netease.nim.uikit.session.audio.AudioToText;
import com.netease.nimlib.sdk.media.record.RecordType;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 添加跟进
 */

public class AddGenJInDialogFragment extends BasicVoiceDialogFragment implements OnNoDoubleClick {
    /**
     * 相册
     */
    public static final int REQUEST_CODE_GALLERY = 1001;

    /**
     * 客户详情
     */
    private CusListEntity cusListBean;
    /**
     * Inflated root layout; every view lookup and both the slide-in and slide-out animations go
     * through it.
     */
    private View mRootView;
    /**
     * Receives image upload messages from UploadCommonIntentService through a Messenger, and holds
     * the fragment only weakly.
     */
    private CommonHandler commonHandler = new CommonHandler(this);
    private DrawableLeftCenterButton voicStartPause;
    private ContainsEmojiEditText mEditInput;
    /**
     * True while the slide-down close animation runs, so that repeated dismiss calls do not start
     * a second animation.
     */
    private boolean isAnimation = false;
    /**
     * Compared with 600 in startInput; once it reaches 600, recording is refused.
     */
    private int useTime = 0;
    /**
     * Holds the text before [0] and after [1] the cursor at the moment recognition starts;
     * recognized text is placed between the two halves.
     */
    private String[] inputStrs = new String[2];//光标断开的两个显示字符串
    private int mSelectionStart;

    /**
     * Receives the voice upload result; on success it continues the chain with upLoadImage.
     */
    private UploadHandler uploadHandler = new UploadHandler(this);
    /**
     * Local path of the finished WAV clip; an empty value means no clip, and isCanSubmint then
     * counts the voice content as empty.
     */
    private String wavPath;
    /**
     * URL returned by the voice upload and sent as fwFileUrl; it is reset whenever the clip is
     * discarded.
     */
    private String wavUrl = "";
    /**
     * Clip length in whole seconds, at least 1 once a clip is converted; 0 is submitted as an
     * empty fileDuration.
     */
    private int duration;
    /**
     * Time of the last microphone permission request, used to space requests at least 2000 ms
     * apart.
     */
    private long firstTime;

    private GenJinImageAdapter adapter;
    /**
     * Selected photos, shared by the grid adapter, the gallery pre-selection and the upload list;
     * the adapter is notified after each change.
     */
    private List<PhotoInfo> middleList = new ArrayList<>();
    /**
     * Read from the arguments; value 1 turns on the next-button layout and the reading of
     * position.
     */
    private int pageType;

    /**
     * Photo URLs joined by semicolons, built up by CommonHandler and cleared at the start of each
     * upLoadFile.
     */
    private String upLoadUr = "";
    /**
     * Marker stored as the value of a user-typed tag, so that submint can tell it apart from the
     * tags the server provides.
     */
    private String CUSTOMRESULTTYPE = "customResultType";//作为客户结果显示标识
    /**
     * Tags loaded from the server plus at most one custom tag at the end; stays null until loadTag
     * succeeds.
     */
    private List<GenJinTagBean> genJinTagBeanList;

    /**
     * 电话图片
     */
    private ImageView telImage;
    private String cid;
    private BoldTextView submintNext;
    /**
     * Set by whichever submit button started the chain; after a successful save it decides whether
     * nextCallback receives the next position.
     */
    private boolean isNext;//是否点击下一位
    /**
     * Index taken from the arguments; after a successful save-and-next it is incremented by one
     * and handed to nextCallback.
     */
    private int position;
    private FrameLayout layoutPlayAudio;
    private TextView timerTip;
    private LinearLayout timerTipContainer;
    private TextView audioTipsText;
    private FrameLayout audioAnimLayouts;
    private BasicDialog cloaseDialog;
    private ImageView micImage;
    private ImageView micImagess;

    private NextCallback nextCallback;
    /**
     * Comes from the arguments; it decides whether the next button is shown and whether the main
     * submit button is yellow or red.
     */
    private boolean hasNext;
    /**
     * Cached result of isCanSubmint, so the button backgrounds are redrawn only when the value
     * flips.
     */
    private boolean isCanSubmint = false;
    private BoldTextView submint;
    private TagFilterLabelView tagFilterLabelView;

    BottomSheetBaseFragment mBaseDialogFragment;
    /**
     * 照相uri
     */
    private Uri mTakePhotoUri;

    /**
     * The gallery result replaces the whole photo list, because the gallery opens with middleList
     * already selected.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList, boolean isfinish) {
            if (resultList != null) {
                middleList.clear();
                middleList.addAll(resultList);
                adapter.notifyDataSetChanged();
            }
            isCanSubmint();
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showSingletonToast(getActivity(), errorMsg);
        }
    };
    /**
     * 标签
     */
    private TextView addTagView;
    /**
     * Read from the arguments; value 1 hides the tag, plan and pin controls, skips the customer
     * lookup by cid, and changes the submitted type and extra fields.
     */
    private int washFollow = 0;
    private View jianju;
    private TextView maxlenthView;
    private ImageView cusHeadImage;
    private TextView cusName;
    private RelativeLayout jihuagenjinLayout;
    private TextView addJiHuaGenjin;
    private TextView jihuagenjinTime;
    private RelativeLayout voiceLayout;
    private RelativeLayout playLayout;
    private LineWaveVoiceView linwavview;
    private ImageView playingImage;
    private TextView fileTime;
    private ImageView delVoice;
    /**
     * Last text typed into the custom tag dialog, used to prefill the dialog the next time it
     * opens.
     */
    private String inputTagStr = "";
    /**
     * Planned reminder time from JiHuaGenJinEvent; it is shown with dashes turned into slashes and
     * submitted with slashes turned into dashes plus ":00".
     */
    private String beginTime = "";
    private String followupTime = "";
    private String scheduleContent = "";
    /**
     * True when the arguments carry a non-empty taskType; a successful save then posts a refresh
     * event instead of using nextCallback.
     */
    private boolean isDiaoDuTask = false;
    private String insertWorkerId;
    private CheckBox isTopView;


    /**
     * Treats the touch as a cancel when the finger is left or right of the button, or more than 40
     * px above its top; moving below the button never cancels. Example: a button at x 100, width
     * 200, top 500 is cancelled by rawX 320 or by rawY 450, but not by rawY 470.
     */
    private static boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40) {
            return true;
        }

        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Turns the dialog into a full-width panel anchored at the bottom that resizes for the
        // keyboard; the empty ColorDrawable and the zero decor padding remove the default dialog
        // frame.
        Window win = getDialog().getWindow();
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = com.belrario.basicui.R.style.BottomDialogAnimation;
        win.setAttributes(lp);
        win.setBackgroundDrawable(new ColorDrawable());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title is removed before inflation so that the layout fills the whole dialog.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(R.layout.view_add_genjin_fragment, container, false);
        // Registers for JiHuaGenJinEvent, which is delivered to onEvent; the guard avoids a second
        // registration if the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isLongInput = true;

        AnimationUtils.slideToUp(mRootView);
        // The arguments must be read before initView, because initView branches on pageType and
        // washFollow.
        getMyArguments();
        initView();
        // isCanSubmint is still false here, so both buttons are painted disabled, overriding the
        // backgrounds that hasNextBtn set.
        refshSubmintView();

        // When only a cid was passed, cusListBean is still null at this point, and initData runs
        // later from the customer lookup response.
        if (cusListBean != null) {
            initData();
        }
        // Tags load on their own request; until they arrive, the custom tag button only shows a
        // loading toast.
        loadTag();
        return mRootView;
    }

    /**
     * Fetches the customer by cid and fills the header through initData; it is skipped when
     * washFollow is 1 or no cid was given, which leaves cusListBean null.
     */
    private void getCustomerDetailByCID() {

        if (washFollow == 1) {
            return;
        }

        if (TextUtils.isEmpty(cid)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        String getCUsUrl = HostManage.getBaseUrl(getActivity()) + "/kyapi/customerWorker/getMoreByCidV2/" + cid;
        NetworkTask.getInstance().OkHttpNoteApi(getCUsUrl, params, new FastJsonCallback(getActivity(), getCUsUrl, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(res.getData());
                        // The customer object sits under the "customer" key of the response data;
                        // parse errors are only logged.
                        cusListBean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("customer"), CusListEntity.class);
                        initData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private void initView() {
        voicStartPause = (DrawableLeftCenterButton) mRootView.findViewById(R.id.voic_start_pause);
        jihuagenjinLayout = (RelativeLayout) mRootView.findViewById(R.id.jihuagenjinLayout);
        addJiHuaGenjin = (TextView) mRootView.findViewById(R.id.addJiHuaGenjin);//添加跟进
        jihuagenjinTime = (TextView) mRootView.findViewById(R.id.jihuagenjinTime);//计划跟进时间

        mEditInput = (ContainsEmojiEditText) mRootView.findViewById(R.id.edit_input);

        tagFilterLabelView = (TagFilterLabelView) mRootView.findViewById(R.id.tagfilter);

        addTagView = (TextView) mRootView.findViewById(R.id.addTagView);//添加自定义标签

        myGridView = (MyGridView) mRootView.findViewById(R.id.genjinPic);

        addImage = (TextView) mRootView.findViewById(R.id.addImage);
        maxlenthView = (TextView) mRootView.findViewById(R.id.maxlenthView);//输入长度显示

        cusHeadImage = (ImageView) mRootView.findViewById(R.id.cusHeadImage);
        cusName = (TextView) mRootView.findViewById(R.id.cusName);
        telImage = (ImageView) mRootView.findViewById(R.id.telImage);

        voiceLayout = (RelativeLayout) mRootView.findViewById(R.id.voiceLayout);
        playLayout = (RelativeLayout) mRootView.findViewById(R.id.playLayout);
        linwavview = (LineWaveVoiceView) mRootView.findViewById(R.id.linwavview);
        playingImage = (ImageView) mRootView.findViewById(R.id.playingImage);

        fileTime = (TextView) mRootView.findViewById(R.id.fileTime);    //录音时长
        delVoice = (ImageView) mRootView.findViewById(R.id.delVoice); //录音删除

        layoutPlayAudio = (FrameLayout) mRootView.findViewById(R.id.layoutPlayAudio);

        audioAnimLayouts = (FrameLayout) mRootView.findViewById(R.id.layoutPlayAudios);

        micImage = (ImageView) mRootView.findViewById(R.id.mic_image);
        micImagess = (ImageView) mRootView.findViewById(R.id.mic_images);

        timerTipContainer = (LinearLayout) mRootView.findViewById(R.id.timer_tip_container);
        timerTip = (TextView) mRootView.findViewById(R.id.timer_tip);
        audioTipsText = (TextView) mRootView.findViewById(R.id.audioTipsText);

        isTopView = (CheckBox) mRootView.findViewById(R.id.isTopView);
        submintNext = (BoldTextView) mRootView.findViewById(R.id.submintNext);//下一位
        submint = (BoldTextView) mRootView.findViewById(R.id.submint);
        jianju = mRootView.findViewById(R.id.jianju);

        // Only page type 1 sets up the next button here; other page types keep the layout
        // defaults.
        if (pageType == 1) {
            hasNextBtn();
        }

        // One shared listener routes all these clicks to onNoDoubleClick, which dispatches on the
        // view id.
        NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener(this);
        addImage.setOnClickListener(noDoubleClickListener);
        jihuagenjinLayout.setOnClickListener(noDoubleClickListener);
        mRootView.findViewById(R.id.closefragment).setOnClickListener(noDoubleClickListener);
        telImage.setOnClickListener(noDoubleClickListener);
        playLayout.setOnClickListener(noDoubleClickListener);
        submintNext.setOnClickListener(noDoubleClickListener);
        submint.setOnClickListener(noDoubleClickListener);
        delVoice.setOnClickListener(noDoubleClickListener);

        mEditInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the length out of 300 in grey and turns red above 300; for
                // example, 301 characters appear red. Submitting is blocked above 300, but typing
                // is not.
                if (TextUtils.isEmpty(s.toString())) {
                    maxlenthView.setText(Html.fromHtml("<font color='#9B9B9B'>0</font>/300"));
                } else {
                    if (s.toString().length() <= 300) {
                        maxlenthView.setText(Html.fromHtml("<font color='#9B9B9B'>" + s.toString().length() + "</font>/300"));
                    } else {
                        maxlenthView.setText(Html.fromHtml("<font color='#E03236'>" + s.toString().length() + "</font>/300"));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text edit re-checks whether the form can be submitted.
                isCanSubmint();
            }
        });
        tagFilterLabelView.setHasBoldText(true);
        tagFilterLabelView.setSingleSelectClickListener(new TagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int postion, String text) {
                isCanSubmint();
            }
        });

        // With washFollow 1, custom tags, the planned follow-up and pinning are all hidden.
        if (washFollow == 1) {
            addTagView.setVisibility(View.GONE);
            jihuagenjinLayout.setVisibility(View.GONE);
            isTopView.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否可以提交
     */
    private void isCanSubmint() {
        // The form becomes submittable when at least one of text, a selected tag, a photo or a
        // voice clip is present; backgrounds are redrawn only when that state changes.
        List<Integer> typeList = tagFilterLabelView.getSelectTagsIndex();
        boolean contentIsEmpty = TextUtils.isEmpty(mEditInput.getText().toString());/*文字为空*/
        boolean tagIsEmpty = typeList == null || typeList.size() == 0;/*标签为空*/
        boolean imageIsEmpty = middleList == null || middleList.size() == 0;/*图片为空*/
        boolean voiceIsEmpty = TextUtils.isEmpty(wavPath);/*录音为空*/

        if (contentIsEmpty && tagIsEmpty && imageIsEmpty && voiceIsEmpty) {
            /*四个都为空，跟进无法提交*/
            if (isCanSubmint) {
                isCanSubmint = false;
                refshSubmintView();
            }
        } else if (!isCanSubmint) {
            /*并不是四个都为空，跟进可以提交*/
            isCanSubmint = true;
            refshSubmintView();
        }
    }

    private void refshSubmintView() {
        // When submittable, the main button is yellow if a next button exists and red otherwise,
        // and the next button is red; when not, both get the disabled background.
        if (isCanSubmint) {
            if (hasNext) {
                submint.setBackgroundResource(R.drawable.yellow_bg);
            } else {
                submint.setBackgroundResource(R.drawable.red_button);
            }
            submintNext.setBackgroundResource(R.drawable.red_button);
        } else {
            submint.setBackgroundResource(R.drawable.not_onclick_button);
            submintNext.setBackgroundResource(R.drawable.not_onclick_button);
        }
    }

    /**
     * 获取传过来类中的数据
     */
    private void getMyArguments() {
        // Reads the launch arguments; either a serialized customer or a cid must be supplied, and
        // the cid path starts a network lookup.
        pageType = getArguments().getInt("pageType", 0);
        washFollow = getArguments().getInt("washFollow", 0);
        insertWorkerId = getArguments().getString("insertWorkerId");
        if (pageType == 1) {
            // position is read only for page type 1, which is also the only type that shows the
            // next button.
            position = getArguments().getInt("position", 0);
        }
        if (getArguments().getSerializable("cusListBean") != null) {
            cusListBean = (CusListEntity) getArguments().getSerializable("cusListBean");
        } else {
            this.cid = getArguments().getString("cid");
            getCustomerDetailByCID();
        }
        // Any non-empty taskType marks the dialog as launched from a task, whatever its exact
        // value.
        if (!TextUtils.isEmpty(getArguments().getString("taskType"))) {
            isDiaoDuTask = true;
        } else {
            isDiaoDuTask = false;
        }
        hasNext = getArguments().getBoolean("hasNext", false);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Fills the header with the avatar and the remark name, falling back to the user name when
        // the remark is empty, then wires the voice button, photo grid and custom tag button;
        // cusListBean must already be set.
        Glide.with(BaseApplication.getInstance()).load(cusListBean.getAvatarUrl()).into(cusHeadImage);
        String remarkName = cusListBean.getRemarkName();
        remarkName = TextUtils.isEmpty(remarkName) ? cusListBean.getUserName() : remarkName;
        cusName.setText(remarkName);
        initAudioBtn();
        adapter = new GenJinImageAdapter(getActivity(), middleList, new MyOnClickListener());
        myGridView.setAdapter(adapter);
        addTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The custom tag is added on top of the server tags, so it is refused until
                // loadTag has filled the list.
                if (genJinTagBeanList == null) {
                    ToastUtil.showSingletonToast(getActivity(), "标签加载中，请稍后...");
                    return;
                }
                new TagInputDialog(getActivity(), inputTagStr, new TagInputDialog.TagInputListener() {
                    @Override
                    public void tagText(String text) {
                        inputTagStr = text;
                        if (genJinTagBeanList == null) {
                            genJinTagBeanList = new ArrayList<>();
                        }
                        // Keeps a single custom tag at the end: a second entry renames it instead
                        // of appending. Example: [A, B] plus "X" becomes [A, B, X], and then "Y"
                        // gives [A, B, Y].
                        if (isAddCusTag()) {
                            genJinTagBeanList.get(genJinTagBeanList.size() - 1).setName(text);
                        } else {
                            GenJinTagBean genJinTagBean = new GenJinTagBean();
                            genJinTagBean.setName(text);
                            genJinTagBean.setValue(CUSTOMRESULTTYPE);
                            genJinTagBeanList.add(genJinTagBean);
                        }
                        // The tag view is rebuilt from the updated list, passing the new text and
                        // true.
                        tagFilterLabelView.onCreateTagByObject(genJinTagBeanList, text, true);
                        isCanSubmint();
                    }
                }).show();
            }
        });
    }

    /**
     * 判断标签最后一个标签是否为（客户结果）
     */
    private boolean isAddCusTag() {
        // True when the list is not empty and its last entry carries the custom marker value.
        if (genJinTagBeanList.size() != 0 && genJinTagBeanList.get(genJinTagBeanList.size() - 1).getValue().equals(CUSTOMRESULTTYPE)) {
            return true;
        }
        return false;
    }

    /**
     * Receives the incremented position after a successful save-and-next.
     */
    public interface NextCallback {
        void nextPostion(int position);
    }

    /**
     * Microphone level frames; message 12 picks one by arg1, so arg1 must stay within 0 to 9.
     */
    private int[] micImages = new int[]{

            R.drawable.record_animate_002,
            R.drawable.record_animate_003,
            R.drawable.record_animate_004,
            R.drawable.record_animate_005,
            R.drawable.record_animate_006,
            R.drawable.record_animate_007,
            R.drawable.record_animate_008,
            R.drawable.record_animate_009,
            R.drawable.record_animate_0010,
            R.drawable.record_animate_0011,
    };

    /**
     * 打电话（type 1：电话，2：短信）
     */
    private void userTel(CusListEntity cusBean, int type) {
        // type 1 places a call and type 2 sends an SMS; for SMS, an empty number list stops early
        // with a toast.
        if (type == 2) {
            List<String> list = cusBean.getAreaPhoneNumbers();
            int count = list == null ? 0 : list.size();
            if (count == 0) {
                ToastUtil.showSingletonToast(getActivity(), "暂无号码，无法发送短信");
                return;
            }
        }
        /***************** 防护******************/
        if (cusBean.getShowNumber() != 1 && type == 1) {
            // Calling is allowed only when showNumber is 1; otherwise the server-supplied message
            // is shown and nothing is dialed.
            CusDialogUtil.showTips(getActivity(), cusBean.getShowMsg(), "", cusBean.getCid());
            return;
        }
        // The same rule applies to SMS, using showSmsNumber and its message.
        if (cusBean.getShowSmsNumber() != 1 && type == 2) {
            CusDialogUtil.showTips(getActivity(), cusBean.getShowSmsMsg(), "", cusBean.getCid());
            return;
        }
        List<String> listPhone;
        if (type == 2) {
            listPhone = cusBean.getAreaPhoneNumbers();
        } else {
            listPhone = cusBean.getShowNumbers();
        }

        // The number view is reported to the server only when there is a number to show, and this
        // happens before CusTelMethod handles the call or SMS.
        if (listPhone != null && listPhone.size() != 0) {
            lookNumber(cusBean.getCid());
        }

        new CusTelMethod().userTel(getActivity(), cusBean, type, getFragmentManager());
    }

    /**
     * 查看电话后调用
     */
    private void lookNumber(final String cid) {
        // One-way report; the response result is not used, and only errors are shown.
        Map<String, String> map = new HashMap<String, String>();
        map.put("cid", "" + cid);
        String getCusUrl = HostManage.getBaseUrl(getActivity()) + "/kyapi/customerWorker/lookNumber";
        NetworkTask.getInstance().OkHttpNoteApi(getCusUrl, map, new FastJsonCallback(getActivity(), getCusUrl, map) {
            @Override
            public void onResponse(HttpRes res) {
                res.isSuccess();
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showToast(getActivity(), errorMsg);
            }
        });
    }

    private void initAudioBtn() {
        voicStartPause.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Without microphone permission the touch is ignored, and a request is made at
                // most once per 2000 ms. For example, taps at 0 and 1500 ms request once, and a
                // tap at 2500 ms requests again.
                if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                    long secondTime = System.currentTimeMillis();
                    if (secondTime - firstTime > 2000) {
                        firstTime = secondTime;
                        EasyPermissions.requestPermissions(getActivity(), "\u9700\u5f00\u542f\u8bbf\u95ee\u9ea6\u514b\u98ce\u6743\u9650\uff0c\u65b9\u53ef\u4f7f\u7528\u8bed\u97f3\u529f\u80fd", 1000, Manifest.permission.RECORD_AUDIO);
                    }
                    return false;
                }
                // Stops parent views from intercepting, so a scrolling container cannot steal the
                // hold gesture; then it resets the tip and starts recognition.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touched = true;
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    updateTimerTip(false);
                    startInput();
                    voicStartPause.setText("松开  结束");
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    touched = false;
                    Log.d("xxxxxxxxxx","CANCEL");
                    voicStartPause.setText("按住 说话");
                    // The release position decides whether the recording ends as cancelled;
                    // exceptions thrown while ending are swallowed.
                    boolean cancel = isCancelled(v, event);
                    try {

                        onEndAudioRecord(cancel);
                    } catch (Exception e) {

                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    touched = false;
                    Log.d("xxxxxxxxxx","MOVE");
                    // Every move event updates the tip and forwards the current cancel state.
                    boolean needCancel = isCancelled(v, event);
                    updateTimerTip(needCancel);
                    cancelAudioRecord(needCancel);
                }
                // Returning false leaves the button's normal touch handling in place.
                return false;
            }
        });
    }

    /**
     * Switches the tip text, the red background and the microphone icon between the
     * release-to-cancel state and the normal recording state.
     */
    private void updateTimerTip(boolean cancel) {
        if (cancel) {
            audioTipsText.setText(R.string.recording_cancel_tip);
            timerTip.setText(com.netease.nim.uikit.R.string.recording_cancel_tip);
            audioTipsText.setBackgroundResource(R.drawable.nim_cancel_record_red_bg);
            timerTipContainer.setBackgroundResource(R.drawable.nim_cancel_record_red_bg);
            micImagess.setVisibility(View.VISIBLE);
            micImage.setVisibility(View.GONE);
        } else {
            audioTipsText.setText(R.string.recording_cancel);
            timerTip.setText(R.string.recording_cancel);
            audioTipsText.setBackgroundResource(0);
            timerTipContainer.setBackgroundResource(0);
            micImagess.setVisibility(View.GONE);
            micImage.setVisibility(View.VISIBLE);
        }
    }

    private void startInput() {
        // Refuses when useTime has reached 600, or when the text has 1000 or more characters; &&
        // binds tighter than ||, so the text check forms one clause.
        if (useTime >= 600 || !TextUtils.isEmpty(mEditInput.getText().toString()) && mEditInput.getText().toString().length() >= 1000) {
            ToastUtil.showSingletonToasts("当前文字内容达到1000字或录音时长达到10分钟，不支持继续录音");
        } else {
            layoutPlayAudio.setVisibility(View.VISIBLE);
            // Any status other than 2 discards the previous clip and recognition session, so that
            // a fresh session starts from status 2.
            if (status != 2) {
                pcmPath = "";
                wavPath = "";
                wavUrl = "";
                duration = 0;
                voiceLayout.setVisibility(View.INVISIBLE);
                cancelAsr();
                status = 2;
            }
            mEditInput.setVisibility(View.VISIBLE);
            // Because the block above leaves status at 2, the case 2 branch runs here: it starts
            // recognition and moves to 8001. The other cases cancel from 10 back to 2, or stop
            // from 3 to 6 or 8001 and go to 10.
            switch (status) {
                case 2:
                    // The cursor split must be captured before recognition starts delivering text.
                    splitStr();
                    startAsr();
                    // The keyboard is suppressed while speaking, so focus on the field does not
                    // pop it up.
                    showOrHiteSoftInput(false);
                    status = 8001;
                    break;
                case 10:
                    cancelAsr();
                    status = 2;
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 8001:
                    stopAsr();
                    status = 10;
                    break;
            }
        }
    }

    /**
     * 结束语音输入，stopAsr 在后台线程执行
     */
    private void stopInput(boolean isCancel) {
        // Hides the recording overlay at once; stopping runs off the UI thread, and the outcome is
        // handled in onPostExecute.
        layoutPlayAudio.setVisibility(View.GONE);
        new StopInputAsyncTask(isCancel).execute();
    }

    class StopInputAsyncTask extends AsyncTask<Void, Void, Boolean> {
        private boolean isCancel;

        public StopInputAsyncTask(boolean isCancel) {
            this.isCancel = isCancel;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // stopAsr runs on a background thread.
            stopAsr();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Back on the UI thread, the keyboard is re-enabled. A cancel then clears all clip
            // state, while a normal end converts the recorded audio.
            showOrHiteSoftInput(true);
            if (isCancel) {
                pcmPath = "";
                wavPath = "";
                wavUrl = "";
                duration = 0;
                isCanSubmint();
            } else {
                pcmToWav();
            }
        }
    }

    private void splitStr() {
        // Splits the current text at the cursor into inputStrs. Example: "abcd" with the cursor at
        // 2 gives "ab" and "cd"; a later recognized "XY" yields "abXYcd" with the cursor after Y.
        mSelectionStart = mEditInput.getSelectionStart();
        if (!TextUtils.isEmpty(mEditInput.getText().toString())) {
            inputStrs[0] = TextUtils.isEmpty(mEditInput.getText().toString().substring(0, mSelectionStart)) ? "" : mEditInput.getText().toString().substring(0, mSelectionStart);
            inputStrs[1] = TextUtils.isEmpty(mEditInput.getText().toString().substring(mSelectionStart, mEditInput.getText().toString().length())) ? "" : mEditInput.getText().toString().substring(mSelectionStart, mEditInput.getText().toString().length());
        } else {
            inputStrs[0] = "";
            inputStrs[1] = "";
        }
    }

    private void showOrHiteSoftInput(boolean hite) {
        // Passes the same flag to disableCopyAndPaste and to setShowSoftInputOnFocus: false while
        // recording, true afterwards.
        if (!hite) {
            EditTextUtils.disableCopyAndPaste(mEditInput, false);
        } else {
            EditTextUtils.disableCopyAndPaste(mEditInput, true);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            mEditInput.setShowSoftInputOnFocus(hite);
        } else {
            // Below API 21 the method is reached by reflection; any failure is ignored and the
            // keyboard behaviour stays as it was.
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mEditInput, hite);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Must be set before a save-and-next completes, or the next position is not delivered
     * anywhere.
     */
    public void setNextCallback(NextCallback nextCallback) {
        this.nextCallback = nextCallback;
    }

    @Override
    protected void handleMsg(Message msg) {
        // Messages from the base recognition flow; status tracks the session and is read by
        // startInput.
        switch (msg.what) {
            case 2:
            case 3:
                status = msg.what;
                break;
            case 4:
                status = msg.what;
                break;
            // Case 5 stops recognition at once and moves to status 10.
            case 5:
                status = msg.what;
                stopAsr();
                status = 10;
                break;
            case 6:
                status = msg.what;
                // With arg2 equal to 1, the text is committed: it is inserted at the split, then
                // the split is taken again after it, so later results append instead of replacing.
                if (msg.arg2 == 1) {
                    mEditInput.setText(inputStrs[0] + msg.obj.toString() + inputStrs[1]);
                    mEditInput.setSelection((inputStrs[0] + msg.obj.toString()).length());
                    mEditInput.setCursorVisible(true);
                    splitStr();
                }
                break;
            // Cancels recognition and returns to status 2.
            case 10:
                cancelAsr();
                status = 2;
                break;
            case 7:
                status = msg.what;
                // With arg2 equal to 1, an object of "1" or "2" shows a network toast and ends
                // input as a normal stop; "3" opens a dialog whose OK button leads to the app
                // settings list.
                if (msg.arg2 == 1 && ("2".equalsIgnoreCase(msg.obj.toString()) || "1".equalsIgnoreCase(msg.obj.toString()))) {
                    ToastUtil.showSingletonToasts("当前网络环境不好，请检查网络，稍后重试");
                    stopInput(false);
                }
                if (msg.obj.equals("3")) {
                    BasicMyDialog basicDialog = new BasicMyDialog(getActivity());
                    basicDialog.setCancelable(false);
                    basicDialog.setEanbleBackKey(true);
                    basicDialog.setMsg("请求访问麦克风权限");
                    basicDialog.setCancelText("取消");
                    basicDialog.setOkText("去处理");
                    basicDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int btnType, BasicMyDialog dialog) {
                            // btnType 1 is the OK button of this dialog.
                            if (btnType == 1) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                startActivity(intent);
                            }
                        }
                    });
                    basicDialog.show();
                }

                break;
            case 13:
                // Inserts between the same halves without splitting again, so each later 13
                // replaces the previous interim text until a 6 commits it. Example: "ab|cd" with
                // "X" and then "XY" shows "abXcd" and then "abXYcd".
                mEditInput.setText(inputStrs[0] + msg.obj.toString() + inputStrs[1]);
                mEditInput.setSelection((inputStrs[0] + msg.obj.toString()).length());
                mEditInput.setCursorVisible(true);
                break;
            case 12:
                // arg1 indexes micImages to animate the microphone level.
                int position = msg.arg1;
                micImage.setImageResource(micImages[position]);
                break;
        }
    }

    MediaPlayer mMediaPlayer;

    /**
     * Converts the recorded audio at pcmPath with ffmpeg; when there is no recorded path, it
     * flashes the animation layout for 500 ms and leaves wavPath empty.
     */
    private void pcmToWav() {
        String path = AudioFileUtils.getWavFileAbsolutePath("cus", "");
        // wavPath first gets the default WAV path, which is later replaced by the converted file
        // path or cleared.
        wavPath = path;
        if (TextUtils.isEmpty(pcmPath)) {
            if (audioAnimLayouts.getVisibility() == View.GONE) {
                audioAnimLayouts.setVisibility(View.VISIBLE);
            }
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (audioAnimLayouts.getVisibility() == View.VISIBLE) {
                        audioAnimLayouts.setVisibility(View.GONE);
                    }

                }
            }, 500);
            wavPath = "";
            return;
        }
        // On success, the clip panel replaces the hold button, and the duration is read from a
        // throwaway MediaPlayer that is released in finally.
        AudioToText.ffmpegCommandAmr2Wav(getActivity(), pcmPath, new IConvertCallback() {
            @Override
            public void onSuccess(File convertedFile) {
                wavPath = convertedFile.getAbsolutePath();
                voiceLayout.setVisibility(View.VISIBLE);
                voicStartPause.setVisibility(View.GONE);
                if (mMediaPlayer == null) {
                    mMediaPlayer = new MediaPlayer();
                }
                MediaPlayer mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(wavPath);
                    mediaPlayer.prepare();
                    // Whole seconds, rounded down and raised to at least 1. Example: 2500 ms gives
                    // 2 and shows 2''; 400 ms gives 0, which becomes 1.
                    duration = mediaPlayer.getDuration() / 1000;
                    if (duration == 0) {
                        duration = 1;
                    }
                    fileTime.setText(duration + "''");
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    mediaPlayer.release();
                }
                isCanSubmint();
            }

            @Override
            public void onFailure(Exception error) {
                // A failed conversion drops the clip, so it no longer counts toward submission.
                wavPath = "";
                isCanSubmint();
            }
        });
    }

    /**
     * Plays the clip through the shared mMediaPlayer and starts the wave view; on completion the
     * player is released and set to null, so the next tap builds a new one.
     */
    private void playVideo(String videoPath) {
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            mMediaPlayer.setDataSource(videoPath);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            linwavview.startRecord();
            playingImage.setImageResource(R.mipmap.xike_pause);
            mMediaPlayer.getDuration();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                    mMediaPlayer.reset();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                    linwavview.stopRecord();
                    playingImage.setImageResource(R.mipmap.play_pause);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    /**
     * Stops and releases the shared player in either state, then resets the wave view and icon; a
     * null player means nothing is playing.
     */
    private void stopPlay() {
        try {
            if (mMediaPlayer == null) {
                return;
            }
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            } else {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            linwavview.stopRecord();
            playingImage.setImageResource(R.mipmap.play_pause);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Runs the dismiss listener and cancels recognition on every call, even while the close
        // animation is already running.
        if (mOnDismiss != null) {
            mOnDismiss.OnDismiss();
        }

        cancelAsr();
        // A second call during the slide-down animation stops here, so resources are released and
        // the animation started only once.
        if (isAnimation) {
            return;
        }
        stopPlay();
        if (mVibrator != null) {
            mVibrator.cancel();
        }
        if (soundPool != null) {
            soundPool.release();
        }
        // Deletes the temporary recording file before the dialog goes away.
        FileUtil.deleteFile(new File(pcmPath));
        isAnimation = true;
        // The real dismiss happens only after the slide-down animation finishes.
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                AddGenJInDialogFragment.super.dismiss();
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
        if (v.getId() == R.id.addImage) {
            // Nine photos is the limit, matching the gallery's multi-select maximum.
            if (adapter != null && adapter.getCount() == 9) {
                ToastUtil.showSingletonToast(getActivity(), "图片上传张数已达到上限");
            } else {
                showImgSelect();
            }
        } else if (v.getId() == R.id.closefragment) {
            // With nothing entered, the dialog closes at once; otherwise the user must confirm
            // that the content will be lost.
            if (!isCanSubmint) {
                dismiss();
                return;
            }
            cloaseDialog = new BasicDialog(getActivity(), 1, 1, "关闭弹窗内容将被清空，\n 请确认是否关闭？",
                    "", "取消", "确定", null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            cloaseDialog.dismiss();

                            dismiss();
                        }
                    });
            cloaseDialog.show();
        } else if (v.getId() == R.id.telImage) {
            // cusListBean stays null until the cid lookup returns.
            if (cusListBean == null) {
                ToastUtil.showSingletonToast(getActivity(), "用户信息加载中，请稍后...");
                return;
            }
            userTel(cusListBean, 1);

        } else if (v.getId() == R.id.playLayout) {
            // Toggles playback: a playing clip stops, otherwise the recorded WAV plays if one
            // exists.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                stopPlay();
            } else if (!(mMediaPlayer != null && mMediaPlayer.isPlaying()) && !TextUtils.isEmpty(wavPath)) {
                playVideo(wavPath);
            }

        } else if (v.getId() == R.id.submintNext) {
            // Both submit buttons follow the same rule: the disabled state is ignored, more than
            // 300 characters is refused, and otherwise the loading dialog opens and the upload
            // chain starts.
            if (!isCanSubmint) {
                return;
            }
            if (mEditInput.getText().toString().length() > 300) {
                ToastUtil.showSingletonToast(getActivity(), "当前已达到字数上线，请精简内容");
                return;
            }
            showLoadDialog(getActivity(), "提交中...");
            // Stored for the save response, which then advances position for nextCallback.
            isNext = true;
            upLoadFile();
        } else if (v.getId() == R.id.submint) {
            if (!isCanSubmint) {
                return;
            }
            if (mEditInput.getText().toString().length() > 300) {
                ToastUtil.showSingletonToast(getActivity(), "当前已达到字数上线，请精简内容");
                return;
            }
            showLoadDialog(getActivity(), "提交中...");
            isNext = false;
            upLoadFile();
        } else if (v.getId() == R.id.delVoice) {
            BasicMyDialog basicDialog = new BasicMyDialog(getActivity());
            basicDialog.setCancelable(false);
            basicDialog.setEanbleBackKey(true);
            basicDialog.setMsg("是否确定删除录音");
            basicDialog.setCancelText("取消");
            basicDialog.setOkText("确定");
            basicDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int btnType, BasicMyDialog dialog) {
                    // Confirming resets all clip state, shows the hold button again and returns
                    // recognition to status 2.
                    if (btnType == 1) {
                        pcmPath = "";
                        wavPath = "";
                        wavUrl = "";
                        duration = 0;
                        voiceLayout.setVisibility(View.GONE);
                        voicStartPause.setVisibility(View.VISIBLE);
                        cancelAsr();
                        status = 2;
                        isCanSubmint();
                    }
                }
            });
            basicDialog.show();
        } else if (v.getId() == R.id.jihuagenjinLayout) {
            // The chosen time and content come back through JiHuaGenJinEvent into onEvent, not as
            // an activity result.
            Intent intent = new Intent(getActivity(), JiHuaGenJinActivity.class);
            intent.putExtra("jihuagenjinTime", followupTime);
            intent.putExtra("scheduleContent", scheduleContent);
            startActivity(intent);
        }
    }

    private void showImgSelect() {
        // Shows a bottom sheet with cancel, camera and gallery entries; each entry closes the
        // sheet after acting.
        mBaseDialogFragment = new BottomSheetBaseFragment.Builder(getActivity())
                .setLayoutRes(R.layout.basic_fragment_bottom_sheet_pic, new CustomListener() {
                    @Override
                    public void customLayout(View contentView, final DialogFragment dialogFragment) {
                        TextView buttonView = (TextView) contentView.findViewById(R.id.tv_button);
                        LinearLayout cameraView = (LinearLayout) contentView.findViewById(R.id.item_camera);
                        TextView phoneView = (TextView) contentView.findViewById(R.id.item_phone);

                        buttonView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mBaseDialogFragment.dismiss();
                            }
                        });
                        cameraView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                //拍照事件点击
                                File file = CommonUtils.gettakePhotoPath(getActivity());
                                if (file != null) {
                                    // The file Uri is kept so that onActivityResult can read a
                                    // filesystem path; on Android 7.0 and later the camera intent
                                    // gets a FileProvider Uri instead.
                                    mTakePhotoUri = Uri.fromFile(file);
                                    Uri uri = mTakePhotoUri;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0及以上使用FileProvider
                                        uri = FileProvider.getUriForFile(getActivity(), DeviceUtils.getAppProcessName(getActivity()) + ".fileprovider", file);
                                    }
                                    // Without camera permission only a request is made, and the
                                    // user must tap camera again after granting it.
                                    if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
                                        EasyPermissions.requestPermissions(getActivity(), "需开启访问相机权限，方可使用拍照功能", 1002, Manifest.permission.CAMERA);
                                    } else {
                                        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                        startActivityForResult(captureIntent, 1003);
                                    }
                                }
                                mBaseDialogFragment.dismiss();
                            }
                        });
                        phoneView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                //相册点击事件
                                FunctionConfig mFunctionConfig = new FunctionConfig.Builder()
                                        .setEnableCamera(true)
                                        .setEnablePreview(true)
                                        .setMutiSelectMaxSize(9)
                                        .setSelected((Collection<PhotoInfo>) middleList)
                                        .build();
                                // The gallery allows up to nine photos and starts from the current
                                // ones; its result replaces middleList in
                                // mOnHanlderResultCallback.
                                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, mFunctionConfig, mOnHanlderResultCallback);

                                mBaseDialogFragment.dismiss();

                            }
                        });
                    }
                })
                .create();
        mBaseDialogFragment.show(getFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }


    public interface OnDismiss {
        void OnDismiss();
    }

    /**
     * Called at the start of every dismiss call.
     */
    private OnDismiss mOnDismiss;

    public void setOnDismiss(OnDismiss onDismiss) {
        mOnDismiss = onDismiss;
    }

    /**
     * Loads the server tags with no parameters; failures are silent and leave genJinTagBeanList
     * null.
     */
    private void loadTag() {
        Map<String, String> params = new HashMap<>();
        String tagUrl = HostManage.getBaseUrl(getActivity()) + "/kyapi/followRecord/getFollowResultTypes";
        NetworkTask.getInstance().OkHttpNoteApi(tagUrl, params, new FastJsonCallback(getActivity(), tagUrl, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // Tags are built without initial text and with false as the last argument.
                    genJinTagBeanList = JSON.parseArray(res.getData(), GenJinTagBean.class);
                    tagFilterLabelView.onCreateTagByObject(genJinTagBeanList, "", false);
                }
            }

            @Override
            public void _onError(String errorMsg) {

            }
        });
    }

    /**
     * Delete callback from the adapter: removes the photo at that index, then re-checks
     * submittability and refreshes the grid.
     */
    class MyOnClickListener implements GenJinImageAdapter.DelLouShuListener {
        @Override
        public void delloushuOnClistener(int postion) {
            middleList.remove(postion);
            isCanSubmint();
            adapter.notifyDataSetChanged();
        }
    }

    private void upLoadFile() {
        upLoadUr = "";
        // Starts the upload chain: the voice clip goes first, images follow from upLoadImage once
        // the voice URL arrives, and with nothing to upload the record is submitted directly.
        if (!TextUtils.isEmpty(wavPath)) {
            //上传语音
            CusVoiceUploadIntentService.startUploadFileQiNiuService(getActivity(), new Messenger(uploadHandler), wavPath);
        } else if (middleList != null && middleList.size() != 0) {
            //上传图片
            UploadCommonIntentService.startUploadFileQiNiuService(getActivity(), getUploadFiles(), new Messenger(commonHandler), 1);
        } else {
            submint();
        }
    }

    /**
     * Second step after the voice upload: uploads the images if there are any, otherwise submits.
     */
    private void upLoadImage() {
        if (middleList != null && middleList.size() != 0) {
            //上传图片
            UploadCommonIntentService.startUploadFileQiNiuService(getActivity(), getUploadFiles(), new Messenger(commonHandler), 1);
        } else {
            //提交
            submint();
        }
    }

    /**
     * Holds the fragment weakly, so a pending upload message does not keep a closed dialog alive;
     * messages that arrive after collection are dropped.
     */
    public static class UploadHandler extends Handler {
        private final WeakReference<AddGenJInDialogFragment> mActivity;

        public UploadHandler(AddGenJInDialogFragment frag) {
            mActivity = new WeakReference<>(frag);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddGenJInDialogFragment activity = mActivity.get();
            if (activity == null) {
                return;
            }
            // Codes 5 and 3 are failures that close the loading dialog; 2 carries the uploaded URL
            // and moves on to the images.
            switch (msg.what) {
                case 5:
                    activity.closeLoadDialog();
                    ToastUtil.showSingletonToasts("上传失败（token获取失败）");
                    break;
                case 3:
                    activity.closeLoadDialog();
                    ToastUtil.showSingletonToasts("上传失败");
                    break;
                case 2:
                    Bundle bundle = msg.getData();
                    activity.wavUrl = bundle.getString("url");
                    activity.upLoadImage();
                    break;
            }
        }
    }

    public static class CommonHandler extends Handler {
        private final WeakReference<AddGenJInDialogFragment> mActivity;

        public CommonHandler(AddGenJInDialogFragment frag) {
            mActivity = new WeakReference<>(frag);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddGenJInDialogFragment activity = mActivity.get();
            if (activity == null) {
                return;
            }
            // Messages from the image upload service: 5 and 3 are failures, 2 delivers one file
            // URL, 6 reports progress and 7 marks completion.
            switch (msg.what) {
                case 5:
                    activity.closeLoadDialog();
                    ToastUtil.showSingletonToasts("上传失败");
                    break;
                case 3:
                    activity.closeLoadDialog();
                    ToastUtil.showSingletonToasts("上传失败");
                    break;
                case 2:
                    Bundle bundle = msg.getData();
                    String url = bundle.getString("url");
                    String skkeyUrl = bundle.getString("skkeyUrl");

                    int position = bundle.getInt("position");
                    UploadPicVideoEntity entity = new UploadPicVideoEntity();
                    // Each uploaded URL is appended with a semicolon separator. Example: "u1" and
                    // then "u2" give "u1;u2".
                    if (!StringUtils.nullOrBlank(url)) {
                        if (TextUtils.isEmpty(activity.upLoadUr)) {
                            activity.upLoadUr = url;
                        } else {
                            activity.upLoadUr = activity.upLoadUr + ";" + url;
                        }
                    } else {
                        ToastUtil.showSingletonToasts("上传失败");
                        return;
                    }
                    break;
                case 6:
                    bundle = msg.getData();
                    int progress = bundle.getInt("progress");
                    position = bundle.getInt("position");
                    break;
                case 7:
                    // The record is submitted only after the service sends 7, so every URL
                    // collected by then is included.
                    activity.submint();
                    break;
            }
        }
    }

    /**
     * Builds one upload entry per photo, in list order; each is a type 1 file that posts to the
     * token endpoint.
     */
    private List<UploadFile> getUploadFiles() {
        List<UploadFile> uploadFiles = new ArrayList<>();
        for (PhotoInfo info : middleList) {
            UploadFile uploadFile = new UploadFile();
            uploadFile.setFileType(1);
            uploadFile.setPostUrl(HostManage.getBaseUrl(getActivity()) + "/kyapi/qinniu/getToken");
            uploadFile.setPost(true);
            uploadFile.setFilePath(info.getPhotoPath());
            uploadFiles.add(uploadFile);
        }
        return uploadFiles;
    }

    /**
     * Posts the follow-up record; it needs cusListBean and, when a tag is selected,
     * genJinTagBeanList.
     */
    private void submint() {
        List<Integer> typeList = tagFilterLabelView.getSelectTagsIndex();
        String customResultType = "";
        String followResultType = "";
        // Only the first selected tag is used. A custom tag sends its name as customResultType, a
        // server tag sends its value as followResultType, and the other field stays empty.
        if (typeList != null && typeList.size() != 0) {
            String tagTrue = genJinTagBeanList.get(typeList.get(0)).getValue();
            if (CUSTOMRESULTTYPE.equals(tagTrue)) {
                customResultType = genJinTagBeanList.get(typeList.get(0)).getName();
            } else {
                followResultType = tagTrue;
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("customResultType", customResultType);
        params.put("customerId", "" + cusListBean.getCid());
        // A duration of 0 means no clip and is sent as an empty value.
        params.put("fileDuration", duration == 0 ? "" : (duration + ""));
        params.put("followResultType", followResultType);
        params.put("fwContent", "" + mEditInput.getText().toString());
        params.put("fwFileUrl", "" + wavUrl);
        params.put("imgUrl", "" + upLoadUr);
        // An unchecked box sends an empty string rather than 0.
        params.put("isTop", isTopView.isChecked() ? "1" : "");
        if (!TextUtils.isEmpty(beginTime)) {
            // Slashes become dashes and ":00" adds seconds; for example, a time ending "12:30"
            // ends "12:30:00".
            params.put("beginTime", beginTime.replace("/", "-") + ":00");
        } else {
            params.put("beginTime", "");
        }
        params.put("endTime", "");
        params.put("systemType", "1");
        params.put("scheduleContent", "" + scheduleContent);

        // washFollow 1 sends type 1 together with washFollow and insertWorkerId; every other
        // record uses type 7.
        if (washFollow == 1) {
            params.put("washFollow", "1");
            params.put("insertWorkerId", insertWorkerId);
            params.put("type", "1");
        } else {
            params.put("type", "7");
        }

        String submintURL = HostManage.getBaseUrl(getActivity()) + "/kyapi/followRecord/saveFollowRecord";
        NetworkTask.getInstance().OkHttpNoteApi(submintURL, params, new FastJsonCallback(getActivity(), submintURL, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    if (isTopView.isChecked()) {
                        ToastUtil.showSingletonToast(getActivity(), "录入跟进并设置置顶成功");
                    } else {
                        ToastUtil.showSingletonToast(getActivity(), "录入跟进成功");
                    }
                    // In task mode the dialog closes and "diaoDuTaskRefsh" is posted through
                    // EventBus, skipping the next-customer step.
                    if (isDiaoDuTask) {
                        dismiss();
                        EventBus.getDefault().post("diaoDuTaskRefsh");
                        return;
                    }
                    // Save-and-next hands the incremented position to nextCallback after the
                    // dismiss has started.
                    if (isNext) {
                        position++;
                        dismiss();
                        if (nextCallback != null) {
                            nextCallback.nextPostion(position);
                        }
                    } else {
                        dismiss();
                    }
                } else {
                    // The loading dialog is closed first in every outcome; the sensitive-word
                    // error code shows errorMsg, and any other error shows errorInfo.
                    if ("hsl.sensitiveWord.error".equals(res.getErrorCode())) {
                        ToastUtil.showToast(getActivity(), res.getErrorMsg());
                    } else {
                        ToastUtil.showToast(getActivity(), res.getErrorInfo());
                    }
                }
            }

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showToast(getActivity(), errorMsg);
            }
        });

    }

    /**
     * Shows or hides the next button and its spacer: the main button is yellow beside it, or red
     * when it is alone.
     */
    private void hasNextBtn() {
        if (hasNext) {
            submintNext.setVisibility(View.VISIBLE);
            jianju.setVisibility(View.VISIBLE);
            submint.setBackgroundResource(R.drawable.yellow_bg);
        } else {
            submintNext.setVisibility(View.GONE);
            jianju.setVisibility(View.GONE);
            submint.setBackgroundResource(R.drawable.red_button);
        }
    }

    private TextView addImage;

    private MyGridView myGridView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only camera request 1003 is handled, and only with RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1003:
                if (mTakePhotoUri != null) {
                    // The path comes from the stored file Uri, not from the FileProvider Uri
                    // handed to the camera.
                    String imagePath = mTakePhotoUri.getPath();
                    boolean imgExists = new File(imagePath).exists();
                    if (imgExists) {
                        // The media scanner broadcast makes the new photo visible to the system
                        // gallery.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        scanIntent.setData(Uri.fromFile(new File(imagePath)));
                        getActivity().sendBroadcast(scanIntent);
                        if (middleList == null) {
                            middleList = new ArrayList<>();
                        }
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setPhotoPath(imagePath);
                        // The camera photo is appended to the list the adapter shares, then
                        // submittability is re-checked.
                        middleList.add(photoInfo);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        isCanSubmint();
                    } else {
                        ToastUtil.showSingletonToasts("图片丢失");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 计划跟进设置后的回调
     *
     * @param event 计划跟进信息
     */
    public void onEvent(JiHuaGenJinEvent event) {
        // greenrobot EventBus delivers a posted JiHuaGenJinEvent here; the handler stores the
        // time, follow-up time and content, and shows the time with dashes turned into slashes.
        if (event != null) {
            beginTime = event.timeStr;
            followupTime = event.followupTime;
            scheduleContent = event.content;
            jihuagenjinTime.setText("提醒时间：" + beginTime.replace("-", "/"));
            addJiHuaGenjin.setText("编辑计划跟进");
        }

    }


    @Override
    public void onMyRecordSuccess(File file, long audioLength, RecordType recordType) {
        super.onMyRecordSuccess(file, audioLength, recordType);
        // A normal end of recording converts the audio to WAV through stopInput.
        stopInput(false);
    }

    @Override
    public void onMyRecordCancel() {
        super.onMyRecordCancel();
        // A cancelled recording discards the clip.
        stopInput(true);
        isCanSubmint();
    }

    @Override
    public void onMyRecordReachedMaxTime(int maxTime) {
        super.onMyRecordReachedMaxTime(maxTime);
        // Reaching the maximum time also goes through the cancel path, so the clip is discarded.
        stopInput(true);
        isCanSubmint();
    }
}

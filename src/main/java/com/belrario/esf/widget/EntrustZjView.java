/*
 * Builds and validates one property owner's entry for an entrust form: certificate type,
 * certificate number, name, phone, and either two ID-card images or a grid of certificate photos.
 * The `from` mode given to the constructor decides which sections are shown: single owner,
 * numbered multi-owner, no contact, or modify entrust. Clicks are forwarded to an
 * OnEntrustZjListener set by the host, which picks types and images and writes results back
 * through the public setters and getters. When the phone field loses focus while the number or
 * name is blank, the server is queried by fhId and phone, and only the empty fields are filled.
 * checkData validates in a fixed order, toasts the first failure, and leaves a CqrInfo for
 * getInfo.
 */
package com.belrario.esf.widget;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.bumptech.glide.Glide;
import com.belrario.base.activity.BaseApplication;
import com.belrario.entity.HttpRes;
import com.belrario.entity.PhotoBean;
import com.belrario.esf.R;
import com.belrario.esf.adapter.NewPhotoGridAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.CqrInfo;
import com.belrario.esf.entity.HslSfzData;
import com.belrario.esf.entity.ImageUrlEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.IdcardValidateUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntrustZjView extends LinearLayout {

    private static final int REQUESTCODE_TAKE = 100;

    // 身份证识别后的图片存储路径
    private String idInfoPath;
    /**
     * Relative image path of the ID front. checkData copies it into info.zmz while the ID-card
     * section is visible. The front delete button resets it to "".
     */
    private String idInfoUrl;
    private String idBackPath;
    /**
     * Relative image path of the ID back, copied into info.bmz by checkData in the same way.
     */
    private String idBackUrl;
    private IDCardResult idCardResultInfo;
    private IDCardResult idCardResultBack;
    private static final int REQUEST_CODE_IDCARD = 259;

    // 证件类型:1-身份证,4-护照,5-营业执照,6-军官证,7-香港身份证,8-澳门身份证,9-台湾身份证
    private String sfType = "1";

    // 身份证所需的key
    private String appKey = "";
    private String secretKey = "";
    private boolean hasGotToken = false;

    public ImageView tvAddContactFromContact;//联系人通讯录按钮

    /**
     * setCurSfType toggles clSf and clHz so that exactly one of them is visible. checkData and
     * initInfo use that visibility to decide between the ID-card images and the photo grid.
     */
    private ConstraintLayout clCqrNumber,clSfType, clSf, clHz, clContact, clName;
    private TextView tvCqrNumber, tvDeleteCqr, tvSfType, tvContactType;
    private ImageView imSf1, imSf2;
    public ImageView imDeleteSf1, imDeleteSf2;
    private EditText edZj, edName;
    private EditText etPhoneNumber;//电话联系框
    private MyGridView hz_photo;
    private NewPhotoGridAdapter adapterHz;
    /**
     * mDataHz and imageUrlHzArray are parallel lists. Entry i in one belongs to entry i in the
     * other, so every add or remove must touch both at the same position. The adapter holds
     * mDataHz itself.
     */
    private List<PhotoBean> mDataHz;
    private List<ImageUrlEntity> imageUrlHzArray;
    private HashMap<String, Object> orcInfo = new HashMap<>();
    public List<String> phone = new ArrayList<>(); // 电话联系类型集合

    private View view;
    /**
     * Display mode 1 to 4, as listed above init. Any other value leaves every section as it was
     * inflated.
     */
    private int from;
    /**
     * Zero-based position among the owners. Labels and toasts show it plus one, it is passed to
     * every listener callback, and it becomes info.num.
     */
    private int index;
    private boolean canNotHaveYezhu = false;//产权人是否可以无姓名
    private Context mContext;
    /**
     * Read only inside checkData, so it takes effect on the next validation whenever it is set.
     */
    public void canNotHaveYezhu(boolean canNotHaveYezhu){
        this.canNotHaveYezhu = canNotHaveYezhu;
    }

    /**
     * fhId is kept only as a query parameter for the phone lookup. initView inflates, wires and
     * configures everything, so the view is usable as soon as the constructor returns.
     */
    public EntrustZjView(Context context, int from, int index,String fhId) {
        super(context);
        mContext = context;
        this.from = from;
        this.index = index;
        this.fhId =fhId;
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as parent but without attaching gives the layout params of this
        // LinearLayout. The view is attached explicitly by addView below.
        view = LayoutInflater.from(context).inflate(R.layout.item_entrust_sf, this, false);
        clCqrNumber = view.findViewById(R.id.cl_cqr_number);
        tvCqrNumber = view.findViewById(R.id.tv_cqr_number);
        tvDeleteCqr = view.findViewById(R.id.tv_delete_cqr);
        clSfType = view.findViewById(R.id.cl_sf_type);
        tvSfType = view.findViewById(R.id.tv_sf);
        clSf = view.findViewById(R.id.cl_sf);
        imSf1 = view.findViewById(R.id.im_sf1);
        imSf2 = view.findViewById(R.id.im_sf2);
        imDeleteSf1 = view.findViewById(R.id.iv_delete_sf1);
        imDeleteSf2 = view.findViewById(R.id.iv_delete_sf2);
        clHz = view.findViewById(R.id.cl_hz);
        hz_photo = view.findViewById(R.id.hz_photo1);
        mDataHz = new ArrayList<>();
        imageUrlHzArray = new ArrayList<>();
        adapterHz = new NewPhotoGridAdapter(mDataHz, context);
        hz_photo.setAdapter(adapterHz);
        edZj = view.findViewById(R.id.ed_zj);
        edZj.getPaint().setFakeBoldText(true);
        clName = view.findViewById(R.id.cl_cqr_name);
        edName = view.findViewById(R.id.ed_name);
        edName.getPaint().setFakeBoldText(true);

        StringUtils.filterStringsEnCn(edName, 15);
        clContact = view.findViewById(R.id.contactLayout);
        tvContactType = view.findViewById(R.id.tvContactType);
        etPhoneNumber = view.findViewById(R.id.phoneNum);
        tvAddContactFromContact = view.findViewById(R.id.tvAddContactFromContact);
        etPhoneNumber.getPaint().setFakeBoldText(true);
        addView(view);
        initListener();
        init();
    }

    // 1-单个产权人,2-多个产权人,3-不显示联系方式,4-修改委托
    private void init() {
        // The modes only hide sections. Hiding the contact or name section also decides which
        // checks checkData runs.
        if (from == 2) {
            initMulti();
        } else if (from == 1) {
            initSingle();
        } else if (from == 3) {
            initPaper();
        }else if(from == 4){
            initModifyEntrust();
        }
    }

    private void initSingle() {
        clCqrNumber.setVisibility(View.GONE);
    }

    private void initMulti() {
        clCqrNumber.setVisibility(View.VISIBLE);
        // For example, index 0 shows 第1个产权人.
        tvCqrNumber.setText("第" + (index + 1) + "个产权人");
    }
    private void initPaper(){
        // With the contact section gone, checkData skips all phone validation.
        clContact.setVisibility(View.GONE);
    }
    private void initModifyEntrust(){
        // Hides number, contact and name. The phone check is then skipped, but the name check
        // still runs unless canNotHaveYezhu is set.
        clCqrNumber.setVisibility(View.GONE);
        clContact.setVisibility(View.GONE);
        clName.setVisibility(View.GONE);
    }


    private void initListener() {
        tvDeleteCqr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Every click handler clears the phone focus first. That fires the focus listener
                // below, so a filled phone can start the owner lookup before the click is handled.
                etPhoneNumber.clearFocus();
                if (onEntrustZjListener != null) {
                    onEntrustZjListener.onDelete(index);
                }
            }
        });
        clSfType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                etPhoneNumber.clearFocus();
                if (onEntrustZjListener != null) {
                    onEntrustZjListener.onSfType(tvSfType, index);
                }
            }
        });
        imSf1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                etPhoneNumber.clearFocus();
                if (onEntrustZjListener != null) {
                    // The side string tells the host which face is being captured, and the
                    // ImageView is the target to fill.
                    onEntrustZjListener.onSfSel(imSf1, "IDCardFront", index);
                }
            }
        });
        imSf2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                etPhoneNumber.clearFocus();
                if (onEntrustZjListener != null) {
                    onEntrustZjListener.onSfSel(imSf2, "IDCardBack", index);
                }
            }
        });
        imDeleteSf1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                etPhoneNumber.clearFocus();
                // Restores the placeholder and blanks both stored values, so the next checkData
                // sends an empty zmz.
                idCardResultInfo = null;
                Glide.with(BaseApplication.getInstance()).load(R.mipmap.pan_sf2).into(imSf1);
                imDeleteSf1.setVisibility(View.GONE);
                setIdInfoPath("");
                setIdInfoUrl("");
            }
        });
        imDeleteSf2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                etPhoneNumber.clearFocus();
                idCardResultInfo = null;
                Glide.with(BaseApplication.getInstance()).load(R.mipmap.pan_sf1).into(imSf2);
                imDeleteSf2.setVisibility(View.GONE);
                // Blanks the back image values, so checkData sends an empty bmz.
                setIdBackPath("");
                setIdBackUrl("");
            }
        });
        adapterHz.setGdInterface(new NewPhotoGridAdapter.GdInterface() {
            @Override
            public void itemClick(int position) {
                etPhoneNumber.clearFocus();
                // Removes the same position from both parallel lists before refreshing the grid.
                mDataHz.remove(position);
                imageUrlHzArray.remove(position);
                adapterHz.updateData(mDataHz);
            }
        });
        hz_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                etPhoneNumber.clearFocus();
                if (onEntrustZjListener != null) {
                    // The host receives the grid, its adapter and the tapped position. The backing
                    // lists are reachable through getmDataHz and getImageUrlHzArray.
                    onEntrustZjListener.onHzSel(parent, hz_photo, adapterHz, position, index);
                }
            }
        });
        tvContactType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This click is only passed to DSAgent. No listener callback is fired from here.
                DSAgent.onClickView(view);
            }
        });
        tvAddContactFromContact.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                etPhoneNumber.clearFocus();
                if(onEntrustZjListener != null){
                    onEntrustZjListener.onPhoneTongXun(etPhoneNumber,index);
                }
            }
        });
        // 电话输入框失去焦点且证件号码或姓名未填时，根据电话查询产权人信息
        etPhoneNumber.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Example: name filled, number blank, phone filled, focus lost. flag is true, so
                // the lookup runs. If both fields are filled, nothing is requested.
                boolean flag = TextUtil.isEmptyContent(edZj.getText().toString()) || TextUtil.isEmptyContent(edName.getText().toString());
                if (hasFocus) return;
                if (TextUtil.isEmptyContent(etPhoneNumber.getText().toString())) return;
                if (flag) {
                    getInfoFromFhIdAndPhone();
                }
            }
        });

    }

    /**
     * 根据fhId phone获取身份证号码和业主姓名
     */
    private String fhId;
    /**
     * Sends fhId and the current phone text to the selectHslSfzData endpoint on the host from
     * EsfURL. The map is passed through JJSAesUtils.getMap first. A successful, non-empty reply
     * goes to initInfo.
     */
    private void getInfoFromFhIdAndPhone() {

        Map<String, String> params = new HashMap<>();

        params.put("fhId", fhId);
        params.put("phone", etPhoneNumber.getText().toString());
        String url = EsfURL.getHost(mContext) + "/jjrplus/entrustHt/selectHslSfzData";
        NetworkTask.getInstance().OkHttpNoteApi(url,
                JJSAesUtils.getMap(params, "YOUR_AES_KEY_16B"), new FastJsonCallback(mContext, url, params) {
                    @Override
                    public void _onError(String s) {
                        // The cast assumes mContext is an Activity and throws ClassCastException
                        // otherwise. A finishing Activity gets no toast.
                        if (mContext == null || ((Activity) mContext).isFinishing())
                            return;
                        try {
                            ToastUtil.showSingletonToast("网络错误");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(HttpRes httpRes) {
                        if (mContext == null || ((Activity) mContext).isFinishing())
                            return;
                        if (httpRes.isSuccess()) {
                            // fastjson maps the data payload to HslSfzData. A null result changes
                            // nothing.
                            HslSfzData data = JSON.parseObject(httpRes.getData(), HslSfzData.class);
                            if (data != null) {
                                initInfo(data);
                            }
                        } else {
                            ToastUtil.showSingletonToast("" + httpRes.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * Fills only blank fields. The name is handled on its own. The number, type and images are
     * replaced only when the number is blank, so a number the user typed keeps its type and
     * images.
     */
    private void initInfo(HslSfzData selectHslSfzData) {

        if (TextUtil.isEmptyContent(edName.getText().toString())) {
            edName.setText(TextUtil.isEmptyContent(selectHslSfzData.getName()) ? "" : selectHslSfzData.getName());
        }
        if (TextUtil.isEmptyContent(edZj.getText().toString())) {
            edZj.setText(TextUtil.isEmptyContent(selectHslSfzData.getIdCard()) ? "" : selectHslSfzData.getIdCard());
            // Must run before the visibility checks below, because it decides whether clSf or clHz
            // is visible for the server's type. Example: cardType 4 shows clHz, so the photo-grid
            // branch runs.
            setCurSfType(String.valueOf(selectHslSfzData.getCardType()));
            // Codes outside 4 to 9 get the default label from getSfType.
            tvSfType.setText(getSfType(selectHslSfzData.getCardType()));
            if (clSf.getVisibility() == View.VISIBLE) {
                if (!TextUtil.isEmptyContent(selectHslSfzData.getFullZmzImgs())) {
                    Glide.with(BaseApplication.getInstance()).load(selectHslSfzData.getFullZmzImgs()).into(imSf1);
                    // The full URL is only displayed. The relative zmz value is what gets stored
                    // as both path and URL.
                    setIdInfoPath(selectHslSfzData.getZmzImgs());
                    getImDeleteSf1().setVisibility(View.VISIBLE);
                    setIdInfoUrl(selectHslSfzData.getZmzImgs());

                }
                if (!TextUtil.isEmptyContent(selectHslSfzData.getFullBmzImgs())) {
                    Glide.with(BaseApplication.getInstance()).load(selectHslSfzData.getFullBmzImgs()).into(imSf2);
                    setIdBackPath(selectHslSfzData.getBmzImgs());
                    getImDeleteSf2().setVisibility(View.VISIBLE);
                    setIdBackUrl(selectHslSfzData.getBmzImgs());

                }
            } else if (clHz.getVisibility() == View.VISIBLE) {
                // Clears before refilling, so server photos replace the grid instead of adding to
                // it.
                mDataHz.clear();
                imageUrlHzArray.clear();
                adapterHz.updateData(mDataHz);
                // Both lists are required. A missing relative list would leave every photo without
                // a stored URL.
                if (TextUtil.isEmptyContent(selectHslSfzData.getFullZmzImgs()) || TextUtil.isEmptyContent(selectHslSfzData.getZmzImgs())){
                    return;
                }
                // y1 holds display URLs and y2 the stored values, paired by index. Example: "a,b"
                // with "x" adds b with url "", because y2[1] throws and the exception is caught.
                String[] y1 = selectHslSfzData.getFullZmzImgs().split(",");
                String[] y2 = selectHslSfzData.getZmzImgs().split(",");
                // Needed because split can return nothing, for example ",".split(",") gives an
                // empty array.
                if (y1.length > 0) {
                    for (int i = 0; i < y1.length; i++) {
                        String pathUrl = y1[i];
                        String url = "";
                        try {
                            url = y2[i];
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Blank display entries are skipped, but i still advances for both arrays,
                        // so later pairs stay matched. For "a,,c" the entries a and c keep y2[0]
                        // and y2[2].
                        if (!TextUtil.isEmptyContent(pathUrl)) {
                            PhotoBean photoBean = new PhotoBean();
                            photoBean.setPathUrl(pathUrl);
                            ImageUrlEntity imageUrlEntity = new ImageUrlEntity();
                            imageUrlEntity.setUrl(url);
                            mDataHz.add(photoBean);
                            imageUrlHzArray.add(imageUrlEntity);

                        }
                    }
                    adapterHz.updateData(mDataHz);
                }

            }
        }
    }

    /**
     * "1" shows the ID-card images. Any other value, including null, shows the photo grid. Running
     * animations on both sections are cleared before visibility changes.
     */
    public void setCurSfType(String sfType) {
        this.sfType = sfType;
        clSf.clearAnimation();
        clHz.clearAnimation();
        if("1".equals(sfType)){
            clSf.setVisibility(View.VISIBLE);
            clHz.setVisibility(View.GONE);
        } else {
            clSf.setVisibility(View.GONE);
            clHz.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only the URL setters feed checkData. The path setters just store their values.
     */
    public void setIdBackUrl(String idBackUrl) {
        this.idBackUrl = idBackUrl;
    }

    public void setIdInfoUrl(String idInfoUrl) {
        this.idInfoUrl = idInfoUrl;
    }

    public void setIdInfoPath(String idInfoPath) {
        this.idInfoPath = idInfoPath;
    }

    public void setIdBackPath(String idBackPath) {
        this.idBackPath = idBackPath;
    }

    public EditText getEdName() {
        return edName;
    }

    public EditText getEdZj() {
        return edZj;
    }

    public ImageView getImSf1() {
        return imSf1;
    }

    public ImageView getImSf2() {
        return imSf2;
    }

    public ImageView getImDeleteSf1() {
        return imDeleteSf1;
    }

    public ImageView getImDeleteSf2() {
        return imDeleteSf2;
    }

    public TextView getTvCqrNumber() {
        return tvCqrNumber;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns the live list the adapter holds. Callers that change it must change imageUrlHzArray
     * at the same position and call updateData.
     */
    public List<PhotoBean> getmDataHz() {
        return mDataHz;
    }

    public List<ImageUrlEntity> getImageUrlHzArray() {
        return imageUrlHzArray;
    }

    public NewPhotoGridAdapter getAdapterHz() {
        return adapterHz;
    }

    public TextView getTvContactType() {
        return tvContactType;
    }

    public EditText getEtPhoneNumber() {
        return etPhoneNumber;
    }

    public ImageView getTvAddContactFromContact() {
        return tvAddContactFromContact;
    }

    public List<String> getPhone() {
        return phone;
    }

    public TextView getTvSfType() {
        return tvSfType;
    }

    /**
     * Restores images from a saved CqrInfo using info.cardType, not the current sfType. It does
     * not change section visibility. The grid branch appends to whatever the grid already holds.
     */
    public void initPhoto(CqrInfo info) {
        if (info == null) return;
        if ("1".equals(info.cardType)) {
            if (!TextUtil.isEmptyContent(info.fullZmz)) {
                Glide.with(BaseApplication.getInstance()).load(info.fullZmz).into(imSf1);
                setIdInfoPath(info.zmz);
                getImDeleteSf1().setVisibility(View.VISIBLE);
                setIdInfoUrl(info.zmz);
            }
            if (!TextUtil.isEmptyContent(info.fullBmz)) {
                Glide.with(BaseApplication.getInstance()).load(info.fullBmz).into(imSf2);
                setIdBackPath(info.bmz);
                getImDeleteSf2().setVisibility(View.VISIBLE);
                setIdBackUrl(info.bmz);
            }
        } else {
            if (TextUtil.isEmptyContent(info.fullZmz) || TextUtil.isEmptyContent(info.zmz)) {
                return;
            }
            String[] y1 = info.fullZmz.split(",");
            String[] y2 = info.zmz.split(",");
            // Unlike initInfo, a missing y2[i] throws after setPathUrl but before either add, so
            // that photo is dropped entirely. Example: "a,b" with "x" adds only a, keeping both
            // lists the same length.
            for (int i = 0; i < y1.length; i++) {
                if (mDataHz == null) {
                    mDataHz = new ArrayList<>();
                }
                PhotoBean photoBean = new PhotoBean();
                try {
                    photoBean.setPathUrl(y1[i]);
                    ImageUrlEntity imageUrlEntity = new ImageUrlEntity();
                    imageUrlEntity.setUrl(y2[i]);
                    mDataHz.add(photoBean);
                    imageUrlHzArray.add(imageUrlEntity);
                    // The grid is refreshed after each added pair.
                    adapterHz.updateData(mDataHz);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holds the CqrInfo built by the latest checkData. It is null before the first call and is
     * filled even when validation failed.
     */
    public CqrInfo getInfo() {
        return info;
    }

    private CqrInfo info;

    public int getIndex() {
        return index;
    }



    /**
     * Implemented by the host. Every callback carries this view's index so one listener can serve
     * several owner views.
     */
    public interface OnEntrustZjListener {
        void onSfType(TextView view, int index);
        void onSfSel(ImageView view, String idCardSide, int index);
        void onDelete(int index);
        /**
         * The last parameter receives the owner index, not a view id.
         */
        void onHzSel(AdapterView<?> parent, MyGridView view, NewPhotoGridAdapter adapterHz, int position, int id);

        void onPhoneType(TextView tvContactType, EditText etPhoneNumber, int index);//电话联系人类型
        void onPhoneTongXun(EditText etPhoneNumber, int index);//从通讯录选择联系电话
    }

    private OnEntrustZjListener onEntrustZjListener;

    public void setOnEntrustZjListener(OnEntrustZjListener onEntrustZjListener) {
        this.onEntrustZjListener = onEntrustZjListener;
    }

    /**
     * 校验数据
     */
    public boolean checkData() {
        // A new CqrInfo is assigned before any check, so fields set before a failing check stay
        // visible through getInfo.
        info = new CqrInfo();
        info.cardType = sfType;
        info.cardId = edZj.getText().toString();
        info.xm = edName.getText().toString();
        // The ID-card branch always sets zmz and bmz, using "" when blank.
        if (clSf.getVisibility() == View.VISIBLE) {
            if (!TextUtil.isEmptyContent(idInfoUrl)) {
                info.zmz = idInfoUrl;
            } else {
                info.zmz = "";
            }
            if (!TextUtil.isEmptyContent(idBackUrl)) {
                info.bmz = idBackUrl;
            } else {
                info.bmz = "";
            }
        } else {
            // The grid branch joins the stored URLs. An empty grid leaves zmz as CqrInfo was
            // constructed, and bmz is never set.
            if (imageUrlHzArray != null && imageUrlHzArray.size() > 0) {
                info.zmz = getPhotoStr(imageUrlHzArray);
            }
        }
        // Stored as one-based, for example index 2 becomes num 3.
        info.num = index + 1;
        // Runs only while the contact section is visible. It must be non-empty and exactly 11
        // characters long, and only then is it copied to info.dh.
        if (clContact.getVisibility() == VISIBLE) {
            if (TextUtils.isEmpty(etPhoneNumber.getText().toString())) {
                if (from == 1 || from == 3||from ==4) {
                    ToastUtil.showSingletonToast("请输入手机号码");
                } else {
                    ToastUtil.showSingletonToast("请输入第" + (index + 1) + "个产权人手机号码");
                }
                return false;
            } else if (etPhoneNumber.getText().toString().length() != 11) {
                if (from == 1 || from == 3 ||from ==4) {
                    ToastUtil.showSingletonToast("请输入11位手机号码");
                } else {
                    ToastUtil.showSingletonToast("请输入第" + (index + 1) + "个产权人11位手机号码");
                }
                return false;
            } else {
                info.dh = etPhoneNumber.getText().toString();
            }
        }

        // Mode 3 accepts an empty type label. Other modes stop with a toast.
        if (TextUtils.isEmpty(tvSfType.getText().toString())) {
            if (from == 3) {//from为3时不校验证件类型
            } else if (from == 1||from ==4) {
                ToastUtil.showSingletonToast("请选择产权人证件类型");
                return false;
            } else {
                ToastUtil.showSingletonToast("请选择第" + (index + 1) + "个产权人证件类型");
                return false;
            }
        }
        // For a type code without a message branch, such as "2", no toast is shown but false is
        // still returned.
        if (TextUtils.isEmpty(edZj.getText().toString())) {
            if (from == 3) {//from为3时不校验证件号码
            } else if (from == 1||from ==4) {
                if ("1".equals(sfType)) {
                    ToastUtil.showSingletonToast("请输入身份证号码");
                } else if ("5".equals(sfType)) {
                    ToastUtil.showSingletonToast("请输入营业执照号码");
                } else if ("4".equals(sfType) || "6".equals(sfType)) {
                    ToastUtil.showSingletonToast("请输入证件号码");
                } else if ("7".equals(sfType)) {
                    ToastUtil.showSingletonToast("请输入香港身份证号码");
                } else if ("8".equals(sfType)) {
                    ToastUtil.showSingletonToast("请输入澳门身份证号码");
                } else if ("9".equals(sfType)) {
                    ToastUtil.showSingletonToast("请输入台湾身份证号码");
                }
                return false;
            } else {
                if ("1".equals(sfType)) {
                    ToastUtil.showSingletonToast("请输入第" + (index + 1) + "个产权人身份证号码");
                } else if ("5".equals(sfType)) {
                    ToastUtil.showSingletonToast("请输入第" + (index + 1) + "个产权人营业执照号码");
                } else if ("4".equals(sfType) || "6".equals(sfType)) {
                    ToastUtil.showSingletonToast("请输入第" + (index + 1) + "个产权人证件号码");
                } else if ("7".equals(sfType)) {
                    ToastUtil.showSingletonToast("请输入第" + (index + 1) + "个产权人香港身份证号码");
                } else if ("8".equals(sfType)) {
                    ToastUtil.showSingletonToast("请输入第" + (index + 1) + "个产权人澳门身份证号码");
                } else if ("9".equals(sfType)) {
                    ToastUtil.showSingletonToast("请输入第" + (index + 1) + "个产权人台湾身份证号码");
                }
                return false;
            }
        }
        // Mode 3 skips every format check. Other modes choose the rule by sfType, and codes
        // outside 1 and 4 to 9 pass unchecked.
        if (from == 3) {//from为3时不校验证件号码格式
        } else
            // 如果是身份证，判断身份证号码的格式
            if ("1".equals(sfType)) {
                // Requires exactly 18 characters before the checksum check in validateIdCard18.
                if (edZj.getText().toString().length() != 18) {
                    if (from == 1 || from == 3||from ==4) {
                        ToastUtil.showSingletonToast("请输入15位或者18位身份证号码");
                    } else {
                        ToastUtil.showSingletonToast("请输入第" + (index + 1) + "个产权人18位身份证号码");
                    }
                    return false;
                } else if (!IdcardValidateUtils.validateIdCard18(edZj.getText().toString())) {
                    if (from == 1 || from == 3||from ==4) {
                        ToastUtil.showSingletonToast("请输入正确身份证号码");
                    } else {
                        ToastUtil.showSingletonToast("请输入第" + (index + 1) + "个产权人正确身份证号码");
                    }
                    return false;
                }
            } else if ("5".equals(sfType)) {
                // Accepts exactly 15 or 18 ASCII letters or digits. A 12-character value fails
                // both patterns.
                if (!CommonUtils.isRightInput(edZj.getText().toString(), "^[a-zA-Z0-9]{15}$")
                    && !CommonUtils.isRightInput(edZj.getText().toString(), "^[a-zA-Z0-9]{18}$")) {     // 营业执照15\18位
                    if (from == 1 || from == 3||from ==4) {
                        ToastUtil.showSingletonToast("请检查营业执照号码是否正确");
                    } else {
                        ToastUtil.showSingletonToast("请检查第" + (index + 1) + "个产权人营业执照号码是否正确");
                    }
                    return false;
                }
            } else if ("4".equals(sfType) || "6".equals(sfType)) {
                // Inclusive range: 4 characters fail, while 5 and 30 pass.
                if (edZj.getText().toString().length() < 5 || edZj.getText().toString().length() > 30) {
                    if (from == 1 || from == 3||from ==4) {
                        ToastUtil.showSingletonToast("请输入长度为5-30位的证件号码");
                    } else {
                        ToastUtil.showSingletonToast("请输入第" + (index + 1) + "个产权人长度为5-30位的证件号码");
                    }
                    return false;
                }
            } else if ("7".equals(sfType)) {
                // validateHK returns null for an invalid number, and the same holds for
                // validateMacao below.
                if (IdcardValidateUtils.validateHK(edZj.getText().toString()) == null) {
                    if (from == 1 || from == 3||from ==4) {
                        ToastUtil.showSingletonToast("请输入正确的香港身份证号码");
                    } else {
                        ToastUtil.showSingletonToast("请输入第" + (index + 1) + "个产权人正确的香港身份证号码");
                    }
                    return false;
                }
            } else if ("8".equals(sfType)) {
                if (IdcardValidateUtils.validateMacao(edZj.getText().toString()) == null) {
                    if (from == 1 || from == 3||from ==4) {
                        ToastUtil.showSingletonToast("请输入正确的澳门身份证号码");
                    } else {
                        ToastUtil.showSingletonToast("请输入第" + (index + 1) + "个产权人正确的澳门身份证号码");
                    }
                    return false;
                }
            } else if ("9".equals(sfType)) {
                // Rejected when the result is null or its third element is the string "false".
                String[] s = IdcardValidateUtils.validateTW(edZj.getText().toString());
                if (s == null) {
                    if (from == 1 || from == 3||from ==4) {
                        ToastUtil.showSingletonToast("请输入正确的台湾身份证号码");
                    } else {
                        ToastUtil.showSingletonToast("请输入第" + (index + 1) + "个产权人正确的台湾身份证号码");
                    }
                    return false;
                } else if (s[2].equals("false")) {
                    if (from == 1 || from == 3||from ==4) {
                        ToastUtil.showSingletonToast("请输入正确的台湾身份证号码");
                    } else {
                        ToastUtil.showSingletonToast("请输入第" + (index + 1) + "个产权人正确的台湾身份证号码");
                    }
                    return false;
                }
            }
        //-------------------产权人姓名校验--------------------
        if (!canNotHaveYezhu && TextUtils.isEmpty(edName.getText().toString())) {
            if (from == 1 || from == 3||from ==4) {
                ToastUtil.showSingletonToast("请输入产权人姓名");
            } else {
                ToastUtil.showSingletonToast("请输入第" + (index + 1) + "个产权人姓名");
            }
            return false;
        }

        return true;
    }

    /**
     * Joins the URLs with commas, for example "u1","u2" gives "u1,u2". The comma is added only
     * once the builder holds text, so a leading empty URL adds no comma: "","u2" gives "u2".
     */
    private String getPhotoStr(List<ImageUrlEntity> list) {
        StringBuilder stringBuilder = new StringBuilder();
        for (ImageUrlEntity b : list) {
            if (!TextUtil.isEmptyContent(stringBuilder.toString())) {
                stringBuilder.append(",");
            }
            stringBuilder.append(b.getUrl());
        }

        return stringBuilder.toString();
    }

    /**
     * Maps a card type code to its label for tvSfType. Codes 4 to 9 have their own labels, and
     * every other code, 1 included, gets 身份证.
     */
    private String getSfType(int type) {
        String sf = "";
        switch (type) {
            case 5:
                sf = "营业执照";
                break;
            case 4:
                sf = "护照";
                break;
            case 6:
                sf = "军官证";
                break;
            case 7:
                sf = "香港身份证";
                break;
            case 8:
                sf = "澳门身份证";
                break;
            case 9:
                sf = "台湾身份证";
                break;
            default:
                sf = "身份证";
        }
        return sf;
    }
}

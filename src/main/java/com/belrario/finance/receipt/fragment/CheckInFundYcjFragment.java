/*
 * Collects one receipt check-in and submits it to the server as a JSON message body. The user
 * picks a transaction number, a payer, a payment method and fund items with amounts, and the
 * CheckInCunKuanInfoView child supplies deposit rows, each with a bank and a picture. On submit,
 * checkData validates the input and getData uploads any row picture that has no file id yet.
 * CommonHandler writes each returned file id back into listItem by row index, and commit runs once
 * the upload service reports that every file is done. Server codes 80021 and 80009 open dialogs
 * that call commit again with continue flags set.
 */
package com.belrario.finance.receipt.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.LightTextView;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.ImagePicker.ImagePicker;
import com.belrario.basicui.widget.ImagePicker.activity.ImagePickerActivity;
import com.belrario.basicui.widget.ImagePicker.utils.GlideLoader;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.deal.bean.Bank;
import com.belrario.finance.receipt.activity.CheckInFundActivity;
import com.belrario.finance.receipt.activity.CusInfoListActivity;
import com.belrario.finance.receipt.activity.GzdhListActivity;
import com.belrario.finance.receipt.activity.ReceiptDetailActivity;
import com.belrario.finance.receipt.activity.SearchBankForCheckInFundActivity;
import com.belrario.finance.receipt.adapter.DlkxYcjDialogItemAdapter;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.CautionJsonBean;
import com.belrario.finance.receipt.entity.CheckInFundJsonStrBean;
import com.belrario.finance.receipt.entity.DlkxYcjTipBean;
import com.belrario.finance.receipt.entity.EReceiptDetail;
import com.belrario.finance.receipt.entity.FundMainsBean;
import com.belrario.finance.receipt.entity.FundsItem;
import com.belrario.finance.receipt.entity.Gzdh;
import com.belrario.finance.receipt.entity.ReceiptDetailBean;
import com.belrario.finance.receipt.entity.Vouchers;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.finance.receipt.view.CheckInCunKuanInfoView;
import com.belrario.finance.receipt.view.CheckInItemImpl;
import com.belrario.finance.receipt.widget.FundItemMoreSelectBottomSheetFragment;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.FormatUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.PriceTextWatcher;
import com.belrario.widget.commonUpload.UploadCommonIntentService;
import com.belrario.widget.commonUpload.entity.UploadFile;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the CheckInItemImpl of the deposit view, which reports bank, picture, delete and add
 * clicks by row position. It also receives EasyPermissions callbacks for the camera permission.
 */
public class CheckInFundYcjFragment extends BaseFragment implements CheckInItemImpl, EasyPermissions.PermissionCallbacks {
    /**
     * Holds the fund items returned by the server. An item's selected flag decides whether it has
     * an amount row in mLayoutKuanxiang. Row edits write amounts back into these objects, and
     * getVouchers builds the submitted vouchers from them.
     */
    protected List<FundsItem> fundsItemList = new ArrayList<>();
    private LinearLayout mLayoutKuanxiang;
    /**
     * Defaults to "1". Choosing a new transaction number resets it to "1", and the payer picker's
     * customerType result replaces it.
     */
    protected String payerType = "1";
    private CommonTextLabelView mLayoutCjdh;
    private CommonTextLabelView mFukuangrenText;
    private ConstraintLayout mAddKuanXiangLayout;
    private ConstraintLayout mLayoutBottom;
    private TextView mTvCancel;
    private TextView mTvCommit;
    private CheckInCunKuanInfoView mCheckInCunKuanInfoView;
    private CommonTextLabelView mPayType;
    private EReceiptDetail eReceiptDetail;
    /**
     * The value 2 is treated as edit mode. It blocks changing the transaction number and the
     * payment method, enables the prefill in initView, and makes getVouchers copy voucher ids from
     * the existing record.
     */
    private int saveType;
    private ReceiptDetailBean mReceiptDetailBean;
    /**
     * The payer picker also uses the literal 10001. onActivityResult tells the two apart by result
     * code: RESULT_OK means the gallery, and 10001 means the payer picker.
     */
    private final static int REQUEST_SELECT_IMAGES_CODE = 10001;
    private final static int REQUEST_OPEN_CAMERA_CODE = 10002;
    private final static int REQUEST_BANK_CODE = 10003;
    /**
     * Always a file Uri, so onActivityResult can read a filesystem path from it. The Uri handed to
     * the camera can be a content Uri on Android N and later.
     */
    private Uri mTakePhotoUri;
    /**
     * Index of the deposit row whose bank or picture is being picked. It is set before the picker
     * starts and read when the result comes back, so only one pick can be pending at a time.
     */
    private int currPosition;
    /**
     * initView fills this with five labelled options, tagged 1 to 5.
     */
    private List<ComBottomSheetData> hoseTypes = new ArrayList<>();
    private CautionJsonBean cautionJsonBean = new CautionJsonBean();

    public CheckInFundYcjFragment() {
    }

    /**
     * Sets the three fields directly on the new instance. initView reads them when the view is
     * built, so they must be set through this factory before the fragment is shown.
     */
    public static CheckInFundYcjFragment getInstance(EReceiptDetail eReceiptDetail, int saveType, ReceiptDetailBean mReceiptDetailBean) {
        CheckInFundYcjFragment fragment = new CheckInFundYcjFragment();
        fragment.eReceiptDetail = eReceiptDetail;
        fragment.saveType = saveType;
        fragment.mReceiptDetailBean = mReceiptDetailBean;
        return fragment;
    }

    /**
     * Affects only later reads of eReceiptDetail, such as the prefill check in initView and the
     * receiptNo extra sent in onBankClick.
     */
    public void setReceiptDetail(EReceiptDetail eReceiptDetail) {
        this.eReceiptDetail = eReceiptDetail;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, and onCreateView returns it for the framework to
        // attach.
        View view = inflater.inflate(R.layout.finance_fragment_check_in_ycj, null);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Binds the views and wires every click handler. In edit mode it then fills the form from
     * mReceiptDetailBean. The submit handler runs the same checkData then getData sequence that
     * save() runs.
     */
    private void initView(View view) {
        hoseTypes.add(new ComBottomSheetData(1, "项目"));
        hoseTypes.add(new ComBottomSheetData(2, "二手楼"));
        hoseTypes.add(new ComBottomSheetData(3, "按揭"));
        hoseTypes.add(new ComBottomSheetData(4, "非业务款"));
        hoseTypes.add(new ComBottomSheetData(5, "分租租金"));
        mCheckInCunKuanInfoView = (CheckInCunKuanInfoView) view.findViewById(R.id.checkInCunKuanInfoView);
        mLayoutBottom = (ConstraintLayout) view.findViewById(R.id.layout_bottom);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTvCommit = (TextView) view.findViewById(R.id.tv_commit);
        mLayoutCjdh = (CommonTextLabelView) view.findViewById(R.id.layout_cjdh);
        mFukuangrenText = (CommonTextLabelView) view.findViewById(R.id.fukuangrenText);
        mAddKuanXiangLayout = (ConstraintLayout) view.findViewById(R.id.addKuanXiangLayout);
        mLayoutKuanxiang = (LinearLayout) view.findViewById(R.id.layout_kuanxiang);
        mPayType = (CommonTextLabelView) view.findViewById(R.id.pay_type);
        mCheckInCunKuanInfoView.setCheckInItemImpl(this);
        TextViewUtils.setBoldText(mTvCommit);
        mLayoutCjdh.initListener(new CommonTextLabelView.ContentListene() {
            @Override
            public void contentListener() {
                // Changing the transaction number is refused in edit mode.
                if (saveType == 2) {
                    ToastUtil.showSingletonToasts("不支持修改");
                } else {
                    Intent intent = new Intent(getActivity(), GzdhListActivity.class);
                    intent.putExtra("fromClass", 2);
                    // The list activity is expected to return result code 10000 rather than
                    // RESULT_OK, so this pick is handled in the non-OK branch of onActivityResult.
                    startActivityForResult(intent, 10000);
                }
            }
        });
        mFukuangrenText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // A bean whose mainEdit is false locks the payer, the fund rows and the amounts,
                // whatever the saveType is.
                if (mReceiptDetailBean != null && !mReceiptDetailBean.mainEdit) {
                    ToastUtil.showSingletonToasts("不支持修改");
                    return;
                }
                // The payer list is looked up by transaction number, so a number must be chosen
                // first.
                if (!TextUtils.isEmpty(mLayoutCjdh.getContent())) {
                    Intent intent = new Intent(getActivity(), CusInfoListActivity.class);
                    intent.putExtra("tradeNumber", mLayoutCjdh.getContent());
                    startActivityForResult(intent, 10001);
                } else {
                    ToastUtil.showSingletonToast("请先填写成交单号");
                }
            }
        });
        mAddKuanXiangLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (mReceiptDetailBean != null && !mReceiptDetailBean.mainEdit) {
                    ToastUtil.showSingletonToasts("不支持修改");
                    return;
                }
                // The first tap, when the list is empty, downloads the fund items and opens the
                // selector after they arrive. Later taps reuse the cached list with its current
                // selections.
                if (TextUtils.isEmpty(mLayoutCjdh.getContent())) {
                    ToastUtil.showSingletonToast("请先填写成交单号");
                } else if (fundsItemList == null || fundsItemList.size() == 0) {
                    getFundItem(true, null);
                } else {
                    selectFundItem();
                }
            }
        });
        mPayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (saveType == 2) {
                    ToastUtil.showSingletonToasts("不支持修改");
                    return;
                }
                // The tag, not the label, is stored through initContentTag and sent as payMethod.
                // Tag "6" (cash) hides the deposit view. When the view is hidden, getData skips
                // uploads and checkData skips the deposit checks.
                final List<ComBottomSheetData> comBottomSheetData = new ArrayList<>();
                comBottomSheetData.add(new ComBottomSheetData("1", "银行卡"));
                comBottomSheetData.add(new ComBottomSheetData("2", "POS机（线下）"));
                comBottomSheetData.add(new ComBottomSheetData("6", "现金"));
                CusBottomSheetFragment fragment = new CusBottomSheetFragment.Builder(getActivity(), new CusBottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int position, CusBottomSheetFragment fragment) {
                        fragment.dismiss();
                        mPayType.initContent(comBottomSheetData.get(position).getLable());
                        mPayType.initContentTag(comBottomSheetData.get(position).getTag());
                        if ("6".equals(comBottomSheetData.get(position).getTag())) { //现金
                            mCheckInCunKuanInfoView.setVisibility(View.GONE);
                        } else {
                            mCheckInCunKuanInfoView.setVisibility(View.VISIBLE);
                            if (mCheckInCunKuanInfoView != null) {
                                mCheckInCunKuanInfoView.setPayMethod(comBottomSheetData.get(position).getTag());
                            }
                        }
                    }
                }).setItemTextColor(Color.parseColor("#333333"))
                        .setItemTextSelectedColor(Color.parseColor("#E03236"))
                        .setTitleText("支付方式")
                        .setTipGravity(Gravity.LEFT)
                        .setCanceledonKeyBack(false)
                        .setCanceledOnTouchOutside(false)
                        .create();
                fragment.setListData(comBottomSheetData);
                // Highlights the option whose label matches the current choice.
                fragment.setSelectText(mPayType.getContent());
                fragment.show(getFragmentManager(), CusBottomSheetFragment.class.getSimpleName());

            }
        });

        // Prefill runs only with no eReceiptDetail, a bean present, saveType 2 and a non-empty
        // trade number.
        if (eReceiptDetail == null && mReceiptDetailBean != null && saveType == 2 && !TextUtils.isEmpty(mReceiptDetailBean.tradeNumber)) {
            mLayoutCjdh.initContent(mReceiptDetailBean.tradeNumber);
            mFukuangrenText.initContent(mReceiptDetailBean.payerName);
            payerType = mReceiptDetailBean.payerType;
            // An empty payerType from the server falls back to "1", the same default as a new
            // form.
            if (TextUtils.isEmpty(payerType)) {
                payerType = "1";
            }
            if (mReceiptDetailBean.depos != null && mReceiptDetailBean.depos.size() > 0) {
                mCheckInCunKuanInfoView.setVisibility(View.VISIBLE);
                mCheckInCunKuanInfoView.setData(mReceiptDetailBean.depos);
            } else {
                mCheckInCunKuanInfoView.setVisibility(View.GONE);
            }
            if (mReceiptDetailBean.mains != null && mReceiptDetailBean.mains.size() > 0) {
                // With isShowDialog false, getFundItem marks the listed items as selected by name,
                // fills their amounts and draws their rows without opening the selector.
                getFundItem(false, mReceiptDetailBean.mains);
            }
            // Uses the same tag-to-label mapping as the picker. For any other payMethod the label
            // stays empty while the tag is still stored, so checkData stops at "请选择支付方式".
            if ("1".equals(mReceiptDetailBean.payMethod)) {
                mPayType.initContent("银行卡");
                mCheckInCunKuanInfoView.setVisibility(View.VISIBLE);
                if (mCheckInCunKuanInfoView != null) {
                    mCheckInCunKuanInfoView.setPayMethod(mReceiptDetailBean.payMethod);
                }
            } else if ("2".equals(mReceiptDetailBean.payMethod)) {
                mPayType.initContent("POS机（线下）");
                mCheckInCunKuanInfoView.setVisibility(View.VISIBLE);
                if (mCheckInCunKuanInfoView != null) {
                    mCheckInCunKuanInfoView.setPayMethod(mReceiptDetailBean.payMethod);
                }
            } else if ("6".equals(mReceiptDetailBean.payMethod)) {
                mPayType.initContent("现金");
                mCheckInCunKuanInfoView.setVisibility(View.GONE);
            }
            mPayType.initContentTag(mReceiptDetailBean.payMethod);
        }
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                showReturnDialog();

            }
        });
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (checkData()) {
                    getData();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Kept as a field so the click handlers inside the sheet can dismiss it.
     */
    BottomSheetBaseFragment mBaseDialogFragment;

    /**
     * Shows a bottom sheet with camera, gallery and cancel choices. Each choice dismisses the
     * sheet, and the chosen image later reaches the row at currPosition through onActivityResult.
     */
    private void showImgSelect() {
        mBaseDialogFragment = new BottomSheetBaseFragment.Builder(getActivity())
                .setLayoutRes(R.layout.basic_fragment_bottom_sheet_pic, new CustomListener() {
                    @Override
                    public void customLayout(View view, final DialogFragment fragment) {
                        TextView tvButton = (TextView) view.findViewById(R.id.tv_button);
                        LinearLayout itemCamera = (LinearLayout) view.findViewById(R.id.item_camera);
                        TextView itemPhone = (TextView) view.findViewById(R.id.item_phone);
                        tvButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mBaseDialogFragment.dismiss();
                            }
                        });
                        itemCamera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                File file = CommonUtils.gettakePhotoPath(getActivity());
                                // When no photo file can be created, the camera is not started,
                                // but the sheet still closes.
                                if (file != null) {
                                    mTakePhotoUri = Uri.fromFile(file);
                                    Uri takePhotoUri;
                                    // From Android N, passing a file Uri to another app throws
                                    // FileUriExposedException. The camera therefore gets a
                                    // FileProvider Uri whose authority is the process name plus
                                    // ".fileprovider".
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        takePhotoUri = FileProvider.getUriForFile(getActivity(), DeviceUtils.getAppProcessName(getActivity()) + ".fileprovider", file);
                                    } else {
                                        takePhotoUri = Uri.fromFile(file);
                                    }
                                    getPermissions(takePhotoUri);
                                }
                                mBaseDialogFragment.dismiss();
                            }
                        });
                        itemPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                openGallery();
                                mBaseDialogFragment.dismiss();
                            }
                        });
                    }
                })
                .create();

        mBaseDialogFragment.show(getFragmentManager(), BottomSheetFragment.class.getSimpleName());

    }

    /**
     * Configures the shared ImagePicker for one image, with no camera, no video, no preselected
     * paths and no compression. The picked paths come back in the "selectItems" extra.
     */
    private void openGallery() {
        ImagePicker.getInstance().setTitle("图片").showCamera(false).showImage(true).showVideo(false).setMaxCount(1).setMaxCountTips("图片已达上传数量上限，请先删除").setSingleType(true)
                .setImagePaths(new ArrayList<String>())
                .setImageLoader(new GlideLoader()).setNeedCompress(false);
        startActivityForResult(new Intent(getActivity(), ImagePickerActivity.class), REQUEST_SELECT_IMAGES_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK covers the camera, the gallery and the bank search. The two list pickers
        // return their own result codes, so they are handled in the else branch.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_OPEN_CAMERA_CODE) {
                if (mTakePhotoUri != null) {
                    String path = mTakePhotoUri.getPath();
                    if (new File(path).exists()) {
                        // Asks the media scanner to index the new photo so it shows up in the
                        // device gallery.
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        File file = new File(path);
                        Uri uri = Uri.fromFile(file);
                        intent.setData(uri);
                        getActivity().sendBroadcast(intent);
                        List<String> list = new ArrayList<>();
                        list.add(path);
                        mCheckInCunKuanInfoView.setPicList(list, currPosition);

                    } else {
                        ToastUtil.showSingletonToasts("图片丢失");
                    }
                }
            } else if (requestCode == REQUEST_SELECT_IMAGES_CODE) {
                if (data != null) {
                    ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("selectItems");
                    if (stringArrayListExtra != null && stringArrayListExtra.size() > 0) {
                        mCheckInCunKuanInfoView.setPicList(stringArrayListExtra, currPosition);
                    }
                }
            } else if (requestCode == REQUEST_BANK_CODE) {
                if (data != null) {
                    Bank bank = data.getParcelableExtra("bank");
                    if (bank != null) {
                        mCheckInCunKuanInfoView.setBank(bank, currPosition);
                    }
                }
            }
        } else {
            // Payer, payer type, fund items, fund rows and bank choices all depend on the
            // transaction number, so a new number clears all of them.
            if (10000 == requestCode && 10000 == resultCode) {
                if (data != null) {
                    Gzdh gzdh = (Gzdh) data.getSerializableExtra("item");
                    if (gzdh != null) {
                        mLayoutCjdh.initContent(gzdh.getGzdh());
                        fundsItemList.clear();
                        mFukuangrenText.initContent("");
                        payerType = "1";
                        mLayoutKuanxiang.removeAllViews();
                        mCheckInCunKuanInfoView.clearBank();
                    }
                }
            } else if (10001 == requestCode && 10001 == resultCode) {
                if (data != null) {
                    String customer = data.getStringExtra("customer");
                    // A missing customerType counts as 1, which becomes the string "1".
                    String type = data.getIntExtra("customerType", 1) + "";
                    if (!TextUtils.isEmpty(customer)) {
                        mFukuangrenText.initContent(customer);
                        payerType = type;
                    }
                }
            }
        }
    }

    @Override
    public void onDeleteClick(View view, int position) {
        mCheckInCunKuanInfoView.delete(position);
    }

    @Override
    public void onBankClick(View view, int position) {
        // Sends receiptNo only when an eReceiptDetail is present. The trade number is always sent,
        // and it is empty if none has been chosen.
        currPosition = position;
        Intent intent = new Intent(getActivity(), SearchBankForCheckInFundActivity.class);
        if (eReceiptDetail != null) {
            intent.putExtra("receiptNo", eReceiptDetail.getReceiptNo());
        }
        intent.putExtra("tradeNumber", mLayoutCjdh.getContent());
        startActivityForResult(intent, REQUEST_BANK_CODE);
    }

    @Override
    public void onPicClick(View view, int position) {
        currPosition = position;
        showImgSelect();
    }

    /**
     * Public entry point for the host activity. It runs the same validation and submit as the
     * commit button.
     */
    public void save() {
        if (checkData()) {
            getData();
        }
    }

    @Override
    public void onAddViewClick() {
        // Posting the scroll lets the row just added be laid out before scrolling to the bottom.
        // The cast requires the host to be a CheckInFundActivity.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ((CheckInFundActivity) getActivity()).mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private static final int ASK_PERM = 100;

    /**
     * Remembers the camera target so that openCameraAfterPermission can start the capture once the
     * permission is granted.
     */
    private Uri mPendingTakePhotoUri;

    /**
     * Starts the camera right away if the permission is held. Otherwise it asks for the permission
     * with ASK_PERM, and the grant re-enters here through openCameraAfterPermission.
     */
    public void getPermissions(Uri takePhotoUri) {
        String[] perms = {android.Manifest.permission.CAMERA};
        mPendingTakePhotoUri = takePhotoUri;
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);
            startActivityForResult(intent, REQUEST_OPEN_CAMERA_CODE);
        } else {
            EasyPermissions.requestPermissions(this, "需开启访问相机权限，方可使用拍照功能", ASK_PERM, perms);
        }
    }

    /**
     * EasyPermissions calls this when every permission in request ASK_PERM is granted. Calling
     * getPermissions again then takes the branch that starts the camera.
     */
    @AfterPermissionGranted(ASK_PERM)
    private void openCameraAfterPermission() {
        if (mPendingTakePhotoUri != null) {
            getPermissions(mPendingTakePhotoUri);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls the two callbacks below and the method
        // annotated with ASK_PERM.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * The buttons are labelled in reverse: the cancel button reads "退出" (exit) and closes the host
     * activity, while the OK button reads "取消" (cancel) and only closes the dialog.
     */
    private void showReturnDialog() {
        BasicMyDialog dialog = new BasicMyDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("信息还未保存，确定退出？");
        dialog.setCancelText("退出");
        dialog.setOkText("取消");
        dialog.setOkTextColor(Color.parseColor("#E03236"));
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                // 1 is the OK button ("取消" here)
                if (which != 1) {
                    getActivity().finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast. The
     * order is transaction number, payer, payment method, fund rows, each row's amount, and
     * finally the deposit view unless the method is cash. getVouchers returns null when any
     * selected item has an empty amount, which also counts as missing fund information here.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(mLayoutCjdh.getContent())) {
            ToastUtil.showSingletonToasts("请选择成交单号");
            return false;
        } else if (TextUtils.isEmpty(mFukuangrenText.getContent())) {
            ToastUtil.showSingletonToasts("请选择付款人");
            return false;
        } else if (TextUtils.isEmpty(mPayType.getContent())) {
            ToastUtil.showSingletonToasts("请选择支付方式");
            return false;
        } else if (getVouchers() == null || getVouchers().size() == 0) {
            ToastUtil.showSingletonToasts("请完善款项信息");
            return false;
        } else {
            for (Vouchers vouchers : getVouchers()) {
                // The amount is compared as text with "0".
                if ("0".equals(vouchers.fundMoney)) {
                    ToastUtil.showSingletonToasts(vouchers.fundItemsOther+"金额需大于0");
                    return false;
                }
            }
            if ("6".equals(mPayType.getContentTag())) { //现金条目隐藏
                return true;
            } else {
                if (mCheckInCunKuanInfoView.checkData()) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Deposit rows taken from the view on the last getData call while the view was visible, and
     * sent as depoInfos. When the view is hidden, this list is not refreshed and keeps its earlier
     * contents, which start out empty.
     */
    private List<CheckInFundJsonStrBean> listItem = new ArrayList<>();
    private CommonHandler commonHandler = new CommonHandler(this);
    /**
     * One entry per row picture still to upload. The index of each entry points back into
     * listItem.
     */
    private List<UploadFile> uploadFiles = new ArrayList<>();

    private void getData() {
        if (mCheckInCunKuanInfoView.getVisibility() == View.VISIBLE) {
            listItem = mCheckInCunKuanInfoView.getData();
            uploadFiles.clear();
            for (int i = 0; i < listItem.size(); i++) {
                CheckInFundJsonStrBean item = listItem.get(i);
                // A row with no file id still has only a local picture. Its row index is stored in
                // setIndex so the handler can write the returned id to that row.
                if (TextUtils.isEmpty(item.getFileId())) {
                    UploadFile uploadFile = new UploadFile();
                    uploadFile.setFilePath(item.getLocalPath());
                    uploadFile.setFileType(1);
                    uploadFile.setOa(true);
                    uploadFile.setTwoData(true);
                    uploadFile.setIndex(i);
                    // The token service, method and version codes are passed to the upload service
                    // as given.
                    uploadFile.setTokenServiceCode("40012");
                    uploadFile.setTokenMethodCode("72001");
                    uploadFile.setTokenApiVersion("3");
                    uploadFile.setPostUrl(ReceiptUrl.getApiUrl(getActivity()));
                    uploadFiles.add(uploadFile);
                }
            }
            // With nothing to upload, commit runs at once. Otherwise commit runs when
            // CommonHandler receives message 7 from the upload service.
            if (uploadFiles == null || uploadFiles.size() <= 0) {
                showLoadingDialog();
                commit(false, false);
            } else {
                showLoadingDialog();
                UploadCommonIntentService.startUploadFileQiNiuService(getActivity(), uploadFiles, new Messenger(commonHandler), 1);
            }
        } else {
            showLoadingDialog();
            commit(false, false);
        }

    }

    /**
     * A single-button notice. Pressing it (which == 1) re-enables the commit button, and the
     * dialog is shown only while the fragment is attached.
     */
    private void showTipsDialog(String desc) {
        BasicMyDialog dialog = new BasicMyDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(desc);
        dialog.setSingleBtn(true);
        dialog.setOkText("我知道了");
        dialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                if (which == 1) {
                    mTvCommit.setEnabled(true);
                }
            }
        });
        if (isAdded()) {
            dialog.show();
        }
    }

    /**
     * The first call passes false for both flags. The 80021 dialog calls again with continueFlag
     * only, and the 80009 dialog calls again with both flags. Every response path closes the
     * loading dialog first.
     */
    private void commit(boolean continueFlag, boolean nextStep) {
        Map<String, String> params = new HashMap<>();
        params.put("serviceCode", "40012");
        params.put("methodCode", "70060");
        params.put("msgBody", getCommitMsgBody(continueFlag, nextStep));
        String url = ReceiptUrl.getApiUrl(getActivity());
        // The codes "40012", "70060" and "4" are the service, method and API version this endpoint
        // is called with.
        NetworkTask.getInstance()
                .OkHttpJJSOAApi(url, "40012", "70060", "4", params,
                        new JJSOAFastJsonCallback(getActivity(), url, params) {

                            @Override
                            public void _onError(Throwable exception) {
                                closeLoadDialog();
                            }


                            @Override
                            public void onResponse(HttpRes response) {
                                closeLoadDialog();
                                if (response.isSuccess()) {
                                    ToastUtil.showSingletonToasts("提交成功");
                                    Intent intent = new Intent(mContext, ReceiptDetailActivity.class);
                                    // On success the response data is parsed as a JSON object. Its
                                    // fundId opens the detail screen, and the host activity is
                                    // closed.
                                    intent.putExtra("fundId", JSON.parseObject(response.getData()).getString("fundId"));
                                    startActivity(intent);
                                    getActivity().finish();
                                } else {
                                    // For 80021 the data is a list of tips. When the list is empty
                                    // or unparsable, no dialog opens and only the loading dialog
                                    // closes.
                                    if ("80021".equals(response.getErrorCode())) {
                                        List<DlkxYcjTipBean> ycjTipBeanList = RequestUtil.strArrayJson(response.getData(), DlkxYcjTipBean.class);
                                        if (ycjTipBeanList != null && ycjTipBeanList.size() > 0) {
                                            showDialog(ycjTipBeanList, response.getErrorMsg());
                                        }
                                    } else if ("80009".equals(response.getErrorCode())) {
                                        BasicMyDialog dialog = new BasicMyDialog(getActivity());
                                        dialog.setCancelable(false);
                                        dialog.setEanbleBackKey(true);
                                        dialog.setMsg(response.getErrorMsg());
                                        dialog.setMytitle("温馨提示");
                                        dialog.setTitleColor(getResources().getColor(R.color.basic_red));
                                        dialog.setCancelText("继续提交");
                                        dialog.setOkText("返回修改");
                                        dialog.setCancelTextColor(getResources().getColor(R.color.black2));
                                        dialog.setOkTextColor(getResources().getColor(R.color.basic_red));
                                        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                            @Override
                                            public void onClick(int which, BasicMyDialog dialog) {
                                                // 0 is the cancel button ("继续提交")
                                                if (which == 0) {
                                                    commit(true, true);
                                                }
                                            }
                                        });
                                        dialog.show();

                                    } else {
                                        ToastUtil.showSingletonToasts(response.getErrorMsg());
                                    }
                                }
                            }
                        });
    }

    /**
     * Builds the JSON request body. continueFlag and nextStep are added only when true, so a first
     * submit leaves both keys out. mergeNumber is added only when a bean exists. saveType is sent
     * as a number, and depoInfos is listItem with any file ids the uploads have filled in.
     */
    protected String getCommitMsgBody(boolean continueFlag, boolean nextStep) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("tradeNumber", TextUtils.isEmpty(mLayoutCjdh.getContent()) ? "" : mLayoutCjdh.getContent());
        paramMap.put("payerName", mFukuangrenText.getContent());
        paramMap.put("payMethod", mPayType.getContentTag());
        paramMap.put("payerType", payerType);
        paramMap.put("fundType", "");
        paramMap.put("sourceType", "");
        paramMap.put("saveType", saveType);
        paramMap.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        paramMap.put("vouchers", getVouchers());
        paramMap.put("depoInfos", listItem);
        if (mReceiptDetailBean != null) {
            paramMap.put("mergeNumber", mReceiptDetailBean.mergeNumber);
        }

        if (continueFlag) {
            paramMap.put("continueFlag", 1);
        }
        if (nextStep) {
            paramMap.put("nextStep", 1);
        }
        return JSON.toJSONString(paramMap);
    }

    /**
     * Receives upload service messages through the Messenger built in getData. It holds the
     * fragment through a WeakReference so pending messages do not keep the fragment alive, and it
     * drops a message if the fragment is already gone.
     */
    public static class CommonHandler extends Handler {
        private final WeakReference<CheckInFundYcjFragment> mActivity;

        public CommonHandler(CheckInFundYcjFragment fragment) {
            mActivity = new WeakReference<CheckInFundYcjFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CheckInFundYcjFragment fragment = mActivity.get();
            if (fragment == null)
                return;
            Bundle dataBundle;
            switch (msg.what) {
                // all files uploaded
                case 7:
                    // Skips the submit if the fragment was detached while files were uploading.
                    if (!fragment.isAdded()) {
                        return;
                    }
                    fragment.commit(false, false);
                    break;
                // one file uploaded
                case 2:
                    dataBundle = msg.getData();
                    String url = dataBundle.getString("url");
                    String skkeyUrl = dataBundle.getString("skkeyUrl");
                    int pos = dataBundle.getInt("position");
                    // The position is an index into uploadFiles and is mapped to a row through
                    // getIndex. For example, with three rows where row 1 already has a file id,
                    // uploadFiles holds rows 0 and 2, so position 1 updates listItem row 2.
                    // Clearing the local path leaves the row with only its file id.
                    int index = fragment.uploadFiles.get(pos).getIndex();
                    CheckInFundJsonStrBean betCreditBean1 = fragment.listItem.get(index);
                    betCreditBean1.setFileId(url);
                    betCreditBean1.setLocalPath("");
                    break;
                // upload error / service failure
                case 3:
                case 5:
                    // Either failure closes the loading dialog and shows a retry notice. Pressing
                    // that notice re-enables the commit button.
                    fragment.closeLoadDialog();
                    try {
                        fragment.showTipsDialog("上传失败，请检查网络重试");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // upload progress
                case 6:
                    dataBundle = msg.getData();
                    // Progress is only logged and not shown on screen.
                    int progress = dataBundle.getInt("progress");
                    int position = dataBundle.getInt("position");
                    Log.e("zgl", "progress:" + progress);
                    break;
                // 终止上传
                case 8:
                    fragment.showTipsDialog("上传已取消");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens the multi-select sheet over the current fundsItemList. On confirm, fundsItemList
     * becomes a deep copy of the listener's second list and every fund row is removed. Rows are
     * redrawn from the items flagged as selected, but only when the first list is non-empty.
     */
    public void selectFundItem() {
        FundItemMoreSelectBottomSheetFragment fragment = new FundItemMoreSelectBottomSheetFragment.Builder(getActivity(), new FundItemMoreSelectBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(List<FundsItem> selectedItem, List<FundsItem> unSelectedItems, FundItemMoreSelectBottomSheetFragment fragment) {
                fundsItemList.clear();
                fundsItemList = CommonUtils.depCopy(unSelectedItems);
                mLayoutKuanxiang.removeAllViews();
                if (selectedItem != null && selectedItem.size() > 0) {
                    addFundView();
                }
            }
        }).setTitleText("请选择需要收的款项").create();
        fragment.setListData(fundsItemList);
        fragment.show(getFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Inflates one row for each selected item and tags it with the item's index in fundsItemList.
     * Both the amount watcher and the remove arrow find their item through that tag, so the list
     * must keep its order while rows exist.
     */
    private void addFundView() {
        for (int i = 0; i < fundsItemList.size(); i++) {
            final FundsItem item = fundsItemList.get(i);
            if (item.isSelected()) {
                final View view = LayoutInflater.from(getActivity()).inflate(R.layout.finance_item_fund_view, null);
                view.setTag(i);
                final LightTextView title = (LightTextView) view.findViewById(R.id.title);
                RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout);
                final EditTextWithDelete mInputData = (EditTextWithDelete) view.findViewById(R.id.inputData);
                ImageView rightArrow = (ImageView) view.findViewById(R.id.rightArrow);
                View line = view.findViewById(R.id.line);
                title.setText(item.getName());
                mInputData.setText(item.getAmount());
                TextViewUtils.setBoldText(mInputData);
                // PriceTextWatcher gets the limit 12. Every accepted edit writes the text back as
                // the item's amount, which getVouchers and checkData then read.
                mInputData.addTextChangedListener(new PriceTextWatcher(mInputData, 12, new PriceTextWatcher.ContentCallback() {
                    @Override
                    public void onContentCallback() {
                        fundsItemList.get((int) view.getTag()).setAmount(mInputData.getText().toString());
                    }
                }));
                rightArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (mReceiptDetailBean != null && !mReceiptDetailBean.mainEdit) {
                            ToastUtil.showSingletonToasts("不支持修改");
                            return;
                        }
                        mLayoutKuanxiang.removeView(view);
                        fundsItemList.get((int) view.getTag()).setSelected(false);

                        // Removing either of these two named items, or removing the last row, sets
                        // every item in the list back to enabled.
                        if ("交房保证金".equals(fundsItemList.get((int) view.getTag()).getName()) || "监管定金".equals(fundsItemList.get((int) view.getTag()).getName())) {
                            for (int i = 0; i < fundsItemList.size(); i++) {
                                fundsItemList.get(i).setEnabled(true);
                            }
                        } else if (mLayoutKuanxiang.getChildCount() == 0) {
                            for (int i = 0; i < fundsItemList.size(); i++) {
                                fundsItemList.get(i).setEnabled(true);
                            }
                        }
                    }
                });
                // Amounts of locked records are shown but cannot be edited.
                if (mReceiptDetailBean != null && !mReceiptDetailBean.mainEdit) {
                    mInputData.setEnabled(false);
                }
                mLayoutKuanxiang.addView(view);
            }
        }
    }

    /**
     * Turns each selected item into a voucher. It returns null as soon as a selected item has an
     * empty amount, and returns an empty list when nothing is selected. In edit mode each voucher
     * takes the voucherId of the first main whose fundsName equals the item name, and keeps an
     * empty id when there is no match.
     */
    private List<Vouchers> getVouchers() {
        List<Vouchers> vouchersList = new ArrayList<>();
        for (FundsItem item : fundsItemList) {
            if (item.isSelected()) {
                if (TextUtils.isEmpty(item.getAmount())) {
                    return null;
                }
                Vouchers vouchers = new Vouchers();
                vouchers.setFundMoney(item.getAmount());
                vouchers.setFundItems(item.getId());
                vouchers.setFundItemsOther(item.getName());
                vouchers.setId("");
                vouchersList.add(vouchers);
            }
        }
        if (saveType == 2 && vouchersList.size() > 0 && mReceiptDetailBean != null && mReceiptDetailBean.mains != null && mReceiptDetailBean.mains.size() > 0) {
            for (Vouchers vouchers : vouchersList) {
                for (FundMainsBean b : mReceiptDetailBean.mains) {
                    if (vouchers.getFundItemsOther().equals(b.fundsName)) {
                        vouchers.setId(b.voucherId);
                        break;
                    }
                }
            }
        }
        return vouchersList;
    }

    /**
     * Fetches the fund items for the current trade number. The selector path (isShowDialog true)
     * opens the selector after loading. The restore path marks the items named in list and draws
     * their rows.
     */
    protected void getFundItem(final boolean isShowDialog, final List<FundMainsBean> list) {
        showLoadDialog(getActivity(), "正在加载款项类型");
        Map<String, String> param = new HashMap<>();
        param.put("msgBody", getFundItemMsgBody());
        String url = ReceiptUrl.getApiUrl(getActivity());
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70006", "3", param, new JJSOAFastJsonCallback(getActivity(), url, param) {

            @Override
            public void _onError(Throwable exception) {
                ToastUtil.showSingletonToast(exception.toString());
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                // The parsed list, or an empty one when none is parsed, replaces fundsItemList
                // whatever the response status. A null result on the selector path shows the
                // failure toast.
                List<FundsItem> parsedItems = RequestUtil.strArrayJson(response.getData(), FundsItem.class);
                fundsItemList = parsedItems != null ? parsedItems : new ArrayList<FundsItem>();
                if (isShowDialog) {
                    if (parsedItems != null) {
                        selectFundItem();
                    } else {
                        ToastUtil.showSingletonToast("款项类型获取失败，请稍后再试");
                    }
                } else {
                    // Items are matched by name, and each main marks at most one item. A non-empty
                    // amount must parse as a double; for example "1500" is passed to
                    // FormatUtil.formatInfo as 1500.0.
                    if (list != null && fundsItemList != null && fundsItemList.size() > 0) {
                        for (FundMainsBean mainsBean : list) {
                            for (FundsItem item : fundsItemList) {
                                if (item.getName().equals(mainsBean.fundsName)) {
                                    item.setSelected(true);
                                    item.setAmount(TextUtils.isEmpty(mainsBean.amount) ? "" : FormatUtil.formatInfo(Double.valueOf(mainsBean.amount)));
                                    break;
                                }
                            }
                        }
                        addFundView();
                    }
                }
            }
        });
    }


    /**
     * Sums the text of every row's amount field, skipping empty ones. For example, rows "100", ""
     * and "20.5" give 120.5. Each non-empty text must parse as a double.
     */
    protected double getTotalAmount() {
        double totalAmount = 0d;
        for (int i = 0; i < mLayoutKuanxiang.getChildCount(); i++) {
            EditTextWithDelete amount = (EditTextWithDelete) mLayoutKuanxiang.getChildAt(i).findViewById(R.id.inputData);
            if (!TextUtils.isEmpty(amount.getText().toString())) {
                totalAmount += Double.valueOf(amount.getText().toString());
            }
        }
        return totalAmount;
    }

    /**
     * projectType is "1" when the bean's sourceType is 1 and "3" otherwise, and is left out when
     * there is no bean.
     */
    protected String getFundItemMsgBody() {
        Map<String, Object> paramMap = new HashMap<>();
        if (mReceiptDetailBean != null) {
            if (mReceiptDetailBean.sourceType == 1) {
                paramMap.put("projectType", "1");
            } else {
                paramMap.put("projectType", "3");
            }
        }
        paramMap.put("tradeNumber", TextUtils.isEmpty(mLayoutCjdh.getContent()) ? "" : mLayoutCjdh.getContent());
        return JSON.toJSONString(paramMap);
    }

    /**
     * Lists the 80021 tips under the server message, when there is one. Cancel only closes the
     * dialog, while OK closes it and submits again with continueFlag set and nextStep unset.
     * Touching outside or pressing back also closes it.
     */
    private void showDialog(final List<DlkxYcjTipBean> list, final String tips) {
        new BaseDialogFragment.Builder(getActivity())
                .setLayoutRes(R.layout.finance_djkx_dialog_ycj, new CustomListener() {
                    @Override
                    public void customLayout(View view, final DialogFragment fragment) {
                        ListView listView = (ListView) view.findViewById(R.id.listview);
                        TextView cancelText = (TextView) view.findViewById(R.id.dialog_tv_cancel);
                        TextView okText = (TextView) view.findViewById(R.id.dialog_tv_ok);
                        TextView tips2 = (TextView) view.findViewById(R.id.tips);
                        if (!TextUtils.isEmpty(tips)) {
                            tips2.setText(tips);
                        }
                        listView.setAdapter(new DlkxYcjDialogItemAdapter(getActivity(), list, fragment));
                        cancelText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                fragment.dismiss();
                            }
                        });
                        okText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                fragment.dismiss();
                                commit(true, false);
                            }
                        });
                    }
                })
                .setCanceledOnTouchOutside(true)
                .setCanceledonKeyBack(true)
                .create()
                .show(getFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

}

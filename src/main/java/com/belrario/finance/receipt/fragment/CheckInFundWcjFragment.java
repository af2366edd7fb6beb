/*
 * Collects and submits a fund check-in form. The user picks house type, business type, payer type,
 * receiving company, pay method and fund items with amounts, and enters deposit rows through
 * CheckInCunKuanInfoView unless paying cash. When saveType is 2 and a ReceiptDetailBean is given,
 * initView prefills every field for editing. In that mode most pickers refuse changes, while payer
 * type, payer name and fund rows are gated by the bean's mainEdit flag instead. On submit,
 * checkData validates the fields in a fixed order and getData uploads any deposit image that has
 * no file id through UploadCommonIntentService. CommonHandler writes each returned URL back into
 * its deposit row and calls commit once every upload is done.
 */
package com.belrario.finance.receipt.fragment;

import android.Manifest;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.LightTextView;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.view.CommonInputLabelView;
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
import com.belrario.finance.receipt.activity.CompanyListActivity;
import com.belrario.finance.receipt.activity.ReceiptDetailActivity;
import com.belrario.finance.receipt.activity.SearchBankForCheckInFundActivity;
import com.belrario.finance.receipt.activity.YsfListActivity;
import com.belrario.finance.receipt.adapter.DlkxYcjDialogItemAdapter;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.CautionJsonBean;
import com.belrario.finance.receipt.entity.CheckInFundJsonStrBean;
import com.belrario.finance.receipt.entity.CheckInFundPostBean;
import com.belrario.finance.receipt.entity.CompanyBean;
import com.belrario.finance.receipt.entity.DlkxYcjTipBean;
import com.belrario.finance.receipt.entity.EReceiptDetail;
import com.belrario.finance.receipt.entity.FundMainsBean;
import com.belrario.finance.receipt.entity.FundsItem;
import com.belrario.finance.receipt.entity.NewHouse;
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
 * Also serves as the deposit view's callback for delete, bank, picture and add-row events, and as
 * the EasyPermissions callback for the camera permission. onAddViewClick casts the host to
 * CheckInFundActivity, so the fragment must be hosted by that activity.
 */
public class CheckInFundWcjFragment extends BaseFragment implements CheckInItemImpl , EasyPermissions.PermissionCallbacks {
    private static final int ASK_PERM = 100;
    /**
     * These three request codes are handled in onActivityResult only when the result code is
     * RESULT_OK.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 10001;
    private static final int REQUEST_OPEN_CAMERA_CODE = 10002;
    private static final int REQUEST_BANK_CODE = 10003;
    /**
     * Request code for the project picker; its answer is accepted only when the result code is 1,
     * not RESULT_OK.
     */
    private static final int RESULT_PROJECT = 1001;
    /**
     * Cached fund item catalogue from the server, also holding each item's selected flag, amount
     * and enabled flag. The rows in mLayoutKuanxiang refer to entries here by index, and
     * getVouchers builds the submitted vouchers from the selected entries. While this list is
     * empty, the add button fetches the catalogue again.
     */
    protected List<FundsItem> fundsItemList = new ArrayList<>();

    private CommonTextLabelView mLayoutHouseType;//房源类型
    private CheckInCunKuanInfoView mCheckInCunKuanInfoView;
    private ConstraintLayout mLayoutBottom;
    private TextView mTvCancel;
    private TextView mTvCommit;
    private CommonTextLabelView mViewXmmc;


    //房源类型
    private List<ComBottomSheetData> hoseTypes = new ArrayList<>();
    private CommonTextLabelView mViewYwlx;
    //业务类型
    private List<ComBottomSheetData> ywlxData = new ArrayList<>();
    private CommonTextLabelView mViewFkrxz;
    //付款人性质
    private List<ComBottomSheetData> payerTypeData = new ArrayList<>();
    //款项
    private ConstraintLayout mAddKuanXiangLayout;
    private LinearLayout mLayoutKuanxiang;
    //付款人
    private CommonInputLabelView mFukuangren;
    //支付方式
    private CommonTextLabelView mPayType;

    /**
     * Existing receipt when editing, null for a new one. Its mainEdit flag, when false, locks
     * payer type, payer name, fund rows and amount inputs.
     */
    private ReceiptDetailBean mReceiptDetailBean;
    private CommonTextLabelView mViewCompany;

    /**
     * Index of the deposit row waiting for a bank or photo result; set in onBankClick and
     * onPicClick before the picker opens and read back in onActivityResult.
     */
    private int currPosition;
    private EReceiptDetail eReceiptDetail;
    /**
     * A value of 2 switches the form to edit mode: prefilling, locked pickers, tradeNumber in both
     * request bodies and voucher ids taken from mains.
     */
    private int saveType;
    private Uri mTakePhotoUri;
    private CautionJsonBean cautionJsonBean = new CautionJsonBean();
    private CheckInFundPostBean postBean = new CheckInFundPostBean();
    /**
     * Receives progress and result messages from the upload service; getData wraps it in a
     * Messenger.
     */
    private CommonHandler commonHandler = new CommonHandler(this);
    /**
     * Deposit images queued by the latest getData; each entry's index points back into listItem,
     * so the handler can update the right row.
     */
    private List<UploadFile> uploadFiles = new ArrayList<>();
    /**
     * Deposit rows taken from the deposit view in getData; uploaded URLs are written into it and
     * it is sent as depoInfos.
     */
    private List<CheckInFundJsonStrBean> listItem = new ArrayList<>();

    /**
     * The three values are set directly on the new instance's fields. A saveType of 2 together
     * with a non-null detailBean makes initView prefill the form for editing.
     */
    public static CheckInFundWcjFragment getInstance(EReceiptDetail eReceiptDetail, int saveType, ReceiptDetailBean detailBean) {
        CheckInFundWcjFragment checkInFundHbfFragment = new CheckInFundWcjFragment();
        checkInFundHbfFragment.eReceiptDetail = eReceiptDetail;
        checkInFundHbfFragment.saveType = saveType;
        checkInFundHbfFragment.mReceiptDetailBean = detailBean;
        return checkInFundHbfFragment;
    }

    /**
     * Replaces the EReceiptDetail whose receipt number onBankClick passes to the bank search.
     */
    public void setReceiptDetail(EReceiptDetail details) {
        this.eReceiptDetail = details;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.finance_fragment_check_in_wcj, null);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Fills the option lists, binds views and listeners, then either prefills from
     * mReceiptDetailBean in edit mode or requests the default company. Pickers, validation and
     * submission all read the views bound here, so this must run before any of them.
     */
    private void initView(View view) {
        //房源类型
        hoseTypes.clear();
        // The index is the house-type code and becomes the content tag. Only index 1 (项目) shows
        // the project-name row, makes checkData require a project, and makes getFundItemMsgBody
        // send projectType 1.
        hoseTypes.add(new ComBottomSheetData(1, "项目"));
        hoseTypes.add(new ComBottomSheetData(2, "二手楼"));
        hoseTypes.add(new ComBottomSheetData(3, "按揭"));
        hoseTypes.add(new ComBottomSheetData(4, "非业务款"));
        hoseTypes.add(new ComBottomSheetData(5, "分租租金"));

        //业务类型
        ywlxData.clear();
        // The list order differs from the codes, and showYwlx stores the index, not the position,
        // as the tag. For example, picking the first entry stores tag 2.
        ywlxData.add(new ComBottomSheetData(2, "购置物业"));
        ywlxData.add(new ComBottomSheetData(1, "出售物业"));
        ywlxData.add(new ComBottomSheetData(3, "出租物业"));
        ywlxData.add(new ComBottomSheetData(4, "承租物业"));
        ywlxData.add(new ComBottomSheetData(0, "其他"));

        //付款人性质
        payerTypeData.clear();
        // Payer types carry string tags instead of int indexes; showPayerType reads them back with
        // getTag.
        payerTypeData.add(new ComBottomSheetData("1", "业主"));
        payerTypeData.add(new ComBottomSheetData("0", "客户"));
        payerTypeData.add(new ComBottomSheetData("2", "其他"));


        //收款公司
        mViewCompany = (CommonTextLabelView) view.findViewById(R.id.view_company);
        mLayoutHouseType = (CommonTextLabelView) view.findViewById(R.id.layout_house_type);
        mCheckInCunKuanInfoView = (CheckInCunKuanInfoView) view.findViewById(R.id.checkInCunKuanInfoView);
        mLayoutBottom = (ConstraintLayout) view.findViewById(R.id.layout_bottom);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTvCommit = (TextView) view.findViewById(R.id.tv_commit);
        mViewXmmc = (CommonTextLabelView) view.findViewById(R.id.view_xmmc);
        TextViewUtils.setBoldText(mTvCommit);
        mViewYwlx = (CommonTextLabelView) view.findViewById(R.id.view_ywlx);
        mViewFkrxz = (CommonTextLabelView) view.findViewById(R.id.view_fkrxz);
        mFukuangren = (CommonInputLabelView) view.findViewById(R.id.fukuangren);
        mAddKuanXiangLayout = (ConstraintLayout) view.findViewById(R.id.addKuanXiangLayout);
        mLayoutKuanxiang = (LinearLayout) view.findViewById(R.id.layout_kuanxiang);
        // Deposit row events (delete, bank, picture, add) are routed back to this fragment through
        // the CheckInItemImpl methods below.
        mCheckInCunKuanInfoView.setCheckInItemImpl(this);
        mPayType = (CommonTextLabelView) view.findViewById(R.id.pay_type);

        mLayoutHouseType.initListener(new CommonTextLabelView.ContentListene() {
            @Override
            public void contentListener() {
                // In edit mode (saveType 2) the house type cannot change; the value also drives
                // project-row visibility and the fund-item query.
                if (saveType == 2){
                    ToastUtil.showSingletonToasts("不支持修改");
                    return;
                }
                showHouseType();
            }
        });

        mViewXmmc.initListener(new CommonTextLabelView.ContentListene() {
            @Override
            public void contentListener() {
                if (saveType == 2){
                    ToastUtil.showSingletonToasts("不支持修改");
                    return;
                }

                // YsfListActivity answers with result code 1 and a NewHouse under "ysfInfo",
                // handled in the resultCode == 1 branch of onActivityResult.
                Intent intent = new Intent(getActivity(), YsfListActivity.class);
                startActivityForResult(intent, RESULT_PROJECT);
            }
        });

        //业务类型
        mViewYwlx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);

                if (saveType == 2){
                    ToastUtil.showSingletonToasts("不支持修改");
                    return;
                }

                showYwlx();

            }
        });
        //付款人性质
        mViewFkrxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);

                // Payer type is gated by mainEdit rather than saveType, so an edit with mainEdit
                // true still allows the change, and a null bean (new receipt) always allows it.
                if (mReceiptDetailBean != null){
                    if (!mReceiptDetailBean.mainEdit){
                        ToastUtil.showSingletonToasts("不支持修改");
                        return;
                    }
                }

                showPayerType();

            }
        });


        //支付方式
        mPayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);

                if (saveType == 2){
                    ToastUtil.showSingletonToasts("不支持修改");
                    return;
                }

                // The option list is rebuilt on each click; the tags 1, 2 and 6 are what
                // getCommitMsgBody sends as payMethod and what the edit prefill matches.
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

                        // Cash (tag 6) hides the deposit view. checkData then skips the deposit
                        // check because of the tag, and getData skips uploads because the view is
                        // not visible, so a cash receipt needs no deposit proof.
                        if ("6".equals(comBottomSheetData.get(position).getTag())) {
                            mCheckInCunKuanInfoView.setVisibility(View.GONE);
                        } else {
                            mCheckInCunKuanInfoView.setVisibility(View.VISIBLE);
                            if (mCheckInCunKuanInfoView != null){
                                mCheckInCunKuanInfoView.setPayMethod(comBottomSheetData.get(position).getTag());
                            }
                        }

                    }
                })
                        .setItemTextColor(Color.parseColor("#333333"))
                        .setItemTextSelectedColor(Color.parseColor("#E03236"))
                        .setTitleText("支付方式")
                        .setTipGravity(3)
                        .setCanceledonKeyBack(false)
                        .setCanceledOnTouchOutside(false)
                        .create();
                fragment.setListData(comBottomSheetData);
                // Preselects the label currently shown, so reopening the sheet highlights the
                // earlier choice.
                fragment.setSelectText(mPayType.getContent());
                fragment.show(getFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
            }
        });

        mAddKuanXiangLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);

                // Fund rows share the payer-type rule: locked only when an existing receipt has
                // mainEdit false.
                if (mReceiptDetailBean != null){
                    if (!mReceiptDetailBean.mainEdit){
                        ToastUtil.showSingletonToasts("不支持修改");
                        return;
                    }
                }

                // On first use the catalogue is fetched and the picker opens when it arrives
                // (isJump true); after that, clicks reuse the cached list.
                if (fundsItemList == null || fundsItemList.size() == 0) {
                    getFundItem(true, null);
                } else {
                    selectFundItem();
                }
            }
        });


        //编辑
        if (mReceiptDetailBean != null && saveType == 2) {

            if (1 == mReceiptDetailBean.sourceType) {
                mLayoutHouseType.initContent("项目");
                mViewXmmc.setVisibility(View.VISIBLE);
                mViewXmmc.initContent(mReceiptDetailBean.projectName);
                mViewXmmc.initContentTag(mReceiptDetailBean.projectId);
            } else if (2 == mReceiptDetailBean.sourceType) {
                mLayoutHouseType.initContent("二手楼");
                mViewXmmc.setVisibility(View.GONE);
            }else if (3 == mReceiptDetailBean.sourceType) {
                mLayoutHouseType.initContent("按揭");
                mViewXmmc.setVisibility(View.GONE);
            }else if (4 == mReceiptDetailBean.sourceType) {
                mLayoutHouseType.initContent("非业务款");
                mViewXmmc.setVisibility(View.GONE);
            }else if (5 == mReceiptDetailBean.sourceType) {
                mLayoutHouseType.initContent("分租租金");
                mViewXmmc.setVisibility(View.GONE);
            }
            mLayoutHouseType.initContentTag(mReceiptDetailBean.sourceType + "");


            // Same code-to-label mapping as ywlxData; the raw fundType becomes the tag whether or
            // not a label matched.
            if (mReceiptDetailBean.fundType == 0) {
                mViewYwlx.initContent("其他");
            } else if (mReceiptDetailBean.fundType == 1) {
                mViewYwlx.initContent("出售物业");
            } else if (mReceiptDetailBean.fundType == 2) {
                mViewYwlx.initContent("购置物业");
            } else if (mReceiptDetailBean.fundType == 3) {
                mViewYwlx.initContent("出租物业");
            } else if (mReceiptDetailBean.fundType == 4) {
                mViewYwlx.initContent("承租物业");
            }
            mViewYwlx.initContentTag(mReceiptDetailBean.fundType + "");


            if ("1".equals(mReceiptDetailBean.payerType)) {
                mViewFkrxz.initContent("业主");
            } else if ("0".equals(mReceiptDetailBean.payerType)) {
                mViewFkrxz.initContent("客户");
            } else if ("2".equals(mReceiptDetailBean.payerType)) {
                mViewFkrxz.initContent("其他");
            }
            mViewFkrxz.initContentTag(mReceiptDetailBean.payerType);


            // Payer name is filled in either way, but the input stays editable only if mainEdit is
            // true.
            mFukuangren.initContent(mReceiptDetailBean.payerName);

            mViewCompany.initContent(mReceiptDetailBean.companyName);
            mViewCompany.initContentTag(mReceiptDetailBean.companyId);

            if (mReceiptDetailBean != null) {
                if (!mReceiptDetailBean.mainEdit) {
                    mFukuangren.setInputEnable(false);
                }
            }


            // Deposit visibility set here can be overridden below by the pay method; for example,
            // payMethod 6 hides the view even when depos is not empty.
            if (mReceiptDetailBean.depos != null && mReceiptDetailBean.depos.size() > 0) {
                mCheckInCunKuanInfoView.setVisibility(View.VISIBLE);
                mCheckInCunKuanInfoView.setData(mReceiptDetailBean.depos);
            } else {
                mCheckInCunKuanInfoView.setVisibility(View.GONE);
            }

            // Saved fund rows are not built from mains directly. getFundItem refetches the
            // catalogue, marks the entries whose names match mains, and then calls addFundView.
            if (mReceiptDetailBean.mains != null && mReceiptDetailBean.mains.size() > 0) {
                getFundItem(false, mReceiptDetailBean.mains);
            }

            //银行卡
            if ("1".equals(mReceiptDetailBean.payMethod)) {
                mPayType.initContent("银行卡");
                mCheckInCunKuanInfoView.setVisibility(View.VISIBLE);
                if (mCheckInCunKuanInfoView != null){
                    mCheckInCunKuanInfoView.setPayMethod(mReceiptDetailBean.payMethod);
                }
                //POS机（线下）
            } else if ("2".equals(mReceiptDetailBean.payMethod)) {
                mPayType.initContent("POS机（线下）");
                mCheckInCunKuanInfoView.setVisibility(View.VISIBLE);
                if (mCheckInCunKuanInfoView != null){
                    mCheckInCunKuanInfoView.setPayMethod(mReceiptDetailBean.payMethod);
                }
                //现金
            } else if ("6".equals(mReceiptDetailBean.payMethod)) {
                mPayType.initContent("现金");
                mCheckInCunKuanInfoView.setVisibility(View.GONE);
            }

            mPayType.initContentTag(mReceiptDetailBean.payMethod);


        } else {
            // New receipt: the receiving company is prefilled from the server for the current
            // worker.
            getCom();
        }

        //取消
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);

                showReturnDialog();
            }
        });

        //保存
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Nothing is sent unless every check passes; the first failing check shows its own
                // toast.
                if (checkData()) {
                    getData();
                }
            }
        });

        //收款公司
        mViewCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // The company is locked in edit mode. The picker's answer is matched in
                // onActivityResult on result code 10005, not on the request code.
                if (saveType == 2){
                    ToastUtil.showSingletonToasts("不支持修改");
                    return;
                }

                Intent intent = new Intent(getActivity(), CompanyListActivity.class);
                startActivityForResult(intent, 10005);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Kept as a field so the click handlers inside the sheet's layout can dismiss it.
     */
    BottomSheetBaseFragment mBaseDialogFragment;
    /**
     * Bottom sheet offering camera or gallery for the deposit row at currPosition; both paths end
     * in onActivityResult calling setPicList for that row.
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
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                mBaseDialogFragment.dismiss();
                            }
                        });

                        itemCamera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                File file = CommonUtils.gettakePhotoPath(getActivity());
                                if (file != null) {
                                    mTakePhotoUri = Uri.fromFile(file);
                                    Uri uri = null;
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        //通过FileProvider创建一个content类型的Uri,设置成 output 的 uri
                                        String authority = DeviceUtils.getAppProcessName(getActivity()) + ".fileprovider";
                                        uri = FileProvider.getUriForFile(getActivity(), authority, file);
                                    } else {
                                        uri = Uri.fromFile(file);
                                    }
                                    // The camera opens only after the permission check in
                                    // getPermissions; if the file could not be created, nothing
                                    // happens except closing the sheet.
                                    getPermissions(uri);
                                }
                                mBaseDialogFragment.dismiss();
                            }
                        });

                        itemPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                openGallery();
                                mBaseDialogFragment.dismiss();
                            }
                        });

                    }
                }).create();
        mBaseDialogFragment.show(getFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }


    /**
     * Configures the shared ImagePicker for exactly one still image without a camera tile. The
     * chosen paths come back under "selectItems" with REQUEST_SELECT_IMAGES_CODE.
     */
    private void openGallery() {
        ImagePicker.getInstance()
                .setTitle("图片")
                .showCamera(false)
                .showImage(true)
                .showVideo(false)
                .setMaxCount(1)
                .setMaxCountTips("图片已达上传数量上限，请先删除")
                .setSingleType(true)
                .setImagePaths(new ArrayList<String>())
                .setImageLoader(new GlideLoader())
                .setNeedCompress(false);
        startActivityForResult(new Intent(getActivity(), ImagePickerActivity.class), REQUEST_SELECT_IMAGES_CODE);
    }

    /**
     * RESULT_OK covers the camera, gallery and bank results, each applied to the row at
     * currPosition. Result code 1 carries the project, and result code 10005 carries the company.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> imagePaths;
            if (requestCode == REQUEST_OPEN_CAMERA_CODE) {
                // The capture intent returns no data, so the photo is found through the stored
                // Uri. If the file is missing, for example because the capture failed to write, a
                // toast is shown instead.
                if (mTakePhotoUri != null) {
                    String path = mTakePhotoUri.getPath();
                    File photoFile = new File(path);
                    if (photoFile.exists()) {
                        // Broadcasting the media scan makes the new photo visible to gallery apps.
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent.setData(Uri.fromFile(new File(path)));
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
                    // A null or empty list, for example when nothing was picked, leaves the row
                    // unchanged.
                    imagePaths = data.getStringArrayListExtra("selectItems");
                    if (imagePaths != null && imagePaths.size() > 0) {
                        mCheckInCunKuanInfoView.setPicList(imagePaths, currPosition);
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
        } else if (resultCode == 1) {
            // data or the NewHouse may be null here; the try/catch turns the resulting
            // NullPointerException into a log and leaves the project row as it was.
            if (requestCode == RESULT_PROJECT) {
                try {
                    NewHouse house = (NewHouse) data.getSerializableExtra("ysfInfo");
                    mViewXmmc.initContent(house.getName());
                    mViewXmmc.initContentTag(house.getProjectId() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == 10005) {
            if (data != null) {
                CompanyBean bean = (CompanyBean) data.getSerializableExtra("item");
                if (bean != null) {
                    mViewCompany.initContent(bean.getCompanyName());
                    mViewCompany.initContentTag(bean.getCompanyId());

                    // onBankClick starts the bank search with the company id, so banks picked
                    // under the previous company are cleared.
                    mCheckInCunKuanInfoView.clearBank();

                }
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onDeleteClick(View view, int position) {
        // Row removal is handled entirely by the deposit view.
        mCheckInCunKuanInfoView.delete(position);
    }

    @Override
    public void onBankClick(View view, int position) {
        // A company must be chosen first because its tag is sent as companyId to the bank search.
        if (TextUtils.isEmpty(mViewCompany.getContent())) {
            ToastUtil.showSingletonToasts("请选择收款公司");
            return;
        }
        // Remembered so the returned Bank is applied to this row in onActivityResult.
        currPosition = position;
        Intent intent = new Intent(getActivity(), SearchBankForCheckInFundActivity.class);
        if (eReceiptDetail != null) {
            intent.putExtra("receiptNo", eReceiptDetail.getReceiptNo());
        }

        // tradeNumber is added only when the existing receipt has one; a new receipt sends just
        // receiptNo (if known) and companyId.
        if (mReceiptDetailBean != null){
            if (!TextUtils.isEmpty(mReceiptDetailBean.tradeNumber)){
                intent.putExtra("tradeNumber", mReceiptDetailBean.tradeNumber);
            }
        }

        intent.putExtra("companyId", mViewCompany.getContentTag());
        startActivityForResult(intent, REQUEST_BANK_CODE);
    }

    @Override
    public void onPicClick(View view, int position) {
        // Remembered so the chosen photo goes to this row.
        currPosition = position;
        showImgSelect();
    }

    @Override
    public void onAddViewClick() {
        //滚动到底部
        new Handler().post(new Runnable() {
            // Posting defers the scroll until after the pending layout pass, so the newly added
            // row has a height and ends up in view.
            @Override
            public void run() {
                ((CheckInFundActivity) getActivity()).mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    //房源类型选择
    public void showHouseType() {
        //下拉列表弹出
        CusBottomSheetFragment fragment = new CusBottomSheetFragment.Builder(getActivity(), new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment fragment) {
                // The label and the index-as-string tag are stored together; checkData tests the
                // label, while getCommitMsgBody and getFundItemMsgBody read the tag.
                mLayoutHouseType.initContent(hoseTypes.get(position).getLable());
                mLayoutHouseType.initContentTag(hoseTypes.get(position).getIndex() + "");

                // Hiding the project row keeps its old text, but that text is read only while the
                // tag is "1".
                if (hoseTypes.get(position).getIndex() == 1) {
                    mViewXmmc.setVisibility(View.VISIBLE);
                } else {
                    mViewXmmc.setVisibility(View.GONE);
                }

                fragment.dismiss();
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("选择房源类型")
                .create();
        fragment.setListData(hoseTypes);
        fragment.show(getFragmentManager(), CusBottomSheetFragment.class.getSimpleName());

    }


    //业务类型
    public void showYwlx() {
        //下拉列表弹出
        CusBottomSheetFragment fragment = new CusBottomSheetFragment.Builder(getActivity(), new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment fragment) {
                mViewYwlx.initContent(ywlxData.get(position).getLable());
                // The code sent as fundType is the item's index, not its list position.
                mViewYwlx.initContentTag(ywlxData.get(position).getIndex() + "");
                fragment.dismiss();

            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("选择业务类型")
                .create();
        fragment.setListData(ywlxData);
        fragment.show(getFragmentManager(), CusBottomSheetFragment.class.getSimpleName());

    }

    //付款人性质
    public void showPayerType() {
        //下拉列表弹出
        CusBottomSheetFragment fragment = new CusBottomSheetFragment.Builder(getActivity(), new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment fragment) {
                mViewFkrxz.initContent(payerTypeData.get(position).getLable());
                // The string tag ("1", "0" or "2") becomes payerType in the request.
                mViewFkrxz.initContentTag(payerTypeData.get(position).getTag());
                fragment.dismiss();

            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("选择付款人性质")
                .create();
        fragment.setListData(payerTypeData);
        fragment.show(getFragmentManager(), CusBottomSheetFragment.class.getSimpleName());

    }

    /**
     * Kept so openCameraAfterPermission can retry with the same target after the permission
     * dialog.
     */
    private Uri mPendingTakePhotoUri;

    /**
     * With the camera permission, the capture intent starts right away and writes to the given
     * Uri. Without it, EasyPermissions shows its rationale and requests the permission under
     * ASK_PERM.
     */
    public void getPermissions(Uri uri) {
        mPendingTakePhotoUri = uri;
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_OPEN_CAMERA_CODE);
        } else {
            EasyPermissions.requestPermissions(this, "需开启访问相机权限，方可使用拍照功能", ASK_PERM,
                    Manifest.permission.CAMERA);
        }
    }

    /**
     * EasyPermissions calls this once ASK_PERM is granted; it re-enters getPermissions, which now
     * finds the permission and opens the camera. A null pending Uri means no capture was
     * requested.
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
        // Forwarding the result is what lets EasyPermissions trigger the @AfterPermissionGranted
        // method and the callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Confirms leaving without saving. Any button value other than 1 finishes the host activity,
     * and the form is discarded.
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
                if (which != 1) {
                    getActivity().finish();
                }
            }
        });
        dialog.show();
    }


    /**
     * 校验并提交
     */
    public void save() {

        // Same validate-then-submit path as the commit button, for callers outside this fragment.
        if (checkData()) {
            getData();
        }
    }

    /**
     * Checks the fields top to bottom and stops at the first empty one with its own toast. The
     * project name is required only when the house type tag is "1".
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(mLayoutHouseType.getContent())) {
            ToastUtil.showSingletonToasts("请选择房源类型");
            return false;
        }

        if ("1".equals(mLayoutHouseType.getContentTag())) {
            if (TextUtils.isEmpty(mViewXmmc.getContent())) {
                ToastUtil.showSingletonToasts("请选择项目名称");
                return false;
            }
        }

        if (TextUtils.isEmpty(mViewYwlx.getContent())) {
            ToastUtil.showSingletonToasts("请选择业务类型");
            return false;
        }

        if (TextUtils.isEmpty(mViewFkrxz.getContent())) {
            ToastUtil.showSingletonToasts("请选择付款人性质");
            return false;
        }

        if (TextUtils.isEmpty(mFukuangren.getContent())) {
            ToastUtil.showSingletonToasts("请填写付款人");
            return false;
        }

        if (TextUtils.isEmpty(mViewCompany.getContent())) {
            ToastUtil.showSingletonToasts("请选择收款公司");
            return false;
        }

        if (TextUtils.isEmpty(mPayType.getContent())) {
            ToastUtil.showSingletonToasts("请选择支付方式");
            return false;
        }

        //款项为空
        if (getVouchers() == null || getVouchers().size() == 0) {
            ToastUtil.showSingletonToasts("请完善款项信息");
            return false;
        }

        for (Vouchers vouchers : getVouchers()) {
            // Compares the amount text with "0" exactly; the toast names the fund item.
            if ("0".equals(vouchers.fundMoney)) {
                ToastUtil.showSingletonToasts(vouchers.fundItemsOther + "金额需大于0");
                return false;
            }
        }

        //现金无需校验存款信息
        if ("6".equals(mPayType.getContentTag()) || mCheckInCunKuanInfoView.checkData()) {
            return true;
        }

        return false;
    }

    //上传存款凭证后提交
    private void getData() {
        // With the deposit view shown, rows without a fileId are queued for upload and commit
        // waits for the handler's all-done message. If nothing needs uploading, or the view is
        // hidden, commit runs at once.
        if (mCheckInCunKuanInfoView.getVisibility() == View.VISIBLE) {
            listItem = mCheckInCunKuanInfoView.getData();
            uploadFiles.clear();
            for (int i = 0; i < listItem.size(); i++) {
                CheckInFundJsonStrBean item = listItem.get(i);
                // A row that already has a fileId, from an earlier upload or a prefilled edit, is
                // not uploaded again.
                if (TextUtils.isEmpty(item.getFileId())) {
                    UploadFile uploadFile = new UploadFile();
                    uploadFile.setFilePath(item.getLocalPath());
                    uploadFile.setFileType(1);
                    uploadFile.setOa(true);
                    uploadFile.setTwoData(true);
                    // Stores the row index i, not the queue position. For example, with rows 0 to
                    // 2 where only row 0 has a fileId, the queue holds indexes 1 and 2 at
                    // positions 0 and 1, and a success for position 1 updates row 2.
                    uploadFile.setIndex(i);
                    uploadFile.setTokenServiceCode("40012");
                    uploadFile.setTokenMethodCode("72001");
                    uploadFile.setTokenApiVersion("3");
                    uploadFile.setPostUrl(ReceiptUrl.getApiUrl(getActivity()));
                    uploadFiles.add(uploadFile);
                }
            }

            if (uploadFiles != null && uploadFiles.size() > 0) {
                showLoadingDialog();
                UploadCommonIntentService.startUploadFileQiNiuService(getActivity(), uploadFiles,
                        new Messenger(commonHandler), 1);
            } else {
                showLoadingDialog();
                commit(false, false);
            }
        } else {
            showLoadingDialog();
            commit(false, false);
        }

    }

    /**
     * Single-button notice used by the upload handler; pressing the button (value 1) re-enables
     * the commit button. The dialog is shown only while the fragment is attached.
     */
    private void showTipsDialog(String msg) {
        BasicMyDialog dialog = new BasicMyDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(msg);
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
     * 保存收款信息
     */
    private void commit(boolean isCautionSubmit, boolean useJump) {
        // Posts the form and branches on the reply. Success opens ReceiptDetailActivity with the
        // returned fundId and closes this screen. Error 80021 lists items and lets the user
        // continue, error 80009 offers to continue or go back, and any other error shows its
        // message.
        Map<String, String> map = new HashMap<>();
        map.put("msgBody", getCommitMsgBody(isCautionSubmit, useJump));
        final String apiUrl = ReceiptUrl.getApiUrl(getActivity());
        NetworkTask.getInstance().OkHttpJJSOAApi(apiUrl, "40012", "70060",
                "4", map, new JJSOAFastJsonCallback(getActivity(), apiUrl,
                        map) {
                    @Override
                    public void onResponse(HttpRes httpRes) {
                        closeLoadDialog();

                        //成功
                        if (httpRes.isSuccess()) {
                            ToastUtil.showSingletonToasts("提交成功");
                            Intent intent = new Intent(mContext, ReceiptDetailActivity.class);
                            // The reply data must be a JSON object holding fundId; it is parsed
                            // here only to pass the id on.
                            intent.putExtra("fundId", JSON.parseObject(httpRes.getData()).getString("fundId"));
                            startActivity(intent);
                            getActivity().finish();

                        } else if ("80021".equals(httpRes.getErrorCode())) {
                            // No dialog appears when the data yields no items, so the user sees no
                            // message for this code in that case.
                            List<DlkxYcjTipBean> list = RequestUtil.strArrayJson(httpRes.getData(), DlkxYcjTipBean.class);
                            if (list != null && list.size() > 0){
                                showDialog(list,httpRes.getErrorMsg());
                            }

                        } else if ("80009".equals(httpRes.getErrorCode())) {
                            BasicMyDialog dialog = new BasicMyDialog(getActivity());
                            dialog.setCancelable(false);
                            dialog.setEanbleBackKey(true);
                            dialog.setMsg(httpRes.getErrorMsg());
                            dialog.setMytitle("温馨提示");
                            dialog.setTitleColor(getResources().getColor(R.color.basic_red));
                            dialog.setCancelText("继续提交");
                            dialog.setOkText("返回修改");
                            dialog.setCancelTextColor(getResources().getColor(R.color.black2));
                            dialog.setOkTextColor(getResources().getColor(R.color.basic_red));
                            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                @Override
                                public void onClick(int which, BasicMyDialog dialog) {
                                    // Resubmits with both continueFlag and nextStep; other button
                                    // values close the dialog and leave the form for changes.
                                    if (which == 0) {
                                        commit(true, true);
                                    }
                                }
                            });
                            dialog.show();
                        } else {
                            ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // Only the loading dialog is closed, and no message is shown.
                        closeLoadDialog();
                    }
                });
    }


    /**
     * Lists the items from an 80021 reply with the server's message as the heading, when one is
     * given. Confirming dismisses the dialog and resubmits with continueFlag, while cancelling
     * just closes it.
     */
    private void showDialog(List<DlkxYcjTipBean> list,String tips) {
        new BaseDialogFragment.Builder(getActivity())
                .setLayoutRes(R.layout.finance_djkx_dialog_ycj, new CustomListener() {
                    @Override
                    public void customLayout(View view, final DialogFragment fragment) {

                        ListView listView = (ListView) view.findViewById(R.id.listview);
                        TextView cancel = (TextView) view.findViewById(R.id.dialog_tv_cancel);
                        TextView ok = (TextView) view.findViewById(R.id.dialog_tv_ok);
                        TextView textView = (TextView) view.findViewById(R.id.tips);

                        if (!TextUtils.isEmpty(tips)){
                           textView.setText(tips);
                        }

                        listView.setAdapter(new DlkxYcjDialogItemAdapter(getActivity(), list,fragment));
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                fragment.dismiss();
                            }
                        });

                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                fragment.dismiss();
                                commit(true, false);
                            }
                        });

                    }
                }).setCanceledOnTouchOutside(true).setCanceledonKeyBack(true).create()
                .show(getFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }


    /**
     * Builds the submit JSON from the views' tags and labels plus vouchers and deposit rows. In
     * edit mode it adds tradeNumber; continueFlag and nextStep are added only for the resubmit
     * paths of commit.
     */
    protected String getCommitMsgBody(boolean isCautionSubmit, boolean useJump) {
        Map<String, Object> params = new HashMap<>();

        if (saveType == 2){
            if (mReceiptDetailBean != null){
                if (!TextUtils.isEmpty(mReceiptDetailBean.tradeNumber)){
                    params.put("tradeNumber", mReceiptDetailBean.tradeNumber);
                }
            }
        }

        params.put("payerName", mFukuangren.getContent());//付款人
        params.put("payMethod", mPayType.getContentTag());//支付方式
        params.put("payerType", mViewFkrxz.getContentTag());//	int	付款人信息 0，表示：客户  1，表示：业主 2，表示：其他
        params.put("fundType", mViewYwlx.getContentTag());//	int	业务类型 0，表示：其他 1，表示：出售物业 2，表示：购置物业 3，表示：出租物业 4，表示：承租物业
        params.put("sourceType", mLayoutHouseType.getContentTag());//房源类型
        params.put("saveType", saveType);
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        params.put("vouchers", getVouchers());
        // listItem is the list captured by getData, carrying the file ids set by the upload
        // handler.
        params.put("depoInfos", listItem);
        params.put("companyId", mViewCompany.getContentTag());
        params.put("companyName", mViewCompany.getContent());

        if (mReceiptDetailBean != null){
            // mergeNumber is sent whenever an existing receipt is present, whatever the saveType.
            params.put("mergeNumber", mReceiptDetailBean.mergeNumber);
        }

        // Project fields go only with house type "1", matching the condition checkData uses to
        // require them.
        if ("1".equals(mLayoutHouseType.getContentTag())) {
            params.put("projectName", mViewXmmc.getContent());//项目名称
            params.put("projectId", mViewXmmc.getContentTag());
        }

        if (isCautionSubmit) {
            params.put("continueFlag", 1);
        }
        if (useJump) {
            params.put("nextStep", 1);
        }

        return JSON.toJSONString(params);
    }


    /**
     * Loads the fund item catalogue for the current house type. With isJump true it opens the
     * picker; otherwise it applies the saved mainsBeanList selections and builds the rows. The
     * house type must be chosen first, because it decides projectType.
     */
    protected void getFundItem(final boolean isJump, final List<FundMainsBean> mainsBeanList) {
        if (TextUtils.isEmpty(mLayoutHouseType.getContent())) {
            ToastUtil.showSingletonToasts("请选择房源类型");
            return;
        }

        showLoadDialog(getActivity(), "正在加载款项类型");

        Map<String, String> map = new HashMap<>();
        map.put("msgBody", getFundItemMsgBody());
        final String apiUrl = ReceiptUrl.getApiUrl(getActivity());
        NetworkTask.getInstance().OkHttpJJSOAApi(apiUrl, "40012", "70006",
                "3", map, new JJSOAFastJsonCallback(getActivity(), apiUrl,
                        map) {
                    @Override
                    public void onResponse(HttpRes httpRes) {
                        closeLoadDialog();
                        // The cached list is replaced by whatever the response parses to, or an
                        // empty one when none is parsed. The add button then refetches, because
                        // the list is empty.
                        List<FundsItem> parsedItems = RequestUtil.strArrayJson(httpRes.getData(), FundsItem.class);
                        fundsItemList = parsedItems != null ? parsedItems : new ArrayList<FundsItem>();
                        if (isJump) {
                            if (parsedItems != null) {
                                selectFundItem();
                            } else {
                                ToastUtil.showSingletonToast("款项类型获取失败，请稍后再试");
                            }
                        } else {
                            // Each saved main is matched to the first catalogue item with the same
                            // name, which is marked selected and given the saved amount. Mains
                            // with no matching name are dropped.
                            if (mainsBeanList != null) {
                                if (fundsItemList != null && fundsItemList.size() > 0) {
                                    for (FundMainsBean bean : mainsBeanList) {
                                        for (FundsItem item : fundsItemList) {
                                            if (item.getName().equals(bean.fundsName)) {
                                                item.setSelected(true);
                                                // An empty saved amount stays empty; otherwise the
                                                // string is parsed as a double and formatted by
                                                // FormatUtil.formatInfo.
                                                item.setAmount(TextUtils.isEmpty(bean.amount) ? "" : FormatUtil.formatInfo(Double.valueOf(bean.amount)));
                                                break;
                                            }
                                        }
                                    }
                                    addFundView();
                                }

                            }
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // The failure text is shown as a toast; the cached list keeps whatever it
                        // held before.
                        ToastUtil.showSingletonToast(e.toString());
                        closeLoadDialog();

                    }
                });

    }

    protected String getFundItemMsgBody() {
        Map<String, Object> params = new HashMap<>();
        // Only two values are sent: for example, house type tag "1" sends projectType 1, and tag
        // "2" (二手楼) sends 3.
        params.put("projectType", "1".equals(mLayoutHouseType.getContentTag()) ? "1" : "3");
        if (saveType == 2){
            if (mReceiptDetailBean != null){
                if (!TextUtils.isEmpty(mReceiptDetailBean.tradeNumber)){
                    params.put("tradeNumber", mReceiptDetailBean.tradeNumber);
                }
            }
        }
        return JSON.toJSONString(params);
    }

    //选择款项
    public void selectFundItem() {
        // Opens the multi-select sheet over the cached list. On confirm, the list is replaced by
        // the result of CommonUtils.depCopy on the sheet's origin list, all rows are removed, and
        // rows are rebuilt only if something is selected.
        FundItemMoreSelectBottomSheetFragment fragment = new FundItemMoreSelectBottomSheetFragment.Builder(getActivity(), new FundItemMoreSelectBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(List<FundsItem> selectList, List<FundsItem> originList, FundItemMoreSelectBottomSheetFragment fragment) {
                // The old list is cleared before the reference is swapped for the new one.
                fundsItemList.clear();
                fundsItemList = CommonUtils.depCopy(originList);
                mLayoutKuanxiang.removeAllViews();
                if (selectList != null && selectList.size() > 0) {
                    addFundView();
                }
            }
        })
            .setTitleText("请选择需要收的款项")
            .create();
        fragment.setListData(fundsItemList);
        fragment.show(getFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }


    /**
     * Inflates one amount row per selected entry in fundsItemList. Each row is tagged with the
     * entry's index, which the text watcher and remove button use to write back to the right
     * entry, so the list order must not change while rows exist.
     */
    private void addFundView() {
        for (int i = 0; i < fundsItemList.size(); i++) {
            final FundsItem item = fundsItemList.get(i);
            if (item.isSelected()) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.finance_item_fund_view, null);
                view.setTag(i);
                TextView title = (LightTextView) view.findViewById(R.id.title);
                RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout);
                final EditTextWithDelete data = (EditTextWithDelete) view.findViewById(R.id.inputData);
                ImageView rightBtn = (ImageView) view.findViewById(R.id.rightArrow);
                view.findViewById(R.id.line);

                title.setText(item.getName());
                data.setText(item.getAmount());
                TextViewUtils.setBoldText(data);//加粗

                // Each edit copies the row's text into the entry's amount; getVouchers reads the
                // amount from there, not from the view.
                data.addTextChangedListener(new PriceTextWatcher(data, 12, new PriceTextWatcher.ContentCallback() {
                    @Override
                    public void onContentCallback() {
                        fundsItemList.get((Integer) view.getTag()).setAmount(data.getText().toString());
                    }
                }));

                rightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);

                        if (mReceiptDetailBean != null){
                            if (!mReceiptDetailBean.mainEdit){
                                ToastUtil.showSingletonToasts("不支持修改");
                                return;
                            }
                        }

                        // Removing a row deselects its entry. Removing 交房保证金 or 监管定金 re-enables
                        // every item at once; for any other item, items are re-enabled only when
                        // no rows remain.
                        mLayoutKuanxiang.removeView(view);
                        fundsItemList.get((Integer) view.getTag()).setSelected(false);

                        if ("交房保证金".equals(fundsItemList.get((Integer) view.getTag()).getName()) || "监管定金".equals(fundsItemList.get((Integer) view.getTag()).getName())) {
                            for (int i = 0; i < fundsItemList.size(); i++) {
                                fundsItemList.get(i).setEnabled(true);
                            }
                        } else {
                            if (mLayoutKuanxiang.getChildCount() == 0) {
                                for (int i = 0; i < fundsItemList.size(); i++) {
                                    fundsItemList.get(i).setEnabled(true);
                                }
                            }
                        }

                    }
                });

                // With mainEdit false the amount is read-only, matching the lock on adding and
                // removing rows.
                if (mReceiptDetailBean != null) {
                    if (!mReceiptDetailBean.mainEdit) {
                        data.setEnabled(false);
                    }
                }

                mLayoutKuanxiang.addView(view);

            }
        }
    }


    /**
     * Turns each selected entry with an amount into a Vouchers whose id is empty. Returns null as
     * soon as one selected entry has an empty amount, so checkData can reject the form.
     */
    private List<Vouchers> getVouchers() {
        List<Vouchers> list = new ArrayList<>();
        for (FundsItem item : fundsItemList) {
            if (item.isSelected()) {
                if (!TextUtils.isEmpty(item.getAmount())) {
                    Vouchers vouchers = new Vouchers();
                    vouchers.setFundMoney(item.getAmount());
                    vouchers.setFundItems(item.getId());
                    vouchers.setFundItemsOther(item.getName());
                    vouchers.setId("");
                    list.add(vouchers);
                } else {
                    return null;
                }
            }
        }

        //编辑
        if (saveType == 2 && list.size() > 0) {
            // In edit mode each voucher takes its voucherId from the saved main whose fundsName
            // matches its item name; vouchers with no match keep the empty id.
            if (mReceiptDetailBean != null && mReceiptDetailBean.mains != null && mReceiptDetailBean.mains.size() > 0) {
                for (Vouchers bean : list) {
                    for (FundMainsBean item : mReceiptDetailBean.mains) {
                        if (bean.getFundItemsOther().equals(item.fundsName)) {
                            bean.setId(item.voucherId);
                            break;
                        }
                    }
                }
            }
        }


        return list;
    }


    /**
     * Sums the amount inputs shown in the rows and skips empty ones; for example, "100", "" and
     * "50.5" give 150.5.
     */
    protected double getTotalAmount() {
        double total = 0;
        for (int i = 0; i < mLayoutKuanxiang.getChildCount(); i++) {
            EditTextWithDelete editText = (EditTextWithDelete) mLayoutKuanxiang.getChildAt(i).findViewById(R.id.inputData);
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                total += Double.valueOf(editText.getText().toString());
            }
        }
        return total;
    }

    /**
     * Requests the receiving company tied to the current worker and, if one comes back, sets its
     * name and id. On failure only a toast is shown and the company stays empty.
     */
    protected void getCom() {
        Map<String, String> map = new HashMap<>();
        // The body is built by string concatenation as {"workerId":"<id>"}.
        map.put("msgBody", "{\"workerId\":" + "\"" + UserPreferenceUtils.getInstance(getActivity()).getWorkerId() + "\"" + "}");
        final String apiUrl = ReceiptUrl.getApiUrl(getActivity());
        NetworkTask.getInstance().OkHttpJJSOAApi(apiUrl, "40012", "70050",
                "3", map, new JJSOAFastJsonCallback(getActivity(), apiUrl,
                        map) {

                    @Override
                    public void _onError(Throwable e) {
                        ToastUtil.showSingletonToast(e.toString());

                    }

                    @Override
                    public void onResponse(HttpRes httpRes) {

                        CompanyBean bean = RequestUtil.dateJson(httpRes.getData(), CompanyBean.class);
                        if (bean != null) {
                            mViewCompany.initContent(bean.getCompanyName());
                            mViewCompany.initContentTag(bean.getCompanyId());
                        }

                    }
                });
    }

    /**
     * Static and holding only a WeakReference, so upload messages still queued do not keep the
     * fragment alive; messages that arrive after it has been collected are ignored.
     */
    public static class CommonHandler extends Handler {
        private final WeakReference<CheckInFundWcjFragment> mActivity;

        public CommonHandler(CheckInFundWcjFragment activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CheckInFundWcjFragment ac = mActivity.get();
            if (ac != null) {
                switch (msg.what) {
                    //单个文件上传成功
                    case 2:
                        // One upload finished: its URL becomes the deposit row's fileId.
                        Bundle bundleSuc = msg.getData();
                        String url = bundleSuc.getString("url");
                        bundleSuc.getString("skkeyUrl");
                        int position = bundleSuc.getInt("position");
                        // position indexes uploadFiles; its stored index leads to the matching
                        // listItem row.
                        int listIndex = ac.uploadFiles.get(position).getIndex();
                        ac.listItem.get(listIndex).setFileId(url);
                        // Clearing the local path alongside the set fileId keeps a later getData
                        // from queuing this row again.
                        ac.listItem.get(listIndex).setLocalPath("");
                        break;
                    //上传失败
                    case 3:
                    // Failure codes close the loading dialog and show the retry notice; the
                    // try/catch keeps a dialog failure from crashing the handler.
                    case 5:
                        ac.closeLoadDialog();
                        try {
                            ac.showTipsDialog("上传失败，请检查网络重试");
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        break;
                    //上传进度
                    case 6:
                        // Progress is only logged, not shown.
                        Bundle bundleData = msg.getData();
                        int bundleProgress = bundleData.getInt("progress");
                        bundleData.getInt("position");
                        Log.e("zgl", "progress:" + bundleProgress);
                        break;

                    //全部上传完成
                    case 7:
                        // Nothing is submitted if the fragment is no longer attached, since commit
                        // needs its activity.
                        if (!ac.isAdded()) {
                            return;
                        }
                        ac.commit(false, false);
                        break;

                    //上传取消
                    case 8:
                        // The loading dialog is left as it is; only the notice is shown.
                        ac.showTipsDialog("上传已取消");
                        break;
                }
            }
        }
    }
}

/*
 * Lets the user place signature boxes on the pages of a PDF and then submits the contract with
 * those positions. The PDF comes either from a local path or from a URL that is downloaded first.
 * Its pages are then shown in a scrolling list driven by PdfImgAdapter, while a horizontal strip
 * chooses the current signer. Adapter callbacks keep each signer's addSignCount in step with the
 * boxes placed. On save, the boxes' screen positions are converted into PDF pixel coordinates and
 * stored on the signers. The local file is uploaded when there is no remote URL, and commit then
 * posts postBean as JSON.
 */
package com.belrario.finance.signpdf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.entity.Request;
import com.belrario.entity.UpLoadImge;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.entity.ImportHtPostEntity;
import com.belrario.finance.e_contract.entity.ImportHtSingerEntity;
import com.belrario.finance.e_contract.ui.activity.ImportHtScheduleActivity;
import com.belrario.finance.e_contract.utils.UploadImgUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.FileCallBack;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.FileUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.commonUpload.entity.UploadFile;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class PdfSignMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Local PDF file that is rendered. It starts from the intent and is replaced by the saved
     * file's path after a download. At save time it is used to look up page sizes and, when there
     * is no remote URL, as the file to upload.
     */
    private String pdfPath;
    /**
     * Remote PDF URL. When it is non-empty, the file is downloaded for display, and at save time
     * this URL itself becomes fileUrl instead of an upload.
     */
    private String downloadPdf;
    private ConstraintLayout layoutBottom;
    private TextView tvSave;

    /**
     * Request body that commit serializes whole as the "json" parameter; its fileUrl is filled in
     * just before that.
     */
    private ImportHtPostEntity postBean;

    private List<PdfImgEntity> listImg = new ArrayList<>();

    private RecyclerView recyclerView;
    /**
     * Lets scrolling be switched off through setCanScroll while a signature box is being moved.
     */
    private XsLinearLayoutManager linearLayoutManager;

    private ImageView leftBtn;
    private TextView topTitle;
    private RecyclerView signerView;

    private PdfImgAdapter adapter;

    private TextView addSign;
    private ConstraintLayout layoutTips;
    private ImageView ivClose;

    private MyHandler myHandler;

    /**
     * The selection index of this adapter is the current signer used whenever a box is placed or
     * the page adapter is configured.
     */
    private PdfImgSignerAdapter signerAdapter;
    /**
     * Stays an empty list when the intent carries no postBean.
     */
    private List<ImportHtSingerEntity> signerList = new ArrayList<>();

    private String htId;
    private String cjId;

    /**
     * Set once save passes its checks, and reset on every success and failure path of upload and
     * commit, so repeated taps on save are ignored in between.
     */
    private boolean isCommit = false;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_pdf_sign_main);

        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .init();
        pdfPath = getIntent().getStringExtra("pdfPath");
        downloadPdf = getIntent().getStringExtra("downloadPdf");
        postBean = (ImportHtPostEntity) getIntent().getSerializableExtra("postBean");
        htId = getIntent().getStringExtra("htId");
        cjId = getIntent().getStringExtra("cjId");
        // signerList is replaced by the post bean's signer list, and all signer counts and
        // positions below are read and written through it.
        if (postBean != null)
            signerList = postBean.getSignerList();
        initView();
        // Screen width in pixels, used later to place new boxes at the horizontal centre and to
        // scale box positions into PDF pixels.
        mScreenW = getScreenW(this);
    }

    private class MyHandler extends Handler {
        /**
         * Message handling returns early when this reference has been cleared.
         */
        private final WeakReference<PdfSignMainActivity> mActivity;
        public MyHandler(PdfSignMainActivity activity) {
            mActivity = new WeakReference<PdfSignMainActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            PdfSignMainActivity pdfSignMainActivity = mActivity.get();
            if (pdfSignMainActivity == null) {
                return;
            }
            // 102 is queued by getImgs, so the page adapter is built on a later pass of the main
            // loop, after the loading dialog has been shown.
            if (msg.what == 102) {
                adapter = new PdfImgAdapter(PdfSignMainActivity.this, listImg,
                        pdfPath, PdfUtils.getInstance().getPdfRenderer(pdfPath));
                // While a box is being dragged (showIcon true), the page list stops scrolling; it
                // scrolls again when the drag ends.
                adapter.setViewMove(new PdfImgAdapter.ViewMove() {
                    @Override
                    public void onMove(boolean showIcon) {
                        linearLayoutManager.setCanScroll(!showIcon);
                    }
                });
                recyclerView.setAdapter(adapter);
                // The adapter starts with the signer currently selected in the strip, so
                // signerList must contain that index.
                adapter.setSignIndex(signerAdapter.getSelect());
                adapter.setSignName(signerList.get(signerAdapter.getSelect()).getName());
                // An empty sfType gives type 1; otherwise the string is parsed as an integer, so
                // "2" gives 2, and a non-numeric value throws NumberFormatException.
                adapter.setSignType(TextUtils.isEmpty(signerList.get(signerAdapter.getSelect()).getSfType())?1: Integer.valueOf(signerList.get(signerAdapter.getSelect()).getSfType()));
                adapter.setOnItemClick(new PdfImgAdapter.OnItemClick() {

                    /**
                     * 点击view，切换signer
                     * @param signerIndex 点击view所在签字人
                     * @param pViewPosition 点击view所在page
                     * @param tag 点击view下标
                     */
                    @Override
                    public void onItemClick(int signerIndex, int pViewPosition, int tag) {
                        // Moves the strip's highlight to the signer that owns the tapped box,
                        // before the page adapter switches to that signer.
                        signerAdapter.setSelect(signerIndex);
                        //recyclerView 正在计算布局时，延后到布局结束再更新
                        if (recyclerView.isComputingLayout()) {
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.setSignName(signerList.get(signerIndex).getName());
                                    adapter.setSignType(TextUtils.isEmpty(signerList.get(signerIndex).getSfType()) ? 1 : Integer.valueOf(signerList.get(signerIndex).getSfType()));
                                    adapter.setSelect(signerIndex, pViewPosition, tag);
                                }
                            });
                        } else {
                            adapter.setSignName(signerList.get(signerIndex).getName());
                            adapter.setSignType(TextUtils.isEmpty(signerList.get(signerIndex).getSfType()) ? 1 : Integer.valueOf(signerList.get(signerIndex).getSfType()));
                            adapter.setSelect(signerIndex, pViewPosition, tag);
                        }
                    }

                    /**
                     * 新增签名view回调
                     * @param signerIndex 签字人
                     * @param pViewPosition pdf 所在page
                     * @param tag view所在标志
                     */
                    @Override
                    public void onAddItem(int signerIndex, int pViewPosition, int tag) {
                        // Each new box raises its signer's count by one; isAllSet accepts a save
                        // only when every count is above zero.
                        int count = signerList.get(signerIndex).getAddSignCount();
                        signerList.get(signerIndex).setAddSignCount(count + 1);
                        // Redraws the strip so it shows the new count.
                        signerAdapter.notifyDataSetChanged();
                        if (recyclerView.isComputingLayout()) {
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.setSelect(signerIndex, pViewPosition, tag);
                                }
                            });
                        } else {
                            adapter.setSelect(signerIndex, pViewPosition, tag);
                        }
                    }

                    /**
                     * 删除签名view回调
                     * @param signerIndex 签字人index
                     * @param pViewPosition 签名view所在page
                     */
                    @Override
                    public void onDeleteItem(int signerIndex, int pViewPosition) {
                        // Removing a box lowers the count; once it reaches zero, save is refused
                        // again for that signer.
                        int count = signerList.get(signerIndex).getAddSignCount();
                        signerList.get(signerIndex).setAddSignCount(count - 1);
                        signerAdapter.notifyDataSetChanged();
                        if (recyclerView.isComputingLayout()) {
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Redraws the pages after the removal, postponed to after
                                    // layout when RecyclerView is in the middle of computing it.
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                // Closes the loading dialog that getImgs opened.
                closeLoadDialog();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initView() {
        // The handler must exist before getImgs or downloadFile below, because getImgs sends
        // message 102 through it.
        myHandler = new MyHandler(this);
        leftBtn = findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);
        layoutBottom = findViewById(R.id.layout_bottom);
        tvSave = findViewById(R.id.tv_save);
        recyclerView = findViewById(R.id.recyclerView);
        signerView = findViewById(R.id.signerView);
        addSign = findViewById(R.id.addSign);
        layoutTips = findViewById(R.id.layout_tips);
        ivClose = findViewById(R.id.iv_close);

        leftBtn.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        addSign.setOnClickListener(this);
        topTitle.setText("设置签名位置");
        TextViewUtils.setBoldText(topTitle);
        ivClose.setOnClickListener(this);

        // Signers are shown in a horizontal, non-reversed row.
        LinearLayoutManager viewLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        signerView.setLayoutManager(viewLayoutManager);
        signerView.setHasFixedSize(true);
        signerView.setItemAnimator(new DefaultItemAnimator());
        signerAdapter = new PdfImgSignerAdapter(this, signerList);
        signerView.setAdapter(signerAdapter);
        // Choosing a signer in the strip makes that signer the one whose name and type are used
        // for boxes, then redraws all pages.
        signerAdapter.setOnItemClick(new PdfImgSignerAdapter.OnItemClick() {
            @Override
            public void onItemClick(int pos, ImportHtSingerEntity signerEntity) {
                signerAdapter.setSelect(pos);
                signerAdapter.notifyDataSetChanged();
                adapter.setSignIndex(pos);
                adapter.setSignName(signerEntity.getName());
                adapter.setSignType(TextUtils.isEmpty(signerEntity.getSfType()) ? 1 : Integer.valueOf(signerEntity.getSfType()));
                // Passes -1 as the tag, whereas the box callbacks pass the tag of a real box.
                adapter.setTag(-1);
                adapter.notifyDataSetChanged();
            }
        });
        linearLayoutManager = new XsLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A remote URL takes priority: the page list is built only after the download finishes;
        // otherwise the local path is rendered directly.
        if (!TextUtils.isEmpty(downloadPdf)) {
            downloadFile(downloadPdf);
        } else {
            getImgs(pdfPath);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * @param path pdf 路径
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void getImgs(String path) {
        // The dialog is shown before the message is queued, so the handler can close it once the
        // adapter is set.
        showLoadingDialog();
        // After a download, this swaps in the saved file's path, so later renderer lookups and the
        // save branch use the local copy.
        pdfPath = path;
        myHandler.sendEmptyMessage(102);
    }

    @Override
    public void onClick(View view) {
        // Reports the click to the statistics agent before it is handled.
        DSAgent.onClickView(view);
        if (view.getId() == R.id.leftBtn) {
            finish();
        } else if (view.getId() == R.id.tv_save) {
            //保存
            if (isCommit) {
                return;
            }
            // isAllSet shows its own toast listing the signers who have no box.
            if (!isAllSet())
                return;
            // Set before the asynchronous work starts, so a second tap returns at the check above.
            isCommit = true;
            // Fills every signer's position list before either branch sends postBean.
            getSignData();
            // Only a purely local PDF is uploaded; the upload callback then calls commit. A
            // downloaded PDF is sent by its original URL.
            if (TextUtils.isEmpty(downloadPdf) && !TextUtils.isEmpty(pdfPath)) {
                List<UploadFile> files = new ArrayList<>();
                UploadFile file = new UploadFile();
                file.setFilePath(pdfPath);
                file.setFileType(2);
                files.add(file);
                uploadPdf(files);
            } else {
                postBean.setFileUrl(downloadPdf);
                showLoadingDialog();
                commit();
            }

        } else if (view.getId() == R.id.addSign) {
            // Picks the page that covers the most screen height, then places a new box at the
            // centre of the screen width and the vertical centre of the list, expressed inside
            // that page.
            int currentShowFp = linearLayoutManager.findFirstVisibleItemPosition();//第一个可见的条目
            int currentLp = linearLayoutManager.findLastVisibleItemPosition(); //最后一个可见的条目
            int currentView = getCurrentViewIndex(currentShowFp, currentLp);
            // Vertical centre of the RecyclerView in its parent's coordinates, e.g. top 100 and
            // bottom 1100 give 600.
            int Y = recyclerView.getTop() + (recyclerView.getBottom() - recyclerView.getTop()) / 2;
            int x = mScreenW / 2;
            int y = getCurrentLocation(currentView, currentShowFp, Y);
            // The page row must be laid out and have a ConstraintLayout root containing main_item;
            // the box is added to that frame.
            ConstraintLayout itemLayout = (ConstraintLayout) linearLayoutManager.findViewByPosition(currentView);
            FrameLayout mainLayout = itemLayout.findViewById(R.id.main_item);
            adapter.setSignIndex(signerAdapter.getSelect());
            adapter.setSignName(signerList.get(signerAdapter.getSelect()).getName());
            adapter.setSignType(TextUtils.isEmpty(signerList.get(signerAdapter.getSelect()).getSfType()) ? 1 : Integer.valueOf(signerList.get(signerAdapter.getSelect()).getSfType()));
            // x and y are relative to the page frame, and currentView tells the adapter which page
            // the box belongs to.
            adapter.addView(x, y, mainLayout, currentView);
        } else if (view.getId() == R.id.iv_close) {
            layoutTips.setVisibility(View.GONE);
        }
    }

    /**
     * @param url 网络pdf url
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void downloadFile(String url) {
        // A URL that does not start with "http" (which also matches "https") returns without a
        // dialog or a download, so no pages are built.
        if (!url.startsWith("http")) {
            return;
        }
        showLoadingDialog();
        // The file is saved under FILE_DIR with the last URL segment as its name.
        final String fileName = getDownloadPdfName();
        final String filePath = FileUtil.FILE_DIR + "/" + fileName;
        File page = new File(filePath);
        // An older file with the same name is removed first, so the callback writes a fresh copy.
        if (page.exists()) {
            page.delete();
        }
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(FileUtil.FILE_DIR, fileName){
                    @Override
                    public void inProgress(float progress) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed download closes the dialog, shows a toast and closes this
                        // screen.
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(PdfSignMainActivity.this, "下载失败");
                        finish();
                    }

                    @Override
                    public void onResponse(File response) {
                        // Pages are built from the saved local file, not from the URL.
                        getImgs(filePath);
                        closeLoadDialog();
                    }
                });
    }

    private String getDownloadPdfName() {
        if (TextUtils.isEmpty(downloadPdf))
            return "";
        return downloadPdf.substring(downloadPdf.lastIndexOf("/") + 1);
    }

    /**
     * @param firstItem 屏幕第一个item pos
     * @param lastItem  屏幕最后一个item pos
     * @return 当前屏幕中展示面积最大的item pos
     */
    public int getCurrentViewIndex(int firstItem, int lastItem) {
        // Walks the visible rows and keeps the one with the largest visible height; with no
        // visible rows both positions are -1, so the result falls back to 0.
        int max = 0;
        int index = firstItem;
        int position = firstItem;

        while (position <= lastItem) {
            // Layout-manager children are numbered from 0 at the first visible row, so the adapter
            // position is turned into a child index.
            View childView = linearLayoutManager.getChildAt(position - firstItem);
            if (childView == null) {
                position++;
                continue;
            }
            int[] location = new int[2];
            childView.getLocationOnScreen(location);
            Rect rect = new Rect();
            // getLocalVisibleRect gives the part of the row that is on screen, in the row's own
            // coordinates.
            childView.getLocalVisibleRect(rect);
            //view 在屏幕上可见部分的高度
            int visibleSize = rect.bottom - rect.top;
            // Strict comparison keeps the earlier page on a tie; e.g. page 3 showing 400 px and
            // page 4 showing 900 px gives 4.
            if (visibleSize > max) {
                max = visibleSize;
                index = position;
            }
            position++;
        }
        return index >= 0 ? index : 0;
    }


    /**
     * @param currentView     当前page index
     * @param firstShowPos    第一个可见的View
     * @param recycleViewHalf recycleView 中心点y坐标
     * @return 签名view在正在显示的view中的y坐标
     */
    private int getCurrentLocation(int currentView, int firstShowPos, int recycleViewHalf) {
        int y = 0;
        // Returns 0 when that page has no child view.
        View view = linearLayoutManager.getChildAt(currentView - firstShowPos);
        if (view == null) return 0;
        int[] location = new int[2];
        // location[1] is the page's top edge in screen coordinates.
        view.getLocationOnScreen(location);
        // Centre below the page top: y = centre - top, e.g. 600 - 250 = 350. Centre above it: y =
        // height - (top - centre), e.g. 1000 - (700 - 600) = 900. Equal values give 0.
        if (recycleViewHalf > location[1])
            y = recycleViewHalf - location[1];
        else if (recycleViewHalf < location[1]) {
            y = view.getHeight() - (location[1] - recycleViewHalf);
        }

        return y;
    }

    /**
     * 整理生成生成数据单位为pdf像素
     */
    private void getSignData() {
        // Clears earlier results first so a repeated save does not add the same positions twice.
        clearData();
        // Boxes are grouped by page index starting at 0, so the page sent is key + 1.
        for (Map.Entry<Integer, List<PdfSignViewEntity>> entry : adapter.getMapView().entrySet()) {
            List<PdfSignViewEntity> views = entry.getValue();
            for (PdfSignViewEntity view : views) {
                // signIndex links each box to its signer in signerList.
                List<SignPos> itemList = signerList.get(view.signIndex).getSignPosList();
                if (itemList == null)
                    itemList = new ArrayList<>();
                SignPos item = new SignPos();
                item.posPage = entry.getKey() + 1;
                View v = view.view;
                // x is the box's left edge within the page frame. y is the box's vertical centre
                // for the two known box types and stays 0 for any other view.
                int x = (int) (v.getX());
                int top = (int) (v.getY());
                int y = 0;
                if (v instanceof HtSingerPersonalView) {
                    int h = v.getHeight();
                    y = top + h / 2;
                } else if (v instanceof HtSingerCompanyView) {
                    int h = ((HtSingerCompanyView) v).getHeight();
                    y = top + h / 2;
                }
                //屏幕坐标转换为pdf坐标
                PdfImgEntity imgEntity = PdfUtils.getInstance().getPdfImgByPage(PdfUtils.getInstance().getPdfRenderer(pdfPath), entry.getKey());
                // Height of the page when it is drawn at full screen width, keeping the page's
                // aspect ratio.
                int screenH = mScreenW * imgEntity.height / imgEntity.width;

                // Worked case: a page of 1190×1684 on a 1080 px screen gives screenH 1528; x 540
                // gives px 595, and y 764 gives py 842. Integer division truncates both.
                int px = imgEntity.width * x / mScreenW;
                int py = imgEntity.height * y / screenH;
                Log.e("dev", "x--->" + px + "----y--->" + py);
                item.posX = px;
                item.posY = py;

                itemList.add(item);
                // Writes the list back, which matters when a new list was created because the
                // signer had none.
                signerList.get(view.signIndex).setSignPosList(itemList);
            }
        }
    }

    /**
     * 清空上一次生成的所有签名位置数据
     */
    private void clearData() {
        // Empties the lists in place but keeps them, so getSignData appends to them.
        for (ImportHtSingerEntity singerEntity : signerList) {
            if (singerEntity.getSignPosList() != null) {
                singerEntity.getSignPosList().clear();
            }
        }
    }

    //获取屏幕宽度
    public int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    int mScreenW;

    /**
     * 展示生成合同加载框
     *
     */
    private void commit() {
        showLoadDialog(this, "正在生成合同，请稍后");
        String host = EContractApi.getfinanceHost(PdfSignMainActivity.this);
        final String url = host + "/jjsht/app/createImHtV2";
        Map<String, String> params = new HashMap<>();
        // Only one key is sent: mainHtId when htId is present, otherwise cjId.
        if (!TextUtils.isEmpty(htId)) {
            params.put("mainHtId", htId);
        } else {
            params.put("cjId", cjId);
        }
        params.put("json", JSON.toJSONString(postBean));
        // Uses the longer timeout variant of the network call, with the callback handling both a
        // server reply and an error.
        NetworkTask.getInstance().OkHttpNoteApiWithTimeOut(url, params, 300000L, 400000L, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                // The flag is cleared before the result is checked, so save can be tapped again
                // after any reply.
                isCommit = false;
                if (response.isSuccess() ) {
                    // On success, the id returned in data opens the schedule screen, the result is
                    // set to RESULT_OK and this screen closes.
                    Intent intent = new Intent(PdfSignMainActivity.this, ImportHtScheduleActivity.class);
                    intent.putExtra("htId", response.getData());
                    intent.putExtra("cjId", cjId);
                    intent.putExtra("mainHtId", PdfSignMainActivity.this.htId);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Error code T0001 shows its message in a modal dialog with one button; any
                    // other error is shown as a toast.
                    if("T0001".equals(response.getErrorCode())){
                        BasicMyDialog myDialog = new BasicMyDialog(PdfSignMainActivity.this);
                        myDialog.setCancelable(false);
                        myDialog.setEanbleBackKey(true);
                        myDialog.setMsg(response.getErrorMsg());
                        myDialog.setMsgGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        myDialog.setSingleBtn(true);
                        myDialog.setOkText("我知道了");
                        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int result, BasicMyDialog dialog) {

                            }
                        });
                        myDialog.show();
                    }else {
                        ToastUtil.showSingletonToasts(response.getErrorMsg());
                    }

                }
            }

            @Override
            public void _onError(String msg) {
                // A network error clears the flag and asks the user to try again.
                isCommit = false;
                closeLoadDialog();
                ToastUtil.showSingletonToasts("合同生成失败，请重新生成");
            }
        });
    }

    /**
     * @param files 待上传的pdf文件
     */
    private void uploadPdf(List<UploadFile> files) {
        showLoadDialog(this, "上传文件");
        final String host = EContractApi.getfinanceHost(PdfSignMainActivity.this);
        final String pdfUrl = host + "/jjscjUpload/uploadOrDown/upload";
        // The uploader is obtained through getInstance, and its end listener is set again on each
        // call before the upload starts.
        final UploadImgUtil mUploadImgUtil = UploadImgUtil.getInstance(this);
        mUploadImgUtil.setOnUploadEnd(new UploadImgUtil.OnUploadEnd() {
            @Override
            public void onUpload(int statuCode, String result) {
                closeLoadDialog();
                try {
                    // The reply is parsed as Request, and its data as a list of uploaded files;
                    // any parse exception falls into the catch below.
                    Request request = JSON.parseObject(result, Request.class);
                    List<UpLoadImge> imgUrl = JSON.parseArray(request.getData(), UpLoadImge.class);
                    // An empty result clears the flag and stops without a message.
                    if (imgUrl == null || imgUrl.size() == 0) {
                        isCommit = false;
                        return;
                    }
                    // The first uploaded file's path becomes the contract's fileUrl.
                    postBean.setFileUrl(imgUrl.get(0).getFilePath());
                    // commit touches views and dialogs, so it is posted to the UI thread, because
                    // the upload runs on the worker thread started below.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            commit();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    isCommit = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showSingletonToast("接口数据格式有误");
                        }
                    });
                }

            }

            @Override
            public void onUploadFail(int statuCode) {
                closeLoadDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(PdfSignMainActivity.this, "上传失败");
                    }
                });
                // Clears the flag so save can be tried again after the toast.
                isCommit = false;
            }
        });
        mUploadImgUtil.setImgUrls(pdfUrl, files, "files");
        // uploadImg is a blocking network call, so it runs on its own thread; its exceptions are
        // only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mUploadImgUtil.uploadImg();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * @return 所有签名人是否都设置过签名
     */
    private boolean isAllSet() {
        // Collects the names of signers whose count is zero or less; an empty signer list counts
        // as all set.
        List<String> names = new ArrayList<>();
        boolean isAllSet = true;
        for (ImportHtSingerEntity entity : signerList) {
            if (entity.getAddSignCount() <= 0) {
                isAllSet = false;
                names.add(entity.getName());
            }
        }
        if (!isAllSet) {
            // The missing names are joined with "、" into one toast.
            ToastUtil.showSingletonToasts("以下人员未设置签名位置：" + StringUtils.onListToString(names, "、"));
        }
        return isAllSet;
    }

    @Override
    protected void onDestroy() {
        // Clears the page image cache and closes the shared renderer before the activity is
        // destroyed.
        PdfUtils.getInstance().getImageCache().clearCache();
        PdfUtils.getInstance().closePdfRenderer();
        super.onDestroy();
    }
}

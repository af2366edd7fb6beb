/*
 * Shows a chat file inside the app with a TbsReaderView and offers a menu to forward it, collect
 * it or open it in another app. onCreate reads the message id, title, an optional IMMessage and a
 * source flag from the intent. initView then builds the title bar, adds the reader to the layout
 * and calls loadView. loadView finds the local file through FileDownloadUtil.getFilePath(msgId,
 * fileName) and opens it only if the reader accepts the extension. The menu's last forward
 * fallback and its open-with-another-app item look up the file with the same path, and onDestroy
 * stops the reader.
 */
package com.belrario.chat.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.chat.collect.utils.CollectMsgUtil;
import com.belrario.chat.file.MimeTypeUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.FileUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.FileDownloadUtil;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.common.Common;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件预览
 */
public class WebViewActivitys extends BaseActivity
{

    private ImageView title_img_back; // 返回
    private TextView title_txt_content; // 标题
    private CustomAlertDialog alertDialog;

    /**
     * Container from R.id.layout; the reader view is added to it at full width and height.
     */
    private RelativeLayout layout_5;

    private TbsReaderView tbsReaderView; // 文件预览

    /**
     * Together with fileName, this is passed to FileDownloadUtil.getFilePath to find the local
     * copy of the file, both for preview and in the menu actions.
     */
    private String msgId; // 消息Id
    private String fileName; // 文件名称

    /**
     * Set only when the intent carries "immessage". When present it is forwarded first, and the
     * collect item needs it.
     */
    IMMessage mIMMessage; // 预览聊天记录文件消息 跟消息Id 二选一
    /**
     * Defaults to 0 when the intent has no "sourceTypes" extra, so the collect item is shown
     * unless the caller passes 1.
     */
    int sourceTypes; // 为1时不显示收藏

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webviews);

        // Extras must be read before initView, because initView shows fileName and loadView uses
        // both msgId and fileName.
        msgId = getIntent().getStringExtra("msgId");
        fileName = getIntent().getStringExtra("title");
        // The extra is read twice; the cast only runs when it is present, so mIMMessage otherwise
        // stays null.
        if(getIntent().getSerializableExtra("immessage")!=null){
            mIMMessage = (IMMessage) getIntent().getSerializableExtra("immessage");
        }
        sourceTypes = getIntent().getIntExtra("sourceTypes",0);


        initView();

    }

    private void initView()
    {

        layout_5 = (RelativeLayout) findViewById(R.id.layout);

        title_img_back = (ImageView) findViewById(R.id.title_img_back);
        title_txt_content = (TextView) findViewById(R.id.title_txt_content);
        title_img_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DSAgent.onClickView(v);
                onBackPressed();
            }
        });

        title_txt_content.setText(fileName);

        tbsReaderView = new TbsReaderView(this, new TbsReaderView.ReaderCallback()
        {
            @Override
            public void onCallBackAction(Integer arg0, Object arg1, Object arg2)
            {

                // The reader callback only logs the action code and does not react to it.
                Log.d("==", arg0 + "");

            }
        });
        // The reader must be attached before loadView opens a file in it.
        layout_5.addView(tbsReaderView,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        loadView();

        alertDialog = new CustomAlertDialog(this);
        // The top-right button toggles the menu: a tap while the menu is showing closes it, and
        // any other tap rebuilds and shows it.
        findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                } else {
                    // The same dialog object is reused on every tap, so old items are cleared
                    // first to keep them from piling up.
                    alertDialog.clearData();
                    alertDialog.addItem("转发", new CustomAlertDialog.onSeparateItemClickListener() {
                        @Override
                        public void onClick() {
                                // 转发
                                if (null != mIMMessage) {
                                    try {
                                        // The forward screen is loaded by class name; if the class
                                        // is not found the error is only printed and nothing
                                        // opens.
                                        Class clazz = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                                        List<IMMessage> mMessageList = new ArrayList<>();
                                        mMessageList.add(mIMMessage);

                                        Intent in = new Intent(WebViewActivitys.this, clazz);
                                        in.putExtra("msgContent", ForwardMessageUtils.getMsgContent(mMessageList));
                                        in.putExtra("messageList", (Serializable) mMessageList);
                                        in.putExtra("fcwType", ForwardMessageUtils.isPingFcw(mMessageList));
                                        startActivity(in);
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Second choice: look up the message by msgId. A null result
                                    // drops through to building a new message.
                                    IMMessage iMMessage = CollectMsgUtil.getMessgae(msgId);
                                    if (iMMessage != null) {
                                        try {
                                            Class clazz = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                                            List<IMMessage> mMessageList = new ArrayList<>();
                                            mMessageList.add(iMMessage);
                                            Intent in = new Intent(WebViewActivitys.this, clazz);
                                            in.putExtra("msgContent", ForwardMessageUtils.getMsgContent(mMessageList));
                                            in.putExtra("messageList", (Serializable) mMessageList);
                                            in.putExtra("fcwType", ForwardMessageUtils.isPingFcw(mMessageList));
                                            startActivity(in);
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // Last choice: wrap the downloaded file in a new P2P file
                                        // message addressed to the current user's worker number,
                                        // so the forward screen receives a message even without
                                        // one stored.
                                        String filePath = FileDownloadUtil.getFilePath(msgId, fileName);
                                        final File file = new File(filePath);
                                        IMMessage mFileMsg = MessageBuilder.createFileMessage(UserPreferenceUtils.getInstance(WebViewActivitys.this).getWorkerNo(), SessionTypeEnum.P2P, file, file.getName());

                                        try {
                                            Class clazz = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                                            List<IMMessage> mMessageList = new ArrayList<>();
                                            mMessageList.add(mFileMsg);
                                            Intent in = new Intent(WebViewActivitys.this, clazz);
                                            // This branch uses fixed text as the content label
                                            // instead of asking ForwardMessageUtils to derive it.
                                            in.putExtra("msgContent", "文件");
                                            in.putExtra("messageList", (Serializable) mMessageList);
                                            in.putExtra("fcwType", ForwardMessageUtils.isPingFcw(mMessageList));
                                            startActivity(in);
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                        }
                    });
                    // A source type of 1 hides the collect item; any other value, including the
                    // default 0, shows it.
                    if (sourceTypes!=1){
                        alertDialog.addItem("收藏", new CustomAlertDialog.onSeparateItemClickListener() {
                            @Override
                            public void onClick() {
                                // 收藏
                                if (mIMMessage != null) {
                                    DSAgent.onClickEvent("AA0004","将消息收藏");
                                    Common.collectMessage(WebViewActivitys.this, mIMMessage);
                                }
                            }
                        });
                    }
                    alertDialog.addItem("用其他应用打开", new CustomAlertDialog.onSeparateItemClickListener() {
                        @Override
                        public void onClick() {
                            String filePath = FileDownloadUtil.getFilePath(msgId, fileName);

                            final File file = new File(filePath);
                            Intent intent = new Intent();
                            // NEW_TASK lets the viewer app start in its own task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Intent.ACTION_VIEW);
                            // The MIME type comes from the extension after the last dot, so
                            // "a/report.pdf" gives the type that MimeTypeUtil maps to "pdf".
                            String type = MimeTypeUtil.getMIMEType(parseFormat(filePath));

                            // Failures such as no app handling the type are caught and only
                            // printed, so the menu tap never crashes the screen.
                            try {
                                intent.setDataAndType(Uri.fromFile(file), type);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    alertDialog.addItem("取消", new CustomAlertDialog.onSeparateItemClickListener() {
                        @Override
                        public void onClick() {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }

            }
        });
    }

    /**
     * 使用文件通过路径加载并且显示文件
     */
    private void loadView()
    {

        // The same msgId and fileName lookup is used by the menu actions, so they all act on the
        // file shown here.
        String filePath = FileDownloadUtil.getFilePath(msgId, fileName);

        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        // tempPath gives the reader a working directory; here it is the thumbnail directory.
        bundle.putString("tempPath", FileUtil.THUMBNAIL_DIR);
        // preOpen is given the extension; when it reports the format unsupported, openFile is
        // skipped and the reader area stays empty.
        if (tbsReaderView.preOpen(parseFormat(filePath), false))
        {
            tbsReaderView.openFile(bundle);
        }
    }

    /**
     * 解析文件扩展名
     */
    private String parseFormat(String fileName)
    {
        // Takes the text after the last dot: "x/y/report.docx" gives "docx". With no dot,
        // lastIndexOf returns -1, so the whole string is returned.
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the reader once the activity is destroyed.
        tbsReaderView.onStop();
    }
}

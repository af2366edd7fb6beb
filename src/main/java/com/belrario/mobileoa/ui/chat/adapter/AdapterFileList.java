/*
 * Backs a list of file messages from chat sessions: each row shows an icon, name, size, time and
 * author, plus one action label that opens, downloads or forwards the file. getView picks the
 * action from where the file lives: a DOCUMENT entry opens in a web page, while other files are
 * looked up in the NIM local message store and then checked on local storage. Downloads go through
 * downloadFile or downloadFiles into FileUtil.FILE_DIR, and on success onDownloadSuccess or
 * onDownloadSuccesss posts an EventBus event and opens the file. Edit mode (setEdit) and the
 * selection map keyed by msgidClient share state with the host screen, which receives row clicks
 * through OnItemViewClickListener while editing.
 */
package com.belrario.mobileoa.ui.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.chat.collect.utils.CollectMsgUtil;
import com.belrario.chat.file.MimeTypeUtil;
import com.belrario.chat.main.activity.WebViewActivitys;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.NewFileEntity;
import com.belrario.entity.RequestContactsInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.adapter.ViewHolder;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.FileCallBack;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.FileUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.FileDownloadUtil;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.model.MessageEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Rows are inflated fresh on every getView call, so every click handler captures its own row's
 * entity and position rather than reading shared holder state.
 */
public class AdapterFileList extends BaseAdapter {

    /**
     * Used for inflation, toasts, starting activities and network callbacks, so it must be able to
     * start activities.
     */
    private Context mContext;

    /**
     * Stays null when the constructor receives an empty list; getCount treats null as zero rows,
     * and the update methods create it on demand.
     */
    private List<NewFileEntity> mList;

    /**
     * Reassigned from the context on each getView call.
     */
    private LayoutInflater inflater;

    /**
     * Selection in edit mode, keyed by msgidClient; a row's checkbox is ticked when its key is
     * present. setMap swaps the whole instance, and getMap hands out the live map.
     */
    private Map<String, NewFileEntity> map = new HashMap<>();

    /**
     * When true, row-body clicks go to mOnItemViewClickListener instead of opening or downloading,
     * and checkboxes are shown.
     */
    private boolean isEdit;

    /**
     * Term highlighted in file names; getView only HTML-highlights when it is non-empty.
     */
    private String searchName;

    String toTarget;
    String types;

    /**
     * Copies the incoming entries into a list of its own, so later changes to the caller's list do
     * not reach the adapter; an empty or null list leaves mList null.
     */
    public AdapterFileList(Context context, List<NewFileEntity> mList,String type,String toTarget) {
        mContext = context;
        // Both null and size zero skip the copy, so getCount reports 0 until an update method
        // fills the list.
        if (mList != null && mList.size() > 0) {
            if (this.mList == null) {
                this.mList = new ArrayList<NewFileEntity>();
            }
            this.mList.addAll(mList);
        }
        this.types=type;
        this.toTarget=toTarget;
    }

    /**
     * Replaces the rows and also clears the selection map, so entries chosen before the refresh
     * are no longer ticked.
     */
    public void updateListView(List<NewFileEntity> list) {
        if (mList == null) {
            this.mList = new ArrayList<NewFileEntity>();
        }
        // Clearing before adding means a null or empty argument leaves the list empty rather than
        // unchanged.
        this.mList.clear();
        if (list != null && list.size() > 0) {
            this.mList.addAll(list);
        }

        // Selections are dropped because their keys may not belong to the new rows.
        if (map != null) {
            map.clear();
        }

        // Triggers getView for the visible rows with the new data.
        this.notifyDataSetChanged();
    }
    /**
     * Same replacement as updateListView but keeps the selection map, so ticked rows that are
     * still present stay ticked.
     */
    public void updateListView2(List<NewFileEntity> list) {
        if (mList == null) {
            this.mList = new ArrayList<NewFileEntity>();
        }
        this.mList.clear();
        if (list != null && list.size() > 0) {
            this.mList.addAll(list);
        }


        this.notifyDataSetChanged();
    }

    /**
     * A null or empty argument is ignored, so the last non-empty term stays in place.
     */
    public void setSearchName(String str) {
        if (!TextUtils.isEmpty(str)) {
            searchName = str;
        }
    }

    /**
     * Null-safe because the constructor may leave mList null.
     */
    @Override
    public int getCount() {
        return (null == mList) ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entity at the index; callers must stay within getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a new row for every call, ignoring convertView, then fills it in three parts: icon,
     * time and action by message type and storage state, then the name with search highlight, then
     * author, separator and checkbox.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The inflater is taken from the current context each time; inflating with a null parent
        // means the root's layout params from XML are not applied against the list.
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No view recycling, so every handler below is bound to a freshly built view.
        View view = inflater.inflate(R.layout.item_file_list_new, null);
        LinearLayout fileLayout= ViewHolder.get(view, R.id.file_linear_layout);
        TextView fName = ViewHolder.get(view, R.id.file_name);
        TextView fOS = ViewHolder.get(view, R.id.file_size_time);
        TextView tvFileAuthor = ViewHolder.get(view, R.id.file_author);
        TextView tvCheckFile = ViewHolder.get(view, R.id.check_file);
        View view_temp= ViewHolder.get(view, R.id.view_temp);
        View view_temps= ViewHolder.get(view, R.id.view_temps);
        CheckBox checkBox = ViewHolder.get(view, R.id.chebox);
        ImageView fileIcon = ViewHolder.get(view, R.id.message_item_file_icon);

        // A null entity or one without msgJson gets a row with nothing filled in.
        final NewFileEntity fileEntity = mList.get(position);
        // Every later getMsgJson() call in this method relies on this check.
        if(fileEntity!=null&& fileEntity.getMsgJson()!=null) {

            // DOCUMENT entries are opened as a web page from the attachment URL and never
            // downloaded; every other type goes through the local-store and file checks below.
            if("DOCUMENT".equals(fileEntity.getMsgJson().getMsgType())){
                fileIcon.setBackgroundResource(R.mipmap.le_cover);
                // Only the timestamp is shown here; DOCUMENT rows get no size.
                fOS.setText(""+ TimeUtil.getTimeShowString(fileEntity.getMsgJson().getMsgTimestamp(),false));
                tvCheckFile.setText("打开");

                // Row-body click: in edit mode it only reports the position; otherwise it opens
                // the attachment URL.
                fileLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        // Edit mode swallows the open action even if no listener is set.
                        if (isEdit) {
                            if (mOnItemViewClickListener != null) {
                                mOnItemViewClickListener.onItemClick(position);
                            }
                        } else {
                            // Both a missing attachment and an empty URL fall to the toast.
                            if(fileEntity.getMsgJson().getAttach()!=null&&!TextUtils.isEmpty(fileEntity.getMsgJson().getAttach().getUrl())){


                                try {
                                    // The web activity is resolved by class name at run time; if
                                    // it cannot be found the stack trace is printed and the click
                                    // does nothing else.
                                    Class<?> aClass = Class.forName("com.belrario.oa.activity.CommonWebActivity");



                                    // The attachment URL goes in the "url" extra together with the
                                    // "lwdtype" flag "1".
                                    Intent intent = new Intent(mContext, aClass);
                                    intent.putExtra("url",fileEntity.getMsgJson().getAttach().getUrl());
                                    intent.putExtra("lwdtype","1");
                                    mContext.startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }

                            }else {
                                ToastUtil.showSingletonToast(mContext,"链接异常！");
                            }
                        }
                    }
                });
                // The action label opens the page too but has no edit-mode check, so it works
                // while selecting.
                tvCheckFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);

                        // Same URL guard as the row-body click.
                        if(fileEntity.getMsgJson().getAttach()!=null&&!TextUtils.isEmpty(fileEntity.getMsgJson().getAttach().getUrl())){


                        try {
                            Class<?> aClass = Class.forName("com.belrario.oa.activity.CommonWebActivity");
                                Intent intent = new Intent(mContext, aClass);
                                intent.putExtra("url",fileEntity.getMsgJson().getAttach().getUrl());
                                intent.putExtra("lwdtype","1");

                                mContext.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }

                        }else {

                            ToastUtil.showSingletonToast(mContext,"链接异常！");
                        }

                    }
                });

            }else {
                // Icon choice works by substring tests on the extension, first match wins: "docx"
                // hits the "doc" test, and an extension such as "rmvb" reaches the video branch
                // through both "rm" and "rmvb".
                if (fileEntity.getMsgJson().getAttach() != null) {
                    // An empty extension skips the tests and uses the text icon.
                    if(!TextUtils.isEmpty(fileEntity.getMsgJson().getAttach().getExt())){
                        String fType = fileEntity.getMsgJson().getAttach().getExt();
                        // Order matters: an extension containing "doc" is never tested for "ppt"
                        // or later types.
                        if (fType.contains("doc")) {
                            fileIcon.setBackgroundResource(R.mipmap.word_cover);
                        } else if (fType.contains("ppt")) {
                            fileIcon.setBackgroundResource(R.mipmap.ppt_cover);
                        } else if (fType.contains("xls") || fType.contains("csv")) {
                            fileIcon.setBackgroundResource(R.mipmap.excel_cover);
                        } else if (fType.contains("txt")) {
                            fileIcon.setBackgroundResource(R.mipmap.text_cover);
                        } else if (fType.contains("pdf")) {
                            fileIcon.setBackgroundResource(R.mipmap.pdf_cover);
                        } else if (fType.contains("zip") || fType.contains("rar") || fType.contains("7z")) {
                            fileIcon.setBackgroundResource(R.mipmap.compress_cover);
                        } else if (fType.contains("mp4") || fType.contains("mp3") || fType.contains("mov") ||
                                fType.contains("rmvb") || fType.contains("avi") || fType.contains("rm") || fType.contains("mkv")
                                || fType.contains("wmv") || fType.contains("3gp")) {
                            fileIcon.setBackgroundResource(R.mipmap.video_cover);
                        } else if (fType.contains("png") || fType.contains("gif") || fType.contains("jpg") || fType.contains("jpeg") ||
                                fType.contains("bmp") || fType.contains("tiff")) {
                            fileIcon.setBackgroundResource(R.mipmap.picture_cover);
                        } else {
                            // Anything not matched, for example "apk", gets the text icon.
                            fileIcon.setBackgroundResource(R.mipmap.text_cover);
                        }
                    }else {
                        // These fallbacks set the image, while the tests above set the background.
                        fileIcon.setImageResource(R.mipmap.text_cover);
                    }

                } else {
                    fileIcon.setImageResource(R.mipmap.text_cover);
                }

                // Missing attachment means an empty size, so the line starts with the spaces and
                // then the time.
                String fileSize = fileEntity.getMsgJson().getAttach() != null ? FileUtil.formatFileSize(fileEntity.getMsgJson().getAttach().getSize()) : "";

                String fileTime =TimeUtil.getTimeShowString(fileEntity.getMsgJson().getMsgTimestamp(), false);
                // Example: size "1.2M" and time "10:30" produce "1.2M   10:30".
                fOS.setText(fileSize+"  "+" "+fileTime);


                // The client message id is the key into the NIM local message store; the lookup is
                // a blocking call made while binding the row.
                String msgidClient = fileEntity.getMsgJson().getMsgidClient();
                List<String> uuidLis = new ArrayList<>();
                uuidLis.add(msgidClient);
                // An empty result means this device has no synced record of the message, so the
                // entity's own attachment data must be used.
                List<IMMessage> imMessageList= NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuidLis);

                // When there is no local record and no attachment, no handlers are bound and the
                // action label keeps its layout text.
                if (imMessageList.size()==0 && fileEntity.getMsgJson().getAttach() != null){
                    //未同步消息记录
                    //判断文件是否存在
                    String url=  fileEntity.getMsgJson().getAttach().getUrl();
                    // The local path comes from the entity's top-level msgidClient and the
                    // attachment name, the same pair downloadFile and zhuanfa use, so a finished
                    // download is found here on the next bind.
                    String filePath2 = FileDownloadUtil.getFilePath(fileEntity.getMsgidClient(), fileEntity.getMsgJson().getAttach().getName());
                    File       AttachFile = new File(filePath2);
                    // A missing file shows "下载" and downloads on click; an existing one shows
                    // "转发", forwards from the label and opens from the row body.
                    if (!AttachFile.exists()) {
                        tvCheckFile.setText("下载");
                        // Body click downloads only outside edit mode; in edit mode it reports the
                        // position.
                        fileLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                if (isEdit) {
                                    if (mOnItemViewClickListener != null) {
                                        mOnItemViewClickListener.onItemClick(position);
                                    }
                                } else {
                                    String url=  fileEntity.getMsgJson().getAttach().getUrl();
                                    downloadFile(fileEntity,url);
                                }
                            }
                        });
                        // The label downloads regardless of edit mode.
                        tvCheckFile.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                String url=  fileEntity.getMsgJson().getAttach().getUrl();
                                downloadFile(fileEntity,url);
                            }
                        });
                    } else {

                        // File already on disk: the label forwards by client id and name, which
                        // zhuanfa resolves to a stored message or builds a file message from this
                        // path.
                        tvCheckFile.setText("转发");
                        tvCheckFile.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // Passing null makes zhuanfa look up or rebuild the message
                                // itself.
                                zhuanfa(null, fileEntity.getMsgidClient(), fileEntity.getMsgJson().getAttach().getName());
                            }
                        });
                        // Body click opens the local file, choosing between the in-app viewer and
                        // the system viewer by name or extension.
                        fileLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                if (isEdit) {
                                    if (mOnItemViewClickListener != null) {
                                        mOnItemViewClickListener.onItemClick(position);
                                    }
                                } else {
                                    String url=  fileEntity.getMsgJson().getAttach().getUrl();
                                    url.replace("\\","");
                                    // The name test looks at the file name's ending, so
                                    // "plan.doc.zip" is opened by the system. The exact extension
                                    // tests add files whose names lack such an ending.
                                    if(fileEntity.getMsgJson().getAttach().getName().endsWith(".txt")||fileEntity.getMsgJson().getAttach().getName().endsWith(".pdf")||fileEntity.getMsgJson().getAttach().getName().endsWith(".doc")||fileEntity.getMsgJson().getAttach().getName().endsWith(".docx")
                                            ||fileEntity.getMsgJson().getAttach().getName().endsWith(".ppt")||fileEntity.getMsgJson().getAttach().getName().endsWith(".pptx")||fileEntity.getMsgJson().getAttach().getName().endsWith(".xls")||fileEntity.getMsgJson().getAttach().getName().endsWith(".xlsx")||
                                            !TextUtils.isEmpty(fileEntity.getMsgJson().getAttach().getExt())&& (fileEntity.getMsgJson().getAttach().getExt().equals("txt")||fileEntity.getMsgJson().getAttach().getExt().equals("pdf")||fileEntity.getMsgJson().getAttach().getExt().equals("doc")||fileEntity.getMsgJson().getAttach().getExt().equals("docx")||
                                            fileEntity.getMsgJson().getAttach().getExt().equals("ppt")||fileEntity.getMsgJson().getAttach().getExt().equals("pptx")||fileEntity.getMsgJson().getAttach().getExt().equals("xls")||fileEntity.getMsgJson().getAttach().getExt().equals("xlsx"))){
                                        StringBuffer buff=new StringBuffer();
                                        //将api放在前面
                                        buff.append("https://view.officeapps.live.com/op/view.aspx?");
                                        //将url放在后面
                                        buff.append("src=");
                                        buff.append(url);

                                        String newUrl=buff.toString();

                                        // Office and text files open in WebViewActivitys, which
                                        // receives the message id, the display title and
                                        // sourceTypes 1.
                                        Intent intent = new Intent(mContext, WebViewActivitys.class);
                                        intent.putExtra("msgId",fileEntity.getMsgidClient());
                                        intent.putExtra("title",fileEntity.getMsgJson().getAttach().getName());
                                        intent.putExtra("sourceTypes",1);
                                        mContext. startActivity(intent);

                                    }else {
                                        // Other files go to the system viewer; NEW_TASK is added
                                        // so the start works with a context that is not an
                                        // activity.
                                        Intent intent = new Intent();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction("android.intent.action.VIEW");
                                        // The MIME type comes from the attachment's extension, not
                                        // from the file name.
                                        String type = MimeTypeUtil.getMIMEType(fileEntity.getMsgJson().getAttach().getExt());
                                        try {
                                            // Any exception while starting, such as no app able to
                                            // handle the type, is printed and the click does
                                            // nothing else.
                                            intent.setDataAndType(Uri.fromFile(AttachFile), type);
                                            mContext.startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            }
                        });

                    }

                }else if (imMessageList.size()>0) {
                    // Only the first match is used; the attachment is cast to FileAttachment, so a
                    // non-file message with this id would throw here.
                    final IMMessage message = imMessageList.get(0);
                    // A null attachment leaves the row without handlers.
                    final FileAttachment msgAttachment = (FileAttachment) message.getAttachment();
                    if(msgAttachment!=null) {
                        // The local path here is built from the NIM message uuid and display name,
                        // unlike the entity-based path in the branch above.
                        if (FileDownloadUtil.isFileExist(FileDownloadUtil.getFilePath(message.getUuid(), msgAttachment.getDisplayName()))) {
                            // Downloaded: the label forwards the stored message itself and the
                            // body opens the file.
                            tvCheckFile.setText("转发");
                            fileLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    if (isEdit) {
                                        if (mOnItemViewClickListener != null) {
                                            mOnItemViewClickListener.onItemClick(position);
                                        }
                                    } else {
                                        String url = ((FileAttachment) message.getAttachment()).getUrl();
                                        url.replace("\\", "");
                                        // Same viewer choice as the other open paths: name ending
                                        // first, then exact extension; "plan.doc.zip" fails both
                                        // and goes to the system viewer.
                                        if (msgAttachment.getDisplayName().endsWith(".txt") || msgAttachment.getDisplayName().endsWith(".pdf") || msgAttachment.getDisplayName().endsWith(".doc") || msgAttachment.getDisplayName().endsWith(".docx")
                                                || msgAttachment.getDisplayName().endsWith(".ppt") || msgAttachment.getDisplayName().endsWith(".pptx") || msgAttachment.getDisplayName().endsWith(".xls") || msgAttachment.getDisplayName().endsWith(".xlsx") ||
                                                !TextUtils.isEmpty(msgAttachment.getExtension()) && (msgAttachment.getExtension().equals("txt") || msgAttachment.getExtension().equals("pdf") || msgAttachment.getExtension().equals("doc") || msgAttachment.getExtension().equals("docx") ||
                                                        msgAttachment.getExtension().equals("ppt") || msgAttachment.getExtension().equals("pptx") || msgAttachment.getExtension().equals("xls") || msgAttachment.getExtension().equals("xlsx"))) {
                                            StringBuffer buff = new StringBuffer();
                                            //将api放在前面
                                            buff.append("https://view.officeapps.live.com/op/view.aspx?");
                                            //将url放在后面
                                            buff.append("src=");
                                            buff.append(url);

                                            String newUrl = buff.toString();

                                            Intent intent = new Intent(mContext, WebViewActivitys.class);
                                            intent.putExtra("msgId", message.getUuid());
                                            intent.putExtra("title", msgAttachment.getDisplayName());
                                            intent.putExtra("sourceTypes", 1);
                                            mContext.startActivity(intent);

                                        } else {
                                            // Rebuilds the same path that the existence check
                                            // used.
                                            String filePath = FileDownloadUtil.getFilePath(message.getUuid(), msgAttachment.getDisplayName());
                                            File AttachFile = new File(filePath);
                                            Intent intent = new Intent();
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.setAction("android.intent.action.VIEW");
                                            String type = MimeTypeUtil.getMIMEType(msgAttachment.getExtension());
                                            try {
                                                intent.setDataAndType(Uri.fromFile(AttachFile), type);
                                                mContext.startActivity(intent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            });
                            // Forward passes the real message, so zhuanfa takes its first route.
                            tvCheckFile.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    // The uuid and name are passed as well but are not needed on
                                    // this route.
                                    zhuanfa(message, message.getUuid(), msgAttachment.getDisplayName());
                                }
                            });
                        } else {

                            // Not yet downloaded: both the label and the body (outside edit mode)
                            // start downloadFiles with the attachment URL.
                            tvCheckFile.setText("下载");

                            // After a successful download the file is opened at once by
                            // onDownloadSuccesss; the row label stays "下载" until the list is
                            // redrawn.
                            fileLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    if (isEdit) {
                                        if (mOnItemViewClickListener != null) {
                                            mOnItemViewClickListener.onItemClick(position);
                                        }
                                    } else {
                                        String url = msgAttachment.getUrl();
                                        downloadFiles(message, url);
                                    }
                                }
                            });
                            // Label download ignores edit mode, like the other label actions.
                            tvCheckFile.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    String url = msgAttachment.getUrl();
                                    downloadFiles(message, url);
                                }
                            });
                        }
                    }
                }
            }
            // The name is shown plain when there is no search term; with a term every row is
            // rendered as HTML, highlighted or not, so escaping stays consistent.
            if(fileEntity.getMsgJson().getAttach()!=null){
                if(!TextUtils.isEmpty(fileEntity.getMsgJson().getAttach().getName())){
                    // A term is only ever set non-empty, so this check is false only before the
                    // first setSearchName.
                    if(!TextUtils.isEmpty(searchName)){
                        if(fileEntity.getMsgJson().getAttach().getName().contains(searchName)){
                            // The term is HTML-escaped before wrapping so characters such as "<"
                            // in it cannot inject markup.
                            String strColor="<font color='#E03236'>"+TextUtils.htmlEncode(searchName)+"</font>";
                            // Both name and term are escaped before replace, so matches line up:
                            // name "a&b.txt" with term "&" becomes "a&amp;b.txt", and "&amp;" is
                            // wrapped in the red font tag.
                            String s=TextUtils.htmlEncode(fileEntity.getMsgJson().getAttach().getName()).replace(TextUtils.htmlEncode(searchName),strColor);
                            fName.setText(Html.fromHtml(s));
                        }else {
                            fName.setText(Html.fromHtml(TextUtils.htmlEncode(fileEntity.getMsgJson().getAttach().getName())));
                        }
                    }else {
                        // Plain text path, no HTML parsing.
                        fName.setText(fileEntity.getMsgJson().getAttach().getName());
                    }

                }else {
                    fName.setText("");
                }

            }else {
                fName.setText("");
            }

            // Author text comes from the local contacts table first; the network is only used when
            // that misses.
            ContactsInfoEntity contactsByNo = ContactsDao.getInstance().getContactsByNo(fileEntity.getMsgJson().getFromAccount());
            if(contactsByNo!=null){
                tvFileAuthor.setText(contactsByNo.getWorkerName()+"("+contactsByNo.getDeptName()+")");
            }else {
                // Accounts with this prefix get a fixed label plus the account and never trigger a
                // request; a null fromAccount would throw here.
                if(fileEntity.getMsgJson().getFromAccount().startsWith("fcwhx")){
                    tvFileAuthor.setText("示例网客户"+fileEntity.getMsgJson().getFromAccount());
                }else {
                    // One-element id array for the contacts request, sent with the current worker
                    // number and the device IMEI.
                    String[] uId = {fileEntity.getMsgJson().getFromAccount()};
                    RequestContactsInfo myApplyEntity = new RequestContactsInfo(UserPreferenceUtils.getInstance(mContext).getWorkerNo(), uId, DeviceUtil.getImeiCode(mContext));
                    Map<String, String> params = new HashMap<>();
                    params.put("msgBody", JSON.toJSONString(myApplyEntity));
                    // The request body is the JSON of RequestContactsInfo under "msgBody", sent to
                    // the OA base URL with service code GROUP and the code "50011".
                    String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";

                    // The request runs every time this row is bound while the contact is not
                    // cached; the callback writes into the tvFileAuthor of the row built by this
                    // call.
                    NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V, params, new OAAseFastJsonCallback(mContext, url, params) {

                        @Override
                        public void _onError(Throwable error) {
                            ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.server_error));
                        }

                        @Override
                        public void onResponse(HttpRes response) {
                            // A null response and an unsuccessful one both end in a toast; the
                            // author field stays empty.
                            if (response == null) {
                                ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.server_error));
                            } else {
                                if (response.isSuccess()) {
                                    // Only the first returned contact is used; an empty or null
                                    // list leaves the field unchanged with no toast.
                                    List<ContactsInfoEntity> contactsInfoEntity = RequestUtil.strArrayJson(response.getData(), "", ContactsInfoEntity.class);
                                    ContactsInfoEntity contact = null;
                                    if (contactsInfoEntity != null && contactsInfoEntity.size() != 0) {
                                        contact = contactsInfoEntity.get(0);
                                    }
                                    // Saving the contact makes later binds of this author hit the
                                    // local table and skip the request.
                                    if (contact != null) {
                                        // The DAO is obtained with the context here, while the
                                        // lookup above uses the no-argument getInstance.
                                        ContactsDao.getInstance(mContext).saveContacts(contact);
                                        tvFileAuthor.setText(contact.getWorkerName() + "(" + contact.getDeptName() + ")");
                                    }
                                } else {
                                    if (TextUtils.isEmpty(response.getErrorMsg()))
                                        ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.server_error));
                                    else
                                        ToastUtil.showSingletonToast(mContext, response.getErrorMsg());
                                }

                            }
                        }
                    });
                }
            }
            // The last row shows the alternate separator view and hides the normal one; all other
            // rows do the reverse.
            if(position==mList.size()-1){
                view_temps.setVisibility(View.VISIBLE);
                view_temp.setVisibility(View.GONE);
            }else {
                view_temps.setVisibility(View.GONE);
                view_temp.setVisibility(View.VISIBLE);
            }
            // Checkbox state comes only from the selection map; the adapter itself never adds or
            // removes keys.
            if (isEdit) {
                checkBox.setVisibility(View.VISIBLE);
                // Rows are matched by the entity's top-level msgidClient, the same key the host
                // must use when filling the map.
                if (map.containsKey(fileEntity.getMsgidClient())) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            } else {
                checkBox.setVisibility(View.GONE);
            }
        }

        return view;
    }
   /**
    * Downloads an attachment of a NIM message into FileUtil.FILE_DIR, showing a progress dialog
    * that is dismissed on every exit path, then hands off to onDownloadSuccesss.
    */
   private void downloadFiles(final IMMessage message, String url) {
        DialogMaker.showProgressDialog(mContext, "loading");
        // The stored name comes from the uuid and display name; the attachment is cast to
        // FileAttachment, so it must be a file message.
        final String filePath = FileDownloadUtil.getFileName(message.getUuid(), ((FileAttachment) message.getAttachment()).getDisplayName().toString());
        // Rejects names that resolve outside FILE_DIR, for example a display name containing
        // "../", before anything is written.
        if (!isInDirectory(new File(FileUtil.FILE_DIR, ""), new File(FileUtil.FILE_DIR, filePath))) {
            DialogMaker.dismissProgressDialog();
            ToastUtil.showSingletonToast(mContext, "下载失败");
            return;
        }
        // The GET response is written by FileCallBack to FILE_DIR under the checked name.
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(FileUtil.FILE_DIR, filePath) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Failure only dismisses the dialog and shows a toast; nothing is retried.
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.showSingletonToast(mContext, "下载失败");
                    }

                    @Override
                    public void inProgress(float progress) {

                    }

                    @Override
                    public void onResponse(File response) {

                        DialogMaker.dismissProgressDialog();
                        // The dialog is closed before opening so it does not stay over the viewer.
                        onDownloadSuccesss(message);
                    }
                });
    }

    /**
     * Runs after a successful NIM-message download: announces it on EventBus, then opens the file
     * with the same viewer choice as the row click.
     */
    private void onDownloadSuccesss(final IMMessage message) {//成功保存文件
        // Posts the message wrapped in a MessageEvent with the value 2 for subscribers elsewhere.
        MessageEvent messageEvent = new MessageEvent(message, 2);
        EventBus.getDefault().post(messageEvent);
        final FileAttachment msgAttachment = (FileAttachment) message.getAttachment();
        // Reads from the getFilePath location, which has to match where FileCallBack wrote the
        // getFileName result for the file to open.
        String filePath = FileDownloadUtil.getFilePath(message.getUuid(), msgAttachment.getDisplayName());
        File AttachFile = new File(filePath);
        String url = ((FileAttachment) message.getAttachment()).getUrl();
        url.replace("\\", "");
        // Office and text names or extensions open in WebViewActivitys; everything else goes to
        // the system viewer by MIME type.
        if (msgAttachment.getDisplayName().endsWith(".txt") || msgAttachment.getDisplayName().endsWith(".pdf") || msgAttachment.getDisplayName().endsWith(".doc") || msgAttachment.getDisplayName().endsWith(".docx")
                || msgAttachment.getDisplayName().endsWith(".ppt") || msgAttachment.getDisplayName().endsWith(".pptx") || msgAttachment.getDisplayName().endsWith(".xls") || msgAttachment.getDisplayName().endsWith(".xlsx") ||
                !TextUtils.isEmpty(msgAttachment.getExtension()) &&(msgAttachment.getExtension().equals("txt") || msgAttachment.getExtension().equals("pdf") || msgAttachment.getExtension().equals("doc") || msgAttachment.getExtension().equals("docx") ||
                        msgAttachment.getExtension().equals("ppt") || msgAttachment.getExtension().equals("pptx") || msgAttachment.getExtension().equals("xls") || msgAttachment.getExtension().equals("xlsx"))) {
            StringBuffer buff=new StringBuffer();
            //将api放在前面
            buff.append("https://view.officeapps.live.com/op/view.aspx?");
            //将url放在后面
            buff.append("src=");
            buff.append(url);

            String newUrl=buff.toString();

            Intent intent = new Intent(mContext, WebViewActivitys.class);
            intent.putExtra("msgId",message.getUuid());
            intent.putExtra("title",msgAttachment.getDisplayName());
            intent.putExtra("sourceTypes",1);
            mContext. startActivity(intent);
        } else {
            // NEW_TASK lets the start succeed from any context; a missing handler is printed and
            // ignored.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.VIEW");
            String type = MimeTypeUtil.getMIMEType(msgAttachment.getExtension());
            try {
                intent.setDataAndType(Uri.fromFile(AttachFile), type);
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Downloads a file that has no local NIM record, using the entity's own attachment data, with
     * the same dialog, path check and error toast as downloadFiles.
     */
    private void downloadFile(final NewFileEntity nimMessage, String url) {
        DialogMaker.showProgressDialog(mContext, "loading");
        // Name built from the entity's msgidClient and attachment name, so getView's existence
        // check finds it after success.
        final String filePath = FileDownloadUtil.getFileName(nimMessage.getMsgidClient(), nimMessage.getMsgJson().getAttach().getName().toString());
        // Same containment check as downloadFiles: any name escaping FILE_DIR stops the download
        // with the failure toast.
        if (!isInDirectory(new File(FileUtil.FILE_DIR, ""), new File(FileUtil.FILE_DIR, filePath))) {
            DialogMaker.dismissProgressDialog();
            ToastUtil.showSingletonToast(mContext, "下载失败");
            return;
        }
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(FileUtil.FILE_DIR, filePath) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.showSingletonToast(mContext, "下载失败");
                    }

                    @Override
                    public void inProgress(float progress) {

                    }

                    @Override
                    public void onResponse(File response) {

                        // On success the dialog is dismissed and the file opened through
                        // onDownloadSuccess.
                        DialogMaker.dismissProgressDialog();
                        onDownloadSuccess( nimMessage);
                    }
                });
    }
    /**
     * Tells whether a file resolves inside a directory by comparing canonical paths, which removes
     * ".." and follows links.
     */
    private static boolean isInDirectory(File dir, File file) {
        try {
            // Canonical form lets "FILE_DIR/a/../../x" be recognised as outside.
            String dirPath = dir.getCanonicalPath();
            // The trailing separator stops a sibling with a longer name from matching: for dir
            // "/d/files", "/d/files2/x" does not start with "/d/files/".
            String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
            // A file equal to the directory itself has no trailing separator and returns false.
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            // Any resolution error counts as outside, so the download is refused.
            return false;
        }
    }
    /**
     * Runs after a successful entity download: posts the entity itself on EventBus, then opens the
     * file like the row click does.
     */
    private void onDownloadSuccess( final NewFileEntity fileEntity) {
        // Subscribers receive the NewFileEntity object directly, not a MessageEvent.
        EventBus.getDefault().post(fileEntity);

        // Same path as used by getView's existence check for entries without a NIM record.
        String filePath = FileDownloadUtil.getFilePath(fileEntity.getMsgidClient(), fileEntity.getMsgJson().getAttach().getName().toString());
        File AttachFile = new File(filePath);
        String url =   fileEntity.getMsgJson().getAttach().getUrl();
        url.replace("\\", "");
        // Name ending or exact extension in the office/text set chooses the in-app viewer.
        if (fileEntity.getMsgJson().getAttach().getName().endsWith(".txt") || fileEntity.getMsgJson().getAttach().getName().endsWith(".pdf") || fileEntity.getMsgJson().getAttach().getName().endsWith(".doc") || fileEntity.getMsgJson().getAttach().getName().endsWith(".docx")
                || fileEntity.getMsgJson().getAttach().getName().endsWith(".ppt") || fileEntity.getMsgJson().getAttach().getName().endsWith(".pptx") || fileEntity.getMsgJson().getAttach().getName().endsWith(".xls") || fileEntity.getMsgJson().getAttach().getName().endsWith(".xlsx")||
                !TextUtils.isEmpty(fileEntity.getMsgJson().getAttach().getExt()) && (fileEntity.getMsgJson().getAttach().getExt().equals("txt") || fileEntity.getMsgJson().getAttach().getExt().equals("pdf") || fileEntity.getMsgJson().getAttach().getExt().equals("doc") || fileEntity.getMsgJson().getAttach().getExt().equals("docx") ||
                        fileEntity.getMsgJson().getAttach().getExt().equals("ppt") || fileEntity.getMsgJson().getAttach().getExt().equals("pptx") || fileEntity.getMsgJson().getAttach().getExt().equals("xls") ||fileEntity.getMsgJson().getAttach().getExt().equals("xlsx"))) {
            StringBuffer buff=new StringBuffer();
            //将api放在前面
            buff.append("https://view.officeapps.live.com/op/view.aspx?");
            //将url放在后面
            buff.append("src=");
            buff.append(url);

            String newUrl=buff.toString();

            Intent intent = new Intent(mContext, WebViewActivitys.class);
            intent.putExtra("msgId",fileEntity.getMsgidClient());
            intent.putExtra("title",fileEntity.getMsgJson().getAttach().getName());
            intent.putExtra("sourceTypes",1);
            mContext. startActivity(intent);

        } else {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.VIEW");
            String type = MimeTypeUtil.getMIMEType(  fileEntity.getMsgJson().getAttach().getExt());
            try {
                intent.setDataAndType(Uri.fromFile(AttachFile), type);
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }
    /**
     * Opens the forward screen for one message, found by one of three routes: the given message, a
     * stored message by client id, or a new file message built from the local file.
     */
    private void zhuanfa(IMMessage iMessage, String msgidClient, String name) {//转发
        // With a real NIM message the list holds it directly and its content summary comes from
        // ForwardMessageUtils.
        if (iMessage != null) {

            try {
                Class<?> aClass = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                List<IMMessage> data = new ArrayList<>();
                data.add(iMessage);
                Intent intent = new Intent(mContext, aClass);
                intent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(data));
                intent.putExtra("messageList", (Serializable) data);
                intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(data));
                mContext.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }


        } else {

            // Without a message, the client id is looked up through CollectMsgUtil.
            IMMessage message = CollectMsgUtil.getMessgae(msgidClient);
            if (message != null) {
                try {
                    Class<?> aClass = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                    List<IMMessage> data = new ArrayList<>();
                    data.add(message);
                    Intent intent = new Intent(mContext, aClass);
                    intent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(data));
                    intent.putExtra("messageList", (Serializable) data);
                    intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(data));
                    mContext.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            } else {
                // Last route: the file must already be at this path; it is wrapped as a new P2P
                // file message addressed to the current worker number.
                String path = FileDownloadUtil.getFilePath(msgidClient, name);
                File file = new File(path);
                // The file message's display name is the local file's name.
                IMMessage msgFile = MessageBuilder.createFileMessage(UserPreferenceUtils.getInstance(mContext).getWorkerNo(),
                        SessionTypeEnum.P2P, file, file.getName());
                try {
                    Class<?> aClass = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                    List<IMMessage> data = new ArrayList<>();
                    data.add(msgFile);
                    Intent intent = new Intent(mContext, aClass);
                    // The summary is the fixed text for a file instead of a computed one.
                    intent.putExtra("msgContent", "文件");
                    intent.putExtra("messageList", (Serializable) data);
                    intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(data));
                    mContext.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the live selection map; changes made through it show on the next redraw.
     */
    public Map<String, NewFileEntity> getMap() {
        return map;
    }

    /**
     * Replaces the selection and redraws so checkboxes match the new keys.
     */
    public void setMap(Map<String, NewFileEntity> map) {
        this.map = map;
        notifyDataSetChanged();
    }

    /**
     * Redraws so checkboxes appear or hide and row-body clicks switch between selecting and
     * opening.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    /**
     * Receives row-body clicks while in edit mode; the action labels never call it.
     */
    public interface OnItemViewClickListener {

        void onItemClick(int position);
    }


    /**
     * May be null; edit-mode clicks then do nothing.
     */
    private OnItemViewClickListener mOnItemViewClickListener;

    /**
     * Replaces any previous listener; rows already drawn read the field at click time, so they use
     * the new one.
     */
    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.mOnItemViewClickListener = onItemViewClickListener;
    }
}

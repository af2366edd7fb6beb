/*
 * Binds a list of saved chat entries into a RecyclerView. It picks a row layout from each entry's
 * type string and fills the row from the entry's attachment JSON, content JSON, HTML or plain
 * fields. getItemViewType turns the type into a view code, onCreateViewHolder inflates a layout
 * and holder for that code, and onBindViewHolder picks its branch by the holder's class, then
 * calls setCommView for the shared checkbox and source/time line. The selection map is shared
 * state: the checkbox listener in every holder adds and removes entries by id, capped at 20, and
 * setCommView reads the map back whenever a row rebinds. editType switches between normal mode,
 * where taps go to the CollectOnItemViewClickListener (or start audio playback), and edit mode,
 * where taps toggle the row's checkbox.
 */
package com.belrario.chat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.chat.bean.CollectEntity;
import com.belrario.chat.collect.utils.CollectMsgUtil;
import com.belrario.chat.common.util.ImageRequestManager;
import com.belrario.chat.receiver.CollectOnItemViewClickListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.FileUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.belrario.oa.utils.StringUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.model.MultiFileBean;
import com.netease.nim.uikit.model.MyHoseData;
import com.netease.nim.uikit.session.audio.MessageAudioControl;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * mList and mContext are not declared here; they come from BaseRecycleViewAdapter, which receives
 * the context and list through the super call in the constructor.
 */
public class MessageCollectListAdapter extends BaseRecycleViewAdapter<CollectEntity> {
    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder. Only their
     * distinctness matters: VIEW_TEXT, VIEW_ELSE and any unmatched code all end up with the same
     * layout and an ElseViewHolder.
     */
    private static int VIEW_IMG = 1;
    private static int VIEW_AUDIO = 2;
    private static int VIEW_VIDEO = 3;
    private static int VIEW_LINK = 4;
    private static int VIEW_FILE = 5;
    private static int VIEW_NOTE = 6;
    private static int VIEW_GEO = 7;
    private static int VIEW_ELSE = 8;
    private static int VIEW_TEXT = 9;
    private static int VIEW_CUSTOM = 10;

    /**
     * 0 means normal mode. Any other value is edit mode, in which checkboxes are shown and taps
     * toggle them instead of opening the item. It is changed through setEdit.
     */
    private int editType = 0;
    /**
     * Selected entries keyed by CollectEntity id. The constructor and setMap replace this initial
     * HashMap with the caller's map object, so the row checkboxes write their selections straight
     * into the map the caller holds.
     */
    private Map<String, CollectEntity> map = new HashMap<>();
    private CollectOnItemViewClickListener clickListener;
    /**
     * Scratch text used only by the custom branch of onBindViewHolder. Both are reset at the start
     * of each custom row that has a msgs key, so text does not carry over from one row to the
     * next.
     */
    String textAll;
    StringBuffer textTv=new StringBuffer();


    /**
     * The map argument is stored by reference, not copied, so the caller sees checkbox selections
     * as they happen.
     */
    public MessageCollectListAdapter(Context context, List<CollectEntity> mList, Map<String, CollectEntity> map) {
        super(context, mList);
        this.map = map;
    }

    /**
     * Creates an empty list when none exists so the clear below has something to act on. The list
     * is cleared in place, so any other code holding the same list object sees it emptied as well.
     */
    public void cleaView() {
        if (mList == null) {
            mList = new ArrayList<CollectEntity>();
        }
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * A full refresh is needed because checkbox visibility is decided only in setCommView during
     * binding. Without it, rows already on screen would keep the old visibility.
     */
    public void setEdit(int type) {
        this.editType = type;
        notifyDataSetChanged();
    }

    /**
     * clickListener is dereferenced without a null check in the holders' click, long-click and
     * checkbox callbacks, so it must be set before the user can touch the list.
     */
    public void setMyOnClickListener(CollectOnItemViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Builds a holder for a view type. VIEW_TEXT, VIEW_ELSE and any unmatched code share
     * item_msg_collect_else with ElseViewHolder. VIEW_CUSTOM reuses that same layout but wraps it
     * in CustomViewHolder, and that holder class is what routes custom rows to their own branch in
     * onBindViewHolder. Each layout must contain the view ids its holder looks up.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       if (viewType == VIEW_TEXT) {
         View  view = LayoutInflater.from(mContext).inflate(R.layout.item_msg_collect_else, parent, false);
            return new ElseViewHolder(view);
        }  else if (viewType == VIEW_IMG) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_msg_collect_img, parent, false);
            return new ImgViewHolder(view);
        } else if (viewType == VIEW_AUDIO) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_msg_collect_new_audio, parent, false);
            return new AudioViewHolder(view);
        } else if (viewType == VIEW_VIDEO) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_msg_collect_video, parent, false);
            return new VideoViewHolder(view);
        } else if (viewType == VIEW_LINK) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_msg_collect_link, parent, false);
            return new LinkViewHolder(view);
        } else if (viewType == VIEW_FILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_msg_collect_file, parent, false);
            return new FileViewHolder(view);
        } else if (viewType == VIEW_NOTE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_msg_collect_node, parent, false);
            return new NoteViewHolder(view);
        } else if (viewType == VIEW_GEO) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_msg_collect_geo, parent, false);
            return new GeoViewHolder(view);
        } else if (viewType == VIEW_ELSE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_msg_collect_else, parent, false);
            return new ElseViewHolder(view);
        }else if (viewType == VIEW_CUSTOM) {
           View view = LayoutInflater.from(mContext).inflate(R.layout.item_msg_collect_else, parent, false);
           return new CustomViewHolder(view);
       } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_msg_collect_else, parent, false);
            return new ElseViewHolder(view);
        }
    }

    /**
     * Dispatches on the holder's class rather than the view type, which is how the layout-sharing
     * ElseViewHolder and CustomViewHolder are told apart. Every branch calls setCommView first,
     * then fills its own views. Most JSON reading sits in try blocks whose catch logs the error
     * and, in several branches, blanks the text so a recycled row shows nothing stale.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CollectEntity item = mList.get(position);
        if (holder instanceof ImgViewHolder) {
            ImgViewHolder holder1 = (ImgViewHolder) holder;
            setCommView(position, holder1.chebox, holder1.time, item);
            try {
                // attachJson is expected to carry a url field. The image is drawn with a 3 dp
                // corner radius converted to pixels, and collect_defult_img is passed for both
                // placeholder arguments. On a parse failure no load is started and the view is
                // left as it was.
                JSONObject json = JSON.parseObject(item.getAttachJson());
                String url = json.getString("url");
                ImageRequestManager.getRequest().displayRoundBitmap(((ImgViewHolder) holder).img, url,
                        R.drawable.collect_defult_img, R.drawable.collect_defult_img, DensityUtil.dip2px(BaseApplication.getInstance(), 3));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof LinkViewHolder) {
            LinkViewHolder holder1 = (LinkViewHolder) holder;
            setCommView(position, holder1.chebox, holder1.time, item);
            try {
                // Link rows carry a type code and a nested data JSON string. The headline first
                // shows data.title, or data.content when title is empty, on one ellipsized line;
                // branches below may replace it. Types 6, 7 and 8 show one description line plus a
                // data.image thumbnail. Type 9 shows data.content on one line and starts no image
                // load. Any exception in this branch lands in the catch at the end, which blanks
                // the headline and hides all three description views.
                JSONObject json = JSON.parseObject(item.getAttachJson());
                String type = json.getString("type");
                JSONObject jsonOb = JSON.parseObject(json.getString("data"));
                ((LinkViewHolder) holder).tvContent.setMaxLines(1);
                ((LinkViewHolder) holder).tvContent.setEllipsize(TextUtils.TruncateAt.END);
                ((LinkViewHolder) holder).tvContent.setText(jsonOb.getString(TextUtils.isEmpty(jsonOb.getString("title")) ? "content" : "title"));
                // Type "5" parses the same data string again, this time into MyHoseData. House
                // types 3, 5, 7 and 8 show area and place names with a whole-number price per
                // square metre. Every other house type shows a room/hall summary, area, fitment
                // and orientation, with getPrice choosing the price unit.
                if (type.equals("5")) {
                    MyHoseData data = null;
                    data = JSON.parseObject(json.getString("data"), MyHoseData.class);
                    String houseType = data.getHouseType();
                    if (houseType.equals("3") || houseType.equals("5") || houseType.equals("7") || houseType.equals("8")) {
                        ((LinkViewHolder) holder).tvDes.setVisibility(View.VISIBLE);
                        ((LinkViewHolder) holder).tvDes2.setVisibility(View.VISIBLE);
                        ((LinkViewHolder) holder).vDes.setVisibility(View.VISIBLE);
                        ((LinkViewHolder) holder).tvContent.setText(data.getTitle());
                        ((LinkViewHolder) holder).tvDes.setText(data.getAreaName() + "  " + data.getPlaceName());
                        try {
                            // The price string is parsed as a double and truncated toward zero, so
                            // "8650.7" shows as 8650. A string that fails to parse, such as an
                            // empty one, reaches the catch and is shown unchanged with the same
                            // unit.
                            int a = (int) Double.valueOf(data.getPrice()).doubleValue();
                            ((LinkViewHolder) holder).tvDes2.setText(a + "元/m²");
                        } catch (Exception e) {
                            e.printStackTrace();
                            ((LinkViewHolder) holder).tvDes2.setText(data.getPrice() + "元/m²");
                        }
                        //displayBitmap
                        ImageRequestManager.getRequest().displayRoundBitmap(((LinkViewHolder) holder).headImg, data.getHouseImage(),
                                R.drawable.collect_defult_img, R.drawable.collect_defult_img, DensityUtil.dip2px(BaseApplication.getInstance(), 3));
                    } else {
                        ((LinkViewHolder) holder).tvDes.setVisibility(View.VISIBLE);
                        ((LinkViewHolder) holder).tvDes2.setVisibility(View.VISIBLE);
                        ((LinkViewHolder) holder).vDes.setVisibility(View.VISIBLE);
                        ((LinkViewHolder) holder).tvContent.setText(data.getTitle());
                        // Orientation comes from forward, falling back to orientation when forward
                        // is empty. The description then joins room/hall, area with an m² suffix,
                        // fitment and orientation with two-space gaps; for example, room "2", hall
                        // "1", area "89", fitment empty and forward "south" produce "2房1厅  89m²
                        // south".
                        String forward = data.getForward();
                        if (TextUtils.isEmpty(forward)) {
                            forward = data.getOrientation();
                        }
                        ((LinkViewHolder) holder).tvDes.setText(getRroomAndHall(data) + "  " + (TextUtils.isEmpty(data.getArea()) ? "" : data.getArea()) + "m²" + "  " + (TextUtils.isEmpty(data.getFitment()) ? "" : data.getFitment()) + "  " + (TextUtils.isEmpty(forward) ? "" : forward));
                        ((LinkViewHolder) holder).tvDes2.setText(getPrice(data));
                        //displayBitmap
                        ImageRequestManager.getRequest().displayRoundBitmap(((LinkViewHolder) holder).headImg, data.getHouseImage(),
                                R.drawable.collect_defult_img, R.drawable.collect_defult_img, DensityUtil.dip2px(BaseApplication.getInstance(), 3));
                    }
                } else if (type.equals("6")) {
                    ((LinkViewHolder) holder).tvDes.setVisibility(View.VISIBLE);
                    ((LinkViewHolder) holder).tvDes2.setVisibility(View.GONE);
                    ((LinkViewHolder) holder).vDes.setVisibility(View.GONE);
                    // Type "6" shows contentRed as its only description line, with the divider and
                    // second line hidden. If reading the field throws, the line is blanked and
                    // hidden. The thumbnail then comes from data.image.
                    try {
                        ((LinkViewHolder) holder).tvDes.setText(jsonOb.getString("contentRed"));
                    } catch (Exception e) {
                        ((LinkViewHolder) holder).tvDes.setText("");
                        ((LinkViewHolder) holder).tvDes.setVisibility(View.GONE);
                    }
                    ImageRequestManager.getRequest().displayRoundBitmap(((LinkViewHolder) holder).headImg, jsonOb.getString("image"),
                            R.drawable.collect_defult_img, R.drawable.collect_defult_img, DensityUtil.dip2px(BaseApplication.getInstance(), 3));
                } else if (type.equals("7")) {
                    ((LinkViewHolder) holder).tvDes.setVisibility(View.VISIBLE);
                    ((LinkViewHolder) holder).tvDes2.setVisibility(View.GONE);
                    ((LinkViewHolder) holder).vDes.setVisibility(View.GONE);
                    // Type "7" prefers contentRent and falls back to contentSell when the first is
                    // empty or missing. If neither is present, the description stays visible but
                    // shows no text.
                    String tvDesContent = "";
                    try {
                        tvDesContent = jsonOb.getString("contentRent");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(TextUtils.isEmpty(tvDesContent)){
                        try {
                            tvDesContent = jsonOb.getString("contentSell");
                        } catch (Exception e) {

                        }
                    }
                    ((LinkViewHolder) holder).tvDes.setText(tvDesContent);
                    ImageRequestManager.getRequest().displayRoundBitmap(((LinkViewHolder) holder).headImg, jsonOb.getString("image"),
                            R.drawable.collect_defult_img, R.drawable.collect_defult_img, DensityUtil.dip2px(BaseApplication.getInstance(), 3));
                } else if (type.equals("8")) {
                    ((LinkViewHolder) holder).tvDes.setVisibility(View.VISIBLE);
                    ((LinkViewHolder) holder).tvDes2.setVisibility(View.GONE);
                    ((LinkViewHolder) holder).vDes.setVisibility(View.GONE);
                    // Type "8" shows sourceName as the description, with the same blank-and-hide
                    // fallback as type "6".
                    try {
                        ((LinkViewHolder) holder).tvDes.setText(jsonOb.getString("sourceName"));
                    } catch (Exception e) {
                        ((LinkViewHolder) holder).tvDes.setText("");
                        ((LinkViewHolder) holder).tvDes.setVisibility(View.GONE);
                    }
                    ImageRequestManager.getRequest().displayRoundBitmap(((LinkViewHolder) holder).headImg, jsonOb.getString("image"),
                            R.drawable.collect_defult_img, R.drawable.collect_defult_img, DensityUtil.dip2px(BaseApplication.getInstance(), 3));
                } else if (type.equals("9")) {
                    ((LinkViewHolder) holder).tvDes.setVisibility(View.VISIBLE);
                    ((LinkViewHolder) holder).tvDes2.setVisibility(View.GONE);
                    ((LinkViewHolder) holder).vDes.setVisibility(View.GONE);
                    ((LinkViewHolder) holder).tvDes.setMaxLines(1);
                    ((LinkViewHolder) holder).tvDes.setEllipsize(TextUtils.TruncateAt.END);
                    ((LinkViewHolder) holder).tvDes.setText(jsonOb.getString("content"));
                }
            } catch (Exception e) {
                ((LinkViewHolder) holder).tvContent.setText("");
                ((LinkViewHolder) holder).tvDes.setVisibility(View.GONE);
                ((LinkViewHolder) holder).tvDes2.setVisibility(View.GONE);
                ((LinkViewHolder) holder).vDes.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else if (holder instanceof GeoViewHolder) {
            // Location rows use a fixed headline and show the attachment's title field, up to two
            // ellipsized lines, as the address. A parse failure clears the address.
            GeoViewHolder holder1 = (GeoViewHolder) holder;
            setCommView(position, holder1.chebox, holder1.time, item);
            ((GeoViewHolder) holder).tvContent.setText("位置分享");
            ((GeoViewHolder) holder).tvDes.setMaxLines(2);
            ((GeoViewHolder) holder).tvDes.setEllipsize(TextUtils.TruncateAt.END);
            try {
                JSONObject json = JSON.parseObject(item.getAttachJson().toString());
                String addresStr = json.getString("title");
                ((GeoViewHolder) holder).tvDes.setText(addresStr);
            } catch (Exception e) {
                e.printStackTrace();
                ((GeoViewHolder) holder).tvDes.setText("");
            }
        } else if (holder instanceof FileViewHolder) {
            // File rows read name and size from attachJson. size must be a decimal count that
            // Long.parseLong accepts and is formatted by FileUtil.formatFileSize. Any failure,
            // including a missing size, clears both lines.
            FileViewHolder holder1 = (FileViewHolder) holder;
            setCommView(position, holder1.chebox, holder1.time, item);
            try {
                ((FileViewHolder) holder).tvContent.setMaxLines(2);
                ((FileViewHolder) holder).tvContent.setEllipsize(TextUtils.TruncateAt.END);
                ((FileViewHolder) holder).tvContent.setText(JSON.parseObject(item.getAttachJson().toString()).getString("name"));
                String size = FileUtil.formatFileSize(Long.parseLong(JSON.parseObject(item.getAttachJson().toString()).getString("size")));
                ((FileViewHolder) holder).tvDes.setText("" + size);
            } catch (Exception e) {
                e.printStackTrace();
                ((FileViewHolder) holder).tvContent.setText("");
                ((FileViewHolder) holder).tvDes.setText("");
            }
        } else if (holder instanceof VideoViewHolder) {
            // Video rows show a fixed headline. The description is the dur field, a millisecond
            // count, converted to seconds by TimeUtil and followed by the seconds unit. A missing
            // or non-numeric dur clears the description.
            VideoViewHolder holder1 = (VideoViewHolder) holder;
            setCommView(position, holder1.chebox, holder1.time, item);
            ((VideoViewHolder) holder).tvContent.setText("视频");
            try {
                JSONObject json = JSON.parseObject(item.getAttachJson().toString());
                long millis = Long.parseLong(json.getString("dur"));
                long seconds = TimeUtil.getSecondsByMilliseconds(millis);
                ((VideoViewHolder) holder).tvDes.setText(String.valueOf(seconds) + " 秒");
            } catch (Exception e) {
                e.printStackTrace();
                ((VideoViewHolder) holder).tvDes.setText("");
            }
            // The thumbnail needs the message's VideoAttachment. getMessgae is tried first with
            // the server message id. When it returns null, the message is loaded asynchronously
            // using the source id, scene, time and server id.
            IMMessage messgae = CollectMsgUtil.getMessgae(item.getMsgIdServer());
            if (messgae != null) {
                //获取第一帧
                VideoAttachment attachment = (VideoAttachment) messgae.getAttachment();
                // The thumbnail URL is the attachment URL with a vframe=1 query appended, loaded
                // through the same rounded loader as the other rows. The cast requires the
                // message's attachment to be a VideoAttachment.
                String url = attachment.getUrl() + "?vframe=1";
                ImageRequestManager.getRequest().displayRoundBitmap(((VideoViewHolder) holder).headImg, url,
                        R.drawable.collect_defult_img, R.drawable.collect_defult_img,DensityUtil.dip2px(BaseApplication.getInstance(), 3));
            } else {
                CollectMsgUtil.loadMessage(item.getSourceId(), item.getMsgScene(), item.getMsgTime(), item.getMsgIdServer(), (new CollectMsgUtil.IMMessageCallback() {
                    @Override
                    public void onSuccess(Object t) {
                        // The callback can arrive after this holder has been recycled for another
                        // row or the entry has been removed. The load therefore runs only while
                        // the holder's current position is in range and still holds the very same
                        // entity object; otherwise the thumbnail could land on the wrong row.
                        int current = holder.getAdapterPosition();
                        if (current < 0 || current >= mList.size() || mList.get(current) != item) {
                            return;
                        }
                        //获取第一帧
                        VideoAttachment attachment = (VideoAttachment) ((IMMessage) t).getAttachment();
                        String url = attachment.getUrl() + "?vframe=1";
                        ImageRequestManager.getRequest().displayRoundBitmap(((VideoViewHolder) holder).headImg, url,
                                R.drawable.collect_defult_img, R.drawable.collect_defult_img,DensityUtil.dip2px(BaseApplication.getInstance(), 3));
                    }

                    // A failed load leaves the thumbnail as it is.
                    @Override
                    public void onFailed() {

                    }
                }));
            }
        } else if (holder instanceof AudioViewHolder) {
            // Audio rows show the dur field converted to seconds, followed by a double-quote mark,
            // so a five-second clip reads 5". A negative result shows empty text, and a parse
            // failure only logs.
            AudioViewHolder holder1 = (AudioViewHolder) holder;
            setCommView(position, holder1.chebox, holder1.time, item);
            try {
                JSONObject json = JSON.parseObject(item.getAttachJson());
                long seconds = TimeUtil.getSecondsByMilliseconds(json.getLong("dur"));
                if (seconds >= 0) {
                    ((AudioViewHolder) holder).tvContent.setText(seconds + "\"");
                } else {
                    ((AudioViewHolder) holder).tvContent.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof ElseViewHolder) {
            // Used for text, else and unknown-type rows. The text comes from oText and is limited
            // to two ellipsized lines.
            ElseViewHolder holder1 = (ElseViewHolder) holder;
            setCommView(position, holder1.chebox, holder1.time, item);
            // Only the first image link in the stored HTML is shown. Without one the image view is
            // hidden.
            List<String> links = StringUtils.getImgLink(item.getoHtml());
            if (links != null && links.size() > 0) {
                String url = links.get(0);
                ((ElseViewHolder) holder).headImg.setVisibility(View.VISIBLE);
                ImageRequestManager.getRequest().displayRoundBitmap(((ElseViewHolder) holder).headImg, url,
                        R.drawable.collect_defult_img, R.drawable.collect_defult_img,DensityUtil.dip2px(BaseApplication.getInstance(), 3));
            } else {
                ((ElseViewHolder) holder).headImg.setVisibility(View.GONE);
            }
            ((ElseViewHolder) holder).tvContent.setText(item.getoText());
            ((ElseViewHolder) holder).tvContent.setMaxLines(2);
            ((ElseViewHolder) holder).tvContent.setEllipsize(TextUtils.TruncateAt.END);
        } else if (holder instanceof NoteViewHolder) {
            // Note rows show the title on one line and oText below it on up to two lines. The
            // description is forced visible on every bind.
            NoteViewHolder holder1 = (NoteViewHolder) holder;
            setCommView(position, holder1.chebox, holder1.time, item);
            // The source icon is loaded only when non-empty. Otherwise the image view is hidden.
            if (!TextUtils.isEmpty(item.getSourceIcon())) {
                ((NoteViewHolder) holder).headImg.setVisibility(View.VISIBLE);
                ImageRequestManager.getRequest().displayRoundBitmap(((NoteViewHolder) holder).headImg, item.getSourceIcon(),
                        R.drawable.collect_defult_img, R.drawable.collect_defult_img, DensityUtil.dip2px(BaseApplication.getInstance(), 3));
            } else {
                ((NoteViewHolder) holder).headImg.setVisibility(View.GONE);
            }
            ((NoteViewHolder) holder).tvDes.setVisibility(View.VISIBLE);
            ((NoteViewHolder) holder).tvContent.setText(item.getTitle());
            ((NoteViewHolder) holder).tvDes.setText(item.getoText());
            ((NoteViewHolder) holder).tvContent.setMaxLines(1);
            ((NoteViewHolder) holder).tvDes.setMaxLines(2);
            ((NoteViewHolder) holder).tvContent.setEllipsize(TextUtils.TruncateAt.END);
            ((NoteViewHolder) holder).tvDes.setEllipsize(TextUtils.TruncateAt.END);
        }else if (holder instanceof CustomViewHolder) {
            // Custom rows summarise the msgs array in the content JSON. Text items add their text,
            // and image, document and file items add a bracketed tag; the document tag is followed
            // by its doc name. Each piece is appended with " -" and the dash is then deleted, so
            // pieces end up separated by a single space and the result ends with one. For example,
            // [text "hi", image] becomes "hi [图片] ". Items of any other type add nothing.
            CustomViewHolder holder1 = (CustomViewHolder) holder;
            setCommView(position, holder1.chebox, holder1.time, item);
            try{
                JSONObject data = JSON.parseObject(item.getContent());
                // Without a msgs key nothing below runs, and the text view is not set for this
                // row.
                if(data.get("msgs")!=null){
                    JSONArray multi = data.getJSONArray("msgs");
                    int size = multi == null ? 0 : multi.size();
                    if(textTv.length()>0) textTv.setLength(0);
                    textAll = "";
                    for(int i = 0;i < size;i ++){
                        JSONObject jsonObject = (JSONObject) multi.get(i);
                        String type = jsonObject.getString("type");
                        // An item with no type makes type.equals throw, which ends the loop in the
                        // catch below. The catch only logs, so the text view is not updated.
                        if(type.equals("text")){
                            textTv.append(jsonObject.getString("text")).append(" ").append("-");
                            textTv.deleteCharAt(textTv.length() - 1);
                            textAll = textTv.toString();
                        }else if(type.equals("image")){
                            textTv.append("[图片]").append(" ").append("-");
                            textTv.deleteCharAt(textTv.length() - 1);
                            textAll = textTv.toString();
                        }else if(type.equals("document")){
                            // A document item whose file field does not parse to a MultiFileBean
                            // returns from onBindViewHolder entirely, so the summary built so far
                            // is not shown on this row.
                            MultiFileBean multiFileBean = JSON.parseObject(jsonObject.getString("file"), MultiFileBean.class);
                            if (multiFileBean == null) {
                                return;
                            }
                            textTv.append("[乐文档]").append(multiFileBean.getDocName()).append(" ").append("-");
                            textTv.deleteCharAt(textTv.length() - 1);
                            textAll = textTv.toString();
                        }else if(type.equals("file")){
                            textTv.append("[文件]").append(" ").append("-");
                            textTv.deleteCharAt(textTv.length() - 1);
                            textAll = textTv.toString();
                        }
                    }

                    ((CustomViewHolder) holder).tvContent.setText(""+textAll);
                    ((CustomViewHolder) holder).tvContent.setMaxLines(2);
                    ((CustomViewHolder) holder).tvContent.setEllipsize(TextUtils.TruncateAt.END);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sizes an audio bubble from a millisecond duration. It converts the duration to seconds,
     * passes 120 as the cutoff in seconds to calculateBubbleWidth, and writes the pixel width into
     * the container's existing LayoutParams, which must not be null.
     */
    private void setAudioBubbleWidth(View contentContainer, long duration) {
        long second = TimeUtil.getSecondsByMilliseconds(duration);
        int maxWidth = 120; // 最长录音时长
        int defaultWidth = calculateBubbleWidth(second, maxWidth);
        ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
        params.width = defaultWidth;
        contentContainer.setLayoutParams(params);
    }

    /**
     * 根据时间计算气泡宽度
     *
     * @param maxWidth 录音按最大时间计算长度
     */
    private int calculateBubbleWidth(long second, int maxWidth) {
        // The width grows with duration along (2/π)·atan(seconds/10) between the min and max
        // edges, so 10 s lands exactly halfway. With screenMin 1080, min is 151 px and max is 691
        // px: 10 s gives 151 + 0.5·540 = 421 px, and 120 s gives about 151 + 0.947·540 = 662 px. 0
        // s or less gives 151 px, and anything past the cutoff jumps straight to 691 px.
        int maxSize = getAudioMaxEdge();
        int minSize = getAudioMinEdge();
        int defaultWidth;
        if (second <= 0) {
            defaultWidth = minSize;
        } else if (second > 0 && second <= maxWidth) {
            // 根据时间计算宽度公式：(第二四象限y=(2/∏)arctanx x>0)
            defaultWidth = (int) (0.6366197723675814 * (maxSize - minSize) * Math.atan(second / 10.0) + minSize);
        } else {
            defaultWidth = maxSize;
        }
        // For seconds up to the cutoff the formula already stays below maxSize, because (2/π)·atan
        // is under 1. The clamp keeps the bounds regardless of the branch taken.
        if (defaultWidth < minSize) {
            defaultWidth = minSize;
        } else if (defaultWidth > maxSize) {
            defaultWidth = maxSize;
        }
        return defaultWidth;

    }

    /**
     * 获取音频消息最大展示区域
     */
    public static int getAudioMaxEdge() {
        // Both edges are fractions of ScreenUtil.screenMin truncated to int: 64% here and 14% in
        // getAudioMinEdge. A screenMin of 720 gives 460 and 100.
        return (int) (ScreenUtil.screenMin * 0.64);
    }

    /**
     * 获取音频消息最小展示区域
     */
    public static int getAudioMinEdge() {
        return (int) (ScreenUtil.screenMin * 0.14);
    }

    /**
     * Applies what every row kind shares: checkbox visibility from editType, checked state from
     * the selection map, and the source/time line. The map is scanned for a key equal to the item
     * id; a null or empty map leaves the box unchecked.
     */
    private void setCommView(int pos, CheckBox chebox, TextView time, CollectEntity item) {
        chebox.setVisibility(editType == 0 ? View.GONE : View.VISIBLE);
        boolean select = false;
        if (map != null && map.size() > 0) {
            Iterator<Map.Entry<String, CollectEntity>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, CollectEntity> next = it.next();
                String key = next.getKey();
                if (key.equals(item.getId())) {
                    select = true;
                    break;
                }
            }
        }
        // setChecked fires the holder's checked-change listener only when the state actually
        // changes. Because the new state matches the map, the listener's put or remove leaves the
        // map's keys as they were, though clickListener.onChebox can still be called during
        // binding.
        if (select) {
            chebox.setChecked(true);
        } else {
            chebox.setChecked(false);
        }
        // The line is the source name, a full-width space, then the creation time formatted by
        // TimeUtil.getTimeShowString.
        String timeStr = TimeUtil.getTimeShowString(item.getCreateTime(), true);
        time.setText(item.getSourceName() + "　" + timeStr);
    }

    /**
     * Maps the entity's type string to a view code by exact, case-sensitive match. null, "else"
     * and any unrecognised type all fall to VIEW_ELSE. Calling equals on the literal keeps a null
     * type from throwing.
     */
    @Override
    public int getItemViewType(int position) {
        CollectEntity collectEntity = mList.get(position);
        String type = collectEntity.getType();
        if ("image".equals(type)) {
            return VIEW_IMG;
        } else if ("note".equals(type)) {
            return VIEW_NOTE;
        } else if ("text".equals(type)) {
            return VIEW_TEXT;
        } else if ("file".equals(type)) {
            return VIEW_FILE;
        } else if ("geo".equals(type)) {
            return VIEW_GEO;
        } else if ("video".equals(type)) {
            return VIEW_VIDEO;
        } else if ("audio".equals(type)) {
            return VIEW_AUDIO;
        } else if ("link".equals(type)) {
            return VIEW_LINK;
        } else if ("else".equals(type)) {
            return VIEW_ELSE;
        } else if ("custom".equals(type)) {
            return VIEW_CUSTOM;
        } else {
            return VIEW_ELSE;
        }
    }

    /**
     * Returns the live selection map, not a copy, so callers see later checkbox changes until
     * setMap or refshMap swaps in another map.
     */
    public Map<String, CollectEntity> getMap() {
        return map;
    }

    /**
     * Replaces the selection map by reference. Rows already on screen keep their checkbox state
     * until they are bound again.
     */
    public void setMap(Map<String, CollectEntity> map) {
        this.map = map;
    }

    /**
     * Drops all selections by pointing at a new empty map instead of clearing the old one, so a
     * map returned earlier by getMap or passed to the constructor keeps its old entries. No
     * refresh is triggered, so visible checkboxes keep their state until the next bind.
     */
    public void refshMap() {
        map = new HashMap<String, CollectEntity>();
    }


    /**
     * Loads the animation drawable into the view. This must happen before play, which starts the
     * drawable only when it is an AnimationDrawable.
     */
    private void initPlayAnim(ImageView playingAnimation) {
        playingAnimation.setImageResource(R.drawable.msg_collect_audio_anim);
    }


    /**
     * Puts back the still frame shown while nothing is playing.
     */
    private void endPlayAnim(ImageView playingAnimation) {
        playingAnimation.setImageResource(R.drawable.im_collect_audio_anim_3);
    }

    /**
     * Does nothing when the current drawable is not an AnimationDrawable, for example when
     * initPlayAnim has not run on this view.
     */
    private void play(ImageView playingAnimation) {
        if (playingAnimation.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) (playingAnimation.getDrawable())).start();
        }
    }

    /**
     * Stops the animation and swaps back to the still frame. When the drawable is not animated,
     * the view is left untouched.
     */
    private void stop(ImageView playingAnimation) {
        if (playingAnimation.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) (playingAnimation.getDrawable())).stop();
            endPlayAnim(playingAnimation);
        }
    }

    /**
     * Shows a millisecond count as whole seconds plus a double-quote mark, the same format the
     * audio bind uses; a negative result gives empty text.
     */
    private void updateTime(long duration, TextView time) {
        long second = TimeUtil.getSecondsByMilliseconds(duration);
        if (second >= 0) {
            time.setText(second + "\"");
        } else {
            time.setText("");
        }
    }

    /**
     * Builds the room/hall summary, skipping any count that is empty or "0". Room "3" and hall "2"
     * give "3房2厅", room "2" and hall "0" give "2房", and both missing give an empty string.
     */
    private String getRroomAndHall(MyHoseData data) {
        String room = data.getRoom();
        String hall = data.getHall();
        StringBuilder roomHall = new StringBuilder();
        if (!StringUtil.isEmpty(room) && !room.equals("0")) {
            roomHall.append(room);
            roomHall.append("房");
        }
        if (!StringUtil.isEmpty(hall) && !hall.equals("0")) {
            roomHall.append(hall);
            roomHall.append("厅");
        }
        return roomHall.toString();
    }

    /**
     * Picks the unit from the house type: "1" is per month, "2" is in units of ten thousand, and
     * "3" or anything else is per square metre. For example, type "1" with price "3500" gives
     * "3500元/月". The price string is used as is, and a null house type throws, which the link
     * branch's catch turns into a blanked row.
     */
    private String getPrice(MyHoseData bean) {
        if (bean.getHouseType().equals("1")) {
            return bean.getPrice() + "元/月";
        } else if (bean.getHouseType().equals("2")) {
            return bean.getPrice() + "万";
        } else if (bean.getHouseType().equals("3")) {
            return bean.getPrice() + "元/m²";
        } else {
            return bean.getPrice() + "元/m²";
        }
    }

    /**
     * Universal Image Loader options. coll_house is shown while loading, for an empty URI and on
     * failure. RGB_565 uses two bytes per pixel instead of four for ARGB_8888, and results are
     * cached in memory and on disk with EXIF orientation applied.
     */
    private DisplayImageOptions getImageOptions() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.coll_house)
                .showImageForEmptyUri(R.drawable.coll_house)
                .showImageOnFail(R.drawable.coll_house)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .build();
        return options;
    }

    /**
     * Holder for audio rows. Beyond the checkbox handling it shares with the other holders, a
     * normal-mode tap plays the voice message instead of calling onItemClick. audioPlay is
     * animated during playback, and tvContent shows the seconds reached as playback progresses.
     */
    class AudioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private CheckBox chebox;
        private ConstraintLayout layoutContent;
        private ImageView headImg;
        private TextView tvContent;
        private TextView time;
        private ImageView audioPlay;
        private MessageAudioControl audioControl;

        public AudioViewHolder(View itemView) {
            super(itemView);
            chebox = itemView.findViewById(R.id.chebox);
            layoutContent = itemView.findViewById(R.id.layout_content);
            headImg = itemView.findViewById(R.id.img);
            tvContent = itemView.findViewById(R.id.tv_content);
            time = itemView.findViewById(R.id.time);
            audioPlay = itemView.findViewById(R.id.audio_play);

            // Keeps the selection map in step with the box and enforces a limit of 20. On a 21st
            // selection the toast is shown and setChecked(false) re-enters this listener, which
            // removes the id (back to 20) and calls onChebox; the remove that follows in the outer
            // call is then a no-op. A position below zero means the holder is no longer bound, so
            // nothing is recorded.
            chebox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int pos = getAdapterPosition();
                    if (pos < 0) return;
                    if (isChecked) {
                        map.put(mList.get(getAdapterPosition()).getId(), mList.get(getAdapterPosition()));
                    } else {
                        map.remove(mList.get(getAdapterPosition()).getId());
                    }
                    if (map.size() > 20) {
                        ToastUtil.showSingletonToast("您一次最多选择20条消息");
                        AudioViewHolder.this.chebox.setChecked(false);
                        map.remove(mList.get(getAdapterPosition()).getId());

                    } else {
                        clickListener.onChebox();
                    }
                }
            });
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            // Fetched once when the holder is built and reused for every tap on this row; the null
            // checks before playback still allow for it being absent.
            audioControl = MessageAudioControl.getInstance(mContext);
        }

        /**
         * Reports the click to DSAgent, then acts by mode. In edit mode it toggles the checkbox,
         * which goes through the checked listener. In normal mode, an incoming message whose
         * attachment has not finished transferring is ignored; otherwise the animation drawable is
         * set and playback is requested with 500 as the delay argument. A message that getMessgae
         * cannot return is loaded first and handled by MySeachIMMessage in the same way.
         */
        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int pos = getAdapterPosition();
            if (pos < 0) return;
            if (editType == 0) {
                CollectEntity item = mList.get(pos);
                IMMessage message = CollectMsgUtil.getMessgae(item.getMsgIdServer());
                if (audioControl != null && message != null) {
                    if (message.getDirect() == MsgDirectionEnum.In && message.getAttachStatus() != AttachStatusEnum.transferred)
                        return;
                    initPlayAnim(audioPlay);
                    audioControl.startPlayAudioDelay(500, message, new MyAudioControlListener(audioPlay, tvContent));
                } else {
                    CollectMsgUtil.loadMessage(item.getSourceId(), item.getMsgScene(), item.getMsgTime(), item.getMsgIdServer(), (new MySeachIMMessage(audioPlay, tvContent, audioControl)));
                }
            } else {
                chebox.setChecked(!chebox.isChecked());
            }
        }

        /**
         * Returns true in every case so the long press is consumed. In normal mode it goes to
         * onItemLongClick with the bound entity; in edit mode it toggles the selection instead.
         */
        @Override
        public boolean onLongClick(View v) {
            int pos = getAdapterPosition();
            if (pos < 0) return true;
            if (editType == 0) {
                clickListener.onItemLongClick(v, pos, mList.get(pos));
            } else {
                chebox.setChecked(!chebox.isChecked());
            }
            return true;
        }
    }

    /**
     * Connects playback callbacks to one row's views. The ready callback starts the animation,
     * progress updates the seconds text, and the end callback restores the full duration and the
     * still frame.
     */
    class MyAudioControlListener implements BaseAudioControl.AudioControlListener {
        private ImageView playingAnimation;
        private TextView audioDuration;

        public MyAudioControlListener(ImageView playingAnimation, TextView audioDuration) {
            this.playingAnimation = playingAnimation;
            this.audioDuration = audioDuration;
        }

        @Override
        public void updatePlayingProgress(Playable audio, long millisecond) {
            // Progress past the clip's duration is ignored, so the text never shows more seconds
            // than the clip holds.
            if (millisecond > audio.getDuration()) {
                return;
            }
            updateTime(millisecond, audioDuration);
        }

        /**
         * Runs after initPlayAnim has set the animation drawable, so play finds an
         * AnimationDrawable to start.
         */
        @Override
        public void onAudioControllerReady(Playable audio) {
            play(playingAnimation);
        }

        /**
         * The text is reset to the full length before the animation stops, so a finished row looks
         * like an unplayed one again.
         */
        @Override
        public void onEndPlay(Playable audio) {
            updateTime(audio.getDuration(), audioDuration);
            stop(playingAnimation);
        }
    }

    /**
     * Callback for an audio message that had to be loaded first. It applies the same
     * incoming-not-transferred check as AudioViewHolder.onClick before starting playback. A null
     * message or a failed load does nothing.
     */
    class MySeachIMMessage implements CollectMsgUtil.IMMessageCallback<IMMessage> {
        private ImageView playingAnimation;
        private TextView audioDuration;
        private MessageAudioControl audioControl;

        public MySeachIMMessage(ImageView playingAnimation, TextView audioDuration, MessageAudioControl audioControl) {
            this.playingAnimation = playingAnimation;
            this.audioDuration = audioDuration;
            this.audioControl = audioControl;
        }

        @Override
        public void onSuccess(IMMessage t) {
            // Both the control and the loaded message must be present. With either missing, the
            // tap has no visible effect.
            if (audioControl != null && t != null) {
                if (t.getDirect() == MsgDirectionEnum.In && t.getAttachStatus() != AttachStatusEnum.transferred)
                    return;
                initPlayAnim(playingAnimation);
                audioControl.startPlayAudioDelay(500, t,
                        new MyAudioControlListener(playingAnimation, audioDuration));
            }
        }

        @Override
        public void onFailed() {

        }
    }


    /**
     * Holder for link rows. tvDes, the vDes divider and tvDes2 are shown or hidden per link type
     * in onBindViewHolder, so their visibility must be set on every bind of a recycled holder.
     */
    class LinkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private CheckBox chebox;
        private ConstraintLayout layoutContent;
        private ImageView headImg;
        private TextView tvContent;
        private TextView time;
        private TextView tvDes;
        private View vDes;
        private TextView tvDes2;

        public LinkViewHolder(View itemView) {
            super(itemView);
            chebox = itemView.findViewById(R.id.chebox);
            layoutContent = itemView.findViewById(R.id.layout_content);
            headImg = itemView.findViewById(R.id.head_img);
            tvContent = itemView.findViewById(R.id.tv_content);
            time = itemView.findViewById(R.id.time);
            tvDes = itemView.findViewById(R.id.tv_des);
            vDes = itemView.findViewById(R.id.v_des);
            tvDes2 = itemView.findViewById(R.id.tv_des2);
            // Same selection bookkeeping and 20-entry cap as the audio holder's listener: the
            // uncheck re-enters this listener, and that nested call removes the id and calls
            // onChebox.
            chebox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int pos = getAdapterPosition();
                    if (pos < 0) return;
                    if (isChecked) {
                        map.put(mList.get(getAdapterPosition()).getId(), mList.get(getAdapterPosition()));
                    } else {
                        map.remove(mList.get(getAdapterPosition()).getId());
                    }
                    if (map.size() > 20) {
                        ToastUtil.showSingletonToast("您一次最多选择20条消息");
                        LinkViewHolder.this.chebox.setChecked(false);
                        map.remove(mList.get(getAdapterPosition()).getId());

                    } else {
                        clickListener.onChebox();
                    }
                }
            });
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * Normal-mode taps go to onItemClick with the bound position and entity; edit-mode taps
         * toggle the checkbox instead. A position below zero means the row is gone, so the tap is
         * dropped.
         */
        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int pos = getAdapterPosition();
            if (pos < 0) return;
            if (editType == 0) {
                clickListener.onItemClick(v, pos, mList.get(pos));
            } else {
                chebox.setChecked(!chebox.isChecked());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int pos = getAdapterPosition();
            if (pos < 0) return true;
            if (editType == 0) {
                clickListener.onItemLongClick(v, pos, mList.get(pos));
            } else {
                chebox.setChecked(!chebox.isChecked());
            }
            return true;
        }
    }

    /**
     * Holder for file rows. onBindViewHolder fills only the name and size views; the other views
     * it looks up stay as the layout defines them.
     */
    class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private CheckBox chebox;
        private ConstraintLayout layoutContent;
        private ImageView headImg;
        private TextView tvContent;
        private TextView time;
        private TextView tvDes;
        private View vDes;
        private TextView tvDes2;

        public FileViewHolder(View itemView) {
            super(itemView);
            chebox = itemView.findViewById(R.id.chebox);
            layoutContent = itemView.findViewById(R.id.layout_content);
            headImg = itemView.findViewById(R.id.img);
            tvContent = itemView.findViewById(R.id.tv_content);
            time = itemView.findViewById(R.id.time);
            tvDes = itemView.findViewById(R.id.tv_des);
            vDes = itemView.findViewById(R.id.v_des);
            tvDes2 = itemView.findViewById(R.id.tv_des2);
            chebox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int pos = getAdapterPosition();
                    if (pos < 0) return;
                    if (isChecked) {
                        map.put(mList.get(getAdapterPosition()).getId(), mList.get(getAdapterPosition()));
                    } else {
                        map.remove(mList.get(getAdapterPosition()).getId());
                    }
                    if (map.size() > 20) {
                        ToastUtil.showSingletonToast("您一次最多选择20条消息");
                        FileViewHolder.this.chebox.setChecked(false);
                        map.remove(mList.get(getAdapterPosition()).getId());

                    } else {
                        clickListener.onChebox();
                    }
                }
            });
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int pos = getAdapterPosition();
            if (pos < 0) return;
            if (editType == 0) {
                clickListener.onItemClick(v, pos, mList.get(pos));
            } else {
                chebox.setChecked(!chebox.isChecked());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int pos = getAdapterPosition();
            if (pos < 0) return true;
            if (editType == 0) {
                clickListener.onItemLongClick(v, pos, mList.get(pos));
            } else {
                chebox.setChecked(!chebox.isChecked());
            }
            return true;
        }
    }

    /**
     * Holder for video rows. headImg receives the thumbnail, possibly after an asynchronous load
     * that first checks this holder still shows the same entry.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private CheckBox chebox;
        private ConstraintLayout layoutContent;
        private ImageView headImg;
        private TextView tvContent;
        private TextView time;
        private TextView tvDes;

        public VideoViewHolder(View itemView) {
            super(itemView);
            chebox = itemView.findViewById(R.id.chebox);
            layoutContent = itemView.findViewById(R.id.layout_content);
            headImg = itemView.findViewById(R.id.img);
            tvContent = itemView.findViewById(R.id.tv_content);
            time = itemView.findViewById(R.id.time);
            tvDes = itemView.findViewById(R.id.tv_des);
            chebox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int pos = getAdapterPosition();
                    if (pos < 0) return;
                    if (isChecked) {
                        map.put(mList.get(getAdapterPosition()).getId(), mList.get(getAdapterPosition()));
                    } else {
                        map.remove(mList.get(getAdapterPosition()).getId());
                    }
                    if (map.size() > 20) {
                        ToastUtil.showSingletonToast("您一次最多选择20条消息");
                        VideoViewHolder.this.chebox.setChecked(false);
                        map.remove(mList.get(getAdapterPosition()).getId());

                    } else {
                        clickListener.onChebox();
                    }
                }
            });

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int pos = getAdapterPosition();
            if (pos < 0) return;
            if (editType == 0) {
                clickListener.onItemClick(v, pos, mList.get(pos));
            } else {
                chebox.setChecked(!chebox.isChecked());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int pos = getAdapterPosition();
            if (pos < 0) return true;
            if (editType == 0) {
                clickListener.onItemLongClick(v, pos, mList.get(pos));
            } else {
                chebox.setChecked(!chebox.isChecked());
            }
            return true;
        }
    }

    /**
     * Holder for location rows; onBindViewHolder fills only tvContent and tvDes.
     */
    class GeoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private CheckBox chebox;
        private ConstraintLayout layoutContent;
        private ImageView headImg;
        private TextView tvContent;
        private TextView time;
        private TextView tvDes;
        private View vDes;
        private TextView tvDes2;

        public GeoViewHolder(View itemView) {
            super(itemView);
            chebox = itemView.findViewById(R.id.chebox);
            layoutContent = itemView.findViewById(R.id.layout_content);
            headImg = itemView.findViewById(R.id.img);
            tvContent = itemView.findViewById(R.id.tv_content);
            time = itemView.findViewById(R.id.time);
            tvDes = itemView.findViewById(R.id.tv_des);
            vDes = itemView.findViewById(R.id.v_des);
            tvDes2 = itemView.findViewById(R.id.tv_des2);
            chebox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int pos = getAdapterPosition();
                    if (pos < 0) return;
                    if (isChecked) {
                        map.put(mList.get(getAdapterPosition()).getId(), mList.get(getAdapterPosition()));
                    } else {
                        map.remove(mList.get(getAdapterPosition()).getId());
                    }
                    if (map.size() > 20) {
                        ToastUtil.showSingletonToast("您一次最多选择20条消息");
                        GeoViewHolder.this.chebox.setChecked(false);
                        map.remove(mList.get(getAdapterPosition()).getId());

                    } else {
                        clickListener.onChebox();
                    }
                }
            });
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int pos = getAdapterPosition();
            if (pos < 0) return;
            if (editType == 0) {
                clickListener.onItemClick(v, pos, mList.get(pos));
            } else {
                chebox.setChecked(!chebox.isChecked());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int pos = getAdapterPosition();
            if (pos < 0) return true;
            if (editType == 0) {
                clickListener.onItemLongClick(v, pos, mList.get(pos));
            } else {
                chebox.setChecked(!chebox.isChecked());
            }
            return true;
        }
    }

    /**
     * Holder shared by text, else and unknown-type rows. headImg is shown only when the entry's
     * HTML yields at least one image link.
     */
    class ElseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private CheckBox chebox;
        private ConstraintLayout layoutContent;
        private ImageView headImg;
        private TextView tvContent;
        private TextView time;

        public ElseViewHolder(View itemView) {
            super(itemView);
            chebox = itemView.findViewById(R.id.chebox);
            layoutContent = itemView.findViewById(R.id.layout_content);
            headImg = itemView.findViewById(R.id.img);
            tvContent = itemView.findViewById(R.id.tv_content);
            time = itemView.findViewById(R.id.time);
            chebox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int pos = getAdapterPosition();
                    if (pos < 0) return;
                    if (isChecked) {
                        map.put(mList.get(getAdapterPosition()).getId(), mList.get(getAdapterPosition()));
                    } else {
                        map.remove(mList.get(getAdapterPosition()).getId());
                    }
                    if (map.size() > 20) {
                        ToastUtil.showSingletonToast("您一次最多选择20条消息");
                        ElseViewHolder.this.chebox.setChecked(false);
                        map.remove(mList.get(getAdapterPosition()).getId());

                    } else {
                        clickListener.onChebox();
                    }
                }
            });

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int pos = getAdapterPosition();
            if (pos < 0) return;
            if (editType == 0) {
                clickListener.onItemClick(v, pos, mList.get(pos));
            } else {
                chebox.setChecked(!chebox.isChecked());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int pos = getAdapterPosition();
            if (pos < 0) return true;
            if (editType == 0) {
                clickListener.onItemLongClick(v, pos, mList.get(pos));
            } else {
                chebox.setChecked(!chebox.isChecked());
            }
            return true;
        }
    }

    /**
     * Holder for note rows, with an optional source icon in headImg and a two-line description.
     */
    class NoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private CheckBox chebox;
        private ConstraintLayout layoutContent;
        private ImageView headImg;
        private TextView tvContent;
        private TextView time;
        private TextView tvDes;

        public NoteViewHolder(View itemView) {
            super(itemView);
            chebox = itemView.findViewById(R.id.chebox);
            layoutContent = itemView.findViewById(R.id.layout_content);
            headImg = itemView.findViewById(R.id.img);
            tvContent = itemView.findViewById(R.id.tv_content);
            time = itemView.findViewById(R.id.time);
            tvDes = itemView.findViewById(R.id.tv_des);
            chebox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int pos = getAdapterPosition();
                    if (pos < 0) return;
                    if (isChecked) {
                        map.put(mList.get(getAdapterPosition()).getId(), mList.get(getAdapterPosition()));
                    } else {
                        map.remove(mList.get(getAdapterPosition()).getId());
                    }
                    if (map.size() > 20) {
                        ToastUtil.showSingletonToast("您一次最多选择20条消息");
                        NoteViewHolder.this.chebox.setChecked(false);
                        map.remove(mList.get(getAdapterPosition()).getId());

                    } else {
                        clickListener.onChebox();
                    }
                }
            });
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int pos = getAdapterPosition();
            if (pos < 0) return;
            if (editType == 0) {
                clickListener.onItemClick(v, pos, mList.get(pos));
            } else {
                chebox.setChecked(!chebox.isChecked());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int pos = getAdapterPosition();
            if (pos < 0) return true;
            if (editType == 0) {
                clickListener.onItemLongClick(v, pos, mList.get(pos));
            } else {
                chebox.setChecked(!chebox.isChecked());
            }
            return true;
        }
    }

    /**
     * Holder for image rows. The picture goes into img, and onBindViewHolder does not fill
     * tvContent.
     */
    class ImgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private CheckBox chebox;
        private ConstraintLayout layoutContent;
        private ImageView img;
        private TextView tvContent;
        private TextView time;

        public ImgViewHolder(View itemView) {
            super(itemView);
            chebox = itemView.findViewById(R.id.chebox);
            layoutContent = itemView.findViewById(R.id.layout_content);
            img = itemView.findViewById(R.id.img);
            tvContent = itemView.findViewById(R.id.tv_content);
            time = itemView.findViewById(R.id.time);


            chebox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int pos = getAdapterPosition();
                    if (pos < 0) return;
                    if (isChecked) {
                        map.put(mList.get(getAdapterPosition()).getId(), mList.get(getAdapterPosition()));
                    } else {
                        map.remove(mList.get(getAdapterPosition()).getId());
                    }
                    if (map.size() > 20) {
                        ToastUtil.showSingletonToast("您一次最多选择20条消息");
                        ImgViewHolder.this.chebox.setChecked(false);
                        map.remove(mList.get(getAdapterPosition()).getId());

                    } else {
                        clickListener.onChebox();
                    }
                }
            });
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int pos = getAdapterPosition();
            if (pos < 0) return;
            if (editType == 0) {
                clickListener.onItemClick(v, pos, mList.get(pos));
            } else {
                chebox.setChecked(!chebox.isChecked());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int pos = getAdapterPosition();
            if (pos < 0) return true;
            if (editType == 0) {
                clickListener.onItemLongClick(v, pos, mList.get(pos));
            } else {
                chebox.setChecked(!chebox.isChecked());
            }
            return true;
        }
    }

    /**
     * Holder for custom rows. It inflates the same layout as ElseViewHolder and is a separate
     * class so that onBindViewHolder can route these rows to the msgs summary.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private CheckBox chebox;
        private ConstraintLayout layoutContent;
        private ImageView headImg;
        private TextView tvContent;
        private TextView time;

        public CustomViewHolder(View itemView) {
            super(itemView);
            chebox = itemView.findViewById(R.id.chebox);
            layoutContent = itemView.findViewById(R.id.layout_content);
            headImg = itemView.findViewById(R.id.img);
            tvContent = itemView.findViewById(R.id.tv_content);
            time = itemView.findViewById(R.id.time);
            chebox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int pos = getAdapterPosition();
                    if (pos < 0) return;
                    if (isChecked) {
                        map.put(mList.get(getAdapterPosition()).getId(), mList.get(getAdapterPosition()));
                    } else {
                        map.remove(mList.get(getAdapterPosition()).getId());
                    }
                    if (map.size() > 20) {
                        ToastUtil.showSingletonToast("您一次最多选择20条消息");
                        CustomViewHolder.this.chebox.setChecked(false);
                        map.remove(mList.get(getAdapterPosition()).getId());

                    } else {
                        clickListener.onChebox();
                    }
                }
            });

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int pos = getAdapterPosition();
            if (pos < 0) return;
            if (editType == 0) {
                clickListener.onItemClick(v, pos, mList.get(pos));
            } else {
                chebox.setChecked(!chebox.isChecked());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int pos = getAdapterPosition();
            if (pos < 0) return true;
            if (editType == 0) {
                clickListener.onItemLongClick(v, pos, mList.get(pos));
            } else {
                chebox.setChecked(!chebox.isChecked());
            }
            return true;
        }
    }

    /**
     * 删除指定view
     */
    public void reomveView(int posotion) {
        // Removes one entry when the index is below the list size, then redraws every row. The
        // selection map is not touched, so a removed entry that was selected stays in it.
        if (mList != null && mList.size() > posotion) {
            mList.remove(posotion);
            notifyDataSetChanged();
        }
    }

    /**
     * 删除指定view
     */
    public void reomveView(Map<Integer, Integer> map) {
        // Only the keys are used, taken as list positions. The entities are collected before any
        // removal because removing by index one at a time shifts later positions: removing
        // positions 1 and 3 from five entries would otherwise take out original positions 1 and 4.
        // removeAll then drops them by equality. Every key must be a valid position, or mList.get
        // throws before anything is removed.
        List<CollectEntity> list = new ArrayList<>();
        Iterator<Integer> it = map.keySet().iterator();
        while (it.hasNext()) {
            int posotion = it.next();
            list.add(mList.get(posotion));
        }
        mList.removeAll(list);
        notifyDataSetChanged();
    }

    /**
     * 圆角图片
     */
    static class GlideRoundTransform extends BitmapTransformation {

        /**
         * Corner radius in pixels: the dp value times the system display density, so 4 dp at
         * density 3.0 gives 12 px. The no-argument constructor uses 4 dp. The transform
         * center-crops to the target size and then draws the crop with rounded corners.
         */
        private float radius = 0f;

        public GlideRoundTransform(int dp) {
            super();
            this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
        }

        public GlideRoundTransform() {
            this(4);
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Rounding is applied to the already cropped bitmap, so the radius is measured against
            // the final outWidth by outHeight image.
            return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
        }

        private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // A pooled bitmap of the same size is used when one is returned, otherwise a new one
            // is created. ARGB_8888 keeps an alpha channel, so the corners outside the rounded
            // rectangle stay transparent.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader paints the source through the rounded-rectangle shape, so only pixels
            // inside it are drawn. CLAMP would matter only outside the source bounds, which the
            // rectangle never reaches because it matches the source size.
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // The disk-cache key combines the class name and the radius, so images rounded with
            // different radii are cached separately. equals and hashCode below use the same
            // radius, so memory-cache identity agrees with it.
            messageDigest.update((getClass().getName() + radius).getBytes(Key.CHARSET));
        }

        @Override
        public boolean equals(Object o) {
            // Two instances are equal exactly when their radii are equal, matching the disk-cache
            // key.
            return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
        }

        @Override
        public int hashCode() {
            // Mixes the class-name hash with the radius bits, so equal radii give equal hashes, as
            // equals requires.
            return getClass().getName().hashCode() * 31 + Float.floatToIntBits(radius);
        }
    }
}

/*
 * A form block for one video entry, holding a category picked from a fixed list, a name limited by
 * a character filter, a mute choice and one local video file with an optional compressed copy. The
 * host creates it with its position and a FragmentManager, installs an OnAddVideoViewListener, and
 * then pushes state in through setUploadVideo, setVideoPath, setVideoTypeSel, setName and setMute.
 * Deleting the block, choosing a file, clearing the video and moving focus to an invalid field are
 * all passed back to the listener with the stored index. Before submitting, the host calls
 * verData, and it can use isEmpty to spot blocks the user never touched.
 */
package com.belrario.oa.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.ui.library.widget.BoldTextView;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.cus.widget.MultiCusPopupWindow;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.activity.VideoPlayerActivity;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加视频
 */
public class AddVideoView extends LinearLayout {

    private TextView tvVideoDelete;
    private ConstraintLayout clVideoType;
    private BoldTextView tvVideoType;
    private ContainsEmojiEditText edName;
    private ImageView imUploadVideo, imVideoPlayIcon, imDeleteVideoIcon;
    private RadioGroup radioGroup;
    private RadioButton rbYes, rbNo;
    /**
     * Set on any change of the checked radio button; isEmpty reads it so a block where only the
     * mute choice changed still counts as filled.
     */
    private boolean isRbChange = false;

    private List<String> videoTypeList = new ArrayList<>();
    /**
     * Position in videoTypeList, or -1 while no category has been picked; verData and isEmpty test
     * for -1.
     */
    private int videoTypeSel = -1;
    /**
     * True only between a successful setUploadVideo and the next clear, whether that clear comes
     * from the delete icon or from setVideoPath with an empty path.
     */
    private boolean hasVideo;
    private String videoPath = "";
    private String compressVideoPath = "";
    private Activity context;
    /**
     * Position reported to every listener callback and shown as index + 1 in toasts, so index 0
     * appears as video 1; setIndex keeps it current when blocks are renumbered.
     */
    private int index;


    private OnAddVideoViewListener onAddVideoViewListener;
    private FragmentManager fragmentManager;
    private View view;
    private BoldTextView tvVideoTitle;

    /**
     * Callbacks carry this block's index so a single listener can serve several blocks;
     * focusableView gets the child that failed validation.
     */
    public interface OnAddVideoViewListener {
        void onDelete(int position);

        void onUploadVideo(int position);

        void onDeleteVideo(int index);

        void focusableView(View view);

    }


    public AddVideoView(Activity context, int index, FragmentManager fragmentManager) {
        super(context);
        this.context = context;
        this.index = index;
        this.fragmentManager = fragmentManager;
        initView();
    }


    /**
     * Views built through the attribute constructors keep fragmentManager null, so the category
     * picker never opens for them.
     */
    public AddVideoView(Activity context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public AddVideoView(Activity context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // The layout is inflated without attaching and then added by hand; every listener below is
        // wired only when inflation returns a view.
        view = LayoutInflater.from(context).inflate(R.layout.view_add_video, this, false);
        if (view != null) {
            addView(view);
            tvVideoTitle = view.findViewById(R.id.tv_video_title);
            tvVideoDelete = view.findViewById(R.id.tv_video_delete);
            clVideoType = view.findViewById(R.id.cl_video_type);
            tvVideoType = view.findViewById(R.id.tv_video_type);
            edName = view.findViewById(R.id.edit_name);
            edName.getPaint().setFakeBoldText(true);
            imUploadVideo = view.findViewById(R.id.img_upload_video);
            imVideoPlayIcon = view.findViewById(R.id.iv_video_icon);
            imDeleteVideoIcon = view.findViewById(R.id.im_delete_video_icon);
            radioGroup = view.findViewById(R.id.rb);
            rbYes = view.findViewById(R.id.yes_rb);
            rbNo = view.findViewById(R.id.no_rb);

            tvVideoDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (onAddVideoViewListener != null) {
                        onAddVideoViewListener.onDelete(index);
                    }
                }
            });

            clVideoType.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // Without a FragmentManager the popup cannot be shown, so the click is
                    // ignored.
                    if (fragmentManager == null) {
                        return;
                    }
                    // The current selection is passed in so the popup can mark it; Ok stores the
                    // chosen position and shows its label.
                    MultiCusPopupWindow.showNewTypePopupWindow(context, fragmentManager, "请选择视频分类", videoTypeList, videoTypeSel, new MultiCusPopupWindow.OnNewTypeListener() {
                        @Override
                        public void Ok(int position) {
                            videoTypeSel = position;
                            tvVideoType.setText(videoTypeList.get(position));
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            });

            edName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    // The whole text must match letters, digits and the CJK ideograph range. On a
                    // mismatch, the first disallowed character from the change start is removed;
                    // calling setText runs this watcher again on the new text.
                    String regEx = "[a-zA-Z\u4e00-\u9fa50-9]+";
                    Pattern p = Pattern.compile(regEx);
                    Matcher m = p.matcher(s.toString());
                    if (!m.matches()) {
                        if (edName.getText().toString().length() == 0) {
                            edName.setText("");
                        } else {
                            StringBuilder builder = new StringBuilder(s.toString());
                            // Scan from where the edit began for the first disallowed character,
                            // stopping at the last index so pos stays in range. Example: "ab!c"
                            // with start 2 stops at once on '!', giving "abc" with the cursor at
                            // 2.
                            int pos = start;
                            while (pos < builder.length() - 1 && p.matcher(String.valueOf(builder.charAt(pos))).matches()) {
                                pos++;
                            }
                            edName.setText(builder.replace(pos, pos + 1, "").toString());
                            edName.setSelection(pos);
                            try {
                                edName.setSelection(pos);
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            imUploadVideo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // With a video attached, a tap plays the original path, not the compressed
                    // one, honouring the mute choice; otherwise the host is asked to supply a
                    // file.
                    if (hasVideo) {
                        Intent intent = new Intent(context, VideoPlayerActivity.class);
                        intent.putExtra("videoUrl", String.format("file://%s", videoPath));
                        intent.putExtra("isMute", isMuteBoolean());
                        context.startActivity(intent);
                    } else {
                        if (onAddVideoViewListener != null) {
                            onAddVideoViewListener.onUploadVideo(index);
                        }
                    }
                }
            });

            // Checked before the change listener is set, so this default leaves isRbChange false.
            rbNo.setChecked(true);
            rbNo.getPaint().setFakeBoldText(true);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    isRbChange = true;
                    if (checkedId == R.id.yes_rb) {
                        rbYes.getPaint().setFakeBoldText(true);
                        rbNo.getPaint().setFakeBoldText(false);
                    } else if (checkedId == R.id.no_rb) {
                        rbYes.getPaint().setFakeBoldText(false);
                        rbNo.getPaint().setFakeBoldText(true);
                    }
                }
            });
        }
        initData();
    }

    /**
     * Fixed category labels; videoTypeSel indexes this list, so its order decides which number the
     * host receives.
     */
    private void initData() {
        videoTypeList.add("小区管理");
        videoTypeList.add("小区设施");
        videoTypeList.add("小区楼栋");
        videoTypeList.add("小区环境");
        videoTypeList.add("周边配套");
    }

    public void setDeleteVisibility(int visibility) {

        if (tvVideoDelete != null) {
            tvVideoDelete.setVisibility(visibility);
        }

    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setVideoTitle(String title) {
        if (tvVideoTitle != null) {
            tvVideoTitle.setText(title);
        }
    }

    public String getName() {
        if (edName == null) {
            return "";
        } else {
            return edName.getText().toString();
        }
    }

    /**
     * Encodes the mute choice as 1 for yes and 2 for no, matching setMute, which treats 1 as yes
     * and any other value as no.
     */
    public int isMute() {
        return rbYes.isChecked() ? 1 : 2;
    }

    public boolean isMuteBoolean() {
        return rbYes.isChecked();
    }

    /**
     * Checks run in a fixed order and stop at the first failure: category, name present, name
     * length 2 to 8, video attached, file size. Each failure returns false after an optional
     * toast, and except for the length check it asks the listener to focus the offending field.
     */
    public boolean verData(boolean isToast) {
        if (videoTypeSel == -1) {
            if (isToast) {
                ToastUtil.showCustomViewToast(context, "视频" + (index + 1) + "的视频分类未填写", -1, false, true);
            }
            if (onAddVideoViewListener != null) {
                onAddVideoViewListener.focusableView(clVideoType);
            }
            return false;
        }

        if (TextUtil.isEmptyContent(edName.getText().toString())) {
            if (isToast) {
                ToastUtil.showCustomViewToast(context, "视频" + (index + 1) + "的视频命名未填写", -1, false, true);
            }
            if (onAddVideoViewListener != null) {
                onAddVideoViewListener.focusableView(edName);
            }
            return false;
        }

        if (TextUtil.isEmptyContent(edName.getText().toString()) || (edName.getText().toString().length() < 2 || edName.getText().toString().length() > 8)) {
            if (isToast) {
                ToastUtil.showCustomViewToast(context, "视频命名请输入2-8字", -1, false, true);
            }
            return false;
        }

        if (!hasVideo) {
            if (isToast) {
                ToastUtil.showCustomViewToast(context, "视频" + (index + 1) + "未上传视频", -1, false, true);
            }
            if (onAddVideoViewListener != null) {
                onAddVideoViewListener.focusableView(imUploadVideo);
            }
            return false;
        }


        // Size is checked on the compressed copy when one exists, otherwise on the original.
        String localPath = TextUtil.isEmptyContent(compressVideoPath) ? videoPath : compressVideoPath;
        int fileSize = (int) CommonUtils.getFileSize(localPath);
        // The int value from CommonUtils.getFileSize is compared with 200, the limit named in the
        // toast.
        if (fileSize > 200) {
            if (isToast) {
                ToastUtil.showSingletonToast("视频" + (index + 1) + "上传的视频文件超过200M，请重新上传");
            }
            if (onAddVideoViewListener != null) {
                onAddVideoViewListener.focusableView(imUploadVideo);
            }
            return false;
        }

        return true;
    }

    /**
     * Returns early without changing any state when the views are missing, the path is empty or
     * the file does not exist. Otherwise it shows a thumbnail, reveals the play and delete icons
     * and records both paths.
     */
    public void setUploadVideo(final String videoPath, String compressVideoPath) {
        if (imUploadVideo == null) {
            return;
        }
        if (TextUtil.isEmptyContent(videoPath)) {
            return;
        }

        File file = new File(videoPath);
        if (!file.exists()) {
            return;
        }

        Glide.with(context).load(String.format("file://%s", videoPath)).into(imUploadVideo);
        imVideoPlayIcon.setVisibility(VISIBLE);
        imDeleteVideoIcon.setVisibility(VISIBLE);
        // Each call installs a fresh delete handler that replaces the earlier one. Clearing
        // restores the placeholder image and resets hasVideo, but leaves videoPath and
        // compressVideoPath as they were.
        imDeleteVideoIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onAddVideoViewListener != null) {
                    onAddVideoViewListener.onDeleteVideo(index);
                }
                imUploadVideo.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.upload_video));
                hasVideo = false;
                imDeleteVideoIcon.setVisibility(GONE);
                imVideoPlayIcon.setVisibility(GONE);
            }
        });

        hasVideo = true;
        this.videoPath = videoPath;
        this.compressVideoPath = compressVideoPath;
    }

    /**
     * Returns null when the source cannot be opened or no frame is available; the retriever is
     * released in every case.
     */
    public Bitmap getVideoThumbnail(String path) {
        Bitmap bitmap = null;
        //获取视频的缩略图
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            bitmap = mmr.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public void setOnAddVideoViewListener(OnAddVideoViewListener onAddVideoViewListener) {
        this.onAddVideoViewListener = onAddVideoViewListener;
    }

    /**
     * An empty path clears hasVideo, but a non-empty path does not set it; only setUploadVideo
     * marks a video as attached.
     */
    public void setVideoPath(String videoPath, String compressVideoPath) {
        if (TextUtil.isEmptyContent(videoPath)) {
            hasVideo = false;
        }
        this.videoPath = videoPath;
        this.compressVideoPath = compressVideoPath;
    }

    /**
     * Gives the index as text, so an unset category comes back as "-1".
     */
    public String getVideoTypeSel() {
        return String.valueOf(videoTypeSel);
    }

    public int getVideoTypeInt() {
        return videoTypeSel;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getCompressVideoPath() {
        return compressVideoPath;
    }

    /**
     * Any value is stored, but the label changes only for a valid index; an out-of-range value
     * keeps the old text.
     */
    public void setVideoTypeSel(int videoTypeSel) {
        this.videoTypeSel = videoTypeSel;
        if (videoTypeSel != -1 && videoTypeSel < videoTypeList.size()) {
            tvVideoType.setText(videoTypeList.get(videoTypeSel));
        }
    }

    /**
     * An empty name is ignored, so this cannot clear a name already typed.
     */
    public void setName(String name) {
        if (!TextUtil.isEmptyContent(name)) {
            edName.setText(name);
        }
    }

    /**
     * When setMute changes the checked button, the group listener sets isRbChange, so isEmpty will
     * then report false.
     */
    public void setMute(int isMute) {
        if (isMute == 1) {
            rbYes.setChecked(true);
        } else {
            rbNo.setChecked(true);
        }
    }

    /**
     * True only when no category, no name and no video are set and the mute choice has never
     * changed.
     */
    public boolean isEmpty() {
        return videoTypeSel == -1 && TextUtil.isEmptyContent(getName()) && !hasVideo && !isRbChange;
    }
}

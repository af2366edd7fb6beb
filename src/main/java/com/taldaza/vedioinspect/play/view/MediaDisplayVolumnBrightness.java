/*
 * Overlay that shows brightness and volume dialogs, each with a 16-block DisplayProgressBar, while
 * the user adjusts them. udpateVolumn also applies the volume to the shared FloatingPlayer view,
 * whereas udpateBrightness only updates the display. hideView hides both dialogs, and
 * setVolumnText swaps the volume label and icon between mute and normal.
 */
package com.taldaza.vedioinspect.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.ksyun.media.player.KSYTextureView;
import com.taldaza.vedioinspect.model.FloatingPlayer;
import com.taldaza.videoinspect.R;

public class MediaDisplayVolumnBrightness extends FrameLayout implements OnClickListener {
    public MediaDisplayVolumnBrightness(Context context) {
        super(context);
        initView(context);
    }

    private RelativeLayout mDisplayDialogBrightness;
    private DisplayProgressBar mDiaplayProgressBrightness;
    private RelativeLayout mDisplayDialogVolumn;
    private TextView mVolumnText;
    private ImageView mVolumnImage;
    private DisplayProgressBar mDiaplayProgressVolumn;

    public MediaDisplayVolumnBrightness(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MediaDisplayVolumnBrightness(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.biz_video_media_display_vb, this);
        mDisplayDialogBrightness = (RelativeLayout) findViewById(R.id.display_dialog_brightness);
        mDiaplayProgressBrightness = (DisplayProgressBar) findViewById(R.id.diaplay_progress_brightness);
        mDisplayDialogVolumn = (RelativeLayout) findViewById(R.id.display_dialog_volumn);
        mVolumnText = (TextView) findViewById(R.id.volumn_text);
        mVolumnImage = (ImageView) findViewById(R.id.volumn_image);
        mDiaplayProgressVolumn = (DisplayProgressBar) findViewById(R.id.diaplay_progress_volumn);
        initData();
    }

    public void udpateVolumn(float percent) {
        // Relies on FloatingPlayer.init having run first; otherwise this view is null and the
        // setVolume call fails.
        KSYTextureView mKsyTextureView = FloatingPlayer.getInstance().getKSYTextureView();
        mDiaplayProgressVolumn.setMax(16);
        // The bar shows half the percent in blocks. For example, percent 1.0 gives 8 of 16 blocks
        // and 0.5 gives 4, and the (int) cast truncates toward zero.
        mDiaplayProgressVolumn.setProgress((int) (16 * percent * 0.5f));
        mDisplayDialogVolumn.setVisibility(VISIBLE);
        // The same percent is passed for both the left and right channels.
        mKsyTextureView.setVolume(percent, percent);

    }

    public void setVolumnText(boolean volumn){
        if(volumn) {
            mVolumnText.setText("静音");
            mVolumnImage.setImageResource(R.mipmap.novolumn);
        }else{
            mVolumnText.setText("音量");
            mVolumnImage.setImageResource(R.mipmap.volumn1);
        }
    }
    public void udpateBrightness(float percent) {
        mDiaplayProgressBrightness.setMax(16);
        // Uses full scale here, so percent 0.5 gives 8 blocks and 1.0 gives all 16.
        mDiaplayProgressBrightness.setProgress((int) (16 * percent));
        mDisplayDialogBrightness.setVisibility(VISIBLE);
    }

    public void hideView() {
        // GONE removes both dialogs from layout until the next update shows one again.
        mDisplayDialogBrightness.setVisibility(GONE);
        mDisplayDialogVolumn.setVisibility(GONE);
    }

    private void initData() {
    }

    @Override
    public void onClick(View view) {
        // Only reports the click to DSAgent; nothing else happens.
        DSAgent.onClickView(view);
    }
}

package com.belrario.videorecord;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.belrario.base.activity.BaseActivity;

import java.io.File;

/**
 * Plays the video just recorded (ConfigRecordManager's video path) in a loop. "使用" returns it as
 * "outputPath" with RESULT_OK; "重拍" discards it (deleting the file when the settings say so) and
 * goes back.
 */
public class RecordPreviewActivity extends BaseActivity {

    private VideoView videoView;
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPath = ConfigRecordManager.getInstance().getmVideoPath();

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button retake = new Button(this);
        retake.setText("重拍");
        Button use = new Button(this);
        use.setText("使用");
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        bar.addView(retake, itemParams);
        bar.addView(use, itemParams);
        root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        retake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigRecordManager.getInstance().isDeleteOriginalVideo() && !TextUtils.isEmpty(videoPath)) {
                    new File(videoPath).delete();
                }
                ConfigRecordManager.getInstance().setmVideoPath("");
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("outputPath", videoPath);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        if (!TextUtils.isEmpty(videoPath)) {
            videoView.setVideoPath(videoPath);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);
                    videoView.start();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(videoPath)) {
            videoView.start();
        }
    }
}

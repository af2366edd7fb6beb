package com.belrario.mobile.shaky;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Sends the feedback of a shake by e-mail: the screenshot attached, the collected data as text.
 */
public class EmailShakeDelegate extends ShakeDelegate {

    private final String to;

    public EmailShakeDelegate(String to) {
        this.to = to;
    }

    @Override
    public void submit(Activity activity, Result result) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, "App feedback");
        StringBuilder body = new StringBuilder();
        for (String key : result.getData().keySet()) {
            body.append(key).append(": ").append(result.getData().get(key)).append('\n');
        }
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        Uri screenshot = result.getScreenshotUri();
        if (screenshot != null) {
            intent.putExtra(Intent.EXTRA_STREAM, screenshot);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        activity.startActivity(Intent.createChooser(intent, "发送反馈"));
    }
}

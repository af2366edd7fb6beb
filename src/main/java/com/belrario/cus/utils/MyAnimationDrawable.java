/*
 * Plays a frame animation from an animation-list XML resource into an ImageView in two ways. The
 * instance path reads each item's image file as raw bytes on a background thread, then on the main
 * thread shows the frames one at a time, decoding only the next frame ahead and recycling the
 * previous bitmap, so only a few bitmaps are held at once. That path loops until clear() is called
 * or the view shows another drawable. The static path decodes every frame into an
 * AnimationDrawable first and steps through them once with Handler delays. Both stop advancing
 * when the view's current drawable is no longer the frame they set.
 */
package com.belrario.cus.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MyAnimationDrawable {
    /**
     * One frame of the instance path: the encoded image bytes, the decoded drawable (held only
     * while the frame is current or being prefetched), the display time in ms, and isReady.
     */
    public class MyFrame {

        byte[] bytes;
        Drawable drawable;
        int duration;

        /**
         * A handshake between the previous frame's display timer and this frame's background
         * decode: the first of the two to finish sets it true, and the second sees true and moves
         * on to this frame.
         */
        boolean isReady = false;

    }

    public interface OnDrawableLoadedListener {
        void onDrawableLoaded(List<MyFrame> list);
    }

    /**
     * Checked at the start of each animateRawManually call; set only by clear().
     */
    private boolean stop = false;

    /**
     * 通过xml获取资源
     *
     * @param id
     * @param view
     * @param onStartRunnable
     * @param onFinishRunnable
     */
    public void animateRawManuallyFromXML(int id, final ImageView view, final Runnable onStartRunnable, final Runnable onFinishRunnable) {
        // Loading is asynchronous: onStartRunnable runs on the main thread only after all frames
        // have been read, just before the first frame is shown.
        loadRaw(id, view.getContext(), new OnDrawableLoadedListener() {

            @Override
            public void onDrawableLoaded(List<MyFrame> myFrames) {

                if (onStartRunnable != null)
                    onStartRunnable.run();
                animateRawManually(myFrames, view, onFinishRunnable);
            }
        });
    }

    /**
     * 读取资源
     *
     * @param id
     * @param applicationContext
     * @param listener
     */
    private void loadRaw(final int id, final Context applicationContext, final OnDrawableLoadedListener listener) {
        loadFromXml(id, applicationContext, listener);

    }

    /**
     * 加载xml动画文件
     *
     * @param resId              动画id
     * @param context
     * @param onDrawableLoadedListener
     */
    private void loadFromXml(final int resId, final Context context, final OnDrawableLoadedListener onDrawableLoadedListener) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND); // 设置线程的优先级别
                final List<MyFrame> myFrames = new ArrayList<MyFrame>();
                XmlResourceParser xml = context.getResources().getXml(resId);

                byte[] bytes;
                int duration;
                try {
                    int eventType = xml.getEventType();
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        switch (eventType) {
                            case XmlPullParser.START_DOCUMENT:
                                break;
                            case XmlPullParser.START_TAG:
                                if ("item".equals(xml.getName())) {
                                    bytes = null;
                                    // Each item starts with no bytes and 1000 ms, so an item
                                    // without a duration lasts one second and an item without a
                                    // drawable is shown as an empty image.
                                    duration = 1000;
                                    for (int i = 0; i < xml.getAttributeCount(); i++) {
                                        if ("drawable".equals(xml.getAttributeName(i))) {
                                            // The parser gives a resource reference as "@"
                                            // followed by the numeric resource id; substring(1)
                                            // drops the "@" before parsing.
                                            int identifier = Integer.parseInt(xml.getAttributeValue(i).substring(1));
                                            // openRawResource yields the encoded image file, not a
                                            // bitmap; decoding waits until the frame is about to
                                            // be shown, and toByteArray closes the stream.
                                            bytes = toByteArray(context.getResources().openRawResource(identifier));
                                        } else if ("duration".equals(xml.getAttributeName(i)))
                                            duration = xml.getAttributeIntValue(i, 1000);
                                    }
                                    MyFrame f = new MyFrame();
                                    f.bytes = bytes;
                                    f.duration = duration;
                                    myFrames.add(f);

                                }
                                break;
                            case XmlPullParser.END_TAG:
                                break;
                        }
                        eventType = xml.next();
                    }
                } catch (IOException e) {
                    // A read or parse error is only logged; the frames collected so far, possibly
                    // none, are still delivered below.
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } finally {
                    xml.close();
                }
                // The listener is posted to the main looper because it touches the ImageView.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (onDrawableLoadedListener != null)
                            onDrawableLoadedListener.onDrawableLoaded(myFrames);
                    }
                });
            }
        }).start();

    }
    /**
     * 手动动画
     * @param myFrames
     * @param view
     * @param onFinishRunnable
     */
    private void animateRawManually(final List<MyFrame> myFrames, final ImageView view, final Runnable onFinishRunnable) {

        animateRawManually(myFrames, view, onFinishRunnable, 0);
    }

    private void animateRawManually(final List<MyFrame> myFrames, final ImageView view, final Runnable onFinishRunnable, final int frameNumber) {
        if (stop)
            return;
        final MyFrame thisFrame = myFrames.get(frameNumber);
        if (frameNumber == 0) {
            // Frame 0 is decoded here on the main thread because no earlier frame prefetched it.
            // Clearing the last frame's isReady removes the state left from the previous pass.
            thisFrame.drawable = thisFrame.bytes == null ? null : new BitmapDrawable(view.getContext().getResources(), BitmapFactory.decodeByteArray(thisFrame.bytes, 0, thisFrame.bytes.length));
            myFrames.get(myFrames.size() - 1).isReady = false;
        } else {
            final MyFrame lastFrame = myFrames.get(frameNumber - 1);
            // Before this frame is shown, the previous frame's bitmap is recycled and dropped and
            // its flag is reset.
            if (lastFrame.drawable != null)
                ((BitmapDrawable) lastFrame.drawable).getBitmap().recycle();
            lastFrame.drawable = null;
            lastFrame.isReady = false;
        }
        view.setImageDrawable(thisFrame.drawable);
        // When this frame's time is up and the view still shows it, the code advances if the next
        // frame's decode has finished, or else sets its flag so the decode moves on when it ends.
        // Example: with a duration of 100 ms and a decode of 150 ms, the timer sets the flag at
        // 100 ms and the decode advances at 150 ms. After the last frame, onFinishRunnable runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view.getDrawable() == thisFrame.drawable) {
                    if (frameNumber + 1 < myFrames.size()) {
                        final MyFrame nextFrame = myFrames.get(frameNumber + 1);
                        if (nextFrame.isReady)
                            animateRawManually(myFrames, view, onFinishRunnable, frameNumber + 1);
                        else
                            nextFrame.isReady = true;
                    } else if (onFinishRunnable != null)
                        onFinishRunnable.run();
                }
            }
        }, thisFrame.duration);
        if (frameNumber + 1 < myFrames.size())
            new Thread(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND); // 设置线程的优先级别
                    final MyFrame nextFrame = myFrames.get(frameNumber + 1);
                    if (nextFrame.bytes != null)
                        nextFrame.drawable = new BitmapDrawable(view.getContext().getResources(), BitmapFactory.decodeByteArray(nextFrame.bytes, 0, nextFrame.bytes.length));
                    // The result is handed to the main thread, so the flag check and the advance
                    // cannot race with the timer callback.
                    new Handler(view.getContext().getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (nextFrame.isReady)
                                animateRawManually(myFrames, view, onFinishRunnable, frameNumber + 1);
                            else
                                nextFrame.isReady = true;
                        }
                    });

                }
            }).start();
        else {
            // The last frame has no next frame to decode. The loop restarts at frame 0 after twice
            // its duration: with 100 ms, onFinishRunnable runs at 100 ms and frame 0 appears at
            // 200 ms, provided the view still shows the last frame.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (view.getDrawable() == thisFrame.drawable)
                        animateRawManually(myFrames, view, onFinishRunnable, 0);

                }
            }, thisFrame.duration * 2);
        }


    }

    /**
     * animateManuallyFromRawResource
     *
     * @param id
     * @param view
     * @param onStartRunnable
     * @param onFinishRunnable
     * @param ms
     * @throws IOException
     * @throws XmlPullParserException
     */
    @SuppressWarnings("deprecation")
    public static void animateManuallyFromRawResource(int id, final ImageView view, final Runnable onStartRunnable, final Runnable onFinishRunnable, int ms) throws IOException,
            XmlPullParserException {

        // Decodes every frame on the calling thread before showing any, so all bitmaps are held at
        // once. It must run on the main thread, since it sets the view's image and creates a
        // Handler on the current Looper.
        AnimationDrawable animationDrawable = new AnimationDrawable();

        XmlResourceParser xml = view.getContext().getResources().getXml(id);
        byte[] bytes;
        BitmapDrawable drawable;
        // 未设置duration的帧沿用上一次的时长
        int duration = ms;
        try {
        int eventType = xml.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    if ("item".equals(xml.getName())) {

                        bytes = null;
                        drawable = null;
                        for (int i = 0; i < xml.getAttributeCount(); i++) {

                            if ("drawable".equals(xml.getAttributeName(i))) {
                                int identifier = Integer.parseInt(xml.getAttributeValue(i).substring(1));
                                bytes = toByteArray(view.getContext().getResources().openRawResource(identifier));
                                drawable = new BitmapDrawable(view.getContext().getResources(), BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                            } else if ("duration".equals(xml.getAttributeName(i)))
                                duration = xml.getAttributeIntValue(i, 66);

                        }

                        // Each item is added, including one with no drawable attribute, whose
                        // drawable stays null.
                        animationDrawable.addFrame(drawable, duration);

                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            eventType = xml.next();
        }
        } finally {
            xml.close();
        }

        if (onStartRunnable != null)
            onStartRunnable.run();

        animateDrawableManually(animationDrawable, view, onFinishRunnable, 0);
    }

    /**
     * Shows one frame and, after that frame's duration, moves to the next if the view still shows
     * it; after the last frame it runs onFinishRunnable once and does not loop.
     */
    private static void animateDrawableManually(final AnimationDrawable animationDrawable, final ImageView view, final Runnable onFinishRunnable, final int frameNumber) {
        final Drawable lastDrawable = animationDrawable.getFrame(frameNumber);
        view.setImageDrawable(lastDrawable);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view.getDrawable() == lastDrawable)
                    if (frameNumber + 1 < animationDrawable.getNumberOfFrames())
                        animateDrawableManually(animationDrawable, view, onFinishRunnable, frameNumber + 1);
                    else if (onFinishRunnable != null)
                        onFinishRunnable.run();

            }
        }, animationDrawable.getDuration(frameNumber));

    }

    private static byte[] toByteArray(InputStream inputStream) throws IOException {
        // Reads the whole stream into memory and closes it even when copying throws.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            copy(inputStream, output);
        } finally {
            inputStream.close();
        }
        return output.toByteArray();
    }

    private static final int EOF = -1;

    /**
     * Returns -1 when the total passes Integer.MAX_VALUE; toByteArray ignores the count.
     */
    private static int copy(InputStream input, OutputStream output) throws IOException {
        long count = copyLarge(input, output);
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    private static long copyLarge(InputStream input, OutputStream output) throws IOException {
        return copyLarge(input, output, new byte[63]);
    }

    private static long copyLarge(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        long count = 0;
        int n = 0;
        // Each pass writes only the n bytes that read actually returned, until read reports EOF.
        while (EOF != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;

        }
        return count;
    }

    public void clear() {
        // Pending callbacks return at the stop check in animateRawManually. No code in this class
        // sets stop back to false, so this instance will not animate again.
        stop = true;

    }

}

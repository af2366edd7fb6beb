package com.netease.nim.uikit.common.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在一个后台线程上依次执行任务，结果回到主线程
 */
public class NimSingleThreadExecutor {

    private static final NimSingleThreadExecutor instance = new NimSingleThreadExecutor();

    public static NimSingleThreadExecutor getInstance() {
        return instance;
    }

    public interface NimTask<T> {
        /**
         * 后台线程上执行
         */
        T runInBackground();

        /**
         * 主线程上收到结果
         */
        void onCompleted(T result);
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public <T> void execute(final NimTask<T> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final T result = task.runInBackground();
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onCompleted(result);
                    }
                });
            }
        });
    }
}

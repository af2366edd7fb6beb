/*
 * Keeps one process-wide KSYTextureView behind a lazily created singleton, so separate views such
 * as the volume overlay reach the same player. init releases any existing view before creating a
 * new one for the given context, and destroy releases the view and clears the field. Until init
 * runs, getKSYTextureView returns null.
 */
package com.taldaza.vedioinspect.model;

import android.content.Context;

import com.ksyun.media.player.KSYTextureView;

public class FloatingPlayer {

    private static FloatingPlayer _instance = null;

    private KSYTextureView mKsyTextureView;

    private FloatingPlayer( ){
    }

    public static FloatingPlayer getInstance() {
        if (_instance == null) {
            synchronized (FloatingPlayer.class) {
                if (_instance == null) {
                    _instance = new FloatingPlayer();
                }
            }
        }
        return _instance;
    }

    /**
     * 单例模式初始化方法，每次都重新创建
     * @param context
     */
    public void init(Context context){
        if(mKsyTextureView!=null){
            mKsyTextureView.release();
            mKsyTextureView = null;
        }
        mKsyTextureView = new KSYTextureView(context) ;
    }

    public KSYTextureView getKSYTextureView(){
        return mKsyTextureView;
    }

    public void destroy(){
        if(mKsyTextureView!=null){
            mKsyTextureView.release();
        }
        mKsyTextureView = null;
    }
}

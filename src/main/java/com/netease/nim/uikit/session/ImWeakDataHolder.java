/*
 * Singleton that holds one message list and one single message between callers. Either can be
 * saved and read back, and cleanData resets both.
 */
package com.netease.nim.uikit.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Im弱关联 数据暂存对象
 */
public class ImWeakDataHolder{

    private static ImWeakDataHolder instance;

    public static ImWeakDataHolder getInstance() {
        if (instance == null) {
            synchronized (ImWeakDataHolder.class) {
                if (instance == null) {
                    instance = new ImWeakDataHolder();
                }
            }
        }
        return instance;
    }

    private List<IMMessage> msgList=new ArrayList<>();
   private IMMessage imMessage;


    public void saveData(List<IMMessage> item){
        // The caller's list reference is stored as is, so later changes the caller makes to it
        // show through getData.
        this.msgList=item;
    }
    public void saveData( IMMessage item){
        this.imMessage=item;
    }

    public void cleanData(){
        // Reset to an empty list rather than null, so getData can be iterated after a clean.
        this.msgList= new ArrayList<>();
        this.imMessage=null;
    }

    public List<IMMessage> getData(){
        return this.msgList;
    }

    public IMMessage getImMessage() {
        return imMessage;
    }
}

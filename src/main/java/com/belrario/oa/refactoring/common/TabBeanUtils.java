/*
 * Builds a fallback home layout and stores the server-supplied layout and a marketing flag for
 * each user in the default MMKV store. Both keys are a fixed prefix followed by the current worker
 * id. getDefTabBean returns one type-2 entry holding the five default tab children and one type-1
 * entry with an empty item list. getTabBean returns the saved list, or an empty list if nothing is
 * saved. saveAllAppList ignores null or empty input, so a list saved earlier is kept.
 */
package com.belrario.oa.refactoring.common;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belrario.oa.refactoring.bean.TabBean;
import com.belrario.oa.refactoring.bean.TabBeanChild;
import com.belrario.prefs.UserPreferenceUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class TabBeanUtils {

    private static TabBeanUtils tabBeanUtils;

    /**
     * Lazily creates the single shared instance on first call.
     */
    public static TabBeanUtils getInstance(){
        if (tabBeanUtils==null){
            tabBeanUtils=new TabBeanUtils();
        }
        return tabBeanUtils;
    }

    public static String BW_CODE="BW001";
    public static String DB_CODE="DB001";
    public static String ZRSD_CODE="ZRZD001";
    public static String XD_CODE="XD001";


    public List<TabBean> getDefTabBean(){
       List<TabBean> list = new ArrayList<>();
        TabBean tabBeanTab = new TabBean();
        tabBeanTab.setType(2);
        tabBeanTab.setItemList(getDefItemList());
        list.add(tabBeanTab);

        TabBean tabBeanBanner = new TabBean();
        tabBeanBanner.setType(1);
        tabBeanBanner.setItemList(new ArrayList<>());
        list.add(tabBeanBanner);

        return list;
    }

    /**
     * Five children, each pairing a tab title with its code, in display order.
     */
    public List<TabBeanChild> getDefItemList(){
        List<TabBeanChild> list=new ArrayList<>();
        list.add(tabBeanChild("房源","FY001"));
        list.add(tabBeanChild("客源","KY001"));
        list.add(tabBeanChild("工作台","GZT001"));
        list.add(tabBeanChild("乐聊","LL001"));
        list.add(tabBeanChild("我的","MY001"));
        return list;
    }

    private TabBeanChild tabBeanChild(String text,String code){
        TabBeanChild itemBean = new TabBeanChild();
        itemBean.setText(text);
        itemBean.setCode(code);
        return itemBean;
    }


    /**
     * The worker id is appended to these prefixes so each user's data is stored separately. If the
     * worker id is null, Java string concatenation gives the suffix "null".
     */
    private static String TAB_LIST_KEY="tab_list_key";
    private static String ISYXTLZ="isyxtlz";

    public List<TabBean> getTabBean(Context mContext) {
        List<TabBean>list = new ArrayList<>();
        String workerId = UserPreferenceUtils.getInstance(mContext).getWorkerId();
        // Returns an empty list when nothing is stored for this worker.
        String allAPPListJson = MMKV.defaultMMKV().decodeString(TAB_LIST_KEY+workerId,"");
        if(!TextUtils.isEmpty(allAPPListJson)){
            list  = JSON.parseArray(allAPPListJson,TabBean.class);
        }
        return list;
    }

    /**保存所有应用列表*/
    public void saveAllAppList(Context mContext,List<TabBean> list){
        String workerId = UserPreferenceUtils.getInstance(mContext).getWorkerId();
        // Null or empty input returns without writing, so the previously stored list remains.
        if (list==null||list.size()==0)
            return;
        String tabList = list==null?"":JSON.toJSONString(list);
        MMKV.defaultMMKV().encode(TAB_LIST_KEY+workerId,tabList);
    }

    public void saveYingxiaoType(Context mContext,int isYingxiao){
        String workerId = UserPreferenceUtils.getInstance(mContext).getWorkerId();
        MMKV.defaultMMKV().encode(ISYXTLZ+workerId,isYingxiao);
    }
    public int getYingxiaoType(Context mContext){
        String workerId = UserPreferenceUtils.getInstance(mContext).getWorkerId();
        // Returns 0 when no value has been saved for this worker.
        return MMKV.defaultMMKV().decodeInt(ISYXTLZ+workerId,0);
    }

}

/*
 * Supplies locally defined home-screen data: the five bottom tabs, a list of quick-action
 * shortcuts, and the navigation that runs when a shortcut is chosen. Each shortcut is identified
 * by an int constant. getBottomModel builds entries through getHomeModelInfo, which stores that
 * constant in each HomeModelEntity. goToActivity then switches on the same constant to open an
 * activity, a mini-app or an ARouter route. Adding a shortcut therefore needs a new constant, a
 * case in both switches and an entry in getBottomModel.
 */
package com.belrario.oa.refactoring.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.ui.library.widget.tablayout.listener.CustomTabEntity;
import com.belrario.config.MinAppConfig;
import com.belrario.cus.activity.AddDaikanActivity;
import com.belrario.cus.activity.NewAddCustomerActivity;
import com.belrario.esf.activity.RecordPropertyActivity;
import com.belrario.finance.e_contract.ui.activity.ImportHtMainActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.HomeModelEntity;
import com.belrario.oa.minapp.utils.MinAppInitiate;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述:本地渲染数据
 */
public class IndexLocaData {

    private static IndexLocaData indexLocaData;

    /**
     * Lazily creates the single shared instance on first call.
     */
    public static IndexLocaData getInstance(){
        if (indexLocaData==null){
            indexLocaData=new IndexLocaData();
        }
        return indexLocaData;
    }


    /**
     * 1：写备忘
     * 2:录入售盘
     * 3：录入租盘
     */
    private static final int XIEBEIWANG=1;
    /**
     * Values 1 to 10 identify the shortcuts. Each value is a case label in both getHomeModelInfo
     * and goToActivity, and is also the id stored in the HomeModelEntity, so the values must stay
     * distinct.
     */
    private static final int LUSHOUPAN=2;
    private static final int LUZUPAN=3;
    private static final int LUZUSHOUPAN=4;
    private static final int LUKEYUAN=5;
    private static final int LUDAIKAN=6;
    private static final int RENWULURU=7;
    private static final int XINZENGDAORUHETONG=8;
    private static final int XINZENGZULINHETONG=9;
    private static final int SHOUKUANG = 10;

    /**
     * The tab order here is the order the tabs are added. Every tab passes 0 as its unselected
     * icon, so only the selected drawable is supplied.
     */
    public ArrayList<CustomTabEntity> getCustomTabEntities(){
        ArrayList<CustomTabEntity> mCustomTabEntity= new ArrayList<>();

        mCustomTabEntity.add(customTabEntity("房源", R.drawable.index_house_icon_select,0));
        mCustomTabEntity.add(customTabEntity("客源", R.drawable.index_keyuan_icon_select,0));

        mCustomTabEntity.add(customTabEntity("工作台", R.drawable.index_gzt_icon_select,0));
        mCustomTabEntity.add(customTabEntity("乐聊", R.drawable.index_leliao_icon_select,0));
        mCustomTabEntity.add(customTabEntity("我的", R.drawable.index_wode_icon_select,0));
        return mCustomTabEntity;
    }

    /**
     * Wraps the three arguments in an anonymous CustomTabEntity. The getters return the captured
     * values unchanged.
     */
    public CustomTabEntity customTabEntity(String tabTitle, int selectedIcon, int unselectedIcon){


        return new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return tabTitle;
            }

            @Override
            public int getTabSelectedIcon() {
                return selectedIcon;
            }

            @Override
            public int getTabUnselectedIcon() {
                return unselectedIcon;
            }
        };
    }

    /**
     * The shortcut list is built in display order, not numeric order: SHOUKUANG (10) is placed
     * before the two contract entries (8 and 9). Every id passed here has a case in
     * getHomeModelInfo, so the list holds no null entries.
     */
    public List<HomeModelEntity> getBottomModel(){
        List<HomeModelEntity>list=new ArrayList<>();
        list.add(getHomeModelInfo(XIEBEIWANG));
        list.add(getHomeModelInfo(LUSHOUPAN));
        list.add(getHomeModelInfo(LUZUPAN));
        list.add(getHomeModelInfo(LUZUSHOUPAN));
        list.add(getHomeModelInfo(LUKEYUAN));
        list.add(getHomeModelInfo(LUDAIKAN));
        list.add(getHomeModelInfo(RENWULURU));
        list.add(getHomeModelInfo(SHOUKUANG));
        list.add(getHomeModelInfo(XINZENGDAORUHETONG));
        list.add(getHomeModelInfo(XINZENGZULINHETONG));
      return list;
    }



    /**获取模块的引用，模块所处位置
     * */
    public HomeModelEntity getHomeModelInfo(Integer index) {
        // A null or 0 index returns null before the switch runs. Any other unknown value also
        // returns null through the default branch.
        if(index==null||index==0){
            return null;
        }

        // Every case passes the same mipmap for both icon slots. The last argument echoes the
        // constant back so the entity can later be passed to goToActivity.
        switch (index) {

            case XIEBEIWANG:
                //写备忘录
                return new HomeModelEntity("写备忘", R.mipmap.xiebeiwan_icon, R.mipmap.xiebeiwan_icon, XIEBEIWANG);
            case LUSHOUPAN: //录售盘
                return new HomeModelEntity("录入售盘", R.mipmap.lurushoupan_icon, R.mipmap.lurushoupan_icon, LUSHOUPAN);
            case LUZUPAN://录租盘
                return new HomeModelEntity("录入租盘", R.mipmap.luzupan_icon, R.mipmap.luzupan_icon, LUZUPAN);

            case LUZUSHOUPAN: //录租售盘
                return new HomeModelEntity("录入租售盘", R.mipmap.luruzushou_icon, R.mipmap.luruzushou_icon, LUZUSHOUPAN);
            case LUKEYUAN://录客源
                return  new HomeModelEntity("录客源", R.mipmap.lukeyuan_icon, R.mipmap.lukeyuan_icon, LUKEYUAN);

            case LUDAIKAN://录带看
                return new HomeModelEntity("录带看", R.mipmap.ludaikan_icon, R.mipmap.ludaikan_icon, LUDAIKAN);
            case RENWULURU://任务录入
                return new HomeModelEntity("任务录入", R.mipmap.lurenwu_icon, R.mipmap.lurenwu_icon, RENWULURU);
            case XINZENGDAORUHETONG://新增导入合同
                return new HomeModelEntity("新增导入合同", R.mipmap.daoruhetong_icon, R.mipmap.daoruhetong_icon, XINZENGDAORUHETONG);
            case XINZENGZULINHETONG://租开单
                return new HomeModelEntity("租开单", R.mipmap.zulinghetong_icon, R.mipmap.zulinghetong_icon, XINZENGZULINHETONG);
            case SHOUKUANG:
                return new HomeModelEntity("收款", R.mipmap.shoukuang_icon, R.mipmap.shoukuang_icon, SHOUKUANG);

            default:
                return null;
        }

    }


    /**去向模版的activity*/
    public void goToActivity(Context currentContex, int where){
        // intent stays null, and the final check skips startActivity, in several cases: shortcuts
        // that launch on their own (RENWULURU, XINZENGZULINHETONG, SHOUKUANG), an empty memo
        // mini-app id, or a failed class lookup.
        Intent intent=null;
        switch (where){

            case XIEBEIWANG://写备忘录
                String bwAppId = MinAppConfig.getMinAppIdYDBW(currentContex);
                if (!TextUtils.isEmpty(bwAppId)) {
                    try {
                        // The mini-app activity is resolved by class name at runtime. If the class
                        // is not found, the exception is thrown before intent is assigned, so
                        // nothing is launched.
                        Class<?> minAppMainActivity = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                        intent = new Intent(currentContex, minAppMainActivity);
                        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        /*用于区分不同的小程序*/
                        intent.setAction(bwAppId);
                        // Intent.filterEquals compares action and categories, so setting both to
                        // the app id keeps intents for different mini-apps from matching each
                        // other.
                        intent.addCategory(bwAppId);
                        intent.putExtra("minAppKey", bwAppId);
                        //直接跳到小程序指定的页面
                        String minAppPage = "addBw.html";
                        if (!TextUtils.isEmpty(minAppPage)) {
                            intent.putExtra("minAppPage", minAppPage);
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case LUSHOUPAN://录入售盘
                intent = new Intent(currentContex, RecordPropertyActivity.class);
                // The three property-entry shortcuts all open the same RecordPropertyActivity
                // class; they differ only in the "type" extra: 2, 1 for the rent case, or 3 for
                // the combined case.
                intent.putExtra("type",2);
                break;

            case LUZUPAN://录入租盘
                intent = new Intent(currentContex, com.belrario.esf.activity.RecordPropertyActivity.class);
                intent.putExtra("type", 1);
                break;

            case LUZUSHOUPAN://录入租售盘
                intent = new Intent(currentContex, RecordPropertyActivity.class);
                intent.putExtra("type",3);
                break;
            case LUKEYUAN://录入客源
                intent = new Intent(currentContex, NewAddCustomerActivity.class);
                intent.putExtra("type",2);
                // Records an analytics event through DSAgent before the activity starts.
                DSAgent.onEvent("A08418816", "底部加号里录客源按钮");
                break;
            case LUDAIKAN://录入带看
                intent = new Intent(currentContex, AddDaikanActivity.class);
                intent.putExtra("hasBeiWanPage", 1);
                intent.putExtra("isOptionDraft", true);

                break;

            case RENWULURU://任务录入
                String minAppIdYcya = MinAppConfig.getMinAppIdYCYA(currentContex);
                /*任务录入小程序*/
                MinAppInitiate.getInstance().startMinApp(currentContex, null, minAppIdYcya, "", "YCYA任务管理");
                break;

            case XINZENGDAORUHETONG://新增导入合同
                intent = new Intent(currentContex, ImportHtMainActivity.class);
                break;

            case XINZENGZULINHETONG://新增租凭合同
                try {
                    Class<?> minAppMainActivity = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                    // Uses its own local intent and starts it at once. Unlike the memo case, it
                    // sets no action or category, only the extras below.
                    Intent minAppIntent = new Intent(currentContex, minAppMainActivity);
                    minAppIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    //直接跳到小程序指定的页面
                    minAppIntent.putExtra("minAppKey", MinAppConfig.getMinAppIdSHXZPT(currentContex));
                    minAppIntent.putExtra("minAppIcon", "");
                    minAppIntent.putExtra("minAppPage", "/bill.html");
                    minAppIntent.putExtra("minAppName", "售后协作平台");
                    currentContex.startActivity(minAppIntent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                break;
            case SHOUKUANG:
                // The receipt screen opens through an ARouter route path. No context is passed to
                // navigation().
                ARouter.getInstance().build("/finance/receipt/main").navigation();
                break;
            default:
                break;
        }
        if(intent!=null) {
            currentContex.startActivity(intent);
        }

    }
}

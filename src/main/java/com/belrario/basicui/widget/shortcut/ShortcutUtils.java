/*
 * Builds the item lists for pop-up shortcut menus on many screens. Each static method creates a
 * new ArrayList of CommPopWindowBean entries and returns it. Each entry carries a title and either
 * an int type code or a Bundle plus an activity class name. Type codes come from the constants
 * above, and numbering restarts for each menu, so equal values (many are 1) mean the same action
 * only within one list. Some builders take flags that add, drop or relabel entries; this shifts
 * the index of later entries, while each entry's type stays the same. No state is kept between
 * calls.
 */
package com.belrario.basicui.widget.shortcut;

import android.os.Bundle;
import android.text.TextUtils;

import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.entity.ClientChild;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static final int constants and static builder methods, so callers use it without an
 * instance, and every call returns a list that no other call shares.
 */
public class ShortcutUtils {
    //类型
    /*******************个人中心*************************/
    public static final int KAO_SHI=1;
    /********************客源*******************************/
    //客户列表底部
    public static final int ADD_CUS = 1;
    /**
     * ADD_CUS through ADD_FENZU reuse the numbers 1 to 4 of the ADD_N set below, so a type value
     * alone does not say which of the two customer-list menus it came from; getCusListShortCut
     * builds from this set.
     */
    public static final int ADD_DAIKAN = 2;
    public static final int ADD_HEZUO = 3;
    public static final int ADD_FENZU = 4;
    //无客户列表底部
    public static final int ADD_NCUS = 1;
    /**
     * getNewCusListShortCut and getIndexCusListShortCut build from this set.
     */
    public static final int ADD_NDAIKAN = 2;
    public static final int ADD_NXUQIU = 3;
    public static final int ADD_NFENZU = 4;
    //客户详情
    public static final int CUS_DETAIL_MORE = 1;
    /**
     * These six values are distinct from one another, so within one customer-detail menu the type
     * identifies the action even when optional entries change the positions.
     */
    public static final int CUS_DETAIL_DIAOYAN = 2;
    public static final int CUS_DETAIL_QUNZU = 3;
    public static final int CUS_DETAIL_HUAXIANG = 4;
    public static final int CUS_DETAIL_Star = 5;
    public static final int CUS_DETAIL_WX = 6;
    //资料
    public static final int CUS_ADD_INFO = 1;
    //跟进提醒
    public static final int CUS_GENJIN_TIP = 2;
    //录成交
    public static final int LUCHENGJIAO = 1;
    /***********************分析*****************************/
    public static final int KAIPU_SP = 1;
    /***********************找客源*****************************/
    //集中销售
    public static final int FOCUSSALE = 2;
    //发起合作
    public static final int FQHZ = 1;
    /*******************我的房客********************************/
    //公共
    public static final int HZJL = 1;
    /**
     * getNewZRHZShortCut puts GZSM (2) and YJFK (3) in one list, so those two must keep different
     * values even though they sit under different headings.
     */
    public static final int  GZSM=2;
    /*******************寻业主********************************/
    public static final int YJFK = 3;


    /*******************寻点********************************/
    //全部寻点，筛选
    public static final int XUNDIAN_SEACH = 1;
    //全部寻点，新增冲抵
    public static final int XUNDIAN_OFFSET = 2;
    /*******************业绩********************************/
    //全部业绩
    public static final int DEAL_ESZL = 1;
    /**
     * getMyDealListShortCut uses 2, 3 and 4 from this set.
     */
    public static final int DEAL_YSS = 2;
    public static final int DEAL_ESS = 3;
    public static final int DEAL_SEACH = 4;
    /*************************收佣*******************************/
    //房客收佣
    //二手房出售
    public static final int SELL_HOUSE_QUXIAO_DINGDAN = 1;
    /**
     * Shares the value 1 with SELL_HOUSE_QUXIAO_DINGDAN; the two are placed in separate
     * single-entry lists, so they never meet in one menu.
     */
    public static final int SELL_HOUSE_PINGJIA = 1;

    /*************************前台*******************************/
    //列表搜索
    public static final int LOOKHOUSE_LIST_SEACH = 1;
    //活动详情带看时取消看房
    public static final int LOOK_HOUSE_QUXIAO = 1;
    //新房看房
    public static final int XF_LOOK_HOUSE_MODIFY = 1;
    /**
     * Used by the no-argument getLookHoseMore, which lists modify (1) before invalid (2).
     */
    public static final int XF_LOOK_HOUSE_WUXIAO = 2;
    //延迟看房
    public static final int LOOK_HOUSE_YNACHI = 1;
    //二手房看房
    public static final int LOOK_HOUSE_MODIFY = 2;
    /**
     * Together with LOOK_HOUSE_YNACHI (1), these give the values 1, 2 and 3 used in
     * getLookHoseMore(boolean, int).
     */
    public static final int LOOK_HOUSE_WUXIAO = 3;
    /**
     * Used alone in getLookHosePingjia, so its value 1 does not collide with LOOK_HOUSE_YNACHI
     * there.
     */
    public static final int LOOK_HOUSE_PINGJIA = 1;

    /*************************个人中心*******************************/
    //分享
    public static final int HOSESHARE = 1;

    /**************************线索录入及接待*************************/
    //列表页
    public static final int CLUES_HOME=7;
    /**
     * getCluesDetailShortCut uses 8 and 11 from this run of values.
     */
    public static final int CLUES_REPORT = 8;
    public static final int CLUES_INTENTION = 9;
    public static final int CLUES_ADDCUS = 10;
    public static final int CLUES_ABANDON = 11;

    /**********************************二手房**********************************/
    public static List<CommPopWindowBean> getEsfShortCut(boolean showRentDegree) {
        // Returns four entries in fixed order, or five when showRentDegree is true, with the extra
        // entry appended last. Only the first entry calls setType (5), and it also puts 5 under
        // "type" in its Bundle. The next three entries point at the same activity class name and
        // differ only by the Bundle "type" value (2, 1, 3), so that value is what separates them.
        List<CommPopWindowBean> list = new ArrayList<>();
        CommPopWindowBean commPopWindowBeanFx = new CommPopWindowBean();
        commPopWindowBeanFx.setTitle("分享");
        commPopWindowBeanFx.setType(5);
        // Each entry gets its own Bundle. A shared Bundle would let a later putInt("type", ...)
        // overwrite the value an earlier entry relies on.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 5);
        commPopWindowBeanFx.setBundle(bundle);
        list.add(commPopWindowBeanFx);
        CommPopWindowBean commPopWindowBean1 = new CommPopWindowBean();
        commPopWindowBean1.setTitle("录入售盘");
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 2);
        commPopWindowBean1.setBundle(bundle1);
        commPopWindowBean1.setActivityURL("com.belrario.esf.activity.RecordPropertyActivity");
        list.add(commPopWindowBean1);
        CommPopWindowBean commPopWindowBean2 = new CommPopWindowBean();
        commPopWindowBean2.setTitle("录入租盘");
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 1);
        commPopWindowBean2.setBundle(bundle2);
        commPopWindowBean2.setActivityURL("com.belrario.esf.activity.RecordPropertyActivity");
        list.add(commPopWindowBean2);
        CommPopWindowBean commPopWindowBean3 = new CommPopWindowBean();
        commPopWindowBean3.setTitle("录入租售盘");
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type", 3);
        commPopWindowBean3.setBundle(bundle3);
        commPopWindowBean3.setActivityURL("com.belrario.esf.activity.RecordPropertyActivity");
        list.add(commPopWindowBean3);
        // Example: false yields entries with Bundle types 5, 2, 1, 3; true adds a fifth with
        // Bundle type 4 that points at a different activity class.
        if (showRentDegree) {
            CommPopWindowBean commPopWindowBean4 = new CommPopWindowBean();
            commPopWindowBean4.setTitle("录入出租学位");
            Bundle bundle4 = new Bundle();
            bundle4.putInt("type", 4);
            commPopWindowBean4.setBundle(bundle4);
            commPopWindowBean4.setActivityURL("com.belrario.esf.activity.RentDegreeOfHouseActivity");
            list.add(commPopWindowBean4);
        }
        return list;
    }


    //客户-----------------------------------------//
    public static List<CommPopWindowBean> getNewCusListShortCut() {
        // Returns three entries with types 1, 2 and 4, so the third entry's type is not its
        // position plus one.
        List<CommPopWindowBean> shortcutList = new ArrayList<>();
        CommPopWindowBean commPopWindowBean = new CommPopWindowBean();
        commPopWindowBean.setType(ADD_NCUS);
        commPopWindowBean.setTitle("录客源");
        shortcutList.add(commPopWindowBean);

        CommPopWindowBean commPopWindowBean2 = new CommPopWindowBean();
        commPopWindowBean2.setTitle("录带看");
        commPopWindowBean2.setType(ADD_NDAIKAN);
        shortcutList.add(commPopWindowBean2);

        CommPopWindowBean commPopWindowBean3 = new CommPopWindowBean();
        commPopWindowBean3.setTitle("群组管理");
        commPopWindowBean3.setType(ADD_NFENZU);
        shortcutList.add(commPopWindowBean3);
        return shortcutList;
    }

    public static List<CommPopWindowBean> getIndexCusListShortCut() {
        // Returns one entry with the same title and type ADD_NFENZU as the last entry of
        // getNewCusListShortCut.
        List<CommPopWindowBean> shortcutList = new ArrayList<>();
        CommPopWindowBean commPopWindowBean = new CommPopWindowBean();
        commPopWindowBean.setTitle("群组管理");
        commPopWindowBean.setType(ADD_NFENZU);
        shortcutList.add(commPopWindowBean);
        return shortcutList;
    }

    public static List<CommPopWindowBean> getCusDetailListShortCut(int foucs, boolean type) {
        // The order is MORE, QUNZU, then HUAXIANG if type is true, then DIAOYAN only when foucs
        // equals 1; any other foucs value leaves it out. Example: foucs 0 and type true give three
        // entries with types 1, 3, 4.
        List<CommPopWindowBean> shortcutList = new ArrayList<>();
        CommPopWindowBean commPopWindowBean = new CommPopWindowBean();
        commPopWindowBean.setType(CUS_DETAIL_MORE);
        commPopWindowBean.setTitle("更多资料");
        shortcutList.add(commPopWindowBean);

        CommPopWindowBean commPopWindowBean1 = new CommPopWindowBean();
        commPopWindowBean1.setTitle("设置群组");
        commPopWindowBean1.setType(CUS_DETAIL_QUNZU);
        shortcutList.add(commPopWindowBean1);

        // Adding this entry pushes DIAOYAN from index 2 to index 3.
        if (type) {
            CommPopWindowBean commPopWindowBean2 = new CommPopWindowBean();
            commPopWindowBean2.setTitle("用户画像");
            commPopWindowBean2.setType(CUS_DETAIL_HUAXIANG);
            shortcutList.add(commPopWindowBean2);
        }

        // Only the exact value 1 adds the survey entry, so 0, 2 and negative values all behave the
        // same.
        if (foucs == 1) {
            CommPopWindowBean commPopWindowBean3 = new CommPopWindowBean();
            commPopWindowBean3.setTitle("客户行为调研");
            commPopWindowBean3.setType(CUS_DETAIL_DIAOYAN);
            shortcutList.add(commPopWindowBean3);
        }
        return shortcutList;
    }

    public static List<CommPopWindowBean> getNewCusDetailListShortCut(int foucs, int focusWX, int wxFoucs,
                                                                         boolean type) {
        CommPopWindowBean commPopWindowBean;
        // One local variable is reassigned to a new bean before each add. Reusing the old object
        // would put the same entry in the list twice with the last title.
        List<CommPopWindowBean> shortcutList = new ArrayList<>();
        commPopWindowBean = new CommPopWindowBean();
        commPopWindowBean.setType(CUS_DETAIL_MORE);
        commPopWindowBean.setTitle("更多资料");
        shortcutList.add(commPopWindowBean);

        commPopWindowBean = new CommPopWindowBean();
        commPopWindowBean.setTitle("设置群组");
        commPopWindowBean.setType(CUS_DETAIL_QUNZU);
        shortcutList.add(commPopWindowBean);

        if (type) {
            commPopWindowBean = new CommPopWindowBean();
            commPopWindowBean.setTitle("用户画像");
            commPopWindowBean.setType(CUS_DETAIL_HUAXIANG);
            shortcutList.add(commPopWindowBean);
        }

        // Exactly one WX entry is always added. wxFoucs 1 gives one title and every other value
        // gives the other, but both carry type CUS_DETAIL_WX, so the type alone does not show
        // which label was displayed.
        if (wxFoucs == 1) {
            commPopWindowBean = new CommPopWindowBean();
            commPopWindowBean.setTitle("关联微信");
            commPopWindowBean.setType(CUS_DETAIL_WX);
            shortcutList.add(commPopWindowBean);

        } else {
            commPopWindowBean = new CommPopWindowBean();
            commPopWindowBean.setTitle("解除关联");
            commPopWindowBean.setType(CUS_DETAIL_WX);
            shortcutList.add(commPopWindowBean);
        }
        // Example: foucs 1, wxFoucs 0, type false gives four entries with types 1, 3, 6, 2.
        if (foucs == 1) {
            commPopWindowBean = new CommPopWindowBean();
            commPopWindowBean.setTitle("客户行为调研");
            commPopWindowBean.setType(CUS_DETAIL_DIAOYAN);
            shortcutList.add(commPopWindowBean);
        }
        return shortcutList;
    }

    //客户列表
    public static List<CommPopWindowBean> getCusListShortCut() {
        // Returns the same numeric types, 1, 2 and 4, as getNewCusListShortCut, but from the ADD_
        // set and with a different title on the third entry.
        List<CommPopWindowBean> shortcutList = new ArrayList<>();
        CommPopWindowBean commPopWindowBean = new CommPopWindowBean();
        commPopWindowBean.setType(ADD_CUS);
        commPopWindowBean.setTitle("录客源");
        shortcutList.add(commPopWindowBean);
        CommPopWindowBean commPopWindowBean2 = new CommPopWindowBean();
        commPopWindowBean2.setTitle("录带看");
        commPopWindowBean2.setType(ADD_DAIKAN);
        shortcutList.add(commPopWindowBean2);
        CommPopWindowBean commPopWindowBean3 = new CommPopWindowBean();
        commPopWindowBean3.setTitle("分组管理");
        commPopWindowBean3.setType(ADD_FENZU);
        shortcutList.add(commPopWindowBean3);
        return shortcutList;
    }

    public static List<CommPopWindowBean> getCusDelListShortCut(ClientChild clientChild) {
        // Returns two entries in fixed order: CUS_ADD_INFO (1) first, then CUS_GENJIN_TIP (2).
        List<CommPopWindowBean> shortcutList = new ArrayList<>();
        CommPopWindowBean commPopWindowBean3 = new CommPopWindowBean();
        commPopWindowBean3.setTitle("完善资料");
        commPopWindowBean3.setType(CUS_ADD_INFO);
        shortcutList.add(commPopWindowBean3);

        CommPopWindowBean commPopWindowBean = new CommPopWindowBean();
        commPopWindowBean.setTitle("跟进提醒");
        commPopWindowBean.setType(CUS_GENJIN_TIP);
        shortcutList.add(commPopWindowBean);

        return shortcutList;
    }

    //--------------------------------------------------//

    //点击收款时的popWindow
    public static List<CommPopWindowBean> getReceiptShortCut(boolean ysf, boolean esf) {
        // Entries here set no type, only a title and an activity class name. The second-hand entry
        // is added before the project entry when both flags are true, and with both flags false
        // the list is empty.
        List<CommPopWindowBean> list = new ArrayList<>();
        if (esf) {
            CommPopWindowBean commPopWindowBean = new CommPopWindowBean();
            commPopWindowBean.setTitle("二手房业务收款");
            commPopWindowBean.setActivityURL("com.belrario.finance.receipt.activity.EsfReceiptActivity");
            list.add(commPopWindowBean);
        }
        if (ysf) {
            CommPopWindowBean commPopWindowBean = new CommPopWindowBean();
            commPopWindowBean.setTitle("项目收款");
            commPopWindowBean.setActivityURL("com.belrario.finance.receipt.activity.YsfReceiptActivity");
            list.add(commPopWindowBean);
        }
        return list;
    }

    //--------------------------------前台-------------------------------//
    //看房列表头
    public static List<CommPopWindowBean> getLookhouseListShortCut() {
        // Returns a single search entry, type LOOKHOUSE_LIST_SEACH (1).
        List<CommPopWindowBean> shortcutList = new ArrayList<>();
        CommPopWindowBean commPopWindowBean = new CommPopWindowBean();
        commPopWindowBean.setTitle("搜索");
        commPopWindowBean.setType(LOOKHOUSE_LIST_SEACH);
        shortcutList.add(commPopWindowBean);
        return shortcutList;
    }

    /************************************业绩*********************************/
    //我的成交
    public static List<CommPopWindowBean> getMyDealListShortCut() {
        // Returns DEAL_YSS, DEAL_ESS and DEAL_SEACH in that order. DEAL_ESZL (1) is not among
        // them, so the first entry has type 2.
        List<CommPopWindowBean> shortcutList = new ArrayList<>();
        CommPopWindowBean commPopWindowBean = new CommPopWindowBean();
        commPopWindowBean.setTitle("一手房售");
        commPopWindowBean.setType(DEAL_YSS);
        shortcutList.add(commPopWindowBean);

        CommPopWindowBean commPopWindowBean1 = new CommPopWindowBean();
        commPopWindowBean1.setTitle("二手房售");
        commPopWindowBean1.setType(DEAL_ESS);
        shortcutList.add(commPopWindowBean1);

        CommPopWindowBean commPopWindowBean2 = new CommPopWindowBean();
        commPopWindowBean2.setTitle("搜索");
        commPopWindowBean2.setType(DEAL_SEACH);
        shortcutList.add(commPopWindowBean2);

        return shortcutList;
    }

    /*******************************房客******************************/
    //合作记录
    public static List<CommPopWindowBean> getZRHZShortCut() {
        // Returns a single entry of type HZJL (1).
        List<CommPopWindowBean> shortcutList = new ArrayList<>();
        CommPopWindowBean commPopWindowBean = new CommPopWindowBean();
        commPopWindowBean.setTitle("合作记录");
        commPopWindowBean.setType(HZJL);
        shortcutList.add(commPopWindowBean);

        return shortcutList;
    }
    /*******************************房客******************************/
    //规则说明、意见反馈
    public static List<CommPopWindowBean> getNewZRHZShortCut() {
        // Both beans are created first and then added in a fixed order: GZSM (2), then YJFK (3).
        List<CommPopWindowBean> shortcutList = new ArrayList<>();
        CommPopWindowBean commPopWindowBean = new CommPopWindowBean();
        commPopWindowBean.setTitle("规则说明");
        commPopWindowBean.setType(GZSM);
        CommPopWindowBean commPopWindowBean1 = new CommPopWindowBean();
        commPopWindowBean1.setTitle("意见反馈");
        commPopWindowBean1.setType(YJFK);
        shortcutList.add(commPopWindowBean);
        shortcutList.add(commPopWindowBean1);


        return shortcutList;
    }

    //找客源发起合作
    public static List<CommPopWindowBean> getFQHZShortCut() {
        // Returns a single entry of type FQHZ (1).
        List<CommPopWindowBean> shortcutList = new ArrayList<>();
        CommPopWindowBean commPopWindowBean = new CommPopWindowBean();
        commPopWindowBean.setTitle("发起合作");
        commPopWindowBean.setType(FQHZ);
        shortcutList.add(commPopWindowBean);

        return shortcutList;
    }
    /***************************寻点*****************************/
    //搜索
    public static List<CommPopWindowBean> getXunDianSeach() {
        // Returns only the search entry. getXunDian returns the same entry followed by the offset
        // entry.
        List<CommPopWindowBean> shortcutList = new ArrayList<>();
        CommPopWindowBean commPopWindowBean = new CommPopWindowBean();
        commPopWindowBean.setTitle("搜索");
        commPopWindowBean.setType(XUNDIAN_SEACH);
        shortcutList.add(commPopWindowBean);
        return shortcutList;
    }
    //寻点
    public static List<CommPopWindowBean> getXunDian() {
        // The add order, not the creation order, sets the list: search (1) at index 0, offset (2)
        // at index 1.
        List<CommPopWindowBean> shortcutList = new ArrayList<>();
        CommPopWindowBean commPopWindowBean = new CommPopWindowBean();
        commPopWindowBean.setTitle("搜索");
        commPopWindowBean.setType(XUNDIAN_SEACH);
        CommPopWindowBean commPopWindowBean2 = new CommPopWindowBean();
        commPopWindowBean2.setTitle("新增冲抵");
        commPopWindowBean2.setType(XUNDIAN_OFFSET);
        shortcutList.add(commPopWindowBean);
        shortcutList.add(commPopWindowBean2);
        return shortcutList;
    }

    /*********************************个人中心*******************************/
    //考试
    public static List<CommPopWindowBean> getKaoshi() {
        // Returns a single entry of type KAO_SHI (1).
        List<CommPopWindowBean> shortcutList = new ArrayList<>();
        CommPopWindowBean commPopWindowBean = new CommPopWindowBean();
        commPopWindowBean.setTitle("查看报名");
        commPopWindowBean.setType(KAO_SHI);
        shortcutList.add(commPopWindowBean);
        return shortcutList;
    }

    //一手房公客权益分享
    public static List<CommPopWindowBean> getHoseShare() {
        // Returns only the share entry. getHoseShareNew gives the same result when hasAuth is
        // false.
        List<CommPopWindowBean> shortcutList = new ArrayList<>();
        CommPopWindowBean commPopWindowBean = new CommPopWindowBean();
        commPopWindowBean.setTitle("分享");
        commPopWindowBean.setType(HOSESHARE);
        shortcutList.add(commPopWindowBean);
        return shortcutList;
    }

    public static List<CommPopWindowBean> getHoseShareNew(boolean hasAuth) {
        List<CommPopWindowBean> shortcutList = new ArrayList<>();
        CommPopWindowBean commPopWindowBean = new CommPopWindowBean();
        commPopWindowBean.setTitle("分享");
        commPopWindowBean.setType(HOSESHARE);
        shortcutList.add(commPopWindowBean);
        // With hasAuth true, FOCUSSALE (2) is appended after share (1), giving two entries.
        if(hasAuth){
            CommPopWindowBean commPopWindowBean2 = new CommPopWindowBean();
            commPopWindowBean2.setTitle("集中销售");
            commPopWindowBean2.setType(FOCUSSALE);
            shortcutList.add(commPopWindowBean2);
        }
        return shortcutList;
    }

    //---------------------------------新房---------------------------------//

    //全部带看
    public static List<CommPopWindowBean> getLookHoseMore(boolean isHaveTuandui, int status) {

        // Overload taking a team flag and a status. The delay entry is always first; modify
        // follows only when isHaveTuandui is true; the invalid entry is last unless status is 2 or
        // 3. Example: true with status 2 gives types 1 and 2; false with status 5 gives types 1
        // and 3.
        List<CommPopWindowBean> shortcutList = new ArrayList<>();
        CommPopWindowBean commPopWindowBean = new CommPopWindowBean();
        commPopWindowBean.setTitle("延迟看房");
        commPopWindowBean.setType(LOOK_HOUSE_YNACHI);
        shortcutList.add(commPopWindowBean);
        if (isHaveTuandui) {
            CommPopWindowBean commPopWindowBean1 = new CommPopWindowBean();
            commPopWindowBean1.setTitle("修改行程");
            commPopWindowBean1.setType(LOOK_HOUSE_MODIFY);
            shortcutList.add(commPopWindowBean1);
        }
        // 状态 2、3 不显示“带看无效”
        if (!(status == 2 ||
                status == 3)) {
            CommPopWindowBean commPopWindowBean2 = new CommPopWindowBean();
            commPopWindowBean2.setTitle("带看无效");
            commPopWindowBean2.setType(LOOK_HOUSE_WUXIAO);
            shortcutList.add(commPopWindowBean2);
        }
        return shortcutList;
    }

    //带看评价
    public static List<CommPopWindowBean> getLookHosePingjia() {
        // Returns a single entry of type LOOK_HOUSE_PINGJIA (1).
        List<CommPopWindowBean> shortcutList = new ArrayList<>();
        CommPopWindowBean commPopWindowBean = new CommPopWindowBean();
        commPopWindowBean.setTitle("邀请评价");
        commPopWindowBean.setType(LOOK_HOUSE_PINGJIA);
        shortcutList.add(commPopWindowBean);
        return shortcutList;
    }

    /**
     * Returns a single entry of type LOOK_HOUSE_QUXIAO (1).
     */
    public static List<CommPopWindowBean> getLookHosequxiao() {
        List<CommPopWindowBean> shortcutList = new ArrayList<>();
        CommPopWindowBean commPopWindowBean = new CommPopWindowBean();
        commPopWindowBean.setTitle("取消看房");
        commPopWindowBean.setType(LOOK_HOUSE_QUXIAO);
        shortcutList.add(commPopWindowBean);
        return shortcutList;
    }
    //二手房
    //取消订单
    public static List<CommPopWindowBean> getSellHosequxiao() {
        // Returns a single entry of type SELL_HOUSE_QUXIAO_DINGDAN (1).
        List<CommPopWindowBean> shortcutList = new ArrayList<>();
        CommPopWindowBean commPopWindowBean = new CommPopWindowBean();
        commPopWindowBean.setTitle("取消订单");
        commPopWindowBean.setType(SELL_HOUSE_QUXIAO_DINGDAN);
        shortcutList.add(commPopWindowBean);
        return shortcutList;
    }

    //带看评价
    public static List<CommPopWindowBean> getSellHosepingjia() {
        // Returns a single entry of type SELL_HOUSE_PINGJIA, which has the same value 1 as the
        // cancel entry in getSellHosequxiao.
        List<CommPopWindowBean> shortcutList = new ArrayList<>();
        CommPopWindowBean commPopWindowBean = new CommPopWindowBean();
        commPopWindowBean.setTitle("邀请评价");
        commPopWindowBean.setType(SELL_HOUSE_PINGJIA);
        shortcutList.add(commPopWindowBean);
        return shortcutList;
    }

    //客户调研
    public static List<CommPopWindowBean> getKaipu() {
        // Returns a single entry of type KAIPU_SP (1).
        List<CommPopWindowBean> shortcutList = new ArrayList<>();
        CommPopWindowBean commPopWindowBean = new CommPopWindowBean();
        commPopWindowBean.setTitle("马上处理");
        commPopWindowBean.setType(KAIPU_SP);
        shortcutList.add(commPopWindowBean);
        return shortcutList;
    }

    //xf带看
    public static List<CommPopWindowBean> getXfLookHouseChengjiao() {
        // Returns a single entry of type LUCHENGJIAO (1).
        List<CommPopWindowBean> shortcutList = new ArrayList<>();
        CommPopWindowBean commPopWindowBean3;
        commPopWindowBean3 = new CommPopWindowBean();
        commPopWindowBean3.setTitle("录成交");
        commPopWindowBean3.setType(LUCHENGJIAO);
        shortcutList.add(commPopWindowBean3);
        return shortcutList;
    }

    //xf带看
    public static List<CommPopWindowBean> getLookHoseMore() {
        // The no-argument overload always returns two entries, modify (1) then invalid (2), taken
        // from the XF_ constants rather than the LOOK_HOUSE_ ones used by the two-argument
        // version.
        List<CommPopWindowBean> shortcutList = new ArrayList<>();
        CommPopWindowBean commPopWindowBean = new CommPopWindowBean();
        commPopWindowBean.setTitle("修改看房");
        commPopWindowBean.setType(XF_LOOK_HOUSE_MODIFY);
        shortcutList.add(commPopWindowBean);
        CommPopWindowBean commPopWindowBean2 = new CommPopWindowBean();
        commPopWindowBean2.setTitle("带看无效");
        commPopWindowBean2.setType(XF_LOOK_HOUSE_WUXIAO);
        shortcutList.add(commPopWindowBean2);
        return shortcutList;
    }
    //----------------------------线索-----------------------------//
    public static List<CommPopWindowBean> getCluesDetailShortCut(String state) {
        List<CommPopWindowBean> shortcutList = new ArrayList<>();
        // TextUtils.isEmpty is true for null and for a zero-length string, so either one drops the
        // report entry. The abandon entry (11) is then the only item; otherwise it follows report
        // (8) at index 1.
        if(!TextUtils.isEmpty(state)){
            CommPopWindowBean commPopWindowBean = new CommPopWindowBean();
            commPopWindowBean.setTitle("举报");
            commPopWindowBean.setType(CLUES_REPORT);
            shortcutList.add(commPopWindowBean);
        }
        CommPopWindowBean commPopWindowBean3 = new CommPopWindowBean();
        commPopWindowBean3.setType(CLUES_ABANDON);
        commPopWindowBean3.setTitle("放弃跟进");
        shortcutList.add(commPopWindowBean3);
        return shortcutList;
    }


}

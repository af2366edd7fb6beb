/*
 * Declares string keys as public constants, grouped by blank lines, most with a short note of
 * their own. Every value is its constant's name in lower case, so two keys can only collide if two
 * names do; keep that pattern when adding one.
 */
package com.belrario.cus.comm;

public class EventBusComm {
    public static final String REFSH_CUSMORE = "refsh_cusmore"; //刷新
    public static final String CUSMORE_GL_WX = "cusmore_gl_wx";//添加分组中选中微信列表

    public static final String CUSMORE_WX_LIST = "cusmore_wx_list";//  微信列表
    /**
     * The three detail keys below have no note; their values follow the same lower-case rule.
     */
    public static final String CUSMORE_DETAIL_GUNDONG = "cusmore_detail_gundong";
    public static final String CUSMORE_DETAIL_SHOUQI = "cusmore_detail_shouqi";
    public static final String CUSMORE_DETAIL_JINZHI_GUNDONG = "cusmore_detail_jinzhi_gundong";

    public static final String CUSMORE_TO_CUSLIST = "cusmore_to_cuslist";//客户列表
    public static final String CUSMORE_TO_IM = "cusmore_to_im";//客户IM
    public static final String CUSLIST_CLOSE_APPBAR = "cuslist_close_appbar";//客户列表关闭AppBarLayout
    public static final String CLUES_ADD_CUS_FINISH = "clues_add_cus_finish";//添加线索 成功 关闭
    public static final String CUSMORE_DYGJ_UPLOAD_COMMIT = "cusmore_dygj_upload_commit";//电仪跟进 提交 关闭
    public static final String CUSMORE_TW_UPLOAD_COMMIT = "cusmore_tw_upload_commit";//推网跟进 提交 关闭



    //应用
    public static final String UPDATA_MY_APP_LIST = "updata_my_app_list";// 应用列表 更新
}

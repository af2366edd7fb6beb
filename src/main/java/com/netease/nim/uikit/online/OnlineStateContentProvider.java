package com.netease.nim.uikit.online;

/**
 * 在线状态内容的提供者
 */
public interface OnlineStateContentProvider {
    /**
     * 提供详情页面的在线状态展示
     * @param account 查询的用户账号
     * @return 在线状态展示的内容string
     */
    String getDetailDisplay(String account);

    /**
     * 提供简单模式的在线状态展示
     * @param account 查询的用户账号
     * @return 在线状态展示的内容string
     */
    String getSimpleDisplay(String account);

    /**
     * 提供在线状态code
     *
     * @param account 查询的用户账号
     * @return 在线状态code
     */
    int getOnlineStateCode(String account);
}

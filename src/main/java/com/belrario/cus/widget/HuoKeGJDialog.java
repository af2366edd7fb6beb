package com.belrario.cus.widget;

import android.content.Context;

import com.belrario.basicui.widget.BasicDialog;

/**
 * 线索页“使用说明”：介绍获客工具
 */
public class HuoKeGJDialog extends BasicDialog {

    private static final String TITLE = "获客工具使用说明";
    private static final String CONTENT = "1. 引流获客：把房源、文章分享到微信，客户浏览后会出现在线索列表中。\n"
            + "2. 投放中心：选择房源进行投放，获取更多浏览客户。\n"
            + "3. 抢客池：领取公共池中的线索，领取后可跟进录客。\n"
            + "4. 线索授权号码后，可一键录为客户。";

    public HuoKeGJDialog(Context context) {
        super(context, TITLE, CONTENT, "我知道了", "", null, null);
    }
}

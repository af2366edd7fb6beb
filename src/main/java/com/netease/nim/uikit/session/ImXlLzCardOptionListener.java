/*
 * Callback receiving a tapped AiAnswerListBean option and its list position.
 */
package com.netease.nim.uikit.session;

import com.netease.nim.uikit.model.AiAnswerListBean;

public interface   ImXlLzCardOptionListener {

    void onClick(AiAnswerListBean item,int position);
}

/*
 * Callback contract for live-room tool actions, with one method per user action. Parameters carry
 * toggle states such as mute, store and play, the text of a sent comment, the tip view type to
 * reload, or the DanMuBean targeted for forbidding words.
 */
package com.example.live.interfaces;

import com.example.live.bean.DanMuBean;
import com.example.live.bean.LiveStateEnum;

public interface LiveToolsImpl {
    void onStartClick();

    void onHouseClick();

    void onFairClick();

    void onManageClick();

    void onSetManagerClick();

    void onBanListClick();

    void onMuteClick(boolean isMute);

    void onChangeCamera();

    void onReturnClick();

    void onCloseClick();

    void onShareClick();

    void onStoreClick(boolean isStore);

    void onCancelHouseClick();

    void onSentDanMuClick(String txtContent);

    void onReLoadTip(LiveStateEnum.TipViewType tipViewType);

    void onPlayPause(boolean isPlay);

    void onVodPlayPause(boolean isPlay);

    void onForbiddenWords(DanMuBean danMuBean);
}

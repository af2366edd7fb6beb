package com.netease.nim.uikit.session.actions;

import com.netease.nim.uikit.LocationProvider;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;

/**
 * 选位置发送，位置由 NimUIKit 的 LocationProvider 提供
 */
public class LocationAction extends BaseAction {

    public LocationAction() {
        super(R.drawable.icon_new_location_icon, R.string.input_panel_location);
    }

    @Override
    public void onClick() {
        if (NimUIKit.getLocationProvider() == null) {
            return;
        }
        NimUIKit.getLocationProvider().requestLocation(getActivity(), new LocationProvider.Callback() {
            @Override
            public void onSuccess(double longitude, double latitude, String address) {
                sendMessage(MessageBuilder.createLocationMessage(getAccount(), getSessionType(), latitude, longitude, address));
            }
        });
    }
}

/*
 * Gets the device's OAID through MdidSdkHelper and hands it to an AppIdsUpdater. getDeviceIds
 * starts the SDK with this object as its identifier listener and logs the code that comes back.
 * The identifier arrives through OnSupport, which reads the OAID from the supplier and forwards it
 * to the listener given to the constructor.
 */
package com.belrario.mobile.datastatistics.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {
    private AppIdsUpdater _listener;
    public MiitHelper(AppIdsUpdater listener) {
        this._listener = listener;
    }

    public void getDeviceIds(Context cxt) {
        long timeStart = System.currentTimeMillis();
        // 获取接口是否返回ErrorCode，根据返回值确定是否调用成功，成功之后会回调 OnSupport接口。
        // 当返回出现错误的时候，请参考厂商自身的报错说明
        int nres = CallFromReflect(cxt);
        long timeGetIds = System.currentTimeMillis();
        Log.d(getClass().getSimpleName(), "return value: " + String.valueOf(nres));
    }

    /**
     * 反射调用
     */
    private int CallFromReflect(Context cxt) {
        // The int returned by InitSdk is only logged by getDeviceIds, and it does not change what
        // happens next.
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    /**
     * 直接调用
     */
    private int DirectCall(Context cxt) {
        MdidSdk sdk = new MdidSdk();
        return sdk.InitSdk(cxt, this);
    }


    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // When no supplier is given, the listener is never called. isSupport is not checked, so
        // the OAID is read whenever a supplier is present.
        if (_supplier == null) {
            return;
        }
        String oaid = _supplier.getOAID(); // oaid
        if (_listener != null) {
            _listener.OnIdsAvalid(oaid);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String oaid);
    }
}

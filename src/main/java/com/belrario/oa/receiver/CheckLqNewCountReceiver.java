/*
 * Refreshes the new-count whenever the device's connectivity changes, the user unlocks the device,
 * or the app sends its own package-prefixed CHECKLQNEWCOUNT action. Each matching broadcast starts
 * a fresh CheckLqNewCountManager request.
 */
package com.belrario.oa.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.belrario.oa.receiver.manager.CheckLqNewCountManager;
import com.belrario.utils.JLog;

public class CheckLqNewCountReceiver extends BroadcastReceiver
{
	private Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Kept so getLqNewCount can hand it to the manager; it is replaced on every broadcast.
		mContext = context;
		String action = intent.getAction();
		JLog.i("CheckUserStateReceiver", action);
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			getLqNewCount();
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			getLqNewCount();
		} else if (action.equals(context.getPackageName() + ".CHECKLQNEWCOUNT")) {
			getLqNewCount();
		}
	}


	private void getLqNewCount(){
		new CheckLqNewCountManager(mContext).getlqNewCount();
	}

}

/*
 * Callbacks for a guide overlay: an item tap and the dialog's dismissal.
 */
package com.belrario.interfaces;

import android.app.DialogFragment;
import android.view.View;

public interface OnGuideItemClickListener {

	/*点击Item*/
	void onGuideItemClick(View v);

	/*弹引导层消失*/
	void onGuideDismiss(DialogFragment dialogFragment);

}

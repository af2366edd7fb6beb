/*
 * Callback contract that a view uses to report clicks on a ForwarUserBen entry; choiceClick also
 * carries an isScroll flag.
 */
package com.belrario.chat.forward.util;

import android.view.View;

import com.belrario.chat.forward.model.ForwarUserBen;

public interface SeachForwardOnClickListen {

	void choiceClick(View view, ForwarUserBen bean, boolean isScroll);
	void teamListOnClick(View view, ForwarUserBen bean);
	void choiceDanClick(View view, ForwarUserBen bean);
}

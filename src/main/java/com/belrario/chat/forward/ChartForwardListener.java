/*
 * Declares the callbacks a forward screen receives: changes of type, key, selected users and
 * messages, adapter setup, permission, search choice and removals.
 */
package com.belrario.chat.forward;

import com.belrario.chat.forward.model.ForwarUserBen;

public interface ChartForwardListener {

    void onTypeChange(int type);

    void onKeyChange(String key);

    void setAdapter();

    void onSendUserListChange();

    void onMessageListChange();

    void onPermissionMore(int type);

    void onSearchChoiceClick(ForwarUserBen ben, boolean b);

    void onRemoved();

    void onDelSendUser(ForwarUserBen ben);
}

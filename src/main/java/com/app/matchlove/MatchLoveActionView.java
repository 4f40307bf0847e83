/*
 * Host-side callbacks for a mutual match, a like's result message and the left title.
 */
package com.app.matchlove;

import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.BaseView;

public interface MatchLoveActionView extends BaseView {
    void showMatch(UserSimpleB user);

    void showLikeResult(String msg);

    void setLeftTitle(String leftString);
}

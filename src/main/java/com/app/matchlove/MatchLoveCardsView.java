/*
 * Adds list loading, error, progress and missing-avatar callbacks to the match screen's callbacks.
 */
package com.app.matchlove;

import com.app.model.protocol.UsersP;

public interface MatchLoveCardsView extends MatchLoveActionView {

    public void showUsers(UsersP usersP);

    public void showError(String error_reason);

    public void showProgress();

    public void onAvatarMissing();

}

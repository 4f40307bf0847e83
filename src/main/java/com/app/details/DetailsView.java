/*
 * Adds to DetailsActionView the call that draws a loaded user's profile.
 */
package com.app.details;

import com.app.model.protocol.UserDetailP;

public interface DetailsView extends DetailsActionView {
	public void showUserDetail(UserDetailP user);
}

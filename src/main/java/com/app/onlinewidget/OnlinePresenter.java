/*
 * Loads the online users through the app manager and sends greetings, reporting each result to an
 * OnlineView. A successful load replaces the users list, which the view reads with getUsers after
 * getDataSuccess. Each callback acts only when checkResult accepts the reply.
 */
package com.app.onlinewidget;

import com.app.activity.base.BasePresenter;
import com.app.controller.ResultCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * The online users from the server, and greetings to them.
 */
public class OnlinePresenter extends BasePresenter {

	private final OnlineView view;
	/**
	 * Starts empty and is replaced, not merged, by each successful load; a failed load keeps the
	 * previous list.
	 */
	private List<UserSimpleB> users = new ArrayList<UserSimpleB>();

	public OnlinePresenter(OnlineView view) {
		this.view = view;
	}

	@Override
	public BaseView getView() {
		return view;
	}

	public List<UserSimpleB> getUsers() {
		return users;
	}

	/**
	 * An error or an empty list gives the server's reason, possibly empty, to getDataFail.
	 */
	public void loadUsers() {
		getAppManager().getOnlineUsers(new ResultCallback<UsersP>() {
			@Override
			public void onResult(UsersP obj) {
				if (checkResult(obj, true)) {
					// Both conditions must hold. Error 0 with three users succeeds, but error 0
					// with an empty list still goes to getDataFail.
					if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue() && obj.getList().size() > 0) {
						users = obj.getList();
						view.getDataSuccess();
					} else {
						view.getDataFail(obj.getError_reason());
					}
				}
			}
		});
	}

	public void greet(String uid) {
		getAppManager().greet(uid, new ResultCallback<GreetP>() {
			@Override
			public void onResult(GreetP obj) {
				if (checkResult(obj, true)) {
					// The error is checked before the first flag, so a non-zero error wins even
					// when first is set. Every branch passes error_reason as its message.
					if (obj.getError() != BaseProtocol.Error.ErrorNone.getValue()) {
						view.greetFail(obj.getError_reason());
					} else if (obj.isFirst()) {
						view.greetSuccessFirst(obj.getError_reason());
					} else {
						view.greetSuccess(obj.getError_reason());
					}
				}
			}
		});
	}
}

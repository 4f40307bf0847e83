/*
 * Saves the user's monologue: it writes the text into the user detail taken from AppManager's
 * DataService and sends the whole detail to the server. The progress shown before the request is
 * hidden on any result. On ErrorNone the view finishes before the detail is cached; otherwise the
 * server's error reason is shown.
 */
package com.app.userinfowidget.monologue;

import com.app.activity.base.BasePresenter;
import com.app.controller.AppManager;
import com.app.controller.DataService;
import com.app.controller.ResultCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseView;

public class MonologuePresenter extends BasePresenter {
	private MonologueView view;
	private DataService repository;
	private UserDetailP userDetail;
	
	public MonologuePresenter(MonologueView view){
		this.view=view;
		repository = AppManager.getInstance();
		userDetail = repository.getUserDetail();
	}
	
	@Override
	public BaseView getView() {
		return view;
	}

	@Override
	public void init() {
		
	}

	public void saveMonologue(String content) {
		userDetail.setMonologue(content);
		view.showProgress();
		
		repository.saveUserDetail(userDetail, new ResultCallback<UserDetailP>(){
			@Override
			public void onResult(UserDetailP user) {
				view.hideProgress();
				if(checkResult(user,false)){		
					if(user.getError() == BaseProtocol.Error.ErrorNone.getValue()){//若无错误信息
						view.finish();
						repository.cacheUserDetail(userDetail);
					}else{
						//显示错误提示信息
						view.showError(user.getError_reason());
					}
				}
			}
		});
	}

}

/*
 * Saves a new nickname into the user detail taken from AppManager's DataService and sends the
 * whole detail. On success it caches the detail and stamps the nickname edit time on a background
 * thread. It then either finishes the view or continues the app's start process.
 */
package com.app.userinfowidget.nickname;

import com.app.activity.base.BasePresenter;
import com.app.controller.AppManager;
import com.app.controller.DataService;
import com.app.controller.ResultCallback;
import com.app.model.StartProcess;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseView;

public class NickNamePresenter extends BasePresenter {

	private NickNameView view;
	private DataService repository = null;
	private UserDetailP userDetail;
	
	public NickNamePresenter(NickNameView view) {
		this.view = view;
		repository = AppManager.getInstance();
		userDetail = repository.getUserDetail();
	}
	
	public UserDetailP getUserDetail(){
		return userDetail;
	}
	
	@Override
	public BaseView getView() {
		return view;
	}

	@Override
	public void init() {

	}
	
	/**
	 * 昵称信息保存
	 * @param newNickname 新设置的昵称信息
	 */
	public void saveNickname(String newNickname){
		// Only the exact empty string is refused, so a name made of spaces is sent; a null
		// argument throws here.
		if(newNickname.equals("")){
			//如果点击保存按钮之后，其值为空，进行显示，在本页面显示出昵称为空的提示页面
			view.showEmptyNickname();
		}else{
			// 昵称信息保存
			userDetail.setNickname(newNickname);
			view.showProgress();
			repository.saveUserDetail(userDetail, new ResultCallback<UserDetailP>(){
				@Override
				public void onResult(UserDetailP user) {
					view.hideProgress();
					if(checkResult(user,false)){		
						if(user.getError() == BaseProtocol.Error.ErrorNone.getValue()){//若无错误信息
							repository.cacheUserDetail(userDetail);
							updateLastEditTime();
							routeAfterSave();
						}else{
							//显示错误提示信息
							view.showError(user.getError_reason());
						}
					}
				}
			});
		}
	}
 
	 public void routeAfterSave(){
			StartProcess process = getAppController().getStartProcess();
			// With no start process the screen closes; otherwise the process starts with the sex
			// from the repository's detail.
			if(process == null)
				view.finish();
			else
				process.start(repository.getUserDetail().getSex());
		}
	 
	 public boolean isValidYear(int year){
		 return true;
	 }

	 private void updateLastEditTime(){
			new Thread(){
				@Override
				public void run() {
					super.run();
					// The time is in milliseconds since the epoch and is set and committed off the
					// calling thread, so it may finish after routeAfterSave has run.
					repository.getUserDetail().setLastEditNickNameTime(System.currentTimeMillis());
					repository.commitChanges();
				}
			}.start();
		}
}

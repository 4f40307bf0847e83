/*
 * Edits the user detail in place as the screen changes fields, and sends it to the server on
 * commit. The constructor takes the detail from the DataService that AppManager returns, and the
 * setters change that object. commitChanges saves it only when setChanged(true) was called
 * earlier, and otherwise just finishes the view. loadUserDetail fetches a fresh copy, drops the
 * user from its own visitor list, caches it and shows it. Every response goes through checkResult
 * before its error code is compared with ErrorNone.
 */
package com.app.userinfowidget;

import android.text.TextUtils;

import com.app.activity.base.BasePresenter;
import com.app.controller.AppManager;
import com.app.controller.DataService;
import com.app.controller.ResultCallback;
import com.app.controller.UserSession;
import com.app.model.net.HttpProgress;
import com.app.model.protocol.AvatarUploadResultP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseView;

public class UserInfoPresenter extends BasePresenter {
	
	private UserInfoView view;
	
	private DataService repository = null;
	
	/**
	 * Replaced by the server's object after a successful save or load, so setters called later
	 * edit that object.
	 */
	private UserDetailP userDetail; 
	
	public UserInfoPresenter(UserInfoView view){
		this.view = view;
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
	/**
	 * 设置职业
	 * @param occupation string
	 */
	public void setOccupation(String occupation){
		userDetail.setOccupation(occupation);
	}
	/**
	 * 设置自我性格信息
	 */
	public void setPersonalities(String personalities){
		userDetail.setPersonalities(personalities);
	}
	/**
	 * 设置自我兴趣信息
	 */
	public void setInterests(String interests){
		userDetail.setInterests(interests);
	}
	public void setSexPoint(String sex_point){
		userDetail.setSex_point(sex_point);
	}
	/**
	 * 选择恋爱目标
	 */
	public void setDatingGoal(String dating_goal){
		userDetail.setDating_goal(dating_goal);
	}
	/**
	 * 信息保存
	 */
	public void saveUserDetail(){
		//页面显示当前编辑好的内容
		view.setCurrUserData(userDetail);
		//将其传递到个人信息编辑
		 loadUserDetail();
	}
	/**手机号码展示标记
	 * 
	 * @param isOpen
	 */
	public void setAllowMobileShow(boolean isOpen){
		userDetail.setAllow_mobile_show(isOpen);

	}
	
	/**
	 * 分发各个item显示页面的展示数据
	 * @param id
	 */
	public void selectItem(int id){
		view.showItem(id,userDetail);
	}
	
	/**
	 * 提交改变之后的个人信息
	 */
	public void commitChanges(){
		// Nothing in this class sets changed except setChanged, and while it is false no request
		// is sent.
		if(!changed){
			//如果个人信息没有进行改变，直接跳到结束页面
			view.finish();
		}else{
			view.showProgress();
			repository.saveUserDetail(userDetail, new ResultCallback<UserDetailP>(){
				@Override
				public void onResult(UserDetailP user) {						
					if(checkResult(user,false)){
						// On success the edited detail is cached and shown first, and only then is
						// userDetail swapped for the server's response.
						if(user.getError() == BaseProtocol.Error.ErrorNone.getValue()){//若无错误信息
							//用户详情存入缓存
							repository.cacheUserDetail(userDetail);
							//将当前编辑完成的用户信息显示在对应UI中
							view.setCurrUserData(userDetail);
							//将服务器返回的数据存入到userDetail中
							userDetail = user;
							//隐藏进度框
							view.hideProgress();
							// Appending an empty string turns the integrity value into the text
							// that showIntegrity takes.
							view.showIntegrity(user.getIntegrity()+"");
						}else{
							view.hideProgress(); //隐藏进度框。
							//显示错误提示信息，直接从网络请求获取
							view.showError(user.getError_reason());
						}
					}
				}
			});
		}
	}
	
	/**
	 * 用户资料
	 */
	public void loadUserDetail(){
		view.showProgress();
		repository.getUserDetail("", new ResultCallback<UserDetailP>(){
			@Override
			public void onResult(UserDetailP user) {
				
				view.hideProgress();//隐藏进度框
				if(checkResult(user,false)){//无错误信息
					if(user.getError() == BaseProtocol.Error.ErrorNone.getValue()){//若无错误信息
						userDetail = user;
						//如果访客中有与自己id相同的对象，则将其从userDetail中移除
						for(int i =0;i<userDetail.getVisitors().size();i++){
							if((userDetail.getVisitors().get(i).getUid()).equals(userDetail.getUid())){
								// remove(i--) moves the index back so the entry that slides into
								// slot i is checked too: self entries at 2 and 3 both go, where a
								// plain remove(i) would skip the one at 3.
								userDetail.getVisitors().remove(i--);
							}
						}
						repository.cacheUserDetail(userDetail);
						//将用户详情展示在用户界面
						view.showUserDetail(userDetail);
					}
				}
			}
		});
		//隐藏进度框
		view.hideProgress();
		
	}
	
	/**
	 * 个人信息是否进行改变
	 */
	boolean changed = false;
	public void setChanged(boolean ischange){
		changed = ischange;
	}
	
	/**
	 * 上传头像资源
	 * @param url
	 * @param progress
	 */
	public void uploadAvatar(String url,HttpProgress progress){
		//将头像加入认证等待状态之中
		repository.getUserDetail().setAvatar_auth(UserDetailP.AVATAR_AUTH.AvatarWait.getValue());
		// The waiting status goes on the repository's detail before the upload starts. Of the two
		// status values checked, waiting stores and shows the big image when one is returned, and
		// fail shows the reason; other values show nothing.
		repository.uploadAvatar(url, new ResultCallback<AvatarUploadResultP>(){
			@Override
			public void onResult(AvatarUploadResultP result) {
				if(checkResult(result,false)){			
					if(result.getError() == BaseProtocol.Error.ErrorNone.getValue()){
						if(result.getAvatar_auth() == UserDetailP.AVATAR_AUTH.AvatarWait.getValue()){
							view.showAvatarWaiting(result.getError_reason());
							if(!TextUtils.isEmpty(result.getBig())){
								repository.getUserDetail().setAvatar(result.getBig());
								repository.getUserDetail().setAvatar_auth(result.getAvatar_auth());
								view.showAvatar(result.getBig());
							}
						}else if(result.getAvatar_auth() == UserDetailP.AVATAR_AUTH.AvatarFail.getValue()){
							view.showAvatarFail(result.getError_reason());
						}
					}else{
						view.showError(result.getError_reason());
					}
				}
			}
		}, progress);
	}
	
	/**
	 * 判断是否包含头像
	 * @return
	 */
	public boolean hasAvatar(){
		return userDetail.isHasAvatar();
	}
	
	public UserSession getUserSession(){
		return getAppManager().getSession();
	}
}

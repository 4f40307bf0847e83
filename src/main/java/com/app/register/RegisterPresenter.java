/*
 * Turns a filled registration bean into a server request and routes the reply to the view and the
 * app controller. registerMale or registerFemale stamps a sex code, then submitRegister copies the
 * bean into a UserDetailP, sets it as the current user and calls the data service's register. A
 * reply must pass checkResult both in the callback and in handleRegisterResult.
 * handleRegisterResult then saves the user and starts the view's start process, hands off to a
 * mobile step, shows an error message or opens a forced update dialog.
 */
package com.app.register;

import android.text.TextUtils;

import com.app.activity.base.BasePresenter;
import com.app.controller.AppManager;
import com.app.controller.DataService;
import com.app.controller.ResultCallback;
import com.app.model.StartProcess;
import com.app.model.bean.RegisterB;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.SoftVersionP;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseView;
import com.app.widget.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class RegisterPresenter extends BasePresenter {
	DataService userRepository = null;
	RegisterView view = null;
	
	public RegisterPresenter(RegisterView view) {
		userRepository = AppManager.getDataService();
		this.view = view;
	}

	@Override
	public BaseView getView() {
		return view;
	}

	@Override
	public void onCreate() {
	}
	/**
	 * 男注册
	 */
	public void registerMale(RegisterB reg){
		// Sex code 1 for male; registerFemale sends 0 for the same bean.
		reg.setSex(1);
		submitRegister(reg);
	}
	/**
	 * 女注册
	 */
	public void registerFemale(RegisterB reg){
		reg.setSex(0);
		submitRegister(reg);
	}
	
	
    private void submitRegister(RegisterB reg) {
        final UserDetailP uDetailP = new UserDetailP();
        // An age of 0 counts as unset and is sent as "26"; any other value, such as the widget's
        // starting 24, is sent as its string.
        if (reg.getAge() != 0) {
        	uDetailP.setAge(String.valueOf(reg.getAge()));
        } else {
        	uDetailP.setAge(26+"");
        }
        uDetailP.setSex(reg.getSex());
        if (!TextUtils.isEmpty(reg.getBirthday()))
        	uDetailP.setBirthday(reg.getBirthday());
        
        if (!TextUtils.isEmpty(reg.getProvince()))
        	uDetailP.setProvince(reg.getProvince());
        
        if (!TextUtils.isEmpty(reg.getCity()))
        	uDetailP.setCity(reg.getCity());
        
        if (!TextUtils.isEmpty(reg.getNickName()))
        	uDetailP.setNickname(reg.getNickName());
        
        // The current user holds these local values before any reply arrives, whether or not the
        // request then succeeds.
        userRepository.setCurrentUser(uDetailP);
        
        userRepository.register(reg, new ResultCallback<UserDetailP>() {
            @Override
            public void onResult(UserDetailP obj) {
                if (checkResult(obj, false))
                    handleRegisterResult(obj);
            }
        });
    }
	private void handleRegisterResult(final UserDetailP user) {
        if (checkResult(user, true)) {
            // Only ErrorNone, ErrorGeneral and ErrorForbidden are handled; any other error code
            // leaves the view unchanged.
            if (user.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                final StartProcess startProcess = view.getStartProcess();
                // With an empty auth, or any auth but "mobile", the user is saved and logged in
                // and the start process begins; "mobile" skips saving and starts the mobile step
                // with the reply's sex.
                if (TextUtils.isEmpty(user.getAuth())) {
                    userRepository.saveUser(user, null);
                    getAppController().onLogin();
	            	userRepository.reloadConfig();
	            	view.showError(user.getError_reason());
	            	getAppController().setStartProcess(startProcess);
	            	startProcess.start();
                } else {
                    if ("mobile".equals(user.getAuth())) {
                        getAppController().setStartProcess(startProcess);
                        startProcess.startWithMobile(user.getSex());
                    } else {
                        userRepository.saveUser(user, null);
                        getAppController().onLogin();
	                	userRepository.reloadConfig();
                        view.showError(user.getError_reason());

                        getAppController().setStartProcess(startProcess);
                        startProcess.start();
                    }
                }
            } else if (user.getError() == BaseProtocol.Error.ErrorGeneral.getValue()) {
            	view.showMessage(user.getError_reason());
            } else if (user.getError() == BaseProtocol.Error.ErrorForbidden.getValue()) {
                // this version is forbidden.
                if (!TextUtils.isEmpty(user.getError_url())) {
                    // The error URL becomes the only link of a forced update dialog; without a URL
                    // just the message is shown.
                    SoftVersionP version = new SoftVersionP();
                    List<String> urls = new ArrayList<String>();
                    urls.add(user.getError_url());
                    version.setSofts(urls);
                    version.setFeature(user.getError_reason());
                    version.setForce_update(true);
                    version.setUpdate_directly(false);

                    DialogHelper.getInstance().showUpdateTipDialog(getAppController(), version);
                }
                view.showMessage(user.getError_reason());
            }
        }
    }
}

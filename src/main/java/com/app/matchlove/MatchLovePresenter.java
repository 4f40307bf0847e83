/*
 * Sits between the match screen and the data service: it fetches batches of candidate users and
 * sends likes. Each request passes a callback; a users result without error becomes currentUsers
 * and is shown, any other error goes to showError, and a like result can report a mutual match or
 * a missing avatar. The liked user is held in likedUser between likeUser and its callback, so
 * overlapping likes all report the last user liked. retryLoad sends the last accepted result back
 * as the request argument.
 */
package com.app.matchlove;

import android.widget.ImageView;

import com.app.activity.base.BasePresenter;
import com.app.controller.AppManager;
import com.app.controller.DataService;
import com.app.controller.ResultCallback;
import com.app.model.bean.UserGroupUIB;
import com.app.model.form.AdRecord;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.BaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatchLovePresenter extends BasePresenter {

    private DataService userManager = null;

    /**
     * Last accepted users result; null until one arrives, which makes the widget's onResume
     * request a refresh.
     */
    private UsersP currentUsers = null;
    private List<UserGroupUIB> userGroups = new ArrayList<UserGroupUIB>();

    private ResultCallback<UsersP> usersCallback = null;
    private ResultCallback<GreetP> greetCallback = null;
    private ResultCallback<GeneralResultP> likeCallback = null;
    private MatchLoveCardsView view;
    private UserSimpleB likedUser;
    /**
     * Captured once in the constructor; hasAvatar only tests it for null and then reads the data
     * service's current detail.
     */
    private UserDetailP userDetail;

    public final int pageSize = 3;

    private int pageIndex = 0;

    private HashMap<String, ImageView> avatarViews = null;

    /**
     * The users callback is built eagerly here; the like callback waits for the first likeUser.
     */
    public MatchLovePresenter(MatchLoveCardsView iview) {
        view = iview;
        userManager = AppManager.getDataService();
        userDetail = userManager.getUserDetail();
        initUsersCallback();

    }

    public void openUserDetail(String uid) {
        AdRecord record = new AdRecord();
        record.setUid(uid);
        getAppController().getNavigator().openUserDetail(record);
    }

    /**
     * refreshUsers skips showProgress only when this is non-null.
     */
    private UsersP pendingUsers = null;

    /**
     * user must be non-null since its uid is read here; the widget's onLike drops null users and
     * empty uids before calling.
     */
    public void likeUser(UserSimpleB user) {

        likedUser = user;
        initLikeCallback();
        userManager.like(user.getUid(), likeCallback);
    }

    private void initLikeCallback() {
        if (likeCallback == null) {
            likeCallback = new ResultCallback<GeneralResultP>() {

                @Override
                public void onResult(GeneralResultP obj) {
                    // Only results that checkResult accepts reach the view, and error codes other
                    // than none and general produce no callback at all.
                    if (checkResult(obj, false)) {
                        if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                            // On a match, showMatch is called before showLikeResult.
                            if (obj.isMatch()) {
                                view.showMatch(likedUser);
                            }
                            view.showLikeResult(obj.getError_reason());
                        } else if (obj.getError() == BaseProtocol.Error.ErrorGeneral.getValue()) {
                            // A general error here means the user has no avatar yet
                            view.onAvatarMissing();
                            view.showLikeResult(obj.getError_reason());
                        }
                    }
                }
            };
        }
    }

    /**
     * Signals the view before the request goes out; refreshUsers passes null and retryLoad passes
     * the last accepted result.
     */
    public void loadUsers(UsersP usersP) {
        view.onRequestStart();
        if (usersCallback == null) {
            initUsersCallback();
        }
        userManager.getMatchUsers(usersP, usersCallback);
    }

    public void refreshUsers() {
        if (pendingUsers == null) {
            view.showProgress();
        }
        loadUsers(null);
    }

    public void retryLoad() {
        loadUsers(currentUsers);
    }

    public UsersP getCurrentUsers() {
        return currentUsers;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Returns false whenever no detail was available at construction, even if one has loaded
     * since.
     */
    public boolean hasAvatar() {
        if (userDetail != null)
            return AppManager.getDataService().getUserDetail().isHasAvatar();
        return false;
    }

    private void initUsersCallback() {
        usersCallback = new ResultCallback<UsersP>() {

            @Override
            public void onResult(UsersP obj) {
                // An error leaves the previous list in currentUsers, so a later retryLoad resends
                // that one.
                if (checkResult(obj, true)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        currentUsers = obj;
                        view.showUsers(obj);
                    } else {
                        view.showError(obj.getError_reason());
                    }
                }

            }
        };

    }

}

/*
 * Side-menu user panel. onCreateView inflates the layout, finds the avatar, nickname and menu
 * rows, fills them from the current user detail, registers a local broadcast receiver for avatar
 * changes, and sets this fragment as the click listener for every row. onClick dispatches by view
 * id to the profile, top-up or settings screens, to the contact action, to closing the main
 * activity's menu, or to logout. The initial load and the receiver share one avatar loader, and
 * the receiver redisplays the avatar whenever the avatar action is broadcast.
 */
package com.galbeto.tanyuenew.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.activity.base.ImageLoader;
import com.app.controller.AppManager;
import com.app.controller.DataService;
import com.app.model.AppContext;
import com.app.model.protocol.UserDetailP;
import com.app.widget.BaseFragment;
import com.app.widget.CircleImageView;
import com.galbeto.tanyuenew.R;
import com.galbeto.tanyuenew.UserActions;
import com.galbeto.tanyuenew.activity.ChongZhiActivity;
import com.galbeto.tanyuenew.activity.MainActivity;
import com.galbeto.tanyuenew.activity.UserInfoActivity;
import com.galbeto.tanyuenew.activity.UserSettingActivity;

public class FragmentUser extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private View lookInfoLayout;
    private View tanyueLayout;
    private View addMoneyLayout;
    private View contactLayout;
    private View settingLayout;
    private View logoutLayout;
    private UserActions userActions;
    private DataService userManager;
    private MainActivity mainActivity;
    // 用户信息控件
    private CircleImageView avatarView;
    private TextView nicknameView;
    private ImageLoader avatarLoader;
    private LocalBroadcastManager broadcastManager;
    private AvatarReceiver avatarReceiver;

    public FragmentUser() {
        super();
    }

    /**
     * mainActivity is set only by this constructor; the tanyue item closes the menu of the
     * activity the fragment is in, also when the system made it with the no-argument one.
     */
    public FragmentUser(MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 获取根控件
        rootView = View.inflate(container.getContext(),
                R.layout.fragment_left_user, null);

        userActions = new UserActions();
        userManager = AppManager.getInstance();

        // 依据id获取子控件
        initViews();

        // 加载用户信息
        loadUserInfo();

        // This must follow loadUserInfo, which creates the avatarLoader that the registration
        // reads the avatar action from; initViews likewise has to run before loadUserInfo fills
        // the views.
        registerUserReceiver();
        // 设置监听绑定控件与监听
        bindClickListeners();
        return this.rootView;
    }

    /**
     * 依据id获取子控件*
     */
    private void initViews() {

        avatarView = (CircleImageView) rootView
                .findViewById(R.id.img_user_avatar);
        int color = Color.parseColor("#ff82ba");
        avatarView.setBorder(color, 1);
        nicknameView = (TextView) rootView
                .findViewById(R.id.txt_user_nickname);
        lookInfoLayout = rootView.findViewById(R.id.ll_layout_lookinfo);
        tanyueLayout = rootView.findViewById(R.id.ll_layout_tanyue);
        addMoneyLayout = rootView.findViewById(R.id.ll_layout_addmoney);
        contactLayout = rootView.findViewById(R.id.ll_layout_contact);
        settingLayout = rootView.findViewById(R.id.ll_layout_setting);
        logoutLayout = rootView.findViewById(R.id.ll_layout_logout);

    }

    /**
     * 加载用户信息*
     */
    public void loadUserInfo() {
        // The loader is created once, with the default avatar drawable, and is reused on later
        // calls and by the receiver.
        if (avatarLoader == null) {
            avatarLoader = new ImageLoader(R.drawable.avatar_default);
        }
        UserDetailP user = AppManager.getInstance().getUserDetail();
        // With no user detail loaded yet, the avatar and nickname keep whatever the layout shows;
        // a later avatar broadcast can still fill in the avatar.
        if (user != null) {
            avatarLoader.displayImage(user.getAvatar(), avatarView);
            nicknameView.setText(user.getNickname());
        }
    }

    /**
     * 设置监听绑定控件与监听*
     */
    private void bindClickListeners() {
        avatarView.setOnClickListener(this);
        lookInfoLayout.setOnClickListener(this);
        tanyueLayout.setOnClickListener(this);
        addMoneyLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        System.out.println(v.getClass().getName());
        // Both the profile row and the avatar open the user info screen; ids not listed fall
        // through and do nothing.
        switch (v.getId()) {
            case R.id.ll_layout_lookinfo: // 查看信息
                goTo(UserInfoActivity.class, null);
                break;
            case R.id.img_user_avatar: // 头像
                goTo(UserInfoActivity.class, null);
                break;
            case R.id.ll_layout_tanyue:
                ((MainActivity) getActivity()).closeMenu();
                break;
            case R.id.ll_layout_addmoney:
                goTo(ChongZhiActivity.class, null);
                break;
            case R.id.ll_layout_contact: //联系我们
                userActions.contactUs();
                break;
            case R.id.ll_layout_setting: //  设置
                goTo(UserSettingActivity.class, null);
                break;
            case R.id.ll_layout_logout:
                logout();
                break;
        }
    }

    /**
     * logout*
     */
    private void logout() {
        // Calls the data service's logout, then marks the shared AppContext as logged out before
        // going to login, so any check of loggedIn sees false from then on.
        userManager.logout();
        AppContext.getInstance().loggedIn = false;
        userActions.toLogin();
    }

    // 注册头像返回广播接收
    public void registerUserReceiver() {
        // Uses the local broadcast manager, so only broadcasts sent inside this app process reach
        // the receiver.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity()
                .getBaseContext());
        IntentFilter filter = new IntentFilter();
        avatarReceiver = new AvatarReceiver();
        // The filter holds this single action name, which the receiver checks again in onReceive.
        filter.addAction(avatarLoader.getAppController().getAvatarAction());
        broadcastManager.registerReceiver(avatarReceiver, filter);
    }

    // 头像广播接收对接
    class AvatarReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-checks the action against the same name used in the filter, then redisplays the
            // avatar from the current user detail; the nickname is not refreshed here.
            if (intent.getAction().equals(
                    avatarLoader.getAppController().getAvatarAction())) {
                UserDetailP user = AppManager.getInstance().getUserDetail();
                if (user != null) {
                    avatarLoader.displayImage(user.getAvatar(), avatarView);
                }
            }
        }
    }

    // 销毁广播接受
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips unregistering when the fragment is detached or the receiver was never created, so
        // onDestroy does not touch a missing receiver when onCreateView never ran.
        if (getActivity() != null && avatarReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
                    avatarReceiver);
        }
    }

}

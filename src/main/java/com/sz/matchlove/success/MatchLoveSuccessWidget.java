/*
 * Fills the match success layout: the two avatars are placed by the logged-in user's sex, and the
 * matched user's nickname goes into a notice line. Clicks on send message and continue looking go
 * to the presenter, which calls back into the hosting page's view. The presenter is built lazily
 * from the view given to setWidgetView.
 */
package com.sz.matchlove.success;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.base.BasePresenter;
import com.app.activity.base.ImageLoader;
import com.app.matchlove.form.MatchUserForm;
import com.app.matchlove.res.R;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseView;
import com.app.ui.BaseWidget;

/**
 * Both avatars (the boy's left, the girl's right) and the matched name; send message or go on
 * looking.
 */
public class MatchLoveSuccessWidget extends BaseWidget implements View.OnClickListener {

	private MatchLoveSuccessPresenter presenter;
	private MatchLoveSuccessView view;
	private ImageView boyAvatar;
	private ImageView girlAvatar;
	private TextView nameNotify;

	public MatchLoveSuccessWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setWidgetView(BaseView view) {
		this.view = (MatchLoveSuccessView) view;
	}

	@Override
	public BasePresenter getPresenter() {
		// The presenter is created once, with whatever view is set at that moment, so
		// setWidgetView must come first.
		if (presenter == null) {
			presenter = new MatchLoveSuccessPresenter(view);
		}
		return presenter;
	}

	@Override
	protected void initView() {
		setLayout(R.layout.matchlovesuccess_widget);
		boyAvatar = (ImageView) findViewById(R.id.img_match_boyavtar);
		girlAvatar = (ImageView) findViewById(R.id.img_match_girlavtar);
		nameNotify = (TextView) findViewById(R.id.txt_match_name_notify);
	}

	@Override
	protected void initData() {
		// initData reads the presenter field directly, so getPresenter must have run before it.
		UserDetailP me = presenter.getUser();
		MatchUserForm match = presenter.getMatchUser();
		String myAvatar = me != null ? me.getAvatar() : null;
		// Sex 1 is a man: he is the boy, the matched user the girl.
		boolean boy = me != null && me.getSex() == 1;
		// When the user's sex is anything other than 1, or there is no user, the user takes the
		// right slot and the matched user the left; each loader is given its own slot's default
		// image.
		new ImageLoader(R.drawable.img_matchavtar_defaultboy).displayImage(
				boy ? myAvatar : match.getAvatar(), boyAvatar);
		new ImageLoader(R.drawable.img_matchavtar_defaultgirl).displayImage(
				boy ? match.getAvatar() : myAvatar, girlAvatar);
		// An empty or null nickname gives the default hint; otherwise the nickname sits between
		// the before and after hint strings.
		if (TextUtils.isEmpty(match.getNickname())) {
			nameNotify.setText(R.string.txt_matchname_default_hint);
		} else {
			nameNotify.setText(getContext().getString(R.string.txt_matchname_before_hint)
					+ match.getNickname() + getContext().getString(R.string.txt_matchname_after_hint));
		}
	}

	@Override
	protected void addListeners() {
		findViewById(R.id.rl_layout_sendmessage).setOnClickListener(this);
		findViewById(R.id.rl_layout_continuelook).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any other clicked view, here only the continue button, goes on looking.
		if (v.getId() == R.id.rl_layout_sendmessage) {
			presenter.sendMessage();
		} else {
			presenter.continueLook();
		}
	}
}

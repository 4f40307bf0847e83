/*
 * Builds its own YfScorePresenter in getPresenter and implements YfScoreView, so the presenter
 * reports to the widget first. The widget fills in the score text, and each view method it
 * overrides passes the call on to the host set with setWidgetView. The buttons call the same
 * interface methods, so the host sees taps and results through one interface. initData uses
 * presenter without a check, so getPresenter must run first.
 */
package com.app.yfscore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.activity.base.BasePresenter;
import com.app.ui.BaseView;
import com.app.ui.BaseWidget;
import com.galbeto.tanyuenew.R;

/**
 * The quiz score, with buttons to answer again, check the answers and chat. The presenter's and
 * the buttons' calls are forwarded to the host page given to setWidgetView.
 */
public class YfScoreWidget extends BaseWidget implements YfScoreView, View.OnClickListener {

	private YfScoreView view;
	private YfScorePresenter presenter;
	private TextView scoreText;

	public YfScoreWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public BasePresenter getPresenter() {
		if (presenter == null) {
			presenter = new YfScorePresenter(this);
		}
		return presenter;
	}

	@Override
	public void setWidgetView(BaseView view) {
		this.view = (YfScoreView) view;
	}

	@Override
	protected void initView() {
		setLayout(R.layout.yf_score_widget);
		scoreText = (TextView) findViewById(R.id.txt_score);
	}

	@Override
	protected void initData() {
		presenter.loadScore();
	}

	@Override
	protected void addListeners() {
		findViewById(R.id.btn_answer_again).setOnClickListener(this);
		findViewById(R.id.btn_check_answer).setOnClickListener(this);
		findViewById(R.id.btn_chat).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any other clicked view falls through to startChat; only the three buttons are wired in
		// addListeners.
		if (v.getId() == R.id.btn_answer_again) {
			toAnswer();
		} else if (v.getId() == R.id.btn_check_answer) {
			toCheckAnswer();
		} else {
			startChat();
		}
	}

	@Override
	public void onScoreLoaded() {
		// The score is formatted into the quiz_score string before the host is told, so the text
		// is already in place when the host reacts.
		scoreText.setText(getContext().getString(R.string.quiz_score, presenter.getScore()));
		view.onScoreLoaded();
	}

	@Override
	public void reloadScore() {
		view.reloadScore();
	}

	@Override
	public void toAnswer() {
		view.toAnswer();
	}

	@Override
	public void startChat() {
		view.startChat();
	}

	@Override
	public void openChat() {
		view.openChat();
	}

	@Override
	public void toCheckAnswer() {
		view.toCheckAnswer();
	}

	@Override
	public void requestDataFail(String error) {
		view.requestDataFail(error);
	}

	@Override
	public void showNetUnavailable() {
		view.showNetUnavailable();
	}
}

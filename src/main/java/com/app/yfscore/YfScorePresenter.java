/*
 * Asks the server for the quiz result, keeps its score and tells the view; an error reason goes to
 * requestDataFail instead.
 */
package com.app.yfscore;

import com.app.activity.base.BasePresenter;
import com.app.controller.ResultCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.QuizP;
import com.app.ui.BaseView;

/**
 * The login user's quiz score from the server.
 */
public class YfScorePresenter extends BasePresenter {

	private final YfScoreView view;
	/**
	 * Zero until loadScore succeeds; the widget reads it through getScore after onScoreLoaded.
	 */
	private int score;

	public YfScorePresenter(YfScoreView view) {
		this.view = view;
	}

	@Override
	public BaseView getView() {
		return view;
	}

	public int getScore() {
		return score;
	}

	public void loadScore() {
		getAppManager().getQuizResult(new ResultCallback<QuizP>() {
			@Override
			public void onResult(QuizP obj) {
				if (checkResult(obj, true)) {
					if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
						score = obj.getScore();
						view.onScoreLoaded();
					} else {
						view.requestDataFail(obj.getError_reason());
					}
				}
			}
		});
	}
}

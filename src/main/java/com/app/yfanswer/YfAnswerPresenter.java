package com.app.yfanswer;

import com.app.activity.base.BasePresenter;
import com.app.controller.ResultCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.QuizP;
import com.app.model.protocol.bean.QuestionB;
import com.app.ui.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * The quiz: loads its questions, keeps the option chosen for each and sends them after the last.
 */
public class YfAnswerPresenter extends BasePresenter {

	private final YfAnswerView view;
	private List<QuestionB> questions = new ArrayList<QuestionB>();
	private final List<Integer> answers = new ArrayList<Integer>();

	public YfAnswerPresenter(YfAnswerView view) {
		this.view = view;
	}

	@Override
	public BaseView getView() {
		return view;
	}

	/**
	 * The question to answer now.
	 */
	public QuestionB getQuestion() {
		return questions.get(answers.size());
	}

	public void loadQuestions() {
		getAppManager().getQuiz(new ResultCallback<QuizP>() {
			@Override
			public void onResult(QuizP obj) {
				view.requestDataFinish();
				if (checkResult(obj, true)) {
					if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
						questions = obj.getList();
						view.stepNext("1");
					} else {
						view.requestDataFail(obj.getError_reason());
					}
				}
			}
		});
	}

	/**
	 * Keeps the option chosen for the question shown; the last one sends the answers. When they
	 * are not taken, the last question can be answered again.
	 */
	public void answer(int option) {
		answers.add(option);
		if (answers.size() < questions.size()) {
			view.stepNext(String.valueOf(answers.size() + 1));
			return;
		}
		view.showProgress();
		getAppManager().sendAnswers(answers, new ResultCallback<GeneralResultP>() {
			@Override
			public void onResult(GeneralResultP obj) {
				view.requestDataFinish();
				if (checkResult(obj, true) && obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					view.answerFinished();
					return;
				}
				answers.remove(answers.size() - 1);
				if (obj != null) {
					view.requestDataFail(obj.getError_reason());
				}
			}
		});
	}
}

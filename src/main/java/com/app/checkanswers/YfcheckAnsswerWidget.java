/*
 * Asks the server for the login user's quiz result once the widget's data is initialised, and
 * fills the list with one formatted text row per question.
 */
package com.app.checkanswers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.activity.base.BasePresenter;
import com.app.controller.AppManager;
import com.app.controller.ResultCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.QuizP;
import com.app.ui.BaseWidget;
import com.galbeto.tanyuenew.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Each question of the quiz with the answer the login user gave.
 */
public class YfcheckAnsswerWidget extends BaseWidget {

	private ListView answerList;

	public YfcheckAnsswerWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public BasePresenter getPresenter() {
		return null;
	}

	@Override
	protected void initView() {
		// The layout must contain list_answers, which initData's callback fills.
		setLayout(R.layout.yf_check_answer_widget);
		answerList = (ListView) findViewById(R.id.list_answers);
	}

	@Override
	protected void initData() {
		// AppManager posts the reply to the main thread, so the list can be changed directly in
		// the callback.
		AppManager.getInstance().getQuizResult(new ResultCallback<QuizP>() {
			@Override
			public void onResult(QuizP obj) {
				// A null reply means the request failed; a non-zero error code means the server
				// refused, and its reason is shown.
				if (obj == null || obj.getError() != BaseProtocol.Error.ErrorNone.getValue()) {
					showToast(obj == null ? getContext().getString(R.string.net_unavailable) : obj.getError_reason());
					return;
				}
				List<String> rows = new ArrayList<String>();
				for (int i = 0; i < obj.getList().size(); i++) {
					// Rows are numbered from 1: the first question, i = 0, is shown as row 1 with
					// its question and answer.
					rows.add(getContext().getString(R.string.quiz_answer_row, i + 1,
							obj.getList().get(i).getQuestion(), obj.getList().get(i).getAnswer()));
				}
				answerList.setAdapter(new ArrayAdapter<String>(getContext(),
						android.R.layout.simple_list_item_1, rows));
			}
		});
	}
}

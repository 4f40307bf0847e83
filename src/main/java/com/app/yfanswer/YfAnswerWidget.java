/*
 * Shows the quiz through a YfAnswerPresenter that is created in getPresenter and reports back to
 * this widget, which then passes calls on to the host. presenter is set only by getPresenter, so
 * that must run before initData or any tap. setWidgetView must also come before initData, because
 * initData calls the host's showProgress before the questions load.
 */
package com.app.yfanswer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.base.BasePresenter;
import com.app.model.protocol.bean.QuestionB;
import com.app.ui.BaseView;
import com.app.ui.BaseWidget;
import com.galbeto.tanyuenew.R;

/**
 * One question of the quiz at a time with its options; tapping an option answers it. The
 * presenter's calls are forwarded to the host page given to setWidgetView.
 */
public class YfAnswerWidget extends BaseWidget implements YfAnswerView {

	private YfAnswerView view;
	private YfAnswerPresenter presenter;
	private TextView questionText;
	private ListView optionList;

	public YfAnswerWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public BasePresenter getPresenter() {
		if (presenter == null) {
			presenter = new YfAnswerPresenter(this);
		}
		return presenter;
	}

	@Override
	public void setWidgetView(BaseView view) {
		this.view = (YfAnswerView) view;
	}

	@Override
	protected void initView() {
		setLayout(R.layout.yf_answer_widget);
		questionText = (TextView) findViewById(R.id.txt_question);
		optionList = (ListView) findViewById(R.id.list_options);
	}

	@Override
	protected void initData() {
		view.showProgress();
		presenter.loadQuestions();
	}

	@Override
	protected void addListeners() {
		optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The row position is the option index the presenter keeps as the answer to the
				// current question.
				presenter.answer(position);
			}
		});
	}

	/**
	 * Shows the question of that step, then tells the host.
	 */
	@Override
	public void stepNext(String step) {
		// getQuestion indexes by the number of answers kept, so it reads the question the step
		// names: after two answers, step "3" shows the third question, and the first load shows
		// index 0.
		QuestionB question = presenter.getQuestion();
		questionText.setText(question.getQuestion());
		// A new adapter for each step replaces the previous question's options.
		optionList.setAdapter(new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_list_item_1, question.getOptions()));
		view.stepNext(step);
	}

	@Override
	public void answerFinished() {
		view.answerFinished();
	}

	@Override
	public void requestDataCancel() {
		view.requestDataCancel();
	}

	@Override
	public void requestDataFinish() {
		view.requestDataFinish();
	}

	@Override
	public void requestDataFail(String error) {
		view.requestDataFail(error);
	}

	@Override
	public void showProgress() {
		view.showProgress();
	}

	@Override
	public void showNetUnavailable() {
		view.showNetUnavailable();
	}
}

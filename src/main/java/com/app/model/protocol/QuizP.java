package com.app.model.protocol;

import com.app.model.protocol.bean.QuestionB;

import java.util.List;

/**
 * The quiz: its questions with their options, or, once answered, each question with the answer
 * given and the score.
 */
public class QuizP extends BaseProtocol {
	private List<QuestionB> list;
	private int score;

	public List<QuestionB> getList() {
		return list;
	}

	public int getScore() {
		return score;
	}
}

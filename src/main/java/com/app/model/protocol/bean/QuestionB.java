package com.app.model.protocol.bean;

import java.util.List;

/**
 * A question of the quiz with its options, or with the answer given.
 */
public class QuestionB {
	private String question;
	private List<String> options;
	private String answer;

	public String getQuestion() {
		return question;
	}

	public List<String> getOptions() {
		return options;
	}

	public String getAnswer() {
		return answer;
	}
}

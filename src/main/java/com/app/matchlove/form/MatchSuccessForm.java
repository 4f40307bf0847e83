package com.app.matchlove.form;

/**
 * The user just matched, as the home page hands it to the match success page.
 */
public class MatchSuccessForm extends MatchUserForm {
}

/*
 * Robolectric tests of the love quiz: the answer page, then the score page, then the page listing
 * the given answers, plus the server's refusal of an incomplete answer set. Pages are built by
 * hand from the intents they expect, and each load is awaited by polling a TextView through
 * waitForText or a toast through waitFor.
 */
package com.galbeto.tanyuenew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.app.controller.AppManager;
import com.app.controller.ResultCallback;
import com.app.model.protocol.GeneralResultP;
import com.galbeto.tanyuenew.activity.YfAnswerActivity;
import com.galbeto.tanyuenew.activity.YfCheckAnswerActivity;
import com.galbeto.tanyuenew.activity.YfScoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QuizTest extends ServerTestCase {

    /**
     * Polls until the TextView with this id on the page shows exactly this text.
     */
    private void waitForText(final Activity page, final int id, final String text) {
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return text.equals(((TextView) page.findViewById(id)).getText().toString());
            }
        });
    }

    @Test
    public void answerThenScoreThenCheck() {
        loginNewUser(1);
        final YfAnswerActivity quiz = Robolectric.buildActivity(YfAnswerActivity.class).setup().get();
        // Each question's title "回答问题" plus its number must appear before the answer is clicked,
        // so the loop never answers a question that has not loaded. Option 1 is picked for all
        // five.
        for (int i = 1; i <= 5; i++) {
            waitForText(quiz, R.id.title_text, "回答问题" + i);
            ((ListView) quiz.findViewById(R.id.list_options)).performItemClick(null, 1, 1);
        }
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return quiz.isFinishing();
            }
        });
        assertEquals(YfScoreActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        // Robolectric does not launch started intents, so the score page is built here and loads
        // the score from the server; five answers of option 1 score 55.
        YfScoreActivity score = Robolectric.buildActivity(YfScoreActivity.class).setup().get();
        waitForText(score, R.id.txt_score, "你的恋爱得分：55分");
        score.findViewById(R.id.btn_check_answer).performClick();
        assertEquals(YfCheckAnswerActivity.class.getName(), shadowOf(score).getNextStartedActivity().getComponent().getClassName());
        YfCheckAnswerActivity check = Robolectric.buildActivity(YfCheckAnswerActivity.class).setup().get();
        final ListView answers = (ListView) check.findViewById(R.id.list_answers);
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return answers.getCount() == 5;
            }
        });
        // Each answer item reads as the number, the question, a line break, then "你的答案：" and the
        // text of the chosen option.
        assertEquals("1. 约会时对方迟到了半小时，你会？\n你的答案：有点生气，但不说出来", answers.getItemAtPosition(0));
    }

    @Test
    public void answersSentBeforeTheLastAreNotScored() {
        loginNewUser(0);
        final GeneralResultP[] reply = new GeneralResultP[1];
        // Only two answers are sent, and the reply has error 1.
        AppManager.getInstance().sendAnswers(Arrays.asList(0, 0), new ResultCallback<GeneralResultP>() {
            @Override
            public void onResult(GeneralResultP obj) {
                reply[0] = obj;
            }
        });
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return reply[0] != null;
            }
        });
        assertEquals(1, reply[0].getError());
        // After the refused set, the score page finds no result: it shows the not-yet-answered
        // toast and leaves the score text empty.
        YfScoreActivity score = Robolectric.buildActivity(YfScoreActivity.class).setup().get();
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return "你还没有答题，先去回答问题吧".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("", ((TextView) score.findViewById(R.id.txt_score)).getText().toString());
    }
}

package com.ralbetec.jalnoren.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.jalnoren.bridge.VerifyBridge;
import com.ralbetec.jalnoren.verify.activity.multi.inland.InLandMultiVerifyActivity;
import com.ralbetec.jalnoren.verify.base.result.ResultManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParentGateTest {
    private final List<Integer> results = new ArrayList<>();
    private ActivityController<Activity> game;

    /**
     * Asks for the quiz from the game screen the way parent center does; null when nothing opens.
     */
    private InLandMultiVerifyActivity showQuiz() {
        game.pause().resume();
        VerifyBridge.showVerify(2, 9006, "Parent center");
        ShadowActivity.IntentForResult started = shadowOf(game.get()).getNextStartedActivityForResult();
        if (started == null) {
            return null;
        }
        assertEquals(9006, started.requestCode);
        InLandMultiVerifyActivity quiz = Robolectric.buildActivity(InLandMultiVerifyActivity.class, started.intent).setup().get();
        idle(600);
        return quiz;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int answer(InLandMultiVerifyActivity quiz) {
        int[] question = quiz.viewModel.getQuestionNumbers().getValue();
        return question[0] * question[1];
    }

    private static void tap(InLandMultiVerifyActivity quiz, int digit) {
        View[] keys = {quiz.number0Layout, quiz.number1Layout, quiz.number2Layout, quiz.number3Layout, quiz.number4Layout,
                quiz.number5Layout, quiz.number6Layout, quiz.number7Layout, quiz.number8Layout, quiz.number9Layout};
        keys[digit].performClick();
        idle(400);
    }

    @Test
    public void theQuizPassesOnTheRightProductLocksAfterTooManyWrongOnesAndCancelsOnBack() {
        game = Robolectric.buildActivity(Activity.class).setup();
        ResultManager.get().addListener(9006, (resultCode, data) -> results.add(resultCode));

        InLandMultiVerifyActivity quiz = showQuiz();
        int product = answer(quiz);
        if (product >= 10) {
            tap(quiz, product / 10);
        }
        tap(quiz, product % 10);
        assertEquals(List.of(1), results);
        assertEquals(1, shadowOf(quiz).getResultCode());

        quiz = showQuiz();
        quiz.onBackPressed();
        assertEquals(List.of(1, -1), results);

        quiz = showQuiz();
        for (int i = 0; i < 3; i++) {
            // a first digit that is neither the product nor its tens digit is checked at once
            int wrong = 0;
            while (wrong == answer(quiz) / 10 || wrong == answer(quiz)) {
                wrong++;
            }
            tap(quiz, wrong);
        }
        assertEquals(List.of(1, -1, 0), results);
        assertEquals(0, shadowOf(quiz).getResultCode());

        assertNull(showQuiz());
        assertEquals(List.of(1, -1, 0, 0), results);
    }
}

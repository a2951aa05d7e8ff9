/*
 * Shared helpers let the screen tests build activities under Robolectric and drive them through
 * their views. start builds a screen with no Intent, as a launch would. next takes the Intent that
 * the previous screen last started, checks that it names the expected class, and builds that
 * screen from it, so extras pass on as they do in the app. Clicks idle the main looper, so work
 * that a click posts runs before the test reads the views.
 */
package com.mivevia.comptolock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts screens as the host does, from the Intent that the screen before started. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // With nothing started the Intent is null and the test fails here; another class fails the
        // assert.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent levelIntent(String difficulty, int level) {
        return new Intent(RuntimeEnvironment.getApplication(), Gamescreen.class)
                .putExtra("level", level).putExtra("difficulty", difficulty);
    }

    static Gamescreen level(String difficulty, int level) {
        return Robolectric.buildActivity(Gamescreen.class, levelIntent(difficulty, level)).setup().get();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Without idling, runnables posted to the main thread would still be waiting when the
        // assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int id(Activity screen, String name) {
        // getIdentifier gives 0 for a name that is no id of the app, and findViewById then returns
        // null.
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static int image(Activity screen, int id) {
        // The drawable's source resource id, which tests compare to R.drawable constants.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void press(Gamescreen game, int roller, boolean up) {
        // Roller buttons are named button10, the roller index and u or d: roller 2 up is
        // button102u.
        click(game, id(game, "button10" + roller + (up ? "u" : "d")));
    }

    /** Presses each roller the number of times that the game's own optimum names. */
    static void solve(Gamescreen game) {
        // The counts are copied first, so the loop reads fixed numbers even if the presses touch
        // game.lowestMoves.
        int[] moves = game.lowestMoves.clone();
        // The sign picks the direction: {1, -2} presses roller 0 up once and roller 1 down twice.
        for (int i = 0; i < moves.length; i++)
            for (int k = 0; k < Math.abs(moves[i]); k++)
                press(game, i, moves[i] > 0);
    }
}

/*
 * Checks rules of the game screen and the custom level that the job tests rely on. It covers the
 * optimum shown for three, four and six rollers, how next level moves on and wraps, how a random
 * game is packed into extras for play again, and the digit count at which the custom level starts
 * warning.
 */
package com.mivevia.comptolock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules of the game screen and the custom level that the jobs rest on. */
public class GameRulesTest extends AppTest {

    @Test
    public void optimumMatchesTheGoalsForThreeFourAndSixRollers() {
        int[] goals = new levelSettings().returnOptimalArray("easy");
        for (int level : new int[] {1, 9, 17}) {
            // Levels 1, 9 and 17 stand for the three roller counts in the test's name.
            Gamescreen game = level("easy", level);
            // The array is zero-based, so level 9 reads goals[8].
            assertEquals("Optimal moves: " + goals[level - 1], text(game, R.id.seedSentence));
        }
    }

    @Test
    public void nextLevelGoesOnToTwentyThenBackToOne() {
        // Level select is opened first, as a player would, so the progress file it uses exists
        // before wins are saved.
        start(levelselect.class);
        // Each pair is a level and the level that next level must open: 16 goes to 17, and 20
        // wraps to 1.
        for (int[] step : new int[][] {{16, 17}, {20, 1}}) {
            Gamescreen game = level("hard", step[0]);
            solve(game);
            // The victory dialog's next-level button starts a fresh Gamescreen, which next reads
            // back from its Intent.
            ShadowDialog.getLatestDialog().findViewById(R.id.victoryNextLevel).performClick();
            assertEquals(step[1], next(game, Gamescreen.class).levelNumber);
        }
    }

    @Test
    public void randomNumbersArePackedForPlayAgain() {
        // With -1 as both start and end, the game picks its own numbers, and retry must carry
        // those exact numbers on.
        Intent random = new Intent(start(MainActivity.class), Gamescreen.class)
                .putExtra("rollers", 4).putExtra("numberArrayStart", -1).putExtra("numberArrayEnd", -1);
        Gamescreen game = Robolectric.buildActivity(Gamescreen.class, random).setup().get();
        // Play again starts a new Gamescreen from extras, so matching digits show that the random
        // numbers were packed into them.
        click(game, R.id.retryLevel);
        Gamescreen again = next(game, Gamescreen.class);
        for (int i = 0; i < 4; i++) {
            assertEquals(text(game, id(game, "value10" + i)), text(again, id(again, "value10" + i)));
            assertEquals(text(game, id(game, "desiredValue10" + i)), text(again, id(again, "desiredValue10" + i)));
        }

        // a packed number that lost its leading zero gets it back
        Intent packed = new Intent(random).putExtra("numberArrayStart", 451);
        // 451 on four rollers reads as 0451, so roller 0 gets back the 0 and roller 3 shows 1.
        Gamescreen unpacked = Robolectric.buildActivity(Gamescreen.class, packed).setup().get();
        assertEquals("0", text(unpacked, R.id.value100));
        assertEquals("1", text(unpacked, R.id.value103));
    }

    @Test
    public void customNumbersFromTenToTheRollersOnWarn() {
        // The custom level defaults to four rollers, so the four digits of 9999 fit and no toast
        // appears.
        Customlevel custom = start(Customlevel.class);
        ((EditText) custom.findViewById(R.id.startingNumber)).setText("9999");
        click(custom, R.id.startButton);
        assertNull(ShadowToast.getTextOfLatestToast());

        // A fresh screen, so no typed text or toast state carries over from the first try.
        custom = start(Customlevel.class);
        ((EditText) custom.findViewById(R.id.startingNumber)).setText("10000");
        click(custom, R.id.startButton);
        // 10000 has five digits, one more than the rollers, which triggers the warning.
        assertEquals("Only used the last 4 values", ShadowToast.getTextOfLatestToast());
        // The number is passed on whole; only the toast says that the last four digits count.
        assertEquals(10000, shadowOf(custom).getNextStartedActivity().getIntExtra("numberArrayStart", 0));
    }
}

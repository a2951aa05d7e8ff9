/*
 * Walks the app one user job at a time under Robolectric, driving fresh screens by clicks as a
 * player would. Screens hand over through the Intents they start, which next follows, so extras
 * and finishing are checked as the app makes them. Progress rests on level-config.xml in the files
 * directory, written with WriteXMLFile and ModifyXMLFile and read back by the menu and level
 * select. Tutorial, hint and victory dialogs are reached through ShadowDialog's latest dialog.
 */
package com.mivevia.comptolock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One test a job of shared/JOBS.md, in its order. */
public class JobsTest extends AppTest {

    /** The README's start: opens the main menu and draws it to target/main-menu.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void start() throws Exception {
        MainActivity menu = start(MainActivity.class);
        assertEquals("Select from easy levels", text(menu, R.id.levelSelect));
        // On first launch the menu is expected to store easy as the difficulty in preferences
        // pref0.
        assertEquals("easy", menu.getSharedPreferences("pref0", 0).getString("difficulty", null));

        // The qualifiers set 360 by 640 dp at xhdpi, twice the base density, so a full-screen
        // decor view gives about 720 by 1280 pixels; NATIVE graphics mode makes the draw paint
        // real pixels.
        View screen = menu.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream fails if no target
        // folder exists there.
        try (FileOutputStream out = new FileOutputStream("target/main-menu.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main menu drawn to target/main-menu.png");
    }

    @Test
    public void chooseDifficulty() {
        MainActivity menu = start(MainActivity.class);
        // The chosen difficulty is drawn at full alpha and the others are dimmed to 0.3, compared
        // with zero tolerance.
        click(menu, R.id.difficultyDT);
        assertEquals("Don't even consider these levels", text(menu, R.id.levelSelect));
        assertEquals(1f, menu.findViewById(R.id.difficultyDT).getAlpha(), 0);
        assertEquals(0.3f, menu.findViewById(R.id.difficultyEasy).getAlpha(), 0);

        // A new menu must read the saved choice back, so DT stays selected across launches.
        menu = start(MainActivity.class);
        assertEquals("Don't even consider these levels", text(menu, R.id.levelSelect));
        assertEquals(1f, menu.findViewById(R.id.difficultyDT).getAlpha(), 0);
    }

    @Test
    public void progress() throws Exception {
        MainActivity menu = start(MainActivity.class);
        // With no config file yet, every difficulty shows no progress.
        assertEquals(0, ((ProgressBar) menu.findViewById(R.id.difficultyEasy)).getProgress());

        // an empty file, as createNewFile leaves it when the write fails, read by a fresh process
        File config = new File(menu.getFilesDir(), "level-config.xml");
        config.createNewFile();
        // ReadXMLFile keeps its totals in a static array that outlives screens in one JVM; zeroing
        // it through reflection makes the empty file alone decide what the menu shows.
        Field totals = ReadXMLFile.class.getDeclaredField("totalsArray");
        totals.setAccessible(true);
        Arrays.fill((int[]) totals.get(null), 0);
        menu = start(MainActivity.class);
        // The empty file must read as zero progress rather than crash the menu.
        assertEquals(0, ((ProgressBar) menu.findViewById(R.id.difficultyDT)).getProgress());

        WriteXMLFile writer = new WriteXMLFile();
        for (String difficulty : new String[] {"easy", "medium", "hard", "dt"})
            writer.stackArray(difficulty, new int[20]);
        writer.writeFile(config);
        // Progress is the share of twenty levels aced: 10 aced gives 50 and 4 aced gives 20.
        new ModifyXMLFile().changeTag(config, "medium", "aced", "10");
        new ModifyXMLFile().changeTag(config, "dt", "aced", "4");

        menu = start(MainActivity.class);
        // Untouched easy stays at 0, so the changes stay within their own blocks.
        assertEquals(0, ((ProgressBar) menu.findViewById(R.id.difficultyEasy)).getProgress());
        assertEquals(50, ((ProgressBar) menu.findViewById(R.id.difficultyMedium)).getProgress());
        assertEquals(20, ((ProgressBar) menu.findViewById(R.id.difficultyDT)).getProgress());
    }

    @Test
    public void tutorialFromMenuAndCustomLevel() {
        // Both screens use the same button ids, so one loop checks them both.
        for (Activity screen : new Activity[] {start(MainActivity.class), start(Customlevel.class)}) {
            click(screen, R.id.tutorialButton);
            Dialog tutorial = ShadowDialog.getLatestDialog();
            assertTrue(tutorial.isShowing());
            tutorial.findViewById(R.id.continueButton2).performClick();
            assertFalse(tutorial.isShowing());
        }
    }

    @Test
    public void aboutFromMenuAndCustomLevel() {
        for (Activity screen : new Activity[] {start(MainActivity.class), start(Customlevel.class)}) {
            click(screen, R.id.aboutButton);
            // The screen that opens the about page finishes itself, so the about page has to start
            // the menu anew.
            assertTrue(screen.isFinishing());
            AboutPage about = next(screen, AboutPage.class);
            click(about, R.id.mainMenu);
            next(about, MainActivity.class);
            assertTrue(about.isFinishing());
        }
    }

    @Test
    public void levelSelect() {
        MainActivity menu = start(MainActivity.class);
        click(menu, R.id.levelSelect);
        levelselect select = next(menu, levelselect.class);

        // Opening level select creates the config file when it is missing.
        assertTrue(new File(select.getFilesDir(), "level-config.xml").exists());
        // Level 1 has goal 2 and level 20 goal 8; a dash stands where no best is saved yet.
        assertEquals("Goal: 2\nBest: -", text(select, R.id.goalL1));
        assertEquals("Goal: 8\nBest: -", text(select, R.id.goalL20));
        assertEquals("Aced: 0/20", text(select, R.id.acedText));
        // The two spaces after Finished are part of the shown text and must match exactly.
        assertEquals("Finished:  0/20", text(select, R.id.finishedText));
        ProgressBar bar = (ProgressBar) select.findViewById(R.id.determinateBar);
        // With nothing finished, the bar uses the horizontal_progressbar_green drawable.
        assertEquals(R.drawable.horizontal_progressbar_green, shadowOf(bar.getProgressDrawable()).getCreatedFromResId());

        click(select, R.id.mainMenu);
        next(select, MainActivity.class);
    }

    @Test
    public void playLevel() {
        levelselect select = start(levelselect.class);
        // The difficulty is still the default easy, so this opens easy level 3.
        click(select, R.id.lllevel3);
        Gamescreen game = next(select, Gamescreen.class);

        // easy level 3: rollers 222 to 433
        assertEquals("Optimal moves: 3", text(game, R.id.seedSentence));
        // Roller 0's target is 4, the first digit of 433.
        assertEquals("4", text(game, R.id.desiredValue100));
        // Three rollers collapse the fourth roller's row to height 0.
        assertEquals(0, game.findViewById(R.id.roller4).getLayoutParams().height);
        // Roller 1 shows 2 against a target of 3, so its mark starts as an x.
        assertEquals(R.drawable.ic_xmarkgray, image(game, R.id.mark101));

        // One press moves the roller and its neighbours: roller 1 up turns 222 into 333.
        press(game, 1, true);
        assertEquals("3", text(game, R.id.value100));
        assertEquals("3", text(game, R.id.value101));
        assertEquals("3", text(game, R.id.value102));
        assertEquals("Current moves: 1", text(game, R.id.movesSentence));
        // Against 433, rollers 1 and 2 now match and get checks, while roller 0 is still one short
        // and keeps its x.
        assertEquals(R.drawable.ic_checkmarkgray, image(game, R.id.mark101));
        assertEquals(R.drawable.ic_xmarkgray, image(game, R.id.mark100));

        // Retry restarts the same level with its number passed on.
        click(game, R.id.retryLevel);
        assertEquals(3, next(game, Gamescreen.class).levelNumber);
        click(game, R.id.mainMenu);
        next(game, MainActivity.class);
    }

    @Test
    public void winLevel() {
        levelselect select = start(levelselect.class);
        click(select, R.id.lllevel1);
        Gamescreen game = next(select, Gamescreen.class);
        // Up then down wastes two moves and leaves the rollers as they were, so solving adds the
        // optimal 2 for 4 moves in all, 2 more than the goal.
        press(game, 0, true);
        press(game, 0, false);
        solve(game);
        Dialog won = ShadowDialog.getLatestDialog();
        assertEquals("You're 2 moves shy from completing the level.",
                text(won, R.id.generatedVictoryMessage));

        // victorySldr leads back to level select, where a win above the goal is saved as best 4
        // with the low checkmark: finished but not aced.
        won.findViewById(R.id.victorySldr).performClick();
        select = next(game, levelselect.class);
        assertEquals("Goal: 2\nBest: 4", text(select, R.id.goalL1));
        assertEquals(R.drawable.ic_checkmarklow, image(select, R.id.checkL1));
        assertEquals("Finished:  1/20", text(select, R.id.finishedText));
        assertEquals("Aced: 0/20", text(select, R.id.acedText));

        // Replaying in exactly 2 moves aces the level.
        click(select, R.id.lllevel1);
        game = next(select, Gamescreen.class);
        solve(game);
        ShadowDialog.getLatestDialog().findViewById(R.id.victoryNextLevel).performClick();
        assertEquals(2, next(game, Gamescreen.class).levelNumber);

        // A fresh level select shows the lower best of 2 and counts the level as aced.
        select = start(levelselect.class);
        assertEquals("Goal: 2\nBest: 2", text(select, R.id.goalL1));
        assertEquals(R.drawable.ic_checkmark, image(select, R.id.checkL1));
        assertEquals("Aced: 1/20", text(select, R.id.acedText));
        MainActivity menu = start(MainActivity.class);
        // 1 level aced of 20 makes 5 percent.
        assertEquals(5, ((ProgressBar) menu.findViewById(R.id.difficultyEasy)).getProgress());
    }

    @Test
    public void customLevel() {
        MainActivity menu = start(MainActivity.class);
        click(menu, R.id.createLevel);
        Customlevel custom = next(menu, Customlevel.class);
        // Choosing a roller count disables its button, which marks the choice.
        click(custom, R.id.rollers3);
        assertFalse(custom.findViewById(R.id.rollers3).isEnabled());
        ((EditText) custom.findViewById(R.id.startingNumber)).setText("123");
        click(custom, R.id.startButton);

        Gamescreen game = next(custom, Gamescreen.class);
        assertEquals(3, game.rollerAmount);
        assertEquals("1", text(game, R.id.value100));
        assertEquals("3", text(game, R.id.value102));
        // the empty target became a random one of three digits
        assertTrue(game.numberArrayEnd >= 0 && game.numberArrayEnd < 1000);
        // The custom screen's level select button still works after it has started a game.
        click(custom, R.id.levelSelect);
        next(custom, levelselect.class);
    }

    @Test
    public void winCustomGame() {
        // Start 000 and target 110: roller 0 has only roller 1 beside it, so one press up reaches
        // 110 in a single move.
        Intent intent = new Intent(start(MainActivity.class), Gamescreen.class)
                .putExtra("rollers", 3).putExtra("numberArrayStart", 0).putExtra("numberArrayEnd", 110);
        Gamescreen game = Robolectric.buildActivity(Gamescreen.class, intent).setup().get();
        press(game, 0, true);
        Dialog won = ShadowDialog.getLatestDialog();
        assertEquals("Well done, you played an optimal game!",
                text(won, R.id.generatedVictoryMessage));

        // Retry in a custom game must keep the same target.
        won.findViewById(R.id.victoryRetry).performClick();
        Bundle again = shadowOf(game).getNextStartedActivity().getExtras();
        assertEquals(110, again.getInt("numberArrayEnd"));
        // victorySldr in a custom game starts a new random one, marked by -1 as the start.
        won.findViewById(R.id.victorySldr).performClick();
        Bundle fresh = shadowOf(game).getNextStartedActivity().getExtras();
        assertEquals(-1, fresh.getInt("numberArrayStart"));
        won.findViewById(R.id.victoryMainMenu).performClick();
        next(game, MainActivity.class);
    }

    @Test
    public void hint() {
        Gamescreen game = level("easy", 1);
        // Easy level 1 shows the hint text so a new player finds the hint.
        assertEquals(View.VISIBLE, game.findViewById(R.id.hintText).getVisibility());

        // Tapping the logo opens the hint dialog.
        click(game, R.id.logo);
        Dialog hint = ShadowDialog.getLatestDialog();
        String text = text(hint, R.id.generatedHint);
        assertTrue(text, text.contains("Roller number 1 has to be decrease by 1\nRoller number 2 has to be changed by ?"));

        // Another hint closes this dialog and opens a new one for the next roller, so the latest
        // dialog is read again.
        hint.findViewById(R.id.anotherHint).performClick();
        assertFalse(hint.isShowing());
        hint = ShadowDialog.getLatestDialog();
        text = text(hint, R.id.generatedHint);
        assertTrue(text, text.contains("Roller number 2 has to be increase by 1\nRoller number 3 has to be changed by ?"));
        hint.findViewById(R.id.continueButton).performClick();
        assertFalse(hint.isShowing());
    }

    @Test
    public void interstitialShowsWhenTheScreenCloses() {
        ActivityController<Gamescreen> screen;
        // The game screen only sometimes prepares an interstitial, so screens are built until one
        // has it; the cap of 500 turns endless tries into a failure.
        int tries = 0;
        do {
            screen = Robolectric.buildActivity(Gamescreen.class, levelIntent("easy", 1)).setup();
            assertTrue("no interstitial prepared in 500 game screens", ++tries < 500);
        } while (screen.get().iAd == null);

        // The interstitial is loaded as soon as it is prepared.
        assertTrue(screen.get().iAd.isLoaded());
        // Closing the screen shows the ad; idling lets the toast that show makes be posted.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowToast.getLatestToast());
        // Showing uses up the load, so the ad is no longer loaded.
        assertFalse(screen.get().iAd.isLoaded());
    }
}

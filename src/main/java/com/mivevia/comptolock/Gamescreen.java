/*
 * Runs one game of a digit-lock puzzle in which a row of rollers holding 0 to 9 must be turned to
 * match a row of target digits, and each up or down press also moves the neighbouring rollers by
 * one. onCreate sets up the rewarded and interstitial ads, then startGame reads the launch extras
 * or level settings, wires the buttons and hands off to startRollers, which fills the current and
 * target digits and computes the optimal move count before the first redraw. Each press runs
 * through increase_decrease, check_rollerValues and updateGamescreen, which opens a victory dialog
 * once all rollers match. Retries, next levels and new puzzles go through openGameScreen, which
 * starts a fresh instance of this activity with extras and finishes the current one, so the
 * per-game fields start over.
 */
package com.mivevia.comptolock;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.File;

/**
 * Implements the rewarded video listener so that finishing a rewarded ad grants a hint through
 * onRewarded.
 */
public class Gamescreen extends AppCompatActivity implements RewardedVideoAdListener{

    /**
     * Number of digit positions on a roller: random digits are drawn from 0 to LOCKSLOTS-1, and a
     * value that overflows wraps modulo it.
     */
    private static final int LOCKSLOTS = 10;
    /**
     * Default roller count when the activity starts without extras. startGame replaces it from the
     * extras or the level settings before the arrays are sized.
     */
    int rollerAmount = 4;

    /**
     * Current digit on each roller. Index 0 is the leftmost digit of the packed start number.
     */
    int[] rollerValues;
    /**
     * Target digit per roller. The game is won when every entry equals the one in rollerValues.
     */
    int[] rollerDesiredValues;

    /**
     * Created by rollAdDice on about one game in twenty and null otherwise. It is shown in
     * onDestroy if it has loaded.
     */
    InterstitialAd iAd;
    /**
     * Rewarded ad whose reward opens a hint. It is reloaded after each close.
     */
    RewardedVideoAd mAd;

    /**
     * Sum of the absolute press counts in lowestMoves. The victory messages compare it with
     * rolCounter.
     */
    int optimalMoves = 0;
    /**
     * Signed press count per roller, each in -5..4, where a positive count means up presses.
     * lowestMovesPossible fills it and getHint reads it.
     */
    int lowestMoves[];

    /**
     * Number of button presses made so far in this game.
     */
    int rolCounter = 0;

    TextView movesSentence;

    /**
     * True only when a positive level number arrived. It selects the level victory dialog and the
     * config-file write.
     */
    boolean isLevel = false;
    /**
     * Number of rollers whose hint is revealed. It grows by one per reward and lasts only as long
     * as this activity instance.
     */
    int totalHints = 0;
    int levelNumber;
    /**
     * Difficulty from the extras. It is used to look up level settings, as the lowercased config
     * tag, and is passed on to the next game.
     */
    String selectedDifficulty;

    /**
     * Start and target digits packed as a decimal number, one digit per roller, with the last
     * roller as the units digit. A negative value makes startRollers draw random digits and then
     * store their packed form, so a retry can replay the same puzzle.
     */
    int numberArrayStart = 0;
    int numberArrayEnd = 0;

    /**
     * When true, every ad call uses the ad unit ids in the else branches instead.
     */
    boolean developing = false;

    // When a hint is obtained, totalHints++

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamescreen);

        if (!developing) {
            MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        } else {
            MobileAds.initialize(this, "ca-app-pub-3940256099942544/5224354917");
        }

        // The listener is attached before loadAd so that onRewardedVideoAdLoaded can reveal the
        // hint icon when the first ad arrives.
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);

        if (!developing) {
            mAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY",
                    new AdRequest.Builder().build());
        } else {
            mAd.loadAd("ca-app-pub-3940256099942544/5224354917",
                    new AdRequest.Builder().build());
        }

        // The interstitial is decided before the game starts but is shown only when the activity
        // is destroyed.
        rollAdDice();

        startGame();
    }

    private void rollAdDice(){
        // (int)(Math.random() * 20) is uniform over 0..19, so only the single value 3 loads an
        // interstitial, a one-in-twenty chance.
        if((int)(Math.random() * 20) == 3){
            iAd = new InterstitialAd(this);

            if (!developing) {
                iAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/ZZZZZZZZZZ");
            } else {
                iAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
            }

            iAd.loadAd(new AdRequest.Builder().build());
        }else{
            // A null interstitial lets onDestroy skip the show step.
            iAd = null;
        }
    }

    @Override
    public void onResume() {
        mAd.resume(this);
        super.onResume();
    }
    @Override
    public void onPause() {
        mAd.pause(this);
        super.onPause();
    }
    @Override
    public void onDestroy() {
        // The rewarded ad is released first. A loaded interstitial then appears as this screen
        // goes away, for example after the menu or restart paths call finish.
        mAd.destroy(this);

        if(iAd != null) {
            if (iAd.isLoaded()) {
                iAd.show();
            }
        }

        super.onDestroy();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // Each earned reward opens a new hint dialog that reveals one more roller.
        getHint();
        // Reward the user.
    }
    @Override
    public void onRewardedVideoAdClosed() {
        // Loads the next rewarded ad so the logo and another-hint buttons can offer a hint again.
        // isLoaded stays false until that ad arrives.
        if (!developing) {
            mAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY",
                    new AdRequest.Builder().build());
        } else {
            mAd.loadAd("ca-app-pub-3940256099942544/5224354917",
                    new AdRequest.Builder().build());
        }
    }
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }
    /**
     * Shows the hint icon only once an ad is ready to play.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        ((ImageView) findViewById(R.id.hintText)).setVisibility(View.VISIBLE);
    }
    /**
     * Hides the hint icon while the ad plays. It comes back when the next ad loads.
     */
    @Override
    public void onRewardedVideoAdOpened() {
        ((ImageView) findViewById(R.id.hintText)).setVisibility(View.INVISIBLE);
    }
    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    //Handles incoming information
    private void startGame() {
        // Handles if game is a level
        Bundle bundleObject = getIntent().getExtras();

        // Without extras the defaults stay: four rollers, both packed numbers 0, and level 0.
        if(bundleObject != null) {
            rollerAmount = bundleObject.getInt("rollers");
            numberArrayStart = bundleObject.getInt("numberArrayStart");
            numberArrayEnd = bundleObject.getInt("numberArrayEnd");
            levelNumber = bundleObject.getInt("level");
            selectedDifficulty = bundleObject.getString("difficulty");

            // A positive level replaces the roller count and both packed numbers with the three
            // values from levelSettings, in the order rollers, start, target. Level 0 or less
            // keeps the values from the extras.
            if (levelNumber > 0) {
                isLevel = true;

                levelSettings currentLevelSettings = new levelSettings();

                int[] variableMatrix = currentLevelSettings
                        .returnLevelSettings(selectedDifficulty, levelNumber + "");

                rollerAmount = variableMatrix[0];
                numberArrayStart = variableMatrix[1];
                numberArrayEnd = variableMatrix[2];
            }
        }

        // The arrays are sized only after rollerAmount is final, because every later loop runs up
        // to rollerAmount.
        rollerValues = new int[rollerAmount];
        rollerDesiredValues = new int[rollerAmount];

        movesSentence = ((TextView)findViewById(R.id.movesSentence));
        movesSentence.setText("Current moves: 0");

        final ImageView menuButton = (ImageView) findViewById(R.id.mainMenu);
        final ImageView retryButton = (ImageView) findViewById(R.id.retryLevel);
        ImageView logoButton = (ImageView) findViewById(R.id.logo);

        // Creates listeners for maim menu & retry buttons
        logoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The logo acts as the hint button: it plays a loaded rewarded ad, whose reward
                // opens the hint dialog, and does nothing while no ad is loaded.
                if (mAd.isLoaded()) {
                    mAd.show();
                }
            }
        });

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent openSelectModeIntentObject = new Intent(view.getContext(), MainActivity.class);
                startActivity(openSelectModeIntentObject);
                finish();
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are read at click time, after startRollers has replaced negative
                // packed numbers with the drawn digits, so a retry replays the same puzzle.
                openGameScreen(levelNumber, rollerAmount, numberArrayStart, numberArrayEnd);
            }
        });

        // Loop to implement increase-decrease roller art
        for(int i = 0; i < rollerAmount; i++){
            // Buttons are looked up by the names button10<i>u and button10<i>d, so the layout must
            // define both for every index below rollerAmount.
            final ImageButton rollerUp = (ImageButton)
                    findViewById(getResources().getIdentifier(
                            "button10" + i + "u", "id", getPackageName()));

            final ImageButton rollerDown = (ImageButton)
                    findViewById(getResources().getIdentifier(
                            "button10" + i + "d", "id", getPackageName()));

            rollerUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    increase_decrease(view, true);
                }
            });

            rollerDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    increase_decrease(view, false);
                }
            });
        }

        startRollers();
    }

    private void startRollers(){
        // Deletes unneeded rollers
        if (rollerAmount < 6) {
            // Unused roller rows are collapsed by giving them zero height and zero weight. Fewer
            // than six rollers hides rows 5 and 6, and fewer than four also hides row 4.
            RelativeLayout roller5 = (RelativeLayout) findViewById(R.id.roller5);
            RelativeLayout roller6 = (RelativeLayout) findViewById(R.id.roller6);

            TableLayout.LayoutParams params5 = new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);

            TableLayout.LayoutParams params6 = new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);

            roller5.setLayoutParams(params5);
            roller6.setLayoutParams(params6);
        }
        if (rollerAmount < 4) {
            RelativeLayout roller4 = (RelativeLayout) findViewById(R.id.roller4);

            TableLayout.LayoutParams params4 = new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);

            roller4.setLayoutParams(params4);
        }

        // Resets each value
        for(int i = 0 ; i < rollerAmount ; i++){
            rollerValues[i] = 0;
            rollerDesiredValues[i] = 0;
        }

        // A negative start means a random digit is drawn for each roller and the digits are then
        // packed.
        if(numberArrayStart < 0) {
            for (int i = 0; i < rollerAmount; i++) {
                rollerValues[i] = (int)(Math.random() * LOCKSLOTS);
            }

            // Packing starts from the -1 sentinel: the first digit replaces it and each later
            // digit is appended as value*10+digit, so 3,0,7,2 gives 3, 30, 307, 3072. Leading
            // zeros drop out of the number (0,5,1,2 gives 512), but unpacking restores them.
            int currentStart = numberArrayStart;

            for (int i : rollerValues) {
                if (currentStart == -1)
                    currentStart = i;
                else
                    currentStart = (currentStart * 10 + i);
            }

            // Storing the packed value means a later retry passes a non-negative start and
            // rebuilds the same digits.
            numberArrayStart = currentStart;
        }else{
             int startArrayTemp = numberArrayStart;

            if(startArrayTemp == 0){
                for (int i = 0; i < rollerAmount; i++) {
                    rollerValues[i] = 0;
                }
            }else {
                // Unpacks exactly rollerAmount digits, from the units digit into the last roller
                // and moving leftwards. For example, 512 with four rollers fills indices 3, 2, 1
                // and 0 with 2, 1, 5 and 0, and any higher digits are ignored.
                int powerCounter = 1;

                while (powerCounter <= rollerAmount) {
                    rollerValues[rollerAmount - powerCounter] = startArrayTemp % 10;
                    startArrayTemp /= 10;
                    powerCounter++;
                }
            }
        }

        // The target digits go through the same generate-and-pack or unpack steps.
        if(numberArrayEnd < 0) {
            for (int i = 0; i < rollerAmount; i++) {
                rollerDesiredValues[i] = (int)(Math.random() * LOCKSLOTS);
            }

            int currentEnd = numberArrayEnd;

            for (int i: rollerDesiredValues) {
                if (currentEnd == -1)
                    currentEnd = i;
                else
                    currentEnd = (currentEnd * 10 + i);
            }

            numberArrayEnd = currentEnd;
        } else{
            int endArrayTemp = numberArrayEnd;

            if(endArrayTemp == 0){
                for(int i = 0; i < rollerAmount; i++){
                    rollerDesiredValues[i] = 0;
                }
            }else {
                int powerCounter = 1;

                while (powerCounter <= rollerAmount) {
                    rollerDesiredValues[rollerAmount - powerCounter] = endArrayTemp % 10;
                    endArrayTemp /= 10;
                    powerCounter++;
                }
            }
        }

        // The order matters: the optimal count needs both arrays filled, and updateGamescreen runs
        // last, so a start that already matches the target opens the victory dialog at once.
        lowestMovesPossible();
        displayDesires();
        updateGamescreen();
    }

    private void lowestMovesPossible() {
        // Single-row arrays hold the per-roller results and the target-minus-current differences,
        // each difference in -9..9.
        int[][] currentBoard = new int[1][rollerAmount];
        int[][] differenceBoard = new int[1][rollerAmount];

        for (int i = 0; i < rollerAmount; i++) {
            differenceBoard[0][i] = rollerDesiredValues[i] - rollerValues[i];
        }

        // Fixed integer tables are used for 4 rollers, 6 rollers, and otherwise 3 rollers. The
        // chosen table must be rollerAmount by rollerAmount for the loop below.
        int[][] oddMatrix;

        if (rollerAmount == 4) {
            oddMatrix = new int[][] {
                {1, 0, -1, 1},
                {0, 0, 1, -1},
                {-1, 1, 0, 0},
                {1, -1, 0, 1}
            };
        } else if (rollerAmount == 6) {
            oddMatrix = new int[][] {
                {0, 1, -1, 0, 1, -1},
                {1, -1, 1, 0, -1, 1},
                {-1, 1, 0, 0, 0, 0},
                {0, 0, 0, 0, 1, -1},
                {1, -1, 0, 1, -1, 1},
                {-1, 1, 0, -1, 1, 0}
            };
        } else {
            oddMatrix = new int[][] {
                {0, 1, -1},
                {1, -1, 1},
                {-1, 1, 0}
            };
        }

        // Multiplies the table by the difference row: entry i is the sum over k of table[i][k] *
        // difference[k].
        for (int i = 0; i < rollerAmount; i++) {
            for (int k = 0; k < rollerAmount; k++) {
                currentBoard[0][i] += oddMatrix[i][k] * differenceBoard[0][k];
            }
        }

        lowestMoves = new int[rollerAmount];

        for (int i = 0; i < rollerAmount; i++) {
            // mod10(x+5)-5 maps any total to its residue in -5..4, picking the shorter direction.
            // For example, 7 becomes mod10(12)-5 = -3, and -6 becomes mod10(-1)-5 = 9-5 = 4.
            lowestMoves[i] = mod10(currentBoard[0][i] + 5) - 5;

            // optimalMoves is only ever added to, so this relies on being called once per activity
            // instance, from startRollers.
            optimalMoves += Math.abs(lowestMoves[i]);
        }

        ((TextView) findViewById(R.id.seedSentence)).setText("Optimal moves: " + optimalMoves);
    }

    /**
     * Java's % keeps the sign of the dividend, so -13 % 10 is -3. Adding 10 lifts that to 7, which
     * keeps the result in 0..9.
     */
    private int mod10(int n) {
        int m = n % 10;

        return (m < 0) ? 10 + m : m;
    }

    //Counts the total number of moves
    private void updateRolCounter(){
        // Runs once per button press, before the board changes.
        rolCounter++;

        movesSentence.setText("Current moves: " + rolCounter);
    }

     //Increases or decreases the lock value on the display
    private void increase_decrease(View imageView, boolean increase){

        updateRolCounter();

        // Keeps track of current ImageButton
        for (int i = 0; i < rollerAmount; i ++) {
            // Finds the pressed roller by comparing the clicked view with each roller's two
            // buttons by reference.
            ImageButton rollerUp = (ImageButton)
                    findViewById(getResources().getIdentifier("button10" + i + "u", "id", getPackageName()));

            ImageButton rollerDown = (ImageButton)
                    findViewById(getResources().getIdentifier("button10" + i + "d", "id", getPackageName()));

            if (imageView == rollerUp || imageView == rollerDown) {
                // Changes the adjacent values and the selected value
                rollerValues[i] = (increase) ? rollerValues[i] + 1 : rollerValues[i] - 1;
                // The right neighbour moves too unless i is the last roller, and the left
                // neighbour moves unless i is the first. So an end press changes two rollers and
                // an inner press changes three.
                if(rollerAmount != i + 1) rollerValues[i + 1] = (increase) ? rollerValues[i + 1] + 1 : rollerValues[i + 1] - 1;
                if(i != 0) rollerValues[i - 1] = (increase) ? rollerValues[i - 1] + 1 : rollerValues[i - 1] - 1;

                // Values may now be -1 or 10. They are wrapped before the redraw, and the return
                // stops the search at the first match.
                check_rollerValues();
                return;
            }
        }

        System.out.println("Error: increase_decrease() in impossible state.");
    }

    private void check_rollerValues(){
        // Makes sure values are within range (0-9)
        for(int i = 0 ; i < rollerAmount ; i++){
            // Steps are only ±1, so a value leaves 0..9 only as 10, which %= LOCKSLOTS turns into
            // 0, or as -1, which is set to 9.
            if(rollerValues[i] > 9) rollerValues[i] %= LOCKSLOTS;
            else if(rollerValues[i] < 0) rollerValues[i] = 9;
        }

        updateGamescreen();
    }

    private void displayNumbers(){
        // Writes each current digit into the TextView named value10<i>.
        for(int i = 0 ; i < rollerAmount ; i++){
            ((TextView) findViewById(getResources().getIdentifier(
                    "value10" + i, "id", getPackageName())))
                                .setText(String.valueOf(rollerValues[i]));
        }

    }

    private void displayDesires() {
        // Targets never change during a game, so this runs once, from startRollers.
        for (int i = 0; i < rollerAmount; i++) {
            ((TextView) findViewById(getResources().getIdentifier(
                    "desiredValue10" + i, "id", getPackageName())))
                                .setText(String.valueOf(rollerDesiredValues[i]));
        }
    }

    private void updateGamescreen(){
        ImageView markId;
        int acertedRollers = 0;

        displayNumbers();

        // Sets a check or cross mark for each roller and counts the matches.
        for (int i = 0; i < rollerAmount; i++) {
            markId = (ImageView) findViewById(getResources().getIdentifier(
                    "mark10" + i, "id", getPackageName()));

            if(rollerValues[i] == rollerDesiredValues[i]) {
                markId.setImageResource(R.drawable.ic_checkmarkgray);
                acertedRollers++;
            }else{
                markId.setImageResource(R.drawable.ic_xmarkgray);
            }
        }

        // Victory requires every roller to match. Free play and levels get different dialogs.
        if(acertedRollers == rollerAmount){
            if(!isLevel)
                startVictoryPopup();
            else
                startLevelVictory();
        }
    }

    //Updates XML doc
    private void updateConfigFile(int moves){
        // The file lives in the app's private files directory. The lowercased difficulty, the name
        // level<n> and the move count as text are passed to ModifyXMLFile.changeTag.
        File configFile = new File(getApplicationContext().getFilesDir(), "level-config.xml");

        ModifyXMLFile modifyConfigFile = new ModifyXMLFile();

        modifyConfigFile.changeTag(configFile,
                                    selectedDifficulty.toLowerCase(),
                                    "level" + levelNumber,
                                    String.valueOf(moves));
    }

    //Generates a hint
    private void getHint() {
        final Dialog mDialog = new Dialog(this);

        // The count is incremented before the text is built, so the first reward reveals roller 1,
        // the second reveals rollers 1 and 2, and so on.
        totalHints++;

        mDialog.setContentView(R.layout.activity_hint);
        TextView hintText = (TextView) mDialog.findViewById(R.id.generatedHint);

        StringBuilder currentString = new StringBuilder();

        // The counts come from lowestMoves, which is computed from the board as first dealt, so
        // they describe presses from the start position and not from the current one.
        currentString.append("Starting from a new game:\n\n");

        for (int i = 0; i < rollerAmount; i++) {
            if (i < totalHints) {
                // The sign picks the wording: a count of 3 reads increase by 3, and -2 reads
                // decrease by 2.
                currentString.append("Roller number " + (i + 1) + " has to be "
                        + ((lowestMoves[i] > 0) ? "increase " : "decrease ")
                        + "by " + Math.abs(lowestMoves[i]) + "\n");
            } else {
                currentString.append("Roller number " + (i + 1) + " has to be changed by ?\n");
            }
        }

        hintText.setText(currentString.toString());

        final LinearLayout anotherHintButton = (LinearLayout) mDialog.findViewById(R.id.anotherHint);

        LinearLayout closeDialog = (LinearLayout) mDialog.findViewById(R.id.continueButton);

        anotherHintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Another hint needs a loaded rewarded ad. The dialog closes first, and the reward
                // callback then opens a new one with one more roller revealed.
                if (mAd.isLoaded()) {
                    mDialog.dismiss();
                    mAd.show();
                }
            }
        });

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        // A transparent window background lets only the dialog layout's own shape show.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.show();
    }

    //XML-config file message
    private void startLevelVictory() {
        final Dialog mDialog = new Dialog(this);

        // Records this finish's move count before the dialog appears.
        updateConfigFile(rolCounter);

        mDialog.setContentView(R.layout.activity_victory_level);
        TextView victoryMessage = (TextView) mDialog.findViewById(R.id.generatedVictoryMessage);

        // The level counts as complete only at exactly optimalMoves. Otherwise the message reports
        // rolCounter - optimalMoves extra moves.
        String messageBuilder = (rolCounter == optimalMoves) ? "Well done, you completed the level!" :
            "You're " + (rolCounter - optimalMoves) + " moves shy from completing the level.";

        victoryMessage.setText(messageBuilder);

        LinearLayout nextLevel = (LinearLayout) mDialog.findViewById(R.id.victoryNextLevel);
        LinearLayout levelRetry = (LinearLayout) mDialog.findViewById(R.id.victoryRetry);
        LinearLayout sldrMenu = (LinearLayout) mDialog.findViewById(R.id.victorySldr);

        nextLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After level 20 the next level wraps back to level 1.
                if (levelNumber + 1 > 20) levelNumber = 0;

                // The roller count and packed numbers passed here are replaced in startGame by the
                // level's settings, because the level number is positive.
                openGameScreen(levelNumber + 1, rollerAmount, numberArrayStart, numberArrayEnd);
                mDialog.dismiss();
            }
        });

        levelRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry reloads the same level, whose settings again decide the rollers and
                // digits.
                openGameScreen(levelNumber, rollerAmount, numberArrayStart, numberArrayEnd);
                mDialog.dismiss();
            }
        });

        sldrMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to level selection for the same difficulty.
                Intent openSelectModeIntentObject = new Intent(view.getContext(),
                        levelselect.class);

                Bundle toLvlSelectMenu = new Bundle();

                toLvlSelectMenu.putString("difficulty", selectedDifficulty);

                openSelectModeIntentObject.putExtras(toLvlSelectMenu);

                startActivity(openSelectModeIntentObject);
                mDialog.dismiss();
                finish();
            }
        });

        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.show();
    }

    //Victory Message
    private void startVictoryPopup() {
        final Dialog mDialog = new Dialog(this);

        mDialog.setContentView(R.layout.activity_victory_popup);

        TextView victoryMessage = (TextView) mDialog.findViewById(R.id.generatedVictoryMessage);

        String messageBuilder = (rolCounter == optimalMoves) ? "Well done, you played an optimal game!" :
                "You're " + (rolCounter - optimalMoves) + " moves shy from an optimal game!";

        victoryMessage.setText(messageBuilder);

        LinearLayout returnToMenu = (LinearLayout) mDialog.findViewById(R.id.victoryMainMenu);
        LinearLayout playAgain = (LinearLayout) mDialog.findViewById(R.id.victoryRetry);
        LinearLayout newProblem = (LinearLayout) mDialog.findViewById(R.id.victorySldr);

        returnToMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent openSelectModeLayoutIntentObject = new Intent(view.getContext(), MainActivity.class);
                startActivity(openSelectModeLayoutIntentObject);
                mDialog.dismiss();
                finish();
            }
        });

        playAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replays the same digits, because startRollers already stored the packed start
                // and target numbers.
                openGameScreen(levelNumber, rollerAmount, numberArrayStart, numberArrayEnd);
                mDialog.dismiss();
            }
        });

        newProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing -1 for both makes startRollers draw a new random start and target.
                // levelNumber is 0 or less here, so the new game stays in free play.
                openGameScreen(levelNumber, rollerAmount, -1, -1);
                mDialog.dismiss();
            }
        });

        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.show();
    }

    /**
     * The extras keys match the ones startGame reads. Finishing drops this instance, so
     * rolCounter, optimalMoves and totalHints start from zero in the new one, and onDestroy gets
     * its chance to show the interstitial.
     */
    private void openGameScreen(int level, int rolls, int start, int end) {
        Intent openGameScreenIntentObject =
                new Intent(this, Gamescreen.class);

        Bundle openNewLevel = new Bundle();
        openNewLevel.putInt("level", level);
        openNewLevel.putString("difficulty", selectedDifficulty);
        openNewLevel.putInt("rollers", rolls);
        openNewLevel.putInt("numberArrayStart", start);
        openNewLevel.putInt("numberArrayEnd", end);

        openGameScreenIntentObject.putExtras(openNewLevel);

        startActivity(openGameScreenIntentObject);
        finish();
    }
}

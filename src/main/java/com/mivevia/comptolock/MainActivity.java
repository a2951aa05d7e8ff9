/*
 * Runs the start screen: it restores the saved difficulty, wires the menu buttons and the four
 * difficulty bars, then fills those bars with completion percentages. setDifficulty updates the
 * bars' opacity and the level-select label, and it stores the choice in the "pref0" preferences
 * that onCreate reads on the next launch. handleConfigFile reads the progress file through
 * ReadXMLFile. The navigation methods each start another activity and close this one.
 */
package com.mivevia.comptolock;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, because setDifficulty and every findViewById below look
        // up views in it.
        setContentView(R.layout.activity_main);

        // setDifficulty writes the key read here, to the same file.
        SharedPreferences sp0 = getSharedPreferences("pref0", MODE_PRIVATE);

        // set the selected difficulty
        String selecteddifficulty = sp0.getString("difficulty", null);

        // A missing key, as on a first launch, falls back to easy. setDifficulty then saves that
        // choice, so later launches find a stored value.
        if (selecteddifficulty != null)
            setDifficulty(selecteddifficulty);
        else
            setDifficulty("easy");

        TextView tv = (TextView) findViewById(R.id.levelSelect);
        TextView av = (TextView) findViewById(R.id.aboutButton);
        TextView tv2 = (TextView) findViewById(R.id.tutorialButton);
        TextView tv3 = (TextView) findViewById(R.id.createLevel);

        tv2.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View button)
            {
                showTut();
            }
        });

        tv.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View button)
            {
                startLevelSelector();
            }
        });

        av.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View button)
            {
                startAbout();
            }
        });

        tv3.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View button)
            {
                createLevelPage();
            }
        });

        // The progress bars also act as difficulty selectors. A click on one highlights it through
        // setDifficulty, while its fill shows progress set by handleConfigFile.
        ProgressBar easyDifficulty = (ProgressBar) findViewById(R.id.difficultyEasy);
        ProgressBar mediumDifficulty = (ProgressBar) findViewById(R.id.difficultyMedium);
        ProgressBar hardDifficulty = (ProgressBar) findViewById(R.id.difficultyHard);
        ProgressBar dtDifficulty = (ProgressBar) findViewById(R.id.difficultyDT);

        easyDifficulty.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View button)
            {
                setDifficulty("easy");
            }
        });

        mediumDifficulty.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View button)
            {
                setDifficulty("medium");
            }
        });

        hardDifficulty.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View button)
            {
                setDifficulty("hard");
            }
        });

        dtDifficulty.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View button)
            {
                setDifficulty("DT");
            }
        });

        // This runs after the bars are looked up and wired, and it only sets their fill.
        handleConfigFile();

    }

    /**
     * Sets each difficulty bar to the percent of that set's levels recorded as aced in
     * level-config.xml, which sits in the app's private files directory. With no file, every bar
     * is empty. For example, a file with easy total 20 and aced 7 sets the easy bar to 35.
     */
    private void handleConfigFile()
    {
        File configFile = new File(getApplicationContext().getFilesDir(), "level-config.xml");
        ProgressBar easyDifficulty = (ProgressBar) findViewById(R.id.difficultyEasy);
        ProgressBar mediumDifficulty = (ProgressBar) findViewById(R.id.difficultyMedium);
        ProgressBar hardDifficulty = (ProgressBar) findViewById(R.id.difficultyHard);
        ProgressBar dtDifficulty = (ProgressBar) findViewById(R.id.difficultyDT);

        if (!configFile.exists())
        {
            easyDifficulty.setProgress(0);
            mediumDifficulty.setProgress(0);
            hardDifficulty.setProgress(0);
            dtDifficulty.setProgress(0);
        }

        else
        {
            // ReadXMLFile keeps what it parses in static fields, so the returnPercentage calls
            // below answer from this read. If parsing fails, the error is printed and the bars
            // show whatever was stored before the failure.
            ReadXMLFile xmlread = new ReadXMLFile();
            xmlread.readFile(configFile);

            easyDifficulty.setProgress(xmlread.returnPercentage("easy"));
            mediumDifficulty.setProgress(xmlread.returnPercentage("medium"));
            hardDifficulty.setProgress(xmlread.returnPercentage("hard"));
            dtDifficulty.setProgress(xmlread.returnPercentage("dt"));
        }
    }

    /**
     * Dims all four bars to 30% opacity, then restores full opacity on the chosen bar and sets the
     * matching prompt. The switch matches easy, medium, hard and DT exactly, with case counting.
     * Any other value leaves every bar dimmed and the fallback text shown, and it is still saved.
     */
    private void setDifficulty(String setDifficulty)
    {

        TextView levelSelect = (TextView) findViewById(R.id.levelSelect);
        ProgressBar easyDifficulty = (ProgressBar) findViewById(R.id.difficultyEasy);
        ProgressBar mediumDifficulty = (ProgressBar) findViewById(R.id.difficultyMedium);
        ProgressBar hardDifficulty = (ProgressBar) findViewById(R.id.difficultyHard);
        ProgressBar dtDifficulty = (ProgressBar) findViewById(R.id.difficultyDT);

        easyDifficulty.setAlpha(0.3f);
        mediumDifficulty.setAlpha(0.3f);
        hardDifficulty.setAlpha(0.3f);
        dtDifficulty.setAlpha(0.3f);

        String text = "Big fat error, call the police.";

        switch (setDifficulty)
        {
            case "easy":
                easyDifficulty.setAlpha(1f);
                text = "Select from easy levels";
                break;
            case "medium":
                mediumDifficulty.setAlpha(1f);
                text = "Select from medium levels";
                break;
            case "hard":
                hardDifficulty.setAlpha(1f);
                text = "Select from hard levels";
                break;
            case "DT":
                dtDifficulty.setAlpha(1f);
                text = "Don't even consider these levels";
                break;
        }

        levelSelect.setText(text);

        // apply writes in the background; onCreate reads this key back on the next launch.
        SharedPreferences sp0 = getSharedPreferences("pref0", MODE_PRIVATE);
        SharedPreferences.Editor sped0 = sp0.edit();

        // save the selected difficulty
        sped0.putString("difficulty", setDifficulty);

        sped0.apply();
    }

    /**
     * Calling finish after startActivity removes this screen from the back stack, so returning to
     * it needs MainActivity to be started again. The two methods below do the same.
     */
    private void startLevelSelector()
    {
        
        Intent startLB = new Intent(this, levelselect.class);
        startActivity(startLB);
        finish();
        
    }

    private void createLevelPage()
    {

        Intent startLB = new Intent(this, Customlevel.class);
        startActivity(startLB);
        finish();

    }

    private void startAbout()
    {

        Intent startLB = new Intent(this, AboutPage.class);
        startActivity(startLB);
        finish();

    }

    /**
     * Shows the tutorial layout in a dialog that continueButton2 dismisses.
     */
    private void showTut()
    {
        final Dialog newDialog = new Dialog(MainActivity.this);
        newDialog.setContentView(R.layout.activity_tutorial);

        LinearLayout startButton = (LinearLayout) newDialog.findViewById(R.id.continueButton2);

        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View dialogButton)
            {
                newDialog.dismiss();
            }
        });

        // The transparent window background lets the layout's own look replace the default dialog
        // frame.
        newDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        newDialog.show();
    }
    
}

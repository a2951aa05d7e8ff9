package com.mivevia.comptolock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

public class levelselect extends AppCompatActivity {

    int[] optimalMoves; //create array containing optimal moves for each level
    String selectedDifficulty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_levelselect);

        //set value of string selectedDifficulty from shared preferences
        SharedPreferences sharedPreferences = getSharedPreferences("pref0", MODE_PRIVATE);
        String sd = sharedPreferences.getString("difficulty", null);
        if (sd != null) {
            selectedDifficulty = sd;
        } else {
            // Used until a difficulty has been stored under "difficulty" in "pref0".
            selectedDifficulty = "easy"; //set selected difficulty easy as default
        }

        levelSettings ls = new levelSettings(); //call levelsetting class object
        optimalMoves = ls.returnOptimalArray(selectedDifficulty); //Assign array of optimal moves depending on difficulty

        // Must run after optimalMoves is set, because both the new file's arrays and the check
        // loop take their size from it.
        checkLevelFile(); //Check level config XML file and create if needed

        ImageView button = (ImageView) findViewById(R.id.mainMenu);

        //Go back to main menu upon click
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), MainActivity.class);
                startActivity(intent);
                // Finishing this screen means a later visit runs onCreate again and rereads the
                // file for fresh scores.
                finish();
            }
        });

        // Level buttons use ids lllevel1 to lllevelN, one for each entry in optimalMoves, so the
        // layout must define each of them or findViewById returns null here.
        for (int i = 1; i < optimalMoves.length + 1; i++) {
            LinearLayout button2 = (LinearLayout) findViewById(getResources().getIdentifier("lllevel" + i, "id", getPackageName())); //Select level button depending on i

            //Open Game Screen from click
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String resourceName = getResources().getResourceName(v.getId()); //Obtain name of object level button we clicked on
                    // The full resource name also holds the package and type, as in
                    // "com.mivevia.comptolock:id/lllevel12", so this only yields 12 while those
                    // parts contain no digits.
                    resourceName = resourceName.replaceAll("[\\D]", ""); //Regex to replace all instances of anything that isn't a digit with an empty string
                    int levelNumber = Integer.parseInt(resourceName); //Convert string to integer

                    // Only the level is chosen here; the other three values are passed as -1.
                    openGameScreen(levelNumber, -1,-1,-1);
                }
            });
        }
    }

    private int[] configStarterArray(int x) { //Method so arrays in level-config file initialize with 0 in all levels
        int[] a = new int[x];
        for (int i = 0; i < x; i++) {
            a[i] = 0;
        }
        return a;
    }

    private void checkLevelFile() {
        File cFile = new File(getApplicationContext().getFilesDir(), "level-config.xml");

        //If the file doesn't exist... create it
        if (!cFile.exists()) {
            // The file is only built when missing, so an existing file keeps its old arrays; each
            // stored array must have at least optimalMoves.length entries for the loop below.
            try {
                cFile.createNewFile();
                WriteXMLFile cwXML = new WriteXMLFile();
                //Create a tag for each difficulty and set all levels to 0
                cwXML.stackArray("easy", configStarterArray(optimalMoves.length));
                cwXML.stackArray("medium", configStarterArray(optimalMoves.length));
                cwXML.stackArray("hard", configStarterArray(optimalMoves.length));
                cwXML.stackArray("dt", configStarterArray(optimalMoves.length));
                cwXML.writeFile(cFile);
            } catch (IOException e) {
                Log.e("login activity", "IO exception: " + e.toString());
            }
        }

        ReadXMLFile rXML = new ReadXMLFile();
        rXML.readFile(cFile);

        int[] returnArray = rXML.returnSelectedArray(selectedDifficulty); //get the array of accurate difficulty
        int aced = 0;
        int finished = 0;

        //Interating through all levels in difficulty to see if your best move is equal to the optimum move.
        for (int i = 0; i < optimalMoves.length; i++) {
            ImageView iv = (ImageView) findViewById(getResources().getIdentifier("checkL" + (i+1), "id", getPackageName())); //Select correct level check depending on iterator

            // A stored best of 0 means the level was never finished, so it gets no icon and counts
            // toward neither total.
            if (returnArray[i] == optimalMoves[i]) {
                iv.setImageResource(R.drawable.ic_checkmark); //If you ace then set imageview icon to green circle check
                aced++;
                finished++;
            } else if (returnArray[i] != 0) {
                iv.setImageResource(R.drawable.ic_checkmarklow);
                finished++; //If you don't ace set a grey icon
            }

            //Goal select the levels goal to replace the goal text under the button depending on which level we're in select.
            TextView goalLevel = (TextView) findViewById(getResources().getIdentifier("goalL" + (i+1), "id", getPackageName()));

            // Shows "-" instead of a best of 0, e.g. "Goal: 7\nBest: -".
            goalLevel.setText("Goal: " + optimalMoves[i] + "\nBest: " + (returnArray[i] != 0 ? returnArray[i] : "-"));

        }

        ModifyXMLFile mXML = new ModifyXMLFile();
        // The aced count is saved under the lowercased difficulty tag each time this screen opens.
        mXML.changeTag(cFile, selectedDifficulty.toLowerCase(), "aced", String.valueOf(aced));

        TextView tv = (TextView) findViewById(R.id.acedText);
        TextView fv = (TextView) findViewById(R.id.finishedText);
        tv.setText("Aced: " + aced + "/" + optimalMoves.length);
        fv.setText("Finished: " + " " + finished + "/" + optimalMoves.length);

        updateProgressbar(cFile); //update progress
    }

    private void updateProgressbar(File cFile) {
        ReadXMLFile rXML = new ReadXMLFile();
        rXML.readFile(cFile);

        ProgressBar progressbar = (ProgressBar) findViewById(R.id.determinateBar); //Find the progressbar of levelselect XML layout

        //Change color depending on difficulty
        if (selectedDifficulty.equalsIgnoreCase("medium")) {
            progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.horizontal_progressbar));
        } else if (selectedDifficulty.equalsIgnoreCase("hard")) {
            progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.horizontal_progressbar_orange));
        } else if (selectedDifficulty.equalsIgnoreCase("dt")) {
            progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.horizontal_progressbar_red));
        } else {
            progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.horizontal_progressbar_green));
        }

        progressbar.setProgress(rXML.returnPercentage(selectedDifficulty)); //Return percentage method from ReadXMLFile class
    }

    private void openGameScreen(int levelNumber, int rCycle, int nStart, int nEnd) {
        Intent intent = new Intent(this, Gamescreen.class);

        Bundle b = new Bundle();
        b.putInt("level", levelNumber);
        b.putInt("rollers", rCycle);
        b.putInt("numberArrayStart", nStart);
        b.putInt("numberArrayEnd", nEnd);
        b.putString("difficulty", selectedDifficulty);

        intent.putExtras(b);
        startActivity(intent);
        finish();
    }

}

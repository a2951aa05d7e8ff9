/*
 * Sets up a custom game: the player picks 3, 4 or 6 rollers and types a starting and a desired
 * number, then this screen opens Gamescreen with those values. The three settings share one int
 * array, which the roller buttons and the input check write and the start button reads. Pressing
 * start first parses both fields into the array and only launches the game if that check passes.
 * Other links open the level selector or about page, or show the tutorial in a dialog.
 */
package com.mivevia.comptolock;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Customlevel extends AppCompatActivity{

    /**
     * Index 0 holds the roller count, which stays 4 until a roller button is pressed. Index 1
     * holds the starting number and index 2 the desired number, and -1 marks a number that was
     * reset after a failed parse.
     */
    int[] customGameSettingsArray = {4,-1,-1};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customlevel);
        Button rollers3Button = (Button) findViewById(R.id.rollers3);
        Button rollers4Button = (Button) findViewById(R.id.rollers4);
        Button rollers6Button = (Button) findViewById(R.id.rollers6);
        Button startButton = (Button) findViewById(R.id.startButton);
        TextView levelSelectView = (TextView) findViewById(R.id.levelSelect);
        TextView aboutView = (TextView) findViewById(R.id.aboutButton);
        TextView showTutorialView = (TextView) findViewById(R.id.tutorialButton);

        showTutorialView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTut();
            }
        });

        levelSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLevelSelector();
            }
        });

        aboutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAbout();
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array is read only after checkEditTexts has refreshed indexes 1 and 2 from
                // the fields, so the extras carry what is typed at this press.
                if(checkEditTexts()) openGameScreen(customGameSettingsArray[0],customGameSettingsArray[1],customGameSettingsArray[2]);
            }
        });

        rollers3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRollerAmount(v, 3);
            }
        });

        rollers4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRollerAmount(v, 4);
            }
        });

        rollers6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRollerAmount(v, 6);
            }
        });
    }

    /**
     * Calling finish after startActivity takes this screen off the back stack, so Back does not
     * return here; startAbout and openGameScreen do the same.
     */
    private void startLevelSelector(){
        startActivity(new Intent(this, levelselect.class));
        finish();
    }

    private void startAbout(){
        startActivity(new Intent(this, AboutPage.class));
        finish();
    }

    /**
     * Returns false only when a field fails to parse while its stored value is not -1; that value
     * is then set to -1 and a toast is shown. A failure while the value is already -1 is passed
     * over and keeps -1. For example, with a stored start of 12 and a cleared field, the first
     * press sets -1 and returns false, while a second press leaves -1 and goes on.
     */
    private boolean checkEditTexts(){
        EditText startingNumberField = (EditText) findViewById(R.id.startingNumber);
        EditText desiredNumberField = (EditText) findViewById(R.id.desiredNumber);
        try {
            customGameSettingsArray[1] = Integer.parseInt(startingNumberField.getText().toString());
        } catch (NumberFormatException ex){
            if(customGameSettingsArray[1] != -1){
                customGameSettingsArray[1] = -1;
                Toast.makeText(this, "Starting values have to be numbers.", Toast.LENGTH_LONG).show();
                return false;
            }

        }
        try {
            customGameSettingsArray[2] = Integer.parseInt(desiredNumberField.getText().toString());
        } catch (NumberFormatException ex){
            if(customGameSettingsArray[2] != -1){
                customGameSettingsArray[2] = -1;
                Toast.makeText(this, "Desired values have to be numbers.", Toast.LENGTH_LONG).show();
                return false;
            }
        }

        // The numbers warn from 10^rollers on (with 4 rollers, 10000 and above); the game still
        // starts, since true is returned below.
        if(Math.pow(10,customGameSettingsArray[0]) <= customGameSettingsArray[1] || Math.pow(10,customGameSettingsArray[0]) <= customGameSettingsArray[2])
            Toast.makeText(this, "Only used the last " + customGameSettingsArray[0] + " values", Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * Disabling the chosen button and enabling the other two makes the disabled button mark the
     * current choice. Any view other than the 3 or 6 button falls to the last branch. The stored
     * count always comes from value, not from the view.
     */
    private void setRollerAmount(View active, int value){
        Button rollers3Button = (Button) findViewById(R.id.rollers3);
        Button rollers4Button = (Button) findViewById(R.id.rollers4);
        Button rollers6Button = (Button) findViewById(R.id.rollers6);
        if(active == rollers3Button) {
            rollers3Button.setEnabled(false);
            rollers4Button.setEnabled(true);
            rollers6Button.setEnabled(true);
        } else if(active == rollers6Button) {
            rollers3Button.setEnabled(true);
            rollers4Button.setEnabled(true);
            rollers6Button.setEnabled(false);
        } else {
            rollers3Button.setEnabled(true);
            rollers4Button.setEnabled(false);
            rollers6Button.setEnabled(true);
        }
        customGameSettingsArray[0] = value;
    }

    /**
     * A new dialog is built on each call, and tapping the continueButton2 layout dismisses it. The
     * transparent window background replaces the dialog's default background.
     */
    private void showTut(){
        final Dialog newDialog = new Dialog(this);
        newDialog.setContentView(R.layout.activity_tutorial);
        LinearLayout myLayout = (LinearLayout) newDialog.findViewById(R.id.continueButton2);

        myLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newDialog.dismiss();
            }
        });

        newDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        newDialog.show();
    }

    /**
     * Gamescreen receives the settings under the keys rollers, numberArrayStart and
     * numberArrayEnd, and either number can be -1 when a parse failure was passed over.
     */
    public void openGameScreen(int rollers, int numberArrayStart, int numberArrayEnd){
        Intent i = new Intent(this, Gamescreen.class);
        Bundle extras = new Bundle();
        extras.putInt("rollers",rollers);
        extras.putInt("numberArrayStart",numberArrayStart);
        extras.putInt("numberArrayEnd",numberArrayEnd);
        i.putExtras(extras);
        startActivity(i);
        finish();
    }
}

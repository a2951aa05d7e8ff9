/*
 * Shows the about layout with one way out: tapping the mainMenu image starts a new MainActivity
 * and closes this page.
 */
package com.mivevia.comptolock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

public class AboutPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        ImageView button = (ImageView) findViewById(R.id.mainMenu);

        // The screen that opened this page finished itself, so the main menu is started anew.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(v.getContext(), MainActivity.class));
                // Finishing keeps the about page off the back stack, so backing out of the new
                // menu does not land here again.
                finish();
            }
        });
    }
}

/*
 * Sets the layout and, on a fresh start only, fills main_container with a new splash screen.
 */
package com.lorvavio.wordgame;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorvavio.wordgame.ui.SplashFragment;

/**
 * The start: hosts every screen in main_container, beginning with the splash.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager restores the shown screen itself; replacing it
        // would send the user back to the splash.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_container, SplashFragment.newInstance())
                    .commit();
        }
    }
}

package com.lorvavio.wordgame.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.lorvavio.wordgame.MainActivity;
import com.lorvavio.wordgame.R;
import com.lorvavio.wordgame.model.WordsObject;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The jobs as a user plays them: MainActivity, splash, start screen, game, result.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    private Fragment shown() {
        idleFor(0);
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void j1_splashParsesTheDictionaryThenShowsHome() {
        assertTrue(shown() instanceof SplashFragment);
        idleFor(3000);
        Fragment home = shown();
        assertTrue(home instanceof HomeFragment);
        ArrayList<WordsObject> buckets = home.getArguments().getParcelableArrayList("parsedWords");
        assertEquals(7, buckets.size());
        for (int i = 0; i < 7; i++) {
            assertEquals(4 + i, buckets.get(i).getWordsLength());
            assertTrue(buckets.get(i).getWordObjectList().size() >= 2);
            assertEquals(4 + i, buckets.get(i).getWordObjectList().get(0).getWord().length());
        }
    }
}

/*
 * Runs the real activity under Robolectric, advancing the main looper by hand so splash delays,
 * the game clock and posted work happen at chosen virtual times. Helpers find the fragment in
 * main_container, read and click views by id, and answer a question by opening the answer box,
 * typing and sending Done. Each test walks from the splash to the screen it checks, then asserts
 * on shown text, the back stack and, through reflection, the game's MediaPlayer fields.
 */
package com.lorvavio.wordgame.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lorvavio.wordgame.MainActivity;
import com.lorvavio.wordgame.R;
import com.lorvavio.wordgame.components.LetterCustomView;
import com.lorvavio.wordgame.model.WordObject;
import com.lorvavio.wordgame.model.WordsObject;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The game as a user plays it: MainActivity, splash, start screen, game, result.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Reports every sound source as a 100 ms clip ready at once, so players prepare and play
        // without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    private Fragment shown() {
        // The 400 ms idle lets pending transactions and short delays run before the container is
        // read; each call moves virtual time on.
        idleFor(400);
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private <T extends View> T view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    private String text(Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    private void click(Fragment fragment, int id) {
        view(fragment, id).performClick();
        // idleFor(0) runs only tasks already due, so a click's direct effects show without the
        // clock moving.
        idleFor(0);
    }

    private GameFragment startGame() {
        // The splash switches to the start screen within 3000 ms of virtual time.
        idleFor(3000);
        click(shown(), R.id.fragment_home_start_btn);
        return (GameFragment) shown();
    }

    private LetterCustomView cell(GameFragment game, int index) {
        return (LetterCustomView) ((LinearLayout) view(game, R.id.word_custom_view_container_ll)).getChildAt(index);
    }

    private void typeAndDone(GameFragment game, String typed) {
        EditText editText = view(game, R.id.fragment_game_edittext);
        editText.setText(typed);
        // Sends Done as the keyboard would; the 500 ms idle covers the delay before the next
        // question appears.
        editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idleFor(500);
    }

    private void answer(GameFragment game, String typed) {
        click(game, R.id.fragment_game_answer_btn);
        typeAndDone(game, typed);
    }

    private int background(GameFragment game) {
        return ((ColorDrawable) view(game, R.id.fragment_game_container_rl).getBackground()).getColor();
    }

    private boolean keyboardShown() {
        return shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
    }

    @Test
    public void splashParsesTheDictionaryThenShowsHome() {
        assertTrue(shown() instanceof SplashFragment);
        idleFor(3000);
        Fragment home = shown();
        assertTrue(home instanceof HomeFragment);
        ArrayList<WordsObject> buckets = home.getArguments().getParcelableArrayList("parsedWords");
        // Seven buckets, lengths 4 to 10 in order, each with the two or more words a deal takes
        // per length.
        assertEquals(7, buckets.size());
        for (int i = 0; i < 7; i++) {
            assertEquals(4 + i, buckets.get(i).getWordsLength());
            assertTrue(buckets.get(i).getWordObjectList().size() >= 2);
            assertEquals(4 + i, buckets.get(i).getWordObjectList().get(0).getWord().length());
        }
    }

    @Test
    public void leavingDuringTheSplashIsSafe() {
        // Stopping during the splash and resuming after its delay must still land on the start
        // screen.
        controller.pause().stop();
        idleFor(3000);
        controller.start().resume();
        assertTrue(shown() instanceof HomeFragment);
        // A second activity destroyed mid-splash; the later idle checks that its pending switch
        // does not throw.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        idleFor(3000);
    }

    @Test
    public void startDealsFourteenWordsTwoPerLengthOnTheGameBackStack() {
        GameFragment game = startGame();
        ArrayList<WordObject> words = game.getArguments().getParcelableArrayList("Words");
        assertEquals(14, words.size());
        for (int i = 0; i < 14; i++) {
            assertEquals(4 + i / 2, words.get(i).getWord().length());
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The game was added under the back stack name "game", which ResultFragment pops.
        assertEquals(1, fragmentManager.getBackStackEntryCount());
        assertEquals("game", fragmentManager.getBackStackEntryAt(0).getName());
    }

    @Test
    public void questionShowsIndexClueBlankCellsPointsAndClock() {
        GameFragment game = startGame();
        WordObject first = game.getArguments().<WordObject>getParcelableArrayList("Words").get(0);
        assertEquals("1", text(game, R.id.question_index));
        assertEquals(first.getDescription(), text(game, R.id.fragment_game_question_tv));
        assertEquals(4, ((LinearLayout) view(game, R.id.word_custom_view_container_ll)).getChildCount());
        assertEquals("", cell(game, 0).getLetter());
        // A 4-letter question is worth 400, 100 per letter; the clock reads 3:59 right after the
        // start.
        assertEquals("400", text(game, R.id.question_puan));
        assertEquals("0", text(game, R.id.total_puan));
        assertEquals("3:59", text(game, R.id.fragment_game_time_tv));
        // 54 seconds later it reads 3:05, one tick per second of looper time.
        idleFor(54000);
        assertEquals("3:05", text(game, R.id.fragment_game_time_tv));
    }

    @Test
    public void getLetterRevealsOneLetterAndTheLastCountsAsWrong() {
        GameFragment game = startGame();
        // The text of asd equals the current word, as the full reveal below shows, so tests read
        // the answer from it.
        String word = text(game, R.id.asd);
        click(game, R.id.fragment_game_get_letter);
        // Each revealed letter costs 100 points: 400 becomes 300.
        assertEquals("300", text(game, R.id.question_puan));
        assertEquals(1, game.wordView.getUserEnteredWord().length());
        // Revealing all four letters leaves 0 points and counts as wrong: the index still shows 1,
        // turns 2 within 500 ms, the background takes the wrong colour and nothing is added.
        for (int i = 1; i < 4; i++) {
            click(game, R.id.fragment_game_get_letter);
        }
        assertEquals(word, game.wordView.getUserEnteredWord());
        assertEquals("0", text(game, R.id.question_puan));
        assertEquals("1", text(game, R.id.question_index));
        idleFor(500);
        assertEquals("2", text(game, R.id.question_index));
        assertEquals(ContextCompat.getColor(activity, R.color.colorWrongAnswer), background(game));
        assertEquals("0", text(game, R.id.total_puan));
    }

    @Test
    public void answerPausesTheClockForTwentySecondsThenCountsAsWrong() {
        GameFragment game = startGame();
        MediaPlayer clock = ReflectionHelpers.getField(game, "mpClock");
        // EMULATE makes calls in a wrong player state fail as on a device instead of passing
        // silently, so isPlaying below turns true only if the game really restarts the sound.
        shadowOf(clock).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Two windows in a row, so the sound must also come back after the first window has ended.
        for (int window = 1; window <= 2; window++) {
            click(game, R.id.fragment_game_answer_btn);
            assertTrue(keyboardShown());
            assertEquals(View.GONE, view(game, R.id.fragment_game_answer_btn).getVisibility());
            assertEquals(View.GONE, view(game, R.id.fragment_game_get_letter).getVisibility());
            assertEquals(View.VISIBLE, view(game, R.id.fragment_game_progress_bar).getVisibility());
            // During the first 10 seconds the shown time stays put and the clock sound is off; it
            // plays again from second 11.
            idleFor(10000);
            assertEquals("3:59", text(game, R.id.fragment_game_time_tv));
            assertFalse(clock.isPlaying());
            idleFor(1000);
            assertTrue("clock sound in answer window " + window, clock.isPlaying());
            // At 20 seconds the window closes as a wrong answer and the buttons return.
            idleFor(9000);
            assertEquals("" + (window + 1), text(game, R.id.question_index));
            assertEquals(View.VISIBLE, view(game, R.id.fragment_game_answer_btn).getVisibility());
            assertEquals(View.GONE, view(game, R.id.fragment_game_progress_bar).getVisibility());
            assertEquals(ContextCompat.getColor(activity, R.color.colorWrongAnswer), background(game));
        }
        // 40 seconds of answering cost no game time: the clock only now ticks to 3:58.
        idleFor(1000);
        assertEquals("3:58", text(game, R.id.fragment_game_time_tv));
    }

    @Test
    public void typingFillsFreeCellsSkippingRevealedOnes() {
        GameFragment game = startGame();
        String word = text(game, R.id.asd);
        click(game, R.id.fragment_game_get_letter);
        int revealed = 0;
        // Finds the one cell filled by the random reveal.
        while (!cell(game, revealed).isFromRandom()) {
            revealed++;
        }
        EditText editText = view(game, R.id.fragment_game_edittext);
        // Typing the word without the revealed letter fills the free cells around it, rebuilding
        // the whole word.
        editText.setText(word.substring(0, revealed) + word.substring(revealed + 1));
        assertEquals(word, game.wordView.getUserEnteredWord());
        editText.setText("");
        assertEquals(word.substring(revealed, revealed + 1), game.wordView.getUserEnteredWord());
    }

    @Test
    public void doneScoresRightWordsAndKeepsBlankOnesOpen() {
        GameFragment game = startGame();
        // The upper-cased word still scores 400, so case is ignored.
        answer(game, text(game, R.id.asd).toUpperCase());
        assertEquals("2", text(game, R.id.question_index));
        assertEquals("400", text(game, R.id.total_puan));
        assertEquals(ContextCompat.getColor(activity, R.color.colorCorrectAnswer), background(game));

        answer(game, "zzzz");
        assertEquals("3", text(game, R.id.question_index));
        assertEquals("400", text(game, R.id.total_puan));
        assertEquals(ContextCompat.getColor(activity, R.color.colorWrongAnswer), background(game));

        idleFor(1000);
        // Question 3 has five letters, so abc leaves cells blank; Done then neither scores nor
        // moves on, and the keyboard stays up.
        answer(game, "abc");
        assertEquals("3", text(game, R.id.question_index));
        assertTrue(keyboardShown());
    }

    @Test
    public void endAfterQuestionFourteenAddsASecondLeftAPoint() {
        GameFragment game = startGame();
        for (int i = 0; i < 14; i++) {
            answer(game, text(game, R.id.asd));
        }
        // The clock showed 3:59 at the start and stays paused while answering, so 239 seconds are
        // left to add, one point each.
        Fragment result = shown();
        assertTrue(result instanceof ResultFragment);
        // 2 x (400 + 500 + ... + 1000) for the words, 240 for the paused clock
        assertEquals("" + (9800 + 239), text(result, R.id.fragment_result));
    }

    @Test
    public void endWhenTheClockRunsOut() {
        GameFragment game = startGame();
        TextView timer = view(game, R.id.fragment_game_time_tv);
        idleFor(240000);
        // After 240 s the clock reads done! and the game ends with nothing answered and no time
        // left.
        assertEquals("done!", timer.getText().toString());
        Fragment result = shown();
        assertTrue(result instanceof ResultFragment);
        assertEquals("0", text(result, R.id.fragment_result));
    }

    @Test
    public void clockRunningOutInTheBackgroundShowsTheResultOnReturn() {
        // The clock runs out while the activity is stopped; the result must still appear after
        // resuming.
        startGame();
        controller.pause().stop();
        idleFor(240000);
        controller.start().resume();
        assertTrue(shown() instanceof ResultFragment);
    }

    @Test
    public void lastQuestionEndedByGetLetterStopsTheClock() {
        GameFragment game = startGame();
        for (int i = 0; i < 14; i++) {
            // Revealing all 4 + i / 2 letters ends question i as wrong; the 500 ms idle lets the
            // next one load.
            for (int letter = 0; letter < 4 + i / 2; letter++) {
                click(game, R.id.fragment_game_get_letter);
            }
            idleFor(500);
        }
        Fragment result = shown();
        assertTrue(result instanceof ResultFragment);
        // Another 240 s must leave this same result showing, so the clock stopped with the last
        // question.
        idleFor(240000);
        assertSame(result, shown());
    }

    @Test
    public void playAgainReturnsToAFreshStartScreen() {
        startGame();
        idleFor(240000);
        Fragment result = shown();
        click(result, R.id.fragment_game_answer_btn);
        Fragment home = shown();
        assertTrue(home instanceof HomeFragment);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Play leaves an empty back stack and just the start screen, both as a fragment and as a
        // view.
        assertEquals(0, fragmentManager.getBackStackEntryCount());
        assertEquals(1, fragmentManager.getFragments().size());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.main_container)).getChildCount());
        click(home, R.id.fragment_home_start_btn);
        GameFragment game = (GameFragment) shown();
        // A new game begins at question 1 with 0 points and a full clock.
        assertEquals("1", text(game, R.id.question_index));
        assertEquals("0", text(game, R.id.total_puan));
        assertEquals("3:59", text(game, R.id.fragment_game_time_tv));
    }

    @Test
    public void interstitialsAfterEveryThirdQuestionAndAtTheEnd() {
        GameFragment game = startGame();
        ArrayList<String> requested = new ArrayList<>();
        ArrayList<String> shownAds = new ArrayList<>();
        // Swaps in a subclass of the stub ad that records the question index at each load and
        // counts shows.
        game.mInterstitialAd = new InterstitialAd(activity) {
            @Override
            public void loadAd(AdRequest adRequest) {
                requested.add(text(game, R.id.question_index));
                super.loadAd(adRequest);
            }

            @Override
            public void show() {
                shownAds.add("ad");
                super.show();
            }
        };
        for (int i = 0; i < 14; i++) {
            answer(game, text(game, R.id.asd));
        }
        // Runs the stub's posted onAdLoaded for the last load, so that ad can be shown too.
        idleFor(0);
        // Loads happen while the index still reads 3, 6, 9, 12 and, after the last question, 14;
        // each of the five loaded ads is shown.
        assertEquals("[3, 6, 9, 12, 14]", requested.toString());
        assertEquals(5, shownAds.size());
    }

    @Test
    public void backLeavesTheGameForGoodAndReleasesItsSounds() {
        idleFor(3000);
        // The start screen's sound player, read before the game covers it; it is read again after
        // coming back, and both must be released.
        MediaPlayer homeClick = ReflectionHelpers.getField(shown(), "mp");
        GameFragment game = startGame();
        ArrayList<MediaPlayer> sounds = new ArrayList<>();
        for (String name : new String[]{"mpButtons", "mpWrongAnswer", "mpCorrectAnswer", "mpSetLetter", "mpClock"}) {
            sounds.add(ReflectionHelpers.getField(game, name));
        }
        click(game, R.id.fragment_game_answer_btn);
        EditText editText = view(game, R.id.fragment_game_edittext);
        editText.setText(text(game, R.id.asd));
        // No idle between Done and back, so the game's delayed work is still queued when it is
        // left; the 240 s idle then checks that none of it brings a screen back.
        editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        activity.onBackPressed();
        Fragment home = shown();
        assertTrue(home instanceof HomeFragment);
        idleFor(240000);
        assertSame(home, shown());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        sounds.add(homeClick);
        sounds.add(ReflectionHelpers.getField(home, "mp"));
        controller.pause().stop().destroy();
        for (MediaPlayer sound : sounds) {
            // END is the state release() leaves a player in.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
        }
    }

    @Test
    public void setWordRevealsEveryCell() {
        GameFragment game = startGame();
        // Revealing every cell at once also drops the question's points to 0.
        game.wordView.setWord();
        assertEquals(text(game, R.id.asd), game.wordView.getUserEnteredWord());
        assertEquals("0", text(game, R.id.question_puan));
    }
}

/*
 * Checks three rules in isolation with hand-built inputs, using Robolectric for the Android
 * context that the custom view and the JSON classes need.
 */
package com.lorvavio.wordgame;

import static org.junit.Assert.assertEquals;

import com.lorvavio.wordgame.components.WordCustomView;
import com.lorvavio.wordgame.model.WordObject;
import com.lorvavio.wordgame.model.WordsObject;
import com.lorvavio.wordgame.ui.SplashFragment;
import com.lorvavio.wordgame.util.DataUtils;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the game rests on: dealing, parsing the dictionary and revealing letters.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Builds one length bucket whose entries carry only a word, which is all these tests read
     * back.
     */
    private static WordsObject bucket(int length, String... words) {
        ArrayList<WordObject> list = new ArrayList<>();
        for (String word : words) {
            WordObject wordObject = new WordObject();
            wordObject.setWord(word);
            list.add(wordObject);
        }
        WordsObject wordsObject = new WordsObject();
        wordsObject.setWordsLength(length);
        wordsObject.setWordObjectList(list);
        return wordsObject;
    }

    @Test
    public void dealingTakesTwoWordsPerLengthInOrderFourToTenWhateverTheBucketOrder() {
        ArrayList<WordsObject> dictionary = new ArrayList<>();
        dictionary.add(bucket(3, "cat"));
        // A stray 3-letter bucket comes first, then lengths 10 down to 4, so an ordered deal shows
        // that dealing orders by length, not by list position, and skips length 3.
        for (int length = 10; length >= 4; length--) {
            dictionary.add(bucket(length, "aaaaaaaaaa".substring(0, length), "bbbbbbbbbb".substring(0, length)));
        }
        ArrayList<WordObject> dealt = DataUtils.getWordsForOneGame(dictionary);
        assertEquals(14, dealt.size());
        for (int i = 0; i < 14; i++) {
            // Index i holds length 4 + i / 2: indexes 0 and 1 give 4, indexes 12 and 13 give 10.
            assertEquals(4 + i / 2, dealt.get(i).getWord().length());
        }
    }

    @Test
    public void parsingMakesEachKeyAWordAndRejectsNonStringClues() throws Exception {
        ArrayList<WordObject> words = new SplashFragment().toArrayList(new JSONObject("{\"apple\": \"A fruit\"}"));
        assertEquals(1, words.size());
        assertEquals("apple", words.get(0).getWord());
        assertEquals("A fruit", words.get(0).getDescription());
        assertEquals(5, words.get(0).getLength());
        // A JSON array as clue must throw ClassCastException, so the value is cast to String, not
        // converted.
        try {
            new SplashFragment().toArrayList(new JSONObject("{\"apple\": [\"A fruit\"]}"));
            throw new AssertionError("a clue that is no string was taken");
        } catch (ClassCastException expected) {
        }
    }

    @Test
    public void randomLettersRevealEachPositionOnceThenStop() {
        WordCustomView wordView = new WordCustomView(RuntimeEnvironment.getApplication());
        int[] calls = new int[2];
        // calls[1] counts the view listener and calls[0] the callback passed to initView; the
        // array lets the lambdas change them.
        wordView.setWordCustomVievListener(() -> calls[1]++);
        wordView.initView("tree", () -> calls[0]++);
        // Five calls on four cells: the fifth reveals nothing, so the callback runs four times and
        // the listener once.
        for (int i = 0; i < 5; i++) {
            wordView.setRandomLetter();
        }
        assertEquals("tree", wordView.getUserEnteredWord());
        assertEquals(4, calls[0]);
        assertEquals(1, calls[1]);
    }
}

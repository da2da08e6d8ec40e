/*
 * Shows the splash layout and loads the word list from a JSON object in the assets. Each key
 * becomes a word and its value that word's description. The words are grouped into seven buckets,
 * for lengths 4 to 10, and after 3000 ms the splash replaces itself with a HomeFragment that
 * carries those buckets. The Handler ties the delayed move to the view. onViewCreated posts the
 * move and onDestroyView removes it, so the move runs only while the view still exists.
 */
package com.lorvavio.wordgame.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvavio.wordgame.R;
import com.lorvavio.wordgame.model.WordObject;
import com.lorvavio.wordgame.model.WordsObject;
import com.lorvavio.wordgame.util.DataUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashFragment extends Fragment {

    /**
     * Seven buckets, one per length from 4 to 10, filled in onViewCreated and read later by the
     * posted runnable.
     */
    ArrayList<WordsObject> parsedWords = new ArrayList<>();
    ArrayList<WordObject> parsedWordsForGame = new ArrayList<>();
    /**
     * A Handler bound to the looper of the thread that creates the fragment, so the posted move
     * runs on that thread.
     */
    private final Handler handler = new Handler();

    /**
     * params are ignored; each call returns a new fragment with no arguments.
     */
    public static Fragment newInstance(Object... params) {
        return new SplashFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    /**
     * Leaving the splash within the delay cancels the move to Home.
     */
    @Override
    public void onDestroyView() {
        // A null token clears every pending callback and message on this handler, including the
        // posted move to Home.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        try {
            // A JSONException from the asset text or from any parse step below goes to the catch,
            // which only prints the trace. No move is posted then, so the splash stays on screen.
            JSONObject jsonObj = new JSONObject(DataUtils.loadJSONFromAsset(getContext()));

            ArrayList<WordObject> words = jsonToArrayList(jsonObj);

            // For words of lengths 3, 4, 4 and 11, the 4-bucket gets both 4-letter words, the
            // other six buckets stay empty, and the 3- and 11-letter words are dropped.
            parsedWords = getWordsParsedByLength(words);
            // Draws from each bucket through getTwoWordsByLength and joins the results in length
            // order, 4 first.
            parsedWordsForGame = getWordsForOneGame(parsedWords);
            // Posted on this thread's looper. After 3000 ms Home gets the length buckets, not this
            // draw, and deals its own words. In the background the move is kept out of the saved
            // state, so a restored app starts from the splash again.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // parsedWords is read when the runnable runs, so it holds the buckets assigned
                    // just above.
                    HomeFragment homeFragment = HomeFragment.newInstance(parsedWords);
                    // The fragment manager is fetched at run time; onDestroyView removing this
                    // callback keeps it from running after the view is gone.
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    fragmentTransaction.setCustomAnimations(R.anim.anim_horizontal_fragment_in, R.anim.anim_horizontal_fragment_out,
                            R.anim.anim_horizontal_fragment_in_from_pop, R.anim.anim_horizontal_fragment_out_from_pop);
                    fragmentTransaction.replace(R.id.main_container, homeFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }, 3000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for the asset object; the order of the result follows the object's key iterator.
     */
    public ArrayList<WordObject> jsonToArrayList(JSONObject json) throws JSONException {
        ArrayList<WordObject> words = new ArrayList<>();
        if (json == JSONObject.NULL) {
            return words;
        } else {
            return toArrayList(json);
        }
    }

    /**
     * Each key becomes one WordObject whose length is the key's char count and whose description
     * is the value. For example, "abcd": "x" gives word abcd, length 4, description x.
     */
    public ArrayList<WordObject> toArrayList(JSONObject object) throws JSONException {
        ArrayList<WordObject> words = new ArrayList<>();
        Iterator<String> keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            // Nested arrays and objects are converted first, but the String cast below throws
            // ClassCastException for them. The JSONException catch in onViewCreated does not
            // handle that, so every value must be a string.
            Object value = object.get(key);

            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toArrayList((JSONObject) value);
            }
            WordObject word = new WordObject();
            word.setWord(key);
            // The length is counted in UTF-16 chars of the key, and getWordsParsedByLength files
            // the word by this value.
            word.setLength(key.length());
            word.setDescription((String) value);
            words.add(word);
        }
        return words;
    }

    /**
     * Converts each element in index order, turning nested arrays into lists and nested objects
     * into WordObject lists through toArrayList.
     */
    public List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toArrayList((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * Lengths outside 4 to 10 match no case and are dropped. The result always has seven buckets,
     * in order 4 to 10, and any of them may be empty.
     */
    private ArrayList<WordsObject> getWordsParsedByLength(ArrayList<WordObject> words) {
        ArrayList<WordsObject> parsedWords = new ArrayList<>();
        ArrayList<WordObject> fourList = new ArrayList<>();
        ArrayList<WordObject> fiveList = new ArrayList<>();
        ArrayList<WordObject> sixList = new ArrayList<>();
        ArrayList<WordObject> sevenList = new ArrayList<>();
        ArrayList<WordObject> eightList = new ArrayList<>();
        ArrayList<WordObject> nineList = new ArrayList<>();
        ArrayList<WordObject> tenList = new ArrayList<>();
        for (int i = 0; i < words.size(); i++) {
            switch (words.get(i).getLength()) {
                case 4:
                    fourList.add(words.get(i));
                    break;
                case 5:
                    fiveList.add(words.get(i));
                    break;
                case 6:
                    sixList.add(words.get(i));
                    break;
                case 7:
                    sevenList.add(words.get(i));
                    break;
                case 8:
                    eightList.add(words.get(i));
                    break;
                case 9:
                    nineList.add(words.get(i));
                    break;
                case 10:
                    tenList.add(words.get(i));
                    break;
            }
        }

        // Each bucket records its own length, so getWordsForOneGame switches on that value rather
        // than on list position.
        WordsObject fourWordsObject = new WordsObject();
        WordsObject fiveWordsObject = new WordsObject();
        WordsObject sixWordsObject = new WordsObject();
        WordsObject sevenWordsObject = new WordsObject();
        WordsObject eightWordsObject = new WordsObject();
        WordsObject nineWordsObject = new WordsObject();
        WordsObject tenWordsObject = new WordsObject();


        fourWordsObject.setWordObjectList(fourList);
        fourWordsObject.setWordsLength(4);

        fiveWordsObject.setWordObjectList(fiveList);
        fiveWordsObject.setWordsLength(5);

        sixWordsObject.setWordObjectList(sixList);
        sixWordsObject.setWordsLength(6);

        sevenWordsObject.setWordObjectList(sevenList);
        sevenWordsObject.setWordsLength(7);

        eightWordsObject.setWordObjectList(eightList);
        eightWordsObject.setWordsLength(8);

        nineWordsObject.setWordObjectList(nineList);
        nineWordsObject.setWordsLength(9);

        tenWordsObject.setWordObjectList(tenList);
        tenWordsObject.setWordsLength(10);

        parsedWords.add(fourWordsObject);
        parsedWords.add(fiveWordsObject);
        parsedWords.add(sixWordsObject);
        parsedWords.add(sevenWordsObject);
        parsedWords.add(eightWordsObject);
        parsedWords.add(nineWordsObject);
        parsedWords.add(tenWordsObject);

        return parsedWords;
    }

    /**
     * A bucket whose length is outside 4 to 10 is skipped, and a length with no bucket leaves its
     * empty list in place. If a length appears twice, only the later bucket's draw is kept,
     * because each case overwrites its list.
     */
    public ArrayList<WordObject> getWordsForOneGame(ArrayList<WordsObject> words) {
        ArrayList<WordObject> wordsList = new ArrayList<>();
        ArrayList<WordObject> fourList = new ArrayList<>();
        ArrayList<WordObject> fiveList = new ArrayList<>();
        ArrayList<WordObject> sixList = new ArrayList<>();
        ArrayList<WordObject> sevenList = new ArrayList<>();
        ArrayList<WordObject> eightList = new ArrayList<>();
        ArrayList<WordObject> nineList = new ArrayList<>();
        ArrayList<WordObject> tenList = new ArrayList<>();
        for (int i = 0; i < words.size(); i++) {
            switch (words.get(i).getWordsLength()) {
                case 4:
                    fourList = getTwoWordsByLength(words.get(i).getWordObjectList());
                    break;
                case 5:
                    fiveList = getTwoWordsByLength(words.get(i).getWordObjectList());
                    break;
                case 6:
                    sixList = getTwoWordsByLength(words.get(i).getWordObjectList());
                    break;
                case 7:
                    sevenList = getTwoWordsByLength(words.get(i).getWordObjectList());
                    break;
                case 8:
                    eightList = getTwoWordsByLength(words.get(i).getWordObjectList());
                    break;
                case 9:
                    nineList = getTwoWordsByLength(words.get(i).getWordObjectList());
                    break;
                case 10:
                    tenList = getTwoWordsByLength(words.get(i).getWordObjectList());
                    break;
            }
        }

        // The concatenation fixes the game order: 4-letter words first, 10-letter words last.
        ArrayList<WordObject> selectedWords = new ArrayList<>();
        selectedWords.addAll(fourList);
        selectedWords.addAll(fiveList);
        selectedWords.addAll(sixList);
        selectedWords.addAll(sevenList);
        selectedWords.addAll(eightList);
        selectedWords.addAll(nineList);
        selectedWords.addAll(tenList);

        return selectedWords;
    }

    /**
     * The same draw as DataUtils.getTwoWordsByLength: words must be non-empty, and only a one-word
     * list gives a word twice.
     */
    public ArrayList<WordObject> getTwoWordsByLength(ArrayList<WordObject> words) {
        // Delegates unchanged, so any change to the draw rules is made in DataUtils.
        return DataUtils.getTwoWordsByLength(words);
    }
}

/*
 * Reads the bundled dictionary asset as text and picks the words for one game from an
 * already-parsed dictionary. getWordsForOneGame walks the dictionary groups and, for each group
 * whose word length is 4 to 10, asks getTwoWordsByLength for two random entries. The picks are
 * then joined in order of length. The class keeps no state between calls.
 */
package com.lorvavio.wordgame.util;

import android.content.Context;

import com.lorvavio.wordgame.model.WordObject;
import com.lorvavio.wordgame.model.WordsObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class DataUtils {

    public static String loadJSONFromAsset(Context context) {
        String json;
        try {
            InputStream is = context.getAssets().open("dictionary.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        }
        catch (IOException ex) {
            ex.printStackTrace();
            // A read failure is reported only as a null result, so callers must check for null
            // before parsing.
            return null;
        }
        return json;
    }

    public static ArrayList<WordObject> getWordsForOneGame(ArrayList<WordsObject> dictionary) {

        ArrayList<WordObject> four = new ArrayList<>(),
                five = new ArrayList<>(),
                six = new ArrayList<>(),
                seven = new ArrayList<>(),
                eight = new ArrayList<>(),
                nine = new ArrayList<>(),
                ten = new ArrayList<>();


        for(int i = 0; i < dictionary.size(); i++ ){
            // Groups with a length outside 4 to 10 are ignored, and if two groups share a length,
            // the later group's picks replace the earlier ones.
            switch (dictionary.get(i).getWordsLength()){
                case 4: four = getTwoWordsByLength(dictionary.get(i).getWordObjectList());
                    break;
                case 5: five = getTwoWordsByLength(dictionary.get(i).getWordObjectList());
                    break;
                case 6: six = getTwoWordsByLength(dictionary.get(i).getWordObjectList());
                    break;
                case 7: seven = getTwoWordsByLength(dictionary.get(i).getWordObjectList());
                    break;
                case 8: eight = getTwoWordsByLength(dictionary.get(i).getWordObjectList());
                    break;
                case 9: nine = getTwoWordsByLength(dictionary.get(i).getWordObjectList());
                    break;
                case 10: ten = getTwoWordsByLength(dictionary.get(i).getWordObjectList());
                    break;
            }

        }

        // Words are appended from length 4 up to 10, two per length. For example, a dictionary
        // with all seven lengths yields 14 words, while any missing length adds nothing.
        ArrayList<WordObject> selectedWords = new ArrayList<>();
        selectedWords.addAll(four);
        selectedWords.addAll(five);
        selectedWords.addAll(six);
        selectedWords.addAll(seven);
        selectedWords.addAll(eight);
        selectedWords.addAll(nine);
        selectedWords.addAll(ten);

        return selectedWords;
    }

    public static ArrayList<WordObject> getTwoWordsByLength(ArrayList<WordObject> list){
        ArrayList<WordObject> result = new ArrayList<>();

        // max is the exclusive bound for nextInt, so an empty list makes nextInt(0) throw
        // IllegalArgumentException before anything is added.
        int rand1 = 0, rand2 = 0, min = 0, max = list.size();

        Random rand = new Random();

        // random index in [min, max)
        rand1 = rand.nextInt(max - min) + min;
        result.add(list.get(rand1));

        // Drawn again until it differs from the first, so only a one-word list repeats a word.
        do {
            rand2 = rand.nextInt(max - min) + min;
        } while (rand2 == rand1 && max - min > 1);
        result.add(list.get(rand2));

        return result;
    }
}

/*
 * A word length paired with a list of WordObject entries, made Parcelable so that it can be placed
 * in a Bundle or Intent.
 */
package com.lorvavio.wordgame.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WordsObject implements Parcelable {
    private int wordsLength;

    public int getWordsLength() {
        return wordsLength;
    }

    public void setWordsLength(int wordsLength) {
        this.wordsLength = wordsLength;
    }

    public ArrayList<WordObject> getWordObjectList() {
        return wordObjectList;
    }

    public void setWordObjectList(ArrayList<WordObject> wordObjectList) {
        this.wordObjectList = wordObjectList;
    }

    private ArrayList<WordObject> wordObjectList;

    public WordsObject() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them, which is the single int wordsLength;
     * wordObjectList is not read and stays null.
     */
    protected WordsObject(Parcel in) {
        wordsLength = in.readInt();
    }

    /**
     * Required by Parcelable to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<WordsObject> CREATOR = new Creator<WordsObject>() {
        @Override
        public WordsObject createFromParcel(Parcel in) {
            return new WordsObject(in);
        }

        @Override
        public WordsObject[] newArray(int size) {
            return new WordsObject[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(wordsLength);
    }
}

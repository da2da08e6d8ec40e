/*
 * Carries one dictionary entry as three plain fields and implements Parcelable, so entries and
 * lists of them can be put into fragment argument bundles and rebuilt through CREATOR.
 */
package com.lorvavio.wordgame.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One dictionary entry: the word, its clue and its length.
 */
public class WordObject implements Parcelable {
    private String word;
    private String description;
    /**
     * Stored separately and never derived from word here; whoever builds the entry must set it, as
     * the splash parser does (apple gives 5).
     */
    private int length;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public WordObject() {
    }

    /**
     * Must read in writeToParcel's order, word, description, length, or the fields get swapped.
     */
    protected WordObject(Parcel in) {
        word = in.readString();
        description = in.readString();
        length = in.readInt();
    }

    public static final Creator<WordObject> CREATOR = new Creator<WordObject>() {
        @Override
        public WordObject createFromParcel(Parcel in) {
            return new WordObject(in);
        }

        @Override
        public WordObject[] newArray(int size) {
            return new WordObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(word);
        dest.writeString(description);
        dest.writeInt(length);
    }
}

/*
 * Holds one letter of an answer word and its position in the row; WordCustomView reads letterIndex
 * to find the box to reveal.
 */
package com.lorvavio.wordgame.model;

public class LetterObject {
    private String letter;
    private boolean isOpened = false;
    /**
     * Zero-based child index of this letter's box.
     */
    private int letterIndex;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void setOpened(boolean opened) {
        isOpened = opened;
    }

    public int getLetterIndex() {
        return letterIndex;
    }

    public void setLetterIndex(int letterIndex) {
        this.letterIndex = letterIndex;
    }
}

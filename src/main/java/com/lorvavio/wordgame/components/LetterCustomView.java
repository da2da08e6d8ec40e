/*
 * A single letter box in the answer row. The box keeps its answer letter off screen until
 * setLetter shows it, notifies the listener and marks itself as revealed for good. setUserLetter
 * shows typed text instead and leaves that mark alone. getLetter reads what is on screen, so a box
 * reads as empty until one of the two fills it.
 */
package com.lorvavio.wordgame.components;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvavio.wordgame.R;

public class LetterCustomView extends RelativeLayout {
    private TextView tvLetter;
    /**
     * Answer letter passed to the third constructor; it stays null for boxes inflated from XML.
     */
    private String letter;
    private LetterCustomViewListener letterCustomViewListener;
    /**
     * Once set to true it is never reset, so WordCustomView skips this box when it fills or clears
     * typed letters.
     */
    private boolean isFromRandom = false;

    public LetterCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LetterCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LetterCustomView(Context context, String letter) {
        super(context);
        init(context);
        this.letter = letter;
    }

    public void init(Context context) {
        inflate(getContext(), R.layout.letter_custom_view, this);
        tvLetter = findViewById(R.id.letter_tv);
    }

    public void setLetter() {
        tvLetter.setText(letter);
        if (letterCustomViewListener != null)
            letterCustomViewListener.onGetLetter();
        isFromRandom = true;
    }

    /**
     * Returns the displayed text, not the stored answer letter, so a box that is neither revealed
     * nor typed gives an empty string.
     */
    public String getLetter() {
        return tvLetter.getText().toString();
    }

    /**
     * A null player keeps the change silent, which is how WordCustomView.clearWord empties boxes.
     */
    public void setUserLetter(String letter, MediaPlayer mpSetLetter) {
        tvLetter.setText(letter);
        if (mpSetLetter != null) {
            mpSetLetter.start();
        }
    }

    public void setLetterCustomViewListener(LetterCustomViewListener letterCustomViewListener) {
        this.letterCustomViewListener = letterCustomViewListener;
    }

    public boolean isFromRandom() {
        return isFromRandom;
    }

    public interface LetterCustomViewListener {
        void onGetLetter();
    }
}

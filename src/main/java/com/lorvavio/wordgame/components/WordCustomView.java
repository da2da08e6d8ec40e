/*
 * Builds and reads the row of letter boxes for one answer word. initView makes one
 * LetterCustomView per character, plus a list of LetterObject entries for the letters still
 * hidden. setRandomLetter draws from that list, so no box is revealed twice, and it notifies the
 * word listener when the list runs dry. setUserLetter and clearWord rewrite only boxes not yet
 * revealed, while getUserEnteredWord and isViewFilled read what every box shows. initView must run
 * before the other methods, and the word listener must be set before the last random reveal.
 */
package com.lorvavio.wordgame.components;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lorvavio.wordgame.R;
import com.lorvavio.wordgame.model.LetterObject;

import java.util.ArrayList;
import java.util.Random;

public class WordCustomView extends LinearLayout {

    private LetterCustomView letterCustomView;
    private String word;
    private LinearLayout llContainer;
    private LetterCustomView.LetterCustomViewListener letterCustomViewListener;
    private WordCustomVievListener wordCustomVievListener;
    /**
     * Letters still open to random reveal; each entry's letterIndex is the child position of its
     * box in llContainer, and entries are removed as they are revealed.
     */
    private ArrayList<LetterObject> letterObjects = new ArrayList<>();
    private Random randomGenerator = new Random();

    public WordCustomView(Context context) {
        super(context);
        init(context);
    }

    public WordCustomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WordCustomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(getContext(), R.layout.word_custom_view, this);
        llContainer = findViewById(R.id.word_custom_view_container_ll);
    }

    public void setWord() {
        // Reveals every box in order, and each reveal notifies the letter listener once.
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            ((LetterCustomView) llContainer.getChildAt(i)).setLetter();
        }
    }

    public void initView(String word, LetterCustomView.LetterCustomViewListener letterCustomViewListener) {
        this.word = word;
        this.letterCustomViewListener = letterCustomViewListener;
        // Old boxes and old entries are dropped together, so list positions stay in step with the
        // new children.
        if (llContainer.getChildCount() > 0) {
            llContainer.removeAllViews();
        }
        letterObjects.clear();

        // For "CAT" this adds boxes C, A, T and the entries (C,0), (A,1), (T,2).
        for (int i = 0; i < word.length(); i++) {
            LetterObject letterObject = new LetterObject();
            letterObject.setLetter("" + word.charAt(i));
            letterObject.setLetterIndex(i);
            letterObjects.add(letterObject);
            letterCustomView = new LetterCustomView(getContext(), "" + word.charAt(i));
            letterCustomView.setLetterCustomViewListener(letterCustomViewListener);
            llContainer.addView(letterCustomView);
        }
    }

    public String getWord() {
        return word;
    }

    /**
     * Empty boxes add "", so for "CAT" with only C and T shown the result is "CT".
     */
    public String getUserEnteredWord() {
        String word = "";
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            word += ((LetterCustomView) llContainer.getChildAt(i)).getLetter();
        }
        return word;
    }

    /**
     * A row with no boxes counts as filled, because the loop never finds an empty one.
     */
    public boolean isViewFilled() {
        boolean isFill = true;
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            if (((LetterCustomView) llContainer.getChildAt(i)).getLetter().isEmpty()) {
                isFill = false;
                break;
            }
        }
        return isFill;
    }

    /**
     * Does nothing once every letter has been revealed this way.
     */
    public void setRandomLetter() {
        if (letterObjects.size() > 0) {
            // With three entries left, nextInt(3) picks 0, 1 or 2; removing that entry keeps its
            // box from being picked again.
            int index = randomGenerator.nextInt(letterObjects.size());

            int letterIndex = letterObjects.get(index).getLetterIndex();
            letterObjects.remove(index);
            ((LetterCustomView) llContainer.getChildAt(letterIndex)).setLetter();
            // No null check here, so setWordCustomVievListener must already have been called.
            if (letterObjects.size() == 0)
                wordCustomVievListener.onFinishedWithGettingLetter();
        }
    }

    /**
     * Typed text is laid out fresh on each call: after clearing, each character goes into the
     * leftmost box that is neither revealed nor filled. For "CAT" with A revealed, "ct" gives c,
     * A, t, and characters beyond the free boxes are dropped.
     */
    public void setUserLetter(String letter, MediaPlayer mpSetLetter) {
        clearWord();

        for (int i = 0; i < letter.length(); i++) {
            for (int j = 0; j < llContainer.getChildCount(); j++) {
                if (!((LetterCustomView) llContainer.getChildAt(j)).isFromRandom() && ((LetterCustomView) llContainer.getChildAt(j)).getLetter().isEmpty()) {
                    ((LetterCustomView) llContainer.getChildAt(j)).setUserLetter(letter.substring(i, i + 1), mpSetLetter);
                    break;
                }
            }
        }
    }

    /**
     * Revealed boxes keep their letters; the rest are emptied without sound.
     */
    public void clearWord() {
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            if (!((LetterCustomView) llContainer.getChildAt(i)).isFromRandom())
                ((LetterCustomView) llContainer.getChildAt(i)).setUserLetter("", null);
        }
    }

    public void setWordCustomVievListener(WordCustomVievListener wordCustomVievListener) {
        this.wordCustomVievListener = wordCustomVievListener;
    }

    public interface WordCustomVievListener {
        void onFinishedWithGettingLetter();
    }
}

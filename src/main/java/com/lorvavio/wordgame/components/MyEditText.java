/*
 * An AppCompatEditText that keeps an InputMethodManager handed in by its owner and passes every
 * pre-IME key event on unconsumed.
 */
package com.lorvavio.wordgame.components;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

public class MyEditText extends AppCompatEditText {

    InputMethodManager manager;

    public MyEditText(final Context context, AttributeSet attr){
        super(context, attr);
    }

    public void setInputMethodManager(InputMethodManager manager){
        this.manager=manager;
    }

    /**
     * Returning false without calling super means this view never handles keys before the input
     * method does.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        return false;
    }
}

/*
 * Binds the views of an inflated GameFragment layout to the fragment's fields and sends clicks on
 * the answer and get-letter buttons to its handlers. The constructor looks up each required view
 * under source, casts it to the field's type and stores it on target. The two clickable views are
 * also kept here, so unbind can detach their listeners after it nulls every field it set. Calls
 * must come in order: construct once, then unbind once. A second unbind throws, because target is
 * already null.
 */
package com.lorvavio.wordgame.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.wordgame.R;
import com.lorvavio.wordgame.components.MyEditText;
import com.lorvavio.wordgame.components.WordCustomView;

public class GameFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null here afterwards marks the bindings as cleared.
   */
  private GameFragment target;

  /**
   * Kept only so unbind can remove the listener; the fragment's bAnswer field is nulled on its
   * own.
   */
  private View answerButtonView;

  private View getLetterView;

  @UiThread
  public GameFragment_ViewBinding(final GameFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the exception ButterKnife raises when the id is missing
    // under source or the view has another type, so every one of these views must be present in
    // the layout.
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.fragment_game_container_rl, "field 'rlContainer'", RelativeLayout.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.fragment_game_question_tv, "field 'tvQuestion'", TextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.fragment_game_time_tv, "field 'tvTimer'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.asd, "field 'tvAnswer'", TextView.class);
    target.wordView = Utils.findRequiredViewAsType(source, R.id.fragment_game_word_custom_view, "field 'wordView'", WordCustomView.class);
    target.etEdittext = Utils.findRequiredViewAsType(source, R.id.fragment_game_edittext, "field 'etEdittext'", MyEditText.class);
    target.tvTotalPuan = Utils.findRequiredViewAsType(source, R.id.total_puan, "field 'tvTotalPuan'", TextView.class);
    target.tvQuestionPuan = Utils.findRequiredViewAsType(source, R.id.question_puan, "field 'tvQuestionPuan'", TextView.class);
    target.tvQuestionIndex = Utils.findRequiredViewAsType(source, R.id.question_index, "field 'tvQuestionIndex'", TextView.class);
    // Fetched once without a type, then cast for the field and reused for the listener, so the
    // field and the click handler refer to the same view.
    View view = Utils.findRequiredView(source, R.id.fragment_game_answer_btn, "field 'bAnswer' and method 'onAnswerButtonClicked'");
    target.bAnswer = Utils.castView(view, R.id.fragment_game_answer_btn, "field 'bAnswer'", LinearLayout.class);
    answerButtonView = view;
    // The debouncing listener drops taps that come in before its reset runs on the main thread, so
    // a quick double tap calls onAnswerButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnswerButtonClicked();
      }
    });
    // The same local is reused for the second button, so answerButtonView must already hold the
    // first one.
    view = Utils.findRequiredView(source, R.id.fragment_game_get_letter, "field 'bGetLetter' and method 'onGetLetterClicked'");
    target.bGetLetter = Utils.castView(view, R.id.fragment_game_get_letter, "field 'bGetLetter'", LinearLayout.class);
    getLetterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetLetterClicked();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.fragment_game_progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the fragment's fields can still be nulled
    // below.
    GameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContainer = null;
    target.tvQuestion = null;
    target.tvTimer = null;
    target.tvAnswer = null;
    target.wordView = null;
    target.etEdittext = null;
    target.tvTotalPuan = null;
    target.tvQuestionPuan = null;
    target.tvQuestionIndex = null;
    target.bAnswer = null;
    target.bGetLetter = null;
    target.progressBar = null;

    // Removing the listener drops the anonymous class, and with it the view's reference to the
    // fragment.
    answerButtonView.setOnClickListener(null);
    answerButtonView = null;
    getLetterView.setOnClickListener(null);
    getLetterView = null;
  }
}

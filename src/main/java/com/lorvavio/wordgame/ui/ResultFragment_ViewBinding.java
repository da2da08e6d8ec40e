/*
 * Binds the text view tvPuan of a ResultFragment layout and sends clicks on its play button to
 * onPlayClicked through a debouncing listener. unbind clears the field and the listener in turn,
 * and may run only once, since target is null afterwards.
 */
package com.lorvavio.wordgame.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.wordgame.R;

public class ResultFragment_ViewBinding implements Unbinder {
  private ResultFragment target;

  private View playButtonView;

  @UiThread
  public ResultFragment_ViewBinding(final ResultFragment target, View source) {
    this.target = target;

    target.tvPuan = Utils.findRequiredViewAsType(source, R.id.fragment_result, "field 'tvPuan'", TextView.class);
    // The button is looked up under the id fragment_game_answer_btn, so that id must exist in the
    // result layout passed as source, or the binding throws.
    View view = Utils.findRequiredView(source, R.id.fragment_game_answer_btn, "method 'onPlayClicked'");
    playButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets tvPuan be nulled after the field that marks the bindings is cleared.
    ResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPuan = null;

    // Detaching the listener releases the view's reference to the fragment.
    playButtonView.setOnClickListener(null);
    playButtonView = null;
  }
}

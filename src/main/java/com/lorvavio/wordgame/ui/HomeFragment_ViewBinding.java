/*
 * Connects the Start button in a HomeFragment layout to onStartButtonClicked through a debouncing
 * listener, and detaches it in unbind. No view is stored on the fragment. Only the button is kept
 * here, so its listener can be removed. unbind must be called once, after the constructor; a
 * second call throws.
 */
package com.lorvavio.wordgame.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.wordgame.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View startButtonView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Lookup fails with an exception naming onStartButtonClicked if the start button id is missing
    // under source.
    View view = Utils.findRequiredView(source, R.id.fragment_home_start_btn, "method 'onStartButtonClicked'");
    startButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    startButtonView.setOnClickListener(null);
    startButtonView = null;
  }
}

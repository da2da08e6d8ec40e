/*
 * The score travels in the arguments under "score", set by newInstance, so it survives recreation;
 * onCreateView binds the layout with ButterKnife before onViewCreated writes the number into it.
 */
package com.lorvavio.wordgame.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvavio.wordgame.R;

/**
 * Shows the final score. Play goes back to the start screen, which deals a fresh game.
 */
public class ResultFragment extends Fragment {

    @BindView(R.id.fragment_result)
    TextView tvPuan;

    public static ResultFragment newInstance(int score) {
        ResultFragment fragment = new ResultFragment();
        Bundle b = new Bundle();
        b.putInt("score", score);
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_result, container, false);
        // Must run before onViewCreated, which reads the bound tvPuan.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        tvPuan.setText("" + getArguments().getInt("score"));
    }

    /**
     * Removes this screen and pops the "game" entry, which brings the start screen back.
     */
    @OnClick(R.id.fragment_game_answer_btn)
    public void onPlayClicked() {
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().remove(this).commit();
        // POP_BACK_STACK_INCLUSIVE pops the "game" entry itself too, reversing the transaction
        // that showed the game; the result was removed separately just before, leaving only the
        // start screen, as the play-again test checks.
        fragmentManager.popBackStack("game", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}

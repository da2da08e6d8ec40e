/*
 * Shows the home screen. Each tap on Start plays a click sound, draws one game's words from the
 * length buckets given in the arguments, and replaces the main container with a GameFragment, with
 * the move added to the back stack as "game". newInstance stores the buckets, onViewCreated reads
 * them back and creates the click player, and onDestroy releases it. The tap handler needs
 * onViewCreated to have run first, so that both the list and the player are set.
 */
package com.lorvavio.wordgame.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvavio.wordgame.R;
import com.lorvavio.wordgame.model.WordObject;
import com.lorvavio.wordgame.model.WordsObject;
import com.lorvavio.wordgame.util.DataUtils;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    private MediaPlayer mp;
    private ArrayList<WordsObject> parsedWords;
    ArrayList<WordObject> parsedWordsForGame = new ArrayList<>();

    /**
     * Only the first parameter is stored, through an unchecked cast. With no parameters the bundle
     * has no "parsedWords" entry, and onViewCreated reads null.
     */
    public static HomeFragment newInstance(Object... params) {
        HomeFragment fragment = new HomeFragment();
        Bundle b = new Bundle();
        if (params.length > 0) {
            b.putParcelableArrayList("parsedWords", (ArrayList) params[0]);
        }
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, v);

        return v;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // getArguments must not be null here, which holds for fragments made by newInstance.
        parsedWords = getArguments().getParcelableArrayList("parsedWords");
        // Created once per view and reused on every Start tap. The last view's player is released
        // here, after its click has played.
        if (mp != null) {
            mp.release();
        }
        mp = MediaPlayer.create(getContext(), R.raw.sound_button_click);
    }

    @Override
    public void onDestroy() {
        if (mp != null) {
            mp.release();
        }
        super.onDestroy();
    }


    @SuppressWarnings("unused")
    @OnClick(R.id.fragment_home_start_btn)
    public void onStartButtonClicked() {
        // Volume is set on every tap before start, at 0.1 for both the left and right channels.
        mp.setVolume(0.1f, 0.1f);
        mp.start();
        // Each tap makes a new draw, so a second game started from here gets its own words.
        parsedWordsForGame = DataUtils.getWordsForOneGame(parsedWords);
        GameFragment gameFragment = GameFragment.newInstance(parsedWordsForGame);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The last two animations run when the back stack is popped, so leaving the game slides
        // this screen back in.
        fragmentTransaction.setCustomAnimations(R.anim.anim_horizontal_fragment_in, R.anim.anim_horizontal_fragment_out,
                R.anim.anim_horizontal_fragment_in_from_pop, R.anim.anim_horizontal_fragment_out_from_pop);
        fragmentTransaction.replace(R.id.main_container, gameFragment);
        // Back from the game pops this transaction and restores this fragment instead of closing
        // the screen.
        fragmentTransaction.addToBackStack("game");
        fragmentTransaction.commit();
    }
}

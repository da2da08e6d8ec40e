/*
 * Runs one game of up to fourteen word questions. onViewCreated takes the word list from the
 * arguments, prepares the sounds and shows the first question. After that, setNextQuestion moves
 * the game forward, reached from a checked answer, an expired answer window or a fully revealed
 * word. One main countdown serves the whole game: it pauses while the twenty-second answer window
 * runs and resumes from the time it stored. The game ends after the fourteenth question or when
 * the main countdown runs out, and finisTheGame then adds the seconds left to the score and swaps
 * in ResultFragment.
 */
package com.lorvavio.wordgame.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvavio.wordgame.R;
import com.lorvavio.wordgame.components.LetterCustomView;
import com.lorvavio.wordgame.components.MyEditText;
import com.lorvavio.wordgame.components.WordCustomView;
import com.lorvavio.wordgame.model.WordObject;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class GameFragment extends Fragment implements LetterCustomView.LetterCustomViewListener, WordCustomView.WordCustomVievListener {

    @BindView(R.id.fragment_game_word_custom_view)
    WordCustomView wordView;

    @BindView(R.id.fragment_game_edittext)
    MyEditText etEdittext;

    @BindView(R.id.fragment_game_get_letter)
    LinearLayout bGetLetter;

    @BindView(R.id.fragment_game_answer_btn)
    LinearLayout bAnswer;

    @BindView(R.id.fragment_game_progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.fragment_game_time_tv)
    TextView tvTimer;

    @BindView(R.id.fragment_game_question_tv)
    TextView tvQuestion;

    @BindView(R.id.question_index)
    TextView tvQuestionIndex;

    @BindView(R.id.total_puan)
    TextView tvTotalPuan;

    @BindView(R.id.question_puan)
    TextView tvQuestionPuan;

    @BindView(R.id.asd)
    TextView tvAnswer;

    @BindView(R.id.fragment_game_container_rl)
    RelativeLayout rlContainer;

    /**
     * Loaded every third question and at the end of the game, and shown from its load callback.
     */
    InterstitialAd mInterstitialAd;

    private CountDownTimer countDownTimer;
    private CountDownTimer countDownTimerForAnswer;
    /**
     * Questions read from the "Words" argument; only indices 0 to 13 are used.
     */
    private ArrayList<WordObject> words;
    private WordObject selectedQuestion;
    private InputMethodManager imm;
    /**
     * Count of questions shown so far, which is also the index of the next one.
     */
    private int selectedQuestionIndex = 0;
    /**
     * Main clock time left, starting at 240000 ms (4:00). It is updated on each tick, so a paused
     * clock resumes from it and finisTheGame can turn it into bonus points.
     */
    private long timeInMillisecond = 240000;
    private int totalPuan = 0;
    /**
     * Points the current question is still worth: 100 per letter, less 100 for each revealed
     * letter.
     */
    private int questionPuan;
    private MediaPlayer mpWrongAnswer;
    private MediaPlayer mpCorrectAnswer;
    private MediaPlayer mpSetLetter;
    private MediaPlayer mpButtons;
    private MediaPlayer mpClock;
    /**
     * Whether the clock sound has started in the current answer window, so that it starts only
     * once per window.
     */
    private boolean isPlaying=false;
    private Unbinder unbinder;
    /**
     * One handler for all delayed work, so onDestroyView can cancel every pending post with a
     * single call.
     */
    private final Handler handler = new Handler();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_game, container, false);
        // ButterKnife fills the @BindView fields, and the Unbinder is kept to release them in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    /**
     * The game ends with its view: both timers and the delayed checks stop before the bindings
     * are released.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        stopTimer();
        stopTimerForAnswer();
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * The sounds outlive the view, so the last answer's sound still plays under the result screen.
     */
    @Override
    public void onDestroy() {
        if (mpClock != null) {
            mpButtons.release();
            mpWrongAnswer.release();
            mpCorrectAnswer.release();
            mpSetLetter.release();
            mpClock.release();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        // Needs the "Words" argument that newInstance stores.
        words = getArguments().getParcelableArrayList("Words");
        selectedQuestion = words.get(selectedQuestionIndex);

        mpButtons = MediaPlayer.create(getContext(), R.raw.sound_button_click);
        mpWrongAnswer = MediaPlayer.create(getContext(), R.raw.sound_wrong_answer);
        mpCorrectAnswer = MediaPlayer.create(getContext(), R.raw.sound_correct_answer);
        mpSetLetter = MediaPlayer.create(getContext(), R.raw.sound_set_letter);
        mpClock = MediaPlayer.create(getContext(), R.raw.sound_clock);

        mpButtons.setVolume(0.1f, 0.1f);
        mpWrongAnswer.setVolume(0.2f, 0.2f);
        mpCorrectAnswer.setVolume(0.1f, 0.1f);
        mpSetLetter.setVolume(0.1f, 0.1f);
        mpClock.setVolume(0.1f, 0.1f);

        // Lets the fragment hear when every letter of the word has been revealed.
        wordView.setWordCustomVievListener(this);
        // Shows the first question and starts the main clock.
        setNextQuestion();
        etEdittext.setInputMethodManager((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        etEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole text is passed on each change, so the boxes always mirror the edit
                // text; setting it to "" in setNextQuestion empties the typed boxes without sound.
                wordView.setUserLetter(s.toString(), mpSetLetter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either a hardware Enter key or the keyboard's Done action submits the answer.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // Only a full row is judged, with case ignored; a partial row keeps
                            // the question open and brings the keyboard back.
                            if (wordView.isViewFilled()) {
                                if (selectedQuestion.getWord().equalsIgnoreCase(wordView.getUserEnteredWord())) {
                                    // Adds what the question is still worth: a five-letter word
                                    // with one reveal adds 400.
                                    totalPuan = totalPuan + questionPuan;
                                    tvTotalPuan.setText("" + totalPuan);
                                    mpCorrectAnswer.start();
                                    changeBackgroundColor(false);
                                } else {
                                    mpWrongAnswer.start();
                                    changeBackgroundColor(true);
                                }
                                // Cancelling the answer window first keeps its onFinish from also
                                // counting this question.
                                stopTimerForAnswer();
                                setNextQuestion();
                            } else {
                                etEdittext.requestFocus();
                                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(etEdittext, InputMethodManager.SHOW_IMPLICIT);
                            }
                        }
                    }, 500);
                }
                // Returning false lets the editor still apply its default handling of the action.
                return false;
            }
        });
    }

    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Pauses the main clock, opens the keyboard and starts the answer window. Hiding both buttons
     * stops a second window or further reveals until setNextQuestion shows them again.
     */
    @OnClick(R.id.fragment_game_answer_btn)
    public void onAnswerButtonClicked() {
        mpButtons.start();
        stopTimer();
        etEdittext.requestFocus();
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etEdittext, InputMethodManager.SHOW_IMPLICIT);

        bAnswer.setVisibility(View.GONE);
        bGetLetter.setVisibility(View.GONE);

        startTimerForAnswer();
    }

    @OnClick(R.id.fragment_game_get_letter)
    public void onGetLetterClicked() {
        mpButtons.start();
        // Each reveal costs 100 points through onGetLetter, and revealing the last hidden letter
        // ends the question.
        wordView.setRandomLetter();
    }

    public void setNextQuestion() {
        // Indices 0 to 13 are played, so a game has at most fourteen questions, and the fifteenth
        // call ends it.
        if (selectedQuestionIndex < 14) {
            selectedQuestion = words.get(selectedQuestionIndex);
            // The index is increased before it is shown, so the first question shows as 1.
            selectedQuestionIndex++;
            tvQuestionIndex.setText("" + selectedQuestionIndex);
            wordView.initView(selectedQuestion.getWord(), this);
            tvQuestion.setText(selectedQuestion.getDescription());
            tvAnswer.setText(selectedQuestion.getWord());
            etEdittext.setText("");
            // Starts a clock only when none exists: after the answer button it resumes from
            // timeInMillisecond, and otherwise the running clock carries on.
            startTimer(timeInMillisecond);
            // A six-letter word starts at 600.
            questionPuan = selectedQuestion.getWord().length() * 100;
            tvQuestionPuan.setText("" + questionPuan);
            tvTotalPuan.setText("" + totalPuan);
            bAnswer.setVisibility(View.VISIBLE);
            bGetLetter.setVisibility(View.VISIBLE);
            // After the increment, questions 3, 6, 9 and 12 load an interstitial, which is shown
            // as soon as it has loaded.
            if (selectedQuestionIndex%3==0){
                AdRequest adRequest = new AdRequest.Builder().build();

                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        showInterstitial();
                    }
                });
            }
        } else {
            // The result screen is committed first; the final ad then loads and shows when ready.
            finisTheGame();
            AdRequest adRequest = new AdRequest.Builder().build();

            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    showInterstitial();
                }
            });
        }
    }

    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Ticks once a second; a call made while a clock already exists is ignored.
     */
    private void startTimer(long milisecond) {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(milisecond, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Stored so that stopping and restarting the clock continues from this point.
                    timeInMillisecond = millisUntilFinished;
                    // With 65000 ms left: 65 s, min 1 and sec 5, shown as "1:05".
                    long seconds = millisUntilFinished / 1000;
                    long min = seconds / 60;

                    long sec = seconds % 60;
                    String remainingTime = min + ":";
                    if (sec < 10)
                        remainingTime += "0" + sec;
                    else
                        remainingTime += sec;
                    // tvTimer becomes null once onDestroyView unbinds the views, so later ticks
                    // skip the display.
                    if (tvTimer != null)
                        tvTimer.setText(remainingTime);
                }

                public void onFinish() {
                    // finisTheGame runs only while the views are still bound.
                    if (tvTimer != null) {
                        tvTimer.setText("done!");
                        finisTheGame();
                    }
                }
            }.start();
        }
    }

    /**
     * Twenty seconds to answer, ticking each second; the null check keeps a second window from
     * starting.
     */
    private void startTimerForAnswer() {
        if (countDownTimerForAnswer == null) {
            progressBar.setVisibility(View.VISIBLE);
            countDownTimerForAnswer = new CountDownTimer(20000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Each second left is worth 5 percent: 15000 ms left gives 100 - 15 * 5 = 25,
                    // so the bar fills as time runs out.
                    progressBar.setProgress(100 - ((int) (millisUntilFinished / 1000)) * 5);
                    // The clock sound starts once per window, when fewer than ten seconds remain.
                    if (millisUntilFinished < 10000 && !isPlaying) {
                        isPlaying = true;
                        mpClock.start();
                    }
                }

                // Running out of time counts as a wrong answer: the keyboard closes, the window is
                // cleared and the next question follows.
                public void onFinish() {
                    mpWrongAnswer.start();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etEdittext.getWindowToken(), 0);
                    stopTimerForAnswer();
                    setNextQuestion();
                    changeBackgroundColor(true);
                }
            }.start();
        }
    }

    /**
     * Hides the bar and clears the field so that startTimerForAnswer can create a new window; with
     * no window open it does nothing.
     */
    private void stopTimerForAnswer() {
        if (countDownTimerForAnswer != null) {
            progressBar.setVisibility(View.GONE);
            countDownTimerForAnswer.cancel();
            countDownTimerForAnswer = null;
            // Paused and rewound, not stopped, so that the next answer window can start it again.
            if (isPlaying) {
                mpClock.pause();
                mpClock.seekTo(0);
            }
            isPlaying = false;
        }
    }

    @Override
    public void onFinishedWithGettingLetter() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mpWrongAnswer.start();
                changeBackgroundColor(true);
                setNextQuestion();
            }
        }, 500);
    }

    @Override
    public void onGetLetter() {
        // Runs once for each LetterCustomView.setLetter call, so revealing all letters of a
        // five-letter word takes it from 500 to 0.
        questionPuan = questionPuan - 100;
        tvQuestionPuan.setText("" + questionPuan);
    }

    public void finisTheGame() {
        // Whole seconds left become bonus points: 95000 ms left adds 95.
        totalPuan = (int) (totalPuan + timeInMillisecond / 1000);
        ResultFragment resultFragment = ResultFragment.newInstance(totalPuan);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.anim_horizontal_fragment_in, R.anim.anim_horizontal_fragment_out,
                R.anim.anim_horizontal_fragment_in_from_pop, R.anim.anim_horizontal_fragment_out_from_pop);
        fragmentTransaction.replace(R.id.main_container, resultFragment);
        // The clock can run out in the background, after the state is saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Flashes the container from the primary color to the correct or wrong color over 200 ms, then
     * after 250 ms fades it back over another 200 ms.
     */
    private void changeBackgroundColor(boolean isWrongAnswer) {
        int colorFrom;
        int colorTo;
        if (isWrongAnswer) {
            colorFrom = ContextCompat.getColor(getContext(), R.color.colorPrimary);
            colorTo = ContextCompat.getColor(getContext(), R.color.colorWrongAnswer);
        } else {
            colorFrom = ContextCompat.getColor(getContext(), R.color.colorPrimary);
            colorTo = ContextCompat.getColor(getContext(), R.color.colorCorrectAnswer);
        }

        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(200);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // ButterKnife sets rlContainer to null on unbind, so a frame that lands after the
                // view is gone is skipped.
                if (rlContainer != null)
                    rlContainer.setBackgroundColor((int) animator.getAnimatedValue());
            }

        });
        colorAnimation.start();

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorTo, colorFrom);
                colorAnimation.setDuration(200);
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        rlContainer.setBackgroundColor((int) animator.getAnimatedValue());
                    }

                });
                colorAnimation.start();
            }
        }, 250);


    }

    /**
     * The first argument must be an ArrayList of Parcelable WordObject items, stored under
     * "Words", the key onViewCreated reads; any further arguments are ignored.
     */
    public static GameFragment newInstance(Object... objects) {
        GameFragment fragment = new GameFragment();
        Bundle b = new Bundle();
        if (objects.length > 0) {
            b.putParcelableArrayList("Words", (ArrayList<? extends Parcelable>) objects[0]);
        }
        fragment.setArguments(b);
        return fragment;
    }
}

/*
 * Runs one puzzle screen of the word game: it loads the current puzzle off the main thread, fills
 * the image gallery, answer and letter views, and wires their events so letters move between the
 * two letter views and a completed answer advances the level. View state is written to
 * StatusManager on every pause, then read back, checked and cleared by loadPuzzle, so an
 * unfinished puzzle resumes where it stopped. A solved puzzle opens ResultActivity with request
 * code 1, and onActivityResult then either loads the next puzzle or closes this screen. Banner and
 * interstitial ads are shown unless the remove-ads status is set.
 */
package com.games.FourImagesOneWord;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.games.FourImagesOneWord.billing.util.BillingManager;
import com.games.FourImagesOneWord.bll.Puzzle;
import com.games.FourImagesOneWord.bll.ScoreManager;
import com.games.FourImagesOneWord.bll.SettingsManager;
import com.games.FourImagesOneWord.bll.SoundManager;
import com.games.FourImagesOneWord.bll.StatusManager;
import com.games.FourImagesOneWord.common.AppConstants;
import com.games.FourImagesOneWord.common.CharacterUtils;
import com.games.FourImagesOneWord.common.ads.AdColonyAds;
import com.games.FourImagesOneWord.dialogs.ExtraScoreDialog;
import com.games.FourImagesOneWord.model.AnswerViewStateInfo;
import com.games.FourImagesOneWord.model.CharacterInfo;
import com.games.FourImagesOneWord.model.ImageGalleryViewStateInfo;
import com.games.FourImagesOneWord.model.PuzzleInfo;
import com.games.FourImagesOneWord.model.RandomCharacterViewStateInfo;
import com.games.FourImagesOneWord.model.WordInfo;
import com.games.FourImagesOneWord.views.AnswerView;
import com.games.FourImagesOneWord.views.HeaderView;
import com.games.FourImagesOneWord.views.ImageGalleryView;
import com.games.FourImagesOneWord.views.RandomCharacterView;
import com.games.FourImagesOneWord.views.interfaces.AnswerViewEvents;
import com.games.FourImagesOneWord.views.interfaces.RandomCharacterEvents;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.libs.common.CommonHelper;
import com.libs.common.DialogHelper;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

public class PuzzleActivity extends Activity {

    Context _Context;
    StatusManager _StatusManager;
    ScoreManager _ScoreManager;
    boolean inPurchasesIsEnabled;
    ExtraScoreDialog extraScoreDialog;
    BillingManager _BillingManager;
    AdView mAdView;
    InterstitialAd mInterstitial;
    /**
     * Holds whichever AsyncTask loadPuzzle or setNextPuzzle started last; each call replaces it.
     */
    private AsyncTask<Void, Void, Object> _task = null;
    /**
     * Non-null only while the waiting dialog created by showProgressWaitingDialog exists;
     * hideProgressWaitingDialog resets it so the next show builds a new dialog.
     */
    ProgressDialog _ProgressWaitingDialog = null;

    AnswerView vAnswerView;

    RandomCharacterView vRandomCharacterView;

    ImageGalleryView vImageGalleryView;

    HeaderView headerView;

    /**
     * Set only in loadPuzzle's onPostExecute on the main thread; it is null until the first load
     * finishes or when no puzzle remains, which OnSkip checks before showing the word.
     */
    PuzzleInfo puzzle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);

        _Context = this;

        inPurchasesIsEnabled = SettingsManager.getInstance(_Context).inPurchasesIsEnabled();
        _StatusManager = StatusManager.getInstance(_Context);
        _ScoreManager = ScoreManager.getInstance(_Context);

        // Steps run in order: views and listeners come first because the extra-score dialog and
        // loadPuzzle's completion handler use them; an exception at any step is shown as a toast
        // and skips the remaining steps of this block.
        try
        {
            initMembers();
            createExtraScoreDialog();
            loadPuzzle();
            /**
             * admob
             */
            mAdView = new AdView(this);
            mAdView.setAdUnitId(SettingsManager.getInstance(this).AdmobAdUnitId());
            mAdView.setAdSize(AdSize.BANNER);
            // Request for Ads
            AdRequest adRequest = new AdRequest.Builder().build();
            // Load ads into Banner Ads
            mAdView.loadAd(adRequest);
            ViewGroup llAdView = (ViewGroup) findViewById(R.id.llAdView);
            llAdView.addView(mAdView);
            // The interstitial uses the banner's ad unit id and is preloaded here so
            // onActivityResult can show it as soon as the player moves on to the next level.
            mInterstitial = new InterstitialAd(this);
            mInterstitial.setAdUnitId(SettingsManager.getInstance(this).AdmobAdUnitId());
            // Create ad request.
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            // Begin loading your interstitial.
            mInterstitial.loadAd(interstitialRequest);
        }
        catch (Exception e)
        {
            CommonHelper.showToast(PuzzleActivity.this, e.toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try
        {
            // Refreshes the header each time the screen returns to the foreground, so it reflects
            // any score change made while the screen was away.
            headerView.update();
            mAdView.resume();
            // The banner is kept but hidden when the remove-ads status is set, so it can be shown
            // again on a later resume without being rebuilt.
            if(_StatusManager.isRemoveAds()){
                mAdView.setVisibility(View.GONE);
            }else{
                mAdView.setVisibility(View.VISIBLE);
            }
            if (extraScoreDialog != null)
                extraScoreDialog.onResume(this);
            AdColonyAds.resume(this);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try
        {
            // All three views save their state on every pause so loadPuzzle can restore a puzzle
            // the player left unfinished.
            _StatusManager.saveAnswerViewState(vAnswerView.saveState());
            _StatusManager.saveRandomCharacterViewState(vRandomCharacterView.saveState());
            _StatusManager.saveImageGalleryViewState(vImageGalleryView.saveState());
            mAdView.pause();
            if (extraScoreDialog != null)
                extraScoreDialog.onPause();
            AdColonyAds.pause();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The waiting dialog is dismissed first so it is not left attached to the window of a
            // destroyed activity.
            hideProgressWaitingDialog();
            if (extraScoreDialog != null)
                extraScoreDialog.onDestroy();
            mAdView.destroy();
            // The billing helper is disposed before the manager reference is dropped.
            if (_BillingManager != null) {
                if (_BillingManager.getHelper() != null) {
                    _BillingManager.getHelper().dispose();
                }
            }
            _BillingManager = null;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing results are offered to the billing helper first, and only results it does not
        // consume reach the default handler; the level logic below runs in either case.
        if (!_BillingManager.getHelper().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        try
        {
            // Request code 1 is the one setNextPuzzle uses to open ResultActivity; RESULT_OK there
            // means the player pressed Next, so the new current puzzle is loaded and, unless ads
            // are removed, a preloaded interstitial is shown and another is requested for the next
            // time.
            if (resultCode == RESULT_OK && requestCode == 1) {
                loadPuzzle();
                if(!_StatusManager.isRemoveAds() && mInterstitial.isLoaded()) {
                    mInterstitial.show();
                    mInterstitial.loadAd(new AdRequest.Builder().build());
                }
            } else if (resultCode == RESULT_CANCELED && requestCode == 1) {
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
        catch (Exception ex){}
    }

    @Override
    public void onBackPressed() {
        // The handler runs on the main thread when the confirm dialog reports the choice; only Yes
        // leaves the screen, any other result keeps the puzzle open.
        Handler h = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == DialogHelper.Result_YES) {
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

            }
        };

        DialogHelper.confirm(_Context, R.string.Exit, R.string.ExitMessage, R.string.Yes, R.string.No, h);

    }

    /**
     * Binds the four views and connects their callbacks: a letter removed from the answer
     * reappears among the random letters, a tapped random letter is added to the answer, and score
     * changes refresh the header. Declared exceptions propagate to the catch in onCreate.
     */
    private void initMembers() throws ParseException, IOException {

        _BillingManager = BillingManager.getInstance(_Context);
        vAnswerView = (AnswerView) findViewById(R.id.vAnswerView);
        vRandomCharacterView = (RandomCharacterView) findViewById(R.id.vRandomCharacterView);
        vImageGalleryView = (ImageGalleryView) findViewById(R.id.vImageGalleryView);
        headerView = (HeaderView) findViewById(R.id.headerView);

        // Updates reported by the billing manager refresh the header so the shown score follows
        // purchases at once.
        _BillingManager.setBillingListener(new BillingManager.BillingListener() {

            @Override
            public void OnUpdate() {
                headerView.update();
            }


        });
        vAnswerView.setAnswerViewEvents(new AnswerViewEvents() {
            @Override
            public void OnRemoveChar(CharacterInfo ch) {
                vRandomCharacterView.showCharacter(ch);
            }

            @Override
            public void OnComplete(CompleteResults completeResult) {
                // Success moves to the next level through the result screen; Failed only plays the
                // error sound and shows a centered toast.
                switch (completeResult)
                {
                    case Success:
                        try {
                            setNextPuzzle(true);
                        } catch (Exception e) {
                            CommonHelper.showToast(_Context, e.toString());
                        }
                        break;
                    case Failed:
                        SoundManager.playSound(_Context, SoundManager.Sounds.error);
                        CommonHelper.showToast(_Context, R.string.WordIsWrong, Gravity.CENTER);
                        break;
                }
            }
        });

        vRandomCharacterView.setRandomCharacterEvents(new RandomCharacterEvents() {
            @Override
            public void OnClickChar(CharacterInfo ch) {
                vAnswerView.addChar(ch);
            }

            @Override
            public void OnChangeScore() {
                headerView.update();
                // A score of exactly zero after any score change opens the extra-score dialog.
                if (_StatusManager.getCurrentScore() == 0) {
                    showExtraScoreDialog();
                }
            }

            @Override
            public void OnSkip() {
                Handler h = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);

                        if (msg.what == DialogHelper.Result_YES) {
                            // The skip cost is checked only after the player confirms, so the
                            // confirm dialog appears even when the score is too low; in that case
                            // the extra-score dialog opens instead of skipping.
                            if (!_ScoreManager.isEnoughToSkipLevel()) {
                                showExtraScoreDialog();
                            } else {
                                try {
                                    // The answer is shown as a toast, and after a 3000 ms delay
                                    // the next puzzle loads without the result screen, because
                                    // setNextPuzzle is called with false, and the skip cost is
                                    // deducted; the delay gives the player time to read the word.
                                    if (puzzle != null) {
                                        CommonHelper.showToast(PuzzleActivity.this, puzzle.getWord().getValue());
                                    }
                                    Runnable mMyRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            loadNextPuzzle();
                                            _ScoreManager.discountSkipLevel();
                                        }

                                    };
                                    Handler mHandler = new Handler();
                                    mHandler.postDelayed(mMyRunnable, 3000);

                                } catch (Exception e) {
                                    CommonHelper.showToast(_Context, e.toString());
                                }
                            }
                        }
                    }
                };
                // The message template receives the skip cost as text, and the whole formatted
                // message then goes through CharacterUtils.convertToArabicNumbers before it is
                // shown.
                DialogHelper.confirm(_Context, _Context.getString(R.string.HelpSkipTitle), CharacterUtils.convertToArabicNumbers(String.format(_Context.getString(R.string.HelpSkipMessage), String.valueOf(_ScoreManager.getSkipLevelScoreNeeded()))), _Context.getString(R.string.Yes), _Context.getString(R.string.No), h);
            }

            @Override
            public boolean OnUndoCharacter() {
                // Undo is delegated to the answer view, and its boolean result is returned to the
                // letter view unchanged.
                return vAnswerView.undoCharacter();
            }

            @Override
            public void OnIsBalanceNotEnough() {
                showExtraScoreDialog();
            }
        });
    }


    /**
     * Fetches the next puzzle in the background behind the waiting dialog. With puzzleIsSolved
     * true it then opens ResultActivity for request code 1, passing the score captured before the
     * task started, and updates the score for the next level; with false, as used by skip, it
     * reloads the screen directly through loadPuzzle.
     */
    private void setNextPuzzle(final boolean puzzleIsSolved) {
        // Read before the task runs, so the result screen gets the score from before
        // setScoreNextLevel; if it was 40 and the next-level update makes it 50, ResultActivity
        // counts from 40 up to 50.
        final String currentScore = String.valueOf(StatusManager.getInstance(_Context).getCurrentScore());
        _task = new AsyncTask<Void, Void, Object>() {
            @Override
            protected void onPreExecute() {
                showProgressWaitingDialog();
                super.onPreExecute();
            }

            @Override
            protected Object doInBackground(Void... voids) {

                // An IOException is printed and yields null; onPostExecute does not read the
                // returned value, since the puzzle shown next comes from loadPuzzle's own
                // getPuzzle call.
                PuzzleInfo p = null;
                try {
                    p = Puzzle.getInstance(_Context).getNextPuzzle(_Context);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return p;
            }

            @Override
            protected void onPostExecute(Object o) {
                hideProgressWaitingDialog();
                super.onPostExecute(o);
                try {
                    if (puzzleIsSolved) {
                        // ResultActivity is created on this main thread only after this handler
                        // returns, so it already sees the score set by setScoreNextLevel.
                        CommonHelper.startActivityForResult(_Context, ResultActivity.class, 1, currentScore);
                        _ScoreManager.setScoreNextLevel();
                    } else {
                        loadPuzzle();
                    }
                } catch (Exception ex) {
                    CommonHelper.showToast(_Context, ex.toString());
                }
            }
        }.execute();
    }

    /**
     * Loads the current puzzle in the background, then on the main thread either reports that all
     * levels are finished on a null result, or fills the gallery and restores the saved
     * letter-view states when they pass the consistency checks below, otherwise starting the word
     * fresh. The saved states are cleared afterwards in both cases, so a saved state is restored
     * at most once.
     */
    private void loadPuzzle() {
        headerView.update();
        _task = new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... voids) {

                // This local shadows the field, so the field changes only in onPostExecute on the
                // main thread; any exception becomes a null result, which is handled as if no
                // levels remain.
                PuzzleInfo puzzle = null;
                try {
                    puzzle = Puzzle.getInstance(_Context).getPuzzle(_Context);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                return puzzle;
            }

            @Override
            protected void onPostExecute(Object o) {
                hideProgressWaitingDialog();
                super.onPostExecute(o);
                try {
                    puzzle = (PuzzleInfo) o;
                    if (puzzle == null) {
                        showMessageAllLevelsAreFinished();
                    } else {

                        vImageGalleryView.setImages(puzzle.getImages());

                        AnswerViewStateInfo _AnswerViewStateInfo = _StatusManager.restoreAnswerViewState();
                        RandomCharacterViewStateInfo _RandomCharacterViewStateInfo = _StatusManager.restoreRandomCharacterViewState();
                        ImageGalleryViewStateInfo _ImageGalleryViewStateInfo = _StatusManager.restoreImageGalleryViewState();
                        WordInfo _Word = puzzle.getWord();
                        boolean restoreIsSuccess = false;

                        // Restoring needs all three saved states, and both letter states must
                        // belong to the current word; otherwise, or if any step below throws,
                        // restoreIsSuccess stays false and the word starts fresh.
                        if (_RandomCharacterViewStateInfo != null && _AnswerViewStateInfo != null && _ImageGalleryViewStateInfo != null) {
                            try {
                                if (_RandomCharacterViewStateInfo.getWord().getValue().equals(_Word.getValue()) && _AnswerViewStateInfo.getWord().getValue().equals(_Word.getValue())) {
                                    List<CharacterInfo> allChars = _RandomCharacterViewStateInfo.getAllChars();
                                    List<CharacterInfo> answerChars = _AnswerViewStateInfo.getChars();
                                    List<CharacterInfo> randomChar = _RandomCharacterViewStateInfo.getRandomChars();
                                    int[] blocksVisible = _ImageGalleryViewStateInfo.getBlocksVisible();

                                    // Saved answer characters are rebound to live objects by id: a
                                    // correct character replaces the word's character at its id,
                                    // and an incorrect one is replaced by the random-list entry at
                                    // its id. Empty answer slots stay null.
                                    for (int i = 0; i < answerChars.size(); i++) {
                                        if (answerChars.get(i) != null) {
                                            if (answerChars.get(i).isCorrect()) {
                                                _Word.getChars().set(answerChars.get(i).getId(), answerChars.get(i));
                                            } else
                                                answerChars.set(i, randomChar.get(answerChars.get(i).getId()));
                                        }

                                    }

                                    boolean isCaseCorrect = true;
                                    for (int i = 0; i < allChars.size(); i++) {
                                        if (allChars.get(i).isCorrect()) {
                                            allChars.set(i, _Word.getChars().get(allChars.get(i).getId()));
                                        } else {
                                            allChars.set(i, randomChar.get(allChars.get(i).getId()));
                                        }
                                        // Parsed as (hidden and correct) or fixed. Each such
                                        // character must already sit in the answer by equals; a
                                        // fixed character missing from the answer slots, for
                                        // example, marks the saved state as inconsistent.
                                        if (allChars.get(i).isHidden() && allChars.get(i).isCorrect() || allChars.get(i).isFixed()) {
                                            boolean isFind = false;
                                            for (CharacterInfo ch : answerChars) {
                                                if (ch != null)
                                                    if (ch.equals(allChars.get(i))) {
                                                        isFind = true;
                                                        break;
                                                    }
                                            }
                                            if (!isFind) {
                                                isCaseCorrect = false;
                                                break;
                                            }
                                        }
                                    }
                                    // Counts gallery blocks saved as INVISIBLE; the saved
                                    // displayCount plus that count must equal
                                    // AppConstants.displayCount, so a displayCount of 1 with three
                                    // invisible blocks passes only if the constant is 4.
                                    int count = 0;
                                    for (int i = 0; i < blocksVisible.length; i++)
                                        if (blocksVisible[i] == View.INVISIBLE) {
                                            count++;
                                        }
                                    if (_ImageGalleryViewStateInfo.getDisplayCount() + count != AppConstants.displayCount) {
                                        isCaseCorrect = false;
                                    }

                                    // Both states take the live word object so the views work on
                                    // the same characters rebound above.
                                    if (isCaseCorrect) {
                                        _RandomCharacterViewStateInfo.setWord(_Word);
                                        _AnswerViewStateInfo.setWord(_Word);
                                        vAnswerView.restoreState(_AnswerViewStateInfo);
                                        vRandomCharacterView.restoreState(_RandomCharacterViewStateInfo);
                                        restoreIsSuccess = true;
                                    }
                                }
                            }catch (Exception e){}
                        }
                        if (!restoreIsSuccess) {
                            // A fresh start clears every hidden and fixed flag on the word and
                            // resets the CharacterUtils character list before both letter views
                            // receive the word.
                            for (CharacterInfo chr : puzzle.getWord().getChars()) {
                                chr.setIsHidden(false);
                                chr.setIsFixed(false);
                            }
                            CharacterUtils.setListOfCharacters(null);
                            vAnswerView.setWord(puzzle.getWord());
                            vRandomCharacterView.setWord(puzzle.getWord());
                        }
                        // Saved states are cleared whether or not they were used, so a later load
                        // without a pause in between starts the word fresh.
                        _StatusManager.saveRandomCharacterViewState(null);
                        _StatusManager.saveAnswerViewState(null);
                        _StatusManager.saveImageGalleryViewState(null);
                        // Counts spaces in the answer: one space means a two-word answer and two
                        // spaces a three-word answer, each announced by a centered toast; any
                        // other count shows nothing.
                        int counter = 0;
                        for (int i=0;i<_Word.getValue().length();i++)
                            if (_Word.getValue().charAt(i)==' ')
                                counter++;
                        if (counter==1)
                            CommonHelper.showToast(_Context, R.string.TheAnswerIsTwoWords, Gravity.CENTER);
                        else if(counter==2){
                            CommonHelper.showToast(_Context, R.string.TheAnswerIsThreeWords, Gravity.CENTER);
                        }
                    }
                } catch (Exception e) {
                    CommonHelper.showToast(_Context, e.toString());
                }
            }
        };

        _task.execute();
        // The bell plays right after the task starts, not when the puzzle appears.
        SoundManager.playSound(_Context, SoundManager.Sounds.bell);
    }


    private void loadNextPuzzle() {
        setNextPuzzle(false);
    }

    /**
     * Shown when no puzzle is returned; OK finishes the screen with the slide transition.
     */
    private void showMessageAllLevelsAreFinished() {
        Handler h = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == DialogHelper.Result_OK) {
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                }
                return false;
            }
        });
        DialogHelper.alert(_Context, R.string.app_name, R.string.AllLevelsAreFinished, h);
    }

    private void showProgressWaitingDialog() {
        // Creates the dialog only if none exists, so repeated calls before a hide reuse the one
        // already created.
        if (_ProgressWaitingDialog == null)
            _ProgressWaitingDialog = DialogHelper.progressWaitingDialog(_Context, -1, R.string.PleaseWaiting);
    }

    private void hideProgressWaitingDialog() {
        // Dismissing also clears the field; a dialog that exists but is not showing is left as it
        // is.
        if (_ProgressWaitingDialog != null && _ProgressWaitingDialog.isShowing()) {
            _ProgressWaitingDialog.dismiss();
            _ProgressWaitingDialog = null;
        }
    }

    private void showExtraScoreDialog() {

        // Built on demand because onCreate creates the dialog only after initMembers, so it is
        // missing if an earlier step there threw.
        if (extraScoreDialog == null)
            createExtraScoreDialog();
        extraScoreDialog.show();
    }

    /**
     * Builds the dialog with the shared billing and score managers; score changes made through it
     * refresh the header.
     */
    private void createExtraScoreDialog() {
        extraScoreDialog = new ExtraScoreDialog(_Context, _BillingManager, _ScoreManager);
        extraScoreDialog.setExtraScoreDialogEvents(new ExtraScoreDialog.ExtraScoreDialogEvents() {
            @Override
            public void OnChangeScore() {
                headerView.update();
            }
        });

    }
}

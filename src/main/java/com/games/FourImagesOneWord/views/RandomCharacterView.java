/*
 * Grid of twelve letter tiles: the word's own letters plus filler letters not found in the word,
 * shuffled together. A tile's state lives in its CharacterInfo flags: a tapped tile is hidden and
 * passed on through OnClickChar, and showCharacter brings it back. itemsCountClickable counts the
 * tiles out of the grid and caps them at the word's length. Four help buttons each act after the
 * player answers a DialogHelper confirm dialog or a tap: remove a filler for coins, place a
 * correct letter as fixed for coins, share a screenshot, or skip. setRandomCharacterEvents and
 * then setWord or restoreState must run before any tap, since the handlers use both.
 */
package com.games.FourImagesOneWord.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.games.FourImagesOneWord.R;
import com.games.FourImagesOneWord.adapters.RandomCharacterAdapter;
import com.games.FourImagesOneWord.bll.ScoreManager;
import com.games.FourImagesOneWord.bll.SoundManager;
import com.games.FourImagesOneWord.common.CharacterUtils;
import com.games.FourImagesOneWord.common.Helper;
import com.games.FourImagesOneWord.common.ListUtils;
import com.games.FourImagesOneWord.model.CharacterInfo;
import com.games.FourImagesOneWord.model.RandomCharacterViewStateInfo;
import com.games.FourImagesOneWord.model.WordInfo;
import com.games.FourImagesOneWord.views.interfaces.RandomCharacterEvents;
import com.libs.common.CommonHelper;
import com.libs.common.DialogHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class RandomCharacterView extends LinearLayout {
    Context _Context;
    GridView gvItems;
    RandomCharacterEvents _RandomCharacterEvents;
    RandomCharacterAdapter _Adapter;
    WordInfo _Word;
    ScoreManager _ScoreManager;
    TextView tvHelpSetCharacter;
    TextView tvHelpDeleteCharacter;
    TextView tvHelpShare;
    TextView tvHelpSkip;
    /**
     * Number of tiles currently taken out of the grid, by tap or by the set-character help. Taps
     * stop once it equals the word length, and showCharacter lowers it again.
     */
    int itemsCountClickable;
    /**
     * Holds only the filler letters, in the order they were chosen; the delete-character help
     * walks this list, so word letters are never removed by it.
     */
    List<CharacterInfo> _RandomChars;

    public RandomCharacterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_random_character, this);
        _Context = context;

        initMembers();
    }

    private void initMembers() {
        gvItems = (GridView) findViewById(R.id.gvItems);
        _Adapter = new RandomCharacterAdapter(_Context);
        gvItems.setAdapter(_Adapter);
        tvHelpSetCharacter = (TextView) findViewById(R.id.tvHelpSetCharacter);
        tvHelpDeleteCharacter = (TextView) findViewById(R.id.tvHelpDeleteCharacter);
        tvHelpShare = (TextView) findViewById(R.id.tvHelpShare);
        tvHelpSkip = (TextView) findViewById(R.id.tvHelpSkip);

        _ScoreManager = ScoreManager.getInstance(_Context);

        gvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // For a 4-letter word, after four tiles are taken further taps do nothing until
                // one is returned through showCharacter.
                if (itemsCountClickable < _Word.getChars().size()) {
                    CharacterInfo ch = (CharacterInfo) adapterView.getItemAtPosition(position);
                    if (!ch.isHidden()) {
                        SoundManager.playSound(_Context, SoundManager.Sounds.click);
                        ch.setIsHidden(true);
                        updateItems();
                        itemsCountClickable++;
                        _RandomCharacterEvents.OnClickChar(ch);
                    }
                }
            }
        });

        tvHelpDeleteCharacter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.playSound(_Context, SoundManager.Sounds.button);
                // DialogHelper sends the dialog's answer as the message's what value, and only
                // Result_YES acts. The balance is checked before any change.
                Handler h = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == DialogHelper.Result_YES) {
                            if (_ScoreManager.isEnoughToDeleteCharacter()) {
                                // Hides the first visible filler, charges once, and returns; the
                                // toast is shown only when every filler is already hidden. Removed
                                // fillers are not counted in itemsCountClickable, because they
                                // never reach the answer.
                                for (CharacterInfo ch : _RandomChars) {
                                    if (!ch.isHidden()) {
                                        ch.setIsHidden(true);
                                        updateItems();
                                        _ScoreManager.discountDeleteCharacter();
                                        _RandomCharacterEvents.OnChangeScore();
                                        return;
                                    }
                                }
                                CommonHelper.showToast(_Context,
                                        R.string.NotExistsCharsForRemove,
                                        Gravity.CENTER);
                            } else
                                _RandomCharacterEvents.OnIsBalanceNotEnough();
                        }
                    }
                };
                DialogHelper.confirm(_Context,
                        _Context.getString(R.string.HelpDeleteCharacterTitle),
                        String.format(_Context.getString(R.string.HelpDeleteCharacterMessage),
                                String.valueOf(_ScoreManager.getDeleteCharacterScoreNeeded())),
                        _Context.getString(R.string.Yes),
                        _Context.getString(R.string.No), h);
            }
        });

        tvHelpSetCharacter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.playSound(_Context, SoundManager.Sounds.button);
                Handler h = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == DialogHelper.Result_YES) {
                            if (_ScoreManager.isEnoughToSetCharacter()) {
                                boolean isDone = false;
                                // If no correct character is left, undo one from the answer and retry
                                do {
                                    for (CharacterInfo ch : _Adapter.getItems()) {
                                        // Takes the first visible tile flagged correct in the
                                        // grid's shuffled order. It is marked both hidden and
                                        // fixed, so the answer places it by its id and the player
                                        // cannot tap it away. The charge happens only when a tile
                                        // is found, so if the undo call returns false with nothing
                                        // placed, no coins are taken.
                                        if (!ch.isHidden() && ch.isCorrect()) {
                                            ch.setIsHidden(true);
                                            ch.setIsFixed(true);
                                            updateItems();
                                            itemsCountClickable++;
                                            _ScoreManager.discountSetCharacter();
                                            _RandomCharacterEvents.OnChangeScore();
                                            _RandomCharacterEvents.OnClickChar(ch);
                                            isDone = true;
                                            break;
                                        }
                                    }
                                } while (!isDone && _RandomCharacterEvents.OnUndoCharacter());
                            } else
                                _RandomCharacterEvents.OnIsBalanceNotEnough();
                        }
                    }
                };

                DialogHelper.confirm(_Context,
                        _Context.getString(R.string.HelpSetCharacterTitle),
                        String.format(_Context.getString(R.string.HelpSetCharacterMessage),
                                String.valueOf(_ScoreManager.getSetCharacterScoreNeeded())),
                        _Context.getString(R.string.Yes),
                        _Context.getString(R.string.No), h);
            }
        });

        tvHelpShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.playSound(_Context, SoundManager.Sounds.button);
                Handler h = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == DialogHelper.Result_YES) {
                            // A Yes answer passes the current context to Helper.shareScreenShot;
                            // there is no coin check or charge for sharing.
                            Helper.shareScreenShot(_Context);
                        }
                    }
                };

                DialogHelper.confirm(_Context,
                        R.string.HelpShareTitle,
                        R.string.HelpShareMessage,
                        R.string.Yes,
                        R.string.No, h);
            }
        });

        tvHelpSkip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.playSound(_Context, SoundManager.Sounds.button);
                // Skip is the only help button that skips its action when no events listener is
                // set.
                if (_RandomCharacterEvents != null)
                    _RandomCharacterEvents.OnSkip();
            }
        });

        // Starts the repeating shake once for each view that is built.
        shake();
    }

    /**
     * Each call starts a new thread that sleeps 10 s, shakes all four help buttons on the UI
     * thread, and calls itself again, so it repeats until the view leaves its window when its
     * screen is destroyed.
     */
    private void shake() {
        // Shake the help buttons after a delay, then schedule the next shake.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int timeToShake = 10000;                                //in millisec
                try {
                    // An interrupt only ends the wait early; the shake still follows.
                    Thread.sleep(timeToShake);
                } catch (Exception e) {
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getWindowToken() == null) return;
                        // One loaded animation is started on all four help buttons, so they move
                        // together.
                        Animation shake = AnimationUtils.loadAnimation(_Context, R.anim.shake);
                        tvHelpSetCharacter.startAnimation(shake);
                        tvHelpDeleteCharacter.startAnimation(shake);
                        tvHelpShare.startAnimation(shake);
                        tvHelpSkip.startAnimation(shake);
                        shake();
                    }
                });
            }
        }).start();

    }

    /**
     * Resets the pick count before rebuilding the tiles, so the new word starts with every tile
     * available.
     */
    public void setWord(WordInfo _Word) throws ParseException {
        this._Word = _Word;
        itemsCountClickable = 0;
        initAdapter();
    }

    public void setRandomCharacterEvents(RandomCharacterEvents _RandomCharacterEvents) {
        this._RandomCharacterEvents = _RandomCharacterEvents;
    }

    public void updateItems() {
        _Adapter.notifyDataSetChanged();
    }

    /**
     * The adapter's items are saved with their hidden and fixed flags. restoreState hands that
     * saved list straight to the adapter instead of rebuilding it, so the shuffled order and the
     * hidden tiles come back as they were.
     */
    public RandomCharacterViewStateInfo saveState() {
        RandomCharacterViewStateInfo state = new RandomCharacterViewStateInfo();
        state.setAllChars(_Adapter.getItems());
        state.setRandomChars(_RandomChars);
        state.setItemsCountClickable(itemsCountClickable);
        state.setWord(_Word);
        return state;
    }

    public void restoreState(RandomCharacterViewStateInfo state) {
        _RandomChars = state.getRandomChars();
        itemsCountClickable = state.getItemsCountClickable();
        _Word = state.getWord();
        _Adapter.update(state.getAllChars());
    }

    /**
     * Builds the grid contents and also replaces _RandomChars with the new fillers.
     */
    public List<CharacterInfo> getListCharacters() {
        List<CharacterInfo> res = new ArrayList<>();
        _RandomChars = new ArrayList<>();

        // The word's own CharacterInfo objects become tiles, so the hidden and fixed flags set on
        // tiles are set on those objects.
        res.addAll(_Word.getChars());

        int j = 0;
        List<CharacterInfo> allChars = CharacterUtils.getListOfCharacters();
        // Walks the full letter list in order, skipping any letter that occurs in the word's
        // value, until the grid holds 12 tiles. Fillers get ids counting up from 0. For example, a
        // 5-letter word gets 7 fillers with ids 0 to 6, and a word of 12 or more letters gets
        // none.
        for (int i = 0; res.size() < 12; i++) {
            if (_Word.getValue().indexOf(allChars.get(i).getCharacter()) == -1) {
                CharacterInfo ch = allChars.get(i);
                ch.setId(j++);
                _RandomChars.add(ch);
                res.add(ch);
            }
        }

        // Shuffling mixes the word's letters in among the fillers instead of leaving them first.
        ListUtils.shuffleList(res);
        return res;
    }

    public void initAdapter() {
        _Adapter.update(getListCharacters());
    }

    /**
     * Undoes one pick: the tile shows again and the pick count drops by one.
     */
    public void showCharacter(CharacterInfo ch) {
        ch.setIsHidden(false);
        updateItems();
        itemsCountClickable--;
    }
}

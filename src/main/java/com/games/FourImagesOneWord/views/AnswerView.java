/*
 * Keeps one answer slot per letter of the current word and reports when the slots hold the right
 * word. setWord or restoreState must run first, because they create the slot list that addChar,
 * undoCharacter and slot taps change. addChar places a letter and then checks the whole row. Taps
 * and undoCharacter empty a slot and hand the letter back through OnRemoveChar, so the events
 * listener must be set before any of these run. A correct row sets fixChars, which locks the slots
 * until the next setWord.
 */
package com.games.FourImagesOneWord.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.games.FourImagesOneWord.R;
import com.games.FourImagesOneWord.adapters.AnswerAdapter;
import com.games.FourImagesOneWord.bll.SoundManager;
import com.games.FourImagesOneWord.model.AnswerViewStateInfo;
import com.games.FourImagesOneWord.model.CharacterInfo;
import com.games.FourImagesOneWord.model.WordInfo;
import com.games.FourImagesOneWord.views.interfaces.AnswerViewEvents;

import java.util.ArrayList;
import java.util.List;

public class AnswerView extends LinearLayout {
    LinearLayout layout_2;
    Context _Context;
    ViewGroup _ViewGroup;

    private AnswerViewEvents _AnswerViewEvents;
    /**
     * Slot i holds the letter placed for the word's letter i, and null means the slot is empty;
     * the list is sized to the word in initAdapter.
     */
    private List<CharacterInfo> _AnswerChars;
    private AnswerAdapter _Adapter;
    private WordInfo _Word;
    /**
     * Becomes true only after a correct row has been reported, and makes slot taps do nothing
     * until setWord clears it.
     */
    private boolean fixChars;

    public AnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _Context = context;
        _ViewGroup = this;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_answer, this);

        initMembers();
    }

    public void setAnswerViewEvents(AnswerViewEvents answerViewEvents) {
        _AnswerViewEvents = answerViewEvents;
    }

    /**
     * Stores the current slot list and word; restoreState takes both back and pushes the slots
     * into the adapter, while fixChars keeps its current value.
     */
    public AnswerViewStateInfo saveState() {
        AnswerViewStateInfo state = new AnswerViewStateInfo();
        state.setChars(_AnswerChars);
        state.setWord(_Word);
        return state;
    }

    public void restoreState(AnswerViewStateInfo state) {
        _Word = state.getWord();
        _AnswerChars = state.getChars();
        _Adapter.update(state.getChars());
    }

    public void updateItems() {
        _Adapter.notifyDataSetChanged();
    }

    public void setWord(WordInfo word) {
        _Word = word;
        fixChars = false;
        initAdapter();
    }

    public void addChar(CharacterInfo _char) {
        if (!_char.isFixed()) {
            // Unfixed letters fill the last empty slot, scanning from the end. For example, with
            // slots [null, null, A, null] the letter goes to index 3 and the next to index 1. If
            // no slot is empty, the letter is not placed.
            for (int i = _AnswerChars.size() - 1; i >= 0; i--) {
                if (_AnswerChars.get(i) == null) {
                    _AnswerChars.set(i, _char);
                    break;
                }
            }
        } else {
            // A fixed letter's id is its slot index; any letter already there is reported through
            // OnRemoveChar before it is overwritten, so the caller can take it back.
            if (_AnswerChars.get(_char.getId()) != null)
                _AnswerViewEvents.OnRemoveChar(_AnswerChars.get(_char.getId()));
            _AnswerChars.set(_char.getId(), _char);
        }

        boolean isAllCharsIsComplete = true;
        boolean isAnswerIsCorrect = true;
        // Stops at the first empty slot, because an incomplete row is neither reported nor judged;
        // a slot counts as right only if its letter is flagged correct and equals the word's
        // letter at the same index.
        for (int i = 0; i < _AnswerChars.size(); i++) {
            if (_AnswerChars.get(i) == null) {
                isAllCharsIsComplete = false;
                break;
            }
            if (!_AnswerChars.get(i).isCorrect() || !_AnswerChars.get(i).getCharacter().equals(_Word.getChars().get(i).getCharacter())) {
                isAnswerIsCorrect = false;
            }
        }

        updateItems();

        if (isAllCharsIsComplete) {
            if (isAnswerIsCorrect) {
                // Success is posted 50 ms later on this thread's looper, after updateItems has
                // asked the adapter to redraw; fixChars is set at that moment, not before.
                Runnable mMyRunnable = new Runnable() {
                    @Override
                    public void run() {
                        fixChars = true;
                        _AnswerViewEvents.OnComplete(AnswerViewEvents.CompleteResults.Success);

                    }
                };
                Handler mHandler = new Handler();
                mHandler.postDelayed(mMyRunnable, 50);

            } else {
                // A wrong full row is reported at once, and the adapter blinks; the slots stay
                // filled for the player to clear.
                _AnswerViewEvents.OnComplete(AnswerViewEvents.CompleteResults.Failed);
                _Adapter.Blink();
            }
        }
    }

    /**
     * Empties the first non-fixed letter from the front and returns whether one was found. It
     * returns false when every slot is empty or fixed, so a caller can repeat it until nothing is
     * left.
     */
    public boolean undoCharacter() {
        int i = 0;
        boolean res = false;
        for (CharacterInfo ch : _AnswerChars) {
            if (ch != null && !ch.isFixed()) {
                _AnswerChars.set(i, null);

                updateItems();
                _AnswerViewEvents.OnRemoveChar(ch);
                res = true;
                break;
            }
            i++;
        }
        return res;
    }

    private void initAdapter() {
        _AnswerChars = new ArrayList<>();
        for (int i = 0; i < _Word.getChars().size(); i++) {
            _AnswerChars.add(null);
        }

        _Adapter.update(_AnswerChars);
    }

    private void initMembers() {
        _Adapter = new AnswerAdapter(_Context);
        _Adapter.setLayout(this);
        _Adapter.setOnItemClickListener(new AnswerAdapter.OnItemClickListenerAnswerAdapter() {

            @Override
            public void onItemClick(CharacterInfo ch, View view, int position) {
                // Taps on empty slots, on fixed letters, or after a correct row are ignored.
                if (ch != null && !ch.isFixed() && !fixChars) {
                    SoundManager.playSound(_Context, SoundManager.Sounds.click_back);
                    _AnswerChars.set(position, null);
                    updateItems();
                    _AnswerViewEvents.OnRemoveChar(ch);
                }
            }
        });
    }
}

/*
 * Header bar that shows the coin balance, the puzzle number and a mute toggle. The constructor
 * inflates the layout, binds the views, sets the symbol font on both labels and draws the speaker
 * in the stored mute state, then fills the labels once. Every value comes from StatusManager, so
 * callers call update() after the score or the puzzle changes to refresh the labels.
 */
package com.games.FourImagesOneWord.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.games.FourImagesOneWord.R;
import com.games.FourImagesOneWord.bll.ScoreManager;
import com.games.FourImagesOneWord.bll.StatusManager;
import com.games.FourImagesOneWord.common.CharacterUtils;
import com.games.FourImagesOneWord.common.Fonts;
import com.games.FourImagesOneWord.views.interfaces.HeaderViewEvents;

public class HeaderView extends LinearLayout {
    TextView tvCoins;
    TextView tvLevel;
    Context _Context;
    int DisplayCount;
    HeaderViewEvents headerViewEvents;
    ScoreManager _ScoreManager;
    StatusManager statusManager;
    LinearLayout llSpeaker;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_header, this);

        _Context = context;

        initMembers();
        update();
    }

    private void initMembers() {
        _ScoreManager = ScoreManager.getInstance(_Context);

        tvLevel = (TextView) findViewById(R.id.tvLevel);
        tvCoins = (TextView) findViewById(R.id.tvCoins);
        llSpeaker = (LinearLayout) findViewById(R.id.llSpeaker);

        tvLevel.setTypeface(Fonts.getSymbolFont(_Context));
        tvCoins.setTypeface(Fonts.getSymbolFont(_Context));

        statusManager = StatusManager.getInstance(_Context);
        if ( statusManager.isMute())
            llSpeaker.setBackgroundResource(R.drawable.header_speaker_mute);
        else
            llSpeaker.setBackgroundResource(R.drawable.header_speaker);

        llSpeaker.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored mute flag on each click rather than keeping a local one. The
                // icon and StatusManager's value are flipped together, so they stay in step.
                if ( statusManager.isMute()) {
                    llSpeaker.setBackgroundResource(R.drawable.header_speaker);
                    statusManager.setIsMute(false);
                }
                else {
                    llSpeaker.setBackgroundResource(R.drawable.header_speaker_mute);
                    statusManager.setIsMute(true);
                }

            }
        });
    }

    private void setScoreAndLevelLabels() {
        int currentLevel = StatusManager.getInstance(_Context).getCurrentLevel();
        int currentPuzzle = StatusManager.getInstance(_Context).getCurrentPuzzleNumber();
        // Numbers puzzles across levels as if each level holds three. For example, level 2, puzzle
        // 1 gives (2 - 1) * 3 + 1 = 4.
        int score = (currentLevel - 1) * 3 + currentPuzzle;
        // Both numbers are turned to text through CharacterUtils.convertToArabicNumbers before
        // display.
        tvCoins.setText(CharacterUtils.convertToArabicNumbers(String.valueOf(StatusManager.getInstance(_Context).getCurrentScore())));
        tvLevel.setText(CharacterUtils.convertToArabicNumbers(String.valueOf(score)));
    }

    public void update() {
        setScoreAndLevelLabels();
    }


}

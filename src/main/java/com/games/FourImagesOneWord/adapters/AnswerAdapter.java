/*
 * Fills a caller-supplied LinearLayout with one answer-slot view per CharacterInfo, working like
 * an adapter without extending one. update stores the list, and notifyDataSetChanged clears the
 * layout, resets the blink list and inflates a fresh view for each item, so setLayout must be
 * called first. Null items are empty slots with the inactive background. Filled slots get the
 * active background, with fixed letters in green and the rest in white. The white letters are
 * collected so Blink can flash them red, and taps go to the listener with the item and its index.
 */
package com.games.FourImagesOneWord.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.games.FourImagesOneWord.R;
import com.games.FourImagesOneWord.common.Fonts;
import com.games.FourImagesOneWord.model.CharacterInfo;

import java.util.ArrayList;
import java.util.List;

public class AnswerAdapter {

    private Context _Context;
    private List<CharacterInfo> _items;
    LinearLayout layout;
    private boolean isBlink = false;

    public void setOnItemClickListener(OnItemClickListenerAnswerAdapter onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    OnItemClickListenerAnswerAdapter onItemClickListener;

    public AnswerAdapter(Context context) {
        _Context = context;
        _items = new ArrayList<CharacterInfo>();
    }

    public LinearLayout getLayout() {
        return layout;
    }

    public void setLayout(LinearLayout layout) {
        this.layout = layout;
    }

    public int getCount() {
        return _items.size();
    }

    public Object getItem(int i) {
        return _items.get(i);
    }

    public long getItemId(int i) {
        return 0;
    }

    /**
     * Builds a new view on each call, with no recycling. The position is captured so a tap reports
     * the slot's index in the layout. The tag carries the item, which is null for an empty slot,
     * and onItemClickListener must be set before any tap.
     */
    public View getView(final int position) {
        LayoutInflater inflater = (LayoutInflater) _Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.adapter_item_answer_character, null);

        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setTypeface(Fonts.getBoldFont(_Context));
        CharacterInfo charInfo = _items.get(position);
        if (charInfo != null) {
            tv.setText(charInfo.getCharacter());
            if (charInfo.isFixed()) {
                tv.setTextColor(Color.GREEN);
            } else {
                tv.setTextColor(Color.WHITE);
                // Only non-fixed letters join tvForBlink, so Blink never recolors the green fixed
                // ones.
                tvForBlink.add(tv);
            }
            tv.setBackgroundResource(R.drawable.bg_answer_char_active);
        } else {
            tv.setBackgroundResource(R.drawable.bg_answer_char);
        }

        view.setTag(charInfo);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick((CharacterInfo) view.getTag(), view, position);
            }
        });

        return view;
    }

    public void update(List<CharacterInfo> items) {
        // Keeps the caller's list itself, so later changes to that list appear only after another
        // notifyDataSetChanged.
        this._items = items;
        notifyDataSetChanged();
    }

    public List<CharacterInfo> getItems() {
        return _items;
    }

    List<TextView> tvForBlink;

    /**
     * A count of 6 gives six toggles 250 ms apart, so the letters flash red three times and end
     * white.
     */
    public void Blink() {
        blink(tvForBlink, Color.WHITE, Color.RED, 6);
    }

    public void notifyDataSetChanged() {
        layout.removeAllViews();
        // A new list must exist before the loop, because each getView call appends to it; the
        // TextViews from the previous build are dropped along with the old list.
        tvForBlink = new ArrayList<TextView>();
        int index = 0;
        for (CharacterInfo i : _items) {
            layout.addView(getView(index++));
        }
    }

    /**
     * Each step starts a thread that sleeps 250 ms, then posts the toggle to a Handler on the
     * calling thread's looper. The recursive call runs inside that post, so every later Handler
     * binds to the same thread. Each toggle swaps color1 and color2, and any other color becomes
     * color1. At count 0 the last thread only sleeps, then stops.
     */
    private void blink(final List<TextView> tvs, final int color1, final int color2, final int count) {
        final Handler handler = new Handler();
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                int timeToBlink = 250;
                try {
                    Thread.sleep(timeToBlink);
                } catch (Exception e) {
                }
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        for (TextView tv : tvs) {
                            if (count >0) {
                                if (tv.getCurrentTextColor() == color1) {
                                    tv.setTextColor(color2);
                                } else {
                                    tv.setTextColor(color1);
                                }
                            }
                        }
                        if (count >0){
                            blink(tvs, color1, color2, count-1);
                        }
                    }
                });
            }
        });
        thread.start();
    }

    public interface OnItemClickListenerAnswerAdapter {
        public void onItemClick(CharacterInfo charInfo, View v, int i);
    }

}

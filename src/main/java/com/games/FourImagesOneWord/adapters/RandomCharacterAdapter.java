/*
 * Supplies the letter cells for an AdapterView holding the pool of letters. Recycled views are
 * reused through a ViewHolder tag that caches the TextView, so the bold font is set only once per
 * cell. Hidden letters stay in the list and their views are set to GONE, so positions keep
 * matching list indices. update swaps in the new list and asks the view to redraw.
 */
package com.games.FourImagesOneWord.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.games.FourImagesOneWord.R;
import com.games.FourImagesOneWord.common.Fonts;
import com.games.FourImagesOneWord.model.CharacterInfo;

import java.util.ArrayList;
import java.util.List;

public class RandomCharacterAdapter extends BaseAdapter {

    private Context _Context;
    private List<CharacterInfo> _items;

    public RandomCharacterAdapter(Context context) {
        _Context = context;
        _items = new ArrayList<CharacterInfo>();
    }

    /**
     * Reassigned on every getView call and used only within that call.
     */
    private ViewHolder _holder;

    public int getCount() {
        return _items.size();
    }

    public Object getItem(int i) {
        return _items.get(i);
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) _Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.adapter_item_random_character, null);
            _holder = new ViewHolder();
            _holder.tv = (TextView) view.findViewById(R.id.tv);
            _holder.tv.setTypeface(Fonts.getBoldFont(_Context));
            view.setTag(_holder);
        } else {
            _holder = (ViewHolder) view.getTag();
        }
        CharacterInfo charInfo = _items.get(position);
        _holder.tv.setText(charInfo.getCharacter());
        // Both branches are needed because a recycled view may still be GONE from a hidden item at
        // another position.
        if (charInfo.isHidden()){
            view.setVisibility(View.GONE);
        }else{
            view.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void update(List<CharacterInfo> items) {
        // Stores the caller's list itself, not a copy.
        this._items = items;
        notifyDataSetChanged();
    }

    public List<CharacterInfo> getItems() {
        return _items;
    }

    static class ViewHolder {
        TextView tv;
    }
}

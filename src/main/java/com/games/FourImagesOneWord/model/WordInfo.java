package com.games.FourImagesOneWord.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An answer and its letters. The letters are held last letter first, without spaces, because the
 * answer row fills from its end: slot i expects getChars().get(i), and each letter's id is its
 * index in that list.
 */
public class WordInfo implements Serializable {
    private String Value;
    private List<CharacterInfo> Chars;

    public WordInfo(String value) {
        Value = value;
        Chars = new ArrayList<CharacterInfo>();
        // Spaces take no slot, so "a b" yields two letters.
        String letters = value.replace(" ", "");
        for (int i = letters.length() - 1; i >= 0; i--) {
            // The id is the list size before the add, which equals the index. "أحمر" is stored as
            // ر, م, ح, أ with ids 0 to 3.
            Chars.add(new CharacterInfo(Chars.size(), String.valueOf(letters.charAt(i)), false, true));
        }
    }

    public String getValue() {
        return Value;
    }

    public List<CharacterInfo> getChars() {
        return Chars;
    }
}

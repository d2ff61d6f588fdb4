/*
 * Serializable holder that pairs a WordInfo with a list of CharacterInfo entries; the getter
 * returns the stored list itself, so changes made through it are seen here too.
 */
package com.games.FourImagesOneWord.model;

import java.io.Serializable;
import java.util.List;

public class AnswerViewStateInfo implements Serializable {
    private WordInfo Word;
    private List<CharacterInfo> Chars;

    public WordInfo getWord() {
        return Word;
    }

    public void setWord(WordInfo word) {
        Word = word;
    }

    public List<CharacterInfo> getChars() {
        return Chars;
    }

    public void setChars(List<CharacterInfo> chars) {
        Chars = chars;
    }
}

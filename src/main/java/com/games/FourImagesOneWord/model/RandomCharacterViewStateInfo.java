/*
 * Serializable view state holding a clickable-item count, the word, and two CharacterInfo lists,
 * one named for all characters and one for random ones. The accessors only store and return
 * references with no checks, so the lists are shared with whoever set them.
 */
package com.games.FourImagesOneWord.model;

import java.io.Serializable;
import java.util.List;

public class RandomCharacterViewStateInfo implements Serializable {
    /**
     * A plain int that defaults to 0 until setItemsCountClickable is called; nothing here ties it
     * to the size of either list.
     */
    private int ItemsCountClickable;
    private List<CharacterInfo> AllChars;

    public int getItemsCountClickable() {
        return ItemsCountClickable;
    }

    public void setItemsCountClickable(int itemsCountClickable) {
        ItemsCountClickable = itemsCountClickable;
    }

    public List<CharacterInfo> getAllChars() {
        return AllChars;
    }

    public void setAllChars(List<CharacterInfo> allChars) {
        AllChars = allChars;
    }

    private WordInfo Word;

    public WordInfo getWord() {
        return Word;
    }

    public void setWord(WordInfo word) {
        Word = word;
    }

    private List<CharacterInfo> RandomChars;

    public List<CharacterInfo> getRandomChars() {
        return RandomChars;
    }

    public void setRandomChars(List<CharacterInfo> randomChars) {
        RandomChars = randomChars;
    }
}

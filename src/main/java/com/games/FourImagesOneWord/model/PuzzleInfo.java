/*
 * Groups a puzzle id, its WordInfo and its list of Bitmap images. Unlike the view-state classes it
 * does not implement Serializable, so it cannot be written out through Java serialization as they
 * can.
 */
package com.games.FourImagesOneWord.model;

import android.graphics.Bitmap;

import java.util.List;

public class PuzzleInfo {
    /**
     * Package-private, unlike the other two fields, so classes in this package can read it without
     * getId.
     */
    int Id;
    private WordInfo Word;
    private List<Bitmap> Images;

    public PuzzleInfo(int id, WordInfo word, List<Bitmap> images) {
        Word = word;
        Images = images;
        Id = id;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public WordInfo getWord() {
        return Word;
    }

    public void setWord(WordInfo word) {
        Word = word;
    }

    public List<Bitmap> getImages() {
        return Images;
    }

    public void setImages(List<Bitmap> images) {
        Images = images;
    }
}

/*
 * Serializable holder of an int array of visible blocks and a display count, with plain accessors
 * and no checks.
 */
package com.games.FourImagesOneWord.model;

import java.io.Serializable;

public class ImageGalleryViewStateInfo implements Serializable {
    /**
     * Package-private like DisplayCount; the array is stored and returned by reference, so a
     * caller can change its contents without calling the setter.
     */
    int[] BlocksVisible;

    public int[] getBlocksVisible() {
        return BlocksVisible;
    }

    public void setBlocksVisible(int[] blocksVisible) {
        BlocksVisible = blocksVisible;
    }

    int DisplayCount;

    public int getDisplayCount() {
        return DisplayCount;
    }

    public void setDisplayCount(int displayCount) {
        DisplayCount = displayCount;
    }
}

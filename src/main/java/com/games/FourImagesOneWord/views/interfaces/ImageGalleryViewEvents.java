/*
 * Listener callbacks for an insufficient balance and a new display count value.
 */
package com.games.FourImagesOneWord.views.interfaces;

public interface ImageGalleryViewEvents {
	void OnIsBalanceNotEnough();

	void OnDisplayCountUpdate(int count);
}

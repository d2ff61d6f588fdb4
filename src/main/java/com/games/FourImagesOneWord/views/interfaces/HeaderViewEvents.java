/*
 * Listener callbacks for an insufficient balance and an updated display count.
 */
package com.games.FourImagesOneWord.views.interfaces;

public interface HeaderViewEvents {
	void OnIsBalanceNotEnough();
	
	void OnDisplayCountUpdate(int count);
}

/*
 * Listener callbacks for character clicks, undo returning a boolean, skip, score change and
 * insufficient balance.
 */
package com.games.FourImagesOneWord.views.interfaces;

import com.games.FourImagesOneWord.model.CharacterInfo;

public interface RandomCharacterEvents {

	void OnClickChar(CharacterInfo info);
	boolean OnUndoCharacter();
	
	void OnSkip();
	void OnChangeScore();
	void OnIsBalanceNotEnough();
}

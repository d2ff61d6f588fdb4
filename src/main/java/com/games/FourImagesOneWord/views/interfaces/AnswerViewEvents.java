/*
 * Listener callbacks for removing a character and reporting completion as Success or Failed.
 */
package com.games.FourImagesOneWord.views.interfaces;

import com.games.FourImagesOneWord.model.CharacterInfo;

public interface AnswerViewEvents {
	void OnRemoveChar(CharacterInfo info);
	
	void OnComplete(CompleteResults result);
	enum CompleteResults
	{
		Success,
		Failed
	}
}

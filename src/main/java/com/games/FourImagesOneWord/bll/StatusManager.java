/*
 * Keeps the player's progress and settings in shared preferences through SharedPreferenceManager,
 * so values survive restarts. Each getter reads a key and falls back to a fixed default, and each
 * setter writes the key back. Level and puzzle number are stored as strings, score as an int, and
 * flags as booleans. The three view-state pairs turn a model object into a string with
 * SerializableUtils on save and rebuild it on restore. Callers usually reach it through
 * getInstance, which shares one instance and the first context it was given.
 */
package com.games.FourImagesOneWord.bll;

import static com.games.FourImagesOneWord.common.AppConstants.AppTag;

import android.content.Context;

import com.games.FourImagesOneWord.common.SerializableUtils;
import com.games.FourImagesOneWord.common.SharedPreferenceManager;
import com.games.FourImagesOneWord.model.AnswerViewStateInfo;
import com.games.FourImagesOneWord.model.ImageGalleryViewStateInfo;
import com.games.FourImagesOneWord.model.RandomCharacterViewStateInfo;

public class StatusManager {
	/**
	 * Shared instance, created on the first getInstance call and reused afterwards together with
	 * the context it was given.
	 */
	private static StatusManager Instance;
	Context context;

	public StatusManager(Context context) {
		this.context = context;
	}

	/**
	 * Creates the shared instance lazily and without synchronization; the context passed on any
	 * later call is ignored.
	 */
	public static StatusManager getInstance(Context context) {
		if (Instance == null) {
			Instance = new StatusManager(context);

		}
		return Instance;
	}

	/**
	 * Returns 1 when no level is stored; Integer.parseInt throws NumberFormatException if the
	 * stored string is not a number.
	 */
	public int getCurrentLevel() {
		String value = SharedPreferenceManager.getKey(context, AppTag + "Level",
				"1");
		return Integer.parseInt(value);
	}

	/**
	 * Reads, increments and writes back: a stored level of "4" is parsed, raised to 5 and saved as
	 * "5".
	 */
	public void setNextLevel() {
		int level = getCurrentLevel() + 1;
		setCurrentLevel(level);
	}

	public void setCurrentLevel(int level) {
		SharedPreferenceManager.setKey(context, AppTag + "Level",
				String.valueOf(level));
	}

	public int getCurrentPuzzleNumber() {
		return Integer.parseInt(SharedPreferenceManager.getKey(context, AppTag
				+ "CurrentPuzzleNumber", "1"));
	}

	public void setCurrentPuzzleNumber(int number) {
		SharedPreferenceManager.setKey(context, AppTag + "CurrentPuzzleNumber",
				String.valueOf(number));
	}

	/**
	 * A player with no saved score starts at 300.
	 */
	public int getCurrentScore() {
		return SharedPreferenceManager.getIntKey(context, AppTag
				+ "CurrentScore", 300);
	}

	public void setCurrentScore(int score) {
		SharedPreferenceManager.setIntKey(context, AppTag + "CurrentScore",
				score);
	}

	public void setIsMute(boolean value) {
		SharedPreferenceManager.setBooleanKey(context, AppTag + "isMute", value);
	}

	public boolean isMute() {
		return SharedPreferenceManager.getBooleanKey(context, AppTag + "isMute",
				false);
	}

	/**
	 * Any exception from serializing or storing is caught and dropped, so the caller never learns
	 * that a save failed. Unlike the other keys, this one has no AppTag prefix.
	 */
	public void saveAnswerViewState(final AnswerViewStateInfo state) {
		try {
			SharedPreferenceManager.setKey(context, "AnswerViewState", SerializableUtils.toString(state));
		} catch (Exception err) {
		}
	}

	/**
	 * Returns null if reading, deserializing or the cast to AnswerViewStateInfo throws, so callers
	 * must handle a null state; the other two restore methods follow the same pattern.
	 */
	public AnswerViewStateInfo restoreAnswerViewState() {

		AnswerViewStateInfo item = null;
		try {
			item = (AnswerViewStateInfo) SerializableUtils	.fromString(SharedPreferenceManager.getKey(context,
									"AnswerViewState", null));
		} catch (Exception err) {
			item = null;
		}
		return item;
	}

	public void saveRandomCharacterViewState(RandomCharacterViewStateInfo state) {
		try {
			SharedPreferenceManager.setKey(context, "RandomCharacterViewState", SerializableUtils.toString(state));
		} catch (Exception err) {
		}
	}

	public RandomCharacterViewStateInfo restoreRandomCharacterViewState() {

		RandomCharacterViewStateInfo item = null;
		try {
			item = (RandomCharacterViewStateInfo) SerializableUtils.fromString(SharedPreferenceManager.getKey(context,
							"RandomCharacterViewState", null));
		} catch (Exception err) {
			item = null;
		}
		return item;
	}

	public void saveImageGalleryViewState(
			final ImageGalleryViewStateInfo state) {
		try {
			SharedPreferenceManager.setKey(context, "ImageGalleryViewState",	SerializableUtils.toString(state));
		} catch (Exception err) {
		}
	}

	public ImageGalleryViewStateInfo restoreImageGalleryViewState() {
		ImageGalleryViewStateInfo item = null;
		try {
			item = (ImageGalleryViewStateInfo) SerializableUtils.fromString(SharedPreferenceManager.getKey(context,
									"ImageGalleryViewState", null));
		} catch (Exception err) {
			item = null;
		}
		return item;
	}

	public boolean isGoogleRate() {
		return SharedPreferenceManager.getBooleanKey(context, AppTag
				+ "isGoogleRate", false);
	}

	public void setGoogleRate(boolean value) {
		SharedPreferenceManager.setBooleanKey(context, AppTag + "isGoogleRate",
				value);
	}

	public boolean isGooglePlus() {
		return SharedPreferenceManager.getBooleanKey(context, AppTag
				+ "isGooglePlus", false);
	}

	public void setGooglePlus(boolean value) {
		SharedPreferenceManager.setBooleanKey(context, AppTag + "isGooglePlus",
				value);
	}

	public boolean isFacebookLike() {
		return SharedPreferenceManager.getBooleanKey(context, AppTag
				+ "isFacebookLike", false);
	}

	public void setFacebookLike(boolean value) {
		SharedPreferenceManager.setBooleanKey(context, AppTag + "isFacebookLike",
				value);
	}
	public void setIsRemoveAds(boolean value) {
		SharedPreferenceManager.setBooleanKey(context, AppTag + "isRemoveAds", value);
	}

	public boolean isRemoveAds() {
		return SharedPreferenceManager.getBooleanKey(context, AppTag + "isRemoveAds", false);
	}
}

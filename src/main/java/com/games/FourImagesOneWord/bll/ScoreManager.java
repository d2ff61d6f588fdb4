/*
 * Spends and awards points on the score that StatusManager stores. Each isEnoughTo method compares
 * the score with a fixed cost; on a shortfall it plays the caution sound, shows a centered toast
 * and returns false. The matching discount methods subtract the same cost without checking, so
 * callers check first. The reward methods add a fixed amount or a given amount and, depending on
 * the method, play the coin sound and show a toast or a dialog. Because getInstance builds a new
 * object each time, the amounts are per-instance field defaults.
 */
package com.games.FourImagesOneWord.bll;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.games.FourImagesOneWord.R;
import com.libs.common.CommonHelper;
import com.libs.common.DialogHelper;

public class ScoreManager {

	/**
	 * Costs of each hint action. The check and the discount method for one action both read the
	 * same field, so changing it here changes both.
	 */
	int SetCharacterScoreNeeded = 150;
	int DeleteCharacterScoreNeeded = 50;
	int SkipLevelScoreNeeded = 500;
	int DisplayCountScoreNeeded = 50;
	
	/**
	 * Added by setScoreNextLevel when a level is finished.
	 */
	int ScoreNextLevelNeeded = 200;
	
	/**
	 * Amounts added by the three purchase methods, which play no sound and show no message.
	 */
	int ScoreFor1Dollar = 10000;
	int ScoreFor2Dollar = 25000;
	int ScoreFor5Dollar = 80000;
	
	/**
	 * Fixed rewards for outside actions. addScoreForInstallApplication does not read its field; it
	 * takes the amount from its argument.
	 */
	int ScoreForGoogleRateNeeded = 300;
	int ScoreForGooglePlusNeeded = 300;
	int ScoreForFacebookLikeNeeded = 300;
	int ScoreForVideoShowNeeded = 200;
	int ScoreForInstallApplicationNeeded = 200;
	
	Context _Context;
	
	/**
	 * Unlike the other managers, this returns a fresh instance on each call and keeps no shared
	 * state of its own.
	 */
	public static ScoreManager getInstance(Context context)
	{
		return new ScoreManager(context);
	}
	
	public ScoreManager(Context context)
	{
		_Context = context;
	}
	
	/**
	 * A score equal to the cost passes. For example, 150 is enough for a cost of 150, while 120
	 * gives false along with the caution sound and toast.
	 */
	public Boolean isEnoughToSetCharacter()
	{
		Boolean result = true;
		
		if(StatusManager.getInstance(_Context).getCurrentScore() < SetCharacterScoreNeeded)
		{
			SoundManager.playSound(_Context, SoundManager.Sounds.caution);
			CommonHelper.showToast(_Context, R.string.YouDontHaveEnoughScore, Gravity.CENTER);
			result = false;
		}
		
		return result;
	}
	
	public Boolean isEnoughToDeleteCharacter()
	{
		Boolean result = true;
		
		if(StatusManager.getInstance(_Context).getCurrentScore() < DeleteCharacterScoreNeeded)
		{
			SoundManager.playSound(_Context, SoundManager.Sounds.caution);
			CommonHelper.showToast(_Context, R.string.YouDontHaveEnoughScore, Gravity.CENTER);
			result = false;
		}
		
		return result;
	}
	
	public Boolean isEnoughToSkipLevel()
	{
		Boolean result = true;
		
		if(StatusManager.getInstance(_Context).getCurrentScore() < SkipLevelScoreNeeded)
		{
			SoundManager.playSound(_Context, SoundManager.Sounds.caution);
			CommonHelper.showToast(_Context, R.string.YouDontHaveEnoughScore, Gravity.CENTER);
			result = false;
		}
		
		return result;
	}
	
	public Boolean isEnoughToDisplayCount()
	{
		Boolean result = true;
		
		if(StatusManager.getInstance(_Context).getCurrentScore() < DisplayCountScoreNeeded)
		{
			SoundManager.playSound(_Context, SoundManager.Sounds.caution);
			CommonHelper.showToast(_Context, R.string.YouDontHaveEnoughScore, Gravity.CENTER);
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Subtracts the cost unconditionally: 100 minus 150 would store -50, so isEnoughToSetCharacter
	 * must be checked first.
	 */
	public void discountSetCharacter()
	{
		//reduce score
		int score = StatusManager.getInstance(_Context).getCurrentScore();
		score -= SetCharacterScoreNeeded;
		StatusManager.getInstance(_Context).setCurrentScore(score);
		
		SoundManager.playSound(_Context, SoundManager.Sounds.coins);
	}
	
	public void discountDeleteCharacter()
	{
		//reduce score
		int score = StatusManager.getInstance(_Context).getCurrentScore();
		score -= DeleteCharacterScoreNeeded;
		StatusManager.getInstance(_Context).setCurrentScore(score);
		
		SoundManager.playSound(_Context, SoundManager.Sounds.coins);
	}
	
	public void discountSkipLevel()
	{
		//reduce score
		int score = StatusManager.getInstance(_Context).getCurrentScore();
		score -= SkipLevelScoreNeeded;
		StatusManager.getInstance(_Context).setCurrentScore(score);
		
		SoundManager.playSound(_Context, SoundManager.Sounds.coins);
	}
	
	public void discountDisplayCount()
	{
		//reduce score
		int score = StatusManager.getInstance(_Context).getCurrentScore();
		score -= DisplayCountScoreNeeded;
		StatusManager.getInstance(_Context).setCurrentScore(score);
		
		SoundManager.playSound(_Context, SoundManager.Sounds.coins);
	}
	
	/**
	 * Read, add and write back through StatusManager, then play the coin sound and show a toast on
	 * the application context. The toast's format string gets the reward amount, for example 300.
	 */
	public void addScoreForGoogleRate()
	{
		//add score
		int score = StatusManager.getInstance(_Context).getCurrentScore();
		score += ScoreForGoogleRateNeeded;
		StatusManager.getInstance(_Context).setCurrentScore(score);
		
		SoundManager.playSound(_Context, SoundManager.Sounds.coins);
		
		CommonHelper.showToast(_Context.getApplicationContext(), 
				String.format(_Context.getString(R.string.add_score),String.valueOf(ScoreForGoogleRateNeeded)));
	}
	
	public void addScoreForGooglePlus()
	{
		//add score
		int score = StatusManager.getInstance(_Context).getCurrentScore();
		score += ScoreForGooglePlusNeeded;
		StatusManager.getInstance(_Context).setCurrentScore(score);
		
		SoundManager.playSound(_Context, SoundManager.Sounds.coins);
		
		CommonHelper.showToast(_Context.getApplicationContext(), 
				String.format(_Context.getString(R.string.add_score),String.valueOf(ScoreForGooglePlusNeeded)));
	}
	
	public void addScoreForFacebookLike()
	{
		//add score
		int score = StatusManager.getInstance(_Context).getCurrentScore();
		score += ScoreForFacebookLikeNeeded;
		StatusManager.getInstance(_Context).setCurrentScore(score);
		
		SoundManager.playSound(_Context, SoundManager.Sounds.coins);
		
		CommonHelper.showToast(_Context.getApplicationContext(), 
				String.format(_Context.getString(R.string.add_score),String.valueOf(ScoreForFacebookLikeNeeded)));
	}
	
	/**
	 * Shows a dialog instead of a toast. The Handler created here is bound to the calling thread's
	 * Looper, so this must run on a thread that has one, such as the UI thread.
	 */
	public void addScoreForVideoShow()
	{
		int score = StatusManager.getInstance(_Context).getCurrentScore();
		score += ScoreForVideoShowNeeded;
		StatusManager.getInstance(_Context).setCurrentScore(score);
		
		SoundManager.playSound(_Context, SoundManager.Sounds.coins);
		
		DialogHelper.alert(_Context,
				_Context.getString(R.string.congratulations), 
				String.format(_Context.getString(R.string.add_score_video), String.valueOf(ScoreForVideoShowNeeded)), 
				new Handler()
		{
			// Only the default handling runs, so closing the dialog triggers nothing more.
			@Override
			public void handleMessage(Message msg) {
				
				super.handleMessage(msg);
			}
		});
	}
	
	/**
	 * The amount comes from the caller and is also the number inserted into the dialog text.
	 */
	public void addScoreForInstallApplication(int score)
	{
		StatusManager.getInstance(_Context).setCurrentScore(StatusManager.getInstance(_Context).getCurrentScore() + score);
		
		SoundManager.playSound(_Context, SoundManager.Sounds.coins);
		
		DialogHelper.alert(_Context,
				_Context.getString(R.string.congratulations), 
				String.format(_Context.getString(R.string.add_score_install_app), String.valueOf(score)), 
				new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				
				super.handleMessage(msg);
			}
		});
	}

	public int getSetCharacterScoreNeeded() {
		return SetCharacterScoreNeeded;
	}

	public int getDeleteCharacterScoreNeeded() {
		return DeleteCharacterScoreNeeded;
	}

	public int getSkipLevelScoreNeeded() {
		return SkipLevelScoreNeeded;
	}

	public int getDisplayCountScoreNeeded() {
		return DisplayCountScoreNeeded;
	}

	public int getScoreForGoogleRateNeeded() {
		return ScoreForGoogleRateNeeded;
	}

	public int getScoreForGooglePlusNeeded() {
		return ScoreForGooglePlusNeeded;
	}

	public int getScoreForFacebookLikeNeeded() {
		return ScoreForFacebookLikeNeeded;
	}

	public int getScoreForVideoShowNeeded() {
		return ScoreForVideoShowNeeded;
	}

	public int getScoreForInstallApplicationNeeded() {
		return ScoreForInstallApplicationNeeded;
	}
	
	/**
	 * Adds 200 silently, with no sound or message, unlike the other rewards.
	 */
	public void setScoreNextLevel()
	{
		StatusManager.getInstance(_Context)
		.setCurrentScore(StatusManager.getInstance(_Context).getCurrentScore() + ScoreNextLevelNeeded);
	}
	
	public void addScoreFor1Dollar()
	{
		StatusManager.getInstance(_Context).setCurrentScore(StatusManager.getInstance(_Context).getCurrentScore() + ScoreFor1Dollar);
	}

	public void addScoreFor2Dollar()
	{
		StatusManager.getInstance(_Context).setCurrentScore(StatusManager.getInstance(_Context).getCurrentScore() + ScoreFor2Dollar);
	}

	public void addScoreFor5Dollar()
	{
		StatusManager.getInstance(_Context).setCurrentScore(StatusManager.getInstance(_Context).getCurrentScore() + ScoreFor5Dollar);
	}
}

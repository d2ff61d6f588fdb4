/*
 * Plays one short raw sound at a time through a shared static MediaPlayer, unless StatusManager
 * reports mute. Each call stops and releases the previous player before creating a new one, so a
 * new sound cuts off one still playing.
 */
package com.games.FourImagesOneWord.bll;

import android.content.Context;
import android.media.MediaPlayer;

import com.games.FourImagesOneWord.R;

public class SoundManager {
	
	static MediaPlayer mp;
	
	public static void playSound(Context context, Sounds sound)
	{
		Boolean isMute = StatusManager.getInstance(context).isMute();
		
		if(!isMute)
		{
			// click is the fallback. error reuses the caution sound, and coins maps to coin2.
			int id = R.raw.click;
			
			switch(sound)
			{
				case caution:
				{
					id = R.raw.caution;
					break;
				}
				case click:
				{
					id = R.raw.click;
					break;
				}
				case click_back:
				{
					id = R.raw.click_back;
					break;
				}
				case error:
				{
					id = R.raw.caution;
					break;
				}
				case notify:
				{
					id = R.raw.notify;
					break;
				}
				case success:
				{
					id = R.raw.success;
					break;
				}
				case button:
				{
					id = R.raw.button;
					break;
				}
				case coins:
				{
					id = R.raw.coin2;
					break;
				}
				case bell:
				{
					id = R.raw.bell;
					break;
				}
				default:
				break;
			}
			
			try 
			{
				if(mp!=null){
					mp.stop();
					mp.release();
				}
				
				// MediaPlayer.create returns null if it cannot prepare the sound, so mp stays null
				// and the next call skips the stop and release.
				mp = MediaPlayer.create(context, id);
				
				if(mp!=null)
				{
					mp.start();
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	public enum Sounds
	{
		caution,
		click,
		click_back,
		error,
		notify,
		success,
		button,
		coins,
		bell
	}
}

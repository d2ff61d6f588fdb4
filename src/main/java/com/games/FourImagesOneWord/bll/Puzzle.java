/*
 * Loads the puzzles of one level from the app's expansion zip and keeps the latest loaded list in
 * CurrentPuzzles for later lookups. Each puzzle is a folder under the level path. Its info.txt
 * supplies the word, and every other file in it is decoded as an image. The folder name becomes
 * the puzzle id. getPuzzle, getPuzzleById and getNextPuzzle all read the shared list.
 * getNextPuzzle also writes the level and puzzle number back through StatusManager, loading the
 * next level once the current one runs out.
 */
package com.games.FourImagesOneWord.bll;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.android.vending.expansion.zipfile.ZipResourceFile.ZipEntryRO;
import com.games.FourImagesOneWord.common.AppConstants;
import com.games.FourImagesOneWord.model.PuzzleInfo;
import com.games.FourImagesOneWord.model.WordInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Puzzle {

	/**
	 * Lazily created singleton: the first caller's context is kept, and contexts passed on later
	 * calls are ignored here.
	 */
	public static Puzzle getInstance(Context context)
	{
		if(Instance == null)
		{
			Instance = new Puzzle(context);
		}
		
		return Instance;
	}
	
	private static Puzzle Instance = null;
	
	Context context;
	List<PuzzleInfo> CurrentPuzzles;
	
	ZipResourceFile expansionFile;
	
	/**
	 * The installed package's version code is used as the main expansion file version, with 0 for
	 * the patch. On any failure the exception is printed and expansionFile stays null, so
	 * getPuzzlesByLevel later returns null.
	 */
	public Puzzle(Context context) {
		try {
			this.context = context;
			
			int app_ver =	context
							.getPackageManager()
							.getPackageInfo(context.getPackageName(), 0).versionCode;
			
			expansionFile = APKExpansionSupport.getAPKExpansionZipFile(context, app_ver, 0);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public List<PuzzleInfo> getPuzzles(Context context) throws IOException
	{
		int currentLevel = StatusManager.getInstance(context).getCurrentLevel();
		
		return getPuzzlesByLevel(context, currentLevel);
	}
	
	/**
	 * Returns null when there is no expansion file or nothing lies under the level folder, and an
	 * empty list when the folder holds no puzzle entries. Otherwise it builds one PuzzleInfo per
	 * puzzle folder, in the order the zip lookup returns them.
	 */
	public List<PuzzleInfo> getPuzzlesByLevel(Context context, int level) throws IOException
	{
		List<PuzzleInfo> items = null;
		
		if(expansionFile == null)
			return items;
		
		// The prefix and level are joined and then a slash is appended; for example, prefix P and
		// level 3 give "P3/".
		String levelPath = String.format("%s%s/", AppConstants.puzzles_path, String.valueOf(level));
		
		//get all files
		ZipEntryRO[] area = expansionFile.getALlEntriesAt(levelPath);
		
		if(area == null || area.length == 0)
			return items;
		
		// The full listing is narrowed to the entries directly at the level path, and each of
		// these is then treated as one puzzle folder.
		ZipEntryRO[] puzzles = expansionFile.getEntriesAt(levelPath, area);
		
		items = new ArrayList<PuzzleInfo>();
				
		if(puzzles == null || puzzles.length == 0)
			return items;
		
		//get puzzles
		for(int i = 0; i < puzzles.length; i++)
		{
			// The folder's last path segment must be an integer string, because Integer.parseInt
			// below turns it into the puzzle id and throws NumberFormatException otherwise.
			String levelName = new File(puzzles[i].mFileName).getName();
			
			//get puzzle entries
			ZipEntryRO[] childs = expansionFile.getEntriesAt(puzzles[i].mFileName, area);
			
			WordInfo word = null;
			
			List<Bitmap> images = new ArrayList<Bitmap>();
			
			//get files
			for(int j = 0; j < childs.length; j++)
			{
				String _fullpath = childs[j].mFileName;
				File file = new File(_fullpath);
				String fileName = file.getName();
				
				InputStream inputStream = expansionFile.getInputStream(_fullpath);
				
				//get word info
				if(fileName.equals("info.txt"))
				{					
					BufferedReader dictionaryReader = new BufferedReader(new InputStreamReader(inputStream));
					
					String line = new BufferedReader(dictionaryReader).readLine();
					
					word = new WordInfo(line.trim());
				}
				else //get images
				{
					images.add(BitmapFactory.decodeStream(inputStream));
				}
				
				// Each entry's stream is closed before the next entry is opened.
				inputStream.close();
			}
			
			PuzzleInfo item = new PuzzleInfo(Integer.parseInt(levelName), word, images);
			
			items.add(item);
		}
		
		// Every successful load replaces the cached list, including loads made from getPuzzles and
		// getNextPuzzle.
		CurrentPuzzles = items;
		
		return items;
	}
	
	/**
	 * Finds the puzzle by linear search on its id. The guard rejects any id larger than the list
	 * size, so ids are expected to run from 1 up to the number of puzzles.
	 */
	public PuzzleInfo getPuzzleById(int Id)
	{
		if(CurrentPuzzles == null || CurrentPuzzles.size() <= 0 || Id > CurrentPuzzles.size())
		{
			return null;
		}
		
		for(PuzzleInfo puzzle : CurrentPuzzles)
		{
			if(puzzle.getId() == Id)
			{
				return puzzle;
			}
		}
		
		return null;
	}
	
	/**
	 * The current level is loaded only when nothing is cached yet. An already cached list is used
	 * as is.
	 */
	public PuzzleInfo getPuzzle(Context context) throws IOException
	{
		int currentPuzzleNumber = StatusManager.getInstance(context).getCurrentPuzzleNumber();
		
		if(CurrentPuzzles == null || CurrentPuzzles.size() == 0)
		{
			getPuzzles(context);
		}
		
		return getPuzzleById(currentPuzzleNumber);
	}
	
	/**
	 * Returns null without touching StatusManager when no list is cached.
	 */
	public PuzzleInfo getNextPuzzle(Context context) throws IOException {
		
		int currentPuzzleNumber = StatusManager.getInstance(context).getCurrentPuzzleNumber();
		
		PuzzleInfo puzzle = null;
		
		int nextPuzzleNumber = currentPuzzleNumber + 1;
		
		int currentLevel = StatusManager.getInstance(context).getCurrentLevel();
		
		int nextLevel = currentLevel + 1;
		
		if (CurrentPuzzles == null || CurrentPuzzles.size() == 0) {
			return puzzle;
		}

		// Example: with 5 puzzles and current number 5, the next number is 6, which is greater
		// than 5. Level+1 is then loaded, the stored level is advanced, and the number restarts at
		// 1. If that level has no puzzles, the level and number are still saved but null is
		// returned.
		if (nextPuzzleNumber > CurrentPuzzles.size())
		{
			CurrentPuzzles = getPuzzlesByLevel(context, nextLevel);
			
			StatusManager.getInstance(context).setCurrentLevel(nextLevel);
			
			nextPuzzleNumber = 1;
		}

		StatusManager.getInstance(context).setCurrentPuzzleNumber(nextPuzzleNumber);

		if (CurrentPuzzles != null && CurrentPuzzles.size() != 0) {
			// This picks by position in the list, not by id, so it relies on the list order
			// matching the numbering.
			puzzle = CurrentPuzzles.get(nextPuzzleNumber - 1);
		}

		return puzzle;
	}

	public List<PuzzleInfo> getCurrentPuzzles() {
		return CurrentPuzzles;
	}

	public void setCurrentPuzzles(List<PuzzleInfo> currentPuzzles) {
		CurrentPuzzles = currentPuzzles;
	}
}

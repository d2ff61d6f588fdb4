/*
 * Covers two jobs: sharing a screenshot and checking whether a package is installed.
 * shareScreenShot renders the window to a bitmap, writes it as a PNG file and then starts a
 * chooser. appInstalledOrNot asks the package manager.
 */
package com.games.FourImagesOneWord.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.games.FourImagesOneWord.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Helper {

	/**
	 * Draws the activity's window into a PNG in the external cache folder and offers it to a share
	 * target through a chooser.
	 */
	public static void shareScreenShot(Context context) {
		// The context must be an Activity; any other Context fails this cast.
		View view = ((Activity) context).getWindow().getDecorView();
		// The view must already be laid out, since a zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try {
			// The file name is fixed, so each share overwrites the previous picture.
			File file = new File(context.getExternalCacheDir(), "screenshot.png");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/png");
			share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			context.startActivity(Intent.createChooser(share, context.getString(R.string.Share)));
		} catch (IOException e) {
			// If the write fails, no chooser is started and nothing is shared.
			e.printStackTrace();
		}
	}

	public static boolean appInstalledOrNot(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}

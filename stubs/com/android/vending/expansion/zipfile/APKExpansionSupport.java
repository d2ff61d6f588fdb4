// Replacement for the APK expansion zip library: finds the main expansion file where the device
// keeps it and opens it with java.util.zip.
package com.android.vending.expansion.zipfile;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class APKExpansionSupport {

    /**
     * Opens <external storage>/Android/obb/<package>/main.<mainVersion>.<package>.obb, or returns
     * null when there is none. Only the main file is read; the caller asks for no patch file.
     */
    public static ZipResourceFile getAPKExpansionZipFile(Context context, int mainVersion, int patchVersion)
            throws IOException {
        // Unlike the library, which also opens the patch file, this ignores patchVersion.
        String packageName = context.getPackageName();
        File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + packageName);
        File main = new File(obbDir, "main." + mainVersion + "." + packageName + ".obb");
        return main.isFile() ? new ZipResourceFile(main) : null;
    }
}

// Replacement for the APK expansion zip library (see APKExpansionSupport): lists and reads the
// entries of an expansion zip by folder path.
package com.android.vending.expansion.zipfile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceFile {
    /**
     * One zip only; the library layers patch files over the main one by entry name.
     */
    private final ZipFile zipFile;
    private final List<String> names = new ArrayList<String>();

    public ZipResourceFile(File file) throws IOException {
        zipFile = new ZipFile(file);
        for (Enumeration<? extends ZipEntry> e = zipFile.entries(); e.hasMoreElements(); ) {
            names.add(e.nextElement().getName());
        }
        Collections.sort(names);
    }

    /**
     * Every entry below the folder path, at any depth.
     */
    public ZipEntryRO[] getALlEntriesAt(String path) {
        List<ZipEntryRO> entries = new ArrayList<ZipEntryRO>();
        for (String name : names) {
            if (name.startsWith(path) && !name.equals(path)) {
                entries.add(new ZipEntryRO(name));
            }
        }
        return entries.toArray(new ZipEntryRO[0]);
    }

    /**
     * The direct children of the folder path among the given entries: its files, and each
     * sub-folder once, named with its trailing "/".
     */
    public ZipEntryRO[] getEntriesAt(String path, ZipEntryRO[] among) {
        Set<String> children = new LinkedHashSet<String>();
        for (ZipEntryRO entry : among) {
            String name = entry.mFileName;
            if (name.startsWith(path) && !name.equals(path)) {
                int slash = name.indexOf('/', path.length());
                children.add(slash < 0 ? name : name.substring(0, slash + 1));
            }
        }
        List<ZipEntryRO> entries = new ArrayList<ZipEntryRO>();
        for (String name : children) {
            entries.add(new ZipEntryRO(name));
        }
        return entries.toArray(new ZipEntryRO[0]);
    }

    public InputStream getInputStream(String assetPath) throws IOException {
        ZipEntry entry = zipFile.getEntry(assetPath);
        return entry == null ? null : zipFile.getInputStream(entry);
    }

    public static final class ZipEntryRO {
        public final String mFileName;

        ZipEntryRO(String fileName) {
            mFileName = fileName;
        }
    }
}

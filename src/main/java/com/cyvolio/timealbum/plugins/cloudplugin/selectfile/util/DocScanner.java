/*
 * Finds document files on the primary external storage and lists the app-visible storage roots.
 * getScannedDocs walks the tree through scan, which recurses into each visible folder and keeps
 * the files isDoc accepts. The finished list then replaces the one getDocs returns, which is empty
 * before any scan. getInstance shares one instance, and so one result list.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Finds the documents on the phone's storage (office files, pdf, txt, e-books). getScannedDocs walks
 * the storage and keeps the result; getDocs hands back the last result without scanning.
 */
public class DocScanner {
    private static final String[] DOC_SUFFIXES = {".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx",
            ".pdf", ".txt", ".epub", ".umd", ".chm", ".wps"};
    /**
     * The root is depth 0, so folders down to eight levels below it are listed and deeper ones are
     * skipped.
     */
    private static final int MAX_DEPTH = 8;

    private static DocScanner instance;

    private List<File> docs = new ArrayList<>();

    private DocScanner() {
    }

    public static synchronized DocScanner getInstance() {
        if (instance == null) {
            instance = new DocScanner();
        }
        return instance;
    }

    public List<File> getDocs() {
        return docs;
    }

    public List<File> getScannedDocs() {
        List<File> found = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        if (root != null) {
            scan(root, found, 0);
        }
        // Assigned only after the walk ends, so getDocs keeps returning the previous list
        // meanwhile.
        docs = found;
        return found;
    }

    private void scan(File dir, List<File> found, int depth) {
        File[] files = dir.listFiles();
        // listFiles gives null for an unreadable path or a non-folder, and that branch then ends
        // quietly.
        if (files == null || depth > MAX_DEPTH) {
            return;
        }
        for (File f : files) {
            if (f.isHidden()) {
                continue;
            }
            if (f.isDirectory()) {
                scan(f, found, depth + 1);
            } else if (isDoc(f.getName())) {
                found.add(f);
            }
        }
    }

    private static boolean isDoc(String name) {
        // A fixed locale makes the test case-blind, so "REPORT.PDF" matches ".pdf".
        String lower = name.toLowerCase(Locale.US);
        for (String suffix : DOC_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The roots of the phone's storage: the primary one and each app-visible external volume.
     */
    public static List<String> getStorageRoots(Context context) {
        // The linked set drops duplicate roots and keeps the primary one first.
        Set<String> roots = new LinkedHashSet<>();
        File primary = Environment.getExternalStorageDirectory();
        if (primary != null) {
            roots.add(primary.getAbsolutePath());
        }
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir == null) {
                    continue;
                }
                String path = dir.getAbsolutePath();
                int index = path.indexOf("/Android/data/");
                // Trims an app folder back to its volume root; a path that lacks "/Android/data/",
                // or starts with it, adds nothing.
                if (index > 0) {
                    roots.add(path.substring(0, index));
                }
            }
        }
        return new ArrayList<>(roots);
    }
}

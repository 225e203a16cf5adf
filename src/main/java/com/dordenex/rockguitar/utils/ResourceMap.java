/*
 * Reads one level of an asset folder. For each subfolder of the root, it either logs the subfolder
 * and its entry names or returns them as a map from folder name to entry names. Paths given as
 * strings get a platform-dependent base path, chosen once when the class loads.
 */
package com.dordenex.rockguitar.utils;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ObjectMap;

public class ResourceMap {
    /**
     * Set during class loading, so Gdx.app must already exist when this class is first used.
     */
    static String defaultPath = getDefaultPath();

    public static void listFoldersAndContents(String rootFolder, String listFile) {
        FileHandle mainDir = Gdx.files.internal(defaultPath + rootFolder);
        listFoldersAndContents(mainDir, listFile);
    }

    public static void listFoldersAndContents(FileHandle rootFolder, String listFile) {
        for (FileHandle f : rootFolder.list()) {
            if (f.isDirectory()) {
                Gdx.app.log("Dir", f.name());
                FileHandle[] subDir = f.list();
                for (FileHandle s : subDir)
                    Gdx.app.log("File", s.name());
            }
        }
    }

    public static ObjectMap<String, String[]> mapFoldersAndContents(String rootFolder) {
        FileHandle mainDir = Gdx.files.internal(defaultPath + rootFolder);
        return mapFoldersAndContents(mainDir);
    }

    public static ObjectMap<String, String[]> mapFoldersAndContents(FileHandle rootFolder) {
        ObjectMap<String, String[]> tempMap = new ObjectMap<String, String[]>();
        // Files directly under the root are skipped. Only directories become keys, and folders
        // nested inside them appear as plain names in the array.
        for (FileHandle f : rootFolder.list()) {
            if (f.isDirectory()) {
                FileHandle[] subDir = f.list();
                String[] str = new String[subDir.length];
                for (int i = 0; i < subDir.length; i++)
                    str[i] = subDir[i].name();
                tempMap.put(f.name(), str);
            }
        }
        return tempMap;
    }

    private static String getDefaultPath() {
        return ( Gdx.app.getType() == Application.ApplicationType.Android) ? "" : "./bin/";
    }
}

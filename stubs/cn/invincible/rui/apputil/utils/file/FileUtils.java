/*
 * Replacement for the private cn.invincible.rui library: the app's folder for exported files.
 */
package cn.invincible.rui.apputil.utils.file;

import android.content.Context;

import java.io.File;

public class FileUtils {

    private FileUtils() {
    }

    /**
     * The app's external files folder, or its internal files folder when there is no external
     * storage.
     */
    public static String createExternalFilesPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Creates dir when missing and returns the path of the file name in it (the file itself is
     * not created).
     */
    public static String createPath(String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name).getAbsolutePath();
    }
}

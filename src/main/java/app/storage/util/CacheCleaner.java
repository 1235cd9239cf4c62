/*
 * Deletes app storage trees. clearAll clears fixed targets in a set order, then any caller paths:
 * internal cache, external cache, two directories built from the package name, and the files
 * directory. Every target goes through deleteRecursively. That method returns at once on null,
 * missing or non-directory input, so a target that does not exist is skipped quietly.
 */
package app.storage.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class CacheCleaner {
    public static void clearAll(Context context, String... extraPaths){
        clearInternalCache(context);
        clearExternalCache(context);

        clearPackageDir(context);
        clearSecondaryPackageDir(context);

        clearFilesDir(context);

        for(String path : extraPaths){
            clearPath(path);
        }
    }

    public static void clearInternalCache(Context context){
        deleteRecursively(context.getCacheDir());
    }

    public static void clearExternalCache(Context context){
        // The external cache is cleared only when the storage state equals the decoded string.
        // getExternalCacheDir may also return null, which deleteRecursively accepts.
        if(Environment.getExternalStorageState().equals(ByteStringDecoder.decode(new byte[]{}, 14))){
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    public static void clearFilesDir(Context context){
        deleteRecursively(context.getFilesDir());
    }

    public static void clearPackageDir(Context context){
        // The path is a decoded prefix, then the running package name, then a decoded suffix.
        File cache = new File(ByteStringDecoder.decode(new byte[]{}, 4) + context.getPackageName()
                + ByteStringDecoder.decode(new byte[]{}, 144));
        deleteRecursively(cache);
    }

    public static void clearSecondaryPackageDir(Context context){
        File cache = new File(ByteStringDecoder.decode(new byte[]{}, 130) + context.getPackageName()
                + StringDecoder2.decode(new byte[]{}, 120));
        deleteRecursively(cache);
    }

    public static void clearPath(String path){
        // A path that names a plain file rather than a directory is left in place, because
        // deleteRecursively acts only on directories.
        deleteRecursively(new File(path));
    }

    /**
     * 递归删除文件夹及其中的文件。
     *
     * @param file 文件夹
     */
    public static void deleteRecursively(File file){
        if(file == null || !file.exists() || !file.isDirectory()){
            return;
        }
        for(File f : file.listFiles()){
            String path = StringDecoder2.decode(new byte[]{}, 164) + f.getPath();
            Log.i(ByteStringDecoder.decode(new byte[]{}, 90), path);

            // Each child is handled in its own try, so a failure on one entry is logged and the
            // remaining entries are still processed.
            try {
                if(f.isDirectory()){
                    deleteRecursively(f);
                }else{
                    boolean result = f.delete();
                    Log.i(StringDecoder2.decode(new byte[]{}, 85), StringDecoder2.decode(new byte[]{}, 157) + result);
                }
            } catch (Exception e){
                Log.i(ByteStringDecoder.decode(new byte[]{}, 188), ByteStringDecoder.decode(new byte[]{}, 59) + e.toString());
            }
        }
        // This runs after the children have been removed, so the directory can be deleted; its
        // result is ignored.
        file.delete();
    }
}

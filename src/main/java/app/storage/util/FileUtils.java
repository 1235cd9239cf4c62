/*
 * Static helpers for file and asset work: reading text from class loader resources, packaged
 * assets and plain files, checking whether paths exist, and creating, writing and recursively
 * deleting them. They also resolve the app storage folders. Most methods check the path first
 * through fileExists or assetExists. On empty input or an IOException they return an empty string
 * or false rather than throwing. readFileText and readAssetText2 each read the whole stream into
 * one buffer sized by available(). They decode it as UTF-8 on KitKat and later, and with a decoded
 * charset name before that.
 */
package app.storage.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import app.core.base.InstanceCache;
import app.strings.ByteStringDecoder;
import app.strings.SecondaryStringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class FileUtils extends InstanceCache
{
    // Reads a class loader resource; line breaks are not kept
    public static String readAssetText(String path, Context ctx) {
        // A null context yields an empty string. The resource is found through the loader of the
        // context's class, not through the AssetManager.
        if(null == ctx)
            return "";

        InputStream is = ctx.getClass().getClassLoader().getResourceAsStream(path);
        if (null == is)
            return "";

        StringBuilder configText = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));

        try {
            String line;
            while ((line = reader.readLine()) != null) {
                configText.append(line);
            }

            reader.close();
        }
        catch (IOException e) {
            // An IOException discards any text read so far and returns an empty string.
            return "";
        }
        return configText.toString();
    }

    public static boolean assetExists(String filePath, Context c) {
        if (TextUtils.isEmpty(filePath))
            return false;

        AssetManager assetManager = c.getAssets();
        try {
            String fileName = filePath;
            String assetFolder = "";
            // When a decoded delimiter occurs after index 0, the text before it becomes the folder
            // to list and the text after the last delimiter becomes the name to match. Otherwise
            // the whole path is matched against the asset root listing.
            if (filePath.lastIndexOf(ByteStringDecoder.decode(new byte[]{}, 236)) > 0) {
                assetFolder = fileName.substring(0, fileName.lastIndexOf(ByteStringDecoder.decode(new byte[]{}, 114)));
                fileName = filePath.substring(fileName.lastIndexOf(SecondaryStringDecoder.decode(new byte[]{51}, 28)) + 1, filePath.length());
            }
            // Existence is decided by listing the folder and comparing names exactly, so only a
            // direct child of that folder counts.
            String[] strings = assetManager.list(assetFolder);
            if (strings != null) {
                for (String string : strings) {
                    if (string.equals(fileName))
                        return true;
                }
            }
        }
        catch (IOException e) {
            // A listing failure is logged and treated as absent.
            e.printStackTrace();
        }
        return false;
    }

    public static String readFileText(String path) {
        if(!fileExists(path))
            return "";

        byte[] buffer = null;
        FileInputStream fIn = null;
        try {
            fIn = new FileInputStream(new File(path));
            buffer= new byte[fIn.available()];
            fIn.read(buffer);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if(null != fIn) {
                try {
                    fIn.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The buffer stays null when the stream could not be opened or sized, and an empty string
        // is returned then.
        if (null != buffer)
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                return new String(buffer, StandardCharsets.UTF_8);
            else
                return new String(buffer, Charset.forName(ByteStringDecoder.decode(new byte[]{}, 177)));
        }
        return "";
    }

    /**
     * Returns false both when the path already exists and when createNewFile fails or throws.
     * Missing parent folders are not created.
     */
    public static boolean createFile(String path) {
        if(fileExists(path))
            return false;

        File file = new File(path);
        boolean fileCreate = false;
        try {
            fileCreate = file.createNewFile();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return fileCreate;
    }

    public static boolean fileExists(String path) {
        // Null and empty paths are rejected before a File is built.
        if(TextUtils.isEmpty(path))
            return false;

        return new File(path).exists();
    }

    public static void writeFile(String filename, String output) {
        try {
            // Writing happens only when the external storage state equals a decoded expected
            // value; otherwise nothing is written and nothing is reported. The stream is opened
            // with append set to false, so existing content is replaced.
            if (Environment.getExternalStorageState().equals(ByteStringDecoder.decode(new byte[]{}, 231))) {
                File file = new File(filename);
                FileOutputStream outStream = new FileOutputStream(file, false);
                outStream.write(output.getBytes(ByteStringDecoder.decode(new byte[]{}, 127)));
                outStream.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // just alternative method for read file in asset dir
    public static String readAssetText2(String filePath, Context context)
    {
        // Unlike readAssetText, this opens the path through the AssetManager. Because assetExists
        // is checked first, a missing asset gives an empty string instead of an exception.
        if (assetExists(filePath, context))
        {
            InputStream is;
            try {
                is = context.getAssets().open(filePath);
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    return new String(buffer, StandardCharsets.UTF_8);
                else
                    return new String(buffer, Charset.forName(ByteStringDecoder.decode(new byte[]{}, 38)));
            }
            catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }
        else
            return "";
    }

    /**
     * Directories are emptied depth first through recursive calls before the directory itself is
     * deleted. The result comes only from the final delete of the top path: a child that could not
     * be removed leaves the directory non-empty, so that delete returns false.
     */
    public static boolean deleteRecursively(String path) {
        if(fileExists(path))
        {
            File f = new File(path);
            if (f.isFile())
                return f.delete();
            else if (f.isDirectory())
            {
                // listFiles returns null on an I/O error. In that case deleting the directory is
                // still attempted.
                File[] contents = f.listFiles();
                if (contents != null)
                    for (File file : contents)
                        deleteRecursively(file.getPath());
                return f.delete();
            }
        }
        // Missing, null or empty paths give false.
        return false;
    }

    public static boolean hasFiles(final String dir)
    {
        File d = new File(dir);
        if (!d.exists())
            return false;
        // A plain file lists as null, so it yields false like an empty directory.
        File[] files = d.listFiles();
        if (files != null && files.length > 0)
            return true;
        else
            return false;
    }

    public static String getFilesDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static boolean isDirectory(String filePath)
    {

        if (TextUtils.isEmpty(filePath))
            return false;
        File file = new File(filePath);
        return file.exists() && file.isDirectory();
    }

    public static String getExternalFilesDirPath(Context context) {
        // getExternalFilesDir(null) returns null when external storage is unavailable, and an
        // empty string is returned then.
        File sd = context.getExternalFilesDir(null);

        if (null != sd)
            return sd.getAbsolutePath();
        else
            return "";
    }

}

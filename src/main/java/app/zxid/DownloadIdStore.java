/*
 * Keeps one identifier string in a file named by ZxidConfig.ZXID inside the shared Download
 * folder, so that getUuid can read it back on later runs. getUuid picks the path by API level.
 * From API 29 it looks the entry up through the MediaStore Downloads collection and writes with a
 * ContentResolver insert; below that it uses java.io on the external storage root. Whenever
 * nothing is found it generates a random UUID and stores it, and on the permission-checked paths
 * it reads the value back. createFile and makeRootDirectory prepare the java.io path, and
 * writeIdFile fills it.
 */
package app.zxid;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.UUID;

public class DownloadIdStore {
    private static final String downloadDir = "Download";
    private static final String fileName = "zxid";
    /**
     * Returns the empty string when the path is a directory, when the file name does not end in
     * "txt" or when the file is missing; otherwise it returns the first line, read as UTF-8.
     */
    public static String readIdFile(){
        String IdContext = "";
        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/"+downloadDir + File.separator+ZxidConfig.ZXID;
        File file = new File(fullPath);
        if (file.isDirectory()||!file.getName().endsWith("txt")){
            return IdContext;
        }
        try {
            InputStream instream = new FileInputStream(file);
            InputStreamReader inputreader = new InputStreamReader(instream, StandardCharsets.UTF_8);
            BufferedReader buffreader = new BufferedReader(inputreader);
            IdContext = buffreader.readLine();
            instream.close();
        } catch (FileNotFoundException e) {
            return IdContext;
        } catch (IOException e) {
            // On other I/O errors the method falls through and returns whatever IdContext holds at
            // that point.
            Objects.requireNonNull(e.getMessage());
        }
        return IdContext;
    }

    // Returns the id kept in the public Download folder, creating it first if there is none yet.
    public static String getUuid(Context context) {
        String uuid = "";
        // From API 23 both storage permissions must be granted at run time; without them nothing
        // is read or written and the empty string is returned.
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= 29) {
                    uuid = readTxtFromPublic(context, ZxidConfig.ZXID);
                    DebugLogger.log("getUUID: ",uuid);
                    if (TextUtils.isEmpty(uuid)){
                        uuid = UUID.randomUUID().toString();
                        saveTxt2Public(context,ZxidConfig.ZXID,uuid);
                        // Reading back after the save returns what the store actually holds, so if
                        // the insert or write failed the result is empty rather than an id that
                        // was never persisted.
                        uuid = readTxtFromPublic(context, ZxidConfig.ZXID);
                    }
                } else {
                    uuid = readIdFile();
                    if (TextUtils.isEmpty(uuid)){
                        uuid = UUID.randomUUID().toString();
                        writeIdFile(uuid);
                        uuid= readIdFile();
                    }
                }
            }
        } else {
            // Below API 23 the file is read without a permission check, and a newly generated id
            // is returned without reading it back.
            try {
                uuid = readIdFile();
                if (TextUtils.isEmpty(uuid)){
                    uuid = UUID.randomUUID().toString();
                    writeIdFile(uuid);
                }
            } catch (Exception e) {
                return uuid;
            }
        }
        DebugLogger.log("uuid: ",uuid);
        return uuid;
    }
    /**
     * Builds the path from the external storage root, destDirName and id, and creates an empty
     * file only when none exists. Errors are printed and the File is still returned, so callers
     * must check exists() before writing.
     */
    public static File createFile(String destDirName, String id) {
        makeRootDirectory(destDirName);
        File file = null;
        try {
            String targetFile =
                    Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/" + destDirName + "/" + id;
            file = new File(targetFile);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static void makeRootDirectory(String dirPath) {
        String fullPath =
                Environment.getExternalStorageDirectory().getAbsolutePath();
        DebugLogger.log("makeRootDirectory: ",fullPath);
        try {
            File file = new File(fullPath + "/" + dirPath);
            DebugLogger.log("file: ",file.getAbsolutePath());
            if (!file.exists()) {
                // mkdir creates only the last level, so dirPath must name a folder directly under
                // an existing parent; a false result is not treated as an error.
                boolean result = file.mkdir();
                if (result) {
                    DebugLogger.log("file path:",file.getPath());
                }
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }

    }

    // The query asks for the rows of the Downloads collection with the given name, and the first
    // of them is read.
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String readTxtFromPublic(Context context, String fileName) {
        // Contract: null for an empty name, the empty string when no row matches or reading fails,
        // otherwise the first line of the entry.
        String tempId = "";
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        Cursor cursor = context.getContentResolver().query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Downloads._ID, MediaStore.Downloads.DISPLAY_NAME}, MediaStore.Downloads.DISPLAY_NAME + "=?", new String[]{fileName}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                try {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Downloads._ID));
                    String fullName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                    if (fullName.equals(fileName)) {
                        DebugLogger.log("readTxtFromPublic:id ",""+id);

                        // The row's _ID is appended to the Downloads content URI to open that
                        // entry's data for reading.
                        Uri uri = Uri.withAppendedPath(MediaStore.Downloads.EXTERNAL_CONTENT_URI, id + "");
                        InputStream inputStream = context.getContentResolver().openInputStream(uri);
                        // The reader uses the platform default charset, matching saveTxt2Public,
                        // which writes content.getBytes() with that same default.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

                        tempId = reader.readLine();
                        reader.close();
                        DebugLogger.log("readTxtFromPublic: ",tempId);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            cursor.close();
        }
        DebugLogger.log("readTxtFromPublic: ", "txt:" + tempId);
        return tempId;
    }

    /**
     * Each call inserts a new row into the external Files collection rather than updating an
     * existing one.
     */
    public static void saveTxt2Public(Context context, String fullName, String content) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fullName);
            if (Build.VERSION.SDK_INT >= 29) {
                // RELATIVE_PATH places the entry under the Download folder, where
                // readTxtFromPublic's Downloads query looks; the column exists only from API 29.
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, downloadDir);
            }
            contentValues.put(MediaStore.Files.FileColumns.MEDIA_TYPE,
                    MediaStore.Files.FileColumns.MEDIA_TYPE_NONE);
            Uri uri = context.getContentResolver().insert(
                    MediaStore.Files.getContentUri("external"),
                    contentValues);
            DebugLogger.log("saveTxt2Public: ", uri != null ? uri.getPath() : null);
            if (uri != null) {
                OutputStream output = context.getContentResolver().openOutputStream(uri);
                if (output != null) {
                    output.write(content.getBytes());
                    output.flush();
                    output.close();
                }
            }
            // The media-scan broadcast is sent after writing, and also when insert returned null.
            scanFile(context, uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void scanFile(Context context, Uri uri) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(uri);
        context.sendBroadcast(scanIntent);
    }

    public static void writeIdFile(String id){
        // createFile first makes sure the directory and an empty file exist, because the write
        // below happens only when the file exists. FileOutputStream then truncates it, so the file
        // holds just the new id.
        File file = createFile(downloadDir,ZxidConfig.ZXID);
        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +downloadDir + File.separator+ZxidConfig.ZXID;

        try {
            // fullPath names the same file that createFile built, since createFile joins
            // downloadDir and ZxidConfig.ZXID the same way.
            file = new File(fullPath);
            DebugLogger.log("Create the file:" , file.getAbsolutePath());
            if (file.exists()) {
                OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file));
                out.write(id, 0, id.length());
                out.flush();
                out.close();
            }
        }catch (Exception e){
            DebugLogger.log("Error on write File:" , e+"");
        }
    }

}

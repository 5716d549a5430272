/*
 * Stand-in for the device's media store (the "media" content provider), which Robolectric has not:
 * the images that the run made (inserted with a file path, or written through insert and
 * openOutputStream). The tests and the start register it, as a device has it. See the README,
 * "stubs/".
 */
package localdevice;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MediaStoreStandIn extends ContentProvider {
    private final List<Map<String, Object>> rows = new ArrayList<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Map<String, Object> row = new HashMap<>();
        for (String key : values.keySet()) {
            row.put(key, values.get(key));
        }
        long id = nextId++;
        row.put(MediaStore.Images.Media._ID, id);
        if (!row.containsKey(MediaStore.Images.Media.DATA)) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            Object name = row.get(MediaStore.Images.Media.DISPLAY_NAME);
            row.put(MediaStore.Images.Media.DATA, new File(dir, name != null ? name.toString() : id + ".jpg").getAbsolutePath());
        }
        row.putIfAbsent(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        rows.add(row);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    /** The rows (all of them: no selection is used), in the sort order "column [ASC|DESC]". */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (matches(uri, row)) {
                found.add(row);
            }
        }
        if (sortOrder != null && !sortOrder.isEmpty()) {
            String[] parts = sortOrder.trim().split("\\s+");
            Comparator<Map<String, Object>> order = Comparator.comparing(r -> String.valueOf(r.get(parts[0])),
                    Comparator.comparing((String v) -> v.length()).thenComparing(v -> v));
            found.sort(parts.length > 1 && parts[1].equalsIgnoreCase("DESC") ? order.reversed() : order);
        }
        String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : found) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static boolean matches(Uri uri, Map<String, Object> row) {
        String last = uri.getLastPathSegment();
        return last == null || !last.matches("\\d+") || row.get(MediaStore.Images.Media._ID).toString().equals(last);
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        for (Map<String, Object> row : rows) {
            if (matches(uri, row)) {
                return ParcelFileDescriptor.open(new File(row.get(MediaStore.Images.Media.DATA).toString()),
                        ParcelFileDescriptor.parseMode(mode));
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (Iterator<Map<String, Object>> it = rows.iterator(); it.hasNext(); ) {
            Map<String, Object> row = it.next();
            if (matches(uri, row)) {
                new File(row.get(MediaStore.Images.Media.DATA).toString()).delete();
                it.remove();
                count++;
            }
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}

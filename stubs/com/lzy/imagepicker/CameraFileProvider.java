// Stand-in support class for the ImagePicker library (com.lzy.imagepicker is not served by the
// package registry). The gallery and the camera are the device's own; this provider only lets the
// device's camera app write its photo into this app's cache dir.
package com.lzy.imagepicker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves the files in {@code <cacheDir>/imagepicker/} as content:// Uris, so the camera app can be
 * handed one as MediaStore.EXTRA_OUTPUT (file:// Uris may not leave the app on API 24+). It must be
 * declared unexported with grantUriPermissions, under the authority
 * {@code <applicationId>.imagepicker.camera}.
 */
public class CameraFileProvider extends ContentProvider {

    /** Folder under the cache dir that holds the photos. */
    public static final String DIR = "imagepicker";

    private static final String AUTHORITY_SUFFIX = ".imagepicker.camera";

    /** The folder photos are written to, created when missing; null when it can't be made. */
    public static File photoDir(Context context) {
        File dir = new File(context.getCacheDir(), DIR);
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    /**
     * A content:// Uri the camera app may write {@code file} through, or null when this provider is
     * not declared in the manifest. The file must be directly in {@link #photoDir}.
     */
    public static Uri uriForFile(Context context, File file) {
        String authority = context.getPackageName() + AUTHORITY_SUFFIX;
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, 0);
        if (info == null || !CameraFileProvider.class.getName().equals(info.name)) {
            return null;
        }
        return new Uri.Builder().scheme("content").authority(authority).appendPath(file.getName()).build();
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        if (info.exported) {
            throw new SecurityException("CameraFileProvider must not be exported");
        }
        if (!info.grantUriPermissions) {
            throw new SecurityException("CameraFileProvider must grant Uri permissions");
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Only plain file names directly in the photo folder are served. */
    private File fileFor(Uri uri) throws FileNotFoundException {
        String name = uri.getLastPathSegment();
        if (name == null || uri.getPathSegments().size() != 1 || name.contains("/") || name.startsWith(".")) {
            throw new FileNotFoundException("No file for " + uri);
        }
        return new File(new File(getContext().getCacheDir(), DIR), name);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        File file;
        try {
            file = fileFor(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        if (projection == null) {
            projection = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        }
        MatrixCursor cursor = new MatrixCursor(projection, 1);
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            if (OpenableColumns.DISPLAY_NAME.equals(projection[i])) {
                row[i] = file.getName();
            } else if (OpenableColumns.SIZE.equals(projection[i])) {
                row[i] = file.length();
            }
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("insert");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

package com.mivorio.dev649829.app721431;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Content provider that serves files from the application's assets as JPEG images.
 */
public class FileAssetProvider extends ContentProvider {

    /** The asset manager for the app. */
    private AssetManager assetManager;

    private static String buildErrorMessage(final Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(final Uri uri) {
        // We only deal with jpegs.
        return "image/jpeg";
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Opening calls depend on this field, and it is set only here, so the provider must be
        // created before it serves requests.
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
        // Ignore requests to open the file directly.
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {

        // Get the real local filename that we need to be present in our asset package.
        // Strip off the path seperator.
        final String assetFileName = uri.getPath().substring(1);
        // substring never returns null, so this check never fires; a path that is null or empty
        // fails on the line above instead of reaching here.
        if (null == assetFileName) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        // Now try and open the file.
        try {
            // openFd works only on assets stored uncompressed in the package; a compressed asset
            // raises IOException and is reported as not found.
            return assetManager.openFd(assetFileName);
        } catch (IOException ioe) {
            // Callers of a provider expect FileNotFoundException, so the IOException is wrapped
            // with a message naming the requested uri.
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    /**
     * Open a file contained in the application's assets.
     *
     * @param uri The name of the file in the assets of the app.
     * @param mimeTypeFilter Ignored.
     * @param opts Ignored.
     */
    @Override
    public AssetFileDescriptor openTypedAssetFile(final Uri uri, final String mimeTypeFilter, final Bundle opts)
            throws FileNotFoundException {

        // Get the real local filename that we need to be present in our asset package.
        // Strip off the path seperator.
        final String assetFileName = uri.getPath().substring(1);
        if (null == assetFileName) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        // Now try and open the file.
        try {
            // The mime type filter is not checked, so any uri is served as its raw asset whatever
            // type the caller asked for.
            return assetManager.openFd(assetFileName);
        } catch (IOException ioe) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
                        final String[] selectionArgs, final String sortOrder) {

        // Open the asset file to get the length.
        final String assetFileName = uri.getPath().substring(1);
        // Stays 0 when the asset is missing or unreadable, and an asset of real length 0 is
        // treated the same way: both cases leave out the SIZE column below.
        long fileSize = 0;
        if (null != assetFileName) {
            try {
                AssetFileDescriptor afd = assetManager.openFd(assetFileName);
                if (null != afd) {
                    fileSize = afd.getLength();
                    // The descriptor is opened only to read its length and is closed at once; an
                    // exception on the line above skips this close.
                    afd.close();
                }
            } catch (IOException ioe) {
                // Just ignore exception on file size.
            }
        }

        // Create and fill in cursor; the size column is only present when the size is known.
        final String[] cursorNames = null == assetFileName || 0 == fileSize ?
                new String[]{ OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA} :
                new String[]{ OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        MatrixCursor matrixCursor = new MatrixCursor(cursorNames);
        if (null == assetFileName || 0 == fileSize) {
            // DATA holds the last path segment, not a filesystem path, so it cannot be opened as a
            // file; the content uri must be used.
            matrixCursor.addRow(new Object[]{ uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            matrixCursor.addRow(new Object[]{ uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment()});
        }

        return matrixCursor;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        return 0;
    }
}

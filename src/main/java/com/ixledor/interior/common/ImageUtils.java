/*
 * Static image helpers: they map an EXIF orientation to degrees, read image bounds without
 * decoding pixels, convert dp to px and resolve a content Uri to a file path. getPathFromUri
 * chooses by API level between the DocumentsContract-aware resolver and the plain MediaStore DATA
 * query, and the document path itself falls back to the plain query for MediaStore-authority URIs.
 */
package com.ixledor.interior.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class ImageUtils {

	/**
	 * Only the three pure rotations map to degrees. Every other value, including flips, transposes
	 * and undefined, gives 0.
	 */
	public static int getExifRotation(int exifOrientation) {
		int result = 0;
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
			result = 90;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
			result = 180;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
			result = 270;
		}
		return result;
	}

	public static int getImageHeight(String filePath) {

		int result = 0;

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With this flag set, decodeFile reads only the header and allocates no bitmap. If
			// decoding fails, outHeight and outWidth are set to -1, so these getters can return -1
			// as well as 0.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);
			result = options.outHeight;
		} catch (Exception e) {
		}

		return result;
	}

	public static int getImageWidth(String filePath) {
		int result = 0;

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);
			result = options.outWidth;
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Scales by display density and truncates. For example, 24 at density 2.0 gives 48, and 25 at
	 * density 1.5 gives 37.5, which becomes 37.
	 */
	public static int dpToPx(Context context, int size) {
		return (int) ((size) * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Returns the DATA column of the first row, or null if the query returns no rows.
	 */
	public static String getPathFromLegacyUri(Context context, Uri uri) {

		String result = null;

		String[] projection = new String[]{MediaStore.Images.Media.DATA};
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

		// Only the first row is read. A Uri naming one item yields at most one path.
		if (cursor.moveToFirst()) {
			int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			result = cursor.getString(columnIndex);
		}

		cursor.close();

		return result;
	}

	/**
	 * Returns "" rather than null when no path is found, except that a null from
	 * getPathFromLegacyUri is not copied into result.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getPathFromDocumentUri(Context context, Uri uri) {

		String result = "";
		String id = "";

		Logger2.logDebug("wholeID", uri.toString() + "  :  " + uri.toString());
		if (!uri.toString().contains("content://com")) {
			if (MediaStore.AUTHORITY.equals(uri.getAuthority())) {
				String legacyPath = getPathFromLegacyUri(context, uri);
				if (legacyPath != null) {
					result = legacyPath;
				}
			}

			Logger2.logDebug("wholeID 1", uri.toString() + "  :  " + uri.toString());
		}
			else {
			try {
				id = DocumentsContract.getDocumentId(uri);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Logger2.logDebug("wholeID 2", uri.toString() + "  :  " + uri.toString());
			// id stays "" when getDocumentId threw because the Uri is not a document Uri, and the
			// method returns "".
			if (id.length() > 0) {
				// URIs containing "google" and ids without ':' (such as a downloads document) are
				// skipped and return "". External storage ids are resolved as paths on the primary
				// volume. For the rest, the id part after ':' is used as the MediaStore _ID.
				if (!uri.toString().contains("google") && id.contains(":")) {
					String type = id.split(":")[0];
					id = id.split(":")[1];
					if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
						// For example, id "primary:DCIM/a.jpg" gives the external storage
						// directory plus "/DCIM/a.jpg". A non-primary volume returns "" here.
						// split(":")[1] keeps only the part between the first and second colon.
						return "primary".equalsIgnoreCase(type) ? Environment.getExternalStorageDirectory() + "/" + id : result;
					}

					String[] fileColumns = {MediaStore.Images.Media.DATA};
					Logger2.logDebug("wholeID   4", uri.toString() + "  :  " + uri.toString());
					String whereClause = MediaStore.Images.Media._ID + "=?";

					// Looks up the images table by _ID. For example, id "image:1234" queries
					// _ID=1234 and returns that row's DATA path, or "" if there is no row.
					Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, fileColumns, whereClause, new String[]{id}, null);
					int columnIndex = cursor.getColumnIndex(fileColumns[0]);

					if (cursor.moveToFirst()) {
						result = cursor.getString(columnIndex);
					}

					cursor.close();
				} else {
					Logger2.logDebug("wholeID  3", uri.toString() + "  :  " + uri.toString());
				}
			}
		}

		return result;
	}

	/**
	 * On KitKat and later the result is "" when unresolved. Below KitKat it is null when the query
	 * finds no row.
	 */
	public static String getPathFromUri(Context context, Uri uri) {


		String result = "";

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			result = getPathFromDocumentUri(context, uri);

		} else {

			result = getPathFromLegacyUri(context, uri);
		}

		return result;
	}
}

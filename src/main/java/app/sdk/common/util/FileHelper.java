package app.sdk.common.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {

    /** A content Uri of the app's FileProvider for sharing {@code file}; null when there is no file. */
    public static Uri getUri(Context context, File file) {
        // The authority is the package name plus ".fileprovider". If no FileProvider with that
        // authority is declared, getUriForFile throws.
        return file == null ? null : FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /** Copies {@code in} into {@code file}. */
    public static boolean copyToFile(InputStream in, File file) throws IOException {
        // An existing file is overwritten. The caller owns in: it is read to its end but not
        // closed here. This either returns true or throws.
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return true;
    }
}

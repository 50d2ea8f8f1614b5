/*
 * Turns file and content Uris into File objects, checks a file against a 5 MB limit, and loads
 * remote images into ImageViews with an in-memory cache. For content Uris, API 26 and above copy
 * the stream into the app cache directory, while older versions read the path from the media store
 * through getFileFromMediaStore. Downloaded bitmaps are kept in a static map keyed by URL and
 * shared by every instance, so a cached URL is shown without a new download.
 */
package app.base.touch;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageFileHelper {
    /**
     * Synchronized because download threads write to it while the UI thread reads it; no code here
     * removes entries.
     */
    private static Map<String, Bitmap> bitmapCache = Collections.synchronizedMap(new HashMap<>());

    /**
     *  将 Uri 解析为文件；API 26 及以上的 content Uri 会复制到缓存目录。
     */
    public static File resolveUriToFile(Uri fileUri, Context context) {
        // A null Uri, or a scheme other than file or content, yields null.
        if (fileUri == null)
            return null;
        File file = null;
        if (fileUri.getScheme().equals("file")) {
            file = new File(fileUri.getPath());
        } else if (fileUri.getScheme().equals("content")) {
            // 通过ContentProvider 获取文件
            if (Build.VERSION.SDK_INT >=26) {
                ContentResolver resolver = context.getContentResolver();
                // The name is the current time plus a random 1000 to 2000 ms offset; for example,
                // random 0.25 adds round(1.25 * 1000) = 1250. The extension comes from the Uri's
                // MIME type.
                String timeStamp
                        = String.valueOf(System.currentTimeMillis()+ Math.round((Math.random() + 1) * 1000));
                String suffix = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(fileUri));
                File cache = new File(context.getCacheDir()
                        .getAbsolutePath(), timeStamp + "." + suffix);
                // try-with-resources closes the input stream; on IOException the file stays null
                // and null is returned.
                try (InputStream stream = resolver.openInputStream(fileUri)) {
                    app.sdk.common.util.FileHelper.copyToFile(stream, cache);
                    file = cache;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                file = getFileFromMediaStore(fileUri, context);
            }
        }
        return file;
    }

    /**
     * 检查文件大小是否在限制范围内
     *
     * @return 如果文件大小在限制范围内返回true，否则返回false
     */
     public static boolean isFileSizeWithinLimit(File selectedFile) {
        // File.length() is 0 for a missing file, so that case passes.
        long fileSizeInBytes = selectedFile.length();
        // Uses 1024-based units: 5,242,880 bytes is exactly 5.0 and passes, and one byte more
        // fails.
        double fileSizeInMegabytes = fileSizeInBytes / 1024.0 / 1024;
         return fileSizeInMegabytes <= 5;
    }


    /**
     * For file Uris, returns the DATA path of the last matching external image, or the decoded
     * input path if none matches. For content Uris, returns the DATA column of the first row.
     * Other schemes or no row give null.
     */
    public static File getFileFromMediaStore(final  Uri uri,Context context) {
        if ("file".equals(uri.getScheme())) {
            String encodedPath = uri.getEncodedPath();
            if (encodedPath != null) {
                encodedPath = Uri.decode(encodedPath);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[] {
                                MediaStore.Images.ImageColumns._ID,
                                MediaStore.Images.ImageColumns.DATA },
                        buff.toString(), new String[] { encodedPath }, null);
                int index = 0;
                int dataIdx = 0;
                // Each row overwrites index and encodedPath, so the last matching row wins; with
                // no rows, index stays 0 and the decoded path is kept.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur
                        .moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    encodedPath = cur.getString(dataIdx);
                }
                cur.close();
                if (index == 0) {
                    //do nothing
                } else {
                    Uri u = Uri.parse("content://media/external/images/media/"
                            + index);
                }
            }
            if (encodedPath != null) {
                return new File(encodedPath);
            }
            return null;
        }else if ("content".equals(uri.getScheme())) {
            Cursor cursor = null;
            String column = MediaStore.Images.Media.DATA;
            String[] projection = { column };

            try {
                cursor = context.getContentResolver().query(uri, projection, null, null,
                        null);
                // A null cursor or an empty result falls through to the final null; the finally
                // block closes the cursor either way.
                if (cursor != null && cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndexOrThrow(column);
                    return new File(cursor.getString(column_index));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
    // 定义一个方法来加载图片
    public void loadImageFromUrl(ImageView imageView, String url) {
        // 检查缓存中是否有这个图片
        if (bitmapCache.containsKey(url)) {
            // 如果有，直接使用
            imageView.setImageBitmap(bitmapCache.get(url));
        } else {
            // 如果没有，创建一个新线程来下载图片
            new Thread() {
                @Override
                public void run() {
                    // On a cache miss the download and decode run on this thread. The bitmap
                    // reaches the view through post, so the UI update runs on the view's thread;
                    // any exception is printed and leaves the view unchanged.
                    try {
                        // 创建URL对象
                        URL imageUrl = new URL(url);
                        // 创建输入流
                        java.io.InputStream in = imageUrl.openStream();
                        // 将输入流转换为Bitmap
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        // 在主线程更新UI
                        imageView.post(() -> imageView.setImageBitmap(bitmap));
                        // 将图片添加到缓存中
                        bitmapCache.put(url, bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }
}

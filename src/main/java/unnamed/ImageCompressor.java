/*
 * Compresses a picture file on an IO thread and hands the result to a consumer on the main thread.
 * compress first reads only the bounds to pick a power-of-two sample size, then decodes at that
 * size and writes a JPEG next to the source.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/** Shrinks a photo for upload: at most 1280 pixels a side, JPEG quality 80, written beside the original. */
public class ImageCompressor {
    private static final int MAX_SIDE = 1280;

    /** Compresses off the main thread; the compressed file reaches the consumer on the main thread. */
    public static void compressWithRx(String path, Consumer<File> consumer) {
        // Any exception from compress, including the IOException for an unreadable file, goes to
        // the error handler, which shows a short toast instead of calling the consumer.
        Observable.fromCallable(() -> compress(new File(path)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, error -> ToastUtils.showShort("图片压缩失败"));
    }

    private static File compress(File source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        options.inSampleSize = 1;
        // Example: a 4000×3000 photo tries 1 (4000), then 2 (2000), then 4 (1000 ≤ 1280), so it
        // decodes near 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        // For a file that is not a picture the bounds are not filled in, so the loop stops at
        // sample 1 and this decode returns null.
        if (bitmap == null) throw new IOException("not a picture: " + source);
        // photo.png becomes compressed_photo.png.jpg; an existing file of that name is
        // overwritten.
        File target = new File(source.getParentFile(), "compressed_" + source.getName() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return target;
    }
}

// Small replacement for the Luban image compression library: downscale and re-encode images as JPEG.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Compresses image files. {@code Luban.with(context).load(files).ignoreBy(kb)
 * .setCompressListener(l).launch()} works on a background thread, file by file in order: a file
 * smaller than {@code ignoreBy} KB is handed back as it is; any other file is decoded with
 * {@link BitmapFactory} (sampled down by powers of two until its longer side is at most 1280 px)
 * and written as a JPEG of quality 80 to a new file in the context's cache directory. The listener
 * hears, on the main thread, {@code onStart()}, then {@code onSuccess(file)} for each file in turn;
 * at the first file that cannot be read or written it hears {@code onError} and the rest are
 * skipped.
 */
public final class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** Collects the files and settings of one compression run. */
    public static final class Builder {

        private final Context context;
        private final List<File> files = new ArrayList<>();
        private int ignoreByKb = 100;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
        }

        /** Adds the images to compress: {@link File}s or path {@link String}s. */
        public <T> Builder load(List<T> list) {
            for (T item : list) {
                if (item instanceof File) {
                    files.add((File) item);
                } else if (item instanceof String) {
                    files.add(new File((String) item));
                } else {
                    throw new IllegalArgumentException("Only File or String paths can be loaded");
                }
            }
            return this;
        }

        /** Files smaller than {@code kb} kilobytes are handed back uncompressed. */
        public Builder ignoreBy(int kb) {
            this.ignoreByKb = kb;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Starts compressing on a new background thread. */
        public void launch() {
            final List<File> todo = new ArrayList<>(files);
            final int threshold = ignoreByKb;
            final OnCompressListener l = listener;
            final Handler main = new Handler(Looper.getMainLooper());
            final File outDir = context.getCacheDir();
            Thread worker = new Thread(() -> {
                if (l != null) {
                    main.post(l::onStart);
                }
                for (File file : todo) {
                    final File result;
                    try {
                        result = compress(file, threshold, outDir);
                    } catch (final Exception e) {
                        if (l != null) {
                            main.post(() -> l.onError(e));
                        }
                        return;
                    }
                    if (l != null) {
                        main.post(() -> l.onSuccess(result));
                    }
                }
            }, "luban-compress");
            worker.setDaemon(true);
            worker.start();
        }
    }

    static File compress(File source, int ignoreByKb, File outDir) throws IOException {
        if (!source.isFile()) {
            throw new IOException("No such image file: " + source);
        }
        if (source.length() < ignoreByKb * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not a readable image: " + source);
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            throw new IOException("Not a readable image: " + source);
        }
        if (!outDir.isDirectory() && !outDir.mkdirs()) {
            throw new IOException("Cannot create " + outDir);
        }
        File target = new File(outDir, "luban_" + System.currentTimeMillis() + "_"
                + COUNTER.incrementAndGet() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IOException("Cannot encode " + source);
            }
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}

// Small replacement for the Luban image compression library: the compression callback.
package top.zibin.luban;

import java.io.File;

/** Told on the main thread: once at the start, then once per file (success) or on the first error. */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

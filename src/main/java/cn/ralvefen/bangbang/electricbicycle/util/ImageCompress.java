/*
 * Produces a copy of an image file, usually a smaller one, under the external storage DCIM folder
 * with a timestamp name. A caller gets the shared instance with get(), which also clears the
 * static result list, then calls compressImg. That method checks the path and size, runs compress
 * and returns the first path in the list as a File, or null. Files under the size limit are copied
 * byte for byte, while larger ones are decoded at half resolution and re-encoded at quality 50.
 */
package cn.ralvefen.bangbang.electricbicycle.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.garnotia.myutils.LogPlus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ImageCompress {
    //文件目录
    private static final String IMG_PATH = "/DCIM/";
    /**
     * Threshold in bytes, 400000, which is slightly less than 400 KiB.
     */
    private static final int  COMPRESS_LIMIT=400*1000;
    /**
     * Static and shared by every caller, created only by get(), so compressImg needs get() to have
     * run first.
     */
    private static ArrayList<String> mStrings;

    /**
     * Each call replaces the result list, then returns the one instance held by Holder.
     */
    public static ImageCompress get() {
        mStrings = new ArrayList<>();
        return Holder.img;
    }


    /**
     * The list keeps every path added since the last get(), and the File returned is always the
     * first one, so a second compression without get() returns the earlier file again.
     */
    public File compressImg(String source) {
        File file=new File(source);

        //压缩
        if (!isInvalid(source)&&file.exists()&&!"0B".equals(formetFileSize(getFileSize(new File(source))))) {
            String temp = compress(source);
            if (temp != null) {
                mStrings.add(temp);
            }
        }
        return mStrings.isEmpty() ? null : new File(mStrings.get(0));
    }


    private String compress(String source) {
        if (isInvalid(source)) {
            return null;
        }
        File file = new File(source);
        if (!file.exists()) {
            return null;
        }

        Bitmap.CompressFormat bitFormat = Bitmap.CompressFormat.JPEG;
        String imgName = String.valueOf(System.currentTimeMillis());
        // The match is case-sensitive, so "a.png" is kept as PNG but "a.PNG" is written as JPEG
        // with a .jpg name.
        if (source.endsWith("png")) {
            imgName = imgName + ".png";
            bitFormat = Bitmap.CompressFormat.PNG;
        } else {
            imgName = imgName + ".jpg";
        }

        // Builds the path as external storage root + "/DCIM/" + millis + extension, for example
        // <root>/DCIM/<millis>.jpg; two calls in the same millisecond would get the same name.
        String destPath = String.format("%s%s", String.format("%s%s", Environment.getExternalStorageDirectory(), IMG_PATH), imgName);
        LogPlus.e("lastFileName",destPath);

        long fileSize = file.length();
        // A 350000-byte file is copied unchanged, while a 500000-byte file goes on to be decoded.
        if (fileSize < COMPRESS_LIMIT) {
            //Pictures being compressed is small than {@value COMPRESS_LIMIT}
            if (!copy(source, destPath)) {
                return null;
            }
            return destPath;
        }
        BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
        // A sample size of 2 halves both width and height, so a 4000x3000 image decodes to
        // 2000x1500, a quarter of the pixels.
        factoryOptions.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(source, factoryOptions);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 50 applies to JPEG; Android ignores the quality value for PNG, which is
        // lossless.
        bitmap.compress(bitFormat, 50, bos);
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(destPath);
            fOut.write(bos.toByteArray());
            if (bitmap != null) {
                bitmap.recycle();
            }
            System.gc();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed whether or not the write succeeded, and a close failure is
            // only printed.
            try {
                bos.close();
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return destPath;
    }

    /**
     * 判定文件路径是否有效
     */
    private static boolean isInvalid(String filePath) {
        if (filePath == null) {
            return true;
        }
        if (filePath.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * 单位转换
     *
     * @param size 文件大小,单位为字节
     * @return 大小
     */
    private static String formetFileSize(long size) {

        // Pattern "#.0" always shows one decimal: 512 gives "512.0B" and 1536 gives "1.5KB".
        DecimalFormat df = new DecimalFormat("#.0");
        String fileSizeString = "";
        String wrongSize = "0B";
        if (size == 0) {
            return wrongSize;
        }
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 得到指定文件的大小
     */
    private static long getFileSize(File f) {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(f);
                try {
                    // available() on a freshly opened FileInputStream gives the bytes left to
                    // read, which is the file length up to Integer.MAX_VALUE.
                    size = fis.available();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            LogPlus.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * Copies in 1024-byte chunks and returns true only after the whole file is written; on any
     * exception it returns false, and the destination may be left partly written.
     */
    private static boolean copy(String path, String path2) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(path);
            outputStream = new FileOutputStream(path2);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 only at end of file; otherwise length is the count of bytes just
            // filled, which may be fewer than 1024.
            while ((length = inputStream.read(buffer)) != -1)
                outputStream.write(buffer, 0, length);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The instance is created when Holder is first loaded, on the first get(), and class loading
     * makes sure only one is created.
     */
    private static class Holder {
        private static ImageCompress img = new ImageCompress();
    }

}

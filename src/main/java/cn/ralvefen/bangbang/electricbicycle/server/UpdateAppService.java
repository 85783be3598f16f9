package cn.ralvefen.bangbang.electricbicycle.server;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a new app version in the background and shows its progress in a notification.
 * Extras: {@code "APK_UIL"} the file's URL, {@code "titleId"} a string resource for the
 * notification title (the app name). Each whole percent is also posted as notice 222. The
 * file goes to the app's external files dir (Downloads). When done, the installer is opened if
 * a FileProvider with the authority {@code <package>.fileprovider} is declared (needed on API
 * 24+); the notification then says where the file is and, tapped, opens the installer too.
 */
public class UpdateAppService extends IntentService {

    private static final String CHANNEL_ID = "app_update";
    private static final int NOTIFY_ID = 0x0A11;
    private static final String APK_MIME = "application/vnd.android.package-archive";

    public UpdateAppService() {
        super("UpdateAppService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("APK_UIL");
        int titleId = intent.getIntExtra("titleId", R.string.app_name);
        String title = getString(titleId);
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        createChannel();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText("正在下载新版本 0%")
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setProgress(100, 0, false);
        if (TextUtils.isEmpty(url)) {
            notifyFailed(manager, builder, "下载地址为空");
            return;
        }
        manager.notify(NOTIFY_ID, builder.build());

        File file;
        try {
            file = download(url, manager, builder);
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailed(manager, builder, "下载失败，请稍后重试");
            return;
        }

        Intent install = installIntent(file);
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setOngoing(false)
                .setAutoCancel(true)
                .setProgress(0, 0, false)
                .setContentText(install != null ? "下载完成，点击安装" : "下载完成：" + file.getAbsolutePath());
        if (install != null) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            builder.setContentIntent(PendingIntent.getActivity(this, 0, install, flags));
        }
        manager.notify(NOTIFY_ID, builder.build());
        if (install != null) {
            try {
                startActivity(install);
            } catch (Exception e) {
                // No installer to open: the notification still points at the file.
                e.printStackTrace();
            }
        }
    }

    /** Streams the URL into the target file, updating the notification and notice 222 at each whole percent. */
    private File download(String url, NotificationManagerCompat manager, NotificationCompat.Builder builder)
            throws IOException {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(getFilesDir(), "download");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, fileName(url));
        File temp = new File(dir, target.getName() + ".tmp");

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            long total = body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            builder.setProgress(100, percent, false)
                                    .setContentText("正在下载新版本 " + percent + "%");
                            manager.notify(NOTIFY_ID, builder.build());
                            // SetupActivity's progress line hears notice 222.
                            TestObServernotice.getInstance().notifyObserver(222, percent, null, null);
                        }
                    } else if (lastPercent == -1) {
                        // Unknown length: an indeterminate bar.
                        lastPercent = 0;
                        builder.setProgress(0, 0, true).setContentText("正在下载新版本");
                        manager.notify(NOTIFY_ID, builder.build());
                    }
                }
                out.flush();
            }
        } catch (IOException e) {
            temp.delete();
            throw e;
        }
        if (target.exists() && !target.delete()) {
            throw new IOException("cannot replace " + target);
        }
        if (!temp.renameTo(target)) {
            throw new IOException("cannot rename " + temp);
        }
        return target;
    }

    /** The URL's last path segment, or "update.apk" when it has none. */
    private static String fileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name) || name.contains("/")) {
            return "update.apk";
        }
        return name;
    }

    /** An intent opening the package installer on the file, or null when it can't be shared. */
    private Intent installIntent(File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            } catch (RuntimeException e) {
                // No FileProvider declared for this file: a file:// Uri may not leave the app.
                return null;
            }
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_MIME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private void notifyFailed(NotificationManagerCompat manager, NotificationCompat.Builder builder, String text) {
        builder.setSmallIcon(android.R.drawable.stat_notify_error)
                .setOngoing(false)
                .setAutoCancel(true)
                .setProgress(0, 0, false)
                .setContentText(text);
        manager.notify(NOTIFY_ID, builder.build());
    }

    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "版本更新",
                        NotificationManager.IMPORTANCE_LOW);
                nm.createNotificationChannel(channel);
            }
        }
    }
}

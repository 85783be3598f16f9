package cn.ralvefen.bangbang.electricbicycle;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.ralvefen.bangbang.electricbicycle.util.MyErrorTranslator;
import cn.ralvefen.bangbang.electricbicycle.util.RongYunManager;
import cn.ralvefen.commonlibrary.okgo.OkGoWrapper;
import cn.ralvefen.commonlibrary.utils.PrefUtil;

/**
 * The application: sets up preferences, the request wrapper's error messages and the IM before any
 * screen starts.
 */
public class App extends Application {

    private static App instance;

    public static App instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PrefUtil.init(this);
        OkGoWrapper.instance().setErrorTranslator(new MyErrorTranslator());
        RongYunManager.getInstance().init();
    }

    /**
     * The versionCode of the installed app, or 0 when the package can't be read.
     */
    public static int getVersionCode() {
        try {
            PackageInfo info = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}

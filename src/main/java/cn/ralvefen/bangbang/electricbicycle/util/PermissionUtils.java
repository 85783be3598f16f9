package cn.ralvefen.bangbang.electricbicycle.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.ralvefen.bangbang.electricbicycle.dialog.PublicDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runtime permission checks. {@link #checkPermisssion} answers at once when everything is already
 * granted; otherwise it asks the user through a headless fragment and reports the answer to the
 * callback, so the calling activity needs no onRequestPermissionsResult of its own.
 */
public final class PermissionUtils {

    private static final String FRAGMENT_TAG = "PermissionUtils.request";
    private static final int REQUEST_CODE = 0x5E1;

    private PermissionUtils() {
    }

    /**
     * Checks the permissions and requests those missing.
     *
     * @param activity    the asking screen
     * @param callBack    told the result only when a request was needed (not when this returns
     *                    true): onSuccess with all the permissions once every one is granted,
     *                    otherwise onFail with those refused
     * @param failTip     shown in a dialog leading to the app's settings when a permission was
     *                    refused for good ("don't ask again"); null or empty shows nothing
     * @param permissions the permissions needed
     * @return true when all are already granted; false when a request was started
     */
    public static boolean checkPermisssion(FragmentActivity activity, OnPeimissionCallBack callBack,
                                           String failTip, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment old = fm.findFragmentByTag(FRAGMENT_TAG);
        if (old != null) {
            fm.beginTransaction().remove(old).commitNowAllowingStateLoss();
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.callBack = callBack;
        fragment.failTip = failTip;
        fragment.all = permissions;
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        return false;
    }

    /** Result of a permission request. */
    public interface OnPeimissionCallBack {
        /** Every requested permission is granted; the list holds them all. */
        void onSuccess(List<String> permissionList);

        /** Some permissions were refused; the list holds those. */
        void onFail(List<String> permissionList);
    }

    /**
     * Invisible fragment that receives the permission result and removes itself. Public with a
     * no-argument constructor so the system can recreate it; a recreated one has no callback and
     * just removes itself.
     */
    public static class PermissionFragment extends Fragment {
        OnPeimissionCallBack callBack;
        String failTip;
        String[] all;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callBack == null) {
                removeSelf();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            FragmentActivity activity = getActivity();
            List<String> denied = new ArrayList<>();
            boolean deniedForGood = false;
            for (int i = 0; i < permissions.length; i++) {
                // A missing result counts as refused.
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                    if (i < grantResults.length && !shouldShowRequestPermissionRationale(permissions[i])) {
                        deniedForGood = true;
                    }
                }
            }
            OnPeimissionCallBack cb = callBack;
            String tip = failTip;
            List<String> allList = new ArrayList<>();
            if (all != null) {
                Collections.addAll(allList, all);
            }
            removeSelf();
            if (cb == null) {
                return;
            }
            if (permissions.length == 0) {
                // The request was interrupted (e.g. the screen was torn down): nothing was granted.
                cb.onFail(allList);
            } else if (denied.isEmpty()) {
                cb.onSuccess(allList);
            } else {
                cb.onFail(denied);
                if (deniedForGood && activity != null && !activity.isFinishing() && !TextUtils.isEmpty(tip)) {
                    showSettingsDialog(activity, tip);
                }
            }
        }

        private void removeSelf() {
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                fm.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        private static void showSettingsDialog(FragmentActivity activity, String tip) {
            new PublicDialog(activity) {
                @Override
                protected String setMessage() {
                    return tip;
                }

                @Override
                protected void setSure() {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            }.setSureBtnText("去设置").show();
        }
    }
}

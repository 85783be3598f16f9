/*
 * Receives notification callbacks from the RongCloud push library; both the arrival and the click
 * handler only pass a fixed string to LgqLogutil.e and return true.
 */
package cn.ralvefen.bangbang.electricbicycle.server;

import android.content.Context;

import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class SealNotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {

        LgqLogutil.e("融云推送111111");

        // Returning true reports the event as handled to PushMessageReceiver, and the click
        // handler does the same.
        return true;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {

        LgqLogutil.e("融云推送1111112222222222");
        return true;
    }
}

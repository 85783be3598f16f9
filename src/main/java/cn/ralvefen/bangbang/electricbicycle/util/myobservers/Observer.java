/*
 * Receives updates carrying a type, an order, a string and a bitmap.
 */
package cn.ralvefen.bangbang.electricbicycle.util.myobservers;

import android.graphics.Bitmap;

/**
 **  Describe: 订阅者类
 **/

public interface Observer {

        public void update(int UPDATE_TYPE, int order, String obj, Bitmap bitmap); //update:更新

}

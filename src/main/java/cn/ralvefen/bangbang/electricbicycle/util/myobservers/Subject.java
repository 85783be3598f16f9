/*
 * Publisher side of the observer pair: registers and unregisters Observer instances and pushes the
 * same four-field update to them.
 */
package cn.ralvefen.bangbang.electricbicycle.util.myobservers;

import android.graphics.Bitmap;

/**
 **  Describe: 发布者类
 **/
public interface Subject {
        public void addObserver(Observer observer); //添加观察者/订阅者
        public boolean removeObserver(Observer observer); //删除观察者/订阅者
        public void notifyObserver(int UPDATE_TYPE, int order, String obj, Bitmap bitmap); //通知/发布 观察者
}

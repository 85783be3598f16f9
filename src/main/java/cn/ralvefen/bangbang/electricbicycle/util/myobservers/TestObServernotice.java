package cn.ralvefen.bangbang.electricbicycle.util.myobservers;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The one publisher of the app's notices: every registered observer gets each notice.
 */
public class TestObServernotice implements Subject {

    private static final TestObServernotice INSTANCE = new TestObServernotice();

    private final List<Observer> observers = new ArrayList<>();

    public static TestObServernotice getInstance() {
        return INSTANCE;
    }

    @Override
    public void addObserver(Observer observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public boolean removeObserver(Observer observer) {
        return observers.remove(observer);
    }

    @Override
    public void notifyObserver(int UPDATE_TYPE, int order, String obj, Bitmap bitmap) {
        // A copy, so an observer may remove itself while being notified.
        for (Observer observer : new ArrayList<>(observers)) {
            observer.update(UPDATE_TYPE, order, obj, bitmap);
        }
    }
}

/*
 * Calls lazyFetchData once, the first time the fragment becomes visible, after the base visibility
 * handling has run.
 */
package cn.ralvefen.bangbang.electricbicycle.base;

public abstract class BaseLazyFragment extends BaseFragment {
    //是否已经执行过懒加载
    private Boolean isDataInitiated = false;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (!isDataInitiated) {
            isDataInitiated = true;
            lazyFetchData();
        }
    }
    protected abstract void lazyFetchData();
}

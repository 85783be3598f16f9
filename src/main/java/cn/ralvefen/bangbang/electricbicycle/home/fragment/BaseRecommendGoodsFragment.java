/*
 * Declares the abstract base for recommended-goods fragments, which must accept a key string.
 */
package cn.ralvefen.bangbang.electricbicycle.home.fragment;

import cn.ralvefen.bangbang.electricbicycle.base.BaseLazyFragment;

public abstract class BaseRecommendGoodsFragment extends BaseLazyFragment {
    public  abstract void setKey(String key);
}

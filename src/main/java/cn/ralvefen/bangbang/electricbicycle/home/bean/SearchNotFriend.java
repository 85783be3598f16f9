/*
 * Wraps a single list of ContactsBean search results.
 */
package cn.ralvefen.bangbang.electricbicycle.home.bean;

import cn.ralvefen.bangbang.electricbicycle.chat.bean.ContactsBean;

import java.util.List;

public class SearchNotFriend {
    public List<ContactsBean> list;
}

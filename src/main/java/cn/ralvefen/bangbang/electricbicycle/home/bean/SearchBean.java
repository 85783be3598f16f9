/*
 * Holds search results split into user_data and room_data, both ContactsBean lists.
 */
package cn.ralvefen.bangbang.electricbicycle.home.bean;

import cn.ralvefen.bangbang.electricbicycle.chat.bean.ContactsBean;

import java.util.List;

public class SearchBean {

    public List<ContactsBean> user_data;

    public List<ContactsBean> room_data;
}

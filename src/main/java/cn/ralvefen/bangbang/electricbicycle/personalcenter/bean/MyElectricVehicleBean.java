package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

import java.io.Serializable;

public class MyElectricVehicleBean implements Serializable {

    //id id
    //user_id 用户id
    //device_id 设备id
    //macno 设备编号
    //name 车辆名称
    //username 没意义
    //binding 0:未绑定 1:已绑定
    //is_owner 1:拥有者 2:管理员 3:车主 5:主要车主
    //status 设备状态 0:初始安装 1:流转运营中 2:移动抵押 3:固定抵押 4:入库检测 5:维修 6:回收
    //ctime 创建时间
    //不用 is_default
    public String id;
    public String macno;
    /**
     * An int here, while id and device_id are strings.
     */
    public int user_id;
    public String name;
    public long ctime;
    public String device_id;
    public int is_owner;
    public String username;
    public int binding;
    /**
     * 0 is a real state (initial install), so a missing key cannot be told apart from it.
     */
    public int status;
    public int is_default;

}

/*
 * Connects the app to the RongCloud IM SDK through a lazily created singleton. init starts the
 * SDK, registers this object as the user-info and group-info provider, sets the conversation click
 * listener and replaces all extension modules with one that offers the app's image and photo
 * plugins. connect uses the RongCloud token stored in SpUtils, and logout disconnects and clears
 * the stored token and balance. Both provider callbacks return null at once and later push the
 * fetched details into the SDK's caches.
 */
package cn.ralvefen.bangbang.electricbicycle.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.ralvefen.bangbang.electricbicycle.App;
import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.Information;
import cn.ralvefen.bangbang.electricbicycle.base.listener.MySimpleRxCallBack;
import cn.ralvefen.bangbang.electricbicycle.chat.bean.GroupMemerDetailBean;
import cn.ralvefen.bangbang.electricbicycle.chat.listener.MyConversationClickListener;
import cn.ralvefen.bangbang.electricbicycle.chat.weight.MyImagePlugin;
import cn.ralvefen.bangbang.electricbicycle.chat.weight.MyTakePhotoPlugin;
import cn.ralvefen.bangbang.electricbicycle.home.bean.FriendDetailBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RongYunManager implements RongIM.UserInfoProvider,RongIM.GroupInfoProvider {

    public void init(){
        //初始化融云的IM
        RongIM.init(App.instance().getApplicationContext(),Information.RONGYUNAppKey);
        //注册用户信息提供者
        RongIM.setUserInfoProvider(this,true);
        //注册群组消息提供者
        RongIM.setGroupInfoProvider(this,true);
        //点击用户头像和群组头像的点击事件
        RongIM.setConversationClickListener(  new MyConversationClickListener());
        SpUtils.getUserInfo();

        //清除原先的所有插件，再注册自定义插件
        initPluginEntity();
    }


    /**
     * Removes every registered module first and then registers a single DefaultExtensionModule
     * whose plugin list holds only MyImagePlugin and MyTakePhotoPlugin. This way the built-in
     * module does not add its own plugins next to them.
     */
    private void initPluginEntity(){
        clearPlugins();
        DefaultExtensionModule defaultModule = new DefaultExtensionModule() {
            @Override
            public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
                List<IPluginModule> pluginModuleList = new ArrayList<>();
               pluginModuleList.add(new MyImagePlugin());
                pluginModuleList.add(new MyTakePhotoPlugin());
                return pluginModuleList;
            }
        };
        RongExtensionManager.getInstance().registerExtensionModule(defaultModule);
    }
    private void clearPlugins(){
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        // Unregistering works on a copy, because removing modules while iterating the manager's
        // own list could change that list during the loop.
        List<IExtensionModule> external = new ArrayList<IExtensionModule>(moduleList);
        Iterator<IExtensionModule> iterator = external.iterator();
        if(external.size()>0) {
            while (iterator.hasNext()) {
                RongExtensionManager.getInstance().unregisterExtensionModule(iterator.next());
            }
        }
    }



    /**
     * Does nothing when no token is stored, so connect has to be called again once a token has
     * been saved. Connection errors are only logged, and an incorrect token is ignored.
     */
    public void connect(){
        if(TextUtils.isEmpty(SpUtils.getRongYunToken())){
           return;
        }
        RongIM.connect(SpUtils.getRongYunToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userid) {
                Log.d("TAG", "--融云连接onSuccess -- " + userid);
            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d("TAG", "--融云连接onError -- " + errorCode);
            }
            @Override
            public void onTokenIncorrect() {
            }
        });
    }


    @Override
    public UserInfo getUserInfo(final String userId) {
        if(TextUtils.isEmpty(userId)){
            return null;
        }
        Http.get().loadFriendDetail(userId).subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new MySimpleRxCallBack<FriendDetailBean>(){
                      @Override
                      public void onSuccess(FriendDetailBean friendDetailBean) {
                          super.onSuccess(friendDetailBean);
                          RongIM.getInstance().refreshUserInfoCache(new UserInfo(friendDetailBean.user_id
                                  ,friendDetailBean.nickname
                                  , Uri.parse(SystemUtil.getImgUrl(friendDetailBean.headimgurl))));
                    }
                  });
        return null;
    }

    private RongYunManager(){

    }
    /**
     * The holder class is initialized on the first getInstance call, which creates the single
     * instance lazily. The private constructor prevents any other instance.
     */
    static class RongYunHolder{
        static RongYunManager instance = new RongYunManager();
    }
    public static RongYunManager getInstance(){

        return RongYunHolder.instance;
    }


    /************************************************************************************************************************************************************
     * 退出的时候会退出融云的链接操作，清除登录状态和余额
     */
    public void  logout(){
        // Saving null for the token makes a later connect return without connecting until a new
        // token is stored.
        RongIM.getInstance().logout();
        SpUtils.saveTokenInfo(null);
        SpUtils.saveMyBlance(null);
    }

    /**************************************************************************************************************************************************************
     *  提供群组的信息给融云，用于群组设置
     */

    @Override
    public Group getGroupInfo(String groupId) {

        if(TextUtils.isEmpty(groupId)){
            return null;
        }
        Http.get().loadGroupDetail(groupId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySimpleRxCallBack<GroupMemerDetailBean>(){
                    @Override
                    public void onSuccess(GroupMemerDetailBean groupMemerDetailBean) {
                        super.onSuccess(groupMemerDetailBean);
                        // TextUtils.isEmpty is true for both null and "", so a missing avatar
                        // becomes "" before it is passed to SystemUtil.getImgUrl and Uri.parse.
                        if(TextUtils.isEmpty(groupMemerDetailBean.room_headimgurl)){
                            groupMemerDetailBean.room_headimgurl="";
                        }
                        RongIM.getInstance().refreshGroupInfoCache(
                                new Group(groupMemerDetailBean.room_id,
                                        groupMemerDetailBean.room_name,
                                        Uri.parse(SystemUtil.getImgUrl(groupMemerDetailBean.room_headimgurl))));
                    }
                });
        return null;
    }
}

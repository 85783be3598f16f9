// Backend stand-in: the chat part of the app's server (wxsite/ry/api): friendships between users,
// friend requests that are accepted or refused, and group chats (rooms) with members, a name, a
// notice, and each member's nickname in the room and reminder setting.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Goods.str;

/**
 * Seeded from chat.json: people who only take part in chat (they have no login; ids from 101 up, so
 * they never meet the ids Users gives), friendships, pending requests and rooms. The users of
 * {@link Users} and these people are looked up alike by {@link #person}.
 */
public class Chat {

    /** Friend request states, as the new friends list reads them. */
    public static final int PENDING = 1;
    public static final int ACCEPTED = 2;
    public static final int REFUSED = 3;

    private final Backend backend;
    private final Map<String, JsonObject> people = new LinkedHashMap<>();
    private final Map<String, Set<String>> friends = new HashMap<>();
    /** {from, to, status, ctime}; one request per pair and direction, the latest. */
    private final List<JsonObject> requests = new ArrayList<>();
    /** {room_id, room_name, room_headimgurl, own_user_id, type, notice, ctime, members: [{user_id, room_nickname, is_remind}]} */
    private final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    private int nextRoomId = 1;

    Chat(Backend backend) {
        this.backend = backend;
        JsonObject seed = Backend.load("chat.json");
        for (JsonElement e : seed.getAsJsonArray("people")) {
            JsonObject person = e.getAsJsonObject().deepCopy();
            people.put(str(person, "id"), person);
        }
        for (JsonElement e : seed.getAsJsonArray("friendships")) {
            JsonArray pair = e.getAsJsonArray();
            befriend(pair.get(0).getAsString(), pair.get(1).getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("requests")) {
            requests.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject().deepCopy();
            rooms.put(str(room, "room_id"), room);
            nextRoomId = Math.max(nextRoomId, Integer.parseInt(str(room, "room_id")) + 1);
        }
        backend.register("getFriendList", this::friendList);
        backend.register("getFriendListBySearch", this::searchMine);
        backend.register("searchMemberByField", this::searchMember);
        backend.register("getFriendDetail", this::friendDetail);
        backend.register("addFriend", this::addFriend);
        backend.register("applyFriendList", this::applyList);
        backend.register("editApplyFriend", this::editApply);
        backend.register("delFriend", this::delFriend);
        backend.register("getChatRoomAllList", this::roomList);
        backend.register("getChatRoomDetail", this::roomDetail);
        backend.register("addChatRoom", this::addRoom);
        backend.register("inviteJoinFriendList", this::inviteList);
        backend.register("inviteJoinChatRoom", this::invite);
        backend.register("quitChatRoom", this::quit);
        backend.register("editChatName", this::editName);
        backend.register("editChatRemind", this::editRemind);
        backend.register("editChatRoomNotice", this::editNotice);
        backend.register("editMyChatNickname", this::editNickname);
    }

    // ---- state, for other parts and tests ----

    /** A user of {@link Users} or a chat-only person; null if there is none with this id. */
    public JsonObject person(String id) {
        JsonObject user = backend.users.byId(id);
        return user != null ? user : people.get(id);
    }

    public boolean areFriends(String a, String b) {
        return friendsOf(a).contains(b);
    }

    /** The ids of a user's friends, in the order they became friends. */
    public Set<String> friendsOf(String id) {
        Set<String> set = friends.get(id);
        return set == null ? Collections.<String>emptySet() : Collections.unmodifiableSet(set);
    }

    /** The request from one user to another, or null. */
    public JsonObject request(String from, String to) {
        for (JsonObject request : requests) {
            if (str(request, "from").equals(from) && str(request, "to").equals(to)) {
                return request;
            }
        }
        return null;
    }

    public JsonObject room(String roomId) {
        return rooms.get(roomId);
    }

    /** A member's entry in a room, or null when the user is not in it. */
    public JsonObject member(JsonObject room, String userId) {
        for (JsonElement e : room.getAsJsonArray("members")) {
            if (str(e.getAsJsonObject(), "user_id").equals(userId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void befriend(String a, String b) {
        friends.computeIfAbsent(a, k -> new LinkedHashSet<>()).add(b);
        friends.computeIfAbsent(b, k -> new LinkedHashSet<>()).add(a);
    }

    /** The friend number the profile shows, and that a user can be searched by. */
    static String ryNo(String id) {
        return "BB" + (100000 + Integer.parseInt(id));
    }

    // ---- friends ----

    private JsonObject contact(JsonObject person) {
        JsonObject bean = new JsonObject();
        bean.addProperty("user_id", str(person, "id"));
        bean.addProperty("nickname", str(person, "nickname"));
        bean.addProperty("headimgurl", str(person, "headimgurl"));
        return bean;
    }

    private Object friendList(Backend.Call call) {
        JsonArray list = new JsonArray();
        for (String id : friendsOf(str(call.user(), "id"))) {
            list.add(contact(person(id)));
        }
        return list;
    }

    /** My friends whose nickname holds the text or whose mobile is it, and my rooms whose name holds it. */
    private Object searchMine(Backend.Call call) {
        String me = str(call.user(), "id");
        String key = keyOf(call);
        JsonArray users = new JsonArray();
        for (String id : friendsOf(me)) {
            JsonObject friend = person(id);
            if (str(friend, "nickname").contains(key) || str(friend, "mobile").equals(key)) {
                users.add(contact(friend));
            }
        }
        JsonArray found = new JsonArray();
        for (JsonObject room : rooms.values()) {
            if (member(room, me) != null && str(room, "room_name").contains(key)) {
                found.add(roomBean(room));
            }
        }
        JsonObject data = new JsonObject();
        data.add("user_data", users);
        data.add("room_data", found);
        return data;
    }

    /** Users not yet my friends (nor me) whose mobile or friend number is the text. */
    private Object searchMember(Backend.Call call) {
        String me = str(call.user(), "id");
        String key = keyOf(call);
        List<JsonObject> found = new ArrayList<>();
        JsonObject user = backend.users.byMobile(key);
        if (user != null) {
            found.add(user);
        }
        for (JsonObject person : people.values()) {
            if (str(person, "mobile").equals(key)) {
                found.add(person);
            }
        }
        if (key.toUpperCase().matches("BB1\\d{5}")) {
            JsonObject person = person(String.valueOf(Integer.parseInt(key.substring(2)) - 100000));
            if (person != null && !found.contains(person)) {
                found.add(person);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject person : found) {
            String id = str(person, "id");
            if (!id.equals(me) && !areFriends(me, id)) {
                list.add(contact(person));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private static String keyOf(Backend.Call call) {
        String key = call.param("search_content").trim();
        if (key.isEmpty()) {
            throw new Backend.Refusal("请输入搜索关键字");
        }
        return key;
    }

    private JsonObject target(Backend.Call call) {
        JsonObject target = person(call.param("target_user_id"));
        if (target == null) {
            throw new Backend.Refusal("用户不存在");
        }
        return target;
    }

    private Object friendDetail(Backend.Call call) {
        String me = str(call.user(), "id");
        JsonObject target = target(call);
        String id = str(target, "id");
        JsonObject bean = new JsonObject();
        bean.addProperty("user_id", id);
        for (String field : new String[]{"username", "nickname", "headimgurl", "province", "province_name",
                "city", "city_name", "district", "district_name"}) {
            bean.addProperty(field, str(target, field));
        }
        bean.addProperty("sex", target.has("sex") ? target.get("sex").getAsInt() : 0);
        bean.addProperty("is_friend", areFriends(me, id) ? 1 : 0);
        bean.addProperty("ry_no", ryNo(id));
        return bean;
    }

    /**
     * Asks the target to be my friend. When the target has already asked me, this accepts that
     * request instead.
     */
    private Object addFriend(Backend.Call call) {
        String me = str(call.user(), "id");
        String to = str(target(call), "id");
        if (to.equals(me)) {
            throw new Backend.Refusal("不能添加自己为好友");
        }
        if (areFriends(me, to)) {
            throw new Backend.Refusal("对方已经是您的好友");
        }
        JsonObject theirs = request(to, me);
        if (theirs != null && theirs.get("status").getAsInt() == PENDING) {
            theirs.addProperty("status", ACCEPTED);
            befriend(me, to);
            return new JsonObject();
        }
        JsonObject mine = request(me, to);
        if (mine != null && mine.get("status").getAsInt() == PENDING) {
            throw new Backend.Refusal("已发送过好友申请，请等待对方验证");
        }
        requests.remove(mine);
        JsonObject request = new JsonObject();
        request.addProperty("from", me);
        request.addProperty("to", to);
        request.addProperty("status", PENDING);
        request.addProperty("ctime", System.currentTimeMillis() / 1000);
        requests.add(request);
        return new JsonObject();
    }

    /** The requests made to me, latest first, each with the applicant. */
    private Object applyList(Backend.Call call) {
        String me = str(call.user(), "id");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject request : requests) {
            if (str(request, "to").equals(me)) {
                mine.add(request);
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("ctime").getAsLong(), a.get("ctime").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject request : mine) {
            JsonObject bean = contact(person(str(request, "from")));
            bean.addProperty("status", request.get("status").getAsInt());
            list.add(bean);
        }
        return list;
    }

    /** op_type 1 accepts the target's pending request to me, 2 refuses it. */
    private Object editApply(Backend.Call call) {
        String me = str(call.user(), "id");
        String from = call.param("target_user_id");
        String op = call.param("op_type");
        if (!op.equals("1") && !op.equals("2")) {
            throw new Backend.Refusal("操作类型错误");
        }
        JsonObject request = request(from, me);
        if (request == null || request.get("status").getAsInt() != PENDING) {
            throw new Backend.Refusal("该好友申请不存在或已处理");
        }
        if (op.equals("1")) {
            request.addProperty("status", ACCEPTED);
            befriend(me, from);
        } else {
            request.addProperty("status", REFUSED);
        }
        return new JsonObject();
    }

    /** Ends the friendship on both sides. */
    private Object delFriend(Backend.Call call) {
        String me = str(call.user(), "id");
        String other = call.param("target_user_id");
        if (!areFriends(me, other)) {
            throw new Backend.Refusal("对方不是您的好友");
        }
        friends.get(me).remove(other);
        friends.get(other).remove(me);
        return new JsonObject();
    }

    // ---- rooms ----

    private JsonObject roomBean(JsonObject room) {
        JsonObject bean = new JsonObject();
        bean.addProperty("room_id", str(room, "room_id"));
        bean.addProperty("room_name", str(room, "room_name"));
        bean.addProperty("headimgurl", str(room, "room_headimgurl"));
        bean.addProperty("member_num", room.getAsJsonArray("members").size());
        return bean;
    }

    /** The room of the call's room_id, which the user must be a member of. */
    private JsonObject myRoom(Backend.Call call, String me) {
        JsonObject room = rooms.get(call.param("room_id"));
        if (room == null) {
            throw new Backend.Refusal("群聊不存在");
        }
        if (member(room, me) == null) {
            throw new Backend.Refusal("您不是该群成员");
        }
        return room;
    }

    private Object roomList(Backend.Call call) {
        String me = str(call.user(), "id");
        JsonArray list = new JsonArray();
        for (JsonObject room : rooms.values()) {
            if (member(room, me) != null) {
                list.add(roomBean(room));
            }
        }
        return list;
    }

    private Object roomDetail(Backend.Call call) {
        String me = str(call.user(), "id");
        JsonObject room = myRoom(call, me);
        JsonObject mine = member(room, me);
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"room_id", "room_name", "room_headimgurl", "own_user_id", "notice"}) {
            bean.addProperty(field, str(room, field));
        }
        bean.addProperty("type", room.get("type").getAsInt());
        bean.addProperty("room_nickname", str(mine, "room_nickname"));
        bean.addProperty("is_remind", mine.get("is_remind").getAsInt());
        JsonArray members = new JsonArray();
        for (JsonElement e : room.getAsJsonArray("members")) {
            JsonObject member = contact(person(str(e.getAsJsonObject(), "user_id")));
            member.addProperty("room_nickname", str(e.getAsJsonObject(), "room_nickname"));
            members.add(member);
        }
        bean.addProperty("member_count", members.size());
        bean.add("member_info", members);
        return bean;
    }

    /** Ids of the comma-separated param that are not me, each of them a friend of mine. */
    private List<String> friendIds(Backend.Call call, String param, String me) {
        List<String> ids = new ArrayList<>();
        for (String id : call.param(param).split(",")) {
            id = id.trim();
            if (id.isEmpty() || id.equals(me) || ids.contains(id)) {
                continue;
            }
            if (person(id) == null) {
                throw new Backend.Refusal("用户不存在");
            }
            if (!areFriends(me, id)) {
                throw new Backend.Refusal("只能邀请好友加入群聊");
            }
            ids.add(id);
        }
        return ids;
    }

    private static JsonObject newMember(String userId) {
        JsonObject member = new JsonObject();
        member.addProperty("user_id", userId);
        member.addProperty("room_nickname", "");
        member.addProperty("is_remind", 1);
        return member;
    }

    /** A room of me (its owner) and the chosen friends, named after the first members. */
    private Object addRoom(Backend.Call call) {
        JsonObject user = call.user();
        String me = str(user, "id");
        List<String> ids = friendIds(call, "member_ids", me);
        if (ids.isEmpty()) {
            throw new Backend.Refusal("请选择群成员");
        }
        JsonObject room = new JsonObject();
        room.addProperty("room_id", String.valueOf(nextRoomId++));
        StringBuilder name = new StringBuilder(str(user, "nickname"));
        JsonArray members = new JsonArray();
        members.add(newMember(me));
        for (String id : ids) {
            members.add(newMember(id));
            if (members.size() <= 3) {
                name.append("、").append(str(person(id), "nickname"));
            }
        }
        room.addProperty("room_name", name.toString());
        room.addProperty("room_headimgurl", "");
        room.addProperty("own_user_id", me);
        room.addProperty("type", 0);
        room.addProperty("notice", "");
        room.addProperty("ctime", System.currentTimeMillis() / 1000);
        room.add("members", members);
        rooms.put(str(room, "room_id"), room);
        return roomBean(room);
    }

    /** My friends, each marked whether already in the room, whose nickname holds search_content. */
    private Object inviteList(Backend.Call call) {
        String me = str(call.user(), "id");
        JsonObject room = myRoom(call, me);
        String key = call.param("search_content").trim();
        JsonArray list = new JsonArray();
        for (String id : friendsOf(me)) {
            JsonObject friend = person(id);
            if (str(friend, "nickname").contains(key)) {
                JsonObject bean = contact(friend);
                bean.addProperty("is_room_member", member(room, id) != null ? 1 : 0);
                list.add(bean);
            }
        }
        return list;
    }

    private Object invite(Backend.Call call) {
        String me = str(call.user(), "id");
        JsonObject room = myRoom(call, me);
        int added = 0;
        for (String id : friendIds(call, "user_ids", me)) {
            if (member(room, id) == null) {
                room.getAsJsonArray("members").add(newMember(id));
                added++;
            }
        }
        if (added == 0) {
            throw new Backend.Refusal("请选择要邀请的好友");
        }
        return new JsonObject();
    }

    /** Leaves the room; an owner who leaves hands it to the next member, and the last one ends it. */
    private Object quit(Backend.Call call) {
        String me = str(call.user(), "id");
        JsonObject room = myRoom(call, me);
        JsonArray members = room.getAsJsonArray("members");
        members.remove(member(room, me));
        if (members.size() == 0) {
            rooms.remove(str(room, "room_id"));
        } else if (str(room, "own_user_id").equals(me)) {
            room.addProperty("own_user_id", str(members.get(0).getAsJsonObject(), "user_id"));
        }
        return new JsonObject();
    }

    private Object editName(Backend.Call call) {
        JsonObject room = myRoom(call, str(call.user(), "id"));
        String name = call.param("room_name").trim();
        if (name.isEmpty()) {
            throw new Backend.Refusal("群名称不能为空");
        }
        room.addProperty("room_name", name);
        return new JsonObject();
    }

    /** is_remind 1 reminds me of the room's messages, 0 is do-not-disturb. */
    private Object editRemind(Backend.Call call) {
        String me = str(call.user(), "id");
        JsonObject room = myRoom(call, me);
        String remind = call.param("is_remind");
        if (!remind.equals("0") && !remind.equals("1")) {
            throw new Backend.Refusal("参数错误");
        }
        member(room, me).addProperty("is_remind", Integer.parseInt(remind));
        return new JsonObject();
    }

    private Object editNotice(Backend.Call call) {
        String me = str(call.user(), "id");
        JsonObject room = myRoom(call, me);
        if (!str(room, "own_user_id").equals(me)) {
            throw new Backend.Refusal("只有群主可以发布群公告");
        }
        room.addProperty("notice", call.param("notice"));
        return new JsonObject();
    }

    /** My nickname in the room; empty clears it. */
    private Object editNickname(Backend.Call call) {
        String me = str(call.user(), "id");
        JsonObject room = myRoom(call, me);
        member(room, me).addProperty("room_nickname", call.param("nickname").trim());
        return new JsonObject();
    }

}

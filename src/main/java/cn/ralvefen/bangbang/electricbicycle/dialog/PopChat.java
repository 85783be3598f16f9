package cn.ralvefen.bangbang.electricbicycle.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.chat.activity.CreateGroupActivity;
import cn.ralvefen.bangbang.electricbicycle.chat.activity.SearchContactsActivity;

/**
 * The chat "+" menu: a small popup under the anchor with "发起群聊" (start a group chat) and
 * "添加好友" (add a friend).
 */
public final class PopChat {

    private PopChat() {
    }

    /**
     * Shows the menu below {@code anchor}, right-aligned with it, and returns the window so the
     * caller can tell whether it is still showing. Touching outside or Back closes it.
     */
    public static PopupWindow show(Context context, View anchor) {
        View content = LayoutInflater.from(context).inflate(R.layout.pop_chat, null, false);
        final PopupWindow window = new PopupWindow(content,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);

        content.findViewById(R.id.tvPopCreateGroup).setOnClickListener(v -> {
            window.dismiss();
            CreateGroupActivity.start(context, CreateGroupActivity.CREATE_CHAT_GROUP_TYPE, null, null);
        });
        content.findViewById(R.id.tvPopAddFriend).setOnClickListener(v -> {
            window.dismiss();
            SearchContactsActivity.start(context, SearchContactsActivity.SEARCH_ADD_FRIENDS_TYPE);
        });

        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int xOff = anchor.getWidth() - content.getMeasuredWidth();
        window.showAsDropDown(anchor, xOff, 0);
        return window;
    }
}

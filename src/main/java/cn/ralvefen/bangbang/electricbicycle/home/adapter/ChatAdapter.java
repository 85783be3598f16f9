/*
 * Customises the rows of a Rong IM conversation list: newView inflates the item_chart layout for
 * each new row and caches its image and three text views in a ViewHolder stored as the row's tag,
 * which bindView reads back when a row is filled. getItemId returns the row position, so ids
 * follow position rather than any conversation.
 */
package cn.ralvefen.bangbang.electricbicycle.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

public class ChatAdapter extends ConversationListAdapter {
    LayoutInflater mInflater;
    Context mContext;
    public ChatAdapter(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }



    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        View view = mInflater.inflate(R.layout.item_chart, group, false);
        ViewHolder holder = new ViewHolder();
        holder.ivImage = view.findViewById(R.id.ivImage);
        holder.name = view.findViewById(R.id.tvName);
        holder.conversation = view.findViewById(R.id.tvConversation);
        holder.time = view.findViewById(R.id.tvTime);
        // The tag lets bindView reach the child views of a recycled row without searching the
        // layout again.
        view.setTag(holder);
        return view;
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        final ViewHolder holder = (ViewHolder) v.getTag();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        public ImageView ivImage;
        public TextView name;
        public TextView conversation;
        public TextView time;
    }
}

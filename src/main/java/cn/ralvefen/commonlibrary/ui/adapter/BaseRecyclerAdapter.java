package cn.ralvefen.commonlibrary.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of T. Subclasses give the row layout for each view type and
 * bind a row through CommonHolder. Every data change (setNewData, appendData, addData) notifies the
 * whole data set. Row taps go to the OnItemClickListener with the adapter position.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.CommonHolder> {

    /**
     * The adapter's live list. getData() returns this same list.
     */
    protected List<T> mData = new ArrayList<>();

    private OnItemClickListener mItemClickListener;

    /**
     * The layout inflated for rows of viewType.
     */
    public abstract int getItemLayoutId(int viewType);

    @Override
    public abstract void onBindViewHolder(CommonHolder holder, int position);

    /**
     * Creates the holder through createCommonHolder and wires the row click. The listener is read
     * at tap time, so it may be set after the rows exist.
     */
    @Override
    public CommonHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final CommonHolder holder = createCommonHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(parent, holder, position);
                }
            }
        });
        return holder;
    }

    /**
     * Inflates getItemLayoutId(viewType) into a new holder. Override to supply a ready-made view,
     * e.g. a header.
     */
    public CommonHolder createCommonHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return new CommonHolder(view);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * The live list: changes made to it show after the caller notifies the adapter.
     */
    public List<T> getData() {
        return mData;
    }

    /**
     * Replaces the data with a new list holding data's items (none if data is null) and redraws.
     * Later changes to the caller's list do not reach the adapter.
     */
    public void setNewData(List<? extends T> data) {
        mData = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        notifyDataSetChanged();
    }

    /**
     * Adds data's items at the end and redraws. A null list changes nothing.
     */
    public void appendData(List<? extends T> data) {
        if (data == null) {
            return;
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Adds one item at the end and redraws.
     */
    public void addData(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Receives row taps. position is the holder's adapter position at tap time.
     */
    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, CommonHolder holder, int position);
    }

    /**
     * A holder that finds views in its row by id and caches them.
     */
    public static class CommonHolder extends RecyclerView.ViewHolder {

        private final SparseArray<View> mViews = new SparseArray<>();

        public CommonHolder(View itemView) {
            super(itemView);
        }

        /**
         * The view with id inside the row, or null if the row has none.
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                if (view != null) {
                    mViews.put(id, view);
                }
            }
            return (V) view;
        }

        public TextView getText(int id) {
            return getView(id);
        }

        public ImageView getImage(int id) {
            return getView(id);
        }

        /**
         * Sets the text of the TextView with id.
         */
        public void setText(int id, CharSequence text) {
            TextView textView = getView(id);
            textView.setText(text);
        }

        public Context getContext() {
            return itemView.getContext();
        }

        public Resources getResource() {
            return itemView.getResources();
        }
    }
}

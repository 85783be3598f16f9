package cn.ralvefen.commonlibrary.utils.rv_tool;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

/**
 * Ties an empty view to a RecyclerView's adapter: after every change the adapter reports, the
 * empty view is shown when the adapter holds no data and hidden otherwise. Only the empty view's
 * visibility changes; the list stays as it is. For a BaseRecyclerAdapter "no data" means an empty
 * getData(), so a header row does not count; for other adapters it means getItemCount() == 0.
 */
public class EmptyRecyclerView {

    private final RecyclerView.Adapter<?> mAdapter;
    private final View mEmptyView;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            checkEmpty();
        }
    };

    private EmptyRecyclerView(RecyclerView.Adapter<?> adapter, View emptyView) {
        mAdapter = adapter;
        mEmptyView = emptyView;
    }

    /**
     * Binds emptyView to the adapter recyclerView has now (a later setAdapter is not followed)
     * and sets its visibility at once from the current contents. The adapter must be set before
     * this call.
     *
     * @throws IllegalStateException if recyclerView has no adapter yet
     */
    public static EmptyRecyclerView bind(RecyclerView recyclerView, View emptyView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("Set the RecyclerView's adapter before binding an empty view");
        }
        EmptyRecyclerView binding = new EmptyRecyclerView(adapter, emptyView);
        adapter.registerAdapterDataObserver(binding.mObserver);
        binding.checkEmpty();
        return binding;
    }

    /**
     * Hides the empty view until the adapter next reports a change, e.g. so no empty state shows
     * before the first response arrives.
     */
    public void hindEmptyView() {
        mEmptyView.setVisibility(View.GONE);
    }

    private void checkEmpty() {
        boolean empty;
        if (mAdapter instanceof BaseRecyclerAdapter) {
            empty = ((BaseRecyclerAdapter<?>) mAdapter).getData().isEmpty();
        } else {
            empty = mAdapter.getItemCount() == 0;
        }
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}

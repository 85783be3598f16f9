// Small replacement for the MultiStateView library's MultiStateView (com.kennyc.view).
package com.kennyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A FrameLayout that shows one of four views: the content (the child given in XML), or an error,
 * empty or loading view. Those three are layouts named in XML by the attributes
 * {@code msv_errorView}, {@code msv_emptyView} and {@code msv_loadingView}, inflated into this
 * layout when it is created; {@code msv_viewState} picks the first state (content by default).
 * Only the view of the current state is visible.
 */
public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_UNKNOWN = -1;
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private View contentView;
    private View errorView;
    private View emptyView;
    private View loadingView;
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("msv_errorView".equals(name)) {
                errorView = inflateState(inflater, attrs.getAttributeResourceValue(i, 0));
            } else if ("msv_emptyView".equals(name)) {
                emptyView = inflateState(inflater, attrs.getAttributeResourceValue(i, 0));
            } else if ("msv_loadingView".equals(name)) {
                loadingView = inflateState(inflater, attrs.getAttributeResourceValue(i, 0));
            } else if ("msv_viewState".equals(name)) {
                viewState = parseState(attrs, i);
            }
        }
        applyState();
    }

    private View inflateState(LayoutInflater inflater, int layoutId) {
        if (layoutId == 0) {
            return null;
        }
        View view = inflater.inflate(layoutId, this, false);
        super.addView(view, -1, view.getLayoutParams());
        return view;
    }

    /** The state attribute may arrive as an enum value, a number or a state name. */
    private static int parseState(AttributeSet attrs, int index) {
        String value = attrs.getAttributeValue(index);
        if (value != null) {
            String v = value.trim().toLowerCase();
            if (v.equals("content")) {
                return VIEW_STATE_CONTENT;
            } else if (v.equals("error")) {
                return VIEW_STATE_ERROR;
            } else if (v.equals("empty")) {
                return VIEW_STATE_EMPTY;
            } else if (v.equals("loading")) {
                return VIEW_STATE_LOADING;
            }
        }
        int state = attrs.getAttributeIntValue(index, VIEW_STATE_CONTENT);
        return state >= VIEW_STATE_CONTENT && state <= VIEW_STATE_LOADING ? state : VIEW_STATE_CONTENT;
    }

    /** Any child other than the state views is the content. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child != errorView && child != emptyView && child != loadingView) {
            contentView = child;
        }
        super.addView(child, index, params);
        applyState();
    }

    /** Shows the view of {@code state} (one of the VIEW_STATE_ constants) and hides the others. */
    public void setViewState(int state) {
        if (state == viewState) {
            return;
        }
        viewState = state;
        applyState();
    }

    /** The current state, one of the VIEW_STATE_ constants. */
    public int getViewState() {
        return viewState;
    }

    /** The view shown for {@code state}, or null if the layout gave none. */
    public View getView(int state) {
        switch (state) {
            case VIEW_STATE_CONTENT:
                return contentView;
            case VIEW_STATE_ERROR:
                return errorView;
            case VIEW_STATE_EMPTY:
                return emptyView;
            case VIEW_STATE_LOADING:
                return loadingView;
            default:
                return null;
        }
    }

    private void applyState() {
        show(contentView, VIEW_STATE_CONTENT);
        show(errorView, VIEW_STATE_ERROR);
        show(emptyView, VIEW_STATE_EMPTY);
        show(loadingView, VIEW_STATE_LOADING);
    }

    private void show(View view, int state) {
        if (view != null) {
            view.setVisibility(state == viewState ? VISIBLE : GONE);
        }
    }
}

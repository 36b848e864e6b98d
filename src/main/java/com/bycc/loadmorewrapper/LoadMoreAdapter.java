/*
 * Wraps another RecyclerView adapter, passing its positions, types, ids and holders straight
 * through and adding a footer at position inner.getItemCount(). The footer frame is refilled on
 * each bind from loadFailed, the Enabled handle's flag and showNoMore. Loads are asked for from
 * the scroll listener set up by into and from each footer bind, both through askMore, whose
 * loading flag allows one request until the inner adapter reports a change or setLoadFailed runs.
 */
package com.bycc.loadmorewrapper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The wrapped adapter's rows plus one footer row: the loading view while more may come, the
 * no-more view once loading is switched off, or the failed view. When the footer comes into sight
 * and loading is on, the listener is asked once for the next page; new rows allow the next ask.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer view type; an inner view type of the same value would be treated as the footer.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE - 7;

    public interface OnLoadMoreListener {
        void onLoadMore(Enabled enabled);
    }

    /** The handle the listener gets to switch loading off (end of the data). */
    public class Enabled {
        private boolean loadMoreEnabled = true;

        public void setLoadMoreEnabled(boolean enabled) {
            loadMoreEnabled = enabled;
            // The footer is the last row, so it is rebound to show the view that fits the new
            // state.
            notifyItemChanged(getItemCount() - 1);
        }

        public boolean getLoadMoreEnabled() {
            return loadMoreEnabled;
        }
    }

    private final RecyclerView.Adapter inner;
    private final Enabled enabled = new Enabled();
    /**
     * The most recently inflated loading view, replaced on each footer bind that shows it.
     */
    public View mFooterView;
    private int footerRes = View.NO_ID;
    private int noMoreRes = View.NO_ID;
    private int failedRes = View.NO_ID;
    private boolean showNoMore;
    private boolean loadFailed;
    private boolean loading;
    private OnLoadMoreListener listener;
    private RecyclerView recyclerView;

    LoadMoreAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
        // Inner changes are forwarded at the same positions since the footer is last; except for
        // moves, each also clears loading so the next footer sighting can ask again.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loading = false;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                loading = false;
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                loading = false;
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                loading = false;
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public LoadMoreAdapter setFooterView(int layoutRes) {
        footerRes = layoutRes;
        return this;
    }

    public LoadMoreAdapter setNoMoreView(int layoutRes) {
        noMoreRes = layoutRes;
        return this;
    }

    public LoadMoreAdapter setLoadFailedView(int layoutRes) {
        failedRes = layoutRes;
        return this;
    }

    public LoadMoreAdapter setShowNoMoreEnabled(boolean show) {
        showNoMore = show;
        return this;
    }

    public LoadMoreAdapter setListener(OnLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.enabled.setLoadMoreEnabled(enabled);
    }

    public void setLoadFailed(boolean failed) {
        loadFailed = failed;
        // Also clears loading; while failed is true askMore asks nothing, so a retry needs
        // setLoadFailed(false).
        loading = false;
        notifyItemChanged(getItemCount() - 1);
    }

    public LoadMoreAdapter into(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                // Only linear layout managers (grid ones extend LinearLayoutManager) trigger from
                // scrolling; the footer bind asks for any manager.
                if (lm instanceof LinearLayoutManager
                        && ((LinearLayoutManager) lm).findLastVisibleItemPosition() == getItemCount() - 1) {
                    askMore();
                }
            }
        });
        return this;
    }

    private void askMore() {
        // Asks at most once until loading is cleared, and not after a failure, once loading is
        // switched off, or without a listener.
        if (!loading && !loadFailed && enabled.loadMoreEnabled && listener != null) {
            loading = true;
            listener.onLoadMore(enabled);
        }
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return position == inner.getItemCount() ? RecyclerView.NO_ID : inner.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            // An empty frame whose content is swapped on every bind, so one holder serves all
            // footer states.
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            inner.onBindViewHolder(holder, position);
            return;
        }
        FrameLayout frame = (FrameLayout) holder.itemView;
        frame.removeAllViews();
        // Failed view first, then the loading view while enabled, then the no-more view if shown,
        // else nothing. Example: not failed, loading off, showNoMore on gives noMoreRes; a layout
        // never set leaves the frame empty.
        int res = loadFailed ? failedRes : enabled.loadMoreEnabled ? footerRes : showNoMore ? noMoreRes : View.NO_ID;
        if (res != View.NO_ID) {
            // Inflated against the frame without attaching, so it gets frame layout params before
            // addView.
            View view = LayoutInflater.from(frame.getContext()).inflate(res, frame, false);
            if (res == footerRes) {
                mFooterView = view;
            }
            frame.addView(view);
        }
        if (enabled.loadMoreEnabled && recyclerView != null) {
            // Posted so the listener, which may change the data, runs after the layout pass
            // binding this footer; it also asks for the next page when a short list shows the
            // footer without scrolling.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    askMore();
                }
            });
        }
    }
}

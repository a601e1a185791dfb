package com.chad.library.adapter.base;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.animation.BaseAnimation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in (stubs/) for the list-adapter library, which is not served: a RecyclerView adapter over a
 * list, one row layout, a row animation, a tap listener and load-more that asks for the next page
 * as the last rows show. It holds only the members that the app calls.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /** Load-more states. */
    public static final int LOAD_IDLE = 0, LOAD_RUNNING = 1, LOAD_FAILED = 2, LOAD_END = 3;

    /** Tap on a row. */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** Asked for the next page. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public Context mContext;
    public int loadMoreStatus = LOAD_IDLE;
    private final int layoutResId;
    private List<T> data;
    private BaseAnimation animation;
    private boolean firstOnly;
    private int lastAnimatedPosition = -1;
    private int preLoadNumber = 1;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    /** Binds one row. */
    public abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    /**
     * Throws for a position out of range, where the library's getItem returns null.
     */
    public T getItem(int position) {
        return data.get(position);
    }

    /** Appends rows. */
    public void addData(Collection<? extends T> newData) {
        int start = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public void openLoadAnimation(BaseAnimation animation) {
        this.animation = animation;
    }

    /** Animate a row only the first time it shows. */
    public void isFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    /** Ask for more when a row this close to the end is bound. */
    public void setPreLoadNumber(int preLoadNumber) {
        this.preLoadNumber = preLoadNumber;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
    }

    /** This page is in; more may be asked for. */
    public void loadMoreComplete() {
        loadMoreStatus = LOAD_IDLE;
    }

    /** No more data. */
    public void loadMoreEnd(boolean gone) {
        // gone is ignored here; in the library it decides whether the load-more footer is hidden.
        loadMoreStatus = LOAD_END;
    }

    /** The page failed to load. */
    public void loadMoreFail() {
        loadMoreStatus = LOAD_FAILED;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        K holder = (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position));
        if (loadMoreListener != null && loadMoreStatus == LOAD_IDLE
                && position >= getItemCount() - preLoadNumber) {
            loadMoreStatus = LOAD_RUNNING;
            recyclerView.post(loadMoreListener::onLoadMoreRequested);
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        int position = holder.getLayoutPosition();
        if (animation != null && (!firstOnly || position > lastAnimatedPosition)) {
            for (Animator animator : animation.getAnimators(holder.itemView)) {
                animator.start();
            }
            lastAnimatedPosition = position;
        }
    }
}

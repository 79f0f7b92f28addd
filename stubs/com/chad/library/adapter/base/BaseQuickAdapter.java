// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), not served by any
// registry here: a RecyclerView adapter over a list that inflates one item layout, binds each item
// through convert, and reports item and child clicks to its listeners.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildLongClickListener {
        boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemChildLongClickListener onItemChildLongClickListener;
    private LinearLayout mHeaderLayout;
    public static final int HEADER_VIEW = 0x00000111;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    // ---- data ----

    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void replaceData(@NonNull Collection<? extends T> data) {
        if (data != mData) {
            List<T> copy = new ArrayList<>(data);
            mData.clear();
            mData.addAll(copy);
        }
        notifyDataSetChanged();
    }

    public void addData(@NonNull T data) {
        mData.add(data);
        notifyItemInserted(mData.size() + getHeaderLayoutCount() - 1);
    }

    public void addData(int position, @NonNull T data) {
        mData.add(position, data);
        notifyItemInserted(position + getHeaderLayoutCount());
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start + getHeaderLayoutCount(), newData.size());
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position + getHeaderLayoutCount());
    }

    @NonNull
    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Header views stack in one vertical layout, shown as the first row once any is added. */
    public int addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        if (mHeaderLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
        return mHeaderLayout.getChildCount() - 1;
    }

    /** 1 while the header layout holds views, else 0; data positions are shifted by it. */
    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** No footer views are ever added here. */
    public int getFooterLayoutCount() {
        return 0;
    }

    // ---- listeners ----

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    @Nullable
    public final OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener listener) {
        onItemChildLongClickListener = listener;
    }

    @Nullable
    public final OnItemChildLongClickListener getOnItemChildLongClickListener() {
        return onItemChildLongClickListener;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return mData.size() + getHeaderLayoutCount() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        return getDefItemViewType(position - getHeaderLayoutCount());
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        if (viewType == HEADER_VIEW) {
            if (mHeaderLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) mHeaderLayout.getParent()).removeView(mHeaderLayout);
            }
            return createBaseViewHolder(mHeaderLayout);
        }
        K holder = onCreateDefViewHolder(parent, viewType);
        holder.adapter = this;
        View itemView = holder.itemView;
        itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position - getHeaderLayoutCount());
            }
        });
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(getItemView(mLayoutResId, parent));
    }

    protected View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    /** Builds the holder class named as K by the adapter's subclass, or a plain BaseViewHolder. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> holderClass = holderClass(getClass());
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                if (holderClass.isMemberClass() && !java.lang.reflect.Modifier.isStatic(holderClass.getModifiers())) {
                    Constructor<?> c = holderClass.getDeclaredConstructor(getClass(), View.class);
                    c.setAccessible(true);
                    return (K) c.newInstance(this, view);
                }
                Constructor<?> c = holderClass.getDeclaredConstructor(View.class);
                c.setAccessible(true);
                return (K) c.newInstance(view);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + holderClass.getName(), e);
            }
        }
        return (K) new BaseViewHolder(view);
    }

    private static Class<?> holderClass(Class<?> type) {
        for (Class<?> c = type; c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) superType).getActualTypeArguments()) {
                    Class<?> raw = arg instanceof Class ? (Class<?>) arg
                            : arg instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) arg).getRawType() : null;
                    if (raw != null && BaseViewHolder.class.isAssignableFrom(raw)) {
                        return raw;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (holder.getItemViewType() == HEADER_VIEW) {
            return;
        }
        convert(holder, mData.get(position - getHeaderLayoutCount()));
    }
}

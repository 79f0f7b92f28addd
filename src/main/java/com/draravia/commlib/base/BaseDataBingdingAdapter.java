/*
 * Binds each list item into a data-binding row layout for a BaseQuickAdapter. The constructors
 * store the item's variable id, optional extra variables and child view ids, and setters add the
 * position, index and holder variable ids. For each row, convert sets every configured variable on
 * the holder's binding and runs the bindings at once. It then wires each selected child id for
 * click, long click or both. Which of these it wires depends on which listener setters were called
 * before the row was bound.
 */
package com.draravia.commlib.base;

import android.annotation.SuppressLint;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseDataBingdingAdapter<T, D extends ViewDataBinding> extends BaseQuickAdapter<T, BaseViewHolderDataBinding<D>> {

    /**
     * convert skips any variable id of zero or less, so the data, position, index and holder
     * variables stay unused until given a positive id.
     */
    public int dataVariableId;
    public int positionVariableId;
    /**
     * Maps a binding variable id to a value that every bound row receives.
     */
    public HashMap<Integer, Object> extraVariables;
    public int holderVariableId;
    /**
     * index变量的id，绑定的值为indexValue
     */
    public int indexVariableId;
    public int indexValue;

    public BaseDataBingdingAdapter(@LayoutRes int layoutResId, int dataVariableId) {
        this(layoutResId, dataVariableId, null);
    }

    /**
     * Set only by the two overridden listener setters below. convert reads them to decide whether
     * each id in selectedIds goes to addOnClickListener, addOnLongClickListener or both.
     */
    public boolean hasChildClickListener;
    public boolean hasChildLongClickListener;
    public List<Integer> selectedIds;

    @Deprecated
    public void setSelectedIds(ArrayList<Integer> selectedIds) {
        this.selectedIds = selectedIds;
    }

    @SuppressLint("UseSparseArrays")
    public void putExtraVariable(int variableId, Object varible) {
        // The map is created on first use, and putting an id that is already present replaces its
        // value.
        if (extraVariables == null) {
            extraVariables = new HashMap<>();
        }
        extraVariables.put(variableId, varible);
    }


    public void setHolderVariableId(int holderVariableId) {
        this.holderVariableId = holderVariableId;
    }

    public void setPositionVariableId(int positionVariableId) {
        this.positionVariableId = positionVariableId;
    }

    @Override
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        super.setOnItemChildClickListener(listener);
        hasChildClickListener = true;
    }

    @Override
    public void setOnItemChildLongClickListener(OnItemChildLongClickListener listener) {
        super.setOnItemChildLongClickListener(listener);
        hasChildLongClickListener = true;
    }

    public BaseDataBingdingAdapter(@LayoutRes int layoutResId, int dataVariableId, HashMap<Integer, Object> extraVariables) {
        this(layoutResId, dataVariableId, extraVariables, null);
    }

    public void addSelectedIds(@IdRes Integer... ids) {
        // Ids are appended as given, so a repeated id stays in the list twice.
        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }
        selectedIds.addAll(Arrays.asList(ids));
    }

    public BaseDataBingdingAdapter(@LayoutRes int layoutResId, int dataVariableId, HashMap<Integer, Object> extraVariables, ArrayList<Integer> selectedIds) {
        super(layoutResId);
        this.dataVariableId = dataVariableId;
        this.extraVariables = extraVariables;
        this.selectedIds = selectedIds;
    }

    public void notifyItemAt(int position) {
        // The bounds check uses data indexes, and the header count is then added to get the row's
        // layout position. For example, with one header, item 0 is notified at position 1.
        if (position < 0 || getData() == null || position >= getData().size()) return;
        notifyItemChanged(position + getHeaderLayoutCount(), "1");
    }

    public void setIndexVariables(int indexVariableId, int indexValue) {
        this.indexVariableId = indexVariableId;
        this.indexValue = indexValue;
    }

    @Override
    public void convert(BaseViewHolderDataBinding<D> helper, T item) {
        D dataBinding = helper.getBinding();
        if (dataVariableId > 0 && dataBinding != null) {
            dataBinding.setVariable(dataVariableId, item);
        }
        if (positionVariableId > 0) {
            // Sends the item's data index rather than its layout position; see getDataPosition.
            dataBinding.setVariable(positionVariableId, getDataPosition(helper));
        }
        if (indexVariableId > 0) {
            dataBinding.setVariable(indexVariableId, indexValue);
        }
        if (holderVariableId > 0) {
            dataBinding.setVariable(holderVariableId, helper);
        }
        // Extras are set after the fixed variables. So an extra whose id equals, say,
        // positionVariableId overrides the position value for every row.
        if (!CommonUtils.isMapEmpty(extraVariables)) {
            Set<Map.Entry<Integer, Object>> entrySet = extraVariables.entrySet();
            for (Iterator<Map.Entry<Integer, Object>> iterator = entrySet.iterator(); iterator.hasNext(); ) {
                Map.Entry<Integer, Object> next = iterator.next();
                dataBinding.setVariable(next.getKey(), next.getValue());
            }
        }
        // Applies the pending bindings now rather than on the next frame, so the row shows this
        // item's values before it is laid out.
        dataBinding.executePendingBindings();
        // A child id is wired for click only if setOnItemChildClickListener was called, and for
        // long click only if setOnItemChildLongClickListener was called.
        if (!CommonUtils.isCollectionEmpty(selectedIds)) {
            for (int id : selectedIds) {
                if (hasChildClickListener) {
                    helper.addOnClickListener(new int[]{id});
                }
                if (hasChildLongClickListener) {
                    helper.addOnLongClickListener(new int[]{id});
                }
            }
        }

    }

    private int getDataPosition(BaseViewHolderDataBinding<D> helper) {
        // The header rows are subtracted from the layout position. With 2 headers, layout position
        // 5 gives data index 3. A layout position inside the headers, such as 1, gives 0.
        return helper.getLayoutPosition() >= getHeaderLayoutCount() ? helper.getLayoutPosition() -
                getHeaderLayoutCount() : 0;
    }

}

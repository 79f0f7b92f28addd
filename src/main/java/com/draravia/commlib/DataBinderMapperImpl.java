/*
 * Maps data-binding layout resource ids and view tags to the generated binding classes for three
 * layouts. getDataBinder turns the resource id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag names the matching layout
 * variant before it builds the binding. getLayoutId goes the other way, from tag to resource id,
 * and collectDependencies adds the base adapters mapper.
 */
package com.draravia.commlib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draravia.commlib.databinding.ActivityBaseLayoutBindingImpl;
import com.draravia.commlib.databinding.ActivityBaseTabBindingImpl;
import com.draravia.commlib.databinding.LoadingLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_ACTIVITYBASELAYOUT = 1;

  public static final int LAYOUT_ACTIVITYBASETAB = 2;

  public static final int LAYOUT_LOADINGLAYOUT = 3;

  /**
   * Maps resource id to local constant; SparseIntArray.get returns 0 for unknown ids, which is why
   * the constants start at 1.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_layout, LAYOUT_ACTIVITYBASELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_tab, LAYOUT_ACTIVITYBASETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loading_layout, LAYOUT_LOADINGLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout that is not in the table yields 0, so the block is skipped and the method
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout id, a missing tag on the root view is treated as an error rather than
      // as "no binding".
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBASELAYOUT: {
          if ("layout/activity_base_layout_0".equals(tag)) {
            return new ActivityBaseLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_base_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBASETAB: {
          if ("layout/activity_base_tab_0".equals(tag)) {
            return new ActivityBaseTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_base_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_LOADINGLAYOUT: {
          if ("layout/loading_layout_0".equals(tag)) {
            return new LoadingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loading_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of the three layouts is handled as multi-root, so after the tag check this overload
    // either throws or returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, the same no-layout value the lookup above uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered; any other id gives null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_base_layout_0", R.layout.activity_base_layout);
      sKeys.put("layout/activity_base_tab_0", R.layout.activity_base_tab);
      sKeys.put("layout/loading_layout_0", R.layout.loading_layout);
    }
  }
}

package app.callback;

import java.util.List;

/**
 * 分页列表页面通用接口
 */
public interface PagedDataView<T> {
     /**
      * 显示数据
      */
     void showData(List<T> data);

     /**
      * 在当前数据的末尾添加数据
      */
     void appendData(List<T> data);

     /**
      * 关闭加载框
      */
     void hideLoading();

     /**
      * 显示空视图
      */
     void showEmpty();

     /**
      * 每页数据的数量
      */
     int getPageCount();
}

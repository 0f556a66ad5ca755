/*
 * Two callbacks a list fires, onLoadMore and onRefresh, neither taking arguments.
 */
package com.dream.listView;

/**
 * IXListViewListener 基于X-list-view的加载更多和下拉刷新
 */
public interface XViewListener {
  public void onLoadMore();

  public void onRefresh();
}

package com.scwang.smartrefresh.layout.listener;

/** Stand-in for SmartRefreshLayout 1.1's OnRefreshLoadMoreListener. */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}

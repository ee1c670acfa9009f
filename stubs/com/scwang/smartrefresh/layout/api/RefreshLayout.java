package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout 1.1's RefreshLayout: the layout handed to the refresh listeners. */
public interface RefreshLayout {
}

// Stand-in for SmartRefreshLayout 1.x's RefreshLayout: the refresh layout as its header and listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}

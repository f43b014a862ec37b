// Stand-in for SmartRefreshLayout 1.x's RefreshKernel: what a header is handed when it joins a refresh layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}

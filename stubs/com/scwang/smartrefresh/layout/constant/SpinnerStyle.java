// Stand-in for SmartRefreshLayout 1.x's SpinnerStyle: how a header moves with the content.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** The header moves down with the content. */
    Translate
}

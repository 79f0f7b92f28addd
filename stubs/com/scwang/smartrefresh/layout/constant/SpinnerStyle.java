// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by any registry here:
// how a header moves while the content is pulled; this stand-in moves every header with the content.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}

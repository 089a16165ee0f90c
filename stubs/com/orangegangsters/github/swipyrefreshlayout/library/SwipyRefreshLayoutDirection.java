// Small working replacement for the swipy library's SwipyRefreshLayoutDirection (com.orangegangsters:swipy is not
// served): the edge a SwipyRefreshLayout refreshes from.
package com.orangegangsters.github.swipyrefreshlayout.library;

public enum SwipyRefreshLayoutDirection {
    TOP,
    BOTTOM,
    BOTH
}

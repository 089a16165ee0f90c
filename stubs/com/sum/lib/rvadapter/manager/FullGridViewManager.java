// Small working replacement for the rvadapter library's FullGridViewManager (com.sum.lib.rvadapter is not served):
// a grid that does not scroll itself, so a wrap_content RecyclerView measures and shows every row (for grids inside
// a scrolling screen).
package com.sum.lib.rvadapter.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class FullGridViewManager extends GridLayoutManager {

    public FullGridViewManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}

// Stand-in for the support library's LinearLayoutManager (no reachable registry serves the
// support library): the stand-in RecyclerView always lays its items out in a vertical list.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    /**
     * Both arguments are ignored, while the support library honours the orientation and
     * reverseLayout.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }
}

/*
 * Finds the adapter positions of the first and last fully visible children by scanning the layout
 * manager's attached children, so no cast to a particular manager is needed. The manager is read
 * once when the helper is created, so a RecyclerView that gets a new manager needs a new helper.
 */
package customview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item positions of a RecyclerView whatever its layout manager.
 */
public class RecyclerViewPositionHelper {

    private final RecyclerView recyclerView;
    private final RecyclerView.LayoutManager layoutManager;

    private RecyclerViewPositionHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.layoutManager = recyclerView.getLayoutManager();
    }

    public static RecyclerViewPositionHelper createHelper(RecyclerView recyclerView) {
        return new RecyclerViewPositionHelper(recyclerView);
    }

    public int getItemCount() {
        return layoutManager.getItemCount();
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return findCompletelyVisible(0, layoutManager.getChildCount(), 1);
    }

    public int findLastCompletelyVisibleItemPosition() {
        return findCompletelyVisible(layoutManager.getChildCount() - 1, -1, -1);
    }

    private int findCompletelyVisible(int from, int to, int step) {
        // The visible box excludes the padding; a child counts only if all four of its edges lie
        // inside that box.
        int right = recyclerView.getWidth() - recyclerView.getPaddingRight();
        int bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
        // Scans forward from child 0 for the first position and backward from the last child for
        // the last. With no children the loop does not run, and NO_POSITION (-1) is returned.
        for (int i = from; i != to; i += step) {
            View child = layoutManager.getChildAt(i);
            if (child.getLeft() >= recyclerView.getPaddingLeft() && child.getTop() >= recyclerView.getPaddingTop()
                    && child.getRight() <= right && child.getBottom() <= bottom) {
                return recyclerView.getChildAdapterPosition(child);
            }
        }
        return RecyclerView.NO_POSITION;
    }
}

package norlaVex.interfaces;

import android.view.View;

/**
 * Observer that is notified when a view is removed from its parent.
 */

public interface IViewObserver {
	/**
	 * Fired when this view is removed from parent.
	 * */

	void onViewRemovedFromParent(View aView, int aPos);
}

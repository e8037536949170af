package norlaVex.interfaces;

import android.view.View;

/**
 * Lets the adapter know when a coverflow item is removed.
 *
 */
public interface IRemovableItemsAdapterComponent {
	/**
	 * Fired when item is removed from parent.
	 */
	boolean onItemRemove( int position, View view, Object dataItem );
}

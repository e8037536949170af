package norlaVex.interfaces;

/**
 * Single-method interface; callers identify the item only by its adapter position.
 */
public interface IRemoveFromAdapter {
	/**
	 * Removes the item at the given position from the adapter.
	 */
	void removeItemFromAdapter(int position);
}

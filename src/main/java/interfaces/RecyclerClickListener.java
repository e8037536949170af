/*
 * Callback that reports which list item view was clicked, by position.
 */
package interfaces;

import android.view.View;

public interface RecyclerClickListener {

    void onClickEvent(View view, int position);

}

/*
 * Click callback like the positional one, plus an extra integer type argument.
 */
package interfaces;

import android.view.View;

public interface RecyclerClickListenerType {

    void onClickEvent(View view, int position, int type);

}

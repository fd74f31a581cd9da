/*
 * Callback that receives the tapped pager page's position and its view.
 */
package dt.framework.interfaces;

import android.view.View;

public interface OnViewPagerItemClickListener {
    void onItemClick(int pageNumber, View view);
}

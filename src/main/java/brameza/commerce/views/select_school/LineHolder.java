/*
 * Holds a divider row, long or short; it binds nothing because dividers show no data.
 */
package brameza.commerce.views.select_school;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class LineHolder extends RecyclerView.ViewHolder {

    LineHolder(View itemView) {
        super(itemView);
    }
}

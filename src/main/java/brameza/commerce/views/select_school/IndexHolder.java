/*
 * Holds one alphabet heading row of the school list; the constructor binds the alphabet text view
 * through ButterKnife so the adapter can set its letter.
 */
package brameza.commerce.views.select_school;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import brameza.commerce.R;

final class IndexHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.alphabet) TextView alphabetView;

    IndexHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}

package brameza.commerce.views.select_school;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

final class IndexHolder extends RecyclerView.ViewHolder {
    @BindView TextView alphabetView;

    IndexHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}

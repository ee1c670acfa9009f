/*
 * Shows one school's name and, when the name view is tapped, posts a SchoolClickEvent with the
 * school last passed to bindSchool.
 */
package brameza.commerce.views.select_school;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import brameza.commerce.R;
import brameza.commerce.utils.EventBus;

final class SchoolHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.school) TextView schoolView;

    private School school;

    SchoolHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    void bindSchool(School school) {
        // Kept so that a recycled row reports the school it shows now, not one bound earlier.
        this.school = school;
        schoolView.setText(school.getName());
    }

    @OnClick(R.id.school) void chooseSchool() {
        EventBus.post(new SchoolClickEvent(school));
    }
}

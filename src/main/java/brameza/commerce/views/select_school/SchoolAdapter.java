/*
 * Flattens a list of schools into one RecyclerView sequence of letter headers, school rows and
 * divider lines. setSchools sorts by pinyin and records what sits at each position in three sparse
 * maps keyed by adapter position. getItemViewType reads those maps to choose the row kind, and
 * onCreateViewHolder and onBindViewHolder use that kind. getIndexLetters exposes the header map so
 * the activity can build its letter index and scroll to a header.
 */
package brameza.commerce.views.select_school;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import brameza.commerce.R;

final class SchoolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;

    /**
     * School rows keyed by adapter position.
     */
    private final SparseArray<School> schoolItems = new SparseArray<>();
    /**
     * Upper-cased first pinyin letter for each header position; SparseArray keeps keys ascending,
     * so iterating it walks headers top to bottom.
     */
    private final SparseArray<String> indexLetters = new SparseArray<>();
    /**
     * True marks a long divider line, false a short one between two schools of the same letter.
     */
    private final SparseBooleanArray dividerFlags = new SparseBooleanArray();
    private int itemCount = 0;

    SchoolAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * Example with pinyins anda, anhui, beida: positions become 0 header A, 1 long line, 2 anda, 3
     * short line, 4 anhui, 5 long line, 6 header B, 7 long line, 8 beida, 9 long line, so
     * itemCount is 10. Collections.sort reorders the caller's list in place, and each pinyin must
     * be non-empty because charAt(0) is read.
     */
    void setSchools(List<School> schools) {
        schoolItems.clear();
        indexLetters.clear();
        itemCount = 0;

        Collections.sort(schools, (School o1, School o2) -> o1.getPinyin()
                .compareTo(o2.getPinyin()));

        // Starting at '#' makes the first school open a new section, unless its pinyin itself
        // begins with '#'.
        char preIndex = '#';
        for (School school : schools) {
            if (preIndex != school.getPinyin()
                    .charAt(0)) {
                // Skipped for the very first section, so no long line sits above the first header.
                if (itemCount > 1) {
                    dividerFlags.put(itemCount, true);
                    itemCount++;
                }
                preIndex = school.getPinyin().charAt(0);
                indexLetters.put(itemCount, String.valueOf(preIndex)
                        .toUpperCase());
                itemCount++;
                dividerFlags.put(itemCount, true);
            } else {
                dividerFlags.put(itemCount, false);
            }
            itemCount++;
            schoolItems.put(itemCount, school);
            itemCount++;
        }

        // Closes the last section with a long line; an empty list leaves itemCount at 0 and adds
        // nothing.
        if (itemCount > 0) {
            dividerFlags.put(itemCount, true);
            itemCount++;
        }

        notifyDataSetChanged();
    }

    SparseArray<String> getIndexLetters() {
        return indexLetters;
    }

    /**
     * Checks headers first, then schools, then a true divider flag; any position left over is a
     * short line.
     */
    @Override public int getItemViewType(int position) {
        if (indexLetters.get(position) != null) {
            return 1;
        } else if (schoolItems.get(position) != null) {
            return 2;
        } else if (dividerFlags.get(position)) {
            return 3;
        } else if (dividerFlags.get(position)) {
            throw new IllegalArgumentException("Unknown view type of position:" + position);
        } else {
            return 4;
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view;
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.schools_item_index, parent, false);
                return new IndexHolder(view);
            case 2:
                view = inflater.inflate(R.layout.schools_item_school, parent, false);
                return new SchoolHolder(view);
            case 3:
                view = inflater.inflate(R.layout.schools_item_line_long, parent, false);
                return new LineHolder(view);
            case 4:
                view = inflater.inflate(R.layout.schools_item_line_short, parent, false);
                return new LineHolder(view);
            default:
                throw new IllegalArgumentException("Unknown view type:" + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Divider rows need no binding, so only headers and schools are handled.
        switch (getItemViewType(position)) {
            case 1:
                IndexHolder indexHolder = (IndexHolder) holder;
                indexHolder.alphabetView.setText(indexLetters.get(position));
                break;
            case 2:
                School school = schoolItems.get(position);
                SchoolHolder schoolHolder = (SchoolHolder) holder;
                schoolHolder.bindSchool(school);
                break;
        }
    }

    @Override public int getItemCount() {
        return itemCount;
    }
}

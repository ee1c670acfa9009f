package brameza.commerce.utils;

import java.util.Comparator;

import brameza.commerce.model.SortModel;

/**
 * Orders schools by their index letter, with "#" (names that start with no letter) last.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        // Equal letters compare as 0, so a stable sort keeps such schools in their prior order.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("#")) {
            return 1;
        } else if (o2.getSortLetters().equals("#")) {
            return -1;
        }
        // Other letters keep String order, so "A" comes before "Z".
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}

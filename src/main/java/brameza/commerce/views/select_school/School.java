package brameza.commerce.views.select_school;

/**
 * A school in the school list: its id, name and the pinyin that sorts and indexes it.
 */
final class School {
    private final String id;
    private final String name;
    private final String pinyin;

    School(String id, String name, String pinyin) {
        this.id = id;
        this.name = name;
        // pinyin is stored as given. It is not derived from name here.
        this.pinyin = pinyin;
    }

    String getId() {
        return id;
    }

    String getName() {
        return name;
    }

    String getPinyin() {
        return pinyin;
    }
}

package com.brameza.xuepay.entity;

/**
 * 个人中心的一项功能: its title, the page it opens and its icon.
 */
public class PersonalFunction {
    /**
     * Nothing here sets these fields, so they stay null unless they are filled reflectively.
     */
    private String title;
    private String url;
    private String iconUrl;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}

package com.jalvivio.user.entity;

/**
 * A frequently asked question, returned by questionList: its title and the help page that answers it.
 */
public class QuestionEntity {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}

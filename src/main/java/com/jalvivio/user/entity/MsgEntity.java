package com.jalvivio.user.entity;

/**
 * A result message for the screen: title, content and whether to go back afterwards.
 */
public class MsgEntity {

    private String title;
    private String content;
    private boolean back;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isBack() {
        return back;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setBack(boolean back) {
        this.back = back;
    }
}

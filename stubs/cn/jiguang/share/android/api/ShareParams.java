// Stand-in for the JShare SDK (JiGuang): the content of a share (here a mini-program card).
package cn.jiguang.share.android.api;

import android.graphics.Bitmap;

import java.util.HashMap;

public class ShareParams {
    private final HashMap<String, Object> values = new HashMap<>();

    public void setShareType(int shareType) {
        values.put("shareType", shareType);
    }

    public void setTitle(String title) {
        values.put("title", title);
    }

    public void setText(String text) {
        values.put("text", text);
    }

    public void setUrl(String url) {
        values.put("url", url);
    }

    public void setMiniProgramWithShareTicket(boolean withShareTicket) {
        values.put("miniProgramWithShareTicket", withShareTicket);
    }

    public void setMiniProgramType(int miniProgramType) {
        values.put("miniProgramType", miniProgramType);
    }

    public void setMiniProgramImageData(Bitmap imageData) {
        values.put("miniProgramImageData", imageData);
    }

    public void setMiniProgramPath(String path) {
        values.put("miniProgramPath", path);
    }

    public void setMiniProgramUserName(String userName) {
        values.put("miniProgramUserName", userName);
    }

    /** What was set, as the share reports it. */
    HashMap<String, Object> shared() {
        return new HashMap<>(values);
    }
}

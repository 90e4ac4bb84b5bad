package com.jalvivio.user.entity;

import java.util.List;

/**
 * System dictionaries returned by getSystemParam, one list per requested dictionary code.
 */
public class DicEntity {

    private List<Item> COMMENT_TAGS;
    private List<Item> REFUND_DEPOSIT_REASON;

    public List<Item> getCOMMENT_TAGS() {
        return COMMENT_TAGS;
    }

    public List<Item> getREFUND_DEPOSIT_REASON() {
        return REFUND_DEPOSIT_REASON;
    }

    /**
     * One dictionary entry, with the screen's checked state.
     */
    public static class Item {

        private boolean check;
        private String itemValue;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getItemValue() {
            return itemValue;
        }
    }
}

/*
 * Holds the fault dictionary split by bike part, with one list per part, as received from the
 * server. Each Item is a fault type that the screen can tick through setCheck. The getters return
 * the lists themselves, so ticks made through them stay on the same Item objects.
 */
package com.jalvivio.user.entity;

import java.util.List;

/**
 * The fault dictionary by bike part, returned by queryAppFaultDicAll.
 */
public class FaultEntity {

    private List<Item> HANDLE;
    private List<Item> OTHER;
    private List<Item> HELMET;
    private List<Item> CUSHION;
    private List<Item> FRONTWHEEL;
    private List<Item> CARBODY;
    private List<Item> AFTERWHEEL;

    public List<Item> getHANDLE() {
        return HANDLE;
    }

    public List<Item> getOTHER() {
        return OTHER;
    }

    public List<Item> getHELMET() {
        return HELMET;
    }

    public List<Item> getCUSHION() {
        return CUSHION;
    }

    public List<Item> getFRONTWHEEL() {
        return FRONTWHEEL;
    }

    public List<Item> getCARBODY() {
        return CARBODY;
    }

    public List<Item> getAFTERWHEEL() {
        return AFTERWHEEL;
    }

    /**
     * One fault type, with the screen's checked state.
     */
    public static class Item {

        /**
         * check is screen state only: it is the one field with a setter and starts false.
         */
        private boolean check;
        /**
         * attrValue and attrName come from the server and have no setters.
         */
        private String attrValue;
        private String attrName;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getAttrName() {
            return attrName;
        }

        public String getAttrValue() {
            return attrValue;
        }
    }
}

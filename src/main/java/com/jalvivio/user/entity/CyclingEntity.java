package com.jalvivio.user.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of riding cards for sale or owned, returned by walletBicycleCard / walletUseBicycleCard.
 */
public class CyclingEntity {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One riding card; also the recommendBicycleCard result and the "entity" bundle argument.
     */
    public static class ItemsBean implements Serializable {

        private String cashAmount;
        private String ruleId;
        private String ruleName;
        private String cardRemarks;
        private String originalAmount;
        private String remark;
        private String name;

        public String getCashAmount() {
            return cashAmount;
        }

        public String getRuleId() {
            return ruleId;
        }

        public String getRuleName() {
            return ruleName;
        }

        public String getCardRemarks() {
            return cardRemarks;
        }

        public String getOriginalAmount() {
            return originalAmount;
        }

        public String getRemark() {
            return remark;
        }

        public String getName() {
            return name;
        }
    }
}

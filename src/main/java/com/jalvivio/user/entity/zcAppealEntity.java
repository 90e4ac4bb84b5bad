package com.jalvivio.user.entity;

/**
 * A rental-combo appeal, returned by zuCheComboAppealList / checkComboEndTime.
 */
public class zcAppealEntity {
}

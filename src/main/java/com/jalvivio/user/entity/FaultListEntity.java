package com.jalvivio.user.entity;

/**
 * An illegal-parking report type from getIllegalPark, shown in the same rows as a fault type.
 */
public class FaultListEntity extends FaultEntity.Item {
}

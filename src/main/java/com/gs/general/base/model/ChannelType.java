package com.gs.general.base.model;

/**
 * The order of constants fixes ordinal values, so appending is the only reorder-free change.
 */
public enum ChannelType {
    BILI, //B站
    UO, //游鱼
    OVERSEAS; //海外
}

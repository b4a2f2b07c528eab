/*
 * Holds three string status constants whose values equal their own field names.
 */
package com.hp.marykay.utils;

public class StoreStatus {

    //已开通
    public static  final String Created="Created";

    //未开通（符合条件）
    public static  final String NotCreated="NotCreated";

    //未开通（不符合条件）
    public static  final String NotQualified="NotQualified";

}

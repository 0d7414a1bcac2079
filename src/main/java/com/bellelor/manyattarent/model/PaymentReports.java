/*
 * One payment, filled by SyncModel from JSON keys named as these fields.
 */
package com.bellelor.manyattarent.model;

public class PaymentReports {
    /** Starts with the date as yyyy-MM-dd. */
    public String datetime;
    public int txAmount;
}

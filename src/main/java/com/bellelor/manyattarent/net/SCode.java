/*
 * Codes that SyncModel.deliver matches to pick a listener; SMS_REMINDER matches none, so that
 * answer is dropped.
 */
package com.bellelor.manyattarent.net;

/**
 * Request codes: each tells SyncModel which listener gets the answer.
 */
public class SCode {
    public static final int LOGIN = 1;
    public static final int VACANT = 2;
    public static final int TENANT_BALANCES = 3;
    public static final int PAYMENT_REPORTS = 4;
    public static final int SMS_REMINDER = 5;
}

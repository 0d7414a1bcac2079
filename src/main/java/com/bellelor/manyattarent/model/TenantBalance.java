/*
 * A tenant's balance, filled from JSON keys named exactly as these fields.
 */
package com.bellelor.manyattarent.model;

public class TenantBalance {
    public String name;
    public int cur_bal;
    public String HouseName;
}

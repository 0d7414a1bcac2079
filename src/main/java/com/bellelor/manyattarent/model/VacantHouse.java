/*
 * A vacant house, filled from JSON keys named exactly as these fields.
 */
package com.bellelor.manyattarent.model;

public class VacantHouse {
    public String HouseName;
    public int rentamount;
    public String type;
}

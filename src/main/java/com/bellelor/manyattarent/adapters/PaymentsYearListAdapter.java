/*
 * Turns payments already grouped by month into the group rows and child rows of an expandable
 * list. The constructor builds both lists once from the two maps, so the adapter shows a fixed
 * snapshot. Group i and child list i match only because both walk the same map, keys for groups
 * and values for children, which iterate in the same order for the JDK's maps.
 */
package com.bellelor.manyattarent.adapters;

import android.content.Context;
import android.widget.SimpleExpandableListAdapter;

import com.bellelor.manyattarent.model.PaymentReports;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One group a month, in the order of the map's keys, showing the month's name and total; its
 * children are that month's payments, each with its date-time and amount.
 */
public class PaymentsYearListAdapter extends SimpleExpandableListAdapter {
    /**
     * Each row map stores its two texts under these keys, and the parent adapter copies them into
     * text1 and text2 of the item layouts.
     */
    private static final String[] FROM = {"first", "second"};
    private static final int[] TO = {android.R.id.text1, android.R.id.text2};

    public PaymentsYearListAdapter(Context context, List<PaymentReports> payments,
                                   Map<String, List<PaymentReports>> map, Map<String, Integer[]> totalsMap) {
        super(context, groups(map, totalsMap), android.R.layout.simple_expandable_list_item_2, FROM, TO,
                children(map), android.R.layout.simple_list_item_2, FROM, TO);
    }

    /**
     * Every key of map needs an entry in totalsMap, or building the groups throws; only element 0
     * of each totals array is shown.
     */
    private static List<Map<String, String>> groups(Map<String, List<PaymentReports>> map, Map<String, Integer[]> totalsMap) {
        List<Map<String, String>> groups = new ArrayList<>();
        for (String month : map.keySet())
            groups.add(row(month, "" + totalsMap.get(month)[0]));
        return groups;
    }

    private static List<List<Map<String, String>>> children(Map<String, List<PaymentReports>> map) {
        List<List<Map<String, String>>> children = new ArrayList<>();
        for (List<PaymentReports> payments : map.values()) {
            List<Map<String, String>> rows = new ArrayList<>();
            for (PaymentReports payment : payments)
                rows.add(row(payment.datetime, "" + payment.txAmount));
            children.add(rows);
        }
        return children;
    }

    private static Map<String, String> row(String first, String second) {
        Map<String, String> row = new HashMap<>();
        row.put(FROM[0], first);
        row.put(FROM[1], second);
        return row;
    }
}

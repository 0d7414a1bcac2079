/*
 * Requests payment reports from SyncModel and, once they arrive, groups them by calendar month for
 * an expandable list. onApiResponse builds two maps keyed by month name: one holds that month's
 * payments and the other holds their summed amount. Both maps go, with the full list, to
 * PaymentsYearListAdapter.
 */
package com.bellelor.manyattarent;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ExpandableListView;

import com.bellelor.manyattarent.adapters.PaymentsYearListAdapter;
import com.bellelor.manyattarent.model.PaymentReports;
import com.bellelor.manyattarent.net.ISyncModel;
import com.bellelor.manyattarent.net.SCode;
import com.bellelor.manyattarent.net.SyncModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class PaymentReportsActivity extends AppCompatActivity implements ISyncModel.PaymentReportsListener {
    ExpandableListView paymentsListview;
    /**
     * The order matches Calendar.MONTH, which counts January as 0, so
     * months[cal.get(Calendar.MONTH)] gives the month's name.
     */
    String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September",
    "October", "November", "December"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_reports);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80AB28")));

        paymentsListview = findViewById(R.id.expandableListView);
        SyncModel syncModel = new SyncModel(this);
        syncModel.setPaymentReportsListener(this);
        syncModel.getPaymentReports(SCode.PAYMENT_REPORTS);
    }

    @Override
    public void onApiResponse(List<PaymentReports> payments) {
        // A LinkedHashMap keeps the months in January-to-December order. Every month gets an
        // entry, which is an empty list with a total of 0 when no payment falls in it.
        HashMap<String, List<PaymentReports>> map = new LinkedHashMap<>();
        HashMap<String, Integer[]> totalsMap = new HashMap<>();
        for (String month : months) {
            List<PaymentReports> monthPayments = new ArrayList<>();
            int monthTotalCur = 0;
            // The full list is scanned once for each of the twelve months. Only the month is
            // compared, so payments from different years land in the same bucket.
            for(PaymentReports payment: payments){
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // Only the leading yyyy-MM-dd part is read. A month part of 03 gives
                    // Calendar.MONTH 2, which maps to "March". A value that fails to parse is
                    // logged and left out of every month.
                    Date date = df.parse(payment.datetime);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    if(months[cal.get(Calendar.MONTH)].equalsIgnoreCase(month)){
                        monthPayments.add(payment);
                        monthTotalCur+= payment.txAmount;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            map.put(month, monthPayments);
            // Each month's total is stored as a one-element array.
            totalsMap.put(month, new Integer[]{monthTotalCur});
            paymentsListview.setAdapter(new PaymentsYearListAdapter(this, payments, map, totalsMap));
        }
    }
}

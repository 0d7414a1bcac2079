/*
 * Shows the total collection passed in the "summed" intent extra and makes each of three buttons
 * start one report screen. Nothing is fetched here and the buttons share no state, so the screens
 * can be opened in any order.
 */
package com.bellelor.manyattarent;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the total collection that LoginActivity passes in "summed", and opens the three reports.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80AB28")));

        TextView txtTotal = findViewById(R.id.txtTotal);
        // A missing extra reads as 0; an extra of 1234 shows as "Total collection: 1234" through
        // the total_collection format string.
        txtTotal.setText(getString(R.string.total_collection, getIntent().getIntExtra("summed", 0)));
        open(R.id.btnVacant, VacantHousesActivity.class);
        open(R.id.btnBalances, TenantBalancesActivity.class);
        open(R.id.btnReports, PaymentReportsActivity.class);
    }

    /**
     * screen is final so that the click listener's anonymous class can capture it.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}

/*
 * Fetches tenants who have rent balances from SyncModel and lists them once onApiResponse receives
 * them. A button opens a confirmation dialog. Only its Send SMS choice asks the same SyncModel
 * instance to send reminders, and Cancel just closes the dialog.
 */
package com.bellelor.manyattarent;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.bellelor.manyattarent.adapters.TenantBalanceAdapter;
import com.bellelor.manyattarent.model.TenantBalance;
import com.bellelor.manyattarent.net.ISyncModel;
import com.bellelor.manyattarent.net.SCode;
import com.bellelor.manyattarent.net.SyncModel;

import java.util.List;

public class TenantBalancesActivity extends AppCompatActivity implements ISyncModel.TenantBalancesListener {
    ListView list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenant_balances);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80AB28")));

        list = findViewById(R.id.list_tenant_bal);
        // The dialog listener below reuses this local, so it must stay effectively final.
        SyncModel syncModel = new SyncModel(this);
        syncModel.setTenantBalancesListener(this);
        syncModel.getTenantsWithBalance(SCode.TENANT_BALANCES);
        // A new dialog is built on every tap, and nothing is sent until the user confirms.
        findViewById(R.id.btnSms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder bd = new AlertDialog.Builder(TenantBalancesActivity.this);
                bd.setTitle("Send Out SMS Reminder");
                bd.setMessage("An sms reminder will be sent out to all Tenants with rent balance.");
                bd.setPositiveButton("Send SMS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No arguments are passed, so SyncModel alone decides which tenants get
                        // the SMS.
                        syncModel.sendSMSReminderToTenants();
                    }
                });
                bd.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                bd.show();
            }
        });
    }

    @Override
    public void onApiResponse(List<TenantBalance> tenantBalances) {
        // Each response replaces the adapter, so the list shows only the latest data.
        list.setAdapter(new TenantBalanceAdapter(this, tenantBalances));
    }
}

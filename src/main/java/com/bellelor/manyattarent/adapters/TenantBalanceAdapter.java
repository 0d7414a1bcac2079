/*
 * Turns a list of TenantBalance entries into list rows, reusing the vacant-houses row layout. Each
 * row shows the tenant name as its title and the house name. The current balance appears in red
 * under an "Amount Due:" label, which replaces the layout's own label text.
 */
package com.bellelor.manyattarent.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellelor.manyattarent.R;
import com.bellelor.manyattarent.model.TenantBalance;

import java.util.List;

public class TenantBalanceAdapter extends BaseAdapter {
    private Context context;
    private List<TenantBalance> tenantBalances;
    public TenantBalanceAdapter(Context context, List<TenantBalance> tenantBalances) {
        this.context = context;
        this.tenantBalances = tenantBalances;
    }

    @Override
    public int getCount() {
        // The row count comes straight from the list passed to the constructor, so that list must
        // not be null.
        return tenantBalances.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = View.inflate(context, R.layout.row_vacant_houses, null);
        TextView tvLabel = convertView.findViewById(R.id.textView3);
        // The label is set on every call, not only when a row is inflated, so recycled rows carry
        // it too.
        tvLabel.setText("Amount Due:");
        TextView tenantName = convertView.findViewById(R.id.txt_Title);
        TextView amountDue = convertView.findViewById(R.id.txt_list_bal);
        amountDue.setTextColor(Color.RED);
        TextView houseName = convertView.findViewById(R.id.txt_name);
        tenantName.setText(tenantBalances.get(position).name);
        // Concatenating with "" turns the balance into its string form for setText, so a balance
        // of 1500 shows as "1500".
        amountDue.setText(""+tenantBalances.get(position).cur_bal);
        houseName.setText(tenantBalances.get(position).HouseName);
        return convertView;
    }
}

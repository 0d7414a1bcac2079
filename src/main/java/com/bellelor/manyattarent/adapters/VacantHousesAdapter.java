/*
 * Feeds a list of VacantHouse entries to a ListView, one row per house, built from the
 * row_vacant_houses layout. Each row shows the house name as the title, the rent amount in the
 * balance slot and the house type in the name slot.
 */
package com.bellelor.manyattarent.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellelor.manyattarent.R;
import com.bellelor.manyattarent.model.VacantHouse;

import java.util.List;

public class VacantHousesAdapter extends BaseAdapter {
    private Context context;
    private List<VacantHouse> vacantHouses;

    public VacantHousesAdapter(Context context, List<VacantHouse> vacantHouses) {
        this.context = context;
        this.vacantHouses = vacantHouses;

    }

    @Override
    public int getCount() {
        // The row count comes straight from the list passed to the constructor, so that list must
        // not be null.
        return vacantHouses.size();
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
        // A new row is inflated only when the list has none to recycle. Otherwise the row passed
        // in is refilled with the texts below.
        if (convertView == null)
            convertView = View.inflate(context, R.layout.row_vacant_houses, null);
        TextView houseName = convertView.findViewById(R.id.txt_Title);
        TextView rentamount = convertView.findViewById(R.id.txt_list_bal);
        TextView type = convertView.findViewById(R.id.txt_name);
        houseName.setText(vacantHouses.get(position).HouseName);
        // Prefixing "" turns the rent amount into its string form for setText.
        rentamount.setText(""+vacantHouses.get(position).rentamount);
        type.setText(vacantHouses.get(position).type);
        return convertView;
    }
}

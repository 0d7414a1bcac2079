/*
 * Asks SyncModel for vacant houses with the SCode.VACANT code and, when onApiResponse delivers
 * them, shows them in a list through VacantHousesAdapter. The listener is registered before the
 * request so that this activity receives the reply.
 */
package com.bellelor.manyattarent;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.bellelor.manyattarent.adapters.VacantHousesAdapter;
import com.bellelor.manyattarent.model.VacantHouse;
import com.bellelor.manyattarent.net.ISyncModel;
import com.bellelor.manyattarent.net.SCode;
import com.bellelor.manyattarent.net.SyncModel;

import java.util.List;

public class VacantHousesActivity extends AppCompatActivity implements ISyncModel.VacantHouseListener {
    ListView list;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacant_houses);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80AB28")));

        list  = findViewById(R.id.list_vacant_houses);
        SyncModel syncModel = new SyncModel(this);
        syncModel.setVacantHouseListener(this);
        syncModel.getVacantHouses(SCode.VACANT);
    }

    @Override
    public void onApiResponse(List<VacantHouse> vacantHouses) {
        // Each response installs a fresh adapter in place of any earlier one, so the list reflects
        // only the latest call.
        list.setAdapter(new VacantHousesAdapter(this, vacantHouses));
    }
}

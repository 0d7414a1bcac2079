/*
 * Callbacks that SyncModel calls on the main thread once a request's answer is parsed. Each one
 * must be set on SyncModel before its answer arrives.
 */
package com.bellelor.manyattarent.net;

import com.bellelor.manyattarent.model.PaymentReports;
import com.bellelor.manyattarent.model.TenantBalance;
import com.bellelor.manyattarent.model.VacantHouse;

import java.util.List;

/**
 * The answers that SyncModel hands back on the main thread, one listener a request.
 */
public interface ISyncModel {
    interface LoginResponseListener {
        /**
         * Called even when login fails, then with false and a total of 0.
         */
        void loginResponse(boolean isLoggedIn, int totalCollection);
    }

    interface VacantHouseListener {
        void onApiResponse(List<VacantHouse> vacantHouses);
    }

    interface TenantBalancesListener {
        void onApiResponse(List<TenantBalance> tenantBalances);
    }

    interface PaymentReportsListener {
        void onApiResponse(List<PaymentReports> payments);
    }
}

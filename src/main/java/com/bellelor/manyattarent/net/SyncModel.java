/*
 * Each request is a POST of phone and PIN to the server_url setting plus a path, made on a new
 * thread. The answer is posted to the main looper, where deliver picks the listener by request
 * code and parses the JSON into model objects. Listeners are plain fields that must be set
 * beforehand; each call has its own thread, so requests may overlap and answer in any order.
 */
package com.bellelor.manyattarent.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bellelor.manyattarent.R;
import com.bellelor.manyattarent.model.PaymentReports;
import com.bellelor.manyattarent.model.TenantBalance;
import com.bellelor.manyattarent.model.VacantHouse;
import com.bellelor.manyattarent.utils.PrefUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Talks to the rent server at the server_url setting. Each request is sent off the main thread
 * with the landlord's phone and PIN, and its answer is handed to its listener on the main thread.
 */
public class SyncModel {
    private Context context;
    private ISyncModel.LoginResponseListener loginResponseListener;
    private ISyncModel.VacantHouseListener vacantHouseListener;
    private ISyncModel.TenantBalancesListener tenantBalancesListener;
    private ISyncModel.PaymentReportsListener paymentReportsListener;

    public SyncModel(Context context) {
        this.context = context;
    }

    public void setLoginResponseListener(ISyncModel.LoginResponseListener listener) { loginResponseListener = listener; }
    public void setVacantHouseListener(ISyncModel.VacantHouseListener listener) { vacantHouseListener = listener; }
    public void setTenantBalancesListener(ISyncModel.TenantBalancesListener listener) { tenantBalancesListener = listener; }
    public void setPaymentReportsListener(ISyncModel.PaymentReportsListener listener) { paymentReportsListener = listener; }

    public void login(String phone, String pin, int code) { send("login", phone, pin, code); }
    public void getVacantHouses(int code) { send("vacant", code); }
    public void getTenantsWithBalance(int code) { send("balances", code); }
    public void getPaymentReports(int code) { send("payments", code); }
    /**
     * Uses SCode.SMS_REMINDER, which deliver routes to no listener, so the reply reaches nobody.
     */
    public void sendSMSReminderToTenants() { send("sms", SCode.SMS_REMINDER); }

    /** Sends the phone and PIN that LoginActivity saved. */
    private void send(String path, int code) {
        // Read at each call, so the credentials saved by the latest login are sent.
        PrefUtils prefs = new PrefUtils(context);
        send(path, prefs.getmsisdn(), prefs.getPIN(), code);
    }

    private void send(String path, String phone, String pin, int code) {
        // Joined by plain concatenation, so server_url must end with a slash to give a path such
        // as "/vacant" that the server matches.
        String url = context.getString(R.string.server_url) + path;
        new Thread(() -> {
            // Stays null on any status other than 200 or on any failure, and deliver reads null as
            // no answer.
            String body = null;
            try {
                HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
                // Having output makes HttpURLConnection send a POST; the form body is
                // phone=...&pin=... with both values URL-encoded as UTF-8.
                con.setDoOutput(true);
                con.getOutputStream().write(("phone=" + URLEncoder.encode(phone, "UTF-8")
                        + "&pin=" + URLEncoder.encode(pin, "UTF-8")).getBytes("UTF-8"));
                if (con.getResponseCode() == HttpURLConnection.HTTP_OK)
                    body = new Scanner(con.getInputStream(), "UTF-8").useDelimiter("\\A").next();
                con.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copied into an effectively final local because the lambda below cannot capture body,
            // which is reassigned.
            String answer = body;
            new Handler(Looper.getMainLooper()).post(() -> deliver(code, answer));
        }).start();
    }

    private void deliver(int code, String body) {
        try {
            // Login always reaches its listener, with false and 0 when there is no body; the other
            // codes stop on a null body, so their listeners hear nothing on failure.
            if (code == SCode.LOGIN)
                loginResponseListener.loginResponse(body != null, body == null ? 0 : new JSONObject(body).getInt("total"));
            else if (body == null)
                return;
            else if (code == SCode.VACANT)
                vacantHouseListener.onApiResponse(parse(body, VacantHouse.class));
            else if (code == SCode.TENANT_BALANCES)
                tenantBalancesListener.onApiResponse(parse(body, TenantBalance.class));
            else if (code == SCode.PAYMENT_REPORTS)
                paymentReportsListener.onApiResponse(parse(body, PaymentReports.class));
        } catch (Exception e) {
            // Bad JSON or a listener that throws is printed, and that answer is dropped.
            e.printStackTrace();
        }
    }

    /** Reads a JSON array of objects whose keys are the model's field names. */
    private static <T> List<T> parse(String body, Class<T> type) throws Exception {
        JSONArray array = new JSONArray(body);
        List<T> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            T item = type.newInstance();
            for (Field field : type.getFields())
                field.set(item, field.getType() == int.class ? json.getInt(field.getName()) : json.getString(field.getName()));
            items.add(item);
        }
        return items;
    }
}

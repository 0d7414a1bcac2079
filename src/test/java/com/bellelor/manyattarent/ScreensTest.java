/*
 * Drives the app's screens under Robolectric, mostly against a real HTTP server process launched
 * once for the class from stubs/RentServer.java, whose console log also records each text message
 * sent. Answers arrive on a background thread and are delivered through the main looper, so tests
 * poll with idleUntil until a condition holds. Tests that need no server start a screen with a
 * made-up extra or call its callback directly.
 */
package com.bellelor.manyattarent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellelor.manyattarent.model.PaymentReports;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app's screens, from login on, against the server stand-in that the README starts. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The server's output lands here; redirecting to the file truncates it at each run, so only
     * this run's messages are counted.
     */
    private static final File LOG = new File("target/stub.log");
    private static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs the source file with the same JVM as the tests, relative to the working directory,
        // which must be the project root.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/RentServer.java")
                .redirectErrorStream(true).redirectOutput(LOG).start();
        // Waits at most 300 × 100 ms = 30 s for the server's first printed line, which smsSent
        // sees as a non-empty log; if the line never comes, the tests run on and fail.
        for (int i = 0; i < 300 && smsSent() < 0; i++)
            Thread.sleep(100);
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    /** Runs the main looper until done, for at most tries times 10 ms. */
    private static boolean idleUntil(BooleanSupplier done, int tries) throws InterruptedException {
        // The sleep gives the request thread time to finish, and idle then runs the delivery that
        // thread posted to the main looper; 500 tries is about 5 s.
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    /** The messages that the stand-in's SMS gateway printed; -1 until the stand-in is up. */
    private static int smsSent() {
        try {
            String log = new String(Files.readAllBytes(LOG.toPath()));
            // Splitting on the marker gives one more part than there are messages: a log with two
            // "SMS to " lines splits into 3 parts, so the count is 2.
            return log.isEmpty() ? -1 : log.split("SMS to ").length - 1;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static LoginActivity login(String phone, String pin) {
        // Any answer to the click comes later, so callers wait for it with idleUntil.
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.edPin)).setText(pin);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static CharSequence error(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    @Test
    public void loginOpensMainScreenWithTotalCollection() throws Exception {
        LoginActivity activity = login("0712345678", "1234");
        // Waits about 5 s for the login answer to start the next screen; peek leaves the intent in
        // place for the read below.
        assertTrue(idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 500));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // 37500 is the sum of the payment amounts that the server returns for /login.
        assertEquals(37500, started.getIntExtra("summed", 0));
    }

    @Test
    public void loginRefusesBadInputAndWrongPin() throws Exception {
        LoginActivity activity = login("", "");
        assertEquals("Phone number required.", "" + error(activity, R.id.phone));
        assertEquals("PIN required.", "" + error(activity, R.id.edPin));
        // A 6-digit phone fails only the phone check, so the PIN field keeps no error.
        activity = login("071234", "1234");
        assertEquals("Phone number too short", "" + error(activity, R.id.phone));
        assertNull(error(activity, R.id.edPin));
        activity = login("0712345678", "1");
        assertEquals("PIN Too short", "" + error(activity, R.id.edPin));
        // A well-formed but wrong PIN gets status 401, so SyncModel reports a failed login and no
        // screen may open; the 50 tries only wait about 0.5 s.
        activity = login("0712345678", "9999");
        idleUntil(() -> false, 50);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void mainScreenShowsTotalAndOpensEachScreen() {
        // No server is needed here, because the total comes only from the extra.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("summed", 1234)).setup().get();
        assertEquals("Total collection: 1234", text(activity.getWindow().getDecorView(), R.id.txtTotal));
        int[] buttons = {R.id.btnVacant, R.id.btnBalances, R.id.btnReports};
        Class<?>[] screens = {VacantHousesActivity.class, TenantBalancesActivity.class, PaymentReportsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivity consumes the intent, so each pass reads the screen started by
            // its own click.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static ListView loggedInList(Class<? extends Activity> screen, int listId) throws Exception {
        // Logging in first saves the phone and PIN that the screen's request sends.
        login("0712345678", "1234");
        ListView list = (ListView) Robolectric.setupActivity(screen).findViewById(listId);
        // A non-null adapter is taken as the sign that the screen's answer has arrived.
        assertTrue(idleUntil(() -> list.getAdapter() != null, 500));
        return list;
    }

    private static List<String> rowTexts(ListView list, int position) {
        // Builds a fresh row view with no recycled view; the four texts come back in fixed id
        // order.
        View row = list.getAdapter().getView(position, null, list);
        return Arrays.asList(text(row, R.id.txt_Title), text(row, R.id.textView3), text(row, R.id.txt_list_bal),
                text(row, R.id.txt_name));
    }

    @Test
    public void vacantHousesAreListed() throws Exception {
        ListView list = loggedInList(VacantHousesActivity.class, R.id.list_vacant_houses);
        assertEquals(1, list.getAdapter().getCount());
        // One vacant house, and the row's last text holds its type.
        assertEquals(Arrays.asList("B2", "Rent:", "4000", "Single room"), rowTexts(list, 0));
    }

    @Test
    public void tenantBalancesListOnlyTenantsWhoOwe() throws Exception {
        ListView list = loggedInList(TenantBalancesActivity.class, R.id.list_tenant_bal);
        // Only tenants with a positive balance come back, two here, and row 0's balance is
        // expected in red.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(Arrays.asList("Amina Hassan", "Amount Due:", "7500", "B1"), rowTexts(list, 1));
        assertEquals(Color.RED, ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_list_bal)).getCurrentTextColor());
    }

    @Test
    public void smsReminderAsksFirstThenSendsToEachTenantWhoOwes() throws Exception {
        View btnSms = ((View) loggedInList(TenantBalancesActivity.class, R.id.list_tenant_bal).getParent())
                .findViewById(R.id.btnSms);
        int before = smsSent();
        btnSms.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idleUntil(() -> false, 50);
        assertEquals(before, smsSent());
        btnSms.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button sends one message per tenant who owes, the same two that the balance
        // list shows.
        assertTrue(idleUntil(() -> smsSent() == before + 2, 500));
    }

    @Test
    public void paymentReportsGroupByCalendarMonth() {
        PaymentReportsActivity activity = Robolectric.setupActivity(PaymentReportsActivity.class);
        // The callback is called directly, with no server. March gets 500 from 2025 and 700 from
        // 2026, making 1200, so months group by calendar month regardless of year; November gets
        // 300, and "not a date" is left out.
        activity.onApiResponse(Arrays.asList(payment("2025-03-10 09:00", 500), payment("2026-03-01 10:00", 700),
                payment("2026-11-30", 300), payment("not a date", 999)));
        ExpandableListAdapter adapter = ((ExpandableListView) activity.findViewById(R.id.expandableListView))
                .getExpandableListAdapter();
        // All 12 months appear in calendar order with English names, and empty months show a total
        // of "0".
        assertEquals(12, adapter.getGroupCount());
        int payments = 0;
        for (int i = 0; i < 12; i++) {
            View group = adapter.getGroupView(i, false, null, null);
            assertEquals(new DateFormatSymbols(Locale.ENGLISH).getMonths()[i], text(group, android.R.id.text1));
            assertEquals(i == 2 ? "1200" : i == 10 ? "300" : "0", text(group, android.R.id.text2));
            payments += adapter.getChildrenCount(i);
        }
        assertEquals(3, payments);
        // Within March the payments keep their input order, so child 1 is the 2026 payment.
        assertEquals("2026-03-01 10:00", text(adapter.getChildView(2, 1, true, null, null), android.R.id.text1));
    }

    private static PaymentReports payment(String datetime, int amount) {
        PaymentReports payment = new PaymentReports();
        payment.datetime = datetime;
        payment.txAmount = amount;
        return payment;
    }
}

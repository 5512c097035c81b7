/*
 * Robolectric tests that drive the app through its options, help, feedback and subscription
 * screens and check what the user sees and what is stored. Each test starts from a fresh process,
 * launches the main menu through AppHarness and moves between screens with AppHarness.next. The
 * billing client, sign-in helper and subscription server are fed from test hooks (BillingClient
 * fields, a_2.accountForTest, AppHarness.subscription). These hooks must be set before the launch
 * or click that reads them. Results are read back from the shown alert dialogs, view state and
 * shared preferences.
 */
package com.alnedor.codexcommander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.SubscriptionPrefs;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.a_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OptionsSubscriptionTest {
    private static final String MONTHLY = "com.alnedor.codexcommander.submonthly";
    private static final String YEARLY = "com.alnedor.codexcommander.subyearly";

    @Before
    public void setUp() {
        // Resets the process state so billing hooks, stored preferences and recorded server
        // requests from one test cannot leak into the next.
        AppHarness.freshProcess();
    }

    /** Titles of the alerts shown so far, oldest first. */
    private static List<String> titles() {
        // Runs pending main-looper work first, so alerts posted by callbacks are shown before the
        // list is read.
        AppHarness.idle();
        List<String> titles = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Robolectric keeps every dialog shown in the test, including ones from earlier
            // launches, so the list grows across launches and tests compare the newest title or
            // use contains.
            if (dialog instanceof AlertDialog) titles.add(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()));
        }
        return titles;
    }

    private static String lastTitle() {
        List<String> titles = titles();
        // Returns null rather than throwing when no alert has been shown, so it can be polled
        // safely inside idleUntil.
        return titles.isEmpty() ? null : titles.get(titles.size() - 1);
    }

    private static String lastMessage() {
        // Reads the message of the dialog AppHarness reports as current, which pairs it with the
        // title checked just before.
        return String.valueOf(shadowOf(AppHarness.dialog()).getMessage());
    }

    private static OptionsActivity openOptions(MainActivity menu) {
        menu.findViewById(R.id.optionsButton).performClick();
        // Clicks the menu's options button, then returns the OptionsActivity started from the
        // menu.
        return AppHarness.next(menu, OptionsActivity.class);
    }

    private static boolean switchOn(Activity options, int id) {
        // Compares bitmap references, not pixels, so a switch counts as on only if its background
        // holds the very bitmap cached for switch_on.
        return ((BitmapDrawable) options.findViewById(id).getBackground()).getBitmap() == AppHelper.bitmapCache.get(R.drawable.switch_on);
    }

    private static String subscribedLabel(OptionsActivity options) {
        return ((TextView) options.findViewById(R.id.isSubscribedTextView)).getText().toString();
    }

    /** Answers the sign-in the activity asked for (request code given) with the given account. */
    private static void signIn(Activity activity, int requestCode, GoogleSignInAccount account) {
        // Takes the pending start-for-result off the queue and checks its request code, so each
        // sign-in consumes exactly one request.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, signIn.requestCode);
        // Set before the result is delivered, because the activity reads the signed-in account
        // while handling that result.
        a_2.accountForTest = account;
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        AppHarness.idle();
    }

    /** The request code of the activity started last (-1: none asked for a result). */
    private static int lastRequestCode(Activity activity) {
        // Peeks without removing the entry, unlike signIn, so the request stays queued.
        return shadowOf(activity).peekNextStartedActivityForResult().requestCode;
    }

    @Test
    public void optionsSwitchesShowAndStoreTheirState() {
        MainActivity menu = AppHarness.launch();
        OptionsActivity options = openOptions(menu);
        // Defaults on a fresh install are units not collapsed, auto-collapse on and
        // take-any-upgrade off; one click on each flips it.
        assertFalse(switchOn(options, R.id.unitsCollapsedButton));
        assertTrue(switchOn(options, R.id.autoCollapseButton));
        assertFalse(switchOn(options, R.id.takeAnyUpgradeButton));
        options.findViewById(R.id.unitsCollapsedButton).performClick();
        options.findViewById(R.id.autoCollapseButton).performClick();
        options.findViewById(R.id.takeAnyUpgradeButton).performClick();
        assertTrue(switchOn(options, R.id.unitsCollapsedButton));
        assertFalse(switchOn(options, R.id.autoCollapseButton));
        assertTrue(switchOn(options, R.id.takeAnyUpgradeButton));
        options.findViewById(R.id.backButton).performClick();
        assertTrue(options.isFinishing());

        // Reopening from the same menu gives a new activity, so the switch images and AppHelper
        // values both have to come back from stored state.
        OptionsActivity again = openOptions(menu);
        assertTrue(switchOn(again, R.id.unitsCollapsedButton) && AppHelper.isUnitsCollapsed(again));
        assertFalse(switchOn(again, R.id.autoCollapseButton) || AppHelper.isAutoCollapse(again));
        assertTrue(switchOn(again, R.id.takeAnyUpgradeButton) && AppHelper.isTakeAnyUpgrade(again));
    }

    @Test
    public void helpOpensFromOptionsAndCloses() {
        OptionsActivity options = openOptions(AppHarness.launch());
        options.findViewById(R.id.helpButton).performClick();
        HelpActivity help = AppHarness.next(options, HelpActivity.class);
        String text = ((TextView) help.findViewById(R.id.helpTextView)).getText().toString();
        // Only the start and two section headings are pinned, so other help text can change
        // without breaking this test.
        assertTrue(text.startsWith("Download Data\n- From the Main Menu choose 'Download Data'"));
        assertTrue(text.contains("\n\nBuilding a New Army\n") && text.contains("\n\nSaved Data\n"));
        help.findViewById(R.id.backButton).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void feedbackOpensAnEmailChooserToTheContactAddress() {
        MainActivity menu = AppHarness.launch();
        menu.findViewById(R.id.feedbackButton).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("contact@developer.example", email.getData().getSchemeSpecificPart());
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("CodexCommander feedback "));
        // The body is expected to carry the platform API level the test runs at.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("\nAPI Version: 35\n"));
    }

    @Test
    public void subscribeScreenShowsPricesSignsInLaunchesTheUnpaidFlowAndGoesBack() {
        MainActivity menu = AppHarness.launch();
        menu.findViewById(R.id.subscribeButton).performClick();
        // Peeked, not taken, so the same intent can be used later to hand the subscribe screen's
        // result back to the menu.
        Intent toSubscribe = shadowOf(menu).peekNextStartedActivity();
        SubscribeActivity subscribe = AppHarness.next(menu, SubscribeActivity.class);
        Button monthly = subscribe.findViewById(R.id.subscribeMonthlyButton);
        Button yearly = subscribe.findViewById(R.id.subscribeYearlyButton);
        // Prices arrive asynchronously from the product query, so the test waits for the monthly
        // label before reading the yearly one.
        AppHarness.idleUntil(() -> monthly.getText().toString().equals("£0.99"));
        assertEquals("£9.99", yearly.getText().toString());

        yearly.performClick();
        // Tapping a plan first asks for sign-in; after it succeeds the progress bar shows and no
        // product-load failure alert appears.
        signIn(subscribe, 46766, new GoogleSignInAccount("user-1", "id-token"));
        assertEquals(View.VISIBLE, subscribe.findViewById(R.id.progressBar1).getVisibility());
        assertFalse(titles().contains("Failed to load product"));
        // Feeds a purchase update with response code 0 for the yearly product; with state value 2
        // it must give the pending alert and leave the user unsubscribed.
        subscribe.onPurchasesUpdated(new BillingResult(0), List.of(new Purchase(YEARLY, "token-1", 2, false)));
        assertEquals("Pending purchase", lastTitle());
        assertTrue(lastMessage().startsWith("You have a pending purchase for: Yearly subscription. Please"));
        assertFalse(SubscriptionPrefs.isSubscribed(subscribe));

        subscribe.findViewById(R.id.backButton).performClick();
        assertTrue(subscribe.isFinishing());
        // Delivers the subscribe screen's result code and intent to the menu, as the framework
        // would on return, so the menu's result handling runs.
        shadowOf(menu).receiveResult(toSubscribe, shadowOf(subscribe).getResultCode(), shadowOf(subscribe).getResultIntent());
        assertFalse(titles().contains("Subscription error"));
    }

    @Test
    public void failedBillingSetupLeavesTheScreenOpenAndAPlanTapRetries() {
        // Must be set before launch, because billing setup runs as the screen starts.
        BillingClient.setupResponseCodeForTest = BillingClient.BillingResponseCode.ERROR;
        MainActivity menu = AppHarness.launch();
        menu.findViewById(R.id.subscribeButton).performClick();
        SubscribeActivity subscribe = AppHarness.next(menu, SubscribeActivity.class);
        AppHarness.idle();
        assertFalse(subscribe.isFinishing());
        assertFalse(subscribe.billingConnected);
        subscribe.findViewById(R.id.subscribeYearlyButton).performClick();
        assertEquals("Connection failed", lastTitle());
    }

    @Test
    public void purchasesAtStartNamePendingOnesAndOfferSignInForAnUnredeemedOne() {
        AppHarness.launch();
        // With no purchases, a launch shows only the "No data" alert.
        assertEquals(List.of("No data"), titles());

        // A second launch in the same process reads this purchase list; with state 2 it must
        // report a pending purchase.
        BillingClient.purchasesForTest.add(new Purchase(YEARLY, "token-1", 2, false));
        AppHarness.launch();
        AppHarness.idleUntil(() -> "Pending purchase".equals(lastTitle()));
        assertTrue(lastMessage().startsWith("You have a pending purchase for: Yearly subscription. Please"));

        // Replacing the entry with state 1 and fourth argument false makes the launch offer a
        // sign-in to redeem it.
        BillingClient.purchasesForTest.set(0, new Purchase(MONTHLY, "token-2", 1, false));
        MainActivity again = AppHarness.launch();
        AppHarness.idleUntil(() -> "Subscription detected".equals(lastTitle()));
        AppHarness.clickDialog(AlertDialog.BUTTON_POSITIVE);
        signIn(again, 34521, new GoogleSignInAccount("user-1", "id-token"));
        AppHarness.idleUntil(() -> "Subscription failed".equals(lastTitle()));
        assertTrue(titles().contains("Subscription redeemed"));
        // The server is asked once, with the signed-in id and token as query parameters; its
        // refusal gives "Subscription failed" after "Subscription redeemed".
        assertEquals(List.of("/validateSubscriptionShort?Uid=user-1&password=id-token"), AppHarness.subscription.requests());
        assertFalse(SubscriptionPrefs.isSubscribed(again));
    }

    @Test
    public void purchaseHandlerTellsStatesApart() {
        BillingClient.purchasesForTest.add(new Purchase(MONTHLY, "token-1", 1, true));
        BillingClient.purchasesForTest.add(new Purchase("other.product", "token-2", 1, false));
        MainActivity menu = AppHarness.launch();
        // Waiting for two product details makes sure the launch's billing work has finished, so
        // "No data" being the only alert is a real result.
        AppHarness.idleUntil(() -> menu.productDetails.size() == 2);
        assertEquals(List.of("No data"), titles());

        BillingClient.purchasesForTest.add(new Purchase(MONTHLY, "token-3", 2, false));
        BillingClient.purchasesForTest.add(new Purchase(YEARLY, "token-4", 2, false));
        AppHarness.launch();
        AppHarness.idleUntil(() -> "Pending purchases".equals(lastTitle()));
        // The expected text pins the exact way the two product names are joined, and no server
        // request may be made for pending purchases.
        assertTrue(lastMessage().startsWith("You have pending purchases for: Monthly subscriptionYearly subscription.. Please"));
        assertTrue(AppHarness.subscription.requests().isEmpty());
    }

    @Test
    public void expiryIsComparedInSecondsAndAnExpiredSubscriptionIsClearedOnResume() {
        // Expiry is stored in seconds: current milliseconds divided by 1000, plus 3600, is one
        // hour ahead, so the options screen must show YES.
        storeSubscription(System.currentTimeMillis() / 1000 + 3600);
        MainActivity menu = AppHarness.launch();
        OptionsActivity options = openOptions(menu);
        assertEquals("YES", subscribedLabel(options));
        assertEquals("token", SubscriptionPrefs.getSubscriptionPurchase(menu).get("subPurchaseToken"));

        // Sixty seconds in the past, written while options is still open; the check that clears it
        // runs when the menu resumes.
        storeSubscription(System.currentTimeMillis() / 1000 - 60);
        options.findViewById(R.id.backButton).performClick();
        AppHarness.returnTo(menu);
        assertFalse(SubscriptionPrefs.isSubscribed(menu));
        // Clearing resets the stored expiry to 0 as well as the subscribed flag.
        assertEquals(0L, SubscriptionPrefs.getSubscriptionPurchase(menu).get("subExpiryTime"));
        assertEquals("NO", subscribedLabel(openOptions(menu)));
    }

    private static void storeSubscription(long expirySeconds) {
        // Writes the same preference keys the app reads, with a fixed token and the monthly
        // product id.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("subscribed", true).putLong("subExpiryTime", expirySeconds)
                .putString("subPurchaseToken", "token").putString("subProductID", MONTHLY).apply();
    }

    @Test
    public void refreshSignsInTheRefusedCheckLeavesItUnsubscribedAndTheNextIsAllowedADayLater() {
        OptionsActivity options = openOptions(AppHarness.launch());
        options.findViewById(R.id.subscribeRefreshButton).performClick();
        signIn(options, 44542, new GoogleSignInAccount("user-1", "id-token"));
        AppHarness.idleUntil(() -> "Subscription failed".equals(lastTitle()));
        assertEquals("No subscription was found.", lastMessage());
        assertEquals("NO", subscribedLabel(options));
        assertEquals(List.of("/validateSubscriptionShort?Uid=user-1&password=id-token"), AppHarness.subscription.requests());

        options.findViewById(R.id.subscribeRefreshButton).performClick();
        assertEquals("Refresh limit reached", lastTitle());
        // A second refresh within the limit shows an alert instead of starting a new sign-in.
        assertEquals(-1, lastRequestCode(options));
        // Moves the last refresh time back 25 * 3600 * 1000 = 90,000,000 ms, which is 25 hours,
        // past the one-day limit, so the next tap asks for sign-in again.
        PreferenceManager.getDefaultSharedPreferences(options).edit()
                .putLong("subValidateRefreshTime", System.currentTimeMillis() - 25 * 3600 * 1000L).apply();
        options.findViewById(R.id.subscribeRefreshButton).performClick();
        assertEquals(44542, lastRequestCode(options));
    }

    @Test
    public void unsubscribedUserGetsTheInterstitialOnReturningToTheBuilder() {
        AppHarness.installSampleGame();
        MainActivity menu = AppHarness.launch();
        menu.findViewById(R.id.buildButton).performClick();
        ChooseArmyActivity army = AppHarness.next(menu, ChooseArmyActivity.class);
        AppHarness.idle();
        AppHarness.find(army.getWindow().getDecorView(), "Ironhold Wardens").performClick();
        ChooseCategoryActivity category = AppHarness.next(army, ChooseCategoryActivity.class);
        AppHarness.idle();
        AppHarness.find(category.getWindow().getDecorView(), "Core").performClick();
        BuilderActivity builder = AppHarness.next(category, BuilderActivity.class);
        // Entering the builder for the first time shows no interstitial.
        assertEquals(0, builder.interstitialAd.timesShown);

        // The builder's lifecycle is driven by hand through the host instrumentation so that
        // leaving for the currency screen and returning runs pause, stop, restart, start and
        // resume in order.
        Instrumentation host = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        for (int visit = 0; visit < 2; visit++) {
            builder.armyButton.performClick();
            host.callActivityOnPause(builder);
            host.callActivityOnStop(builder);
            CurrencyActivity currencies = AppHarness.next(builder, CurrencyActivity.class);
            currencies.findViewById(R.id.backButton).performClick();
            host.callActivityOnRestart(builder);
            host.callActivityOnStart(builder);
            host.callActivityOnResume(builder);
            // The count is 1 after both round trips, so the ad is shown on the first return only
            // and not again on the second.
            assertEquals(1, builder.interstitialAd.timesShown);
        }
    }
}

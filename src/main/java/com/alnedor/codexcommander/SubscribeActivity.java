/*
 * Runs the subscription screen. onCreate builds the views, and initViews calls configureSignIn,
 * which creates the sign-in client and then starts the billing connection through initBilling.
 * monthlyAction and yearlyAction are kept so that handleSignInResult can run the chosen plan once
 * sign-in returns and billing is connected. New subscription purchases reach onPurchasesUpdated,
 * which records them and has them acknowledged through SubscriptionPrefs, and pending ones are
 * reported in an alert. A child result carrying the close-all id is passed on, and the screen
 * closes.
 */
package com.alnedor.codexcommander;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.LoadingScreen;
import com.alnedor.codexcommander.Model.SubscriptionPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen offering monthly and yearly subscriptions. It passes itself to the billing builder in
 * initBilling, so the billing client calls back into onPurchasesUpdated(BillingResult, List) below.
 */
public class SubscribeActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Outcome hooks for a subscription flow. This activity hands its instance to
     * SubscriptionPrefs.acknowledgeSubscription, and calls onSuccess itself when a purchase update
     * has a response code other than 0 or a null list.
     */
    public interface SubscribeCallback {
        void onSuccess();
        void onSuccessMessage(String message);
        void onFailed(String message);
        void onCancelled();
    }

    /**
     * Replaced by every initBilling call; the latest client is the one passed to
     * acknowledgeSubscription.
     */
    com.android.billingclient.api.BillingClient billingClient;
    /**
     * Searched by findSkuDetails for product titles in the pending-purchase alert. It starts
     * empty, and this class only reads it.
     */
    ArrayList<SkuDetails> skuDetails = new ArrayList<>();

    ImageView background;
    LoadingScreen loadingScreen;
    ProgressBar progressBar;
    TextView subscribeTitle;
    TextView monthlyTitle;
    TextView yearlyTitle;
    TextView monthlyDescription;
    TextView yearlyDescription;
    /**
     * Set by configureSignIn; launchSignIn does nothing while it is still null.
     */
    com.google.android.gms.auth.api.signin.c_2 signInClient;
    /**
     * Set in handleSignInResult from the sign-in task, and passed to acknowledgeSubscription with
     * each new purchase.
     */
    GoogleSignInAccount account;
    /**
     * Held so that handleSignInResult can run the plan named by selectedPlan once sign-in
     * succeeds.
     */
    Runnable monthlyAction;
    Runnable yearlyAction;
    /**
     * handleSignInResult compares it with "monthly" and "yearly"; null or any other value runs
     * neither action.
     */
    String selectedPlan;
    Button backButton;
    Button monthlyButton;
    Button yearlyButton;
    /**
     * Assigned at the end of onCreate, after initViews has built the views and started billing.
     */
    SubscribeCallback callback;

    /**
     * Both flags start false, and handleSignInResult resumes a plan only when both are true.
     */
    boolean signInAttempted = false;
    boolean billingConnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Landscape is requested before super.onCreate and before the layout is inflated in
        // initViews.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);

        AppHelper.preloadIfEmpty(loadingScreen, new SubscribeRefreshRunnable(this),this);

        initViews();
        callback = new SubscribeCallbackBridge(this);
    }

    /**
     * Inflates the layout, sets up sign-in and billing, then styles the texts and wires the
     * buttons. Any exception finishes the activity with result code 282789 and an empty intent,
     * which the caller receives in its onActivityResult.
     */
    final void initViews()
    {
        try
        {
            setContentView(R.layout.activity_subscribe);
            background = findViewById(R.id.background);
            loadingScreen = findViewById(R.id.loadingScreen);
            progressBar = findViewById(R.id.progressBar1);
            // Runs before the titles and buttons are looked up, so the billing connection starts
            // while the rest of the layout is still being set up.
            configureSignIn();

            subscribeTitle = findViewById(R.id.subscribeTitle);
            subscribeTitle.setPadding(10,0,0,0);
            AppHelper.applyTextStyle(subscribeTitle,23,this);

            yearlyDescription = findViewById(R.id.yearlyDescriptionTextView);
            yearlyDescription.setPadding(10,0,0,0);
            yearlyDescription.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Abel-Regular.ttf"));
            yearlyDescription.setTextColor(Color.rgb(215, 215, 215));
            yearlyDescription.setTextSize(16);

            monthlyDescription = findViewById(R.id.monthlyDescriptionTextView);
            monthlyDescription.setPadding(10,0,0,0);
            monthlyDescription.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Abel-Regular.ttf"));
            monthlyDescription.setTextColor(Color.rgb(215, 215, 215));
            monthlyDescription.setTextSize(16);

            monthlyTitle = findViewById(R.id.monthlyTitleTextView);
            monthlyTitle.setPadding(10,0,0,0);
            AppHelper.applyTextStyle(monthlyTitle,18,this);

            yearlyTitle = findViewById(R.id.yearlyTitleTextView);
            yearlyTitle.setPadding(10,0,0,0);
            AppHelper.applyTextStyle(yearlyTitle,18,this);

            backButton = findViewById(R.id.backButton);
            backButton.setOnClickListener(new SubscribeDoneListener(this));

            // The two plans use different classes both for their stored actions and for their
            // click listeners.
            monthlyAction = new SubscribeMonthlyLoader(this);
            monthlyButton = findViewById(R.id.subscribeMonthlyButton);
            monthlyButton.setText("...");
            AppHelper.applyTextStyle(monthlyButton,26,this);
            monthlyButton.setOnClickListener(new SubscribeButtonListener(this));

            yearlyAction = new ProductLookupRunnable(this);
            yearlyButton = findViewById(R.id.subscribeYearlyButton);
            yearlyButton.setText("...");
            AppHelper.applyTextStyle(yearlyButton,26,this);
            yearlyButton.setOnClickListener(new SubscribeClickListener(this));

            // Called last because it needs both subscribe buttons, the back button and the
            // background found above.
            applyButtonStyles();
        }
        catch (Exception e)
        {
            e.printStackTrace();

            // Unable to load the layout.
            Intent intent = new Intent();
            setResult(282789, intent);
            finish();
        }
    }

    /**
     * Passes the server_client_id string resource to the sign-in options builder and creates
     * signInClient from the built options. It then calls initBilling, so every initViews call also
     * creates a new billing client.
     */
    private void configureSignIn()
    {
        GoogleSignInOptions.a_2 googleBuilder =
                new GoogleSignInOptions
                        .a_2(GoogleSignInOptions.f);
        googleBuilder.a(getString(R.string.server_client_id));

        GoogleSignInOptions gso = googleBuilder.a();
        signInClient = com.google.android.gms.auth.api.signin.a_2.a(this, gso);

        initBilling();
    }

    /**
     * Request code 46766 is the one onActivityResult checks to route the result to
     * handleSignInResult.
     */
    final void launchSignIn() {
        if( signInClient != null ) {
            Intent signInIntent = signInClient.h();
            startActivityForResult(signInIntent, 46766);//RC_SIGN_IN
        }
    }

    /**
     * Purchases are processed only when billingResult.getResponseCode() is 0 and purchases is non-null. In every
     * other case callback.onSuccess runs.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases)
    {
        // Response code 0 is the billing library's OK code.
        if (billingResult.getResponseCode() == 0 && purchases != null)
        {
            ArrayList<Purchase> purchasePending = new ArrayList<Purchase>();
            for (Purchase purchase : purchases)
            {
                // Purchases with isAcknowledged() false and getPurchaseState() equal to 1 are recorded and acknowledged. Those
                // with getPurchaseState() equal to 2 are collected for the pending notice. All others are
                // ignored.
                if(( !purchase.isAcknowledged() && purchase.getPurchaseState() == 1 )) {

                    // Only the two subscription product ids go on; any other product is skipped
                    // before anything is stored.
                    if( (!(purchase.getSku().equals("com.alnedor.codexcommander.submonthly") || purchase.getSku().equals("com.alnedor.codexcommander.subyearly"))) )
                    {
                        continue;
                    }
                    // The token and product id are saved as both unacknowledged and unvalidated
                    // before acknowledgeSubscription is called with the account, the callback and
                    // the current billing client.
                    SubscriptionPrefs.setUnacknowledgedSubscription( purchase.getPurchaseToken(), purchase.getSku(), SubscribeActivity.this );
                    SubscriptionPrefs.setUnvalidatedSubscription( purchase.getPurchaseToken(), purchase.getSku(), SubscribeActivity.this );
                    SubscriptionPrefs.acknowledgeSubscription(SubscribeActivity.this, account, purchase.getSku(), purchase.getPurchaseToken(), callback, billingClient);

                } else if( purchase.getPurchaseState() == 2 ) {
                    purchasePending.add(purchase);
                }
            }

            String message;
            String header;
            // With nothing pending, the method returns without an alert, even when purchases were
            // acknowledged above; one pending purchase and several pending purchases each get
            // their own wording and header.
            if( purchasePending.size() == 1 ) {
                message = "You have a pending purchase for: " + findSkuDetails(skuDetails, purchasePending.get(0).getSku()).getTitle() + ". Please follow any instructions that were given to you in order to complete it.";
                header = "Pending purchase";
            } else if( purchasePending.size() > 1 ) {
                String names = "";
                for( Purchase pendingPurchase : purchasePending ) {
                    names = names + findSkuDetails(skuDetails, pendingPurchase.getSku()).getTitle();
                }
                names = names + ".";
                message = "You have pending purchases for: " + names + ". Please follow any instructions that were given to you in order to complete them.";
                header = "Pending purchases";
            } else {
                return;
            }

            AppHelper.showAlert(header, message, this);
        }
        else
        {
            callback.onSuccess();
        }
    }

    /**
     * The details in the list whose sku is the given product id, or null.
     */
    static SkuDetails findSkuDetails(List<SkuDetails> details, String sku)
    {
        // A linear scan that returns the first entry whose sku is equal to the given id.
        for (SkuDetails detail : details) {
            if (detail.getSku().equals(sku)) return detail;
        }
        return null;
    }

    /**
     * Each call builds a new billing client with this activity as listener and starts connecting.
     * The connection outcome goes to BillingSetupListener.
     */
    public void initBilling()
    {
        com.android.billingclient.api.BillingClient.Builder billingBuilder =
                com.android.billingclient.api.BillingClient.newBuilder(this);
        // The billing library's builder requires pending purchases to be enabled before build()
        // succeeds.
        billingBuilder.enablePendingPurchases();
        billingBuilder.setListener(this);
        billingClient = billingBuilder.build();

        billingClient.startConnection(new BillingSetupListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // closeId is the id AppHelper returns for "RESULT_CLOSE_ALL". A child's result with that
        // code is passed on as this activity's own result, and this activity closes.
        int closeId = AppHelper.getActivityId("RESULT_CLOSE_ALL",this);
        // The request code is checked first, so a sign-in result is never treated as close-all,
        // whatever its result code.
        if( requestCode == 46766 )
        {
            b.c.b.a.f.f<GoogleSignInAccount> task = com.google.android.gms.auth.api.signin.a_2
                    .a(data);
            handleSignInResult(task);
        }
        else if( resultCode == closeId )
        {
            setResult(closeId);
            finish();
        }
    }

    /**
     * account is assigned from completedTask, and the branches are then tried in order. A null
     * account after an attempted sign-in shows an error. An account after an attempt, with billing
     * connected, runs the action for selectedPlan. Failing both, a disconnected billing client is
     * rebuilt with initBilling. So an account that arrives while billing is down starts a
     * reconnect but does not run the plan, and with no attempt and billing connected nothing
     * happens.
     */
    private void handleSignInResult(b.c.b.a.f.f<GoogleSignInAccount> completedTask) {
        try
        {
            account = completedTask.a(com.google.android.gms.common.api.b_2.class);

            if(account == null && signInAttempted) {
                AppHelper.showAlert("Error","Sign in failed. Please check your internet connection.",this);
            }
            else if(account != null & signInAttempted && billingConnected)
            {
                if( selectedPlan != null )
                {
                    if(selectedPlan.equals("monthly")){
                        monthlyAction.run();
                    }
                    else if(selectedPlan.equals("yearly")){
                        yearlyAction.run();
                    }
                }
            }
            else if(! billingConnected )
            {
                initBilling();
            }
        } catch (com.google.android.gms.common.api.b_2 e) {
            // Any failure other than the one this check excludes shows an alert, and every failure
            // is logged with its code.
            if( e.a() != 12501 ) //CANCELED
            {
                AppHelper.showAlert("Sign in failed","Check your device is capable of signing into Google.",this);
            }
            Log.w("", "signInResult:failed code=" + e.a());
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        Window window = getWindow();
        View decorView = window.getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // hide the navigation bar in sticky immersive mode.
        decorView.setSystemUiVisibility(uiOptions);
        AppHelper.getActivityId("RESULT_CLOSE_ALL",this);
    }

    /**
     * Each button gets a two-drawable array, while the background image gets a single drawable.
     */
    public void applyButtonStyles()
    {
        AppHelper.setBackgroundBitmaps(yearlyButton,new int[]{R.drawable.common_button1,R.drawable.common_button1_onclick});
        AppHelper.setBackgroundBitmaps(monthlyButton,new int[]{R.drawable.common_button1,R.drawable.common_button1_onclick});
        AppHelper.setBackgroundBitmaps(backButton,new int[]{R.drawable.back_button_square,R.drawable.back_button_square_onclick});
        AppHelper.setBackgroundBitmaps(background,R.drawable.options_menu_bg);
    }
}

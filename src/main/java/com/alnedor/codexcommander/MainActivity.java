/*
 * Runs the main menu. onCreate builds the views and gives each button its click listener. onStart
 * resets the state of any open list, offers either a download prompt or a return-to-list prompt,
 * and reconnects billing; onResume checks again whether the subscription has expired. Billing
 * callbacks arrive in onPurchasesUpdated, which redeems or verifies unacknowledged subscription
 * purchases through SubscriptionPrefs when a Google account is signed in, and otherwise asks the
 * user to sign in. Sign-in starts in startSignIn and comes back through onActivityResult to
 * handleSignInResult, which fills the account field that the billing path depends on.
 */
package com.alnedor.codexcommander;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.BillingClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.GameDataManager;
import com.alnedor.codexcommander.Model.UnitSummary;
import com.alnedor.codexcommander.Model.LoadingScreen;
import com.alnedor.codexcommander.Model.SaveStorage;
import com.alnedor.codexcommander.Model.SubscriptionPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Main menu screen. It also passes itself to the billing builder in connectBilling, so its onPurchasesUpdated(...)
 * override receives the billing callbacks.
 */
public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener {

	ProgressBar progressBar;
	Button buildButton;
	Button updateAvailableButton;
	TextView selectedGameTextView;

	

	LoadingScreen loadingScreen;

	ImageView backgroundView;

	FirebaseAnalytics analytics;
	
	GoogleSignInAccount account;
	com.google.android.gms.auth.api.signin.c_2 signInClient;
	
	SubscribeActivity.SubscribeCallback purchaseListener;
	boolean signInPending;
	
	Button loadListsButton;
	Button subscribeButton;
	Button addGameButton;
	Button optionsButton;
	Button feedbackButton;

	BillingClient billingClient;
	/**
	 * Searched by SKU in onPurchasesUpdated to get the product titles shown in the
	 * pending-purchase alerts.
	 */
	ArrayList<SkuDetails> productDetails = new ArrayList<SkuDetails>();
	com.android.billingclient.api.BillingResult billingResult;
	ArrayList<Purchase> purchases = new ArrayList<Purchase>();
	
	/**
	 * On a successful sign-in, if a billing result and purchase list are already stored in the
	 * fields, onPurchasesUpdated(...) runs again so purchases that were waiting on an account are handled now.
	 */
	private void handleSignInResult(b.c.b.a.f.f<GoogleSignInAccount> completedTask) {
        try {
            account = completedTask.a(com.google.android.gms.common.api.b_2.class);
            if (account == null){
        		AppHelper.showAlert("Error", "Sign in failed. Please check your internet connection.", MainActivity.this);
        	}else{
        		if (billingResult != null && purchases != null){
        			onPurchasesUpdated(billingResult, purchases);
        		}
        	}
            
            
        } catch (com.google.android.gms.common.api.b_2 e) {
        	// Failure code 12501 is only logged; any other failure code also shows an alert.
        	if (e.a() != 12501){
        		AppHelper.showAlert("Sign in failed", "Check your device is capable of signing into Google.", MainActivity.this);
        	}
        	Log.w("", "signInResult:failed code=" + e.a());
        }
        
    }
	
	/**
	 * Shows the selected game name stored in default SharedPreferences and decides whether the
	 * update button is visible. Afterwards it clears the open-list state in SaveStorage and sets
	 * total points to 0. Because onStart calls this, every return to the menu drops any list that
	 * was open.
	 */
	public void refreshSelectedGame(){
    	
    	 SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    	 String selectedGameName = preferences.getString("selectedGame", null);
    	 HashSet<String> gamesUpdating = (HashSet<String>) preferences.getStringSet("gamesThatNeedUpdating", new HashSet<String>());
    	 
    	 
    	 // The button starts out visible, and the checks below hide it unless the name is
    	 // non-empty and in the update set. Example: selected game "A" with the set {"A"} keeps it
    	 // visible; with an empty set it is hidden.
    	 updateAvailableButton.setVisibility(View.VISIBLE);
         
        if (selectedGameName != null){
        	try {
        		// An empty stored name leaves the label's previous text unchanged.
        		if (selectedGameName != null && !selectedGameName.equals("")){
             		selectedGameTextView.setText(selectedGameName);
             	}
        		
        		if (selectedGameName != null && gamesUpdating != null){
        			if (selectedGameName.equals("") || !gamesUpdating.contains(selectedGameName)){
        				updateAvailableButton.setVisibility(View.GONE);
        			}else if (!selectedGameName.equals("") && !gamesUpdating.contains(selectedGameName)){
        				updateAvailableButton.setVisibility(View.VISIBLE);
        			}
        		}
        	}catch (Exception exc){
        		exc.printStackTrace();
        	}
        }else{
        	selectedGameTextView.setText("");
        	updateAvailableButton.setVisibility(View.GONE);
        }
    	
        
        SaveStorage.setSaveId(this, -1);
		SaveStorage.setSaveName(this, null);
		SaveStorage.categories = null;
		SaveStorage.saveString = null;
		SaveStorage.setTextEdited(this, false);
        
        AppHelper.setTotalPoints(this, 0.0);
    }
	
	/**
	 * Inflates main_activity, initialises the ads SDK with the admob_app_id resource, and wires
	 * each button to its listener, styled through AppHelper.applyTextStyle with 15. It sets the
	 * Abel font on the game label. applyButtonBackgrounds must come last because it reads the view
	 * fields assigned here.
	 */
	@SuppressLint("MissingPermission")
	final void initViews() {
    	setContentView(R.layout.main_activity);
    	progressBar = findViewById(R.id.progressBar1);
		
		com.google.android.gms.ads.MobileAds.initialize(this, getString(R.string.admob_app_id));
					
    	backgroundView = findViewById(R.id.background);
    	
    	loadingScreen = findViewById(R.id.loadingScreen);

    	buildButton = findViewById(R.id.buildButton);
   	 
    	buildButton.setOnClickListener(new MainToChooseArmyListener(this));
    	 
    	AppHelper.applyTextStyle(buildButton, 15, this);
    	
    	loadListsButton = findViewById(R.id.loadListsButton);
    	 
    	loadListsButton.setOnClickListener(new LoadListListener(this));
    	 
    	AppHelper.applyTextStyle(loadListsButton, 15, this);
    	
    	subscribeButton = findViewById(R.id.subscribeButton);
   	 
		  subscribeButton.setOnClickListener(new MainBillingClickListener(this));
		   	 
		  AppHelper.applyTextStyle(subscribeButton, 15, this);
    	
		  addGameButton = findViewById(R.id.addGameButton);
		   	 
		  addGameButton.setOnClickListener(new MainOpenDownloadedListener(this));
		   	 
		  AppHelper.applyTextStyle(addGameButton, 15, this);
		  
		  updateAvailableButton = findViewById(R.id.updateAvailableButton);
		   	 
		  updateAvailableButton.setOnClickListener(new MainDownloadPromptListener(this));
		   	 
		  AppHelper.applyTextStyle(updateAvailableButton, 15, this);
		  
		  optionsButton = findViewById(R.id.optionsButton);
		   	 
		  optionsButton.setOnClickListener(new MainOptionsListener(this));
		   	 
		  AppHelper.applyTextStyle(optionsButton, 15, this);
		  
		  feedbackButton = findViewById(R.id.feedbackButton);
		   	 
		  feedbackButton.setOnClickListener(new MainFeedbackListener(this));
		   	 
		  AppHelper.applyTextStyle(feedbackButton, 15, this);
    	
		  selectedGameTextView = findViewById(R.id.selectedGameTextView);
		  
		  selectedGameTextView.setTypeface(Typeface.createFromAsset(getAssets(),  "fonts/Abel-Regular.ttf"));
		  
    	 applyButtonBackgrounds();
	}
	
	/**
	 * Builds sign-in options with the server_client_id string resource and launches the sign-in
	 * intent with request code 34521. onActivityResult matches that code and passes the result to
	 * handleSignInResult.
	 */
	final void startSignIn() {
		
	    GoogleSignInOptions.a_2 gsoBuilder = new GoogleSignInOptions.a_2(GoogleSignInOptions.f);
	    gsoBuilder.a(getString(R.string.server_client_id));
	    GoogleSignInOptions gso = gsoBuilder.a();
	   
	   
	    signInClient = com.google.android.gms.auth.api.signin.a_2.a(this, gso);
	    Intent signInIntent = signInClient.h();
	    startActivityForResult(signInIntent, 34521);
	    
	}
	
	/**
	 * Handles a billing update in two passes. The first covers the purchases in the update, and
	 * runs only when the response code is 0 and the list is non-null. The second runs whatever the
	 * response, and retries the subscription tokens that SubscriptionPrefs still holds as
	 * unacknowledged or unvalidated. Each pass needs a signed-in account; without one it shows a
	 * sign-in confirm dialog and hands its runnable the same billingResult and purchase list.
	 */
	@Override
    public void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List<Purchase> allPurchases) {
		
		
		if (billingResult.getResponseCode() == 0 && allPurchases != null) {
			
			List<Purchase> pendingPurchases = new ArrayList<Purchase>();
			
           for (Purchase purchase : allPurchases){		   
			   // Only the monthly and yearly subscription ids with isAcknowledged() false and getPurchaseState() equal to 1
			   // are redeemed or verified. Every other purchase can only be added to
			   // pendingPurchases.
			   if ((purchase.getSku().equals("com.alnedor.codexcommander.submonthly") || purchase.getSku().equals("com.alnedor.codexcommander.subyearly")) && !purchase.isAcknowledged() && purchase.getPurchaseState() == 1){
				   if (account != null){
					   
					   // The progress bar stays visible until something hides it; onResume sets it
					   // back to GONE.
					   progressBar.setVisibility(View.VISIBLE);
					   
					    // If an unverified monthly or yearly subscription is already stored, this
					    // purchase is verified. Otherwise it is redeemed with purchase.getPurchaseToken().
					    if (SubscriptionPrefs.getUnvalidatedSubscription(this)[0].equals("com.alnedor.codexcommander.submonthly") || SubscriptionPrefs.getUnvalidatedSubscription(this)[0].equals("com.alnedor.codexcommander.subyearly")){
					    	SubscriptionPrefs.acknowledgeSubscription(this, account, purchase.getSku(), purchase.getPurchaseToken(), purchaseListener, billingClient);
		            	}else{
		            		SubscriptionPrefs.acknowledgePurchase(this, account.i(), billingClient, purchase.getPurchaseToken(), new MainRedeemRunnable(this));
		            	}
					   
				   }else{
					   // Without an account nothing is redeemed here; MainPurchasesUpdater
					   // receives this billingResult and list for the dialog's confirm action.
					   AppHelper.showConfirm("Subscription detected", "We've detected you've purchased a subscription, but your purchase still needs to be redeemed. Would you like to sign in to complete the process?", this, new MainPurchasesUpdater(this, billingResult, allPurchases), null);
				   }
				   
				   
			   }else{
				   // Purchase state 2 means the purchase is still pending.
				   if (purchase.getPurchaseState() == 2){
					   pendingPurchases.add(purchase);
				   }
			   }
           }
           
           // One pending purchase produces a singular alert with its title. With two or more, the
           // titles are appended in list order and a period is added at the end.
           if (pendingPurchases.size() == 1){
        	   
        	   String productDetailsString = "".concat(SubscribeActivity.findSkuDetails(productDetails, pendingPurchases.get(0).getSku()).getTitle());
        	   AppHelper.showAlert("Pending purchase", "You have a pending purchase for: " + productDetailsString + ". Please follow any instructions that were given to you in order to complete it.", this);
        	   
           }else if (pendingPurchases.size() > 1){
        	   String productDetailsStringResult = "";
        	   
        	   for (Purchase purchase : pendingPurchases){
            	   productDetailsStringResult = productDetailsStringResult.concat(SubscribeActivity.findSkuDetails(productDetails, purchase.getSku()).getTitle());
        	   }
        	   
        	   productDetailsStringResult = productDetailsStringResult.concat(".");
        	   
        	   AppHelper.showAlert("Pending purchases", "You have pending purchases for: " + productDetailsStringResult + ". Please follow any instructions that were given to you in order to complete them.", this);
        	   
           }
           
			
		} else {
			billingResult.getResponseCode();
        }
		
		// This part runs even when the response code is not 0, so the stored tokens are looked at
		// on every update.
		HashMap<String, Object> subPrefs = SubscriptionPrefs.getSubscriptionPurchase(this);
		
		String purchaseToken = (String) subPrefs.get("subPurchaseToken");
		long subExpiryTime = (long) subPrefs.get("subExpiryTime");
		String subProductID = (String) subPrefs.get("subProductID");
		String[] unacknowledgedPurchases = SubscriptionPrefs.getUnacknowledgedSubscription(this);
		
		// Unacknowledged tokens take priority, and only the first one is sent per update. The
		// unvalidated subscription is checked only when none remain.
		if (unacknowledgedPurchases.length > 0){
			if (account != null){
				
				
				
				SubscriptionPrefs.acknowledgePurchase(this, account.i(), billingClient, unacknowledgedPurchases[0], new MainHideLoadingRunnable(this));
				
				
			}else{
				AppHelper.showConfirm("Subscription detected", "We've detected you've purchased a subscription, but your purchase still needs to be redeemed. Would you like to sign in to complete the process?", this, new MainActivityDataRunnable(this, billingResult, allPurchases), null);
			}
			
        }else if (!SubscriptionPrefs.getUnvalidatedSubscription(this)[0].equals("")){
			if (account != null){
				
				String[] subscriptionDetails = SubscriptionPrefs.getUnvalidatedSubscription(this);
				
				SubscriptionPrefs.acknowledgeSubscription(this, account, subscriptionDetails[0], subscriptionDetails[1], purchaseListener, billingClient);
			}else{
				AppHelper.showConfirm("Subscription detected", "We've detected you've purchased a subscription, but your purchase still needs to be redeemed. Would you like to sign in to complete the process?", this, new MainPurchasesRefresher(this, billingResult, allPurchases), null);
			}

        }
		
	}

	/**
	 * Treats subExpiryTime as seconds, comparing it with the current time in milliseconds divided
	 * by 1000. Once the expiry has passed, it clears the subscribed flag and resets the stored
	 * purchase to empty values with expiry 0. Example: an expiry of 1,700 with the clock at
	 * 1,800,000 ms (1,800 s) counts as expired. A reset expiry of 0 always counts as expired, so
	 * later calls keep the flag false.
	 */
	public void checkSubscriptionExpiry(){
		HashMap<String, Object> subPrefs = SubscriptionPrefs.getSubscriptionPurchase(this);
		
		long subExpiryTime = (long) subPrefs.get("subExpiryTime");
		
		if (subExpiryTime < (System.currentTimeMillis() / 1000)){
			SubscriptionPrefs.setSubscribed(this, false);
			SubscriptionPrefs.saveSubscriptionPurchase("", 0L, "", this);
		}
		
	}
	
	/**
	 * Checks the close-all result first, whatever the request code: it passes that result on to
	 * this activity's own caller and finishes. Otherwise it routes by request code. 34521 from
	 * startSignIn goes to handleSignInResult, and the SubscribeActivity code acts only on result
	 * 282789.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		int resultCloseAll = AppHelper.getActivityId("RESULT_CLOSE_ALL", this);
		
		if (resultCode == resultCloseAll){
			
			setResult(resultCloseAll);
			finish();
			
    	}else if (requestCode == 34521) {
            b.c.b.a.f.f<GoogleSignInAccount> task = com.google.android.gms.auth.api.signin.a_2.a(data);
            handleSignInResult(task);
        }else if (requestCode == AppHelper.getActivityId("SubscribeActivity", this)){
        	// The subscribe screen could not reach the billing service.
        	if (resultCode == 282789){
				
        		AppHelper.showAlert("Subscription error", "Please check your internet connection, or that your device is capable of making purchases.", MainActivity.this);
        		// Saves in default SharedPreferences that this warning has been shown.
        		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("hasWarnedNoBilling", true).apply();
        		
        	}
        	
      } else {
      		Log.w("", "onActivityResult handled by IABUtil.");
       }
		
	}
	
	/**
	 * Locks the screen to landscape before super.onCreate. An OutOfMemoryError thrown by
	 * super.onCreate is logged, and setup still continues.
	 */
	@Override
	@SuppressLint("MissingPermission")
    protected void onCreate(Bundle savedInstanceState) {
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		
		try {
			
			super.onCreate(savedInstanceState);
		} catch (OutOfMemoryError error) {
			
			Log.w("", "Out of memory error.");
			error.printStackTrace();
		}
		
		AppHelper.preloadIfEmpty(loadingScreen, new ReloadMainRunnable(this), this);
		
		
		
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		
		this.analytics = FirebaseAnalytics.getInstance(this);
		
    	// The views are built here, after super.onCreate, and the activity ids are initialised
    	// before the games-update check and before any button click looks them up.
    	initViews();
    	
    	UnitSummary selectedGame = AppHelper.getSelectedGame(this);
    	
    	
    	AppHelper.initActivityIds(this);
    	
    	// The editor created above goes to PreferenceSaveListener for the result of the
    	// games-update check.
    	AppHelper.checkGamesUpdate(this, new PreferenceSaveListener(this, editor));
    	
    	// Assigned here, before onStart connects billing, so onPurchasesUpdated(...) has a listener to pass to
    	// acknowledgeSubscription.
    	purchaseListener = new MainSubscriptionCallback(this);
    	
    	
    }
	
	@Override
	public void onBackPressed() {
		// Back navigation is disabled on the main menu.
	}
    
    /**
     * Each time the screen comes back to the foreground, this re-applies immersive sticky mode
     * with the navigation bar hidden and hides any progress bar left visible by
     * onPurchasesUpdated. It then checks the subscription expiry again.
     */
    @Override
    protected void onResume() {
         super.onResume();


				
	
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        		| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		
		AppHelper.getActivityId("RESULT_CLOSE_ALL", this);
		
		progressBar.setVisibility(View.GONE);
		
		checkSubscriptionExpiry();
		

    }
    
    /**
     * Calls refreshSelectedGame and then shows at most one dialog: a download prompt when the
     * saved game list is empty, or otherwise a return-to-list prompt when preservedListBoolean is
     * set. An exception from the lookup or the dialogs is printed, so connectBilling still runs on
     * every start.
     */
    @Override
    protected void onStart() {
		super.onStart();
		
		
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		
		

			   
		refreshSelectedGame();
		

		try {
			
			ArrayList<String> gamesDownloaded = GameDataManager.getSavedGameNames(this);

			// A null list does not count as empty; it falls through to the preserved-list check.
			if (gamesDownloaded != null && gamesDownloaded.size() == 0){
				android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(this);
				adb.setTitle("No data");
			    adb.setMessage("You have no game data on your device! Would you like to download some?");
			    adb.setCancelable(true);
			    
			    adb.setPositiveButton("Yes", new DownloadPromptListener(this));
			    
			    adb.setNegativeButton("No", new MainDialogCancelListener(this));

			    adb.create().show();
			}else{
				
				if (prefs.getBoolean("preservedListBoolean", false)){
		        	
					android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(this);
					adb.setTitle("Return to list");
				    adb.setMessage("The app closed while you were building your list. Would you like to return to it?");
				    adb.setCancelable(true);
				     adb.setPositiveButton("Yes", new LostListDialogListener(this));
				    adb.setNegativeButton("No", new DialogDismissListener(this));

				    adb.create().show();
					prefs.edit().putBoolean("preservedListBoolean", false);
		        }
				
			}
			
			
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		
		connectBilling();
		
		
		
		  
    }

    /**
     * Builds a new BillingClient on every call, with this activity as the purchase listener, and
     * replaces the previous field value. It then starts the connection with BillingSetupListener2,
     * which gets a fresh empty purchase list.
     */
    public void connectBilling(){
    	ArrayList<Purchase> allPurchases = new ArrayList<Purchase>();
    	BillingClient.Builder billingBuilder = BillingClient.newBuilder(this);
    	billingBuilder.setListener(this);
    	// With pending purchases enabled, purchases in state 2 can reach onPurchasesUpdated, where
    	// they are collected for the pending alerts.
    	billingBuilder.enablePendingPurchases();
		
		this.billingClient = billingBuilder.build();
		this.billingClient.startConnection(new BillingSetupListener2(this, allPurchases));
    }

    /**
     * Leaves out the manufacturer when the model already starts with it, compared without regard
     * to case. Example: manufacturer "abc" with model "ABC 5" gives "ABC 5", while model "Z5"
     * gives "Abc Z5".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    /**
     * Upper-cases only the first character and leaves the rest unchanged. Null and empty input
     * both return an empty string, and a string that already starts upper-case is returned as it
     * is.
     */
    private String capitalize(String strIn) {
    	
    	
        if (strIn == null) {
            return "";
        }

        if (strIn.length() == 0) {
            return "";
        }

        char first = strIn.charAt(0);
        if (Character.isUpperCase(first)) {
            return strIn;
        } else {
            return Character.toUpperCase(first) + strIn.substring(1);
        }
    }


	/**
	 * Sets the menu background and gives every button the same two-drawable array,
	 * main_menu_button followed by main_menu_button_onclick. It needs initViews to have assigned
	 * the view fields first.
	 */
	public void applyButtonBackgrounds(){
		 
		
		
		 

			
		 AppHelper.setBackgroundBitmaps(backgroundView,  R.drawable.main_menu_background);
		 AppHelper.setBackgroundBitmaps(buildButton, new int [] {R.drawable.main_menu_button, R.drawable.main_menu_button_onclick});
		 AppHelper.setBackgroundBitmaps(loadListsButton, new int [] {R.drawable.main_menu_button, R.drawable.main_menu_button_onclick});
		 AppHelper.setBackgroundBitmaps(subscribeButton, new int [] {R.drawable.main_menu_button, R.drawable.main_menu_button_onclick});
		 AppHelper.setBackgroundBitmaps(addGameButton, new int [] {R.drawable.main_menu_button, R.drawable.main_menu_button_onclick});
		 AppHelper.setBackgroundBitmaps(updateAvailableButton, new int [] {R.drawable.main_menu_button, R.drawable.main_menu_button_onclick});
		 AppHelper.setBackgroundBitmaps(optionsButton, new int [] {R.drawable.main_menu_button, R.drawable.main_menu_button_onclick});
		 AppHelper.setBackgroundBitmaps(feedbackButton, new int [] {R.drawable.main_menu_button, R.drawable.main_menu_button_onclick});
		 
		      
		
	 }

	
}

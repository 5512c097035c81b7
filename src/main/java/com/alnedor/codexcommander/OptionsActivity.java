/*
 * Runs the options screen. It has three switch buttons whose images follow preferences read
 * through AppHelper, a help button, a subscribed YES/NO label and a refresh button handled by
 * OptionsRefreshClickListener. After startSignIn, onActivityResult matches request code 44542 and
 * passes the task to handleSignInResult. On success that method validates the subscription through
 * SubscriptionPrefs with purchaseListener, but only while refreshUsed is false. onCreate calls
 * setContentView before initViews and then assigns purchaseListener.
 */
package com.alnedor.codexcommander;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.LoadingScreen;
import com.alnedor.codexcommander.Model.SubscriptionPrefs;

public class OptionsActivity extends AppCompatActivity {
	
	LoadingScreen loadingScreen;
	
	ProgressBar progressBar;
	
	ImageView backgroundView;

	Button backButton;
	Button subscribeRefreshButton;
	Button helpButton;
	
	Button unitsCollapsedButton;
	Button autoCollapseButton;
	Button takeAnyUpgradeButton;
	
	GoogleSignInAccount account;

	com.google.android.gms.auth.api.signin.c_2 signInClient;

	boolean refreshUsedDefault = false;
	/**
	 * Gates handleSignInResult: validation runs only while this is false, and then it is set to
	 * true.
	 */
	boolean refreshUsed;
	boolean pendingRefresh;
	
	TextView isSubscribedTextView;
	TextView titleTextView;
	TextView helpTextView;
	TextView subscribedLabel;
	TextView unitsCollapsedLabel;
	TextView autoCollapseLabel;
	TextView takeAnyUpgradeLabel;
	
SubscribeActivity.SubscribeCallback purchaseListener;


/**
 * On a successful sign-in with refreshUsed false, this validates the subscription, sets the flag
 * and saves the current time in milliseconds as subValidateRefreshTime. A later success while the
 * flag is true shows the limit alert instead. A null account shows an error alert. On failure, a
 * code other than 12501 shows an alert, every failure is logged, and only this failure path hides
 * the progress bar.
 */
private void handleSignInResult(b.c.b.a.f.f<GoogleSignInAccount> completedTask) {
    try {
        account = completedTask.a(com.google.android.gms.common.api.b_2.class);
        if (account == null){
    		AppHelper.showAlert("Error", "Sign in failed. Please check your internet connection.", OptionsActivity.this);
    	}else{
    		if (!refreshUsed){
    			SubscriptionPrefs.validateSubscription(this, account, purchaseListener);
    			refreshUsed = true;
    			PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("subValidateRefreshTime", System.currentTimeMillis()).apply();
            	
    		}else{
    			AppHelper.showAlert("Refresh limit reached", "You can only attempt to refresh your subscription state once a day.", OptionsActivity.this);
    		}
    		
    	}
        
        
    } catch (com.google.android.gms.common.api.b_2 e) {
    	if (e.a() != 12501){
    		AppHelper.showAlert("Sign in failed", "Check your device is capable of signing into Google.", OptionsActivity.this);
    	}
    	Log.w("", "signInResult:failed code=" + e.a());
    	progressBar.setVisibility(View.GONE);
    	
    }
    
}


/**
 * Sets switch_on or switch_off as the single background image for the given state; initViews calls
 * this once for each switch with its stored setting.
 */
void setSwitchImage(boolean on, Button button){
	if (on){
 	   AppHelper.setBackgroundBitmaps(button, R.drawable.switch_on);
 	}else{
 		AppHelper.setBackgroundBitmaps(button, R.drawable.switch_off);
 	}
}

/**
 * Expects setContentView to have been called already. It binds the labels and buttons, styling
 * them through AppHelper with 15 for the title and 13 for the other labels and text buttons, and
 * wires the listeners. It sets each switch image and fills the subscribed label. Backgrounds are
 * applied last because they read the button fields.
 */
private void initViews() {
   	
	backgroundView = findViewById(R.id.background);
	progressBar = findViewById(R.id.progressBar1);
	
	loadingScreen = findViewById(R.id.loadingScreen);
	
	titleTextView = findViewById(R.id.titleTextView);
	
	AppHelper.applyTextStyle(titleTextView, 15, this);
	
	unitsCollapsedLabel = findViewById(R.id.textView1);
	
	AppHelper.applyTextStyle(unitsCollapsedLabel, 13, this);
	
	autoCollapseLabel = findViewById(R.id.textView2);
	
	AppHelper.applyTextStyle(autoCollapseLabel, 13, this);
	
	takeAnyUpgradeLabel = findViewById(R.id.textView3);
	
	AppHelper.applyTextStyle(takeAnyUpgradeLabel, 13, this);
	
	helpTextView = findViewById(R.id.helpTextView);
	
	AppHelper.applyTextStyle(helpTextView, 13, this);
	
	subscribedLabel = findViewById(R.id.textView);
	
	AppHelper.applyTextStyle(subscribedLabel, 13, this);
	
	isSubscribedTextView = findViewById(R.id.isSubscribedTextView);
	
	AppHelper.applyTextStyle(isSubscribedTextView, 13, this);
	
   	backButton = findViewById(R.id.backButton);
	  
   	backButton.setOnClickListener(new OptionsBackClickListener(this));
   	
   	helpButton = findViewById(R.id.helpButton);
	  
   	helpButton.setOnClickListener(new OptionsHelpClickListener(this));
	  
   	AppHelper.applyTextStyle(helpButton, 13, this);
   	
   	unitsCollapsedButton = findViewById(R.id.unitsCollapsedButton);
   	unitsCollapsedButton.setOnClickListener(new OptionsUnitsCollapsedListener(this));
   	
   	autoCollapseButton = findViewById(R.id.autoCollapseButton);
   	autoCollapseButton.setOnClickListener(new OptionsAutoCollapseListener(this));
   	
   	takeAnyUpgradeButton = findViewById(R.id.takeAnyUpgradeButton);
   	takeAnyUpgradeButton.setOnClickListener(new OptionsTakeAnyUpgradeListener(this));
   	
   	
   	subscribeRefreshButton = findViewById(R.id.subscribeRefreshButton);
	  
   	subscribeRefreshButton.setOnClickListener(new OptionsRefreshClickListener(this));
	  
   	AppHelper.applyTextStyle(subscribeRefreshButton, 13, this);
   	
   	setSwitchImage(AppHelper.isUnitsCollapsed(this), unitsCollapsedButton);
	setSwitchImage(AppHelper.isAutoCollapse(this), autoCollapseButton);
	setSwitchImage(AppHelper.isTakeAnyUpgrade(this), takeAnyUpgradeButton);
   	
   	updateSubscribedLabel();
   	
   	
   	
   	applyButtonBackgrounds();
	
	}

/**
 * Uses the same sign-in setup as the main menu but with request code 44542, which onActivityResult
 * uses to recognise the result.
 */
final void startSignIn() {
	
    GoogleSignInOptions.a_2 gsoBuilder = new GoogleSignInOptions.a_2(GoogleSignInOptions.f);
    gsoBuilder.a(getString(R.string.server_client_id));
    GoogleSignInOptions gso = gsoBuilder.a();
   
   
    signInClient = com.google.android.gms.auth.api.signin.a_2.a(this, gso);
    Intent signInIntent = signInClient.h();
    startActivityForResult(signInIntent, 44542);
    
}

/**
 * Gives the refresh and help buttons the same common_button1 drawable pair and the back button its
 * own pair. OptionsRefreshRunnable can call this again later.
 */
public void applyButtonBackgrounds(){
			 
	
		AppHelper.setBackgroundBitmaps(subscribeRefreshButton, new int [] {R.drawable.common_button1, R.drawable.common_button1_onclick});
		AppHelper.setBackgroundBitmaps(helpButton, new int [] {R.drawable.common_button1, R.drawable.common_button1_onclick});
		AppHelper.setBackgroundBitmaps(backButton,  new int [] {R.drawable.back_button_square, R.drawable.back_button_square_onclick});
		AppHelper.setBackgroundBitmaps(backgroundView,  R.drawable.options_menu_bg);	
		      
		
	 }

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	
	int resultCloseAll = AppHelper.getActivityId("RESULT_CLOSE_ALL", this);
	
	// A child's close-all result is checked first and passed up to the caller as this closes.
	if (resultCode == resultCloseAll){
		
		setResult(resultCloseAll);
		finish();
		
	}else if (requestCode == 44542) {
        b.c.b.a.f.f<GoogleSignInAccount> task = com.google.android.gms.auth.api.signin.a_2.a(data);
        handleSignInResult(task);
    } else {
  		Log.w("", "onActivityResult handled by IABUtil.");
  		
    }
	
}

/**
 * super.onCreate runs before setContentView and initViews. purchaseListener is created after the
 * views, so it already exists when a sign-in result reaches handleSignInResult.
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	
    
		super.onCreate(savedInstanceState);
	
	AppHelper.preloadIfEmpty(loadingScreen, new OptionsRefreshRunnable(this), this);
	
	setContentView(R.layout.activity_options);
	
	
	
	
	initViews();
	
	purchaseListener = new OptionsSubscribeCallback(this);
	
	
}

/**
 * Each time the screen resumes, this re-applies immersive sticky mode and hides the progress bar.
 */
@Override
protected void onResume() {
     super.onResume();


			

	getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    		| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	
	AppHelper.getActivityId("RESULT_CLOSE_ALL", this);
	
	progressBar.setVisibility(View.GONE);
	
	

}

/**
 * Reads the subscribed flag from SubscriptionPrefs on each call, so the label shows the stored
 * state at that moment; initViews calls it once when the screen is set up.
 */
public void updateSubscribedLabel(){
	if (SubscriptionPrefs.isSubscribed(this)){
		isSubscribedTextView.setText("YES");
	}else{
		isSubscribedTextView.setText("NO");
	}
}

}

/*
 * Runs the army builder screen. onCreate resets points and either builds the view at once through
 * loadArmy or hands loading to preloadIfEmpty, then starts loading an interstitial ad. loadArmy
 * selects the army matching the "armyName" intent extra, builds a UnitBuilderLayout around a
 * change-category button and a points button, and fills units from SaveStorage.categories or from
 * JSON stored under "preservedList". onStop stores the current list through AppHelper.preserveList
 * so the next creation can restore it, and results from the category chooser either close this
 * screen, return to the menu or switch the shown category.
 */
package com.alnedor.codexcommander;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.ArmyEntry;
import com.alnedor.codexcommander.Model.LoadingScreen;
import com.alnedor.codexcommander.Model.SaveStorage;
import com.alnedor.codexcommander.Model.SubscriptionPrefs;

import java.io.IOException;
import java.util.HashMap;

public class BuilderActivity extends AppCompatActivity {
	
	///AdMob
	InterstitialAd interstitialAd;
	String tag = BuilderActivity.class.getSimpleName();
	/**
	 * Set when an ad has been shown or after a preserved list was restored, so onResume shows no
	 * ad in those cases.
	 */
	boolean adShown=false;
	/**
	 * True when preloadIfEmpty took over loading and loadArmy was not called from onCreate.
	 */
	boolean loadingPending=false;
	
	/**
	 * The ad is shown only when interstitialAd.isLoaded() returns true. adShown then stops further ads
	 * for the life of this activity.
	 */
	private void showInterstitialAd() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
			adShown = true;
		}
	}
	
	com.alnedor.codexcommander.Model.UnitBuilderLayout armyListView;
	@SuppressWarnings("unchecked")
	public void loadArmy() {

		// Read before the else branch can clear SaveStorage.categories, so the saved list is still
		// available for loadUnits below.
		HashMap<String, Object> loadedList = SaveStorage.categories;

		if (SaveStorage.categories != null) {
			// If no entry matches the "armyName" extra, the previously selected army is kept.
			for (ArmyEntry entry : AppHelper.getSelectedGame(this).getEntries()) {
				if (entry.getArmyName().equals(getIntent().getStringExtra(
						"armyName"))) {
					AppHelper.setSelectedArmy(this, entry);
					break;
				}
			}
		} else {
			// With no loaded save, the save id becomes -1, so the getSaveId check further down
			// takes the new-list branch.
			SaveStorage.setSaveId(this, -1);
			SaveStorage.setSaveName(this, null);
			SaveStorage.categories = null;
			SaveStorage.saveString = null;
			SaveStorage.setTextEdited(BuilderActivity.this, false);
		}

		String preservedListJSON;
		LinearLayout rootLayout = findViewById(R.id.rootLayout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Padding scales with screen height; a 1080 px high display gives 1080/68 = 15 px.
		int padding = metrics.heightPixels/68;
		loadingScreen = findViewById(R.id.loadingScreen);
		changeCategoryButton = new Button(this);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT, 1f);
		changeCategoryButton.setLayoutParams(params);
		changeCategoryButton.setText("Change category");
		AppHelper.applyTextStyle(changeCategoryButton, 13,this);

		changeCategoryButton.setPadding(padding,padding,padding,padding);
		changeCategoryButton.setOnClickListener(new BuilderChooseCategoryListener(this));
		armyButton = new Button(this);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT, 1f);
		armyButton.setLayoutParams(params);
		AppHelper.applyTextStyle(armyButton,18, BuilderActivity.this);
		// Only games with at least one cost make the points button open CurrencyActivity;
		// refreshButtons gives it a matching button background in that case.
		if (AppHelper.getSelectedGame(this).costs.size() > 0) armyButton.setOnClickListener(new OpenCurrencyListener(this));
		// Built once both buttons exist, because the layout keeps them for its panels.
		armyListView = new com.alnedor.codexcommander.Model.UnitBuilderLayout(this, changeCategoryButton, armyButton);
		armyListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		rootLayout.addView(armyListView);
		armyListView.changeCategoryButton = changeCategoryButton;
		armyListView.buildLayout(armyButton);
		// A saved list (id above 0) is loaded from SaveStorage unless a preserved list is flagged,
		// in which case the preserved JSON wins; without a saved id only a preserved list can be
		// restored.
		if (SaveStorage.getSaveId(getApplicationContext()) > 0) {
			if (!AppHelper.isPreservedList(this)) {
				armyListView.unitPanel.loadUnits(loadedList);
				AppHelper.setPreservedList(this, false);
				refreshButtons();
				// The regex drops a ".0" that no digit follows, so 150.0 shows as "150" while 12.5
				// and 10.05 are unchanged.
				armyButton.setText(Double.toString(AppHelper.getTotalPoints(BuilderActivity.this)).replaceAll("\\.0(?!\\d)", ""));
				return;
			} else {
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
				// The empty-string default stands for "nothing preserved", which the next check
				// tests for.
				preservedListJSON = settings.getString("preservedList", "");
				Crashlytics.setString("preservedListJSON", preservedListJSON);
				
				if (preservedListJSON.equals("")) {
					adShown=true;
					AppHelper.setPreservedList(this, false);
					refreshButtons();
					armyButton.setText(Double.toString(AppHelper.getTotalPoints(BuilderActivity.this)).replaceAll("\\.0(?!\\d)", ""));
					return;
				} else {
					ObjectMapper mapper = new ObjectMapper();

					try {
						// Jackson parses the JSON into a map for loadUnits; on an IOException only
						// the stack trace is printed and the flags below are still cleared.
						HashMap<String, Object> preservedList = mapper.readValue(preservedListJSON, HashMap.class);
						armyListView.unitPanel.loadUnits(preservedList);
						AppHelper.setPreservedList(this, false);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Restoring a list marks the ad as shown, so returning to the builder this way
					// does not show an ad.
					adShown=true;
					AppHelper.setPreservedList(this, false);
					refreshButtons();
					armyButton.setText(Double.toString(AppHelper.getTotalPoints(BuilderActivity.this)).replaceAll("\\.0(?!\\d)", ""));
					return;
					
				}
			}

		} else {
			if (!AppHelper.isPreservedList(this)) {
				refreshButtons();
				armyButton.setText(Double.toString(AppHelper.getTotalPoints(BuilderActivity.this)).replaceAll("\\.0(?!\\d)", ""));
				return;
			} else {
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
				preservedListJSON = settings.getString("preservedList", "");
				Crashlytics.setString("preservedListJSON", preservedListJSON);
				
				if (preservedListJSON.equals("")) {
					adShown=true;
					AppHelper.setPreservedList(this, false);
					refreshButtons();
					armyButton.setText(Double.toString(AppHelper.getTotalPoints(BuilderActivity.this)).replaceAll("\\.0(?!\\d)", ""));
					return;
				} else {
					ObjectMapper mapper = new ObjectMapper();

					try {
						HashMap<String, Object> preservedList = mapper.readValue(preservedListJSON, HashMap.class);
						armyListView.unitPanel.loadUnits(preservedList);
						AppHelper.setPreservedList(this, false);
					} catch (IOException e) {
						e.printStackTrace();
					}
					adShown=true;
					AppHelper.setPreservedList(this, false);
					refreshButtons();
					armyButton.setText(Double.toString(AppHelper.getTotalPoints(BuilderActivity.this)).replaceAll("\\.0(?!\\d)", ""));
					return;
					
				}
			}
		}

	}
	LoadingScreen loadingScreen;
	Button armyButton;
	Button changeCategoryButton;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request and result codes are looked up by name through AppHelper instead of being fixed
		// constants.
		int chooseCategoryId = AppHelper.getActivityId("ChooseCategoryActivity", this);
		int resultClose = AppHelper.getActivityId("RESULT_CLOSE_ALL", this);
		// The close-all result is passed up as this activity's result, so every screen in the
		// chain closes.
		if (resultCode == resultClose) {
			setResult(resultClose);
			finish();
		}
		else if (requestCode == chooseCategoryId) {
			if (resultCode == RESULT_OK) {
				// A "returnToMenu" result is forwarded with the same extra, so the caller closes
				// as well.
				if (data.getBooleanExtra("returnToMenu", false)) {
					Intent intent = new Intent();
					intent.putExtra("returnToMenu", true);
					setResult(RESULT_OK,intent);
					finish();
				}
				else {
					// When the selected army differs from the one the list was built from, the
					// data and category list are rebuilt, and the first category is shown unless
					// the chooser reported a changed category.
					if (!armyListView.listContainer.dataSource.equals(AppHelper.getSelectedArmy(this))) {
						armyListView.listContainer.refreshData();
						armyListView.unitPanel.addCategories(AppHelper.getSelectedArmy(this).getCategories());
						if (!data.getBooleanExtra("changedCategory", false)) {
							armyListView.listContainer.showCategory(AppHelper.getSelectedArmy(this).getCategories().get(0));
						}
						else armyListView.listContainer.showCategory(AppHelper.getSelectedCategory(this));
					}
					else armyListView.listContainer.showCategory(AppHelper.getSelectedCategory(this));
				}
				
			}
		}
	}
	
	@Override
	@SuppressLint("MissingPermission")
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature and fullscreen flags are set before setContentView, since window
		// features must be requested before content is added.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_builder);

		AppHelper.installCrashHandler(this);
		
		// Points are reset only when no preserved list is to be restored, keeping the preserved
		// total otherwise.
		if (!AppHelper.isPreservedList(this)) AppHelper.setTotalPoints(this, 0.0);
		BuilderRefreshTask refreshTask = new BuilderRefreshTask(this);
		AppHelper.resetPoints(this);		
		// preloadIfEmpty returns false when no preload is needed, so the army is built right away;
		// otherwise the runner does it later and loadingPending records that.
		if (!AppHelper.preloadIfEmpty(loadingScreen, new BuilderUiThreadRunner(this,refreshTask), this)){
			loadArmy();
		}else loadingPending = true;
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putBoolean("lostListChooseCategory", true);
		editor.putBoolean("lostListChooseArmy", true);

		editor.apply();
		
		// The ad is requested here so it may be ready by a later onResume, where
		// showInterstitialAd checks isLoaded first.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
		interstitialAd.loadAd(new AdRequest.Builder().build());

	}
	
	/**
	 * Sets the button and background images; the points button only gets a clickable-style
	 * background when the game has costs, matching the listener set in loadArmy.
	 */
	public void refreshButtons() {
		AppHelper.setBackgroundBitmaps(changeCategoryButton, new int[]{R.drawable.common_button1,R.drawable.common_button1_onclick });
		AppHelper.setBackgroundBitmaps(armyListView, R.drawable.bg);
		if (AppHelper.getSelectedGame(this).costs.size() > 0) {
			AppHelper.setBackgroundBitmaps(armyButton, new int[]{R.drawable.common_button1,R.drawable.common_button1_onclick });
		}
		else {
			AppHelper.setBackgroundBitmaps(armyButton, R.drawable.print_list_background );
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
      super.onResume();


      getWindow().getDecorView().setSystemUiVisibility(

          View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

      AppHelper.getActivityId("RESULT_CLOSE_ALL", this);

      SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		// On the very first resume ever, the flag is cleared and no ad is shown; later resumes
		// show one only if none was shown yet and the user is not subscribed.
		boolean firstAd = settings.getBoolean("firstAdEver", true);

      if (!firstAd && !adShown && !SubscriptionPrefs.isSubscribed(this)) {
    	  showInterstitialAd();
      }
      else if (firstAd){
    	  SharedPreferences.Editor editor = settings.edit();
    	  editor.putBoolean("firstAdEver", false);
          editor.apply();
          
          
      }
      
    }
	
	@Override
	protected void onStop() {
		// The list is preserved before super.onStop, so the state is written each time the screen
		// leaves view.
		AppHelper.preserveList(this);
		super.onStop();
	}
}

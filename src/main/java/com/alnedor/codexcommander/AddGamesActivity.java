/*
 * Shows a landscape screen that lists game names as styled buttons, with a "+" manual-download
 * button and a back button. onCreate finds the views, then initViews attaches the listeners and
 * binds GamesListAdapter to the gameNames list, and applyButtonImages sets the backgrounds. The
 * list is not filled here: AppHelper.checkGamesUpdate receives a GamesListCallback, and onStart
 * posts loadRunnable to the UI thread. Each row shows an alert image when its name is in the
 * "gamesThatNeedUpdating" preference set.
 */
package com.alnedor.codexcommander;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.LoadingScreen;

import java.util.ArrayList;
import java.util.HashSet;

public class AddGamesActivity extends AppCompatActivity {
	Context context;
	ImageView alertImage, backgroundImage;
	RelativeLayout addGamesLayout;
	Button backButton, manualDownloadButton;
	TextView addGamesLabel, titleLabel;
	ListView gamesListView;
	/**
	 * gameNames is the list the adapter is built on, so the rows shown follow its contents once
	 * the adapter is notified of a change.
	 */
	ArrayList<String> gameNames = new ArrayList<>(), gameNamesCopy = new ArrayList<>();
	GamesListAdapter adapter;
	LoadingScreen loadingScreen;
	Runnable loadRunnable;
	
	/**
	 * Needs backButton, manualDownloadButton and gamesListView to be assigned first; onCreate
	 * calls it only after their findViewById calls, otherwise attaching the listeners would hit
	 * null fields.
	 */
	final void initViews() {
		backgroundImage = findViewById(R.id.background);
		loadingScreen = findViewById(R.id.loadingScreen);
		backButton.setOnClickListener(new AddGamesCloseListener(this));	
		manualDownloadButton.setOnClickListener(new AddGamesButtonListener(this));
		adapter = new GamesListAdapter(this, gameNames);
		gamesListView.setAdapter(adapter);
	}
	
	/**
	 * Reads four view fields, so it must run after onCreate has looked them all up; the buttons
	 * get a two-drawable array while the two images get a single drawable.
	 */
	public void applyButtonImages() {		
		AppHelper.setBackgroundBitmaps(manualDownloadButton, new int[]{ R.drawable.new_army_choice_button,R.drawable.new_army_choice_button_onclick});
		AppHelper.setBackgroundBitmaps(backButton, new int[]{ R.drawable.back_button_square,R.drawable.back_button_square_onclick});
		AppHelper.setBackgroundBitmaps(backgroundImage, R.drawable.bg);
		AppHelper.setBackgroundBitmaps(alertImage, R.drawable.alert_with_background);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When a child returns the close-all result code, that code is passed on as this
		// activity's result and it closes too.
		AppHelper.getActivityId("BuilderActivity", this);
		int resultClose = AppHelper.getActivityId("RESULT_CLOSE_ALL", this);
		if (resultCode == resultClose) {
			setResult(resultClose);
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Orientation is requested before super.onCreate and setContentView, so the layout is
		// first inflated in landscape.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_games);
		AppHelper.preloadIfEmpty(loadingScreen, new AddGamesUiRunnable(this), this);
		
		context = this;
		alertImage = findViewById(R.id.updateAvailableImageView);
		addGamesLabel = findViewById(R.id.addGamesTextView);
		AppHelper.applyTextStyle(addGamesLabel, 24, context);
		titleLabel = findViewById(R.id.textView6);
        titleLabel.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Abel-Regular.ttf"));
        titleLabel.setTextColor(Color.rgb(215, 215, 215));
        titleLabel.setTextSize(16f);
        addGamesLayout = findViewById(R.id.addGamesLayout);
        backButton = findViewById(R.id.backButton);
        manualDownloadButton = findViewById(R.id.manualDownloadButton);
        manualDownloadButton.setText("+");
        AppHelper.applyTextStyle(manualDownloadButton, 40, context);
        gamesListView = findViewById(R.id.addGamesListView);
        // Created in onCreate and run in onStart, which the lifecycle always calls after onCreate,
        // so the field is set by the time it is posted.
        loadRunnable = new AddGamesLayoutRunnable(this);
        initViews();
        applyButtonImages();
        
        // The game list arrives through this callback rather than being built here.
        AppHelper.checkGamesUpdate(context, new GamesListCallback(this));
		
		
	}
	
	 @Override
	    protected void onResume() {
	      super.onResume();


	      // Reapplied on every resume so the navigation bar is hidden again whenever the user
	      // comes back to this screen.
	      getWindow().getDecorView().setSystemUiVisibility(
	              View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);


	      AppHelper.getActivityId("RESULT_CLOSE_ALL", this);

	    }
	 @Override
		protected void onStart() {
			super.onStart();
			runOnUiThread(loadRunnable);
			
		}
	
	/**
	 * Builds one row per game name, styling the "Contribute data" entry differently from ordinary
	 * game rows.
	 */
	public class GamesListAdapter extends ArrayAdapter<String> {
		AddGamesActivity activity;
		ArrayList<GameRowViews> viewHolders = new ArrayList<>();
		public GamesListAdapter(AddGamesActivity activity,ArrayList<String> gameNames) {
			super(activity, R.layout.add_games_list_view, gameNames);
			this.activity = activity;
		}
		@Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	// convertView is not reused: each call inflates a new row, and viewHolders grows by
	    	// one entry per call.
	    	LayoutInflater inflater = activity.getLayoutInflater();
	    	View rowView = inflater.inflate(R.layout.add_games_list_view, null,true);
	    	GameRowViews views = new GameRowViews();
	    	views.nameButton = rowView.findViewById(R.id.addGameNameButton);
	    	String name = gameNames.get(position);
	    	// The "Contribute data" row gets a fixed height of 40 dp and a 10 dp bottom margin,
	    	// converted with the display density; at density 2.0 that is 80 px high with a 20 px
	    	// margin.
	    	if (name.equals("Contribute data")){
	    		AppHelper.applyTextStyle(views.nameButton, 15, context);
	    		AppHelper.setBackgroundBitmaps(views.nameButton, new int[]{R.drawable.wargear_info_box_ontap,R.drawable.wargear_info_box_ontap} );
	    		float scale = getResources().getDisplayMetrics().density;
		    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (scale * 40.0f));
		    	params.setMargins(0,0,0, (int) (scale*10.0f));
		    	views.nameButton.setLayoutParams(params);
	    	}
	    	else {
	    		views.nameButton.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Abel-Regular.ttf"));
		    	views.nameButton.setTextSize(16f);
		    	AppHelper.setBackgroundBitmaps(views.nameButton, new int[]{R.drawable.saved_army_display_no_buttons,R.drawable.saved_army_display_no_buttons_onclick} );
	    	}
	    	
	    	
	    	// The row position is stored as the tag on both the name and alert buttons.
	    	views.nameButton.setTag(position);
	    	views.nameButton.setText(name);
	    	views.nameButton.setAllCaps(false);
	    	views.nameButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	    	views.nameButton.setPadding(25,0,15,0);
	    	views.nameButton.setTextColor(Color.rgb(215, 215, 215));
	    	// The listener receives the row's name, not its position, so a click acts on the name
	    	// shown.
	    	views.nameButton.setOnClickListener(new AddGamesRowClickListener(this, name));
	    	views.alertButton = rowView.findViewById(R.id.alertImage);
	    	AppHelper.setBackgroundBitmaps(views.alertButton, R.drawable.alert_with_background);
	    	views.alertButton.setTag(position);
	    	// getStringSet returns the given empty set when the key is missing, so a game with no
	    	// stored update entry gets an invisible alert image.
	    	HashSet<String> updates = (HashSet<String>) PreferenceManager
                    .getDefaultSharedPreferences(activity).getStringSet("gamesThatNeedUpdating", new HashSet<String>());
	    	// If the stored set were null, the alert keeps whatever visibility the inflated layout
	    	// gave it.
	    	if (updates != null) {
	    		if (updates.contains(name)){
	    			views.alertButton.setVisibility(View.VISIBLE);
	    		}
	    		else views.alertButton.setVisibility(View.INVISIBLE);
	    	}
	    	viewHolders.add(views);
	    	return rowView;
		}
		
		private class GameRowViews {
			public Button nameButton;
			public Button alertButton;
		}


	}
	

}

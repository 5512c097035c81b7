/*
 * Lists downloaded game data sets by name, each row with a name button and a Delete button, plus a
 * '+' button for adding games and a back button. onCreate fixes landscape orientation, builds
 * views and the adapter in setupViews, then applies button images. onStart runs refreshRunnable on
 * the UI thread. When opened with promptedToDownload, the add-games screen is launched at once.
 * onActivityResult passes a child's close-all code upward, and also closes this screen when
 * add-games answers with promptedToUseData.
 */
package com.alnedor.codexcommander;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.GameDataManager;
import com.alnedor.codexcommander.Model.LoadingScreen;

import java.util.ArrayList;

public class DownloadedGamesActivity extends AppCompatActivity
{
	/**
	 * Created in setupViews; onStart runs it through runOnUiThread each time the activity starts.
	 */
	Runnable refreshRunnable;

	LoadingScreen loadingScreen;

	ImageView backgroundView;

	Context context;

	DownloadedGamesActivity.GamesListAdapter adapter;

	Button addGamesButton;

	TextView titleView;

	RelativeLayout listLayout;

	ListView gamesListView;

	Button backButton;

	ArrayList<String> gameNames;

	/**
	 * Keeps the automatic add-games launch to at most once for this instance, even if setupViews
	 * runs again.
	 */
	boolean promptShown=false;

	boolean editMode=false;

	/**
	 * Calls setContentView itself, so every findViewById here sees the new layout. It must run
	 * before applyButtonImages, which uses addGamesButton, backButton and backgroundView.
	 */
	public void setupViews()
	{
		this.setContentView(R.layout.activity_downloaded_games);

		context=this;

		titleView=this.findViewById(R.id.downloadedGamesTextView);

		AppHelper.applyTextStyle(titleView,24,context);

		listLayout=this.findViewById(R.id.downloadedGamesLayout);

		backButton=this.findViewById(R.id.backButton);

		addGamesButton=this.findViewById(R.id.goToAddGamesButton);

		addGamesButton.setText("+");

		AppHelper.applyTextStyle(addGamesButton,40,context);

		gamesListView=this.findViewById(R.id.downloadedGamesListView);

        loadingScreen=this.findViewById(R.id.loadingScreen);

		backgroundView=this.findViewById(R.id.background);

        refreshRunnable=new DownloadedGamesLayoutRunnable(this);

        backButton.setOnClickListener(new DownloadedGamesBackClickListener(this));

        addGamesButton.setOnClickListener(new DownloadedGamesAddClickListener(this));

        // The adapter receives this same list object and getView also reads gameNames directly, so
        // both always see the same names.
        gameNames=GameDataManager.getSavedGameNames(this);

		adapter=new DownloadedGamesActivity.GamesListAdapter(this,gameNames);

		gamesListView.setAdapter(adapter);

        Intent intent=this.getIntent();

        // Only an intent carrying promptedToDownload true, as sent by the download prompt,
        // triggers this launch. promptShown then blocks any repeat.
        if(intent.getBooleanExtra("promptedToDownload",false)&&!this.promptShown)
        {
            Intent addGamesIntent=new Intent(this,AddGamesActivity.class);

            this.startActivityForResult(addGamesIntent, AppHelper.getActivityId("AddGamesActivity",this));

            promptShown=true;
        }
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode,resultCode,data);

        int activityIdBuilder=AppHelper.getActivityId("BuilderActivity",this);
        int activityIdCloseAll=AppHelper.getActivityId("RESULT_CLOSE_ALL",this);

        // Passes a child's close-all code on as this activity's own result to its caller, and closes.
        if(resultCode==activityIdCloseAll)
        {
            this.setResult(activityIdCloseAll);
            this.finish();
        }
        else if(requestCode==activityIdBuilder)
        {
        }
        else if(requestCode==AppHelper.getActivityId("AddGamesActivity",this))
        {
            // Missing data counts as false, so a plain back from add-games keeps this screen open.
            // Only promptedToUseData true finishes it as well.
            boolean promptedToUse=false;

            if(data!=null)
            {
                promptedToUse=data.getBooleanExtra("promptedToUseData",false);
            }

            if(promptedToUse)
            {
                this.finish();
            }
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Orientation is requested before super.onCreate and before any layout is inflated.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		super.onCreate(savedInstanceState);

        AppHelper.preloadIfEmpty(loadingScreen,new DownloadedGamesUiRunner(this),this);

		this.setupViews();

		applyButtonImages();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Set on every resume so the navigation bar stays hidden in sticky immersive mode after
		// returning to the screen.
		this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
											  |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

		AppHelper.getActivityId("RESULT_CLOSE_ALL",this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		this.runOnUiThread(this.refreshRunnable);
	}

	/**
	 * Each two-element array pairs a plain drawable with its _onclick drawable for
	 * setBackgroundBitmaps; the full-screen background gets a single drawable.
	 */
	public void applyButtonImages()
	{
		int[] imageArray;

		imageArray=new int[2];
		imageArray[0]=R.drawable.new_army_choice_button;
		imageArray[1]=R.drawable.new_army_choice_button_onclick;

		AppHelper.setBackgroundBitmaps(addGamesButton,imageArray);

		imageArray=new int[2];
		imageArray[0]=R.drawable.back_button_square;
		imageArray[1]=R.drawable.back_button_square_onclick;

		AppHelper.setBackgroundBitmaps(backButton,imageArray);

        AppHelper.setBackgroundBitmaps(backgroundView,R.drawable.bg);
    }

	/**
	 * Supplies one row per entry in gameNames. Click listeners are built with this adapter, and
	 * each button carries its row index as a tag.
	 */
	public class GamesListAdapter extends ArrayAdapter<String>
	{
		DownloadedGamesActivity activity;

		ArrayList<DownloadedGamesActivity.GamesListAdapter.GameRowHolder> rows=
			new ArrayList<DownloadedGamesActivity.GamesListAdapter.GameRowHolder>();

		public GamesListAdapter(DownloadedGamesActivity activity,ArrayList<String> games)
		{
			super(activity,R.layout.downloaded_games_list_view,games);

			this.activity=activity;
		}

		@Override
		public View getView(int position,View convertView,ViewGroup parent)
		{
			// Each call inflates a fresh row view from the row layout.
			View rowView=activity.getLayoutInflater().inflate(R.layout.downloaded_games_list_view,null,true);

            DownloadedGamesActivity.GamesListAdapter.GameRowHolder rowHolder=
                    new DownloadedGamesActivity.GamesListAdapter.GameRowHolder();

            rowHolder.layout=rowView.findViewById(R.id.downloadedGamesLayout);

            // Only the last row gets a bottom margin of 20. With three games, position 2 equals
            // size()-1 = 2, so positions 0 and 1 keep the layout's own margins.
            if(position==gameNames.size()-1)
            {
                RelativeLayout.LayoutParams params=
                        (RelativeLayout.LayoutParams)rowHolder.layout.getLayoutParams();

                params.setMargins(0,0,0,20);

                rowHolder.layout.setLayoutParams(params);
            }

			rowHolder.gameNameButton=rowView.findViewById(R.id.gameNameButton);

			// The tag holds the row index, for example 0 for the first name, so a handler given
			// only the view can find which game was tapped.
			rowHolder.gameNameButton.setTag(position);

			rowHolder.gameNameButton.setAllCaps(false);

			rowHolder.gameNameButton.setText(gameNames.get(position));

			int[] imageArray=new int[2];

            imageArray[0]=R.drawable.saved_army_display;
            imageArray[1]=R.drawable.saved_army_display_onclick;

			AppHelper.setBackgroundBitmaps(rowHolder.gameNameButton,imageArray);

			rowHolder.gameNameButton.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);

			rowHolder.gameNameButton.setPadding(25,0,15,0);

            // The font comes from the app's assets; createFromAsset throws if the file is missing.
            rowHolder.gameNameButton.setTypeface(Typeface.createFromAsset(activity.getAssets(),
                                                                          "fonts/Abel-Regular.ttf"));

			rowHolder.gameNameButton.setTextColor(Color.rgb(215,215,215));

			rowHolder.gameNameButton.setTextSize(16.0f);

            rowHolder.gameNameButton.setOnClickListener(new GameItemClickListener(this));

            rowHolder.deleteButton=rowView.findViewById(R.id.gameDeleteButton);

            rowHolder.deleteButton.setTag(position);

            rowHolder.deleteButton.setText("Delete");

            imageArray=new int[2];

            imageArray[0]=R.drawable.delete_button;
            imageArray[1]=R.drawable.delete_button_onclick;

			AppHelper.setBackgroundBitmaps(rowHolder.deleteButton,imageArray);

			rowHolder.deleteButton.setAllCaps(false);

            rowHolder.deleteButton.setTypeface(Typeface.createFromAsset(activity.getAssets(),
                                                                        "fonts/Abel-Regular.ttf"));

			rowHolder.deleteButton.setTextColor(Color.rgb(215,215,215));

			rowHolder.deleteButton.setTextSize(16.0f);

            // Delete uses the same tag scheme as the name button, so both handlers resolve to the
            // same index.
            rowHolder.deleteButton.setOnClickListener(new GameDeleteClickListener(this));

			rows.add(rowHolder);

			return rowView;
		}

		/**
		 * Holds the views found in one inflated row.
		 */
		class GameRowHolder
		{
            RelativeLayout layout;
			Button gameNameButton;
            Button deleteButton;
		}
	}
}

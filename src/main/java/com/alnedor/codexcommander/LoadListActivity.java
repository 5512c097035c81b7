/*
 * Lists the saved army lists that belong to the selected game, showing each as a row with a name
 * button plus delete and rename buttons. onCreate locks landscape, finds the views, starts a
 * preload with a refresh task, builds the rows through loadSaves and sets button images; onStart
 * then runs the init task on each start. Saves read from SaveStorage are filtered into saveNames
 * and filteredSaves, which are kept index-aligned so that a row's position identifies its save.
 * Results from the category chooser, or a close-all code, decide whether this screen closes too.
 */
package com.alnedor.codexcommander;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.alnedor.codexcommander.Model.ArmyEntry;
import com.alnedor.codexcommander.Model.LoadingScreen;
import com.alnedor.codexcommander.Model.SaveStorage;

import java.util.ArrayList;
import java.util.HashMap;

public class LoadListActivity extends AppCompatActivity {
    Context context;
    TextView titleTextView;
    RelativeLayout loadListLayout;
    ImageView backgroundImage;
    Button backButton;
    ListView savesListView;
    ArrayList<String> saveNames;
    /**
     * Every save map read from storage, before filtering by game.
     */
    ArrayList<HashMap<String, Object>> saves = new ArrayList<>();
    /**
     * Only the saves of the selected game; index i here matches saveNames index i and row position
     * i.
     */
    ArrayList<HashMap<String, Object>> filteredSaves = new ArrayList<>();
    SaveListAdapter adapter;
    /**
     * Built in onCreate and run from onStart, so it runs again each time the activity is started.
     */
    Runnable uiRunnable;
    LoadingScreen loadingScreen;

    /**
     * Rebuilds both filtered lists from scratch and sets a new adapter, so calling it again
     * refreshes the rows from storage. It also wires the back button, which must already have been
     * found, as onCreate does before calling it.
     */
    public void loadSaves(){
        backgroundImage = findViewById(R.id.background);
        backButton.setOnClickListener(new LoadListBackListener(this));
        saveNames = new ArrayList<>();
        filteredSaves = new ArrayList<>();

        // The "saves" entry is cast unchecked to a list of maps; if it is null, the guard below is
        // skipped and the list shows no rows.
        this.saves = (ArrayList<HashMap<String, Object>>) SaveStorage.readSaves(this).get("saves");

        // Only list saves whose army belongs to the selected game
        if (this.saves != null && this.saves.size() > 0){
            for(HashMap<String, Object> save : this.saves){
                // The break stops at the first army with a matching name, so a save is added at
                // most once; a save whose army matches no entry of the selected game is left out.
                for (ArmyEntry entry : AppHelper.getSelectedGame(this).getEntries()) {
                    if (entry.getArmyName().equals(save.get("armyName"))) {
                        this.saveNames.add((String) save.get("saveName"));
                        this.filteredSaves.add(save);
                        break;
                    }
                }
            }
        }
        adapter = new SaveListAdapter(this, saveNames);
        savesListView.setAdapter(adapter);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_list);

        this.context = this;
        titleTextView = findViewById(R.id.loadListTextView);
        AppHelper.applyTextStyle(titleTextView, 24, this);
        loadListLayout = findViewById(R.id.loadlistLayout);

        backButton = findViewById(R.id.backButton);

        savesListView = findViewById(R.id.savesListView);
        loadingScreen = findViewById(R.id.loadingScreen);
        AppHelper.preloadIfEmpty(loadingScreen, new LoadListRefreshTask(this), this);

        // Must be set here because onStart, which follows onCreate, posts it.
        this.uiRunnable = new LoadListInitTask(this);

        loadSaves();
        setupButtonBackgrounds();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int chooseCategoryId = AppHelper.getActivityId("ChooseCategoryActivity", this);
        int resultCloseAll = AppHelper.getActivityId("RESULT_CLOSE_ALL", this);

        // A child's close-all code is passed on as this activity's own result so the caller
        // receives it too, and this activity closes.
        if (resultCode == resultCloseAll){
            setResult(resultCloseAll);
            finish();
        } else if (requestCode == chooseCategoryId) {
            if (resultCode == RESULT_OK){
                boolean returnToMenu = data.getBooleanExtra("returnToMenu", false);

                if (returnToMenu){
                    this.finish();
                    AppHelper.overrideSlideLeft(this);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so the immersive mode with hidden navigation is restored whenever
        // the activity returns to the foreground.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
        AppHelper.getActivityId("RESULT_CLOSE_ALL", this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart already runs on the UI thread, so runOnUiThread runs the task at once rather
        // than queueing it.
        runOnUiThread(this.uiRunnable);
    }

    public void setupButtonBackgrounds(){
        AppHelper.setBackgroundBitmaps(backButton, new int[]{R.drawable.back_button_square, R.drawable.back_button_square_onclick});
        AppHelper.setBackgroundBitmaps(backgroundImage, R.drawable.bg);
    }

    /**
     * Builds one row per save name; each button is tagged with its row position, and each click
     * listener is built with this adapter.
     */
    public class SaveListAdapter extends ArrayAdapter<String> {
        LoadListActivity activity;
        ArrayList<SaveRowHolder> viewHolders = new ArrayList<>();

        public SaveListAdapter(LoadListActivity activity, ArrayList<String> saveNames) {
            super(activity, R.layout.saves_list_view, saveNames);
            this.activity = activity;
        }

        @Override
        public View getView(final int position, final View convertView, ViewGroup parent) {
            // Each call inflates a new row rather than reusing convertView and appends a new
            // holder, so viewHolders gets one entry per getView call, not per save.
            View rowView = activity.getLayoutInflater().inflate(R.layout.saves_list_view, null, true);

            SaveRowHolder saveRowHolder = new SaveRowHolder();

            saveRowHolder.saveLayout = rowView.findViewById(R.id.saveLayout);
            // saveNames is the enclosing activity's field, the same list given to the adapter.
            // Only the last row gets a bottom margin of 20; with three saves that is position 2.
            if (position == saveNames.size()-1){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) saveRowHolder.saveLayout.getLayoutParams();
                params.setMargins(0,0,0,20);
                saveRowHolder.saveLayout.setLayoutParams(params);
            }

            saveRowHolder.saveButton = rowView.findViewById(R.id.saveNameButton);
            // The tag indexes saveNames and filteredSaves, which loadSaves fills in step, so a tag
            // of 1 refers to the second listed save.
            saveRowHolder.saveButton.setTag(position);
            saveRowHolder.saveButton.setText(saveNames.get(position));
            AppHelper.setBackgroundBitmaps(saveRowHolder.saveButton, new int[]{R.drawable.saved_army_display, R.drawable.saved_army_display_onclick});
            saveRowHolder.saveButton.setAllCaps(false);
            saveRowHolder.saveButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            saveRowHolder.saveButton.setPadding(25, 0, 15, 0);
            saveRowHolder.saveButton.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "fonts/Abel-Regular.ttf"));
            saveRowHolder.saveButton.setTextColor(Color.rgb(215, 215, 215));
            saveRowHolder.saveButton.setTextSize(16f);
            // Long names are cut in the middle on a single line, so both ends stay visible.
            saveRowHolder.saveButton.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            saveRowHolder.saveButton.setSingleLine();
            saveRowHolder.saveButton.setOnClickListener(new SaveItemClickListener(this));

            saveRowHolder.deleteButton = rowView.findViewById(R.id.deleteButton);
            saveRowHolder.deleteButton.setTag(position);
            saveRowHolder.deleteButton.setText("Delete");
            AppHelper.setBackgroundBitmaps(saveRowHolder.deleteButton, new int[]{R.drawable.delete_button, R.drawable.delete_button_onclick});
            saveRowHolder.deleteButton.setAllCaps(false);
            saveRowHolder.deleteButton.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "fonts/Abel-Regular.ttf"));
            saveRowHolder.deleteButton.setTextColor(Color.rgb(215, 215, 215));
            saveRowHolder.deleteButton.setTextSize(16f);
            saveRowHolder.deleteButton.setOnClickListener(new SaveDeleteClickListener(this));

            saveRowHolder.renameButton = rowView.findViewById(R.id.renameButton);
            saveRowHolder.renameButton.setTag(position);
            saveRowHolder.renameButton.setText("Rename");
            AppHelper.setBackgroundBitmaps(saveRowHolder.renameButton, new int[]{R.drawable.rename_button, R.drawable.rename_button_onclick});
            saveRowHolder.renameButton.setAllCaps(false);
            saveRowHolder.renameButton.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "fonts/Abel-Regular.ttf"));
            saveRowHolder.renameButton.setTextColor(Color.rgb(215, 215, 215));
            saveRowHolder.renameButton.setTextSize(16f);
            saveRowHolder.renameButton.setOnClickListener(new LoadListRenameClickListener(this));

            viewHolders.add(saveRowHolder);

            return rowView;
        }

        private class SaveRowHolder {
            public RelativeLayout saveLayout;
            public Button saveButton;
            public Button deleteButton;
            public Button renameButton;
        }
    }
}

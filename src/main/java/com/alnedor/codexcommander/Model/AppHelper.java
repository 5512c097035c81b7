/*
 * Static helpers and process-wide state for an Android army-list builder. Bitmap preloading sizes
 * each drawable for the current display, then loads it asynchronously into a shared cache, which
 * setBackgroundBitmaps and the loading overlay later read. Most other methods read or write single
 * keys in the default SharedPreferences, several through Jackson JSON strings. The selected game
 * and army are kept in static fields that their getters rebuild from preferences when empty, and
 * the point helpers change that game's cost map in place. Dialog, transition, text-style and
 * overlay fade helpers act directly on views passed in by callers.
 */
package com.alnedor.codexcommander.Model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.bumptech.glide.request.RequestOptions;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.alnedor.codexcommander.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Cannot be extended, and every member is static, so all callers share one copy of the fields
 * below for the life of the process.
 */
public final class AppHelper {
    /**
     * Cache for getSelectedArmy; null means "not resolved yet", and the getter then looks the
     * stored army name up again.
     */
    public static ArmyEntry selectedArmy;
    /**
     * Cache for getSelectedGame; null makes the getter reload the game named in preferences.
     */
    public static UnitSummary selectedGame;
    /**
     * Layout that preserveList serializes; preserveList does nothing while this is null or has no
     * children.
     */
    public static DeckLayout currentList;
    /**
     * Target pixel size per drawable resource id, filled by computeLayoutSizes and walked by
     * preloadBitmaps.
     */
    public static HashMap<Integer, Point> pointSizes = new HashMap<>();
    /**
     * Decoded bitmaps keyed by the same drawable resource ids as pointSizes; setBackgroundBitmaps
     * reads from here.
     */
    public static HashMap<Integer, Bitmap> bitmapCache = new HashMap<>();
    public static int loadCount = 0;

    /**
     * Returns the code stored for className, filling the stored table first if it is empty or
     * lacks that name. className must be one of the names initActivityIds writes: initActivityIds
     * only writes when the table is empty, and a name absent after that gives a null lookup that
     * cannot be unboxed to int.
     */
    public static int getActivityId(String className, Context context){
        HashMap<String, Integer> activityIdList = getActivityIds(context);
        if(activityIdList.size() != 0 && activityIdList.get(className) != null){
            return activityIdList.get(className);
        }
        initActivityIds(context);
        // Re-reads preferences right after initActivityIds; SharedPreferences.apply updates the
        // in-memory values at once, so this read already sees the new table.
        return getActivityIds(context).get(className);
    }

    public static void preloadBitmaps(Activity parent, Runnable onAllLoaded){
        // Each preload counts its own loads, so a launcher created again in a live process still
        // reaches its callback.
        loadCount = 0;
        // Sizes are recomputed on every preload so they match the display of the activity doing
        // the loading.
        AppHelper.computeLayoutSizes(parent);
        for(Integer drawableId:pointSizes.keySet()){
            try {
                // Each entry is requested independently; an exception for one drawable is
                // swallowed so the remaining drawables are still requested.
                loadBitmap(bitmapCache, parent, pointSizes.get(drawableId).x, pointSizes.get(drawableId).y, drawableId, onAllLoaded);
            }
            catch(Exception e){

            }
        }

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) parent.getSystemService(Activity.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        @SuppressWarnings("unused") long availableMegs = memoryInfo.availMem ;
        @SuppressWarnings("unused") long totalMegs = memoryInfo.totalMem;
    }

    /**
     * Measures a string of text given a pixel size, size being dependent on the textSize param, not in dips
     * @param text  A string of text to measure
     * @param textSize  A pixel size to base the measurement on
     * @return   An integer representing the width of the widest space-separated word of the passed in text
     */
    public static int measureTextWidth(String text, int textSize){
        try {
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(textSize);
            if(!text.contains(" ")){
                return (int) textPaint.measureText(text);
            }
            // Splits on single spaces by hand, so two spaces in a row yield an empty word that
            // measures 0 and never wins. Example: "Heavy Bolter" gives the words "Heavy" and
            // "Bolter", and the wider of the two is returned.
            List<String> allWords = new ArrayList<>();
            while(text.contains(" ")){
                allWords.add(text.substring(0, text.indexOf(" ")));
                text = text.substring(text.indexOf(" ")+1);
            }
            allWords.add(text);
            int widest = 0;
            for(String word:allWords){
                if((int) textPaint.measureText(word) > widest){
                    widest = (int) textPaint.measureText(word);
                }
            }
            return widest;
        }
        catch( Exception e ) {
            // A null text ends up here through the contains call, and 0 is returned.
            e.printStackTrace();
        }
        return 0;
    }

    public static HashMap<String, Integer> getActivityIds(Context context){
        // The table is kept as one JSON string under "activityIDs".
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final String activityIds = preferences.getString("activityIDs", "");
        try {
            HashMap<String, Integer> activityIdsList = new ObjectMapper().readValue(activityIds, HashMap.class);
            // A missing, null or unreadable stored string all end in an empty map, which
            // getActivityId and initActivityIds treat as "not set up".
            return ( activityIdsList != null ? activityIdsList : new HashMap<>());
        }
        catch(IOException e){
            e.printStackTrace();
        }
        return new HashMap<>();
    }

    public static void computeLayoutSizes(Activity mainActivity){
        Point size = new Point();
        DisplayMetrics metrics = new DisplayMetrics();
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mainActivity.getWindowManager().getDefaultDisplay().getSize(size);
        // One sixty-eighth of the screen height, used as a grid unit. Example: a 1080-pixel-high
        // display gives 15, so the army choice button below becomes 21*15 = 315 pixels square.
        int unitSize = metrics.heightPixels/68;
        float scale = mainActivity.getResources().getDisplayMetrics().density;
        pointSizes.put(R.drawable.main_menu_background, new Point(size.x, size.y));
        // Sizes written as n*scale+0.5 convert density-independent pixels to pixels rounded to the
        // nearest whole pixel. Example: at density 2.0, 115 dp gives 230.5, stored as 230, and 50
        // dp gives 100.
        pointSizes.put(R.drawable.main_menu_button, new Point((int) ( ( 115 * scale ) + 0.5f ), (int) ( ( 50 * scale ) + 0.5f ) ));
        pointSizes.put(R.drawable.main_menu_button_onclick, new Point((int) ( ( 115 * scale ) + 0.5f ), (int) ( ( 50 * scale ) + 0.5f ) ));
        pointSizes.put(R.drawable.bg, new Point(size.x, size.y));
        pointSizes.put(R.drawable.back_button_square, new Point((int) ( ( 50 * scale ) + 0.5f ), (int) ( ( 50 * scale ) + 0.5f )));
        pointSizes.put(R.drawable.back_button_square_onclick, new Point((int) ( ( 50 * scale ) + 0.5f ), (int) ( ( 50 * scale ) + 0.5f ) ));
        pointSizes.put(R.drawable.common_button1, new Point((int) ( ( 82 * scale ) + 0.5f ), (int) ( ( 50 * scale ) + 0.5f ) ));
        pointSizes.put(R.drawable.common_button1_onclick, new Point((int) ( ( 82 * scale ) + 0.5f ), (int) ( ( 50 * scale ) + 0.5f )));
        pointSizes.put(R.drawable.new_army_choice_button, new Point(unitSize*21, unitSize*21));
        pointSizes.put(R.drawable.new_army_choice_button_onclick, new Point(unitSize*21, unitSize*21));
        pointSizes.put(R.drawable.saved_army_display, new Point((int) ((503 * scale) + 0.5f), (int) ((40 * scale) + 0.5f)));
        pointSizes.put(R.drawable.saved_army_display_onclick, new Point((int) ((503 * scale) + 0.5f), (int) ((40 * scale) + 0.5f)));
        pointSizes.put(R.drawable.delete_button, new Point((int) ((73 * scale) + 0.5f), (int) ((40 * scale) + 0.5f)));
        pointSizes.put(R.drawable.delete_button_onclick, new Point((int) ((73 * scale) + 0.5f), (int) ((40 * scale) + 0.5f)));
        pointSizes.put(R.drawable.alert_with_background, new Point((int) ((35 * scale ) + 0.5f ), (int) ((35 * scale) + 0.5f)));
        pointSizes.put(R.drawable.saved_army_display_no_buttons, new Point((int) ((576 * scale) + 0.5f), (int) ((40 * scale) + 0.5f)));
        pointSizes.put(R.drawable.saved_army_display_no_buttons_onclick, new Point((int) ((576 * scale) + 0.5f), (int) ((40 * scale) + 0.5f)));
        pointSizes.put(R.drawable.print_list_background, new Point(size.x, size.y));
        pointSizes.put(R.drawable.rename_button, new Point((int) ((73 * scale) + 0.5f), (int) ((40 * scale) + 0.5f)));
        pointSizes.put(R.drawable.rename_button_onclick, new Point((int) ((73 * scale) + 0.5f), (int) ((40 * scale) + 0.5f)));
        pointSizes.put(R.drawable.options_menu_bg, new Point(size.x, size.y));
        // Width is 73% of the screen width less 20 pixels, height a tenth of the screen height.
        // Example: 1920x1080 gives (int)1401.6 - 20 = 1381 by 108.
        pointSizes.put(R.drawable.infobox, new Point((int)(0.73*size.x)-20, metrics.heightPixels/10));
        pointSizes.put(R.drawable.wargear_info_box_ontap, new Point((int)(0.73*size.x)-20, metrics.heightPixels/10));
        pointSizes.put(R.drawable.loading_screen, new Point(size.x, size.y));
        // Height is a tenth of the screen height less two grid units. Example: at 1080 pixels, 108
        // - 2*15 = 78.
        pointSizes.put(R.drawable.chosen_troop_type_display, new Point((int)(0.27*size.x)-5, metrics.heightPixels/10*1-( ( metrics.heightPixels/68)*2 ) ));
        // At 1920 pixels wide, Math.round(844.8) gives 845; at 1080 high the height is 108 - 15 =
        // 93.
        pointSizes.put(R.drawable.equipment_list_display, new Point((int)Math.round(metrics.widthPixels*.44), metrics.heightPixels/10*1- ( metrics.heightPixels/68 ) ));
        // Seven tenths of a tenth of the height, truncated. Example: at 1080 high, 108*0.7 = 75.6
        // becomes 75.
        pointSizes.put(R.drawable.uncollapsed_chevron, new Point((int)((metrics.heightPixels/10)*0.7), (int)((metrics.heightPixels/10)*0.7)));
        pointSizes.put(R.drawable.collapsed_chevron, new Point((int)((metrics.heightPixels/10)*0.7), (int)((metrics.heightPixels/10)*0.7)));
        // Half a grid unit is added to a tenth of the height. Example: at 1080 high, 108 +
        // (int)7.5 = 115.
        pointSizes.put(R.drawable.unit_display1, new Point((int)(size.x*0.73)-20, metrics.heightPixels/10 + (int)((metrics.heightPixels/68)*0.5)));
        pointSizes.put(R.drawable.chosen_unit_display_highlighted_double, new Point( (int)( size.x*0.27 )-6, metrics.heightPixels/10-( ( metrics.heightPixels/68 )*-2 ) ));
        pointSizes.put(R.drawable.chosen_unit_display_highlighted, new Point( (int)( size.x*0.27 )-6, metrics.heightPixels/10));
        pointSizes.put(R.drawable.chosen_unit_display_double, new Point( (int)( size.x*0.27 )-6, metrics.heightPixels/10-( ( metrics.heightPixels/68 )*-2 ) ));
        pointSizes.put(R.drawable.chosen_unit_display, new Point( (int)( size.x*0.27 )-6, metrics.heightPixels/10));
        pointSizes.put(R.drawable.collapse_all_chevron_button_collapsed, new Point(size.y/10, size.y/10));
        pointSizes.put(R.drawable.collapse_all_chevron_button_uncollapsed, new Point(size.y/10, size.y/10));
        pointSizes.put(R.drawable.collapse_all_chevron_button, new Point(size.y/10, size.y/10));
        pointSizes.put(R.drawable.remove_unit_button, new Point(metrics.heightPixels/12, metrics.heightPixels/12));
        pointSizes.put(R.drawable.remove_unit_button_onclick, new Point(metrics.heightPixels/12, metrics.heightPixels/12));
        pointSizes.put(R.drawable.switch_on, new Point( (int) ( ( 72 * scale ) + 0.5f ), (int) ( ( 30 * scale ) + 0.5f ) ));
        pointSizes.put(R.drawable.switch_off, new Point( (int) ( ( 72 * scale ) + 0.5f ), (int) ( ( 30 * scale ) + 0.5f ) ));
        pointSizes.put(R.drawable.unit_info_background, new Point((int) (0.73 * size.x), size.y));
    }

    /**
     * The first id is the normal image, and an optional second id is the pressed image. Both ids
     * must already be in bitmapCache, which preloadBitmaps fills.
     */
    public static void setBackgroundBitmaps(View item, int... pointSizeIds){
        Drawable combinedDrawable;
        combinedDrawable = new BitmapDrawable(item.getResources(), bitmapCache.get(pointSizeIds[0]));
        if(pointSizeIds.length > 1){
            // StateListDrawable uses the first state that matches, so the pressed entry has to
            // come before the enabled one. Otherwise an enabled view that is pressed would match
            // the enabled entry and never show the pressed image.
            StateListDrawable stateList = new StateListDrawable();
            stateList.addState(new int[] { android.R.attr.state_pressed}, new BitmapDrawable(item.getResources(), bitmapCache.get(pointSizeIds[1])));
            stateList.addState(new int[] { android.R.attr.state_enabled}, new BitmapDrawable(item.getResources(), bitmapCache.get(pointSizeIds[0])));
            combinedDrawable = stateList;
        }
        item.setBackground(combinedDrawable);
    }

    private static void loadBitmapAsync(Context callerContext, int width, int height, int bitmapId, BitmapCallback callback) {
        // Glide scales the resource to exactly width by height. It also skips its own memory
        // cache, so the decoded copy is the one that reaches the callback.
        RequestOptions options = new RequestOptions()
                .b()
                .override(width, height)
                .skipMemoryCache(true);
        // Loading runs through Glide, and the finished bitmap is handed to BitmapTarget together
        // with its resource id so the callback knows which drawable arrived.
        GlideProvider.getRequestManager(callerContext)
                .asBitmap()
                .loadResourceId(bitmapId)
                .apply(options)
                .into(new BitmapTarget(callback, bitmapId));
    }

    public static void checkGamesUpdate(Context context, RepoListCallback callback){
        try{
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Both times are in seconds; a missing value defaults to 0, which always counts as
            // older than an hour.
            final long lastCheckTime = preferences.getLong("gamesLastCheckedTime", 0);
            final long currentTime = Calendar.getInstance().getTimeInMillis()/1000;
            // Chooses the flag passed to RepoListFetcher. The flag is false when the last check is
            // more than 3600 seconds old, and true otherwise. This method does not update
            // "gamesLastCheckedTime" itself.
            if((lastCheckTime < (currentTime-(60*60)))){
                RepoListFetcher repoListFetcher = new RepoListFetcher(callback, context, false);
                //noinspection unchecked
                repoListFetcher.execute();
            }
            else{
                RepoListFetcher repoListFetcher = new RepoListFetcher(callback, context, true);
                //noinspection unchecked
                repoListFetcher.execute();
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A null army clears only the static field. The stored name is left in place, so a later
     * getSelectedArmy can find that army again by name.
     */
    public static void setSelectedArmy(Context context, ArmyEntry army){
        selectedArmy = army;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if(army != null) editor.putString("selectedArmy", army.getArmyName());
        editor.apply();
    }

    public static void setSelectedGame(Context context, UnitSummary game){
        selectedGame = game;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // SharedPreferences treats putString with null as removing the key, so a null game makes
        // getSelectedGame read back its "" default.
        editor.putString("selectedGame", game != null ? game.label: null);
        // Choosing a game also clears the preserved-list flag, so isPreservedList reports false
        // until preserveList runs again.
        editor.putBoolean("preservedListBoolean", false);
        editor.apply();
    }

    public static void setSelectedCategory(Context context, String category){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("selectedCategory", category);
        editor.apply();
    }

    public static void setAnyUnitsCollapsed(Context context, boolean anyUnitsCollapsed){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("anyUnitsCollapsed", anyUnitsCollapsed);
        editor.apply();
    }

    public static void saveGameDates(HashMap<String, Long> gameDates, Context context){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        ObjectWriter writer = new ObjectMapper().writer();
        // The map is written as one JSON string under "listOfGamesAndDates"; getGameDates reads it
        // back. The apply call is skipped if serialization throws.
        try { editor.putString("listOfGamesAndDates", writer.writeValueAsString(gameDates)); editor.apply(); }
        catch( JsonProcessingException e ) { e.printStackTrace(); }
    }

    public static void applyTextStyle(View view, int textSize, Context context){
        // Button is a subclass of TextView, and both branches apply the same styling. Views of any
        // other type are left unchanged. setTextSize(int) here uses scaled-pixel units.
        if(view instanceof Button){
            ((Button) view).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Closeness.ttf"));
            ((Button) view).setTextSize(textSize);
            ((Button) view).setTextColor(Color.rgb(215, 215, 215));
            ((Button) view).setShadowLayer(3, 1, 1, Color.BLACK);
        }
        else if(view instanceof TextView){
            ((TextView) view).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Closeness.ttf"));
            ((TextView) view).setTextSize(textSize);
            ((TextView) view).setTextColor(Color.rgb(215, 215, 215));
            ((TextView) view).setShadowLayer(3, 1, 1, Color.BLACK);
        }
    }

    @SuppressLint("RestrictedApi")
    public static void applyCompatTextStyle(androidx.appcompat.widget.AppCompatButton view, int textSize, Context context){
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Closeness.ttf"));
        // Unlike applyTextStyle, the size is set in dip, so the user's font scale setting does not
        // change it.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        view.setTextColor(Color.rgb(215, 215, 215));
        view.setShadowLayer(3, 1, 1, Color.BLACK);
    }

    public static void showLoadingScreen(LoadingScreen overlay, Runnable onFadeEnd, View... viewsToHide){
        overlay.setVisibility(View.VISIBLE);
        // The message view and the overlay background are built only on the first call for a given
        // overlay. Later calls reuse them and only change the text.
        if(overlay.messageView == null){
            setBackgroundBitmaps(overlay, R.drawable.loading_screen);
            overlay.messageView = new TextView(overlay.getContext());
            RelativeLayout.LayoutParams messageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 100);
            messageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            messageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            overlay.messageView.setLayoutParams(messageLayoutParams);
            overlay.messageView.setPadding(10, 10, 10, 0);
            overlay.messageView.setTypeface(Typeface.createFromAsset(overlay.getContext().getAssets(), "fonts/Abel-Regular.ttf"));
            overlay.messageView.setTextColor(Color.rgb(215, 215, 215));
            overlay.messageView.setTextSize(13);
            overlay.messageView.setGravity(Gravity.CENTER);
            overlay.addView(overlay.messageView);
        }

        List<String> messageList = new ArrayList<>(Arrays.asList(
                "You can drag and drop all units and upgrades",
                "Subscribing removes ads",
                "You can highlight a unit to add upgrades and wargear",
                "You don’t always need to highlight units to add wargear; simply drag and drop",
                "Sharing lists is easy using the social button at the top of the Print List Screen",
                "You can save an unlimited amount of lists",
                "Highlighting units is a quick way to add options",
                "If there’s no data for a game you can add it yourself at appmaker.example/contributedata",
                "In the top left of the list builder there’s a chevron to collapse/uncollapse all options",
                "Did you know Codex Commander doesn't just keep track of points? You can see any additional currencies a game has by tapping on Total Points"
        ));
        // nextInt(size) returns 0 to size-1, so each of the tips above can be picked.
        int tipIndex = (new Random()).nextInt(messageList.size());
        overlay.messageView.setText(messageList.get(tipIndex));
        Animation animFadeIn = new AlphaAnimation(0.0f, 1);
        animFadeIn.setDuration(500);
        animFadeIn.setInterpolator(new LinearInterpolator());
        overlay.startAnimation(animFadeIn);
        // startAnimation only schedules the fade, which begins on the next draw, so this listener
        // is in place before the animation starts.
        animFadeIn.setAnimationListener(new FadeOutAnimator(viewsToHide, onFadeEnd));

    }

    /**
     * The reverse of showLoadingScreen: fades the overlay from opaque to transparent over 500 ms,
     * and FadeInAnimator receives the views to show and the callback.
     */
    public static void hideLoadingScreen(LoadingScreen overlay, Runnable onFadeEnd, View... viewsToDisplay){
        overlay.setVisibility(View.GONE);
        Animation animFadeOut = new AlphaAnimation(1, 0.0f);
        animFadeOut.setDuration(500);
        animFadeOut.setInterpolator(new LinearInterpolator());
        animFadeOut.setAnimationListener(new FadeInAnimator(viewsToDisplay, onFadeEnd));
        overlay.startAnimation(animFadeOut);
    }

    /**
     * Subtracts each entry from the matching cost of the selected game, in place. Keys the game
     * does not have, or whose value is null, are skipped and never added. Returns true only when
     * some applied value is non-zero. Example: costs {"pts": 150.0} and {"pts": 20.0} leave 130.0
     * and return true. If there is no selected game, the exception is caught and false is
     * returned.
     */
    public static boolean subtractPointValues(HashMap<String, Double> pointValues, Context context){
        try {
            boolean pointsChanged = false;
            for (String keyName : pointValues.keySet()) {
                if (pointValues.get(keyName) == null || getSelectedGame(context).costs.get(keyName) == null) { continue; }
                //if a point value has changed, set pointsChanged to true;
                if(pointValues.get(keyName) != 0){
                    pointsChanged = true;
                }
                try{
                    Double subtractedValue = getSelectedGame(context).costs.get(keyName) - pointValues.get(keyName);
                    getSelectedGame(context).costs.put(keyName, subtractedValue);
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
            if(pointsChanged){
                return true;
            }
        }
        catch(Exception e){

        }
        return false;
    }

    /**
     * Mirror of subtractPointValues with addition: costs {"pts": 130.0} plus {"pts": 20.0} give
     * 150.0 and return true. An all-zero map returns false and leaves the costs the same.
     */
    public static boolean addPointValues(HashMap<String, Double> pointValues, Context context){
        try {
            boolean pointsChanged = false;
            for (String keyName : pointValues.keySet()) {
                if (pointValues.get(keyName) == null || getSelectedGame(context).costs.get(keyName) == null) { continue; }
                //if a point value has changed, set pointsChanged to true;
                if(pointValues.get(keyName) != 0){
                    pointsChanged = true;
                }
                try{
                    Double addedValue = getSelectedGame(context).costs.get(keyName) + pointValues.get(keyName);
                    getSelectedGame(context).costs.put(keyName, addedValue);
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
            if(pointsChanged){
                return true;
            }
        }
        catch(Exception e){

        }
        return false;
    }

    public static void addPointsToButton(double pointValue, Context context, Button viewToUpdate){
        setTotalPoints(context, getTotalPoints(context)+pointValue);
        // The total is read back from preferences after storing. The regex removes ".0" only where
        // no digit follows, so "150.0" becomes "150", while "150.5" stays as it is.
        viewToUpdate.setText((Double.toString(getTotalPoints(context))).replaceAll("\\.0(?!\\d)", ""));
    }

    public static void preserveList(Context context){
        Log.w("Codex Commander", "Executed preserve list");
        if(currentList == null || currentList.getChildCount() <= 0) return;
        // The flag is set before serializing and stays set even when the write below is skipped.
        setPreservedList(context, true);
        HashMap<String, Object> currentCategories = SaveStorage.collectCategories(currentList);
        String layoutData = "";
        ObjectWriter writer = new ObjectMapper().writer();
        try { layoutData = writer.writeValueAsString(currentCategories); }
        catch( JsonProcessingException e ) { e.printStackTrace(); }
        // An empty string here means serialization threw, so nothing is written under
        // "preservedList".
        if(layoutData.equals("")) return;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("preservedList", layoutData);
        editor.apply();
    }

    public static void setTotalPoints(Context context, double pointsTotal){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Stored as a float, so the double that getTotalPoints returns carries only float
        // precision.
        editor.putFloat("totalPoints", (float) pointsTotal);
        editor.apply();
    }

    public static void resetPoints(Context context){
        // Replacing values for keys that already exist does not change the map's structure, so
        // this loop over keySet does not throw ConcurrentModificationException. Needs a selected
        // game.
        for(String pointType:getSelectedGame(context).costs.keySet()) {
            getSelectedGame(context).costs.put(pointType, 0.0);
        }
    }

    public static void initActivityIds(Context context){
        // Writes the table only when none is stored, so an existing table is never overwritten or
        // extended. The codes below are fixed and distinct for each name.
        if(getActivityIds(context).size() == 0){
            HashMap<String, Integer> activityIds = new HashMap<>();
            activityIds.put("MainActivity", 5789);
            activityIds.put("NewArmyActivity", 5790);
            activityIds.put("BuilderActivity", 5791);
            activityIds.put("ChooseCategoryActivity", 5792);
            activityIds.put("ChooseArmyActivity", 5793);
            activityIds.put("ShowTextActivity", 5794);
            activityIds.put("SubscribeActivity", 5795);
            activityIds.put("AddGamesActivity", 5796);
            activityIds.put("RESULT_CLOSE_ALL", 6433);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            ObjectWriter writer = new ObjectMapper().writer();
            try { editor.putString("activityIDs", writer.writeValueAsString(activityIds)); editor.apply(); }
            catch( JsonProcessingException e ) { e.printStackTrace(); }
        }
    }

    public static void setAutoCollapse(Context context, boolean autoCollapse){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("autoCollapse", autoCollapse);
        editor.apply();
    }

    public static void setPreservedList(Context context, boolean preserved){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("preservedListBoolean", preserved);
        editor.apply();
    }

    public static void setTakeAnyUpgrade(Context context, boolean takeAnyUpgrade){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("takeAnyUpgrade", takeAnyUpgrade);
        editor.apply();
    }

    public static void setUnitsCollapsed(Context context, boolean unitsCollapsed){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("unitsCollapsed", unitsCollapsed);
        editor.apply();
    }

    public static boolean isPreservedList(Context context){
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("preservedListBoolean", false);
    }

    public static boolean isAutoCollapse(Context context){
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true when never set, unlike the other flags read here, which default to
        // false.
        return preferences.getBoolean("autoCollapse", true);
    }

    public static boolean isAnyUnitsCollapsed(Context context){
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("anyUnitsCollapsed", false);
    }

    public static ArmyEntry getSelectedArmy(Context context){
        // Lazy restore: finds the stored army name among the selected game's entries and caches
        // the first match. With no stored name, no selected game or no match, null is returned and
        // the next call tries again.
        if(selectedArmy == null){
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            final String armyName = preferences.getString("selectedArmy","");
            if(armyName != null){
                try{
                    if(!armyName.equals( "" )){
                        for(ArmyEntry army : getSelectedGame(context).getEntries()){
                            if(army.getArmyName().equals(armyName)){
                                selectedArmy = army;
                                break;
                            }
                        }
                    }
                    if(selectedArmy != null){
                        return selectedArmy;
                    }
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
            return null;
        }
        return selectedArmy;
    }

    public static String getSelectedCategory(Context context){
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("selectedCategory","");
    }

    public static UnitSummary getSelectedGame(Context context){
        // Lazy restore: loads the game named in preferences through GameDataManager and caches it.
        // A failed load is caught, null is returned, and because the field stays null the next
        // call retries the load.
        if(selectedGame == null){
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            final String gameName = preferences.getString("selectedGame","");
            if(gameName != null){
                try{
                    if(!gameName.equals( "" )){
                        selectedGame = GameDataManager.loadGame(gameName, context);
                        if(selectedGame != null){
                            return selectedGame;
                        }
                    }
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
            return null;
        }
        return selectedGame;
    }

    public static boolean isTakeAnyUpgrade(Context context){
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("takeAnyUpgrade", false);
    }

    public static double getTotalPoints(Context context){
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 until setTotalPoints has been called.
        return preferences.getFloat("totalPoints",0);
    }

    public static boolean isUnitsCollapsed(Context context){
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("unitsCollapsed", false);
    }

    public static HashMap<String, Long> getGameDates(Context context){
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final String gameData = preferences.getString("listOfGamesAndDates",  "");
        try {
            // The stored JSON is decoded into an untyped HashMap. If nothing is stored or the
            // string cannot be read, an empty map is returned.
            return new ObjectMapper().readValue(gameData, HashMap.class);
        }
        catch(IOException e){
            e.printStackTrace();
        }
        return new HashMap<>();
    }

    public static void loadBitmap(HashMap<Integer, Bitmap> bitmaps, Context context, int width, int height, int resId, Runnable onAllLoaded){
        // The bitmaps map and onAllLoaded go to a BitmapLoadCallback, which receives the result of
        // the asynchronous load.
        loadBitmapAsync(context, width, height, resId, new BitmapLoadCallback(bitmaps, onAllLoaded));
    }

    public static void installCrashHandler(Activity activity){
        // Becomes the default handler for every thread in the process; the one set before the
        // app's own still gets the exception after the list is preserved.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(activity));
    }

    public static void overrideSlideLeft(Activity activity){
        activity.overridePendingTransition(R.anim.slide_left_enter, R.anim.slide_left_exit);
    }

    public static void overrideSlideRight(Activity activity){
        activity.overridePendingTransition(R.anim.slide_right_enter, R.anim.slide_right_exit);
    }

    public static void showConfirm(String title, String message, Context context, Runnable goAheadFunc, Runnable cancelFunc){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        if(message != null) builder.setMessage(message);
        builder.setCancelable(true);
        // "Yes" runs goAheadFunc through ConfirmRunListener, and "No" runs cancelFunc through
        // DialogRunListener. Because the dialog is cancelable, it can also be dismissed without
        // pressing either button.
        builder.setPositiveButton(
                "Yes",
                new ConfirmRunListener(goAheadFunc));
        builder.setNegativeButton(
                "No",
                new DialogRunListener(cancelFunc));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void showAlert(String title, String message, Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setNegativeButton(
                "OK",
                new DialogCancelListener());
        Dialog dialog = builder.create();
        // show() can throw when the context's activity is no longer running; here that is logged
        // and no dialog appears.
        try{
            dialog.show();
        }
        catch(Exception ex){
            Log.w("Codex Commander", "No activity running, popup failed");
        }
    }

    public static boolean preloadIfEmpty(LoadingScreen loadingScreen, Runnable afterLoad, Activity activity){
        // Starts a preload only while the cache is still empty. The returned true tells the caller
        // that afterLoad will run once loading finishes, and false means the bitmaps were already
        // loaded.
        if(bitmapCache.size() == 0){
            AppHelper.preloadBitmaps(activity, new NullableRunnable(afterLoad));
            return true;
        }
        return false;
    }
}

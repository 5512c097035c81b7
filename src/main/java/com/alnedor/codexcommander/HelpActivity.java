/*
 * Shows a static help page. buildHelpText binds the back button and title, joins four title/body
 * string pairs into one text, and styles it with spans. Each title gets the Closeness font at 1.6x
 * size and each body the Abel font at 1.5x, placed by running offsets computed from stored
 * lengths. A light grey colour then covers the whole text. onActivityResult forwards a child's
 * close-all code as this screen's result and finishes.
 */
package com.alnedor.codexcommander;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alnedor.codexcommander.Model.AppHelper;
import com.alnedor.codexcommander.Model.StyledTypefaceSpan;

import java.util.ArrayList;

public class HelpActivity extends AppCompatActivity
{
    ImageView backgroundView;

    Button backButton;

    TextView titleView;

    TextView helpTextView;

    /**
     * Must run after setContentView in onCreate, because every findViewById here depends on the
     * inflated activity_help layout.
     */
    private void buildHelpText()
    {
        String bodyStr="";

        this.backgroundView=this.findViewById(R.id.background);

        this.backButton=this.findViewById(R.id.backButton);

        this.backButton.setOnClickListener(new HelpCloseListener(this));

        this.titleView=this.findViewById(R.id.helpTitle);

        AppHelper.applyTextStyle(this.titleView,32,this);

        this.helpTextView=this.findViewById(R.id.helpTextView);

        // Each element is {title, body}. Titles after the first begin with two newlines to leave a
        // blank line between sections, and those newlines fall inside the title's span.
        ArrayList<String[]> entries=new ArrayList<String[]>();

        entries.add(new String[]{"Download Data",
                                 "\n- From the Main Menu choose 'Download Data'\n- Add new data by clicking on '+' and "+
                                 "choosing a game from the list\n- Choose which data to use by clicking on the game in the"+
                                 " list of downloaded games. Now you're ready to make lists\n- Remove unwanted data by "+
                                 "clicking 'edit'"});

        entries.add(new String[]{"\n\nBuilding a New Army",
                                 "\n- Once data is downloaded choose 'Build New Army' in the Main Menu and pick your "+
                                 "army\n- Add units to your list by choosing a unit from the selection available on the "+
                                 "left hand side; tap on your choice or drag and drop to the right\n- Add wargear/upgrades "+
                                 "by highlighting a unit on the right hand side with a single tap and then tapping on or "+
                                 "dragging options from the collapsible lists under the units on the left hand side\n- "+
                                 "View current war gear/upgrades by double tapping on a unit in your list to open the "+
                                 "Unit Detail Screen, from here you can view and remove upgrades or remove the unit "+
                                 "from your list\n- To see more units tap \u201cChange Category\u201d and choose which "+
                                 "units you'd like to view\n- To see your list in text form tap on 'Print List/Save "+
                                 "Game' to compile your list.\n- From this screen you can easily save the list by tapping "+
                                 "'Save As'\n- Discard a list by tapping 'Change Category' then 'Main Menu'"});

        entries.add(new String[]{"\n\nSaved Data",
                                 "\n- Once a list has been saved using the 'Save As' button it can be found by choosing "+
                                 "'Saved Lists' in the Main Menu\n- To reopen a list tap the name of the list\n- To "+
                                 "Delete a list tap the 'Delete'\n- To Rename a list tap the 'rename' button and type in "+
                                 "your name of choice\""});

        entries.add(new String[]{"\n\nAdditional Features",
                                 "\n- Use the options menu to play around with your favourite settings\n- "+
                                 "Share lists on Social Media or directly with your friends using the share button in "+
                                 "the bottom right of the 'Print List/Save List' screen\n- Mix armies easily. When "+
                                 "building an army tap 'Change Category' from there tap on the name of your current army "+
                                 "to reopen the Choose Army page\n- Remove adverts in the Main Menu\n- Reorder your army by "+
                                 "dragging and dropping units on the left hand side into any existing category\n- "+
                                 "Send feedback directly from the Options Menu\n- If a wargame has additional "+
                                 "currencies they can be viewed by tapping on the 'Total Points' label"});

        // Stores each title and body length in the order they are appended to bodyStr, so the
        // second loop can rebuild span boundaries without searching the text.
        ArrayList<Integer[]> lengths=new ArrayList<Integer[]>();

        for(String[] entry:entries)
        {
            bodyStr=bodyStr+entry[0]+entry[1];

            Integer[] entryLengths=new Integer[2];

            entryLengths[0]=entry[0].length();
            entryLengths[1]=entry[1].length();

            lengths.add(entryLengths);
        }

        SpannableString text=new SpannableString(bodyStr);

        // Walks bodyStr in step with lengths. For the first entry, the title span covers 0 to 13,
        // since 'Download Data' has 13 characters. The body starts at 13, and the next title
        // starts where that body ends.
        int offset=0;

        for(Integer[] entryLengths:lengths)
        {
            Typeface typeface=Typeface.createFromAsset(getAssets(),"fonts/Closeness.ttf");

            StyledTypefaceSpan typefaceSpan=new StyledTypefaceSpan("",typeface);

            text.setSpan(typefaceSpan,offset,offset+entryLengths[0],0);

            RelativeSizeSpan sizeSpan=new RelativeSizeSpan(1.6f);

            // Font and size spans share one range, so they always cover the same characters.
            // Titles use a 1.6 factor, slightly larger than the bodies' 1.5.
            text.setSpan(sizeSpan,offset,offset+entryLengths[0],0);

            // Advances past the title before styling the body; without this step the body spans
            // would start at the title's start.
            offset+=entryLengths[0];

            typeface=Typeface.createFromAsset(getAssets(),"fonts/Abel-Regular.ttf");

            typefaceSpan=new StyledTypefaceSpan("",typeface);

            text.setSpan(typefaceSpan,offset,offset+entryLengths[1],0);

            sizeSpan=new RelativeSizeSpan(1.5f);

            text.setSpan(sizeSpan,offset,offset+entryLengths[1],0);

            // After this, offset sits at the start of the next entry's title, and after the last
            // entry it equals bodyStr's length.
            offset+=entryLengths[1];
        }

        // The colour span runs from 0 to text.length() and sits on top of the per-section spans.
        text.setSpan(new ForegroundColorSpan(Color.rgb(215,215,215)),0,text.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        this.helpTextView.setText(text);

        this.applyImages();
    }

    /**
     * Called at the end of buildHelpText, once backgroundView and backButton are bound. The back
     * button gets a plain/_onclick pair, and the background gets a single image.
     */
    public void applyImages()
    {
        int[] bgIds;

        bgIds=new int[2];

        bgIds[0]=R.drawable.back_button_square;
        bgIds[1]=R.drawable.back_button_square_onclick;

        AppHelper.setBackgroundBitmaps(this.backgroundView,R.drawable.print_list_background);

        AppHelper.setBackgroundBitmaps(this.backButton,bgIds);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode,resultCode,data);

        int activityIdCloseAll=AppHelper.getActivityId("RESULT_CLOSE_ALL",this);

        // Passes a child's close-all code on as this activity's result, and closes.
        if(resultCode==activityIdCloseAll)
        {
            this.setResult(activityIdCloseAll);
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Orientation is requested before super.onCreate, as on the downloaded-games screen.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_help);

        // Unlike the downloaded-games screen, no loading screen is passed here.
        AppHelper.preloadIfEmpty(null,new HelpRefreshTask(this),this);

        this.buildHelpText();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Set on every resume so the navigation bar stays hidden in sticky immersive mode.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                              |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        AppHelper.getActivityId("RESULT_CLOSE_ALL",this);
    }
}

package com.alnedor.codexcommander;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.alnedor.codexcommander.Model.PasteCallback;
import com.alnedor.codexcommander.Model.SaveStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the paste upload result and builds one targeted plain text share intent per app that
 * can handle the share.
 */
class ShareResultCallback implements PasteCallback {
    final ShowTextShareListener owner;
    final View view;
    final Intent shareIntent;
    final String shareText;

    ShareResultCallback(ShowTextShareListener owner, View view, Intent shareIntent, String shareText) {
        this.owner = owner;
        this.view = view;
        this.shareIntent = shareIntent;
        this.shareText = shareText;
    }

    @Override
    public void onPasteResult(String result) {
        // The progress bar is hidden as soon as the upload ends, whether it succeeded or not.
        owner.activity.progressBar.setVisibility(View.GONE);

        List<Intent> targetedShareIntents = new ArrayList<>();

        PackageManager pm = view.getContext().getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);

        for (ResolveInfo info : resInfo) {

            String packageName = info.activityInfo.packageName;

            Intent targetedShare = new Intent(Intent.ACTION_SEND);
            targetedShare.setType("text/plain");

            // A result of "fail" or null means the upload gave no link, so this package then gets
            // the full list like every other app.
            if (TextUtils.equals(packageName, "com.facebook.katana") && result != null && !result.equals("fail")) {
                // Facebook only gets the link to the pasted list
                targetedShare.putExtra(Intent.EXTRA_TEXT, result);
            } else {
                // Other apps get the whole list
                targetedShare.putExtra(Intent.EXTRA_SUBJECT, SaveStorage.getSaveName(owner.activity));
                targetedShare.putExtra(Intent.EXTRA_TEXT, shareText);
            }

            targetedShare.setPackage(packageName);

            targetedShareIntents.add(targetedShare);
        }


        // The first targeted intent becomes the chooser's main intent and the rest are offered as
        // initial intents. Removing it first keeps it from being listed twice. With no app to
        // share to, the plain share intent goes to the chooser.
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.isEmpty() ? shareIntent : targetedShareIntents.remove(0), "Share List");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
        owner.activity.startActivity(chooserIntent);
    }
}

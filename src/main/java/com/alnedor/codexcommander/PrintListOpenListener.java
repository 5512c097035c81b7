/*
 * Opens the text view of the list from the category screen with a slide-up transition, reaching
 * the activity through the layout listener's host.
 */
package com.alnedor.codexcommander;

import android.content.Intent;
import android.view.View;

class PrintListOpenListener implements View.OnClickListener
{
    final CategoryLayoutListener host;

    PrintListOpenListener(CategoryLayoutListener host)
    {
        this.host=host;
    }

    public void onClick(View v)
    {
        Intent intent=new Intent(host.host,ShowTextActivity.class);
        // overridePendingTransition follows startActivity so that the slide-up animation applies
        // to this launch.
        host.host.startActivity(intent);
        host.host.overridePendingTransition(R.anim.slide_up_enter,R.anim.slide_up_exit);
    }
}

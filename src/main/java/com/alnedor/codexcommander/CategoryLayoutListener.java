/*
 * Runs once, after the category screen's button layout is first laid out. It then sets up the
 * screen and wires the print-list button.
 */
package com.alnedor.codexcommander;

import android.view.ViewTreeObserver;

class CategoryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final ChooseCategoryActivity host;

	CategoryLayoutListener(ChooseCategoryActivity host)
	{
		this.host=host;
	}

	public void onGlobalLayout()
	{
		// Removed first so that later layout passes do not repeat the setup below.
		host.categoryButtonLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

		// On first appearance the header is collapsed instead of building the buttons;
		// refreshLayout runs in both cases.
		if(host.firstAppear)
		{
			host.collapseHeader();
        }
        else
        {
            host.setupButtons();
        }
		host.refreshLayout();

		host.printListButton.setOnClickListener(new PrintListOpenListener(this));
	}
}

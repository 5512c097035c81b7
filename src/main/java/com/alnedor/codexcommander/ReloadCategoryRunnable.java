/*
 * Reruns the category screen's refreshLayout whenever it is run.
 */
package com.alnedor.codexcommander;

class ReloadCategoryRunnable implements Runnable
{
	final ChooseCategoryActivity host;

	ReloadCategoryRunnable(ChooseCategoryActivity host)
	{
		this.host=host;
	}

	public void run()
	{
		host.refreshLayout();
	}
}

/*
 * A ScrollItem subclass that adds no state or behaviour of its own.
 */
package com.Mitalio.Scene.OnlineDashboard.utils.Tabs.HumanTab;

import com.Mitalio.Scene.OnlineDashboard.utils.Base.ScrollItem;

public class HumanItem extends ScrollItem {

	public HumanItem() {
		super();
	}
}

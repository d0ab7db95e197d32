/*
 * Scroll list entry for one car; all behaviour comes from ScrollItem.
 */
package com.Mitalio.Scene.OnlineDashboard.utils.Tabs.CarTab;

import com.Mitalio.Scene.OnlineDashboard.utils.Base.ScrollItem;

public class CarItem extends ScrollItem
{
}

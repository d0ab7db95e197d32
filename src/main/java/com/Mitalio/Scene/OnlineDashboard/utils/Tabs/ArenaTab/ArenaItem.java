/*
 * Scroll list entry for one arena; all behaviour comes from ScrollItem.
 */
package com.Mitalio.Scene.OnlineDashboard.utils.Tabs.ArenaTab;

import com.Mitalio.Scene.OnlineDashboard.utils.Base.ScrollItem;

public class ArenaItem extends ScrollItem
{
}

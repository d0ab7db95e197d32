/*
 * Scroll item type for the wheel choices; adds nothing to ScrollItem.
 */
package com.Mitalio.Scene.OnlineDashboard.utils.Tabs.UpgradeTab.WheelSelector;

import com.Mitalio.Scene.OnlineDashboard.utils.Base.ScrollItem;

public class WheelItem extends ScrollItem {
}

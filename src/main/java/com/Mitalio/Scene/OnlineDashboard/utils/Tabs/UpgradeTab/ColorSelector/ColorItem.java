/*
 * Scroll item type for the color swatches; adds nothing to ScrollItem.
 */
package com.Mitalio.Scene.OnlineDashboard.utils.Tabs.UpgradeTab.ColorSelector;

import com.Mitalio.Scene.OnlineDashboard.utils.Base.ScrollItem;

public class ColorItem extends ScrollItem {
}

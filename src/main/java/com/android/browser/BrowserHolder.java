/*
 * Wraps one WebPanel in a final field so it can be passed around.
 */
package com.android.browser;

final class BrowserHolder {
   final WebPanel browser;

   BrowserHolder(WebPanel panel) {
      this.browser = panel;
   }
}

/*
 * Holds only a reference to its MainView and has no behavior.
 */
package com.android.browser;

final class MainViewHolder
{
  final MainView owner;

  MainViewHolder(MainView paramMainView)
  {
    this.owner = paramMainView;
  }
}

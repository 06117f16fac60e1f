/*
 * Groups named items under a title and serves as its own Comparator, ordering groups by the
 * title's first character; equality and hash both come from the title alone.
 */
package com.jm.android.jumei.pojo;

import java.util.ArrayList;
import java.util.Comparator;

public class CategoryGroup
  implements Comparator
{
  public ArrayList<NamedItem> items;
  public String title;

  public CategoryGroup()
  {
    this.items = new ArrayList<>();
  }

  @Override
  public int compare(Object first, Object second)
  {
    // Both arguments must be CategoryGroup objects with non-null titles, or the cast or getTitle
    // call fails.
    return compareByFirstChar((CategoryGroup)first, (CategoryGroup)second);
  }

  // Orders by the first character of the title; an empty title compares as equal.
  public int compareByFirstChar(CategoryGroup first, CategoryGroup second)
  {
    if ((first.getTitle().toCharArray().length != 0) && (second.getTitle().toCharArray().length > 0))
    {
      // Raw character codes decide, so case matters: "apple" ('a', 97) sorts after "Banana" ('B',
      // 66).
      if (first.getTitle().toCharArray()[0] > second.getTitle().toCharArray()[0])
        return 1;
      // Equal first characters give 0.
      if (first.getTitle().toCharArray()[0] == second.getTitle().toCharArray()[0])
        return 0;
      return -1;
    }
    return 0;
  }

  @Override
  public boolean equals(Object other)
  {
    if ((other instanceof CategoryGroup))
      return ((CategoryGroup)other).title.equals(this.title);
    // A non-group argument is compared against the title, so a String equal to the title counts as
    // equal.
    return other.equals(this.title);
  }

  public ArrayList<NamedItem> getItems()
  {
    return this.items;
  }

  public String getTitle()
  {
    return this.title;
  }

  @Override
  public int hashCode()
  {
    return this.title.hashCode();
  }

  public void setItems(ArrayList<NamedItem> items)
  {
    this.items = items;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }
}

/* Small replacement for the neokree MaterialTabs library's MaterialTabListener (not served by any registry):
   told when a tab of a MaterialTabHost is tapped. */
package it.neokree.materialtabs;

public interface MaterialTabListener {
    void onTabSelected(MaterialTab tab);

    void onTabReselected(MaterialTab tab);

    void onTabUnselected(MaterialTab tab);
}

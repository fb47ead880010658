/*
 * Mutable row model pairing a dictionary's label with a flag that picks the available or the
 * download icon.
 */
package revel.app.fancykeyboard.adapter;

public class DictionaryItem {
	public String text;
	public boolean available;

	public DictionaryItem(String text, boolean available) {
		this.text = text;
		this.available = available;
	}
}

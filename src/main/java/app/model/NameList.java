/*
 * Holds an owner and a mutable list that starts with the one given string.
 */
package app.model;

import java.util.ArrayList;

import data.Owner;

public final class NameList {
	public final ArrayList items;
	public final Owner owner;

	public NameList(Owner owner, String str) {
		this.items = new ArrayList();
		this.items.add(str);
		this.owner = owner;
	}
}

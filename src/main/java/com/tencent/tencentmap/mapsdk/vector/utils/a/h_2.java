package com.tencent.tencentmap.mapsdk.vector.utils.a;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A node keeps items in c until it splits, and after that only in its four children d. b is the
 * depth; the root is 0.
 */
public class h_2<T extends h_2.a_2> {
	public final e_2 a;
	public final int b;
	public List<T> c;
	public List<h_2<T>> d = null;

	public h_2(double minX, double maxX, double minY, double maxY) {
		this(new e_2(minX, maxX, minY, maxY));
	}

	public h_2(double minX, double maxX, double minY, double maxY, int depth) {
		this(new e_2(minX, maxX, minY, maxY), depth);
	}

	public h_2(e_2 bounds) {
		this(bounds, 0);
	}

	public h_2(e_2 bounds, int depth) {
		this.a = bounds;
		this.b = depth;
	}

	public final void b() {
		// Create four equal-sized children.
		d = new ArrayList<>(4);
		// Child order must match the routing index: 0 and 1 below a.f, 2 and 3 otherwise, with
		// even indices left of a.e.
		d.add(new h_2<>(a.a, a.e, a.b, a.f, b + 1));
		d.add(new h_2<>(a.e, a.c, a.b, a.f, b + 1));
		d.add(new h_2<>(a.a, a.e, a.f, a.d, b + 1));
		d.add(new h_2<>(a.e, a.c, a.f, a.d, b + 1));

		// Re-insert all items into the children.
		List<T> old = c;
		// d is already set here, so re-insertion routes every item into a child and the parent
		// keeps none.
		c = null;
		for (T item : old) {
			a(item.getPoint().a, item.getPoint().b, item);
		}
	}

	public final void a(double x, double y, T item) {
		// Children exist, forward to a child.
		if (d != null) {
			// Values equal to a.e or a.f go to the higher-index child. b(double,double,T) must
			// route the same way, or removal misses the item.
			int index = (y < a.f) ? (x < a.e ? 0 : 1) : (x < a.e ? 2 : 3);
			d.get(index).a(x, y, item);
			return;
		}

		// Create items, insert the item.
		if (c == null) {
			c = new ArrayList<>();
		}

		c.add(item);
		// If there are enough items, split into child trees.
		// further splitting at or past level 40 is prohibited
		if (c.size() > 50 && b < 40) {
			// The depth cap stops endless splitting when more than 50 items share one point, since
			// re-insertion sends them all to the same child.
			b();
		}
	}

	/**
	 * 插入的时候只需要插入到唯一的一个节点内即可
	 */
	public void a(T item) {
		f_2 p = item.getPoint();
		// Items whose point fails the root bounds check are dropped silently.
		if (!a.a(p.a, p.b)) {
			return;
		}
		a(p.a, p.b, item);
	}

	public boolean b(T item) {
		f_2 p = item.getPoint();
		if (!a.a(p.a, p.b)) {
			return false;
		}

		return b(p.a, p.b, item);
	}

	public final boolean b(double x, double y, T item) {
		// Children exist, forward to a child.
		if (d != null) {
			if (y < a.f) {
				if (x < a.e) {
					return d.get(0).b(x, y, item);
				} else {
					return d.get(1).b(x, y, item);
				}
			} else {
				if (x < a.e) {
					return d.get(2).b(x, y, item);
				} else {
					return d.get(3).b(x, y, item);
				}
			}
		}

		// Removes only the first item equal to the given one. Returns false if the leaf has no
		// list yet.
		return c != null && c.remove(item);
	}

	/**
	 * Fetch the items contained within the given bounds.
	 *
	 * @param searchBounds The bounds to collect items from.
	 * @return The items.
	 */
	public Collection<T> a(e_2 searchBounds) {
		final ArrayList<T> results = new ArrayList<>();
		a(searchBounds, results);
		return results;
	}

	/**
	 * Removes all items from the quad tree.
	 */
	public void a() {
		d = null;
		if (c != null) {
			// Bounds and depth stay; only the children and the items are discarded.
			c.clear();
		}
	}

	/**
	 * fill results with the items inside the bounds.
	 */
	public final void a(e_2 searchBounds, Collection<T> results) {
		if (!a.b(searchBounds)) {
			return;
		}

		// Children exist: recurse over them.
		if (d != null) {
			for (h_2<T> child : d) {
				child.a(searchBounds, results);
			}
			return;
		}

		// No children, but items are present: check them.
		if (c != null) {
			// When searchBounds.a(a) holds, all items are added without checking each point.
			if (searchBounds.a(a)) {
				results.addAll(c);
			} else {
				for (T item : c) {
					if (searchBounds.a(item.getPoint())) {
						results.add(item);
					}
				}
			}
		}
	}

	public interface a_2 {
		f_2 getPoint();
	}
}

/*
 * Compares Comparable values in two fixed modes: kind 0 gives natural order, and any other kind
 * swaps the operands for reverse order. The two shared instances point at each other through
 * reversed. The thenComparing variants use Comparator's defaults.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

public final class NaturalOrderComparator implements Comparator {
	public static final NaturalOrderComparator naturalOrder = new NaturalOrderComparator(0);
	public static final NaturalOrderComparator reverseOrder = new NaturalOrderComparator(1);
	public final int kind;

	public NaturalOrderComparator(int i) {
		this.kind = i;
	}

	@Override
	public final int compare(Object t, Object u) {
		Comparable a;
		int i = this.kind;
		Comparable comparable = (Comparable) t;
		Comparable comparable2 = (Comparable) u;
		// Both branches reject null arguments, and non-Comparable arguments fail at the casts
		// above; e.g. compare(1, 2) is negative in kind 0 and positive otherwise.
		switch (i) {
			case 0:
				Intrinsics.checkNotNullParameter(comparable, "a");
				Intrinsics.checkNotNullParameter(comparable2, "b");
				a = comparable2;
				return comparable.compareTo(a);
			default:
				Intrinsics.checkNotNullParameter(comparable, "a");
				Intrinsics.checkNotNullParameter(comparable2, "b");
				a = comparable;
				comparable = comparable2;
				return comparable.compareTo(a);
		}
	}

	@Override
	public final Comparator reversed() {
		// Returns the opposite shared instance instead of wrapping this one, so reversing twice
		// gives back the starting instance.
		switch (this.kind) {
			case 0:
				return reverseOrder;
			default:
				return naturalOrder;
		}
	}

	@Override
	public final Comparator thenComparing(Comparator comparator) {
		int kind = this.kind;
		return Comparator.super.thenComparing(comparator);
	}

	@Override
	public final Comparator thenComparingDouble(ToDoubleFunction toDoubleFunction) {
		int kind = this.kind;
		return Comparator.super.thenComparingDouble(toDoubleFunction);
	}

	@Override
	public final Comparator thenComparingInt(ToIntFunction toIntFunction) {
		int kind = this.kind;
		return Comparator.super.thenComparingInt(toIntFunction);
	}

	@Override
	public final Comparator thenComparingLong(ToLongFunction toLongFunction) {
		int kind = this.kind;
		return Comparator.super.thenComparingLong(toLongFunction);
	}

	@Override
	public final Comparator thenComparing(Function function) {
		int kind = this.kind;
		return Comparator.super.thenComparing(function);
	}

	@Override
	public final Comparator thenComparing(Function function, Comparator comparator) {
		int kind = this.kind;
		return Comparator.super.thenComparing(function, comparator);
	}
}

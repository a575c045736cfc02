/*
 * Yields ints from first toward last in steps of step, including last itself, as a primitive
 * iterator; for example (1, 7, 3) gives 1, 4, 7.
 */
package app.iter;

import e3.b0_2;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends b0_2 {
    private final int step;
    private final int last;
    private boolean hasMore;
    private int nextValue;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean hasMore = true;
        if (step > 0) {
            if (first > last) {
                hasMore = false;
            }
        } else if (first < last) {
            hasMore = false;
        }
        this.hasMore = hasMore;
        // An empty range parks nextValue on last with hasMore false, so the first nextInt call
        // throws.
        this.nextValue = !hasMore ? last : first;
    }

    @Override
    public boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public int nextInt() {
        int value = this.nextValue;
        // Reaching last clears hasMore, so any later call throws NoSuchElementException.
        if (value == this.last) {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }
            this.hasMore = false;
            return value;
        }
        this.nextValue = this.step + value;
        return value;
    }
}

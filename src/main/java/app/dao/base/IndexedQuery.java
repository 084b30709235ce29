/*
 * Adds two reserved parameter slots, firstIndex and secondIndex, to AbstractQuery, with -1 marking
 * a slot as absent. Ordinary setters go through setValueChecked, which refuses to write either
 * reserved slot. Those slots change only through setFirstIndex and setSecondIndex, which store the
 * integer as decimal text.
 */
package app.dao.base;

import org.greenrobot.greendao.AbstractDao;

import java.util.Date;

import app.util.text.codec.strings.StringDecoder;

public abstract class IndexedQuery<T> extends AbstractQuery<T> {
    public final int firstIndex;
    public final int secondIndex;

    public IndexedQuery(AbstractDao<T, ?> dao, String sql, String[] initialValues, int firstIndex, int secondIndex) {
        super(dao, sql, initialValues);
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    @Override
    public AbstractQuery setValue(int index, Object value) {
        return setValueChecked(index, value);
    }

    public IndexedQuery<T> setBoolean(int index, Boolean value) {
        // Booleans become 1 or 0, so true is stored as "1"; null stays null.
        return setValueChecked(index, value != null ? (value ? 1 : 0) : null);
    }

    public IndexedQuery<T> setDate(int index, Date date) {
        // Dates become epoch milliseconds, so a Date at 1500 ms is stored as "1500".
        return setValueChecked(index, date != null ? date.getTime() : null);
    }

    public void setFirstIndex(int firstIndex) {
        checkThread();
        // -1 means the query has no such slot, so writing it is refused.
        if (this.firstIndex == -1) {
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 241));
        }
        values[this.firstIndex] = Integer.toString(firstIndex);
    }

    public void setSecondIndex(int secondIndex) {
        checkThread();
        if (this.secondIndex == -1) {
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 95));
        }
        values[this.secondIndex] = Integer.toString(secondIndex);
    }

    public IndexedQuery<T> setValueChecked(int index, Object value) {
        // The index >= 0 test keeps a negative index from matching a reserved slot of -1; such an
        // index then fails in the array write instead.
        if (index >= 0 && (index == firstIndex || index == secondIndex)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 58) + index);
        }
        return (IndexedQuery<T>) super.setValue(index, value);
    }
}

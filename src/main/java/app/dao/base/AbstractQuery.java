/*
 * Holds a DAO-bound SQL statement with its parameter values as strings, tied to the thread that
 * built it. Subclasses and QueryPool write parameters through setValue, which first calls
 * checkThread so that only the creating thread can change values. toStringArray turns arbitrary
 * arguments into the same string form, keeping nulls as null.
 */
package app.dao.base;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.InternalQueryDaoAccess;

import app.util.text.codec.strings.StringDecoder2;

public abstract class AbstractQuery<T> {

    public final AbstractDao<T, ?> dao;
    public final InternalQueryDaoAccess<T> queryAccess;
    /**
     * Captured in the constructor; checkThread compares the current thread against it by identity.
     */
    public final Thread initiatingThread;

    public final String sql;
    public final String[] values;

    public AbstractQuery(AbstractDao<T, ?> dao, String sql, String[] initialValues) {
        this.dao = dao;
        queryAccess = new InternalQueryDaoAccess<T>(dao);
        this.sql = sql;
        // values refers to the caller's array itself, so setValue writes show through any other
        // reference to it, and QueryPool refills it in place.
        values = initialValues;
        initiatingThread = Thread.currentThread();
    }

    public static String[] toStringArray(Object[] values) {
        String[] strings = new String[values.length];
        for (int i = 0; i < strings.length; i++) {
            Object object = values[i];
            strings[i] = object != null ? object.toString() : null;
        }
        return strings;
    }

    public AbstractQuery<T> setValue(int index, Object value) {
        checkThread();
        // An index outside the array throws ArrayIndexOutOfBoundsException; a value such as 5L is
        // stored as "5".
        values[index] = value != null ? value.toString() : null;
        return this;
    }

    public void checkThread() {
        if (Thread.currentThread() != initiatingThread) {
            throw new DaoException(StringDecoder2.decode(new byte[]{}, 155));
        }
    }
}

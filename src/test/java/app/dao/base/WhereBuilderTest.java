/*
 * Builds an in-memory SQLite table through greenDAO, inserts two notes and checks that a
 * WhereBuilder condition, appended into hand-written SQL together with its bound values, selects
 * only the matching row. Note and NoteDao are the smallest entity and DAO pair that greenDAO
 * accepts: the DAO reads columns by position, binds only the text on insert and takes the
 * generated row id back as the key. The same builder then refuses a Property made outside
 * NoteDao.Properties with a DaoException.
 */
package app.dao.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The query helpers build and run a where clause on a real greenDAO table. */
@RunWith(RobolectricTestRunner.class)
public class WhereBuilderTest {

    public static class Note {
        Long id;
        String text;

        Note(Long id, String text) {
            this.id = id;
            this.text = text;
        }
    }

    public static class NoteDao extends AbstractDao<Note, Long> {
        public static final String TABLENAME = "NOTE";

        public static class Properties {
            /**
             * The ordinals must follow the column order of the CREATE TABLE below, because
             * readEntity reads _id at offset and TEXT at offset + 1.
             */
            public static final Property Id = new Property(0, Long.class, "id", true, "_id");
            public static final Property Text = new Property(1, String.class, "text", false, "TEXT");
        }

        public NoteDao(DaoConfig config) {
            super(config);
        }

        @Override
        protected Note readEntity(Cursor cursor, int offset) {
            // With "SELECT T.*" on NOTE, offset 0 is _id and offset 1 is TEXT.
            return new Note(cursor.getLong(offset), cursor.getString(offset + 1));
        }

        @Override
        protected Long readKey(Cursor cursor, int offset) {
            return cursor.getLong(offset);
        }

        @Override
        protected void readEntity(Cursor cursor, Note entity, int offset) {
            entity.id = cursor.getLong(offset);
            entity.text = cursor.getString(offset + 1);
        }

        @Override
        protected void bindValues(DatabaseStatement stmt, Note entity) {
            stmt.clearBindings();
            // Only parameter 2, the text, is bound, so the _id parameter stays NULL after
            // clearBindings and SQLite assigns the AUTOINCREMENT row id.
            stmt.bindString(2, entity.text);
        }

        @Override
        protected void bindValues(SQLiteStatement stmt, Note entity) {
            stmt.clearBindings();
            stmt.bindString(2, entity.text);
        }

        @Override
        protected Long updateKeyAfterInsert(Note entity, long rowId) {
            // Writes the generated id back into the entity, so the first insert gets 1 and the
            // second gets 2.
            entity.id = rowId;
            return rowId;
        }

        @Override
        protected Long getKey(Note entity) {
            return entity.id;
        }

        @Override
        protected boolean hasKey(Note entity) {
            // The two notes are built with a null id, so greenDAO treats them as new rows.
            return entity.id != null;
        }

        @Override
        protected boolean isEntityUpdateable() {
            return true;
        }
    }

    @Test
    public void whereClauseSelectsTheMatchingRows() {
        // An in-memory database starts empty on every run, so the table has to be created by hand
        // before the DAO touches it.
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        db.execSQL("CREATE TABLE NOTE (_id INTEGER PRIMARY KEY AUTOINCREMENT, TEXT TEXT)");
        NoteDao dao = new NoteDao(new DaoConfig(db, NoteDao.class));
        dao.insert(new Note(null, "first"));
        dao.insert(new Note(null, "second"));

        // "T" must be the same alias that the SELECT below uses, so that the column references
        // which appendConditions writes resolve against NOTE.
        WhereBuilder<Note> where = new WhereBuilder<>(dao, "T");
        where.addCondition(NoteDao.Properties.Text.eq("second"));
        StringBuilder sql = new StringBuilder("SELECT T.* FROM NOTE T WHERE ");
        List<Object> values = new ArrayList<>();
        where.appendConditions(sql, "T", values);
        // appendConditions leaves one value, "second", in values; toStringArray turns it into the
        // argument for the single ? placeholder.
        AbstractQuery<Note> query = new AbstractQuery<Note>(dao, sql.toString(), AbstractQuery.toStringArray(values.toArray())) {
        };
        // queryAccess builds the entities through NoteDao.readEntity and closes the cursor when it
        // is done.
        List<Note> notes = query.queryAccess.loadAllAndCloseCursor(db.rawQuery(query.sql, query.values));

        // Two rows exist and only one has TEXT = "second".
        assertEquals(1, notes.size());
        assertEquals("second", notes.get(0).text);
        // It shares ordinal 0 with Id but has its own name and column, and it is not one of
        // NoteDao's properties.
        Property foreign = new Property(0, String.class, "name", false, "NAME");
        assertThrows(DaoException.class, () -> where.addCondition(foreign.eq("x")));
    }
}

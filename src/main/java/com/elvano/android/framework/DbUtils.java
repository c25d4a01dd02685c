/*
 * Maps plain objects to SQLite rows by reflection, with one shared instance per database file
 * handed out by create(). Every data method first runs ensureTable for the entity class. It then
 * builds SQL from fields(), column(), table() and, for queries, a Selector's WhereBuilder. Objects
 * are converted by values() on the way in and by read() on the way out. Saving, updating and
 * deleting need a field literally named id declared on the entity's own class, and reading needs a
 * no-arg constructor. The synchronized public methods lock on the instance, guarding both the
 * tables set and use of the connection.
 */
package com.elvano.android.framework;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.db.sqlite.WhereBuilder;
import com.elvano.android.framework.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Small reflection ORM over Android SQLite: one table per class (simple name), an auto-increment
 * "id", one column per field (snake_case). Tables are created on first use and never dropped.
 */
public class DbUtils {
    /**
     * Keyed by absolute database path, so two calls naming the same file share one instance and
     * therefore one lock; guarded by the class lock of create.
     */
    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();
    private final SQLiteDatabase db;
    /**
     * Classes whose CREATE TABLE has already run through this instance, so the statement runs at
     * most once per class per instance.
     */
    private final Set<Class<?>> tables = new HashSet<Class<?>>();

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context, String dbName) {
        return create(context, dbName, 1, null);
    }

    /** One instance per database file; the version is not used to drop anything. */
    public static synchronized DbUtils create(Context context, String dbName, int dbVersion, Object upgradeListener) {
        // Falls back to the given context when getApplicationContext returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String path = app.getDatabasePath(dbName).getPath();
        DbUtils d = INSTANCES.get(path);
        if (d == null) {
            d = new DbUtils(app.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            INSTANCES.put(path, d);
        }
        return d;
    }

    /**
     * Each uppercase letter becomes '_' plus its lowercase form, e.g. "userName" gives "user_name"
     * and "maxHP" gives "max_h_p". Selector and WhereBuilder do not convert names, so callers must
     * pass this snake_case form.
     */
    static String column(String field) {
        StringBuilder sb = new StringBuilder();
        for (char c : field.toCharArray()) {
            if (Character.isUpperCase(c)) {
                sb.append('_').append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Only fields declared on the class itself count, not inherited ones. Static, transient and
     * synthetic fields (such as an inner class's outer reference) are left out, and setAccessible
     * lets private fields be read and written.
     */
    private static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<Field>();
        for (Field f : c.getDeclaredFields()) {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static String table(Class<?> c) {
        // The table is the quoted simple name, so same-named classes in different packages share
        // one table.
        return "\"" + c.getSimpleName() + "\"";
    }

    private void ensureTable(Class<?> c) {
        if (tables.contains(c)) return;
        // IF NOT EXISTS leaves an existing table as it is. A field added later gets no column:
        // read() skips it, while inserting or updating it makes SQLite throw, which surfaces as
        // DbException.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(c)
                + " (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(c)) {
            // id is skipped here because the first column already declares it as the
            // auto-increment key.
            if (f.getName().equals("id")) continue;
            Class<?> t = f.getType();
            // String maps to TEXT, float and double (boxed or not) to REAL, and every other type,
            // booleans and longs included, to INTEGER.
            String type = t == String.class ? "TEXT"
                    : (t == double.class || t == float.class || t == Double.class || t == Float.class) ? "REAL" : "INTEGER";
            sql.append(", \"").append(column(f.getName())).append("\" ").append(type);
        }
        db.execSQL(sql.append(")").toString());
        tables.add(c);
    }

    private static long getId(Object entity) throws DbException {
        try {
            // getDeclaredField looks only at the entity's own class, so an id inherited from a
            // superclass is not found and leads to DbException.
            Field f = entity.getClass().getDeclaredField("id");
            f.setAccessible(true);
            Object v = f.get(entity);
            // A null boxed id counts as 0, which saveOrUpdate treats as not yet stored.
            return v == null ? 0 : ((Number) v).longValue();
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    private static void setId(Object entity, long id) throws DbException {
        try {
            Field f = entity.getClass().getDeclaredField("id");
            f.setAccessible(true);
            Class<?> t = f.getType();
            // Row ids are long; an int or Integer field receives the value narrowed to int.
            if (t == int.class || t == Integer.class) f.set(entity, (int) id);
            else f.set(entity, id);
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    private static ContentValues values(Object entity) throws DbException {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields(entity.getClass())) {
                if (f.getName().equals("id")) continue;
                Object v = f.get(entity);
                String col = column(f.getName());
                // Booleans are stored as 1/0, the same encoding WhereBuilder binds. Numbers go in
                // as decimal text, which SQLite converts back to numbers in INTEGER and REAL
                // columns, and any other object is stored as its toString text.
                if (v == null) cv.putNull(col);
                else if (v instanceof Boolean) cv.put(col, (Boolean) v ? 1 : 0);
                else if (v instanceof Number) cv.put(col, v.toString());
                else cv.put(col, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
        return cv;
    }

    private static <T> T read(Cursor c, Class<T> type) throws DbException {
        try {
            // Any visibility of no-arg constructor works, but a class without one fails here with
            // DbException.
            java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            T o = ctor.newInstance();
            for (Field f : fields(type)) {
                int i = c.getColumnIndex(column(f.getName()));
                // A column that is missing or NULL leaves the field at whatever the constructor
                // set.
                if (i < 0 || c.isNull(i)) continue;
                Class<?> t = f.getType();
                // Fields of types outside these six pairs are never filled.
                if (t == String.class) f.set(o, c.getString(i));
                else if (t == int.class || t == Integer.class) f.set(o, c.getInt(i));
                else if (t == long.class || t == Long.class) f.set(o, c.getLong(i));
                else if (t == boolean.class || t == Boolean.class) f.set(o, c.getInt(i) != 0);
                else if (t == double.class || t == Double.class) f.set(o, c.getDouble(i));
                else if (t == float.class || t == Float.class) f.set(o, c.getFloat(i));
            }
            return o;
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        return query(selector, null);
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Selector selector, String limit) throws DbException {
        Class<T> type = (Class<T>) selector.getEntityType();
        ensureTable(type);
        WhereBuilder w = selector.getWhere();
        List<T> list = new ArrayList<T>();
        try {
            Cursor c = db.query(table(type), null, w == null ? null : w.getSql(), w == null ? null : w.getArgs(),
                    null, null, selector.getOrderBy() == null ? "\"id\"" : selector.getOrderBy(), limit);
            try {
                while (c.moveToNext()) list.add(read(c, type));
            } finally {
                c.close();
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        return list;
    }

    public synchronized <T> T findFirst(Selector selector) throws DbException {
        // The limit "1" makes SQLite return at most one row, and an empty result gives null.
        List<T> l = query(selector, "1");
        return l.isEmpty() ? null : l.get(0);
    }

    public <T> T findFirst(Class<T> type) throws DbException {
        return findFirst(Selector.from(type));
    }

    public synchronized long count(Selector selector) throws DbException {
        ensureTable(selector.getEntityType());
        WhereBuilder w = selector.getWhere();
        // The WHERE text is built inline while its values stay bound as parameters.
        String sql = "SELECT COUNT(*) FROM " + table(selector.getEntityType()) + (w == null ? "" : " WHERE " + w.getSql());
        try {
            Cursor c = db.rawQuery(sql, w == null ? null : w.getArgs());
            try {
                // COUNT(*) yields one row, so the 0 fallback covers only an empty cursor.
                return c.moveToFirst() ? c.getLong(0) : 0;
            } finally {
                c.close();
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public long count(Class<?> type) throws DbException {
        return count(Selector.from(type));
    }

    public synchronized void saveOrUpdate(Object entity) throws DbException {
        ensureTable(entity.getClass());
        long id = getId(entity);
        try {
            // The update path is taken only when the id is positive and a row with that id
            // actually changed.
            if (id > 0 && db.update(table(entity.getClass()), values(entity), "\"id\" = ?",
                    new String[]{String.valueOf(id)}) > 0) {
                return;
            }
            ContentValues cv = values(entity);
            // An unmatched positive id is inserted explicitly, e.g. id 7 with no row 7 creates row
            // 7; otherwise SQLite assigns the next id. Either way the returned row id is written
            // back into the entity.
            if (id > 0) cv.put("id", id);
            setId(entity, db.insertOrThrow(table(entity.getClass()), null, cv));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void update(Object entity) throws DbException {
        ensureTable(entity.getClass());
        try {
            // When no row has this id nothing changes and nothing is inserted, unlike
            // saveOrUpdate.
            db.update(table(entity.getClass()), values(entity), "\"id\" = ?", new String[]{String.valueOf(getId(entity))});
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void delete(Object entity) throws DbException {
        ensureTable(entity.getClass());
        try {
            db.delete(table(entity.getClass()), "\"id\" = ?", new String[]{String.valueOf(getId(entity))});
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void delete(Class<?> type, WhereBuilder where) throws DbException {
        ensureTable(type);
        try {
            // A null where makes SQLite delete every row of the table.
            db.delete(table(type), where == null ? null : where.getSql(), where == null ? null : where.getArgs());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }
}

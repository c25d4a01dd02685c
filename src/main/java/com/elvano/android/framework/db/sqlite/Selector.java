/*
 * Fluent query description for DbUtils: an entity class, an optional WHERE clause and an optional
 * ORDER BY, read back through the getters. Column names are used as given, so they must already be
 * in DbUtils's snake_case form.
 */
package com.elvano.android.framework.db.sqlite;

public class Selector {
    private final Class<?> entityType;
    private WhereBuilder where;
    private String orderBy;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /**
     * Replaces any clause built before, so where() starts a fresh condition.
     */
    public Selector where(String column, String op, Object value) {
        where = WhereBuilder.b(column, op, value);
        return this;
    }

    /**
     * Appends to the clause that where() created, so where() must be called first.
     */
    public Selector and(String column, String op, Object value) {
        where.and(column, op, value);
        return this;
    }

    public Selector orderBy(String column, boolean desc) {
        // The column is double-quoted, e.g. orderBy("score", true) gives "\"score\" DESC".
        orderBy = "\"" + column + "\"" + (desc ? " DESC" : " ASC");
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public WhereBuilder getWhere() {
        return where;
    }

    public String getOrderBy() {
        return orderBy;
    }
}

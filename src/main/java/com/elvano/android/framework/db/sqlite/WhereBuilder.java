/*
 * Accumulates a WHERE clause as SQL text and a parallel list of bound argument strings that
 * DbUtils passes to SQLite.
 */
package com.elvano.android.framework.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/** A WHERE clause whose values are bound as parameters. */
public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().and(column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        if (sql.length() > 0) sql.append(" AND ");
        // The operator is inserted as raw text, e.g. and("level", ">", 3) adds "\"level\" > ?"
        // with argument "3".
        sql.append('"').append(column).append("\" ").append(op).append(" ?");
        // Booleans bind as "1"/"0" to match how DbUtils stores them; String.valueOf turns a null
        // value into the text "null".
        args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        return this;
    }

    public String getSql() {
        return sql.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }
}

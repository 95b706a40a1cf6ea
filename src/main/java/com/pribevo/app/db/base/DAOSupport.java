/*
 * Reads and writes plain objects in the SQLite database pribevo_common.db by reflection, mapping
 * fields to columns by name. Each call opens the database, does one query or write, and closes it
 * again, so no connection is held between calls. A subclass only has to name its PO type as the
 * generic argument.
 */
package com.pribevo.app.db.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pribevo.app.GloableParams;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 数据库pribevo_common.db中PO的读写: 表名为PO类名, 每个字段(String, int或long)一列同名,
 * 表的第一列是主键.
 */
public abstract class DAOSupport<T> {
	/**
	 * Reads the type argument from the direct subclass declaration, for example InitViewDaoImpl
	 * gives InitViewPO. A subclass must therefore name a concrete class here, or this cast fails
	 * at construction.
	 */
	@SuppressWarnings("unchecked")
	private final Class<T> poClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
			.getActualTypeArguments()[0];
	/**
	 * The table name is the simple class name, so renaming a PO class also renames the table it
	 * uses.
	 */
	private final String table = poClass.getSimpleName();

	/**
	 * Uses the application context stored in GloableParams, which must be set before any DAO
	 * method runs.
	 */
	private SQLiteDatabase open() {
		return GloableParams.CONTEXT.openOrCreateDatabase("pribevo_common.db", Context.MODE_PRIVATE, null);
	}

	/** @return 符合条件的记录, 没有时为空集合 */
	public List<T> findByCondition(String selection, String[] selectionArgs, String orderBy) {
		List<T> list = new ArrayList<T>();
		SQLiteDatabase db = open();
		// A null selection reads every row; orderBy is passed to SQL unchanged.
		Cursor cursor = db.query(table, null, selection, selectionArgs, null, null, orderBy);
		try {
			while (cursor.moveToNext()) {
				// The PO class needs a no-argument constructor.
				T po = poClass.getDeclaredConstructor().newInstance();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// Every column of the table must have a field with exactly the same name;
					// otherwise NoSuchFieldException ends the whole read as an
					// IllegalStateException.
					Field field = poClass.getDeclaredField(cursor.getColumnName(i));
					field.setAccessible(true);
					Class<?> type = field.getType();
					// Only String and int are checked; every other field type is filled with
					// getLong, so a field of any other type fails in field.set.
					field.set(po, type == String.class ? cursor.getString(i)
							: type == int.class ? (Object) cursor.getInt(i) : cursor.getLong(i));
				}
				list.add(po);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
			db.close();
		}
		return list;
	}

	/** 插入, 主键已有时替换 */
	public void enhanceInsert(T po) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : poClass.getDeclaredFields()) {
				field.setAccessible(true);
				// Every field is stored as its toString text, and a null field stays NULL; SQLite
				// converts the text to the column's type.
				values.put(field.getName(), Objects.toString(field.get(po), null));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		SQLiteDatabase db = open();
		// replace deletes any row with the same primary key before inserting, so a repeated key
		// updates that row rather than adding a second one.
		db.replace(table, null, values);
		db.close();
	}

	/** 按主键删除 */
	public void delete(String key) {
		SQLiteDatabase db = open();
		// The limit of "0" returns no rows but still gives the column names, so the first column
		// can be used as the key.
		Cursor cursor = db.query(table, null, null, null, null, null, null, "0");
		// The key is bound as a parameter; a key with no matching row deletes nothing.
		db.delete(table, cursor.getColumnName(0) + "=?", new String[] { key });
		cursor.close();
		db.close();
	}
}

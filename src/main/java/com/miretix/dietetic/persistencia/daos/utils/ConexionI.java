/*
 * Contract for a database connection: transaction control, insert, update, query, delete and raw
 * SQL. Values and results are typed as Object, so callers must cast them; Conexion expects
 * ContentValues and returns Cursor and SQLiteDatabase.
 */
package com.miretix.dietetic.persistencia.daos.utils;

public interface ConexionI {

	void beginTransaction() ;
	
	void endTransaction() ;
	
	void setTransactionSuccessful() ;
	
	boolean inTransaction();

	/**
	 * values is typed as Object; the Conexion implementation casts it to ContentValues.
	 */
	Long insertar(String table, String nullColumnHack,
			Object values)  throws Exception;

	Integer modificar(String table, Object values, String whereClause,
			String[] whereArgs)  throws Exception;

	Object consultar(boolean distinct, String table, String[] columns,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit)  throws Exception;

	Integer eliminar(String table, String whereClause,
			String[] whereArgs) ;
	
	Object ejecutarSql(String query) ;

	Object ejecutarSql(String query, String[] selectionArgs);
	
	void cerrarConexion();

	Object getConexion();
	
}

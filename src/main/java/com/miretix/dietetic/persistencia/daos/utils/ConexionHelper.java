package com.miretix.dietetic.persistencia.daos.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper de la base de datos que Conexion abre por su ruta completa. El esquema
 * y los datos iniciales llegan en el fichero copiado desde assets, cuya
 * user_version es la versión de Conexion, así que no hay nada que crear ni migrar.
 */
public class ConexionHelper extends SQLiteOpenHelper {

	public ConexionHelper(Context context, String nombre, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, nombre, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int versionAnterior, int versionNueva) {
	}

}

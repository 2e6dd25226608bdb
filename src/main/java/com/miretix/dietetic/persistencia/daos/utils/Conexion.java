/*
 * Opens the app's SQLite database and wraps the common SQLite calls used by the data access
 * objects. Before opening, copiarBdSiNoExiste copies the bundled asset dietetic.db into the
 * database folder if no file is there yet. Every constructor then calls getCrearConexion, which
 * builds a ConexionHelper and stores the readable or writable handle in conexionBD. The
 * transaction, insert, update, query, delete and raw SQL methods all reach that shared handle
 * through getConexion(). Insert, update and query log an SQLiteException and rethrow it, while
 * delete and raw SQL log it and return 0 or null.
 */
package com.miretix.dietetic.persistencia.daos.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Conexion implements ConexionI {
	
	private  Context context;
	/**
	 * Used twice: as the asset name to copy from and as the file name inside the folder from
	 * getRutaCompletaBd().
	 */
	private  String nombreBD = "dietetic.db";
	private  String rutaCompletaConNombre;
	/**
	 * While false, getRutaCompletaBd() returns the internal app folder instead of the external
	 * storage one.
	 */
	private boolean bTarjetaMemoria = false; 
	/**
	 * Static, so the four-argument constructor changes the version handed to ConexionHelper by
	 * every Conexion built after it.
	 */
	private  static int version = 1; 
	private SQLiteDatabase.CursorFactory factory = null ; 
	
	/**
	 * Shared handle that the data methods read through getConexion(); it stays null if
	 * getCrearConexion catches an SQLiteException on the first open.
	 */
	private SQLiteDatabase conexionBD = null ;
	/**
	 * Created once by getCrearConexion; later calls to getCrearConexion and modoEscritura reuse it
	 * to switch between readable and writable handles.
	 */
	private SQLiteOpenHelper bdHelper = null ; 
	
	/**
	 * Leaves context null and opens the database in read mode.
	 */
	public Conexion(){
		getCrearConexion(false);
	}

	/**
	 * Stores the arguments and opens the database for reading, as Conexion(Context) does.
	 * getCrearConexion() then sets rutaCompletaConNombre from getRutaCompletaBd() and nombreBD.
	 */
	public Conexion(Context ctx,
			String nombre, SQLiteDatabase.CursorFactory factory, int version) {
		this.context = ctx;
		this.rutaCompletaConNombre = nombre;
		this.factory = factory;
		Conexion.version = version;
		
		getCrearConexion(false);
		
	}
	
	
	public Conexion(Context context) {
		this.context = context;
		
		getCrearConexion(false);
	}
	
	/**
	 * Passing true opens the database through getWritableDatabase() instead of
	 * getReadableDatabase().
	 */
	public Conexion(Context context, boolean modoEscritura) {
		this.context = context;
		getCrearConexion(modoEscritura);
	}

	
	@Override
	public SQLiteDatabase getConexion()  {
		return conexionBD;
	}
	
	/**
	 * Returns only the folder, with no trailing slash or file name; callers append "/" and
	 * nombreBD.
	 */
	public String getRutaCompletaBd() {
		return !bTarjetaMemoria 
				? "/data/data/com.miretix.dietetic/bd"
				: Environment.getExternalStorageDirectory().toString()+"/Android/data/com.miretix.dietetic/bd"; 
	}

	@Override
	public void beginTransaction(){
		// Begins only when no transaction is open, so a second call logs a message instead of
		// opening a nested transaction.
		if(!getConexion().inTransaction()){
			
			getConexion().beginTransaction();
			
		}else{
			Log.d("SQL", "Ya se está en Transacción");
		}			
	}
	
	@Override
	public void endTransaction(){
		// Ends only an open transaction, so a second call in a row does nothing.
		if(getConexion().inTransaction()){
			getConexion().endTransaction();
			Log.d("SQL", "Finalizando Transacción");
		}
	}
	
	@Override
	public void setTransactionSuccessful(){
		// Only marks the transaction as successful; it stays open until endTransaction is called,
		// and the two checks after this only log its state.
		if(getConexion().inTransaction()){
			getConexion().setTransactionSuccessful();
		}
		
		if(getConexion().inTransaction()){
			Log.d("SQL", "En Transacción todavia");
		}
		
		if(getConexion().isDbLockedByCurrentThread()){
			Log.d("SQL", "La Base de datos está bloqueada");
		}
	}
	
	@Override
	public boolean inTransaction(){
		return getConexion().inTransaction();
	}
	
	/**
	 * Needs bdHelper, so it can only be used once getCrearConexion has created the helper.
	 */
	public void modoEscritura(boolean bModoEscritura) {
		if(bModoEscritura){
			conexionBD = bdHelper.getWritableDatabase();
		}else{
			conexionBD = bdHelper.getReadableDatabase();
		}		
	}
	
	/**
	 * On the first call (conexionBD null) it copies the asset if needed, builds the full path,
	 * creates the helper and opens the handle. On later calls it only reopens through the existing
	 * helper. If an SQLiteException is caught, the method falls through and returns conexionBD,
	 * which is still null.
	 */
	private SQLiteDatabase getCrearConexion(boolean modoEscritura) throws SQLiteException {
		
		if(conexionBD == null){
			try {
				
				copiarBdSiNoExiste();
				
				// For example "/data/data/com.miretix.dietetic/bd" + "/" + "dietetic.db".
				rutaCompletaConNombre = getRutaCompletaBd() + "/" + nombreBD;
				
				// Instancio mi Helper
				bdHelper = new ConexionHelper(context, rutaCompletaConNombre, factory, version);

				if(modoEscritura)
					conexionBD = bdHelper.getWritableDatabase();
				else
					conexionBD = bdHelper.getReadableDatabase();
			
				return conexionBD;

			} catch (SQLiteDatabaseLockedException dbLoEx){
				Log.i("(bd-locked)=", dbLoEx.getMessage());
				// A locked database also closes the handle; cerrarConexion checks for null, so
				// this also works when conexionBD was never set.
				cerrarConexion();
			}
			catch (SQLiteDatabaseCorruptException dbCpEx){
				Log.i("(bd-corrupt)=", dbCpEx.getMessage());
			}
			catch (SQLiteCantOpenDatabaseException dbCoDEx){
				Log.i("(bd-cant open)=", dbCoDEx.getMessage());
			}
			catch (SQLiteException sqle){
				Log.i("(getConexion)=", sqle.getMessage());
			}
		}			
		else{
			// The handle was already opened, so the existing helper is reused and only the read or
			// write mode is chosen again.
			if(modoEscritura)
				conexionBD = bdHelper.getWritableDatabase();
			else
				conexionBD = bdHelper.getReadableDatabase();
		}
		return conexionBD;
	}
	
	/**
	 * 
	 * Copia la base de datos desde assets si no existe en la ruta devuelta por getRutaCompletaBd().
	 *
	 */
	private void copiarBdSiNoExiste(){
		
		String ruta = getRutaCompletaBd();
		String rutaFichero = getRutaCompletaBd() + "/" + nombreBD;
		
		try {
			File fichero = new File(rutaFichero);
			
			if(!fichero.exists()) { // Compruebo si existe, sino lo copio desde assets
				// ruta ruta completa o carpeta
				// rutaFichero ruta completa con el nombre de fichero
				File directorio = new File (ruta);
				// mkdirs creates any missing parent folders as well, such as both
				// "…/com.miretix.dietetic" and "…/bd".
				if (!directorio.isDirectory()) { // Compruebo si existe el directorio donde se ubica la BD
					directorio.mkdirs();//Si no existe el directorio lo creo
				}

				// Checked again because mkdirs can fail; the copy starts only if the folder really
				// exists.
				if (directorio.exists ()&&directorio.isDirectory()) {// Compruebo si existe el directorio definitivamente
					InputStream inputStream = context.getAssets().open(nombreBD);
					FileOutputStream fileOutputStream = new FileOutputStream(rutaFichero);
					
					// Copio el stream	
					CopiarFichero(inputStream, fileOutputStream);
				}
			}

		} catch (FileNotFoundException e) {
			// I/O errors are only printed and not rethrown, so getCrearConexion still goes on and
			// lets the helper open the path.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * Copies the stream in chunks of 1024 bytes and closes both streams after the last chunk.
	 */
	private void CopiarFichero(InputStream originenInputStream,
			FileOutputStream destinoOutputStream) throws IOException {
		byte[] buffer = new byte[1024];
		int longitud;
		
		
		// read returns -1 at the end of the stream. For a 2500-byte asset, the reads give 1024,
		// 1024 and 452 bytes, then -1 ends the loop.
		while ((longitud = originenInputStream.read(buffer)) > 0)
		{			
			destinoOutputStream.write(buffer, 0, longitud);
		}
		
		originenInputStream.close();
		destinoOutputStream.flush();
		destinoOutputStream.close();
	}
	
	@Override
	public  Long insertar(String nombreTabla, String nullColumnHack, Object valores) throws SQLiteException {
		
		// Stays -1 when valores is null; SQLiteDatabase.insert also returns -1 when the row cannot
		// be inserted.
		Long idRetornado = -1L; // -1 si no se ha insertado
		
		if(valores != null){
			try {
				// valores must be a ContentValues; any other object throws ClassCastException,
				// which is not caught here.
				idRetornado = getConexion().insert(nombreTabla, nullColumnHack, (ContentValues) valores);
			}			
			catch(SQLiteException sqle){
				Log.i("(insertar)=", sqle.getMessage());
				throw sqle;
			}
		}
		return idRetornado;
	}
 
	@Override
	public  Integer modificar(String nombreTabla, Object valores, String whereClause, String[] whereArgs) throws SQLiteException {
		
		// Returned as 0 when valores is null, the same value an update with no matching rows
		// gives.
		Integer nReg = 0;
		
		try {
			if(valores != null){
				nReg = getConexion().update(nombreTabla, (ContentValues) valores, whereClause, whereArgs);
			}
		} 
		catch(SQLiteException sqle){
			Log.i("(modificar)=", sqle.getMessage());
			throw sqle;
		}

		return nReg;
	}
	
	@Override
	public  Cursor consultar(boolean distinct, String nombreTabla, String[] campos, String whereClause, 
			String[] parametros, String groupBy, String having, String orderBy, String limit) throws SQLiteException {		
		Cursor cursor = null;
		
		try {
			cursor = getConexion().query(distinct, nombreTabla, campos, whereClause, parametros, groupBy, having, orderBy, limit);
			
				// Moves to the first row so callers can read columns at once; on an empty result
				// moveToFirst returns false and there is no current row, so check getCount()
				// first.
				if(cursor != null)
						cursor.moveToFirst();
		} 
		catch(SQLiteException sqle){
			Log.i("(consultar)=", sqle.getMessage());
			throw sqle;
		}
		
		return cursor;
	}
	
	
	@Override
	public  Integer eliminar(String table, String whereClause, String[] whereArgs){
		int numRegistrosEliminados = 0;
		
		try { 
			numRegistrosEliminados = getConexion().delete(table, whereClause, whereArgs);
		}catch(SQLiteException sqle){
			// The error is only logged, so the caller gets 0, the same value as when no rows
			// match.
			Log.i("(eliminar)=", sqle.getMessage());
		}
		
		return numRegistrosEliminados;
	}

	@Override
	public Cursor ejecutarSql(String query) {
		// Runs the query with no bound arguments.
		return ejecutarSql(query, null);
	}

	@Override
	public Cursor ejecutarSql(String query, String[] selectionArgs) {
		Cursor cursor = null;
		
		try { 
			// Unlike consultar, the cursor is not moved to the first row; on an SQLiteException
			// the method returns null.
			cursor = getConexion().rawQuery(query, selectionArgs);			
				
		} catch(SQLiteException sqle){
			Log.i("(ejecutarSql)=", sqle.getMessage());
		}
		
		return cursor;
	}
	
	
	/**
	 * Cerramos la conexion
	 */
	@Override
	public synchronized void cerrarConexion(){		
		try { 
			if(getConexion() != null && getConexion().isDbLockedByCurrentThread()){
				getConexion().endTransaction();
				getConexion().close();			
			}

			if(getConexion() != null && getConexion().isOpen()){
				getConexion().close();
			}													
		}catch (SQLiteException e) {
			Log.i("(cerrarConexion)=", e.getMessage());
		}		
	}	
	
}

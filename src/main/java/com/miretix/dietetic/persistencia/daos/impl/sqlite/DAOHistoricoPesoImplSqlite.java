/*
 * Stores and reads a user's weight history in DIE_HISTORICO_PESO, keyed by user id plus date.
 * Entities become column maps through toContentValues for writes and are rebuilt from cursors by
 * construirEntity, which reads columns by position. A record is matched on the user id and on the
 * date text produced by Utilidades.DateToString, and grabar calls existe to choose between
 * insertar and modificar for that pair. Two routes return a user's latest weight: raw SQL in
 * buscarUltimoPesoUsuario, and a query with order and limit in consultarUltimoPesoUsuario. With
 * its flag set, eliminar rewrites the row through modificar rather than deleting it.
 */
package com.miretix.dietetic.persistencia.daos.impl.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.Utilidades;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOHistoricoPesoI;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.HistoricoPesoEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DAOHistoricoPesoImplSqlite implements DAOHistoricoPesoI {
	private static final Logger logger = LoggerFactory.getLogger(DAOHistoricoPesoImplSqlite.class);
	/**
	 * Cursor positions under the COLUMNAS layout. Index 0 is the aliased key, so ID_HISTORICO_PESO
	 * sits at 1 and each later column is one place further right than a plain select would put it.
	 */
	private static final int _ID 			= 0;
	private static final int ID_HISTORICO_PESO	= 1;
	private static final int ID_USUARIO		= 2;
	private static final int FECHA			= 3;
	private static final int PESO			= 4;
	private static final int ID_UNIDAD_PESO	= 5;
	private static final String NOMBRE_TABLA = "DIE_HISTORICO_PESO";
	private String getPk(){ return COLUMNAS[ID_HISTORICO_PESO];};
	/**
	 * The first entry selects the key a second time under the alias _ID. Any select list read by
	 * construirEntity must keep this same six-column order.
	 */
	private static final String[] COLUMNAS = new String[] {
		"ID_HISTORICO_PESO as _ID"
		,"ID_HISTORICO_PESO" 
		,"ID_USUARIO"
		,"FECHA" 
		,"PESO"
		,"ID_UNIDAD_PESO"
		};
	public static String[] getColumnas() { return COLUMNAS; }
	private ContentValues toContentValues(HistoricoPesoEntity entity)  throws Exception{
		ContentValues reg = new ContentValues();
		try {
			// The key is written only when the id is nonzero. The date is stored as the text from
			// DateToString, and lookups compare against that exact text, so two Dates that format
			// the same map to the same row.
			if (entity.get_id() != 0) reg.put(COLUMNAS[ID_HISTORICO_PESO], entity.get_id());
			reg.put(COLUMNAS[ID_USUARIO], entity.getIdUsuario());
			reg.put(COLUMNAS[FECHA], Utilidades.DateToString(entity.getFecha()));
			reg.put(COLUMNAS[PESO],entity.getPeso());
			reg.put(COLUMNAS[ID_UNIDAD_PESO], entity.getIdUnidadPeso());
		} catch (Exception e) {
			Log.e(getClass().getName() + "(toContentValues) "
					, e.getMessage());
			throw e;
		}
		return reg;
	}
	private HistoricoPesoEntity construirEntity(Cursor cursor)  throws Exception{
		HistoricoPesoEntity entity = new HistoricoPesoEntity();
		if (cursor == null || cursor.getCount() <= 0 ){
			Log.i(this.getClass().getName()+"(construirEntity) "
					, ConstantesDietetic.INFO_ELEMENTO_NO_ENCONTRADO);
		} else {
			// A fresh cursor, still at position -1, is moved to its first row, so query results
			// can be passed straight in. A cursor already positioned is read where it stands,
			// which is what construirListaEntity relies on.
			if ( cursor.getPosition() == -1){ cursor.moveToFirst(); };
			try {
				// Both _id and idHistoricoPeso come from column 1, the key under its own name.
				entity.set_id(cursor.getInt(ID_HISTORICO_PESO));
				entity.setIdHistoricoPeso(cursor.getInt(ID_HISTORICO_PESO));				
				entity.setIdUsuario(cursor.getInt(ID_USUARIO));
				entity.setFecha(Utilidades.StringToDate(cursor.getString(FECHA)));
				entity.setPeso(cursor.getDouble(PESO));
				// The unit id is narrowed to a byte, so values outside -128..127 wrap.
				entity.setIdUnidadPeso((byte)cursor.getInt(ID_UNIDAD_PESO));
				
			} catch (Exception e){
				Log.e(this.getClass().getName()+"(construirEntity) "
						, e.getMessage());
				throw e;
			}
		}
		return entity;
	}
	/**
	 * Needs a non-null cursor, because moveToFirst is called on it directly. An empty cursor gives
	 * an empty list.
	 */
	private List<HistoricoPesoEntity> construirListaEntity(Cursor cursor) throws Exception{
		List<HistoricoPesoEntity> lista= new ArrayList<HistoricoPesoEntity>();
		try {
			if (cursor.moveToFirst()) {
		    	do {
		    		lista.add(construirEntity(cursor));
		    	} while (cursor.moveToNext());
			}
		} catch (Exception e){
			Log.e(this.getClass().getName()+"(construirListaEntity) "
					, e.getMessage());
			throw e;
		}
		return lista;
	}
	@Override
	public HistoricoPesoEntity insertar(ConexionI conexion, HistoricoPesoEntity entity)
			throws Exception{
			
			Long id_devuelto = -1L;
			ContentValues reg = toContentValues(entity);
			id_devuelto = conexion.insertar(NOMBRE_TABLA, null,  reg);
			
			if( id_devuelto == -1){
				Log.e(this.getClass().getName()+"(insertar) "
						, ConstantesDietetic.ERROR_INSERTAR_ELEMENTO);
				throw new Exception(ConstantesDietetic.ERROR_INSERTAR_ELEMENTO);
			}
			
			// On success, the new row id fills both _id and idHistoricoPeso of the same object,
			// which is returned.
			entity.set_id(id_devuelto.intValue());			
			entity.setIdHistoricoPeso(id_devuelto.intValue());
			
			return entity;
		}
	
	@Override
	public HistoricoPesoEntity consultar( ConexionI conexion
										, Integer idUsuario
										, Date fecha)  throws Exception{

			HistoricoPesoEntity entity = new HistoricoPesoEntity();
			// A null user or date skips the query and returns a blank entity.
			if( idUsuario != null && fecha != null){
				boolean distinct = true;
				String table = NOMBRE_TABLA;
				String[] columns = COLUMNAS;
				StringBuilder filtro = new StringBuilder();
				filtro.append(COLUMNAS[ID_USUARIO]).append("=").append(idUsuario);
				filtro.append(" and "); 
				// The date goes in as quoted text, for example "ID_USUARIO=7 and FECHA='...'",
				// with the text taken from DateToString. The cursor is closed after it has been
				// mapped.
				filtro.append(COLUMNAS[FECHA]).append("='").append(Utilidades.DateToString(fecha)).append("'");
					
				String selection = filtro.toString();
				String[] selectionArgs = null;
				String groupBy = null;
				String having = null;
				String orderBy = null;
				String limit = null;

				Cursor cursor;
				cursor = (Cursor) conexion.consultar(distinct
							,table
							,columns
							,selection
							,selectionArgs
							,groupBy
							,having
							,orderBy
							,limit
							);
				 
				assert cursor != null;
				entity= construirEntity(cursor);
				if (cursor != null) cursor.close();
			}
			return entity;
		}
	
	@Override
	public HistoricoPesoEntity modificar(ConexionI conexion
										, HistoricoPesoEntity entity) throws Exception{
			Integer numRegistrosModificados = -1;
			ContentValues reg = toContentValues(entity);
			if (reg != null && reg.containsKey(COLUMNAS[ID_USUARIO]) 
							&& reg.containsKey(COLUMNAS[FECHA])) {
				String table = NOMBRE_TABLA;
				StringBuilder filtro = new StringBuilder();
				filtro.append(COLUMNAS[ID_USUARIO]).append("=").append(entity.getIdUsuario());
				filtro.append(" and "); 
				filtro.append(COLUMNAS[FECHA]).append("='").append(Utilidades.DateToString(entity.getFecha())).append("'");
		
				String whereClause = filtro.toString();
				String[] whereArgs = null;
				
				// Updates the row for this user and date with every mapped column. Exactly one row
				// must change, or ERROR_MODIFICAR_ELEMENTO is thrown.
				numRegistrosModificados = conexion.modificar(table
												,reg
												,whereClause
												,whereArgs
												);

			}
			if(numRegistrosModificados != 1){
				throw new Exception(ConstantesDietetic.ERROR_MODIFICAR_ELEMENTO);
			}
			
			return entity;
		} 
	
	@Override
	public HistoricoPesoEntity eliminar(ConexionI conexion
										, HistoricoPesoEntity entity)  throws Exception{
			boolean bEstaSiendoUtilizado=true;
			
			int numRegistrosEliminados = 0;
			HistoricoPesoEntity entityResultado = null;
			
			try {
				HistoricoPesoEntity entityModificada;
				// With the flag set to true, no delete runs. The entity is written with modificar,
				// and the stored row is then read back by user and date and returned. The else
				// branch would delete by the same user and date filter instead.
				if(bEstaSiendoUtilizado){
					// Counts the rewrite as one row so that the check below passes. modificar
					// throws on its own if it did not change exactly one row.
					numRegistrosEliminados = 1;
					entityModificada = modificar(conexion, entity);
				} else {
					String table = NOMBRE_TABLA;
					StringBuilder filtro = new StringBuilder();
					filtro.append(COLUMNAS[ID_USUARIO]).append("=").append(entity.getIdUsuario());
					filtro.append(" and "); 
					filtro.append(COLUMNAS[FECHA]).append("='").append(Utilidades.DateToString(entity.getFecha())).append("'");
			
					String whereClause = filtro.toString();
					String[] whereArgs = null;
					
					numRegistrosEliminados = conexion.eliminar(table
													, whereClause
													,whereArgs
													);
				    entityModificada = new HistoricoPesoEntity();
				}
			   	if(numRegistrosEliminados != 1 ){
			   		throw new Exception(ConstantesDietetic.ERROR_ELIMINAR_ELEMENTO);
			   	} else {
				    if (bEstaSiendoUtilizado) {
				    	entityResultado = consultar(conexion
				    			,entityModificada.getIdUsuario()
				    			,entityModificada.getFecha());
				    } else {
				    	entityResultado = new HistoricoPesoEntity();
				    }
			   	} 
			}catch (Exception e){
				throw e;
			}
			return entityResultado;
		}
	
	@Override
	public HistoricoPesoEntity grabar(ConexionI conexion
										, HistoricoPesoEntity entity)  throws Exception{
			HistoricoPesoEntity entityResultado = null;
			// Insert-or-update keyed on user and date. A new record has both ids reset to ID_NUEVO
			// before insertar, whose returned row id then overwrites both.
			if (!existe(conexion,entity.getIdUsuario(), entity.getFecha()) ){
				entity.set_id(ConstantesDietetic.ID_NUEVO);
				entity.setIdHistoricoPeso(ConstantesDietetic.ID_NUEVO);
				entityResultado = insertar(conexion, entity);
			} else {
				entityResultado = modificar(conexion, entity);
			}
			return entityResultado;
		}
	
	@Override
	public boolean existe(ConexionI conexion
				,Integer idUsuario
				,Date fecha) 
			throws Exception {
			boolean encontrado = false;
			boolean distinct = true;
			String table = NOMBRE_TABLA;
			String[] columns = COLUMNAS;
			StringBuilder filtro = new StringBuilder();
			filtro.append(COLUMNAS[ID_USUARIO]).append("=").append(idUsuario);
			filtro.append(" and "); 
			filtro.append(COLUMNAS[FECHA]).append("='").append(Utilidades.DateToString(fecha)).append("'");

			String selection = filtro.toString();
			String[] selectionArgs = null;
			String groupBy = null;
			String having = null;
			String orderBy = null;
			String limit = null;

			Cursor cursor;
			cursor = (Cursor) conexion.consultar(distinct
								,table
								,columns
								,selection
								,selectionArgs
								,groupBy
								,having
								,orderBy
								,limit);
			
			// True when at least one row has this user and date text. The cursor is closed before
			// returning.
			encontrado = cursor.getCount() > 0;
			cursor.close();
			return encontrado;
		}
	
	@Override
	public HistoricoPesoEntity buscarUltimoPesoUsuario(ConexionI conexion
			,Integer idUsuario) throws Exception{
		HistoricoPesoEntity entity = new HistoricoPesoEntity();
		// A null, zero or negative user id returns a blank entity without running a query.
		if( idUsuario != null && idUsuario > 0 ){
			String sentencia = crearSentenciaBuscarUltimoPesoUsuario( idUsuario );
			Cursor cursor = (Cursor) conexion.ejecutarSql(sentencia );
			// construirEntity moves the fresh cursor to its only row, if there is one. No row
			// gives a blank entity.
			entity = construirEntity(cursor);
		}
		
		return entity;
	}


	private String crearSentenciaBuscarUltimoPesoUsuario(Integer idUsuario){
		// The select list mirrors the COLUMNAS order, so the positional reads line up. Sorting is
		// on the stored fecha text, so the latest weight is the last one in text order, which
		// matches date order only if DateToString's format sorts that way.
		String sentencia =

				" select id_Historico_Peso as _id, id_Historico_Peso, id_Usuario,fecha, peso, id_Unidad_Peso"+
				"    from DIE_HISTORICO_PESO"+
				"   where id_usuario = "+idUsuario+
				"   order by fecha desc"+
				"   limit 1 ";
		return sentencia;
	}

	@Override
	public HistoricoPesoEntity consultarUltimoPesoUsuario(ConexionI conexion
														, Integer idUsuario) throws Exception{
		HistoricoPesoEntity entity = new HistoricoPesoEntity();
		// Gives the same result as buscarUltimoPesoUsuario, using consultar with orderBy "fecha
		// desc" and limit "1", and with the same guard that user ids must be positive.
		if( idUsuario != null && idUsuario > 0 ){
			boolean distinct = true;
			String table = NOMBRE_TABLA;
			String[] columns = COLUMNAS;
			StringBuilder filtro = new StringBuilder();
			filtro.append(COLUMNAS[ID_USUARIO]).append("=").append(idUsuario);
				
			String selection = filtro.toString();
			String[] selectionArgs = null;
			String groupBy = null;
			String having = null;
			String orderBy = "fecha desc";
			String limit = "1";

			Cursor cursor = (Cursor) conexion.consultar(distinct
							,table
							,columns
							,selection
							,selectionArgs
							,groupBy
							,having
							,orderBy
							,limit
							);
			
			assert cursor != null;
			entity = construirEntity(cursor);
		}
		
		return entity;
	}
	
}
